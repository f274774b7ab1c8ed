/*
 * Shows a person's blood sugar readings: the newest single reading at the top and a chart of
 * readings for a chosen day, week or month in a three-page pager of ChartBSFragment pages.
 * onCreate registers with the HealthDataManager singleton and builds the pages and adapter, which
 * onCreateView then attaches, so that order must hold; onDestroy unregisters. A family-member
 * change arriving through HealthDataManager stores the member's ids and reloads both the newest
 * reading and the chart. Each chart request picks a date range from the current tab and its saved
 * date, and its reply is handed with a time-label pattern to
 * HealthDataManager.notifyBloodSugarInfo. Input, ask-doctor and time-span editing are enabled only
 * while the shown member is the logged-in user.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.app.Activity;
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
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.InputBloodSugarActivity;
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
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class BloodSugarFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback{

    /**
     * Values stored in curTab; onPageSelected maps pager positions 0, 1 and 2 to these in that
     * order.
     */
    private static final int TAB_DAY = 100;
    private static final int TAB_WEEK = 101;
    private static final int TAB_MONTH = 102;

    /**
     * Tags set on the clickable views and read back in onClick; ASK_DOCTOR and INPUT_DATA are also
     * the request codes given to startActivityForResult, and LOAD_MOREDATA is handed to
     * LoadMoreDataActivity, so onActivityResult matches on these same numbers.
     */
    private static final int ASK_DOCTOR = 1;
    private static final int INPUT_DATA = 2;
    private static final int CHOOSE_DATE = 3;
    private static final int LOAD_MOREDATA = 4;
    private static final int MODIFY_SPAN = 5;

    /**
     * Chart pages built in parseIntent with indexes 0, 1 and 2, matching their pager positions for
     * day, week and month.
     */
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;

    private LinearLayout llty_data;
    private LinearLayout no_data_layout;
    private TextView tv_NoData;

    private TextView tv_askDocdor;
    private TextView tv_input;
    private TextView tv_recentMeasureType;
    private TextView tv_recentMeasureTime;
    private TextView tv_value;
    private TextView tv_testSpan;
    private TextView tv_chooseDate;

    private TabLayout tabLayout;
    private MyFragmentPageAdapter pagerAdapter;

    private ScrollView rootView;
    /**
     * Time-label pattern sent along with each chart reply; setInitLineChart rewrites it per tab
     * before every request ("HH:mm" for a day, "MM-dd HH:mm" for week and month), and the reply
     * callbacks read whatever value it holds when they run.
     */
    private String formatter = "MM-dd";

    /**
     * Last date picked for each tab as a yyyy-MM-dd string; null means today is used. curMonth
     * keeps the whole picked day although only its month is used, and curWeek keeps the start day
     * taken from the week picker.
     */
    private String curDay=null;
    private String curWeek=null;
    private String curMonth=null;

    /**
     * Row last chosen in the week picker, so the picker reopens at that row.
     */
    private int curWeekItemIndex=0;
    /**
     * Holds one of the TAB_ constants; being static, it is shared by every instance of this class.
     */
    public static int curTab=TAB_WEEK; //初始化显示为本周


    private CustomViewPager viewPager;
    /**
     * Produces and matches the yyyy-MM-dd strings that setInitLineChart splits on "-" and passes
     * to DateUtil.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Iterated in insertion order, so the titles stay in the order day, week, month.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private UserInfo userInfo;

    /**
     * Empty until resMemberInfo supplies a member; they fill the {f_id} and {u_id} placeholders of
     * the family URLs.
     */
    private String f_id = "";
    private String u_id = "";
    /**
     * When memberName equals userName the own-data endpoints are used and the controls stay
     * enabled; otherwise the family endpoints are used and the controls are disabled.
     */
    private String memberName = "";
    private String userName = "";

    /**
     * Reused by every chart request and cleared on each reply, so it only holds the latest range,
     * reversed from the order the server sent.
     */
    private ArrayList<BSData> list_Datas = new ArrayList<BSData>();
    /**
     * Null until a newest-reading reply holds at least one item; it is passed to the sugar picker
     * when the span view is clicked.
     */
    private BSData cur_bsData; //最新数据，用于修改测量时段

    /**
     * Gives other code access to the pager that hosts the three chart pages.
     */
    public CustomViewPager getDateViewPager(){
        return viewPager;
    }


    /**
     * Reads the session user and builds the pages and adapter without reading any intent; it must
     * run before initView, which sets this adapter on the pager.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userName = userInfo.getName();
            memberName = userInfo.getName();
        }

        // Each page gets this fragment and its own index.
        fragment1 = ChartBSFragment.newInstance(this, 0);
        fragment2 = ChartBSFragment.newInstance(this, 1);
        fragment3 = ChartBSFragment.newInstance(this, 2);
        titleFragmentMap.put("日", fragment1);
        titleFragmentMap.put("周", fragment2);
        titleFragmentMap.put("月", fragment3);

        pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().addLoadMoreDataCallback(this);
        parseIntent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept as a field because onActivityResult hands this scroll view to
        // ScrollScreenShotAction.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_blood_sugar, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // Both action buttons live in the same included layout and are told apart by item_title
        // and item_title_two.
        tv_askDocdor =  (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
        tv_input =  (TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);

        tv_askDocdor.setText("问医生");
        tv_input.setText("输血糖");
        tv_input.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.shuxueya,0,0);

        llty_data=(LinearLayout)rootView.findViewById(R.id.llty_data);
        no_data_layout=(LinearLayout)rootView.findViewById(R.id.no_data_layout);
        tv_NoData=(TextView)rootView.findViewById(R.id.empty_view);
        tv_NoData.setText(R.string.empty_BS);


        tv_recentMeasureType =(TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
        tv_recentMeasureTime =(TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
        tv_value=(TextView)rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
        tv_testSpan=(TextView)rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);

        tv_chooseDate =(TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);

        // onClick tells these four views apart only by these tags.
        tv_askDocdor.setTag(ASK_DOCTOR);
        tv_input.setTag(INPUT_DATA);
        tv_chooseDate.setTag(CHOOSE_DATE);
        tv_testSpan.setTag(MODIFY_SPAN);

        tv_askDocdor.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);
        tv_testSpan.setOnClickListener(this);


        viewPager.setAdapter(pagerAdapter);
        // The page is set before the listener is added, so onPageSelected does not run for this
        // first selection, and curTab is set to TAB_WEEK here to match.
        viewPager.setCurrentItem(1); //默认显示周
        curTab = TAB_WEEK;
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // Posting defers the work until after layout, when the tab views exist; resetHeight(1) is
        // asked for the week page selected above.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(getContext(), tabLayout, 20, 20);
                //初始化时
                viewPager.resetHeight(1);
            }
        });

    }

    @Override
    public void resMemberInfo(String u_id, String f_id, String name) {
        if(!getUserVisibleHint())
            return;
        this.u_id = u_id;
        this.f_id = f_id;
        memberName = name;

        // If any of the three values is empty, the name falls back to the session user's, so the
        // own-data URLs and enabled controls are used.
        if(TextUtils.isEmpty(f_id)||TextUtils.isEmpty(u_id)||TextUtils.isEmpty(memberName))
           memberName=userInfo.getName();

        // For the user's own data the three controls are enabled with normal colours and icons;
        // for any other member they are disabled and shown in gray.
        if (memberName.equals(userName)) {
            tv_testSpan.setEnabled(true);
            tv_askDocdor.setEnabled(true);
            tv_input.setEnabled(true);

            tv_testSpan.setTextColor(getResources().getColor(R.color.color_black_111111));
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ask_doctor,0,0);
            tv_input.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.shuxueya,0,0);

        } else {
            tv_testSpan.setEnabled(false);
            tv_askDocdor.setEnabled(false);
            tv_input.setEnabled(false);

            tv_testSpan.setTextColor(getResources().getColor(R.color.color_gray_b2b2b2));
            tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ask_doctor_gray,0,0);
            tv_input.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.shuxueya_gray,0,0);
        }

        // Both requests build their URLs from the u_id and f_id just stored.
        GetNewestBloodSugar();
        setInitLineChart();
    }

    @Override
    public void callLoadMoreActivity() {
        if(!getUserVisibleHint())
            return;
        LoadMoreDataActivity.fragmentStartForResult(this, 1001,u_id, f_id, memberName, LOAD_MOREDATA);
    }


    @Override
    public void onClick(View v) {
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {

            case ASK_DOCTOR:
                Intent intent_contact = new Intent(getActivity(), ContactsAcitivity.class);
                startActivityForResult(intent_contact, ASK_DOCTOR);
                break;

            case INPUT_DATA:
                Intent intent_input = new Intent(getActivity(), InputBloodSugarActivity.class);
                startActivityForResult(intent_input, INPUT_DATA);
                break;

            case CHOOSE_DATE:
                // The week tab opens the week picker; the day and month tabs share the date
                // picker, which hides its day column for the month tab.
                if (curTab == TAB_WEEK)
                    showWeekPickerPopWindow();
                else
                    showDatePickerPopWindow();

                break;

            case MODIFY_SPAN:
                // The picker gets the clicked view and the newest reading, and
                // modifyTestSpanCallback reloads the newest reading when the change succeeds.
                HealthDataManager.getInstance().showSugarPickerPopWindow(getActivity(),(TextView)v,cur_bsData,modifyTestSpanCallback);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Also runs when the user swipes; after resizing the pager and mapping the position to a tab,
     * the chart is reloaded for that tab's saved date.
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

    private DatePicker datePicker;

    /**
     * Opens at the saved date for the month tab or the day tab, or at today when none is saved.
     */
    private void showDatePickerPopWindow() {

        String time;
        if (curTab == TAB_MONTH) {
            if (curMonth == null) {
                time = DateUtil.getNowDateYYYYMMDDString();
            } else {
                time = curMonth;
            }
        } else {
            if (curDay == null) {
                time = DateUtil.getNowDateYYYYMMDDString();
            } else {
                time = curDay;
            }

        }

        datePicker = new DatePicker(getActivity(), time);

        if (curTab == TAB_MONTH)
            datePicker.setDayVisibility(false);
        else
            datePicker.setDayVisibility(true);

        // On confirm, the picked day is stored as yyyy-MM-dd in the current tab's field and the
        // chart is reloaded.
        datePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.dismiss();
                datePicker.backgroundAlpha(1f);

                if (curTab == TAB_MONTH) {
                    curMonth = sf_yyyyMMdd.format(datePicker.getPickedCalendar().getTime());
                } else {
                    curDay = sf_yyyyMMdd.format(datePicker.getPickedCalendar().getTime());
                }
                setInitLineChart();
            }
        });


        // Shown at the bottom of the activity's window.
        datePicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private WeekPicker weekPicker;

    private void showWeekPickerPopWindow() {
       // Reopens at the row chosen last time.
       weekPicker=new WeekPicker(getActivity(),curWeekItemIndex);
       weekPicker.setSubmitListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               weekPicker.dismiss();
               weekPicker.backgroundAlpha(1f);

               curWeekItemIndex=weekPicker.getCurrentItem();

               // For an interval text of the form yyyy.MM.dd——yyyy.MM.dd, the part before the
               // separator becomes yyyy-MM-dd; setInitLineChart later derives the week's start and
               // end from it through DateUtil.
               String week=weekPicker.getWeekInterval();
               String startDay= week.trim().split("——")[0].replace(".","-");

               curWeek=startDay;
               setInitLineChart();
           }
       });

       weekPicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * @Description 获取最新血糖数据
     */
    private void GetNewestBloodSugar() {

        // Asks for one reading ({Count} set to 1), using the own-data URL or the family URL filled
        // with f_id and u_id, by the same rule as GetBloodSugarByTime.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String URL;

        if (userName != null && memberName.equals(userName))
            URL = Contants.APIURL.GET_DATAS_LISTNEWESTBSS.getUrl().replace("{Count}", "1");
        else
            URL = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTBSS.getUrl().replace("{Count}", "1")
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "");

        ((GetBuilder) OkHttpUtils.get().url(URL)).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                updateRecentMeasureResult(null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BSData>> data, RequestCall requestCall) {

                // An empty list hides the data block and shows the empty message; a non-empty list
                // keeps its first item as cur_bsData and shows it; a failed reply shows the
                // placeholders.
                if (data.isOK()&& data.getRstData()!=null) {

                    if (data.getRstData().size()==0) {
                        llty_data.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        cur_bsData=data.getRstData().get(0);
                        updateRecentMeasureResult(cur_bsData);
                    }

                } else { //如果获取最新数据失败
                    updateRecentMeasureResult(null);
                }
            }
        });
    }

    /**
     * @Description 更新最新血糖数据
     */
    private void updateRecentMeasureResult(BSData bsData) {
        // A reply that comes after the screen was left is dropped.
        if (!isAdded()) {
            return;
        }

        // Every call, including null, shows the data block, so an error shows dashes rather than
        // the empty message.
        llty_data.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);


        // The resource text holds placeholders value1, value2 and value3, replaced by label, value
        // and unit, and the result is rendered as HTML.
        String defaultValue = getResources().getString(R.string.measure_bs_normal_value);
        if(bsData==null){
            tv_recentMeasureType.setText("测量时间");
            tv_recentMeasureTime.setText("- -");

            defaultValue = defaultValue.replace("value1", "血糖值").replace("value2", "- -").replace("value3", "mmol/L");
            tv_value.setText(Html.fromHtml(defaultValue));

            tv_testSpan.setText("- -");

        }else{
            // A source of "自测" gives the manual label; any other source gives the device label.
            tv_recentMeasureType.setText(bsData.getSource().trim().equals("自测") ? "测量时间—手动" : "测量时间—设备");
            tv_recentMeasureTime.setText(bsData.getTestTime());

            // Any rank other than "0" switches to the abnormal template before the placeholders
            // are filled.
            if (!bsData.getBSRank().trim().equals("0"))
                defaultValue = getResources().getString(R.string.measure_bs_abnormal_value);

            // Below, a null span shows the random-span string instead.
            defaultValue = defaultValue.replace("value1", "血糖值").replace("value2", "" + bsData.getBs()).replace("value3", "mmol/L");
            tv_value.setText(Html.fromHtml(defaultValue));

            //测量时段
            tv_testSpan.setText(bsData.getTestSpan() ==null? getString(R.string.random):bsData.getTestSpan());
        }

    }

    /**
     * @Description 设置血糖数据图表
     */
    public void setInitLineChart() {

        String lastData = "";
        Date startTimeDate;
        String startTime = "";
        String endTime = "";
        switch (curTab) {
            case TAB_DAY:
                if (curDay == null)
                    lastData = sf_yyyyMMdd.format(new Date());
                else
                    lastData = curDay;

                startTimeDate = DateUtil.stringToDateYYYYMMDD(lastData);
                formatter = "HH:mm";
                startTime=lastData;
                endTime=DateUtil.getBackOrAddDate(startTimeDate, 1);
                break;
            case TAB_WEEK:

                if (curWeek == null)
                    lastData = sf_yyyyMMdd.format(new Date());

                else
                    lastData = curWeek;

                startTimeDate = DateUtil.stringToDateYYYYMMDD(lastData);

                formatter = "MM-dd HH:mm";
                startTime = DateUtil.getStartDayOfWeekString(startTimeDate);
                // The week label is set here because the label block below only covers the day and
                // month tabs.
                tv_chooseDate.setText(startTime.replace("-", ".") + "-" + DateUtil.getLastDayOfWeek(startTimeDate).replace("-", "."));

                endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(startTimeDate)), 1);
                break;
            case TAB_MONTH:

                if (curMonth == null)
                    lastData = sf_yyyyMMdd.format(new Date());
                else
                    lastData = curMonth;

                startTimeDate = DateUtil.stringToDateYYYYMMDD(lastData);

                formatter = "MM-dd HH:mm";
                startTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(startTimeDate));
                endTime = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(startTimeDate));
                break;
        }

        //设置时间选择器显示日期
        String[] ds = lastData.split("-");
        if (curTab == TAB_MONTH) {
            String str = ds[0] + "年" + ds[1] + "月";
            tv_chooseDate.setText(str);
        } else if (curTab == TAB_DAY) {
            String str = ds[0] + "年" + ds[1] + "月" + ds[2] + "日";
            tv_chooseDate.setText(str);
        }

        // Each call sends a new request whose reply replaces list_Datas.
        GetBloodSugarByTime(startTime, endTime);

    }

    /**
     * @Description 连接后台获取血糖数据
     * @param startTime-开始时间
     * @param endTime-结束时间
     */
    private void GetBloodSugarByTime(String startTime, String endTime) {

        // The request carries the headers of a fresh RequestEntity.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String GET_DATAS_LISTBSS_URL;

        // {From} and {To} take the range from setInitLineChart; the family URL also takes f_id and
        // u_id.
        if (userName != null && memberName.equals(userName))
            GET_DATAS_LISTBSS_URL = Contants.APIURL.GET_DATAS_LISTBSS.getUrl().replace("{From}", startTime).replace("{To}", endTime);
        else
            GET_DATAS_LISTBSS_URL = Contants.APIURL.GET_FAMILY_DATAS_LISTBSS.getUrl().replace("{From}", startTime).replace("{To}", endTime)
                    .replace("{f_id}", f_id)
                    .replace("{u_id}", u_id + "");

        ((GetBuilder) OkHttpUtils.get().url(GET_DATAS_LISTBSS_URL)).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                // On error the list is emptied and null is sent, so listeners get no data for this
                // range.
                list_Datas.clear();
                HealthDataManager.getInstance().notifyBloodSugarInfo(null, formatter);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BSData>> data, RequestCall requestCall) {

                // Clearing first means a failed or empty reply leaves nothing from the previous
                // range, and null rather than an empty list is sent in that case.
                list_Datas.clear();
                if (data.isOK()&& data.getRstData()!=null) {
                    list_Datas.addAll(FormatData(data.getRstData()));
                }

                if (list_Datas.size()==0) {
                    HealthDataManager.getInstance().notifyBloodSugarInfo(null, formatter);
                } else {
                    HealthDataManager.getInstance().notifyBloodSugarInfo(list_Datas, formatter);
                }
            }
        });
    }


    /**
     * @param tempDatas
     * @Description 格式化后台返回的数据，转为倒序
     */
    private ArrayList<BSData> FormatData(ArrayList<BSData> tempDatas) {
        // Reverses in place and returns the same list, so the server's list object is changed.
        Collections.reverse(tempDatas);
        return tempDatas;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        HealthDataManager.getInstance().removeChangeFamilyMemberCallback(this);
        HealthDataManager.getInstance().removeLoadMoreDataCallback(this);
    }

    /**
     * Reloads only the newest reading after the time span is changed; the chart is not requested
     * again.
     */
    private HealthDataManager.ModifyTestSpanCallback modifyTestSpanCallback=new HealthDataManager.ModifyTestSpanCallback() {

        @Override
        public void callback(boolean result) {
            if(result){
                GetNewestBloodSugar();
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode!=Activity.RESULT_CANCELED){
            switch (requestCode){

                //问医生
                case ASK_DOCTOR:
                    // When a contact comes back, a ScrollScreenShotAction is built with the
                    // activity, the scroll view and the contact's IM id, and executed.
                    DoctorsBean mContactData = (DoctorsBean) intent.getSerializableExtra("contactData");
                    if (mContactData != null) {
                        ScrollScreenShotAction action = new ScrollScreenShotAction(getActivity(), rootView, mContactData.getImId());
                        action.execute();
                        break;
                    }
                    break;

                //输血糖 加载更多
                case INPUT_DATA:
                // After new input or the load-more screen, both the newest reading and the current
                // chart range are requested again.
                case LOAD_MOREDATA:
                    GetNewestBloodSugar();
                    setInitLineChart();
                    break;

            }
        }
    }

}
