/*
 * Shows heart-sound noise readings for the signed-in user or a chosen family member: a summary of
 * the newest measurement plus a day/week/month chart in a tabbed pager. Tab changes, date picks,
 * member changes and returns from other screens all end in setInitLineChart. That method turns the
 * current tab and chosen date into a from/to range and fetches readings for it. The fetched list
 * is handed, with a time-label pattern, to HealthDataManager for the chart fragments to draw.
 * Member identity (u_id, f_id, memberName) is shared state that decides whether the user's own
 * endpoints or the family-member endpoints are called.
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
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class HeartSpectrumFragment extends BasePagerFragment
		implements ViewPager.OnPageChangeListener,View.OnClickListener, HealthDataManager.ChangeFamilyMemberCallback, HealthDataManager.LoadMoreDataCallback {
	
	/**
	 * Request codes and view tags: ASK_DOCTOR and CHOOSE_DATE are set as click tags in initView
	 * and switched on in onClick, and ASK_DOCTOR and LOAD_MOREDATA come back as request codes in
	 * onActivityResult.
	 */
	private static final int ASK_DOCTOR = 1;
	private static final int INPUT_DATA = 2;
	private static final int CHOOSE_DATE = 3;
	private static final int LOAD_MOREDATA = 4;

	/**
	 * Tab identifiers; setInitLineChart switches on the literal values 100, 101 and 102, so these
	 * numbers must stay in step with it.
	 */
	private static final int TAB_DAY = 100;
	private static final int TAB_WEEK = 101;
	private static final int TAB_MONTH = 102;
	/**
	 * Static, so every instance of this class reads and writes the same current tab; it starts on
	 * week to match pager page 1.
	 */
	public static int curTab = TAB_WEEK;
	/**
	 * One shared formatter for the yyyy-MM-dd strings stored in curDay, curWeek and curMonth and
	 * sent as range bounds.
	 */
	private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

	private ScrollView rootView;
	/**
	 * Time-label pattern for the chart, rewritten by setInitLineChart for each tab and read later
	 * by the network callbacks when they run.
	 */
	private String formatter="MM-dd";

	private TabLayout tabLayout;
	private CustomViewPager viewPager;
	private MyFragmentPageAdapter pagerAdapter;
	private TextView tv_askDocdor, tv_input;
	private TextView tv_coronaryArteryNoise, tv_heartRateNoise, tv_valveNoise;
	private TextView tv_NoData;
	private LinearLayout llty_data;
	private LinearLayout no_data_layout;
	private TextView tv_recentMeasureType, tv_recentMeasureTime;
	private TextView tv_chooseDate;

	private Fragment fragment1, fragment2, fragment3;

	/**
	 * Null means no date has been picked for that tab yet, so today is used; once set, each holds
	 * a full yyyy-MM-dd date, including curMonth.
	 */
	private String curDay = null,  curWeek = null,  curMonth = null;
	/**
	 * Wheel position of the last chosen week, passed back to WeekPicker so it reopens on the same
	 * item.
	 */
	private int curWeekItemIndex = 0;

	/**
	 * LinkedHashMap keeps the day, week, month insertion order; onPageSelected treats pager
	 * positions 0, 1, 2 in that same order.
	 */
	private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<String, Fragment>();

	private UserInfo userInfo;
	/**
	 * Empty ids mean no family member is chosen; resMemberInfo then falls back to the signed-in
	 * user's name.
	 */
	private String f_id = "";
	private String u_id = "";
	private String memberName = "";
	private String userName = "";

	/**
	 * A single list reused for every range fetch: it is cleared and refilled in each callback, and
	 * this same instance is what gets passed to HealthDataManager.
	 */
	private ArrayList<NoiseData> list_Datas=new ArrayList<NoiseData>();

	public CustomViewPager getDateViewPager() {
		return viewPager;
	}

	/**
	 * Must run before onCreateView, because initView hands pagerAdapter to the ViewPager. Both
	 * names start as the signed-in user's, so the user's own endpoints are chosen until a member
	 * is picked.
	 */
	private void parseIntent(){
		userInfo = UserSession.getInstance().getUserInfo();
		if(userInfo!=null){
			userName=userInfo.getName();
			memberName=userInfo.getName();
		}

		fragment1=ChartNoiseFragment.newInstance(this,0);
		fragment2=ChartNoiseFragment.newInstance(this,1);
		fragment3=ChartNoiseFragment.newInstance(this,2);

		titleFragmentMap.put("日", fragment1);
		titleFragmentMap.put("周", fragment2);
		titleFragmentMap.put("月", fragment3);
		pagerAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), titleFragmentMap);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so the manager can call resMemberInfo and
		// callLoadMoreActivity for the whole fragment lifetime.
		HealthDataManager.getInstance().addChangeFamilyMemberCallback(this);
		HealthDataManager.getInstance().addLoadMoreDataCallback(this);
		parseIntent();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ScrollView) inflater.inflate(R.layout.fragment_heart_spectrum, container, false);
		ButterKnife.bind(this, rootView);
		initView();
		return rootView;
	}
	
	private void initView() {
		// The ask-doctor block is a shared item layout; only its first title is used, and its
		// second title is hidden.
		tv_askDocdor=(TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title);
		tv_input=(TextView) rootView.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two);
		tv_askDocdor.setText("问医生");
		tv_input.setVisibility(View.GONE);

		llty_data=(LinearLayout) rootView.findViewById(R.id.llty_data);
		no_data_layout=(LinearLayout) rootView.findViewById(R.id.no_data_layout);
		tv_NoData=(TextView) rootView.findViewById(R.id.empty_view);
		tv_NoData.setText(R.string.empty_Noise);
		
		tv_recentMeasureType=(TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_type);
		tv_recentMeasureTime=(TextView) rootView.findViewById(R.id.measure_type_layout).findViewById(R.id.item_time);
		tv_heartRateNoise=(TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives1);
		tv_valveNoise=(TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives2);
		tv_coronaryArteryNoise=(TextView) rootView.findViewById(R.id.newest_data_layout).findViewById(R.id.tv_my_archives3);

		tv_chooseDate = (TextView) rootView.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);

		tabLayout = (TabLayout) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.sliding_tabs);
		viewPager = (CustomViewPager) rootView.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);


		tv_askDocdor.setTag(ASK_DOCTOR);
		tv_chooseDate.setTag(CHOOSE_DATE);
		tv_askDocdor.setOnClickListener(this);
		tv_chooseDate.setOnClickListener(this);

		viewPager.setAdapter(pagerAdapter);
		// Opens on the week page; curTab is set to match here, not left to a page-selected event.
		viewPager.setCurrentItem(1);
		curTab = TAB_WEEK;
		viewPager.addOnPageChangeListener(this);
		tabLayout.setupWithViewPager(viewPager);

		// Posting defers this until TabLayout has been laid out, so the 20/20 indicator widths and
		// the week page height take effect.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				//需在TabLayout布局完成之后设置，否则写的固定宽度值可能无效
				TabLayoutUtil.setUpIndicatorWidth(getContext(),tabLayout,20,20);
				viewPager.resetHeight(1);
			}
		});
	}
	

	@Override
	public void resMemberInfo(String u_id, String f_id, String name) {
		// Only the visible fragment reacts, since the manager calls every registered callback.
		if (getUserVisibleHint()) {
			this.u_id = u_id;
			this.f_id = f_id;
			this.memberName = name;
			// If any of the ids or the name is empty, the user's own name is restored, so the
			// own-data URLs are chosen later.
			if(TextUtils.isEmpty(f_id)||TextUtils.isEmpty(u_id)||TextUtils.isEmpty(memberName)){
				memberName=userInfo.getName();
			}
			// Members are told apart by name: asking a doctor is enabled only when the shown data
			// is the user's own.
			if (memberName.equals(userName)) {
				tv_askDocdor.setEnabled(true);
				tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor, 0, 0);
			} else {
				tv_askDocdor.setEnabled(false);
				tv_askDocdor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ask_doctor_gray, 0, 0);
			}
			// Refreshes both the newest-reading summary and the chart for the new member.
			GetNewestHeartSpectrum();
			setInitLineChart();
		}
	}

	@Override
	public void callLoadMoreActivity() {
		if (getUserVisibleHint()) {
			// Request code LOAD_MOREDATA brings the result back to onActivityResult, which
			// refetches both views.
			LoadMoreDataActivity.fragmentStartForResult(this, 1005, u_id, f_id, memberName, LOAD_MOREDATA);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The tag is parsed back to an int, so each clickable view must carry one of the numeric
		// tags set in initView.
		int tag = Integer.parseInt(v.getTag().toString());
		switch (tag) {
		case ASK_DOCTOR:
			Intent intent = new Intent(getActivity(), ContactsAcitivity.class);
			startActivityForResult(intent, ASK_DOCTOR);
			break;
		
		case CHOOSE_DATE:
			// The week tab uses its own week picker; day and month share the date picker, which
			// hides the day column for month.
			if(curTab==TAB_WEEK){
				showWeekPickerPopWindow();
			}else{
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
		// Resizes the pager to the selected page, then maps position 0, 1, 2 to TAB_DAY, TAB_WEEK,
		// TAB_MONTH and reloads the chart for that tab.
		viewPager.resetHeight(position);
		switch (position){
			case 0:
				curTab=TAB_DAY;
				break;
			case 1:
				curTab=TAB_WEEK;
				break;
			case 2:
				curTab=TAB_MONTH;
				break;
		}
		setInitLineChart();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void showDatePickerPopWindow(){
		String str=null;
		// The picker opens on the date last chosen for this tab, or on today if none has been
		// chosen.
		if(curTab==TAB_MONTH){
			if(curMonth==null){
				str= DateUtil.getNowDateYYYYMMDDString();
			}else{
				str=curMonth;
			}
		}else{
			if(curDay==null){
				str= DateUtil.getNowDateYYYYMMDDString();
			}else{
				str=curDay;
			}
		}
		final DatePicker picker=new DatePicker(getActivity(),str);
		if(curTab==TAB_MONTH){
			picker.setDayVisibility(false);
		}else{
			picker.setDayVisibility(true);
		}
		picker.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
				picker.backgroundAlpha(1f);

				if(curTab==TAB_MONTH){
					// Month mode still stores a full yyyy-MM-dd date; setInitLineChart works out
					// the month's bounds from it.
					curMonth=sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
				}else{
					curDay=sf_yyyyMMdd.format(picker.getPickedCalendar().getTime());
				}
				setInitLineChart();
			}
		});
		picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private void showWeekPickerPopWindow(){
		final WeekPicker picker=new WeekPicker(getActivity(),curWeekItemIndex);
		picker.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
				picker.backgroundAlpha(1f);
				curWeekItemIndex=picker.getCurrentItem();
				// Keeps only the part before the double-dash separator (the week start) and turns
				// its dots into hyphens, giving the yyyy-MM-dd form that setInitLineChart parses.
				String startTime=picker.getWeekInterval().trim().split("——")[0].replace(".","-");
				curWeek=startTime;
				setInitLineChart();
			}
		});

		picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	private void GetNewestHeartSpectrum() {
		RequestEntity<String> entity = new RequestEntity<String>();
		String url;
		// Same own-versus-family choice as in GetHeartSpectrumByTime; {count} is set to 1, so only
		// the newest record is asked for.
		if (userName != null && memberName.equals(userName)) {
			url = Contants.APIURL.GET_DATAS_LISTNEWESTHEARTSPECTRUM.getUrl().replace("{count}", "1");
		} else {
			url = Contants.APIURL.GET_FAMILY_DATAS_LISTNEWESTHEARTSPECTRUM.getUrl().replace("{count}", "1")
					.replace("{f_id}", f_id)
					.replace("{u_id}", u_id+"");
		}

		OkHttpUtils.get().url(url).headers(entity.getHeader()).build()
		.execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {

			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
				updateRecentMeasureResult(null);
			}

			@Override
			public void onResponse(ResponseEntity<ArrayList<NoiseData>> data, RequestCall requestCall) {
				// An empty list hides the data block and shows the empty-state view; a failed or
				// null reply instead shows the data block with dashes through
				// updateRecentMeasureResult(null).
				if (data.isOK() && data.getRstData()!=null) {
					if(data.getRstData().size()==0){
						llty_data.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
					}else{
						updateRecentMeasureResult(data.getRstData().get(0));	
					}
				} else {
					updateRecentMeasureResult(null);
				}
			}
		});
	}

	/**
	 * Fills three noise rows from one HTML template each: value1 becomes the row label and value2
	 * the reading. A null reading shows dashes and no source.
	 */
	private void updateRecentMeasureResult(NoiseData noiseData){
		// A reply that comes after the screen was left is dropped.
		if (!isAdded()) {
			return;
		}
		llty_data.setVisibility(View.VISIBLE);
		no_data_layout.setVisibility(View.GONE);
		// Every row starts on the normal template and switches to the abnormal one below only when
		// its rank is nonzero. For example, rank1 = 2 and ranks 2 and 3 = 0 mark only the
		// heart-rate row.
		String heartRateNoise=getResources().getString(R.string.measure_noise_normal_value);
		String valveNoise= getResources().getString(R.string.measure_noise_normal_value);
		String coronaryArteryNoise= getResources().getString(R.string.measure_noise_normal_value);
		if(noiseData==null){
			tv_recentMeasureType.setText("测量时间");
			tv_recentMeasureTime.setText("- -");

			heartRateNoise = heartRateNoise.replace("value1", "心率噪点").replace("value2", "- -");
			tv_heartRateNoise.setText(Html.fromHtml(heartRateNoise));

			valveNoise = valveNoise.replace("value1", "瓣膜噪点").replace("value2", "- -");
			tv_valveNoise.setText(Html.fromHtml(valveNoise));

			coronaryArteryNoise= coronaryArteryNoise.replace("value1", "冠状动脉").replace("value2", "- -");
			tv_coronaryArteryNoise.setText(Html.fromHtml(coronaryArteryNoise));
		}else {
			// The source text is trimmed before comparison, so padded values still match the
			// self-test label.
			tv_recentMeasureType.setText(noiseData.getDataSourse().trim().equals("自测")?"测量时间—手动":"测量时间—设备");
			tv_recentMeasureTime.setText(noiseData.getTestTime());

			if(noiseData.getRank1()!=0){
				heartRateNoise=getResources().getString(R.string.measure_noise_abnormal_value);
			}

			if(noiseData.getRank2()!=0){
				valveNoise=getResources().getString(R.string.measure_noise_abnormal_value);
			}

			if(noiseData.getRank3()!=0){
				coronaryArteryNoise=getResources().getString(R.string.measure_noise_abnormal_value);
			}

			heartRateNoise = heartRateNoise.replace("value1", "心率噪点").replace("value2", noiseData.getHeartRateNoise()+"");
			tv_heartRateNoise.setText(Html.fromHtml(heartRateNoise));

			valveNoise = valveNoise.replace("value1", "瓣膜噪点").replace("value2", noiseData.getValveNoise()+"");
			tv_valveNoise.setText(Html.fromHtml(valveNoise));

			coronaryArteryNoise= coronaryArteryNoise.replace("value1", "冠状动脉").replace("value2", noiseData.getCoronaryArteryNoise()+"");
			tv_coronaryArteryNoise.setText(Html.fromHtml(coronaryArteryNoise));
		}
	}

	/**
	 * Builds a [fromDate, toDate) range for the current tab. Day runs from the chosen day to the
	 * result of getBackOrAddDate with 1. Week runs from the week's start day to the day after its
	 * last day. Month runs from the first day of the month to the first day of the next month. It
	 * then fetches readings for that range.
	 */
	public void setInitLineChart() {
		String dateStr = "";
		String fromDate="", toDate="";

		switch (curTab) {
			case 100:
				if (curDay == null) {
					dateStr = sf_yyyyMMdd.format(new Date());
				} else {
					dateStr = curDay;
				}

				Date date = DateUtil.stringToDateYYYYMMDD(dateStr);
				// Day view labels points by time only; week and month also show the date.
				formatter = "HH:mm";

				fromDate =  dateStr ;
				toDate = DateUtil.getBackOrAddDate(date, 1);

				break;
			case 101:
				if (curWeek == null) {
					dateStr = sf_yyyyMMdd.format(new Date());
				} else {
					dateStr = curWeek;
				}
				Date date2 = DateUtil.stringToDateYYYYMMDD(dateStr);
				formatter = "MM-dd HH:mm";

				fromDate =  DateUtil.getStartDayOfWeekString(date2);
				// The week label is set here as dotted start and end days; day and month labels
				// are built from dateStr after the switch.
				tv_chooseDate.setText(fromDate.replace("-",".")+"-"+DateUtil.getLastDayOfWeek(date2).replace("-","."));

				toDate =  DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(DateUtil.getLastDayOfWeek(date2)),1);

				break;
			case 102:
				if (curMonth == null) {
					dateStr = sf_yyyyMMdd.format(new Date());
				} else {
					dateStr = curMonth;
				}
				Date date3 = DateUtil.stringToDateYYYYMMDD(dateStr);
				formatter = "MM-dd HH:mm";
				fromDate =  sf_yyyyMMdd.format(DateUtil.getStartDayOfMonth(date3));
				toDate = sf_yyyyMMdd.format(DateUtil.getStartDayOfNextMonth(date3));

				break;

		}

		// dateStr is yyyy-MM-dd, so ss holds year, month and day in that order; month shows the
		// first two and day all three.
		String[] ss=dateStr.split("-");
		if(curTab==TAB_MONTH){
			String str=ss[0]+"年"+ss[1]+"月";
			tv_chooseDate.setText(str);
		}else if(curTab==TAB_DAY){
			String str=ss[0]+"年"+ss[1]+"月"+ss[2]+"日";
			tv_chooseDate.setText(str);
		}
		 GetHeartSpectrumByTime(fromDate,toDate);
	}


	private void GetHeartSpectrumByTime(String strFromTime, String strToTime) {
		RequestEntity<String> entity = new RequestEntity<String>();
		String url;
		// The own endpoint needs only the range; the family endpoint also gets f_id and u_id
		// substituted.
		if (userName != null && memberName.equals(userName)) {
			url = Contants.APIURL.GET_DATAS_LISTHEARTSPECTRUM.getUrl().replace("{From}", strFromTime)
					.replace("{To}", strToTime);
		} else {
			url = Contants.APIURL.GET_FAMILY_DATAS_LLISTHEARTSPECTRUM.getUrl().replace("{From}", strFromTime)
					.replace("{To}", strToTime)
					.replace("{f_id}", f_id)
					.replace("{u_id}", u_id+"");
		}

		OkHttpUtils.get().url(url).headers(entity.getHeader()).build()
		.execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {

			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
				// On failure the chart is cleared by sending null with the current formatter.
				list_Datas.clear();
				HealthDataManager.getInstance().notifyHeartSpectrumInfo(null, formatter);
			}

			@Override
			public void onResponse(ResponseEntity<ArrayList<NoiseData>> data, RequestCall requestCall) {
				list_Datas.clear();
				if (data.isOK() && data.getRstData()!=null) {
					// A non-OK reply leaves the list empty, so it takes the same null path as an
					// empty result.
					list_Datas.addAll(FormatData(data.getRstData()));
				}
				
				if(list_Datas.size()==0){
					HealthDataManager.getInstance().notifyHeartSpectrumInfo(null,formatter);
				}else{
					HealthDataManager.getInstance().notifyHeartSpectrumInfo(list_Datas,formatter);
				}
			}
		});
	}
	
	/**
	 * Reverses the server's order in place and returns the same list object.
	 */
	private ArrayList<NoiseData> FormatData(ArrayList<NoiseData> tempDatas) {
		Collections.reverse(tempDatas);
		return  tempDatas;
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
		// Result code 0 is Activity.RESULT_CANCELED, so a cancelled screen changes nothing.
		if(resultCode==0){
			return;
		}

		switch (requestCode) {
		case ASK_DOCTOR:
			DoctorsBean mContactData = (DoctorsBean) intent.getSerializableExtra("contactData");
			if(mContactData != null) {
				// Takes a screenshot of the whole scrolling root view and sends it to the chosen
				// doctor's IM id.
				ScrollScreenShotAction action = new ScrollScreenShotAction(getActivity(), rootView, mContactData.getImId());
				action.execute();
			}
			break;
		case LOAD_MOREDATA:
			// After the load-more screen returns, both the newest summary and the current chart
			// range are fetched again.
			GetNewestHeartSpectrum();
			setInitLineChart();
			break;
		}
	}

}
