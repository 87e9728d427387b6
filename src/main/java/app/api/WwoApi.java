/*
 * Retrofit service interface in which each call returns a Single that emits one parsed response or
 * an error.
 */
package app.api;

import app.query.LocationQuery;
import app.query.QueryOptions;

import com.bririlor.weatherlive.api.wwo.model.SearchResponse;
import com.bririlor.weatherlive.api.wwo.model.WeatherResponse;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The WorldWeatherOnline premium v1 calls the app makes.
 */
public interface WwoApi {
    /**
     * Retrofit sends the LocationQuery and QueryOptions arguments through toString, which gives
     * "lat,lon" and "yes". A null option is left out of the URL.
     */
    @GET("weather.ashx")
    Single<WeatherResponse> getWeather(@Query("q") LocationQuery query, @Query("num_of_days") int days,
                                    @Query("tp") int hours, @Query("mca") QueryOptions climate,
                                    @Query("alerts") QueryOptions alerts);

    @GET("past-weather.ashx")
    Single<WeatherResponse> getPastWeather(@Query("q") LocationQuery query, @Query("date") String date,
                                         @Query("tp") int hours);

    /**
     * The fixed timezone=yes stays in the URL, and the two annotated parameters are appended after
     * it.
     */
    @GET("search.ashx?timezone=yes")
    Single<SearchResponse> searchLocations(@Query("query") String query, @Query("num_of_results") int count);
}
