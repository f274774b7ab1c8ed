/*
 * Shows a resident's blood pressure readings: a card with the newest reading and a day/week/month
 * pager of charts for a chosen period. The newest reading and the period's list are fetched over
 * HTTP from the account's own endpoints or, when another family member is selected, from family
 * endpoints keyed by f_id and u_id. The fetched list is handed to HealthDataManager with a time
 * format, and the ChartBPFragment pages receive it from there. The selected tab, chosen dates and
 * member ids are held in fields, so after any of them changes setInitLineChart must run again to
 * refresh the chart.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.ContactsAcitivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.InputBloodPressureActivity;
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
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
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
 * Registers with HealthDataManager in onCreate and unregisters in onDestroy, so member changes and
 * load-more requests reach it only while it exists and is the visible page.
 */
public class BloodPressureFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener
        , View.OnClickListener,HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    /**
     * Request codes for activities started from here, also stored as view tags so onClick can tell
     * the buttons apart.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int INPUT_DATA = 2;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;
    /**
     * Tab ids for the pager positions 0, 1 and 2.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Static, so its value is shared by every instance of this fragment; initView resets it to the
     * week tab to match the pager's starting page.
     */
    public static int curTab = TAB_WEEK;

    private CustomViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;
    private Fragment fragment1,fragment2,fragment3;
    private TabLayout tabLayout;
    /**
     * Time pattern sent with the chart data; setInitLineChart sets it for the current tab before
     * each request.
     */
    private String formatter = "MM-dd";
    private TextView tv_NoData,tv_askDocdor,tv_input,tv_recentMeasureType,tv_recentMeasureTime,tv_chooseDate;
    private TextView tv_high,tv_low,tv_heartRate;
    private LinearLayout llty_data,no_data_layout;
    /**
     * Static formatter used for every yyyy-MM-dd string built and parsed here.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A null date means today is used for that tab.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Row last chosen in the week picker, so the picker reopens on that week.
     */
    private int curWeekItemIndex = 0;
    /**
     * Insertion order sets page order, so positions 0, 1 and 2 are the day, week and month charts.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<String, Fragment>();
    private ScrollView rootView;
    private UserInfo userInfo;
    /**
     * Empty until resMemberInfo supplies a selected family member.
     */
    private String f_id = "";
    private String u_id = "";
    private String memberName = "";
    private String userName = "";
    private ArrayList<BPData> list_Datas = new ArrayList<>();

    public CustomViewPager getDateViewPager(){
        return viewPager;
    }

    /**
     * Reads the logged-in user from the session and sets both userName and memberName to that
     * name, so the account owner is the member shown first. Also builds the three chart pages and
     * the adapter; this must run before initView, which sets the adapter on the pager.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo != null){
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }
        // Each chart page gets this fragment and its index.
        fragment1 = ChartBPFragment.newInstance(BloodPressureFragment.this, 0);
        fragment2 = ChartBPFragment.newInstance(BloodPressureFragment.this, 1);
        fragment3 = ChartBPFragment.newInstance(BloodPressureFragment.this, 2);

        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each add here is undone in onDestroy.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_pressure, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both labels sit in the same included layout and are found through it.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_input.setText("输血压");
        tv_input.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.shuxueya,0,0);

        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BP);

        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_high = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
        tv_low = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives2);
        tv_heartRate = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);

        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);


        // onClick parses these tags back to ints, so each clickable view needs one of these codes.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_input.setTag(INPUT_DATA);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);


        // Starts on the week page; curTab is set to match because no page change event fires for
        // this first page.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(BloodPressureFragment.this);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so it runs after layout, once the tabs have sizes that can be adjusted and the
        // week page can be measured.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20,20);
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(String u_id, String f_id, String name) {
        if(this.getUserVisibleHint()) {
            this.u_id = u_id;
            this.f_id = f_id;
            this.memberName = name;
            if(TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(memberName)){
                memberName = userInfo.getName();
            }

            if(memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_input.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
            }else{
                tv_askDocdor.setEnabled(false);
                tv_input.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya_gray, 0, 0);
            }

            GetNewestBloodPressure();
            setInitLineChart();
        }
    }

    @Override
    public void callLoadMoreActivity() {
        if(this.getUserVisibleHint()) {
            LoadMoreDataActivity.fragmentStartForResult(this, 1000, u_id, f_id, memberName, LOAD_MOREDATA);
        }
    }

    @Override
    public void onClick(View v) {
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag){
            case ASK_DOCTOR:
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            case INPUT_DATA:
                Intent intent2 = new Intent(getActivity(), InputBloodPressureActivity.class);
                startActivityForResult(intent2, INPUT_DATA);
                break;
            case CHOOSE_DATE:
                // The week tab gets a week list picker. The day and month tabs share the date
                // picker.
                if(curTab == TAB_WEEK){
                    this.showWeekPickerPopWindow();
                }else{
                    this.showDatePickerPopWindow();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.resetHeight(position);
        switch (position){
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

    /**
     * Opens on the stored month or day, or today if none is set, and hides the day column on the
     * month tab. On confirm the picked date is stored as yyyy-MM-dd for the current tab and the
     * chart is reloaded.
     */
    private void showDatePickerPopWindow(){
        String str = "";
        if(curTab == TAB_MONTH){
            if(curMonth == null){
                str = DateUtil.getNowDateYYYYMMDDString();
            }else {
                str = curMonth;
            }
        }else{
            if(curDay == null){
                str = DateUtil.getNowDateYYYYMMDDString();
            }else {
                str = curDay;
            }
        }
        final DatePicker picker = new DatePicker(getActivity(), str);
        if(curTab == TAB_MONTH) {
            picker.setDayVisibility(false);
        }else{
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                // Puts the window's dimmed background back to full opacity.
                picker.backgroundAlpha(1f);
                if(curTab == TAB_MONTH) {
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }else{
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showWeekPickerPopWindow(){
        // On submit, the picker's text interval is cut at the first "——" separator. Its first day,
        // with dots turned into dashes, becomes curWeek, for example a "yyyy.MM.dd——yyyy.MM.dd"
        // range gives its start as "yyyy-MM-dd".
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                curWeekItemIndex = picker.getCurrentItem();
                String tempDay = picker.getWeekInterval().trim().split("——")[0].replace(".","-");
                curWeek = tempDay;
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(),Gravity.BOTTOM,0,0);
    }

    /**
     * Asks the server for one newest reading, as the {Count} placeholder is set to 1. An error or
     * non-OK reply shows placeholder dashes. An OK empty list switches to the no-data layout
     * instead of the reading card.
     */
    private void GetNewestBloodPressure(){
        RequestEntity<String> request = new RequestEntity<>();
        String getNewestUrl = "";
        // The owner's endpoint needs no ids; other members' requests fill in f_id and u_id.
        if(userName != null && memberName.equals(userName)){
            getNewestUrl = Contants.APIURL.GET_DATAS_LISTNEWESTBPS.getUrl().replace("{Count}","1");
        }else{
            getNewestUrl = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTBPS.getUrl().replace("{Count}","1").replace("{f_id}",f_id).replace("{u_id}",""+u_id);
        }
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url(getNewestUrl);
        getBuilder.headers(request.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                if(response.isOK() && response.getRstData() != null){
                    if(response.getRstData().size() == 0){
                        llty_data.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    }else{
                        updateRecentMeasureResult(response.getRstData().get(0));
                    }
                }else{
                    updateRecentMeasureResult(null);
                }
            }

        });
    }

    /**
     * Fills the newest-reading card. Each string template has value1, value2 and value3
     * placeholders, filled with label, value and unit and then rendered as HTML. With null data
     * every value shows as dashes. Otherwise the source text picks the manual or device caption,
     * and a rank other than "0" switches to the abnormal template. BPRank governs both pressure
     * lines, while HRRank governs only the heart rate line.
     */
    private void updateRecentMeasureResult(BPData data){
        // A reply that comes after the screen was left is dropped.
        if (!isAdded()) {
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        String tempReplacedStr = null;
        String highTemplateStr = getResources().getString(R.string.measure_bp_normal_value);
        String lowTemplateStr = getResources().getString(R.string.measure_bp_normal_value);
        String hrTemplateStr = getResources().getString(R.string.measure_bp_normal_value);
        if(data == null){
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tempReplacedStr = highTemplateStr.replace("value1","收缩压").replace("value2","- -").replace("value3","mmHg");
            tv_high.setText(Html.fromHtml(tempReplacedStr));
            tempReplacedStr = lowTemplateStr.replace("value1","舒张压").replace("value2","- -").replace("value3","mmHg");
            tv_low.setText(Html.fromHtml(tempReplacedStr));
            tempReplacedStr = hrTemplateStr.replace("value1","心率").replace("value2","- -").replace("value3","bpm");
            tv_heartRate.setText(Html.fromHtml(tempReplacedStr));
        }else{
            tv_recentMeasureType.setText(data.getSource().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(data.getTestTime());
            if(!data.getBPRank().trim().equals("0")){
                highTemplateStr = getResources().getString(R.string.measure_bp_abnormal_value);
                lowTemplateStr = getResources().getString(R.string.measure_bp_abnormal_value);
            }
            if(!data.getHRRank().trim().equals("0")){
                hrTemplateStr = getResources().getString(R.string.measure_bp_abnormal_value);
            }
            tempReplacedStr = highTemplateStr.replace("value1","收缩压").replace("value2",""+data.getHigh()).replace("value3","mmHg");
            tv_high.setText(Html.fromHtml(tempReplacedStr));
            tempReplacedStr = lowTemplateStr.replace("value1","舒张压").replace("value2",""+data.getLow()).replace("value3","mmHg");
            tv_low.setText(Html.fromHtml(tempReplacedStr));
            // An empty heart rate shows dashes instead of a blank value.
            String heartRate = TextUtils.isEmpty(data.getHeartRate()) ? "- -" : data.getHeartRate();
            tempReplacedStr = hrTemplateStr.replace("value1","心率").replace("value2",heartRate).replace("value3","bpm");
            tv_heartRate.setText(Html.fromHtml(tempReplacedStr));
        }
    }

    /**
     * Chooses a date for the current tab: the stored month, day or week start, or today if none.
     * It turns that date into a yyyy-MM-dd query range, sets the chart time format, updates the
     * date label and requests the list. The day tab asks from that day to the next day. The month
     * tab asks from the month's first day to the next month's first day.
     */
    public void setInitLineChart(){
        String str = "";
        if(curTab == TAB_MONTH){
            if(curMonth == null){
                str = sf_yyyyMMdd.format(new Date());
            }else {
                str = curMonth;
            }
        }else if(curTab == TAB_DAY){
            if(curDay == null){
                str = sf_yyyyMMdd.format(new Date());
            }else {
                str = curDay;
            }
        }else{
            if(curWeek == null){
                str = sf_yyyyMMdd.format(new Date());
            }else {
                str = curWeek;
            }
        }
        Date date = DateUtil.stringToDateYYYYMMDD(str);
        String startDay= "";
        String endDay = "";
        if(curTab == TAB_MONTH) {
            formatter = "MM-dd HH:mm";
            startDay = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth( date));
            endDay = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth( date));
        }else if(curTab == TAB_DAY){
            formatter = "HH:mm";
            startDay = str;
            endDay = DateUtil.getBackOrAddDate(date,1);
        }else{
            formatter = "MM-dd HH:mm";
            // The label shows the week's first to last day with dots. The end sent to the server
            // is then moved one day later, so the query bound lies past the last shown day.
            startDay = DateUtil.getStartDayOfWeekString(date);
            endDay = DateUtil.getLastDayOfWeek(date);
            tv_chooseDate.setText(startDay.replace("-",".") + "-" + endDay.replace("-","."));
            Date tempDate = DateUtil.stringToDateYYYYMMDD(endDay);
            endDay = DateUtil.getBackOrAddDate(tempDate,1);
        }

        // str is always yyyy-MM-dd here, so splitting on "-" gives year, month and day. The week
        // label was already set above, so only month and day tabs relabel here.
        if(str != null){
            String[] strings = str.split("-");
            if(curTab == TAB_MONTH){
                String temp = strings[0] + "年" + strings[1] + "月";
                tv_chooseDate.setText(temp);
            }else if(curTab == TAB_DAY){
                String temp = strings[0] + "年" + strings[1] + "月" + strings[2] + "日";
                tv_chooseDate.setText(temp);
            }
        }

        GetBloodPressureByTime(startDay,endDay);
    }

    /**
     * Replaces list_Datas with the period's readings in reversed order and passes them to
     * HealthDataManager with the current formatter. Null is sent instead when the request fails,
     * the reply is not OK, or the list is empty. formatter is read when the reply arrives, so it
     * carries the value from the latest setInitLineChart call.
     */
    private void GetBloodPressureByTime(String startStr,String endStr){
        RequestEntity<String> request = new RequestEntity<>();
        String getListUrl = "";
        if(userName != null && memberName.equals(userName)){
            getListUrl = Contants.APIURL.GET_DATAS_LISTBPS.getUrl().replace("{From}",startStr).replace("{To}",endStr);
        }else{
            getListUrl = Contants.APIURL.GET_FAMILY_DATAS_LISTBPS.getUrl().replace("{From}",startStr).replace("{To}",endStr).replace("{f_id}",f_id).replace("{u_id}",""+u_id);
        }
        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url(getListUrl);
        getBuilder.headers(request.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                list_Datas.clear();
                HealthDataManager.getInstance().notifyBloodPressureInfo(null,formatter);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                list_Datas.clear();
                if(response.isOK() && response.getRstData() != null){
                    ArrayList<BPData> temp = FormatData(response.getRstData());
                    list_Datas.addAll(temp);
                }

                if(list_Datas.size() == 0){
                    HealthDataManager.getInstance().notifyBloodPressureInfo(null,formatter);
                }else{
                    HealthDataManager.getInstance().notifyBloodPressureInfo(list_Datas,formatter);
                }
            }

        });

    }

    /**
     * Reverses the server's list in place and returns that same list, not a copy.
     */
    private ArrayList<BPData> FormatData(ArrayList<BPData> tempDatas){
        Collections.reverse(tempDatas);
        return tempDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case INPUT_DATA:
            case LOAD_MOREDATA:
                GetNewestBloodPressure();
                setInitLineChart();
                break;
            case ASK_DOCTOR:
                // The contacts screen returns the chosen doctor as a serializable extra. That
                // doctor's IM id and the scroll view are passed to ScrollScreenShotAction, so the
                // page is captured as a screenshot and sent to that contact.
                DoctorsBean mContactData = (DoctorsBean)intent.getSerializableExtra("contactData");
                if(mContactData != null){
                    ScrollScreenShotAction action = new ScrollScreenShotAction(getActivity(),rootView,mContactData.getImId());
                    action.execute();
                }
                break;
        }
    }
}
