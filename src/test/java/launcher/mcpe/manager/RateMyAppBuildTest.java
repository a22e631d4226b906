/*
 * Checks the rate prompt behind MainActivity.rating() under Robolectric by counting the
 * AlertDialogs that have been shown. start() launches the activity and waits for the timer's first
 * call to be recorded. calls(n) adds n direct calls and keeps the last prompt in asked, so a test
 * can tap its buttons. closePrompt() dismisses that prompt after each test.
 */
package launcher.mcpe.manager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/* Driven through MainActivity.rating(); its timer makes the first call at start */
@RunWith(RobolectricTestRunner.class)
public class RateMyAppBuildTest extends AppTestBase {
    private MainActivity main;
    private AlertDialog asked;

    private void start() {
        main = startMain();
        // A stored count of 1 shows that the timer's call has run, so later calls are numbered
        // from 2.
        waitFor(() -> main.getSharedPreferences("rate_my_app", 0).getInt("launches", 0) == 1);
    }

    /* Makes n more calls and gives the number of prompts shown so far */
    private int calls(int n) {
        for (int i = 0; i < n; i++) {
            main.rating();
        }
        waitFor(() -> true);
        int shown = 0;
        // getShownDialogs lists every dialog shown during the test, so the count is cumulative and
        // asked ends as the last alert listed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                shown++;
                asked = (AlertDialog) d;
            }
        }
        return shown;
    }

    @After
    public void closePrompt() { // its open flag is static: a failed test must not block the next
        if (asked != null) {
            asked.dismiss();
            waitFor(() -> true);
        }
    }

    @Test
    public void thirdCallAsksOnceAndRateOpensTheStore() {
        start();
        // Start made call 1, so this is call 2 and shows no prompt; calls 3 and 4 then give
        // exactly one prompt, so call 4 does not repeat it.
        assertEquals(0, calls(1));
        assertEquals(1, calls(2));
        tap(asked.getButton(BUTTON_POSITIVE));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // After the positive button, calls 5 to 7 add no prompt.
        assertEquals(1, calls(3));
    }

    @Test
    public void laterAsksThreeCallsOnAndNoThanksStopsForGood() {
        start();
        // Calls 2 and 3: the prompt comes on call 3.
        assertEquals(1, calls(2));
        tap(asked.getButton(BUTTON_NEUTRAL));
        // After the neutral button, calls 4 and 5 show nothing, and call 6, three calls on, asks
        // again.
        assertEquals(1, calls(2));
        assertEquals(2, calls(1));
        tap(asked.getButton(BUTTON_NEGATIVE));
        // After the negative button, calls 7 to 10 add nothing.
        assertEquals(2, calls(4));
    }
}
