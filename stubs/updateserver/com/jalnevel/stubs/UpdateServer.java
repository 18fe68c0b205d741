// Stand-in for the update server (app updates and the SQL loader's files), serving files from a folder.
package com.jalnevel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the update server the app reads from (its base address is the preference
 * SP_UPDATE_URL, "http://host:port/invoice/"). GET /invoice/weixin/download?softtype=N&filename=F
 * answers with the bytes of FOLDER/N/F (softtype 1: appks.txt and the package it names; softtype 2:
 * list.txt and the files it names), or 404 when that file is missing.
 *
 * Start: java stubs/updateserver/com/jalnevel/stubs/UpdateServer.java FOLDER [PORT]
 */
public class UpdateServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/invoice/weixin/download", exchange -> answer(folder, exchange));
        server.start();
        return server;
    }

    static void answer(File folder, HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String type = query.getOrDefault("softtype", ""), name = query.getOrDefault("filename", "");
        File file = new File(new File(folder, type), name);
        boolean found = type.matches("\\d+") && !name.isEmpty() && !name.contains("/") && !name.contains("\\")
                && !name.startsWith(".") && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : ("no file " + name).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("update server: http://127.0.0.1:" + server.getAddress().getPort() + "/invoice/");
    }
}
