/*
 * Decodes the image named by the launching intent's data Uri once, in onCreate, and shows it.
 * Confirming cuts the largest centred square from that bitmap, writes it as a JPEG in the cache
 * directory and returns its file Uri with RESULT_OK. The title bar leaves without a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.nordenex.biss.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：
 * - 裁剪头像页面：显示传入的图片（intent data），确定后把居中的正方形存成 jpg，
 *   以 file Uri 放在返回 intent 的 data 里
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only in onCreate; onClick relies on it being non-null, which the early finish below
     * ensures.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_clip_image);
        // The data Uri is a file Uri from the camera or a content Uri from the gallery.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A caught read error leaves bitmap null, and so does data the decoder cannot parse;
        // either way the page closes before any click listener is set.
        if (bitmap == null) {
            ToastUtil.showShort(mContext, "图片读取失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(bitmap);
        findViewById(R.id.rl_title).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_ensure:
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // The offsets centre the square: a 1200x800 image gives size 800, x = (1200 - 800)
                // / 2 = 200, y = 0.
                Bitmap clip = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                // The timestamp gives each save its own file, so an earlier result is not
                // overwritten.
                File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "图片保存失败");
                    // Returns without finishing, so the page stays open and the user can confirm
                    // again.
                    return;
                }
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                finish();
                break;
        }
    }
}
