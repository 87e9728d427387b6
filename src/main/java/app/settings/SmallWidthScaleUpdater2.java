/*
 * Kotlin one-argument function holding a TodayFragment and a SmallWidthScale, both fixed at
 * construction. Each call forwards the weather entry and that scale to the static
 * bindPrecipitation.
 */
package app.settings;

import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback that binds a WeatherData's precipitation through TodayFragment.bindPrecipitation using
 * the captured scale.
 */
public final class SmallWidthScaleUpdater2 extends Lambda implements Function1 {
    public final TodayFragment fragment;
    public final SmallWidthScale smallWidthScale;

    public SmallWidthScaleUpdater2(TodayFragment fragment, SmallWidthScale scale) {
        // Declares arity 1 for Kotlin's Lambda base class.
        super(1);
        this.fragment = fragment;
        this.smallWidthScale = scale;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a WeatherData throws here; a null one fails the next check.
        WeatherData it = (WeatherData) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        TodayFragment owner = fragment;
        SmallWidthScale scale = smallWidthScale;
        // Throws if the scale captured at construction was null.
        Intrinsics.checkNotNullExpressionValue(scale, "smallWidthScale");
        TodayFragment.bindPrecipitation(owner, it, scale);
        return Unit.INSTANCE;
    }
}
