/*
 * Shows a full-width, centred dialog from the dialog_show_update layout with a message, a version
 * text and confirm/cancel buttons. As in the general dialog, only the single-argument constructor
 * binds the views, and its callback uses ShowContentDialog's listener type, so one listener
 * implementation can serve both dialogs. Confirm and cancel notify that listener and then dismiss,
 * and a back press reports a dismissal too.
 */
package com.lannera.uniapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lannera.uniapp.R;

/**
 *  弹出框--通用
 */
public class ShowUpdateView extends Dialog implements View.OnClickListener {
    private Button delete_button, cancel_button;
    private TextView show_title_tv;
    private ShowContentDialog.ShowContentDialogListener callbackListener;
    private ShowContentDialog.ShowLookDetailsListener lookCallbackListener;
    private TextView tv_version_code;

    public ShowUpdateView(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShowUpdateView(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Applies the myDialog theme and binds the views; the other two constructors skip this,
     * leaving the view fields null.
     */
    public ShowUpdateView(Context context) {
        super(context,R.style.myDialog);
        initView();


    }
    /**
     * A back press reports dismissContentDialog before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK && callbackListener != null){
            callbackListener.dismissContentDialog();
        }
        return super.onKeyDown(keyCode, event);
    }
    // 确定/取消回调
    public void setCallbackListener(ShowContentDialog.ShowContentDialogListener callbackListener) {
        this.callbackListener = callbackListener;
    }
    public interface ShowLookDetailsListener {
        void confirmLookClickCallback();
    }

    /**
     * 回调监听接口
     */
    public interface ShowContentDialogListener {
        void dismissContentDialog();
        void confirmDialogClickCallback();
    }

    // 设置提示的内容
    public void setContentText(String content) {
        // setContentText and setApkUpdateContent both write the same message view, so whichever
        // runs last with non-empty text wins; empty text keeps the default prompt.
        if (!TextUtils.isEmpty(content)) {
            show_title_tv.setText(content);
        }
    }

    /**
     * Null or empty text leaves the version view as the layout defines it.
     */
    public void setVersionCode(String content) {
        if (!TextUtils.isEmpty(content)) {
            tv_version_code.setText(content);
        }
    }

    // 初始化视图
    private void initView() {
        // setContentView inside initLayoutParams has to happen before initButton looks up any
        // views.
        initLayoutParams();
        initButton();
    }

    // 初始化按钮
    private void initButton() {
        // Only the message gets a default text here; the button labels come from the layout.
        delete_button = findViewById(R.id.delete_button);
        cancel_button = findViewById(R.id.cancel_button);
        show_title_tv = findViewById(R.id.show_title_tv);
        show_title_tv.setText("是否退出登陆?");
        delete_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        tv_version_code = findViewById(R.id.tv_version_code);
    }
    // 设置取消按钮的状态
    public void cancelButtonGONE() {
        cancel_button.setVisibility(View.GONE);
    }

    public void setApkUpdateContent(String content) {
        if(!TextUtils.isEmpty(content)){
            show_title_tv.setText(content);
        }
    }

    // 初始化布局参数
    private void initLayoutParams() {
        Window window = getWindow();
        setContentView(R.layout.dialog_show_update);
        window.setWindowAnimations(R.style.dialogSelectPictureAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    /**
     * The confirm branch wraps dismiss so an exception from closing the window is printed instead
     * of thrown; the cancel branch calls dismiss directly.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.delete_button) {
            if (callbackListener != null) {
                callbackListener.confirmDialogClickCallback();
            }
            try {
                dismiss();

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (id == R.id.cancel_button) {
            if (callbackListener != null) {
                callbackListener.dismissContentDialog();
            }
            dismiss();
        }
    }

}
