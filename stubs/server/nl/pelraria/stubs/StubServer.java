// Small working replacement for the servers the app talks to: the news site's API, the pixel
// counter, the outside feeds, Instagram's oEmbed API and the user service. It serves the data of
// stubs/data/newsportal.json over https on 127.0.0.1:443 and http on 127.0.0.1:80; the hosts file
// and trust store that the build makes point the app's host names here.
package nl.pelraria.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps one shared instance per JVM. start() parses the JSON file into an in-memory tree and binds
 * HTTPS and HTTP listeners, and both listeners use the same handler. That handler removes any port
 * from the Host header and merges query parameters with the body of POST and PUT requests. It then
 * picks a reply by host name inside a lock on the instance, so concurrent requests never change
 * the tree at the same time. Posted comments, report counts and contact forms change only that
 * tree, and tests read them back through getContacts and getReports. They last until stop(); the
 * next start() rereads the file.
 */
public class StubServer {

    private static final String API = "/api/v1.0/";
    private static StubServer running;

    private final JsonObject data;
    private final int pageSize;
    private final AtomicLong pixelCounter = new AtomicLong();
    private final AtomicLong nextCommentId = new AtomicLong(5000);
    private final Map<Integer, Integer> reports = new HashMap<>();
    private final List<Map<String, String>> contacts = new ArrayList<>();
    private HttpsServer https;
    private HttpServer http;

    private StubServer(JsonObject data) {
        this.data = data;
        this.pageSize = data.get("page_size").getAsInt();
    }

    /**
     * Starts the servers once for this JVM, with fresh data.
     */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            JsonObject data;
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/data/newsportal.json"), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
            StubServer server = new StubServer(data);
            server.listen();
            running = server;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.http.stop(0);
            running = null;
        }
    }

    private void listen() throws Exception {
        char[] password = System.getProperty("stub.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        // The JDK's own TLS server fails once Robolectric has put Conscrypt first
        SSLContext sslContext = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        https.createContext("/", this::handle);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public List<Map<String, String>> getContacts() {
        return contacts;
    }

    public Integer getReports(int commentId) {
        return reports.get(commentId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            URI uri = exchange.getRequestURI();
            Map<String, String> params = parse(uri.getRawQuery());
            if (exchange.getRequestMethod().equals("POST") || exchange.getRequestMethod().equals("PUT")) {
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = uri.getPath();
            String token = exchange.getRequestHeaders().getFirst("X-User-API-Token");
            Answer answer;
            synchronized (this) {
                switch (host) {
                    case "www.newsportal.example":
                        answer = news(exchange.getRequestMethod(), path.startsWith(API) ? path.substring(API.length()) : path, params, token);
                        break;
                    case "pixel.newsportal.example":
                        answer = path.equals("/increment-counter/") ? new Answer(200, object("green_pixel_counter", pixelCounter.incrementAndGet())) : Answer.NOT_FOUND;
                        break;
                    case "feeds.mediagroup.example":
                        answer = feed(path);
                        break;
                    case "api.instagram.com":
                        answer = instagram(params.get("url"));
                        break;
                    case "commenters.example":
                        answer = path.equals(API + "user") ? user(token) : Answer.NOT_FOUND;
                        break;
                    default:
                        answer = Answer.NOT_FOUND;
                }
            }
            byte[] body = new Gson().toJson(answer.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer.status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    //region News API

    private static final Pattern ARTICLE = Pattern.compile("articles/(\\d+)/(?:(?!comments/)([^/]+)/)?(comments/)?");
    private static final Pattern DOSSIER = Pattern.compile("articles/mapje/([^/]+)/");
    private static final Pattern COMMENT = Pattern.compile("comments/(\\d+)");

    private Answer news(String method, String path, Map<String, String> params, String token) {
        Matcher matcher;
        if (path.equals("articles/") && method.equals("GET")) {
            return envelope(object("articles", page(articles(), params)));
        } else if (path.equals("articles/search/")) {
            String keyword = params.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement article : articles()) {
                String text = (string(article, "title") + " " + string(article, "introduction")).toLowerCase(Locale.ROOT);
                if (!keyword.isEmpty() && text.contains(keyword)) {
                    found.add(article);
                }
            }
            return envelope(object("articles", page(found, params)));
        } else if (path.equals("mapjes/")) {
            return envelope(object("tag_collections", data.get("dossiers")));
        } else if ((matcher = DOSSIER.matcher(path)).matches()) {
            JsonObject dossier = find(data.getAsJsonArray("dossiers"), "slug", matcher.group(1));
            if (dossier == null) {
                return error(404, "Dit mapje bestaat niet");
            }
            JsonArray dossierArticles = new JsonArray();
            for (JsonElement id : dossier.getAsJsonArray("article_ids")) {
                dossierArticles.add(find(articles(), "id", id.getAsString()));
            }
            return envelope(object("articles", page(dossierArticles, params)));
        } else if ((matcher = ARTICLE.matcher(path)).matches()) {
            JsonObject article = find(articles(), "id", matcher.group(1));
            if (article == null || (matcher.group(2) != null && !matcher.group(2).equals(string(article, "crc")))) {
                return error(404, "Dit artikel bestaat niet");
            }
            if (matcher.group(3) == null) {
                return envelope(object("article", article));
            } else if (method.equals("POST")) {
                return postComment(article, params, token);
            }
            return envelope(object("comments", comments(article)));
        } else if ((matcher = COMMENT.matcher(path)).matches() && method.equals("PUT")) {
            int id = Integer.parseInt(matcher.group(1));
            JsonObject comment = findComment(id);
            if (comment == null) {
                return error(404, "Deze reactie bestaat niet");
            }
            if (params.containsKey("report_action")) {
                reports.merge(id, 1, Integer::sum);
            }
            return envelope(object("comment", comment));
        } else if (path.equals("contact/") && method.equals("POST")) {
            for (String field : new String[]{"site_name", "user_name", "user_email", "extra"}) {
                if (params.getOrDefault(field, "").trim().isEmpty()) {
                    return error(400, "Het veld " + field + " is verplicht");
                }
            }
            contacts.add(params);
            return envelope(new JsonObject());
        }
        return Answer.NOT_FOUND;
    }

    private Answer postComment(JsonObject article, Map<String, String> params, String token) {
        JsonObject user = userFor(token);
        if (user == null) {
            return error(401, "Log in om te reageren");
        }
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return error(400, "Een reactie mag niet leeg zijn");
        }
        int parentId = params.containsKey("parent_id") ? Integer.parseInt(params.get("parent_id")) : 0;
        JsonObject parent = parentId > 0 ? findComment(parentId) : null;
        if (parentId > 0 && parent == null) {
            return error(400, "Deze reactie bestaat niet");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextCommentId.incrementAndGet());
        comment.addProperty("article_id", article.get("id").getAsInt());
        comment.addProperty("author_username", string(user, "username"));
        comment.addProperty("display_content", content);
        comment.addProperty("parent_id", parentId);
        comment.addProperty("approved", true);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        comment.addProperty("creation_datetime", iso.format(new Date()));
        if (parent != null) {
            if (!parent.has("child_comments")) {
                parent.add("child_comments", new JsonArray());
            }
            parent.getAsJsonArray("child_comments").add(comment);
        } else {
            comments(article).add(comment);
        }
        article.addProperty("comment_count", article.get("comment_count").getAsInt() + 1);
        return envelope(object("comment", comment));
    }

    private JsonArray articles() {
        return data.getAsJsonArray("articles");
    }

    private JsonArray comments(JsonObject article) {
        JsonObject all = data.getAsJsonObject("comments");
        String id = article.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private JsonObject findComment(int id) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("comments").entrySet()) {
            JsonObject found = findComment(entry.getValue().getAsJsonArray(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject findComment(JsonArray comments, int id) {
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("id").getAsInt() == id) {
                return comment;
            }
            if (comment.has("child_comments")) {
                JsonObject child = findComment(comment.getAsJsonArray("child_comments"), id);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Pages start at 1; a page past the end is empty.
     */
    private JsonArray page(JsonArray all, Map<String, String> params) {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    //endregion

    private Answer feed(String path) {
        Matcher matcher = Pattern.compile("/api/feed/(\\d+)").matcher(path);
        if (!matcher.matches() || !data.getAsJsonObject("feeds").has(matcher.group(1))) {
            return Answer.NOT_FOUND;
        }
        return new Answer(200, object("articles", data.getAsJsonObject("feeds").get(matcher.group(1))));
    }

    private Answer instagram(String url) {
        if (url == null || !url.matches("https?://(www\\.)?instagram\\.com/p/[^/]+/?")) {
            return new Answer(404, object("error", "No media found"));
        }
        String html = "<blockquote class=\"instagram-media\" data-instgrm-permalink=\"" + url
                + "\"><a href=\"" + url + "\">Bekijk dit bericht op Instagram</a></blockquote>";
        // The oEmbed standard requires type and version in every reply, and Instagram's replies
        // carry them. This stub sends only the html field, so any code that reads the other fields
        // gets nothing from it.
        return new Answer(200, object("html", html));
    }

    private Answer user(String token) {
        JsonObject user = userFor(token);
        return user == null ? error(401, "Onbekende gebruiker") : envelope(object("user", user));
    }

    private JsonObject userFor(String token) {
        JsonObject account = token == null ? null : find(data.getAsJsonArray("users"), "token", token);
        return account == null ? null : account.getAsJsonObject("user");
    }

    //region JSON helpers

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().has(key) && element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonElement element, String key) {
        JsonElement value = element.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    private static Answer envelope(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return new Answer(200, body);
    }

    private static Answer error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("message", message);
        return new Answer(status, body);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                params.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    //endregion

    private static class Answer {
        static final Answer NOT_FOUND = new Answer(404, object("message", "Niet gevonden"));

        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
