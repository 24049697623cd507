/*
 * Use it in try-with-resources: the constructor starts the server on a free port before pointing
 * the default ProxySelector at it, and close puts the earlier selector back and stops the server,
 * even after a failed assertion.
 */
package com.welnoria.fire;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * An HTTP server on 127.0.0.1 that the JVM's default proxy selector points at while it runs,
 * so that the code's requests reach it and nothing leaves this machine. It keeps the last request
 * and the thread that made it.
 */
final class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final ProxySelector before = ProxySelector.getDefault();
    volatile Thread client;
    /**
     * Read for each response, so a test can switch to an error status between requests; these
     * fields are volatile because the server's thread writes them and the test thread reads them.
     */
    volatile int status = 200;
    volatile String method;
    volatile String path;
    volatile String body;

    LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // select runs on the thread opening the connection, which is how tests tell which
                // thread sent a request.
                client = Thread.currentThread();
                // Every URI goes to this server as an HTTP proxy, so the handler sees the original
                // path, such as /fire-ams/report/client/crash, whatever host was named.
                return List.of(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Override
    public void close() {
        ProxySelector.setDefault(before);
        server.stop(0);
    }
}
