package core.dl.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's record of running plugin screens; exitApp finishes them all.
 */
public class DLActivityManager {
    private static DLActivityManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized DLActivityManager getInstance() {
        if (instance == null) {
            instance = new DLActivityManager();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
