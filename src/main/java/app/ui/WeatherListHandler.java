/*
 * Handler whose role depends on the method called and on kind. As an RxJava consumer it publishes
 * a location list to a LocationsViewModel. As a LiveData observer, kind 0 renders new weather data
 * into the main activity's scene, and any other kind applies a precipitation scale to a
 * HistoryFragment's panel and hourly list.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.SmallWidthScale;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.scene.SceneViewGroup;
import com.bririlor.weatherlive.view.WeatherPanel;
import com.caldetra.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import location.Location2;
import app.scene.SceneBinder;
import app.settings.HistoryFragment;
import app.weather.list.HourlyForecastAdapter;
import app.weather.viewmodel.LocationsViewModel;

public final class WeatherListHandler implements Observer, Consumer {

    public final int kind;
    public final Object owner;

    @Override
    public final void accept(Object obj) {
        LocationsViewModel locationsViewModel = (LocationsViewModel) owner;
        List<Location2> locations = (List<Location2>) obj;
        Intrinsics.checkNotNullParameter(locationsViewModel, "this$0");
        // The list is passed through as received, including an empty one.
        locationsViewModel.locations.setValue(locations);
    }

    @Override
    public void onChanged(Object obj) {
        WeatherData weather;
        SmallWidthScale smallWidthScale;
        switch (kind) {
            default:
                HistoryFragment historyFragment = (HistoryFragment) owner;
                smallWidthScale = (SmallWidthScale) obj;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                DateWeather dateWeather = historyFragment.getViewModel().todayWeather.getValue();
                // Without today's weather the panel keeps its old content, while the hourly list
                // below still gets the new scale.
                if (dateWeather != null) {
                    ((WeatherPanel)historyFragment.findCachedView(R.id.weatherPanel)).showPrecipitation(dateWeather.getDayMean(), smallWidthScale);
                }
                RecyclerView.Adapter adapter = ((RecyclerView) historyFragment.findCachedView(R.id.hourlyRecyclerView)).getAdapter();
                // Only an HourlyForecastAdapter is updated; the scale is null-checked just before
                // it is stored.
                if (!(adapter instanceof HourlyForecastAdapter)) {
                    adapter = null;
                }
                HourlyForecastAdapter hourlyForecastAdapter = (HourlyForecastAdapter) adapter;
                if (hourlyForecastAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(smallWidthScale, "smallWidthScale");
                    hourlyForecastAdapter.smallWidthScale = smallWidthScale;
                    // Rebinds all rows so they redraw with the new scale.
                    hourlyForecastAdapter.notifyDataSetChanged();
                }
                return;
            case 0:
                MainActivity activity = (MainActivity) owner;
                weather = (WeatherData) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The scene is bound for the model's current location, not one carried by the
                // event.
                Location2 location = activity.getWeatherViewModel().getLocation();
                // Binding and the text color update both happen before the weather is handed to
                // the scene view itself.
                SceneBinder.bind(location, (SceneViewGroup) activity.findViewById(R.id.sceneView), weather);
                activity.updateTextColors();

                SceneViewGroup sceneView = activity.findViewById(R.id.sceneView);
                // This second lookup of the same view is null-checked, so a layout without the
                // scene view throws here.
                Intrinsics.checkNotNullExpressionValue(sceneView, "sceneView");
                sceneView.setWeather(weather);
                return;
        }
    }

    public WeatherListHandler(Object fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }
}
