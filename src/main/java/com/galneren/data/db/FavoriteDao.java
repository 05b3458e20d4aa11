/*
 * Maps Favorite to the FAVORITE table. It creates and drops the table, binds an entity's six
 * fields to statement positions 1 to 6, and reads the same six columns back from a cursor starting
 * at offset. It also tells greenDAO how to find and set the key. Column order is the shared rule:
 * CREATE TABLE, Properties ordinals, bindAll positions and readEntity offsets must all agree.
 */
package com.galneren.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE", as greenDAO's generator writes it.
 */
public class FavoriteDao extends AbstractDao<Favorite, Long> {

	public static final String TABLENAME = "FAVORITE";

	public static class Properties {
		/**
		 * Ordinals 0 to 5 are the cursor offsets readEntity uses and, plus one, the positions
		 * bindAll binds. true marks _id as the primary key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Url = new Property(1, String.class, "url", false, "URL");
		public final static Property Name = new Property(2, String.class, "name", false, "NAME");
		public final static Property Hash = new Property(3, String.class, "hash", false, "HASH");
		public final static Property Size = new Property(4, String.class, "size", false, "SIZE");
		public final static Property Date = new Property(5, String.class, "date", false, "DATE");
	}

	public FavoriteDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With AUTOINCREMENT, SQLite does not reuse a deleted row's id for a new row.
		db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"URL\" TEXT," +
				"\"NAME\" TEXT," +
				"\"HASH\" TEXT," +
				"\"SIZE\" TEXT," +
				"\"DATE\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"");
	}

	private static void bind(Favorite entity, int index, String value, DatabaseStatement stmt, SQLiteStatement sqlite) {
		// A null field is left unbound; after clearBindings an unbound parameter is SQL NULL, so
		// null is stored as NULL.
		if (value == null) {
			return;
		}
		// Exactly one of stmt and sqlite is non-null. The DatabaseStatement overload passes sqlite
		// as null, and the SQLiteStatement overload passes stmt as null.
		if (stmt != null) {
			stmt.bindString(index, value);
		} else {
			sqlite.bindString(index, value);
		}
	}

	private static void bindAll(Favorite entity, DatabaseStatement stmt, SQLiteStatement sqlite) {
		Long id = entity.getId();
		// A null id leaves position 1 NULL, so on insert SQLite assigns the next id.
		if (id != null) {
			if (stmt != null) {
				stmt.bindLong(1, id);
			} else {
				sqlite.bindLong(1, id);
			}
		}
		// Positions 2 to 6 follow the CREATE TABLE order: URL, NAME, HASH, SIZE, DATE.
		bind(entity, 2, entity.getUrl(), stmt, sqlite);
		bind(entity, 3, entity.getName(), stmt, sqlite);
		bind(entity, 4, entity.getHash(), stmt, sqlite);
		bind(entity, 5, entity.getSize(), stmt, sqlite);
		bind(entity, 6, entity.getDate(), stmt, sqlite);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Favorite entity) {
		// Statements can be reused. Without this, a field skipped for being null would keep the
		// value bound for the previous entity.
		stmt.clearBindings();
		bindAll(entity, stmt, null);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Favorite entity) {
		stmt.clearBindings();
		bindAll(entity, null, stmt);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL key column gives a null Long rather than 0.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	private static String string(Cursor cursor, int index) {
		return cursor.isNull(index) ? null : cursor.getString(index);
	}

	@Override
	public Favorite readEntity(Cursor cursor, int offset) {
		// Example: with offset 0, column 0 is the id and columns 1 to 5 are url, name, hash, size
		// and date. A non-zero offset shifts all six columns together.
		return new Favorite(readKey(cursor, offset), string(cursor, offset + 1), string(cursor, offset + 2),
				string(cursor, offset + 3), string(cursor, offset + 4), string(cursor, offset + 5));
	}

	@Override
	public void readEntity(Cursor cursor, Favorite entity, int offset) {
		// Refills an existing object in place, in the same column order as the overload that
		// constructs a new one.
		entity.setId(readKey(cursor, offset));
		entity.setUrl(string(cursor, offset + 1));
		entity.setName(string(cursor, offset + 2));
		entity.setHash(string(cursor, offset + 3));
		entity.setSize(string(cursor, offset + 4));
		entity.setDate(string(cursor, offset + 5));
	}

	@Override
	protected final Long updateKeyAfterInsert(Favorite entity, long rowId) {
		// Copies the new row id into the entity, so later updates and deletes find its row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Favorite entity) {
		// A null entity gives a null key instead of throwing.
		return entity != null ? entity.getId() : null;
	}

	@Override
	public boolean hasKey(Favorite entity) {
		// Unlike getKey, this reads the id directly, so a null entity throws NullPointerException.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Allows rows to be updated by id, besides inserts and deletes.
		return true;
	}
}
