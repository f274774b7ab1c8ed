/*
 * Turns headband readings from a Bluetooth device library into BTDeviceDetailsBean records, passes
 * each one to registered listeners, buffers the worn ones in memory and uploads them in batches
 * over HTTP. Three triggers flush the buffer: it reaching 10 items, a 20-second timer started on
 * connection state 8, and connection state 4. Before each request, the readings left from earlier
 * failed uploads and the new ones are written to Preferences as JSON, and that copy is cleared
 * only when the response is OK. Failed uploads retry after 30 seconds or when connectivity
 * returns, while isExecuted keeps an upload from starting while another is in flight.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateOriginalHbFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.bean.HbUpdate.command.HbupdateCommand;
import com.welrilia.smart.library.dataParseInterface.IHbUpdateDataParseCallBack;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.interfaces.DeviceConnectStateListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.ScanDevice;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class BluetoothDataManage implements DeviceConnectStateListener, IHbUpdateDataParseCallBack {


    private static final String TAG = "BluetoothDataManage";
    /**
     * BLUETOOTH_DEVICE and KEY_DEVICE_CONVENTION_DATA are the two Preferences arguments under
     * which the pending upload batch is stored as JSON.
     */
    public static final String BLUETOOTH_DEVICE = "bluetooth_device";
    public static final String KEY_DEVICE_EXITNOTICE = "key_device_exitnotice";
    public static final String KEY_DEVICE_CONVENTION_DATA = "key_device_convention_data";

    /**
     * Created eagerly at class load, so mHandler is bound to the looper of whichever thread first
     * loads this class, and every posted runnable below runs on that thread.
     */
    private static BluetoothDataManage instance = new BluetoothDataManage();
    /**
     * Set from outside this class; its MAC address targets state queries and scopes the custom
     * properties, and when it is null those calls do nothing.
     */
    public ScanDevice curScanDevice;

    /**
     * Created on the first addIHbUpdateDataCallback call; the notify methods do nothing until
     * then.
     */
    private List<IHbUpdateDataCallback> iHbUpdateDataCallbackList = null;

    /**
     * In-memory buffer of worn readings; items are added and cleared only inside runnables posted
     * to mHandler.
     */
    private ArrayList<BTDeviceDetailsBean> hbUpdateConventionalDataList = new ArrayList<>();
    private Handler mHandler = new Handler();
    private Gson gson = new Gson();

    /**
     * Replaced by setTimerTask and cancelled on state 4, so at most one upload timer is scheduled
     * at a time.
     */
    private Timer timer = null;
    /**
     * True from the start of uploadHeadbandData until the request finishes or finds nothing to
     * send; callUploadHeadbandData and the network receiver skip uploading while it is set.
     */
    private boolean isExecuted = false;
    /**
     * Names the last trigger of an upload and is used only in the log line of
     * callUploadHeadbandData.
     */
    private String CALL_FLAG = "SplashActivity";


    public static BluetoothDataManage getInstance() {
        return instance;
    }

    /**
     * Notifies listeners in the order they were registered.
     */
    public void notifyConnectState(CIMDevice device, int state) {
        if (iHbUpdateDataCallbackList != null) {
            for (IHbUpdateDataCallback cb : iHbUpdateDataCallbackList) {
                cb.refreshConnectStateCallback(device, state);
            }
        }
    }

    public void notifyConventionData(CIMDevice cimDevice, BTDeviceDetailsBean btDeviceDetailsBean) {
        if (iHbUpdateDataCallbackList != null) {
            for (IHbUpdateDataCallback cb : iHbUpdateDataCallbackList) {
                cb.setConventionalData(cimDevice, btDeviceDetailsBean);
            }

        }
    }

    public void notifyDeviceProperty(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {
        if (iHbUpdateDataCallbackList != null) {
            for (IHbUpdateDataCallback cb : iHbUpdateDataCallbackList) {
                cb.setDevicePropertyCallBack(cimDevice, hbUpdateStateData);
            }
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice receives each notification twice.
     */
    public void addIHbUpdateDataCallback(IHbUpdateDataCallback cb) {
        if (iHbUpdateDataCallbackList == null) {
            iHbUpdateDataCallbackList = new ArrayList<>();
        }
        iHbUpdateDataCallbackList.add(cb);
    }

    /**
     * List.remove drops only the first matching entry; returns false when no listener was ever
     * added or cb is not registered.
     */
    public boolean removeIHbUpdateDataCallback(IHbUpdateDataCallback cb) {
        boolean result = false;
        if (iHbUpdateDataCallbackList != null) {
            result = iHbUpdateDataCallbackList.remove(cb);
        }
        return result;
    }

    @Override
    public void OnConnectionStateListener(CIMDevice device, final int state) {
        Log.d(TAG, "state:" + state);
        // State 4 stops the periodic timer and flushes the buffer at once, and state 8 starts the
        // 20-second periodic uploads; the other states are only logged.
        switch (state) {
            case 2:
                Log.d(TAG, "连接中");
                break;
            case 3:
                Log.d(TAG, "连接成功");
                break;
            case 4:
                Log.d(TAG, "连接断开");
                CALL_FLAG = "STATE_DISCONNECTED";
                if (timer != null) {
                    timer.cancel();
                }
                // Even with a zero delay the flush is posted, so it runs on the handler thread
                // after this callback returns.
                callUploadHeadbandData(0, true);
                break;
            case 5:
                Log.d(TAG, "连接超时");
                break;
            case 6:
                Log.d(TAG, "连接失败");
                break;
            case 7:
                Log.d(TAG, "未知状态");
                break;
            case 8:
                Log.d(TAG, "服务可用");
                setTimerTask();
                break;
            case 9:
                Log.d(TAG, "服务不可用");
                break;
        }
        // Listeners hear every state, including states this switch ignores.
        notifyConnectState(device, state);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (curScanDevice != null) {
                    curScanDevice.setState(state);
                }
            }
        });

    }

    @Override
    public void onHbConventionDataCallBack(CIMDevice cimDevice, HbUpdateConventionalData hbUpdateConventionalData) {
        Log.d(TAG, "hbUpdateConventionalData:" + hbUpdateConventionalData);
        final BTDeviceDetailsBean btDeviceDetailsBean = new BTDeviceDetailsBean();
        btDeviceDetailsBean.setBlueToothBatteryLevel("" + hbUpdateConventionalData.getBat());
        btDeviceDetailsBean.setTemperature("" + hbUpdateConventionalData.getTw());
        btDeviceDetailsBean.setState(hbUpdateConventionalData.getTs() == 0 ? 2 : 1);
        btDeviceDetailsBean.setHeartRate("" + hbUpdateConventionalData.getXl());
        btDeviceDetailsBean.setBloodOxygenSaturation("" + hbUpdateConventionalData.getXy());
        btDeviceDetailsBean.setWearState(hbUpdateConventionalData.getWearState());
        btDeviceDetailsBean.setRespiratoryRate("" + hbUpdateConventionalData.getRr());
        btDeviceDetailsBean.setDeviceCode(cimDevice.getMac());
        btDeviceDetailsBean.setTestTime(DateUtil.getNowDateString());
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // With no logged-in user, the uid stays unset but the reading is still sent to listeners
        // and buffered.
        if (userInfo != null) {
            btDeviceDetailsBean.setUid("" + userInfo.getUserId());
        }
        notifyConventionData(cimDevice, btDeviceDetailsBean);
        // Listeners receive every reading, but only readings with a nonzero wear state are
        // buffered for upload.
        if (hbUpdateConventionalData.getWearState() != 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    hbUpdateConventionalDataList.add(btDeviceDetailsBean);
                }
            });
            // Reaching 10 buffered readings forces an immediate flush instead of waiting for the
            // timer.
            if (hbUpdateConventionalDataList.size() >= 10) {
                CALL_FLAG = "hbUpdateConventionalDataList.size() >= 10";
                callUploadHeadbandData(0, true);
            }
        }

    }

    /**
     * Flash data, device time and empty package callbacks are accepted but ignored.
     */
    @Override
    public void onHbConventionalFlashCallBack(CIMDevice cimDevice, HbUpdateConventionalFlashData hbUpdateConventionalFlashData) {

    }

    @Override
    public void onHbOriginalFlashCallBack(CIMDevice cimDevice, HbUpdateOriginalHbFlashData hbUpdateOriginalHbFlashData) {

    }

    @Override
    public void onHbDeviceStateCallBack(CIMDevice cimDevice, HbUpdateStateData deviceState) {
        // Device state is forwarded to listeners unchanged.
        notifyDeviceProperty(cimDevice, deviceState);
    }

    @Override
    public void onHbDeviceTimeCallBack(CIMDevice cimDevice, String deviceTime) {

    }

    @Override
    public void onHbAckCallBack(CIMDevice cimDevice, int hb_ack_code, String hb_ack_describe) {
        // Acks are only logged; the code is not checked.
        Log.d(TAG, hb_ack_describe);
    }

    @Override
    public void onEmptyPackageCallBack(CIMDevice cimDevice) {

    }

    private void setTimerTask() {
        // Cancelling the old timer first stops repeated state-8 events from stacking up timers.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, first after 20 s and then every 20 s, but the
        // upload itself is posted back to mHandler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CALL_FLAG = "TimerTask";
                callUploadHeadbandData(0, true);
            }
        }, 20000, 20000);
    }

    public void queryDeviceState() {
        // The query is sent one second later to whichever device curScanDevice holds at that
        // moment, and is skipped if it is null by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (curScanDevice != null) {
                    MyApplication.newInstance().getCimSmartManager().sendCommand(curScanDevice.getDeviceMacAddress(), HbupdateCommand.hb_query_device_state());
                }
            }
        }, 1000);
    }

    /**
     * The delay is in milliseconds. With isClearMemoryList true, the buffered readings are sent
     * and the buffer is cleared. With false, null is passed, and uploadHeadbandData sends only
     * the readings kept from an upload that failed.
     */
    public void callUploadHeadbandData(long delayTimeTask, final boolean isClearMemoryList) {
        // While an upload is in flight the whole run is skipped, so buffered readings wait for the
        // next trigger rather than being lost.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.i("fuck_off", "Call from " + CALL_FLAG + "  " + DateUtil.getNowDateHHmmssString());
                if (!isExecuted) {
                    if (isClearMemoryList) {
                        // uploadHeadbandData has already copied the items into its own list and
                        // persisted them before returning, so clearing the buffer here does not
                        // empty the request.
                        uploadHeadbandData(hbUpdateConventionalDataList);
                        hbUpdateConventionalDataList.clear();
                    } else {
                        uploadHeadbandData(null);
                    }
                }
            }

        }, delayTimeTask);
    }

    /**
     * Example: 3 readings stored from a failed upload plus 10 new ones give 13 in list_all; all 13
     * are saved first, cleared on an OK response, and reloaded by the next attempt otherwise.
     */
    public void uploadHeadbandData(ArrayList<BTDeviceDetailsBean> list_new) {
        // Set before the asynchronous request so later triggers skip until a callback resets it.
        isExecuted = true;
        ArrayList<BTDeviceDetailsBean> list_all = new ArrayList<>();
        // 上次未上传成功、存在本地的数据一并上传
        list_all.addAll(loadHbUpdateConventionalData());
        if (list_new != null && list_new.size() > 0) {
            list_all.addAll(list_new);
        }
        // Nothing stored and nothing new sends no request.
        if (list_all.size() == 0) {
            isExecuted = false;
            return;
        }
        // 先存到本地，上传成功后才清除
        saveHbUpdateConventionalData2LocalCache(list_all);
        // The request header and body are both built from this entity.
        final RequestEntity<ArrayList<BTDeviceDetailsBean>> entity = new RequestEntity<>();
        entity.setReqData(list_all);
        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_DATAS_SUBMITHEADBANDDATA.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        isExecuted = false;
                        if (e instanceof IOException) {
                            if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
                                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                                MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
                            }
                        } else {
                            CALL_FLAG = "uploadHeadbandData_onError";
                            // Passing false makes the retry resend only the stored batch, leaving
                            // newer buffered readings for a normal flush.
                            callUploadHeadbandData(30000, false);
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> data, RequestCall requestCall) {
                        isExecuted = false;
                        // A response that is not OK keeps the stored batch and retries after 30 s.
                        if (data.isOK()) {
                            clearLocalCacheHbUpdateConventionalData();
                        } else {
                            CALL_FLAG = "uploadHeadbandData_False";
                            callUploadHeadbandData(30000, false);
                        }
                    }
                });
    }

    /**
     * Unregisters itself on the first broadcast that finds the network connected, then resends the
     * stored batch unless an upload is already running.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isNetworkConnected(context)) {
                context.unregisterReceiver(this); // 取消广播
                if (!isExecuted) {
                    uploadHeadbandData(null);// 网络接通之后,发起网络请求
                }
            }
        }
    };

    /**
     * Stores the value under the current device's MAC address, replacing any old value; an empty
     * key or value, or no current device, changes nothing.
     */
    public void setBluetoothCustomProperty(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (curScanDevice == null) {
            return;
        }
        Preferences.clearString(curScanDevice.getDeviceMacAddress(), key);
        Preferences.saveString(curScanDevice.getDeviceMacAddress(), key, value);
    }

    /**
     * Returns an empty string rather than null when there is no current device or no stored value.
     */
    public String getBluetoothCustomProterty(String key) {
        if (curScanDevice == null) {
            return "";
        }
        String result = Preferences.getString(curScanDevice.getDeviceMacAddress(), key);
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    public interface IHbUpdateDataCallback {
        void refreshConnectStateCallback(CIMDevice cimDevice, int state);

        void setConventionalData(CIMDevice cimDevice, BTDeviceDetailsBean detailsBean);

        void setDevicePropertyCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData);
    }

    /**
     * Returns an empty list when nothing is stored; if the JSON fails to parse, the stored data is
     * erased and the empty list is returned, because the assignment never happened.
     */
    public List<BTDeviceDetailsBean> loadHbUpdateConventionalData() {
        List<BTDeviceDetailsBean> list_temps = new ArrayList<>();
        try {
            String deviceData = Preferences.getString(BluetoothDataManage.BLUETOOTH_DEVICE, BluetoothDataManage.KEY_DEVICE_CONVENTION_DATA);
            if (TextUtils.isEmpty(deviceData)) {
                return list_temps;
            }
            list_temps = gson.fromJson(deviceData, new TypeToken<List<BTDeviceDetailsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Preferences.clearString(BluetoothDataManage.BLUETOOTH_DEVICE, BluetoothDataManage.KEY_DEVICE_CONVENTION_DATA);
        }
        return list_temps;
    }

    /**
     * Overwrites the whole stored batch with list_temp; a null list leaves the store untouched.
     */
    public void saveHbUpdateConventionalData2LocalCache(ArrayList<BTDeviceDetailsBean> list_temp) {
        if (list_temp != null) {
            Preferences.clearString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA);
            Gson gson = new Gson();
            String deviceData = gson.toJson(list_temp);
            Preferences.saveString(BluetoothDataManage.BLUETOOTH_DEVICE, BluetoothDataManage.KEY_DEVICE_CONVENTION_DATA, deviceData);
        }
    }

    /**
     * Called after an OK upload response, so the next upload starts with no stored readings.
     */
    public void clearLocalCacheHbUpdateConventionalData() {
        Preferences.clearString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA);
    }
}
