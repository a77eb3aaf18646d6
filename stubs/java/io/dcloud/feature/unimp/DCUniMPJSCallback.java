// Stand-in for io.dcloud.feature.unimp: answer to a mini-program call, here logged by the host (not the real SDK).
package io.dcloud.feature.unimp;

import android.util.Log;

public class DCUniMPJSCallback {

    public void invoke(Object data) {
        Log.i("DCUniMPSDK", "invoke: " + data);
    }
}
