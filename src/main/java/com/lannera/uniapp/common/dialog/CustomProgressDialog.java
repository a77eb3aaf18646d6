/*
 * Shows a centred dialog whose image turns by an animation with a linear interpolator. The
 * animation is loaded in the constructor and started at once, restarted on every show, and cleared
 * on dismiss so it stops with the dialog.
 */
package com.lannera.uniapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lannera.uniapp.R;

/**
 * 进度条
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Chains to the themed constructor, which builds the layout before context is stored here;
     * setup uses its own parameter.
     */
    public CustomProgressDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    /**
     * One interpolator is shared by every instance; linear timing keeps the rotation speed even.
     */
    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private Animation mRotateAnimation = null;
    private ImageView imaView;
    private Context context;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.dialog_custom_progress);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        imaView = getWindow().findViewById(R.id.loadingImageView);
        if (mRotateAnimation == null) {
            mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.tip);
            mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        }
        imaView.startAnimation(mRotateAnimation);

    }

    @Override
    public void show() {
        super.show();
        if (imaView == null)return;
        imaView.startAnimation(mRotateAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (imaView == null)return;
        imaView.clearAnimation();
    }
}
