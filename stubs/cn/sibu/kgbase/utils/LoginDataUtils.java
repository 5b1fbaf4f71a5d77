package cn.sibu.kgbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sibu.kgbase.event.LoadingCheckWheaterCodeEvent;
import core.chat.control.LoginControl;

/**
 * Stand-in for the base library's saved login: reads the token and uid that the host saved.
 */
public class LoginDataUtils {
    public static LoadingCheckWheaterCodeEvent getUserInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LoginControl.PREFS, Context.MODE_PRIVATE);
        LoadingCheckWheaterCodeEvent event = new LoadingCheckWheaterCodeEvent();
        event.token = prefs.getString("token", null);
        event.uid = prefs.getString("userid", null);
        return event;
    }
}
