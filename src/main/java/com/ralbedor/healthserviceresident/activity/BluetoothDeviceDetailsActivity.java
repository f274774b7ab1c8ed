/*
 * Shows one device's live readings and settings, and lets the user connect or disconnect it,
 * choose an upload cycle, rename it and switch an exit-notice setting on or off. start passes the
 * MAC and name as extras. onCreate binds the views, then initData registers this activity with the
 * shared BluetoothDataManage and asks it for the device state. Readings, connection changes and
 * property replies come back through three callbacks; each one checks mCurrDeviceMac and then
 * updates the views on the UI thread. Commands go out through CIMSmartManager, and the connect
 * button's current text decides both what a tap does and whether pressing back asks to disconnect.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrilia.smart.library.CIMSmartManager;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.bean.HbUpdate.command.HbupdateCommand;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.info.DeviceType;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.utils.Validator;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.widget.MyCountTimer;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements the BluetoothDataManage callback interface, so it receives events for every device
 * and must ignore those whose MAC differs from mCurrDeviceMac.
 */
public class BluetoothDeviceDetailsActivity extends BaseCompatActivity implements BluetoothDataManage.IHbUpdateDataCallback {

    private static final String TAG = "BluetoothDeviceDetailsA";


    private BluetoothDataManage bluetoothDataManage;
    private CIMSmartManager mCimSmartManager;
    /**
     * Taken from the launch intent in initData and compared with CIMDevice.getMac() in every
     * callback; it is also the target of all commands sent.
     */
    private String mCurrDeviceMac;
    private String mCurrDeviceName;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_blueToothConnect)
    TextView tvBlueToothConnect;
    @BindView(R.id.tv_blueToothState)
    TextView tvBlueToothState;
    @BindView(R.id.tv_blueToothBatteryLevel)
    TextView tvBlueToothBatteryLevel;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_heartRate)
    TextView tvHeartRate;
    @BindView(R.id.tv_bloodOxygenSaturation)
    TextView tvBloodOxygenSaturation;
    @BindView(R.id.tv_respiratoryRate)
    TextView tvRespiratoryRate;
    @BindView(R.id.tv_wearState)
    TextView tvwearState;
    @BindView(R.id.tv_uploadCycle)
    TextView tvUploadCycle;
    @BindView(R.id.tv_deviceName)
    TextView tvDeviceName;
    @BindView(R.id.rlty_uploadCycle)
    RelativeLayout rltyUploadCycle;
    @BindView(R.id.rlty_deviceName)
    RelativeLayout rltyDeviceName;
    @BindView(R.id.ch_switch_exitNotice)
    CheckBox chSwitchExitNotice;
    /**
     * Upload-cycle labels, fastest to slowest. A 1-based device value n maps to index n - 1, so
     * value 4 shows "每30秒钟一次" and value 6 shows "每2分钟一次".
     */
    private ArrayList<String> algorithmSpaceList = new ArrayList<>(Arrays.asList("每6秒钟一次", "每12秒钟一次", "每24秒钟一次", "每30秒钟一次", "每1分钟一次", "每2分钟一次"));

    /**
     * 跳转到当前Activity的方法
     *
     * @param context
     * @param devicedMac
     */
    public static void start(Context context, String devicedMac, String deviceName) {
        // The extra keys "macAddress" and "deviceName" must match the keys read back in initData.
        Intent intent = new Intent(context, BluetoothDeviceDetailsActivity.class);
        intent.putExtra("macAddress", devicedMac);
        intent.putExtra("deviceName", deviceName);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
        // second one being stacked on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_details);
        // Binding has to come before initData, because initData writes to the bound views straight
        // away.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initData();

    }

    private void initData() {
        mCimSmartManager = MyApplication.newInstance().getCimSmartManager();
        bluetoothDataManage = BluetoothDataManage.getInstance();
        // The callback is registered before queryDeviceState, so the reply to that query can reach
        // this activity. onDestroy removes it again.
        bluetoothDataManage.addIHbUpdateDataCallback(this);
        bluetoothDataManage.queryDeviceState();

        Intent intent = getIntent();
        mCurrDeviceMac = intent.getStringExtra("macAddress");
        mCurrDeviceName = intent.getStringExtra("deviceName");
        // A missing extra gives null, which is shown as an empty title instead of the text "null".
        toolbarTitle.setText(mCurrDeviceName == null ? "" : mCurrDeviceName);
        tvDeviceName.setText(mCurrDeviceName == null ? "" : mCurrDeviceName);
        // The screen starts in the connected look without waiting for a connection callback.
        // Later, refreshConnectStateCallback sets the real state.
        setStateColor(true);

        String value_ExitNotice = bluetoothDataManage.getBluetoothCustomProterty("key_device_exitnotice");
        // The box is checked only when the stored value is exactly "开启". A null, empty or any
        // other value leaves it unchecked.
        if (!TextUtils.isEmpty(value_ExitNotice) && value_ExitNotice.equals("开启")) {
            chSwitchExitNotice.setChecked(true);
        } else {
            chSwitchExitNotice.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not write that same value back.
        chSwitchExitNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bluetoothDataManage.setBluetoothCustomProperty("key_device_exitnotice", "开启");
                } else {
                    bluetoothDataManage.setBluetoothCustomProperty("key_device_exitnotice", "关闭");
                }
            }
        });
    }


    /**
     * Sets the status text and colour, and starts a 10000 ms countdown with 1000 ms steps on the
     * connect button. The string resource and drawables passed in depend on whether the device is
     * connected.
     */
    private void setStateColor(boolean isConnect) {
        if (isConnect) {
            tvBlueToothState.setText("连接成功");
            tvBlueToothState.setTextColor(getResources().getColor(R.color.lightgreen2));
            MyCountTimer timeCount = new MyCountTimer(10000, 1000, tvBlueToothConnect, R.string.bluetooth_disconnect, R.drawable.rect_solid_and_stroke_yellow_corner_5dp, R.drawable.rect_solid_and_stroke_gray_corner_5dp);
            timeCount.start();//开始计时
        } else {
            tvBlueToothState.setText("未连接");
            tvBlueToothState.setTextColor(getResources().getColor(R.color.gray));
            MyCountTimer timeCount = new MyCountTimer(10000, 1000, tvBlueToothConnect, R.string.bluetooth_connect, R.drawable.rect_solid_and_stroke_green_corner_5dp, R.drawable.rect_solid_and_stroke_gray_corner_5dp);
            timeCount.start();//开始计时
        }


    }

    /**
     * One handler serves all three clickable views, and the ViewBinding class routes each of them
     * here.
     */
    @OnClick({R.id.rlty_deviceName, R.id.rlty_uploadCycle, R.id.tv_blueToothConnect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_deviceName: //修改设备名称
                showEditDeviceNamePopWindow();
                break;
            case R.id.rlty_uploadCycle: // 上传周期
                showUploadCyclePopWindow();

                break;
            case R.id.tv_blueToothConnect: //连接/断开
                // The button's displayed text is the only connection state checked here. This
                // class never sets that text itself, so it depends on what MyCountTimer writes to
                // the button.
                if (tvBlueToothConnect.getText().equals("连接")) {

                    mCimSmartManager.connectDevice(mCurrDeviceMac, DeviceType.HB_UPDATE, false);

                } else {
                    mCimSmartManager.disConnectDevice(mCurrDeviceMac);
                }
                break;
        }
    }


    /**
     * Only state 8 is treated as connected; any other value shows the disconnected look.
     */
    @Override
    public void refreshConnectStateCallback(final CIMDevice device, final int state) {
        if (device.getMac().equals(mCurrDeviceMac)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == 8) {
                        setStateColor(true);
                    } else {
                        setStateColor(false);
                    }
                }
            });
        }
    }

    @Override
    public void setConventionalData(final CIMDevice device, final BTDeviceDetailsBean btDeviceDetailsBean) {

        // Events for other devices, and null beans, are dropped before any view is touched.
        if (device.getMac().equals(mCurrDeviceMac) && btDeviceDetailsBean != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("bluetooth_uploaddata", "  " + DateUtil.getNowDateHHmmssString());
                    tvBlueToothBatteryLevel.setText(btDeviceDetailsBean.getBlueToothBatteryLevel() + "%");
                    tvTemperature.setText(btDeviceDetailsBean.getTemperature() + "℃");
                    // State 1 shows "稳态" and any other value shows "非稳态". Wear state 0 shows
                    // "佩戴不良" and any other value shows "佩戴良好".
                    tvState.setText(btDeviceDetailsBean.getState() == 1 ? "稳态" : "非稳态");
                    tvHeartRate.setText(btDeviceDetailsBean.getHeartRate() + "次/分");
                    tvBloodOxygenSaturation.setText(btDeviceDetailsBean.getBloodOxygenSaturation() + "%");
                    tvRespiratoryRate.setText(btDeviceDetailsBean.getRespiratoryRate() + "次/分");
                    tvwearState.setText(btDeviceDetailsBean.getWearState() == 0 ? "佩戴不良" : "佩戴良好");

                }
            });
        }
    }

    @Override
    public void setDevicePropertyCallBack(CIMDevice device, HbUpdateStateData hbUpdateStateData) {
        if (device.getMac().equals(mCurrDeviceMac)) {
            // ms is read on the callback's thread and captured as a final value, so the Runnable
            // can use it on the UI thread.
            final int ms = hbUpdateStateData.getMs();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ms == 0) {//如果是设备没有设置过上传周期，ms=0 ,发一次命令
                        mCimSmartManager.sendCommand(mCurrDeviceMac, HbupdateCommand.hb_set_algorithm_space(1));
                        tvUploadCycle.setText(algorithmSpaceList.get(0));
                    } else if (ms > 6) { // 超出列表范围时显示最长周期
                        tvUploadCycle.setText(algorithmSpaceList.get(5));

                    } else {
                        // Values 1 to 6 land here. For example, ms = 2 shows index 1, "每12秒钟一次".
                        tvUploadCycle.setText(algorithmSpaceList.get(ms - 1));
                    }

                }
            });
        }
    }

    /**
     * 显示上传周期选择框
     */
    private void showUploadCyclePopWindow() {
        // The current label is passed in, presumably so the picker can start on the matching
        // entry.
        final SingleTextViewPicker picker = new SingleTextViewPicker(BluetoothDeviceDetailsActivity.this, algorithmSpaceList, tvUploadCycle.getText().toString());
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String data, int position) {
                picker.dismiss();
                // position is 0-based and the device value is 1-based, so picking "每24秒钟一次" at
                // position 2 sends 3.
                mCimSmartManager.sendCommand(mCurrDeviceMac, HbupdateCommand.hb_set_algorithm_space(position + 1));
                // The state is queried again so the label is set from the device's reply in
                // setDevicePropertyCallBack, not from the picker.
                bluetoothDataManage.queryDeviceState();
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示修改设备名称
     */
    private void showEditDeviceNamePopWindow() {
        final NoticeDialog noticeDialog = new NoticeDialog(BluetoothDeviceDetailsActivity.this);
        noticeDialog.setLinearLayoutInputVisible(true);
        noticeDialog.setTvNoticeContentVisible(false);
        noticeDialog.setInputHintText("9个字符以内的字母或数字");
        noticeDialog.setInputDesc("设备名称");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                noticeDialog.backgroundAlpha(1f);
                String name = noticeDialog.getInputText();
                // A name that fails Validator.checkBluetoothNameSuffix only shows a toast; no
                // command is sent and the label stays as it was.
                if (!Validator.checkBluetoothNameSuffix(name)) {
                    ToastUtil.showToast("请输入9个字符以内的设备名称", 0);
                } else {
                    // The label is updated locally with the "CIM-HB2-" prefix at the same time as
                    // the rename command is sent; it is not checked against a reply from the
                    // device.
                    tvDeviceName.setText("CIM-HB2-" + name);
                    mCimSmartManager.sendCommand(mCurrDeviceMac, HbupdateCommand.hb_set_ble_name_suffix(name, BluetoothDeviceDetailsActivity.this));
                }

            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 退出时设备仍连接,提示用户是否断开
     */
    private void showCloseDeviceDialog() {
        // Reached only from onBackPressed while the button reads "断开". Both buttons close the
        // activity.
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("您的设备已经连接，是否断开连接？");
        noticeDialog.setCancelButtonText("不断开");
        noticeDialog.setSubmitButtonText("断开");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // The device is disconnected before finish, so leaving through "断开" does not keep
                // the link open.
                mCimSmartManager.disConnectDevice(mCurrDeviceMac);
                finish();
            }
        });
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                finish();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // While the button shows "断开", leaving goes through the dialog; any other text leaves
        // straight away.
        if (tvBlueToothConnect.getText().equals("断开")) {
            showCloseDeviceDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addIHbUpdateDataCallback from initData, so callbacks stop reaching this
        // activity once it is destroyed.
        bluetoothDataManage.removeIHbUpdateDataCallback(this);
    }
}
