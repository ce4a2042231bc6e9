package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import u3d4b.u4325_2;
import ud25.u10fc_2;
import ud25.u2dc3_2;

/**
 * OR ABORT aborts the insert on a constraint conflict.
 */
public final class RecordTextInsertAdapter extends u10fc_2 {
    @Override
    public String ㆩ() {
        return "INSERT OR ABORT INTO `RecordText` (`recordId`,`mills`,`content`,`id`,`code`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void ᠪ(u4325_2 statement, Object entity) {
        RecordText recordText = (RecordText) entity;
        // recordId and mills are primitives and always take a value. Content, id and code each
        // branch on null.
        statement.䉝(1, recordText.getRecordId());
        statement.䉝(2, recordText.getMills());
        if (recordText.getContent() == null) {
            statement.ᓽ(3);
        } else {
            statement.ẖ(3, recordText.getContent());
        }
        if (recordText.getId() == null) {
            statement.ᓽ(4);
        } else {
            statement.䉝(4, recordText.getId().longValue());
        }
        if (recordText.getCode() == null) {
            statement.ᓽ(5);
        } else {
            statement.ẖ(5, recordText.getCode());
        }
    }

    public RecordTextInsertAdapter(u2dc3_2 database) {
        super(database);
    }
}
