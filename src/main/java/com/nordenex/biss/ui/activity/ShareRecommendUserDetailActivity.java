/*
 * Shows another user's profile card and that user's share posts, lets the logged-in user follow or
 * unfollow them, and tints the title bar once the page scrolls. The user arrives as one of two
 * serializable intent extras. initData fills the header from whichever extra is present, prepares
 * the follow request body and asks for the current follow status. The list first loads in
 * onResume, and later pages flow through onLoadMore and onSuccess, which share PAGE and
 * mRefreshOrLoadMoreState. Server replies arrive in onSuccess or onFail by request type number,
 * and any failure closes the screen.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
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
import com.nordenex.biss.api.CardManager;
import com.nordenex.biss.api.FollowManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetCardInfoCallback;
import com.nordenex.biss.callback.GetFollowListCallback;
import com.nordenex.biss.callback.GetShareDetailCallback;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.fans.ShareFans;
import com.nordenex.biss.ui.adapter.ShareSpaceListAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Marked for API 23 and up because it implements View.OnScrollChangeListener and registers it
 * through View.setOnScrollChangeListener, both added at that level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShareRecommendUserDetailActivity
        extends BaseActivity
        implements View.OnClickListener, View.OnScrollChangeListener, BaseRecyclerAdapter.OnItemClickListener, HttpHelper.HttpCallback, OnRefreshLoadMoreListener {
    private static String TAG = ShareRecommendUserDetailActivity.class.getSimpleName();
    private Bundle bundle;
    /**
     * Extra keys for the two possible sources of the viewed user; each factory method sets only
     * one of them, and initData reads both.
     */
    public static final String BUNDLE_USER_CARD = "user_card";
    public static final String BUNDLE_USER_CARD_FROM_FAN = "user_card_from_fan";
    private RelativeLayout rlBack;
    private NestedScrollView mScrollView;
    private RelativeLayout rlEdit;
    private RelativeLayout rlCredit;
    private RelativeLayout rlCertification;
    private RelativeLayout rlContainCreditAndCertification;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView rvShareList;
    ImageView ivUserHead;
    private TextView tvUserName;
    private TextView tvUserCompany;
    private TextView tvUserSignature;
    private TextView tvShareMessage;
    private TextView tvConcernStatus;
    private TextView tvCredit;
    private TextView tvCertification;

    /**
     * Id of the last tapped post, handed to the detail screen.
     */
    private int spaceId;
    //true：下拉刷新，false：加载更多
    private boolean mRefreshOrLoadMoreState = true;
    /**
     * Next page to request for the viewed user. It is static, so one value is shared by all
     * instances of this class; onRefresh sets it to 1 and each code-200 list reply raises it by
     * one.
     */
    private static int PAGE = 1;
    private static final int PAGE_SIZE = 10;
    private List<GetShareListCallback.DataBean.ListBean> shareMessageList;
    private ShareSpaceListAdapter itemAdapter;
    private GetShareListCallback listCallback;
    /**
     * Request body for follow and unfollow: the follower is the logged-in user and the followed is
     * the viewed user.
     */
    private ShareFans shareFans;
    /**
     * Viewed user's id, taken from whichever extra is present; it stays 0 if neither is, and every
     * list and follow-status request uses it.
     */
    private int userId;

    private GetShareDetailCallback.DataBean.UserCardCaseBean user;
    private GetFollowListCallback.DataBean.ListBean userFromFan;
    private GetShareListCallback.DataBean.ListBean shareShopMessage;

    /**
     * Launch intent for a user taken from a follow list entry.
     */
    public static Intent getShareRecommendUserDetailIntent(Context context, GetFollowListCallback.DataBean.ListBean userFromFan) {
        Intent intent = new Intent(context, ShareRecommendUserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_USER_CARD_FROM_FAN, userFromFan);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Launch intent for a user taken from a share detail reply.
     */
    public static Intent getShareRecommendUserDetailIntent(Context context, GetShareDetailCallback.DataBean.UserCardCaseBean user) {
        Intent intent = new Intent(context, ShareRecommendUserDetailActivity.class);
        Bundle bundle = new Bundle();
        //序列化
        bundle.putSerializable(BUNDLE_USER_CARD, user);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this call gives the first load, and every return to this
        // screen reloads the list from page 1.
        onRefresh(mRefreshLayout);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_recommand_user_detaid);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // initView must run first since initData fills the views, and initEvent last since it
        // hooks the adapter built in initData.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        rlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        rlCredit = (RelativeLayout) findViewById(R.id.rl_credit);
        rlCertification = (RelativeLayout) findViewById(R.id.rl_certification);
        rlContainCreditAndCertification = (RelativeLayout) findViewById(R.id.rl_content_02);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        rvShareList = (RecyclerView) findViewById(R.id.rv_share_list);
        ivUserHead = (ImageView) findViewById(R.id.iv_user_head_icon);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserCompany = (TextView) findViewById(R.id.tv_user_company);
        tvUserSignature = (TextView) findViewById(R.id.tv_user_signature);
        tvShareMessage = (TextView) findViewById(R.id.tv_share_message);
        tvConcernStatus = (TextView) findViewById(R.id.tv_concern_status);
        tvCredit = (TextView) findViewById(R.id.tv_credit);
        tvCertification = (TextView) findViewById(R.id.tv_certification);
    }

    private void initData() {
        // getExtras is used without a null check, so the activity expects to be started through
        // one of the two factory methods.
        bundle = getIntent().getExtras();
        user = (GetShareDetailCallback.DataBean.UserCardCaseBean) bundle.getSerializable(BUNDLE_USER_CARD);
        userFromFan = (GetFollowListCallback.DataBean.ListBean) bundle.getSerializable(BUNDLE_USER_CARD_FROM_FAN);

            //用户信息
            if (user != null) {
                // An empty real name falls back to the telephone number.
                if (!TextUtils.isEmpty(user.getRealName())) {
                    tvUserName.setText(user.getRealName());
                } else {

                    tvUserName.setText(user.getTelephone());
                }
                //用户企业
                tvUserCompany.setText(user.getCompany());
                tvUserSignature.setText(user.getTitle());
                tvShareMessage.setText(user.getSignature());
                // The avatar is requested at 180 by 180 pixels with a placeholder shown until it
                // loads; the target is given this activity.
                Glide.with(mContext).load(user.getAvatarUrl()).override(180, 180).placeholder(R.mipmap.personal_center_not_login_head).into(new RecommendUserHeadLoadTarget(this));
            }
            // Checked after the other extra, so if both extras were set, these values overwrite
            // the ones above.
            if (userFromFan != null) {
                if (!TextUtils.isEmpty(userFromFan.getRealName())) {
                    tvUserName.setText(userFromFan.getRealName());
                } else {
                    tvUserName.setText(userFromFan.getTelephone());
                }
                tvUserCompany.setText(userFromFan.getCompany());
                tvUserSignature.setText(userFromFan.getTitle());
                tvShareMessage.setText(userFromFan.getSignature());
                Glide.with(mContext).load(userFromFan.getAvatarUrl()).override(180, 180).placeholder(R.mipmap.personal_center_not_login_head).into(new RecommendUserHeadFallbackTarget(this));
            }
            // The credit and certification row is hidden only when both texts equal these two
            // fixed labels.
            if (tvCredit.getText().toString().equals("去授权") && tvCertification.getText().toString().equals("去认证")) {
                rlContainCreditAndCertification.setVisibility(View.GONE);
            }

        //注册关注用户的数据
        shareFans = new ShareFans();
        // AppData.userInfo is dereferenced here and again below, so a logged-in user is required.
        shareFans.setUserId(AppData.userInfo.getUserId());
        if (user!=null) {
            shareFans.setFollowedId(user.getUserId());
            userId = user.getUserId();
        }else if (userFromFan!=null){
            shareFans.setFollowedId(userFromFan.getUserId());
            userId = userFromFan.getUserId();
        }
        //分享信息
        shareMessageList = new ArrayList<>();
        itemAdapter = new ShareSpaceListAdapter(this);
        itemAdapter.addList(shareMessageList);
        itemAdapter.notifyDataSetChanged();
        rvShareList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvShareList.setAdapter(itemAdapter);
        CardManager cardManager = new CardManager();
        // Asks for the follow status between the viewed and the logged-in user; the reply is
        // parsed under 2005.
        cardManager.getFollowStatus(userId, AppData.userInfo.getUserId(), this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        itemAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mScrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_edit:
                // The label decides the action: when it equals the text a successful unfollow
                // (8001) sets, a follow request is sent, and any other text sends an unfollow.
                if (tvConcernStatus.getText().toString().equals("关注")){
                    FollowManager followManager = new FollowManager();
                    followManager.followUser(shareFans,this);
                }else{
                    FollowManager followManager = new FollowManager();
                    followManager.cancelFollowUser(shareFans,this);
                }
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(View view, int position) {
        // Items are read back from the adapter by position and cast to the list bean, whose
        // spaceId opens the post's detail screen.
        shareShopMessage = (GetShareListCallback.DataBean.ListBean) itemAdapter.getItem(position);
        spaceId = shareShopMessage.getSpaceId();
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext, spaceId, false));
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d("/yyd/", "onScrollChange: scrollY =" + scrollY);
        // Any vertical offset above 0 gives the title bar a solid color; only a scroll back to the
        // very top makes it transparent again.
        if (scrollY > 0) {
            rlBack.setBackgroundColor(Color.parseColor("#FF3C5E"));
        } else {
            rlBack.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSuccess(int requestType, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (requestType) {
            case 6003:
                listCallback = GsonUtils.string2Object(string, GetShareListCallback.class);
                // On code 200 the page is appended and PAGE advanced; any other code leaves the
                // list and PAGE unchanged.
                if (listCallback.getCode() == 200) {
                    PAGE++;
                    shareMessageList.addAll(listCallback.getData().getList());
                    itemAdapter.addList(shareMessageList);
                    itemAdapter.notifyDataSetChanged();
                    // The flag set by onRefresh or onLoadMore chooses which indicator to close.
                    if (mRefreshOrLoadMoreState) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                break;
            case 2005:
                GetCardInfoCallback cardInfoCallback = GsonUtils.string2Object(string, GetCardInfoCallback.class);
                // A reply that parses to null schedules the fail task and closes the screen; a
                // parsed reply changes the label only when it has code 200 and isFans is true.
                if (cardInfoCallback != null){
                    if (cardInfoCallback.getCode() == 200){
                        if (cardInfoCallback.getData().getCardInfo().isFans()){
                            tvConcernStatus.setText("已关注");
                        }
                    }
                }else{
                    // Timer.schedule with a delay runs the task once, 500 ms later, on the timer's
                    // own thread, while finish is called right away.
                    Timer timer = new Timer();
                    timer.schedule(new RecommendUserDetailFailTask(this),500);
                    finish();
                }
                break;
            case 8000:
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                // Follow succeeded: the label switches to the followed text, which onClick then
                // treats as a reason to unfollow, and the button background changes to match.
                if (baseCallback.getCode() == 200) {
                    tvConcernStatus.setText("已关注");
                    rlEdit.setBackgroundResource(R.drawable.layout_with_7dp_ffb400);
                }
                break;
            case 8001:
                BaseCallback cancelBaseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                // Unfollow succeeded: the label returns to the text that makes the next tap send a
                // follow.
                if (cancelBaseCallback.getCode() == 200) {
                    tvConcernStatus.setText("关注");
                    rlEdit.setBackgroundResource(R.drawable.layout_with_9dp_gradient_from_ff3455_to_ff9b5e);
                }
                break;
        }
    }

    @Override
    public void onFail(int requestType, int code, String string) {
        Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString = " + string);
        // Any failed request, whether list, follow status or follow change, schedules the fail
        // task 500 ms ahead and closes the screen at once.
        Timer timer = new Timer();
        timer.schedule(new RecommendUserDetailFailTimerTask(this),500);
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onLoadMore: ");
        //标记为加载更多
        mRefreshOrLoadMoreState = false;
        // The short-page rule applies here too. A page under PAGE_SIZE items is the last, and the
        // request uses the viewed user's id, not the logged-in one. With no list reply yet, or one
        // without data, there is nothing further to load.
        if (listCallback == null || listCallback.getData() == null
                || listCallback.getData().getList().size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else{
            ShareManager shareManager = new ShareManager();
            shareManager.getShareList(PAGE, PAGE_SIZE, userId, this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d(TAG + "/yyd/", "onRefresh: ");
        // Clears the list and restarts at page 1 so the first reply replaces the old posts; the
        // adapter is notified only when that reply arrives.
        shareMessageList.clear();
        PAGE = 1;
        mRefreshOrLoadMoreState = true;
        ShareManager shareManager = new ShareManager();
        shareManager.getShareList(PAGE, PAGE_SIZE, userId, this);
    }
}
