/*
 * Robolectric tests of the free build's paid features: with no purchase the ad shows and pages 3
 * to 5 are covered and locked, billing connects, reconnects after a dropped service and is
 * released with the activity, and a recorded purchase removes the ad and overlay both at once and
 * after a restart. Each test launches the app at a London position, swaps RxJava's computation
 * scheduler for a test clock and waits until sku details have arrived.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.e_2;
import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeTest extends ServerTest {
    /**
     * Computation-scheduler timers advance only through clock.advanceTimeBy, so delays such as the
     * billing reconnect can be stepped exactly.
     */
    private final TestScheduler clock = new TestScheduler();
    private FreeMainActivity activity;

    @Before
    public void launch() {
        // Cleared before launching so the activity starts against an empty Store.
        BillingClientImpl.Store.clear();
        // Installed before launch so timers the activity schedules at start-up already run on
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        activity = Launch.launchAt(51.517, -0.106);
        Launch.idleUntil(() -> activity.getSkuDetails() != null);
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
    }

    /**
     * Locked means all three at once: panel and settings button disabled and the bottom sheet not
     * draggable.
     */
    private boolean locked() {
        return !activity.findViewById(R.id.contentPanel).isEnabled() && !activity.findViewById(R.id.settingsButton).isEnabled()
                && !activity.getBottomSheetBehavior().isDraggable();
    }

    @Test
    public void unpaidShowsTheAdAndLocksThePremiumPages() {
        View ad = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The pager container is padded by exactly the ad's height so content is not drawn beneath
        // it.
        assertEquals(ad.getHeight(), activity.findViewById(R.id.container).getPaddingBottom());
        assertTrue(ad.getHeight() > 0);
        for (int page = 0; page < 6; page++) {
            View root = Launch.page(activity, page);
            Launch.idleUntil(() -> true);
            // Pages 0 to 2 (today, days, hourly) stay open; pages 3 to 5 (history, climate, map,
            // in Launch.page's order) show the overlay and lock.
            assertEquals(page >= 3 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.overlayView).getVisibility());
            assertEquals(page >= 3, locked());
        }
    }

    @Test
    public void billingConnectsFindsNoPurchaseReconnectsAndIsReleased() {
        BillingClientImpl client = (BillingClientImpl) activity.billingClient;
        // The test expects client.a to read 2 while connected, 0 after the disconnect and 3 once
        // the activity stops.
        assertEquals(2, client.a);
        assertEquals("premium", activity.getSkuDetails().a());
        assertFalse(activity.getViewModel().purchased.getValue());
        // Simulates the billing service dropping by calling the connection callback held in
        // client.g directly.
        client.g.onServiceDisconnected(null);
        assertEquals(0, client.a);
        // The reconnect waits on the computation scheduler, so it happens only once the test clock
        // is moved 30 s on.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Launch.idleUntil(() -> client.a == 2);
        assertEquals(2, client.a);
        // Launch.controller is the activity from launch(), so stopping it must end the billing
        // connection and dispose the session job.
        Launch.controller.pause().stop();
        assertEquals(3, client.a);
        assertTrue(activity.getSessionJob().isDisposed());
    }

    @Test
    public void thePremiumButtonsDoWhatTheySay() {
        Launch.page(activity, 4);
        // Without a recorded purchase, tapping the premium button on the climate page changes
        // nothing: still unpaid and locked.
        activity.findViewById(R.id.goToPremiumButton).performClick();
        Launch.idleUntil(() -> true);
        assertFalse(activity.getViewModel().purchased.getValue());
        assertTrue(locked());
        activity.findViewById(R.id.closeImageView).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.overlayView).getVisibility());
        // Back must leave the pager on item 2, the hourly page.
        activity.findViewById(R.id.backButton).performClick();
        Launch.idleUntil(() -> true);
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.container)).getCurrentItem());
    }

    /**
     * Queries through e_2 and reads the acknowledged flag on the first entry it returns.
     */
    private static boolean acknowledged(e_2 query) {
        return query.call().a.get(0).c.optBoolean("acknowledged");
    }

    @Test
    public void aRecordedPurchaseUnlocksNowAndAtTheNextStart() {
        View history = Launch.page(activity, 3);
        // Recorded while the history page is showing; the app must notice without a restart and
        // remove the ad view entirely rather than hide it.
        BillingClientImpl.Store.recordPurchase("premium", "token-1");
        Launch.idleUntil(() -> activity.findViewById(R.id.adView) == null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("purchased", false));
        assertNull(activity.findViewById(R.id.overlayView));
        assertEquals(0, activity.findViewById(R.id.container).getPaddingBottom());
        assertFalse(locked());
        // The history page's date control becomes enabled once unlocked.
        assertTrue(history.findViewById(R.id.dateLayout).isEnabled());
        e_2 query = new e_2((BillingClientImpl) activity.billingClient, "inapp");
        // Acknowledgement happens asynchronously after the unlock, so it is polled rather than
        // asserted at once.
        Launch.idleUntil(() -> acknowledged(query));
        assertTrue(acknowledged(query));

        // A second activity in the same test must start unlocked from the stored state, with no ad
        // and no overlay on the climate page.
        FreeMainActivity next = Robolectric.buildActivity(FreeMainActivity.class).setup().get();
        Launch.idleUntil(() -> true);
        assertNull(next.findViewById(R.id.adView));
        Launch.page(next, 4);
        assertNull(next.findViewById(R.id.overlayView));
        assertTrue(next.findViewById(R.id.settingsButton).isEnabled());
    }
}
