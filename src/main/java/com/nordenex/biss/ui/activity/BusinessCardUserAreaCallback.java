/*
 * Receives the area list fetched after an area row is tapped on BusinessCardForUserActivity, and
 * loads the districts under the area at the stored position into the activity's name and id lists
 * before showing the names in the sub selector. BusinessCardUserSubSelectListener later reads
 * districtIds by the same row index.
 */
package com.nordenex.biss.ui.activity;

import android.util.Log;

import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.ToastUtil;

import java.util.List;

class BusinessCardUserAreaCallback implements HttpHelper.HttpCallback {
    final int position;
    final BusinessCardUserSelectListener owner;

    BusinessCardUserAreaCallback(BusinessCardUserSelectListener owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(int eventType, String jsonData) {
        // areaId is the tapped position plus one, so row 0 gives 1; it is written and logged
        // before the response code is checked.
        owner.activity.areaId = position + 1;
        Log.d(BusinessCardForUserActivity.TAG + "/dev/", "onSuccess:areaId = " + owner.activity.areaId);
        // Both lists are cleared together so names and ids stay index-aligned.
        owner.activity.districtItems.clear();
        owner.activity.districtIds.clear();
        GetAreaCallback getAreaCallback = GsonUtils.string2Object(jsonData, GetAreaCallback.class);
        if (getAreaCallback.getCode() == 200) {
            List<GetAreaCallback.DataBean> areaResults = getAreaCallback.getData();
            List<GetAreaCallback.DataBean.ChildrenBean> areaCallbackChildren = areaResults.get(position).getChildren();
            // The first district is the default choice until a sub row is tapped.
            owner.activity.districtId = areaCallbackChildren.get(0).getDistrictId();
            for (GetAreaCallback.DataBean.ChildrenBean dataBean : areaCallbackChildren) {
                owner.activity.districtItems.add(dataBean.getName());
                owner.activity.districtIds.add(dataBean.getDistrictId());
            }
        }
        //将请求回来的 区县展示在 subSelector中
        owner.activity.shopSubSelector(owner.activity.districtItems);
    }

    @Override
    public void onFail(int eventType, int code, String errorString) {
        Log.d(BusinessCardForUserActivity.TAG + "/dev/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(owner.activity.mContext, "网络请求失败");
    }
}
