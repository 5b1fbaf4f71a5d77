package core.chat.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stand-in for the host's saved login, kept in the host's shared preferences.
 */
public class LoginControl {
    public static final String PREFS = "host_login";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserName() {
        return get("username");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(get("token"));
    }

    public static void saveUserName(String userName) {
        put("username", userName);
    }

    public static void saveUserPassword(String password) {
        put("password", password);
    }

    public static void saveUserid(String userId) {
        put("userid", userId);
    }

    public static void saveToken(String token) {
        put("token", token);
    }

    public static void saveUserPswScore(String score) {
        put("pswscore", score);
    }

    private static String get(String key) {
        return prefs == null ? null : prefs.getString(key, null);
    }

    private static void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
