/*
 * Shows the current user's sign-up applications in a list, newest first, and lets the user open
 * one. onCreate binds the views, attaches an adapter that shares the datas list, and posts a
 * request. The response is filtered to entries that have a leader id, then sorted by sign date,
 * and the screen shows either the list or an empty-state message. Tapping a row stores its index
 * and opens the signing screen for a result; the operation string it returns becomes that row's
 * state. A static flag, set by the payment screen after a successful payment, makes onResume
 * reload the list once.
 */
package com.ralbedor.healthserviceresident.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.SignApplyHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import okhttp3.Call;

/**
 * 签约申请列表
 */
public class SignApplyhistoryActivity extends BaseCompatActivity {

    /**
     * Request code for the signing screen; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    private final static int REQUEST_CODE = 0;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * and notifyDataSetChanged then redraws the rows.
     */
    ArrayList<SignApplyHistory> datas = new ArrayList<SignApplyHistory>();

    SignApplyHistoryAdapter applyHistoryAdapter;

    /**
     * Static so that the payment screen can set it without holding a reference to this activity.
     * onResume reloads when it is true and then resets it, so each set causes exactly one reload.
     */
    public static boolean isAlreadyPaid = false;


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lv_signhistory)
    ListView lvSignhistory;
    @BindView(R.id.activity_sign_applyhistory)
    LinearLayout activitySignApplyhistory;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Index of the row tapped last. onActivityResult uses it to find the entry to update, so it
     * must be set before the signing screen starts.
     */
    int selectPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_applyhistory);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.sign_history);

        lvSignhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                FamilyDoctorSigningActivity.startForResult(SignApplyhistoryActivity.this, datas.get(position), REQUEST_CODE);
            }
        });
        applyHistoryAdapter = new SignApplyHistoryAdapter(SignApplyhistoryActivity.this, datas);
        lvSignhistory.setAdapter(applyHistoryAdapter);
        // The first load runs only after the adapter is attached, so notifyDataSetChanged in the
        // response has a list to refresh.
        loadUserApplications();
    }


    /**
     * Posts an empty body with the session headers and, on success, rebuilds datas from the
     * response. The progress dialog is dismissed on both the error path and the response path.
     */
    private void loadUserApplications() {
        showProgressDialog("处理中", null, null);
        final RequestEntity<String> requestEntity = new RequestEntity<String>();
        String url = Contants.APIURL.POST_SIGNED_LOADUSERAPPLICATION.getUrl();
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(url);
        postStringBuilder.headers(requestEntity.getHeader()).content("").build().execute(new JsonCallBack<ResponseEntity<ArrayList<SignApplyHistory>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }


            @Override
            public void onResponse(final ResponseEntity<ArrayList<SignApplyHistory>> data, RequestCall requestCall) {
                dismissProgressDialog();
                if (data.isOK()) {
                    // filterData clears datas first, so a new response replaces the previous rows
                    // instead of adding to them.
                    filterData(data.getRstData());
                    SortDataOrderByDateDesc(datas);
                    // The size check decides whether the list or the empty-state message is shown.
                    if (datas == null || datas.size() == 0) {
                        lvSignhistory.setVisibility(View.INVISIBLE);
                        emptyView.setText(R.string.empty_sign_apply_history);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                    } else {
                        lvSignhistory.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.INVISIBLE);
                        applyHistoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-OK result, the empty message appears only when the response has no
                    // rows; otherwise the views keep what they showed before.
                    ArrayList<SignApplyHistory> dataList = data.getRstData();
                    if (dataList == null || dataList.size() == 0) {
                        lvSignhistory.setVisibility(View.INVISIBLE);
                        emptyView.setText(R.string.empty_sign_apply_history);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    /**
     * Keeps only entries whose leader id is non-null. For example, three rows with one null leader
     * id leave two rows in datas. Null or empty input leaves datas empty.
     */
    private void filterData(ArrayList<SignApplyHistory> tempDatas) {
        datas.clear();
        if (tempDatas == null || tempDatas.size() == 0) return;
        for (SignApplyHistory signApplyHistory : tempDatas) {
            if (signApplyHistory.getLeaderId() != null) {
                datas.add(signApplyHistory);
            }
        }
    }

    /**
     * Sorts in place by signTime, parsed with the pattern yyyy-MM-dd.
     */
    private void SortDataOrderByDateDesc(ArrayList<SignApplyHistory> datas) {
        Collections.sort(datas, new Comparator<SignApplyHistory>() {
            @Override
            public int compare(SignApplyHistory obj1, SignApplyHistory obj2) {
                try {
                    Date date1 = DateUtil.stringToDate(obj1.getSignTime(), "yyyy-MM-dd");
                    Date date2 = DateUtil.stringToDate(obj2.getSignTime(), "yyyy-MM-dd");
                    // Comparing date2 to date1 reverses the natural order, so a row signed one day
                    // later sorts above an earlier row.
                    return date2.compareTo(date1);

                } catch (Exception e) {
                    return -1;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) return;
            String operation = data.getStringExtra("extra_key_operation");
            // The entry updated is the one at selectPosition, which is the row tapped before
            // launch; getView then uses the new state for both its text and its colour.
            SignApplyHistory signApplyHistory = datas.get(selectPosition);
            signApplyHistory.setState(operation);
            datas.set(selectPosition, signApplyHistory);
            applyHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the payment screen after it closes.
        if (isAlreadyPaid){
            loadUserApplications();
            isAlreadyPaid = false;
        }
    }

    /**
     * Holds the four row TextViews in the recycled view's tag, so getView skips findViewById when
     * a view is reused.
     */
    private class ViewHolder {
        TextView tvGroupName;
        TextView tvDate;
        TextView tvGroupAddress;
        TextView tvState;
    }

    private class SignApplyHistoryAdapter extends BaseAdapter {

        Context mContext;

        public SignApplyHistoryAdapter(Context mContext, ArrayList<SignApplyHistory> mDatas) {
            this.mContext = mContext;
            // Assigns the outer datas field to the list passed in. Because onCreate passes datas
            // itself, the adapter and the activity read the same list.
            datas = mDatas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up the child views only when no recycled view is available.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_agree_history_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
                viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tvGroupAddress = (TextView) convertView.findViewById(R.id.tv_group_address);
                viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String s = datas.get(position).getSignTime();
            viewHolder.tvDate.setText(s);
            viewHolder.tvGroupAddress.setText(datas.get(position).getServiceAreaName());
            viewHolder.tvGroupName.setText(datas.get(position).getServiceGroupName());
            final String state = datas.get(position).getState();
            viewHolder.tvState.setText(state);

            // States 请求, 撤销, 拒绝, 执行 and 请求终止 are shown in red, 接受 in green, and any other value in
            // gray.
            if (state.equals("请求") || state.equals("撤销") || state.equals("拒绝") || state.equals("执行") || state.equals("请求终止")) {
                viewHolder.tvState.setTextColor(getResources().getColor(R.color.red_item));
            } else if (state.equals("接受")) {
                viewHolder.tvState.setTextColor(getResources().getColor(R.color.green_item));
            } else {
                viewHolder.tvState.setTextColor(getResources().getColor(R.color.gray_item));
            }
            return convertView;
        }
    }
}
