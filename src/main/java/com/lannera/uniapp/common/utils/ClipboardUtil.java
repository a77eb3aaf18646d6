/*
 * Copies plain text to the system clipboard, with or without a confirmation toast.
 */
package com.lannera.uniapp.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /**
     * 复制到剪贴板并提示
     */
    public static void copy(Context context, String text) {
        copy2(context, text);
        ToastUtil.showShortToast(context, "复制成功");
    }

    /**
     * 复制到剪贴板，不提示
     */
    public static void copy2(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
