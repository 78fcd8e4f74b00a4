/*
 * Tab fragment hosting a two-page ViewPager with matching dot indicators, plus four icons that
 * open share activities. Pages auto-advance through a handler loop: setupPages posts
 * AutoScrollTask, which increments this fragment's autoScrollTicks, reposts itself every 1500 ms
 * and moves viewPager. onDestroyView removes the pending task. onPageSelected, registered in
 * setListeners, repaints the indicators for the page shown, whether the user swiped or the task
 * moved it.
 */
package com.nordenex.biss.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseFragment;
import com.nordenex.biss.ui.activity.ShareCargoActivity;
import com.nordenex.biss.ui.activity.ShareHumanActivity;
import com.nordenex.biss.ui.activity.ShareMapActivity;
import com.nordenex.biss.ui.activity.ShareShopActivity;
import com.nordenex.biss.ui.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainShareFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView cityText;
    private EditText searchInput;
    private ImageView searchIcon;
    /**
     * Package-visible, like handler, autoScrollTicks and autoScrollModulus, because AutoScrollTask
     * drives them from outside the fragment.
     */
    ViewPager viewPager;
    private List<View> pages;
    private View pageOne, pageTwo;
    private ViewPagerAdapter pagerAdapter;
    private ImageView shareShopIcon, shareCargoIcon, shareHumanIcon, shareMapIcon;
    private ImageView[] indicators;
    private int currentPage;
    /**
     * Must keep the same length as pages: setupPages reads one id per page, and onPageSelected
     * loops over this array's length to index indicators, which is sized by pages.
     */
    private int[] indicatorIds = new int[]{R.id.iv0, R.id.iv1};
    /**
     * With the value 3, the task requests items 1, 2, 0, 1, 2, 0 as ticks go 1 through 6.
     */
    int autoScrollModulus = 3;//自动滚动取模用，与实际页面数无关
    int autoScrollTicks;//自动滚动次数
    Handler handler = new Handler();
    /**
     * A single task instance is kept so that removeCallbacks in onDestroyView finds the same
     * object that was posted.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

    public static Fragment newInstance() {
        return new MainShareFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_main_share, null);
        bindViews(view);
        initData();
        setListeners();
        return view;
    }


    private void bindViews(View view) {
        cityText = view.findViewById(R.id.tv_city);
        searchIcon = view.findViewById(R.id.iv_search);
        searchInput = view.findViewById(R.id.et_search);
        viewPager = view.findViewById(R.id.view_pager);
        // The page views are inflated on their own rather than found in the fragment layout, and
        // setupPages hands them to the adapter.
        pageOne = View.inflate(mContext, R.layout.main_share_view_01, null);
        pageTwo = View.inflate(mContext, R.layout.main_share_view_02, null);
        shareShopIcon = view.findViewById(R.id.iv_share_shop);
        shareCargoIcon = view.findViewById(R.id.iv_share_cargo);
        shareHumanIcon = view.findViewById(R.id.iv_share_human);
        shareMapIcon = view.findViewById(R.id.iv_share_map);
        // Must run after viewPager is bound, because setupPages sets its adapter and starts
        // auto-scroll.
        setupPages(view);
    }

    private void setupPages(View view) {
        pages = new ArrayList<>();
        pages.add(pageOne);
        pages.add(pageTwo);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        // The indicator dots are looked up in the fragment layout, one per page, by the ids in
        // indicatorIds.
        indicators = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            indicators[i] = view.findViewById(indicatorIds[i]);
        }
        // Starts the loop each time the view is created. The task reposts itself until
        // onDestroyView removes it.
        handler.postDelayed(autoScrollTask, 1500);//开启自动滚动
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // autoScrollTicks lives on the fragment, so after the view is recreated the sequence
        // continues from its old count rather than from item 0.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void setListeners() {
        viewPager.addOnPageChangeListener(this);
        shareShopIcon.setOnClickListener(this);
        shareCargoIcon.setOnClickListener(this);
        shareHumanIcon.setOnClickListener(this);
        shareMapIcon.setOnClickListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Exactly one indicator gets the selected drawable; e.g. position 1 marks iv1 selected and
        // iv0 unselected.
        for (int i = 0; i < indicatorIds.length; i++) {
            if (position == i) {
                indicators[i].setImageResource(R.drawable.main_indicator_selected);
            } else {
                indicators[i].setImageResource(R.drawable.main_indicator_unselected);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each icon opens its own activity; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_share_cargo:
                startActivity(new Intent(mContext, ShareCargoActivity.class));
                break;
            case R.id.iv_share_shop:
                startActivity(new Intent(mContext, ShareShopActivity.class));
                break;
            case R.id.iv_share_map:
                startActivity(new Intent(mContext, ShareMapActivity.class));
                break;
            case R.id.iv_share_human:
                startActivity(new Intent(mContext, ShareHumanActivity.class));
                break;

        }
    }
}
