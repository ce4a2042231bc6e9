// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

import java.util.Map;
import java.util.TreeMap;

/** HTTP headers, names case-insensitive, in insertion-independent (sorted) order. */
public class Headers {
    /** Name to value; repeated names are joined with ", ". */
    public final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Sets the header, replacing any value. */
    public void setHeader(String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    /** Adds the header; an existing value is kept and the new one appended. */
    public void addHeader(String name, String value) {
        if (value == null) {
            return;
        }
        String old = values.get(name);
        values.put(name, old == null ? value : old + ", " + value);
    }

    /** Value of the header or null. */
    public String getHeader(String name) {
        return values.get(name);
    }

    public boolean containsHeader(String name) {
        return values.containsKey(name);
    }

    public void removeHeader(String name) {
        values.remove(name);
    }
}
