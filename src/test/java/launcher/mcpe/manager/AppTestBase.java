package launcher.mcpe.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import launcher.mcpe.manager.network.Downloader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    protected static MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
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
}
