/*
 * Stands in for the hospital-registration part of the health service's backend: hospitals,
 * departments, doctors and their schedules with time periods (seed-appointments.json; a
 * schedule's date is its DayOffset days from today), bookings that take a period's place and
 * cancels that give it back, the user's booking records, and the user's treatment-card store
 * (one JSON text per user with the time it was last committed).
 */
package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

import static backend.BackendServer.*;

final class Appointments {
    private Appointments() {
    }

    private static final String BASE = "/api/HospitalRegisterV1_2/";

    static void register() {
        route(BASE + "ListHospitals", false, (s, q, req, uid) -> {
            List<Map<String, Object>> l = new ArrayList<>(s.rows("hospitals"));
            l.sort(Comparator.comparingLong(h -> ((Number) h.getOrDefault("Sn", 0L)).longValue()));
            return ok(l);
        });
        route(BASE + "GetAllDepts_Source", true, (s, q, req, uid) ->
                ok(s.rows("departments").stream().filter(d -> Objects.equals(d.get("HospitalCode"), str(req, "HospCode"))).toList()));
        route(BASE + "GetDoctors_Source", true, Appointments::doctors);
        route(BASE + "LoadSchedule_Source", true, Appointments::schedules);
        route(BASE + "LoadScheduleSubPeriod_Source", true, (s, q, req, uid) -> {
            Map<String, Object> sc = s.find("schedules", "ScheduleID", str(req, "ScheduleID"));
            if (sc == null || !Objects.equals(sc.get("HospitalCode"), str(req, "HospCode"))) return fail(1, "排班不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : periods(sc)) {
                Map<String, Object> t = new LinkedHashMap<>(p);
                t.put("ScheduleID", sc.get("ScheduleID"));
                t.put("SC_Enable", sc.get("SC_Enable"));
                t.put("SC_Price", sc.get("SC_Price"));
                out.add(t);
            }
            return ok(out);
        });
        route(BASE + "CreateAppiontment_Source", true, Appointments::book);
        route(BASE + "GetRegisterRecordForPage", true, (s, q, req, uid) -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.rows("appointments").stream()
                    .filter(r -> Objects.equals(r.get("UserId"), uid)).toList());
            mine.sort(Comparator.comparing(r -> String.valueOf(r.get("CreationTime")), Comparator.reverseOrder()));
            int page = Math.max(1, num(q.get("page"), 1)), row = Math.max(1, num(q.get("row"), 10));
            return ok(mine.subList(Math.min(mine.size(), (page - 1) * row), Math.min(mine.size(), page * row)));
        });
        route(BASE + "LoadRegisterRecordById", true, (s, q, req, uid) -> {
            Map<String, Object> r = record(s, q.get("recordId"), uid);
            return r == null ? fail(1, "预约记录不存在") : ok(r);
        });
        route(BASE + "CancleAppiontment", true, (s, q, req, uid) -> {
            Map<String, Object> r = record(s, str(req, "CenterRecordId"), uid);
            if (r == null || !Objects.equals(r.get("SerialNo"), str(req, "RegCacheID"))) return fail(1, "预约记录不存在");
            if (Boolean.TRUE.equals(r.get("Cancelled"))) return fail(1, "该预约已取消");
            r.put("Cancelled", true);
            r.put("State", "已取消");
            r.put("Remark", str(req, "Remark"));
            Map<String, Object> p = period(s, (String) r.get("ScheduleID"), (String) r.get("SubPeriodID"));
            if (p != null) p.put("SC_Current", Math.max(0, ((Number) p.get("SC_Current")).intValue() - 1)); // 号源退回
            return ok(null);
        });
        // 就诊卡仓库：每个用户一份 JSON，lastTime 与所存的不同时（或客户端还没有）才下发
        route(BASE + "LoadPersonContent", true, (s, q, req, uid) -> {
            Map<String, Object> c = s.find("personContents", "UserId", uid);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("IsNew", c != null && !Objects.equals(c.get("LastTime"), q.get("lastTime")));
            v.put("Content", c == null ? null : c.get("Content"));
            v.put("LastTime", c == null ? null : c.get("LastTime"));
            return ok(v);
        });
        route(BASE + "CommitPersonContent", true, (s, q, req, uid) -> {
            String content = str(req, "Key");
            if (content == null) return fail(1, "内容不能为空");
            Map<String, Object> c = s.find("personContents", "UserId", uid);
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("UserId", uid);
                s.rows("personContents").add(c);
            }
            c.put("Content", content);
            c.put("LastTime", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + s.newToken().substring(0, 4));
            return ok(c.get("LastTime"));
        });
    }

    /** Doctors of the department with a schedule between StartTime and EndTime; "可预约" while one of those has a free place. */
    private static String doctors(BackendServer s, Map<String, String> q, Map<String, Object> req, Long uid) {
        String hospital = str(req, "HospitalCode"), dept = str(req, "DeptCode");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : s.rows("scheduleDoctors")) {
            if (!Objects.equals(d.get("HospitalCode"), hospital) || !Objects.equals(d.get("DEPT_CODE"), dept)) continue;
            List<Map<String, Object>> mine = inRange(s, hospital, dept, (String) d.get("DOCT_CODE"), str(req, "StartTime"), str(req, "EndTime"));
            if (mine.isEmpty()) continue;
            Map<String, Object> v = new LinkedHashMap<>(d);
            v.put("State", mine.stream().anyMatch(sc -> Boolean.TRUE.equals(sc.get("SC_Enable")) && free(sc) > 0) ? "可预约" : "约满");
            out.add(v);
        }
        return ok(out);
    }

    /** The department's (and doctor's, when given) schedules between StartTime and EndTime, with their places summed over the periods. */
    private static String schedules(BackendServer s, Map<String, String> q, Map<String, Object> req, Long uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sc : inRange(s, str(req, "HospitalCode"), str(req, "DeptCode"), str(req, "DoctorCode"),
                str(req, "StartTime"), str(req, "EndTime"))) {
            Map<String, Object> v = new LinkedHashMap<>(sc);
            v.remove("Periods");
            v.put("SC_Date", date(sc));
            v.put("SC_Total", periods(sc).stream().mapToInt(p -> ((Number) p.get("SC_Total")).intValue()).sum());
            v.put("SC_Current", periods(sc).stream().mapToInt(p -> ((Number) p.get("SC_Current")).intValue()).sum());
            out.add(v);
        }
        return ok(out);
    }

    /** Books the chosen period for the patient: takes one of its places and keeps the record. */
    private static String book(BackendServer s, Map<String, String> q, Map<String, Object> req, Long uid) {
        Map<String, Object> sc = s.find("schedules", "ScheduleID", str(req, "scheduleID"));
        Map<String, Object> p = period(s, str(req, "scheduleID"), str(req, "subPeriodID"));
        if (sc == null || p == null || !Objects.equals(sc.get("HospitalCode"), str(req, "HospitalCode"))) return fail(1, "排班时段不存在");
        if (isBlank(str(req, "name")) || isBlank(str(req, "idNO"))) return fail(1, "请选择就诊人");
        Map<String, Object> result = new LinkedHashMap<>();
        if (!Boolean.TRUE.equals(sc.get("SC_Enable")) || ((Number) p.get("SC_Total")).intValue() - ((Number) p.get("SC_Current")).intValue() <= 0) {
            result.put("IsSuccess", false);
            result.put("Message", Boolean.TRUE.equals(sc.get("SC_Enable")) ? "该时段已约满，请选择其他时段" : "该排班已停诊");
            return ok(result);
        }
        p.put("SC_Current", ((Number) p.get("SC_Current")).intValue() + 1);
        Map<String, Object> hospital = s.find("hospitals", "Name", sc.get("HospitalCode"));
        String money = Objects.toString(str(req, "PayMoney"), "");
        boolean needPay = Boolean.TRUE.equals(hospital.get("NeedPay")) && !money.isEmpty() && Double.parseDouble(money) > 0;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Id", UUID.randomUUID().toString());
        r.put("SerialNo", "YY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (s.rows("appointments").size() + 1));
        r.put("UserId", uid);
        r.put("HospitalId", sc.get("HospitalCode")); // 挂号接口以医院名称为医院编号
        r.put("HospitalName", hospital.get("Name"));
        r.put("Spelling", hospital.get("Spelling"));
        r.put("DepartmentId", str(req, "DepartmentId"));
        r.put("DepartmentName", str(req, "DepartName"));
        r.put("DoctorId", str(req, "DoctorId"));
        r.put("DoctorName", Objects.toString(str(req, "DoctorName"), ""));
        r.put("RegisterType", str(req, "RegisterType"));
        r.put("BookDate", date(sc));
        r.put("PlanName", p.get("PeriodName"));
        r.put("PatientName", str(req, "name"));
        r.put("CardNo", str(req, "mcardNO"));
        r.put("IdNo", str(req, "idNO"));
        r.put("Mobile", str(req, "phoneNumber"));
        r.put("PayMoney", money);
        r.put("State", needPay ? "待付款" : "已预约");
        r.put("Successed", true);
        r.put("Cancelled", false);
        r.put("ByProxy", false);
        r.put("ProxyName", "");
        r.put("Remark", "");
        r.put("CreationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        r.put("ScheduleID", sc.get("ScheduleID"));
        r.put("SubPeriodID", p.get("SubPeriodID"));
        s.rows("appointments").add(r);
        result.put("IsSuccess", true);
        result.put("Message", "");
        result.put("appoint_no", r.get("SerialNo"));
        result.put("IsNeedPay", needPay);
        return ok(result);
    }

    private static List<Map<String, Object>> inRange(BackendServer s, String hospital, String dept, String doctor, String start, String end) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sc : s.rows("schedules")) {
            String day = date(sc);
            if (Objects.equals(sc.get("HospitalCode"), hospital) && Objects.equals(sc.get("DeptCode"), dept)
                    && (isBlank(doctor) || Objects.equals(sc.get("DoctorCode"), doctor))
                    && (start == null || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                    && (end == null || day.compareTo(end.substring(0, Math.min(10, end.length()))) < 0)) {
                out.add(sc);
            }
        }
        out.sort(Comparator.comparing(Appointments::date));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> periods(Map<String, Object> sc) {
        return sc.get("Periods") instanceof List<?> l ? (List<Map<String, Object>>) l : List.of();
    }

    private static Map<String, Object> period(BackendServer s, String scheduleId, String subPeriodId) {
        Map<String, Object> sc = s.find("schedules", "ScheduleID", scheduleId);
        return sc == null ? null : periods(sc).stream().filter(p -> Objects.equals(p.get("SubPeriodID"), subPeriodId)).findFirst().orElse(null);
    }

    private static int free(Map<String, Object> sc) {
        return periods(sc).stream().mapToInt(p -> ((Number) p.get("SC_Total")).intValue() - ((Number) p.get("SC_Current")).intValue()).sum();
    }

    /** A schedule's day: today plus its DayOffset, yyyy-MM-dd. */
    private static String date(Map<String, Object> sc) {
        return LocalDate.now().plusDays(((Number) sc.get("DayOffset")).longValue()).toString();
    }

    private static Map<String, Object> record(BackendServer s, String id, Long uid) {
        Map<String, Object> r = s.find("appointments", "Id", id);
        return r != null && Objects.equals(r.get("UserId"), uid) ? r : null;
    }

    private static int num(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
