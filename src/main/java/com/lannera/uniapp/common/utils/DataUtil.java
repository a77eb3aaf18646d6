/*
 * Turns login results into app-wide StaticData fields. getLanguageType maps locale codes to the
 * language names used in StaticData.languageType. ParserLoginInfo first resets a set of permission
 * and setting fields. It then copies top-level values, the optional oss block, sysParams and the
 * PERSON object into StaticData, in that order and inside one try. A required key that is missing
 * stops the copy at that point, leaving every later field with its reset or previous value.
 */
package com.lannera.uniapp.common.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {

    /**
     * Plain substring replacement in a fixed order: zh-CN becomes Chinese, en becomes English,
     * zh-TW becomes Tradition, ms becomes Malaysia and ja becomes Japanese. Any other input comes
     * back unchanged, and null throws.
     */
    public static String getLanguageType(String s) {
        return s.replace("zh-CN", "Chinese")
                .replace("en", "English")
                .replace("zh-TW", "Tradition")
                .replace("ms", "Malaysia")
                .replace("ja", "Japanese");

    }

    /**
     * The resets make a second login start from defaults for these fields even if the later reads
     * stop early. Fields outside this list keep the previous login's value in that case.
     */
    public static void ParserLoginInfo(JSONObject jsonObject) {

        //=====先重置登录相关的状态
        StaticData.isNotChangeRoomType=false;
        StaticData.OWNER_CALL_LIMIT=0;
        StaticData.PRIVARYSET="";
        StaticData.ENABLE_MICROSHOP=0;
        StaticData.isPersonnel = false;
        StaticData.ADD_DONGTAI = false;
        StaticData.ADD_NOTICE = false;
        StaticData.ADD_ZHANBAO = false;
        StaticData.ADD_ZHIDUFAWEN = false;
        StaticData.MODIFY_CUSTOMER=false;
        StaticData.MODIFY_OLD_CUSTOMER=false;
        StaticData.SD_BAOMI_PAN=false;
        StaticData.SAVETEMPPANEL=false;
        StaticData.CUSTOMER_LOOK_PHONE=false;
        StaticData.CUSTOMER_OLD_LOOK_PHONE=false;
        StaticData.OLD_LOOK_CUSTOMER=false;
        StaticData.NEW_LOOK_CUSTOMER=false;
        StaticData.OLD_CUSTOMER_PUBLIC_TO_PRIVATE=false;
        StaticData.MODIFY_YEZHU_STATUS=false;
        StaticData.LOOK_LUYING_PERMISSION=false;
        StaticData.MODIFY_SD_REQUEST=false;
        StaticData.MODIFY_SD_REQUEST2=false;
        StaticData.MODIFY_OLD_CUSTOMER_TEL=false;
        StaticData.SD_BAOMI_PAN_GUANLI=false;
        StaticData.SECOND_PASSWORD="";
        StaticData.auditTempFlag=false;
        //--绩效
        StaticData.LOOK_PERFORMANCE=false;
        StaticData.customerPrems=false;
        StaticData.sdPrems=false;
        StaticData.enType="";
        StaticData.complayModifySdPerms=false;

        StaticData.infieldOperate=false;

        // The opt getters never throw: a missing key yields an empty string, 0 or false, so these
        // top-level reads always complete.
        StaticData.oss_l = jsonObject.optString("oss_l");
        StaticData.oss_m = jsonObject.optString("oss_m");
        StaticData.oss_s = jsonObject.optString("oss_s");
        StaticData.bigImageSize = jsonObject.optString("bigImageSize");
        StaticData.assistantFlag = jsonObject.optString("assistantFlag");
        StaticData.pub_customer_forceFollow = jsonObject.optBoolean("pub_customer_forceFollow");
        StaticData.joinCustomerId = jsonObject.optString("joinCustomerId");
        StaticData.listingSortName = jsonObject.optString("listingSortName");
        StaticData.MAX_ROOMIMAGENUMBER = jsonObject.optInt("MAX_ROOMIMAGENUMBER");
        StaticData.CUS_DESCLENGTH = jsonObject.optInt("CUS_DESCLENGTH");
        StaticData.ROOM_DESCLENGTH = jsonObject.optInt("ROOM_DESCLENGTH");

        StaticData.ALI_ACCESSKEYID = jsonObject.optString("ALI_ACCESSKEYID");
        StaticData.ALI_ACCESSKEYSECRET = jsonObject.optString("ALI_ACCESSKEYSECRET");
        StaticData.OSS_ENDPOINT = jsonObject.optString("OSS_ENDPOINT");
        StaticData.OSS_BUCKET = jsonObject.optString("OSS_BUCKET");
        StaticData.imageBase = jsonObject.optString("imageBase");
        StaticData.IS_RECORD = jsonObject.optBoolean("IS_RECORD");

        StaticData.waterMarkUrl = jsonObject.optString("waterMarkUrl");
        StaticData.jianghuUrl = jsonObject.optString("jianghuUrl");
        StaticData.COMMISSIONSETTING = jsonObject.optString("COMMISSIONSETTING");
        StaticData.REQCUSTOMER = jsonObject.optString("REQCUSTOMER");
        StaticData.REQUIREDPAN = jsonObject.optString("REQUIREDPAN");
        StaticData.listing_forceFollow = jsonObject.optBoolean("listing_forceFollow");
        StaticData.customer_forceFollow = jsonObject.optBoolean("customer_forceFollow");
        StaticData.APP_ISUSE_DIALPLATE = jsonObject.optBoolean("APP_ISUSE_DIALPLATE");
        // Overwrites the empty reset value when the key is present.
        StaticData.SECOND_PASSWORD = jsonObject.optString("SECOND_PASSWORD");
        StaticData.toolCheck = jsonObject.optString("toolCheck");
        StaticData.listingSortName = jsonObject.optString("listingSortName");
        StaticData.isUserOSS = jsonObject.optBoolean("isUserOSS");
        StaticData.enType = jsonObject.optString("enType");
        StaticData.SAVETEMPPANEL = jsonObject.optBoolean("SAVETEMPPANEL");
        try {
            if (!jsonObject.isNull("oss")) {
                JSONObject oss = jsonObject.getJSONObject("oss");
                StaticData.ossa = oss.getString("ossa");
                StaticData.ossb = "https://" + oss.getString("ossb");
                StaticData.ossc = oss.getString("ossc");
                StaticData.ossd = oss.getString("ossd");
            }
            // getJSONObject throws when sysParams is missing or is not an object. That jumps to
            // the catch and skips every PERSON field.
            JSONObject sysParams = jsonObject.getJSONObject("sysParams");
            if (sysParams != null) {
                StaticData.FOLLOWNUMLIMIT = sysParams.optInt("FOLLOWNUMLIMIT");
                StaticData.isNotChangeRoomType= sysParams.optBoolean("isNotChangeRoomType");
                StaticData.OWNER_CALL_LIMIT=sysParams.optInt("OWNER_CALL_LIMIT");
                StaticData.ENABLE_MICROSHOP=sysParams.optInt("ENABLE_MICROSHOP");
                StaticData.SEEROOMTYPE = sysParams.optString("SEEROOMTYPE");
                StaticData.PRIVARYSET = sysParams.optString("PRIVARYSET");
                StaticData.dataSetHide = sysParams.optString("dataSetHide");
            }
            // isNull is true both for a missing key and for JSON null, so the two flags are read
            // only when PERSON holds a value.
            if (!jsonObject.isNull("PERSON")) {
                JSONObject sds = jsonObject.getJSONObject("PERSON");
                StaticData.fdjsq = sds.optBoolean("fdjsq");
                StaticData.sfjsq = sds.optBoolean("sfjsq");
            }

            // PERSON is fetched as a string and parsed again into its own object. If it is absent,
            // getString throws and none of the person fields below are set.
            JSONObject personInfo = new JSONObject(jsonObject.getString("PERSON"));

            StaticData.callLevleName = personInfo.optString("callLevleName");
            StaticData.callLevle = personInfo.optString("callLevle");

            StaticData.controlUnitLongNumber = personInfo.optString("controlUnitLongNumber");
            //--isPersonnel = true ：显示动态和工作台的公告栏和范文     false:不显示
            StaticData.isPersonnel = personInfo.optBoolean("isPersonnel");
            StaticData.orgId = personInfo.optString("orgId");


            StaticData.orgName = personInfo.optString("orgName");




            StaticData.cityIds = personInfo.optString("cityIds");
            StaticData.cityName = personInfo.optString("cityName");

            //权限导致的地区选择列表
            StaticData.allcityIds = personInfo.optString("allcityIds");

            //职位名称
            StaticData.jobName = personInfo.optString("jobName");
            StaticData.personPositionId = personInfo.optString("personPositionId");


            StaticData.leadLevel = personInfo.optInt("leadLevel");

            //登陆成功后，返回的各家的id    这个是小程序需要的userId
            StaticData.id = personInfo.optString("id");
            StaticData.name = personInfo.optString("name");//-登陆成功后用户名称
            StaticData.phoneNumber = personInfo.optString("phone"); //登录成功的用户电话号码
            StaticData.photoUrl = personInfo.optString("photo"); //-登陆成功后用户头像

            // Defaults to false both when the key is missing and when it holds JSON null.
            StaticData.selectByPerson = (!personInfo.isNull("selectByPerson")) ? personInfo.optBoolean("selectByPerson") : false;

            StaticData.orgLongNumber = personInfo.optString("orgLongNumber");//-登陆成功后，返回的orgLongNumber     小程序需要
            StaticData.businessTypes = personInfo.optString("businessTypes");//-登陆成功后，返回的businessTypes     小程序需要
            StaticData.orgName = personInfo.optString("orgName");//-登陆成功后，返回的名字     小程序需要
            StaticData.userType = personInfo.optString("userType");//-登陆成功后，返回的userType     小程序需要
            StaticData.allMsgCount = personInfo.optInt("allMsgCount");//-登陆成功后，返回的未读消息的数量     小程序需要

            StaticData.callLevleName = personInfo.optString("callLevleName");
            StaticData.callLevle = personInfo.optString("callLevle");

            StaticData.cuId = personInfo.optString("cuId");
            StaticData.cuName = personInfo.optString("cuName");

            // Unlike the opt reads, getInt throws when workflowCount is missing or not numeric. In
            // that case openIM and mood keep their previous values.
            StaticData.workflowCount = personInfo.getInt("workflowCount");

            StaticData.openIM = personInfo.optString("openIM");
            String autograph = personInfo.optString("autograph");
            // An empty or whitespace-only signature is replaced by placeholder text meaning no
            // signature yet.
            if (TextUtils.isEmpty(autograph.trim())) {
                autograph = "暂无签名";
            }
            StaticData.mood =autograph;

        } catch (JSONException e) {
            // Parse errors are only printed, so the caller gets no signal that the copy stopped
            // part way.
            e.printStackTrace();
        }
    }
}
