/*
 * Shows the logged-in user's own share posts in a pull-to-refresh list, ten to a page, and lets a
 * post be deleted through a confirm dialog. onCreate binds the views, builds the adapter over
 * shareList and starts a refresh. onRefresh and onLoadMore send list requests with this activity
 * as the HTTP callback. onSuccess appends each page to shareList, advances PAGE and closes
 * whichever gesture mRefreshOrLoadMoreState marks as pending. The dialog's two buttons route back
 * into onClick, and a successful delete reply triggers a fresh refresh.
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
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.adapter.ShareManageAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageManageActivity
        extends BaseActivity
        implements View.OnClickListener,
        HttpHelper.HttpCallback,
        OnRefreshLoadMoreListener
{
    private static String TAG = ShareMessageManageActivity.class.getSimpleName();
    private Dialog mDeleteConcernDialog;

    /**
     * Intent extra key for an item count supplied by the caller; initData reads it with a default
     * of 0 to choose which view shows before the first reply.
     */
    public static final String COUNT = "count";
    private RelativeLayout rlBack;
    private RecyclerView rvShareList;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout rlNoContent;
    private TextView tvRelease;
    private int count;

    //true：下拉刷新，false：加载更多
    private boolean mRefreshOrLoadMoreState = true;

    int spaceId;
    ShareDemandMessage shareDemandMessage;
    /**
     * Next page number to request. It is static, so one value is shared by every instance of this
     * class. onRefresh resets it to 1 and each code-200 list reply adds 1: a refresh asks for page
     * 1, PAGE becomes 2, and the first load-more asks for page 2.
     */
    private static int PAGE = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Backing list handed to the adapter; onRefresh clears it and list replies append to it, so
     * the adapter is notified after each change.
     */
    private List<GetShareListCallback.DataBean.ListBean> shareList;
    ShareManageAdapter itemAdapter;
    private ShareManageAdapter.ItemClickListener itemClickListener = new ShareMessageManageItemClickListener(this);

    /**
     * Last parsed list reply; onLoadMore checks the size of its page to decide whether more pages
     * exist.
     */
    private GetShareListCallback listCallback;
    GetShareListCallback.DataBean.ListBean shareShopMessage;

    /**
     * Builds the launch intent carrying the count that initData uses to show either the empty view
     * or the list until a reply arrives.
     */
    public static Intent getShareMessageManageIntent(Context context,int count){
        Intent intent = new Intent(context, ShareMessageManageActivity.class);
        intent.putExtra(COUNT,count);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_message_manage);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // initView must run first because initData uses the views, and initEvent comes last
        // because it attaches a listener to the adapter that initData creates.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvShareList = (RecyclerView) findViewById(R.id.rv_share_list);
        rlNoContent = (RelativeLayout) findViewById(R.id.rl_no_content);
        tvRelease = (TextView) findViewById(R.id.tv_release);

    }

    private void initData() {
        // With no extra the count is 0, so the empty view shows until a list reply with a nonzero
        // total replaces it.
        count = getIntent().getIntExtra(COUNT, 0);
        if (count==0){
            rlNoContent.setVisibility(View.VISIBLE);
            rvShareList.setVisibility(View.GONE);
        }else{
            rlNoContent.setVisibility(View.GONE);
            rvShareList.setVisibility(View.VISIBLE);
        }
        shareList = new ArrayList<>();
        itemAdapter = new ShareManageAdapter(this, shareList);
        rvShareList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvShareList.setAdapter(itemAdapter);
        //刷新数据
        onRefresh(mRefreshLayout);
    }

    private void initEvent() {

        rlBack.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        itemAdapter.setClickListener(itemClickListener);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }



    @Override
    public void onClick(View v) {
        // rl_title and tv_release are in the activity layout; tv_cancel and tv_ensure belong to
        // the delete dialog, whose buttons popDeleteConcernDialog points at this same listener.
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_release:
                startActivity(MainActivity.getMainActivityIntent(mContext,0,true));
                break;
            case R.id.tv_cancel:
                mDeleteConcernDialog.dismiss();
                break;
            // Sends the delete for spaceId with this activity as callback; the dialog stays open
            // until the reply handled under 6004 reports code 200.
            case R.id.tv_ensure:
                    ShareManager shareManager = new ShareManager();
                    shareManager.deleteShareMessage(spaceId,ShareMessageManageActivity.this);
                break;
            default:

                break;
        }
    }

    /*
    删除对话框
     */
    final void popDeleteConcernDialog() {
        RelativeLayout view;
        // A new Dialog is built on every call and replaces the field, so onClick and onSuccess act
        // on the most recent one.
        mDeleteConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.share_message_delete_concern_dialog_layout, null);
        //取消按钮
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        //确定按钮
        View tvEnsure = view.findViewById(R.id.tv_ensure);
        tvEnsure.setOnClickListener(this);

        mDeleteConcernDialog.setContentView(view);
        Window window = mDeleteConcernDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Full screen width, centered by the gravity set above.
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        // Measuring with two zero specs, which are unspecified specs, gives the layout's natural
        // height, and that becomes the window height.
        view.measure(0,0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 20f;
        window.setAttributes(lp);
        mDeleteConcernDialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onLoadMore: ");
        //标记为加载更多
        mRefreshOrLoadMoreState = false;
        // A page shorter than PAGE_SIZE is the last one, so no further request is sent. For
        // example, 23 items arrive as pages of 10, 10 and 3, and after the 3 nothing more is asked
        // for. Before a list response has been parsed into listCallback, or after a failed one,
        // there is nothing to load more either.
        if (listCallback == null || listCallback.getData() == null || listCallback.getData().getList().size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else{
            ShareManager shareManager = new ShareManager();
            shareManager.getShareList(PAGE, PAGE_SIZE, AppData.userInfo.getUserId(), this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onRefresh: ");
        // Clearing the list and resetting PAGE first makes page 1 replace the old items instead of
        // being appended. Without a logged-in user the list is only emptied and the refresh ends.
        shareList.clear();
        itemAdapter.notifyDataSetChanged();
        PAGE = 1;
        mRefreshOrLoadMoreState = true;
        if(AppData.userInfo != null){
            ShareManager shareManager = new ShareManager();
            shareManager.getShareList(PAGE, PAGE_SIZE, AppData.userInfo.getUserId(), this);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onSuccess(int requestType, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        // Replies are told apart by request type: those under 6003 are parsed as a share list
        // page, those under 6004 as a plain result of the delete.
        switch (requestType) {
            case 6003:
                listCallback = GsonUtils.string2Object(string, GetShareListCallback.class);
                if (listCallback.getCode() == 200) {
                    // PAGE advances on every code-200 list reply, including one whose total is 0.
                    PAGE++;
                    // A total of 0 hides the list and the refresh layout and shows the empty view;
                    // otherwise the page's items are appended after those already in shareList.
                    if (listCallback.getData().getTotal()==0){
                        rlNoContent.setVisibility(View.VISIBLE);
                        rvShareList.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.GONE);
                    }else{
                        rlNoContent.setVisibility(View.GONE);
                        rvShareList.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        shareList.addAll(listCallback.getData().getList());
                        itemAdapter.notifyDataSetChanged();
                    }
                    // The flag set by onRefresh or onLoadMore picks which indicator to close.
                    if (mRefreshOrLoadMoreState) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    // With a non-200 code both indicators are closed without checking the flag,
                    // and PAGE and the list keep their values.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                break;
            case 6004:
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                // Only code 200 closes the dialog and reloads from page 1; any other code leaves
                // the dialog open and the list unchanged.
                if (baseCallback.getCode() == 200) {
                    mDeleteConcernDialog.dismiss();
                    onRefresh(mRefreshLayout);
                }
                break;
        }
    }


    @Override
    public void onFail(int requestType, int code, String string) {
        Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString = " + string);
        // Failure shows a toast and ends the pending refresh or load-more. The list and PAGE keep
        // their values.
        ToastUtil.showShort(mContext, "网络请求失败");
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
