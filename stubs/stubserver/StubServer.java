// Stand-in for the backends the app talks to: the content server (manual metadata, content and
// graphic zips, car image, PDF, videos) and the account and privacy-policy servers. The real
// servers are not reachable from here.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small HTTP server on the loopback address that answers like the content server, from its own
 * data folder (by default {@code stubs/stubserver}, relative to the working directory; the system
 * property {@code stubserver.data} points elsewhere):
 * <ul>
 *     <li>{@code vehicles.properties}: the vehicles it knows, one line per VIN,
 *     {@code VIN=brand,derivative,integrationLevel,locale};</li>
 *     <li>{@code manual/content/} and {@code manual/graphic/}: the files of the content and the
 *     graphic zip, zipped on each request;</li>
 *     <li>{@code car.png}, {@code manual.pdf}, {@code video.mp4}: the car image, the PDF manual and
 *     the video served for every animation asset.</li>
 * </ul>
 * Paths:
 * <ul>
 *     <li>{@code GET /manuals/metadata?vin=<VIN>&locale=<ll_CC>}: the metadata XML that
 *     ManualMetadataParser reads, with status OK, VEHICLE_NOT_FOUND, WRONG_VIN_FORMAT or
 *     MISSING_PARAMETER_VIN;</li>
 *     <li>{@code GET /manuals/<VIN>/content.zip?...}, {@code graphic.zip}, {@code car.png},
 *     {@code manual.pdf}: the files the metadata points at, for a known VIN;</li>
 *     <li>{@code GET /is/content/<asset>}: the video file;</li>
 *     <li>the account, token and privacy-policy paths of {@link AccountBackend};</li>
 *     <li>anything else: 404.</li>
 * </ul>
 * Every response carries a Content-Length. Each path has its own small handler, registered in
 * {@link #routes()}; the account and policy backends add theirs there.
 */
public final class StubServer {

    /** The port {@link #main} uses when none is given. */
    public static final int DEFAULT_PORT = 8089;

    /** System property naming the data folder. */
    public static final String DATA_PROPERTY = "stubserver.data";

    private static final String DEFAULT_DATA = "stubs/stubserver";

    private static final String HOST = "127.0.0.1";

    /** A VIN is 17 letters or digits; anything else gets WRONG_VIN_FORMAT. */
    private static final Pattern VIN_FORMAT = Pattern.compile("[A-Za-z0-9]{17}");

    /**
     * One line of vehicles.properties.
     *
     * @param brand            brand code as in model.data.Brand ("BMW", "BMWI", "BMWM", "MINI")
     * @param derivative       the code model, e.g. "I01"
     * @param integrationLevel e.g. "21-07"
     * @param locale           the manual's locale, "ll_CC"
     */
    private record Vehicle(String brand, String derivative, String integrationLevel, String locale) {
    }

    /** Handles one request on a registered path. */
    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private final HttpServer server;

    private final ExecutorService executor;

    private final Path data;

    private final Map<String, Vehicle> vehicles;

    private final AccountBackend account;

    private volatile boolean logRequests;

    private StubServer(HttpServer server, Path data, Map<String, Vehicle> vehicles)
            throws IOException {
        this.server = server;
        this.data = data;
        this.vehicles = vehicles;
        this.account = new AccountBackend(data);
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        routes();
    }

    /**
     * Starts a server on the loopback address.
     *
     * @param port the port, or 0 for any free port
     * @return the running server
     * @throws UncheckedIOException if the port cannot be bound or vehicles.properties cannot be read
     */
    public static StubServer start(int port) {
        Path data = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        try {
            Map<String, Vehicle> vehicles = loadVehicles(data.resolve("vehicles.properties"));
            HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            StubServer stub = new StubServer(server, data, vehicles);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return the base address, e.g. "http://127.0.0.1:8089", without a trailing slash
     */
    public String url() {
        return "http://" + HOST + ":" + server.getAddress().getPort();
    }

    /**
     * Stops the server at once and frees its port.
     */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Lets every access token issued so far expire now, as if their lifetime had passed.
     */
    public void expireAccessTokens() {
        account.expireAccessTokens();
    }

    /**
     * Starts the server alone and logs each request; it runs until the process is ended.
     *
     * @param args the port (default {@value #DEFAULT_PORT})
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stub = start(port);
        stub.logRequests = true;
        System.out.println("Stub server at " + stub.url() + " (data: "
                + stub.data.toAbsolutePath().normalize() + ", vehicles: "
                + String.join(", ", stub.vehicles.keySet()) + ")");
    }

    /** Registers one handler per path; the longest matching path wins. */
    private void routes() {
        route("/", null, this::notFound);
        route("/manuals/metadata", "GET", this::metadata);
        route("/manuals/", "GET", this::manualFile);
        route("/is/content/", "GET", this::video);
        route("/gcdm/oauth/token", "POST", account::token);
        route("/gcdm/protected/", null, account::customers);
        route("/pm2/", "GET", account::policy);
    }

    /**
     * @param path    the path prefix
     * @param method  the one method the handler takes, or null for any; others get 405
     * @param handler the handler
     */
    private void route(String path, String method, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                if (method != null && !method.equals(exchange.getRequestMethod())) {
                    sendText(exchange, 405, "Method not allowed");
                } else {
                    handler.handle(exchange);
                }
            } catch (IOException | RuntimeException e) {
                if (exchange.getResponseCode() < 0) {
                    sendText(exchange, 500, String.valueOf(e));
                }
            } finally {
                if (logRequests) {
                    System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                            + " -> " + exchange.getResponseCode());
                }
                exchange.close();
            }
        });
    }

    private void notFound(HttpExchange exchange) throws IOException {
        sendText(exchange, 404, "Not found");
    }

    /**
     * The manual metadata for a VIN. The vehicle's one manual is served whatever locale is asked
     * for; the client picks the manual by locale.
     */
    private void metadata(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/manuals/metadata")) {
            notFound(exchange);
            return;
        }
        String vin = query(exchange).get("vin");
        String xml;
        if (vin == null || vin.isEmpty()) {
            xml = statusOnly("MISSING_PARAMETER_VIN");
        } else if (!VIN_FORMAT.matcher(vin).matches()) {
            xml = statusOnly("WRONG_VIN_FORMAT");
        } else {
            vin = vin.toUpperCase(Locale.ROOT);
            Vehicle vehicle = vehicles.get(vin);
            xml = vehicle == null ? statusOnly("VEHICLE_NOT_FOUND") : manualsXml(vin, vehicle);
        }
        send(exchange, 200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private String manualsXml(String vin, Vehicle vehicle) throws IOException {
        String base = url() + "/manuals/" + vin;
        long pdfBytes = Files.size(data.resolve("manual.pdf"));
        String pdfSize = String.format(Locale.ROOT, "%.1f", pdfBytes / 1024.0);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<manuals status=\"OK\" tbid=\"" + attr(tbid(vehicle)) + "\">\n"
                + "    <vehicle brand=\"" + attr(vehicle.brand()) + "\" derivative=\""
                + attr(vehicle.derivative()) + "\" integrationLevel=\""
                + attr(vehicle.integrationLevel()) + "\"/>\n"
                + "    <image type=\"main\" url=\"" + attr(base + "/car.png") + "\"/>\n"
                + "    <manual locale=\"" + attr(vehicle.locale()) + "\">\n"
                + "        <package type=\"content\" url=\""
                + attr(base + "/content.zip?locale=" + vehicle.locale()) + "\"/>\n"
                + "        <package type=\"graphic\" url=\"" + attr(base + "/graphic.zip") + "\"/>\n"
                + "        <package type=\"pdf\" url=\"" + attr(base + "/manual.pdf")
                + "\" documentType=\"OM\" size=\"" + pdfSize + "\" unit=\"KB\"/>\n"
                + "    </manual>\n"
                + "</manuals>\n";
    }

    private static String statusOnly(String status) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<manuals status=\"" + status + "\"/>\n";
    }

    /**
     * The manual's version: the vehicle's codes plus a checksum over the manual folder, so the
     * tbid changes when the sample manual does.
     */
    private String tbid(Vehicle vehicle) throws IOException {
        CRC32 crc = new CRC32();
        for (Path file : files(data.resolve("manual"))) {
            crc.update(file.toString().getBytes(StandardCharsets.UTF_8));
            if (Files.isRegularFile(file)) {
                crc.update(Files.readAllBytes(file));
            }
        }
        return vehicle.derivative() + "_" + vehicle.integrationLevel() + "_" + vehicle.locale()
                + "_" + String.format(Locale.ROOT, "%08x", crc.getValue());
    }

    /** The files behind the metadata's URLs: {@code /manuals/<VIN>/<name>}, for a known VIN. */
    private void manualFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring("/manuals/".length()).split("/", -1);
        if (parts.length != 2 || !vehicles.containsKey(parts[0].toUpperCase(Locale.ROOT))) {
            notFound(exchange);
            return;
        }
        switch (parts[1]) {
            case "content.zip":
                send(exchange, 200, "application/zip", zip(data.resolve("manual/content")));
                break;
            case "graphic.zip":
                send(exchange, 200, "application/zip", zip(data.resolve("manual/graphic")));
                break;
            case "car.png":
                send(exchange, 200, "image/png", Files.readAllBytes(data.resolve("car.png")));
                break;
            case "manual.pdf":
                byte[] pdf = Files.readAllBytes(data.resolve("manual.pdf"));
                send(exchange, 200, "application/pdf", pdf);
                break;
            default:
                notFound(exchange);
                break;
        }
    }

    /** The video for an animation asset, {@code /is/content/<asset>}: one file for all assets. */
    private void video(HttpExchange exchange) throws IOException {
        String asset = exchange.getRequestURI().getPath().substring("/is/content/".length());
        if (asset.isEmpty() || asset.contains("/")) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, "video/mp4", Files.readAllBytes(data.resolve("video.mp4")));
    }

    /**
     * Zips a folder in memory: a directory entry for each subfolder and a file entry for each
     * file, named by their paths relative to the folder. A missing folder gives an empty zip.
     */
    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files(folder)) {
                String name = folder.relativize(file).toString().replace('\\', '/');
                boolean directory = Files.isDirectory(file);
                ZipEntry entry = new ZipEntry(directory ? name + "/" : name);
                entry.setTime(Files.getLastModifiedTime(file).toMillis());
                zip.putNextEntry(entry);
                if (!directory) {
                    Files.copy(file, zip);
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The folders and files below a folder (not the folder itself), sorted; none if missing. */
    private static List<Path> files(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> paths = Files.walk(folder)) {
            return paths.filter(path -> !path.equals(folder)).sorted().collect(Collectors.toList());
        }
    }

    private static Map<String, Vehicle> loadVehicles(Path file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            properties.load(in);
        }
        Map<String, Vehicle> vehicles = new TreeMap<>();
        for (String vin : properties.stringPropertyNames()) {
            String[] fields = properties.getProperty(vin).split(",", -1);
            if (fields.length != 4 || !VIN_FORMAT.matcher(vin).matches()) {
                throw new IOException(file + ": expected VIN=brand,derivative,integrationLevel,locale"
                        + " for " + vin);
            }
            vehicles.put(vin.toUpperCase(Locale.ROOT), new Vehicle(fields[0].trim(),
                    fields[1].trim(), fields[2].trim(), fields[3].trim()));
        }
        return vehicles;
    }

    /** The decoded query parameters; for a repeated name the last value wins. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return parameters;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return parameters;
    }

    /** Escapes a value for an XML attribute in double quotes. */
    private static String attr(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a whole body with its Content-Length (an empty body gets "Content-length: 0"). */
    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
