/*
 * Stand-in for the IM service's REST API, for runs and tests on this machine (the real service
 * can't be reached here). It serves POST /v4/{service}/{command} with the commands the request
 * classes send, keeps its state in memory and computes every reply from the requests it has been
 * sent. The usersig is not checked. Start it with main(port), or from a test with start().
 */
package com.jz.im.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jz.im.enums.GroupType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImServiceStub {

    private static final int BAD_REQUEST = 10001, NO_ACCOUNT = 10002, NO_GROUP = 10003, BLOCKED = 10004, NOT_MEMBER = 10005;

    private static ImServiceStub started;

    private final boolean print;
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Set<String> online = new HashSet<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private int lastId;

    private static class Group {
        String id, type, name, owner;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();
    }

    private static class Member {
        String role;
        int joinedAt;
        long muteEnd;
        final List<String> notices = new ArrayList<>();
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private ImServiceStub(int port, boolean print) throws IOException {
        this.print = print;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
        started = this;
        System.setProperty("im.apiUrl", "http://localhost:" + server.getAddress().getPort());
    }

    public static void main(String[] args) throws IOException {
        new ImServiceStub(Integer.parseInt(args[0]), true);
        System.out.println("IM service stand-in on " + System.getProperty("im.apiUrl"));
    }

    /**
     * Starts one instance on a free port per JVM and points im.apiUrl at it; call it before
     * ImRequestHttpHelper is first loaded.
     */
    public static synchronized ImServiceStub start() throws IOException {
        return started != null ? started : new ImServiceStub(0, false);
    }

    public synchronized List<JSONObject> received(String account) {
        return new ArrayList<>(received.getOrDefault(account, Collections.emptyList()));
    }

    public synchronized List<JSONObject> groupMessages(String groupId) {
        return new ArrayList<>(groups.get(groupId).messages);
    }

    public synchronized List<String> notices(String groupId, String account) {
        return new ArrayList<>(groups.get(groupId).members.get(account).notices);
    }

    /** The member's mute end in seconds since the epoch; 0 when not muted. */
    public synchronized long muteEnd(String groupId, String account) {
        return groups.get(groupId).members.get(account).muteEnd;
    }

    /** How many requests of this command (e.g. "send_group_msg") have arrived. */
    public synchronized int calls(String command) {
        return calls.getOrDefault(command, 0);
    }

    /** Stands in for a client login, which the library never makes. */
    public synchronized void markOnline(String account) {
        online.add(account);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        if (print) {
            System.out.println(path + " " + body);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ActionStatus", "OK");
        reply.put("ErrorCode", 0);
        reply.put("ErrorInfo", "");
        try {
            String[] parts = path.split("/");
            Object request = JSON.parse(body);
            // The query's sdkappid is never read, whereas the real service refuses a request whose
            // sdkappid doesn't match the usersig.
            if (parts.length != 4 || !"v4".equals(parts[1]) || !(request instanceof JSONObject)) {
                throw new Fail(BAD_REQUEST, "expected POST /v4/{service}/{command} with a JSON object");
            }
            synchronized (this) {
                calls.merge(parts[3], 1, Integer::sum);
                handle(parts[2] + "/" + parts[3], (JSONObject) request, identifier(exchange), reply);
            }
        } catch (Exception e) {
            reply.put("ActionStatus", "FAIL");
            reply.put("ErrorCode", e instanceof Fail ? ((Fail) e).code : BAD_REQUEST);
            reply.put("ErrorInfo", String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handle(String call, JSONObject b, String identifier, JSONObject reply) {
        if (!identifier.isEmpty()) {
            profiles.putIfAbsent(identifier, new LinkedHashMap<>());
        }
        switch (call) {
            case "im_open_login_svc/account_import":
                profiles.computeIfAbsent(required(b, "Identifier"), k -> new LinkedHashMap<>())
                        .put("Tag_Profile_IM_Nick", b.getString("Nick"));
                break;
            case "profile/portrait_get": {
                JSONArray items = new JSONArray();
                List<String> fails = new ArrayList<>();
                List<String> tagList = strings(b, "TagList");
                for (String account : strings(b, "To_Account")) {
                    JSONObject item = new JSONObject(true);
                    item.put("To_Account", account);
                    Map<String, Object> profile = profiles.get(account);
                    item.put("ResultCode", profile == null ? NO_ACCOUNT : 0);
                    JSONArray tags = new JSONArray();
                    for (String tag : tagList) {
                        if (profile != null && profile.get(tag) != null) {
                            tags.add(new JSONObject().fluentPut("Tag", tag).fluentPut("Value", profile.get(tag)));
                        }
                    }
                    item.put("ProfileItem", tags);
                    items.add(item);
                    if (profile == null) {
                        fails.add(account);
                    }
                }
                reply.put("UserProfileItem", items);
                reply.put("Fail_Account", fails);
                break;
            }
            case "profile/portrait_set": {
                Map<String, Object> profile = profiles.get(account(b, "From_Account"));
                for (JSONObject item : objects(b, "ProfileItem")) {
                    profile.put(item.getString("Tag"), item.get("Value"));
                }
                break;
            }
            case "openim/sendmsg": {
                JSONObject message = message(b, account(b, "From_Account"));
                deliver(message, required(b, "To_Account"));
                sync(b, message);
                break;
            }
            case "openim/batchsendmsg": {
                JSONObject message = message(b, b.getString("From_Account"));
                boolean sent = false;
                for (String to : strings(b, "To_Account")) {
                    try {
                        deliver(message, to);
                        sent = true;
                    } catch (Fail skipped) {
                        // an account that breaks a rule is skipped
                    }
                }
                if (sent) {
                    sync(b, message);
                }
                break;
            }
            case "openim/im_push": {
                String sender = b.containsKey("From_Account") ? b.getString("From_Account") : identifier;
                JSONObject message = message(b, sender);
                if (b.containsKey("MsgLifeTime")) {
                    message.put("MsgLifeTime", b.get("MsgLifeTime"));
                }
                for (String account : profiles.keySet()) {
                    if (!account.equals(sender)) {
                        received.computeIfAbsent(account, k -> new ArrayList<>()).add(message);
                    }
                }
                reply.put("TaskId", "task-" + ++lastId);
                break;
            }
            case "openim/querystate": {
                JSONArray result = new JSONArray();
                for (String account : strings(b, "To_Account")) {
                    if (profiles.containsKey(account)) {
                        result.add(new JSONObject(true).fluentPut("To_Account", account)
                                .fluentPut("State", online.contains(account) ? "Online" : "Offline"));
                    }
                }
                reply.put("QueryResult", result);
                break;
            }
            case "sns/black_list_add":
            case "sns/black_list_delete": {
                Set<String> list = blocked.computeIfAbsent(account(b, "From_Account"), k -> new HashSet<>());
                for (String account : strings(b, "To_Account")) {
                    if (!profiles.containsKey(account)) {
                        continue;
                    }
                    if (call.endsWith("add")) {
                        list.add(account);
                    } else {
                        list.remove(account);
                    }
                }
                break;
            }
            case "group_open_http_svc/create_group": {
                Group group = new Group();
                group.type = required(b, "Type");
                boolean known = false;
                for (GroupType type : GroupType.values()) {
                    known |= type.type.equals(group.type);
                }
                if (!known) {
                    throw new Fail(BAD_REQUEST, "unknown group type " + group.type);
                }
                group.name = required(b, "Name");
                if (b.containsKey("Owner_Account")) {
                    group.owner = account(b, "Owner_Account");
                    join(group, group.owner, "Owner");
                }
                group.id = "group-" + ++lastId;
                groups.put(group.id, group);
                reply.put("GroupId", group.id);
                break;
            }
            case "group_open_http_svc/get_appid_group_list": {
                List<JSONObject> ids = new ArrayList<>();
                for (Group group : groups.values()) {
                    if (!b.containsKey("GroupType") || group.type.equals(b.getString("GroupType"))) {
                        ids.add(new JSONObject().fluentPut("GroupId", group.id));
                    }
                }
                reply.put("TotalCount", ids.size());
                reply.put("GroupIdList", page(ids, b));
                break;
            }
            case "group_open_http_svc/add_group_member": {
                Group group = group(b);
                JSONArray results = new JSONArray();
                for (JSONObject entry : objects(b, "MemberList")) {
                    String account = entry.getString("Member_Account");
                    int result = !profiles.containsKey(account) ? 0 : group.members.containsKey(account) ? 2 : 1;
                    if (result == 1) {
                        join(group, account, "Member");
                    }
                    results.add(new JSONObject(true).fluentPut("Member_Account", account).fluentPut("Result", result));
                }
                reply.put("MemberList", results);
                break;
            }
            case "group_open_http_svc/delete_group_member":
                group(b).members.keySet().removeAll(strings(b, "MemberToDel_Account"));
                break;
            case "group_open_http_svc/get_group_info": {
                JSONArray infos = new JSONArray();
                JSONObject filter = b.getJSONObject("ResponseFilter");
                List<String> fields = filter == null ? null : strings(filter, "GroupBaseInfoFilter");
                for (String id : strings(b, "GroupIdList")) {
                    Group group = groups.get(id);
                    JSONObject info = new JSONObject(true).fluentPut("GroupId", id);
                    if (group == null) {
                        info.fluentPut("ErrorCode", NO_GROUP).fluentPut("ErrorInfo", "no group " + id);
                    } else {
                        JSONObject all = describe(group);
                        for (String field : all.keySet()) {
                            if (fields == null || fields.contains(field)) {
                                info.put(field, all.get(field));
                            }
                        }
                    }
                    infos.add(info);
                }
                reply.put("GroupInfo", infos);
                break;
            }
            case "group_open_http_svc/get_group_member_info": {
                Group group = group(b);
                List<String> roles = strings(b, "MemberRoleFilter");
                List<JSONObject> members = new ArrayList<>();
                for (Map.Entry<String, Member> e : group.members.entrySet()) {
                    if (roles.isEmpty() || roles.contains(e.getValue().role)) {
                        members.add(new JSONObject(true).fluentPut("Member_Account", e.getKey()).fluentPut("Role", e.getValue().role));
                    }
                }
                reply.put("MemberNum", group.members.size());
                reply.put("MemberList", page(members, b));
                break;
            }
            case "group_open_http_svc/send_group_system_notification": {
                Group group = group(b);
                String content = b.getString("Content");
                List<String> to = b.containsKey("ToMembers_Account") ? strings(b, "ToMembers_Account")
                        : new ArrayList<>(group.members.keySet());
                for (String account : to) {
                    if (group.members.containsKey(account)) {
                        group.members.get(account).notices.add(content);
                    }
                }
                break;
            }
            case "group_open_http_svc/send_group_msg": {
                Group group = group(b);
                checkBody(b);
                group.messages.add(new JSONObject(true).fluentPut("MsgBody", b.get("MsgBody")).fluentPut("Random", b.get("Random")));
                break;
            }
            case "group_open_http_svc/destroy_group":
                groups.remove(group(b).id);
                break;
            case "group_open_http_svc/get_joined_group_list": {
                String account = account(b, "Member_Account");
                JSONArray list = new JSONArray();
                for (Group group : groups.values()) {
                    Member member = group.members.get(account);
                    if (member != null && (!b.containsKey("GroupType") || group.type.equals(b.getString("GroupType")))) {
                        // MsgFlag is always AcceptAndNotify here, whereas the real service reports
                        // each member's own setting.
                        list.add(describe(group).fluentPut("SelfInfo", new JSONObject(true).fluentPut("Role", member.role)
                                .fluentPut("MsgFlag", "AcceptAndNotify")
                                .fluentPut("UnreadMsgNum", group.messages.size() - member.joinedAt)));
                    }
                }
                reply.put("TotalCount", list.size());
                reply.put("GroupIdList", list);
                break;
            }
            case "group_open_http_svc/forbid_send_msg": {
                Group group = group(b);
                List<String> accounts = strings(b, "Members_Account");
                for (String account : accounts) {
                    if (!group.members.containsKey(account)) {
                        throw new Fail(NOT_MEMBER, account + " is not a member of " + group.id);
                    }
                }
                long shutUp = b.getLongValue("ShutUpTime");
                for (String account : accounts) {
                    group.members.get(account).muteEnd = shutUp > 0 ? System.currentTimeMillis() / 1000 + shutUp : 0;
                }
                break;
            }
            default:
                throw new Fail(BAD_REQUEST, "unknown command " + call);
        }
    }

    private void deliver(JSONObject message, String to) {
        String from = message.getString("From_Account");
        for (String account : new String[]{from, to}) {
            if (!profiles.containsKey(account)) {
                throw new Fail(NO_ACCOUNT, "no account " + account);
            }
        }
        if (blocked.getOrDefault(to, Collections.emptySet()).contains(from)) {
            throw new Fail(BLOCKED, to + " has blocked " + from);
        }
        received.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
    }

    /** Stores a sent message among the sender's own too when SyncOtherMachine is 1. */
    private void sync(JSONObject b, JSONObject message) {
        if (b.getIntValue("SyncOtherMachine") == 1) {
            received.computeIfAbsent(message.getString("From_Account"), k -> new ArrayList<>()).add(message);
        }
    }

    private JSONObject message(JSONObject b, String from) {
        checkBody(b);
        JSONObject message = new JSONObject(true).fluentPut("From_Account", from);
        for (String key : new String[]{"MsgBody", "OfflinePushInfo", "MsgRandom", "MsgTimeStamp"}) {
            if (b.containsKey(key)) {
                message.put(key, b.get(key));
            }
        }
        return message;
    }

    private static void checkBody(JSONObject b) {
        List<JSONObject> elements = objects(b, "MsgBody");
        if (elements.isEmpty()) {
            throw new Fail(BAD_REQUEST, "MsgBody is empty");
        }
        for (JSONObject element : elements) {
            String type = element.getString("MsgType");
            JSONObject content = element.getJSONObject("MsgContent");
            String key = "TIMTextElem".equals(type) ? "Text" : "TIMCustomElem".equals(type) ? "Data" : null;
            if (key == null || content == null || content.getString(key) == null) {
                throw new Fail(BAD_REQUEST, "bad message element " + element);
            }
        }
    }

    private static void join(Group group, String account, String role) {
        Member member = new Member();
        member.role = role;
        member.joinedAt = group.messages.size();
        group.members.put(account, member);
    }

    private static JSONObject describe(Group group) {
        return new JSONObject(true).fluentPut("GroupId", group.id).fluentPut("Type", group.type).fluentPut("Name", group.name)
                .fluentPut("Owner_Account", group.owner).fluentPut("MemberNum", group.members.size());
    }

    private static List<JSONObject> page(List<JSONObject> list, JSONObject b) {
        int from = Math.min(b.getIntValue("Offset"), list.size());
        int to = b.containsKey("Limit") ? Math.min(list.size(), from + b.getIntValue("Limit")) : list.size();
        return list.subList(from, to);
    }

    private static String required(JSONObject b, String key) {
        String value = b.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(BAD_REQUEST, key + " is required");
        }
        return value;
    }

    private String account(JSONObject b, String key) {
        String account = required(b, key);
        if (!profiles.containsKey(account)) {
            throw new Fail(NO_ACCOUNT, "no account " + account);
        }
        return account;
    }

    private Group group(JSONObject b) {
        Group group = groups.get(required(b, "GroupId"));
        if (group == null) {
            throw new Fail(NO_GROUP, "no group " + b.getString("GroupId"));
        }
        return group;
    }

    private static List<String> strings(JSONObject b, String key) {
        JSONArray array = b.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(String.class);
    }

    private static List<JSONObject> objects(JSONObject b, String key) {
        JSONArray array = b.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(JSONObject.class);
    }

    private static String identifier(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("identifier=")) {
                return pair.substring("identifier=".length());
            }
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
