// Stand-in for the app's frames API server, which can't be had: answers the eight ApiService calls
// under /frame/api/ and serves the image folders under /frame/images/, computed per request from
// data.json and one placeholder PNG per folder (stubs/server/images), recoloured per name.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves fixed JSON and PNG answers over HTTP on the loopback address. The API context checks
 * Basic credentials taken from data.json, matches the method plus path (with a trailing
 * /postdata/format/json removed) to one of eight calls and builds each reply from data.json. The
 * image context returns a folder's single PNG, recoloured by a hash of the requested name. start
 * must run before either handler, since both read the static data it loads. startForApp calls
 * start only while frames.api.base is unset, and then publishes both base URLs as system
 * properties.
 */
public class FramesServer {
    public static final String API = "/frame/api/", IMAGES = "/frame/images/";
    static final String RES = "/frames-server/";
    static JsonObject data;

    /** Listens on 127.0.0.1 (0 = a free port) and returns the port. */
    public static int start(int port) throws IOException {
        try (InputStream in = FramesServer.class.getResourceAsStream(RES + "data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, FramesServer::api);
        server.createContext(IMAGES, FramesServer::image);
        server.start();
        return server.getAddress().getPort();
    }

    /** Starts one server per JVM and points AppConfig's base URLs at it (set before AppConfig loads). */
    public static synchronized void startForApp() throws IOException {
        if (System.getProperty("frames.api.base") == null) {
            String base = "http://127.0.0.1:" + start(0);
            System.setProperty("frames.api.base", base + API);
            System.setProperty("frames.images.base", base + IMAGES);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dframes.api.base=http://127.0.0.1:" + port + API
                + " -Dframes.images.base=http://127.0.0.1:" + port + IMAGES);
    }

    static void api(HttpExchange ex) throws IOException {
        String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(API.length());
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String auth = "Basic " + Base64.getEncoder().encodeToString((data.get("user").getAsString() + ":"
                + data.get("password").getAsString()).getBytes(StandardCharsets.UTF_8));
        JsonObject out = new JsonObject();
        int status = 200;
        // A missing or different Authorization header gives 401 with an empty JSON object. The
        // expected value is rebuilt from data.json's user and password on each request.
        if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
        } else switch (call.replace("/postdata/format/json", "")) {
            case "POST Frames":
                JsonArray names = data.getAsJsonObject("frames").getAsJsonArray(form.get("category_id"));
                page(out, "frames", "image", names == null ? new JsonArray() : names, form.get("offset"));
                break;
            case "POST Bland_list":
                page(out, "data", "image_name", data.getAsJsonArray("blend"), form.get("offset"));
                break;
            case "POST smiley_list":
                page(out, "data", "image_name", data.getAsJsonArray("smiley"), form.get("offset"));
                break;
            case "GET Category_list":
            case "GET Trending_cate_list":
                JsonArray categories = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    boolean trending = c.remove("trending").getAsBoolean();
                    if (trending || call.startsWith("GET Category")) {
                        categories.add(c);
                    }
                }
                out.add("categories", categories);
                break;
            case "GET DashboardAlert":
                out = data.getAsJsonObject("alert");
                break;
            case "GET Version":
                out.add("version", data.get("version"));
                break;
            case "GET Package":
                out.add("banners", data.get("banners"));
                JsonArray apps = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("apps")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("icon_url", "http://" + ex.getRequestHeaders().getFirst("Host")
                            + IMAGES + "Version/" + a.remove("icon").getAsString());
                    apps.add(a);
                }
                out.add("apps", apps);
                break;
            default:
                status = 404;
        }
        send(ex, status, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One page of names from offset; the next key is "" after the last page, the list absent when empty. */
    static void page(JsonObject out, String key, String field, JsonArray names, String offset) {
        // With page_size 10 and 25 names, offset 10 returns items 10 to 19 with next_page "20",
        // and offset 20 returns items 20 to 24 with next_page "".
        int from = Integer.parseInt(offset), to = Math.min(names.size(), from + data.get("page_size").getAsInt());
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject item = new JsonObject();
            item.add(field, names.get(i));
            items.add(item);
        }
        if (items.size() > 0) {
            out.add(key, items);
        }
        out.addProperty("next_page", to < names.size() ? String.valueOf(to) : "");
    }

    /** Folder[/thumb]/name; only the names the data lists are found. */
    static void image(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring(IMAGES.length()).split("/+");
        String folder = path[0], name = path[path.length - 1];
        boolean found = (path.length == 2 || path.length == 3 && path[1].equals("thumb"))
                && imageNames(folder).contains(name);
        byte[] png = null;
        if (found) {
            try (InputStream in = FramesServer.class.getResourceAsStream(RES + "images/" + folder + ".png")) {
                png = recolour(ImageIO.read(in), name);
            }
        }
        send(ex, found ? 200 : 404, "image/png", found ? png : new byte[0]);
    }

    /** Gives every visible pixel a hue taken from the name's hash, keeping its saturation, brightness and alpha. */
    static byte[] recolour(BufferedImage image, String name) throws IOException {
        // The golden-ratio multiplier puts names that differ by one letter (love_1, love_2) far apart in hue.
        float hue = ((name.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24);
        float[] hsb = new float[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                if (argb >>> 24 != 0) {
                    Color.RGBtoHSB(argb >> 16 & 255, argb >> 8 & 255, argb & 255, hsb);
                    image.setRGB(x, y, argb & 0xff000000 | Color.HSBtoRGB(hue, hsb[1], hsb[2]) & 0xffffff);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static List<String> imageNames(String folder) {
        List<String> names = new ArrayList<>();
        JsonArray list = new JsonArray();
        if (folder.equals("Category")) {
            for (JsonElement e : data.getAsJsonArray("categories")) list.add(e.getAsJsonObject().get("image"));
        } else if (folder.equals("Frames")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("frames").entrySet()) list.addAll(e.getValue().getAsJsonArray());
        } else if (folder.equals("Version")) {
            for (JsonElement e : data.getAsJsonArray("banners")) list.add(e.getAsJsonObject().get("image_name"));
            for (JsonElement e : data.getAsJsonArray("apps")) list.add(e.getAsJsonObject().get("icon"));
        } else if (folder.equals("Bland")) {
            list = data.getAsJsonArray("blend");
        } else if (folder.equals("Smiley")) {
            list = data.getAsJsonArray("smiley");
        }
        for (JsonElement e : list) names.add(e.getAsString());
        return names;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
