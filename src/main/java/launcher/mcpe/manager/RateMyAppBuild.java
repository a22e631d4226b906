/*
 * Keeps a launch counter, a next-ask launch number and a stop flag in private shared preferences.
 * Call build before appLaunched, since prefs is set only there. Rate and cancel stop all further
 * asks, while later moves the next ask three launches ahead. Dismissing the dialog clears the
 * static flag that keeps a second dialog from opening.
 */
package launcher.mcpe.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.minecrafthouses.redstone.R;

/* Counts the app's launches and, from the third on, asks the user to rate the app */
public class RateMyAppBuild {
    private static final String PREFERENCES = "rate_my_app";
    private static final String LAUNCHES = "launches";
    private static final String NEXT_ASK = "next_ask";
    private static final String STOPPED = "stopped";
    /**
     * Also the default for NEXT_ASK, so the first ask comes at launch 3 unless later has moved it.
     */
    private static final int LAUNCHES_BEFORE_ASKING = 3;

    // only touched on the main thread
    private static boolean showing;

    private SharedPreferences prefs;

    public RateMyAppBuild build(Context context) {
        prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return this;
    }

    public void appLaunched(final Context context) {
        // Counts this launch before deciding, so the first run stores 1.
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        // commit writes synchronously, so the count is saved before any dialog appears.
        prefs.edit().putInt(LAUNCHES, launches).commit();
        // Example: on launch 2 with no NEXT_ASK stored, 2 < 3 and the method returns; on launch 3
        // the dialog is posted. Once STOPPED is set, every later launch returns here.
        if (prefs.getBoolean(STOPPED, false) || launches < prefs.getInt(NEXT_ASK, LAUNCHES_BEFORE_ASKING)) {
            return;
        }
        // Posted to the main looper, so the dialog is built on the UI thread even when appLaunched
        // runs on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a timer may still call for an activity that is gone
                if (!showing && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                    showing = true;
                    showDialog(context);
                }
            }
        });
    }

    private void showDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(STOPPED, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: chosen at launch 4, NEXT_ASK becomes 7, so launches 5 and 6
                        // return early.
                        prefs.edit().putInt(NEXT_ASK, prefs.getInt(LAUNCHES, 0) + LAUNCHES_BEFORE_ASKING).commit();
                    }
                })
                .setNegativeButton(R.string.rate_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(STOPPED, true).commit();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs after any button as well as on back or an outside tap, which lets a
                        // later launch show the dialog again.
                        showing = false;
                    }
                })
                .show();
    }
}
