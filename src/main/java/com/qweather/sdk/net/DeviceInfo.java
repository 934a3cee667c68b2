/*
 * Gathers device and app identifiers and assembles them into hand-built JSON text. The
 * hardware-identifier, digit-string and persistent-ID lookups each compute their value once under
 * the class lock and cache it in a static field for the process, so later calls return the first
 * result even if permissions or the context change. The persistent ID is searched in system
 * settings, then in an external-storage file, then in preferences. A fresh random ID is written to
 * all three only when every source is empty. buildInfoJson calls those three lookups first, then
 * appends build, telephony, package and display fields.
 */
package com.qweather.sdk.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.UUID;

/**
 * 终端设备信息获取器
 */

public class DeviceInfo {
    /**
     * Null means not yet computed, while an empty string is a computed result that stays cached,
     * so granting the phone permission later does not cause a new read.
     */
    private static String cachedImei = null; // 缓存IMEI

    /**
     * 获取设备的IMEI（或MEID）
     *
     * @return 获取到的IMEI号
     */
    public static String getImei(Context context) {
        // The outer test skips the lock once a value is cached; the inner test stops a thread that
        // waited on the lock from reading again.
        if (null == cachedImei) synchronized (DeviceInfo.class) {
            if (null == cachedImei) {
                String $;
                // The API-level check comes first, so on Android 10 and above the telephony
                // service is never touched, even with a context and the permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10及以上不读取，置空
                    $ = "";
                } else if (null == context) {
                    // 获取不到Context，识别码置空处理
                    $ = "";
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && 0 != context.checkSelfPermission("android.permission.READ_PHONE_STATE")) {
                    // 未授予READ_PHONE_STATE权限，置空
                    $ = "";
                } else {
                    $ = readImei(context);// 第一次获取时从系统中读取并缓存
                }
                // If readImei returns null (no IMEI and a null MEID), the field stays unset, so
                // the next call tries again and this call returns null.
                cachedImei = $;
            }
        }
        return cachedImei;
    }

    private static String cachedDeviceHash = null; // 设备特征码缓存

    /**
     * 用设备的基本信息的编码长度计算一个固定的数字串，作为设备特征码
     *
     * @return 返回的数字特征码
     */
    public static String getDeviceHash() {
        // Builds 15 digits, one per build property, each being that property's text length modulo
        // 10; for example, a 7-character MODEL contributes 7 and a 12-character HOST contributes
        // 2.
        String $;
        if (null == cachedDeviceHash) synchronized (DeviceInfo.class) {
            if (null == cachedDeviceHash) {
                StringBuilder builder = new StringBuilder();
                builder.append(Build.BOARD.length() % 10);// 主板名称
                // On API 21 and above, the digit comes from the bracketed list text; "[arm64-v8a,
                // armeabi-v7a]" has 24 characters, giving 4.
                if (Build.VERSION.SDK_INT >= 21)
                    // 版本号大于等于21时使用SUPPORTED_ABIS
                    builder.append(Arrays.deepToString(Build.SUPPORTED_ABIS).length() % 10);
                else
                    // 否则使用CPU_ABI获取处理器名称
                    builder.append(Build.CPU_ABI.length() % 10);
                builder.append(Build.DEVICE.length() % 10); // 设备名称
                builder.append(Build.DISPLAY.length() % 10);// 显示ID
                builder.append(Build.HOST.length() % 10);// 主机名
                builder.append(Build.ID.length() % 10);// 设备固件版本号
                builder.append(Build.MANUFACTURER.length() % 10);// 品牌制造商
                builder.append(Build.BRAND.length() % 10);// 版本品牌
                builder.append(Build.MODEL.length() % 10);// 型号
                builder.append(Build.PRODUCT.length() % 10);// 商品名称
                builder.append(Build.BOOTLOADER.length() % 10);// 启动引导名
                builder.append(Build.HARDWARE.length() % 10);// 硬件名称
                builder.append(Build.TAGS.length() % 10); // 编译标签
                builder.append(Build.TYPE.length() % 10); // BUILD类型
                builder.append(Build.USER.length() % 10);   // USER名
                cachedDeviceHash = builder.toString(); // 转换成String值
            }
            $ = cachedDeviceHash;
        } else $ = cachedDeviceHash;
        return $;
    }

    // 从系统中读取手机识别码
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String readImei(Context context) {
        String $;
        // A null context, a missing telephony service or any thrown exception or Error yields an
        // empty string; catching Error also covers getImei and getMeid being absent below API 26.
        if (null == context) $ = "";
        else try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            $ = tm.getImei(); // 获取IMEI号
            // An empty IMEI falls back to the MEID, and a null MEID is passed through as null
            // rather than empty.
            if (TextUtils.isEmpty($)) {
                // 尝试通过MEID号获取
                $ = tm.getMeid();
            }
        } catch (Exception | Error error) {
            // 获取不到或出错返回空字符串
            $ = "";
        }
        return $;
    }

    /**
     * Same convention as the other caches: null means not yet resolved.
     */
    private static String cachedGuid = null; // 缓存一个GUID

    /**
     * 获取本应用的一个永久识别号
     * <p>
     * 依次从以下位置读取已保存的GUID：
     * <p>1.系统Settings（需要WRITE_SETTINGS写权限）；
     * <p>2.外存中的文件（需要WRITE_EXTERNAL_STORAGE权限）；
     * <p>3.app的本地存储；
     * <p>
     * 都读取不到时新生成一个UUID，并写入以上三处
     *
     * @return 返回表示的GUID号
     */
    public static String getGuid(Context context) {
        if (null == cachedGuid) synchronized (DeviceInfo.class) {
            if (null == cachedGuid) {
                // 从系统中获取Settings和外存中寻找GUID
                String $ = readGuidFromSettings(context);// 从系统Settings中读取GUID
                if (TextUtils.isEmpty($)) $ = readGuidFromFile(context);// 从文件中读取GUID
                if (TextUtils.isEmpty($)) $ = readGuidFromPrefs(context);// 从本地存储中读取GUID
                if (TextUtils.isEmpty($)) {
                    // 如果此上都没有找到就说明之前未存放过相应的GUID，直接使用UUID
                    $ = UUID.randomUUID().toString().replace("-", "");
                    // Each save returns quietly when it cannot write, so a new ID may land in only
                    // some of the three places, while the cache still holds it for this process.
                    saveGuidToPrefs(context, $);// 把GUID存入本地存储
                    saveGuidToSettings(context, $);// 把GUID存入为Settings
                    saveGuidToFile(context, $);// 把这个重新生成的GUID固化存储起来
                }
                cachedGuid = $;
            }
        }
        return cachedGuid;
    }

    // 尝试从系统中读取GUID
    private static String readGuidFromSettings(Context context) {
        // Returns null when the key is absent; TextUtils.isEmpty treats null as empty, so getGuid
        // moves on to the next source.
        return null == context ? "" :
                Settings.System.getString(context.getContentResolver(), "QW_GUID_uuid");
    }

    // 把GUID存入Settings中
    private static void saveGuidToSettings(Context context, String str) {
        if (null == context) return;
        // Below API 23 the write is tried directly; from API 23 it is tried only when the app may
        // modify system settings, and any failure is swallowed.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)) try {
            Settings.System.putString(context.getContentResolver(), "QW_GUID_uuid", str);
        } catch (Exception e) {
        }
    }

    // 尝试从文件里解析GUID
    private static String readGuidFromFile(Context context) {
        String $ = "";
        if (null == context) return $;
        File file = getGuidFile(context);
        // Only the first line is read, with no format check; a missing file throws and leaves the
        // empty default.
        if (null != file) try (BufferedReader read = new BufferedReader(new FileReader(file))) {
            $ = read.readLine();// 读取的内容未做校验
        } catch (Exception e) {
            // 读取失败时保留已读到的值
        }
        return $;
    }

    // 把GUID文件存放到外存文件中
    private static void saveGuidToFile(Context context, String str) {
        if (null == context) return;
        File file = getGuidFile(context);
        if (null == file) return; // 找不到对应的存放路径
        // Opening the FileWriter creates or truncates the file, so afterwards it holds only the
        // new ID, with no trailing newline.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            if (!file.exists()) {
                // 如果文件不存在就尝试新建
                file.createNewFile();
            }
            writer.write(str);// 把GUID写入进去
            writer.flush();
        } catch (Exception ignore) {
        }
    }

    // 得到GUID的准确信息文件路径
    private static File getGuidFile(Context context) {
        // External storage is used below API 23, or on API 23 to 29 with the write-storage
        // permission granted; on API 30 and above the flag stays false and null is returned, so
        // both file read and file write are skipped.
        boolean availableFlag = false; // 是否能够使用外存空间来存储数据
        if (Build.VERSION.SDK_INT < 23) {
            // 低于6.0版本的安卓系统，直接认定为支持
            availableFlag = true;
        } else if (Build.VERSION.SDK_INT < 30) {
            // 6.0到API 29需要已授予WRITE_EXTERNAL_STORAGE权限；API 30及以上不使用外存
            availableFlag = context != null && 0 == context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        File $ = null;
        // Storage must also be mounted; the file sits in a dot-named path under the Android folder
        // of the shared storage root.
        if (availableFlag && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            $ = new File(Environment.getExternalStorageDirectory(), "Android/.QW_GUID_uuid");// 获取外存上的文件路径
        return $;
    }

    // 把GUID存于本地存储之中
    private static void saveGuidToPrefs(Context context, String str) {
        if (null == context) return;
        // readGuidFromPrefs reads this same key, so the two must change together.
        PrefsStore.saveString(context, "qweather-uuid", str);// 存储到（SP）文件中
    }

    // 从本地存储中获取已经存储好的GUID
    private static String readGuidFromPrefs(Context context) {
        return null == context ? "" : PrefsStore.readString(context, "qweather-uuid");
    }

    /**
     * 得到包含的设备信息（DeviceInfo）
     *
     * @param context 系统环境上下文
     * @return 设备信息的JSON字符串
     */
    public static String buildInfoJson(Context context) {
        // Each field is appended as "name":"value" followed by a comma, and the final comma is
        // removed before the closing brace.
        StringBuilder $ = new StringBuilder();
        $.append("{");
        try {
            // The three cached lookups run first, so the first call here may do the settings,
            // file, preferences and telephony work described above.
            $.append("" + "\"pid\":\"").append(getDeviceHash()).append("\"").append(",");
            $.append("" + "\"uid\":\"").append(getImei(context)).append("\"").append(",");
            $.append("" + "\"gid\":\"").append(getGuid(context)).append("\"").append(",");
            $.append("" + "\"kvn\":\"").append("4.18").append("\"").append(",");
            $.append("" + "\"kvc\":\"").append(39).append("\"").append(",");
            $.append("" + "\"sid\":\"").append(stringify(Build.ID)).append("\"").append(",");// 编译名称
            $.append("" + "\"sdv\":\"").append(stringify(Build.DEVICE)).append("\"").append(",");// 具体的设备名
            $.append("" + "\"sbr\":\"").append(stringify(Build.BRAND)).append("\"").append(",");// 品牌
            $.append("" + "\"smo\":\"").append(stringify(Build.MODEL)).append("\"").append(",");// 获取手机的型号 设备名称
            $.append("" + "\"spd\":\"").append(stringify(Build.PRODUCT)).append("\"").append(",");// 手机的产品名字
            $.append("" + "\"smf\":\"").append(stringify(Build.MANUFACTURER)).append("\"").append(",");// 设备的品牌代称
            $.append("" + "\"shw\":\"").append(stringify(Build.HARDWARE)).append("\"").append(",");// 硬件名称
            $.append("" + "\"sfp\":\"").append(stringify(Build.FINGERPRINT)).append("\"").append(",");// 硬件指纹
            $.append("" + "\"stp\":\"").append(stringify(Build.TYPE)).append("\"").append(",");// BUILD类型
            $.append("" + "\"shs\":\"").append(stringify(Build.HOST)).append("\"").append(",");// 主机名
            $.append("" + "\"sbd\":\"").append(stringify(Build.BOARD)).append("\"").append(",");// 主板型号
            $.append("" + "\"stm\":\"").append(stringify(Build.TIME)).append("\"").append(",");// BUILD时间
            $.append("" + "\"sca\":\"").append(stringify(Build.CPU_ABI)).append("\"").append(",");// 系统CPU型号
            $.append("" + "\"sbl\":\"").append(stringify(Build.BOOTLOADER)).append("\"").append(",");// BootLoader版本号
            $.append("" + "\"sdp\":\"").append(stringify(Build.DISPLAY)).append("\"").append(",");// build的显示ID
            $.append("" + "\"stg\":\"").append(stringify(Build.TAGS)).append("\"").append(",");// BUILD的TAG
            $.append("" + "\"svr\":\"").append(stringify(Build.VERSION.RELEASE)).append("\"").append(",");// 系统版本号
            $.append("" + "\"svs\":\"").append(stringify(Build.VERSION.SDK_INT)).append("\"").append(","); // SDK版本
            // The base-OS and security-patch fields exist only from API 23, hence the guards.
            if (Build.VERSION.SDK_INT >= 23) // 仅Android 6.0以上存在的字段
                $.append("" + "\"svb\":\"").append(stringify(Build.VERSION.BASE_OS)).append("\"").append(",");// 具体的系统版本号
            $.append("" + "\"svc\":\"").append(stringify(Build.VERSION.CODENAME)).append("\"").append(",");// 版本代号
            $.append("" + "\"svi\":\"").append(stringify(Build.VERSION.INCREMENTAL)).append("\"").append(",");// 系统小版本
            if (Build.VERSION.SDK_INT >= 23) // 仅Android 6.0以上存在的字段
                $.append("" + "\"svs\":\"").append(stringify(Build.VERSION.SECURITY_PATCH)).append("\"").append(",");// 当前安全补丁
            // Without a context, the app, telephony and display fields are all omitted, leaving
            // only identifiers and build fields.
            if (null != context) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                $.append("" + "\"avc\":\"").append(context.getPackageName()).append("\"").append(",");// 应用包名
                $.append("" + "\"avn\":\"").append(getAppVersionName(context)).append("\"").append(",");// APP版本名称
                $.append("" + "\"aan\":\"").append(getAppLabel(context)).append("\"").append(",");// APP名称
                if (null != telephonyManager) {
                    // SIM serial and subscriber ID are read only with the phone-state permission,
                    // and empty values are left out rather than sent as empty strings.
                    int permissionResult = checkPermission(context, Manifest.permission.READ_PHONE_STATE);
                    if (PackageManager.PERMISSION_GRANTED == permissionResult) {
                        // 已授予READ_PHONE_STATE权限
                        String simSerialNumber = telephonyManager.getSimSerialNumber();
                        if (!TextUtils.isEmpty(simSerialNumber))// ICCID：SIM卡序列号
                            $.append("" + "\"psn\":\"").append(stringify(simSerialNumber)).append("\"").append(",");
                        String SubscriberId = telephonyManager.getSubscriberId();
                        if (!TextUtils.isEmpty(SubscriberId))// IMSI
                            $.append("" + "\"psi\":\"").append(stringify(SubscriberId)).append("\"").append(",");
                    }
                    // Phone type and the SIM fields below are read without the permission check;
                    // country, operator and operator name are added only when non-empty.
                    int phoneType = telephonyManager.getPhoneType();//电话类型
                    $.append("" + "\"ppt\":\"").append(stringify(phoneType)).append("\"").append(",");
                    String SimCountryIso = telephonyManager.getSimCountryIso();//国家代码（如果能的话）
                    if (!TextUtils.isEmpty(SimCountryIso))
                        $.append("" + "\"psc\":\"").append(stringify(SimCountryIso)).append("\"").append(",");
                    String SimOperator = telephonyManager.getSimOperator();//手机运营商（如果能的话）
                    if (!TextUtils.isEmpty(SimOperator))
                        $.append("" + "\"pso\":\"").append(stringify(SimOperator)).append("\"").append(",");
                    String SimOperatorName = telephonyManager.getSimOperatorName();//手机服务商名称（如果能的话）
                    if (!TextUtils.isEmpty(SimOperatorName))
                        $.append("" + "\"psn\":\"").append(stringify(SimOperatorName)).append("\"").append(",");
                }
                // 屏幕密度相关的字段
                if (null != context.getResources()) {
                    // Each metric goes through stringify, so a float density such as 2.75 is
                    // written as "2.75".
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    if (null != metrics) {
                        $.append("" + "\"dmd\":\"").append(stringify(metrics.density)).append("\"").append(",");// 屏幕密度
                        $.append("" + "\"ddp\":\"").append(stringify(metrics.densityDpi)).append("\"").append(",");// 密度DPI
                        $.append("" + "\"dmx\":\"").append(stringify(metrics.xdpi)).append("\"").append(",");// x的物理密度
                        $.append("" + "\"dmy\":\"").append(stringify(metrics.ydpi)).append("\"").append(",");// 屏幕密度Y
                        $.append("" + "\"dsd\":\"").append(stringify(metrics.scaledDensity)).append("\"").append(",");// 字体密度
                    }
                }
            }
            // This runs only when every append above succeeded; an exception skips it and goes
            // straight to the closing brace.
            $ = $.deleteCharAt($.length() - 1);// 去掉最后的逗号
        } catch (Exception e) {
            // 出现异常别影响后续操作的进行即可
        }
        // Appended outside the try, so the text always ends with a brace; if the very first append
        // throws, the result is "{}".
        $.append("}");// 闭合Json
        return $.toString();
    }

    /**
     * Shorthand for stringifyOr with an empty-string fallback.
     */
    private static String stringify(Object obj) {
        return stringifyOr(obj, "");
    }

    // 把Object都统一转换为String
    private static String stringifyOr(Object obj, String replace) {
        // Strings are trimmed, and null or empty strings become the fallback; other objects use
        // toString, so the int 29 becomes "29". A whitespace-only string passes isEmpty and trims
        // to "".
        return obj instanceof String ? TextUtils.isEmpty(((String) obj)) ? replace : ((String) obj).trim() : null == obj ? replace : obj.toString();
    }

    /**
     * 获取APP的版本号码（versionName）
     *
     * @param context Context上下文
     * @return 返回APP的版本名
     */
    private static String getAppVersionName(Context context) {
        // Returns empty if the package lookup fails; a null versionName passes through, and
        // StringBuilder writes it as the text null.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取APP的名字
     *
     * @param context 上下文变量
     * @return 得到的字符串
     */
    private synchronized static String getAppLabel(Context context) {
        // Any failure, such as a missing label resource, returns null. Being static synchronized,
        // this method takes the same class lock as the cached lookups.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            int labelRes = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    // 检查当前进程（pid、uid）是否已被授予某个权限
    private static int checkPermission(Context context, String permission) {
        // Rejects a null name before calling into the context, and returns the platform's granted
        // or denied code rather than a boolean.
        if (permission == null) throw new IllegalArgumentException("permission is null");
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
