package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.warning.WarningListBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches weather warnings and decodes the line-based, length-prefixed text payload into beans.
 * Each request first goes through the licence authorization in the parent class.
 */
public class WarningFetcher extends LicenceManager {
    public WarningFetcher(Context context) {
        super(context);
    }

    /**
     * Requests current warnings for one location. The listener may be null, in which case results
     * and errors are dropped.
     */
    public void getWarningNow(final String location, final Lang lang, final QWeather.OnResultWarningListener listener) {
        // The request is sent only after authorize calls back, so the base URL and signing state
        // are ready by then.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // The "lang" parameter is left out when lang is null, and the server default then
                // applies.
                Map<String, String> params = new HashMap<String, String>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                // The "gzip" flag is part of the signed parameters, so it must be put before
                // signParams.
                params.put("gzip", "y");
                // Signing happens after all parameters are in place. A parameter added after this
                // call would not be covered by the signature.
                signParams(params);
                HttpClient.getInstance().get(getApiBaseUrl() + "warning/now",
                        params,
                        new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> data) {
                                // An empty or null result list makes no listener call at all.
                                if (data != null && data.size() > 0) {
                                    String result = data.get(0);
                                    // Only the first element of the result list is parsed.
                                    String[] split = result.split("\n");

                                    WarningBean warningJSONBean = new WarningBean();

                                    Basic basic = new Basic();
                                    Refer refer = new Refer();
                                    List<String> license = new ArrayList<>();
                                    List<String> sources = new ArrayList<>();
                                    List<WarningBean.WarningBeanBase> warning = new ArrayList<>();


                                    // The payload is line-oriented. The first line is always taken
                                    // as the status code, and every line, including the first, is
                                    // also matched against the section prefixes B, W, RS and RL.
                                    for (int i = 0; i < split.length; i++) {
                                        String s = split[i];
                                        if (i == 0) {
                                            warningJSONBean.setCode(Code.toEnum(s));
                                        }

                                        if (s.startsWith("B")) {
                                            s = s.substring(1);
                                            String opt = "";
                                            int len;
                                            int bit = 3;
                                            for (int j = 0; j < 2; j++) {
                                                // An exhausted string is replaced by a zero-length
                                                // field, so trailing fields that are absent become
                                                // null instead of throwing on substring.
                                                if (TextUtils.isEmpty(s)) {
                                                    s = "000";
                                                }
                                                // Each field is a three-hex-digit length prefix
                                                // followed by that many characters; for example
                                                // "00512345" gives length 5, value "12345" and an
                                                // empty remainder. The prefix caps a field at 0xFFF,
                                                // which is 4095 characters.
                                                len = Integer.valueOf(s.substring(0, bit), 16);
                                                if (len > 0) {
                                                    opt = s.substring(bit, bit + len);
                                                } else {
                                                    opt = "";
                                                }
                                                // Both a zero length and an empty value are stored
                                                // as null, never as an empty string.
                                                if (TextUtils.isEmpty(opt)) {
                                                    opt = null;
                                                }
                                                // The consumed field is cut off, so the next pass
                                                // reads the next length prefix.
                                                s = s.substring(bit + len);

                                                // The order is fixed: the first field is the update
                                                // time and the second is the link.
                                                switch (j) {
                                                    case 0:
                                                        basic.setUpdateTime(opt);
                                                        break;
                                                    case 1:
                                                        basic.setFxLink(opt);
                                                        break;
                                                }
                                            }
                                        }

                                        // This check and the later prefix checks run on s after
                                        // any cut above. A line that began with "B" is therefore
                                        // tested again on its leftover text.
                                        if (s.startsWith("W")) {
                                            s = s.substring(1);
                                            // Entries are separated by "|", and each entry is
                                            // parsed on its own into one warning.
                                            String[] split1 = s.split("\\|");
                                            for (int j = 0; j < split1.length; j++) {
                                                WarningBean.WarningBeanBase warning1 = new WarningBean.WarningBeanBase();
                                                String s1 = split1[j];
                                                try {
                                                    String opt = "";
                                                    int len;
                                                    int bit = 3;
                                                    // Each entry carries exactly 16 length-prefixed
                                                    // fields in the order of the switch below. Fields
                                                    // beyond the sixteenth are ignored.
                                                    for (int k = 0; k < 16; k++) {
                                                        if (TextUtils.isEmpty(s1)) {
                                                            s1 = "000";
                                                        }
                                                        // A prefix that is not hex, or a length running past
                                                        // the end, throws here and is caught below.
                                                        len = Integer.valueOf(s1.substring(0, bit), 16);
                                                        if (len > 0) {
                                                            opt = s1.substring(bit, bit + len);
                                                        } else {
                                                            opt = "";
                                                        }
                                                        if (TextUtils.isEmpty(opt)) {
                                                            opt = null;
                                                        }
                                                        s1 = s1.substring(bit + len);

                                                        switch (k) {
                                                            case 0:
                                                                warning1.setId(opt);
                                                                break;
                                                            case 1:
                                                                warning1.setPubTime(opt);
                                                                break;
                                                            case 2:
                                                                warning1.setTitle(opt);
                                                                break;
                                                            case 3:
                                                                warning1.setStartTime(opt);
                                                                break;
                                                            case 4:
                                                                warning1.setEndTime(opt);
                                                                break;
                                                            case 5:
                                                                warning1.setStatus(opt);
                                                                break;
                                                            case 6:
                                                                warning1.setLevel(opt);
                                                                break;
                                                            case 7:
                                                                warning1.setType(opt);
                                                                break;
                                                            case 8:
                                                                // "$EOF" in the text is turned back into a line
                                                                // break, because a raw newline would split the
                                                                // payload lines.
                                                                warning1.setText(opt != null ? opt.replace("$EOF", "\n") : opt);
                                                                break;
                                                            case 9:
                                                                warning1.setSender(opt);
                                                                break;
                                                            case 10:
                                                                warning1.setTypeName(opt);
                                                                break;
                                                            case 11:
                                                                warning1.setRelated(opt);
                                                                break;
                                                            case 12:
                                                                warning1.setUrgency(opt);
                                                                break;
                                                            case 13:
                                                                warning1.setCertainty(opt);
                                                                break;
                                                            case 14:
                                                                warning1.setSeverity(opt);
                                                                break;
                                                            case 15:
                                                                warning1.setSeverityColor(opt);
                                                                break;
                                                        }
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                                warning.add(warning1);
                                            }
                                        }

                                        // Sources and licenses are plain "|"-separated strings
                                        // without length prefixes. An empty remainder still adds
                                        // one empty string, because String.split keeps a single
                                        // element.
                                        if (s.startsWith("RS")) {
                                            s = s.substring(2);
                                            String[] split1 = s.split("\\|");
                                            sources.addAll(Arrays.asList(split1));
                                        }

                                        if (s.startsWith("RL")) {
                                            s = s.substring(2);
                                            String[] split1 = s.split("\\|");
                                            license.addAll(Arrays.asList(split1));
                                        }
                                    }

                                    refer.setLicenseList(license);
                                    refer.setSourcesList(sources);

                                    warningJSONBean.setBasic(basic);
                                    warningJSONBean.setRefer(refer);
                                    warningJSONBean.setWarningList(warning);

                                    if (listener != null) {
                                        // Only OK and NO_DATA reach onSuccess, so NO_DATA is
                                        // delivered as a successful bean that may have an empty
                                        // warning list. Any other code, including an unrecognised
                                        // one, goes to onError.
                                        if (warningJSONBean.getCode() == Code.OK ||
                                                warningJSONBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(warningJSONBean);
                                        } else {
                                            listener.onError(new RuntimeException(" Alarm data is empty, " +
                                                    "" + warningJSONBean.getCode()));
                                        }
                                    }
                                }
                            }
                        }
                );

            }
        });
    }

    /**
     * Requests the list of locations that have warnings in the given range. The listener may be
     * null.
     */
    public void getWarningList(final Range range, final QWeather.OnResultWarningListListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                Map<String, String> params = new HashMap<String, String>();
                // The range is required here: a null range throws before any request is made.
                params.put("range", range.getCode());
                params.put("gzip", "y");
                signParams(params);
                HttpClient.getInstance().get(getApiBaseUrl() + "warning/list",
                        params,
                        new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> data) {
                                if (data != null && data.size() > 0) {
                                    String result = data.get(0);
                                    String[] split = result.split("\n");

                                    WarningListBean warningJSONBean = new WarningListBean();

                                    // This stays null when no "B" line is present or its field is
                                    // empty.
                                    String updateTime = null;
                                    List<WarningListBean.WarningListBeanBase> warning = new ArrayList<>();

                                    for (int i = 0; i < split.length; i++) {
                                        String s = split[i];
                                        if (i == 0) {
                                            warningJSONBean.setCode(Code.toEnum(s));
                                        }

                                        if (s.startsWith("B")) {
                                            s = s.substring(1);
                                            String opt = "";
                                            int len;
                                            int bit = 3;
                                            // The list's base section holds a single
                                            // length-prefixed field, the update time. Any text
                                            // after it stays in s for the prefix checks below.
                                            for (int j = 0; j < 1; j++) {
                                                if (TextUtils.isEmpty(s)) {
                                                    s = "000";
                                                }
                                                len = Integer.valueOf(s.substring(0, bit), 16);
                                                if (len > 0) {
                                                    opt = s.substring(bit, bit + len);
                                                } else {
                                                    opt = "";
                                                }
                                                if (TextUtils.isEmpty(opt)) {
                                                    opt = null;
                                                }
                                                s = s.substring(bit + len);

                                                switch (j) {
                                                    case 0:
                                                        updateTime = opt;
                                                        break;
                                                }
                                            }
                                        }

                                        // "WA" sections hold "|"-separated entries. Each entry has
                                        // one length-prefixed field, the location id.
                                        if (s.startsWith("WA")) {
                                            s = s.substring(2);
                                            String[] split1 = s.split("\\|");
                                            for (int j = 0; j < split1.length; j++) {
                                                WarningListBean.WarningListBeanBase warning1 = new WarningListBean.WarningListBeanBase();
                                                String s1 = split1[j];

                                                String opt = "";
                                                int len;
                                                int bit = 3;
                                                // An empty entry is read as a zero-length field,
                                                // giving a null location id rather than an
                                                // exception.
                                                if (TextUtils.isEmpty(s1)) {
                                                    s1 = "000";
                                                }
                                                // Unlike the single-warning parser, this has no
                                                // try/catch. A malformed prefix throws out of
                                                // onSuccess, and the listener is not called.
                                                len = Integer.valueOf(s1.substring(0, bit), 16);
                                                if (len > 0) {
                                                    opt = s1.substring(bit, bit + len);
                                                } else {
                                                    opt = "";
                                                }
                                                if (TextUtils.isEmpty(opt)) {
                                                    opt = null;
                                                }
                                                warning1.setLocationId(opt);

                                                // An entry is added even when its id is null, so the
                                                // list size always equals the number of
                                                // "|"-separated parts.
                                                warning.add(warning1);
                                            }
                                        }
                                    }

                                    warningJSONBean.setUpdateTime(updateTime);
                                    warningJSONBean.setWarningBean(warning);

                                    if (listener != null) {
                                        // The same status rule applies as for the single warning:
                                        // OK and NO_DATA succeed, and all other codes are reported
                                        // as errors carrying the code.
                                        if (warningJSONBean.getCode() == Code.OK ||
                                                warningJSONBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(warningJSONBean);
                                        } else {
                                            listener.onError(new RuntimeException(" Alarm all data is empty, " +
                                                    "" + warningJSONBean.getCode()));
                                        }
                                    }
                                }
                            }
                        }
                );
            }
        });
    }
}
