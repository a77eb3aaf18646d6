/*
 * Lets the user choose between profile instances of the package and reports the choice through the
 * callback held in WeChatPickerBridge. onCreate first checks that a callback is waiting and
 * finishes at once if none is. Below API 24 the callback is dropped without being called. With one
 * instance or none, or if the dialog fails to build, the callback gets (null, -1). Every callback
 * runs on a new thread rather than the UI thread. Cancel, back and destroy clear the pending slot.
 */
package com.lannera.uniapp.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.List;

/**
 * Android 6.0 及以下：不做微信选择，丢弃回调后直接结束
 * Android 7.0+：检测分身（>= 2 个）时弹出选择框，否则以主微信直接分享
 */
public class WeChatPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is peeked rather than taken, so later paths can still decide whether to
        // invoke it or drop it.
        WeChatPickerBridge.WeChatPickCallback cb = WeChatPickerBridge.peekPending();
        if (cb == null) {
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            WeChatPickerBridge.takePending();
            finish();
            return;
        }

        List<WeChatInstanceHelper.WeChatInstance> instances = WeChatInstanceHelper.getWeChatInstances(this);
        // A single instance always gets a null handle here, even when it came from a real profile,
        // so the caller cannot tell which profile matched.
        if (instances == null || instances.size() <= 1) {
            WeChatPickerBridge.WeChatPickCallback callback = WeChatPickerBridge.takePending();
            if (callback != null) {
                new Thread(() -> callback.onPicked(null, -1)).start();
            }
            finish();
            return;
        }

        // Labels follow the order of getWeChatInstances, which is the profile order. For three
        // instances the third label embeds the number 2.
        String[] names = new String[instances.size()];
        for (int i = 0; i < instances.size(); i++) {
            if (i == 0) {
                names[i] = "主微信（应用内分享）";
            } else if (i == 1) {
                names[i] = "微信分身（系统分享）";
            } else {
                names[i] = "微信分身 " + i + "（系统分享）";
            }
        }

        try {
            new AlertDialog.Builder(this)
                    .setTitle("选择微信")
                    .setItems(names, (dialog, which) -> {
                        WeChatPickerBridge.WeChatPickCallback callback = WeChatPickerBridge.takePending();
                        if (callback != null) {
                            // which indexes instances directly because names was built in the same
                            // order.
                            UserHandle user = instances.get(which).userHandle;
                            new Thread(() -> callback.onPicked(user, which)).start();
                        }
                        finish();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        WeChatPickerBridge.takePending();
                        finish();
                    })
                    .setOnCancelListener(dialog -> {
                        // Cancelling after an item click finds the slot already emptied, so it
                        // only finishes.
                        if (WeChatPickerBridge.peekPending() != null) {
                            WeChatPickerBridge.takePending();
                        }
                        finish();
                    })
                    .show();
        } catch (Exception e) {
            LogerHelp.i("WeChatPickerActivity: " + e.getMessage());
            WeChatPickerBridge.WeChatPickCallback callback = WeChatPickerBridge.takePending();
            if (callback != null) {
                new Thread(() -> callback.onPicked(null, -1)).start();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back drops the callback without calling it, the same as the cancel button.
        WeChatPickerBridge.takePending();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here means an activity closed by any other route leaves no stale callback for
        // the next caller.
        if (WeChatPickerBridge.peekPending() != null) {
            WeChatPickerBridge.takePending();
        }
    }
}
