/*
 * Shows a horizontal strip of bookable days and, below it, the doctors for the selected day, and
 * opens a doctor's schedule when a doctor row is tapped. onCreate reads the start date, day count
 * and hospital code from the arguments. onCreateView builds the two adapters and fills the day
 * list. Selecting a day, either by becoming visible or by a tap, sets curPos and passes that day's
 * date string to AppointDataManager.notifyGetDoctors. Doctor lists come back through
 * processDoctors, which this fragment receives while it is registered with AppointDataManager,
 * from onActivityCreated until onDestroy.
 */
package com.ralbedor.healthserviceresident.fragment.appointment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按时间预约科室
 */
public class ScheduleByDateFragment extends BasePagerFragment implements MultiItemTypeAdapter.OnItemClickListener, AppointDataManager.ProcessDoctorsCallback {

    @BindView(R.id.recyclerview_date)
    RecyclerView mRecyclerViewDate;

    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    TextView tvEmpty;

    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;

    /**
     * Holds ScheduleDoctor objects only; the doctor adapter and onItemClick cast each element back
     * to ScheduleDoctor.
     */
    private ArrayList<Object> list_doctor = new ArrayList<>();
    /**
     * One entry per bookable day, in order from the start date; built by initDateData and never
     * changed after that.
     */
    private ArrayList<WeekDate> list_date = new ArrayList<>();
    private CommonAdapter adapter, adapterDate;

    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must also change
     * in the other.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String startTime;
    private int bookDays;

    /**
     * Index into list_date of the highlighted day. At -1 no row matches in the date adapter, so no
     * tab is highlighted until the page becomes visible or a day is tapped.
     */
    private int curPos = -1;
    private String hospitalCode;

    /**
     * Used by the doctor adapter for every avatar; it is built in onCreateView before the adapters
     * so it is not null when rows are bound.
     */
    private DisplayImageOptions options = null;

    /**
     * Stores the arguments in a Bundle rather than in fields, so onCreate can read them back after
     * the fragment is recreated.
     */
    public static ScheduleByDateFragment newInstance(String startTime, int bookDays, String hospitalCode) {
        ScheduleByDateFragment fragment = new ScheduleByDateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, startTime);
        args.putInt(ARG_PARAM2, bookDays);
        args.putString(ARG_PARAM3, hospitalCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, startTime and hospitalCode stay null and bookDays stays 0, so
        // initDateData adds no days.
        if (getArguments() != null) {
            startTime = getArguments().getString(ARG_PARAM1);
            bookDays = getArguments().getInt(ARG_PARAM2);
            hospitalCode = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_schedule_by_date, container, false);
        ButterKnife.bind(this, rootView);

        initDisplayImageOptions();

        // The adapters must exist before initDateData runs, because it calls
        // adapterDate.notifyDataSetChanged.
        initDateAdapter();
        initDoctorAdapter();

        initDateData();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeProcessDoctorsCallback in onDestroy; without this call processDoctors
        // never receives data.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView; list_date is filled only after adapterDate has been
        // created, so a non-empty list also means the adapter exists. Each time the page becomes
        // visible, the selection goes back to the first day and doctors are requested for it.
        if (isVisibleToUser && list_date.size() > 0) {
            curPos = 0;
            adapterDate.notifyDataSetChanged();

            WeekDate weekDate = list_date.get(0);
            AppointDataManager.getInstance().notifyGetDoctors(weekDate.getCurTime());
        }
    }

    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .showImageOnLoading(R.drawable.doctor_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.doctor_head)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.doctor_head) // 设置图片加载或解码过程中发生错误显示的图片
                .build();
    }

    private void initDateData() {
        list_date.clear();
        Calendar calendar = Calendar.getInstance();
        Date startDate = DateUtil.stringToDateYYYYMMDD(startTime);
        // Each day is the start date plus offset i, for i from 0 to bookDays - 1; for example,
        // bookDays 7 gives offsets 0 to 6. curTime keeps the string from getBackOrAddDate, which
        // later becomes the request key, while shortDate and week are display text.
        for (int i = 0; i < bookDays; i++) {
            String endTime = DateUtil.getBackOrAddDate(startDate, i);
            // The Calendar is reused and set to each day's date before DateUtil.getWeek reads the
            // weekday from it.
            calendar.setTime(DateUtil.stringToDateYYYYMMDD(endTime));
            WeekDate weekDate = new WeekDate();
            weekDate.setCurTime(endTime);
            weekDate.setShortDate(DateUtil.StrToStrFormat(endTime, "yyyy-MM-dd", "MM-dd"));
            weekDate.setWeek(DateUtil.getWeek(calendar));
            list_date.add(weekDate);
        }
        adapterDate.notifyDataSetChanged();
    }

    private void initDateAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewDate.setLayoutManager(linearLayoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(getActivity(), 1.0f), getResources().getColor(R.color.color_green_bee7d5));
        recycleViewDivider.setDrawLastLine(false);
        mRecyclerViewDate.addItemDecoration(recycleViewDivider);

        adapterDate = new CommonAdapter<WeekDate>(getActivity(), R.layout.listitem_schedule_date, list_date) {
            @Override
            protected void convert(ViewHolder holder, WeekDate weekDate, int position) {
                holder.setText(R.id.tv_week, weekDate.getWeek());
                holder.setText(R.id.tv_date, weekDate.getShortDate());

                // A tab's background depends on its place: position 0 uses the left shape and the
                // last position uses the right shape. With 7 days, 0 is left, 6 is right and 1 to
                // 5 are middle. With only one day, position 0 matches first and gets the left
                // shape.
                if (curPos == position) { //高亮
                    if (position == 0) {
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_left_tab_checked_bg);
                    } else if (position == list_date.size() - 1) {
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_right_tab_checked_bg);
                    } else {
                        holder.setBackgroundColor(R.id.llty_schedule_date,
                                getResources().getColor(R.color.color_green_bee7d5));
                    }

                    holder.setTextColorRes(R.id.tv_week, R.color.color_black_434343);
                    holder.setTextColorRes(R.id.tv_date, R.color.color_black_434343);
                } else {
                    if (position == 0) {
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_left_tab_unchecked_bg);
                    } else if (position == list_date.size() - 1) {
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_right_tab_unchecked_bg);
                    } else {
                        holder.setBackgroundRes(R.id.llty_schedule_date, R.drawable.shape_shedule_week_middle_tab_unchecked_bg);
                    }

                    holder.setTextColorRes(R.id.tv_week, R.color.gray);
                    holder.setTextColorRes(R.id.tv_date, R.color.gray);
                }
            }
        };

        // Both adapters pass clicks to the same onItemClick, which tells them apart by view id.
        adapterDate.setOnItemClickListener(this);
        mRecyclerViewDate.setAdapter(adapterDate);
    }

    private void initDoctorAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 0.5f),
                getResources().getColor(R.color.color_gray_eeeeee)));

        adapter = new CommonAdapter<Object>(getActivity(), R.layout.listitem_schedule_doctor, list_doctor) {
            @Override
            protected void convert(ViewHolder holder, Object obj, int position) {
                ScheduleDoctor scheduleDoctor = (ScheduleDoctor) obj;

                ImageView iv = (ImageView) holder.getView(R.id.iv_doc_head);
                ImageLoader.getInstance().displayImage(scheduleDoctor.getPhotoAddr(), iv, options);
                holder.setText(R.id.tv_doc_name, scheduleDoctor.getDOCT_NAME());
                holder.setText(R.id.tv_doc_degree, scheduleDoctor.getDegree());
                // The expert tag shows only when type equals "1"; the same test in onItemClick
                // picks the clinic type.
                if (!TextUtils.isEmpty(scheduleDoctor.getType()) && scheduleDoctor.getType().equals("1")) {
                    holder.setVisible(R.id.tv_expert_tag, true);
                } else {
                    holder.setVisible(R.id.tv_expert_tag, false);
                }
                // The button reads as bookable and stays enabled only when the state is exactly
                // 可预约; an empty state or any other value disables it.
                if (TextUtils.isEmpty(scheduleDoctor.getState()) || !scheduleDoctor.getState().equals("可预约")) {//不可预约
                    holder.setText(R.id.tv_appoint, "约满");
                    holder.getView(R.id.tv_appoint).setEnabled(false);
                } else {
                    holder.setText(R.id.tv_appoint, "预约");
                    holder.getView(R.id.tv_appoint).setEnabled(true);
                }
                SpannableStringBuilder spannableString = new SpannableStringBuilder(
                        TextUtils.isEmpty(scheduleDoctor.getEvaluateScore()) ? "" : scheduleDoctor.getEvaluateScore());
                // Bold and size 15dp apply only to the first character of the score, when the score
                // has at least one character.
                if (spannableString.length() > 0) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                TextView tvStar = (TextView) holder.getView(R.id.tv_star);
                tvStar.setText(spannableString);
                holder.setText(R.id.tv_admission_amount, "接诊量 " + scheduleDoctor.getAcceptCount());
                // The specialty prefix 擅长 is added only when the text does not already begin with
                // it, so it never appears twice.
                holder.setText(R.id.tv_doc_intro, scheduleDoctor.getSPECIALITY()
                        .startsWith("擅长") ? scheduleDoctor.getSPECIALITY() : "擅长：" + scheduleDoctor.getSPECIALITY());
            }
        };

        adapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A click on a view whose id is llty_schedule_date counts as a day tap. Any other view
        // counts as a doctor row, and position then indexes list_doctor.
        if (view.getId() == R.id.llty_schedule_date) { //切换时间
            curPos = position;
            // A full refresh is needed because both the old and the new highlighted tab must be
            // rebound.
            adapterDate.notifyDataSetChanged();

            WeekDate weekDate = list_date.get(position);
            AppointDataManager.getInstance().notifyGetDoctors(weekDate.getCurTime());
        } else { // 选择doctor，跳转到排班界面
            // The schedule is requested for the highlighted day, so curPos must point at a day in
            // list_date when a doctor is tapped.
            WeekDate weekDate = list_date.get(curPos);
            ScheduleDoctor scheduleDoctor = (ScheduleDoctor) list_doctor.get(position);

            LoadScheduleParams loadScheduleParams = new LoadScheduleParams();
            loadScheduleParams.setDeptCode(scheduleDoctor.getDEPT_CODE());
            loadScheduleParams.setDeptName(scheduleDoctor.getDEPT_NAME());
            loadScheduleParams.setStartTime(startTime);
            loadScheduleParams.setDoctorCode(scheduleDoctor.getDOCT_CODE());
            loadScheduleParams.setDoctorName(scheduleDoctor.getDOCT_NAME());
            loadScheduleParams.setSC_Date(weekDate.getCurTime());
            // The end date is the start date plus bookDays, one day past the last listed offset of
            // bookDays - 1; for example, with bookDays 7 the listed offsets are 0 to 6 and the end
            // uses 7.
            Date endDate = DateUtil.stringToDateYYYYMMDD(startTime);
            loadScheduleParams.setEndTime(DateUtil.getBackOrAddDate(endDate, bookDays));
            loadScheduleParams.setHospitalCode(hospitalCode);
            String registerType;
            if ("1".equals(scheduleDoctor.getType())) {
                registerType = "专家门诊";
            } else {
                registerType = "普通门诊";
            }
            List<String> sources = new ArrayList<>();
            sources.add("1");
            loadScheduleParams.setSources(sources);
            AppointmentScheduleListActivity.start(getActivity(), loadScheduleParams, registerType);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void processDoctors(List<ScheduleDoctor> doctorList) {
        // A page that is not the visible one ignores the list, so its doctors and empty view stay
        // as they were.
        if (getUserVisibleHint()) {
            list_doctor.clear();
            // A null list is treated like an empty one. The adapter is still notified so that rows
            // from the previous day are removed.
            if (doctorList == null || doctorList.size() == 0) {
                showEmpty();
                adapter.notifyDataSetChanged();
            } else {
                // Undoes showEmpty, so a non-empty result after an empty one shows the list again.
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                list_doctor.addAll(doctorList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showEmpty() {
        tvEmpty.setText(R.string.no_schedule_doctor_data_by_date);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in onActivityCreated, so processDoctors is not called
        // once the fragment is destroyed.
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);
    }

    /**
     * A single bookable day: week and shortDate are shown on the tab, and curTime is the date
     * string used for doctor and schedule requests.
     */
    public static class WeekDate {
        private String week;
        private String shortDate;
        private String curTime;

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getShortDate() {
            return shortDate;
        }

        public void setShortDate(String shortDate) {
            this.shortDate = shortDate;
        }

        public String getCurTime() {
            return curTime;
        }

        public void setCurTime(String curTime) {
            this.curTime = curTime;
        }
    }
}
