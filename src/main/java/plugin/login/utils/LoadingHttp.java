/*
 * Sends the app's login and registration requests to a remote API through one shared asynchronous
 * HTTP client. It reports each reply by posting a sticky event on the default EventBus. Each
 * request method first checks that the network is up; if it is not, no request is sent and the
 * user sees a toast instead. The reply body is parsed from JSON into the event class for that
 * request, and a parse error or an HTTP failure posts an empty instance of the same class. Three
 * methods share the static state flag, so at most one of those three requests is outstanding at a
 * time. Login also reports to an optional callback.
 */
package plugin.login.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import core.chat.log.L;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import plugin.login.event.LoadingCheckExistsEvent;
import plugin.login.event.LoadingCheckWheaterCodeEvent;
import plugin.login.event.LoadingGetUserInfoEvent;
import plugin.login.event.LoadingSendCodeEvent;
import plugin.login.event.LoadingSetBasiciInfoEvent;
import plugin.login.event.LoadingSetPasswordEvent;
import plugin.login.event.LoadingSettingAuthorizationInfoEvent;
import plugin.login.event.LoadingUserLoadingEvent;
import plugin.login.event.LoadingWriteInvitecoderegEvent;

public class LoadingHttp {
    /**
     * Base address, read from the system property "loading.api" with a built-in default. Endpoint
     * paths are appended straight after it, so it has to end with a slash.
     */
    static String url = System.getProperty("loading.api", "https://shopapibeta.acme.example/");
    /**
     * Template for String.format, where the %s takes an endpoint path. For example, formatting
     * with "public/code/send" gives the base address followed by that path. It is built once from
     * url when the class loads, so reassigning url afterwards does not change it.
     */
    private static String httpUrl = url + "%s";
    /**
     * One client shared by every instance and every request. checkClient sets its User-Agent
     * header before each send.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /* URL Parameter */
    private static String sendcode_loading = "public/code/send";  //发送验证码
    private static String checkcode_loading = "public/code/check"; //检查验证码的正确性
    private static String registuser_loading = "public/user/reghead";  //设置头像
    private static String setcode_loading = "public/user/setpwd"; //设置密码
    private static String loadinguser_loading = "public/user/login"; //用户登录
    /**
     * Each morder/ endpoint is sent with the user's token and uid as parameters.
     */
    private static String fillinvitecode_loading = "morder/user/invitecodereg";  //填写邀请码
    private static String fillbasicinfo_loading = "morder/user/setbasicinfo"; //填写基本信息
    private static String fillantuinfo_loading = "morder/user/authinfo"; //填写授权信息

    private static String checkexists_loading = "morder/user/checkexists";  //检查QQ,邮箱,身份证,旺旺号,微信号是否存在
    private static String getuserinfo_loading = "morder/user/getuserinfo"; //获取用户基本信息

    /**
     * Guard shared by loadingSettingAuthorizationInfo, loadingSetBasiciInfo and
     * loadingWriteInvitecoderegEvent's sender. A value of 1 means idle. A gated method raises it
     * to 2 when it sends, and both of its handlers set it back to 1. While it is 2, a further
     * gated call with the network up returns without sending, toasting or posting anything.
     */
    public static
    int state = 1;

    /**
     * Complete addresses that other code can use directly; this class never requests them. Like
     * httpUrl, they are fixed from url when the class loads.
     */
    public static String invitecode_info_loading = url + "public/user/userinvitecode";
    public static String register_protocol_loading = url + "public/user/regprotocol";
    /**
     * Lazily created shared instance returned by getInstance.
     */
    static LoadingHttp loadingHttp = null;


    /**
     * Builds a string of the form prefix/versionName/1.1.1(model;release;width*height). For
     * example, version 2.0 on model X1 running 10 with a 1080 by 1920 screen gives
     * .../2.0/1.1.1(X1;10;1080*1920). If the package lookup fails, versionName stays null and
     * string concatenation writes it as "null".
     */
    public static String getUserAgentDate(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = null;
        // Fixed second version field, independent of the installed package.
        String versionSettingCode = "1.1.1";

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String phoneModel = Build.MODEL; // 手机型号
        String phoneVersion = Build.VERSION.RELEASE; // 手机系统版本
        WindowManager manage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manage.getDefaultDisplay();
        // Pixel sizes of the default display, read at call time, so they swap when the device is
        // rotated.
        int screenHeight = display.getHeight();// Equipment height
        int screenWidth = display.getWidth();// Device width
        String userAgent = "acme/" + versionName + "/" + versionSettingCode + "(" + phoneModel + ";" + phoneVersion + ";" + screenWidth + "*" + screenHeight + ")";
        return userAgent;
    }

    /**
     * Package-private constructor, so code in this package can still create extra instances. Any
     * such instances share the static client and state.
     */
    LoadingHttp() {
    }


    public static LoadingHttp getInstance() {
        // Locking on the class keeps concurrent first calls from creating two instances.
        synchronized (LoadingHttp.class) {
            if (loadingHttp == null) {
                loadingHttp = new LoadingHttp();

                return loadingHttp;
            } else {
                return loadingHttp;
            }
        }
    }

    /**
     * Every request method passes the shared static client. The User-Agent is therefore rebuilt
     * from the given context and set on that client just before each send.
     */
    public void checkClient(AsyncHttpClient client, Context context) {

        if (client == null) {
            client = new AsyncHttpClient();
        }
        client.addHeader("User-Agent", getUserAgentDate(context));
    }

    /****************************
     * 2.1.1.10获取最新用户信息（用户信息发生更改，所需更新）=
     * 功能说明
     * 获取最新用户信息
     *
     * @param context
     */
    public void loadingGetUserInfo(final String token, final int uid, final Context context) {
        // Without a network connection, nothing is sent and no event is posted; the user only gets
        // the toast.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            final RequestParams params = new RequestParams();
            // This local url shadows the static base field and holds the full endpoint address.
            final String url = String.format(httpUrl, getuserinfo_loading);
            params.add("token", token);
            params.add("uid", String.valueOf(uid));
            checkClient(client, context);
            // A GET request with token and uid as query parameters. The handler below runs later,
            // after this method has already returned.
            client.get(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        // Malformed or non-JSON bodies throw here and fall through to the catch
                        // block. s.toString() is simply s.
                        LoadingGetUserInfoEvent loadingGetUserInfoEvent = JSON.parseObject(s.toString(), LoadingGetUserInfoEvent.class);
                        // Because the post is sticky, a subscriber that registers after the reply
                        // arrives still receives the latest event of this class.
                        EventBus.getDefault().postSticky(loadingGetUserInfoEvent);
                        L.e(getClass().getName(), "2.1.1.10获取最新用户信息（用户信息发生更改，所需更新）=" + loadingGetUserInfoEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        // A default-constructed event is posted so subscribers still get an
                        // answer. They cannot tell it apart from the one posted on HTTP failure.
                        EventBus.getDefault().postSticky(new LoadingGetUserInfoEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    // arg1 is an array, so the log shows its reference rather than the header
                    // values.
                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    // Non-success responses and transport errors post the same empty event as a
                    // parse failure.
                    EventBus.getDefault().postSticky(new LoadingGetUserInfoEvent());
                }
            });
        } else {
            handleNoNetwork(context);
        }

    }

    /**
     * 功能描述
     * 检查QQ,邮箱,身份证,旺旺号,微信号是否存在
     *
     * @param context
     */
    public void loadingCheckExists(final String token, final int uid, final int type, final String value, final Context context) {

        if (NetWorkUtil.isNetworkAvailable(context)) {
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, checkexists_loading);
            params.add("token", token);
            params.add("uid", String.valueOf(uid));
            // type selects which identifier kind value is checked against; both are sent as query
            // parameters.
            params.add("type", String.valueOf(type));
            params.add("value", value);
            checkClient(client, context);
            client.get(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        LoadingCheckExistsEvent loadingCheckExistsEvent = JSON.parseObject(s.toString(), LoadingCheckExistsEvent.class);
                        EventBus.getDefault().postSticky(loadingCheckExistsEvent);
                        L.e(getClass().getName(), "检查:QQ,邮箱,身份证,旺旺号,微信号，用户名  是否存在=" + loadingCheckExistsEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        EventBus.getDefault().postSticky(new LoadingCheckExistsEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    EventBus.getDefault().postSticky(new LoadingCheckExistsEvent());
                }
            });
        } else {
            handleNoNetwork(context);
        }

    }

    /****************************
     * 2.1.1.8设置授权用户授权信息（普通用户加入授权 流程3 可选）=
     * 功能描述
     * 设置授权用户授权信息
     *
     * @param token     用户token
     * @param uid
     * @param wangwang  旺旺号
     * @param taobaoUrl 淘宝链接
     * @param context
     */
    public void loadingSettingAuthorizationInfo(final String token, final int uid, final String wangwang, final String taobaoName, final String taobaoUrl, final Context context) {
        L.e(getClass().getName() + "state" + state);
        // The request is sent only when the network is up and no gated request is pending.
        if (NetWorkUtil.isNetworkAvailable(context) && state == 1) {
            // Raises state from 1 to 2, which blocks the other two gated methods until a handler
            // resets it.
            state = state + 1;
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, fillantuinfo_loading);
            params.add("token", token);
            params.add("uid", String.valueOf(uid));
            params.add("wangwang", wangwang);
            params.add("taobaoName", taobaoName);
            params.add("taobaoUrl", taobaoUrl);
            checkClient(client, context);
            client.get(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // Reset before parsing, so a parse exception still leaves the guard idle.
                    state = 1;
                    try {
                        LoadingSettingAuthorizationInfoEvent loadingSettingAuthorizationInfoEvent = JSON.parseObject(s.toString(), LoadingSettingAuthorizationInfoEvent.class);
                        EventBus.getDefault().postSticky(loadingSettingAuthorizationInfoEvent);
                        L.e(getClass().getName(), "2.1.1.8设置授权用户授权信息（普通用户加入授权 流程3 可选）=" + loadingSettingAuthorizationInfoEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        EventBus.getDefault().postSticky(new LoadingSettingAuthorizationInfoEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    EventBus.getDefault().postSticky(new LoadingSettingAuthorizationInfoEvent());

                    // Here the guard is reset only after the event is posted, whereas onSuccess
                    // resets it first.
                    state = 1;
                }
            });
        } else if (!NetWorkUtil.isNetworkAvailable(context)) {
            handleNoNetwork(context);
        }

    }

    /****************************
     * 2.1.1.7设置授权用户基本信息（普通用户加入授权 流程2）=
     * 功能描述
     * 设置授权用户基本信息
     *
     * @param token
     * @param uid
     * @param inviteCode    邀请码
     * @param weixin        微信号
     * @param userName      用户名
     * @param trueName      真实姓名
     * @param identityCard  身份证
     * @param weixinName    微信昵称
     * @param qq            QQ
     * @param email         邮箱
     * @param context
     */
    public void loadingSetBasiciInfo(final String token, final int uid, final String inviteCode, final String weixin, final String userName, final String trueName, final String identityCard, final String weixinName, final String qq, final String email, final Context context) {
        L.e(getClass().getName() + "state" + state);
        // Uses the same guard as the other gated methods, so a basic-info call is dropped while an
        // invite-code or authorization request is pending.
        if (NetWorkUtil.isNetworkAvailable(context) && state == 1) {
            state = state + 1;
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, fillbasicinfo_loading);
            params.add("token", token);
            params.add("uid", String.valueOf(uid));
            params.add("inviteCode", inviteCode);
            params.add("weixin", weixin);
            params.add("userName", userName);
            params.add("trueName", trueName);
            params.add("identityCard", identityCard);
            params.add("weixinName", weixinName);
            params.add("qq", qq);
            params.add("email", email);
            checkClient(client, context);
            // Unlike the other gated calls, this one sends its ten fields as a POST form body.
            client.post(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // Cleared first so the guard is idle whatever parsing does.
                    state = 1;
                    try {
                        LoadingSetBasiciInfoEvent loadingSetBasiciInfoEvent = JSON.parseObject(s.toString(), LoadingSetBasiciInfoEvent.class);
                        EventBus.getDefault().postSticky(loadingSetBasiciInfoEvent);
                        L.e(getClass().getName(), "2.1.1.7设置授权用户基本信息（普通用户加入授权 流程2）=" + loadingSetBasiciInfoEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        EventBus.getDefault().postSticky(new LoadingSetBasiciInfoEvent());
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    EventBus.getDefault().postSticky(new LoadingSetBasiciInfoEvent());

                    // Reset after the empty event has been posted.
                    state = 1;
                }
            });
        } else if (!NetWorkUtil.isNetworkAvailable(context)) {
            handleNoNetwork(context);
        }
    }

    /****************************
     * 2.1.1.6填写邀请码（普通用户加入授权 流程 1）=
     * 功能描述
     * 填写邀请码
     *
     * @param token
     * @param uid
     * @param inviteCode
     * @param context
     */
    public void loadingWriteInvitecodereg(final String token, final int uid, final String inviteCode, final Context context) {
        L.e(getClass().getName() + "state" + state);
        // A call made while another gated request is pending is dropped silently, with no event
        // for subscribers.
        if (NetWorkUtil.isNetworkAvailable(context) && state == 1) {
            state = state + 1;
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, fillinvitecode_loading);
            params.add("token", token);
            params.add("uid", String.valueOf(uid));
            params.add("inviteCode", inviteCode);
            checkClient(client, context);
            client.get(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // Guard cleared before the reply is parsed.
                    state = 1;
                    try {
                        LoadingWriteInvitecoderegEvent loadingWriteInvitecoderegEvent = JSON.parseObject(s.toString(), LoadingWriteInvitecoderegEvent.class);
                        EventBus.getDefault().postSticky(loadingWriteInvitecoderegEvent);
                        L.e(getClass().getName(), "2.1.1.6填写邀请码（普通用户加入授权 流程 1）=" + loadingWriteInvitecoderegEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        EventBus.getDefault().postSticky(new LoadingWriteInvitecoderegEvent());
                    }

                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    EventBus.getDefault().postSticky(new LoadingWriteInvitecoderegEvent());

                    // Guard cleared after the failure event.
                    state = 1;
                }
            });
        } else if (!NetWorkUtil.isNetworkAvailable(context)) {
            handleNoNetwork(context);
        }
    }

    /*********************** 2.1.1.5用户登录**********************/
    public void loadingUserLoading(final String mobile, final String passwd, final int ispasslogin, final Context context, final int type) {
        // Only this request reports to callBack as well as to EventBus. The type argument is not
        // sent.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, loadinguser_loading);
            params.add("mobile", mobile);
            params.add("passwd", passwd);
            // Sent as text, so the server receives the digits of ispasslogin.
            params.add("ispasslogin", String.valueOf(ispasslogin));
            checkClient(client, context);
            L.e("URL", httpUrl);
            // Credentials go in a POST form body, not in the query string.
            client.post(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        L.e(getClass().getName(), "2.1.1.5用户登录=" + s);
                        LoadingUserLoadingEvent loadingUserLoadingEvent = JSON.parseObject(s.toString(), LoadingUserLoadingEvent.class);
                        // setLoginType returns a LoadingUserLoadingEvent, and that is what is
                        // posted, tagged with ispasslogin so subscribers know which login mode
                        // answered.
                        EventBus.getDefault().postSticky(loadingUserLoadingEvent.setLoginType(ispasslogin));
                        L.e(getClass().getName(), "2.1.1.5用户登录=" + loadingUserLoadingEvent.toString());
                        // callBack lives on the instance and stays set until setCallBack replaces
                        // it, so it receives every later login reply.
                        if (callBack != null) {
                            callBack.onSuccess(i,headers,s,loadingUserLoadingEvent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        LoadingUserLoadingEvent failed = new LoadingUserLoadingEvent().setLoginType(ispasslogin);
                        EventBus.getDefault().postSticky(failed);
                        if (callBack != null) {
                            // Receives the success status code i even though the reply could not
                            // be used.
                            callBack.onFailure(i, headers, s, e, failed);
                        }
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    // The empty event still carries the login mode, so subscribers can match it to
                    // the attempt.
                    LoadingUserLoadingEvent  loadingUserLoadingEvent=new LoadingUserLoadingEvent().setLoginType(ispasslogin);
                    EventBus.getDefault().postSticky(loadingUserLoadingEvent);
                    if(callBack!=null){
                        callBack.onFailure(arg0,arg1,s,e,loadingUserLoadingEvent);
                    }

                }
            });
        } else {
            handleNoNetwork(context);
            if (callBack!=null){
                // The callback learns of the missing network after the toast has been shown.
                callBack.handleNoNetwork();
            }
        }
    }

    /**
     * 功能说明
     * 2.1.1.4设置密码(包含注册，找回密码)
     * API接口
     * /public/user/setpwd
     * 请求参数
     * mobile 手机号  passwd  type
     */
    public void loadingSetPassword(final String mobile, final String passwd, final int type, final Context context) {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, setcode_loading);
            params.add("mobile", mobile);
            params.add("passwd", passwd);
            // type is copied onto the posted event by setType, so subscribers can tell which
            // password flow the reply belongs to.
            params.add("type", String.valueOf(type));
            checkClient(client, context);
            client.post(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        LoadingSetPasswordEvent loadingSetPasswordEvent = JSON.parseObject(s.toString(), LoadingSetPasswordEvent.class);
                        // The type is attached before posting, whether or not the body parsed.
                        EventBus.getDefault().postSticky(loadingSetPasswordEvent.setType(type));
                        L.e(getClass().getName(), "2.1.1.4设置密码(包含注册，找回密码)=" + loadingSetPasswordEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        EventBus.getDefault().postSticky(new LoadingSetPasswordEvent().setType(type));

                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {
                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    EventBus.getDefault().postSticky(new LoadingSetPasswordEvent().setType(type));

                }
            });
        } else {
            handleNoNetwork(context);
        }
    }

    /**
     * 功能说明
     * 2.1.1.2检查验证码是否正确
     * API接口
     * /public/code/check
     * 请求参数
     * mobile 手机号  type  code
     */
    public void loadingCheckWheaterCode(final String mobile, final int type, final String code, final Context context) {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, checkcode_loading);
            params.add("mobile", mobile);
            params.add("type", String.valueOf(type));
            // String.valueOf on a String turns a null code into the text "null".
            params.add("code", String.valueOf(code));
            checkClient(client, context);
            client.get(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        L.e(getClass().getName(), "2.1.1.2检查验证码是否正确（所有需要检查验证码功能）=" + s);
                        LoadingCheckWheaterCodeEvent loadingCheckWheaterCodeEvent = JSON.parseObject(s.toString(), LoadingCheckWheaterCodeEvent.class);
                        // Its return value is unused here; the type is set on the parsed object
                        // itself, which is then posted.
                        loadingCheckWheaterCodeEvent.setType(type);
                        EventBus.getDefault().postSticky(loadingCheckWheaterCodeEvent);
                        L.e(getClass().getName(), "2.1.1.2检查验证码是否正确（所有需要检查验证码功能）=" + loadingCheckWheaterCodeEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fallback event carries the same type as a parsed one would.
                        EventBus.getDefault().postSticky(new LoadingCheckWheaterCodeEvent().setType(type));
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);
                    EventBus.getDefault().postSticky(new LoadingCheckWheaterCodeEvent().setType(type));


                }
            });
        } else {
            handleNoNetwork(context);
        }
    }

    /************************** 2.1.1.1发送验证码（所有需要发送验证码功能）=
     * 发送手机验证码
     **************************/
    public void loadingSendCode(final String mobile, final int type, final Context context) {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            final RequestParams params = new RequestParams();
            final String url = String.format(httpUrl, sendcode_loading);
            params.add("mobile", mobile);
            // The same type travels on every event posted for this request, including the empty
            // ones.
            params.add("type", String.valueOf(type));
            checkClient(client, context);
            client.get(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        LoadingSendCodeEvent loadingSendCodeEvent = JSON.parseObject(s.toString(), LoadingSendCodeEvent.class);
                        // Stored after parsing, so it replaces any type field the reply contained.
                        loadingSendCodeEvent.setType(type);
                        EventBus.getDefault().postSticky(loadingSendCodeEvent);
                        L.e(getClass().getName(), "2.1.1.1发送验证码（所有需要发送验证码功能）=" + loadingSendCodeEvent.toString());

                    } catch (Exception e) {
                        e.printStackTrace();

                        EventBus.getDefault().postSticky(new LoadingSendCodeEvent().setType(type));
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s, Throwable e) {

                    L.e(getClass().getName(), "     arg0" + arg0 + "     arg1" + arg1 + "    s" + s);

                    EventBus.getDefault().postSticky(new LoadingSendCodeEvent().setType(type));

                }
            });
        } else {
            handleNoNetwork(context);
        }
    }


    /**
     * Closes the shared loading dialog and shows a short toast. The request methods call it
     * directly, so it runs on the caller's thread.
     */
    private void handleNoNetwork(Context context) {
        UIUtils.hideDialogForLoading();
        Toast.makeText(context, "亲，网络请求失败，请检查网络连接之后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Public and settable; only loadingUserLoading reads it, and it may be null.
     */
    public Callback callBack;

    /**
     * Replaces any earlier callback on this instance, and null turns the callbacks off.
     */
    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the three outcomes of a login attempt: no network, failure, and a parsed reply.
     */
    public interface Callback {
        public void handleNoNetwork();

        /**
         * Called on HTTP failure and on an unusable body. In both cases the event is a default
         * instance tagged with the login mode.
         */
        void onFailure(int arg0, Header[] arg1, String s, Throwable e,LoadingUserLoadingEvent loadingUserLoadingEvent);

        /**
         * Called with the parsed reply after the sticky event has been posted.
         */
        void onSuccess(int i, Header[] headers, String s,LoadingUserLoadingEvent loadingUserLoadingEvent);
    }
}
