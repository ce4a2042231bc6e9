/*
 * Writes a whole VCTask as one VCTask row, flattening its Record and ToneChild into columns next
 * to the task fields. createQuery supplies a 34-column INSERT OR ABORT statement, and bind fills
 * its placeholders for one entity. Room's insertion adapter compiles the SQL once and calls bind
 * for each element when VcTaskDaoImpl.insertTasks runs it inside a transaction. The placeholder
 * numbers follow the column list exactly, so adding or reordering a column means changing both
 * together and the read mapping as well.
 */
package app.recorder.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.ToneChild;
import cn.jalvovio.recorder.model.VCTask;

@SuppressWarnings({"checkstyle:AvoidNestedBlocks", "checkstyle:EmptyBlock",
    "checkstyle:TrailingArrayComma", "checkstyle:MissingOverride", "checkstyle:JavadocMethod"})
public final class VcTaskInsertAdapter extends EntityInsertionAdapter<VCTask> {
  public VcTaskInsertAdapter(RoomDatabase database) {
    super(database);
  }

  // OR ABORT makes any constraint violation throw and undo only the failing statement. Because the
  // exception then skips setTransactionSuccessful in insertTasks, the surrounding transaction
  // rolls back the rest of the batch.
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `VCTask` (`updateTime`,`state`,`taskPitch`,`errorMsg`,`saveDirId`,`saveDirName`,`taskId`,`vcRecordId`,`vcRecordName`,`name`,`duration`,`createdTime`,`addedTime`,`removedTime`,`path`,`format`,`size`,`sampleRate`,`channelCount`,`bitrate`,`speed`,`pitch`,`dirId`,`isRemoved`,`isComplete`,`correctedSpeech`,`hasSpeech`,`id`,`toneImg`,`toneName`,`pth`,`tonePitch`,`isCustom`,`toneId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  // Indexes 1 to 9 hold the task fields, 10 to 28 the Record and 29 to 34 the ToneChild. Nullable
  // Strings and Long ids bind NULL when null, and primitives are bound directly.
  @Override
  public void bind(SupportSQLiteStatement statement, VCTask entity) {
    statement.bindLong(1, entity.getUpdateTime());
    statement.bindLong(2, entity.getState());
    statement.bindLong(3, entity.getTaskPitch());
    if (entity.getErrorMsg() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getErrorMsg());
    }
    if (entity.getSaveDirId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getSaveDirId());
    }
    if (entity.getSaveDirName() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getSaveDirName());
    }
    if (entity.getTaskId() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getTaskId());
    }
    if (entity.getVcRecordId() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.getVcRecordId());
    }
    if (entity.getVcRecordName() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getVcRecordName());
    }
    // getAudio and getTone are dereferenced without a check. A task with a null Record or
    // ToneChild therefore throws NullPointerException here, and inside insertTasks that aborts the
    // whole batch.
    final Record _tmpAudio = entity.getAudio();
    if (_tmpAudio.getName() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, _tmpAudio.getName());
    }
    statement.bindLong(11, _tmpAudio.getDuration());
    statement.bindLong(12, _tmpAudio.getCreatedTime());
    statement.bindLong(13, _tmpAudio.getAddedTime());
    statement.bindLong(14, _tmpAudio.getRemovedTime());
    if (_tmpAudio.getPath() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, _tmpAudio.getPath());
    }
    if (_tmpAudio.getFormat() == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, _tmpAudio.getFormat());
    }
    statement.bindLong(17, _tmpAudio.getSize());
    statement.bindLong(18, _tmpAudio.getSampleRate());
    statement.bindLong(19, _tmpAudio.getChannelCount());
    statement.bindLong(20, _tmpAudio.getBitrate());
    // The float speed and pitch values widen to double for bindDouble and are read back with
    // getFloat.
    statement.bindDouble(21, _tmpAudio.getSpeed());
    statement.bindDouble(22, _tmpAudio.getPitch());
    if (_tmpAudio.getDirId() == null) {
      statement.bindNull(23);
    } else {
      statement.bindLong(23, _tmpAudio.getDirId());
    }
    // Nullable Booleans keep three states: null binds NULL, true binds 1 and false binds 0, which
    // matches the reader's nonzero-is-true rule.
    final Integer _tmp;
    if (_tmpAudio.isRemoved() == null) {
      _tmp = null;
    } else {
      _tmp = _tmpAudio.isRemoved() ? 1 : 0;
    }
    if (_tmp == null) {
      statement.bindNull(24);
    } else {
      statement.bindLong(24, _tmp);
    }
    // Primitive booleans can only produce 0 or 1, so these columns are never NULL when written
    // here.
    final int _tmp_1;
    _tmp_1 = _tmpAudio.isComplete() ? 1 : 0;
    statement.bindLong(25, _tmp_1);
    final int _tmp_2;
    _tmp_2 = _tmpAudio.getCorrectedSpeech() ? 1 : 0;
    statement.bindLong(26, _tmp_2);
    final Integer _tmp_3;
    if (_tmpAudio.getHasSpeech() == null) {
      _tmp_3 = null;
    } else {
      _tmp_3 = _tmpAudio.getHasSpeech() ? 1 : 0;
    }
    if (_tmp_3 == null) {
      statement.bindNull(27);
    } else {
      statement.bindLong(27, _tmp_3);
    }
    if (_tmpAudio.getId() == null) {
      statement.bindNull(28);
    } else {
      statement.bindLong(28, _tmpAudio.getId());
    }
    // The tone's fields fill the last six placeholders, in the same order as the toneImg through
    // toneId columns.
    final ToneChild _tmpTone = entity.getTone();
    if (_tmpTone.getToneImg() == null) {
      statement.bindNull(29);
    } else {
      statement.bindString(29, _tmpTone.getToneImg());
    }
    if (_tmpTone.getToneName() == null) {
      statement.bindNull(30);
    } else {
      statement.bindString(30, _tmpTone.getToneName());
    }
    if (_tmpTone.getPth() == null) {
      statement.bindNull(31);
    } else {
      statement.bindString(31, _tmpTone.getPth());
    }
    statement.bindLong(32, _tmpTone.getTonePitch());
    final int _tmp_4;
    _tmp_4 = _tmpTone.isCustom() ? 1 : 0;
    statement.bindLong(33, _tmp_4);
    if (_tmpTone.getToneId() == null) {
      statement.bindNull(34);
    } else {
      statement.bindLong(34, _tmpTone.getToneId());
    }
  }
}
