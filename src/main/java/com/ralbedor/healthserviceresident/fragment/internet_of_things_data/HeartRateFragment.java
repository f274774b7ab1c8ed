/*
 * Shows a family member's heart rate: the newest reading, plus a day, week and month chart pager
 * whose data it loads over HTTP and publishes through HealthDataManager along with a time-label
 * format. onCreate registers for member-change and load-more callbacks and builds the three chart
 * pages. onCreateView wires the views and starts on the week page. When the fragment is visible,
 * resMemberInfo picks the member, enables or grays the ask and input buttons, then loads the
 * newest reading and the chart. Tab switches, picker confirmations and returning activities all
 * funnel through setInitLineChart, which turns curTab and the saved period into a date range for
 * GetHeartRateByTime.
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
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.ImputHeartRateActivity;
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
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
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
 * @class describe 心率
 */
public class HeartRateFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    /**
     * These values are both the view tags that onClick switches on and the request codes that
     * onActivityResult checks, so they must stay distinct.
     */
    private static final int ASK_DOCTOR = 0x01;
    private static final int INPUT_DATA = 0x02;
    private static final int CHOOSE_DATE = 0x03;
    private static final int LOAD_MOREDATA = 0x04;

    /**
     * Only compared with curTab. onPageSelected maps pager positions 0, 1 and 2 onto these values.
     */
    private static final int TAB_DAY = 0x64;
    private static final int TAB_WEEK = 0x65;
    private static final int TAB_MONTH = 0x66;
    /**
     * Static, so it is shared by every instance of this fragment. initView resets it to the week
     * tab whenever views are created.
     */
    public static int curTab = TAB_WEEK;

    /**
     * Shared formatter that produces and matches the hyphenated year-month-day strings that
     * DateUtil.stringToDateYYYYMMDD and the URL range parameters use.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    private ScrollView rootView;
    private TextView tv_askDocdor, tv_input, tv_recentMeasureType, tv_recentMeasureTime, tv_value, tv_unit,
            tv_item, tv_chooseDate, tv_NoData;

    private LinearLayout llty_data, no_data_layout;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    /**
     * Sent with every chart publish. setInitLineChart overwrites it with "HH:mm" for the day tab
     * and "MM-dd HH:mm" for week and month, so this initial value only lasts until the first chart
     * load.
     */
    private String formatter = "MM-dd";  //日期格式化
    /**
     * Null means "today": setInitLineChart and showDatePickerPopWindow fall back to the current
     * date.
     */
    private String curDay = null;       //日表图，显示选中某天的近24小时
    /**
     * Holds the first day of the chosen week, and setInitLineChart expands it to the full week.
     */
    private String curWeek = null;       //周表图，显示选中某周的近7天
    /**
     * Stores a full date picked with the day column hidden; only its year and month matter
     * downstream.
     */
    private String curMonth = null;    //月表图，显示选中月份的近一个月（该月的30或31天）
    /**
     * Passed back to WeekPicker so the last chosen week is preselected when the picker reopens.
     */
    private int curWeekItemIndex = 0;  //周表图中，日期选择框中周列表的索引

    private MyFragmentPageAdapter pagerAdapter;
    private Fragment fragment1, fragment2, fragment3;
    /**
     * Insertion order fixes the page order to day, week, month, which onPageSelected's position
     * switch depends on.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    /**
     * Returns null until onCreateView has run initView.
     */
    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Both ids stay empty until resMemberInfo fills them. They are only substituted into the
     * family URLs.
     */
    private String f_id = "";     //家庭成员的id
    private String u_id = "";   //家庭成员在其两方的id

    private UserInfo userInfo;
    /**
     * memberName changes with the selected member and userName stays the logged-in user. The two
     * are compared by name, not id, to choose self or family endpoints and to enable the input
     * buttons.
     */
    private String memberName = "";
    private String userName = "";

    /**
     * One buffer is reused for every chart request: it is cleared on each reply, and this same
     * list instance is what gets published.
     */
    private ArrayList<HRData> list_Datas = new ArrayList<>();


    /**
     *    * 初始化数据
     *    
     */
    private void parseIntent() {
        // With no session user both names stay empty strings, so they compare equal and the self
        // endpoints are used.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }

        // The second argument matches the tab position the page occupies in titleFragmentMap.
        fragment1 = ChartHRFragment.newInstance(HeartRateFragment.this, 0);
        fragment2 = ChartHRFragment.newInstance(HeartRateFragment.this, 1);
        fragment3 = ChartHRFragment.newInstance(HeartRateFragment.this, 2);

        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);

        // The child fragment manager keeps the chart pages tied to this fragment's lifecycle.
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so member changes can arrive any time between
        // the two.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        // Must run before onCreateView, because initView hands pagerAdapter to the pager.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_heartrate, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both buttons are children of the same included layout and are told apart only by their
        // item ids.
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_input.setText("输心率");

        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_HR);

        //最新数据
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("心率");
        tv_unit.setText("次/分");

        //日期选择
        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

        //ViewPager
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        //设置Tag
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_input.setTag(INPUT_DATA);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // The page change listener is added only after this call, so onPageSelected does not fire
        // for the starting page. That is why curTab is set by hand to match page 1.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // Posting defers the work until the tab strip has been laid out, so the indicator and
        // height adjustments see measured views. Index 1 matches the starting week page.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //调整TabLayout指示器 长度
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                //调整ViewPager初始高度
                viewPager.resetHeight(1);
            }
        });
    }

    @Override
    public void resMemberInfo(String u_id, String f_id, String name) {
        // Every registered fragment receives member changes, but only the one the pager is showing
        // applies them. Hidden ones keep their old ids and names.
        if (getUserVisibleHint()) {
            this.u_id = u_id;
            this.f_id = f_id;
            this.memberName = name;

            // If any of the three values is empty, the logged-in user's name is restored. That
            // makes memberName equal userName and routes requests to the self endpoints.
            if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(memberName)) {
                memberName = userInfo.getName();
            }

            // Asking a doctor and entering readings are offered only for the logged-in user's own
            // data. For other members both buttons are disabled and grayed.
            if (memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_input.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya, 0, 0);
            } else {
                tv_askDocdor.setEnabled(false);
                tv_input.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
                tv_input.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shuxueya_gray, 0, 0);
            }

            //请求数据
            GetNewestHeartRate();
            // Both loads are asynchronous and independent, so their replies may arrive in either
            // order.
            setInitLineChart();
        }
    }

    @Override
    public void callLoadMoreActivity() {
        // Only the visible fragment opens the list. onActivityResult treats LOAD_MOREDATA like a
        // new input and reloads both views.
        if (getUserVisibleHint()) {
            LoadMoreDataActivity.fragmentStartForResult(this, 1006, u_id, f_id, memberName, LOAD_MOREDATA);
        }

    }

    @Override
    public void onClick(View v) {
        int tag = Integer.parseInt(v.getTag().toString());
        Intent intent;
        switch (tag) {
            case ASK_DOCTOR:   //问医生
                intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            case INPUT_DATA:  //输心率
                intent = new Intent(getActivity(), ImputHeartRateActivity.class);
                startActivityForResult(intent, INPUT_DATA);
                break;
            case CHOOSE_DATE:  //选择日期
                // The week tab uses the week list picker. Day and month share the date picker,
                // which has its day column hidden for month.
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
        //缓存刷新height
        viewPager.resetHeight(position);

        //设置当前TAB
        switch (position) {
            case 0: //日表图
                curTab = TAB_DAY;
                break;
            case 1: //周表图
                curTab = TAB_WEEK;
                break;
            case 2: //月表图
                curTab = TAB_MONTH;
                break;
        }

        //加载对应的tab表图
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * @descibe 显示时间选择框
     */
    private void showDatePickerPopWindow() {
        String curTime = null;
        if (curTab == TAB_MONTH) {
            // The month and day tabs keep separate selections. Null falls back to today's date.
            curTime = curMonth == null ? DateUtil.getNowDateYYYYMMDDString() : curMonth;
        } else {
            curTime = curDay == null ? DateUtil.getNowDateYYYYMMDDString() : curDay;
        }

        final DatePicker picker = new DatePicker(getActivity(), curTime);
        if (curTab == TAB_MONTH) {
            picker.setDayVisibility(false);
        } else {
            picker.setDayVisibility(true);
        }
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                // The picker dims the window while it is open, so full opacity is restored here
                // after dismissing.
                picker.backgroundAlpha(1f);
                if (curTab == TAB_MONTH) {
                    // A full date is stored even for the month tab. setInitLineChart only derives
                    // the month's start and the next month's start from it.
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * @descibe 弹出周列表
     */
    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                // 此处调用减少窗口透明度的方法
                picker.backgroundAlpha(1f);

                // Saved so the next showWeekPickerPopWindow opens on this same week.
                curWeekItemIndex = picker.getCurrentItem();
                String interval = picker.getWeekInterval();
                // The interval text is split on "——", and its first part is the week's start
                // written with dots. Replacing the dots with hyphens gives the format
                // DateUtil.stringToDateYYYYMMDD parses. The local curDay shadows the field, so the
                // day tab's date is left as it was.
                String[] nowDate = interval.trim().split("——");
                String curDay = nowDate[0].replace(".", "-");
                curWeek = curDay;
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     *    * @Description 获取家庭成员最新一条心率数据
     *    
     */
    private void GetNewestHeartRate() {
        RequestEntity<String> requestEntity = new RequestEntity<>();

        String url;
        // The self endpoint needs only the count. The family endpoint also fills the f_id and u_id
        // placeholders. A count of "1" asks for the newest single record.
        if (userName != null && memberName.equals(userName)) {
            //登陆成员
            url = Contants.APIURL.GET_DATAS_LISTNEWESTHEARTRATE.getUrl().replace("{count}", "1");
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTHEARTRATE.getUrl().replace("{count}", "1").replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        }
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failed request resets the reading area to dashes.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> data, RequestCall
                            requestCall) {
                        // An empty list swaps in the no-data layout. A non-empty list uses its
                        // first element as the newest reading. A non-OK or null body shows dashes.
                        if (data.isOK() && data.getRstData() != null) {
                            if (data.getRstData().size() == 0) {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else {
                                updateRecentMeasureResult(data.getRstData().get(0));
                            }
                        } else {
                            updateRecentMeasureResult(null);
                        }
                    }
                });
    }


    /**
     * 显示最新一条测量结果
     */
    private void updateRecentMeasureResult(HRData hrData) {
        // A reply that comes after the screen was left is dropped.
        if (!isAdded()) {
            return;
        }
        // Undoes the no-data state that an earlier empty response may have left.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (hrData != null) {
            //查询到成员最新一条心率数据
            tv_recentMeasureType.setText(hrData.getDataSourse().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(hrData.getTestTime());
            // A nonzero rank highlights the value in red, and rank 0 uses the normal black.
            if (hrData.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(hrData.getHeartRate());
        } else {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        }
    }

    /**
     * @Description 设置初始化的table表图
     *    
     */
    public void setInitLineChart() {
        // Builds a date range for the active tab. Each end date is the day after the last shown
        // day. For a day D it requests D to D+1. For a week it requests the week's start to the
        // day after the week's last day. For a month it requests the first of the month to the
        // first of the next month.
        String curTime = "";
        String startDate = "";
        String endDate = "";
        Date date;

        switch (curTab) {
            case TAB_DAY:
                curTime = curDay == null ? sf_yyyyMMdd.format(new Date()) : curDay;
                date = DateUtil.stringToDateYYYYMMDD(curTime);

                formatter = "HH:mm";

                startDate = curTime;
                endDate = DateUtil.getBackOrAddDate(date, 1);
                break;
            case TAB_WEEK:
                curTime = curWeek == null ? sf_yyyyMMdd.format(new Date()) : curWeek;
                date = DateUtil.stringToDateYYYYMMDD(curTime);

                formatter = "MM-dd HH:mm";
                startDate = DateUtil.getStartDayOfWeekString(date);
                // The week label is built from the computed range as start.dots-end.dots. The day
                // and month labels come from curTime below instead.
                tv_chooseDate.setText(startDate.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(date).replace("-", "."));
                endDate = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(date)), 1);
                break;
            case TAB_MONTH:
                curTime = curMonth == null ? sf_yyyyMMdd.format(new Date()) : curMonth;
                date = DateUtil.stringToDateYYYYMMDD(curTime);
                formatter = "MM-dd HH:mm";
                startDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(date));
                endDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(date));
                break;
        }

        // A yyyy-MM-dd string splits into [year, month, day]. The month tab shows year年month月 and
        // the day tab adds the day日. The week tab skips this because its label is already set.
        String[] arrTime = curTime.split("-");
        if (curTab == TAB_MONTH) {
            String showTime = arrTime[0] + "年" + arrTime[1] + "月";
            tv_chooseDate.setText(showTime);
        } else if (curTab == TAB_DAY) {
            String showTime = arrTime[0] + "年" + arrTime[1] + "月" + arrTime[2] + "日";
            tv_chooseDate.setText(showTime);
        }

        //发送请求
        GetHeartRateByTime(startDate, endDate);
    }

    /**
     *    * @Description 获取家庭成员某段时间内的心率数据
     *    
     */
    private void GetHeartRateByTime(String startdate, String enddate) {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url;
        // Uses the same self-or-family choice as GetNewestHeartRate, with {From} and {To} replaced
        // by the range.
        if (userName != null && memberName.equals(userName)) {
            url = Contants.APIURL.GET_DATAS_LISTHEARTRATE.getUrl().replace("{From}", startdate).replace("{To}", enddate);
        } else {
            url = Contants.APIURL.GET_FAMILY_DATAS_LISTHEARTRATE.getUrl().replace("{From}", startdate).replace("{To}", enddate).replace("{f_id}", f_id).replace("{u_id}", u_id + "");
        }

        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        // On failure the buffer is emptied and null is published with the current
                        // formatter, so listeners see "no data".
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyHeartRateInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> data, RequestCall requestCall) {
                        list_Datas.clear();
                        if (data.isOK() && data.getRstData() != null) {
                            list_Datas.addAll(FormatData(data.getRstData()));
                        }

                        // An empty result is published as null, never as an empty list, so null is
                        // the single "no data" signal.
                        if (list_Datas.size() == 0) {
                            HealthDataManager.getInstance().notifyHeartRateInfo(null, formatter);
                        } else {
                            // The shared list_Datas instance itself is published, and the next
                            // reply clears and refills it.
                            HealthDataManager.getInstance().notifyHeartRateInfo(list_Datas, formatter);
                        }
                    }
                });
    }

    /**
     * @description 反转数据
     */
    private ArrayList<HRData> FormatData(ArrayList<HRData> tempDatas) {
        // Collections.reverse works in place and the same list comes back, so [a, b, c] from the
        // server becomes [c, b, a].
        Collections.reverse(tempDatas);
        return tempDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations made in onCreate, so the manager stops calling back into a
        // destroyed fragment.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A resultCode of 0 is Activity.RESULT_CANCELED. Any other code goes on to the switch.
        if (0 == resultCode) {
            return;
        }
        switch (requestCode) {
            case ASK_DOCTOR:
                // The picked contact's IM id and the scroll root are handed to
                // ScrollScreenShotAction. Nothing happens if no contact came back.
                DoctorsBean mContactData = (DoctorsBean) intent.getSerializableExtra("contactData");
                if (mContactData != null) {
                    ScrollScreenShotAction screenShotAction = new ScrollScreenShotAction(getActivity(), rootView, mContactData.getImId());
                    screenShotAction.execute();
                }

                break;
            case INPUT_DATA:
            // A new manual reading and a return from the load-more list both fall through to
            // reload the newest reading and the current chart.
            case LOAD_MOREDATA:
                GetNewestHeartRate();
                setInitLineChart();
                break;
        }
    }
}
