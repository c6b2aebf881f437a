package com.media.tamilnews.tamilnews;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts what Android starts before the first activity and publishes Remote Config values.
 */
final class TestSupport {
    private TestSupport() {
    }

    /** Robolectric does not start the manifest's providers as Android does. */
    static void startApp() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Publishes the given keys and values (pairs) as the Remote Config values to fetch. */
    static void publish(String... keysAndValues) throws IOException, JSONException {
        JSONObject values = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.getPath());
    }

    /** Runs the main looper and its frames until the condition holds, for work handed to other threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** A list in the app's convention: an object with a "details" array of the given objects. */
    static String details(JSONObject... entries) throws JSONException {
        JSONObject list = new JSONObject();
        for (JSONObject entry : entries) {
            list.append("details", entry);
        }
        return list.toString();
    }
}
