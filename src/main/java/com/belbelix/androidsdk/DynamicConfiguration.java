/*
 * Keeps remotely delivered settings in the "AvoConf" preferences file and in a flattened static
 * in-memory map. update takes a JSON object with a version, a general object and a placements
 * array. When the version differs from the stored one, update rewrites the preferences and
 * rebuilds the map. Lookups build the key PLACEMENT_SETTING in upper case and read it from the
 * map. The typed getters parse the value, and most fall back to the default carried by each
 * Settings constant. initialize must run before update, because update writes through mPrefs.
 */
package com.belbelix.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belbelix.androidsdk.logging.BelbelixLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicConfiguration
{

    private static final String VERSION="version";
    public static final String GENERAL="general";
    public static final String PLACEMENTS="placements";

    /**
     * Each constant carries its default as a string, and the typed default getters parse that
     * string. For example, debug("") yields a null int default and a false boolean default.
     */
    public enum Settings
    {
        /**
         * Log level, one of BelbelixLogger.Levels
         */
        logger(BelbelixLogger.Levels.ERROR.name()),
        /**
         * Ad request timeout in ms
         */
        adReqTimeout("10000"),
        /**
         * Tracker request timeout in ms
         */
        trackerReqTimeout("10000"),
        trackerReqRetries("2"),

        /**
         * Image request timeout in ms
         */
        imageReqTimeout("10000"),

        /**
         * Video request timeout
         */
        videoReqTimeout("10000"),

        /**
         * Logging request timeout
         */
        loggerReqTimeout("10000"),
        loggerBatchTimeout("1000"),

        impressionManagerInterval("100"),
        impressionModelExpirationTimeout("30000"),
        latestRedirection("500"),

        debug(""),


        clickRedirectionMap("true"),

        maxClicks("2"),

        minClickTrigger("1"),

        persistentAdPooling("true"),


        visibilityPercentage("50"),
        visibilityMinTime("1000"),


        bufferMin("0"),

        bufferTimeout("1800000"),


        slotsMax("4"),

        slotsMin("1"),
        slotsDecrease("1"),
        positionStart("1"),
        positionFreq("5"),
        carouselLength("1"),


        /**
         * Supported video MIME types
         */
        supportedVideoTypes("video/mp4,video/webm,video/mkv,video/x-flv"),
        bestVideoForDevice("true"),
        /**
         * VAST request timeout
         */
        vastLoadTimeout("5000"),

        maxRedirections("3"),

        /**
         * Start video playback automatically
         */
        autoplay("true"),
        /**
         * Mute the video
         */
        mute("true"),
        /**
         * Preload VAST async or no
         */
        preloadVast("false"),

        /**
         * Video should be X% visible to register as visible
         */
        videoVisibilityPercentage("50"),

        /**
         * Allow user to stop play back
         */
        videoPausable("true"),

        videoPlayerProgressInterval("500"),

        /**
         * Removes ad from the ad-pool when the impression is recorded
         */
        removeFromAdPoolOnViewImpression("false"),

        blockVideoWithoutHeaderSize("false"),

        videoSupportOnList("false")

        ;


        Settings(String defaultValue)
        {
            this.value=defaultValue;
        }
        private final String value;

        public String value()
        {
            return value;
        }

    }
    /**
     * Holds flattened settings. For example, a stored entry "general" with {"logger":"DEBUG"}
     * becomes the key "GENERAL_LOGGER" with the value "DEBUG", and the version is kept under
     * "VERSION".
     */
    protected static HashMap<String,String> mCachedValues = new HashMap<>();

    private static SharedPreferences mPrefs;
    private static final String PREFS_NAME = "AvoConf";


    public static void initialize(android.content.Context context)
    {
        mPrefs = null;
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        mPrefs.getAll();

        // The map is loaded only when it is empty, so a repeated initialize keeps the values
        // already in memory.
        if (mCachedValues ==null || mCachedValues.size()==0)
        {
            loadCachedInMemory();
        }
    }

    /**
     * Flattens the stored preferences into mCachedValues: the version is kept under "VERSION",
     * every other entry is a JSON object whose fields are stored as KEY_FIELD (upper case).
     */
    protected static void loadCachedInMemory(){
        if (mCachedValues !=null)
        {
            mCachedValues.clear();
            mCachedValues = null;
        }

        // The field is replaced by a new map rather than refilled. getVersion copies the reference
        // into a local before reading, so each read uses a single map.
        mCachedValues = new HashMap<String, String>();

        try
        {
            Map<String, ?> allEntries = mPrefs.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {

                String key = entry.getKey();

                // The version is stored as is
                if (key.equalsIgnoreCase(VERSION))
                {
                    mCachedValues.put(key.toUpperCase(),entry.getValue().toString());
                }
                else
                {
                    try
                    {
                        // A value that is not a JSON object is skipped without an error. Nested
                        // values are stored as their JSON text through optString, which getObject
                        // can parse back.
                        JSONObject placement = new JSONObject(entry.getValue().toString());
                        for (Iterator<String> iter = placement.keys(); iter.hasNext();) {
                            String innerKey = iter.next();

                            // Get rid of the id thing
                            if (!innerKey.equalsIgnoreCase("id"))
                                mCachedValues.put(key.toUpperCase() + "_" + innerKey.toUpperCase(), placement.optString(innerKey));
                        }

                    }
                    catch(Exception exp)
                    {
                        // do nothing
                    }

                }
            }

        } catch (Exception e)
        {
            // do nothing
        }

    }

    /**
     * newVersion holds the incoming version and storedVersion the stored one. The store is
     * rewritten, and true returned, only when they differ.
     */
    public static boolean update(JSONObject configsObject)
    {
        boolean hasUpdated=false;

        if (configsObject!=null)
        {
            // optString gives "" for a missing version, and getVersion gives "" when nothing is
            // stored. So a versionless config sent to an empty store counts as unchanged and is
            // not written.
            String newVersion = configsObject.optString(VERSION);
            String storedVersion = getVersion();

            if (!TextUtils.equals(newVersion,storedVersion))
            {
                // Update and set version
                SharedPreferences.Editor editor = mPrefs.edit();
                // Clearing first drops every placement that is absent from the new config, so the
                // store mirrors only the latest payload.
                editor.clear();

                editor.putString(VERSION, newVersion);

                // get general settings
                JSONObject general = configsObject.optJSONObject(GENERAL);
                if (general!=null)
                {
                    editor.putString(GENERAL,general.toString());
                }


                // Get placements
                JSONArray placements = configsObject.optJSONArray(PLACEMENTS);
                if (placements !=null)
                {
                    int count = placements.length();
                    for (int i =0;i<count;i++)
                    {
                        JSONObject placement = placements.optJSONObject(i);
                        if (placement !=null)
                        {
                            // Place by id
                            editor.putString(placement.optString("id"), placement.toString());
                        }
                    }

                }

                // commit writes synchronously, so the getAll call in loadCachedInMemory sees the
                // new entries.
                editor.commit();

                // Load cached in memory
                loadCachedInMemory();

                hasUpdated=true;

            }
        }

        return hasUpdated;
    }

    public static String getVersion()

    {
        HashMap<String, String> cachedValues = mCachedValues;
        if (cachedValues ==null)
            return "";

        String version = cachedValues.get(VERSION.toUpperCase());
        if (version ==null)
            return "";

        return version;
    }

    /**
     * A null placementId or a null map throws inside the try block, so this method returns null,
     * the same as for a missing key.
     */
    public static String getString(String placementId, Settings key)

    {
        try
        {
            String cacheKey = placementId.toUpperCase()+"_"+key.name().toUpperCase();
            if (mCachedValues.containsKey(cacheKey))
            {
                return mCachedValues.get(cacheKey);
            }
            else
            {
                return null;

            }

        } catch (Exception e)
        {
            return null;
        }

    }

    public static String getStringFallbackToDefault(String placementId, Settings key){

        String val = getString(placementId, key);
        if (val==null)
            return getDefaultString(key);
        else
            return val;
    }


    /**
     * A value that does not parse as an int, such as "abc", is treated like a missing key and
     * gives null.
     */
    public static Integer getInt(String placementId, Settings key)

    {
        try
        {
            String cacheKey = placementId.toUpperCase()+"_"+key.name().toUpperCase();
            if (mCachedValues.containsKey(cacheKey))
            {
                return Integer.parseInt(mCachedValues.get(cacheKey));
            }
            else
            {
                return null;

            }

        } catch (Exception e)
        {
            return null;
        }
    }

    public static Long getLong(String placementId, Settings key)

    {
        try
        {
            String cacheKey = placementId.toUpperCase()+"_"+key.name().toUpperCase();
            if (mCachedValues.containsKey(cacheKey))
            {
                return Long.parseLong(mCachedValues.get(cacheKey));
            }
            else
            {
                return null;

            }

        } catch (Exception e)
        {
            return null;
        }
    }


    /**
     * An explicit defaultValue takes precedence, and the enum default is parsed only when
     * defaultValue is null. For example, an absent bufferTimeout with a null defaultValue returns
     * 1800000, while a defaultValue of 500 returns 500.
     */
    public static Long getLong(String placementId, Settings key, Long defaultValue)

    {
        Long value = getLong(placementId,key);
        if (value ==null)
        {
            if (defaultValue==null)
                return getDefaultLong(key);
            else
                return defaultValue;
        }
        else
        {
            return value;
        }
    }
    public static Integer getInt(String placementId, Settings key, Integer defaultValue)

    {
        Integer value = getInt(placementId,key);
        if (value ==null)
        {
            if (defaultValue==null)
                return getDefaultInt(key);
            else
                return defaultValue;
        }
        else
        {
            return value;
        }
    }

    /**
     * The same lookup as getInt, except that a missing or unparsable value falls back to the enum
     * default, which may itself be null.
     */
    public static Integer getIntFallbackToDefault(String placementId,Settings key)
    {
        Integer value = getInt(placementId,key);
        if (value ==null)
        {
            return getDefaultInt(key);
        }
        else
        {
            return value;
        }
    }


    public static String getDefaultString(Settings key)
    {
        return key.value();
    }
    public static Long getDefaultLong(Settings key)
    {
        try
        {
            return Long.parseLong(key.value());
        } catch (Exception e)
        {
            return null;
        }
    }
    public static Integer getDefaultInt(Settings key)
    {
        try
        {
            return Integer.parseInt(key.value());
        } catch (Exception e)
        {
            return null;
        }
    }



    /**
     * The explicit default is used only for a missing key. A stored value other than a
     * case-insensitive "true", such as "yes", gives false rather than the default.
     */
    public static boolean getBoolean(String placementId, Settings key, boolean defaultValue)

    {
        String value = getString(placementId,key);
        if (value ==null)
        {
            return defaultValue;
        }
        else
        {
            return Boolean.parseBoolean(value);
        }
    }
    /**
     * Unlike the other getters, this one has no try block, so a null placementId throws. A missing
     * key falls back to the enum default.
     */
    public static boolean getBoolean(String placementId, Settings key)
    {
        String cacheKey = placementId.toUpperCase()+"_"+key.name().toUpperCase();

        if (mCachedValues !=null && mCachedValues.containsKey(cacheKey))
        {
            return Boolean.parseBoolean(mCachedValues.get(cacheKey));
        }
        else
        {
            return getDefaultBoolean(key);
        }
    }
    /**
     * Returns a stored nested object rebuilt from its JSON text, or null when the key is missing
     * or the text does not parse.
     */
    public static JSONObject getObject(String placementId, Settings key)
    {
        String cacheKey = placementId.toUpperCase()+"_"+key.name().toUpperCase();

        if (mCachedValues.containsKey(cacheKey))
        {
            try
            {
                return new JSONObject(mCachedValues.get(cacheKey));
            } catch (Exception e)
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    public static boolean getDefaultBoolean(Settings key)
    {
        return Boolean.parseBoolean(key.value());
    }



}
