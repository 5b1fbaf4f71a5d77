/*
 * Sends the login, registration, verification-code and password-recovery requests as form POSTs
 * through one shared static AsyncHttpClient, building each URL by appending a relative path to the
 * KgHttp.getKuaigouAPI() base. Before each post, checkClient puts a User-Agent header built by
 * getUserAgentDate on the client. Results never come back as return values: each handler parses
 * the response body with fastjson into that request's event class and publishes it with
 * EventBus.postSticky. Parse errors, HTTP failures and (in every method except kgfindPassword) a
 * missing connection each publish a newly constructed, unparsed instance of the same event class,
 * so a subscriber gets an event of its type on each of those paths. Because the events are sticky,
 * a subscriber that registers after the call still receives the latest one.
 */
package plugin.login.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import cn.sibu.kgbase.KgHttp;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import core.chat.log.L;
import core.chat.utils.netstate.XQNetWorkUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import plugin.login.event.KGCheckVerificationCodeEvent;
import plugin.login.event.KGFindPasswordEvent;
import plugin.login.event.KGForgetPasswordEvent;
import plugin.login.event.KGLoginEvent;
import plugin.login.event.KGNewUserRegistEvent;
import plugin.login.event.KGResendVertiCodeEvent;
import plugin.login.event.KGSendVerificationCodeEvent;

/**
 * All fields are static and the instance holds no state of its own, so the singleton and direct
 * static calls share the same client and URLs.
 */
public class FastShoppingHttp {

    /**
     * Shared by every request, so a header added by checkClient for one call stays on the client
     * for the ones after it.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    static FastShoppingHttp fastShoppingHttp = null;

    /**
     * The trailing %s is the slot for a relative path: String.format(httpUrl, "quick/user/login")
     * yields the base followed by quick/user/login.
     */
    private static String httpUrl = KgHttp.getKuaigouAPI() + "%s";
    /**
     * The relative paths below are each passed to String.format(httpUrl, ...) by exactly one
     * request method.
     */
    private static String login_store = "quick/user/login";//登录
    private static String sendidentify_store = "quick/user/sendIdentifyCode";//发送验证码(忘记密码)
    private static String checkidenty_store = "quick/user/checkIdentifyCode";//校验验证码(忘记密码)
    private static String findpsw_store = "quick/user/findPassword";//找回密码
    private static String checkcode_store = "quick/user/checkCode";//校验验证码
    private static String sendcode_store = "quick/user/sendCode";//发送验证码(注册)
    private static String regist_store = "quick/user/regist";//新用户注册
    /**
     * Public and not final, so callers can change it; getwebUrl reads the current value on each
     * call.
     */
    public static String protocol_loading = "public/user/regprotocol";//注册协议

    /**
     * Computed once at class initialisation from the value protocol_loading has then; later
     * changes to protocol_loading do not reach this field.
     */
    public static String register_protocol_loading = String.format(httpUrl, protocol_loading);//注册协议


    /**
     * Reads the display size through the window service, so any context will do.
     */
    public static String getUserAgentDate(Context mContext) {

        PackageManager pm = mContext.getPackageManager();
        // Stays null if the package lookup fails, and the concatenation then writes the text
        // "null" into the User-Agent.
        String verName = null;
        try {
            PackageInfo packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            verName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A fixed literal that is sent as the second version segment, after the installed
        // versionName.
        String app_version_code = "1.1.1";
        //获取手机型号
        String phoneType = Build.MODEL;
        //android版本号
        String osVersion = Build.VERSION.RELEASE;
        WindowManager manage = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manage.getDefaultDisplay();
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();

        // With versionName 2.0, model X1, Android release 9 and a 1080 by 1920 display, this
        // yields sibu/2.0/1.1.1(X1;9;1080*1920).
        String userAgent = "sibu"
                + "/"
                + verName
                + "/"
                + app_version_code
                + "("
                + phoneType
                + ";"
                + osVersion
                + ";"
                + screenWidth
                + "*"
                + screenHeight
                + ")";

        return userAgent;
    }


    /**
     * Package-private, so code outside this package gets the instance only through getInstance.
     */
    FastShoppingHttp() {

    }

    /**
     * 请求单例
     */
    public synchronized static FastShoppingHttp getInstance() {
        // Created lazily on first call; synchronized keeps two threads from each building an
        // instance.
        if (fastShoppingHttp == null) {
            fastShoppingHttp = new FastShoppingHttp();
        }
        return fastShoppingHttp;
    }

    /**
     * Rebuilds the URL from the current protocol_loading instead of returning the static
     * register_protocol_loading, so a changed path is picked up.
     */
    public String getwebUrl() {
        String register_protocol_loading;
        register_protocol_loading = String.format(httpUrl, protocol_loading);//注册协议
        L.e(this.getClass().getName(), "网页注册界面uri=" + register_protocol_loading);
        return register_protocol_loading;
    }

    /**
     * Posts mobile and newpassword and answers with a KGFindPasswordEvent; unlike the other
     * request methods it has no connectivity check and goes straight to the post.
     */
    public void kgfindPassword(final String mobile, final String newpassword, final Context context) {

        RequestParams params = new RequestParams();
        String uri = String.format(httpUrl, findpsw_store);
        params.add("mobile", mobile);
        params.add("newpassword", newpassword);

        // Must run before post so the User-Agent header is on the client when the request is
        // built.
        checkClient(client, context);
        L.e(this.getClass().getName(), "找回密码url=" + uri);
        client.post(context, uri, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String s) {
                try {
                    // On a String, s.toString() returns s itself; any exception from parsing lands
                    // in the catch below.
                    KGFindPasswordEvent kgFindPasswordEvent = JSON.parseObject(s.toString(), KGFindPasswordEvent.class);
                    EventBus.getDefault().postSticky(kgFindPasswordEvent);
                    // Inside the anonymous handler, this.getClass().getName() logs the handler's
                    // own generated class name, not FastShoppingHttp.
                    L.e(this.getClass().getName(), "找回密码=" + kgFindPasswordEvent.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(this.getClass().getName(), "找回密码解析失败哦");
                    // A bare event stands in for the parse failure so the subscriber is still
                    // notified; it carries none of the response fields.
                    EventBus.getDefault().postSticky(new KGFindPasswordEvent());
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                // HTTP-level failures produce the same bare event as a parse failure, so
                // subscribers cannot tell the two apart by event type.
                EventBus.getDefault().postSticky(new KGFindPasswordEvent());
            }
        });
    }

    /**
     * Posts mobile, code and type to the checkIdentifyCode path and answers with a
     * KGForgetPasswordEvent.
     */
    public void kgforgetPassword(final String mobile, final String code, final String type, final Context context) {

        RequestParams params;
        String uri;
        // Offline, no request is made and the bare event is posted synchronously, before this
        // method returns; otherwise it arrives later from a handler callback.
        if (isNetWorkConnect(context)) {
            params = new RequestParams();
            uri = String.format(httpUrl, checkidenty_store);
            params.add("mobile", mobile);
            params.add("code", code);
            params.add("type", type);
            L.e(this.getClass().getName(), "校验验证码(忘记密码)=" + uri + "?" + params);
            checkClient(client, context);
            client.post(context, uri, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    try {
                        KGForgetPasswordEvent kgForgetPasswordEvent = JSON.parseObject(s.toString(), KGForgetPasswordEvent.class);
                        EventBus.getDefault().postSticky(kgForgetPasswordEvent);
                        L.e("校验验证码(忘记密码)=", kgForgetPasswordEvent.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(this.getClass().getName(), "校验验证码(忘记密码)=解析失败哦");
                        EventBus.getDefault().postSticky(new KGForgetPasswordEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                    L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new KGForgetPasswordEvent());
                }
            });
        } else {
            L.e("没有网哦");
            EventBus.getDefault().postSticky(new KGForgetPasswordEvent());
        }

    }

    /**
     * Posts mobile and type to the sendIdentifyCode path and answers with a
     * KGResendVertiCodeEvent.
     */
    public void kgresendVertiCode(final String mobile, final String type, final Context context) {
        RequestParams params;
        String uri;
        if (isNetWorkConnect(context)) {

            params = new RequestParams();
            uri = String.format(httpUrl, sendidentify_store);

            params.add("mobile", mobile);
            params.add("type", type);
            L.e(this.getClass().getName(), "发送验证码(忘记密码)=" + uri + "?" + params);
            checkClient(client, context);
            client.post(context, uri, params, new TextHttpResponseHandler() {
                int count = 60;

                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    try {
                        KGResendVertiCodeEvent kgResendVertiCodeEvent = JSON.parseObject(s.toString(), KGResendVertiCodeEvent.class);
                        EventBus.getDefault().postSticky(kgResendVertiCodeEvent);
                        L.e(this.getClass().getName(), "发送验证码(忘记密码)=" + kgResendVertiCodeEvent.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(this.getClass().getName(), "发送验证码(忘记密码)=解析失败哦");
                        EventBus.getDefault().postSticky(new KGResendVertiCodeEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                    L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new KGResendVertiCodeEvent());
                }
            });
        } else {
            L.e("没有网哦");
            EventBus.getDefault().postSticky(new KGResendVertiCodeEvent());
        }
    }

    /**
     * Sends only mobile and password; the network check, posting and KGNewUserRegistEvent handling
     * all happen in regist.
     */
    public void kgnewUserRegist(final String mobile, final String password, final Context context) {
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("password", password);
        regist(params, context);
    }

    /**
     * Registration with invite code, name and ID card; the answer arrives as a KGNewUserRegistEvent
     * like that of kgnewUserRegist.
     */
    public void ywsNewUserRegist(final Context context, final String mobile, final String code, final String password, final String inviteCode, final String name, final String idCard) {
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("code", code);
        params.add("password", password);
        params.add("inviteCode", inviteCode);
        params.add("name", name);
        params.add("idCard", idCard);
        regist(params, context);
    }

    /**
     * Shared by kgnewUserRegist and ywsNewUserRegist: both post their own parameters to the same
     * regist path and get the same event type back.
     */
    private void regist(final RequestParams params, final Context context) {
        String uri;
        if (isNetWorkConnect(context)) {//有网

            uri = String.format(httpUrl, regist_store);
            L.e(this.getClass().getName(), "新用户注册url=" + uri);
            checkClient(client, context);
            client.post(context, uri, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    try {
                        KGNewUserRegistEvent kgNewUserRegistEvent = JSON.parseObject(s.toString(), KGNewUserRegistEvent.class);
                        EventBus.getDefault().postSticky(kgNewUserRegistEvent);
                        L.e("新用户注册=", kgNewUserRegistEvent.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(this.getClass().getName(), "新用户注册=解析失败哦");
                        EventBus.getDefault().postSticky(new KGNewUserRegistEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                    L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new KGNewUserRegistEvent());
                }
            });
        } else {
            // The offline path posts the same bare KGNewUserRegistEvent as a failed request, so
            // callers get one outcome type in all cases.
            L.e("没有网哦");
            EventBus.getDefault().postSticky(new KGNewUserRegistEvent());
        }

    }

    /**
     * 手机验证码
     *
     * @param mobile  手机号
     * @param context 上下文
     */
    public void kgsendVerificationCode(final String mobile, final Context context) {
        RequestParams params;
        String uri;
        // Posts only mobile to the sendCode path and answers with a KGSendVerificationCodeEvent in
        // every outcome.
        if (isNetWorkConnect(context)) {

            params = new RequestParams();
            uri = String.format(httpUrl, sendcode_store);
            params.add("mobile", mobile);
            checkClient(client, context);
            L.e(this.getClass().getName(), "发送手机验证码url=" + uri + "?" + params);
            client.post(context, uri, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    try {
                        KGSendVerificationCodeEvent kgSendVerificationCodeEvent = JSON.parseObject(s.toString(), KGSendVerificationCodeEvent.class);
                        EventBus.getDefault().postSticky(kgSendVerificationCodeEvent);
                        L.e("验证码=", kgSendVerificationCodeEvent.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(this.getClass().getName(), "发送验证码 （注册）=解析失败哦");
                        EventBus.getDefault().postSticky(new KGSendVerificationCodeEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                    L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new KGSendVerificationCodeEvent());
                }
            });
        } else {
            L.e(this.getClass().getName(), "没有网络");
            EventBus.getDefault().postSticky(new KGSendVerificationCodeEvent());
        }
    }

    /**
     * Posts mobile and code to the checkCode path and answers with a KGCheckVerificationCodeEvent.
     */
    public void kgcheckVerificationCode(final String mobile, final String code, final Context context) {
        RequestParams params;
        String uri;
        if (isNetWorkConnect(context)) {

            params = new RequestParams();
            uri = String.format(httpUrl, checkcode_store);
            params.add("mobile", mobile);
            params.add("code", code);
            checkClient(client, context);
            L.e(this.getClass().getName(), "校验验证码(注册)url=" + uri + "?" + params);
            client.post(context, uri, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    // Logs the raw body before parsing, so the server text is visible even when
                    // parsing then fails.
                    L.e("注册信息》》》" + s);
                    try {
                        KGCheckVerificationCodeEvent kgCheckVerificationCodeEvent = JSON.parseObject(s.toString(), KGCheckVerificationCodeEvent.class);
                        EventBus.getDefault().postSticky(kgCheckVerificationCodeEvent);
                        L.e("校验验证码=", kgCheckVerificationCodeEvent.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(this.getClass().getName(), "校验验证码=解析失败哦");
                        EventBus.getDefault().postSticky(new KGCheckVerificationCodeEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                    L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new KGCheckVerificationCodeEvent());
                }
            });
        } else {
            L.e(this.getClass().getName(), "没有网咯");
            EventBus.getDefault().postSticky(new KGCheckVerificationCodeEvent());
        }
    }


    /**
     * Connectivity is decided once, up front, by XQNetWorkUtil; the request methods branch on this
     * single result.
     */
    private boolean isNetWorkConnect(final Context context) {
        return XQNetWorkUtil.isNetworkConnected(context);
    }


    /**
     * Posts mobile, password and ispasslogin to the login path and answers with a KGLoginEvent;
     * ispasslogin is passed through as a string unchanged.
     */
    public void kglogin(final String mobile, final String password, final String ispasslogin, final Context context) {
        RequestParams params;
        String uri;
        if (isNetWorkConnect(context)) {
            params = new RequestParams();
            uri = String.format(httpUrl, login_store);
            params.add("mobile", mobile);
            params.add("password", password);
            params.add("ispasslogin", ispasslogin);
            L.e(this.getClass().getName(), "登录(注册)url=" + uri);
            checkClient(client, context);
            client.post(context, uri, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    // Logs the raw response before parsing so a body fastjson rejects can still be
                    // inspected.
                    L.e("登录++++++++++++++", s.toString());
                    try {
                        KGLoginEvent kgLoginEvent = JSON.parseObject(s.toString(), KGLoginEvent.class);


                        EventBus.getDefault().postSticky(kgLoginEvent);
                        L.e(this.getClass().getName(), "登入=" + kgLoginEvent.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(this.getClass().getName(), "登录=解析失败哦");
                        EventBus.getDefault().postSticky(new KGLoginEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable arg3) {
                    L.e(this.getClass().getName(), "联网失败     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new KGLoginEvent());
                }
            });
        } else {
            L.e(this.getClass().getName(), "没有网咯");
            EventBus.getDefault().postSticky(new KGLoginEvent());
        }
    }


    /**
     * Rebuilds the User-Agent on every call, reading package info and display size each time, and
     * sets it on the client passed in.
     */
    public static void checkClient(AsyncHttpClient client, final Context context) {
        if (client == null)
            client = new AsyncHttpClient();
        client.addHeader("User-Agent", getUserAgentDate(context));
    }

}
