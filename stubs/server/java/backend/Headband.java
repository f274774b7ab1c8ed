package backend;

import java.util.*;

/**
 * Stands in for the backend's Bluetooth headband paths: readings uploaded in batches go into the shared reading
 * collections (HeartRate, BloodOxygen, BreathRate, Temperture); the health assessments list the
 * stored reports of the user (collection "analysisResults") plus one headband assessment per day
 * with headband readings, computed from those readings.
 */
public final class Headband {
    static final String SOURCE = "蓝牙头戴";
    static final String ASSESSMENT = "头戴监测评估";

    private Headband() {
    }

    static void register() {
        BackendServer.route("/api/Datas/SubmitHeadbandData", true, Headband::submit);
        BackendServer.route("/api/AnalysisResult/GetAllAnalysisIndexForApp", true, (s, q, req, uid) -> BackendServer.ok(assessments(s, uid)));
        BackendServer.route("/api/AnalysisResult/GetAnalysisRstUrlForApp", true, (s, q, req, uid) -> {
            String code = q.get("code"), name = q.get("standname");
            for (Map<String, Object> a : assessments(s, uid))
                if (Objects.equals(a.get("Code"), code) && Objects.equals(a.get("RSTLABSTANDNAME"), name))
                    return BackendServer.ok("{host}/files/analysis-" + code + ".html");
            return BackendServer.fail(1, "未找到该评估报告");
        });
    }

    /** A batch of headband readings (the request body is their array): one row per measured value and kind. */
    @SuppressWarnings("unchecked")
    private static String submit(BackendServer s, Map<String, String> q, Map<String, Object> req, Long uid) {
        if (!(req.get("[]") instanceof List<?> batch) || batch.isEmpty()) return BackendServer.fail(1, "没有要上传的数据");
        String now = BackendServer.now();
        int stored = 0;
        for (Object o : batch) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> r = (Map<String, Object>) o;
            String time = BackendServer.str(r, "TestTime");
            if (time == null || !time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) continue;
            stored += store(s, uid, r, time, now, "HeartRate", "HeartRate", 50, 60, 100, 120);
            stored += store(s, uid, r, time, now, "BloodOxygen", "BloodOxygenSaturation", 90, 95, 100, 100);
            stored += store(s, uid, r, time, now, "BreathRate", "BreathRate", 8, 12, 20, 24);
            if (store(s, uid, r, time, now, "Temperture", "TemperatureValue", 35, 36, 37.3, 38.5) > 0) {
                List<Map<String, Object>> t = s.rows("Temperture");
                t.get(t.size() - 1).put("TemperatureState", r.get("TemperatureState"));
                stored++;
            }
        }
        return stored == 0 ? BackendServer.fail(1, "数据格式不正确") : BackendServer.ok(String.valueOf(stored));
    }

    /** Stores one value (a positive number) with its rank: -2/-1 below the normal range, 1/2 above it. */
    private static int store(BackendServer s, Long uid, Map<String, Object> r, String time, String now, String coll,
                             String field, double veryLow, double low, double high, double veryHigh) {
        double v;
        try {
            v = Double.parseDouble(Objects.toString(BackendServer.str(r, field), "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        if (v <= 0) return 0;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", UUID.randomUUID().toString());
        row.put("UserId", uid);
        row.put("TestTime", time);
        row.put(field, BackendServer.str(r, field).trim());
        row.put("Rank", v < veryLow ? -2 : v < low ? -1 : v > veryHigh ? 2 : v > high ? 1 : 0);
        row.put("DataSourse", SOURCE);
        row.put("DeviceCode", BackendServer.str(r, "DeviceCode"));
        row.put("SubmitTime", now);
        s.rows(coll).add(row);
        return 1;
    }

    /** The user's stored reports and a headband assessment for each day with headband readings, newest first. */
    private static List<Map<String, Object>> assessments(BackendServer s, Long uid) {
        List<Map<String, Object>> all = new ArrayList<>(s.mine("analysisResults", uid));
        Map<String, List<Map<String, Object>>> days = new TreeMap<>();
        for (String coll : new String[]{"HeartRate", "BloodOxygen", "BreathRate", "Temperture"})
            for (Map<String, Object> m : s.mine(coll, uid))
                if (SOURCE.equals(m.get("DataSourse")))
                    days.computeIfAbsent(String.valueOf(m.get("TestTime")).substring(0, 10), d -> new ArrayList<>()).add(m);
        days.forEach((day, rows) -> {
            String last = rows.stream().map(m -> String.valueOf(m.get("TestTime"))).max(String::compareTo).orElse(day);
            long off = rows.stream().filter(m -> ((Number) m.get("Rank")).intValue() != 0).count();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("Code", "hb" + day.replace("-", ""));
            a.put("UID_STR", String.valueOf(uid));
            a.put("RSTTIME", last);
            a.put("GENTIME", last);
            a.put("RSTLABSTANDNAME", ASSESSMENT);
            a.put("RSTSTATECODE", off == 0 ? "0" : "1");
            a.put("RSTSTATEMSG", off == 0 ? "各项指标正常" : off + "项测量值超出正常范围");
            all.add(a);
        });
        all.sort((x, y) -> String.valueOf(y.get("GENTIME")).compareTo(String.valueOf(x.get("GENTIME"))));
        return all;
    }

    /** The rows of a reading collection that belong to the user with this mobile number (for checks). */
    public static List<Map<String, Object>> readings(BackendServer s, String coll, String mobile) {
        synchronized (s) {
            Map<String, Object> user = s.find("users", "Mobile", mobile);
            return user == null ? List.of() : new ArrayList<>(s.mine(coll, (Long) user.get("UserId")));
        }
    }
}
