/*
 * Shows blood-oxygen readings for the signed-in user or a chosen family member: a card with the
 * latest reading, and day, week and month chart pages in a ViewPager. HealthDataManager calls
 * resMemberInfo and callLoadMoreActivity; this fragment registers for them in onCreate and
 * unregisters in onDestroy. A member change, a page switch or a picker confirmation calls
 * setInitLineChart. That method turns the current tab and chosen date into a from/to range and a
 * label pattern, fetches readings for the range, and passes the reversed list to
 * HealthDataManager.notifyBloodOxygenInfo for the chart pages. Every request uses the own-user URL
 * when memberName equals userName, and the family URL with f_id and u_id otherwise.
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
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.DoctorsBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;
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
 * 物联网血氧
 */
public class BloodOxygenFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {

    private TextView tv_askDocdor;
    private TextView tv_chooseDate;
    private LinearLayout no_data_layout;
    private TextView tv_NoData;

    private LinearLayout llty_data;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private TextView tv_item;
    private TextView tv_value;
    private TextView tv_unit;

    private TabLayout tabLayout;

    private CustomViewPager viewPager;

    /**
     * ASK_DOCTOR and CHOOSE_DATE are both view tags read back in onClick, and ASK_DOCTOR is also
     * the request code checked in onActivityResult.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;

    private static final int INPUT_DATA = 2;

    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;

    /**
     * Static and public, so every instance of this class and any other class see one shared value;
     * onPageSelected keeps it in step with the visible page.
     */
    public static int curTab = TAB_WEEK;

    /**
     * Label pattern sent with each data notification; setInitLineChart sets "HH:mm" for the day
     * tab and "MM-dd HH:mm" for week and month.
     */
    private String formatter = "MM-dd";

    /**
     * Each tab keeps its own last picked date as yyyy-MM-dd text; null means "use today".
     */
    private String curDay = null;
    private String curWeek = null;
    private String curMonth = null;

    /**
     * Pattern shared by the pickers and setInitLineChart, so every stored date string has the form
     * that setInitLineChart later splits on "-".
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Last picked WeekPicker item, passed back in so the picker reopens on the previous choice.
     */
    private int curWeekItemIndex = 0;

    private Fragment fragment1,fragment2,fragment3;
    private MyFragmentPageAdapter pagerAdapter;

    /**
     * A LinkedHashMap keeps insertion order, so the adapter gets the entries as day, week, month,
     * which matches positions 0, 1, 2 in onPageSelected.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private ScrollView rootView;

    private UserInfo userInfo;

    /**
     * Empty until resMemberInfo supplies a member; they are only put into family URLs.
     */
    private String f_id = "";
    private String u_id = "";
    private String memberName = "";
    private String userName = "";

    /**
     * Holds the readings of the latest range request; each response clears it before refilling it.
     */
    private ArrayList<BOData> list_Datas = new ArrayList<>();

    public CustomViewPager getDateViewPager() {
        return viewPager;
    }

    /**
     * Reads the session user and builds the three chart pages and the adapter; it runs in
     * onCreate, so pagerAdapter exists before initView attaches it.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            // userName and memberName start out equal, so requests go to the own-user URLs until a
            // different member is chosen.
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }

        // Each chart page gets this fragment and its page index, 0 to 2.
        fragment1 = ChartBOFragment.newInstance(this,0);
        fragment2 = ChartBOFragment.newInstance(this,1);
        fragment3 = ChartBOFragment.newInstance(this,2);

        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);
        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy bounds how long HealthDataManager holds this
        // fragment.
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
        ButterKnife.bind(BloodOxygenFragment.this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        tv_askDocdor = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        TextView tv_input = (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
        tv_askDocdor.setText("问医生");
        tv_input.setVisibility(View.GONE);

        llty_data = (LinearLayout) rootView.findViewById(R.id.llty_data);
        no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        tv_NoData = (TextView) rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BO);

        tv_recentMeasureType = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime = (TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);

        tv_item = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_item);
        tv_value = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_value);
        tv_unit = (TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_unit);
        tv_item.setText("血氧饱和度");
        tv_unit.setText("%");

        tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        // onClick tells the two clickable views apart by these integer tags.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_chooseDate.setTag(CHOOSE_DATE);

        tv_askDocdor.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);

        // The adapter must be set before setCurrentItem(1) can select the week page.
        viewPager.setAdapter(pagerAdapter);
        // Starts on the week page and sets curTab to TAB_WEEK to match.
        viewPager.setCurrentItem(1);
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);

        // Tab titles come from the adapter, that is, from the keys of titleFragmentMap.
        tabLayout.setupWithViewPager(viewPager);

        // Posted so it runs after the tab strip is laid out; resetHeight(1) matches the week page
        // selected above.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                viewPager.resetHeight(1);
            }
        });
    }

    /**
     * 照护家庭成员切换回调
     */
    @Override
    public void resMemberInfo(String u_id, String f_id, String name) {
        // Only the fragment whose page is visible responds, so hidden sibling pages ignore member
        // changes.
        if (getUserVisibleHint()) {
            this.u_id = u_id;
            this.f_id = f_id;
            this.memberName = name;

            // If any of the three values is empty, the name falls back to the session user, which
            // routes the following requests to the own-user URLs.
            if (TextUtils.isEmpty(f_id) || TextUtils.isEmpty(u_id) || TextUtils.isEmpty(memberName)) {
                memberName = userInfo.getName();
            }
            // Asking a doctor is only enabled while the user's own data is shown; other members
            // get a disabled button with a grey icon.
            if (memberName.equals(userName)) {
                tv_askDocdor.setEnabled(true);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
            } else {
                tv_askDocdor.setEnabled(false);
                tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
            }

            // Both the latest-reading card and the chart range are reloaded for the new member.
            GetNewestBloodOxygen();
            setInitLineChart();
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void callLoadMoreActivity() {
        // Gated on visibility like resMemberInfo; the activity gets the current member ids and
        // name.
        if (getUserVisibleHint()) {
            LoadMoreDataActivity.fragmentStartForResult(this, 1002
                    , u_id, f_id, memberName, 4);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is parsed back from its text form, so a clicked view must carry an integer tag.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case ASK_DOCTOR:
                Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent, ASK_DOCTOR);
                break;
            case CHOOSE_DATE:
                // The week tab opens the week picker; the day and month tabs share the date
                // picker.
                if (curTab == TAB_WEEK) {
                    showWeekPickerPopWindow();
                } else {
                    showDatePickerPopWindow();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resizes the pager to the selected page, maps position 0, 1, 2 to TAB_DAY, TAB_WEEK,
        // TAB_MONTH, then reloads the chart for that tab.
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
            default:
                break;
        }
        setInitLineChart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showDatePickerPopWindow() {
        String str = null;
        // The picker starts on the tab's last chosen date, or on today when none has been picked
        // yet.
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
        // On the month tab the day column is hidden, so only year and month are chosen.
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
                    // The picked date is stored in the field for the current tab, so day and month
                    // choices stay independent.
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
                picker.backgroundAlpha(1.0f);
                curWeekItemIndex = picker.getCurrentItem();
                // Keeps the text before the first "——" in the week interval and turns every "."
                // into "-", giving the start date that setInitLineChart parses as yyyy-MM-dd.
                String time = picker.getWeekInterval().trim().split("——")[0].replace(".", "-");
                curWeek = time;
                setInitLineChart();
            }
        });
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests a single latest reading ({count} = 1), then shows it, shows a placeholder on
     * failure, or swaps to the empty-data view when the list is empty.
     */
    private void GetNewestBloodOxygen() {
        RequestEntity<String> entity = new RequestEntity<>();

        String specUrl;
        // The own-user URL is used only when memberName equals the session name; otherwise f_id
        // and u_id are filled into the family URL.
        if (userName != null && memberName.equals(userName)) {
            specUrl =
                    Contants.APIURL.GET_DATAS_LISTNEWSETBLOODOXYGEN.getUrl().replace("{count}",
                            "1");
        } else {
            specUrl =
                    Contants.APIURL.GET_FAMILY_DATAS_LISTNEWSETBLOODOXYGEN.getUrl()
                            .replace("{count}", "1")
                            .replace("{f_id}", f_id)
                            .replace("{u_id}", u_id + "");
        }

        OkHttpUtils.get()
                .url(specUrl)
                .headers(entity.getHeader())
                .build()
                .execute(new com.ralbedor.healthserviceresident.http.JsonCallBack<ResponseEntity<ArrayList<BOData>>>
                        () {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        updateRecentMeasureResult(null);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BOData>> bDatas, RequestCall requestCall) {
                        // A successful but empty list hides the data card; an error flag or a null
                        // payload instead shows dashes through updateRecentMeasureResult(null).
                        if (bDatas.isOK() && bDatas.getRstData() != null) {
                            if (bDatas.getRstData().size() == 0) {
                                llty_data.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            } else {
                                updateRecentMeasureResult(bDatas.getRstData().get(0));
                            }
                        } else {
                            updateRecentMeasureResult(null);
                        }
                    }
                });
    }

    /**
     * Fills the latest-reading card; null shows "- -" placeholders for the time and value.
     */
    private void updateRecentMeasureResult(BOData bOData) {
        // A reply that comes after the screen was left is dropped.
        if (!isAdded()) {
            return;
        }
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        if (bOData == null) {

            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");
            tv_value.setText("- -");
        } else {
            // The heading reads manual when the trimmed data source is "自测", and device otherwise.
            tv_recentMeasureType.setText(bOData.getDataSourse().trim().equals("自测") ? "测量时间—手动"
                    : "测量时间—设备");
            tv_recentMeasureTime.setText(bOData.getTestTime());
            // Any nonzero rank turns the value red; rank 0 shows it in black.
            if (bOData.getRank() != 0) {
                tv_value.setTextColor(getResources().getColor(R.color.red_item));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.color_black_111111));
            }
            tv_value.setText("" + bOData.getBloodOxygenValue());
        }
    }

    /**
     * Builds the query range for the current tab. Day: from the chosen day to
     * getBackOrAddDate(day, 1). Week: from the week's start day to getBackOrAddDate(last day, 1).
     * Month: from the first day of the month to the first day of the next month. Then it updates
     * the date label and starts the request.
     */
    public void setInitLineChart() {
        String stringChooseDate = "";
        String fromTime = "";
        String toTime = "";
        switch (curTab) {
            case TAB_DAY:
                // Without a picked day, today's date is used.
                if (curDay == null)
                    stringChooseDate = sf_yyyyMMdd.format(new Date());
                else
                    stringChooseDate = curDay;
                fromTime = stringChooseDate;
                toTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(stringChooseDate), 1);
                formatter = "HH:mm";
                break;
            case TAB_WEEK:
                if (curWeek == null) {
                    stringChooseDate = sf_yyyyMMdd.format(new Date());
                } else {
                    stringChooseDate = curWeek;
                }

                Date date = DateUtil.stringToDateYYYYMMDD(stringChooseDate);
                formatter = "MM-dd HH:mm";
                fromTime = DateUtil.getStartDayOfWeekString(date);
                // The week label is set here, with "." instead of "-" inside each date and "-"
                // between the two ends; the day and month labels are set after the switch.
                tv_chooseDate.setText(fromTime.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(date).replace
                        ("-", "."));
                toTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(date)), 1);
                break;
            case TAB_MONTH:
                if (curMonth == null)
                    stringChooseDate = sf_yyyyMMdd.format(new Date());
                else
                    stringChooseDate = curMonth;
                Date date_new_month = DateUtil.stringToDateYYYYMMDD(stringChooseDate);
                formatter = "MM-dd HH:mm";
                fromTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(date_new_month));
                toTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(date_new_month));
                break;
        }
        // stringChooseDate is always yyyy-MM-dd here, so the split gives year, month and day in
        // s[0], s[1], s[2].
        String[] s = stringChooseDate.split("-");

        if (curTab == TAB_MONTH) {
            String data = s[0] + "年" + s[1] + "月";
            tv_chooseDate.setText(data);
        } else if (curTab == TAB_DAY) {
            String data = s[0] + "年" + s[1] + "月" + s[2] + "日";
            tv_chooseDate.setText(data);
        }

        // The range request runs for every tab, each time this method is called.
        GetBloodOxygenByTime(fromTime, toTime);
    }

    /**
     * Fetches all readings in [from, to) for the shown member and passes them to the chart pages
     * through HealthDataManager.
     */
    private void GetBloodOxygenByTime(String from, String to) {
        RequestEntity<String> entity = new RequestEntity<>();

        String specUrl;
        if (userName != null && memberName.equals(userName)) {
            specUrl = Contants.APIURL.GET_DATAS_LISTBLOODOXYGEN.getUrl()
                    .replace("{From}", from)
                    .replace("{To}", to);
        } else {
            specUrl =
                    Contants.APIURL.GET_FAMILY_DATAS_LISTBLOODOXYGEN.getUrl()
                            .replace("{From}", from)
                            .replace("{To}", to)
                            .replace("{f_id}", f_id)
                            .replace("{u_id}", u_id + "");
        }
        OkHttpUtils.get()
                .url(specUrl)
                .headers(entity.getHeader())
                .build()
                .execute(new com.ralbedor.healthserviceresident.http.JsonCallBack<ResponseEntity<ArrayList<BOData>>>
                        () {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                        // On failure the list is emptied and null is passed, so the chart pages
                        // get the same no-data signal as for an empty result.
                        list_Datas.clear();
                        HealthDataManager.getInstance().notifyBloodOxygenInfo(null, formatter);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BOData>> bDatas, RequestCall requestCall) {
                        list_Datas.clear();
                        if (bDatas.isOK() && bDatas.getRstData() != null) {
                            // Readings are added in the reverse of the order the server sent them.
                            list_Datas.addAll(FormatData(bDatas.getRstData()));
                        }
                        // An empty list is passed on as null, so listeners only need to handle one
                        // no-data case.
                        if (list_Datas.size() == 0) {
                            HealthDataManager.getInstance().notifyBloodOxygenInfo(null, formatter);
                        } else {
                            HealthDataManager.getInstance().notifyBloodOxygenInfo(list_Datas, formatter);
                        }

                    }
                });
    }

    /**
     * Reverses the given list in place and returns that same list.
     */
    private ArrayList<BOData> FormatData(ArrayList<BOData> tempDatas) {
        Collections.reverse(tempDatas);
        return tempDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callbacks registered in onCreate.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled child activity changes
        // nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                case ASK_DOCTOR:
                    // The chosen contact comes back as a serializable "contactData" extra; its IM
                    // id and the scroll view are passed to ScrollScreenShotAction.
                    DoctorsBean mContactData = (DoctorsBean) intent.getSerializableExtra("contactData");
                    if (mContactData != null) {
                        ScrollScreenShotAction action = new ScrollScreenShotAction(getActivity(),
                                rootView,
                                mContactData.getImId());
                        action.execute();

                    }
                    break;
                // Reloads both the latest reading and the current chart range after data is
                // loaded.
                case LOAD_MOREDATA:
                    GetNewestBloodOxygen();
                    setInitLineChart();
                    break;
                default:
                    break;
            }
        }
    }
}
