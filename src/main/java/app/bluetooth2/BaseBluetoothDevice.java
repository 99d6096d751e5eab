/*
 * Shared base for the device classes. It holds the context, the default adapter, an EventHandler
 * bound to the main looper, the connection flags and listeners, a text buffer of received data and
 * a list of scan results. Socket threads and GATT callbacks post messages to handler, which calls
 * append and the listeners on the main thread. Scan callbacks call addScanResult so that each
 * device is reported only once.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.bluetooth.listener.ConnectionListener;
import app.bluetooth.listener.ConnectionListener2;
import app.bluetooth.listener.ScanListener;
import reader.model.DeviceInfo;

import java.util.ArrayList;

public abstract class BaseBluetoothDevice {

	private static boolean debugEnabled = false;
	
	/**
	 * Static, so every instance shares one flag. EventHandler sets it on connect and clears it on
	 * failure or disconnect, but only when a listener is set.
	 */
	public static boolean connected=false;
	
	Context context;
	BluetoothAdapter adapter;
    EventHandler handler;
    boolean isConnecting;
    ConnectionListener2 callback = null;
    ConnectionListener listener = null;
    ScanListener scanListener = null;
    private StringBuilder buffer = null;
    private ArrayList scanResults;
    
    BaseBluetoothDevice(Context context, ConnectionListener2 callback) {
        this.context=context;
        this.callback = callback;
        this.isConnecting = false;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        buffer = new StringBuilder();
        scanResults = new ArrayList();
        handler = new EventHandler( this, context.getMainLooper() );	//get main thread looper
    }
    
    public abstract void startScan(ScanListener listener);

    public abstract void write(byte[] data);

    public abstract boolean connect(BluetoothDevice device);

    public abstract void release();

    public abstract void disconnect();

    public abstract void stopScan();

    final void setListener(ConnectionListener listener) {
		this.listener = listener;
    }

	static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * 這是所有吐出存進buffer的地方
	 * @param str
	 */
	public void append(String str){
		this.buffer.append(str);
    }
    
	/**
	 * contains compares through DeviceInfo.equals. The method returns true only for a result not
	 * yet in the list, and keeps doing so until clearScanResults empties it.
	 */
	public boolean addScanResult(DeviceInfo scanResult) {
		if (!scanResults.contains(scanResult)) {
			return (scanResults.add(scanResult));
		} else {
			return false;
		}
	}
	
	public void clearScanResults() {
		scanResults.clear();
	}
	
	public void clearBuffer() {
		buffer.delete(0, buffer.length());
	}
    
    public String getBufferText(){
    	return buffer.toString().toUpperCase();
    }
}
