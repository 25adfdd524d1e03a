// Stand-in for the loan-listing app's backend and its SMS gateway (login codes are printed on stdout).
// Start: java stubs/ApiServer.java [ab]   (JDK 17; ab = A/B group returned by getab, default 0)
// POST http://127.0.0.1:8787/<path> (form body, "token" header) -> JSON; GET /logo/<id>.png -> logo. In-memory state.

import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.joining;

public class ApiServer {
    static class User { String phone; boolean verified; List<Integer> applied = new ArrayList<>(); List<String> messages = new ArrayList<>(); }

    static int ab;
    static Random random = new Random();
    static Map<Integer, String> products = new LinkedHashMap<>();
    static Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    static Map<String, User> users = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ab = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        for (int id = 1; id <= 15; id++)
            products.put(id, "{\"productId\":" + id + ",\"name\":\"产品" + id + "\",\"imgUrl\":\"http://127.0.0.1:8787/logo/" + id
                + ".png\",\"moneyMax\":" + (5000 + id * 3000) + ",\"dayMin\":7,\"dayMax\":" + 30 * (id % 12 + 1)
                + ",\"rateMin\":\"" + (50 + id * 3) / 10.0 + "\",\"loanNum\":" + (1000 + id * 137) + ",\"loanType\":\"信用贷\",\"loanUse\":\"日常消费\""
                + ",\"loanMethod\":\"线上放款\",\"loanPay\":\"等额本息\",\"loanCondition\":\"年满18周岁，有稳定收入\"}");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8787), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer listening on http://127.0.0.1:8787/ (ab=" + ab + ")");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (exchange.getRequestMethod().equals("GET") && path.matches("logo/\\d+\\.png")) {
            send(exchange, "image/png", logo(Integer.parseInt(path.replaceAll("\\D", ""))));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) form.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts[1], UTF_8).trim());
        }
        String body;
        synchronized (ApiServer.class) { body = answer(path, form, exchange.getRequestHeaders().getFirst("token")); }
        send(exchange, "application/json; charset=utf-8", body.getBytes(UTF_8));
    }

    static String answer(String path, Map<String, String> form, String token) {
        String phone = form.getOrDefault("phone", "");
        if (path.equals("sendCode")) {
            if (phone.isEmpty()) return fail("请输入手机号");
            codes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
            System.out.println("SMS code for " + phone + ": " + codes.get(phone));
            return ok(null);
        }
        if (path.equals("login")) {
            if (!form.getOrDefault("code", "").equals(codes.get(phone))) return fail("验证码错误");
            codes.remove(phone);
            User user = users.computeIfAbsent(phone, key -> new User());
            user.phone = phone;
            String newToken = UUID.randomUUID().toString();
            tokens.put(newToken, phone);
            return ok("{\"token\":\"" + newToken + "\",\"renzheng\":" + (user.verified ? 1 : 0) + "}");
        }
        User user = users.get(tokens.get(token));
        if (user == null) return fail("请先登录");
        switch (path) {
            case "getab": return ok("{\"ab\":" + ab + "}");
            case "shiming": {
                String name = form.getOrDefault("name", ""), card = form.getOrDefault("card", "");
                if (name.isEmpty() || card.length() != 15 && card.length() != 18) return fail("姓名或身份证号不正确");
                user.verified = true;
                return ok(null);
            }
            case "getProductList": return ok(page(new ArrayList<>(products.keySet()), form));
            case "loanProduct": {
                String product = products.get(number(form.get("productId")));
                return product == null ? fail("产品不存在") : ok(product);
            }
            case "SendProduct": {
                List<Integer> ids = new ArrayList<>();
                for (String part : form.getOrDefault("productIds", "").split(",")) ids.add(number(part.trim()));
                if (!products.keySet().containsAll(ids)) return fail("产品不存在");
                for (int id : ids) {
                    if (!user.applied.contains(id)) user.applied.add(id);
                    user.messages.add(0, "您已成功申请产品" + id + "，请留意放款通知");
                }
                return ok(null);
            }
            case "getRecords": return ok(page(user.applied, form));
            case "getMessage": return ok(user.messages.stream().map(ApiServer::quote).collect(joining(",", "[", "]")));
            case "feedback": {
                String content = form.getOrDefault("content", "");
                if (content.isEmpty()) return fail("请输入反馈内容");
                System.out.println("Feedback from " + user.phone + ": " + content);
                return ok(null);
            }
            case "zxUser":
                users.remove(user.phone);
                tokens.values().removeIf(user.phone::equals);
                return ok(null);
            default: return fail("unknown path");
        }
    }

    static String page(List<Integer> ids, Map<String, String> form) {
        int page = Math.max(1, number(form.getOrDefault("page", "1")));
        return "{\"count\":" + ids.size() + ",\"productList\":["
            + ids.stream().skip((page - 1) * 10L).limit(10).map(products::get).collect(joining(",")) + "]}";
    }

    static int number(String text) {
        try { return Integer.parseInt(text); } catch (NumberFormatException e) { return -1; }
    }

    static String ok(String data) { return "{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}"; }

    static String fail(String message) { return "{\"code\":1,\"message\":" + quote(message) + "}"; }

    // Only the server's own texts are quoted: none holds a quote or a backslash.
    static String quote(String text) { return "\"" + text + "\""; }

    static byte[] logo(int id) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(id * 0.13f % 1, 0.7f, 0.9f));
        graphics.fillOval(2, 2, 60, 60);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
