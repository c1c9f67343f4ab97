package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The account, token and privacy-policy backends of the stand-in, from their own state in memory:
 * one customer with its vehicles and consents (starting from {@code account.json} in the data
 * folder), the tokens issued, and the policy document ({@code privacy-policy.json}), served for
 * every country.
 * <ul>
 *     <li>{@code POST /gcdm/oauth/token} (HTTP Basic client credentials): for
 *     {@code grant_type=authorization_code} issues an access and a refresh token for any
 *     non-empty code but "invalid" (else 400); for {@code grant_type=refresh_token} issues new
 *     ones for a refresh token it issued, which is then used up (else 400);</li>
 *     <li>{@code GET /gcdm/protected/<client>/<variant>/customers/userAccount}: the account;</li>
 *     <li>{@code GET /gcdm/protected/v4/<client>/<variant>/customers}: the customer and its
 *     consents; {@code PUT} the same with a customer (its vehicles are added or replaced by
 *     VIN, its names replaced) or with consents (replaced), answered with the customer and
 *     consents; {@code DELETE} {@code .../customers/vehicles} with a vehicle list removes those
 *     vehicles by VIN;</li>
 *     <li>{@code PUT /gcdm/protected/<client>/<variant>/customers/salutation}: the names;</li>
 *     <li>{@code GET} {@link #POLICY_PATH}{@code <CC>} (header KeyId): the policy document.</li>
 * </ul>
 * The protected paths take only a bearer token it issued that has not expired (else 401).
 */
final class AccountBackend {

    /** How long an access token lasts, in seconds. */
    static final long TOKEN_LIFETIME = 3600;

    /** The policy document's path, less the country code. */
    static final String POLICY_PATH =
            "/pm2/pm-document-service/api/v1/documents/Drivers_Guide_Privacy_Policy/";

    private static final Pattern COUNTRY = Pattern.compile("[A-Za-z]{2}");

    /** Issued access tokens and when each expires (epoch milliseconds). */
    private final Map<String, Long> accessTokens = new HashMap<>();

    private final Set<String> refreshTokens = new HashSet<>();

    private final Map<String, Object> userAccount;

    private final Map<String, Object> customer;

    private List<Object> policies = new ArrayList<>();

    private final String policyDocument;

    AccountBackend(Path data) throws IOException {
        Map<String, Object> account =
                map(Json.parse(Files.readString(data.resolve("account.json"))));
        userAccount = map(account.get("userAccount"));
        customer = map(account.get("customer"));
        policyDocument = Files.readString(data.resolve("privacy-policy.json"));
    }

    /** Lets every access token issued so far expire now. */
    synchronized void expireAccessTokens() {
        accessTokens.replaceAll((token, expiry) -> 0L);
    }

    synchronized void token(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            reply(exchange, 401, Map.of("error", "invalid_client"));
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
        String grant = form.getOrDefault("grant_type", "");
        boolean granted;
        if (grant.equals("authorization_code")) {
            String code = form.getOrDefault("code", "");
            granted = !code.isEmpty() && !code.equals("invalid");
        } else if (grant.equals("refresh_token")) {
            granted = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
        } else {
            granted = false;
        }
        if (!granted) {
            reply(exchange, 400, Map.of("error", "invalid_grant"));
            return;
        }
        String accessToken = "access-" + UUID.randomUUID();
        String refreshToken = "refresh-" + UUID.randomUUID();
        accessTokens.put(accessToken, System.currentTimeMillis() + TOKEN_LIFETIME * 1000);
        refreshTokens.add(refreshToken);
        Map<String, Object> response = new HashMap<>();
        response.put("access_token", accessToken);
        response.put("token_type", "Bearer");
        response.put("expires_in", TOKEN_LIFETIME);
        response.put("refresh_token", refreshToken);
        response.put("scope", "account");
        reply(exchange, 200, response);
    }

    synchronized void customers(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String[] parts = path.substring("/gcdm/protected/".length()).split("/", -1);
        if (parts.length == 4 && parts[2].equals("customers") && parts[3].equals("userAccount")
                && method.equals("GET")) {
            reply(exchange, 200, userAccount);
        } else if (parts.length == 4 && parts[2].equals("customers")
                && parts[3].equals("salutation") && method.equals("PUT")) {
            Map<String, Object> name = map(body(exchange));
            customer.put("givenName", name.get("givenName"));
            customer.put("familyName", name.get("familyName"));
            reply(exchange, 200, name);
        } else if (parts.length == 4 && parts[0].equals("v4") && parts[3].equals("customers")
                && method.equals("GET")) {
            reply(exchange, 200, List.of(customerAccount()));
        } else if (parts.length == 4 && parts[0].equals("v4") && parts[3].equals("customers")
                && method.equals("PUT")) {
            update(map(body(exchange)));
            reply(exchange, 200, customerAccount());
        } else if (parts.length == 5 && parts[0].equals("v4") && parts[3].equals("customers")
                && parts[4].equals("vehicles") && method.equals("DELETE")) {
            remove(map(body(exchange)));
            reply(exchange, 200, customerAccount());
        } else {
            reply(exchange, 404, Map.of("error", "not_found"));
        }
    }

    void policy(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String country = path.substring(path.lastIndexOf('/') + 1);
        String keyId = exchange.getRequestHeaders().getFirst("KeyId");
        if (keyId == null || keyId.isEmpty()) {
            reply(exchange, 401, Map.of("error", "missing_key_id"));
        } else if (!path.equals(POLICY_PATH + country) || !COUNTRY.matcher(country).matches()) {
            reply(exchange, 404, Map.of("error", "not_found"));
        } else {
            send(exchange, 200, policyDocument);
        }
    }

    /** Answers 401 unless the request carries a bearer token issued here that has not expired. */
    private boolean authorized(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Long expiry = authorization == null || !authorization.startsWith("Bearer ") ? null
                : accessTokens.get(authorization.substring("Bearer ".length()));
        if (expiry == null || expiry <= System.currentTimeMillis()) {
            reply(exchange, 401, Map.of("error", "invalid_token"));
            return false;
        }
        return true;
    }

    /** Applies a PUT of the customers path: the customer's names and vehicles, or the consents. */
    private void update(Map<String, Object> account) {
        if (account.get("policies") instanceof List<?> consents) {
            policies = new ArrayList<>(consents);
        }
        if (!(account.get("customer") instanceof Map<?, ?> update)) {
            return;
        }
        for (String name : List.of("givenName", "familyName")) {
            if (update.get(name) != null) {
                customer.put(name, update.get(name));
            }
        }
        List<Object> vehicles = vehicles(customer);
        for (Object item : vehicles(map(update))) {
            Map<String, Object> vehicle = new HashMap<>(map(item));
            vehicle.putIfAbsent("brand", vehicle.get("category"));
            vehicles.removeIf(stored -> map(stored).get("vin") != null
                    && map(stored).get("vin").equals(vehicle.get("vin")));
            vehicles.add(vehicle);
        }
        customer.put("vehicleList", Map.of("vehicles", vehicles));
    }

    /** Applies a DELETE of the customer's vehicles: those with the listed VINs are removed. */
    private void remove(Map<String, Object> vehicleList) {
        List<Object> vehicles = vehicles(customer);
        for (Object item : vehicleList.get("vehicles") instanceof List<?> list ? list : List.of()) {
            Object vin = map(item).get("vin");
            vehicles.removeIf(stored -> vin != null && vin.equals(map(stored).get("vin")));
        }
        customer.put("vehicleList", Map.of("vehicles", vehicles));
    }

    private Map<String, Object> customerAccount() {
        Map<String, Object> account = new HashMap<>();
        account.put("customer", customer);
        account.put("policies", policies);
        return account;
    }

    private static List<Object> vehicles(Map<String, Object> customer) {
        if (customer.get("vehicleList") instanceof Map<?, ?> list
                && list.get("vehicles") instanceof List<?> vehicles) {
            return new ArrayList<>(vehicles);
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
    }

    private static Object body(HttpExchange exchange) throws IOException {
        return Json.parse(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        send(exchange, status, Json.write(json));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
