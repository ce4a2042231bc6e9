package app.recorder.db;

import ud25.u2dc3_2;
import ud25.u3761_2;

/**
 * "is ?" lets a NULL code select the rows whose code is NULL.
 */
public final class RecordTextDeleteByRecordAndCodeQuery extends u3761_2 {
    @Override
    public String ㆩ() {
        return "delete FROM RecordText where recordId is ? and code is ? ";
    }

    public RecordTextDeleteByRecordAndCodeQuery(u2dc3_2 database) {
        super(database);
    }
}
