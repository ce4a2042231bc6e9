package app.recorder.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

/**
 * Schema step from version 3 to 4; the SQL lives in MigrationSteps.
 */
public final class RecordMigration3To4 extends Migration {
    public final MigrationSteps steps;

    public RecordMigration3To4() {
        super(3, 4);
        this.steps = new MigrationSteps(4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportDatabase) {
        this.steps.apply(supportDatabase);
    }
}
