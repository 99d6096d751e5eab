package util;

/**
 * Groups a phone number 3-4-4 for display: "13800000000" becomes "138 0000 0000".
 */
public class PhoneNumberFormatter {

    /**
     * Spaces in the input are dropped first. Three digits or fewer stay as they are; a null gives
     * an empty string.
     */
    public static String format(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll(" ", "");
        if (digits.length() <= 3) {
            return digits;
        } else if (digits.length() <= 7) {
            return digits.substring(0, 3) + " " + digits.substring(3);
        } else {
            return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
        }
    }

    public static String formatPhoneNumber(String phone) {
        return format(phone);
    }
}
