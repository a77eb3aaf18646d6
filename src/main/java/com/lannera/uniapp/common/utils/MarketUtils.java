/*
 * Lazy singleton for app-store actions. getBrandNameTxt maps the device brand to a store display
 * name, and startMarket opens this package's store details page.
 */
package com.lannera.uniapp.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 应用市场
 */
public class MarketUtils {

    private static MarketUtils tools;

    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * 根据手机品牌返回应用市场名称
     */
    public static String getBrandNameTxt() {
        // BRAND is lowercased and matched by substring in a fixed order, so the first matching
        // branch wins; an unmatched or null brand gives the generic name.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) {
            return "华为应用市场";
        } else if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return "小米应用商店";
        } else if (brand.contains("oppo")) {
            return "OPPO软件商店";
        } else if (brand.contains("vivo")) {
            return "vivo应用商店";
        }
        return "应用市场";
    }

    /**
     * 打开本应用在应用市场的详情页
     */
    public void startMarket(Context context) {
        try {
            // A market: scheme link is handled by whichever store app is installed; with none, the
            // ActivityNotFoundException below shows a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            // NEW_TASK lets the call work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(context, "没有找到应用市场");
        }
    }
}
