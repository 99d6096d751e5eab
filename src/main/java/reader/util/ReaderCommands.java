/*
 * Holds the reader's command and status tables and turns hex response strings into readable text,
 * with two hex characters per byte. The status code sits at characters 6-8 and the payload starts
 * at character 8. The lookup methods split table entries on ';' and return the message whose code
 * matches. They return an empty string when nothing matches and a fixed error text when the
 * response is too short. buildCardInfo splits card payload into PAN, holder name and expiry at
 * marker bytes.
 */
package reader.util;

import android.util.Log;

/**
 * Command definitions and response parsing for the card reader.
 *
 */
public class ReaderCommands {
    private static boolean debugEnabled = false;

    /**
     * Command table describing hex request, expected response, command name, and ID.
     */
    public static final String[] commandTable = {
            "<DATA>;;Debug;00", // DEBUG
            "1B00021011;1CNDNNSW;MagneticCardRead;01",// MAGNETIC_CARD_READ
            "1B00022519;1C00NNSW;GetSingularVersion;02",// GET_SINGULAR_VERSION
            "1BNDNN2520<DATA>;1C00NNSW;SetUseVersion;03",// SET_USE_VERSION
            "1B00022521;1C00NNSW;GetVersion;04", // GET_VERSION
            "1BNDNN2522<DATA>;1C00NNSW;SetBluetoothDeviceName;05",// SET_BT_DEVICE_NAME
            "1B00022524;1C00NNSW;GetReaderSN;06", // GET_READER_SN
            "1BNDNN2525<DATA>;1C00NNSW;SetReaderSN;07", // SET_READER_SN
            "1B0002252B;1C00NNSW;DetectBattery;08", // DETECT_BATTERY
            "1B0003252CTT;1C00NNSW;SetSleepTimer;09", // SET_SLEEP_TIMER
            "1B00022535;1C00NNSW;ICCStatus;10", // ICC_STATUS
            "1B00022536;1C00NNSW;ICCPowerOn;11", // ICC_POWER_ON
            "1B00022537;1C00NNSW;ICCPowerOff;12", // ICC_POWER_OFF
            "1BNDNN2538<DATA>;1CNDNNSW;ICCAccess;13", // ICC_ACCESS
            "1B00022540;1C00NNSW;GetCardInfo;14", // GET_CARD_INFO
            "1B00023511;1C00NNSW;PICCActivate;15", // PICC_ACTIVATE
            "1B00023512;1C0001001D;PICCDeactivate;16", // PICC_DEACTIVATE
            "1B00023513;1C00NNSW;PICCRate;17", // PICC_RATE
            "1BNDNN3514<DATA>;1CNDNNSW;PICCAccess;18", // PICC_ACCESS
            "1BNDNN3515<DATA>;1C0001001D;MifareAuth;19", // MIFARE_AUTH
            "1BNDNN3516<DATA>;1CNDNNSW;MifareReadBlock;20", // MIFARE_READ
            "1BNDNN3517<DATA>;1C0001001D;MifareWriteBlock;21", // MIFARE_WRITE
            "1BNDNN3518<DATA>;1C0001001D;MifareIncrement;22", // MIFARE_INCREASE
            "1BNDNN3519<DATA>;1C0001001D;MifareDecrement;23", // MIFARE_DECREASE
            "1B00032534II;1C0001001D;SetICCPort;24", // SET_ICC_PORT
    };

    /**
     * Each entry is a status code and its message separated by ';'. getCrcErrorMessage and the
     * short-response branch of getResultMessage read fixed indexes 3 and 1, so reordering the
     * first entries changes those messages.
     */
    public static final String[] resultCodes = {
            "00;PASS",
            "01;Command error",
            "02;Parameter error",
            "03;CRC error",
            "04;Time out",
            "05;Mag card not swipe",
            "06;Passwords not pressed",
            "0A;Next package",
            "0B;Re-send package",
            "0C;Entry sleep mode",
            "10;Magnetic data error",
            "11;Can't found RSA key",
            "12;Smart card removed",
            "13;Smart card power on error",
            "14;Smart card APDU error",
            "15;Smart card power off error",
            "16;Smart card type not support",
            "17;Card reader lock",
            "18;Non encrypt",
            "19;Encrypt mode error",
            "20;PSAM power on error",
            "21;PSAM operation error",
            "22;Cancel the transaction",
            "23;Data length error",
            "24;Data error",
            "A0;Please insert card or swipe",
            "A1;Swipe error ,please try again",
            "A2;Please entry pin",
            "A3;Please Use IC Card",
            "A4;Demote IC Card Transaction",
            "A5;Read IC Card"

    };

    /**
     * A data length error is returned when a response is too short to hold the status byte.
     */
    public static final String[] cardInsertStatus = {
            "00;Card not insert",
            "01;Card inserted"
    };

    /**
     * A data length error is returned when a response is too short to hold the level byte.
     */
    public static final String[] batteryLevels = {
            "00;Empty",
            "01;1/3",
            "02;2/3",
            "03;Full",
            "04;Clear ",
            "05;Charging",
    };

    /**
     * Logs at error level on every call, then returns the message of the fourth entry, CRC error.
     */
    public static String getCrcErrorMessage() {
        Log.e("Commands", "CRC Error!!!!");
        return resultCodes[3].split(";")[1];
    }

    public static String getBatteryStatus(String response) {
        try {
            // Characters 8-10 are the first payload byte; for "1C0003000302" this is "03", which
            // maps to Full, and an unlisted code returns an empty string.
            String statusCode = response.substring(8, 10).toUpperCase().trim();
            for (int i = 0; i < batteryLevels.length; i++) {
                String[] status = batteryLevels[i].split(";");
                if (status[0].equals(statusCode)) {
                    return status[1];
                }
            }
            return "";
        } catch (IndexOutOfBoundsException e) {
            // Fewer than 10 chars reports a data length error.
            return getDataLengthError();
        }

    }

    /**
     * Format bytes as hex groups of four; the result is not used.
     */
    public static void logBytes(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, followed by a comma after every fourth byte
        // and a space otherwise; bytes 1B 00 02 10 11 give "1b 00 02 10,11 ".
        StringBuffer log = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            log.append(String.format("%02x", bytes[i]));
            if ((i + 1) % 4 == 0) {
                log.append(",");
            } else {
                log.append(" ");
            }
        }
    }

    public static String getDataLengthError() {
        return "Data length error";
    }

    public static String extractData(String response) {
        // Drops the four header bytes and the trailing byte that HexUtils.verifyLrc treats as the
        // checksum. A 10-character response gives an empty string, and anything shorter makes
        // substring throw.
        return response.substring(8, response.length() - 2);
    }

    public static String getCardInsertStatus(String response) {
        try {
            // Matches the first payload byte against cardInsertStatus; any code other than 00 or
            // 01 returns an empty string.
            String statusCode = response.substring(8, 10).toUpperCase().trim();
            for (int i = 0; i < cardInsertStatus.length; i++) {
                String[] status = cardInsertStatus[i].split(";");
                if (status[0].equals(statusCode)) {
                    return status[1];
                }
            }
            return "";
        } catch (IndexOutOfBoundsException e) {
            // A response under 10 chars reports a data length error.
            return getDataLengthError();
        }
    }

    public static String getStatusCode(String response) {
        // Unlike getResultMessage, this does not catch a response shorter than 8 characters, so
        // the substring exception reaches the caller.
        return response.substring(6, 8).toUpperCase().trim();
    }

    public static String getResultMessage(String response) {
        try {
            // For "1C00020041" the fourth byte is "00", which returns PASS; "0A" returns Next
            // package, the same code HexUtils.isNextPackage checks.
            String statusCode = response.substring(6, 8).toUpperCase().trim();
            for (int i = 0; i < resultCodes.length; i++) {
                String[] status = resultCodes[i].split(";");
                if (status[0].equals(statusCode)) {
                    return status[1];
                }
            }

            return "";
        } catch (IndexOutOfBoundsException e) {
            // A response too short for the status byte reports Command error, not the data length
            // error the other lookups return.
            return resultCodes[1].split(";")[1];
        }
    }

    /**
     * Parse raw card data into the raw data, PAN, holder name and expiry date.
     *
     */
    public static String[] buildCardInfo(String msgData) {

        String hexData = msgData;
        String[] info = new String[4];
        info[0] = hexData;

        // If B1 or C1 is missing, or the markers are out of order, a substring call below throws
        // StringIndexOutOfBoundsException.
        int _A1 = hexData.lastIndexOf("A1");
        int _B1 = hexData.lastIndexOf("B1");
        int _C1 = hexData.lastIndexOf("C1");

        // "A134313131B15858C132353132" yields PAN 4111, name XX and expiry 2512; hexToAscii turns
        // a field with an odd number of hex digits into an empty string.
        String cardNo = HexUtils.hexToAscii(hexData.substring(_A1 + 2, _B1));
        String name = HexUtils.hexToAscii(hexData.substring(_B1 + 2, _C1));
        String exp = HexUtils.hexToAscii(hexData.substring(_C1 + 2, hexData.length()));

        int _cardLen;
        if (cardNo.equals("")) {
            info[1] = "NO PAN";
            _cardLen = 0;
        } else {
            _cardLen = cardNo.length();
        }
        // An empty PAN sets _cardLen to 0, so this branch replaces the earlier NO PAN text with
        // the length-error message.
        if (_cardLen <= 0)
            info[1] = "PAN Length : Length Error";
        else
            info[1] = cardNo;

        if (name.equals(""))
            info[2] = "NO Holder Name";
        else
            info[2] = name;

        // A non-empty expiry is split after its first two characters, so 2512 becomes 25/12; a
        // one-character expiry makes substring(0, 2) throw.
        if (exp.equals(""))
            info[3] = "NO Expired Date";
        else
            info[3] = exp.substring(0, 2) + "/"
                    + exp.substring(2, exp.length());
        // Index 0 keeps the unparsed input, and indexes 1 to 3 hold the PAN, holder name and
        // expiry text or their placeholder messages.
        return info;
    }
}
