/*
 * Hosts a three-page day/week/month view of bracelet readings, keeps the chosen period and turns
 * it into the query range held in iotDataParam. onCreateView binds the layout, builds the pager
 * from the subclass's fragment1–3, and wires up the tabs and pull-to-refresh. onActivityCreated
 * fills in the device and user ids and starts the first loads. Page changes, picker confirmations
 * and refresh all run setInitLineChart, which recomputes curFrom, curTo, the label and the time
 * formatter before GetPeriodData copies the range into iotDataParam. Replies arrive through
 * newestCallback, which drives the latest-reading panel via updateRecentMeasureResult, and
 * periodCallback, which hands the list and formatter to HealthDataManager for the child charts.
 */
package com.ralbedor.healthserviceresident.fragment.smartbracelet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.smartbracelet.BraceletDeviceDetailActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.smartbracelet.IOTDataParam;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Subclasses assign fragment1, fragment2 and fragment3 before onCreateView runs, and implement
 * updateRecentMeasureResult to fill the latest-reading panel.
 */
public abstract class IOTBaseFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.llty_data)
    View llty_data;
    @BindView(R.id.no_data_layout)
    View no_data_layout;

    @BindView(R.id.empty_view)
    TextView tv_emptyMsg;
    @BindView(R.id.item_type)
    TextView tv_recentMeasureType;
    @BindView(R.id.item_time)
    TextView tv_recentMeasureTime;
    @BindView(R.id.llty_hr_item)
    View llty_hr_item;
    @BindView(R.id.llty_bp_item)
    View llty_bp_item;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_highvalue)
    TextView tv_highvalue;
    @BindView(R.id.tv_lowvalue)
    TextView tv_lowvalue;

    @BindView(R.id.item_date)
    TextView tv_chooseDate;

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private MyFragmentPageAdapter pagerAdapter;

    /**
     * Chosen periods as yyyy-MM-dd strings, where null means today is used; curMonth keeps a full
     * date although only its year and month are shown and used.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;

    /**
     * Tab codes; onPageSelected maps pager positions 0, 1 and 2 to these.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Starts on week to match setCurrentItem(1) in initView.
     */
    private int curTab = TAB_WEEK;
    /**
     * Wheel position of the last confirmed week, handed back to WeekPicker so it reopens on the
     * same item.
     */
    private int curWeekItemIndex = 0;

    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Time pattern sent along with period data to the charts; setInitLineChart sets HH:mm for day
     * and MM-dd HH:mm for week and month.
     */
    private String formatter = "MM-dd";
    /**
     * Query range computed by setInitLineChart and copied into iotDataParam by GetPeriodData; both
     * are empty until the first computation.
     */
    private String curFrom = "";
    private String curTo = "";

    private SwipeRefreshLayout swipeRefreshLayout;

    protected Fragment fragment1;
    protected Fragment fragment2;
    protected Fragment fragment3;

    /**
     * Insertion order fixes the tabs as day, week, month, which are the positions onPageSelected
     * assumes.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    /**
     * Shared by GetNewestData and GetPeriodData, which overwrite count, from and to in turn, so a
     * request has to read its values before the other method runs; onActivityCreated, for example,
     * calls both back to back.
     */
    protected IOTDataParam iotDataParam = new IOTDataParam();

    private String deviceID = "";

    /**
     * Prepares a latest-reading query: count 1 with empty from and to. Only the parameters change
     * here; newestCallback handles the reply list.
     */
    protected void GetNewestData() {
        iotDataParam.setCount(1);
        iotDataParam.setFrom("");
        iotDataParam.setTo("");
    }

    /**
     * Prepares a range query: count 0 with the range last computed by setInitLineChart;
     * periodCallback handles the reply list.
     */
    protected void GetPeriodData() {
        iotDataParam.setCount(0);
        iotDataParam.setFrom(curFrom);
        iotDataParam.setTo(curTo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the SwipeRefreshLayout itself, kept for the refresh listener and
        // for stopping the spinner in newestCallback.
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_iotbase, container, false);
        // Binding has to come first because initView uses the bound viewPager and tabLayout.
        ButterKnife.bind(this, swipeRefreshLayout);
        initChildFragment();
        initView();
        return swipeRefreshLayout;
    }

    /**
     * Stores fragment1–3 as they are at this moment, so they need to be assigned before
     * onCreateView.
     */
    protected void initChildFragment() {
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);

        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    protected void initView() {
        viewPager.setAdapter(pagerAdapter);
        // The week page is selected before this fragment becomes a listener, so no onPageSelected
        // fires here, and curTab already defaults to TAB_WEEK.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);

        //修改TAB长度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both the latest reading and the current period; newestCallback
                // turns the spinner off.
                swipeRefreshLayout.setRefreshing(true);
                GetNewestData();
                setInitLineChart();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // deviceID stays empty unless the host is a BraceletDeviceDetailActivity.
        Activity activity = getActivity();
        if (activity instanceof BraceletDeviceDetailActivity) {
            deviceID = ((BraceletDeviceDetailActivity) activity).getDeviceId_2();
        }

        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // Without a logged-in user no parameters are filled and no load starts.
        if (userInfo != null) {
            iotDataParam.setDeviceId(deviceID);
            iotDataParam.setUid("" + userInfo.getUserId());
            iotDataParam.setPage(0);
            iotDataParam.setRow(0);
            GetNewestData();
            setInitLineChart();
        }
    }

    @OnClick(R.id.item_date)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_date:
                // The week tab opens the week picker; day and month share the date picker, with
                // its day column hidden for month.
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
        // Positions follow titleFragmentMap order; any other position keeps curTab but still
        // reloads.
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

    /**
     * The picker starts at the stored day or month, or at today when nothing has been chosen yet.
     */
    private void showDatePickerPopWindow() {
        String str = null;
        if (curTab == TAB_MONTH) {
            if (curMonth == null) {
                str = DateUtil.getNowDateYYYYMMDDString();
            } else {
                str = curMonth;
            }
        } else {
            if (curDay == null) {
                str = DateUtil.getNowDateYYYYMMDDString();
            } else {
                str = curDay;
            }
        }

        final DatePicker picker = new DatePicker(getActivity(), str);

        if (curTab == TAB_MONTH) {
            picker.setDayVisibility(false);
        } else {
            picker.setDayVisibility(true);
        }

        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                if (curTab == TAB_MONTH) {
                    // The picked date is stored whole as yyyy-MM-dd; for month only its year and
                    // month matter later.
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });

        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // The interval text is split on its —— separator, and its first date, with dots
                // turned into dashes, becomes curWeek in yyyy-MM-dd form for setInitLineChart.
                String str = picker.getWeekInterval().trim();
                String date = str.split("——")[0].replace(".", "-");
                curWeek = date;
                curWeekItemIndex = picker.getCurrentItem();
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Recomputes the range for the current tab and starts loading. Day: from is the date and to is
     * the next day. Week: from is the week's start and to is the day after its last day. Month:
     * from is the first of the month and to is the first of the next month. A progress dialog
     * opens before GetPeriodData, and periodCallback closes it.
     */
    private void setInitLineChart() {
        String date = "";
        Date tmpDate = null;
        switch (curTab) {
            case TAB_DAY:
                if (curDay == null) {
                    date = sf_yyyyMMdd.format(new Date());
                } else {
                    date = curDay;
                }
                tmpDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "HH:mm";

                curFrom = date;
                curTo = DateUtil.getBackOrAddDate(tmpDate, 1);
                break;
            case TAB_WEEK:
                if (curWeek == null) {
                    date = sf_yyyyMMdd.format(new Date());
                } else {
                    date = curWeek;
                }
                tmpDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                curFrom = DateUtil.getStartDayOfWeekString(tmpDate);
                // The week label shows the start and last day of the week, each with dots, joined
                // by a dash.
                tv_chooseDate.setText(curFrom.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(tmpDate).replace("-", "."));
                curTo = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(tmpDate)), 1);
                break;
            case TAB_MONTH:
                if (curMonth == null) {
                    date = sf_yyyyMMdd.format(new Date());
                } else {
                    date = curMonth;
                }
                tmpDate = DateUtil.stringToDateYYYYMMDD(date);
                formatter = "MM-dd HH:mm";
                curFrom = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(tmpDate));
                curTo = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(tmpDate));
                break;
            default:
                break;
        }

        // For day and month, date is in yyyy-MM-dd form, so splitting on - gives year, month and
        // day; the week label was already set above, and the default case leaves the label
        // untouched.
        String[] strs = date.split("-");
        if (curTab == TAB_MONTH) {
            String str = strs[0] + "年" + strs[1] + "月";
            tv_chooseDate.setText(str);
        } else if (curTab == TAB_DAY) {
            String str = strs[0] + "年" + strs[1] + "月" + strs[2] + "日";
            tv_chooseDate.setText(str);
        }
        showProgressDialog("加载中...", null, null);

        GetPeriodData();
    }

    /**
     * Handles the latest-reading list. Null passes null to updateRecentMeasureResult and leaves
     * the panels as they are, an empty list shows the no-data layout, and otherwise the first
     * element is shown. The refresh spinner stops in every case.
     */
    protected void newestCallback(ArrayList temp_Datas) {
        swipeRefreshLayout.setRefreshing(false);
        if (temp_Datas == null) {
            updateRecentMeasureResult(null);
        } else {
            if (temp_Datas.size() == 0) {
                llty_data.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            } else {
                llty_data.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                updateRecentMeasureResult(temp_Datas.get(0));
            }
        }
    }

    protected abstract void updateRecentMeasureResult(Object data);

    /**
     * Closes the loading dialog and sends the list with the current formatter to
     * HealthDataManager, where the child chart fragments are registered as IOTInfoCallback; a null
     * or empty list both go out as null.
     */
    protected void periodCallback(ArrayList temp_Datas) {
        dismissProgressDialog();
        if (temp_Datas == null || temp_Datas.size() == 0) {
            HealthDataManager.getInstance().notifyIOTInfo(null, formatter);
        } else {
            HealthDataManager.getInstance().notifyIOTInfo(FormatData(temp_Datas), formatter);
        }
    }

    /**
     * Reverses the caller's list in place and returns that same list, so [a, b, c] becomes [c, b,
     * a]; because it is protected, subclasses can override it to reshape items.
     */
    protected ArrayList FormatData(ArrayList tempDatas) {
        Collections.reverse(tempDatas);
        return tempDatas;
    }
}
