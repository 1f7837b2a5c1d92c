// Stand-in for the app's business web service: a plain HTTP server on 127.0.0.1 keeping its records in memory, seeded from a JSON data file.
package com.quaralia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers {@code POST /appservice} (form fields: method, UserGuid and the task's fields) with the
 * EpointDataBody envelope, and serves the data file's sibling files under {@code /files/}.
 */
public class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final String PENDING = "待提交";

    private final HttpServer http;
    private final File dir;
    private final JsonObject version;
    private final double[] distanceFrom;
    private final List<JsonObject> banners, places, lives, services, processes, applies;
    private final List<JsonObject> instances = new ArrayList<JsonObject>();
    private int lastRoom;

    private StubServer(int port, File dataFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dir = dataFile.getAbsoluteFile().getParentFile();
        version = seed.getAsJsonObject("NewestVersion");
        String[] from = seed.get("DistanceFrom").getAsString().split("\\|");
        distanceFrom = new double[]{Double.parseDouble(from[0]), Double.parseDouble(from[1])};
        banners = records(seed, "Banners");
        places = records(seed, "Places");
        lives = records(seed, "Lives");
        services = records(seed, "Services");
        processes = records(seed, "Processes");
        applies = records(seed, "LoginChangeApplies");
        for (JsonObject r : lives) {
            lastRoom = Math.max(lastRoom, r.get("RoomNum").getAsInt());
        }
        for (JsonObject r : services) {
            lastRoom = Math.max(lastRoom, r.get("RoomNum").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/appservice", this::service);
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Port 0 takes a free port. */
    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(port, new File(dataFile));
    }

    public String url() {
        return base() + "/appservice";
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: [port] [dataFile]; defaults 8090 and stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("stub server: " + server.url());
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private static List<JsonObject> records(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private void service(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject data = new JsonObject();
        JsonObject info = new JsonObject();
        JsonObject userArea;
        try {
            userArea = call(new Request(form));
            info.addProperty("Status", "Success");
            info.addProperty("Description", "");
        } catch (RuntimeException e) {
            userArea = new JsonObject();
            info.addProperty("Status", "Error");
            info.addProperty("Description", e instanceof Refusal ? e.getMessage() : e.toString());
        }
        data.add("ReturnInfo", info);
        data.add("UserArea", userArea);
        JsonObject body = new JsonObject();
        body.add("DATA", data);
        JsonObject reply = new JsonObject();
        reply.add("EpointDataBody", body);
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File f = new File(dir, name);
        if (!name.matches("[\\w-][\\w.-]*") || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JsonObject call(Request q) {
        String user = q.opt("UserGuid");
        switch (q.opt("method")) {
            case "getInfoList": {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject b : banners) {
                    JsonObject row = pick(b, "InfoID", "Title");
                    row.addProperty("HeadNewsAttachUrl", base() + "/files/" + b.get("Image").getAsString());
                    rows.add(row);
                }
                return infoList(rows);
            }
            case "getecricleList": {
                String category = q.opt("Cutnum");
                String keyword = q.opt("KeyWord");
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject p : places) {
                    if ((category.isEmpty() || category.equals(p.get("Category").getAsString()))
                            && p.get("DanWeiName").getAsString().contains(keyword)) {
                        JsonObject row = pick(p, "RowGuid", "DanWeiName", "Address", "GISData");
                        String[] at = p.get("GISData").getAsString().split("\\|");
                        if (at.length > 1) row.addProperty("Distance", String.format(Locale.ROOT, "%.2f",
                                km(distanceFrom[0], distanceFrom[1], Double.parseDouble(at[0]), Double.parseDouble(at[1]))));
                        rows.add(row);
                    }
                }
                return infoList(page(rows, q.opt("currentpageindex"), q.opt("pagesize")));
            }
            case "getLiveInfoList": {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject l : lives) {
                    if ("2".equals(l.get("CheckStatus").getAsString())) {
                        JsonObject row = pick(l, "RowGuid", "LiveTheme", "LivePerson", "LiveStatus", "RoomNum", "LiveApplyUserGuid");
                        row.addProperty("flv", base() + "/live/" + l.get("RoomNum").getAsString() + ".flv");
                        rows.add(row);
                    }
                }
                return infoList(page(rows, q.opt("cpage"), null));
            }
            case "getLiveCheckInfoList": {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject l : lives) {
                    if (l.get("LiveApplyUserGuid").getAsString().equals(user)) {
                        rows.add(pick(l, "RowGuid", "LiveTheme", "CheckStatus", "ApplyDate"));
                    }
                }
                rows.sort(Comparator.comparing((JsonObject r) -> r.get("ApplyDate").getAsString()).reversed());
                return infoList(page(rows, q.opt("cpage"), null));
            }
            case "saveZBList": {
                if (user.isEmpty()) {
                    throw new Refusal("请先登录");
                }
                if (q.opt("LiveTheme").isEmpty()) {
                    throw new Refusal("直播主题不能为空");
                }
                JsonObject l = new JsonObject();
                l.addProperty("RowGuid", UUID.randomUUID().toString());
                l.addProperty("LiveApplyUserGuid", user);
                for (String f : new String[]{"LiveTheme", "LivePerson", "LivePlace", "LiveContent", "IdCard", "Phone", "ApplyDate"}) {
                    l.addProperty(f, q.opt(f));
                }
                if (q.opt("ApplyDate").isEmpty()) {
                    l.addProperty("ApplyDate", now());
                }
                l.addProperty("CheckStatus", "1");
                l.addProperty("CheckDate", "");
                l.addProperty("CheckAdvice", "");
                l.addProperty("LiveStatus", "0");
                l.addProperty("LiveBeginDate", "");
                l.addProperty("LiveEndDate", "");
                l.addProperty("RoomNum", String.valueOf(++lastRoom));
                lives.add(l);
                return pick(l, "RowGuid");
            }
            case "getOneLiveInfo":
                return pick(find(lives, q.need("RowGuid"), "未找到该直播"), "LiveTheme", "LivePerson", "LiveBeginDate", "LiveEndDate",
                        "LivePlace", "LiveContent", "ApplyDate", "CheckStatus", "CheckDate", "CheckAdvice", "IdCard", "Phone",
                        "LiveStatus", "RoomNum");
            case "beginLive": {
                JsonObject l = find(lives, q.need("RowGuid"), "未找到该直播");
                if (!"2".equals(l.get("CheckStatus").getAsString())) {
                    throw new Refusal("直播申请未审核通过");
                }
                if ("2".equals(l.get("LiveStatus").getAsString())) {
                    throw new Refusal("直播已结束");
                }
                l.addProperty("LiveStatus", "1");
                l.addProperty("LiveBeginDate", now());
                JsonObject area = new JsonObject();
                area.addProperty("pushUrl", base() + "/live/" + l.get("RoomNum").getAsString());
                return area;
            }
            case "endLive": {
                JsonObject l = find(lives, q.need("RowGuid"), "未找到该直播");
                l.addProperty("LiveStatus", "2");
                l.addProperty("LiveEndDate", now());
                return new JsonObject();
            }
            case "GetLongLiveServiceList": {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject s : services) {
                    rows.add(pick(s, "RowGuid", "ServiceName", "ServiceStatus", "ServiceTime", "TXUserId"));
                }
                return infoList(page(rows, q.opt("page"), null));
            }
            case "getOneLongLiveServiceInfo":
                return pick(find(services, q.need("RowGuid"), "未找到该服务"), "RoomNum");
            case "updateServiceStatus":
                find(services, q.need("RowGuid"), "未找到该服务").addProperty("ServiceStatus", q.need("ServiceStatus"));
                return new JsonObject();
            case "loginForTXY":
                return userSig(user);
            case "loginForTXYPC":
                return userSig(q.opt("UserId"));
            case "getNewestVersion": {
                JsonObject area = pick(version, "Version");
                area.addProperty("DownloadUrl", base() + "/files/" + version.get("DownloadFile").getAsString());
                return area;
            }
            case "startProcess":
                return startProcess(q.need("ProcessGuid"), user);
            case "saveLoginChangeApply":
                return saveLoginChangeApply(q, user);
            case "getLoginChangeApplyList": {
                JsonArray list = new JsonArray();
                for (JsonObject a : applies) {
                    if (a.get("UserGuid").getAsString().equals(user) && !PENDING.equals(a.get("State").getAsString())) {
                        JsonObject item = new JsonObject();
                        item.add("Info", pick(a, "RowGuid", "StartDate", "EndDate", "Reason", "State"));
                        list.add(item);
                    }
                }
                JsonObject area = new JsonObject();
                area.add("InfoList", list);
                return area;
            }
            case "handleOperation":
                return handleOperation(q);
            default:
                throw new Refusal("未知方法: " + q.opt("method"));
        }
    }

    private JsonObject startProcess(String processGuid, String user) {
        JsonObject process = null;
        for (JsonObject p : processes) {
            if (p.get("ProcessGuid").getAsString().equals(processGuid)) {
                process = p;
            }
        }
        if (process == null) {
            throw new Refusal("未找到流程");
        }
        JsonObject instance = new JsonObject();
        instance.addProperty("PVIGuid", UUID.randomUUID().toString());
        instance.addProperty("MessageItemGuid", UUID.randomUUID().toString());
        instance.addProperty("ProcessGuid", processGuid);
        instance.addProperty("UserGuid", user);
        instances.add(instance);

        JsonObject area = pick(instance, "PVIGuid", "MessageItemGuid");
        JsonObject operations = new JsonObject();
        operations.add("Operation", process.getAsJsonArray("OperationList").deepCopy());
        area.add("OperationList", operations);
        area.add("ActivityInfo", pick(process, "SplitType"));
        return area;
    }

    private JsonObject saveLoginChangeApply(Request q, String user) {
        String start = q.need("startdate"), end = q.need("enddate"), reason = q.need("reason");
        JsonObject instance = instance("PVIGuid", q.need("PVIGuid"));
        JsonObject apply = instance.has("ApplyGuid") ? find(applies, instance.get("ApplyGuid").getAsString(), "") : null;
        if (apply == null) {
            apply = new JsonObject();
            apply.addProperty("RowGuid", UUID.randomUUID().toString());
            apply.addProperty("UserGuid", user);
            applies.add(0, apply);
            instance.addProperty("ApplyGuid", apply.get("RowGuid").getAsString());
        }
        apply.addProperty("StartDate", start);
        apply.addProperty("EndDate", end);
        apply.addProperty("Reason", reason);
        apply.addProperty("State", PENDING);
        return pick(apply, "RowGuid");
    }

    private JsonObject handleOperation(Request q) {
        JsonObject instance = instance("MessageItemGuid", q.need("MessageItemGuid"));
        if (!instance.has("ApplyGuid")) {
            throw new Refusal("申请尚未保存");
        }
        JsonObject process = null;
        for (JsonObject p : processes) {
            if (p.get("ProcessGuid").equals(instance.get("ProcessGuid"))) {
                process = p;
            }
        }
        JsonObject operation = null;
        for (JsonElement e : process.getAsJsonArray("OperationList")) {
            if (e.getAsJsonObject().get("OperationGuid").getAsString().equals(q.opt("OperationGuid"))) {
                operation = e.getAsJsonObject();
            }
        }
        if (operation == null) {
            throw new Refusal("无效的操作");
        }
        if ("20".equals(process.get("SplitType").getAsString())) {
            boolean chosen = false;
            for (JsonElement t : operation.getAsJsonArray("TargetActivityList")) {
                chosen |= q.opt("ChooseTargetGuids").contains(t.getAsJsonObject().get("ActivityGuid").getAsString());
            }
            if (!chosen) {
                throw new Refusal("请选择下一步活动");
            }
        }
        find(applies, instance.get("ApplyGuid").getAsString(), "").add("State", operation.get("OperationName"));
        return new JsonObject();
    }

    private JsonObject instance(String field, String guid) {
        for (JsonObject i : instances) {
            if (i.get(field).getAsString().equals(guid)) {
                return i;
            }
        }
        throw new Refusal("未找到流程实例");
    }

    private static JsonObject userSig(String user) {
        if (user.isEmpty()) {
            throw new Refusal("用户标识为空");
        }
        JsonObject area = new JsonObject();
        area.addProperty("userSig", Base64.getEncoder().encodeToString(("sig:" + user).getBytes(StandardCharsets.UTF_8)));
        return area;
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    /** Page indexes start at 0. */
    private static List<JsonObject> page(List<JsonObject> rows, String index, String size) {
        int n = size == null || size.isEmpty() ? PAGE_SIZE : Integer.parseInt(size);
        int from = Math.max(0, index.isEmpty() ? 0 : Integer.parseInt(index)) * n;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size()));
    }

    private static JsonObject infoList(List<JsonObject> rows) {
        JsonArray info = new JsonArray();
        for (JsonObject r : rows) {
            info.add(r);
        }
        JsonObject list = new JsonObject();
        list.add("Info", info);
        JsonObject area = new JsonObject();
        area.add("InfoList", list);
        return area;
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) {
            row.addProperty(f, record.has(f) ? record.get(f).getAsString() : "");
        }
        return row;
    }

    /** The record with that RowGuid; null when message is empty, else a Refusal. */
    private static JsonObject find(List<JsonObject> records, String rowGuid, String message) {
        for (JsonObject r : records) {
            if (r.get("RowGuid").getAsString().equals(rowGuid)) {
                return r;
            }
        }
        if (message.isEmpty()) {
            return null;
        }
        throw new Refusal(message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static final class Request {
        private final Map<String, String> form;

        Request(Map<String, String> form) {
            this.form = form;
        }

        String opt(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) {
            String v = opt(name);
            if (v.isEmpty()) {
                throw new Refusal("缺少参数 " + name);
            }
            return v;
        }
    }

    /** A call the service refuses: answered with Status Error and the message as Description. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
