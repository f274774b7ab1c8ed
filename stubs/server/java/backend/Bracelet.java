/*
 * The smart bracelet's side of the backend stand-in. Known bracelets ("bracelets": DeviceCode,
 * IsOnline, LastTime) are bound per user ("braceletBindings"); commands ("braceletOrders") and each
 * device's settings ("braceletSets") are stored and read back; the locations the bracelet uploads
 * ("braceletLocations") and its readings (the shared "HeartRate", "BP", "Temperture" collections,
 * rows with a DeviceId) are answered from the store. Seed rows may give "MinutesAgo" in place of a
 * time: it becomes a time of today, that many minutes before the first request that reads them
 * (just after midnight, spread over the minutes since, in the same order).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.*;

import static backend.BackendServer.*;

final class Bracelet {
    private Bracelet() {
    }

    static void register() {
        route("/api/Bracelet/CreateDeviceBracelet", true, (s, q, req, uid) -> {
            String code = Objects.toString(q.get("code"), "").trim(), name = Objects.toString(q.get("name"), "").trim();
            if (code.isEmpty()) return fail(1, "设备编码不能为空");
            if (s.find("bracelets", "DeviceCode", code) == null) return fail(1, "设备编码不存在，请核对后重新输入");
            if (binding(s, uid, code) != null) return fail(1, "该设备已添加");
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("UserId", uid);
            b.put("DeviceCode", code);
            b.put("CustomName", name);
            b.put("BindTime", now());
            s.rows("braceletBindings").add(b);
            return ok(code);
        });
        route("/api/Bracelet/ListBraceletDevice", true, (s, q, req, uid) -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> b : s.rows("braceletBindings")) {
                if (!Objects.equals(b.get("UserId"), uid)) continue;
                Map<String, Object> d = new LinkedHashMap<>(b);
                d.remove("UserId");
                d.put("IsOnline", s.find("bracelets", "DeviceCode", b.get("DeviceCode")).get("IsOnline"));
                l.add(d);
            }
            return ok(l);
        });
        route("/api/Bracelet/DeleteBracelet", true, (s, q, req, uid) -> {
            Map<String, Object> b = binding(s, uid, q.get("code"));
            if (b == null) return fail(1, "未绑定该设备");
            s.rows("braceletBindings").remove(b);
            return ok(null);
        });
        route("/api/Bracelet/LoadBraceletDeviceOnLineStation", true, (s, q, req, uid) -> {
            Map<String, Object> d = device(s, uid, q.get("DeviceId"));
            if (d == null) return fail(1, "未绑定该设备");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("IsOnline", d.get("IsOnline"));
            m.put("LastTime", d.get("LastTime"));
            return ok(m);
        });
        // 命令：FIND 寻找设备，POWEROFF 关机（手环随即离线），CR 立即定位
        route("/api/Bracelet/SubmitBraceletOrder", true, (s, q, req, uid) -> {
            Map<String, Object> d = device(s, uid, q.get("deviceId"));
            if (d == null) return fail(1, "未绑定该设备");
            String type = q.get("orderType");
            if (!List.of("FIND", "POWEROFF", "CR").contains(type)) return fail(1, "不支持的指令");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("DeviceId", d.get("DeviceCode"));
            o.put("OrderType", type);
            o.put("UserId", uid);
            o.put("SubmitTime", now());
            s.rows("braceletOrders").add(o);
            if (type.equals("POWEROFF")) d.put("IsOnline", false);
            return ok(null);
        });
        route("/api/Bracelet/LoadBraceletSet", true, (s, q, req, uid) -> {
            Map<String, Object> d = device(s, uid, q.get("deviceId"));
            if (d == null) return fail(1, "未绑定该设备");
            return ok(s.find("braceletSets", "DeviceId", d.get("DeviceCode")));
        });
        route("/api/Bracelet/SubmitBraceletJSLSet", true, (s, q, req, uid) -> {
            Map<String, Object> d = device(s, uid, str(req, "DeviceId"));
            if (d == null) return fail(1, "未绑定该设备");
            String up = str(req, "UploadTime"), hr = str(req, "HeartRateTime");
            if (up != null && !up.matches("\\d+") || hr != null && !hr.matches("\\d+")) return fail(1, "上传周期不正确");
            Map<String, Object> set = s.find("braceletSets", "DeviceId", d.get("DeviceCode"));
            if (set == null) s.rows("braceletSets").add(set = new LinkedHashMap<>());
            set.putAll(req); // 未带的项保持原值
            set.put("DeviceId", d.get("DeviceCode"));
            return ok(null);
        });
        route("/api/Bracelet/ListLocationByTime", true, (s, q, req, uid) -> {
            if (device(s, uid, q.get("deviceId")) == null) return fail(1, "未绑定该设备");
            String from = Objects.toString(q.get("startTime"), ""), to = Objects.toString(q.get("endTime"), "");
            if (from.compareTo(to) > 0) return fail(1, "开始时间不能晚于结束时间");
            return ok(readings(s, "braceletLocations", "DEVICE_ID", "CREATE_TIME", q.get("deviceId")).stream()
                    .filter(m -> time(m, "CREATE_TIME").compareTo(from) >= 0 && time(m, "CREATE_TIME").compareTo(to) <= 0)
                    .sorted(Comparator.comparing(m -> time(m, "CREATE_TIME"))).toList());
        });
        route("/api/Bracelet/GetNewestLoacation", true, (s, q, req, uid) -> {
            if (device(s, uid, q.get("deviceId")) == null) return fail(1, "未绑定该设备");
            return ok(readings(s, "braceletLocations", "DEVICE_ID", "CREATE_TIME", q.get("deviceId")).stream()
                    .max(Comparator.comparing(m -> time(m, "CREATE_TIME"))).orElse(null));
        });
        route("/api/Datas/ListDeviceHeartRate", true, (s, q, req, uid) -> deviceData(s, req, uid, "HeartRate"));
        route("/api/Datas/ListDeviceBPs", true, (s, q, req, uid) -> deviceData(s, req, uid, "BP"));
        route("/api/Datas/ListDeviceTempeture", true, (s, q, req, uid) -> deviceData(s, req, uid, "Temperture"));
    }

    /** A bracelet's readings: Count 1 the newest, otherwise those From (inclusive) To (exclusive); newest first. */
    private static String deviceData(BackendServer s, Map<String, Object> req, Long uid, String coll) {
        String id = str(req, "DeviceId");
        if (device(s, uid, id) == null) return fail(1, "未绑定该设备");
        String from = Objects.toString(str(req, "From"), ""), to = Objects.toString(str(req, "To"), "");
        List<Map<String, Object>> l = new ArrayList<>(readings(s, coll, "DeviceId", "TestTime", id).stream()
                .filter(m -> "1".equals(str(req, "Count")) || time(m, "TestTime").compareTo(from) >= 0 && time(m, "TestTime").compareTo(to) < 0)
                .sorted(Comparator.comparing((Map<String, Object> m) -> time(m, "TestTime")).reversed()).toList());
        return ok("1".equals(str(req, "Count")) ? limit(l, "1") : l);
    }

    private static Map<String, Object> binding(BackendServer s, Long uid, String code) {
        return s.rows("braceletBindings").stream()
                .filter(b -> Objects.equals(b.get("UserId"), uid) && Objects.equals(b.get("DeviceCode"), code)).findFirst().orElse(null);
    }

    /** The bracelet, when the user has bound it. */
    private static Map<String, Object> device(BackendServer s, Long uid, String code) {
        return binding(s, uid, code) == null ? null : s.find("bracelets", "DeviceCode", code);
    }

    /** The device's rows of a collection, seed rows given in "MinutesAgo" first turned into times of today. */
    private static List<Map<String, Object>> readings(BackendServer s, String coll, String idField, String timeField, String id) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (Map<String, Object> m : s.rows(coll)) {
            Object ago = m.remove("MinutesAgo");
            if (ago == null) continue;
            long t = now - ((Number) ago).longValue() * 60_000; // 刚过零点时按比例排在今天，先后不变
            m.put(timeField, format(t >= c.getTimeInMillis() ? t : c.getTimeInMillis() + (now - c.getTimeInMillis()) * (1440 - ((Number) ago).longValue()) / 1440));
        }
        return s.rows(coll).stream().filter(m -> Objects.equals(str(m, idField), id)).toList();
    }

    private static String time(Map<String, Object> m, String field) {
        return Objects.toString(m.get(field), "");
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
