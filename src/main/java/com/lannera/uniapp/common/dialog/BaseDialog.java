/*
 * Builds a centered dialog whose content view is inflated from a layout resource and set up before
 * the dialog exists. The nested Builder collects size, cancel behaviour, an optional theme and a
 * type flag. Its view(int) inflates the layout, and later calls attach listeners, visibility,
 * checked state or text to children of that same inflated view. build() passes the collected
 * values to BaseDialog, using the themed constructor only when style(int) was called. In onCreate
 * the view is installed, and the window gets the cancel flags, animation, gravity and size; the
 * cancel_button child is made to dismiss the dialog unless type is 1.
 */
package com.lannera.uniapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.Utils;

/**
 * Instances come only from Builder.build(), because both constructors are private; all
 * configuration is fixed at build time and applied in onCreate.
 */
public class BaseDialog extends Dialog {


    /**
     * The same View object that the Builder inflated and configured, so listeners and text set
     * through the Builder are already on it when it becomes the content view.
     */
    private View view;
    /**
     * Written to the window layout params unchanged, so a value of 0 when the builder setter is
     * never called also reaches the window; MATCH_PARENT or WRAP_CONTENT can be passed because
     * they are plain ints.
     */
    private int height;//高度
    private int width;//宽度
    /**
     * 点击弹框外部是否取消
     */
    private boolean cancelTouchout;
    /**
     * Passed to setCancelable in onCreate; false when the builder setter is not called.
     */
    private boolean isCancelable;
    private Context context;
    /**
     * Only the value 1 changes behaviour, and only in onCreate, where it stops the automatic
     * dismiss listener on cancel_button.
     */
    private int type = 0;//  为 1 时不给取消按钮绑定关闭事件

    /**
     * Used when no style was given, so the dialog gets the default dialog theme for the context.
     */
    private BaseDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        isCancelable = builder.isCancelable;
        view = builder.view;
        this.type = builder.type;
    }

    /**
     * Same copying as the other constructor, but the theme resource id is passed to Dialog.
     */
    private BaseDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        isCancelable = builder.isCancelable;
        this.type = builder.type;
        view = builder.view;
    }

    /**
     * Runs when the dialog is first created, which is after build(), so all Builder calls that
     * touch child views have already run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        setCancelable(isCancelable);
        Window window = getWindow();
        // The window must exist here, because setContentView has already been called on it.
        window.setWindowAnimations(R.style.dialogSelectPictureAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // Layout params are changed on the object returned by getAttributes and only take effect
        // once setAttributes is called below.
        params.height = height;
        params.width = width;
        window.setAttributes(params);
        // Looks for cancel_button inside the custom view. If the layout has no such child, or type
        // is 1, no dismiss listener is added, and a listener added earlier through addViewOnclick
        // for that id is kept.
        if (view.findViewById(R.id.cancel_button) != null && this.type != 1) {
            // Replaces any click listener the Builder attached to cancel_button, because a view
            // holds only one OnClickListener.
            view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogerHelp.i("=========234");
                    dismiss();
                }
            });
        }


    }


    /**
     * Every setter returns this so calls can be chained. view(int) must come before any method
     * that looks up a child view, because those methods call findViewById on the inflated view.
     */
    public static final class Builder {
        private int height;//高度
        private int width;//宽度
        private boolean cancelTouchout;
        private View view;
        private boolean isCancelable;
        private Context context;
        /**
         * -1 is the marker for no style; build() checks it to choose a constructor.
         */
        private int resStyle = -1;
        private int type = 0;//  为 1 时不给取消按钮绑定关闭事件

        /**
         * The context is used to inflate the layout, to resolve colours and as the dialog's
         * context.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置Dialog 高度，
         */
        public Builder height(int val) {
            height = val;
            return this;
        }

        /**
         * 设置Dialog 宽度，
         */
        public Builder width(int val) {
            width = val;
            return this;
        }

        /**
         * 点击弹框外部是否取消Dialog ,默认false
         */
        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        /**
         * 是否允许取消Dialog 默认false
         */
        public Builder isCancelable(boolean val) {
            isCancelable = val;
            return this;
        }

        /**
         * Dialog 视图
         */
        public Builder view(int resView) {
            // Inflates with a null parent, so layout parameters on the root element are not
            // applied; the dialog size comes from width and height instead. Calling it again
            // discards the earlier view and any listeners set on it.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        /**
         * The choice depends only on whether style(int) was called. For example, style(5) builds a
         * dialog with theme 5, and no style call builds one with the default theme.
         */
        public BaseDialog build() {
            if (resStyle != -1) {
                return new BaseDialog(this, resStyle);
            } else {
                return new BaseDialog(this);
            }
        }

        /**
         * 设置Dialog 样式
         */
        public Builder style(int resStyle) {
            // Passing -1 has the same effect as never calling this method.
            this.resStyle = resStyle;
            return this;
        }

        /**
         * 设置Dialog 类型，1 时不给取消按钮绑定关闭事件
         */
        public Builder type(int type) {
            // See onCreate: with 1, the caller is responsible for handling cancel_button, for
            // example through addViewOnclick.
            this.type = type;
            return this;
        }


        /**
         * 对 View 的设置点击属性
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // Works directly on the inflated view, so the id must exist in that layout.
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        /**
         * 对checkBox 设置一个选中改变事件
         */
        public Builder addCheckBoxListener(int viewRes, CompoundButton.OnCheckedChangeListener listener) {
            ((CheckBox) view.findViewById(viewRes)).setOnCheckedChangeListener(listener);
            return this;
        }

        /**
         * 对RadioGroup 设置一个选中改变事件
         */
        public Builder addRbListener(int viewRes, RadioGroup.OnCheckedChangeListener listener) {
            ((RadioGroup) view.findViewById(viewRes)).setOnCheckedChangeListener(listener);
            // The cast requires that the id refers to a RadioGroup in the inflated layout.
            return this;
        }

        //设置view是否隐藏
        public Builder setIsVisible(int viewRes, int isVisible) {
            // isVisible takes the View constants VISIBLE, INVISIBLE or GONE.
            view.findViewById(viewRes).setVisibility(isVisible);
            return this;
        }

        //设置RadioButton是否选中
        public Builder setIsChecked(int viewRes, boolean isChecked) {
            // The id must refer to a RadioButton, because the result is assigned to that type.
            RadioButton b = view.findViewById(viewRes);
            b.setChecked(isChecked);
            return this;
        }

        //设置文本：-2 简短协议提示，-1 完整协议说明，1 TextView，2 Button
        public Builder setTextValue(int viewRes, int viewType, String str) {
            // The cases -2 and -1 ignore str and build fixed agreement text with two clickable
            // phrases. The cases 1 and 2 pass str through Utils.getLanguage and set the result.
            // Any other viewType leaves the view unchanged.
            switch (viewType) {
                case -2: {
                    TextView tvTip = view.findViewById(viewRes);
                    // The literal used for indexOf below must stay the same as this text. The
                    // offsets come from that literal and are applied to this builder, so any edit
                    // has to be made to all three copies.
                    SpannableStringBuilder tipSsb = new SpannableStringBuilder("        您需要同意示例软件用户协议以及隐私政策,才能继续使用我们的服务哦");
                    // Each marked phrase is four characters long, which is why every span below
                    // ends at start + 4.
                    int tipXieyiStart = "        您需要同意示例软件用户协议以及隐私政策,才能继续使用我们的服务哦".indexOf("用户协议");
                    int tipYinsiStart = "        您需要同意示例软件用户协议以及隐私政策,才能继续使用我们的服务哦".indexOf("隐私政策");

                    // 点击事件
                    ClickableSpan tipSpanOne = new ClickableSpan() {
                        // Clicking the first phrase opens the agreement screen through Utils with
                        // a title and a page address.
                        @Override
                        public void onClick(View widget) {
                            Utils.intoXieyiActivity("用户协议", "https://agreements.example/yinsixieyi/yh_xy.html", context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The base class sets the link colour and underline; the two lines
                            // below then override the colour and keep the underline.
                            super.updateDrawState(ds);

                            ds.setColor(context.getResources().getColor(R.color.update_deep_orange));  // 设置文本颜色
                            ds.setUnderlineText(true);  // 显示下划线
                        }
                    };
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted
                    // at either edge of the phrase.
                    tipSsb.setSpan(tipSpanOne, tipXieyiStart, tipXieyiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The white background span covers the same range as the clickable span.
                    BackgroundColorSpan tipBackgroundSpan1 = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
                    tipSsb.setSpan(tipBackgroundSpan1, tipXieyiStart, tipXieyiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 点击事件
                    ClickableSpan tipSpanTwo = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Utils.intoXieyiActivity("隐私政策", "https://agreements.example/yinsixieyi/ys_zc.html", context);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);

                            ds.setColor(context.getResources().getColor(R.color.update_deep_orange));  // 设置文本颜色
                            ds.setUnderlineText(true);  // 显示下划线
                        }
                    };
                    // Same pattern as the first phrase, applied at the second phrase's offset.
                    tipSsb.setSpan(tipSpanTwo, tipYinsiStart, tipYinsiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    BackgroundColorSpan tipBackgroundSpan2 = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
                    tipSsb.setSpan(tipBackgroundSpan2, tipYinsiStart, tipYinsiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 设置文本
                    tvTip.setTextSize(Utils.px2dip(context, 38f));
                    // A ClickableSpan only receives clicks when the TextView has
                    // LinkMovementMethod, which the next call sets up.
                    tvTip.setText(tipSsb);
                    // Removes the view background, so the only backgrounds left are the white span
                    // backgrounds over the two phrases.
                    tvTip.setBackground(null);  // 取消背景
                    // 必须加这行代码
                    tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
                // Same construction as case -2 but with the long agreement text, so the offsets
                // are computed from the long literal.
                case -1:
                    TextView tvXieyi = view.findViewById(viewRes);
                    // This text and the two indexOf literals below must be identical. Each must
                    // contain both four-character phrases, or the computed starts will not match
                    // the text the spans are set on.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("我们高度重视您的个人信息安全，严格遵循隐私保护原则（权责一致、目的明确、选择同意、最少够用、确保安全、主体参与、公开透明），并采取行业标准的安全措施保护您的数据。\n\n使用前请仔细阅读并理解本协议：用户协议以及隐私政策。应用运行需获取部分设备权限，包括：\n访问网络、网络状态权限进行数据展示;\n读写存储权限进行图片、视频等文件的下载保存到本地手机\n相机拍照权限进行扫码、视频、相机拍摄功能使用;\n多媒体库访问（图片、相册、视频文件）进行盘客带看报备传文件;\n拨打电话权限实现盘业主、客、经纪人等业务联系;\n精确、粗略位置定位权限相关定位、地图业务展示需求;\nWiFi状态访问权限,获取SSID、BSSID、WIFI的信息进行某个业务时比如考勤打卡、带看、定位等实现区域网络使用范围指定判断;\n推送通知时、允许应用接收BOOT广播，以便在设备启动时自动启动服务;\n推送通知时、允许应用唤醒设备，以便在设备休眠时接收推送消息;\n推送通知时、允许应用生成唯一的设备ID，对通知进行一对一推送\n应用运行期间需要通过READ_PHONE_STATE权限收集您的设备唯一识别码、设备ID（IMEI/android ID/DEVICE_ID/IDFA、SIM 卡 IMSI 信息、OAID、MAC）通过应用启动数据及异常错误日志分析改进性能和用户体验\n推送通知时、会通过READ_PHONE_STATE权限收集一些必要的个人信息，如设备标识符（如IMEI、MEID、IMSI等）、设备权限;\n\n此外，若注销账户后，服务将终止，数据彻底清除且不可恢复。如需注销，请邮件联系客服：service@support.example，我们将尽快处理。\n");
                    // indexOf returns the first occurrence, so the span marks the first appearance
                    // of the phrase in the text.
                    int xieyiStart = "我们高度重视您的个人信息安全，严格遵循隐私保护原则（权责一致、目的明确、选择同意、最少够用、确保安全、主体参与、公开透明），并采取行业标准的安全措施保护您的数据。\n\n使用前请仔细阅读并理解本协议：用户协议以及隐私政策。应用运行需获取部分设备权限，包括：\n访问网络、网络状态权限进行数据展示;\n读写存储权限进行图片、视频等文件的下载保存到本地手机\n相机拍照权限进行扫码、视频、相机拍摄功能使用;\n多媒体库访问（图片、相册、视频文件）进行盘客带看报备传文件;\n拨打电话权限实现盘业主、客、经纪人等业务联系;\n精确、粗略位置定位权限相关定位、地图业务展示需求;\nWiFi状态访问权限,获取SSID、BSSID、WIFI的信息进行某个业务时比如考勤打卡、带看、定位等实现区域网络使用范围指定判断;\n推送通知时、允许应用接收BOOT广播，以便在设备启动时自动启动服务;\n推送通知时、允许应用唤醒设备，以便在设备休眠时接收推送消息;\n推送通知时、允许应用生成唯一的设备ID，对通知进行一对一推送\n应用运行期间需要通过READ_PHONE_STATE权限收集您的设备唯一识别码、设备ID（IMEI/android ID/DEVICE_ID/IDFA、SIM 卡 IMSI 信息、OAID、MAC）通过应用启动数据及异常错误日志分析改进性能和用户体验\n推送通知时、会通过READ_PHONE_STATE权限收集一些必要的个人信息，如设备标识符（如IMEI、MEID、IMSI等）、设备权限;\n\n此外，若注销账户后，服务将终止，数据彻底清除且不可恢复。如需注销，请邮件联系客服：service@support.example，我们将尽快处理。\n".indexOf("用户协议");
                    int yinsiStart = "我们高度重视您的个人信息安全，严格遵循隐私保护原则（权责一致、目的明确、选择同意、最少够用、确保安全、主体参与、公开透明），并采取行业标准的安全措施保护您的数据。\n\n使用前请仔细阅读并理解本协议：用户协议以及隐私政策。应用运行需获取部分设备权限，包括：\n访问网络、网络状态权限进行数据展示;\n读写存储权限进行图片、视频等文件的下载保存到本地手机\n相机拍照权限进行扫码、视频、相机拍摄功能使用;\n多媒体库访问（图片、相册、视频文件）进行盘客带看报备传文件;\n拨打电话权限实现盘业主、客、经纪人等业务联系;\n精确、粗略位置定位权限相关定位、地图业务展示需求;\nWiFi状态访问权限,获取SSID、BSSID、WIFI的信息进行某个业务时比如考勤打卡、带看、定位等实现区域网络使用范围指定判断;\n推送通知时、允许应用接收BOOT广播，以便在设备启动时自动启动服务;\n推送通知时、允许应用唤醒设备，以便在设备休眠时接收推送消息;\n推送通知时、允许应用生成唯一的设备ID，对通知进行一对一推送\n应用运行期间需要通过READ_PHONE_STATE权限收集您的设备唯一识别码、设备ID（IMEI/android ID/DEVICE_ID/IDFA、SIM 卡 IMSI 信息、OAID、MAC）通过应用启动数据及异常错误日志分析改进性能和用户体验\n推送通知时、会通过READ_PHONE_STATE权限收集一些必要的个人信息，如设备标识符（如IMEI、MEID、IMSI等）、设备权限;\n\n此外，若注销账户后，服务将终止，数据彻底清除且不可恢复。如需注销，请邮件联系客服：service@support.example，我们将尽快处理。\n".indexOf("隐私政策");

                    // 点击事件
                    ClickableSpan click_span_one = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Utils.intoXieyiActivity("用户协议", "https://agreements.example/yinsixieyi/yh_xy.html", context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);

                            ds.setColor(context.getResources().getColor(R.color.update_deep_orange));  // 设置文本颜色
                            ds.setUnderlineText(true);  // 显示下划线
                        }
                    };
                    // The clickable span and the background span for each phrase share one start
                    // offset.
                    ssb.setSpan(click_span_one, xieyiStart, xieyiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    BackgroundColorSpan backgroundColorSpan1 = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
                    ssb.setSpan(backgroundColorSpan1, xieyiStart, xieyiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 点击事件
                    ClickableSpan click_span_two = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Utils.intoXieyiActivity("隐私政策", "https://agreements.example/yinsixieyi/ys_zc.html", context);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);

                            ds.setColor(context.getResources().getColor(R.color.update_deep_orange));  // 设置文本颜色
                            ds.setUnderlineText(true);  // 显示下划线
                        }
                    };
                    ssb.setSpan(click_span_two, yinsiStart, yinsiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    BackgroundColorSpan backgroundColorSpan2 = new BackgroundColorSpan(context.getResources().getColor(R.color.white));
                    ssb.setSpan(backgroundColorSpan2, yinsiStart, yinsiStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 设置文本
                    tvXieyi.setTextSize(Utils.px2dip(context, 38f));
                    // The text size comes from Utils.px2dip(context, 38f), which is the same value
                    // as in case -2.
                    tvXieyi.setText(ssb);
                    tvXieyi.setBackground(null);  // 取消背景
                    // 必须加这行代码
                    tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                // Sets the text on a TextView after Utils.getLanguage has processed str.
                case 1:
                    ((TextView) view.findViewById(viewRes)).setText(Utils.getLanguage(str));
                    break;
                // Same as case 1 but the id must refer to a Button, because of the cast.
                case 2:
                    ((Button) view.findViewById(viewRes)).setText(Utils.getLanguage(str));
                    break;
            }
            // Returns the builder for every viewType, including values that match no case.
            return this;
        }


    }
}
