/*
 * Shows one hospital's departments in a left list and the selected department's sub-departments in
 * a right list, and opens the doctor list for a tapped sub-department. onCreate reads the hospital
 * from the intent, builds both adapters, then posts one request for all departments. The left
 * adapter's bind of the row at curPos refills the shared sub-department list and refreshes the
 * right adapter, so the right list follows curPos. Both lists report clicks to onItemClick, which
 * tells them apart by the clicked view's id.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.appointment.GetAllDeptsBean;
import com.ralbedor.healthserviceresident.vo.appointment.HospitalBean;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDepartment;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 科室列表
 */
public class AppointmentDepartmentListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_depart)
    RecyclerView mRecyclerViewDepart;
    @BindView(R.id.recyclerview_sub_depart)
    RecyclerView mRecyclerViewSubDepart;

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    /**
     * Backing lists for the two adapters; list_subDepart is cleared and refilled in place so the
     * right adapter keeps reading the same list object.
     */
    private ArrayList<ScheduleDepartment> list_depart = new ArrayList<>();
    private ArrayList<ScheduleDepartment.SubDepartment> list_subDepart = new ArrayList<>();

    private CommonAdapter adapterDepart;
    private CommonAdapter adapterSubDepart;

    private HospitalBean hospitalBean;
    //右侧RecyclerView显示的是第几个科室的子科
    private int curPos = 0;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;

    /**
     * The hospital travels as a serializable extra under "data", the key parseIntent reads back.
     */
    public static void startActivity(Context context,  HospitalBean hospitalBean) {
        Intent intent = new Intent(context,
                AppointmentDepartmentListActivity.class);
        intent.putExtra("data", hospitalBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment_department_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Must run before processGetAllDepartment, because the request body takes the hospital
        // name from hospitalBean.
        parseIntent();
        // Both adapters exist before the request is sent, so its callback can notify them; the
        // left adapter's convert also calls adapterSubDepart, which initSubAdapter assigns.
        initAdapter();
        initSubAdapter();
        //获取该医院的所有科室
        processGetAllDepartment();
    }

    /**
     * Also turns the toolbar's right text view into the appointment-rule button; if the extra is
     * absent, hospitalBean stays null and the title is left unchanged.
     */
    private void parseIntent() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("预约规则");
        Intent intent = getIntent();
        if (null != intent) {
            hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
            if (null != hospitalBean) {
                toolbarTitle.setText(hospitalBean.getName());
            }
        }

    }

    private void initAdapter() {
        mRecyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));

        // Divider height is 1.5 dp converted to pixels for this screen's density.
        mRecyclerViewDepart.addItemDecoration(new RecycleViewDivider(1, DensityUtil.dip2px(this,1.5f), getResources().getColor(R.color.color_gray_e5e5e5)));
        adapterDepart = new CommonAdapter<ScheduleDepartment>(this, R.layout.listitem_medical_department, list_depart) {
            @Override
            protected void convert(ViewHolder holder, ScheduleDepartment scheduleDepartment, int position) {
                holder.setText(R.id.tv_department, scheduleDepartment.getSDEPT_NAME());
                // Binding the selected row is what fills the right list: e.g. tapping row 2 sets
                // curPos to 2 and rebinds every row, and row 2's bind copies its children into
                // list_subDepart and refreshes the right adapter. The right list changes only when
                // this row is bound.
                if (curPos == position) {
                    holder.setBackgroundColor(R.id.rlty_department, getResources().getColor(R.color.white));
                    holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_department,
                            R.drawable.dept_item_select_icon, 0, 0, 0);
                    list_subDepart.clear();
                    list_subDepart.addAll(list_depart.get(position).getChildren());
                    adapterSubDepart.notifyDataSetChanged();
                } else {
                    holder.setBackgroundColor(R.id.rlty_department, getResources().getColor(R.color.color_gray_efefef));
                    holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_department, 0, 0, 0, 0);
                }
            }
        };
        adapterDepart.setOnItemClickListener(this);
        mRecyclerViewDepart.setAdapter(adapterDepart);
    }

    private void initSubAdapter() {
        mRecyclerViewSubDepart.setLayoutManager(new LinearLayoutManager(this));
        adapterSubDepart = new CommonAdapter<ScheduleDepartment.SubDepartment>(this, R.layout.listitem_sub_department, list_subDepart) {
            @Override
            protected void convert(ViewHolder holder, ScheduleDepartment.SubDepartment subDepartment, int position) {
                holder.setText(R.id.tv_department, subDepartment.getDEPT_NAME());
            }
        };
        // Both adapters share this activity as listener, so onItemClick must work out which list
        // was tapped.
        adapterSubDepart.setOnItemClickListener(this);
        mRecyclerViewSubDepart.setAdapter(adapterSubDepart);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Left rows are recognised by the rlty_department id of the clicked view; any other view
        // counts as a right-list click, and position then indexes list_subDepart.
        if (R.id.rlty_department == view.getId()) {
            curPos = position;
            adapterDepart.notifyDataSetChanged();
        } else {
            ScheduleDepartment.SubDepartment subDepartment = list_subDepart.get(position);
            AppointmentDoctorListActivity.startActivity(this,  hospitalBean, subDepartment);


        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * tv_save is the rule button set up in parseIntent; the tap is only forwarded to the
     * AppointDataManager singleton.
     */
    @OnClick({R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                //在这里显示预约规则
                AppointDataManager.getInstance().notifyShowAppointRule();
                break;
        }
    }

    /**
     * Shows a progress dialog and posts the hospital name as hospcode with a single source value
     * "1". The header and JSON body come from RequestEntity, and the reply is parsed as a list of
     * ScheduleDepartment.
     */
    private void processGetAllDepartment() {
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_GETALLDEPTS.getUrl();
        RequestEntity<GetAllDeptsBean> entity = new RequestEntity<>();
        GetAllDeptsBean getAllDeptsBean= new GetAllDeptsBean();
        getAllDeptsBean.setHospcode(hospitalBean.getName());
        List<String> sources = new ArrayList<>();
        sources.add("1");
        getAllDeptsBean.setSources(sources);
        entity.setReqData(getAllDeptsBean);
        OkHttpUtils.postString()
                .url(url)
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ScheduleDepartment>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network error the dialog closes and a toast is shown; the lists and
                        // layout visibility stay as they were.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ScheduleDepartment>> data, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Success replaces the departments with the returned data, or empties them
                        // when no data came back; failure empties them and toasts the server's
                        // message.
                        if (data.isOK()) {
                            list_depart.clear();
                            if (data != null && data.getRstData() != null) {
                                list_depart.addAll(data.getRstData());
                            }
                        } else {
                            list_depart.clear();
                            ToastUtil.showShortToast(data.getErrorMsg());
                        }
                        // With no departments the two-pane layout is hidden and the empty text
                        // shown; otherwise notifying the left adapter rebinds the row at curPos,
                        // which fills the right list.
                        if (list_depart == null || list_depart.size() == 0){
                            llLinear.setVisibility(View.GONE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_appointment_department);
                        }else {
                            llLinear.setVisibility(View.VISIBLE);
                            emptyViewLinear.setVisibility(View.GONE);
                            adapterDepart.notifyDataSetChanged();
                        }
                    }
                });
    }
}
