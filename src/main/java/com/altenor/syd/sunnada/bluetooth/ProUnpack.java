/*
 * Parses response frames into return codes and caller-supplied outputs. Most methods check that
 * in[0] echoes the command byte and in[1] is 0x00, returning -6 otherwise, and then read a status
 * byte at in[2]. Printer responses turn that status into an error code through
 * analysePrinterStatus. Variable-length payloads are checked with lengthFits before copying.
 * Fixed-layout responses are read at hard-coded offsets without consulting len, so in and the
 * destination arrays must be large enough for those offsets.
 */
package com.altenor.syd.sunnada.bluetooth;

import android.util.Log;

import slam.syd.ajni.Psam_information_cls;

public class ProUnpack {
	
	public static int Unpack0030(byte[] in, int len, byte[] out){//寻天线
		
		int ret = 0;
		if(in[0] != 0x30 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = -1;
		else{
			// Copies the len-3 payload bytes that follow the status; out must hold them.
			System.arraycopy(in, 3, out, 0, len-3);
		}
		return ret;
	}
	public static int Unpack0031(byte[] in, int len, byte[] out){//寻卡
		
		int ret = 0;
		if(in[0] != 0x31 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = -1;
		else{
			System.arraycopy(in, 3, out, 0, len-3);
		}
		return ret;
	}
	// checks that a length field of a response fits both the response and the output buffer
	private static boolean lengthFits(int dataLen, int offset, byte[] in, byte[] out) {
		// The dataLen bytes starting at offset must lie within in and also fit in out; a negative
		// dataLen is rejected.
		return dataLen >= 0 && offset + dataLen <= in.length && dataLen <= out.length;
	}
	// maps the printer status bits to an error code, 0 means ready
	private static int analysePrinterStatus(byte state) {

		Log.d("", String.format("Printer Status=%02x", state & 0xff));
		// Bits are tested in a fixed priority, so 0x10 wins over the others and state 0x11 yields
		// 102, not 98. A nonzero state with none of the five low bits set, such as 0x20, falls
		// through to -1.
		if (state != 0) {
			if ((state & 0x10) != 0) {
				return 102;
			} else if ((state & 0x01) != 0) {
				return 98;
			} else if ((state & 0x02) != 0) {
				return 99;
			} else if ((state & 0x04) != 0) {
				return 100;
			} else if ((state & 0x08) != 0) {
				return 101;
			}
		} 
		else {
			return 0;
		}
		return -1;
	}
	/**
	 * 0 means ready, while 98 to 102 or -1 report a printer state decoded by analysePrinterStatus.
	 */
	public static int Unpack0034(byte[] in, int len){ 
		int ret = 0;
		if (in[0] != 0x34 || in[1] != 0x00) {
			ret = -6;
		}
		else {
			ret = analysePrinterStatus(in[2]);
		}
		return ret;
	}
	public static int Unpack0035(byte[] in, int len){
		
		int ret = 0;
		// Any nonzero status collapses to -1.
		if(in[0] != 0x35 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = -1;
		return ret;
	}
	public static int Unpack0036(byte[] in, int len){
		
		int ret = 0;        /* 走纸*/
		if(in[0] != 0x36 || in[1] != 0x00)
			ret = -6;
		else{
			ret = analysePrinterStatus(in[2]);
		}
			
		return ret;
	}
	/**
	 * ret holds the result of analysePrinterStatus whether or not it is zero.
	 */
	public static int Unpack0037(byte[] in, int len){
		int ret = 0;
		if(in[0] != 0x37 || in[1] != 0x00)
			ret = -6;
		else if((ret = analysePrinterStatus(in[2])) == 0x00)
			ret = 0;    
		return ret;
	}

	public static int Unpack0038(byte[] in, int len){
		
		int ret = 0;
		if(in[0] != 0x38 || in[1] != 0x00)
			ret = -6;
		else if((ret = analysePrinterStatus(in[2])) == 0x00)
			ret = 0;
		return ret;
	}
	public static int Unpack0039(byte[] in, int len){
		
		int ret = 0;
		if(in[0] != 0x39 || in[1] != 0x00)
			ret = -6;
		else if((ret = analysePrinterStatus(in[2])) == 0x00)
			ret = 0;
		return ret;
	}
	
	public static int Unpack003a(byte[] in, int len){//切纸指令
		
		// The raw status byte is returned sign-extended, so 0xFF becomes -1.
		int ret = 0;
		if(in[0] != 0x3a || in[1] != 0x00)
			ret = -6;
		else
			ret = in[2];
		return ret;
	}
	public static int Unpack0055(byte[] in, int len){//打印电子签名背景
		
		int ret = 0;
		if(in[0] != 0x55 || in[1] != 0x00)
			ret = -6;
		else if((ret = analysePrinterStatus(in[2])) == 0x00)
			ret = 0;    
		return ret;
	}
	public static int Unpack003e(byte[] in, int len){//读声音

		// Any nonzero status is reported as 0x31.
		int ret = 0;
		if(in[0] != 0x3e || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = 0x31;
		else ret = 0x00;
		return ret;
	}
	public static int Unpack003f(byte[] in, int len , byte[] out, int[] o_len){//播放语音
		int ret = 0;
		if(in[0] != 0x3f || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = in[2];
		else{
			// The 16-bit length in in[3..4] is stored in o_len[0] even when the copy is refused. A
			// zero length copies nothing and returns 0, and a length that fails lengthFits returns
			// -6.
			byte[] temp = new byte[2];
			temp[0] = in[3];
			temp[1] = in[4];
			o_len[0] = Commen.bytes2int(temp);
			if(o_len[0] != 0 && !lengthFits(o_len[0], 5, in, out)){
				ret = -6;
			}
			else if(o_len[0] != 0){
				System.arraycopy(in, 5, out, 0, o_len[0]);
				
			}
		}
		return ret;
	}
	public static int Unpack0040(byte[] in, int len){//转码压缩
		
		int ret = 0;
		if(in[0] != 0x40 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = in[2];
		return ret;
	}
	
	/**
	 * Parsed the same way as Unpack003f, but with command byte 0x41.
	 */
	public static int Unpack0041(byte[] in,	int len , byte[] out, int[] o_len){//电子签名
		int ret = 0;
		if(in[0] != 0x41 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = in[2];
		else{
			byte[] temp = new byte[2];
			temp[0] = in[3];
			temp[1] = in[4];
			o_len[0] = Commen.bytes2int(temp);
			if(o_len[0] != 0 && !lengthFits(o_len[0], 5, in, out)){
				ret = -6;
			}
			else if(o_len[0] != 0){
				System.arraycopy(in, 5, out, 0, o_len[0]);
				
			}
		}
		return ret;
	}
	public static int Unpack0042(byte[] in, int len, Psam_information_cls out){//获取交易数据
	
		int num = 0;
		int ret = 0;
		if (in[0] != 0x42 || in[1] != 0x00){
			ret = -6;
		}
		else if((ret = in[2]) != 0){
				ret = in[2];
        }
		else{
			// num tracks the read offset minus 3, so after these three steps fields are read from
			// in[num+3] = in[6]; in[3..4] are never read and in[5] holds the type.
			num++;
			num++;
			out.type = (byte) in[5];//交易模式
			num++;
			// Fields start at these offsets: FSK_tel 6, FSK_tel_bak 27, apn 48, user 79, password
			// 110, SMSC 141, SMSC_bak 162, master_ip 183. Each destination array must hold the
			// count copied into it.
			System.arraycopy(in, num+3, out.FSK_tel, 0, 21);
			num+=21;
			System.arraycopy(in, num+3, out.FSK_tel_bak, 0, 21);
			num+=21;
			System.arraycopy(in, num+3, out.apn, 0, 31);
			num+=31;
			System.arraycopy(in, num+3, out.user, 0, 31);
			num+=31;
			System.arraycopy(in, num+3, out.password, 0, 31);
			num+=31;
			System.arraycopy(in, num+3, out.SMSC, 0, 21);
			num+=21;
			System.arraycopy(in, num+3, out.SMSC_bak, 0, 21);
			num+=21;
			System.arraycopy(in, num+3, out.master_ip, 0, 4);
			num+=4;
			// temp is reused for every port. Each port is two consecutive bytes, the first pair
			// starting at 187, combined by Commen.bytes2int and narrowed to short.
			byte[] temp = new byte[2];
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.master_sendport = (short) Commen.bytes2int(temp);
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.master_recvport = (short) Commen.bytes2int(temp);
			System.arraycopy(in, num+3, out.master_ip_bak, 0, 4);
			num+=4;
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.master_sendport_bak = (short) Commen.bytes2int(temp);
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.master_recvport_bak = (short) Commen.bytes2int(temp);
			System.arraycopy(in, num+3, out.upgrade_ip, 0, 4);
			num+=4;
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.upgrade_sendport = (short) Commen.bytes2int(temp);
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.upgrade_recvport = (short) Commen.bytes2int(temp);
			System.arraycopy(in, num+3, out.upgrade_ipbak, 0, 4);
			num+=4;
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.upgrade_sendport_bak = (short) Commen.bytes2int(temp);
			temp[0] = in[num+3];
			num++;
			temp[1] = in[num+3];
			num++;
			out.upgrade_recvport_bak = (short) Commen.bytes2int(temp);
			// binding_no fills in[215..235], so in must hold at least 236 bytes.
			System.arraycopy(in, num+3, out.binding_no, 0, 21);
		}
		return ret;
	}
	public static int Unpack0043(byte[] in, int len, byte[] out, int[] o_len){//数字签名
		
		int ret = 0;
		if (in[0] != 0x43 || in[1] != 0x00){
			ret = -6;
		}
		else if((ret = in[2]) != 0){
				ret = in[2];
        }
		else{
			// The length handling matches Unpack003f, with command byte 0x43.
			byte[] temp = new byte[2];
			temp[0] = in[3];
			temp[1] = in[4];
			o_len[0] = Commen.bytes2int(temp);
			if(o_len[0] != 0 && !lengthFits(o_len[0], 5, in, out)){
				ret = -6;
			}
			else if(o_len[0] != 0){
				System.arraycopy(in, 5, out, 0, o_len[0]);
			}
		}
		return ret;
	}
	public static int Unpack0044(byte[] in, int len, byte md5[], byte[] file_size){//上传电子签名
		
		int ret = 0;
		if(in[0] != 0x44 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = in[2];
		else{
			
			// md5 takes 17 bytes from in[5] and file_size takes 8 bytes from in[22], so in needs
			// at least 30 bytes.
			System.arraycopy(in, 3+2, md5, 0, 17);
			
			System.arraycopy(in, 20+2, file_size, 0, 8);
			
		}
		return ret;
	}
	public static int Unpack0045(byte[] in, int len, byte sign[]){//电子签名中的文件信息
		
		int ret = 0;
		if(in[0] != 0x45 || in[1] != 0x00)
			ret = -6;
		else if((ret = in[2]) != 0x00){
			// On a failing status with a nonzero 16-bit length, in[5] is stored in sign[0] and the
			// status itself is returned; on success 0 is returned and sign is left untouched.
			byte[] temp = new byte[2];
			temp[0] = in[3];
			temp[1] = in[4];
			if (Commen.bytes2int(temp) != 0){
				sign[0] = in[5];
			}
		}
		else{
			ret = 0;
		}
		return ret;
	}
	public static int Unpack0046(byte[] in, int len, byte sign[], Psam_information_cls out){//上传电子签名文件内容
		
		int ret = 0;
		if(in[0] != 0x46 || in[1] != 0x00)
			ret = -6;
		else if((ret = in[2]) != 0x00){
			// Same failure handling as Unpack0045, with sign[0] also written to the log.
			byte[] temp = new byte[2];
			temp[0] = in[3];
			temp[1] = in[4];
			if (Commen.bytes2int(temp) != 0){
				sign[0] = in[5];
				Log.e("", "密码错误, 剩余可试次数为" +sign[0]);
			}
		}
		else{
			// Each offset is the previous offset plus the previous field's length: service_id 16
			// bytes at 5, service_addr 256 at 21, agent_name 31 at 277, service_name 51 at 308,
			// service_tel 21 at 359, user_tel 21 at 380, user_addr 256 at 401. This means in needs
			// at least 657 bytes.
			System.arraycopy(in, 2+3, out.service_id, 0, 16);
			
			System.arraycopy(in, 2+19, out.service_addr, 0, 256);
			
			System.arraycopy(in, 2+275, out.agent_name, 0, 31);
			
			System.arraycopy(in, 2+306, out.service_name, 0, 51);
			
			System.arraycopy(in, 2+357, out.service_tel, 0, 21);
			
			System.arraycopy(in, 2+378, out.user_tel, 0, 21);
			
			System.arraycopy(in, 2+399, out.user_addr, 0, 256);
			ret = 0;
		}
		return ret;
	}
	public static int Unpack0052(byte[] in, int len){//播放同步蜂鸣

		int ret = 0;
		if(in[0] != 0x52 || in[1] != 0x00)
			ret = -6;
		else if(in[2] != 0x00)
			ret = -1;
		return ret;
	}
	public static int Unpack0053(byte[] in, int len){//设置LED
		
		// Any nonzero status gives -1.
		int ret = 0;
		if(in[0] != 0x53 || in[1] != 0x00)
			ret = -6;
		else if((ret = in[2]) != 0){
				ret = -1;
        }
		return ret;
	}
	public static int Unpack005a(byte[] in, int len){//mifare卡
		
		int ret = 0;

		// Success requires the status byte to equal 0x80, so a status of 0x00 returns -1.
		if (in[0] != 0x5a || in[1] != 0x00) {
			ret = -6;
		} else if (in[2] != (byte) 0x80) {
			ret = -1;
		}

		return ret;
	}
	public static int Unpack005b(byte[] in, int len, byte[] out, short[] out_0){//获取硬件信息确认系统正常
		
		int ret = 0;
		if(in[0] != 0x5b || in[1] != 0x00)
			ret = -6;
		else{
			// out[0] is chosen from the bits of in[2]. With bit 0 set, 0x10 gives 1, otherwise
			// 0x04 gives 4, otherwise 3. With bit 0 clear, 0x10 gives 5, otherwise 2. For example,
			// 0x05 gives 4 and 0x10 gives 5. The status never makes the method fail.
			if((in[2] & 0x01) != 0 ){
				if((in[2]&0x10) !=0 ) out[0] = 1;
				else if((in[2]&0x04) !=0 ) out[0] = 4;
				else out[0] = 3;
			}
			else{
				if((in[2]&0x10) !=0 ) out[0] = 5;
				else out[0] = 2;
			}
			// in[4] is the high byte and in[3] the low byte, so in[3] 0x34 and in[4] 0x12 give
			// 0x1234.
			out_0[0] = (short) (  ((in[4]&0xff)<<8) | (in[3]&0x00ff) );
		}
		return ret;
	}
	public static int Unpack0601(byte[] in, int len, byte[] out){//终端注册
		
		int ret = 0;
        // This response carries no command echo: only in[0] is checked for 0x00, then the
        // remaining len-1 bytes are copied from in[1].
        if(in[0] != 0x00)
			ret = -6;
        else
        	System.arraycopy(in, 1, out, 0, len-1);
		return ret;
	}
	public static int Unpack0402(byte[] in, int len, byte[] out){//透传指令
		
		int ret = 0;
        // Same handling as Unpack0601.
        if(in[0] != 0x00)
			ret = -6;
        else
        	System.arraycopy(in, 1, out, 0, len-1);
		return ret;
	}
	
}
