package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithSixTitledTabs() {
        FreeMainActivity activity = Robolectric.buildActivity(FreeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Today", tabs.getTabAt(0).getText());
    }
}
