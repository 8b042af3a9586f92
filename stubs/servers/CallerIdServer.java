/*
 * Stand-in for the caller-ID API server (the service behind id.caller.viewcaller.features.id.CallerIdApi,
 * built in app.di.factory.NetworkModule), which cannot be reached here. It listens on the loopback address
 * only and speaks HTTPS with the key in localhost.p12, whose certificate the app ships as R.raw.dumbo.
 *
 * It holds a directory of numbers and names (a JSON file it is started with: a list of
 * {"prefix": "1", "number": "2025550143", "name": "ada lovelace"}) and the spam reports it has received
 * since it started, and answers from both:
 *   POST /identify    body: list of LookupRequest {prefix, number, originalNumber}
 *                     answer: list of IdentifyResponse {name, number, spam, prefix, spamCounter}, one for each
 *                     requested number that is in the directory or has been reported; other numbers are left out.
 *   POST /spamReport  body: one LookupRequest; counts one more report for that number, answers 204.
 *
 * Start: java -cp GSON_JAR stubs/servers/CallerIdServer.java [directory.json] [keystore.p12] [port]
 * or, in-process, CallerIdServer.start(directoryFile, keyStoreFile, 0) which returns the port.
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

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CallerIdServer {

    public static final String KEY_STORE_PASSWORD = "changeit";

    private static HttpServer server;
    private static ServerSocket tlsSocket;
    private static ExecutorService executor;

    // Names by number key (see key()), read from the directory file.
    private static final Map<String, String> directory = new HashMap<>();
    // Spam reports received, by number key.
    private static final Map<String, Integer> spamReports = new HashMap<>();

    private static final Gson gson = new Gson();

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) with the given directory file and PKCS12 key
     * store, replacing a server this class started before. Returns the port it listens on.
     */
    public static synchronized int start(String directoryFile, String keyStoreFile, int port)
            throws IOException, GeneralSecurityException {
        stop();
        loadDirectory(directoryFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/identify", CallerIdServer::handleIdentify);
        server.createContext("/spamReport", CallerIdServer::handleSpamReport);
        ExecutorService threads = Executors.newCachedThreadPool();
        executor = threads;
        server.setExecutor(threads);
        server.start();
        // TLS ends on blocking sockets in front of the plain server: the JDK's own HTTPS server can leave a
        // request unanswered on a connection whose handshake and data come in together.
        ServerSocket listening = createSslContext(keyStoreFile).getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        tlsSocket = listening;
        int plainPort = server.getAddress().getPort();
        threads.execute(() -> accept(listening, plainPort, threads));
        return listening.getLocalPort();
    }

    private static void accept(ServerSocket listening, int plainPort, ExecutorService threads) {
        while (!listening.isClosed()) {
            try {
                Socket client = listening.accept();
                Socket plain = new Socket(InetAddress.getLoopbackAddress(), plainPort);
                threads.execute(() -> pump(client, plain));
                threads.execute(() -> pump(plain, client));
            } catch (IOException e) {
                // Closed by stop(), or one connection could not be joined: the client sees it closed.
            }
        }
    }

    /** Copies one direction until it ends, then closes both sockets, which ends the other direction too. */
    private static void pump(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // The other direction closed the sockets first.
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            try {
                tlsSocket.close();
            } catch (IOException e) {
                // Already closed.
            }
            executor.shutdownNow();
            server = null;
        }
        synchronized (directory) {
            directory.clear();
            spamReports.clear();
        }
    }

    /** Number of spam reports received for the number, as the client sends it (prefix and national number). */
    public static int spamReportCount(String prefix, String number) {
        synchronized (directory) {
            return spamReports.getOrDefault(key(prefix, number), 0);
        }
    }

    private static void loadDirectory(String directoryFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(directoryFile), StandardCharsets.UTF_8)) {
            JsonArray entries = JsonParser.parseReader(reader).getAsJsonArray();
            synchronized (directory) {
                for (JsonElement element : entries) {
                    JsonObject entry = element.getAsJsonObject();
                    directory.put(key(string(entry, "prefix"), string(entry, "number")), string(entry, "name"));
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw new IOException("Bad directory file " + directoryFile + ": " + e.getMessage(), e);
        }
    }

    private static SSLContext createSslContext(String keyStoreFile) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
        return sslContext;
    }

    /**
     * A number's key is its international digits: the prefix (country calling code) followed by the national
     * number. A number sent with its own "+" already is international, so the prefix is not added again.
     */
    private static String key(String prefix, String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (number != null && number.trim().startsWith("+")) {
            return digits;
        }
        return (prefix == null ? "" : prefix.replaceAll("[^0-9]", "")) + digits;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void handleIdentify(HttpExchange exchange) throws IOException {
        try {
            if (!checkRequest(exchange, "/identify")) {
                return;
            }
            JsonArray requests = readJson(exchange).getAsJsonArray();
            JsonArray answers = new JsonArray();
            synchronized (directory) {
                for (JsonElement element : requests) {
                    JsonObject request = element.getAsJsonObject();
                    String prefix = string(request, "prefix");
                    String number = string(request, "number");
                    if (number == null) {
                        send(exchange, 400, "{\"error\":\"number missing\"}");
                        return;
                    }
                    String key = key(prefix, number);
                    String name = directory.get(key);
                    int reports = spamReports.getOrDefault(key, 0);
                    if (name == null && reports == 0) {
                        continue;
                    }
                    JsonObject answer = new JsonObject();
                    answer.addProperty("name", name == null ? "" : name);
                    answer.addProperty("number", number);
                    answer.addProperty("spam", reports > 0);
                    answer.addProperty("prefix", prefix);
                    answer.addProperty("spamCounter", reports);
                    answers.add(answer);
                }
            }
            send(exchange, 200, gson.toJson(answers));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            send(exchange, 400, "{\"error\":\"expected a list of {prefix, number, originalNumber}\"}");
        } finally {
            exchange.close();
        }
    }

    private static void handleSpamReport(HttpExchange exchange) throws IOException {
        try {
            if (!checkRequest(exchange, "/spamReport")) {
                return;
            }
            JsonObject report = readJson(exchange).getAsJsonObject();
            String number = string(report, "number");
            if (number == null) {
                send(exchange, 400, "{\"error\":\"number missing\"}");
                return;
            }
            synchronized (directory) {
                spamReports.merge(key(string(report, "prefix"), number), 1, Integer::sum);
            }
            exchange.sendResponseHeaders(204, -1);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            send(exchange, 400, "{\"error\":\"expected {prefix, number, originalNumber}\"}");
        } finally {
            exchange.close();
        }
    }

    // Only POST to the exact path is served.
    private static boolean checkRequest(HttpExchange exchange, String path) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(path)) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return false;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            exchange.getResponseHeaders().set("Allow", "POST");
            send(exchange, 405, "{\"error\":\"POST only\"}");
            return false;
        }
        return true;
    }

    private static JsonElement readJson(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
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
        String directoryFile = args.length > 0 ? args[0] : "stubs/servers/directory.json";
        String keyStoreFile = args.length > 1 ? args[1] : "stubs/servers/localhost.p12";
        int port = start(directoryFile, keyStoreFile, args.length > 2 ? Integer.parseInt(args[2]) : 8443);
        System.out.println("Caller-ID server on https://localhost:" + port + "/ (run the app with -Dcallerid.api.url=https://localhost:" + port + "/)");
    }
}
