/*
 * Supplies the shared delete statement that VcTaskDaoImpl.deleteTask binds with a task id. Room
 * reuses the compiled statement across calls, and IS lets a NULL id match rows whose taskId is
 * NULL.
 */
package app.recorder.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"checkstyle:AvoidNestedBlocks", "checkstyle:EmptyBlock",
    "checkstyle:TrailingArrayComma", "checkstyle:MissingOverride", "checkstyle:JavadocMethod"})
public final class VcTaskDeleteStatement extends SharedSQLiteStatement {
  public VcTaskDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "delete from VCTask where  taskId is ?";
    return _query;
  }
}
