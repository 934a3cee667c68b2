/*
 * Requests the astronomy/sun, astronomy/moon and astronomy/solar-elevation-angle endpoints and
 * parses their line-based text replies into beans for a listener. Each method waits for the
 * inherited authorize callback, fills and signs a parameter map, and sends a GET through the
 * shared HttpClient. The first reply line is the status code. Later lines are routed by tag
 * prefix: RS and RL fill a Refer, and B, SM, MP or SEA records are read as runs of fields, each
 * starting with three hex digits of length. The sun and moon parsers both read a four-field SM
 * record but keep different positions of it, and only OK and NO_DATA codes reach onSuccess.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each method builds its request only inside authorize's onFinished callback. In the sun and moon
 * parsers the B check is its own if, outside the else-if chain for the other tags.
 */
public class AstronomyRequest extends LicenceManager {

    /**
     * Passes the Context to LicenceManager; the class declares no fields.
     */
    public AstronomyRequest(Context context) {
        super(context);
    }

    /**
     * Sends location, date and, when not null, lang to astronomy/sun; the listener gets a SunBean
     * holding basic, refer, sunrise and sunset.
     */
    public void getSun(final String location, final Lang lang, final String date, final QWeather.OnResultSunListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // date is put even when null, since HashMap accepts null values; gzip is always y.
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                params.put("date", date);
                params.put("gzip", "y");

                // signParams runs after the last entry is put, so it is handed the complete map.
                signParams(params);

                // Transport errors pass straight to the listener; success parses only the first
                // reply string.
                HttpClient.getInstance().get(getApiBaseUrl() + "astronomy/sun", params, new ResultCallback<String>() {
                    @Override
                    public void onError(Throwable tr) {
                        if (listener != null) {
                            listener.onError(tr);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list returns with no listener call.
                        if (results != null && results.size() > 0) {

                            String result = results.get(0);
                            // The first line becomes the status code. Because that step sits
                            // outside the tag tests, the first line is also tested for tags.
                            String[] strings = result.split("\n");

                            SunBean sunBean = new SunBean();

                            Basic basic = new Basic();
                            // Refer is created up front but only filled after the loop, so it
                            // receives every RS and RL entry.
                            Refer refer = new Refer();
                            List<String> licenseList = new ArrayList<>();
                            List<String> sourcesList = new ArrayList<>();

                            for (int i = 0; i < strings.length; i++) {
                                String piece = strings[i];
                                if (i == 0) {
                                    sunBean.setCode(Code.toEnum(piece));
                                }
                                // B record: one tag character, then update time and link, each as
                                // three hex length digits plus that many characters.
                                if (piece.startsWith("B")) {
                                    piece = piece.substring(1);
                                    for (int pos = 0; pos < 2; pos++) { //有2个字段
                                        // Text that runs out is padded as '000', so the remaining
                                        // fields read as null rather than throwing.
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        // A non-hex prefix makes Integer.valueOf throw
                                        // NumberFormatException, and a length beyond the text
                                        // makes substring throw.
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // After both fields, piece holds only what follows them.
                                        // That shortened text, not the whole line, is what the RS,
                                        // RL and SM checks below test, and a fully read B line is
                                        // empty and matches none of them.
                                        piece = piece.substring(3 + length);//移除已经解析的字段
                                        switch (pos) {
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;
                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                }
                                // Sources and licenses are split on '|', and their entries are
                                // added with no dedupe or trimming. From here the checks are
                                // else-if, so a sources or license text that starts with "SM"
                                // stays text.
                                if (piece.startsWith("RS")) {
                                    piece = piece.substring(2);//移除前缀
                                    // split drops trailing empty strings but keeps inner ones, so
                                    // 'a||b' adds an empty middle source.
                                    String[] sourcesArray = piece.split("\\|");
                                    sourcesList.addAll(Arrays.asList(sourcesArray));
                                } else if (piece.startsWith("RL")) {
                                    piece = piece.substring(2);//移除前缀
                                    String[] licenseArray = piece.split("\\|");
                                    licenseList.addAll(Arrays.asList(licenseArray));
                                } else if (piece.startsWith("SM")) {
                                    // SM record: two tag characters, then four fields. Example:
                                    // SM00506:1200518:30000000 stores sunrise '06:12' and sunset
                                    // '18:30', then reads two zero-length fields. Whatever
                                    // positions 2 and 3 hold is read to move the cursor but not
                                    // stored.
                                    piece = piece.substring(2);
                                    for (int pos = 0; pos < 4; pos++) { //有4个字段
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // Each pass drops three digits plus the content, so field
                                        // order decides which setter receives which value.
                                        piece = piece.substring(3 + length);//移除已经解析的字段
                                        switch (pos) {
                                            case 0:
                                                sunBean.setSunrise(content);
                                                break;
                                            case 1:
                                                sunBean.setSunset(content);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                            // Both lists are non-null, possibly empty, when attached.
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);

                            sunBean.setBasic(basic);
                            sunBean.setRefer(refer);

                            if (listener != null) {
                                // OK and NO_DATA go to onSuccess, so a NO_DATA reply can deliver a
                                // bean with null sunrise and sunset. Any other code goes to
                                // onError as a RuntimeException carrying the code.
                                if (sunBean.getCode() == Code.OK || sunBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(sunBean);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + sunBean.getCode()));
                                }
                            }
                        }
                    }

                });
            }
        });
    }

    /**
     * Sends the same parameters as getSun to astronomy/moon. The reply adds MP records, which
     * yield MoonPhaseBean entries, alongside moonrise and moonset taken from SM.
     */
    public void getMoon(final String location, final Lang lang, final String date, final QWeather.OnResultMoonListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // lang is left out when null, while date and location are put as given, null
                // included.
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                params.put("date", date);
                params.put("gzip", "y");

                // The map is complete before signParams sees it; later entries would not be in it.
                signParams(params);

                HttpClient.getInstance().get(getApiBaseUrl() + "astronomy/moon", params, new ResultCallback<String>() {
                    @Override
                    public void onError(Throwable tr) {
                        if (listener != null) {
                            listener.onError(tr);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list returns without any listener call.
                        if (results != null && results.size() > 0) {

                            String result = results.get(0);
                            // The first line is both the status code and a candidate for tag
                            // matching, as in getSun.
                            String[] strings = result.split("\n");

                            MoonBean moonBean = new MoonBean();

                            Basic basic = new Basic();
                            Refer refer = new Refer();
                            List<String> licenseList = new ArrayList<>();
                            List<String> sourcesList = new ArrayList<>();
                            // One list gathers phases from every MP line in arrival order.
                            List<MoonBean.MoonPhaseBean> moonPhaseBeanList = new ArrayList<>();

                            for (int i = 0; i < strings.length; i++) {
                                String piece = strings[i];
                                if (i == 0) {
                                    moonBean.setCode(Code.toEnum(piece));
                                }
                                if (piece.startsWith("B")) {
                                    piece = piece.substring(1);
                                    for (int pos = 0; pos < 2; pos++) { //有2个字段
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // As in getSun, piece is cut down to the text after the B
                                        // fields before the chain below tests it.
                                        piece = piece.substring(3 + length);//移除已经解析的字段
                                        switch (pos) {
                                            case 0:
                                                basic.setUpdateTime(content);
                                                break;
                                            case 1:
                                                basic.setFxLink(content);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                }
                                // RS is tested on the leftover of a B line, or on the whole line
                                // when it had no B tag.
                                if (piece.startsWith("RS")) {

                                    piece = piece.substring(2);//移除前缀
                                    String[] sourcesArray = piece.split("\\|");
                                    sourcesList.addAll(Arrays.asList(sourcesArray));

                                } else if (piece.startsWith("RL")) {

                                    piece = piece.substring(2);//移除前缀
                                    String[] licenseArray = piece.split("\\|");
                                    licenseList.addAll(Arrays.asList(licenseArray));
                                } else if (piece.startsWith("SM")) {
                                    // Only positions 2 and 3 are stored, as moonrise and moonset;
                                    // positions 0 and 1 are still parsed so the cursor reaches
                                    // them. Example: SM00000000519:0500520:40 skips two empty
                                    // fields and stores '19:05' and '20:40'.
                                    piece = piece.substring(2);
                                    for (int pos = 0; pos < 4; pos++) { //有4个字段
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // The cursor must pass all four fields in order. Without
                                        // reading positions 0 and 1, their text would be handed to
                                        // moonrise and moonset.
                                        piece = piece.substring(3 + length);//移除已经解析的字段
                                        switch (pos) {
                                            case 2:
                                                moonBean.setMoonrise(content);
                                                break;
                                            case 3:
                                                moonBean.setMoonset(content);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (piece.startsWith("MP")) {
                                    // MP record: two tag characters, then phases separated by '|',
                                    // each with five fields stored as time, value, name,
                                    // illumination and icon, in that order.
                                    piece = piece.substring(2);
                                    String[] moonPhases = piece.split("\\|");
                                    for (int i2 = 0; i2 < moonPhases.length; ++i2) {
                                        String moonPhaseBeanDetail = moonPhases[i2];
                                        MoonBean.MoonPhaseBean moonPhaseBean = new MoonBean.MoonPhaseBean();
                                        for (int pos = 0; pos < 5; pos++) { //有5个字段
                                            // A short phase is padded so its missing fields become
                                            // null, and an empty inner segment, as in 'a||b',
                                            // still yields an all-null phase.
                                            if (TextUtils.isEmpty(moonPhaseBeanDetail)) {
                                                moonPhaseBeanDetail = "000";
                                            }
                                            // Three hex digits give lengths up to 4095. A bad
                                            // prefix or an overlong length throws here just as in
                                            // the other records.
                                            int length = Integer.valueOf(moonPhaseBeanDetail.substring(0, 3), 16); //解析16进制
                                            String content = "";
                                            if (length > 0) {
                                                content = moonPhaseBeanDetail.substring(3, 3 + length);
                                            }
                                            if (TextUtils.isEmpty(content)) {
                                                content = null;
                                            }
                                            moonPhaseBeanDetail = moonPhaseBeanDetail.substring(3 + length);//移除已经解析的字段
                                            switch (pos) {
                                                case 0:
                                                    moonPhaseBean.setFxTime(content);
                                                    break;
                                                case 1:
                                                    moonPhaseBean.setValue(content);
                                                    break;
                                                case 2:
                                                    moonPhaseBean.setName(content);
                                                    break;
                                                case 3:
                                                    moonPhaseBean.setIllumination(content);
                                                    break;
                                                case 4:
                                                    moonPhaseBean.setIcon(content);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Each phase is added after all five fields are read,
                                        // whatever they hold.
                                        moonPhaseBeanList.add(moonPhaseBean);
                                    }
                                }
                            }

                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);

                            moonBean.setBasic(basic);
                            moonBean.setRefer(refer);
                            // The phase list is attached even when empty, so callers get an empty
                            // list rather than null.
                            moonBean.setMoonPhaseBeanList(moonPhaseBeanList);

                            if (listener != null) {
                                // Only OK and NO_DATA reach onSuccess; every other code goes to
                                // onError with the code in the message.
                                if (moonBean.getCode() == Code.OK || moonBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(moonBean);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + moonBean.getCode()));
                                }
                            }
                        }
                    }

                });
            }
        });
    }


    /**
     * Takes no lang and sends date, time, timezone as tz and altitude as alt, all as given
     * strings. No B record is handled, so the bean gets a Refer but no Basic.
     */
    public void getSolarElevationAngle(final String location, final String date, final String time, final String timezone, final String altitude, final QWeather.OnResultSolarElevationAngleListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // Every parameter is put unconditionally, so a null argument becomes a null map
                // value.
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("time", time);
                params.put("tz", timezone);
                params.put("alt", altitude);
                params.put("gzip", "y");

                // signParams is called only after all six entries are in the map.
                signParams(params);

                // The path is astronomy/solar-elevation-angle under the base URL, and transport
                // errors pass straight to the listener.
                HttpClient.getInstance().get(getApiBaseUrl() + "astronomy/solar-elevation-angle", params, new ResultCallback<String>() {
                    @Override
                    public void onError(Throwable tr) {
                        if (listener != null) {
                            listener.onError(tr);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list ends here with no listener call.
                        if (results != null && results.size() > 0) {

                            String result = results.get(0);
                            String[] strings = result.split("\n");

                            SolarElevationAngleBean solarElevationAngleBean = new SolarElevationAngleBean();

                            Refer refer = new Refer();
                            List<String> licenseList = new ArrayList<>();
                            List<String> sourcesList = new ArrayList<>();

                            // Unlike sun and moon, every tag check here is in one else-if chain
                            // and there is no B branch, so a B line matches nothing and is
                            // skipped.
                            for (int i = 0; i < strings.length; i++) {
                                String piece = strings[i];
                                if (i == 0) {
                                    solarElevationAngleBean.setCode(Code.toEnum(piece));
                                }
                                if (piece.startsWith("RS")) {
                                    piece = piece.substring(2);//移除前缀
                                    String[] sourcesArray = piece.split("\\|");
                                    sourcesList.addAll(Arrays.asList(sourcesArray));
                                } else if (piece.startsWith("RL")) {
                                    piece = piece.substring(2);//移除前缀
                                    String[] licenseArray = piece.split("\\|");
                                    licenseList.addAll(Arrays.asList(licenseArray));
                                } else if (piece.startsWith("SEA")) {
                                    piece = piece.substring(3);
                                    for (int pos = 0; pos < 4; pos++) { //有4个字段
                                        // Padding with '000' turns each field missing from a short
                                        // record into null.
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        // A prefix of 003 takes the next three characters; a
                                        // non-hex prefix or a length beyond the text throws.
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // The cursor moves past three digits plus the content, so
                                        // the next pass starts at the following length prefix.
                                        piece = piece.substring(3 + length);//移除已经解析的字段
                                        switch (pos) {
                                            case 0:
                                                solarElevationAngleBean.setSolarElevationAngle(content);
                                                break;
                                            case 1:
                                                solarElevationAngleBean.setSolarAzimuthAngle(content);
                                                break;
                                            case 2:
                                                solarElevationAngleBean.setSolarHour(content);
                                                break;
                                            case 3:
                                                solarElevationAngleBean.setHourAngle(content);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }

                            // The lists are non-null and hold every RS and RL entry, possibly
                            // none.
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);

                            solarElevationAngleBean.setRefer(refer);

                            if (listener != null) {
                                // OK and NO_DATA both count as success; with NO_DATA all four
                                // angle fields may be null.
                                if (solarElevationAngleBean.getCode() == Code.OK || solarElevationAngleBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(solarElevationAngleBean);
                                } else {
                                    listener.onError(new RuntimeException(" scenicWeather data is empty, " + solarElevationAngleBean.getCode()));
                                }
                            }
                        }
                    }

                });
            }
        });
    }
}
