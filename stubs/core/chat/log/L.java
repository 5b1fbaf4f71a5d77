package core.chat.log;

import android.util.Log;

/**
 * Stand-in for the chat SDK's logger: writes to Android's log.
 */
public class L {
    private static final String TAG = "L";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
