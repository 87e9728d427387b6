/*
 * Hosts the app's eight tabs and shows a header with the current location name and the selected
 * day. On each tab change it swaps a cached fragment into one shared container. The selected day
 * is kept as a lazily built DateTime plus an integer offset from today; the date buttons change it
 * through setOffset, which moves that DateTime, redraws the header and tells the current fragment.
 * Location and settings changes arrive as AppState listener callbacks, which reschedule or cancel
 * the alarm. onCreate builds the tabs, registers with AppState and starts the license check;
 * onDestroy undoes the registration and releases the checker.
 */
package com.caldetra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;

import com.vm.location.Location;
import com.vm.location.LocationTimes;
import com.vm.market.licensing.LicenseListener;
import com.vm.market.licensing.LicenseValidator;
import com.vm.market.rating.RatingHost;
import com.vm.market.rating.RatingPrompt;
import com.vm.net.Downloader;
import com.vm.storage.Storage;
import com.vm.time.Clock;
import com.vm.time.DateTime;
import com.vm.time.SystemDateTime;
import com.vm.weather.WeatherListener;
import com.vm.weather.WeatherService;
import com.vm.weather.WeatherServiceImpl;
import com.vm.weather.model.Weather;
import com.vm.weather.model.WeatherRequest;
import com.caldetra.fragment.Forecast14Fragment;
import com.caldetra.fragment.ForecastDetailedFragment;
import com.caldetra.fragment.GraphFragment;
import com.caldetra.fragment.InfoFragment;
import com.caldetra.fragment.NotificationsFragment;
import com.caldetra.fragment.PastWeatherFragment;
import com.caldetra.fragment.SettingsFragment;
import com.caldetra.fragment.TabFragment;
import com.caldetra.fragment.WeatherNowFragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends FragmentActivity implements OnClickListener, OnTabChangeListener, TabContentFactory, LicenseListener, RatingHost, WeatherListener, LocationChangeListener {

	/**
	 * Fragments keyed by tab tag, created on first visit in onTabChanged and reused on later
	 * visits; capacity 8 matches the eight tabs added in onCreate.
	 */
	private Map fragmentCache = new HashMap(8);
	/**
	 * Days away from today of the shown date; 0 means today, because setOffset resets the time
	 * range to today whenever this becomes 0.
	 */
	private int selectedOffset = 0;
	/**
	 * Built on first use by getTimeRange and then moved in place by setOffset, so every caller
	 * shares the same object.
	 */
	private DateTime timeRange;
	private WeatherService weatherService;
	private AlarmReceiver alarmReceiver = new AlarmReceiver();
	private LicenseValidator licenseChecker;

	/**
	 * Inflates the menu_item layout as a tab indicator with the given icon; onCreate calls it once
	 * per tab.
	 */
	private View createTabButton( int imageResId ) {
		final ImageButton btn = (ImageButton)View.inflate(this, R.layout.menu_item, null);
		btn.setImageResource(imageResId);
		return btn;
	}

	private AppState getAppState() {
		return ((WWOApp)getApplication()).getAppState();
	}

	/**
	 * Shows an empty name when no location is selected; the date comes from getTimeRange, so this
	 * must run after that object moves, as setOffset does.
	 */
	final void updateHeader() {
		final Location location = getAppState().getCurrentLocation();
		final String locationName = (location != null) ? location.getName() : "";
		final TextView textView = (TextView)findViewById(R.id.locationNameTextView);
		textView.setText(locationName);
		final TextView dateTextView = (TextView)findViewById(R.id.dateTextView);
		dateTextView.setText( getTimeRange().format("d MMM, EEE", Locale.getDefault()));
	}

	final TabFragment getCurrentFragment() {
		return (TabFragment)getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * The alarm stays scheduled while either the alarm or notifications are enabled and is
	 * cancelled only when both are off; every AppState callback below calls this.
	 */
	private void updateAlarm() {
		if (getAppState().isAlarmEnabled() || getAppState().getNotificationSettings().isEnabled())
			alarmReceiver.schedule(this);
		else
			alarmReceiver.cancel(this);
	}

	@Override
	public final void onNotLicensed() {
		// A one-button message whose button only dismisses it; what follows the dismissal is left
		// to DialogDismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.not_licensed);
		builder.setPositiveButton(R.string.close, null);
		final AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}

	public final void setOffset( int offset ) {
		setOffset(offset, true);
	}

	public final void setOffset( int offset, boolean refresh ) {
		// Example: going from offset 2 to 5 gives diff 3, and the range moves three days forward.
		// Going to 0 calls setToday instead of subtracting, so the range returns to the current
		// day. An unchanged offset leaves the header alone as well.
		final int diff = offset - selectedOffset;
		if (diff != 0) {
			selectedOffset = offset;
			if (0 == selectedOffset)
				getTimeRange().setToday();
			else
				getTimeRange().addDays(diff);
			updateHeader();
			// refreshCurrentFragment passes false, so only the stored offset and the header
			// change.
			if (refresh)
				getCurrentFragment().onDateChanged(getTimeRange(), selectedOffset);
		}
	}

	@Override
	public final void onWeatherLoaded( Weather weather ) {
		// runOnUiThread runs WeatherUpdateTask on the UI thread, whichever thread the service
		// calls from.
		runOnUiThread(new WeatherUpdateTask(this, weather));
	}

	/**
	 * Hides the tab content and shows the loading view before the request starts. The service is
	 * built once, on first use, with this activity as listener, so results return through
	 * onWeatherLoaded.
	 */
	public final void loadWeather( WeatherRequest weatherRequest ) {
		findViewById(android.R.id.tabcontent).setVisibility(View.GONE);
		findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
		if (weatherService == null) {
			weatherService = new WeatherServiceImpl(Downloader.getInstance(), Storage.getInstance());
			weatherService.setListener(this);
		}
		weatherService.load(weatherRequest, false);
	}

	@Override
	public final SharedPreferences getAppPreferences() {
		return getSharedPreferences(getString(R.string.shared_prefs_name), Context.MODE_PRIVATE);
	}

	@Override
	public final boolean isDebugMode() {
		return false;
	}

	@Override
	public View createTabContent( String tag ) {
		// Every tab gets the same container view; what a tab really shows is the fragment
		// onTabChanged puts into it.
		return findViewById(R.id.container);
	}

	public final DateTime getTimeRange() {
		// Built on the first call only: at the current location's time when a location is
		// selected, otherwise a SystemDateTime.
		if (timeRange == null) {
			final Location location = getAppState().getCurrentLocation();
			if (location != null) {
				timeRange = LocationTimes.forLocation(location, Clock.getDefault());
			} else {
				Clock.getDefault();
				timeRange = new SystemDateTime();
			}
		}
		return timeRange;
	}

	public final int getOffset() {
		return selectedOffset;
	}

	/**
	 * Passes the stored offset through the current fragment's clampOffset and applies the result
	 * without notifying the fragment.
	 */
	public final void refreshCurrentFragment() {
		final TabFragment currentFragment = getCurrentFragment();
		setOffset(currentFragment.clampOffset(selectedOffset), false);
	}

	@Override
	public final void onCurrentLocationChanged() {
		runOnUiThread(new RefreshTask(this));
		updateAlarm();
	}

	@Override
	public final void onLocationsChanged() {
		updateAlarm();
	}

	@Override
	public final void onNotificationsChanged() {
		updateAlarm();
	}

	@Override
	public final void onSettingsChanged() {
		updateAlarm();
	}

	@Override
	public void onClick( View view ) {
		// Location buttons only change AppState, and the new location returns through
		// onCurrentLocationChanged. Date buttons step one day and let the fragment's clampOffset
		// adjust the target first, e.g. offset 0 with prev asks for clampOffset(-1).
		final int viewId = view.getId();
		if (viewId == R.id.prevLocationButton) {
			getAppState().selectPreviousLocation();
		} else if (viewId == R.id.nextLocationButton) {
			getAppState().selectNextLocation();
		} else if (viewId == R.id.prevDateButton) {
			setOffset(getCurrentFragment().clampOffset(selectedOffset - 1));
		} else if (viewId == R.id.nextDateButton) {
			setOffset(getCurrentFragment().clampOffset(selectedOffset + 1));
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// Requests a 32-bit RGBA window format before any content is set.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final View prevLocationButton = findViewById(R.id.prevLocationButton);
		prevLocationButton.setOnClickListener(this);
		final View nextLocationButton = findViewById(R.id.nextLocationButton);
		nextLocationButton.setOnClickListener(this);
		final View prevDateButton = findViewById(R.id.prevDateButton);
		prevDateButton.setOnClickListener(this);
		final View nextDateButton = findViewById(R.id.nextDateButton);
		nextDateButton.setOnClickListener(this);
		final TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
		// setup must run before tabs are added. The listener is registered first, so that the
		// first addTab, which selects that tab, already runs onTabChanged.
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
		// These tag strings are the keys that onTabChanged and fragmentCache use.
		tabHost.addTab(tabHost.newTabSpec("tab_weather_now").setIndicator(createTabButton(R.drawable.menu_weather_now)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_forecast_14").setIndicator(createTabButton(R.drawable.menu_forecast_14)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_forecast_detailed").setIndicator(createTabButton(R.drawable.menu_forecast_detailed)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_graph").setIndicator(createTabButton(R.drawable.menu_graph)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_notifications").setIndicator(createTabButton(R.drawable.menu_notifications)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_past_weather").setIndicator(createTabButton(R.drawable.menu_past_weather)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_settings").setIndicator(createTabButton(R.drawable.menu_settings)).setContent(this));
		tabHost.addTab(tabHost.newTabSpec("tab_info").setIndicator(createTabButton(R.drawable.menu_info)).setContent(this));
		updateHeader();

		// Registered here and removed in onDestroy, so the AppState callbacks reach this activity
		// until it is destroyed.
		getAppState().addListener(this);
		// On a fresh start, the first tab is weather now if a current location exists and settings
		// otherwise.
		if (savedInstanceState == null) {
			final TabHost host = (TabHost)findViewById(R.id.tabHost);
			host.setCurrentTabByTag(getAppState().getCurrentLocation() != null ? "tab_weather_now" : "tab_settings");
		}
		updateAlarm();

		final String base64EncodedPublicKey = "YOUR_LICENSE_PUBLIC_KEY";
		// A failed check arrives through onNotLicensed.
		licenseChecker = new LicenseValidator(this, base64EncodedPublicKey, this);
		licenseChecker.check();

		// The counter is written only when the key is absent, so later runs keep whatever value
		// RatingPrompt has stored.
		if (!getAppPreferences().contains(RatingPrompt.PREF_COUNTER))
			getAppPreferences().edit().putInt(RatingPrompt.PREF_COUNTER, 4).commit();

		RatingPrompt.showIfNeeded(this, this);
	}

	@Override
	protected Dialog onCreateDialog( int id ) {
		// Only ids that RatingPrompt recognises get a dialog; any other id yields null.
		if (RatingPrompt.isRatingDialog(id))
			return RatingPrompt.createDialog(this, getPackageName(), this);
		else
			return null;
	}

	@Override
	protected void onDestroy() {
		if (licenseChecker != null)
			licenseChecker.release();
		licenseChecker = null;
		getAppState().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onTabChanged( String tabId ) {
		// With no locations only the settings tab may show; any other tab switches the host to
		// settings, which calls this method again with tab_settings.
		if (getAppState().hasLocations() || "tab_settings".equals(tabId)) {
			TabFragment fragment = (TabFragment)fragmentCache.get(tabId);
			// tab_weather_now and any unknown tag fall through to WeatherNowFragment; caching the
			// new fragment under its tag makes later visits reuse it.
			if (fragment == null) {
				if ("tab_forecast_14".equals(tabId))
					fragment = new Forecast14Fragment();
				else if ("tab_forecast_detailed".equals(tabId))
					fragment = new ForecastDetailedFragment();
				else if ("tab_graph".equals(tabId))
					fragment = new GraphFragment();
				else if ("tab_notifications".equals(tabId))
					fragment = new NotificationsFragment();
				else if ("tab_past_weather".equals(tabId))
					fragment = new PastWeatherFragment();
				else if ("tab_settings".equals(tabId))
					fragment = new SettingsFragment();
				else if ("tab_info".equals(tabId))
					fragment = new InfoFragment();
				else
					fragment = new WeatherNowFragment();
				fragmentCache.put(tabId, fragment);
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		} else {
			final TabHost host = (TabHost)findViewById(R.id.tabHost);
			host.setCurrentTabByTag("tab_settings");
		}
	}

}
