package util;

/**
 * Birth dates as the card readers give them ("19900101", "1990 01 01", "1990年01月01日").
 */
public class DateUtil {

    /**
     * The eight digits only: "19900101".
     */
    public static String format(String birth) {
        return birth == null ? "" : birth.replaceAll("\\D", "");
    }

    /**
     * "1990-01-01"; input with fewer than eight digits comes back as its digits.
     */
    public static String formatDate(String birth) {
        String digits = format(birth);
        if (digits.length() < 8) {
            return digits;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }
}
