/*
 * Stand-in for the schedule server the app downloads from (scms.example at start, sports.example on
 * Refresh). It answers any GET with the XML the app reads, built from a schedule data file: the text
 * of the FS element holds the matches separated by '!', the fields of a match by '~' (number, team,
 * "vs", team, date, time, venue). The app drops the first character of that text, so it starts with
 * a '*'. The data file holds one match a line, in those fields; it is read again for every request.
 *
 * Run: java stubs/server/ScheduleServer.java stubs/server/schedule.txt <port>
 * The app reaches it through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public class ScheduleServer {
    public static void main(String[] args) throws Exception {
        final String dataFile = args[0];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            List<String> matches = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    matches.add(line.trim());
                }
            }
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Schedule><FS>*" + String.join("!", matches)
                    + "</FS></Schedule>").getBytes(StandardCharsets.UTF_8);
            System.out.println("GET " + exchange.getRequestURI() + ": " + matches.size() + " matches");
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Schedule server stand-in on 127.0.0.1:" + args[1] + ", data from " + dataFile);
    }
}
