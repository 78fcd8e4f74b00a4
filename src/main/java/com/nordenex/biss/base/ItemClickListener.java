/*
 * Click listener that BaseRecyclerAdapter attaches to each data row. On a click it reads the
 * holder's current layout position and, if the adapter has an OnItemClickListener, passes it the
 * holder's itemView and that position.
 */
package com.nordenex.biss.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

 class ItemClickListener implements View.OnClickListener {
     final RecyclerView.ViewHolder holder;
     final BaseRecyclerAdapter     adapter;
     ItemClickListener(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder){
          this.adapter=adapter;
         this.holder=holder;
     }
        @Override
         public void onClick(View v) {
            Log.d("BaseRecyclerAdapteryyd", "onClick: " );
            int layoutPosition = holder.getLayoutPosition();
            if(adapter.onItemClickListener!=null){
                Log.d("BaseRecyclerAdapteryyd", "onClick: onItemClickListener!=null" );
                adapter.onItemClickListener.onItemClick(holder.itemView,layoutPosition);
            }
         }
     }
