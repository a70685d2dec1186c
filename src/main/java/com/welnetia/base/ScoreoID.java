/*
 * Talks to the score service over HTTP. Each public call becomes a form POST to the base address
 * plus a method name, and the reply body comes back as text. getScores asks for the best three
 * scores as XML, setGameData submits one score and ignores the answer, and isHaveInternet lets
 * callers skip both when offline.
 */
package com.welnetia.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.andengine.util.debug.Debug;

// Client of the score server. Its address is the "scoreoid.url" setting.
public class ScoreoID {

    private static String getBaseUrl() {
        // A scoreoid.url system property replaces the default address; it must end with a slash
        // because method names are appended directly.
        return System.getProperty("scoreoid.url", "https://api.scoreoid.com/v1/");
    }

    public boolean isHaveInternet(final Context pContext) {
        final NetworkInfo info = ((ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    // The top three scores as the server's XML, or null on a failure.
    public String getScores(final String pApiKey, final String pGameId) {
        return post("getScores", "api_key", pApiKey, "game_id", pGameId, "response", "xml",
                "order_by", "score", "order", "desc", "limit", "3");
    }

    public void setGameData(final String pApiKey, final String pGameId, final String pName, final int pScore) {
        post("createScore", "api_key", pApiKey, "game_id", pGameId, "response", "xml",
                "username", pName, "score", String.valueOf(pScore));
    }

    // Posts the name and value pairs as a form and returns the answer's body.
    private String post(final String pMethod, final String... pParams) {
        try {
            final StringBuilder form = new StringBuilder();
            // Even slots are names and odd slots are values. Only values are encoded, so
            // ("username", "a b") becomes username=a+b.
            for (int i = 0; i < pParams.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(pParams[i]).append('=').append(URLEncoder.encode(pParams[i + 1], "UTF-8"));
            }
            final HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + pMethod).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an HTTP error status getInputStream throws an IOException, so the caller gets
            // null instead of the error body.
            try (InputStream in = connection.getInputStream()) {
                final byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (final IOException e) {
            Debug.e(e);
            return null;
        }
    }
}
