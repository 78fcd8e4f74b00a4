/*
 * Base RecyclerView adapter for a list of D items that shows one empty-layout row when the list is
 * null or empty. In that case getItemCount reports 1, getItemViewType returns 3,
 * onCreateViewHolder inflates empty_view_layout and onBindViewHolder skips the row. Other rows use
 * the subclass's getCommonViewHolder and bindToViewHolder, and get click and long-click listeners
 * that forward to the listeners set here.
 */
package com.nordenex.biss.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.biss.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter {

    private static final String TAG = "BaseRecyclerAdapter";


    /**
     * The List constructor stores the caller's list itself, so later changes made through either
     * reference are seen by both.
     */
    protected List<D> sData = new ArrayList<>();

    //最近一次返回的自定义条目类型
    private int type = 1;


    //单击事件的监听
    protected OnItemClickListener onItemClickListener;
    //长按事件的监听
    protected OnItemLongClickListener onItemLongClickListener;


    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(List<D> data) {
        this.sData = data;
    }

    @Override
    public int getItemCount() {

        if (sData == null || sData.size() == 0) {
            return 1;
        } else {
            return sData.size();


        }


    }

    public abstract RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_layout, parent, false));
        } else {
            return getCommonViewHolder(parent);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
            return;
        } else {
            bindToViewHolder(holder, position);
            //绑定点击事件
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
    }

    protected abstract void bindToViewHolder(RecyclerView.ViewHolder holder, int position);


    @Override
    public int getItemViewType(int position) {

        if (sData == null || sData.size() <= 0) {
            return 3;
        } else {
            // Only 1 and 2 pass through. Any other custom type, including 3, falls to
            // super.getItemViewType, which yields 0, so 3 stays reserved for the empty row. For
            // example, a subclass returning 5 gets view type 0.
            switch (getCustomItemType(position)) {
                case 1:
                    type = 1;
                    return type;

                case 2:
                    type = 2;
                    return type;


                default:
                    return super.getItemViewType(position);
            }


        }

    }

    /**
     * Returns 0 by default, so without an override every data row has view type 0 and uses
     * getCommonViewHolder.
     */
    protected int getCustomItemType(int position) {

        return super.getItemViewType(position);
    }

    /**
     * 添加单条数据
     */
    public void addData(D val) {
        if (sData != null) {
            sData.add(val);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place rather than swapping the list object, which keeps a
     * caller-shared list in step.
     */
    public void addList(List<D> data) {
        if (sData != null) {
            sData.clear();
            sData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void loadMore(List<D> data) {
        if (sData != null && data != null) {
            sData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void loadMore(Collection<D> data) {
        sData.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * position must be a data index; asking for row 0 while the empty row shows, with an empty
     * list, throws IndexOutOfBoundsException.
     */
    public D getItem(int position) {

        if (sData != null) {
            return sData.get(position);
        }
        return null;
    }

    public List<D> getsData() {
        return sData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    //无数据时显示的空布局
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
