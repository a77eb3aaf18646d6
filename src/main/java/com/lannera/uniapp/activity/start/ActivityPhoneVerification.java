/*
 * Runs a phone-verification screen that binds this device to a phone number, either by an SMS code
 * or by a request for manual review; the "unique_status" intent extra decides which panel is
 * shown. On the SMS path, the send button checks the number with the server, requests a code and
 * starts a 60-second countdown. The finish button checks the code, then asks whether the number is
 * already bound to another device, and a handler shows a confirmation dialog when it is. Both
 * paths then call the verification endpoint and open the next screen from the returned status.
 * When face validation is enabled, a camera photo is stored in updateImageUrl and uploaded first,
 * and the returned server path is sent along.
 */
package com.lannera.uniapp.activity.start;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.lannera.uniapp.R;
import com.lannera.uniapp.activity.ActivityCropImg;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.dialog.ShowContentDialog;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AndroidPermissionUtils;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.BitmapUtils;
import com.lannera.uniapp.common.utils.Const;
import com.lannera.uniapp.common.utils.ExceptionUtil;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.GlideUtil;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.PhoneUtils;
import com.lannera.uniapp.common.utils.SharedDataManagerUtil;
import com.lannera.uniapp.common.utils.SharedpreferencesUtil;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.UrlHelp;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is held in fields filled from the intent, the LICENSE preferences and the views,
 * and is shared by the click handlers and the network callbacks.
 */
public class ActivityPhoneVerification extends ActivityBase {
    /**
     * Either "ARTIFICIAL" or "MESSAGE" selects the panel, the phone field and the photo button
     * used later; any other value, including null, leaves both panels hidden.
     */
    private String unique_status;// 唯一码状态
    private Context context = this;
    /**
     * Device identifier from APKUtil.getSpUuid, sent as "mac" to the verification endpoint and
     * stored with the result.
     */
    private String signture = "";//生成的唯一标识码
    private String apiurl = null;
    /**
     * Read from the LICENSE preferences and sent unchanged as the "dataCenter" parameter; it is ""
     * when the key is absent.
     */
    private String dataCenter; // 数据中心id
    private LinearLayout ll_flag_artificial;
    private ImageView iv_artificial_back;
    private LinearLayout ll_flag_message;
    private EditText et_artificial_phone;
    private Button btn_artificial_submit;
    private ImageView iv_message_back, iv_del, iv_del_2;
    private EditText et_message_code;
    private EditText et_message_phone;
    private Button btn_message_send;
    private Button btn_message_finish;
    private ShowContentDialog showContentDialog; // 提示对话框
    /**
     * Created in onCreate and started only by handler message 804, after a code was sent
     * successfully.
     */
    private TimeCount time;
    /**
     * Filled from the send response and posted back with the typed code; it stays "" until a send
     * succeeds.
     */
    private String smsId = "";

    /**
     * When true, the photo panel of the active mode is shown, a photo is required before
     * submitting, and upLoadImage runs before verificationSignture.
     */
    private boolean mEnableFaceValidate = false;                        //是否开启人脸识别采集照片验证
    private ImageView btn_paizhao, btn_paizhao_2;
    private String photoUrl = "";
    private LinearLayout ll_paizhao_1, ll_paizhao_2;
    /**
     * Stop flag read by TimeCount.onTick: 804 clears it before starting the timer, and onFinish
     * sets it.
     */
    private boolean isCancel = false;

    /**
     * Output file handed to the camera on the pre-API-24 path; cameraSuccess reads it back after
     * OPEN_CAMERA_REQUEST_CODE.
     */
    Uri uriCamera = null;
    Uri cutUri = null;

    /*
   图片的相关变量
  */
    private final int OPEN_CAMERA_REQUEST_CODE = 0x1002;
    /**
     * Request code for the API 24+ camera launch, which onActivityResult matches.
     */
    private final int CODE_CAMERA_REQUEST = 0xa1;// 拍照
    private Uri imageUri;
    /**
     * Replaced with a fresh file on each API 24+ capture; onActivityResult reads its path for
     * CODE_CAMERA_REQUEST, so it must not change between launching the camera and the result.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Local path of the chosen photo; "" means no photo, which blocks both submit buttons while
     * face validation is on.
     */
    private String updateImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_phone_validate);
        // 60000 ms total with 1000 ms ticks, so the send button counts down the remaining seconds
        // for about a minute.
        time = new TimeCount(60000, 1000);
        signture = APKUtil.getSpUuid(context);// device id
        // initViews reads unique_status and mEnableFaceValidate, so the intent data has to be read
        // before the views are set up.
        getIntentData();
        initSDK();
        init();
        // Fills apiurl and dataCenter from the LICENSE preferences.
        getLicenseSPData();
    }

    /**
     * 获取license配置信息
     */
    private void getLicenseSPData() {
        // Private preferences file named "LICENSE"; missing keys come back as the "" default.
        SharedpreferencesUtil sh = new SharedpreferencesUtil(this, "LICENSE",
                Context.MODE_PRIVATE);
        apiurl = sh.getString("apiurl", "");// 接口路径
        dataCenter = sh.getString(StaticData.DATASOURCE_KEY, "");// 数据中心id
    }

    private void getIntentData() {
        unique_status = getIntent().getStringExtra("unique_status");
        // Defaults to false, so face validation stays off when the caller does not pass the extra.
        mEnableFaceValidate = getIntent().getBooleanExtra("mEnableFaceValidate", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.tv_1)).setText(Utils.getLanguage("短信验证码"));
        ((TextView) findViewById(R.id.tv_2)).setText(Utils.getLanguage("手机验证"));
        ((EditText) findViewById(R.id.et_1)).setText(Utils.getLanguage("您的照片"));
        ((EditText) findViewById(R.id.et_2)).setText(Utils.getLanguage("您的照片"));

        ll_flag_artificial = findViewById(R.id.ll_flag_artificial);
        ll_flag_message = findViewById(R.id.ll_flag_message);
        ll_paizhao_1 = findViewById(R.id.ll_paizhao_1);
        ll_paizhao_2 = findViewById(R.id.ll_paizhao_2);
        btn_paizhao = findViewById(R.id.btn_paizhao);
        btn_paizhao_2 = findViewById(R.id.btn_paizhao_2);
        iv_del = findViewById(R.id.iv_del);
        iv_del_2 = findViewById(R.id.iv_del_2);

        initArtificialViews();
        initMessageViews();

        // Both panels are hidden first and at most one is then shown.
        ll_flag_artificial.setVisibility(View.GONE);
        ll_flag_message.setVisibility(View.GONE);

        if ("ARTIFICIAL".equals(unique_status)) { // 人工审批
            ll_flag_artificial.setVisibility(View.VISIBLE);
            // The artificial panel uses ll_paizhao_2 and btn_paizhao_2, the SMS panel uses
            // ll_paizhao_1 and btn_paizhao; handleCrop loads the photo into the matching button.
            if (mEnableFaceValidate) {
                ll_paizhao_2.setVisibility(View.VISIBLE);
            } else {
                ll_paizhao_2.setVisibility(View.GONE);
            }
        } else if ("MESSAGE".equals(unique_status)) { // 短信验证码
            ll_flag_message.setVisibility(View.VISIBLE);
            if (mEnableFaceValidate) {
                ll_paizhao_1.setVisibility(View.VISIBLE);
            } else {
                ll_paizhao_1.setVisibility(View.GONE);
            }
        }
    }

    private void initMessageViews() {
        iv_message_back = findViewById(R.id.iv_message_back);
        et_message_code = findViewById(R.id.et_message_code);
        et_message_code.setHint(Utils.getLanguage("短信验证码"));
        et_message_phone = findViewById(R.id.et_message_phone);
        et_message_phone.setHint(Utils.getLanguage("您的手机号"));
        btn_message_send = findViewById(R.id.btn_message_send);
        btn_message_send.setText(Utils.getLanguage("发送验证码"));
        btn_message_finish = findViewById(R.id.btn_message_finish);
        btn_message_finish.setText(Utils.getLanguage("保存"));
    }

    private void initArtificialViews() {
        iv_artificial_back = findViewById(R.id.iv_artificial_back);
        et_artificial_phone = findViewById(R.id.et_artificial_phone);
        et_artificial_phone.setHint(Utils.getLanguage("您的手机号"));
        btn_artificial_submit = findViewById(R.id.btn_artificial_submit);
        btn_artificial_submit.setText(Utils.getLanguage("提交人工审核"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Listeners are attached for both panels whatever unique_status is; onClick tells them
        // apart by view id.
        btn_paizhao.setOnClickListener(this);
        btn_paizhao_2.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        iv_del_2.setOnClickListener(this);
        setArtificialListener();
        setMessageListener();
    }

    private void setMessageListener() {
        iv_message_back.setOnClickListener(this);
        btn_message_send.setOnClickListener(this);
        btn_message_finish.setOnClickListener(this);
    }

    private void setArtificialListener() {
        iv_artificial_back.setOnClickListener(this);
        btn_artificial_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_artificial_back) {
            finish();
        } else if (viewId == R.id.btn_artificial_submit) {
            // Checks run in order: empty input, then exact length 11, then a missing photo; for
            // example, a 10-character entry only gets the length toast. If all pass, checkPhone(2)
            // runs.
            String phone = et_artificial_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                if (phone.length() == 11) {
                    if (mEnableFaceValidate && updateImageUrl.length() == 0) {
                        ToastUtil.showShortToast(this, "请上传您的照片");
                        return;
                    }
                    checkPhone(2);
                } else {
                    ToastUtil.showShortToast(this, "电话号码必须为11位");
                }
            } else {
                ToastUtil.showShortToast(this, "请输入正确的联系电话");
            }
        } else if (viewId == R.id.iv_message_back) {
            finish();
        } else if (viewId == R.id.btn_message_send) {
            String phone = et_message_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                // Only emptiness is checked here; judgePhoneExist asks the server before any code
                // is sent.
                judgePhoneExist(phone);
            } else {
                ToastUtil.showShortToast(this, "手机号不能为空");
            }
        } else if (viewId == R.id.btn_message_finish) {
            // The number must have at least 11 characters and the code must not be empty, and with
            // face validation a photo is required before the code is checked.
            if (et_message_phone.getText().toString().trim().length() < 11) {
                ToastUtil.showShortToast(context, "手机号最少9位");
                return;
            }
            String code = et_message_code.getText().toString().trim();
            if (code.length() == 0) {
                ToastUtil.showShortToast(this, "请输入验证码");
                return;
            }
            if (mEnableFaceValidate && updateImageUrl.length() == 0) {
                ToastUtil.showShortToast(context, "请上传图片");
                return;
            }

            showProgressDialog("");
            // Posts the stored smsId with the typed code; resultType "1" means the code was
            // accepted and moves on to checkPhone(1), and any other value shows the server's
            // resultMsg.
            String urlPath = Const.getUrl(context, "basedata/basedataMobile/checkAliyunSms");
            Map<String, String> map = UrlHelp.getRequestParams(new String[]{"smsId", "smsCode"}, new String[]{smsId, code});
            BaseService.getNetWorkUtil().post(context, urlPath, map, new ParSrviceObject<String>() {
                @Override
                public void Success(String data) {
                    super.Success(data);
                    closeProgressDialog();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        String resultType = jsonObject.getString("resultType");
                        if ("1".equals(resultType)) {
                            checkPhone(1);
                        } else {
                            ToastUtil.showShortToast(context, jsonObject.getString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the progress dialog was already closed
                        // above.
                        e.printStackTrace();
                    }
                }

                @Override
                public void Error(Exception e) {
                    super.Error(e);
                    ExceptionUtil.unknownHostExceptionMethod(context);
                    closeProgressDialog();
                }
            });
        } else if (viewId == R.id.btn_paizhao) {
            paizhao();
        } else if (viewId == R.id.btn_paizhao_2) {
            paizhao();
        } else if (viewId == R.id.iv_del) {
            // Both delete buttons clear the same two shared fields, so either one discards the
            // local photo and the uploaded server path and restores the placeholder image.
            successPhotoUrl = "";
            updateImageUrl = "";
            GlideUtil.setLoadResImageView(context,R.mipmap.ico_renlian_paizhao, btn_paizhao, R.mipmap.ico_renlian_paizhao);
        } else if (viewId == R.id.iv_del_2) {
            successPhotoUrl = "";
            updateImageUrl = "";
            GlideUtil.setLoadResImageView(context,R.mipmap.ico_renlian_paizhao, btn_paizhao_2, R.mipmap.ico_renlian_paizhao);
        }
    }

    private void paizhao() {
        // The camera permission is checked first; if it is missing, camera and both storage
        // permissions are requested together with code 4 and the method returns without opening
        // the camera.
        int checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityPhoneVerification.this, new String[]{Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            return;
        }

        // 提示用户开启存储读取权限
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityPhoneVerification.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            return;
        }

        // 提示用户开启存储写入权限
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityPhoneVerification.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            return;
        }

        opencameraActivity();
    }

    // 跳到拍照界面
    private void opencameraActivity() {
        if (Build.VERSION.SDK_INT >= 24) {
            LogerHelp.i("------------2222222222222");
            autoObtainCameraPermission();
        } else {
            LogerHelp.i("------------3333333333333");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A camera-facing hint extra, which camera apps may ignore.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            String imageName = FileCachePathManager.getRandomImageName(false);
            String imagePath = FileCachePathManager.YA_TONG_HUI_CAMERA_PATH + imageName;
            // 创建文件夹
            FileCachePathManager.createFolderpath(FileCachePathManager.YA_TONG_HUI_CAMERA_PATH);
            uriCamera = Uri.fromFile(new File(imagePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, OPEN_CAMERA_REQUEST_CODE);
        }
    }


    /*
    Android N 及以上通过 FileProvider 提供拍照输出文件
   */
    private void autoObtainCameraPermission() {
        // A new randomly named file in the external storage root on each capture, so photos taken
        // one after another do not overwrite each other.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + FileCachePathManager.getRandomImageName(false));
        if (AndroidPermissionUtils.hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            // getUriForFile needs the authority to match a FileProvider declared for the app and
            // the file to lie in one of its configured paths, otherwise it throws
            // IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(context, "com.lannera.uniapp.fileprovider", fileUri);
            // The camera result comes back to onActivityResult under CODE_CAMERA_REQUEST.
            PhoneUtils.takePicture(ActivityPhoneVerification.this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            ToastUtil.showShortToast(context, "设备没有SD卡！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OPEN_CAMERA_REQUEST_CODE (before API 24) sends the photo to the crop screen, whose
        // result (6709) is shown. CODE_CAMERA_REQUEST (API 24 and up) shows the photo as it is.
        switch (requestCode) {
            case OPEN_CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    cameraSuccess();
                }
                break;
            case CODE_CAMERA_REQUEST://新的相机传值
                if (resultCode == RESULT_OK) {
                    // fileUri still points at the file created in autoObtainCameraPermission, and
                    // its path is displayed directly.
                    imageUri = Uri.fromFile(fileUri);
                    handleCrop(fileUri.getPath());
                }
                break;
            case 6709://裁剪返回
                if (resultCode == RESULT_OK && data != null) {
                    // ActivityCropImg returns the cropped path under the same "imageLocalUrl" key
                    // that startCropImage uses to send the source path.
                    handleCrop(data.getStringExtra("imageLocalUrl"));
                }
                break;
        }
    }

    private void cameraSuccess() {
        String status = Environment.getExternalStorageState();
        // Only a mounted external storage lets the captured file be read; otherwise the user gets
        // a toast and the photo is dropped.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Turns the camera output Uri into a file path for the crop screen.
            String fileurl = Utils.getRealFilePath(context, uriCamera);
            openCutPhotoActivity(fileurl);
        } else {
            ToastUtil.showShortToast(context, "您的SDCard不可以用.");
        }
    }

    private void openCutPhotoActivity(String fileurl) {
        String imageName = FileCachePathManager.getRandomImageName(true);
        String imagePath = FileCachePathManager.YA_TONG_HUI_CAMERA_PATH + imageName;
        // 创建文件夹
        FileCachePathManager.createFolderpath(FileCachePathManager.YA_TONG_HUI_CAMERA_PATH);
        cutUri = Uri.fromFile(new File(imagePath));
        // The crop screen is started with request code 6709, which onActivityResult handles.
        startCropImage(fileurl);
    }

    /**
     * 开始裁剪图片
     */
    private void startCropImage(String url) {
        Intent intent = new Intent(context, ActivityCropImg.class);
        intent.putExtra("imageLocalUrl", url);
        startActivityForResult(intent, 6709);
    }

    /**
     * 显示拍照得到的图片
     *
     * @param fileUrl
     */
    private void handleCrop(String fileUrl) {
        // A null or empty path is ignored, so the previously chosen photo and updateImageUrl stay
        // as they were.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // From here on, the submit checks see a photo as present and upLoadImage reads this file.
        updateImageUrl = fileUrl;

        // The photo goes into the button of the panel that matches unique_status; the placeholder
        // drawable is shown until the load completes.
        if ("MESSAGE".equals(unique_status)) {
            Glide.with(context).load(Uri.fromFile(new File(updateImageUrl))).placeholder(context.getResources().getDrawable(R.mipmap.home_publish_billing_report_icon)).into(btn_paizhao);
        }
        if ("ARTIFICIAL".equals(unique_status)) {
            Glide.with(context).load(Uri.fromFile(new File(updateImageUrl))).placeholder(context.getResources().getDrawable(R.mipmap.home_publish_billing_report_icon)).into(btn_paizhao_2);
        }
    }


    /**
     * 检查手机号是否已存在
     *
     * @param flag 1短信； 2人工
     */
    private void checkPhone(final int flag) {
        showProgressDialog("");

        // The "mac" sent here is the caller's "deviceID" extra, not signture, which the
        // verification call uses.
        String mac = getIntent().getStringExtra("deviceID");
        String messagePhone = et_message_phone.getText().toString().trim();
        // The number is taken from the field of the active mode.
        String phone = "ARTIFICIAL".equals(unique_status) ? et_artificial_phone.getText().toString().trim() : messagePhone;
        String urlPath = Const.getUrl(baseContext, "basedata/basedataMobile/isHasMobileAddMac");
        Map<String, String> map = UrlHelp.getRequestParams(new String[]{"mac", "phone"}, new String[]{mac, phone});
        BaseService.getNetWorkUtil().post(context, urlPath, map, new ParSrviceObject() {
            @Override
            public void Error(final Exception e) {
                super.Error(e);
                closeProgressDialog();
            }

            @Override
            public void Success(final String result) {
                super.Success(result);
                closeProgressDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String resultType = jsonObject.getString("resultType");
                    // With resultType "1", data "1" means the number is already bound elsewhere
                    // and the handler asks for confirmation (802 for SMS, 803 for manual); any
                    // other data goes straight on, for example flag 1 with data "0" uploads or
                    // verifies with messageFlag "message".
                    if ("1".equals(resultType)) {
                        String data = jsonObject.getString("data");
                        if (flag == 1) { // 短信  1是存在 0 不存在
                            if (data.equals("1")) { // 存在
                                myhandler.sendEmptyMessage(802);
                            } else {
                                String phone = et_message_phone.getText().toString().trim();
                                if (mEnableFaceValidate) {
                                    // The SMS path passes messageFlag "message" and the manual
                                    // path passes "", and the value reaches the next screen as the
                                    // "messageFlag" extra.
                                    upLoadImage(signture, phone, dataCenter, "message");
                                } else {
                                    verificationSignture(signture, phone, dataCenter, "message");
                                }
                            }
                        } else if (flag == 2) { // 人工审核
                            if (data.equals("1")) {
                                myhandler.sendEmptyMessage(803);
                            } else {
                                String phone = et_artificial_phone.getText().toString().trim();
                                if (mEnableFaceValidate) {
                                    upLoadImage(signture, phone, dataCenter, "");
                                } else {
                                    verificationSignture(signture, phone, dataCenter, "");
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提示验证手机是否已注册
     */
    private void showDialogOption(final int type, String msg) {
        // The dialog is built once and reused; the callback below is replaced on every call, so
        // the confirm button acts on the latest type.
        if (showContentDialog == null) {
            showContentDialog = new ShowContentDialog(context);
            showContentDialog.setContentText(msg);
            showContentDialog.setConfirmButtonText("确定");
        }
        showContentDialog.setCallbackListener(new ShowContentDialog.ShowContentDialogListener() {

            @Override
            public void dismissContentDialog() {
                showContentDialog.dismiss();
            }

            @Override
            public void confirmDialogClickCallback() {
                // Confirming repeats the not-yet-bound branch of checkPhone: type 1 reads the SMS
                // phone field and type 2 the artificial one.
                if (type == 1) { // 短信
                    String phone = et_message_phone.getText().toString().trim();
                    if (mEnableFaceValidate) {
                        upLoadImage(signture, phone, dataCenter, "message");
                    } else {
                        verificationSignture(signture, phone, dataCenter, "message");
                    }
                } else if (type == 2) {
                    String phone = et_artificial_phone.getText().toString().trim();
                    if (mEnableFaceValidate) {
                        upLoadImage(signture, phone, dataCenter, "");
                    } else {
                        verificationSignture(signture, phone, dataCenter, "");
                    }
                }
            }
        });
        showContentDialog.show();
    }

    /**
     * 检查用户信息登录状态
     *
     * @param status
     */
    private void checkStatus(String result_id, String status, String resultMsg, String messageFlag) {
        // SAVE and INVALID_PHONE open the waiting-for-audit screen, APPROVED and ALREADY open
        // login, four statuses only show a toast, and any other status, including null, does
        // nothing.
        if ("SAVE".equals(status)) {// 待审核
            openNewActivity(ActivityUniqueCodeWaitForAudit.class, status, messageFlag);
        } else if ("APPROVED".equals(status) || "ALREADY".equals(status)) {
            openNewActivity(ActivityLogin.class, status, messageFlag);
        } else if ("MESSAGE".equals(status) || "ARTIFICIAL".equals(status)) {
            ToastUtil.showShortToast(context, "验证失败");
        } else if ("MAC_DISABLE".equals(status)) {
            ToastUtil.showShortToast(this, "该设备被禁用");
        } else if ("REJECT".equals(status)) {
            ToastUtil.showShortToast(this, "您的申请被驳回，请重新申请！");
        } else if ("INVALID_PHONE".equals(status)) {
            openNewActivity(ActivityUniqueCodeWaitForAudit.class, status, messageFlag);
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSms(String phone, String code) {
        // The send button is disabled before the request. After a successful send (804) TimeCount
        // makes it clickable again; a failed or rejected send makes it clickable at once.
        btn_message_send.setClickable(false);
        // This screen stays open after a successful send; only the countdown and the stored smsId
        // change.
        showProgressDialog("");
        String urlPath = Const.getUrl(context, "basedata/basedataMobile/sendAliyunSms");
        Map<String, String> map = UrlHelp.getRequestParams(new String[]{"telPhone"}, new String[]{phone});
        BaseService.getNetWorkUtil().post(context, urlPath, map, new ParSrviceObject<String>() {
            @Override
            public void Success(String data) {
                super.Success(data);
                closeProgressDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    String resultType = jsonObject.getString("resultType");
                    if ("1".equals(resultType)) {
                        // optString leaves smsId as "" when the reply has no "smsId", and the code
                        // check then posts that empty id.
                        smsId = jsonObject.optString("smsId");
                        // The toast and the countdown start run on the handler instead of directly
                        // inside this callback.
                        myhandler.sendEmptyMessage(804);
                    } else {
                        btn_message_send.setClickable(true);
                        ToastUtil.showShortToast(context, jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    btn_message_send.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(Exception e) {
                super.Error(e);
                btn_message_send.setClickable(true);
                ToastUtil.showShortToast(context, "请检查网络设置");
                closeProgressDialog();
            }
        });
    }


    /**
     * Created with no Looper argument while the activity is being built, so messages run on the
     * main thread; 802 and 803 come from checkPhone and 804 from sendSms.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 802: // 短信
                    showDialogOption(1, "您填写的手机号已在其他设备中验证绑定，" +
                            "若验证绑定当前设备，将自动与其他设备解绑。是否验证绑定当前设备？");
                    break;
                case 803: // 人工
                    showDialogOption(2, "您填写的手机号已在其他设备中验证绑定，" +
                            "若验证绑定当前设备，将自动与其他设备解绑。是否继续提交人工审核以验证绑定当前设备？");
                    break;
                case 804:
                    ToastUtil.showShortToast(context, "发送成功！");
                    // Clearing the flag first makes onTick update the label; a stale true from an
                    // earlier finish would cancel the new countdown at its first tick.
                    isCancel = false;
                    time.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes the status and the flag as extras and leaves this activity on the back stack.
     */
    private void openNewActivity(Class<?> clazz, String status, String messageFlag) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtra("unique_status", status);
        intent.putExtra("messageFlag", messageFlag);
        startActivity(intent);
    }

    /**
     * 校验唯一标识接口
     *
     * @param signture
     */
    private void verificationSignture(final String signture, final String phone, String dataCenter, final String messageFlag) {
        showProgressDialog("");
        String urlPath = Const.getUrl(context, "basedata/basedataMobile/mobileAddMacV2");
        Map<String, String> map = UrlHelp.getRequestParams(new String[]{"mac", "phone", "dataCenter"},
                new String[]{signture, phone, dataCenter});
        // With face validation the parameters are rebuilt to add photoUrl, taken from
        // successPhotoUrl, which upLoadImage sets just before calling this method.
        if (mEnableFaceValidate) {
            map = UrlHelp.getRequestParams(new String[]{"mac", "phone", "dataCenter", "photoUrl"},
                    new String[]{signture, phone, dataCenter, successPhotoUrl});
        }

        BaseService.getNetWorkUtil().post(context, urlPath, map, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                ToastUtil.showShortToast(context, "请检查网络设置");
                closeProgressDialog();
            }

            @Override
            public void Success(String t) {
                super.Success(t);
                closeProgressDialog();
                // Parsing, storing and navigation all happen in parserVerificationSigntureJson.
                parserVerificationSigntureJson(t, messageFlag);
            }
        });
    }

    /**
     * Server path of the uploaded photo, set from the "PATH" field of the upload reply and cleared
     * by the delete buttons.
     */
    private String successPhotoUrl = "";

    /**
     * 上传图片
     *
     * @param signture
     * @param phone
     * @param dataCenter
     * @param messageFlag
     */
    private void upLoadImage(final String signture, final String phone, final String dataCenter, final String messageFlag) {
        File file = new File(updateImageUrl);
        // Size in units of 1000 bytes; a 2,500,000-byte photo gives 2500, which is passed to
        // BitmapUtils with the 2900 limit.
        long fileSizeKb = file.length() / 1000;//单位为K
        // A missing file returns silently before any progress dialog or request, so the flow stops
        // with no message.
        if (!file.exists()) {
            return;
        }
        String bitmapString2 = BitmapUtils.getBitmapString2(updateImageUrl, fileSizeKb, 2900);
        showProgressDialog("");
        String urlPath = Const.getUrl(context, "basedata/basedataMobile/uploadPhoto");
        Map<String, String> map = UrlHelp.getRequestParams(new String[]{"number", "fileName", "imagedata"},
                new String[]{"0058", file.getName(), bitmapString2});
        BaseService.getNetWorkUtil().post(context, urlPath, map, new ParSrviceObject() {
            @Override
            public void Success(String result) {
                super.Success(result);
                closeProgressDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String resultType = jsonObject.getString("resultType");
                    if ("1".equals(resultType)) {
                        // A successful upload chains straight into verification with the same
                        // phone, data center and flag.
                        successPhotoUrl = jsonObject.getString("PATH");
                        verificationSignture(signture, phone, dataCenter, messageFlag);
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(final Exception e) {
                super.Error(e);
                closeProgressDialog();
                // Only a timeout gets a toast; other failures just close the progress dialog.
                if (e.toString().contains("SocketTimeoutException")) {
                    ToastUtil.showShortToast(context, "请求超时");
                }

            }
        });
    }


    /**
     * 解析唯一标识
     *
     * @param json
     */
    private void parserVerificationSigntureJson(String json, String messageFlag) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // resultMsg is required in every reply; if it is absent, getString throws and the
            // whole reply is only logged.
            String resultMsg = jsonObj.getString("resultMsg");

            String resultType = jsonObj.getString("resultType");
            if ("1".equals(resultType)) {
                // Missing or null fields fall back to ID "", STATUS null and FLAG "".
                String ID = "";
                if (!jsonObj.isNull("ID")) {
                    ID = jsonObj.getString("ID");
                }
                String STATUS = null;
                if (!jsonObj.isNull("STATUS")) {
                    STATUS = jsonObj.getString("STATUS");
                }
                String FLAG = "";
                if (!jsonObj.isNull("FLAG")) {
                    FLAG = jsonObj.getString("FLAG");
                }
                // FLAG "1" stores the device id, status, id and flag before routing; with STATUS
                // "SAVE", for example, the audit-wait screen opens. Any other FLAG shows the "MSG"
                // field.
                if ("1".equals(FLAG)) {//成功
                    SharedDataManagerUtil.setUniqueCodeData(this, signture, STATUS, ID, FLAG);
                    checkStatus(ID, STATUS, resultMsg, messageFlag);
                } else {//失败
                    ToastUtil.showShortToast(context, jsonObj.optString("MSG"));
                }
            } else {
                // A failed result type overwrites the stored values with empty strings before
                // showing the message.
                SharedDataManagerUtil.setUniqueCodeData(this, signture, "", "", "");
                ToastUtil.showShortToast(this, "resultMsg=" + resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断手机号是否已经注册
     */
    private void judgePhoneExist(final String phone) {
        showProgressDialog("");
        String urlPath = Const.getUrl(context, "basedata/basedataMobile/checkPhone");
        Map<String, String> map = UrlHelp.getRequestParams(new String[]{"phone"}, new String[]{phone});
        // Only success continues to parseRequestData; on error the dialog closes without a
        // message.
        BaseService.getNetWorkUtil().post(context, urlPath, map, new ParSrviceObject<String>() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                closeProgressDialog();
            }

            @Override
            public void Success(String result) {
                super.Success(result);
                closeProgressDialog();
                parseRequestData(result, phone);
            }
        });
    }

    /**
     * 解析原始数据
     *
     * @param json
     * @param phone
     */
    private void parseRequestData(String json, String phone) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // getInt accepts the result type as a number or as a numeric string such as "1".
            int resultType = jsonObject.getInt("resultType");
            if (1 == resultType) {
                String status = jsonObject.getString("STATUS");
                // VALID_PHONE requests an SMS code, INVALID_PHONE opens the audit-wait screen with
                // flag "message", and any other status does nothing.
                if (status.equals("VALID_PHONE")) {
                    sendSms(phone, "+86");
                } else if (status.equals("INVALID_PHONE")) {
                    openNewActivity(ActivityUniqueCodeWaitForAudit.class, status, "message");
                }
            } else {
                ToastUtil.showShortToast(this, jsonObject.getString("resultMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initSDK() {
    }

    /**
     * An inner class, so it changes the activity's send button and isCancel directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            // On completion the button reads "重新发送" and is clickable again.
            btn_message_send.setText("重新发送");
            btn_message_send.setClickable(true);
            isCancel = true;
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Once isCancel is true, the next tick stops the timer and restores the button at
            // once.
            if (isCancel) {
                this.cancel();
                btn_message_send.setText("重新发送");
                btn_message_send.setClickable(true);
            } else {
                btn_message_send.setClickable(false);
                // Shows whole seconds left, rounded down: 45300 ms left displays "45s".
                btn_message_send.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }
}
