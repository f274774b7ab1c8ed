/*
 * Maps MyNotification objects to the MY_NOTIFICATION table using eight columns in order: id,
 * CONTENT, FROM_ACCOUNT, SESSION_ID, TIME, SESSION_TYPE, TAG, READ. Object fields and the enum may
 * be null and are bound only when set, while time, tag and read are primitives that are always
 * bound and declared NOT NULL. The session type goes through one SessionTypeConverter in both
 * directions, as an integer in the table and an enum in the entity. The column order must match
 * across Properties, CREATE TABLE, the bind positions and the cursor offsets.
 */
package com.ralbedor.healthserviceresident.po;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_NOTIFICATION".
 */
public class MyNotificationDao extends AbstractDao<MyNotification, Long> {

    public static final String TABLENAME = "MY_NOTIFICATION";

    /**
     * Properties of entity MyNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property FromAccount = new Property(2, String.class, "fromAccount", false, "FROM_ACCOUNT");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        /**
         * The primitive types here mark the columns declared NOT NULL in the table.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * Declared as Integer because the property describes the stored column after conversion,
         * not the enum field.
         */
        public final static Property SessionType = new Property(5, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Tag = new Property(6, int.class, "tag", false, "TAG");
        public final static Property Read = new Property(7, boolean.class, "read", false, "READ");
    }

    /**
     * One converter per DAO instance, shared by the bind and read methods.
     */
    private final SessionTypeConverter sessionTypeConverter = new SessionTypeConverter();

    public MyNotificationDao(DaoConfig config) {
        super(config);
    }

    public MyNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false SQLite raises an
        // error for it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"FROM_ACCOUNT\" TEXT," + // 2: fromAccount
                "\"SESSION_ID\" TEXT," + // 3: sessionId
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"SESSION_TYPE\" INTEGER," + // 5: sessionType
                "\"TAG\" INTEGER NOT NULL ," + // 6: tag
                "\"READ\" INTEGER NOT NULL );"); // 7: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyNotification entity) {
        // Clearing first stops a null field from keeping the value bound for the previous entity
        // on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Skipping a null field leaves its parameter as NULL; an unbound id lets SQLite assign one
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
        // No null check is needed for a primitive time; it is always bound, which satisfies NOT
        // NULL.
        stmt.bindLong(5, entity.getTime());

        SessionTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            // The enum is turned into an integer before binding; a null enum leaves the column
            // NULL.
            stmt.bindLong(6, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(7, entity.getTag());
        // SQLite has no boolean type, so read is stored as 1 or 0.
        stmt.bindLong(8, entity.getRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyNotification entity) {
        // This overload for a raw SQLiteStatement must bind exactly like the DatabaseStatement
        // one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
        stmt.bindLong(5, entity.getTime());

        SessionTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(6, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(7, entity.getTag());
        stmt.bindLong(8, entity.getRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; the id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyNotification readEntity(Cursor cursor, int offset) {
        // time, tag and read are read without null checks because their columns are NOT NULL; read
        // is true for any non-zero stored value.
        MyNotification entity = new MyNotification( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromAccount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionId
                cursor.getLong(offset + 4), // time
                cursor.isNull(offset + 5) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)), // sessionType
                cursor.getInt(offset + 6), // tag
                cursor.getShort(offset + 7) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyNotification entity, int offset) {
        // Refreshes an existing entity in place, with the same null handling as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        // A NULL column gives a null enum; otherwise the converter maps the stored integer back to
        // the enum.
        entity.setSessionType(cursor.isNull(offset + 5) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)));
        entity.setTag(cursor.getInt(offset + 6));
        entity.setRead(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MyNotification entity, long rowId) {
        // The new row id is written into the entity so the caller's object is now keyed.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyNotification entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyNotification entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update stored notifications, e.g. to change the read
        // flag.
        return true;
    }

}
