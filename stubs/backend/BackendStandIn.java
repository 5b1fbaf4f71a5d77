package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the plugin's backend (a sign-in service that cannot be had here): a small HTTP
 * server on 127.0.0.1 that answers every path FastShoppingHttp and LoadingHttp call. Users, sent
 * codes and tokens are kept in memory; a sent code is printed, standing in for the SMS.
 */
public class BackendStandIn {
    private static final String DIGITS = "0123456789";
    private static final String INVITE_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String[] CHECK_FIELDS = {"qq", "email", "sfid", "wangwang", "weixin", "username"};

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final Map<String, String> requestLines = new HashMap<String, String>();
    private int nextUid = 10001;

    private static class User {
        String uid;
        String mobile;
        String password;
        String token;
        String inviteCode;
        final Map<String, Object> info = new LinkedHashMap<String, Object>();
    }

    private static class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, the value for the settings kgbase.api and loading.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a user, as the registration paths do; returns the uid. */
    public synchronized String addUser(String mobile, String password) throws IOException {
        try {
            return createUser(mobile, password).uid;
        } catch (Refusal refusal) {
            throw new IOException(refusal.getMessage());
        }
    }

    /** The last code sent to the number: the SMS inbox. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The invite code that the user of this number hands on. */
    public synchronized String inviteCodeOf(String mobile) {
        User user = users.get(mobile);
        return user == null ? null : user.inviteCode;
    }

    /** The last request line seen on the path, method and address, as an access log shows it. */
    public synchronized String requestLine(String path) {
        return requestLines.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String path = exchange.getRequestURI().getPath().substring(1);
        String type = "application/json; charset=utf-8";
        String body;
        int status = 200;
        synchronized (this) {
            requestLines.put(path, exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (path.equals("public/user/regprotocol")) {
                type = "text/html; charset=utf-8";
                body = "<html><body><h3>用户注册协议</h3><p>注册即表示您同意按本协议使用本服务，并妥善保管账号与密码。</p></body></html>";
            } else if (path.startsWith("quick/")) {
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("quickBaseResponse", quick(path, p));
                body = JSON.toJSONString(answer);
            } else {
                Map<String, Object> answer = loading(path, p);
                if (answer == null) {
                    status = 404;
                    body = "{}";
                } else {
                    body = JSON.toJSONString(answer);
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The KG paths: the answer's fields go inside quickBaseResponse, the message as desc. */
    private Map<String, Object> quick(String path, Map<String, String> p) {
        String mobile = p.get("mobile");
        try {
            switch (path) {
                case "quick/user/login": {
                    User user = signIn(mobile, p.get("password"), "1".equals(p.get("ispasslogin")));
                    Map<String, Object> answer = answer("0", "登录成功", "desc");
                    answer.put("bid", user.uid);
                    answer.put("token", user.token);
                    answer.put("mobile", user.mobile);
                    answer.put("realName", user.info.get("realname"));
                    return answer;
                }
                case "quick/user/sendIdentifyCode":
                    registered(mobile);
                    sendCode(mobile);
                    return answer("0", "验证码已发送", "desc");
                case "quick/user/sendCode":
                    if (users.containsKey(mobile)) {
                        throw new Refusal("199", "该手机号已注册");
                    }
                    sendCode(mobile);
                    return answer("0", "验证码已发送", "desc");
                case "quick/user/checkIdentifyCode":
                case "quick/user/checkCode":
                    checkCode(mobile, p.get("code"));
                    verified.add(mobile);
                    return answer("0", "验证成功", "desc");
                case "quick/user/findPassword":
                    registered(mobile);
                    passVerified(mobile);
                    users.get(mobile).password = p.get("newpassword");
                    return answer("0", "密码已重置", "desc");
                case "quick/user/regist":
                    if (users.containsKey(mobile)) {
                        throw new Refusal("199", "该手机号已注册");
                    }
                    if (p.containsKey("code")) {
                        checkCode(mobile, p.get("code"));
                    } else {
                        passVerified(mobile);
                    }
                    User inviter = p.containsKey("inviteCode") ? inviter(p.get("inviteCode"), null) : null;
                    User user = createUser(mobile, p.get("password"));
                    user.info.put("parent_id", inviter == null ? null : inviter.uid);
                    user.info.put("realname", p.get("name"));
                    user.info.put("sfid", p.get("idCard"));
                    return answer("0", "注册成功", "desc");
                default:
                    return answer("404", "没有这个接口", "desc");
            }
        } catch (Refusal refusal) {
            return answer(refusal.code, refusal.getMessage(), "desc");
        }
    }

    /** The Loading paths: code and msg at the top level; null for an unknown path. */
    private Map<String, Object> loading(String path, Map<String, String> p) {
        String mobile = p.get("mobile");
        try {
            switch (path) {
                case "public/code/send":
                    sendCode(mobile);
                    return answer("0", "验证码已发送", "msg");
                case "public/code/check": {
                    checkCode(mobile, p.get("code"));
                    verified.add(mobile);
                    Map<String, Object> answer = answer("0", "验证成功", "msg");
                    answer.put("mobile", mobile);
                    User user = users.get(mobile);
                    if (user != null) {
                        user.token = UUID.randomUUID().toString();
                        answer.put("uid", user.uid);
                        answer.put("token", user.token);
                        answer.put("user", userRecord(user, "id"));
                    }
                    return answer;
                }
                case "public/user/setpwd":
                    passVerified(mobile);
                    if (users.containsKey(mobile)) {
                        users.get(mobile).password = p.get("passwd");
                    } else {
                        createUser(mobile, p.get("passwd"));
                    }
                    return answer("0", "密码设置成功", "msg");
                case "public/user/login": {
                    User user = signIn(mobile, p.get("passwd"), "1".equals(p.get("ispasslogin")));
                    Map<String, Object> answer = answer("0", "登录成功", "msg");
                    answer.put("uid", user.uid);
                    answer.put("token", user.token);
                    answer.put("user", userRecord(user, "id"));
                    return answer;
                }
                case "morder/user/invitecodereg": {
                    User user = authorized(p);
                    User inviter = inviter(p.get("inviteCode"), user);
                    user.info.put("parent_id", inviter.uid);
                    Map<String, Object> answer = answer("0", "邀请码已提交", "msg");
                    answer.put("inviteCode", p.get("inviteCode"));
                    return answer;
                }
                case "morder/user/setbasicinfo": {
                    User user = authorized(p);
                    if (takenByOther("username", p.get("userName"), user)) {
                        throw new Refusal("907", "用户名已存在");
                    }
                    user.info.put("username", p.get("userName"));
                    user.info.put("realname", p.get("trueName"));
                    user.info.put("sfid", p.get("identityCard"));
                    user.info.put("weixin", p.get("weixin"));
                    user.info.put("weixin_name", p.get("weixinName"));
                    user.info.put("qq", p.get("qq"));
                    user.info.put("email", p.get("email"));
                    return answer("0", "基本信息已保存", "msg");
                }
                case "morder/user/authinfo": {
                    User user = authorized(p);
                    user.info.put("wangwang", p.get("wangwang"));
                    user.info.put("taobao_name", p.get("taobaoName"));
                    user.info.put("web_url", p.get("taobaoUrl"));
                    return answer("0", "授权信息已保存", "msg");
                }
                case "morder/user/checkexists": {
                    User user = authorized(p);
                    int type = parse(p.get("type"));
                    if (type < 1 || type > CHECK_FIELDS.length) {
                        throw new Refusal("400", "类型错误");
                    }
                    return takenByOther(CHECK_FIELDS[type - 1], p.get("value"), user)
                            ? answer("1", "已存在", "msg") : answer("0", "可以使用", "msg");
                }
                case "morder/user/getuserinfo": {
                    User user = authorized(p);
                    Map<String, Object> answer = answer("0", "获取成功", "msg");
                    answer.put("user", userRecord(user, "uid"));
                    return answer;
                }
                default:
                    return null;
            }
        } catch (Refusal refusal) {
            return answer(refusal.code, refusal.getMessage(), "msg");
        }
    }

    private Map<String, Object> answer(String code, String msg, String msgName) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", code);
        answer.put(msgName, msg);
        return answer;
    }

    private Map<String, Object> userRecord(User user, String idName) {
        Map<String, Object> record = new LinkedHashMap<String, Object>(user.info);
        record.put(idName, user.uid);
        record.put("mobile", user.mobile);
        record.put("code", user.inviteCode);
        return record;
    }

    private User createUser(String mobile, String password) throws Refusal {
        if (mobile == null || password == null) {
            throw new Refusal("400", "参数不全");
        }
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.mobile = mobile;
        user.password = password;
        user.inviteCode = randomText(INVITE_CHARS, 10);
        users.put(mobile, user);
        System.out.println("[backend] registered " + mobile + " as user " + user.uid + ", invite code " + user.inviteCode);
        return user;
    }

    private User signIn(String mobile, String secret, boolean byPassword) throws Refusal {
        User user = registered(mobile);
        String expected = byPassword ? user.password : codes.get(mobile);
        if (secret == null || !secret.equals(expected)) {
            throw new Refusal("903", byPassword ? "手机号或密码错误" : "验证码错误");
        }
        if (!byPassword) {
            codes.remove(mobile);
        }
        user.token = UUID.randomUUID().toString();
        return user;
    }

    private User registered(String mobile) throws Refusal {
        User user = users.get(mobile);
        if (user == null) {
            throw new Refusal("902", "该手机号未注册");
        }
        return user;
    }

    private User authorized(Map<String, String> p) throws Refusal {
        for (User user : users.values()) {
            if (user.uid.equals(p.get("uid")) && user.token != null && user.token.equals(p.get("token"))) {
                return user;
            }
        }
        throw new Refusal("401", "登录已失效，请重新登录");
    }

    private User inviter(String inviteCode, User self) throws Refusal {
        for (User user : users.values()) {
            if (user != self && user.inviteCode.equals(inviteCode)) {
                return user;
            }
        }
        throw new Refusal("906", "邀请码不存在");
    }

    private boolean takenByOther(String field, String value, User self) {
        for (User user : users.values()) {
            if (user != self && value != null && value.equals(user.info.get(field))) {
                return true;
            }
        }
        return false;
    }

    private void sendCode(String mobile) throws Refusal {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new Refusal("400", "手机号格式错误");
        }
        String code = randomText(DIGITS, 6);
        codes.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
    }

    private void checkCode(String mobile, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new Refusal("901", "验证码错误");
        }
        codes.remove(mobile);
    }

    private void passVerified(String mobile) throws Refusal {
        if (!verified.remove(mobile)) {
            throw new Refusal("905", "请先验证手机号");
        }
    }

    private String randomText(String chars, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        for (String part : new String[]{query, body.toString(StandardCharsets.UTF_8)}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
