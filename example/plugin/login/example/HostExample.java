package plugin.login.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import cn.sibu.kgbase.event.ResultEvent;
import core.dl.internal.DLIntent;
import core.dl.internal.DLPluginManager;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import plugin.login.activity.KGLoginMainActivity;

/**
 * The host's part, with Robolectric as the Android host: starts the backend stand-in, starts the
 * login screen through the plugin manager with a key, listens for ResultEvent, prints the texts the
 * screen shows and saves a picture of it as target/login-screen.png. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn(0);
        System.setProperty("kgbase.api", backend.url());
        System.setProperty("loading.api", backend.url());
        System.out.println("backend stand-in at " + backend.url());

        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        DLIntent intent = new DLIntent(null, KGLoginMainActivity.class);
        // The value under key comes back to the host as ResultEvent.key, as the tests check.
        intent.putExtra("key", "example");
        DLPluginManager.getInstance(app).startPluginActivity(app, intent);
        // startPluginActivity only asks Android for the screen, so the queued intent is taken back
        // here and the activity is built from it; setup() runs create, start and resume.
        KGLoginMainActivity login = Robolectric
                .buildActivity(KGLoginMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Drains the main looper so posted work such as layout finishes before the window is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = login.getWindow().getDecorView();
        printTexts(root);
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw, so this depends on the idle above.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the stream throws if the target
        // folder does not exist.
        File file = new File("target/login-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as " + file.getAbsolutePath());
        backend.stop();
    }

    /**
     * EventBus finds this method by its name and parameter type because the instance registered
     * above.
     */
    public void onEvent(ResultEvent event) {
        System.out.println("host received " + event);
    }

    /**
     * Walks the tree depth first. An EditText prints its hint, not its typed text, and is tested
     * first because it is also a TextView. Any other TextView prints only when it has text. A
     * group recurses into its children in order.
     */
    private static void printTexts(View view) {
        if (view instanceof EditText) {
            System.out.println("field: " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
