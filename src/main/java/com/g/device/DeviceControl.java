package com.g.device;

/**
 * A SIM writer reached over Bluetooth. The int results are 0 on success, otherwise an error code
 * (-536870911 connect failed, -536870910 no card, ...).
 */
public interface DeviceControl {
	/** Connects to the writer with this Bluetooth address. */
	boolean connect(String deviceMacAddress);

	void disconnect();

	/** Reads the card serial (type 1: EF 2F02) into abInfo (10 bytes). */
	int readCardByType(int iType, byte abInfo[]);

	/** Reads the card's ICCID (EF 2FE2) into abInfo (10 bytes). */
	int readCard(byte abInfo[]);

	/** Writes the issue data; dataBuffer (5 bytes) takes the card's status. */
	int writeCard(String data, byte[] dataBuffer);
}
