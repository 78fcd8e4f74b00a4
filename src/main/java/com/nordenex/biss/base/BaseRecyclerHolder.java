/*
 * ViewHolder base that inflates or wraps an item view and caches child lookups by id; subclasses
 * implement setData to fill the views from one item.
 */
package com.nordenex.biss.base;

import android.annotation.SuppressLint;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerHolder<B> extends RecyclerView.ViewHolder {

    private SparseArray<View> viewArray = new SparseArray<>();

    @SuppressLint("ResourceType")
    public BaseRecyclerHolder(@IdRes int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,false));
    }

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(@IdRes int viewId) {
        // The first lookup for an id stores the result of findViewById, and later calls return the
        // cached view; a null result is looked up again each time.
        View v = viewArray.get(viewId);
        if (null == v) {
            v = itemView.findViewById(viewId);
            viewArray.put(viewId, v);
        }
        return (T) v;
    }

    public abstract void setData(B bean);
}
