/*
 * Shows one shared or wanted shop space: the static factories build the launching intent, onCreate
 * binds the views, fills in whatever card or message was passed in the extras, and starts network
 * requests when a nonzero space id is given. Results come back through onSuccess or onFail, keyed
 * by request code. The detail result fills the text fields, brand tags, banner images, publisher
 * avatar and calendar. The collection results flip the favourite state. Fields such as spaceId,
 * userId, telephoneNum, user, startYear and startMonth are written by the detail result and later
 * read by click handlers and the calendar listener. The views must be bound before any data is
 * written into them.
 */
package com.nordenex.biss.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.api.BrowseHistoryManager;
import com.nordenex.biss.api.CollectionManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.callback.GetShareDetailCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.businessCard.BusinessSimpleCard;
import com.nordenex.biss.data.shareMessage.ShareMessage;
import com.nordenex.biss.ui.adapter.BrandTagAdapter;
import com.nordenex.biss.ui.custom.ViewPagerScroller;
import com.nordenex.biss.util.DateUtils;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.nordenex.biss.util.image.GlideImageLoader;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 分享详情页
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class ShareShopDetailActivity extends BaseActivity implements View.OnClickListener, View.OnScrollChangeListener, HttpHelper.HttpCallback, OnMonthChangedListener {

    /**
     * View references are all assigned in initView, so initData and every network callback depend
     * on initView having run first.
     */
    private TextView tvTitle;
    private TextView tvReleaseTime;
    private TextView tvLocation;
    private TextView tvIndustry;
    private TextView tvAcreage;
    private TextView tvAcreageUnit;
    private TextView tvPrice;
    private TextView tvPriceUnit;
    private TextView tvShareTimePeriod;
    private TextView tvMessage;
    private MaterialCalendarView cvSchedule;
    private TextView tvCollection;
    private TextView tvUserName;
    private RecyclerView rvBrandTag;
    private ScrollView mScrollView;
    private RelativeLayout rlTitleBar;
    private ImageView ivBackward;
    private ViewPagerScroller scroller;
    /**
     * Filled only from the launching bundle. When both a card and a message are present, the card
     * wins in initData.
     */
    private BusinessSimpleCard businessSimpleCard;
    private ShareMessage shareMessage;
    private RelativeLayout rlBack;
    private ImageView ivCollection;
    private TextView tvMonth;
    private RelativeLayout rlCollection;
    ImageView ivHeadIcon;
    private RelativeLayout rlHeadIcon;
    private RelativeLayout rlCall;
    /**
     * Created anew on each call to popDeleteConcernDialog. The cancel and ensure ids are wired
     * only inside that dialog, so this field is set by the time those clicks reach onClick.
     */
    private Dialog mDeleteConcernDialog;
    private TextView tvDelete;
    private TextView tvLocationTitle;
    private TextView tvAcreageTitle;
    private TextView tvPriceTitle;
    private Banner banner;

    private Bundle bundle;
    /**
     * Publisher id from the detail response; it stays 0 until that response arrives. The head icon
     * click compares it with the logged-in user's id to choose between the user's own card page
     * and the publisher's card page.
     */
    private int userId;
    /**
     * Read from the SPACE_ID extra, defaulting to 0. Only a nonzero value triggers the detail and
     * browse history requests. The collection calls send whatever value it holds.
     */
    private int spaceId;
    /**
     * Gate for the head icon click; with false, or with no IS_CARD_CLICKABLE extra, that click
     * does nothing.
     */
    private boolean isCardClick;
    /**
     * Share day strings are parsed by position: the year is read from characters 0 to 3, the month
     * from 5 to 6 and the day from 8 to 9. The first entry sets the calendar's earliest month.
     */
    private List<String> shareDayList = new ArrayList<>();
    /**
     * Zero-based month index and year of the earliest share day. initCalendar uses them as the
     * calendar's minimum date, and onMonthChanged uses them to decide when to hide the back arrow.
     */
    private int startYear, startMonth;
    private int itemPosition;
    private String telephoneNum;
    /**
     * Working values for the detail result. The name fields keep the last lookup match, and they
     * keep their previous value when no list entry matches.
     */
    private String shareDays;
    private String tags;
    private String areaName;
    private String districtName;
    private String industryName;
    private String subIndustryName;
    /**
     * Banner picture URLs. Each detail result appends to this list rather than replacing it.
     */
    private List<String> images = new ArrayList<>();
    private final static String TAG = ShareShopDetailActivity.class.getSimpleName();

    private static final int TIME = 3 * 1000;
    private int mCount = 4;
    private Handler mHandler = new Handler();

    // 传递名片详情信息的映射
    public static final String BUNDLE_BUSINESS_CARD = "business_card";
    /**
     * Extra keys. The bundle keys carry serialized objects, while SPACE_ID and IS_CARD_CLICKABLE
     * are plain intent extras.
     */
    public static final String BUNDLE_SHARE_MESSAGE = "share_message";
    public static final String BUNDLE_IS_USER_OWN = "is_user_own";

    public static final String SPACE_ID = "space_id";
    public static final String IS_CARD_CLICKABLE = "is_card_clickable";

    // 作为意图跳转时使用,
    public static Intent getBusinessCardDetailIntent(Context context, int spaceId, boolean isCardClickable) {
        // This is the only factory that sets SPACE_ID, so it is the only one whose page loads
        // details from the network. The other factories leave spaceId at 0 and show just the
        // bundled fields.
        Intent intent = new Intent(context, ShareShopDetailActivity.class);
        intent.putExtra(SPACE_ID, spaceId);
        intent.putExtra(IS_CARD_CLICKABLE, isCardClickable);
        return intent;
    }

    // 作为意图跳转时使用
    public static Intent getBusinessCardDetailIntent(Context context, ShareMessage shareMessage) {
        // A page opened this way shows only the message's title and release time, because initData
        // reads nothing else from a ShareMessage.
        Intent intent = new Intent(context, ShareShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SHARE_MESSAGE, shareMessage);
        intent.putExtras(bundle);
        return intent;
    }

    // 作为意图跳转时使用
    public static Intent getBusinessCardDetailIntent(Context context, BusinessSimpleCard businessCard) {
        // initData copies title, release time, industry, acreage and price from this card straight
        // into the views.
        Intent intent = new Intent(context, ShareShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_BUSINESS_CARD, businessCard);
        intent.putExtras(bundle);
        return intent;
    }

    // 作为意图跳转时使用
    public static Intent getBusinessCardDetailIntent(Context context, BusinessSimpleCard businessCard, boolean isUserOwn) {
        // Bundles the ownership flag next to the card under BUNDLE_IS_USER_OWN.
        Intent intent = new Intent(context, ShareShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_IS_USER_OWN, isUserOwn);
        bundle.putSerializable(BUNDLE_BUSINESS_CARD, businessCard);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //沉浸式状态栏
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_shop_detail);

        // 添加进入和退出的动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // 初始化控件
        initView();
        // Runs after initView because it writes into the bound views. It also attaches the tag
        // adapter before any detail response can add tags to it. initEvent comes last, so no
        // listener fires on unbound views.
        initData();
        initEvent();
    }

    /**
     * Publisher card from the detail response, passed to the recommended user detail page when the
     * head icon is clicked.
     */
    private GetShareDetailCallback.DataBean.UserCardCaseBean user;

    private BrandTagAdapter brandTagItemAdapter;
    private List<String> brandTagList;
    private BaseCallback baseCallback;

    /**
     * 初始化控件
     */
    private void initView() {
        // Looks up each view once from activity_share_shop_detail. A missing id here would leave
        // the field null and fail later where it is used.
        rlTitleBar = findViewById(R.id.rl_title_bar);
        mScrollView = findViewById(R.id.scroll_view);
        rlBack = findViewById(R.id.rl_back);
        rvBrandTag = findViewById(R.id.rv_brand_tag);
        tvTitle = findViewById(R.id.tv_title);
        tvReleaseTime = findViewById(R.id.tv_release_time);
        tvLocation = findViewById(R.id.tv_location);
        tvIndustry = findViewById(R.id.tv_industry);
        tvAcreage = findViewById(R.id.tv_acreage);
        tvAcreageUnit = findViewById(R.id.tv_acreage_unit);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceUnit = findViewById(R.id.tv_price_unit);
        tvShareTimePeriod = findViewById(R.id.tv_share_time);
        tvMessage = findViewById(R.id.tv_message);
        cvSchedule = findViewById(R.id.cv_schedule);
        tvMonth = findViewById(R.id.tv_month);
        ivBackward = findViewById(R.id.iv_back_ward);
        rlHeadIcon = findViewById(R.id.rl_head_icon);

        rlCollection = findViewById(R.id.rl_collection);
        rlCall = findViewById(R.id.rl_call);
        ivCollection = findViewById(R.id.iv_collection);
        tvCollection = findViewById(R.id.tv_collection);
        tvDelete = findViewById(R.id.tv_delete);
        ivHeadIcon = findViewById(R.id.iv_release_user_photo);
        tvUserName = findViewById(R.id.tv_user_name);
        tvLocationTitle = findViewById(R.id.tv_location_title);
        tvAcreageTitle = findViewById(R.id.tv_acreage_title);
        tvPriceTitle = findViewById(R.id.tv_price_title);

        banner = findViewById(R.id.banner);
    }


    /**
     * 初始化日历控件
     */
    private void initCalendar() {
        // Styles the calendar, sets the title formatter, and limits paging to months from
        // startYear/startMonth onward. It then writes the visible month into tvMonth. The detail
        // handler calls it only after reading share days, so the minimum date reflects them.
        cvSchedule.setHeaderTextAppearance(R.style.CalendarHeader);
        cvSchedule.setWeekDayTextAppearance(R.style.CalendarWeek);
        cvSchedule.setDateTextAppearance(R.style.CalendarDay);
        cvSchedule.setTitleFormatter(new ShareShopDetailCalendarTitleFormatter(this));
        // 设置日历控件可滑动的起始月份
        // Months count from 0 (January is 0), so only a year of 0 means no share day was read.
        if (startYear == 0) {
            startYear = DateUtils.getYear(new Date());
            startMonth = DateUtils.getMonth(new Date());
        }
        // The minimum date is the first day of the start month, so the user cannot page back
        // before the month holding the first share day, or before the current month when there are
        // no share days.
        cvSchedule.state().edit()
                .isCacheCalendarPositionEnabled(true)
                .setMinimumDate(CalendarDay.from(startYear, startMonth, 1))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // The calendar reports a zero-based month, so 1 is added for display; month index 0 shows
        // as 1 and index 11 as 12.
        tvMonth.setText(getString(R.string.calendar_month, cvSchedule.getCurrentDate().getYear(), cvSchedule.getCurrentDate().getMonth() + 1));
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Extras are null only when the intent carried none. With the SPACE_ID factory the extras
        // exist, but both serialized objects come back null, so neither branch runs.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            businessSimpleCard = (BusinessSimpleCard) bundle.getSerializable(BUNDLE_BUSINESS_CARD);
            shareMessage = (ShareMessage) bundle.getSerializable(BUNDLE_SHARE_MESSAGE);
            if (businessSimpleCard != null) {
                tvTitle.setText(businessSimpleCard.getTitle());
                tvReleaseTime.setText(businessSimpleCard.getReleaseTime());
                tvIndustry.setText(businessSimpleCard.getIndustry());
                tvAcreage.setText(businessSimpleCard.getAcreage());
                tvPrice.setText(businessSimpleCard.getPrice());
            } else if (shareMessage != null) {
                tvTitle.setText(shareMessage.getShareMessageTitle());
                tvReleaseTime.setText(shareMessage.getShareReleaseTime());
            }
        }

        // Defaults to 0 when the extra is absent, which skips all network loading below.
        spaceId = getIntent().getIntExtra(SPACE_ID, 0);
        isCardClick = getIntent().getBooleanExtra(IS_CARD_CLICKABLE, false);
        Log.d(TAG + "/xyz/", "initData: spaceId = " + spaceId);
        // The detail request always runs for a nonzero id. The browse history request runs only
        // when AppData.token is set, that is, for a signed-in session. Both report to this
        // activity's onSuccess/onFail.
        if (spaceId != 0) {
            new ShareManager().getShareDetail(spaceId, this);

            if (AppData.token != null) {
                new BrowseHistoryManager().addBrowseHistory(spaceId, this);
            }
        }

        // 初始化品牌标签
        rvBrandTag.setLayoutManager(new LinearLayoutManager(ShareShopDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty. The detail handler later fills it with addList and refreshes
        // it.
        brandTagItemAdapter = new BrandTagAdapter();
        rvBrandTag.setAdapter(brandTagItemAdapter);
    }

    /**
     * 设置事件
     */
    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        rlHeadIcon.setOnClickListener(this);
        rlCall.setOnClickListener(this);
        mScrollView.setOnScrollChangeListener(this);
        cvSchedule.setOnMonthChangedListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One listener serves the page buttons and the two dialog buttons, dispatching on view id.
        switch (v.getId()) {

            // 返回
            case R.id.rl_back:
                this.finish();
                break;
            // 打电话
            case R.id.rl_call:
                if (AppData.userInfo != null) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. telephoneNum comes from the detail response.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            // 收藏
            case R.id.rl_collection:
                if (AppData.userInfo != null) {
                    // The icon's selected state mirrors the collected flag. It is set by the
                    // detail response and by the add and cancel results, and it decides which
                    // request is sent.
                    if (ivCollection.isSelected()) {
                        new CollectionManager().cancelCollection(spaceId, this);
                    } else {
                        new CollectionManager().addCollection(spaceId, this);
                    }
                } else {
                    ToastUtil.showShort(mContext, "请先登录");
                }
                break;
            // 点击个人信息
            case R.id.rl_head_icon:
                if (isCardClick) {
                    if (AppData.userInfo != null) {
                        // Opens the user's own card page when the publisher is the signed-in user.
                        // Otherwise it opens the publisher's card, which needs the detail response
                        // to have supplied user.
                        if (userId == AppData.userInfo.getUserId()) {
                            startActivity(new Intent(mContext, MineBusinessCardActivity.class));
                        } else {

                            // 点击用户进名片详情
                            if (user != null) {
                                startActivity(ShareRecommendUserDetailActivity.getShareRecommendUserDetailIntent(mContext, user));
                            } else {
                                ToastUtil.showShort(mContext, "获取名片详情信息失败");
                            }
                        }
                    } else {
                        ToastUtil.showShort(mContext, "请先登录");
                    }
                }
                break;

            case R.id.tv_delete:
                // Builds and shows a confirmation dialog whose buttons come back to this onClick
                // as tv_cancel and tv_ensure.
                popDeleteConcernDialog();
                break;
            case R.id.tv_cancel:
                mDeleteConcernDialog.dismiss();
                break;
            case R.id.tv_ensure:

                // Confirming closes the dialog and then finishes the activity. No request is made
                // here.
                mDeleteConcernDialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // View.OnScrollChangeListener exists from API 23 on, which is why the class requires
        // Build.VERSION_CODES.M. The title bar appears once the scroll view is 670 pixels or more
        // down, and hides above that.
        if (scrollY >= 670) {
            rlTitleBar.setVisibility(View.VISIBLE);
        } else {
            rlTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Called on each calendar page change; the label shows the one-based month of the new
        // page.
        tvMonth.setText(getString(R.string.calendar_month, date.getYear(), date.getMonth() + 1));
        // 判断月份是否超出范围
        if (date.getMonth() <= startMonth && date.getYear() <= startYear) {
            ivBackward.setVisibility(View.GONE);
        } else {
            ivBackward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹对话框
     */
    private void popDeleteConcernDialog() {
        // Each call builds a new dialog from share_message_delete_concern_dialog_layout and routes
        // both of its buttons to this activity's onClick.
        mDeleteConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.share_message_delete_concern_dialog_layout, null);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        root.findViewById(R.id.tv_ensure).setOnClickListener(this);
        mDeleteConcernDialog.setContentView(root);
        Window dialogWindow = mDeleteConcernDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        //满屏
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with spec 0 is MeasureSpec.UNSPECIFIED, so the height taken below is the
        // layout's natural height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 20f; // 透明度
        dialogWindow.setAttributes(lp);
        mDeleteConcernDialog.show();
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/xyz/", "onSuccess: string = " + string);

        switch (requestCode) {
            // 分享详情
            case 6002:
                // A null parse result leaves the page as it was. The getters below assume
                // getData() and its strings are present.
                GetShareDetailCallback callback = GsonUtils.string2Object(string, GetShareDetailCallback.class);
                if (callback != null) {
                    userId = callback.getData().getUserId();
                    tvTitle.setText(callback.getData().getTitle());
                    // Keeps the first ten characters of the creation time. A value shorter than
                    // ten characters throws StringIndexOutOfBoundsException.
                    tvReleaseTime.setText(callback.getData().getCreateTime().substring(0, 10));
                    tvMessage.setText(callback.getData().getRemark());
                    tvUserName.setText(callback.getData().getContact());
                    telephoneNum = callback.getData().getContactMobile();

                    shareDays = callback.getData().getShareDays();

                    // 品牌标签
                    tags = callback.getData().getTag();

                    // 面积
                    if (callback.getData().getArea() == 0) {
                        tvAcreage.setText("不限");
                        tvAcreageUnit.setVisibility(View.GONE);
                    } else {
                        tvAcreage.setText((int) callback.getData().getArea() + "");
                    }

                    // 价格
                    if (callback.getData().getRent() == 0) {
                        tvPrice.setText("面议");
                        tvPriceUnit.setVisibility(View.GONE);
                    } else {
                        tvPrice.setText((int) callback.getData().getRent() + "");
                    }

                    // A non-empty address is shown as is. Otherwise the location is built from the
                    // area and district ids, looked up in the lists held in AppData.
                    if (!TextUtils.isEmpty(callback.getData().getAddress())) {
                        tvLocation.setText(callback.getData().getAddress());
                    } else {
                        // 地址
                        if (callback.getData().getAreaId() == 0 || callback.getData().getDistrictId() == 0) {
                            if (callback.getData().getAreaId() == 0) {
                                tvLocation.setText("");
                            } else {
                                for (int i = 0; i < AppData.areaList.size(); i++) {
                                    if (AppData.areaList.get(i).getAreaId() == callback.getData().getAreaId()) {
                                        areaName = AppData.areaList.get(i).getName();
                                    }
                                }
                                tvLocation.setText(areaName);
                            }
                        } else {
                            for (int i = 0; i < AppData.areaList.size(); i++) {
                                if (AppData.areaList.get(i).getAreaId() == callback.getData().getAreaId()) {
                                    areaName = AppData.areaList.get(i).getName();
                                }
                            }
                            for (int i = 0; i < AppData.areaChildrenList.size(); i++) {
                                if (AppData.areaChildrenList.get(i).getDistrictId() == callback.getData().getDistrictId()) {
                                    districtName = AppData.areaChildrenList.get(i).getName();
                                }
                            }
                            tvLocation.setText(areaName + ":" + districtName);
                        }

                    }

                    // 行业
                    if (callback.getData().getIndustryId() == 0 || callback.getData().getSubIndustryId() == 0) {
                        if (callback.getData().getIndustryId() == 0) {
                            tvIndustry.setText("");
                        } else {
                            for (int i = 0; i < AppData.industryList.size(); i++) {
                                if (AppData.industryList.get(i).getIndustryId() == callback.getData().getIndustryId()) {
                                    industryName = AppData.industryList.get(i).getIndustryName();
                                }
                            }
                            tvIndustry.setText(industryName);

                        }

                    } else {
                        for (int i = 0; i < AppData.industryList.size(); i++) {
                            if (AppData.industryList.get(i).getIndustryId() == callback.getData().getIndustryId()) {
                                industryName = AppData.industryList.get(i).getIndustryName();
                            }
                        }
                        // Sub-industries are matched by comparing each child's industry id with
                        // the response's sub-industry id.
                        for (int i = 0; i < AppData.industryChildrenList.size(); i++) {
                            if (AppData.industryChildrenList.get(i).getIndustryId() == callback.getData().getSubIndustryId()) {
                                subIndustryName = AppData.industryChildrenList.get(i).getIndustryName();
                            }
                        }
                        tvIndustry.setText(industryName + "·" + subIndustryName);
                    }

                    // 品牌标签
                    if (!TextUtils.isEmpty(tags)) {
                        brandTagList = new ArrayList<>(Arrays.asList(tags.split(",")));
                        brandTagItemAdapter.addList(brandTagList);
                        brandTagItemAdapter.notifyDataSetChanged();
                    } else {
                        rvBrandTag.setVisibility(View.GONE);
                    }

                    // 共享时段
                    if (TextUtils.isEmpty(shareDays) == false) {
                        if (shareDays.contains(",")) {
                            shareDayList = new ArrayList<String>(Arrays.asList(shareDays.split(",")));
                        } else {
                            shareDayList.add(shareDays);
                        }
                    } else {
                        shareDayList.add(shareDays);
                    }

                    // Only the first two comma parts are used, so "09:00,18:00" shows as
                    // "09:00-18:00". A value without a comma is shown unchanged.
                    if (callback.getData().getShareTime().contains(",")) {
                        tvShareTimePeriod.setText(callback.getData().getShareTime().split(",")[0] + "-" + callback.getData().getShareTime().split(",")[1]);
                    } else {
                        tvShareTimePeriod.setText(callback.getData().getShareTime());
                    }

                    // Rent type 1 is priced per hour; every other value is priced per day.
                    if (callback.getData().getRentType() == 1) {
                        tvPriceUnit.setText("元/小时");
                    } else {
                        tvPriceUnit.setText("元/天");
                    }


                    // 显示收藏状态
                    if (callback.getData().isCollected()) {
                        // Seeds the selected state that later decides whether the collection
                        // button adds or cancels.
                        ivCollection.setSelected(true);
                        tvCollection.setText("已收藏");
                    } else {
                        ivCollection.setSelected(false);
                        tvCollection.setText("收藏");
                    }

                    // 1是共享
                    if (callback.getData().getType() == 1) {
                        tvLocationTitle.setText("所在区域:");
                        tvAcreageTitle.setText("共享面积");
                        tvPriceTitle.setText("共享租金");
                    } else {
                        tvLocationTitle.setText("期望区域:");
                        tvAcreageTitle.setText("期望面积");
                        tvPriceTitle.setText("期望租金");
                    }

                    // 图片列表
                    for (int i = 0; i < callback.getData().getPictures().size(); i++) {
                        images.add(callback.getData().getPictures().get(i).getUrl());
                    }

                    if (images.size() > 0) {
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(images);
                        banner.start();
                    } else {
                        List list = new ArrayList();
                        list.add(R.mipmap.shared_shop_details_background);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(list);
                        banner.start();

                    }
                    // Takes the start month from the first entry, converting the one-based month
                    // text to a zero-based index, so "07" at characters 5 to 6 gives 6. Every
                    // entry is then marked selected on the calendar.
                    if (shareDayList.size() > 0 && TextUtils.isEmpty(shareDayList.get(0)) == false) {  // 指定跳到哪个月
                        startYear = Integer.parseInt(shareDayList.get(0).substring(0, 4));
                        startMonth = Integer.parseInt(shareDayList.get(0).substring(5, 7)) - 1;

                        for (String date : shareDayList) {
                            int year = Integer.parseInt(date.substring(0, 4));
                            int month = Integer.parseInt(date.substring(5, 7)) - 1;
                            int day = Integer.parseInt(date.substring(8, 10));
                            cvSchedule.setDateSelected(CalendarDay.from(year, month, day), true);
                        }
                    }

                    // This must run after startYear and startMonth are taken from the first share
                    // day. initCalendar only falls back to the current year and month when the
                    // year is still 0.
                    initCalendar();

                    // 发布者信息
                    if (callback.getData().getUserCardCase() != null) {
                        // user is read later by the head icon click. It stays null when there is
                        // no publisher card, and that click then shows a failure toast.
                        user = callback.getData().getUserCardCase();
                        // Loads the publisher avatar at 114 by 114 pixels, showing the
                        // not-signed-in head image until the load finishes, into a custom target
                        // built with this activity.
                        Glide.with(mContext).load(user.getAvatarUrl())
                                .override(114, 114)
                                .placeholder(R.mipmap.personal_center_not_login_head)
                                .into(new ShareShopDetailHeadIconTarget(ShareShopDetailActivity.this));
                    }
                }

                break;

            // 增加浏览历史
            case 10000:
                // Browse history result only logs success, with no change to the UI.
                baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (baseCallback.getCode() == 200) {
                    Log.d(TAG, "onSuccess: 增加浏览历史成功");
                }
                break;

            // 增加收藏
            case 9000:
                // Code 200 marks the space as collected, 400 reports it is already collected, and
                // any other code shows a failure toast.
                baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (baseCallback.getCode() == 200) {
                    ivCollection.setSelected(true);
                    tvCollection.setSelected(true);
                    tvCollection.setText("已收藏");
                } else if (baseCallback.getCode() == 400) {
                    ToastUtil.showShort(mContext, "已经收藏过了");
                } else {
                    ToastUtil.showShort(mContext, "收藏失败");
                }
                break;

            // 取消收藏
            case 9001:
                // Code 200 clears the collected state. Any other code leaves it selected and shows
                // a failure toast.
                baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (baseCallback.getCode() == 200) {
                    ivCollection.setSelected(false);
                    tvCollection.setSelected(false);
                    tvCollection.setText("收藏");
                } else {
                    ToastUtil.showShort(mContext, "取消收藏失败");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        // Every failure shows a network error toast. Only request code 6002, the same code the
        // detail case handles in onSuccess, also closes the page. Failed history or collection
        // calls leave it open.
        Log.d(TAG + "/xyz/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(mContext, "网络请求失败");
        // 获取详情信息失败,则关闭这个页面
        if (requestCode == 6002) {
            finish();
        }
    }
}
