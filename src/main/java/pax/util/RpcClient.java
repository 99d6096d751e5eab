/*
 * Keeps one shared RPC connection open while any tracked device is on, and closes it when all are
 * off. getInstance creates the singleton, and its constructor opens the connection or throws
 * RpcException. setDeviceState records one device's flag by its DeviceType ordinal. When every
 * flag is false, it closes the connection and clears the singleton, so the next getInstance opens
 * a new one.
 */
package pax.util;

import android.util.Log;

import com.pax.api.BaseSystem;
import com.pax.api.Computing;
import com.pax.api.FileOperate;
import com.pax.api.Icc;
import com.pax.api.Magic;
import com.pax.api.Ped;
import com.pax.api.Picc;
import com.pax.api.Port;
import com.pax.api.Printer;
import com.pax.api.RpcException;
import com.pax.api.OsPaxApi;

public class RpcClient {

	private static RpcClient instance = null;
	
	private static boolean allDevicesOff = false;
	/**
	 * The index is the DeviceType ordinal, and the size 12 matches that enum's twelve constants,
	 * so adding or reordering constants must keep the two in step.
	 */
	private static boolean []deviceStates = new boolean[12];
	private boolean opened = false;

	public final Object lock = new Object();  

	
	private RpcClient() throws RpcException {
		
		openRpc();
	}

	public synchronized static RpcClient getInstance() throws RpcException {
		if (instance == null) {
			instance = new RpcClient();
		}
		return instance;
	}

	public static void setDeviceState(Object obj, boolean state) {
		
		if (obj instanceof BaseSystem ) {
			deviceStates[DeviceType.baseSystem.ordinal()] = state;
		} else if (obj instanceof Computing) {
			deviceStates[DeviceType.computing.ordinal()] = state;
		} else if (obj instanceof FileOperate) {
			deviceStates[DeviceType.fileOperate.ordinal()] = state;
		} else if (obj instanceof Icc) {
			deviceStates[DeviceType.icc.ordinal()] = state;
		} else if (obj instanceof Magic) {
			deviceStates[DeviceType.magic.ordinal()] = state;
		} else if (obj instanceof Ped) {
			deviceStates[DeviceType.ped.ordinal()] = state;
		} else if (obj instanceof Picc) {
			deviceStates[DeviceType.picc.ordinal()] = state;
		} else if (obj instanceof Port) {
			deviceStates[DeviceType.port.ordinal()] = state;
		} else if (obj instanceof Printer) {
			deviceStates[DeviceType.printer.ordinal()] = state;
		}
		
		// allDevicesOff ends true only if the loop passes all twelve flags without a true one. The
		// first true flag sets it false and stops the loop; for example, only icc on gives false.
		for(boolean deviceState: deviceStates) {
			if (deviceState) {
				allDevicesOff = false;
				break;
			}
			allDevicesOff = true;
		}		
		if (allDevicesOff) {
			// This locks the same class monitor as the static synchronized getInstance, so closing
			// and clearing cannot interleave with creating a new instance.
			synchronized (RpcClient.class) {
				if (instance != null) {
					instance.closeRpc();
					instance = null;
				}
			}
		}
	}
	
	private boolean openRpc() throws RpcException {
		System.out.println("RpcClient open rpc");
		// Only 0 counts as success. Two codes have their own messages, and any other nonzero value
		// is also thrown as ERROR_DATA_CONNECT.
		int retVal = OsPaxApi.open_rpc();		
		if (retVal == 0) {
			System.out.println("RpcClient open rpc success!");
			opened = true;
		} else if (retVal == -2147479552) {
			opened = false;
			Log.e("RpcClient", "open rpc failure:ERROR_DATA_INITED," + retVal);
			throw new RpcException("ERROR_DATA_INITED");
		} else if (retVal == -2147418112) {
			opened = false;
			Log.e("RpcClient", "open rpc failure:ERROR_DATA_CONNECT," + retVal);
			throw new RpcException("ERROR_DATA_CONNECT");
		} else {
			opened = false;
			Log.e("RpcClient", "open rpc failure:other," + retVal);
			throw new RpcException("ERROR_DATA_CONNECT");
		}
		
		return opened;
	}
	
	private void closeRpc() {
		// The opened guard makes a repeated close a no-op, so close_rpc is called at most once per
		// successful open.
		if (opened) {
			System.out.println("RpcClient close rpc");
			opened = false;
			OsPaxApi.close_rpc();
		}
	}
	
	@Override
	public void finalize() throws Throwable {
		// finalize only tears down when all devices were reported off and the connection is still
		// open; otherwise it does nothing.
		if (allDevicesOff && opened) {
			closeRpc();
			instance = null;
			System.out.println("RpcClient finalize()");
			super.finalize();
		}
	}
}
