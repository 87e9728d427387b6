/*
 * Lists settings, one row each, showing an icon, a name and the current value. Every bind attaches
 * a SettingClickListener that reports the row's position to the onSettingClick callback.
 */
package app.weather.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.Setting;
import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final List<Setting> settings;
    /**
     * Not checked for null in the constructor, yet SettingClickListener invokes it directly on
     * every tap.
     */
    public final Function1<Integer, Unit> onSettingClick;

    public SettingAdapter(List<? extends Setting> settings, Function1<? super Integer, Unit> onSettingClick) {

        Intrinsics.checkNotNullParameter(settings, "settings");

        this.settings = (List<Setting>) settings;
        this.onSettingClick = (Function1<Integer, Unit>) onSettingClick;
    }

    @Override
    public int getItemCount() {
        return this.settings.size();
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…m_setting, parent, false)");

        return new CachedViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Setting setting = this.settings.get(position);
        ImageView settingImageView = (ImageView) holder.findViewCached(R.id.settingImageView);
        // The icon comes from a resource id supplied by the Setting, which replaces any image left
        // from an earlier bind of this holder.
        settingImageView.setImageResource(setting.getIconResId());
        TextView nameTextView = (TextView) holder.findViewCached(R.id.nameTextView);
        nameTextView.setText(setting.getName());
        TextView valueTextView = (TextView) holder.findViewCached(R.id.valueTextView);
        // Shows the value held by the Setting at bind time. A changed value appears only after
        // this row is rebound, and this adapter has no method that asks for that.
        valueTextView.setText(setting.getValue());

        // The listener is replaced on each bind and carries only the position, not the Setting
        // itself.
        holder.itemView.setOnClickListener(new SettingClickListener(this, position));
    }
}
