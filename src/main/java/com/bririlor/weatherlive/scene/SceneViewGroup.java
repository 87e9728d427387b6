/*
 * Inflates the view_scene layout and passes each WeatherData on to its sky, clouds and foreground
 * children. It also starts or stops d_2 instances for rain and for snow or sleet. Children are
 * looked up once and then cached by id. The static scale, computed on each resize as view width
 * over ground width, and groundSize are shared with CloudsView and ForegroundView, so all sizing
 * follows this view's last size change.
 */
package com.bririlor.weatherlive.scene;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import f6.d_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import scenery.BigSnowflakeProvider;
import scenery.LargeDropProvider;
import scenery.SmallSnowflakeProvider;

public final class SceneViewGroup extends FrameLayout {
    /**
     * Static, so every instance shares it and the last one resized sets it.
     */
    public static float scale = 1.0F;
    public static final Companion Companion = new Companion(null);
    public static Pair<Integer, Integer> groundSize;

    public d_2 rainEmitter;
    public d_2 bigSnowEmitter;
    public d_2 smallSnowEmitter;

    /**
     * Child views already found, keyed by view id.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    public final kotlin.Lazy largeDropLazy = kotlin.LazyKt.lazy(new LargeDropProvider(this));
    public final kotlin.Lazy bigSnowflakeLazy = kotlin.LazyKt.lazy(new BigSnowflakeProvider(this));
    public final kotlin.Lazy smallSnowflakeLazy = kotlin.LazyKt.lazy(new SmallSnowflakeProvider(this));

    public TimeOfDay timeOfDay = TimeOfDay.Day;

    static {
        // Starting at (1, 1) keeps the width division finite. Until groundSize is replaced, scale
        // equals the width in pixels.
        groundSize = new Pair<>(1, 1);
    }

    public SceneViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.view_scene, this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For example, a width of 1080 over a ground width of 1440 gives 0.75.
        scale = (float) w / groundSize.getFirst();
    }

    public final TimeOfDay getTimeOfDay() {
        return timeOfDay;
    }

    public final void setWeather(WeatherData weather) {
        ((SkyView) findCachedView(R.id.skyView)).setWeather(weather);
        ((CloudsView) findCachedView(R.id.cloudsView)).setWeather(weather);
        ((ForegroundView) findCachedView(R.id.foregroundView)).setWeather(weather);

        // One rain instance is created and kept across repeated rainy updates. Otherwise a() is
        // called on it and it is dropped, so the next rain builds a new one.
        if (weather.getWeatherState().isRain()) {
            if (rainEmitter == null) {
                d_2 emitter = new d_2(this, 80, getLargeDrop(), 3000L);
                emitter.f(0.3F, 0.4F, 62, 62);
                emitter.b(findCachedView(R.id.emitter), 80, 15);
                rainEmitter = emitter;
            }
        } else {
            if (rainEmitter != null) {
                rainEmitter.a();
            }
            rainEmitter = null;
        }

        // Snow and sleet share both snowflake instances, and they are created and dropped
        // together.
        if (weather.getWeatherState().isSnow() || weather.getWeatherState().isSleet()) {
            if (bigSnowEmitter == null) {
                d_2 emitter = new d_2(this, 40, getBigSnowflake(), 10000L);
                emitter.f(0.05F, 0.07F, 80, 80);
                emitter.b(findCachedView(R.id.emitter), 80, 3);
                bigSnowEmitter = emitter;
            }

            if (smallSnowEmitter == null) {
                d_2 emitter = new d_2(this, 60, getSmallSnowflake(), 20000L);
                emitter.f(0.02F, 0.04F, 80, 80);
                emitter.b(findCachedView(R.id.emitter), 80, 2);
                smallSnowEmitter = emitter;
            }
        } else {
            if (bigSnowEmitter != null) {
                bigSnowEmitter.a();
            }
            bigSnowEmitter = null;

            if (smallSnowEmitter != null) {
                smallSnowEmitter.a();
            }
            smallSnowEmitter = null;
        }
    }

    /**
     * The map is checked before findViewById. Only non-null results are cached, so an id that is
     * not found is searched again on each call and null is returned.
     */
    public View findCachedView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    /**
     * These drawables resolve on first use, which is the first time the matching instance is
     * created.
     */
    private final Drawable getLargeDrop() {
        return (Drawable) largeDropLazy.getValue();
    }

    private final Drawable getBigSnowflake() {
        return (Drawable) bigSnowflakeLazy.getValue();
    }

    private final Drawable getSmallSnowflake() {
        return (Drawable) smallSnowflakeLazy.getValue();
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
    }
}
