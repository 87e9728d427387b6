package app.weather;

import ads.support.MapCapacity;

import app.adapter.RxCallAdapterFactory;
import app.api.ApiKeyInterceptor;
import app.api.WwoApi;
import app.converter.GsonConverterFactory;
import app.coroutines.BuiltInConverterFactory;
import app.coroutines.CallAdapter;
import app.coroutines.DefaultCallAdapterFactory;
import app.coroutines.FutureCallAdapterFactory;
import app.coroutines.OptionalConverterFactory;
import app.coroutines.Platform;
import app.coroutines.Retrofit;
import app.coroutines.ServiceInvocationHandler;
import app.http.HttpUrl;
import app.http.OkHttpClient;
import app.json.Gson;
import app.location.Location;
import app.logging.LoggingInterceptor;
import app.operators.MappedSingle;
import app.query.LocationQuery;
import app.query.QueryOptions;
import app.rx.Single;
import app.tuples.Entry;

import com.bririlor.weatherlive.api.wwo.model.Hourly;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.LocationWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.bririlor.weatherlive.model.WeatherState;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Builds the WWO HTTP service and converts its response models into the app's weather models.
 */
public final class WeatherRepository {
    /**
     * Maps WWO weather codes to display states; several codes share one state, and codes absent
     * here make callers fall back to Cloudy.
     */
    @Deprecated
    public static final Map<Integer, WeatherState> weatherStates;

    static {
        Entry[] entries = {
                new Entry<>(113, WeatherState.Clear),
                new Entry<>(116, WeatherState.PartlyCloudy),
                new Entry<>(119, WeatherState.Cloudy),
                new Entry<>(122, WeatherState.Overcast),
                new Entry<>(143, WeatherState.Mist),
                new Entry<>(176, WeatherState.ModeratePatchyRain),
                new Entry<>(179, WeatherState.ModeratePatchySnow),
                new Entry<>(182, WeatherState.PatchySleet),
                new Entry<>(185, WeatherState.PatchySleet),
                new Entry<>(200, WeatherState.PatchyStorm),
                new Entry<>(227, WeatherState.Blizzard),
                new Entry<>(230, WeatherState.Blizzard),
                new Entry<>(248, WeatherState.Fog),
                new Entry<>(260, WeatherState.FreezingFog),
                new Entry<>(263, WeatherState.LightPatchyRain),
                new Entry<>(266, WeatherState.LightRain),
                new Entry<>(281, WeatherState.LightSleet),
                new Entry<>(284, WeatherState.HeavySleet),
                new Entry<>(293, WeatherState.LightPatchyRain),
                new Entry<>(296, WeatherState.LightRain),
                new Entry<>(299, WeatherState.ModeratePatchyRain),
                new Entry<>(302, WeatherState.ModerateRain),
                new Entry<>(305, WeatherState.HeavyPatchyRain),
                new Entry<>(308, WeatherState.HeavyRain),
                new Entry<>(311, WeatherState.FreezingRain),
                new Entry<>(314, WeatherState.HeavyFreezingRain),
                new Entry<>(317, WeatherState.LightSleet),
                new Entry<>(320, WeatherState.HeavySleet),
                new Entry<>(323, WeatherState.LightPatchySnow),
                new Entry<>(326, WeatherState.LightSnow),
                new Entry<>(329, WeatherState.ModeratePatchySnow),
                new Entry<>(332, WeatherState.ModerateSnow),
                new Entry<>(335, WeatherState.HeavyPatchySnow),
                new Entry<>(338, WeatherState.HeavySnow),
                new Entry<>(350, WeatherState.IcePellets),
                new Entry<>(353, WeatherState.LightRain),
                new Entry<>(356, WeatherState.RainShower),
                new Entry<>(359, WeatherState.RainShower),
                new Entry<>(362, WeatherState.PatchySleet),
                new Entry<>(365, WeatherState.PatchySleet),
                new Entry<>(368, WeatherState.LightPatchySnow),
                new Entry<>(371, WeatherState.ModeratePatchySnow),
                new Entry<>(374, WeatherState.IcePelletsShowers),
                new Entry<>(377, WeatherState.HeavyIcePelletsShowers),
                new Entry<>(386, WeatherState.PatchyStorm),
                new Entry<>(389, WeatherState.HeavyStorm),
                new Entry<>(392, WeatherState.LightSnowStorm),
                new Entry<>(395, WeatherState.HeavySnowStorm)
        };
        // 48 is the entry count; keep it in step when codes are added. Order follows the array,
        // and a repeated code would keep the later state.
        Map map = new LinkedHashMap<>(MapCapacity.forSize(48));
        for (Entry entry : entries) {
            map.put(entry.first, entry.second);
        }
        weatherStates = map;
    }

    public final WwoApi api;

    /**
     * Wires the HTTP client, converters and call adapters, then exposes WwoApi as a dynamic proxy.
     * A base URL without a trailing slash or a generic interface throws here, before any request
     * is made.
     */
    public WeatherRepository() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(null, 1);
        loggingInterceptor.level = 4;
        clientBuilder.interceptors.add(loggingInterceptor);
        ApiKeyInterceptor apiKeyInterceptor = new ApiKeyInterceptor("YOUR_WWO_API_KEY");
        clientBuilder.interceptors.add(apiKeyInterceptor);
        OkHttpClient client = new OkHttpClient(clientBuilder);
        // Initialize an instance of Retrofit
        Platform platform = Platform.CURRENT;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, "https://api.worldweatheronline.com/premium/v1/");
        HttpUrl baseUrl = urlBuilder.build();
        List<String> pathSegments = baseUrl.pathSegments;
        // Relative endpoint paths resolve under the base path only when the URL ends in '/', which
        // leaves an empty last path segment after premium and v1.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // Adapter factories are tried in list order, so this Rx adapter precedes the platform
        // defaults appended below.
        callAdapterFactories.add(new RxCallAdapterFactory(null, false));
        Gson gson = new Gson();
        converterFactories.add(new GsonConverterFactory(gson));
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        ArrayList callAdapters = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
        callAdapters.addAll(platform.java8Supported
                ? Arrays.asList(new CallAdapter.Factory[]{FutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        // Sized for the supplied converters, the built-in one and, on Java 8 platforms, the
        // Optional converter. The built-in converter goes first so it is consulted before Gson.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.java8Supported ? 1 : 0));
        converters.add(new BuiltInConverterFactory());
        converters.addAll(converterFactories);
        converters.addAll(platform.java8Supported
                ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
                : Collections.emptyList());
        Retrofit retrofit = new Retrofit(client, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(callAdapters), callbackExecutor, false);
        if (!WwoApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Reject generic service interfaces, including inherited ones
        ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
        pending.add(WwoApi.class);
        // Walks the interface hierarchy breadth-first; a type parameter on any interface is
        // rejected, naming both it and WwoApi when they differ.
        while (!pending.isEmpty()) {
            Class<?> candidate = pending.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != WwoApi.class) {
                    message.append(" which is an interface of ");
                    message.append(WwoApi.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(pending, candidate.getInterfaces());
        }
        // Every non-static method is loaded now, except default methods on Java 8 platforms, so
        // bad declarations fail at construction.
        if (retrofit.validateEagerly) {
            Platform current = Platform.CURRENT;
            for (Method method : WwoApi.class.getDeclaredMethods()) {
                if (!(current.java8Supported && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }
        // Returns a new implementation of WWO API
        Object service = Proxy.newProxyInstance(WwoApi.class.getClassLoader(), new Class[]{WwoApi.class},
                new ServiceInvocationHandler(retrofit, WwoApi.class));
        api = (WwoApi) service;
    }

    /**
     * The mapper keeps the location to pick today's entry; mapping throws MissingDayMeanException
     * when a day lacks a mean entry.
     */
    public final Single<LocationWeather> fetchWeather(Location location) {
        Single single = api.getData(
                buildQuery(location),
                15,
                1,
                QueryOptions.DEFAULT,
                QueryOptions.DEFAULT
        );
        return new MappedSingle<>(single, new LocationWeatherMapper(this, location));
    }

    public final LocationQuery buildQuery(Location location) {
        return new LocationQuery(location.getLatitude(), location.getLongitude());
    }

    /**
     * The hourly entry with time 24 is the day mean; the rest become the hourly list in source
     * order. The fallback is searched only when dayWeather has no such entry. Example: times 0,
     * 12, 24 give the mean from 24 and hourly [0, 12].
     */
    public final DateWeather toDateWeather(
            com.bririlor.weatherlive.api.wwo.model.DateWeather dayWeather,
            com.bririlor.weatherlive.api.wwo.model.DateWeather dayWeatherFallback
    ) throws MissingDayMeanException {
        Hourly dayMeanWeather = null;
        for (Hourly hourly : dayWeather.getHourly()) {
            if (hourly.getTime() == 24) {
                dayMeanWeather = hourly;
                break;
            }
        }
        // Get day mean weather from fallback if not found
        if (dayMeanWeather == null) {
            if (dayWeatherFallback != null && dayWeatherFallback.getHourly() != null) {
                for (Hourly dayHour : dayWeatherFallback.getHourly()) {
                    if (dayHour.getTime() == 24) {
                        dayMeanWeather = dayHour;
                        break;
                    }
                }
            }
            // Neither day had a mean entry, and there is no default to use instead.
            if (dayMeanWeather == null) {
                throw new MissingDayMeanException("Day mean weather not found");
            }
        }
        final WeatherData weather = toWeatherData(dayMeanWeather);
        final ArrayList<WeatherData> hourly = new ArrayList<>();
        for (Hourly hr : dayWeather.getHourly()) {
            // Every time-24 entry is left out, not only the one used as the mean.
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
     * Unknown codes map to Cloudy; precipitation is narrowed to float.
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
     * Checked, so every mapping path must declare or handle a day without a mean entry.
     */
    public static final class MissingDayMeanException extends Exception {
        public MissingDayMeanException(String message) {
            super(message);
        }
    }
}
