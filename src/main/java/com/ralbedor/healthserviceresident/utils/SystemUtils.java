/*
 * Collects device and app helpers: a persistent device UUID, this app's version and label,
 * version-string comparison, keyboard hiding, list de-duplication and detection of installed apps
 * by package name. Installation checks go through getPackageInfo, which maps a missing package to
 * null. The map helpers form a chain: getMapAppName lists installed map apps by display name,
 * showChooseMapDialog offers those names, and openMapNavigation turns the chosen name into a route
 * Intent for that app.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * 系统、设备和已安装应用相关的工具
 */
public class SystemUtils {

    /**
     * 设备唯一标识，initUUID 成功后才有值
     */
    public static volatile String DEVICE_UUID = null;

    /**
     * Key under which the UUID is stored in TinyDB's default preferences.
     */
    private static final String KEY_DEVICE_UUID = "deviceUUID";

    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PACKAGE_GAODE_MAP = "com.autonavi.minimap";
    private static final String NAME_BAIDU_MAP = "百度地图";
    private static final String NAME_GAODE_MAP = "高德地图";

    /**
     * 读取保存的设备 UUID，没有就生成一个随机 UUID 并保存，之后一直不变。
     * 成功得到 UUID 时返回 true。
     */
    public static boolean initUUID(Context context) {
        // A value already cached in the static field skips storage entirely.
        if (!TextUtils.isEmpty(DEVICE_UUID)) {
            return true;
        }
        TinyDB tinyDB = new TinyDB(context);
        String uuid = tinyDB.getString(KEY_DEVICE_UUID);
        // Only a missing or empty stored value triggers generation, so the same UUID survives
        // restarts until the app's preferences are cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            tinyDB.putString(KEY_DEVICE_UUID, uuid);
        }
        DEVICE_UUID = uuid;
        // Every path reaches a return of true, so the result is always true.
        return true;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic package info; NameNotFoundException means the package is
            // not installed, and it becomes null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 本应用的版本名，如 4.2.1；取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 本应用的版本号；取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用的名称（application 的 label）
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 按 "." 分段逐段比较数字，缺的段当 0，如 1.0.10 > 1.0.9，1.0 == 1.0.0。
     * version1 大返回 1，相等返回 0，小返回 -1。
     */
    public static int compareVersion(String version1, String version2) {
        // A null version counts as having no parts, so it compares equal to "0".
        String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
        // Looping to the longer length and padding with 0 makes "1.0" and "1.0.0" equal; for
        // "1.0.10" against "1.0.9" the third parts 10 and 9 decide, giving 1.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            // A part that is not an integer, such as "0-beta", counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * SD 卡（外部存储）是否可读写
     */
    public static boolean hasExternalStorageState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInputFromWindow(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 去掉重复项，保留第一次出现的顺序
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // The set keeps first-seen order and drops later items that are equal by equals and
        // hashCode; the method builds a new list and leaves the input list unchanged.
        return new ArrayList<T>(new LinkedHashSet<T>(list));
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, PACKAGE_WEIXIN);
    }

    /**
     * 已安装的地图应用名，多个用 "," 分隔，如 "百度地图,高德地图"；都没装返回 ""
     */
    public static String getMapAppName(Context context) {
        List<String> names = new ArrayList<>();
        if (isInstalled(context, PACKAGE_BAIDU_MAP)) {
            names.add(NAME_BAIDU_MAP);
        }
        if (isInstalled(context, PACKAGE_GAODE_MAP)) {
            names.add(NAME_GAODE_MAP);
        }
        // Names are appended in a fixed order, so when both apps are installed the
        // PACKAGE_BAIDU_MAP app's name comes first.
        return TextUtils.join(",", names);
    }

    /**
     * 列出 mapName 里的地图应用供选择，选中后打开该应用导航到 (lat, lon)，终点显示 destName。
     * 坐标按国测局坐标（gcj02）传给地图应用。
     */
    public static void showChooseMapDialog(String mapName, final Activity activity, final double lat, final double lon,
                                           final String destName) {
        // The names come from splitting mapName, so a name must match NAME_BAIDU_MAP exactly to
        // reach that app; any other name is routed to the PACKAGE_GAODE_MAP app.
        final String[] names = mapName.split(",");
        new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which indexes the same names array that built the list.
                        openMapNavigation(activity, names[which], lat, lon, destName);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void openMapNavigation(Activity activity, String name, double lat, double lon, String destName) {
        // The destination name is URL-encoded so that spaces, "&" or "|" cannot break the query
        // string.
        String dest = destName == null ? "" : Uri.encode(destName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (NAME_BAIDU_MAP.equals(name)) {
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + dest + "|latlng:" + lat + "," + lon
                    + "&coord_type=gcj02&mode=driving"));
            // setPackage limits the Intent to that app, so no other handler of the scheme is
            // chosen.
            intent.setPackage(PACKAGE_BAIDU_MAP);
        } else {
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + Uri.encode(getAppName(activity))
                    + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + dest + "&dev=0&t=0"));
            intent.setPackage(PACKAGE_GAODE_MAP);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If the app is missing or rejects the Intent, startActivity throws, and the user sees
            // a long toast instead of a crash.
            ToastUtil.showLongToast("打开" + name + "失败");
        }
    }
}
