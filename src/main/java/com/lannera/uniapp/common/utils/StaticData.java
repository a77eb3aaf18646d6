/*
 * Holds process-wide values as public static fields. Some are fixed: preference file names and
 * keys, message and request codes, a permission list and a pattern. Others are mutable login,
 * permission, calling, storage and update settings that other code sets at runtime and reads from
 * anywhere. Mutable fields keep their values only while the process lives.
 * SharedDataManagerUtil.saveLoginReturnInfo copies a subset into the "login_info" file, and
 * setLicenseData uses several of the key names here.
 */
package com.lannera.uniapp.common.utils;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

public class StaticData {

    /**
     * Has no initializer, so it is false until set; saveLoginReturnInfo persists it.
     */
    public static boolean SAVETEMPPANEL; // 记住密码的boolean
    public static final String YH_XY = "https://files.example/yinsixieyi/yh_xy0928.html";
    public static final String YS_ZC = "https://files.example/yinsixieyi/ys_zc0928.html";
    public static final String CHAT_INFO = "CHAT_INFO"; // IM 聊天对象
    public static String PRIVARYSET; // 聊天的隐私设置
    public static final String SUCCESS = "1";
    /**
     * Same text as the non-final DATASOURCE field below; setLicenseData writes under this final
     * one.
     */
    public static final String DATASOURCE_KEY = "DATASOURCE";
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * LICENSE, USER and login_info serve as SharedPreferences file names in SharedDataManagerUtil,
     * while apiurl and phone are keys inside the LICENSE file.
     */
    public static final String LICENSE = "LICENSE";
    public static final String NEW_BODA_FANGSHI = "NEW_BODA_FANGSHI";
    public static final String OLD_BODA_FANGSHI = "OLD_BODA_FANGSHI";
    public static final String UNIAPP_LOGIN_TEMP_DATA = "UNIAPP_LOGIN_TEMP_DATA";
    public static final String USER = "USER";
    public static final String apiurl = "apiurl";
    public static final String login_info = "login_info";
    public static final String phone = "phone";
    public static boolean ADD_DONGTAI = false; // 添加哪个控件
    public static boolean ADD_ZHIDUFAWEN = false; // 添加哪个控件
    public static boolean ADD_NOTICE = false; // 添加哪个控件
    public static boolean ADD_ZHANBAO = false; // 添加哪个控件
    public static boolean is1234 = false;
    public static boolean IS_RECORD = false; // 拨盘时是否是录音模式标志
    public static int uniappPid = 0;
    public static String cuId;
    // 动态菜单，人员页版本，x,0
    public static String userType;
    public static String jianghuUrl;
    public static String personPositionId;// 员工ID
    public static boolean optionCallAndroidPhoneSuccess = false;// 跳转拨号页面是否成功
    // 视频会议使用
    public static String assistantFlag;// 视频会议恢复会议显示参数
    // index页面功能菜单
    public static boolean newhouse = false;// 新房租售带看
    public static boolean newhouseProject = false;// 新房项目
    public static boolean oldhouse = false;// 未分配，我的
    public static boolean publicoldhouse = false;// 公共
    public static boolean roomListing = false;// 房源楼盘字典，楼盘案例
    public static boolean workSummaryViewAll = false;// 工作总结查看全部
    public static boolean reportPotionViewAll = false;// 客户报告查看全部
    public static boolean selectByPerson = false;// 按人员查询
    public static boolean isPersonnel = false;

    /**
     * The calling-line fields from here through isCalling start as empty strings or false, and
     * none of them is among the values saveLoginReturnInfo writes.
     */
    public static String caller = "";// 拨打电话主叫号码
    public static String comboId = "";// 拨打电话套餐号
    public static String configId = "";
    public static String configName = "";
    public static String lineState = "";// 拨打电话线路状态
    public static String instanceId = "";// 拨打电话线路id
    public static String lineId = "";// 拨打电话线路id
    public static String cityId = "";// 拨打电话城市id
    public static String trumpetNumber = "";
    public static String display = "";
    public static String receiverCostTime = "";
    public static String ICCID = "";
    public static String receiverSessionId = "";
    public static boolean isCalling = false;// 5分钟后没通话中
    /// 门户数据
    public static Map languageMaps = new HashMap<>();
    public static String languageType = "";

    //index页面多公司切换名字
    public static String name;
    //index页面多公司切换公司id
    public static String id;
    //角色名字
    public static String jobName;

    // 登录用户信息
    public static String username;
    /**
     * Unset String user fields are null and leadLevel is 0. callLevle and callLevleName are the
     * only ones in this group that saveLoginReturnInfo does not write.
     */
    public static String password;
    public static String phoneNumber;
    public static String photoUrl;
    public static String cityName;
    public static String callLevle;
    public static String callLevleName;
    public static int leadLevel;


    public static int imagedownLoadIndex = -1;
    public static String joinCustomerId = "";
    public static boolean fdjsq = false;// 房东角色
    public static boolean sfjsq = false;// 身份角色
    // 九尚静态资源
    public static String oss_l = "";//大图
    /**
     * These image fields and bigImageSize start empty and are persisted by saveLoginReturnInfo.
     */
    public static String oss_m = "";//中图
    public static String oss_s = "";//小图
    public static String bigImageSize = "";
    public static boolean teli148 = false;//是否特力148版本
    public static boolean integralRankComp = false; //积分排行榜是否展示热力值
    //营销组织信息
    public static String orgLongNumber;//长编码
    public static String orgName; //组织名称
    public static String orgId;
    //自定义报表设置中条件是否要隐藏  0是显示 1是隐藏
    public static String dataSetHide;
    //佣金设置参数(districtName-城市名称cityId-城市id   orgId - 组织  rate- 佣金比例)
    public static String COMMISSIONSETTING = "";

    public static boolean disReportPermiss = false; // 主管的战报点评按钮显示

    /**
     * workflowCount, allMsgCount, OWNER_CALL_LIMIT, ENABLE_MICROSHOP, FOLLOWNUMLIMIT,
     * CUS_DESCLENGTH and ROOM_DESCLENGTH are ints, so saveLoginReturnInfo stores them with putInt.
     */
    public static int workflowCount = 0; // 审批个数

    public static int allMsgCount = 0; // 未读消息数
    public static int OWNER_CALL_LIMIT = 0;//业主拨打电话数限制
    public static int ENABLE_MICROSHOP = 0;//0无权限，1有
    public static boolean infieldOperate = false;//场外操作限制
    public static String REQUIREDPAN = "";//添加客户、房源，发布需求，报备是否必填charCode，openNumber，sex
    public static int FOLLOWNUMLIMIT = 0;//跟进次数
    public static int CUS_DESCLENGTH = 0;//添加客户，发布需求输入的描述不能为空或为指定的最小值
    public static int ROOM_DESCLENGTH = 0;//添加客户，发布需求输入的描述不能为空或为指定的最小值
    // 美劵数据  ParamsTagID=0为0不视为有权限
    public static String cityIds;//登陆员工设置权限所属城市 展示列表头用
    public static String allcityIds;//登陆人管理权限所有城市 上传报备判断案场是否可用
    public static String controlUnitLongNumber = "";//登陆人控制单元长编码  上传报备判断案场是否可用

    ///共有常量
    public static final int JPUSH_GET_PHONE_CALL_PERMS = 9799; // 打开电话拨号页面
    public static final int CLOSE_DY_ACT = 0X264C; // 抖音回调页把分享结果交给小程序并关闭
    public static final int CLOSE_DY_ACT2 = 0X264D; // 抖音回调页处理完分享结果、关闭时发出
    ///微信登录：带 code 交给登录页；微信回调页收到时关闭
    public static final int WXAPI = 9800;

    ///上传按钮权限
    public static final String permission1 = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String permission3 = Manifest.permission.CAMERA;
    /**
     * Built from the three constants above in the order read storage, write storage, camera.
     */
    public static final String[] permission = {permission1, permission2, permission3};

    ///广播刷新页面常量
    public static final int LOAD_REFRESH_DATA_SUCCESS = 1001;
    public static final int LOAD_REFRESH_DATA_FAIL = 1002;
    ///下面是分页加载中 页面常量
    public static final int pageSize = 20;
    /// 上传房客 房源需求强制跟进
    public static boolean listing_forceFollow = false;
    public static boolean customer_forceFollow = false;
    public static boolean pub_customer_forceFollow = false;


    ////下面是拨号专用数据
    public static final String dianxin = "898603";
    public static String cuName;

    public static String waterMarkUrl = "";// 附件截取第一个图片做水印图
    public static String SECOND_PASSWORD = ""; // 设置二级密码的国家区号
    public static String enType = "";// 设置二级密码的国家区号

    //设置最大可用面积
    public static String publicMats = "^[0-9]{1}[0-9]*[\\.]{0,1}[0-9]*";

    // 带看列表线下房源权限--MODIFY_CUSTOMER
    public static String SEEROOMTYPE = "";
    // 当前登录人对客户有投诉修改销控的权限
    // 对出租房源 登录人非隐藏案场的抄送人 除了管理权限可以去公私海(销控)(接口返回null)
    public static boolean complayModifySdPerms = false;
    // 不可以取其他人的公客盘的权限
    public static boolean isNotChangeRoomType = false;
    public static String REQCUSTOMER = "";//上传报备判断案场是否可用
    /**
     * customerPrems, sdPrems and the flags below through OLD_CUSTOMER_PUBLIC_TO_PRIVATE are
     * booleans that start false, and saveLoginReturnInfo writes each of them.
     */
    public static boolean customerPrems = false;
    public static boolean sdPrems = false;
    public static boolean LOOK_PERFORMANCE = false;// 查看业绩权限
    public static boolean OLD_LOOK_CUSTOMER = false;// 只查看 我的、案场（未分配）、公盘客户
    public static boolean NEW_LOOK_CUSTOMER = false;//公客盘 全部 0 可以看全部 1只能看本案场
    public static boolean MODIFY_YEZHU_STATUS = false;//登陆人可以编辑业主信息功能(功能权限配置)
    public static boolean MODIFY_SD_REQUEST = false;// 未分配带看 全部
    public static boolean MODIFY_SD_REQUEST2 = false;// 未分配带看 不包含租房中标识
    public static boolean LOOK_LUYING_PERMISSION = false;// 带看列表和房客列表功能筛选权限
    public static boolean OLD_CUSTOMER_PUBLIC_TO_PRIVATE = false;//权限：全部客户中的“转为私有”操作权限
    // 阿里云从接口获取
    public static String ALI_ACCESSKEYID = "";
    /**
     * The fields from ALI_ACCESSKEYID through imageBase start empty and are not among the values
     * saveLoginReturnInfo writes. The four fields just after them, ossa through ossd, are written.
     */
    public static String ALI_ACCESSKEYSECRET = "";
    public static String OSS_BUCKET = "";
    public static String OSS_ENDPOINT = "";
    public static String imageBase = "";
    // 战报获取阿里云
    public static String ossa = "";
    public static String ossb = "";
    public static String ossc = "";
    public static String ossd = "";

    //上传图片是否带水印
    public static boolean isUserOSS = false;
    public static String listingSortName = "";             //特力自定义房源排序的  附属功能  自定义排序名称显示

    /**
     * LICENSENO, DATASOURCE and VISITURL are non-final, unlike most key constants here.
     * Reassigning LICENSENO or VISITURL changes which key setLicenseData writes to; that method
     * uses DATASOURCE_KEY, not DATASOURCE.
     */
    public static String LICENSENO = "LICENSENO";                               //证件号
    public static String DATASOURCE = "DATASOURCE";                             //数据源
    public static String VISITURL = "VISITURL";                                 //访问地址（LICENSE 中的键）

    public static boolean MODIFY_CUSTOMER = false;// 从房源带看列表进入
    public static boolean MODIFY_OLD_CUSTOMER = false; // 从房客 列表进入
    public static boolean MODIFY_OLD_CUSTOMER_TEL = false; // 从公私海沟通客户按钮进入
    public static boolean SD_BAOMI_PAN = false; // 线下写报备
    public static boolean SD_BAOMI_PAN_GUANLI = false; //案场管控新增一个加入报备池
    public static boolean CUSTOMER_OLD_LOOK_PHONE = false; //只有全部权限的才可以看电话
    public static boolean CUSTOMER_LOOK_PHONE = false;// 查看客源手机号权限
    public static int MAX_ROOMIMAGENUMBER = 0;//图片个数上个限制
    /**
     * The update fields androidVersion through paramForceUp are not written by
     * saveLoginReturnInfo.
     */
    public static String androidVersion = "";//服务器上的最新安卓版本
    public static String uniandroidRemark = "";//当前安卓版本更新内容
    public static String UPDATE_URL = "";//app更新的下载地址
    public static int paramForceUp = 0;//是否强制更新  0不强制  1强制更新

    public static String mood = "";//签名的心情设置
    public static String businessTypes = "";//行业性质类型ID

    /**
     * Has no initializer, so it is null until set; if it is saved while still null,
     * saveLoginReturnInfo stores "".
     */
    public static String openIM;//1打开  0关闭

    public static String ERPTOKEN = ""; //需要系统参数

    public static String NEWHOUSEMODEL = "";// 新房类型字段

    public static boolean auditTempFlag = false;//审核模板
    public static boolean hasRecommend = false;
    public static boolean APP_ISUSE_DIALPLATE = false; //组织推荐数据-查看通话录音判断
    public static boolean lookAttendanceAll = false;          //查看所有员工考勤的权限
    public static boolean changeAttend = false;
    public static boolean hasRecommendAudit = false; // 生态圈审核权限
    public static String toolCheck = "";//工具的查重自定义参数
    public static boolean addCamera = false; //摄像头权限
    // 信息A,B,D,E列表权限
    public static String P01 = "P01";//拨号权限: X 只能点击拨号按钮  1  可以外拨 0 只能初始化拨号

    public static String appLogoUrl = "";// 登录页logo地址
    public static boolean isStore = false;// 应用市场版本：显示并校验隐私协议，通过应用市场更新
    public static int LOAD_SUCCESS = 0;
    /**
     * Both start false on every process start, and saveLoginReturnInfo does not write them.
     */
    public static boolean passYsxyPermiss = false;// 已同意隐私协议和用户协议
    public static boolean passLocationPermiss = false;// 已同意定位权限说明
    public static final String APP_PERMISS = "APP_PERMISS";// 权限同意记录（SharedPreferences 文件名）
}
