/*
 * Stand-in for the audio list server that AppConfig.listUrls name (http://203.0.113.10/lists/...)
 * and its sub-list and media host (http://www.playlists.example/...). It serves the files of the
 * folder it is given: the request path, host name included, names the file, and a path that ends
 * in "/" serves that folder's "index" file. So GET http://203.0.113.10/lists/zuixin/ reads
 * <folder>/203.0.113.10/lists/zuixin/index. The lists are in the loaders' format (ChannelListLoader,
 * LinkListLoader: one item a line, fields separated by tabs); other files (the mp3s the lists
 * link) are served as they are. A missing file is a 404.
 */
package com.nortavel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class ListServer implements HttpHandler {
    /** The host names the list and media URLs use. */
    public static final String[] HOSTS = { "203.0.113.10", "www.playlists.example" };

    private final File root;

    public ListServer(File root) {
        this.root = root;
    }

    /** Serves this folder under the list hosts' names on the shared host. */
    public StandInServer registerOn(StandInServer server) {
        for (String host : HOSTS) {
            server.serve(host, this);
        }
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path.endsWith("/") ? path + "index" : path);
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile() || !exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
