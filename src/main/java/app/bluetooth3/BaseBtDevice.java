/*
 * Holds the state shared by the Bluetooth device classes: the adapter, the listeners, a busy flag,
 * a text buffer of received data and a deduplicated list of scan results. Its EventHandler is
 * bound to the main looper. Messages posted from callback and socket threads therefore reach the
 * listeners on the main thread. There, incoming data is appended to the buffer as hex text and
 * read back with getBufferText.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import reader.callback.DeviceListener;
import reader.callback.StatusListener;
import reader.callback.TimeoutListener;
import reader.model.DeviceInfo;

import java.util.ArrayList;

public abstract class BaseBtDevice {
    private static boolean logEnabled = false;     //是否提供log資訊
    /**
     * Static, so one value is shared by every device instance; EventHandler sets it on connect, on
     * connect failure and on disconnect.
     */
    public static boolean connected = false;    //目前連線狀態
    TimeoutListener dataListener = null;
    StatusListener stateListener = null;
    DeviceListener scanListener = null;
    Context context;
    private StringBuilder buffer = null;
    BluetoothAdapter adapter;
    EventHandler handler;
    private ArrayList<DeviceInfo> scanResults;
    boolean busy;

    BaseBtDevice( Context context, TimeoutListener dataListener ){
        this.context = context;
        this.dataListener = dataListener;
        busy = false;

        // 建立藍芽功能
        adapter = BluetoothAdapter.getDefaultAdapter();

        // 建立處理資料的Buffer
        buffer = new StringBuilder();

        //建立掃描清單
        scanResults = new ArrayList<>();

        // 建立事件處理
        handler = new EventHandler(this,context.getMainLooper());
    }

    /**
     * 是否提供log資訊
     * @return true，輸出log
     */
    static boolean isLogEnabled(){
        return logEnabled;
    }

    /**
     * 設定狀態監聽事件
     * @param listener 狀態監聽事件
     */
    final void setStateListener( StatusListener listener ){
        stateListener = listener;
    }

    /**
     * 增加資料到緩衝區
     * @param data 資料
     */
    public void appendData(String data){
        buffer.append( data );
    }

    /**
     * 新增掃描結果
     * @param deviceInfo 掃描結果
     * @return 是否新增成功
     */
    public boolean addScanResult(DeviceInfo deviceInfo){
        // Returns false for an entry already present by equals, so callers notify only on the
        // first sighting of a device until clearScanResults runs.
        return !scanResults.contains( deviceInfo ) && scanResults.add( deviceInfo );
    }

    /**
     * 清除掃描結果清單
     */
    public void clearScanResults(){
        scanResults.clear();
    }

    /**
     * 清除緩衝區
     */
    public void clearBuffer(){
        buffer.delete( 0, buffer.length() );
    }

    /**
     * 取得緩衝區資料
     * @return 緩衝區的資料
     */
    public String getBufferText(){
        // Upper-cases the whole text on each call; the stored buffer keeps the case it was
        // appended in.
        return buffer.toString().toUpperCase();
    }
}
