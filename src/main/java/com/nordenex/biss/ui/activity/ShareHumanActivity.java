/*
 * Shows a screen that lists business-card entries under a banner that pages by itself and a bar of
 * filter tabs. onCreate runs initView, initData and initEvent in that order: initData uses views
 * that initView finds, and initEvent attaches listeners to the adapters and popup windows that
 * initData builds. The type, industry and area tabs each open a drop-down popup holding option
 * lists, and separate listener objects built with this activity handle item clicks and dismissal.
 * The selection strings are package-visible, and the popup methods read them to decide whether a
 * second-level list is shown. Tapping a card opens a detail screen for it.
 */
package com.nordenex.biss.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.businessCard.BusinessSimpleCard;
import com.nordenex.biss.ui.adapter.BusinessCardAdapter;
import com.nordenex.biss.ui.adapter.DialogSelectAdapter;
import com.nordenex.biss.ui.adapter.DialogSubSelectAdapter;
import com.nordenex.biss.ui.adapter.TypeSelectAdapter;
import com.nordenex.biss.ui.pager.ViewPagerAdapter;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for the title and the tabs, the page listener for the banner, and the
 * item listener for the card list, so one instance handles all three kinds of events.
 */
public class ShareHumanActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * An empty string means nothing has been chosen yet; popIndustrySelectWindow and
     * popAreaSelectWindow treat empty the same as "全部" and hide the matching sub list.
     */
    String allSelected = "";
    String industrySelected = "";
    String areaSelected = "";
    private String priceSelected = "";

    private RelativeLayout rlTitle, rlAll, rlIndustry, rlArea, rlPrice, rlResent;
    TextView tvAll, tvIndustry, tvArea;
    private TextView tvPrice, tvResent;
    ImageView ivAll, ivIndustry, ivArea;
    private ImageView ivPrice, ivResent;
    private RecyclerView rvBusinessCard;
    private LinearLayout llSelection;
    private BusinessCardAdapter itemAdapter;
    private List<BusinessSimpleCard> businessSimpleCards;

    // viewPager
    ViewPager viewPager;
    RelativeLayout rlDust;
    private View view1;
    private View view2;
    /**
     * Holds one indicator image per banner page; onPageSelected indexes it with the page position.
     */
    private ImageView[] dots;
    private List<View> viewList;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Created on the main thread while the activity is constructed, so the banner runnable is
     * posted to the UI thread's queue.
     */
    Handler mHandler = new Handler();
    /**
     * Holds the view ids of the page indicators; it needs at least one entry per banner page,
     * because initDots reads ids[i] for each page and onPageSelected loops over its length.
     */
    private int[] ids = {R.id.iv0, R.id.iv1};
    private int currentItem;
    /**
     * Delay in milliseconds before the first automatic banner step is posted.
     */
    final static int TIME = 3000;
    int mCount = 2;
    /**
     * Built during field initialisation, before onCreate has found any views; it is first posted
     * from initDots, after the pager exists.
     */
    Runnable runnableForViewPager = new HumanBannerAutoScroller(this);

    // 条目类数据
    private List<String> allItems;
    private List<String> areaItems;
    private List<String> industryItems;

    // POPUP 页面
    PopupWindow mTypeSelectPopupWindow;
    TypeSelectAdapter mTypePopupSelectedItemAdapter;
    PopupWindow mIndustrySelectPopupWindow;
    DialogSubSelectAdapter mIndustryPopupSubSelectedItemAdapter;
    DialogSelectAdapter mIndustryPopupSelectedItemAdapter;
    PopupWindow mAreaSelectPopupWindow;
    DialogSubSelectAdapter mAreaPopupSubSelectedItemAdapter;
    DialogSelectAdapter mAreaPopupSelectedItemAdapter;
    private RecyclerView rvAllSelect, rvIndustrySelect, rvAreaSelect;
    RecyclerView rvIndustrySubSelect, rvAreaSubSelect;
    private View mTypePopupView, mIndustrySelectPopUpView, mAreaSelectPopUpView;
    /**
     * Second-level option lists: nine industry lists and ten district lists, which match the nine
     * industries and ten districts after "全部" in initData; each one starts with "不限".
     */
    List<String> cateringItems,fitnessItems,clothingItems,entertainmentItems,educateItems,buildingItems,
            domesticItems,counterItems,otherItems,nanshanLocations,futtianLocations,luohuLocations,
            yantianLocations,guangmingLocations,pingshanLocations,longhuaLocations,longgangLocations,
            baoanLocations,dapengLocations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTranslucent runs before setContentView, so the status bar setting is in place before
        // the layout is attached.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_human);
        // Replaces the default open animation for this screen with a slide from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // The order matters: initData reads views found here, and initEvent needs the adapters and
        // popups that initData creates.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        llSelection = (LinearLayout) findViewById(R.id.ll_selection);

        rlAll = (RelativeLayout) findViewById(R.id.rl_all);
        rlIndustry = (RelativeLayout) findViewById(R.id.rl_industry);
        rlArea = (RelativeLayout) findViewById(R.id.rl_area);

        rlPrice = (RelativeLayout) findViewById(R.id.rl_price);
        rlResent = (RelativeLayout) findViewById(R.id.rl_resent);

        tvAll = (TextView) findViewById(R.id.tv_all);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvResent = (TextView) findViewById(R.id.tv_resent);

        ivAll = (ImageView) findViewById(R.id.iv_drop_all);
        ivIndustry = (ImageView) findViewById(R.id.iv_drop_industry);
        ivArea = (ImageView) findViewById(R.id.iv_drop_area);
        ivPrice = (ImageView) findViewById(R.id.iv_drop_price);
        ivResent = (ImageView) findViewById(R.id.iv_drop_resent);

        rvBusinessCard = (RecyclerView) findViewById(R.id.rv_share_list);
        rlDust = (RelativeLayout) findViewById(R.id.rl_dust);

        // 顶部banner
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Inflated with no parent, because the pager adapter attaches these page views itself.
        view1 = View.inflate(mContext, R.layout.share_human_view_01, null);
        view2 = View.inflate(mContext, R.layout.share_human_view_02, null);

        initDots();
    }

    /**
     * Builds the two-page banner, finds one indicator per page and starts the automatic paging.
     */
    private void initDots() {
        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);

        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);

        // The dots array is sized from viewList, so adding a banner page also needs a new entry in
        // ids and a matching indicator view in the layout.
        dots = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            dots[i] = (ImageView) findViewById(ids[i]);
        }

        // runnableForViewPager first runs TIME ms (3 seconds) after the banner adapter is set;
        // onDestroy removes it.
        mHandler.postDelayed(runnableForViewPager, TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending banner step, so the runnable stops being scheduled against an
        // activity that is gone.
        mHandler.removeCallbacks(runnableForViewPager);
    }

    /**
     * Builds every filter list, the card entries and the three popups with their option lists and
     * adapters, then binds the card list.
     */
    private void initData() {
        // 全部分类数据
        String[] all = {"全部", "只看店主", "只看租客"};
        // Copies into an ArrayList because the list returned by Arrays.asList has a fixed size and
        // cannot grow or shrink.
        allItems = new ArrayList<String>(Arrays.asList(all));
        // 地区类数据
        String[] areas = {"全部", "南山区", "福田区", "罗湖区", "盐田区", "光明区", "坪山区", "龙华区", "龙岗区", "宝安区",
                "大鹏新区"};
        areaItems = new ArrayList<String>(Arrays.asList(areas));
        // 行业类数据
        String[] industries = {"全部", "酒楼餐厅", "美容健身", "服装服饰", "休闲娱乐", "教育培训", "家居建材", "生活服务", "专柜", "其他"};
        industryItems = new ArrayList<String>(Arrays.asList(industries));
        // 餐饮
        String[] catering = {"不限", "餐馆","酒楼","快餐店","水吧奶茶店","小吃店","西餐厅","蛋糕西点店",
                "食堂","火锅烧烤店","档口","主食熟食"};
        cateringItems = new ArrayList<String>(Arrays.asList(catering));
        // 美容健身
        String[] fitness = {"不限", "美容院", "美发店", "美甲店", "养身馆", "瑜伽健身汗蒸", "健身房", "SPA馆"};
        fitnessItems = new ArrayList<String>(Arrays.asList(fitness));
        // 服装服饰
        String[] clothing = {"不限", "箱包皮具", "服装店", "内衣店", "童装母婴用品", "鞋店", "饰品礼品店", "其他服装鞋包"};
        clothingItems = new ArrayList<String>(Arrays.asList(clothing));
        // 休闲娱乐
        String[] entertainment = {"不限", "酒吧", "咖啡厅", "会所", "KTV", "网吧", "夜总会", "台球城", "足疗店", "茶楼棋牌",
                "电玩城", "度假村", "儿童乐园", "公寓旅馆", "宾馆酒店"};
        entertainmentItems = new ArrayList<String>(Arrays.asList(entertainment));
        // 教育培训
        String[] educate = {"不限", "学校", "幼儿园", "培训机构", "婴儿游泳早教", "其他"};
        educateItems = new ArrayList<String>(Arrays.asList(educate));
        // 家居建材
        String[] building = {"不限", "万金店", "建材店", "灯饰店", "家居饰品店", "家居建材"};
        buildingItems = new ArrayList<String>(Arrays.asList(building));
        // 生活服务
        String[] domestic = {"不限", "超市", "便利店", "烟酒茶叶", "水果干货", "水站", "花店水族", "化妆品",
            "摄影店", "干洗", "宠物店", "快递公司", "彩票店", "汽车美容", "汽修店", "洗车店", "药店",
            "医疗整形", "成人用品", "图文快印", "快递物流", "浴池", "其他"};
        domesticItems = new ArrayList<String>(Arrays.asList(domestic));
        // 专柜
        String[] counter = {"不限", "电子产品", "商场专柜", "其他专柜"};
        counterItems = new ArrayList<String>(Arrays.asList(counter));
        // 其他
        String[] other = {"不限", "广告咨询", "地产经纪"};
        otherItems = new ArrayList<String>(Arrays.asList(other));
        // 南山区街道
        String[] nanshan = {"不限", "白石洲", "大学城", "红树湾", "华侨城", "后海", "科技园", "南山中心", "南头",
                "前海", "蛇口", "深圳湾", "西丽"};
        nanshanLocations = new ArrayList<String>(Arrays.asList(nanshan));
        // 福田区街道
        String[] futtian = {"不限", "八卦岭", "百花", "车公庙", "赤尾", "福田保税区", "福田中心", "皇岗", "黄木岗",
                "华强北", "华强南", "景田", "莲花", "梅林", "上步", "上下沙", "沙尾", "石厦", "香蜜湖", "新洲",
                "银湖", "园岭", "竹子林", };
        futtianLocations = new ArrayList<String>(Arrays.asList(futtian));
        // 罗湖区街道
        String[] luohu = {"不限", "百仕达", "布心", "春风路", "翠竹", "地王", "东门", "洪湖", "黄贝岭", "莲塘",
                "罗湖口岸", "螺岭", "清水河", "笋岗", "万象城", "新秀", "银湖" };
        luohuLocations = new ArrayList<String>(Arrays.asList(luohu));
        // 盐田区街道
        String[] yantian = {"不限", "梅沙", "沙头角", "盐田港"};
        yantianLocations = new ArrayList<String>(Arrays.asList(yantian));
        // 光明区街道
        String[] guangming = {"不限", "观澜", "公明"};
        guangmingLocations = new ArrayList<String>(Arrays.asList(guangming));
        // 坪山区街道
        String[] pingshan = {"不限", "坪山"};
        pingshanLocations = new ArrayList<String>(Arrays.asList(pingshan));
        // 龙华区街道
        String[] longhua = {"不限", "观澜", "龙华中心", "民治", "布吉关", "布吉大芬", "布吉水径", "大运新城", "深圳北站", "上塘"};
        longhuaLocations = new ArrayList<String>(Arrays.asList(longhua));
        // 龙岗区街道
        String[] longgang = {"不限", "坂田", "布吉街", "布吉南岭", "布吉关", "布吉大芬", "布吉水径", "大运新城",
                "丹竹头", "横岗", "龙岗双龙", "龙岗中心城", "龙岗宝荷", "坪地", "平湖", "石芽岭" };
        longgangLocations = new ArrayList<String>(Arrays.asList(longgang));
        // 宝安区街道
        String[] baoan = {"不限", "宝安中心", "碧海", "福永", "翻身", "观澜", "石岩", "松岗", "沙井", "桃源居",
                "西乡", "新安", "曦城" };
        baoanLocations = new ArrayList<String>(Arrays.asList(baoan));
        // 大鹏新区街道
        String[] dapeng = {"不限", "大鹏半岛"};
        dapengLocations = new ArrayList<String>(Arrays.asList(dapeng));

        // 示例名片数据
        businessSimpleCards = new ArrayList<>();
        businessSimpleCards.add(new BusinessSimpleCard("金嘉味黄金铺位共享",
                R.mipmap.user_head_portrait_01, "王丽华", "餐饮", "面议",
                "30", "50", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("全聚德北京烤鸭店急求90家共享铺位",
                R.mipmap.user_head_portrait_01, "王丽华", "服饰", "短租",
                "18", "80", "52分钟前", true));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享",
                R.mipmap.user_head_portrait_01, "王丽华", "餐饮", "短租",
                "18", "80", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享",
                R.mipmap.user_head_portrait_01, "王丽华", "餐饮", "短租",
                "18", "80", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享",
                R.mipmap.user_head_portrait_01, "王丽华", "餐饮", "短租",
                "18", "80", "52分钟前", false));

        // The three popup layouts are inflated with no parent; each PopupWindow below takes its
        // view as content.
        mTypePopupView = LayoutInflater.from(this).inflate(R.layout.business_card_list_type_select_popup_layout, null);
        mIndustrySelectPopUpView = LayoutInflater.from(this).inflate(R.layout.business_card_list_industry_select_popup_layout, null);
        mAreaSelectPopUpView = LayoutInflater.from(this).inflate(R.layout.business_card_list_area_select_popup_layout, null);
        // 组装popup window
        mTypeSelectPopupWindow = new PopupWindow(mTypePopupView, RelativeLayout.LayoutParams.MATCH_PARENT, 492, true);
        mIndustrySelectPopupWindow = new PopupWindow(mIndustrySelectPopUpView, RelativeLayout.LayoutParams.MATCH_PARENT,837, true);
        mAreaSelectPopupWindow = new PopupWindow(mAreaSelectPopUpView, RelativeLayout.LayoutParams.MATCH_PARENT,837, true);

        // These lists live inside the popup views, so they are looked up on those views and not on
        // the activity's layout.
        rvAllSelect = mTypePopupView.findViewById(R.id.rv_all_select);
        rvIndustrySelect = mIndustrySelectPopUpView.findViewById(R.id.rv_industry_select);
        rvIndustrySubSelect = mIndustrySelectPopUpView.findViewById(R.id.rv_industry_sub_select);
        rvAreaSelect = mAreaSelectPopUpView.findViewById(R.id.rv_area_select);
        rvAreaSubSelect = mAreaSelectPopUpView.findViewById(R.id.rv_area_sub_select);

        rvAllSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvIndustrySelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAreaSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvIndustrySubSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAreaSubSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The industry and area popups each get their own first-level and second-level adapter
        // instances, so their items and selections stay separate.
        mTypePopupSelectedItemAdapter = new TypeSelectAdapter();
        mIndustryPopupSelectedItemAdapter = new DialogSelectAdapter();
        mAreaPopupSelectedItemAdapter = new DialogSelectAdapter();
        mIndustryPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();
        mAreaPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();

        // 名片列表
        itemAdapter = new BusinessCardAdapter();
        itemAdapter.addList(businessSimpleCards);
        itemAdapter.notifyDataSetChanged();
        rvBusinessCard.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvBusinessCard.setAdapter(itemAdapter);
    }

    /**
     * Fills a second-level adapter with the given list and moves its selection to position 0.
     * Every sub list built in initData starts with "不限", so the reset picks that entry. It is
     * package-visible, so code outside this class can call it.
     */
    final void shopSubSelector(DialogSubSelectAdapter mSubSelectedItemAdapter, List list) {
        mSubSelectedItemAdapter.addList(list);
        mSubSelectedItemAdapter.notifyDataSetChanged();
        mSubSelectedItemAdapter.setSelectedPosition(0);
    }

    /**
     * Must run after initData, since every adapter and popup used here is created there; if it ran
     * earlier they would still be null.
     */
    private void initEvent() {
        rlTitle.setOnClickListener(this);
        rlAll.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        rlResent.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        itemAdapter.setOnItemClickListener(this);

        // Popup window 监听
        mTypePopupSelectedItemAdapter.setOnItemClickListener(new TypePopupItemClickListener(this));
        mIndustryPopupSelectedItemAdapter.setOnItemClickListener(new IndustryPopupItemClickListener(this));
        mAreaPopupSelectedItemAdapter.setOnItemClickListener(new HumanAreaItemClickListener(this));
        // 二级商品选择
        mIndustryPopupSubSelectedItemAdapter.setOnItemClickListener(new HumanIndustryItemClickListener(this));
        mAreaPopupSubSelectedItemAdapter.setOnItemClickListener(new HumanAreaSubItemClickListener(this));
        // 消失监听
        mTypeSelectPopupWindow.setOnDismissListener(new HumanFilterDismissListener(this));
        mIndustrySelectPopupWindow.setOnDismissListener(new HumanIndustryDismissListener(this));
        mAreaSelectPopupWindow.setOnDismissListener(new HumanAreaDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        // rl_price has no case, so a tap on it reaches default and does nothing.
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.rl_all:
                popTypeSelectWindow(mTypeSelectPopupWindow, mTypePopupSelectedItemAdapter, allItems);
                break;
            case R.id.rl_area:
                // 区域选择
                popAreaSelectWindow(mAreaSelectPopupWindow, mAreaPopupSelectedItemAdapter, areaItems);
                break;
            case R.id.rl_industry:
                // 大类选择
                popIndustrySelectWindow(mIndustrySelectPopupWindow, mIndustryPopupSelectedItemAdapter, industryItems);
                break;
            case R.id.rl_resent:
                // Toggles the icon and the text together by setting both to the same value, so
                // their selected states stay in step.
                if (ivResent.isSelected()) {
                    ivResent.setSelected(false);
                    tvResent.setSelected(false);
                } else {
                    ivResent.setSelected(true);
                    tvResent.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    /* ViewPager change start */
    int itemPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The new position is kept in currentItem, a field of this activity.
        currentItem = position;
        // Only the dot at the new position is set to the selected image. For example, position 1
        // gives dots[0] the unselected image and dots[1] the selected one.
        for (int i = 0; i < ids.length; i++) {
            if (position == i) {
                dots[i].setImageResource(R.drawable.main_indicator_selected);
            } else {
                dots[i].setImageResource(R.drawable.main_indicator_unselected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /* ViewPager change end */

    /* TypePopWindow start */
    private void popTypeSelectWindow(PopupWindow mSelectPopupWindow, TypeSelectAdapter mSelectedItemAdapter, List list) {
        // Loads the option list into the adapter, attaches the adapter to the list inside the
        // popup, then opens the popup if it is not already open.
        mSelectedItemAdapter.addList(list);
        mSelectedItemAdapter.notifyDataSetChanged();
        rvAllSelect.setAdapter(mSelectedItemAdapter);

        // When the popup is already showing, the list is refreshed but it is not shown again, and
        // the tab's selected state is left as it is.
        if (!mSelectPopupWindow.isShowing()) {
            ivAll.setSelected(true);
            tvAll.setSelected(true);
            // Anchored below rlIndustry with no offset, as the other two popups are, so all three
            // open at the same place under the filter bar.
            mSelectPopupWindow.showAsDropDown(rlIndustry, 0, 0);
            // Shows the rlDust overlay while the popup is open.
            rlDust.setVisibility(View.VISIBLE);
        }
    }
    /* TypePopWindow end */

    /* IndustryPopWindow start */
    private void popIndustrySelectWindow(PopupWindow mIndustryPopupWindow, DialogSelectAdapter mIndustryPopupSelectedItemAdapter, List list) {
        // Attaches both adapters first, then decides whether the second-level list is visible
        // based on industrySelected. Example: with industrySelected still "" or "全部", the sub list
        // is GONE and only the top-level list shows; with "专柜" it is VISIBLE.
        rvIndustrySelect.setAdapter(mIndustryPopupSelectedItemAdapter);
        rvIndustrySubSelect.setAdapter(mIndustryPopupSubSelectedItemAdapter);
        // The equals call is made on industrySelected, which is never null unless other code sets
        // it to null; the empty check covers the initial "".
        if (!industrySelected.equals("全部") && !TextUtils.isEmpty(industrySelected)) {
            rvIndustrySubSelect.setVisibility(View.VISIBLE);
        } else {
            rvIndustrySubSelect.setVisibility(View.GONE);
        }
        mIndustryPopupSelectedItemAdapter.addList(list);
        mIndustryPopupSelectedItemAdapter.notifyDataSetChanged();

        // The tab's icon and text are marked selected only when the popup actually opens.
        if (!mIndustryPopupWindow.isShowing()) {
            ivIndustry.setSelected(true);
            tvIndustry.setSelected(true);
            mIndustryPopupWindow.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);
        }
    }
    /* IndustryPopWindow end */

    /* AreaPopWindow start */
    private void popAreaSelectWindow(PopupWindow mAreaPopupWindow, DialogSelectAdapter mAreaPopupSelectedItemAdapter, List list) {
        // Works the same way as the industry popup but uses areaSelected and the area adapters.
        // Example: areaSelected "南山区" makes the sub list VISIBLE; "" or "全部" hides it.
        rvAreaSelect.setAdapter(mAreaPopupSelectedItemAdapter);
        rvAreaSubSelect.setAdapter(mAreaPopupSubSelectedItemAdapter);
        if (!areaSelected.equals("全部") && !TextUtils.isEmpty(areaSelected)) {
            rvAreaSubSelect.setVisibility(View.VISIBLE);
        } else {
            rvAreaSubSelect.setVisibility(View.GONE);
        }
        mAreaPopupSelectedItemAdapter.addList(list);
        mAreaPopupSelectedItemAdapter.notifyDataSetChanged();

        if (!mAreaPopupWindow.isShowing()) {
            ivArea.setSelected(true);
            tvArea.setSelected(true);
            // Anchored below the industry tab, not the area tab, so it lines up with the other
            // filter popups.
            mAreaPopupWindow.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);
        }
    }
    /* AreaPopWindow end */

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemClick(View view, int position) {
        // Takes the card at the clicked position from the card adapter and starts the detail
        // activity with the intent that ShareShopDetailActivity builds for that card.
        BusinessSimpleCard businessSimpleCard = itemAdapter.getItem(position);
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext, businessSimpleCard));
    }
}
