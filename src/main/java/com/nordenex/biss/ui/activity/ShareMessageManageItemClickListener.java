/*
 * Routes taps on a row of ShareMessageManageActivity's managed listing. Every tap first records
 * the row's item in shareShopMessage and its spaceId. The edit button then copies that item into a
 * new ShareDemandMessage and opens the owner or user card editor depending on its type, the delete
 * button opens the confirmation dialog, and any other view opens the detail screen for spaceId.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.nordenex.biss.R;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.adapter.ShareManageAdapter;

class ShareMessageManageItemClickListener implements ShareManageAdapter.ItemClickListener {
    final ShareMessageManageActivity activity;

    ShareMessageManageItemClickListener(ShareMessageManageActivity shareMessageManageActivity) {
        this.activity = shareMessageManageActivity;
    }


    /**
     * RequiresApi marks this method as needing API 23 or higher, so lint flags calls from code
     * that may run on older versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(final View view, ShareManageAdapter.ShareClickType type, int position) {
        // position indexes getBeans() directly and must be in range; both fields are set before
        // the switch so every branch, including the delete dialog, works on the tapped row.
        activity.shareShopMessage = activity.itemAdapter.getBeans().get(position);
        activity.spaceId = activity.shareShopMessage.getSpaceId();
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_edit:
                // A fresh ShareDemandMessage is built on each edit tap, so nothing from an earlier
                // edit carries over; it mirrors the item field by field.
                activity.shareDemandMessage = new ShareDemandMessage();
                activity.shareDemandMessage.setTitle(activity.shareShopMessage.getTitle());
                activity.shareDemandMessage.setIsApproved(activity.shareShopMessage.getIsApproved());
                activity.shareDemandMessage.setUserId(activity.shareShopMessage.getUserId());
                // spaceId is turned into its decimal String form by concatenation, e.g. 42 becomes
                // "42".
                activity.shareDemandMessage.setSpaceId(activity.shareShopMessage.getSpaceId() + "");
                activity.shareDemandMessage.setTag(activity.shareShopMessage.getTag());
                activity.shareDemandMessage.setRentType(activity.shareShopMessage.getRentType());
                activity.shareDemandMessage.setType(activity.shareShopMessage.getType());
                // Rent and area are narrowed with an int cast; any fraction is dropped toward
                // zero, e.g. 1999.9 becomes 1999.
                activity.shareDemandMessage.setRent((int) activity.shareShopMessage.getRent());
                activity.shareDemandMessage.setArea((int) activity.shareShopMessage.getArea());
                activity.shareDemandMessage.setAreaId(activity.shareShopMessage.getAreaId());
                activity.shareDemandMessage.setShareTime(activity.shareShopMessage.getShareTime());
                activity.shareDemandMessage.setShareDays(activity.shareShopMessage.getShareDays());
                activity.shareDemandMessage.setIntention(activity.shareShopMessage.getIntention());
                activity.shareDemandMessage.setDistrictId(activity.shareShopMessage.getDistrictId());
                activity.shareDemandMessage.setIndustryId(activity.shareShopMessage.getIndustryId());
                activity.shareDemandMessage.setSubIndustryId(activity.shareShopMessage.getSubIndustryId());
                activity.shareDemandMessage.setAddress(activity.shareShopMessage.getAddress());
                activity.shareDemandMessage.setLatitude(activity.shareShopMessage.getLatitude());
                activity.shareDemandMessage.setLongitude(activity.shareShopMessage.getLongitude());
                activity.shareDemandMessage.setContact(activity.shareShopMessage.getContact());
                activity.shareDemandMessage.setContactMobile(activity.shareShopMessage.getContactMobile());
                activity.shareDemandMessage.setRemark(activity.shareShopMessage.getRemark());
                // Type 1 opens BusinessCardForOwnerActivity and type 2 opens
                // BusinessCardForUserActivity; any other type still copies the data but opens
                // nothing.
                if (activity.shareShopMessage.getType() == 1) {
                    intent = BusinessCardForOwnerActivity.getBusinessCardForOwnerIntent(activity.mContext, activity.shareDemandMessage);
                    activity.startActivity(intent);
                } else if (activity.shareShopMessage.getType() == 2) {
                    intent = BusinessCardForUserActivity.getBusinessCardForUserIntent(activity.mContext, activity.shareDemandMessage);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_delete:
                activity.popDeleteConcernDialog();
                break;
            default:
                // Any view id other than tv_edit and tv_delete opens ShareShopDetailActivity for
                // the stored spaceId.
                intent = ShareShopDetailActivity.getBusinessCardDetailIntent(activity.mContext, activity.spaceId, true);
                activity.startActivity(intent);
                break;
        }
    }
}
