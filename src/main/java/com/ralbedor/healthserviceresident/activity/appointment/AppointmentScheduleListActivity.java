/*
 * Shows the appointment schedule slots for one department, or for a department and doctor, in two
 * lists, and hands a chosen bookable slot to the booking screen. start packs the query params and
 * the register type into the Intent. onCreate reads them back in parseIntent, pre-fills the shared
 * createAppiontmentParams, sets up both adapters and then posts the schedule query. The response
 * is sorted by date into arrayListAll, and the slots of one day are copied into arrayListPart;
 * both lists feed MyCommonAdapter, which draws each row's remaining count and its status label
 * through dealWithOrderView. A click on an enabled slot that still has places completes
 * createAppiontmentParams and opens AppointmentInfoActivity.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleBean;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 科室排班列表
 */
public class AppointmentScheduleListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.item_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview_schedule_part)
    RecyclerView mRecyclerViewPart;
    @BindView(R.id.recyclerview_schedule_all)
    RecyclerView mRecyclerViewAll;
    @BindView(R.id.tv_loadMore)
    TextView tvShowOrHideAll;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Full schedule sorted by date ascending; it backs adapterAll and is cleared and refilled on
     * each successful response.
     */
    private ArrayList<LoadScheduleBean> arrayListAll = new ArrayList<>();
    /**
     * Slots of a single day, taken from arrayListAll in the same order; it backs adapterPart.
     */
    private ArrayList<LoadScheduleBean> arrayListPart = new ArrayList<>();
    private CommonAdapter adapterPart;
    private CommonAdapter adapterAll;
    private LoadScheduleParams loadScheduleParams;
    private String RegisterType;//挂号类型：普通和专家

    /**
     * Booking params shared across clicks: the hospital, department and doctor fields are set once
     * in parseIntent, and the schedule fields are overwritten on each bookable click before being
     * passed on.
     */
    private CreateAppiontmentParams createAppiontmentParams = new CreateAppiontmentParams();

    /**
     * The extras "data" and "data2" are the keys parseIntent reads back, so a change on one side
     * needs the matching change on the other.
     */
    public static void start(Activity context, LoadScheduleParams params,String RegisterType) {
        Intent intent = new Intent(context, AppointmentScheduleListActivity.class);
        intent.putExtra("data", params);//排班查询参数
        intent.putExtra("data2", RegisterType);//挂号类型
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//已在栈顶时不重复创建
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_detail_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("排班信息");

        // Order matters: parseIntent fills loadScheduleParams, which the query and
        // processScheduleData both use, and both adapters must exist before the response calls
        // notifyDataSetChanged on them.
        parseIntent();
        initPartAdapter();
        initAllAdapter();

        processLoadSchedule(loadScheduleParams);
    }

    //解析Intent
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null){
            loadScheduleParams = (LoadScheduleParams) intent.getSerializableExtra("data");
            RegisterType = intent.getStringExtra("data2");//挂号类型：普通和专家

            if (loadScheduleParams != null){
                // With an empty doctor name the title shows only the department; otherwise it
                // shows the department, a dash and the doctor.
                if (loadScheduleParams.getDoctorName().equals("")){
                    toolbarTitle.setText(loadScheduleParams.getDeptName());
                }else {
                    toolbarTitle.setText(loadScheduleParams.getDeptName() + "-" + loadScheduleParams.getDoctorName());
                }

                createAppiontmentParams.setHospitalCode(loadScheduleParams.getHospitalCode());
                createAppiontmentParams.setDepartName(loadScheduleParams.getDeptName());
                createAppiontmentParams.setDepartmentId(loadScheduleParams.getDeptCode());
                createAppiontmentParams.setDoctorName(loadScheduleParams.getDoctorName());
                createAppiontmentParams.setDoctorId(loadScheduleParams.getDoctorCode());
                // Any register type that contains 专家 maps to 专家门诊; null, empty or any other text
                // falls back to 普通门诊.
                if (!TextUtils.isEmpty(RegisterType) && RegisterType.contains("专家")){
                    createAppiontmentParams.setRegisterType("专家门诊");
                }else {
                    createAppiontmentParams.setRegisterType("普通门诊");
                }
            }
        }
    }

    private void initPartAdapter() {
        mRecyclerViewPart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPart.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // The true flag makes this adapter tag its rows "partItem", which lets onItemClick tell
        // which list was clicked.
        adapterPart = new MyCommonAdapter(this, R.layout.item_schedule, arrayListPart,true);
        adapterPart.setOnItemClickListener(this);
        mRecyclerViewPart.setAdapter(adapterPart);
    }

    private void initAllAdapter() {
        mRecyclerViewAll.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAll.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // With false, rows from this list carry no tag and are resolved against arrayListAll.
        adapterAll = new MyCommonAdapter(this, R.layout.item_schedule, arrayListAll,false);
        adapterAll.setOnItemClickListener(this);
        mRecyclerViewAll.setAdapter(adapterAll);
    }

    @OnClick({R.id.tv_loadMore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loadMore:
                // The label text itself holds the toggle state: when it reads 隐藏全部排班 the full list
                // is hidden and the label flips to 显示全部排班, and any other text does the reverse.
                if (tvShowOrHideAll.getText().toString().equals("隐藏全部排班")) {
                    tvShowOrHideAll.setText("显示全部排班");
                    mRecyclerViewAll.setVisibility(View.GONE);
                } else {
                    tvShowOrHideAll.setText("隐藏全部排班");
                    mRecyclerViewAll.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //区分下来栏目是哪个RecyclerView
        Object object = view.getTag();
        LoadScheduleBean loadScheduleBean;
        // Both adapters share this listener, so the position is only meaningful against the list
        // that matches the tag; a null or other tag resolves to arrayListAll.
        if (object != null && object.toString().equals("partItem")){
            loadScheduleBean = arrayListPart.get(position);
        }else {
            loadScheduleBean = arrayListAll.get(position);
        }

        //停诊或约满时不可预约
        if (loadScheduleBean.isSC_Enable()) {
            // This is the same remaining count the row shows: a total of 20 with 15 taken leaves 5
            // and goes on, while 20 with 20 taken gives 0 and the click does nothing.
            int surplusNumber = loadScheduleBean.getSC_Total() - loadScheduleBean.getSC_Current();
            if (surplusNumber != 0) {
                String week = DateUtil.getWeek(loadScheduleBean.getSC_Date(),"yyyy-MM-dd");
                // Matches the row's date line: the date, a space, the weekday, then the noon name
                // in parentheses.
                final String week_noon = loadScheduleBean.getSC_Date() + " " + week + "(" + loadScheduleBean.getSC_NoonName() + ")";

                createAppiontmentParams.setScheduleID(loadScheduleBean.getScheduleID());
                createAppiontmentParams.setScDate(loadScheduleBean.getSC_Date());
                createAppiontmentParams.setDate_Week_Noon(week_noon);
                createAppiontmentParams.setGHF(loadScheduleBean.getSC_Price()+"");
                createAppiontmentParams.setSource(loadScheduleBean.getSC_Source());
                AppointmentInfoActivity.startActivity(this, createAppiontmentParams);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 查询某科室排班
     */
    private void processLoadSchedule(LoadScheduleParams loadScheduleParams) {
        // The dialog is dismissed in both onError and onResponse, so every finished request closes
        // it.
        showProgressDialog("处理中", null, null);

        //创建请求参数
        RequestEntity<LoadScheduleParams> entity = new RequestEntity<>();
        // The query params become the request data, and the entity supplies both the headers and
        // the body sent below.
        entity.setReqData(loadScheduleParams);

        //创建请求Call
        RequestCall call = ((PostStringBuilder) OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADSCHEDULE.getUrl()))
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build();
        //发送请求
        call.execute(new JsonCallBack<ResponseEntity<List<LoadScheduleBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<LoadScheduleBean>> data, RequestCall requestCall) {
                dismissProgressDialog();
                // On a non-OK result the lists keep their previous contents, and only the server's
                // error message is shown.
                if (data.isOK()) {
                    processScheduleData(data.getRstData());
                } else {
                    ToastUtil.showToast(data.getErrorMsg(), 0);
                }
            }
        });
    }

    //对数据进行处理，填充界面
    private void processScheduleData(List<LoadScheduleBean> dataList) {
        // Both lists are cleared first so that a response replaces earlier data instead of
        // appending to it; the adapters are notified in both branches so cleared rows disappear.
        arrayListPart.clear();
        arrayListAll.clear();

        if (dataList == null || dataList.size() == 0){
            llLinear.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_schedule);
            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
        }else {
            arrayListAll.addAll(dataList);
            MyComparator c = new MyComparator();
            // Sorting by day puts the earliest date first, which the fallback below relies on when
            // the request has no date.
            Collections.sort(arrayListAll, c);

            String partTime ;
            if (TextUtils.isEmpty(loadScheduleParams.getSC_Date())){//如果请求参数中的日期为空，就以第一个日期为准
                partTime = DateUtil.stringToStringYYYYMMDD(arrayListAll.get(0).getSC_Date());
            }else {//不为空则以日期为准
                partTime = DateUtil.stringToStringYYYYMMDD(loadScheduleParams.getSC_Date());
            }
            for (LoadScheduleBean data : arrayListAll){
                // The match uses contains on the normalized day string, so an SC_Date that
                // includes that text anywhere matches, not only an exact equal.
                if (data.getSC_Date().contains(partTime)){
                    arrayListPart.add(data);
                }
            }

            llLinear.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty view's space in the layout.
            emptyViewLinear.setVisibility(View.INVISIBLE);

            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();
        }
    }


    class MyCommonAdapter extends CommonAdapter<LoadScheduleBean>{

        /**
         * Set per instance; it is true only for the part list.
         */
        boolean isPartItem = false;

        public MyCommonAdapter(Context context, int layoutId, List<LoadScheduleBean> datas,boolean isPartItem) {
            super(context, layoutId, datas);
            this.isPartItem = isPartItem;
        }

        @Override
        protected void convert(ViewHolder holder, LoadScheduleBean loadScheduleBean, int position) {
            if (isPartItem){
                // Only part rows get the tag and rows in the full list are never tagged, which is
                // how onItemClick tells the two apart.
                holder.getView(R.id.llty_schedule).setTag("partItem");
            }
            String week = DateUtil.getWeek(loadScheduleBean.getSC_Date(),"yyyy-MM-dd");
            // Remaining places are the total minus the current count; the same figure decides the
            // status label and whether a click books.
            int surplusNumber = loadScheduleBean.getSC_Total() - loadScheduleBean.getSC_Current();
            holder.setText(R.id.tv_date, loadScheduleBean.getSC_Date() + " " + week + "(" + loadScheduleBean.getSC_NoonName() + ")");
            // Html.fromHtml gives the label and the value their own font colors inside one
            // TextView.
            holder.<TextView>getView(R.id.tv_registrationFee).setText(Html.fromHtml("<font color='#999999'>挂号费：</font><font color='#f50101'>" + loadScheduleBean.getSC_Price() + "</font>"));
            holder.<TextView>getView(R.id.tv_surplusNumber).setText(Html.fromHtml("<font color='#999999'>剩余：</font><font color='#ff9e50'>" + surplusNumber + "</font>"));

            TextView iv = holder.getView(R.id.tv_orderState);
            dealWithOrderView(iv,loadScheduleBean,surplusNumber);

        }
    }

    /**
     * Disabled wins over the count: a stopped slot shows 停诊 even with places left, an enabled slot
     * with 0 left shows 约满, and otherwise 预约 is shown with the blue background and text color -1,
     * which is opaque white as an ARGB int.
     */
    private void dealWithOrderView(TextView iv, LoadScheduleBean loadScheduleBean, int surplusNumber) {
        if (!loadScheduleBean.isSC_Enable()) {
            iv.setText("停诊");
            iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
            iv.setTextColor(-7829368);//灰色
        } else {
            if (surplusNumber == 0) {
                iv.setText("约满");
                iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
                iv.setTextColor(-7829368);
            } else {
                iv.setText("预约");
                iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_blue_solid_gray_stroke_bg));
                iv.setTextColor(-1);
            }
        }
    }

    public class MyComparator implements Comparator<LoadScheduleBean> {

        @Override
        public int compare(LoadScheduleBean data1, LoadScheduleBean data2) {
            Date date1 = DateUtil.stringToDateYYYYMMDD(data1.getSC_Date());
            Date date2 = DateUtil.stringToDateYYYYMMDD(data2.getSC_Date());
            return date1.compareTo(date2);//日期升序，小的在前
        }
    }

}
