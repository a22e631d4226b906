/*
 * Main screen of the app: it downloads a list of maps, textures or skins and sorts them into
 * category tabs, and it hands lists to the page fragments through DataProvider. loadMaps shows a
 * progress dialog, cancels earlier requests, empties allList and starts the Downloader.
 * MapsLoadListener then fills allList, copies it into tempList, works out the sorted categories
 * and rebuilds the pager adapter. allList is the list on screen and a search can shrink it to the
 * matches. tempList keeps the full download, so later searches and page creation can bring the
 * full list back. onCreate also sets up consent, analytics, ad and rating timers, and a thread
 * that opens the side menu on first run.
 */
package launcher.mcpe.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adincube.sdk.AdinCube;
import com.flurry.android.FlurryAgent;
import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.minecrafthouses.redstone.ApGDPRInitializer;
import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.fragments.PlaceholderFragment;
import launcher.mcpe.manager.interfaces.DataProvider;
import launcher.mcpe.manager.network.DataChangeListener;
import launcher.mcpe.manager.network.Downloader;
import launcher.mcpe.manager.toolbar.SlidingTabLayout;

import ru.qapi.sdk.SdkHelper;

public class MainActivity extends AppCompatActivity implements DataProvider {

    private static final String TAG = "";

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout tabs;
    private InterstitialAd mInterstitialAd;

    /**
     * Category tags that line up by index with titleIds: catTags[i] gets the title resource
     * titleIds[i]. Both arrays have 17 entries and must stay the same length, because the onCreate
     * loop reads titleIds at every catTags index.
     */
    private String[] catTags = {Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""),
            Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""),
            Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe("")};
    /**
     * Maps each category tag to its tab-title string resource and is filled once in onCreate.
     */
    private HashMap<String, Integer> titles;
    /**
     * Sorted distinct category names from the last finished download. It stays null until the
     * first load finishes, and getCount returns 0 tabs until then.
     */
    String[] categories;
    /**
     * Type of the list being loaded or shown. loadMaps sets it before downloading, and tab 0 takes
     * its title from it.
     */
    private Map.MapType currentMapListType = Map.MapType.MAP;

    public Map map;

    private Toolbar mToolbarView;
    /*
     * Side Menu
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] menuTitles;

    private EditText searchText;

    //The maps that have been searched by the "searchText" location
    private ArrayList<Map> searchedElements = new ArrayList<>();


    /**
     * Runs once from onCreate after initSideMenu, so mDrawerLayout is set by the time the posted
     * runnable runs on the UI thread. The flag defaults to true and is then written as false, so
     * the drawer opens by itself only on the first launch. commit() writes synchronously, which is
     * fine here because this is a background thread.
     */
    Thread drawerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            final SharedPreferences prefs = getSharedPreferences(Vbgsv.AIRXe(""), MODE_PRIVATE);
            if (prefs.getBoolean(Vbgsv.AIRXe(""), true)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                });
                prefs.edit().putBoolean(Vbgsv.AIRXe(""), false).commit();
            }
        }
    });

    /* Downloading and caching */
    private Downloader mapsDownloader;
    private ProgressDialog progressDialog;
    /* Downloading and caching */

    private ArrayList<Map> allList, tempList = new ArrayList<>();

    /**
     * Title resources in catTags order, used by getTabTitle and the titles map.
     */
    private int[] titleIds = new int[]{R.string.title_section2, R.string.title_section3, R.string.title_section4,
            R.string.title_section5, R.string.title_section6, R.string.title_section7, R.string.title_section8,
            R.string.title_section9, R.string.title_section10, R.string.title_section11, R.string.title_section12,
            R.string.title_section13, R.string.title_section14, R.string.title_section15, R.string.title_section16,
            R.string.title_section17, R.string.title_section18};
    String cacheDir;

    /**
     * These handlers are created while the activity is built on the main thread, so anything
     * posted to them runs on the UI thread.
     */
    final Handler handler = new Handler();
    final Handler ratehandler = new Handler();
    private Timer timer, rateTimer;


    @OnClick(R.id.btnSettings)
    void onGameSettings() {
        goGameSettings();
    }

    @OnClick(R.id.btnPlay)
    void onPlay() {
        openMinecraft();
    }

    /**
     * Runs rating() at once and then every 125000 ms (125 s) on the Timer's own background thread,
     * not the UI thread.
     */
    public void showRateTimer(){

        rateTimer = new Timer();
        TimerTask ts = new TimerTask() {
            @Override
            public void run() {
                rating();
            }
        };
        rateTimer.schedule(ts, 0, 125000);
    }


    /**
     * Every 55000 ms the timer thread posts to the UI handler, which waits 5000 ms more before
     * showing the interstitial. onCreate calls this 5 s after start, so the first ad comes at
     * about 10 s, the next at about 65 s, then 120 s, and so on.
     */
    public void showAdTimer() {

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShowAdinCube();
                            }
                        }, 5000);
                    }
                });
            }
        };
        timer.schedule(task, 0, 55000);
    }


    public void ShowAdinCube() {
        AdinCube.Interstitial.show( MainActivity.this );
    }


    /**
     * Each call builds a new RateMyAppBuild and reports an app launch to it. The rate timer calls
     * it every 125 s.
     */
    public void rating() {

    new RateMyAppBuild().build(this).appLaunched(this);
}



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: setContentView must come before ButterKnife.bind so the @OnClick
        // buttons exist, and initViewPager must come before loadMaps so the load listener has
        // mViewPager and tabs.
        super.onCreate(savedInstanceState);




        ApGDPRInitializer.getInstance().initAndShowApGdpr(MainActivity.this);


        setContentView(R.layout.activity_main);


        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.withLogEnabled( false ).build(this, Vbgsv.AIRXe(""));

        // Posted to the main-thread handler, so onDestroy's removeCallbacksAndMessages drops it if
        // the activity ends in the first 5 s. In that case timer stays null.
        handler.postDelayed(new Runnable(){
            public void run() {
                showAdTimer();
            }
        }, 5000);

        AdinCube.setAppKey(Vbgsv.AIRXe(""));
        AdinCube.Interstitial.init(this);
        AdinCube.UserConsent.ask( this );

        SdkHelper.init( this, Vbgsv.AIRXe("") );

        SdkHelper.showAd( this, Vbgsv.AIRXe("") );

        showRateTimer();
        // Binds btnSettings and btnPlay to onGameSettings and onPlay.
        ButterKnife.bind(this);
        initViewPager();

        //for caching
        cacheDir = getCacheDir().getAbsolutePath();

        titles = new HashMap<>();
        // Relies on titleIds having at least as many entries as catTags, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < catTags.length; i++) {
            titles.put(catTags[i], titleIds[i]);
        }

        mToolbarView = (Toolbar) findViewById(ru.qapi.sdk.R.id.toolbar);
        // The action bar must be set here, because initSideMenu later calls getSupportActionBar()
        // without a null check.
        setSupportActionBar(mToolbarView);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(Vbgsv.AIRXe(""));

        searchText = (EditText) findViewById(R.id.searchEditText);

        setSearchingListener();

        // Created before the first loadMaps, which checks and clears allList.
        allList = new ArrayList<>();

        // Picks the first list to load by locale, the same way the drawer's Maps item does.
        if (isRussian()) {
            loadMaps(Downloader.ListOfUrls.MAPS_RU.getFullUrl(), Downloader.ListOfUrls.MAPS_RU.getMapType());
        } else {
            loadMaps(Downloader.ListOfUrls.MAPS.getFullUrl(), Downloader.ListOfUrls.MAPS.getMapType());
        }

        initSideMenu();

        // Started after initSideMenu so the drawer views exist.
        drawerThread.start();
    }

    /**
     * True if the full locale string, the whole Locale object or just the language code matches
     * any of a fixed set of values. The result chooses between the _RU and default download lists.
     */
    private boolean isRussian() {
        Locale locale = getResources().getConfiguration().locale;

        String language = locale.getLanguage();

        return locale.toString().equals(Vbgsv.AIRXe("")) || locale.toString().equals(Vbgsv.AIRXe("")) ||
                locale.toString().equals(Vbgsv.AIRXe("")) || locale.equals(new Locale(Vbgsv.AIRXe(""))) ||
                locale.equals(new Locale(Vbgsv.AIRXe(""))) || language.equals(Vbgsv.AIRXe("")) ||
                locale.getLanguage().equals(Vbgsv.AIRXe("")) || language.equals(Vbgsv.AIRXe("")) ||
                language.equals(Vbgsv.AIRXe("")) || language.equals(Vbgsv.AIRXe("")) ||
                language.equals(Vbgsv.AIRXe(""));
    }

    @Override
    public void sendViewMapEvent(String mapName, String mapUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(Vbgsv.AIRXe(""), mapName);
        bundle.putString(Vbgsv.AIRXe(""), mapUrl);
    }


    public void sendLoadMapsEvent(String urlPart) {
        Bundle bundle = new Bundle();
        bundle.putString(Vbgsv.AIRXe(""), urlPart);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current tab alive, so nearby category pages are not
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(1);
        tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
    }

    private void initSideMenu() {
        menuTitles = getResources().getStringArray(R.array.side_menu_titles);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // The header takes list position 0, so the first menu title is at position 1. That is why
        // DrawerItemClickListener's cases start at 1.
        mDrawerList.addHeaderView(getLayoutInflater().inflate(R.layout.list_header, null));
        // set up the drawer's list view with items and click listener
        mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item, menuTitles));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Opening or closing the drawer invalidates the options menu so it is redrawn for the new
        // state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {

                invalidateOptionsMenu();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Checks if Details are shown.
     *
     * @param position the current position of the pager adapter
     * @return true-if details are shown.
     */
    private boolean isFragmentInDetailsMode(int position) {
        // getItemAt can return null for a page that has not been created yet. That case, and any
        // fragment that is not a PlaceholderFragment, counts as not in details.
        Fragment f = mSectionsPagerAdapter.getItemAt(position);
        if (f != null && f instanceof PlaceholderFragment) {
            return ((PlaceholderFragment) f).isInDetails();
        }
        return false;
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Close the drawer and load the list for the selected item
            mDrawerLayout.closeDrawers();
            // Position 1 loads maps and 2 loads textures, each in its _RU version when
            // isRussian(). Position 3 loads skins, which have no locale version. The header (0)
            // and any other position do nothing.
            switch (position) {
                case 1:
                    if (isRussian()) {
                        loadMaps(Downloader.ListOfUrls.MAPS_RU);
                    } else {
                        loadMaps(Downloader.ListOfUrls.MAPS);
                    }
                    break;
                case 2:
                    if (isRussian()) {
                        loadMaps(Downloader.ListOfUrls.TEXTURES_RU);
                    } else {
                        loadMaps(Downloader.ListOfUrls.TEXTURES);
                    }
                    break;
                case 3:
                    loadMaps(Downloader.ListOfUrls.SKINS);
                    break;
                default:
                    break;
            }

        }
    }


    private void setSearchingListener() {

        // On a search action, filters the full download in tempList, shows the matches in allList,
        // then closes the search box and refreshes the fragments.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //clear the old list
                if (searchedElements != null && searchedElements.size() > 0) {
                    searchedElements.clear();
                }

                // searchedElements has already been cleared by this point, even when a non-search
                // action returns early.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false; // let system handle all other requests
                }


                // Searches tempList (the whole last download), not allList. Because of this, a
                // second search is not limited to the first one's results.
                String query = String.valueOf(searchText.getText());
                for (int i = 0; i < tempList.size(); i++) {

                    String mapName = tempList.get(i).getName();

                    // A query that matches the fixed pattern adds nothing. Any other query is a
                    // case-insensitive substring match, for example "cas" matches "Castle".
                    if(!query.matches(Vbgsv.AIRXe("")))
                        if (mapName.toLowerCase().contains(query.toLowerCase()))
                            searchedElements.add(tempList.get(i));
                }

                //telling our map to display the result
                restoreArray();

                // If nothing matched, the full list is put back and a toast reports it, so the
                // tabs never stay empty after a search.
                if (allList.size() == 0) {
                    allList.addAll(tempList);
                    Toast.makeText(MainActivity.this, R.string.nothing_founded, Toast.LENGTH_SHORT).show();
                }

                // Clears and hides the search field and the keyboard, then tells the fragments to
                // redraw from the new allList.
                searchText.setText(Vbgsv.AIRXe(""));
                searchText.setVisibility(View.GONE);
                hideKeyboard();

                notifyFragments();

                return true;
            }
        });
    }


    /**
     * Copies the search results into allList in place, keeping the same list object that
     * getAllMaps has handed out.
     */
    private void restoreArray() {
        allList.clear();
        allList.addAll(searchedElements);
    }




    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only if it was not forced open.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Vbgsv.AIRXe(""));
        if (imm != null)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ad posts and delayed runnables so no ad is shown after the activity is
        // gone. timer is null-checked because it is only created 5 s after onCreate, while
        // rateTimer is created directly in onCreate.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        rateTimer.cancel();
    }

    private void stopLoadingMaps() {
        // Asks the downloader to cancel the requests of any earlier load before a new one starts.
        // Nothing happens before the first download, when there is no downloader yet.
        if (mapsDownloader != null) {
            mapsDownloader.cancelAllRequests();
        }
    }

    /**
     * Reuses one dialog instance. It cannot be cancelled, so it stays up until hideProgressDialog
     * is called from the load listener or from the error path in loadMaps. It shows a 0–100
     * horizontal bar and is passed to the downloader.
     */
    private void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.loading_maps_message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void updatePagerAdapter() {
        // A new adapter for each finished load, so the tab count and titles follow the new
        // categories. The tab strip is re-bound to the pager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabs.setViewPager(mViewPager);
    }


    public void loadMaps(String url, Map.MapType mapType) {
        // Set first so tab 0's title matches the list being fetched.
        currentMapListType = mapType;
        // The dialog is shown before the downloader call because the same dialog object is passed
        // to it.
        showProgressDialog();
        stopLoadingMaps();

        // Empties the visible list and notifies the fragments, so old items disappear while the
        // new list downloads.
        if (allList != null && allList.size() > 0) {
            allList.clear();

            notifyFragments();
        }

        try {
            if (mapsDownloader == null) {
                mapsDownloader = new Downloader();
            }

            mapsDownloader.loadMaps(mapType, url, new MapsLoadListener(), progressDialog);

        } catch (Exception exc) {
            exc.printStackTrace();

            hideProgressDialog();
        }
    }


    /* Loads the map list of the given source */
    private void loadMaps(Downloader.ListOfUrls list) {
        // Calls sendLoadMapsEvent with the source's URL part, then loads the source's full URL
        // with its map type.
        sendLoadMapsEvent(list.urlPart());
        loadMaps(list.getFullUrl(), list.getMapType());
    }


    /**
     * Walks each top-level fragment's child fragments and calls onDataChanged on every
     * DataChangeListener among them. Top-level fragments themselves are not notified. Each list is
     * null-checked before use.
     */
    private void notifyFragments() {
        if (getSupportFragmentManager().getFragments() == null) {
            return;
        }

        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getChildFragmentManager() != null
                    && f.getChildFragmentManager().getFragments() != null) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof DataChangeListener) {
                        ((DataChangeListener) c).onDataChanged();
                    }
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    private void goToHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }


    private void goGameSettings() {
        startActivity(new Intent(this, GameSettingsActivity.class));
    }


    private void openMinecraft() {
        // Asks for the launch intent of the package whose id is in a string resource. A null
        // intent means it is not installed, and a toast is shown instead.
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.minecraft_id));
        if (mIntent != null) {
            mIntent.addCategory(Vbgsv.AIRXe(""));
            startActivity(mIntent);
        } else {
            Toast.makeText(this, R.string.alert_message_minecraft_missing, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle handles the home button first. Other items are handled below and still
        // passed to super.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.howto:
                goToHelp();
                break;

            case R.id.search:
                // Shows or hides the search field. It is hidden again after each search.
                searchText.setVisibility(searchText.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the items of one category (case-insensitive, so "adventure" matches "Adventure") and
     * refreshes their flags on the same Map objects held in allList. A premium item stays locked
     * unless a false value is stored under its name. Cached is true when the file named by
     * guessFileName from the main URL exists under cacheDir. If the main URL is empty, the backup
     * URL is used instead.
     */
    private ArrayList<Map> prepareMapsArray(String category) {
        ArrayList<Map> catalogList = new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences(Vbgsv.AIRXe(""), MODE_PRIVATE);

        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getCategory().equalsIgnoreCase(category)) {
                Map map = allList.get(i);

                if (map.isPremium()) {
                    allList.get(i).setLocked(prefs.getBoolean(map.getName(), true));
                }
                allList.get(i).setCached(new File(cacheDir + URLUtil.guessFileName(map.getMapUrl().isEmpty() ? map.getMapUrlBackup() : map.getMapUrl(), null, Vbgsv.AIRXe(""))).exists());
                catalogList.add(allList.get(i));
            }
        }
        return catalogList;
    }

    /**
     * Refreshes the locked and cached flags in the same way as prepareMapsArray, but for every
     * item and with no filtering. It does nothing while allList is null or empty.
     */
    @Override
    public void prepareAllMapsArray() {
        if (allList != null && allList.size() > 0) {
            SharedPreferences prefs = getSharedPreferences(Vbgsv.AIRXe(""), MODE_PRIVATE);

            for (int i = 0; i < allList.size(); i++) {
                Map map = allList.get(i);

                if (map.isPremium()) {
                    allList.get(i).setLocked(prefs.getBoolean(map.getName(), true));
                }
                allList.get(i).setCached(new File(cacheDir + URLUtil.guessFileName(map.getMapUrl().isEmpty() ? map.getMapUrlBackup() : map.getMapUrl(), null, Vbgsv.AIRXe(""))).exists());
            }
        }


    }

    @Override
    public ArrayList<Map> getAllMaps() {
        // Returns the live allList, not a copy, so callers see later clears, searches and reloads.
        // It returns a new empty list only while allList is null.
        return allList == null ? new ArrayList<Map>() : allList;
    }

    @Override
    public ArrayList<Map> getCategoryMaps(String category) {
        return prepareMapsArray(category);
    }

    @Override
    public void onBackPressed() {
        if (mSectionsPagerAdapter != null) {
            // Back first pops the current page's child back stack, such as a details view. The
            // activity's default back handling runs only when there is nothing to pop.
            Fragment currentFragment = mSectionsPagerAdapter.getItemAt(mViewPager.getCurrentItem());
            if (currentFragment != null && currentFragment.getView() != null && currentFragment.getChildFragmentManager() != null) {
                if (currentFragment.getChildFragmentManager().popBackStackImmediate()) return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installed in attachBaseContext, before onCreate runs code from the secondary dex files.
        MultiDex.install(this);
    }

    /**
     * True when the package's sourceDir equals its publicSourceDir (ignoring case). It is false
     * when the package is not installed, where NameNotFoundException leaves result false.
     */
    public boolean canAccessMCPE() {
        boolean result = false;
        PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(Vbgsv.AIRXe(""), 0);
            result = ai.sourceDir.equalsIgnoreCase(ai.publicSourceDir);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void goToOpenAppDialog() {
        startActivity(new Intent(this, OpenAppDialogActivity.class));
    }

    /**
     * Removes exact-case duplicates, then sorts case-insensitively. For example, Survival,
     * adventure, Survival becomes adventure, Survival. "Adventure" and "adventure" would both be
     * kept.
     */
    private String[] countCategories(ArrayList<Map> mapsArray) {
        ArrayList<String> categoriesList = new ArrayList<>();

        for (Map map : mapsArray) {
            if (map.getCategory().contains(Vbgsv.AIRXe(""))) {

            }
            if (!categoriesList.contains(map.getCategory()))
                categoriesList.add(map.getCategory());
        }

        Collections.sort(categoriesList, String.CASE_INSENSITIVE_ORDER);

        return categoriesList.toArray(new String[categoriesList.size()]);
    }

    /**
     * Page 0 shows all items, and page i shows categories[i - 1].
     */
    public class SectionsPagerAdapter extends CacheFragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            // Before building a page, puts the full download back into allList if a search left it
            // a different size, and notifies the fragments.
            if (allList.size() != tempList.size()) {
                allList.clear();
                allList.addAll(tempList);
                notifyFragments();
            }


            if (position == 0) {
                return PlaceholderFragment.newInstance(Vbgsv.AIRXe(""), MainActivity.this);
            } else
                return PlaceholderFragment.newInstance(categories[position - 1], MainActivity.this);
        }

        @Override
        public int getCount() {
            // For example, 3 categories give 4 tabs: all items plus one per category.
            return categories == null ? 0 : categories.length + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            if (position == 0) {
                // Tab 0's title comes from the current list type. The other tabs use getTabTitle.
                // All titles are upper-cased in the default locale.
                return getString(currentMapListType.getSectionTitleResId()).toUpperCase(l);
            }
            return getTabTitle(categories[position - 1]).toUpperCase(l);
        }
    }

    /**
     * Receives the result of loading the map list.
     */
    class MapsLoadListener implements Downloader.MapsDownloadListener {
        @Override
        public void loadingFinished(ArrayList<Map> list) {
            // allList now refers to the downloader's list object. tempList keeps its own copy,
            // which stays intact when a search later rewrites allList.
            allList = list;
            if (tempList != null && tempList.size() > 0) {
                tempList.clear();
            }
            assert allList != null;
            tempList.addAll(allList);
            // categories must be set before updatePagerAdapter, because the new adapter's getCount
            // and getPageTitle read it.
            categories = countCategories(allList);
            updatePagerAdapter();
            notifyFragments();
            hideProgressDialog();
        }

        @Override
        public void onFailure() {
            hideProgressDialog();
            Toast.makeText(MainActivity.this, getString(R.string.toast_error_list_download), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exact-content lookup of the tag in catTags. An unknown tag is used as its own title.
     */
    private String getTabTitle(String tag) {
        for (int i = 0; i < catTags.length; i++) {
            if (catTags[i].contentEquals(tag)) {
                return getString(titleIds[i]);
            }
        }
        return tag;
    }

    /**
     * Stores false under the item's name, so later prepareMapsArray calls keep it unlocked.
     * Expects the map to be in allList, because indexOf returning -1 would make the get call
     * throw. An item that is already unlocked is left alone.
     */
    public void unlock(Map map) {
        if (map.isLocked()) {
            SharedPreferences prefs = getSharedPreferences(Vbgsv.AIRXe(""), MODE_PRIVATE);
            prefs.edit().putBoolean(map.getName(), false).commit();
            map.setLocked(false);
            allList.get(allList.indexOf(map)).setLocked(false);
            notifyFragments();
        }
    }

    /**
     * Unlocks only the first item whose name matches, ignoring case. A name with no match does
     * nothing.
     */
    public void unlock(String mapName) {
        for (Map map : allList) {
            if (map.getName().equalsIgnoreCase(mapName)) {
                unlock(map);
                break;
            }
        }
    }
}
