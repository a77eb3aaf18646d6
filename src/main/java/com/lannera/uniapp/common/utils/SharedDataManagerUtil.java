package com.lannera.uniapp.common.utils;

import android.content.Context;

public class SharedDataManagerUtil {

    /**
     * Stores the flag under "BD_FS" in a preferences file named after userName, so every user has
     * a separate value.
     */
    public static void setBodafangshiSP(boolean isBFuhugaima, Context context, String userName) {
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, userName, Context.MODE_PRIVATE);
        sp.put("BD_FS", isBFuhugaima);
        sp.commit();
    }


}
