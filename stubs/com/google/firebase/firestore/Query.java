// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
// Queries filter, order, page and count the documents of one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An immutable query over one collection; each method returns a new query. */
public class Query {

    /** Sort direction of orderBy. */
    public enum Direction {
        ASCENDING, DESCENDING
    }

    private enum Op { EQ, NE, LT, LE, GT, GE, IN, ARRAY_CONTAINS }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean matches(Object v) {
            if (v == Values.ABSENT) {
                return false;
            }
            switch (op) {
                case EQ:
                    return Values.same(v, value);
                case NE:
                    return v != null && !Values.same(v, value);
                case IN:
                    for (Object candidate : (List<?>) value) {
                        if (Values.same(v, candidate)) return true;
                    }
                    return false;
                case ARRAY_CONTAINS:
                    if (!(v instanceof List)) return false;
                    for (Object e : (List<?>) v) {
                        if (Values.same(e, value)) return true;
                    }
                    return false;
                default:
                    // A range filter against null simply matches nothing in this stub, unlike the
                    // public SDK, which throws when the query is built, because null supports only
                    // equality comparisons.
                    if (value == null || Values.rank(v) != Values.rank(value)) return false;
                    int c = Values.compare(v, value);
                    return op == Op.LT ? c < 0 : op == Op.LE ? c <= 0 : op == Op.GT ? c > 0 : c >= 0;
            }
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final boolean limitToLast;
    /** startAfter values (one per orderBy, a document snapshot adds its id as the last one). */
    private final List<Object> startAfter;
    private final String startAfterKey;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, false, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, boolean limitToLast, List<Object> startAfter, String startAfterKey) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.limitToLast = limitToLast;
        this.startAfter = startAfter;
        this.startAfterKey = startAfterKey;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    private Query where(String field, Op op, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, Mapper.serialize(value, 0)));
        return new Query(firestore, collectionPath, f, orders, limit, limitToLast, startAfter, startAfterKey);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, Op.EQ, value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, Op.NE, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, Op.LT, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, Op.LE, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, Op.GT, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, Op.GE, value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, Op.ARRAY_CONTAINS, value);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        // Only an empty list is rejected here, unlike the public SDK, which also rejects an 'in'
        // list longer than its disjunction limit.
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        return where(field, Op.IN, values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        if (startAfter != null) {
            throw new IllegalArgumentException("Invalid query. You must not call Query.startAfter() before calling Query.orderBy().");
        }
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, o, limit, limitToLast, startAfter, startAfterKey);
    }

    /** At most this many documents, from the start. */
    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, false, startAfter, startAfterKey);
    }

    /** At most this many documents, from the end (still in query order); needs an orderBy. */
    public Query limitToLast(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limitToLast (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, true, startAfter, startAfterKey);
    }

    /** Starts after the position of these orderBy values. */
    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        List<Object> values = new ArrayList<>();
        for (Object v : fieldValues) {
            values.add(Mapper.serialize(v, 0));
        }
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, values, null);
    }

    /** Starts after the given document (its orderBy values, then its id). */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null) {
            throw new NullPointerException("Provided snapshot must not be null.");
        }
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        }
        List<Object> values = new ArrayList<>();
        for (Order o : orders) {
            Object v = snapshot.get(o.field);
            if (v == null) {
                throw new IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '"
                        + o.field + "' (used as the orderBy) does not exist.");
            }
            values.add(v);
        }
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, values,
                snapshot.getReference().getPath());
    }

    /** The number of documents this query returns. */
    public AggregateQuery count() {
        return new AggregateQuery(this, Collections.singletonList(AggregateField.count()));
    }

    public AggregateQuery aggregate(AggregateField aggregateField, AggregateField... aggregateFields) {
        List<AggregateField> fields = new ArrayList<>();
        fields.add(aggregateField);
        fields.addAll(Arrays.asList(aggregateFields));
        return new AggregateQuery(this, fields);
    }

    public Task<QuerySnapshot> get() {
        try {
            // The task returned here is already complete, unlike the public SDK, whose get()
            // finishes asynchronously. Here every error from run() becomes a failed task,
            // including the limitToLast-without-orderBy case, which the public SDK throws as an
            // IllegalStateException at the get() call.
            return Tasks.forResult(new QuerySnapshot(this, run()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** The matching documents in query order, after cursor and limit. */
    List<QueryDocumentSnapshot> run() {
        if (limitToLast && orders.isEmpty()) {
            throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
        }
        List<QueryDocumentSnapshot> matched = new ArrayList<>();
        for (DocumentSnapshot d : firestore.documentsOf(collectionPath)) {
            boolean ok = true;
            for (Filter f : filters) {
                if (!f.matches(Values.get(d.data(), f.field))) {
                    ok = false;
                    break;
                }
            }
            for (Order o : orders) {
                if (Values.get(d.data(), o.field) == Values.ABSENT) {
                    ok = false;
                }
            }
            if (ok) {
                matched.add((QueryDocumentSnapshot) d);
            }
        }
        matched.sort(this::compareDocs);
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot d : matched) {
                if (afterCursor(d)) {
                    after.add(d);
                }
            }
            matched = after;
        }
        if (limit > 0 && matched.size() > limit) {
            int n = (int) limit;
            matched = limitToLast ? matched.subList(matched.size() - n, matched.size()) : matched.subList(0, n);
        }
        return new ArrayList<>(matched);
    }

    private int keyDirection() {
        return orders.isEmpty() || orders.get(orders.size() - 1).direction == Direction.ASCENDING ? 1 : -1;
    }

    /**
     * After the explicit orderBy fields, this stub orders only by document path. The public SDK
     * also orders implicitly by any inequality-filtered field before the document key, so results
     * of a range query without orderBy can come in a different order here.
     */
    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order o : orders) {
            int c = Values.compare(Values.get(a.data(), o.field), Values.get(b.data(), o.field));
            if (c != 0) {
                return o.direction == Direction.ASCENDING ? c : -c;
            }
        }
        return keyDirection() * Values.comparePaths(a.getReference().getPath(), b.getReference().getPath());
    }

    private boolean afterCursor(DocumentSnapshot d) {
        for (int i = 0; i < startAfter.size(); i++) {
            Order o = orders.get(i);
            int c = Values.compare(Values.get(d.data(), o.field), startAfter.get(i));
            if (c != 0) {
                return (o.direction == Direction.ASCENDING ? c : -c) > 0;
            }
        }
        if (startAfterKey != null) {
            return keyDirection() * Values.comparePaths(d.getReference().getPath(), startAfterKey) > 0;
        }
        return false;
    }
}
