/*
 * Shows one image full screen in a DisplayImageView, taken from either a local file path or a URL.
 * A non-empty KEY_PATH extra is decoded with BitmapUtils and passed to init. Otherwise a KEY_URL
 * extra is loaded as a bitmap by Glide into a PhotoDisplayTarget. With neither, a toast reports a
 * bad path.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.ui.custom.DisplayImageView;
import com.nordenex.biss.util.BitmapUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

/**
 * 查看大图界面
 */

public class PhotoDisplayActivity extends BaseActivity {
    public static final String KEY_PATH = "PATH";
    public static final String KEY_URL= "URL";
    private static final String TAG="PhotoDisplayActivity";
    DisplayImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_photo_display);
        findViews();
        initData();
    }

    protected void findViews() {
        ivPhoto = (DisplayImageView) findViewById(R.id.iv_photo);
    }

    protected void initData() {
        String path = getIntent().getStringExtra(KEY_PATH);
        // A non-empty path wins; the URL is read only when the path is missing or empty.
        if (path != null && !path.equals("")) {
            Bitmap mBitmap = BitmapUtils.getBitmapFromFile(path, 1024, 1024);
            ivPhoto.init(mBitmap);
        } else {
            String url = getIntent().getStringExtra(KEY_URL);
            if (url != null) {
                Glide.with(this).load(url).asBitmap().into(new PhotoDisplayTarget(this));
            } else {
                ToastUtil.showShort(this, "图片路径错误");
            }

        }
    }

    /**
     * This sets only KEY_PATH, so the URL branch needs a caller that puts KEY_URL itself.
     */
    public static Intent getPhotoDisplayIntent(Context context, String photoPath) {
        Intent intent = new Intent(context, PhotoDisplayActivity.class);
        intent.putExtra(KEY_PATH, photoPath);
        return intent;
    }
}
