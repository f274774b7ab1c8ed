/*
 * Shows a bracelet's latest reported location on an AMap map and lets the user ask the bracelet to
 * report again. onCreate binds views, sets up the map and requests the newest location. The reply
 * either places a marker or yields a notice, and showSendMessageWindow then shows a bottom popup
 * whose submit sends the CR command. The activity forwards its lifecycle calls to the map view.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.GetNewesLocation;
import com.ralbedor.healthserviceresident.widget.popwindow.MapSendMessageWindow;

import okhttp3.Call;

/**
 * 寻找手环：在地图上标出手环最新的定位，并可下发立即定位（CR）指令
 */
public class FindLocationActivity extends BaseCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private TextureMapView mMapView;
    private AMap aMap;
    /**
     * Empty until onCreate reads the "data" extra; it is put straight into both request URLs.
     */
    private String deviceId = "";
    /**
     * Created on first use and then reused, so its submit listener is set only once.
     */
    private MapSendMessageWindow sendMessageWindow;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, FindLocationActivity.class);
        intent.putExtra("data", deviceId);
        // With SINGLE_TOP, starting this screen while it is already on top reuses that instance
        // instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_location);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("寻找手环");
        deviceId = getIntent().getStringExtra("data");

        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        // The map view must receive the saved state here, matching the onResume, onPause,
        // onSaveInstanceState and onDestroy forwards below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // The zoom is set before any location arrives; showLocation later changes only the centre,
        // so level 15 stays.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        getNewestLocation();
    }

    /**
     * 获取手环最新的定位
     */
    private void getNewestLocation() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        // The "{deviceId}" placeholder in the endpoint URL is replaced with the device id, and the
        // headers come from a fresh RequestEntity.
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_NEWESTLOCATION.getUrl().replace("{deviceId}", deviceId))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetNewesLocation>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetNewesLocation> data, RequestCall requestCall) {
                        // The dialog is dismissed before the destroyed check, so it never stays up
                        // even when the result is discarded.
                        dismissProgressDialog();
                        // 页面已关闭时不再标点、弹窗
                        if (isDestroyed()) {
                            return;
                        }
                        // A reply that is not OK shows the server's error message and no popup.
                        if (data.isOK()) {
                            showLocation(data.getRstData());
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 经纬度都大于0才算有效定位（同轨迹页），有效时标在地图中心
     */
    private void showLocation(GetNewesLocation location) {
        // Coordinates default to 0, so a null location or an empty latitude or longitude string
        // falls into the no-location branch.
        double latitude = 0.0;
        double longitude = 0.0;
        if (location != null && !TextUtils.isEmpty(location.getLATITUDE()) && !TextUtils.isEmpty(location.getLONGITUDE())) {
            latitude = Double.parseDouble(location.getLATITUDE());
            longitude = Double.parseDouble(location.getLONGITUDE());
        }
        String notice;
        // Example: latitude "30.27" and longitude "120.15" add a marker and centre the map there;
        // a longitude of "-0.5" gives the no-location notice instead.
        if (latitude > 0 && longitude > 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point_end))));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            notice = "最新定位时间：" + (location.getCREATE_TIME() == null ? "" : location.getCREATE_TIME());
        } else {
            notice = "暂无手环的定位信息";
        }
        // The popup is shown in both branches, so the locate command can be sent even when no
        // position is known yet.
        showSendMessageWindow(notice);
    }

    private void showSendMessageWindow(String notice) {
        if (sendMessageWindow == null) {
            sendMessageWindow = new MapSendMessageWindow(this);
            sendMessageWindow.setTitle("立即定位");
            sendMessageWindow.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLocateCommand();
                }
            });
        }
        // The notice text is refreshed on every call; the popup is shown only if it is not already
        // visible, anchored to the bottom of the decor view.
        sendMessageWindow.setNoticeContent(notice);
        if (!sendMessageWindow.isShowing()) {
            sendMessageWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 下发立即定位指令，手环收到后上传新的位置
     */
    private void sendLocateCommand() {
        showProgressDialog("处理中", null, null);
        RequestEntity<String> entity = new RequestEntity<>();
        // The command goes out as a GET with deviceId and orderType=CR in the query string. A
        // successful reply only shows a toast; the map is not reloaded here, since
        // getNewestLocation runs only from onCreate.
        String url = Contants.APIURL.GET_BRACELET_SUBMITBRACELETORDER.getUrl() + "?deviceId=" + deviceId + "&orderType=CR";
        OkHttpUtils.get().url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (data.isOK()) {
                            ToastUtil.showLongToast("定位指令已下发，手环上传位置会有一定延迟");
                        } else {
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy, so it is not left attached to a window
        // that is going away.
        if (sendMessageWindow != null && sendMessageWindow.isShowing()) {
            sendMessageWindow.dismiss();
        }
        super.onDestroy();
        // The map view is destroyed last, after the activity's own teardown.
        mMapView.onDestroy();
    }
}
