/*
 * Displays one ShareMethod passed in the launch Intent: its texts, a three-page image pager with
 * dot indicators, and a back bar that gains a colour after scrolling. Callers build the Intent
 * with getShareSpaceMethodDetailIntent, and onCreate reads it back under the same key, fills the
 * text views, then builds the pager from the three image resource ids taken from the method. A
 * Handler posts the banner task after a delay and onDestroy removes it, while page changes update
 * which dot is highlighted.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.data.shareMessage.ShareMethod;
import com.nordenex.biss.ui.pager.ViewPagerAdapter;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享心法中共享行法的详情页
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class ShareSpaceMethodDetailActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, ScrollView.OnScrollChangeListener{

    private RelativeLayout rlBack;
    private ScrollView mScrollView;

    private TextView tvShareTitle;  //标题
    private TextView tvShareFlag;   //关键词
    private TextView tvShareContent;    //内容摘要

    private TextView tvSharePrinciple;  //原理
    private TextView tvShareFrom01;     //方1
    private TextView tvShareFrom02;     //方2
    private TextView tvShareTo01;       //圆1
    private TextView tvShareTo02;       //圆2


    private TextView tvShareFromBefore; //方1-之前
    private TextView tvShareFromAfter;  //方1-之后
    private TextView tvShareToBefore;   //圆1-之前
    private TextView tvShareToAfter;    //圆1-之后

    /**
     * ViewPager
     */
    ViewPager viewPager;
    private ImageView[] dots;
    /**
     * Indicator ImageView ids, one per pager page; its length of 3 must match the page count,
     * because initViewPager fills dots by page count and onPageSelected indexes dots by
     * ids.length.
     */
    private int[] ids = {R.id.iv0,R.id.iv1,R.id.iv2};
    //ViewPager的item
    private View view1,view2,view3;
    private List<View> viewList;
    private ViewPagerAdapter viewPagerAdapter;
    private int currentItem;
    int itemPosition;

    /**
     * Drawable resource ids copied from the ShareMethod in initData; they stay 0 when no method
     * was passed.
     */
    private int sourceImage01, sourceImage02, sourceImage03;    //viewPager的图片源

    /**
     * viewPager图片切换任务
     */
    int mCount = 3;
    static final int TIME = 1500;   //图片切换的时间
    Handler mHandler = new Handler();
    /**
     * Built with a reference to this activity and posted through mHandler; onDestroy removes it
     * again.
     */
    Runnable runnableForViewPager = new ShareSpaceMethodBannerTask(this);


    private Bundle bundle;
    private ShareMethod shareMethod;
    /**
     * Extra key shared by the factory method and initData; changing it on one side only makes the
     * lookup in initData return null.
     */
    public static final String BUNDLE_SHARE_METHOD = "share_method";

    public static Intent getShareSpaceMethodDetailIntent(Context context ,ShareMethod method){

        Intent intent = new Intent(context,ShareSpaceMethodDetailActivity.class);

        //传递参数
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SHARE_METHOD,method);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_space_method_detail);

        //加载进场动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // Order matters: initView finds the views that initData fills, initData sets the image ids
        // that initViewPager reads, and initEvent comes last because it attaches listeners to the
        // pager and scroll view found earlier.
        initView();
        initData();
        initViewPager();
        initEvent();
    }

    private void initView(){
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);

        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        tvShareFlag = (TextView) findViewById(R.id.tv_share_flag);
        tvShareContent = (TextView) findViewById(R.id.tv_share_content);

        tvSharePrinciple = (TextView) findViewById(R.id.tv_content_00);
        tvShareFrom01 = (TextView) findViewById(R.id.tv_share_from_01);
        tvShareFrom02 = (TextView) findViewById(R.id.tv_share_from_02);
        tvShareTo01 = (TextView) findViewById(R.id.tv_share_to_01);
        tvShareTo02 = (TextView) findViewById(R.id.tv_share_to_02);

        tvShareFromBefore = (TextView) findViewById(R.id.tv_content_01);
        tvShareToBefore= (TextView) findViewById(R.id.tv_content_02);
        tvShareFromAfter= (TextView) findViewById(R.id.tv_content_03);
        tvShareToAfter= (TextView) findViewById(R.id.tv_content_04);


        viewPager = (ViewPager) findViewById(R.id.view_pager);

    }

    private void initData(){
        bundle = getIntent().getExtras();
        // getSerializable returns null when the key is absent; the check below then leaves every
        // text at its layout default and the image ids at 0.
        shareMethod = (ShareMethod) bundle.getSerializable(BUNDLE_SHARE_METHOD);

        if(shareMethod != null){
            tvShareTitle.setText(shareMethod.getShareTitle());
            tvShareFlag.setText(shareMethod.getShareFlag());
            tvShareContent.setText(shareMethod.getShareContent());

            tvSharePrinciple.setText(shareMethod.getSharePrinciple());
            tvShareFrom01.setText(shareMethod.getShareFrom());
            // Both from views show the same value, as do both to views, so each of these texts
            // appears twice on the page.
            tvShareFrom02.setText(shareMethod.getShareFrom());
            tvShareTo01.setText(shareMethod.getShareTo());
            tvShareTo02.setText(shareMethod.getShareTo());

            tvShareFromBefore.setText(shareMethod.getShareFromBefore());
            tvShareFromAfter.setText(shareMethod.getShareFromAfter());
            tvShareToBefore.setText(shareMethod.getShareToBefore());
            tvShareToAfter.setText(shareMethod.getShareToAfter());

            sourceImage01 = shareMethod.getSharePhotoSource01();
            sourceImage02 = shareMethod.getSharePhotoSource02();
            sourceImage03 = shareMethod.getSharePhotoSource03();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEvent(){
        rlBack.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        mScrollView.setOnScrollChangeListener(this);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(){

        // Each page is a plain ImageView whose background is a drawable id from initData;
        // setBackgroundResource(0) clears the background, so with no ShareMethod the three pages
        // are blank.
        view1 = new ImageView(this);
        view2 = new ImageView(this);
        view3 = new ImageView(this);

        //初始化viewPager的图片
        view1.setBackgroundResource(sourceImage01);
        view2.setBackgroundResource(sourceImage02);
        view3.setBackgroundResource(sourceImage03);

        viewList = new ArrayList<>();// 将要分页显示的View装入数组中
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        // Pages appear in list order, view1 to view3, which is also the order of the dots.
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);//设置适配器

        //获取指示小点
        dots = new ImageView[viewList.size()];
        // One dot per page, looked up in the same order, so dots[i] belongs to page i.
        for (int j = 0; j < viewList.size(); j++){
            dots[j] = (ImageView) findViewById(ids[j]);
        }

        // The first banner task runs TIME (1500 ms) after the pager is built; onDestroy removes it.
        mHandler.postDelayed(runnableForViewPager, TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending post of the banner task so it does not run after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnableForViewPager);
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentItem records the selected page; for example, selecting page 1 sets dots[1] to the
        // selected image and dots[0] and dots[2] to the unselected one.
        currentItem = position;
        for (int j = 0;j<ids.length;j++){
            if (position == j){
                dots[j].setImageResource(R.drawable.main_indicator_selected);//设置为被选中的状态
            }
            else{
                dots[j].setImageResource(R.drawable.main_indicator_unselected);//未选中的状态
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //滑动事件
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The threshold here is 497 px, against 250 on the definition page; at exactly 497 the bar
        // is already coloured, and anything above the top of that range makes it transparent again
        // only when scrolled back below 497.
        if(scrollY >= 497){
            rlBack.setBackgroundColor(Color.parseColor("#FF3C5E"));
        }
        else {
            rlBack.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
