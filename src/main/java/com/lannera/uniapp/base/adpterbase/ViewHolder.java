/*
 * Caches a view's children by id in a SparseArray stored as the view's tag, so findViewById runs
 * once per id.
 */
package com.lannera.uniapp.base.adpterbase;

import android.util.SparseArray;
import android.view.View;

/**
 * 万能的ViewHolder
 */
public class ViewHolder {

    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id stays null and is searched again each call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
