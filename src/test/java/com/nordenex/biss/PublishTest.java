/*
 * Tests the publishing flows: a demand form and an offer form opened from the "+" menu, with their
 * photo, tag, area, industry, date, time and address pickers. It also covers the my-shares list
 * with edit and delete, the cargo form and the full-screen photo view. Each test logs in or out
 * through Host, drives screens with the local helpers at the bottom, and checks the outcome
 * against the spaces the backend holds for the current user, read through mine(). Screens started
 * for a result are opened by peeking, so their request stays queued, then answered with
 * returnResult, which takes it. Intents pass through viaBinder so activities see parceled copies.
 */
package com.nordenex.biss;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.google.gson.JsonParser;
import com.nordenex.biss.api.FileManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.callback.GetUserInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.location.Location;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.activity.BrandTagActivity;
import com.nordenex.biss.ui.activity.BusinessCardForOwnerActivity;
import com.nordenex.biss.ui.activity.BusinessCardForUserActivity;
import com.nordenex.biss.ui.activity.CalendarSelectActivity;
import com.nordenex.biss.ui.activity.CustomizeTagActivity;
import com.nordenex.biss.ui.activity.EditShareLocationActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.PeriodSelectActivity;
import com.nordenex.biss.ui.activity.PhotoDisplayActivity;
import com.nordenex.biss.ui.activity.PhotoPickerActivity;
import com.nordenex.biss.ui.activity.ReleaseCargoActivity;
import com.nordenex.biss.ui.activity.ShareMessageManageActivity;
import com.nordenex.biss.ui.activity.ShareShopActivity;
import com.nordenex.biss.ui.adapter.LocationHistoryAdapter;
import com.nordenex.biss.ui.adapter.ShareManageAdapter;
import com.nordenex.biss.util.GsonUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.backend.BackendServer.Space;
import standin.gallery.GalleryProvider;

import static com.nordenex.biss.Host.answered;
import static com.nordenex.biss.Host.text;
import static com.nordenex.biss.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: publish a demand or an offer, pick its address, manage my shares, release cargo, show a photo. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * A phone with its card mounted at one place for the whole run (the forms keep the photo folder in a
     * static field) and the folders the app makes there at its start; the permissions MainActivity asks
     * for, granted.
     */
    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/external-storage").toAbsolutePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder is made because addFromCamera expects the camera output under
        // /external/BISS/photos/ and writes the picture file into it.
        new File(Environment.getExternalStorageDirectory(), "BISS/photos").mkdirs();
        // All four permissions start granted; tests about refusals deny single ones afterwards
        // through the same application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void demandIsPostedWithItsPhotosTagsAreaDatesAndSlotThenListed() throws Exception {
        // The demand form is reached through the "+" menu as a user would, not built directly.
        Host.loggedIn("123456");
        BusinessCardForUserActivity form = fromPlusMenu(R.id.rl_user, BusinessCardForUserActivity.class);
        type(form, R.id.et_headline, "求一间临街铺面");

        // The first album photo goes through the big upload button. After that the adder is the
        // row just past the photos, so row 1 follows one photo and row 2 follows two.
        addFromAlbum(form, form.findViewById(R.id.iv_upload_pic), 1);
        addFromAlbum(form, row(form.findViewById(R.id.rv_photos), 1), 1);
        addFromCamera(form, row(form.findViewById(R.id.rv_photos), 2));
        // Three photos were added and the adapter counts four items, one more than the photos.
        assertEquals(4, ((RecyclerView) form.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        // Deleting row 0 leaves two photos, which is why the posted space has two picture ids.
        row(form.findViewById(R.id.rv_photos), 0).findViewById(R.id.iv_delete_photo).performClick();

        click(form, R.id.iv_add_tag);
        BrandTagActivity tags = openForResult(form, BrandTagActivity.class);
        click(tags, R.id.rl_customize);
        CustomizeTagActivity customize = openForResult(tags, CustomizeTagActivity.class);
        type(customize, R.id.et_customize_tag, "近地铁");
        click(customize, R.id.btn_ensure);
        // The custom tag is handed back to the tag list before rows 0 and 2 are tapped; the form
        // then shows the picked tags joined by a comma.
        returnResult(tags, customize);
        row(tags.findViewById(R.id.rv_brand_tag), 0).performClick();
        row(tags.findViewById(R.id.rv_brand_tag), 2).performClick();
        click(tags, R.id.rl_ensure);
        returnResult(form, tags);
        assertEquals("近地铁,自带器材", text(form, R.id.tv_tag));

        // Dialog positions are not ids. Area row 1 with sub row 1 shows 上海市-徐汇区 and is stored as
        // areaId 2 and districtId 6; industry rows 1 and 0 are stored as industryId 2 and
        // subIndustryId 15.
        pickInDialog(form, R.id.rl_area, 1, 1, R.id.rl_area_select);
        assertEquals("上海市-徐汇区", text(form, R.id.tv_area));
        pickInDialog(form, R.id.rl_industry, 1, 0, R.id.rl_industry_select);
        assertEquals("零售-便利店", text(form, R.id.tv_match_industry));
        // Choosing the by-day price is what gives rentType 2.
        click(form, R.id.tv_price_by_day);

        click(form, R.id.rl_date);
        CalendarSelectActivity calendar = openForResult(form, CalendarSelectActivity.class);
        CalendarDay today = CalendarDay.today();
        // Days 10 and 11 of the current month are tapped; the form shows a count of two days and
        // sends both dates.
        clickDay(calendar, CalendarDay.from(today.getYear(), today.getMonth(), 10));
        clickDay(calendar, CalendarDay.from(today.getYear(), today.getMonth(), 11));
        click(calendar, R.id.rl_ensure);
        returnResult(form, calendar);
        assertEquals("2天", text(form, R.id.tv_date));

        click(form, R.id.rl_time_slot);
        PeriodSelectActivity period = openForResult(form, PeriodSelectActivity.class);
        ((TimePicker) period.findViewById(R.id.tp_start)).setHour(10);
        ((TimePicker) period.findViewById(R.id.tp_end)).setHour(20);
        // Hours 10 and 20 on the two pickers come back as the slot text 10:00,20:00, which is also
        // what the space stores.
        click(period, R.id.tv_ensure);
        returnResult(form, period);
        assertEquals("10:00,20:00", text(form, R.id.tv_time_slot));

        // answered() is called both before and after the generate tap.
        answered();
        click(form, R.id.tv_generate);
        answered();
        MainActivity shareTab = next(form, MainActivity.class);
        // The form returns to MainActivity on the share tab; using -1 as the default makes a
        // missing INDEX extra fail.
        assertEquals(0, shareTab.getIntent().getIntExtra(MainActivity.INDEX, -1));

        Space space = mine().get(0);
        assertEquals("求一间临街铺面", space.title);
        // A demand is stored with type 2; the offer test expects 1.
        assertEquals(2, space.type);
        assertEquals(2, space.pictureIds.size());
        assertEquals("近地铁,自带器材", space.tag);
        assertEquals(2, space.areaId);
        assertEquals(6, space.districtId);
        assertEquals(2, space.industryId);
        assertEquals(15, space.subIndustryId);
        assertEquals(2, space.rentType);
        assertEquals("10:00,20:00", space.shareTime);
        // CalendarDay months count from zero, so one is added when building the expected prefix:
        // month index 5 gives "-06-". The two days must be sent in tap order.
        String[] days = space.shareDays.split(",");
        assertEquals(2, days.length);
        String month = String.format("%d-%02d-", today.getYear(), today.getMonth() + 1);
        assertEquals(Arrays.asList(month + "10", month + "11"), Arrays.asList(days));

        // After its load is answered, the share shop list must show the new space first, matched
        // by spaceId and title.
        click(shareTab, R.id.iv_share_shop);
        ShareShopActivity shop = next(shareTab, ShareShopActivity.class);
        answered();
        RecyclerView list = shop.findViewById(R.id.rv_share_list);
        GetShareListCallback.DataBean.ListBean first =
                (GetShareListCallback.DataBean.ListBean) ((BaseRecyclerAdapter) list.getAdapter()).getItem(0);
        assertEquals(space.spaceId, first.getSpaceId());
        assertEquals("求一间临街铺面", first.getTitle());
    }

    @Test
    public void demandNeedsATitleThenAPhoto() throws Exception {
        Host.loggedIn("123456");
        BusinessCardForUserActivity form;
        // Holding the backend object's monitor makes any thread that synchronizes on that same
        // object wait until the block ends, so everything inside runs before such code can
        // proceed.
        synchronized (Host.backend()) {
            // A new demand opened through the factory; its area dialog confirmed before the lists have come stays open.
            form = Robolectric.buildActivity(BusinessCardForUserActivity.class, viaBinder(BusinessCardForUserActivity
                    .getBusinessCardForUserIntent(RuntimeEnvironment.getApplication(), null))).setup().get();
            form.findViewById(R.id.rl_area).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_area_select).performClick();
            // Confirming before the lists are loaded leaves the dialog showing.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        answered();
        // Validation checks the title first, then photos, and each failed tap only toasts.
        click(form, R.id.tv_generate);
        assertEquals("请填写需求标题", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_headline, "求一间临街铺面");
        click(form, R.id.tv_generate);
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        // Submitted before the photo's upload has answered (its answer waits on the main looper).
        gallery(1);
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        PhotoPickerActivity picker = openForResult(form, PhotoPickerActivity.class);
        shadowOf((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(0);
        click(picker, R.id.tv_ensure);
        // The picker result is delivered with receiveResult directly; unlike returnResult, no
        // main-looper idle follows it here.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // performClick without the local click() helper also skips the idle, so the generate tap
        // sees the upload still pending and only toasts.
        form.findViewById(R.id.tv_generate).performClick();
        assertEquals("图片上传中，请稍后", ShadowToast.getTextOfLatestToast());
        answered();
        // The tap made during the upload posted nothing; a second tap after answered() posts the
        // space with its one picture.
        assertTrue(mine().isEmpty());
        click(form, R.id.tv_generate);
        answered();
        assertEquals(1, mine().get(0).pictureIds.size());
    }

    @Test
    public void demandAndCargoCameraWaitsForItsPermissionAndTheAlbumForStorage() throws Exception {
        Host.loggedIn("123456");
        // The same permission sequence is run on the demand form and on the cargo form.
        photoPermissions(fromPlusMenu(R.id.rl_user, BusinessCardForUserActivity.class));
        photoPermissions(fromPlusMenu(R.id.rl_cargo, ReleaseCargoActivity.class));
    }

    @Test
    public void offerIsPostedWithTheAddressLocatedForIt() throws Exception {
        Host.loggedIn("123456");
        BusinessCardForOwnerActivity form = fromPlusMenu(R.id.rl_owner, BusinessCardForOwnerActivity.class);
        type(form, R.id.et_headline, "街角旺铺白天共享");
        // Without the camera permission the camera row asks for it first. While that ask is open, the album's
        // ask gets no answer and only toasts; answered with storage alone, the album opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        // Robolectric records the permission request both as the last requested permission and as
        // a started-for-result intent with the REQUEST_PERMISSIONS action.
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(form).getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        assertEquals("请授予该APP读写权限权限", ShadowToast.getTextOfLatestToast());
        PermissionsRequest album = shadowOf(form).getLastRequestedPermission();
        // Results pair with album.requestedPermissions by index; only the first entry is denied,
        // and the album picker must still start.
        form.onRequestPermissionsResult(album.requestCode, album.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Both permissions are granted again before the camera path is taken for real.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        addFromCamera(form, form.findViewById(R.id.iv_upload_pic));
        // A second photo, uploaded and deleted again, is not sent.
        addFromAlbum(form, row(form.findViewById(R.id.rv_photos), 1), 1);
        row(form.findViewById(R.id.rv_photos), 1).findViewById(R.id.iv_delete_photo).performClick();
        // Area rows 2 and 0 and industry rows 0 and 1 are stored as ids 3, 8, 1 and 14 in the
        // posted space.
        pickInDialog(form, R.id.rl_area, 2, 0, R.id.rl_area_select);
        pickInDialog(form, R.id.rl_industry, 0, 1, R.id.rl_industry_select);
        click(form, R.id.tv_price_by_day);

        // A tag picked before a custom tag is added on top.
        click(form, R.id.iv_add_tag);
        BrandTagActivity tags = openForResult(form, BrandTagActivity.class);
        row(tags.findViewById(R.id.rv_brand_tag), 1).performClick();
        click(tags, R.id.rl_customize);
        CustomizeTagActivity customize = openForResult(tags, CustomizeTagActivity.class);
        type(customize, R.id.et_customize_tag, "近地铁");
        click(customize, R.id.btn_ensure);
        returnResult(tags, customize);
        click(tags, R.id.rl_ensure);
        returnResult(form, tags);
        // Only the row picked before the custom tag was added appears on the form.
        assertEquals("百年老店", text(form, R.id.tv_tag));

        // The picker is covered for a moment (paused and resumed) before the user locates.
        click(form, R.id.rl_address);
        // The picker intent is peeked, not taken, so returnResult can take it later; pause and
        // resume run before the location is simulated.
        EditShareLocationActivity picker = Robolectric.buildActivity(EditShareLocationActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().pause().resume().get();
        String address = "广东省深圳市福田区福中三路市民中心";
        // The fix carries its address in the extras bundle under "address" and is handed to the
        // shadow location manager before the locate tap.
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0596);
        Bundle extras = new Bundle();
        extras.putString("address", address);
        fix.setExtras(extras);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        click(picker, R.id.rl_location);
        // Locating shows an in-progress text at once and a success text within three seconds of
        // main-looper time.
        assertEquals("定位中...", text(picker, R.id.tv_search_location));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("定位成功", text(picker, R.id.tv_search_location));
        // The located address is saved as the newest history row in LitePal.
        List<Location> history = LitePal.findAll(Location.class);
        assertEquals(address, history.get(history.size() - 1).getLocation());
        // One more second is idled before the result is handed back; returnResult asserts the
        // picker is finishing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        returnResult(form, picker);
        assertEquals(address, text(form, R.id.tv_address));

        click(form, R.id.tv_generate);
        answered();
        assertEquals(0, next(form, MainActivity.class).getIntent().getIntExtra(MainActivity.INDEX, -1));
        Space space = mine().get(0);
        assertEquals("街角旺铺白天共享", space.title);
        assertEquals(1, space.type);
        assertEquals(1, space.pictureIds.size());
        assertEquals("百年老店", space.tag);
        assertEquals(address, space.address);
        // Coordinates are compared within 1e-6 degrees.
        assertEquals(22.5431, space.latitude, 1e-6);
        assertEquals(114.0596, space.longitude, 1e-6);
        assertEquals(3, space.areaId);
        assertEquals(8, space.districtId);
        assertEquals(1, space.industryId);
        assertEquals(14, space.subIndustryId);
        assertEquals(2, space.rentType);
    }

    @Test
    public void offerNeedsAnAreaThenAnIndustryThenAnAddress() throws Exception {
        Host.loggedIn("123456");
        BusinessCardForOwnerActivity form;
        synchronized (Host.backend()) {
            // A new offer opened through the factory: its area dialog confirmed before the lists have come, and
            // the offer sent before its picture has uploaded.
            form = Robolectric.buildActivity(BusinessCardForOwnerActivity.class, viaBinder(BusinessCardForOwnerActivity
                    .getBusinessCardForOwnerIntent(RuntimeEnvironment.getApplication(), null))).setup().get();
            form.findViewById(R.id.rl_area).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_area_select).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The dialog that stayed open is dismissed by hand so the rest of the form can be
            // used.
            ShadowDialog.getLatestDialog().dismiss();
            type(form, R.id.et_headline, "街角旺铺白天共享");
            gallery(1);
            form.findViewById(R.id.iv_upload_pic).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
            PhotoPickerActivity picker = openForResult(form, PhotoPickerActivity.class);
            shadowOf((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(0);
            click(picker, R.id.tv_ensure);
            returnResult(form, picker);
            // Sent before the picture upload was answered, the offer only toasts.
            click(form, R.id.tv_generate);
            assertEquals("图片上传中，请稍后", ShadowToast.getTextOfLatestToast());
        }
        answered();
        click(form, R.id.tv_generate);
        // With title and photo present, validation checks area, then industry, then address,
        // toasting at the first one missing.
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        // The area dialog confirmed with its first rows, as shown, sets no industry.
        click(form, R.id.rl_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_area_select).performClick();
        // Confirming the area dialog with its first rows gives the area text 北京市-东城区.
        assertEquals("北京市-东城区", text(form, R.id.tv_area));
        click(form, R.id.tv_generate);
        assertEquals("请选择经营行业", ShadowToast.getTextOfLatestToast());
        pickInDialog(form, R.id.rl_industry, 0, 0, R.id.rl_industry_select);
        click(form, R.id.tv_generate);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // None of the refused taps posted a space.
        answered();
        assertTrue(mine().isEmpty());
    }

    @Test
    public void addressIsFoundBySearchThenPickedFromHistoryThenHistoryIsCleared() throws Exception {
        Host.loggedIn("123456");
        BusinessCardForOwnerActivity form = fromPlusMenu(R.id.rl_owner, BusinessCardForOwnerActivity.class);
        // Each search types a keyword, idles so the suggestion list fills, and takes suggestion 0;
        // the second search replaces the first address on the form.
        searchAddress(form, "深圳北", 0);
        assertEquals("广东省深圳市龙华区深圳北站", text(form, R.id.tv_address));
        searchAddress(form, "市民", 0);
        assertEquals("广东省深圳市福田区市民中心", text(form, R.id.tv_address));

        click(form, R.id.rl_address);
        EditShareLocationActivity picker = openForResult(form, EditShareLocationActivity.class);
        // A failed search (its error code and no tips) lists nothing.
        type(picker, R.id.et_search, "深圳北");
        shadowOf(Looper.getMainLooper()).idle();
        // onGetInputtips is called by hand with null tips and code 1804 to play a failed search
        // reply.
        picker.onGetInputtips(null, 1804);
        assertTrue(((BaseRecyclerAdapter) ((RecyclerView) picker.findViewById(R.id.rv_location)).getAdapter()).getsData().isEmpty());
        RecyclerView history = picker.findViewById(R.id.rv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        LocationHistoryAdapter rows = (LocationHistoryAdapter) history.getAdapter();
        // The history row is found by its saved text; if none matches, north stays -1 and row()
        // gets no holder.
        int north = -1;
        for (int i = 0; i < rows.getItemCount(); i++) {
            if ("广东省深圳市龙华区深圳北站".equals(rows.getItem(i).getLocation())) north = i;
        }
        // Tapping a history row returns that address to the form.
        row(history, north).performClick();
        returnResult(form, picker);
        assertEquals("广东省深圳市龙华区深圳北站", text(form, R.id.tv_address));

        click(form, R.id.rl_address);
        picker = openForResult(form, EditShareLocationActivity.class);
        // The clear-history row hides the history list and deletes every saved Location from
        // LitePal.
        click(picker, R.id.rl_history);
        assertEquals(View.GONE, picker.findViewById(R.id.rv_history).getVisibility());
        assertTrue(LitePal.findAll(Location.class).isEmpty());

        // Left while it locates, it saves nothing.
        ActivityController<EditShareLocationActivity> left = Robolectric.buildActivity(EditShareLocationActivity.class).setup();
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setExtras(new Bundle());
        fix.getExtras().putString("address", "广东省深圳市福田区市民中心");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        click(left.get(), R.id.rl_location);
        // The screen goes through pause, stop and destroy right after the locate tap; five seconds
        // of idling must then leave history empty.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(LitePal.findAll(Location.class).isEmpty());
    }

    @Test
    public void mySharesAreListedAndEditOpensTheRightFormFilledAndSaves() throws Exception {
        Host.loggedIn("123456");
        // One offer with an address and one demand without are posted through ShareManager; the
        // offer's spaceId is kept to check that the edit updates it.
        int offer = post(1, "街角旺铺白天共享", "广东省深圳市福田区市民中心");
        post(2, "求一间临街铺面", "");
        ShareMessageManageActivity manage = myShares();
        RecyclerView list = manage.findViewById(R.id.rv_share_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the demand, so its edit opens the user form; row 0 is the offer and opens the
        // owner form.
        row(list, 1).findViewById(R.id.tv_edit).performClick();
        BusinessCardForUserActivity demand = next(manage, BusinessCardForUserActivity.class);
        answered();
        addFromAlbum(demand, demand.findViewById(R.id.iv_upload_pic), 1);
        click(demand, R.id.rl_area);
        // The demand edit confirms the area dialog without picking rows and must keep industryId
        // 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_area_select).performClick();
        click(demand, R.id.tv_generate);
        answered();
        assertEdited(mine().get(1), "求一间临街铺面");
        assertEquals(2, mine().get(1).industryId);
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        BusinessCardForOwnerActivity form = next(manage, BusinessCardForOwnerActivity.class);
        answered();
        // The offer form is filled from the saved share: areaId 2 with districtId 5 shows 上海市-黄浦区,
        // industry 2 with 15 shows 零售-便利店, and rent 120 shows as the price.
        assertEquals("街角旺铺白天共享", text(form, R.id.et_headline));
        assertEquals("上海市-黄浦区", text(form, R.id.tv_area));
        assertEquals("零售-便利店", text(form, R.id.tv_match_industry));
        assertEquals("广东省深圳市福田区市民中心", text(form, R.id.tv_address));
        assertEquals("120", text(form, R.id.et_price));

        type(form, R.id.et_headline, "街角旺铺全天共享");
        addFromAlbum(form, form.findViewById(R.id.iv_upload_pic), 1);
        click(form, R.id.tv_generate);
        answered();
        next(form, MainActivity.class);
        Space space = mine().get(0);
        // The save keeps the same spaceId and the list still holds two spaces, so editing updates
        // rather than adds; address and contact stay as posted.
        assertEquals(offer, space.spaceId);
        assertEdited(space, "街角旺铺全天共享");
        assertEquals("广东省深圳市福田区市民中心", space.address);
        assertEquals("王先生", space.contact);
        assertEquals(2, mine().size());
    }

    /** A share saved from its edit form keeps what post() gave it. */
    private static void assertEdited(Space space, String title) {
        assertEquals(title, space.title);
        assertEquals("临街,近地铁", space.tag);
        assertEquals("10:00,20:00", space.shareTime);
        assertEquals(2, space.rentType);
    }

    @Test
    public void myShareIsDeletedAfterTheConfirmDialog() throws Exception {
        Host.loggedIn("123456");
        post(2, "求一间临街铺面", "");
        ShareMessageManageActivity manage = myShares();
        RecyclerView list = manage.findViewById(R.id.rv_share_list);
        // Delete opens a confirm dialog. Confirming dismisses it, records the current user as
        // deleteUserId and shows the row's invalid overlay.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_ensure).performClick();
        answered();
        assertTrue(!confirm.isShowing());
        assertEquals(AppData.userInfo.getUserId(), mine().get(0).deleteUserId);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_invalid).getVisibility());
    }

    @Test
    public void mySharesReloadAfterFailedPullsAPullUpBeforeAnyPageAndAPullWithNoUser() throws Exception {
        Host.loggedIn("123456");
        post(2, "求一间临街铺面", "");
        // Host.offline is called before the screen loads, and pullsThroughFailures is given the
        // refresh view; the list must then come to hold the one posted share.
        Host.offline("", null);
        ShareMessageManageActivity manage = Robolectric.buildActivity(ShareMessageManageActivity.class,
                ShareMessageManageActivity.getShareMessageManageIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        View refresh = manage.findViewById(R.id.refresh);
        Host.pullsThroughFailures(refresh);
        RecyclerView list = manage.findViewById(R.id.rv_share_list);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // row() is called for its failure if position 0 has no holder.
        row(list, 0);
        Host.offline("", null);
        // A pull while offline leaves the list with no child views.
        Host.pull(refresh, 300);
        answered();
        assertEquals(0, list.getChildCount());
        Host.online();

        // A pull with no user, then a pull after restoring it, must end with the share listed
        // again.
        GetUserInfoCallback.DataBean.UserInfoBean me = AppData.userInfo;
        AppData.userInfo = null;
        Host.pull(refresh, 300);
        AppData.userInfo = me;
        Host.pull(refresh, 300);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRecycledShareRowShowsOnlyItsOwnPictureTagsAndState() throws Exception {
        Host.loggedIn("123456");
        ShareMessageManageActivity manage = myShares();
        String[] photo = new String[1];
        // The picture is uploaded through FileManager first so the row has a real URL to load; on
        // failure the message is stored, which also ends the wait.
        new FileManager().postPic(jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg")), new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                photo[0] = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("url").getAsString();
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                photo[0] = msg;
            }
        });
        Host.idleUntil(() -> photo[0] != null);
        // Two shares are parsed from JSON: the first is deleted, with three tags and the uploaded
        // picture; the second has no tags, no picture and no deleteUserId.
        List<GetShareListCallback.DataBean.ListBean> shares = GsonUtils.string2Object("{\"data\":{\"list\":["
                + "{\"deleteUserId\":1,\"tag\":\"临街,近地铁,可停车\",\"picture\":{\"url\":\""  + photo[0] + "\"},\"updateTime\":\"2030-06-01 10:00\"},"
                + "{\"tag\":\"\",\"updateTime\":\"2030-06-01 10:00\"}]}}", GetShareListCallback.class).getData().getList();
        ShareManageAdapter adapter = new ShareManageAdapter(manage, shares);
        // One holder of view type 0 is bound to the first share, then rebound to the second, as a
        // scrolled list would do.
        ShareManageAdapter.ShareManageViewHolder row = adapter.createViewHolder(manage.findViewById(R.id.rv_share_list), 0);
        ImageView picture = row.itemView.findViewById(R.id.iv_share);
        adapter.bindViewHolder(row, 0);
        Host.idleUntil(() -> Host.loaded(picture));
        adapter.bindViewHolder(row, 1);
        answered();
        // Rebinding must drop the first share's picture, hide the invalid overlay and hide the
        // first tag view.
        assertFalse(Host.loaded(picture));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.rl_invalid).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_tag_01).getVisibility());
    }

    @Test
    public void cargoTakesPhotosATagAndAMessage() throws Exception {
        Host.loggedOut();
        ReleaseCargoActivity cargo = fromPlusMenu(R.id.rl_cargo, ReleaseCargoActivity.class);
        // Two album photos and one camera photo give four adapter items, and the big upload button
        // is hidden at this point.
        addFromAlbum(cargo, cargo.findViewById(R.id.iv_upload_pic), 2);
        addFromCamera(cargo, row(cargo.findViewById(R.id.rv_photos), 2));
        assertEquals(4, ((RecyclerView) cargo.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        assertEquals(View.GONE, cargo.findViewById(R.id.iv_upload_pic).getVisibility());

        click(cargo, R.id.iv_add_tag);
        BrandTagActivity tags = openForResult(cargo, BrandTagActivity.class);
        click(tags, R.id.rl_customize);
        CustomizeTagActivity customize = openForResult(tags, CustomizeTagActivity.class);
        type(customize, R.id.et_customize_tag, "二手家具");
        click(customize, R.id.btn_ensure);
        returnResult(tags, customize);
        // After the custom tag is returned, tapping row 0 leaves the form showing only the custom
        // tag.
        row(tags.findViewById(R.id.rv_brand_tag), 0).performClick();
        click(tags, R.id.rl_ensure);
        returnResult(cargo, tags);
        assertEquals("二手家具", text(cargo, R.id.tv_tag));

        EditText message = cargo.findViewById(R.id.et_message);
        // The message box is focused before text is set; once it holds text, the hint view is
        // gone.
        message.requestFocus();
        message.setText("九成新，自提");
        assertEquals(View.GONE, cargo.findViewById(R.id.tv_message_hint).getVisibility());
    }

    @Test
    public void photoOpensFromItsPathAndWithoutAPathIsRefused() throws Exception {
        Host.loggedOut();
        ReleaseCargoActivity cargo = fromPlusMenu(R.id.rl_cargo, ReleaseCargoActivity.class);
        List<String> picked = addFromAlbum(cargo, cargo.findViewById(R.id.iv_upload_pic), 1);
        row(cargo.findViewById(R.id.rv_photos), 0).performClick();
        PhotoDisplayActivity display = next(cargo, PhotoDisplayActivity.class);
        // The display screen receives the picked path under KEY_PATH and shows the bitmap from it;
        // 64 is the width jpeg() writes.
        assertEquals(picked.get(0), display.getIntent().getStringExtra(PhotoDisplayActivity.KEY_PATH));
        Drawable shown = ((ImageView) display.findViewById(R.id.iv_photo)).getDrawable();
        assertEquals(64, ((BitmapDrawable) shown).getBitmap().getWidth());

        // Started with no extras, the display screen toasts a path error.
        Robolectric.buildActivity(PhotoDisplayActivity.class).setup();
        assertEquals("图片路径错误", ShadowToast.getTextOfLatestToast());
    }

    // ---- how a user drives the screens ----

    /** MainActivity as the app opens it, its "+" menu and the entry there. */
    private static <T extends Activity> T fromPlusMenu(int entry, Class<T> type) throws Exception {
        // Built with no extras, MainActivity opens on its default tab, and answered() is called
        // once the chosen screen is built.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_plus);
        click(main, entry);
        T screen = next(main, type);
        answered();
        return screen;
    }

    /**
     * Camera refused: the camera row asks for it, and a cancelled ask toasts. Storage refused: the album asks, a
     * cancelled ask toasts, and storage granted without the camera opens the album.
     */
    private static void photoPermissions(Activity form) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        // The camera row's ask shows up as a started-for-result intent with the
        // REQUEST_PERMISSIONS action.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // RESULT_CANCELED with no data plays a dismissed permission dialog, and the form must
        // toast about the camera.
        shadowOf(form).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals("请授予该APP拍照权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        // The album's ask, cancelled the same way, toasts about storage.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("请授予该APP读写权限权限", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.iv_upload_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        // A RESULT_OK reply carries the names and results extras as the platform returns them.
        // With the camera denied and both storage permissions granted, it must start
        // PhotoPickerActivity.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Opens the address picker, types keyword and taps the suggestion at position. */
    private static void searchAddress(Activity form, String keyword, int position) {
        click(form, R.id.rl_address);
        EditShareLocationActivity picker = openForResult(form, EditShareLocationActivity.class);
        type(picker, R.id.et_search, keyword);
        // Idling after typing lets the search reply reach the suggestion list before row() reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        row(picker.findViewById(R.id.rv_location), position).performClick();
        returnResult(form, picker);
    }

    /** A share of mine posted through the app's ShareManager; returns its spaceId. */
    private static int post(int type, String title, String address) {
        ShareDemandMessage message = new ShareDemandMessage();
        message.setUserId(AppData.userInfo.getUserId());
        message.setType(type);
        message.setTitle(title);
        // An empty spaceId is sent for a new share, with no pictures attached.
        message.setSpaceId("");
        message.setPictureIdArr(new int[0]);
        message.setRentType(2);
        message.setRent(120);
        message.setTag("临街,近地铁");
        message.setShareTime("10:00,20:00");
        message.setContact("王先生");
        message.setAreaId(2);
        message.setDistrictId(5);
        message.setIndustryId(2);
        message.setSubIndustryId(15);
        message.setAddress(address);
        message.setLatitude(22.5431);
        message.setLongitude(114.0596);
        String[] reply = new String[1];
        new ShareManager().postShareMessage(message, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                reply[0] = json;
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                reply[0] = msg;
            }
        });
        // Either callback fills reply, so the wait ends on success or failure; the newest of
        // mine() is returned as the posted share.
        Host.idleUntil(() -> reply[0] != null);
        return mine().get(mine().size() - 1).spaceId;
    }

    /** The Mine tab as the app opens it and its "my shares" row. */
    private static ShareMessageManageActivity myShares() throws Exception {
        // Opens on tab 3 and calls answered() once before tapping the my-shares row and again
        // after the list screen is built.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainActivityIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        answered();
        click(main, R.id.rl_share);
        ShareMessageManageActivity manage = next(main, ShareMessageManageActivity.class);
        answered();
        return manage;
    }


    private static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // Idling after the tap runs work the click posted to the main looper, so the asserts that
        // follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row a user taps in a list, laid out as on a 480 px wide screen. */
    private static View row(RecyclerView list, int position) {
        // An exact 480 by 4000 measure and layout make the RecyclerView create and place holders.
        // Without them findViewHolderForAdapterPosition returns null, and a position outside the
        // laid-out rows still gives null, so .itemView throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the app started last, opened with its intent as it comes out of the system. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, viaBinder(intent)).setup().get();
    }

    /** The screen the app started last for a result (left waiting for returnResult). */
    private static <T extends Activity> T openForResult(Activity from, Class<T> type) {
        // Peeking leaves the request queued; returnResult later takes it with
        // getNextStartedActivityForResult, so it must still be the one that call returns.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, viaBinder(intent)).setup().get();
    }

    /** Hands the finished screen's result to the screen that asked for it. */
    private static void returnResult(Activity to, Activity finished) {
        // The finished screen must have called finish; its code and intent are delivered to the
        // caller's recorded request, a non-null intent passing through viaBinder first, and the
        // looper is idled so the result handling runs.
        assertTrue(finished.isFinishing());
        IntentForResult request = shadowOf(to).getNextStartedActivityForResult();
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(to).receiveResult(request.intent, shadowOf(finished).getResultCode(), data == null ? null : viaBinder(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An intent as another activity receives it: written to a Parcel and read back, as Binder does. */
    private static Intent viaBinder(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing and reading through a Parcel gives a fresh Intent, so an extra that cannot
            // be parceled fails here as it would between processes.
            intent.writeToParcel(parcel, 0);
            // Reading must start at position 0, where the write began.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Bundle extras are unmarshalled lazily with this loader, so the app's Parcelable
            // classes in them resolve.
            copy.setExtrasClassLoader(PublishTest.class.getClassLoader());
            return copy;
        } finally {
            // Recycling in finally returns the Parcel to the pool even if writing or reading
            // throws.
            parcel.recycle();
        }
    }

    /** Opens the bottom dialog behind opener, taps a main row and a sub row, and confirms. */
    private static void pickInDialog(Activity form, int opener, int main, int sub, int confirm) throws Exception {
        click(form, opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // answered() runs between the main-row tap and the sub-row lookup, so the sub list is read
        // only after it.
        row(dialog.findViewById(R.id.rv_select), main).performClick();
        answered();
        row(dialog.findViewById(R.id.rv_sub_select), sub).performClick();
        // The confirm tap is not followed by idling.
        dialog.findViewById(confirm).performClick();
    }

    /**
     * Counts pictures made since the class was loaded, so each gallery file name is new across
     * tests in the same run: IMG_0, IMG_1 and so on.
     */
    private static int pictures;

    /** New pictures in the device's gallery, the newest there, each a small JPEG on external storage. */
    private static void gallery(int count) throws IOException {
        // The provider is set up under the media authority on every call, before pictures are
        // registered with it.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        for (int i = 0; i < count; i++) {
            GalleryProvider.register(jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + pictures++ + ".jpg")));
        }
    }

    private static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        // Each picture is a 64 by 48 black RGB JPEG; parent folders are made first so the write
        // has a target.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Taps adder, picks "album" and count new gallery pictures in PhotoPickerActivity; returns the picks. */
    private static List<String> addFromAlbum(Activity form, View adder, int count) throws Exception {
        gallery(count);
        adder.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        PhotoPickerActivity picker = openForResult(form, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.gv_photos);
        // The first count grid cells are tapped, relying on the new pictures being listed first.
        for (int i = 0; i < count; i++) {
            shadowOf(grid).performItemClick(i);
        }
        click(picker, R.id.tv_ensure);
        // The picked paths are read from the picker's result before it is handed back.
        List<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
        returnResult(form, picker);
        answered();
        return picked;
    }

    /** Taps adder, picks "camera" and plays the camera app: writes a picture where it is told to. */
    private static void addFromCamera(Activity form, View adder) throws Exception {
        adder.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file the FileProvider uri (root "external", file_paths.xml) stands for.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri path /external/BISS/photos/x.jpg has its "/external/" prefix cut off, leaving
        // BISS/photos/x.jpg under the external storage folder set in device().
        assertTrue(output.getPath().startsWith("/external/BISS/photos/"));
        jpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
        // No result data is sent, as the photo is already written at the output uri.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        answered();
    }

    /** Taps the day in the calendar's month page, as a finger would. */
    private static void clickDay(Activity calendar, CalendarDay day) throws Exception {
        List<View> found = new ArrayList<>();
        collect(calendar.getWindow().getDecorView(), found);
        for (View view : found) {
            // getDate is looked up by reflection on each day view's runtime class; setAccessible
            // lets the call through when that class is not public.
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            // Only an enabled, visible day with an equal CalendarDay is clicked; the first match
            // ends the search, and no match fails the test.
            if (day.equals(date.invoke(view)) && view.isEnabled() && view.getVisibility() == View.VISIBLE) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + day + " on the calendar");
    }

    private static void collect(View view, List<View> days) {
        // Day views are recognised as CheckedTextViews whose simple class name is DayView; the
        // walk descends into every ViewGroup child.
        if (view instanceof CheckedTextView && view.getClass().getSimpleName().equals("DayView")) {
            days.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    /** The spaces the stand-in holds for the logged-in user, oldest first. */
    private static List<Space> mine() {
        List<Space> spaces = new ArrayList<>();
        for (Space space : Host.backend().spaces()) {
            // Matches on AppData.userInfo's id, so a user must be logged in; the order is that of
            // spaces() from the backend.
            if (space.userId == AppData.userInfo.getUserId()) {
                spaces.add(space);
            }
        }
        return spaces;
    }
}
