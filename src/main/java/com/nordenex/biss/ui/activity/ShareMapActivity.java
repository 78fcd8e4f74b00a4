/*
 * Map screen that shows the device's location and a horizontally paged strip of shared items.
 * onCreate starts the AMap location client first, then builds the views, the list with its first
 * fetch, and the listeners, and finally the MapView, which needs the saved state. The list is
 * fetched through ShareManager with this activity as HttpCallback, both on start and on refresh,
 * and onSuccess fills the adapter. The location button recenters the map on currentLat and
 * currentLon, and the MapView and location client follow the activity lifecycle.
 */
package com.nordenex.biss.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.nordenex.biss.R;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.ui.adapter.ShareMapMessageAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.nordenex.biss.util.recycler.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareMapActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, HttpHelper.HttpCallback {
    private static String TAG = ShareMapActivity.class.getSimpleName();

    private RelativeLayout rlBack;
    private RelativeLayout rlRefresh;
    private RelativeLayout rlLocation;

    private RecyclerView rvShareList;
    private PagingScrollHelper mRecyclerScrollHelper;

    AMap aMap;
    private UiSettings mUiSettings;
    private MapView mMapView;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private ShareMapMessageAdapter itemAdapter;
    /**
     * Built at construction, before onCreate runs, so getCurrentLocationLatLng can register it
     * first thing.
     */
    public AMapLocationListener mLocationListener = new ShareMapLocationListener(this);
    /**
     * As fields these default to 0.0; changeCameraToCurrentLocation reads whatever values they
     * hold.
     */
    double currentLon;
    double currentLat;
    List<GetShareListCallback.DataBean.ListBean> shareMessageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_map);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        getCurrentLocationLatLng();
        initView();
        initData();
        initEvent();
        initMap(savedInstanceState);
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlRefresh = (RelativeLayout) findViewById(R.id.rl_refresh);
        rlLocation = (RelativeLayout) findViewById(R.id.rl_location);
        rvShareList = (RecyclerView) findViewById(R.id.rv_share_list);
    }

    private void initData() {
        shareMessageList = new ArrayList<>();
        itemAdapter = new ShareMapMessageAdapter(this);
        // Horizontal list whose scrolling is then handed to PagingScrollHelper, which also reports
        // page changes to ShareMapPageChangeListener.
        rvShareList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvShareList.setAdapter(itemAdapter);
        mRecyclerScrollHelper = new PagingScrollHelper();
        mRecyclerScrollHelper.setUpRecycleView(rvShareList);

        ShareManager shareManager = new ShareManager();
        // The refresh button sends the same fixed arguments; the reply comes back on this
        // activity's onSuccess or onFail.
        shareManager.getShareListByType(1, 10, 1, this);
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // Fetches the map from the view; later camera and marker calls use aMap, so they rely on
        // initMap having run.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        // 不显示放大缩小按钮
        mUiSettings.setZoomControlsEnabled(false);
    }

    final void changeCameraToCurrentLocation() {
        Log.d(TAG + "/jdoe/", "changeCameraToCurrentLocation: currentLat =" + currentLat + "currentLon = " + currentLon);
        // The CameraPosition arguments are target, zoom 18, tilt 0 and bearing 30, in that order.
        LatLng currentLookedLatlng = new LatLng(currentLat, currentLon);
        CameraUpdate update =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLookedLatlng, 18f, 0, 30));
        changeCamera(update, null);

        // Clearing first leaves a single marker, at the current spot, with hue 0 (red).
        aMap.clear();
        MarkerOptions options = new MarkerOptions()
                .position(currentLookedLatlng)
                .icon(BitmapDescriptorFactory.defaultMarker(0f));
        aMap.addMarker(options);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlRefresh.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        itemAdapter.setOnItemClickListener(this);

        mRecyclerScrollHelper.setOnPageChangeListener(new ShareMapPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_refresh:
                ShareManager shareManager = new ShareManager();
                shareManager.getShareListByType(1, 10, 1, this);
                break;
            case R.id.rl_location:
                changeCameraToCurrentLocation();
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemClick(View view, int position) {
        // The adapter's item at the tapped position supplies the spaceId for the detail screen.
        GetShareListCallback.DataBean.ListBean item = (GetShareListCallback.DataBean.ListBean)itemAdapter.getItem(position);
        int spaceId = item.getSpaceId();
        startActivity(ShareShopDetailActivity.getBusinessCardDetailIntent(mContext,spaceId, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the location client are released here, matching their creation in
        // onCreate.
        mMapView.onDestroy();
        mLocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    final void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // moveCamera jumps to the new position without animation.
        aMap.moveCamera(update);
    }

    @Override
    public void onSuccess(int requestCode, String string) {
        Log.d(TAG + "/jdoe/", "onSuccess: string = " + string);
        // The JSON body is parsed into GetShareListCallback before the code check.
        GetShareListCallback getShareListCallback = GsonUtils.string2Object(string, GetShareListCallback.class);
        // Only code 200 replaces the items. Any other code is dropped without a message.
        if (getShareListCallback.getCode() == 200) {
            // The local list is cleared and refilled with this page before it is handed to the
            // adapter.
            shareMessageList.clear();
            shareMessageList.addAll(getShareListCallback.getData().getList());
            itemAdapter.addList(shareMessageList);
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        Log.d(TAG + "/jdoe/", "onFail: code = " + code + ",errorString = " + errorString);
        ToastUtil.showShort(mContext, "网络请求失败");
    }

    private void getCurrentLocationLatLng() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode with an update interval of 3500 ms; startLocation begins delivery to
        // mLocationListener.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3500);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
}
