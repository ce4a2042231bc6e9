// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import java.util.Map;

/** The results of an AggregateQuery. */
public class AggregateQuerySnapshot {
    private final AggregateQuery query;
    private final Map<AggregateField, Object> results;

    AggregateQuerySnapshot(AggregateQuery query, Map<AggregateField, Object> results) {
        this.query = query;
        this.results = results;
    }

    public AggregateQuery getQuery() {
        return query;
    }

    /** The number of documents (when the query counted them). */
    public long getCount() {
        return (Long) get(AggregateField.count());
    }

    /** The result of one requested aggregation (Long, Double or null). */
    public Object get(AggregateField aggregateField) {
        if (!results.containsKey(aggregateField)) {
            throw new IllegalArgumentException("'" + aggregateField.alias() + "' was not requested in the aggregation query.");
        }
        return results.get(aggregateField);
    }
}
