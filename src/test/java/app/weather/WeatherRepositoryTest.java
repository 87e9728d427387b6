/*
 * Tests WeatherRepository against one of two servers, chosen by setting the wwo.baseUrl system
 * property before the repository is built. One is a local WwoServer answering from
 * stubs/wwo/places.csv. The other is an OkHttp MockWebServer replaying hand-made bodies for edge
 * cases. Only one server is started per test, and stop shuts down whichever exists.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.support.WeatherExtensions;

import com.bririlor.weatherlive.api.wwo.model.Alert;
import com.bririlor.weatherlive.api.wwo.model.AlertSeverity;
import com.bririlor.weatherlive.model.DateWeather;
import com.bririlor.weatherlive.model.LocationWeather;
import com.bririlor.weatherlive.model.WeatherData;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import location.Location2;
import mappers.SearchResultMapper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.HttpException;
import wwo.WwoServer;

import org.junit.After;
import org.junit.Test;

public class WeatherRepositoryTest {
    /**
     * JUnit makes a new instance for each test, so the timeZoneId set by againstStubServer does
     * not carry over to other tests.
     */
    private final Location2 london = new Location2(51.517, -0.106, "London", "City of London, Greater London", "United Kingdom");
    /**
     * Opens a response with one current condition and one day, 2020-01-15, left inside that day's
     * hourly array. Each test appends hours and then closes the day, the weather array, data and
     * the outer object.
     */
    private static final String RESPONSE_START = "{\"data\":{\"current_condition\":[{\"temp_C\":\"12\",\"temp_F\":\"54\",\"weatherCode\":\"116\",\"windspeedKmph\":\"15\",\"winddirDegree\":\"240\",\"precipMM\":\"0.1\",\"humidity\":\"80\",\"pressure\":\"1012\",\"cloudcover\":\"50\",\"FeelsLikeC\":\"10\"}],"
            + "\"weather\":[{\"date\":\"2020-01-15\",\"astronomy\":[],\"maxtempC\":\"8\",\"maxtempF\":\"46\",\"mintempC\":\"3\",\"mintempF\":\"37\",\"uvIndex\":\"1\",\"hourly\":[";
    private HttpServer stubServer;
    private MockWebServer mockServer;

    private WeatherRepository againstStubServer() throws Exception {
        stubServer = WwoServer.start(0, Paths.get("stubs/wwo/places.csv"));
        System.setProperty("wwo.baseUrl", "http://127.0.0.1:" + stubServer.getAddress().getPort() + "/premium/v1/");
        london.timeZoneId = "Europe/London";
        return new WeatherRepository();
    }

    private WeatherRepository answering(String json) throws Exception {
        mockServer = new MockWebServer();
        // Only one response is queued, and a second request would block. A test that calls again
        // must enqueue another response first.
        mockServer.enqueue(new MockResponse().setBody(json));
        System.setProperty("wwo.baseUrl", mockServer.url("/premium/v1/").toString());
        return new WeatherRepository();
    }

    @After
    public void stop() throws Exception {
        if (stubServer != null) stubServer.stop(0);
        if (mockServer != null) mockServer.shutdown();
    }

    @Test
    public void fetchesAndMapsTheForecast() throws Exception {
        LocationWeather weather = againstStubServer().fetchWeather(london).blockingGet();
        // Each of the 15 days has 24 hours whose times stay below 2400, and a day mean marked with
        // time 24.
        assertEquals(15, weather.getForecast().size());
        assertEquals(WeatherExtensions.formatDate(WeatherExtensions.today(london)), weather.getTodayWeather().getDate());
        for (DateWeather day : weather.getForecast()) {
            assertEquals(24, day.getDayMean().getTime());
            assertEquals(24, day.getHourly().size());
            for (WeatherData hour : day.getHourly()) assertTrue(hour.getTime() < 2400);
        }
        assertEquals(12, weather.getClimate().size());
    }

    @Test
    public void keepsUnexpiredAlertsBySeverityAndToleratesEmptyClimate() throws Exception {
        // The only hour has time 24, which is enough for the day to map. By contrast, the day with
        // no hours in failedLoadsEndInAnError ends in MissingDayMeanException.
        String hour = "{\"time\":\"24\",\"weatherCode\":\"113\",\"tempC\":\"5\",\"tempF\":\"41\",\"precipMM\":\"0.0\",\"humidity\":\"80\",\"pressure\":\"1015\",\"cloudcover\":\"10\",\"windspeedKmph\":\"9\",\"windspeedMiles\":\"6\",\"winddirDegree\":\"230\",\"winddir16Point\":\"SW\",\"WindGustMiles\":\"10\",\"WindGustKmph\":\"16\",\"FeelsLikeC\":\"2\",\"FeelsLikeF\":\"35\",\"chanceofrain\":\"0\",\"chanceofsnow\":\"0\"}";
        // The second %s is an optional severity member with its trailing comma; the unknown alert
        // gets an empty string and so has no severity key.
        String alert = "{\"headline\":\"%s\",%s\"event\":\"Wind\",\"effective\":\"2020-01-15T06:00:00Z\",\"expires\":\"%s\",\"desc\":\"d\"}";
        String json = RESPONSE_START + hour + "]}],"
                + "\"ClimateAverages\":[],\"alerts\":{\"alert\":["
                + String.format(alert, "expired", "\"severity\":\"Extreme\",", "2020-01-16T06:00:00Z") + ","
                + String.format(alert, "minor", "\"severity\":\"Minor\",", "2999-01-16T06:00:00Z") + ","
                + String.format(alert, "severe", "\"severity\":\"Severe\",", "2999-01-16T06:00:00Z") + ","
                + String.format(alert, "unknown", "", "2999-01-16T06:00:00Z") + "]}}}";
        LocationWeather weather = answering(json).fetchWeather(london).blockingGet();
        List<String> headlines = new ArrayList<>();
        for (Alert a : weather.getAlerts()) headlines.add(a.getHeadline());
        // The 2020 expiry is dropped and the 2999 ones are kept, which assumes the clock lies
        // between them. The rest come back in the order unknown, severe, minor.
        assertEquals(List.of("unknown", "severe", "minor"), headlines);
        assertEquals(AlertSeverity.SEVERE, weather.getAlerts().get(1).getSeverity());
        assertEquals("2020-01-15", weather.getTodayWeather().getDate());
        // An empty ClimateAverages array gives null, not an empty list.
        assertEquals(null, weather.getClimate());
    }

    @Test
    public void fetchesAPastDayFromTwoZippedCalls() throws Exception {
        WeatherRepository repository = againstStubServer();
        // Two requests for the same date, differing only in the last argument (1 and 24), are
        // zipped and merged by WeatherPairMapper into one day.
        DateWeather day = (DateWeather) Single.zip(
                repository.api.getPastWeather(repository.buildQuery(london), "2020-07-01", 1),
                repository.api.getPastWeather(repository.buildQuery(london), "2020-07-01", 24),
                new WeatherPairMapper(repository)).blockingGet();
        assertEquals("2020-07-01", day.getDate());
        assertEquals(24, day.getHourly().size());
        assertEquals(24, day.getDayMean().getTime());
    }

    @Test
    public void searchesPlacesAndMapsNoMatchToAnEmptyList() throws Exception {
        WeatherRepository repository = againstStubServer();
        List<Location2> places = repository.api.searchLocations("lond", 3).map(SearchResultMapper.INSTANCE).blockingGet();
        assertEquals("London", places.get(0).getName());
        assertEquals("Europe/London", places.get(0).timeZoneId);
        assertTrue(repository.api.searchLocations("zzzz", 3).map(SearchResultMapper.INSTANCE).blockingGet().isEmpty());
    }

    @Test
    public void failedLoadsEndInAnError() throws Exception {
        // A day with no hourly entries makes the whole load fail rather than give a day without a
        // mean; test().await() collects that error instead of throwing it.
        WeatherRepository repository = answering(RESPONSE_START + "]}]}}");
        Throwable error = repository.fetchWeather(london).test().await().errors().get(0);
        assertTrue(error instanceof WeatherRepository.MissingDayMeanException);
        // The repository is reused, so the next response is queued on the same mock server; a 500
        // status surfaces as Retrofit's HttpException.
        mockServer.enqueue(new MockResponse().setResponseCode(500));
        assertTrue(repository.fetchWeather(london).test().await().errors().get(0) instanceof HttpException);
    }
}
