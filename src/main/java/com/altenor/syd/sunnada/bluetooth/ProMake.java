package com.altenor.syd.sunnada.bluetooth;

import android.util.Log;

/**
 *生成数据包类
 *
 */
public class ProMake {
		
	/**
	 * Shared by both servicePacketMake overloads. It runs 1..127 then -128..-1, that is 0x01 to
	 * 0xFF, and is never 0 when written.
	 */
	private static byte mSendSeq = 0;
	
	/**
	 *
	 * 	服务描述：	服务描述符;<br>
	 * 	服务类型：cmtype|cmsubtype|cmsubsubtype;<br>
	 * 	服务命令类型：cmmaintype|cmsubmaintype;<br>
	 * 		***************************************<br>
	 * 		*  内部函数，数据服务包制作函数				  *<br>
	 * 		* 	入口参数:								*<br>
	 * 		*   Data				待封装数据包		  *<br>
	 * 		* 	DataLen				待封装数据包长度	  *<br>
	 * 		*   cmtype				服务描述符 0x03(command)	0x07 (XML), 0x08 (DATA) ,0X04 or 0x05	   *<br>
	 * 		*   cmsubtype			服务描述符 0X00(command)	0X00 (XML)  0x01  or 0x01   0x01  or 0x02  *<br>
	 * 		*   cmsubsubtype		服务描述符 017A, 0x08 (XML)	0x7a (XML)                                 *<br>
	 * 		*   cmmaintype           16、09                                                               *<br>
	 *      *   cmsubmaintype           0301                                                                            *<br>
	 * 		* 	出口参数:								*<br>
	 * 		*  Packet				封装后的完整的服务数据包*<br>
	 * 		*   -			封装后的完整的服务数据包长度			*<br>
	 * 		***************************************<br>
	 * @param cmtype         [0x04,0x05] or 0x03(command)	0x07 (XML), 0x08 (DATA)</br>
	 * 
	 * @param cmsubtype      [0x00,0x01]0x04,0x05)        0X00 (XML)  0x01  or 0x01   0x01  or 0x02</br>
 	 * @param cmsubsubtype   [0x01,0x02]:0x04 0x05        0x01        0x01  or 0x02</br>
 	 * @param cmmaintype 	   16、09                                                               </br>
     * @param cmsubmaintype     0301                                                                         </br>
 	 * @param Data 			Data				</br>
	 * @param DataLen 		DataLen</br>
	 * @param Packet		out Packet </br>
	 * 
 	 * @return		返回数据包长度</br>
	 */
	public static int servicePacketMake(int cmtype,int cmmaintype,int cmsubmaintype,int cmsubtype,int cmsubsubtype, 
				     byte[] Data,int DataLen,byte[] Packet) {
		
		// The layout is 0x02, length (2 bytes, low first), cmtype, cmmaintype, cmsubmaintype,
		// sequence, command code (2 bytes), data, CRC (2 bytes, low first), 0x03.
		Packet[0] = 0x02;
		// The length counts bytes from offset 3 to the end of data. For DataLen 2 it is 8, sent as
		// 0x08 0x00; values over 65535 lose their high bits.
		int packetlen = DataLen + 6;
		Packet[1] = (byte) (packetlen >> 0);
		Packet[2] = (byte) (packetlen >> 8);
		
		Packet[3] = (byte) (cmtype);
		Packet[4] = (byte) (cmmaintype);
		Packet[5] = (byte) (cmsubmaintype);  
		
		mSendSeq++;
		// Byte overflow wraps -1 to 0, and 0 is skipped, so every sequence byte is nonzero.
		if (mSendSeq == 0) mSendSeq = 1;
		Packet[6] = mSendSeq;
		// command code is written low byte first
		Packet[7] = (byte) cmsubsubtype;
		Packet[8] = (byte) cmsubtype;

		System.arraycopy(Data, 0, Packet, 9, DataLen);
		
		int crcposition = 9 + DataLen;
		// The CRC covers DataLen + 6 bytes from offset 3, leaving out the start byte and the
		// length field.
		char crc = CalcCrc.CalcCrcValue(Packet, 3, 0, crcposition - 3);
		Packet[crcposition++] = (byte) (crc & 0xff);
		Packet[crcposition++] = (byte) (crc >> 8 & 0xff);
		
		Packet[crcposition++] = 0x03;
	
		// The total is DataLen + 12, e.g. 14 for two data bytes.
		return crcposition;
	}		
	
	/**
	 * This short form has no command code field: data starts at offset 7, the length field is
	 * DataLen + 4, and the returned size is DataLen + 10.
	 */
	public static int servicePacketMake(byte cmtype,byte cmmaintype,byte cmsubmaintype,byte[] Data,int DataLen,byte[] Packet) {
		
		Packet[0] = 0x02;
		int packetlen = DataLen + 4;
		Packet[1] = (byte) (packetlen >> 0);
		Packet[2] = (byte) (packetlen >> 8);
		
		Packet[3] = (byte) (cmtype);
		Packet[4] = (byte) (cmmaintype);
		Packet[5] = (byte) (cmsubmaintype);  
		
		mSendSeq++;
		if (mSendSeq == 0) mSendSeq = 1;
		Packet[6] = mSendSeq;
		
		System.arraycopy(Data, 0, Packet, 7, DataLen);  //data域封装
		
		int crcposition = 7 + DataLen;
		char crc = CalcCrc.CalcCrcValue(Packet, 3, 0, crcposition - 3);
		Packet[crcposition++] = (byte) (crc & 0xff);
		Packet[crcposition++] = (byte) (crc >> 8 & 0xff);
		
		Packet[crcposition++] = 0x03;
	
		return crcposition;
	}		

	/**
	 * 		***************************************<br>
	 * 		* 	内部函数，数据服务包分析函数				  *<br>
	 * 		* 	入口参数:								*<br>
	 * 		* 	Packet				服务数据包     *<br>
	 * 		* 	PacketLen			服务数据包长度  *<br>
	 * 		*   Data				未封装数据包	  *<br>
	 * 		*   DataLen				未封装数据包长度*<br>
	 * 		* 	出口参数:								*<br>
	 * 		* 			-	|    0		成功;<br>
	 * 		*           -   |    -2		packet hearder is illegal!	数据报头部非法;<br>
	 * 		*           -	|	 -3		packet ender is illegal!	数据报尾部非法;<br>
	 * 		*           -	|    -4		packet length is illegal!	数据报长度非法;<br>
	 * 		*           -	| 	 -5		packet crc is illegal!		数据报CRC非法;<br>
	 * 		***************************************<br>
	 * 	@param  Packet 			in Packet<br>
	 * 	@param  PacketLen		in PacketLen<br>
	 * 	@param  Data 			out  Data<br>
	 * 	@param  DataLen 		out  DataLen<br>
	 * 	@return      返回的错误类型</br>
	 */
	public static int servicePacketGet(byte[] Packet, int PacketLen,  byte[] Data, int[] DataLen) {
		
		int l = 0;
		if (Packet[0] != 0x02) {
			Log.e("", "packet header illegal!");
			return -2;
		}
		// Checked before the last byte is read, so Packet[PacketLen - 1] stays in bounds.
		if (PacketLen <= 0 || PacketLen > Packet.length) {
			Log.e("", "packet length illegal!");
			return -4;
		}
		if (Packet[(PacketLen - 1)] != 0x03) {
			Log.e("", "packet ender illegal!");
			return -3;
		}

		l = (int) ((Packet[1] & 0xFF) | (Packet[2] & 0xFF) << 8);
		// The total must be the length field plus 6 (start, two length bytes, two CRC bytes, end),
		// as both make overloads produce. An l below 4 cannot hold the 4-byte header.
		if (PacketLen != l + 6 || l < 4 || l - 4 > Data.length) {
			Log.e("", "packet length illegal!");
			return -4;
		}
		char crc = CalcCrc.CalcCrcValue(Packet, 3, 0, l);
		if ((Packet[(PacketLen - 3)] != (byte) (crc & 0xFF))
				|| (Packet[(PacketLen - 2)] != (byte) (crc >> 8 & 0xFF))) {
			Log.e("", "packet crc illegal!");
			return -5;
		}
		// The payload is taken from offset 7, after the short header. For frames made with the
		// command code field, the first two Data bytes are that code.
		System.arraycopy(Packet, 7, Data, 0, l - 4);
		DataLen[0] = (l - 4);

		return 0;
	}
	public static int servicePacketMakeIdcard(byte cmtype, byte cmmaintype,byte[] Data,int DataLen,byte[] Packet) {
		
		// The ID card layout is 0x7e, cmtype, cmmaintype, data length (2 bytes, low first), data,
		// CRC (2 bytes, low first), 0x7f, with no sequence byte.
		Packet[0] = 0x7e;
		Packet[1] = (byte) (cmtype);
		Packet[2] = (byte) (cmmaintype);

		Packet[3] = (byte) (DataLen >> 0);
		Packet[4] = (byte) (DataLen >> 8);
		
		System.arraycopy(Data, 0, Packet, 5, DataLen);  //data域封装
		
		int crcposition = 5 + DataLen;
		// The CRC covers DataLen + 4 bytes from offset 1: the two type bytes, the length field and
		// the data.
		char crc = CalcCrc.CalcCrcValue(Packet, 1, 0, crcposition - 1);
		Packet[crcposition++] = (byte) (crc & 0xff);
		Packet[crcposition++] = (byte) (crc >> 8 & 0xff);
		
		Packet[crcposition++] = 0x7f;
	
		return crcposition;
	}		
	
	public static int servicePacketGetIdcard(byte[] Packet, int PacketLen,byte[] Data, int[] DataLen) {
		int l = 0;
		if (Packet[0] != 0x7e) {
			Log.e("", "packet header illegal!");
			return -2;
		}
		if (PacketLen <= 0 || PacketLen > Packet.length) {
			Log.e("", "packet length illegal!");
			return -4;
		}
		if (Packet[(PacketLen - 1)] != 0x7f) {
			Log.e("", "packet ender illegal!");
			return -3;
		}
		l = (int) ((Packet[3] & 0xFF) | (Packet[4] & 0xFF) << 8);
		// The total must be the length field plus the 8 framing bytes, matching
		// servicePacketMakeIdcard.
		if (PacketLen != 8+l || l > Data.length) {
			Log.e("", "packet length illegal!");
			return -4;
		}
		char crc = CalcCrc.CalcCrcValue(Packet, 1, 0, l+4);
		if ((Packet[(PacketLen - 3)] != (byte) (crc & 0xFF)) || (Packet[(PacketLen - 2)] != (byte) (crc >> 8 & 0xFF))) {
			Log.e("", "packet crc illegal!");
			return -5;
		}
		System.arraycopy(Packet, 5, Data, 0, l);
		DataLen[0] = l ;
		return 0;
	}
}
