/*
 * Shows the doctors of one sub-department in two fragment tabs, booking by doctor and booking by
 * date, and loads their schedules on request. parseIntent works out the bookable date window from
 * the hospital, the fragments are created from it, and the activity registers with the
 * AppointDataManager singleton as a GetDoctorsCallback. Each callGetDoctors builds a request for
 * the whole window or for one day, posts it, and passes the result list, or null on failure, back
 * out through notifyProcessDoctors. The registration is removed in onDestroy.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.CommonActivity;
import com.ralbedor.healthserviceresident.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.appointment.ScheduleByDateFragment;
import com.ralbedor.healthserviceresident.fragment.appointment.ScheduleDoctorListFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.TabLayoutUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.GetDoctorParams;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDepartment;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDoctor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 根据科室选择医生
 * 需要选中医生的哪几个时间，就只需要修改params里的startTime和endTime即可。
 */
public class AppointmentDoctorListActivity extends CommonActivity implements AppointDataManager.GetDoctorsCallback {
	@BindView(R.id.sliding_tabs)
	TabLayout tabLayout;
	@BindView(R.id.viewpager)
	ViewPager viewPager;

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	private LinkedHashMap<String,Fragment> titleFragmentMap = new LinkedHashMap<>();
	private MyFragmentPageAdapter pagerAdapter;
	private Fragment scheduleDoctorListFragment;
	private Fragment scheduleByDateFragment;//按日期预约

	private HospitalBean hospitalBean;//医院的对象
	private String startTime;
	private String endTime;
	private ScheduleDepartment.SubDepartment subDepartment;


	/**
	 * Extra keys "data" and "account" must match those read in parseIntent.
	 */
	public static void startActivity(Context context,  HospitalBean hospitalBean, ScheduleDepartment.SubDepartment subDepartment) {
		Intent intent = new Intent(context,
				AppointmentDoctorListActivity.class);
		intent.putExtra("data", hospitalBean);
		intent.putExtra("account", subDepartment);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_doctor_list);
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		// Runs before initPagerAdapter because the fragments are created from startTime and the
		// hospital's booking days.
		parseIntent();
		initPagerAdapter();
		// Registration is matched by removeGetDoctorsCallback in onDestroy, so the singleton drops
		// this activity when it is destroyed.
		AppointDataManager.getInstance().addGetDoctorsCallback(this);
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
			if (null != hospitalBean) {
				startTime = DateUtil.getNowDateYYYYMMDDString();//默认从今天开始
				if (!hospitalBean.isCanBookToday()) {//如果医院不允许当天预约
					// Window example: with 7 booking days and same-day booking allowed, the window
					// runs from today to 7 days later; if it is not allowed, it runs from tomorrow
					// to 8 days after today.
					startTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), 1);//那表示startTime是当天的下一天
				}
				//结束时间为开始时间加上可预约天数
				endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), hospitalBean.getBookDays());
			}
			// The sub-department supplies the toolbar title and the department code for every
			// doctor request.
			subDepartment = (ScheduleDepartment.SubDepartment) intent.getSerializableExtra("account");
			if (null != subDepartment) {
				toolbarTitle.setText(subDepartment.getDEPT_NAME());
			}
		}
	}

	private void initPagerAdapter(){

		//ScheduleDoctorListFragment 显示按医生预约的页面
		scheduleDoctorListFragment = ScheduleDoctorListFragment.newInstance(startTime, hospitalBean.getName(), hospitalBean.getBookDays());
		//显示按日期的页面
		scheduleByDateFragment = ScheduleByDateFragment.newInstance(startTime, hospitalBean.getBookDays(), hospitalBean.getName());
		// Tabs are added in map insertion order: by doctor first, then by date.
		titleFragmentMap.put("按医生预约", scheduleDoctorListFragment);
		titleFragmentMap.put("按日期预约", scheduleByDateFragment);

		pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		//等TabLayout布局完成后再设置指示器宽度
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				TabLayoutUtil.setUpIndicatorWidth(AppointmentDoctorListActivity.this, tabLayout, 40, 40);
			}
		});
	}

	/**
	 * Shows a progress dialog, wraps the parameters in a RequestEntity for the header and JSON
	 * body, and posts them. The reply is parsed as a list of ScheduleDoctor.
	 */
	private void processGetDoctors(GetDoctorParams getDoctorParams) {
		showProgressDialog("处理中", null, null);
		RequestEntity<GetDoctorParams> entity = new RequestEntity<>();

		//把请求数据设置进访问参数收据内
		entity.setReqData(getDoctorParams);

		String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_GETDOCTORS.getUrl();

		OkHttpUtils.postString()
				.url(url)
				.headers(entity.getHeader())
				.content(entity.getBody())
				.build()
				.execute(new JsonCallBack<ResponseEntity<List<ScheduleDoctor>>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						// On a network error nothing is forwarded, so listeners keep whatever
						// doctors they showed before.
						dismissProgressDialog();
						ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
					}

					@Override
					public void onResponse(ResponseEntity<List<ScheduleDoctor>> responseEntity, RequestCall requestCall) {
						dismissProgressDialog();
						// On success the title gains the doctor count, e.g. "Dept(3)" for three
						// doctors. The list is forwarded even when it is empty or null, in which
						// case the title is left as it was.
						if(responseEntity.isOK()){
							//有医生时在标题上显示医生数量
							if (null != responseEntity.getRstData() && responseEntity.getRstData().size() > 0) {
								toolbarTitle.setText(subDepartment.getDEPT_NAME() + "(" + responseEntity.getRstData().size() + ")");
							}
							AppointDataManager.getInstance().notifyProcessDoctors(responseEntity.getRstData());
						}else{
							//如果返回失败，把list置空
							AppointDataManager.getInstance().notifyProcessDoctors(null);
							ToastUtil.showLongToast(responseEntity.getErrorMsg());
						}
					}
				});
	}



	
	@Override
	public void callGetDoctors(String searchTime) {
		String startTime = null;
		String endTime = null;
		if (TextUtils.isEmpty(searchTime)) {
			startTime = this.startTime;
			endTime = this.endTime;
		} else {
			startTime = searchTime;
			endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(searchTime), 1);
		}
		//构造请求参数
		GetDoctorParams getDoctorParams = new GetDoctorParams();

		// As on the department screen, the hospital name is sent as the hospital code.
		getDoctorParams.setHospitalCode(hospitalBean.getName());
		getDoctorParams.setDeptCode(subDepartment.getDEPT_CODE());
		getDoctorParams.setStartTime(startTime);
		getDoctorParams.setEndTime(endTime);
		List<String> sources = new ArrayList<>();
		sources.add("1");
		getDoctorParams.setSources(sources);
		processGetDoctors(getDoctorParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppointDataManager.getInstance().removeGetDoctorsCallback(this);
	}

	
}
