/*
 * Reports outgoing calls once they end. CallOutEnd reads the newest outgoing call-log entry and
 * passes it through endMediaRecorder to PublicRequest.submitCallSystemLogs. The class also owns a
 * progress dialog and a Handler that shows or hides it, and shows a toast on a failed recording
 * upload, when sent the matching message codes.
 */
package com.lannera.uniapp.common.savecalllog.medio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lannera.uniapp.common.dialog.CustomProgressDialog;
import com.lannera.uniapp.common.listener.IdleSuccessCallback;
import com.lannera.uniapp.common.savecalllog.bean.CallCustomerBean;
import com.lannera.uniapp.common.savecalllog.utils.CallSystemUtil;
import com.lannera.uniapp.common.savecalllog.utils.PublicRequest;
import com.lannera.uniapp.common.utils.ToastUtil;

import java.util.List;

public class MediaRecorderUtils implements IdleSuccessCallback {

    public static final int UPLOAD_VOICE_SUCCESS = 4117;
    public static final int UPLOAD_VOICE_FAIL = 4118;
    public static final int HINT_OPEN_VOICE_PREMMISSIN = 4119;
    private CustomProgressDialog progressDialog;
    private Context context;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object; that thread must have one, normally the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (progressDialog != null) {
                        // Any exception from show or dismiss is swallowed, so the message simply
                        // has no effect.
                        try {
                            progressDialog.show();
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 1002:
                    if (progressDialog != null) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    break;
                case UPLOAD_VOICE_SUCCESS:
                    break;
                case UPLOAD_VOICE_FAIL:
                    if (progressDialog != null) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                    // Hides the dialog first, then shows a short toast saying the recording file
                    // upload failed.
                    ToastUtil.showShortToast(context, "录音文件上传失败");
                    break;
                default:
                    break;
            }
        }
    };
    private String callBillId = null;

    public MediaRecorderUtils(Context context) {
        progressDialog = new CustomProgressDialog(context);
        this.context = context;
    }

    public void endMediaRecorder(Context context, String mPhone, int mode_type, String Voicepath, CallCustomerBean callCustomerBean, boolean isDoored, int callType) {
        // Only mPhone, callCustomerBean and callType are forwarded. The sound URL and bill id go
        // as empty strings and the duration as 0, so the uploaded duration on this path is always
        // '0'.
        PublicRequest.submitCallSystemLogs(context, mPhone, "", "", 0, callCustomerBean, callType);
    }

    @Override
    public void status(int waitServing) {
    }

    @Override
    public void callOutPhoneSuccess(String call) {
    }

    /**
     * 拨出电话挂断：从通话记录取最近一次拨出的电话，上传通话记录
     */
    @Override
    public void CallOutEnd(String phoneNumber, String callVoice) {
        List<CallCustomerBean> list = CallSystemUtil.getCallList(context);
        // An empty or null list passes a null bean, which makes getSystemCallLogs return "no", so
        // nothing is posted. callType 0 also means the trumpetNumber check in PublicRequest never
        // stops this upload.
        endMediaRecorder(context, phoneNumber, 0, getVoicePath(), list == null || list.isEmpty() ? null : list.get(0), false, 0);
    }

    public String getVoicePath() {
        return "";
    }
}
