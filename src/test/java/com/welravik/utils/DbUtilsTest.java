/*
 * Writes through DbUtils and reads back through it to check the analytics and newspaper tables.
 * Analytics rows come back in insertion order and deleting by entity removes only those rows;
 * newspapers come back sorted by numeric id whatever the insertion order; and separate DbUtils
 * instances see the same stored data.
 */
package com.welravik.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welravik.dao.AnalyticsData;
import com.welravik.dao.NewsPaperList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The greenDAO tables behind DbUtils, on the database file named after app_name. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    @Test
    public void readAnalyticsRowsAreReadBackInOrderAndDeletedById() {
        Context context = RuntimeEnvironment.getApplication();
        DbUtils dbUtils = new DbUtils(context);
        // Three rows, with the timestamp and news id passed as strings.
        dbUtils.insertAnalyticsData(context, "read_news", "1 May 2024 10:00:00 +0600", "101");
        dbUtils.insertAnalyticsData(context, "read_news_detail", "1 May 2024 10:00:01 +0600", "101");
        dbUtils.insertAnalyticsData(context, "read_news_web", "1 May 2024 10:00:02 +0600", "102");

        List<AnalyticsData> rows = dbUtils.readAllAnalyticsDataList();
        assertEquals(3, rows.size());
        // Rows come back in insertion order, so index 0 is the first action and index 2 the last.
        assertEquals("read_news", rows.get(0).getAction());
        assertEquals("read_news_web", rows.get(2).getAction());
        assertEquals("102", rows.get(2).getNews_id());

        // Deleting the first two by entity leaves only the third, whose id is unchanged.
        dbUtils.deleteAnalyticsDataList(context, rows.subList(0, 2));
        List<AnalyticsData> left = dbUtils.readAllAnalyticsDataList();
        assertEquals(1, left.size());
        assertEquals(rows.get(2).getId(), left.get(0).getId());
    }

    @Test
    public void drawerNewspapersAreStoredAndReadBackInIdOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONArray data = new JSONArray();
        // Inserted as 3, 1, 2, so a result in 1, 2, 3 order comes from sorting, not insertion
        // order.
        for (String id : new String[]{"3", "1", "2"}) {
            data.put(new JSONObject().put("id", id).put("name", "Paper " + id).put("image_name", "http://127.0.0.1:8089/static/logo/" + id + ".png"));
        }
        new DbUtils(context).insertNewspaperList(context, data);

        List<NewsPaperList> papers = new DbUtils(context).readAllNewsPaperList();
        assertEquals(3, papers.size());
        for (int i = 0; i < 3; i++) {
            // The JSON id string is stored as a Long, so "1" reads back as 1L.
            assertEquals(Long.valueOf(i + 1), papers.get(i).getNewspaper_id());
            assertEquals("Paper " + (i + 1), papers.get(i).getNews_paper_name());
        }
        // Looking up paper 2 by its id string returns its row with the image URL stored unchanged.
        assertEquals("http://127.0.0.1:8089/static/logo/2.png", new DbUtils(context).readNewsPaperIdList("2").get(0).getNewspaper_img_list());
    }

    @Test
    public void aFreshInstanceReadsTheStoredAnalyticsRows() {
        Context context = RuntimeEnvironment.getApplication();
        new DbUtils(context).insertAnalyticsData(context, "read_news", "1 May 2024 10:00:00 +0600", "101");
        // A second instance sees the row written by the first, so the data lives in the database,
        // not in the DbUtils object.
        assertEquals(1, new DbUtils(context).readAllAnalyticsDataList().size());
    }
}
