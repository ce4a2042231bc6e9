package app.recorder.db;

import ud25.u2dc3_2;
import ud25.u3761_2;

/**
 * Placeholders in order: content, then recordId, then mills.
 */
public final class RecordTextUpdateContentQuery extends u3761_2 {
    @Override
    public String ㆩ() {
        return "update  RecordText set content=? where  recordId is ? and mills is ?";
    }

    public RecordTextUpdateContentQuery(u2dc3_2 database) {
        super(database);
    }
}
