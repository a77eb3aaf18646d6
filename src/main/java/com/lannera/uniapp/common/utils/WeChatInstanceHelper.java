/*
 * Finds each user profile in which the package in WECHAT_PKG has a launcher activity, and returns
 * one instance per profile carrying that profile's UserHandle. getWeChatInstances reads the
 * profiles from UserManager and asks LauncherApps about each one. If a service or the profile list
 * is missing, or no profile matches, fallbackSingle takes over and returns one instance with a
 * null handle, but only when PackageManager knows the package. The returned list is never null,
 * and an empty list means the package was not found.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现可用微信
 */
public final class WeChatInstanceHelper {

    private static final String WECHAT_PKG = "com.tencent.mm";

    private WeChatInstanceHelper() {
    }

    /**
     * A null userHandle comes only from fallbackSingle and means no specific profile was resolved.
     */
    public static final class WeChatInstance {
        public final UserHandle userHandle;

        public WeChatInstance(UserHandle userHandle) {
            this.userHandle = userHandle;
        }
    }

    public static List<WeChatInstance> getWeChatInstances(Context context) {
        List<WeChatInstance> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        try {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            LauncherApps la = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (um == null || la == null) {
                return fallbackSingle(context);
            }
            List<UserHandle> profiles = um.getUserProfiles();
            if (profiles == null) {
                return fallbackSingle(context);
            }
            for (UserHandle user : profiles) {
                try {
                    // Each profile is queried on its own, so a profile that throws is logged and
                    // skipped while the remaining profiles are still checked.
                    List<LauncherActivityInfo> list = la.getActivityList(WECHAT_PKG, user);
                    if (list != null && !list.isEmpty()) {
                        result.add(new WeChatInstance(user));
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    LogerHelp.i("WeChatInstanceHelper skip profile: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            // Any other failure ends the scan. Entries added before the failure are still
            // returned, so a partial list is possible.
            LogerHelp.i("WeChatInstanceHelper: " + e.getMessage());
        }
        // The fallback runs after a scan that found nothing. This includes a scan stopped by an
        // exception before it added anything.
        if (result.isEmpty()) {
            return fallbackSingle(context);
        }
        return result;
    }

    private static List<WeChatInstance> fallbackSingle(Context context) {
        List<WeChatInstance> l = new ArrayList<>();
        if (isWeChatInstalled(context)) {
            l.add(new WeChatInstance(null));
        }
        return l;
    }

    private static boolean isWeChatInstalled(Context context) {
        try {
            // Flags 0 only checks existence; an absent package throws NameNotFoundException
            // instead of returning.
            context.getPackageManager().getPackageInfo(WECHAT_PKG, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
