/*
 * Builds request frames for a device command protocol by writing bytes into a caller-supplied
 * array. Each method writes at the cursor p[0] and advances it, so several calls can append to one
 * buffer in sequence. p is a one-element array that serves as a mutable index, and the caller must
 * size out for everything written. Many commands begin with their command byte followed by 0x00,
 * and 16-bit values are written low byte first.
 */
package com.altenor.syd.sunnada.bluetooth;

public class ProPack {	
	public static void pack0030(byte[] out, int[] p){//寻天线
		out[p[0]++] = 0x30;
		out[p[0]++] = 0x00;
		out[p[0]++] = 'S';
	}
	/**
	 * Each card_on value from 1 to 5 appends one letter after the two header bytes; any other
	 * value leaves only the header.
	 */
	public static void pack0031(byte card_on, byte[]out,int[] p){//寻卡
		out[p[0]++] = 0x31;
		out[p[0]++] = 0x00;
		if(card_on == 1){

			out[p[0]++] = 'B';
		}
		
		else if(card_on == 2){
	
			out[p[0]++] = 'D';
		}
		
		else if(card_on == 3){
     
			out[p[0]++] = 'A';
		}
		else if(card_on == 4){
     
			out[p[0]++] = 'H';
		}
		else if(card_on == 5)
	        {	
			out[p[0]++] = 'P';

		}	   
	}
	public static void pack0034(byte[] out, int[] p){//打印文字
	}
	/**
	 * With isBT the seven values are framed as 0xAA, 0x07, the values, then 0xBB; without it only
	 * the seven values are written.
	 */
	public static void pack0035(byte value0, byte value1, byte value2, byte value3,
			byte value4, byte value5, byte value6,boolean isBT, byte[] out, int[] p){//控制打印参数
		if(isBT){
			out[p[0]++] = (byte) 0xAA;
			out[p[0]++] = 0x07;
		}
		out[p[0]++] = value0;
		out[p[0]++] = value1;
		out[p[0]++] = value2;
		out[p[0]++] = value3;
		out[p[0]++] = value4;
		out[p[0]++] = value5;
		out[p[0]++] = value6;
		if(isBT){
			out[p[0]++] = (byte) 0xBB;
		}
	}
	public static void pack0036(byte value, byte[] out, int[] p){		//打印绕组
		out[p[0]++] = value;
	}
	
	/**
	 * Writes len bytes of data plus a terminating 0x00. With isBT the frame becomes 0xCC, a
	 * low-byte-first length, the bytes, 0x00, then 0xDD.
	 */
	public static void pack0037(byte[] data, int len, boolean isBT, byte[] out, int[] p){		//打印位图
		if(isBT){
			out[p[0]++] = (byte) 0xCC;
		}
		// len now counts the trailing 0x00, so the length field covers it: len 10 gives the field
		// 0x0B 0x00, then 10 data bytes are copied and one zero follows.
		len++;
		if(isBT){
			out[p[0]++] = (byte) ( (len >> 0) & 0xff );
			out[p[0]++] = (byte) ( (len >> 8) & 0xff );
		}
		System.arraycopy(data, 0, out, p[0], len-1);
		p[0] += len-1;
		out[p[0]++] = 0x00;
		if(isBT){
			out[p[0]++] = (byte) 0xDD;
		}
	}
	
	/**
	 * The header is height and width as 16-bit low-byte-first values, then pos, gray and debug;
	 * pixel bytes from in at start_index follow only when data_len is positive.
	 */
	public static void pack0038(int height, int width, byte pos, byte gray, byte debug, int data_len, byte[] in, int start_index, byte[] out, int[] p){
		
		out[p[0]++] = (byte) height; 
		out[p[0]++] = (byte) (height>>8);
		out[p[0]++] = (byte) width; 
		out[p[0]++] = (byte) (width>>8);
		
		out[p[0]++] = pos;
		out[p[0]++] = gray;
		out[p[0]++] = debug;
		
		if(data_len > 0){
			int len = height*width;
			// data_len is reduced modulo height*width, so height 2, width 3 and data_len 8 copy 2
			// bytes.
			data_len = data_len%len;
			System.arraycopy(in, start_index, out, p[0], data_len);
			p[0] += data_len;
		}
	}
	public static void pack0039(byte[] out, int[] p){
	}
	
	public static void pack003a(byte[] out, int[] p){//切纸指令
	}
	public static void pack0055(byte type, byte[] out, int[] p){//打印电子签名背景
		out[p[0]++] = type;
	}
	public static void pack003e(byte out[],int[]p){//读声音
		out[p[0]++] = 0x3e;
		out[p[0]++] = 0x00;
	}
	public static void pack003f(byte data1, byte data2,byte out[],int[]p){//播放语音
		out[p[0]++] = 0x3f;
		out[p[0]++] = 0x00;
		out[p[0]++] = data1; 
		out[p[0]++] = data2; 
	}
	public static void pack0040(byte Data3,byte out[],int[]p){//转码压缩
		out[p[0]++] = 0x40;
		out[p[0]++] = 0x00;
		out[p[0]++] = Data3;
	}
	public static void pack0041(byte what,byte[]in,int in_len,byte out[],int[]p){//电子签名
		out[p[0]++] = 0x41;
		out[p[0]++] = 0x00;
		out[p[0]++] = what;
		
		// Only the low 16 bits of in_len go into the length field, while all in_len bytes are
		// copied.
		out[p[0]++] = (byte) (in_len >> 0);
		out[p[0]++] = (byte) (in_len >> 8);
		
		System.arraycopy(in, 0, out, p[0], in_len);
		p[0] += in_len;
	}
	public static void pack0042(byte mode, byte[] imei, byte[] applyno,byte out[],int[]p){//获取交易数据
		
		out[p[0]++] = 0x42;
		out[p[0]++] = 0x00;
		
		out[p[0]++] = mode;
		// The length field is the fixed value 16, written low byte first, followed by all of imei
		// and then all of applyno.
		out[p[0]++] = 16;
		out[p[0]++] = 0;
	   	System.arraycopy(imei, 0, out, p[0], imei.length);
		p[0] += imei.length;
		
	   	System.arraycopy(applyno, 0, out, p[0], applyno.length);
		p[0] += applyno.length;
	}
	public static void pack0043(byte mode, byte[] data, byte len, int len2, 
			 byte[] data2, byte[] out, int[] p){//数字签名
		
		out[p[0]++] = 0x43;
		out[p[0]++] = 0x00;
		
		out[p[0]++] = mode;
	
		// The length field counts len2 plus 11, so len2 100 gives 111, written as 0x6F 0x00. After
		// it come data in full, then len, then len2 low byte first, then len2 bytes of data2.
		int len3 = len2+11;
		out[p[0]++] = (byte) (len3 >> 0);
		out[p[0]++] = (byte) (len3 >> 8);
		
		System.arraycopy(data, 0, out, p[0], data.length);
		p[0] += data.length;
		
		out[p[0]++] = len;
		out[p[0]++] = (byte) (len2 >> 0);
		out[p[0]++] = (byte) (len2 >> 8);
		
		System.arraycopy(data2, 0, out, p[0], len2);
		p[0] += len2;
	}
	//上传电子签名
	public static void pack0044(byte mode, byte[] file_size, byte out[], int p[]){
		
		out[p[0]++] = 0x44;
		out[p[0]++] = 0x00;
		out[p[0]++] = mode;
		// A fixed length of 8, low byte first, comes before every byte of file_size.
		out[p[0]++] = 0x08;
		out[p[0]++] = 0x00;
	
		System.arraycopy(file_size, 0, out, p[0], file_size.length);
		p[0] += file_size.length;
		
	}
	//电子签名中的文件信息
	public static void pack0045(byte what, byte[] data1, byte len1, byte[] data2, 
									byte len3, byte[] data3, byte[] out, int[] p){
		
		out[p[0]++] = 0x45;
		out[p[0]++] = 0x00;
		out[p[0]++] = what;
		
		// The length is len1 + len3 + 10, so len1 4 and len3 6 give 20. len1 and len3 are signed
		// bytes, so counts above 127 become negative and arraycopy throws.
		int len = len1 + 9 + 1 + len3;
		
		out[p[0]++] = (byte) (len >> 0);
		out[p[0]++] = (byte) (len >> 8);
		
		System.arraycopy(data1, 0, out, p[0], data1.length);
		p[0] += data1.length;
		
		out[p[0]++] = len1;
		
		System.arraycopy(data2, 0, out, p[0], len1);
		p[0] += len1;
		
		out[p[0]++] =  len3;
		
		System.arraycopy(data3, 0, out, p[0], len3);
		p[0] += len3;
		
	}
	
	//上传电子签名文件内容
	public static void pack0046(byte what, byte[] file_name, byte len1, byte[] data, byte[] out, int p[]){
		
		out[p[0]++] = 0x46;
		out[p[0]++] = 0x00;
		out[p[0]++] = what;
		
		// The length is 9 + len1; file_name is copied whole, then len1 itself and len1 bytes of
		// data.
		int len = 9 + len1;
		
		out[p[0]++] = (byte) (len >> 0);
		out[p[0]++] = (byte) (len >> 8);
		
		System.arraycopy(file_name, 0, out, p[0], file_name.length);
		p[0] += file_name.length;
		
		out[p[0]++] = len1;
		
		System.arraycopy(data, 0, out, p[0], len1);
		p[0] += len1;
		
	}
	public static void pack0052(byte n,byte[] out, int[] p){//播放同步蜂鸣
		out[p[0]++] = 0x52;
		out[p[0]++] = 0x00;
		out[p[0]++] = n;
		out[p[0]++] = 0x00;
		out[p[0]++] = 0x00;

	}
	public static void pack0053(byte mode, byte n,byte[] out, int[] p){//设置LED
		out[p[0]++] = 0x53;
		out[p[0]++] = 0x00;
		// mode picks the bit that receives the low bit of n: mode 1 gives bit 0, mode 2 bit 2,
		// mode 3 bit 4, mode 4 bit 6, so mode 3 with n 1 writes 0x10. Any other mode writes no
		// byte here, which makes the command one byte shorter.
		if(mode == 1) out[p[0]++] = (byte)(n<<0&0x1);
		else if(mode == 2) out[p[0]++] = (byte)(n<<2&0x4);
		else if(mode == 3) out[p[0]++] = (byte)(n<<4&0x10);
		else if(mode == 4) out[p[0]++] = (byte)(n<<6&0x40);
		// Eight zero bytes follow, whatever the mode.
		out[p[0]++] = 0;
		out[p[0]++] = 0;
		out[p[0]++] = 0;
		out[p[0]++] = 0;
		out[p[0]++] = 0;
		out[p[0]++] = 0;
		out[p[0]++] = 0;
		out[p[0]++] = 0;
	}
	public static void pack005a(byte[] out, int[] p){//mifare卡
		out[p[0]++] = 0x5a;
		out[p[0]++] = 0x00;
	}
	public static void pack005b(byte[] out, int[] p){//获取硬件信息确认系统正常
		out[p[0]++] = 0x5b;
		out[p[0]++] = 0x00;
		
	}
	public static void pack0501(byte[] out, int[] p){//终端注册
	}
	public static void pack0302(byte[] str,byte[] out, int[] p){//透传指令
		// str is copied as-is, with no command header.
		System.arraycopy(str, 0, out, p[0], str.length);
		p[0] += str.length;
	}
	
}
