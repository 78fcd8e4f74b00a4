/*
 * Shows a list of shop-sharing cards behind an expanding reveal animation, with a filter bar whose
 * tabs open drop-down popups. onCreate looks up views, builds the fixed option lists, the three
 * popups and their adapters, attaches listeners, and only then starts the reveal; the content
 * stays invisible until the reveal view reports STATE_FINISHED. Tapping the "all", industry or
 * area tab fills the matching adapter and shows its popup with the rlDust mask. The industry and
 * area popups show their second-level list only when industrySelected or areaSelected holds a
 * specific first-level choice. Item clicks and popup dismissals inside the popups go to separate
 * listener classes that are each given this activity.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nordenex.biss.ui.custom.RevealBackgroundView;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for the filter tabs and the title bar, as the item listener for the
 * main card list, and as the state listener for the reveal background.
 */
public class BusinessCardListActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        RevealBackgroundView.OnStateChangeListener {
    // 弹窗背景遮罩
    RelativeLayout rlDust;
    // 行业item
    private List<String> industryItems;
    // 地区item
    private List<String> areaItems;
    // 全部select
    String allSelected = "";
    // 行业select
    String industrySelected = "";
    // 地区select
    String areaSelected = "";
    // 价格select
    private String priceSelected = "";

    // 全部选择popup窗口
    PopupWindow mTypeSelectPopupWindow;
    // 选项数数据
    private List<String> allItems;
    // 全部item的适配器
    TypeSelectAdapter mTypePopupSelectedItemAdapter;

    // 全部类型选择列表
    private RecyclerView rvAllSelect;

    // 行业选择列表
    private RecyclerView rvIndustrySelect;

    /**
     * Second-level industry list inside the industry popup; popIndustrySelectWindow shows it only
     * when industrySelected names a specific industry.
     */
    RecyclerView rvIndustrySubSelect;

    // 行业选择popup窗口
    PopupWindow mIndustrySelectPopupWindow;
    // 地区选择popup窗口
    PopupWindow mAreaSelectPopupWindow;
    // 地区选择列表
    private RecyclerView rvAreaSelect;

    /**
     * Second-level district list inside the area popup; popAreaSelectWindow shows it only when
     * areaSelected names a specific district.
     */
    RecyclerView rvAreaSubSelect;

    // 主列表数据
    private List<BusinessSimpleCard> businessSimpleCards;

    // 自定义实现的带展开动画的背景
    RevealBackgroundView vRevealBackground;
    // 传递参数的key
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";

    // 状态栏
    private RelativeLayout rlStatusBar;
    // 标题栏
    private RelativeLayout rlTitle;
    // 选项栏
    private LinearLayout llSelection;
    // 主列表
    private RecyclerView rvBusinessCard;

    // 选项item点击布局 start - - - - -
    private RelativeLayout rlAll;
    private RelativeLayout rlIndustry;
    private RelativeLayout rlArea;
    private RelativeLayout rlPrice;
    private RelativeLayout rlResent;
    // 选项item点击布局 end - - - - -

    // 选项item文字布局 start - - - - -
    TextView tvAll;
    TextView tvIndustry;
    TextView tvArea;
    private TextView tvPrice;
    private TextView tvResent;
    // 选项item文字布局 end - - - - -

    // 选项item图标布局 start - - - - -
    ImageView ivAll;
    ImageView ivIndustry;
    ImageView ivArea;
    private ImageView ivPrice;
    private ImageView ivResent;
    // 选项item图标布局 end - - - - -

    // 主列表选项数据适配器
    private BusinessCardAdapter itemAdapter;

    /**
     * Second-level option lists, one per industry and one per district, all filled in initData;
     * each starts with "不限", the entry that shopSubSelector marks as selected at position 0.
     */
    List<String> domesticItems;
    List<String> clothingItems;

    List<String> baoanLocations;
    List<String> dapengLocations;
    List<String> fitnessItems;
    List<String> cateringItems;
    List<String> buildingItems;
    List<String> futtianLocations;
    List<String> nanshanLocations;
    List<String> otherItems;
    List<String> luohuLocations;
    List<String> longhuaLocations;
    List<String> yantianLocations;
    List<String> longgangLocations;
    List<String> pingshanLocations;
    List<String> counterItems;
    List<String> entertainmentItems;
    List<String> guangmingLocations;
    List<String> educateItems;
    /**
     * First-level adapters feed rvIndustrySelect and rvAreaSelect; the sub adapters feed the
     * second-level lists and are set on them each time the popup opens.
     */
    DialogSelectAdapter mIndustryPopupSelectedItemAdapter;
    DialogSubSelectAdapter mIndustryPopupSubSelectedItemAdapter;
    DialogSubSelectAdapter mAreaPopupSubSelectedItemAdapter;
    DialogSelectAdapter mAreaPopupSelectedItemAdapter;

    // 从指定位置启动本Activity
    public static void startBusinessCardListFromLocation(int[] startingLocation, Context startingActivity) {
        // The starting location travels as an int array extra under ARG_REVEAL_START_LOCATION, and
        // initInAnim reads it back with the same key.
        Intent intent = new Intent(startingActivity, BusinessCardListActivity.class);
        intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
        startingActivity.startActivity(intent);
    }

    /**
     * The order of steps matters. initData uses views found in initView, initEvent registers
     * listeners on adapters and popups created in initData, and initInAnim comes last so
     * onStateChange has every content view to show or hide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        StatusBarUtils.setTranslucent(BusinessCardListActivity.this);
        setContentView(R.layout.activity_business_card_list);
        // Replaces the default window transition with the slide animations when this screen opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
        initInAnim(savedInstanceState);
    }

    /**
     * Inflated in initData with a null parent, so the popup content gets its size from the
     * PopupWindow rather than from a parent layout.
     */
    private View mTypePopupView;

    /**
     * Only looks up views in the activity layout. Views inside the popups are found in initData,
     * after their layouts are inflated, because they are not part of this layout.
     */
    private void initView() {
        vRevealBackground = findViewById(R.id.vRevealBackground);
        rlStatusBar = findViewById(R.id.rl_status_bar);
        rlTitle = findViewById(R.id.rl_title);
        llSelection = findViewById(R.id.ll_selection);
        
        rlAll = findViewById(R.id.rl_all);
        rlIndustry = findViewById(R.id.rl_industry);
        rlArea = findViewById(R.id.rl_area);
        rlPrice = findViewById(R.id.rl_price);
        rlResent = findViewById(R.id.rl_resent);

        tvAll = findViewById(R.id.tv_all);
        tvIndustry = findViewById(R.id.tv_industry);
        tvArea = findViewById(R.id.tv_area);
        tvPrice = findViewById(R.id.tv_price);
        tvResent = findViewById(R.id.tv_resent);

        ivAll = findViewById(R.id.iv_drop_all);
        ivIndustry = findViewById(R.id.iv_drop_industry);
        ivArea = findViewById(R.id.iv_drop_area);
        ivPrice = findViewById(R.id.iv_drop_price);
        ivResent= findViewById(R.id.iv_drop_resent);

        rvBusinessCard = findViewById(R.id.rv_business_card);
        rlDust = findViewById(R.id.rl_dust);

    }
    /**
     * Builds every option list as a mutable ArrayList copy of a fixed array. Each first-level list
     * starts with "全部" and each second-level list starts with "不限".
     */
    private void initData() {
        // 全部的选项
        String[] allItemArr = {"全部", "只看店主", "只看租客"};
        allItems = new ArrayList<String>(Arrays.asList(allItemArr));
        // 所有地区
        String[] areaArray = new String[]{"全部", "南山区", "福田区", "罗湖区", "盐田区", "光明区", "坪山区", "龙华区", "龙岗区", "宝安区", "大鹏新区"};
        // Index 0 is "全部" and indexes 1 to 10 are the districts, each with its own second-level
        // list built below.
        areaItems = new ArrayList<String>(Arrays.asList(areaArray));

        // 所有行业
        String[] industryArray = new String[]{"全部", "酒楼餐厅", "美容健身", "服装服饰", "休闲娱乐", "教育培训", "家居建材", "生活服务", "专柜", "其他"};
        // Index 0 is "全部" and indexes 1 to 9 are the industries, each with its own second-level
        // list built below.
        industryItems = new ArrayList<String>(Arrays.asList(industryArray));

        // 餐厅
        String[] cateringArray = new String[]{"不限", "餐馆", "酒楼", "快餐店", "水吧奶茶店", "小吃店", "西餐厅", "蛋糕西点店", "食堂", "火锅烧烤店", "档口", "主食熟食"};
        cateringItems = new ArrayList<String>(Arrays.asList(cateringArray));

        // 美容健身
        String[] fitnessArray = new String[]{"不限", "美容院", "美发店", "美甲店", "养身馆", "瑜伽健身汗蒸", "健身房", "SPA馆"};
        fitnessItems = new ArrayList<String>(Arrays.asList(fitnessArray));

        // 服装服饰
        String[] clothingArray = new String[]{"不限", "箱包皮具", "服装店", "内衣店", "童装母婴用品", "鞋店", "饰品礼品店", "其他服装鞋包"};
        clothingItems = new ArrayList<String>(Arrays.asList(clothingArray));

        String[] entertainmentArray = new String[]{"不限", "酒吧", "咖啡厅", "会所", "KTV", "网吧", "夜总会", "台球城", "足疗店", "茶楼棋牌", "电玩城", "度假村", "儿童乐园", "公寓旅馆", "宾馆酒店"};
        entertainmentItems = new ArrayList<String>(Arrays.asList(entertainmentArray));

        // 教育培训
        String[] educateArray = new String[]{"不限", "学校", "幼儿园", "培训机构", "婴儿游泳早教", "其他"};
        educateItems = new ArrayList<String>(Arrays.asList(educateArray));

        // 家居建材
        String[] buildingArray = new String[]{"不限", "万金店", "建材店", "灯饰店", "家居饰品店", "家居建材"};
        buildingItems = new ArrayList<String>(Arrays.asList(buildingArray));

        // 生活服务
        String[] domesticArray = new String[]{"不限", "超市", "便利店", "烟酒茶叶", "水果干货", "水站", "花店水族", "化妆品", "摄影店", "干洗", "宠物店", "快递公司", "彩票店", "汽车美容", "汽修店", "洗车店", "药店", "医疗整形", "成人用品", "图文快印", "快递物流", "浴池", "其他"};
        domesticItems = new ArrayList<String>(Arrays.asList(domesticArray));

        // 专柜
        String[] counterArray = new String[]{"不限", "电子产品", "商场专柜", "其他专柜"};
        counterItems = new ArrayList<String>(Arrays.asList(counterArray));

        // 其他
        String[] otherArray = new String[]{"不限", "广告咨询", "地产经纪"};
        otherItems = new ArrayList<String>(Arrays.asList(otherArray));

        // 南山区
        String[] nanshan = new String[]{"不限", "白石洲", "大学城", "红树湾", "华侨城", "后海", "科技园", "南山中心", "南头", "前海", "蛇口", "深圳湾", "西丽"};
        nanshanLocations = new ArrayList<String>(Arrays.asList(nanshan));

        // 福田区
        String[] futtianArray = new String[]{"不限", "八卦岭", "百花", "车公庙", "赤尾", "福田保税区", "福田中心", "皇岗", "黄木岗", "华强北", "华强南", "景田", "莲花", "梅林", "上步", "上下沙", "沙尾", "石厦", "香蜜湖", "新洲", "银湖", "园林", "竹子林"};
        futtianLocations = new ArrayList<String>(Arrays.asList(futtianArray));

        // 罗湖区
        String[] luohuArray = new String[]{"不限", "百仕达", "布心", "春风路", "翠竹", "地王", "东门", "洪湖", "黄贝岭", "莲塘", "罗湖口岸", "螺岭", "清水河", "笋岗", "万象城", "新秀", "银湖"};
        luohuLocations = new ArrayList<String>(Arrays.asList(luohuArray));

        // 盐田区
        String[] yantianArray = new String[]{"不限", "梅沙", "沙头角", "盐田港"};
        yantianLocations = new ArrayList<String>(Arrays.asList(yantianArray));

        // 光明区
        String[] guangmingArray = new String[]{"不限", "观澜", "公明"};
        guangmingLocations = new ArrayList<String>(Arrays.asList(guangmingArray));

        // 坪山区
        String[] pingshanArray = new String[]{"不限", "坪山"};
        pingshanLocations = new ArrayList<String>(Arrays.asList(pingshanArray));

        // 龙华区
        String[] longhuaArray = new String[]{"不限", "观澜", "龙华中心", "民治", "布吉关", "布吉大芬", "布吉水径", "大运新城", "深圳北站", "上塘"};
        longhuaLocations = new ArrayList<String>(Arrays.asList(longhuaArray));

        // 龙岗区
        String[] longgangArray = new String[]{"不限", "坂田", "布吉街", "布吉南岭", "布吉关", "布吉大芬", "布吉水径", "大运新城", "丹竹头", "横岗", "龙岗双龙", "龙岗中心城", "龙岗宝荷", "坪地", "平湖", "石芽岭"};
        longgangLocations = new ArrayList<String>(Arrays.asList(longgangArray));

        // 宝安区
        String[] baoanArray = new String[]{"不限", "宝安中心", "碧海", "福永", "翻身", "观澜", "石岩", "松岗", "沙井", "桃源居", "西乡", "新安", "曦城"};
        baoanLocations = new ArrayList<String>(Arrays.asList(baoanArray));

        // 大鹏新区
        String[] dapengArray = new String[]{"不限", "大鹏半岛"};
        dapengLocations = new ArrayList<String>(Arrays.asList(dapengArray));

        // 数据源
        businessSimpleCards = new ArrayList<>();
        businessSimpleCards.add(new BusinessSimpleCard("金嘉味黄金铺位共享", R.mipmap.user_head_portrait_01, "张三", "餐饮", "面议", "30", "50", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("全聚德北京烤鸭店急求90家共享铺位", R.mipmap.user_head_portrait_01, "张三", "服饰", "短租", "18", "80", "52分钟前", true));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享", R.mipmap.user_head_portrait_01, "张三", "餐饮", "短租", "18", "80", "52分钟前", false));

        // Type选择区域
        mTypePopupView = LayoutInflater.from(this).inflate(R.layout.business_card_list_type_select_popup_layout, null);
        // 行业选择
        mIndustrySelectPopUpView = LayoutInflater.from(this).inflate(R.layout.business_card_list_industry_select_popup_layout, null);
        // 地区选择区域
        mAreaSelectPopUpView = LayoutInflater.from(this).inflate(R.layout.business_card_list_area_select_popup_layout, null);

        // Width is MATCH_PARENT and the height is the fixed pixel value given. Passing focusable
        // true lets the popup take key focus, so the back key dismisses it and fires the dismiss
        // listener set in initEvent.
        mTypeSelectPopupWindow = new PopupWindow(mTypePopupView, ViewGroup.LayoutParams.MATCH_PARENT, 492, true);
        mIndustrySelectPopupWindow = new PopupWindow(mIndustrySelectPopUpView, ViewGroup.LayoutParams.MATCH_PARENT, 837, true);
        mAreaSelectPopupWindow = new PopupWindow(mAreaSelectPopUpView, ViewGroup.LayoutParams.MATCH_PARENT, 837, true);

        // These lookups use the inflated popup views, since activity-level findViewById cannot see
        // views that are not in the activity layout.
        rvAllSelect = mTypePopupView.findViewById(R.id.rv_all_select);

        rvIndustrySelect = mIndustrySelectPopUpView.findViewById(R.id.rv_industry_select);
        rvIndustrySubSelect = mIndustrySelectPopUpView.findViewById(R.id.rv_industry_sub_select);

        rvAreaSelect = mAreaSelectPopUpView.findViewById(R.id.rv_area_select);
        rvAreaSubSelect = mAreaSelectPopUpView.findViewById(R.id.rv_area_sub_select);


        // Every list scrolls vertically without reversed layout.
        rvAllSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvIndustrySelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAreaSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvIndustrySubSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAreaSubSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The popup adapters start empty; the pop*SelectWindow methods hand them their data each
        // time a tab is tapped.
        mTypePopupSelectedItemAdapter = new TypeSelectAdapter();
        mIndustryPopupSelectedItemAdapter = new DialogSelectAdapter();
        mAreaPopupSelectedItemAdapter = new DialogSelectAdapter();

        mIndustryPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();
        mAreaPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();

        // 主列表适配器
        itemAdapter = new BusinessCardAdapter();
        // addList only changes the data, so notifyDataSetChanged follows to make the list redraw
        // before the adapter is attached.
        itemAdapter.addList(businessSimpleCards);
        itemAdapter.notifyDataSetChanged();
        rvBusinessCard.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvBusinessCard.setAdapter(itemAdapter);
    }
    /**
     * Must run after initData, because it dereferences the adapters and popup windows created
     * there.
     */
    private void initEvent() {
        // 标题栏返回按钮事件
        rlTitle.setOnClickListener(this);

        // 选项框点击事件
        rlAll.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        rlResent.setOnClickListener(this);

        // 主列表点击事件
        itemAdapter.setOnItemClickListener(this);
        // 选项Type 弹窗选项
        mTypePopupSelectedItemAdapter.setOnItemClickListener(new BusinessCardListTypeClickListener(this));

        
        // 选项Industry、Area 弹窗选项
        mIndustryPopupSelectedItemAdapter.setOnItemClickListener(new IndustryItemClickListener(this));
        mAreaPopupSelectedItemAdapter.setOnItemClickListener(new AreaItemClickListener(this));

        mIndustryPopupSubSelectedItemAdapter.setOnItemClickListener(new IndustrySubItemClickListener(this));
        mAreaPopupSubSelectedItemAdapter.setOnItemClickListener(new AreaSubItemClickListener(this));
        // 选项框弹窗关闭事件
        mTypeSelectPopupWindow.setOnDismissListener(new AllPopupDismissListener(this));
        mIndustrySelectPopupWindow.setOnDismissListener(new BusinessCardListIndustryPopupDismissListener(this));
        mAreaSelectPopupWindow.setOnDismissListener(new BusinessCardListAreaPopupDismissListener(this));
    }

    // 选项框及标题栏点击
    @Override
    public void onClick(View view) {
        // The price tab has a case but does nothing. The title bar click closes the screen.
        switch (view.getId()) {
            case R.id.rl_all:
                // 全部-选项框
                popTypeSelectWindow(mTypeSelectPopupWindow, mTypePopupSelectedItemAdapter, allItems);
                break;
            case R.id.rl_industry:
                // 行业-选项框
                popIndustrySelectWindow(mIndustrySelectPopupWindow, mIndustryPopupSelectedItemAdapter, industryItems);
                break;
            case R.id.rl_area:
                // 地区-选项框
                popAreaSelectWindow(mAreaSelectPopupWindow, mAreaPopupSelectedItemAdapter, areaItems);
                break;
            case R.id.rl_price:
                // 价格-选项框
                break;
            case R.id.rl_resent:
                // 最新-选项框
                if (ivResent.isSelected()) {
                    ivResent.setSelected(false);
                    tvResent.setSelected(false);
                } else {
                    ivResent.setSelected(true);
                    tvResent.setSelected(true);
                }
                break;
            case R.id.rl_title:
                // 返回
                finish();
                break;
        }
    }

    // 商业铺位主列表点击事件
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(View view, int position) {
        // Looks up the card at the tapped adapter position and opens the detail screen with the
        // intent that ShareShopDetailActivity builds for it.
        BusinessSimpleCard businessSimpleCard = itemAdapter.getItem(position);
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext, businessSimpleCard));
    }


    /**
     * 启动展开动画
     * @param savedInstanceState
     */
    private void initInAnim(Bundle savedInstanceState) {
        // The reveal is filled with this colour while it expands; onStateChange switches it to
        // white once the animation finishes.
        vRevealBackground.setFillPaintColor(0xFFFF3C5E);
        vRevealBackground.setOnStateChangeListener(this);
        // A null bundle means a fresh launch, so the reveal plays from the location passed to
        // startBusinessCardListFromLocation. When the activity is recreated from saved state, the
        // view jumps straight to its finished frame instead.
        if (savedInstanceState == null) {
            int[] startingLocation = getIntent().getIntArrayExtra(ARG_REVEAL_START_LOCATION);
            // 在绘制前从起始位置开始展开动画
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(new RevealPreDrawListener(this, startingLocation));
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    @Override
    public void onStateChange(int state) {
        // 动画结束时显示内容
        if (RevealBackgroundView.STATE_FINISHED == state) {
            rlStatusBar.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            llSelection.setVisibility(View.VISIBLE);
            rvBusinessCard.setVisibility(View.VISIBLE);
            vRevealBackground.setFillPaintColor(Color.WHITE);
        } else {
            rlStatusBar.setVisibility(View.INVISIBLE);
            rlTitle.setVisibility(View.INVISIBLE);
            llSelection.setVisibility(View.INVISIBLE);
            rvBusinessCard.setVisibility(View.INVISIBLE);
            rvBusinessCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * start : ————————————————————————————————————— PopUpWindow————————————————————————————————————————————
     */

    // 行业选择PopUp View 弹出框
    private View mIndustrySelectPopUpView;
    // 区域选择PopUp View 弹出框
    private View mAreaSelectPopUpView;

    /**
     * Gives the items to the sub adapter, refreshes the list, then marks position 0 as selected.
     * In every second-level list built in initData, position 0 is "不限".
     */
    final void shopSubSelector(DialogSubSelectAdapter adapter, List items) {
        adapter.addList(items);
        adapter.notifyDataSetChanged();
        adapter.setSelectedPosition(0);
    }

    /**
     * 弹出全部类型选择PopUp窗口
     */
    private void popTypeSelectWindow(PopupWindow window, TypeSelectAdapter itemAdapter, List<String> data) {
        // The adapter is filled and reattached on every tap, even when the popup is already
        // showing. In that case only the data refresh happens, and the tab highlight and the mask
        // are left alone.
        itemAdapter.addList(data);
        itemAdapter.notifyDataSetChanged();
        rvAllSelect.setAdapter(itemAdapter);
        if (!window.isShowing()) {
            // 选项卡颜色改变
            ivAll.setSelected(true);
            tvAll.setSelected(true);
            // Anchored below rlIndustry with no offset; the industry and area popups use the same
            // anchor, so all three drop down from the same place.
            window.showAsDropDown(rlIndustry, 0, 0);
            // Shows the mask behind the popup while it is open.
            rlDust.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 弹出行业选择PopUp窗口
     */
    private void popIndustrySelectWindow(PopupWindow window, DialogSelectAdapter itemAdapter, List<String> data) {
        // The first-level and second-level adapters are attached before the visibility check and
        // the data refresh, so both lists are bound by the time the popup appears.
        rvIndustrySelect.setAdapter(itemAdapter);
        rvIndustrySubSelect.setAdapter(mIndustryPopupSubSelectedItemAdapter);

        // 已选择具体行业时显示子列表
        if (!industrySelected.equals("全部") && !TextUtils.isEmpty(industrySelected)) {
            rvIndustrySubSelect.setVisibility(View.VISIBLE);
        } else {
            rvIndustrySubSelect.setVisibility(View.GONE);
        }
        itemAdapter.addList(data);
        itemAdapter.notifyDataSetChanged();

        // As with the type popup, the tab highlight, the showing of the popup and the mask happen
        // only when the popup is not already open.
        if (!window.isShowing()) {
            // 选项卡颜色改变
            ivIndustry.setSelected(true);
            tvIndustry.setSelected(true);
            window.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出地区选择PopUp窗口
     */
    private void popAreaSelectWindow(PopupWindow window, DialogSelectAdapter itemAdapter, List<String> data) {
        rvAreaSelect.setAdapter(itemAdapter);
        rvAreaSubSelect.setAdapter(mAreaPopupSubSelectedItemAdapter);

        // 已选择具体地区时显示子列表
        if (!areaSelected.equals("全部") && !TextUtils.isEmpty(areaSelected)) {
            rvAreaSubSelect.setVisibility(View.VISIBLE);
        } else {
            rvAreaSubSelect.setVisibility(View.GONE);
        }
        itemAdapter.addList(data);
        itemAdapter.notifyDataSetChanged();

        if (!window.isShowing()) {
            // 选项卡颜色改变
            ivArea.setSelected(true);
            tvArea.setSelected(true);
            // Uses the same rlIndustry anchor as the other two popups, so the area popup opens at
            // the same position under the filter bar.
            window.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);

        }
    }
}
