/*
 * Tests the login screen as the host sees it, with the screen opened through HostHarness under the
 * key host-key. The field checks run before any request, and the backend's refusals and a missing
 * network show as toasts. A successful password login reports the key in a ResultEvent and
 * finishes the open screens. Leaving by back or by the close icon also tells the host. The forget
 * type opens recovery, and the show-password box swaps the field's transformation.
 */
package plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import core.chat.control.LoginControl;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import plugin.login.activity.ForgetPasswordActivity;
import plugin.login.activity.KGLoginMainActivity;
import plugin.login.activity.RegisterAtcivity;

public class LoginTest extends HostHarness {

    @Test
    public void loginOpensAndRefusesAnEmptyNumber() {
        KGLoginMainActivity login = openLogin(null);
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空", toast());
        // No dialog means the empty number was refused before any request started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordLoginSavesSignsInAndTellsTheHost() throws Exception {
        // addUser returns the new user's uid, which appears later in the chat log line.
        String uid = backend.addUser("13800000001", "abc123");
        KGLoginMainActivity login = openLogin(null);
        // Opens registration first, so the test can check that a successful login also finishes
        // that screen.
        click(login, R.id.tv_login_register);
        Activity register = next();
        assertTrue(register instanceof RegisterAtcivity);

        logIn(login, "13800000001", "abc123");
        await(() -> !results.isEmpty());
        assertEquals("登录成功", toast());
        assertEquals("host-key", results.get(0).key);
        // A successful login reports "0" as data, while leaving reports null.
        assertEquals("0", results.get(0).data);
        assertEquals("13800000001", LoginControl.getUserName());
        assertTrue(LoginControl.isLogin());
        assertTrue(login.isFinishing());
        assertTrue(register.isFinishing());

        // The chat log line is not written at once; it appears only after the looper advances 500
        // ms, and it masks the number down to its first three and last four digits.
        assertTrue(ShadowLog.getLogsForTag("SixinChatAPI").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("login KuaiGou" + uid + " 138****0001", ShadowLog.getLogsForTag("SixinChatAPI").get(0).msg);
    }

    @Test
    public void loginChecksItsFieldsBeforeSending() {
        KGLoginMainActivity login = openLogin(null);
        // Each refusal is checked against the latest toast: ten digits, then an empty password,
        // then a number starting with 154.
        logIn(login, "1380000000", "abc123");
        assertEquals("请输入11位手机号", toast());
        logIn(login, "13800000002", "");
        assertEquals("密码不能为空", toast());
        logIn(login, "15400000002", "abc123");
        assertEquals("手机号格式错误", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginRefusalsShowTheirMessages() throws Exception {
        backend.addUser("13800000003", "abc123");
        KGLoginMainActivity login = openLogin(null);
        logIn(login, "13800000003", "wrong1");
        awaitToast("手机号或密码填写不正确！");
        logIn(login, "13800000004", "abc123");
        awaitToast("该手机号未注册");

        // With the network cut, login is refused with a toast, nothing is saved, the screen stays
        // open and the host hears nothing.
        cutNetwork();
        logIn(login, "13800000003", "abc123");
        awaitToast("请检查网络！");
        assertFalse(LoginControl.isLogin());
        assertFalse(login.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void leavingLoginTellsTheHost() {
        // Back and the close icon each post a ResultEvent with the host key and null data.
        openLogin(null).onBackPressed();
        click(openLogin(null), R.id.iv_finish);
        assertEquals(2, results.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("host-key", results.get(i).key);
            assertNull(results.get(i).data);
        }
    }

    @Test
    public void startedForForgetOpensRecovery() {
        // The forget type makes the screen start recovery and finish at once.
        KGLoginMainActivity login = openLogin("forget");
        assertTrue(next() instanceof ForgetPasswordActivity);
        assertTrue(login.isFinishing());
    }

    @Test
    public void showPasswordBoxSwapsTheTransformationAndKeepsTheCaret() {
        KGLoginMainActivity login = openLogin(null);
        EditText password = login.findViewById(R.id.et_login_password);
        CheckBox show = login.findViewById(R.id.cb_login_show_pass);
        password.setText("abc123");
        // The caret sits mid-text, and toggling the box in either direction must leave it at 3.
        password.setSelection(3);
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(3, password.getSelectionStart());
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, password.getSelectionStart());
    }
}
