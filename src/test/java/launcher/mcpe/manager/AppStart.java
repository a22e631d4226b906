package launcher.mcpe.manager;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minecrafthouses.redstone.R;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import launcher.mcpe.manager.datamodel.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/* The start, not a test: runs the app against the stand-in content server, as its host would,
   writes a picture of the screen to target/screen.png and prints the tabs and the first items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        final MainActivity activity = startMain();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getChildCount() > 0;
            }
        });
        // the side menu slides in on a first start: frames are drawn until it is in, then it is closed
        activity.drawerThread.join();
        Bitmap picture = drawFrames(activity);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        System.out.println(titles);
        for (Map map : activity.getAllMaps()) {
            System.out.println("  " + map.getName() + " | " + map.getCategory() + " | " + map.getMapData()
                    + (map.isPremium() ? " | premium" : ""));
        }

        activity.getWindow().getDecorView().draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture of the screen: target/screen.png");
    }
}
