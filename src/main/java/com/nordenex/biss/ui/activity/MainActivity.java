/*
 * Hosts the app's four bottom tabs, each one a fragment, plus a plus button that toggles a blurred
 * overlay for choosing a card type. onCreate finds the views, reads the start tab and blur flag
 * from the intent, replaces any restored fragments with new tab fragments, requests four runtime
 * permissions, and fetches the industry and area lists when the shared area list is empty.
 * Switching tabs hides the current fragment and adds or shows the target, which is tracked in
 * currentFragment. The overlay's open state is the parity of plusClickCount, and every path that
 * hides the overlay must keep that parity in step. Network replies fill the shared AppData lists,
 * and a failed list is asked for again after a delay.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.biss.R;
import com.nordenex.biss.api.AreaManager;
import com.nordenex.biss.api.IndustryManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.ui.main.MainChatFragment;
import com.nordenex.biss.ui.main.MainCommunityFragment;
import com.nordenex.biss.ui.main.MainMineFragment;
import com.nordenex.biss.ui.main.MainShareFragment;
import com.nordenex.biss.util.FastBlur;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.ScreenUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpCallback {

    /**
     * Intent extra keys: INDEX is the tab to open first (0 share, 1 community, 2 chat, 3 mine),
     * and IS_BLUR makes initData post a ReleaseTypeRunnable.
     */
    public static final String INDEX = "index";
    public static final String IS_BLUR = "is_blur";
    private static String TAG="MainActivity";

    private LinearLayout llShare, llCommunity, llChat, llMine;
    private ImageView ivShare, ivCommunity, ivChat, ivMine, ivPlus;
    private TextView tvShare, tvCommunity, tvChat, tvMine;

    private int backClickCount = 0;
    private MainShareFragment mMainShareFragment;
    private MainCommunityFragment mMainCommunityFragment;
    private MainChatFragment mMainChatFragment;
    private MainMineFragment mMainMineFragment;
    /**
     * The fragment last passed to switchFragment; the next switch hides it.
     */
    private Fragment currentFragment;

    /**
     * Parallel lists in tab order, so index i picks both the label and the icon of tab i.
     */
    private List<TextView> tvMenus;
    private List<ImageView> ivMenus;

    private RelativeLayout rlCardTypeSelect, rlUser, rlOwner, rlCargo;//编辑智能名片

    /**
     * Odd means the card type overlay is shown and even means it is hidden; showReleaseType and
     * setPlusIconStatus both advance it so that parity matches visibility.
     */
    private int plusClickCount = 0;
    private int jumpIndex = 0;
    private boolean isBlur = false;

    /**
     * value must be 0 to 3, because initData uses it to index the four-entry tab lists.
     */
    public static Intent getMainActivityIntent(Context context, int value, boolean isNeedBlur) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INDEX, value);
        intent.putExtra(IS_BLUR, isNeedBlur);
        return intent;
    }

    public static Intent getMainActivityIntent(Context context, int value) {
        return getMainActivityIntent(context, value, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // initView must run first, since initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
        initPermission();
    }

    private void initView() {
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llCommunity = (LinearLayout) findViewById(R.id.ll_community);
        llChat = (LinearLayout) findViewById(R.id.ll_chat);
        llMine = (LinearLayout) findViewById(R.id.ll_mine);

        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivCommunity = (ImageView) findViewById(R.id.iv_community);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        ivMine = (ImageView) findViewById(R.id.iv_mine);

        tvShare = (TextView) findViewById(R.id.tv_share);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvChat = (TextView) findViewById(R.id.tv_chat);
        tvMine = (TextView) findViewById(R.id.tv_mine);

        ivPlus = (ImageView) findViewById(R.id.iv_plus);
        rlCardTypeSelect = (RelativeLayout) findViewById(R.id.rl_card_type_select);
        rlUser = (RelativeLayout) findViewById(R.id.rl_user);
        rlOwner = (RelativeLayout) findViewById(R.id.rl_owner);
        rlCargo = (RelativeLayout) findViewById(R.id.rl_cargo);
    }

    private void initData() {
        // An absent INDEX opens the share tab (0), and an absent IS_BLUR posts no runnable.
        jumpIndex = getIntent().getIntExtra(INDEX, 0);
        isBlur = getIntent().getBooleanExtra(IS_BLUR, false);

        ivMenus = new ArrayList<>();
        ivMenus.add(ivShare);
        ivMenus.add(ivCommunity);
        ivMenus.add(ivChat);
        ivMenus.add(ivMine);

        tvMenus = new ArrayList<>();
        tvMenus.add(tvShare);
        tvMenus.add(tvCommunity);
        tvMenus.add(tvChat);
        tvMenus.add(tvMine);

        // Fragments restored from a saved state are removed; the tabs made here take their place.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
        }
        mMainShareFragment = (MainShareFragment) MainShareFragment.newInstance();
        mMainCommunityFragment = (MainCommunityFragment) MainCommunityFragment.newInstance();
        mMainChatFragment = (MainChatFragment) MainChatFragment.newInstance();
        mMainMineFragment = (MainMineFragment) MainMineFragment.newInstance();
        // A plain Fragment that is never added stands in as currentFragment, so the first
        // switchFragment call has something to hide.
        currentFragment = new Fragment();

        // An index outside 0 to 3 makes setMenuSelector throw IndexOutOfBoundsException before the
        // switch is reached.
        setMenuSelector(jumpIndex);
        switch (jumpIndex) {
            case 0:
                switchFragment(mMainShareFragment).commit();
                break;
            case 1:
                switchFragment(mMainCommunityFragment).commit();
                break;
            case 2:
                switchFragment(mMainChatFragment).commit();
                break;
            case 3:
                switchFragment(mMainMineFragment).commit();
                break;
        }

        if (isBlur){
            Log.d(TAG+"/yyd/", "initData: isBlur = "+isBlur);
            // The runnable is given this activity and runs 300 ms later through a Handler created
            // on the main thread.
            new Handler().postDelayed(new ReleaseTypeRunnable(this),300);
        }

        // Both lists are fetched only when the shared area list is empty, so a later MainActivity
        // reuses data an earlier one loaded; the industry list's own size is not checked.
        if (AppData.areaList.size()==0){
            netRequest();
        }

    }

    private void netRequest() {
        //行业请求
        new IndustryManager().getIndustryList(this);
        //地区请求
        new AreaManager().getAreaList(this);

    }


    private void initEvent() {
        llShare.setOnClickListener(this);
        llCommunity.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llMine.setOnClickListener(this);
        ivPlus.setOnClickListener(this);
        rlOwner.setOnClickListener(this);
        rlUser.setOnClickListener(this);
        rlCargo.setOnClickListener(this);

    }

    /**
     * All four permissions are requested together, with request code 1, each time the activity is
     * created.
     */
    private void initPermission() {
        String[] PERMISSION_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION"};
        ActivityCompat.requestPermissions(this,
                PERMISSION_STORAGE,
                1);
    }

    @Override
    public void onBackPressed() {
        // Every press is counted: the first one shows a toast, and the second and any later one
        // finish the activity.
        backClickCount++;
        if (backClickCount <= 1) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                // Each tab tap first closes the overlay through setPlusIconStatus so
                // plusClickCount stays in step, then marks the tab and commits the fragment
                // switch.
                setPlusIconStatus();
                setMenuSelector(0);
                switchFragment(mMainShareFragment).commit();
                break;
            case R.id.ll_community:
                setPlusIconStatus();
                setMenuSelector(1);
                switchFragment(mMainCommunityFragment).commit();
                break;
            case R.id.ll_chat:
                setPlusIconStatus();
                setMenuSelector(2);
                switchFragment(mMainChatFragment).commit();
                break;
            case R.id.ll_mine:
                setPlusIconStatus();
                setMenuSelector(3);
                switchFragment(mMainMineFragment).commit();
                break;
            case R.id.iv_plus:
                showReleaseType();

                break;
            case R.id.rl_user:
                // The two card editors need a logged-in user; without one, a toast is shown and
                // the overlay is closed.
                if (AppData.userInfo!=null) {
                    startActivity(new Intent(mContext, BusinessCardForUserActivity.class));
                }else {
                    ToastUtil.showShort(mContext,"请先登录");
                    setPlusIconStatus();

                }
                break;
            case R.id.rl_owner:
                if (AppData.userInfo!=null) {
                    startActivity(new Intent(mContext, BusinessCardForOwnerActivity.class));
                }else {
                    ToastUtil.showShort(mContext,"请先登录");
                    setPlusIconStatus();
                }
                break;
            case R.id.rl_cargo:
                // The cargo screen opens without checking AppData.userInfo.
                startActivity(new Intent(mContext, ReleaseCargoActivity.class));
                break;
        }
    }

    /**
     * 选择名片类型
     */
    final void showReleaseType() {
        // Parity toggle: clicks 1, 3 and 5 blur a fresh screenshot and show the overlay, while
        // clicks 2 and 4 hide it.
        plusClickCount++;
        if (plusClickCount % 2 == 1) {
            // The screenshot is taken before the overlay becomes visible, so the blurred
            // background shows the screen underneath.
            Bitmap background = blur();
            rlCardTypeSelect.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
            rlCardTypeSelect.setVisibility(View.VISIBLE);
        } else {
            rlCardTypeSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Hides an open overlay and bumps plusClickCount to keep parity. After a plus tap (count 1,
     * shown) and then a tab tap (count 2, hidden), the next plus tap makes 3 and shows the
     * overlay; without the bump it would make 2 and need a second tap.
     */
    private void setPlusIconStatus() {
        if (rlCardTypeSelect.getVisibility() == View.VISIBLE) {
            rlCardTypeSelect.setVisibility(View.GONE);
            plusClickCount++;
        }
    }

    private void setMenuSelector(int index) {
        // All four tabs are cleared first, so only the chosen one stays selected.
        reSetSelected();
        tvMenus.get(index).setSelected(true);
        ivMenus.get(index).setSelected(true);
    }

    private void reSetSelected() {
        for (int i = 0; i < tvMenus.size(); i++) {
            tvMenus.get(i).setSelected(false);
            ivMenus.get(i).setSelected(false);
        }
    }

    /**
     * Returns an uncommitted transaction that the caller must commit. currentFragment is updated
     * at once, before that commit runs.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first visit the fragment is added under its class name as tag. Later visits only
        // toggle visibility, so each tab fragment is kept rather than recreated.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.frame_layout, targetFragment,
                    targetFragment.getClass().getName());
        } else {
            //隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes an overlay left open, for example when coming back from a card editor, and keeps
        // plusClickCount in step.
        setPlusIconStatus();
    }

    /**
     * 获取当前模糊图片
     */
    private Bitmap blur() {

        Bitmap mBitmap = ScreenUtils.snapShotWithStatusBar(this);

        // The snapshot is scaled down by 15 before blurring. A 1080 by 1920 snapshot becomes a 72
        // by 128 bitmap, and the canvas scale of 1/15 draws the whole snapshot into it.
        float scaleFactor = 15;
        float radius = 15;
        Bitmap overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / scaleFactor), (int) (mBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled draw.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        try {
            // If FastBlur.doBlur throws, the small overlay is returned without the blur.
            overlay = FastBlur.doBlur(overlay, (int) radius, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return overlay;
    }

    @Override
    public void onSuccess(int mode, String string) {
        Log.d(TAG+"/yyd/", "onSuccess: string = "+ string);
        // Mode 4000 is parsed as the area reply and 5000 as the industry reply; any other mode is
        // ignored.
        switch (mode) {
            case 4000:
                GetAreaCallback areaCallback = GsonUtils.string2Object(string, GetAreaCallback.class);
                // Only code 200 is used, and its data is appended to the shared AppData lists
                // rather than replacing them.
                if (areaCallback.getCode() == 200) {

                    AppData.areaList.addAll(areaCallback.getData());

                    // Each top-level entry's children are flattened into the children list. For
                    // example, two entries with 3 and 4 children add 2 to areaList and 7 to
                    // areaChildrenList.
                    for (int i = 0; i < areaCallback.getData().size(); i++) {
                        AppData.areaChildrenList.addAll(areaCallback.getData().get(i).getChildren());
                    }


                }
                break;
            case 5000:
                GetIndustryCallback industryCallback = GsonUtils.string2Object(string, GetIndustryCallback.class);

                if (industryCallback.getCode() == 200) {
                    AppData.industryList.addAll(industryCallback.getData());

                    for (int i = 0; i < industryCallback.getData().size(); i++) {
                        // Industries are flattened into industryChildrenList the same way as
                        // areas.
                        AppData.industryChildrenList.addAll(industryCallback.getData().get(i).getChildren());
                    }
                }
                break;
        }

    }

    @Override
    public void onFail(int mode, int code, String errorString) {
        Log.d(TAG+"/yyd/", "onFail: code = "+ code+",errorString = "+ errorString);
        // Only the failed list is asked for again, 3 s later, and only while this screen lives.
        new Handler().postDelayed(() -> {
            if (isDestroyed()) {
                return;
            } else if (mode == 4000) {
                new AreaManager().getAreaList(this);
            } else {
                // Any mode other than 4000 retries the industry list.
                new IndustryManager().getIndustryList(this);
            }
        }, 3000);
    }
}
