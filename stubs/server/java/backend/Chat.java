/*
 * Stands in for the chat part of the health service's backend: each user's quick phrases (the
 * whole list replaced by UpdateWords), the symptom forms that a doctor's symptom message asks for
 * and the user fills in, the inquiry forms that a question message points to (seed-chat.json), and
 * the health tags (diseases) that a user follows.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static backend.BackendServer.fail;
import static backend.BackendServer.isBlank;
import static backend.BackendServer.ok;
import static backend.BackendServer.route;
import static backend.BackendServer.str;

final class Chat {
    private Chat() {
    }

    static void register() {
        // 常用语：每个用户一份有序列表，UpdateWords 以请求体中的整份列表替换
        route("/api/Chats/LoadWords", true, (s, q, req, uid) -> ok(words(s, uid)));
        route("/api/Chats/UpdateWords", true, (s, q, req, uid) -> {
            if (!(req.get("[]") instanceof List<?> list)) return fail(1, "常用语列表格式不正确");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : list) {
                Map<String, Object> w = o instanceof Map<?, ?> m ? cast(m) : Map.of();
                if (isBlank(str(w, "Title")) || isBlank(str(w, "Content"))) return fail(1, "常用语的名称和内容不能为空");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("UserId", uid);
                row.put("Title", str(w, "Title"));
                row.put("Content", str(w, "Content"));
                rows.add(row);
            }
            s.rows("words").removeIf(w -> Objects.equals(w.get("UserId"), uid));
            s.rows("words").addAll(rows);
            return ok(null);
        });
        // 症状表单：医生发出的症状消息带表单号 Sid，用户填写后上传；未填写时 RstData 为 null
        route("/api/Chats/LoadSymptom", true, (s, q, req, uid) -> {
            Long sid = sid(q.get("sid"));
            if (sid == null) return fail(1, "症状表单编号不正确");
            return ok(s.find("symptoms", "Sid", sid));
        });
        route("/api/Chats/UploadSymptom", true, (s, q, req, uid) -> {
            Long sid = sid(str(req, "Sid"));
            if (sid == null) return fail(1, "症状表单编号不正确");
            if (isBlank(str(req, "Symptom"))) return fail(1, "症状不能为空");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Sid", sid);
            row.put("UserId", uid);
            for (String k : new String[]{"Symptom", "Complication", "History", "Duration"}) row.put(k, str(req, k));
            s.rows("symptoms").removeIf(f -> Objects.equals(f.get("Sid"), sid));
            s.rows("symptoms").add(row);
            return ok(null);
        });
        // 问诊表单：问诊消息中的表单 Id -> 表单页面地址
        route("/api/Chats/GetInquiryForm/{id}", true, (s, q, req, uid) -> {
            Map<String, Object> form = s.find("inquiryForms", "Id", q.get("id"));
            return form == null ? fail(1, "问诊表单不存在") : ok(form.get("Url"));
        });
        // 关注的健康信息（疾病标签）：全部标签；ChangeTags 以所选标签（须在全部标签中）替换用户的 Tags
        route("/api/Datas/ALLTags", "list", false, "tags", null);
        route("/api/Accounts/ChangeTags", true, (s, q, req, uid) -> {
            List<String> tags = new ArrayList<>();
            if (req.get("[]") instanceof List<?> list) {
                for (Object t : list) {
                    if (s.find("tags", "Id", t) == null) return fail(1, "所选标签不存在：" + t);
                    if (!tags.contains(t)) tags.add((String) t);
                }
            }
            s.find("users", "UserId", uid).put("Tags", tags);
            return ok(null);
        });
    }

    private static List<Map<String, Object>> words(BackendServer s, Long uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> w : s.rows("words")) {
            if (Objects.equals(w.get("UserId"), uid)) l.add(Map.of("Title", w.get("Title"), "Content", w.get("Content")));
        }
        return l;
    }

    private static Long sid(String v) {
        try {
            return v == null ? null : Long.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Map<?, ?> m) {
        return (Map<String, Object>) m;
    }
}
