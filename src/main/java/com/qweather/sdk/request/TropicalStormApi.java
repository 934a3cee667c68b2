/*
 * Fetches tropical storm data from the service and turns its compact line-based text replies into
 * bean objects for a listener. There are three requests: a storm list for one year and basin, one
 * storm's recorded track, and one storm's forecast. Each public method calls authorize, and only
 * inside the onFinished callback does it build the query map, sign it and send a GET through
 * HttpClient.getInstance() to a path under getApiBaseUrl(). All three parsers read the same
 * layout: the first line is a status code, lines tagged RS and RL carry pipe-separated source and
 * license lists, a line tagged B carries two header fields, and endpoint-specific tags carry the
 * records. Every record field is a three-hex-digit length followed by that many characters, and
 * zero-length values are stored as null. The listener gets onSuccess when the code is OK or
 * NO_DATA, and onError for any other code or a failed request.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.tropical.StormForecastBean;
import com.qweather.sdk.bean.tropical.StormListBean;
import com.qweather.sdk.bean.tropical.StormTrackBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method returns void, and results reach the caller only through the listener passed in. All
 * parsing state (beans, lists, cursor strings) is local to each response callback, so two requests
 * in flight share none of it.
 */
public class TropicalStormApi extends LicenceManager {

    /**
     * Hands the context to LicenceManager; this class declares no fields of its own.
     */
    public TropicalStormApi(Context context) {
        super(context);
    }

    /**
     * Requests the storm list for one year and basin. basin must be non-null, because its name()
     * is read when the query map is built inside onFinished. year is sent as given under the key
     * 'year'.
     */
    public void getStormList(final String year,
                             final Basin basin,
                             final QWeather.OnResultTropicalStormListListener listener) {

        // Nothing is signed or sent until authorize calls onFinished on this callback, so every
        // request waits on that step.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                Map<String, String> params = new HashMap<>();
                // The enum constant's name() becomes the query value, so renaming a Basin constant
                // changes what is sent.
                params.put("basin", basin.name());
                params.put("year", year);
                // All three methods in this class set the same gzip flag.
                params.put("gzip", "y");
                // signParams is called only after every request key is in the map, the order all
                // three methods keep.
                signParams(params);
                // The endpoint path is appended to the base URL as-is, so getApiBaseUrl() is
                // expected to end with a separator.
                HttpClient.getInstance().get(getApiBaseUrl() + "tropical/storm-list", params,
                        new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // A null or empty result list returns here and the listener is never
                        // notified for this response.
                        if (result == null || result.size() <= 0) {
                            return;
                        }
                        // Only the first string of the result is parsed. It is split on newlines
                        // into tagged lines, and each tag is handled independently of the others.
                        String data = result.get(0);
                        String[] dataLine = data.split("\n");

                        StormListBean stormListBean = new StormListBean();
                        Basic basic = new Basic();
                        List<String> sourcesList = new ArrayList<>();
                        List<String> licenseList = new ArrayList<>();
                        List<StormListBean.StormBean> stormList = new ArrayList<>();
                        String subStr;
                        int length;
                        String value;
                        String subValue;
                        // Index 0 is always taken as the status code, whatever its text. Later
                        // lines are routed by prefix, and a line matching no prefix is skipped
                        // without error.
                        for (int i = 0; i < dataLine.length; i++) {
                            subStr = dataLine[i];
                            if (i == 0) {
                                // The status mapped here decides at the end whether the listener
                                // gets onSuccess or onError.
                                stormListBean.setCode(Code.toEnum(subStr));
                            } else if (subStr.startsWith("RS")) {
                                // Text after the two-letter tag is split on '|'. For example
                                // 'RSa|b' adds 'a' and 'b'. Java's split drops trailing empty
                                // entries, so 'RSa|' adds only 'a'. Several RS lines append to the
                                // same list.
                                sourcesList.addAll(Arrays.asList(subStr.substring(2).split("\\|")));
                            } else if (subStr.startsWith("RL")) {
                                // Same handling as the RS line, feeding the license list.
                                licenseList.addAll(Arrays.asList(subStr.substring(2).split("\\|")));
                            } else if (subStr.startsWith("B")) {
                                // Drops the one-letter tag, leaving two length-prefixed fields:
                                // update time, then fxLink.
                                subValue = subStr.substring(1);
                                // Each field is prefixed by its length as three hex digits
                                for (int n = 0; n < 2; n++) {
                                    // Once the text runs out, it is padded to '000' so each
                                    // missing trailing field decodes as zero length and ends up
                                    // null, instead of failing on substring(0, 3).
                                    if (TextUtils.isEmpty(subValue)) {
                                        subValue = "000";
                                    }
                                    // The prefix is parsed in base 16, so '00C' means 12
                                    // characters and 'FFF' allows at most 4095. The prefix must be
                                    // valid hex and must not exceed the characters that follow it.
                                    length = Integer.valueOf(subValue.substring(0, 3), 16);
                                    value = "";
                                    if (length > 0) {
                                        value = subValue.substring(3, 3 + length);
                                    }
                                    // Zero-length values become null, so callers see null rather
                                    // than an empty string for absent fields.
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    // Moves past the prefix and value so the next pass starts on
                                    // the following field's prefix.
                                    subValue = subValue.substring(3 + length);
                                    // The pass number alone picks the setter, so the field order
                                    // in the reply is fixed and a field cannot be skipped without
                                    // a '000' placeholder.
                                    switch (n) {
                                        case 0:
                                            basic.setUpdateTime(value);
                                            break;
                                        case 1:
                                            basic.setFxLink(value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else if (subStr.startsWith("SL") && subStr.length() > 2) {
                                // Each pipe-separated entry is one storm, holding five
                                // length-prefixed fields in the order id, name, basin, year,
                                // active. An "SL" line with nothing after the tag adds no storms.
                                String[] storms = subStr.substring(2).split("\\|");
                                // Interior empty entries, as in 'SLx||y', are kept by split and
                                // become a bean whose five fields are all null.
                                for (int k = 0; k < storms.length; k++) {
                                    // A fresh bean is made per entry, so values never leak from
                                    // one storm to the next.
                                    StormListBean.StormBean bean = new StormListBean.StormBean();
                                    subValue = storms[k];
                                    for (int n = 0; n < 5; n++) {
                                        if (TextUtils.isEmpty(subValue)) {
                                            subValue = "000";
                                        }
                                        // Same three-hex-digit length rule as the B line; each
                                        // prefix must fit in what remains of the entry.
                                        length = Integer.valueOf(subValue.substring(0, 3), 16);
                                        value = "";
                                        if (length > 0) {
                                            value = subValue.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(value)) {
                                            value = null;
                                        }
                                        subValue = subValue.substring(3 + length);
                                        switch (n) {
                                            case 0:
                                                bean.setId(value);
                                                break;
                                            case 1:
                                                bean.setName(value);
                                                break;
                                            case 2:
                                                bean.setBasin(value);
                                                break;
                                            case 3:
                                                bean.setYear(value);
                                                break;
                                            case 4:
                                                bean.setActive(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Beans are appended in entry order. A second SL line keeps
                                    // appending to the same list rather than replacing it.
                                    stormList.add(bean);
                                }
                            }
                        }

                        // Refer and Basic are attached even when no RS, RL or B line arrived. In
                        // that case they carry empty lists and unset fields.
                        Refer refer = new Refer();
                        refer.setSourcesList(sourcesList);
                        refer.setLicenseList(licenseList);

                        stormListBean.setBasic(basic);
                        stormListBean.setRefer(refer);
                        stormListBean.setStormList(stormList);

                        // Without a listener the parsed bean is simply discarded.
                        if (listener != null) {
                            // NO_DATA counts as success, so a listener can receive a bean whose
                            // storm list is empty. Every other code, including one Code.toEnum
                            // could not match, goes to onError with the code in the message.
                            if (stormListBean.getCode() != Code.OK
                                    && stormListBean.getCode() != Code.NO_DATA) {
                                listener.onError(new RuntimeException("Tropical list data is empty, " + stormListBean.getCode()));
                            } else {
                                listener.onSuccess(stormListBean);
                            }
                        }
                    }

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
     * Requests the recorded track of one storm. stormId is sent unchanged under the key 'stormid';
     * the flow up to parsing matches getStormList.
     */
    public void getStormTrack(final String stormId,
                              final QWeather.OnResultTropicalStormTrackListener listener) {

        authorize(new Callback() {
            @Override
            public void onFinished() {
                Map<String, String> params = new HashMap<>();
                params.put("stormid", stormId);
                params.put("gzip", "y");
                signParams(params);
                HttpClient.getInstance().get(getApiBaseUrl() + "tropical/storm-track", params,
                        new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // As in getStormList, a null or empty result ends here without notifying
                        // the listener.
                        if (result == null || result.size() <= 0) {
                            return;
                        }
                        String data = result.get(0);
                        String[] dataLine = data.split("\n");

                        StormTrackBean stormTrackBean = new StormTrackBean();
                        Basic basic = new Basic();
                        List<String> sourcesList = new ArrayList<>();
                        List<String> licenseList = new ArrayList<>();
                        // One 'now' bean is created before parsing and attached even if no SDN
                        // line arrives. A second SDN line would overwrite its fields.
                        StormTrackBean.StormTrackNowBean now = new StormTrackBean.StormTrackNowBean();
                        // Track points are gathered in reply order from SDT lines.
                        List<StormTrackBean.StormTrackBaseBean> trackList = new ArrayList<>();
                        String subStr;
                        int length;
                        String value;
                        String subValue;
                        for (int i = 0; i < dataLine.length; i++) {
                            subStr = dataLine[i];
                            if (i == 0) {
                                // Status, RS, RL and B lines are handled exactly as in
                                // getStormList.
                                stormTrackBean.setCode(Code.toEnum(subStr));
                            } else if (subStr.startsWith("RS")) {
                                sourcesList.addAll(Arrays.asList(subStr.substring(2).split("\\|")));
                            } else if (subStr.startsWith("RL")) {
                                licenseList.addAll(Arrays.asList(subStr.substring(2).split("\\|")));
                            } else if (subStr.startsWith("B")) {
                                subValue = subStr.substring(1);
                                for (int n = 0; n < 2; n++) {
                                    if (TextUtils.isEmpty(subValue)) {
                                        subValue = "000";
                                    }
                                    length = Integer.valueOf(subValue.substring(0, 3), 16);
                                    value = "";
                                    if (length > 0) {
                                        value = subValue.substring(3, 3 + length);
                                    }
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    subValue = subValue.substring(3 + length);
                                    switch (n) {
                                        case 0:
                                            basic.setUpdateTime(value);
                                            break;
                                        case 1:
                                            basic.setFxLink(value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else if (subStr.startsWith("SDA")) {
                                // Everything after 'SDA' is stored raw as the active flag, with no
                                // length prefix and no null conversion. A bare 'SDA' line
                                // therefore stores an empty string.
                                stormTrackBean.setIsActive(subStr.substring(3));
                            } else if (subStr.startsWith("SDN")) {
                                // The SDN text is split on '@'. The first part holds nine
                                // length-prefixed fields for the current position, and each later
                                // part is one tagged wind-radius set.
                                String[] sdn = subStr.substring(3).split("@");
                                // split returns at least one element for any text that is not made
                                // only of '@'. For text like '@@' it returns an empty array, which
                                // this guard covers.
                                if (sdn.length > 0) {
                                    subValue = sdn[0];
                                    // Nine passes fill pubTime, lat, lon, type, pressure, wind
                                    // speed, move speed, move direction and move360 in that order.
                                    // Example: a first part of only '003abc' sets pubTime to 'abc'
                                    // and, through padding, leaves the other eight null.
                                    for (int n = 0; n < 9; n++) {
                                        if (TextUtils.isEmpty(subValue)) {
                                            subValue = "000";
                                        }
                                        length = Integer.valueOf(subValue.substring(0, 3), 16);
                                        value = "";
                                        if (length > 0) {
                                            value = subValue.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(value)) {
                                            value = null;
                                        }
                                        subValue = subValue.substring(3 + length);
                                        switch (n) {
                                            case 0:
                                                now.setPubTime(value);
                                                break;
                                            case 1:
                                                now.setLat(value);
                                                break;
                                            case 2:
                                                now.setLon(value);
                                                break;
                                            case 3:
                                                now.setType(value);
                                                break;
                                            case 4:
                                                now.setPressure(value);
                                                break;
                                            case 5:
                                                now.setWindSpeed(value);
                                                break;
                                            case 6:
                                                now.setMoveSpeed(value);
                                                break;
                                            case 7:
                                                now.setMoveDir(value);
                                                break;
                                            case 8:
                                                now.setMove360(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                // Parts after the first are each tested for the three radius tags.
                                // Each tag is followed by four fields in NE, SE, SW, NW order.
                                for (int k = 1; k < sdn.length; k++) {
                                    subValue = sdn[k];
                                    if (subValue.startsWith("SDNR30")) {
                                        // Removes the six-character tag. Example:
                                        // 'SDNR30001a001b001c001d' gives NE 'a', SE 'b', SW 'c'
                                        // and NW 'd'.
                                        subValue = subValue.substring(6);
                                        StormTrackBean.StormTrackWindBean radius30 = new StormTrackBean.StormTrackWindBean();
                                        // The same padding rule applies, so a tagged part with
                                        // fewer than four fields leaves the remaining quadrants
                                        // null.
                                        for (int n = 0; n < 4; n++) {
                                            if (TextUtils.isEmpty(subValue)) {
                                                subValue = "000";
                                            }
                                            length = Integer.valueOf(subValue.substring(0, 3), 16);
                                            value = "";
                                            if (length > 0) {
                                                value = subValue.substring(3, 3 + length);
                                            }
                                            if (TextUtils.isEmpty(value)) {
                                                value = null;
                                            }
                                            subValue = subValue.substring(3 + length);
                                            switch (n) {
                                                case 0:
                                                    radius30.setNeRadius(value);
                                                    break;
                                                case 1:
                                                    radius30.setSeRadius(value);
                                                    break;
                                                case 2:
                                                    radius30.setSwRadius(value);
                                                    break;
                                                case 3:
                                                    radius30.setNwRadius(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Replaces any 30 set stored by an earlier part of the
                                        // same line.
                                        now.setWindRadius30(radius30);
                                    }
                                    // This test and the next are separate ifs, not else-ifs, and
                                    // they run on subValue as left by the block above. After a
                                    // fully read SDNR30 part that leftover is empty, so they do
                                    // not match.
                                    if (subValue.startsWith("SDNR50")) {
                                        subValue = subValue.substring(6);
                                        StormTrackBean.StormTrackWindBean radius50 = new StormTrackBean.StormTrackWindBean();
                                        for (int n = 0; n < 4; n++) {
                                            if (TextUtils.isEmpty(subValue)) {
                                                subValue = "000";
                                            }
                                            length = Integer.valueOf(subValue.substring(0, 3), 16);
                                            value = "";
                                            if (length > 0) {
                                                value = subValue.substring(3, 3 + length);
                                            }
                                            if (TextUtils.isEmpty(value)) {
                                                value = null;
                                            }
                                            subValue = subValue.substring(3 + length);
                                            switch (n) {
                                                case 0:
                                                    radius50.setNeRadius(value);
                                                    break;
                                                case 1:
                                                    radius50.setSeRadius(value);
                                                    break;
                                                case 2:
                                                    radius50.setSwRadius(value);
                                                    break;
                                                case 3:
                                                    radius50.setNwRadius(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Replaces any 50 set stored earlier on the same 'now'
                                        // bean.
                                        now.setWindRadius50(radius50);
                                    }
                                    // Like the check above, this runs on whatever text the earlier
                                    // blocks left in subValue.
                                    if (subValue.startsWith("SDNR64")) {
                                        subValue = subValue.substring(6);
                                        StormTrackBean.StormTrackWindBean radius64 = new StormTrackBean.StormTrackWindBean();
                                        for (int n = 0; n < 4; n++) {
                                            if (TextUtils.isEmpty(subValue)) {
                                                subValue = "000";
                                            }
                                            length = Integer.valueOf(subValue.substring(0, 3), 16);
                                            value = "";
                                            if (length > 0) {
                                                value = subValue.substring(3, 3 + length);
                                            }
                                            if (TextUtils.isEmpty(value)) {
                                                value = null;
                                            }
                                            subValue = subValue.substring(3 + length);
                                            switch (n) {
                                                case 0:
                                                    radius64.setNeRadius(value);
                                                    break;
                                                case 1:
                                                    radius64.setSeRadius(value);
                                                    break;
                                                case 2:
                                                    radius64.setSwRadius(value);
                                                    break;
                                                case 3:
                                                    radius64.setNwRadius(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Replaces any 64 set stored earlier on the same 'now'
                                        // bean.
                                        now.setWindRadius64(radius64);
                                    }
                                }
                            } else if (subStr.startsWith("SDT")) {
                                // Each '|' entry is one track point. Inside it, '@' separates the
                                // nine base fields from optional radius parts, mirroring the SDN
                                // layout.
                                String[] tracks = subStr.substring(3).split("\\|");
                                for (int m = 0; m < tracks.length; m++) {
                                    // For an empty entry between two pipes, sdt[0] is '' and
                                    // padding turns it into a point with all nine fields null.
                                    String[] sdt = tracks[m].split("@");
                                    subValue = sdt[0];
                                    // A new bean per entry keeps radius sets and fields from
                                    // carrying over between points.
                                    StormTrackBean.StormTrackBaseBean track = new StormTrackBean.StormTrackBaseBean();
                                    // Same nine fields in the same order as the SDN position,
                                    // except that the first one is stored as time.
                                    for (int n = 0; n < 9; n++) {
                                        if (TextUtils.isEmpty(subValue)) {
                                            subValue = "000";
                                        }
                                        length = Integer.valueOf(subValue.substring(0, 3), 16);
                                        value = "";
                                        if (length > 0) {
                                            value = subValue.substring(3, 3 + length);
                                        }
                                        if (TextUtils.isEmpty(value)) {
                                            value = null;
                                        }
                                        subValue = subValue.substring(3 + length);
                                        switch (n) {
                                            case 0:
                                                track.setTime(value);
                                                break;
                                            case 1:
                                                track.setLat(value);
                                                break;
                                            case 2:
                                                track.setLon(value);
                                                break;
                                            case 3:
                                                track.setType(value);
                                                break;
                                            case 4:
                                                track.setPressure(value);
                                                break;
                                            case 5:
                                                track.setWindSpeed(value);
                                                break;
                                            case 6:
                                                track.setMoveSpeed(value);
                                                break;
                                            case 7:
                                                track.setMoveDir(value);
                                                break;
                                            case 8:
                                                track.setMove360(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Unlike the SDN loop, the radius tags here form an else-if
                                    // chain, so each '@' part is matched against one tag at most.
                                    for (int k = 1; k < sdt.length; k++) {
                                        subValue = sdt[k];
                                        if (subValue.startsWith("SDTR30")) {
                                            // Strips 'SDTR30'; the four fields that follow are
                                            // read in NE, SE, SW, NW order.
                                            subValue = subValue.substring(6);

                                            StormTrackBean.StormTrackWindBean radius30 = new StormTrackBean.StormTrackWindBean();
                                            for (int n = 0; n < 4; n++) {
                                                if (TextUtils.isEmpty(subValue)) {
                                                    subValue = "000";
                                                }
                                                length = Integer.valueOf(subValue.substring(0, 3), 16);
                                                value = "";
                                                if (length > 0) {
                                                    value = subValue.substring(3, 3 + length);
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                subValue = subValue.substring(3 + length);
                                                switch (n) {
                                                    case 0:
                                                        radius30.setNeRadius(value);
                                                        break;
                                                    case 1:
                                                        radius30.setSeRadius(value);
                                                        break;
                                                    case 2:
                                                        radius30.setSwRadius(value);
                                                        break;
                                                    case 3:
                                                        radius30.setNwRadius(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // A later part with the same tag on this point
                                            // replaces this set.
                                            track.setWindRadius30(radius30);
                                        } else if (subValue.startsWith("SDTR50")) {
                                            // Same handling for the 50 set of this track point.
                                            subValue = subValue.substring(6);

                                            StormTrackBean.StormTrackWindBean radius50 = new StormTrackBean.StormTrackWindBean();
                                            for (int n = 0; n < 4; n++) {
                                                if (TextUtils.isEmpty(subValue)) {
                                                    subValue = "000";
                                                }
                                                length = Integer.valueOf(subValue.substring(0, 3), 16);
                                                value = "";
                                                if (length > 0) {
                                                    value = subValue.substring(3, 3 + length);
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                subValue = subValue.substring(3 + length);
                                                switch (n) {
                                                    case 0:
                                                        radius50.setNeRadius(value);
                                                        break;
                                                    case 1:
                                                        radius50.setSeRadius(value);
                                                        break;
                                                    case 2:
                                                        radius50.setSwRadius(value);
                                                        break;
                                                    case 3:
                                                        radius50.setNwRadius(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            track.setWindRadius50(radius50);
                                        } else if (subValue.startsWith("SDTR64")) {
                                            // Same handling for the 64 set of this track point.
                                            subValue = subValue.substring(6);

                                            StormTrackBean.StormTrackWindBean radius64 = new StormTrackBean.StormTrackWindBean();
                                            for (int n = 0; n < 4; n++) {
                                                if (TextUtils.isEmpty(subValue)) {
                                                    subValue = "000";
                                                }
                                                length = Integer.valueOf(subValue.substring(0, 3), 16);
                                                value = "";
                                                if (length > 0) {
                                                    value = subValue.substring(3, 3 + length);
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                subValue = subValue.substring(3 + length);
                                                switch (n) {
                                                    case 0:
                                                        radius64.setNeRadius(value);
                                                        break;
                                                    case 1:
                                                        radius64.setSeRadius(value);
                                                        break;
                                                    case 2:
                                                        radius64.setSwRadius(value);
                                                        break;
                                                    case 3:
                                                        radius64.setNwRadius(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            track.setWindRadius64(radius64);
                                        }
                                    }

                                    // The point is added after its radius parts, whether or not
                                    // any were present.
                                    trackList.add(track);
                                }
                            }
                        }

                        Refer refer = new Refer();
                        refer.setSourcesList(sourcesList);
                        refer.setLicenseList(licenseList);

                        // 'now' is attached even when no SDN line set any of its fields.
                        stormTrackBean.setNow(now);
                        stormTrackBean.setTrackList(trackList);
                        stormTrackBean.setBasic(basic);
                        stormTrackBean.setRefer(refer);
                        if (listener != null) {
                            // As with the list request, NO_DATA is delivered through onSuccess,
                            // possibly with an empty track list and an unset 'now'.
                            if (stormTrackBean.getCode() != Code.OK &&
                                    stormTrackBean.getCode() != Code.NO_DATA) {
                                listener.onError(new RuntimeException("Tropical track data is empty, " + stormTrackBean.getCode()));
                            } else {
                                listener.onSuccess(stormTrackBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are forwarded unchanged, without a bean.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests forecast points for one storm id. The request is built exactly as in getStormTrack,
     * but only SDF lines carry records and there are no radius parts.
     */
    public void getStormForecast(final String stormId,
                              final QWeather.OnResultTropicalStormForecastListener listener) {

        authorize(new Callback() {
            @Override
            public void onFinished() {
                Map<String, String> params = new HashMap<>();
                params.put("stormid", stormId);
                params.put("gzip", "y");
                signParams(params);
                HttpClient.getInstance().get(getApiBaseUrl() + "tropical/storm-forecast", params,
                        new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // A null or empty result returns without notifying the listener, as in the
                        // other two methods.
                        if (result == null || result.size() <= 0) {
                            return;
                        }
                        String data = result.get(0);
                        String[] dataLine = data.split("\n");

                        StormForecastBean forecastBean = new StormForecastBean();
                        Basic basic = new Basic();
                        List<String> sourcesList = new ArrayList<>();
                        List<String> licenseList = new ArrayList<>();
                        List<StormForecastBean.StormForecastBaseBean> forecastList = new ArrayList<>();
                        String subStr;
                        int length;
                        String value;
                        String subValue;
                        for (int i = 0; i < dataLine.length; i++) {
                            subStr = dataLine[i];
                            if (i == 0) {
                                // Status, RS and RL lines follow the same rules as in
                                // getStormList.
                                forecastBean.setCode(Code.toEnum(subStr));
                            } else if (subStr.startsWith("RS")) {
                                sourcesList.addAll(Arrays.asList(subStr.substring(2).split("\\|")));
                            } else if (subStr.startsWith("RL")) {
                                licenseList.addAll(Arrays.asList(subStr.substring(2).split("\\|")));
                            } else if (subStr.startsWith("B")) {
                                // This branch consumes subStr itself instead of subValue. That
                                // does no harm, because subStr is reassigned from dataLine at the
                                // top of the next outer pass.
                                subStr = subStr.substring(1);
                                for (int n = 0; n < 2; n++) {
                                    if (TextUtils.isEmpty(subStr)) {
                                        subStr = "000";
                                    }
                                    // Same three-hex-digit length prefix as the other header
                                    // parsers; e.g. '010' reads 16 characters.
                                    length = Integer.valueOf(subStr.substring(0, 3), 16);
                                    value = "";
                                    if (length > 0) {
                                        value = subStr.substring(3, 3 + length);
                                    }
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    subStr = subStr.substring(3 + length);
                                    switch (n) {
                                        case 0:
                                            basic.setUpdateTime(value);
                                            break;
                                        case 1:
                                            basic.setFxLink(value);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else if (subStr.startsWith("SDF")) {
                                // Strips the tag. A bare 'SDF' line then fails the emptiness check
                                // and adds no forecasts.
                                subStr = subStr.substring(3);
                                if (!TextUtils.isEmpty(subStr)){
                                    // Each '|' entry is one forecast point. Interior empty entries
                                    // are kept by split and produce a point whose fields are all
                                    // null.
                                    String[] forecasts = subStr.split("\\|");
                                    for (int k = 0; k < forecasts.length; k++) {
                                        StormForecastBean.StormForecastBaseBean forecast = new StormForecastBean.StormForecastBaseBean();
                                        subValue = forecasts[k];
                                        // Nine passes fill fxTime, lat, lon, type, pressure, wind
                                        // speed, move speed, move direction and move360. Example:
                                        // '002a1' sets fxTime to 'a1' and leaves the rest null.
                                        for (int n = 0; n < 9; n++) {
                                            if (TextUtils.isEmpty(subValue)) {
                                                subValue = "000";
                                            }
                                            length = Integer.valueOf(subValue.substring(0, 3), 16);
                                            value = "";
                                            if (length > 0) {
                                                value = subValue.substring(3, 3 + length);
                                            }
                                            if (TextUtils.isEmpty(value)) {
                                                value = null;
                                            }
                                            subValue = subValue.substring(3 + length);
                                            switch (n) {
                                                case 0:
                                                    forecast.setFxTime(value);
                                                    break;
                                                case 1:
                                                    forecast.setLat(value);
                                                    break;
                                                case 2:
                                                    forecast.setLon(value);
                                                    break;
                                                case 3:
                                                    forecast.setType(value);
                                                    break;
                                                case 4:
                                                    forecast.setPressure(value);
                                                    break;
                                                case 5:
                                                    forecast.setWindSpeed(value);
                                                    break;
                                                case 6:
                                                    forecast.setMoveSpeed(value);
                                                    break;
                                                case 7:
                                                    forecast.setMoveDir(value);
                                                    break;
                                                case 8:
                                                    forecast.setMove360(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        // Points are appended in entry order. Several SDF lines
                                        // append to one list.
                                        forecastList.add(forecast);
                                    }
                                }
                            }
                        }

                        Refer refer = new Refer();
                        refer.setSourcesList(sourcesList);
                        refer.setLicenseList(licenseList);

                        // The list is attached even when empty, so callers receive an empty list
                        // rather than null.
                        forecastBean.setForecastList(forecastList);
                        forecastBean.setBasic(basic);
                        forecastBean.setRefer(refer);

                        if (listener != null) {
                            // NO_DATA reaches onSuccess, possibly with an empty forecast list. Any
                            // other non-OK code goes to onError with the code in the message.
                            if (forecastBean.getCode() != Code.OK &&
                                    forecastBean.getCode() != Code.NO_DATA) {
                                listener.onError(new RuntimeException("Tropical forecast data is empty, " + forecastBean.getCode()));
                            } else {
                                listener.onSuccess(forecastBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are forwarded unchanged, without a bean.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }
        });
    }

}
