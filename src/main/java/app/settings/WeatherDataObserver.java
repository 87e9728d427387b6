/*
 * Updates the current-conditions views from one weather data value: first the state icon, chosen
 * with a day or night flag for the location, then the state text, then temperature and
 * precipitation. The last two go through withTemperatureScale and withSmallWidthScale. These hand
 * their scale to WeatherScaleUpdater and SmallWidthScaleUpdater, each of which has captured this
 * same data.
 */
package app.settings;

import android.widget.ImageView;
import android.widget.TextView;

import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import kotlin.jvm.internal.Intrinsics;

import display.WeatherStateViews;
import androidx.lifecycle.Observer;

import ads.support.WeatherExtensions;

public final class WeatherDataObserver implements Observer {
    public final TodayFragment fragment;

    public WeatherDataObserver(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TodayFragment todayFragment = this.fragment;
        WeatherData data = (WeatherData) obj;
        Intrinsics.checkNotNullParameter(todayFragment, "this$0");
        ImageView stateImageView = (ImageView) todayFragment.findCachedView(R.id.weatherStateNowImageView);
        Intrinsics.checkNotNullExpressionValue(stateImageView, "weatherStateNowImageView");
        Intrinsics.checkNotNullExpressionValue(data, "weather");
        // isDay is evaluated on each emission, for the location in the view model at that moment.
        WeatherStateViews.showStateIcon(stateImageView, data, WeatherExtensions.isDay(todayFragment.getForecastViewModel().getLocation()));
        TextView stateTextView = (TextView) todayFragment.findCachedView(R.id.weatherStateNowTextView);
        Intrinsics.checkNotNullExpressionValue(stateTextView, "weatherStateNowTextView");
        WeatherStateViews.showStateText(stateTextView, data);
        todayFragment.withTemperatureScale(new WeatherScaleUpdater(todayFragment, data));
        todayFragment.withSmallWidthScale(new SmallWidthScaleUpdater(todayFragment, data));
    }
}
