/*
 * Shows a screen of shared goods listings: a two-page banner advanced by a runnable posted with a
 * delay, a row of filter headers that open drop-down popup lists, and a vertical list of item
 * cards. onCreate runs initView, initData and initEvent in that order, because each step reads
 * views, adapters or windows that the step before it created. Filter choices live in string fields
 * and popup adapters that the separate listener and runnable classes, each built with a reference
 * to this activity, can reach as package-private members. Banner position is tracked in
 * onPageSelected through currentItem and the dot images.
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
import com.nordenex.biss.data.shareMessage.ShareCargo;
import com.nordenex.biss.ui.adapter.BusinessCardAdapter;
import com.nordenex.biss.ui.adapter.DialogSelectAdapter;
import com.nordenex.biss.ui.adapter.DialogSubSelectAdapter;
import com.nordenex.biss.ui.adapter.ShareCargoAdapter;
import com.nordenex.biss.ui.adapter.TypeSelectAdapter;
import com.nordenex.biss.ui.pager.ViewPagerAdapter;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity itself is the page-change, click and item-click callback, so initEvent can register
 * this one object with the pager, the header views and the card adapter.
 */
public class ShareCargoActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    ViewPager viewPager;
    private LinearLayout llSelection;
    private RelativeLayout rlTitle, rlAll, rlIndustry, rlArea, rlPrice, rlResent;
    TextView tvAll, tvIndustry, tvArea;
    private TextView tvPrice, tvResent;
    ImageView ivAll, ivIndustry, ivArea;
    private ImageView ivPrice, ivResent;
    private RecyclerView rvBusinessCard;
    private List<View> viewList;
    private View view1, view2;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the banner page last reported by onPageSelected; it stays 0 until the first page
     * change is reported.
     */
    private int currentItem;
    /**
     * Dimming overlay that each pop method makes visible when it opens a filter popup.
     */
    RelativeLayout rlDust;
    /**
     * Top-level option lists for the three filter popups, filled in initData.
     */
    private List<String> allItems;
    private List<String> areaItems;
    private List<String> industryItems;
    /**
     * Sub-option lists, one per industry entry; each starts with the no-limit entry at index 0,
     * which shopSubSelector selects by default.
     */
    List<String> cateringItems;
    List<String> fitnessItems;
    List<String> clothingItems;
    List<String> entertainmentItems;
    List<String> educateItems;
    List<String> buildingItems;
    List<String> domesticItems;
    List<String> counterItems;
    List<String> otherItems;
    /**
     * Sub-location lists, one per district entry, built the same way as the industry sub lists
     * with the no-limit entry first.
     */
    List<String> nanshanLocations;
    List<String> futtianLocations;
    List<String> luohuLocations;
    List<String> yantianLocations;
    List<String> guangmingLocations;
    List<String> pingshanLocations;
    List<String> longhuaLocations;
    List<String> longgangLocations;
    List<String> baoanLocations;
    List<String> dapengLocations;
    int itemPosition;

    private BusinessCardAdapter itemAdapter;
    private List<BusinessSimpleCard> businessSimpleCards;
    //弹窗相关
    private View mTypePopupView;
    private RecyclerView rvAllSelect;
    TypeSelectAdapter mTypePopupSelectedItemAdapter;
    PopupWindow mTypeSelectPopupWindow;
    private View mIndustrySelectPopUpView;
    private RecyclerView rvIndustrySelect;
    DialogSelectAdapter mIndustryPopupSelectedItemAdapter;
    PopupWindow mIndustrySelectPopupWindow;
    RecyclerView rvIndustrySubSelect;
    DialogSubSelectAdapter mIndustryPopupSubSelectedItemAdapter;

    private View mAreaSelectPopUpView;
    private RecyclerView rvAreaSelect;
    DialogSelectAdapter mAreaPopupSelectedItemAdapter;
    PopupWindow mAreaSelectPopupWindow;
    RecyclerView rvAreaSubSelect;
    DialogSubSelectAdapter mAreaPopupSubSelectedItemAdapter;

    /**
     * Current filter choices. They start as empty strings rather than null, and the pop methods
     * treat an empty value like the all entry, so the sub list stays hidden until a choice is
     * stored.
     */
    String allSelected = "";
    String industrySelected = "";
    String areaSelected = "";
    private String priceSelected = "";
    private ShareCargoAdapter shareItemAdapter;
    private List<ShareCargo> shareCargoList;
    int mCount = 2;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper and may touch views.
     */
    Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before the banner runnable first runs.
     */
    static final int TIME = 3000;
    /**
     * One dot view id per banner page. It needs at least as many entries as viewList has pages, or
     * initDots reads past the end of the array.
     */
    private int[] ids = {R.id.iv0, R.id.iv1};
    private ImageView[] dots;
    /**
     * Holds a reference to this activity; onDestroy removes it from mHandler so it does not run
     * after the activity is gone.
     */
    Runnable runnableForViewPager = new ViewPagerRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        // The layout must be set before initView, since every findViewById there looks it up.
        setContentView(R.layout.activity_share_cargo);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // Order matters: initData sets an adapter on rvBusinessCard found in initView, and
        // initEvent registers listeners on adapters and popup windows that initData creates, so
        // any other order dereferences null fields.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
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
        ivResent = findViewById(R.id.iv_drop_resent);
        rvBusinessCard = findViewById(R.id.rv_share_list);
        rlDust = findViewById(R.id.rl_dust);

        viewPager = findViewById(R.id.view_pager);
        view1 = View.inflate(mContext, R.layout.share_cargo_view_01, null);
        view2 = View.inflate(mContext, R.layout.share_cargo_view_02, null);
        // Must run after view1 and view2 are inflated, because it places them in the pager's page
        // list.
        initDots();
    }

    private void initDots() {
        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);

        // One dot per page: with two pages, dots[0] and dots[1] come from ids[0] and ids[1].
        dots = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            dots[i] = findViewById(ids[i]);
        }
        //延时启动轮播任务
        mHandler.postDelayed(runnableForViewPager, TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending banner runnable so mHandler stops calling back into a destroyed
        // activity.
        mHandler.removeCallbacks(runnableForViewPager);
    }

    private void initData() {
        String[] alls = {"全部", "业主", "创客"};
        // Copies the array into an ArrayList because Arrays.asList alone returns a fixed-size list
        // that cannot grow or shrink.
        allItems = new ArrayList<>(Arrays.asList(alls));
        String[] areas = {"全部", "南山区", "福田区", "罗湖区", "盐田区",
                "光明区", "坪山区", "龙华区", "龙岗区", "宝安区", "大鹏新区"};
        areaItems = new ArrayList<>(Arrays.asList(areas));
        String[] industries = {"全部", "酒楼餐厅", "美容健身",
                "服装服饰", "休闲娱乐", "教育培训", "家居建材",
                "生活服务", "专柜", "其他"};
        industryItems = new ArrayList<>(Arrays.asList(industries));
        String[] catering = {"不限", "餐馆", "酒楼", "快餐店",
                "水吧奶茶店", "小吃店", "西餐厅", "蛋糕西点店",
                "食堂", "火锅烧烤店", "档口", "主食熟食"};
        cateringItems = new ArrayList<>(Arrays.asList(catering));
        String[] fitness = {"不限", "美容院", "美发店", "美甲店", "养身馆",
                "瑜伽健身汗蒸", "健身房", "SPA馆"};
        fitnessItems = new ArrayList<>(Arrays.asList(fitness));
        String[] clothing = {"不限", "箱包皮具", "服装店", "内衣店",
                "童装母婴用品", "鞋店", "饰品礼品店", "其他服装鞋包"};
        clothingItems = new ArrayList<>(Arrays.asList(clothing));
        String[] entertainment = {"不限", "酒吧", "咖啡厅", "会所", "KTV", "网吧",
                "夜总会", "台球城", "足疗店", "茶楼棋牌", "电玩城", "度假村",
                "儿童乐园", "公寓旅馆", "宾馆酒店"};
        entertainmentItems = new ArrayList<>(Arrays.asList(entertainment));
        String[] educate = {"不限", "学校", "幼儿园", "培训机构", "婴儿游泳早教", "其他"};
        educateItems = new ArrayList<>(Arrays.asList(educate));
        String[] building = {"不限", "万金店", "建材店", "灯饰店", "家居饰品店", "家居建材"};
        buildingItems = new ArrayList<>(Arrays.asList(building));
        String[] domestic = {"不限", "超市", "便利店", "烟酒茶叶", "水果干货", "水站",
                "花店水族", "化妆品", "摄影店", "干洗", "宠物店", "快递公司", "彩票店",
                "汽车美容", "汽修店", "洗车店", "药店", "医疗整形", "成人用品", "图文快印",
                "快递物流", "浴池", "其他"};
        domesticItems = new ArrayList<>(Arrays.asList(domestic));
        String[] counter = {"不限", "电子产品", "商场专柜", "其他专柜"};
        counterItems = new ArrayList<>(Arrays.asList(counter));
        String[] other = {"不限", "广告咨询", "地产经纪"};
        otherItems = new ArrayList<>(Arrays.asList(other));

        String[] nanshan = {"不限", "白石洲", "大学城", "红树湾", "华侨城",
                "后海", "科技园", "南山中心", "南头", "前海",
                "蛇口", "深圳湾", "西丽"};
        nanshanLocations = new ArrayList<>(Arrays.asList(nanshan));
        String[] futtian = {"不限", "八卦岭", "百花", "车公庙", "赤尾", "福田保税区",
                "福田中心", "皇岗", "黄木岗", "华强北", "华强南", "景田",
                "莲花", "梅林", "上步", "上下沙", "沙尾", "石厦",
                "香蜜湖", "新洲", "银湖", "园林", "竹子林"};
        futtianLocations = new ArrayList<>(Arrays.asList(futtian));
        String[] luohu = {"不限", "百仕达", "布心", "春风路", "翠竹", "地王", "东门",
                "洪湖", "黄贝岭", "莲塘", "罗湖口岸", "螺岭", "清水河",
                "笋岗", "万象城", "新秀", "银湖"};
        luohuLocations = new ArrayList<>(Arrays.asList(luohu));
        String[] yantian = {"不限", "梅沙", "沙头角", "盐田港"};
        yantianLocations = new ArrayList<>(Arrays.asList(yantian));
        String[] guangming = {"不限", "观澜", "公明"};
        guangmingLocations = new ArrayList<>(Arrays.asList(guangming));
        String[] pingshan = {"不限", "坪山"};
        pingshanLocations = new ArrayList<>(Arrays.asList(pingshan));
        String[] longhua = {"不限", "观澜", "龙华中心", "民治", "布吉关", "布吉大芬",
                "布吉水径", "大运新城", "深圳北站", "上塘"};
        longhuaLocations = new ArrayList<>(Arrays.asList(longhua));
        String[] longgang = {"不限", "坂田", "布吉街", "布吉南岭", "布吉关",
                "布吉大芬", "布吉水径", "大运新城", "丹竹头",
                "横岗", "龙岗双龙", "龙岗中心城", "龙岗宝荷",
                "坪地", "平湖", "石芽岭"};
        longgangLocations = new ArrayList<>(Arrays.asList(longgang));
        String[] baoan = {"不限", "宝安中心", "碧海", "福永", "翻身", "观澜", "石岩",
                "松岗", "沙井", "桃源居", "西乡", "新安", "曦城"};
        baoanLocations = new ArrayList<>(Arrays.asList(baoan));
        String[] dapeng = {"不限", "大鹏半岛"};
        dapengLocations = new ArrayList<>(Arrays.asList(dapeng));

        // Fixed sample cards for itemAdapter; onItemClick reads from this list by position.
        businessSimpleCards = new ArrayList<>();
        businessSimpleCards.add(new BusinessSimpleCard("金嘉味黄金铺位共享",
                R.mipmap.user_head_portrait_01, "张三", "餐饮", "面议",
                "30", "50", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("全聚德北京烤鸭店急求90家共享铺位",
                R.mipmap.user_head_portrait_01, "张三", "服饰", "短租",
                "18", "80", "52分钟前", true));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享",
                R.mipmap.user_head_portrait_01, "张三", "餐饮", "短租",
                "18", "80", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享",
                R.mipmap.user_head_portrait_01, "张三", "餐饮", "短租",
                "18", "80", "52分钟前", false));
        businessSimpleCards.add(new BusinessSimpleCard("常德牛肉粉铺位共享",
                R.mipmap.user_head_portrait_01, "张三", "餐饮", "短租",
                "18", "80", "52分钟前", false));

        // Fixed sample goods shown in rvBusinessCard through shareItemAdapter.
        shareCargoList = new ArrayList<>();
        shareCargoList.add(new ShareCargo(R.mipmap.pic1, "北欧轻奢设计师圆形金属茶几黑色 大理石家具", "7天包退", "15天包换", "1999.00", "3999.00", "广州"));
        shareCargoList.add(new ShareCargo(R.mipmap.pic2, "三只松鼠_碧根果210gx2】休闲零 食坚果特产山核桃炒货长寿果", "7天包退", "15天包换", "88.00", "199.00", "杭州"));
        shareCargoList.add(new ShareCargo(R.mipmap.pic3, "吻吻鱼KKF保温杯ins智能小清新文 艺男女学生", "7天包退", "15天包换", "39.00", "99.00", "广州"));
        shareCargoList.add(new ShareCargo(R.mipmap.pic4, "简约北欧床上用品四件套1.8m全棉 被套纯棉纯色床单床笠", "7天包退", "15天包换", "199.00", "299.00", "深圳"));
        shareCargoList.add(new ShareCargo(R.mipmap.pic5, "韩国vt cica老虎贴祛痘面膜痘印修 复闭口镇静缓解男女", "7天包退", "15天包换", "99.00", "329.00", "广州"));

        mTypePopupView = LayoutInflater.from(this).inflate(R.layout.business_card_list_type_select_popup_layout, null);
        mIndustrySelectPopUpView = LayoutInflater.from(this).
                inflate(R.layout.business_card_list_industry_select_popup_layout, null);
        mAreaSelectPopUpView = LayoutInflater.from(this).
                inflate(R.layout.business_card_list_area_select_popup_layout, null);
        // Heights are raw pixels, as PopupWindow takes them, not density-independent units. The
        // last argument makes each window focusable so it takes input focus while shown.
        mTypeSelectPopupWindow = new PopupWindow(mTypePopupView, ViewGroup.LayoutParams.MATCH_PARENT, 492, true);
        mIndustrySelectPopupWindow = new PopupWindow(mIndustrySelectPopUpView, ViewGroup.LayoutParams.MATCH_PARENT, 837, true);
        mAreaSelectPopupWindow = new PopupWindow(mAreaSelectPopUpView, ViewGroup.LayoutParams.MATCH_PARENT, 837, true);


        // These lists live inside the inflated popup views, not the activity layout, so they must
        // be looked up on those views.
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

        // Industry and area use two separate DialogSelectAdapter instances so each popup keeps its
        // own list and selection state.
        mTypePopupSelectedItemAdapter = new TypeSelectAdapter();
        mIndustryPopupSelectedItemAdapter = new DialogSelectAdapter();
        mAreaPopupSelectedItemAdapter = new DialogSelectAdapter();
        mIndustryPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();
        mAreaPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();

        // itemAdapter is filled with the sample cards here; onItemClick later resolves a tapped
        // position against it.
        itemAdapter = new BusinessCardAdapter();
        itemAdapter.addList(businessSimpleCards);
        itemAdapter.notifyDataSetChanged();

        shareItemAdapter = new ShareCargoAdapter();
        shareItemAdapter.addList(shareCargoList);
        // The on-screen list needs a layout manager before it can lay out the share cargo rows.
        rvBusinessCard.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvBusinessCard.setAdapter(shareItemAdapter);
    }

    private void initEvent() {
        rlTitle.setOnClickListener(this);
        rlAll.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        rlResent.setOnClickListener(this);
        // The pager reports page changes back to onPageSelected so the dots follow swipes as well
        // as timed changes.
        viewPager.addOnPageChangeListener(this);
        //商家名片列表适配器
        itemAdapter.setOnItemClickListener(this);
        //弹窗中全部选中适配器
        mTypePopupSelectedItemAdapter.setOnItemClickListener(new TypeSelectListener(this));
        //弹窗中行业选中适配器
        mIndustryPopupSelectedItemAdapter.setOnItemClickListener(new IndustrySelectListener(this));
        //弹窗中地区选中适配器
        mAreaPopupSelectedItemAdapter.setOnItemClickListener(new AreaSelectListener(this));
        // 行业子项适配器
        mIndustryPopupSubSelectedItemAdapter.setOnItemClickListener(new IndustrySubSelectListener(this));
        //地区子项适配器
        mAreaPopupSubSelectedItemAdapter.setOnItemClickListener(new AreaSubSelectListener(this));
        //条件筛选pop
        mTypeSelectPopupWindow.setOnDismissListener(new TypePopupDismissListener(this));
        mIndustrySelectPopupWindow.setOnDismissListener(new IndustryPopupDismissListener(this));
        mAreaSelectPopupWindow.setOnDismissListener(new AreaPopupDismissListener(this));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id with no case leaves the click with no effect.
        switch (view.getId()) {
            case R.id.rl_title:
                finish();
                break;

            case R.id.rl_all:
                // Each header passes its own window, adapter and top-level list to the matching
                // pop method.
                popTypeSelectWindow(mTypeSelectPopupWindow, mTypePopupSelectedItemAdapter, allItems);
                break;

            case R.id.rl_industry:
                popIndustrySelectWindow(mIndustrySelectPopupWindow, mIndustryPopupSelectedItemAdapter, industryItems);
                break;

            case R.id.rl_area:
                popAreaSelectWindow(mAreaSelectPopupWindow, mAreaPopupSelectedItemAdapter, areaItems);
                break;

            case R.id.rl_resent:
                // Flips the icon and the label together so both always show the same selected
                // state.
                if (ivResent.isSelected()) {
                    ivResent.setSelected(false);
                    tvResent.setSelected(false);
                } else {
                    ivResent.setSelected(true);
                    tvResent.setSelected(true);
                }
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemClick(View itemView, int position) {
        // The position must index itemAdapter's list of BusinessSimpleCard items.
        BusinessSimpleCard item = itemAdapter.getItem(position);
        // Opens the detail screen with an intent built from the tapped card. The annotation
        // declares that this method needs API level 23 or later.
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext, item));
    }

    /**
     * Loads a sub-option list into the given sub adapter, refreshes it, then marks index 0, the
     * no-limit entry in every sub list, as selected. Being package-private lets the listener
     * classes in this package call it.
     */
    final void shopSubSelector(DialogSubSelectAdapter adapter, List list) {
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        adapter.setSelectedPosition(0);
    }

    /**
     * Refreshes the type list and shows its popup. The list is handed to the adapter before the
     * adapter is attached to rvAllSelect.
     */
    private void popTypeSelectWindow(PopupWindow window, TypeSelectAdapter adapter, List<String> item){
        adapter.addList(item);
        adapter.notifyDataSetChanged();
        rvAllSelect.setAdapter(adapter);
        // A second tap while the popup is open still refreshes the list but does not show the
        // window again or change the header state.
        if (!window.isShowing()) {
            ivAll.setSelected(true);
            tvAll.setSelected(true);
            window.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Attaches both industry lists, decides whether the sub list is visible, then reloads the
     * top-level entries and shows the popup if it is closed.
     */
    private void popIndustrySelectWindow(PopupWindow window, DialogSelectAdapter adapter, List<String> item){
        rvIndustrySelect.setAdapter(adapter);
        rvIndustrySubSelect.setAdapter(mIndustryPopupSubSelectedItemAdapter);
        // The sub list is shown only once a specific industry is stored: empty or the all entry
        // hides it. For example, on first open industrySelected is "" and the sub list is GONE.
        if (!industrySelected.equals("全部") && !TextUtils.isEmpty(industrySelected)) {
            rvIndustrySubSelect.setVisibility(View.VISIBLE);
        } else {
            rvIndustrySubSelect.setVisibility(View.GONE);
        }
        adapter.addList(item);
        adapter.notifyDataSetChanged();
        if (!window.isShowing()) {
            ivIndustry.setSelected(true);
            tvIndustry.setSelected(true);
            window.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same flow as the industry popup, driven by areaSelected and the area adapters.
     */
    private void popAreaSelectWindow(PopupWindow window, DialogSelectAdapter adapter, List<String> item){
        rvAreaSelect.setAdapter(adapter);
        rvAreaSubSelect.setAdapter(mAreaPopupSubSelectedItemAdapter);
        // An empty areaSelected or the all entry hides the district sub list; any other stored
        // district shows it.
        if (!areaSelected.equals("全部") && !TextUtils.isEmpty(areaSelected)) {
            rvAreaSubSelect.setVisibility(View.VISIBLE);
        } else {
            rvAreaSubSelect.setVisibility(View.GONE);
        }
        adapter.addList(item);
        adapter.notifyDataSetChanged();
        if (!window.isShowing()) {
            ivArea.setSelected(true);
            tvArea.setSelected(true);
            window.showAsDropDown(rlIndustry, 0, 0);
            rlDust.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the dot whose index equals the new page as selected. For position 1, dots[0]
        // gets the unselected image and dots[1] the selected one.
        currentItem = position;
        // Loops over ids.length while indexing dots, whose length is the page count; the two
        // lengths are both 2 here.
        for (int i = 0; i < ids.length; i++) {
            if (position == i) {
                dots[i].setImageResource(R.drawable.main_indicator_selected);
            } else {
                dots[i].setImageResource(R.drawable.main_indicator_unselected);
            }
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Required by OnPageChangeListener; scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
