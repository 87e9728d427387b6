/*
 * Supplies the large cloud drawable whenever invoked, resolving R.drawable.cloud_large through
 * SceneExtensions.drawable with the held CloudsView on every call; keeping one result is left to
 * whoever owns this function.
 */
package scenery;

import android.graphics.drawable.Drawable;

import com.bririlor.weatherlive.scene.CloudsView;
import com.caldetra.R;

import extensions.SceneExtensions;

import kotlin.jvm.functions.Function0;

/**
 * Loads R.drawable.cloud_large for the view's lazy.
 */
public final class LargeCloudProvider implements Function0<Drawable> {
    private final CloudsView view;

    public LargeCloudProvider(CloudsView view) {
        this.view = view;
    }

    @Override
    public Drawable invoke() {
        return SceneExtensions.drawable(view, R.drawable.cloud_large);
    }
}
