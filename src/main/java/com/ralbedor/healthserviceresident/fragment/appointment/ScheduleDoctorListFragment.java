/*
 * Shows one pager page listing doctors who have appointment schedules, filled by callbacks from
 * the shared AppointDataManager. The fragment registers itself with the manager in
 * onActivityCreated and unregisters in onDestroy. Becoming visible asks the manager to notify
 * doctors, and processDoctors then replaces the adapter's list, but only while this page reports
 * itself visible. Tapping a row builds LoadScheduleParams covering startTime through startTime
 * shifted by bookDays and opens AppointmentScheduleListActivity with it.
 */
package com.ralbedor.healthserviceresident.fragment.appointment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentScheduleListActivity;
import com.ralbedor.healthserviceresident.fragment.BasePagerFragment;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.AppointDataManager;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDoctor;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDoctorListFragment extends BasePagerFragment implements MultiItemTypeAdapter.OnItemClickListener, AppointDataManager.ProcessDoctorsCallback {

    /**
     * Argument keys: newInstance writes each value under one key and onCreate reads it back under
     * the same key, so the two must stay paired.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    TextView tvEmpty;
    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;
    private CommonAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; processDoctors mutates it in place so the
     * adapter keeps seeing the same instance, and convert and onItemClick cast its entries back to
     * ScheduleDoctor.
     */
    private ArrayList<Object> list_doctor = new ArrayList<>();
    private String startTime;

    private int bookDays;

    /**
     * Recomputed on every row click from startTime and bookDays; nothing else in this class reads
     * it.
     */
    private String endTime;//根据亲求覆盖天数计算的

    private String hospitalCode;

    /**
     * Built in onCreateView before initAdapter, because convert passes it to every avatar load;
     * the default head image covers loading, empty address and failure.
     */
    private DisplayImageOptions options = null;

    /**
     * Packs the three values into the arguments Bundle so they are restored by onCreate rather
     * than passed through fields.
     */
    public static ScheduleDoctorListFragment newInstance(String startTime, String hospitalCode, int bookDays) {
        ScheduleDoctorListFragment fragment = new ScheduleDoctorListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, startTime);
        args.putString(ARG_PARAM2, hospitalCode);
        args.putInt(ARG_PARAM3, bookDays);
        fragment.setArguments(args);
        return fragment;
    }

    public ScheduleDoctorListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null strings and zero days.
        if (getArguments() != null) {

            startTime = getArguments().getString(ARG_PARAM1);

            hospitalCode = getArguments().getString(ARG_PARAM2);

            bookDays = getArguments().getInt(ARG_PARAM3);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_doctor_list, container, false);
        // Binding must run before initAdapter, which uses mRecyclerView.
        ButterKnife.bind(this, rootView);
        initDisplayImageOptions();
        initAdapter();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeProcessDoctorsCallback in onDestroy; between the two, the manager may
        // call processDoctors on this fragment.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible it asks the manager to push doctors again; the
        // visibility check in processDoctors then lets only the visible page take the result.
        if (isVisibleToUser) {
            AppointDataManager.getInstance().notifyGetDoctors(null);
        }

    }

    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.doctor_head)
                .showImageForEmptyUri(R.drawable.doctor_head)
                .showImageOnFail(R.drawable.doctor_head)
                .build();

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Vertical divider 0.5dp thick, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));

        adapter = new CommonAdapter<Object>(getActivity(), R.layout.listitem_schedule_doctor, list_doctor) {
            @Override
            protected void convert(ViewHolder holder, Object obj, int position) {
                // The cast relies on processDoctors being the only code that adds to list_doctor,
                // and it adds ScheduleDoctor items only.
                ScheduleDoctor scheduleDoctor = (ScheduleDoctor) obj;
                ImageView iv = (ImageView) holder.getView(R.id.iv_doc_head);
                ImageLoader.getInstance().displayImage(scheduleDoctor.getPhotoAddr(), iv, options);
                holder.setText(R.id.tv_doc_name, scheduleDoctor.getDOCT_NAME());
                holder.setText(R.id.tv_doc_degree, scheduleDoctor.getDegree());

                // Type "1" marks an expert; the explicit else is needed because recycled holders
                // keep the visibility set for an earlier row.
                if (!TextUtils.isEmpty(scheduleDoctor.getType()) && (scheduleDoctor.getType().equals("1"))) {
                    holder.setVisible(R.id.tv_expert_tag, true);
                } else {
                    holder.setVisible(R.id.tv_expert_tag, false);
                }


                // Only the exact state text "可预约" enables the button; any other value, including
                // null or empty, shows the booked-out label and disables it.
                if (!TextUtils.isEmpty(scheduleDoctor.getState()) && (scheduleDoctor.getState().equals("可预约"))) {
                    holder.setText(R.id.tv_appoint, "预约");
                    holder.getView(R.id.tv_appoint).setEnabled(true);
                } else {
                    holder.setText(R.id.tv_appoint, "约满");
                    holder.getView(R.id.tv_appoint).setEnabled(false);
                }

                // The first character of the score is made bold and 15dp (the true flag means dip
                // units); for a score of "4.8" only the "4" is styled.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(scheduleDoctor.getEvaluateScore());
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView tvStar = (TextView) holder.getView(R.id.tv_star);
                tvStar.setText(spannableString);
                holder.setText(R.id.tv_admission_amount, "接诊量 " + scheduleDoctor.getAcceptCount());
                // The "擅长" prefix is added only when the speciality text does not already begin
                // with it, so it never appears twice.
                holder.setText(R.id.tv_doc_intro,
                        scheduleDoctor.getSPECIALITY().startsWith("擅长") ?
                                scheduleDoctor.getSPECIALITY()
                                : "擅长：" + scheduleDoctor.getSPECIALITY());
            }
        };
        // Row taps are routed to onItemClick below.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes list_doctor directly, since that is the adapter's data.
        ScheduleDoctor scheduleDoctor = (ScheduleDoctor) list_doctor.get(position);

        LoadScheduleParams loadScheduleParams = new LoadScheduleParams();

        loadScheduleParams.setDeptCode(scheduleDoctor.getDEPT_CODE());
        loadScheduleParams.setDeptName(scheduleDoctor.getDEPT_NAME());
        loadScheduleParams.setStartTime(startTime);

        loadScheduleParams.setDoctorCode(scheduleDoctor.getDOCT_CODE());
        loadScheduleParams.setDoctorName(scheduleDoctor.getDOCT_NAME());
        // The sources filter is always the single value "1".
        List<String> sources = new ArrayList<>();
        sources.add("1");
        loadScheduleParams.setSources(sources);

        // startTime is parsed as a date and shifted by bookDays through DateUtil, giving the end
        // of the window the schedule list will query.
        endTime = DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD(startTime), bookDays);
        loadScheduleParams.setEndTime(endTime);
        loadScheduleParams.setHospitalCode(hospitalCode);

        String registerType = "";
        // Uses the same type flag as the expert tag; any value other than "1" falls into the
        // general clinic label.
        if ("1".equals(scheduleDoctor.getType())) {
            registerType = "专家门诊";
        } else {
            registerType = "普通门诊";
        }

        AppointmentScheduleListActivity.start(getActivity(), loadScheduleParams, registerType);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void processDoctors(List<ScheduleDoctor> doctorList) {
        // A page that is not currently visible leaves its list untouched.
        if (getUserVisibleHint()) {
            // Cleared first so each result replaces the previous rows instead of appending to
            // them.
            list_doctor.clear();
            if (doctorList == null || doctorList.size() == 0) {
                // notifyDataSetChanged is still needed here so the adapter drops the rows cleared
                // above.
                showEmpty();
                adapter.notifyDataSetChanged();
            } else {
                // The recycler must be shown again because an earlier empty result may have hidden
                // it.
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                list_doctor.addAll(doctorList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The exact reverse of the non-empty branch in processDoctors: the message panel is shown and
     * the list hidden.
     */
    private void showEmpty() {
        tvEmpty.setText(R.string.no_schedule_doctor_data);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the singleton manager would keep a reference to the destroyed fragment and
        // keep calling it.
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);

    }
}
