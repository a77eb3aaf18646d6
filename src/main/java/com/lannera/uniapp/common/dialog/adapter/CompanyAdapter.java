/*
 * Binds a list of company entries to rows showing a name, a licence number, a divider and a check
 * icon, reusing row views through a holder kept in the view tag. Tapping the icon passes the row
 * position to the inherited item callback, leaving any change of the checked state to the caller.
 */
package com.lannera.uniapp.common.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.base.adpterbase.BaseListAdapter;
import com.lannera.uniapp.bean.CompanyBean;

import java.util.List;

public class CompanyAdapter extends BaseListAdapter<CompanyBean> {

    public CompanyAdapter(Context ctx, List<CompanyBean> list) {
        super(ctx, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Inflates and looks up views only for a new row; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_dialog_choose_company, null);
            holder = new Holder();

            holder.tv_1 = convertView.findViewById(R.id.tv_1);
            holder.tv_2 = convertView.findViewById(R.id.tv_2);
            holder.tv_line = convertView.findViewById(R.id.tv_line);
            holder.iv_1 = convertView.findViewById(R.id.iv_1);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_1.setText(getList().get(position).getName());
        holder.tv_2.setText(getList().get(position).getLicenseNo());

        //只有一个单位时
        if (getList().size() == 1) {
            // With a single entry the icon is INVISIBLE, so it keeps its space, and no divider
            // shows.
            holder.tv_line.setVisibility(View.GONE);
            holder.iv_1.setVisibility(View.INVISIBLE);
        } else {
            // Every row but the last gets a divider: with three entries rows 0 and 1 show it and
            // row 2 hides it.
            if (position == getList().size() - 1) {
                holder.tv_line.setVisibility(View.GONE);
            } else {
                holder.tv_line.setVisibility(View.VISIBLE);
            }
            holder.iv_1.setVisibility(View.VISIBLE);
        }

        // The entry's checked flag picks between the two icon images.
        if(getList().get(position).isChecked()){
            holder.iv_1.setImageResource(R.mipmap.ic_sd_dialog_cb_check_pressed);
        }else {
            holder.iv_1.setImageResource(R.mipmap.ic_sd_dialog_cb_check_pressed1);
        }

        // The position is stored on the icon on every bind, so a recycled row reports its current
        // position rather than the one it was created for.
        holder.iv_1.setTag(position);
        holder.iv_1.setOnClickListener(v -> {
            if (itemCallback != null) {
                itemCallback.itemCallback(v.getTag(), null, null);
            }
        });
        return convertView;
    }

    class Holder {
        TextView tv_1, tv_2, tv_line;
        ImageView iv_1;
    }
}
