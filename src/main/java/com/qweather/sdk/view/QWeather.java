package com.qweather.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.request.AirWeatherRequest;
import com.qweather.sdk.request.AstronomyRequest;
import com.qweather.sdk.request.GridWeatherRequest;
import com.qweather.sdk.request.HistoricalRequest;
import com.qweather.sdk.request.OceanRequest;
import com.qweather.sdk.request.SearchCityPresenter;
import com.qweather.sdk.request.TropicalStormApi;
import com.qweather.sdk.request.WarningFetcher;
import com.qweather.sdk.request.WeatherRequest;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.bean.grid.GridMinutelyBean;
import com.qweather.sdk.bean.grid.GridWeatherDailyBean;
import com.qweather.sdk.bean.grid.GridWeatherHourlyBean;
import com.qweather.sdk.bean.grid.GridWeatherNowBean;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoricalWeatherBean;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.ocean.CurrentsBean;
import com.qweather.sdk.bean.ocean.TideBean;
import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.bean.tropical.StormForecastBean;
import com.qweather.sdk.bean.tropical.StormListBean;
import com.qweather.sdk.bean.tropical.StormTrackBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.warning.WarningListBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import java.util.List;

/**
 * This is a Client class for the request.
 * <p>The request will be responded via the call back of the listener passed to each method.</p>
 * <p>Currently supported are:</p>
 * <ul>
 * <li>Get Weather Data.</li>
 * <li>Get Air quality Data.</li>
 * <li>Get Solar related Data.</li>
 * <li>Get Grid Weather Data</li>
 * <li>Get Warning Data</li>
 * <li>Search cities with key words</li>
 * </ul>
 *
 */
public class QWeather {

    /**
     * One shared WeatherRequest serves every weather, hourly, daily and indices call. It is built
     * with the Context of the first caller and is then kept for the life of the process, so
     * Context objects passed in later calls are never handed to it. The lint suppression is needed
     * because a static field holds an object built from a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WeatherRequest weatherDataPresenters;

    /**
     * Returns the shared WeatherRequest and creates it on first use. The method is synchronized on
     * QWeather.class, and the inner block locks the same monitor again, which Java allows. So
     * concurrent first callers still produce exactly one instance. Changing either lock changes
     * that guarantee.
     */
    private static synchronized WeatherRequest getWeatherDataImpl(Context context) {
        if (weatherDataPresenters == null) {
            synchronized (QWeather.class) {
                if (weatherDataPresenters == null) {
                    // Only the first non-null Context to get here is used. Callers in all public
                    // methods check that the context is non-null before this point.
                    weatherDataPresenters = new WeatherRequest(context);
                }
            }
        }
        return weatherDataPresenters;
    }

    /**
     * Get the current weather
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit, final OnResultWeatherNowListener listener) {
        // Every public entry point follows the same order: check the context, then check the
        // arguments, then dispatch. A null context is reported through the listener only when a
        // listener was supplied. The call then returns without touching the shared request object.
        if (context != null) {
            // TextUtils.isEmpty treats both null and "" as missing. Either one is reported through
            // onError, and no request is made.
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }
            // A null lang or unit is passed through unchanged. The short overloads rely on this to
            // mean "not specified".
            getWeatherDataImpl(context).fetchNowWeather(location, lang, unit, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get the current weather without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeatherNow(Context context, String location, final OnResultWeatherNowListener listener) {
        // Passes null for both lang and unit, so the request object picks what is used when they
        // are absent.
        getWeatherNow(context, location, null, null, listener);
    }

    /**
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param days     Number of forecast days
     * @param listener The returned results will be called back to this listener.
     */
    private static void getWeatherDaily(Context context, String location, Lang lang, Unit unit, int days, final OnResultWeatherDailyListener listener) {
        // Shared by all the N-day overloads. The days value comes only from the fixed constants in
        // those overloads (3, 7, 10, 15 or 30) and is not range-checked here.
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }
            getWeatherDataImpl(context).fetchDailyWeather(location, lang, unit, days, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Get the 3 Day Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather3D(Context context, String location, final OnResultWeatherDailyListener listener) {
        // Each day overload differs only in the constant it passes as days. Adding a new length
        // means adding a pair of overloads with a new constant.
        getWeatherDaily(context, location, null, null, 3, listener);
    }

    /**
     * Get the 3 Day Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather3D(Context context, String location, Lang lang, Unit unit, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, lang, unit, 3, listener);
    }


    /**
     * Get the 7 Day Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather7D(Context context, String location, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, null, null, 7, listener);
    }

    /**
     * Get the 7 Day Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather7D(Context context, String location, Lang lang, Unit unit, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, lang, unit, 7, listener);
    }


    /**
     * Get the 10 Day Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather10D(Context context, String location, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, null, null, 10, listener);
    }

    /**
     * Get the 10 Day Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather10D(Context context, String location, Lang lang, Unit unit, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, lang, unit, 10, listener);
    }

    /**
     * Get the 15 Day Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather15D(Context context, String location, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, null, null, 15, listener);
    }

    /**
     * Get the 15 Day Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather15D(Context context, String location, Lang lang, Unit unit, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, lang, unit, 15, listener);
    }

    /**
     * Get the 30 Day Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather30D(Context context, String location, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, null, null, 30, listener);
    }

    /**
     * Get the 30 Day Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather30D(Context context, String location, Lang lang, Unit unit, final OnResultWeatherDailyListener listener) {
        getWeatherDaily(context, location, lang, unit, 30, listener);
    }


    /**
     * Shared by the 24, 72 and 168 hour overloads. Like the daily version, it checks the context
     * and the location and forwards hours unchecked. 168 hours equals 7 days × 24.
     */
    private static void getWeatherHourly(Context context, String location, Lang lang, Unit unit, int hours, final OnResultWeatherHourlyListener listener) {
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }
            getWeatherDataImpl(context).fetchHourlyWeather(location, lang, unit, hours, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Get the 24-Hour Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather24Hourly(Context context, String location, final OnResultWeatherHourlyListener listener) {
        // The hours constant is the only difference between the hourly overloads. Lang and unit
        // are null here, meaning not specified.
        getWeatherHourly(context, location, null, null, 24, listener);
    }

    /**
     * Get the 24-Hour Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit, final OnResultWeatherHourlyListener listener) {
        getWeatherHourly(context, location, lang, unit, 24, listener);
    }


    /**
     * Get the 72-Hour Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather72Hourly(Context context, String location, final OnResultWeatherHourlyListener listener) {
        getWeatherHourly(context, location, null, null, 72, listener);
    }

    /**
     * Get the 72-Hour Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather72Hourly(Context context, String location, Lang lang, Unit unit, final OnResultWeatherHourlyListener listener) {
        getWeatherHourly(context, location, lang, unit, 72, listener);
    }


    /**
     * Get the 168-Hour Weather Data without specifying language and unit.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather168Hourly(Context context, String location, final OnResultWeatherHourlyListener listener) {
        getWeatherHourly(context, location, null, null, 168, listener);
    }

    /**
     * Get the 168-Hour Weather Data
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].Format as: [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param unit     Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener The returned results will be called back to this listener.
     */
    public static void getWeather168Hourly(Context context, String location, Lang lang, Unit unit, final OnResultWeatherHourlyListener listener) {
        getWeatherHourly(context, location, lang, unit, 168, listener);
    }


    /**
     * Indices are the only weather call that also needs a non-empty list of IndicesType. An empty
     * list is rejected just like a null one.
     */
    private static void getIndices(Context context, String location, Lang lang, List<IndicesType> type, int days, final OnResultIndicesListener listener) {
        if (context != null) {

            // The type check runs before the location check. When both are missing, the caller
            // receives the type error, not the location error.
            if (type == null || type.isEmpty()) {
                listener.onError(new Throwable("Type can not be null or empty"));
                return;
            }

            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }

            // The list reference is forwarded as given, not copied here.
            getWeatherDataImpl(context).fetchIndices(location, lang, type, days, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Get the 3 Day Weather Index
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param type     types of Weather Index.
     * @param listener The returned results will be called back to this listener.
     */
    public static void getIndices3D(Context context, String location, Lang lang, List<IndicesType> type, final OnResultIndicesListener listener) {
        // Three-day index request. Lang may be null, but type and location must be present.
        getIndices(context, location, lang, type, 3, listener);
    }

    /**
     * Get the 1 Day Weather Index
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param type     types of Weather Index.
     * @param listener The returned results will be called back to this listener.
     */
    public static void getIndices1D(Context context, String location, Lang lang, List<IndicesType> type, final OnResultIndicesListener listener) {
        // One-day index request. It uses the same validation as the three-day version.
        getIndices(context, location, lang, type, 1, listener);
    }


    /**
     * A separate shared instance serves grid requests. It is also created from the first Context
     * only and is kept for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile GridWeatherRequest gridDataPresenters;

    /**
     * Has the same single-instance creation as getWeatherDataImpl, locked on the same
     * QWeather.class monitor.
     */
    private static synchronized GridWeatherRequest getGridDataImpl(Context context) {
        if (gridDataPresenters == null) {
            synchronized (QWeather.class) {
                if (gridDataPresenters == null) {
                    gridDataPresenters = new GridWeatherRequest(context);
                }
            }
        }
        return gridDataPresenters;
    }

    /**
     * Get minutely precipitation without specifying language,
     * around the world geographical grid weather data.
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getMinutely(Context context, double longitude, double latitude, final OnResultMinutelyListener listener) {
        // Delegates with a null lang.
        getMinutely(context, longitude, latitude, null, listener);
    }


    /**
     * minute
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getMinutely(Context context, double longitude, double latitude, Lang lang, final OnResultMinutelyListener listener) {
        // Grid calls take numeric coordinates, so there is no empty-location check. Only the
        // context is validated here.
        if (context != null) {
            // Unlike the other grid calls, minutely data receives longitude and latitude as
            // separate doubles, not as a joined string.
            getGridDataImpl(context).getMinutely(longitude, latitude, lang, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Get grid weather now
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param lang      The language to use for the weather description.
     * @param unit      Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getGridWeatherNow(Context context, double longitude, double latitude, Lang lang, Unit unit, final OnResultGridWeatherNowListener listener) {
        if (context != null) {
            // Coordinates are joined longitude first with a comma, using Java's default
            // double-to-string form. For example, 116.41 and 39.92 become "116.41,39.92". Swapping
            // the operands would swap the meaning of the two values.
            getGridDataImpl(context).getGridWeatherNow(longitude + "," + latitude, lang, unit, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get grid weather now without specifying language and unit.
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getGridWeatherNow(Context context, double longitude, double latitude, final OnResultGridWeatherNowListener listener) {
        // Delegates with null lang and unit.
        getGridWeatherNow(context, longitude, latitude, null, null, listener);
    }


    /**
     * Shared by the 3 and 7 day grid overloads. It builds the same "longitude,latitude" string as
     * getGridWeatherNow.
     */
    private static void getGridWeatherDaily(Context context, double longitude, double latitude, Lang lang, Unit unit, int days, final OnResultGridWeatherDailyListener listener) {
        if (context != null) {
            getGridDataImpl(context).getGridWeatherDaily(longitude + "," + latitude, lang, unit, days, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Get grid weather 3-Day forecast
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param lang      The language to use for the weather description.
     * @param unit      Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getGridWeather3D(Context context, double longitude, double latitude, Lang lang, Unit unit, final OnResultGridWeatherDailyListener listener) {
        // The fixed constant 3 is the only difference from the seven-day overload.
        getGridWeatherDaily(context, longitude, latitude, lang, unit, 3, listener);
    }

    /**
     * Get grid weather 7-Day forecast
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param lang      The language to use for the weather description.
     * @param unit      Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getGridWeather7D(Context context, double longitude, double latitude, Lang lang, Unit unit, final OnResultGridWeatherDailyListener listener) {
        getGridWeatherDaily(context, longitude, latitude, lang, unit, 7, listener);
    }

    /**
     * Shared by the 24 and 72 hour grid overloads. The location string is built the same way as in
     * the other grid calls.
     */
    private static void getGridWeatherHourly(Context context, double longitude, double latitude, Lang lang, Unit unit, int hours, final OnResultGridWeatherHourlyListener listener) {
        if (context != null) {
            getGridDataImpl(context).getGridWeatherHourly(longitude + "," + latitude, lang, unit, hours, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Get grid weather 24-Hour forecast
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param lang      The language to use for the weather description.
     * @param unit      Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getGridWeather24H(Context context, double longitude, double latitude, Lang lang, Unit unit, final OnResultGridWeatherHourlyListener listener) {
        // The constant 24 is passed as hours.
        getGridWeatherHourly(context, longitude, latitude, lang, unit, 24, listener);
    }

    /**
     * Get grid weather 72-Hour forecast
     *
     * @param context   app context
     * @param longitude Longitude request for information
     * @param latitude  Latitude request for information
     * @param lang      The language to use for the weather description.
     * @param unit      Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param listener  The returned results will be called back to this listener.
     */
    public static void getGridWeather72H(Context context, double longitude, double latitude, Lang lang, Unit unit, final OnResultGridWeatherHourlyListener listener) {
        getGridWeatherHourly(context, longitude, latitude, lang, unit, 72, listener);
    }

    /**
     * A separate shared instance serves historical weather and air requests. It is built from the
     * first Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HistoricalRequest historicalDataPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized HistoricalRequest getHistoricalDataImpl(Context context) {
        if (historicalDataPresenters == null) {
            synchronized (QWeather.class) {
                if (historicalDataPresenters == null) {
                    historicalDataPresenters = new HistoricalRequest(context);
                }
            }
        }
        return historicalDataPresenters;
    }

    /**
     * @param context         app context
     * @param location        Location, in the format of LocationID.
     * @param date            Format as YYYYMMDD
     * @param lang            The language to use for the weather description.
     * @param unit            Unit of measurement Metric (Unit.METRIC) or Imperial (Unit.IMPERIAL).
     * @param responseListner The returned results will be called back to this listener.
     */
    public static void getHistoricalWeather(Context context, String location, String date, Lang lang, Unit unit, final OnResultWeatherHistoricalBeanListener responseListner) {
        // Historical requests accept only a LocationID, not coordinates, as the error text states.
        // Only emptiness is checked here, not the format.
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                responseListner.onError(new Throwable("Location can not be null or empty, only LocationID supported"));
                return;
            }

            // The date is checked for presence only. Its YYYYMMDD format is not validated here.
            if (TextUtils.isEmpty(date)) {
                responseListner.onError(new Throwable("date can not be null or empty"));
                return;
            }

            getHistoricalDataImpl(context).getHistoricalWeather(location, date, lang, unit, responseListner);
        } else {
            if (responseListner != null)
                responseListner.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get historical weather, limited to: Location ID
     *
     * @param context         app context
     * @param location        Location, in the format of LocationID.
     * @param date            Format as YYYYMMDD
     * @param responseListner The returned results will be called back to this listener.
     */
    public static void getHistoricalWeather(Context context, String location, String date, final OnResultWeatherHistoricalBeanListener responseListner) {
        // Delegates with null lang and unit.
        getHistoricalWeather(context, location, date, null, null, responseListner);
    }


    /**
     * Historical air quality request. It has the same checks and order as getHistoricalWeather:
     * context, then location, then date.
     */
    public static void getHistoricalAir(Context context, String location, String date, Lang lang, Unit unit, final OnResultAirHistoricalBeanListener responseListner) {
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                responseListner.onError(new Throwable("Location can not be null or empty, only LocationID supported"));
                return;
            }

            if (TextUtils.isEmpty(date)) {
                responseListner.onError(new Throwable("date can not be null or empty"));
                return;
            }

            getHistoricalDataImpl(context).getHistoricalAir(location, date, lang, unit, responseListner);
        } else {
            if (responseListner != null)
                responseListner.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Delegates with null lang and unit.
     */
    public static void getHistoricalAir(Context context, String location, String date, final OnResultAirHistoricalBeanListener responseListner) {
        getHistoricalAir(context, location, date, null, null, responseListner);
    }

    /**
     * One shared AstronomyRequest serves sun, moon and solar elevation calls. It is built from the
     * first Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AstronomyRequest solarDataPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized AstronomyRequest getSolarDataPresenters(Context context) {
        if (solarDataPresenters == null) {
            synchronized (QWeather.class) {
                if (solarDataPresenters == null) {
                    solarDataPresenters = new AstronomyRequest(context);
                }
            }
        }
        return solarDataPresenters;
    }

    /**
     * Get the solar weather without specifying language.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param date     Format as YYYYMMDD
     * @param listener The returned results will be called back to this listener.
     */
    public static void getSun(Context context, String location, String date, final OnResultSunListener listener) {

        // Note the order of arguments: lang comes before date in the full overload. Passing null
        // there means lang is not specified.
        getSun(context, location, null, date, listener);
    }

    /**
     * Get the solar weather.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param date     Format as YYYYMMDD
     * @param listener The returned results will be called back to this listener.
     */
    public static void getSun(Context context, String location, Lang lang, String date, final OnResultSunListener listener) {
        // Location is checked before date. When both are missing, only the location error is
        // reported.
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty"));
                return;
            }

            // Only presence is checked. The YYYYMMDD format is left to the request object.
            if (TextUtils.isEmpty(date)) {
                listener.onError(new Throwable("date can not be null or empty"));
                return;
            }

            getSolarDataPresenters(context).getSun(location, lang, date, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get the moon weather without specifying language.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param date     Format as YYYYMMDD
     * @param listener The returned results will be called back to this listener.
     */
    public static void getMoon(Context context, String location, String date, final OnResultMoonListener listener) {
        // Lang comes before date in the full overload. Null here means lang is not specified.
        getMoon(context, location, null, date, listener);
    }

    /**
     * Get the moon weather.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param lang     The language to use for the weather description.
     * @param date     Format as YYYYMMDD
     * @param listener The returned results will be called back to this listener.
     */
    public static void getMoon(Context context, String location, Lang lang, String date, final OnResultMoonListener listener) {
        // Has the same checks and order as getSun, then dispatches to the moon request.
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty"));
                return;
            }

            if (TextUtils.isEmpty(date)) {
                listener.onError(new Throwable("date can not be null or empty"));
                return;
            }

            getSolarDataPresenters(context).getMoon(location, lang, date, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get the solar elevation angle.
     *
     * @param context  app context
     * @param location Location, in the format of LocationID or [Longitude, Latitude].
     * @param date     Format as yyyy-MM-dd for the date of sun elevation angel, e.g. "2017-11-10" for the date of November 10, 2017.
     * @param time     Format as HH:mm for the time of sun elevation angel, e.g. 07:00 for 7 a.m.
     * @param tz       The Time zone. Format as  (+/-)[H]H:mm, e.g. +08:00 for Time zone is GMT+8. Be careful about the plus sign of the Time zone.
     * @param adm      Country code for the location, complying with ISO31661Alpha2 standard, e.g.US, UK, FR ; e.g. Beijing: adm=CN. Here, e.g. Beijing is also within China, thus, whether the parameter "adm" is filed in is not essential.
     * @param listener The returned results will be called back to this listener.
     */
    public static void getSolarElevationAngle(Context context, String location, String date, String time, String tz, String adm, final OnResultSolarElevationAngleListener listener) {
        // No argument is checked here apart from the context. Location, date, time, tz and adm are
        // forwarded exactly as given, including null or empty values.
        if (context != null) {
            getSolarDataPresenters(context).getSolarElevationAngle(location, date, time, tz, adm, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * One shared SearchCityPresenter serves city, top-city and POI lookups. It is built from the
     * first Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SearchCityPresenter searchCityPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized SearchCityPresenter getSearchCityPresenters(Context context) {
        if (searchCityPresenters == null) {
            synchronized (QWeather.class) {
                if (searchCityPresenters == null) {
                    searchCityPresenters = new SearchCityPresenter(context);
                }
            }
        }
        return searchCityPresenters;
    }

    /**
     * Find out the city.
     *
     * @param context        app context
     * @param location       Citys，something like：北京，北京大学，UIMCAH
     * @param adm            The upper-level city containing the current city
     * @param range          Range of search results, world (range.GLOBAL) or nation (range.CN)
     * @param number         Maximum amount of data to be returned
     * @param lang           The language to use for search results index
     * @param listener       The returned results will be called back to this listener.
     */
    public static void getGeoCityLookup(Context context, String location, String adm, Range range, int number, Lang lang, final OnResultGeoListener listener) {
        // None of the search arguments is validated here. An empty location or a zero or negative
        // number is forwarded unchanged.
        if (context != null) {
            getSearchCityPresenters(context).getGeoCityLookup(location, adm, range, number, lang, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Delegates with adm set to null.
     */
    public static void getGeoCityLookup(Context context, String location, Range range, int number, Lang lang, final OnResultGeoListener listener) {
        getGeoCityLookup(context, location, null, range, number, lang, listener);
    }

    /**
     * Delegates with range set to null.
     */
    public static void getGeoCityLookup(Context context, String location, int number, Lang lang, final OnResultGeoListener listener) {
        getGeoCityLookup(context, location, null, number, lang, listener);
    }

    /**
     * Defaults the maximum number of results to 10.
     */
    public static void getGeoCityLookup(Context context, String location, Lang lang, final OnResultGeoListener listener) {
        getGeoCityLookup(context, location, 10, lang, listener);
    }

    /**
     * Resolves through the overload chain to adm null, range null, number 10 and lang null.
     */
    public static void getGeoCityLookup(Context context, String location, final OnResultGeoListener listener) {
        getGeoCityLookup(context, location, null, listener);
    }


    /**
     * Search the top city.
     *
     * @param context        app context
     * @param number         Maximum amount of data to be returned
     * @param range          Range of search results, world (range.GLOBAL) or nation (range.CN)
     * @param lang           The language to use for search results index
     * @param listener       The returned results will be called back to this listener.
     */
    public static void getGeoTopCity(Context context, int number, Range range, Lang lang, final OnResultGeoListener listener) {
        // Number, range and lang are forwarded unchecked.
        if (context != null) {
            getSearchCityPresenters(context).getGeoTopCity(number, range, lang, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Defaults to 10 results, with range and lang both null.
     */
    public static void getGeoTopCity(Context context, final OnResultGeoListener listener) {
        getGeoTopCity(context, 10, null, null, listener);
    }

    /**
     * Search for POI in specified cities
     *
     * @param context        app context
     * @param location       Locations, something like：北京，北京大学，UIMCAH
     * @param adm            The upper-level city containing the current city
     * @param number         Maximum amount of data to be returned
     * @param type           Type of results to search for
     * @param lang           The language to use for search results index
     * @param listener       The returned results will be called back to this listener.
     */
    public static void getGeoPoiLookup(Context context, String location, String adm, int number, Type type, Lang lang, final OnResultGeoPoiListener listener) {
        // The public parameter order is number then type, but the presenter receives type then
        // number. Keep this mapping when editing either signature.
        if (context != null) {
            getSearchCityPresenters(context).getGeoPoiLookup(location, adm, type, number, lang, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * This short form fixes adm to null, the number to 10 and lang to Lang.ZH_HANS, not to null as
     * most other short overloads do.
     */
    public static void getGeoPoiLookup(Context context, String location, Type type, final OnResultGeoPoiListener listener) {
        getGeoPoiLookup(context, location, null, 10, type, Lang.ZH_HANS, listener);
    }

    /**
     * Accurate Local Search
     *
     * @param context        app context
     * @param location       Locations, in the format of [Longitude, Latitude]
     * @param number         Maximum amount of data to be returned
     * @param range          Type of results to search for
     * @param lang           The language to use for search results index
     * @param responseListner The returned results will be called back to this listener.
     */
    public static void getGeoPoiRange(Context context, String location, int start, int number, Type range, Lang lang, final OnResultGeoPoiListener responseListner) {
        // Start, number, range and lang are forwarded unchecked. Range here is a Type, not a
        // Range.
        if (context != null) {
            getSearchCityPresenters(context).getGeoPoiRange(location, start, number, range, lang, responseListner);
        } else {
            if (responseListner != null)
                responseListner.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Passes 5 as the start argument.
     */
    public static void getGeoPoiRange(Context context, String location, int number, Type range, Lang lang, final OnResultGeoPoiListener responseListner) {
        getGeoPoiRange(context, location, 5, number, range, lang, responseListner);
    }


    /**
     * One shared WarningFetcher serves single-location warnings and warning lists. It is built
     * from the first Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WarningFetcher warningDataPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized WarningFetcher getWarningDataPresenters(Context context) {
        if (warningDataPresenters == null) {
            synchronized (QWeather.class) {
                if (warningDataPresenters == null) {
                    warningDataPresenters = new WarningFetcher(context);
                }
            }
        }
        return warningDataPresenters;
    }

    /**
     * Location may be a LocationID or "longitude,latitude". Only emptiness is checked.
     */
    public static void getWarning(Context context, String location, Lang lang, final OnResultWarningListener listener) {
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }
            getWarningDataPresenters(context).getWarningNow(location, lang, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Delegates with a null lang.
     */
    public static void getWarning(Context context, String location, final OnResultWarningListener listener) {
        getWarning(context, location, null, listener);
    }

    /**
     * A warning list needs a range. Null is rejected through the listener before any request is
     * made.
     */
    public static void getWarningList(Context context, Range range, final OnResultWarningListListener listner) {
        if (context != null) {
            if (range == null) {
                listner.onError(new Throwable("Range can not be null"));
                return;
            }
            getWarningDataPresenters(context).getWarningList(range, listner);

        } else {
            if (listner != null)
                listner.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * One shared AirWeatherRequest serves current and daily air quality. It is built from the
     * first Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AirWeatherRequest airDataPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized AirWeatherRequest getAirDataPresenters(Context context) {
        if (airDataPresenters == null) {
            synchronized (QWeather.class) {
                if (airDataPresenters == null) {
                    airDataPresenters = new AirWeatherRequest(context);
                }
            }
        }
        return airDataPresenters;
    }

    /**
     * Only the context and the presence of the location are checked. A null lang is forwarded.
     */
    public static void getAirNow(Context context, String location, Lang lang, final OnResultAirNowListener listener) {
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }
            getAirDataPresenters(context).getAirNow(location, lang, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * The number of days is fixed at 5 here. There is no overload that takes another count.
     */
    public static void getAir5D(Context context, String location, Lang lang, final OnResultAirDailyListener listener) {
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty, only LocationID or Longitude,Latitude supported"));
                return;
            }
            getAirDataPresenters(context).getAirDaily(location, lang, 5, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * One shared OceanRequest serves tide and currents requests. It is built from the first
     * Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile OceanRequest oceanDataPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized OceanRequest getOceanDataPresenters(Context context) {
        if (oceanDataPresenters == null) {
            synchronized (QWeather.class) {
                if (oceanDataPresenters == null) {
                    oceanDataPresenters = new OceanRequest(context);
                }
            }
        }
        return oceanDataPresenters;
    }

    /**
     * Get ocean tide data.
     *
     * @param context  app context
     * @param location such as "121.4112,28.0535"(Longitude,Latitude）
     * @param date     The date of the tide, format as yyyy-MM-dd, e.g. "2017-11-10" for the date of November 10, 2017.
     * @param listener The returned results will be called back to this listener.
     */
    public static void getOceanTide(Context context, String location, String date, final OnResultOceanTideListener listener) {
        // Location is checked before date. Both are checked only for presence, and their formats
        // are not validated.
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty"));
                return;
            }

            if (TextUtils.isEmpty(date)) {
                listener.onError(new Throwable("date can not be null or empty"));
                return;
            }

            getOceanDataPresenters(context).getOceanTide(location, date, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Ocean Currents Weather
     *
     * @param context  app context
     * @param location such as "121.4112,28.0535"(Longitude,Latitude）
     * @param date     The date of the currents, format as yyyy-MM-dd, e.g. "2017-11-10" for the date of November 10, 2017.
     * @param listener The returned results will be called back to this listener.
     */

    public static void getOceanCurrents(Context context, String location, String date, final OnResultOceanCurrentsListener listener) {
        // Has the same checks and order as getOceanTide, then dispatches to currents.
        if (context != null) {
            if (TextUtils.isEmpty(location)) {
                listener.onError(new Throwable("Location can not be null or empty"));
                return;
            }

            if (TextUtils.isEmpty(date)) {
                listener.onError(new Throwable("date can not be null or empty"));
                return;
            }

            getOceanDataPresenters(context).getOceanCurrents(location, date, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * One shared TropicalStormApi serves storm list, track and forecast requests. It is built from
     * the first Context only.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TropicalStormApi tropicalDataPresenters;

    /**
     * Has the same single-instance creation as the other accessors.
     */
    private static synchronized TropicalStormApi getTropicalDataPresenters(Context context) {
        if (tropicalDataPresenters == null) {
            synchronized (QWeather.class) {
                if (tropicalDataPresenters == null) {
                    tropicalDataPresenters = new TropicalStormApi(context);
                }
            }
        }
        return tropicalDataPresenters;
    }

    /**
     * Get the typhoon[Tropical storm] information
     *
     * @param context  app context
     * @param year     The year of typhoon, four-digit numbers, e.g. 2002, 2010
     * @param basin    Code for the basin of origin
     * @param listener The returned results will be called back to this listener.
     */
    public static void getStormList(Context context, String year, Basin basin, OnResultTropicalStormListListener listener) {
        // Year and basin are forwarded without checks. Null or malformed values reach the request
        // object as they are.
        if (context != null) {
            getTropicalDataPresenters(context).getStormList(year, basin, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get typhoon 's past tracks
     *
     * @param context     app context
     * @param stormID     typhoon ID, such as wp4738
     * @param listener    The returned results will be called back to this listener.
     */
    public static void getStormTrack(Context context, String stormID, OnResultTropicalStormTrackListener listener) {
        // The storm ID is forwarded without an emptiness check.
        if (context != null) {
            getTropicalDataPresenters(context).getStormTrack(stormID, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }

    /**
     * Get typhoon 's latest forecast
     *
     * @param context     app context
     * @param stormID     typhoon ID, such as wp4738
     * @param listener    The returned results will be called back to this listener.
     */
    public static void getStormForecast(Context context, String stormID, OnResultTropicalStormForecastListener listener) {
        // The storm ID is forwarded without an emptiness check, as in getStormTrack.
        if (context != null) {
            getTropicalDataPresenters(context).getStormForecast(stormID, listener);
        } else {
            if (listener != null)
                listener.onError(new Throwable(" Context can not be null "));
        }
    }


    /**
     * Every listener below has the same two callbacks. Validation failures in this class arrive
     * through onError as a plain Throwable whose message names the missing argument.
     */
    public interface OnResultWeatherNowListener {

        void onSuccess(WeatherNowBean weatherBean);

        void onError(Throwable throwable);
    }

    public interface OnResultWeatherHourlyListener {

        void onSuccess(WeatherHourlyBean weatherHourlyBean);

        void onError(Throwable throwable);
    }

    public interface OnResultWeatherDailyListener {

        void onSuccess(WeatherDailyBean weatherBean);

        void onError(Throwable throwable);
    }

    public interface OnResultIndicesListener {

        void onSuccess(IndicesBean indicesBean);

        void onError(Throwable throwable);
    }

    public interface OnResultGridWeatherNowListener {

        void onSuccess(GridWeatherNowBean weatherBean);

        void onError(Throwable throwable);
    }

    public interface OnResultMinutelyListener {

        void onSuccess(GridMinutelyBean weatherBean);

        void onError(Throwable throwable);
    }

    public interface OnResultGridWeatherDailyListener {

        void onSuccess(GridWeatherDailyBean weatherBean);

        void onError(Throwable throwable);
    }


    public interface OnResultGridWeatherHourlyListener {

        void onSuccess(GridWeatherHourlyBean gridWeatherHourlyBean);

        void onError(Throwable throwable);
    }


    public interface OnResultWeatherHistoricalBeanListener {

        void onSuccess(HistoricalWeatherBean historicalWeatherBean);

        void onError(Throwable throwable);
    }

    public interface OnResultAirHistoricalBeanListener {

        void onSuccess(HistoricalAirBean historicalAirBean);

        void onError(Throwable throwable);
    }

    public interface OnResultSunListener {

        void onSuccess(SunBean sunBean);

        void onError(Throwable throwable);
    }


    public interface OnResultMoonListener {

        void onSuccess(MoonBean moonBean);

        void onError(Throwable throwable);
    }

    public interface OnResultSolarElevationAngleListener {

        void onSuccess(SolarElevationAngleBean solarElevationAngleBean);

        void onError(Throwable throwable);
    }


    public interface OnResultGeoListener {

        void onSuccess(GeoBean geoBean);

        void onError(Throwable throwable);
    }

    public interface OnResultGeoPoiListener {

        void onSuccess(GeoPoiBean geoPoiBean);

        void onError(Throwable throwable);
    }


    public interface OnResultWarningListener {

        void onSuccess(WarningBean warningBean);

        void onError(Throwable throwable);
    }

    public interface OnResultWarningListListener {

        void onSuccess(WarningListBean warningListBean);

        void onError(Throwable throwable);
    }

    public interface OnResultAirNowListener {

        void onSuccess(AirNowBean airNowBean);

        void onError(Throwable throwable);
    }

    public interface OnResultAirDailyListener {

        void onSuccess(AirDailyBean airDailyBean);

        void onError(Throwable throwable);
    }

    public interface OnResultOceanTideListener {

        void onSuccess(TideBean tideBean);

        void onError(Throwable throwable);
    }

    public interface OnResultOceanCurrentsListener {

        void onSuccess(CurrentsBean currentsBean);

        void onError(Throwable throwable);
    }

    public interface OnResultTropicalStormListListener {

        void onSuccess(StormListBean stormListBean);

        void onError(Throwable throwable);
    }

    public interface OnResultTropicalStormTrackListener {

        void onSuccess(StormTrackBean stormTrackBean);

        void onError(Throwable throwable);
    }

    public interface OnResultTropicalStormForecastListener {

        void onSuccess(StormForecastBean stormForecastBean);

        void onError(Throwable throwable);
    }
}
