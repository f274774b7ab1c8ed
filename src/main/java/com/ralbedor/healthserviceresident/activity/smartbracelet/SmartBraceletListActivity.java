/*
 * Shows the user's smart watch devices in a swipeable list loaded from the server, with add, open
 * and delete actions. getBraceletList fetches the list on every onResume with a progress dialog,
 * and on pull-to-refresh without one, then refills deviceList and switches between the list and
 * the empty view. A tap opens BraceletDeviceDetailActivity for that device, and the add button
 * starts AddSmartBraceletActivity with ADD_DEVICE. A swipe reveals a delete item that, after a
 * confirm dialog, calls deleteBracelet to remove the device on the server and then from
 * deviceList. The adapter is handed deviceList itself, which the code mutates in place before
 * calling notifyDataSetChanged.
 */
package com.ralbedor.healthserviceresident.activity.smartbracelet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dz.mandala.healthserviceresident.R;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.adapter.SmartBraceletAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.SmartBracelet;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 智能手表
 */
public class SmartBraceletListActivity extends BaseCompatActivity {
    /**
     * Request code passed to AddSmartBraceletActivity when the add button is tapped.
     */
    public static final int ADD_DEVICE = 0X104;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.btDevice_listView)
    SwipeMenuListView btDeviceListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.btn_addDevice)
    Button btnAddDevice;

    /**
     * Built once over deviceList; the list is cleared and refilled in place rather than
     * reassigned, so the reference given to the adapter is the one that gets updated.
     */
    private SmartBraceletAdapter adapter;

    //    数据源
    private List<SmartBracelet> deviceList = new ArrayList<>();
    //item打开状态集合
    private List<Boolean> itemSwipeStates = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;//上下拉刷新的布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_bracelet);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.blue_tooth_device_title);

        emptyView.setText(R.string.empty_smart_list);

        initAdapter();
        initListViewListener();

        //添加设备
        btnAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSmartBraceletActivity.startForResult(SmartBraceletListActivity.this,ADD_DEVICE);
            }
        });

        //上下拉刷新控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ClassicsHeader header = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(header);
        // Pull-to-refresh reloads without the progress dialog; both request callbacks call
        // finishRefresh to stop the header's spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBraceletList(false);
            }
        });
    }

    private void initListViewListener() {
        // Every row gets the same single swipe item, a 120 dp red "删除" button, so in the click
        // listener it is index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(R.color.red_item);
                openItem.setWidth(DensityUtil.dip2px(SmartBraceletListActivity.this, 120));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        btDeviceListView.setMenuCreator(creator);
        btDeviceListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletion waits for confirmation in a NoticeDialog with its input area
                        // hidden; the device code is read from deviceList at the swiped position
                        // only when confirm is tapped.
                        final NoticeDialog noticeDialog=new NoticeDialog(SmartBraceletListActivity.this);
                        noticeDialog.setLinearLayoutInputVisible(false);
                        noticeDialog.setTitle("删除设备");
                        noticeDialog.setNoticeContent("是否确认要删除此设备？点击确认按键删除，点击取消按键取消操作。");
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                                deleteBracelet(deviceList.get(position).getDeviceCode());
                            }
                        });
                        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                                0, 0);
                        break;

                }
                return false;
            }
        });
    }


    /**
     * 初始化adapter
     */
    private void initAdapter() {
        adapter = new SmartBraceletAdapter(this, deviceList);
        btDeviceListView.setAdapter(adapter);

        btDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's device code, online flag and
                // custom name.
                SmartBracelet smartBracelet=deviceList.get(position);
                BraceletDeviceDetailActivity.start(SmartBraceletListActivity.this,smartBracelet.getDeviceCode(),smartBracelet.isIsOnline(),smartBracelet.getCustomName());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from the add or detail
        // screens, and also covers first display, since onResume follows onCreate.
        getBraceletList(true);
    }

    /**
     * isNeedShowProgress decides whether a blocking progress dialog is shown and later dismissed;
     * onResume passes true and pull-to-refresh passes false.
     */
    private void getBraceletList(final boolean isNeedShowProgress) {
        if(isNeedShowProgress){
            showProgressDialog("加载中", null, null);
        }
        RequestEntity<String> requestEntity=new RequestEntity<String>();
        ((GetBuilder) OkHttpUtils.get()
                .url(Contants.APIURL.GET_LISTBRACELETDEVICE.getUrl()))
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<SmartBracelet>>>() {
                    @Override
                    public void onError(Call call, Exception e,RequestCall requestCall) {
                        // A failed request stops the refresh spinner, closes the dialog if one was
                        // shown and leaves the current list as it is.
                        refreshLayout.finishRefresh();
                        if(isNeedShowProgress){
                            dismissProgressDialog();
                        }
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<SmartBracelet>> data,RequestCall requestCall) {
                        refreshLayout.finishRefresh();
                        if(isNeedShowProgress){
                            dismissProgressDialog();
                        }
                        // On an OK reply the list is replaced by the returned devices, or emptied
                        // if none came back; a non-OK reply changes nothing and shows no message.
                        if(data.isOK()){
                            deviceList.clear();
                            if (data != null&& data.getRstData() != null) {
                                deviceList.addAll(data.getRstData());
                            }

                            adapter.notifyDataSetChanged();
                            // With no devices the list is made INVISIBLE rather than GONE, so it
                            // keeps its space in the layout, and the empty-state view is shown.
                            if (deviceList == null || deviceList.size() == 0) {
                                btDeviceListView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            } else {
                                btDeviceListView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    private void deleteBracelet(final String id) {
        showProgressDialog("处理中", null, null);

        RequestEntity<String> requestEntity=new RequestEntity<String>();
        // The device code is sent as the code query parameter of a GET request.
        String uriAPI = Contants.APIURL.GET_DELETEBRACELET.getUrl() + "?code=" + id;
        ((GetBuilder) OkHttpUtils.get()
                .url(uriAPI))
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e,RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data,RequestCall requestCall) {
                        dismissProgressDialog();
                        if(data.isOK()){
                            // Removes the row locally by its device code instead of reloading.
                            // On failure the server's message is shown and the list is left as it
                            // was.
                            for (int i = 0; i < deviceList.size(); i++) {
                                if (TextUtils.equals(deviceList.get(i).getDeviceCode(), id)) {
                                    deviceList.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Only the empty case needs a view switch here, since a list that
                            // still has rows is already visible.
                            if (deviceList.size() == 0) {
                                btDeviceListView.setVisibility(View.INVISIBLE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ToastUtil.showLongToast(data.getErrorMsg());
                        }
                    }
                });
    }
}
