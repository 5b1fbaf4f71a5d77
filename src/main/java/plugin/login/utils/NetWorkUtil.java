/*
 * Reports whether a network is connected, by delegating to XQNetWorkUtil.
 */
package plugin.login.utils;

import android.content.Context;

import core.chat.utils.netstate.XQNetWorkUtil;

public class NetWorkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return XQNetWorkUtil.isNetworkConnected(context);
    }
}
