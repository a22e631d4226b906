/*
 * Moves bytes from an HTTP URL into a file or stream on a background thread and reports back on
 * the main thread. download picks the file name, shows the dialog and hands the work to save. save
 * writes through a part file and then renames it, while fetch does the request and the progress
 * updates. ArchiveDownloader and Downloader reuse save, fetch and onMainThread.
 */
package launcher.mcpe.manager.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import launcher.mcpe.manager.helpers.StringHelper;

/* Saves one file (a skin) from a URL into a folder */
public class FileLoader {
    private final ResultListener listener;

    public FileLoader(Context context, ResultListener listener) {
        this.listener = listener;
    }

    public void download(final String folder, String fileName, final String url, final ProgressDialog progress) {
        // A null or empty name falls back to a name guessed from the URL.
        final File file = new File(folder, StringHelper.isNullOrEmpty(fileName) ? URLUtil.guessFileName(url, null, null) : fileName);
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = save(url, file, progress);
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /* Saves what the URL answers as the file, through a part file, so that a failed download leaves nothing */
    static boolean save(String url, File file, ProgressDialog progress) {
        // The part file sits beside the target, e.g. skin.png.part for skin.png, and only a
        // successful rename makes the target appear.
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(part);
            try {
                fetch(url, out, progress);
            } finally {
                out.close();
            }
            // renameTo reports false instead of throwing, and that value becomes the method's
            // result.
            return part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }

    static void onMainThread(Runnable runnable) {
        // A new Handler is made on each call; the runnable runs later on the UI thread, in the
        // order posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /* Copies what the URL answers into out, moving the dialog's progress; any answer but 200 fails */
    static void fetch(String url, OutputStream out, final ProgressDialog progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A non-200 code throws before anything is written to out.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (progress != null && length > 0) {
                    // Long arithmetic avoids overflow on large files; e.g. 8192 of 16384 bytes
                    // gives 50. When the length is unknown (-1), no progress is posted.
                    final int percent = (int) (done * 100 / length);
                    // percent is a final copy, so the posted runnable sees this chunk's value.
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.setProgress(percent);
                        }
                    });
                }
            }
            in.close();
        } finally {
            connection.disconnect();
        }
    }

    public interface ResultListener {
        void onSuccess();

        void onFailure();
    }
}
