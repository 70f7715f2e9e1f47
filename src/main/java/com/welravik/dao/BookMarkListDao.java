/*
 * Maps BookMarkList to BOOK_MARK_LIST through the hooks greenDAO's AbstractDao calls for insert,
 * update, load and key lookup. The eleven columns appear in the same order in four places: the
 * Properties ordinals, CREATE TABLE, the bind indexes and the cursor offsets. A new column has to
 * go into all four at the same position. Writes run from entity through bindValues into a
 * statement, and reads run from cursor through readEntity. After an insert, updateKeyAfterInsert
 * copies the row id back, so the same object can then be updated or deleted by its key.
 */
package com.welravik.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOOK_MARK_LIST" (entity BookMarkList), in the form greenDAO 2 generates.
 */
public class BookMarkListDao extends AbstractDao<BookMarkList, Long> {

    /**
     * The table name greenDAO puts into its SQL. It must match the name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "BOOK_MARK_LIST";

    /**
     * Properties of entity BookMarkList. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is BOOKMARK_ID, not "_id", so a CursorAdapter over a raw query on this
         * table needs the key aliased as "_id".
         */
        public final static Property BookmarkId = new Property(0, Long.class, "bookmarkId", true, "BOOKMARK_ID");
        public final static Property Newspaper_id = new Property(1, String.class, "newspaper_id", false, "NEWSPAPER_ID");
        public final static Property News_id = new Property(2, String.class, "news_id", false, "NEWS_ID");
        public final static Property Bookmark_date = new Property(3, String.class, "bookmark_date", false, "BOOKMARK_DATE");
        /**
         * Declared Long and stored as INTEGER, so QueryBuilder conditions and ordering on it
         * compare numbers. Bookmark_date at ordinal 3 compares as text.
         */
        public final static Property Bookmark_date_formate = new Property(4, Long.class, "bookmark_date_formate", false, "BOOKMARK_DATE_FORMATE");
        public final static Property News_title = new Property(5, String.class, "news_title", false, "NEWS_TITLE");
        public final static Property News_paper_name = new Property(6, String.class, "news_paper_name", false, "NEWS_PAPER_NAME");
        public final static Property News_content = new Property(7, String.class, "news_content", false, "NEWS_CONTENT");
        public final static Property News_image_url = new Property(8, String.class, "news_image_url", false, "NEWS_IMAGE_URL");
        public final static Property News_link = new Property(9, String.class, "news_link", false, "NEWS_LINK");
        public final static Property Bookmark_bangla_date = new Property(10, String.class, "bookmark_bangla_date", false, "BOOKMARK_BANGLA_DATE");
    }

    /**
     * Builds the DAO without a session. The second form is the one a DaoSession uses.
     */
    public BookMarkListDao(DaoConfig config) {
        super(config);
    }

    public BookMarkListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS keeps an existing table and its data. A column added later is not created
        // in that table by this call.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MARK_LIST\" (" + //
                "\"BOOKMARK_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bookmarkId
                "\"NEWSPAPER_ID\" TEXT ," + // 1: newspaper_id
                "\"NEWS_ID\" TEXT ," + // 2: news_id
                "\"BOOKMARK_DATE\" TEXT ," + // 3: bookmark_date
                "\"BOOKMARK_DATE_FORMATE\" INTEGER ," + // 4: bookmark_date_formate
                "\"NEWS_TITLE\" TEXT ," + // 5: news_title
                "\"NEWS_PAPER_NAME\" TEXT ," + // 6: news_paper_name
                "\"NEWS_CONTENT\" TEXT ," + // 7: news_content
                "\"NEWS_IMAGE_URL\" TEXT ," + // 8: news_image_url
                "\"NEWS_LINK\" TEXT ," + // 9: news_link
                "\"BOOKMARK_BANGLA_DATE\" TEXT );"); // 10: bookmark_bangla_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table and every stored bookmark with it. With ifExists false, a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MARK_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BookMarkList entity) {
        // greenDAO reuses one compiled statement for many entities. Clearing first stops values
        // from the previous entity reaching columns whose fields are null now.
        stmt.clearBindings();

        Long bookmarkId = entity.getBookmarkId();
        if (bookmarkId != null) {
            // A null key stays unbound, so SQLite's AUTOINCREMENT assigns a value above every key
            // ever used in the table, even after deletes.
            stmt.bindLong(1, bookmarkId);
        }

        String newspaper_id = entity.getNewspaper_id();
        if (newspaper_id != null) {
            stmt.bindString(2, newspaper_id);
        }

        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(3, news_id);
        }

        String bookmark_date = entity.getBookmark_date();
        if (bookmark_date != null) {
            stmt.bindString(4, bookmark_date);
        }

        Long bookmark_date_formate = entity.getBookmark_date_formate();
        if (bookmark_date_formate != null) {
            // Bind index 5 is column ordinal 4. Each bind index is the Properties ordinal plus
            // one.
            stmt.bindLong(5, bookmark_date_formate);
        }

        String news_title = entity.getNews_title();
        if (news_title != null) {
            stmt.bindString(6, news_title);
        }

        String news_paper_name = entity.getNews_paper_name();
        if (news_paper_name != null) {
            stmt.bindString(7, news_paper_name);
        }

        String news_content = entity.getNews_content();
        if (news_content != null) {
            stmt.bindString(8, news_content);
        }

        String news_image_url = entity.getNews_image_url();
        if (news_image_url != null) {
            stmt.bindString(9, news_image_url);
        }

        String news_link = entity.getNews_link();
        if (news_link != null) {
            stmt.bindString(10, news_link);
        }

        String bookmark_bangla_date = entity.getBookmark_bangla_date();
        if (bookmark_bangla_date != null) {
            stmt.bindString(11, bookmark_bangla_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at the row's starting offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookMarkList readEntity(Cursor cursor, int offset) {
        // Builds a new object column by column. With offset 0, news_title comes from cursor column
        // 5. With offset 3, when three columns of another table come first, it comes from column
        // 8.
        BookMarkList entity = new BookMarkList( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // bookmarkId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // newspaper_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // news_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // bookmark_date
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),  // bookmark_date_formate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),  // news_title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),  // news_paper_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // news_content
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),  // news_image_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),  // news_link
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // bookmark_bangla_date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookMarkList entity, int offset) {
        // Overwrites every field of the given object and turns each NULL column into a null field,
        // so nothing from the object's earlier state remains.
        entity.setBookmarkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewspaper_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNews_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookmark_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookmark_date_formate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNews_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNews_paper_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNews_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNews_image_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNews_link(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookmark_bangla_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(BookMarkList entity, long rowId) {
        // Sets the key on the object passed in, so after insert() the caller's bookmark carries
        // its new id.
        entity.setBookmarkId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookMarkList entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getBookmarkId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows from this entity and refresh the
        // entity from the database.
        return true;
    }
}
