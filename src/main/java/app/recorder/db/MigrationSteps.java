package app.recorder.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema steps of AppDatabase, one per target version. No older schema is kept in the tree, so
 * each step is inferred from the version 4 schema in AppDatabase_Impl and from what the app added
 * over time: transcripts and hasSpeech (2), transcript codes and AI summaries (3), correctedSpeech
 * and the free-usage counter (4). Every step only adds what is missing, so running it on a
 * database that already has a table or column changes nothing.
 */
public final class MigrationSteps {
    public final int toVersion;

    public MigrationSteps(int toVersion) {
        this.toVersion = toVersion;
    }

    public void apply(SupportSQLiteDatabase db) {
        switch (toVersion) {
            case 2:
                addColumnIfMissing(db, "Record", "hasSpeech", "INTEGER");
                addColumnIfMissing(db, "VCTask", "hasSpeech", "INTEGER");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecordText` (`recordId` INTEGER NOT NULL, `mills` INTEGER NOT NULL, `content` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT)");
                break;
            case 3:
                addColumnIfMissing(db, "RecordText", "code", "TEXT");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecordSummary` (`recordId` INTEGER NOT NULL, `content` TEXT NOT NULL, `code` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                break;
            case 4:
                addColumnIfMissing(db, "Record", "correctedSpeech", "INTEGER NOT NULL DEFAULT 0");
                addColumnIfMissing(db, "VCTask", "correctedSpeech", "INTEGER NOT NULL DEFAULT 0");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureUsage` (`featureName` TEXT NOT NULL, `timeMills` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                break;
            default:
                throw new IllegalArgumentException("No schema step to version " + toVersion);
        }
    }

    /** Adds the column unless the table already has it; a missing table is left alone. */
    static void addColumnIfMissing(SupportSQLiteDatabase db, String table, String column, String definition) {
        boolean tableFound = false;
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                tableFound = true;
                if (column.equals(cursor.getString(nameIndex))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        if (tableFound) {
            db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + column + "` " + definition);
        }
    }
}
