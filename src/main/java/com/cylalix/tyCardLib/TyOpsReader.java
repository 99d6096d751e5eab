/*
 * Wraps a smart-card reader reached over USB, Bluetooth or audio behind one API. initDevice picks
 * the transport and records the reader type. openCardReader checks the link, then either cycles
 * card power (USB) or connects to a Bluetooth MAC address. cardPowerOn, cardPowerOff and
 * sendApduCommand then route through deviceApi according to the stored m_nReaderType. USB
 * connection state comes from the static mOpened/mDenied flags set by the open listener, and
 * Bluetooth state from static flags in BlueToothConfig and BlueToothUtil. setContext must run
 * first, because it creates deviceApi and supplies the ctx every later call uses.
 */
package com.cylalix.tyCardLib;

import android.annotation.SuppressLint;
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
import java.util.Arrays;

/**
 * 模块名：读卡器api封装
 */
public class TyOpsReader {
	
    
    private Context ctx;
	/**
	 * Devices found during Bluetooth discovery, at most one entry per address; while this is null
	 * the receiver ignores every found device.
	 */
	private ArrayList<BluetoothDevice> scanedDevices;
	private AndroidDeviceApi<Boolean, Context, Object> deviceApi;
	private BtBroadcaseReceiver btReceiver;
	/**
	 * Chooses which power routine cardPowerOn and cardPowerOff run; the initial 0 matches no case,
	 * so both return their failure value until a reader type is set.
	 */
	private int m_nReaderType = 0;//读卡器类型
	private String tag = TyCardApi.class.getSimpleName();
	
	/**
	 * Static, so shared by every instance; written by the USB listener callbacks and read by
	 * OPS_ConfigReader.
	 */
	public static boolean mOpened = false;
	public static boolean mDenied = false;
	
	private class BtBroadcaseReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BluetoothDevice.ACTION_FOUND)) {
				BluetoothDevice lDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				System.out.println("扫描到设备:"+lDevice.getName());
				if (scanedDevices == null)
					return;	
				// Addresses are compared case-insensitively; if the stored entry has a null or
				// blank name it is replaced by the new broadcast's object, and either way the
				// address counts as known so it is not appended a second time.
				boolean isExist = false;
				for (int i = 0; i < scanedDevices.size(); i++) {
					if (scanedDevices.get(i).getAddress().equalsIgnoreCase(lDevice.getAddress())) {
						String name = scanedDevices.get(i).getName();
						if(name!=null && name.trim().length()!=0){// name已保存
							isExist = true;
						}else{// name没保存,替换旧设备对象
							isExist = true;
							scanedDevices.set(i,lDevice);
						}
						break;
					} 
				}
				if(!isExist){
					scanedDevices.add(lDevice);
				}	
			}
		}
	}
	
	/**
	* 内部回调类
	* 模块描述：打开USB设备后的回调处理
	*/
   private class OnOpenListenerImp  implements OnOpenListener{
   	   /**
   	     * 上层传入的Handler
   	     */
	private Handler mHandler;

	public OnOpenListenerImp(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onOpened() {
		Log.i("TyCardApi", "usb设备已打开成功");
		mOpened = true;
	}

	@Override
	public void onClosed() {
		mOpened = false;
	}


     @Override
    public void onNotFoundCard() {
       Log.i("TyCardApi", "onNotFoundCard");
	}
     @Override
     public void onError(String resultMessage) {
     }
     @Override
     public void onCardOn() {
	}
     @Override
     public void onCardOff() {
	}

     @Override
     public void onNotConnected() {
		mOpened = false;
	}

     @Override
     public void onNotPower() {
	}

     @Override
     public void onDenied() {
		Log.i("TyCardApi", "需要授权USB权限");
		mDenied = true;
	}

     /**
      * Detaching clears both flags, so the device must report opened again before OPS_ConfigReader
      * will cycle power.
      */
     @Override
     public void onDetached() {
		mDenied = false;
		mOpened = false;
	}

    }
  
    /**
     * Built with a null handler; this single listener is passed to deviceApi.init for USB, so its
     * callbacks drive mOpened and mDenied.
     */
    private OnOpenListener onOpenListener = new OnOpenListenerImp(null);
   
    public void setContext(Context context) {
         this.ctx = context;
         // Each call creates a fresh deviceApi, so this must precede initDevice and every method
         // that sends commands.
         this.deviceApi = new AndroidDeviceApi<Boolean, Context, Object>();
    }

	/**
	 * 初始化设备
	 * 根据读卡器类型参数，来判断是USB、蓝牙还是音频设备
	 * @param reader 读卡器类型：1、USB，2、蓝牙，4、音频
	 * @return 初始化是否成功
	 */
	public boolean initDevice(int reader) {
		boolean retOpen = false;
		if(reader == ReaderType.USBREADER){//USB设备
			System.out.println("准备初始化USB设备");
			int[] vendorID = {0xA625};
			int[] productID = {0x0810};
			// USB init takes the type string, vendor ID list, product ID list and the open
			// listener packed in one Object array.
			retOpen = deviceApi.init(ctx,new Object[] {"USBDevice", vendorID,productID, onOpenListener});
		}else if(reader == ReaderType.BLUETOOTH){//BT设备
			System.out.println("准备初始化蓝牙设备");
			retOpen = deviceApi.init(ctx, new Object[]{"BlueToothDevice",null,null,0, 
	    				0,false});
			// Discovery is cancelled and any earlier receiver unregistered before a new one is
			// registered, so repeated calls leave only one registered receiver on the application
			// context.
			BlueToothConfig.cancelDiscovery();
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			if (this.btReceiver != null) {
				ctx.getApplicationContext().unregisterReceiver(this.btReceiver);
			}
			this.btReceiver = new BtBroadcaseReceiver();
			ctx.getApplicationContext().registerReceiver(this.btReceiver,filter);
		}else if (reader == ReaderType.AUDIO){//音频设备
			System.out.println("准备初始化音频设备");
			retOpen = this.deviceApi.init(ctx, new Object[]{"AudioDevice"});
		}
		if(!retOpen){
			System.out.println("设备初始化失败");
		}else{
			System.out.println("设备初始化成功");
			// The reader type is recorded only on success; a failed init keeps the previous type.
			m_nReaderType = reader;
		}
		return retOpen;
	}
 
     /**
     * 功能：判断设备是否连接
     * @param reader 读卡器类型：1、USB，2、蓝牙
     * @return 是否已连接
     */
    private boolean isOpen(int reader) {
    	boolean bOpened = false;
    	// Audio and unknown types match no case and report not open.
    	switch(reader) {
    	case ReaderType.USBREADER:
    		bOpened = USBUtil.deviceConnected;
    		break;
    	case ReaderType.BLUETOOTH:
			if (BlueToothConfig.BT_CONN_STATE && BlueToothUtil.ACL_BT_CONN_STATE) {
				bOpened = true;
			}
    		break;
    	}
    	return bOpened;
    }
    
    /**
     * Cycles card power off then on, and returns 0 only when the USB listener has marked the
     * device opened and power-on returned data; otherwise -1.
     */
    private int OPS_ConfigReader(){
		int nRet = -1;
		if(mOpened)
		{
			
			cardPowerOff();
			byte[] atr = cardPowerOn();
			if(atr != null){
				nRet = 0;
			}
		}
		return nRet;
	}
   
    /**
     * 功能：打开读卡器
     * @param nReaderType  读卡器类型: 1、USB，2、蓝牙
     * @param strInfo 目标设备的MAC地址    
     * @param szReserved 保持为空
     * @return 0成功，-1失败
     */
    public int openCardReader(int nReaderType,String strInfo, String szReserved) {
    	Log.i(tag, nReaderType+"---"+strInfo+"---"+szReserved);
    	int nRet = -1; 
      	// When isOpen reports no link the method returns -1 at once, so for Bluetooth
      	// connectBTDevice is attempted only after the Bluetooth flags already read as connected.
      	if(isOpen(nReaderType)){//设备已连接
    		if(this.deviceApi == null){
			Log.e(tag, "SDK未初始化");
    		}
    		else{
    			// Set before the type branches, so later power and APDU calls route by this type
    			// even when this open fails.
    			m_nReaderType = nReaderType;//用于区分是USB还是蓝牙设备
    			if (nReaderType == ReaderType.USBREADER) {
    				if(OPS_ConfigReader() == 0){
    					nRet = 0;
    				}
    			}
    			else if (nReaderType == ReaderType.BLUETOOTH) {
    				try {
    					if(strInfo == null || strInfo.length()==0){//蓝牙设备mac地址
    						Log.e(tag, "传入的参数设备MAC不正确");
    					}else{
	        		    	boolean ret = ADIPlugin.connectBTDevice(this.deviceApi, strInfo, ctx);
	            			if(!ret){
	            				nRet = -1;
	            			}else{
	            				nRet = 0;
	            			}
    					}
    				}catch (Exception e) {
    					e.printStackTrace();
    					Log.e(tag, "蓝牙连接出现异常");
    				}
    			}
    		}
    	}
      	return nRet;
    }
    
    /**
     * 功能：usb设备上电
     * @return 上电返回数据，失败为null
     */
    private byte[] usbPowerOn(){
    	byte[] retAtr = null;
    	try{
    		byte[] in = new byte[300];
    		byte[] out = new byte[300];
    		// powerOnIcc fills in and returns the response length, with a 3000 ms timeout; a zero
    		// or negative length leaves the result null.
    		int len = USBManage.utils.powerOnIcc(in,3000L);
    		if (len > 0) {
    			// The first len bytes are turned into a hex string and back into a byte array,
    			// giving the power-on response.
    			String hex = Utils.bytesToHexString(in, len);
    			// The result is the power-on response.
    			retAtr = Utils.hexString2Bytes(hex);
    		}	
    	}catch(Exception e) {
    		e.printStackTrace();
    		retAtr = null;
    	}
    	return retAtr;
    }
    
    /**
    * 功能：蓝牙设备上电
    * @return 去掉SW后的返回数据，失败为null
    */
    @SuppressLint("NewApi")
	private byte[] powerOn() {
    	Log.i(tag, "Enter powerOn");
    	byte[] retPowerOnOut = null;
    	// Array initialization leaves the bytes not set below as 0.
    	byte[] cmdBufPowerOn = new byte[5];
    	cmdBufPowerOn[0] = (byte) 0xF0;
    	cmdBufPowerOn[1] = (byte) 0xB1;
    	cmdBufPowerOn[3] = 0x02;
    	byte[] pBufPowerOnOut = new byte[300];
    	if(this.deviceApi  == null){
    		retPowerOnOut =  null;
    	}
    	else{
    		int len = deviceApi.transCommand(cmdBufPowerOn, cmdBufPowerOn.length, pBufPowerOnOut, 3000L);
    		if(len <=0){
    			retPowerOnOut = null;
    			return retPowerOnOut;
    		}
    		byte[] outTempBuf = new byte[len];
    		System.arraycopy(pBufPowerOnOut, 0, outTempBuf, 0, len);
    		//取返回的SW
    		byte rSW1 = outTempBuf[outTempBuf.length-2];
    		byte rSW2 = outTempBuf[outTempBuf.length-1];
    		if(rSW1 == (byte)0x90 && rSW2 == (byte)0x00){
    			retPowerOnOut = Arrays.copyOfRange(outTempBuf, 0, outTempBuf.length-2);
    			return retPowerOnOut;
    		}else{
    			retPowerOnOut = null;
    			return retPowerOnOut;
    		}
    	}
    	return retPowerOnOut;
    }	
    
    /**
     * 功能：上电
     * @return 上电返回数据，失败为null
     */
    public byte[] cardPowerOn() {
    	byte[] bRet = null;
    	// Audio or an unset type matches no case and yields null.
    	switch(m_nReaderType)   {
    	case ReaderType.USBREADER:
    		bRet = usbPowerOn();
    		break;
    	case ReaderType.BLUETOOTH:
    		bRet = powerOn();
    		break;
    	}
    	return bRet;
    }
    
    /**
     * 功能：usb设备掉电
     * @return 0成功，1失败，-1未初始化
     */
    private int usbPowerOff(){
    	byte[] pBufpPowerOffIn = new byte[10];
    	byte[] pBufpPowerOffOut = new byte[512];
    	int nPowerOffInLen = pBufpPowerOffIn.length;
    	int tret = 1;
    	// Only two of the ten command bytes are set; the rest stay 0.
    	pBufpPowerOffIn[0] = (byte)0x63;
    	pBufpPowerOffIn[6] = (byte)0x0F;
    	if(this.deviceApi == null)
    		return -1;
    	else
    		tret = deviceApi.transCommand(pBufpPowerOffIn, nPowerOffInLen, pBufpPowerOffOut, 3000L);
    	if(tret>0)
    	{
    		// Looks for the pair 0F 01 anywhere in the reply; the bound tret-1 keeps i+1 inside
    		// it, so for tret=5 pairs start at 0 through 3. A reply of zero or negative length, or
    		// one with no match, returns 1.
    		for(int i =0;i<(tret-1);i++)
    		{
    			if(pBufpPowerOffOut[i]==(byte)0x0F&&pBufpPowerOffOut[i+1]==(byte)0x01)
    			{
    				return 0;
    			}
    		}
    	}
    	return 1;
    }
    
    /**
     * 功能：蓝牙设备掉电
     * @return 0成功，-1失败
     */
    private int powerOff( ) {
    	// Same status-word handling as powerOn, but reports 0 for 90 00 and -1 otherwise instead
    	// of returning data.
    	byte[] cmdBufPowerOff = new byte[5];
    	cmdBufPowerOff[0] = (byte) 0xF0;
    	cmdBufPowerOff[1] = (byte) 0xB2;
    	byte[] pBufPowerOffOut = new byte[300];
    	int nret = 0;
    	if(this.deviceApi  == null){
    		nret = -1;
    	}
    	else{
    		int len = this.deviceApi.transCommand(cmdBufPowerOff, cmdBufPowerOff.length, pBufPowerOffOut, 3000L);
    		if(len <=0){
    			Log.e(tag, "数据返回长度:！"+len);
    			nret = -1;
    			return nret;
    		}
    		byte[] outTempBuf = new byte[len];
    		System.arraycopy(pBufPowerOffOut, 0, outTempBuf, 0, len);
    		Log.d(tag, "关闭卡指令返回:" +  Utils.bytesToHexString(outTempBuf, outTempBuf.length));	
    		//取返回的SW
    		byte rSW1 = outTempBuf[outTempBuf.length-2];
    		byte rSW2 = outTempBuf[outTempBuf.length-1];
    		if(rSW1 == (byte)0x90 && rSW2 == (byte)0x00){
    			Log.d(tag, "关闭卡指令执行成功");
    			nret = 0;
    			return nret;
    		}else{
    			Log.e(tag, "关闭卡指令执行失败");
    			nret = -1;
    			return nret;
    		}
    	}
    	return nret;
    }
    
    /**
     * 功能：掉电
     * @return 掉电结果，未知读卡器类型为-1
     */
    public int cardPowerOff() {
    	int  bRet = -1;
    	// An unset or audio reader type leaves -1.
    	switch(m_nReaderType) {
    	case ReaderType.USBREADER:
    		bRet = usbPowerOff();
    		break;
    	case ReaderType.BLUETOOTH:
    		bRet = powerOff();
    		break;
    	}
    	return bRet;
    }
    
    /**
     * 功能：发送命令
     * @param apdu 命令数据
     * @param length 命令长度
     * @return 返回数据，失败为null
     */
	public byte[] sendApduCommand(byte[] apdu, int length) {
		Log.i(tag, "length="+length);
		byte[] rs;
		// Fails fast with null when the current reader type's link is down, before any command is
		// sent.
		if(!isOpen(m_nReaderType)){
			return null;
		}
		byte[] pBufTransOut = new byte[512];
		if(this.deviceApi == null){
			rs = null;
		}
		else{
			// Only the first length bytes of apdu are sent, so length may be shorter than the
			// array; the reply is copied into an array of exactly the returned size.
			int len = this.deviceApi.transCommand(apdu, length, pBufTransOut, 3000L);
			if(len > 0) {
				rs = new byte[len]; 
				System.arraycopy(pBufTransOut,0,rs,0,len);
			}
			else {
				rs  = null;
			}		
		}
		return rs;
	}
	   
    /**
     * 功能：关闭读卡器
     * @return 0成功，-1失败
     */
    public int closeCardReader() {
    	boolean ret = false;
    	// The return value follows the disconnect result alone; the discovery receiver is
    	// unregistered and cleared regardless, so a second close does not unregister it again.
    	if(this.deviceApi != null){
    		 ret = deviceApi.disConnect();
    	}
    	if (this.btReceiver != null) {
    		ctx.getApplicationContext().unregisterReceiver(this.btReceiver);
    		this.btReceiver = null;
    	}
    	int nRet = -1;
    	if(ret){
    		nRet = 0;
    	}
    	return nRet;
    }
}
/**
 * 读卡器类型参数
 */
interface  ReaderType {
    
    /**
     * Values compared by initDevice, isOpen and the power dispatch; any other number selects no
     * transport.
     */
    public static final int USBREADER=1;  //USB设备
    public static final int BLUETOOTH=2;  //蓝牙设备
    public static final int AUDIO=4;  //音频设备
}
