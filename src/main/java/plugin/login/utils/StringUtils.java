/*
 * Validates form input with regular expressions and reports the outcome as toasts through
 * UIUtils.showDefault. checkRegexNew shows its message on a match or a mismatch depending on two
 * flags. checkPassword applies a fixed password rule.
 */
package plugin.login.utils;

import android.content.Context;
import android.widget.EditText;

public class StringUtils {

    /**
     * Reads the field's current text and delegates to the String overload.
     */
    public static boolean checkRegexNew(Context context, String regex, EditText editText, String msg, boolean matchShow, boolean notMatchShow) {
        String value = editText.getText().toString();
        return checkRegexNew(context, regex, value, msg, matchShow, notMatchShow);
    }

    public static boolean checkRegexNew(Context context, String regex, String value, String msg, boolean matchShow, boolean notMatchShow) {
        boolean result = false;
        try {
            // String.matches must match the whole value. An invalid regex or a null value throws,
            // and the catch treats that as a mismatch returning false.
            boolean flag = value.matches(regex);
            if (flag) {
                if (matchShow) {
                    UIUtils.showDefault(context, msg);
                }
                result = true;
            } else if (notMatchShow) {
                UIUtils.showDefault(context, msg);
            }
        } catch (Exception e) {
            if (notMatchShow) {
                UIUtils.showDefault(context, msg);
            }
        }
        return result;
    }

    /**
     * 密码为6至20位的数字和字母，不能全为数字或全为同一大小写的字母
     */
    public static boolean checkPassword(Context context, EditText editText) {
        String text = editText.getText().toString();
        // "abc123" and "AbcDef" pass. "123456", "ABCDEF" and "abcdef" fail, being all digits or
        // single-case letters.
        boolean check = text.matches("[0-9a-zA-Z]{6,20}") && !text.matches("[0-9]{6,20}") && !text.matches("[A-Z]{6,20}") && !text.matches("[a-z]{6,20}");
        if (!check) {
            UIUtils.showDefault(context, "密码必须由6位或6位以上的数字和字母组合");
        }
        return check;
    }

}
