/*
 * Shows the detail screen for one bracelet: a title and online badge taken from the launch intent,
 * and six tabbed fragments for settings, commands, blood pressure, heart rate, temperature and
 * track. While the screen is resumed it polls the device's online state. onResume fetches once,
 * the first reply or failure schedules runnable, and runnable fetches again and reschedules itself
 * every two minutes. onPause clears the schedule, and each successful reply redraws the badge
 * through initStateText.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.CommonActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.BraceletCommandFragment;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.BraceletHeartRateFragment;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.BraceletPressureFragment;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.BraceletSetFragment;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.BraceletTemperatureFragment;
import com.ralbedor.healthserviceresident.fragment.smartbracelet.BraceletTrajectoryFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.LoadBraceletDeviceOnLineStation;
import com.ralbedor.healthserviceresident.vo.SendOrderBean;
import com.ralbedor.healthserviceresident.widget.ViewPagerCompat;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Description:智能手环详情
 */
public class BraceletDeviceDetailActivity extends CommonActivity{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewPager;

    private Fragment braceletSetFragment;
    private Fragment braceletCommandFragment;
    private Fragment braceletPressureFragment;
    private Fragment braceletHeartRateFragment;
    private Fragment braceletTemperatureFragment;
    private Fragment braceletTrajectoryFragment;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * The insertion order of this map sets the tab order and titles; a repeated title would
     * replace the earlier fragment.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    /**
     * Set from the intent's data extra; it stays empty when there is no intent.
     */
    private String deviceId = "";
    //----------------------------在线状态--------------------------------------
    private Handler handler = new Handler();
    /**
     * A value of 1 means the next fetch reply should start the two-minute chain. runnable raises
     * it to 2, so later replies do not schedule a second copy.
     */
    private int callInterfaceNum = 1;
    // 每两分钟刷新一次在线状态
    private Runnable runnable = new Runnable() {
        // Trace: onResume sets 1 and fetches, and that reply posts runnable after 120000 ms.
        // runnable sets 2, fetches, and reposts itself; its reply sees 2 and posts nothing, so a
        // single chain runs.
        public void run() {
            callInterfaceNum++;
            getSmartBraceletOnLineStation(deviceId);
            handler.postDelayed(this, 2 * 60 * 1000);
        }
    };


    /**
     * The id goes in the data extra, the online flag in data2 and the title in data3; parseIntent
     * reads the same keys.
     */
    public static void start(Activity context, String did, boolean isOnline, String deviceName) {
        Intent intent = new Intent(context, BraceletDeviceDetailActivity.class);
        intent.putExtra("data", did);
        intent.putExtra("data2", isOnline);
        intent.putExtra("data3", deviceName);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns the id read in parseIntent, which is empty before that runs.
     */
    public String getDeviceId_2(){
        return deviceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_device_detail);
        ButterKnife.bind(this);
        tvState.setVisibility(View.VISIBLE);
        // parseIntent must run before initView, because the trajectory fragment is built with
        // deviceId.
        parseIntent();
        initView();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra("data");
            boolean isOnline = intent.getBooleanExtra("data2", false);
            initStateText(isOnline);
            toolbarTitle.setText(intent.getStringExtra("data3"));
        }
    }

    private void initView(){
        braceletSetFragment = new BraceletSetFragment();
        braceletCommandFragment = new BraceletCommandFragment();
        braceletPressureFragment = new BraceletPressureFragment();
        braceletHeartRateFragment = new BraceletHeartRateFragment();
        braceletTemperatureFragment = new BraceletTemperatureFragment();
        // This fragment alone receives the device id at creation.
        braceletTrajectoryFragment = BraceletTrajectoryFragment.newInstance(deviceId);
        titleFragmentMap.put("设置", braceletSetFragment);
        titleFragmentMap.put("命令",braceletCommandFragment);
        titleFragmentMap.put("血压", braceletPressureFragment);
        titleFragmentMap.put("心率",braceletHeartRateFragment);
        titleFragmentMap.put("体温", braceletTemperatureFragment);
        titleFragmentMap.put("轨迹", braceletTrajectoryFragment);
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        // With six pages, a limit of 5 keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(5);//解决相邻页面刷新
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void getSmartBraceletOnLineStation(String deviceID) {
        RequestEntity<SendOrderBean> entity = new RequestEntity<>();
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_LOADDEVICEONLINESTATION.getUrl().replace("{DeviceId}", deviceID))
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<LoadBraceletDeviceOnLineStation>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failed first fetch still starts the chain, so polling continues after
                        // a network error.
                        if (callInterfaceNum == 1) {
                            handler.postDelayed(runnable, 2 * 60 * 1000);
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<LoadBraceletDeviceOnLineStation> data, RequestCall requestCall) {
                        if (data.isOK()) {
                            // The badge changes only on a successful reply with data; otherwise it
                            // keeps the last state shown.
                            if (data.getRstData() != null) {
                                initStateText(data.getRstData().isIsOnline());
                            }
                        }
                        if (callInterfaceNum == 1) {
                            handler.postDelayed(runnable, 2 * 60 * 1000);
                        }

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a response that arrives while paused from starting the refresh chain.
        callInterfaceNum = 0;
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 lets this fetch restart the chain that onPause removed.
        callInterfaceNum = 1;
        getSmartBraceletOnLineStation(deviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // By this point onPause has already removed the pending callbacks.
        handler = null;
        runnable = null;
    }

    private void initStateText(boolean isOnline) {
        Drawable drawable;
        if (isOnline) {
            drawable = getResources().getDrawable(R.drawable.shape_dian_green);
            tvState.setText("在线");
            tvState.setTextColor(getResources().getColor(R.color.color_green_34cb80));
        } else {
            drawable = getResources().getDrawable(R.drawable.shape_dian_gray);
            tvState.setText("离线");
            tvState.setTextColor(getResources().getColor(R.color.gray_item));
        }
        // Compound drawables need explicit bounds to be drawn: this gives a 20 by 20 pixel dot
        // with a 4 pixel gap before the text.
        drawable.setBounds(0, 0, 20, 20);
        tvState.setCompoundDrawables(drawable, null, null, null);
        tvState.setCompoundDrawablePadding(4);
    }
}
