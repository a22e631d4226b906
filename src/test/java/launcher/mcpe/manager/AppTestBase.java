package launcher.mcpe.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import launcher.mcpe.manager.network.Downloader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/* Starts the stand-in content server and the app as its launcher would */
public abstract class AppTestBase {
    protected static ContentServer server;
    protected static String address;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer(ContentServer.defaultContent());
        address = server.start();
        System.setProperty(Downloader.SERVER_PROPERTY, address);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /* MainActivity's timers outlive a test: its activities are finished after it, so their prompts stay away;
       and what a last click posted runs (the click handlers take no click until it has) */
    private static final List<Activity> started = new ArrayList<>();

    @After
    public void finishActivities() {
        for (Activity activity : started) {
            activity.finish();
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        started.add(activity);
        return activity;
    }

    protected static MainActivity startMain() {
        final MainActivity activity = launchMain();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.getAllMaps().isEmpty();
            }
        });
        return activity;
    }

    /* Runs the main looper until the condition holds, while background threads do their work;
       the clock moves on too, for what the pictures' loader delays */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            long end = System.currentTimeMillis() + 10000;
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /* Robolectric draws no frames: the screen is drawn here while the clock moves on, so that what slides (the side
       menu) can move; gives the picture of the last frame */
    protected static Bitmap drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(new Canvas(picture));
        }
        return picture;
    }

    /* Clicks a view and runs what the click posted */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
