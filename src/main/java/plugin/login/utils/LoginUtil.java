/*
 * Handles the result of a login request. On response code "0" it saves the mobile number,
 * password, user id, token and password score through LoginControl, and sets the real name and
 * mobile number on contact "0". It then schedules a chat-service sign-in, calls removeAll on the
 * ActivityManager, posts a ResultEvent carrying the static key, and finishes the calling screen.
 * Other codes and a missing response only show toasts. setKey must run before a successful result
 * is handled, because the posted event carries whatever key is stored at that moment.
 */
package plugin.login.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.sibu.kgbase.event.ResultEvent;

import com.umeng.analytics.MobclickAgent;

import core.chat.api.SixinChatAPI;
import core.chat.api.message.SixinContact;
import core.chat.control.LoginControl;
import core.chat.log.T;
import core.chat.utils.ABRegularExpressionUtil;

import de.greenrobot.event.EventBus;

import plugin.login.event.KGLoginEvent;

/**
 * Description:<br>
 * 登录工具类
 */
public class LoginUtil {
    /**
     * Shared by all callers; stays null until setKey is called.
     */
    private static String key;

    public static void setKey(String key) {
        LoginUtil.key = key;
    }

    public static String getKey() {
        return key;
    }

    /**
     * On the success path the context is cast to Activity, so it must be an Activity there. Error
     * paths only need a Context for toasts.
     */
    public static void dealLoginEvent(KGLoginEvent events, Context context, String mobile, String password) {
        //统一收起loading框
        UIUtils.hideDialogForLoading();
        if (events != null && events.quickBaseResponse != null) {
            if (events.quickBaseResponse.code.equals("0")) {
                T.s(context, "登录成功");
                //保存非敏感数据
                LoginControl.saveUserName(mobile);
                //保存敏感数据
                LoginControl.saveUserPassword(password);
                LoginControl.saveUserid(events.quickBaseResponse.bid);
                LoginControl.saveToken(events.quickBaseResponse.token);
                LoginControl.saveUserPswScore(events.quickBaseResponse.password);

                SixinContact contact = SixinChatAPI.getInstance().getSixinContact("0");
                contact.setRealName(events.quickBaseResponse.realName);
                // The chat user id is the bid with a fixed prefix; for example, bid 123 gives
                // "KuaiGou123".
                final String chatUserId = "KuaiGou" + events.quickBaseResponse.bid;
                final SixinContact myContact = SixinChatAPI.getInstance().getSixinContact("0");
                myContact.setMobileNumber(mobile);
                //延时登录聊天服务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Signs in with the masked form of the saved mobile number as the display
                        // value.
                        SixinChatAPI.getInstance().login(chatUserId, ABRegularExpressionUtil.getPhoneHide(LoginControl.getUserName()));
                        MobclickAgent.onProfileSignIn("kg", LoginControl.getUserName());
                    }
                }, 500);
                ActivityManager.getInstance().removeAll();
                // The event pairs the stored key with the success code "0".
                ResultEvent resultEvent = new ResultEvent(key, events.quickBaseResponse.code);
                EventBus.getDefault().post(resultEvent);
                ((Activity) context).finish();
            } else if ("903".equals(events.quickBaseResponse.code)) {
                // Code 903 gets a fixed wrong phone-or-password message instead of the server
                // description.
                Toast.makeText(context, "手机号或密码填写不正确！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, events.quickBaseResponse.desc, Toast.LENGTH_LONG).show();
            }
        } else {
            // A null event or null response is treated as a network failure.
            Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }
}
