/*
 * Shows a filterable, paged list of shared shops below a two-page banner that advances on its own.
 * onCreate builds the views, requests the area and industry lists and wires listeners. Every
 * shop-list fetch goes through onRefresh or onLoadMore, which turn the filter fields into the same
 * request map and pass this activity as the HttpCallback. Replies come back to onSuccess or
 * onFail, keyed by an api flag; they fill the dropdowns, or append rows and stop the spinner. The
 * static PAGE counter and mRefreshOrLoadMoreState link each request to its reply, so a reply is
 * handled according to whichever kind of fetch was sent last.
 */
package com.nordenex.biss.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.AreaManager;
import com.nordenex.biss.api.IndustryManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.ui.pager.ViewPagerAdapter;
import com.nordenex.biss.ui.adapter.DialogSelectAdapter;
import com.nordenex.biss.ui.adapter.DialogSubSelectAdapter;
import com.nordenex.biss.ui.adapter.ShareSpaceListAdapter;
import com.nordenex.biss.ui.adapter.TypeSelectAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is its own listener for header clicks, banner page changes, row taps, network
 * replies and pull gestures, so all of these reach the methods below on this instance.
 */
public class ShareShopActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener,
				BaseRecyclerAdapter.OnItemClickListener, HttpHelper.HttpCallback,
				OnRefreshLoadMoreListener {

	/**
	 * Dim layer behind an open dropdown: each pop method makes it visible, and each dismiss
	 * listener set in initEvent hides it again.
	 */
	RelativeLayout rlDust;
	SmartRefreshLayout refreshLayout;
	private RecyclerView rvBusinessCard;
	static String TAG = "ShareShopActivity";
	private RelativeLayout rlTitle, rlAll, rlIndustry, rlArea, rlPrice, rlResent;
	private LinearLayout llSelection;
	ImageView ivAll, ivIndustry, ivArea, ivPrice;
	private ImageView ivResent;

	TextView tvAll, tvIndustry, tvArea, tvPrice;
	private TextView tvResent;
	// 1、筛选：
	PopupWindow mTypeSelectPopupWindow, mIndustrySelectPopupWindow, mAreaSelectPopupWindow,
			mPriceSelectPopupWindow;
	private View mTypePopupView;
	private View mPriceSelectPopUpView;
	private View mIndustrySelectPopUpView;
	private View mAreaSelectPopUpView;
	private RecyclerView rvAllSelect;
	private RecyclerView rvPriceSelect;
	private RecyclerView rvIndustrySelect;
	RecyclerView rvIndustrySubSelect;
	private RecyclerView rvAreaSelect;
	RecyclerView rvAreaSubSelect;
	TypeSelectAdapter mTypePopupSelectedItemAdapter,
			mPricePopupSelectedItemAdapter;

	DialogSelectAdapter mIndustryPopupSelectedItemAdapter, mAreaPopupSelectedItemAdapter;
	DialogSubSelectAdapter mIndustryPopupSubSelectedItemAdapter,
			mAreaPopupSubSelectedItemAdapter;
	/**
	 * The selected-label fields start empty; when industrySelected or areaSelected equals "全部",
	 * the matching pop method hides its sub list before showing the popup.
	 */
	String allSelected = "";
	private List<String> allItems;
	String industrySelected = "";
	private List<String> industryItems;
	int itemPosition;
	private List<String> areaItems;
	List<String> districtItems, subIndustryItems; // 数据集合
	private List<String> priceItems;
	String areaSelected = "";
	String priceSelected = "";
	private List<View> viewList; // 存储viewpager内容的集合
	private ViewPagerAdapter viewPagerAdapter;
	private ShareSpaceListAdapter shareItemAdapter;
	ViewPager viewPager;
	private View view1, view2;
	/**
	 * ids and viewList must have the same length: initDots indexes ids by page number, and
	 * onPageSelected indexes dots by ids.length.
	 */
	private ImageView[] dots;
	private int[] ids = {R.id.iv0, R.id.iv1};
	/**
	 * Banner page last shown, written both by onPageSelected and by the auto-advance runnable, so
	 * after a manual swipe the next automatic step starts from the page the user chose.
	 */
	private int currentItem;
	List<Integer> subIndustryIdList, districtIdList; // 存放子行业和区域的id
	int mCount = 2;
	/**
	 * Running list of every row fetched since the last refresh; onRefresh clears it and each 200
	 * list reply appends one page.
	 */
	private List<GetShareListCallback.DataBean.ListBean> shareMessageList;
	private GetShareListCallback shareListCallback;
	private static final int PAGE_SIZE = 10;
	/**
	 * Next page to request. Being static, it is shared by every instance of this activity;
	 * onRefresh resets it to 1 and each successful list reply adds one.
	 */
	private static int PAGE = 1;

	/**
	 * Set to true by onRefresh and false by onLoadMore; onSuccess and onFail read it to choose
	 * between finishRefresh and finishLoadMore.
	 */
	private boolean mRefreshOrLoadMoreState = true; // true : 刷新

	/**
	 * Created on the main thread with the activity, so the banner runnable posted to it also runs
	 * on the UI thread and may touch the pager.
	 */
	Handler mHandler = new Handler();

	/*used as send to server*/
	String type = "", // 类型（"":全部  1:只看店主  2:只看租客）
			selectIndustryId = "", // 行业父id
			selectSubIndustryId = "", // 子行业id
			selectAreaId = "", // 区域XX市id
			selectDistrictId = "", // 区域xx区id
			rentOrderType = ""; // 参考价格升降序 （1:升序  0：降序）
	/**
	 * onClick's rl_resent case sets this to "0" when turning the toggle on and to "" when turning
	 * it off, then calls onRefresh, which copies it into the request.
	 */
	private String createTimeOrderType = "0"; // 发布时间

	@Override
	protected void onResume() {
		// Refreshes on every resume, including the first one right after onCreate, so the first
		// list request is sent from here; coming back from a detail screen reloads from page 1
		// with the current filters.
		super.onResume();
		// 重新进入该界面时，直接刷新加载数据
		onRefresh(refreshLayout);
	}

	/**
	 * Order matters: initView finds the views, initData then builds lists, popups and adapters,
	 * and initEvent attaches listeners to the objects those two created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setTranslucent(this);
		setContentView(R.layout.activity_share_shop);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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
		refreshLayout = findViewById(R.id.refresh);
		rvBusinessCard = findViewById(R.id.rv_share_list);

		rlDust = findViewById(R.id.rl_dust);

		viewPager = findViewById(R.id.view_pager);
		view1 = View.inflate(mContext, R.layout.share_shop_view_01, null);
		view2 = View.inflate(mContext, R.layout.share_shop_view_02, null);

		initDots();
	}

	/**
	 * Must run after viewPager, view1 and view2 exist, which is why initView calls it last.
	 */
	private void initDots() {

		viewList = new ArrayList<>(); // viewlist初始化
		viewList.add(view1);
		viewList.add(view2);
		// 给viewPager设置适配器
		viewPagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(viewPagerAdapter);

		// 循环焦点控制
		dots = new ImageView[viewList.size()];
		for (int i = 0; i < viewList.size(); i++) {
			// 根据view的数量获取dots id
			dots[i] = findViewById(ids[i]);
		}
		// The first auto-advance comes after TIME (3000 ms). After that the runnable posts itself
		// again, until onDestroy removes it.
		mHandler.postDelayed(runnableForViewPager, TIME);
	}

	/**
	 * The area and industry names arrive later through onSuccess; the type and price choices are
	 * fixed lists built here.
	 */
	private void initData() {
		new AreaManager().getAreaList(this);
		new IndustryManager().getIndustryList(this);
		String[] allDatas = new String[]{"全部", "只看店主", "只看租客"};
		allItems = new ArrayList<>(Arrays.asList(allDatas));
		String[] priceDatas = new String[]{"升序", "降序"};
		priceItems = new ArrayList<>(Arrays.asList(priceDatas));
		areaItems = new ArrayList<>();
		districtItems = new ArrayList<>();
		industryItems = new ArrayList<>();
		subIndustryItems = new ArrayList<>();
		subIndustryIdList = new ArrayList<>();
		districtIdList = new ArrayList<>();
		shareMessageList = new ArrayList<>();

		// region 对于popupWindow的初始化
		mTypePopupView = LayoutInflater.from(this)
				.inflate(R.layout.business_card_list_type_select_popup_layout, null);
		mIndustrySelectPopUpView = LayoutInflater.from(this)
				.inflate(R.layout.business_card_list_industry_select_popup_layout, null);
		mAreaSelectPopUpView = LayoutInflater.from(this)
				.inflate(R.layout.business_card_list_area_select_popup_layout, null);
		mPriceSelectPopUpView = LayoutInflater.from(this)
				.inflate(R.layout.business_card_list_price_select_popup_layout, null);
		// PopupWindow sizes are in pixels; the final true makes each window focusable, so it takes
		// key input while shown.
		mTypeSelectPopupWindow = new PopupWindow(mTypePopupView,
				ViewGroup.LayoutParams.MATCH_PARENT, 492, true);
		mIndustrySelectPopupWindow = new PopupWindow(mIndustrySelectPopUpView,
				ViewGroup.LayoutParams.MATCH_PARENT, 837, true);
		mAreaSelectPopupWindow = new PopupWindow(mAreaSelectPopUpView,
				ViewGroup.LayoutParams.MATCH_PARENT, 837, true);
		mPriceSelectPopupWindow = new PopupWindow(mPriceSelectPopUpView,
				ViewGroup.LayoutParams.MATCH_PARENT, 400, true);
		// The dropdown lists live inside the popup views, so they are looked up on those views,
		// not on the activity layout.
		rvAllSelect = mTypePopupView.findViewById(R.id.rv_all_select);
		rvPriceSelect = mPriceSelectPopUpView.findViewById(R.id.rv_price_select);
		rvIndustrySelect = mIndustrySelectPopUpView.findViewById(R.id.rv_industry_select);
		rvIndustrySubSelect = mIndustrySelectPopUpView.findViewById(R.id.rv_industry_sub_select);
		rvAreaSelect = mAreaSelectPopUpView.findViewById(R.id.rv_area_select);
		rvAreaSubSelect = mAreaSelectPopUpView.findViewById(R.id.rv_area_sub_select);
		rvAllSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvPriceSelect.setLayoutManager(
				new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvIndustrySelect
				.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvAreaSelect
				.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvIndustrySubSelect
				.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvAreaSubSelect
				.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mTypePopupSelectedItemAdapter = new TypeSelectAdapter();
		mPricePopupSelectedItemAdapter = new TypeSelectAdapter();
		mIndustryPopupSelectedItemAdapter = new DialogSelectAdapter();
		mAreaPopupSelectedItemAdapter = new DialogSelectAdapter();
		mIndustryPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();
		mAreaPopupSubSelectedItemAdapter = new DialogSubSelectAdapter();
		//endregion

		shareItemAdapter = new ShareSpaceListAdapter(mContext);
		// Starts with the empty shareMessageList; onSuccess passes the list again after each page
		// arrives.
		shareItemAdapter.addList(shareMessageList);
		rvBusinessCard.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		rvBusinessCard.setAdapter(shareItemAdapter);
	}

	/**
	 * Each dismiss listener clears the header cell's selected state, restores the arrow drawable
	 * and black text, and hides the dim layer, undoing what the matching pop method set.
	 */
	private void initEvent() {
		rlTitle.setOnClickListener(this);
		rlAll.setOnClickListener(this);
		rlIndustry.setOnClickListener(this);
		rlArea.setOnClickListener(this);
		rlPrice.setOnClickListener(this);
		rlResent.setOnClickListener(this);
		viewPager.addOnPageChangeListener(this);
		shareItemAdapter.setOnItemClickListener(this);
		refreshLayout.setOnRefreshLoadMoreListener(this);
		mTypePopupSelectedItemAdapter.setOnItemClickListener(new ShareShopTypePopupItemClickListener(this));
		mPricePopupSelectedItemAdapter.setOnItemClickListener(new ShareShopPricePopupItemClickListener(this));
		mIndustryPopupSelectedItemAdapter.setOnItemClickListener(new ShareShopIndustryPopupItemClickListener(this));
		mAreaPopupSelectedItemAdapter.setOnItemClickListener(new ShareShopAreaPopupItemClickListener(this));
		mIndustryPopupSubSelectedItemAdapter.setOnItemClickListener(new ShareShopIndustryItemClickListener(this));
		mAreaPopupSubSelectedItemAdapter.setOnItemClickListener(new ShareShopAreaItemClickListener(this));
		mTypeSelectPopupWindow.setOnDismissListener(() -> {
			ivAll.setSelected(false);
			tvAll.setSelected(false);
			ivAll.setBackgroundResource(R.drawable.ic_drop_down);
			tvAll.setTextColor(getResources().getColor(R.color.text_color_black));
			rlDust.setVisibility(View.GONE);
		});
		mPriceSelectPopupWindow.setOnDismissListener(() -> {
			ivPrice.setSelected(false);
			tvPrice.setSelected(false);
			ivPrice.setBackgroundResource(R.drawable.ic_drop_down);
			tvPrice.setTextColor(getResources().getColor(R.color.text_color_black));
			rlDust.setVisibility(View.GONE);
		});
		mIndustrySelectPopupWindow.setOnDismissListener(() -> {
			ivIndustry.setSelected(false);
			tvIndustry.setSelected(false);
			ivIndustry.setBackgroundResource(R.drawable.ic_drop_down);
			tvIndustry.setTextColor(getResources().getColor(R.color.text_color_black));
			rlDust.setVisibility(View.GONE);
		});
		mAreaSelectPopupWindow.setOnDismissListener(() -> {
			ivArea.setSelected(false);
			tvArea.setSelected(false);
			ivArea.setBackgroundResource(R.drawable.ic_drop_down);
			tvArea.setTextColor(getResources().getColor(R.color.text_color_black));
			rlDust.setVisibility(View.GONE);
		});
	}

	/**
	 * Four header cells open their dropdown, rl_resent toggles latest-first ordering and reloads,
	 * and the title goes back to the main screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_all:
				popTypeSelectWindow(mTypeSelectPopupWindow, mTypePopupSelectedItemAdapter, allItems);
				break;
			case R.id.rl_industry:
				popIndustrySelectWindow(mIndustrySelectPopupWindow, mIndustryPopupSelectedItemAdapter,
						industryItems);
				break;
			case R.id.rl_area:
				popAreaSelectWindow(mAreaSelectPopupWindow, mAreaPopupSelectedItemAdapter, areaItems);
				break;
			case R.id.rl_price:
				popPriceSelectWindow(mPriceSelectPopupWindow, mPricePopupSelectedItemAdapter, priceItems);
				break;
			case R.id.rl_resent:
				// The icon's selected state is the toggle itself. createTimeOrderType is changed
				// before onRefresh because onRefresh reads it into the request map.
				if (ivResent.isSelected()) {
					createTimeOrderType = "";
					onRefresh(refreshLayout);
					ivResent.setSelected(false);
					tvResent.setSelected(false);
				} else {
					createTimeOrderType = "0";
					onRefresh(refreshLayout);
					ivResent.setSelected(true);
					tvResent.setSelected(true);
				}
				break;
			case R.id.rl_title:
				startActivity(MainActivity.getMainActivityIntent(mContext, 0)); // 回到首页
				break;
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onItemClick(View v, int pos) {
		// Looks up the tapped row through the adapter and opens its detail by spaceId; the cast
		// relies on the adapter holding shop-list rows.
		int spaceId = ((GetShareListCallback.DataBean.ListBean) shareItemAdapter.getItem(pos)).getSpaceId();
		startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext, spaceId, true));
	}

	// 业务相关 ---------------------
	// 子行业选择 且 请求成功的刷新
	final void shopSubSelector(DialogSubSelectAdapter mSubSelecAdapter, List dataList) {
		// Loads the given sub list, redraws it and moves the highlight to position 0, so a new sub
		// list always starts on its first entry.
		mSubSelecAdapter.addList(dataList);
		mSubSelecAdapter.notifyDataSetChanged();
		mSubSelecAdapter.setSelectedPosition(0);
	}

	/**
	 * Refills and attaches the adapter on every tap, but shows the popup only if it is not already
	 * showing.
	 */
	private void popTypeSelectWindow(PopupWindow popUpWindows, TypeSelectAdapter mSelectAdapter,
			List<String> dataList) {
		mSelectAdapter.addList(dataList);
		mSelectAdapter.notifyDataSetChanged();
		rvAllSelect.setAdapter(mSelectAdapter);


		if (!popUpWindows.isShowing()) { // 判断popupwindow是否正在显示
			ivAll.setSelected(true); // 选中，图片更换
			tvAll.setSelected(true);
			// All four dropdowns anchor below rlIndustry, so each opens in the same place
			// whichever header was tapped.
			popUpWindows.showAsDropDown(rlIndustry, 0, 0); // 弹出显示
			rlDust.setVisibility(View.VISIBLE); // 弹出设置
		}
	}

	/**
	 * Same pattern as popTypeSelectWindow, for the two sort-by-price choices.
	 */
	private void popPriceSelectWindow(PopupWindow popUpWindows, TypeSelectAdapter mSelectAdapter,
			List<String> dataList) {
		mSelectAdapter.addList(dataList);
		mSelectAdapter.notifyDataSetChanged();
		rvPriceSelect.setAdapter(mSelectAdapter);
		if (!popUpWindows.isShowing()) { // 判断popupwindow是否正在显示
			ivPrice.setSelected(true);
			tvPrice.setSelected(true);
			// 弹出
			popUpWindows.showAsDropDown(rlIndustry, 0, 0);
			rlDust.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The sub list is hidden only when industrySelected is "全部"; otherwise its visibility stays as
	 * it was.
	 */
	private void popIndustrySelectWindow(PopupWindow popUpWindows, DialogSelectAdapter mSelectAdapter,
			List<String> dataList) {
		if (industrySelected.equals("全部")) {
			rvIndustrySubSelect.setVisibility(View.GONE);
		}
		rvIndustrySelect.setAdapter(mSelectAdapter); // 父选择
		// The sub adapter attached here is the one onSuccess seeded with the first industry's
		// children.
		rvIndustrySubSelect.setAdapter(mIndustryPopupSubSelectedItemAdapter);  // 子选择
		mSelectAdapter.addList(dataList);
		mSelectAdapter.notifyDataSetChanged();
		// popUpWindows提交父选择的数据
		if (!popUpWindows.isShowing()) { // 判断popupwindow是否正在显示
			ivIndustry.setSelected(true);
			tvIndustry.setSelected(true);
			popUpWindows.showAsDropDown(rlIndustry, 0, 0);
			rlDust.setVisibility(View.VISIBLE); // 弹出背景
		}
	}

	/**
	 * Same pattern as popIndustrySelectWindow, with the area and district lists.
	 */
	private void popAreaSelectWindow(PopupWindow popUpWindows, DialogSelectAdapter mSelectAdapter,
			List<String> dataList) {
		if (areaSelected.equals("全部")) {
			rvAreaSubSelect.setVisibility(View.GONE);
		}
		rvAreaSelect.setAdapter(mSelectAdapter);
		rvAreaSubSelect.setAdapter(mAreaPopupSubSelectedItemAdapter);
		mSelectAdapter.addList(dataList);
		mSelectAdapter.notifyDataSetChanged();
		// popUpWindows提交父选择的数据
		if (!popUpWindows.isShowing()) { // 判断popupwindow是否正在显示
			ivArea.setSelected(true);
			tvArea.setSelected(true);
			popUpWindows.showAsDropDown(rlIndustry, 0, 0);
			rlDust.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only page selection matters; the two scroll callbacks are left empty.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 循环点控制
	@Override
	public void onPageSelected(int position) {
		this.currentItem = position;
		// Lights exactly one dot; with two pages, selecting page 1 sets dots[1] to the selected
		// image and dots[0] to the unselected one.
		for (int i = 0; i < ids.length; i++) {
			if (position == i) {
				dots[i].setImageResource(R.drawable.main_indicator_selected);
			} else {
				dots[i].setImageResource(R.drawable.main_indicator_unselected);
			}
		}
	}

	@Override
	public void onSuccess(int api_flag, String response) {
		Log.d(TAG + "/yyd/", "onSuccess: string = " + response);
		// 4000 and 5000 fill the area and industry dropdowns, and 6009 adds a page of shops; other
		// flags are ignored, and a reply whose code is not 200 adds nothing to the lists.
		switch (api_flag) {
			case 4000: // 区域列表
				GetAreaCallback areaCallback = GsonUtils.string2Object(response, GetAreaCallback.class);
				if (areaCallback.getCode() == 200) {
					List<GetAreaCallback.DataBean> areaCallbackData = areaCallback.getData();
					// Parent names keep the server's order, then "全部" goes in front, so server
					// item i ends up at index i+1 in areaItems.
					for (int i = 0; i < areaCallbackData.size(); i++) {
						areaItems.add(areaCallbackData.get(i).getName());
					}
					areaItems.add(0, "全部");
					// Only the first area's children seed the district list, and the sub adapter
					// is handed the growing list after each name is added.
					for (int k = 0; k < areaCallbackData.get(0).getChildren().size(); k++) {
						districtItems.add(areaCallbackData.get(0).getChildren().get(k).getName());
						mAreaPopupSubSelectedItemAdapter.addList(districtItems);
						mAreaPopupSubSelectedItemAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 5000: // 行业列表
				GetIndustryCallback industryCallback =
						GsonUtils.string2Object(response, GetIndustryCallback.class);
				if (industryCallback.getCode() == 200) {
					List<GetIndustryCallback.DataBean> industryCallbackData = industryCallback.getData();
					for (int i = 0; i < industryCallbackData.size(); i++) {
						industryItems.add(industryCallbackData.get(i).getIndustryName());
					}
					industryItems.add(0, "全部");
					// Same build as the area case: "全部" in front of the industry names, and the
					// first industry's children seed the sub list.
					for (int k = 0; k < industryCallbackData.get(0).getChildren().size(); k++) {
						subIndustryItems.add(industryCallbackData.get(0).getChildren().get(k).getIndustryName());
						mIndustryPopupSubSelectedItemAdapter.addList(subIndustryItems);
						mIndustryPopupSubSelectedItemAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 6009: // 共享店铺列表
				shareListCallback = GsonUtils.string2Object(response, GetShareListCallback.class);
				// On code 200 PAGE advances, the new rows go onto the running list, and the whole
				// list is handed to the adapter again. Any other code only ends the spinner.
				if (shareListCallback.getCode() == 200) {
					// PAGE moves on only after a 200 reply. For example, a refresh sends page 1
					// and its reply sets PAGE to 2, which the next load-more then requests.
					PAGE++;
					shareMessageList.addAll(shareListCallback.getData().getList());
					shareItemAdapter.addList(shareMessageList);
					if (mRefreshOrLoadMoreState) {
						refreshLayout.finishRefresh();
					} else {
						refreshLayout.finishLoadMore();
					}
					// An empty running list after a 200 reply, as when page 1 returns no shops,
					// shows a toast and closes the screen one second later.
					if (shareMessageList.size() == 0) {
						ToastUtil.showShort(mContext, "当前无共享店铺信息");
						new Handler().postDelayed(() -> finish(), 1000);
					}
				} else if (mRefreshOrLoadMoreState) {
					refreshLayout.finishRefresh();
				} else {
					refreshLayout.finishLoadMore();
				}
				break;
		}
	}

	@Override
	public void onFail(int api_flag, int code, String msg) {
		Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString = " + msg);
		// Any failed request, whatever its api_flag, shows the same toast. A failed list request
		// also ends the refresh or load-more that sent it.
		ToastUtil.showShort(mContext, "网络请求失败");
		// A failed area or industry request leaves the spinner alone, since neither was started by
		// a pull gesture.
		if (api_flag == 6009 && mRefreshOrLoadMoreState) {
			refreshLayout.finishRefresh();
		} else if (api_flag == 6009) {
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the runnable stops the banner loop, which would otherwise keep reposting itself
		// every TIME ms and touching the pager.
		mHandler.removeCallbacks(runnableForViewPager);
	}

	Runnable runnableForViewPager = new Runnable() {
		@Override
		public void run() {
			// Wraps with modulo: with two pages the banner goes 0, 1, 0, 1. setCurrentItem then
			// calls onPageSelected, which updates the dots and currentItem.
			currentItem = (currentItem + 1) % viewList.size();
			viewPager.setCurrentItem(currentItem);
			mHandler.postDelayed(this, TIME);
		}
	};
	static final int TIME = 3000;

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// Starts over from page 1: clears the rows, resets PAGE and marks the fetch as a refresh.
		// onResume and onClick call it directly as well as the pull gesture.
		Log.d(TAG + "/yyd/", "onRefresh: ");
		//清空集合
		shareMessageList.clear();
		PAGE = 1;
		mRefreshOrLoadMoreState = true;
		// LinkedHashMap keeps insertion order, so the parameters are sent in the order they are
		// put; empty filter fields go as "".
		LinkedHashMap search = new LinkedHashMap();
		search.put("page", "" + PAGE);
		search.put("pageSize", "" + PAGE_SIZE);
		search.put("type", type);
		search.put("industryId", "" + selectIndustryId);
		search.put("subIndustryId", "" + selectSubIndustryId);
		search.put("areaId", "" + selectAreaId);
		search.put("districtId", "" + selectDistrictId);
		search.put("rentOrderType", "" + rentOrderType);
		search.put("createTimeOrderType", "" + createTimeOrderType);
		new ShareManager().getShareListByFilter(search, this);
	}


	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		Log.d(TAG + "/yyd/", "onLoadMore: ");
		// Marking the fetch as load-more makes the reply call finishLoadMore and append to the
		// rows instead of replacing them.
		mRefreshOrLoadMoreState = false;
		// A page shorter than 10 rows, the value of PAGE_SIZE, means the server has nothing
		// further. For example, a last response of 7 rows stops paging with no request.
		// shareListCallback is set by each list response; with none yet, or one without data,
		// there is nothing further to load.
		if (shareListCallback == null || shareListCallback.getData() == null
				|| shareListCallback.getData().getList().size() < PAGE_SIZE) {
			refreshLayout.finishLoadMoreWithNoMoreData();    // 全部加载完毕
		} else {
			// Uses the same keys as onRefresh but the current PAGE; a key added to only one of the
			// two maps would make later pages use different filters from page 1.
			LinkedHashMap search = new LinkedHashMap();
			search.put("page", "" + PAGE);
			search.put("pageSize", "" + PAGE_SIZE);
			search.put("type", type);
			search.put("industryId", "" + selectIndustryId);
			search.put("subIndustryId", "" + selectSubIndustryId);
			search.put("areaId", "" + selectAreaId);
			search.put("districtId", "" + selectDistrictId);
			search.put("rentOrderType", "" + rentOrderType);
			search.put("createTimeOrderType", "" + createTimeOrderType);
			new ShareManager().getShareListByFilter(search, this);
		}
	}
}
