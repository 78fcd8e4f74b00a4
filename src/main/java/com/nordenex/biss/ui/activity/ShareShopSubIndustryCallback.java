/*
 * Handles the industry tree response for a top-level row picked in ShareShopActivity's industry
 * popup. On a 200 code it rebuilds subIndustryItems and subIndustryIdList in matching order from
 * that row's children, shows the names in the sub adapter, and records the parent's name and id.
 * Failures only log and toast.
 */
package com.nordenex.biss.ui.activity;

import android.util.Log;

import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.ToastUtil;

import java.util.List;

class ShareShopSubIndustryCallback implements HttpHelper.HttpCallback {
    final ShareShopIndustryPopupItemClickListener owner;
    final int position;

    ShareShopSubIndustryCallback(ShareShopIndustryPopupItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        // Both lists are emptied before parsing, so a non-200 reply leaves them empty instead of
        // holding the previous row's entries.
        owner.activity.subIndustryItems.clear();
        owner.activity.subIndustryIdList.clear();
        GetIndustryCallback industryCallback = GsonUtils.string2Object(json, GetIndustryCallback.class);
        if (industryCallback.getCode() == 200) {
            List<GetIndustryCallback.DataBean> data = industryCallback.getData();
            // The data list is one behind the tapped row because row 0 is handled by the click
            // listener, e.g. row 3 reads data index 2.
            GetIndustryCallback.DataBean dataBean = data.get(position - 1);
            List<GetIndustryCallback.DataBean.ChildrenBean> children = dataBean.getChildren();
            for (int i = 0; i < children.size(); i++) {
                GetIndustryCallback.DataBean.ChildrenBean childrenBean = children.get(i);
                owner.activity.subIndustryItems.add(childrenBean.getIndustryName());
                owner.activity.subIndustryIdList.add(childrenBean.getIndustryId());
            }
            owner.activity.shopSubSelector(owner.activity.mIndustryPopupSubSelectedItemAdapter, owner.activity.subIndustryItems);
            // position is used unshifted here, since the adapter's own row 0 keeps its indexes in
            // line with the tapped row.
            owner.activity.industrySelected = owner.activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
            owner.activity.selectIndustryId = data.get(position - 1).getIndustryId() + "";
        }
    }

    @Override
    public void onFail(int requestCode, int errCode, String errMsg) {
        Log.d(ShareShopActivity.TAG + "/yyd/", "onFail: code = " + errCode + ",errorString = " + errMsg);
        ToastUtil.showShort(owner.activity.mContext, "网络请求失败");
    }
}
