/*
 * Shows a non-cancellable, centred, full-width message dialog with a text line, one confirm button
 * and an image set through GlideUtil. Content and button text pass through Utils.getLanguage
 * before display, and empty or null input leaves the current text as it is. Pressing the button
 * runs the optional OptionContentCallback and then dismisses.
 */
package com.lannera.uniapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.common.utils.GlideUtil;
import com.lannera.uniapp.common.utils.Utils;

/**
 * 提示对话框
 */
public class HelpContentDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView show_title_tv;
    private Button btn_ensure;
    private OptionContentCallback contentCallback;
    private ImageView iv_loding;

    public HelpContentDialog( Context context,  boolean cancelable,  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public HelpContentDialog( Context context, int themeResId) {
        super(context, themeResId);
    }

    public HelpContentDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
        setCancelable(false);
        initView();
    }

    public void setContentText(String s){
        if (!TextUtils.isEmpty(s)){
            show_title_tv.setText(Utils.getLanguage(s));
        }
    }

    public void setButtonText(String s){
        if (!TextUtils.isEmpty(s)){
            btn_ensure.setText(Utils.getLanguage(s));
        }
    }

    /**
     * Gives "" only when the button view was not found; otherwise the label as displayed, after
     * any translation.
     */
    public String getButtonText() {
        String s = "";
        if (btn_ensure!=null){
            s = btn_ensure.getText().toString();
        }
        return s;
    }

    /**
     * flag is a View visibility constant such as View.GONE; the id must exist in this layout.
     */
    public void setViewVisible(int viewId,int flag){
        findViewById(viewId).setVisibility(flag);
    }

    /**
     * Hides the confirm button and swaps the ll_1 container's background to the gray box drawable.
     */
    public void setIsVisible(){
        btn_ensure.setVisibility(View.GONE);

        findViewById(R.id.ll_1).setBackground(context.getResources().getDrawable(R.drawable.box_gray));
    }

    /**
     * initLayoutParams must come first: the findViewById calls below find nothing until the
     * content view is set.
     */
    private void initView() {
        initLayoutParams();
        show_title_tv = findViewById(R.id.tv_show_error);
        btn_ensure = findViewById(R.id.btn_ensure);

        iv_loding = findViewById(R.id.iv_loding);
        GlideUtil.setLoadResImageView(context, R.drawable.loding_all, iv_loding, R.drawable.loding_all);
        btn_ensure.setOnClickListener(this);
    }

    private void initLayoutParams() {
        setContentView(R.layout.dialog_show_help);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the confirm button registers this listener, so the other views need no case.
        if (viewId == R.id.btn_ensure) {
            if (contentCallback!=null){
                contentCallback.optionContent();
            }
            // Dismisses whether or not a callback is set, after the callback has run.
            dismiss();
        }
    }

    public interface OptionContentCallback {
        void optionContent();
    }

    public void setOptionContentCallback(OptionContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }
}
