// Stand-in for com.appodeal.ads.RewardedVideoCallbacks of the Appodeal SDK, which is not served.
// The app only clears these callbacks (setRewardedVideoCallbacks(null)) and the stand-in shows no
// rewarded video, so no callback method is needed.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
}
