/*
 * Robolectric tests of the help screen and the upload wizard. The help screen is opened from the
 * main screen's options menu, and each of its three buttons must select only itself and show only
 * its own page. The wizard's next button moves both the pager and the steps indicator on and is
 * hidden on the last page. The done button on that page must log once, both before and after the
 * activity is recreated.
 */
package launcher.mcpe.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.anton46.stepsview.StepsView;
import com.minecrafthouses.redstone.R;

import launcher.mcpe.manager.uploader.UploaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpAndUploaderTest extends AppTestBase {
    /**
     * Parallel arrays: the button at index i shows the page at the same index.
     */
    private static final int[] BTN = {R.id.btn_install_map, R.id.btn_install_addon, R.id.btn_faq};
    private static final int[] PAGE = {R.id.view_install_map, R.id.view_install_addon, R.id.view_faq};

    @Test
    public void helpMenuOpensHelpAndEachButtonShowsItsPageAlone() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.howto);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // Ending on 0 again checks that going back to the first page clears the selection left by
        // the others.
        for (int shown : new int[]{0, 1, 2, 0}) {
            tap(help.findViewById(BTN[shown]));
            for (int i = 0; i < 3; i++) {
                assertEquals(i == shown, help.findViewById(BTN[i]).isSelected());
                assertEquals(i == shown ? View.VISIBLE : View.GONE, help.findViewById(PAGE[i]).getVisibility());
            }
        }
    }

    @Test
    public void nextStepsThroughTheWizardAndDoneReachesTheActivityAlsoAfterARotation() {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<UploaderActivity> controller = Robolectric.buildActivity(UploaderActivity.class).setup();
        UploaderActivity up = controller.get();
        ViewPager pager = (ViewPager) up.findViewById(R.id.view_pager);
        View next = up.findViewById(R.id.btn_next);
        tap(next);
        assertEquals(1, pager.getCurrentItem());
        // The indicator's completed position follows the pager index, here both 1 after one tap.
        assertEquals(1, ((StepsView) up.findViewById(R.id.stepsView)).getCompletedPosition());
        tap(next);
        assertEquals(2, pager.getCurrentItem());
        // Next is hidden on page index 2, the last of the wizard's pages.
        assertEquals(View.GONE, next.getVisibility());
        // Clearing the log makes the count cover only the done tap.
        ShadowLog.clear();
        tap(pager.findViewById(R.id.doneBtn));
        assertEquals(1, ShadowLog.getLogsForTag("").size());
        assertEquals("", ShadowLog.getLogsForTag("").get(0).msg);

        // Recreation gives new views, so the pager is found again; page 2 is kept, and because the
        // log is not cleared this time the second done tap raises the count from 1 to 2.
        up = controller.recreate().get();
        pager = (ViewPager) up.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        tap(pager.findViewById(R.id.doneBtn));
        assertEquals(2, ShadowLog.getLogsForTag("").size());
    }
}
