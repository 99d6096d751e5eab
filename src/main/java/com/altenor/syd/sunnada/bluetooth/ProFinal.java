/*
 * Drives a Bluetooth-attached device through numbered request/reply commands. Almost every method
 * packs a command with ProInterface, sends it through the shared BluetoothClient, waits for one
 * reply with a fixed timeout, extracts the payload with ProMake and unpacks it. Printing is
 * staged: the parameter, font and bitmap methods append bytes to Buf's word and image buffers and
 * a marker ("0", "1" or "2") to Def.gProPrintList. Pro_PrintStart then replays the markers in
 * order, so the buffers and the list must stay in step until Pro_PrintClrbuf empties all three.
 * The PSAM methods share the cached card identity, information and verified flag held in Def.
 */
package com.altenor.syd.sunnada.bluetooth;

import android.util.Log;

import slam.syd.ajni.Psam_information_cls;

public class ProFinal {
	private final String TAG="ProFinal";
	/**
	 * The single connection used for every send and receive in this class; it is set once in the
	 * constructor.
	 */
	private BluetoothClient mBluetoothClient;
	public ProFinal(BluetoothClient bluetoothClient) {
		mBluetoothClient = bluetoothClient;
	}
	/**
	 * Runs the 0030 exchange and returns 1 on success or -1 on any failure. The unpacked reply
	 * data goes into szData and is then dropped, so only success is reported.
	 */
	public int Mini_Init_mid(){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		byte[] szData = new byte[64];
		ProInterface.Pro_0030_Pack(szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0030(handshake) packet failed!");
		}else{
			// A return of 0 is treated as a failed receive; any other value is passed on as the
			// length of data in recvbuf.
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0030(handshake) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0030(handshake) packet failed!");
				}else{
					// Any nonzero unpack code is folded into -1, so callers only ever see 1 or -1
					// here.
					res = ProInterface.Pro_0030_Unpack(recv,recvlen[0],szData);
					if(res!=0){
						Log.e(TAG,"0030(handshake) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0031 exchange for the version kind given in nVersionKind and lets the unpack write
	 * the version into pszVersion. Returns 1 on success or -1 on any send, receive, framing or
	 * unpack failure.
	 */
	public int Mini_version_get_mid(byte nVersionKind,byte[] pszVersion){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0031_Pack(nVersionKind,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0031(version) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0031(version) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0031(version) packet failed!");
				}else{
					res = ProInterface.Pro_0031_Unpack(recv,recvlen[0],pszVersion);
					if(res!=0){
						Log.e(TAG,"0031(version) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 003F exchange on slot nPsamIdx with supply value nVcc, and the unpack fills szAtr
	 * and nAtrLen[0] with the card's reply. Returns 1 or -1, and the rest of the PSAM code treats
	 * exactly 1 as success.
	 */
	public int Mini_psam_pwrup_mid(byte nPsamIdx,byte nVcc,byte[] szAtr,int[] nAtrLen){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_003F_Pack(nPsamIdx,nVcc,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 003f(psam pwrup) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 003f(psam pwrup) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 003f(psam pwrup) packet failed!");
				}else{
					res = ProInterface.Pro_003F_Unpack(recv,recvlen[0],szAtr,nAtrLen);
					if(res!=0){
						Log.e(TAG,"003f(psam pwrup) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0040 exchange for slot nPsamIdx and returns 1 or -1; callers in this class mostly
	 * ignore the result.
	 */
	public int Mini_psam_pwrdown_mid(byte nPsamIdx){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0040_Pack(nPsamIdx,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0040(psam pwrdown) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0040(psam pwrdown) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0040(psam pwrdown) packet failed!");
				}else{
					res = ProInterface.Pro_0040_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0040(psam pwrdown) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Probes the two slots by powering each up and straight back down, and builds a bitmask of the
	 * slots that answered: bit value 1 for slot 1 and 2 for slot 2. The result ranges from 0
	 * (neither) to 3 (both).
	 */
	public int Mini_psam_slotidx_get_mid(){
		byte	byIdx, byTmp;
		int		iRet;
		byte[]	szATR = new byte[64];
		int[]	nAtrLen = new int[1];
		
		byIdx = 0;
		// Four passes give each slot two tries, because byTmp alternates 1, 2, 1, 2. For example,
		// if slot 1 fails and slot 2 answers on the first two passes, byIdx is 2; pass three
		// retries slot 1, and if it answers byIdx becomes 3 and the loop stops.
		for( int i=0; i<4; i++ )
		{
			byTmp = (byte) ((i%2)+1);
			// A slot already recorded in the mask is skipped, so a working slot is never powered
			// twice.
			if(( byIdx & byTmp ) == byTmp )
				continue;
			
			iRet = Mini_psam_pwrup_mid( byTmp, (byte)2, szATR, nAtrLen );
			if( iRet != 1 )
				continue;
			
			Mini_psam_pwrdown_mid( byTmp );
			byIdx |= byTmp;
			if( byIdx == 3 )
				break;
		}
		
		Log.d(TAG, "PsamIdx="+byIdx);
		
		return byIdx;
	}
	/**
	 * Sends one APDU (0041) to slot byPsamIdx and writes the reply into sRepMsg and the status
	 * word into wSW[0]. With bPowerOn set, the slot is powered up first and powered down
	 * afterwards. A power-up failure returns at once; every later failure powers the slot down
	 * whatever bPowerOn is, and returns -1.
	 */
	public int Mini_psam_apdu_mid(byte[] sCommand,char byCommandLen,byte byPsamIdx,byte[] sRepMsg,char[] wSW,boolean bPowerOn){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		byte[]	szATR = new byte[64];
		int[]	nAtrLen = new int[1];
		if(bPowerOn) {
			res = Mini_psam_pwrup_mid( byPsamIdx, (byte)2, szATR, nAtrLen );
			if( res != 1 )
				return res;
		}
		ProInterface.Pro_0041_Pack(byPsamIdx,sCommand,byCommandLen,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0041(psam apdu) packet failed!");
			Mini_psam_pwrdown_mid( byPsamIdx );
			res = -1;
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0041(psam apdu) reply failed!");
				Mini_psam_pwrdown_mid( byPsamIdx );
				res = -1;
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0041(psam apdu) packet failed!");
					Mini_psam_pwrdown_mid( byPsamIdx );
					res = -1;
				}else{
					int[] wSWTmp = new int[1];
					res = ProInterface.Pro_0041_Unpack(recv,recvlen[0],sRepMsg,wSWTmp);
					if(res!=0){
						Log.e(TAG,"0041(psam apdu) failed!");
						Mini_psam_pwrdown_mid( byPsamIdx );
						res = -1;
					}else{
						// The unpacked status word is an int; the cast keeps its low 16 bits.
						wSW[0] = (char) wSWTmp[0];
						if(bPowerOn) {
							Mini_psam_pwrdown_mid( byPsamIdx );
						}
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Records a copy of the given ATR as the current card identity and clears the verified flag,
	 * so the next information request repeats the 0042 exchange.
	 */
	private void reset( byte[] atr,int atrLen )
	{
		Def.gProPsamVerifyOk		= false;
		Def.gProPsamID = new byte[atrLen];
		System.arraycopy(atr, 0, Def.gProPsamID, 0, atrLen);
	}
	/**
	 * Reads the card's ATR by powering slot byPsamIdx up and down, and compares it with the cached
	 * Def.gProPsamID. The 0042 exchange runs only when no verified information is cached for that
	 * exact ATR. Otherwise cardinfo is filled from Def.gProPsamInfo without further traffic.
	 * Returns 1 on success, the power-up result if power-up fails, or -1 on any 0042 failure.
	 */
	public int Mini_psam_information_get_mid(Psam_information_cls cardinfo, byte byPsamIdx, byte[] pSendBuf, byte[] pRepMsg){
		int		res, nAtrLen;
		byte[]	szATR = new byte[64];
		int[]	atrLen = new int[1];
		res = Mini_psam_pwrup_mid( byPsamIdx, (byte)2 , szATR, atrLen );
		// The slot is powered down before checking the power-up result, so it is released on both
		// paths.
		Mini_psam_pwrdown_mid( byPsamIdx );
		if( res != 1 )
			return res;
		
		nAtrLen = atrLen[0];
		if( Def.gProPsamID == null )	// 第一次选择
		{
			Log.e(TAG, "第一次获取PSAM卡通信参数!");
			reset( szATR, nAtrLen );
		}
		else if( Def.gProPsamID.length == nAtrLen )
		{
			// When the lengths match and every byte is equal, the loop finds no difference and
			// both the cached identity and the verified flag are kept; a single differing byte
			// resets them.
			for( int i=0; i<nAtrLen; i++ )
			{
				if( Def.gProPsamID[i] != szATR[i] )
				{
					Log.e(TAG, "PSAM卡被更换!");
					reset( szATR, nAtrLen );
					break;
				}
			}
		}
		else							// 卡不一样
		{
			Log.e(TAG, "PSAM卡被更换!");
			reset( szATR, nAtrLen );
		}
		
		// True only on the first call, after a card change, or after an earlier 0042 attempt
		// failed, since the flag is set only after a successful unpack.
		if( !Def.gProPsamVerifyOk )
		{
			byte[] szCommand = new byte[1024];
			int[] nCommandLen = new int [1];
			byte[] recvbuf = new byte[1024];
			byte[] recv = new byte[1024];
			int[] recvlen = new int [1];
			ProInterface.Pro_0042_Pack(byPsamIdx,pSendBuf,pRepMsg,szCommand,nCommandLen);
			if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
				Log.e(TAG,"send 0042(psam comm) packet failed!");
				return -1;
			}
			// This exchange waits with a timeout of 15000, five times the 3000 used by the simple
			// commands.
			res = mBluetoothClient.recvMispos(recvbuf,15000);
			if(res==0){
				Log.e(TAG,"recv 0042(psam comm) reply failed!");
				return -1;
			}
			res = ProMake.servicePacketGet(recvbuf,res,recv,recvlen);
			if(res!=0){
				Log.e(TAG,"analyse 0042(psam comm) packet failed!");
				return -1;
			}			
			res = ProInterface.Pro_0042_Unpack(recv,recvlen[0],cardinfo);
			if(res!=0){
				Log.e(TAG,String.format("0042(psam comm) failed, res=0x%02x", res));
				return -1;
			}
			
			// Pairs with the else branch below, which passes the same two objects in the opposite
			// order. Setting the flag afterwards means a later call with the same ATR takes that
			// branch.
			Def.copyPsamInfo( cardinfo, Def.gProPsamInfo );
		
			Def.gProPsamVerifyOk = true;
		}
		else
		{
			Def.copyPsamInfo( Def.gProPsamInfo, cardinfo );
		}
		
		return 1;
	}
	/**
	 * Runs the 0043 exchange with key sKey of length byKeyLen, input sDataIn and mode byEnc, and
	 * lets the unpack write the result into sDataOut. The output length it reports is dropped, so
	 * the caller must already know how many bytes to read. Returns 1, or -1 on any failure.
	 */
	public int Mini_psam_des_encrypt_mid(byte[] sKey,byte byKeyLen,byte byPsamIdx,byte[] sDataIn,byte byEnc,byte[] sDataOut){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0043_Pack(byPsamIdx,sDataIn,byEnc,byKeyLen,sKey,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0043(psam des) packet failed!");
			return -1;
		}
		res = mBluetoothClient.recvMispos(recvbuf,15000);
		if(res==0){
			Log.e(TAG,"recv 0043(psam des) reply failed!");
			return -1;
		}
		res = ProMake.servicePacketGet(recvbuf,res,recv,recvlen);
		if(res!=0){
			Log.e(TAG,"analyse 0043(psam des) packet failed!");
			return -1;
		}
		
		int[] nDataOutLen = new int [1];
		res = ProInterface.Pro_0043_Unpack(recv,recvlen[0],sDataOut,nDataOutLen);
		if(res!=0){
			Log.e(TAG,String.format("0043(psam des) failed, res=0x%02x", res));
			return -1;
		}
		
		return 1;
	}
	/**
	 * Runs the 0044 exchange, with sID packed into the request and sPurse and sCityCode filled
	 * from the reply. Returns 1, or -1 on any failure.
	 */
	public int Mini_psam_id_get_mid(byte byPsamIdx,byte[] sID,byte[] sPurse,byte[] sCityCode){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0044_Pack(byPsamIdx,sID,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0044(psam id) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,15000);
			if(ret==0){
				Log.e(TAG,"recv 0044(psam id) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0044(psam id) packet failed!");
				}else{
					res = ProInterface.Pro_0044_Unpack(recv,recvlen[0],sPurse,sCityCode);
					if(res!=0){
						Log.e(TAG,String.format("0044(psam id) failed, res=0x%02x", res));
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0046 exchange and unpacks the reply into sIDRand and the shared Def.gProPsamInfo.
	 * Unlike most methods here, a failed unpack returns the unpack's own nonzero code instead of
	 * -1, so callers should treat anything other than 1 as failure.
	 */
	public int Mini_psam_poweron_password_vef_mid(byte[] sPassword,byte byPsamIdx,byte[] sIDRand,byte byEnc,byte[] sIDEnc){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0046_Pack(byEnc,sIDEnc,byPsamIdx,sPassword,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0046(psam verify) packet failed!");
			res = -1;
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,15000);
			if(ret==0){
				Log.e(TAG,"recv 0046(psam verify) reply failed!");
				res = -1;
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0046(psam verify) packet failed!");
					res = -1;
				}else{
					// This unpack writes straight into the cached information that
					// Mini_psam_information_get_mid later copies out.
					res = ProInterface.Pro_0046_Unpack(recv,recvlen[0],sIDRand,Def.gProPsamInfo);
					if(res!=0){
						Log.e(TAG,String.format("0046(psam verify) failed, res=0x%02x", res));
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0045 exchange, packing the old password, the new password with its length
	 * byNewPasswordLen, byEnc and sIDEnc; the unpack fills sIDRand. As in the verify method, an
	 * unpack failure returns the unpack's nonzero code rather than -1.
	 */
	public int Mini_psam_poweron_password_modify_mid(byte[] sOldPassword,byte byPsamIdx,byte[] sNewPassword,byte byNewPasswordLen,byte[] sIDRand,byte byEnc,byte[] sIDEnc){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0045_Pack(byEnc,sIDEnc,byPsamIdx,sOldPassword,byNewPasswordLen,sNewPassword,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0045(psam modify) packet failed!");
			res = -1;
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,15000);
			if(ret==0){
				Log.e(TAG,"recv 0045(psam modify) reply failed!");
				res = -1;
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0045(psam modify) packet failed!");
					res = -1;
				}else{
					res = ProInterface.Pro_0045_Unpack(recv,recvlen[0],sIDRand);
					if(res!=0){
						Log.e(TAG,String.format("0045(psam modify) failed, res=0x%02x", res));
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0052 exchange with count byTimes; returns 1 or -1.
	 */
	public int Mini_buzzer_switch_mid(byte byTimes){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0052_Pack(byTimes,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0052(buzzer operation) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0052(buzzer operation) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0052(buzzer operation) packet failed!");
				}else{
					res = ProInterface.Pro_0052_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0052(buzzer operation) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0053 exchange for indicator byLedIdx with count byTimes; returns 1 or -1.
	 */
	public int Mini_led_switch_mid(byte byLedIdx,byte byTimes){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0053_Pack(byLedIdx,byTimes,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0053(led operation) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0053(led operation) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0053(led operation) packet failed!");
				}else{
					res = ProInterface.Pro_0053_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0053(led operation) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 005a exchange, which carries no reply data here; returns 1 or -1.
	 */
	public int Mini_dataflash_detect_mid(){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_005a_Pack(szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 005a(dataflash) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 005a(dataflash) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 005a(dataflash) packet failed!");
				}else{
					res = ProInterface.Pro_005a_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"005a(dataflash) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 005b exchange, and the unpack writes into pszBatLevel and pRadio[0]; returns 1 or
	 * -1.
	 */
	public int Mini_battery_detect_mid(byte[] pszBatLevel,short[] pRadio){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_005b_Pack(szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 005b(power system) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 005b(power system) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 005b(power system) packet failed!");
				}else{
					res = ProInterface.Pro_005b_Unpack(recv,recvlen[0],pszBatLevel,pRadio);
					if(res!=0){
						Log.e(TAG,"005b(power system) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Sends 0501 but expects a 0601 reply. It uses the separate recvIdcard and
	 * servicePacketGetIdcard path instead of the recvMispos one. Fills byRet and returns 1 or -1.
	 */
	public int Mini_idcard_detect_mid(byte[] byRet){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0501_Pack(szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e("","send 0501(idcard detect) packet failed!");
		}else{
			int ret = mBluetoothClient.recvIdcard(recvbuf,3000);
			if(ret==0){
				Log.e("","recv 0601(idcard detect) reply failed!");
			}else{
				ret = ProMake.servicePacketGetIdcard(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e("","analyse 0601(idcard detect) packet failed!");
				}else{
					res = ProInterface.Pro_0601_Unpack(recv,recvlen[0],byRet);
					if(res!=0){
						Log.e("","0601(idcard detect) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Sends 0302 with byOption and unpacks a 0402 reply into byRet, waiting for the caller's
	 * nTimeout instead of a fixed value. Returns 1 or -1.
	 */
	public int Mini_idcard_read_mid(int nTimeout,byte[] byOption,byte[] byRet,short[] psAPDUTime){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0302_Pack(byOption,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e("","send 0302(idcard detect) packet failed!");
		}else{
			int ret = mBluetoothClient.recvIdcard(recvbuf,nTimeout);
			// Stores recvIdcard's raw return narrowed to short, before the zero check, so
			// psAPDUTime[0] is 0 after a failed receive.
			psAPDUTime[0] = (short) ret;
			if(ret==0){
				Log.e("","recv 0402(idcard detect) reply failed!");
			}else{
				ret = ProMake.servicePacketGetIdcard(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e("","analyse 0402(idcard detect) packet failed!");;
				}else{
					res = ProInterface.Pro_0402_Unpack(recv,recvlen[0],byRet);
					if(res!=0){
						Log.e("","0402(idcard detect) failed!");
						res = -1;
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 0034 exchange and returns the unpack's code unchanged instead of mapping it to 1.
	 * Only a send, receive or framing failure yields the fixed -1.
	 */
	public int Mini_printer_status_get_mid(){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0034_Pack(szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0034(printer status) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0034(printer status) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0034(printer status) packet failed!");;
				}else{
					res = ProInterface.Pro_0034_Unpack(recv,recvlen[0]);
					Log.e(TAG,"0034(printer status) res="+res);
				}
			}
		}
		return res;
	}
	/**
	 * Stages a font setting for Pro_PrintStart: 0x11, the byte at pStructFont[3], 0x11, plus
	 * marker "0". Only index 3 is read, so the array needs at least four bytes. The buffer's
	 * return values are ignored, and the method always returns 0.
	 */
	public int Mini_printer_parameter_set_mid(byte[] pStructFont){
		Buf.wordbuf_putchar((byte)0x11);
		Buf.wordbuf_putchar(pStructFont[3]);
		Buf.wordbuf_putchar((byte)0x11);
		Def.gProPrintList.add("0");
		return 0;
	}
	/**
	 * Runs the 0055 exchange with level byLevel. Returns 1 on success, -1 on a transport or
	 * framing failure, or the unpack's nonzero code.
	 */
	public int Mini_printer_density_set_mid(byte byLevel){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0055_Pack(byLevel,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0055(print density) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0055(print density) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0055(print density) packet failed!");;
				}else{
					res = ProInterface.Pro_0055_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0055(print density) res="+res);
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Stages text between 0x12 delimiters plus marker "1". Type 0 stages a single 0x0d, and type 1
	 * stages the bytes of pStr. Pro_PrintStart reads up to the next 0x12 as the end of the text,
	 * so pStr must not contain 0x12.
	 */
	public int Mini_printer_font_print_mid(byte byType,byte[] pStr){
		int res = -1;
		if(byType==0){
			Buf.wordbuf_putchar((byte)0x12);
			Buf.wordbuf_putchar((byte)0x0d);
			Buf.wordbuf_putchar((byte)0x12);
		}else if(byType==1){
			int n = pStr.length;
			Buf.wordbuf_putchar((byte)0x12);
			for(int i=0;i<n;i++){
				// When the word buffer fills, the method returns -1 with the opening 0x12 and part
				// of the text already written and no marker added. Pro_PrintStart or
				// Pro_PrintClrbuf must then see a buffer that has no matching list entry.
				if(!Buf.wordbuf_putchar(pStr[i])){
					Log.e(TAG,"printer buffer overflow...");
					return res;
				}
			}
			Buf.wordbuf_putchar((byte)0x12);
		}
		Def.gProPrintList.add("1");
		return 1;
	}
	/**
	 * Stages one bitmap: a 7-byte header (width and height as two little-endian bytes each, then
	 * nAlignment, nLocation, nMode), followed by sWidth*sHeight/8 bytes of pRasterData. Nothing is
	 * written unless the image buffer has more than that many bytes free. Returns 0 when staged or
	 * -1 when there is no room.
	 */
	public int Mini_printer_bmp_print_mid(short sWidth,short sHeight,byte[] pRasterData,byte nAlignment,byte nLocation,byte nMode){
		int res = 0;
		// One bit per pixel plus the header. For example, 384 by 100 gives 4800 raster bytes, so n
		// is 4807 and the buffer must have at least 4808 bytes free.
		int n = sWidth*sHeight/8;
		n+=7;
		if(Buf.imgbuf_available()>n) {
			Log.d(TAG, "put image data...");
			Buf.imgbuf_putchar((byte)(sWidth>>0));
			Buf.imgbuf_putchar((byte)(sWidth>>8));
			Buf.imgbuf_putchar((byte)(sHeight>>0));
			Buf.imgbuf_putchar((byte)(sHeight>>8));
			Buf.imgbuf_putchar(nAlignment);
			Buf.imgbuf_putchar(nLocation);
			Buf.imgbuf_putchar(nMode);	
			for(int i=0; i<n-7; i++)
			{
				Buf.imgbuf_putchar(pRasterData[i]);
			}
			
			Def.gProPrintList.add("2");
			Log.d(TAG, "put image data ok!");
		} else
			return -1;
		
		return res;
	}
	/**
	 * Returns Pro_PrintStart's result directly: 1 on success, 105 for a mismatched delimiter, or a
	 * device or transport code.
	 */
	public int Mini_printer_start_mid(){
		int b = Pro_PrintStart();
		return b;
	}
	/**
	 * Discards everything staged without printing.
	 */
	public int Mini_printer_stop_mid(){
		Pro_PrintClrbuf();
		return 1;
	}
	public int Mini_printer_TempDet_mid(int[] pDefStrobe){
		return -1;
	}
	/**
	 * Sends the 0035 settings immediately, bypassing the staged buffers, with bold fixed to false.
	 * Returns 1 on success, -1 on a transport failure, or the unpack's nonzero code.
	 */
	public int Mini_printer_parameter_set_inner(byte fontSize){
		int res = -1;
		byte[] szCommand = new byte[1024];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		boolean isBold = false;
		ProInterface.Pro_0035_Pack(fontSize,isBold,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0035(printer params) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0035(printer params) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0035(printer params) packet failed!");;
				}else{
					res = ProInterface.Pro_0035_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0035(printer params) res="+res);
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Sends stringLength bytes of printString immediately as 0037 with gray fixed to false. Its
	 * command buffer is 4096 bytes, four times the size used by most methods here. Results follow
	 * the same scheme as the method above.
	 */
	public int Mini_printer_font_print_inner(byte[] printString, int stringLength){
		int res = -1;
		byte commandBuffer[] = new byte[4096];
		int nCommandLen[] = new int[1];
		byte recvbuf[] = new byte[1024];
		byte recv[] = new byte[1024];
		int recvlen[] = new int[1];
		boolean isGray = false;
		ProInterface.Pro_0037_Pack(printString,stringLength,isGray,commandBuffer,nCommandLen);
		if(!mBluetoothClient.send(commandBuffer,0,nCommandLen[0])){
			Log.e(TAG,"send 0037(print string) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,3000);
			if(ret==0){
				Log.e(TAG,"recv 0037(print string) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0037(print string) packet failed!");;
				}else{
					res = ProInterface.Pro_0037_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0037(print string) res="+res);
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Runs the 003a exchange with a timeout of 20000 and returns the unpack's code unchanged, or
	 * -1 on a transport or framing failure.
	 */
	public int Mini_printer_black_label_detect_mid(){
		int res = -1;
		byte[] szCommand = new byte[4096];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_003a_Pack(szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 003a(black detect) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,20000);
			if(ret==0){
				Log.e(TAG,"recv 003a(black detect) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 003a(black detect) packet failed!");;
				}else{
					res = ProInterface.Pro_003a_Unpack(recv,recvlen[0]);
					Log.e(TAG,"003a(black detect) res="+res);
				}
			}
		}
		return res;
	}
	/**
	 * Replays the staged print job in the order of Def.gProPrintList. Font and text entries are
	 * packed into commandbuf, and each bitmap is sent on its own. Any failure clears all staged
	 * data and returns that failure's code. After the loop the remaining text is flushed and the
	 * buffers are cleared, and 1 is returned on success, including for an empty list.
	 */
	public int Pro_PrintStart(){
		int i=1,j;
		byte commandbuf[] = new byte[4096];
		int commandlen[] = new int[1];
		byte buf1[]= new byte[4096];
		byte b[] = new byte[1];
		byte c[] = new byte[1];
		Log.d(TAG,"print start, count="+Def.gProPrintList.size());

		// Each entry consumes exactly the bytes its staging method wrote, so a list entry without
		// matching buffer bytes shifts every later entry.
		for(String s:Def.gProPrintList){
			if(s.equals("0")){
				Buf.wordbuf_getchar(b);
				// A missing opening delimiter returns 105 after clearing everything; the closing
				// 0x11 read into b just after is not checked.
				if(b[0]!=(byte)0x11){
					Pro_PrintClrbuf();
					return 105;
				}
				Buf.wordbuf_getchar(c);
				Buf.wordbuf_getchar(b);
				// The font byte staged from pStructFont[3] is passed through c[0]; the other
				// arguments are fixed.
				ProPack.pack0035((byte)0x00,(byte)0x03,(byte)0x00,c[0],(byte)0x00,(byte)0x00,(byte)0x00,true,commandbuf,commandlen);
				
			}else if(s.equals("1")){
				j=0;
				Buf.wordbuf_getchar(b);
				if(b[0]!=(byte)0x12){
					Pro_PrintClrbuf();
					return 105;
				}
				// Copies bytes up to the closing 0x12 into buf1, which has 4096 bytes, so one
				// staged string must stay below that length.
				while(true){
					Buf.wordbuf_getchar(b);
					if(b[0]==(byte)0x12){
						break;
					}
					buf1[j++]=b[0];
				};
				buf1[j] = 0x00;
				// pack0037 receives the running commandbuf and commandlen. The flush below sends
				// commandlen[0] bytes and resets it to zero, so packed text builds up between
				// flushes.
				ProPack.pack0037(buf1,j,true,commandbuf,commandlen);
				
				// flush the queued text once the command buffer grows large
				if(commandlen[0]>=1024){
					i=Pro_PrintString(commandbuf,commandlen[0]);
					if(i!=1){
						Pro_PrintClrbuf();
						return i;
					}
					commandlen[0]=0;
				}
			}else if(s.equals("2")){
				int n=0;
				byte szLocation[] = new byte[1];
				byte szTopSpace[] = new byte[1];
				byte szBottomSpace[] = new byte[1];
				
				// Text queued before a bitmap is sent first, so the printed order follows the
				// list.
				if(commandlen[0]>0){
					i=Pro_PrintString(commandbuf,commandlen[0]);
					if(i!=1){
						Pro_PrintClrbuf();
						return i;
					}
					commandlen[0]=0;
				}

				// Rebuilds the width from two little-endian bytes; for example 0x80 then 0x01
				// gives 128 + 256 = 384.
				Buf.imgbuf_getchar(b);
				n=b[0]&255;
				Buf.imgbuf_getchar(b);
				n+=(b[0]&255)<<8;
				int nWidth = n;
				
				Buf.imgbuf_getchar(b);
				n=b[0]&255;
				Buf.imgbuf_getchar(b);
				n+=(b[0]&255)<<8;
				int nHeight = n;
				Log.d(TAG, String.format( "width=%d, height=%d...", nWidth, nHeight ) );
				
				// The three header bytes staged as alignment, location and mode are read here, in
				// order, as location, top space and bottom space.
				Buf.imgbuf_getchar(szLocation);
				Buf.imgbuf_getchar(szTopSpace);
				Buf.imgbuf_getchar(szBottomSpace);
				Log.d(TAG, String.format( "szLocation=%d, szTopSpace=%d, szBottomSpace=%d...", szLocation[0], szTopSpace[0], szBottomSpace[0] ) );

				n = nWidth*nHeight/8;
				int nSize = n;
				byte nRasterData[] = new byte[n];
				
				int k;						
				for(k=0; k<nSize; k++) {												
					// A failed read is only logged; b keeps the previous byte, which is stored in
					// its place.
					if(!Buf.imgbuf_getchar(b))
						Log.d(TAG, String.format( "get bitmap data fail..." ) );
					
					nRasterData[k] = b[0];
				}
				Log.d(TAG, String.format( "get bitmap data ok..." ) );
	
				i=Pro_Printbitmap(nWidth, nHeight, szLocation[0], szTopSpace[0], szBottomSpace[0], nRasterData);
				// Pro_Printbitmap reports success as 0, whereas Pro_PrintString uses 1, hence the
				// different test.
				if(i!=0){
					this.Pro_PrintClrbuf();
					return i;
				}
			}
		}
		
		// Starting from 1 means a job with no trailing text still reports success.
		i = 1;
		if( commandlen[0] > 0 )
			i = Pro_PrintString(commandbuf,commandlen[0]);
		Pro_PrintClrbuf();
		
		if(i==1) {
			Log.d(TAG, "print ok...");
		}
		return i;
	}
	/**
	 * Empties both buffers and the marker list together, so staging restarts from a consistent
	 * empty state.
	 */
	private void Pro_PrintClrbuf(){
		Buf.wordbuf_clr();
		Buf.imgbuf_clr();
		Def.gProPrintList.clear();
	}
	/**
	 * Sends already-packed print data as one 0039 command and waits with a timeout of 30000.
	 * Returns 1 on success, -1 on a send, receive or framing failure, or the unpack's nonzero
	 * code.
	 */
	public int Pro_PrintString(byte[] nRasterData,int nRasterDataLen){
		int res = -1;
		byte[] szCommand = new byte[2048];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		ProInterface.Pro_0039_Pack(nRasterData,nRasterDataLen,szCommand,nCommandLen);
		if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
			Log.e(TAG,"send 0039(print extend) packet failed!");
		}else{
			int ret = mBluetoothClient.recvMispos(recvbuf,30000);
			if(ret==0){
				Log.e(TAG,"recv 0039(print extend) reply failed!");
			}else{
				ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
				if(ret!=0){
					Log.e(TAG,"analyse 0039(print extend) packet failed!");;
				}else{
					res = ProInterface.Pro_0039_Unpack(recv,recvlen[0]);
					if(res!=0){
						Log.e(TAG,"0039(print extend) failed, res="+res);
					}else{
						res = 1;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Sends the raster in chunks of at most 3840 bytes, each as its own 0038 command. Returns 0
	 * when every chunk is accepted, the pack code if packing fails, -1 on a transport failure, or
	 * the unpack's code. nWidth must be at least 8, because a zero nWidth/8 would make the row
	 * division throw ArithmeticException.
	 */
	public int Pro_Printbitmap( int nWidth, int nHeight, byte szLocation, byte szTopSpace, byte szBottomSpace, byte[] nRasterData ) {
		
		int res = -1;
		byte[] szCommand = new byte[4096];
		int[] nCommandLen = new int [1];
		byte[] recvbuf = new byte[1024];
		byte[] recv = new byte[1024];
		int[] recvlen = new int [1];
		int nCount = nWidth*nHeight/8;
		int nOffset = 0;
		
		Log.d(TAG, String.format( "image data total=%d...", nCount ) );
		// send the raster data in chunks of at most 3840 bytes
		while( true )
		{
			int	iCount;
			byte btTop, btBottom;
			// Reset on each pass so that a send, receive or framing failure leaves -1 and ends the
			// loop.
			res = -1;
			if( nCount > 3840 ) 
			{
				// Whole rows per chunk. For example, width 384 is 48 bytes per row, so a full
				// chunk is 3840/48 = 80 rows; a 4800-byte image then sends 80 rows and after that
				// the remaining 960 bytes, which are 20 rows.
				iCount = 3840/(nWidth/8);
			} 
			else
			{
				iCount = nCount/(nWidth/8);
			}
			
			// The top space applies only to the first chunk (offset 0) and the bottom space only
			// to the last (at most 3840 bytes left), so a multi-chunk image gets each margin
			// exactly once.
			btTop		=	nOffset > 0 ? 0 : szTopSpace;
			btBottom	=	nCount > 3840 ? 0 : szBottomSpace;
			
			res = ProInterface.Pro_0038_Pack(nWidth, iCount, szLocation, btTop, btBottom, (nCount > 3840 ? 3840 : nCount), nRasterData, nOffset, szCommand, nCommandLen);
			if(res!=0){
				Log.e(TAG, String.format("0038(print bitmap) pack res=%d...",res));
				return res;
			}
			
			if(!mBluetoothClient.send(szCommand,0,nCommandLen[0])){
				Log.e(TAG,"send 0038(print bitmap) packet failed!");
	
			}else{
				// Each chunk waits with a timeout of 60000, the longest used in this class.
				int ret = mBluetoothClient.recvMispos(recvbuf,60000);
				if(ret==0){
					Log.e(TAG,"recv 0038(print bitmap) reply failed!");
	
				}else{
					ret = ProMake.servicePacketGet(recvbuf,ret,recv,recvlen);
					if(ret!=0){
						Log.e(TAG,"analyse 0038(print bitmap) packet failed!");;
	
					}else{
						res = ProInterface.Pro_0038_Unpack(recv,recvlen[0]);
						if(res!=0){
							Log.e(TAG,"0038(print bitmap) failed, res="+res);
						}else{
							res = 0;
						}
					}
				}
			}
			
			if( res == 0 )
			{
				// Only a fully accepted chunk advances the offset; the final chunk or any failure
				// leaves the loop with res as the result.
				if( nCount > 3840 )
				{
					nCount	-=	3840;
					nOffset	+=	3840;
					Log.d(TAG, String.format( "image data remain=%d...", nCount ) );
				}
				else
				{
					break;
				}
			}
			else
			{
				break;
			}
		}
		
		return res;
	}
}
