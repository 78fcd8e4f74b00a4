/*
 * Hosts a form that builds a ShareDemandMessage of type 2 and either posts it as new or sends it
 * as an edit, depending on whether a message came with the launching intent. onCreate binds the
 * views, prefills the form from that message and the AppData lookup lists, requests the area and
 * industry lists, and sends view clicks to the single onClick switch. Camera and album photos go
 * into mPhotoPaths and each one is uploaded at once; the upload answers fill pictureIdList, which
 * the generate button checks against mPhotoPaths before it builds and sends the message. Dates,
 * period and brand tag come back from child screens through onActivityResult, while area and
 * industry come from a bottom dialog whose choices sit in shared fields until confirmed. Every
 * network answer, whether for lists, uploads or the final submit, returns to onSuccess or onFail
 * keyed by request code.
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
import com.nordenex.biss.common.HttpHelper;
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
import java.util.LinkedHashMap;
import java.util.List;

public class BusinessCardForUserActivity extends BaseActivity  implements View.OnClickListener, View.OnFocusChangeListener,
        HttpHelper.HttpCallback, AddPhotosAdapter.OnPhotoItemClickListener {
    /**
     * Prefix for the Log.d lines in onSuccess and onFail, which add a fixed tag and log each full
     * response string.
     */
    static String TAG = BusinessCardForUserActivity.class.getSimpleName();
    /**
     * Folder for camera shots; startCameraActivity appends a timestamp name and PHOTO_SUFFIX to
     * build photoPath.
     */
    private static final String PHOTO_ROOT_PATH = SDCardUtils.getAbsolutePath("BISS/photos/");
    private static final String PHOTO_SUFFIX = ".jpg";
    /**
     * Request codes for startActivityForResult, each matched by one case in onActivityResult; the
     * values are distinct so a result reaches only its own case.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_PHOTO = 2;
    private static final int SELECT_BRAND_TAG = 3;
    private static final int SELECT_SHARE_DATE = 4;
    private static final int SELECT_SHARE_PERIOD = 5;
    private RelativeLayout rlBack;
    private TextView tvGenerate;
    private RecyclerView rvPhotos;
    private ImageView ivUploadPic;
    private TextView tvUpLoadPic;
    private TextView tvUpLoadPicNotice;
    private TextView tvPicNotice;
    private ImageView ivAddTag;
    private TextView tvBrandTag;
    private RelativeLayout rlIndustry;
    TextView tvIndustrySelect;
    private RelativeLayout rlArea;
    TextView tvAreaSelect;
    private TextView tvPriceByHour;
    private TextView tvPriceByDay;
    private RelativeLayout rlDate;
    private TextView tvDate;
    private RelativeLayout rlTimePeriod;
    private TextView tvTimePeriod;
    private RelativeLayout rlLongTime;
    private EditText etMessage;
    private TextView tvMessageHint;
    private EditText etTitle;
    private EditText etAcreage;
    private EditText etPrice;
    private EditText etSpace;
    private EditText etContact;
    private EditText etPhoneNum;
    /**
     * Brand tag text from BrandTagActivity or the prefilled message; it is put on the outgoing
     * message only when non-empty.
     */
    private String brandTagSelected;
    /**
     * Period text from PeriodSelectActivity; shown in tvTimePeriod, passed back to that screen as
     * its starting value and sent as shareTime.
     */
    private String sharePeriod;
    /**
     * Comma-separated share dates. Picks from the calendar leave a trailing comma, which the
     * generate branch cuts off before setShareDays; prefilled values are kept as received.
     */
    private String shareTimes;
    /**
     * Filled only when generate passes its checks, copying pictureIdList in order.
     */
    private int[] pictureIdArr;
    /**
     * Absolute path the camera writes to. It is set in startCameraActivity before the capture
     * intent starts and read again in the TAKE_PHOTO result, so both steps see the same value.
     */
    private String photoPath;
    private String photoName;
    /**
     * Holds the latest album result only; it is replaced on each pick and handed back to the
     * picker as its preselected paths.
     */
    private ArrayList<String> mImagePaths;
    /**
     * Every photo shown in the grid, from camera and album alike. This is the list given to
     * AddPhotosAdapter, and each change made to it here is followed by notifyDataSetChanged. Its
     * size drives the submit checks and the add-or-view choice in onItemClick.
     */
    private ArrayList<String> mPhotoPaths;
    private AddPhotosAdapter mAddPhotosRvAdapter;
    /**
     * Hour menu at index 0 and day menu at index 1; MenuSelectorUtils.setViewSelector takes that
     * index, and rentType is set to the index plus one to match.
     */
    private List<View> tvPriceMenus;
    /**
     * Caps the photo grid and is passed to AddPhotosAdapter and the album picker.
     */
    private int maxNum = 4;
    private Dialog mConcernDialog;
    private Dialog mAbandonEditConcernDialog;
    private Dialog mSelectPicDialog;
    /**
     * Names of the top-level areas from the area list answer, shown in the dialog's upper list.
     */
    private List<String> areaItems;
    /**
     * Names of the first area's districts only, with districtIds holding their ids at the same
     * index.
     */
    List<String> districtItems;
    private List<String> industryItems;
    /**
     * Sub-industry names of the first industry only, with subIndustryIds holding their ids at the
     * same index.
     */
    List<String> subIndustryItems;
    List<Integer> districtIds;
    List<Integer> subIndustryIds;

    /**
     * One entry per upload answer, in the order answers arrive: the returned picture id, or 0 when
     * the upload failed. Its size compared with mPhotoPaths tells generate whether uploads are
     * still pending.
     */
    private List<Integer> pictureIdList;
    /**
     * Days last picked in CalendarSelectActivity; passed back to it so it reopens with them, and
     * replaced by each result.
     */
    private List<CalendarDay> selectCalendarDays;
    private LinkedHashMap<String, String> spaceParam;
    /**
     * Five preset tag texts handed to BrandTagActivity as its choices.
     */
    private List<String> productTags;
    private GetPostFileCallback fileCallback;
    /**
     * Built afresh on each accepted generate click and passed to ShareManager.
     */
    private ShareDemandMessage shareMessage;

    /**
     * Default ids are sent when the user never picks, or when a prefilled id matches no entry in
     * the AppData lists. setSelectContent can reset areaId and industryId back to 1.
     */
    int industryId = 1;
    int subIndustryId = 13;
    int areaId = 1;
    int districtId = 1;
    /**
     * 1 prices by hour and 2 by day, per the note in initData; set by the price menu clicks and by
     * prefill.
     */
    private int rentType = 1;
    /**
     * Names found while prefilling, joined with a hyphen for the area and industry labels.
     */
    private String getIndustry;
    private String getSubIndustry;
    private String getDistrict;
    private String getArea;
    /**
     * Extras key under which the factory stores the message and initData reads it back.
     */
    public static final String BUNDLE_SHARE_MESSAGE = "share_message";

    /**
     * Non-null means edit mode: generate then calls editShareMessage and keeps this message's
     * spaceId; null means a new post with an empty spaceId.
     */
    private ShareDemandMessage getShareDemandMessage;
    DialogSelectAdapter mDialogSelectedItemAdapter;
    DialogSubSelectAdapter mDialogSubSelectedItemAdapter;
    /**
     * Choices recorded by the selection dialog's item listeners, read by setSelectContent and
     * cleared to empty after each confirm.
     */
    String indusOrAreaSelectContent;
    String indusOrAreaSubSelectContent;

    /**
     * Recreated on every open; shopSubSelector and setSelectContent act on the adapters of the
     * dialog opened most recently.
     */
    private Dialog mSelectIndustryOrAreaDialog;
    private RecyclerView rvSelect;
    private RecyclerView rvSubSelect;

    /**
     * Builds the launch intent, storing the message as a Serializable under BUNDLE_SHARE_MESSAGE
     * in its own Bundle.
     */
    public static Intent getBusinessCardForUserIntent(Context context, ShareDemandMessage shareMessage){
        Intent intent = new Intent(context, BusinessCardForUserActivity.class);
        Bundle bundleShareMessage = new Bundle();
        bundleShareMessage.putSerializable(BUNDLE_SHARE_MESSAGE, shareMessage);
        intent.putExtras(bundleShareMessage);
        return intent;
    }

    /**
     * The order matters: initData writes into views found by initView, and initEvent attaches the
     * photo grid listener to the adapter created in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_business_card_for_user);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        // rl_title is bound as the back control, so a tap on it goes to the abandon-edit dialog
        // rather than straight out.
        rlBack = findViewById(R.id.rl_title);
        rvPhotos = findViewById(R.id.rv_photos);
        ivUploadPic = findViewById(R.id.iv_upload_pic);
        tvUpLoadPic = findViewById(R.id.tv_upload_pic);
        tvUpLoadPicNotice = findViewById(R.id.tv_upload_pic_notice);
        tvPicNotice = findViewById(R.id.tv_pic_notice);
        ivAddTag = findViewById(R.id.iv_add_tag);
        tvBrandTag = findViewById(R.id.tv_tag);
        rlIndustry = findViewById(R.id.rl_industry);
        tvIndustrySelect = findViewById(R.id.tv_match_industry);
        rlArea = findViewById(R.id.rl_area);
        tvAreaSelect = findViewById(R.id.tv_area);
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

    /**
     * Prefills the form in edit mode, starts the area and industry list requests, creates the
     * lists used later and sets the starting rent menu. Lookups scan the AppData lists by id; the
     * last match wins, and no match leaves the id defaults in place.
     */
    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable(BUNDLE_SHARE_MESSAGE) != null){
            // Only a message under BUNDLE_SHARE_MESSAGE switches to edit mode; the factory given
            // null (or other extras) opens a new form.
            getShareDemandMessage = (ShareDemandMessage) bundle.getSerializable(BUNDLE_SHARE_MESSAGE);
            // Each optional field is copied only when present, so empty text or a zero value
            // leaves that view as the layout set it.
            if (!TextUtils.isEmpty(getShareDemandMessage.getTitle())){
                etTitle.setText(getShareDemandMessage.getTitle());
            }
            // With both area and district ids set, the label becomes area-district; otherwise only
            // the top area is looked up and the label shows just its name.
            if (getShareDemandMessage.getAreaId() != 0 && getShareDemandMessage.getDistrictId() != 0){
                for (int i = 0;i<AppData.areaList.size();i++){
                    if (AppData.areaList.get(i).getAreaId() == getShareDemandMessage.getAreaId()){
                        areaId = AppData.areaList.get(i).getAreaId();
                        getArea = AppData.areaList.get(i).getName();
                    }
                }
                // District ids are matched across all of areaChildrenList, not only the children
                // of the matched area.
                for (int i = 0;i<AppData.areaChildrenList.size();i++){
                    if (AppData.areaChildrenList.get(i).getDistrictId() == getShareDemandMessage.getDistrictId()){
                        districtId = AppData.areaChildrenList.get(i).getDistrictId();
                        getDistrict = AppData.areaChildrenList.get(i).getName();
                    }
                }
                tvAreaSelect.setText(getArea+"-"+getDistrict);
                tvAreaSelect.setSelected(true);
            }else {
                for (int i = 0;i<AppData.areaList.size();i++) {
                    if (AppData.areaList.get(i).getAreaId() == getShareDemandMessage.getAreaId()) {
                        areaId = AppData.areaList.get(i).getAreaId();
                        getArea = AppData.areaList.get(i).getName();
                        tvAreaSelect.setText(getArea);
                        tvAreaSelect.setSelected(true);
                    }
                }
            }
            // Same two-way choice for industry: both ids give an industry-subindustry label, else
            // the top name alone.
            if(getShareDemandMessage.getIndustryId() != 0 &&
                    getShareDemandMessage.getSubIndustryId() != 0){
                for (int i = 0;i<AppData.industryList.size();i++){
                    if (AppData.industryList.get(i).getIndustryId() == getShareDemandMessage.getIndustryId()){
                        industryId = AppData.industryList.get(i).getIndustryId();
                        getIndustry = AppData.industryList.get(i).getIndustryName();
                    }
                }
                for (int i =0;i<AppData.industryChildrenList.size();i++){
                    // Sub-industries are matched by comparing the message's sub id with each child
                    // entry's industry id.
                    if (AppData.industryChildrenList.get(i).getIndustryId() == getShareDemandMessage.getSubIndustryId()){
                        subIndustryId = AppData.industryChildrenList.get(i).getIndustryId();
                        getSubIndustry = AppData.industryChildrenList.get(i).getIndustryName();
                    }
                }
                tvIndustrySelect.setText(getIndustry+"-"+getSubIndustry);
                tvIndustrySelect.setSelected(true);
            }else {
                for (int i = 0;i<AppData.industryList.size();i++){
                    if (AppData.industryList.get(i).getIndustryId() == getShareDemandMessage.getIndustryId()){
                        industryId = AppData.industryList.get(i).getIndustryId();
                        getIndustry = AppData.industryList.get(i).getIndustryName();
                        tvIndustrySelect.setText(getIndustry);
                    }
                }
            }
            // The prefilled tag is also stored in brandTagSelected, so an unchanged edit sends it
            // again without reopening the tag screen; sharePeriod and shareTimes below are kept
            // the same way.
            if (!TextUtils.isEmpty(getShareDemandMessage.getTag())){
                brandTagSelected = getShareDemandMessage.getTag();
                tvBrandTag.setText(getShareDemandMessage.getTag());
                tvBrandTag.setSelected(true);
            }
            if (getShareDemandMessage.getArea() != 0){
                // Numbers are shown only when non-zero, so a zero area or rent leaves the field
                // empty.
                etAcreage.setText(""+getShareDemandMessage.getArea());
            }
            if (getShareDemandMessage.getRent() != 0){
                etPrice.setText(""+getShareDemandMessage.getRent());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getShareTime())){
                sharePeriod = getShareDemandMessage.getShareTime();
                tvTimePeriod.setText(getShareDemandMessage.getShareTime());
                tvTimePeriod.setSelected(true);
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getShareDays())){
                // The day count is the number of comma parts. For "a,b,c" split gives three parts,
                // so the label reads three days; String.split drops trailing empty parts, so
                // "a,b," counts two. Text with no comma counts as one day.
                if (getShareDemandMessage.getShareDays().contains(",")){
                    tvDate.setText(""+(getShareDemandMessage.getShareDays().split(",")).length+"天");
                    tvDate.setSelected(true);
                }else {
                    tvDate.setText("1天");
                    tvDate.setSelected(true);
                }
                shareTimes = getShareDemandMessage.getShareDays();
            }

            if (!TextUtils.isEmpty(getShareDemandMessage.getIntention())){
                etSpace.setText(getShareDemandMessage.getIntention());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getContact())){
                etContact.setText(getShareDemandMessage.getContact());
            }
            if (!TextUtils.isEmpty(getShareDemandMessage.getRemark())){
                etMessage.setText(getShareDemandMessage.getRemark());
                tvMessageHint.setVisibility(View.GONE);
            }
        }
        // The phone number comes from the user's card info in both modes, not from the message.
        if (AppData.cardInfo != null){
            etPhoneNum.setText(AppData.cardInfo.getTelephone());
        }

        // Both requests report back to onSuccess or onFail with this activity as callback; until
        // those answers land, the dialog lists created below stay empty.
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
        spaceParam = new LinkedHashMap<>();
        String[] tags = new String[]{"优质好货","自带器材","诚信经营","证照齐全","可帮看店"};
        productTags = new ArrayList<>(Arrays.asList(tags));
        mPhotoPaths = new ArrayList<>();
        mImagePaths = new ArrayList<>();
        // The adapter gets the same maxNum cap as the album picker, and the grid lays photos out
        // four across.
        mAddPhotosRvAdapter = new AddPhotosAdapter(mContext, mPhotoPaths, maxNum);
        rvPhotos.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvPhotos.setAdapter(mAddPhotosRvAdapter);
        tvPriceMenus = new ArrayList<>();
        tvPriceMenus.add(tvPriceByHour);
        tvPriceMenus.add(tvPriceByDay);

        // Edit mode follows the message's rent type, treating any value other than 1 as by-day; a
        // new form starts on by-hour with rentType left at 1.
        if (getShareDemandMessage != null){
            if (getShareDemandMessage.getRentType() == 1){//1：时；2：天
                MenuSelectorUtils.setViewSelector(0, tvPriceMenus);
            }else {
                MenuSelectorUtils.setViewSelector(1, tvPriceMenus);
                rentType = 2;
            }
        }else {
            MenuSelectorUtils.setViewSelector(0, tvPriceMenus);
        }

    }

    /**
     * Every listener set here is this activity, so clicks land in onClick, grid events in
     * onItemClick and focus changes of the message box in onFocusChange.
     */
    private void initEvent(){
        rlBack.setOnClickListener(this);
        ivUploadPic.setOnClickListener(this);
        ivAddTag.setOnClickListener(this);
        tvPriceByHour.setOnClickListener(this);
        tvPriceByDay.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        rlTimePeriod.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        rlLongTime.setOnClickListener(this);
        tvGenerate.setOnClickListener(this);
        mAddPhotosRvAdapter.setOnItemClickListener(this);
        etMessage.setOnFocusChangeListener(this);
    }

    /**
     * Acts only on RESULT_OK, so a cancelled camera, picker or selector leaves the form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:// 如果是直接从相机获取
                    //设置图片大小
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Decodes the shot scaled to the screen's pixel size, then writes that bitmap
                    // back over photoPath before the upload starts, so the file handed to postPic
                    // is the resized one.
                    Bitmap bitmap = BitmapUtils.getBitmapFromFile(photoPath, dm.widthPixels, dm.heightPixels);
                    if (bitmap != null) {
                        File file = mContext.getDatabasePath(photoPath);
                        BitmapUtils.saveBitmap(bitmap, photoPath);
                        // The upload answer arrives later in onSuccess or onFail; until then
                        // pictureIdList is shorter than mPhotoPaths and generate reports uploads
                        // in progress.
                        new FileManager().postPic(file, this);
                        mPhotoPaths.add(photoPath);
                        mAddPhotosRvAdapter.notifyDataSetChanged();
                        // Once a photo exists, the grid and its notice replace the empty-state
                        // upload controls; onItemClick reverses this when the last photo is
                        // deleted.
                        rvPhotos.setVisibility(View.VISIBLE);
                        tvPicNotice.setVisibility(View.VISIBLE);
                        ivUploadPic.setVisibility(View.GONE);
                        tvUpLoadPic.setVisibility(View.GONE);
                        tvUpLoadPicNotice.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mContext, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SELECT_PHOTO:
                    // The picker's result list replaces mImagePaths and is appended to the grid;
                    // each of its files gets its own upload, so pictureIdList expects one answer
                    // per path.
                    mImagePaths = data.getStringArrayListExtra("select_result");
                    mPhotoPaths.addAll(mImagePaths);
                    mAddPhotosRvAdapter.notifyDataSetChanged();
                    for (int i = 0;i<mImagePaths.size();i++){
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
                    // An empty or missing tag restores the placeholder label and the unselected
                    // look.
                    brandTagSelected = data.getStringExtra(BrandTagActivity.BRAND_TAG_SELECTED);
                    if (!TextUtils.isEmpty(brandTagSelected)){
                        tvBrandTag.setText(brandTagSelected);
                        tvBrandTag.setSelected(true);
                    }else {
                        tvBrandTag.setText("添加产品或品牌标签(最多3个）");
                        tvBrandTag.setSelected(false);
                    }
                    break;
                case SELECT_SHARE_DATE:
                    // The calendar's list replaces the old selection, and shareTimes is cleared
                    // first so the string is rebuilt from scratch rather than appended to.
                    selectCalendarDays = (List<CalendarDay>)data.getExtras().getSerializable("calendar_day_list");
                    shareTimes = "";
                    // With no days picked the label keeps its previous text while shareTimes ends
                    // up empty, so nothing is sent as shareDays.
                    if (selectCalendarDays.size() > 0){
                        tvDate.setText(""+selectCalendarDays.size()+"天");
                        tvDate.setSelected(true);
                    }
                    for (int i =0;i<selectCalendarDays.size(); i++){
                        String year = selectCalendarDays.get(i).getYear()+"";
                        // CalendarDay months count from zero, hence the plus one. For month index
                        // 2 and day 5 this gives "3" and "5", padded below to "03" and "05", then
                        // appended as the year, "03" and "05" joined by hyphens and followed by a
                        // comma.
                        String month = selectCalendarDays.get(i).getMonth() + 1 +"";
                        String day = selectCalendarDays.get(i).getDay()+"";
                        //如果月份和天数少于两位数的话，需要前面补0
                        if (month.length()<2){
                            month = "0"+month;
                        }
                        if (day.length()<2){
                            day = "0"+day;
                        }
                        shareTimes += (year+"-"+month+"-"+day+",");
                    }
                    break;
                case SELECT_SHARE_PERIOD:
                    // An empty or missing period leaves the label untouched, and sharePeriod is
                    // then not sent.
                    sharePeriod = data.getExtras().getString("share_period");
                    if (!TextUtils.isEmpty(sharePeriod)){
                        tvTimePeriod.setText(sharePeriod);
                        tvTimePeriod.setSelected(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission requests reuse TAKE_PHOTO and SELECT_PHOTO as their codes, so a grant resumes
        // the same flow. Both requests list CAMERA, WRITE and READ_EXTERNAL_STORAGE: the camera
        // reads grantResults[0] and the album grantResults[2]. A cancelled request gives none.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "请授予该APP拍照权限", Toast.LENGTH_SHORT).show();
                } else {
                    startCameraActivity();
                }
                break;
            case SELECT_PHOTO:
                if (grantResults.length < 3 || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "请授予该APP读写权限权限", Toast.LENGTH_SHORT).show();
                } else {
                    startAlbumActivity();
                }
                break;
        }
    }

    /**
     * Single click router for the form's own views and for the views inside the picture,
     * abandon-edit and selection dialogs, which register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_tag:
                startActivityForResult(BrandTagActivity.getBrandTagIntent(mContext, productTags), SELECT_BRAND_TAG);
                break;
            case R.id.iv_upload_pic:
                popPicSelectDialog();
                break;
            case R.id.rl_title:
                popAbandonEditConcernDialog();
                break;
            case R.id.tv_generate:
                // The title, at least one photo and every photo's upload are checked first.
                // Nothing is built or sent until all pass.
                if (TextUtils.isEmpty(etTitle.getText().toString())){
                    ToastUtil.showShort(mContext, "请填写需求标题");
                }else if(mPhotoPaths.size() == 0){
                    ToastUtil.showShort(mContext, "请添加图片");
                }else if (pictureIdList.size() < mPhotoPaths.size()){
                    ToastUtil.showShort(mContext, "图片上传中，请稍后");
                }else if (pictureIdList.contains(0)){
                    ToastUtil.showShort(mContext, "图片上传失败，请删除后重新添加");
                }
                else {
                    // Every upload has answered, so pictureIdList holds one id per photo.
                    pictureIdArr = new int[pictureIdList.size()];
                    for (int i = 0;i<pictureIdList.size();i++){
                        pictureIdArr[i] = pictureIdList.get(i);
                    }

                    shareMessage = new ShareDemandMessage();
                    shareMessage.setUserId(AppData.userInfo.getUserId());
                    shareMessage.setIsApproved(0);
                    shareMessage.setType(2);
                    shareMessage.setTitle(etTitle.getText().toString());
                    shareMessage.setPictureIdArr(pictureIdArr);
                    shareMessage.setRentType(rentType);
                    shareMessage.setIndustryId(industryId);
                    shareMessage.setSubIndustryId(subIndustryId);
                    shareMessage.setAreaId(areaId);
                    shareMessage.setDistrictId(districtId);
                    // An edit carries the original message's spaceId; a new post sends an empty
                    // string.
                    if (getShareDemandMessage != null){
                        shareMessage.setSpaceId(getShareDemandMessage.getSpaceId());
                    }else {
                        shareMessage.setSpaceId("");
                    }
                    // These checks run after the object is built but before anything is sent, so a
                    // zero id returns with a toast and no request.
                    if (areaId == 0){
                        ToastUtil.showShort(mContext,"请选择所在区域");
                        return;
                    }
                    if (industryId == 0){
                        ToastUtil.showShort(mContext,"请选择经营行业");
                        return;
                    }
                    // Optional fields are set only when filled, so empty inputs leave those fields
                    // unset on the message.
                    if (!TextUtils.isEmpty(brandTagSelected)){
                        shareMessage.setTag(brandTagSelected);
                    }
                    if (!TextUtils.isEmpty(etAcreage.getText().toString())){
                        shareMessage.setArea(Integer.parseInt(etAcreage.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etPrice.getText().toString())){
                        shareMessage.setRent(Integer.parseInt(etPrice.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etSpace.getText().toString())){
                        shareMessage.setIntention(etSpace.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etContact.getText().toString())){
                        shareMessage.setContact(etContact.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etPhoneNum.getText().toString())){
                        shareMessage.setContactMobile(etPhoneNum.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etMessage.getText().toString())){
                        shareMessage.setRemark(etMessage.getText().toString());
                    }
                    if (!TextUtils.isEmpty(sharePeriod)){
                        shareMessage.setShareTime(sharePeriod);
                    }
                    if (!TextUtils.isEmpty(shareTimes)){
                        // Cuts the trailing comma left by the calendar builder; for "a,b," this
                        // sends "a,b". Strings without one go as they are.
                        if (shareTimes.substring(shareTimes.length()-1, shareTimes.length()).equals(",")){
                            shareMessage.setShareDays(shareTimes.substring(0, shareTimes.length()-1));
                        }else {
                            shareMessage.setShareDays(shareTimes);
                        }
                    }
                    // The answer to either call closes the release dialog in onSuccess or onFail
                    // under the submit codes.
                    if (getShareDemandMessage != null){
                        new ShareManager().editShareMessage(shareMessage, this);
                    }else {
                        new ShareManager().postShareMessage(shareMessage, this);
                    }
                    // The release dialog is shown after the request is sent and cannot be closed
                    // by an outside tap; the submit answer dismisses it.
                    popReleaseConcernDialog();
                }

                break;
            // Each price menu both marks itself selected and sets rentType, so the look and the
            // sent value stay in step.
            case R.id.tv_price_by_hour:
                MenuSelectorUtils.setViewSelector(0, tvPriceMenus);
                rentType = 1;
                break;
            case R.id.tv_price_by_day:
                MenuSelectorUtils.setViewSelector(1, tvPriceMenus);
                rentType = 2;
                break;
            // Camera and album rows live in the picture dialog; the permission check runs first,
            // and the dialog is dismissed whether or not the permission is already held.
            case R.id.rl_camera:
                getPhotographPermission();
                mSelectPicDialog.dismiss();
                break;
            case R.id.rl_album:
                getAlbumPermission();
                mSelectPicDialog.dismiss();
                break;
            // Cancel keeps the user on the form; ensure finishes the activity and drops the
            // dialog.
            case R.id.tv_cancel:
                mAbandonEditConcernDialog.dismiss();
                break;
            case R.id.tv_ensure:
                finish();
                mAbandonEditConcernDialog.dismiss();
                break;
            // Both rows open the same dialog, told apart by which label view is passed in.
            case R.id.rl_industry:
                popIndusOrAreaSelectDialog(tvIndustrySelect);
                break;
            case R.id.rl_area:
                popIndusOrAreaSelectDialog(tvAreaSelect);
                break;
            case R.id.rl_time_slot:
                // The child screens get the current value so they open with it; their answers come
                // back under the matching request codes.
                startActivityForResult(PeriodSelectActivity.getPeriodSelectIntent(mContext, sharePeriod), SELECT_SHARE_PERIOD);
                break;
            case R.id.rl_date:
                startActivityForResult(CalendarSelectActivity.getCalendarIntent(mContext, selectCalendarDays), SELECT_SHARE_DATE);
                break;
            case R.id.rl_long_time:
                if (rlLongTime.isSelected()){
                    rlLongTime.setSelected(false);
                }else {
                    rlLongTime.setSelected(true);
                }
                break;
            // Confirm rows inside the selection dialog; each fills the matching label from the
            // current choices.
            case R.id.rl_area_select:
                setSelectContent(tvAreaSelect);
                break;
            case R.id.rl_industry_select:
                setSelectContent(tvIndustrySelect);
                break;
        }
    }

    /**
     * Event 11 is a tap on a cell and event 22 a delete. Below the cap, the cell after the last
     * photo is the add cell: with two photos, position 2 opens the picture dialog while 0 or 1
     * opens the photo. At the cap every cell is a photo, so every tap opens it.
     */
    @Override
    public void onItemClick(int event, View view, int position) {
        switch (event) {
            case 11: // add or view photo
                if (mPhotoPaths.size() < maxNum) {
                    if (mPhotoPaths.size() == 0) {
                        popPicSelectDialog();
                    } else {
                        if (position < mPhotoPaths.size()) {
                            jumpToPhotoDisplay(position);
                        } else {
                            popPicSelectDialog();
                        }
                    }
                } else {
                    jumpToPhotoDisplay(position);
                }
                break;
            case 22: // delete photo
                mPhotoPaths.remove(position);
                // The photo's id (or 0 for a failed upload) sits at the same place in pictureIdList.
                if (position < pictureIdList.size()){
                    pictureIdList.remove(position);
                }
                mAddPhotosRvAdapter.notifyDataSetChanged();
                // Deleting the last photo brings back the empty-state upload controls shown before
                // any photo was added.
                if (mPhotoPaths.size() == 0){
                    rvPhotos.setVisibility(View.GONE);
                    tvPicNotice.setVisibility(View.GONE);
                    ivUploadPic.setVisibility(View.VISIBLE);
                    tvUpLoadPic.setVisibility(View.VISIBLE);
                    tvUpLoadPicNotice.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Keeps the overlaid hint hidden while the message box has focus or holds text, and shows it
     * again only when the box loses focus empty.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.et_message:
                if (hasFocus){
                    tvMessageHint.setVisibility(View.GONE);
                }else {
                    if(TextUtils.isEmpty(etMessage.getText().toString())){
                        tvMessageHint.setVisibility(View.VISIBLE);
                    }else{
                        tvMessageHint.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Back goes through the same abandon-edit dialog as the title bar, so the form is not left
     * without confirmation.
     */
    @Override
    public void onBackPressed() {
        popAbandonEditConcernDialog();
    }

    /**
     * @Description: 弹出照片选择对话框
     */
    private void popPicSelectDialog() {
        // A new dialog is built on each call and stored in mSelectPicDialog, which the camera and
        // album clicks then dismiss.
        mSelectPicDialog = new Dialog(this, R.style.AlertDialog);
        RelativeLayout rlDialogLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pic_select_dialog_layout, null);
        rlDialogLayout.findViewById(R.id.rl_camera).setOnClickListener(this);
        rlDialogLayout.findViewById(R.id.rl_album).setOnClickListener(this);
        mSelectPicDialog.setContentView(rlDialogLayout);
        Window window = mSelectPicDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural height, which
        // becomes the window height; the width is the full screen.
        rlDialogLayout.measure(0, 0);
        lp.height = rlDialogLayout.getMeasuredHeight();
        lp.alpha = 20.0f;
        window.setAttributes(lp);
        mSelectPicDialog.show();
    }

    /**
     * @Description: 退出编辑名片时的弹窗
     */
    private void popAbandonEditConcernDialog() {
        // Opened from the title bar and the back key; its ensure button finishes the activity
        // through onClick.
        mAbandonEditConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        RelativeLayout rlDialogLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.exit_edit_business_card_concern_dialog_layout, null);
        rlDialogLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rlDialogLayout.findViewById(R.id.tv_ensure).setOnClickListener(this);
        mAbandonEditConcernDialog.setContentView(rlDialogLayout);
        Window window = mAbandonEditConcernDialog.getWindow();
        // Centered at full screen width, with the height measured the same way as the picture
        // dialog.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        rlDialogLayout.measure(0, 0);
        lp.height = rlDialogLayout.getMeasuredHeight();
        lp.alpha = 20.0f;
        window.setAttributes(lp);
        mAbandonEditConcernDialog.show();
    }

    /**
     * @param position 第几张图片
     * @Description: 跳转到大图
     */
    private void jumpToPhotoDisplay(int position) {
        String path = mPhotoPaths.get(position);
        if (FileUtils.isFileExist(path)) {
            startActivity(PhotoDisplayActivity.getPhotoDisplayIntent(mContext, path));
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @Description: 拍照给名片添加图片
     */
    private void startCameraActivity() {
        try {
            // The file name is the current time formatted to the second; photoPath joins it with
            // the root folder and the suffix.
            photoName = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        photoPath = PHOTO_ROOT_PATH + photoName + PHOTO_SUFFIX;
        // The camera app gets a content Uri from the FileProvider for that authority instead of
        // the raw path, and writes the image to photoPath, which the TAKE_PHOTO result reads back.
        Uri uri = FileProvider.getUriForFile(mContext, "com.nordenex.biss.fileprovider", new File(photoPath));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), TAKE_PHOTO);
    }

    /**
     * @Description: 开启相册给名片添加图片
     * 名片图片不能大于4张
     */
    private void startAlbumActivity() {
        // Multi-select without the camera tile, capped at maxNum in total. The current grid count
        // goes along as albumCount, and the last album pick as the preselected paths.
        PhotoPickerActivity.PhotoPickerIntent photoPickerIntent = new PhotoPickerActivity.PhotoPickerIntent(this);
        photoPickerIntent.setSelectModel(SelectModel.MULTI);
        photoPickerIntent.setShowCamera(false);
        photoPickerIntent.setMaxTotal(maxNum);
        photoPickerIntent.setSelectedPaths(mImagePaths);
        photoPickerIntent.putExtra("albumCount", mPhotoPaths.size());
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * @Description: 拍照需要写权限以及读权限  需要给予动态权限申请
     */
    private void getPhotographPermission() {
        // Asks only when read storage or camera is missing, requesting all three so the TAKE_PHOTO
        // grant check in onRequestPermissionsResult finds camera at index 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请写权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO);
        } else {
            startCameraActivity();
        }
    }

    /**
     * @Description: 相册需要读权限 需要给予动态权限申请
     */
    private void getAlbumPermission() {
        // Only read storage is checked, but the same three permissions are requested, so the
        // result array puts read storage at index 2, which is what the SELECT_PHOTO grant check
        // reads.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请写权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, SELECT_PHOTO);
        } else {
            startAlbumActivity();
        }
    }

    /**
     * @Description: 弹出发布提示框
     */
    private void popReleaseConcernDialog() {
        // No buttons are wired on this dialog and outside taps do not close it; the submit
        // handlers in onSuccess and onFail dismiss it.
        mConcernDialog = new Dialog(mContext, R.style.NoDimAlphaDialog);
        RelativeLayout rlDialogLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.release_message_concern_dialog_layout, null);
        mConcernDialog.setContentView(rlDialogLayout);
        Window window = mConcernDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        rlDialogLayout.measure(0, 0);
        lp.height = rlDialogLayout.getMeasuredHeight();
        lp.alpha = 20.0f;
        window.setAttributes(lp);
        mConcernDialog.setCanceledOnTouchOutside(false);
        mConcernDialog.show();
    }

    private void popIndusOrAreaSelectDialog(TextView textView) {
        // The label counts as chosen once it no longer shows the placeholder text, and its
        // selected look is set to match before the dialog opens.
        if (textView.getText().toString().equals("请选择")){
            textView.setSelected(false);
        }else {
            textView.setSelected(true);
        }

        mSelectIndustryOrAreaDialog = new Dialog(this, R.style.AlertDialog);
        RelativeLayout rlDialogLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.industry_or_area_select_dialog_layout, null);
        // Views and listeners are set up on the inflated layout before it becomes the dialog
        // content, so the adapters exist by the time initSelectDialogEvent attaches listeners to
        // them.
        initSelectDialogView(rlDialogLayout, textView);
        initSelectDialogEvent(rlDialogLayout, textView);
        mSelectIndustryOrAreaDialog.setContentView(rlDialogLayout);
        Window window = mSelectIndustryOrAreaDialog.getWindow();
        // Shown at the bottom at full screen width, with the height measured as in the picture
        // dialog.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        rlDialogLayout.measure(0, 0);
        lp.height = rlDialogLayout.getMeasuredHeight();
        lp.alpha = 20.0f;
        window.setAttributes(lp);
        mSelectIndustryOrAreaDialog.show();
    }

    private void initSelectDialogView(RelativeLayout rlDialogLayout, TextView selectTextView){
        TextView tvSelectTitle = rlDialogLayout.findViewById(R.id.tv_select_title);
        // The industry dialog sets its own title and shows the industry confirm row; the area
        // dialog keeps the layout's title.
        if (selectTextView == tvIndustrySelect){
            tvSelectTitle.setText("选择行业");
            rlDialogLayout.findViewById(R.id.rl_industry_select).setVisibility(View.VISIBLE);
        }
        rlDialogLayout.findViewById(R.id.tv_notice).setVisibility(View.GONE);
        rvSelect = rlDialogLayout.findViewById(R.id.rv_select);
        rvSubSelect = rlDialogLayout.findViewById(R.id.rv_sub_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSubSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Fresh adapters are made for each dialog and filled from the lists built in onSuccess;
        // before those answers arrive they start empty, and setSelectContent then does nothing.
        mDialogSelectedItemAdapter = new DialogSelectAdapter();
        mDialogSubSelectedItemAdapter = new DialogSubSelectAdapter();
        if(selectTextView == tvAreaSelect){
            mDialogSelectedItemAdapter.addList(areaItems);
            mDialogSubSelectedItemAdapter.addList(districtItems);
        }else if(selectTextView == tvIndustrySelect){
            mDialogSelectedItemAdapter.addList(industryItems);
            mDialogSubSelectedItemAdapter.addList(subIndustryItems);
        }
        rvSelect.setAdapter(mDialogSelectedItemAdapter);
        rvSubSelect.setAdapter(mDialogSubSelectedItemAdapter);
    }

    private void initSelectDialogEvent(RelativeLayout rlDialogLayout, TextView selectTextView){
        // The area confirm row gets this listener in both dialogs, the industry row only in the
        // industry dialog. Item taps go to separate listener objects given this activity and the
        // target label.
        rlDialogLayout.findViewById(R.id.rl_area_select).setOnClickListener(this);
        if (selectTextView == tvIndustrySelect){
            rlDialogLayout.findViewById(R.id.rl_industry_select).setOnClickListener(this);
        }
        mDialogSelectedItemAdapter.setOnItemClickListener(new BusinessCardUserSelectListener(this, selectTextView));
        mDialogSubSelectedItemAdapter.setOnItemClickListener(new BusinessCardUserSubSelectListener(this, selectTextView));
    }

    /**
     * Hands the new sub list to the sub adapter's addList, redraws it and marks row 0 selected. It
     * reaches the adapter of the dialog opened last.
     */
    final void shopSubSelector(List data) {
        mDialogSubSelectedItemAdapter.addList(data);
        mDialogSubSelectedItemAdapter.notifyDataSetChanged();
        mDialogSubSelectedItemAdapter.setSelectedPosition(0);
    }

    /**
     * Confirms the dialog, once both lists have rows. When no top-level choice is recorded, the
     * first row's text is used and only that dialog's id goes back to 1. Without a sub choice, the
     * area label shows only the top name, while industry falls back to the first sub row. Both
     * choices are cleared at the end so the next dialog starts empty.
     */
    private void setSelectContent(TextView selectTextView){

        // Confirming before either list has rows returns at once and leaves the dialog open.
        if (mDialogSelectedItemAdapter.getsData().isEmpty() || mDialogSubSelectedItemAdapter.getsData().isEmpty()){
            return;
        }
        // For the area dialog, a confirm with nothing picked sets the label to the first area name
        // and areaId to 1.
        if (TextUtils.isEmpty(indusOrAreaSelectContent)){
            indusOrAreaSelectContent = mDialogSelectedItemAdapter.getsData().get(0).toString();
            if (selectTextView == tvAreaSelect){
                areaId = 1;
            }else {
                industryId = 1;
            }
        }
        if (TextUtils.isEmpty(indusOrAreaSubSelectContent)){
            if (selectTextView == tvAreaSelect){
                selectTextView.setText(indusOrAreaSelectContent);
            }else {
                // Industry without a sub pick takes the first sub row for the label text only;
                // subIndustryId is not changed here.
                indusOrAreaSubSelectContent = mDialogSubSelectedItemAdapter.getsData().get(0).toString();
                selectTextView.setText(indusOrAreaSelectContent+"-"+indusOrAreaSubSelectContent);
            }
        }else {
            selectTextView.setText(indusOrAreaSelectContent+"-"+indusOrAreaSubSelectContent);
        }
        selectTextView.setSelected(true);
        mSelectIndustryOrAreaDialog.dismiss();
        indusOrAreaSelectContent = "";
        indusOrAreaSubSelectContent = "";
    }


    /**
     * Parses each answer by request code; the list, upload and submit cases check the response
     * code for 200 before using the data.
     */
    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (requestCode) {
            case 4000: // area list
                GetAreaCallback callback = GsonUtils.string2Object(string, GetAreaCallback.class);
                // Every area name goes to the upper list, but districts and their ids come only
                // from the first area's children, so the lower list starts on that area.
                if (callback.getCode() == 200) {
                    List<GetAreaCallback.DataBean> data = callback.getData();
                    for (int i = 0; i < data.size(); i++) {
                        areaItems.add(data.get(i).getName());
                    }
                    for (int i = 0; i < data.get(0).getChildren().size(); i++) {
                        districtItems.add(data.get(0).getChildren().get(i).getName());
                        districtIds.add(data.get(0).getChildren().get(i).getDistrictId());
                    }
                }
                break;
            case 5000: // industry list
                GetIndustryCallback industryCallback = GsonUtils.string2Object(string, GetIndustryCallback.class);
                // Same split for industries: all top names, and sub names with ids from the first
                // industry only.
                if (industryCallback.getCode() == 200) {
                    List<GetIndustryCallback.DataBean> dataList = industryCallback.getData();
                    for (int i = 0; i < dataList.size(); i++) {
                        industryItems.add(dataList.get(i).getIndustryName());
                    }
                    for (int i = 0; i < dataList.get(0).getChildren().size(); i++) {
                        subIndustryItems.add(dataList.get(0).getChildren().get(i).getIndustryName());
                        subIndustryIds.add(dataList.get(0).getChildren().get(i).getIndustryId());
                    }
                }
                break;
            case 7000: // picture upload
                fileCallback = GsonUtils.string2Object(string, GetPostFileCallback.class);
                if (fileCallback.getCode() == 200){
                    // On success only the first picture id of the returned list is kept, one entry
                    // per upload.
                    pictureIdList.add(fileCallback.getData().get(0).getPictureId());
                }else {
                    // 0 keeps the failed photo's place, so the ids stay in step with mPhotoPaths.
                    pictureIdList.add(0);
                    ToastUtil.showShort(mContext, "图片上传失败");
                }
                break;
            case 6001: // share message submitted
                BaseCallback postCallback = GsonUtils.string2Object(string, BaseCallback.class);
                // On 200 the dialog closes and MainActivity is started with argument 0; otherwise
                // the answer's message is shown and the form stays open.
                if (postCallback.getCode() == 200){
                    mConcernDialog.dismiss();
                    startActivity(MainActivity.getMainActivityIntent(mContext, 0));
                }else {
                    mConcernDialog.dismiss();
                    ToastUtil.showShort(mContext, postCallback.getMsg());
                }
                break;
            // Same handling as the other submit code.
            case 6005: // share message submitted
                BaseCallback baseCallback = GsonUtils.string2Object(string, BaseCallback.class);
                if (baseCallback.getCode() == 200){
                    mConcernDialog.dismiss();
                    startActivity(MainActivity.getMainActivityIntent(mContext, 0));
                }else {
                    mConcernDialog.dismiss();
                    ToastUtil.showShort(mContext, baseCallback.getMsg());
                }
                break;
        }
    }

    /**
     * Handles failed requests by code, in the same cases as onSuccess.
     */
    @Override
    public void onFail(int requestCode, int status, String msg) {
        Log.d(TAG + "/yyd/", "onFail: code = " + status + ",errorString = " + msg);
        switch (requestCode) {
            // A failed list request leaves that list empty, so its selection dialog cannot be
            // confirmed.
            case 4000:
                ToastUtil.showShort(mContext, "网络请求失败");
                break;
            case 5000:
                ToastUtil.showShort(mContext, "网络请求失败");
                break;
            case 7000:
                // Recording 0 keeps pictureIdList the same length as after an answered upload, so
                // generate reports a failed upload instead of waiting on uploads in progress.
                pictureIdList.add(0);
                ToastUtil.showShort(mContext, "图片上传失败");
                break;
            // Closes the release dialog so the form can be submitted again.
            case 6001:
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
