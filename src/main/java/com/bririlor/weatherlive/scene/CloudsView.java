/*
 * Draws up to eight clouds that each get an endlessly repeating ValueAnimator. setWeather stores
 * the cloud cover and precipitation state, picks the clouds drawable from the current season, time
 * of day and precipitation, and then calls updateClouds. updateClouds refills the fixed slot array
 * in proportion to the cover and starts the animators, and onDraw paints every non-null slot.
 * Positions and sizes depend on the static SceneViewGroup.scale and groundSize, so they follow the
 * parent scene's size. updateClouds dereferences cloudsDrawable, so setWeather must have run
 * before it.
 */
package com.bririlor.weatherlive.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bririlor.weatherlive.model.PrecipitationState;
import com.bririlor.weatherlive.model.Season;
import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;

import extensions.SceneExtensions;

import kotlin.Lazy;

import kotlin.LazyKt;

import scenery.Cloud;
import scenery.CloudMoveListener;
import scenery.CloudRepeatListener;
import scenery.LargeCloudProvider;
import scenery.MediumCloudProvider;
import scenery.SmallCloudProvider;

public final class CloudsView extends View {
    /**
     * Each lazy resolves its drawable on the first getValue, through the private getters at the
     * end of the class.
     */
    public final Lazy smallCloud;
    public final Lazy mediumCloud;
    public final Lazy largeCloud;

    /**
     * Eight fixed slots. A slot is null when it falls outside the current cover, and onDraw skips
     * it.
     */
    public final Cloud[] clouds;
    public PrecipitationState precipitationState;
    public TimeOfDay timeOfDay;
    public Season season;
    public int cloudCover;
    public Drawable cloudsDrawable;

    public CloudsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        smallCloud = LazyKt.lazy(new SmallCloudProvider(this));
        mediumCloud = LazyKt.lazy(new MediumCloudProvider(this));
        largeCloud = LazyKt.lazy(new LargeCloudProvider(this));
        clouds = new Cloud[8];
        timeOfDay = TimeOfDay.Day;
        season = Season.Summer;
        precipitationState = PrecipitationState.NoPrecipitation;
        // Default cover in percent. With eight slots it fills three of them, as traced in
        // updateClouds.
        cloudCover = 30;
    }

    public final void setWeather(WeatherData weather) {
        cloudCover = weather.getCloudCover();
        PrecipitationState state = precipitationState = SceneExtensions.getPrecipitationState(weather);

        cloudsDrawable = SceneExtensions.drawable(this, SceneExtensions.getScenePicResId(this, "clouds", season, timeOfDay, state));

        updateClouds();
    }

    public final void updateClouds() {
        // Slot i is filled when cover × 8 × 0.01 exceeds i. For example, 30 gives 2.4, which fills
        // slots 0–2 and clears 3–7; 0 fills none and 100 fills all eight.
        System.out.println("cloud cover: " + cloudCover + ", " + (cloudCover * clouds.length * 0.01F));

        for (int i = 0; i < clouds.length; i++) {
            if (cloudCover * clouds.length * 0.01F > i) {
                Cloud cloud = new Cloud(cloudsDrawable);

                int containerWidth = getWidth();

                // Lowest allowed top: the cloud's scaled height plus 1.8 scaled ground heights
                // above the view's bottom.
                int top = (int) (getHeight() - SceneViewGroup.groundSize.getSecond().floatValue() * 1.8F * SceneViewGroup.scale
                        - cloudsDrawable.getIntrinsicHeight() * SceneViewGroup.scale);

                kotlin.random.Random.Default random = kotlin.random.Random.Default;
                // The until bound of nextInt is exclusive and must exceed from; min(-1,
                // top)/max(0, top) keeps the range non-empty. For example, top 0 gives [-1, 0) and
                // top 100 gives [-1, 100).
                cloud.top = random.nextInt(Math.min(-1, top), Math.max(0, top));

                // The old animator must be cancelled before the slot is replaced, or it keeps
                // running on a cloud that is no longer drawn.
                if (clouds[i] != null && clouds[i].animator != null) {
                    clouds[i].animator.cancel();
                }

                // Values run from one scaled cloud width left of the view to the view's width. For
                // example, width 200 at scale 1.5 starts at -300.
                ValueAnimator animator = ValueAnimator.ofInt(
                        (int) (float) Math.floor(-(cloud.drawable.getIntrinsicWidth() * SceneViewGroup.scale)),
                        containerWidth);

                // Each pass lasts 80–90 s, and the start delay is random up to one duration, so
                // clouds do not move in step.
                animator.setDuration(random.nextLong(80000L, 90000L));
                animator.setStartDelay(random.nextLong(0L, animator.getDuration()));

                // start the pass at a random point
                animator.setCurrentPlayTime((long) (kotlin.random.Random.Default.nextFloat() * animator.getDuration()));

                animator.addUpdateListener(new CloudMoveListener(cloud, this));
                animator.addListener(new CloudRepeatListener(cloud, top));

                // The animator repeats forever. It is cancelled when its slot gets a new cloud or
                // falls outside the cover.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();

                // The animator is kept on the cloud so a later updateClouds call can cancel it.
                cloud.animator = animator;

                clouds[i] = cloud;
            } else {
                Cloud cloud = clouds[i];
                if (cloud != null && cloud.animator != null) {
                    cloud.animator.cancel();
                }
                clouds[i] = null;
            }
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Cloud cloud : clouds) {
            if (cloud == null) {
                continue;
            }

            Drawable drawable = cloud.drawable;
            int left = cloud.left;
            int top = cloud.top;

            // The drawable is resized to its intrinsic size times the scene scale at the cloud's
            // current left and top.
            drawable.setBounds(left, top, (int) (drawable.getIntrinsicWidth() * SceneViewGroup.scale) + left,
                    cloud.top + (int) (cloud.drawable.getIntrinsicHeight() * SceneViewGroup.scale));
            cloud.drawable.draw(canvas);
        }
    }

    private final Drawable getCloudL() {
        return (Drawable) largeCloud.getValue();
    }

    private final Drawable getCloudM() {
        return (Drawable) mediumCloud.getValue();
    }

    private final Drawable getCloudS() {
        return (Drawable) smallCloud.getValue();
    }
}
