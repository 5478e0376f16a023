/*
 * Stand-in for the app's API server (stubs/, see README): a small HTTP server on 127.0.0.1 that
 * answers the four calls of ApiInterface from data.json and serves the files under files/.
 * Run alone: it prints its URL; the app finds it through the system property api.url.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private final File dir;
    private final JsonObject data;
    private final String url;

    /** Serves dir (data.json and files/) on the given port; 0 takes a free one. */
    public ApiServer(File dir, int port) throws IOException {
        this.dir = dir;
        try (FileReader reader = new FileReader(new File(dir, "data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                byte[] body = path.startsWith("files/")
                        ? Files.readAllBytes(new File(ApiServer.this.dir, path).toPath())
                        : answer(path, query(exchange.getRequestURI().getRawQuery())).toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String getUrl() {
        return url;
    }

    private JsonObject answer(String call, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 0);
        if (!data.get("api_key").getAsString().equals(query.get("api_key"))) {
            return answer;
        }
        if (call.equals("categories")) {
            answer.addProperty("success", 1);
            answer.add("CategoryData", data.get("CategoryData"));
            return answer;
        }
        JsonArray videos = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("VideoData")) {
            JsonObject video = element.getAsJsonObject();
            boolean wanted = call.equals("home_videos")
                    || call.equals("category_videos") && video.get("CategoryID").getAsString().equals(query.get("category_id"))
                    || call.equals("search_videos") && query.containsKey("tag")
                    && video.get("Tag").getAsString().toLowerCase().contains(query.get("tag").toLowerCase());
            if (wanted) {
                video = video.deepCopy();
                video.addProperty("VideoUrl", url + video.get("VideoUrl").getAsString());
                video.addProperty("ThumbUrl", url + video.get("ThumbUrl").getAsString());
                videos.add(video);
            }
        }
        // No video found: success 0 and no list, which the app takes as "keep what is shown".
        if (videos.size() > 0) {
            answer.addProperty("success", 1);
            answer.add("VideoData", videos);
        }
        return answer;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(new File("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.getUrl());
    }
}
