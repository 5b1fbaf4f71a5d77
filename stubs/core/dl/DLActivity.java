package core.dl;

import android.app.Activity;
import android.os.Bundle;

import core.dl.internal.DLActivityManager;

/**
 * Stand-in for the host's plugin framework: a plugin screen runs as an ordinary Activity, and
 * {@code that} is the activity itself.
 */
public class DLActivity extends Activity {
    protected Activity that = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLActivityManager.getInstance().add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLActivityManager.getInstance().remove(this);
    }
}
