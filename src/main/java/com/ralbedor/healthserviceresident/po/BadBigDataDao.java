/*
 * Maps BadBigData objects to and from the BAD_BIG_DATA SQLite table for greenDAO, using five
 * columns in a fixed order: id, TAG, KEY, DATA, TIMESTAP. That order is shared by the Properties
 * ordinals, the CREATE TABLE statement, the 1-based bind positions and the 0-based cursor offsets,
 * so adding or moving a field means changing all four together. Every column accepts NULL. The id
 * is assigned by SQLite on insert and then written back into the entity.
 */
package com.ralbedor.healthserviceresident.po;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BAD_BIG_DATA".
 */
public class BadBigDataDao extends AbstractDao<BadBigData, Long> {

    public static final String TABLENAME = "BAD_BIG_DATA";

    /**
     * Properties of entity BadBigData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the column positions; the id maps to the _id column name that
         * Android cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        public final static Property Timestap = new Property(4, String.class, "timestap", false, "TIMESTAP");
    }


    public BadBigDataDao(DaoConfig config) {
        super(config);
    }

    public BadBigDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"BAD_BIG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT," + // 1: tag
                "\"KEY\" TEXT," + // 2: key
                "\"DATA\" TEXT," + // 3: data
                "\"TIMESTAP\" TEXT);"); // 4: timestap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BAD_BIG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BadBigData entity) {
        // The statement is reused across entities, so its bindings are cleared first; otherwise a
        // null field would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // SQLite treats an unbound parameter as NULL, so each null field is skipped and written as
        // NULL; leaving the id unbound on insert lets SQLite assign one.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }

        String timestap = entity.getTimestap();
        if (timestap != null) {
            stmt.bindString(5, timestap);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BadBigData entity) {
        // This overload for a raw SQLiteStatement binds exactly like the DatabaseStatement one,
        // and the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }

        String timestap = entity.getTimestap();
        if (timestap != null) {
            stmt.bindString(5, timestap);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, e.g. offset 0 reads _id
        // from column 0; it is larger when the row also holds other columns before these.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BadBigData readEntity(Cursor cursor, int offset) {
        // Every column is null-checked because getLong returns 0 for a NULL column; the check
        // keeps a NULL id as null instead of a false 0.
        BadBigData entity = new BadBigData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // timestap
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BadBigData entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping instead of creating a
        // new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestap(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BadBigData entity, long rowId) {
        // The row id from the insert becomes the entity's id, so the caller's object counts as
        // stored afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BadBigData entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BadBigData entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update on stored entities of this type.
        return true;
    }

}
