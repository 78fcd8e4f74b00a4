/*
 * Receives the industry list fetched after an industry row is tapped on
 * BusinessCardForUserActivity, and loads the sub-industries under the row at the stored position
 * into the activity, then shows their names in the sub selector. It writes industryId,
 * subIndustryId, subIndustryItems and subIndustryIds, and BusinessCardUserSubSelectListener reads
 * subIndustryIds by row index.
 */
package com.nordenex.biss.ui.activity;

import android.util.Log;

import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.ToastUtil;

import java.util.List;

class BusinessCardUserIndustryCallback implements HttpHelper.HttpCallback {
    final int position;
    final BusinessCardUserSelectListener owner;

    BusinessCardUserIndustryCallback(BusinessCardUserSelectListener owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(int eventType, String jsonData) {

        // industryId is the position plus one, so row 2 gives 3; it is set and logged before the
        // response code is checked.
        owner.activity.industryId = position + 1;
        Log.d(BusinessCardForUserActivity.TAG + "/dev/", "onSuccess:industryId = " + owner.activity.industryId);
        // Clearing both lists together keeps one id for each shown name, at the same index.
        owner.activity.subIndustryItems.clear();
        owner.activity.subIndustryIds.clear();
        GetIndustryCallback getIndustryCallback = GsonUtils.string2Object(jsonData, GetIndustryCallback.class);
        if (getIndustryCallback.getCode() == 200) {
            List<GetIndustryCallback.DataBean> industryResults = getIndustryCallback.getData();
            List<GetIndustryCallback.DataBean.ChildrenBean> industryCallbackChildren = industryResults.get(position).getChildren();
            // The first sub-industry is the default choice until a sub row is tapped.
            owner.activity.subIndustryId = industryCallbackChildren.get(0).getIndustryId();
            for (GetIndustryCallback.DataBean.ChildrenBean dataBean : industryCallbackChildren) {
                owner.activity.subIndustryItems.add(dataBean.getIndustryName());
                owner.activity.subIndustryIds.add(dataBean.getIndustryId());
            }
        }
        //将请求回来的 行业类别展示在 subSelector中
        owner.activity.shopSubSelector(owner.activity.subIndustryItems);
    }

    @Override
    public void onFail(int eventType, int code, String errorString) {
        Log.d(BusinessCardForUserActivity.TAG + "/dev/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(owner.activity.mContext, "网络请求失败");
    }
}
