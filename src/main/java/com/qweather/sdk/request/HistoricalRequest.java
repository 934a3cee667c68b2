package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoricalWeatherBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * authorize, signParams and getDatasetApiUrl are not declared here and come from LicenceManager.
 * Each public method starts one independent request per call and shares nothing with other calls.
 */
public class HistoricalRequest extends LicenceManager {

    /**
     * The Context goes straight to LicenceManager; this class declares no fields of its own.
     */
    public HistoricalRequest(Context context) {
        super(context);
    }

    /**
     * Historical Weather
     *
     * @param location 所查询的地区
     * @param date     查询的日期
     * @param lang     多语言
     * @param unit     单位选择
     * @param listener 结果回调
     */
    public void getHistoricalWeather(final String location,
                                     final String date,
                                     final Lang lang,
                                     final Unit unit,
                                     final QWeather.OnResultWeatherHistoricalBeanListener listener) {
        // Everything below runs inside onFinished, so no request is built or sent until the
        // Callback given to authorize is invoked. If it is never invoked, the listener hears
        // nothing.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // location and date are put even when null, which HashMap accepts, so whatever
                // HttpClient does with null values decides what is sent for them.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                // lang and unit are optional: a null argument leaves the key out of the map
                // entirely rather than sending an empty value.
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                if (unit != null) {
                    params.put("unit", unit.getCode());
                }
                // The gzip flag is always sent for this request.
                params.put("gzip", "y");

                // The qualified this reaches the enclosing HistoricalRequest from inside the
                // anonymous Callback. signParams runs after every key is in the map, so it sees
                // the complete parameter set.
                HistoricalRequest.this.signParams(params);
                // The endpoint path is appended to the dataset base URL. The anonymous
                // ResultCallback receives the reply as a list of strings.
                HttpClient.getInstance().get(getDatasetApiUrl() + "historical/weather", params, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        // A null or empty result list returns without touching the listener, so
                        // the caller gets neither onSuccess nor onError in that case.
                        if (strings == null || strings.size() <= 0) {
                            return;
                        }
                        // Only the first string of the list is parsed; any further elements are
                        // ignored. Each newline-separated line is handled on its own.
                        String message = strings.get(0);
                        String[] lines = message.split("\n");

                        // All beans and lists are created up front, so a section missing from the
                        // reply leaves its bean present but with unset fields, and its lists
                        // empty.
                        HistoricalWeatherBean historicalWeatherBean = new HistoricalWeatherBean();
                        Basic basic = new Basic();
                        Refer refer = new Refer();

                        List<String> licenses = new ArrayList<>();
                        List<String> sources = new ArrayList<>();

                        // There is a single DailyBean. If the reply holds more than one D line,
                        // later lines overwrite the values set by earlier ones.
                        HistoricalWeatherBean.DailyBean dailyBean = new HistoricalWeatherBean.DailyBean();
                        List<HistoricalWeatherBean.HourlyBean> hourlyBeans = new ArrayList<>();

                        // 三位序号所占的长度
                        int startIndex = 3;
                        // 解析数据
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            String fields;
                            String value;
                            int fieldCount = 0;
                            if (i == 0) {
                                historicalWeatherBean.setCode(Code.toEnum(line));
                            }
                            // The B line carries one length-prefixed field, fxLink. For example,
                            // "B004abcd" sets fxLink to "abcd".
                            if (line.startsWith("B")) {
                                // B头，基础参数
                                fields = line.substring(1);
                                fieldCount = 1;
                                for (int j = 0; j < fieldCount; j++) {
                                    // Once the text is used up, it is replaced by "000", which
                                    // reads as length zero. Fields missing from the end of a
                                    // record therefore become null instead of throwing.
                                    if (TextUtils.isEmpty(fields)) {
                                        fields = "000";
                                    }
                                    // 解析下一个内容的长度值
                                    String len = fields.substring(0, startIndex);
                                    // 值总长度
                                    int lengthValue = Integer.valueOf(len, 16);
                                    // The three characters are parsed as hex. "004" gives 4, "00C"
                                    // gives 12 and "010" gives 16. A non-hex prefix throws
                                    // NumberFormatException out of onSuccess.
                                    value = "";
                                    // 实际的值
                                    if (lengthValue > 0) {
                                        // If the length exceeds the characters left, substring
                                        // throws StringIndexOutOfBoundsException. Text shorter
                                        // than three characters but not empty throws the same way
                                        // at the prefix.
                                        value = fields.substring(startIndex, startIndex + lengthValue);
                                    }
                                    // Both a zero length and an empty slice end up as null, so the
                                    // beans never receive an empty string from this decoder.
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    // 下一个参数开始且 已经截取完了
                                    fields = fields.substring(startIndex + lengthValue);
                                    // The loop index j picks which setter receives the value, so
                                    // field order in the line is fixed.
                                    switch (j) {
                                        case 0:
                                            basic.setFxLink(value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // RS lines list data sources separated by pipes; every RS line appends
                            // to the same list.
                            if (line.startsWith("RS")) {
                                // RS参照数据来源
                                fields = line.substring(2);
                                // split drops trailing empty strings but keeps a lone one, so "RS"
                                // with nothing after it adds a single "" entry.
                                String[] sourceList = fields.split("\\|");
                                sources.addAll(Arrays.asList(sourceList));
                            }
                            // RL lines are handled the same way and collect license texts.
                            if (line.startsWith("RL")) {
                                // RL参照数据授权
                                fields = line.substring(2);
                                String[] licenseList = fields.split("\\|");
                                licenses.addAll(Arrays.asList(licenseList));
                            }
                            // The D line holds exactly eleven length-prefixed values in this
                            // order: date, sunrise, sunset, moonRise, moonSet, moonPhase, tempMax,
                            // tempMin, humidity, precip and pressure.
                            if (line.startsWith("D")) {
                                // D头，每日数据
                                fields = line.substring(1);
                                fieldCount = 11;
                                for (int j = 0; j < fieldCount; j++) {
                                    // Example: "D004abcd003xyz" sets date to "abcd" and sunrise to
                                    // "xyz". The text is then empty, so the other nine fields are
                                    // set to null.
                                    if (TextUtils.isEmpty(fields)) {
                                        fields = "000";
                                    }
                                    // 解析下一个内容的长度
                                    String len = fields.substring(0, startIndex);
                                    // 值总长度
                                    int lengthValue = Integer.valueOf(len, 16);
                                    // The value is reset on every pass, so a zero length never
                                    // carries over the previous field's value.
                                    value = "";
                                    // 实际的值
                                    if (lengthValue > 0) {
                                        value = fields.substring(startIndex, startIndex + lengthValue);
                                    }
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    // 下一个参数开始且已经截取完了
                                    fields = fields.substring(startIndex + lengthValue);

                                    // Values beyond index 10 are impossible here because
                                    // fieldCount is 11, so the default branch is never reached.
                                    switch (j) {
                                        case 0:
                                            dailyBean.setDate(value);
                                            break;
                                        case 1:
                                            dailyBean.setSunrise(value);
                                            break;
                                        case 2:
                                            dailyBean.setSunset(value);
                                            break;
                                        case 3:
                                            dailyBean.setMoonRise(value);
                                            break;
                                        case 4:
                                            dailyBean.setMoonSet(value);
                                            break;
                                        case 5:
                                            dailyBean.setMoonPhase(value);
                                            break;
                                        case 6:
                                            dailyBean.setTempMax(value);
                                            break;
                                        case 7:
                                            dailyBean.setTempMin(value);
                                            break;
                                        case 8:
                                            dailyBean.setHumidity(value);
                                            break;
                                        case 9:
                                            dailyBean.setPrecip(value);
                                            break;
                                        case 10:
                                            dailyBean.setPressure(value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // The H line holds one or more hourly records separated by pipes; each
                            // record is decoded independently with the same length-prefix scheme.
                            if (line.startsWith("H")) {
                                // 根据|符合分割时间
                                HistoricalWeatherBean.HourlyBean hourlyBean;
                                fields = line.substring(1);
                                // An H line with nothing after the prefix splits into one empty
                                // segment, which produces one HourlyBean with all eleven fields
                                // null.
                                String[] time = fields.split("\\|");
                                for (int j = 0; j < time.length; j++) {
                                    // A fresh HourlyBean is made for every segment, so no values
                                    // leak between hours.
                                    hourlyBean = new HistoricalWeatherBean.HourlyBean();
                                    fields = time[j];
                                    // Each hourly record has eleven values: time, temp, icon,
                                    // text, precip, wind360, windDir, windScale, windSpeed,
                                    // humidity and pressure.
                                    fieldCount = 11;
                                    for (int h = 0; h < fieldCount; h++) {
                                        // This is the same exhaustion rule as above: a short
                                        // record gets null for its trailing fields.
                                        if (TextUtils.isEmpty(fields)) {
                                            fields = "000";
                                        }
                                        // 解析下一个内容的长度
                                        String len = fields.substring(0, startIndex);
                                        // 值总长度
                                        int lengthValue = Integer.valueOf(len, 16);
                                        value = "";
                                        // 实际的值
                                        if (lengthValue > 0) {
                                            value = fields.substring(startIndex, startIndex + lengthValue);
                                        }
                                        if (TextUtils.isEmpty(value)) {
                                            value = null;
                                        }
                                        // 下一个参数开始且 已经截取完了
                                        fields = fields.substring(startIndex + lengthValue);
                                        switch (h) {
                                            case 0:
                                                hourlyBean.setTime(value);
                                                break;
                                            case 1:
                                                hourlyBean.setTemp(value);
                                                break;
                                            case 2:
                                                hourlyBean.setIcon(value);
                                                break;
                                            case 3:
                                                hourlyBean.setText(value);
                                                break;
                                            case 4:
                                                hourlyBean.setPrecip(value);
                                                break;
                                            case 5:
                                                hourlyBean.setWind360(value);
                                                break;
                                            case 6:
                                                hourlyBean.setWindDir(value);
                                                break;
                                            case 7:
                                                hourlyBean.setWindScale(value);
                                                break;
                                            case 8:
                                                hourlyBean.setWindSpeed(value);
                                                break;
                                            case 9:
                                                hourlyBean.setHumidity(value);
                                                break;
                                            case 10:
                                                hourlyBean.setPressure(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // The bean is added only after all eleven fields have been
                                    // processed. Hours keep their order in the line, and multiple
                                    // H lines append in line order.
                                    hourlyBeans.add(hourlyBean);
                                }
                            }
                        }

                        // The source and license lists are attached only after the loop, so every
                        // RS and RL line is included wherever it appears.
                        refer.setSourcesList(sources);
                        refer.setLicenseList(licenses);

                        historicalWeatherBean.setBasic(basic);
                        historicalWeatherBean.setRefer(refer);
                        historicalWeatherBean.setDailyBean(dailyBean);
                        historicalWeatherBean.setHourlyBeans(hourlyBeans);

                        // With a null listener the parsed result is discarded. NO_DATA is
                        // delivered through onSuccess like OK, usually with empty or null
                        // contents.
                        if (listener != null) {
                            if (historicalWeatherBean.getCode() == Code.OK || historicalWeatherBean.getCode() == Code.NO_DATA) {
                                listener.onSuccess(historicalWeatherBean);
                            } else {
                                // Any other status, including whatever Code.toEnum returns for an
                                // unexpected first line, is reported as a RuntimeException whose
                                // message names the code.
                                listener.onError(new RuntimeException(" History Weather data is empty, " + historicalWeatherBean.getCode()));
                            }
                        }
                    }

                    // Transport-level failures from HttpClient are forwarded unchanged to the
                    // listener.
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取历史空气质量数据.
     *
     * @param location 所查询的地区
     * @param date     查询的日期
     * @param lang     多语言
     * @param unit     单位选择
     * @param listener 返回的数据
     */
    public void getHistoricalAir(final String location,
                                 final String date,
                                 final Lang lang,
                                 final Unit unit,
                                 final QWeather.OnResultAirHistoricalBeanListener listener) {
        // This method follows the same authorize, sign and GET sequence as getHistoricalWeather,
        // but calls the historical/air endpoint and fills a HistoricalAirBean.
        authorize(new Callback() {
            @Override
            public void onFinished() {

                // The parameter set matches the weather request: location and date always, lang
                // and unit only when non-null, plus gzip.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                if (unit != null) {
                    params.put("unit", unit.getCode());
                }
                params.put("gzip", "y");
                // Signing again comes after the map is complete and before the GET is issued.
                HistoricalRequest.this.signParams(params);
                HttpClient.getInstance().get(getDatasetApiUrl() + "historical/air", params, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        // An empty or null reply is dropped silently here too, with no listener
                        // call.
                        if (strings == null || strings.size() <= 0) {
                            return;
                        }
                        String message = strings.get(0);
                        String[] lines = message.split("\n");

                        // The air reply has no daily section; besides Basic and Refer, only the
                        // hourly list is filled.
                        HistoricalAirBean historicalAirBean = new HistoricalAirBean();
                        Basic basic = new Basic();
                        Refer refer = new Refer();

                        List<String> licenses = new ArrayList<>();
                        List<String> sources = new ArrayList<>();

                        List<HistoricalAirBean.AirHourlyBean> airHourlyBeans = new ArrayList<>();

                        // 三位序号所占的长度
                        int startIndex = 3;
                        // 解析数据
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            String fields;
                            String value;
                            int fieldCount = 0;
                            if (i == 0) {
                                historicalAirBean.setCode(Code.toEnum(line));
                            }

                            // The B line again holds just one length-prefixed value, fxLink.
                            if (line.startsWith("B")) {
                                // B头，基础参数
                                fields = line.substring(1);

                                fieldCount = 1;
                                for (int j = 0; j < fieldCount; j++) {
                                    // The "000" substitution makes a B line with no text yield a
                                    // null fxLink.
                                    if (TextUtils.isEmpty(fields)) {
                                        fields = "000";
                                    }
                                    // 解析下一个内容的长度
                                    String len = fields.substring(0, startIndex);
                                    // 值总长度
                                    int lengthValue = Integer.valueOf(len, 16);
                                    // The hex length rule is the same: "00A" means the next ten
                                    // characters are the value.
                                    value = "";
                                    // 实际的值
                                    if (lengthValue > 0) {
                                        value = fields.substring(startIndex, startIndex + lengthValue);
                                    }
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    // 下一个参数开始且已经截取完了
                                    fields = fields.substring(startIndex + lengthValue);
                                    switch (j) {
                                        case 0:
                                            basic.setFxLink(value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // RS segments are appended to the shared sources list, including a
                            // lone "" for an empty line.
                            if (line.startsWith("RS")) {
                                // RS参照数据来源
                                fields = line.substring(2);
                                String[] sourceList = fields.split("\\|");

                                sources.addAll(Arrays.asList(sourceList));
                            }
                            // RL segments go into the licenses list the same way.
                            if (line.startsWith("RL")) {
                                // RL参照数据授权
                                fields = line.substring(2);

                                String[] licenseList = fields.split("\\|");
                                licenses.addAll(Arrays.asList(licenseList));
                            }
                            // AH lines carry pipe-separated hourly air records; the two-character
                            // prefix is cut before splitting.
                            if (line.startsWith("AH")) {
                                // AH头，逐小时数据
                                HistoricalAirBean.AirHourlyBean airHourlyBean;
                                fields = line.substring(2);

                                // Each pipe segment becomes exactly one AirHourlyBean, even an
                                // empty segment, which yields all-null fields.
                                String[] time = fields.split("\\|");
                                for (int j = 0; j < time.length; j++) {
                                    airHourlyBean = new HistoricalAirBean.AirHourlyBean();
                                    fields = time[j];

                                    // Each air record has eleven values: pubTime, aqi, level,
                                    // category, primary, pm10, pm2p5, no2, so2, co and o3.
                                    fieldCount = 11;
                                    for (int h = 0; h < fieldCount; h++) {
                                        // Running out of text mid-record nulls the remaining
                                        // pollutant fields instead of failing.
                                        if (TextUtils.isEmpty(fields)) {
                                            fields = "000";
                                        }
                                        // 解析下一个内容的长度
                                        String len = fields.substring(0, startIndex);
                                        // 值总长度
                                        int lengthValue = Integer.valueOf(len, 16);
                                        // For example, "003abc" as a record sets pubTime to "abc"
                                        // and all ten other fields to null.
                                        value = "";
                                        // 实际的值
                                        if (lengthValue > 0) {
                                            value = fields.substring(startIndex, startIndex + lengthValue);
                                        }
                                        if (TextUtils.isEmpty(value)) {
                                            value = null;
                                        }
                                        // 下一个参数开始且已经截取完了
                                        fields = fields.substring(startIndex + lengthValue);
                                        // As in the weather parser, h maps position to setter, so
                                        // the server's field order must match this switch.
                                        switch (h) {
                                            case 0:
                                                airHourlyBean.setPubTime(value);
                                                break;
                                            case 1:
                                                airHourlyBean.setAqi(value);
                                                break;
                                            case 2:
                                                airHourlyBean.setLevel(value);
                                                break;
                                            case 3:
                                                airHourlyBean.setCategory(value);
                                                break;
                                            case 4:
                                                airHourlyBean.setPrimary(value);
                                                break;
                                            case 5:
                                                airHourlyBean.setPm10(value);
                                                break;
                                            case 6:
                                                airHourlyBean.setPm2p5(value);
                                                break;
                                            case 7:
                                                airHourlyBean.setNo2(value);
                                                break;
                                            case 8:
                                                airHourlyBean.setSo2(value);
                                                break;
                                            case 9:
                                                airHourlyBean.setCo(value);
                                                break;
                                            case 10:
                                                airHourlyBean.setO3(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // The record is stored after its inner loop, so partially
                                    // filled records are kept rather than skipped.
                                    airHourlyBeans.add(airHourlyBean);
                                }
                            }
                        }
                        // Refer is built from everything the loop collected, whatever the line
                        // order.
                        refer.setSourcesList(sources);
                        refer.setLicenseList(licenses);

                        historicalAirBean.setBasic(basic);
                        historicalAirBean.setRefer(refer);
                        historicalAirBean.setAirHourlyBeans(airHourlyBeans);

                        // OK and NO_DATA both count as success; any other code becomes an onError
                        // with the code in the message.
                        if (listener != null) {
                            if (historicalAirBean.getCode() == Code.OK || historicalAirBean.getCode() == Code.NO_DATA) {
                                listener.onSuccess(historicalAirBean);
                            } else {
                                listener.onError(new RuntimeException(" History Weather data is empty, " + historicalAirBean.getCode()));
                            }
                        }
                    }

                    // Network or HTTP errors reach the listener as the original Throwable.
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }
        });
    }
}
