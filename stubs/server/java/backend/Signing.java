/*
 * Stands in for the health service's family-doctor signing backend: doctor teams ("groups") and
 * their doctors ("doctors") from seed.json; service packages, their service bags and the
 * agreement templates from seed-signing.json; the signings a user submits, kept in "signings".
 * Social-insurance payment is a billing service that can't be had here: its bill always answers
 * unpaid and a payment is always refused.
 */
package backend;

import java.time.LocalDate;
import java.util.*;

import static backend.BackendServer.decimal;
import static backend.BackendServer.fail;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

final class Signing {
    private Signing() {
    }

    static void register() {
        // 医生团队与医生
        BackendServer.route("/api/Signed/GetServiceGroupsByStreetId", true, (s, q, req, uid) ->
                ok(s.rows("groups").stream().filter(g -> Objects.equals(g.get("ServiceAreaId"), q.get("streetid"))).toList()));
        BackendServer.route("/api/Signed/GetAllServiceGroups", true, (s, q, req, uid) -> ok(s.rows("groups")));
        BackendServer.route("/api/Signed/ListDoctorsAndGroupInfoByGroupId", true, (s, q, req, uid) -> team(s, q.get("groupId")));
        BackendServer.route("/api/Signed/ListDoctorAndGroupByDocId", true, (s, q, req, uid) -> {
            Map<String, Object> doc = s.find("doctors", "Id", q.get("doc_id"));
            return doc == null ? fail(1, "未找到该医生") : team(s, (String) doc.get("GroupId"));
        });
        BackendServer.route("/api/RegisterNew/GetSysTime", false, (s, q, req, uid) -> ok(now()));
        // 套餐、服务包、协议
        BackendServer.route("/api/SignedV10/ListHSEServicePackageByInstituionId", true, (s, q, req, uid) ->
                ok(s.rows("hsePackages").stream().filter(p -> Objects.equals(p.get("INSTITUTION_ID"), q.get("ServerAreaId"))).toList()));
        BackendServer.route("/api/SignedV10/HSEServiceBagListByPackageId", true, (s, q, req, uid) ->
                ok(s.rows("hseServiceBags").stream().filter(b -> Objects.equals(b.get("PACKAGE_ID"), q.get("PackageId"))).toList()));
        BackendServer.route("/api/SignedAgreement/ViewAgreement", true, (s, q, req, uid) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Content", agreement(s, req));
            m.put("Id", str(req, "AgreementTemplateId"));
            return ok(m);
        });
        BackendServer.route("/api/SignedV10/CanSign", true, (s, q, req, uid) -> {
            String refused = refuse(s, req, uid);
            return refused != null ? refused : ok("");
        });
        BackendServer.route("/api/SignedV10/CreateHSESignInfo", true, Signing::create);
        // 签约申请：列表、详情、服务项、协议、家属、撤销
        BackendServer.route("/api/Signed/LoadUserApplicationsNew", true, (s, q, req, uid) ->
                ok(s.rows("signings").stream().filter(r -> Objects.equals(r.get("UserId"), uid)).toList()));
        BackendServer.route("/api/Signed/LoadUserApplicationBySid", true, (s, q, req, uid) -> {
            Map<String, Object> sign = mySigning(s, q.get("sid"), uid);
            return sign == null ? fail(1, "签约申请不存在") : ok(sign);
        });
        BackendServer.route("/api/SignedAgreement/ListSignServicePriceItems", true, (s, q, req, uid) -> {
            Map<String, Object> sign = mySigning(s, q.get("SingId"), uid);
            return sign == null ? fail(1, "签约申请不存在") : ok(priceItems(s, sign));
        });
        BackendServer.route("/api/SignedAgreement/LoadAgreementBySignId/{id}", true, (s, q, req, uid) -> {
            Map<String, Object> sign = mySigning(s, q.get("id"), uid);
            if (sign == null) return fail(1, "签约申请不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", sign.get("SignId"));
            m.put("SignInfoId", sign.get("SignId"));
            m.put("InstitutionId", sign.get("ServiceAreaId"));
            m.put("Content", sign.get("Agreement"));
            return ok(m);
        });
        BackendServer.route("/api/SignFamily/ListFamilyMemberBySignId", true, (s, q, req, uid) -> {
            Map<String, Object> sign = mySigning(s, q.get("signId"), uid);
            if (sign == null) return fail(1, "签约申请不存在");
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> m : maps(sign.get("Members"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                String id = str(m, "ID");
                if (id != null && id.matches("\\d{1,18}")) f.put("Id", Long.valueOf(id));
                f.put("Name", str(m, "UserName"));
                f.put("Relationship", str(m, "Relationship"));
                f.put("RelationshipDictCode", str(m, "DictCode"));
                f.put("SignMemberId", str(m, "MemberId"));
                members.add(f);
            }
            return ok(members);
        });
        BackendServer.route("/api/Signed/CancelApplicationNew", true, (s, q, req, uid) -> {
            Map<String, Object> sign = mySigning(s, q.get("app_sid"), uid);
            if (sign == null) return fail(1, "签约申请不存在");
            if (!"请求".equals(sign.get("State"))) return fail(1, "该申请已处理，不能撤销");
            sign.put("State", "撤销");
            return ok(null);
        });
        // 社保支付：账单总是未开通，缴费总是失败
        BackendServer.route("/api/SocialPay/GetSocialPayment", true, (s, q, req, uid) -> {
            Map<String, Object> sign = mySigning(s, q.get("sid"), uid);
            if (sign == null) return fail(1, "签约申请不存在");
            int total = (int) Math.round(decimal(sign.get("CurrentMoney")) * 100);
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("isPay", false);
            bill.put("noPayReason", "您所在地区暂未开通社保支付，请到签约机构缴费");
            bill.put("cashShouldPay", total);
            bill.put("personShouldPay", 0);
            bill.put("socialShouldPay", 0);
            bill.put("subsidyShouldPay", 0);
            bill.put("totalPay", total);
            return ok(bill);
        });
        BackendServer.route("/api/SocialPay/SubmitSocialPay", true, (s, q, req, uid) -> fail(1, "社保支付未开通，未扣费"));
        BackendServer.route("/api/Accounts/SendPayCode", "code", true, null, "moblie");
    }

    /** A team with its doctors (the app's SignInfo). */
    private static String team(BackendServer s, String groupId) {
        Map<String, Object> g = s.find("groups", "Id", groupId);
        if (g == null) return fail(1, "该团队不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ServiceGroup", g);
        m.put("Doctors", s.rows("doctors").stream().filter(d -> Objects.equals(d.get("GroupId"), groupId)).toList());
        return ok(m);
    }

    /** Why the user may not sign with this team for these dates (an error answer), or null. */
    private static String refuse(BackendServer s, Map<String, Object> req, Long uid) {
        Map<String, Object> g = s.find("groups", "Id", str(req, "ServerGroupId"));
        if (g == null || !Boolean.TRUE.equals(g.get("Activited"))) return fail(1, "该团队不存在或未开放签约");
        LocalDate from = date(str(req, "FromTime")), to = date(str(req, "ToTime"));
        if (from == null || to == null || to.isBefore(from)) return fail(1, "签约日期不正确");
        if (to.isBefore(LocalDate.now())) return fail(1, "签约结束日期已过");
        for (Map<String, Object> r : s.rows("signings")) {
            if (!Objects.equals(r.get("UserId"), uid) || List.of("撤销", "拒绝").contains(r.get("State"))) continue;
            if (!date((String) r.get("FromTime")).isAfter(to) && !date((String) r.get("ToTime")).isBefore(from))
                return fail(1101, "您在" + r.get("FromTime") + "至" + r.get("ToTime") + "已有签约申请（" + r.get("ServiceGroupName") + "），不能重复签约");
        }
        return null;
    }

    private static String create(BackendServer s, Map<String, String> q, Map<String, Object> req, Long uid) {
        String refused = refuse(s, req, uid);
        if (refused != null) return refused;
        List<Map<String, Object>> roots = maps(req.get("Packages"));
        Map<String, Object> pkg = roots.isEmpty() ? null : s.find("hsePackages", "SERVICE_PACKAGE_ID", str(roots.get(0), "Id"));
        if (pkg == null || maps(roots.get(0).get("Children")).isEmpty()) return fail(1, "请至少选择一个服务项");
        Map<String, Object> g = s.find("groups", "Id", str(req, "ServerGroupId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("SignId", UUID.randomUUID().toString());
        r.put("UserId", uid);
        r.put("CitizenId", String.valueOf(uid));
        r.put("ServiceGroupId", g.get("Id"));
        r.put("ServiceGroupName", g.get("Name"));
        r.put("LeaderId", g.get("LeaderId"));
        r.put("LeaderName", g.get("LeaderName"));
        r.put("ServiceAreaId", g.get("ServiceAreaId"));
        r.put("ServiceAreaName", g.get("ServiceAreaName"));
        r.put("Region", g.get("RegionId"));
        r.put("RegionName", g.get("RegionName"));
        r.put("Intro", g.get("Intro"));
        r.put("UpperBound", g.get("UpperBound"));
        r.put("SignedCount", g.get("SignedCount"));
        r.put("Activited", g.get("Activited"));
        r.put("FromTime", date(str(req, "FromTime")).toString());
        r.put("ToTime", date(str(req, "ToTime")).toString());
        r.put("SignTime", now());
        r.put("SignForm", "FAMILY".equals(str(req, "SignForm")) ? "FAMILY" : "PERSONAL");
        r.put("PackageName", pkg.get("NAME"));
        r.put("Money", str(req, "Money"));
        r.put("CurrentMoney", str(req, "CurrentMoney"));
        // 有费用的签约待缴费，免费的等医生审核
        r.put("State", decimal(str(req, "CurrentMoney")) > 0 ? "待付款" : "请求");
        r.put("Packages", roots);
        r.put("Members", req.get("Members") instanceof List<?> l ? l : new ArrayList<>());
        r.put("Agreement", agreement(s, req));
        s.rows("signings").add(r);
        return ok(r.get("SignId"));
    }

    /** The package's agreement filled in for this signing, or null when it has none. */
    private static String agreement(BackendServer s, Map<String, Object> req) {
        Map<String, Object> t = s.find("agreementTemplates", "Id", str(req, "AgreementTemplateId"));
        if (t == null) {
            List<Map<String, Object>> roots = maps(req.get("Packages"));
            Map<String, Object> pkg = roots.isEmpty() ? null : s.find("hsePackages", "SERVICE_PACKAGE_ID", str(roots.get(0), "Id"));
            t = pkg == null ? null : s.find("agreementTemplates", "Id", pkg.get("PROTOCAL_ID"));
        }
        if (t == null) return null;
        List<String> chosen = new ArrayList<>();
        for (Map<String, Object> root : maps(req.get("Packages")))
            for (Map<String, Object> bag : maps(root.get("Children"))) {
                Map<String, Object> b = s.find("hseServiceBags", "SERVICE_BAG_ID", str(bag, "Id"));
                if (b != null) chosen.add((String) b.get("NAME"));
            }
        return ((String) t.get("Content"))
                .replace("${firstParty}", Objects.toString(str(req, "FirstPartySignName"), ""))
                .replace("${secondParty}", Objects.toString(str(req, "SecondPartySignName"), ""))
                .replace("${fromTime}", Objects.toString(str(req, "FromTime"), ""))
                .replace("${toTime}", Objects.toString(str(req, "ToTime"), ""))
                .replace("${services}", String.join("、", chosen));
    }

    /** The signed package as the app's ListSignServicePriceItems: the package, its chosen bags, each with its chosen items. */
    private static List<Object> priceItems(BackendServer s, Map<String, Object> sign) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> root : maps(sign.get("Packages"))) {
            Map<String, Object> pkg = s.find("hsePackages", "SERVICE_PACKAGE_ID", str(root, "Id"));
            if (pkg == null) continue;
            Map<String, Object> p = new LinkedHashMap<>(pkg);
            List<Object> bags = new ArrayList<>();
            for (Map<String, Object> chosenBag : maps(root.get("Children"))) {
                Map<String, Object> bag = s.find("hseServiceBags", "SERVICE_BAG_ID", str(chosenBag, "Id"));
                if (bag == null) continue;
                Map<String, Object> b = new LinkedHashMap<>(bag);
                b.remove("ServiceItemList");
                Set<String> ids = new HashSet<>();
                maps(chosenBag.get("Children")).forEach(c -> ids.add(str(c, "Id")));
                b.put("HSEServiceItemHistoryList", maps(bag.get("ServiceItemList")).stream()
                        .filter(i -> ids.contains(str(i, "SERVICE_ITEM_ID"))).toList());
                bags.add(b);
            }
            p.put("HSEServicebagshistoryList", bags);
            out.add(p);
        }
        return out;
    }

    private static Map<String, Object> mySigning(BackendServer s, String sid, Long uid) {
        Map<String, Object> r = s.find("signings", "SignId", sid);
        return r != null && Objects.equals(r.get("UserId"), uid) ? r : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object v) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (v instanceof List<?> list) for (Object o : list) if (o instanceof Map) l.add((Map<String, Object>) o);
        return l;
    }

    /** "yyyy-M-d" (or with dots, or with a time after it) as a date, or null. */
    private static LocalDate date(String v) {
        try {
            String[] p = v.trim().split("[ T]")[0].split("[-.]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
