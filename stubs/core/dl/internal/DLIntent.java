package core.dl.internal;

import android.content.Intent;

/**
 * Stand-in for the host's plugin intent: names the plugin package (null for this plugin) and the
 * screen class to start.
 */
public class DLIntent extends Intent {
    String pluginPackage;
    String pluginClass;

    public DLIntent() {
    }

    public DLIntent(String pluginPackage, Class<?> clazz) {
        this.pluginPackage = pluginPackage;
        this.pluginClass = clazz.getName();
    }
}
