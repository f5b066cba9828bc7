// Stand-in for the licence (expiry) server that HomeActivity asks for expire.json: it always refuses,
// answering an expiry date that has already passed. Runs on this machine's loopback only.
package com.zebra.stub.expiry;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ExpireServerStub {
    private final HttpServer server;

    public ExpireServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/zebra/expire.json", exchange -> {
            long passed = System.currentTimeMillis() - 24L * 3600 * 1000;
            byte[] body = ("{\"code\":0,\"msg\":\"expired\",\"data\":{\"expireDate\":" + passed + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give the app's "expire.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/zebra/expire.json";
    }

    public void stop() {
        server.stop(0);
    }
}
