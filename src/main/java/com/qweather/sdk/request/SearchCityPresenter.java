/*
 * Runs the city and POI searches and turns their line-based replies into result beans. Each public
 * method hands authorize a callback; when it finishes, the callback builds that search's parameter
 * map and calls fetch with an endpoint path. fetch adds language and gzip flags, signs the map,
 * issues a GET through HttpClient and parses the reply into a GeoBean. The two POI searches reuse
 * that path through toPoiListener, which repackages the GeoBean as a GeoPoiBean.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 类描述：城市及POI搜索
 * <p>
 */
public class SearchCityPresenter extends LicenceManager {

    public SearchCityPresenter(Context context) {
        super(context);
    }

    public void getGeoCityLookup(final String location, final String adm, final Range range, final int number, final Lang lang, final QWeather.OnResultGeoListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                // location and adm go in even when null; HttpClient's encode skips null values, so
                // they are left out of the query.
                params.put("location", location);
                params.put("adm", adm);
                if (range != null) {
                    params.put("range", range.getCode());
                }
                // number is always sent, so 0 goes out as "0" rather than being left out.
                params.put("number", String.valueOf(number));
                fetch("city/lookup", params, lang, listener);
            }
        });
    }

    public void getGeoTopCity(final int number, final Range range, final Lang lang, final QWeather.OnResultGeoListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                // Sends no location; range is the only optional filter here.
                params.put("number", String.valueOf(number));
                if (range != null) {
                    params.put("range", range.getCode());
                }
                fetch("city/top", params, lang, listener);
            }
        });
    }

    public void getGeoPoiLookup(final String location, final String adm, final Type type, final int number, final Lang lang, final QWeather.OnResultGeoPoiListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("adm", adm);
                if (type != null) {
                    params.put("type", type.getCode());
                }
                params.put("number", String.valueOf(number));
                // Parsed by the same code as city/lookup, then turned into a POI result by
                // toPoiListener.
                fetch("poi/lookup", params, lang, toPoiListener(listener));
            }
        });
    }

    public void getGeoPoiRange(final String location, final int start, final int number, final Type type, final Lang lang, final QWeather.OnResultGeoPoiListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                // start and number are always sent as decimal strings, even when 0.
                params.put("start", String.valueOf(start));
                params.put("number", String.valueOf(number));
                if (type != null) {
                    params.put("type", type.getCode());
                }
                fetch("poi/range", params, lang, toPoiListener(listener));
            }
        });
    }

    // A POI reply has the layout of a city reply; its locations become the POI list.
    private static QWeather.OnResultGeoListener toPoiListener(final QWeather.OnResultGeoPoiListener listener) {
        if (listener == null) {
            // A null listener stays null, and fetch checks for null before each callback, so the
            // search still runs but no one is told the result.
            return null;
        }
        return new QWeather.OnResultGeoListener() {
            @Override
            public void onSuccess(GeoBean geoBean) {
                // Only the code, refer and location list carry over; the POI result gets the same
                // LocationBean objects, not copies.
                GeoPoiBean geoPoiBean = new GeoPoiBean();
                geoPoiBean.setCode(geoBean.getCode());
                geoPoiBean.setRefer(geoBean.getRefer());
                geoPoiBean.setPoiList(geoBean.getLocationBean());
                listener.onSuccess(geoPoiBean);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onError(throwable);
            }
        };
    }

    private void fetch(String path, HashMap<String, String> params, Lang lang, final QWeather.OnResultGeoListener listener) {
        if (lang != null) {
            params.put("lang", lang.getCode());
        }
        // gzip=y is always added; HttpClient unzips the reply only when it comes back with gzip
        // content encoding.
        params.put("gzip", "y");
        // Runs after lang and gzip are put, so it sees the complete map.
        signParams(params);
        // The path is joined straight onto getGeoApiUrl() with no separator added.
        HttpClient.getInstance().get(getGeoApiUrl() + path, params, new ResultCallback<String>() {
            @Override
            public void onError(Throwable tr) {
                if (listener != null) {
                    listener.onError(tr);
                }
            }

            @Override
            public void onSuccess(List<String> results) {
                // An empty or null list calls neither onSuccess nor onError.
                if (results != null && results.size() > 0) {
                    // 首行为状态码，其后为RS、RL及以L开头的城市行
                    String[] strings = results.get(0).split("\n");
                    GeoBean geoBean = new GeoBean();
                    List<String> sourcesList = new ArrayList<>();
                    List<String> licenseList = new ArrayList<>();
                    List<GeoBean.LocationBean> locationBeans = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        String piece = strings[i];
                        if (i == 0) {
                            geoBean.setCode(Code.toEnum(piece));
                        } else if (piece.startsWith("RS")) {
                            // The text after "RS" is split on '|', escaped because split takes a
                            // regex; several RS lines all add to the same list.
                            sourcesList.addAll(Arrays.asList(piece.substring(2).split("\\|")));
                        } else if (piece.startsWith("RL")) {
                            licenseList.addAll(Arrays.asList(piece.substring(2).split("\\|")));
                        } else if (piece.startsWith("L")) {
                            // Each '|'-separated piece is one location packed as 13 fields, each a
                            // 3-hex-digit length and then that many characters.
                            String[] locations = piece.substring(1).split("\\|");
                            for (String locationDetail : locations) {
                                GeoBean.LocationBean locationBean = new GeoBean.LocationBean();
                                for (int pos = 0; pos < 13; pos++) { //有13个字段
                                    // Once the text is used up, each field left is read from
                                    // "000", so a short record gives null for its trailing fields
                                    // instead of failing on substring.
                                    if (TextUtils.isEmpty(locationDetail)) {
                                        locationDetail = "000";
                                    }
                                    // Three hex digits allow lengths 0 to 4095. Example:
                                    // "003abc000002xy" gives field 0 "abc", field 1 null (length
                                    // 0), field 2 "xy", and fields 3 to 12 null.
                                    int length = Integer.valueOf(locationDetail.substring(0, 3), 16); //解析16进制
                                    String content = null;
                                    if (length > 0) {
                                        // Length 0 gives null content, not an empty string.
                                        content = locationDetail.substring(3, 3 + length);
                                    }
                                    locationDetail = locationDetail.substring(3 + length);//移除已经解析的字段
                                    switch (pos) {
                                        case 0:
                                            locationBean.setName(content);
                                            break;
                                        case 1:
                                            locationBean.setId(content);
                                            break;
                                        case 2:
                                            locationBean.setLat(content);
                                            break;
                                        case 3:
                                            locationBean.setLon(content);
                                            break;
                                        case 4:
                                            locationBean.setAdm2(content);
                                            break;
                                        case 5:
                                            locationBean.setAdm1(content);
                                            break;
                                        case 6:
                                            locationBean.setCountry(content);
                                            break;
                                        case 7:
                                            locationBean.setTz(content);
                                            break;
                                        case 8:
                                            locationBean.setUtcOffset(content);
                                            break;
                                        case 9:
                                            locationBean.setIsDst(content);
                                            break;
                                        case 10:
                                            locationBean.setType(content);
                                            break;
                                        case 11:
                                            locationBean.setRank(content);
                                            break;
                                        case 12:
                                            locationBean.setFxLink(content);
                                            break;
                                    }
                                }
                                // Added even when every field came out null.
                                locationBeans.add(locationBean);
                            }
                        }
                    }
                    // A Refer is always set, with empty lists when the reply has no RS or RL line.
                    Refer refer = new Refer();
                    refer.setSourcesList(sourcesList);
                    refer.setLicenseList(licenseList);
                    geoBean.setRefer(refer);
                    geoBean.setLocationBean(locationBeans);
                    if (listener != null) {
                        // OK and NO_DATA both count as success, so onSuccess may get an empty
                        // location list; any other code goes to onError with the code in the
                        // message.
                        if (geoBean.getCode() == Code.OK || geoBean.getCode() == Code.NO_DATA) {
                            listener.onSuccess(geoBean);
                        } else {
                            listener.onError(new RuntimeException("Geo data is empty, " + geoBean.getCode()));
                        }
                    }
                }
            }
        });
    }
}
