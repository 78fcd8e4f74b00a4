/*
 * Callback for the user-center request started in MainMineFragment.onResume. onSuccess parses the
 * JSON body with GsonUtils, and only when the response code is 200 does it copy the following,
 * collection, browse and space counts into the fragment's fields and show them in place of the
 * icons. Any other code, or onFail, only logs, leaving the earlier icons or counts on screen.
 */
package com.nordenex.biss.ui.main;

import android.util.Log;
import android.view.View;

import com.nordenex.biss.callback.UserCenterCallback;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;

class UserCenterRequestListener implements HttpCallback {
    final MainMineFragment owner;

    UserCenterRequestListener(MainMineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(MainMineFragment.TAG + "/yyd/", "onSuccess: string = " + string);

        UserCenterCallback callback = GsonUtils.string2Object(string, UserCenterCallback.class);
        if (callback.getCode() == 200) {
            // The fields are set before the texts so that onClick hands the list screens the same
            // numbers the user sees.
            owner. followingCount = callback.getData().getFollowingNum();
            owner.collectionCount = callback.getData().getCollectionNum();
            owner.browseCount = callback.getData().getBrowseNum();
            owner.spaceCount = callback.getData().getSpaceNum();
            owner.attentionCountText.setText(owner.followingCount + "");
            owner.collectionCountText.setText(owner.collectionCount + "");
            owner.reviewCountText.setText(owner.browseCount + "");
            owner.shareCountText.setText(owner.spaceCount + "");
            // Reverse of the logged-out branch of onResume, which shows these icons and hides the
            // count texts again.
            owner.attentionIcon.setVisibility(View.GONE);
            owner.collectionIcon.setVisibility(View.GONE);
            owner.reviewIcon.setVisibility(View.GONE);
            owner.attentionCountText.setVisibility(View.VISIBLE);
            owner.collectionCountText.setVisibility(View.VISIBLE);
            owner.reviewCountText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        Log.d(MainMineFragment.TAG + "/yyd/", "onFail: code = " + code + ",errorString =" + errorString);
    }
}
