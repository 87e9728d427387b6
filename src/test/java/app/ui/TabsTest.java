/*
 * Opens each of the six main-screen pages through Launch.page, indexed 0 to 5 in tab order. It
 * compares what each page shows with the activity's WeatherViewModel, so expected values come from
 * the loaded data rather than fixed numbers. Taps and calendar picks are followed by
 * Launch.idleUntil(() -> true) to run pending work, and views that may be rebound are looked up
 * again. History is checked against its fragment's own HomeViewModel, and the map page is
 * completed by calling its WebViewClient directly.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.CalendarDateListener;
import app.settings.HistoryFragment;
import app.weather.viewmodel.HomeViewModel;
import app.weather.viewmodel.WeatherViewModel;

import com.bririlor.weatherlive.free.FreeMainActivity;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.view.GraphView;
import com.caldetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends ServerTest {
    private FreeMainActivity activity;
    private WeatherViewModel weather;

    @Before
    public void launch() {
        activity = Launch.launchAt(51.517, -0.106);
        weather = activity.getWeatherViewModel();
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView, and a missing view gives
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void todayShowsTheCurrentConditionPanelHoursAndUv() {
        View today = Launch.page(activity, 0);
        assertEquals(String.valueOf(weather.weatherData.getValue().getTemperature()), text(today, R.id.temperatureNowTextView));
        assertEquals("°C", text(today, R.id.temperatureNowUnitTextView));
        assertTrue(text(today, R.id.precipitationNowTextView).endsWith("mm"));
        DateWeather day = weather.todayWeather.getValue();
        // The panel reads max, a slash, then min; e.g. max 8 and min 3 show as "8° / 3°".
        assertEquals(day.getMaxTemperature() + "° / " + day.getMinTemperature() + "°", text(today, R.id.panelTemperaturesTextView));
        assertEquals("Humidity " + day.getDayMean().getHumidity() + "%", text(today, R.id.humidityTextView));
        // Sunrise must read as one or two hour digits and two minute digits, e.g. 7:05 or 16:30,
        // with nothing after.
        assertTrue(text(today, R.id.sunriseTextView).matches("\\d{1,2}:\\d\\d"));
        assertEquals(24, list(today, R.id.hourlyRecyclerView).getAdapter().getItemCount());
        assertNotNull(((GraphView) today.findViewById(R.id.graphView)));
        assertEquals("Today", text(today, R.id.textViewUvIndexDay1));
        assertNotNull(today.findViewById(R.id.uvIndexView5).getBackground().getColorFilter());
    }

    @Test
    public void forecastDaysExpandOnTap() {
        View days = Launch.page(activity, 1);
        RecyclerView rows = list(days, R.id.recyclerView);
        assertEquals(15, rows.getAdapter().getItemCount());
        // getChildAt counts laid-out rows, which matches forecast index 1 only while the list is
        // scrolled to the top.
        View row = rows.getChildAt(1);
        assertEquals(View.GONE, row.findViewById(R.id.expandableLayout).getVisibility());
        row.findViewById(R.id.itemLayout).performClick();
        Launch.idleUntil(() -> true);
        // Looked up again because the adapter may rebind or replace the child after the tap.
        row = rows.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.expandableLayout).getVisibility());
        // The night value is the day's first hourly entry; e.g. a first hour at 3 shows "3°".
        int night = weather.forecast.getValue().get(1).getHourly().get(0).getTemperature();
        assertEquals(night + "°", text(row, R.id.nightTemperatureTextView));
    }

    @Test
    public void hourlyShowsThePickedDay() {
        View hourly = Launch.page(activity, 2);
        RecyclerView chips = list(hourly, R.id.daysRecyclerView);
        assertEquals(5, chips.getAdapter().getItemCount());
        chips.getChildAt(3).performClick();
        Launch.idleUntil(() -> true);
        DateWeather day = weather.forecast.getValue().get(3);
        assertEquals(day.getMaxTemperature() + "° / " + day.getMinTemperature() + "°", text(hourly, R.id.panelTemperaturesTextView));
        // Hourly rows follow that day's hour count rather than a fixed 24.
        assertEquals(day.getHourly().size(), list(hourly, R.id.hourlyRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void historyLoadsThePickedDate() {
        View history = Launch.page(activity, 3);
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        HomeViewModel past = fragment.getViewModel();
        // Calls the listener as a calendar tap would; CalendarView months start at 0, so 2020, 6,
        // 1 is the date 2020-07-01.
        new CalendarDateListener(fragment).onSelectedDayChange((CalendarView) history.findViewById(R.id.calendar), 2020, 6, 1);
        // Waits for that exact date, since the view model may already hold another day.
        Launch.idleUntil(() -> past.todayWeather.getValue() != null && "2020-07-01".equals(past.todayWeather.getValue().getDate()));
        DateWeather day = past.todayWeather.getValue();
        assertEquals("1 July 2020", text(history, R.id.dateTextView));
        // Midday is hourly index 12, which relies on the 24 hour entries checked below being in
        // hour order.
        assertEquals(day.getHourly().get(12).getTemperature() + "°", text(history, R.id.middayTemperatureTextView));
        assertEquals("Humidity " + day.getDayMean().getHumidity() + "%", text(history, R.id.humidityTextView));
        assertEquals(24, list(history, R.id.hourlyRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void climateShowsTheMonths() {
        View climate = Launch.page(activity, 4);
        RecyclerView table = list(climate, R.id.tableRecyclerView);
        // One row per month, starting at January; the graph list has the same 12.
        assertEquals(12, table.getAdapter().getItemCount());
        assertEquals("January", text(table.getChildAt(0), R.id.monthTextView));
        assertEquals(12, list(climate, R.id.graphRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void mapHidesItsProgressWhenThePageHasLoaded() {
        View map = Launch.page(activity, 5);
        WebView webView = map.findViewById(R.id.webView);
        // Robolectric's WebView shadow only records the requested URL and loads nothing, so the
        // progress bar stays visible until onPageFinished is called by hand below.
        assertEquals("https://map.forecast.example", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, map.findViewById(R.id.progressBar).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://map.forecast.example");
        assertEquals(View.GONE, map.findViewById(R.id.progressBar).getVisibility());
    }
}
