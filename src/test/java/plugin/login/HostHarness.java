package plugin.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendStandIn;
import cn.sibu.kgbase.event.ResultEvent;
import core.dl.internal.DLActivityManager;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import plugin.login.activity.KGLoginMainActivity;
import plugin.login.utils.ActivityManager;
import plugin.login.utils.UIUtils;

/** Does the host's part for the tests: starts screens as the host does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostHarness {
    protected static final BackendStandIn backend = startBackend();

    protected Application app;
    /**
     * Filled by onEvent in the order events are posted; tests wait on it with await.
     */
    protected final List<ResultEvent> results = new ArrayList<>();
    /**
     * Every controller next() built, in start order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private static BackendStandIn startBackend() {
        try {
            BackendStandIn server = new BackendStandIn(0);
            System.setProperty("kgbase.api", server.url());
            System.setProperty("loading.api", server.url());
            return server;
        } catch (java.io.IOException e) {
            // Wrapped because the static field initializer that calls this cannot throw the
            // checked IOException.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void listenAsHost() {
        app = RuntimeEnvironment.getApplication();
        // Done before each test because resetPlugin drops the EventBus default instance, so each
        // test registers on a fresh bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Found by EventBus through its name and parameter type; subclasses add onEvent methods for
     * other event types.
     */
    public void onEvent(ResultEvent event) {
        results.add(event);
    }

    /** The plugin's singletons outlive a test: start the next one afresh. */
    @After
    public void resetPlugin() throws Exception {
        // Skips screens that assertLeftTheBus has already destroyed.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The fields are looked up by name, so a renamed field makes getDeclaredField throw
        // NoSuchFieldException here.
        clear(EventBus.class, "defaultInstance");
        clear(ActivityManager.class, "activityManager");
        clear(DLActivityManager.class, "instance");
        clear(UIUtils.class, "loadingDialog");
        // LoadingHttp.state is static as well; InviteFlowTest expects 1 once a request has
        // settled.
        plugin.login.utils.LoadingHttp.state = 1;
    }

    /**
     * Works only on static fields: set(null, null) ignores the instance argument, and a final or
     * primitive field would throw.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts a screen through the plugin manager, as the host or another plugin does. */
    protected <T extends Activity> T start(Class<T> screen, Bundle extras) {
        // The extras are copied only when given; the screen class travels in the DLIntent itself.
        DLIntent intent = new DLIntent(null, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        DLPluginManager.getInstance(app).startPluginActivity(app, intent);
        // The cast fails if the plugin manager asked Android for a different class than screen.
        return screen.cast(next());
    }

    /** Starts the login screen as the host does, with its key. */
    protected KGLoginMainActivity openLogin(String type) {
        Bundle extras = new Bundle();
        extras.putString("key", "host-key");
        extras.putString("type", type);
        return start(KGLoginMainActivity.class, extras);
    }

    protected static void logIn(Activity login, String mobile, String password) {
        type(login, R.id.et_login_count, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
    }

    protected void cutNetwork() {
        // With no active network info, checks based on ConnectivityManager's active network see no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opens the screen that the plugin asked Android for last. */
    protected Activity next() {
        // Takes the earliest intent still queued and removes it, so each call consumes one started
        // screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        try {
            // The class is loaded from the intent's component name, so an intent without a
            // component throws NullPointerException here.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
            controllers.add(controller);
            // setup() runs create, start, resume and visible before the screen is returned.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops a started screen, as when the user leaves it. */
    protected void stop(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                // Leaves the screen created but stopped, so its onStop runs and a later
                // assertLeftTheBus or the reset can still destroy it.
                controller.pause().stop();
            }
        }
    }

    /** Destroys finished screens, as Android does once they have left, and checks that none still listens on the bus. */
    protected void assertLeftTheBus(Activity... screens) {
        for (Activity screen : screens) {
            for (ActivityController<?> controller : controllers) {
                if (controller.get() == screen) {
                    // destroy runs onDestroy, where BaseActivity unregisters the screen from the
                    // bus. A screen not built through next() is not destroyed, and the assertion
                    // checks it as it is.
                    controller.pause().stop().destroy();
                }
            }
            assertFalse(screen.getClass().getSimpleName(), EventBus.getDefault().isRegistered(screen));
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time; the real sleep gives work outside the looper time to
        // finish between idles.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each idle, so one that is already true returns
            // without running the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text shows. */
    protected static void awaitToast(String text) {
        // showedToast matches any toast shown so far in the test, not only the latest one.
        await(() -> ShadowToast.showedToast(text));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        // performClick runs the listener synchronously, and it does so even on a disabled view.
        screen.findViewById(id).performClick();
    }
}
