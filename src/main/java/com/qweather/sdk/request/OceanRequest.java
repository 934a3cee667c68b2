package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.ocean.CurrentsBean;
import com.qweather.sdk.bean.ocean.TideBean;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * This class relies on the inherited authorize, signParams and getApiBaseUrl and keeps no fields
 * of its own, so one instance can serve repeated calls.
 */
public class OceanRequest extends LicenceManager {

    /**
     * The Context is passed through to LicenceManager unchanged.
     */
    public OceanRequest(Context context) {
        super(context);
    }

    /**
     * Tide data is requested with only location, date and gzip; there are no language or unit
     * options.
     */
    public void getOceanTide(final String location,
                             final String date,
                             final QWeather.OnResultOceanTideListener listener) {
        // Parameters are built only once the Callback passed to authorize is invoked; until then
        // nothing is sent.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // location and date are stored even if null, since HashMap permits null values.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                params.put("date", date);
                params.put("gzip", "y");

                // Signing happens after all three keys are present, through the enclosing instance
                // reached with the qualified this.
                OceanRequest.this.signParams(params);
                // The path is appended to getApiBaseUrl rather than the dataset URL used by the
                // historical requests.
                HttpClient.getInstance().get(getApiBaseUrl() + "ocean/tide", params, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        // A null or empty reply is reported to the listener as an error.
                        if (strings == null || strings.size() <= 0) {
                            if (listener != null) {
                                listener.onError(new RuntimeException("Ocean tide data is empty"));
                            }
                            return;
                        }
                        // Only the first string is decoded, line by line.
                        String message = strings.get(0);
                        String[] lines = message.split("\n");
                        // The bean, Basic and all lists exist before parsing, so absent sections
                        // come out as empty lists or unset fields.
                        TideBean bean = new TideBean();
                        Basic basic = new Basic();
                        List<String> sources = new ArrayList<>();
                        List<String> licenses = new ArrayList<>();
                        List<TideBean.TideTableBase> tideTables = new ArrayList<>();
                        List<TideBean.TideHourlyBase> tideHourlies = new ArrayList<>();

                        // fields, value and fieldCount are reused by every branch and every
                        // record; each is reassigned before it is read.
                        String fields;
                        String value;
                        int fieldCount;
                        // 三位序号所占的长度
                        int startIndex = 3;
                        // 解析数据
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            if (i == 0) {
                                bean.setCode(Code.toEnum(line)); //状态码
                            } else if (line.startsWith("RS")) {
                                // 参照数据来源
                                fields = line.substring(2);
                                String[] sourceList = fields.split("\\|");
                                sources.addAll(Arrays.asList(sourceList));
                            } else if (line.startsWith("RL")) {
                                // 数据授权信息
                                fields = line.substring(2);
                                String[] licenseList = fields.split("\\|");
                                licenses.addAll(Arrays.asList(licenseList));
                            } else if (line.startsWith("B")) {
                                // 基础信息
                                fields = line.substring(1);
                                // The ocean B line has two length-prefixed values: updateTime,
                                // then fxLink.
                                fieldCount = 2;
                                for (int j = 0; j < fieldCount; j++) {
                                    // A B line that ends early gets "000" substituted, so the
                                    // missing fields become null.
                                    if (TextUtils.isEmpty(fields)) {
                                        fields = "000";
                                    }
                                    // 解析下一个内容的长度
                                    String len = fields.substring(0, startIndex);
                                    // 值总长度
                                    int lengthValue = Integer.valueOf(len, 16);
                                    // The length is three hex digits, so "00F" means 15 characters
                                    // follow as the value.
                                    value = "";
                                    // 实际的值
                                    if (lengthValue > 0) {
                                        // A length longer than the remaining text makes substring
                                        // throw, and the exception escapes onSuccess.
                                        value = fields.substring(startIndex, startIndex + lengthValue);
                                    }
                                    if (TextUtils.isEmpty(value)) {
                                        value = null;
                                    }
                                    // 下一个参数开始且 已经截取完了
                                    fields = fields.substring(startIndex + lengthValue);
                                    // Example: "B003abc004wxyz" sets updateTime to "abc" and
                                    // fxLink to "wxyz".
                                    switch (j) {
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
                            } else if (line.startsWith("TF")) {
                                // 潮汐表
                                fields = line.substring(2);
                                // TF lines hold tide-table entries separated by pipes; each
                                // segment builds one TideTableBase.
                                String[] items = fields.split("\\|");
                                for (int j = 0; j < items.length; j++) {
                                    TideBean.TideTableBase table = new TideBean.TideTableBase();
                                    fields = items[j];
                                    // Each table entry has three values: fxTime, height and type.
                                    fieldCount = 3;

                                    for (int h = 0; h < fieldCount; h++) {
                                        // A segment shorter than three fields leaves the missing
                                        // ones null.
                                        if (TextUtils.isEmpty(fields)) {
                                            fields = "000";
                                        }
                                        // 解析下一个内容的长度
                                        String len = fields.substring(0, startIndex);
                                        // 值总长度
                                        int lengthValue = Integer.valueOf(len, 16);
                                        // value is cleared on every field, so a zero-length entry
                                        // never keeps the previous field's text.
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
                                        // Field position alone decides the setter, so the server's
                                        // order must match this switch.
                                        switch (h) {
                                            case 0:
                                                table.setFxTime(value);
                                                break;
                                            case 1:
                                                table.setHeight(value);
                                                break;
                                            case 2:
                                                table.setType(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Entries are added in the order they appear; multiple TF
                                    // lines append to the same list.
                                    tideTables.add(table);
                                }
                            } else if (line.startsWith("TH")) {
                                // 逐小时数据
                                fields = line.substring(2);
                                // TH lines hold hourly tide heights, again one record per pipe
                                // segment.
                                String[] items = fields.split("\\|");
                                for (int j = 0; j < items.length; j++) {
                                    TideBean.TideHourlyBase hourly = new TideBean.TideHourlyBase();
                                    fields = items[j];
                                    // Hourly tide records carry only two values, fxTime and
                                    // height.
                                    fieldCount = 2;
                                    for (int h = 0; h < fieldCount; h++) {
                                        if (TextUtils.isEmpty(fields)) {
                                            fields = "000";
                                        }
                                        // 解析下一个内容的长度
                                        String len = fields.substring(0, startIndex);
                                        // 值总长度
                                        int lengthValue = Integer.valueOf(len, 16);
                                        value = "";
                                        // 查询到的数据值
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
                                                hourly.setFxTime(value);
                                                break;
                                            case 1:
                                                hourly.setHeight(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // An empty TH segment still adds a TideHourlyBase with both
                                    // fields null.
                                    tideHourlies.add(hourly);
                                }
                            }
                        }

                        // Refer is built once after the loop from every RS and RL line seen.
                        Refer refer = new Refer();
                        refer.setSourcesList(sources);
                        refer.setLicenseList(licenses);

                        // Both lists are attached even when empty, so callers get empty lists
                        // rather than null from these setters.
                        bean.setTideHourlyList(tideHourlies);
                        bean.setTideTable(tideTables);
                        bean.setBasic(basic);
                        bean.setRefer(refer);

                        // A null listener drops the result. Code.OK and Code.NO_DATA go to
                        // onSuccess.
                        if (listener != null) {
                            if (bean.getCode() == Code.OK || bean.getCode() == Code.NO_DATA) {
                                listener.onSuccess(bean);
                            } else {
                                // Every other status code becomes a RuntimeException naming that
                                // code.
                                listener.onError(new RuntimeException("Ocean tide data is empty, " + bean.getCode()));
                            }
                        }
                    }

                    // Failures raised by HttpClient are passed through unchanged.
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
     * The currents request mirrors getOceanTide, with the same parameters, but uses the
     * ocean/currents path and different record layouts.
     */
    public void getOceanCurrents(final String location,
                                 final String date,
                                 final QWeather.OnResultOceanCurrentsListener listener) {
        // As with tides, the request is assembled only inside the Callback that authorize
        // receives.
        authorize(new Callback() {
            @Override
            public void onFinished() {
                // The map holds location, date and gzip, with null arguments stored as null
                // values.
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("location", location);
                parmas.put("date", date);
                parmas.put("gzip", "y");

                // Signing runs last, after the map is complete.
                OceanRequest.this.signParams(parmas);
                HttpClient.getInstance().get(getApiBaseUrl() + "ocean/currents", parmas, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        // A null or empty reply is reported to the listener as an error.
                        if (strings == null || strings.size() <= 0) {
                            if (listener != null) {
                                listener.onError(new RuntimeException("Ocean currents data is empty"));
                            }
                            return;
                        }
                        // Only the first reply string is split and parsed.
                        String message = strings.get(0);
                        String[] lines = message.split("\n");

                        // CurrentsBean is filled from the same prefix scheme as TideBean, but the
                        // TF and TH records have different fields.
                        CurrentsBean currentsBean = new CurrentsBean();
                        Basic basic = new Basic();

                        List<String> licenses = new ArrayList<>();
                        List<String> sources = new ArrayList<>();
                        List<CurrentsBean.CurrentsTableBase> tableBases = new ArrayList<>();
                        List<CurrentsBean.CurrentsHourlyBase> hourlyBases = new ArrayList<>();


                        // These working variables are shared across all branches and records of
                        // the loop.
                        String fields;
                        String value;
                        int fieldCount;
                        // 三位序号所占的长度
                        int startIndex = 3;
                        // 解析数据
                        for (int i = 0; i < lines.length; i++) {
                            String line = lines[i];
                            if (i == 0) {
                                currentsBean.setCode(Code.toEnum(line)); //状态码
                            } else if (line.startsWith("RS")) {
                                // 参照数据来源
                                fields = line.substring(2);
                                String[] sourceList = fields.split("\\|");
                                sources.addAll(Arrays.asList(sourceList));
                            } else if (line.startsWith("RL")) {
                                // 数据授权信息
                                fields = line.substring(2);
                                String[] licenseList = fields.split("\\|");
                                licenses.addAll(Arrays.asList(licenseList));
                            } else if (line.startsWith("B")) {
                                // 基础信息
                                fields = line.substring(1);
                                // Two B values are read: updateTime first, then fxLink.
                                fieldCount = 2;
                                for (int j = 0; j < fieldCount; j++) {
                                    // Text that runs out before the second value makes fxLink null
                                    // through the "000" substitution.
                                    if (TextUtils.isEmpty(fields)) {
                                        fields = "000";
                                    }
                                    // 解析下一个内容的长度
                                    String len = fields.substring(0, startIndex);
                                    // 值总长度
                                    int lengthValue = Integer.valueOf(len, 16);
                                    // For example, "002ab000" sets updateTime to "ab", then reads
                                    // "000" as a zero length, so fxLink is null.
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
                                    switch (j) {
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
                            } else if (line.startsWith("TF")) {
                                // 潮流表
                                fields = line.substring(2);
                                // TF lines list current-table entries separated by pipes.
                                String[] items = fields.split("\\|");

                                for (int j = 0; j < items.length; j++) {
                                    CurrentsBean.CurrentsTableBase table = new CurrentsBean.CurrentsTableBase();
                                    fields = items[j];
                                    // Each current-table entry has three values: fxTime, speedMax
                                    // and dir360.
                                    fieldCount = 3;

                                    for (int h = 0; h < fieldCount; h++) {
                                        // Short entries get null for their trailing values instead
                                        // of failing.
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
                                        // The position in the record selects the setter, as in the
                                        // tide parser.
                                        switch (h) {
                                            case 0:
                                                table.setFxTime(value);
                                                break;
                                            case 1:
                                                table.setSpeedMax(value);
                                                break;
                                            case 2:
                                                table.setDir360(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Every segment, even an empty one, adds one
                                    // CurrentsTableBase.
                                    tableBases.add(table);
                                }

                            } else if (line.startsWith("TH")) {
                                // 逐小时数据
                                fields = line.substring(2);
                                // TH lines hold hourly current readings, one per pipe segment.
                                String[] items = fields.split("\\|");

                                for (int j = 0; j < items.length; j++) {
                                    CurrentsBean.CurrentsHourlyBase hourly = new CurrentsBean.CurrentsHourlyBase();
                                    fields = items[j];
                                    // Hourly current records have three values, fxTime, speed and
                                    // dir360, one more than hourly tide records.
                                    fieldCount = 3;
                                    for (int h = 0; h < fieldCount; h++) {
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

                                        // A record such as "001a002bc" sets fxTime to "a", speed
                                        // to "bc" and dir360 to null.
                                        switch (h) {
                                            case 0:
                                                hourly.setFxTime(value);
                                                break;
                                            case 1:
                                                hourly.setSpeed(value);
                                                break;
                                            case 2:
                                                hourly.setDir360(value);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Hourly entries keep their line order and accumulate across
                                    // TH lines.
                                    hourlyBases.add(hourly);
                                }
                            }
                        }

                        // Sources and licenses are wrapped in a fresh Refer after parsing.
                        Refer refer = new Refer();
                        refer.setSourcesList(sources);
                        refer.setLicenseList(licenses);

                        // Both lists and Basic are attached even if the reply had none of those
                        // lines.
                        currentsBean.setHourlyList(hourlyBases);
                        currentsBean.setTableList(tableBases);
                        currentsBean.setBasic(basic);
                        currentsBean.setRefer(refer);

                        // OK and NO_DATA are passed to onSuccess; any other code is turned into an
                        // error.
                        if (listener != null) {
                            if (currentsBean.getCode() == Code.OK || currentsBean.getCode() == Code.NO_DATA) {
                                listener.onSuccess(currentsBean);
                            } else {
                                listener.onError(new RuntimeException("Ocean currents data is empty, " + currentsBean.getCode()));
                            }
                        }
                    }

                    // Transport errors are forwarded to the listener as received.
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
