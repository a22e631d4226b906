/*
 * Robolectric tests of the settings screen that the main screen's settings button opens.
 * openSettings can first lay out a few folders and files on external storage, then starts the main
 * screen, taps its settings button and builds GameSettingsActivity from the captured intent. The
 * tests check each count row's text, that a tapped row starts the deleting list for a result with
 * its own request code and kind, and that deleting an item removes it from disk and lowers the
 * count once the result comes back. They also check that rows counting zero open nothing.
 */
package launcher.mcpe.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minecrafthouses.redstone.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest extends AppTestBase {
    /**
     * Same order as the rows and kinds arrays in the first test, whose index i also gives request
     * code i + 1.
     */
    private static final int[] ROWS = {R.id.count_view_maps, R.id.count_view_addons_and_textures, R.id.count_view_skins};
    /**
     * The counts are taken from what lies under this folder, so the empty-rows test relies on it
     * holding nothing unless openSettings creates files.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Files are made before the screens start, because the rows already show their counts right
     * after setup. Layout: castle holds a db folder and level.dat, tower is a bare folder,
     * knight.png is a lone file; this gives the expected 2 maps and 1 skin.
     */
    private GameSettingsActivity openSettings(boolean installed) throws Exception {
        if (installed) {
            new File(root, "castle/db").mkdirs();
            new File(root, "castle/level.dat").createNewFile();
            new File(root, "tower").mkdirs();
            new File(root, "knight.png").createNewFile();
        }
        MainActivity main = startMain();
        tap(main.findViewById(R.id.btnSettings));
        // The settings activity is built from the captured intent, so any extras the main screen
        // put on it reach it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameSettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GameSettingsActivity.class, started).setup().get();
    }

    /**
     * Joins a row's title and count with a space, e.g. "My maps" and "2" give "My maps 2".
     */
    private static String row(Activity activity, int id) {
        View row = activity.findViewById(id);
        return ((TextView) row.findViewById(R.id.txt_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.txt_count)).getText();
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void settingsCountEachKindAndOpenItsList() throws Exception {
        GameSettingsActivity settings = openSettings(true);
        // empty hidden folder names: each root folder is seen as a lone resource pack and as a behaviour pack
        String[] rows = {"My maps 2", "My add-ons & textures 4", "My skins 1"};
        String[] kinds = {"maps", "addons_and_textures", "skins"};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i], row(settings, ROWS[i]));
            tap(settings.findViewById(ROWS[i]));
            // Rows are opened for a result: maps with code 1, add-ons and textures with 2, skins
            // with 3.
            IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(i + 1, started.requestCode);
            assertEquals(DeletingMapsActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(kinds[i], started.intent.getStringExtra(""));
        }
    }

    @Test
    public void deleteRemovesTheItemAndLowersTheCount() throws Exception {
        GameSettingsActivity settings = openSettings(true);
        tap(settings.findViewById(R.id.count_view_maps));
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        DeletingMapsActivity list = Robolectric.buildActivity(DeletingMapsActivity.class, started).setup().get();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_maps_list);
        // Runs posted work so the recycler has laid out both items before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recycler.getChildCount());
        // The order of the two items is not assumed; whichever child is named castle is taken.
        View castle = recycler.getChildAt(name(recycler.getChildAt(0)).equals("castle") ? 0 : 1);
        tap(castle.findViewById(R.id.btn_delete));
        assertFalse(new File(root, "castle").exists());
        assertTrue(new File(root, "tower").exists());
        assertEquals(1, recycler.getChildCount());
        assertEquals("tower", name(recycler.getChildAt(0)));
        // The toolbar's navigation button is an ImageButton child; tapping it must finish the
        // list.
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) tap(toolbar.getChildAt(i));
        }
        assertTrue(list.isFinishing());
        // The result is handed back as cancelled with no data, so the recount cannot depend on an
        // OK result.
        shadowOf(settings).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("My maps 1", row(settings, R.id.count_view_maps));
    }

    @Test
    public void emptyRowsOpenNothing() throws Exception {
        // With nothing on storage every count is zero, and a tap starts no activity at all.
        GameSettingsActivity settings = openSettings(false);
        for (int id : ROWS) {
            assertTrue(row(settings, id).endsWith(" 0"));
            tap(settings.findViewById(id));
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
    }
}
