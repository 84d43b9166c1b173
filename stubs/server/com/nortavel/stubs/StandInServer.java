/*
 * Test-side host of the stand-in servers (Facebook, Flickr, the audio list server): one JDK
 * HttpServer on 127.0.0.1 and a free port. Each stand-in serves the paths under its real host's
 * name (/graph.facebook.com/..., /api.flickr.com/..., ...), and start() sets the app's one
 * setting, the nortavel.server system property (AppConfig.serverUrl), to this server.
 */
package com.nortavel.stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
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
}
