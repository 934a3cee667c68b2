/*
 * Requests the air/now endpoint and the air/3d or air/5d endpoint, then turns each line-based text
 * reply into bean objects for a listener. Each public method waits for authorize from the parent
 * class to call onFinished, then fills a parameter map, passes it to signParams and sends a GET
 * through the shared HttpClient. The first reply line gives the status code, and every line is
 * then routed by its tag prefix: RS and RL lines fill the source and license lists, B fills the
 * basic block, and the other tags fill the payload. Inside a record, each field is three hex
 * digits of length followed by that many characters. The listener gets onSuccess only for OK or
 * NO_DATA codes and gets onError for any other code.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Inherits authorize, signParams and getApiBaseUrl from LicenceManager. Each public method here
 * builds its request only inside authorize's onFinished callback, so no request is sent before
 * that callback runs.
 */
public class AirWeatherRequest extends LicenceManager {

    /**
     * Only hands the Context to LicenceManager; the class declares no fields of its own.
     */
    public AirWeatherRequest(Context context) {
        super(context);
    }

    /**
     * Delivers an AirNowBean with basic, refer, the single NowBean and a station list. A null
     * listener still lets the request run and the reply be parsed, but nothing is delivered.
     */
    public void getAirNow(final String location, final Lang lang, final QWeather.OnResultAirNowListener listener) {

        authorize(new Callback() {
            @Override
            public void onFinished() {
                // A fresh map is built per call inside onFinished, so the arguments are read when
                // that callback runs. lang is left out when null, while location is put as given,
                // null included, since HashMap accepts null values.
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                // gzip is set to y on every request, whatever the arguments.
                params.put("gzip", "y");

                // signParams receives the map only after every entry is in it; an entry put after
                // this call would be missing from the map it saw.
                signParams(params);

                // The URL is getApiBaseUrl plus the fixed path air/now. The anonymous
                // ResultCallback below receives either the transport error or the list of reply
                // strings.
                HttpClient.getInstance().get(getApiBaseUrl() + "air/now", params, new ResultCallback<String>() {
                    @Override
                    public void onError(Throwable tr) {
                        if (listener != null) {
                            listener.onError(tr);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list returns without any listener call, so
                        // neither onSuccess nor onError fires for it.
                        if (results != null && results.size() > 0) {

                            // Only the first reply string is parsed; any further strings in the
                            // list are ignored.
                            String result = results.get(0);
                            // Records are separated by newlines. The first line is converted to
                            // the status code, and because that step sits outside the tag chain,
                            // the first line is also tested for a tag prefix like every other
                            // line.
                            String[] strings = result.split("\n");

                            AirNowBean airNowBean = new AirNowBean();

                            // Basic, the two Refer lists, the NowBean and the station list are
                            // created once before the loop. Repeated RS or RL lines therefore
                            // append, a second B or N line overwrites the same Basic or NowBean,
                            // and every NS line adds more stations.
                            Basic basic = new Basic();
                            List<String> sourcesList = new ArrayList<>();
                            List<String> licenseList = new ArrayList<>();

                            AirNowBean.NowBean nowBean = new AirNowBean.NowBean();

                            List<AirNowBean.AirNowStationBean> airNowStationBeanList = new ArrayList<>();

                            for (int i = 0; i < strings.length; i++) {
                                String piece = strings[i];
                                if (i == 0) {
                                    airNowBean.setCode(Code.toEnum(piece));
                                }
                                // The tag checks are else-if, so a sources or license text that
                                // starts with another tag's letter is never read as that record.
                                if (piece.startsWith("RS")) {
                                    piece = piece.substring(2);//移除前缀
                                    // String.split drops trailing empty strings but keeps leading
                                    // and inner ones. 'a|b|' gives a and b, '|a' gives an empty
                                    // entry then a, and an RS line with nothing after the tag adds
                                    // one empty string.
                                    String[] sourcesArray = piece.split("\\|");

                                    sourcesList.addAll(Arrays.asList(sourcesArray));

                                } else if (piece.startsWith("RL")) {

                                    piece = piece.substring(2);//移除前缀
                                    // Licenses follow the same split rules as sources and append
                                    // to their own list in arrival order.
                                    String[] licenseArray = piece.split("\\|");

                                    licenseList.addAll(Arrays.asList(licenseArray));
                                } else if (piece.startsWith("B")) {
                                    // B record: one tag character, then update time and link as
                                    // length-prefixed fields. Example: B00512:30000 reads length
                                    // 0x005 and update time '12:30', then length 0, so the link is
                                    // null and the text is used up.
                                    piece = piece.substring(1);
                                    for (int pos = 0; pos < 2; pos++) { //有2个字段
                                        // Text that runs out early is padded as '000', a zero
                                        // length, so every remaining field reads as null instead
                                        // of throwing.
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        // Three hex digits cap a field at 0xFFF, 4095 characters.
                                        // A non-hex prefix makes Integer.valueOf throw
                                        // NumberFormatException, and a length past the end of the
                                        // text makes substring throw
                                        // StringIndexOutOfBoundsException.
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        // Zero-length content becomes null, so a missing field
                                        // reaches its setter as null, never as an empty string.
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // Dropping the three digits plus the content leaves the
                                        // next field's length prefix at the front. Field order
                                        // alone therefore decides which setter each value reaches,
                                        // and reordering the switch cases remaps every later
                                        // field.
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
                                } else if (piece.startsWith("N")) {

                                    // NS has to be tested before the plain N branch, since every
                                    // NS line also starts with N; swapping the two would read
                                    // station lists as the NowBean record.
                                    if (piece.startsWith("NS")) {
                                        piece = piece.substring(2);//移除前缀
                                        // Stations are separated by '|' and each segment is read
                                        // on its own, so a short station leaves only its own
                                        // trailing fields null. An empty inner segment, as in
                                        // 'a||b', still yields a station with all 13 fields null.
                                        String[] stations = piece.split("\\|");
                                        for (int i2 = 0; i2 < stations.length; ++i2) {
                                            String stationDetail = stations[i2];
                                            // A new bean is made per segment and added to the list
                                            // after all 13 fields are read, whatever their
                                            // content.
                                            AirNowBean.AirNowStationBean airNowStationBean = new AirNowBean.AirNowStationBean();
                                            for (int pos = 0; pos < 13; pos++) { //有13个字段
                                                if (TextUtils.isEmpty(stationDetail)) {
                                                    stationDetail = "000";
                                                }
                                                // Same three-hex-digit length rule as the B record:
                                                // a prefix of 00A means the next 10 characters are
                                                // this field.
                                                int length = Integer.valueOf(stationDetail.substring(0, 3), 16); //解析16进制
                                                String content = "";
                                                if (length > 0) {
                                                    content = stationDetail.substring(3, 3 + length);
                                                }
                                                if (TextUtils.isEmpty(content)) {
                                                    content = null;
                                                }
                                                // Advancing stationDetail, not the outer piece,
                                                // keeps each station's cursor separate from the line
                                                // being split.
                                                stationDetail = stationDetail.substring(3 + length);//移除已经解析的字段

                                                switch (pos) {
                                                    case 0:
                                                        airNowStationBean.setPubTime(content);
                                                        break;
                                                    case 1:
                                                        airNowStationBean.setName(content);
                                                        break;
                                                    case 2:
                                                        airNowStationBean.setId(content);
                                                        break;
                                                    case 3:
                                                        airNowStationBean.setAqi(content);
                                                        break;
                                                    case 4:
                                                        airNowStationBean.setLevel(content);
                                                        break;
                                                    case 5:
                                                        airNowStationBean.setCategory(content);
                                                        break;
                                                    case 6:
                                                        airNowStationBean.setPrimary(content);
                                                        break;
                                                    case 7:
                                                        airNowStationBean.setPm10(content);
                                                        break;
                                                    case 8:
                                                        airNowStationBean.setPm2p5(content);
                                                        break;
                                                    case 9:
                                                        airNowStationBean.setNo2(content);
                                                        break;
                                                    case 10:
                                                        airNowStationBean.setSo2(content);
                                                        break;
                                                    case 11:
                                                        airNowStationBean.setCo(content);
                                                        break;
                                                    case 12:
                                                        airNowStationBean.setO3(content);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            airNowStationBeanList.add(airNowStationBean);
                                        }
                                    } else {

                                        // Plain N record: strip the single tag character and read
                                        // 11 fields into the one shared NowBean. The order is the
                                        // station order without the name and id.
                                        piece = piece.substring(1);
                                        for (int pos = 0; pos < 11; pos++) { //有11个字段
                                            // An N line with fewer than 11 fields leaves the rest
                                            // null through the '000' padding.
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
                                            piece = piece.substring(3 + length);//移除已经解析的字段
                                            switch (pos) {
                                                case 0:
                                                    nowBean.setPubTime(content);
                                                    break;
                                                case 1:
                                                    nowBean.setAqi(content);
                                                    break;
                                                case 2:
                                                    nowBean.setLevel(content);
                                                    break;
                                                case 3:
                                                    nowBean.setCategory(content);
                                                    break;
                                                case 4:
                                                    nowBean.setPrimary(content);
                                                    break;
                                                case 5:
                                                    nowBean.setPm10(content);
                                                    break;
                                                case 6:
                                                    nowBean.setPm2p5(content);
                                                    break;
                                                case 7:
                                                    nowBean.setNo2(content);
                                                    break;
                                                case 8:
                                                    nowBean.setSo2(content);
                                                    break;
                                                case 9:
                                                    nowBean.setCo(content);
                                                    break;
                                                case 10:
                                                    nowBean.setO3(content);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Refer is built from the lists after the loop, so it holds every RS
                            // and RL entry. With no such lines, both lists are empty, not null.
                            Refer refer = new Refer();
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);

                            // The bean's parts are attached even when no matching records arrived:
                            // an empty Basic, an empty NowBean and an empty station list.
                            airNowBean.setBasic(basic);
                            airNowBean.setRefer(refer);
                            airNowBean.setNow(nowBean);
                            airNowBean.setAirNowStationBean(airNowStationBeanList);

                            if (listener != null) {
                                // Only OK and NO_DATA count as success, so a NO_DATA reply reaches
                                // onSuccess with whatever was parsed, possibly nothing. Every
                                // other code goes to onError as a RuntimeException naming the
                                // code.
                                if (airNowBean.getCode() == Code.OK || airNowBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(airNowBean);
                                } else {
                                    listener.onError(new RuntimeException("Air now data is empty, " + airNowBean.getCode()));
                                }
                            }
                        }
                    }

                });
            }
        });


    }

    /**
     * Shares getAirNow's authorize, sign, GET and dispatch steps. What differs is the endpoint
     * chosen from days and the F record, which takes the place of N and NS and fills a list of
     * DailyBean.
     */
    public void getAirDaily(final String location, final Lang lang, final int days, final QWeather.OnResultAirDailyListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // Same parameters as getAirNow; days is not put into the map and only chooses the
                // endpoint.
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                params.put("gzip", "y");

                signParams(params);

                String url = getApiBaseUrl() + "air/3d";
                // Only days equal to 5 selects air/5d; every other value, such as 3, 7, 0 or a
                // negative number, keeps air/3d.
                if (days == 5) {
                    url = getApiBaseUrl() + "air/5d";
                }
                // Errors pass through to the listener as in getAirNow, and success parses only the
                // first reply string.
                HttpClient.getInstance().get(url, params, new ResultCallback<String>() {
                    @Override
                    public void onError(Throwable tr) {
                        if (listener != null) {
                            listener.onError(tr);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list ends here without calling the listener.
                        if (results != null && results.size() > 0) {
                            String result = results.get(0);
                            // The first line sets the code and is also tested for a tag. Lines
                            // with tags this chain does not know, such as N or NS, match no branch
                            // and are skipped.
                            String[] strings = result.split("\n");

                            AirDailyBean airDailyBean = new AirDailyBean();

                            // Everything is created before the loop, so repeated records append to
                            // the lists and a later B line overwrites the earlier Basic fields.
                            Basic basic = new Basic();
                            List<String> sourcesList = new ArrayList<>();
                            List<String> licenseList = new ArrayList<>();

                            List<AirDailyBean.DailyBean> dailyBeans = new ArrayList<>();

                            for (int i = 0; i < strings.length; i++) {
                                String piece = strings[i];
                                if (i == 0) {
                                    airDailyBean.setCode(Code.toEnum(piece));
                                }
                                if (piece.startsWith("RS")) {
                                    piece = piece.substring(2);//移除前缀
                                    String[] sourcesArray = piece.split("\\|");

                                    // split keeps inner empty entries and drops trailing ones, so
                                    // 'a||b' adds three sources, the middle one empty.
                                    sourcesList.addAll(Arrays.asList(sourcesArray));

                                } else if (piece.startsWith("RL")) {

                                    piece = piece.substring(2);//移除前缀
                                    String[] licenseArray = piece.split("\\|");

                                    licenseList.addAll(Arrays.asList(licenseArray));
                                } else if (piece.startsWith("B")) {
                                    // B handling matches getAirNow: two length-prefixed fields,
                                    // update time then link, with missing ones left null.
                                    piece = piece.substring(1);
                                    for (int pos = 0; pos < 2; pos++) { //有2个字段
                                        if (TextUtils.isEmpty(piece)) {
                                            piece = "000";
                                        }
                                        // A prefix such as 010 is 0x010, so the field is the next
                                        // 16 characters.
                                        int length = Integer.valueOf(piece.substring(0, 3), 16); //解析16进制
                                        String content = "";
                                        if (length > 0) {
                                            content = piece.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(content)) {
                                            content = null;
                                        }
                                        // The piece shrinks by three plus length on each pass, so
                                        // any text left after the second field is ignored.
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
                                } else if (piece.startsWith("F")) {
                                    // F record: one tag character, then days separated by '|'.
                                    // Example: F004abcd00235 gives a first field 'abcd' from
                                    // length 0x004 and a second field '35' from 0x002, then three
                                    // null fields once the text runs out.
                                    piece = piece.substring(1);
                                    String[] dailies = piece.split("\\|");
                                    for (int i2 = 0; i2 < dailies.length; ++i2) {
                                        String dailyDetail = dailies[i2];
                                        AirDailyBean.DailyBean dailyBean = new AirDailyBean.DailyBean();
                                        for (int pos = 0; pos < 5; pos++) { //有5个字段
                                            // Padding with '000' makes each missing field read as
                                            // zero length, so a short day record does not throw
                                            // here.
                                            if (TextUtils.isEmpty(dailyDetail)) {
                                                dailyDetail = "000";
                                            }
                                            // A non-hex prefix, or a length past the end of the
                                            // segment, throws from Integer.valueOf or substring
                                            // before the bean is added.
                                            int length = Integer.valueOf(dailyDetail.substring(0, 3), 16); //解析16进制
                                            String content = "";
                                            if (length > 0) {
                                                content = dailyDetail.substring(3, 3 + length);
                                            }
                                            if (TextUtils.isEmpty(content)) {
                                                content = null;
                                            }
                                            // Only dailyDetail advances; the outer piece and the
                                            // dailies array are left untouched, so the next
                                            // segment starts fresh.
                                            dailyDetail = dailyDetail.substring(3 + length);//移除已经解析的字段
                                            switch (pos) {
                                                case 0:
                                                    dailyBean.setFxDate(content);
                                                    break;
                                                case 1:
                                                    dailyBean.setAqi(content);
                                                    break;
                                                case 2:
                                                    dailyBean.setLevel(content);
                                                    break;
                                                case 3:
                                                    dailyBean.setCategory(content);
                                                    break;
                                                case 4:
                                                    dailyBean.setPrimary(content);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // One DailyBean is added per '|' segment. A trailing
                                        // separator adds nothing because split drops the trailing
                                        // empty string, but '||' inside the line adds a day with
                                        // all five fields null.
                                        dailyBeans.add(dailyBean);
                                    }
                                }
                            }

                            // Refer gets the accumulated lists after the loop; both are non-null
                            // even when no RS or RL line came.
                            Refer refer = new Refer();
                            refer.setSourcesList(sourcesList);
                            refer.setLicenseList(licenseList);

                            airDailyBean.setBasic(basic);
                            airDailyBean.setRefer(refer);
                            // The daily list is attached even when no F line arrived, so callers
                            // see an empty list rather than null.
                            airDailyBean.setAirDaily(dailyBeans);

                            if (listener != null) {
                                // NO_DATA also counts as success, so the listener may receive a
                                // bean whose daily list is empty.
                                if (airDailyBean.getCode() == Code.OK || airDailyBean.getCode() == Code.NO_DATA) {
                                    listener.onSuccess(airDailyBean);
                                } else {
                                    listener.onError(new RuntimeException("Air daily data is empty, " + airDailyBean.getCode()));
                                }
                            }
                        }
                    }

                });
            }
        });
    }
}
