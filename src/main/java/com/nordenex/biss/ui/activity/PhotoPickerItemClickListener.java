/*
 * Turns grid taps in PhotoPickerActivity into either a camera launch or an image selection. When
 * the adapter shows a camera entry, position 0 is the camera. Any other tapped Image goes to
 * selectImageFromGrid with the select mode given at construction.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nordenex.biss.R;
import com.nordenex.biss.util.photo.Image;

class PhotoPickerItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPickerActivity activity;
    final int  selectMode ;

    PhotoPickerItemClickListener(PhotoPickerActivity photoPickerActivity, int selectMode) {
        activity = photoPickerActivity;
        this.selectMode = selectMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示相机时第一项为拍照入口
        if (activity.mImageAdapter.isShowCamera()) {
            if (position == 0) {
                // In mode 1 the camera is blocked when the desired count equals resultList size
                // plus the already selected count minus one. For example 9 == 7 + 3 - 1 blocks;
                // only an exact match blocks.
                if (selectMode == 1) {
                    if (activity.mDesireImageCount == activity.resultList.size() + activity.alreadySelectImageCount - 1) {
                        Toast.makeText(activity.mCxt, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                activity.showCameraAction();
            } else {
                Image item = (Image) parent.getAdapter().getItem(position);
                activity.selectImageFromGrid(item, selectMode);
            }
        } else {
            Image item = (Image) parent.getAdapter().getItem(position);
            activity.selectImageFromGrid(item, selectMode);
        }
    }
}
