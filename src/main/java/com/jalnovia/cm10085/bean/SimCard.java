package com.jalnovia.cm10085.bean;

import java.io.Serializable;

/**
 * The SIM data the server returns for a blank card (the "bean" of the card-info call, also passed
 * between the write screens as JSON in the extra "simCard").
 */
public class SimCard implements Serializable {
	private String iccid; // ICCID of the card to write
	private String imsi; // IMSI
	private String ki; // Ki
	private String pin1; // PIN1
	private String pin2; // PIN2
	private String puk1; // PUK1
	private String puk2; // PUK2
	private String writeCardData; // hex data written to the blank card by the writer
	private String writeFirst; // "1": write the card before the account is opened

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getKi() {
		return ki;
	}

	public void setKi(String ki) {
		this.ki = ki;
	}

	public String getPin1() {
		return pin1;
	}

	public void setPin1(String pin1) {
		this.pin1 = pin1;
	}

	public String getPin2() {
		return pin2;
	}

	public void setPin2(String pin2) {
		this.pin2 = pin2;
	}

	public String getPuk1() {
		return puk1;
	}

	public void setPuk1(String puk1) {
		this.puk1 = puk1;
	}

	public String getPuk2() {
		return puk2;
	}

	public void setPuk2(String puk2) {
		this.puk2 = puk2;
	}

	public String getWriteCardData() {
		return writeCardData;
	}

	public void setWriteCardData(String writeCardData) {
		this.writeCardData = writeCardData;
	}

	public String getWriteFirst() {
		return writeFirst;
	}

	public void setWriteFirst(String writeFirst) {
		this.writeFirst = writeFirst;
	}
}
