/*
 * Pages through the users the current user follows, in a pull-to-refresh list. Every onResume
 * calls onRefresh, which clears the shared list, resets PAGE to 1 and requests the first page.
 * Replies for request 8002 append to fanList, which the adapter reads, advance PAGE and switch
 * between the list and the empty view. Load-more sends a request only when the last reply held a
 * full page. The cancel-follow dialog's confirm button sends cancelFollowUser for followId; a 200
 * reply for 8001 reloads from page 1.
 */
package com.nordenex.biss.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.FollowManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.callback.GetFollowListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.data.fans.ShareFans;
import com.nordenex.biss.ui.adapter.FollowListAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注名单列表
 */
public class FollowListActivity extends BaseActivity implements View.OnClickListener, HttpCallback, OnRefreshLoadMoreListener {
    private static String TAG = FollowListActivity.class.getSimpleName();
    private RelativeLayout rlBack;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged; replacing it would leave the adapter showing the old list.
     */
    private List<GetFollowListCallback.DataBean.ListBean> fanList;
    private static final int PAGE_SIZE = 10;
    /**
     * Holds the next page to request. It is static, so it is shared by every instance of this
     * activity; onRefresh resets it to 1.
     */
    private static int PAGE = 1;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView rvFollow;
    FollowListAdapter itemAdapter;
    /**
     * True when the pending request came from a refresh and false when it came from load-more;
     * onSuccess uses it to choose finishRefresh or finishLoadMore.
     */
    private boolean mRefreshOrLoadMoreState = true;
    private RelativeLayout rlNoContent;
    /**
     * Holds the latest 8002 reply, which onLoadMore reads to decide whether another page exists.
     */
    private GetFollowListCallback followListCallback;
    private TextView tvRelease;
    private ShareFans shareFans;
    /**
     * Id of the user to unfollow; the confirm button sends it together with the current user's id.
     */
    int followId;
    private Dialog mCancelConcernDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first page is loaded from here. It
        // relies on initData having already created fanList and the adapter.
        onRefresh(mRefreshLayout);
    }

    /**
     * Built in a field initializer, before onCreate runs, and given this activity; initEvent
     * attaches it to the adapter.
     */
    private FollowListAdapter.OnFollowItemClickListener itemClickListener = new FollowItemClickListener(this);
    private int count;
    public static final String COUNT = "count";

    /**
     * The count only sets the first choice between the list and the empty view; any 8002 reply
     * replaces that choice.
     */
    public static Intent getFollowListIntent(Context context, int count) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra(COUNT, count);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_follow_list);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        mRefreshLayout = findViewById(R.id.refresh);
        rvFollow = findViewById(R.id.rv_follow);
        rlNoContent = findViewById(R.id.rl_no_content);
        tvRelease = findViewById(R.id.tv_release);
    }

    private void initData() {
        count = getIntent().getIntExtra(COUNT, 0);
        if (count == 0) {
            rlNoContent.setVisibility(View.VISIBLE);
            rvFollow.setVisibility(View.GONE);
        } else {
            rlNoContent.setVisibility(View.GONE);
            rvFollow.setVisibility(View.VISIBLE);
        }

        shareFans = new ShareFans();
        fanList = new ArrayList<>();
        itemAdapter = new FollowListAdapter(mContext, fanList);
        rvFollow.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvFollow.setAdapter(itemAdapter);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        itemAdapter.setOnItemClickListener(itemClickListener);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_release:
                startActivity(new Intent(mContext, ShareShopActivity.class));
                break;
            // rl_cancel and rl_ensure are the dialog's buttons; popCancelConcernDialog registers
            // this activity as their click listener.
            case R.id.rl_cancel:
                mCancelConcernDialog.dismiss();
                break;
            case R.id.rl_ensure:
                shareFans.setUserId(AppData.userInfo.getUserId());
                shareFans.setFollowedId(followId);
                // The dialog stays open until the 8001 reply or a failure arrives.
                new FollowManager().cancelFollowUser(shareFans, this);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出取消关注的确认对话框
     */
    final void popCancelConcernDialog() {
        // Each call builds a new dialog and overwrites the field, so onSuccess dismisses only the
        // most recent one.
        mCancelConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.cancel_concern_dialog_layout, null);
        dialogView.findViewById(R.id.rl_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.rl_ensure).setOnClickListener(this);
        mCancelConcernDialog.setContentView(dialogView);
        Window window = mCancelConcernDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 means UNSPECIFIED with size 0, so the measured height is the
        // content's natural height, which then becomes the window height; the width is the full
        // screen width.
        dialogView.measure(0, 0);
        layoutParams.height = dialogView.getMeasuredHeight();
        layoutParams.alpha = 20.0f;
        window.setAttributes(layoutParams);
        mCancelConcernDialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onLoadMore: ");
        mRefreshOrLoadMoreState = false;
        // A last page with fewer than PAGE_SIZE items means there is no more data, for example 7
        // of 10, so no request is sent. This reads the latest 8002 response; before one has
        // loaded, or after a failed one, there is nothing to load more either.
        if (followListCallback == null || followListCallback.getData() == null || followListCallback.getData().getList().size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // PAGE has already been advanced past the last loaded page by onSuccess; for example,
            // after page 1 loads, PAGE is 2.
            new FollowManager().getFollowList(PAGE, PAGE_SIZE, AppData.userInfo.getUserId(), this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onRefresh: ");
        fanList.clear();
        // Notifying right after clearing keeps the RecyclerView from binding positions that no
        // longer exist while the reply is pending.
        itemAdapter.notifyDataSetChanged();
        PAGE = 1;
        mRefreshOrLoadMoreState = true;
        new FollowManager().getFollowList(PAGE, PAGE_SIZE, AppData.userInfo.getUserId(), this);
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        BaseCallback callback;
        switch (requestCode) {
            case 8001:
                callback = GsonUtils.string2Object(string, BaseCallback.class);
                if (callback.getCode() == 200) {
                    itemAdapter.notifyDataSetChanged();
                    // Reloading from page 1 drops the unfollowed user from the list; the dialog is
                    // dismissed after the reload starts.
                    onRefresh(mRefreshLayout);
                    mCancelConcernDialog.dismiss();
                } else {
                    mCancelConcernDialog.dismiss();
                    ToastUtil.showShort(mContext, "操作失败，请重试");
                }
                break;
            case 8002:
                followListCallback = GsonUtils.string2Object(string, GetFollowListCallback.class);
                if (followListCallback.getCode() == 200) {
                    // PAGE advances only on a 200 reply, so a failed page is requested again on
                    // the next load-more.
                    PAGE++;
                    fanList.addAll(followListCallback.getData().getList());
                    // The list is empty after appending only when a refresh returned no users; the
                    // refresh layout is hidden too, leaving just the empty view.
                    if (fanList.size() == 0) {
                        rlNoContent.setVisibility(View.VISIBLE);
                        rvFollow.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        rlNoContent.setVisibility(View.GONE);
                        rvFollow.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    itemAdapter.notifyDataSetChanged();
                    if (mRefreshOrLoadMoreState) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    ToastUtil.showShort(mContext, "获取关注人列表失败，请刷新重试");
                    // Both finish calls are made because the failing request could have been
                    // either a refresh or a load-more.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(mContext, "网络请求失败");
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

}
