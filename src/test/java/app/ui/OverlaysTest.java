/*
 * Robolectric tests of the panels shown over the main screen: the settings list and its unit
 * picker, the alert list, location search with stored places, the rating prompt driven by
 * location-bar taps, and how tabs and the content panel close overlays and move the bottom sheet.
 * Every test starts from the app launched at London with weather loaded. Overlays are found inside
 * fragmentContainer, and after each click the main looper is flushed so the replaced fragment's
 * views exist before they are read.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.LocationSearchFragment;
import app.settings.RateDialogFragment;
import app.weather.viewmodel.WeatherViewModel;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.AlertSeverity;
import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OverlaysTest extends ServerTest {
    private FreeMainActivity activity;

    @Before
    public void launch() {
        activity = Launch.launchAt(51.517, -0.106);
    }

    /**
     * Looked up again after every click, since a tap can swap the fragment inside
     * fragmentContainer and leave an earlier RecyclerView detached.
     */
    private RecyclerView overlayList() {
        Launch.idleUntil(() -> true);
        return activity.findViewById(R.id.fragmentContainer).findViewById(R.id.recyclerView);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every click is followed by a flush so fragment transactions and posted updates have run
     * before assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Launch.idleUntil(() -> true);
    }

    @Test
    public void settingsChangeTheUnitEverywhereAndKeepIt() {
        click(R.id.settingsButton);
        RecyclerView rows = overlayList();
        // The settings list has four rows; row 0 shows the temperature unit, Celsius by default.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Celsius", text(rows.getChildAt(0), R.id.valueTextView));
        // Tapping row 0 opens the unit choices with Celsius checked; tapping the second choice
        // moves the check and stores fahrenheit.
        rows.getChildAt(0).performClick();
        rows = overlayList();
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.checkImageView).getVisibility());
        rows.getChildAt(1).performClick();
        rows = overlayList();
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.checkImageView).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.checkImageView).getVisibility());
        assertEquals("fahrenheit", PreferenceManager.getDefaultSharedPreferences(activity).getString("temperature_scale", null));
        // The change reaches the today page without a restart.
        assertEquals("°F", text(Launch.page(activity, 0), R.id.temperatureNowUnitTextView));
        // Back returns from the choices to the four-row settings list.
        click(R.id.backButton);
        assertEquals(4, overlayList().getAdapter().getItemCount());

        // A new activity reads the stored scale and shows °F again.
        FreeMainActivity restarted = Robolectric.buildActivity(FreeMainActivity.class).setup().get();
        Launch.idleUntil(() -> restarted.getWeatherViewModel().weatherData.getValue() != null);
        assertEquals("°F", text(Launch.page(restarted, 0), R.id.temperatureNowUnitTextView));
    }

    @Test
    public void theAlertButtonShowsOnlyWithAlertsAndTogglesTheirList() {
        WeatherViewModel weather = activity.getWeatherViewModel();
        Date now = new Date();
        // Both alerts run from now until a day later.
        Date later = new Date(now.getTime() + Duration.ofDays(1).toMillis());
        Alert severe = new Alert("Storm", AlertSeverity.SEVERE, "London", "Met", "Likely", "Wind", null, now, later, "Gales");
        Alert minor = new Alert("Frost", AlertSeverity.MINOR, "London", "Met", "Likely", "Cold", null, now, later, "Ice");
        // setValue is called on the test thread, which Robolectric runs as the main thread.
        weather.alerts.setValue(List.of(severe, minor));
        Launch.idleUntil(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alertButton).getVisibility());
        click(R.id.alertButton);
        RecyclerView alerts = overlayList();
        // The list shows both alerts, with Storm in row 0.
        assertEquals(2, alerts.getAdapter().getItemCount());
        assertEquals("Storm", text(alerts.getChildAt(0), R.id.headlineTextView));
        // A second tap on the alert button closes the list and hides the container.
        click(R.id.alertButton);
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        // An empty list hides the button again.
        weather.alerts.setValue(List.of());
        Launch.idleUntil(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.alertButton).getVisibility());
    }

    /**
     * The search dialog is expected under the tag dialog; the cast fails if another fragment type
     * holds that tag.
     */
    private LocationSearchFragment openSearch() {
        click(R.id.locationTextView);
        return (LocationSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private void type(LocationSearchFragment search, String query) {
        ((EditText) search.findCachedView(R.id.searchLocationEditText)).setText(query);
        // Moves the main looper's clock 1 s on so a search posted with a delay after typing can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launch.idleUntil(() -> true);
    }

    @Test
    public void searchingAPlaceAddsSelectsAndLoadsIt() {
        LocationSearchFragment search = openSearch();
        // A query with no match shows the location_not_found toast.
        type(search, "zzzz");
        Launch.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
        type(search, "Par");
        RecyclerView results = search.getView().findViewById(R.id.searchResultRecyclerView);
        Launch.idleUntil(() -> results.getChildCount() > 0);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(text(results.getChildAt(0), R.id.nameTextView).startsWith("Paris"));
        // A blank query hides the results list.
        type(search, "  ");
        assertEquals(View.GONE, results.getVisibility());
        type(search, "Par");
        Launch.idleUntil(() -> results.getChildCount() > 0);
        // Picking a result selects and loads Paris, shows it in the location bar and closes the
        // dialog.
        results.getChildAt(0).findViewById(R.id.nameTextView).performClick();
        Launch.idleUntil(() -> "Paris".equals(activity.getWeatherViewModel().getLocation().getName()));
        assertEquals("Paris", text(activity.getWindow().getDecorView(), R.id.locationTextView));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        search = openSearch();
        RecyclerView stored = search.getView().findViewById(R.id.storedLocationsRecyclerView);
        // Stored places are now London, from the device position, and Paris.
        assertEquals(2, stored.getAdapter().getItemCount());
        // The row at index 1 is expected to be London here; after that selection index 1 holds
        // Paris, whose delete must remove it from the saved JSON.
        stored.getChildAt(1).findViewById(R.id.nameTextView).performClick();
        Launch.idleUntil(() -> "London".equals(activity.getWeatherViewModel().getLocation().getName()));
        search = openSearch();
        stored = search.getView().findViewById(R.id.storedLocationsRecyclerView);
        stored.getChildAt(1).findViewById(R.id.deleteImageButton).performClick();
        Launch.idleUntil(() -> true);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getString("locations", "").contains("Paris"));
    }

    private RateDialogFragment tapLocationBar(int times) {
        for (int i = 0; i < times; i++) {
            click(R.id.locationTextView);
            // Each tap opens the search dialog, which is dismissed at once so only the tap counts
            // and a rating dialog, if one appears, is left to return.
            activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof LocationSearchFragment).forEach(f -> ((DialogFragment) f).dismiss());
            Launch.idleUntil(() -> true);
        }
        return (RateDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RateDialogFragment).findFirst().orElse(null);
    }

    @Test
    public void tapsOnTheLocationBarAskForARatingUntilStopped() {
        // Four taps show nothing and the fifth asks; after later, nine more show nothing and the
        // next asks again; after stop, ten taps show nothing and rate_stop is stored.
        assertNull(tapLocationBar(4));
        RateDialogFragment rate = tapLocationBar(1);
        rate.getView().findViewById(R.id.laterButton).performClick();
        assertNull(tapLocationBar(9));
        rate = tapLocationBar(1);
        rate.getView().findViewById(R.id.stopRateButton).performClick();
        assertNull(tapLocationBar(10));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("rate_stop", false));

        // Shown by hand, since taps no longer raise it, to check that rate opens the store page
        // for this package.
        rate = new RateDialogFragment();
        rate.show(activity.getSupportFragmentManager(), "rate");
        Launch.idleUntil(() -> true);
        rate.getView().findViewById(R.id.rateButton).performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getData().toString());
    }

    @Test
    public void tabsCloseOverlaysAndThePanelToggles() {
        click(R.id.settingsButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Selecting a tab, whether the first or the third, closes the open overlay.
        tabs.getTabAt(0).select();
        Launch.idleUntil(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        click(R.id.settingsButton);
        tabs.getTabAt(2).select();
        Launch.idleUntil(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());

        // BottomSheetBehavior states: 3 is expanded and 4 collapsed; each tap on the content panel
        // switches between them.
        assertEquals(3, activity.getBottomSheetBehavior().getState());
        click(R.id.contentPanel);
        assertEquals(4, activity.getBottomSheetBehavior().getState());
        click(R.id.contentPanel);
        assertEquals(3, activity.getBottomSheetBehavior().getState());

        View today = Launch.page(activity, 0);
        View hourly = Launch.page(activity, 2);
        // Nested scrolling is on for the hourly page's view and off for today's.
        assertTrue(hourly.isNestedScrollingEnabled());
        assertFalse(today.isNestedScrollingEnabled());
    }
}
