// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ro.polak.http.MimeTypeMapping;

/** Extension to MIME type table, read from an Apache mime.types style stream ("type ext ext ...", or "ext type"). */
public class MimeTypeMappingImpl implements MimeTypeMapping {
    private final Map<String, String> mapping = new ConcurrentHashMap<>();
    private volatile String defaultMimeType = "application/octet-stream";

    public MimeTypeMappingImpl() {
    }

    /** Adds the entries of the stream; lines starting with '#' and blank lines are skipped. */
    public void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            if (parts.length == 2 && parts[0].indexOf('/') < 0 && parts[1].indexOf('/') > 0) {
                // "ext type" lines are read too
                parts = new String[]{parts[1], parts[0]};
            }
            for (int i = 1; i < parts.length; i++) {
                String ext = parts[i].toLowerCase(Locale.ROOT);
                if (ext.startsWith(".")) {
                    ext = ext.substring(1);
                }
                if (ext.endsWith(";")) {
                    ext = ext.substring(0, ext.length() - 1);
                }
                if (!ext.isEmpty()) {
                    mapping.put(ext, parts[0]);
                }
            }
        }
    }

    public void setMimeType(String extension, String mimeType) {
        mapping.put(extension.toLowerCase(Locale.ROOT), mimeType);
    }

    public void setDefaultMimeType(String mimeType) {
        if (mimeType != null) {
            this.defaultMimeType = mimeType;
        }
    }

    public String getDefaultMimeType() {
        return defaultMimeType;
    }

    @Override
    public String getMimeType(String extension) {
        if (extension == null) {
            return defaultMimeType;
        }
        String type = mapping.get(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : defaultMimeType;
    }
}
