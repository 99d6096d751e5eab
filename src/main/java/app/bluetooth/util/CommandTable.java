package app.bluetooth.util;

import reader.util.ReaderCommands;

/**
 * Command table of the MPay reader library: entries "payload;response;action;id". The payload is
 * the 1B-framed hex command; NDNN is the length and &lt;DATA&gt; the data put in by the sender.
 * BluetoothManager sends [7] ICC power on, [8] ICC power off and [9] ICC access; the other entries
 * are matched by action name only. Replies are parsed as in reader.util.ReaderCommands (same frame:
 * 1C, two length bytes, status, data, LRC).
 */
public class CommandTable {

	public static final String[] commands = {
			"<DATA>;;Debug;00",
			"1B00022521;1C00NNSW;GetVersion;01",
			"1B00022524;1C00NNSW;GetReaderSN;02",
			";1C0001001D;Beep;03",
			";1C0001001D;Cancel;04",
			";1CNDNNSW;GetDeviceInfo;05",
			"1B0002252B;1C00NNSW;DetectBattery;06",
			"1B00022536;1C00NNSW;ICCPowerOn;07",
			"1B00022537;1C00NNSW;ICCPowerOff;08",
			"1BNDNN2538<DATA>;1CNDNNSW;ICCAccess;09",
			"1BNDNN2520<DATA>;1C00NNSW;SetParameter;10",
			"1B0003252CTT;1C00NNSW;SetSleepTimer;11",
			";1C0001001D;LedControl;12",
			";1C0001001D;Sleep;13",
			"1BNDNN3514<DATA>;1CNDNNSW;SendCommand;14",
			"1B00022535;1C00NNSW;ICCStatus;15",
	};

	/** "code;message"; [4] is the time-out. */
	public static final String[] errorMessages = ReaderCommands.resultCodes;

	/** Status code of a reply frame (chars 6-7). */
	public static String responseCode(String frame) {
		return ReaderCommands.getStatusCode(frame);
	}

	/** Data of a reply frame, without header and LRC. */
	public static String extractData(String frame) {
		return ReaderCommands.extractData(frame);
	}

	/** Data of a reply frame with its trailing LRC, as received. */
	public static String extractRawData(String frame) {
		return frame.substring(8);
	}

	public static String errorMessage(String frame) {
		return ReaderCommands.getResultMessage(frame);
	}

	public static String defaultErrorMessage() {
		return ReaderCommands.getDataLengthError();
	}
}
