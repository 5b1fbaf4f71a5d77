package plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import plugin.login.activity.EnterUserNameActivity;
import plugin.login.activity.InviteCodeInfoActivity;
import plugin.login.activity.RegisterEnterMyinfoActivity;
import plugin.login.activity.RegisterEnterYQcodeActivity;
import plugin.login.activity.RegisterOtherInfoActivity;
import plugin.login.event.KGSendVerificationCodeEvent;
import plugin.login.event.LoadingCheckExistsEvent;
import plugin.login.event.LoadingCheckWheaterCodeEvent;
import plugin.login.event.LoadingGetUserInfoEvent;
import plugin.login.event.LoadingSendCodeEvent;
import plugin.login.event.LoadingSetPasswordEvent;
import plugin.login.event.LoadingUserLoadingEvent;
import plugin.login.utils.FastShoppingHttp;
import plugin.login.utils.LoadingHttp;

public class InviteFlowTest extends HostHarness {
    /**
     * The seven fields of the personal-info screen; GOOD_MYINFO holds a passing value for each
     * field at the same index.
     */
    private static final int[] MYINFO_FIELDS = {R.id.et_register_myinfo_username, R.id.et_register_myinfo_realname,
            R.id.et_register_myinfo_idcard, R.id.et_register_myinfo_wechatNum, R.id.et_register_myinfo_wechatName,
            R.id.et_register_myinfo_qqNum, R.id.et_register_myinfo_email};
    private static final String[] GOOD_MYINFO = {"zhangsan1", "张三", "110101199003071234", "wx_zhang3", "三哥",
            "123456", "zhang@example.com"};

    /**
     * Every event posted on the default bus, in arrival order.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Takes Object, so the bus hands every event type here; tests count these events to know that
     * a reply has arrived.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Logs in through the login screen, so that the host holds the user's token and uid. */
    private void loginAs(String mobile) throws Exception {
        // The password must be the one logIn types. The wait ends on the host's ResultEvent, since
        // results is filled only by onEvent.
        backend.addUser(mobile, "abc123");
        logIn(openLogin(null), mobile, "abc123");
        await(() -> !results.isEmpty());
    }

    private RegisterEnterYQcodeActivity openInvite(String clazz) {
        Bundle extras = new Bundle();
        // The class extra is given a class name in plugin.main, the package the flow's final
        // intent is checked against.
        extras.putString("class", clazz);
        return start(RegisterEnterYQcodeActivity.class, extras);
    }

    /**
     * Types values[i] into ids[i]; values must be at least as long as ids.
     */
    private static void fill(Activity screen, int[] ids, String[] values) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    private Intent awaitStartedPlugin() {
        // A one-element array lets the lambda keep the intent it polls for; getNextStartedActivity
        // removes it from the queue, so it is returned only once.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void inviteFlowRunsFromTheSavedLoginToTheMainPlugin() throws Exception {
        // This user exists only to own the invite code that the signed-in user types.
        backend.addUser("13700000001", "abc123");
        loginAs("13700000002");
        RegisterEnterYQcodeActivity invite = openInvite("plugin.main.SomeActivity");
        type(invite, R.id.et_register_yqcode, backend.inviteCodeOf("13700000001"));
        click(invite, R.id.bt_register_next);
        awaitToast("提交邀请码成功");

        RegisterEnterMyinfoActivity myinfo = (RegisterEnterMyinfoActivity) next();
        fill(myinfo, MYINFO_FIELDS, GOOD_MYINFO);
        click(myinfo, R.id.btn_right);
        awaitToast("提交信息成功");
        String basicInfo = backend.requestLine("morder/user/setbasicinfo");
        assertFalse(basicInfo, basicInfo.contains(GOOD_MYINFO[2]));

        RegisterOtherInfoActivity other = (RegisterOtherInfoActivity) next();
        fill(other, new int[]{R.id.et_register_wwNum, R.id.et_register_tbNum, R.id.et_register_tbLink},
                new String[]{"zhangww", "zhangtb", "shop.example.com"});
        click(other, R.id.btn_right);
        Intent main = awaitStartedPlugin();
        assertEquals("plugin.main", main.getPackage());
        assertEquals(Intent.ACTION_MAIN, main.getAction());
        // Reaching the main plugin finishes every screen of the flow, not only the last one.
        assertTrue(other.isFinishing() && myinfo.isFinishing() && invite.isFinishing());
        assertLeftTheBus(invite, myinfo, other);
    }

    @Test
    public void inviteCodeRulesAndTheStateGuard() throws Exception {
        loginAs("13700000003");
        RegisterEnterYQcodeActivity invite = openInvite("plugin.main.SomeActivity");
        // With an empty field the button starts disabled; the clicks below still reach the
        // listener through performClick.
        assertFalse(invite.findViewById(R.id.bt_register_next).isEnabled());
        // Whatever dialog the login left must still be the latest one after the bad codes, so none
        // of them opened a dialog.
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        // Each row holds a code and the toast expected for it: an empty code, a ten-character
        // lower-case code and a nine-character upper-case code, all refused without a request.
        String[][] cases = {{"", "邀请码不能为空"}, {"ab12cd34ef", "邀请码格式错误"}, {"AB12CD34E", "邀请码格式错误"}};
        for (String[] c : cases) {
            type(invite, R.id.et_register_yqcode, c[0]);
            click(invite, R.id.bt_register_next);
            assertEquals(c[1], toast());
        }
        assertSame(loginDialog, ShadowDialog.getLatestDialog());

        // A well-formed ten-character code that no user owns, so the request does go out.
        type(invite, R.id.et_register_yqcode, "ZZZZZZZZZZ");
        int shown = ShadowToast.shownToastCount();
        click(invite, R.id.bt_register_next);
        click(invite, R.id.bt_register_next);
        // The second quick click adds no toast and a dialog is showing, so it is held off while
        // the first request runs; afterwards state is back to 1.
        assertEquals(shown, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitToast("邀请码不存在");
        assertEquals(1, LoadingHttp.state);
    }

    @Test
    public void myinfoChecksItsFieldsInOrderAndShakesTheFailingOne() {
        RegisterEnterMyinfoActivity myinfo = start(RegisterEnterMyinfoActivity.class, null);
        String[] empties = {"用户名不能为空", "真实姓名不能为空", "身份证号码不能为空", "微信号不能为空", "微信名不能为空",
                "qq号码不能为空", "邮箱地址不能为空"};
        for (int i = 0; i < MYINFO_FIELDS.length; i++) {
            // A fresh copy each round, so exactly one field is bad and the rest pass.
            String[] values = GOOD_MYINFO.clone();
            values[i] = "";
            fill(myinfo, MYINFO_FIELDS, values);
            click(myinfo, R.id.btn_right);
            assertEquals(empties[i], toast());
            // The failing field carries the shake animation; clearing it makes the next round's
            // check see only its own field.
            assertNotNull(myinfo.findViewById(MYINFO_FIELDS[i]).getAnimation());
            myinfo.findViewById(MYINFO_FIELDS[i]).clearAnimation();
        }
        // Each row holds a field index, a bad value and the expected toast. The rows are not in
        // field order, but each round still breaks only one field; for example, {5, "1234"} puts
        // four digits into the qqNum field.
        Object[][] formats = {
                {1, "张", "真实姓名输入汉字，长度为2-20位，英文长度为6-20位"},
                {0, "1zhang", "用户名只能输入英文和数字，长度为6-20位"},
                {2, "11010119900307123", "请输入正确的身份证号"},
                {4, "三_哥", "请输入正确的微信名"},
                {3, "1wx_zhang", "请输入正确的微信号"},
                {6, "zhang@", "请输入正确的邮箱地址"},
                {5, "1234", "请输入正确的QQ号码"},
        };
        for (Object[] f : formats) {
            String[] values = GOOD_MYINFO.clone();
            values[(Integer) f[0]] = (String) f[1];
            fill(myinfo, MYINFO_FIELDS, values);
            click(myinfo, R.id.btn_right);
            assertEquals(f[2], toast());
            assertNotNull(myinfo.findViewById(MYINFO_FIELDS[(Integer) f[0]]).getAnimation());
            myinfo.findViewById(MYINFO_FIELDS[(Integer) f[0]]).clearAnimation();
        }
        // None of the refusals above opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherInfoIsAllOrNoneWithAValidLink() {
        Bundle inner = new Bundle();
        // Supplies a token and uid as JSON in a nested bundle, instead of a real login.
        inner.putString("loadingUserLoadingEvent", "{\"token\":\"t\",\"uid\":\"1\"}");
        Bundle extras = new Bundle();
        extras.putBundle("bundle", inner);
        RegisterOtherInfoActivity other = start(RegisterOtherInfoActivity.class, extras);
        int[] ids = {R.id.et_register_wwNum, R.id.et_register_tbNum, R.id.et_register_tbLink};
        // Two of the three filled is refused, and so is a full set whose link is not a link.
        fill(other, ids, new String[]{"zhangww", "zhangtb", ""});
        click(other, R.id.btn_right);
        assertEquals("以上信息要么全部填写，要么全不填写", toast());
        fill(other, ids, new String[]{"zhangww", "zhangtb", "not a link"});
        click(other, R.id.btn_right);
        assertEquals("请输入正确的淘宝链接", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // All three empty passes and goes straight to the main plugin.
        fill(other, ids, new String[]{"", "", ""});
        click(other, R.id.btn_right);
        assertEquals("plugin.main", awaitStartedPlugin().getPackage());
        assertTrue(other.isFinishing());
    }

    @Test
    public void skipAndInviteInfo() {
        // When the screen is opened with a class extra, the skip button just finishes it.
        RegisterEnterYQcodeActivity elsewhere = openInvite("plugin.main.SomeActivity");
        click(elsewhere, R.id.btn_right);
        assertTrue(elsewhere.isFinishing());

        Bundle inner = new Bundle();
        inner.putString("loadingUserLoadingEvent", "{\"token\":\"t\",\"uid\":\"1\"}");
        Bundle extras = new Bundle();
        extras.putBundle("bundle", inner);
        EnterUserNameActivity first = start(EnterUserNameActivity.class, null);
        // Opened with the user bundle and with a username screen started earlier; skipping shows a
        // tip dialog, then finishes only this screen.
        RegisterEnterYQcodeActivity inFlow = start(RegisterEnterYQcodeActivity.class, extras);
        click(inFlow, R.id.btn_right);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_info));
        // await drives the looper, so a finish that is posted after the tip can run.
        await(inFlow::isFinishing);
        assertFalse(first.isFinishing());

        // The info icon opens InviteCodeInfoActivity; its button starts a screen outside this
        // plugin and finishes both the info screen and the earlier username screen.
        click(inFlow, R.id.iv_regiter_yzcode_info);
        InviteCodeInfoActivity info = (InviteCodeInfoActivity) next();
        click(info, R.id.tbn_getInviteCode_im);
        // Taken from the queue without building it, so only its class name is checked.
        Intent near = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.sibu.plugin.mainapk.discover.near.activity.NearPeoperActivity", near.getComponent().getClassName());
        assertTrue(info.isFinishing() && first.isFinishing());
    }

    @Test
    public void userNameRuleThenPersonalInfo() {
        EnterUserNameActivity name = start(EnterUserNameActivity.class, null);
        // Five characters is refused; six letters and digits pass, and the name is handed to the
        // personal-info screen.
        type(name, R.id.et_username, "abc12");
        click(name, R.id.btn_right);
        assertEquals("用户名输入格式错误", toast());
        type(name, R.id.et_username, "abc123");
        click(name, R.id.btn_right);
        assertEquals("abc123", ((RegisterEnterMyinfoActivity) next()).getUserName());
    }

    @Test
    public void loadingCallsPostTheServersAnswers() {
        // Each LoadingHttp call posts one event with the server's answer, so the event count tells
        // which reply has arrived.
        Activity screen = start(EnterUserNameActivity.class, null);
        LoadingHttp http = LoadingHttp.getInstance();
        String mobile = "13700000009";
        http.loadingSendCode(mobile, 1, screen);
        await(() -> events.size() == 1);
        assertEquals("0", ((LoadingSendCodeEvent) events.get(0)).code);
        assertEquals(1, ((LoadingSendCodeEvent) events.get(0)).type);

        http.loadingCheckWheaterCode(mobile, 1, "000000", screen);
        await(() -> events.size() == 2);
        assertEquals("901", ((LoadingCheckWheaterCodeEvent) events.get(1)).code);
        http.loadingSendCode(mobile, 1, screen);
        await(() -> events.size() == 3);
        http.loadingCheckWheaterCode(mobile, 1, backend.lastCode(mobile), screen);
        await(() -> events.size() == 4);
        assertEquals("0", ((LoadingCheckWheaterCodeEvent) events.get(3)).code);

        http.loadingSetPassword(mobile, "abc123", 1, screen);
        await(() -> events.size() == 5);
        assertEquals("0", ((LoadingSetPasswordEvent) events.get(4)).code);

        List<LoadingUserLoadingEvent> called = new ArrayList<>();
        // The callback receives the same login event that is posted, so their tokens match; it is
        // set back to null at the end so that later calls do not reach it.
        http.setCallBack(new LoadingHttp.Callback() {
            public void handleNoNetwork() {
            }

            public void onFailure(int arg0, Header[] arg1, String s, Throwable e, LoadingUserLoadingEvent event) {
            }

            public void onSuccess(int i, Header[] headers, String s, LoadingUserLoadingEvent event) {
                called.add(event);
            }
        });
        http.loadingUserLoading(mobile, "abc123", 1, screen, 0);
        await(() -> events.size() == 6);
        LoadingUserLoadingEvent user = (LoadingUserLoadingEvent) events.get(5);
        assertEquals("0", user.code);
        assertEquals(1, user.loginType);
        assertEquals(user.token, called.get(0).token);

        // The uid arrives as a string and is parsed for the int parameter.
        http.loadingGetUserInfo(user.token, Integer.parseInt(user.uid), screen);
        await(() -> events.size() == 7);
        assertEquals(mobile, ((LoadingGetUserInfoEvent) events.get(6)).user.mobile);
        http.loadingCheckExists(user.token, Integer.parseInt(user.uid), 1, "99887766", screen);
        await(() -> events.size() == 8);
        assertEquals("0", ((LoadingCheckExistsEvent) events.get(7)).code);
        http.loadingGetUserInfo("stale", Integer.parseInt(user.uid), screen);
        await(() -> events.size() == 9);
        assertEquals("401", ((LoadingGetUserInfoEvent) events.get(8)).code);
        http.setCallBack(null);
    }

    @Test
    public void requestsTakeTheApplicationContext() {
        FastShoppingHttp.getInstance().kgsendVerificationCode("13700000011", app);
        LoadingHttp.getInstance().loadingSendCode("13700000012", 1, app);
        await(() -> events.size() == 2);
        for (Object event : events) {
            // The two replies may come in either order, so each event is checked by its type.
            assertEquals("0", event instanceof KGSendVerificationCodeEvent
                    ? ((KGSendVerificationCodeEvent) event).quickBaseResponse.code : ((LoadingSendCodeEvent) event).code);
        }
    }

    @Test
    public void loadingCallsWithoutNetworkShowTheirToast() {
        Activity screen = start(EnterUserNameActivity.class, null);
        // Without an active network no request is sent. loadingUserLoading reports through
        // handleNoNetwork, and each of the six calls shows one toast, so there are six toasts and
        // no events.
        cutNetwork();
        boolean[] told = new boolean[1];
        LoadingHttp http = LoadingHttp.getInstance();
        http.setCallBack(new LoadingHttp.Callback() {
            public void handleNoNetwork() {
                told[0] = true;
            }

            public void onFailure(int arg0, Header[] arg1, String s, Throwable e, LoadingUserLoadingEvent event) {
            }

            public void onSuccess(int i, Header[] headers, String s, LoadingUserLoadingEvent event) {
            }
        });
        http.loadingUserLoading("13700000010", "abc123", 1, screen, 0);
        http.setCallBack(null);
        // Checked without await because handleNoNetwork ran inside loadingUserLoading, before it
        // returned.
        assertTrue(told[0]);
        http.loadingSendCode("13700000010", 1, screen);
        http.loadingCheckWheaterCode("13700000010", 1, "1", screen);
        http.loadingSetPassword("13700000010", "abc123", 1, screen);
        http.loadingGetUserInfo("t", 1, screen);
        http.loadingCheckExists("t", 1, 1, "1", screen);
        assertEquals(6, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("亲，网络请求失败，请检查网络连接之后再试", toast());
        assertTrue(events.isEmpty());
    }
}
