/*
 * Stands in for the health service's health-data paths: readings entered by hand (blood pressure,
 * blood sugar, heart rate) are stored for the signed-in user with the ranks the backend grades
 * them by; the lists answer from the stored readings of one kind (collections BP, BS, HeartRate,
 * BreathRate, Temperture, HeartSpectrum, BloodOxygen), for the user (Datas/...) or for a family
 * member the user may see (Family/...), newest first: the newest Count, a time span From/To
 * (To excluded) or a page Skip/Take. Family members come from "families" (family groups) and from
 * this area's own "familyMembers" rows (owner UserId, FamilyID, FamilyName, U_ID, U_NAME, IM_ID).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.*;

final class HealthData {
    private HealthData() {
    }

    /** List-path name of each kind and its collection. */
    private static final String[][] KINDS = {{"BPs", "BP"}, {"BSs", "BS"}, {"HeartRate", "HeartRate"},
            {"BreathRate", "BreathRate"}, {"Temperture", "Temperture"}, {"HeartSpectrum", "HeartSpectrum"},
            {"BloodOxygen", "BloodOxygen"}};

    static void register() {
        for (String[] k : KINDS) {
            String newest = k[1].equals("BloodOxygen") ? "ListNewsetBloodOxygen" : "ListNewest" + k[0];
            for (String area : new String[]{"/api/Datas/", "/api/Family/"}) {
                BackendServer.route(area + newest, true, (s, q, req, uid) -> list(s, q, uid, k[1], "newest"));
                BackendServer.route(area + "List" + k[0], true, (s, q, req, uid) -> list(s, q, uid, k[1], "span"));
                BackendServer.route(area + "ListAll" + k[0], true, (s, q, req, uid) -> list(s, q, uid, k[1], "page"));
            }
        }
        BackendServer.route("/api/Datas/UploadBP", true, (s, q, req, uid) -> {
            int high = number(BackendServer.str(req, "High")), low = number(BackendServer.str(req, "Low"));
            int rate = number(BackendServer.str(req, "HeartRate"));
            if (high <= 0 || low <= 0) return BackendServer.fail(1, "请选择收缩压和舒张压");
            if (low > high) return BackendServer.fail(1, "舒张压不能高于收缩压");
            Map<String, Object> row = reading(s, req, uid, "BP");
            if (row == null) return BackendServer.fail(1, "请选择测量时间");
            row.put("BPRank", String.valueOf(high >= 160 || low >= 100 ? 2 : high >= 140 || low >= 90 ? 1 : high < 90 || low < 60 ? -1 : 0));
            if (rate <= 0) row.put("HeartRate", ""); // 未测心率
            row.put("HRRank", String.valueOf(rate <= 0 ? 0 : rateRank(rate)));
            return BackendServer.ok(row.get("Id"));
        });
        BackendServer.route("/api/Datas/UploadBS", true, (s, q, req, uid) -> {
            double bs = BackendServer.decimal(BackendServer.str(req, "BS"));
            if (bs <= 0 || bs > 33.3) return BackendServer.fail(1, "请选择血糖值");
            Map<String, Object> row = reading(s, req, uid, "BS");
            if (row == null) return BackendServer.fail(1, "请选择测量时间");
            row.put("BS", bs);
            if (BackendServer.str(row, "TestSpan") == null || BackendServer.str(row, "TestSpan").isBlank()) row.put("TestSpan", "随机");
            row.put("BSRank", bsRank(bs, BackendServer.str(row, "TestSpan")));
            return BackendServer.ok(row.get("Id"));
        });
        BackendServer.route("/api/Datas/SubmitHeartRate", true, (s, q, req, uid) -> {
            int rate = number(BackendServer.str(q, "rate"));
            if (rate <= 0 || rate > 300) return BackendServer.fail(1, "请选择心率");
            Map<String, Object> in = new LinkedHashMap<>();
            in.put("TestTime", BackendServer.str(q, "TestTime"));
            Map<String, Object> row = reading(s, in, uid, "HeartRate");
            if (row == null) return BackendServer.fail(1, "请选择测量时间");
            row.put("HeartRate", String.valueOf(rate));
            row.put("Rank", rateRank(rate));
            row.put("DataSourse", "自测");
            return BackendServer.ok(row.get("Id"));
        });
        BackendServer.route("/api/Datas/DelBP", true, (s, q, req, uid) -> delete(s, q, uid, "BP"));
        BackendServer.route("/api/Datas/DelBS", true, (s, q, req, uid) -> delete(s, q, uid, "BS"));
        BackendServer.route("/api/Datas/ChangeBSTestSpan", true, (s, q, req, uid) -> {
            String span = BackendServer.str(q, "testspan");
            if (!List.of("随机", "空腹", "餐后两小时").contains(span)) return BackendServer.fail(1, "测量时段不正确");
            Map<String, Object> row = mineBy(s, "BS", uid, "SubmitTime", BackendServer.str(q, "submitTime"));
            if (row == null) return BackendServer.fail(1, "该条数据不存在");
            row.put("TestSpan", span);
            row.put("BSRank", bsRank(((Number) row.get("BS")).doubleValue(), span));
            return BackendServer.ok(null);
        });
        BackendServer.route("/api/Family/LoadFamiliesConstitution", true, (s, q, req, uid) -> BackendServer.ok(families(s, uid)));
        // 健康档案：本人档案页的地址
        BackendServer.route("/api/Datas/MedicalHistort", true, (s, q, req, uid) -> BackendServer.ok("{host}/files/health_record_" + uid + ".html"));
    }

    /** Lists one kind for the user or, on the family paths (f_id, u_id given), for a member the user may see. */
    private static String list(BackendServer s, Map<String, String> q, Long uid, String coll, String how) {
        Long owner = uid;
        if (BackendServer.str(q, "u_id") != null) {
            owner = member(s, uid, BackendServer.str(q, "f_id"), BackendServer.str(q, "u_id"));
            if (owner == null) return BackendServer.fail(1, "该成员不在您的家庭组中");
        }
        List<Map<String, Object>> rows = s.mine(coll, owner);
        switch (how) {
            case "newest":
                return BackendServer.ok(BackendServer.limit(rows, BackendServer.str(q, "Count")));
            case "span": {
                String from = Objects.toString(BackendServer.str(q, "From"), ""), to = Objects.toString(BackendServer.str(q, "To"), "");
                return BackendServer.ok(rows.stream().filter(m -> {
                    String t = String.valueOf(m.get("TestTime"));
                    return t.compareTo(from) >= 0 && (to.isEmpty() || t.compareTo(to) < 0);
                }).toList());
            }
            default: {
                int skip = Math.max(0, number(BackendServer.str(q, "Skip")));
                return BackendServer.ok(BackendServer.limit(rows.subList(Math.min(skip, rows.size()), rows.size()), BackendServer.str(q, "Take")));
            }
        }
    }

    /** A new reading of the user: its test time ("yyyy-MM-dd HH:mm:ss", not in the future) and a submit time unique among the user's rows. */
    private static Map<String, Object> reading(BackendServer s, Map<String, Object> req, Long uid, String coll) {
        String test = BackendServer.str(req, "TestTime");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            if (test == null || f.parse(test).after(new Date())) return null;
        } catch (java.text.ParseException e) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>(req);
        long at = System.currentTimeMillis();
        String submit;
        do {
            submit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(at++));
        } while (mineBy(s, coll, uid, "SubmitTime", submit) != null);
        row.put("Id", coll + "-" + s.newToken().substring(0, 8));
        row.put("UserId", uid);
        row.put("TestTime", test);
        row.put("SubmitTime", submit);
        if (BackendServer.str(row, "Source") == null || BackendServer.str(row, "Source").isBlank()) row.put("Source", "自测");
        s.rows(coll).add(row);
        return row;
    }

    private static String delete(BackendServer s, Map<String, String> q, Long uid, String coll) {
        Map<String, Object> row = mineBy(s, coll, uid, "SubmitTime", BackendServer.str(q, "submitTime"));
        if (row == null) return BackendServer.fail(1, "该条数据不存在");
        s.rows(coll).remove(row);
        return BackendServer.ok(null);
    }

    private static Map<String, Object> mineBy(BackendServer s, String coll, Long uid, String key, String value) {
        return s.rows(coll).stream().filter(m -> Objects.equals(m.get("UserId"), uid) && Objects.equals(String.valueOf(m.get(key)), value))
                .findFirst().orElse(null);
    }

    /** The families whose members' data the user may see, each with its members, the user among them. */
    private static List<Map<String, Object>> families(BackendServer s, Long uid) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> f : s.rows("families")) {
            List<Map<String, Object>> members = membersOf(f);
            if (members.stream().noneMatch(m -> uid.toString().equals(memberId(m)))) continue;
            Map<String, Object> fam = family(out, first(f, "F_ID", "FamilyID", "Id"), first(f, "F_Name", "FamilyName", "Name"));
            for (Map<String, Object> m : members)
                addMember(s, fam, memberId(m), first(m, "RemarkName", "U_NAME", "Name"));
        }
        for (Map<String, Object> r : s.rows("familyMembers")) {
            if (!Objects.equals(r.get("UserId"), uid)) continue;
            Map<String, Object> fam = family(out, String.valueOf(r.get("FamilyID")), String.valueOf(r.get("FamilyName")));
            addMember(s, fam, uid.toString(), null);
            addMember(s, fam, String.valueOf(r.get("U_ID")), (String) r.get("U_NAME"));
        }
        return new ArrayList<>(out.values());
    }

    private static Map<String, Object> family(Map<String, Map<String, Object>> out, String id, String name) {
        return out.computeIfAbsent(id, k -> {
            Map<String, Object> fam = new LinkedHashMap<>();
            fam.put("FamilyID", id);
            fam.put("FamilyName", name);
            fam.put("MemberIDs", new ArrayList<Map<String, Object>>());
            return fam;
        });
    }

    @SuppressWarnings("unchecked")
    private static void addMember(BackendServer s, Map<String, Object> fam, String id, String name) {
        List<Map<String, Object>> ms = (List<Map<String, Object>>) fam.get("MemberIDs");
        if (id == null || ms.stream().anyMatch(m -> id.equals(m.get("U_ID")))) return;
        Map<String, Object> user = s.rows("users").stream().filter(u -> id.equals(String.valueOf(u.get("UserId")))).findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("U_ID", id);
        m.put("U_NAME", name != null ? name : user == null ? "" : user.get("Name"));
        m.put("IM_ID", user == null ? "" : user.get("ImID"));
        ms.add(m);
    }

    /** The member's UserId when the user and the member share the family f_id, else null. */
    @SuppressWarnings("unchecked")
    private static Long member(BackendServer s, Long uid, String fId, String uId) {
        for (Map<String, Object> f : families(s, uid))
            if (Objects.equals(f.get("FamilyID"), fId))
                for (Map<String, Object> m : (List<Map<String, Object>>) f.get("MemberIDs"))
                    if (Objects.equals(m.get("U_ID"), uId)) return (long) number(uId);
        return null;
    }

    /** A family row's members: the first list of objects it holds. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> membersOf(Map<String, Object> f) {
        for (Object v : f.values())
            if (v instanceof List<?> l && !l.isEmpty() && l.get(0) instanceof Map) return (List<Map<String, Object>>) l;
        return List.of();
    }

    private static String memberId(Map<String, Object> m) {
        return first(m, "UserId", "U_ID", "Uid");
    }

    private static String first(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            String v = BackendServer.str(m, k);
            if (v != null) return v;
        }
        return null;
    }

    private static int rateRank(int rate) {
        return rate > 120 ? 2 : rate > 100 ? 1 : rate < 50 ? -2 : rate < 60 ? -1 : 0;
    }

    /** Blood sugar grade: fasting 3.9–6.1 normal, other times up to 7.8; 7.0 fasting or 11.1 otherwise is high. */
    private static String bsRank(double bs, String span) {
        boolean fasting = "空腹".equals(span);
        if (bs < 2.8) return "-2";
        if (bs < 3.9) return "-1";
        if (bs >= (fasting ? 7.0 : 11.1)) return "2";
        return bs > (fasting ? 6.1 : 7.8) ? "1" : "0";
    }

    private static int number(String v) {
        return (int) Math.round(BackendServer.decimal(v));
    }
}
