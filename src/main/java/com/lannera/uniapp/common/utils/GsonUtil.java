/*
 * One shared Gson instance; Gson is thread-safe, so callers can reuse it.
 */
package com.lannera.uniapp.common.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson Gson() {
        return gson;
    }
}
