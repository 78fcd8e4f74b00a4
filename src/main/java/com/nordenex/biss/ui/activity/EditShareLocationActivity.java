/*
 * Lets the user pick a location to share. Typing in the search box sends an asynchronous
 * input-tips query, and each answer refills the search result list. Locations saved earlier are
 * loaded from the LitePal database and listed when there are any. A high-accuracy location client
 * is created at the end of onCreate and reports fixes to a listener object built with this
 * activity. It is started in onResume, stopped in onPause and destroyed in onDestroy. Tapping the
 * location row starts a three-second timer object, and clicks on list items go to separate
 * listener classes that also receive this activity.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.data.location.Location;
import com.nordenex.biss.data.location.SearchLocationHint;
import com.nordenex.biss.ui.adapter.LocationHistoryAdapter;
import com.nordenex.biss.ui.adapter.LocationSearchAdapter;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class EditShareLocationActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {


    public static final String BUNDLE_LOCATION = "location";
    private RelativeLayout rlBack, rlSearchEdit, rlSearchNormal, rlLocation, rlHistory;
    private ImageView ivSearch, ivCha;
    private TextView tvCancel;
    TextView tvSearchLocation;
    private RecyclerView rvHistory, rvLocation;
    private List<SearchLocationHint> locationHintList;
    private List<Location> historyList;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;


    LocationHistoryAdapter historyItemAdapter;
    LocationSearchAdapter locationItemAdapter;
    CountDownTimer finishTimer;
    /**
     * A new timer is created on each tap of the location row, and onDestroy cancels it if one is
     * set.
     */
    private CountDownTimer locationTimer;
    AutoCompleteTextView etSearch;
    Location currentLocation, searchLocation, historyLocation;
    double currentLon, currentLat;
    String currentAddress;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_location);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


        // Order matters. initData uses the views found by initView, and initEvent sets listeners
        // on the adapters that initData creates. Swapping these calls gives a
        // NullPointerException.
        initView();
        initData();
        initEvent();
        getCurrentLocationLatLng();

    }


    private void initView(){
        rlBack = findViewById(R.id.rl_title);
        rlSearchEdit = findViewById(R.id.rl_search_edit);
        rlSearchNormal = findViewById(R.id.rl_search_normal);
        rlLocation = findViewById(R.id.rl_location);
        rlHistory = findViewById(R.id.rl_history);
        rvHistory = findViewById(R.id.rv_history);
        rvLocation = findViewById(R.id.rv_location);
        etSearch = findViewById(R.id.et_search);
        ivSearch = findViewById(R.id.iv_search);
        ivCha = findViewById(R.id.iv_cha);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSearchLocation = findViewById(R.id.tv_search_location);
    }



    private void initData(){

        // Both stay null until getCurrentLocationLatLng runs at the end of onCreate, which is why
        // onResume, onPause and onDestroy check for null first.
        mLocationClient = null;
        mLocationOption = null;

        currentLocation = new Location();
        searchLocation = new Location();

        historyList = new ArrayList<>();
        // findAll returns every saved Location row and replaces the empty list created just above.
        historyList = LitePal.findAll(Location.class);

        // The history header and list are made visible only when at least one saved location
        // exists; otherwise they keep the visibility set by the layout.
        if(historyList.size()>0){
            rlHistory.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
        }

        historyItemAdapter = new LocationHistoryAdapter();
        historyItemAdapter.addList(historyList);
        historyItemAdapter.notifyDataSetChanged();

        // This list is reused for every tips answer, and onGetInputtips clears it before refilling
        // it.
        locationHintList = new ArrayList<>();
        locationItemAdapter = new LocationSearchAdapter();

        rvLocation.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        rvLocation.setAdapter(locationItemAdapter);

        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        rvHistory.setAdapter(historyItemAdapter);

    }


    private void initEvent(){

        rlBack.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        rlHistory.setOnClickListener(this);
        ivCha.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        etSearch.addTextChangedListener(this);
        etSearch.setOnFocusChangeListener(this);
        historyItemAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        locationItemAdapter.setOnItemClickListener(new SearchItemClickListener(this));
    }



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty box switches the bar to edit mode and sends a query on every change, so
        // typing "ab" sends one query for "a" and another for "ab". Clearing the box restores the
        // normal bar and hides the results.
        if (s.length() > 0) {
            rvLocation.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            rlSearchNormal.setVisibility(View.GONE);
            rlSearchEdit.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.GONE);
            ivCha.setVisibility(View.VISIBLE);
            doSearchQuery();
        } else {
            rvLocation.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            rlSearchNormal.setVisibility(View.VISIBLE);
            rlSearchEdit.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
            ivCha.setVisibility(View.GONE);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    private void doSearchQuery() {
        // The query always uses the whole current text, and setCityLimit(true) keeps results
        // inside the fixed city given as the second argument.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(etSearch.getText().toString(), "深圳");
        inputtipsQuery.setCityLimit(true);
        inputtipsQuery.setType("");
        Inputtips inputTips = new Inputtips(this, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        // The request is asynchronous and its answer comes back through onGetInputtips on this
        // activity, because it was registered as the listener just above.
        inputTips.requestInputtipsAsyn();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.rl_title:
                finish();
                break;

            // Setting empty text fires onTextChanged with length 0, which puts the search bar back
            // into its normal state; the clear icon below does the same.
            case R.id.tv_cancel:
                etSearch.setText("");
                break;

            case R.id.rl_location:
                // The placeholder text is shown while LocationFixTimer runs for 3000 ms, ticking
                // every 1000 ms.
                tvSearchLocation.setText("定位中...");
                locationTimer = new LocationFixTimer(this, 3000L, 1000L);
                locationTimer.start();
                break;

            case R.id.iv_cha:
                etSearch.setText("");
                break;

            // Clearing history empties the in-memory list, hides the list view and deletes every
            // Location row from the database.
            case R.id.rl_history:
                historyList.clear();
                rvHistory.setVisibility(View.GONE);
                LitePal.deleteAll(Location.class);
                break;

            default:
                break;
        }



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLocationClient!=null){
            mLocationClient.onDestroy();
        }

        if(locationTimer!=null){
            locationTimer.cancel();
        }

        if(finishTimer!=null){
            finishTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This restarts the updates that onPause stopped. On first launch it runs after onCreate
        // has already started the client.
        if(mLocationClient!=null){
            mLocationClient.startLocation();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mLocationClient!=null) {
            mLocationClient.stopLocation();
        }
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {

        // The hint list is rebuilt from scratch on each answer, one entry per tip holding its
        // name, district and point. Any code but 1000 (success) is a failed request, which
        // leaves the list empty.
        locationHintList.clear();

        for(int i=0; rCode == 1000 && i<tipList.size(); i++){
            SearchLocationHint hint = new SearchLocationHint(tipList.get(i).getName(), tipList.get(i).getDistrict(),
                    tipList.get(i).getPoint());

            locationHintList.add(hint);
        }

        // The adapter is refreshed even after a failed request, so it then receives the cleared
        // list.
        locationItemAdapter.addList(locationHintList);
        locationItemAdapter.notifyDataSetChanged();

    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the results but keeps the typed text.
        if (!hasFocus) rvLocation.setVisibility(View.GONE);
    }



    /**
     * The listener is built by a field initializer, so it exists before onCreate calls
     * getCurrentLocationLatLng to register it.
     */
    public AMapLocationListener mLocationListener = new LocationChangeListener(this);


    private void getCurrentLocationLatLng() {
        // The client is built with the application context, not this activity.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //间隔3.5秒
        mLocationOption.setInterval(3500);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * These callbacks are required by PoiSearch.OnPoiSearchListener and are left empty.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }


}
