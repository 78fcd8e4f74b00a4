/*
 * Binds a caller-supplied list of share listings to item_share_manage rows. Each row shows the
 * picture, an owner or user badge, an invalidated overlay, up to three tags, the title, the rent
 * as a whole number with an hourly or daily unit, and the release date. The adapter is also the
 * click listener for each row and for its delete and edit labels. Bind stores the row position as
 * the tag of those three views, so onClick can read it back and forward it, with a ShareClickType,
 * to the ItemClickListener set by setClickListener. Each visibility that varies is set on both
 * branches on every bind, since holders are reused for other rows.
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
import com.nordenex.biss.callback.GetShareListCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareManageAdapter extends RecyclerView.Adapter<ShareManageAdapter.ShareManageViewHolder> implements View.OnClickListener{
    /**
     * The same list object passed to the constructor and returned by getBeans; changes made
     * through either are what the next bind and getItemCount see.
     */
    private List<GetShareListCallback.DataBean.ListBean> beans;
    private Context context;
    private ItemClickListener clickListener;


    public List<GetShareListCallback.DataBean.ListBean> getBeans() {
        return beans;
    }

    /**
     * Stores the list reference without copying; beans must not be null, since getItemCount calls
     * size on it.
     */
    public ShareManageAdapter(Context context, List<GetShareListCallback.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public ShareManageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_manage, parent, false);
        return new ShareManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareManageViewHolder holder, int position) {
        GetShareListCallback.DataBean.ListBean bean = beans.get(position);
        // A row without a picture shows the default image, not the one a recycled holder had.
        if (bean.getPicture() != null) {
            // Loads the picture scaled to 267 by 267 pixels, showing the default background while
            // it loads.
            Glide.with(context).load(bean.getPicture().getUrl().toString()).override(267, 267).placeholder(R.mipmap.shared_shop_details_background).into(holder.shareIcon);
        } else {
            Glide.clear(holder.shareIcon);
            holder.shareIcon.setImageResource(R.mipmap.shared_shop_details_background);
        }
        // Type 1 shows the owner badge, any other type the user badge.
        if (bean.getType() == 1) {
            holder.ownerIcon.setVisibility(View.VISIBLE);
            holder.userIcon.setVisibility(View.GONE);
        } else {
            holder.ownerIcon.setVisibility(View.GONE);
            holder.userIcon.setVisibility(View.VISIBLE);
        }

        if (bean.getRentType() == 1) {
            holder.priceTypeText.setText("/小时");
        } else {
            holder.priceTypeText.setText("/天");
        }

        // Runs after the type branch so a deleted listing hides both badges even when the type
        // block just showed one; a deleteUserId of 0 or less counts as still valid.
        if (bean.getDeleteUserId() > 0) {
            holder.invalidLayout.setVisibility(View.VISIBLE);
            holder.invalidIcon.setVisibility(View.VISIBLE);
            holder.ownerIcon.setVisibility(View.GONE);
            holder.userIcon.setVisibility(View.GONE);
        } else {
            holder.invalidLayout.setVisibility(View.GONE);
            holder.invalidIcon.setVisibility(View.GONE);
        }

        // Hide all three tag views first so a reused holder keeps no tags from a previous row.
        holder.tag1Text.setVisibility(View.GONE);
        holder.tag2Text.setVisibility(View.GONE);
        holder.tag3Text.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getTag())) {
            // Comma-separated tags fill the slots in order; e.g. "a,b" sets tag1 to "a" and tag2
            // to "b" and leaves tag3 hidden. Only lists of one to three entries are shown.
            holder.tags = new ArrayList<String>(Arrays.asList(bean.getTag().split(",")));
            if (holder.tags.size() == 3) {
                holder.tag1Text.setText(holder.tags.get(0));
                holder.tag2Text.setText(holder.tags.get(1));
                holder.tag3Text.setText(holder.tags.get(2));
                holder.tag1Text.setVisibility(View.VISIBLE);
                holder.tag2Text.setVisibility(View.VISIBLE);
                holder.tag3Text.setVisibility(View.VISIBLE);
            } else if (holder.tags.size() == 2) {
                holder.tag1Text.setText(holder.tags.get(0));
                holder.tag2Text.setText(holder.tags.get(1));
                holder.tag1Text.setVisibility(View.VISIBLE);
                holder.tag2Text.setVisibility(View.VISIBLE);

            } else if (holder.tags.size() == 1) {
                holder.tag1Text.setText(holder.tags.get(0));
                holder.tag1Text.setVisibility(View.VISIBLE);
            }
        }
        holder.titleText.setText(bean.getTitle());
        // The cast drops the fraction, e.g. a rent of 12.9 shows as "12".
        holder.priceText.setText("" + (int) bean.getRent());
        // Keeps the first ten characters of updateTime, which must be at least that long.
        holder.releaseDateText.setText(bean.getUpdateTime().substring(0, 10));
        // These position tags on the row, delete and edit views are what onClick reads back.
        holder.itemView.setTag(position);
        holder.deleteText.setTag(position);
        holder.editText.setTag(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (clickListener != null) {
            // Only a view whose id is rv_share_list reports PRACTISE; the row, delete and edit
            // views all report ITEM, so the listener tells them apart by the passed view.
            if (v.getId() != R.id.rv_share_list) {
                clickListener.onItemClick(v,ShareClickType.ITEM, position);
            } else {
                clickListener.onItemClick(v,ShareClickType.PRACTISE, position);
            }
        }

    }

    public enum  ShareClickType {
        ITEM,PRACTISE
    }
    public interface ItemClickListener{
        void onItemClick(View view, ShareClickType shareClickType, int position);
    }

    /**
     * Looks up its child views once and registers the adapter as click listener on the row, delete
     * and edit views.
     */
    public class ShareManageViewHolder extends RecyclerView.ViewHolder {
        private TextView deleteText;
        private TextView editText;
        private List<String> tags;
        private ImageView shareIcon;
        private ImageView userIcon;
        private ImageView ownerIcon;
        private ImageView invalidIcon;
        private TextView titleText;
        private TextView tag1Text;
        private TextView tag2Text;
        private TextView tag3Text;
        private TextView priceText;
        private TextView priceTypeText;
        private TextView releaseDateText;
        private RelativeLayout invalidLayout;

        public ShareManageViewHolder(@NonNull View itemView) {
            super(itemView);
            invalidLayout = (RelativeLayout) itemView.findViewById(R.id.rl_invalid);
            invalidIcon = (ImageView) itemView.findViewById(R.id.iv_invalid);
            ownerIcon = (ImageView) itemView.findViewById(R.id.iv_owner);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
            tag1Text = (TextView) itemView.findViewById(R.id.tv_tag_01);
            tag2Text = (TextView) itemView.findViewById(R.id.tv_tag_02);
            tag3Text = (TextView) itemView.findViewById(R.id.tv_tag_03);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            priceTypeText = (TextView) itemView.findViewById(R.id.tv_price_type);
            releaseDateText = (TextView) itemView.findViewById(R.id.tv_release_date);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            editText = (TextView) itemView.findViewById(R.id.tv_edit);
            itemView.setOnClickListener(ShareManageAdapter.this);
            deleteText.setOnClickListener(ShareManageAdapter.this);
            editText.setOnClickListener(ShareManageAdapter.this);

        }
    }
}
