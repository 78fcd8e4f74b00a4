/*
 * Long-click counterpart of ItemClickListener: it forwards holder.itemView and the current layout
 * position to the adapter's OnItemLongClickListener when one is set.
 */
package com.nordenex.biss.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class ItemLongClickListener implements  View.OnLongClickListener  {
    final RecyclerView.ViewHolder holder;
    final BaseRecyclerAdapter     adapter;
    ItemLongClickListener(BaseRecyclerAdapter adapter,RecyclerView.ViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
        @Override
        public boolean onLongClick(View v) {
            Log.d("BaseRecyclerAdapter", "onLongClick: " );
            int layoutPosition = holder.getLayoutPosition();
            if(adapter.onItemLongClickListener!=null){
                adapter.onItemLongClickListener.onItemLongClick(holder.itemView,layoutPosition);

            }
            // Returning true consumes the long press even when no listener is set, so the row's
            // click listener does not fire after it.
            return true;

        }




    }
