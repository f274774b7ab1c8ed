/*
 * Shows a tabbed screen of seven health-measurement pages (blood pressure, blood sugar, heart
 * rate, blood oxygen, respiratory rate, temperature and heart spectrum) and tells them which
 * family member's data to load. The member comes from the launching intent, from a family-group
 * popup, or is left unset. Each time the member or the page changes, and shortly after each
 * onStart, the activity passes the member (u_id, f_id, name) or three nulls to the shared
 * HealthDataManager. The family list behind the popup is fetched once, asynchronously, in
 * onCreate. Until that request succeeds, tapping the name shows a toast and no popup opens.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.BloodOxygenFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.BloodPressureFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.BloodSugarFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.HeartRateFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.HeartSpectrumFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.RespiratoryRateFragment;
import com.ralbedor.healthserviceresident.fragment.internet_of_things_data.TemperatureFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.widget.popwindow.FamilyGroupPopWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class HealthDataManageActivity extends CommonActivity implements ViewPager.OnPageChangeListener {


    private static final String TAG = "HealthDataManageActivit";

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Insertion order fixes the page order, so index 0 is blood pressure and index 6 is heart
     * spectrum; the cases in onPageSelected depend on this order.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private MyFragmentPageAdapter pagerAdapter;
    private Fragment bloodPressureFragment;
    private Fragment bloodSugarFragment;
    private Fragment heartRateFragment;
    private Fragment bloodOxygenFragment;
    private Fragment respiratoryRateFragment;
    private Fragment temperatureFragment;
    private Fragment noiseFragment;
    /**
     * Filled only by getFamiliesConstitution; it stays empty until that request succeeds.
     */
    private ArrayList<FamilyMembers> familyMemberses = new ArrayList<>();

    public static final String F_ID = "f_id";
    public static final String MEMBER_BEAN = "memberIDsBean";
    /**
     * When f_id is empty or null, no member is chosen and every notification sends three nulls
     * instead of u_id, f_id and memberName.
     */
    public String f_id = "";
    public String u_id = "";
    public String memberName = "";

    private int currentItem = 0;

    private UserInfo userInfo = null;

    /**
     * Opens the screen on the tab at the given index, which parseIntent reads back as currentItem.
     * No member or family id is passed, so f_id stays null and the pages are notified without a
     * member.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, HealthDataManageActivity.class);
        intent.putExtra("data", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for one family member; no "data" extra is set, so it starts on the first
     * tab.
     */
    public static void startActivity(Context context, FamilyMembers.MemberIDsBean memberIDsBean, String f_id) {
        Intent intent = new Intent(context, HealthDataManageActivity.class);
        intent.putExtra(MEMBER_BEAN, memberIDsBean);
        intent.putExtra(F_ID, f_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_manage);
        // Binding must come before parseIntent, which writes to toolbar_title and tvName, and
        // parseIntent must run before initView, which reads currentItem.
        ButterKnife.bind(this);
        parseIntent();
        initView();
        getFamiliesConstitution();
    }

    /**
     * Created when the activity is constructed, so its posted Runnable runs on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        //延时通知Fragment去获取数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(f_id)) {
                    HealthDataManager.getInstance().notifyChangeFamilyMember(null, null, null);
                } else {
                    HealthDataManager.getInstance().notifyChangeFamilyMember(u_id, f_id, memberName);
                }
            }
        }, 500);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            toolbar_title.setText("健康管理");

            userInfo = UserSession.getInstance().getUserInfo();

            // Defaults to the first tab when the "data" extra is absent.
            currentItem = intent.getIntExtra("data", 0);
            // Null when the caller used the position-only entry point; TextUtils.isEmpty treats
            // null as empty, so no member is sent.
            f_id = getIntent().getStringExtra(F_ID);
            FamilyMembers.MemberIDsBean memberIDsBean = (FamilyMembers.MemberIDsBean) getIntent().getSerializableExtra(MEMBER_BEAN);
            if (memberIDsBean != null) {
                u_id = memberIDsBean.getU_ID().toString();
                memberName = memberIDsBean.getU_NAME().toString();

                //当前用户本人不显示名字
                if (userInfo != null && userInfo.getName().equals(memberName)) {
                    tvName.setText("");
                } else {
                    tvName.setText(memberName);
                }
            } else {
                tvName.setText("");
            }
        }
    }

    private void initView() {
        bloodPressureFragment = new BloodPressureFragment();
        bloodSugarFragment = new BloodSugarFragment();
        heartRateFragment = new HeartRateFragment();
        bloodOxygenFragment = new BloodOxygenFragment();
        respiratoryRateFragment = new RespiratoryRateFragment();
        temperatureFragment = new TemperatureFragment();
        noiseFragment = new HeartSpectrumFragment();

        titleFragmentMap.put("血压", bloodPressureFragment);
        titleFragmentMap.put("血糖", bloodSugarFragment);
        titleFragmentMap.put("心率", heartRateFragment);
        titleFragmentMap.put("血氧", bloodOxygenFragment);
        titleFragmentMap.put("呼吸率", respiratoryRateFragment);
        titleFragmentMap.put("体温", temperatureFragment);
        titleFragmentMap.put("心脏频谱", noiseFragment);

        // The tabs mirror the pager's pages, so setupWithViewPager must follow setAdapter.
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        // With seven pages, a limit of 6 keeps every page alive from any position, so switching
        // tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(6);//多加载一些页面，保留下
        // This runs before the listener is added, so the first selection does not reach
        // onPageSelected; the delayed notification in onStart covers the first load instead.
        viewPager.setCurrentItem(currentItem);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                bloodPressureFragment.setUserVisibleHint(true);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 1:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(true);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 2:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(true);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 3:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(true);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 4:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(true);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 5:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(true);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 6:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(true);
                break;
            default:
                break;
        }

        //在这里通知Fragment去获取数据，f_id为空时不指定成员
        if (TextUtils.isEmpty(f_id)) {
            HealthDataManager.getInstance().notifyChangeFamilyMember(null, null, null);
        } else {
            HealthDataManager.getInstance().notifyChangeFamilyMember(u_id, f_id, memberName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 点击事件
     */
    @OnClick({R.id.iv_back, R.id.tv_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://点击返回
                finish();
                break;
            case R.id.tv_name:
                // The list is loaded asynchronously, so a tap before the family request succeeds,
                // or after it returned no groups, only shows the toast.
                if (familyMemberses == null || familyMemberses.size() == 0) {
                    ToastUtil.showToast("暂未创建家庭组", 0);
                    return;
                }
                showSwitchMemberWindow();
                break;
        }
    }

    /**
     * A new popup is built on each tap from the current family list and anchored to the name
     * label.
     */
    private void showSwitchMemberWindow() {
        FamilyGroupPopWindow familyGroupPopWindow = new FamilyGroupPopWindow(this, tvName, familyMemberses);
        familyGroupPopWindow.showPopupWindow();
        familyGroupPopWindow.setInterface(new FamilyGroupPopWindow.PopupwindowFamilyGroupInterface() {

            @Override
            public void listItemClick(int position, ArrayList<String> nickNames, ArrayList<String[]> u_idAndF_id) {
                if (nickNames == null || u_idAndF_id == null) {
                    return;
                }
                // Storing the choice in the fields makes later page switches and onStart
                // notifications reuse this member.
                u_id = u_idAndF_id.get(position)[0];
                f_id = u_idAndF_id.get(position)[1];
                memberName = nickNames.get(position);

                if (userInfo != null && userInfo.getName().equals(memberName)) {
                    tvName.setText("");
                } else {
                    tvName.setText(memberName);
                }
                // Sent at once, so the pages reload without waiting for a page change.
                HealthDataManager.getInstance().notifyChangeFamilyMember(u_id, f_id, memberName);
            }
        });
    }


    /**
     * Fetches the family groups with the session headers built by RequestEntity and keeps them for
     * the member switcher.
     */
    private void getFamiliesConstitution() {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_FAMILY_CONSTITUTION.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<FamilyMembers>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // The list keeps its previous contents, which is empty at first, so the name label
                // keeps showing the toast.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<FamilyMembers>> familyMembersResponseEntity, RequestCall requestCall) {
                if (familyMembersResponseEntity.isOK()) {
                    if (familyMembersResponseEntity.getRstData() != null) {
                        // The contents are replaced in place, so the list reference shared with
                        // any later popup stays the same; a null payload leaves the old entries.
                        familyMemberses.clear();
                        familyMemberses.addAll(familyMembersResponseEntity.getRstData());
                    }
                } else {
                    // A rejected response is only logged and the user sees nothing.
                    Log.w(TAG, "getFamiliesConstitution->onResponse: " + familyMembersResponseEntity.getErrorMsg());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on the shared HealthDataManager singleton when this screen is destroyed.
        HealthDataManager.getInstance().clearAllCallback();
    }
}
