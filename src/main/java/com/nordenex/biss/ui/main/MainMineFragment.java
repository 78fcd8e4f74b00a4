/*
 * Tab fragment whose onResume uses AppData.userInfo to pick logged-in or guest mode. When logged
 * in, it greets the user by hour of day, loads the avatar through Glide into AvatarTarget, and
 * starts a user-center request. That request's UserCenterRequestListener writes four counts back
 * into this fragment's package-visible fields and views. onClick routes taps on the header, the
 * list rows and the service dialog's buttons; several routes depend on the isLoggedIn flag set by
 * the last onResume and otherwise show a login-prompt toast. The counts the listener caches are
 * passed on to the list screens that onClick opens.
 */
package com.nordenex.biss.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseFragment;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.ui.activity.AboutUsActivity;
import com.nordenex.biss.ui.activity.BrowsingHistoryActivity;
import com.nordenex.biss.ui.activity.CollectionListActivity;
import com.nordenex.biss.ui.activity.EditBusinessCardActivity;
import com.nordenex.biss.ui.activity.FollowListActivity;
import com.nordenex.biss.ui.activity.GiftActivity;
import com.nordenex.biss.ui.activity.LoginWithPhoneActivity;
import com.nordenex.biss.ui.activity.MineBusinessCardActivity;
import com.nordenex.biss.ui.activity.ShareMessageManageActivity;
import com.nordenex.biss.ui.activity.UserFeedbackActivity;
import com.nordenex.biss.ui.activity.UserSettingActivity;
import com.nordenex.biss.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag prefix, also read by UserCenterRequestListener, so it stays static and
     * package-visible.
     */
    static String TAG = "MainMineFragment";
    private ImageView setUpIcon;
    private TextView loginStatus, noticeText;
    private RelativeLayout creditLayout, certificationLayout, collectionLayout, attentionLayout, reviewLayout, shareLayout,
            businessCardLayout, giftLayout, opinionLayout, serviceLayout, aboutUsLayout;
    /**
     * Package-visible so UserCenterRequestListener can swap these icons for the count texts after
     * a successful response.
     */
    ImageView collectionIcon, attentionIcon, reviewIcon;
    TextView collectionCountText, attentionCountText, reviewCountText, shareCountText;
    /**
     * Written by AvatarTarget when the avatar load completes.
     */
    ImageView userHeadIcon;
    /**
     * Recreated on every showOnlineServiceDialog call; onClick dismisses whichever instance was
     * shown last.
     */
    private Dialog serviceDialog;
    /**
     * Set only in onResume, from whether AppData.userInfo is non-null.
     */
    private boolean isLoggedIn;
    /**
     * Counts from the last successful user-center response; each stays 0 until
     * UserCenterRequestListener.onSuccess fills it, and onClick hands them to the matching list
     * activities.
     */
    int followingCount,collectionCount,browseCount,spaceCount;

    public static Fragment newInstance() {
        return new MainMineFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_main_mine, null);
        bindViews(view);
        initData();
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        setUpIcon = view.findViewById(R.id.iv_set_up);
        userHeadIcon = view.findViewById(R.id.iv_user_head_icon);
        loginStatus = view.findViewById(R.id.tv_user_login_status);
        noticeText = view.findViewById(R.id.tv_notice);
        creditLayout = view.findViewById(R.id.rl_credit);
        certificationLayout = view.findViewById(R.id.rl_certification);
        collectionLayout = view.findViewById(R.id.rl_collection);
        attentionLayout = view.findViewById(R.id.rl_attention);
        reviewLayout = view.findViewById(R.id.rl_review);
        shareLayout = view.findViewById(R.id.rl_share);
        businessCardLayout = view.findViewById(R.id.rl_business_card);
        giftLayout = view.findViewById(R.id.rl_gift);
        opinionLayout = view.findViewById(R.id.rl_opinion);
        serviceLayout = view.findViewById(R.id.rl_service);
        aboutUsLayout = view.findViewById(R.id.rl_about_us);
        collectionIcon = view.findViewById(R.id.iv_collection);
        attentionIcon = view.findViewById(R.id.iv_attention);
        reviewIcon = view.findViewById(R.id.iv_review);
        collectionCountText = view.findViewById(R.id.tv_collection_count);
        attentionCountText = view.findViewById(R.id.tv_attention_count);
        reviewCountText = view.findViewById(R.id.tv_review_count);
        shareCountText = view.findViewById(R.id.tv_share_count);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void setListeners() {
        // The dialog's tv_call and tv_cancel buttons also use this listener, but they are wired in
        // showOnlineServiceDialog, not here.
        setUpIcon.setOnClickListener(this);
        userHeadIcon.setOnClickListener(this);
        businessCardLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar never shows the login toast: guests go straight to the phone-login screen
            // and logged-in users go to settings.
            case R.id.iv_user_head_icon:
                if (isLoggedIn) {
                    startActivity(new Intent(mContext, UserSettingActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginWithPhoneActivity.class));
                }
                break;
            case R.id.rl_business_card:
                if (isLoggedIn) {
                    Log.d(TAG + "/yyd/", "onClick:currentCardInfo = " + AppData.cardInfo.toString());
                    // An empty company name is taken to mean no card exists yet, so the editor
                    // opens; any non-empty name opens the card view instead.
                    if (TextUtils.isEmpty(AppData.cardInfo.getCompany().toString())) {
                        startActivity(new Intent(mContext, EditBusinessCardActivity.class));
                    } else {
                        startActivity(new Intent(mContext, MineBusinessCardActivity.class));
                    }
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }

                break;
            case R.id.rl_collection:
                if (isLoggedIn) {
                    // Passes the collection count cached from the last user-center response, or 0
                    // if none has arrived.
                    startActivity(CollectionListActivity.getCollectionListIntent(mContext, collectionCount));
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            case R.id.rl_attention:
                if (isLoggedIn) {
                    startActivity(FollowListActivity.getFollowListIntent(mContext, followingCount));
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            case R.id.rl_review:
                if (isLoggedIn) {
                    startActivity(BrowsingHistoryActivity.getBrowsingHistoryIntent(mContext, browseCount));
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            case R.id.rl_gift:
                startActivity(new Intent(mContext, GiftActivity.class));
                break;
            case R.id.rl_share:
                if (isLoggedIn) {
                    startActivity(ShareMessageManageActivity.getShareMessageManageIntent(mContext, spaceCount));
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            case R.id.iv_set_up:
                // Unlike the avatar, the settings icon is gated on login and does not redirect
                // guests to the login screen.
                if (isLoggedIn) {
                    startActivity(new Intent(mContext, UserSettingActivity.class));
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            case R.id.rl_opinion:
                startActivity(new Intent(mContext, UserFeedbackActivity.class));
                break;
            case R.id.rl_service:
                showOnlineServiceDialog();
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            // tv_call and tv_cancel live in the service dialog, not the fragment layout; both
            // dismiss the dialog after acting.
            case R.id.tv_call:
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0755-12345678"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                serviceDialog.dismiss();
                break;
            case R.id.tv_cancel:
                serviceDialog.dismiss();
                break;
        }
    }

    /**
     * Builds a fresh bottom-anchored dialog on every call. It inflates the service layout,
     * registers this fragment on its two buttons so onClick handles them, and sizes the window to
     * the full screen width and the layout's own measured height before showing it.
     */
    private void showOnlineServiceDialog() {
        serviceDialog = new Dialog(mContext, R.style.AlertDialog);
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.online_service_dialog_layout, null);
        relativeLayout.findViewById(R.id.tv_call).setOnClickListener(this);
        relativeLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        serviceDialog.setContentView(relativeLayout);
        Window dialogWindow = serviceDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 57;
        lp.y = 57;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring without constraints yields the layout's natural height, which becomes the
        // window height; the width comes from the display metrics instead.
        relativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = relativeLayout.getMeasuredHeight();
        lp.alpha = 20;
        dialogWindow.setAttributes(lp);
        serviceDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null userInfo is the only login signal this fragment uses; the chat tab reads
        // AppData.loggedIn instead.
        if (AppData.userInfo != null) {
            isLoggedIn = true;
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String localTime = sdf.format(date);
            // The first two characters of the HH:mm:ss string are the 24-hour hour, e.g. 09:41:05
            // gives 9 and 21:03:00 gives 21.
            int hour = Integer.parseInt(localTime.substring(0, 2));
            Log.d(TAG + "/yyd/", "onResume: hour=" + hour);
            String helloText = "";
            // Every hour from 0 to 23 lands in exactly one branch: 0–11 get the morning text, 12
            // the noon text, 13–17 the afternoon text and 18–23 the evening text; e.g. hour 17
            // picks the afternoon greeting.
            if (hour < 12) {
                helloText = "早上好，";
            } else if (hour == 12) {
                helloText = "中午好，";
            } else if (hour > 12 && hour < 18) {
                helloText = "下午好，";
            } else if (hour >= 18) {
                helloText = "晚上好，";
            }
            noticeText.setText("完善名片信息，提高共享成功率");
            noticeText.setVisibility(View.VISIBLE);
            // Without a username, the mobile number is masked by keeping characters 0–2 and 7–10,
            // e.g. 12345678901 becomes 123****8901; this needs a number of at least 11 characters.
            if (TextUtils.isEmpty(AppData.userInfo.getUsername())) {
                loginStatus.setText(helloText + AppData.userInfo.getMobile().substring(0, 3) + "****" + AppData.userInfo.getMobile().substring(7, 11));
            } else {
                loginStatus.setText(helloText + AppData.userInfo.getUsername());
            }
            // The avatar URL is handed to Glide, and AvatarTarget receives the result and sets it on
            // userHeadIcon.
            Glide.with(mContext).load(AppData.userInfo.getAvatarUrl())
                    .override(216, 216)
                    .placeholder(R.mipmap.personal_center_not_login_head)
                    .into(new AvatarTarget(this));
            /**
             * 更新用户中心信息
             */
            new UserManager().getUserCenter(new UserCenterRequestListener(this));
        } else {
            // Guest mode undoes what UserCenterRequestListener shows on success: the icons come
            // back, the count texts are hidden, and the greeting becomes the login/register
            // prompt.
            isLoggedIn = false;
            loginStatus.setText("登录/注册");
            userHeadIcon.setImageResource(R.mipmap.personal_center_not_login_head);
            attentionIcon.setVisibility(View.VISIBLE);
            collectionIcon.setVisibility(View.VISIBLE);
            reviewIcon.setVisibility(View.VISIBLE);
            attentionCountText.setVisibility(View.GONE);
            collectionCountText.setVisibility(View.GONE);
            reviewCountText.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        }
    }

}
