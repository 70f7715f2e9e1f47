// Stand-in for com.google.ads.conversiontracking.AdWordsConversionReporter (Google AdWords
// conversion tracking SDK, not served). Nothing is reported anywhere; each conversion is logged.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
        Log.d("AdWordsConversion", "conversion " + conversionId + "/" + label + " value=" + value
                + " repeatable=" + isRepeatable);
    }
}
