/*
 * Shows a family member's respiratory rate: a panel with the latest reading and a day, week or
 * month chart whose pages are three ChartRRFragment children. HealthDataManager drives it through
 * two callbacks registered in onCreate and removed in onDestroy. A member change sets the ids,
 * toggles the ask-doctor button and reloads both views, and a load-more request opens
 * LoadMoreDataActivity. The chart range comes from curTab plus the date stored for that tab
 * (curDay, curWeek or curMonth), which is set by the pickers or defaults to today;
 * setInitLineChart turns it into a start and end, and GetRespiratoryRateByTime fetches the
 * readings and hands them, reversed, to HealthDataManager with the label pattern in formatter.
 * Each request uses the user's own endpoint when the member name matches the logged-in user's
 * name, else the family endpoint keyed by f_id and u_id.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.ContactsAcitivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.LoadMoreDataActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.ScrollScreenShotAction;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 呼吸率
 */

public class RespiratoryRateFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {
    /**
     * Each value is a click tag, a request code or both: onClick reads back ASK_DOCTOR and
     * CHOOSE_DATE, and onActivityResult handles ASK_DOCTOR and LOAD_MOREDATA.
     */
    private static final int ASK_DOCTOR = 1, CHOOSE_DATE = 3, LOAD_MOREDATA = 4; // 问医生,选择日期,加载更多数据
    /**
     * Formats and parses every yyyy-MM-dd date this class stores or sends; being static, one
     * formatter is shared by all instances.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Time label pattern sent with each chart result; setInitLineChart overwrites it per tab
     * before each request, and the response callback reads it when the reply arrives.
     */
    private String formatter = "MM-dd";
/**
 * Last date picked for each tab, as yyyy-MM-dd; null means nothing was picked yet, so
 * setInitLineChart and the date picker fall back to today.
 */
private String curDay = null, curWeek = null, curMonth = null;//设置初始值
    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    /**
     * Position of the last week chosen in WeekPicker, so reopening the picker starts on that week.
     */
    private int curWeekItemIndex = 0;
    private ScrollView rootView;
    private TextView tv_askDocdor, tv_NoData, tv_recentMeasureType, tv_recentMeasureTime, tv_item, tv_value, tv_unit, tv_chooseDate;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }


    /**
     * Tab ids kept in curTab; they are not pager positions, and onPageSelected maps positions 0, 1
     * and 2 onto them.
     */
    private static final int TAB_DAY = 100, TAB_WEEK = 101, TAB_MONTH = 102;
    //0 :日  1: 周  2 : 月
    public static int curTab = 101;
    private Fragment fragment1, fragment2, fragment3;
    /**
     * Insertion order fixes page order, putting day, week and month on positions 0, 1 and 2, which
     * onPageSelected and the week default rely on.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private MyFragmentPageAdapter pagerAdapter;

    /**
     * Sets both userName and memberName to the logged-in user's name so the first requests go to
     * the user's own endpoints, then builds the three chart pages, each given this fragment and
     * its page index, under the child fragment manager.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (null != userInfo) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }
        fragment1 = ChartRRFragment.newInstance(this, 0);
        fragment2 = ChartRRFragment.newInstance(this, 1);
        fragment3 = ChartRRFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }


    /**
     * Registers with HealthDataManager before any view exists; the matching removals happen in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast to ScrollView, so it must be one; the same root is later handed
        // to ScrollScreenShotAction.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_respiratory_rate, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Most views sit inside included layouts that reuse ids, so each is looked up through its
     * container first; the second title of the ask-doctor item is hidden.
     */
    private void initView() {
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout)
                .findViewById(R.id.item_title);
        TextView tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout)
                .findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_input.setVisibility(View.GONE);
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_RR);
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout)
                .findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout)
                .findViewById(R.id.item_time);
        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout)
                .findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout)
                .findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout)
                .findViewById(R.id.tv_unit);
        tv_item.setText("呼吸率");
        tv_unit.setText("次/分");
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout)
                .findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout)
                .findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout)
                .findViewById(R.id.viewpager);

        // The tags let the single onClick tell the two views apart.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // curTab and the current page are set together to the week page; the page listener is
        // added afterwards, so this first selection does not reach onPageSelected and issues no
        // chart request.
        curTab = TAB_WEEK;
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so it runs after layout, when the tabs have size: it sets the indicator width and
        // resizes the pager for the week page.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(String u_id, String f_id, String name) {
        // Only runs while getUserVisibleHint is true, so a page not shown to the user ignores
        // member changes.
        if (getUserVisibleHint()) {
            this.u_id = u_id;
            this.f_id = f_id;
            this.memberName = name;
            // If any id or the name is empty, the name falls back to the logged-in user's, which
            // sends later requests to the user's own endpoint.
            if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(memberName)) {
                memberName = userInfo.getName();
            }
            // Asking a doctor is allowed only for the user's own data; for other members the
            // button is disabled and shown grey.
            if (memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
            } else {
                tv_askDocdor.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
            }
            // Refetches the latest reading and the chart for the current tab with the new member.
            GetNewestRespiratoryRate();
            setInitLineChart();
        }
    }

    @Override
    public void callLoadMoreActivity() {
        // Same visibility check as resMemberInfo, and the current member is passed on so the
        // opened list matches what is on screen.
        if (getUserVisibleHint()) {
            LoadMoreDataActivity.fragmentStartForResult(this, 1003,
                    u_id, f_id, memberName, LOAD_MOREDATA);
        }
    }


    @Override
    public void onClick(View v) {
        // Tags were stored as Integer in initView; parsing their text gives back ASK_DOCTOR or
        // CHOOSE_DATE, and any other value falls through the switch.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case ASK_DOCTOR:
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            case CHOOSE_DATE:
                // The week tab has its own picker; day and month share DatePicker, which hides the
                // day column for month.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else {
                    showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager is resized for the new page, then curTab follows the position and the chart
        // reloads for the date already stored for that tab.
        viewPager.resetHeight(position);
        switch (position) {
            case 0:
                curTab = TAB_DAY;
                break;
            case 1:
                curTab = TAB_WEEK;
                break;
            case 2:
                curTab = TAB_MONTH;
                break;
        }
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showDatePickerPopWindow() {
        // Opens on the stored date for the current tab, or today's when none was picked.
        String date ;
        if(curTab == TAB_MONTH){
            date = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        }else{
            date = curDay == null ?DateUtil.getNowDateYYYYMMDDString() : curDay;
        }
        final DatePicker picker = new DatePicker(getActivity(),date);
        if(curTab == TAB_MONTH){
            picker.setDayVisibility(false);
        }else{
            picker.setDayVisibility(true);
        }
        picker
                .setRightListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        picker.dismiss();
                        picker.backgroundAlpha(1f);
                        // The full picked date is kept even on the month tab; setInitLineChart
                        // uses only its month for the range and label.
                        if (curTab == TAB_MONTH) {
                            curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime())
                            ;
                        } else {
                            curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                        }
                        setInitLineChart();
                    }
                });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow() {
        final WeekPicker weekPicker = new WeekPicker(getActivity(), curWeekItemIndex);
        weekPicker
                .setSubmitListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        weekPicker.dismiss();
                        weekPicker.backgroundAlpha(1f);
                        curWeekItemIndex = weekPicker.getCurrentItem();
                        // Keeps the text before the "——" separator, the week's first day, and
                        // swaps dots for dashes, so a value shaped yyyy.MM.dd becomes yyyy-MM-dd,
                        // the form setInitLineChart parses.
                        String weekString = weekPicker.getWeekInterval().trim().split("——")[0].replace(".", "-");
                        curWeek = weekString;
                        setInitLineChart();
                    }
                });
        weekPicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 获取最新呼吸率
     */
    private void GetNewestRespiratoryRate() {
        // Asks for a single reading by setting count to 1; the own endpoint is used when userName
        // is set and equals memberName, otherwise f_id and u_id go into the family URL.
        RequestEntity<String> entity = new RequestEntity<>();
        String url;
        if (null != this.userName && memberName.equals(this.userName)) {
            url = Contants.APIURL.GET_DATAS_LISTNEWESTBREATHRATE.getUrl().replace("{count}", "1");
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTBREATHRATE.getUrl()
                    .replace("{count}", "1")
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "");
        }
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RRData>> data, RequestCall requestCall) {
                        // A successful empty list shows the no-data layout, while a failed or null
                        // payload shows the data panel with dash placeholders, as a network error
                        // does.
                        if (data.isOK() && data.getRstData() != null) {
                            if (data.getRstData().size() == 0) {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else {
                                // Only the first returned entry is shown.
                                updateRecentMeasureResult(data.getRstData().get(0));
                            }
                        } else {
                            updateRecentMeasureResult(null);
                        }

                    }
                });
    }

    /**
     * 底部最近一次测量结果显示
     */
    private void updateRecentMeasureResult(RRData rrData) {
        // A reply that comes after the screen was left is dropped.
        if (!isAdded()) {
            return;
        }
        // Any result, a null one included, switches back from the no-data layout to the data
        // panel.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (null == rrData) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        } else {
            // A source equal to 自测 after trimming labels the time as manual; every other source is
            // labelled as device.
            tv_recentMeasureType.setText(rrData.getDataSourse().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(rrData.getTestTime());
            // Any non-zero rank draws the value in red, zero in black.
            if (rrData.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(rrData.getBreathRate());
        }
    }


    /**
     * 设置初始的图表
     */
    public void setInitLineChart() {
        // Day and week pass their last day to DateUtil.getBackOrAddDate with 1 to get the end
        // bound, while month runs from its first day to the first day of the next month.
        String startTime = "", endTime = "";
        String date = "";
        String Date = "";//计算当前日期
        switch (curTab) {
            case TAB_DAY:
                date = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                Date = date;
                startTime = date;
                endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(date),1);
                formatter = "HH:mm";
                break;
            case TAB_WEEK:
                date = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                Date = date;
                startTime = DateUtil.getStartDayOfWeekString(DateUtil.stringToDateYYYYMMDD(date));
                // The week label is written here from the week's first and last day in dotted
                // form; day and month labels are set after the switch.
                tv_chooseDate.setText(startTime.replace("-",".") + "-" + DateUtil.getLastDayOfWeek(DateUtil.stringToDateYYYYMMDD(date)).replace("-","."));
                endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(DateUtil.stringToDateYYYYMMDD(date))),1);
                formatter = "MM-dd HH:mm";
                break;
            case TAB_MONTH:
                date = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                Date = date;
                startTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(DateUtil.stringToDateYYYYMMDD(date)));
                endTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(DateUtil.stringToDateYYYYMMDD(date)));
                formatter = "MM-dd HH:mm";
                break;
        }
        // The date is yyyy-MM-dd, so the split yields year, month and day in order; parts y, m, d
        // give y年m月 on the month tab and y年m月d日 on the day tab.
        String dates [] = Date.split("-");
        if (curTab == TAB_MONTH){
            String str = dates[0]+"年"+dates[1]+"月";
            tv_chooseDate.setText(str);
        } else if (curTab == TAB_DAY){
            String str = dates[0]+"年"+dates[1]+"月"+dates[2]+"日";
            tv_chooseDate.setText(str);
        }
        GetRespiratoryRateByTime(startTime, endTime);
    }

    /**
     * 根据时间段查询对应的数据
     *
     * @param startTime
     * @param endTime
     */
    private void GetRespiratoryRateByTime(String startTime, String endTime) {
        // Fills list_Datas, one buffer reused by every call, and passes it to HealthDataManager;
        // an error, a failed reply and an empty reply all send null instead, so listeners get one
        // signal for no data.
        RequestEntity<String> entity = new RequestEntity<>();
        String url = null;
        if (null != this.userName && memberName.equals(this.userName)) {
            url = Contants.APIURL.GET_DATAS_LISTBREATHRATE.getUrl().replace("{From}", startTime).replace("{To}", endTime);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTBREATHRATE.getUrl()
                    .replace("{From}", startTime)
                    .replace("{To}", endTime).replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        }
        OkHttpUtils.get().url(url).headers(entity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyRespiratoryRateInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RRData>> data, RequestCall requestCall) {
                        list_Datas.clear();
                        if (data.isOK() && data.getRstData() != null) {
                            // Only a successful, non-null payload is added, after reversing.
                            list_Datas.addAll(FormatData(data.getRstData()));
                        }
                        if (list_Datas.size() == 0) {
                            HealthDataManager.getInstance().notifyRespiratoryRateInfo(null, formatter);
                        } else {
                            HealthDataManager.getInstance().notifyRespiratoryRateInfo(list_Datas, formatter);
                        }

                    }
                });
    }

    /**
     * Reverses the given list in place and returns that same list, so entries received as [a, b,
     * c] are passed on as [c, b, a].
     */
    private ArrayList<RRData> FormatData(ArrayList<RRData> tempDatas) {
        Collections.reverse(tempDatas);
        return tempDatas;
    }


    /**
     * The ids start empty, and with empty ids resMemberInfo falls back to the user's own name and
     * endpoints.
     */
    private String f_id = "";
    private String u_id = "";
    private String memberName = "";
    private String userName = "";
    private UserInfo userInfo;
    private ArrayList<RRData> list_Datas = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED; a cancelled result is ignored, which also skips reading
        // the Intent below.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case ASK_DOCTOR: // 问医生
                // The picked contact comes back under contactData; the screen, scrolled content
                // included, is captured and sent to that contact's IM id.
                DoctorsBean mContactData = (DoctorsBean) data.getSerializableExtra("contactData");
                if (mContactData != null) {
                    ScrollScreenShotAction screenShot = new ScrollScreenShotAction(getActivity(),
                            rootView, mContactData.getImId());
                    screenShot.execute();
                }
                break;
            case LOAD_MOREDATA: // 加载更多数据
                // When a result returns under LOAD_MOREDATA, both the latest reading and the chart
                // are refetched.
                GetNewestRespiratoryRate();
                setInitLineChart();
                break;
            default:
                break;
        }
    }
}
