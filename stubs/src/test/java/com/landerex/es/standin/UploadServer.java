/*
 * Stand-in for the game server's avatar upload endpoint; the game's server is not rebuilt. An HTTP
 * server on this machine's loopback address that takes the multipart POST, keeps its profile_image
 * part, and answers with what it received: the image's size and the Bundle-Identifier,
 * Device-Token and Api-Signature headers. A POST without that part gets status 400.
 */
package com.landerex.es.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class UploadServer {
    private final HttpServer server;
    public volatile byte[] image;

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/avatar", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        byte[] part = part(exchange.getRequestBody().readAllBytes(), boundary, "profile_image");
        if (part == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        image = part;
        String answer = "size: " + part.length;
        for (String header : new String[]{"Bundle-Identifier", "Device-Token", "Api-Signature"}) {
            answer += "\n" + header + ": " + exchange.getRequestHeaders().getFirst(header);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The content of the part of that name, or null where there is none.
     */
    static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0 || !part.substring(0, start).contains("name=\"" + name + "\"")) {
                continue;
            }
            String content = part.substring(start + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
