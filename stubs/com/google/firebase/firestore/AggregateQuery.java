// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Aggregations (count, sum, average) over the documents a query returns. */
public class AggregateQuery {
    private final Query query;
    private final List<AggregateField> fields;

    AggregateQuery(Query query, List<AggregateField> fields) {
        this.query = query;
        this.fields = fields;
    }

    public Query getQuery() {
        return query;
    }

    /**
     * Computes every aggregation: a sum is a Long while all summed values are integers (and it does not
     * overflow), else a Double; an average is a Double, or null with no numeric values. Fields that are
     * missing or not numbers are skipped.
     */
    public Task<AggregateQuerySnapshot> get(AggregateSource source) {
        List<QueryDocumentSnapshot> docs;
        try {
            docs = query.run();
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        Map<AggregateField, Object> results = new LinkedHashMap<>();
        for (AggregateField field : fields) {
            if (field instanceof AggregateField.CountAggregateField) {
                results.put(field, (long) docs.size());
                continue;
            }
            long longSum = 0;
            double doubleSum = 0;
            boolean integral = true;
            int n = 0;
            for (QueryDocumentSnapshot d : docs) {
                Object v = Values.get(d.data(), field.fieldPath);
                if (!(v instanceof Number)) {
                    continue;
                }
                n++;
                doubleSum += ((Number) v).doubleValue();
                if (integral && v instanceof Long) {
                    long next = longSum + (Long) v;
                    if (((longSum ^ next) & ((Long) v ^ next)) < 0) {
                        integral = false;
                    }
                    longSum = next;
                } else {
                    integral = false;
                }
            }
            if (field instanceof AggregateField.SumAggregateField) {
                results.put(field, integral ? (Object) longSum : (Object) doubleSum);
            } else {
                results.put(field, n == 0 ? null : doubleSum / n);
            }
        }
        return Tasks.forResult(new AggregateQuerySnapshot(this, results));
    }
}
