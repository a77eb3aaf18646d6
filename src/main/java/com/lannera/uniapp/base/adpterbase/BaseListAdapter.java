/*
 * Abstract ListView adapter over the list passed to the constructor, which is kept by reference.
 * Changes the caller makes to that list appear after notifyDataSetChanged. getView delegates to
 * bindView, and item ids equal positions. itemCallback is stored for subclasses to call from their
 * item views.
 */
package com.lannera.uniapp.base.adpterbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannera.uniapp.common.api.ItemCallback;

import java.util.List;

/**
 * 列表适配器基类：持有传入的同一个 list，子类在 bindView 中创建条目
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected ItemCallback itemCallback;
    private List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.mInflater = LayoutInflater.from(context);
        // Assigned, not copied; getList returns this same object.
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
