/*
 * Acts as a single entry point for Bluetooth work: it creates the BLE and classic managers only
 * when first needed and registers itself as their listener, so scan hits, adapter changes,
 * connection changes and incoming bytes all pass through it to the listeners the app has set. A
 * scan posts a timed stop task on a Handler, and the scanning flag is shared by that task,
 * startScan and stopScanDevice. Incoming bytes go to the raw-data listener first, then to a packet
 * parser picked by device type. init must run before any manager is created, because each manager
 * is initialized with the stored context.
 */
package com.welrilia.smart.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.welrilia.smart.library.bluetooth.callback.BluetoothActionListener;
import com.welrilia.smart.library.bluetooth.callback.DeviceDataListener;
import com.welrilia.smart.library.bluetooth.manager.BleBluetoothManager;
import com.welrilia.smart.library.bluetooth.manager.BluetoothScanner;
import com.welrilia.smart.library.bluetooth.manager.ClassicBluetoothManager;
import com.welrilia.smart.library.dataParseInterface.IHbUpdateDataParseCallBack;
import com.welrilia.smart.library.exception.DataParseException;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.info.CIMUser;
import com.welrilia.smart.library.info.Device;
import com.welrilia.smart.library.info.DeviceType;
import com.welrilia.smart.library.interfaces.DeviceConnectStateListener;
import com.welrilia.smart.library.interfaces.IRawDataCallBackListener;
import com.welrilia.smart.library.interfaces.ScanDeviceListener;
import com.welrilia.smart.library.others.LogService;
import com.welrilia.smart.library.utils.HbUpdatePacketParser;
import com.welrilia.smart.library.utils.HexBytesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CIMSmartManager implements //
		BluetoothActionListener,//监听本地系统蓝牙操作的接口
		DeviceDataListener {//监听设备接口的回调
	/**
	 * Created on the first getInstance call; every later call returns that same object.
	 */
	private static CIMSmartManager instance;

	// 线程池-----------------------------------------------------------------------------------------
	public static ExecutorService threadPool = Executors.newCachedThreadPool();

	// 上下文对象-----------------------------------------------------------------------------------------
	private Context context;

	// 当前用户-----------------------------------------------------------------------------------------
	CIMUser currentUser;

	// 蓝牙管理---------------------------------------------------------------------------------------
	private ClassicBluetoothManager classicManager;
	private BleBluetoothManager bleManager;

	// 扫描蓝牙设备-----------------------------------------------------------------------------------------
	private int scanDuration;
	/**
	 * True only while a BLE scan started by startScan is running; classic discovery never sets it,
	 * which is how stopScanDevice tells the two kinds of scan apart.
	 */
	private boolean scanning = false;
	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that constructs
	 * the manager, so stopScanTask runs on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * 停止扫描设备的任务
	 */
	Runnable stopScanTask = new Runnable() {
		@Override
		public void run() {
			// 防止用户手动停止刷新后再次停止多一次刷新
			Log.i("------------", "扫描时间到，停止设备扫描");
			// Guard so the timed stop does nothing if stopScanDevice has already ended the scan.
			if (scanning) {
				scanning = false;
				bleManager.stopScan();
			}
		}
	};

	/**
	 * 扫描到的设备
	 */
	List<Device> foundDevices = new ArrayList<Device>();

	// 连接设备-----------------------------------------------------------------------------------------
	/**
	 * 扫描到设备的回调
	 */
	private ScanDeviceListener scanListener;

	/**
	 * 连接设备回调
	 */
	private DeviceConnectStateListener connectStateListener;

	/**
	 * 回调接口
	 */
	private IHbUpdateDataParseCallBack hbUpdateCallBack;

	/**
	 * 原始数据的回调
	 */
	private IRawDataCallBackListener rawDataListener;

	/**
	 * HB_UPDATE数据的解析
	 */
	private HbUpdatePacketParser hbUpdateParser;

	// 调试工具-----------------------------------------------------------------------------------------
	public final String tag = this.getClass().getSimpleName();

	/**
	 * 构造方法
	 */
	private CIMSmartManager() {
	}

	/**
	 * 确保BLE蓝牙管理类被初始化
	 */
	private void ensureBleManager() {
		// Relies on init having stored the context first; once created, the same manager is reused
		// on later calls.
		if (bleManager == null) {
			bleManager = BleBluetoothManager.getInstance().init(context);
			// Registering this object routes device-found, discovery and adapter-state events,
			// plus connection and data callbacks, back into the on* methods below.
			bleManager.setBluetoothActionListener((BluetoothActionListener) this);
			bleManager.setDeviceDataListener((DeviceDataListener) this);
		}
	}

	/**
	 * 确保蓝牙管理类中的经典蓝牙管理类被初始化
	 */
	private void ensureClassicManager() {
		if (classicManager == null) {
			classicManager = ClassicBluetoothManager.getInstance().init(context);
			// Only the action listener is registered here, so connection and data callbacks come
			// from the BLE manager alone.
			classicManager.setBluetoothActionListener(this);
		}
	}

	/**
	 * 单例实例对象
	 *
	 * @return
	 */
	public static CIMSmartManager getInstance() {
		if (instance == null) {
			instance = new CIMSmartManager();
		}
		return instance;
	}

	/**
	 * 关闭所有连接
	 */
	public void close() {
		// Managers that were never created have nothing to close; the fields are not cleared, so
		// later calls reuse the same managers.
		if (bleManager != null) bleManager.closeConnections();
		if (classicManager != null) classicManager.close();
	}

	/**
	 * 关闭蓝牙
	 */
	public void closeBluetooth() {
		ensureBleManager();
		bleManager.disableBluetooth();
	}

	/**
	 * 根据设备的MAC地址和设备的类型连接设备
	 */
	public void connectDevice(String deviceMac, DeviceType deviceType, boolean autoConnect) {
		ensureBleManager();
		// The type given here decides which parser onReceiveData uses for this device's bytes.
		CIMDevice device = new CIMDevice(deviceMac, deviceType);
		bleManager.connect(device, autoConnect);
	}

	/**
	 * 根据设备的MAC地址断开设备的连接
	 *
	 * @param deviceMac
	 */
	public void disConnectDevice(String deviceMac) {
		// Expects a BLE manager to exist already, created by an earlier connect, scan or other BLE
		// call.
		bleManager.disconnect(deviceMac);
	}

	/**
	 * 初始化，传上下文对象
	 */
	public CIMSmartManager init(Context context) {
		// Each call replaces currentUser with a new CIMUser and starts LogService again; the
		// return value is the static instance.
		this.context = context;
		currentUser = new CIMUser();
		context.startService(new Intent(context, LogService.class));
		return instance;
	}

	/**
	 * 是否支持蓝牙
	 *
	 * @return
	 */
	public boolean isSupportBLE() {
		ensureBleManager();
		return bleManager.isSupportBle();
	}

	/**
	 * 当搜索到新设备时  先判断是否已经搜索到过了
	 *
	 * @param bluetoothDevice
	 * @param rssi
	 */
	@Override
	public void onActionDeviceFound(BluetoothDevice bluetoothDevice, int rssi) {
		// Each address is kept only once: an old entry is removed and the new one is appended. For
		// example, A(-70), B(-60), then A(-55) leaves B(-60), A(-55). The break right after remove
		// stops the for-each before it can step over the changed list.
		for (Device device2 : foundDevices) {
			if (device2.getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress())) {
				foundDevices.remove(device2);
				break;
			}
		}
		Device device = new Device(bluetoothDevice, rssi);
		foundDevices.add(device);
		// scanListener must be set before scanning; it is called for every report, including
		// repeats of a known address.
		scanListener.onScanningExecute(device);//回调一下
	}

	/**
	 * 蓝牙搜索状态的回调
	 *
	 * @param discoveryState
	 */
	@Override
	public void onActionDiscoveryStateChanged(String discoveryState) {
		// Only the finished event delivers the whole list; other discovery states are ignored.
		if (discoveryState.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
			scanListener.onPostExecute(foundDevices);//回调一下
		}
	}

	/**
	 * 蓝牙开启的状态监听
	 */
	@Override
	public void onActionStateChanged(int previousState, int state) {
		// The first test adds nothing: the branch runs whenever the adapter reports STATE_OFF, and
		// it then asks the classic manager, if one exists, to turn Bluetooth back on.
		if (state != BluetoothAdapter.STATE_ON && state == BluetoothAdapter.STATE_OFF) {
			if (classicManager != null) {
				classicManager.enableBluetooth();//如果把经典蓝牙关闭
			}
		}

	}

	/**
	 * 连接设备的回调
	 *
	 * @param device
	 * @param state
	 */
	@Override
	public void onConnectionStateChange(CIMDevice device, int state) {
		if (connectStateListener != null) {
			connectStateListener.OnConnectionStateListener(device, state);
		}
	}

	/**
	 * 接收数据回调接口
	 *
	 * @param device
	 * @param data
	 */
	@Override
	public void onReceiveData(CIMDevice device, byte[] data) {
		// The raw listener sees every packet before parsing, including packets the parser rejects.
		if (rawDataListener != null) rawDataListener.onRawDataCallBack(device.getMac(), data);
		Log.d(tag, device.getMac() + "接受到的数据是  " + HexBytesUtils.bytesToHexString(data));
		// 根据不同的类型解析不同的数据
		switch (device.getDeviceType()) {
		// Only HB_UPDATE devices are parsed; bytes from other types reach only the raw listener
		// and the log.
		case HB_UPDATE:
			if (hbUpdateParser == null) {
				try {
					// The parser is built once, on the first HB_UPDATE packet, and receives
					// whatever hbUpdateCallBack holds at that moment, so set the callback before
					// data arrives.
					hbUpdateParser = new HbUpdatePacketParser(hbUpdateCallBack, this);
				} catch (DataParseException e) {
					e.printStackTrace();
				}
			}
			try {
				// Parse errors are printed and dropped, so one bad packet does not stop the
				// handling of later ones.
				hbUpdateParser.parsePacket(device, data);
			} catch (DataParseException e) {
				e.printStackTrace();
			}
			break;

		}
	}

	/**
	 * 打开手机蓝牙
	 */
	public boolean openBluetooth() {
		ensureBleManager();
		return bleManager.enableBluetooth();
	}

	/**
	 * 发送数据
	 *
	 * @param deviceMac
	 * @param command
	 */
	public void sendCommand(String deviceMac, byte[] command) {
		// Like disConnectDevice, this needs a BLE manager created earlier.
		bleManager.send(deviceMac, command);
	}

	/**
	 * 设置回调接口
	 */
	public void setDeviceConnectStateListener(DeviceConnectStateListener connectStateListener) {
		this.connectStateListener = connectStateListener;
	}

	/**
	 * 设置数据解析的回调接口
	 */
	public void setIHbUpdateDataParseCallBack(IHbUpdateDataParseCallBack hbUpdateCallBack) {
		this.hbUpdateCallBack = hbUpdateCallBack;
	}

	public void setIRawDataCallBackListener(IRawDataCallBackListener rawDataListener) {
		this.rawDataListener = rawDataListener;
	}

	/**
	 * 扫描时的回调接口
	 */
	public void setScanDeviceListener(ScanDeviceListener listener) {
		this.scanListener = listener;
	}

	/**
	 * 扫描蓝牙BLE设备
	 */
	public void startScanBLEDevice(int duration) {
		Log.e("HEHEHEE", "==============调用刷新了===============");
		ensureBleManager();
		Log.i("----------", "开始扫描BLE设备");
		startScan(duration, bleManager);
	}

	/**
	 * 扫描经典蓝牙设备
	 */
	public void startScanClassicDevice(int duration) {
		ensureClassicManager();
		startScan(duration, classicManager);
	}

	/**
	 * 停止扫描设备
	 */
	public void stopScanDevice() {
		// The pending timer is removed first so that it cannot fire after a manual stop.
		handler.removeCallbacks(stopScanTask);
		if (scanning) {
			if (bleManager.isBluetoothEnabled()) {
				scanning = false;
				bleManager.stopScan();
			}
			Log.i("------------", "手动停止BLE设备扫描");
		} else {
			// When no BLE scan is flagged, classic discovery is cancelled instead, but only if a
			// classic manager exists.
			if (classicManager != null && classicManager.isBluetoothEnabled()) {
				classicManager.cancelDiscovery();
			}
		}
	}

	/**
	 * 开始扫描，蓝牙未开启时先开启蓝牙
	 *
	 * @param duration 扫描时长
	 * @param scanner  扫描器
	 */
	private void startScan(int duration, BluetoothScanner scanner) {
		scanDuration = duration;
		// Results from the previous scan are discarded at the start of each new one.
		foundDevices.clear();

		if (scanner.isBluetoothEnabled()) {
			// Only BLE scans set the flag; classic discovery is ended through cancelDiscovery
			// instead.
			if (scanner instanceof BleBluetoothManager) scanning = true;
			handler.removeCallbacks(stopScanTask);
			// postDelayed takes milliseconds, so startScanBLEDevice(10000) is stopped by
			// stopScanTask after 10 s; removing the old task first gives a restarted scan its full
			// new duration.
			handler.postDelayed(stopScanTask, duration);
			scanner.startScan(duration);
			scanListener.onPreExecute();
		} else {
			// With the adapter off, this only asks to enable it and does not scan or start the
			// timer, and nothing in this class restarts the scan later, so the caller must start
			// the scan again.
			scanner.enableBluetooth();
		}
	}
}
