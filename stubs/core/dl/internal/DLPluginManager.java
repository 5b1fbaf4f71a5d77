package core.dl.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host's plugin manager: starts a plugin screen as an Android activity.
 */
public class DLPluginManager {
    private static DLPluginManager instance;

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    public void startPluginActivity(Context context, DLIntent intent) {
        String pkg = intent.pluginPackage != null ? intent.pluginPackage : context.getPackageName();
        intent.setClassName(pkg, intent.pluginClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
