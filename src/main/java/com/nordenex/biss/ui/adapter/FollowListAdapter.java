/*
 * Shows followed users from a list of ListBean items in a RecyclerView, each row giving an avatar,
 * a real name and a company. Row views are tagged with their position during binding, and the
 * adapter itself is the click listener for every row and for its concern layout. onClick reads the
 * tag back and forwards the tap to OnFollowItemClickListener as ITEM when the clicked view's id is
 * rv_follow, and as PRACTISE otherwise.
 */
package com.nordenex.biss.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.callback.GetFollowListCallback;

import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public enum FollowClickType {//子Item及点击事件定义
        ITEM,//点击整个Item
        PRACTISE//点击其他控件
    }

    private OnFollowItemClickListener listener;
    private Context context;
    /**
     * Kept by reference and exposed through getItems, so callers can change it, but they must
     * notify the adapter after doing so.
     */
    private List<GetFollowListCallback.DataBean.ListBean> items;
    public FollowListAdapter(Context context, List<GetFollowListCallback.DataBean.ListBean> items){
        this.context = context;
        this.items = items;
    }

    public List<GetFollowListCallback.DataBean.ListBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FollowViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFollowViewHolder(parent, viewType);
    }

    @NonNull
    public FollowViewHolder createFollowViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user, parent, false);
        return new FollowViewHolder(view);
    }

    public void bindViewHolder(@NonNull FollowViewHolder holder, int position) {
        GetFollowListCallback.DataBean.ListBean item = items.get(position);
        // A null entry is skipped without binding anything.
        if (item == null){
            return;
        }
        // The avatar is loaded only for a non-empty URL, so rows without one show the layout's
        // image.
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            // override(159, 159) makes Glide decode the avatar at 159 by 159 pixels, and the
            // placeholder shows while it loads.
            Glide.with(context)
                    .load(item.getAvatarUrl())
                    .override(159, 159)
                    .placeholder(R.mipmap.personal_center_not_login_head)
                    .into(holder.headIconView);
        } else {
            // Clearing first cancels any pending load for the row's earlier user, so that load
            // cannot land on this reused view after the default icon is set.
            Glide.clear(holder.headIconView);
            holder.headIconView.setImageResource(R.mipmap.personal_center_not_login_head);
        }
        holder.nameView.setText(item.getRealName());
        holder.companyView.setText(item.getCompany());
        // onClick reads these tags, so the position it reports is the one from the last bind.
        holder.itemView.setTag(position);
        holder.concernLayout.setTag(position);
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout concernLayout;
        private ImageView headIconView;
        private TextView nameView;
        private TextView companyView;

        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            concernLayout = itemView.findViewById(R.id.rl_concern_status);
            headIconView = itemView.findViewById(R.id.iv_user_head_icon);
            nameView = itemView.findViewById(R.id.tv_user_name);
            companyView = itemView.findViewById(R.id.tv_user_company_name);
            // Listeners are attached once per holder, not per bind, because all taps are routed
            // through onClick.
            itemView.setOnClickListener(FollowListAdapter.this);
            concernLayout.setOnClickListener(FollowListAdapter.this);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFollowItemClickListener{
        void onItemClick(View v, FollowClickType type, int position);
    }

    public void setOnItemClickListener(OnFollowItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored by bindViewHolder, and unboxing it assumes the view has
        // been bound.
        int position = (int) v.getTag();
        // With no listener set, the tap is dropped.
        if (listener != null){
            switch (v.getId()){
                // Only the id rv_follow counts as ITEM; every other id, including
                // rl_concern_status, counts as PRACTISE.
                case R.id.rv_follow:
                    listener.onItemClick(v, FollowClickType.ITEM, position);
                    break;
                default:
                    listener.onItemClick(v, FollowClickType.PRACTISE, position);
                    break;
            }
        }
    }
}
