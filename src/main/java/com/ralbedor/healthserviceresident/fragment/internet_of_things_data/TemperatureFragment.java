/*
 * Shows a person's body-temperature data: the newest single reading, and a chart over a day, week
 * or month picked by tabs. onCreate registers with the HealthDataManager singleton for
 * family-member changes and load-more requests, and builds the three chart child fragments.
 * onDestroy removes those registrations. When a member is reported through resMemberInfo, the
 * fragment fetches the newest reading and the chart range. Tab switches and picker choices
 * recompute the range in setInitLineChart, and GetTemperatureByTime pushes the result and axis
 * format through HealthDataManager.notifyTemperatureInfo. Every request uses the own-user URL when
 * memberName equals userName, and the family URL with f_id and u_id otherwise.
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
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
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
 * 体温数据页面
 */
public class TemperatureFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {
    /**
     * ASK_DOCTOR and CHOOSE_DATE are set as view tags and read back in onClick; LOAD_MOREDATA is
     * also the request code matched in onActivityResult.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int INPUT_DATA = 2;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;
    /**
     * Tab ids that onPageSelected maps from pager positions 0, 1 and 2.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;
    /**
     * Static, so one value is shared by every instance of this class; initView resets it to the
     * week tab because page 1 is shown first.
     */
    public static int curTab = TAB_WEEK;
    /**
     * Picked dates are stored in this pattern, and setInitLineChart splits them on "-" expecting
     * year, month and day in that order.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private ScrollView rootView;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * Axis label pattern sent along with the data to notifyTemperatureInfo; setInitLineChart sets
     * it per tab before each fetch.
     */
    private String formatter = "MM-dd";
    /**
     * A null value in curDay, curWeek or curMonth means "use today" in setInitLineChart and the
     * pickers; otherwise each holds a yyyy-MM-dd string.
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;
    /**
     * Last wheel position of the week picker, so the picker reopens at the previous choice.
     */
    private int curWeekItemIndex = 0;
    /**
     * Insertion order is kept, so the titles 日, 周 and 月 become pages 0, 1 and 2, the order
     * onPageSelected relies on.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap;
    private Fragment fragment1, fragment2, fragment3;
    private TextView tv_NoData;
    private TextView tv_askDocdor;
    private TextView tv_chooseDate;
    private TextView tv_item;
    private TextView tv_value;
    private TextView tv_unit;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;

    private LinearLayout llty_data, no_data_layout;
    private UserInfo userInfo;
    /**
     * The ids stay empty until resMemberInfo sets them; userName is the logged-in user's name, and
     * comparing memberName with it selects own or family URLs.
     */
    private String f_id = "", u_id = "", memberName = "", userName = "";
    /**
     * One list is reused for every chart response and handed by reference to the manager; it is
     * cleared when the next response or error arrives.
     */
    private ArrayList<TPData> list_Datas = new ArrayList<TPData>();


    public CustomViewPager getDateViewPager() {
        return viewPager;
    }
    public TemperatureFragment() {
        titleFragmentMap = new LinkedHashMap<>();
    }

    /**
     * Despite the name, it reads only the session user, not an intent; if there is no user, both
     * names stay empty strings. It creates the three chart fragments with this fragment and their
     * index, and the adapter uses the child fragment manager. It must run before onCreateView,
     * because initView attaches pagerAdapter.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }
        fragment1 = ChartTPFragment.newInstance(this, 0);
        fragment2 = ChartTPFragment.newInstance(this, 1);
        fragment3 = ChartTPFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the manager can call back during the whole
        // fragment lifetime, even while no view exists.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_temperature, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Several included layouts reuse the same child ids, so each view is found inside its
     * container id first.
     */
    private void initView() {
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        TextView tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        // The shared header layout has a second title that this screen does not use.
        tv_input.setVisibility(View.GONE);
        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_TP);
        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);

        tv_item.setText("体温");
        tv_unit.setText("℃");

        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        // onClick parses these tags through toString, so any clickable view needs an integer tag.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // Page 1 (week) is selected first, and curTab is set to match because the static value may
        // still hold a tab from an earlier instance.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);

        // Posting defers the work until after layout, so the tabs have measured widths for
        // indicator sizing and the pager can size itself to page 1.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });

    }


    /**
     * Only the fragment the user currently sees acts on a member change. If f_id, u_id or the name
     * is empty, the logged-in user's name is used, so memberName equals userName and the own-user
     * URLs are chosen. Asking a doctor is enabled only for the user's own data, and the icon
     * switches to a grey variant otherwise. Both the newest reading and the chart are then
     * reloaded.
     */
    @Override
    public void resMemberInfo(String u_id, String f_id, String name) {
        if (!getUserVisibleHint())
            return;
        this.u_id = u_id;
        this.f_id = f_id;
        memberName = name;
        if (TextUtils.isEmpty(f_id) ||
                TextUtils.isEmpty(u_id) ||
                TextUtils.isEmpty(memberName)) {
            memberName = userInfo.getName();
        }
        if (memberName.equals(userName)) {
            tv_askDocdor.setEnabled(true);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ask_doctor, 0, 0);
        } else {
            tv_askDocdor.setEnabled(false);
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ask_doctor_gray, 0, 0);
        }
        GetNewestTemperature();
        setInitLineChart();
    }

    /**
     * Ignored when hidden, like resMemberInfo; otherwise it opens the load-more screen for the
     * current member, and its result returns under LOAD_MOREDATA.
     */
    @Override
    public void callLoadMoreActivity() {
        if (!getUserVisibleHint()) {
            return;
        }
        LoadMoreDataActivity.fragmentStartForResult(this, 1004, u_id, f_id, memberName, LOAD_MOREDATA);
    }

    /**
     * On the week tab the date control opens the week picker; on the day and month tabs it opens
     * the date picker.
     */
    @Override
    public void onClick(View v) {
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case ASK_DOCTOR: {
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                // Request code 1 is matched by case 1 in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            }
            case CHOOSE_DATE: {
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else {
                    showDatePickerPopWindow();
                }
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resizes the pager to the new page's content, maps the position to a tab id and reloads the
     * chart for that tab's period.
     */
    @Override
    public void onPageSelected(int position) {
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

    /**
     * The picker is seeded with the stored month on the month tab, or the stored day otherwise,
     * falling back to today's date string. On the month tab the day wheel is hidden. The full
     * picked date is still stored, and setInitLineChart then uses only its month.
     */
    private void showDatePickerPopWindow() {
        String str;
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
        picker.setRightListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1);
                if (curTab == TAB_MONTH) {
                    // The picked calendar is formatted yyyy-MM-dd so setInitLineChart can parse it
                    // and split it on "-".
                    curMonth = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        }));
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the week wheel at the last chosen index. On submit, the first part of the interval
     * text before "——" has its dots turned into dashes. That start date becomes curWeek, and
     * setInitLineChart derives the week range from it.
     */
    private void showWeekPickerPopWindow() {
        final WeekPicker picker = new WeekPicker(getActivity(), curWeekItemIndex);
        picker.setSubmitListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1);
                curWeekItemIndex = picker.getCurrentItem();
                String getWeekInterval = picker.getWeekInterval().trim();
                String tmp = getWeekInterval.split("——")[0].replace(".", "-");
                curWeek = tmp;
                setInitLineChart();
            }
        }));
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server for the newest record only ("{count}" is set to 1). A failed call or a
     * non-OK or null reply shows dash placeholders. An empty list switches to the no-data layout,
     * and otherwise the first element is shown.
     */
    private void GetNewestTemperature() {
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        String mUrl;
        if (userName != null && memberName.equals(userName)) {
            mUrl = Contants.APIURL.GET_DATAS_LISTNEWESTTEMPERTURE.getUrl();
            mUrl = mUrl.replace("{count}", "1");
        } else {
            mUrl = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTTEMPERTURE.getUrl();
            mUrl = mUrl.replace("{count}", "1").replace("{f_id}", f_id).replace("{u_id}", "" + u_id);
        }
        OkHttpUtils.get().url(mUrl).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<TPData>> data, RequestCall requestCall) {
                if (!data.isOK() || data.getRstData() == null) {
                    updateRecentMeasureResult(null);
                } else {
                    if (data.getRstData().size() == 0) {
                        llty_data.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        updateRecentMeasureResult(data.getRstData().get(0));
                    }
                }
            }
        });
    }

    /**
     * The data block is made visible again on every call, undoing a no-data state from an earlier
     * member. A null reading shows dashes in the time and value. A source of "自测" (self-measured)
     * is labelled manual, and any other source is labelled device. A nonzero rank colours the
     * value red, and rank zero colours it black.
     */
    private void updateRecentMeasureResult(TPData tpData) {
        // A reply that comes after the screen was left is dropped.
        if (!isAdded()) {
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (tpData == null) {
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");

        } else {
            tv_recentMeasureType.setText(tpData.getDataSourse().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(tpData.getTestTime());
            if (tpData.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText(tpData.getTempValue());
        }
    }

    /**
     * Builds the request range from the current tab and its stored date (today if none). The day
     * tab starts at that day, with the end from getBackOrAddDate with offset 1. The week tab runs
     * from getStartDayOfWeekString, with the end from getBackOrAddDate(getLastDayOfWeek, 1). The
     * month tab runs from the start of that month to the start of the next. formatter is set
     * before the fetch so the response carries the matching axis pattern.
     */
    public void setInitLineChart() {
        String dateStr = "";
        Date date;
        String from = "";
        String to = "";
        switch (curTab) {
            case TAB_DAY: {
                if (curDay == null) {
                    dateStr = sf_yyyyMMdd.format(new Date());
                } else {
                    dateStr = curDay;
                }
                date = DateUtil.stringToDateYYYYMMDD(dateStr);
                formatter = "HH:mm";
                from = dateStr;
                to = DateUtil.getBackOrAddDate(date, 1);
                break;
            }
            case TAB_WEEK: {
                if (curWeek == null) {
                    dateStr = sf_yyyyMMdd.format(new Date());
                } else {
                    dateStr = curWeek;
                }
                date = DateUtil.stringToDateYYYYMMDD(dateStr);
                formatter = "MM-dd HH:mm";
                from = DateUtil.getStartDayOfWeekString(date);
                // The week label is built from the computed first and last days, with dots as
                // separators, because dateStr holds only one day of the week.
                tv_chooseDate.setText(from.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(date).replace("-", "."));
                to = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(date)), 1);
                break;
            }
            case TAB_MONTH: {
                if (curMonth == null) {
                    dateStr = sf_yyyyMMdd.format(new Date());
                } else {
                    dateStr = curMonth;
                }
                date = DateUtil.stringToDateYYYYMMDD(dateStr);
                formatter = "MM-dd HH:mm";
                from = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(date));
                to = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(date));
                break;
            }
        }

        // dateStr splits into year, month and day; the month tab shows year and month, and the day
        // tab shows all three.
        String[] ss = dateStr.split("-");
        if (curTab == TAB_MONTH) {
            tv_chooseDate.setText(ss[0] + "年" + ss[1] + "月");
        } else if (curTab == TAB_DAY) {
            tv_chooseDate.setText(ss[0] + "年" + ss[1] + "月" + ss[2] + "日");
        }
        GetTemperatureByTime(from, to);
    }

    /**
     * The own-user or family list URL is filled with the range bounds, and for family also f_id
     * and u_id. A failed call or an empty or non-OK reply clears the list and notifies null, so
     * the chart shows no data instead of stale points.
     */
    private void GetTemperatureByTime(String from, String to) {
        RequestEntity<String> mRequestEntity = new RequestEntity<>();
        String mUrl;
        if (userName != null && memberName.equals(userName)) {
            mUrl = Contants.APIURL.GET_DATAS_LISTTEMPERTURE.getUrl();
            mUrl = mUrl.replace("{From}", from).replace("{To}", to);
        } else {
            mUrl = Contants.APIURL.GET_FAMILY_DATAS_LISTTEMPERTURE.getUrl();
            mUrl = mUrl.replace("{From}", from).replace("{To}", to).replace("{f_id}", f_id).replace("{u_id}", "" + u_id);
        }

        OkHttpUtils.get().url(mUrl).headers(mRequestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                list_Datas.clear();
                HealthDataManager.getInstance().notifyTemperatureInfo(null, formatter);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<TPData>> data, RequestCall requestCall) {
                list_Datas.clear();
                if (data.isOK() && data.getRstData() != null) {
                    list_Datas.addAll(FormatData(data.getRstData()));
                }
                if (list_Datas.size() == 0) {
                    HealthDataManager.getInstance().notifyTemperatureInfo(null, formatter);
                } else {
                    HealthDataManager.getInstance().notifyTemperatureInfo(list_Datas, formatter);
                }

            }
        });
    }

    /**
     * Reverses the server's order in place and returns the same list object, not a copy.
     */
    private ArrayList<TPData> FormatData(ArrayList<TPData> tempDatas) {
        Collections.reverse(tempDatas);
        return tempDatas;
    }


    /**
     * Removing the callbacks stops the singleton from calling into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code of 0 is Activity.RESULT_CANCELED, so cancelled screens trigger nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                //问医生
                case 1:
                    // The chosen contact's IM id is given to a ScrollScreenShotAction over the
                    // whole scroll view, which then runs.
                    DoctorsBean mContactData = (DoctorsBean) intent.getSerializableExtra("contactData");
                    if (mContactData != null) {
                        ScrollScreenShotAction mScrollScreenShotAciton = new ScrollScreenShotAction(getActivity(),
                                rootView,
                                mContactData.getImId());
                        mScrollScreenShotAciton.execute();
                    }
                    break;
                // Returning from the load-more screen reloads both the newest reading and the
                // chart for the current tab.
                case LOAD_MOREDATA:
                    GetNewestTemperature();
                    setInitLineChart();
                    break;
                default:
                    break;
            }
        }
    }


}
