// Stand-in for the online score server: keeps sent scores in memory and answers the top ones as
// the XML the game parses. Listens on 127.0.0.1 only, on a free port.
package com.welnetia.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    private final List<Map.Entry<String, Integer>> mScores = new ArrayList<>();
    private HttpServer mServer;

    // Starts the server, points the game's "scoreoid.url" setting at it and returns that URL.
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        final String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        System.setProperty("scoreoid.url", url);
        return url;
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized void add(final String pName, final int pScore) {
        mScores.add(Map.entry(pName, pScore));
    }

    // Every score that arrived, in arrival order.
    public synchronized List<Integer> scores() {
        final List<Integer> scores = new ArrayList<>();
        mScores.forEach(e -> scores.add(e.getValue()));
        return scores;
    }

    private void handle(final HttpExchange pExchange) throws IOException {
        final Map<String, String> form = new HashMap<>();
        for (final String pair : new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            final String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String answer = "<success/>";
        int code = 200;
        try {
            if (pExchange.getRequestURI().getPath().endsWith("/createScore")) {
                add(form.getOrDefault("username", "?"), Integer.parseInt(form.get("score")));
            } else {
                answer = top(Integer.parseInt(form.getOrDefault("limit", "" + Integer.MAX_VALUE)));
            }
        } catch (final RuntimeException e) {
            code = 400;
            answer = "<error>" + e + "</error>";
        }
        final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        pExchange.sendResponseHeaders(code, bytes.length);
        pExchange.getResponseBody().write(bytes);
        pExchange.close();
    }

    // The highest scores first, at most pLimit of them.
    private synchronized String top(final int pLimit) {
        final List<Map.Entry<String, Integer>> top = new ArrayList<>(mScores);
        top.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        final StringBuilder xml = new StringBuilder("<scores>");
        for (final Map.Entry<String, Integer> e : top.subList(0, Math.min(pLimit, top.size()))) {
            xml.append("<player username=\"").append(e.getKey().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"))
                    .append("\"><score score=\"").append(e.getValue()).append("\"/></player>");
        }
        return xml.append("</scores>").toString();
    }
}
