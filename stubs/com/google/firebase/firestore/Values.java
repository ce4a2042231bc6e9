// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
// This part compares stored values (Firestore's type order) and walks dotted field paths.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class Values {
    /** Marks a field that a document does not have (as opposed to a stored null). */
    static final Object ABSENT = new Object();

    private Values() {
    }

    /** Firestore's order of types: null, booleans, numbers, dates, strings, references, arrays, maps. */
    static int rank(Object v) {
        // Firestore also has bytes, which sort after strings, and geopoints, which sort after
        // references; this stub gives neither a rank, so any type not tested here gets 7 and is
        // compared as a map.
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 5;
        if (v instanceof List) return 6;
        return 7;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if ((a instanceof Long) && (b instanceof Long)) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare puts NaN above every other number, unlike Firestore, which orders
                // NaN before all numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
            case 4:
                // String.compareTo orders by UTF-16 code units, while Firestore orders strings by
                // their UTF-8 bytes, so characters outside the Basic Multilingual Plane can sort
                // differently here.
                return ((String) a).compareTo((String) b);
            case 5:
                return comparePaths(((DocumentReference) a).getPath(), ((DocumentReference) b).getPath());
            case 6: {
                List<Object> la = (List<Object>) a;
                List<Object> lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                Map<String, Object> ma = (Map<String, Object>) a;
                Map<String, Object> mb = (Map<String, Object>) b;
                List<String> ka = new ArrayList<>(new TreeSet<>(ma.keySet()));
                List<String> kb = new ArrayList<>(new TreeSet<>(mb.keySet()));
                for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
                    int c = ka.get(i).compareTo(kb.get(i));
                    if (c != 0) return c;
                    c = compare(ma.get(ka.get(i)), mb.get(kb.get(i)));
                    if (c != 0) return c;
                }
                return Integer.compare(ka.size(), kb.size());
            }
        }
    }

    static boolean same(Object a, Object b) {
        return rank(a) == rank(b) && compare(a, b) == 0;
    }

    /** Document paths order segment by segment. */
    static int comparePaths(String a, String b) {
        String[] sa = a.split("/");
        String[] sb = b.split("/");
        for (int i = 0; i < Math.min(sa.length, sb.length); i++) {
            int c = sa[i].compareTo(sb[i]);
            if (c != 0) return c;
        }
        return Integer.compare(sa.length, sb.length);
    }

    /** The value at a dotted field path, or ABSENT. */
    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String fieldPath) {
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map) || !((Map<String, Object>) current).containsKey(part)) {
                return ABSENT;
            }
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    /** Sets the value at a dotted field path, creating (or replacing non-map) parents as needed. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(parts[parts.length - 1], value);
    }

    /**
     * Resolves FieldValue sentinels in a new value against the value stored before the write:
     * increments add, server timestamps take the write time, array unions merge.
     */
    @SuppressWarnings("unchecked")
    static Object resolve(Object old, Object value, Date now) {
        if (value instanceof FieldValue.ServerTimestampValue) {
            return new Date(now.getTime());
        }
        if (value instanceof FieldValue.Increment) {
            Number operand = ((FieldValue.Increment) value).operand;
            if (old instanceof Long && operand instanceof Long) {
                long a = (Long) old;
                long b = (Long) operand;
                long sum = a + b;
                if (((a ^ sum) & (b ^ sum)) < 0) {
                    return sum < 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
                }
                return sum;
            }
            if (old instanceof Number) {
                return ((Number) old).doubleValue() + operand.doubleValue();
            }
            return operand instanceof Long ? operand : (Object) operand.doubleValue();
        }
        if (value instanceof FieldValue.ArrayUnion) {
            List<Object> out = old instanceof List ? (List<Object>) Mapper.copy(old) : new ArrayList<>();
            for (Object e : ((FieldValue.ArrayUnion) value).elements) {
                Object v = Mapper.serialize(e, 0);
                boolean present = false;
                for (Object have : out) {
                    if (same(have, v)) {
                        present = true;
                        break;
                    }
                }
                if (!present) {
                    out.add(v);
                }
            }
            return out;
        }
        if (value instanceof Map) {
            Map<String, Object> oldMap = old instanceof Map ? (Map<String, Object>) old : null;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), resolve(oldMap == null ? null : oldMap.get(e.getKey()), e.getValue(), now));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<Object>) value) {
                out.add(resolve(null, e, now));
            }
            return out;
        }
        return value;
    }
}
