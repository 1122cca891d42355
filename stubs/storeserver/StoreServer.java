/*
 * Answers only on the loopback address and from fixed data held in memory, so each store list is
 * the same two categories and four packs, and the "type" and "package" fields of the /store body
 * are never read.
 */
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the sticker store server (the three hidden store addresses that
 * StickerContentProvider keeps in the prefs file named after the package: stickerurl1 = store
 * list, stickerurl2 = pack details, stickerurl3 = category). It answers the app's three JSON POSTs
 * with the shapes GetData parses, from its own small data (two categories, four packs, each with
 * a 96x96 PNG tray drawn here and three 512x512 WEBP stickers from data/), and serves the images.
 *
 * <pre>
 *   POST /store     body {"type":..,"package":..}      -> {"result":{"status":"1",...,"categories":[..]}}
 *   POST /category  body with the category id ("cid") -> {"data":{"packs":[..]}}
 *   POST /pack      body with the pack id ("cid")     -> {"pack":{"trayImageUrl":..,"stickers":[..],"info":{..}}}
 *   GET  /images/&lt;packId&gt;/tray.png, /images/&lt;packId&gt;/1.webp .. 3.webp
 * </pre>
 * By hand: {@code java -cp target/classes storeserver.StoreServer [port]} from the project folder
 * (the WEBP files are read from stubs/storeserver/data, or from -Dstoreserver.data=DIR).
 */
public final class StoreServer {

    private static final String[][] CATEGORIES = {
            // id, name, pack ids
            {"11", "Diwali", "store_diya", "store_rangoli"},
            {"12", "Greetings", "store_sweets", "store_fireworks"},
    };
    private static final String[][] PACKS = {
            // id, name, tray colour
            {"store_diya", "Diya Lights", "F5A623"},
            {"store_rangoli", "Rangoli Colours", "D0021B"},
            {"store_sweets", "Sweets Box", "7ED321"},
            {"store_fireworks", "Fireworks Night", "4A90E2"},
    };
    private static final String PUBLISHER = "Stand-in Store";
    private static final int STICKERS_PER_PACK = 3;
    private static final Pattern JSON_PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"?([^\",}]*)\"?");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final String baseUrl;

    private StoreServer(int port) throws IOException {
        for (String[] pack : PACKS) {
            images.put(pack[0] + "/tray.png", trayPng(Integer.parseInt(pack[2], 16)));
            for (int i = 1; i <= STICKERS_PER_PACK; i++) {
                images.put(pack[0] + "/" + i + ".webp", readData(pack[0] + "_" + i + ".webp"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Starts on a free loopback port. */
    public static StoreServer start() throws IOException {
        return new StoreServer(0);
    }

    public static StoreServer start(int port) throws IOException {
        return new StoreServer(port);
    }

    /** e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return baseUrl;
    }

    /** Value for prefs key stickerurl1. */
    public String storeListUrl() {
        return baseUrl + "store";
    }

    /** Value for prefs key stickerurl2. */
    public String packDetailsUrl() {
        return baseUrl + "pack";
    }

    /** Value for prefs key stickerurl3. */
    public String categoryUrl() {
        return baseUrl + "category";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/store")) {
                send(exchange, 200, "application/json", storeJson().getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/category")) {
                String[] category = findCategory(requestedId(body));
                send(exchange, category == null ? 404 : 200, "application/json",
                        ("{\"data\":{\"packs\":[" + (category == null ? "" : packList(category)) + "]}}").getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/pack")) {
                String[] pack = findPack(requestedId(body));
                if (pack == null) {
                    send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", packJson(pack).getBytes(StandardCharsets.UTF_8));
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/images/")
                    && images.containsKey(path.substring("/images/".length()))) {
                String name = path.substring("/images/".length());
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/webp", images.get(name));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The id of a category or pack request: the value under "cid" when the body has one,
     * otherwise any value that is a known category or pack id.
     */
    private static String requestedId(String body) {
        String any = null;
        Matcher m = JSON_PAIR.matcher(body);
        while (m.find()) {
            if (m.group(1).equals("cid")) {
                return m.group(2);
            }
            if (findCategory(m.group(2)) != null || findPack(m.group(2)) != null) {
                any = m.group(2);
            }
        }
        return any;
    }

    private static String[] findCategory(String id) {
        for (String[] category : CATEGORIES) {
            if (category[0].equals(id)) return category;
        }
        return null;
    }

    private static String[] findPack(String id) {
        for (String[] pack : PACKS) {
            if (pack[0].equals(id)) return pack;
        }
        return null;
    }

    private String storeJson() {
        StringBuilder sb = new StringBuilder("{\"result\":{\"status\":\"1\",\"msg\":\"Data Available\",\"word\":\"Funny+Sticker\",\"adcounttag\":\"4\",\"categories\":[");
        for (int c = 0; c < CATEGORIES.length; c++) {
            String[] category = CATEGORIES[c];
            sb.append(c == 0 ? "" : ",")
                    .append("{\"id\":\"").append(category[0])
                    .append("\",\"name\":\"").append(category[1])
                    .append("\",\"sticker_pack_cat_count\":\"").append(category.length - 2)
                    .append("\",\"packs\":[").append(packList(category)).append("]}");
        }
        return sb.append("]}}").toString();
    }

    private String packList(String[] category) {
        StringBuilder sb = new StringBuilder();
        for (int p = 2; p < category.length; p++) {
            String[] pack = findPack(category[p]);
            sb.append(p == 2 ? "" : ",")
                    .append("{\"id\":\"").append(pack[0])
                    .append("\",\"name\":\"").append(pack[1])
                    .append("\",\"publisher\":\"").append(PUBLISHER)
                    .append("\",\"imageUrl\":\"").append(baseUrl).append("images/").append(pack[0]).append("/tray.png")
                    .append("\",\"stickerCount\":\"").append(STICKERS_PER_PACK).append("\"}");
        }
        return sb.toString();
    }

    private String packJson(String[] pack) {
        StringBuilder sb = new StringBuilder("{\"pack\":{\"trayImageUrl\":\"")
                .append(baseUrl).append("images/").append(pack[0]).append("/tray.png\",\"stickers\":[");
        for (int i = 1; i <= STICKERS_PER_PACK; i++) {
            sb.append(i == 1 ? "" : ",").append("{\"imageUrl\":\"").append(baseUrl).append("images/")
                    .append(pack[0]).append("/").append(i).append(".webp\"}");
        }
        return sb.append("],\"info\":{\"identifier\":\"").append(pack[0])
                .append("\",\"name\":\"").append(pack[1])
                .append("\",\"publisher\":\"").append(PUBLISHER).append("\"}}}").toString();
    }

    /** A 96x96 PNG: a filled circle of the pack's colour on a transparent ground. */
    private static byte[] trayPng(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readData(String name) throws IOException {
        InputStream in = StoreServer.class.getResourceAsStream("data/" + name);
        if (in != null) {
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        }
        File dir = new File(System.getProperty("storeserver.data", "stubs/storeserver/data"));
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in store server at " + server.baseUrl());
        System.out.println("  stickerurl1 (store list)   = " + server.storeListUrl());
        System.out.println("  stickerurl2 (pack details) = " + server.packDetailsUrl());
        System.out.println("  stickerurl3 (category)     = " + server.categoryUrl());
    }
}
