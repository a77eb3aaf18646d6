/*
 * Runs the trial-application screen, which shows either an editable form or the stored application
 * with its review state, chosen by the status string passed in the Intent. Submitting reads the
 * form, asks for location permission, takes one location fix and then posts the phone number to
 * see which companies already use it. With no match, or after the user picks one in the company
 * dialog, the edit request is sent, and then the apply state is fetched again to redraw the
 * screen. The form values, coordinates, id, code and status are fields shared by the view setup,
 * the network callbacks and the request URL builder.
 */
package com.lannera.uniapp.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lannera.uniapp.R;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.bean.CompanyBean;
import com.lannera.uniapp.common.dialog.BaseDialog;
import com.lannera.uniapp.common.dialog.DialogChooseCompany;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.DateUtil;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.GsonUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.PermissionsUtils;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.UrlHelp;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请页面
 */
public class ExperienceApplyActivity extends ActivityBase {

	/**
	 * Held as the activity itself, so toasts, dialogs, Intents and the location client all use
	 * this activity as their context.
	 */
	private Context context = this;

	private LinearLayout back_linear;

	/**
	 * Filled from the Intent and replaced by the "data" object of the apply-state reply; it is
	 * sent as id in the edit request.
	 */
	private String id = null;
	private String name = null;
	/**
	 * code is the Intent value sent both to the apply-state URL and as code in the edit request;
	 * status picks the layout state and is sent as status too.
	 */
	private String code ;
	private String status;
	private String createTime = null;
	private String personName = null;
	private String phone = null;
	private String remark = null;

	private EditText et_name, et_personName,
			 et_phone, et_mark;

	private Button btn_apply, btn_refresh;
	private TextView tv_name, tv_createTime, tv_personName,
			 tv_phone, tv_remark,tv_code,tv_modify,tv_apply_define;

	private DialogChooseCompany dialogChooseCompany;

	private LinearLayout ll_wait,ll_apply,ll_applying;
	/**
	 * Both stay 0 until a successful fix. RequestEditData treats a 0 in either one as a failed
	 * location unless name or personName is "1234".
	 */
	double longitude = 0;
	double latitude = 0;

	/**
	 * Set to null after a successful fix, and the lifecycle methods check for null before using
	 * it.
	 */
	AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Created on the main thread, so the views can be touched from the network callbacks through
	 * the 1001 and 1002 messages.
	 */
	Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    setWaitValue();
					break;
				case 1002 :
					// The list comes from the phone lookup in RequestEditData; when it holds one
					// entry, that entry arrives already checked.
					List<CompanyBean> companyBeanList = (List<CompanyBean>) msg.obj;
					dialogChooseCompany.notifyAdapter(companyBeanList);
					dialogChooseCompany.show();
					break;
			}
		}
	};
	/**
	 * Writes only non-empty values, so a label keeps its earlier text when the matching field is
	 * null or "".
	 */
	private void setWaitValue(){
		if (!TextUtils.isEmpty(name)) {
			tv_name.setText(name);
		}
		if (!TextUtils.isEmpty(createTime)) {
			tv_createTime.setText(createTime);
		}
		if (!TextUtils.isEmpty(personName)) {
			tv_personName.setText(personName);
		}
		if (!TextUtils.isEmpty(phone)) {
			tv_phone.setText(phone);
		}
		if (!TextUtils.isEmpty(remark)) {
			tv_remark.setText(remark);
		}
		if (!TextUtils.isEmpty(code)) {
			tv_code.setText(code);
		}
	}
	/**
	 * A successful fix stops and releases the client and submits the form at once, so the submit
	 * runs once per fix, and not again when the screen comes back. A null location leaves the
	 * progress dialog closed without any message.
	 */
	public AMapLocationListener mLocationListener = aMapLocation -> {
		// The progress dialog opened by getCurrentLocationLatLng is closed on every callback,
		// whether it brings a fix or an error.
		closeProgressDialog();
		if (aMapLocation != null) {
			if (aMapLocation.getErrorCode() == 0) {
				latitude = aMapLocation.getLatitude();
				longitude = aMapLocation.getLongitude();
				if (mLocationClient != null) {
					mLocationClient.stopLocation();
					mLocationClient.onDestroy();//已提交：回到界面时不再定位、不再提交
					mLocationClient = null;
				}
				RequestEditData();
			}else {
				ToastUtil.showShortToast(context, "location Error, ErrCode:"
						+ aMapLocation.getErrorCode() + ", errInfo:"
						+ aMapLocation.getErrorInfo());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with the app-wide activity list before the layout and Intent data
		// are read.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_experience_apply);
		// Intent data must be read before init(), since initViews chooses the visible layout from
		// status.
		getIntentData();
		init();
	}
	private BaseDialog baseDialogCheck = null;

	/**
	 * Each of the three permission outcomes starts location the same way; when permission is
	 * missing, the result shows up as the location error toast in mLocationListener.
	 */
	PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
		@Override
		public void passPermissions() {
				getCurrentLocationLatLng();
		}

		@Override
		public void forbidPermissions() {
			getCurrentLocationLatLng();
		}

		@Override
		public void disablePermissions() {
			getCurrentLocationLatLng();
		}
	};
	/**
	 * Builds a new high-accuracy client each time, so a second tap on apply does not reuse the
	 * listener state of the first.
	 */
	private void getCurrentLocationLatLng() {
		showProgressDialog("");

		try {
			if (mLocationClient != null) {
				mLocationClient.onDestroy();//再次申请时结束上一次的定位
			}
			mLocationClient = new AMapLocationClient(context);
			mLocationClient.setLocationListener(mLocationListener);
			mLocationOption = new AMapLocationClientOption();
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// Sets the repeat interval to 3500 ms, but the listener stops the client after the
			// first successful fix.
			mLocationOption.setInterval(3500);
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}catch (Exception e){
			// When building or starting the client throws, the dialog is closed and no request is
			// sent.
			e.printStackTrace();
			closeProgressDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After onPause stops the client, this restarts it. It has no effect before the first
		// location request creates the client, or after a fix has released it.
		if (mLocationClient != null) {
			mLocationClient.startLocation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops updates while the screen is hidden; onStart starts them again if the client still
		// exists.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases a client that never delivered a successful fix; after a fix the field is
		// already null.
		if (mLocationClient!=null) {
			mLocationClient.onDestroy();
		}
	}
	/**
	 * Any missing extra is left as null, and the later isEmpty checks and the "null" removal in
	 * getEditRequestUrl handle that.
	 */
	private void getIntentData() {
		code = getIntent().getStringExtra("code");
		status = getIntent().getStringExtra("status");
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		createTime = getIntent().getStringExtra("createTime");
		personName = getIntent().getStringExtra("personName");
		phone = getIntent().getStringExtra("phone");
		remark = getIntent().getStringExtra("remark");
	}

	@Override
	protected void initViews() {
		super.initViews();
		back_linear = (LinearLayout) findViewById(R.id.back_linear);

		initApplyViews();
		initWaitViews();

		// Status "0" shows the waiting panel with the refresh button; every other value goes to
		// checkStatus, and unknown values there change only tv_modify and ll_applying.
		if("0".equals(status)){
			tv_modify.setVisibility(View.VISIBLE);
			btn_refresh.setText(Utils.getLanguage("刷新"));
			ll_wait.setVisibility(View.VISIBLE);
			ll_applying.setVisibility(View.VISIBLE);
			ll_apply.setVisibility(View.GONE);
			setWaitValue();
		}else {
			checkStatus(status);
		}

		// Type 100 means a company was chosen and the edit request should go out; type 101 returns
		// the chosen licenseNo to the caller with result code 802 and closes the screen.
		dialogChooseCompany = new DialogChooseCompany(context);
		dialogChooseCompany.setItemCallback((o, o1, o2) -> {
			int type = (int) o;

			 if(type==100){
				getEditRequest();
			}else if(type==101){
				String licenseNo = (String) o2;
				Intent intent = new Intent();
				intent.putExtra("licenseNo",licenseNo);
				setResult(802,intent);
				finish();
			}
		});

	}

	/**
	 * "2" (rejected) and "4" (expired) show the read-only panel with a notice and a re-apply
	 * button, "3" shows the form filled with the current values, and "5" shows an empty form.
	 */
	private void checkStatus(String status){
		tv_modify.setVisibility(View.VISIBLE);
		ll_applying.setVisibility(View.GONE);

		if("2".equals(status)){
			tv_apply_define.setText(Utils.getLanguage("您的申请信息已被驳回！"));
			tv_apply_define.setVisibility(View.VISIBLE);
			btn_refresh.setText(Utils.getLanguage("再次申请"));
			tv_modify.setVisibility(View.GONE);
			ll_wait.setVisibility(View.VISIBLE);
			ll_apply.setVisibility(View.GONE);
			setWaitValue();
		}else if("3".equals(status)){
			ll_apply.setVisibility(View.VISIBLE);
			ll_wait.setVisibility(View.GONE);
			setApplyValue();
		}else if("4".equals(status)){
			tv_apply_define.setText(Utils.getLanguage("申请已过期，请重新申请！"));
			tv_apply_define.setVisibility(View.VISIBLE);
			btn_refresh.setText(Utils.getLanguage("重新申请"));
			tv_modify.setVisibility(View.GONE);
			ll_wait.setVisibility(View.VISIBLE);
			ll_apply.setVisibility(View.GONE);
			setWaitValue();
		}else if("5".equals(status)){
			ll_apply.setVisibility(View.VISIBLE);
			ll_wait.setVisibility(View.GONE);
			et_name.setText("");
			et_personName.setText("");
			et_phone.setText("");
			et_mark.setText("");
		}
	}

	/**
	 * Binds the read-only panel that shows the stored application; setListener needs btn_refresh
	 * and tv_modify to be bound first.
	 */
	private void initWaitViews() {
		ll_wait = (LinearLayout) findViewById(R.id.ll_wait);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_personName = (TextView) findViewById(R.id.tv_personName);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_modify = (TextView) findViewById(R.id.tv_modify);
		tv_modify.setText(Utils.getLanguage("修改申请信息"));
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		ll_applying = (LinearLayout) findViewById(R.id.ll_applying);
		tv_apply_define = (TextView) findViewById(R.id.tv_apply_define);
	}

	/**
	 * Every label is passed through Utils.getLanguage, so the Chinese strings here act as lookup
	 * keys as well as default text.
	 */
	private void initApplyViews() {
		String hint = Utils.getLanguage("请输入");
		ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
		et_name = (EditText) findViewById(R.id.et_name);
		et_name.setHint(hint);
		et_personName = (EditText) findViewById(R.id.et_personName);
		et_personName.setHint(hint);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setHint(hint);
		et_mark = (EditText) findViewById(R.id.et_mark);
		et_mark.setHint(hint);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		btn_apply.setText(Utils.getLanguage("我要申请"));

		((TextView) findViewById(R.id.tv_1)).setText(Utils.getLanguage("欢迎试用鼎尖软件！"));
		((TextView) findViewById(R.id.tv_2)).setText(Utils.getLanguage("请填写资料审核后才能使用！"));

		((TextView) findViewById(R.id.tv_3)).setText(Utils.getLanguage("公司全称"));
		((TextView) findViewById(R.id.tv_4)).setText(Utils.getLanguage("联系人"));
		((TextView) findViewById(R.id.tv_5)).setText(Utils.getLanguage("联系电话"));
		((TextView) findViewById(R.id.tv_6)).setText(Utils.getLanguage("备注"));

		((TextView) findViewById(R.id.tv2_1)).setText(Utils.getLanguage("公司全称"));
		((TextView) findViewById(R.id.tv2_2)).setText(Utils.getLanguage("申请时间"));
		((TextView) findViewById(R.id.tv2_3)).setText(Utils.getLanguage("联系人"));
		((TextView) findViewById(R.id.tv2_4)).setText(Utils.getLanguage("联系电话"));
		((TextView) findViewById(R.id.tv2_5)).setText(Utils.getLanguage("备注"));
		((TextView) findViewById(R.id.tv2_6)).setText(Utils.getLanguage("特征码"));

		((TextView) findViewById(R.id.tv2_7)).setText(Utils.getLanguage("您的申请正在审核中！"));
		  ((TextView) findViewById(R.id.tv2_8)).setText(Utils.getLanguage("请耐心等待！"));

	}

	@Override
	protected void setListener() {
		super.setListener();
		// All four views go to the shared onClick below, which tells them apart by view id.
		back_linear.setOnClickListener(this);
		btn_apply.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		tv_modify.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		super.setData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		// The back row and the back key both run backFinishActivity, so they behave the same.
		if (viewId == R.id.back_linear) {
			backFinishActivity();
		} else if (viewId == R.id.btn_apply) {
			check1234();
		} else if (viewId == R.id.btn_refresh) {
			LogerHelp.i("status="+status);
			// While the application is pending ("0"), refresh asks the server for the state again.
			// Any other state becomes "3" and opens the form with the old values, so that value is
			// the status sent in the next edit request.
			if("0".equals(status)) {
				requestApplyData();
			}else {
				//再次申请
				status = "3";
				ll_wait.setVisibility(View.GONE);
				ll_apply.setVisibility(View.VISIBLE);
				setApplyValue();
			}
		} else if (viewId == R.id.tv_modify) {
			ll_wait.setVisibility(View.GONE);
			ll_apply.setVisibility(View.VISIBLE);
			setApplyValue();
		}
	}

	/**
	 * Copies the trimmed form text into the shared fields and stamps createTime with the current
	 * time before any check runs.
	 */
	private void check1234() {
		name = et_name.getText().toString().trim();
		personName = et_personName.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		remark = et_mark.getText().toString().trim();
		createTime = DateUtil.getSystemCurrentData("yyyy-MM-dd HH:mm:ss");

		LogerHelp.i("check1234==name="+name);

		// When name or personName is "1234", permission and location are skipped and the form goes
		// straight to RequestEditData.
		if ("1234".equals(name) || "1234".equals(personName)) {
			RequestEditData();
		}else {
			String[] permiss = new String[] {
					"android.permission.ACCESS_COARSE_LOCATION",
					"android.permission.ACCESS_FINE_LOCATION"
			};
			// The explanation dialog appears only while the saved consent flag is false. Pressing
			// agree asks for permissions and stores the flag, so later submissions ask for
			// permissions directly.
			if(!StaticData.passLocationPermiss) {
				baseDialogCheck = new BaseDialog.Builder(context)
						.style(R.style.myDialog)
						.height(ViewGroup.LayoutParams.WRAP_CONTENT)
						.width(ViewGroup.LayoutParams.MATCH_PARENT)
						.view(R.layout.dialog_show_comment_delete)
						.addViewOnclick(R.id.delete_button, view -> {
							getPermis(permiss);
							baseDialogCheck.dismiss();
//				将同意标志置为true
							StaticData.passLocationPermiss = true;
							// Saved under APP_PERMISS so the consent outlives this screen;
							// StaticData.passLocationPermiss is the in-memory copy checked above.
							SharedpreferencesUtil sharedpreferencesUtil = new SharedpreferencesUtil(context, StaticData.APP_PERMISS, 0);
							sharedpreferencesUtil.put("passLocationPermiss", true);
							sharedpreferencesUtil.commit();


						})
						.setTextValue(R.id.title_tv, 1, "提示")
						.setTextValue(R.id.delete_button, 1, "同意")
						.setTextValue(R.id.show_title_tv, 1, "为了提供更准确、更个性化的服务，我们的应用程序需要请求访问您的位置信息。这包括请求“访问精确位置”和“访问大致位置”权限。当您同意权限请求后，应用程序将能够获取您的实时位置信息,进入体验审核程序，进而为您带来更流畅、更个性化的应用体验。")
						.cancelTouchout(true)
						.build();
				baseDialogCheck.show();
			}else {
				getPermis(permiss);
			}

		}
	}

	/**
	 * The outcome comes back through permissionsResult, either at once or after
	 * onRequestPermissionsResult below.
	 */
	private void getPermis(String[] permissions) {
		PermissionsUtils.getInstance().checkPermissions(this, permissions, permissionsResult);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the system result on to PermissionsUtils so it can call the matching
		// permissionsResult method.
		PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * Like setWaitValue, it leaves a field's text as it was when the stored value is empty, so the
	 * form never shows "null".
	 */
	private void setApplyValue() {
		if (!TextUtils.isEmpty(name)) {
			et_name.setText(name);
		}
		if (!TextUtils.isEmpty(personName)) {
			et_personName.setText(personName);
		}
		if (!TextUtils.isEmpty(phone)) {
			et_phone.setText(phone);
		}
		if (!TextUtils.isEmpty(remark)) {
			et_mark.setText(remark);
		}

	}

	private void backFinishActivity() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the screen; repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			backFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called after a successful edit and from the refresh button; the reply goes to
	 * parseApplyData.
	 */
	private void requestApplyData() {
		String apiUrl = UrlHelp.getApplyRequestUrl(code);
		showProgressDialog("");
		BaseService.getNetWorkUtil().get(context, apiUrl,
				new ParSrviceObject() {
					@Override
					public void Error(Exception e) {
						super.Error(e);
						closeProgressDialog();
						ExceptionUtil.unknownHostExceptionMethod(context);
					}

					@Override
					public void Success(String result) {
						super.Success(result);
						closeProgressDialog();
						parseApplyData(result);
					}
				});
	}

	/**
	 * A JSONException, for example from a missing resultType, is only printed, and the screen
	 * stays as it was.
	 */
	private void parseApplyData(String result) {
		try {
			JSONObject resultObj = new JSONObject(result);
			if (resultObj.getString("resultType").equals("1")) {
				JSONObject obj = new JSONObject(resultObj.getString("resultData"));
				 status = obj.optString("status");

				// "1" opens the trial account screen with the company and contact names (null
				// becomes "") and closes this one, while "0" shows the pending panel.
				if("1".equals(status)){
					Intent intent = new Intent(context,ExperienceAccountActivity.class);
					intent.putExtra("companyName",name==null?"":name);
					intent.putExtra("companyPersonName",personName==null?"":personName);
					startActivity(intent);
					finish();
				}else if("0".equals(status)) {
					//流程中
					btn_refresh.setText(Utils.getLanguage("刷新"));
					ll_apply.setVisibility(View.GONE);
					ll_wait.setVisibility(View.VISIBLE);
					tv_modify.setVisibility(View.VISIBLE);
					ll_applying.setVisibility(View.VISIBLE);
					tv_apply_define.setVisibility(View.GONE);
				}else {
					checkStatus(status);
				}

				// Values from the server replace the local form fields, so the next form or wait
				// view shows the server's copy.
				if(!obj.isNull("data")){
					JSONObject jsonObject = obj.optJSONObject("data");
					name = jsonObject.optString("NAME");
					personName = jsonObject.optString("PERSONNAME");
					phone = jsonObject.optString("phone");
					remark = jsonObject.optString("remark");
					createTime = jsonObject.optString("createTime");
					id = jsonObject.optString("ID");
				}
				// The redraw goes through the handler, after status and the panels have already
				// been set above.
				handler.sendEmptyMessage(1001);
			}else {
				ToastUtil.showShortToast(context, resultObj.optString("resultMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after a location fix, or straight from check1234 for the "1234" case. It checks the
	 * coordinates, name, person and phone, then posts the phone number to look for existing
	 * companies.
	 */
	private void RequestEditData() {

		// The coordinate check and the phone check below are both skipped when name or personName
		// is "1234".
		if((longitude == 0 || latitude == 0) && !"1234".equals(name) && !"1234".equals(personName)){
			ToastUtil.showShortToast(context, "定位失败");
			return;
		}

		if (TextUtils.isEmpty(name)) {
			ToastUtil.showShortToast(context, "公司名称不能为空");
			return;
		}
		if (TextUtils.isEmpty(personName)) {
			ToastUtil.showShortToast(context, "联系人姓名不能为空");
			return;
		}
		if (TextUtils.isEmpty(phone)&&!"1234".equals(name) && !"1234".equals(personName)) {
			ToastUtil.showShortToast(context, "联系人电话不能为空");
			return;
		}
		// Only when both names are "1234" does it open the account screen without a network call;
		// otherwise the phone lookup still runs.
		if ("1234".equals(name) && "1234".equals(personName)){
			Intent intent = new Intent(context,ExperienceAccountActivity.class);
			intent.putExtra("companyName",name);
			intent.putExtra("companyPersonName",personName);
			startActivity(intent);
			return;
		}
		showProgressDialog("");
		// Only the phone number is sent; the reply lists companies already tied to it.
		Map<String,String> paramsMap = new HashMap<>();
		paramsMap.put("phone",phone);
		BaseService.getNetWorkUtil().post(context,
				 "https://api.example/erp/projectm/demoApply/existPersonByPhone",paramsMap, new ParSrviceObject() {
					@Override
					public void Error(Exception e) {
						super.Error(e);
						ExceptionUtil.unknownHostExceptionMethod(context);
						closeProgressDialog();
					}

					@Override
					public void Success(String result) {
						super.Success(result);
						closeProgressDialog();
						try {
							JSONObject object = new JSONObject(result);
							if("1".equals(object.getString("resultType"))){
								JSONArray data = object.optJSONArray("data");
								// A non-empty list goes to the company dialog; an empty or missing
								// list sends the edit request straight away.
								if(data!=null && data.length()>0){
									List<CompanyBean> companyBeanList = GsonUtil.Gson().fromJson(
											data.toString(),
											new TypeToken< List<CompanyBean>>() {}.getType());
									// With one candidate, that entry is checked before the dialog
									// opens, so the user only has to confirm.
									if(companyBeanList.size()==1){
										companyBeanList.get(0).setChecked(true);
									}
									handler.sendMessage(handler.obtainMessage(1002,companyBeanList));
								}else {
									getEditRequest();
								}
							}else {
								ToastUtil.showShortToast(context, object.optString("resultMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							closeProgressDialog();
						}
					}
				});


	}
	/**
	 * Sends the form built by getEditRequestUrl as a GET; the reply goes to parseEditData.
	 */
	private void getEditRequest() {
		showProgressDialog("");
		BaseService.getNetWorkUtil().get(context, getEditRequestUrl(),
				new ParSrviceObject() {
					@Override
					public void Error(Exception e) {
						super.Error(e);
						closeProgressDialog();
						ExceptionUtil.unknownHostExceptionMethod(context);
					}

					@Override
					public void Success(String result) {
						super.Success(result);
						closeProgressDialog();
						parseEditData(result);
					}
				});

	}
	/**
	 * Expects resultType as an int here, unlike parseApplyData, which compares it as a string.
	 */
	private void parseEditData(String result) {

		try {
			JSONObject resultObj = new JSONObject(result);
			if (resultObj.getInt("resultType") == 1) {
				JSONObject obj = new JSONObject(resultObj.getString("resultData"));
				// This local code holds the STATE value and leaves the code field unchanged; on
				// SUCCESS the apply state is fetched again to redraw the screen.
				String code = obj.getString("STATE");
				if (code.equals("SUCCESS")) {
					requestApplyData();
				} else {
					ToastUtil.showShortToast(context, obj.optString("MSG"));
				}

			}else {
				ToastUtil.showShortToast(context, resultObj.optString("resultMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Builds the whole request as a query string whose params value is a brace-delimited condition
	 * object with quoted fields.
	 */
	private String getEditRequestUrl() {
		String apiNumber = "701_editDemoApply";

		// Only user-typed fields go through quoted; id, createTime, status and code are added as
		// they are.
		StringBuilder inParams = new StringBuilder("").append("&params={condition:{").
				append("abscissa:'").append(latitude).append("'").
				append(",ordinate:'").append(longitude).append("'").
				append(",id:'").append(id).append("'").
				append(",name:'").append(quoted(name)).append("'").
				append(",personName:'").append(quoted(personName)).append("'").
				append(",phone:'").append(quoted(phone)).append("'").
				append(",createTime:'").append(createTime).append("'").
				append(",remark:'").append(quoted(remark)).append("'").
				append(",status:'").append(status).append("'")
				.append(",sourceType:'").append("ANDROID").append("'")
				.append(",code:'").append(code).append("'");
		StringBuilder sb = new StringBuilder().append("https://api.example/erp/api/")
				.append("?apiNumber=").append(apiNumber);
		sb.append(inParams).append("}}");
		String params = sb.toString();
		// Any null field was added as the text "null" and is removed here; for example, a null id
		// gives id:'' in the URL.
		return params.replace("null", "").replace("\n", "");
	}

	/**
	 * 用户填写的值：先转义 \ 和 '，再做 URL 编码，引号、&、# 等不会拆开条件或请求参数
	 */
	private static String quoted(String value) {
		// Escapes backslash and single quote, removes newlines, then URL-encodes and turns + into
		// %20. For example, O'Neil & Co becomes O%5C%27Neil%20%26%20Co.
		try {
			return URLEncoder.encode(String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", ""), "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}


}
