/*
 * Stand-in for the aard2 fork's Aard2Application (the app's Application class extends it).
 * Dictionaries are SLOBTXT files (format: see itkach.slob.Slob) named *.slob in getFilesDir().
 * findDictionaries() first copies every file of assets/dict/ into getFilesDir() when missing,
 * then opens each *.slob there on a background thread, and on the main thread fills
 * `dictionaries` and calls the callback. lookup() searches all of them by key (ignoring case:
 * exact matches first, then prefix matches) and leaves the entries in `lastResult`.
 * getUrl() names an entry as slob://<file name>/<index>/<key>; getBlob() reads such a URL back.
 */
package com.cpu.stress.aadr2_android_studio.aard2;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import itkach.slob.Slob;

public class Aard2Application extends Application {
    private static final String TAG = "Aard2Application";
    private static final String ASSET_DIR = "dict";
    private static final int MAX_RESULTS = 100;

    public final List<Slob> dictionaries = new ArrayList<>();
    public BlobList lastResult = new BlobList(Collections.emptyList());
    private String lookupQuery = "";
    private volatile boolean discovering;

    /** Throws RuntimeException while an earlier discovery is still running. */
    public void findDictionaries(DictionaryDiscoveryCallback callback) {
        if (discovering) throw new RuntimeException("Dictionary discovery is already running");
        discovering = true;
        new Thread(() -> {
            List<Slob> found = new ArrayList<>();
            try {
                copyBundledDictionaries();
                File[] files = getFilesDir().listFiles((dir, name) -> name.endsWith(".slob"));
                if (files != null) {
                    Arrays.sort(files);
                    for (File f : files) {
                        try {
                            found.add(Slob.open(f));
                        } catch (IOException e) {
                            Log.w(TAG, "Skipping " + f + ": " + e.getMessage());
                        }
                    }
                }
            } finally {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dictionaries.clear();
                    dictionaries.addAll(found);
                    discovering = false;
                    if (callback != null) callback.onDiscoveryFinished();
                });
            }
        }, "slob-discovery").start();
    }

    private void copyBundledDictionaries() {
        try {
            String[] names = getAssets().list(ASSET_DIR);
            if (names == null) return;
            for (String name : names) {
                File target = new File(getFilesDir(), name);
                if (target.exists()) continue;
                File tmp = new File(getFilesDir(), name + ".tmp");
                try (InputStream in = getAssets().open(ASSET_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                if (!tmp.renameTo(target)) Log.w(TAG, "Could not copy " + name);
            }
        } catch (IOException e) {
            Log.w(TAG, "Copying bundled dictionaries failed: " + e.getMessage());
        }
    }

    public String getLookupQuery() {
        return lookupQuery;
    }

    public void lookup(String query) {
        lookupQuery = query == null ? "" : query;
        String q = lookupQuery.trim();
        List<Slob.Blob> result = new ArrayList<>();
        for (Slob slob : dictionaries) result.addAll(slob.find(q));
        // Exact matches of every dictionary before prefix matches (the sort is stable).
        result.sort((a, b) -> Boolean.compare(!a.key.equalsIgnoreCase(q), !b.key.equalsIgnoreCase(q)));
        lastResult = new BlobList(result.size() > MAX_RESULTS ? result.subList(0, MAX_RESULTS) : result);
    }

    public String getUrl(Slob.Blob blob) {
        return "slob://" + Uri.encode(blob.owner.getId()) + "/" + blob.id + "/" + Uri.encode(blob.key);
    }

    /** The entry named by a getUrl() URL, or null when no open dictionary holds it. */
    public Slob.Blob getBlob(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        List<String> path = uri.getPathSegments();
        if (!"slob".equals(uri.getScheme()) || path.isEmpty()) return null;
        for (Slob slob : dictionaries) {
            if (!slob.getId().equals(uri.getHost())) continue;
            try {
                int index = Integer.parseInt(path.get(0));
                return index >= 0 && index < slob.size() ? slob.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
