package core.chat.utils;

/**
 * Stand-in for the chat SDK's text helper: hides the middle four digits of a phone number.
 */
public class ABRegularExpressionUtil {
    public static String getPhoneHide(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
