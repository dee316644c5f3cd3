package movieapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the movie-list web API, which can't be had here: a local HTTP server on a free
 * loopback port that answers the query that Filter builds from the made-up movies in
 * stubs/movies.tsv, and serves stubs/cover.png for every cover URL. A higher id means the movie was
 * added later, which is what date_added sorts by.
 */
public class MovieListServer {
    private final HttpServer server;
    private final List<JsonObject> movies = new ArrayList<>();
    private final byte[] cover;

    public MovieListServer() throws IOException {
        cover = Files.readAllBytes(Paths.get("stubs/cover.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> lines = Files.readAllLines(Paths.get("stubs/movies.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size()))
            movies.add(movie(line.split("\t", -1)));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that Filter's requests go to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject movie(String[] c) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Integer.parseInt(c[0]));
        m.addProperty("title", c[1]);
        m.addProperty("title_english", c[1]);
        m.addProperty("year", Integer.parseInt(c[2]));
        m.addProperty("rating", Double.parseDouble(c[3]));
        m.addProperty("runtime", Integer.parseInt(c[4]));
        JsonArray genres = new JsonArray();
        for (String genre : c[5].split(","))
            genres.add(genre);
        m.add("genres", genres);
        JsonArray torrents = new JsonArray();
        for (String quality : c[6].split(",")) {
            JsonObject torrent = new JsonObject();
            torrent.addProperty("url", url() + "/torrent/" + c[0] + "/" + quality + ".torrent");
            torrent.addProperty("quality", quality);
            torrents.add(torrent);
        }
        m.add("torrents", torrents);
        m.addProperty("yt_trailer_code", c[7]);
        String[] counts = {"peers", "seeds", "download_count", "like_count"};
        for (int i = 0; i < counts.length; i++)
            m.addProperty(counts[i], Integer.parseInt(c[8 + i]));
        m.addProperty("synopsis", c[12]);
        m.addProperty("medium_cover_image", url() + "/cover/" + c[0] + ".png");
        m.addProperty("large_cover_image", url() + "/cover/" + c[0] + ".png");
        return m;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if (exchange.getRequestURI().getPath().startsWith("/cover/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = cover;
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = answer(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return query;
    }

    private JsonObject answer(Map<String, String> query) {
        String term = query.getOrDefault("query_term", "").toLowerCase();
        String quality = query.getOrDefault("quality", "All");
        double minimumRating = Double.parseDouble(query.getOrDefault("minimum_rating", "0"));
        String genre = query.getOrDefault("genre", "all");

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : movies) {
            if (!m.get("title").getAsString().toLowerCase().contains(term)
                    || m.get("rating").getAsDouble() < minimumRating
                    || !(quality.equalsIgnoreCase("all") || contains(m.getAsJsonArray("torrents"), "quality", quality))
                    || !(genre.equalsIgnoreCase("all") || contains(m.getAsJsonArray("genres"), null, genre)))
                continue;
            found.add(m);
        }

        String sortBy = query.getOrDefault("sort_by", "date_added");
        final String key = sortBy.equals("date_added") ? "id" : sortBy;
        Comparator<JsonObject> order = (a, b) -> {
            JsonPrimitive x = a.getAsJsonPrimitive(key), y = b.getAsJsonPrimitive(key);
            return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareToIgnoreCase(y.getAsString());
        };
        found.sort(query.getOrDefault("order_by", "desc").equals("asc") ? order : order.reversed());

        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray pageMovies = new JsonArray();
        for (JsonObject m : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit)))
            pageMovies.add(m);

        JsonObject data = new JsonObject();
        data.addProperty("movie_count", found.size());
        data.add("movies", pageMovies);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static boolean contains(JsonArray items, String field, String value) {
        for (int i = 0; i < items.size(); i++) {
            String item = field == null ? items.get(i).getAsString() : items.get(i).getAsJsonObject().get(field).getAsString();
            if (item.equalsIgnoreCase(value))
                return true;
        }
        return false;
    }
}
