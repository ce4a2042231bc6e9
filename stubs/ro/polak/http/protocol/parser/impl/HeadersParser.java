// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.protocol.parser.impl;

import ro.polak.http.Headers;
import ro.polak.http.protocol.parser.MalformedInputException;

/** Parses a block of "Name: value" lines (CRLF or LF separated; folded lines are joined). */
public class HeadersParser {

    public Headers parse(String input) throws MalformedInputException {
        Headers headers = new Headers();
        String lastName = null;
        for (String line : input.split("\\r?\\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && lastName != null) {
                headers.setHeader(lastName, headers.getHeader(lastName) + " " + line.trim());
                continue;
            }
            int colon = line.indexOf(':');
            if (colon <= 0) {
                throw new MalformedInputException("Malformed header line: " + line);
            }
            lastName = line.substring(0, colon).trim();
            headers.addHeader(lastName, line.substring(colon + 1).trim());
        }
        return headers;
    }
}
