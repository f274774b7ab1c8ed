/*
 * Shows a bracelet's location track for a time range on an AMap map. onCreateView sets the default
 * range from midnight today to now, and a tap on the time row opens SetTrackIntervalActivity,
 * whose result replaces the range and reloads. onActivityCreated gets the map, sets its zoom and
 * runs the first load. getListLocation fetches the positions, keeps those with positive
 * coordinates, draws start and end markers joined by a line, and turns on the own-location dot,
 * moving the camera to it only when no point is left. The map view's lifecycle is driven from the
 * fragment's own callbacks.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.smartbracelet.SetTrackIntervalActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ListLocationByTime;
import com.ralbedor.healthserviceresident.vo.SendOrderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 运动轨迹
 */
public class BraceletTrajectoryFragment extends BasePagerFragment {
    /**
     * Bundle key under which newInstance stores the device id and onCreate reads it back.
     */
    private static final String ARG_PARAM_DEVICEID = "deviceID";
    private static final String ARG_PARAM_STARTTIME = "startTime";
    private static final String ARG_PARAM_ENDTIME = "endTime";

    /**
     * Request code for SetTrackIntervalActivity; onActivityResult reacts to a result only under
     * this code.
     */
    private static final int LOCATION_PERIOD = 19;

    private String deviceID = "";
    /**
     * The current range as "yyyy-MM-dd HH:mm:ss" text, first set in onCreateView and later from
     * SetTrackIntervalActivity's result; both values go straight into the request URL.
     */
    private String startTime = "";
    private String endTime = "";

    private TextureMapView mMapView;
    private UiSettings mUiSettings;
    private AMap aMap;

    private TextView textViewTime;
    private LinearLayout llShowTime;

    /**
     * The id goes into the arguments rather than a field so it is still there when the system
     * re-creates the fragment through the empty constructor.
     */
    public static BraceletTrajectoryFragment newInstance(String deviceID) {
        BraceletTrajectoryFragment fragment = new BraceletTrajectoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_DEVICEID, deviceID);
        fragment.setArguments(args);
        return fragment;
    }

    public BraceletTrajectoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments deviceID stays the empty string.
        if (getArguments() != null) {
            deviceID = getArguments().getString(ARG_PARAM_DEVICEID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bracelet_trajectory, container, false);
        textViewTime = (TextView)view.findViewById(R.id.tv_time);
        llShowTime = (LinearLayout)view.findViewById(R.id.ll_showTime);
        // The default range runs from midnight of today to now in the device's default time zone,
        // e.g. a clock of D 14:30:05 gives D 00:00:00 to D 14:30:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String dateString = simpleDateFormat.format(date);
        startTime = dateString.split(" ")[0] + " 00:00:00";
        endTime = dateString;
        textViewTime.setText(startTime + "至" + endTime);

        llShowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked range comes back through onActivityResult under LOCATION_PERIOD.
                SetTrackIntervalActivity.startForResult(BraceletTrajectoryFragment.this,LOCATION_PERIOD);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map view is looked up here, once onCreateView has returned the layout; the map needs
        // onCreate with the saved state before getMap and the other lifecycle calls.
        mMapView = (TextureMapView) getView().findViewById(R.id.bmapView);
        if (mMapView != null) {
            // 获取地图控件引用
            mMapView.onCreate(savedInstanceState);
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        }
        //开始获取数据
        getListLocation(deviceID,startTime,endTime);
    }

    /**
     * false uses LOCATION_TYPE_SHOW, which shows the blue location dot without moving the camera,
     * so a drawn track stays in view; true uses LOCATION_TYPE_LOCATE, which also moves the camera
     * to the device's own position, for when there is no track.
     */
    private void setLocation(boolean isMoveToMapCenter) {
        mUiSettings = aMap.getUiSettings();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        if (!isMoveToMapCenter) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        }else {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        }
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * Needs at least one point, and the caller only passes a non-empty list. With one point the
     * start and end markers sit on the same spot, and the camera centres on the first point while
     * keeping the zoom set in onActivityCreated.
     */
    private void drawTrajectory(List<LatLng> points) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(points.get(0));
        markerOption.draggable(true);//设置Marker可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point_start)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);

        //设置中心点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));

        MarkerOptions markerOption_end = new MarkerOptions();
        markerOption_end.position(points.get(points.size()-1));
        markerOption_end.draggable(true);//设置Marker可拖动
        markerOption_end.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point_end)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption_end.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption_end);

        //绘制线
        aMap.addPolyline((new PolylineOptions())
                .addAll(points)
                .width(10)
                .color(Color.parseColor("#fd9956")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle methods are forwarded from the fragment's own, as
        // TextureMapView requires; each of these relies on mMapView having been found in
        // onActivityCreated.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 根据时间获取数据列表
     */
    private void getListLocation(String deviceID,String startTime,String endTime) {
        // The entity supplies only the request headers; the GET sends no body, and the device id
        // and times are filled into the URL template.
        RequestEntity<SendOrderBean> entity = new RequestEntity<>();

        OkHttpUtils.get().url(Contants.APIURL.GET_LISTLOCATIONBYTIME.getUrl()
                .replace("{deviceId}", deviceID)
                .replace("{startTime}",startTime)
                .replace("{endTime}",endTime))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListLocationByTime>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListLocationByTime>> data, RequestCall requestCall) {
                        // The dialog is dismissed before the isAdded check, so it is closed even
                        // when the reply is dropped.
                        dismissProgressDialog();
                        // A reply that comes after the screen was left is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        if (data.isOK()) {
                            // The track of a newly picked period replaces the one drawn before.
                            aMap.clear();
                            ArrayList<LatLng> points = new ArrayList<>();
                            // An empty coordinate string is read as 0.0, and a point is kept only
                            // when both values are above zero, e.g. "31.2"/"121.5" is kept while
                            // ""/"121.5" or a negative longitude is dropped.
                            for (ListLocationByTime bean : data.getRstData()) {
                                double latitude = 0.0;
                                double longitude = 0.0;
                                if (!bean.getLATITUDE().equals("")) {
                                    latitude = Double.parseDouble(bean.getLATITUDE());
                                }
                                if (!bean.getLONGITUDE().equals("")) {
                                    longitude = Double.parseDouble(bean.getLONGITUDE());
                                }

                                if ((latitude > 0 && longitude > 0)) {
                                    LatLng ll = new LatLng(latitude, longitude);
                                    points.add(ll);
                                }
                            }

                            // An empty result still clears the old track and moves the camera to
                            // the device's own position.
                            if (points.size() > 0) {
                                //绘制轨迹
                                drawTrajectory(points);
                                //设置位置
                                setLocation(false);
                            }else {
                                setLocation(true);
                            }
                        } else {
                            // A non-OK reply only shows the server's message, and the previous
                            // track stays on the map.
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than cancel is taken as a new range, read from the START_TIME and
        // END_TIME extras, shown in the time row and loaded at once.
        if(resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode){
                case LOCATION_PERIOD:
                    startTime = intent.getStringExtra("START_TIME");
                    endTime = intent.getStringExtra("END_TIME");
                    textViewTime.setText(startTime + "至" + endTime);
                    getListLocation(deviceID,startTime,endTime);
                    break;
            }
        }
    }

}
