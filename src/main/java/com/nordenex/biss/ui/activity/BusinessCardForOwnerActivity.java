/*
 * Runs a form for publishing a space-share listing, or editing one when a ShareDemandMessage
 * arrives in the intent. onCreate finds the views, prefills them from that message and the cached
 * AppData lists, and requests the area and industry lists; the responses come back through
 * onSuccess with request types 4000 and 5000. Photos come from the camera or the album picker, and
 * each one is uploaded at once; every upload answer (type 7000) appends a picture id, or 0 on
 * failure, to pictureIdList. Dates, period, tag and address come back from child screens through
 * onActivityResult, while area and industry are picked in bottom dialogs. Pressing generate checks
 * the form, builds a ShareDemandMessage, sends it as a new post (6001) or an edit (6005), and
 * shows a dialog that the answer closes.
 */
package com.nordenex.biss.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.biss.R;
import com.nordenex.biss.api.AreaManager;
import com.nordenex.biss.api.FileManager;
import com.nordenex.biss.api.IndustryManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.callback.GetPostFileCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.data.location.Location;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.adapter.AddPhotosAdapter;
import com.nordenex.biss.ui.adapter.DialogSelectAdapter;
import com.nordenex.biss.ui.adapter.DialogSubSelectAdapter;
import com.nordenex.biss.util.BitmapUtils;
import com.nordenex.biss.util.DateUtils;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.MenuSelectorUtils;
import com.nordenex.biss.util.SDCardUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.nordenex.biss.util.file.FileUtils;
import com.nordenex.biss.util.photo.SelectModel;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BusinessCardForOwnerActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, HttpCallback, AddPhotosAdapter.OnPhotoItemClickListener {

    static String TAG = "BusinessCardForOwnerActivity";
    /**
     * Request codes for child screens; TAKE_PHOTO and SELECT_PHOTO are also used as permission
     * request codes, so onActivityResult and onRequestPermissionsResult both switch on them.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_PHOTO = 2;
    private static final int SELECT_BRAND_TAG = 3;
    private static final int SELECT_DATE_TAG = 4;
    private static final int SELECT_SHARE_PERIOD = 5;
    private static final int SELECT_ADDRESS = 6;
    /**
     * A camera photo's path is PHOTO_ROOT_PATH plus a timestamp name plus this suffix, built in
     * startCameraActivity.
     */
    private static final String PHOTO_SUFFIX = ".jpg";
    private static final String PHOTO_ROOT_PATH = SDCardUtils.getAbsolutePath("BISS/photos/");
    /**
     * Bundle key under which getBusinessCardForOwnerIntent stores the listing to edit and initData
     * reads it back.
     */
    public static final String BUNDLE_SHARE_MESSAGE = "share_message";
    private RelativeLayout rlBack;
    private RecyclerView rvPhotos;
    private ImageView ivUploadPic;
    private TextView tvUpLoadPic;
    private TextView tvUpLoadPicNotice;
    private TextView tvPicNotice;
    private ImageView ivAddTag;
    private TextView tvBrandTag;
    private RelativeLayout rlArea;
    private RelativeLayout rlAddress;
    private TextView tvAddress;
    private RelativeLayout rlIndustry;
    private TextView tvPriceByHour;
    private TextView tvPriceByDay;
    /**
     * Holds the hourly view at index 0 and the daily view at index 1; MenuSelectorUtils highlights
     * by index, and rentType is always that index plus one.
     */
    private List<View> tvPriceMenus;
    private RelativeLayout rlDate;
    private TextView tvDate;
    private RelativeLayout rlTimePeriod;
    private TextView tvTimePeriod;
    private RelativeLayout rlLongTime;
    private EditText etMessage;
    private TextView tvMessageHint;
    private TextView tvGenerate;
    private EditText etTitle;
    private EditText etContact;
    private EditText etPhoneNum;
    private AddPhotosAdapter mAddPhotosRvAdapter;
    /**
     * Photo cap passed to the adapter and the album picker, and checked in onItemClick.
     */
    private int maxNum = 4;
    /**
     * Every photo shown in the grid; the adapter was given this same list, so each change here
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> mPhotoPaths;
    /**
     * Last result of the album picker, handed back to it as the selected paths when it opens
     * again.
     */
    private ArrayList<String> mImagePaths;
    private Dialog mSelectPicDialog;
    private Dialog mConcernDialog;
    private Dialog mAbandonEditConcernDialog;
    private Dialog mSelectIndustryOrAreaDialog;
    /**
     * Set by startCameraActivity before the camera opens and read again when its result arrives,
     * so the camera result is matched to the file it was told to write.
     */
    private String photoName;
    private String photoPath;
    /**
     * Tag text from the prefill or BrandTagActivity; sent only when not empty.
     */
    private String brandTagSelected;
    /**
     * Passed to CalendarSelectActivity so it reopens with the earlier choice; replaced by each
     * calendar result.
     */
    private List<CalendarDay> selectCalendarDays;
    private List<String> brandTags;
    /**
     * Chosen days as text: the prefill copies the stored string, while a calendar result rebuilds
     * it with a comma after every date; submission strips one trailing comma.
     */
    private String shareTimes;
    /**
     * Time-of-day period from PeriodSelectActivity or the prefill, also handed back to that screen
     * to show the current value.
     */
    private String sharePeriod;
    /**
     * Names of all areas, and the districts of only the first area, appended in onSuccess for
     * request type 4000; the area dialog's adapters are filled from these.
     */
    private List<String> areaItems;
    List<String> districtItems;
    /**
     * Industry names and the sub-industries of only the first industry, appended in onSuccess for
     * request type 5000, with subIndustryIds kept in the same order.
     */
    private List<String> industryItems;
    List<String> subIndustryItems;
    List<Integer> districtIds;
    List<Integer> subIndustryIds;
    TextView tvArea;
    /**
     * Texts of the chosen first- and second-level rows; setSelectContent falls back to row 0 when
     * one is empty and clears both afterwards.
     */
    String indusOrAreaSelectContent;
    String indusOrAreaSubSelectContent;
    TextView tvIndustrySelect;
    DialogSelectAdapter mDialogSelectedItemAdapter;
    DialogSubSelectAdapter mDialogSubSelectedItemAdapter;
    private RecyclerView rvSelect;
    private RecyclerView rvSubSelect;
    private EditText etAcreage;
    private EditText etPrice;
    private EditText etSpace;
    /**
     * Starts as an empty Location so the prefill can set coordinates on it; the address screen
     * replaces it. Submission needs it non-null and the address label selected.
     */
    private Location selectLocation = new Location();
    /**
     * areaId and industryId of 0 mean nothing was chosen, and either one stops submission.
     * subIndustryId and districtId are sent as they stand unless a prefill or selection overwrites
     * them.
     */
    int industryId = 0;
    int subIndustryId = 13;
    int areaId = 0;
    int districtId = 1;
    /**
     * 1 for hourly, 2 for daily; set by the prefill or the price buttons and sent as it stands.
     */
    private int rentType = 1;

    /**
     * One entry per finished upload, a picture id or 0 on failure, appended in the order answers
     * arrive; submission waits until it is as long as mPhotoPaths.
     */
    private List<Integer> pictureIdList;
    /**
     * Built from pictureIdList at submission, in the same order, because the message takes an int
     * array.
     */
    private int[] pictureIdArr;
    private GetPostFileCallback fileCallback;
    /**
     * Names found while prefilling, joined with "-" into the area and industry labels.
     */
    private String getArea;
    private String getIndustry;
    private String getDistrict;
    private String getSubIndustry;
    private ShareDemandMessage shareMessage;
    /**
     * Non-null only when editing: it decides between edit and post, supplies the spaceId, and
     * selects the price menu in initData.
     */
    private ShareDemandMessage getShareDemandMessage;

    /**
     * A null message gives the plain create form, since initData treats a missing extra as no
     * prefill.
     */
    public static Intent getBusinessCardForOwnerIntent(Context context, ShareDemandMessage message) {
        Intent intent = new Intent(context, BusinessCardForOwnerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SHARE_MESSAGE, message);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes into the views, and initData before
        // initEvent, which registers on the adapter initData creates.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_business_card_for_owner);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        rvPhotos = findViewById(R.id.rv_photos);
        ivUploadPic = findViewById(R.id.iv_upload_pic);
        tvUpLoadPic = findViewById(R.id.tv_upload_pic);
        tvUpLoadPicNotice = findViewById(R.id.tv_upload_pic_notice);
        tvPicNotice = findViewById(R.id.tv_pic_notice);
        ivAddTag = findViewById(R.id.iv_add_tag);
        tvBrandTag = findViewById(R.id.tv_tag);
        rlArea = findViewById(R.id.rl_area);
        tvArea = findViewById(R.id.tv_area);
        rlAddress = findViewById(R.id.rl_address);
        tvAddress = findViewById(R.id.tv_address);
        rlIndustry = findViewById(R.id.rl_industry);
        tvIndustrySelect = findViewById(R.id.tv_match_industry);
        tvPriceByHour = findViewById(R.id.tv_price_by_hour);
        tvPriceByDay = findViewById(R.id.tv_price_by_day);
        rlDate = findViewById(R.id.rl_date);
        tvDate = findViewById(R.id.tv_date);
        rlTimePeriod = findViewById(R.id.rl_time_slot);
        tvTimePeriod = findViewById(R.id.tv_time_slot);
        rlLongTime = findViewById(R.id.rl_long_time);
        etMessage = findViewById(R.id.et_message);
        tvMessageHint = findViewById(R.id.tv_message_hint);
        etTitle = findViewById(R.id.et_headline);
        etAcreage = findViewById(R.id.et_acreage);
        etPrice = findViewById(R.id.et_price);
        etSpace = findViewById(R.id.et_space);
        etContact = findViewById(R.id.et_contact);
        etPhoneNum = findViewById(R.id.et_phone_number);
        tvGenerate = findViewById(R.id.tv_generate);
    }

    private void initData() {
        // Prefill: each field is copied only when it holds a value, so empty fields keep the
        // layout's defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable(BUNDLE_SHARE_MESSAGE) != null) {
            getShareDemandMessage = (ShareDemandMessage) extras.getSerializable(BUNDLE_SHARE_MESSAGE);
            if (!TextUtils.isEmpty(getShareDemandMessage.getTitle())) {
                etTitle.setText(getShareDemandMessage.getTitle());
            }

            // With both ids set, area and district are searched separately in the cached AppData
            // lists and the label shows "area-district"; if several entries share an id, the last
            // one wins.
            if (getShareDemandMessage.getAreaId() != 0 && getShareDemandMessage.getDistrictId() != 0) {

                for (GetAreaCallback.DataBean area : AppData.areaList) {
                    if (area.getAreaId() == getShareDemandMessage.getAreaId()) {
                        areaId = area.getAreaId();
                        getArea = area.getName();
                    }
                }
                for (GetAreaCallback.DataBean.ChildrenBean district : AppData.areaChildrenList) {
                    if (district.getDistrictId() == getShareDemandMessage.getDistrictId()) {
                        districtId = district.getDistrictId();
                        getDistrict = district.getName();
                    }
                }
                tvArea.setText(getArea + "-" + getDistrict);
                tvArea.setSelected(true);
            } else {
                // Otherwise only the area is looked up and shown alone, and districtId keeps its
                // default of 1.
                for (GetAreaCallback.DataBean area : AppData.areaList) {
                    if (area.getAreaId() == getShareDemandMessage.getAreaId()) {
                        areaId = area.getAreaId();
                        getArea = area.getName();
                        tvArea.setText(getArea);
                        tvArea.setSelected(true);
                    }
                }
            }
            // Same lookup for industry and sub-industry; in the single-level case below the label
            // is set but not marked selected.
            if (getShareDemandMessage.getIndustryId() != 0 && getShareDemandMessage.getSubIndustryId() != 0) {
                for (GetIndustryCallback.DataBean industry : AppData.industryList) {
                    if (industry.getIndustryId() == getShareDemandMessage.getIndustryId()) {
                        industryId = industry.getIndustryId();
                        getIndustry = industry.getIndustryName();
                    }
                }
                for (GetIndustryCallback.DataBean.ChildrenBean subIndustry : AppData.industryChildrenList) {
                    if (subIndustry.getIndustryId() == getShareDemandMessage.getSubIndustryId()) {
                        subIndustryId = subIndustry.getIndustryId();
                        getSubIndustry = subIndustry.getIndustryName();
                    }
                }
                tvIndustrySelect.setText(getIndustry + "-" + getSubIndustry);
                tvIndustrySelect.setSelected(true);
            } else {
                for (GetIndustryCallback.DataBean industry : AppData.industryList) {
                    if (industry.getIndustryId() == getShareDemandMessage.getIndustryId()) {
                        industryId = industry.getIndustryId();
                        getIndustry = industry.getIndustryName();
                        tvIndustrySelect.setText(getIndustry);
                    }
                }
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getAddress())) {
                tvAddress.setText(getShareDemandMessage.getAddress());
                tvAddress.setSelected(true);
            }
            // A coordinate of exactly 0 counts as absent, so the Location keeps its own value for
            // it.
            if (getShareDemandMessage.getLatitude() != 0d) {
                selectLocation.setLat(getShareDemandMessage.getLatitude());
            }
            if (getShareDemandMessage.getLongitude() != 0d) {
                selectLocation.setLon(getShareDemandMessage.getLongitude());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getTag())) {
                brandTagSelected = getShareDemandMessage.getTag();
                tvBrandTag.setText(getShareDemandMessage.getTag());
                tvBrandTag.setSelected(true);
            }

            // Acreage and rent of 0 count as unset, leaving the inputs empty; otherwise the number
            // is written as text.
            if (getShareDemandMessage.getArea() != 0) {
                etAcreage.setText(getShareDemandMessage.getArea() + "");
            }
            if (getShareDemandMessage.getRent() != 0) {
                etPrice.setText(getShareDemandMessage.getRent() + "");
            }

            if (!TextUtils.isEmpty(getShareDemandMessage.getShareTime())) {
                sharePeriod = getShareDemandMessage.getShareTime();
                tvTimePeriod.setText(getShareDemandMessage.getShareTime());
                tvTimePeriod.setSelected(true);
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getShareDays())) {
                // The day count is the number of comma-separated parts: three dates joined by two
                // commas give 3, so the label reads "3天". String.split drops trailing empty parts,
                // so a trailing comma adds no day; text without a comma counts as one day.
                if (getShareDemandMessage.getShareDays().contains(",")) {
                    tvDate.setText(getShareDemandMessage.getShareDays().split(",").length + "天");
                    tvDate.setSelected(true);
                } else {
                    tvDate.setText("1天");
                    tvDate.setSelected(true);
                }

                // Kept as received and sent again at submission unless the calendar replaces it;
                // selectCalendarDays stays empty, so the calendar opens with nothing picked.
                shareTimes = getShareDemandMessage.getShareDays();
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getIntention())) {
                etSpace.setText(getShareDemandMessage.getIntention());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getContact())) {
                etContact.setText(getShareDemandMessage.getContact());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getContactMobile())) {
                etPhoneNum.setText(getShareDemandMessage.getContactMobile());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getRemark())) {
                etMessage.setText(getShareDemandMessage.getRemark());
                tvMessageHint.setVisibility(View.GONE);
            }

        }

        // Runs after the prefill, so the card's telephone replaces any contact mobile that came
        // with the edited listing.
        if(AppData.cardInfo!= null){
            etPhoneNum.setText(AppData.cardInfo.getTelephone());
        }

        // Both calls return through onSuccess and onFail with request types 4000 and 5000, which
        // append into the lists created below.
        new AreaManager().getAreaList(this);
        new IndustryManager().getIndustryList(this);

        pictureIdList = new ArrayList<>();
        selectCalendarDays = new ArrayList<>();
        areaItems = new ArrayList<>();
        districtItems = new ArrayList<>();
        industryItems = new ArrayList<>();
        subIndustryItems = new ArrayList<>();
        districtIds = new ArrayList<>();
        subIndustryIds = new ArrayList<>();
        // Preset tags offered by BrandTagActivity.
        String[] brandTagArray = {"品牌连锁", "百年老店", "街角旺铺", "交通便利", "客流量大", "配套齐全"};
        brandTags = new ArrayList<>(Arrays.asList(brandTagArray));
        mPhotoPaths = new ArrayList<>();
        mImagePaths = new ArrayList<>();
        // The adapter shares mPhotoPaths and the maxNum cap, so it draws exactly what this
        // activity adds and removes.
        mAddPhotosRvAdapter = new AddPhotosAdapter(mContext, mPhotoPaths, maxNum);
        // Four photos per row.
        rvPhotos.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvPhotos.setAdapter(mAddPhotosRvAdapter);
        tvPriceMenus = new ArrayList<>();
        tvPriceMenus.add(tvPriceByHour);
        tvPriceMenus.add(tvPriceByDay);

        if (getShareDemandMessage != null) {
            // A prefilled rentType of 1 highlights hourly; any other value highlights daily and
            // forces rentType to 2. Without a prefill, hourly is highlighted and rentType stays 1.
            if (getShareDemandMessage.getRentType() == 1) {
                MenuSelectorUtils.setViewSelector(0, tvPriceMenus);
            } else {
                MenuSelectorUtils.setViewSelector(1, tvPriceMenus);
                rentType = 2;
            }
        } else {
            MenuSelectorUtils.setViewSelector(0, tvPriceMenus);
        }


    }


    private void initEvent() {
        // The photo-chooser rows and the leave-dialog buttons are wired when those dialogs are
        // built, not here.
        rlBack.setOnClickListener(this);
        ivUploadPic.setOnClickListener(this);
        ivAddTag.setOnClickListener(this);
        tvPriceByHour.setOnClickListener(this);
        tvPriceByDay.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlTimePeriod.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        rlLongTime.setOnClickListener(this);
        tvGenerate.setOnClickListener(this);
        mAddPhotosRvAdapter.setOnItemClickListener(this);
        etMessage.setOnFocusChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from every screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // The photo is decoded scaled to the screen size; a null bitmap means the
                    // capture failed.
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    Bitmap bmp = BitmapUtils.getBitmapFromFile(photoPath, dm.widthPixels, dm.heightPixels);
                    if (bmp != null) {
                        File file = mContext.getDatabasePath(photoPath);
                        // The scaled bitmap is written back to photoPath before postPic, so the
                        // upload sends the rewritten file.
                        BitmapUtils.saveBitmap(bmp, photoPath);
                        new FileManager().postPic(file, this);
                        // The path is added right after the upload starts; its id arrives later
                        // through onSuccess or onFail with request type 7000.
                        mPhotoPaths.add(photoPath);
                        mAddPhotosRvAdapter.notifyDataSetChanged();
                        rvPhotos.setVisibility(View.VISIBLE);
                        // The first photo swaps the empty placeholder for the grid and its notice.
                        tvPicNotice.setVisibility(View.VISIBLE);
                        ivUploadPic.setVisibility(View.GONE);
                        tvUpLoadPic.setVisibility(View.GONE);
                        tvUpLoadPicNotice.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mContext, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SELECT_PHOTO:
                    // The picker's result replaces mImagePaths, which is handed back to the picker
                    // next time but not picked again. Every returned path is appended to
                    // mPhotoPaths and uploaded.
                    mImagePaths = data.getStringArrayListExtra("select_result");
                    mPhotoPaths.addAll(mImagePaths);
                    mAddPhotosRvAdapter.notifyDataSetChanged();
                    for (int i = 0; i < mImagePaths.size(); i++) {
                        File file = mContext.getDatabasePath(mImagePaths.get(i));
                        new FileManager().postPic(file, this);
                    }
                    if (mPhotoPaths.size() > 0) {
                        rvPhotos.setVisibility(View.VISIBLE);
                        tvPicNotice.setVisibility(View.VISIBLE);
                        ivUploadPic.setVisibility(View.GONE);
                        tvUpLoadPic.setVisibility(View.GONE);
                        tvUpLoadPicNotice.setVisibility(View.GONE);
                    }
                    break;
                case SELECT_BRAND_TAG:
                    brandTagSelected = data.getStringExtra(BrandTagActivity.BRAND_TAG_SELECTED);
                    if (!TextUtils.isEmpty(brandTagSelected)) {
                        tvBrandTag.setText(brandTagSelected);
                        tvBrandTag.setSelected(true);
                    } else {
                        tvBrandTag.setText("添加产品或品牌标签(最多3个）");
                        tvBrandTag.setSelected(false);
                    }
                    break;
                case SELECT_DATE_TAG:
                    // Each calendar result replaces the earlier selection and rebuilds shareTimes
                    // from an empty string, so an empty result sends no days while the label keeps
                    // its old text.
                    selectCalendarDays = (List<CalendarDay>) data.getExtras().getSerializable("calendar_day_list");
                    shareTimes = "";
                    if (selectCalendarDays.size() > 0) {
                        tvDate.setText(selectCalendarDays.size() + "天");
                        tvDate.setSelected(true);
                    }
                    for (int i = 0; i < selectCalendarDays.size(); i++) {
                        String year = selectCalendarDays.get(i).getYear() + "";
                        String month = selectCalendarDays.get(i).getMonth() + 1 + "";
                        String days = selectCalendarDays.get(i).getDay() + "";
                        // Month and day are padded to two digits, so 3 and 7 become "03" and "07".
                        // CalendarDay counts months from 0.
                        if (month.length() < 2) {
                            month = "0" + month;
                        }
                        if (days.length() < 2) {
                            days = "0" + days;
                        }
                        // Every date gets a trailing comma: month index 2 and day 5 of year Y give
                        // "Y-03-05,", and two such days give "Y-03-05,Y-03-06,".
                        String day = year + "-" + month + "-" + days + ",";
                        shareTimes = shareTimes + day;
                    }
                    break;
                case SELECT_SHARE_PERIOD:
                    // An empty period leaves the label as it was, but the empty value is still
                    // stored in sharePeriod.
                    sharePeriod = data.getExtras().getString("share_period");
                    if (!TextUtils.isEmpty(sharePeriod)) {
                        tvTimePeriod.setText(sharePeriod);
                        tvTimePeriod.setSelected(true);
                    }
                    break;
                case SELECT_ADDRESS:
                    // A null location leaves the address label as it was.
                    selectLocation = (Location) data.getExtras().getSerializable("location");
                    if (selectLocation != null) {
                        tvAddress.setText(selectLocation.getLocation());
                        tvAddress.setSelected(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both requests list CAMERA, WRITE and READ_EXTERNAL_STORAGE: the camera reads grantResults[0]
     * and the album grantResults[2]. A cancelled request gives none.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO:
                // CAMERA sits first in the requested array, so index 0 is its answer.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraActivity();
                } else {
                    Toast.makeText(mContext, "请授予该APP拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case SELECT_PHOTO:
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startAlbumActivity();
                } else {
                    Toast.makeText(mContext, "请授予该APP读写权限权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's back area and the system back key both ask before leaving.
            case R.id.rl_title:
                popAbandonEditConcernDialog();
                break;
            case R.id.iv_upload_pic:
                popPicSelectDialog();
                break;
            case R.id.iv_add_tag:
                startActivityForResult(BrandTagActivity.getBrandTagIntent(mContext, brandTags), SELECT_BRAND_TAG);
                break;
            case R.id.rl_area:
                popIndusOrAreaSelectDialog(tvArea);
                break;
            case R.id.rl_address:
                Intent intent = new Intent(mContext, EditShareLocationActivity.class);
                startActivityForResult(intent, SELECT_ADDRESS);
                break;
            case R.id.rl_industry:
                popIndusOrAreaSelectDialog(tvIndustrySelect);
                break;
            case R.id.tv_price_by_hour:
                MenuSelectorUtils.setViewSelector(0, tvPriceMenus);
                rentType = 1;
                break;
            case R.id.tv_price_by_day:
                MenuSelectorUtils.setViewSelector(1, tvPriceMenus);
                rentType = 2;
                break;
            // Confirm buttons inside the area or industry dialog; each writes the choice into its
            // own label.
            case R.id.rl_area_select:
                setSelectContent(tvArea);
                break;
            case R.id.rl_industry_select:
                setSelectContent(tvIndustrySelect);
                break;
            // The chooser closes as soon as permission is asked for; if a grant is needed, the
            // screen starts from onRequestPermissionsResult.
            case R.id.rl_camera:
                getPhotographPermission();
                mSelectPicDialog.dismiss();
                break;
            case R.id.rl_album:
                getAlbumPermission();
                mSelectPicDialog.dismiss();
                break;
            case R.id.rl_date:
                // The current days are passed in so the calendar shows them.
                startActivityForResult(CalendarSelectActivity.getCalendarIntent(mContext, selectCalendarDays), SELECT_DATE_TAG);
                break;
            case R.id.rl_time_slot:
                startActivityForResult(PeriodSelectActivity.getPeriodSelectIntent(mContext, sharePeriod), SELECT_SHARE_PERIOD);
                break;
            case R.id.rl_long_time:
                // Only flips the row's selected state.
                if (rlLongTime.isSelected()) {
                    rlLongTime.setSelected(false);
                } else {
                    rlLongTime.setSelected(true);
                }
                break;
            case R.id.tv_cancel:
                mAbandonEditConcernDialog.dismiss();
                break;
            case R.id.tv_ensure:
                // Confirming the leave dialog closes the screen without saving.
                finish();
                mAbandonEditConcernDialog.dismiss();
                break;
            // Checks run in this order: title, photos, uploads, area, industry, address. The later
            // checks run after the message object is built, so a failure there just leaves it
            // unused.
            case R.id.tv_generate:
                if(TextUtils.isEmpty(etTitle.getText().toString())){
                    ToastUtil.showShort(mContext,"请填写需求标题");
                    break;
                }
                if(mPhotoPaths.size() == 0){
                    ToastUtil.showShort(mContext,"请添加图片");
                    break;
                }
                // Fewer ids than photos means some uploads have not answered yet.
                if(pictureIdList.size() < mPhotoPaths.size()){
                    ToastUtil.showShort(mContext,"图片上传中，请稍后");
                    break;
                }
                // A 0 in the list marks an upload that failed in onSuccess or onFail.
                if(pictureIdList.contains(0)){
                    ToastUtil.showShort(mContext,"图片上传失败，请删除后重新添加");
                    break;
                }
                // Every upload has answered, so pictureIdList holds one id per photo.
                pictureIdArr = new int[pictureIdList.size()];
                for (int i = 0; i < pictureIdList.size(); i++) {
                    pictureIdArr[i] = pictureIdList.get(i);
                }
                shareMessage = new ShareDemandMessage();
                shareMessage.setUserId(AppData.userInfo.getUserId());
                // Every message from this screen is sent with isApproved 0 and type 1.
                shareMessage.setIsApproved(0);
                shareMessage.setType(1);
                shareMessage.setTitle(etTitle.getText().toString());
                shareMessage.setPictureIdArr(pictureIdArr);
                shareMessage.setRentType(rentType);
                shareMessage.setIndustryId(industryId);
                shareMessage.setSubIndustryId(subIndustryId);
                shareMessage.setAreaId(areaId);
                shareMessage.setDistrictId(districtId);
                // The edited listing's spaceId tells the server which listing to change; a new
                // listing sends an empty one.
                if (getShareDemandMessage != null) {
                    shareMessage.setSpaceId(getShareDemandMessage.getSpaceId());
                } else {
                    shareMessage.setSpaceId("");
                }

                if(areaId == 0){
                    ToastUtil.showShort(mContext,"请选择所在区域");
                    break;
                }
                if(industryId == 0){
                    ToastUtil.showShort(mContext,"请选择经营行业");
                    break;
                }

                // The address counts as chosen only when its label is selected, which the prefill
                // or the address screen sets.
                if (selectLocation != null && tvAddress.isSelected()) {
                    shareMessage.setAddress(tvAddress.getText().toString());
                    shareMessage.setLatitude(selectLocation.getLat());
                    shareMessage.setLongitude(selectLocation.getLon());
                } else {
                    ToastUtil.showShort(mContext,"请选择地址");
                    break;
                }

                if (!TextUtils.isEmpty(brandTagSelected)) {
                    shareMessage.setTag(brandTagSelected);
                }
                if (!TextUtils.isEmpty(etAcreage.getText().toString())) {
                    // Acreage and price text are parsed as int only when not empty.
                    shareMessage.setArea(Integer.parseInt(etAcreage.getText().toString()));
                }
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    shareMessage.setRent(Integer.parseInt(etPrice.getText().toString()));
                }
                if (!TextUtils.isEmpty(etSpace.getText().toString())) {
                    shareMessage.setIntention(etSpace.getText().toString());
                }
                if (!TextUtils.isEmpty(etContact.getText().toString())) {
                    shareMessage.setContact(etContact.getText().toString());
                }
                if (!TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    shareMessage.setContactMobile(etPhoneNum.getText().toString());
                }

                if (!TextUtils.isEmpty(etMessage.getText().toString())) {
                    shareMessage.setRemark(etMessage.getText().toString());
                }
                if (!TextUtils.isEmpty(sharePeriod)) {
                    shareMessage.setShareTime(sharePeriod);
                }
                if (!TextUtils.isEmpty(shareTimes)) {
                    // One trailing comma is dropped: "A,B," becomes "A,B"; a prefilled "A,B" is
                    // sent unchanged.
                    if (shareTimes.substring(shareTimes.length() - 1, shareTimes.length()).equals(",")) {
                        shareMessage.setShareDays(shareTimes.substring(0, shareTimes.length() - 1));
                    } else {
                        shareMessage.setShareDays(shareTimes);
                    }
                }
                // The answer arrives as request type 6005 for an edit or 6001 for a new post.
                if (getShareDemandMessage != null) {
                    new ShareManager().editShareMessage(shareMessage, this);
                } else {
                    new ShareManager().postShareMessage(shareMessage, this);
                }

                // Shown right after sending; onSuccess and onFail close it when the answer comes.
                popReleaseConcernDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int type, View view, int position) {
        // Type 11 is a tap and 22 a delete press, as sent by AddPhotosAdapter.
        switch (type) {
            case 11://点击
                // Below the cap, a position past the last photo is the add tile: with 2 photos,
                // position 2 opens the chooser and position 1 opens the preview. At the cap, every
                // position is a photo.
                if (mPhotoPaths.size() < maxNum) {
                    if (mPhotoPaths.size() == 0) {
                        popPicSelectDialog();
                    } else if (position < mPhotoPaths.size()) {
                        jumpToPhotoDisplay(position);
                    } else {
                        popPicSelectDialog();
                    }
                } else {
                    jumpToPhotoDisplay(position);
                }
                break;
            case 22://删除
                // The photo's id (or 0 for a failed upload) sits at the same place in
                // pictureIdList; the upload already sent for it is left as it is.
                mPhotoPaths.remove(position);
                if (position < pictureIdList.size()) {
                    pictureIdList.remove(position);
                }
                mAddPhotosRvAdapter.notifyDataSetChanged();
                // With the last photo gone, the placeholder comes back in place of the grid.
                if (mPhotoPaths.size() == 0) {
                    rvPhotos.setVisibility(View.GONE);
                    tvPicNotice.setVisibility(View.GONE);
                    ivUploadPic.setVisibility(View.VISIBLE);
                    tvUpLoadPic.setVisibility(View.VISIBLE);
                    tvUpLoadPicNotice.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_message:
                // The hint view sits over the input; it hides while typing and returns only if the
                // field is left empty.
                if (hasFocus) {
                    tvMessageHint.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(etMessage.getText().toString())) {
                        tvMessageHint.setVisibility(View.VISIBLE);
                    } else {
                        tvMessageHint.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        popAbandonEditConcernDialog();
    }

    private void popReleaseConcernDialog() {
        // Pending dialog for submission: full width, height from the layout measured with
        // unspecified specs, and it cannot be closed by tapping outside, so it stays until the
        // answer dismisses it.
        mConcernDialog = new Dialog(mContext, R.style.NoDimAlphaDialog);
        RelativeLayout concernDialogView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.release_message_concern_dialog_layout, null);
        mConcernDialog.setContentView(concernDialogView);
        Window window = mConcernDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        concernDialogView.measure(0, 0);
        lp.height = concernDialogView.getMeasuredHeight();
        lp.alpha = 20f;
        window.setAttributes(lp);
        mConcernDialog.setCanceledOnTouchOutside(false);
        mConcernDialog.show();
    }

    private void popPicSelectDialog() {
        // Photo source chooser at the bottom of the screen; its camera and album rows are handled
        // in onClick.
        mSelectPicDialog = new Dialog(this, R.style.AlertDialog);
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pic_select_dialog_layout, null);
        dialogView.findViewById(R.id.rl_camera).setOnClickListener(this);
        dialogView.findViewById(R.id.rl_album).setOnClickListener(this);
        mSelectPicDialog.setContentView(dialogView);
        Window window = mSelectPicDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        lp.height = dialogView.getMeasuredHeight();
        lp.alpha = 20f;
        window.setAttributes(lp);
        mSelectPicDialog.show();
    }


    private void popAbandonEditConcernDialog() {
        // Leave-confirmation dialog; its cancel and ensure buttons are handled in onClick under
        // tv_cancel and tv_ensure.
        mAbandonEditConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        RelativeLayout concernDialogView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.exit_edit_business_card_concern_dialog_layout, null);
        concernDialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        concernDialogView.findViewById(R.id.tv_ensure).setOnClickListener(this);
        mAbandonEditConcernDialog.setContentView(concernDialogView);
        Window window = mAbandonEditConcernDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        concernDialogView.measure(0, 0);
        lp.height = concernDialogView.getMeasuredHeight();
        lp.alpha = 20f;
        window.setAttributes(lp);
        mAbandonEditConcernDialog.show();
    }

    private void jumpToPhotoDisplay(int position) {
        String path = mPhotoPaths.get(position);
        // Only files still on disk are opened; a missing file shows a toast.
        if (FileUtils.isFileExist(path)) {
            startActivity(PhotoDisplayActivity.getPhotoDisplayIntent(mContext, path));
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }


    private void startCameraActivity() {
        // The name is a yyyy-MM-dd HH:mm:ss timestamp; if formatting throws, photoName keeps its
        // earlier value.
        try {
            photoName = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        photoPath = PHOTO_ROOT_PATH + photoName + PHOTO_SUFFIX;
        // The camera app gets a content Uri from the FileProvider for this authority; FileProvider
        // throws if the path is outside the paths it is configured to share.
        Uri imageUri = FileProvider.getUriForFile(mContext, "com.nordenex.biss.fileprovider", new File(photoPath));
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    /**
     * The camera needs CAMERA and READ_EXTERNAL_STORAGE. The request asks for all three
     * permissions, and the request code lets onRequestPermissionsResult start the right screen.
     */
    private void getPhotographPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO);
        } else {
            startCameraActivity();
        }
    }

    private void getAlbumPermission() {
        // Only READ_EXTERNAL_STORAGE is checked, but the same three-permission array is sent so
        // its answer lands at index 2, where onRequestPermissionsResult reads it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, SELECT_PHOTO);
        } else {
            startAlbumActivity();
        }
    }

    //   启动项目中的相册
    private void startAlbumActivity() {
        // Multi-select without a camera tile, capped at maxNum. albumCount tells the picker how many
        // photos the form already holds.
        PhotoPickerActivity.PhotoPickerIntent photoPickerIntent = new PhotoPickerActivity.PhotoPickerIntent(this);
        photoPickerIntent.setSelectModel(SelectModel.MULTI);
        photoPickerIntent.setShowCamera(false);
        photoPickerIntent.setMaxTotal(maxNum);
        photoPickerIntent.setSelectedPaths(mImagePaths);
        photoPickerIntent.putExtra("albumCount", mPhotoPaths.size());
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    private void popIndusOrAreaSelectDialog(TextView tv) {
        // While the label still shows its placeholder it is marked unselected; any other text
        // marks it selected.
        if (tv.getText().toString().equals("请选择")) {
            tv.setSelected(false);
        } else {
            tv.setSelected(true);
        }
        // A new dialog and fresh adapters are built each time, filled from the current lists.
        mSelectIndustryOrAreaDialog = new Dialog(this, R.style.AlertDialog);
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.industry_or_area_select_dialog_layout, null);
        initSelectDialogView(dialogView, tv);
        initSelectDialogEvent(dialogView,tv);
        mSelectIndustryOrAreaDialog.setContentView(dialogView);
        Window window = mSelectIndustryOrAreaDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        lp.height = dialogView.getMeasuredHeight();
        lp.alpha = 20f;
        window.setAttributes(lp);
        mSelectIndustryOrAreaDialog.show();
    }

    private void initSelectDialogView(RelativeLayout dialogView, TextView tv) {
        // Only the industry dialog changes the title and shows rl_industry_select; the area dialog
        // keeps the layout's defaults.
        TextView tvSelectTitle = dialogView.findViewById(R.id.tv_select_title);
        if (tv == tvIndustrySelect) {
            tvSelectTitle.setText("选择行业");
            dialogView.findViewById(R.id.rl_industry_select).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.tv_notice).setVisibility(View.GONE);

        rvSelect = dialogView.findViewById(R.id.rv_select);
        rvSubSelect = dialogView.findViewById(R.id.rv_sub_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSubSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mDialogSelectedItemAdapter = new DialogSelectAdapter();
        mDialogSubSelectedItemAdapter = new DialogSubSelectAdapter();

        // The label passed in is compared by reference to decide which pair of lists fills the
        // dialog.
        if (tv == tvArea) {
            mDialogSelectedItemAdapter.addList(areaItems);
            mDialogSubSelectedItemAdapter.addList(districtItems);
        } else if (tv == tvIndustrySelect) {
            mDialogSelectedItemAdapter.addList(industryItems);
            mDialogSubSelectedItemAdapter.addList(subIndustryItems);
        }
        rvSelect.setAdapter(mDialogSelectedItemAdapter);
        rvSubSelect.setAdapter(mDialogSubSelectedItemAdapter);
    }

    private void initSelectDialogEvent(RelativeLayout dialogView, TextView tv) {
        // rl_area_select is wired in both dialogs, while rl_industry_select exists only in the
        // industry one.
        dialogView.findViewById(R.id.rl_area_select).setOnClickListener(this);
        if (tv == tvIndustrySelect) {
            dialogView.findViewById(R.id.rl_industry_select).setOnClickListener(this);
        }
        // The item listeners get this activity and the label, so they can call back into it.
        mDialogSelectedItemAdapter.setOnItemClickListener(new BusinessCardOwnerAreaIndustryClickListener(this,tv));
        mDialogSubSelectedItemAdapter.setOnItemClickListener(new BusinessCardOwnerSubSelectListener(this,tv));
    }

    /**
     * Hands a list to the second-level adapter, redraws it and marks row 0 selected.
     */
    final void shopSubSelector(List list) {
        mDialogSubSelectedItemAdapter.addList(list);
        mDialogSubSelectedItemAdapter.notifyDataSetChanged();
        mDialogSubSelectedItemAdapter.setSelectedPosition(0);
    }

    /**
     * Does nothing until both lists have rows. When no first-level row was picked, row 0's text is
     * used and the open dialog's id (areaId or industryId) becomes 1. When no second-level row was
     * picked, its row 0 is used.
     */
    private void setSelectContent(TextView tv) {
        if (mDialogSelectedItemAdapter.getsData().isEmpty() || mDialogSubSelectedItemAdapter.getsData().isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(indusOrAreaSelectContent)) {
            indusOrAreaSelectContent = mDialogSelectedItemAdapter.getsData().get(0).toString();
            if (tv == tvArea) {
                areaId = 1;
            } else {
                industryId = 1;
            }
        }
        if (TextUtils.isEmpty(indusOrAreaSubSelectContent)) {
            indusOrAreaSubSelectContent = mDialogSubSelectedItemAdapter.getsData().get(0).toString();
            // The label reads "first-second", for example an area row and a district row joined by
            // "-".
            tv.setText(indusOrAreaSelectContent + "-" + indusOrAreaSubSelectContent);
        } else {
            tv.setText(indusOrAreaSelectContent + "-" + indusOrAreaSubSelectContent);
        }
        tv.setSelected(true);
        mSelectIndustryOrAreaDialog.dismiss();
        // Cleared so the next dialog starts from the row 0 fallback again.
        indusOrAreaSelectContent = "";
        indusOrAreaSubSelectContent = "";
    }


    /**
     * Routes responses by request type. Results whose code is not 200 are ignored, except for 6001
     * and 6005, which toast the server's message, and 7000, which toasts a failed upload.
     */
    @Override
    public void onSuccess(int requestType, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (requestType) {
            case 4000:
                // Only the first area's districts are loaded here; the other areas' lists are not
                // read.
                GetAreaCallback areaCallback = GsonUtils.string2Object(string, GetAreaCallback.class);
                if (areaCallback.getCode() == 200) {
                    List<GetAreaCallback.DataBean> dataBeanList = areaCallback.getData();
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        areaItems.add(dataBeanList.get(i).getName());
                    }
                    for (int i = 0; i < dataBeanList.get(0).getChildren().size(); i++) {
                        districtItems.add(dataBeanList.get(0).getChildren().get(i).getName());
                        districtIds.add(dataBeanList.get(0).getChildren().get(i).getDistrictId());
                    }
                }
                break;
            case 5000:
                // As with areas, only the first industry's children are loaded.
                GetIndustryCallback industryCallback = GsonUtils.string2Object(string, GetIndustryCallback.class);
                if (industryCallback.getCode() == 200) {
                    List<GetIndustryCallback.DataBean> dataBeans = industryCallback.getData();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        industryItems.add(dataBeans.get(i).getIndustryName());
                    }
                    for (int i = 0; i < dataBeans.get(0).getChildren().size(); i++) {
                        subIndustryItems.add(dataBeans.get(0).getChildren().get(i).getIndustryName());
                        subIndustryIds.add(dataBeans.get(0).getChildren().get(i).getIndustryId());
                    }
                }
                break;
            case 7000:
                fileCallback = GsonUtils.string2Object(string, GetPostFileCallback.class);
                if (fileCallback.getCode() == 200) {
                    // The first picture in the response supplies the id.
                    pictureIdList.add(fileCallback.getData().get(0).getPictureId());
                } else {
                    // 0 keeps the failed photo's place, so the ids stay in step with mPhotoPaths.
                    pictureIdList.add(0);
                    ToastUtil.showShort(mContext, "图片上传失败");
                }
                break;
            case 6001:
                BaseCallback postMessageCallback = GsonUtils.string2Object(string, BaseCallback.class);
                // A successful post opens MainActivity; any other code shows the server's message,
                // and the pending dialog closes either way.
                if (postMessageCallback.getCode() == 200) {
                    mConcernDialog.dismiss();
                    startActivity(MainActivity.getMainActivityIntent(mContext, 0));
                } else {
                    mConcernDialog.dismiss();
                    ToastUtil.showShort(mContext, postMessageCallback.getMsg());
                }
                break;
            case 6005:
                // Edit answers are handled the same way as new posts.
                BaseCallback editMessageCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (editMessageCallback.getCode() == 200) {
                    mConcernDialog.dismiss();
                    startActivity(MainActivity.getMainActivityIntent(mContext, 0));
                } else {
                    mConcernDialog.dismiss();
                    ToastUtil.showShort(mContext, editMessageCallback.getMsg());
                }
                break;
        }
    }

    /**
     * Only list loading, upload and message submission failures are surfaced. Submission
     * failures also close the pending dialog opened by popReleaseConcernDialog.
     */
    @Override
    public void onFail(int requestType, int code, String errorString) {
        Log.d(TAG + "/yyd/", "onFail: code = " + code + ",errorString = " + errorString);
        switch (requestType) {
            case 4000:
            case 5000:
                ToastUtil.showShort(mContext, "网络请求失败");
                break;
            case 7000:
                // 0 is appended so the count check at submission can pass, and the contains(0)
                // check then reports the failure.
                pictureIdList.add(0);
                ToastUtil.showShort(mContext, "图片上传失败");
                break;
            case 6001:
                // The pending dialog is closed so the user can retry.
                mConcernDialog.dismiss();
                ToastUtil.showShort(mContext, "发布失败，请检查网络连接后重试");
                break;
            case 6005:
                mConcernDialog.dismiss();
                ToastUtil.showShort(mContext, "发布失败，请检查网络连接后重试");
                break;
        }
    }

}
