// Stand-in for io.dcloud.feature.internal.sdk: privacy consent of the mini-program runtime (not the real SDK).
package io.dcloud.feature.internal.sdk;

import android.content.Context;
import android.util.Log;

public class SDK {

    public static void setAgreePrivacy(Context context, boolean agree) {
        Log.i("DCUniMPSDK", "setAgreePrivacy: " + agree);
    }
}
