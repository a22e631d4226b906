/*
 * Robolectric tests of the main screen against the shared content server. They cover the tab
 * titles built from the catalogue and the side menu opening only on a first start and only from
 * the main thread. They also cover the two timers ending when the screen is destroyed, the toast
 * on a failed load, and the order of cards on the all and category tabs. Details and back
 * navigation, reloading from the side menu, search, unlocking, the play button and the item parser
 * are tested too. The tall screen lets all six cards of the first tab be laid out at once.
 */
package launcher.mcpe.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.minecrafthouses.redstone.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.fragments.DetailsFragment;
import launcher.mcpe.manager.helpers.JsonParseHelper;
import launcher.mcpe.manager.network.Downloader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class MainActivityTest extends AppTestBase {

    /**
     * A textId of 0 means each child is itself the TextView.
     */
    private static List<String> texts(ViewGroup group, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            texts.add(((TextView) (textId == 0 ? child : child.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    /**
     * setCurrentItem is called again after the wait, because the first call can come before the
     * adapter has that many pages. The wait then lasts until the fragment's view exists and its
     * recycler has cards.
     */
    static Fragment tab(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        pager.setCurrentItem(position);
        Fragment tab = ((CacheFragmentStatePagerAdapter) pager.getAdapter()).getItemAt(position);
        waitFor(() -> tab.getView() != null && ((RecyclerView) tab.getView().findViewById(R.id.my_recycler_view)).getChildCount() > 0);
        return tab;
    }

    static RecyclerView list(MainActivity activity, int position) {
        return (RecyclerView) tab(activity, position).getView().findViewById(R.id.my_recycler_view);
    }

    /**
     * Joining the drawer thread makes its choice already posted, and drawing frames lets the slide
     * run before the state is read.
     */
    private static boolean drawerOpen(MainActivity activity) throws InterruptedException {
        activity.drawerThread.join();
        drawFrames(activity);
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void startLoadsTheCatalogueIntoTabsAndOpensTheSideMenuOnlyFirst() throws Exception {
        MainActivity activity = startMain();
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        waitFor(() -> strip.getChildCount() > 0);
        assertEquals("[ALL MAPS, ADDON, ADVENTURE, OTHER, PARKOUR]", texts(strip, 0).toString());
        assertTrue(drawerOpen(activity));
        // A second start in the same test finds the first start already recorded, so the side menu
        // stays closed.
        assertFalse(drawerOpen(startMain()));
    }

    /* On a device the side menu's thread may read its flag only once the screen is up (here it waits for the
       preferences' lock until then): it must leave the menu to the main thread */
    @Test
    public void sideMenuThreadLeavesTheMenuToTheMainThread() throws Exception {
        // Records every thread on which the drawer state changes.
        Set<Thread> movedOn = new HashSet<>();
        MainActivity activity;
        // The lock is held until the listener is added, so the drawer thread can change nothing
        // before recording starts.
        synchronized (Class.forName("android.app.ContextImpl")) {
            activity = launchMain();
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {
                    movedOn.add(Thread.currentThread());
                }
            });
        }
        assertTrue(drawerOpen(activity));
        // Only the test's main thread may have moved the drawer.
        assertEquals(Collections.singleton(Thread.currentThread()), movedOn);
    }

    @Test
    public void leavingTheScreenStopsItsTimers() throws Exception {
        // Threads alive before the launch are set aside, so only the screen's new timers are
        // counted: exactly two after six seconds, and each must end within two seconds of destroy.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(2, timers.size());
        controller.pause().stop().destroy();
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void failedLoadShowsTheErrorToast() {
        // Points the downloader at a path that is not served; finally restores the address so
        // later tests in the class reach the server.
        System.setProperty(Downloader.SERVER_PROPERTY, address + "gone/");
        try {
            MainActivity activity = launchMain();
            String error = activity.getString(R.string.toast_error_list_download);
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(activity.getAllMaps().isEmpty());
        } finally {
            System.setProperty(Downloader.SERVER_PROPERTY, address);
        }
    }

    @Test
    public void allTabPutsPremiumLastWithUnlockWhileLocked() {
        // Premium items come last on the all tab, and while locked they show a visible unlock
        // button; other cards have no such view at all.
        RecyclerView list = list(startMain(), 0);
        assertEquals("[Sky Castle, Jump Tower, Lost Mirror, Mob Pack, Starter Kit, Dragon Keep]", texts(list, R.id.textView).toString());
        View premium = list.getChildAt(5);
        assertEquals("2024-06-10", ((TextView) premium.findViewById(R.id.textViewData)).getText().toString());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.button).getVisibility());
        assertNull(list.getChildAt(0).findViewById(R.id.button));
    }

    @Test
    public void categoryTabShowsNewestFirstWithPicturesAndATitleTapOpensDetails() {
        MainActivity activity = startMain();
        // Tab 2 holds two items, newest first. After the picture loads, a tap on a title puts
        // DetailsFragment in the tab's container. The first back removes it without finishing the
        // activity, and the second back finishes it.
        Fragment tab = tab(activity, 2);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.my_recycler_view);
        assertEquals("[Dragon Keep, Sky Castle]", texts(list, R.id.textView).toString());
        ImageView picture = (ImageView) list.getChildAt(1).findViewById(R.id.imageView);
        waitFor(() -> picture.getDrawable() != null);
        list.getChildAt(1).findViewById(R.id.textView).performClick();
        waitFor(() -> tab.getChildFragmentManager().findFragmentById(R.id.tab_container) instanceof DetailsFragment);
        assertEquals("Sky Castle", ((DetailsFragment) tab.getChildFragmentManager().findFragmentById(R.id.tab_container)).map.getName());

        activity.onBackPressed();
        assertFalse(tab.getChildFragmentManager().findFragmentById(R.id.tab_container) instanceof DetailsFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sideMenuReloadsWithTheChosenListAndDropsTheOneInFlight() {
        // Two picks in quick succession: only the second, the skins list, may end up loaded. The
        // extra idle gives a late result from the first pick a chance to land before the names are
        // read.
        MainActivity activity = startMain();
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        menu.performItemClick(null, 2, 0);
        menu.performItemClick(null, 3, 0);
        waitFor(() -> !activity.getAllMaps().isEmpty());
        waitFor(() -> true);
        List<String> names = new ArrayList<>();
        for (Map map : activity.getAllMaps()) {
            names.add(map.getName() + "/" + map.getType());
        }
        assertEquals("[Red Knight/SKIN, Blue Miner/SKIN]", names.toString());
    }

    @Test
    public void searchKeepsMatchingItemsAndAMissShowsEverything() {
        // Matching ignores case: TOWER finds Jump Tower and castle finds Sky Castle, and the field
        // hides after a search. A miss shows a toast and restores all six items.
        MainActivity activity = startMain();
        EditText field = (EditText) activity.findViewById(R.id.searchEditText);
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("TOWER");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, activity.getAllMaps().size());
        assertEquals("Jump Tower", activity.getAllMaps().get(0).getName());
        assertEquals(View.GONE, field.getVisibility());

        field.setText("castle");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, activity.getAllMaps().size());
        assertEquals("Sky Castle", activity.getAllMaps().get(0).getName());

        field.setText("nothing like it");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.nothing_founded), ShadowToast.getTextOfLatestToast());
        assertEquals(6, activity.getAllMaps().size());
    }

    @Test
    public void openingALockedItemUnlocksItForGood() {
        // Tapping the locked card unlocks it; a new start must show the same item without its
        // button, so the unlock has to be stored.
        RecyclerView list = list(startMain(), 0);
        list.getChildAt(5).performClick();
        waitFor(() -> true);
        MainActivity again = startMain();
        RecyclerView listAgain = list(again, 0);
        assertEquals("Dragon Keep", ((TextView) listAgain.getChildAt(5).findViewById(R.id.textView)).getText().toString());
        assertEquals(View.GONE, listAgain.getChildAt(5).findViewById(R.id.button).getVisibility());
    }

    @Test
    public void playOpensTheGameOnlyWhenInstalled() throws Exception {
        // Without the game the tap shows a toast and starts nothing. After registering a main
        // activity with a launcher filter under the game's package, the tap starts an activity in
        // that package.
        MainActivity activity = startMain();
        tap(activity.findViewById(R.id.btnPlay));
        assertEquals(activity.getString(R.string.alert_message_minecraft_missing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        String game = activity.getString(R.string.minecraft_id);
        ComponentName main = new ComponentName(game, game + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        tap(activity.findViewById(R.id.btnPlay));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(game, started.getComponent().getPackageName());
    }

    @Test
    public void parseReadsEachFieldUnderItsKeyAndRejectsABrokenItem() throws Exception {
        // With every key present each getter returns its own field and the item comes out premium
        // and locked. With url_b removed, parseMap returns null.
        JSONObject item = new JSONObject("{\"name\":\"N\",\"image\":\"I\",\"url\":\"U\",\"url_b\":\"B\",\"category\":\"C\","
                + "\"data\":\"2024-01-02\",\"description\":\"D\",\"\":1}");
        Map map = JsonParseHelper.parseMap(item, Map.MapType.TEXTURE);
        assertEquals("N I U B C 2024-01-02 D TEXTURE", map.getName() + " " + map.getImg() + " " + map.getMapUrl() + " "
                + map.getMapUrlBackup() + " " + map.getCategory() + " " + map.getMapData() + " " + map.getDescription() + " " + map.getType());
        assertTrue(map.isPremium() && map.isLocked());
        item.remove("url_b");
        assertNull(JsonParseHelper.parseMap(item, Map.MapType.MAP));
    }
}
