package app.recorder.db;

import migration.MigrationSteps;
import u2c88.u31a9_2;
import app.task.u1d5a_2;

/**
 * Holds no schema logic itself; 䈘 hands the database straight to steps.
 */
public final class RecordMigration1To2 extends u1d5a_2 {
    public final MigrationSteps steps;

    public RecordMigration1To2() {
        super(1, 2);
        this.steps = new MigrationSteps(3);
    }

    @Override
    public void 䈘(u31a9_2 supportDatabase) {
        this.steps.apply(supportDatabase);
    }
}
