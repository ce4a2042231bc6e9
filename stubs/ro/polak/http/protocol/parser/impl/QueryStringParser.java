// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.protocol.parser.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parses "a=1&b=x+y" (query strings and form bodies) into a map; later values of a name win. */
public class QueryStringParser {

    public Map<String, String> parse(String input) {
        Map<String, String> result = new LinkedHashMap<>();
        if (input == null || input.isEmpty()) {
            return result;
        }
        for (String pair : input.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            String key = decode(name);
            if (!key.isEmpty()) {
                result.put(key, decode(value));
            }
        }
        return result;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
