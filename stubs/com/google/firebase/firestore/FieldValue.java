// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Sentinel values resolved against the stored document when a write is applied. */
public abstract class FieldValue {

    FieldValue() {
    }

    /** Adds the operand to the stored number (a missing or non-numeric field becomes the operand). */
    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    public static FieldValue increment(double l) {
        return new Increment(l);
    }

    /** The time at which the write is applied. */
    public static FieldValue serverTimestamp() {
        return new ServerTimestampValue();
    }

    /** Adds each element not already present to the stored array (a non-array becomes an empty one first). */
    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayUnion(Arrays.asList(elements));
    }

    static final class Increment extends FieldValue {
        final Number operand;

        Increment(Number operand) {
            this.operand = operand;
        }
    }

    static final class ServerTimestampValue extends FieldValue {
    }

    static final class ArrayUnion extends FieldValue {
        final List<Object> elements;

        ArrayUnion(List<Object> elements) {
            this.elements = Collections.unmodifiableList(elements);
        }
    }
}
