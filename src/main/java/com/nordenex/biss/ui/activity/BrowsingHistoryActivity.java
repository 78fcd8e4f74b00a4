/*
 * Shows the user's browsing history as a paged list of shared-space details with pull-to-refresh
 * and load-more. The screen opens with a count from the caller to choose between the list and an
 * empty view, then calls onRefresh itself to fetch page 1. Each request goes through
 * BrowseHistoryManager with this activity as the HttpCallback. onSuccess parses the reply,
 * advances the page, appends items and ends the refresh or load-more animation chosen by
 * mRefreshOrLoadMoreState. onFail and non-200 replies end both animations.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.BrowseHistoryManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.GetBrowsingHistoryCallback;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.ui.adapter.ShareShopMessageAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * - 浏览记录页面
 */
public class BrowsingHistoryActivity extends BaseActivity implements View.OnClickListener, HttpCallback,
        OnRefreshLoadMoreListener {

    private static String TAG = BrowsingHistoryActivity.class.getSimpleName();//log的TAG
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request. It is static, so it is shared by every instance of this screen;
     * onRefresh resets it to 1 and each 200 reply raises it by one.
     */
    private static int PAGE = 1;

    private RelativeLayout rlBack;
    private TextView tvRelease;
    private RelativeLayout rlNoContent;

    private SmartRefreshLayout mRefreshLayout;

    //浏览记录列表
    private RecyclerView rvHistory;
    ShareShopMessageAdapter itemAdapter;
    /**
     * Items shown by the adapter; onRefresh empties it and each successful reply appends to it.
     */
    private List<GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean> historyList;
    /**
     * Last parsed reply; onLoadMore checks its list size to decide whether another page exists.
     */
    private GetBrowsingHistoryCallback listCallback;
    /**
     * Item count passed by the caller, used only to choose the first visibility before any reply
     * arrives.
     */
    private int count;

    /**
     * True for a refresh and false for a load-more. onSuccess uses it to choose between finishRefresh()
     * and finishLoadMore().
     */
    private boolean mRefreshOrLoadMoreState = true;

    /**
     * Builds the intent with the history count under COUNT; a missing extra reads as 0 and shows
     * the empty view.
     */
    public static Intent getBrowsingHistoryIntent(Context context, int count){
        Intent intent = new Intent(context, BrowsingHistoryActivity.class);
        intent.putExtra(BrowsingHistoryActivity.COUNT, count);
        return intent;
    }

    public static final String COUNT = "count";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_browsing_history);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout)findViewById(R.id.rl_title);
        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh);
        rvHistory = (RecyclerView)findViewById(R.id.rv_history);
        rlNoContent = (RelativeLayout)findViewById(R.id.rl_no_content);
        tvRelease = (TextView)findViewById(R.id.tv_release);
    }

    private void initData() {
        count = getIntent().getIntExtra(COUNT, 0);
        Log.d(TAG + "/dbg/", "initData: count = " + count);
        if (count == 0){
            rlNoContent.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }else {
            rlNoContent.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
        }
        historyList = new ArrayList<>();
        itemAdapter = new ShareShopMessageAdapter(this);
        itemAdapter.addList(historyList);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        rvHistory.setAdapter(itemAdapter);
        // The first page is fetched by calling onRefresh directly, so the list is cleared, PAGE
        // becomes 1 and the refresh flag is set before the request.
        onRefresh(mRefreshLayout);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        itemAdapter.setOnItemClickListener(new BrowsingHistoryItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_release:
                Intent intent = new Intent(mContext, ShareShopActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/dbg/", "onLoadMore: ");
        mRefreshOrLoadMoreState = false;
        // A last reply shorter than PAGE_SIZE means there is no further page, so no request is
        // sent. For example, 7 items against a size of 10 ends loading. Without a page from an
        // earlier onSuccess there is nothing to load more either.
        if (listCallback == null || listCallback.getData() == null || listCallback.getData().getList().size() < PAGE_SIZE){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            // PAGE already points past the last page received; after the first reply it is 2, so
            // this asks for items 11 to 20.
            new BrowseHistoryManager().getBrowseList(PAGE, PAGE_SIZE, this);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/dbg/", "onRefresh: ");
        // The list is cleared and the page reset before the reply arrives, so after a failed
        // refresh historyList stays empty.
        historyList.clear();
        PAGE = 1;
        mRefreshOrLoadMoreState = true;
        new BrowseHistoryManager().getBrowseList(PAGE, PAGE_SIZE, this);
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/dbg/", "onSuccess: string = " + string);
        listCallback =  GsonUtils.string2Object(string, GetBrowsingHistoryCallback.class);
        if (listCallback.getCode() == 200){
            // Raised for any 200 reply, even one with no items, so the next load-more asks for the
            // following page.
            PAGE ++;
            // A total of 0 hides both the list and the refresh layout, so pull-to-refresh is no
            // longer reachable on this screen; a later non-empty page shows them again.
            if (listCallback.getData().getTotal() == 0){
                rlNoContent.setVisibility(View.VISIBLE);
                rvHistory.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            }else {
                rlNoContent.setVisibility(View.GONE);
                rvHistory.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                for (GetBrowsingHistoryCallback.DataBean.ListBean bean : listCallback.getData().getList()){
                    historyList.add(bean.getShareSpaceDetail());
                }
                // The whole historyList, old and new items together, is given to the adapter
                // before the redraw.
                itemAdapter.addList(historyList);
                itemAdapter.notifyDataSetChanged();
            }
            if (mRefreshOrLoadMoreState){
                mRefreshLayout.finishRefresh();
            }else {
                mRefreshLayout.finishLoadMore();
            }
        }else {
            // On a non-200 code both animations are ended, whichever one was running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        Log.d(TAG + "/dbg/", "onFail: code = " + code + ",errorString = " + errorString);
        // A failed request leaves PAGE and historyList unchanged and only stops the animations.
        ToastUtil.showShort(mContext, "网络请求失败");
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
