/*
 * Drives the code-login screen and the invite-code registration screen through the shared harness,
 * against the harness's backend. Each test seeds users with backend.addUser and opens a screen
 * through that screen's own static jump method. It takes the started activity with next(), then
 * types into fields and clicks by view id. Refusals made on the screen are read with toast() right
 * after the click, while answers that need the server are waited for with await or awaitToast.
 * Table-driven cases run on one screen instance, so field values carry over from one case to the
 * next.
 */
package plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import core.chat.control.LoginControl;
import org.junit.Test;
import plugin.login.activity.KGLoginMsgActivity;
import plugin.login.activity.RegisterUserInfoActivity;
import plugin.login.utils.FastShoppingHttp;

public class OtherVersionTest extends HostHarness {
    /**
     * Field ids in the order fill() types its values; the refusal messages in the cases show the
     * fourth takes the name and the fifth the id card number.
     */
    private static final int[] USERINFO_FIELDS = {R.id.et_yaoqingma, R.id.et_passwordone, R.id.et_passwordtwo,
            R.id.et_username, R.id.et_idcard};

    /**
     * Starts the code-login screen through its static jump method and returns the activity the
     * harness reports as started next.
     */
    private KGLoginMsgActivity openMsgLogin() {
        KGLoginMsgActivity.jump(app);
        return (KGLoginMsgActivity) next();
    }

    /**
     * The screen expects the number and code inside a Bundle passed under the key "bundle", with
     * the keys phoneNum and yzcode.
     */
    private RegisterUserInfoActivity openUserInfo(String mobile, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", mobile);
        bundle.putString("yzcode", code);
        RegisterUserInfoActivity.jumpToRegisterUserInfoActivity(app, bundle, "bundle");
        return (RegisterUserInfoActivity) next();
    }

    /**
     * Types values[i] into USERINFO_FIELDS[i]. Fewer than five values leave the later fields as
     * they were, and more than five throw ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity screen, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(screen, USERINFO_FIELDS[i], values[i]);
        }
    }

    @Test
    public void smsCodeLoginSignsIn() throws Exception {
        backend.addUser("13600000001", "abc123");
        KGLoginMsgActivity login = openMsgLogin();
        type(login, R.id.et_msglogin_count, "13600000001");
        click(login, R.id.btn_get_yzcode);
        // The code is only known once the backend has recorded it, so the test waits before
        // reading it.
        await(() -> backend.lastCode("13600000001") != null);
        type(login, R.id.et_msglogin_password, backend.lastCode("13600000001"));
        click(login, R.id.btn_msg_login);
        // A successful sign-in records one result whose data is "0", stores the number through
        // LoginControl and finishes the screen.
        await(() -> !results.isEmpty());
        assertEquals("登录成功", toast());
        assertEquals("0", results.get(0).data);
        assertEquals("13600000001", LoginControl.getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeLoginChecksRefusalsCancelAndBack() throws Exception {
        backend.addUser("13600000002", "abc123");
        KGLoginMsgActivity login = openMsgLogin();
        // Each row holds a number, a code and the expected toast. 1360000000 has ten digits, and
        // 11600000002 has eleven but is refused as malformed; all three are read at once after the
        // click.
        String[][] cases = {{"1360000000", "1", "请输入11位手机号"}, {"13600000002", "", "验证码不能为空"},
                {"11600000002", "1", "手机号格式错误"}};
        for (String[] c : cases) {
            type(login, R.id.et_msglogin_count, c[0]);
            type(login, R.id.et_msglogin_password, c[1]);
            click(login, R.id.btn_msg_login);
            assertEquals(c[2], toast());
        }
        type(login, R.id.et_msglogin_count, "13600000002");
        type(login, R.id.et_msglogin_password, "000000");
        click(login, R.id.btn_msg_login);
        // A wrong code is refused by the server, and the screen stays open for another try.
        awaitToast("手机号或密码填写不正确！");
        assertFalse(login.isFinishing());

        // Cancel finishes this screen and a back press closes a second one; together they leave
        // exactly one result, and its data is null rather than the "0" of a sign-in.
        click(login, R.id.btn_cancel);
        assertTrue(login.isFinishing());
        openMsgLogin().onBackPressed();
        assertEquals(1, results.size());
        assertNull(results.get(0).data);
    }

    @Test
    public void registerWithInviteCodeCreatesAnAccountThatLogsIn() throws Exception {
        backend.addUser("13600000003", "abc123");
        Activity screen = openMsgLogin();
        // Asks for a code for the new number straight through FastShoppingHttp, with an open
        // screen as its Context, because the info screen is opened with a code already in hand.
        FastShoppingHttp.getInstance().kgsendVerificationCode("13600000004", screen);
        await(() -> backend.lastCode("13600000004") != null);
        RegisterUserInfoActivity register = openUserInfo("13600000004", backend.lastCode("13600000004"));
        // The invite code belongs to the existing user, so that user becomes the new account's
        // inviter.
        fill(register, backend.inviteCodeOf("13600000003"), "abc123", "abc123", "张三", "110101199003071234");
        click(register, R.id.cb_checkagreement);
        click(register, R.id.btn_right);
        awaitToast("注册成功！");
        assertTrue(register.isFinishing());

        // A password sign-in with the new number shows that the account was created.
        logIn(openLogin(null), "13600000004", "abc123");
        awaitToast("登录成功");
    }

    @Test
    public void registerWithInviteCodeChecksRefusalAndNoAnswer() {
        RegisterUserInfoActivity register = openUserInfo("13600000005", "000000");
        // Each row clears the refusal of the row before it, so the rows give the order of the
        // checks: invite code, password, repeat, name, id card, matching, password mix, then the
        // agreement box. An id card of "1" passes, since only emptiness is checked.
        String[][] cases = {
                {"", "", "", "", "", "邀请码不能为空"},
                {"ABCDEFGHIJ", "", "", "", "", "密码不能为空"},
                {"ABCDEFGHIJ", "abc123", "", "", "", "确认密码不能为空"},
                {"ABCDEFGHIJ", "abc123", "abc123", "", "", "姓名不能为空"},
                {"ABCDEFGHIJ", "abc123", "abc123", "张三", "", "身份证号不能为空"},
                {"ABCDEFGHIJ", "abc123", "abc124", "张三", "1", "两次密码输入不一致"},
                {"ABCDEFGHIJ", "123456", "123456", "张三", "1", "密码必须由6位或6位以上的数字和字母组合"},
                {"ABCDEFGHIJ", "abc123", "abc123", "张三", "1", "请先阅读并同意用户协议"},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3], c[4]);
            click(register, R.id.btn_right);
            assertEquals(c[5], toast());
        }
        click(register, R.id.cb_checkagreement);
        click(register, R.id.btn_right);
        // The code 000000 was never sent for this number, so the server refuses it and the screen
        // stays open.
        awaitToast("注册失败！验证码错误");
        assertFalse(register.isFinishing());

        // With the network cut, the same submit gives the connection toast instead of a server
        // answer.
        cutNetwork();
        click(register, R.id.btn_right);
        awaitToast("亲，请检查网络连接后再试");
    }
}
