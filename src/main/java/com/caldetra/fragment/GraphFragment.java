/*
 * Charts seven days of the current location's weather in one of four measures, chosen with the
 * buttons in buttonsLayout. The first weather accepted in onWeatherUpdated selects temperature;
 * each click goes through setDataType, which marks the matching button and redraws. When weather
 * is held, updateChart builds a renderer, lets createDataset fill the seven daily values and
 * labels, and puts a fresh chart view into graphContainer. createWeatherRequest asks for the same
 * seven days that createDataset walks, starting from the location's current day.
 */
package com.caldetra.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vm.location.Location;
import com.vm.location.LocationTimes;
import com.vm.time.Clock;
import com.vm.time.DateTime;
import com.vm.weather.model.DailyWeather;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.SmallWidthScale;
import com.vm.weather.model.SpeedScale;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.Weather;
import com.vm.weather.model.WeatherRequest;
import com.caldetra.R;
import com.caldetra.util.DisplayUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class GraphFragment extends WeatherFragment implements View.OnClickListener {

	/**
	 * Null until the first weather arrives; updateChart and createDataset switch on it, and a
	 * switch on null throws NullPointerException, so both run only after it is set.
	 */
	private DataType dataType = null;

	private org.achartengine.a.c createDataset( XYMultipleSeriesRenderer renderer ) {
		final org.achartengine.a.c dataset = new org.achartengine.a.c();
		final DateTime timeRange = LocationTimes.forLocation(getWeather().getLocation(), Clock.getDefault());
		// Pressure and precipitation build one series. Temperature and wind build two: the first
		// holds max temperature or gust, the second min temperature or wind speed. maxValue
		// follows the first series and minValue the second; with one series, both read the same
		// value.
		final boolean singleCurve = DataType.Pressure.equals(dataType) || DataType.Precipitation.equals(dataType);
		final org.achartengine.a.a targetSeries = new org.achartengine.a.a("1");
		org.achartengine.a.a minSeries = null;
		if (!singleCurve)
			minSeries = new org.achartengine.a.a("2");
		final TemperatureScale temperatureScale = getTemperatureScale();
		final SpeedScale speedScale = getSpeedScale();
		final PressureScale pressureScale = getPressureScale();
		final SmallWidthScale smallWidthScale = getSmallWidthScale();
		float maxValue = -Float.MAX_VALUE;
		float minValue = Float.MAX_VALUE;
		// Each pass reads the record for timeRange's day, places it at x 1 to 7 with a "d MMM"
		// label, then moves timeRange forward one day.
		for (int i = 0; i < 7; i++) {
			float targetValue = 0;
			float minValue1 = 0;
			final DailyWeather wf = getWeather().getDay(timeRange);
			switch (dataType) {
				case Temperature:
					targetValue = temperatureScale.getValue(wf.getMaxTemperature());
					minValue1 = temperatureScale.getValue(wf.getMinTemperature());
					break;
				case WindSpeed:
					targetValue = speedScale.getValue(wf.getDetails().getWindGust());
					minValue1 = speedScale.getValue(wf.getDetails().getWindSpeed());
					break;
				case Pressure:
					targetValue = minValue1 = pressureScale.getUnitsValue(wf.getDetails().getPressure());
					break;
				case Precipitation:
					targetValue = minValue1 = smallWidthScale.getValue(wf.getDetails().getPrecipitation());
					break;
			}

			targetSeries.a(targetValue);
			if (!singleCurve)
				minSeries.a(minValue1);

			if (targetValue > maxValue)
				maxValue = targetValue;
			if (minValue1 < minValue)
				minValue = minValue1;

			renderer.a((double)(1 + i), timeRange.format("d MMM", Locale.getDefault()));
			timeRange.addDays(1);
		}
		dataset.a(targetSeries.a());
		if (!singleCurve)
			dataset.a(minSeries.a());
		// For wind and precipitation the renderer gets 0 and max(1.3 × max, 0.1): a week peaking
		// at 10 gives 0 and 13, and an all-zero week gives 0 and 0.1. Otherwise it gets min − 0.8
		// × span and max + 0.2 × span, so temperatures from 10 to 20 give 2 and 22.
		switch (dataType) {
			case WindSpeed:
			case Precipitation:
				renderer.a(0.0);
				renderer.b(Math.max(maxValue * 1.3, 0.1));
				break;
			default:
				renderer.a(minValue - (maxValue - minValue) * 0.8);
				renderer.b(maxValue + (maxValue - minValue) * 0.2);
				break;
		}
		return dataset;
	}

	private void updateChart() {
		// Without weather the chart is drawn by onWeatherUpdated once the load arrives.
		if (getWeather() == null) {
			loadWeather(createWeatherRequest());
			return;
		}

		org.achartengine.chart.e chart = null;
		BarChart barChart;
		// Each case sets the legend, adds its series renderers before createDataset runs, and
		// builds the chart. Two-series types show the legend with two labels; one-series types set
		// it INVISIBLE, which keeps its space.
		switch (dataType) {
			case Temperature:
				findView(R.id.legendLayout).setVisibility(View.VISIBLE);
				findTextView(R.id.legend1TextView).setText(R.string.legendMaxT);
				findTextView(R.id.legend2TextView).setText(R.string.legendMinT);
				final XYMultipleSeriesRenderer dualRenderer = createRenderer();
				dualRenderer.a(createSeriesRenderer(Color.rgb(133, 28, 71), Color.rgb(254, 105, 124)));
				dualRenderer.a(createSeriesRenderer(Color.rgb(1, 88, 133), Color.rgb(0, 170, 240)));
				dualRenderer.c((float)DisplayUtils.dpToPx(32, getActivity()));
				dualRenderer.a(getTemperatureScale().getLabel());
				barChart = new BarChart(createDataset(dualRenderer), dualRenderer, Type.STACKED);
				chart = barChart;
				barChart.a(DisplayUtils.dpToPx(16, getActivity()));
				final int margin = DisplayUtils.dpToPx(4, getActivity());
				barChart.a(margin, margin);
				break;
			case WindSpeed:
				findView(R.id.legendLayout).setVisibility(View.VISIBLE);
				findTextView(R.id.legend1TextView).setText(R.string.legendGust);
				findTextView(R.id.legend2TextView).setText(R.string.legendWindSpeed);
				final XYMultipleSeriesRenderer lineRenderer = createRenderer();
				lineRenderer.a(createLineRenderer(Color.rgb(224, 76, 110)));
				lineRenderer.a(createLineRenderer(Color.rgb(2, 128, 187)));
				lineRenderer.d((float)DisplayUtils.dpToPx(6, getActivity()));
				lineRenderer.a(getSpeedScale().getLocalizedUnitSymbol());
				chart = new org.achartengine.chart.c(createDataset(lineRenderer), lineRenderer);
				break;
			case Pressure:
				findView(R.id.legendLayout).setVisibility(View.INVISIBLE);
				final XYMultipleSeriesRenderer pressureRenderer = createRenderer();
				pressureRenderer.a(createSeriesRenderer(Color.rgb(1, 88, 133), Color.rgb(0, 170, 240)));
				pressureRenderer.c((float)DisplayUtils.dpToPx(32, getActivity()));
				// Integer format with grouping off, so a pressure of 1013 prints as 1013 with no
				// separator.
				final DecimalFormat integerFormat = (DecimalFormat)NumberFormat.getIntegerInstance();
				integerFormat.setGroupingUsed(false);
				pressureRenderer.a(integerFormat);
				pressureRenderer.a(getPressureScale().getLocalizedUnitSymbol());
				barChart = new BarChart(createDataset(pressureRenderer), pressureRenderer, Type.DEFAULT);
				chart = barChart;
				barChart.a(DisplayUtils.dpToPx(16, getActivity()));
				break;
			case Precipitation:
				findView(R.id.legendLayout).setVisibility(View.INVISIBLE);
				final XYMultipleSeriesRenderer precipitationRenderer = createRenderer();
				precipitationRenderer.a(createSeriesRenderer(Color.rgb(1, 88, 133), Color.rgb(0, 170, 240)));
				precipitationRenderer.c((float)DisplayUtils.dpToPx(32, getActivity()));
				// One decimal and no grouping: 3 shows as 3.0 and 2.5 as 2.5.
				final DecimalFormat decimalFormat = new DecimalFormat("0.0");
				decimalFormat.setGroupingUsed(false);
				precipitationRenderer.a(decimalFormat);
				precipitationRenderer.a(getSmallWidthScale().getLocalizedUnitSymbol());
				barChart = new BarChart(createDataset(precipitationRenderer), precipitationRenderer, Type.DEFAULT);
				chart = barChart;
				barChart.a(DisplayUtils.dpToPx(16, getActivity()));
				break;
		}
		if (chart != null) {
			final GraphicalView chartView = new GraphicalView(getActivity(), chart);
			chartView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			final ViewGroup graphContainer = (ViewGroup)findView(R.id.graphContainer);
			// Removing the old children first leaves only the newest chart in the container.
			graphContainer.removeAllViews();
			graphContainer.addView(chartView);
		}
	}

	private void setDataType( DataType newType ) {
		// Choosing the current type again does nothing, so repeated clicks do not rebuild the
		// chart.
		if (!newType.equals(dataType)) {
			dataType = newType;
			updateButtons();
			updateChart();
		}
	}

	private XYMultipleSeriesRenderer createRenderer() {
		final XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		renderer.G();
		renderer.q();
		final int margin = DisplayUtils.dpToPx(4, getActivity());
		// With m at 4 dp, the four values are 16, 28, 12 and 24 dp in pixels.
		renderer.a(new int[]{4 * margin, 7 * margin, 3 * margin, 6 * margin});
		renderer.b(DisplayUtils.dpToPx(5, getActivity()));
		renderer.u();
		final float scale = getActivity().getResources().getDisplayMetrics().scaledDensity;
		// Rounds scaledDensity × 10 to whole pixels: 1.5 gives 15.5, truncated to 15, and 2 gives
		// 20.5, truncated to 20.
		final float textSize = (int)(scale * 10.0f + 0.5);
		renderer.b(textSize);
		renderer.a(textSize);
		renderer.T();
		renderer.ah();
		renderer.Q();
		renderer.R();
		renderer.a(Paint.Align.RIGHT);
		renderer.f((float)DisplayUtils.dpToPx(4, getActivity()));
		renderer.e((float)-DisplayUtils.dpToPx(4, getActivity()));
		renderer.ai();
		renderer.m(0xffffff);
		renderer.o(Color.rgb(134, 134, 134));
		renderer.f();
		renderer.j();

		return renderer;
	}

	/**
	 * Static because it needs no activity; updateChart passes each bar series a darker and a
	 * lighter shade as the two colours.
	 */
	private static XYSeriesRenderer createSeriesRenderer( int color1, int color2 ) {
		final XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();

		seriesRenderer.d();
		seriesRenderer.b(color1);
		seriesRenderer.c(color2);

		return seriesRenderer;
	}

	/**
	 * Line width of 2 dp in pixels with circle markers; only the two wind series use it.
	 */
	private XYSeriesRenderer createLineRenderer( int color ) {
		final XYSeriesRenderer lineRenderer = new XYSeriesRenderer();

		lineRenderer.a(color);
		lineRenderer.a((float)DisplayUtils.dpToPx(2, getActivity()));
		lineRenderer.a(PointStyle.CIRCLE);
		lineRenderer.l();

		return lineRenderer;
	}

	private void updateButtons() {
		// Falls back to 0 when no type is set, so no button id should match.
		final int selectedId = DataType.Temperature.equals(dataType) ? R.id.buttonTemperature :
				DataType.WindSpeed.equals(dataType) ? R.id.buttonWindSpeed :
						DataType.Pressure.equals(dataType) ? R.id.buttonPressure :
								DataType.Precipitation.equals(dataType) ? R.id.buttonPrecipitation : 0;
		final ViewGroup buttonsLayout = (ViewGroup)findView(R.id.buttonsLayout);
		final int childCount = buttonsLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View buttonView = buttonsLayout.getChildAt(i);
			// Every child of buttonsLayout is updated, so only the button whose id matches stays
			// selected.
			buttonView.setSelected(buttonView.getId() == selectedId);
		}
	}

	@Override
	public final boolean onWeatherUpdated( Weather weather ) {
		boolean updated = false;
		// Acts only when the base class accepts the weather. The first time it picks temperature
		// through setDataType, which also draws; later it redraws the current type.
		if (super.onWeatherUpdated(weather)) {
			if (dataType == null)
				setDataType(DataType.Temperature);
			else {
				updateButtons();
				updateChart();
			}
			updated = true;
		}
		return updated;
	}

	@Override
	protected final WeatherRequest createWeatherRequest() {
		final Location location = getLocation();
		final DateTime timeRange = LocationTimes.forLocation(location, Clock.getDefault());
		// Seven days from the location's current day, the count that createDataset's loop reads.
		return WeatherRequest.create(location, timeRange, 7, false);
	}

	@Override
	public final void onClick( View view ) {
		// Ids other than the four graph buttons are ignored.
		final int viewId = view.getId();
		if (viewId == R.id.buttonTemperature)
			setDataType(DataType.Temperature);
		else if (viewId == R.id.buttonWindSpeed)
			setDataType(DataType.WindSpeed);
		else if (viewId == R.id.buttonPressure)
			setDataType(DataType.Pressure);
		else if (viewId == R.id.buttonPrecipitation)
			setDataType(DataType.Precipitation);
	}

	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		final View fragmentView = inflater.inflate(R.layout.fragment_graph, container, false);
		// Every child of buttonsLayout gets this fragment as click listener, and onClick sorts the
		// clicks by id.
		final ViewGroup buttonsLayout = (ViewGroup)fragmentView.findViewById(R.id.buttonsLayout);
		final int childCount = buttonsLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View buttonView = buttonsLayout.getChildAt(i);
			buttonView.setOnClickListener(this);
		}
		return fragmentView;
	}

}
