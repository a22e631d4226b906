/*
 * Robolectric tests of installing catalogue items from their details screen, with content served
 * by the shared server. Each test starts the main screen fresh; open finds an item's card on the
 * first tab and taps it, install presses the download button and optionally a dialog button,
 * choose picks a folder in the directory chooser, and done waits for the latest dialog to close.
 * Results are checked as files under external storage and in the app cache, and through the
 * activities that were started.
 */
package launcher.mcpe.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minecrafthouses.redstone.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallTest extends AppTestBase {
    /**
     * Pack id whose entry in a world's behaviour pack list the add-on install is expected to
     * raise.
     */
    static final String BP = "1c6b1a2e-0d4f-4a3b-9c8d-7e6f5a4b3c21";
    MainActivity a;
    File root;

    @Before
    public void start() {
        a = startMain();
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Returns null until the first page's fragment has built its view, so callers wait for a
     * non-null result.
     */
    RecyclerView list() {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        View tab = ((MainActivity.SectionsPagerAdapter) pager.getAdapter()).getItemAt(0).getView();
        return tab == null ? null : tab.findViewById(R.id.my_recycler_view);
    }

    // taps the card of the named item on the "all" tab
    void open(String name) {
        // The position comes from getAllMaps, and the card's title is asserted below, so a
        // different order on the tab fails there instead of opening the wrong item; a name that is
        // not present runs past the end of the list.
        int i = 0;
        while (!a.getAllMaps().get(i).getName().equals(name)) i++;
        final int at = i;
        // Waits until the adapter holds that position, then scrolls so a view holder gets bound to
        // it.
        waitFor(() -> list() != null && list().getAdapter().getItemCount() > at);
        list().scrollToPosition(at);
        waitFor(() -> list().findViewHolderForAdapterPosition(at) != null);
        View card = list().findViewHolderForAdapterPosition(at).itemView;
        assertEquals(name, ((TextView) card.findViewById(R.id.textView)).getText().toString());
        card.performClick();
        // The details screen counts as open once its category field exists and shows the item's
        // name.
        waitFor(() -> a.findViewById(R.id.details_textview_category) != null
                && name.equals(text(R.id.details_textview_category)));
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean installed(String path) {
        return new File(root, path).isFile();
    }

    /**
     * Button 0 means no dialog is expected; waitFor with a condition that is already true only
     * idles the main looper once, running whatever the click posted.
     */
    void install(int button) {
        a.findViewById(R.id.details_button_download).performClick();
        waitFor(() -> true);
        if (button != 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            waitFor(() -> true);
        }
    }

    // goes into the folder in the directory chooser and presses OK
    void choose(String folder) {
        // Clicks the list entry equal to the folder name, then OK; if no entry matches, only OK is
        // pressed.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView l = list(d.getWindow().getDecorView());
        for (int i = 0; i < l.getCount(); i++) {
            if (folder.equals(l.getItemAtPosition(i))) l.performItemClick(null, i, 0);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * Depth-first search for the first ListView in the view tree; returns null if there is none.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Expects a dialog to have been shown; waits until the latest one is dismissed.
     */
    void done() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A side menu pick reloads the catalogue, so the wait lasts until the new list is in.
     */
    void menu(int position) {
        ((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, position, 0);
        waitFor(() -> !a.getAllMaps().isEmpty());
    }

    /**
     * Registers a package with the shadow package manager; the first test installs it and expects
     * the game to open, while a test without it expects no opening.
     */
    void installGame() {
        PackageInfo p = new PackageInfo();
        p.packageName = "";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = "";
        p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = "/game.apk";
        shadowOf(a.getPackageManager()).installPackage(p);
    }

    /**
     * Drains every started intent and returns true if any of them targets OpenAppDialogActivity.
     */
    boolean gameOpened() {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (new ComponentName(a, OpenAppDialogActivity.class).equals(i.getComponent())) return true;
        }
        return false;
    }

    File cache(String file) {
        return new File(a.getCacheDir().getAbsolutePath() + file);
    }

    static byte[] read(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    /**
     * A map installs without a dialog into a folder named after it, and the game is opened
     * afterwards.
     */
    @Test
    public void mapShowsDetailsInstallsAndOpensTheGame() {
        installGame();
        open("Sky Castle");
        assertEquals("A castle high above the clouds.", text(R.id.details_textview_description));
        assertEquals("Install", text(R.id.details_button_download));
        install(0);
        done();
        assertTrue(installed("Sky Castle/level.dat"));
        assertTrue(gameOpened());
    }

    @Test
    public void cachedArchiveIsReused() throws Exception {
        // The starter kit archive is placed in the cache under the map's archive name, so the
        // install unpacks it: readme.txt appears, level.dat does not, and no game was registered
        // to open.
        Files.copy(new File("stubs/content/files/starter_kit.zip").toPath(), cache("sky_castle.zip").toPath());
        open("Sky Castle");
        install(0);
        done();
        assertTrue(installed("Sky Castle/readme.txt"));
        assertFalse(new File(root, "Sky Castle/level.dat").exists());
        assertFalse(gameOpened());
    }

    @Test
    public void brokenArchivesFailThenBackupAddressInstalls() throws Exception {
        // Both cached archives are broken one-byte files: the first attempt shows the failure
        // toast, deletes both of them and unpacks nothing, and the second attempt fetches the
        // archive again, installs it and keeps it in the cache.
        Files.write(cache("missing.zip").toPath(), "x".getBytes());
        Files.write(cache("lost_mirror.zip").toPath(), "x".getBytes());
        open("Lost Mirror");
        install(0);
        done();
        assertEquals("The download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(cache("missing.zip").exists() || cache("lost_mirror.zip").exists());
        assertFalse(new File(root, "Lost Mirror").exists());
        install(0);
        done();
        assertTrue(installed("Lost Mirror/level.dat"));
        assertTrue(cache("lost_mirror.zip").isFile());
    }

    /**
     * The positive button installs into the game folder and creates no world pack list. The
     * negative button opens the folder chooser for a world: the other pack's entry stays at 2.0.0,
     * this pack's entry rises from 0.9.0 to 1.0.0, and a resource pack list is written with one
     * entry.
     */
    @Test
    public void addonIntoGameFolderAndIntoAPickedWorld() throws Exception {
        open("Mob Pack");
        install(AlertDialog.BUTTON_POSITIVE);
        done();
        assertTrue(installed("Mob Pack/entities/slime_king.json"));
        assertTrue(installed("Mob Pack/textures/slime_king.png"));
        assertFalse(new File(root, "world_behavior_packs.json").exists());
        File world = new File(root, "world");
        world.mkdirs();
        Files.write(new File(world, "world_behavior_packs.json").toPath(), ("[{\"pack_id\":\"x\",\"version\":[2,0,0]},"
                + "{\"pack_id\":\"" + BP + "\",\"version\":[0,9,0]}]").getBytes());
        install(AlertDialog.BUTTON_NEGATIVE);
        choose("world");
        done();
        assertTrue(installed("world/Mob Pack/entities/slime_king.json"));
        assertTrue(installed("world/Mob Pack/textures/slime_king.png"));
        assertEquals("[{\"pack_id\":\"x\",\"version\":[2,0,0]},{\"pack_id\":\"" + BP + "\",\"version\":[1,0,0]}]",
                new JSONArray(new String(read(new File(world, "world_behavior_packs.json")))).toString());
        assertEquals("[{\"pack_id\":\"2d7c2b3f-1e5a-4b4c-8d9e-8f7a6b5c4d31\",\"version\":[1,0,1]}]",
                new JSONArray(new String(read(new File(world, "world_resource_packs.json")))).toString());
    }

    @Test
    public void skinAndTextureFromTheSideMenu() throws Exception {
        // Menu position 3 loads the skins list. The negative button writes the skin as
        // red_knight.png, the positive one as a file named Red Knight, both byte for byte equal to
        // the served picture. The list loaded by menu position 2 then gives a texture that unpacks
        // into its own folder.
        menu(3);
        open("Red Knight");
        install(AlertDialog.BUTTON_NEGATIVE);
        done();
        assertArrayEquals(read(new File("stubs/content/skins/red_knight.png")), read(new File(root, "red_knight.png")));
        install(AlertDialog.BUTTON_POSITIVE);
        done();
        assertArrayEquals(read(new File("stubs/content/skins/red_knight.png")), read(new File(root, "Red Knight")));
        menu(2);
        open("Soft Tones");
        install(AlertDialog.BUTTON_POSITIVE);
        done();
        assertTrue(installed("Soft Tones/manifest.json"));
    }

    @Test
    public void otherKindUnpacksIntoAChosenFolder() {
        // The folder must exist so the chooser lists it; this item shows no dialog and goes
        // straight to the chooser, then unpacks under the picked folder.
        new File(root, "picked").mkdirs();
        open("Starter Kit");
        install(0);
        choose("picked");
        done();
        assertTrue(installed("picked/Starter Kit/readme.txt"));
    }
}
