/*
 * Stands in for the backend's family groups (Family/...), the signing household
 * (SignFamily/LoadFamilyGroupByHousemaster) and the family doctor's home visits (FollowUp/...).
 * Collections: "families" (FamilyID, FamilyName, Creator, MemberIDs [{U_ID, U_NAME, IM_ID}]),
 * "familyRemarks" (each member's own name for a family: Rd_ID, F_ID, UserId, F_RemarkName),
 * "familyInvitations" (FI_ID, F_ID, UserId of the invited, FromUserId, Name, F_Name, State) and
 * "followUps" (seed-family.json: Id, UserId, Type, DocName, CreateDate, Rated, Rating, RateContent).
 * An invitation and each visit still to be rated reach their user as the IM service's custom
 * notifications (BackendServer.push).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

final class Family {
    private Family() {
    }

    static void register() {
        BackendServer.route("/api/Family/LoadFamilies", true, (s, q, req, uid) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> r : s.rows("familyRemarks"))
                if (Objects.equals(r.get("UserId"), uid) && holds(family(s, (String) r.get("F_ID")), uid)) l.add(group(r));
            return ok(l);
        });
        BackendServer.route("/api/Family/CreateFamily", true, (s, q, req, uid) -> {
            String name = q.get("f_name");
            if (name == null || name.isBlank()) return fail(1, "请填入家庭组名");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("FamilyID", String.valueOf(next(s, "families", "FamilyID")));
            f.put("FamilyName", name);
            f.put("Creator", uid);
            f.put("MemberIDs", new ArrayList<>());
            s.rows("families").add(f);
            return ok(group(join(s, f, uid)));
        });
        BackendServer.route("/api/Family/GetFamily", true, (s, q, req, uid) -> {
            Map<String, Object> f = family(s, q.get("f_id"));
            if (!holds(f, uid)) return fail(1, "您不在该家庭组中");
            return ok(f);
        });
        BackendServer.route("/api/Family/InviteOne", true, (s, q, req, uid) -> {
            Map<String, Object> f = family(s, q.get("f_id"));
            if (!holds(f, uid)) return fail(1, "您不在该家庭组中");
            String mobile = Objects.toString(q.get("mobile"), "").replaceFirst("^86(?=1\\d{10}$)", "");
            Map<String, Object> to = s.find("users", "Mobile", mobile);
            if (to == null) return fail(1, "该手机号尚未注册，无法邀请");
            if (holds(f, (Long) to.get("UserId"))) return fail(1, "对方已是该家庭组成员");
            Map<String, Object> me = s.find("users", "UserId", uid);
            Map<String, Object> inv = new LinkedHashMap<>();
            inv.put("FI_ID", next(s, "familyInvitations", "FI_ID"));
            inv.put("F_ID", f.get("FamilyID"));
            inv.put("UserId", to.get("UserId"));
            inv.put("FromUserId", uid);
            inv.put("Name", nameOf(me));
            inv.put("F_Name", f.get("FamilyName"));
            inv.put("InviteeName", q.get("name"));
            inv.put("ApplyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            inv.put("State", "待确认");
            s.rows("familyInvitations").add(inv);
            Map<String, Object> params = new LinkedHashMap<>();
            for (String k : new String[]{"FI_ID", "Name", "F_Name", "ApplyTime"}) params.put(k, inv.get(k));
            push(to, "notify_sys_in_family", "用户 " + inv.get("Name") + " 邀请您加入家庭组 " + inv.get("F_Name"), params);
            return ok(null);
        });
        BackendServer.route("/api/Family/AgreeInvitations", true, (s, q, req, uid) -> {
            Map<String, Object> inv = invitation(s, q.get("fi_id"), uid);
            if (inv == null) return fail(1, "邀请不存在或已处理");
            Map<String, Object> f = family(s, (String) inv.get("F_ID"));
            if (f == null) return fail(1, "该家庭组已解散");
            inv.put("State", "已同意");
            if (!holds(f, uid)) join(s, f, uid);
            return ok(null);
        });
        BackendServer.route("/api/Family/RefuseInvitation", true, (s, q, req, uid) -> {
            Map<String, Object> inv = invitation(s, q.get("fi_id"), uid);
            if (inv == null) return fail(1, "邀请不存在或已处理");
            inv.put("State", "已拒绝");
            return ok(null);
        });
        BackendServer.route("/api/Family/LeaveFamily", true, (s, q, req, uid) -> {
            Map<String, Object> f = family(s, q.get("f_id"));
            if (!holds(f, uid)) return fail(1, "您不在该家庭组中");
            members(f).removeIf(m -> Objects.equals(m.get("U_ID"), uid));
            s.rows("familyRemarks").removeIf(r -> Objects.equals(r.get("UserId"), uid) && Objects.equals(r.get("F_ID"), f.get("FamilyID")));
            if (members(f).isEmpty()) s.rows("families").remove(f);
            return ok(null);
        });
        BackendServer.route("/api/Family/ChangeFamilyRemarkName", true, (s, q, req, uid) -> {
            Map<String, Object> r = null;
            for (Map<String, Object> m : s.rows("familyRemarks"))
                if (String.valueOf(m.get("Rd_ID")).equals(q.get("frd_id")) && Objects.equals(m.get("UserId"), uid)) r = m;
            if (r == null) return fail(1, "家庭组不存在");
            String remark = q.get("remark");
            if (remark == null || remark.isBlank()) return fail(1, "请输入备注名");
            r.put("F_RemarkName", remark);
            return ok(null);
        });
        // 签约时的家庭成员：登记在册的签约家庭；没有登记的，户主本人加上与户主同在家庭组的成员
        BackendServer.route("/api/SignFamily/LoadFamilyGroupByHousemaster", true, (s, q, req, uid) -> {
            String master = q.get("housermasterId");
            Map<String, Object> me = s.find("users", "UserId", uid);
            if (me == null || !String.valueOf(uid).equals(master)) return fail(1, "只能查看本人的家庭成员");
            Map<String, Object> registered = s.find("signFamilies", "HousermasterId", master); // 登记在册的签约家庭
            if (registered != null) return ok(registered);
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("ID", "H" + master);
            g.put("HousermasterId", master);
            g.put("CreateTime", "");
            List<Map<String, Object>> members = new ArrayList<>();
            members.add(householder(master, uid, nameOf(me), "本人", "FAMILY_UNSET_SELF"));
            for (Map<String, Object> f : s.rows("families")) {
                if (!holds(f, uid)) continue;
                for (Map<String, Object> m : members(f)) {
                    boolean listed = members.stream().anyMatch(x -> x.get("MemberId").equals(String.valueOf(m.get("U_ID"))));
                    if (!listed) members.add(householder(master, m.get("U_ID"), m.get("U_NAME"), "家庭组成员", "FAMILY_OTHER"));
                }
            }
            g.put("Members", members);
            return ok(g);
        });
        // 随访：本人的随访记录（新的在前）、详情、评价
        BackendServer.route("/api/FollowUp/GetFollowupsByUID", true, (s, q, req, uid) -> {
            List<Map<String, Object>> l = new ArrayList<>(s.rows("followUps").stream().filter(v -> Objects.equals(v.get("UserId"), uid)).toList());
            l.sort((a, b) -> String.valueOf(b.get("CreateDate")).compareTo(String.valueOf(a.get("CreateDate"))));
            return ok(l);
        });
        BackendServer.route("/api/FollowUp/GetFollowupByID/{id}", true, (s, q, req, uid) -> {
            Map<String, Object> v = s.find("followUps", "Id", q.get("id"));
            if (v == null || !Objects.equals(v.get("UserId"), uid)) return fail(1, "随访记录不存在");
            return ok(v);
        });
        BackendServer.route("/api/FollowUp/RateFollowUp", true, (s, q, req, uid) -> {
            Map<String, Object> v = s.find("followUps", "Id", str(req, "Id"));
            if (v == null || !Objects.equals(v.get("UserId"), uid)) return fail(1, "随访记录不存在");
            if (Boolean.TRUE.equals(v.get("Rated"))) return fail(1, "该随访已评价");
            List<Object> rate = req.get("Rate") instanceof List<?> l ? new ArrayList<>(l) : List.of();
            boolean stars = rate.size() == 3 && rate.stream().allMatch(x -> x instanceof Number n && n.longValue() >= 1 && n.longValue() <= 5);
            String content = str(req, "Content");
            if (!stars || content == null || content.isBlank()) return fail(1, "随访评价不能为空");
            v.put("Rated", true);
            v.put("Rating", rate);
            v.put("RateContent", content);
            return ok(null);
        });
        // 医生录入、尚待评价的随访推送给居民（服务启动时种子数据里的即是）
        BackendServer.onStart(s -> {
            for (Map<String, Object> v : s.rows("followUps")) {
                Map<String, Object> u = s.find("users", "UserId", v.get("UserId"));
                if (u == null || Boolean.TRUE.equals(v.get("Rated"))) continue;
                push(u, "notify_sys_fv_info", "家庭医生" + v.get("DocName") + "于" + v.get("CreateDate") + "对您进行了随访，请确认并评价", Map.of("FvId", v.get("Id")));
            }
        });
    }

    /** A custom notification in the app's form {"type","text","level","params"} to the user's IM account. */
    private static void push(Map<String, Object> to, String type, String text, Map<String, Object> params) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("type", type);
        n.put("text", text);
        n.put("level", "level1");
        n.put("params", params);
        BackendServer.push.accept((String) to.get("ImID"), BackendServer.Json.write(n));
    }

    /** Adds the user to the family, with the family's name as the user's own remark for it; the remark row. */
    private static Map<String, Object> join(BackendServer s, Map<String, Object> f, Long uid) {
        Map<String, Object> u = s.find("users", "UserId", uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("U_ID", uid);
        m.put("U_NAME", nameOf(u));
        m.put("IM_ID", u.get("ImID"));
        members(f).add(m);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Rd_ID", next(s, "familyRemarks", "Rd_ID"));
        r.put("F_ID", f.get("FamilyID"));
        r.put("UserId", uid);
        r.put("F_RemarkName", f.get("FamilyName"));
        s.rows("familyRemarks").add(r);
        return r;
    }

    private static Map<String, Object> group(Map<String, Object> remark) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("F_ID", remark.get("F_ID"));
        g.put("F_RemarkName", remark.get("F_RemarkName"));
        g.put("Rd_ID", remark.get("Rd_ID"));
        return g;
    }

    private static Map<String, Object> householder(String master, Object uid, Object name, String relation, String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FamilyGroupId", "H" + master);
        m.put("ID", "H" + master + "-" + uid);
        m.put("MemberId", String.valueOf(uid));
        m.put("Relationship", relation);
        m.put("UserName", name);
        m.put("DictCode", code);
        return m;
    }

    /** The user's pending invitation with this id, or null. */
    private static Map<String, Object> invitation(BackendServer s, String fiId, Long uid) {
        for (Map<String, Object> inv : s.rows("familyInvitations"))
            if (String.valueOf(inv.get("FI_ID")).equals(fiId) && Objects.equals(inv.get("UserId"), uid) && "待确认".equals(inv.get("State")))
                return inv;
        return null;
    }

    private static Map<String, Object> family(BackendServer s, String fid) {
        return fid == null ? null : s.find("families", "FamilyID", fid);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> members(Map<String, Object> f) {
        return (List<Map<String, Object>>) f.get("MemberIDs");
    }

    private static boolean holds(Map<String, Object> f, Long uid) {
        return f != null && members(f).stream().anyMatch(m -> Objects.equals(m.get("U_ID"), uid));
    }

    private static String nameOf(Map<String, Object> u) {
        String name = Objects.toString(u.get("Name"), "");
        return name.isBlank() ? String.valueOf(u.get("Mobile")) : name;
    }

    private static long next(BackendServer s, String coll, String key) {
        return s.rows(coll).stream().mapToLong(r -> Long.parseLong(String.valueOf(r.get(key)))).max().orElse(0) + 1;
    }
}
