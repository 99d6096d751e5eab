/*
 * Wraps outgoing payloads into encrypted, MACed frames and checks and decrypts responses, using
 * one key string and a 16-byte sequence counter. buildFrame and parseResponse each mix the counter
 * into the MAC and advance it only on success. Both sides must therefore process frames in the
 * same order, or the MACs stop matching. A shared instance is created on the first getInstance
 * call.
 */
package com.g.a.session;

import com.ixreno.tsp.CardTransport;
import com.g.a.crypto.TripleDes;
import com.g.a.model.ReaderInfo;
import com.g.a.model.ServiceUuids;
import com.g.hexutil.HexLog;

/*
 * secure channel class .
 * Session management, mac and encryption
 */
public class SecureChannel implements ServiceUuids {

	private static SecureChannel instance = null;
	
	public CardTransport transport = null;
	
	public ReaderInfo deviceInfo = null;
	
	private String certificateHex = "30820248A00302010202051000856957300D06092A864886F70D0101050500301B310B300906035504061302434E310C300A060355040A1303424F43301E170D3134303831313033303533335A170D3139303831313033303533335A3061310B300906035504061302636E31153013060355040A130C434643412054455354204341310B3009060355040B1302484231133011060355040B130A435550205265616465723119301706035504030C10E68192E5AE9D5365727665723130323430819F300D06092A864886F70D010101050003818D00308189028181009F3612BC78987CFD91A06DBD7CF29F4E1544C02F83B3B2F7D8D3D53CA3BFCAE6F894B2EC612BD19350ADCA79A372EA089EC6F7BB3AB037EE0B369C53A54F909646041DF2A37C96FEC6BE25E9225F3904E1500DC5FB532FC088C859F14995E67BA8A5FD7BBA2B253E9CD6C8688A12F352F1A89A71571B7B8CB8AF2B0C35AAB11F0203010001A381E83081E5301F0603551D23041830168014CF709D61EB9D7C2EB8F7CB0240F7099DFE33748030480603551D200441303F303D060860811C86EF2A01013031302F06082B060105050702011623687474703A2F2F7777772E636663612E636F6D2E636E2F75732F75732D31342E68746D30370603551D1F0430302E302CA02AA0288626687474703A2F2F7563726C2E636663612E636F6D2E636E2F5253412F63726C3639352E63726C300B0603551D0F0404030203E8301D0603551D0E041604146A2CFB209ED5629AD02099E47D55AE601E32D63130130603551D25040C300A06082B06010505070302";

	private byte[] sessionKey = null;
	private byte[] receiveBuffer = new byte[1024];
	private byte[] challenge = null;

	private byte[] encryptedBuffer = new byte[128];
	private byte[] signatureBuffer = new byte[128];
	private byte[] hashBuffer = new byte[48];

	private byte[] publicKeyX = new byte[33];
	private byte[] publicKeyY = new byte[33];

	// frame sequence
	private byte[] sequenceCounter = new byte[16];

	// security key
    private String macKeyHex = "";

    private String keyModulusHex = "d2013f5abce6f3aa7696f382bccf6e1f9d4d62a8cd40c886b569723052ab5dd661ab2af935de2756ffd2444fa3bf82244a7ba3f3947167d2f31f7dfb88cd0d43";
    private String keyExponentHex = "c214e110a7babd633feb49bb51b0d1113b63c157b9b47c28732eb2d20e7c31885a8aeb23305a00cd8076ccbf8741b4d01480a6fffff068035f1c85920b8f00f5";
    private String keyPrimeHex = "0a2c834c3b1099476ddd5c48be2af273d7a4131e886b160be8a8061f2f321c26b1aea0335897bda22a5c9e70994742dfcd37f6366bbf9ebf0a86410d39906d8f";
    private String keyPrivateHex = "24204cd093d81fbea4bc404a3ce783d3085206403512127659125d38da7765a4f2ed9edd3af7d5e46ac03256886fc39f63e19ab45648c2a3b605921b60496b2d";
    private String keyCoefficientHex = "1a906652e112cebff7ab2a1f6ed632c88e43c7717a574bcfde794adc8ce11681cd4b28b4d0d16af70b251e765a6ee75ddca65f57eec2b49da241d881a2dbf7db";
	private String rsaModulusHex = "9F3612BC78987CFD91A06DBD7CF29F4E1544C02F83B3B2F7D8D3D53CA3BFCAE6F894B2EC612BD19350ADCA79A372EA089EC6F7BB3AB037EE0B369C53A54F909646041DF2A37C96FEC6BE25E9225F3904E1500DC5FB532FC088C859F14995E67BA8A5FD7BBA2B253E9CD6C8688A12F352F1A89A71571B7B8CB8AF2B0C35AAB11F";
	private String randomHex = "0151132A97DCBAFBE5DE6BC9EB649E48A9085E8686125062985A7822FE3FB1CFE33267A068D551F063F46BFE4189CBC1B27E76C207A4397230898D156C029271885F2D7F96D77C9B57C5071193227EF26FF7D07B1F913F466F83368CDB433E5930E3640877CB44A8989FDB6A53CCF3BFDC7AAC559FECA52CE70000CD9D4BE731";

	public SecureChannel() {
		transport = null;
		deviceInfo = null;
	}
	/**
	 * Lazily creates the shared instance. The constructor is public, so separately built objects
	 * keep their own counters.
	 */
	public static SecureChannel getInstance() {
		if (null == instance) {
			instance = new SecureChannel();
		}
		return instance;
	}
	public String buildFrame(String data) {
		// build frame: length(2) + data + padding
		StringBuffer frameBuf = new StringBuffer();
		// Payload byte count as four hex digits. For example, "0102" gives "0002", which is
		// encrypted together with the data.
		String hexLen = String.format("%04x", data.length() / 2);
		frameBuf.append(hexLen);
		frameBuf.append(data);
		// 3des encryption
		String encryptData = TripleDes.desCrypt(
				macKeyHex.substring(0, 32), frameBuf.toString(),
				true, true, false);
		
		// compute mac
		frameBuf.delete(0, frameBuf.length());
		frameBuf.append(HexLog.bytesToHexLower(sequenceCounter));
		frameBuf.append(encryptData);
		// The MAC covers the counter followed by the ciphertext and uses key characters 8 to 40,
		// which overlap the encryption key.
		String MacData = TripleDes.computeMac(
				macKeyHex.substring(8, 40), frameBuf.toString());
		
		frameBuf.delete(0, frameBuf.length());
		frameBuf.append("7F2B0000");	
		
		// A one-byte length of ciphertext plus MAC. For example, a 16-character ciphertext and a
		// 16-character MAC give 16 bytes, written as "10". A total over 255 returns null before
		// the counter moves.
		String value = String.format("%02x", (encryptData.length() + MacData.length()) / 2);
		if ((encryptData.length() + MacData.length()) / 2 > 255) {
			return null;
		}
		frameBuf.append(value);
		frameBuf.append(encryptData);
		frameBuf.append(MacData);
		value = frameBuf.toString();
		// Advances only after a frame is built, so the next frame gets a new counter value.
		advanceSequence();
		return value;
	}

    public String parseResponse(String strResp) {
    	int iRespSize = strResp.length();
    	
    	// At least 16 MAC characters plus the 4-character length prefix are needed.
    	if (iRespSize < 20) {
    		return null;
    	}
    	
    	// check mac
    	String mac = strResp.substring(iRespSize - 16, iRespSize);
    	StringBuffer macBuf = new StringBuffer();
    	macBuf.append(HexLog.bytesToHexLower(sequenceCounter));
    	macBuf.append(strResp.substring(0, iRespSize - 16));
    	String newMac = TripleDes.computeMac(macKeyHex.substring(8, 40), macBuf.toString());
    	
		if (!mac.equalsIgnoreCase(newMac)) {
			// A MAC mismatch returns null without advancing the counter, so the next response is
			// checked against the same value.
			return null;
		}
		
    	// decrypt data
    	String encData = strResp.substring(0, iRespSize - 16);
    	String decData = TripleDes.desCrypt(macKeyHex.substring(0, 32), encData, false, false, false);
    	advanceSequence();
    	// Drops the 2-byte length prefix. The trailing 0x80 marker has already been cut by
    	// desCrypt.
    	return decData.substring(4, decData.length());
    }

	/**
	 * Big-endian increment with carry: the last byte is bumped, and each byte that wraps to zero
	 * carries left. For example, ...00 FF becomes ...01 00, and all FF bytes become all zero.
	 */
	public  void advanceSequence() {
		int nIndex = 15;
		++sequenceCounter[nIndex];
		while (nIndex != 0 && 0 == sequenceCounter[nIndex]) {
			--nIndex;
			++sequenceCounter[nIndex];
		}
	}
}
