/*
 * Lists the possible values of one Setting and shows a check icon on the value equal to its
 * current value. A tap sends the value's index to onValueSelect, and SettingValueClickListener
 * then rebinds all rows.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingValueAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    public final Setting setting;
    public final Function1<Integer, Unit> onValueSelect;

    public SettingValueAdapter(Setting setting, Function1<? super Integer, Unit> onValueSelect) {

        this.setting = setting;
        this.onValueSelect = (Function1<Integer, Unit>) onValueSelect;
    }

    @Override
    public int getItemCount() {
        // The count is read from getValues() on every call, so it follows the list as it is at
        // that moment.
        return setting.getValues().size();
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_value, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…ing_value, parent, false)");

        return new CachedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Each value is cast to String, and a value of any other type throws ClassCastException
        // here.
        String value = (String) setting.getValues().get(position);
        TextView nameTextView = (TextView) holder.findViewCached(R.id.nameTextView);
        nameTextView.setText(value);

        ImageView checkImageView = (ImageView) holder.findViewCached(R.id.checkImageView);
       // Intrinsics.areEqual compares values with equals and also accepts nulls. If the values
       // list holds duplicates, every matching row is checked.
       checkImageView.setVisibility(Intrinsics.areEqual(setting.getValue(), value) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new SettingValueClickListener(this, position));
    }
}
