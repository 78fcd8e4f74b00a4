/*
 * Shows the user's collection as a paged, pull-to-refresh list, with an edit mode for selecting
 * several entries and removing them in one request. Both adapters read the shared collectionList:
 * ShareSpaceListAdapter serves normal browsing and item clicks, the inner CollectionMultiAdapter
 * serves edit mode, and rlEdit swaps which one the RecyclerView uses. onResume and every pull-down
 * call onRefresh, which clears the list, resets PAGE to 1 and requests the first page. Each 200
 * reply for id 9003 appends a page and advances PAGE, and onLoadMore asks for more only while the
 * last reply was a full page. A 200 reply for id 9002 reloads the list and leaves edit mode.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.api.CollectionManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.base.MultiRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.collection.Collection;
import com.nordenex.biss.ui.adapter.ShareSpaceListAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b> 收藏列表<br>
 */

public class CollectionListActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        HttpHelper.HttpCallback, OnRefreshLoadMoreListener {

    private static String TAG = CollectionListActivity.class.getSimpleName();

    private RelativeLayout rlBack;
    private RelativeLayout rlEdit;
    private RelativeLayout rlEditAll;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView ivEdit;
    private TextView tvEditDone;
    private RecyclerView rvCollection;
    private ImageView ivItemAllCheck;
    private TextView tvDelete;
    /**
     * Counts taps on the select-all row: an odd count selects every item and an even count clears
     * them, e.g. tap 1 selects all and tap 2 clears. It is not reset when edit mode ends or after
     * a delete, so the parity carries over.
     */
    private int editAllCount = 0;
    private ShareSpaceListAdapter collectItemAdapter;
    private MultiRecyclerAdapter multiSelectAdapter;
    private List<GetShareListCallback.DataBean.ListBean> collectionList;
    private GetShareListCallback listCallback;
    /**
     * Rebuilt on every delete tap from the current selection.
     */
    private int[] spaceIds;
    private Collection collection;
    private RelativeLayout rlNoContent;
    private TextView tvRelease;
    /**
     * Item count passed in by the caller; it only decides whether the empty view shows before the
     * first list reply.
     */
    private int count;
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so the page number is shared by every instance of this activity and outlives it;
     * onRefresh sets it to 1 and each 200 reply for id 9003 adds 1, so after a successful reply it
     * names the next page to fetch.
     */
    private static int PAGE = 1;
    /**
     * True after onRefresh and false after onLoadMore; onSuccess reads it to decide whether to end
     * the refresh or the load-more animation.
     */
    private boolean mRefreshOrLoadMoreState = true;
    /**
     * Intent extra key for the count read in initData.
     */
    public static final String COUNT = "count";


    /**
     * 获取收藏列表页面
     */
    public static Intent getCollectionListIntent(Context context, int count) {
        Intent intent = new Intent(context, CollectionListActivity.class);
        intent.putExtra(COUNT, count);
        return intent;
    }

    /**
     * Runs after onCreate on first start, so the views and list it touches already exist; it also
     * runs each time the activity returns to the front, reloading the list from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //重新获取收藏列表
        onRefresh(mRefreshLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_collection_list);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        rlEditAll = (RelativeLayout) findViewById(R.id.rl_edit_all);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        tvEditDone = (TextView) findViewById(R.id.tv_edit_done);
        rvCollection = (RecyclerView) findViewById(R.id.rv_collection);
        ivItemAllCheck = (ImageView) findViewById(R.id.iv_item_all_check);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        rlNoContent = (RelativeLayout) findViewById(R.id.rl_no_content);
        tvRelease = (TextView) findViewById(R.id.tv_release);
    }

    private void initData() {
        // A missing extra reads as 0 and shows the empty view; the first list reply then sets the
        // visibility again from its own total.
        count = getIntent().getIntExtra(COUNT, 0);
        if (count == 0) {
            rlNoContent.setVisibility(View.VISIBLE);
            rvCollection.setVisibility(View.GONE);
        } else {
            rlNoContent.setVisibility(View.GONE);
            rvCollection.setVisibility(View.VISIBLE);
        }

        collectionList = new ArrayList<>();
        collectItemAdapter = new ShareSpaceListAdapter(mContext);
        multiSelectAdapter = new CollectionMultiAdapter();
        // Built up front but attached only when edit mode is entered; it binds from the same
        // collectionList as the normal adapter.
        multiSelectAdapter.setSelectMode(MultiRecyclerAdapter.SelectMode.MULTI_SELECT);
        rvCollection.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Browsing mode with the normal adapter is the starting state.
        rvCollection.setAdapter(collectItemAdapter);

        collection = new Collection();
    }

    private void initEvent() {
        ivItemAllCheck.setSelected(false);
        rlBack.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        rlEditAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        collectItemAdapter.setOnItemClickListener(this);
        //分页 刷新/加载
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_edit:
                //编辑
                if (tvEditDone.getVisibility() == View.GONE) {
                    ivEdit.setVisibility(View.GONE);
                    tvEditDone.setVisibility(View.VISIBLE);
                    rlEditAll.setVisibility(View.VISIBLE);
                    rvCollection.setAdapter(multiSelectAdapter);
                } else {
                    ivEdit.setVisibility(View.VISIBLE);
                    tvEditDone.setVisibility(View.GONE);
                    rlEditAll.setVisibility(View.GONE);
                    rvCollection.setAdapter(collectItemAdapter);
                }
                break;

            case R.id.rl_edit_all:
                //全选
                editAllCount++;
                if (editAllCount % 2 == 1) {
                    ivItemAllCheck.setSelected(true);
                    multiSelectAdapter.selectAll();
                } else {
                    ivItemAllCheck.setSelected(false);
                    multiSelectAdapter.clearSelected();
                }
                break;

            case R.id.tv_delete:
                //删除
                spaceIds = new int[multiSelectAdapter.getMultiSelectedPosition().size()];
                for (int i = 0; i < multiSelectAdapter.getMultiSelectedPosition().size(); i++) {
                    spaceIds[i] = collectionList.get(multiSelectAdapter.getMultiSelectedPosition().get(i)).getSpaceId();
                }
                collection.setSpaceIds(spaceIds);
                // The reply comes back as request id 9002 in onSuccess.
                new CollectionManager().cancelMultiCollection(collection,this);
                break;
            case R.id.tv_release:
                //发布店铺
                Intent shareShopIntent = new Intent(mContext, ShareShopActivity.class);
                startActivity(shareShopIntent);
                break;
        }
    }

    /**
     * 多选Adapter
     */
    private class CollectionMultiAdapter extends MultiRecyclerAdapter {
        @Override
        public void whenBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding reads collectionList rather than the normal adapter's data, so this adapter
            // shows whatever onSuccess last appended.
            bindItem((CollectionViewHolder) holder, position);
        }

        /**
         * 每一条Item绑定数据
         */
        public void bindItem(CollectionViewHolder holder, int position) {
            //图片
            if (collectionList.get(position).getPicture() != null) {
                // Images are loaded at 267 by 267, with the placeholder showing until they arrive.
                Glide.with(mContext).load(collectionList.get(position).getPicture().getUrl().toString()).override(267, 267)
                        .placeholder(R.mipmap.shared_shop_details_background).into(holder.shareIcon);
            } else {
                // Rows are recycled, so a row without a picture clears any pending load and resets
                // to the placeholder; otherwise an earlier row's image could stay in place.
                Glide.clear(holder.shareIcon);
                holder.shareIcon.setImageResource(R.mipmap.shared_shop_details_background);
            }
            //类型
            if (collectionList.get(position).getType() == 1) {
                // Type 1 shows the owner icon and any other type the user icon; the deleted check
                // below may hide both.
                holder.ownerIcon.setVisibility(View.VISIBLE);
                holder.userIcon.setVisibility(View.GONE);
            } else {
                holder.ownerIcon.setVisibility(View.GONE);
                holder.userIcon.setVisibility(View.VISIBLE);
            }
            //租赁类型
            if (collectionList.get(position).getRentType() == 1) {
                // Rent type 1 shows a per-hour unit; every other value falls to per-day.
                holder.priceTypeText.setText("/小时");
            } else {
                holder.priceTypeText.setText("/天");
            }
            //状态（是否已删除）
            if (collectionList.get(position).getDeleteUserId() > 0) {
                // A positive deleteUserId marks the entry invalid: the overlay shows and both type
                // icons are hidden, overriding what the type check above set.
                holder.invalidLayout.setVisibility(View.VISIBLE);
                holder.invalidIcon.setVisibility(View.VISIBLE);
                holder.ownerIcon.setVisibility(View.GONE);
                holder.userIcon.setVisibility(View.GONE);
            } else {
                holder.invalidLayout.setVisibility(View.GONE);
                holder.invalidIcon.setVisibility(View.GONE);
            }
            //标签
            holder.tagOneText.setVisibility(View.VISIBLE);
            // All three tag views are made visible first because an earlier bind of this recycled
            // row may have hidden them; the branches below hide unused ones with INVISIBLE, which
            // keeps their space.
            holder.tagTwoText.setVisibility(View.VISIBLE);
            holder.tagThreeText.setVisibility(View.VISIBLE);
            if (collectionList.get(position).getTag().split(",").length == 3) {
                // The tag string is split on commas and up to three parts are shown, e.g. a value
                // with two commas fills all three views; four or more parts fall to the last
                // branch and hide all three.
                holder.tagOneText.setText(collectionList.get(position).getTag().split(",")[0]);
                holder.tagTwoText.setText(collectionList.get(position).getTag().split(",")[1]);
                holder.tagThreeText.setText(collectionList.get(position).getTag().split(",")[2]);
            } else if (collectionList.get(position).getTag().split(",").length == 2) {
                holder.tagOneText.setText(collectionList.get(position).getTag().split(",")[0]);
                holder.tagTwoText.setText(collectionList.get(position).getTag().split(",")[1]);
                holder.tagThreeText.setVisibility(View.INVISIBLE);
            } else if (collectionList.get(position).getTag().split(",").length == 1) {
                holder.tagOneText.setText(collectionList.get(position).getTag().split(",")[0]);
                holder.tagTwoText.setVisibility(View.INVISIBLE);
                holder.tagThreeText.setVisibility(View.INVISIBLE);
            } else {
                holder.tagOneText.setVisibility(View.INVISIBLE);
                holder.tagTwoText.setVisibility(View.INVISIBLE);
                holder.tagThreeText.setVisibility(View.INVISIBLE);
            }
            // The rent set below is cast to int, so any fractional part is dropped from the shown
            // price.
            holder.titleText.setText(collectionList.get(position).getTitle());
            //租金
            holder.priceText.setText("" + (int) collectionList.get(position).getRent());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @NonNull
        public CollectionViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View mView = View.inflate(getApplicationContext(), R.layout.item_business_card_collecction, null);
            return new CollectionViewHolder(mView);
        }

        @Override
        public int getItemCount() {
            // The count follows collectionList, so it changes only after that list is cleared or
            // appended and the adapter is notified.
            return collectionList.size();
        }
    }

    /**
     * 收藏列表Item的ViewHolder
     */
    private static class CollectionViewHolder extends RecyclerView.ViewHolder {

        //失效布局，失效图标
        private RelativeLayout invalidLayout;
        private ImageView invalidIcon;
        //个人或商店图标
        private ImageView ownerIcon;
        private ImageView userIcon;
        //商店图片
        private ImageView shareIcon;
        //商店标题
        private TextView titleText;
        //标签
        private TextView tagOneText;
        private TextView tagTwoText;
        private TextView tagThreeText;
        //租金
        private TextView priceText;
        private TextView priceTypeText;

        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            invalidLayout = (RelativeLayout) itemView.findViewById(R.id.rl_invalid);
            invalidIcon = (ImageView) itemView.findViewById(R.id.iv_invalid);

            ownerIcon = (ImageView) itemView.findViewById(R.id.iv_owner);
            shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);

            tagOneText = (TextView) itemView.findViewById(R.id.tv_tag_01);
            tagTwoText = (TextView) itemView.findViewById(R.id.tv_tag_02);
            tagThreeText = (TextView) itemView.findViewById(R.id.tv_tag_03);

            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            priceTypeText = (TextView) itemView.findViewById(R.id.tv_price_type);
        }
    }

    /**
     * 收藏列表Adapter，点击Item事件
     *
     * @param position 当前位置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(View view, int position) {
        // The clicked item comes from the normal adapter's data, and only its spaceId is passed on
        // to the detail screen.
        int businessCardId = ((GetShareListCallback.DataBean.ListBean) collectItemAdapter.getItem(position)).getSpaceId();
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext, businessCardId, true));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onLoadMore: ");
        mRefreshOrLoadMoreState = false;
        //判断可容纳Item数
        if (listCallback == null || listCallback.getData() == null || listCallback.getData().getList().size() < PAGE_SIZE) {
            // Loading stops when no reply has arrived yet, the reply held no data, or the last
            // page had fewer than PAGE_SIZE items, e.g. 7 of 10; after a full page of 10 the
            // request uses PAGE, which that successful reply already advanced.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            new CollectionManager().getCollectionList(PAGE, PAGE_SIZE, this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onRefresh: ");
        // Clearing first and notifying the multi-select adapter keeps edit mode from binding
        // positions that no longer exist while the first page reloads.
        collectionList.clear();
        multiSelectAdapter.notifyDataSetChanged();
        PAGE = 1;
        mRefreshOrLoadMoreState = true;
        new CollectionManager().getCollectionList(PAGE, PAGE_SIZE, this);
    }

    /**
     * 请求成功回调接口，具体实现交由具体调用页面
     *
     * @param requestId 请求id
     * @param string    请求内容String
     */
    @Override
    public void onSuccess(int requestId, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (requestId) {
            case 9003:
                listCallback = GsonUtils.string2Object(string, GetShareListCallback.class);
                if (listCallback.getCode() == 200) {
                    // PAGE advances on every 200 reply, including one whose total is 0.
                    PAGE++;
                    // A total of 0 hides the list and the refresh layout; a later non-empty page
                    // shows them again.
                    if (listCallback.getData().getTotal() == 0) {
                        rlNoContent.setVisibility(View.VISIBLE);
                        rvCollection.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        rlNoContent.setVisibility(View.GONE);
                        rvCollection.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        // Each page is appended to the shared list, and the whole list is handed
                        // to the normal adapter so both adapters show the same items.
                        collectionList.addAll(listCallback.getData().getList());
                        collectItemAdapter.addList(collectionList);
                        collectItemAdapter.notifyDataSetChanged();
                        multiSelectAdapter.notifyDataSetChanged();
                    }
                    // The flag left by the last onRefresh or onLoadMore picks which animation to
                    // end.
                    if (mRefreshOrLoadMoreState) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    // On a non-200 reply both animations are ended, since the flag is not
                    // consulted here.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                break;

            case 9002:
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                // Any other code is ignored here, leaving edit mode and the selection as they
                // were.
                if (baseCallback.getCode() == 200) {
                    ToastUtil.showShort(mContext, "删除收藏成功");
                    //再重新获取一次页面
                    onRefresh(mRefreshLayout);
                    ivEdit.setVisibility(View.VISIBLE);
                    tvEditDone.setVisibility(View.GONE);
                    rlEditAll.setVisibility(View.GONE);
                    rvCollection.setAdapter(collectItemAdapter);
                }
                break;
        }
    }

    /**
     * 请求失败回调接口，具体实现交由具体调用页面
     *
     * @param requestId                 请求id
     * @param errorCode                 错误码
     * @param errorString               错误String
     */
    @Override
    public void onFail(int requestId, int errorCode, String errorString) {
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode + ",errorString = " + errorString);
        // The same toast shows for a failed list load as for a failed delete, and both animations
        // are ended so neither spinner stays up.
        ToastUtil.showShort(mContext, "删除失败");
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
