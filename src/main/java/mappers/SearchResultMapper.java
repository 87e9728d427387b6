/*
 * An RxJava Function, shared through INSTANCE, that maps a search reply to places. Each result's
 * coordinates are parsed from strings, and the first area name, region and country become the
 * place's names. A time zone, when present, sets the place's zone id and its offset, converted
 * from hours to minutes.
 */
package mappers;

import com.bririlor.weatherlive.api.wwo.model.Location;
import com.bririlor.weatherlive.api.wwo.model.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import location.Location2;

/**
 * Search results as places; a reply without results gives an empty list.
 */
public final class SearchResultMapper implements Function<SearchResponse, List<Location2>> {
    public static final SearchResultMapper INSTANCE = new SearchResultMapper();

    @Override
    public List<Location2> apply(SearchResponse response) {
        // A new list is built on every call, so callers may change it.
        List<Location2> places = new ArrayList<>();
        if (response.getSearchApi() == null) {
            return places;
        }
        for (Location result : response.getSearchApi().getResult()) {
            // Each name list is read at index 0, so a result must carry at least one area name,
            // region and country.
            Location2 place = new Location2(Double.parseDouble(result.getLatitude()), Double.parseDouble(result.getLongitude()),
                    result.getAreaName().get(0).getValue(), result.getRegion().get(0).getValue(), result.getCountry().get(0).getValue());
            if (result.getTimezone() != null) {
                place.timeZoneId = result.getTimezone().getZone();
                // Example: an offset of "5.5" hours gives 330 minutes, and "-3.0" gives -180.
                place.setTimeZoneOffset((int) Math.round(Double.parseDouble(result.getTimezone().getOffset()) * 60));
            }
            places.add(place);
        }
        return places;
    }
}
