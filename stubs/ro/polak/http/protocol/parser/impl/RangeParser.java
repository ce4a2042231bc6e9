// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.protocol.parser.impl;

import java.util.ArrayList;

import ro.polak.http.protocol.parser.MalformedInputException;

/**
 * Parses a Range header such as "bytes=0-99,200-299". The length of the resource is not known
 * here: an open range "500-" gives to = Long.MAX_VALUE and a suffix range "-500" gives
 * from = -500, to = -1; the caller resolves or rejects them.
 */
public class RangeParser {
    private static final String UNIT = "bytes=";

    public ArrayList<Range> parse(String input) throws MalformedInputException {
        if (input == null) {
            throw new MalformedInputException("No range given");
        }
        String value = input.trim();
        if (!value.regionMatches(true, 0, UNIT, 0, UNIT.length())) {
            throw new MalformedInputException("Only byte ranges are supported: " + input);
        }
        value = value.substring(UNIT.length());
        ArrayList<Range> ranges = new ArrayList<>();
        for (String part : value.split(",")) {
            part = part.trim();
            int dash = part.indexOf('-');
            if (part.isEmpty() || dash < 0 || part.indexOf('-', dash + 1) >= 0) {
                throw new MalformedInputException("Malformed range: " + part);
            }
            String fromText = part.substring(0, dash).trim();
            String toText = part.substring(dash + 1).trim();
            try {
                if (fromText.isEmpty()) {
                    if (toText.isEmpty()) {
                        throw new MalformedInputException("Malformed range: " + part);
                    }
                    ranges.add(new Range(-Long.parseLong(toText), -1));
                } else {
                    long from = Long.parseLong(fromText);
                    long to = toText.isEmpty() ? Long.MAX_VALUE : Long.parseLong(toText);
                    ranges.add(new Range(from, to));
                }
            } catch (NumberFormatException e) {
                throw new MalformedInputException("Malformed range: " + part);
            }
        }
        return ranges;
    }
}
