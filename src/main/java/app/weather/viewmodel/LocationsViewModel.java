/*
 * Manages saved locations. It publishes the selected location and a list ordered with that
 * location first, persists all locations as JSON in SharedPreferences, and can look up the
 * device's position or fall back to a default. locationProvider, locationSettings and preferences
 * have no initializer here, so they must be assigned before the methods that use them run.
 * saveLocations calls loadLocations, so every save also republishes the LiveData. Subscriptions go
 * into disposables and are cleared in onCleared.
 */
package app.weather.viewmodel;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.disposables.CompositeDisposable;


import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import json.JsonWrapper;

import location.Location2;
import mappers.SearchResultMapper;
import location.LocationProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import settings.LocationSettings;

import app.ui.LocationHandler;
import app.ui.SpeedScaleHandler;
import app.ui.WeatherUpdateHandler;

import app.weather.WeatherRepository;

public final class LocationsViewModel extends ViewModel {

    public final WeatherRepository repository = new WeatherRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Assigned from outside; requestLocation dereferences it when permission is granted.
     */
    public LocationProvider locationProvider;

    public LocationSettings locationSettings;
    public SharedPreferences preferences;

    public final MutableLiveData<Location2>
            selectedLocation = new MutableLiveData<>();
    public final MutableLiveData<List<Location2>>
            locations = new MutableLiveData<>();
    public final MutableLiveData<List<Location2>>
            sortedLocations = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * The body is empty, so the declared exceptions can only come from creating the
     * WeatherRepository field.
     */
    public LocationsViewModel() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    }


    /**
     * Only acts when selectedLocation.getValue() returns null; adds a fixed London entry and writes the
     * list to preferences through saveLocations.
     */
    public final void ensureDefaultLocation() {
        // selectedLocation gets its value from loadLocations, so a call made before loadLocations
        // has run sees null and adds London even if locations are already stored.
        if (selectedLocation.getValue() == null) {
            LocationSettings settings = this.locationSettings;

            Location2 l = new Location2(51.517, -0.106, "London", "City of London, Greater London", "United Kingdom");
            l.timeZoneId = "Europe/London";
            l.setTimeZoneOffset(60);

            settings.addLocation(l);

            // saveLocations first republishes selectedLocation and sortedLocations through
            // loadLocations, so observers see the new entry before the write.
            saveLocations();
        }
    }

    /**
     * When permissionGranted is true, starts a location request plus a 5-second timer handled by
     * WeatherUpdateHandler; otherwise falls back to the default location.
     */
    public final void requestLocation(boolean permissionGranted) {
        if (permissionGranted) {
            // The search query joins the two doubles with a comma, so 51.517 and -0.106 give
            // "51.517,-0.106".
            LocationProvider provider = this.locationProvider;
            // The listener is set before the request so a result reported during requestLocation
            // has a receiver.
            // A fix is looked up as a place, which LocationHandler stores and selects.
            provider.setListener(fix -> disposables.add(repository.api.searchLocations(fix.getLatitude() + "," + fix.getLongitude(), 1)
                    .map(SearchResultMapper.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocationHandler(this, 0), new SpeedScaleHandler(this, 0))));
            Log.i("d", "Get location");
            provider = this.locationProvider;
            provider.requestLocation(false);

            // The search subscription and the timeout both go into disposables, so onCleared
            // cancels a pending lookup or timeout.
            CompositeDisposable disposables = this.disposables;
            // The timer starts whether or not a fix arrives, and WeatherUpdateHandler handles its
            // expiry after 5 seconds.
            Observable timer = Observable.timer(5L, TimeUnit.SECONDS);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // Deliver the timeout on the main thread
            disposables.add(timer.observeOn(scheduler).subscribe(new WeatherUpdateHandler(this, 2)));
        } else {
            // Without permission no lookup starts, and the default is only added when nothing is
            // selected yet.
            ensureDefaultLocation();
        }
    }

    /**
     * Publishes the selected location and a reordered copy of the list, without storing them.
     */
    public final void loadLocations() {
        LocationSettings settings = this.locationSettings;

        selectedLocation.setValue(settings.getSelectedLocation());

        // Selected location first, the others in their stored order
        MutableLiveData<List<Location2>> sortedLocations = this.sortedLocations;
        List storedLocations = settings.locations;
        List<Location2> sorted;
        // A null stored list is published as null rather than as an empty list, so observers of
        // sortedLocations must handle both.
        if (storedLocations == null) {
            sorted = null;
        } else {
            // Working on a copy leaves settings.locations unchanged; for example, stored [A, B, C]
            // with B selected gives [B, A, C].
            sorted = new ArrayList<>(storedLocations);
            Location2 selected = settings.getSelectedLocation();
            if (selected != null) {
                // remove uses equals and drops only the first match; a selected entry that is
                // missing from the list is still put at the front.
                sorted.remove(selected);
                sorted.add(0, selected);
            }
        }
        sortedLocations.setValue(sorted);
    }

    public final void saveLocations() {
        LocationSettings settings = this.locationSettings;

        // Republishing happens before the write, so observers update even though preferences are
        // saved afterwards.
        loadLocations();

        SharedPreferences prefs = this.preferences;

        SharedPreferences.Editor editor = prefs.edit();

        // A fresh array is built from settings.locations on every save, replacing the previous
        // locations entry as a whole.
        JsonWrapper jarray = settings.jsonFactory.newArray();
        // settings.locations must be non-null at this point; loadLocations accepts null, but this
        // loop iterates it directly.
        for (Location2 location : settings.locations) {
            JsonWrapper jlocation = settings.jsonFactory.newObject();

            String localizedName = location.getLocalizedName();
            // Each put sits in its own try, so a failure drops only that key; with org.json a null
            // value removes the key, so null strings are simply left out.
            try {
                jlocation.jsonObject.put("localized_name", localizedName);
            } catch (JSONException ignored) {
            }

            String localizedAreaName = location.localizedAreaName;
            try {
                jlocation.jsonObject.put("localized_area_name", localizedAreaName);
            } catch (JSONException ignored) {
            }

            String localizedRegion = location.localizedRegion;
            try {
                jlocation.jsonObject.put("localized_region", localizedRegion);
            } catch (JSONException ignored) {
            }

            String localizedCountry = location.localizedCountry;
            try {
                jlocation.jsonObject.put("localized_country", localizedCountry);
            } catch (JSONException ignored) {
            }

            String name = location.name;
            try {
                jlocation.jsonObject.put("name", name);
            } catch (JSONException ignored) {
            }

            String region = location.region;
            try {
                jlocation.jsonObject.put("region", region);
            } catch (JSONException ignored) {
            }

            String country = location.country;
            try {
                jlocation.jsonObject.put("country", country);
            } catch (JSONException ignored) {
            }

            // Coordinates are the only values here that put can reject, when they are NaN or
            // infinite; such a location is saved without that coordinate.
            double latitude = location.getLatitude();
            try {
                jlocation.jsonObject.put("latitude", latitude);
            } catch (JSONException ignored) {
            }

            double longitude = location.getLongitude();
            try {
                jlocation.jsonObject.put("longitude", longitude);
            } catch (JSONException ignored) {
            }

            // post_code is written only when present, and tz_offset_minutes only when
            // hasTimeZoneOffset is set, so anything reading this JSON must treat both as optional.
            if (location.postCode != null) {
                String postCode = location.postCode;
                try {
                    jlocation.jsonObject.put("post_code", postCode);
                } catch (JSONException ignored) {
                }
            }

            String timezoneId = location.timeZoneId;
            try {
                jlocation.jsonObject.put("tz_id", timezoneId);
            } catch (JSONException ignored) {
            }

            if (location.hasTimeZoneOffset) {
                int offsetMinutes = location.timeZoneOffsetMinutes;
                try {
                    jlocation.jsonObject.put("tz_offset_minutes", offsetMinutes);
                } catch (JSONException ignored) {
                }
            }

            int extId = location.extId;
            try {
                jlocation.jsonObject.put("ext_id", extId);
            } catch (JSONException ignored) {
            }

            // The object is added only when the factory returned an array-backed wrapper; if
            // jsonArray is null, each object built above is discarded.
            JSONArray array = jarray.jsonArray;
            if (array != null) {
                array.put(jlocation.jsonObject);
            }
        }

        JSONObject result = settings.root.jsonObject;
        // The locations key is written only when root wraps an object, while the index puts below
        // require root.jsonObject to be non-null.
        if (result != null) {
            try {
                result.put("locations", jarray.jsonArray);
            } catch (JSONException ignored) {
            }
        }

        JsonWrapper jsonWrapper = settings.root;
        // Both indexes are copied as they stand; nothing here checks them against the size of the
        // list.
        int selectedIndex = settings.selectedIndex;
        try {
            jsonWrapper.jsonObject.put("selected_index", selectedIndex);
        } catch (JSONException ignored) {
        }

        jsonWrapper = settings.root;
        int autolocatedIndex = settings.autolocatedIndex;
        try {
            jsonWrapper.jsonObject.put("autolocated_index", autolocatedIndex);
        } catch (JSONException ignored) {
        }

        // The whole root object is serialized, so any other keys it holds are saved as well, all
        // under the single preference key.
        String json = settings.root.toString();
        // apply updates the in-memory preferences at once, writes to disk in the background and
        // reports no result.
        editor.putString(PREF_LOCATIONS, json).apply();
    }

    @Override
    public void onCleared() {
        // Disposes the pending location search and the timeout so that neither runs after the view
        // model is gone.
        this.disposables.clear();
    }

    public static final int DEFAULT_MODE = 0;
    /**
     * The preference key; the JSON stored under it also contains a nested locations array.
     */
    private static final String PREF_LOCATIONS = "locations";
}
