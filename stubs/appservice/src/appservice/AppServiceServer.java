// Stand-in for the monitoring server the app talks to (Constant.WEB_URL, .../swglservice/appservice),
// for its update description (Constant.XML_PATH) and the apk that names. A plain local server for the
// tests and the start: it listens on 127.0.0.1, dispatches by path whatever the host name, and computes
// every answer from the data file appservice-data.json (one account, three devices, a few records of
// each log kind) and the request. Record times are kept as minutes before now (AGO). The browser log
// records ("access") are also the web visits that the rankings and the illegal-web figures count.
package appservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class AppServiceServer {

    private static final String SERVICE = "/swglservice/appservice/";
    private static final String UPDATE_XML = "/android/BehaviorManger.xml";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // 列表接口：方法名、logs 下的键、ID 字段、时间字段
    private static final String[][] LISTS = {
            {"AlarmLogList", "alarm", "S_ID", "S_TIME"},
            {"PostLogList", "post", "ID", "TIME"},
            {"KeyworkList", "keyword", "ID", "TIME"},
            {"UsbList", "usb", "ID", "MESSAGETIME"},
            {"DesktopList", "desktop", "ID", "TIME"},
            {"AccessList", "access", "ID", "TIME"},
            {"EmailList", "email", "ID", "TIME"},
            {"ChatList", "chat", "ID", "TIME"}};

    /** The loaded data file; /ModifyPsd changes the password in it. */
    public final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static AppServiceServer start(int port) throws IOException {
        return new AppServiceServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    private AppServiceServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(
                AppServiceServer.class.getResourceAsStream("/appservice-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // 每类记录按在文件中的位置编号；会话的时间取其最后一条消息
        for (String[] list : LISTS) {
            JsonArray records = data.getAsJsonObject("logs").getAsJsonArray(list[1]);
            for (int i = 0; i < records.size(); i++) {
                records.get(i).getAsJsonObject().addProperty(list[2], String.valueOf(i + 1));
            }
        }
        for (JsonElement chat : data.getAsJsonObject("logs").getAsJsonArray("chat")) {
            long ago = Long.MAX_VALUE;
            JsonArray messages = chat.getAsJsonObject().getAsJsonArray("MESSAGES");
            for (int i = 0; i < messages.size(); i++) {
                JsonObject m = messages.get(i).getAsJsonObject();
                m.addProperty("ID", chat.getAsJsonObject().get("ID").getAsString() + "-" + (i + 1));
                ago = Math.min(ago, m.get("AGO").getAsLong());
            }
            chat.getAsJsonObject().addProperty("AGO", ago);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String phone() {
        return account().get("PHONE").getAsString();
    }

    public synchronized String password() {
        return account().get("PSD").getAsString();
    }

    public synchronized String localId() {
        return account().get("LOCALID").getAsString();
    }

    public synchronized void setVersionCode(int versionCode) {
        data.getAsJsonObject("update").addProperty("versionCode", versionCode);
    }

    /** The code the last /SendCode made for this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private JsonObject account() {
        return data.getAsJsonObject("account");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject update = data.getAsJsonObject("update");
            if (path.equals(UPDATE_XML)) {
                String xml = "<update><version>" + update.get("versionCode").getAsInt() + "</version><name>"
                        + update.get("versionName").getAsString() + "</name><url>"
                        + update.get("url").getAsString() + "</url></update>";
                send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(URI.create(update.get("url").getAsString()).getPath())) {
                send(ex, 200, "application/vnd.android.package-archive",
                        update.get("apk").getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(SERVICE)) {
                String method = path.substring(SERVICE.length());
                JsonObject answer;
                try {
                    if (method.equals("DesktopImg")) {
                        byte[] png = desktopImg(json(ex.getRequestURI().getRawQuery(), "json"));
                        if (png != null) {
                            send(ex, 200, "image/png", png);
                            return;
                        }
                        answer = null;
                    } else {
                        answer = answer(method, json(new String(readAll(ex.getRequestBody()),
                                StandardCharsets.UTF_8), "JSON"), LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES));
                    }
                } catch (RuntimeException e) {
                    answer = fail("无法解析请求：" + e);
                }
                if (answer == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The answer of one appservice method, or null for an unknown method. */
    private JsonObject answer(String method, JsonObject req, LocalDateTime now) {
        switch (method) {
            case "Login": {
                if (!str(req, "PHONE").equals(phone()) || !str(req, "PSD").equals(password())) {
                    return fail("手机号或密码错误");
                }
                JsonObject answer = ok();
                answer.addProperty("LOCALID", localId());
                return answer;
            }
            case "GetLocalInfo": {
                if (!str(req, "LOCALID").equals(localId())) {
                    return fail("没有该服务器的信息");
                }
                JsonObject info = account().getAsJsonObject("LOCALINFO").deepCopy();
                info.addProperty("ID", localId());
                info.addProperty("PHONE", phone());
                info.addProperty("COMPUTERCOUNT", data.getAsJsonArray("devices").size());
                JsonObject answer = ok();
                answer.add("LOCALINFO", info);
                return answer;
            }
            case "SendCode": {
                String phone = str(req, "PHONE");
                if (!phone.matches("\\d{11}")) {
                    JsonObject answer = fail("手机号不合法");
                    answer.addProperty("msg", "手机号不合法");
                    return answer;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                JsonObject answer = ok();
                answer.addProperty("code", code);
                return answer;
            }
            case "ModifyPsd":
                if (!str(req, "PHONE").equals(phone()) || str(req, "PSD").isEmpty()) {
                    return fail("手机号不存在或密码为空");
                }
                account().addProperty("PSD", str(req, "PSD"));
                return ok();
            case "IndexSum":
                return indexSum(req, now);
            case "WebsumDetail":
            case "WebtypesumDetail":
            case "PostsumDetail":
            case "FluxsumDetail":
            case "EmailsumDetail": {
                // e.g. WebsumDetail -> websumlist, the same list as in /IndexSum
                String key = method.substring(0, method.length() - "Detail".length()).toLowerCase() + "list";
                JsonObject answer = ok();
                answer.add(key, indexSum(req, now).get(key));
                return answer;
            }
            case "FluxSum":
                return fluxSum(req, now);
            case "ComputerList":
                return computerList(req);
            case "ComputerWebSum": {
                JsonArray sums = new JsonArray();
                for (int days : new int[]{1, 7, 30}) {
                    int illegal = 0;
                    List<JsonObject> visits = select("access", str(req, "LOCALID"), str(req, "MAC"), days, now);
                    for (JsonObject visit : visits) {
                        if (visit.get("ILLEGAL").getAsBoolean()) illegal++;
                    }
                    JsonObject sum = new JsonObject();
                    sum.addProperty("CNT", illegal);
                    sum.addProperty("MCNT", visits.size());
                    sum.addProperty("DAYS", days);
                    sums.add(sum);
                }
                JsonObject answer = ok();
                answer.add("sumList", sums);
                return answer;
            }
            case "ChatListDetail": {
                List<JsonObject> messages = new ArrayList<>();
                for (JsonObject chat : select("chat", str(req, "LOCALID"), "", 0, now)) {
                    if (!chat.get("S_QQKEY").getAsString().equals(str(req, "S_QQKEY"))) continue;
                    for (JsonElement m : chat.getAsJsonArray("MESSAGES")) {
                        JsonObject message = m.getAsJsonObject().deepCopy();
                        message.addProperty("S_SENDTIME", MINUTE.format(now.minusMinutes(message.remove("AGO").getAsLong())));
                        message.addProperty("S_QQKEY", chat.get("S_QQKEY").getAsString());
                        message.addProperty("LOCALID", localId());
                        messages.add(message);
                    }
                }
                return page(messages, req);
            }
            default:
                for (String[] list : LISTS) {
                    if (list[0].equals(method)) return list(list, req, now);
                }
                return null;
        }
    }

    /** A list method: the records in the LOCALID/MAC/DAYS range whose text holds KEYWORD, one page. */
    private JsonObject list(String[] list, JsonObject req, LocalDateTime now) {
        String keyword = str(req, "KEYWORD");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : select(list[1], str(req, "LOCALID"), str(req, "MAC"), integer(req, "DAYS", 0), now)) {
            JsonObject row = record.deepCopy();
            String time = MINUTE.format(time(record, now));
            row.remove("MAC");
            row.remove("AGO");
            row.addProperty(list[3], time);
            row.addProperty("PAGEDATE", time);
            row.addProperty("LOCALID", localId());
            JsonObject device = device(record.get("MAC").getAsString());
            row.add("NET_ENDING_NAME", device.get("S_COMPUTERNAME"));
            row.add("NET_ENDING_MAC", device.get("S_COMPUTERMAC"));
            row.add("NET_ENDING_IP", device.get("S_COMPUTERIP"));
            row.add("GROUPID", device.get("GROUPID"));
            row.add("GROUPNAME", device.get("GROUPNAME"));
            if (row.has("MESSAGES")) {
                // 会话行：最后一条消息和消息条数
                JsonArray messages = row.remove("MESSAGES").getAsJsonArray();
                row.add("S_TEXT", messages.get(messages.size() - 1).getAsJsonObject().get("S_TEXT"));
                row.addProperty("CNT", messages.size());
                row.addProperty("LOGDATE", time);
            }
            if (keyword.isEmpty() || contains(row, keyword)) found.add(row);
        }
        return page(found, req);
    }

    /** PAGEINDEX (from 0) and PAGESIZE pick one page; COUNT is the total, ROWNO the row's number in it. */
    private JsonObject page(List<JsonObject> rows, JsonObject req) {
        int size = integer(req, "PAGESIZE", 20);
        int from = integer(req, "PAGEINDEX", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            rows.get(i).addProperty("ROWNO", i + 1);
            page.add(rows.get(i));
        }
        JsonObject answer = ok();
        answer.addProperty("COUNT", rows.size());
        answer.add("LIST", page);
        return answer;
    }

    private JsonObject indexSum(JsonObject req, LocalDateTime now) {
        String localId = str(req, "LOCALID");
        int days = integer(req, "DAYS", 0);
        List<JsonObject> visits = select("access", localId, "", days, now);
        List<JsonObject> posts = select("post", localId, "", days, now);
        List<JsonObject> emails = select("email", localId, "", days, now);
        // 违规网站：每个小时/每天的违规访问次数 CNT 和全部访问次数 MCNT
        Map<String, double[]> illegal = buckets(days, now);
        for (JsonObject visit : visits) {
            double[] sum = bucket(illegal, days, time(visit, now));
            if (visit.get("ILLEGAL").getAsBoolean()) sum[0]++;
            sum[1]++;
        }
        JsonObject answer = ok();
        answer.addProperty("emialCnt", emails.size());
        answer.addProperty("postCnt", posts.size());
        answer.addProperty("searchCnt", select("keyword", localId, "", days, now).size());
        answer.addProperty("usbCnt", select("usb", localId, "", days, now).size());
        answer.add("listIllegalWeb", series(illegal));
        answer.add("websumlist", ranking(visits, null, null));
        answer.add("webtypesumlist", ranking(visits, "URLTYPE", null));
        answer.add("postsumlist", ranking(posts, null, null));
        answer.add("fluxsumlist", ranking(select("flux", localId, "", days, now), null, "MB"));
        answer.add("emailsumlist", ranking(emails, null, null));
        return answer;
    }

    /** Traffic per hour/day in MB: CNT for the device asked for (all without MAC), MCNT for all devices. */
    private JsonObject fluxSum(JsonObject req, LocalDateTime now) {
        int days = integer(req, "DAYS", 0);
        String mac = str(req, "MAC");
        Map<String, double[]> flux = buckets(days, now);
        for (JsonObject record : select("flux", str(req, "LOCALID"), "", days, now)) {
            double[] sum = bucket(flux, days, time(record, now));
            double mb = record.get("MB").getAsDouble();
            if (mac.isEmpty() || mac.equalsIgnoreCase(record.get("MAC").getAsString())) sum[0] += mb;
            sum[1] += mb;
        }
        JsonObject answer = ok();
        answer.add("fluxsumlist", series(flux));
        return answer;
    }

    private JsonObject computerList(JsonObject req) {
        JsonArray list = new JsonArray();
        if (str(req, "LOCALID").equals(localId())) {
            for (JsonElement d : data.getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject().deepCopy();
                device.addProperty("LOCALID", localId());
                if (contains(device, str(req, "KEYWORD"))) list.add(device);
            }
        }
        JsonObject answer = ok();
        answer.add("LIST", list);
        return answer;
    }

    /** The full or small screenshot of a desktop record: a plain picture in its device's colour. */
    private byte[] desktopImg(JsonObject req) {
        JsonObject record = null;
        for (JsonObject r : select("desktop", str(req, "LOCALID"), "", 0, LocalDateTime.now())) {
            if (r.get("ID").getAsString().equals(str(req, "ID"))) record = r;
        }
        if (record == null) return null;
        boolean small = "small".equals(str(req, "TYPE"));
        int w = small ? 160 : 640, h = small ? 100 : 400;
        int background = Integer.parseInt(record.get("MAC").getAsString().substring(6), 16) | 0x808080;
        int n = record.get("ID").getAsInt();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean taskbar = y >= h * 9 / 10;
                boolean window = x >= w * (n % 4 + 1) / 10 && x < w * (n % 4 + 6) / 10 && y >= h / 5 && y < h * 7 / 10;
                image.setRGB(x, y, taskbar ? 0x303030 : window ? 0xf4f4f4 : background);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** Records of one kind for this LOCALID, one device (empty MAC = all) and DAYS (0 = all), newest first. */
    private List<JsonObject> select(String kind, String localId, String mac, int days, LocalDateTime now) {
        List<JsonObject> found = new ArrayList<>();
        if (!localId.equals(localId())) return found;
        LocalDateTime from = now.toLocalDate().minusDays(days - 1).atStartOfDay();
        for (JsonElement e : data.getAsJsonObject("logs").getAsJsonArray(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (!mac.isEmpty() && !mac.equalsIgnoreCase(record.get("MAC").getAsString())) continue;
            if (days > 0 && time(record, now).isBefore(from)) continue;
            found.add(record);
        }
        found.sort((a, b) -> Long.compare(a.get("AGO").getAsLong(), b.get("AGO").getAsLong()));
        return found;
    }

    /** One row per device (or per value of typeField), CNT = number of records or sum of amountField, largest first. */
    private JsonArray ranking(List<JsonObject> records, String typeField, String amountField) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, Double> sums = new HashMap<>();
        for (JsonObject record : records) {
            String key = record.get(typeField != null ? typeField : "MAC").getAsString();
            if (!rows.containsKey(key)) {
                JsonObject row = new JsonObject();
                if (typeField != null) {
                    row.addProperty("URLTYPE", key);
                    row.addProperty("TYPEID", record.get("I_URLTYPE").getAsInt());
                } else {
                    JsonObject device = device(key);
                    row.add("S_COMPUTERNAME", device.get("S_COMPUTERNAME"));
                    row.add("S_COMPUTERIP", device.get("S_COMPUTERIP"));
                    row.add("S_COMPUTERMAC", device.get("S_COMPUTERMAC"));
                }
                rows.put(key, row);
                sums.put(key, 0.0);
            }
            sums.put(key, sums.get(key) + (amountField == null ? 1 : record.get(amountField).getAsDouble()));
        }
        List<String> keys = new ArrayList<>(rows.keySet());
        keys.sort((a, b) -> Double.compare(sums.get(b), sums.get(a)));
        JsonArray ranking = new JsonArray();
        for (String key : keys) {
            rows.get(key).addProperty("CNT", number(sums.get(key)));
            ranking.add(rows.get(key));
        }
        return ranking;
    }

    /** Empty sums for each hour of today (DAYS 1) or each day of the DAYS window, in order. */
    private static Map<String, double[]> buckets(int days, LocalDateTime now) {
        Map<String, double[]> buckets = new LinkedHashMap<>();
        if (days == 1) {
            for (int hour = 0; hour <= now.getHour(); hour++) buckets.put(String.valueOf(hour), new double[2]);
        } else {
            for (int d = days - 1; d >= 0; d--) buckets.put(DAY.format(now.minusDays(d)), new double[2]);
        }
        return buckets;
    }

    private static double[] bucket(Map<String, double[]> buckets, int days, LocalDateTime time) {
        String key = days == 1 ? String.valueOf(time.getHour()) : DAY.format(time);
        return buckets.computeIfAbsent(key, k -> new double[2]);
    }

    private static JsonArray series(Map<String, double[]> buckets) {
        JsonArray series = new JsonArray();
        for (Map.Entry<String, double[]> e : buckets.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("CNT", number(e.getValue()[0]));
            point.addProperty("MCNT", number(e.getValue()[1]));
            point.addProperty("HTIME", e.getKey());
            series.add(point);
        }
        return series;
    }

    private JsonObject device(String mac) {
        for (JsonElement d : data.getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("S_COMPUTERMAC").getAsString().equalsIgnoreCase(mac)) return d.getAsJsonObject();
        }
        throw new IllegalStateException("no device " + mac);
    }

    private static LocalDateTime time(JsonObject record, LocalDateTime now) {
        return now.minusMinutes(record.get("AGO").getAsLong());
    }

    /** Whether some text value of the row holds the keyword. */
    private static boolean contains(JsonObject row, String keyword) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains(keyword)) return true;
        }
        return false;
    }

    /** Whole numbers as integers, others rounded to two decimals. */
    private static Number number(double v) {
        return v == Math.rint(v) ? (Number) (long) v : (Number) (Math.round(v * 100) / 100.0);
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    private static int integer(JsonObject req, String key, int missing) {
        return req.has(key) ? req.get(key).getAsInt() : missing;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("FLAG", 1);
        answer.addProperty("MSG", "成功");
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("FLAG", 0);
        answer.addProperty("MSG", msg);
        return answer;
    }

    /** The JSON object in field `name` of a form body or query string. */
    private static JsonObject json(String form, String name) {
        for (String field : form.split("&")) {
            if (field.startsWith(name + "=")) {
                try {
                    return JsonParser.parseString(URLDecoder.decode(field.substring(name.length() + 1), "UTF-8")).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no " + name + " field");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
