/*
 * Shows appointment records a page at a time in a pull-to-refresh list, and lets the user open a
 * record's details or book a follow-up visit. processGetRegisterRecord fetches page "page" of
 * "num" rows, and its callback either appends the rows through processDataAfterLoad or rolls the
 * page back. Both paths work on list_appointment, which the adapter shares. Pulling down clears
 * the list and restarts at page 1, while pulling up moves to the next page. The follow-up button
 * looks up the record's hospital and opens its schedule list, and a cancellation reported by the
 * detail screen is written into the tapped row.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.adapter.AppointmentHistoryAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ManageHospitalData;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentRecord;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *
 * 类介绍：预约历史订单界面
 *
 */
public class AppointmentHistoryListActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.refresh_listView)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Backing list owned by the activity and handed to the adapter, so each change must be
     * followed by notifyDataSetChanged; pages are appended to it, and only a pull-down clears it.
     */
    private ArrayList<AppointmentRecord> list_appointment = new ArrayList<>();
    /**
     * Rows per page, substituted for {row} in the request URL; a later page shorter than this ends
     * paging.
     */
    private int num = 10;
    /**
     * One-based page number sent as {page}; a failed request after a pull-up decrements it again,
     * so the next pull-up asks for the same page.
     */
    private int page = 1;
    /**
     * True only until the first pull gesture; while it is set, requests show and dismiss a
     * progress dialog, and after that refreshes rely on the list's own indicator.
     */
    private boolean isFirstLoad = true;
    private AppointmentHistoryAdapter appointmentHistoryAdapter;
    /**
     * Read from the detail screen's result and reset once the row has been marked cancelled.
     */
    private boolean isCancelOrder = false;
    /**
     * List index of the row last opened, used to find the record to mark cancelled when the detail
     * screen returns.
     */
    private int selectPosition = 0;
    /**
     * Request code that onActivityResult matches against the detail screen's result.
     */
    public static final int HISTORY_DETAIL = 0x101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.appointment_history);

        // The adapter must exist before the first request, because the response path notifies it.
        initAdapter();
        processGetRegisterRecord();
    }

    /**
     * Creates the adapter over list_appointment, wires the follow-up button, and registers this
     * activity for refresh gestures and row taps.
     */
    private void initAdapter(){
        appointmentHistoryAdapter = new AppointmentHistoryAdapter(this, list_appointment);
        appointmentHistoryAdapter.setAdapterInterface(new AppointmentHistoryAdapter.AdapterInterface() {
            @Override
            public void tv_FZYYOnClick(int position) {
                //复诊预约
                final AppointmentRecord appointmentRecord = list_appointment.get(position);
                // Records carrying this fixed spelling value only get a toast saying follow-up
                // booking isn't supported; no hospital lookup is made for them.
                if(appointmentRecord.getSpelling().equals("WXDYRMYY**AP&&DP@@LL**PL")){
                    ToastUtil.showShortToast("重庆市人民医院暂不支持复诊预约");
                }else {
                    // ManageHospitalData fetches details for the record's hospital by name and
                    // passes them to the callback below; a null result does nothing.
                    ManageHospitalData manageHospitalData = new ManageHospitalData(AppointmentHistoryListActivity.this, list_appointment.get(position).getHospitalName() );
                    //查询医院详情
                    manageHospitalData.setManageHospitalDataInterface(new ManageHospitalData.ManageHospitalDataInterface() {
                        @Override
                        public void getHospitalData(HospitalBean hospitalBean) {
                            if (hospitalBean != null) {

                                String startTime = DateUtil.getNowDateYYYYMMDDString();
                                if (!hospitalBean.isCanBookToday()) {//如果当天不可预约的话，调整开始预约时间，为当前时间+1
                                    // When today can't be booked, the start becomes tomorrow; with
                                    // bookDays 7 the end computed next is then tomorrow plus 8
                                    // days.
                                    startTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), 1);
                                }
                                //结束时间的计算，开始时间 + 可预约天数 + 1
                                String endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), hospitalBean.getBookDays() + 1);
                                //设置查询参数
                                LoadScheduleParams loadScheduleParams = new LoadScheduleParams();
                                // The schedule query reuses the past appointment's department,
                                // doctor and hospital, so the follow-up targets the same doctor.
                                loadScheduleParams.setDeptCode(appointmentRecord.getDepartmentId());
                                loadScheduleParams.setDeptName(appointmentRecord.getDepartmentName());
                                loadScheduleParams.setStartTime(startTime);
                                loadScheduleParams.setDoctorCode(appointmentRecord.getDoctorId());
                                loadScheduleParams.setDoctorName(appointmentRecord.getDoctorName());
                                loadScheduleParams.setEndTime(endTime);
                                loadScheduleParams.setHospitalCode(appointmentRecord.getHospitalId());
                                // Sources is sent as a single-entry list holding "1".
                                List<String> sources = new ArrayList<String>();
                                sources.add("1");
                                loadScheduleParams.setSources(sources);
                                //跳转排班列表
                                AppointmentScheduleListActivity.start(AppointmentHistoryListActivity.this, loadScheduleParams, appointmentRecord.getRegisterType());
                            }
                        }
                    });
                }
            }
        });
        // The activity itself handles both pull directions and row taps.
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setAdapter(appointmentHistoryAdapter);
    }

    /**
     * The code treats the clicked position as one past the list index, so position 1 opens
     * list_appointment[0]; the index is kept in selectPosition for onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转订单详情界面
        selectPosition = position - 1;
        AppointmentRecord appointmentRecord = list_appointment.get(selectPosition);
        // Started for a result so that a cancellation made on the detail screen can be applied to
        // this row.
        AppointmentHistoryDetailActivity.startForResult(AppointmentHistoryListActivity.this,appointmentRecord.getId(), HISTORY_DETAIL );
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullDownToRefresh");
        //下拉刷新
        list_appointment.clear();
        // Notifying right after clearing stops the adapter from showing rows that are no longer in
        // the list while the reload is in flight.
        appointmentHistoryAdapter.notifyDataSetChanged();
        // Restarts paging, so processDataAfterLoad appends the first page to the now-empty list.
        page = 1;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    /**
     * The page is advanced before the request is sent; onError and a non-OK response undo the
     * increment.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullUpToRefresh");
        //上拉加载更多
        page++;
        isFirstLoad = false;
        processGetRegisterRecord();
    }

    private void processGetRegisterRecord(){
        if (isFirstLoad) {
            // Only the initial load shows a blocking dialog.
            showProgressDialog("加载中", null, null);
        }

        RequestEntity<String> entity = new RequestEntity<>();
        // Fills {page} and {row} in the endpoint template (for example page 2 with 10 rows) and
        // sends the headers from RequestEntity.
        OkHttpUtils
                .get().url(Contants.APIURL.GET_HOSPITALREGISTERV1_2_GetRegisterRecordForPage.getUrl()
                .replace("{page}", page + "").replace("{row}", num + "")).headers(entity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<List<AppointmentRecord>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (isFirstLoad) {
                            dismissProgressDialog();
                        }
                        // Ends the refresh indicator on failure as well, so the list can be pulled
                        // again.
                        mPullRefreshListView.onRefreshComplete();
                        // Only pages above 1 are rolled back, so page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<AppointmentRecord>> data, RequestCall requestCall) {
                        if (isFirstLoad) {
                            dismissProgressDialog();
                        }
                        if (data.isOK()) {
                            // An OK response is appended; its list may be null, which
                            // processDataAfterLoad ignores.
                            processDataAfterLoad(data.getRstData());
                        } else {
                            // A non-OK response shows the empty state only when nothing is
                            // loaded yet.
                            mPullRefreshListView.onRefreshComplete();
                            if (page > 1) {
                                page--;
                            }
                            if (list_appointment.isEmpty()) {
                                mPullRefreshListView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                ivEmpty.setImageResource(R.drawable.no_appoint);
                                emptyView.setText(R.string.empty_appointment_history);
                            }
                        }
                    }
                });
    }

    /**
     * Appends a loaded page and chooses between showing the list and showing the empty view; the
     * refresh indicator is stopped first in every case.
     */
    private void processDataAfterLoad(List<AppointmentRecord> dataList){
        mPullRefreshListView.onRefreshComplete();
        // A null page leaves the list and all views unchanged.
        if (dataList != null){
            list_appointment.addAll(dataList);
            // Tests the accumulated list, not the page, so an empty later page keeps earlier rows
            // visible.
            if(list_appointment.size() == 0){
                mPullRefreshListView.setVisibility(View.INVISIBLE);
                emptyViewLinear.setVisibility(View.VISIBLE);
                ivEmpty.setImageResource(R.drawable.no_appoint);
                emptyView.setText(R.string.empty_appointment_history);
            }else {
                mPullRefreshListView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.INVISIBLE);
                // Both pull directions are re-enabled on each non-empty load, which undoes an
                // earlier end-of-data state after a pull-down refresh.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                // A short page after the first means there is no more data: with 10 rows per page,
                // 4 rows on page 3 switch the list to pull-down only. A short first page keeps
                // both directions.
                if(dataList.size() < num && page != 1) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToastUtil.showShortToast("没有更多数据了");
                }
                appointmentHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; backing out of the detail screen leaves the rows as they
        // were.
        if(RESULT_OK == resultCode){
            switch (requestCode){
                case HISTORY_DETAIL:
                    // The detail screen reports a cancellation through the boolean extra
                    // "isCancelOrder".
                    isCancelOrder = data.getBooleanExtra("isCancelOrder", false);
                    if(isCancelOrder){
                        // Any exception while updating the row, such as an index no longer present
                        // after a refresh, is printed and the row is left unchanged.
                        try {
                            list_appointment.get(selectPosition).setCancelled(true);
                            list_appointment.get(selectPosition).setState("已取消");
                            appointmentHistoryAdapter.notifyDataSetChanged();
                            isCancelOrder = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
