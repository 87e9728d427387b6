/*
 * Click handler that finds the ViewPager2 with id container in the stored activity and moves it to
 * page index 2, the third page, using the default smooth scroll.
 */
package app.premium;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.caldetra.R;

/**
 * Goes back to the last free page (Hourly), in front of the locked ones.
 */
public final class BackButtonClickListener implements View.OnClickListener {
    public final FreeMainActivity activity;

    public BackButtonClickListener(FreeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((ViewPager2) activity.findViewById(R.id.container)).setCurrentItem(2);
    }
}
