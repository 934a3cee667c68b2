package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.grid.GridMinutelyBean;
import com.qweather.sdk.bean.grid.GridMinutelyBean.Minutely;
import com.qweather.sdk.bean.grid.GridWeatherDailyBean;
import com.qweather.sdk.bean.grid.GridWeatherDailyBean.DailyBean;
import com.qweather.sdk.bean.grid.GridWeatherHourlyBean;
import com.qweather.sdk.bean.grid.GridWeatherHourlyBean.HourlyBean;
import com.qweather.sdk.bean.grid.GridWeatherNowBean;
import com.qweather.sdk.bean.grid.GridWeatherNowBean.NowBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields of its own. Base URL, signing and authorization all come from LicenceManager
 * methods, and each request keeps its parse state in locals inside its own callbacks, so
 * concurrent calls do not share any parsing data.
 */
public class GridWeatherRequest extends LicenceManager {

    /**
     * Only forwards the Context to LicenceManager; nothing else is set up here.
     */
    public GridWeatherRequest(Context context) {
        super(context);
    }

    /**
     * Requests current grid conditions for location and returns at once; the result arrives later
     * through listener. The listener may be null, in which case the reply is still fetched and
     * parsed but no one is told. lang and unit are optional.
     */
    public void getGridWeatherNow(String location,
                                  Lang lang,
                                  Unit unit,
                                  QWeather.OnResultGridWeatherNowListener listener) {
        // Everything else waits until authorize invokes onFinished, so if that callback is never
        // made, no request is sent and the listener is never called.
        authorize(new LicenceManager.Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                // location goes into the query exactly as given; this method neither checks nor
                // reformats it.
                params.put("location", location);
                // A null lang or unit leaves its key out of the map entirely, rather than sending
                // an empty value.
                if (lang != null) params.put("lang", lang.getCode());
                if (unit != null) params.put("unit", unit.getCode());
                // Asks for a gzip reply. The map is complete after this line and goes to
                // signParams next, so a parameter added later would be sent without having been
                // part of what signParams received.
                params.put("gzip", "y");
                // 请求签名
                signParams(params);

                // Appends the grid-weather/now path to the base URL and hands the signed map to
                // the GET.
                HttpClient.getInstance().get(getApiBaseUrl() + "grid-weather/now",
                        params, new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // Transport failures go straight to the listener, unchanged and
                                // without any parsing.
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> results) {
                                // Only the first string of results is read. A null or empty list
                                // is dropped silently, so neither onSuccess nor onError is called
                                // in that case.
                                if (results != null && results.size() > 0) {
                                    String result = results.get(0);
                                    String[] array = result.split("\n");
                                    GridWeatherNowBean bean = new GridWeatherNowBean();
                                    NowBean now = new NowBean();
                                    Basic basic = new Basic();
                                    // Sources and licences are collected across all RS and RL
                                    // lines and are only wrapped into a Refer after the loop.
                                    List<String> refSources = new ArrayList<>();
                                    List<String> refLicenses = new ArrayList<>();
                                    String line;
                                    String prefix;
                                    // Every field is three hexadecimal characters giving a length,
                                    // followed by that many characters of text, so one field holds
                                    // at most 0xFFF, that is 4095, characters.
                                    int prefixLength = 3;
                                    for (int i = 0; i < array.length; i++) {
                                        line = array[i];
                                        if (i == 0) bean.setCode(Code.toEnum(line));
                                        // The tag tests that follow all read the same variable,
                                        // and each branch shortens it. After the two B fields are
                                        // consumed, any leftover text on that line is therefore
                                        // tested against N, RS and RL in turn.
                                        if (line.startsWith("B")) {
                                            line = line.substring(1);
                                            // Example: after the tag, "003abc000" gives prefix
                                            // 003, so length is 3 and updateTime is "abc", leaving
                                            // "000". The second pass then reads length 0 and sets
                                            // fxLink to null.
                                            for (int j = 0; j < 2; j++) {
                                                // Once the line has run out, a zero-length field is
                                                // substituted, so missing trailing fields become
                                                // null instead of making substring throw.
                                                if (TextUtils.isEmpty(line)) line = "000";
                                                prefix = line.substring(0, prefixLength);
                                                // Hex parse: "01A" gives 26. A prefix that is not
                                                // valid hex makes Integer.valueOf throw
                                                // NumberFormatException, and a length longer than
                                                // the rest of the line makes substring throw.
                                                // Neither exception is caught inside this callback.
                                                int length = Integer.valueOf(prefix, 16);
                                                String str = "";
                                                if (length > 0) str = line.substring(prefixLength, length + prefixLength);
                                                // Empty text is stored as null, so a zero-length
                                                // field and an absent field look the same to the
                                                // bean.
                                                if (TextUtils.isEmpty(str)) str = null;
                                                // Drops the prefix and the field just read, so the
                                                // next pass starts at the next prefix. For a length
                                                // of 3, this cuts six characters.
                                                line = line.substring(length + prefixLength);
                                                switch (j) {
                                                    case 0:
                                                        basic.setUpdateTime(str);
                                                        break;
                                                    case 1:
                                                        basic.setFxLink(str);
                                                        break;
                                                }
                                            }
                                        }
                                        // Current conditions are fourteen fields in a fixed order,
                                        // from observation time to dew point. Only the position j
                                        // decides which setter receives each value, so the switch
                                        // order must match the order the reply uses.
                                        if (line.startsWith("N")) {
                                            line = line.substring(1);
                                            for (int j = 0; j < 14; j++) {
                                                if (TextUtils.isEmpty(line)) line = "000";
                                                prefix = line.substring(0, prefixLength);
                                                int length = Integer.valueOf(prefix, 16);
                                                String str = "";
                                                if (length > 0) str = line.substring(prefixLength, length + prefixLength);
                                                if (TextUtils.isEmpty(str)) {
                                                    str = null;
                                                }
                                                line = line.substring(length + prefixLength);
                                                switch (j) {
                                                    case 0:
                                                        now.setObsTime(str);
                                                        break;
                                                    case 1:
                                                        now.setTemp(str);
                                                        break;
                                                    case 2:
                                                        now.setIcon(str);
                                                        break;
                                                    case 3:
                                                        now.setText(str);
                                                        break;
                                                    case 4:
                                                        now.setWindDir(str);
                                                        break;
                                                    case 5:
                                                        now.setWindScale(str);
                                                        break;
                                                    case 6:
                                                        now.setHumidity(str);
                                                        break;
                                                    case 7:
                                                        now.setPrecip(str);
                                                        break;
                                                    case 8:
                                                        now.setPressure(str);
                                                        break;
                                                    case 9:
                                                        now.setFeelsLike(str);
                                                        break;
                                                    case 10:
                                                        now.setWind360(str);
                                                        break;
                                                    case 11:
                                                        now.setWindSpeed(str);
                                                        break;
                                                    case 12:
                                                        now.setCloud(str);
                                                        break;
                                                    case 13:
                                                        now.setDew(str);
                                                        break;

                                                }
                                            }
                                        }
                                        // Source names follow the two-letter tag and are separated
                                        // by vertical bars. Every RS line is appended to the same
                                        // list, in the order the lines appear.
                                        if (line.startsWith("RS")) {
                                            line = line.substring(2);
                                            refSources.addAll(Arrays.asList(line.split("\\|")));
                                        }
                                        // The RL test sees line after any RS stripping above, so
                                        // it also runs on the remainder of an RS line.
                                        // String.split drops trailing empty entries, so a line
                                        // ending in a bar adds no blank licence.
                                        if (line.startsWith("RL")) {
                                            refLicenses.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                        }
                                    }
                                    // The bean, its basic info and refer are filled in even when
                                    // the code signals an error; only the listener call below
                                    // depends on the code.
                                    bean.setNow(now);
                                    bean.setBasic(basic);
                                    Refer refer = new Refer();
                                    refer.setSourcesList(refSources);
                                    refer.setLicenseList(refLicenses);
                                    bean.setRefer(refer);

                                    if (listener != null) {
                                        // NO_DATA counts as success, so the listener may receive a
                                        // bean whose now fields are all null. Every other code
                                        // goes to onError, with the code appended to the message.
                                        if (bean.getCode() == Code.OK || bean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(bean);
                                        } else
                                            listener.onError(new RuntimeException("Grid Weather data is empty, " + bean.getCode()));
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Requests a daily grid forecast. It follows the same flow and reply layout as
     * getGridWeatherNow, except that day records arrive on F lines instead of an N line.
     */
    public void getGridWeatherDaily(String location,
                                    Lang lang, Unit unit, int days,
                                    QWeather.OnResultGridWeatherDailyListener listener) {
        authorize(new LicenceManager.Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) params.put("lang", lang.getCode());
                if (unit != null) params.put("unit", unit.getCode());
                // The query carries the same keys as the current-conditions request; the number of
                // days is expressed only through the path, never as a parameter.
                params.put("gzip", "y");
                // 请求签名
                signParams(params);

                // 默认请求 3 天预报
                String url = getApiBaseUrl() + "grid-weather/3d";
                // days chooses the endpoint. Only 7 selects grid-weather/7d; every other value,
                // such as 3, 10 or 0, keeps the 3-day path.
                switch (days) {
                    case 7:
                        url = getApiBaseUrl() + "grid-weather/7d";
                        break;
                }

                // Sends the signed map to whichever path the switch left in url.
                HttpClient.getInstance().get(url,
                        params, new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> results) {
                                // As in getGridWeatherNow, a null or empty result list reaches no
                                // listener.
                                if (results != null && results.size() > 0) {
                                    String result = results.get(0);
                                    String[] array = result.split("\n");
                                    GridWeatherDailyBean bean = new GridWeatherDailyBean();
                                    // The capacity of 7 is only a sizing hint; the list grows to
                                    // however many records the reply holds.
                                    List<DailyBean> daily = new ArrayList<>(7);
                                    Basic basic = new Basic();
                                    List<String> refSources = new ArrayList<>();
                                    List<String> refLicenses = new ArrayList<>();
                                    String line;
                                    String prefix;
                                    int prefixLength = 3;
                                    for (int i = 0; i < array.length; i++) {
                                        line = array[i];
                                        if (i == 0) bean.setCode(Code.toEnum(line));
                                        // Reads the same two basic fields as getGridWeatherNow,
                                        // using the same prefix rules and zero-length padding.
                                        if (line.startsWith("B")) {
                                            line = line.substring(1);
                                            for (int j = 0; j < 2; j++) {
                                                if (TextUtils.isEmpty(line)) line = "000";
                                                prefix = line.substring(0, prefixLength);
                                                int length = Integer.valueOf(prefix, 16);
                                                String str = "";
                                                if (length > 0) str = line.substring(prefixLength, length + prefixLength);
                                                if (TextUtils.isEmpty(str)) str = null;
                                                line = line.substring(length + prefixLength);
                                                switch (j) {
                                                    case 0:
                                                        basic.setUpdateTime(str);
                                                        break;
                                                    case 1:
                                                        basic.setFxLink(str);
                                                        break;
                                                }
                                            }
                                        }
                                        // An F line holds all the days on one line: records are
                                        // separated by vertical bars, and each record is a run of
                                        // length-prefixed fields.
                                        if (line.startsWith("F")) {
                                            line = line.substring(1);
                                            // Records are split on bars before any length is read,
                                            // so a bar inside a field value would cut its record
                                            // in two. A bare "F" splits into one empty string and
                                            // still yields one DailyBean with every field null.
                                            String[] records = line.split("\\|");
                                            for (int j = 0; j < records.length; j++) {
                                                DailyBean dailyBean = new DailyBean();
                                                String record = records[j];
                                                // Each day has nineteen fields, in switch order from
                                                // forecast date through cloud. A record that is cut
                                                // short is padded with "000", so its remaining
                                                // fields become null, and any text left after the
                                                // nineteenth field is ignored.
                                                for (int k = 0; k < 19; k++) {
                                                    if (TextUtils.isEmpty(record)) record = "000";
                                                    prefix = record.substring(0, prefixLength);
                                                    // Example: if the remaining record starts
                                                    // "0022500A", prefix 002 gives length 2, so the
                                                    // current field is "25", and the next pass begins at
                                                    // "00A", a 10-character field.
                                                    int length = Integer.valueOf(prefix, 16);
                                                    String str = "";
                                                    if (length > 0) str = record.substring(prefixLength, length + prefixLength);
                                                    if (TextUtils.isEmpty(str)) str = null;
                                                    record = record.substring(length + prefixLength);
                                                    switch (k) {
                                                        case 0:
                                                            dailyBean.setFxDate(str);
                                                            break;
                                                        case 1:
                                                            dailyBean.setTempMax(str);
                                                            break;
                                                        case 2:
                                                            dailyBean.setTempMin(str);
                                                            break;
                                                        case 3:
                                                            dailyBean.setIconDay(str);
                                                            break;
                                                        case 4:
                                                            dailyBean.setIconNight(str);
                                                            break;
                                                        case 5:
                                                            dailyBean.setTextDay(str);
                                                            break;
                                                        case 6:
                                                            dailyBean.setTextNight(str);
                                                            break;
                                                        case 7:
                                                            dailyBean.setWindDirDay(str);
                                                            break;
                                                        case 8:
                                                            dailyBean.setWindDirNight(str);
                                                            break;
                                                        case 9:
                                                            dailyBean.setWindScaleDay(str);
                                                            break;
                                                        case 10:
                                                            dailyBean.setWindScaleNight(str);
                                                            break;
                                                        case 11:
                                                            dailyBean.setWind360Day(str);
                                                            break;
                                                        case 12:
                                                            dailyBean.setWind360Night(str);
                                                            break;
                                                        case 13:
                                                            dailyBean.setWindSpeedDay(str);
                                                            break;
                                                        case 14:
                                                            dailyBean.setWindSpeedNight(str);
                                                            break;
                                                        case 15:
                                                            dailyBean.setHumidity(str);
                                                            break;
                                                        case 16:
                                                            dailyBean.setPrecip(str);
                                                            break;
                                                        case 17:
                                                            dailyBean.setPressure(str);
                                                            break;
                                                        case 18:
                                                            dailyBean.setCloud(str);
                                                            break;
                                                    }
                                                }
                                                // Each record adds exactly one DailyBean, so the
                                                // list length equals the number of bar-separated
                                                // records in the reply, whatever value was passed as
                                                // days.
                                                daily.add(dailyBean);
                                            }
                                        }
                                        // Sources and licences are read exactly as in the
                                        // current-conditions reply.
                                        if (line.startsWith("RS")) {
                                            line = line.substring(2);
                                            refSources.addAll(Arrays.asList(line.split("\\|")));
                                        }
                                        if (line.startsWith("RL")) {
                                            refLicenses.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                        }
                                    }
                                    bean.setDaily(daily);
                                    bean.setBasic(basic);
                                    Refer refer = new Refer();
                                    refer.setSourcesList(refSources);
                                    refer.setLicenseList(refLicenses);
                                    bean.setRefer(refer);

                                    if (listener != null) {
                                        // Applies the same OK or NO_DATA rule as the other
                                        // methods; with NO_DATA, and no F line, the daily list is
                                        // empty.
                                        if (bean.getCode() == Code.OK || bean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(bean);
                                        } else
                                            listener.onError(new RuntimeException("Grid Weather daily data is empty, " + bean.getCode()));
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Requests an hourly grid forecast. It mirrors getGridWeatherDaily, with hour records arriving
     * on H lines of thirteen fields each.
     */
    public void getGridWeatherHourly(String location,
                                     Lang lang, Unit unit, int hours,
                                     QWeather.OnResultGridWeatherHourlyListener listener) {
        authorize(new LicenceManager.Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) params.put("lang", lang.getCode());
                if (unit != null) params.put("unit", unit.getCode());
                params.put("gzip", "y");
                // 请求签名
                signParams(params);

                // 默认请求 24 小时预报
                String url = getApiBaseUrl() + "grid-weather/24h";
                // Only 72 selects the grid-weather/72h path; any other hours value, such as 24, 48
                // or 0, keeps the 24-hour path.
                switch (hours) {
                    case 72:
                        url = getApiBaseUrl() + "grid-weather/72h";
                        break;
                }

                HttpClient.getInstance().get(url,
                        params, new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> results) {
                                // A null or empty result list is ignored here too, with no
                                // listener call.
                                if (results != null && results.size() > 0) {
                                    String result = results.get(0);
                                    String[] array = result.split("\n");
                                    GridWeatherHourlyBean bean = new GridWeatherHourlyBean();
                                    // 24 is a capacity hint only; a 72-hour reply simply grows the
                                    // list.
                                    List<HourlyBean> hourly = new ArrayList<>(24);
                                    Basic basic = new Basic();
                                    List<String> refSources = new ArrayList<>();
                                    List<String> refLicenses = new ArrayList<>();
                                    String line;
                                    String prefix;
                                    int prefixLength = 3;
                                    for (int i = 0; i < array.length; i++) {
                                        line = array[i];
                                        if (i == 0) bean.setCode(Code.toEnum(line));
                                        if (line.startsWith("B")) {
                                            line = line.substring(1);
                                            for (int j = 0; j < 2; j++) {
                                                if (TextUtils.isEmpty(line)) line = "000";
                                                prefix = line.substring(0, prefixLength);
                                                int length = Integer.valueOf(prefix, 16);
                                                String str = "";
                                                if (length > 0) str = line.substring(prefixLength, length + prefixLength);
                                                if (TextUtils.isEmpty(str)) str = null;
                                                line = line.substring(length + prefixLength);
                                                switch (j) {
                                                    case 0:
                                                        basic.setUpdateTime(str);
                                                        break;
                                                    case 1:
                                                        basic.setFxLink(str);
                                                        break;
                                                }
                                            }
                                        }
                                        // Hour records share the F line's layout: bar-separated
                                        // records made of length-prefixed fields.
                                        if (line.startsWith("H")) {
                                            line = line.substring(1);
                                            // As with days, a bar inside a field value would split
                                            // a record, and a bare "H" still produces one all-null
                                            // HourlyBean.
                                            String[] records = line.split("\\|");
                                            for (int j = 0; j < records.length; j++) {
                                                HourlyBean hourlyBean = new HourlyBean();
                                                String record = records[j];
                                                // Each hour has thirteen fields, from forecast time
                                                // through dew point. Humidity comes after wind speed
                                                // here, whereas the now reply places it right after
                                                // wind scale, so each switch must follow its own
                                                // reply's order.
                                                for (int k = 0; k < 13; k++) {
                                                    if (TextUtils.isEmpty(record)) record = "000";
                                                    prefix = record.substring(0, prefixLength);
                                                    int length = Integer.valueOf(prefix, 16);
                                                    String str = "";
                                                    if (length > 0) str = record.substring(prefixLength, length + prefixLength);
                                                    // Empty text becomes null, matching the other
                                                    // replies, so callers test hourly fields for null
                                                    // rather than for empty strings.
                                                    if (TextUtils.isEmpty(str)) str = null;
                                                    record = record.substring(length + prefixLength);
                                                    switch (k) {
                                                        case 0:
                                                            hourlyBean.setFxTime(str);
                                                            break;
                                                        case 1:
                                                            hourlyBean.setTemp(str);
                                                            break;
                                                        case 2:
                                                            hourlyBean.setIcon(str);
                                                            break;
                                                        case 3:
                                                            hourlyBean.setText(str);
                                                            break;
                                                        case 4:
                                                            hourlyBean.setWindDir(str);
                                                            break;
                                                        case 5:
                                                            hourlyBean.setWindScale(str);
                                                            break;
                                                        case 6:
                                                            hourlyBean.setPrecip(str);
                                                            break;
                                                        case 7:
                                                            hourlyBean.setWind360(str);
                                                            break;
                                                        case 8:
                                                            hourlyBean.setWindSpeed(str);
                                                            break;
                                                        case 9:
                                                            hourlyBean.setHumidity(str);
                                                            break;
                                                        case 10:
                                                            hourlyBean.setPressure(str);
                                                            break;
                                                        case 11:
                                                            hourlyBean.setCloud(str);
                                                            break;
                                                        case 12:
                                                            hourlyBean.setDew(str);
                                                            break;
                                                    }
                                                }
                                                // Adds one HourlyBean per record, keeping the order
                                                // of the reply.
                                                hourly.add(hourlyBean);
                                            }
                                        }
                                        if (line.startsWith("RS")) {
                                            line = line.substring(2);
                                            refSources.addAll(Arrays.asList(line.split("\\|")));
                                        }
                                        if (line.startsWith("RL")) {
                                            refLicenses.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                        }
                                    }
                                    // The hourly list, basic info and refer are attached before
                                    // the code is checked; an error code means this bean is never
                                    // passed to the listener at all.
                                    bean.setHourly(hourly);
                                    bean.setBasic(basic);
                                    Refer refer = new Refer();
                                    refer.setSourcesList(refSources);
                                    refer.setLicenseList(refLicenses);
                                    bean.setRefer(refer);

                                    if (listener != null) {
                                        // Applies the same success rule as the daily and current
                                        // requests; only the error message differs.
                                        if (bean.getCode() == Code.OK || bean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(bean);
                                        } else
                                            listener.onError(new RuntimeException("Grid Weather hourly data is empty, " + bean.getCode()));
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Requests minute-level precipitation for a coordinate pair. Unlike the grid methods, it takes
     * no unit and sends no unit parameter, and its reply can also carry an S summary line.
     */
    public void getMinutely(double lat, double lon,
                            Lang lang,
                            QWeather.OnResultMinutelyListener listener) {
        authorize(new LicenceManager.Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                // Sends lat and lon joined by a comma, each formatted by Java's default
                // double-to-string conversion. For example, 39.9 and 116.4 give "39.9,116.4".
                params.put("location", lat + "," + lon);
                if (lang != null) params.put("lang", lang.getCode());
                // Only lang, location and gzip are set, and signParams receives the map right
                // after this line.
                params.put("gzip", "y");
                // 请求签名
                signParams(params);

                // Always calls minutely/5m; this method has no choice of path.
                HttpClient.getInstance().get(getApiBaseUrl() + "minutely/5m",
                        params,
                        new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> result) {
                                // A null or empty result list is dropped without calling the
                                // listener, as in the grid methods.
                                if (result != null && result.size() > 0) {
                                    String body = result.get(0);
                                    // Besides B, RS and RL, this reply carries P lines of
                                    // precipitation records and an S line holding the summary.
                                    String[] array = body.split("\n");
                                    GridMinutelyBean bean = new GridMinutelyBean();
                                    Basic basic = new Basic();
                                    Refer refer = new Refer();
                                    List<String> licenseList = new ArrayList<>();
                                    List<String> sourcesList = new ArrayList<>();
                                    List<Minutely> minutelyList = new ArrayList<>();

                                    int prefixLength = 3;
                                    for (int i = 0; i < array.length; i++) {
                                        String str = array[i];
                                        // str starts as line i and is shortened in place by the B,
                                        // P, RS and RL branches; array[i] is left unchanged.
                                        if (i == 0) bean.setCode(Code.toEnum(str));
                                        if (str.startsWith("B")) {
                                            str = str.substring(1);
                                            for (int j = 0; j < 2; j++) {
                                                if (TextUtils.isEmpty(str)) str = "000";
                                                String prefix = str.substring(0, prefixLength);
                                                int length = Integer.valueOf(prefix, 16);
                                                String text = "";
                                                // Reads the same two basic fields as the grid
                                                // replies; a zero length gives null.
                                                if (length > 0) text = str.substring(prefixLength, length + prefixLength);
                                                if (TextUtils.isEmpty(text)) text = null;
                                                str = str.substring(length + prefixLength);

                                                switch (j) {
                                                    case 0:
                                                        basic.setUpdateTime(text);
                                                        break;
                                                    case 1:
                                                        basic.setFxLink(text);
                                                        break;
                                                }
                                            }
                                        }
                                        // A P line lists every time step on one line, separated by
                                        // bars, and each record is three length-prefixed fields.
                                        if (str.startsWith("P")) {
                                            str = str.substring(1);
                                            String[] records = str.split("\\|");
                                            for (int j = 0; j < records.length; j++) {
                                                Minutely minutely = new Minutely();
                                                String record = records[j];
                                                // Three fields per record: forecast time,
                                                // precipitation and type. Example: "003abc001x000"
                                                // gives time "abc", precip "x", and a null type
                                                // because its length is zero.
                                                for (int k = 0; k < 3; k++) {
                                                    if (TextUtils.isEmpty(record)) record = "000";
                                                    String prefix = record.substring(0, prefixLength);
                                                    int length = Integer.valueOf(prefix, 16);
                                                    String text = "";
                                                    if (length > 0) text = record.substring(prefixLength, length + prefixLength);
                                                    if (TextUtils.isEmpty(text)) text = null;
                                                    record = record.substring(length + prefixLength);

                                                    switch (k) {
                                                        case 0:
                                                            minutely.setFxTime(text);
                                                            break;
                                                        case 1:
                                                            minutely.setPrecip(text);
                                                            break;
                                                        case 2:
                                                            minutely.setType(text);
                                                            break;
                                                    }
                                                }
                                                // Every record adds one Minutely entry, including
                                                // the empty one that a bare "P" produces.
                                                minutelyList.add(minutely);
                                            }
                                        }
                                        if (str.startsWith("RS")) {
                                            str = str.substring(2);
                                            sourcesList.addAll(Arrays.asList(str.split("\\|")));
                                        }
                                        // This branch reassigns str before splitting, so
                                        // afterwards str no longer starts with the tag; the
                                        // summary check below reads array[i] instead.
                                        if (str.startsWith("RL")) {
                                            str = str.substring(2);
                                            licenseList.addAll(Arrays.asList(str.split("\\|")));
                                        }
                                        // The summary is taken as the rest of the line after its
                                        // first four characters, the tag plus three more. It is
                                        // not read through the length prefix, so it may run to any
                                        // length. It is read from the whole line, since the RS and
                                        // RL branches above leave their stripped text in str.
                                        if (array[i].startsWith("S")) {
                                            bean.setSummary(array[i].substring(4));
                                        }
                                    }
                                    // The list, basic info and refer are attached whatever the
                                    // code is. setSummary is only called when an S line was seen.
                                    bean.setMinutelyList(minutelyList);
                                    bean.setBasic(basic);
                                    refer.setSourcesList(sourcesList);
                                    refer.setLicenseList(licenseList);
                                    bean.setRefer(refer);

                                    if (listener != null) {
                                        // Applies the same OK or NO_DATA rule as the grid methods;
                                        // the error message names minute data and includes the
                                        // code.
                                        if (bean.getCode() == Code.OK || bean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(bean);
                                        } else
                                            listener.onError(new RuntimeException("Minute data is empty, " + bean.getCode()));
                                    }
                                }
                            }
                        });
            }
        });
    }
}
