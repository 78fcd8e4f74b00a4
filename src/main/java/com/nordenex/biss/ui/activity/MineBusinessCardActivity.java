/*
 * Shows the signed-in user's business card, filled from AppData.cardInfo, above a paged list of
 * that user's shares. The shares are loaded through ShareManager into a RecyclerView inside a
 * SmartRefreshLayout. Every onResume reloads the card fields and starts a refresh, which clears
 * the list and asks for page 1; load-more asks for the next page only while the last reply was a
 * full page. Replies arrive in onSuccess or onFail, where mRefreshOrLoadMoreState decides which
 * indicator to stop. Scrolling recolors the back bar, and tapping a share opens its detail screen.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.ui.adapter.ShareSpaceListAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的名片详情页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MineBusinessCardActivity extends BaseActivity implements View.OnClickListener, View.OnScrollChangeListener, BaseRecyclerAdapter.OnItemClickListener, HttpHelper.HttpCallback, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    private static String TAG="MineBusinessCardActivity";


    private RelativeLayout rlBack, rlEdit, rlCredit, rlCertification;//名片信息以及其他部分
    private ImageView ivBackground;
    private NestedScrollView mScrollView;
    ImageView ivUserHead;
    private TextView tvUserName, tvUserCompany, tvUserSignature, tvShareMessage;
    private RecyclerView rvShareList;
    private ShareSpaceListAdapter itemAdapter;
    private List<GetShareListCallback.DataBean.ListBean> shareMessageList;
    private GetShareListCallback.DataBean.ListBean shareShopMessage;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * PAGE is static, so every instance of this screen shares it; onRefresh sets it back to 1 and
     * each successful reply adds 1.
     */
    private static final int PAGE_SIZE = 10;
    private static int PAGE = 1;

    private int spaceId;//动态Id
    /**
     * The last parsed reply; onLoadMore reads its list size to decide whether more pages exist.
     */
    private GetShareListCallback listCallback;

    /**
     * True while a refresh is pending and false while a load-more is pending; onSuccess uses it to
     * stop the matching indicator.
     */
    private boolean mRefreshOrLoadMoreState = true;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_my_business_card);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ivBackground = (ImageView) findViewById(R.id.iv_back_ground);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        rlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        rlCredit = (RelativeLayout) findViewById(R.id.rl_credit);
        rlCertification = (RelativeLayout) findViewById(R.id.rl_certification);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvShareList = (RecyclerView) findViewById(R.id.rv_share_list);

        ivUserHead = (ImageView) findViewById(R.id.iv_user_head_icon);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserCompany = (TextView) findViewById(R.id.tv_user_company);
        tvUserSignature = (TextView) findViewById(R.id.tv_user_signature);
        tvShareMessage = (TextView) findViewById(R.id.tv_share_message);


    }

    private void initData() {
        if (AppData.cardInfo!=null) {
            // Only the name is set here, and only when the real name is non-empty; onResume fills
            // in the other fields.
            if (!TextUtils.isEmpty(AppData.cardInfo.getRealName().toString())) {
                tvUserName.setText(AppData.cardInfo.getRealName().toString());
            }

        }



        // The adapter is handed shareMessageList, the same list that onRefresh clears and
        // onSuccess appends to.
        shareMessageList=new ArrayList<>();
        itemAdapter=new ShareSpaceListAdapter(this);
        itemAdapter.addList(shareMessageList);
        itemAdapter.notifyDataSetChanged();
        rvShareList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvShareList.setAdapter(itemAdapter);
        rvShareList.setNestedScrollingEnabled(true);
    }

    /**
     * API 23 is required because View.setOnScrollChangeListener was added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        itemAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mScrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_edit:
                startActivity(new Intent(mContext, EditBusinessCardActivity.class));
                break;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemClick(View view, int position) {
        // The tapped item's spaceId is passed, with false, to the detail screen's intent factory.
        shareShopMessage = (GetShareListCallback.DataBean.ListBean)itemAdapter.getItem(position);
        spaceId=shareShopMessage.getSpaceId();
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext,spaceId,false));
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d("/yyd/", "onScrollChange: scrollY ="+scrollY);
        // Any scroll away from the top gives the back bar a solid color, and at the top it turns
        // transparent again.
        if (scrollY>0){
            rlBack.setBackgroundColor(Color.parseColor("#FF3C5E"));
        }else {
            rlBack.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh runs on every resume, including the first, so the list is first loaded here
        // and is reloaded after returning from the editor.
        onRefresh(mRefreshLayout);
        if (AppData.cardInfo!=null) {
            // The name falls back to the telephone when the real name is empty. The real name,
            // telephone and company must be non-null, since toString is called on each of them.
            if (!TextUtils.isEmpty(AppData.cardInfo.getRealName().toString())) {
                tvUserName.setText(AppData.cardInfo.getRealName().toString());
            }else {
                if (!TextUtils.isEmpty(AppData.cardInfo.getTelephone().toString())){
                    tvUserName.setText(AppData.cardInfo.getTelephone().toString());
                }
            }
            if (!TextUtils.isEmpty(AppData.cardInfo.getCompany().toString())){
                tvUserCompany.setText(AppData.cardInfo.getCompany().toString());
            }
            if (!TextUtils.isEmpty(AppData.cardInfo.getTitle())){
                tvUserSignature.setText(AppData.cardInfo.getTitle());
            }
            if (!TextUtils.isEmpty(AppData.cardInfo.getSignature())){
                tvShareMessage.setText(AppData.cardInfo.getSignature());
            }
            // The avatar is loaded at 180 by 180 with a placeholder and delivered to a
            // UserHeadTarget that holds this activity.
            Glide.with(mContext)
                    .load(AppData.cardInfo.getAvatarUrl())
                    .override(180,180)
                    .placeholder(R.mipmap.personal_center_not_login_head)
                    .into(new UserHeadTarget(this));
        }
    }


    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        Log.d(TAG+"/yyd/", "onLoadMore: ");
        // This is set before the check, so the next reply is finished as a load-more.
        mRefreshOrLoadMoreState = false;
        // A page shorter than PAGE_SIZE is the last one, so no request is made. For example, 23
        // shares arrive as 10, 10 and 3, and load-more stops after the 3. Before a page has
        // loaded, or after a failed one, there is nothing to load more either.
        if (listCallback == null || listCallback.getData() == null || listCallback.getData().getList().size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // PAGE already points past the last loaded page because onSuccess increased it;
            // AppData.userInfo must be non-null.
            new ShareManager().getShareList(PAGE, PAGE_SIZE, AppData.userInfo.getUserId(), this);
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        Log.d(TAG+"/yyd/", "onRefresh: ");
        // The list is emptied before the request is sent, so it stays empty if the request fails;
        // AppData.userInfo must be non-null.
        shareMessageList.clear();
        PAGE = 1;
        mRefreshOrLoadMoreState = true;
        new ShareManager().getShareList(PAGE, PAGE_SIZE,AppData.userInfo.getUserId(), this);
    }

    @Override
    public void onSuccess(int mode, String string) {
        Log.d(TAG+"/yyd/", "onSuccess: string = "+ string);
        switch (mode) {
            case 6003:
                // The reply is stored whatever its code, so onLoadMore judges the next page from
                // it.
                listCallback = GsonUtils.string2Object(string, GetShareListCallback.class);
                if (listCallback.getCode() == 200) {
                    // For example, a refresh asks for page 1, this step makes PAGE 2, and the next
                    // load-more asks for page 2.
                    PAGE++;
                    shareMessageList.addAll(listCallback.getData().getList());
                    itemAdapter.addList(shareMessageList);
                    itemAdapter.notifyDataSetChanged();
                    if (mRefreshOrLoadMoreState) {
                        //刷新完成
                        mRefreshLayout.finishRefresh();
                    } else {
                        //加载更多完成
                        mRefreshLayout.finishLoadMore();
                    }


                } else {
                    // With a non-200 code both indicators are stopped, so whichever one is running
                    // ends.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                break;
        }

    }

    @Override
    public void onFail(int mode, int code, String errorString) {
        Log.d(TAG+"/yyd/", "onFail: code = "+ code+",errorString = "+ errorString);
        ToastUtil.showShort(mContext,"网络请求失败");
        // As with a non-200 reply, both indicators are stopped and the list is left as it was.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
