/*
 * Runs reader commands one at a time from a queue that is drained on a background HandlerThread.
 * enqueue adds a SendCommand and posts QueueRunner, which executes the head command, arms the
 * timeout task and waits. onDataReceived parses each reply frame and routes it, by the current
 * cmdAction, to the matching ResponseCallback method. scheduleNext then posts the next command
 * after retryDelay. cmdQueue and the busy flag are guarded by queueLock and shared with
 * QueueRunner, SendCommand and ListenerNotifyTask. startWorker must run before anything is
 * enqueued, because this path uses workerHandler without a null check.
 */
package app.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.listener.ConnectionListener2;
import app.bluetooth.listener.ErrorListener;
import app.bluetooth.listener.ResponseCallback;
import app.bluetooth.listener.StateListener;
import reader.util.HexUtils;
import app.bluetooth.util.CommandTable;

public abstract class BaseCommandHandler implements ConnectionListener2 {

	static boolean debugLog = false;
	static boolean debugTrace = false;
	
	/**
	 * Per-command reply timeout in ms. Each command copies it at enqueue time, so it must be set
	 * before enqueue; 0 arms no timeout.
	 */
	private long cmdTimeout = 0;
	/**
	 * Minimum gap in ms between finishing one command and starting the next.
	 */
	private long retryDelay = 0;

	public Context context = null;
	/**
	 * Action of the command now in flight. SendCommand sets it, and onDataReceived matches it
	 * against CommandTable entries to route replies.
	 */
	public String cmdAction = "";
	private Object cmdData = null;
	Object extraData = null;

	/**
	 * Accumulates extracted reply payload; resetBuffer empties it before each send and after each
	 * finished reply.
	 */
	public StringBuilder dataBuffer = new StringBuilder();

	// 实际使用的回调
	public ResponseCallback callback = null;
	public ErrorListener deviceCallback = null;
	public StateListener listener = null;

	// 命令队列
	List cmdQueue = new ArrayList();
	/**
	 * Guards cmdQueue, busy and lastSendTime across the calling and worker threads.
	 */
	Object queueLock = new Object();

	private HandlerThread workerThread = null;
	Handler workerHandler = null;

	/**
	 * True while a command is running or a QueueRunner post is pending; QueueRunner refuses to run
	 * while it is false.
	 */
	boolean busy = false;

	/**
	 * elapsedRealtime at which the last command finished; enqueue measures from it to keep the
	 * retryDelay spacing.
	 */
	private long lastSendTime = 0;
	/**
	 * A single shared instance each for the timeout and the queue run, so removeCallbacks can
	 * cancel a pending post by identity.
	 */
	Runnable timeoutTask = new ListenerNotifyTask(this);
	private Runnable nextTask = new QueueRunner(this);

	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	protected void setDeviceCallback(ErrorListener listener) {
		this.deviceCallback = listener;
	}

	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	public BaseCommandHandler(Context context) {
		this.context = context;
	}

	/**
	 * 当前命令处理完毕后，按重发间隔安排队列中的下一条命令
	 */
	private void scheduleNext() {
		// The timeout is cancelled first so it cannot fire later and finish the following command
		// as well.
		removeTimeout();
		synchronized (queueLock) {
			busy = false;
			lastSendTime = SystemClock.elapsedRealtime();
			// If nothing is queued, busy stays false, so the next enqueue posts the runner itself.
			if (!cmdQueue.isEmpty()) {
				busy = true;
				workerHandler.postDelayed(nextTask, retryDelay);
			}
		}
	}

	protected abstract void connect(String string, boolean isClass);

	protected abstract void onBufferReset();

	public void setRetryDelay(long retryDelay) {
		this.retryDelay = retryDelay;
	}

	/**
	 * 发送完成等待回执的超时时间
	 * 注意：这里的单位是毫秒
	 * 该超时时间在每个命令单独
	 * 
	 * @param timeout
	 *            超时时间，单位毫秒
	 */
	public void setCmdTimeout(long timeout) {
		cmdTimeout = timeout;
	}

	/**
	 * If the worker is idle, it is started now, delayed just enough to honour retryDelay. If busy,
	 * the command waits until scheduleNext or finishCurrent picks it up. Example: with retryDelay
	 * 200 and the last finish 50 ms ago, the runner is posted after 150 ms.
	 */
	final void enqueue(String action, String command, boolean toLog, boolean sending) {
		synchronized (queueLock) {
			Command cmd = new SendCommand(this, action, command, true,
					cmdData, cmdTimeout);
			cmdQueue.add(cmd);
			if (!busy) {
				busy = true;
				long elapsedRealtime = SystemClock.elapsedRealtime();
				if (elapsedRealtime - lastSendTime >= retryDelay) {
					workerHandler.post(nextTask);
				} else {
					long left = retryDelay
							- (elapsedRealtime - lastSendTime);
					workerHandler.postDelayed(nextTask, left);
				}
			}
		}
	}

	abstract protected String readData();
	
	/**
	 * 返回false时，收到不完整的数据会以错误码23结束当前命令
	 * @return
	 */
	abstract protected boolean isChannelReady();

	/**
	 * 数据订阅回调
	 */
	@Override
	public void onDataReceived() {
		// With no callback, readData is never called and the current command is left to its
		// timeout.
		if (callback == null) {
			return;
		}

		String tData = readData();

		// 判断是否是目标发送命令
		if (tData.length() >= 6) {
			String lengthStr = tData.substring(2, 6);
			// 协议数据体长度
			int datalength = HexUtils.parseHexInt(lengthStr) * 2 + 8;

			if (tData.length() >= datalength) {
				String responseCode = CommandTable.responseCode(tData);

				// Each branch matches cmdAction against the third ';' field of a CommandTable
				// entry. "00" means success and any other code goes to onReaderResponse; the
				// branch then resets the buffer and schedules the next command. An action matching
				// no entry leaves the frame unhandled.
				if ((CommandTable.commands[1].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						dataBuffer.append(CommandTable.extractData(tData));// 返回结果
						callback.onGetVersion(true, HexUtils.hexToAscii(dataBuffer.toString()));
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode), CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[2].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						dataBuffer.append(CommandTable.extractData(tData));// 返回结果
						callback.onGetSerialNumber(true, dataBuffer.toString());
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode), CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[3].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						callback.onBeep(true);
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode), CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[4].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						callback.onCancel(true);
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode), CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[5].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						// Records where this frame's payload starts so that a partial parse can be
						// undone.
						int bufferStart = dataBuffer.length();
						dataBuffer.append(CommandTable.extractData(tData));// 返回结果
						String data = dataBuffer.toString();
						Log.d("CommonLib","tData "+ data);
						// 三段数据，每段以一字节长度开头
						String data_splited[] = { "", "", "" };
						for (int i = 0; i < 3; i++) {
							if (data.length() < 2) {
								break;
							}
							// Each segment starts with a one-byte length, so "02AABB01CC00" yields
							// "AABB", "CC" and "". Once fewer than 2 characters remain, the later
							// segments stay empty.
							int dataCount = HexUtils.parseHexInt(data.substring(0, 2));
							Log.d("CommonLib","dataCount: "+ dataCount);
							if (data.length() >= 2 + dataCount * 2) {
								data_splited[i] = data.substring(2, 2 + dataCount * 2);
								Log.d("CommonLib","data[i]: "+ data.substring(2, 2 + dataCount * 2));
								data = data.substring(2 + dataCount * 2);
								Log.d("CommonLib","tData "+ data);
							} else {
								// A segment runs past the data, so this frame's payload is dropped
								// and the method returns without finishing. The command stays
								// current and waits for more data or its timeout.
								dataBuffer.setLength(bufferStart);
								return;
							}
						}
						callback.onGetDeviceInfo(true, data_splited[0], data_splited[1], data_splited[2]);
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				}else if ((CommandTable.commands[6].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						// Unlike the other branches, this one takes the payload with
						// extractRawData.
						dataBuffer.append(CommandTable.extractRawData(tData));// 返回结果
						callback.onGetBatteryLevel(true, dataBuffer.toString());
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[7].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						dataBuffer.append(CommandTable.extractData(tData));// 返回结果
						callback.onIccPowerOn(true, dataBuffer.toString());
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[8].split(";")[2]).equals(cmdAction)) {
						if (responseCode.equals("00")) {						
							callback.onIccPowerOff(true);
						} else {
							callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
						}
						resetBuffer();
						scheduleNext();
				} else if ((CommandTable.commands[9].split(";")[2]).equals(cmdAction)) {
					// A next-package frame pauses 500 ms, signals an upgrade and clears the
					// buffer, but it does not call scheduleNext. The command and its armed timeout
					// therefore stay active.
					if (HexUtils.isNextPackage(tData)) {
						SystemClock.sleep(500);
						deviceCallback.onUpgradeRequired();
						resetBuffer();
					} else {
						if (responseCode.equals("00")) {
							dataBuffer.append(CommandTable.extractData(tData));// 返回结果
							callback.onIccAccess(true, dataBuffer.toString());
						} else {
							callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
						}
						resetBuffer();
						scheduleNext();
					}
				} else if ((CommandTable.commands[10].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						callback.onSetParameter(true);
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				} else if ((CommandTable.commands[11].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						callback.onSetTimeout(true);
						} else {
							callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
						}
						resetBuffer();
						scheduleNext();

				} else if ((CommandTable.commands[12].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						callback.onLedControl(true);
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				}else if ((CommandTable.commands[13].split(";")[2]).equals(cmdAction)) {
					if (responseCode.equals("00")) {
						callback.onSleep(true);
					} else {
						callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
					}
					resetBuffer();
					scheduleNext();
				}  else if ((CommandTable.commands[14].split(";")[2]).equals(cmdAction)) {
					// Same next-package handling as the commands[9] branch.
					if (HexUtils.isNextPackage(tData)) {
						SystemClock.sleep(500);
						deviceCallback.onUpgradeRequired();
						resetBuffer();
					} else {
						if (responseCode.equals("00")) {
							dataBuffer.append(CommandTable.extractData(tData));// 返回结果
							callback.onSendCommand(true, dataBuffer.toString());
						} else {
							callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
						}
						resetBuffer();
						scheduleNext();
					}
				} else if ((CommandTable.commands[15].split(";")[2]).equals(cmdAction)) {
					if (HexUtils.isNextPackage(tData)) {
						SystemClock.sleep(500);
						deviceCallback.onUpgradeRequired();
						resetBuffer();
					} else {
						if (responseCode.equals("00")) {
							dataBuffer.append(CommandTable.extractData(tData));// 返回结果
							callback.onIccStatus(true, dataBuffer.toString());
						} else {
							callback.onReaderResponse(HexUtils.parseHexInt(responseCode),CommandTable.errorMessage(tData), cmdAction);
						}
						resetBuffer();
						scheduleNext();
					}
				} 
			}else if (!isChannelReady()) {
				callback.onSdkResponse(HexUtils.parseHexInt("23"), CommandTable.defaultErrorMessage(), cmdAction);
				resetBuffer();
				scheduleNext();
			}

		}
	}

	/**
	 * 查询SDK版本
	 * 
	 * @return SDK版本号
	 */
	public String getVersion() {

		// Fixed string; nothing is read from the device.
		return "MPay_Lib_V1.2.1";
	}

	protected void startWorker() {
	    // A second start keeps the existing thread and only drops queued commands.
	    if (workerHandler != null) {
	        clearQueue();
	    } else {
    		workerThread = new HandlerThread("AsyncCmd");
    		workerThread.start();
    		workerHandler = new Handler(workerThread.getLooper());
	    }
	}

	/**
	 * 关闭后台线程
	 */
	protected void stopWorker() {
		try {
			// The queue is cleared before the handler reference is dropped, because clearQueue
			// needs the handler to cancel pending posts.
			if (workerHandler != null) {
			    clearQueue();
			    workerHandler = null;
			}
			if (workerThread != null) {
				workerThread.quit();
				workerThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void removeTimeout() {
		try {
			// workerHandler can be null after stopWorker; the resulting exception is caught and
			// printed so callers carry on.
			workerHandler.removeCallbacks(timeoutTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearQueue() {
		removeTimeout();
		synchronized (queueLock) {
			busy = false;
			// Clearing busy also makes any QueueRunner that is already posted return without
			// running.
			if (!cmdQueue.isEmpty()) {
				cmdQueue.clear();
			}
			if(workerHandler != null){
				workerHandler.removeCallbacks(nextTask);
			}
		}
	}

	/**
	 * The timeout task calls this. It cancels pending posts, removes the queue head if busy is
	 * false and otherwise only clears busy, then posts the next queued command after retryDelay.
	 */
	public void finishCurrent() {
		removeTimeout();
		synchronized (queueLock) {
			if(workerHandler != null){
				workerHandler.removeCallbacks(nextTask);
			}

			if (!busy) {
				cmdQueue.remove(0);
			} else {
				busy = false;
			}
			lastSendTime = SystemClock.elapsedRealtime();
			if (!cmdQueue.isEmpty()) {
				busy = true;
				workerHandler.postDelayed(nextTask, retryDelay);
			}
		}
	}

	public void resetBuffer() {
		// The buffer is emptied before the subclass hook runs; BluetoothManager pauses its
		// connector there.
		dataBuffer.delete(0, dataBuffer.length());
		onBufferReset();
	}
}
