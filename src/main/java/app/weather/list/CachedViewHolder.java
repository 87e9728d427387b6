/*
 * Caches each child view found by id inside one list row, so that binding a recycled row again
 * does not search the view hierarchy again.
 */
package app.weather.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CachedViewHolder extends RecyclerView.ViewHolder {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final View itemView;

    public CachedViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View findViewCached(int id) {
        View view = this.viewCache.get(id);
        View cachedView = view != null
                ? view
                : (this.itemView != null ? this.itemView.findViewById(id) : null);

        // Only views that were found are stored, so an id that is missing is looked up again on
        // every call rather than cached as null.
        if (view == null && cachedView != null) {
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }
}
