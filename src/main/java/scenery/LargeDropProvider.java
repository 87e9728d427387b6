/*
 * Supplies the large drop drawable whenever invoked, calling SceneExtensions.drawable with the
 * held SceneViewGroup and R.drawable.drop_large on every call, so any single-load behaviour comes
 * from the caller holding it.
 */
package scenery;

import android.graphics.drawable.Drawable;

import com.bririlor.weatherlive.scene.SceneViewGroup;
import com.caldetra.R;

import extensions.SceneExtensions;

import kotlin.jvm.functions.Function0;

/**
 * Loads R.drawable.drop_large for the view's lazy.
 */
public final class LargeDropProvider implements Function0<Drawable> {
    private final SceneViewGroup view;

    public LargeDropProvider(SceneViewGroup view) {
        this.view = view;
    }

    @Override
    public Drawable invoke() {
        return SceneExtensions.drawable(view, R.drawable.drop_large);
    }
}
