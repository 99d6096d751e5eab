/*
 * Binds the command queue to a BleConnector. The constructor turns platform Bluetooth features
 * into mode bits (1 classic, 2 BLE), configures the connector and registers this object as its
 * callback. Send methods turn CommandTable entries into payloads and queue them. connect hands
 * each payload to the connector, readData pulls replies from it, and onBufferReset pauses it.
 * reconnect must run before sending because it starts the worker thread, and disconnect stops that
 * thread before closing the link.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import app.bluetooth2.BaseBluetoothDevice;
import app.bluetooth2.BleConnector;
import app.bluetooth.listener.CommandListener;
import app.bluetooth.listener.ConnectionListener2;
import app.bluetooth.listener.StateListener;
import reader.util.HexUtils;
import app.bluetooth.util.CommandTable;

public class BluetoothManager extends BaseCommandHandler implements
		ConnectionListener2, StateListener {

	private static boolean debugLog = false;
	private static boolean debugTrace = false;
	/**
	 * Static, so constructing another manager replaces the connector that every instance uses.
	 */
	static BleConnector core= null;

	// 模式位：1 经典蓝牙，2 BLE；为 0 时向连接器查询
	private int mode = 1;

	CommandListener listener2 = null;
	private boolean hasBle = true;
	private boolean hasClassic = true;

	private StateReceiver stateReceiver = null;
	private boolean autoReconnect = false;

	/**
	 * Bound to the constructing thread's Looper, so timeout notices are delivered on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * 初始化BluetoothManager
	 * 
	 * @param context
	 *            上下文
	 */
	public BluetoothManager(Context context, boolean autoReconnect) {
		super(context);

		try {
			core = new BleConnector(context,true);
			setDeviceCallback(core);
			// Commands are spaced at least 200 ms apart.
			setRetryDelay(200);

			int mode;
			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				hasBle = false;
				mode = 0;
			} else {
				mode = 2;
			}

			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH)) {
				hasClassic = false;
			} else {
				// Results: BLE only gives 2, classic only gives 1, both give 3; neither makes the
				// check below throw.
				mode |= 1;
			}

			if (!hasBle && !hasClassic) {
				throw new Exception("no support BlueTooth!");
			}

			// A classic-only device tells the connector not to prefer BLE.
			if (mode == 1) {
				core.setPreferBle(false);
			}

			// The field takes the local bits above. A nonzero field is validated and masked by
			// applyMode.
			this.mode = mode;
			if (this.mode == 0) {
				this.mode = queryVersion();
			} else {
				applyMode(this.mode);
			}

			core.setCallback(this);

			this.autoReconnect = autoReconnect;
			if (autoReconnect) {
				registerStateReceiver();
			}
		} catch (Throwable $ex) {
			// rethrow lets checked exceptions leave the constructor without wrapping.
			throw rethrow($ex);
		}
	}

	/**
	 * Throws for 0, or when exactly 1 or 2 is asked for and that feature is absent. Other values
	 * are masked to the available features; for example, 3 on a device without classic support
	 * reaches the connector as 2.
	 */
	public void applyMode(int mode) {
		try {
			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				if (mode == 2) {
					throw new Exception("no support BLE!");
				}
			}
			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH)) {
				if (mode == 1) {
					throw new Exception("no support Class BT!");
				}
			}

			if (mode == 0) {
				throw new Exception("Invalid mode!!!");
			}

			// 修正参数
			boolean hasBLEFeature = context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE);
			if (!hasBLEFeature) {
				mode = mode & (~2);
			}
			boolean hasClassicFeature = context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH);
			if (!hasClassicFeature) {
				mode = mode & (~1);
			}

			core.setMode(mode);
		} catch (Throwable $ex) {
			throw rethrow($ex);
		}

	}

	/**
	 * 带超时时间的发送
	 * 
	 * @param timeout
	 * 
	 */
	public void sendWithTimeout(long timeout) {
		setCmdTimeout(timeout);
		// Uses commands[8], where field 2 is the action and field 0 the payload. The timeout is
		// set first because enqueue copies it.
		String action = CommandTable.commands[8].split(";")[2];
		String command = CommandTable.commands[8].split(";")[0];

		enqueue(action, command, true, false);
	}

	public void setListener(CommandListener listener2) {
		this.listener2 = listener2;
		core.setListener(listener2);
	}

	/**
	 * 带超时时间的发送，内插预留key
	 * 
	 * @param timeout
	 *            超时时间（单位ms）
	 * @param replaceKey
	 *            插值
	 */
	public void sendSigned(String replaceKey, long timeout) {
		setCmdTimeout(timeout);
		String action = CommandTable.commands[9].split(";")[2];
		String command = CommandTable.commands[9].split(";")[0];
		// Fills the payload placeholders: NDNN gets the length built from replaceKey and <DATA>
		// gets replaceKey itself, both through regex replaceAll.
		command = command.replaceAll("NDNN", HexUtils.buildLength(replaceKey)).replaceAll("<DATA>",
				replaceKey);
		enqueue(action, command, true, false);
	}

	/**
	 * 发送命令
	 * 
	 * @param command
	 *            命令数据
	 */
	@Override
	public void connect(String command, boolean withResult) {
		core.connectAddress(command, withResult);
	}

	/**
	 * 启动后台线程并重连
	 * 
	 * @return 未出现异常时返回 true
	 */
	public boolean reconnect() {
		// If the worker is already running, this clears the leftover queue.
		startWorker();

		if (core != null) {
			try {
				// Any exception, from the adapter lookup or from core.start, makes this return
				// false.
				if (BluetoothAdapter.getDefaultAdapter().isEnabled()
						&& listener2 != null && autoReconnect) {
					listener2.onBluetoothOn();
				}
				core.start();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 连接到指定MAC的蓝牙设备
	 * 
	 * @param mac
	 *            目标设备mac地址
	 * @return 连接结果
	 */
	public boolean connectTo(String mac) {
		return core.connect(mac, 10000L);
	}

	/**
	 * 断开蓝牙连接
	 */
	public void disconnect() {
		// The queue is dropped before the link closes; the receiver is only unregistered when
		// autoReconnect had registered it.
		stopWorker();
		if (core != null) {
			core.disconnect();
		}
		if (autoReconnect) {
			try {
				context.unregisterReceiver(stateReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 以指定超时时间发送
	 * 
	 * @param delay
	 *            超时时间 单位ms
	 */
	public void sendWithDelay(long delay) {
		setCmdTimeout(delay);
		String action = CommandTable.commands[7].split(";")[2];
		String command = CommandTable.commands[7].split(";")[0];
		enqueue(action, command, true, false);
	}

	/**
	 * 命令超时回调
	 */
	@Override
	public void onTimeout(String cmd) {
		// Posted to the constructing thread's handler instead of running on the caller's thread.
		handler.post(new TimeoutNotifier(this));
	}

	@Override
	protected void onBufferReset() {
		core.pause();
	}

	/**
	 * 重置模块 清除命令队列并重置连接
	 */
	public void reset() {
		clearQueue();
		core.cancelPairing();
	}

	public int queryVersion(){
		return core.getMode();
	}

	@Override
	protected String readData() {
		return core.getAddress();
	}

	public boolean isReady() {
		return BaseBluetoothDevice.connected;
	}

	@Override
	protected boolean isChannelReady() {


		// Always true, so the base class never ends a command on a partial frame; it waits for the
		// rest or for the timeout.
		return true;
	}

	/** 数据订阅回调 */
	@Override
	public void onDataReceived() {
		readData();
		super.onDataReceived();
	}

	/**
	 * 注册广播接收器
	 */
	public void registerStateReceiver() {
		// Adapter state changes reach StateReceiver through this registration.
		stateReceiver = new StateReceiver(this);
		IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
		context.registerReceiver(stateReceiver, filter);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets any Throwable escape unwrapped; the method never returns
		// normally.
		throw (T) thrown;
	}

}
