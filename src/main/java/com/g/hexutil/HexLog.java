/*
 * Static helpers that convert between byte arrays and hex strings in upper or lower case. They
 * also strip spaces from command strings and read a packet's last two bytes as a number. appendLog
 * adds labelled hex lines to a file in a "log" directory on external storage, and readTrailerValue
 * combines copyBytes and bytesToHexUpper and logs through appendLog when the packet length is 128.
 */
package com.g.hexutil;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class HexLog {
	
	static File logDirectory = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"log");
	public static String logFileName = "android.txt";
	/**
	 * Converts the first iLen bytes, each as two digits. Any exception, such as iLen greater than
	 * data.length, returns null instead of a partial string. For example, {0x0a, 0xff}, 2 gives
	 * "0AFF".
	 */
	public static String bytesToHexUpperPrefix(byte[] data,int iLen){ //16进制打印
		   String retStr = "";
		   try{
		   for(int i = 0; i < iLen; i++)
		     if((data[i] & 0xf0) == 0)
		       retStr = (new StringBuilder(String.valueOf(retStr))).append('0').append(Integer.toHexString((short)(data[i] & 0xff))).toString();
		     else
		       retStr = (new StringBuilder(String.valueOf(retStr))).append(Integer.toHexString((short)(data[i] & 0xff))).toString();

		   retStr = retStr.toUpperCase(Locale.US);
		   } catch (Exception e) {
               e.printStackTrace();
               retStr = null;
           }
		   return retStr;
		}
	/**
	 * Removes spaces, line separators and tabs first. Empty input returns null, and odd input gets
	 * an F, so "ABC" becomes {0xAB, 0xCF}. A non-hex pair stops parsing, and the array returns
	 * with the remaining bytes left at 0.
	 */
	public static byte[] hexToBytes(String sourceStr){ //字符串转成16进制
		 String sp = System.getProperty("line.separator");
		 
		 sourceStr = sourceStr.replaceAll(" ", "");
		 sourceStr = sourceStr.replaceAll(sp, "");
		 sourceStr = sourceStr.replaceAll("\n", "");
		 sourceStr = sourceStr.replaceAll("\t", "");
		
		 byte baKeyword[]=null;  //if sourceStr=="",return null
		 if(sourceStr.length() == 0)
			 return baKeyword;
		 
	     if (sourceStr.length() % 2 != 0){
	    	 sourceStr+="F";//不足偶数，补F
	     }
	     
	     byte[] retData=new byte[sourceStr.length()/2];
	     for(int i=0;i<sourceStr.length();i+=2){
	    	 String strTemp = sourceStr.substring(i, i + 2);
	    	 try {
	    		 if (strTemp.equalsIgnoreCase(null)||strTemp.equalsIgnoreCase(""))
	    			 return retData; 
	    		 
		    	 int iData = Integer.parseInt(strTemp, 16);
		    	 retData[i/2] = (byte) (iData & 0xff);
	    	 }catch (Exception e) {
	             e.printStackTrace();
	             return retData;
	         }
	     }
	     return retData;
	 }
	/**
	 * Each byte gives exactly two uppercase digits, so the output is twice the array length.
	 */
	public static String bytesToHexUpper(byte[] bytSrc){  //字节数组转成大写16进制字符串
		StringBuffer result = new StringBuffer();
		
		String base = "";
		int i;
		for (i=0;i<bytSrc.length;i++) 
		{
			String theValue = Integer.toHexString(bytSrc[i] & 0xFF);
			if (theValue.length()==1) 
			{
		      theValue = '0' + theValue;
			}
			base += theValue;
		}
		base = base.toUpperCase();
		
		result.append(base);

		return result.toString().toUpperCase();
		}
	public static String intToHex(int value){ //int型转换成hex型，补高字节
			// Values 0 to 15 get a leading zero, so 10 gives "0a"; output is lowercase.
			if (value>=0 && value<=15){
				return "0"+Integer.toHexString(value);			
			}
			return Integer.toHexString(value);
		}
	
	/**
	 * Pads odd length with F ("1" gives {0x1F}) but does not strip whitespace, so a space makes
	 * Integer.parseInt throw.
	 */
	public static byte[] hexToBytesPadded(String hex) {
		
	     if (hex.length() % 2 != 0){
	    	 hex+="F";
	     }
	     byte[] data = new byte[hex.length() / 2];
	     StringBuffer b = new StringBuffer(2);
	     
	     for (int i = 0, j = 0; i < hex.length(); ++i, ++j ) {
	    	 b.insert(0, hex.charAt(i));
	    	 ++i;
	    	 
	    	 b.insert(1, hex.charAt(i));
	    	 data[j] = (byte) Integer.parseInt(b.toString(), 16);
	    	 b.delete(0, 2); 
	     }
	     return data;
	 }
	/**
	 * An empty array gives "", and each byte gives two lowercase digits.
	 */
	public static String bytesToHexLower(byte[] data)  //字节数组转成小写16进制字符串
	{
		String retStr = "";

		
		if (data.length != 0) {
			for (int i = 0; i < data.length; i++) {

				String theValue = Integer
						.toString(data[i] & 0xFF, 16);
				if (theValue.length() != 2) {
					retStr += "0" + theValue;
				} else {
					retStr += theValue;
				}
			}
		}
		return retStr;

	}
	/**
	 * Converts only the first iLen bytes. An empty array or iLen 0 gives "". BluetoothCardReader
	 * passes DataRecord.offset here as the response length.
	 */
	public static String bytesToHexLowerPrefix(byte[] data, int iLen)  //前iLen个字节转成小写16进制字符串
	{
		String retStr = "";

		if (data.length != 0&&iLen!=0) {
			for (int i = 0; i < iLen; i++) {

				String theValue = Integer.toString(data[i] & 0xFF, 16);
				if (theValue.length() != 2) {
					retStr += "0" + theValue;
				} else {
					retStr += theValue;
				}
			}
		}
		return retStr;

	}	
	public static void copyBytes(byte[] dest, byte[] src, int dest_offset,int src_offset, int len) {
		for (int i = 0; i < len; i++)
			dest[dest_offset + i] = src[src_offset + i];
	}
	/**
	 * Reads bytes PacketLen-2 and PacketLen-1 as a big-endian unsigned value, so ...90 00 gives
	 * 36864. A PacketLen below 2 throws.
	 */
	public static int readTrailerValue(byte[] DataPacket, int PacketLen) {
		byte rawData[] = new byte[2];
		copyBytes(rawData, DataPacket, 0, PacketLen - 2, 2);
		String value = HexLog.bytesToHexUpper(rawData);
		if (PacketLen == 128)
			HexLog.appendLog("b", rawData);
		return Integer.parseInt(value, 16);
	}
	/**
	 * Trims, then removes every inner space while keeping other characters, so " 00 A4 " gives
	 * "00A4".
	 */
	public static String stripSpaces(String command) {
		String bytData2 = command.trim();
		String bytData3 = "";
		for (int k = 0; k < bytData2.length(); k++) {
			if (bytData2.charAt(k) != ' ')
				bytData3 += bytData2.charAt(k);
		}
		return bytData3;
	}
	/**
	 * mkdir creates only the last directory level. Each call appends a newline, the label, a
	 * newline and the hex string. Exceptions are printed, not thrown.
	 */
	public static void appendLog(String a, byte[] b ){
	    String c = HexLog.bytesToHexUpper(b);
		
	    if(!logDirectory.exists())//如果不存在，就创建一个
			logDirectory.mkdir(); 
        FileOutputStream fos = null;
        
        File file=new File(logDirectory, logFileName);
        try {
           fos = new FileOutputStream(file,true);
           
           //显示一个字符串，一个换行，一个十六进制字符串
           String str = "\n";
           fos.write(str.getBytes());
           
           str = a;
           fos.write(str.getBytes()); 
           
           str = "\n";
           fos.write(str.getBytes()); 
           
           str = c;
           fos.write(str.getBytes());
           
           fos.close();
        }catch (Exception e) {
              e.printStackTrace();
        } finally {
              if (fos != null) {
                  try {
                      fos.close();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
        }
	}
}
