/*
 * Shows a non-cancelable progress dialog, then starts a new thread. On that thread it uses the
 * file at cacheFile if it exists, otherwise FileLoader.save downloads it there, and then it unzips
 * the file into path/name. The result comes back through FileLoader.onMainThread, which dismisses
 * the dialog and calls loadingFinished or onFailure.
 */
package launcher.mcpe.manager.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.minecrafthouses.redstone.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import launcher.mcpe.manager.datamodel.Map;

/* Downloads an archive into the cache (or reuses the cached one) and unpacks it into the folder "name" under "path" */
public class ArchiveDownloader {

    public void downloadMap(final String path, Context context, final String name, final String url, Map.MapType type,
                            final ProgressDialog progress, final LoadingListener listener, final String cacheFile) {
        // The dialog is set up on the calling thread; only the file work happens on the new
        // thread.
        progress.setCancelable(false);
        progress.setTitle(context.getString(R.string.progress_dialog_map_download_title));
        progress.setProgress(0);
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File cache = new File(cacheFile);
                // The expression short-circuits: a failed download skips unpacking, and an
                // existing cache file is never fetched again unless unpack deleted it.
                final boolean success = (cache.exists() || FileLoader.save(url, cache, progress)) && unpack(cache, new File(path, name));
                FileLoader.onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (success) {
                            listener.loadingFinished();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    // a broken archive is dropped from the cache, so that the next try downloads it again
    private static boolean unpack(File archive, File folder) {
        // Entries are counted so that an archive that opens but holds none also fails.
        int entries = 0;
        try {
            ZipInputStream zip = new ZipInputStream(new FileInputStream(archive));
            try {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    entries++;
                    // Entry names are taken as paths below folder, and parent folders are made
                    // before each file is written.
                    File file = new File(folder, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int read;
                        // zip.read returns -1 at the end of the current entry, not at the end of
                        // the archive.
                        while ((read = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error counts as failure, even if some files were already written.
            entries = 0;
        }
        if (entries == 0) {
            archive.delete();
        }
        return entries > 0;
    }
}
