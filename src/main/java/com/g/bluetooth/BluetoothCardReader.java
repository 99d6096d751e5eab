/*
 * Wraps a card transport driver in a singleton that selects card files, reads them and writes data
 * to them, and gathers named devices from a Bluetooth LE scan into a static list. The constructor
 * configures five ReaderInfo slots and keeps slot 2 or 3 as the shared static currentTerminal.
 * connect must succeed first, because it sets iState to 0 and every card entry point checks that.
 * Each public read or write first sends a class-00 select of 3F00, then uses A0-class commands on
 * a 0x6E00 reply or 00/80-class commands on 0x9000. Commands travel as hex strings through
 * transmitApdu, where DataRecord.offset counts the response bytes and DataRecord.length holds the
 * status word.
 */
package com.g.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.ixreno.tsp.CardTransport;
import com.g.a.log.Logger;
import com.g.a.model.DataRecord;
import com.g.a.model.ReaderInfo;
import com.g.a.model.ServiceUuids;
import com.g.device.DeviceControl;
import com.g.hexutil.HexLog;

import java.util.ArrayList;
import java.util.List;

public class BluetoothCardReader implements ServiceUuids,DeviceControl {
	/**
	 * Static list filled only by scanCallback, so it is shared by every instance and is never
	 * cleared here.
	 */
	private static List<BluetoothDevice> scannedDevices= new ArrayList<BluetoothDevice>();
	private static BluetoothDevice deviceArray[] = null;
	/**
	 * Shared terminal slot: initTerminal sets it, connect puts the address in it, and iState
	 * tracks the link (0 after connect, 1 after disconnect, and possibly set by the 1000 message).
	 */
	public static ReaderInfo currentTerminal = null;

	/**
	 * Created lazily by getInstance.
	 */
	private static BluetoothCardReader instance = null;
	private Handler uiHandler;
	private Object lock;
	public CardTransport driver;

	private String logTag = "HBBTReader";
	Context context = null;
	Handler eventHandler = null;
	HandlerThread initThread = null;

	// 扫描到的有名称的设备按地址去重后加入列表
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			boolean isKnown = false;
			// Devices that report no name are ignored entirely.
			if (device.getName() != null) {
				Log.d(logTag, "dev mac " + device.getAddress() + "name=" + device.getName());
				for (int i = 0; i < scannedDevices.size(); i++) {
					// Matches by substring of the stored address, so two MAC strings in the same
					// format count as known only when they are equal.
					if (scannedDevices.get(i).getAddress().indexOf(device.getAddress()) != -1) {
						isKnown = true;
						break;
					}
				}
				if (!isKnown) {
					scannedDevices.add(device);
				}
			}
		}
	};

	/**
	 * isContactLess picks the terminal slot (1 or 2), and initTerminal runs at once, so the driver
	 * is configured before getInstance returns.
	 */
	public BluetoothCardReader(Context context, int isContactLess) {
		this.context = context;
		uiHandler = new Handler();
		lock = new Object();

		// This handler is passed to driver.initialize, which lets connection-state messages with
		// what 1000 and a "state" int reach the main thread.
		eventHandler = new Handler(this.context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				Bundle bl = msg.getData();

				switch (msg.what) {
				case 1000: { // 连接状态改变
						int iStatus = bl.getInt("state");
						// Only state 1 is written into currentTerminal; any other reported state
						// is just logged.
						if (iStatus == 1) {
							currentTerminal.iState = iStatus;
						}
						Logger.debug("sss", "----------- 连接状态改变 Handler mState = " + iStatus);
					break;
				}
				default:
					break;
				}
			}
		};

		initTerminal(this.context, eventHandler, isContactLess);
	}

	/**
	 * Returns false if driver.configure does not return 0; otherwise it returns the result of
	 * driver.initialize for the chosen slot.
	 */
	private boolean initTerminal(Context viewContext, Handler viewHandler,
			int isContactLess) { // Terminal初使化
		boolean blnResult = false;
		initThread = new HandlerThread("TerminalInit");
		initThread.start();

		ReaderInfo[] lpTerminals = new ReaderInfo[5];
		for (int i = 0; i < 5; i++) {
			lpTerminals[i] = new ReaderInfo();
		}

		if (driver == null)
			driver = new CardTransport();
		if (driver.configure(lpTerminals) == 0) {
			// Mode 1 uses slot 2 with iType 1, and mode 2 uses slot 3 with iType 2 and iState 3.
			// Any other mode keeps this empty ReaderInfo.
			currentTerminal = new ReaderInfo();
			if (isContactLess == 1) {
				currentTerminal = lpTerminals[2];
				currentTerminal.iType = isContactLess;
			} else if (isContactLess == 2) {
				currentTerminal = lpTerminals[3];
				currentTerminal.iType = isContactLess;
				currentTerminal.iState = 3;
			}

			blnResult = driver.initialize(currentTerminal, 0, viewContext, viewHandler);
		}

		return blnResult;
	}

	/**
	 * Context and mode are used only on the first call; later calls return the same instance
	 * whatever they pass.
	 */
	public static BluetoothCardReader getInstance(Context context,
			int isContactLess) {
		if (instance == null)
			instance = new BluetoothCardReader(context, isContactLess);

		return instance;
	}

	@Override
	public synchronized boolean connect(String deviceMacAddress) {
		boolean isConnect = false;
		if (deviceMacAddress != null) {
			currentTerminal.strDeviceName = deviceMacAddress;
			if (driver.connect(currentTerminal) == 0) {

				currentTerminal.iState = 0;
				isConnect = true;
			}
		}
		return isConnect;
	}

	@Override
	public void disconnect() {
		// The state check makes a second disconnect a no-op, since iState is already 1.
		if (currentTerminal.iState == 0) {
			this.driver.disconnect(currentTerminal);
			currentTerminal.iState = 1;
		}
	}

	/**
	 * Returns the response bytes as hex followed by the status word, all uppercase, or null if the
	 * driver fails. For example, bytes 12 34 with status 0x9000 give "12349000".
	 */
	public String transmitApduHex(String hexCommand) {
		String hexMessage = null;
		DataRecord ret = new DataRecord();
		String bytData = HexLog.stripSpaces(hexCommand); // 去掉空格

		int result = driver.send(currentTerminal, false, bytData, ret, 0);
		Logger.debug("WYG", "ret.retDataLen = " + ret.offset); // 返回长度

		if (result == 0) {
			hexMessage = HexLog.bytesToHexLowerPrefix(ret.data, ret.offset);
			hexMessage += Integer.toString(ret.length, 16);
			hexMessage = hexMessage.toUpperCase();
		}

		return hexMessage;
	}

	// 为了返回多种错误码
	public int transmitApdu(String hexCommand, DataRecord drret) { // 执行命令
		int result = 0;
		DataRecord ret = drret;
		String bytData = HexLog.stripSpaces(hexCommand); // 去掉空格
		result = driver.send(currentTerminal, false, bytData, ret, 0);
		Logger.debug("WYG", "ret.retDataLen = " + ret.offset); // 返回长度
		if (result == 0) {
			String hexMessage = HexLog.bytesToHexLowerPrefix(ret.data,ret.offset);
			hexMessage += Integer.toString(ret.length, 16);// 号令操纵效果标注
		} else {
			result = mapErrorCode(result);
		}
		return result;
	}

	/**
	 * Translates three specific driver codes; any other code is returned unchanged.
	 */
	private int mapErrorCode(int result) {
		int ret = result;
		switch (ret) {
		case 0x80000000:
			ret = -536870906;
			break;
		case 0x00000001:
			ret = 234881032;
			break;
		case 0x00000003:
			ret = -536870909;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 0x9000 maps to 0 and 0x690a to its own code. Every other status word becomes a single
	 * generic code, so callers cannot see which status the card sent.
	 */
	private int mapStatusWord(int w) {
		int ret = w;

		switch (ret) {
		case 0x00009000:
			ret = 0;
			break;
		case 0x0000690a:
			ret = -536870910;
			break;
		default:
			ret = -536870894;
		}
		return ret;
	}

	/**
	 * drResp is reused, so each transmitApdu overwrites the previous status. Selects on the A0
	 * path pass only if every bit of 0x9F00 is set: 0x9F0A passes, while 0x9000 & 0x9F00 = 0x9000
	 * fails.
	 */
	private int readCardInfo(boolean isContactless, byte abInfo[]) {
		DataRecord drResp = new DataRecord();
		String Cmd;
		int iResult;

		if (isContactless) { // select MF
			Cmd = "A0A40000023F00";
			iResult = transmitApdu(Cmd, drResp);
			if (iResult != 0) {
				return iResult;
			}
			if ((drResp.length & 0x9F00) != 0x9F00) {
				return mapStatusWord(drResp.length);
			}
		}

		Cmd = isContactless ? "A0A40000022F02" : "00A4000C022F02"; // select
																	// 2F02
		iResult = transmitApdu(Cmd, drResp);
		if (iResult != 0) {
			return iResult;
		}
		if (isContactless) {
			if ((drResp.length & 0x9F00) != 0x9F00) {
				return mapStatusWord(drResp.length);
			}
		} else {
			if (drResp.length != 0x9000) {
				return mapStatusWord(drResp.length);
			}
		}
		int iReadLen = isContactless ? 8 : 10;
		Cmd = isContactless ? "A0B0000008" : "00B000000A"; // read data
		iResult = transmitApdu(Cmd, drResp);
		if (iResult != 0) {
			return iResult;
		}
		// The read must end with exactly 0x9000 on both paths.
		if (drResp.length != 0x9000) {
			return mapStatusWord(drResp.length);
		}
		// abInfo must hold at least 8 bytes on the A0 path or 10 on the other. The copy then uses
		// the real response length in offset.
		if (abInfo.length < iReadLen) {
			return 234881031;
		}
		System.arraycopy(drResp.data, 0, abInfo, 0, drResp.offset);
		return 0;
	}

	/**
	 * Follows the same select-then-read flow as readCardInfo, but for file 2FE2 with a 10-byte
	 * read on both paths.
	 */
	private int readCardNumber(boolean isContactless, byte abInfo[]) {
		DataRecord drResp = new DataRecord();
		String Cmd;
		int iResult;

		if (isContactless) { // select MF
			Cmd = "A0A40000023F00";
			iResult = transmitApdu(Cmd, drResp);
			if (iResult != 0) {
				return iResult;
			}
			if ((drResp.length & 0x9F00) != 0x9F00) {
				return mapStatusWord(drResp.length);
			}
		}

		Cmd = isContactless ? "A0A40000022FE2" : "00A4000C022FE2";// select 2FE2
		iResult = transmitApdu(Cmd, drResp);
		if (iResult != 0) {
			return iResult;
		}
		if (isContactless) {
			if ((drResp.length & 0x9F00) != 0x9F00) {
				return mapStatusWord(drResp.length);
			}
		} else {
			if (drResp.length != 0x9000) {
				return mapStatusWord(drResp.length);
			}
		}
		int iReadLen = 10;

		Cmd = isContactless ? "A0B000000A" : "00B000000A"; // read data
		iResult = transmitApdu(Cmd, drResp);
		if (iResult != 0) {
			return iResult;
		}
		if (drResp.length != 0x9000) {
			return mapStatusWord(drResp.length);
		}
		if (abInfo.length < iReadLen) {
			return 234881031;
		}
		System.arraycopy(drResp.data, 0, abInfo, 0, drResp.offset);

		return 0;
	}

	@Override
	public int readCardByType(int iType, byte abInfo[]) {
		// A non-zero iState means connect has not succeeded since the last disconnect.
		if (currentTerminal.iState != 0) {
			return -536870911;
		}
		DataRecord drResp = new DataRecord();

		int iResult;
		switch (iType) {
		case 0:
			// Type 0 first passes abInfo to the driver, then falls through to the type 1 read on
			// success.
			iResult = driver.transmitApdu(currentTerminal, abInfo);
			if (iResult != 0) {
				return mapErrorCode(iResult);
			}
			// fall through
		case 1:
			// 0x6E00 (class not supported in ISO 7816) selects the A0-class path, 0x9000 selects
			// the 00-class path, and any other status is mapped and returned.
			iResult = transmitApdu("00A4000C023F00", drResp);
			if (iResult != 0) {
				return iResult;
			}
			if (drResp.length == 0x6E00) {
				iResult = readCardInfo(true, abInfo);
			} else if (drResp.length == 0x9000) {
				iResult = readCardInfo(false, abInfo);
			} else {
				iResult = mapStatusWord(drResp.length);
			}
			break;
		default:
			return -536870896;
		}
		return iResult;
	}

	@Override
	public int readCard(byte abInfo[]) { // 读卡号
		if (currentTerminal.iState != 0) {
			return -536870911;
		}
		DataRecord drResp = new DataRecord();

		int iResult;

		iResult = transmitApdu("00A4000C023F00", drResp);
		if (iResult != 0) {
			return iResult;
		}
		if (drResp.length == 0x6E00) {
			iResult = readCardNumber(true, abInfo);
		} else if (drResp.length == 0x9000) {
			iResult = readCardNumber(false, abInfo);
		} else {
			iResult = mapStatusWord(drResp.length);
		}

		return iResult;
	}

	/**
	 * Sends instruction 10 with 16 FF bytes and needs the 0x9100 bits in the reply. It then loops:
	 * instruction 12 fetches as many bytes as the status word's low byte, and instruction 14
	 * answers with one byte taken from the fetched data.
	 */
	private int readRecordsLoop(boolean isContactless) { // 读信息循环
		DataRecord drResp = new DataRecord();
		String CmdPrefix = isContactless ? "A0" : "80";
		int iResult = transmitApdu(String.format("%s10000010"
				+ "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", CmdPrefix), drResp);
		if (iResult != 0) {
			return iResult;
		}
		if ((drResp.length & 0x9100) != 0x9100) {
			return mapStatusWord(drResp.length);
		}
		int iLen;
		for (;;) {
			// For example, status 0x911a gives "A01200001a" on the A0 path.
			iResult = transmitApdu(String.format("%s120000%02x", CmdPrefix,
					drResp.length & 0xff), drResp);
			if (iResult != 0)
				return iResult;
			// Empty fetched data ends the loop and maps the current status.
			if (drResp.offset == 0)
				return mapStatusWord(drResp.length);
			String str = HexLog.bytesToHexLowerPrefix(
					drResp.data, drResp.offset);
			// If the second fetched byte is 0x81, the byte at hex offset 12 (byte 6) is echoed
			// back; otherwise the byte at offset 10 is used. For "d081..." it is str.substring(12,
			// 14).
			iLen = str.substring(2, 4).equalsIgnoreCase("81") ? 12 : 10;
			iResult = transmitApdu(String.format(
					"%s1400000C810301%s0082028281830100",
					CmdPrefix, str.substring(iLen, iLen + 2)), drResp);
			if (iResult != 0)
				return iResult;
			// The loop ends once a reply lacks the 0x9100 bits, and that final status is mapped,
			// so 0x9000 yields 0.
			if ((drResp.length & 0x9100) != 0x9100) {
				break;
			}
		}
		return mapStatusWord(drResp.length);
	}

	/**
	 * Builds only the header. tlvObject adds to the two length fields, but its content is appended
	 * later by writeCardData. Lengths of 0x80 or more use the 0x81 long form. For example, with 20
	 * hex chars of data, the inner length is 18 + 10 = 28 ("8B1c") and the outer is 14 + 2 + 18 +
	 * 10 = 44 ("D12c").
	 */
	private String wrapCommandData(String tlvObject) {
		String Cmd;
		String infoHeader;
		int iObjectLen = tlvObject.length();
		// 400B813118863803F67FF600000000000000
		int iInfoLen = "400B813118863803F67FF600000000000000"
				.length() / 2
				+ iObjectLen / 2;
		if (iInfoLen >= 0x80) {
			infoHeader = String.format("8B81%02x", iInfoLen);
		} else {
			infoHeader = String.format("8B%02x", iInfoLen);
		}
		// 400B813118863803F67FF600000000000000
		iInfoLen = "82028381860891683108100005F0".length() / 2
				+ infoHeader.length() / 2
				+ "400B813118863803F67FF600000000000000"
						.length() / 2 + iObjectLen
				/ 2;
		if (iInfoLen >= 0x80)
			Cmd = String.format("D181%02x", iInfoLen);
		else
			Cmd = String.format("D1%02x", iInfoLen);
		// 【1】取出返回，前后部分的结果，然后组装起来
		// 82028381860891683108100005F0
		Cmd += "82028381860891683108100005F0";

		Cmd += infoHeader;
		// 400B813118863803F67FF600000000000000
		Cmd += "400B813118863803F67FF600000000000000";
		return Cmd;
	}

	/**
	 * The A0 path selects MF before the record loop, and the 80 path starts the loop directly.
	 * Either way the C2 command is sent only after readRecordsLoop returns 0.
	 */
	int writeCardData(boolean isContactless, String data, byte[] abInfo) {
		String Cmd;
		DataRecord drResp = new DataRecord();
		int iResult;
		String CmdPrefix;
		StringBuffer sb = new StringBuffer();
		if (isContactless) { // select MF
			CmdPrefix = "A0";
			iResult = transmitApdu("A0A40000023F00", drResp);
			if (iResult != 0) {
				return iResult;
			}
			if ((drResp.length & 0x9F00) != 0x9F00) {
				return mapStatusWord(drResp.length);
			}
			iResult = readRecordsLoop(true);
			if (iResult != 0) {
				return iResult;
			}
		} else {
			CmdPrefix = "80";
			iResult = readRecordsLoop(false);
			if (iResult != 0) {
				return iResult;
			}
		}
		Cmd = wrapCommandData(data);
		sb.append(CmdPrefix);
		sb.append("C20000");
		// The Lc byte counts the header plus the data. A 72-char header with 20 chars of data
		// gives 46, written "2e".
		sb.append(String.format("%02x", (Cmd.length() + data.length()) / 2));// 组装的data
																		// byte
																		// -->integer
		sb.append(Cmd);
		sb.append(data);
		Cmd = sb.toString();
		iResult = transmitApdu(Cmd, drResp);
		if (iResult != 0) {
			return iResult;
		}
		if ((drResp.length & 0x9100) != 0x9100) {
			// A reply with the 0x9000 bits but not 0x9100 returns the dedicated write-failure code
			// instead of the generic mapping.
			return (drResp.length & 0x9000) == 0x9000 ? -536870907 : mapStatusWord(drResp.length);
		}
		iResult = transmitApdu(
				String.format("%s120000%02x", CmdPrefix,
						drResp.length & 0xff), drResp);
		if (iResult != 0) {
			return iResult;
		}
		if ((drResp.length & 0x9000) != 0x9000) {
			return -536870907;
		}
		String str = HexLog.bytesToHexLowerPrefix(
				drResp.data, drResp.offset);
		if (str.length() < 10) {
			return -536870907;
		}
		// Checks that the first of the last five response bytes is 0x30. Those same five bytes are
		// copied into abInfo below.
		if (!str.substring(str.length() - 10, str.length() - 8).equals("30")) {
			return -536870907;
		}
		if (abInfo.length < 5) {
			return 234881031;
		}
		System.arraycopy(drResp.data, drResp.offset - 5, abInfo, 0, 5);
		// The result of this closing reply is ignored, and the method returns 0 once the five
		// bytes are copied.
		transmitApduHex(String.format(
				"%s1400000C810301210082028281830100", CmdPrefix));
		return 0;
	}

	@Override
	public int writeCard(String data, byte[] dataBuffer) {
		if (currentTerminal.iState != 0) {
			return -536870911;
		}
		if (data.length() == 0) {
			return -536870896;
		}
		if (currentTerminal.iState != 0) {
			return -536870911;
		}
		int iResult;

		if (data.length() == 0) {
			return -536870896;
		}
		DataRecord drResp = new DataRecord();
		iResult = transmitApdu("00A4000C023F00", drResp);
		if (iResult != 0)
			return iResult;
		if (drResp.length == 0x6E00)
			iResult = writeCardData(true, data, dataBuffer);
		else if (drResp.length == 0x9000)
			iResult = writeCardData(false, data, dataBuffer);
		else
			iResult = mapStatusWord(drResp.length);
		return iResult;
	}
}
