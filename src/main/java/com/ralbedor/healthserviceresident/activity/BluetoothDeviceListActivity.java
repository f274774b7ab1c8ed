/*
 * Shows nearby Bluetooth devices whose names contain "CIM-HB2-", lets the user connect to one, and
 * opens its detail screen once it reports state 8, which this list treats as connected. A scan
 * starts shortly after resume or when the refresh icon is tapped. The scan listener callbacks fill
 * the device list, and the shared BluetoothDataManage singleton holds the current device.
 * Connection results come back through refreshConnectStateCallback. The device list and
 * itemSwipeStates are parallel lists: updateDeviceStateList must rebuild the flags after each
 * change, so index i of one always matches index i of the other.
 */
package com.ralbedor.healthserviceresident.activity;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welrilia.smart.library.CIMSmartManager;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.info.Device;
import com.welrilia.smart.library.info.DeviceType;
import com.welrilia.smart.library.interfaces.ScanDeviceListener;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.BlueToothDeviceAdapter;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.ScanDevice;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceListActivity extends BaseCompatActivity implements ScanDeviceListener, BluetoothDataManage.IHbUpdateDataCallback {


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

    private static final String TAG = "BluetoothDeviceList";

    /**
     * 搜索到的设备集合
     */
    private List<ScanDevice> blueToothDeviceBeanArrayList = new ArrayList<>();
    /**
     * One flag per entry of the device list, at the same index; true when that device's state is
     * 8. The same list object is handed to the swipe list view in initAdapter, so it is cleared
     * and refilled in place and never replaced.
     */
    private List<Boolean> itemSwipeStates = new ArrayList<>();
    private BlueToothDeviceAdapter adapter;
    private Handler mHandler;
    /**
     * 搜索的动画
     */
    private RotateAnimation rotateAnimation;

    private BluetoothDataManage bluetoothDataManage;

    /**
     * Obtained from the application in initScanAndAnimation, which must run before onResume posts
     * its scan.
     */
    private CIMSmartManager mCimSmartManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.blue_tooth_device_title);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.refresh);
        initScanAndAnimation();
        initListener();
        initAdapter();
        initListView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Delayed by 500 so that layout and initialisation settle first; the scan starts only if
        // openBluetooth returns true, so a refused Bluetooth request leaves the list as it was.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCimSmartManager.openBluetooth()) {
                    scanBle();
                }
            }
        }, 500);
    }

    /**
     * Creates the handler and registers this activity as both scan listener and connection-state
     * callback; onDestroy undoes each of these registrations.
     */
    private void initScanAndAnimation() {

        mHandler = new Handler();
        mCimSmartManager = MyApplication.newInstance().getCimSmartManager();

        mCimSmartManager.setScanDeviceListener(this);

        bluetoothDataManage = BluetoothDataManage.getInstance();
        bluetoothDataManage.addIHbUpdateDataCallback(this);

        // Spins the refresh icon about its own centre, one turn per 1000, repeating until
        // onPostExecute clears it.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks the refresh icon while it spins, so a second scan cannot start while one
                // is already running.
                ivRight.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivRight.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initListener() {
        //刷新点击事件
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are emptied here and rebuilt from the device list when scanBle
                // resets it.
                itemSwipeStates.clear();
                scanBle();
            }
        });


    }


    /**
     * 实例化设备列表的adapter，并设置点击事件
     */
    private void initAdapter() {
        adapter = new BlueToothDeviceAdapter(this, blueToothDeviceBeanArrayList);
        // Must be set before rows are drawn, so the view can read which positions may be swiped.
        btDeviceListView.setItemSwipeStates(itemSwipeStates);
        btDeviceListView.setAdapter(adapter);
        //设备列表点击事件
        btDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ScanDevice scanDevice = blueToothDeviceBeanArrayList.get(position);
                if (scanDevice.getState() == 8) {
                    //已连接该设备：跳转至详情页
                    bluetoothDataManage.curScanDevice = scanDevice;
                    // Relies on the flag list having an entry at this position, which holds
                    // because updateDeviceStateList has already rebuilt it from the same device
                    // list.
                    itemSwipeStates.set(position, true);
                    startDeviceDetailActivity();
                } else {
                    //没有连接该设备
                    if (bluetoothDataManage.curScanDevice != null && bluetoothDataManage.curScanDevice.getState() == 8) {
                        //切换设备连接，弹框
                        showCloseDeviceDialog(scanDevice);
                    } else {
                        //没有已连接的设备：连接设备
                        bluetoothDataManage.curScanDevice = scanDevice;
                        // The device is stored as current before connecting, because
                        // refreshConnectStateCallback ignores every device whose MAC address
                        // differs from the current one.
                        showProgressDialog("连接中", null, null);
                        mCimSmartManager.connectDevice(scanDevice.getDeviceMacAddress(), DeviceType.HB_UPDATE, false);
                    }
                }
            }
        });

    }

    /**
     * Asks for confirmation before switching to another device; on confirm it makes the tapped
     * device current and connects it, which takes the same path as a direct connect.
     */
    private void showCloseDeviceDialog(final ScanDevice scanDevice) {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("是否确认断开当前连接的设备，并且连接该设备？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确认");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                bluetoothDataManage.curScanDevice = scanDevice;
                showProgressDialog("连接中", null, null);
                mCimSmartManager.connectDevice(scanDevice.getDeviceMacAddress(), DeviceType.HB_UPDATE, false);
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void initListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(R.color.yellow_f38131);
                // set item width
                openItem.setWidth(DensityUtil.dip2px(BluetoothDeviceListActivity.this, 120));
                // set item title
                openItem.setTitle("断开连接");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        btDeviceListView.setMenuCreator(creator);
        // step 2. listener item lick event
        btDeviceListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // The creator adds one item, the disconnect button, so index 0 is the only
                    // case.
                    case 0:
                        final NoticeDialog noticeDialog = new NoticeDialog(BluetoothDeviceListActivity.this);
                        noticeDialog.setLinearLayoutInputVisible(false);
                        noticeDialog.setNoticeContent("您是否确认断开当前连接的设备？");
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                                // Disconnects the stored current device rather than the device at
                                // the swiped position, so the result comes back through
                                // refreshConnectStateCallback with status 4.
                                mCimSmartManager.disConnectDevice(bluetoothDataManage.curScanDevice.getDeviceMacAddress());
                            }
                        });
                        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                }
                // Returning false lets the swipe list handle the menu as it does by default after
                // the click.
                return false;
            }
        });
    }


    /**
     * 停止搜索设备
     */
    private void stopBleScan() {
        mCimSmartManager.stopScanDevice();
    }


    /**
     * 搜索设备
     */
    private void scanBle() {

        // The list is emptied at the start of each scan, so results from earlier scans never mix
        // in; a connected current device is put back at index 0 so it stays first.
        blueToothDeviceBeanArrayList.clear();
        //将已连接的设备放到列表的第一位
        if (bluetoothDataManage.curScanDevice != null && bluetoothDataManage.curScanDevice.getState() == 8) {
            blueToothDeviceBeanArrayList.add(0, bluetoothDataManage.curScanDevice);
        }
        // The flags are rebuilt before the adapter is notified, so that row views redrawn during
        // the refresh never read a flag list of the wrong length.
        updateDeviceStateList();
        adapter.notifyDataSetChanged();

        mCimSmartManager.startScanBLEDevice(5000);

    }

    @Override
    public void onPreExecute() {
        // Called when a scan begins; it starts the spin, and the icon stays unclickable until the
        // animation ends.
        ivRight.startAnimation(rotateAnimation);
    }

    @Override
    public void onPostExecute(List<Device> list) {
        ivRight.clearAnimation();
        // The empty message is shown only when the scan found nothing and no connected device was
        // kept, so an empty result leaves the connected device visible.
        if (blueToothDeviceBeanArrayList.size() == 0) {
            btDeviceListView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_bluetooth_device);
        }
    }

    @Override
    public void onScanningExecute(Device device) {
        // Adds the device on the thread that delivered the callback, then posts the flag rebuild
        // and list refresh to the UI thread.
        processAddDevice(device);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDeviceStateList();
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void processAddDevice(Device device) {
        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();

        // Devices with no name, or whose name lacks "CIM-HB2-", are dropped without being shown.
        if (blueToothDeviceBeanArrayList != null && bluetoothDevice.getName() != null && bluetoothDevice.getName().contains("CIM-HB2-")) {

            // The first accepted device hides the empty message and shows the list again, which
            // reverses what onPostExecute did after an empty scan.
            if (blueToothDeviceBeanArrayList.size() <= 0) {
                btDeviceListView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.INVISIBLE);
            }
            // Duplicates are matched by MAC address: a second report of an address already listed
            // returns here, so its first entry and RSSI are kept.
            for (ScanDevice bleScanResult : blueToothDeviceBeanArrayList) {
                if (bluetoothDevice.getAddress().equals(bleScanResult.getDeviceMacAddress())) {
                    return;
                }
            }
            ScanDevice scanDevice = new ScanDevice();
            scanDevice.setBluetoothDevice(bluetoothDevice);
            scanDevice.setDeviceMacAddress(bluetoothDevice.getAddress());
            scanDevice.setDeviceName(bluetoothDevice.getName());
            scanDevice.setRssi(device.getRssi());
            blueToothDeviceBeanArrayList.add(scanDevice);

        }
    }


    /**
     * 连接状态回调：连接成功跳转详情页，断开则更新列表
     */
    @Override
    public void refreshConnectStateCallback(final CIMDevice cimDevice, final int status) {
        //同一设备，则更新UI
        if (bluetoothDataManage.curScanDevice != null && bluetoothDataManage.curScanDevice.getDeviceMacAddress().equals(cimDevice.getMac())) {
            // The result may arrive off the UI thread, so every view change below runs in
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Status 8 closes the progress dialog and opens the details of the current
                    // device.
                    if (status == 8) {
                        dismissProgressDialog();
                        //连接成功，跳转至详情页
                        startDeviceDetailActivity();
                    } else if (status == 4) {
                        //设备蓝牙断开，更新蓝牙列表
                        dismissProgressDialog();
                        // When the current device's stored state is 2, status 4 is taken as a
                        // failed connect and only a toast is shown. Otherwise the matching row is
                        // set to state 4, its flag becomes false, and it can no longer be swiped.
                        if (bluetoothDataManage.curScanDevice.getState() != 2) {
                            for (ScanDevice scanDevice : blueToothDeviceBeanArrayList) {
                                if (cimDevice.getMac().equals(scanDevice.getDeviceMacAddress())) {
                                    scanDevice.setState(status);
                                    break;
                                }
                            }

                            updateDeviceStateList();
                            adapter.notifyDataSetChanged();
                        } else {
                            //连接失败
                            ToastUtil.showShortToast("设备连接失败，请稍候重试");
                        }

                    }
                }
            });
        }
    }


    @Override
    public void setConventionalData(CIMDevice cimDevice, BTDeviceDetailsBean btDeviceDetailsBean) {

    }

    @Override
    public void setDevicePropertyCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {

    }

    /**
     * 启动设备连接详情页面
     */
    private void startDeviceDetailActivity() {
        // Reads the MAC address and name from the current device, so that device must be set
        // before this is called.
        BluetoothDeviceDetailsActivity.start(this, bluetoothDataManage.curScanDevice.getDeviceMacAddress(),
                bluetoothDataManage.curScanDevice.getDeviceName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton and the scan manager and drops pending delayed runnables,
        // so no callback can reach this activity after it is destroyed.
        bluetoothDataManage.removeIHbUpdateDataCallback(this);
        mHandler.removeCallbacksAndMessages(null);
        stopBleScan();
        mCimSmartManager.setScanDeviceListener(null);
    }


    /**
     * Rebuilds the flags in place from the device list; a list of three devices with only the
     * first in state 8 gives [true, false, false].
     */
    public void updateDeviceStateList() {
        itemSwipeStates.clear();
        for (ScanDevice scanDevice : blueToothDeviceBeanArrayList) {
            if (scanDevice.getState() == 8) {
                itemSwipeStates.add(true);
            } else {
                itemSwipeStates.add(false);
            }
        }
    }
}
