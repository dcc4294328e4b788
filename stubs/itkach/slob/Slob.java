/*
 * Stand-in for the slob dictionary reader (itkach.slob). It reads its own plain text format,
 * called SLOBTXT here, from files named *.slob:
 *
 *   - UTF-8 text, one record per line (\n or \r\n).
 *   - First line, the header:  SLOBTXT 1 <label>      e.g. "SLOBTXT 1 English-Vietnamese"
 *   - Every other line, one entry:  <key><TAB><article HTML>
 *     The key is the headword; the HTML is the whole article on one line (no TAB in it).
 *     A key may appear more than once. Empty lines and lines starting with '#' are skipped.
 *
 * find() matches keys ignoring case: exact matches first, then keys starting with the query.
 */
package itkach.slob;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Slob {
    public static final String MAGIC = "SLOBTXT";

    private final String id;
    private final List<Blob> blobs = new ArrayList<>();

    private Slob(String id) {
        this.id = id;
    }

    /** Reads a whole SLOBTXT file; throws IOException when the header is missing or wrong. */
    public static Slob open(File file) throws IOException {
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String header = r.readLine();
            if (header != null && header.startsWith("\uFEFF")) header = header.substring(1);
            String[] h = header == null ? new String[0] : header.trim().split(" ", 3);
            if (h.length < 2 || !h[0].equals(MAGIC) || !h[1].equals("1"))
                throw new IOException("Not a SLOBTXT 1 file: " + file);
            Slob slob = new Slob(file.getName());
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                int tab = line.indexOf('\t');
                if (tab <= 0) throw new IOException("Bad entry line in " + file + ": " + line);
                slob.blobs.add(new Blob(slob, slob.blobs.size(), line.substring(0, tab).trim(),
                        line.substring(tab + 1)));
            }
            return slob;
        }
    }

    /** The file name; unique within the files folder. */
    public String getId() { return id; }

    public int size() { return blobs.size(); }

    public Blob get(int index) { return blobs.get(index); }

    /** Entries whose key equals the query ignoring case, then those whose key starts with it. */
    public List<Blob> find(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Blob> exact = new ArrayList<>();
        List<Blob> prefix = new ArrayList<>();
        if (q.isEmpty()) return exact;
        for (Blob b : blobs) {
            String k = b.key.toLowerCase(Locale.ROOT);
            if (k.equals(q)) exact.add(b);
            else if (k.startsWith(q)) prefix.add(b);
        }
        Collections.sort(prefix, (a, b) -> a.key.compareToIgnoreCase(b.key));
        exact.addAll(prefix);
        return exact;
    }

    /** One entry: a key and its article. */
    public static class Blob {
        public final Slob owner;
        public final int id;
        public final String key;
        private final String content;

        Blob(Slob owner, int id, String key, String content) {
            this.owner = owner;
            this.id = id;
            this.key = key;
            this.content = content;
        }

        /** The article, as HTML. */
        public String getContent() { return content; }
    }
}
