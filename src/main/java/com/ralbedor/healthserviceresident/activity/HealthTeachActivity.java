/*
 * Shows locally stored health-education notifications as a paged list whose rows open a web page
 * on tap and offer deletion on long press. Pages come from MyNotificationManager.queryHealthNotice
 * at offset index, are parsed from their JSON content by makeBaseMessages and prepended to
 * msgList, so each pull-to-refresh puts the next stored page above the rows already shown. The
 * field index counts stored rows already behind the list and is changed by loading, deleting and
 * live arrivals. While the activity is resumed, an observer appends newly pushed tag-1
 * notifications to the end of the list and marks them read.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dz.mandala.healthserviceresident.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.ralbedor.healthserviceresident.widget.popwindow.ItemChooseWindow;
import com.netease.nimlib.sdk.Observer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: HealthTeachActivity
 * @Description: 健康宣教
 */
public class HealthTeachActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout refreshLayout = null;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Image options used by the row binder: the loading drawable while fetching, and the error
     * drawable for an empty URI or a failed load.
     */
    private DisplayImageOptions options = null;
    /**
     * Rows shown by the adapter; the code changes it and then calls notifyDataSetChanged, and
     * click handlers index it by adapter position.
     */
    private List<NotificationMessage<Map<String,Object>>> msgList = new ArrayList<>();
    private CommonAdapter adapter;
    private Gson gson = new Gson();
    /**
     * Offset of the next page query into stored health notices: it grows by each loaded page and
     * each live arrival and drops by one per delete, so it keeps pointing past rows already shown.
     */
    private int index = 0;
    /**
     * Rows that makeBaseMessages deleted from storage during the current query because they had no
     * type.
     */
    private int removedCount = 0;
    /**
     * Page size for every query.
     */
    private final int LIMIT = 20;
    private NotificationManager notificationManager = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_teach);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.healthteach_title);
        notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        initDisplayImageOptions();
        initAdapter();
        getHealthNotification(index,LIMIT);//首次加载查询记录

    }
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.health_teach_loading)
                .showImageForEmptyUri(R.drawable.health_teach_error)
                .showImageOnFail(R.drawable.health_teach_error)
                .build();
    }
    private void initAdapter()
    {
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<NotificationMessage<Map<String,Object>>>(this,R.layout.listitem_healthteach_new,msgList) {
            @Override
            protected void convert(ViewHolder holder, NotificationMessage<Map<String,Object>> bean, int position) {
                // Each message's params map must hold Title, Date, Summary and ImgUrl, because
                // toString on a missing key throws.
                holder.setText(R.id.tv_title,bean.getParams().get("Title").toString());
                holder.setText(R.id.tv_time,bean.getParams().get("Date").toString());
                holder.setText(R.id.tv_introduce,bean.getParams().get("Summary").toString());
                ImageView iv = holder.getView(R.id.iv_healthteach);
                ImageLoader.getInstance().displayImage(bean.getParams().get("ImgUrl").toString(),iv,options);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NotificationMessage<Map<String,Object>> msgBean = msgList.get(position);
                // The key here is lowercase "url", unlike the others, and the URL is passed twice:
                // once as the page to open and again as the fourth argument.
                String url = msgBean.getParams().get("url").toString();
                String title = msgBean.getParams().get("Title").toString();
                String text = msgBean.getParams().get("Summary").toString();
                String imageUrl = msgBean.getParams().get("ImgUrl").toString();
                H5WebViewActivity.start(HealthTeachActivity.this,title,url,text,url,imageUrl);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShowItemChooseDialog(position);
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    private void ShowItemChooseDialog(final int position) {
        // Builds a popup whose second item is labelled as delete and is wired to remove the
        // pressed row.
        final ItemChooseWindow popWindow = new ItemChooseWindow(this);
        popWindow.setItemVisible(false, true);
        popWindow.setItemText("","删除");
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Sets the background alpha back to 1.0 before deleting; position was captured
                // when the popup opened.
                popWindow.backgroundAlpha(1.0f);
                deleteMessage(position);
            }
        });

        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    private void deleteMessage(int position) {
        // Removes the stored notification and its row. If the row is the bottom one and its
        // notification has the same id as the latest stored health notice, a last-notification
        // event with null is published after the delete.
        boolean updateLast = false;
        NotificationMessage<Map<String,Object>> msgBean = msgList.get(position);
        // The latest-notice check must run before the delete, while that notice still exists in
        // storage.
        if (msgList.size() - 1 == position) {
            MyNotification last = MyNotificationManager.getInstance().queryLastestHealthNotice();
            if (last != null && last.getId() == msgBean.getNotification().getId()) {
                updateLast = true;
            }
        }
        if (msgBean.getNotification() != null) {
            MyNotificationManager.getInstance().delete(msgBean.getNotification());
            msgList.remove(msgBean);
            adapter.notifyDataSetChanged();
            // One fewer stored row now lies before the next page, so the offset drops by one;
            // without this the next refresh would skip a row.
            index--;
        }
        if (updateLast) {
            MyNotificationManager.getInstance().publishLastHealthNotificationEvent(null);
        }
    }
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Loads the page at the current offset, so rows already shown are not fetched again.
        getHealthNotification(index, LIMIT);
    }
    /**
     * Example: the first call returns 20 rows, one without a type and one that fails to parse. The
     * result is 18 messages prepended, a scroll to the bottom (index is still 0 at that check),
     * and index = 0 + 20 - 1 = 19.
     */
    private void getHealthNotification(int offset, int limit) {
        List<Long> updateIds = new ArrayList<>();
        // The field is only incremented inside makeBaseMessages, so it must start at zero for each
        // query.
        removedCount = 0;
        List<MyNotification> notification = MyNotificationManager.getInstance().queryHealthNotice(offset, limit);
        List<NotificationMessage<Map<String,Object>>> messageList = makeBaseMessages(notification, updateIds);
        // The empty view appears only when nothing is shown yet and this query yielded nothing.
        if (msgList.size() == 0 && (messageList == null || messageList.size() == 0)) {
            refreshLayout.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_health_teach);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
            if (messageList != null) {
                //更新界面
                msgList.addAll(0, messageList);
                adapter.notifyDataSetChanged();
                // Only on the first load does the list jump to its last row; index is advanced
                // after this check.
                if (index == 0) {
                    mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            } else {
                // Null means the query returned no rows. A non-null but empty list, where every
                // row was dropped, adds nothing and shows no toast.
                ToastUtil.showToast("没有更多健康宣教了", Toast.LENGTH_SHORT);
            }
            if (notification != null) {
                // Advances by the raw query size, including rows that failed to parse but not rows
                // deleted for having no type, so the next offset follows stored rows rather than
                // msgList.
                index += notification.size() - removedCount;
            }

            // Read flags were set on the in-memory objects during conversion; this call stores
            // them in one batch.
            if (!updateIds.isEmpty()) {
                MyNotificationManager.getInstance().updataHealthReadProperty(updateIds);
            }

            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Walks the page from its last element to its first, so the result is in reverse query order.
     * Every row is marked read and its id collected, including rows later dropped. Content that
     * parses with a non-null type is kept with its notification attached. A null type deletes the
     * row from storage and counts it in removedCount. A parse failure or a null result throws into
     * the empty catch, so the row is skipped but stays stored. Returns null for a null or empty
     * page.
     */
    private List<NotificationMessage<Map<String,Object>>> makeBaseMessages(List<MyNotification> notificationList, List<Long> updateIds) {
        List<NotificationMessage<Map<String,Object>>> messageList = null;
        if (notificationList != null && !notificationList.isEmpty()) {
            messageList = new ArrayList<>();
            // This local index shadows the field, which is not touched here.
            for (int index = (notificationList.size() - 1); index >= 0; index--) {
                MyNotification notification = notificationList.get(index);
                if (!notification.getRead()) {
                    notification.setRead(true);
                    updateIds.add(notification.getId());
                }
                try {
                    NotificationMessage<Map<String,Object>> msg = gson.fromJson(
                            notification.getContent(),
                            new TypeToken<NotificationMessage<Map<String,Object>>>(){}.getType());
                    if (msg.getType() != null) {
                        msg.setNotification(notification);
                        messageList.add(msg);
                    } else {
                        MyNotificationManager.getInstance().delete(notification);
                        removedCount++;
                    }
                } catch (Exception e) {
                }
            }
        }
        return messageList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any status-bar notification with id 100 now that the list is visible.
        notificationManager.cancel(100);
        // The observer is registered only between onResume and onPause, so live rows are added
        // only while the screen is active.
        registerCustomNotificationObserver(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        registerCustomNotificationObserver(false);
    }
    private void registerCustomNotificationObserver(boolean register) {
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver,register);
    }
    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification message) {
            // tag 1: health education notification
            if(1 == message.getTag())
            {
                // Content that cannot be parsed gives null, so nothing is added and index is
                // unchanged.
                NotificationMessage<Map<String,Object>> bean = makeBaseMessage(message);
                if (bean != null) {
                    msgList.add(bean);
                    adapter.notifyDataSetChanged();
                    // A pushed notification is one more stored row behind the list, so the offset
                    // grows by one and the next page query does not return it again.
                    index++;
                    if(!message.getRead()){
                        message.setRead(true);
                        // Stores the read flag and then publishes the health-unread event.
                        MyNotificationManager.getInstance().update(message);
                        MyNotificationManager.getInstance().publishHealthUnreadEvent();
                    }
                }
                // Runs for every tag-1 event, even when the content could not be shown.
                notificationManager.cancel(100);
            }
        }
    };

    /**
     * Any parse failure, or a null parse result (which makes setNotification throw into the
     * catch), returns null. Unlike makeBaseMessages, it neither checks the type nor marks the
     * message read.
     */
    private NotificationMessage<Map<String,Object>> makeBaseMessage(MyNotification message) {
        NotificationMessage<Map<String,Object>> msg = null;
        if (message != null) {
            try {
                msg = gson.fromJson(
                        message.getContent(),
                        new TypeToken<NotificationMessage<Map<String,Object>>>(){}.getType());
                msg.setNotification(message);
            } catch (Exception e) {

            }
        }
        return msg;
    }
}
