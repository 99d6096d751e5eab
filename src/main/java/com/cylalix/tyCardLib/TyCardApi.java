/*
 * Drives a card reader over audio, Bluetooth or USB through a generic device API and runs hex APDU
 * sequences that read, rewrite or reprogram the inserted card. Calls must follow an order:
 * initDevice picks the transport and records deviceType, connectDevice opens the link, and only
 * then do the OPS_ card methods work. Each card method first resets the card: Bluetooth readers,
 * or readers whose PN ends in "63250", use closeCard, resetCard and openCard; a USB reader
 * reporting no PN uses cardPowerOff then cardPowerOn. Failures are left in mLastErrorMsg for
 * OPS_GetOPSErrorMsg, and the USB listener updates the static mOpened and mDenied flags.
 */
package com.cylalix.tyCardLib;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.cylalix.adiplugins.ADIPlugin;
import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;
import com.cylalix.device.inter.AndroidDeviceApi;
import com.cylalix.usb.manage.USBManage;
import com.cylalix.usb.util.OnOpenListener;
import com.cylalix.usb.util.USBUtil;
import com.cylalix.usbsdk.util.Utils;

import java.util.ArrayList;

public class TyCardApi 
{

	public static void main(String[] args) 
	{
		
	}
	
	/**
	 * The USB open listener is built once here and handed to the device API on every USB
	 * initDevice; the device API itself is created before any init, so deviceApi is never null
	 * after construction.
	 */
	public TyCardApi(Context ctx)
	{
		this.ctx = ctx;
		this.deviceApi = new AndroidDeviceApi<>();
		this.onOpenListener = new OnOpenListenerImp(null);
	}
	
	/**
	 * Callbacks from the USB layer; they write the static mOpened and mDenied flags, so their
	 * state is shared by every TyCardApi instance, and OPS_ConfigReader reads mOpened rather than
	 * querying the device.
	 */
	private class OnOpenListenerImp implements OnOpenListener{

		private Handler mHandler;

		public OnOpenListenerImp(Handler handler) {
			mHandler = handler;
		}

		public void onOpened() {
			Log.i("TyCardApi", "usb设备已打开成功");
			mOpened = true;
		}

		public void onClosed() {
			mOpened = false;
		}

		public void onError(String strMsg) {
		}

		public void onNotConnected() {
			mOpened = false;
		}

		public void onNotPower() {
		}

		public void onDetached() {
			mDenied = false;
			mOpened = false;
		}

		public void onCardOn() {
		}

		public void onCardOff() {
		}

		public void onDenied() {
			Log.i("TyCardApi", "需要授权USB权限");
			mDenied = true;
		}

		public void onNotFoundCard() {
			Log.i("TyCardApi", "onNotFoundCard");
		}
	}
	
	/**
	 * 外部设置的设备的类型，必须得指定，否则无法操作
	 */
	private TYDeviceType deviceType = null;
	/**
	 * 存放外部传入的上下文对象
	 */
	private Context ctx;
	/**
	 * USB设备打开的事件监听器
	 */
	private OnOpenListener onOpenListener;
	/**
	 * usb是否已经成功打开
	 */
	public static boolean mOpened = false;
	/**
	 * 是否没有usb权限
	 */
	public static boolean mDenied = false;
	/**
	 * 存放上一次执行的错误消息，以便用户返回后能获取
	 */
	private String mLastErrorMsg = null;
	/**
	 * 用于泛型化设备操作
	 */
	private AndroidDeviceApi<Boolean, Context, Object> deviceApi;
	/**
	 * 日志输出字段
	 */
	private String tag = TyCardApi.class.getSimpleName();
	/**
	 * Holds the receiver registered by the latest Bluetooth initDevice, or null; initDevice and
	 * disconnectDevice check it so that a receiver is never unregistered twice.
	 */
	private BtBroadcaseReceiver btReceiver;
	/**
	 * 存放扫描到的经典蓝牙设备，该集合不在本类中初始化
	 */
	private ArrayList<BluetoothDevice> scanedDevices;
	

	/**
	 * 初始化相应的设备
	 * @param deviceType 指定要初始化的设备类型,见{@link TYDeviceType}
	 * @return 初始化出错返回false，否则true
	 */
	public boolean initDevice(TYDeviceType deviceType)
	{
		// Exactly one branch runs per type; any other value, including null, leaves ret false so
		// the method reports failure and keeps the previous deviceType.
		boolean ret = false;
		if(deviceType == TYDeviceType.AUDIO_DEVICE)
		{
			System.out.println("准备初始化音频设备");
			ret = this.deviceApi.init(ctx, new Object[]{"AudioDevice"});
		}else if(deviceType == TYDeviceType.BT_DEVICE)
		{
			System.out.println("准备初始化蓝牙设备");
			// The Bluetooth receiver below is registered even when this init returns false, so a
			// failed Bluetooth init still leaves btReceiver set.
			ret = this.deviceApi.init(ctx, new Object[]{"BlueToothDevice",null,null,0,0,false});
			//防止之前有扫描行为，先初始化前要停止扫描一下
			BlueToothConfig.cancelDiscovery();
			//注册经典蓝牙扫描结果的广播接收器
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			// Unregistering the old receiver before creating the new one keeps a second initDevice
			// call from delivering each scan result twice.
			if(btReceiver != null)
			{
				ctx.getApplicationContext().unregisterReceiver(btReceiver);
			}
			btReceiver = this.new BtBroadcaseReceiver();
			// The receiver is registered on the application context, and each Bluetooth init
			// replaces the one registered before; disconnectDevice unregisters it.
			ctx.getApplicationContext().registerReceiver(btReceiver, filter);
		}else if(deviceType == TYDeviceType.USB_DEVICE)
		{
			System.out.println("准备初始化USB设备");
			// Single-entry vendor and product ID arrays select which USB device the init call
			// matches; opening then finishes asynchronously through onOpenListener.
			int vendorIds[] = new int[1];
			vendorIds[0] = 0xA625;
			int productIds[] = new int[1];
			productIds[0] = 0x810;
			
			ret = this.deviceApi.init(ctx, new Object[]{"USBDevice",vendorIds,productIds,onOpenListener});
		}
		// deviceType is set only on success, so after a failed re-init the object still behaves as
		// the previously initialised type.
		if(!ret)
		{
			System.out.println("设备初始化失败");
		}else
		{
			System.out.println("设备初始化成功");
			this.deviceType = deviceType;
		}
		return ret;
	}
	
	/**
	 * 连接设备
	 * @param mac 蓝牙设备的MAC地址，USB设备不使用
	 * @param flag 未使用
	 * @return 连接成功返回true，否则返回false
	 */
	public boolean connectDevice(String mac, boolean flag)
	{
		// An already connected link returns true at once. An audio device never connects here:
		// openOrClose returns false for it and the type falls through to the final else.
		boolean ret = false;
		if(deviceType == null)
		{
			System.out.println("未成功初始化设备");
		}else if(openOrClose())
		{
			ret = true;
		}else if(this.deviceApi == null)
		{
			Log.e(tag, "SDK未初始化");
		}else if(deviceType == TYDeviceType.BT_DEVICE)
		{
			try {
				if(mac != null && mac.length() != 0)
				{
					ret = ADIPlugin.connectBTDevice(deviceApi, mac, ctx);
				}else
				{
					Log.e(tag, "传入的参数设备MAC不正确");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(tag, "蓝牙连接出现异常");
			}
		}else if(deviceType == TYDeviceType.USB_DEVICE)
		{
			// For USB, connecting means preparing the card; it succeeds only once the listener has
			// set mOpened, so calling before onOpened fires yields false.
			if(OPS_ConfigReader() == 0)
			{
				ret = true;
			}
		}else
		{
			Log.d(tag, "device type error.");
		}
		return ret;
	}
	
	/**
	 * 断开连接的设备
	 * @return 断开操作完成返回true
	 */
	public boolean disconnectDevice()
	{
		// The receiver is dropped first so scanning stops feeding results even when no device is
		// connected and the early return is taken.
		boolean ret = false;
		if(btReceiver != null)
		{
			ctx.getApplicationContext().unregisterReceiver(btReceiver);
			btReceiver = null;
		}
		if(!openOrClose())
		{
			System.out.println("当前无设备连接，无需断开");
			return true;
		}
		ret = this.deviceApi.disConnect();
		return ret;
	}
	
	/**
     * 判断设备是connect或关
     *
     * @return true：connect<br>
     *         false：关
     */
    public boolean openOrClose()
    {
    	// Reads static connection flags kept by the Bluetooth and USB layers; Bluetooth counts as
    	// connected only when both its link and ACL flags are true.
    	boolean bRet = false;
		if (deviceType != null)
		{
			if (deviceType == TYDeviceType.BT_DEVICE) //蓝牙
			{
				if (BlueToothConfig.BT_CONN_STATE && BlueToothUtil.ACL_BT_CONN_STATE)
				{
					bRet = true;
				}
			}
			else if (deviceType == TYDeviceType.USB_DEVICE) //USB
			{
				bRet = USBUtil.deviceConnected;
			}
			else
			{
				// Reached for audio devices: the result stays false and the disconnected error is
				// recorded as a side effect.
				mLastErrorMsg = "cmos-sim-error-4";
			}
		}
		
		return bRet;
    }
    
    /**
     * 扫描到的蓝牙设备的广播接收器
     */
    private class BtBroadcaseReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Keeps one entry per MAC address in scanedDevices; while that list is null, found
			// devices are only printed.
			if(intent.getAction().equals(BluetoothDevice.ACTION_FOUND))
			{
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				System.out.println("扫描到设备:"+device.getName());
				if(scanedDevices != null)
				{
					boolean sameMac = false;
					for(int i=0;i<scanedDevices.size();i++)
					{
						// Addresses are compared ignoring case; a repeat sighting replaces the
						// stored entry only when the stored name is null or blank, so a named
						// entry is never overwritten.
						if(scanedDevices.get(i).getAddress().equalsIgnoreCase(device.getAddress()))
						{
							String deviceName = scanedDevices.get(i).getName();
							if(deviceName == null || deviceName.trim().length() == 0)
							{
								//如果名字存的是无名氏设备，则更新为正常的名字
								scanedDevices.set(i, device);
							}
							sameMac = true;
							break;
						}
					}
					if(!sameMac)
					{
						//不存在相同的设备，添加
						scanedDevices.add(device);
					}
				}
			}
		}
	}
    
    /**
     * 执行卡复位操作
     * @return 执行成功返回"0"，失败返回null
     */
    private String cardPowerOn(){
        // This runs reset, which powers the card off and on again and leaves it powered, and
        // reports success as "0".
        String response = null;
        //卡已经打开的情况下才需要复位
        if (openOrClose() && reset()) {
            response = "0";
        }
        return response;
    }
    
    /**
     * 卡片复位
     */
	private boolean reset() 
	{
		// Powers the card off and on through the USB utilities with a 3000 ms timeout each;
		// success means power-on returned a positive ATR length, and that ATR is only logged.
		boolean result = false;
		if(openOrClose())
		{
	        byte[] atr_1 = new byte[300];
	        byte[] atr_2 = new byte[300];
	        String sReturn = "";
	        int iLen = -1;
	        try {
	        	// The power-off result goes into a separate buffer and is ignored, so a failed
	        	// power-off does not stop the power-on attempt.
	        	USBManage.utils.powerOffIcc(atr_2, 3000);
	        	iLen = USBManage.utils.powerOnIcc(atr_1, 3000);
	            if (iLen > 0) 
	            {
	            	sReturn = Utils.bytesToHexString(atr_1, iLen);
	            	result = true;
	            }
	            Log.d("DeviceApi", "复位信息：" + sReturn);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		}
        return result;
    }

    /**
     * 卡片下电
     * @return 返回-10表示设备未连接，返回0表示下电成功，返回1表示下电失败
     */
	private int cardPowerOff() 
	{
		// Returns -10 without sending anything when disconnected, 0 when the reply contains the
		// byte pair 0x0f 0x01 anywhere, and 1 otherwise, including an empty reply.
		int ret = 1;
		if(!openOrClose())
		{
			//设备无连接
			ret = -10;
		}else
		{
			byte response[] = new byte[512];
			byte command[] = new byte[10];
			// The 10-byte command has only bytes 0 and 6 set; every other byte stays zero from
			// array creation.
			command[0] = 0x63;
			command[6] = 0x0f;
			int rLen = this.deviceApi.transCommand(command, command.length, response, 3000);
			if(rLen > 0)
			{
				// The scan stops at rLen - 2 so response[i + 1] stays inside the received bytes;
				// for rLen 3 it checks pairs (0,1) and (1,2).
				for(int i=0;i<rLen-1;i++)
				{
					if(response[i] == 0x0f && response[i+1] == 0x01)
					{
						//下电成功
						ret = 0;
						break;
					}
				}
			}
			
		}
		return ret;
	}
    
    /**
     * 打开卡读取器，打开读卡器的动作基本就是给读卡器下电，然后复位
     *
     * @return 返回执行的结果码，0表示成功，返回其他为错误码
     */
	public int OPS_ConfigReader()
	{
		// Returns 0 on success, 2 when the USB listener has not reported the device open, and 3
		// when the reset fails. The power-off result is ignored.
		int ret = 0;
		if (!mOpened)
		{
			mLastErrorMsg = "cmos-sim-error-4";
			ret = 2;
		}
		else
		{
			//先进行一次下电，保证有下电的动作
			cardPowerOff();
			//然后进行复位的操作
			if(cardPowerOn() == null)
			{
				//复位失败，直接返回错误码
				mLastErrorMsg = "cmos-sim-error-1";
				ret = 3;
			}
		}
		return ret;
	}
	
	private String transCommand(String command)
	{
		// Converts the hex command to bytes, sends it with a 3000 ms timeout into a 512-byte
		// buffer, and returns the reply as hex, or null with error-4 when nothing came back.
		Log.i("transCommand", "SEND");
        Log.i("transCommand", command);
        byte cmd[] = Utils.hexString2Bytes(command);
        byte reCmd[] = new byte[512];
        int length = this.deviceApi.transCommand(cmd, cmd.length, reCmd, 3000);
        if(length > 0)
        {
        	String result = Utils.bytesToHexString(reCmd, length);
        	// Exact comparisons match only a reply made of the two status bytes alone, while the
        	// two-character prefix checks look at the first byte of the whole reply. mLastErrorMsg
        	// is never cleared, so a successful reply leaves the previous message in place.
        	if (result.equals("6986")) {
                mLastErrorMsg = "命令不允许（没有EF选择）";
            } else if (result.equals("6a80")) {
                mLastErrorMsg = "数据域中有错误的参数";
            } else if (result.equals("6a81")) {
                mLastErrorMsg = "不支持的功能";
            } else if (result.equals("6a82")) {
                mLastErrorMsg = "文件没有找到";
            } else if (result.equals("6a83")) {
                mLastErrorMsg = "记录没有找到";
            } else if (result.equals("6a86")) {
                mLastErrorMsg = "参数P1、P2错误";
            } else if (result.equals("6a87")) {
                mLastErrorMsg = "P1、P2与命令报文数据域不一致";
            } else if (result.equals("6a88")) {
                mLastErrorMsg = "参数数据没有找到";
            } else if (result.equals("6a84")) {
                mLastErrorMsg = "没有足够的存储空间";
            } else if (result.equals("6a89")) {
                mLastErrorMsg = "文件ID已经存在";
            } else if (result.equals("6a8a")) {
                mLastErrorMsg = "DFname已经存在";
            } else if (result.substring(0, 2).equals("6b")) {
                mLastErrorMsg = "参数P1、P2错误";
            } else if (result.equals("6d00")) {
                mLastErrorMsg = "不支持或无效的指令编码";
            } else if (result.substring(0, 2).equals("6d")) {
                mLastErrorMsg = "命令中有未知的指令编码";
            } else if (result.equals("6e00")) {
                mLastErrorMsg = "CLA 不支持，命令中使用了错误的指令类";
            } else if (result.substring(0, 2).equals("6e")) {
                mLastErrorMsg = "命令中有未知的指令类型";
            } else if (result.equals("6f00")) {
                mLastErrorMsg = "技术问题，无错误诊断返回";
            } else if (result.substring(0, 2).equals("6f")) {
                mLastErrorMsg = "不能给出原因的技术问题";
            } else if (result.equals("8400")) {
                mLastErrorMsg = "超时";
            }
            Log.i("transCommand", "RECV");
            Log.i("transCommand", result);
            return result;
        }else
        {
        	mLastErrorMsg = "cmos-sim-error-4";
        	return null;
        }
	}
	
	
	/**
	 * Wraps the given hex payload in three length-prefixed layers and sends the result through
	 * transCommand; a layer longer than 127 bytes gets an extra 81 before its one-byte length.
	 */
	private String envelope(String command) {
        // Example: a 10-byte payload (20 hex chars) plus the 15-byte prefix makes count 25 bytes,
        // so len is "19"; command1 then holds 5 + 1 + 25 = 31 bytes, giving len1 "1f"; count1 is
        // 33 bytes, so the header length is "21".
        String count = "6005A11028F17FF660801211521423" + command;
        String len = String.format("%02x", count.length() / 2);
        String command1;
        // Only the inner length decides the 81 marker here, and only the middle length decides it
        // below; the outermost header always uses a plain one-byte length.
        if (count.length() / 2 > 127) {
            command1 = "020283810B" + "81";
        } else {
            command1 = "020283810B";
        }
        command1 = command1 + len + count;
        String len1 = String.format("%02x", command1.length() / 2);
        String count1;
        if (command1.length() / 2 > 127) {
            count1 = "D1" + "81";
        } else {
            count1 = "D1";
        }
        count1 = count1 + len1 + command1;
        count1 = "A0C20000" + String.format("%02x", count1.length() / 2) + count1;
        return transCommand(count1);
    }

    /**
     * 循环取回卡片主动命令并回送终端响应，直到没有后续命令
     * @return 取回的数据，终端响应出错时返回该响应
     */
    private String fetch(String result) {
        // Loops while the card signals more data with a 91xx status: it fetches xx bytes,
        // acknowledges the fetched item, and repeats with the new length. It returns the fetched
        // data when that ends in 9000 or the acknowledgement is exactly 9000, and otherwise
        // returns the acknowledgement that stopped the loop.
        String rv = null;
        String savedResultByte = result;
        do {
            rv = transCommand("A0120000" + savedResultByte);

            if (rv == null) break;
            // A fetched reply ending in 9000 ends the loop and is returned as is, without being
            // acknowledged.
            if (rv.length() > 2 && rv.substring(rv.length() - 4, rv.length()).equals("9000")) break;
            int headLenInt = 4;
            if (rv.length() < 4) break;
            // The second byte 81 marks a two-byte length field, so the item header is 6 hex chars
            // instead of 4; the next 10 hex chars (5 bytes) after it are copied into the
            // acknowledgement.
            if (rv.substring(2, 4).equals("81")) {
                headLenInt = 6;
            }
            if (rv.length() < headLenInt + 10) break;
            // 0C declares 12 data bytes: the 5 copied bytes plus the 7 fixed bytes appended after
            // them.
            String terminalResponse = transCommand("A01400000C" + rv.substring(headLenInt, headLenInt + 10) + "82028281030100");
            if (terminalResponse == null || terminalResponse.length() != 4) {
                rv = terminalResponse;
                break;
            }
            if (terminalResponse.equals("9000")) break;
            // A 91xx acknowledgement carries the next fetch length xx into the following loop
            // pass; any other four-character status ends the loop with that status as the result.
            if (terminalResponse.substring(0, 2).equals("91")) {
                savedResultByte = terminalResponse.substring(2, 4);
            } else {
                rv = terminalResponse;
                break;
            }
        } while (true);
        return rv;
    }
	
	/**
	 * 手机卡写卡操作
	 * @param program 要写的手机卡数据
	 * @return 写卡成功返回卡片返回的结果数据，失败返回null
	 */
	public String OPS_WriteCard(String program)
	{
		// After the card is prepared, every check below compares a reply with one exact expected
		// string, and any mismatch returns null; only the final step sets result.
		String result = null;
		String pn = getDevicePN();
		if (null != pn)
		{
			// When a PN is reported, only Bluetooth readers or PNs ending in 63250 get the close,
			// reset and open sequence; any other reader that reports a PN runs the commands on the
			// card as it is.
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return null;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
		            return null;
                }
				//先进行卡片操作，关闭卡，打开卡并进行复位，这样才能保证后续指令的正常执行
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return null;
				}
				if(!openCard())
				{
					return null;
				}
			}			
		}else
		{
			// A null PN reaches this branch; only a USB reader then gets power-cycled, and other
			// types fall through with no preparation.
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return null;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return null;
					}
				}				
			}
		}
		
        String command = null;
        String response = null;

        command = "A0A40000023F00";
        transCommand(command);
        command = "A0A40000027F20";
        transCommand(command);
        command = "A0A40000026F38";
        response = transCommand(command);
        // This selection must answer exactly 9f0f; a null reply or any other status ends the write
        // with null.
        if(response != null && response.equals("9f0f"))
        {}else {
            return result;
        }
        command = "A0C000000F";
        response = transCommand(command);
        if (response == null) {
            return result;
        }
        command = "A0B0000009";
        response = transCommand(command);
        if(response != null && response.equals("ff33ffff00003f03309000"))
        {}else {
            return result;
        }
        command = "A0A40000023F00";
        response = transCommand(command);
        if (response == null) {
            return result;
        }
        command = "A0A40000027F20";
        response = transCommand(command);
        if (response == null) {
            return result;
        }
        command = "A0A40000026FAE";
        response = transCommand(command);
        if(response != null && response.equals("9f0f"))
        {}else {
            return result;
        }
        command = "A0B0000001";
        response = transCommand(command);
        if(response != null && response.equals("039000"))
        {}else {
            return result;
        }
        command = "A010000019FFFFFFFFFF0F1FFF7F03FF1FE39FFFE7030000000000000000";
        response = transCommand(command);
        if (response == null || response.length() != 4) {
            return result;
        }
        // A 91xx reply means more data is pending, so fetch drains it; the value then checked is
        // whatever fetch returned, and it must end in 9000.
        if(response.substring(0, 2).equals("91"))
        {
        	String resultByte =  response.substring(2, 4);
        	response = fetch(resultByte);
        }
        if (response != null && response.substring(response.length() - 4, response.length()).equals("9000")) {

        }else{
        	return result;
        }

        // Repeats the fixed acknowledgement until it is answered with exactly 9000. Between tries
        // it sends a fixed fetch, and a null or 9000 reply to that fetch aborts with null.
        do {
            response = transCommand("A01400000C810301050082028281030100");
            if ("9000".equals(response)){
                break;
            }
            response = transCommand("A01200000f");
            if (response == null || "9000".equals(response)) {
                return result;
            }
        }while (true);
        command = "A0A40000023F00";
        transCommand(command);
        transCommand("A0A40000022FE2");
        // The 10 bytes read here must all be FF with a 9000 status to continue; any other reply
        // sets error-3, and a null reply sets the write failure message, both through setErrorMsg.
        command = "A0B000000A";
        response = transCommand(command);
        if (response == null) {
        	setErrorMsg("写卡失败");
        }else if (response.equals("ffffffffffffffffffff9000")) 
        {
        	response = transCommand("A0A40000027F20");
        	if(response == null) {
        		setErrorMsg("cmos-sim-error-3");
        	}else {
        		response = transCommand("A0A40000026F07");
        		if(response != null && response.equals("9f0f")) {
        			response = transCommand("A0B0000009");
        			if(response != null && response.equals("ffffffffffffffffff9000")){
        				// envelope answering 9000 means no further data follows, which counts as
        				// failure (error-2). Otherwise the reply's second byte is passed to fetch
        				// as the number of bytes to fetch.
        				response = envelope(program);
        				if(response == null || response.equals("9000")){
        					mLastErrorMsg = "cmos-sim-error-2";
        				} else {
        					response = fetch(response.substring(2, 4));
        					if(response == null || response.length() < 14 || !response.substring(response.length() - 4, response.length()).equals("9000")) {

        		            }else{
        		            	// Takes the 10 hex chars just before the status word; for a
        		            	// 20-char reply ending in 9000 that is characters 6 to 15.
        		            	result = response.substring(response.length() - 14, response.length() - 4);
        		            }
        				}
        			}else {
                		setErrorMsg("cmos-sim-error-3");
                	}
        		}else {
            		setErrorMsg("cmos-sim-error-3");
            	} 
        	}
        }else 
        {
        	setErrorMsg("cmos-sim-error-3");
        }
        return result;
	}
	
	/**
	 * 获取卡的SN号
	 * @return 有卡片信息返回SN号，错误返回null，可通过{@link #OPS_GetOPSErrorMsg()}获取错误信息
	 */
	public String OPS_GetCardSN()
	{
		// Each step runs only if the previous reply was non-null, whatever its status. When the
		// final reply does not end in 9000 it is returned unchanged, status bytes included.
		String result = null;
		String pn = getDevicePN();
		if (null != pn)
		{
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return null;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
					return null;
                }
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return null;
				}
				if(!openCard())
				{
					return null;
				}
			}			
		}else
		{
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return null;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return null;
					}
				}				
			}
		}
		
		result = transCommand("a0a40000023f00");
		
		if (result != null) {
            result = transCommand("a0a40000022f02");

            if (result != null) {
                result = transCommand("a0b000000a");

                // A successful read of "a0b000000a" strips the trailing 9000, so 10 data bytes
                // come back as 20 hex chars.
                if (result != null && result.length() > 2 && result.substring(result.length() - 4, result.length()).equals("9000")) {
                    result = result.substring(0, result.length() - 4);
                }
            }
        }
		
		return result;
	}
	
	/**
	 * 获取卡的ICCID，ICCID是IC卡上面存放的一个序列号，即是一个流水号
	 * @return 有卡片信息返回ICCID，错误返回null，可通过{@link #OPS_GetOPSErrorMsg()}获取错误信息
	 */
	public String OPS_GetCardICCID()
	{
		String result = null;
		String pn = getDevicePN();
		if (null != pn)
		{
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return null;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
					return null;
                }
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return null;
				}
				if(!openCard())
				{
					return null;
				}
			}			
		}else
		{
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return null;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return null;
					}
				}				
			}
		}
		
        // Both selections only need a non-null reply; the read succeeds only when it ends in 9000,
        // and any other outcome returns null.
        if (null == transCommand("a0a40000023f00")) {

        }else if(null == transCommand("a0a40000022fe2")) {

        }else {
        String command = "a0b000000a";
        String response = transCommand(command);
        if (response != null && response.length() > 2) {
            if (response.substring(response.length() - 4, response.length()).equals("9000")) {
                result = response.substring(0, response.length() - 4);
            }
        }
    }
        return result;
	}
	
	/**
	 * 获取卡的IMSIA号
	 * @return 有卡片信息返回IMSIA，错误返回null，可通过{@link #OPS_GetOPSErrorMsg()}获取错误信息
	 */
	public String OPS_GetCardIMSIA()
	{
		String result = null;
		String pn = getDevicePN();
		if (null != pn)
		{
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return null;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
					return null;
                }
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return null;
				}
				if(!openCard())
				{
					return null;
				}
			}			
		}else
		{
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return null;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return null;
					}
				}				
			}
		}

        // Same read as OPS_GetCardIMSIB except for the first selection; data is returned only when
        // the reply ends in 9000.
        if (null == transCommand("a0a40000027F20")) {
            result = null;
        } else if (null == transCommand("a0a40000026F07")) {
            result = null;
        } else {
            String command = "a0b0000009";
            String response = transCommand(command);
            if (response != null && response.length() > 2) {
                if (response.substring(response.length() - 4, response.length()).equals("9000")) {
                    result = response.substring(0, response.length() - 4);
                }
            }
        }
        return result;
	}
	
	/**
	 * 获取卡的IMSIB号
	 * @return 有卡片信息返回IMSIB，错误返回null，可通过{@link #OPS_GetOPSErrorMsg()}获取错误信息
	 */
	public String OPS_GetCardIMSIB()
	{
		String result = null;
		String pn = getDevicePN();
		if (null != pn)
		{
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return null;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
					return null;
                }
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return null;
				}
				if(!openCard())
				{
					return null;
				}
			}			
		}else
		{
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return null;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return null;
					}
				}				
			}
		}
        // Differs from OPS_GetCardIMSIA only in this first selection; the same file and a 9-byte
        // read follow.
        if (null == transCommand("a0a40000027FF0")) {
            result = null;
        } else if (null == transCommand("a0a40000026F07")) {
            result = null;
        } else {
            String command = "a0b0000009";
            String response = transCommand(command);
            if (response != null && response.length() > 2) {
                if (response.substring(response.length() - 4, response.length()).equals("9000")) {
                    result = response.substring(0, response.length() - 4);
                }
            }
        }
		return result;
	}

	
	/**
	 * Swaps the high and low four bits of each of the first len bytes, for example 0x12 becomes
	 * 0x21 and 0xF1 becomes 0x1F; dst must hold at least len bytes.
	 */
	public void exchangeHalf(byte[] src, int len, byte[] dst) {
        for (int i = 0; i < len; i++) {
            dst[i] = (byte)((src[i] & 0x0F) << 4);
            dst[i] |= ((src[i] & 0xf0) >> 4);
        }
    }
	/**
	 * 修改IMSIA和IMSIB号
	 * @param IMSIA 要修改的IMSIA号
	 * @param IMSIB 要修改的IMSIB号
	 * @return 修改成功返回1，失败返回-1
	 */
	public int OPS_SetCardIMSI(String IMSIA , String IMSIB)
	{
		int result = -1;
		String pn = getDevicePN();
		if (null != pn)
		{
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return -1;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
					return -1;
                }
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return -1;
				}
				if(!openCard())
				{
					return -1;
				}
			}			
		}else
		{
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return -1;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return -1;
					}
				}				
			}
		}

        // Prefixing 809 to a 15-digit IMSI gives 18 hex chars, or 9 bytes, so the two values
        // together fill the 0x12 = 18 data bytes declared in the command header.
        IMSIA = "809" + IMSIA;
        IMSIB = "809" + IMSIB;

        byte[] tmpABytes = Utils.hexString2Bytes(IMSIA);
        byte[] cmdDatas = new byte[512];
        //交换IMSIA
        exchangeHalf(tmpABytes, tmpABytes.length, cmdDatas);
        IMSIA = Utils.bytesToHexString(cmdDatas, tmpABytes.length);

        byte[] tmpBBytes = Utils.hexString2Bytes(IMSIB);
        //交换IMSIB
        exchangeHalf(tmpBBytes, tmpBBytes.length, cmdDatas);
        IMSIB = Utils.bytesToHexString(cmdDatas, tmpBBytes.length);

        // The shared buffer is safe to reuse because IMSIA was already converted to a string
        // before the second swap overwrote the start of the buffer. Only an exact 9000 reply
        // counts as success.
        String response = transCommand("A0F4000012" + IMSIA + IMSIB);
        if ("9000".equals(response)) {
        	result = 1;
        }else{
        	result = -1;
        }
		return result;
	}
	
	/**
	 * 修改短信中心号码
	 * @param smsp 新的短信中心号码
	 * @return 修改成功返回1，失败返回-1
	 */
	public int OPS_SetCardSMSP(String smsp)
	{
		int result = -1;
		// The appended F pads the digits to an even length before nibble swapping. For example,
		// 12345678901F gives the bytes 12 34 56 78 90 1F, which swap to 21 43 65 87 09 F1, and
		// 0891 is prepended. This method does not reset the card first.
		byte[] tmpABytes = Utils.hexString2Bytes(smsp + "F");
        byte[] cmdDatas = new byte[256];
        //高低半字节交换
        exchangeHalf(tmpABytes, tmpABytes.length, cmdDatas);
        smsp = "0891" + Utils.bytesToHexString(cmdDatas, tmpABytes.length);

        String command = "FFFFFFFFFFFFFFFFFFFFFFFFFDFFFFFFFFFFFFFFFFFFFFFFFF" + smsp + "FFFFFFFFFFFF";
        String response = null;
        // If either selection here returns null, this write is skipped rather than failing; a
        // write that runs and does not answer 9000 returns -1 at once.
        if ( null != transCommand("a0a40000027FF0") && null != transCommand("a0a40000026f42") )
        {
            response = transCommand("A0DC010428" + command);
            if (!"9000".equals(response)) {
            	return -1;
            }
        }
        // The return value depends only on this second write, so 1 means it answered 9000, whether
        // or not the first write ran.
        if ( null != transCommand("a0a40000027F10") && null != transCommand("a0a40000026f42") )
        {
            response = transCommand("A0DC010428" + command);
            if ("9000".equals(response)) {
            	result = 1 ;
            }
        }

        return result;
	}
	
	/**
	 * 根据ICCID判断卡片是否为实体卡
	 * @return ICCID有效返回1，ICCID为全F或全0返回0，错误返回-1。可通过{@link #OPS_GetOPSErrorMsg()}获取错误信息。
	 */
	public int isEntityCard()
	{
		int ret = -1;
		String pn = getDevicePN();
		if (null != pn)
		{
			if (this.deviceType == TYDeviceType.BT_DEVICE || pn.endsWith("63250"))
			{
				if(this.deviceApi == null)
				{
					return -1;
				}
				if (!openOrClose()) 
				{
					mLastErrorMsg = "cmos-sim-error-4";
					return -1;
                }
				closeCard();
				if(!resetCard())
				{
					mLastErrorMsg = "cmos-sim-error-1";
		            return -1;
				}
				if(!openCard())
				{
					return -1;
				}
			}			
		}else
		{
			if (this.deviceType == TYDeviceType.USB_DEVICE)
			{
				if (!mOpened)
		        {
					mLastErrorMsg = "cmos-sim-error-4";
		            return -1;
		        }
				else
				{
					cardPowerOff();
					if(cardPowerOn() == null)
					{
						//复位失败，直接返回错误码
						mLastErrorMsg = "cmos-sim-error-1";
						return -1;
					}
				}				
			}
		}
		
		// Reads the same 10 bytes as OPS_GetCardICCID. All F (any case) or all zeros returns 0,
		// other data returns 1, and a failed or empty read keeps -1.
		if (null == transCommand("a0a40000023f00")) {

        } else if (null == transCommand("a0a40000022fe2")) {

        } else {
            String command = "a0b000000a";
            String response = transCommand(command);
            if (response != null && response.length() > 2) {
                if (response.substring(response.length() - 4, response.length()).equals("9000")) {
                    String data = response.substring(0, response.length() - 4);
                    if (data == null || data.length() == 0) {

                    } else {
                        if ("FFFFFFFFFFFFFFFFFFFF".equalsIgnoreCase(data)) {
                            ret = 0;
                        } else if ("00000000000000000000".equals(data)) {
                            ret = 0;
                        } else {
                            ret = 1;
                        }
                    }
                }
            }
        }
		
		return ret;
	}
	
	/**
	 * 获取错误信息
	 * @return 返回上一个命令返回的错误信息，如果没有，则返回null。
	 */
	public String OPS_GetOPSErrorMsg()
	{
		return this.mLastErrorMsg;
	}
	
	/**
	 * 发送APDU指令
	 * @param rsp 指令字节数组
	 * @param lenrsp 指令长度
	 * @return 远程通信的数据返回
	 */
	public byte[] sendApduCommand(byte[] rsp, int lenrsp)
	{
		// Sends lenrsp bytes of rsp unchanged with a 3000 ms timeout, without card preparation,
		// and returns a copy trimmed to the reply length; it returns null when disconnected or
		// when the reply is empty.
		byte[] result = null;
		if (!openOrClose()) {
			mLastErrorMsg = "没有检测到读卡器连接。";
        }else
        {
        	byte[] response = new byte[512];
        	int length = this.deviceApi.transCommand(rsp, lenrsp, response, 3000);
        	if(length>0)
        	{
        		result = new byte[length];
        		System.arraycopy(response, 0, result, 0, length);
        	}
        }
		return result;
	}
	
	/**
	 * 获取版本信息
	 * @return 返回设备的版本信息
	 */
	public String OPS_GetOPSVersion()
	{
		return "Tianyu OPSReader V1.0";
	}
	
	/**
	 * 获取设备的PN，以便不同设备采用不同的操作
	 * @return 成功返回PN，失败返回null
	 */
	private String getDevicePN()
	{
		
			try 
			{
				// Expects a reply that ends in 90 00 and casts each byte from index 2 up to the
				// status word to a char; for a 10-byte reply that is bytes 2 to 7. Replies shorter
				// than 4 bytes throw inside the try and end as null.
				byte[] command = GPMethods.str2bytes("FE01010300");
				byte[] response = new byte[300];
				
				Log.i(tag, "prepare to get device PN");
				int length = deviceApi.transCommand(command, command.length,response, 3000);
				if(length > 0)
				{
					byte[] temp = new byte[length];
					System.arraycopy(response, 0, temp, 0, length);
					if(temp[length - 2] == (byte)0x90 && temp[length - 1] == (byte)0x00)
					{
						byte[] pnBs = new byte[length - 4];
						System.arraycopy(temp, 2, pnBs, 0, pnBs.length);
						StringBuffer stringBuffer = new StringBuffer();
						for (int i = 0; i < pnBs.length; i++) 
						{
							stringBuffer.append((char)pnBs[i]);
						}
						return stringBuffer.toString();
					}
				}
			} 
			catch (Exception e) 
			{
				Log.e(tag, "error occurs trying to get device PN");
				e.printStackTrace();
			}
			return null;
		
	}
	
	/**
	 * 用来打开CMOS卡，出错返回false,正常返回true
	 * @return 打开卡成功返回true，失败返回false
	 */
    private boolean openCard()
	{
		// Sends the 5-byte command f0 b1 00 02 00; success means the reply's last two bytes are 90
		// 00. The same pattern is used by closeCard and resetCard.
		byte[] atrCommand = new byte[5];
		atrCommand[0] = (byte) 0xf0;
		atrCommand[1] = (byte) 0xb1;
		atrCommand[3] = 0x02;
		byte response[] = new byte[300];
		int length = deviceApi.transCommand(atrCommand, atrCommand.length, response, 3000);
		if(length <= 0)
		{
			Log.e(tag, "数据返回长度:！"+length);
			return false;
		}else
		{
			byte[] temp = new byte[length];
			System.arraycopy(response, 0, temp, 0, length);
			Log.d(tag,"打开卡指令返回:"+ Utils.bytesToHexString(temp, temp.length));
			if(temp[temp.length - 2] == (byte)0x90 && temp[temp.length - 1] == (byte)0x00)
			{
				Log.d(tag,"打开卡指令执行成功");
				return true;
			}else
			{
				Log.e(tag,"打开卡指令执行失败");
				return false;
			}
		}
	}
	
	/**
	 * 用来关闭CMOS卡，出错返回false,正常返回true
	 * @return 关闭卡成功返回true，失败返回false
	 */
    private boolean closeCard()
	{
		// Unlike openCard and resetCard, byte 3 stays zero here. Callers ignore the result, so a
		// failed close does not stop the reset and open that follow.
		byte[] atrCommand = new byte[5];
		atrCommand[0] = (byte) 0xf0;
		atrCommand[1] = (byte) 0xb2;
		byte response[] = new byte[300];
		int length = deviceApi.transCommand(atrCommand, atrCommand.length, response, 3000);
		if(length <= 0)
		{
			Log.e(tag, "数据返回长度:！"+length);
			return false;
		}else
		{
			byte[] temp = new byte[length];
			System.arraycopy(response, 0, temp, 0, length);
			Log.d(tag,"关闭卡指令返回:"+ Utils.bytesToHexString(temp, temp.length));
			if(temp[temp.length - 2] == (byte)0x90 && temp[temp.length - 1] == (byte)0x00)
			{
				Log.d(tag,"关闭卡指令执行成功");
				return true;
			}else
			{
				Log.e(tag,"关闭卡指令执行失败");
				return false;
			}
		}
	}
	
    /**
     * 复位卡片
     * @return 复位成功返回true，否则返回false
     */
    private boolean resetCard()
	{
		// Callers map a false result to error-1; only the second command byte and byte 3 differ
		// from closeCard.
		byte[] atrCommand = new byte[5];
		atrCommand[0] = (byte) 0xf0;
		atrCommand[1] = (byte) 0xc2;
		atrCommand[3] = 0x02;
		byte response[] = new byte[300];
		int length = deviceApi.transCommand(atrCommand, atrCommand.length, response, 3000);
		if(length <= 0)
		{
			Log.e(tag, "数据返回长度:！"+length);
			return false;
		}else
		{
			byte[] temp = new byte[length];
			System.arraycopy(response, 0, temp, 0, length);
			Log.d(tag,"卡片复位指令返回:"+ Utils.bytesToHexString(temp, temp.length));
			if(temp[temp.length - 2] == (byte)0x90 && temp[temp.length - 1] == (byte)0x00)
			{
				Log.d(tag,"卡片复位指令执行成功");
				return true;
			}else
			{
				Log.e(tag,"卡片复位指令执行失败");
				return false;
			}
		}
	}
    
    /**
     * Calling openOrClose here can itself record error-4 for a device type other than Bluetooth or
     * USB, before the new message is stored.
     */
    private void setErrorMsg(String errorMsg)
    {
    	//如果设备已经断开，最后一次的错误值为4，仍然要保持4
    	if((!"cmos-sim-error-4".equals(this.mLastErrorMsg)) || openOrClose())
    	{
    		this.mLastErrorMsg = errorMsg;
    	}
    }
}
