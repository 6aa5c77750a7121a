/*
 * Stand-in for the Doorbell feedback server, which can't be reached from here: HTTPS on
 * 127.0.0.1:443 with the self-signed key of stubs/doorbell.jks. It answers the SDK's two calls:
 * POST /api/applications/{id}/open, and .../submit, which refuses an empty message and otherwise
 * prints the submission (application id, e-mail, message). Run from the project's root:
 * java stubs/DoorbellServer.java
 */
import com.sun.net.httpserver.*;
import java.io.FileInputStream;
import java.net.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class DoorbellServer {

    public static void main(String[] args) throws Exception {
        char[] password = "doorbell".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(new FileInputStream("stubs/doorbell.jks"), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/applications/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) form.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
            }
            String call = path.length == 5 ? path[4] : "", message = form.getOrDefault("message", "").trim();
            int status = call.equals("open") || call.equals("submit") && !message.isEmpty() ? 201 : 400;
            String reply = call.equals("open") ? "Application " + path[3] + " opened"
                    : status == 201 ? "Feedback from " + form.get("email") + " for application " + path[3] + ": " + message
                    : call.equals("submit") ? "Your message is empty" : "No such call";
            if (call.equals("submit") && status == 201) System.out.println(reply);
            byte[] body = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Doorbell stand-in on https://127.0.0.1:443");
    }
}
