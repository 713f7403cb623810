/*
 * Stand-in for the SDK's sign-in and billing backend (accounts, SMS codes, tokens, real-name state,
 * orders and pay pages, device activation, the H5 game address), which can't be had. It runs
 * in-process on 127.0.0.1 with a free port, keeps users and codes in memory, prints the SMS codes
 * it "sends" and answers every endpoint with {"ret":..,"msg":..,"content":{..}} on one line.
 */
package com.velvonex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvonex.plugin.jhlogin.utils.MD5Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String SDK_BASE = "https://sdk-server.example/";
    private static final String[] URL_CLASSES = {"com.velvonex.common.config.AppConfig$URL",
            "com.velvonex.plugin.jhlogin.config.AppUrl", "com.velvonex.h5shellsdk.utils.UrlInfo"};

    /** What GETJUNHAIPARAMS answers as certification_switch. */
    public volatile int certificationSwitch = 0;

    private final HttpServer http;
    private final int port;
    private final ExecutorService pool;
    private final Random random = new Random();
    private final Map<String, JSONObject> lastRequests = new HashMap<>();
    private final Map<String, String> lastBodies = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    /** access tokens and authorize codes -> user */
    private final Map<String, User> tokens = new HashMap<>();
    private int nextId = 10001;
    private int nextOrder = 1;

    static class User {
        String id, name, password, phone = "";
        int bindPhone, certification;
        String accessToken;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server and points every SDK endpoint field that starts with SDK_BASE at it. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            pointSdk(SDK_BASE, server.baseUrl());
            log("listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the server, drops the plugin's queued requests so that none answers into a later test,
     * and points the SDK's endpoint fields back at their first base.
     */
    public void stop() {
        try {
            Field queue = Class.forName("com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager",
                    true, StubServer.class.getClassLoader()).getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            if (queue.get(null) != null) {
                ((com.android.volley.RequestQueue) queue.get(null)).cancelAll(request -> true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        pointSdk(baseUrl(), SDK_BASE);
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized JSONObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The last body posted to the path, as sent. */
    public synchronized String lastBody(String path) {
        return lastBodies.get(path);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private static void pointSdk(String from, String to) {
        for (String name : URL_CLASSES) {
            try {
                for (Field f : Class.forName(name, true, StubServer.class.getClassLoader()).getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (f.getType() == String.class && Modifier.isStatic(m) && Modifier.isPublic(m)
                            && !Modifier.isFinal(m) && String.valueOf(f.get(null)).startsWith(from)) {
                        f.set(null, to + ((String) f.get(null)).substring(from.length()));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot point " + name + " at the stand-in server", e);
            }
        }
    }

    private static void log(String s) {
        System.out.println("[StubServer] " + s);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (name.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", page(name));
                return;
            }
            String body = readAll(ex.getRequestBody());
            JSONObject req = parse(body);
            JSONObject reply;
            synchronized (this) {
                lastRequests.put(name, req);
                lastBodies.put(name, body);
                reply = answer(name, req);
            }
            if (reply == null) {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain", "not found");
                return;
            }
            log(name + " " + req + " -> " + reply);
            send(ex, 200, "application/json; charset=utf-8", reply.toString());
        } catch (Exception e) {
            log(name + " failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Returns the reply for one endpoint, or null for an unknown one. */
    private JSONObject answer(String name, JSONObject req) throws JSONException {
        JSONObject vu = req.optJSONObject("velvonex_user") == null ? new JSONObject() : req.optJSONObject("velvonex_user");
        JSONObject u = req.optJSONObject("user") == null ? new JSONObject() : req.optJSONObject("user");
        switch (name) {
            case "deviceActive": {
                JSONObject device = req.optJSONObject("device");
                String uuid = device == null ? "" : device.optString("device_uuid");
                return ok("激活成功", new JSONObject().put("device_uuid", uuid.isEmpty() ? UUID.randomUUID().toString() : uuid));
            }
            case "deviceStatistics":
                return ok("统计成功", new JSONObject());
            case "quickRegister": {
                String plain = Integer.toString(100000 + random.nextInt(900000));
                User user = newUser("vx" + nextId, MD5Util.md5(plain));
                return ok("注册成功", new JSONObject().put("velvonex_user", new JSONObject()
                        .put("user_id", user.id).put("user_name", user.name).put("password", plain)));
            }
            case "registAccount": {
                String userName = vu.optString("user_name");
                if (userName.isEmpty() || vu.optString("password").isEmpty()) return fail("账号或密码不能为空");
                if (findUser(userName) != null) return fail("账号已存在");
                return ok("注册成功", userJson(newUser(userName, vu.optString("password"))));
            }
            case "registPhone":
            case "loginPhone": {
                String phone = vu.optString("mobile_phone");
                if (!codeMatches(phone, vu.optString("verify_code"))) return fail("验证码错误");
                User user = findUser(phone);
                if (user != null && name.equals("registPhone")) return fail("手机号已注册");
                if (user == null) {
                    user = newUser(phone, "");
                    user.phone = phone;
                    user.bindPhone = 1;
                }
                return login(user);
            }
            case "loginAccount": {
                User user = findUser(vu.optString("user_name"));
                if (user == null || user.password.isEmpty() || !user.password.equalsIgnoreCase(vu.optString("password")))
                    return fail("账号或密码错误");
                return login(user);
            }
            case "autoLogin": {
                User user = byToken(req);
                return user == null ? fail("登录已失效，请重新登录") : login(user);
            }
            case "sendCode": {
                String phone = u.optString("mobile_phone");
                if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
                String code = Integer.toString(100000 + random.nextInt(900000));
                codes.put(phone, code);
                log("SMS to " + phone + " (" + req.optString("scene") + "): code " + code);
                return ok("验证码已发送", new JSONObject().put("mobile_phone", phone));
            }
            case "verifyCode":
                return codeMatches(u.optString("mobile_phone"), u.optString("verify_code"))
                        ? ok("验证成功", new JSONObject()) : fail("验证码错误");
            case "forgetPassword": {
                String phone = vu.optString("mobile_phone");
                if (!codeMatches(phone, vu.optString("verify_code"))) return fail("验证码错误");
                User user = findUser(phone);
                if (user == null) return fail("该手机号未注册");
                user.password = vu.optString("password");
                return ok("密码已重置", userJson(user));
            }
            case "bindPhone": {
                User user = byToken(req);
                if (user == null) return fail("登录已失效，请重新登录");
                String phone = u.optString("mobile_phone");
                if (!codeMatches(phone, u.optString("verify_code"))) return fail("验证码错误");
                User other = findUser(phone);
                if (other != null && other != user) return fail("手机号已被绑定");
                user.phone = phone;
                user.bindPhone = 1;
                return ok("绑定成功", userJson(user));
            }
            case "getUserInfo": {
                User user = byToken(req);
                return user == null ? fail("登录已失效，请重新登录") : ok("成功", userJson(user));
            }
            case "certification": {
                User user = byToken(req);
                if (user == null) return fail("登录已失效，请重新登录");
                if (req.optString("real_name").isEmpty() || req.optString("id_card").isEmpty()) return fail("请填写姓名和身份证号");
                user.certification = 1;
                return ok("认证成功", userJson(user));
            }
            case "getParams":
                return ok("成功", new JSONObject().put("velvonex_params",
                        new JSONObject().put("certification_switch", certificationSwitch)));
            case "payTypeList":
                return ok("成功", new JSONObject().put("pay_type", new JSONArray()
                        .put(new JSONObject().put("type", "alipay").put("name", "支付宝"))
                        .put(new JSONObject().put("type", "wechat").put("name", "微信支付"))));
            case "order":
            case "payOrder": {
                JSONObject cp = req.optJSONObject("cp_order");
                JSONObject payment = req.optJSONObject("payment");
                String no = "P" + System.currentTimeMillis() + (nextOrder++);
                String notify = cp == null ? "" : cp.optString("notify_url");
                return ok("下单成功", new JSONObject()
                        .put("payment", new JSONObject().put("payment_no", no)
                                .put("notify_url", notify.isEmpty() ? baseUrl() + "notify" : notify)
                                .put("pay_type", payment == null ? "" : payment.optString("pay_type"))
                                .put("money", cp == null ? "" : cp.opt("cp_money")))
                        .put("pay_params", new JSONObject().put("pay_url", baseUrl() + "h5/cashier.html?payment_no=" + no)));
            }
            case "oauth": {
                User user = tokens.get(req.optString("login_params"));
                String code = "ac" + UUID.randomUUID().toString().replace("-", "");
                if (user != null) tokens.put(code, user);
                return ok("成功", new JSONObject().put("velvonex_token", new JSONObject().put("authorize_code", code)));
            }
            case "getH5GameUrl":
                return ok("成功", new JSONObject().put("game_url", baseUrl() + "h5/game.html?game_id=" + req.optString("game_id")));
            default:
                return null;
        }
    }

    private JSONObject login(User user) throws JSONException {
        String code = "ac" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(code, user);
        JSONObject content = userJson(user);
        content.put("velvonex_token", new JSONObject().put("authorize_code", code)
                .put("access_token", user.accessToken).put("refresh_token", "rt" + user.accessToken)
                .put("expire", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400)));
        return ok("登录成功", content);
    }

    private User newUser(String name, String password) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.name = name;
        user.password = password;
        user.accessToken = "at" + UUID.randomUUID().toString().replace("-", "");
        users.add(user);
        tokens.put(user.accessToken, user);
        return user;
    }

    private User findUser(String nameOrPhone) {
        for (User user : users) {
            if (user.name.equals(nameOrPhone) || (!user.phone.isEmpty() && user.phone.equals(nameOrPhone))) return user;
        }
        return null;
    }

    /**
     * The access token, sent as {"access_token":..} or as a plain string; the adapter's session
     * token (Base64 of "channel#package#authorize code") counts as a token too.
     */
    private User byToken(JSONObject req) {
        Object t = req.opt("velvonex_token");
        String token = t instanceof JSONObject ? ((JSONObject) t).optString("access_token") : String.valueOf(t);
        User user = tokens.get(token);
        if (user == null) {
            try {
                String[] parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split("#");
                user = tokens.get(parts[parts.length - 1]);
            } catch (IllegalArgumentException ignored) {
                // not a session token
            }
        }
        return user;
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private static JSONObject userJson(User user) throws JSONException {
        return new JSONObject().put("user", new JSONObject().put("user_id", user.id).put("user_name", user.name)
                .put("mobile_phone", user.phone).put("is_bind_phone", user.bindPhone)
                .put("is_certification", user.certification));
    }

    private static JSONObject ok(String msg, JSONObject content) throws JSONException {
        return new JSONObject().put("ret", 1).put("msg", msg).put("content", content);
    }

    private static JSONObject fail(String msg) throws JSONException {
        log("refused: " + msg);
        return new JSONObject().put("ret", 0).put("msg", msg).put("content", new JSONObject());
    }

    private String page(String name) {
        String body;
        switch (name) {
            case "protocol.html":
                body = "<h1>用户协议</h1><p>使用本游戏即表示同意本协议。账号信息仅用于登录与支付。</p>";
                break;
            case "pay.html":
                body = "<h1>支付</h1><p id='order'></p>"
                        + "<button onclick=\"pay('alipay')\">支付宝</button> <button onclick=\"pay('wechat')\">微信支付</button>"
                        + "<script>function ask(s){return window.android?android.jhGetObject(JSON.stringify({jhGet:s})):'';}"
                        + "function pay(t){document.getElementById('order').textContent=ask(t);}"
                        + "function PayResult(){}document.getElementById('order').textContent=ask('');</script>";
                break;
            case "game.html":
                body = "<h1>H5 游戏</h1><p>游戏已加载。</p><script>function mir_on_resume(){}function mir_on_pause(){}</script>";
                break;
            default:
                body = "<h1>收银台</h1><p>订单待支付。</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + name + "</title></head><body>" + body + "</body></html>";
    }

    private static JSONObject parse(String body) throws JSONException {
        body = body.trim();
        if (body.isEmpty()) return new JSONObject();
        if (body.startsWith("{")) return new JSONObject(body);
        JSONObject form = new JSONObject();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), v.startsWith("{") ? new JSONObject(v) : v);
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
