package com.altenor.syd.sunnada.bluetooth;

import slam.syd.ajni.Psam_information_cls;

/**
 * 	WMProUniform对外函数接口类
 *
 */
public class ProInterface {
/* 03命令 */
	/**
	 * 	0x03 0x00：查询当前模式  g_CmtAnaly.c		通用
	 * 	@param packet			out	命令报文
	 * 	@param packet_len		out	命令报文长度
	 * 	@return 成功返回0，失败返回负数
	 */
	public static int Pro_0030_Pack(byte[] packet, int[] packet_len) {
		// The payload is built in a 256-byte scratch buffer, so data_len[0] from ProPack can be at
		// most 256 or the copy into the frame throws IndexOutOfBoundsException.
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		ProPack.pack0030(data, data_len);
		
		// The three-byte overload writes a 4-byte header (0x07, 0x01, 0x01, sequence) with no
		// command code field. packet must therefore hold data_len[0] + 10 bytes: start, two length
		// bytes, header, data, two CRC bytes and end.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		// Returns 0 on every path, whatever the payload; the only outputs are packet and
		// packet_len[0].
		return 0;
	}
	
	/**
	 * 	0x03 0x00:	查询当前模式 g_CmtAnaly.c		通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文
	 * 	@param type			out		模式类型
	 * 							0： Hub模式	
	 * 							1： HidCom模式		
	 * 							2： Wifi-Link模式			
	 * 							3： Mesh模式		
	 * 	@return 失败，返回负数；成功返回0		*<b>错误值</b><br>
	 *
	 *		0			| 成功 <br>
	 *		-141 		| GET_DATA_FAIL <br>
	 *		-142 		| DATA_LEN_FAIL	<br>
	 */
	public static int Pro_0030_Unpack(byte[] packet, int packet_len, byte[] type) {
		// The Unpack methods pass their arguments through to ProUnpack and return its code as is.
		return (ProUnpack.Unpack0030(packet,packet_len,type));
	}

	/**
	 * 	0x03 0x01：升级软件 g_CmtAnaly.c		通用
	 * 	@param cmdcode			   in		指令码（01/02/03）
	 * 	@param packet			  out		命令报文
	 * 	@param packet_len		  out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0031_Pack(byte cmdcode,byte[] packet, int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		ProPack.pack0031(cmdcode,data, data_len);
		
		// This uses the same short frame as the 0x0030 query; only the payload built from cmdcode
		// differs.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x01：升级软件 g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文
	 * 	@param perr			out		错误信息
	 * 								空
	 * 	@return 成功返回0，失败返回负数	
	 *		0			| 成功 <br>
	 *		-141 		| GET_DATA_FAIL <br>
	 *		-142 		| DATA_LEN_FAIL	<br>
	 */
	public static int Pro_0031_Unpack(byte[] packet, int packet_len, byte[] perr) {
		return (ProUnpack.Unpack0031(packet,packet_len,perr));
	}
	
	/**
	 * 	0x03 0x04：取本机软件版本  g_CmtAnaly.c		通用
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数
	 */
	public static int Pro_0034_Pack(byte[] packet, int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		ProPack.pack0034( data, data_len);
		
		// The two extra int arguments select the five-argument overload. It adds a two-byte
		// command code after the sequence byte, here 0x34 then 0x00, so the frame is data_len[0] +
		// 12 bytes and its length field is data_len[0] + 6.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x34,data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x04：取本机软件版本   g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文
	 * 	@return 成功返回0，失败返回负数
	 *		0			| 成功 <br>
	 *		-141 		| GET_DATA_FAIL <br>
	 *		-142 		| DATA_LEN_FAIL	<br>
	 */
	public static int Pro_0034_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0034(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x05：升级固件  g_CmtAnaly.c		通用
	 * 	@param cmdcode			   in		指令码（01/02/03）
	 * 	@param flag				   in		标志
	 * 	@param packet			  out		命令报文
	 * 	@param packet_len		  out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0035_Pack(byte cmdcode,boolean flag,byte[] packet, int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		// Every field except cmdcode and flag is passed as zero; masking 0x00 with 0xff leaves it
		// zero.
		ProPack.pack0035((byte) (0x00&(0xff)),(byte)(0x00&(0xff)),(byte) (0x00&(0xff)),cmdcode, (byte)(0x00&(0xff)),(byte)(0x00&(0xff)),(byte)(0x00&(0xff)),flag,data, data_len);
		
		// Command code 0x0035 goes out as bytes 0x35, 0x00 at offsets 7 and 8.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x35, data, data_len[0], packet);

		return 0;
	}
	//0x035,02针对固件升级应答包解析
	/**
	 * 	0x03 0x05：升级固件  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文
	 */
	public static int Pro_0035_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0035(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x06：返回升级情况  g_CmtAnaly.c		通用
	 * 	@param cmdcode			   in		（01:状态应答，02：通道错误应答，03：升级完成应答）
	 * 	@param packet			  out		命令报文
	 * 	@param packet_len		  out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0036_Pack(byte cmdcode,byte[] packet, int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
		ProPack.pack0036(cmdcode, data, data_len);
		
		
		// This uses the long frame like 0x0034: command code 0x0036 is carried in the header, and
		// packet needs data_len[0] + 12 bytes.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x36, data, data_len[0], packet);

		return 0;
	}
	
	public static int Pro_0036_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0036(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x07：本机MAC地址（暂无）  g_CmtAnaly.c		通用
	 * 	@param mac				in		4字节MAC地址
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0037_Pack(byte[] mac,int submode,boolean flag,byte[] packet, int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
		ProPack.pack0037(mac,submode,flag, data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x37, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x07：本机MAC地址    g_CmtAnaly.c	通用
	 * 	@param packet		in		package
	 * 	@param packet_len	in		length
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0037_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0037(packet,packet_len));
	}
	
	
	/**
	 * 	0x03 0x08：地区码获取设置  g_CmtAnaly.c		通用
	 * 	@param cmdflag			 in		0或1
	 * 								0：取地区码
	 * 								1：设置地区码
	 * 	@param rftype			in		rf_type	射频卡类型(值同ISO14443，=0-13h 指定类型 =80h 任意)
	 * 	@param ulcardtype		in		ul_card_type（ISO14443A模式，0-24h 指定类型 =80h 任意）
	 * 	@param sectornum		in		sector_num（Mifare Classic M1卡-块认证 指定扇区号）
	 * 	@param ctrl_flag		in		control_flag（控制标志，为包含卡号输出时，卡号数据格式）
	 * 	@param fmtflag			in		format_flag（格式标志"用户代码"使用1个或多个说明字符时，作为数据输出格式控制字符）
	 * 	@param region_code		in		region_Code（传送包长度为0x21时region_Code里面是校验数据包，为空包时，固定带01,0x2F num为下一包数据序号，从1开始）
	 * 	@param code_len			in		除传送包长度为cmd_flag为0时，Code_Length为0x00外，其他都是01到80。 
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0038_Pack(int cmdflag,int rftype,byte ulcardtype,byte sectornum,byte ctrl_flag,int fmtflag,byte[] region_code,int code_len,byte[] packet,int[] packet_len) {
		// This command gets a 4096-byte scratch buffer instead of 256, so packet must take up to
		// 4096 + 12 bytes. The 16-bit length field then holds at most 4102 (0x1006).
		byte[] data = new byte[4096];
		int[] data_len = new int[1];
		
		
		ProPack.pack0038(cmdflag, rftype, ulcardtype, sectornum, ctrl_flag, fmtflag, region_code,code_len, data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x38, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x08：地区码获取设置  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0038_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0038(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x09：读取多个扇区数据  g_CmtAnaly.c		通用
	 * 	@param tlvdata			in		数据
	 * 	@param data_len			in		长度
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0039_Pack(byte[] tlvdata,int data_len,byte[] packet,int[] packet_len) {
		// There is no ProPack step here: the caller's tlvdata is framed as it is. tlvdata must
		// hold at least data_len bytes and packet at least data_len + 12. A data_len above 65529
		// no longer fits the 16-bit length field.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x39, tlvdata, data_len, packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x09：读取多个扇区数据  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度 
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0039_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0039(packet,packet_len));
	}
	
	
	/**
	 * 	0x03 0x0A：查询AUX 协议中的设置项目   g_CmtAnaly.c		通用
 	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_003a_Pack(byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		ProPack.pack003a(data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x3a, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x0A：查询AUX 协议中的设备类型 describe 设备类型包括：<br>
	 *0x01  安卓2D  Hub 模式<br>
	 *0x02  安卓2D  KB 模式<br>
	 *0x03  安卓3D  Hub 模式<br>
	 *0x04  安卓3D  KB 模式<br>
	 *0x05-0xff 备用<br>
	 * 	g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_003a_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack003a(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x55：设置串口波特率  g_CmtAnaly.c		通用
 	 * 	@param baudrateflag		in		波特率	
													0：9600bps
													1：19200bps
													2：38400bps
													3：115200bps	
													4：256000bps	
													5：460800bps	
													6：921600bps	默认波特率（26M晶体）
													
													7：1000000bps       
													8：1152000bps       
													9：1500000bps       
													A：2000000bps       
													B：2500000bps       
													C：3000000bps 
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0055_Pack(byte baudrateflag,byte[] packet, int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
		ProPack.pack0055(baudrateflag,data, data_len);
		
		// The long frame carries command code 0x0055 in the header, so only the flag byte's
		// payload comes from ProPack.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01,0x00,0x55, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x55：设置串口波特率  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0055_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0055(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x3e：模块头信息获取  g_CmtAnaly.c		通用
 	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_003E_Pack(byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		ProPack.pack003e( data, data_len);
		
		
		// From 0x003E on, commands use the short frame again, with no command code field, so the
		// framed size is data_len[0] + 10.
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}

	/**
	 * 	0x03 0x3e：模块头信息获取  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_003E_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack003e(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x3f：打开接触SAM OR PSAM 卡  g_CmtAnaly.c		通用
	 * 	@param byApduMode			in		0x00：APDU
	 											0x80：TPDU
	 	@param bySAMNO			   in		0x00: 默认SAM卡		
	 									    0x01: SAM1		
	 									    0x02: SAM2		
	 									    0x03: PSAM1	
	 									    0x04: PSAM2	
	 									    0x05: ESAM1	
	 									    0x06: ESAM2	
	 									    0x07: ESAM3	
	 									    0x08: UIM1		
	 									    0x09: UIM2		
	 									    0x0a: UIM3		
	 									    0x0b: UIM4			
	 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_003F_Pack(byte byApduMode,byte bySAMNO,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		ProPack.pack003f(byApduMode,bySAMNO,data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	
	/**
	 * 	0x03 0x3f：打开接触SAM卡  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_003F_Unpack(byte[] packet, int packet_len, byte[] bystatus, int[] bystatus_len) {
		return (ProUnpack.Unpack003f(packet,packet_len, bystatus, bystatus_len));
	}
	
	/**
	 * 	0x03 0x40：关闭接触SAM  g_CmtAnaly.c		通用
	 * 	@param bySAMNO			   in			bySAMNO			0x00: 默认SAM卡		
	 									    					0x01: SAM1		
	 									    					0x02: SAM2		
	 									    					0x03: PSAM1	
	 									    					0x04: PSAM2	
	 									    					0x05: ESAM1	
	 									    					0x06: ESAM2	
	 									    					0x07: ESAM3	
	 									    					0x08: UIM1		
	 									    					0x09: UIM2		
	 									    					0x0a: UIM3		
	 									    					0x0b: UIM4			
	 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0040_Pack(byte bySAMNO,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		ProPack.pack0040(bySAMNO,data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	
	/**
	 * 	0x03 0x40：关闭接触SAM卡  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0040_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack0040(packet,packet_len));
	}
	
	/**
	 * 	0x03 0x41：接触SAM 卡APDU 指令收发器接口  g_CmtAnaly.c		通用
	 	@param bySAMNO			   in			bySAMNO			0x00: 默认SAM卡		
	 									    					0x01: SAM1		
	 									    					0x02: SAM2		
	 									    					0x03: PSAM1	
	 									    					0x04: PSAM2	
	 									    					0x05: ESAM1
	 									    					0x06: ESAM2	
	 									    					0x07: ESAM3	
	 									    					0x08: UIM1		
	 									    					0x09: UIM2		
	 									    					0x0a: UIM3		
	 									    					0x0b: UIM4							
	 	@param pbSendAPDU		in		命令报文(最大为256)
	 	@param SendAPDULen	    in		命令报文长度
	 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0041_Pack(byte bySAMNO,byte[] pbSendAPDU,int SendAPDULen,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		// The APDU may be up to 256 bytes, but data_len[0] still cannot exceed 256, the scratch
 		// buffer size, or framing fails.
 		ProPack.pack0041(bySAMNO, pbSendAPDU, SendAPDULen, data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	
	/**
	 * 	0x03 0x41：接触SAM 卡APDU 指令收发器接口  g_CmtAnaly.c	通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
 		@param poutData			out		数据
	 * 	@param poutDataLen		out		数据长度	
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0041_Unpack(byte[] packet, int packet_len, byte[]  poutData,int[] poutDataLen) {
		return (ProUnpack.Unpack0041(packet,packet_len, poutData,poutDataLen));
	}
	
	/**
	 * 	0x03 0x42： 接触SAM 卡APDU 指令收发器接口  g_CmtAnaly.c		通用
	 	@param bySAMType		   in			bySAMType		1：ISO7816
	 	@param pbyDefaultWork	   in			ISO7816 模式：
	 										byte0：bc（串口传送格式byte0-特征值bc(直接约定、偶校验)/3b（逆向约定、偶校验）)
	 										byte1：00
	 										byte2：00
	 										byte3：ff （时间因子）
	 										byte4：10（面包）
	 										byte5：00
	 										byte6：00   										
	 	@param pbyWorkParam		   in			工作参数
	 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0042_Pack(byte bySAMType,byte[] pbyDefaultWork,byte[] pbyWorkParam,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		ProPack.pack0042(bySAMType,pbyDefaultWork,pbyWorkParam,data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	
	/**
	 * 	0x03 0x42： 接触SAM 卡APDU 指令收发器接口  g_CmtAnaly.c	通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
	 	@param psam_info		out		反馈PSAM相关信息
 	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0042_Unpack(byte[] packet, int packet_len, Psam_information_cls psam_info) {
		return (ProUnpack.Unpack0042(packet,packet_len, psam_info));
	}
	
	/**
	 * 	0x03 0x43：IC卡初始化复位  g_CmtAnaly.c		通用
	 * 	<em> cIccMode，IC卡种类，注意需要将指令0x46的第一个字节Vcc_drive电压值传过来</em>
	 	@param cIccMode			   in				cIccMode			'C' or 0x43:	CPU卡A通道，5V卡复位	
	 										    	 'D' or 0x44:	CPU卡B通道，5V卡复位		
	 										    	 'E' or 0x45:	CPU卡B通道，3V卡复位		
											    	 'F' or 0x46:  CPU卡B通道，1.8V卡复位	
		cReset_cls			                  in            复位信息
	    dBaudRate，        4b	完成IC卡复位后的卡波特率（需要和指令0x46中的值一致）		
	    dBaudRateOrbyCLK，	4b	完成IC卡复位后的卡时钟频率		
	  * @param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */	
	public static int Pro_0043_Pack(byte cIccMode,byte[] cReset_cls,byte dBaudRate,int dBaudRateOrbyCLK, byte[] pbyDefaultWork,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		ProPack.pack0043(cIccMode,cReset_cls,dBaudRate,dBaudRateOrbyCLK, pbyDefaultWork, data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	
	/**
	 * 	0x03 0x43：IC卡初始化复位  g_CmtAnaly.c		通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
	 *  @param cReset_cls       out     ATR数据
	 *  @param cReset_cls_len   out     ATR数据长度
	 * 	@return 成功返回0，失败返回负数	
	 * 	<b>错误码：</b>
	 *	1）0x01：无IC 卡<br>
	 *	2）0x02：IC 卡不支持该CLK 速率<br>
	 *	3）0x03：IC 卡误码率过高<br>
	 *	4）0x04：IC 卡不支持通讯参数<br>
	 *	5）0x05：获得的卡信息有误<br>
	 */
	public static int Pro_0043_Unpack(byte[] packet, int packet_len,byte[] cReset_cls, int[] cReset_cls_len) {
		return (ProUnpack.Unpack0043(packet,packet_len,cReset_cls,cReset_cls_len));
	}
	
	
	/**
	 * 	0x03 0x44：IC卡APDU 指令收发接口  g_CmtAnaly.c		通用
	 * 	@param cIccMode			   in			cIccMode				'C' or 0x43:	CPU卡A通道，5V卡复位	
	 										    					'D' or 0x44:	CPU卡B通道，5V卡复位		
	 										    					'E' or 0x45:	CPU卡B通道，3V卡复位		
													    			'F' or 0x46:  CPU卡B通道，1.8V卡复位						
	 	@param byEntryAPDU		in			命令报文(最大256)
	  	@param packet			out			命令报文
	 	@param packet_len		out		    命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0044_Pack(byte cIccMode,byte[] byEntryAPDU,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		// The same 256-byte limit on data_len[0] applies to the payload that carries byEntryAPDU.
 		ProPack.pack0044(cIccMode,byEntryAPDU, data, data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	
	/**
	 * 	0x03 0x44：IC卡APDU 指令收发接口  g_CmtAnaly.c		通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
	 *  @param Sendout			out     命令报文
 	 *  @param Sendlen          out     命令报文长度
 	 *  
 	 *  @param 0x6f00~0x6fff	EP 函数出错
	 * 	@return 返回正数为数据报文长度。错误码如上	
	 */
	public static int Pro_0044_Unpack(byte[] packet, int packet_len,byte[] Sendout, byte[] Sendlen) {
		return (ProUnpack.Unpack0044(packet,packet_len,Sendout,Sendlen));
	}
	
	/**
	 * 	0x03 0x45：IC卡密钥装载  g_CmtAnaly.c		通用
	 * 	@param cIccMode			in			cIccMode				'C' or 0x43:	CPU卡A通道，5V卡复位	
										    					'D' or 0x44:	CPU卡B通道，5V卡复位		
										    					'E' or 0x45:	CPU卡B通道，3V卡复位		
											    				'F' or 0x46:  CPU卡B通道，1.8V卡复位	
	 	@param pTypeKey		    in			明文传输密钥
	 	@param cType		    in			CType
	 	@param CipherKey		in			密文传输密钥
 	 	@param pbKeyvalueLen	in		    密钥值长度
 	 	@param pbKeyValue		in		    密钥值
 	 	@param packet			out			命令报文
	 	@param packet_len		out		    命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0045_Pack(byte cIccMode,byte[] pTypeKey,byte cType,byte[] CipherKey,
			byte pbKeyvalueLen,byte[] pbKeyValue,byte[] packet,int[] packet_len) {
		
		
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		
 		ProPack.pack0045(cIccMode,pTypeKey,cType,CipherKey,pbKeyvalueLen,pbKeyValue,data,data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x45：IC卡密钥装载  g_CmtAnaly.c	通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
 	 *  
 	 *  @param 0x6f00～0x6fff	EP 函数出错
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0045_Unpack(byte[] packet, int packet_len,byte[] type) {
		return (ProUnpack.Unpack0045(packet,packet_len,type));
	}	
	
	/**
	 * 	0x03 0x46：IC卡认证  g_CmtAnaly.c		通用
	 * 	<b>发送的协议中的数据含义如下：</b> 
		u8  Vcc_drive;    只有子命令为 1 时，此数据才有效，置为 0：代表 5V 驱动， 2：3V 驱动。默认为 0。
		struct SDK_CardAPDUInfo
		{
		u8 CLA;    	类命令 0
		u8 INS;    	指令代码 1
		u8 P1P2_flag;  	参数表示 2 是否存在表示 3(0x00不存在，0x80存在)自定义，APDU命
		令中无此参数
		u8 P1;         参数 1 4 自定义，APDU 命令中无此参数
		u8 P2;         参数 2 5 自定义，APDU 命令中无此参数
		u8 L; 		 6  自定义，APDU 命令中无此参数,发送的数据长度。不需要发
		Send_Datalen			送数据la==0；len=0。
		u8 Send_Data[256]; 发送数据 7 到 263 当且仅当 L!=0，有发送的数据信息。
	    }
	 	@param m_SDK_CardAPDUInfo   in/out
	 									    
	 	@param byDriveVol		in		    P1
	 	@param CardReset_cls	in		    CardReset_cls(指令0x43发送包中AtrData)
	 	@param packet			out			命令报文
	 	@param packet_len		out		    命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0046_Pack(byte cmd_flag,byte[] CardReset_cls,byte byDriveVol,byte[] m_SDK_CardAPDUInfo,byte[] packet,int[] packet_len) {
		
		
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		
		ProPack.pack0046(cmd_flag,CardReset_cls,byDriveVol,m_SDK_CardAPDUInfo,data,data_len);
		
		
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);

		return 0;
	}
	
	/**
	 * 	0x03 0x46：IC卡认证  g_CmtAnaly.c	通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
 	 *  
	 * 	@return 错误码（读取失败错误码如下）：	
				0x0D:IC 卡无效	
				0x0E：要访问的IC 卡地址偏移超出范围	
				0x0F:读写IC 数据错误	
				0x10：IC 卡已锁卡	
				0x11：要访问的IC 卡加密区域未取得使用权	
				如果正常，pbOutbuf[261~260]	双byte	卡返回错误码之后的字符
	 */
	public static int Pro_0046_Unpack(byte[] packet, int packet_len,byte[] type,Psam_information_cls pReadBlockData) {
		return (ProUnpack.Unpack0046(packet,packet_len,type,pReadBlockData));
	}


	
	
//---------------------------------------------------------------
	/**
	 * 	0x03 0x52：蜂鸣器指示灯控制命令  g_CmtAnaly.c	通用
	 *  @param ControlBit 0x00：蜂鸣器指示灯
						控制命令
						ControlBit
						bit0 ：控制蓝灯    1：亮   0：灭
						bit1 ：控制红灯    1：亮   0：灭
						bit2 ：控制绿灯    1：亮   0：灭
						bit3 ：蜂鸣器      1：开叫 0：关叫
						bit4-bit 5 未定义
						bit6 ： 蜂鸣器（0：上电是关闭   1：上电是打开）
						bit7：指示灯/蜂鸣器（1 为指示灯，0 为蜂鸣器）
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	
	public static int Pro_0052_Pack(byte ControlBit,byte[] packet, int[] packet_len){
		byte[] data = new byte[256];
		int[] data_len = new int[1];		
		ProPack.pack0052(ControlBit, data, data_len);
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);
		return 0;		
	}
	
	public static int Pro_0052_Unpack(byte[] packet, int packet_len){
		return ProUnpack.Unpack0052(packet,packet_len);
	}
	
	/**
	 * 	0x03 0x53：蜂鸣器指示灯控制命令  g_CmtAnaly.c	通用
	 *  @param ControlBit 0x01：按键开关控制命令
	 *					ControlBit
						0：按键开关关1：按键开关开
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0053_Pack(byte fun,byte ControlBit,byte[] packet, int[] packet_len){
		byte[] data = new byte[256];
		int[] data_len = new int[1];		
		ProPack.pack0053(fun,ControlBit, data, data_len);
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);
		return 0;
	}
	
	public static int Pro_0053_Unpack(byte[] packet, int packet_len){
		return ProUnpack.Unpack0053(packet,packet_len);
	}
	
	
	/**
	 * 	0x03 0x5a：查询电池电量电压状态  g_CmtAnaly.c		通用
 	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_005a_Pack(byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		ProPack.pack005a(data, data_len);
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);
		return 0;
	}
	/**
	 * 	0x03 0x5a：查询电池电量电压状态  g_CmtAnaly.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_005a_Unpack(byte[] packet, int packet_len) {
		return (ProUnpack.Unpack005a(packet,packet_len));
	}
	
	
	/**
	 * 	0x03 0x5b：查询HUB模式下相关参数  g_CmtAnaly.c		通用
 	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_005b_Pack(byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		ProPack.pack005b(data, data_len);
		packet_len[0] = ProMake.servicePacketMake((byte) 0x07, (byte) 0x01, (byte) 0x01, data, data_len[0], packet);
		return 0;
	}
	/**
	 * 	0x03 0x5b：查询HUB模式下相关参数g_CmtAnaly.c	通用
	 * 	@param packet			in		命令报文
	 * 	@param packet_len		in		命令报文长度
	 * 	@param FwVersion		out		Hub-FW版本
	 * 	@param charge			out		充电参数
 								0xbd     ：外接充电电池
										0x7e     ：内置金属电池
										0xec     ：内置干电池
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_005b_Unpack(byte[] packet, int packet_len,byte[] FwVersion,short[] charge) {
		return (ProUnpack.Unpack005b(packet,packet_len,FwVersion,charge));
	}

//=========添加身份证模块IDCARD==================================================================
	/**
	 * 	0x05 0x01：获取版本信息：获取版本信息：g_read_idcard.c		通用
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0501_Pack(byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		ProPack.pack0501(data, data_len);
		// The ID card frame is 0x7e start, header bytes 0x05 0x01, a length field that counts
		// payload bytes only, payload, CRC and 0x7f end. packet must hold data_len[0] + 8 bytes,
		// and this frame never advances the shared sequence counter.
		packet_len[0] = ProMake.servicePacketMakeIdcard((byte) 0x05, (byte) 0x01,data, data_len[0], packet);
		return 0;
	}
	/**
	 * 	0x05 0x01：获取版本信息：获取版本信息：g_read_idcard.c	通用
	 * 	@param packet		in		命令报文
	 * 	@param packet_len	in		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0601_Unpack(byte[] packet, int packet_len,byte[] type) {
		return (ProUnpack.Unpack0601(packet,packet_len,type));
	}
	/**
	 * 	0x03 0x02：关闭蜂鸣器/LED模块
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0302_Pack(byte[] data_i,byte[] packet,int[] packet_len) {
		byte[] data = new byte[256];
		int[] data_len = new int[1];
		ProPack.pack0302(data_i,data, data_len);
		// This uses the same ID card framing, with header bytes 0x03, 0x02.
		packet_len[0] = ProMake.servicePacketMakeIdcard((byte) 0x03, (byte) 0x02,data, data_len[0], packet);
		return 0;
	}
	
	/**
	 * 	0x04 0x02：关闭蜂鸣器/LED模块
	 * 	@param packet			out		命令报文
	 * 	@param packet_len		out		命令报文长度
	 * 	@return 成功返回0，失败返回负数	
	 */
	public static int Pro_0402_Unpack(byte[] packet, int packet_len,byte[] type) {
		return (ProUnpack.Unpack0402(packet,packet_len,type));
	}
}
