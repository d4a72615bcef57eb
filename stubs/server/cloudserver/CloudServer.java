package cloudserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.text.Normalizer;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement server for the hosts the app talks to, which cannot be had here: the watch cloud
 * (the KronozService API under /v1/: accounts, tokens, profile, avatar, pairing, activity, sleep,
 * firmware, banners, third-party sign-in, the place search), World Weather Online
 * (/premium/v1/weather.ashx), Google's reverse geocoding (/maps/api/geocode/json) and Strava
 * (/oauth/authorize, /oauth/token, /oauth/deauthorize, /api/v3/activities).
 * It listens on 127.0.0.1; the app reaches it when the system property
 * "cloudlibrary.server.address" holds its address (RetrofitFactory keeps each service's path).
 * Every answer is computed from what was stored or asked: passwords are kept as salted PBKDF2
 * hashes, tokens are HS256 JWTs with sub, exp and context claims, uploads are aggregated per day,
 * hour and minute. Times in uploads are the watch's clock (the app writes them in GMT+8), so a
 * day is the date part of those texts.
 */
public class CloudServer {

    private static final long TOKEN_LIFETIME_SECONDS = 7 * 24 * 3600;
    private static final String[] SUM_TYPES = {"STEPS", "DISTANCE", "CAL", "DURATION"};
    private static final String[] RATE_TYPES = {"MINRATE", "MAXRATE", "AVGRATE"};

    /** name, country, country code, latitude, longitude */
    private static final Object[][] CITIES = {
            {"Geneva", "Switzerland", "CH", 46.2044, 6.1432}, {"Zurich", "Switzerland", "CH", 47.3769, 8.5417},
            {"Paris", "France", "FR", 48.8566, 2.3522}, {"London", "United Kingdom", "GB", 51.5074, -0.1278},
            {"Berlin", "Germany", "DE", 52.5200, 13.4050}, {"Madrid", "Spain", "ES", 40.4168, -3.7038},
            {"Rome", "Italy", "IT", 41.9028, 12.4964}, {"Amsterdam", "Netherlands", "NL", 52.3676, 4.9041},
            {"Moscow", "Russia", "RU", 55.7558, 37.6173}, {"New York", "United States", "US", 40.7128, -74.0060},
            {"Los Angeles", "United States", "US", 34.0522, -118.2437}, {"Toronto", "Canada", "CA", 43.6532, -79.3832},
            {"Sao Paulo", "Brazil", "BR", -23.5505, -46.6333}, {"Tokyo", "Japan", "JP", 35.6762, 139.6503},
            {"Seoul", "South Korea", "KR", 37.5665, 126.9780}, {"Beijing", "China", "CN", 39.9042, 116.4074},
            {"Shanghai", "China", "CN", 31.2304, 121.4737}, {"Hong Kong", "China", "HK", 22.3193, 114.1694},
            {"Taipei", "Taiwan", "TW", 25.0330, 121.5654}, {"Bangkok", "Thailand", "TH", 13.7563, 100.5018},
            {"Dubai", "United Arab Emirates", "AE", 25.2048, 55.2708}, {"Sydney", "Australia", "AU", -33.8688, 151.2093},
    };
    /** World Weather Online condition codes: clear, partly cloudy, cloudy, overcast, patchy rain, rain, heavy rain */
    private static final int[] WARM_CODES = {113, 116, 119, 122, 176, 296, 308};
    /** light snow, moderate snow, heavy snow */
    private static final int[] COLD_CODES = {326, 332, 338};

    private final String appId;
    private final String appPassword;
    private final byte[] tokenKey = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private long clockOffsetSeconds;
    private HttpServer httpServer;
    private ExecutorService executor;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> accountIdByEmail = new HashMap<>();
    private final Map<String, String> accountIdByConnector = new HashMap<>();
    private final Map<String, Boolean> migrationCodes = new HashMap<>();
    private final List<FirmwareFile> firmwares = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final Map<String, String> stravaCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> stravaActivities = new HashMap<>();
    private int nextId = 1000;

    private static class Account {
        String id;
        String email;
        byte[] salt;
        byte[] passwordHash;
        String locale = "";
        String tz = "";
        String firstName = "";
        String lastName = "";
        String role = "USER";
        boolean emailValidated;
        int validationMailsSent;
        int resetMailsSent;
        JsonObject personal;
        byte[] avatar;
        String avatarName;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** beginTime -> {steps, distance, calories, duration} */
        final TreeMap<String, int[]> activities = new TreeMap<>();
        /** beginTime -> {minRate, maxRate, avgRate} */
        final TreeMap<String, int[]> rates = new TreeMap<>();
        /** beginTime -> upload with its sleepId */
        final TreeMap<String, JsonObject> sleeps = new TreeMap<>();
    }

    private static class FirmwareFile {
        int id;
        String product;
        String name;
        String versionTxt;
        String md5;
        boolean force;
        byte[] content;
    }

    private static class Banner {
        int id;
        String product;
        String name;
        String link;
        boolean active;
        byte[] image;
    }

    /** An answer other than 200, with a message. */
    private static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The app's own id and password, which the basic-authenticated calls must carry. */
    public CloudServer(String appId, String appPassword) {
        this.appId = appId;
        this.appPassword = appPassword;
        random.nextBytes(tokenKey);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the address, e.g. "http://127.0.0.1:8080". */
    public synchronized String start(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "cloud-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        return getAddress();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
        }
    }

    /** Moves the server's clock forward, e.g. past the lifetime of the tokens it gave. */
    public synchronized void advanceClock(long seconds) {
        clockOffsetSeconds += seconds;
    }

    /** Adds a file to a product's firmware catalogue. The app reads Apollo's md5 as its build number. */
    public synchronized void addFirmware(String product, String name, String versionTxt, String md5, boolean force, byte[] content) {
        FirmwareFile file = new FirmwareFile();
        file.id = ++nextId;
        file.product = product;
        file.name = name;
        file.versionTxt = versionTxt;
        file.md5 = md5;
        file.force = force;
        file.content = content;
        firmwares.removeIf(old -> old.product.equals(product) && old.name.equals(name));
        firmwares.add(file);
    }

    public synchronized void addBanner(String product, String name, String link, boolean active, byte[] image) {
        Banner banner = new Banner();
        banner.id = ++nextId;
        banner.product = product;
        banner.name = name;
        banner.link = link;
        banner.active = active;
        banner.image = image;
        banners.add(banner);
    }

    /** A code the account migration accepts once. */
    public synchronized void addMigrationCode(String code) {
        migrationCodes.put(code, false);
    }

    /** Runs the server alone: [port [appId appPassword]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        CloudServer server = new CloudServer(args.length > 2 ? args[1] : "", args.length > 2 ? args[2] : "");
        System.out.println(server.start(port));
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        Object answer;
        int status = 200;
        try {
            synchronized (this) {
                answer = route(exchange, method, path, query, body);
            }
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e));
            answer = error;
        }
        if (answer instanceof Response) {
            Response response = (Response) answer;
            if (response.location != null) {
                exchange.getResponseHeaders().set("Location", response.location);
            }
            send(exchange, response.status, response.contentType, response.bytes);
        } else {
            send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A raw answer: a file, a redirect, or a status with JSON. */
    private static class Response {
        int status = 200;
        String contentType;
        byte[] bytes = new byte[0];
        String location;
    }

    private static Response file(String contentType, byte[] bytes) {
        Response response = new Response();
        response.contentType = contentType;
        response.bytes = bytes;
        return response;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = decode(equals < 0 ? pair : pair.substring(0, equals));
                form.put(key, equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject json(byte[] body) throws HttpError {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "a JSON object is expected");
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private long now() {
        return Clock.systemUTC().instant().getEpochSecond() + clockOffsetSeconds;
    }

    private String host(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private Object route(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body) throws HttpError {
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < s.length; i++) {
            s[i] = decode(s[i]);
        }
        String joined = String.join("/", s);
        if (s[0].equals("v1") && s.length > 1) {
            return routeCloud(exchange, method, java.util.Arrays.copyOfRange(s, 1, s.length), query, body);
        }
        if (joined.equals("premium/v1/weather.ashx")) {
            return weather(query);
        }
        if (joined.equals("maps/api/geocode/json")) {
            return geocode(query.get("latlng"));
        }
        if (s[0].equals("files") && s.length == 3 && method.equals("GET")) {
            return servedFile(s[1], s[2]);
        }
        if (s[0].equals("oauth") || joined.startsWith("api/v3/")) {
            return strava(exchange, method, joined, query, body);
        }
        throw new HttpError(404, "no such resource: " + path);
    }

    // ---------------------------------------------------------------- the cloud API

    private Object routeCloud(HttpExchange exchange, String method, String[] s, Map<String, String> query, byte[] body) throws HttpError {
        String route = method + " " + s[0] + (s.length > 1 ? "/" + s[1] : "");
        switch (route) {
            case "POST account/jwt":
                checkBasic(exchange);
                return register(json(body));
            case "POST account/auth":
                return login(json(body));
            case "GET account/password":
                checkBasic(exchange);
                return resetPassword(s.length == 4 ? s[3] : "");
            case "GET account/email":
                checkBasic(exchange);
                existingAccount(s.length == 4 ? s[3] : "");
                JsonObject found = message("account exists");
                found.addProperty("code", "200");
                return found;
            case "GET place/search":
                return placeSearch(query.getOrDefault("q", ""));
            case "POST connector/facebook":
            case "POST connector/google":
            case "POST connector/twitter":
                checkBasic(exchange);
                return connector(s[1], json(body));
            default:
                break;
        }
        Account account = checkBearer(exchange);
        switch (route) {
            case "GET jwt/refresh":
                return token(account);
            case "PUT jwt/account":
                return s.length == 3 && s[2].equals("email") ? changeEmail(account, json(body)) : changePassword(account, json(body));
            case "GET jwt/validate":
                if (account.emailValidated) {
                    throw new HttpError(409, "the e-mail is already validated");
                }
                account.validationMailsSent++;
                JsonObject result = new JsonObject();
                result.addProperty("code", "200");
                result.addProperty("msg", "validation e-mail " + account.validationMailsSent + " sent to " + account.email);
                return result;
            case "POST jwt/account":
                String code = text(json(body), "code");
                if (!Boolean.FALSE.equals(migrationCodes.get(code))) {
                    throw new HttpError(403, "unknown or used migration code");
                }
                migrationCodes.put(code, true);
                return message("account " + account.email + " migrated");
            case "PUT jwt/detail":
                JsonObject info = json(body);
                account.locale = text(info, "locale");
                account.tz = text(info, "tz");
                account.firstName = text(info, "first_name");
                account.lastName = text(info, "last_name");
                return accountDetail(account);
            case "GET data/personal":
                return s.length == 3 ? avatarPath(exchange, account) : personal(account);
            case "POST data/personal":
                if (s.length == 3) {
                    return uploadAvatar(exchange, account, body);
                }
                account.personal = json(body).getAsJsonObject("data");
                return personal(account);
            case "POST pairing/pair":
                return pair(account, json(body));
            case "GET pairing/unpair":
                return unpair(account, s[2]);
            case "GET pairing/paired":
                return s.length == 2 ? new ArrayList<>(account.devices.values()) : pairedModel(account, s[2]);
            case "POST data/tracking":
                return postActivities(account, json(body));
            case "GET data/tracking":
                return activities(account, java.util.Arrays.copyOfRange(s, 3, s.length));
            case "POST data/sleep":
                return postSleep(account, json(body));
            case "GET data/sleep":
                return sleeps(account, s[2], s[3], "true".equals(query.get("withDetail")));
            case "GET firmware/last":
                return firmwareCatalogue(exchange, s[2]);
            case "GET banner":
                return banners(exchange, query.getOrDefault("filter", ""));
            default:
                throw new HttpError(404, "no such resource");
        }
    }

    private void checkBasic(HttpExchange exchange) throws HttpError {
        String expected = "Basic " + Base64.getEncoder().encodeToString((appId + ":" + appPassword).getBytes(StandardCharsets.UTF_8));
        String given = exchange.getRequestHeaders().getFirst("Authorization");
        if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8))) {
            throw new HttpError(401, "the app's credentials are missing or wrong");
        }
    }

    /** The account of a valid, unexpired token; 401 otherwise. */
    private Account checkBearer(HttpExchange exchange) throws HttpError {
        String given = exchange.getRequestHeaders().getFirst("Authorization");
        if (given == null || !given.startsWith("Bearer ")) {
            throw new HttpError(401, "a token is required");
        }
        String[] parts = given.substring(7).split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            throw new HttpError(401, "the token is not valid");
        }
        JsonObject claims = json(Base64.getUrlDecoder().decode(parts[1]));
        Account account = accounts.get(text(claims, "sub"));
        if (claims.get("exp").getAsLong() <= now() || account == null) {
            throw new HttpError(401, "the token has expired");
        }
        return account;
    }

    private String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject token(Account account) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        JsonObject context = new JsonObject();
        context.addProperty("email", account.email);
        context.addProperty("first_name", account.firstName);
        context.addProperty("last_name", account.lastName);
        context.addProperty("role", account.role);
        context.addProperty("email_validated", account.emailValidated);
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.id);
        claims.addProperty("iat", now());
        claims.addProperty("exp", now() + TOKEN_LIFETIME_SECONDS);
        claims.add("context", context);
        String content = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject token = new JsonObject();
        token.addProperty("token", content + "." + sign(content));
        return token;
    }

    private byte[] hash(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(Account account, String password) throws HttpError {
        if (password.length() < 6) {
            throw new HttpError(422, "the password needs at least 6 characters");
        }
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.passwordHash = hash(password, account.salt);
    }

    private static String checkEmail(String email) throws HttpError {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new HttpError(422, "not an e-mail address: " + email);
        }
        return email.toLowerCase(Locale.ROOT);
    }

    private Account existingAccount(String email) throws HttpError {
        Account account = accounts.get(accountIdByEmail.get(email.toLowerCase(Locale.ROOT)));
        if (account == null) {
            throw new HttpError(404, "no account for " + email);
        }
        return account;
    }

    private Account newAccount() {
        Account account = new Account();
        account.id = String.valueOf(++nextId);
        accounts.put(account.id, account);
        return account;
    }

    private JsonObject register(JsonObject body) throws HttpError {
        JsonObject detail = body.getAsJsonObject("account_detail");
        String email = checkEmail(text(detail, "email"));
        if (accountIdByEmail.containsKey(email)) {
            throw new HttpError(409, "an account already uses " + email);
        }
        Account account = new Account();
        setPassword(account, text(body, "password"));
        account.id = String.valueOf(++nextId);
        account.email = email;
        account.locale = text(detail, "locale");
        account.tz = text(detail, "tz");
        account.firstName = text(detail, "first_name");
        account.lastName = text(detail, "last_name");
        accounts.put(account.id, account);
        accountIdByEmail.put(email, account.id);
        return token(account);
    }

    private JsonObject login(JsonObject body) throws HttpError {
        Account account = accounts.get(accountIdByEmail.get(text(body, "email").toLowerCase(Locale.ROOT)));
        if (account == null || account.passwordHash == null
                || !MessageDigest.isEqual(account.passwordHash, hash(text(body, "password"), account.salt))) {
            throw new HttpError(403, "wrong e-mail or password");
        }
        return token(account);
    }

    private JsonObject resetPassword(String email) throws HttpError {
        Account account = existingAccount(email);
        account.resetMailsSent++;
        return message("password reset e-mail " + account.resetMailsSent + " sent to " + account.email);
    }

    private JsonObject changePassword(Account account, JsonObject body) throws HttpError {
        setPassword(account, text(body, "password"));
        return message("password changed");
    }

    private JsonObject changeEmail(Account account, JsonObject body) throws HttpError {
        String email = checkEmail(text(body, "new_email"));
        String owner = accountIdByEmail.get(email);
        if (owner != null && !owner.equals(account.id)) {
            throw new HttpError(409, "an account already uses " + email);
        }
        accountIdByEmail.remove(account.email);
        accountIdByEmail.put(email, account.id);
        account.email = email;
        account.emailValidated = false;
        return message("e-mail changed to " + email);
    }

    private JsonObject connector(String provider, JsonObject body) throws HttpError {
        String token = text(body, "token");
        if (token.isEmpty()) {
            throw new HttpError(422, "a token is required");
        }
        String key = provider + ":" + token + ":" + text(body, "secret");
        Account account = accounts.get(accountIdByConnector.get(key));
        boolean isNew = account == null;
        if (isNew) {
            account = newAccount();
            account.emailValidated = true;
            account.email = "";
            accountIdByConnector.put(key, account.id);
        }
        JsonObject result = token(account);
        result.addProperty("isNew", isNew);
        return result;
    }

    private JsonObject accountDetail(Account account) {
        JsonObject detail = new JsonObject();
        detail.addProperty("email", account.email);
        detail.addProperty("locale", account.locale);
        detail.addProperty("tz", account.tz);
        detail.addProperty("first_name", account.firstName);
        detail.addProperty("last_name", account.lastName);
        detail.addProperty("role", account.role);
        return detail;
    }

    private JsonObject personal(Account account) throws HttpError {
        if (account.personal == null) {
            throw new HttpError(404, "no personal data yet");
        }
        return account.personal;
    }

    private JsonObject avatarPath(HttpExchange exchange, Account account) throws HttpError {
        if (account.avatar == null) {
            throw new HttpError(404, "no avatar yet");
        }
        JsonObject path = new JsonObject();
        path.addProperty("path", host(exchange) + "/files/avatar/" + encode(account.avatarName));
        return path;
    }

    /** Reads the multipart part named "file". */
    private JsonObject uploadAvatar(HttpExchange exchange, Account account, byte[] body) throws HttpError {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new HttpError(400, "a multipart body is expected");
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with the delimiter without its leading CRLF.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(data, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String extension = headers.replaceAll("(?s).*filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\".*", "$1");
                account.avatar = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
                account.avatarName = account.id + "-" + (++nextId) + (extension.isEmpty() ? ".jpg" : extension);
                return avatarPath(exchange, account);
            }
            start = next;
        }
        throw new HttpError(400, "no part named file");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Response servedFile(String folder, String name) throws HttpError {
        switch (folder) {
            case "avatar":
                for (Account account : accounts.values()) {
                    if (name.equals(account.avatarName)) {
                        return file("image/jpeg", account.avatar);
                    }
                }
                break;
            case "banner":
                for (Banner banner : banners) {
                    if (name.equals(banner.id + ".png")) {
                        return file("image/png", banner.image);
                    }
                }
                break;
            case "firmware":
                String product = name.replaceAll("\\.zip$", "");
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                boolean any = false;
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    for (FirmwareFile firmware : firmwares) {
                        if (firmware.product.equals(product)) {
                            out.putNextEntry(new ZipEntry(fileName(firmware)));
                            out.write(firmware.content);
                            out.closeEntry();
                            any = true;
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                if (any) {
                    return file("application/zip", zip.toByteArray());
                }
                break;
            default:
                break;
        }
        throw new HttpError(404, "no such file");
    }

    private static String fileName(FirmwareFile firmware) {
        return firmware.name + "_" + firmware.versionTxt + ".bin";
    }

    private JsonObject firmwareCatalogue(HttpExchange exchange, String product) throws HttpError {
        JsonArray list = new JsonArray();
        for (FirmwareFile firmware : firmwares) {
            if (firmware.product.equals(product)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", firmware.id);
                item.addProperty("name", firmware.name);
                item.addProperty("productName", firmware.product);
                item.addProperty("versionTxt", firmware.versionTxt);
                item.addProperty("fileName", fileName(firmware));
                item.addProperty("md5", firmware.md5);
                item.addProperty("force", firmware.force);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            throw new HttpError(404, "no firmware for " + product);
        }
        JsonObject catalogue = new JsonObject();
        catalogue.addProperty("globalUrl", host(exchange) + "/files/firmware/" + encode(product) + ".zip");
        catalogue.add("firmwares", list);
        return catalogue;
    }

    private List<JsonObject> banners(HttpExchange exchange, String product) {
        List<JsonObject> list = new ArrayList<>();
        for (Banner banner : banners) {
            if (banner.product.equals(product)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", banner.name);
                item.addProperty("url", host(exchange) + "/files/banner/" + banner.id + ".png");
                item.addProperty("link", banner.link);
                item.addProperty("active", banner.active);
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject pair(Account account, JsonObject productInfo) throws HttpError {
        JsonObject device = productInfo.getAsJsonObject("device");
        String id = text(device, "id");
        if (id.isEmpty()) {
            throw new HttpError(422, "the device has no id");
        }
        long now = now() * 1000;
        JsonObject record = account.devices.get(id);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("firstPairing", now);
            account.devices.put(id, record);
        }
        for (String key : new String[]{"id", "model", "sim", "firmwareName", "firmwareVersion"}) {
            record.addProperty(key, text(device, key));
        }
        record.addProperty("paired", true);
        record.addProperty("lastPairing", now);
        record.addProperty("uid", account.id);
        return productInfo;
    }

    private JsonObject unpair(Account account, String deviceId) throws HttpError {
        JsonObject record = account.devices.get(deviceId);
        if (record == null) {
            throw new HttpError(404, "no device " + deviceId);
        }
        record.addProperty("paired", false);
        return deviceInfo(record);
    }

    private JsonObject pairedModel(Account account, String model) throws HttpError {
        for (JsonObject record : account.devices.values()) {
            if (record.get("paired").getAsBoolean() && text(record, "model").equals(model)) {
                return deviceInfo(record);
            }
        }
        throw new HttpError(404, "no paired " + model);
    }

    private static JsonObject deviceInfo(JsonObject record) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "model", "sim", "firmwareName", "firmwareVersion"}) {
            info.add(key, record.get(key));
        }
        return info;
    }

    // ---------------------------------------------------------------- activity and sleep

    /** Each value replaces an earlier one with the same begin time, so an upload sent twice counts once. */
    private JsonObject postActivities(Account account, JsonObject body) throws HttpError {
        JsonArray values = body.getAsJsonArray("values");
        if (values == null) {
            throw new HttpError(422, "values are required");
        }
        for (JsonElement element : values) {
            JsonObject value = element.getAsJsonObject();
            String begin = text(value, "beginTime");
            LocalDateTime.parse(begin);
            int[] sums = {value.get("steps").getAsInt(), value.get("distance").getAsInt(), value.get("calories").getAsInt(), value.get("duration").getAsInt()};
            int[] rates = {value.get("minRate").getAsInt(), value.get("maxRate").getAsInt(), value.get("avgRate").getAsInt()};
            if (sums[0] != 0 || sums[1] != 0 || sums[2] != 0 || sums[3] != 0) {
                account.activities.put(begin, sums);
            }
            if (rates[2] > 0) {
                account.rates.put(begin, rates);
            }
        }
        return body;
    }

    /** The days of a {date}/{period} window: the period ends on date, inclusive. */
    private static List<String> window(String date, String period) throws HttpError {
        LocalDate end = LocalDate.parse(date);
        LocalDate start;
        switch (period) {
            case "1d":
                start = end;
                break;
            case "7d":
                start = end.minusDays(6);
                break;
            case "1m":
                start = end.minusMonths(1).plusDays(1);
                break;
            case "1y":
                start = end.minusYears(1).plusDays(1);
                break;
            default:
                throw new HttpError(400, "unknown period " + period);
        }
        return range(start.toString(), end.plusDays(1).toString());
    }

    /** The days from start to end, end excluded. */
    private static List<String> range(String start, String end) {
        List<String> days = new ArrayList<>();
        for (LocalDate day = LocalDate.parse(start); day.isBefore(LocalDate.parse(end)); day = day.plusDays(1)) {
            days.add(day.toString());
        }
        return days;
    }

    /**
     * The value of one type over the entries whose begin time starts with prefix (a day, an hour
     * "yyyy-MM-ddTHH" or a minute): sums for steps, distance, calories and duration; the lowest,
     * highest or mean rate for the rate types. 0 without data.
     */
    private static int value(Account account, String type, String prefix) throws HttpError {
        int sumIndex = java.util.Arrays.asList(SUM_TYPES).indexOf(type);
        Map<String, int[]> entries = (sumIndex >= 0 ? account.activities : account.rates).subMap(prefix, prefix + "\uffff");
        int result = 0;
        int count = 0;
        for (int[] entry : entries.values()) {
            if (sumIndex >= 0) {
                result += entry[sumIndex];
            } else if (type.equals("MINRATE")) {
                result = count == 0 ? entry[0] : Math.min(result, entry[0]);
            } else if (type.equals("MAXRATE")) {
                result = Math.max(result, entry[1]);
            } else if (type.equals("AVGRATE") || type.equals("AUTORATE")) {
                result += entry[2];
            } else {
                throw new HttpError(400, "unknown activity " + type);
            }
            count++;
        }
        return (type.equals("AVGRATE") || type.equals("AUTORATE")) && count > 0 ? Math.round((float) result / count) : result;
    }

    private static JsonArray hours(Account account, String type, String day) throws HttpError {
        JsonArray hours = new JsonArray();
        for (int hour = 0; hour < 24; hour++) {
            hours.add(value(account, type, day + String.format(Locale.ROOT, "T%02d", hour)));
        }
        return hours;
    }

    private static JsonObject dayValue(String key, String day, int value) {
        JsonObject item = new JsonObject();
        item.addProperty(key, day);
        item.addProperty("value", value);
        return item;
    }

    /**
     * summary/{date}/{period}, daily/{type}/{date}/{period}, daily/{type}/range/{start}/{end},
     * hourly/{type}/{date}, hourly/{type}/range/{start}/{end}, minute/{type}/{date}.
     */
    private Object activities(Account account, String[] s) throws HttpError {
        JsonArray list = new JsonArray();
        if (s[0].equals("summary")) {
            for (String day : window(s[1], s[2])) {
                boolean hasActivity = !account.activities.subMap(day, day + "\uffff").isEmpty();
                boolean hasRate = !account.rates.subMap(day, day + "\uffff").isEmpty();
                for (String type : hasActivity ? SUM_TYPES : new String[0]) {
                    JsonObject item = dayValue("date", day, value(account, type, day));
                    item.addProperty("activity", type);
                    list.add(item);
                }
                for (String type : hasRate ? RATE_TYPES : new String[0]) {
                    JsonObject item = dayValue("date", day, value(account, type, day));
                    item.addProperty("activity", type);
                    list.add(item);
                }
            }
            return list;
        }
        String type = s[1];
        boolean isRange = s.length == 5 && s[2].equals("range");
        switch (s[0]) {
            case "daily":
                for (String day : isRange ? range(s[3], s[4]) : window(s[2], s[3])) {
                    list.add(dayValue("date", day, value(account, type, day)));
                }
                return list;
            case "hourly":
                for (String day : isRange ? range(s[3], s[4]) : java.util.Collections.singletonList(s[2])) {
                    JsonObject item = new JsonObject();
                    item.addProperty("day", day);
                    item.add("hours", hours(account, type, day));
                    list.add(item);
                }
                return isRange ? list : list.get(0);
            case "minute":
                JsonObject minutes = new JsonObject();
                minutes.addProperty("day", s[2]);
                TreeMap<String, int[]> entries = java.util.Arrays.asList(SUM_TYPES).contains(type) ? account.activities : account.rates;
                java.util.TreeSet<String> minuteKeys = new java.util.TreeSet<>();
                for (String begin : entries.subMap(s[2], s[2] + "\uffff").keySet()) {
                    minuteKeys.add(begin.substring(0, 16));
                }
                for (String minute : minuteKeys) {
                    JsonObject item = new JsonObject();
                    item.addProperty("minute", Integer.parseInt(minute.substring(11, 13)) * 60 + Integer.parseInt(minute.substring(14, 16)));
                    item.addProperty("value", value(account, type, minute));
                    list.add(item);
                }
                minutes.add("minute", list);
                return minutes;
            default:
                throw new HttpError(404, "no such activity resource");
        }
    }

    /** A sleep replaces an earlier one with the same begin time and keeps its id. */
    private JsonObject postSleep(Account account, JsonObject upload) throws HttpError {
        String begin = text(upload, "beginTime");
        String end = text(upload, "endTime");
        JsonArray details = upload.getAsJsonArray("details");
        if (details == null || details.size() == 0 || !LocalDateTime.parse(begin).isBefore(LocalDateTime.parse(end))) {
            throw new HttpError(422, "a sleep needs details and must end after it begins");
        }
        JsonObject previous = account.sleeps.get(begin);
        JsonObject sleep = new JsonObject();
        sleep.addProperty("sleepId", previous != null ? previous.get("sleepId").getAsInt() : ++nextId);
        sleep.addProperty("beginTime", begin);
        sleep.addProperty("endTime", end);
        sleep.add("details", details);
        account.sleeps.put(begin, sleep);
        return sleepData(sleep, true);
    }

    /**
     * The durations (minutes) come from the details: each state lasts until the next detail (the
     * time from BEGIN to the first state counts in none); the sleep duration is light plus deep.
     */
    private static JsonObject sleepData(JsonObject sleep, boolean withDetail) {
        List<JsonObject> details = new ArrayList<>();
        for (JsonElement element : sleep.getAsJsonArray("details")) {
            details.add(element.getAsJsonObject());
        }
        details.sort((a, b) -> text(a, "time").compareTo(text(b, "time")));
        long light = 0;
        long deep = 0;
        long awake = 0;
        for (int i = 0; i + 1 < details.size(); i++) {
            long minutes = java.time.Duration.between(LocalDateTime.parse(text(details.get(i), "time")),
                    LocalDateTime.parse(text(details.get(i + 1), "time"))).toMinutes();
            switch (text(details.get(i), "type")) {
                case "LIGHT":
                    light += minutes;
                    break;
                case "DEEP":
                    deep += minutes;
                    break;
                case "AWAKE":
                    awake += minutes;
                    break;
                default:
                    break;
            }
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"sleepId", "beginTime", "endTime"}) {
            data.add(key, sleep.get(key));
        }
        data.addProperty("sleepDuration", light + deep);
        data.addProperty("awakeDuration", awake);
        data.addProperty("lightDuration", light);
        data.addProperty("deepDuration", deep);
        if (withDetail) {
            data.add("details", sleep.get("details"));
        }
        return data;
    }

    /** The sleeps that end on a day of the window. */
    private static JsonArray sleeps(Account account, String date, String period, boolean withDetail) throws HttpError {
        List<String> days = window(date, period);
        JsonArray list = new JsonArray();
        for (JsonObject sleep : account.sleeps.values()) {
            if (days.contains(text(sleep, "endTime").substring(0, 10))) {
                list.add(sleepData(sleep, withDetail));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- places and weather

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** "name" or "name, country": cities whose name (and country) start with the given parts. */
    private static JsonArray placeSearch(String q) {
        String[] parts = q.split(",");
        String name = normalize(parts[0]);
        String country = parts.length > 1 ? normalize(parts[parts.length - 1]) : "";
        JsonArray list = new JsonArray();
        for (int i = 0; i < CITIES.length; i++) {
            Object[] city = CITIES[i];
            if (!name.isEmpty() && normalize((String) city[0]).startsWith(name) && normalize((String) city[1]).startsWith(country)) {
                JsonObject place = new JsonObject();
                place.addProperty("display_name", city[0] + ", " + city[1]);
                place.addProperty("lat", String.valueOf(city[3]));
                place.addProperty("lon", String.valueOf(city[4]));
                place.addProperty("osm_id", String.valueOf(i + 1));
                list.add(place);
            }
        }
        return list;
    }

    /** The nearest city of the table within 50 km, or none. */
    private static Object[] nearestCity(double latitude, double longitude) {
        Object[] nearest = null;
        double best = 50;
        for (Object[] city : CITIES) {
            double distance = kilometres(latitude, longitude, (Double) city[3], (Double) city[4]);
            if (distance <= best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        JsonArray typeList = new JsonArray();
        for (String type : types) {
            typeList.add(type);
        }
        component.add("types", typeList);
        return component;
    }

    private static JsonObject geocode(String latlng) throws HttpError {
        String[] parts = latlng == null ? new String[0] : latlng.split(",");
        if (parts.length != 2) {
            throw new HttpError(400, "latlng is \"latitude,longitude\"");
        }
        Object[] city = nearestCity(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        JsonArray results = new JsonArray();
        if (city != null) {
            JsonArray components = new JsonArray();
            components.add(component((String) city[0], (String) city[0], "locality", "political"));
            components.add(component((String) city[1], (String) city[2], "country", "political"));
            JsonObject location = new JsonObject();
            location.addProperty("lat", (Double) city[3]);
            location.addProperty("lng", (Double) city[4]);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("address_components", components);
            result.addProperty("formatted_address", city[0] + ", " + city[1]);
            result.add("geometry", geometry);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", city != null ? "OK" : "ZERO_RESULTS");
        return answer;
    }

    /**
     * World Weather Online's forecast for q ("lat,lon" or a city of the table), computed from the
     * position and the date: a seasonal temperature by latitude, shifted per day and place, and a
     * condition code that follows from the same numbers (snow below 1 °C).
     */
    private JsonObject weather(Map<String, String> query) {
        String q = query.getOrDefault("q", "");
        double latitude = Double.NaN;
        double longitude = Double.NaN;
        String[] parts = q.split(",");
        if (parts.length == 2 && parts[0].trim().matches("-?[0-9.]+") && parts[1].trim().matches("-?[0-9.]+")) {
            latitude = Double.parseDouble(parts[0]);
            longitude = Double.parseDouble(parts[1]);
        } else {
            JsonArray found = placeSearch(q);
            if (found.size() > 0) {
                latitude = found.get(0).getAsJsonObject().get("lat").getAsDouble();
                longitude = found.get(0).getAsJsonObject().get("lon").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        if (query.getOrDefault("key", "").isEmpty() || Double.isNaN(latitude)) {
            JsonObject error = new JsonObject();
            error.addProperty("msg", "Unable to find any matching weather location to the query submitted!");
            JsonArray errors = new JsonArray();
            errors.add(error);
            data.add("error", errors);
            return answer;
        }
        int days = Math.max(1, Integer.parseInt(query.getOrDefault("num_of_days", "5")));
        int interval = Integer.parseInt(query.getOrDefault("tp", "24"));
        // Local solar time of the place.
        LocalDateTime local = LocalDateTime.ofInstant(Instant.ofEpochSecond(now()), ZoneOffset.UTC)
                .plusMinutes(Math.round(longitude * 4));
        JsonArray weatherList = new JsonArray();
        int[] today = null;
        for (int d = 0; d < days; d++) {
            LocalDate date = local.toLocalDate().plusDays(d);
            int[] day = dayWeather(latitude, longitude, date);
            if (d == 0) {
                today = day;
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", date.toString());
            item.addProperty("maxtempC", day[0]);
            item.addProperty("mintempC", day[1]);
            item.addProperty("maxtempF", fahrenheit(day[0]));
            item.addProperty("mintempF", fahrenheit(day[1]));
            JsonArray hourly = new JsonArray();
            for (int minutes = 0; minutes < 24 * 60; minutes += interval * 60) {
                int hour = minutes / 60 + interval / 2;
                int temperature = temperatureAt(day, hour);
                JsonObject forecast = new JsonObject();
                forecast.addProperty("time", String.valueOf(minutes / 60 * 100));
                forecast.addProperty("tempC", temperature);
                forecast.addProperty("tempF", fahrenheit(temperature));
                forecast.addProperty("weatherCode", day[2]);
                hourly.add(forecast);
            }
            item.add("hourly", hourly);
            weatherList.add(item);
        }
        int current = temperatureAt(today, local.getHour());
        JsonObject condition = new JsonObject();
        condition.addProperty("observation_time", local.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
        condition.addProperty("temp_C", current);
        condition.addProperty("temp_F", fahrenheit(current));
        condition.addProperty("weatherCode", today[2]);
        JsonArray conditions = new JsonArray();
        conditions.add(condition);
        data.add("current_condition", conditions);
        data.add("weather", weatherList);
        return answer;
    }

    /** {max °C, min °C, condition code} of a day at a place. */
    private static int[] dayWeather(double latitude, double longitude, LocalDate date) {
        // Warmest around day 200 in the north and day 15 in the south.
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - (latitude >= 0 ? 200 : 15)) / 365.0);
        int shift = Math.floorMod((int) (date.toEpochDay() * 31 + Math.round(latitude * 7) + Math.round(longitude * 3)), 7) - 3;
        double mean = 28 - 0.4 * Math.abs(latitude) + 0.3 * Math.abs(latitude) * season + shift;
        int max = (int) Math.round(mean + 5);
        int min = (int) Math.round(mean - 5);
        int code = mean < 1 ? COLD_CODES[Math.floorMod(shift, COLD_CODES.length)] : WARM_CODES[shift + 3];
        return new int[]{max, min, code};
    }

    /** Coldest at 04:00, warmest at 16:00. */
    private static int temperatureAt(int[] day, int hour) {
        return (int) Math.round(day[1] + (day[0] - day[1]) * (1 - Math.cos(2 * Math.PI * (hour - 4) / 24.0)) / 2);
    }

    private static int fahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f + 32);
    }

    // ---------------------------------------------------------------- Strava

    private Object strava(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body) throws HttpError {
        Map<String, String> params = new HashMap<>(query);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> entry : json(body).entrySet()) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        } else {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : params.get("access_token");
        switch (method + " " + path) {
            case "GET oauth/authorize":
                String code = Long.toHexString(random.nextLong());
                stravaCodes.put(code, params.getOrDefault("client_id", ""));
                Response redirect = new Response();
                redirect.status = 302;
                String redirectUri = params.getOrDefault("redirect_uri", "");
                redirect.location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "state=" + encode(params.getOrDefault("state", ""))
                        + "&code=" + code + "&scope=" + encode(params.getOrDefault("scope", "read"));
                return redirect;
            case "POST oauth/token":
                String clientId = stravaCodes.remove(params.getOrDefault("code", ""));
                if (clientId == null || !clientId.equals(params.getOrDefault("client_id", ""))) {
                    throw new HttpError(400, "Bad Request: invalid code");
                }
                String accessToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                stravaActivities.put(accessToken, new ArrayList<>());
                JsonObject athlete = new JsonObject();
                athlete.addProperty("id", ++nextId);
                JsonObject token = new JsonObject();
                token.addProperty("token_type", "Bearer");
                token.addProperty("access_token", accessToken);
                token.addProperty("refresh_token", Long.toHexString(random.nextLong()));
                token.addProperty("expires_at", now() + 6 * 3600);
                token.addProperty("expires_in", 6 * 3600);
                token.add("athlete", athlete);
                return token;
            default:
                break;
        }
        List<JsonObject> uploads = bearer == null ? null : stravaActivities.get(bearer);
        if (uploads == null) {
            throw new HttpError(401, "Authorization Error");
        }
        switch (method + " " + path) {
            case "POST oauth/deauthorize":
                stravaActivities.remove(bearer);
                JsonObject revoked = new JsonObject();
                revoked.addProperty("access_token", bearer);
                return revoked;
            case "POST api/v3/activities":
                if (params.getOrDefault("name", "").isEmpty() || params.getOrDefault("start_date_local", "").isEmpty()
                        || params.getOrDefault("elapsed_time", "").isEmpty()) {
                    throw new HttpError(400, "name, start_date_local and elapsed_time are required");
                }
                JsonObject activity = new JsonObject();
                activity.addProperty("id", ++nextId);
                for (String key : new String[]{"name", "type", "sport_type", "start_date_local", "description"}) {
                    activity.addProperty(key, params.getOrDefault(key, ""));
                }
                activity.addProperty("elapsed_time", Integer.parseInt(params.get("elapsed_time")));
                activity.addProperty("distance", Double.parseDouble(params.getOrDefault("distance", "0")));
                uploads.add(activity);
                Response created = file("application/json; charset=utf-8", gson.toJson(activity).getBytes(StandardCharsets.UTF_8));
                created.status = 201;
                return created;
            case "GET api/v3/athlete/activities":
                return uploads;
            default:
                throw new HttpError(404, "Record Not Found");
        }
    }
}
