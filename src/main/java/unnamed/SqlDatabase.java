/*
 * Database handle offering SQL execution, raw cursor queries, compiled statements, transaction
 * bounds and open or closed state.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;

public interface SqlDatabase {

    Object getDatabase();

    void execSQL(String sql) throws SQLException;

    Cursor rawQuery(String sql, String[] selectionArgs);

    boolean isOpen();

    void close();

    SqlStatement compileStatement(String sql);

    void beginTransaction();

    void endTransaction();
}
