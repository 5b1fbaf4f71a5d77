package core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import core.dl.internal.DLIntent;

/**
 * Stand-in for the host's starter of other plugins: asks Android for the named plugin's screen,
 * or for its main screen when no screen is named.
 */
public class StartKnownPlugin {

    public static void startPlugin(Context context, String pluginPackage, String activity, DLIntent intent) {
        Intent start = intent != null ? intent : new Intent();
        start.setClassName(pluginPackage, activity);
        launch(context, start);
    }

    public static void startPlugin(Context context, String pluginPackage, DLIntent intent) {
        Intent start = intent != null ? intent : new Intent();
        start.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pluginPackage);
        launch(context, start);
    }

    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
