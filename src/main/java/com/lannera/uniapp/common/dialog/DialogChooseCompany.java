/*
 * Shows a non-cancellable list dialog for choosing one company and passes its licence number to an
 * ItemCallback. Tapping a row toggles it and unchecks every other row, so at most one is checked.
 * The confirm button sends code 101 with that licence number, or shows a toast when none is
 * chosen; the second button sends 100 with nulls; the close icon only dismisses. Only the
 * single-Context constructor builds the layout and adapter; the other two set up the base Dialog
 * alone.
 */
package com.lannera.uniapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.bean.CompanyBean;
import com.lannera.uniapp.common.api.ItemCallback;
import com.lannera.uniapp.common.dialog.adapter.CompanyAdapter;
import com.lannera.uniapp.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseCompany extends Dialog {
    private Context context;
    /**
     * The adapter holds this same list, so changes here appear after notifyDataSetChanged.
     */
    private List<CompanyBean> companyBeanList = new ArrayList<>();
    private ListView lv;
    private CompanyAdapter adapter;
    public ItemCallback itemCallback;

    public DialogChooseCompany( Context context, boolean cancelable,  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DialogChooseCompany( Context context,  int themeResId) {
        super(context, themeResId);
    }

    public DialogChooseCompany(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
        setCancelable(false);
        initView();
    }

    /**
     * Refills the list in place instead of replacing it, so the adapter keeps seeing the shared
     * instance.
     */
    public void notifyAdapter(List<CompanyBean> list) {
        companyBeanList.clear();
        companyBeanList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        initLayoutParams();
        lv = findViewById(R.id.lv);
        adapter = new CompanyAdapter(context, companyBeanList);
        lv.setAdapter(adapter);
        // The Object position is cast to int; tapping the already checked row unchecks it, leaving
        // nothing chosen.
        adapter.setItemCallback((position1, type, message) -> {
            int position = (int)position1;
                companyBeanList.get(position).setChecked(!companyBeanList.get(position).isChecked());
                for (int i = 0; i < companyBeanList.size(); i++) {
                    if (i != position) {
                        companyBeanList.get(i).setChecked(false);
                    }
                }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_1).setOnClickListener(v -> {
            String licenseNo = "";
            for (int i = 0; i < companyBeanList.size(); i++) {
                if (companyBeanList.get(i).isChecked()) {
                    licenseNo = companyBeanList.get(i).getLicenseNo();
                    break;
                }
            }

            // licenseNo stays "" when no row is checked, and a checked company whose licence
            // number is empty is refused the same way.
            if (licenseNo.length() == 0) {
                ToastUtil.showShortToast(context, "请选择公司");
                return;
            }
            if (itemCallback != null) {
                itemCallback.itemCallback(101, null, licenseNo);
            }
            // Dismissal follows only a valid selection; the empty case returns early and keeps the
            // dialog open.
            dismiss();
        });

        findViewById(R.id.btn_2).setOnClickListener(v -> {
            if (itemCallback != null) {
                itemCallback.itemCallback(100, null, null);
            }
            dismiss();
        });

        this.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    private void initLayoutParams() {
        setContentView(R.layout.dialog_choose_company);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }
}
