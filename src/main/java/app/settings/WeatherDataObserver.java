package app.settings;

import android.widget.ImageView;
import android.widget.TextView;

import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import ads.support.Checks;

import androidx.appcompat.widget.o_2;
import androidx.lifecycle.Observer;

import app.scale.ScaleResolver;

/**
 * Binds the current weather's icon and text right away. Parts that also need a scale are deferred
 * to the fragment.
 */
public final class WeatherDataObserver implements Observer {
    public final TodayFragment fragment;

    public WeatherDataObserver(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TodayFragment todayFragment = this.fragment;
        WeatherData data = (WeatherData) obj;
        Checks.checkNotNullParameter(todayFragment, "this$0");
        ImageView stateImageView = (ImageView) todayFragment.findCachedViewById(R.id.weatherStateNowImageView);
        Checks.checkNotNullExpressionValue(stateImageView, "weatherStateNowImageView");
        Checks.checkNotNullExpressionValue(data, "weather");
        o_2.m(stateImageView, data, ScaleResolver.resolve(todayFragment.getForecastViewModel().getLocationSettings()));
        TextView stateTextView = (TextView) todayFragment.findCachedViewById(R.id.weatherStateNowTextView);
        Checks.checkNotNullExpressionValue(stateTextView, "weatherStateNowTextView");
        o_2.n(stateTextView, data);
        // Both updaters capture this weather. Each binds only when the fragment passes it the
        // matching scale, so temperature and precipitation use the scale known at that time.
        todayFragment.withTemperatureScale(new WeatherScaleUpdater(todayFragment, data));
        todayFragment.withSmallWidthScale(new SmallWidthScaleUpdater(todayFragment, data));
    }
}
