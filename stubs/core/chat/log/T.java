package core.chat.log;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the chat SDK's toast helper.
 */
public class T {
    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
