/*
 * Stand-in for the vastparser library's ErrorCodes (the library cannot be had): the VAST 3 error codes the
 * SDK reports, and the [ERRORCODE] macro of the <Error> URLs.
 */
package com.belbelix.vastparser;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodes {
    public static final int XML_PARSING_ERROR = 100;
    public static final int WRAPPER_LIMIT_REACHED = 302;
    public static final int NO_VAST_RESPONSE_AFTER_WRAPPER = 303;
    public static final int VIDEO_PLAYER_CANNOT_PLAY = 400;
    public static final int FILE_NOT_FOUND = 401;
    public static final int UNABLE_TO_FIND_SUPPORTED_MEDIA_FILE = 403;
    public static final int UNABLE_TO_FIND_COMPANION_AD_SUPPORTED_RESOURCE = 604;

    /** The error URLs with [ERRORCODE] replaced by the code. */
    public static List<String> getURLs(List<String> errorUrls, int code) {
        List<String> urls = new ArrayList<>();
        if (errorUrls != null) {
            for (String url : errorUrls) {
                urls.add(url.replace("[ERRORCODE]", String.valueOf(code)));
            }
        }
        return urls;
    }
}
