// Stand-in for the app's own service (update check and app lists): JDK only, on 127.0.0.1:8089,
// where the app_service_url setting points. Start: java stubs/AppService.java <latest version code>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppService {
    public static void main(String[] args) throws IOException {
        int latestVersionCode = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        // The form field version_code: an update is there when the posted code is older.
        server.createContext("/check_version_code", exchange -> {
            Matcher versionCode = Pattern.compile("(^|&)version_code=(\\d+)").matcher(new String(exchange.getRequestBody().readAllBytes()));
            answer(exchange, "{\"flag\":" + (versionCode.find() && Integer.parseInt(versionCode.group(2)) < latestVersionCode) + "}");
        });
        // The main-page and exit-app app lists, from the data file beside this one.
        server.createContext("/app_list", exchange -> answer(exchange, Files.readString(Path.of("stubs", "apps.json"))));
        server.start();
        System.out.println("App service stand-in on 127.0.0.1:8089, latest version code " + latestVersionCode);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes();
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
