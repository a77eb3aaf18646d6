/*
 * Writes groups of values, such as license data, login credentials and a snapshot of login results
 * held in StaticData, into named SharedPreferences files through SharedpreferencesUtil. Each
 * method opens its own wrapper, queues every put on that wrapper's single editor and ends with one
 * synchronous commit, so each group is written in one step; the boolean result of commit is
 * dropped. Nothing here reads the values back.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;

public class SharedDataManagerUtil {

    /**
     * The preferences file is named after userName, so each distinct user gets a separate file
     * holding this boolean under "BD_FS".
     */
    public static void setBodafangshiSP(boolean isBFuhugaima, Context context, String userName) {
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, userName, Context.MODE_PRIVATE);
        sp.put("BD_FS", isBFuhugaima);
        sp.commit();
    }

    /**
     * 保存唯一码审核信息（"unique_key"）
     */
    public static void setUniqueCodeData(Context context, String signture, String status, String id, String flag) {
        // All four values are Strings; a null one is stored as an empty string by put rather than
        // removed.
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, "unique_key", Context.MODE_PRIVATE);
        sp.put("unique_signture", signture);
        sp.put("unique_status", status);
        sp.put("unique_appid", id);
        sp.put("unique_flag", flag);
        sp.commit();
    }

    /**
     * 保存许可信息（"LICENSE"），第五个参数调用方都传 ""，不保存
     */
    public static void setLicenseData(Context context, String signture, String licenseNo, String visitUrl,
                                      String dataSource, String other, String apiurl, String phone) {
        // LICENSENO and VISITURL in StaticData are non-final fields, so the keys written here
        // follow their current values; the signature goes under the literal key "signture".
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, StaticData.LICENSE, Context.MODE_PRIVATE);
        sp.put("signture", signture);
        sp.put(StaticData.LICENSENO, licenseNo);
        sp.put(StaticData.VISITURL, visitUrl);
        sp.put(StaticData.DATASOURCE_KEY, dataSource);
        sp.put(StaticData.apiurl, apiurl);
        sp.put(StaticData.phone, phone);
        sp.commit();
    }

    /**
     * 保存登录的用户名和密码（"USER"）
     */
    public static void saveUserInfo(String userName, String password, Context context) {
        // Both values go to the "USER" file under the fixed keys USER_NAME and USER_PWD, so a
        // later call overwrites the earlier pair.
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, StaticData.USER, Context.MODE_PRIVATE);
        sp.put("USER_NAME", userName);
        sp.put("USER_PWD", password);
        sp.commit();
    }

    /**
     * 保存登录返回的信息（"login_info"），键和类型与 ActivityBase.restoreData 读取的一致
     */
    public static void saveLoginReturnInfo(Context context) {
        // Copies the current values of the StaticData fields, so it must run after they have been
        // filled. If it runs earlier, it stores their defaults: false, 0 or "", and also "" for
        // String fields still null, because put turns null into an empty string.
        SharedpreferencesUtil sp = new SharedpreferencesUtil(context, StaticData.login_info, Context.MODE_PRIVATE);
        // Each put picks the stored type from the field's runtime type. Boolean fields become
        // booleans, int fields such as leadLevel or allMsgCount become ints, and String fields
        // become strings, so a reader must use the matching getter.
        sp.put("CUSTOMER_OLD_LOOK_PHONE", StaticData.CUSTOMER_OLD_LOOK_PHONE);
        sp.put("CUSTOMER_LOOK_PHONE", StaticData.CUSTOMER_LOOK_PHONE);
        sp.put("SD_BAOMI_PAN", StaticData.SD_BAOMI_PAN);
        sp.put("host", Const.host);
        sp.put("id", StaticData.id);
        sp.put("name", StaticData.name);
        sp.put("username", StaticData.username);
        sp.put("password", StaticData.password);
        sp.put("orgId", StaticData.orgId);
        sp.put("orgName", StaticData.orgName);
        sp.put("cityIds", StaticData.cityIds);
        sp.put("cityName", StaticData.cityName);
        sp.put("allcityIds", StaticData.allcityIds);
        sp.put("jobName", StaticData.jobName);
        sp.put("photoUrl", StaticData.photoUrl);
        sp.put("orgLongNumber", StaticData.orgLongNumber);
        sp.put("cuId", StaticData.cuId);
        sp.put("cuName", StaticData.cuName);
        sp.put("userType", StaticData.userType);
        sp.put("mood", StaticData.mood);
        sp.put("selectByPerson", StaticData.selectByPerson);
        sp.put("ADD_DONGTAI", StaticData.ADD_DONGTAI);
        sp.put("ADD_NOTICE", StaticData.ADD_NOTICE);
        sp.put("ADD_ZHANBAO", StaticData.ADD_ZHANBAO);
        sp.put("ADD_ZHIDUFAWEN", StaticData.ADD_ZHIDUFAWEN);
        sp.put("MODIFY_CUSTOMER", StaticData.MODIFY_CUSTOMER);
        sp.put("MODIFY_OLD_CUSTOMER", StaticData.MODIFY_OLD_CUSTOMER);
        sp.put("newhouse", StaticData.newhouse);
        sp.put("oldhouse", StaticData.oldhouse);
        sp.put("publicoldhouse", StaticData.publicoldhouse);
        sp.put("roomListing", StaticData.roomListing);
        sp.put("newhouseProject", StaticData.newhouseProject);
        sp.put("reportPotionViewAll", StaticData.reportPotionViewAll);
        sp.put("workSummaryViewAll", StaticData.workSummaryViewAll);
        sp.put("allMsgCount", StaticData.allMsgCount);
        sp.put("workflowCount", StaticData.workflowCount);
        sp.put("leadLevel", StaticData.leadLevel);
        sp.put("toolCheck", StaticData.toolCheck);
        sp.put("isUserOSS", StaticData.isUserOSS);
        sp.put("openIM", StaticData.openIM);
        sp.put("lookAttendanceAll", StaticData.lookAttendanceAll);
        sp.put("changeAttend", StaticData.changeAttend);
        sp.put("APP_ISUSE_DIALPLATE", StaticData.APP_ISUSE_DIALPLATE);
        // The key keeps the literal "StaticData." prefix, so a lookup of "listingSortName" alone
        // would not find it.
        sp.put("StaticData.listingSortName", StaticData.listingSortName);
        sp.put("MAX_ROOMIMAGENUMBER", StaticData.MAX_ROOMIMAGENUMBER);
        sp.put("NEWHOUSEMODEL", StaticData.NEWHOUSEMODEL);
        sp.put("SAVETEMPPANEL", StaticData.SAVETEMPPANEL);
        sp.put("OLD_LOOK_CUSTOMER", StaticData.OLD_LOOK_CUSTOMER);
        sp.put("NEW_LOOK_CUSTOMER", StaticData.NEW_LOOK_CUSTOMER);
        sp.put("OLD_CUSTOMER_PUBLIC_TO_PRIVATE", StaticData.OLD_CUSTOMER_PUBLIC_TO_PRIVATE);
        sp.put("MODIFY_YEZHU_STATUS", StaticData.MODIFY_YEZHU_STATUS);
        sp.put("phoneNumber", StaticData.phoneNumber);
        sp.put("LOOK_LUYING_PERMISSION", StaticData.LOOK_LUYING_PERMISSION);
        sp.put("MODIFY_SD_REQUEST", StaticData.MODIFY_SD_REQUEST);
        sp.put("SD_BAOMI_PAN_GUANLI", StaticData.SD_BAOMI_PAN_GUANLI);
        sp.put("MODIFY_SD_REQUEST2", StaticData.MODIFY_SD_REQUEST2);
        sp.put("MODIFY_OLD_CUSTOMER_TEL", StaticData.MODIFY_OLD_CUSTOMER_TEL);
        sp.put("LOOK_PERFORMANCE", StaticData.LOOK_PERFORMANCE);
        sp.put("customerPrems", StaticData.customerPrems);
        sp.put("sdPrems", StaticData.sdPrems);
        sp.put("waterMarkUrl", StaticData.waterMarkUrl);
        sp.put("enType", StaticData.enType);
        sp.put("listing_forceFollow", StaticData.listing_forceFollow);
        sp.put("customer_forceFollow", StaticData.customer_forceFollow);
        sp.put("FOLLOWNUMLIMIT", StaticData.FOLLOWNUMLIMIT);
        sp.put("CUS_DESCLENGTH", StaticData.CUS_DESCLENGTH);
        sp.put("ROOM_DESCLENGTH", StaticData.ROOM_DESCLENGTH);
        sp.put("REQUIREDPAN", StaticData.REQUIREDPAN);
        sp.put("complayModifySdPerms", StaticData.complayModifySdPerms);
        sp.put("isNotChangeRoomType", StaticData.isNotChangeRoomType);
        sp.put("REQCUSTOMER", StaticData.REQCUSTOMER);
        sp.put("hasRecommend", StaticData.hasRecommend);
        sp.put("infieldOperate", StaticData.infieldOperate);
        sp.put("OWNER_CALL_LIMIT", StaticData.OWNER_CALL_LIMIT);
        sp.put("isPersonnel", StaticData.isPersonnel);
        sp.put("ossa", StaticData.ossa);
        sp.put("ossb", StaticData.ossb);
        sp.put("ossc", StaticData.ossc);
        sp.put("ossd", StaticData.ossd);
        sp.put("disReportPermiss", StaticData.disReportPermiss);
        sp.put("COMMISSIONSETTING", StaticData.COMMISSIONSETTING);
        sp.put("hasRecommendAudit", StaticData.hasRecommendAudit);
        sp.put("integralRankComp", StaticData.integralRankComp);
        sp.put("controlUnitLongNumber", StaticData.controlUnitLongNumber);
        sp.put("personPositionId", StaticData.personPositionId);
        sp.put("teli148", StaticData.teli148);
        sp.put("ENABLE_MICROSHOP", StaticData.ENABLE_MICROSHOP);
        sp.put("SEEROOMTYPE", StaticData.SEEROOMTYPE);
        sp.put("jianghuUrl", StaticData.jianghuUrl);
        sp.put("oss_l", StaticData.oss_l);
        sp.put("oss_m", StaticData.oss_m);
        sp.put("oss_s", StaticData.oss_s);
        sp.put("bigImageSize", StaticData.bigImageSize);
        sp.put("PRIVARYSET", StaticData.PRIVARYSET);
        sp.put("dataSetHide", StaticData.dataSetHide);
        sp.put("assistantFlag", StaticData.assistantFlag);
        sp.put("pub_customer_forceFollow", StaticData.pub_customer_forceFollow);
        sp.put("fdjsq", StaticData.fdjsq);
        sp.put("sfjsq", StaticData.sfjsq);
        sp.put("joinCustomerId", StaticData.joinCustomerId);
        // This one commit applies every put above together; if it fails, none of these keys
        // change.
        sp.commit();
    }

}
