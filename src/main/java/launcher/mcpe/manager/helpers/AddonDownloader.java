/*
 * Downloads addon archives and skin files and reports the loader callbacks to a caller's result
 * listener. downloadAddon chains two downloads: first the map's main URL, then the backup URL as a
 * second archive if the map has one. Each goes into a folder derived from addonPath and is cached
 * under a file name guessed from its URL. With updateVersion set, each finished stage rewrites its
 * version JSON (behaviour after the first, resource after the second) before moving on. Success is
 * reported once, after the last stage, while a failure in either stage reports failure and ends
 * the chain.
 */
package launcher.mcpe.manager.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.URLUtil;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.network.ArchiveDownloader;
import launcher.mcpe.manager.network.FileLoader;
import launcher.mcpe.manager.network.LoadingListener;

public class AddonDownloader {
    public static final String RESOURCE_PACKS = "";
    public static final String BEHAVIOR_PACKS = "";

    private final String pathToCacheDir;
    /**
     * The map's URLs and name are read when downloadAddon runs, not at construction.
     */
    private Map map;
    private Context context;

    public AddonDownloader(Context context, Map map, String pathToCacheDir) {
        this.context = context;
        this.map = map;
        this.pathToCacheDir = pathToCacheDir;
    }

    /**
     * The listener may be null, but progress may not, because it is made non-cancelable and given
     * a title before FileLoader takes it.
     */
    public void downLoadSkin(final String folder, String fileName, String url, ProgressDialog progress, final OnResultListener listener){
        FileLoader fileLoader = new FileLoader(context, new FileLoader.ResultListener() {
            @Override
            public void onSuccess() {
                if(listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailure() {
                if(listener != null)
                    listener.onFailure();
            }
        });
        progress.setCancelable(false);
        progress.setTitle(progress.getContext().getString(R.string.progress_dialog_map_download_title));
        fileLoader.download(folder, fileName, url, progress);
    }

    /**
     * Unlike in downLoadSkin, onResultListener is called without a null check, so it must be
     * non-null.
     */
    public void downloadAddon(final String addonPath, final boolean updateVersion, final ProgressDialog progressDialog, final OnResultListener onResultListener){
        String mapUrl = map.getMapUrl();
        final String zipResourcesURL = map.getMapUrlBackup();
        final String name = map.getName();

        new ArchiveDownloader().downloadMap(addonPath+Vbgsv.AIRXe(""), context, name, mapUrl, Map.MapType.ADDON, progressDialog, new LoadingListener() {
            // Created once along with the outer listener and passed to the second download.
            final LoadingListener listenerResources = new ResourcesLoadingListener();
            @Override
            public void loadingFinished() {
                if(updateVersion)
                    updatePackagesJsonVersion(addonPath, name, VersionWriter.JsonType.BEHAVIOUR);
                // With no backup URL, the addon counts as finished after the first archive.
                if(StringHelper.hasChars(zipResourcesURL)){
                    new ArchiveDownloader().downloadMap(addonPath+Vbgsv.AIRXe(""), context, name, zipResourcesURL, Map.MapType.ADDON, progressDialog,  listenerResources, pathToCacheDir+ URLUtil.guessFileName(zipResourcesURL, null, Vbgsv.AIRXe("")));
                }else
                    onResultListener.onSuccess();
            }



            @Override
            public void onFailure() {
                onResultListener.onFailure();
            }

            class ResourcesLoadingListener implements LoadingListener{
                @Override
                public void loadingFinished() {
                    if(updateVersion)
                        updatePackagesJsonVersion(addonPath, name, VersionWriter.JsonType.RESOURCE);
                    onResultListener.onSuccess();
                }

                @Override
                public void onFailure() {
                    onResultListener.onFailure();
                }
            }
        }, pathToCacheDir+ URLUtil.guessFileName(mapUrl, null, Vbgsv.AIRXe("")));
    }

    private void updatePackagesJsonVersion(String addonPath, String name, VersionWriter.JsonType type){
        new VersionWriter(context, addonPath, type, name).update();
    }

    public interface OnResultListener{
        void onSuccess();
        void onFailure();
    }

}
