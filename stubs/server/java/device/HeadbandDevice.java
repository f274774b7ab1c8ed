/*
 * Stands in for the CIM-HB2 Bluetooth headband (heart rate, blood oxygen, breathing rate, body
 * temperature) on Robolectric's Bluetooth shadows. It advertises its name to every running BLE scan,
 * accepts a GATT connection with one service (a notify and a write characteristic), streams its
 * readings as conventional-data packets once notifications are on, and answers the app's commands
 * (query readings, set the storing interval, query the state, rename, set the clock). Every packet
 * is built with the device protocol of com.welrilia.smart.library.utils.PacketCodec from the
 * values the headband is given.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.welrilia.smart.library.utils.PacketCodec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class HeadbandDevice {

    public static final String NAME_PREFIX = "CIM-HB2-";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int TYPE = 2;              // 设备类型（命令与应答包的第3字节）
    /** Seconds between stored (and streamed) readings for each storing-interval setting. */
    private static final int[] INTERVAL_SECONDS = {3, 6, 12, 24, 30, 60, 120, 300, 600, 1800, 3600};

    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int heartRate = 72, bloodOxygen = 98, breathRate = 16, battery = 12, power = 2, interval;
    private double temperature = 36.5;
    private boolean worn = true, steady = true;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (gatt == null) { // a connected headband stops advertising
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    scan.onLeScan(device, -58, advertisement());
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable stream = new Runnable() {
        @Override
        public void run() {
            send(conventional());
            handler.postDelayed(this, INTERVAL_SECONDS[Math.min(interval, INTERVAL_SECONDS.length - 1)] * 1000L);
        }
    };

    /** Puts a headband with this address and name suffix in range of the phone; it starts advertising. */
    public HeadbandDevice(String mac, String nameSuffix) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(NAME_PREFIX + nameSuffix);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertise);
    }

    /** The readings it measures from now on: beats/min, SpO2 %, breaths/min, ℃. */
    public HeadbandDevice measure(int heartRate, int bloodOxygen, int breathRate, double temperature) {
        this.heartRate = heartRate;
        this.bloodOxygen = bloodOxygen;
        this.breathRate = breathRate;
        this.temperature = temperature;
        return this;
    }

    /** Whether it sits well on the head (a badly worn headband still measures, flagged so). */
    public HeadbandDevice worn(boolean worn) {
        this.worn = worn;
        return this;
    }

    public String name() {
        return device.getName();
    }

    public String mac() {
        return device.getAddress();
    }

    /** A new GATT client: offer the data service and connect a moment later, as a radio link does. */
    private void accept(BluetoothGatt client) {
        ShadowBluetoothGatt shadow = shadowOf(client);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        out.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(out);
        service.addCharacteristic(in);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(out);
        final BluetoothGattCallback appSide = shadow.getGattCallback();
        // the headband's side of the link: it sees what the phone writes and when the link ends
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                    handler.removeCallbacks(stream);
                    gatt = null;
                }
                appSide.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appSide.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                appSide.onDescriptorWrite(g, descriptor, status);
                if (g == gatt && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    handler.removeCallbacks(stream);
                    handler.postDelayed(stream, 1000);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                appSide.onCharacteristicWrite(g, c, status);
                if (g == gatt) {
                    command(c.getValue());
                }
            }
        });
        handler.postDelayed(() -> {
            gatt = client;
            app = appSide;
            notifier = out;
            client.connect();
        }, 300);
    }

    /** A command packet from the phone: EB 90, type, command, parameters, two-byte sum of bytes 2-17. */
    private void command(byte[] p) {
        if (p == null || p.length != 20 || (p[0] & 0xff) != 0xeb || (p[1] & 0xff) != 0x90) {
            send(ack(0x01));
            return;
        }
        int sum = 0;
        for (int i = 2; i < 18; i++) {
            sum += p[i] & 0xff;
        }
        if (sum != ((p[18] & 0xff) << 8 | (p[19] & 0xff))) {
            send(ack(0x03));
            return;
        }
        switch (p[3]) {
            case 0: // 同步时钟
                send(ack(0x05));
                break;
            case 1: // 查询常规数据
                send(conventional());
                break;
            case 2: // 设置存储间隔
                interval = p[4] & 0xff;
                send(ack(0x09));
                if (handler.hasCallbacks(stream)) {
                    handler.removeCallbacks(stream);
                    handler.postDelayed(stream, INTERVAL_SECONDS[Math.min(interval, INTERVAL_SECONDS.length - 1)] * 1000L);
                }
                break;
            case 4: // 查询设备状态
                send(state());
                break;
            case 8: // 修改蓝牙广播后缀名称
                int n = Math.min(p[4] & 0xff, 13);
                shadowOf(device).setName(NAME_PREFIX + new String(p, 5, n, StandardCharsets.US_ASCII));
                send(ack(0x0c));
                break;
            default:
                break;
        }
    }

    /** Conventional data (0x01): battery and wear state, temperature-steady flag, heart rate, SpO2, breathing rate, temperature in 0.1 ℃. */
    private byte[] conventional() {
        int t = (int) Math.round(temperature * 10);
        return PacketCodec.buildPacket(20, TYPE, 0x01, new int[]{battery << 4 | (worn ? 1 : 0), steady ? 0x40 : 0,
                heartRate, bloodOxygen, breathRate, 0, 0, 0, 0, t >> 8, t, 0, 0, 0});
    }

    /** Device state (0x04): the storing-interval setting in byte 10, the radio power level in byte 16. */
    private byte[] state() {
        return PacketCodec.buildPacket(20, TYPE, 0x04, new int[]{0, 0, 0, 0, 0, 0, interval, 0, 0, 0, 0, 0, power, 0});
    }

    private byte[] ack(int code) {
        return PacketCodec.buildPacket(20, TYPE, 0x07, new int[]{code});
    }

    /** Advertising data: the complete local name. */
    private byte[] advertisement() {
        byte[] name = String.valueOf(device.getName()).getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09;
        System.arraycopy(name, 0, record, 2, name.length);
        return record;
    }

    /** A notification to the phone, a moment after the cause, as over the air. */
    private void send(final byte[] packet) {
        handler.postDelayed(() -> {
            if (gatt != null) {
                notifier.setValue(packet);
                app.onCharacteristicChanged(gatt, notifier);
            }
        }, 50);
    }
}
