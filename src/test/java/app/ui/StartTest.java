/*
 * Starts the main activity at the coordinates the tests expect to be named London and checks what
 * the first screen shows. The first test checks the six tab titles in order, the location text and
 * that the top-bar views are present. The second waits for the latest dialog and expects the
 * not_licensed title. It then clicks the positive button and waits for the activity to finish.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void showsTheMainScreen() {
        FreeMainActivity activity = Launch.launchAt(51.517, -0.106);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"Today", "15 days", "Hourly", "History", "Climate", "Map"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        assertEquals("London", ((TextView) activity.findViewById(R.id.locationTextView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingsButton).getVisibility());
        assertNotNull(activity.findViewById(R.id.alertButton));
        assertNotNull(activity.findViewById(R.id.sceneView));
    }

    @Test
    public void everyStartEndsInTheNotLicensedDialogWhoseCloseFinishes() {
        FreeMainActivity activity = Launch.launchAt(51.517, -0.106);
        // Waits until Robolectric has recorded a dialog, so the cast on the next line does not
        // read null.
        Launch.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.not_licensed), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The wait lets work queued by the click run before finishing is checked.
        Launch.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
