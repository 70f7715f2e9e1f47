/*
 * Opens the app's SQLite database through greenDAO, naming it after the app_name string, and wraps
 * reads, inserts, updates and deletes for bookmarks, the newspaper list and analytics rows. The
 * constructor builds one DaoSession that every method uses; each method fetches its DAO from that
 * session into a field before querying. If opening fails the exception is swallowed and daoSession
 * stays null: methods outside a try then throw a NullPointerException, the two insert methods fail
 * silently, and only readAllAnalyticsDataList checks for it.
 */
package com.welravik.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welravik.topmyanmarnews.R;
import com.welravik.dao.AnalyticsData;
import com.welravik.dao.AnalyticsDataDao;
import com.welravik.dao.BookMarkList;
import com.welravik.dao.BookMarkListDao;
import com.welravik.dao.DaoMaster;
import com.welravik.dao.DaoSession;
import com.welravik.dao.HashTagListDao;
import com.welravik.dao.NewsPaperList;
import com.welravik.dao.NewsPaperListDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbUtils {

    DaoMaster daoMaster;
    DaoSession daoSession;

    DaoMaster.DevOpenHelper db_helper_obj;
    SQLiteDatabase db;

    BookMarkListDao bookMarkListDao;
    NewsPaperListDao newsPaperListDao;
    HashTagListDao hashTagListDao;

    Context context;

    AnalyticsDataDao analyticsDataDao;

    public DbUtils(Context context) {
        try {
            this.context = context;
            String appName = context.getResources().getString(R.string.app_name);
            // DevOpenHelper drops and recreates all tables when the schema version rises, so
            // stored rows do not survive such an upgrade.
            db_helper_obj = new DaoMaster.DevOpenHelper(context, appName, null);
            db = db_helper_obj.getWritableDatabase();
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        } catch (Exception e) {

        }
    }

    public List<BookMarkList> readAllBookmark() {
        bookMarkListDao = daoSession.getBookMarkListDao();
        // Ordered by BookmarkId descending, so the largest id comes first.
        return bookMarkListDao.queryBuilder()
                .orderDesc(BookMarkListDao.Properties.BookmarkId).list();
    }

    /* read bookmark news wise by date*/
    public List<BookMarkList> readDateWiseBookmark(long longFromDate, long longToDate) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        // between is inclusive at both ends, so rows stamped exactly at longFromDate or longToDate
        // are included.
        return bookMarkListDao.queryBuilder().where(BookMarkListDao.Properties.Bookmark_date_formate
                .between(longFromDate, longToDate))
                .list();
    }

    public List<BookMarkList> readDateRangeBookmarkOfNewspaper(String strFromDate,String strToDate, String newspaperId) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        QueryBuilder<BookMarkList> qb = bookMarkListDao.queryBuilder();
        // Both conditions must hold: a row is returned only if it belongs to that newspaper and
        // its Bookmark_date_formate lies within the string bounds, inclusive.
        qb.where(BookMarkListDao.Properties.Newspaper_id.eq(newspaperId),
                qb.and(BookMarkListDao.Properties.Bookmark_date_formate.between(strFromDate, strToDate),
                BookMarkListDao.Properties.Newspaper_id.eq(newspaperId)));
        return qb.list();
    }

    public List<BookMarkList> readDateAndNewspaperIdParamBookmark(String fromDate, String toDate, String newspaperId) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        QueryBuilder<BookMarkList> qb = bookMarkListDao.queryBuilder();
        // LOG_SQL is a static flag, so once set here SQL logging stays on for every query builder
        // in the process.
        QueryBuilder.LOG_SQL = true;
        // Passing two conditions to where joins them with AND, so a row needs both the date range
        // and the newspaper id.
        return qb.where(BookMarkListDao.Properties.Bookmark_date
                .between(fromDate, toDate),
                BookMarkListDao.Properties.Newspaper_id.eq(newspaperId))
                .list();
    }

    public List<BookMarkList> readBookmarkByNewspaperId(String newspaperId) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        return bookMarkListDao.queryBuilder()
                .where(BookMarkListDao.Properties.Newspaper_id.eq(newspaperId)).list();
    }

    public void insertBookmark(Context context,String newspaperId, String newsId,String bookmark_date, Long bookmark_date_formate,
                               String news_title,String news_paper_name, String news_content,
                               String news_image_url,String news_link,String bookmark_bangla_date,
                               String bookmark_hash_key) {

        // Any failure, including a null daoSession, is caught and dropped, so the caller is not
        // told whether the bookmark was stored.
        try {
            bookMarkListDao = daoSession.getBookMarkListDao();
            BookMarkList bmList = new BookMarkList();
            bmList.setNewspaper_id(newspaperId);
            bmList.setNews_id(newsId);
            bmList.setBookmark_date(bookmark_date);
            bmList.setBookmark_date_formate(bookmark_date_formate);
            bmList.setNews_title(news_title);
            bmList.setNews_paper_name(news_paper_name);
            bmList.setNews_content(news_content);
            bmList.setNews_image_url(news_image_url);
            bmList.setNews_link(news_link);
            bmList.setBookmark_bangla_date(bookmark_bangla_date);
            bookMarkListDao.insert(bmList);
        } catch(Exception e) {

        }
    }

    public void deleteBookmark(Context context, int BookmarkId) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        // Runs a direct DELETE without removing already loaded entities from the session cache, so
        // such objects may still be served from it.
        bookMarkListDao.queryBuilder()
                .where(BookMarkListDao.Properties.BookmarkId.eq(BookmarkId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteBookmarkNewsId(Context context, int newsId) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        // Matches News_id against an int; an id not present deletes nothing.
        bookMarkListDao.queryBuilder()
                .where(BookMarkListDao.Properties.News_id.eq(newsId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void insertNewspaperList(Context context,JSONArray newspaperListJson) {
        newsPaperListDao = daoSession.getNewsPaperListDao();

        // Appends one row per JSON object without clearing the table; call deleteNewsPaperList
        // first to replace it. A missing or non-numeric id makes Long.parseLong throw
        // NumberFormatException, which the JSONException catch does not handle, so the loop stops
        // there.
        for (int jj = 0; jj < newspaperListJson.length(); jj++) {
            try {
                NewsPaperList newsPaperList = new NewsPaperList();
                JSONObject jData = newspaperListJson.getJSONObject(jj);
                newsPaperList.setNewspaper_id(Long.parseLong(AppUtils.getJsonText(jData, "id")));
                newsPaperList.setNews_paper_name(AppUtils.getJsonText(jData, "name"));
                newsPaperList.setNewspaper_img_list(AppUtils.getJsonText(jData, "image_name"));
                newsPaperListDao.insert(newsPaperList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteNewsPaperList() {
        newsPaperListDao = daoSession.getNewsPaperListDao();
        newsPaperListDao.deleteAll();
    }

    public List<NewsPaperList> readAllNewsPaperList() {
        newsPaperListDao = daoSession.getNewsPaperListDao();
        return newsPaperListDao.queryBuilder().orderAsc(NewsPaperListDao.Properties.Newspaper_id).list();
    }


    public List<NewsPaperList> readNewsPaperIdList(String newspaper_id) {
        newsPaperListDao = daoSession.getNewsPaperListDao();
        return newsPaperListDao.queryBuilder()
                .where(NewsPaperListDao.Properties.Newspaper_id.eq(newspaper_id))
                .list();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize(); //not necessary if extending Object.
    }

    public void insertAnalyticsData(Context context,String action,String time,String newsId) {
        try {
            // As in insertBookmark, any exception is caught and ignored, so the caller cannot tell
            // whether the row was stored.
            analyticsDataDao = daoSession.getAnalyticsDataDao();
            AnalyticsData analytics = new AnalyticsData();
            analytics.setAction(action);
            analytics.setTime(time);
            analytics.setNews_id(newsId);
            analyticsDataDao.insert(analytics);
        }catch (Exception e){

        }
    }

    /**
     * Returns null only when the constructor could not open the database, so callers must handle
     * null.
     */
    public List<AnalyticsData> readAllAnalyticsDataList() {
        List<AnalyticsData> analyticsList = null;
        if(daoSession!=null) {
            analyticsDataDao = daoSession.getAnalyticsDataDao();
            // An empty table gives an empty list, not null.
            analyticsList = analyticsDataDao.queryBuilder().orderAsc(AnalyticsDataDao.Properties.Id).list();
            return analyticsList;
        }
        return analyticsList;
    }

    public void deleteAnalyticsDataList(Context applicationContext, List<AnalyticsData> analyticsModelList) {
        analyticsDataDao = daoSession.getAnalyticsDataDao();
        // Issues one DELETE per entry by its id; an empty list does nothing and ids already gone
        // delete nothing.
        for(int i=0;i<analyticsModelList.size();i++) {
            analyticsDataDao.queryBuilder()
                    .where(AnalyticsDataDao.Properties.Id.eq(analyticsModelList.get(i).getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public void updateSyncBookmarkedList(List<BookMarkList> bookMarkedList) {
        bookMarkListDao = daoSession.getBookMarkListDao();
        // Each entity is written back by its primary key, one update per entry.
        for (int i=0;i<bookMarkedList.size();i++) {
            BookMarkList bmList = bookMarkedList.get(i);
            bookMarkListDao.update(bmList);
        }
    }
}
