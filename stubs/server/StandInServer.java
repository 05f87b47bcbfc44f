// A stand-in server for the catalogue, stream metadata and TV account API.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Serves the catalogue and metadata files (re-read on every request), the media folder, the TV
 * account API and the two website actions a person performs (approving a code, creating a
 * playlist). Binds to 127.0.0.1 only; all account state is kept in memory.
 */
public final class StandInServer {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", HEX = "0123456789abcdef";
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File catalogue, metadata, mediaDir;
    private final SecureRandom random = new SecureRandom();
    // Account state; every access holds this object's lock.
    private final Map<String, Pairing> pairingsByDevice = new HashMap<>();
    private final Map<String, Pairing> pairingsByCode = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int intervalSeconds = 5, expiresInSeconds = 600, nextPlaylist = 1;

    private static final class Pairing { String code, deviceCode, account; long expiresAt, lastPoll; }

    private static final class Account {
        final String name;
        final Map<String, Playlist> playlists = new LinkedHashMap<>();
        final List<String> recent = new ArrayList<>();
        Account(String name) { this.name = name; }
    }

    private static final class Playlist {
        final String id, name;
        final List<String> tracks = new ArrayList<>();
        Playlist(String id, String name) { this.id = id; this.name = name; }
    }

    /** An error reply: HTTP status plus {"error": message}. */
    private static final class Failure extends Exception {
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    private StandInServer(int port, File catalogue, File metadata, File mediaDir) throws IOException {
        this.catalogue = catalogue;
        this.metadata = metadata;
        this.mediaDir = mediaDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts serving on 127.0.0.1:port; port 0 picks any free port (see port()). */
    public static StandInServer start(int port, File catalogue, File metadata, File mediaDir) throws IOException {
        return new StandInServer(port, catalogue, metadata, mediaDir);
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** Seconds a device must wait between polls; 0 turns slow_down off (handy under a fake clock). */
    public synchronized void setPollInterval(int seconds) { intervalSeconds = Math.max(0, seconds); }

    /** Lifetime of newly created pairing codes, in seconds. */
    public synchronized void setCodeLifetime(int seconds) { expiresInSeconds = Math.max(0, seconds); }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: java StandInServer.java <port> <catalogue.json> <metadata.json> <mediaDir>");
            System.exit(2);
        }
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]), new File(args[3]));
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            boolean get = "GET".equals(method) || "HEAD".equals(method);
            try {
                if (path.equals("/catalogue.json.php") && get) {
                    sendFile(exchange, catalogue, JSON, 503);
                } else if (path.equals("/json/stream/tunewavelive") && get) {
                    sendFile(exchange, metadata, JSON, 503);
                } else if (path.startsWith("/media/") && get) {
                    String name = path.substring("/media/".length());
                    if (!name.matches("[A-Za-z0-9_\\-][A-Za-z0-9._\\-]*")) throw new Failure(404, "Not found");
                    sendFile(exchange, new File(mediaDir, name), contentType(name), 404);
                } else if (path.equals("/activate") && get) {
                    send(exchange, 200, "text/plain; charset=utf-8", utf8("Enter the code shown on the TV (POST /web/approve).\n"));
                } else if (path.equals("/functions/v1/tv-account") || path.startsWith("/web/")) {
                    if (!"POST".equals(method)) throw new Failure(405, "Use POST");
                    Map<String, Object> body = readBody(exchange);
                    String reply = path.equals("/functions/v1/tv-account") ? account(exchange, body)
                            : path.equals("/web/approve") ? approve(body)
                            : path.equals("/web/playlists") ? createPlaylist(body) : null;
                    if (reply == null) throw new Failure(404, "Not found");
                    send(exchange, 200, JSON, utf8(reply));
                } else {
                    throw new Failure(404, "Not found");
                }
            } catch (Failure failure) {
                send(exchange, failure.status, JSON, utf8("{\"error\":" + quote(failure.getMessage()) + "}"));
            }
        } catch (RuntimeException error) {
            send(exchange, 500, JSON, utf8("{\"error\":" + quote(String.valueOf(error)) + "}"));
        } finally {
            exchange.close();
        }
    }

    private synchronized String account(HttpExchange exchange, Map<String, Object> body) throws Failure {
        String action = str(body, "action");
        long now = System.currentTimeMillis();
        switch (action) {
            case "create_code": {
                Pairing pairing = new Pairing();
                do {
                    pairing.code = random(CODE_CHARS, 4) + "-" + random(CODE_CHARS, 4);
                } while (pairingsByCode.containsKey(normalise(pairing.code)));
                pairing.deviceCode = random(HEX, 32);
                pairing.expiresAt = now + expiresInSeconds * 1000L;
                pairingsByDevice.put(pairing.deviceCode, pairing);
                pairingsByCode.put(normalise(pairing.code), pairing);
                return "{\"code\":" + quote(pairing.code) + ",\"verification_url\":" + quote("http://127.0.0.1:" + port() + "/activate")
                        + ",\"device_code\":" + quote(pairing.deviceCode) + ",\"interval\":" + intervalSeconds
                        + ",\"expires_in\":" + expiresInSeconds + "}";
            }
            case "poll": {
                Pairing pairing = pairingsByDevice.get(str(body, "device_code"));
                if (pairing == null) return "{\"status\":\"not_found\"}";
                if (now >= pairing.expiresAt) return "{\"status\":\"expired\"}";
                boolean tooSoon = pairing.lastPoll != 0 && now - pairing.lastPoll < intervalSeconds * 1000L;
                pairing.lastPoll = now;
                if (tooSoon) return "{\"status\":\"slow_down\"}";
                if (pairing.account == null) return "{\"status\":\"pending\"}";
                // The token is issued once: the pairing is forgotten, so later polls get not_found.
                pairingsByDevice.remove(pairing.deviceCode);
                pairingsByCode.remove(normalise(pairing.code));
                String token = random(HEX, 40);
                tokens.put(token, pairing.account);
                return "{\"status\":\"approved\",\"device_token\":" + quote(token) + ",\"account_name\":" + quote(pairing.account) + "}";
            }
            default:
                break;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : str(body, "device_token");
        String name = tokens.get(token);
        if (name == null) throw new Failure(401, "This device is not connected to an account. Pair it again.");
        Account account = accounts.get(name);
        switch (action) {
            case "heartbeat":
                return "{\"ok\":true,\"account_name\":" + quote(name) + "}";
            case "snapshot": {
                String playlists = account.playlists.values().stream().map(StandInServer::playlistJson).collect(Collectors.joining(",", "[", "]"));
                return "{\"account_name\":" + quote(name) + ",\"playlists\":" + playlists + ",\"recently_played\":" + array(account.recent) + "}";
            }
            case "add_playlist_track": {
                Playlist playlist = account.playlists.get(str(body, "playlist_id"));
                if (playlist == null) throw new Failure(404, "Playlist not found");
                String track = required(body, "track_id");
                if (!playlist.tracks.contains(track)) playlist.tracks.add(track);
                return "{\"ok\":true,\"playlist\":" + playlistJson(playlist) + "}";
            }
            case "record_recent": {
                String track = required(body, "track_id");
                account.recent.remove(track);
                account.recent.add(0, track);
                while (account.recent.size() > 50) account.recent.remove(account.recent.size() - 1);
                return "{\"ok\":true,\"recently_played\":" + array(account.recent) + "}";
            }
            case "logout":
                tokens.remove(token);
                return "{\"ok\":true}";
            default:
                throw new Failure(400, "Unknown action: " + action);
        }
    }

    /** Website: approves a pending code for an account, creating the account when new. */
    private synchronized String approve(Map<String, Object> body) throws Failure {
        String name = required(body, "account");
        Pairing pairing = pairingsByCode.get(normalise(str(body, "code")));
        if (pairing == null) throw new Failure(404, "Unknown code");
        if (System.currentTimeMillis() >= pairing.expiresAt) throw new Failure(410, "Code expired");
        if (pairing.account != null) throw new Failure(409, "Code already approved");
        accounts.computeIfAbsent(name, Account::new);
        pairing.account = name;
        return "{\"ok\":true,\"account\":" + quote(name) + "}";
    }

    /** Website: creates a playlist for an account (creating the account when new). */
    private synchronized String createPlaylist(Map<String, Object> body) throws Failure {
        Account account = accounts.computeIfAbsent(required(body, "account"), Account::new);
        Playlist playlist = new Playlist("pl-" + nextPlaylist++, required(body, "name"));
        account.playlists.put(playlist.id, playlist);
        return "{\"ok\":true,\"id\":" + quote(playlist.id) + ",\"name\":" + quote(playlist.name) + "}";
    }

    private static String playlistJson(Playlist playlist) {
        return "{\"id\":" + quote(playlist.id) + ",\"name\":" + quote(playlist.name) + ",\"track_ids\":" + array(playlist.tracks) + "}";
    }

    private String random(String alphabet, int length) {
        StringBuilder out = new StringBuilder();
        while (out.length() < length) out.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return out.toString();
    }

    private static String normalise(String code) { return code.replaceAll("[\\s-]", "").toUpperCase(); }

    private static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static String required(Map<String, Object> body, String key) throws Failure {
        String value = str(body, key);
        if (value.isEmpty()) throw new Failure(400, "Missing " + key);
        return value;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp3") ? "audio/mpeg" : lower.endsWith(".json") ? JSON : "application/octet-stream";
    }

    private static void sendFile(HttpExchange exchange, File file, String type, int missingStatus) throws IOException, Failure {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException error) {
            throw new Failure(missingStatus, "Unavailable: " + file.getName());
        }
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = "HEAD".equals(exchange.getRequestMethod()) || bytes.length == 0;
        exchange.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] utf8(String text) { return text.getBytes(StandardCharsets.UTF_8); }

    private static Map<String, Object> readBody(HttpExchange exchange) throws IOException, Failure {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object value;
        try {
            int[] pos = {0};
            value = parse(text, pos);
            skip(text, pos);
            if (pos[0] != text.length()) throw new IllegalArgumentException("trailing data");
        } catch (RuntimeException error) {
            throw new Failure(400, "Invalid JSON body");
        }
        if (!(value instanceof Map)) throw new Failure(400, "Expected a JSON object");
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) value;
        return map;
    }

    // Minimal JSON reader: objects become maps, arrays lists, numbers strings of their digits.
    private static Object parse(String s, int[] pos) {
        skip(s, pos);
        char c = s.charAt(pos[0]);
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            pos[0]++;
            skip(s, pos);
            if (s.charAt(pos[0]) == (object ? '}' : ']')) { pos[0]++; return object ? map : list; }
            while (true) {
                if (object) {
                    skip(s, pos);
                    if (s.charAt(pos[0]) != '"') throw new IllegalArgumentException("key expected");
                    String key = (String) parse(s, pos);
                    skip(s, pos);
                    if (s.charAt(pos[0]++) != ':') throw new IllegalArgumentException(": expected");
                    map.put(key, parse(s, pos));
                } else {
                    list.add(parse(s, pos));
                }
                skip(s, pos);
                char next = s.charAt(pos[0]++);
                if (next == (object ? '}' : ']')) return object ? map : list;
                if (next != ',') throw new IllegalArgumentException(", expected");
            }
        }
        if (c == '"') {
            StringBuilder out = new StringBuilder();
            pos[0]++;
            for (char ch = s.charAt(pos[0]++); ch != '"'; ch = s.charAt(pos[0]++)) {
                if (ch != '\\') { out.append(ch); continue; }
                char esc = s.charAt(pos[0]++);
                int simple = "nrtbf".indexOf(esc);
                if (esc == 'u') { out.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16)); pos[0] += 4; }
                else out.append(simple >= 0 ? "\n\r\t\b\f".charAt(simple) : esc);
            }
            return out.toString();
        }
        for (String literal : new String[] {"true", "false", "null"}) {
            if (s.startsWith(literal, pos[0])) {
                pos[0] += literal.length();
                return literal.equals("null") ? null : Boolean.valueOf(literal);
            }
        }
        int start = pos[0];
        while (pos[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos[0])) >= 0) pos[0]++;
        if (start == pos[0]) throw new IllegalArgumentException("value expected");
        return s.substring(start, pos[0]);
    }

    private static void skip(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++;
    }

    private static String array(List<String> items) {
        return items.stream().map(StandInServer::quote).collect(Collectors.joining(",", "[", "]"));
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }
}
