/*
 * Routes reader operations by the reader's iType, and only type 2 does any work, through a
 * BleTspClient held in transport. initialize must run before connect, send or transmitApdu,
 * because those three use transport without a null check. send wraps a hex command in a
 * length-prefixed frame. transmitApdu sends one fixed command and copies the payload of the reply
 * into the caller's buffer. lastResult holds the outcome of the most recent connect, send or
 * disconnect.
 */
package com.ixreno.tsp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.g.hexutil.HexDecoder;
import com.g.a.log.Logger;
import com.g.a.model.DataRecord;
import com.g.a.model.ReaderInfo;
import com.g.a.model.ServiceUuids;

public class CardTransport implements ServiceUuids  {
	
	/**
	 * The class name comes from a new exception's stack trace, so logTag becomes
	 * "<com.ixreno.tsp.CardTransport>".
	 */
	private static String className = new Exception().getStackTrace()[0].getClassName();
	private static String logTag = "<" + className + ">";
	/**
	 * Stays -1 until connect, send or disconnect assigns it, so a call for an unhandled type
	 * returns the earlier value.
	 */
	public int lastResult = -1;
	public BleTspClient transport = null;

	
	/**
	 * Returns true only for iType 2, and reuses an existing client, so repeated calls create just
	 * one BleTspClient.
	 */
	public boolean initialize(ReaderInfo dev, int timeout, Context context, Handler handler) {
		boolean initialized = false;

		switch (dev.iType) {
		case 2:
			if (transport == null) {
				transport = new BleTspClient(context, handler);

				if (transport == null)
					return initialized;

			}
			initialized = true;
			break;
		}
		return initialized;
	}
	
	
	/**
	 * Needs an array of at least four non-null entries; index 3 gets type 2, the only type the
	 * other methods handle.
	 */
	public int configure(ReaderInfo[] devs) {
		devs[0].iType = 256;
		devs[0].bValid = true;

		devs[1].iType = 1;
		devs[1].bValid = true;

		devs[2].iType = 131072;
		devs[2].bValid = true;

		devs[3].iType = 2;
		devs[3].bValid = true;

		return 0;
	}

	public int connect(ReaderInfo ReaderInfo) {
		switch (ReaderInfo.iType) {
		case 2:
			lastResult = transport.connect(ReaderInfo);
			break;
		}
		return lastResult;
	}
	
	/**
	 * Example: szCmd "00A4" has 4 hex digits, so 2 bytes, and the frame sent is "7E16000002"
	 * followed by "00A4"; an odd digit count is rounded down.
	 */
	public int send(ReaderInfo Reader, boolean path, String szCmd, DataRecord pDataRcd, int fTimeCtrl) {
		switch (Reader.iType) {
		case 2:
			// frame header followed by the command length in bytes
			String sCmd = String.format("7E160000%02x%s", szCmd.length()/2, szCmd);

			lastResult = transport.transceive(Reader, path, sCmd, pDataRcd, fTimeCtrl);

		default:
			break;
		}
		return lastResult;
	}
	
    public int transmitApdu(ReaderInfo Reader, byte[] pbSendBuffer) {
       
        int           lResponse = 0 ;
		DataRecord	 pDataRcd = new DataRecord();
		
        switch(Reader.iType)
		{
        case 2:
			// A fixed command with a 1500 timeout; on success the reply arrives as a hex string in
			// pDataRcd.
			lResponse = transport.transceive(Reader, false,"7E100001"+"00", pDataRcd, 1500);
			if (lResponse != 0)
			{
                Log.e(logTag, "TSP_Apdu err" + lResponse);
				break;
			} 

			// byte 1 holds the payload length, the payload starts at byte 2
			String sData = pDataRcd.formatRecord(pDataRcd);
 			byte[] byadata = new byte[sData.length()/2];
			HexDecoder.decodeHexInto(sData, byadata);
			// Example: reply bytes 7E 03 AA BB CC give payloadLen 3, and AA BB CC are copied; a
			// reply under 2 bytes, or a length beyond the reply or the buffer, returns -1.
			int payloadLen = byadata.length >= 2 ? (byadata[1] & 0xff) : -1;
			if (payloadLen < 0 || payloadLen > byadata.length - 2
					|| pbSendBuffer == null || payloadLen > pbSendBuffer.length)
			{
				Log.e(logTag, "TSP_Apdu invalid response length");
				lResponse = -1;
				break;
			}
			byte[] pOut = new byte[payloadLen];
 
			System.arraycopy(byadata, 2, pbSendBuffer, 0, payloadLen);
		    break;
        }
        
		return lResponse;
	}
	
	/**
	 * lastResult is reset to 0, so unhandled types or a missing client report success.
	 */
	public int disconnect(ReaderInfo ReaderInfo) {
		Logger.debug("sss", "" + "-------- dev.iType = " + ReaderInfo.iType );
		
		lastResult = 0;
		switch (ReaderInfo.iType) {
		case 2:
			if(transport != null) {
				lastResult = transport.disconnect(ReaderInfo);
			}
			break;
		}
		return lastResult;
	}
	
	
}
