package app.settings;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;

import core.Empty;
import functions.Fn1;
import lambdas.BaseLambda;

import util.Checks;

/**
 * Callback that binds a WeatherData's precipitation through TodayFragment.bindPrecipitation using
 * the captured scale.
 */
public final class SmallWidthScaleUpdater extends BaseLambda implements Fn1 {
    public final TodayFragment fragment;
    public final SmallWidthScale smallWidthScale;

    public SmallWidthScaleUpdater(TodayFragment fragment, SmallWidthScale scale) {
        super(1);
        this.fragment = fragment;
        this.smallWidthScale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        WeatherData it = (WeatherData) obj;
        Checks.checkParameter(it, "it");
        TodayFragment owner = fragment;
        SmallWidthScale scale = smallWidthScale;
        // Throws if the scale captured at construction was null.
        Checks.checkValue(scale, "smallWidthScale");
        TodayFragment.bindPrecipitation(owner, it, scale);
        return Empty.INSTANCE;
    }
}
