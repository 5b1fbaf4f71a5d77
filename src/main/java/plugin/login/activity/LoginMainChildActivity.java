/*
 * A plugin activity whose onCreate only calls through to DLActivity and adds nothing else.
 */
package plugin.login.activity;

import android.os.Bundle;

import core.dl.DLActivity;

public class LoginMainChildActivity extends DLActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
