/*
 * Paints the static landscape in layers, back to front: mountains, big wood, wood, ground, then
 * the tree, so each later layer covers earlier ones. Positions come from SceneExtensions helpers
 * or from the ground size and SceneViewGroup.scale. The drawables are public fields. Nothing in
 * this view loads them outside the layout editor, where onDraw fills them with fixed spring and
 * summer images, and elsewhere onDraw draws nothing while ground is null.
 */
package com.bririlor.weatherlive.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bririlor.weatherlive.model.TimeOfDay;
import com.bririlor.weatherlive.model.WeatherData;
import com.caldetra.R;

import extensions.SceneExtensions;

import kotlin.Pair;

public final class ForegroundView extends View {
    public Drawable ground;
    public Drawable mountains;
    public Drawable bigWood;
    public Drawable wood;
    public Drawable tree;

    public TimeOfDay timeOfDay;

    public ForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        timeOfDay = TimeOfDay.Day;
    }

    public final void setWeather(WeatherData weather) {
    }

    /**
     * Requires ground to be set, or it throws.
     */
    public final Pair<Integer, Integer> getGroundSize() {
        return new Pair<>(ground.getIntrinsicWidth(), ground.getIntrinsicHeight());
    }

    public final TimeOfDay getTimeOfDay() {
        return timeOfDay;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ground == null) {
            // drawables are only loaded here for the layout editor preview
            if (!isInEditMode()) {
                return;
            }
            ground = SceneExtensions.drawable(this, R.drawable.ws_ground_spring_day);
            mountains = SceneExtensions.drawable(this, R.drawable.ws_mountains_summer_day);
            bigWood = SceneExtensions.drawable(this, R.drawable.ws_big_wood_spring_day);
            wood = SceneExtensions.drawable(this, R.drawable.ws_wood_spring_day);
            tree = SceneExtensions.drawable(this, R.drawable.ws_tree_spring_day);
        }

        System.out.println("scene: draw foreground");

        // The x ratio is 1 minus the mountains' share of the ground width. For example, 600 over
        // 1000 gives 0.4.
        SceneExtensions.boundsRelative(this, mountains, 1 - (float) mountains.getIntrinsicWidth() / ground.getIntrinsicWidth(), 1.79F);

        mountains.draw(canvas);

        SceneExtensions.bounds(this, bigWood, 0.0, 1.17);
        bigWood.draw(canvas);

        SceneExtensions.bounds(this, wood, 0.66, 1.5);
        wood.draw(canvas);

        // The ground is stretched across the full width and bottom-aligned, with its height
        // scaled.
        ground.setBounds(0, (int) (getHeight() - ground.getIntrinsicHeight() * SceneViewGroup.scale), getWidth(), getHeight());
        ground.draw(canvas);

        // The tree is centred at 13% of the ground width, with its bottom 85% of the ground height
        // above the view's bottom, all scaled. For example, a ground width of 1000 puts the centre
        // at 130 × scale. Half the tree width uses integer division.
        tree.setBounds((int) ((SceneViewGroup.groundSize.getFirst() * 0.13 - tree.getIntrinsicWidth() / 2) * SceneViewGroup.scale),
            (int) (getHeight() - (SceneViewGroup.groundSize.getSecond() * 0.85 + tree.getIntrinsicHeight()) * SceneViewGroup.scale),
            (int) ((SceneViewGroup.groundSize.getFirst() * 0.13 + tree.getIntrinsicWidth() / 2) * SceneViewGroup.scale),
            (int) (getHeight() - SceneViewGroup.groundSize.getSecond() * 0.85 * SceneViewGroup.scale)
        );
        tree.draw(canvas);
    }
}
