package app.recorder.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

/**
 * Schema step from version 2 to 3; the SQL lives in MigrationSteps.
 */
public final class RecordMigration2To3 extends Migration {
    public final MigrationSteps steps;

    public RecordMigration2To3() {
        super(2, 3);
        this.steps = new MigrationSteps(3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportDatabase) {
        this.steps.apply(supportDatabase);
    }
}
