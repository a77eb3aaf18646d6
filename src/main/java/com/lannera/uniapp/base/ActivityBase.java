/*
 * Base activity that, on creation, copies the saved session values, permission flags and limits of
 * the logged-in user from SharedPreferences into static globals, then builds a progress dialog
 * that cannot be cancelled. It hides the soft keyboard on pause. It also watches every touch
 * before the views handle it, and closes the screen when the user makes a short rightward swipe
 * near the left edge. Subclasses get a fixed init() order of empty hooks, helpers that switch
 * between three loading-state views, and a receiver that, once registered for CONNECTIVITY_ACTION,
 * passes "YES" or "NO" to isNetWorkStatus.
 */
package com.lannera.uniapp.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.lannera.uniapp.common.dialog.CustomProgressDialog;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有 Activity 的基类：主要定义了一些常用的方法，方便调用
 */
public class ActivityBase extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays null until onCreate runs; showProgressDialog, closeProgressDialog and
	 * setDialogWindowFlag all check for null, so calling them earlier does nothing.
	 */
	public CustomProgressDialog progressDialog;
	private Activity context;
	/**以防第一次触摸时执行dx=dy=0*/
	private int dx   = 0;
	/**
	 * dx/dy hold the previous touch point and mx/my the current one; dispatchTouchEvent moves
	 * dx/dy forward on every move, so each test compares one step, not the whole drag.
	 */
	private int mx,my,dy = 0;
	/**
	 * Horizontal change for the current move step only, in pixels; a positive value means a move
	 * to the right.
	 */
	private int distance;
	/**
	 * Both fields are overwritten by mReceiver on every connectivity broadcast and are not read
	 * anywhere else here.
	 */
	private NetworkInfo info;
	private ConnectivityManager connectivityManager;
	//是否启用从左向右滑动关闭界面，默认打开状态
	public boolean moveLeftToRight=true;
	/**
	 * Set to true once the swipe fires and never reset in this class, so every later touch is
	 * swallowed while the activity finishes.
	 */
	boolean moveStatus = false;

	/**
	 * Toggles the keyboard, so if it is already showing, this call hides it instead.
	 */
	public void openKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Changes how the dialog window works with the input method; it must be called after onCreate
	 * has created the dialog, or it does nothing.
	 */
	public void setDialogWindowFlag(){
		//设置progressDialog的弹框属性
		if(progressDialog!=null)
			progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView call, or the framework throws, so subclasses should
		// set their layout after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before anything else here so that StaticData and Const.host are filled before
		// subclass code reads them.
		restoreData(this);
		// Read from a separate "LICENSE" store, not from "login_info"; if the key is missing, the
		// value is an empty string.
		StaticData.DATASOURCE=new SharedpreferencesUtil(this,"LICENSE",MODE_PRIVATE).getString("DATASOURCE","");
		progressDialog = new CustomProgressDialog(this);
		// With cancelling turned off, the back key cannot cancel the dialog, so the cancel
		// listener set in showProgressDialog runs only if cancel() is called from code.
		progressDialog.setCancelable(false);
	}

	/**
	 * Static so that any Context can reload the globals. Every call overwrites all of them, and a
	 * missing key falls back to "", false or 0, so values set in memory but not saved are lost.
	 */
	public static void restoreData(Context context) {
		// 拿到存储的各种参数 (SharedPreferences)
		SharedpreferencesUtil sharedpreUtil=new SharedpreferencesUtil(context, "login_info", MODE_PRIVATE);
		StaticData.CUSTOMER_OLD_LOOK_PHONE = sharedpreUtil.getBoolean("CUSTOMER_OLD_LOOK_PHONE",false);
		StaticData.CUSTOMER_LOOK_PHONE = sharedpreUtil.getBoolean("CUSTOMER_LOOK_PHONE",false);
		StaticData.SD_BAOMI_PAN = sharedpreUtil.getBoolean("SD_BAOMI_PAN",false);
		Const.host = sharedpreUtil.getString("host",	"");//后台地址
		StaticData.id= sharedpreUtil.getString("id",	"");//登录人ID
		StaticData.name=sharedpreUtil.getString("name",	"");//名字
		StaticData.username=sharedpreUtil.getString("username",	"");//登录用户名
		StaticData.password=sharedpreUtil.getString("password",	"");//密码
		StaticData.orgId=sharedpreUtil.getString("orgId",	"");//部门id
		StaticData.orgName=sharedpreUtil.getString("orgName",	"");//组织名称
		StaticData.cityIds=sharedpreUtil.getString("cityIds",	"");
		StaticData.cityName=sharedpreUtil.getString("cityName",	"");
		StaticData.allcityIds=sharedpreUtil.getString("allcityIds","");// 多城市用逗号分开的列表
		StaticData.jobName=sharedpreUtil.getString("jobName",	"");
		StaticData.photoUrl=sharedpreUtil.getString("photoUrl",	""); // 头像地址
		StaticData.orgLongNumber=sharedpreUtil.getString("orgLongNumber",""); //人员所属部门长编码
		StaticData.cuId=sharedpreUtil.getString("cuId",""); //人员所属控股ID
		StaticData.cuName=sharedpreUtil.getString("cuName",""); //人员所属控股名称
		StaticData.userType=sharedpreUtil.getString("userType","");// 当前人员是否是自营公司还是非自营公司
		StaticData.mood=sharedpreUtil.getString("mood","");// 心情
		StaticData.selectByPerson=sharedpreUtil.getBoolean("selectByPerson",	false);//个人查询内容固定
		StaticData.ADD_DONGTAI=sharedpreUtil.getBoolean("ADD_DONGTAI", false);//动态增加权限
		StaticData.ADD_NOTICE=sharedpreUtil.getBoolean("ADD_NOTICE", false);//公告增加权限
		StaticData.ADD_ZHANBAO=sharedpreUtil.getBoolean("ADD_ZHANBAO", false);//战报增加权限
		StaticData.ADD_ZHIDUFAWEN=sharedpreUtil.getBoolean("ADD_ZHIDUFAWEN",false);//发文增加权限
		StaticData.MODIFY_CUSTOMER=sharedpreUtil.getBoolean("MODIFY_CUSTOMER",false);//客源编辑权限
		StaticData.MODIFY_OLD_CUSTOMER=sharedpreUtil.getBoolean("MODIFY_OLD_CUSTOMER",false);//存量客源编辑权限
		StaticData.newhouse=sharedpreUtil.getBoolean("newhouse", false);//新房编辑权限
		StaticData.oldhouse=sharedpreUtil.getBoolean("oldhouse", false);//private老房编辑权限
		StaticData.publicoldhouse=sharedpreUtil.getBoolean("publicoldhouse", false);//public老房编辑权限
		StaticData.roomListing=sharedpreUtil.getBoolean("roomListing", false);//老房挂牌与撤牌权限
		StaticData.newhouseProject=sharedpreUtil.getBoolean("newhouseProject", false);//新房项目编辑删除权限
		StaticData.reportPotionViewAll=sharedpreUtil.getBoolean("reportPotionViewAll", false);//日志查看全部权限
		StaticData.workSummaryViewAll=sharedpreUtil.getBoolean("workSummaryViewAll", false);//汇总查看全部权限
		StaticData.allMsgCount=sharedpreUtil.getInt("allMsgCount", 0);//消息总数
		StaticData.workflowCount=sharedpreUtil.getInt("workflowCount", 0);//待处理数
		StaticData.leadLevel=sharedpreUtil.getInt("leadLevel", 0);//用于判断是什么类型的复核人
		StaticData.toolCheck=sharedpreUtil.getString("toolCheck", "");//从配置表中获取的
		StaticData.isUserOSS=sharedpreUtil.getBoolean("isUserOSS", false);
		StaticData.openIM=sharedpreUtil.getString("openIM", "");//判断人员是否有开启聊天功能
		StaticData.lookAttendanceAll= sharedpreUtil.getBoolean("lookAttendanceAll",false);//查看人员员工基础信息总览权限
		StaticData.changeAttend= sharedpreUtil.getBoolean("changeAttend",false);//考勤转调休按座权限
		StaticData.APP_ISUSE_DIALPLATE= sharedpreUtil.getBoolean("APP_ISUSE_DIALPLATE",false);//是否开启转盘线索分配
		StaticData.listingSortName=sharedpreUtil.getString("StaticData.listingSortName", "");//老房列表排序参数
		StaticData.MAX_ROOMIMAGENUMBER=sharedpreUtil.getInt("MAX_ROOMIMAGENUMBER", 0);//老房上传图片最大张数
		StaticData.NEWHOUSEMODEL=sharedpreUtil.getString("NEWHOUSEMODEL", "");//老房墙板数据来源模式
		StaticData.SAVETEMPPANEL=sharedpreUtil.getBoolean("SAVETEMPPANEL",false);//新房保存备案是否需要暂存盘权限
		StaticData.OLD_LOOK_CUSTOMER=sharedpreUtil.getBoolean("OLD_LOOK_CUSTOMER",false);//存量客源能待看泛客与名盘
		StaticData.NEW_LOOK_CUSTOMER= sharedpreUtil.getBoolean("NEW_LOOK_CUSTOMER",false);//新增客源能待看泛客与名盘
		StaticData.OLD_CUSTOMER_PUBLIC_TO_PRIVATE= sharedpreUtil.getBoolean("OLD_CUSTOMER_PUBLIC_TO_PRIVATE",false);//公客认领权限
		StaticData.MODIFY_YEZHU_STATUS=sharedpreUtil.getBoolean("MODIFY_YEZHU_STATUS", false);//业主状态修改权限
		StaticData.phoneNumber=sharedpreUtil.getString("phoneNumber", "");
		StaticData.LOOK_LUYING_PERMISSION=sharedpreUtil.getBoolean("LOOK_LUYING_PERMISSION", false);//是否能看录音权限
		StaticData.MODIFY_SD_REQUEST=sharedpreUtil.getBoolean("MODIFY_SD_REQUEST", false);//修改SD需求权限
		StaticData.SD_BAOMI_PAN_GUANLI=sharedpreUtil.getBoolean("SD_BAOMI_PAN_GUANLI", false);//SD暂存盘是否可以申请保密
		StaticData.MODIFY_SD_REQUEST2=sharedpreUtil.getBoolean("MODIFY_SD_REQUEST2", false);//修改SD需求权限
		StaticData.MODIFY_OLD_CUSTOMER_TEL=sharedpreUtil.getBoolean("MODIFY_OLD_CUSTOMER_TEL", false);//编辑所有存量客源热线
		StaticData.LOOK_PERFORMANCE=sharedpreUtil.getBoolean("LOOK_PERFORMANCE", false);
		StaticData.customerPrems=sharedpreUtil.getBoolean("customerPrems", false);
		StaticData.sdPrems=sharedpreUtil.getBoolean("sdPrems", false);
		StaticData.waterMarkUrl=sharedpreUtil.getString("waterMarkUrl", "");
		StaticData.enType=sharedpreUtil.getString("enType", "");
		StaticData.listing_forceFollow=sharedpreUtil.getBoolean("listing_forceFollow", false);//个人房源跟进
		StaticData.customer_forceFollow=sharedpreUtil.getBoolean("customer_forceFollow", false);//个人客源跟进
		StaticData.FOLLOWNUMLIMIT=sharedpreUtil.getInt("FOLLOWNUMLIMIT", 0);//允许单日单对象录入跟进记录的最大次数
		StaticData.CUS_DESCLENGTH=sharedpreUtil.getInt("CUS_DESCLENGTH", 0);//客源
		StaticData.ROOM_DESCLENGTH=sharedpreUtil.getInt("ROOM_DESCLENGTH", 0);//房源
		StaticData.REQUIREDPAN=sharedpreUtil.getString("REQUIREDPAN", "");//新房暂存盘是否判断是否有案场助理
		StaticData.complayModifySdPerms = sharedpreUtil.getBoolean("complayModifySdPerms",false);//编辑公盘权限返回
		StaticData.isNotChangeRoomType=sharedpreUtil.getBoolean("isNotChangeRoomType", false);//是否能取消应用部门
		StaticData.REQCUSTOMER=sharedpreUtil.getString("REQCUSTOMER", "");//老房存量首次跟进必须填写客户编号
		StaticData.hasRecommend=sharedpreUtil.getBoolean("hasRecommend", false);//推荐额外积分权限
		StaticData.infieldOperate=sharedpreUtil.getBoolean("infieldOperate", false);//线上运营权限
		StaticData.OWNER_CALL_LIMIT=sharedpreUtil.getInt("OWNER_CALL_LIMIT", 0);//业主是否有拨打限制
		StaticData.isPersonnel=sharedpreUtil.getBoolean("isPersonnel", false);//码表的人员差异
		StaticData.ossa=sharedpreUtil.getString("ossa", "");
		StaticData.ossb=sharedpreUtil.getString("ossb", "");
		StaticData.ossc=sharedpreUtil.getString("ossc", "");
		StaticData.ossd=sharedpreUtil.getString("ossd", "");
		StaticData.disReportPermiss=sharedpreUtil.getBoolean("disReportPermiss", false);
		StaticData.COMMISSIONSETTING=sharedpreUtil.getString("COMMISSIONSETTING", "");//佣金管理模式权限
		StaticData.hasRecommendAudit=sharedpreUtil.getBoolean("hasRecommendAudit", false);
		StaticData.integralRankComp=sharedpreUtil.getBoolean("integralRankComp", false);//关闭积分排行榜
		StaticData.controlUnitLongNumber=sharedpreUtil.getString("controlUnitLongNumber", "");//获取人员所属集团长编码
		StaticData.personPositionId=sharedpreUtil.getString("personPositionId", "");//获取人员第一个职务ID
		StaticData.teli148=sharedpreUtil.getBoolean("teli148", false);
		StaticData.ENABLE_MICROSHOP=sharedpreUtil.getInt("ENABLE_MICROSHOP", 0);
		StaticData.SEEROOMTYPE=sharedpreUtil.getString("SEEROOMTYPE", "");
		StaticData.jianghuUrl=sharedpreUtil.getString("jianghuUrl", "");
		StaticData.oss_l=sharedpreUtil.getString("oss_l","");
		StaticData.oss_m=sharedpreUtil.getString("oss_m","");
		StaticData.oss_s=sharedpreUtil.getString("oss_s","");
		StaticData.bigImageSize=sharedpreUtil.getString("bigImageSize","");
		StaticData.PRIVARYSET=sharedpreUtil.getString("PRIVARYSET","");//房源客源保护设置
		StaticData.dataSetHide=sharedpreUtil.getString("dataSetHide","");//工具隐藏
		StaticData.assistantFlag=sharedpreUtil.getString("assistantFlag","");//是否是案场助理 1是0否
		StaticData.pub_customer_forceFollow=sharedpreUtil.getBoolean("pub_customer_forceFollow", false);//公客是否允许跟进
		StaticData.fdjsq=sharedpreUtil.getBoolean("fdjsq", false);
		StaticData.sfjsq=sharedpreUtil.getBoolean("sfjsq", false);
		StaticData.joinCustomerId=sharedpreUtil.getString("joinCustomerId", "");
		// Reloads only when the map exists but is empty; a map that already has entries is left as
		// it is.
		if (StaticData.languageMaps!=null&&StaticData.languageMaps.size()==0){
			//多语言缓存为空时从本地存储重新给值，保证全局有值
			LogerHelp.i("22多语言的缓存空了，在这里重新给值，保证全局有值获取");
			StaticData.languageMaps = (Map) JSON.parse(new SharedpreferencesUtil(context,"LANGUAGE_JSON",MODE_PRIVATE)
					.getString("languageJson",""));
			if (StaticData.languageMaps==null)
				StaticData.languageMaps=new HashMap<>();
		}
	}

	/**
	 * Empty by default; subclasses that register this activity as a click listener override it.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard when the screen leaves the foreground, so it does not stay open over
		// the next screen.
		hideSoftInputView();
	}
	/*
    从屏幕左边缘向右滑动时关闭当前界面
     */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With the swipe gesture turned off, events pass through with no tracking.
		if(!moveLeftToRight)return super.dispatchTouchEvent(ev);
		if(moveStatus)return true;
		// Child views get the event first; the swipe check can only change the return value, not
		// stop the event from being delivered.
		boolean ret=super.dispatchTouchEvent(ev);
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				dx = (int)ev.getX();
				dy = (int)ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if(moveLeftToRight) {
					mx = (int)ev.getX();
					my = (int)ev.getY();
					distance = mx - dx;//偏移量
					// Example: previous point (30,400), new point (55,405): dx=30<50, vertical
					// change 5 is within ±12, distance 25>20, so the screen closes. Because dx
					// moves forward each step, a slow drag that passes x=50 stops qualifying.
					if (dx < 50 && -12 <= my - dy && my - dy <= 12 && distance > 20 ) {
						moveStatus = true;
						finishLeftToRight();
						ret = true;
					}
					// Updated on every move, even one that does not qualify, so the next step is
					// measured from this point.
					dx = mx;
					dy = my;
				}
				break;
		}
		return ret;
	}
	/**
	 * Called by the swipe; subclasses may override it to do something other than a plain finish.
	 */
	public void finishLeftToRight(){
		finish();
	}

	/**
	 * Does nothing when the window's softInputMode equals SOFT_INPUT_STATE_HIDDEN or when no view
	 * has focus, because without focus there is no window token to pass.
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/*
	 * 隐藏软键盘
	 */
	public void hideSoftInputViewOfComment(Activity context) {
		// Stores the activity so the no-argument overload can hide its keyboard later; a null
		// argument is stored too, which turns that overload into a no-op.
		this.context=context;
		if(context==null)return;
		InputMethodManager manager = ((InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if(manager==null)return;
		if (context.getCurrentFocus()==null)return;
		if (context.getCurrentFocus().getWindowToken()==null)return;
		manager.hideSoftInputFromWindow(context.getCurrentFocus()
				.getWindowToken(),
				0);
	}
	/**
	 * Does nothing until the one-argument version has stored a non-null activity; each null check
	 * exits early instead of throwing.
	 */
	public void hideSoftInputViewOfComment() {
		if(context==null)return;
		InputMethodManager manager = ((InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if(manager==null)return;
		if (context.getCurrentFocus()==null)return;
		if (context.getCurrentFocus().getWindowToken()==null)return;
		manager.hideSoftInputFromWindow(context.getCurrentFocus()
				.getWindowToken(),
				0);
	}

	public void keyboardOpen(View edt) {
		InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
		// keyboardCloseTwo.
		im.showSoftInput(edt, InputMethodManager.SHOW_FORCED);
	}

	public void keyboardCloseTwo(View edt) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Uses the token of the given view's window, so that view must be attached to a window for
		// the call to take effect.
		imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
	}

	/**
	 * 菊花系统
	 * @param message
	 */
	public void showProgressDialog(String message) {
		// The message argument is not passed to the dialog. Any exception from show() is caught
		// and dropped, which leaves no dialog and no log entry.
		try {
			if (progressDialog!= null) {
				progressDialog.show();
				// A new listener replaces the old one on each call; if the dialog is cancelled,
				// the whole activity finishes, not only the dialog.
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
			}
		}catch (Exception e){

		}
	}

	public void closeProgressDialog() {
		// Errors from dismiss() are caught and dropped, so calling this when no dialog is showing
		// is harmless.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}catch (Exception e){

		}
	}

	/** LoadingLayout 当网络异常时显示 */
	public void visibleNetError(View loadSuccess, View loadNoData, View loadNetError) {
		// Each of these three helpers leaves exactly one of the three views visible; all three
		// views must be non-null or a NullPointerException follows.
		loadSuccess.setVisibility(View.GONE);
		loadNoData.setVisibility(View.GONE);
		loadNetError.setVisibility(View.VISIBLE);
	}
	/** LoadingLayout 当没有数据时显示 */
	public void visibleNoData(View loadSuccess, View loadNoData, View loadNetError) {
		loadSuccess.setVisibility(View.GONE);
		loadNoData.setVisibility(View.VISIBLE);
		loadNetError.setVisibility(View.GONE);
	}
	/** LoadingLayout 当有数据时显示 */
	public void visibleSuccess(View loadSuccess, View loadNoData, View loadNetError) {
		loadSuccess.setVisibility(View.VISIBLE);
		loadNoData.setVisibility(View.GONE);
		loadNetError.setVisibility(View.GONE);
	}

	//打开一个新的界面；
	public void openNewActivity(Activity thisActivity , Class otherActivity){
		// A null target class is ignored. thisActivity is used only to build the Intent, while the
		// launch itself always goes through this activity.
		if (otherActivity == null)
			return;
		Intent intent = new Intent(thisActivity , otherActivity);
		startActivity(intent);
	}

	/**
	 * 初始化静态变量
	 */
	protected void initStaticData(){};

	/**
	 * 初始化辅助类
	 */
	protected void initHelpClass(){};

	/**
	 * 初始化界面元素
	 */
	protected void initViews() {};

	/**
	 * 设置监听器
	 */
	protected void setListener() {};

	/**
	 * 初始化界面数据
	 */
	protected void initData() { };

	/**
	 * 设置界面数据
	 */
	protected void setData(){};

	/**
	 * Nothing in this class calls init(), so subclasses must call it, usually after
	 * setContentView. The order matters: views exist before listeners are attached, and data is
	 * loaded before setData shows it.
	 */
	protected void init(){
		//初始化静态变量
		initStaticData();
		//初始化辅助类
		initHelpClass();
		//初始化界面元素
		initViews();
		//设置监听器
		setListener();
		//初始化界面数据
		initData();
		//设置界面数据
		setData();
	}


	//当前网络状态（连接/未连接）
	public void isNetWorkStatus(String status){}
	//监听网络状态
	public BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with any other action are ignored.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();

				// Reports "YES" only when there is an active network that is also available; no
				// active network, or one that is not available, gives "NO".
				if (info != null && info.isAvailable()) {
					info.getTypeName();
					isNetWorkStatus("YES");
				} else {
					isNetWorkStatus("NO");
				}
			}
		}

	};

}
