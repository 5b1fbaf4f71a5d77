package plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import plugin.login.activity.KGLoginMainActivity;

public class LoginTest extends HostHarness {

    private KGLoginMainActivity openLogin() {
        Bundle extras = new Bundle();
        extras.putString("key", "host-key");
        return start(KGLoginMainActivity.class, extras);
    }

    @Test
    public void loginOpensAndRefusesAnEmptyNumber() {
        KGLoginMainActivity login = openLogin();
        assertEquals(R.id.rl_root, login.findViewById(R.id.rl_root).getId());
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
