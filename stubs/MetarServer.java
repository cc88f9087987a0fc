/*
 * Stand-in for the NOAA METAR report server (weather.noaa.gov), which cannot be reached here.
 * It serves the files of one folder under /pub/data/observations/metar/: a folder answers with an
 * HTML page of links to its entries, a file with its bytes, anything else with 404.
 *
 * Start: java stubs/MetarServer.java <folder> <port>
 * The program reaches it through the JVM's proxy settings:
 * java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> -jar target/weather-tray-0.2.1.jar
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class MetarServer {

    public static final String PREFIX = "/pub/data/observations/metar/";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("METAR-Stand-in: " + args[0] + " unter Port " + server.getAddress().getPort());
    }

    /** Starts serving folder on the loopback address; port 0 takes a free port. */
    public static HttpServer start(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> answer(exchange, root));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        Path target = root.resolve(exchange.getRequestURI().getPath().substring(PREFIX.length())).normalize();
        byte[] body;
        int status = 200;
        if (target.startsWith(root) && Files.isDirectory(target)) {
            StringBuilder page = new StringBuilder("<html><body>\n");
            try (Stream<Path> entries = Files.list(target)) {
                entries.sorted().forEach(entry -> {
                    String name = entry.getFileName() + (Files.isDirectory(entry) ? "/" : "");
                    page.append("<a href=\"").append(name).append("\">").append(name).append("</a><br>\n");
                });
            }
            body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
        } else if (target.startsWith(root) && Files.isRegularFile(target)) {
            body = Files.readAllBytes(target);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
        } else {
            status = 404;
            body = "404 Not Found\n".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
