/*
 * Parses the saved locations JSON into a list of Location2 objects plus selected and autolocated
 * indices, then keeps both indices on the same places as entries are added, selected or removed.
 * The constructor reads every field once; after that only the public list and index fields change,
 * and none of the methods touch root again. Changes made through add, select and removeAt keep the
 * indices consistent with the list.
 */
package settings;

import java.util.ArrayList;
import java.util.List;

import json.JsonWrapper;
import json.LocationJsonStore;
import location.Location2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored locations and which of them is selected, read from the JSON that
 * LocationsViewModel.saveLocations writes. Indices are -1 when nothing is selected.
 */
public class LocationSettings {
    public final LocationJsonStore jsonFactory;
    public final JsonWrapper root;
    public final List<Location2> locations = new ArrayList<>();
    public int selectedIndex;
    public int autolocatedIndex;

    public LocationSettings(LocationJsonStore jsonFactory, String json) {
        this.jsonFactory = jsonFactory;
        this.root = new JsonWrapper(json);
        // optJSONArray yields null when the key is missing or is not an array; the loop guard then
        // leaves locations empty.
        JSONArray array = root.jsonObject.optJSONArray("locations");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Missing coordinates become NaN through optDouble, and the text fields given null as
            // fallback stay null when absent.
            Location2 location = new Location2(item.optDouble("latitude"), item.optDouble("longitude"),
                    item.optString("name", null), item.optString("region", null), item.optString("country", null));
            location.localizedName = item.optString("localized_name", null);
            location.localizedAreaName = item.optString("localized_area_name", null);
            location.localizedRegion = item.optString("localized_region", null);
            location.localizedCountry = item.optString("localized_country", null);
            location.postCode = item.optString("post_code", null);
            location.timeZoneId = item.optString("tz_id", null);
            // The offset is set only when the key exists, so an absent one leaves whatever
            // Location2 starts with rather than forcing 0.
            if (item.has("tz_offset_minutes")) {
                location.setTimeZoneOffset(item.optInt("tz_offset_minutes"));
            }
            // optInt gives 0 when ext_id is missing.
            location.extId = item.optInt("ext_id");
            locations.add(location);
        }
        // Both default to -1 when absent and are not checked against the list size here, which is
        // why getSelectedLocation range-checks.
        selectedIndex = root.optInt("selected_index", -1);
        autolocatedIndex = root.optInt("autolocated_index", -1);
    }

    /**
     * Returns null for -1 and for any index past the end, e.g. a stored index 2 with only two
     * locations.
     */
    public Location2 getSelectedLocation() {
        return selectedIndex >= 0 && selectedIndex < locations.size() ? locations.get(selectedIndex) : null;
    }

    /**
     * False when the place is already stored.
     */
    public boolean add(Location2 location) {
        // Duplicates are found through Location2's equals, so add never appends a place equal to
        // one already stored.
        if (locations.contains(location)) {
            return false;
        }
        return locations.add(location);
    }

    /**
     * Stores the place if new and selects it.
     */
    public void addLocation(Location2 location) {
        // add's result is ignored: for a place already stored, select still runs and picks the
        // existing equal entry at its old index.
        add(location);
        select(location);
    }

    /**
     * True when the selection changed.
     */
    public boolean select(Location2 location) {
        // indexOf returns the first equal entry, or -1 when the place is not stored, which makes
        // select a no-op.
        int index = locations.indexOf(location);
        if (index < 0 || index == selectedIndex) {
            return false;
        }
        selectedIndex = index;
        return true;
    }

    /**
     * Removes the place at index (false when there is none) and keeps the indices on the same
     * places; a removed selection moves to the first place.
     */
    public boolean removeAt(int index) {
        if (index < 0 || index >= locations.size()) {
            return false;
        }
        // Example with [A, B, C], selected 2, autolocated 1: removeAt(1) leaves [A, C], selected 1
        // (still C) and autolocated -1; removing the only entry while it is selected leaves
        // selected -1.
        locations.remove(index);
        if (selectedIndex == index) {
            selectedIndex = locations.isEmpty() ? -1 : 0;
        } else if (selectedIndex > index) {
            selectedIndex--;
        }
        if (autolocatedIndex == index) {
            autolocatedIndex = -1;
        } else if (autolocatedIndex > index) {
            autolocatedIndex--;
        }
        return true;
    }
}
