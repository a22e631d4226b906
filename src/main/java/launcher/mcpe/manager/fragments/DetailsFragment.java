/*
 * Shows the details of one downloadable item (name, description and a picture with a parallax
 * effect) and runs its install flow when the download button is pressed. The item arrives
 * serialized in the fragment arguments. onCreateView reads it and sets up the AddonDownloader, the
 * shared progress dialog and the button handler. The item's type then picks the route: maps
 * download straight to a fixed folder, addons and skins go through a two-button picker, textures
 * through a one-button dialog, and any other type opens a directory chooser whose answer returns
 * through onSelectDirectory. Archive downloads try the primary URL first and fall back to the
 * backup URL when one is set.
 */
package launcher.mcpe.manager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lfo.directorychooser.DirectoryChooserConfig;
import com.lfo.directorychooser.DirectoryChooserFragment;
import com.minecrafthouses.redstone.R;
import com.squareup.picasso.Picasso;

import iknnu.Vbgsv;

import launcher.mcpe.manager.MainActivity;
import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.helpers.AddonDownloader;
import launcher.mcpe.manager.network.ArchiveDownloader;
import launcher.mcpe.manager.network.LoadingListener;

public class DetailsFragment extends BaseDataListenerFragment implements DirectoryChooserFragment.OnFragmentInteractionListener {

    public final static String TAG = "";
    /**
     * Computed once when the fragment is constructed; every fixed install target below is this
     * storage root with a suffix appended.
     */
    private final String PATH_TO_EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Item being shown; onCreateView replaces a missing argument with a placeholder, so later code
     * reads it without null checks.
     */
    public Map map;
    ObservableScrollView scrollView;
    TextView textviewCategory;
    private TextView textviewDescription;
    private Button buttonDownload;
    private ImageView imageView;
    private ProgressDialog progress;
    /**
     * Set in onCreateView; each archive download stores its temporary file at this path
     * concatenated with a file name guessed from the URL.
     */
    private String PATH_TO_CACHE_DIR;
    /**
     * Stays NONE until onCreateView copies the item's type, so before that every is* helper
     * returns false and a click would fall through to the directory chooser.
     */
    private Map.MapType mapType = Map.MapType.NONE;
    private AddonDownloader addonDownloader;

    /**
     * Stores the item under the argument key that onCreateView reads back; the key used here and
     * the one read there must stay the same.
     */
    public static DetailsFragment newInstance(Map map) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(Vbgsv.AIRXe(""), map);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host activity captured in onAttach; displayAlertDialog_Resources builds its dialog with it
     * instead of getContext().
     */
    private FragmentActivity myContext;

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a FragmentActivity.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Must run before the downloader is built and before any click, since every download path
        // is built from it.
        PATH_TO_CACHE_DIR = getActivity().getCacheDir().getAbsolutePath();
        map = (Map) getArguments().getSerializable(Vbgsv.AIRXe(""));
        if (map != null) {
            Log.e(Vbgsv.AIRXe(""), map.toString());
        } else {
            // Placeholder item so the view can still be filled and the listeners wired when no
            // item was passed.
            map = new Map(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
        }
        // One downloader per view creation, bound to the resolved item and cache path; loadAddon
        // and loadSkin both reuse it.
        addonDownloader = new AddonDownloader(getContext(), map, PATH_TO_CACHE_DIR);
        // The boolean result is ignored here; when the permission is missing the request runs
        // asynchronously and its answer lands in onRequestPermissionsResult.
        this.isStoragePermissionGranted();
        View root = inflater.inflate(R.layout.details_fragment, container, false);
        textviewCategory = (TextView) root.findViewById(R.id.details_textview_category);
        textviewDescription = (TextView) root.findViewById(R.id.details_textview_description);
        buttonDownload = (Button) root.findViewById(R.id.details_button_download);
        imageView = (ImageView) root.findViewById(R.id.details_imageview);
        // News entries have nothing to install, so the download button is removed from the layout.
        if (map.getType().isNews()) {
            buttonDownload.setVisibility(View.GONE);
        }

        final DirectoryChooserConfig config = new DirectoryChooserConfig();
        final DirectoryChooserConfig config2 = new DirectoryChooserConfig();
        config.newDirectoryName = Vbgsv.AIRXe("");
        config.initialDirectory = PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe("");
        config2.initialDirectory = PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe("");
        config.allowNewDirectoryNameModification = true;

        // mDialog is the chooser shown by the click handler's fallback branch; it is created here
        // once per view.
        final DirectoryChooserFragment mDialog = DirectoryChooserFragment.newInstance(config);
        final DirectoryChooserFragment dirSelect = DirectoryChooserFragment.newInstance(config2);

        scrollView = (ObservableScrollView) root.findViewById(R.id.scroll_view);
        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Moves the image at half the scroll speed; with integer division, a scroll of 301
                // gives a translation of 150.
                imageView.setTranslationY(scrollView.getCurrentScrollY() / 2);
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });


        textviewDescription.setText(map.getDescription());
        textviewCategory.setText(map.getName());


        // Picasso fetches and sets the image asynchronously, so the view can be returned before
        // the picture appears.
        Picasso.with(getActivity()).load(map.getImg()).into(imageView);

        // One progress dialog with a 0 to 100 scale, passed to every download started from this
        // fragment.
        progress = new ProgressDialog(getActivity());
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);

        final String zipURL = map.getMapUrl();
        final String zipBackupURL = map.getMapUrlBackup();
        mapType = map.getType();
        final String name = map.getName();
        final String zipName = URLUtil.guessFileName(zipURL, null, Vbgsv.AIRXe(""));
        // Locked premium items keep the layout's button text and only ask MainActivity to unlock
        // by name; the install label and handler are set only otherwise.
        if (map.isPremium() && map.isLocked()) {
            buttonDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).unlock(map.getName());
                }
            });
        } else {
            buttonDownload.setText(getString(R.string.btn_install));
            buttonDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The type checks run in order map, addon, texture, skin; any other type, NONE
                    // included, opens the directory chooser.
                    if (isMap()) {
                        onMapDownloadClicked();

                    } else if (isAddon()) {
                        displayAlertDialog_Addon(DetailsFragment.this);

                    } else if (isTexture()) {

                        displayAlertDialog_Resources(DetailsFragment.this);
                    } else if (isSkin()) {
                        displayAlertDialog_Skin();
                    } else {
                        // Targets this fragment so the chooser reports back through
                        // onSelectDirectory or onCancelChooser.
                        mDialog.setTargetFragment(DetailsFragment.this, 0);
                        mDialog.show(getFragmentManager(), Vbgsv.AIRXe(""));
                    }

                }
            });
        }

        return root;
    }

    /**
     * Installs a map into a fixed folder under external storage, reading URLs and name fresh from
     * the item on each click.
     */
    private void onMapDownloadClicked() {
        final String zipURL = map.getMapUrl();
        final String zipBackupURL = map.getMapUrlBackup();
        final String name = map.getName();
        final String zipName = URLUtil.guessFileName(zipURL, null, Vbgsv.AIRXe(""));
        final String PATH = PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe("");
        // Used only for the backup attempt; on success it also calls prepareAllMaps before the
        // open-app dialog, which the primary success does not.
        LoadingListener listenerBackupLink = new LoadingListener() {
            @Override
            public void loadingFinished() {
                prepareAllMaps();
                openAppFromActivity();
            }

            @Override
            public void onFailure() {
                showToast(R.string.toast_error_map_download);
            }
        };
        // Primary attempt: the archive is saved under the cache path with a file name guessed from
        // the URL, and its contents are installed to PATH.
        new ArchiveDownloader().downloadMap(PATH, getContext(), name, zipURL,
                mapType, progress, new LoadingListener() {
                    @Override
                    public void loadingFinished() {
                        openAppFromActivity();
                    }

                    @Override
                    public void onFailure() {
                        // A null or empty backup URL ends the flow with the error toast; otherwise
                        // the backup is fetched into its own cache file name.
                        if (zipBackupURL == null || zipBackupURL.isEmpty()) {
                            showToast(R.string.toast_error_map_download);
                        } else {
                            new ArchiveDownloader().downloadMap(PATH, getContext(), name, zipBackupURL,
                                    mapType, progress, listenerBackupLink,
                                    PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipBackupURL, null, Vbgsv.AIRXe("")));
                        }
                    }
                }, PATH_TO_CACHE_DIR + zipName);
    }

    /**
     * These helpers compare the stored mapType, not map.getType(), so they depend on onCreateView
     * having run.
     */
    private boolean isAddon() {
        return mapType == Map.MapType.ADDON;
    }

    private boolean isMap() {
        return mapType == Map.MapType.MAP;
    }

    private boolean isTexture() {
        return mapType == Map.MapType.TEXTURE;
    }

    private boolean isSkin() {
        return mapType == Map.MapType.SKIN;
    }


    /**
     * Returns true on API levels below 23 or when the permission is already granted; otherwise
     * requests it with request code 1 and returns false at once.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Vbgsv.AIRXe("")) == PackageManager.PERMISSION_GRANTED) {
                Log.v(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
                return true;
            } else {
                Log.v(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
                ActivityCompat.requestPermissions(getActivity(), new String[]{Vbgsv.AIRXe("")}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(Vbgsv.AIRXe(""), Vbgsv.AIRXe(""));
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and a grant is just logged; no pending download is
        // resumed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(Vbgsv.AIRXe(""), Vbgsv.AIRXe("") +
                    permissions[0] + Vbgsv.AIRXe("") + grantResults[0]);
        }
    }

    /**
     * Receives the folder picked in a directory chooser. It dismisses the chooser found by its
     * tag; addons go to loadAddon with the open-app flag set, and every other type is downloaded
     * as an archive into the chosen path.
     */
    @Override
    public void onSelectDirectory(@NonNull String path) {
        Log.d(Vbgsv.AIRXe(""), Vbgsv.AIRXe("") + path);
        DirectoryChooserFragment dialog = (DirectoryChooserFragment)
                getFragmentManager().findFragmentByTag(Vbgsv.AIRXe(""));
        dialog.dismiss();
        final String zipURL = map.getMapUrl();
        final String zipBackupURL = map.getMapUrlBackup();
        final String name = map.getName();
        final String zipName = URLUtil.guessFileName(zipURL, null, Vbgsv.AIRXe(""));
        if (isAddon()) {
            loadAddon(path, true);
        } else {
            LoadingListener listenerBackupLink = new LoadingListener() {
                @Override
                public void loadingFinished() {
                    // The download can finish after the fragment detaches; without an activity
                    // nothing further runs.
                    if (getActivity() != null) {
                        prepareAllMaps();
                        openAppFromActivity();
                    }
                }

                @Override
                public void onFailure() {
                    showToast(R.string.toast_error_map_download);
                }
            };
            new ArchiveDownloader().downloadMap(path, getContext(), name, zipURL, mapType, progress, new LoadingListener() {
                @Override
                public void loadingFinished() {
                    openAppFromActivity();
                }

                @Override
                public void onFailure() {
                    // When detached or when the backup URL is null nothing is shown; an empty
                    // backup URL shows the error toast.
                    if (getActivity() != null && zipBackupURL != null) {
                        if (zipBackupURL.isEmpty()) {
                            showToast(R.string.toast_error_map_download);
                        } else {
                            new ArchiveDownloader().downloadMap(path, getContext(), name, zipBackupURL, mapType, progress, listenerBackupLink,
                                    PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipBackupURL, null, Vbgsv.AIRXe("")));
                        }
                    }
                }
            }, PATH_TO_CACHE_DIR + zipName);
        }
    }

    /**
     * Closes the chooser found by its tag; no download starts.
     */
    @Override
    public void onCancelChooser() {
        DirectoryChooserFragment dialog = (DirectoryChooserFragment)
                getFragmentManager().findFragmentByTag(Vbgsv.AIRXe(""));
        dialog.dismiss();
    }

    /**
     * Builds a two-button dialog with the shared install-folder title and message, forwarding each
     * button to the matching listener method.
     */
    private void showInstallPickerDialog(String positiveButton, String negativeButton, final DialogListener listener) {
        String folder_title = getString(R.string.choosing_install_folder_title);
        String folder_message = getString(R.string.choosing_install_folder_message);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(folder_title);
        alertDialog.setMessage(folder_message);

        alertDialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveButton();
            }
        });

        alertDialog.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeButton();
            }
        });
        alertDialog.show();
    }

    /**
     * Creates a new chooser on every call; its tag must match the one onSelectDirectory and
     * onCancelChooser look up, or they will not find it.
     */
    private void showChooseDirectoryDialog(Fragment fragment) {
        final DirectoryChooserConfig config = new DirectoryChooserConfig();
        config.newDirectoryName = Vbgsv.AIRXe("");
        config.initialDirectory = PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe("");
        config.allowNewDirectoryNameModification = true;

        final DirectoryChooserFragment dirSelect = DirectoryChooserFragment.newInstance(config);
        dirSelect.setTargetFragment(fragment, 0);
        dirSelect.show(getFragmentManager(), Vbgsv.AIRXe(""));
    }

    /**
     * The positive button installs to a fixed folder with the open-app flag false; the negative
     * button opens a chooser, and that path ends in loadAddon with the flag true.
     */
    private void displayAlertDialog_Addon(final Fragment fragment) {

        showInstallPickerDialog(getString(R.string.choosing_install_folder_button),
                getString(R.string.choosing_install_custom_map_button),
                new DialogListener() {
                    @Override
                    public void onPositiveButton() {
                        loadAddon(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""), false);
                    }

                    @Override
                    public void onNegativeButton() {
                        showChooseDirectoryDialog(fragment);
                    }
                });
    }


    /**
     * Opens MainActivity's open-app dialog only when the fragment is attached and the activity
     * reports access.
     */
    private void openAppFromActivity() {
        if (canAccessMCPE()) ((MainActivity) getActivity()).goToOpenAppDialog();

    }

    /**
     * Returns false when detached, which also keeps the MainActivity cast from running on a null
     * activity.
     */
    private boolean canAccessMCPE() {
        if (getActivity() == null) return false;
        return ((MainActivity) getActivity()).canAccessMCPE();
    }

    /**
     * Passes the path and open-app flag to AddonDownloader; success also calls
     * openAppFromActivity, failure shows the download error toast.
     */
    private void loadAddon(final String path, boolean showOpenAppDialog) {
        addonDownloader.downloadAddon(path, showOpenAppDialog, progress, new AddonDownloader.OnResultListener() {
            @Override
            public void onSuccess() {
                openAppFromActivity();
            }

            @Override
            public void onFailure() {
                showToast(R.string.toast_error_map_download);
            }
        });
    }


    /**
     * Offers only a positive button, so closing the dialog any other way starts nothing. The
     * accepted path installs into a fixed folder with the same primary and backup fallback as
     * maps.
     */
    private void displayAlertDialog_Resources(final Fragment targetFragment) {
        String folder_title = getString(R.string.choosing_install_folder_title);
        String folder_message = getString(R.string.choosing_install_folder_message);
        String folder_default = getString(R.string.choosing_install_folder_button);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(myContext);
        alertDialog.setTitle(folder_title);
        alertDialog.setMessage(folder_message);

        alertDialog.setPositiveButton(folder_default, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String zipURL = map.getMapUrl();
                final String zipBackupURL = map.getMapUrlBackup();
                final String name = map.getName();
                final String zipName = URLUtil.guessFileName(zipURL, null, Vbgsv.AIRXe(""));

                LoadingListener listenerBackupLink = new LoadingListener() {
                    @Override
                    public void loadingFinished() {
                        prepareAllMaps();
                        openAppFromActivity();
                    }

                    @Override
                    public void onFailure() {
                        showToast(R.string.toast_error_map_download);
                    }
                };
                new ArchiveDownloader().downloadMap(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""), getContext(), name, zipURL,
                        mapType, progress, new LoadingListener() {
                            @Override
                            public void loadingFinished() {
                                openAppFromActivity();
                            }

                            @Override
                            public void onFailure() {
                                if (getActivity() != null && zipBackupURL != null) {
                                    if (zipBackupURL.isEmpty()) {
                                        showToast(R.string.toast_error_map_download);
                                    } else {
                                        new ArchiveDownloader().downloadMap(PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""), getContext(), name,
                                                zipBackupURL, mapType, progress, listenerBackupLink, PATH_TO_CACHE_DIR + URLUtil.guessFileName(zipBackupURL, null, Vbgsv.AIRXe("")));
                                    }
                                }
                            }
                        }, PATH_TO_CACHE_DIR + zipName);

            }
        });
        alertDialog.show();
    }

    /**
     * Skipped when detached, since there is no activity to show the toast.
     */
    private void showToast(int stringId) {
        if (getActivity() != null) Toast.makeText(getActivity(), stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * Both buttons download the same URL with loadSkin; they differ only in the file name and
     * folder passed.
     */
    private void displayAlertDialog_Skin() {

        final String zipURL = map.getMapUrl();
        final String name = map.getName();
        showInstallPickerDialog(getString(R.string.choosing_install_folder_pictures),
                getString(R.string.choosing_install_folder_skins),
                new DialogListener() {
                    @Override
                    public void onPositiveButton() {
                        loadSkin(name + Vbgsv.AIRXe(""), PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""), zipURL);
                    }

                    @Override
                    public void onNegativeButton() {
                        loadSkin(Vbgsv.AIRXe(""), PATH_TO_EXTERNAL_DIRECTORY + Vbgsv.AIRXe(""), zipURL);
                    }
                });
    }

    /**
     * Success opens the app dialog only when access is available; failure shows the download error
     * toast.
     */
    public void loadSkin(String fileName, final String skinFolder, String mapUrl) {
        addonDownloader.downLoadSkin(skinFolder, fileName, mapUrl, progress, new AddonDownloader.OnResultListener() {
            @Override
            public void onSuccess() {
                if (canAccessMCPE()) openAppFromActivity();
            }

            @Override
            public void onFailure() {
                showToast(R.string.toast_error_map_download);
            }
        });
    }

    /**
     * Callback for the two buttons of showInstallPickerDialog.
     */
    private interface DialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }


}
