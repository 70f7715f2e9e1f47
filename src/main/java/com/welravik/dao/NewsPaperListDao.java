/*
 * Moves NewsPaperList objects in and out of a four-column table holding _id, NEWSPAPER_ID,
 * NEWS_PAPER_NAME and NEWSPAPER_IMG_LIST, in that order. bindValues writes the fields for insert
 * and update, readKey and both readEntity forms rebuild them from a cursor, and
 * updateKeyAfterInsert stores the new row id on the object. Positions 0 to 3 are shared by the
 * CREATE TABLE, Properties, the bind indexes (one higher) and the cursor reads. Adding or
 * reordering a column means changing all of them.
 */
package com.welravik.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NEWS_PAPER_LIST" (entity NewsPaperList), in the form greenDAO 2 generates.
 */
public class NewsPaperListDao extends AbstractDao<NewsPaperList, Long> {

    public static final String TABLENAME = "NEWS_PAPER_LIST";

    /**
     * Properties of entity NewsPaperList. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Query builders made from these properties use the column name, so it must match the text
         * of the CREATE TABLE statement.
         */
        public final static Property Newspaper_id = new Property(1, Long.class, "newspaper_id", false, "NEWSPAPER_ID");
        public final static Property News_paper_name = new Property(2, String.class, "news_paper_name", false, "NEWS_PAPER_NAME");
        public final static Property Newspaper_img_list = new Property(3, String.class, "newspaper_img_list", false, "NEWSPAPER_IMG_LIST");
    }

    public NewsPaperListDao(DaoConfig config) {
        super(config);
    }

    public NewsPaperListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NEWSPAPER_ID has no UNIQUE or NOT NULL constraint, so a row may leave it null or repeat
        // another row's value.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_PAPER_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWSPAPER_ID\" INTEGER ," + // 1: newspaper_id
                "\"NEWS_PAPER_NAME\" TEXT ," + // 2: news_paper_name
                "\"NEWSPAPER_IMG_LIST\" TEXT );"); // 3: newspaper_img_list
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_PAPER_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsPaperList entity) {
        // Cleared first because the statement is reused; a null field is left unbound and so is
        // stored as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long newspaper_id = entity.getNewspaper_id();
        if (newspaper_id != null) {
            // Index 2 is column position 1 plus one. For an entity with newspaper_id 7 and a null
            // name, index 2 gets 7 and index 3 stays NULL.
            stmt.bindLong(2, newspaper_id);
        }

        String news_paper_name = entity.getNews_paper_name();
        if (news_paper_name != null) {
            stmt.bindString(3, news_paper_name);
        }

        String newspaper_img_list = entity.getNewspaper_img_list();
        if (newspaper_img_list != null) {
            stmt.bindString(4, newspaper_img_list);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsPaperList readEntity(Cursor cursor, int offset) {
        NewsPaperList entity = new NewsPaperList( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),  // newspaper_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // news_paper_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // newspaper_img_list
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsPaperList entity, int offset) {
        // Fills an existing object in place, with each setter taking null for a NULL column, so no
        // field keeps a value from before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewspaper_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNews_paper_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewspaper_img_list(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(NewsPaperList entity, long rowId) {
        // Gives the entity the row id that SQLite assigned, so it can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsPaperList entity) {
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
