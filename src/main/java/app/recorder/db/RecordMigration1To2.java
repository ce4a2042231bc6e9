package app.recorder.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

/**
 * Holds no schema logic itself; migrate hands the database straight to steps.
 */
public final class RecordMigration1To2 extends Migration {
    public final MigrationSteps steps;

    public RecordMigration1To2() {
        super(1, 2);
        this.steps = new MigrationSteps(2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportDatabase) {
        this.steps.apply(supportDatabase);
    }
}
