/*
 * Replacement for the anti-addiction server, which can't be had here: the server time, the holiday
 * list (holidays.txt beside this file) and the real-name check against made-up people (people.txt).
 * Answers JSON with "code" 0, or 1 and a "msg". Start it from the project's root:
 *   java stubs/server/antiaddictionserver/AntiAddictionServer.java [port] [instant]
 * port defaults to 18088, as the basic config's anti_addiction_server; an instant such as
 * 2026-12-19T20:30:00+08:00 fixes the clock, else it is the real one.
 */
package antiaddictionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntiAddictionServer {
    public static final Path DATA_DIR = Paths.get("stubs", "server", "antiaddictionserver");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18088;
        Clock clock = args.length > 1
                ? Clock.fixed(OffsetDateTime.parse(args[1]).toInstant(), ZoneId.systemDefault())
                : Clock.systemDefaultZone();
        start(port, clock, DATA_DIR);
        System.out.println("anti-addiction server on port " + port + ", clock " + clock.instant());
    }

    public static HttpServer start(int port, Clock clock, Path dataDir) throws IOException {
        List<String[]> holidays = read(dataDir.resolve("holidays.txt"));
        List<String[]> people = read(dataDir.resolve("people.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/time", exchange -> answer(exchange, "{\"code\":0,\"time\":" + clock.millis() + "}"));
        server.createContext("/holidays", exchange -> {
            List<String> items = new ArrayList<>();
            for (String[] holiday : holidays) {
                items.add("{\"date\":\"" + holiday[0] + "\",\"dateType\":\"" + holiday[1] + "\"}");
            }
            answer(exchange, "{\"code\":0,\"data\":[" + String.join(",", items) + "]}");
        });
        server.createContext("/realname", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            for (String[] person : people) {
                if (person[0].equalsIgnoreCase(form.get("idNumber")) && person[1].equals(form.get("name"))) {
                    answer(exchange, "{\"code\":0,\"msg\":\"ok\"}");
                    return;
                }
            }
            answer(exchange, "{\"code\":1,\"msg\":\"实名认证失败，姓名与身份证号码不匹配\"}");
        });
        server.start();
        return server;
    }

    /** The lines of a data file, each split at white space; # starts a comment. */
    private static List<String[]> read(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.trim().split("\\s+"));
            }
        }
        return rows;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
