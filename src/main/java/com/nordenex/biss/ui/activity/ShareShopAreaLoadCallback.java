/*
 * Handles the area list fetched after a tap in the area popup of ShareShopActivity: it fills
 * districtItems and districtIdList for the chosen area, shows the districts in the sub list, and
 * records the area label and id. The two lists are index-aligned, and the sub list's click handler
 * reads districtIdList by the tapped row.
 */
package com.nordenex.biss.ui.activity;

import android.util.Log;

import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.ToastUtil;

import java.util.List;

class ShareShopAreaLoadCallback implements HttpHelper.HttpCallback {
    final int position;
    final ShareShopAreaPopupItemClickListener owner;

    ShareShopAreaLoadCallback(ShareShopAreaPopupItemClickListener owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(int eventType, String jsonData) {
        // The lists are cleared before the code check, so a reply whose code is not 200 leaves
        // them empty.
        owner.activity.districtItems.clear();
        owner.activity.districtIdList.clear();
        GetAreaCallback getAreaCallback = GsonUtils.string2Object(jsonData, GetAreaCallback.class);
        if (getAreaCallback.getCode() == 200){
            List<GetAreaCallback.DataBean> areaResults = getAreaCallback.getData();
            // The data is read at position minus one, while the popup label is read at position
            // itself, so popup row 3 maps to data entry 2.
            List<GetAreaCallback.DataBean.ChildrenBean> areaCallbackChildren = areaResults.get(position - 1).getChildren();
            for (GetAreaCallback.DataBean.ChildrenBean dataBean : areaCallbackChildren) {
                owner.activity.districtItems.add(dataBean.getName());
                owner.activity.districtIdList.add(dataBean.getDistrictId());
            }
            owner.activity.shopSubSelector(owner.activity.mAreaPopupSubSelectedItemAdapter, owner.activity.districtItems);
            owner.activity.areaSelected = owner.activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
            owner.activity.selectAreaId = areaResults.get(position-1).getAreaId()+"";
        }
    }

    @Override
    public void onFail(int eventType, int code, String errorString) {
        Log.d(ShareShopActivity.TAG + "/dev/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(owner.activity.mContext, "网络请求失败");
    }
}
