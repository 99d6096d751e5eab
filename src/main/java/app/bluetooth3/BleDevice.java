/*
 * Drives one BLE GATT link. connect opens a GATT client with BleGattCallback, scanning uses the
 * adapter's LE scan with BleScanListener, and writes are queued to a single worker thread through
 * DataWriter. The UUID tables are indexed first by serviceIndex and then by characteristic
 * position. selectService chooses a row, and enableNotification turns on notifications for one
 * characteristic at a time by writing its descriptor. Once the index passes the end of the row, a
 * message with arg1 1 goes to the handler; gatt and gattService must be set before
 * enableNotification runs.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Message;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import reader.callback.DeviceListener;
import reader.callback.TimeoutListener;

public class BleDevice extends BaseBtDevice {

    /**
     * gatt is set by connect and nulled by close or disconnect; enableNotification looks
     * characteristics up in gattService, so it must hold the service for serviceIndex.
     */
    BluetoothGatt gatt;
    BluetoothGattService gattService;

    // At most one writer thread, which ends when idle: writes go out one after another, in call order.
    private final ExecutorService writer = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    
    // 说明: 以下 UUID 为 BLE 设备 GATT 服务、特征和描述符的标识
    
    // 服务索引 - 当前使用的服务在数组中的索引
    int serviceIndex = 0;
    
    /**
     * Reset to 0 whenever selectService picks a row.
     */
    int stepIndex = 0;
    
    // Descriptor UUID 数组 - 用于启用 Notify 的描述符 (CCCD: Client Characteristic Configuration Descriptor)
    // 标准 UUID: 0x2902, 用于向设备写入通知配置
    private UUID[][] descriptorUuids = new UUID[][]{
        // 服务 0: 1 个描述符
        {UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")},
        // 服务 1: 6 个描述符
        {UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")}, 
        // 服务 2: 6 个描述符
        {UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")}, 
        // 服务 3: 1 个描述符
        {UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")}, 
        // 服务 4: 1 个描述符
        {UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")}
    };
    
    // Service UUID 数组 - GATT 服务 UUID
    final UUID[] serviceUuids = new UUID[]{
        // 服务 0
        UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), 
        // 服务 1
        UUID.fromString("0000cc01-0000-1000-8000-00805f9b34fb"), 
        // 服务 2
        UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 
        // 服务 3
        UUID.fromString("0000bc01-0000-1000-8000-00805f9b34fb"), 
        // 服务 4
        UUID.fromString("0000bc01-0000-1000-8000-00805f9b34fb")
    };
    
    // Characteristic UUID 数组 - 需要启用通知的特征 UUID
    UUID[][] characteristicUuids = new UUID[][]{
        // 服务 0: 1 个特征
        {UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")}, 
        // 服务 1: 6 个特征
        {UUID.fromString("0000ce01-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000ce02-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000ce03-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000ce04-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000ce05-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000ce06-0000-1000-8000-00805f9b34fb")}, 
        // 服务 2: 6 个特征
        {UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fff9-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fffb-0000-1000-8000-00805f9b34fb")}, 
        // 服务 3: 1 个特征
        {UUID.fromString("0000be01-0000-1000-8000-00805f9b34fb")}, 
        // 服务 4: 1 个特征
        {UUID.fromString("0000be01-0000-1000-8000-00805f9b34fb")}
    };
    
    // 每个服务的另一组特征 UUID
    final UUID[][] notifyUuids = new UUID[][]{
        // 服务 0: 1 个特征
        {UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")}, 
        // 服务 1: 6 个特征
        {UUID.fromString("0000cd01-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000cd02-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000cd03-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000cd04-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000cd05-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000cd06-0000-1000-8000-00805f9b34fb")}, 
        // 服务 2: 6 个特征
        {UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fff9-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb"), 
         UUID.fromString("0000fffb-0000-1000-8000-00805f9b34fb")}, 
        // 服务 3: 1 个特征
        {UUID.fromString("0000bd01-0000-1000-8000-00805f9b34fb")}, 
        // 服务 4: 1 个特征
        {UUID.fromString("0000bd01-0000-1000-8000-00805f9b34fb")}
    };
    
    // 回调
    private BluetoothAdapter.LeScanCallback scanCallback;   // BLE 设备发现回调
    private final BluetoothGattCallback gattCallback;       // GATT 连接事件回调
    
    // 运行状态标志
    private boolean scanning = false;       // 是否正在扫描设备
    private static boolean debugEnabled = false;  // 调试日志开关

    /**
     * Both callbacks are created once per instance and reused by every scan and connect, so
     * stopLeScan receives the same object that startLeScan got.
     */
    public BleDevice(Context ctx, TimeoutListener cb) {
        super(ctx, cb);
        this.scanCallback = new BleScanListener(this);
        this.gattCallback = new BleGattCallback(this);
    }

    /**
     * For an idx inside the current row, it looks up characteristicUuids[serviceIndex][idx],
     * enables local notification and writes ENABLE_NOTIFICATION_VALUE to
     * descriptorUuids[serviceIndex][idx], returning false if either is missing. The bound check
     * uses only the characteristic row, so the descriptor row must be at least as long. Past the
     * row, for example idx 6 for service 1's six entries or idx 1 for service 0, it sends arg1 = 1
     * and returns true. writeDescriptor is asynchronous, and its result is ignored here.
     */
    boolean enableNotification(int idx) {
        if (idx < this.characteristicUuids[serviceIndex].length) {
            BluetoothGattCharacteristic chr = this.gattService
                    .getCharacteristic(this.characteristicUuids[this.serviceIndex][idx]);
            if (chr == null) {
                return false;
            }
            this.gatt.setCharacteristicNotification(chr, true);
            BluetoothGattDescriptor desc = chr
                    .getDescriptor(this.descriptorUuids[this.serviceIndex][idx]);
            if (desc == null) {
                return false;
            }
            desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            this.gatt.writeDescriptor(desc);
        } else {
            Message msg = this.handler.obtainMessage();
            msg.arg1 = 1;
            this.handler.sendMessage(msg);
        }
        return true;
    }

    // 切换到指定服务, 并从第一个特征开始启用通知
    boolean selectService(int index) {
        // Indexes 0 to 4 match the five table rows. Any other index returns false with no GATT
        // call, though serviceIndex is still stored.
        boolean result = false;
        this.serviceIndex = index;
        this.stepIndex = 0;
        switch (this.serviceIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                result = enableNotification(0);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Stops any earlier scan first, which clears the old listener and stored results, before
     * registering cb and starting the LE scan.
     */
    public void startScan(DeviceListener cb) {
        if (this.adapter != null) {
            stopScan();
            this.scanListener = cb;
            this.scanning = true;
            this.adapter.startLeScan(this.scanCallback);
        }
    }

    public void write(byte[] data) {
        // Written on the writer thread, so the caller never blocks on the link; a write starts
        // after the earlier ones have sent all their chunks.
        writer.execute(new DataWriter(this, data));
    }

    /**
     * Closes any earlier GATT client before opening a new one with autoConnect false, so one link
     * is held at a time. True is returned once the request is made; the result arrives through
     * gattCallback.
     */
    public boolean connect(BluetoothDevice device) {
        stopScan();
        close();
        this.gatt = device.connectGatt(this.context, false, this.gattCallback);
        return true;
    }

    /**
     * Unlike disconnect, this releases the GATT client even when busy is false.
     */
    public void close() {
        stopScan();
        disconnect();
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
    }

    /**
     * Acts only while busy is set, and then both disconnects and closes the client, so a later
     * close finds gatt null.
     */
    public void disconnect() {
        if (this.busy) {
            this.busy = false;
            if (this.gatt != null) {
                this.gatt.disconnect();
                this.gatt.close();
                this.gatt = null;
            }
        }
    }

    /**
     * Stored scan results are cleared whenever an adapter exists, even if no scan was running.
     */
    public void stopScan() {
        if (this.adapter != null) {
            if (this.scanning) {
                this.scanListener = null;
                this.scanning = false;
                this.adapter.stopLeScan(this.scanCallback);
            }
            clearScanResults();
        }
    }
}
