/*
 * Builds the Retrofit client for the WWO API and converts its responses into the app's weather
 * models. fetchWeather sends a coordinate query and hands the response to LocationWeatherMapper,
 * which calls back into toDateWeather for each day; WeatherPairMapper uses the same method with a
 * fallback day. toDateWeather separates the time-24 day mean from the other hourly entries, and
 * toWeatherData turns each entry into WeatherData. The static weatherStates map is filled once at
 * class load and serves as the code-to-state table shared by toWeatherData and
 * LocationWeatherMapper.
 */
package app.weather;

import app.api.ApiKeyInterceptor;
import app.api.WwoApi;
import app.query.LocationQuery;
import app.query.QueryOptions;

import com.google.gson.Gson;

import com.bririlor.weatherlive.api.wwo.model.Hourly;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.LocationWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import location.Location2;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WeatherRepository {
    /**
     * Still read by toWeatherData and LocationWeatherMapper; codes absent from it become Cloudy at
     * both call sites.
     */
    @Deprecated
    public static final Map<Integer, WeatherState> weatherStates;

    static {
        // Several codes share a state: for example, 182 and 185 both map to PatchySleet, and 353
        // maps to LightRain like 266.
        Pair[] entries = {
                new Pair<>(113, WeatherState.Clear),
                new Pair<>(116, WeatherState.PartlyCloudy),
                new Pair<>(119, WeatherState.Cloudy),
                new Pair<>(122, WeatherState.Overcast),
                new Pair<>(143, WeatherState.Mist),
                new Pair<>(176, WeatherState.ModeratePatchyRain),
                new Pair<>(179, WeatherState.ModeratePatchySnow),
                new Pair<>(182, WeatherState.PatchySleet),
                new Pair<>(185, WeatherState.PatchySleet),
                new Pair<>(200, WeatherState.PatchyStorm),
                new Pair<>(227, WeatherState.Blizzard),
                new Pair<>(230, WeatherState.Blizzard),
                new Pair<>(248, WeatherState.Fog),
                new Pair<>(260, WeatherState.FreezingFog),
                new Pair<>(263, WeatherState.LightPatchyRain),
                new Pair<>(266, WeatherState.LightRain),
                new Pair<>(281, WeatherState.LightSleet),
                new Pair<>(284, WeatherState.HeavySleet),
                new Pair<>(293, WeatherState.LightPatchyRain),
                new Pair<>(296, WeatherState.LightRain),
                new Pair<>(299, WeatherState.ModeratePatchyRain),
                new Pair<>(302, WeatherState.ModerateRain),
                new Pair<>(305, WeatherState.HeavyPatchyRain),
                new Pair<>(308, WeatherState.HeavyRain),
                new Pair<>(311, WeatherState.FreezingRain),
                new Pair<>(314, WeatherState.HeavyFreezingRain),
                new Pair<>(317, WeatherState.LightSleet),
                new Pair<>(320, WeatherState.HeavySleet),
                new Pair<>(323, WeatherState.LightPatchySnow),
                new Pair<>(326, WeatherState.LightSnow),
                new Pair<>(329, WeatherState.ModeratePatchySnow),
                new Pair<>(332, WeatherState.ModerateSnow),
                new Pair<>(335, WeatherState.HeavyPatchySnow),
                new Pair<>(338, WeatherState.HeavySnow),
                new Pair<>(350, WeatherState.IcePellets),
                new Pair<>(353, WeatherState.LightRain),
                new Pair<>(356, WeatherState.RainShower),
                new Pair<>(359, WeatherState.RainShower),
                new Pair<>(362, WeatherState.PatchySleet),
                new Pair<>(365, WeatherState.PatchySleet),
                new Pair<>(368, WeatherState.LightPatchySnow),
                new Pair<>(371, WeatherState.ModeratePatchySnow),
                new Pair<>(374, WeatherState.IcePelletsShowers),
                new Pair<>(377, WeatherState.HeavyIcePelletsShowers),
                new Pair<>(386, WeatherState.PatchyStorm),
                new Pair<>(389, WeatherState.HeavyStorm),
                new Pair<>(392, WeatherState.LightSnowStorm),
                new Pair<>(395, WeatherState.HeavySnowStorm)
        };
        // Order follows the array, and a repeated code would keep the later state.
        Map map = new LinkedHashMap<>(MapsKt.mapCapacity(entries.length));
        // mapCapacity sizes the map so these 48 entries fit without a rehash.
        for (Pair entry : entries) {
            map.put(entry.getFirst(), entry.getSecond());
        }
        weatherStates = map;
    }

    /**
     * Retrofit-generated service; every request goes through the client built in the constructor.
     */
    public final WwoApi api;

    /**
     * Wires the HTTP client, converters and call adapters, then creates the WwoApi service. A base
     * URL without a trailing slash throws here, before any request is made. The base URL is the
     * system property wwo.baseUrl, the WWO server by default.
     */
    public WeatherRepository() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);
        ApiKeyInterceptor apiKeyInterceptor = new ApiKeyInterceptor("YOUR_WWO_API_KEY");
        // OkHttp runs interceptors in the order they were added, so the logger sees each request
        // before this interceptor handles it.
        clientBuilder.addInterceptor(apiKeyInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Initialize an instance of Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("wwo.baseUrl", "https://api.worldweatheronline.com/premium/v1/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        // Returns a new implementation of WWO API
        api = retrofit.create(WwoApi.class);
    }

    /**
     * Nothing is sent until the returned Single is subscribed; HTTP failures and mapping
     * exceptions both arrive as its error.
     */
    public final Single<LocationWeather> fetchWeather(Location2 location) {
        Single single = api.getWeather(
                buildQuery(location),
                15,
                1,
                QueryOptions.DEFAULT,
                QueryOptions.DEFAULT
        );
        // The mapper keeps this repository and the location so it can convert days and find today
        // for that location.
        return single.map(new LocationWeatherMapper(this, location));
    }

    /**
     * Builds the coordinate query sent as the first argument of getWeather.
     */
    public final LocationQuery buildQuery(Location2 location) {
        return new LocationQuery(location.getLatitude(), location.getLongitude());
    }

    /**
     * Splits one API day into its day mean and hourly list. The mean is the first hourly entry
     * with time 24, taken from dayWeather, or else from dayWeatherFallback; with neither it throws
     * MissingDayMeanException. For a day with times 0, 1200 and 24, the 24 entry becomes the mean
     * and the other two form the hourly list in their original order.
     */
    public final DateWeather toDateWeather(
            com.bririlor.weatherlive.api.wwo.model.DateWeather dayWeather,
            com.bririlor.weatherlive.api.wwo.model.DateWeather dayWeatherFallback
    ) throws MissingDayMeanException {
        Hourly dayMeanWeather = null;
        for (Hourly hourly : dayWeather.getHourly()) {
            // break keeps the first time-24 entry if there are several.
            if (hourly.getTime() == 24) {
                dayMeanWeather = hourly;
                break;
            }
        }
        // Get day mean weather from fallback if not found
        if (dayMeanWeather == null) {
            // The fallback and its hourly list may be null; either case simply skips the search.
            if (dayWeatherFallback != null && dayWeatherFallback.getHourly() != null) {
                for (Hourly dayHour : dayWeatherFallback.getHourly()) {
                    if (dayHour.getTime() == 24) {
                        dayMeanWeather = dayHour;
                        break;
                    }
                }
            }
            if (dayMeanWeather == null) {
                throw new MissingDayMeanException("Day mean weather not found");
            }
        }
        final WeatherData weather = toWeatherData(dayMeanWeather);
        final ArrayList<WeatherData> hourly = new ArrayList<>();
        for (Hourly hr : dayWeather.getHourly()) {
            // Every time-24 entry is left out of the hourly list, not just the one used as the
            // mean.
            if (hr.getTime() != 24) {
                hourly.add(toWeatherData(hr));
            }
        }
        return new DateWeather(
                dayWeather.getDate(),
                dayWeather.getMintempC(),
                dayWeather.getMaxtempC(),
                dayWeather.getUvIndex(),
                weather,
                hourly
        );
    }

    /**
     * Looks up the state by weather code, falling back to Cloudy for codes not in weatherStates,
     * and narrows precipitation to float.
     */
    public final WeatherData toWeatherData(Hourly source) {
        WeatherState state = weatherStates.get(source.getWeatherCode());
        return new WeatherData(
                /* time */          source.getTime(),
                /* state */         state == null ? WeatherState.Cloudy : state,
                /* tempC */         source.getTempC(),
                /* feelsLikeC*/     source.getFeelsLikeC(),
                /* windSpeedKmph */ source.getWindSpeedKmph(),
                /* windDirDegree */ source.getWindDirDegree(),
                /* cloudCover */    source.getCloudCover(),
                /* precipMM */      (float) source.getPrecipMM(),
                /* humidity */      source.getHumidity(),
                /* pressure */      source.getPressure()
        );
    }

    /**
     * Checked, so LocationWeatherMapper.apply and WeatherPairMapper.apply declare it; inside
     * RxJava operators it becomes the stream's error.
     */
    public static final class MissingDayMeanException extends Exception {
        public MissingDayMeanException(String message) {
            super(message);
        }
    }
}
