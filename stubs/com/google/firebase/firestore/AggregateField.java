// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import java.util.Objects;

/** One aggregation of a query: the count, or the sum or average of a field. */
public abstract class AggregateField {
    final String fieldPath;
    final String operator;

    private AggregateField(String fieldPath, String operator) {
        this.fieldPath = fieldPath;
        this.operator = operator;
    }

    public static CountAggregateField count() {
        return new CountAggregateField();
    }

    /**
     * The path is kept unparsed, even null or malformed, where the library parses it with
     * FieldPath and throws; FieldPath overloads are absent too.
     */
    public static SumAggregateField sum(String field) {
        return new SumAggregateField(field);
    }

    public static AverageAggregateField average(String field) {
        return new AverageAggregateField(field);
    }

    public String getFieldPath() {
        return fieldPath == null ? "" : fieldPath;
    }

    String alias() {
        return fieldPath == null ? operator : operator + "_" + fieldPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AggregateField && ((AggregateField) o).operator.equals(operator)
                && Objects.equals(((AggregateField) o).fieldPath, fieldPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(operator, fieldPath);
    }

    public static class CountAggregateField extends AggregateField {
        private CountAggregateField() {
            super(null, "count");
        }
    }

    public static class SumAggregateField extends AggregateField {
        private SumAggregateField(String fieldPath) {
            super(fieldPath, "sum");
        }
    }

    public static class AverageAggregateField extends AggregateField {
        private AverageAggregateField(String fieldPath) {
            super(fieldPath, "average");
        }
    }
}
