/*
 * Fetches weather warnings over HTTP and turns the server's line-based, length-prefixed text reply
 * into warning beans that are handed to a listener. Each public method first calls the inherited
 * authorize, and only inside its onFinished callback builds the query map, signs it with
 * signParams and sends a GET to getApiBaseUrl() plus a path. The reply arrives as a list of
 * strings whose first element is split on newlines: the first line becomes the status code, and
 * later lines are told apart by a letter prefix. Every field inside a line is stored as three hex
 * digits giving its length, followed by that many characters.
 */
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
 * Uses authorize, signParams and getApiBaseUrl from LicenceManager, so every request runs only
 * after authorization has finished.
 */
public class WarningFetcher extends LicenceManager {
    /**
     * The context is only passed to LicenceManager and is not used here otherwise.
     */
    public WarningFetcher(Context context) {
        super(context);
    }

    /**
     * Results come back asynchronously through the listener; if listener is null, the request
     * still runs but its outcome is dropped.
     */
    public void getWarningNow(final String location, final Lang lang, final QWeather.OnResultWarningListener listener) {
        // Building and sending the request inside onFinished keeps signing and the base URL lookup
        // until after authorization completes.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("location", location);
                // When lang is null, the lang parameter is left out of the query entirely rather
                // than sent empty.
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                params.put("gzip", "y");
                // Signing has to come after every parameter is in the map, or a later put would
                // not be covered by the signature.
                signParams(params);
                // The path "warning/now" is appended directly, so getApiBaseUrl() is expected to
                // end with a separator.
                HttpClient.getInstance().get(getApiBaseUrl() + "warning/now",
                        params,
                        new ResultCallback<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // Transport failures go straight to the listener with no retry and
                                // no bean.
                                if (listener != null) listener.onError(e);
                            }

                            @Override
                            public void onSuccess(List<String> data) {
                                // When the list is null or empty, neither listener method runs, so
                                // the caller hears nothing for that request.
                                if (data != null && data.size() > 0) {
                                    String result = data.get(0);
                                    // Each line is read on its own; the order of the B, W, RS and
                                    // RL lines does not matter, because each one fills a separate
                                    // collection.
                                    String[] split = result.split("\n");

                                    WarningBean warningBean = new WarningBean();

                                    Basic basic = new Basic();
                                    Refer refer = new Refer();
                                    List<String> license = new ArrayList<>();
                                    List<String> sources = new ArrayList<>();
                                    List<WarningBean.WarningBeanBase> warning = new ArrayList<>();


                                    // These collections live outside the loop, so several W, RS or
                                    // RL lines are merged into one result.
                                    for (int i = 0; i < split.length; i++) {
                                        String s = split[i];
                                        // Only the first line is used as the status code; later
                                        // lines are not checked against it.
                                        if (i == 0) {
                                            warningBean.setCode(Code.toEnum(s));
                                        }

                                        if (s.startsWith("B")) {
                                            s = s.substring(1);
                                            String value = "";
                                            int len;
                                            // Each field is three hex digits of length and then
                                            // the text; "00Ahello test" yields length 10 and value
                                            // "hello test", and the rest after those 13 characters
                                            // is parsed next.
                                            int prefixLength = 3;
                                            // Two fields are read in a fixed order: update time,
                                            // then the link.
                                            for (int j = 0; j < 2; j++) {
                                                // Running out of text is treated as a zero-length
                                                // field, so missing trailing fields become null
                                                // instead of failing on substring.
                                                if (TextUtils.isEmpty(s)) {
                                                    s = "000";
                                                }
                                                // The length is base 16, so "010" means 16
                                                // characters, not 10.
                                                len = Integer.valueOf(s.substring(0, prefixLength), 16);
                                                if (len > 0) {
                                                    value = s.substring(prefixLength, prefixLength + len);
                                                } else {
                                                    value = "";
                                                }
                                                // Empty values are stored as null, so a "000" field
                                                // and an absent field look the same to callers.
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // Cutting off the prefix and value moves s to the
                                                // next field; the W, RS and RL checks below then
                                                // test this shortened text.
                                                s = s.substring(prefixLength + len);

                                                // The loop index picks the setter, so the field
                                                // order in the reply must match these cases exactly.
                                                switch (j) {
                                                    case 0:
                                                        basic.setUpdateTime(value);
                                                        break;
                                                    case 1:
                                                        basic.setFxLink(value);
                                                        break;
                                                }
                                            }
                                        }

                                        if (s.startsWith("W")) {
                                            s = s.substring(1);
                                            // The pipe is escaped because split takes a regex;
                                            // String.split drops trailing empty strings, but a
                                            // bare "W" line still gives one empty entry, and so
                                            // one warning whose fields are all null.
                                            String[] entries = s.split("\\|");
                                            for (int j = 0; j < entries.length; j++) {
                                                WarningBean.WarningBeanBase warningItem = new WarningBean.WarningBeanBase();
                                                String entry = entries[j];
                                                // A bad hex length or an out-of-range substring ends
                                                // parsing of this entry only; the fields read so far
                                                // are kept and the item is still added.
                                                try {
                                                    String value = "";
                                                    int len;
                                                    int prefixLength = 3;
                                                    // Sixteen fields per warning are read in the fixed
                                                    // order of the switch below; any beyond the
                                                    // sixteenth in an entry are ignored.
                                                    for (int k = 0; k < 16; k++) {
                                                        if (TextUtils.isEmpty(entry)) {
                                                            entry = "000";
                                                        }
                                                        // Same three-hex-digit length scheme as the B line,
                                                        // applied to each pipe-separated entry.
                                                        len = Integer.valueOf(entry.substring(0, prefixLength), 16);
                                                        if (len > 0) {
                                                            value = entry.substring(prefixLength, prefixLength + len);
                                                        } else {
                                                            value = "";
                                                        }
                                                        if (TextUtils.isEmpty(value)) {
                                                            value = null;
                                                        }
                                                        // Advances past the field just read so the next
                                                        // iteration starts at the next length prefix.
                                                        entry = entry.substring(prefixLength + len);

                                                        switch (k) {
                                                            case 0:
                                                                warningItem.setId(value);
                                                                break;
                                                            case 1:
                                                                warningItem.setPubTime(value);
                                                                break;
                                                            case 2:
                                                                warningItem.setTitle(value);
                                                                break;
                                                            case 3:
                                                                warningItem.setStartTime(value);
                                                                break;
                                                            case 4:
                                                                warningItem.setEndTime(value);
                                                                break;
                                                            case 5:
                                                                warningItem.setStatus(value);
                                                                break;
                                                            case 6:
                                                                warningItem.setLevel(value);
                                                                break;
                                                            case 7:
                                                                warningItem.setType(value);
                                                                break;
                                                            case 8:
                                                                // The text field carries line breaks as the marker
                                                                // "$EOF", which is turned back into newlines here; a
                                                                // null value passes through unchanged.
                                                                warningItem.setText(value != null ? value.replace("$EOF", "\n") : value);
                                                                break;
                                                            case 9:
                                                                warningItem.setSender(value);
                                                                break;
                                                            case 10:
                                                                warningItem.setTypeName(value);
                                                                break;
                                                            case 11:
                                                                warningItem.setRelated(value);
                                                                break;
                                                            case 12:
                                                                warningItem.setUrgency(value);
                                                                break;
                                                            case 13:
                                                                warningItem.setCertainty(value);
                                                                break;
                                                            case 14:
                                                                warningItem.setSeverity(value);
                                                                break;
                                                            case 15:
                                                                warningItem.setSeverityColor(value);
                                                                break;
                                                        }
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                                // Added whether or not parsing finished, so a
                                                // damaged entry shows up as a partly filled warning
                                                // instead of being skipped.
                                                warning.add(warningItem);
                                            }
                                        }

                                        // Source entries are stored without further decoding; a
                                        // bare "RS" adds one empty string to the list.
                                        if (s.startsWith("RS")) {
                                            s = s.substring(2);
                                            String[] entries = s.split("\\|");
                                            // Later RS lines append to earlier ones, in the order
                                            // they appear.
                                            sources.addAll(Arrays.asList(entries));
                                        }

                                        // Same handling as the sources line, but the entries go
                                        // into the license list.
                                        if (s.startsWith("RL")) {
                                            s = s.substring(2);
                                            String[] entries = s.split("\\|");
                                            license.addAll(Arrays.asList(entries));
                                        }
                                    }

                                    // The lists are attached even when empty, so getRefer never
                                    // sees null lists from this path.
                                    refer.setLicenseList(license);
                                    refer.setSourcesList(sources);

                                    warningBean.setBasic(basic);
                                    warningBean.setRefer(refer);
                                    warningBean.setWarningList(warning);

                                    // A null listener skips delivery, but parsing has already been
                                    // done.
                                    if (listener != null) {
                                        // Both OK and NO_DATA count as success, so a successful
                                        // bean may hold an empty warning list.
                                        if (warningBean.getCode() == Code.OK ||
                                                warningBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(warningBean);
                                        } else {
                                            // Any other code is reported as an error whose message
                                            // includes that code, and the parsed bean is not
                                            // handed over.
                                            listener.onError(new RuntimeException(" Alarm data is empty, " + warningBean.getCode()));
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
     * range must not be null, because its code is read with no check; results come back through
     * the listener as in getWarningNow.
     */
    public void getWarningList(final Range range, final QWeather.OnResultWarningListListener listener) {
        authorize(new Callback() {
            @Override
            public void onFinished() {
                Map<String, String> params = new HashMap<String, String>();
                // Unlike getWarningNow, no lang parameter is sent; the query holds only range and
                // gzip before signing.
                params.put("range", range.getCode());
                params.put("gzip", "y");
                // Must run after all puts, so the signature covers the complete parameter set.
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
                                // A null or empty reply list calls neither listener method.
                                if (data != null && data.size() > 0) {
                                    String result = data.get(0);
                                    String[] split = result.split("\n");

                                    WarningListBean warningListBean = new WarningListBean();

                                    // The B line's single field is kept in a local and set on the
                                    // bean only after the loop, so the last B line wins.
                                    String updateTime = null;
                                    List<WarningListBean.WarningListBeanBase> warning = new ArrayList<>();

                                    for (int i = 0; i < split.length; i++) {
                                        String s = split[i];
                                        if (i == 0) {
                                            warningListBean.setCode(Code.toEnum(s));
                                        }

                                        // The same length-prefixed layout as in getWarningNow, but
                                        // only one field, the update time, is read here.
                                        if (s.startsWith("B")) {
                                            s = s.substring(1);
                                            String value = "";
                                            int len;
                                            int prefixLength = 3;
                                            // This loop runs once, and the switch maps that single
                                            // pass to updateTime.
                                            for (int j = 0; j < 1; j++) {
                                                if (TextUtils.isEmpty(s)) {
                                                    s = "000";
                                                }
                                                len = Integer.valueOf(s.substring(0, prefixLength), 16);
                                                if (len > 0) {
                                                    value = s.substring(prefixLength, prefixLength + len);
                                                } else {
                                                    value = "";
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                s = s.substring(prefixLength + len);

                                                switch (j) {
                                                    case 0:
                                                        updateTime = value;
                                                        break;
                                                }
                                            }
                                        }

                                        // Entries here carry only a location id each, read as one
                                        // length-prefixed field with no loop over further fields.
                                        if (s.startsWith("WA")) {
                                            s = s.substring(2);
                                            // Trailing empty strings are dropped by split, but
                                            // "WA" with nothing after it still gives one entry,
                                            // and so one item whose location id is null.
                                            String[] entries = s.split("\\|");
                                            for (int j = 0; j < entries.length; j++) {
                                                WarningListBean.WarningListBeanBase warningItem = new WarningListBean.WarningListBeanBase();
                                                String entry = entries[j];

                                                String value = "";
                                                int len;
                                                int prefixLength = 3;
                                                // An empty entry becomes "000", which gives length 0
                                                // and a null id instead of a substring failure.
                                                if (TextUtils.isEmpty(entry)) {
                                                    entry = "000";
                                                }
                                                // There is no try block here, so a bad hex length or
                                                // a short entry throws out of onSuccess and no
                                                // listener method runs.
                                                len = Integer.valueOf(entry.substring(0, prefixLength), 16);
                                                if (len > 0) {
                                                    value = entry.substring(prefixLength, prefixLength + len);
                                                } else {
                                                    value = "";
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // Any text after the first field of an entry is
                                                // ignored.
                                                warningItem.setLocationId(value);

                                                warning.add(warningItem);
                                            }
                                        }
                                    }

                                    // Set even if no B line appeared, in which case the update
                                    // time stays null.
                                    warningListBean.setUpdateTime(updateTime);
                                    warningListBean.setWarningBean(warning);

                                    // A null listener means the parsed list is built and then
                                    // dropped.
                                    if (listener != null) {
                                        if (warningListBean.getCode() == Code.OK ||
                                                warningListBean.getCode() == Code.NO_DATA) {
                                            listener.onSuccess(warningListBean);
                                        } else {
                                            // Codes other than OK and NO_DATA become an error
                                            // carrying the code, and the parsed list is not
                                            // delivered.
                                            listener.onError(new RuntimeException(" Alarm all data is empty, " + warningListBean.getCode()));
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
