/*
 * Maps AnalyticsData to the ANALYTICS_DATA SQLite table through the hooks greenDAO's AbstractDao
 * calls for insert, update and load. The column order is fixed in places that must agree: the
 * Properties ordinals, the CREATE TABLE statement, the bind indexes and the cursor offsets.
 * bindValues copies an entity into a prepared statement. The readEntity pair turns a cursor row
 * back into an entity. updateKeyAfterInsert copies the new row id onto the inserted object.
 */
package com.welravik.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ANALYTICS_DATA" (entity AnalyticsData), in the form greenDAO 2 generates.
 */
public class AnalyticsDataDao extends AbstractDao<AnalyticsData, Long> {

    public static final String TABLENAME = "ANALYTICS_DATA";

    /**
     * Properties of entity AnalyticsData. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key. Its column is "_id", the name Android's
         * CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property News_id = new Property(3, String.class, "news_id", false, "NEWS_ID");
    }

    public AnalyticsDataDao(DaoConfig config) {
        super(config);
    }

    public AnalyticsDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, so a changed schema is not
        // applied to it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYTICS_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTION\" TEXT ," + // 1: action
                "\"TIME\" TEXT ," + // 2: time
                "\"NEWS_ID\" TEXT );"); // 3: news_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYTICS_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AnalyticsData entity) {
        // greenDAO reuses the statement between entities, so old bindings are cleared first. A
        // field left unbound then goes in as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1 while cursor offsets below start at 0, so ordinal 0 (id)
            // binds at 1. A null id stays unbound, and the AUTOINCREMENT column picks the key.
            stmt.bindLong(1, id);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(4, news_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for a plain query and
        // higher when the row also holds another table's columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnalyticsData readEntity(Cursor cursor, int offset) {
        AnalyticsData entity = new AnalyticsData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // action
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // news_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnalyticsData entity, int offset) {
        // Fills an existing object in place instead of creating one. Each column is read at the
        // same offset as in the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNews_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(AnalyticsData entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, rowId is the new key itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnalyticsData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
