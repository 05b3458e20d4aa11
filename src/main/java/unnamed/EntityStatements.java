/*
 * Lazily builds and caches the SQL text and compiled statements for one table, from its full
 * column list and its key column list. Each statement getter compiles a statement outside the lock
 * and stores it under a lock on this object only if no other thread stored one first. The thread
 * that loses closes its own copy, so the statement that was stored is the one callers get back.
 * The string getters cache plain SQL in volatile fields, and the by-key and by-row-id variants
 * both extend the text returned by getSelectSql.
 */
package unnamed;

public class EntityStatements {
    private final SqlDatabase database;
    private final String[] columns;
    private final String[] keyColumns;
    private final String tableName;
    /**
     * Compiled statements, each null until its getter first runs and then fixed for the life of
     * this object.
     */
    private SqlStatement selectStatement;
    private SqlStatement insertStatement;
    private SqlStatement deleteStatement;
    private SqlStatement insertOrReplaceStatement;
    /**
     * Cached SQL text; volatile so a string written by one thread is visible to the others.
     */
    private volatile String selectSql;
    private volatile String selectByKeySql;
    private SqlStatement selectByKeyStatement;
    private volatile String selectByRowIdSql;

    public EntityStatements(SqlDatabase database, String tableName, String[] columns, String[] keyColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.keyColumns = keyColumns;
    }

    public SqlStatement getInsertStatement() {
        if (this.insertStatement == null) {
            // Uses every column, while the insert-or-replace variant below differs only in its
            // statement prefix.
            String sql = SqlBuilder.createInsertSql("INSERT INTO ", this.tableName, this.columns);
            SqlStatement newInsertStatement = this.database.compileStatement(sql);
            synchronized (this) {
                if (this.insertStatement == null) {
                    this.insertStatement = newInsertStatement;
                }
            }
            // Identity check: if another thread's statement was stored first, this freshly
            // compiled one is unused and is closed rather than left open.
            if (this.insertStatement != newInsertStatement) {
                newInsertStatement.close();
            }
        }
        return this.insertStatement;
    }

    public SqlStatement getInsertOrReplaceStatement() {
        if (this.insertOrReplaceStatement == null) {
            String sql = SqlBuilder.createInsertSql("INSERT OR REPLACE INTO ", this.tableName, this.columns);
            SqlStatement newInsertOrReplaceStatement = this.database.compileStatement(sql);
            synchronized (this) {
                if (this.insertOrReplaceStatement == null) {
                    this.insertOrReplaceStatement = newInsertOrReplaceStatement;
                }
            }
            if (this.insertOrReplaceStatement != newInsertOrReplaceStatement) {
                newInsertOrReplaceStatement.close();
            }
        }
        return this.insertOrReplaceStatement;
    }

    public SqlStatement getSelectStatement() {
        if (this.selectStatement == null) {
            // Built from the key columns only, unlike the by-key statement, which also receives
            // the full column list.
            String sql = SqlBuilder.createSelectSql(this.tableName, this.keyColumns);
            SqlStatement newSelectStatement = this.database.compileStatement(sql);
            synchronized (this) {
                if (this.selectStatement == null) {
                    this.selectStatement = newSelectStatement;
                }
            }
            if (this.selectStatement != newSelectStatement) {
                newSelectStatement.close();
            }
        }
        return this.selectStatement;
    }

    public SqlStatement getSelectByKeyStatement() {
        if (selectByKeyStatement == null) {
            // Needs both lists: the full columns and the key columns.
            String sql = SqlBuilder.createSelectByKeySql(this.tableName, this.columns, this.keyColumns);
            SqlStatement newSelectByKeyStatement = this.database.compileStatement(sql);
            synchronized (this) {
                if (selectByKeyStatement == null) {
                    selectByKeyStatement = newSelectByKeyStatement;
                }
            }
            if (selectByKeyStatement != newSelectByKeyStatement) {
                newSelectByKeyStatement.close();
            }
        }
        return selectByKeyStatement;
    }

    public SqlStatement getDeleteStatement() {
        if (this.deleteStatement == null) {
            // Needs only the table name, with no column lists.
            String sql = SqlBuilder.createDeleteSql(this.tableName);
            SqlStatement newDeleteStatement = this.database.compileStatement(sql);
            synchronized (this) {
                if (this.deleteStatement == null) {
                    this.deleteStatement = newDeleteStatement;
                }
            }
            if (this.deleteStatement != newDeleteStatement) {
                newDeleteStatement.close();
            }
        }
        return this.deleteStatement;
    }

    public String getSelectSql() {
        // Concurrent first callers may each build the string, and the last write is the one kept.
        if (this.selectSql == null) {
            this.selectSql = SqlBuilder.createSelectColumnsSql(this.tableName, "T", this.columns, false);
        }
        return this.selectSql;
    }

    public String getSelectByKeySql() {
        if (this.selectByKeySql == null) {
            StringBuilder builder = new StringBuilder(this.getSelectSql());
            builder.append("WHERE ");
            // Key conditions use the same "T" alias that getSelectSql passes for the table.
            SqlBuilder.appendWhereClause(builder, "T", this.keyColumns);
            this.selectByKeySql = builder.toString();
        }
        return this.selectByKeySql;
    }

    public String getSelectByRowIdSql() {
        if (this.selectByRowIdSql == null) {
            // Same base select text, filtered by a single ROWID placeholder.
            this.selectByRowIdSql = this.getSelectSql() + "WHERE ROWID=?";
        }
        return this.selectByRowIdSql;
    }
}
