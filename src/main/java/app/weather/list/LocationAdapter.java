/*
 * Lists saved locations. Each row shows the name and region through a format string, plus a delete
 * button that can be shown or hidden. Clicks on the name are passed to onItemSelect, and clicks on
 * the delete button to onItemDelete. Both go through listeners that hold the location and position
 * from the bind.
 */
package app.weather.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import location.Location2;

public final class LocationAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<Location2> locations;
    /**
     * Fixed at construction, so showing or hiding delete buttons needs a new adapter.
     */
    public final boolean showDelete;
    public final Context context;
    public final Function2<Location2, Integer, Unit> onItemSelect;
    /**
     * May be null, because the constructor does not check it. LocationDeleteClickListener skips
     * the call when it is null and ignores the Boolean result.
     */
    public final Function2<Location2, Integer, Boolean> onItemDelete;

    public LocationAdapter(List<? extends Location2> locations,
                           boolean showDelete,
                           Context context,
                           Function2<? super Location2, ? super Integer, Unit> onItemSelect,
                           Function2<? super Location2, ? super Integer, Boolean> onItemDelete) {


        Intrinsics.checkNotNullParameter(locations, "locations");
        Intrinsics.checkNotNullParameter(context, "context");
        // Only onItemSelect is required here, because the name listener invokes it without a null
        // check.
        Intrinsics.checkNotNullParameter(onItemSelect, "onItemSelect");

        this.locations = (List<Location2>) locations;
        this.showDelete = showDelete;
        this.context = context;
        this.onItemSelect = (Function2<Location2, Integer, Unit>) onItemSelect;
        this.onItemDelete = (Function2<Location2, Integer, Boolean>) onItemDelete;
    }

    @Override
    public int getItemCount() {
        return this.locations.size();
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…_location, parent, false)");

        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Location2 location = this.locations.get(position);
        TextView nameTextView = (TextView) holder.findViewCached(R.id.nameTextView);
        // The location's name and region are passed, in that order, as format arguments to
        // R.string.location.
        nameTextView.setText(this.context.getString(R.string.location, location.name, location.region));
        ImageButton deleteImageButton = (ImageButton) holder.findViewCached(R.id.deleteImageButton);
        int visibility;
        if (this.showDelete) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        // Both listeners are replaced on each bind so that a recycled row reports its current
        // location. The delete listener is attached even when the button is GONE.
        deleteImageButton.setVisibility(visibility);
        ((TextView) holder.findViewCached(R.id.nameTextView)).setOnClickListener(new LocationNameClickListener(this, location, position));
        ((ImageButton) holder.findViewCached(R.id.deleteImageButton)).setOnClickListener(new LocationDeleteClickListener(this, location, position));

    }


}
