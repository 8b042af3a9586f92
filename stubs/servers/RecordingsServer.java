/*
 * Stand-in for the call-recordings server (the service behind
 * com.eltaria.recorder.android9.dialer.download_service.RecordingService, reached through RetrofitClient), which
 * cannot be reached here. It listens on the loopback address only, over plain HTTP, and serves what lies in the
 * folder it is started with:
 *   FOLDER/service_numbers.json          list of ServiceNumber {serviseId, countryCode, fullName, prefix, phone}
 *   FOLDER/ACCESS_TOKEN/recordings.json  list of Recording {id_calls_records, leg_id, calls_id, phone, source,
 *                                        createdAt, updatedAt, answeredAt, endedAt, country, birdStatus, duration,
 *                                        file_record, status}, times as ISO-8601 instants
 *   FOLDER/ACCESS_TOKEN/FILE_RECORD.mp3  the recording named by an entry's file_record
 * Requests:
 *   POST /callsRecords/getAllRecordings       form field access_token: that token's recordings, less those deleted
 *   GET  /{file_record}.mp3                   streams the file
 *   POST /callsRecords/updateRecordingStetus  header ApiKey, JSON AccessCallBody {access_token, callId}: marks the
 *                                             recording deleted (kept in memory until the server stops)
 *   GET  /ServiceCountries/getAllServiceNum   the service numbers
 * The folder is read on every request, so files put there while it runs are served too.
 *
 * Start: java -cp GSON_JAR stubs/servers/RecordingsServer.java [folder] [port]
 * or, in-process, RecordingsServer.start(folder, 0) which returns the port.
 */
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class RecordingsServer {

    public static final String DELETED = "deleted";

    private static final Pattern RECORDING_FILE = Pattern.compile("/([^/]+)\\.mp3");

    private static HttpServer server;
    private static ExecutorService executor;
    private static Path folder;

    // Ids of the recordings marked deleted, by access token.
    private static final Map<String, Set<Long>> deleted = new HashMap<>();

    private static final Gson gson = new Gson();

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) serving the given folder, replacing a server
     * this class started before. Returns the port it listens on.
     */
    public static synchronized int start(String dataFolder, int port) throws IOException {
        stop();
        folder = Paths.get(dataFolder);
        if (!Files.isDirectory(folder)) {
            throw new IOException("Not a folder: " + dataFolder);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RecordingsServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        synchronized (deleted) {
            deleted.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Matcher file = RECORDING_FILE.matcher(path);
            if (path.equals("/callsRecords/getAllRecordings") && method.equals("POST")) {
                listRecordings(exchange);
            } else if (path.equals("/callsRecords/updateRecordingStetus") && method.equals("POST")) {
                updateRecordingStatus(exchange);
            } else if (path.equals("/ServiceCountries/getAllServiceNum") && method.equals("GET")) {
                Path serviceNumbers = folder.resolve("service_numbers.json");
                send(exchange, 200, gson.toJson(Files.exists(serviceNumbers) ? readList(serviceNumbers) : new JsonArray()));
            } else if (file.matches() && method.equals("GET")) {
                sendRecordingFile(exchange, file.group(1) + ".mp3");
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            send(exchange, 400, gson.toJson(error("bad request: " + e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private static void listRecordings(HttpExchange exchange) throws IOException {
        String accessToken = readForm(exchange).get("access_token");
        if (!isToken(accessToken)) {
            send(exchange, 400, "{\"error\":\"access_token missing\"}");
            return;
        }
        JsonArray listed = new JsonArray();
        for (JsonElement element : readRecordings(accessToken)) {
            if (!isDeleted(accessToken, element.getAsJsonObject())) {
                listed.add(element);
            }
        }
        send(exchange, 200, gson.toJson(listed));
    }

    private static void updateRecordingStatus(HttpExchange exchange) throws IOException {
        String apiKey = exchange.getRequestHeaders().getFirst("ApiKey");
        if (apiKey == null || apiKey.trim().isEmpty()) {
            send(exchange, 401, "{\"error\":\"ApiKey header missing\"}");
            return;
        }
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String accessToken = body.has("access_token") ? body.get("access_token").getAsString() : null;
        if (!isToken(accessToken) || !body.has("callId")) {
            send(exchange, 400, "{\"error\":\"access_token and callId required\"}");
            return;
        }
        long callId = Long.parseLong(body.get("callId").getAsString());
        for (JsonElement element : readRecordings(accessToken)) {
            JsonObject recording = element.getAsJsonObject();
            if (recording.get("id_calls_records").getAsLong() == callId && !isDeleted(accessToken, recording)) {
                synchronized (deleted) {
                    deleted.computeIfAbsent(accessToken, token -> new HashSet<>()).add(callId);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("callId", String.valueOf(callId));
                answer.addProperty("status", DELETED);
                send(exchange, 200, gson.toJson(answer));
                return;
            }
        }
        send(exchange, 404, gson.toJson(error("no recording " + callId + " for this access_token")));
    }

    // The first token folder holding the file serves it.
    private static void sendRecordingFile(HttpExchange exchange, String fileName) throws IOException {
        if (fileName.startsWith(".")) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        Path found = null;
        try (Stream<Path> tokens = Files.list(folder)) {
            for (Path tokenFolder : (Iterable<Path>) tokens.sorted()::iterator) {
                Path candidate = tokenFolder.resolve(fileName);
                if (Files.isDirectory(tokenFolder) && Files.isRegularFile(candidate)) {
                    found = candidate;
                    break;
                }
            }
        }
        if (found == null) {
            send(exchange, 404, gson.toJson(error("no recording file " + fileName)));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, Files.size(found));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(found, out);
        }
    }

    private static boolean isDeleted(String accessToken, JsonObject recording) {
        JsonElement status = recording.get("status");
        if (status != null && !status.isJsonNull() && DELETED.equals(status.getAsString())) {
            return true;
        }
        synchronized (deleted) {
            Set<Long> ids = deleted.get(accessToken);
            return ids != null && ids.contains(recording.get("id_calls_records").getAsLong());
        }
    }

    // A token names a folder, so it may not climb out of the data folder.
    private static boolean isToken(String accessToken) {
        return accessToken != null && !accessToken.isEmpty() && !accessToken.startsWith(".")
                && !accessToken.contains("/") && !accessToken.contains("\\");
    }

    // A token without a folder has no recordings.
    private static JsonArray readRecordings(String accessToken) throws IOException {
        Path recordings = folder.resolve(accessToken).resolve("recordings.json");
        return Files.exists(recordings) ? readList(recordings) : new JsonArray();
    }

    private static JsonArray readList(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String form;
        try (InputStream in = exchange.getRequestBody()) {
            form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        String dataFolder = args.length > 0 ? args[0] : "stubs/servers/recordings";
        int port = start(dataFolder, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("Recordings server on http://127.0.0.1:" + port + " (run the app with -Drecordings.api.url=http://127.0.0.1:" + port + ")");
    }
}
