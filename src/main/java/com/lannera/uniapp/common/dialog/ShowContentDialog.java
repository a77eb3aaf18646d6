/*
 * Shows a full-width, centred confirm/cancel dialog from the dialog_show_comment_delete layout,
 * with a prompt, a second text, two swappable sections and a hidden details link. The
 * single-argument constructor binds every view, after which callers adjust texts and visibility
 * through the setters and register listeners. The confirm button, cancel button and details link
 * each notify their listener and then dismiss; a back press also reports a dismissal.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.uniapp.R;

/**
 *  弹出框--通用
 */
public class ShowContentDialog extends Dialog implements View.OnClickListener {
    private Button delete_button, cancel_button;
    private TextView show_title_tv,show_title_tv_2;
    private TextView title_tv;
    private ShowContentDialogListener callbackListener;
    private ShowLookDetailsListener lookCallbackListener;
    private LinearLayout apkupdate_layout,not_apkupdate_layout;
    public String setTipsLayoutGravity = "";
    private TextView tv_look_report_details;

    /**
     * Only this constructor runs initView, so the setters rely on a dialog built this way; it also
     * applies the myDialog theme.
     */
    public ShowContentDialog(Context context) {
        super(context, R.style.myDialog);
        initView();
    }


    /**
     * Does not run initView, so the view fields stay null and only plain Dialog behaviour applies.
     */
    public ShowContentDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShowContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A back press reports dismissContentDialog just like the cancel button, then the default
     * handling decides whether the dialog actually closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK && callbackListener != null){
            callbackListener.dismissContentDialog();
        }
        return super.onKeyDown(keyCode, event);
    }
    // 确定/取消回调
    public void setCallbackListener(ShowContentDialogListener callbackListener) {
        this.callbackListener = callbackListener;
    }
    // 看报告详情回掉
    public void setLookCallbackListener(ShowLookDetailsListener listener) {
        this.lookCallbackListener = listener;
    }
    /**
     * Fired only by a click on the details link, just before the dialog dismisses itself.
     */
    public interface ShowLookDetailsListener {
        void confirmLookClickCallback();
    }

    /**
     * 回调监听接口
     */
    public interface ShowContentDialogListener {
        /**
         * dismissContentDialog comes from the cancel button and the back key,
         * confirmDialogClickCallback only from the confirm button.
         */
        void dismissContentDialog();
        void confirmDialogClickCallback();
    }

    // 设置确定按钮的文本
    public void setConfirmButtonText(String text) {
        // Null or empty text keeps the current label, which starts as 确定 from initButton.
        if (!TextUtils.isEmpty(text)) {
            delete_button.setText(text);
        }
    }
    // 设置取消按钮的文本
    public void setDismissButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancel_button.setText(text);
        }
    }
    // 设置取消按钮的状态
    public void cancelButtonGONE() {
        // GONE rather than INVISIBLE, so the cancel button gives up its space in the layout.
        cancel_button.setVisibility(View.GONE);
    }

    // 设置提示的内容
    public void setContentText(String content) {
        // Null or empty content keeps the default prompt set in initButton.
        if (!TextUtils.isEmpty(content)) {
            show_title_tv.setText(content);
        }
    }

    public void setApkUpdateContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            show_title_tv_2.setText(content);
        }
    }

    public void setLookReportDetailsVisible(boolean visibility) {
        // Skipped if the link was never bound; true shows it, false removes it from the layout.
        if(tv_look_report_details != null){
            if (visibility) {
                tv_look_report_details.setVisibility(View.VISIBLE);
            } else {
                tv_look_report_details.setVisibility(View.GONE);
            }
        }
    }

    // 初始化视图
    private void initView() {
        // initLayoutParams must run first because it calls setContentView, and the lookups in
        // initButton only find views after that.
        initLayoutParams();
        initButton();
    }

    // 初始化按钮
    private void initButton() {
        // Sets a fresh dialog's defaults: confirm label 确定, the default prompt, title and details
        // link hidden, non-update section shown; the update section keeps whatever visibility the
        // layout declares.
        show_title_tv_2 = findViewById(R.id.show_title_tv_2);
        delete_button = findViewById(R.id.delete_button);
        delete_button.setText("确定");
        cancel_button = findViewById(R.id.cancel_button);
        show_title_tv = findViewById(R.id.show_title_tv);
        show_title_tv.setText("是否退出登陆?");
        title_tv = findViewById(R.id.title_tv);
        title_tv.setVisibility(View.GONE);
        tv_look_report_details = findViewById(R.id.tv_look_report_details);
        tv_look_report_details.setVisibility(View.GONE);
        tv_look_report_details.setOnClickListener(this);
        delete_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        not_apkupdate_layout = findViewById(R.id.not_apkupdate_layout);
        apkupdate_layout = findViewById(R.id.apkupdate_layout);
        not_apkupdate_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the update section; no method here switches back.
     */
    public void showApkUpdateView() {
        not_apkupdate_layout.setVisibility(View.GONE);
        apkupdate_layout.setVisibility(View.VISIBLE);
    }

    // 初始化布局参数
    private void initLayoutParams() {
        Window window = getWindow();
        setContentView(R.layout.dialog_show_comment_delete);
        window.setWindowAnimations(R.style.dialogSelectPictureAnimation);
        // Full screen width, height fitted to content, centred; the changed attributes apply only
        // once written back with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each branch calls its listener, when set, before dismiss, so the dialog closes even
        // without a listener and the callback runs while it is still showing.
        int id = view.getId();
        if (id == R.id.delete_button) {
            if (callbackListener != null) {
                callbackListener.confirmDialogClickCallback();
            }
            dismiss();
        } else if (id == R.id.cancel_button) {
            if (callbackListener != null) {
                callbackListener.dismissContentDialog();
            }
            dismiss();
        } else if (id == R.id.tv_look_report_details) {
            if (lookCallbackListener != null) {
                lookCallbackListener.confirmLookClickCallback();
            }
            dismiss();
        }
    }

}
