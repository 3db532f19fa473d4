/*
 * Stand-in for the promotion backend: answers /getapp with {"banner":{"package":P}}, P the first
 * of its ids other than the posted "package", else {}.
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetAppServer {

    public static void main(String[] args) throws IOException {
        start(args);
    }

    public static HttpServer start(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/getapp", exchange -> {
            String form = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
            Matcher field = Pattern.compile("(?:^|&)package=([^&]*)").matcher(form == null ? "" : form);
            String posted = field.find() ? URLDecoder.decode(field.group(1), "UTF-8") : null;
            String reply = "{}";
            for (int i = 1; posted != null && i < args.length; i++) {
                if (!args[i].equals(posted)) {
                    reply = "{\"banner\":{\"package\":\"" + args[i] + "\"}}";
                    break;
                }
            }
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }
}
