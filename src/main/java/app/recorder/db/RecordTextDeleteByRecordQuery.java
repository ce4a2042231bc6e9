package app.recorder.db;

import ud25.u2dc3_2;
import ud25.u3761_2;

/**
 * "is ?" also matches rows with NULL recordId when NULL is bound.
 */
public final class RecordTextDeleteByRecordQuery extends u3761_2 {
    @Override
    public String ㆩ() {
        return "delete from RecordText where  recordId is ?";
    }

    public RecordTextDeleteByRecordQuery(u2dc3_2 database) {
        super(database);
    }
}
