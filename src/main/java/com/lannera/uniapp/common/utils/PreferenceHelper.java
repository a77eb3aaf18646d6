/*
 * Writes one string value under a key into a named private preferences file, committing after the
 * single put.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;

public class PreferenceHelper {

    public static void write(Context context, String fileName, String key, String value) {
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, fileName, Context.MODE_PRIVATE);
        sp.put(key, value);
        sp.commit();
    }
}
