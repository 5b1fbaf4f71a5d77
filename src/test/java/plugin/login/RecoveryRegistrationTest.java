/*
 * Walks the password recovery and phone registration screens against the harness's backend, from
 * the main login screen through to a sign-in with the new password. Screens are reached either by
 * a click, taking the next started activity, or directly with start(class, extras). Refusals made
 * on the screen are read at once with toast(), and server answers are awaited. receiveSms builds a
 * delivered-message broadcast so the screens' code autofill can be checked. The last test checks
 * which screens ActivityManager finishes.
 */
package plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import core.chat.control.LoginControl;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import plugin.login.activity.EnterUserNameActivity;
import plugin.login.activity.ForgetPasswordActivity;
import plugin.login.activity.InviteCodeInfoActivity;
import plugin.login.activity.KGLoginMainActivity;
import plugin.login.activity.ModifyPasswordActivity;
import plugin.login.activity.RegisterAtcivity;
import plugin.login.activity.RegisterEnterPassActivity;
import plugin.login.activity.RegisterProtocolInfoActivity;
import plugin.login.utils.ActivityManager;

public class RecoveryRegistrationTest extends HostHarness {

    /**
     * Reads the text shown by a TextView, or by an EditText, its subclass, as a String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh login screen, signs in and waits for the given toast.
     */
    private void loginAs(String mobile, String password, String expectedToast) {
        logIn(openLogin(null), mobile, password);
        awaitToast(expectedToast);
    }

    @Test
    public void recoverySetsANewPasswordThatLogsIn() throws Exception {
        backend.addUser("13900000001", "old123");
        KGLoginMainActivity login = openLogin(null);
        click(login, R.id.tv_login_forget_password);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) next();
        type(forget, R.id.et_login_forgetpass_count, "13900000001");
        click(forget, R.id.bt_login_forgetpass_getcode);
        awaitToast("获取验证码成功，请等待接收信息并填写验证码");
        // Once the countdown text is showing, a second tap does not ask again and shows the wait
        // message instead.
        await(() -> text(forget, R.id.bt_login_forgetpass_getcode).endsWith("秒后重新获取"));
        click(forget, R.id.bt_login_forgetpass_getcode);
        assertEquals("正在获取，请稍等...", toast());

        type(forget, R.id.et_login_forgetpass_yzcode, backend.lastCode("13900000001"));
        click(forget, R.id.btn_right);
        // Submitting the right code finishes the recovery screen and starts the password change
        // screen, taken next.
        await(forget::isFinishing);
        ModifyPasswordActivity modify = (ModifyPasswordActivity) next();
        type(modify, R.id.et_login_password, "new456");
        type(modify, R.id.et_login_password_repeat, "new654");
        click(modify, R.id.btn_right);
        // Mismatched passwords are refused on the screen, read at once, unlike the server answer
        // awaited below.
        assertEquals("两次密码输入不一致", toast());
        type(modify, R.id.et_login_password_repeat, "new456");
        click(modify, R.id.btn_right);
        awaitToast("重置密码成功!");
        assertTrue(modify.isFinishing());
        // Only the recovery screens finish; the login screen they were opened from stays.
        assertFalse(login.isFinishing());
        assertLeftTheBus(forget, modify);

        // The old password now fails and the new one signs in.
        loginAs("13900000001", "old123", "手机号或密码填写不正确！");
        loginAs("13900000001", "new456", "登录成功");
    }

    @Test
    public void recoveryRefusalsAndTheLockedNumber() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_login_forgetpass_count, "13900000002");
        click(forget, R.id.bt_login_forgetpass_getcode);
        // An unregistered number is refused by the server, and the button goes back to its idle
        // text with no countdown left running.
        awaitToast("获取验证码失败：原因该手机号未注册");
        await(() -> text(forget, R.id.bt_login_forgetpass_getcode).equals("获取验证码"));

        backend.addUser("13900000002", "abc123");
        // With the user added the number is valid, so the only refusal left is the wrong code.
        type(forget, R.id.et_login_forgetpass_yzcode, "000000");
        click(forget, R.id.btn_right);
        awaitToast("验证码错误");
        assertFalse(forget.isFinishing());

        // With a saved user name and token, a fresh recovery screen fills in that number and
        // disables the field, so only the signed-in number can be recovered.
        LoginControl.init(app);
        LoginControl.saveUserName("13900000002");
        LoginControl.saveToken("token");
        ForgetPasswordActivity locked = start(ForgetPasswordActivity.class, null);
        EditText number = locked.findViewById(R.id.et_login_forgetpass_count);
        assertEquals("13900000002", number.getText().toString());
        assertFalse(number.isEnabled());
    }

    @Test
    public void registrationCreatesAnAccountThatLogsIn() {
        KGLoginMainActivity login = openLogin(null);
        click(login, R.id.tv_login_register);
        RegisterAtcivity register = (RegisterAtcivity) next();
        click(register, R.id.tv_proxy_info);
        RegisterProtocolInfoActivity protocol = (RegisterProtocolInfoActivity) next();
        // The agreement screen loads the regprotocol page from the backend's base address.
        assertEquals(backend.url() + "public/user/regprotocol",
                shadowOf((android.webkit.WebView) protocol.findViewById(R.id.wv_register_protocol)).getLastLoadedUrl());

        type(register, R.id.et_register_phoneNum, "13900000003");
        click(register, R.id.bt_register_gtcode);
        awaitToast("获取验证码成功，请等待接收信息并填写验证码");
        type(register, R.id.et_register_yzcode, backend.lastCode("13900000003"));
        click(register, R.id.btn_right);
        // Without the agreement box checked, the right code is still refused on the screen.
        assertEquals("同意，请勾选同意用户注册协议", toast());
        click(register, R.id.cb_check);
        click(register, R.id.btn_right);
        // The right code with the box checked finishes this screen and opens the password screen.
        await(register::isFinishing);

        RegisterEnterPassActivity pass = (RegisterEnterPassActivity) next();
        type(pass, R.id.et_register_pass, "abc123");
        type(pass, R.id.et_register_pass_repeat, "abc123");
        click(pass, R.id.btn_right);
        awaitToast("注册成功！");
        assertTrue(pass.isFinishing());
        assertLeftTheBus(register, pass);
        loginAs("13900000003", "abc123", "登录成功");
    }

    @Test
    public void registrationRefusals() throws Exception {
        backend.addUser("13900000004", "abc123");
        RegisterAtcivity register = start(RegisterAtcivity.class, null);
        // A ten-digit number is refused before any code is asked for.
        type(register, R.id.et_register_phoneNum, "1390000000");
        click(register, R.id.bt_register_gtcode);
        assertEquals("请输入11位手机号", toast());

        type(register, R.id.et_register_phoneNum, "13900000005");
        // No code was ever sent for this number, so the server refuses 000000 and the screen
        // stays.
        type(register, R.id.et_register_yzcode, "000000");
        click(register, R.id.cb_check);
        click(register, R.id.btn_right);
        awaitToast("验证码错误");
        assertFalse(register.isFinishing());

        type(register, R.id.et_register_phoneNum, "13900000004");
        // A number that is already registered brings up a dialog instead of a countdown, and the
        // button keeps its idle text.
        click(register, R.id.bt_register_gtcode);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_isregister_left) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("获取验证码", text(register, R.id.bt_register_gtcode));
        // The dialog's left button closes it and opens the main login screen.
        dialog.findViewById(R.id.tv_isregister_left).performClick();
        assertFalse(dialog.isShowing());
        Activity login = next();
        assertTrue(login instanceof KGLoginMainActivity);
    }

    @Test
    public void passwordRulesShowTheSuggestion() {
        // The screen reads the number from a Bundle nested under the key "bundle" in the extras.
        Bundle inner = new Bundle();
        inner.putString("phoneNum", "13900000006");
        Bundle extras = new Bundle();
        extras.putBundle("bundle", inner);
        RegisterEnterPassActivity pass = start(RegisterEnterPassActivity.class, extras);
        // Each row holds a password, its repeat and the expected toast. aaaaaa is refused as too
        // simple, while nine digits or seven letters are refused for not mixing digits and
        // letters.
        String[][] cases = {
                {"", "", "密码不能为空"},
                {"abc123", "", "确认密码不能为空"},
                {"abc123", "abc124", "两次密码输入不一致"},
                {"aaaaaa", "aaaaaa", "密码过于简单，请重新设置"},
                {"123456789", "123456789", "密码必须由6位或6位以上的数字和字母组合"},
                {"abcdefg", "abcdefg", "密码必须由6位或6位以上的数字和字母组合"},
        };
        for (String[] c : cases) {
            type(pass, R.id.et_register_pass, c[0]);
            type(pass, R.id.et_register_pass_repeat, c[1]);
            click(pass, R.id.btn_right);
            assertEquals(c[2], toast());
        }
        // After the refusals the suggestion panel is visible and no dialog has been opened.
        assertEquals(View.VISIBLE, pass.findViewById(R.id.ll_suggestion).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anSmsWithTheCodeFillsItInWhileTheScreenIsStarted() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        // While the recovery screen is started, an incoming message fills its code field with the
        // six digits from the text.
        receiveSms("【样例公司】您正在找回密码，验证码123456，请勿泄露。");
        assertEquals("123456", text(forget, R.id.et_login_forgetpass_yzcode));

        RegisterAtcivity register = start(RegisterAtcivity.class, null);
        // The registration screen ignores this message but takes the next one, which differs in
        // its bracketed sender and its closing words.
        receiveSms("【其他公司】验证码999999，用于登录。");
        assertEquals("", text(register, R.id.et_register_yzcode));
        receiveSms("【蓝湾集团】验证码654321，用于验证注册。");
        assertEquals("654321", text(register, R.id.et_register_yzcode));
        // Once stopped, the screen takes no more codes, so the field keeps the earlier one.
        stop(register);
        receiveSms("【蓝湾集团】验证码111111，用于验证注册。");
        assertEquals("654321", text(register, R.id.et_register_yzcode));
    }

    @Test
    public void activityManagerFinishesScreensByItsRules() {
        EnterUserNameActivity first = start(EnterUserNameActivity.class, null);
        InviteCodeInfoActivity middle = start(InviteCodeInfoActivity.class, null);
        EnterUserNameActivity newest = start(EnterUserNameActivity.class, null);
        // With two EnterUserNameActivity screens open, removing by name finishes only the newest
        // one.
        ActivityManager.getInstance().RemoveActivityByName(EnterUserNameActivity.class.getName());
        assertTrue(newest.isFinishing());
        assertFalse(first.isFinishing());

        EnterUserNameActivity last = start(EnterUserNameActivity.class, null);
        // Here enterLoginActivity finishes the middle and last screens but leaves the first one
        // open.
        ActivityManager.getInstance().enterLoginActivity();
        assertTrue(middle.isFinishing());
        assertTrue(last.isFinishing());
        assertFalse(first.isFinishing());

        InviteCodeInfoActivity info = start(InviteCodeInfoActivity.class, null);
        // The info screen's left button finishes only itself.
        click(info, R.id.btn_left);
        assertTrue(info.isFinishing());
        assertFalse(first.isFinishing());
        // removeAll finishes the first screen too.
        ActivityManager.getInstance().removeAll();
        assertTrue(first.isFinishing());
    }

    /** Delivers an SMS as the phone does: a GSM deliver PDU in UCS-2. */
    private void receiveSms(String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The body travels as UTF-16BE, two bytes per character here; the 29-character recovery
        // message above gives 58 bytes.
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        // Only the header's last byte varies: it holds the body's byte length, 58 in that example,
        // cast to a byte.
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x81, 0x31, 0x08, 0x00, 0x00, 0x00, (byte) 0xF0,
                0x00, 0x08, 0x62, 0x21, 0x21, 0x00, 0x00, 0x00, 0x00, (byte) ud.length};
        pdu.write(head, 0, head.length);
        pdu.write(ud, 0, ud.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The PDUs go in the "pdus" extra as an array of byte arrays, with the format "3gpp", as
        // the platform's received-SMS broadcast carries them.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the registered receivers before this
        // returns, so callers can assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
