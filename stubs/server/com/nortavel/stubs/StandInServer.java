/*
 * Test-side host of the stand-in servers (Facebook, Flickr, the audio list server): one JDK
 * HttpServer on 127.0.0.1 and a free port. Each stand-in serves the paths under its real host's
 * name (/graph.facebook.com/..., /api.flickr.com/..., ...), and start() sets the app's one
 * setting, the nortavel.server system property (AppConfig.serverUrl), to this server.
 */
package com.nortavel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    private final HttpServer server;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Serves every path under /host/ (the real server's host name) with the handler. */
    public StandInServer serve(String host, HttpHandler handler) {
        server.createContext("/" + host + "/", handler);
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public StandInServer start() {
        server.start();
        System.setProperty("nortavel.server", baseUrl());
        return this;
    }

    public void stop() {
        System.clearProperty("nortavel.server");
        server.stop(0);
    }

    /** The decoded parameters of a query string or form body; none for null or "". */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** All the stream's bytes; the stream is closed. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    /** Replies with the placeholder picture, picture.png beside this class: one solid colour. */
    static void sendPicture(HttpExchange ex) throws IOException {
        // Every picture request gets these same bytes, whatever picture or size it names, unlike
        // the real Facebook and Flickr image hosts, which serve the picture asked for.
        byte[] png = readAll(StandInServer.class.getResourceAsStream("picture.png"));
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        ex.getResponseBody().write(png);
        ex.close();
    }

    /** Replies with the text (UTF-8), and its content type when one is given. */
    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
