// Stand-in for Firebase Remote Config when its server cannot be reached: values come only from
// the defaults (setDefaultsAsync reads res/xml <defaultsMap><entry><key/><value/></entry>...),
// and fetchAndActivate() completes unsuccessfully. Tasks are the real play-services-tasks ones.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {}

    /** No FirebaseApp is needed. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings argument is ignored and stored nowhere in this stub, whereas the Firebase
        // class applies the given settings.
        return Tasks.forResult(null);
    }

    /** Reads the defaults XML through the running application's resources. */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        try {
            // The context comes from the running application by reflection, unlike the Firebase
            // class, which uses its FirebaseApp's context.
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Map<String, String> read = new HashMap<>();
            try (XmlResourceParser p = context.getResources().getXml(xmlResId)) {
                String tag = null, key = null, value = null;
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e == XmlPullParser.START_TAG) {
                        tag = p.getName();
                    } else if (e == XmlPullParser.TEXT) {
                        if ("key".equals(tag)) key = p.getText().trim();
                        else if ("value".equals(tag)) value = p.getText().trim();
                    } else if (e == XmlPullParser.END_TAG) {
                        if ("entry".equals(p.getName()) && key != null) {
                            read.put(key, value == null ? "" : value);
                            key = null;
                            value = null;
                        }
                        tag = null;
                    }
                }
            }
            synchronized (values) {
                values.putAll(read);
            }
            // This task is already complete when returned, while the Firebase class applies
            // defaults in the background.
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The server cannot be reached: the task fails and nothing changes. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Remote Config server cannot be reached"));
    }

    private String raw(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    public long getLong(String key) {
        String v = raw(key);
        try {
            return v == null ? 0L : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
