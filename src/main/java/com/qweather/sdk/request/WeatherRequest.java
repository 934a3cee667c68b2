/*
 * Fetches current, daily and hourly weather and daily life indices for a location, and hands each
 * result to a caller-supplied listener. Every fetch method waits for the inherited authorize step,
 * builds a parameter map, passes it to signParams, picks a path under getApiBaseUrl and issues a
 * GET through the shared HttpClient instance. The reply body is a set of newline-separated
 * records: the first line is a status code, and lines tagged B, F, N, H, RS or RL carry basic
 * info, forecast entries, current conditions, hourly entries, sources and licences. Fields inside
 * B, F, N and H records are length-prefixed and read in a fixed order into bean setters. The
 * assembled bean reaches onSuccess only for an OK or NO_DATA status; any other status goes to
 * onError.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 类描述：天气请求
 * <p>
 */
public class WeatherRequest extends LicenceManager {

    /**
     * Passes the Android context up to LicenceManager; authorize, signParams and getApiBaseUrl,
     * which every fetch below relies on, are not defined in this class and so come from that
     * superclass chain.
     */
    public WeatherRequest(Context context) {
        super(context);
    }

    /**
     * fetch Daily Weather
     *
     * @param location     地区位置
     * @param lang         语言
     * @param unit         度量衡单位
     * @param days         预报时间段
     * @param listener     查询监听器
     */
    public void fetchDailyWeather(final String location, final Lang lang, final Unit unit, final int days, final QWeather.OnResultWeatherDailyListener listener) {
        // The whole request is built inside onFinished of the callback given to authorize, so no
        // parameters are assembled and nothing is sent until the inherited authorize step calls it
        // back. The method is void: results and failures reach the caller only through the
        // listener.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // A fresh map is built for each request and handed first to signParams and then to
                // HttpClient.get, so no parameters carry over between calls.
                HashMap<String, String> params = new HashMap<>();
                // location is stored unchecked; HashMap accepts null values, so a null location is
                // kept as a null entry rather than failing here.
                params.put("location", location);
                // lang and unit are optional: when either is null its key is left out of the map
                // entirely instead of being stored with a null value.
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                if (unit != null) {
                    params.put("unit", unit.getCode());
                }
                // The same gzip entry is added by every fetch method in this class, before
                // signing.
                params.put("gzip", "y");
                // Signing runs only after every parameter, optional ones included, has been
                // placed, so signParams receives the same full map that is then sent; a key added
                // after this call would not be part of what signParams saw.
                signParams(params);
                // Starts from the three-day path; the switch below overrides it only for the exact
                // values 3, 7, 10, 15 and 30.
                String url = getApiBaseUrl() + "weather/3d";
                // Any other days value, for example 5 or 0, matches no case and keeps the
                // weather/3d path, so the caller gets a three-day forecast rather than an error.
                switch (days) {
                    case 3:
                        url = getApiBaseUrl() + "weather/3d";
                        break;
                    case 7:
                        url = getApiBaseUrl() + "weather/7d";
                        break;
                    case 10:
                        url = getApiBaseUrl() + "weather/10d";
                        break;
                    case 15:
                        url = getApiBaseUrl() + "weather/15d";
                        break;
                    case 30:
                        url = getApiBaseUrl() + "weather/30d";
                        break;
                }
                // Sends the GET with the chosen URL and the signed map; the anonymous
                // ResultCallback receives either a Throwable or a list of String bodies.
                HttpClient.getInstance().get(url,
                        params, new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> list) {
                                // A null or empty list ends the callback without calling the
                                // listener, so in that case the caller receives neither onSuccess
                                // nor onError.
                                if (list != null && list.size() > 0) {
                                    // Only the first body in the list is parsed; any further
                                    // elements are ignored.
                                    String result = list.get(0);
                                    // Records are separated by newline characters; a trailing
                                    // newline adds no empty record because String.split drops
                                    // trailing empty strings.
                                    String[] lineResults = result.split("\n");
                                    // These containers are filled while the records are read and
                                    // joined into the result only after the loop, so apart from
                                    // the status line the order of records in the body does not
                                    // matter.
                                    WeatherDailyBean weatherDailyBean = new WeatherDailyBean();
                                    Basic basicBean = new Basic();
                                    List<WeatherDailyBean.DailyBean> dailyBeanList = new ArrayList<>();
                                    List<String> sourceList = new ArrayList<>();
                                    List<String> licenseList = new ArrayList<>();
                                    // Each record is checked against the known tag prefixes; a
                                    // record whose prefix matches none of them is skipped.
                                    for (int i = 0; i < lineResults.length; i++) {
                                        String lineResult = lineResults[i];
                                        if (i == 0) {
                                            weatherDailyBean.setCode(Code.toEnum(lineResult));
                                        }
                                        // The basic record carries two fields, update time then
                                        // link; stripping the one-letter tag first leaves the
                                        // cursor on the first length prefix.
                                        if (lineResult.startsWith("B")) {
                                            //basic
                                            lineResult = lineResult.substring(1);
                                            // j is the field index, and the switch at the bottom
                                            // of the loop maps 0 and 1 to their setters, so the
                                            // read order must match the order of fields in the
                                            // record.
                                            for (int j = 0; j < 2; j++) {
                                                // each field: 3 hex digits of length, then the value
                                                if (TextUtils.isEmpty(lineResult)) {
                                                    // Once the record is used up, the remainder is
                                                    // treated as a zero-length field, so missing
                                                    // trailing fields end up null instead of making
                                                    // substring throw.
                                                    lineResult = "000";
                                                }
                                                String lenStr = lineResult.substring(0, 3);
                                                // Read as base 16: "00C" gives 12 and "FFF" gives
                                                // 4095, the largest length three digits can hold. A
                                                // non-hex prefix makes Integer.valueOf throw
                                                // NumberFormatException out of onSuccess.
                                                int len = Integer.valueOf(lenStr, 16);
                                                String value = "";
                                                // A zero length leaves value as the empty string;
                                                // otherwise the remainder must hold at least len
                                                // characters after the prefix, or substring throws
                                                // StringIndexOutOfBoundsException.
                                                if (len > 0) {
                                                    value = lineResult.substring(3, 3 + len);
                                                }
                                                // Empty and zero-length fields are both turned into
                                                // null, so setters receive null rather than an empty
                                                // string.
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // Moves the cursor past prefix and value: for
                                                // "00512:30003abc", len is 5, the value is "12:30"
                                                // and the remainder "003abc" holds the next field,
                                                // whose value is "abc".
                                                lineResult = lineResult.substring(3 + len);
                                                // Routes the value just read to the setter for its
                                                // position; an index with no case would be read and
                                                // discarded.
                                                switch (j) {
                                                    case 0: {
                                                        basicBean.setUpdateTime(value);
                                                        break;
                                                    }
                                                    case 1: {
                                                        basicBean.setFxLink(value);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The forecast record holds one entry per day, separated
                                        // by pipe characters, after its F tag is removed.
                                        if (lineResult.startsWith("F")) {
                                            //daily
                                            lineResult = lineResult.substring(1);
                                            // Each pipe-separated part is one day: a record shaped
                                            // "F<day1>|<day2>|<day3>" produces three DailyBean
                                            // objects in that order. The split pattern is escaped
                                            // because String.split takes a regular expression, in
                                            // which a bare pipe means alternation.
                                            String[] daysParts = lineResult.split("\\|");
                                            for (int d = 0; d < daysParts.length; d++) {
                                                WeatherDailyBean.DailyBean dailyBean = new WeatherDailyBean.DailyBean();
                                                String dailyResult = daysParts[d];
                                                // Each day is read as 27 length-prefixed fields in
                                                // fixed order; a day whose text ends early gets null
                                                // for all remaining fields through the "000"
                                                // substitution.
                                                for (int j = 0; j < 27; j++) {
                                                    if (TextUtils.isEmpty(dailyResult)) {
                                                        dailyResult = "000";
                                                    }
                                                    String lenStr = dailyResult.substring(0, 3);
                                                    int len = Integer.valueOf(lenStr, 16);
                                                    String value = "";
                                                    if (len > 0) {
                                                        value = dailyResult.substring(3, 3 + len);
                                                    }
                                                    if (TextUtils.isEmpty(value)) {
                                                        value = null;
                                                    }
                                                    dailyResult = dailyResult.substring(3 + len);
                                                    // Positions map as follows: 0 to 5 are FxDate,
                                                    // Sunrise, Sunset, MoonRise, MoonSet and MoonPhase;
                                                    // 6 and 7 TempMax and TempMin; 8 to 11 day and night
                                                    // icon and text; 12 to 19 the four day wind values
                                                    // then the four night ones; 20 to 25 Humidity,
                                                    // Precip, Pressure, Vis, Cloud and UvIndex; 26
                                                    // MoonPhaseIcon.
                                                    switch (j) {
                                                        case 0: {
                                                            dailyBean.setFxDate(value);
                                                            break;
                                                        }
                                                        case 1: {
                                                            dailyBean.setSunrise(value);
                                                            break;
                                                        }
                                                        case 2: {
                                                            dailyBean.setSunset(value);
                                                            break;
                                                        }
                                                        case 3: {
                                                            dailyBean.setMoonRise(value);
                                                            break;
                                                        }
                                                        case 4: {
                                                            dailyBean.setMoonSet(value);
                                                            break;
                                                        }
                                                        case 5: {
                                                            dailyBean.setMoonPhase(value);
                                                            break;
                                                        }
                                                        case 6: {
                                                            dailyBean.setTempMax(value);
                                                            break;
                                                        }
                                                        case 7: {
                                                            dailyBean.setTempMin(value);
                                                            break;
                                                        }
                                                        case 8: {
                                                            dailyBean.setIconDay(value);
                                                            break;
                                                        }
                                                        case 9: {
                                                            dailyBean.setTextDay(value);
                                                            break;
                                                        }
                                                        case 10: {
                                                            dailyBean.setIconNight(value);
                                                            break;
                                                        }
                                                        case 11: {
                                                            dailyBean.setTextNight(value);
                                                            break;
                                                        }
                                                        case 12: {
                                                            dailyBean.setWind360Day(value);
                                                            break;
                                                        }
                                                        case 13: {
                                                            dailyBean.setWindDirDay(value);
                                                            break;
                                                        }
                                                        case 14: {
                                                            dailyBean.setWindScaleDay(value);
                                                            break;
                                                        }
                                                        case 15: {
                                                            dailyBean.setWindSpeedDay(value);
                                                            break;
                                                        }
                                                        case 16: {
                                                            dailyBean.setWind360Night(value);
                                                            break;
                                                        }
                                                        case 17: {
                                                            dailyBean.setWindDirNight(value);
                                                            break;
                                                        }
                                                        case 18: {
                                                            dailyBean.setWindScaleNight(value);
                                                            break;
                                                        }
                                                        case 19: {
                                                            dailyBean.setWindSpeedNight(value);
                                                            break;
                                                        }
                                                        case 20: {
                                                            dailyBean.setHumidity(value);
                                                            break;
                                                        }
                                                        case 21: {
                                                            dailyBean.setPrecip(value);
                                                            break;
                                                        }
                                                        case 22: {
                                                            dailyBean.setPressure(value);
                                                            break;
                                                        }
                                                        case 23: {
                                                            dailyBean.setVis(value);
                                                            break;
                                                        }
                                                        case 24: {
                                                            dailyBean.setCloud(value);
                                                            break;
                                                        }
                                                        case 25: {
                                                            dailyBean.setUvIndex(value);
                                                            break;
                                                        }
                                                        case 26: {
                                                            dailyBean.setMoonPhaseIcon(value);
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Days are appended in record order, so the list
                                                // follows the pipe order of the F record; a second F
                                                // record would append to the same list.
                                                dailyBeanList.add(dailyBean);
                                            }
                                        }
                                        // Source entries after the RS tag are split on pipes and
                                        // appended: "RSa|b|" yields "a" and "b" because trailing
                                        // empties are dropped, while a bare "RS" yields one empty
                                        // string.
                                        if (lineResult.startsWith("RS")) {
                                            //refer sources
                                            lineResult = lineResult.substring(2);
                                            String[] resultParts = lineResult.split("\\|");
                                            sourceList.addAll(Arrays.asList(resultParts));
                                        }
                                        // Licence entries follow the same pipe-split rule as
                                        // sources and collect in their own list.
                                        if (lineResult.startsWith("RL")) {
                                            //refer license
                                            lineResult = lineResult.substring(2);
                                            String[] resultParts = lineResult.split("\\|");
                                            licenseList.addAll(Arrays.asList(resultParts));
                                        }
                                    }

                                    // Built after the loop so it reflects every RS and RL record
                                    // in the body, in the order they appeared.
                                    Refer refBean = new Refer();
                                    refBean.setSourcesList(sourceList);
                                    refBean.setLicenseList(licenseList);

                                    // The bean is completed whatever the status, but it reaches
                                    // the listener only on the success branch below.
                                    weatherDailyBean.setDaily(dailyBeanList);
                                    weatherDailyBean.setBasic(basicBean);
                                    weatherDailyBean.setRefer(refBean);
                                    if (listener != null) {
                                        // Both OK and NO_DATA count as success, so a NO_DATA reply
                                        // can reach onSuccess with an empty daily list; any other
                                        // value returned by Code.toEnum goes to onError.
                                        if (weatherDailyBean.getCode() == Code.OK || weatherDailyBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(weatherDailyBean);
                                        } else {
                                            // The message appends the status's string form, so the
                                            // caller can tell which code was returned.
                                            listener.onError(new RuntimeException(" Weather data is empty, " + weatherDailyBean.getCode()));
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * fetch Now Weather
     *
     * @param location     地区位置
     * @param lang         语言
     * @param unit         度量衡单位
     * @param listener     查询监听器
     */
    public void fetchNowWeather(final String location, final Lang lang, final Unit unit, final QWeather.OnResultWeatherNowListener listener) {
        // Follows the same authorize-then-request flow as the daily fetch, but with one fixed path
        // and a single current-conditions object instead of a list.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // Same parameter rules as the daily fetch: location always, lang and unit only
                // when non-null, then the gzip entry.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                if (unit != null) {
                    params.put("unit", unit.getCode());
                }
                params.put("gzip", "y");
                // Signed after the last parameter is placed, so signParams receives the complete
                // map that is sent.
                signParams(params);
                // The path does not depend on any argument, so every call uses weather/now.
                HttpClient.getInstance().get(getApiBaseUrl() + "weather/now",
                        params, new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // Errors from the client are passed straight through; nothing is
                                // reported when the listener is null.
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> list) {
                                // As with the daily fetch, a null or empty list means neither
                                // listener method is called.
                                if (list != null && list.size() > 0) {
                                    String result = list.get(0);
                                    // Newline-separated records again, with the status on the
                                    // first line.
                                    String[] lineResults = result.split("\n");
                                    WeatherNowBean weatherNowBean = new WeatherNowBean();
                                    // One NowBaseBean is made before the loop and filled in place;
                                    // if the body holds no N record it is still attached to the
                                    // result, with none of its setters called.
                                    WeatherNowBean.NowBaseBean nowBean = new WeatherNowBean.NowBaseBean();
                                    Basic basicBean = new Basic();
                                    List<String> sourceList = new ArrayList<>();
                                    List<String> licenseList = new ArrayList<>();
                                    // Every record is checked against each known tag in turn;
                                    // unknown tags are ignored.
                                    for (int i = 0; i < lineResults.length; i++) {
                                        String lineResult = lineResults[i];
                                        if (i == 0) {
                                            weatherNowBean.setCode(Code.toEnum(lineResult));
                                        }
                                        // Same two-field basic record as in the daily fetch:
                                        // update time at index 0, link at index 1.
                                        if (lineResult.startsWith("B")) {
                                            //basic
                                            lineResult = lineResult.substring(1);
                                            for (int j = 0; j < 2; j++) {
                                                // Example: a basic record whose text after the tag
                                                // is "00210" gives j=0 a length of 2 and the value
                                                // "10", leaving ""; j=1 then substitutes "000",
                                                // reads length 0, and the link is set to null.
                                                if (TextUtils.isEmpty(lineResult)) {
                                                    lineResult = "000";
                                                }
                                                String lenStr = lineResult.substring(0, 3);
                                                // Three hex digits give the field length, between 0
                                                // and 4095; anything that is not hex throws
                                                // NumberFormatException.
                                                int len = Integer.valueOf(lenStr, 16);
                                                String value = "";
                                                if (len > 0) {
                                                    // The remainder must contain at least len characters
                                                    // after the prefix, or substring throws.
                                                    value = lineResult.substring(3, 3 + len);
                                                }
                                                // Zero-length and empty values both become null
                                                // before reaching a setter.
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // Drops the prefix and the value so the next
                                                // iteration starts at the next prefix.
                                                lineResult = lineResult.substring(3 + len);
                                                switch (j) {
                                                    case 0: {
                                                        basicBean.setUpdateTime(value);
                                                        break;
                                                    }
                                                    case 1: {
                                                        basicBean.setFxLink(value);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Unlike the forecast records, the N record is not split
                                        // on pipes: it holds a single set of fields for one
                                        // observation.
                                        if (lineResult.startsWith("N")) {
                                            //now
                                            lineResult = lineResult.substring(1);
                                            // Fifteen fields are read in fixed order; fields
                                            // missing at the end of the record become null.
                                            for (int j = 0; j < 15; j++) {
                                                if (TextUtils.isEmpty(lineResult)) {
                                                    lineResult = "000";
                                                }
                                                String lenStr = lineResult.substring(0, 3);
                                                int len = Integer.valueOf(lenStr, 16);
                                                String value = "";
                                                if (len > 0) {
                                                    value = lineResult.substring(3, 3 + len);
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                lineResult = lineResult.substring(3 + len);
                                                // Positions map as follows: 0 ObsTime, 1 Temp, 2
                                                // FeelsLike, 3 Icon, 4 Text, 5 to 8 Wind360,
                                                // WindDir, WindScale and WindSpeed, 9 Humidity, 10
                                                // Precip, 11 Pressure, 12 Vis, 13 Cloud and 14 Dew.
                                                switch (j) {
                                                    case 0: {
                                                        nowBean.setObsTime(value);
                                                        break;
                                                    }
                                                    case 1: {
                                                        nowBean.setTemp(value);
                                                        break;
                                                    }
                                                    case 2: {
                                                        nowBean.setFeelsLike(value);
                                                        break;
                                                    }
                                                    case 3: {
                                                        nowBean.setIcon(value);
                                                        break;
                                                    }
                                                    case 4: {
                                                        nowBean.setText(value);
                                                        break;
                                                    }
                                                    case 5: {
                                                        nowBean.setWind360(value);
                                                        break;
                                                    }
                                                    case 6: {
                                                        nowBean.setWindDir(value);
                                                        break;
                                                    }
                                                    case 7: {
                                                        nowBean.setWindScale(value);
                                                        break;
                                                    }
                                                    case 8: {
                                                        nowBean.setWindSpeed(value);
                                                        break;
                                                    }
                                                    case 9: {
                                                        nowBean.setHumidity(value);
                                                        break;
                                                    }
                                                    case 10: {
                                                        nowBean.setPrecip(value);
                                                        break;
                                                    }
                                                    case 11: {
                                                        nowBean.setPressure(value);
                                                        break;
                                                    }
                                                    case 12: {
                                                        nowBean.setVis(value);
                                                        break;
                                                    }
                                                    case 13: {
                                                        nowBean.setCloud(value);
                                                        break;
                                                    }
                                                    case 14: {
                                                        nowBean.setDew(value);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Source entries are split on pipes and accumulated; a
                                        // record holding only "RS" adds a single empty string.
                                        if (lineResult.startsWith("RS")) {
                                            //refer sources
                                            lineResult = lineResult.substring(2);
                                            String[] resultParts = lineResult.split("\\|");
                                            sourceList.addAll(Arrays.asList(resultParts));
                                        }
                                        // Licence entries accumulate in their own list under the
                                        // same split rule.
                                        if (lineResult.startsWith("RL")) {
                                            //refer license
                                            lineResult = lineResult.substring(2);
                                            String[] resultParts = lineResult.split("\\|");
                                            licenseList.addAll(Arrays.asList(resultParts));
                                        }
                                    }

                                    // Built after the loop so that every RS and RL record has
                                    // already been collected.
                                    Refer refBean = new Refer();
                                    refBean.setSourcesList(sourceList);
                                    refBean.setLicenseList(licenseList);

                                    // The basic, now and reference parts are attached whatever the
                                    // status; only the check below decides whether the caller sees
                                    // them.
                                    weatherNowBean.setBasic(basicBean);
                                    weatherNowBean.setNow(nowBean);
                                    weatherNowBean.setRefer(refBean);
                                    if (listener != null) {
                                        // OK and NO_DATA are both treated as success; any other
                                        // code produces an error carrying that code in its
                                        // message.
                                        if (weatherNowBean.getCode() == Code.OK || weatherNowBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(weatherNowBean);
                                        } else {
                                            // The message includes the status, in the same format
                                            // as the daily fetch.
                                            listener.onError(new RuntimeException(" Weather data is empty, " + weatherNowBean.getCode()));
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * fetch Hourly Weather
     *
     * @param location     地区位置
     * @param lang         语言
     * @param unit         度量衡单位
     * @param hours         预报时间段
     * @param listener     查询监听器
     */
    public void fetchHourlyWeather(final String location, final Lang lang, final Unit unit, final int hours, final QWeather.OnResultWeatherHourlyListener listener) {
        // Same flow again, with the path chosen by the hours argument and a list of hourly entries
        // as the result.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // Parameters follow the same rules as the other weather fetches: location always,
                // lang and unit only when non-null.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                if (unit != null) {
                    params.put("unit", unit.getCode());
                }
                params.put("gzip", "y");
                // Signed once the gzip entry is in place, so the signed map is exactly the one
                // passed to the GET.
                signParams(params);
                // Starts from the 24-hour path; only 24, 72 and 168 select a path explicitly.
                String url = getApiBaseUrl() + "weather/24h";
                // Any other hours value falls through unchanged: for example 48 or 12 still
                // requests weather/24h.
                switch (hours) {
                    case 24:
                        url = getApiBaseUrl() + "weather/24h";
                        break;
                    case 72:
                        url = getApiBaseUrl() + "weather/72h";
                        break;
                    case 168:
                        url = getApiBaseUrl() + "weather/168h";
                        break;
                }
                // Issues the GET; the callback below handles both the error and the body-parsing
                // cases.
                HttpClient.getInstance().get(url, params, new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // Client errors are forwarded as they are, and dropped if no
                                // listener was given.
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> list) {
                                // A null or empty reply list ends here with no listener call.
                                if (list != null && list.size() > 0) {
                                    String result = list.get(0);
                                    String[] lineResults = result.split("\n");
                                    // The result bean and its parts are assembled only after all
                                    // records have been read.
                                    WeatherHourlyBean weatherHourlyBean = new WeatherHourlyBean();
                                    Basic basicBean = new Basic();
                                    List<WeatherHourlyBean.HourlyBean> hourlyBeanList = new ArrayList<>();
                                    List<String> sourceList = new ArrayList<>();
                                    List<String> licenseList = new ArrayList<>();
                                    for (int i = 0; i < lineResults.length; i++) {
                                        String lineResult = lineResults[i];
                                        if (i == 0) {
                                            weatherHourlyBean.setCode(Code.toEnum(lineResult));
                                        }
                                        // The basic record again carries two length-prefixed
                                        // fields, update time and link.
                                        if (lineResult.startsWith("B")) {
                                            //basic
                                            lineResult = lineResult.substring(1);
                                            for (int j = 0; j < 2; j++) {
                                                if (TextUtils.isEmpty(lineResult)) {
                                                    lineResult = "000";
                                                }
                                                // The three-character prefix is parsed in base 16,
                                                // so "01E" means a 30-character value.
                                                String lenStr = lineResult.substring(0, 3);
                                                int len = Integer.valueOf(lenStr, 16);
                                                String value = "";
                                                if (len > 0) {
                                                    // If the remainder is shorter than len characters,
                                                    // substring throws.
                                                    value = lineResult.substring(3, 3 + len);
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // Advancing the cursor here is what lets the next
                                                // index read the following field.
                                                lineResult = lineResult.substring(3 + len);
                                                switch (j) {
                                                    case 0: {
                                                        basicBean.setUpdateTime(value);
                                                        break;
                                                    }
                                                    case 1: {
                                                        basicBean.setFxLink(value);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The hourly record holds one entry per hour, separated by
                                        // pipes, after the H tag is removed.
                                        if (lineResult.startsWith("H")) {
                                            //hourly
                                            lineResult = lineResult.substring(1);
                                            // Each pipe-separated part becomes one HourlyBean;
                                            // three parts give three entries, in order.
                                            String[] hoursParts = lineResult.split("\\|");
                                            for (int h = 0; h < hoursParts.length; h++) {
                                                WeatherHourlyBean.HourlyBean hourlyBean = new WeatherHourlyBean.HourlyBean();
                                                String hourlyResult = hoursParts[h];
                                                // Each hour is read as 14 fields in fixed order; an
                                                // entry that ends early has its remaining fields set
                                                // to null.
                                                for (int j = 0; j < 14; j++) {
                                                    if (TextUtils.isEmpty(hourlyResult)) {
                                                        hourlyResult = "000";
                                                    }
                                                    String lenStr = hourlyResult.substring(0, 3);
                                                    int len = Integer.valueOf(lenStr, 16);
                                                    String value = "";
                                                    if (len > 0) {
                                                        value = hourlyResult.substring(3, 3 + len);
                                                    }
                                                    if (TextUtils.isEmpty(value)) {
                                                        value = null;
                                                    }
                                                    hourlyResult = hourlyResult.substring(3 + len);
                                                    // Positions map as follows: 0 FxTime, 1 Temp, 2
                                                    // Icon, 3 Text, 4 to 7 Wind360, WindDir, WindScale
                                                    // and WindSpeed, 8 Humidity, 9 Precip, 10 Pop, 11
                                                    // Pressure, 12 Cloud and 13 Dew. Pop appears only in
                                                    // this record type among those parsed here.
                                                    switch (j) {
                                                        case 0: {
                                                            hourlyBean.setFxTime(value);
                                                            break;
                                                        }
                                                        case 1: {
                                                            hourlyBean.setTemp(value);
                                                            break;
                                                        }
                                                        case 2: {
                                                            hourlyBean.setIcon(value);
                                                            break;
                                                        }
                                                        case 3: {
                                                            hourlyBean.setText(value);
                                                            break;
                                                        }
                                                        case 4: {
                                                            hourlyBean.setWind360(value);
                                                            break;
                                                        }
                                                        case 5: {
                                                            hourlyBean.setWindDir(value);
                                                            break;
                                                        }
                                                        case 6: {
                                                            hourlyBean.setWindScale(value);
                                                            break;
                                                        }
                                                        case 7: {
                                                            hourlyBean.setWindSpeed(value);
                                                            break;
                                                        }
                                                        case 8: {
                                                            hourlyBean.setHumidity(value);
                                                            break;
                                                        }
                                                        case 9: {
                                                            hourlyBean.setPrecip(value);
                                                            break;
                                                        }
                                                        case 10: {
                                                            hourlyBean.setPop(value);
                                                            break;
                                                        }
                                                        case 11: {
                                                            hourlyBean.setPressure(value);
                                                            break;
                                                        }
                                                        case 12: {
                                                            hourlyBean.setCloud(value);
                                                            break;
                                                        }
                                                        case 13: {
                                                            hourlyBean.setDew(value);
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Entries are appended in record order, so the list
                                                // matches the pipe order of the H record.
                                                hourlyBeanList.add(hourlyBean);
                                            }
                                        }
                                        // Sources after the RS tag are split on pipes and appended
                                        // to the shared list.
                                        if (lineResult.startsWith("RS")) {
                                            //refer sources
                                            lineResult = lineResult.substring(2);
                                            String[] resultParts = lineResult.split("\\|");
                                            sourceList.addAll(Arrays.asList(resultParts));
                                        }
                                        // Licences after the RL tag are split and appended the
                                        // same way.
                                        if (lineResult.startsWith("RL")) {
                                            //refer license
                                            lineResult = lineResult.substring(2);
                                            String[] resultParts = lineResult.split("\\|");
                                            licenseList.addAll(Arrays.asList(resultParts));
                                        }
                                    }

                                    // Assembled once all records are read, so it holds every
                                    // source and licence found.
                                    Refer refBean = new Refer();
                                    refBean.setSourcesList(sourceList);
                                    refBean.setLicenseList(licenseList);

                                    // All three parts are attached before the status check, so the
                                    // bean is fully built even on the error path.
                                    weatherHourlyBean.setBasic(basicBean);
                                    weatherHourlyBean.setHourly(hourlyBeanList);
                                    weatherHourlyBean.setRefer(refBean);

                                    if (listener != null) {
                                        // OK and NO_DATA go to onSuccess; with NO_DATA the hourly
                                        // list may be empty.
                                        if (weatherHourlyBean.getCode() == Code.OK || weatherHourlyBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(weatherHourlyBean);
                                        } else {
                                            // The error text here is fixed and does not include
                                            // the status code.
                                            listener.onError(new RuntimeException(" Weather data is empty "));
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * fetch Indices
     *
     * @param location     地区位置
     * @param lang         语言
     * @param indicesTypes 生活指数值列表
     * @param days         预报时间段
     * @param listener     查询监听器
     */
    public void fetchIndices(final String location, final Lang lang, final List<IndicesType> indicesTypes, final int days, final QWeather.OnResultIndicesListener listener) {
        // Uses the same authorize-then-request flow, but sends index types instead of a unit, and
        // parses index entries rather than weather values.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // Starts a fresh map holding location, the joined type list, the gzip entry and,
                // when present, lang.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                // Joins the type codes with commas; for two types the result is the first code,
                // one comma, then the second, with no trailing comma because the separator is
                // added only before the last item.
                StringBuilder stringBuilder = new StringBuilder();
                // indicesTypes must not be null, since size() is called on it; an empty list
                // produces an empty type value.
                for (int i = 0; i < indicesTypes.size(); i++) {
                    stringBuilder.append(indicesTypes.get(i).getCode());
                    if (i < indicesTypes.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                // All requested types go in a single type parameter rather than one parameter per
                // type.
                params.put("type", stringBuilder.toString());
                // The order of these puts does not matter, since HashMap keeps no insertion order
                // and signing runs only after all of them.
                params.put("gzip", "y");
                // lang is optional as in the other fetches; no unit parameter is sent for indices.
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                // Signed after the last parameter is placed, so signParams receives the complete
                // map that is sent.
                signParams(params);
                // Only days == 1 selects indices/1d; every other value, for example 3 or 7, uses
                // indices/3d.
                String url = getApiBaseUrl() + "indices/3d";
                if (days == 1) {
                    url = getApiBaseUrl() + "indices/1d";
                }
                // Sends the GET; the callback forwards errors or parses the first body.
                HttpClient.getInstance().get(url, params, new ResultCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Client errors go to the listener unchanged, if one was given.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // With a null or empty list the listener is never called.
                        if (list != null && list.size() > 0) {
                            String result = list.get(0);
                            // The reply uses the same newline-separated record layout as the
                            // weather fetches.
                            String[] lineResults = result.split("\n");
                            IndicesBean indicesBean = new IndicesBean();
                            Basic basicBean = new Basic();
                            // The Refer object is created before the loop here but filled only
                            // after it, so it ends up holding the same data as in the other
                            // fetches.
                            Refer refBean = new Refer();
                            List<String> licenseList = new ArrayList<>();
                            List<String> sourceList = new ArrayList<>();
                            List<IndicesBean.DailyBean> dailyBeanList = new ArrayList<>();
                            // Each record is matched against the B, F, RS and RL tags; other
                            // records are ignored.
                            for (int i = 0; i < lineResults.length; i++) {
                                String lineResult = lineResults[i];
                                if (i == 0) {
                                    indicesBean.setCode(Code.toEnum(lineResult));
                                }
                                // Same two-field basic record as elsewhere: update time then link.
                                if (lineResult.startsWith("B")) {
                                    //basic
                                    lineResult = lineResult.substring(1);
                                    for (int j = 0; j < 2; j++) {
                                        // An exhausted record is read as a zero-length field, so
                                        // the link becomes null if it is missing.
                                        if (TextUtils.isEmpty(lineResult)) {
                                            lineResult = "000";
                                        }
                                        String lenStr = lineResult.substring(0, 3);
                                        // The length prefix is three hex digits; non-hex text
                                        // throws NumberFormatException.
                                        int len = Integer.valueOf(lenStr, 16);
                                        String value = "";
                                        if (len > 0) {
                                            // The value is the len characters after the prefix;
                                            // the remainder must be long enough or substring
                                            // throws.
                                            value = lineResult.substring(3, 3 + len);
                                        }
                                        if (TextUtils.isEmpty(value)) {
                                            value = null;
                                        }
                                        // Advances past this field so the next index reads the one
                                        // after it.
                                        lineResult = lineResult.substring(3 + len);
                                        switch (j) {
                                            case 0: {
                                                basicBean.setUpdateTime(value);
                                                break;
                                            }
                                            case 1: {
                                                basicBean.setFxLink(value);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Here the F record holds index entries rather than weather days;
                                // each pipe-separated part becomes one DailyBean of the indices
                                // type.
                                if (lineResult.startsWith("F")) {
                                    //daily
                                    lineResult = lineResult.substring(1);
                                    // Split on the escaped pipe, since the pattern is a regular
                                    // expression; three parts give three entries in order.
                                    String[] daysParts = lineResult.split("\\|");
                                    for (int d = 0; d < daysParts.length; d++) {
                                        IndicesBean.DailyBean dailyBean = new IndicesBean.DailyBean();
                                        String dailyResult = daysParts[d];
                                        // Each entry holds six fields in fixed order; missing
                                        // trailing fields become null.
                                        for (int j = 0; j < 6; j++) {
                                            if (TextUtils.isEmpty(dailyResult)) {
                                                dailyResult = "000";
                                            }
                                            String lenStr = dailyResult.substring(0, 3);
                                            int len = Integer.valueOf(lenStr, 16);
                                            String value = "";
                                            if (len > 0) {
                                                value = dailyResult.substring(3, 3 + len);
                                            }
                                            if (TextUtils.isEmpty(value)) {
                                                value = null;
                                            }
                                            dailyResult = dailyResult.substring(3 + len);
                                            // Positions map as follows: 0 Date, 1 Type, 2 Name, 3
                                            // Level, 4 Category and 5 Text.
                                            switch (j) {
                                                case 0: {
                                                    dailyBean.setDate(value);
                                                    break;
                                                }
                                                case 1: {
                                                    dailyBean.setType(value);
                                                    break;
                                                }
                                                case 2: {
                                                    dailyBean.setName(value);
                                                    break;
                                                }
                                                case 3: {
                                                    dailyBean.setLevel(value);
                                                    break;
                                                }
                                                case 4: {
                                                    dailyBean.setCategory(value);
                                                    break;
                                                }
                                                case 5: {
                                                    dailyBean.setText(value);
                                                    break;
                                                }
                                            }
                                        }
                                        // Entries are appended in the order they appear across the
                                        // pipe parts of the F record.
                                        dailyBeanList.add(dailyBean);
                                    }
                                }
                                // Sources are split on pipes; a bare "RS" record contributes a
                                // single empty string.
                                if (lineResult.startsWith("RS")) {
                                    //refer sources
                                    lineResult = lineResult.substring(2);
                                    String[] resultParts = lineResult.split("\\|");
                                    sourceList.addAll(Arrays.asList(resultParts));
                                }
                                // Licences follow the same rule and collect in their own list.
                                if (lineResult.startsWith("RL")) {
                                    //refer license
                                    lineResult = lineResult.substring(2);
                                    String[] resultParts = lineResult.split("\\|");
                                    licenseList.addAll(Arrays.asList(resultParts));
                                }
                            }
                            // Both lists are set only now, after every record has been read.
                            refBean.setSourcesList(sourceList);
                            refBean.setLicenseList(licenseList);

                            // The result is fully assembled before the status check, whatever the
                            // code.
                            indicesBean.setBasic(basicBean);
                            indicesBean.setRefer(refBean);
                            indicesBean.setDailyList(dailyBeanList);
                            if (listener != null) {
                                // OK and NO_DATA both count as success, so a NO_DATA reply can
                                // deliver an empty entry list to onSuccess.
                                if (indicesBean.getCode() == Code.OK || indicesBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(indicesBean);
                                } else {
                                    // Any other status yields a fixed-text error that does not
                                    // include the code.
                                    listener.onError(new RuntimeException(" LifeStyle data is empty "));
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
