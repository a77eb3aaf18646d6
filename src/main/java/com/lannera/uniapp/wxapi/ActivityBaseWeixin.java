/*
 * Base activity that offers a fixed sequence of init hooks, keyboard and progress-dialog helpers,
 * visibility switches for success/empty/error views, a connectivity receiver and a left-edge swipe
 * that closes the page. On create it copies the saved login and permission values from the
 * "login_info" preferences into static fields of StaticData and Const, which the rest of the app
 * reads. It also reads the data source from "LICENSE", and it reloads the language map from
 * "LANGUAGE_JSON" when that map is empty. Touch handling keeps the last touch point in dx/dy
 * across events and uses moveStatus to absorb input once a swipe has fired.
 */
package com.lannera.uniapp.wxapi;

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

public class ActivityBaseWeixin extends BaseActivityWeixin implements View.OnClickListener {

	/**
	 * 键盘打开
	 */
	public void openKeyboard() {
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown; 0
		// requests no special show flags.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * dx/dy hold the previous touch point and mx/my the current one; distance is the horizontal
	 * step between them.
	 */
	private int dy;
	private int my;
	private int dx;
	private int mx;
	private int distance;
	/**
	 * When false, dispatchTouchEvent skips swipe detection entirely.
	 */
	public boolean moveLeftToRight = true;
	/**
	 * Set by hideSoftInputViewOfComment(Activity) and read by its no-argument overload.
	 */
	private Activity context;

	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	public CustomProgressDialog progressDialog;
	/**
	 * Not called from this class; a subclass that calls it gets static data and helpers before
	 * views, and listeners before data is loaded and then set.
	 */
	protected void init() {
		initStaticData();
		initHelpClass();
		initViews();
		setListener();
		initData();
		setData();
	}
	/**
	 * 初始化数据
	 */
	protected void initStaticData() {

	}

	/**
	 * 初始化一些相关的帮助类
	 */
	protected void initHelpClass() {

	}
	/**
	 * 适配界面
	 */
	protected void initViews() {

	}

	/**
	 * 添加监听器
	 */
	protected void setListener() {

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * 设置数据
	 */
	protected void setData() {

	}

	/**
	 * 进度条对话框中的键盘设置
	 */
	public void setDialogWindowFlag() {
		// FLAG_ALT_FOCUSABLE_IM inverts how the dialog window interacts with the input method; it
		// has no effect before progressDialog exists.
		if (progressDialog != null) {
			progressDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is added, so subclasses must call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Restores the global login values before anything else in this page reads them.
		restoreData(this);
		//数据源
		SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(this,"LICENSE",MODE_PRIVATE);
		StaticData.DATASOURCE = sharedpreferencesUtil.getString("DATASOURCE", "");

		progressDialog = new CustomProgressDialog(ActivityBaseWeixin.this);
		// Back presses cannot cancel the dialog, so the finish-on-cancel listener in
		// showProgressDialog only fires if it is cancelled in code.
		progressDialog.setCancelable(false);
	}
	/**
	 * Static, so any Context can restore the values; each absent key falls back to false, 0 or "".
	 */
	public static void restoreData(Context context) {
		SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(context, "login_info",Context.MODE_PRIVATE);
		StaticData.CUSTOMER_OLD_LOOK_PHONE = sharedpreferencesUtil.getBoolean("CUSTOMER_OLD_LOOK_PHONE", false);
		StaticData.CUSTOMER_LOOK_PHONE = sharedpreferencesUtil.getBoolean("CUSTOMER_LOOK_PHONE", false);
		StaticData.SD_BAOMI_PAN = sharedpreferencesUtil.getBoolean("SD_BAOMI_PAN", false);
		Const.host = sharedpreferencesUtil.getString("host", "");
		StaticData.id = sharedpreferencesUtil.getString("id", "");
		StaticData.name = sharedpreferencesUtil.getString("name", "");
		StaticData.username = sharedpreferencesUtil.getString("username", "");
		StaticData.password = sharedpreferencesUtil.getString("password", "");
		StaticData.orgId = sharedpreferencesUtil.getString("orgId", "");// 用户登录设备的所属orgId
		StaticData.orgName = sharedpreferencesUtil.getString("orgName", "");// 用户登录设备的所属orgName
		StaticData.cityIds = sharedpreferencesUtil.getString("cityIds", "");// 管理城市的id
		StaticData.cityName = sharedpreferencesUtil.getString("cityName", "");// 管理城市名称
		StaticData.allcityIds = sharedpreferencesUtil.getString("allcityIds","");// 用户所拥有的所有城市Ids
		StaticData.jobName = sharedpreferencesUtil.getString("jobName", "");
		StaticData.photoUrl = sharedpreferencesUtil.getString("photoUrl", "");
		StaticData.orgLongNumber = sharedpreferencesUtil.getString("orgLongNumber","");
		StaticData.cuId = sharedpreferencesUtil.getString("cuId", "");
		StaticData.cuName = sharedpreferencesUtil.getString("cuName", "");
		StaticData.userType = sharedpreferencesUtil.getString("userType", "");
		StaticData.mood = sharedpreferencesUtil.getString("mood", "");
		StaticData.selectByPerson = sharedpreferencesUtil.getBoolean("selectByPerson", false);
		StaticData.ADD_DONGTAI = sharedpreferencesUtil.getBoolean("ADD_DONGTAI",false);
		StaticData.ADD_NOTICE = sharedpreferencesUtil.getBoolean("ADD_NOTICE", false);
		StaticData.ADD_ZHANBAO = sharedpreferencesUtil.getBoolean("ADD_ZHANBAO", false);
		StaticData.ADD_ZHIDUFAWEN = sharedpreferencesUtil.getBoolean("ADD_ZHIDUFAWEN", false);
		StaticData.MODIFY_CUSTOMER = sharedpreferencesUtil.getBoolean("MODIFY_CUSTOMER", false);
		StaticData.MODIFY_OLD_CUSTOMER = sharedpreferencesUtil.getBoolean("MODIFY_OLD_CUSTOMER",false);
		StaticData.newhouse = sharedpreferencesUtil.getBoolean("newhouse", false);
		StaticData.oldhouse = sharedpreferencesUtil.getBoolean("oldhouse", false);
		StaticData.publicoldhouse = sharedpreferencesUtil.getBoolean("publicoldhouse", false);
		StaticData.roomListing = sharedpreferencesUtil.getBoolean("roomListing", false);
		StaticData.newhouseProject = sharedpreferencesUtil.getBoolean("newhouseProject", false);
		StaticData.reportPotionViewAll = sharedpreferencesUtil.getBoolean("reportPotionViewAll", false);
		StaticData.workSummaryViewAll = sharedpreferencesUtil.getBoolean("workSummaryViewAll", false);
		StaticData.allMsgCount = sharedpreferencesUtil.getInt("allMsgCount", 0);
		StaticData.workflowCount = sharedpreferencesUtil.getInt("workflowCount", 0);
		StaticData.leadLevel = sharedpreferencesUtil.getInt("leadLevel", 0);
		StaticData.toolCheck = sharedpreferencesUtil.getString("toolCheck", "");
		StaticData.isUserOSS = sharedpreferencesUtil.getBoolean("isUserOSS",false);
		StaticData.openIM = sharedpreferencesUtil.getString("openIM", "");
		StaticData.lookAttendanceAll = sharedpreferencesUtil.getBoolean("lookAttendanceAll", false);
		StaticData.changeAttend = sharedpreferencesUtil.getBoolean("changeAttend", false);
		StaticData.APP_ISUSE_DIALPLATE = sharedpreferencesUtil.getBoolean("APP_ISUSE_DIALPLATE", false);
		// The stored key is the literal "StaticData.listingSortName", prefix included, so the
		// writer must use that exact string.
		StaticData.listingSortName = sharedpreferencesUtil.getString("StaticData.listingSortName","");
		StaticData.MAX_ROOMIMAGENUMBER = sharedpreferencesUtil.getInt("MAX_ROOMIMAGENUMBER",0);
		StaticData.NEWHOUSEMODEL = sharedpreferencesUtil.getString("NEWHOUSEMODEL", "");
		StaticData.SAVETEMPPANEL = sharedpreferencesUtil.getBoolean("SAVETEMPPANEL", false);//保存楼栋房间瞬态面板
		StaticData.OLD_LOOK_CUSTOMER = sharedpreferencesUtil.getBoolean("OLD_LOOK_CUSTOMER", false);
		StaticData.NEW_LOOK_CUSTOMER = sharedpreferencesUtil.getBoolean("NEW_LOOK_CUSTOMER", false);
		StaticData.OLD_CUSTOMER_PUBLIC_TO_PRIVATE = sharedpreferencesUtil.getBoolean("OLD_CUSTOMER_PUBLIC_TO_PRIVATE", false);//公客转私客权限
		StaticData.MODIFY_YEZHU_STATUS  = sharedpreferencesUtil.getBoolean("MODIFY_YEZHU_STATUS", false);
		StaticData.phoneNumber = sharedpreferencesUtil.getString("phoneNumber","");
		StaticData.LOOK_LUYING_PERMISSION  = sharedpreferencesUtil.getBoolean("LOOK_LUYING_PERMISSION", false);
		StaticData.MODIFY_SD_REQUEST  = sharedpreferencesUtil.getBoolean("MODIFY_SD_REQUEST", false);
		StaticData.SD_BAOMI_PAN_GUANLI  = sharedpreferencesUtil.getBoolean("SD_BAOMI_PAN_GUANLI", false);
		StaticData.MODIFY_SD_REQUEST2 = sharedpreferencesUtil.getBoolean("MODIFY_SD_REQUEST2", false);
		StaticData.MODIFY_OLD_CUSTOMER_TEL = sharedpreferencesUtil.getBoolean("MODIFY_OLD_CUSTOMER_TEL", false);
		StaticData.LOOK_PERFORMANCE =  sharedpreferencesUtil.getBoolean("LOOK_PERFORMANCE", false);
		StaticData.customerPrems =  sharedpreferencesUtil.getBoolean("customerPrems", false);
		StaticData.sdPrems = sharedpreferencesUtil.getBoolean("sdPrems", false);
		StaticData.waterMarkUrl = sharedpreferencesUtil.getString("waterMarkUrl", "");
		StaticData.enType = sharedpreferencesUtil.getString("enType", "");
		StaticData.listing_forceFollow = sharedpreferencesUtil.getBoolean("listing_forceFollow", false);
		StaticData.customer_forceFollow = sharedpreferencesUtil.getBoolean("customer_forceFollow", false);
		StaticData.FOLLOWNUMLIMIT = sharedpreferencesUtil.getInt("FOLLOWNUMLIMIT", 0);
		StaticData.CUS_DESCLENGTH = sharedpreferencesUtil.getInt("CUS_DESCLENGTH", 0);
		StaticData.ROOM_DESCLENGTH = sharedpreferencesUtil.getInt("ROOM_DESCLENGTH", 0);
		StaticData.REQUIREDPAN = sharedpreferencesUtil.getString("REQUIREDPAN", "");
		StaticData.complayModifySdPerms= sharedpreferencesUtil.getBoolean("complayModifySdPerms", false);
		StaticData.isNotChangeRoomType = sharedpreferencesUtil.getBoolean("isNotChangeRoomType", false);
		StaticData.REQCUSTOMER = sharedpreferencesUtil.getString("REQCUSTOMER",  "");
		StaticData.hasRecommend = sharedpreferencesUtil.getBoolean("hasRecommend",  false);
		StaticData.infieldOperate = sharedpreferencesUtil.getBoolean("infieldOperate",  false);
		StaticData.OWNER_CALL_LIMIT = sharedpreferencesUtil.getInt("OWNER_CALL_LIMIT", 0);
		StaticData.isPersonnel =  sharedpreferencesUtil.getBoolean("isPersonnel", false);
		StaticData.ossa = sharedpreferencesUtil.getString("ossa",  "");
		StaticData.ossb = sharedpreferencesUtil.getString("ossb",  "");
		StaticData.ossc = sharedpreferencesUtil.getString("ossc",  "");
		StaticData.ossd = sharedpreferencesUtil.getString("ossd","");
		StaticData.disReportPermiss = sharedpreferencesUtil.getBoolean("disReportPermiss", false);
		StaticData.COMMISSIONSETTING = sharedpreferencesUtil.getString("COMMISSIONSETTING",  "");
		StaticData.hasRecommendAudit = sharedpreferencesUtil.getBoolean("hasRecommendAudit", false);
		StaticData.integralRankComp = sharedpreferencesUtil.getBoolean("integralRankComp", false);
		StaticData.controlUnitLongNumber =  sharedpreferencesUtil.getString("controlUnitLongNumber", "");
		StaticData.personPositionId = sharedpreferencesUtil.getString("personPositionId", "");
		StaticData.teli148 = sharedpreferencesUtil.getBoolean("teli148", false);
		StaticData.ENABLE_MICROSHOP = sharedpreferencesUtil.getInt("ENABLE_MICROSHOP", 0);
		StaticData.SEEROOMTYPE = sharedpreferencesUtil.getString("SEEROOMTYPE", "");
		StaticData.jianghuUrl = sharedpreferencesUtil.getString("jianghuUrl", "");
		StaticData.oss_l = sharedpreferencesUtil.getString("oss_l", "");
		StaticData.oss_m = sharedpreferencesUtil.getString("oss_m", "");
		StaticData.oss_s = sharedpreferencesUtil.getString("oss_s", "");
		StaticData.bigImageSize = sharedpreferencesUtil.getString("bigImageSize", "");
		StaticData.PRIVARYSET = sharedpreferencesUtil.getString("PRIVARYSET", "");
		StaticData.dataSetHide = sharedpreferencesUtil.getString("dataSetHide", "");
		StaticData.assistantFlag = sharedpreferencesUtil.getString("assistantFlag", "");
		StaticData.pub_customer_forceFollow = sharedpreferencesUtil.getBoolean("pub_customer_forceFollow", false);
		StaticData.fdjsq = sharedpreferencesUtil.getBoolean("fdjsq", false);
		StaticData.sfjsq = sharedpreferencesUtil.getBoolean("sfjsq", false);
		StaticData.joinCustomerId = sharedpreferencesUtil.getString("joinCustomerId", "");
		// Reloads only when the map exists and is empty; a null map is left as it is.
		if (StaticData.languageMaps !=null && StaticData.languageMaps.size() == 0) {
			LogerHelp.i("11多语言的缓存空了，在这里重新给值，保证全局有值获取");
			SharedpreferencesUtil languagePrefs = new SharedpreferencesUtil(context, "LANGUAGE_JSON", Context.MODE_PRIVATE);
			String languageJson = languagePrefs.getString("languageJson", "");
			// The cast assumes the stored JSON is an object; a null parse result is replaced by an
			// empty map below.
			StaticData.languageMaps = (Map) JSON.parse(languageJson);
			if(StaticData.languageMaps == null) {
				StaticData.languageMaps = new HashMap<>();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard whenever the page loses the foreground.
		hideSoftInputView();
	}

	/**
	 * Reacts only to CONNECTIVITY_ACTION and reports "YES" when an active network is available,
	 * else "NO"; nothing in this class registers it.
	 */
	public BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					info.getTypeName();
					isNetWorkStatus("YES");
				} else {
					isNetWorkStatus("NO");
				}
			}
		}
	};

	/**
	 * Empty hook for subclasses; status is "YES" or "NO".
	 */
	public void isNetWorkStatus(String status) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(!moveLeftToRight){
			return super.dispatchTouchEvent(ev);
		}
		// Once a swipe has fired, every later event is consumed so the closing page ignores
		// touches; nothing in this class resets moveStatus.
		if (moveStatus) {
			return true;
		}
		// The event reaches child views first; swipe detection only inspects it afterwards.
		boolean ret = super.dispatchTouchEvent(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (moveLeftToRight) {
				mx = (int) ev.getX();
				my = (int) ev.getY();
				distance = mx - dx;
				// 从左边缘水平右滑时关闭页面
				if (dx < 50) {
					// Example: down at (30,400), move to (55,405) gives dx 30 < 50, vertical step
					// 5 within ±12 and distance 25 > 20, so the page closes. Because dx moves with
					// each event, the check uses the previous point, not the original touch-down.
					if (-12 <= my - dy && my - dy <= 12 && distance > 20) {
						moveStatus = true;
						finishLeftToRight();
						ret = true;
					}
				}
				dx = mx;
				dy = my;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			dx = (int) ev.getX();
			dy = (int) ev.getY();
			break;
		}
		return ret;
	}

	/**
	 * Reset only when a new activity instance is created.
	 */
	boolean moveStatus = false;

	/**
	 * Override to change how the swipe closes the page.
	 */
	public void finishLeftToRight() {
		finish();
	}

	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Skipped when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or nothing has
		// focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 关闭软键盘
	 */
	public void hideSoftInputViewOfComment(Activity act) {
		// Remembered so the no-argument overload can hide the keyboard for the same activity
		// later.
		this.context = act;
		if (act != null) {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);// 获取输入法管理对象
			if (imm != null) {
				if (act.getCurrentFocus() != null) {
					if (act.getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0); // 隐藏软键盘
					}
				}
			}
		}
	}

	/**
	 * 关闭软键盘
	 *
	 */
	public void hideSoftInputViewOfComment() {
		// Does nothing until the Activity overload has stored an activity.
		if (this.context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);// 获取输入法管理对象
		if (imm != null) {
			if (this.context.getCurrentFocus() == null) {
				return;
			}
			if (this.context.getCurrentFocus().getWindowToken() == null) {
				return;
			}
			imm.hideSoftInputFromWindow(this.context.getCurrentFocus().getWindowToken(), 0); // 隐藏软键盘
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 键盘弹起
	 *
	 * @param editText
	 */
	public void keyboardOpen(View editText) {
		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 收起键盘
	 *
	 * @param editText
	 */
	public void keyboardCloseTwo(View editText) {
		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 函数名：showProgressDialog 功能描述:显示progress对话框 void
	 */
	public void showProgressDialog(String content) {
		try {
			if (progressDialog != null) {
				// Exceptions from show are swallowed, and the cancel listener finishes the whole
				// activity.
				progressDialog.show();
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 函数名：closeProgressDialog 功能描述:关闭progress对话框 void
	 */
	public void closeProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 显示联网失败
	 */
	public void visibleNetError(View success, View empty, View error) {
		// The three views act as exclusive states; each visible* method shows one and hides the
		// other two.
		success.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		error.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示无数据
	 */
	public void visibleNoData(View success, View empty, View error) {
		success.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		error.setVisibility(View.GONE);
	}

	/**
	 * 显示成功
	 */
	public void visibleSuccess(View success, View empty, View error) {
		success.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
		error.setVisibility(View.GONE);
	}

	/**
	 * 开启另一个界面
	 * 
	 * @param context
	 *            上下文对象
	 * @param targetClass
	 *            跳转的目标界面
	 */
	public void openNewActivity(Activity context, Class targetClass) {
		// A null target returns silently; the context parameter only builds the intent, and the
		// launch goes through this activity.
		if (targetClass == null) {
			return;
		}
		Intent intent = new Intent(context, targetClass);
		startActivity(intent);
	}

}
