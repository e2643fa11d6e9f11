// Stand-in for Firebase Remote Config (firebase-config 21.5.0, the only one served, needs a newer
// firebase-common than the app's messaging and iid, and can't start here). Serves the defaults from
// the app's XML resource and the values that a fetch from the Remote Config server brings, once
// activated. The server is the system property firebase.remoteconfig.host (default Google's), which
// answers POST /v1/projects/{project}/namespaces/firebase:fetch with {"entries": {...}}.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Active values, fetched values and the last fetch time live only in memory, so they are gone
 * after a process restart; Firebase's Remote Config keeps activated values and fetch metadata on
 * disk across restarts.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads a defaultsMap of entry/key/value elements. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String element = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) key = parser.getText();
                    else if ("value".equals(element)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) values.put(key, value == null ? "" : value);
                    if ("entry".equals(parser.getName())) key = value = null;
                    element = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch(settings.getMinimumFetchIntervalInSeconds()).onSuccessTask(executor, ignored -> activate());
    }

    /** Fetches unless the last fetch is younger than the interval; the values wait for activate(). */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // Only a successful fetch sets lastFetchMillis, so after a failed fetch the next call goes
        // to the server at once. Example: with the 43200 s default, a fetch 10 minutes after a
        // successful one is skipped without a request.
        if (lastFetchMillis != 0 && System.currentTimeMillis() - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(null);
        }
        return Tasks.call(executor, () -> {
            Map<String, String> values = fetchFromServer();
            synchronized (this) {
                fetched = values;
                lastFetchMillis = System.currentTimeMillis();
            }
            return null;
        });
    }

    private Map<String, String> fetchFromServer() throws Exception {
        FirebaseOptions options = FirebaseApp.getInstance().getOptions();
        String host = System.getProperty("firebase.remoteconfig.host", "https://firebaseremoteconfig.googleapis.com");
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "/v1/projects/" + options.getProjectId()
            + "/namespaces/firebase:fetch?key=" + options.getApiKey()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("appId", options.getApplicationId()).toString().getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != 200) throw new Exception("Remote Config fetch: HTTP " + connection.getResponseCode());
        String body;
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            body = scanner.hasNext() ? scanner.next() : "{}";
        }
        JSONObject entries = new JSONObject(body).optJSONObject("entries");
        Map<String, String> values = new HashMap<>();
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
        }
        return values;
    }

    /** Makes the last fetched values the active ones; false when nothing new was fetched. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        // The string "t" is read as false here, while Firebase's getBoolean also takes it as true;
        // any other string, as in Firebase, gives false.
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on") || value.equals("y");
    }
}
