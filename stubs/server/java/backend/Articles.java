/*
 * Registers request handlers on BackendServer that read and change its in-memory row collections.
 * Each handler gets the server, the query parameters, the request body and the user id, and
 * answers through ok or fail. Column lists are sorted by SN through classes, and filtering goes
 * through where. Paging goes through page, which hands the list to limit when a page number is
 * missing or does not parse. Signin answers with hex hash codes of the JSON of the dictionary and
 * the area rows, so those values are derived from that content.
 */
package backend;

import java.util.*;

import static backend.BackendServer.*;

/**
 * Health education, news, the user's article columns and the TV login (stand-in for those paths of
 * the backend), and the start's sign-in of the device with the dictionary and service areas.
 * Collections: "articleClasses" (Id, Name, SN, Default), "articleChildClasses" (Id, MainId, Name),
 * "articles" (Id, MainId, ChildId, Title, ImageUrl, Url, Digest), "discounts", "customColumns"
 * (UserId, ClassId, Name, SN, Position), "tvDevices" (Id, Name), "tvLogins", "devices".
 */
final class Articles {
    private Articles() {
    }

    static void register() {
        // 栏目：全部大类按排序号；用户定制的栏目按定制时的顺序，没定制过时为默认的几个大类
        route("/api/Activity/ListArticleMainClass", false, (s, q, req, uid) -> ok(classes(s)));
        route("/api/Activity/ListArticleMainClassByCitizenId", true, (s, q, req, uid) -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.rows("customColumns").stream()
                    .filter(c -> Objects.equals(c.get("UserId"), uid)).toList());
            if (mine.isEmpty()) return ok(classes(s).stream().filter(c -> Boolean.TRUE.equals(c.get("Default"))).toList());
            mine.sort(Comparator.comparingLong(c -> ((Number) c.get("Position")).longValue()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : mine) {
                Map<String, Object> cls = s.find("articleClasses", "Id", c.get("ClassId"));
                if (cls != null) out.add(cls);
            }
            return ok(out);
        });
        route("/api/Activity/UpdateCustom", true, (s, q, req, uid) -> {
            if (!(req.get("[]") instanceof List<?> list) || list.isEmpty()) return fail(1, "请至少保留一个栏目");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : list) {
                if (!(o instanceof Map<?, ?> item)) return fail(1, "栏目数据错误");
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) item;
                Map<String, Object> cls = s.find("articleClasses", "Id", str(m, "ClassId"));
                if (cls == null) return fail(1, "栏目不存在");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("UserId", uid);
                row.put("ClassId", cls.get("Id"));
                row.put("Name", cls.get("Name"));
                row.put("SN", cls.get("SN"));
                row.put("Position", (long) rows.size());
                rows.add(row);
            }
            s.rows("customColumns").removeIf(c -> Objects.equals(c.get("UserId"), uid));
            s.rows("customColumns").addAll(rows);
            return ok(null);
        });
        route("/api/Activity/ListArticleChildClass/{id}", false, (s, q, req, uid) -> ok(where(s, "articleChildClasses", "MainId", q.get("id"))));
        // 文章：大类或子类下的文章，page 从 1 起，每页 num 条
        route("/api/Activity/ListArticleBYMainId", false, (s, q, req, uid) -> ok(page(where(s, "articles", "MainId", q.get("MainId")), q.get("page"), q.get("num"))));
        route("/api/Activity/ListArticleBYChildId", false, (s, q, req, uid) -> ok(page(where(s, "articles", "ChildId", q.get("ChildId")), q.get("page"), q.get("num"))));
        // 惠民资讯：分页
        route("/api/Activity/ListCitizenDiscountByPageRow", false, (s, q, req, uid) -> ok(page(s.rows("discounts"), q.get("Page"), q.get("Row"))));

        // 扫码登录电视端：码为 $$Ttv^电视终端号^会话^…^生成时间^$$，终端须已登记，登录记到该终端上
        route("/api/TV/TVCommitLogin", true, (s, q, req, uid) -> {
            String code = Objects.toString(str(req, "BarCode"), "");
            String[] p = code.split("\\^");
            if (!code.startsWith("$$Ttv^") || !code.endsWith("$$") || p.length < 7) return fail(1, "二维码错误");
            Map<String, Object> tv = s.find("tvDevices", "Id", p[1]);
            if (tv == null) return fail(1, "未登记的电视终端");
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("TvId", tv.get("Id"));
            login.put("Session", p[2]);
            login.put("UserId", uid);
            login.put("BarCode", code);
            s.rows("tvLogins").removeIf(l -> Objects.equals(l.get("TvId"), tv.get("Id")));
            s.rows("tvLogins").add(login);
            System.out.println("TV " + tv.get("Name") + " (" + tv.get("Id") + ") signed in as user " + uid);
            return ok(null);
        });

        // 启动时的设备登记：记下设备，答以数据字典和服务区域的签名（由内容算出）
        route("/api/Accounts/Signin", false, (s, q, req, uid) -> {
            String token = str(req, "DeviceToken");
            if (token == null || token.isBlank()) return fail(1, "设备标识不能为空");
            s.rows("devices").removeIf(d -> Objects.equals(d.get("DeviceToken"), token));
            s.rows("devices").add(new LinkedHashMap<>(req));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DicVer", fingerprint(dictionary(s)));
            m.put("ServiceAreasVer", fingerprint(s.rows("streets")));
            return ok(m);
        });
        route("/api/Datas/LoadDictionaryMeta", false, (s, q, req, uid) -> ok(dictionary(s)));
        route("/api/Datas/ListAllServiceAreas", false, (s, q, req, uid) -> ok(s.rows("streets")));
    }

    private static List<Map<String, Object>> classes(BackendServer s) {
        List<Map<String, Object>> l = new ArrayList<>(s.rows("articleClasses"));
        l.sort(Comparator.comparingLong(c -> ((Number) c.get("SN")).longValue()));
        return l;
    }

    private static List<Map<String, Object>> where(BackendServer s, String coll, String key, String value) {
        return s.rows(coll).stream().filter(m -> Objects.equals(str(m, key), value)).toList();
    }

    /** Page n (from 1) of size rows; a bad number gives the first page or the whole list. */
    static <T> List<T> page(List<T> l, String n, String size) {
        try {
            int p = Math.max(1, Integer.parseInt(n.trim())), k = Integer.parseInt(size.trim());
            return l.subList(Math.min(l.size(), (p - 1) * k), Math.min(l.size(), p * k));
        } catch (RuntimeException e) {
            return limit(l, size);
        }
    }

    private static Map<String, Object> dictionary(BackendServer s) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("EducationTypes", s.rows("educationTypes"));
        d.put("JobTypes", s.rows("jobTypes"));
        d.put("Regions", s.rows("regions"));
        return d;
    }

    private static String fingerprint(Object data) {
        return Integer.toHexString(Json.write(data).hashCode());
    }
}
