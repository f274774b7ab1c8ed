/*
 * Shows the stored system notifications as a list, adds new arrivals at the bottom, and adds
 * further pages at the top on pull-to-refresh. Tapping a row opens the screen that matches the
 * notification's type. Stored rows from MyNotificationManager are parsed from their JSON content
 * into NotificationMessage objects with a params map, marked read, and kept in msgList, which the
 * adapter shares. The field index counts the loaded stored rows and serves as the next query
 * offset, so every add and delete moves it. Live arrivals come through an observer that is
 * registered only while the screen is resumed; onPause records the newest stored id and onResume
 * replays newer rows.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryDetailActivity;
import com.ralbedor.healthserviceresident.activity.doctorsign.FamilyDoctorSigningActivity;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupInviteConfirmActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.activity.visit.VisitEvaluateActivity;
import com.ralbedor.healthserviceresident.adapter.notification.NotificationAdapter;
import com.ralbedor.healthserviceresident.notification.MyNotificationChangeListener;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ElectronicsBean;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered as a change listener from onCreate to onDestroy, so onDelete can arrive even while
 * the screen is paused.
 */
public class NotificationActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, MyNotificationChangeListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout = null;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the rows in display order and is the same list handed to the adapter, so adapter
     * positions index it directly. Being copy-on-write, each loop over it walks a snapshot, which
     * lets onDelete and the delete button remove items while iterating.
     */
    private List<NotificationMessage<Map<String, Object>>> msgList = new CopyOnWriteArrayList<>();
    private NotificationAdapter notificationAdapter;
    /**
     * Recomputed on each scroll callback and read only by the scroll-state check.
     */
    private int firstVisibleItem;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private Gson gson = new Gson();
    /**
     * Number of stored notifications loaded so far, used as the offset of the next page query. It
     * rises with each page and each observed arrival and falls with each delete. Example: a first
     * page of 20 sets it to 20, one delete makes it 19, and the next refresh queries from offset
     * 19.
     */
    private int index = 0;
    /**
     * Page size for every query.
     */
    private final int LIMIT = 20;
    private NotificationManager notificationManager = null;
    /** Id of the newest stored notification when the screen last paused; null before the first pause. */
    private Long newestAtPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        // Runs before initRecyclerView, while the adapter is still null, and starts the screen
        // outside selection mode.
        setToolbarLeftAndRight(false);
        toolbarTitle.setText(R.string.notification);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Paired with removeChangeListener in onDestroy.
        MyNotificationManager.getInstance().addChangeListener(this);
        initRecyclerView();
        // First page, from offset 0.
        getNotification(index, LIMIT);
    }

    private void initRecyclerView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager's vertical orientation.
        linearLayoutManager.setOrientation(1);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(1, DensityUtil.dip2px(this, 5), getResources().getColor(R.color.color_gray_f2f2f2)));
        // The adapter reads msgList itself, so every later change to the list only needs
        // notifyDataSetChanged.
        notificationAdapter = new NotificationAdapter(this, msgList);
        notificationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NotificationMessage<Map<String, Object>> msgBean = msgList.get(position);
                // In selection mode a tap toggles the row's check mark instead of opening
                // anything. After each toggle the whole list is scanned, and the delete button is
                // enabled only while at least one row is checked.
                if (isShowCheckBox) {
                    msgBean.setChecked(!msgBean.isChecked());
                    notificationAdapter.notifyDataSetChanged();
                    boolean isChecked = false;
                    for (NotificationMessage<Map<String, Object>> bean : msgList) {
                        if (bean.isChecked()) {
                            isChecked = true;
                            break;
                        }
                    }
                    if (isChecked) {
                        tvSave.setEnabled(true);
                    } else {
                        tvSave.setEnabled(false);
                    }
                } else {
                    processClick(msgBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns true to report the long press as handled.
                showLongClickMenu(msgList.get(position));
                return true;
            }
        });
        mRecyclerView.setAdapter(notificationAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last vertical scroll delta reported by onScrolled.
            private int detaY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    if (detaY > 0) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                detaY = dy;
                System.out.println("detaY=" + detaY);
                // Kept current so the idle-state check sees the present top row.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Dispatches on the message type string. Each branch reads its params by key and checks the
     * value's runtime type before use, so a missing or mistyped value makes the tap do nothing.
     * Types not listed here are ignored.
     */
    private void processClick(NotificationMessage<Map<String, Object>> msgBean) {
        if ("notify_sys_fv_info".equals(msgBean.getType())) {
            Object value = getParamsFromKey("FvId", msgBean);
            if (value != null && value instanceof String) {
                String id = "" + value;
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(this, VisitEvaluateActivity.class);
                    intent.putExtra("extra_key_id", id);
                    intent.putExtra("extra_key_my_notification_id", msgBean.getNotification().getId());
                    startActivity(intent);
                }
            }
        } else if ("notify_sys_in_family".equals(msgBean.getType())) {
            Object value1 = getParamsFromKey("FI_ID", msgBean);
            Object value2 = getParamsFromKey("Name", msgBean);
            Object value3 = getParamsFromKey("F_Name", msgBean);
            // Gson reads JSON numbers inside an Object map as Double, so FI_ID is expected as a
            // Double and cast to long to drop the fraction: 37.0 becomes "37". Both names must be
            // strings.
            if (value1 != null && value1 instanceof Double &&
                    value2 != null && value2 instanceof String &&
                    value3 != null && value3 instanceof String) {
                String fid = "" + (long)(double)((Double) value1);
                String name = "" + value2;
                String fname = "" + value3;
                if (!TextUtils.isEmpty(fid)) {
                    Intent intent = new Intent(this, FamilyGroupInviteConfirmActivity.class);
                    intent.putExtra(FamilyGroupInviteConfirmActivity.F_ID, fid);
                    intent.putExtra(FamilyGroupInviteConfirmActivity.U_NAME, name);
                    intent.putExtra(FamilyGroupInviteConfirmActivity.F_Name, fname);
                    intent.putExtra("extra_key_my_notification_id", msgBean.getNotification().getId());
                    startActivity(intent);
                }
            }
        } else if ("notify_sys_proxy_appointment".equals(msgBean.getType())) {
            Object obj = getParamsFromKey("RecordId", msgBean);
            if (obj != null && obj instanceof String) {
                // 257 is the request code under which the result comes back.
                AppointmentHistoryDetailActivity.startForResult(this, ("" + obj), 257);
            }
        } else if ("notify_sys_bp_abnormal".equals(msgBean.getType())) {
            // Each abnormal-reading type opens the same screen with its own int argument.
            HealthDataManageActivity.startActivity(NotificationActivity.this, 0);
        } else if ("notify_sys_bs_abnormal".equals(msgBean.getType())) {
            HealthDataManageActivity.startActivity(NotificationActivity.this, 1);
        } else if ("notify_sys_bp_no_update".equals(msgBean.getType())) {
            // The no-upload types open nothing; the tap is only logged.
            Log.i("NOTIFY_SYS_BP_NO_UPDATE", "血压未上传");
        } else if ("notify_sys_bs_no_update".equals(msgBean.getType())) {
            Log.i("NOTIFY_SYS_BP_NO_UPDATE", "血糖未上传");
        } else if ("notify_sys_temp_abnormal".equals(msgBean.getType())) {
            HealthDataManageActivity.startActivity(NotificationActivity.this, 5);
        } else if ("notify_sys_heart_abnormal".equals(msgBean.getType())) {
            HealthDataManageActivity.startActivity(NotificationActivity.this, 6);
        } else if ("notify_sys_hr_abnormal".equals(msgBean.getType())) {
            HealthDataManageActivity.startActivity(NotificationActivity.this, 2);
        } else if ("notify_sys_transfer_treatment".equals(msgBean.getType())) {
            // The params map is written back to JSON and read as an ElectronicsBean, turning the
            // loose map into a typed object. A parse failure is printed and the tap does nothing.
            if (msgBean.getParams() != null) {
                Gson gson = new Gson();
                try {
                    ElectronicsBean electronicsBean = gson.fromJson(gson.toJson(msgBean.getParams()), new TypeToken<ElectronicsBean>() {
                    }.getType());
                    // The request code, 1000 here and 1001 in the check branch, is the only
                    // difference between the two transfer branches.
                    ElectronicReferralFormActivity.startActivity(NotificationActivity.this, 1000, electronicsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("notify_sys_transfer_check".equals(msgBean.getType())) {
            if (msgBean.getParams() != null) {
                Gson gson = new Gson();
                try {
                    ElectronicsBean electronicsBean = gson.fromJson(gson.toJson(msgBean.getParams()), new TypeToken<ElectronicsBean>() {
                    }.getType());
                    ElectronicReferralFormActivity.startActivity(NotificationActivity.this, 1001, electronicsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("notify_sys_health_evaluation".equals(msgBean.getType())) {
            Object value1 = getParamsFromKey("standname", msgBean);
            Object value2 = getParamsFromKey("code", msgBean);
            Object value3 = getParamsFromKey("uid", msgBean);
            // All three params must be strings, though only standname and code are passed on.
            if (value1 != null && value1 instanceof String && value2 != null && value2 instanceof String && value3 != null && value3 instanceof String) {
                CommonRequestUtil.makeHealthAssessmentRquest(NotificationActivity.this, value1.toString(), value2.toString());
            }
        } else if ("notify_sys_sign_result".equals(msgBean.getType())) {
            Object obj = getParamsFromKey("s_id", msgBean);
            // s_id is accepted with any runtime type and turned into a string by concatenation.
            if (obj != null) {
                String sid = "" + obj;
                if (!TextUtils.isEmpty(sid)) {
                    FamilyDoctorSigningActivity.start(this, sid);
                }
            }
        }
    }

    /**
     * Returns null when the message or its params map is null, or when the key is absent.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object value = null;
        if (msgBean != null && msgBean.getParams() != null) {
            value = msgBean.getParams().get(key);
        }
        return value;
    }

    /**
     * Offers two actions for the pressed row: delete it alone, or switch the whole list into
     * selection mode.
     */
    private void showLongClickMenu(final NotificationMessage<Map<String, Object>> msgBean) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitleVisible(false);
        String title = getString(R.string.delete_system_notification);
        alertDialog.addItem(title, new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                // deleteMessage does not touch the empty view, so the empty view is refreshed
                // right after.
                deleteMessage(msgBean);
                setEmptyLayoutOrNot();
            }
        });
        title = getString(R.string.more_operating);
        alertDialog.addItem(title, new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Enters selection mode, which also clears every check mark.
                setToolbarLeftAndRight(true);
            }
        });
        alertDialog.show();
    }

    /**
     * Removes one row from the list and from storage. The message must come from msgList and the
     * list must not be empty, because its last element is read first. When the row is the list's
     * last one and matches the newest stored notification, a null last-notification event is
     * published after the deletion.
     */
    private void deleteMessage(NotificationMessage<Map<String, Object>> msgBean) {
        boolean updateLast = false;
        // Checked before deleting, because afterwards the newest stored notification would be a
        // different row.
        NotificationMessage<Map<String, Object>> lastMsg = msgList.get(msgList.size() - 1);
        if (lastMsg == msgBean) {
            MyNotification myNotification = MyNotificationManager.getInstance().queryLastestNotification();
            if (myNotification != null && (myNotification.getId() == msgBean.getNotification().getId())) {
                updateLast = true;
            }
        }
        // A row without a stored notification stays in the list.
        if (msgBean.getNotification() != null) {
            msgList.remove(msgBean);
            // After the row has left the list, so that onDelete finds nothing more to remove.
            MyNotificationManager.getInstance().delete(msgBean.getNotification());
            notificationAdapter.notifyDataSetChanged();
            // Keeps the page offset in step with one fewer stored row.
            index--;
        }
        if (updateLast) {
            MyNotificationManager.getInstance().publishLastSysNotificationEvent(null);
        }
    }

    private void getNotification(int offset, int limit) {
        List<Long> updateIds = new ArrayList<>();
        // updateIds is filled by makeBaseMessages with the ids it marks read.
        List<MyNotification> notifications = MyNotificationManager.getInstance().queryNotifications(offset, limit);
        List<NotificationMessage<Map<String, Object>>> messageList = makeBaseMessages(notifications, updateIds);
        // A null result means the query returned nothing. The "no more" toast shows only when the
        // list already holds rows, so an empty first load shows the empty view instead.
        if (messageList != null) {
            // Each page goes in front of what is shown, so later offsets appear above earlier
            // ones.
            msgList.addAll(0, messageList);
            notificationAdapter.notifyDataSetChanged();
            // index still holds its old value here, so only the first load, from offset 0, scrolls
            // to the last row.
            if (index == 0) {
                mRecyclerView.scrollToPosition(notificationAdapter.getItemCount() - 1);
            }
        } else {
            if (msgList.size() != 0) {
                ToastUtil.showToast("没有更多通知了", 0);
            }
        }
        setEmptyLayoutOrNot();
        // Advanced by the raw count queried, including rows that failed to parse or were deleted
        // for lacking type or text.
        if (notifications != null) {
            index += notifications.size();
        }
        if (!updateIds.isEmpty()) {
            // The read flags set in memory by makeBaseMessages are written back in one batch call.
            MyNotificationManager.getInstance().updataSysReadProperty(updateIds);
        }
        // Stops the spinner started by onRefresh; this line also runs after the first load from
        // onCreate.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Parses a queried page into messages in reverse query order. It returns null rather than an
     * empty list for a null or empty page. Each unread row is marked read in memory and its id
     * added to updateIds before parsing, so even rows that fail to parse are marked read.
     */
    private List<NotificationMessage<Map<String, Object>>> makeBaseMessages(List<MyNotification> notifications, List<Long> updateIds) {
        List<NotificationMessage<Map<String, Object>>> messageList = null;
        if (notifications != null && !notifications.isEmpty()) {
            messageList = new ArrayList<>();
            // Walks from the end, so the last queried row becomes the first message.
            for (int index = notifications.size() - 1; index >= 0; index--) {
                MyNotification myNotif = notifications.get(index);
                if (!myNotif.getRead()) {
                    myNotif.setRead(true);
                    updateIds.add(myNotif.getId());
                }
                try {
                    NotificationMessage<Map<String, Object>> msg = gson.fromJson(myNotif.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>() {
                    }.getType());
                    // A message lacking type or text is deleted from storage rather than shown. A
                    // content string that throws while parsing is skipped and left stored.
                    if (msg.getType() != null && msg.getText() != null) {
                        msg.setNotification(myNotif);
                        messageList.add(msg);
                    } else {
                        MyNotificationManager.getInstance().delete(myNotif);
                    }
                } catch (Exception e) {
                }
            }
        }
        return messageList;
    }

    /**
     * Single-row parse used by the observer. It returns null for a null notification or when
     * parsing throws, and unlike makeBaseMessages it does not check type or text.
     */
    private NotificationMessage<Map<String, Object>> makeBaseMessage(MyNotification notification) {
        NotificationMessage<Map<String, Object>> message = null;
        if (notification != null) {
            try {
                message = gson.fromJson(notification.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>() {
                }.getType());
                message.setNotification(notification);
            } catch (Exception e) {
            }
        }
        return message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the system notification with id 101 whenever the screen comes back.
        notificationManager.cancel(101);
        // The first resume after onCreate replays nothing, because onCreate has just loaded the
        // first page.
        if (newestAtPause != null) {
            // Arrivals while paused are listed now, oldest first, as the observer lists them.
            List<MyNotification> stored = MyNotificationManager.getInstance().queryNotifications(0, Integer.MAX_VALUE);
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (stored.get(i).getId() > newestAtPause) {
                    customNotificationObserver.onEvent(stored.get(i));
                }
            }
        }
        // Live delivery resumes only after the replay.
        registerCustomNotificationObserver(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        registerCustomNotificationObserver(false);
        MyNotification newest = MyNotificationManager.getInstance().queryLastestNotification();
        // 0 when storage is empty, so on resume every stored row with a positive id counts as new.
        newestAtPause = newest == null ? 0L : newest.getId();
    }

    /**
     * The observer is registered only between onResume and onPause; arrivals while the screen is
     * hidden are listed by onResume instead.
     */
    private void registerCustomNotificationObserver(boolean register) {
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver, register);
    }

    /**
     * Handles only notifications with tag 0 and ignores the rest entirely. A parsed message is
     * appended at the bottom and counted in index. An unread one is marked read, saved, and
     * followed by an unread-count event.
     */
    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification notification) {
            if (notification.getTag() == 0) {
                NotificationMessage<Map<String, Object>> message = makeBaseMessage(notification);
                if (message != null) {
                    msgList.add(message);
                    notificationAdapter.notifyDataSetChanged();
                    index++;
                    if (!notification.getRead()) {
                        notification.setRead(true);
                        MyNotificationManager.getInstance().update(notification);
                        MyNotificationManager.getInstance().publishSysUnreadEvent();
                    }
                }
                setEmptyLayoutOrNot();
                // Clears system notification 101 after each handled arrival, as onResume does.
                notificationManager.cancel(101);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Shows the spinner, then loads the next page from the current index; getNotification
        // hides the spinner again.
        refreshLayout.setRefreshing(true);
        getNotification(index, LIMIT);
    }

    @Override
    public void onDelete(Long id) {
        // A notice deleted elsewhere (a visit rated, an invitation answered) leaves the open list.
        for (NotificationMessage<Map<String, Object>> msgBean : msgList) {
            // Matches by stored id using equals. Each match is removed and decrements index, and
            // the loop walks a snapshot, so removing inside it is allowed.
            if (msgBean.getNotification() != null && id.equals(msgBean.getNotification().getId())) {
                msgList.remove(msgBean);
                notificationAdapter.notifyDataSetChanged();
                index--;
            }
        }
        setEmptyLayoutOrNot();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                setToolbarLeftAndRight(false);
                break;
            case R.id.tv_save:
                // The iterator walks a snapshot of the copy-on-write list, so deleteMessage can
                // remove rows during the loop. Checked rows are deleted one at a time.
                for (Iterator<NotificationMessage<Map<String, Object>>> iterator = msgList.iterator(); iterator.hasNext(); ) {
                    NotificationMessage<Map<String, Object>> msgBean = iterator.next();
                    if (msgBean.isChecked()) {
                        deleteMessage(msgBean);
                    }
                }
                // Leaving selection mode clears the check marks on the remaining rows.
                setToolbarLeftAndRight(false);
                setEmptyLayoutOrNot();
                break;
        }
    }

    /**
     * Selection-mode flag, changed only by setToolbarLeftAndRight.
     */
    private boolean isShowCheckBox = false;

    @Override
    public void onBackPressed() {
        // In selection mode, Back only leaves the mode.
        if (isShowCheckBox) {
            setToolbarLeftAndRight(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observer registration is undone in onPause, so only the change listener is removed here.
        MyNotificationManager.getInstance().removeChangeListener(this);
    }

    /**
     * Switches between normal mode, with the back arrow, and selection mode, with cancel and
     * delete buttons. It also resets every row's checkbox visibility and check mark. The delete
     * button starts disabled, and the item click handler enables it.
     */
    private void setToolbarLeftAndRight(boolean isShow) {
        this.isShowCheckBox = isShow;
        if (isShowCheckBox) {
            ivBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            tvCancel.setText("取消");
            tvSave.setText("删除");
            tvSave.setEnabled(false);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
        }
        for (NotificationMessage<Map<String, Object>> msgBean : msgList) {
            msgBean.setShowCheckBox(isShow);
            msgBean.setChecked(false);
        }
        // Null during the call from onCreate, which runs before the adapter exists.
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty view and hides the list exactly when msgList is empty. Callers invoke it
     * after each change in the list's size.
     */
    private void setEmptyLayoutOrNot() {
        if (msgList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty__notification);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
    }
}
