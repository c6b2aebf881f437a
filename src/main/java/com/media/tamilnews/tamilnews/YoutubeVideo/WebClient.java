/*
 * Fetches a URL with an HTTP GET and returns the response body decoded as UTF-8, sending YouTube
 * Data API calls to another host when a system property names one.
 */
package com.media.tamilnews.tamilnews.YoutubeVideo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET returning the body as text.
 */
public class WebClient {
    private static final String YOUTUBE_API = "https://www.googleapis.com";
    /**
     * System property naming another address for the YouTube Data API, such as a server on this
     * machine.
     */
    public static final String YOUTUBE_API_PROPERTY = "youtube.api.address";

    public String doGetReq(String url) throws IOException {
        String apiAddress = System.getProperty(YOUTUBE_API_PROPERTY);
        // Only the host prefix is swapped: with the property set to a local server's base address,
        // a playlists request keeps its path and query and goes to that server instead.
        if (apiAddress != null && url.startsWith(YOUTUBE_API)) {
            url = apiAddress + url.substring(YOUTUBE_API.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws IOException for an error status, so callers see a failed request
        // as an exception; disconnect runs in either case.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
