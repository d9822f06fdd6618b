// Stand-in for the app's report server (not served here), JDK only. It keeps the ad events that
// AdReporter posts to /report (form fields) and answers BaseData JSON: a reward event (eventType
// "3") gets status true only when a show event ("1") of the same session came first.
// Run: java stubs/server/reportserver/ReportServer.java PORT
package reportserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportServer {
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/report", exchange -> {
            Map<String, String> event = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                event.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            boolean status = !"3".equals(event.get("eventType")) || shown(event.get("sessionId"));
            events.add(event);
            byte[] answer = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    private boolean shown(String sessionId) {
        synchronized (events) {
            return events.stream().anyMatch(e -> "1".equals(e.get("eventType")) && e.get("sessionId").equals(sessionId));
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("report server at " + new ReportServer(Integer.parseInt(args[0])).url());
    }
}
