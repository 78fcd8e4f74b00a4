/*
 * Drives the share-space screens under Robolectric against the backend returned by Host.backend():
 * the shop list with paging, pull-to-refresh and filter popups, a share's detail page, the
 * collection list and the browsing history. Each test logs in, seeds shares through post(), which
 * calls ShareManager, then builds an activity and waits on its adapter data rather than on fixed
 * delays. Helpers read rows straight from BaseRecyclerAdapter.getsData() and tap rows only after
 * scrolling them into layout. answered() blocks until an adapter reports a change, so assertions
 * run only after the screen has taken the reply. Side effects are checked by reading the backend's
 * spaces, collections and history.
 */
package com.nordenex.biss;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordenex.biss.api.CollectionManager;
import com.nordenex.biss.api.FileManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetBrowsingHistoryCallback;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.activity.BrowsingHistoryActivity;
import com.nordenex.biss.ui.activity.CollectionListActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.ShareShopActivity;
import com.nordenex.biss.ui.activity.ShareShopDetailActivity;
import com.nordenex.biss.ui.holder.ShareSpaceDetailHolder;
import com.nordenex.biss.ui.holder.ShareSpaceListHolder;
import com.nordenex.biss.util.GsonUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

import static com.nordenex.biss.Host.pull;
import static com.nordenex.biss.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing shared shops, a share's detail, collections and browsing history (jobs B2, B3, E14, E16). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void shopListRefreshesOnPullDownPagesOnPullUpAndOpensTheDetail() {
        Host.loggedIn("secret1");
        // Eleven shares, so the first page of ten rows leaves at least one share for the pull up.
        for (int i = 0; i < 11; i++) {
            post(share(1, "paged " + i, 1, 2, 2, 15, 100));
        }
        ShareShopActivity shop = Robolectric.buildActivity(ShareShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.rv_share_list);
        Host.idleUntil(() -> rows(list).size() == 10);
        // The list is newest first, so the last share posted in the loop heads it.
        assertEquals("paged 10", rows(list).get(0).getTitle());

        // The list is scrolled to its last loaded row before pulling. A negative distance pulls up
        // and pages, a positive one pulls down and reloads, as the waits after each pull show.
        scrollTo(list, 9);
        pull(shop.findViewById(R.id.refresh), -300);
        Host.idleUntil(() -> rows(list).size() > 10);
        // listed() counts every undeleted share on the backend. With only the eleven posted here,
        // the expected size is min(20, 11) = 11.
        assertEquals(Math.min(20, listed()), rows(list).size());

        int newest = post(share(2, "posted later", 1, 2, 2, 15, 100));
        scrollTo(list, 0);
        // A pull down from the top reloads page one, which drops the second page and puts the
        // newer share first.
        pull(shop.findViewById(R.id.refresh), 300);
        Host.idleUntil(() -> rows(list).size() == 10);
        assertEquals(newest, rows(list).get(0).getSpaceId());

        clickRow(list, 0);
        // getNextStartedActivity returns the intent the row tap started, without launching that
        // screen.
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShareShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getIntExtra(ShareShopDetailActivity.SPACE_ID, 0));
    }

    @Test
    public void pullsAfterAFailedListRequestStillRunAndTheBannerStopsWithTheScreen() throws Exception {
        Host.loggedIn("secret1");
        for (int i = 0; i < 11; i++) {
            post(share(1, "offline " + i, 1, 2, 2, 15, 100));
        }
        // The controller is kept so the activity can be created while the list route fails and can
        // later be paused, stopped and destroyed.
        ActivityController<ShareShopActivity> controller = Robolectric.buildActivity(ShareShopActivity.class);
        Host.failing("/v1/space/list", controller::setup); // no network as the screen opens
        ShareShopActivity shop = controller.get();
        RecyclerView list = shop.findViewById(R.id.rv_share_list);
        View refresh = shop.findViewById(R.id.refresh);
        pull(refresh, -300); // a pull up with nothing loaded
        // A failed pull down must show the failure toast and leave the refresh usable for the pull
        // that follows.
        Host.failing("/v1/space/list", () -> pull(refresh, 300));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // With the route answering again, this pull must fill the first page despite the failures
        // before it.
        pull(refresh, 300);
        Host.idleUntil(() -> rows(list).size() == 10);
        scrollTo(list, 9);
        // The same check for a failed pull up: the retry right after must still load the second
        // page.
        Host.failing("/v1/space/list", () -> pull(refresh, -300));
        pull(refresh, -300);
        Host.idleUntil(() -> rows(list).size() > 10);

        ViewPager banner = shop.findViewById(R.id.view_pager);
        // After destroy, the main looper runs 3.1 s and the banner must still show the same page,
        // so nothing keeps turning it once the screen is gone.
        controller.pause().stop().destroy();
        int page = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(page, banner.getCurrentItem());
    }

    @Test
    public void eachFilterChangesTheQueryAndTheList() {
        Host.loggedIn("secret1");
        // 广州市 (3) / 越秀区 (8, its first district), 办公 (11) / 会议室 (34), and neighbours differing in one of them.
        int ownerDear = post(share(1, "owner dear", 3, 8, 11, 34, 300));
        int tenantCheap = post(share(2, "tenant cheap", 3, 8, 11, 34, 100));
        int otherDistrict = post(share(1, "other district", 3, 10, 11, 34, 200));
        int otherIndustry = post(share(1, "other industry", 3, 8, 12, 35, 200));
        // mine() narrows the list to these four ids, so the order checks ignore any other shares
        // the backend returns.
        List<Integer> posted = Arrays.asList(ownerDear, tenantCheap, otherDistrict, otherIndustry);
        ShareShopActivity shop = Robolectric.buildActivity(ShareShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.rv_share_list);
        // The first load must land before any filter tap, or answered() could catch that load
        // instead of the filter's reply.
        Host.idleUntil(() -> !rows(list).isEmpty());

        shop.findViewById(R.id.rl_area).performClick();
        RecyclerView areas = popupList(R.id.rv_area_select);
        // Row 0 is 全部 and the cities follow, so row 3 picks 广州市 (id 3).
        assertEquals(Arrays.asList("全部", "北京市", "上海市", "广州市"), texts(areas));
        // Picking a city already reloads the list. The district popup is filled by a separate
        // request, hence the wait for 越秀区 before tapping it.
        answered(list, () -> clickRow(areas, 3));
        RecyclerView districts = popupList(R.id.rv_area_sub_select);
        Host.idleUntil(() -> texts(districts).contains("越秀区"));
        answered(list, () -> clickRow(districts, 0));
        // otherDistrict has district 10 and drops out. The remaining three come newest first.
        assertEquals(Arrays.asList(otherIndustry, tenantCheap, ownerDear), mine(list, posted)); // newest first
        assertTrue(rows(list).stream().allMatch(r -> r.getAreaId() == 3 && r.getDistrictId() == 8));

        shop.findViewById(R.id.rl_industry).performClick();
        RecyclerView industries = popupList(R.id.rv_industry_select);
        // Industry rows are located by label with indexOf rather than by a fixed position.
        answered(list, () -> clickRow(industries, texts(industries).indexOf("办公")));
        RecyclerView subIndustries = popupList(R.id.rv_industry_sub_select);
        Host.idleUntil(() -> texts(subIndustries).contains("会议室"));
        answered(list, () -> clickRow(subIndustries, texts(subIndustries).indexOf("会议室")));
        // otherIndustry carries 12 / 35, so only the two 11 / 34 shares remain.
        assertEquals(Arrays.asList(tenantCheap, ownerDear), mine(list, posted));
        assertTrue(rows(list).stream().allMatch(r -> r.getIndustryId() == 11 && r.getSubIndustryId() == 34));

        // The "most recent" tab starts out sending newest first; its second tap drops that order.
        answered(list, () -> shop.findViewById(R.id.rl_resent).performClick());
        // After the second tap, the two remaining shares come in posting order, ownerDear before
        // tenantCheap.
        answered(list, () -> shop.findViewById(R.id.rl_resent).performClick());
        assertEquals(Arrays.asList(ownerDear, tenantCheap), mine(list, posted));

        shop.findViewById(R.id.rl_price).performClick();
        answered(list, () -> clickRow(popupList(R.id.rv_price_select), 0)); // 升序
        assertEquals(Arrays.asList(tenantCheap, ownerDear), mine(list, posted));
        // isSortedByRent checks every row the screen holds, not just the shares posted here.
        assertTrue(isSortedByRent(rows(list), true));
        shop.findViewById(R.id.rl_price).performClick();
        answered(list, () -> clickRow(popupList(R.id.rv_price_select), 1)); // 降序
        assertEquals(Arrays.asList(ownerDear, tenantCheap), mine(list, posted));
        assertTrue(isSortedByRent(rows(list), false));

        shop.findViewById(R.id.rl_all).performClick();
        // Type 1 is the role this tab keeps: ownerDear is the only type-1 share of the two left,
        // and the tab label becomes 店主.
        answered(list, () -> clickRow(popupList(R.id.rv_all_select), 1)); // 只看店主
        assertEquals(Arrays.asList(ownerDear), mine(list, posted));
        assertTrue(rows(list).stream().allMatch(r -> r.getType() == 1));
        assertEquals("店主", ((TextView) shop.findViewById(R.id.tv_all)).getText().toString());
        // A non-empty result keeps the screen open, unlike the empty result in the next test.
        assertFalse(shop.isFinishing());
    }

    @Test
    public void anEmptyResultToastsAndClosesTheScreen() {
        Host.loggedIn("secret1");
        post(share(2, "not in the filter", 1, 2, 2, 15, 300)); // 北京市 / 西城区
        ShareShopActivity shop = Robolectric.buildActivity(ShareShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.rv_share_list);
        Host.idleUntil(() -> !rows(list).isEmpty());

        // 只看租客 in 北京市 / 海淀区: none of this class's shares are there.
        shop.findViewById(R.id.rl_all).performClick();
        // The tenant filter and 北京市 still match the share posted above, so only the 海淀区 tap
        // produces an empty page.
        answered(list, () -> clickRow(popupList(R.id.rv_all_select), 2));
        shop.findViewById(R.id.rl_area).performClick();
        answered(list, () -> clickRow(popupList(R.id.rv_area_select), 1));
        RecyclerView districts = popupList(R.id.rv_area_sub_select);
        Host.idleUntil(() -> texts(districts).contains("海淀区"));
        answered(list, () -> clickRow(districts, texts(districts).indexOf("海淀区")));
        // The toast comes at once, but the screen finishes only after a delay: it is not finishing
        // yet, and it is finishing once the looper has run 1 s.
        assertEquals("当前无共享店铺信息", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void detailShowsTheShareAndIsAddedToTheHistory() throws IOException {
        Host.loggedIn("secret1");
        Robolectric.buildActivity(MainActivity.class).setup(); // loads the area and industry names
        // The industry line asserted below, 办公·会议室, depends on these names having loaded.
        Host.idleUntil(() -> !AppData.industryChildrenList.isEmpty());
        ShareDemandMessage message = share(2, "求一间会议室", 3, 9, 11, 34, 300);
        // Two uploaded pictures give the banner two pages, checked below.
        message.setPictureIdArr(new int[]{upload("one.png"), upload("two.png")});
        message.setTag("安静,临街");
        // Comma-separated dates, expected below as two selected calendar days and the 2030年1月
        // header.
        message.setShareDays("2030-01-11,2030-01-12");
        message.setRemark("周末使用");
        int spaceId = post(message);

        ShareShopDetailActivity detail = open(spaceId);
        assertEquals("求一间会议室", text(detail, R.id.tv_title));
        // The release time shows the date part of the backend's createTime, its first ten
        // characters.
        assertEquals(space(spaceId).createTime.substring(0, 10), text(detail, R.id.tv_release_time));
        assertEquals("期望区域:", text(detail, R.id.tv_location_title));
        assertEquals("广州市:天河区", text(detail, R.id.tv_location));
        assertEquals("办公·会议室", text(detail, R.id.tv_industry));
        assertEquals("50", text(detail, R.id.tv_acreage));
        assertEquals("300", text(detail, R.id.tv_price));
        assertEquals("元/小时", text(detail, R.id.tv_price_unit));
        // share() sets shareTime to 09:00,18:00, which the page shows joined by a dash.
        assertEquals("09:00-18:00", text(detail, R.id.tv_share_time));
        assertEquals("周末使用", text(detail, R.id.tv_message));
        assertEquals("联系人", text(detail, R.id.tv_user_name));
        assertEquals(Arrays.asList("安静", "临街"),
                ((BaseRecyclerAdapter<?>) ((RecyclerView) detail.findViewById(R.id.rv_brand_tag)).getAdapter()).getsData());
        // The banner view wraps its ViewPager as the first child.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(Arrays.asList(CalendarDay.from(2030, Calendar.JANUARY, 11), CalendarDay.from(2030, Calendar.JANUARY, 12)),
                ((MaterialCalendarView) detail.findViewById(R.id.cv_schedule)).getSelectedDates());
        assertEquals("2030年1月", text(detail, R.id.tv_month));
        // Opening the detail must record it in the logged-in user's history. The wait polls the
        // backend until that history contains spaceId.
        Host.idleUntil(() -> Host.backend().history(AppData.userInfo.getUserId()).contains(spaceId));

        // A reply with the publisher but no card still fills the page.
        JsonObject reply = new JsonParser().parse(call(cb -> new ShareManager().getShareDetail(spaceId, cb))).getAsJsonObject();
        reply.getAsJsonObject("data").remove("userCardCase");
        detail.onSuccess(6002, reply.toString());
        assertEquals("求一间会议室", text(detail, R.id.tv_title));
    }

    @Test
    public void aListRowBoundAgainShowsTheNewSharesStateRoleAndTags() {
        // Both holders are built over a bare FrameLayout parent, with no activity or adapter.
        Context app = RuntimeEnvironment.getApplication();
        ShareSpaceListHolder row = new ShareSpaceListHolder(R.layout.item_share_shop_message, new FrameLayout(app), app);
        // The first bind is a deleted share (deleteUserId 5) with three tags. The rebind must
        // clear both invalid markers and hide tag views the one-tag share does not fill.
        row.bindShareSpace(GsonUtils.string2Object("{type:1,deleteUserId:5,tag:'安静,临街,近地铁'}", GetShareListCallback.DataBean.ListBean.class));
        row.bindShareSpace(GsonUtils.string2Object("{type:1,tag:'安静'}", GetShareListCallback.DataBean.ListBean.class));
        assertEquals(View.GONE, row.getView(R.id.rl_invalid).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.iv_invalid).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.tv_tag_01).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.tv_tag_02).getVisibility());

        ShareSpaceDetailHolder seen = new ShareSpaceDetailHolder(R.layout.item_share_shop_message, new FrameLayout(app), app);
        // Type 1 shows iv_owner and hides iv_user. Rebinding with type 2 and no tag hides iv_owner
        // and the first tag view.
        seen.bindShareSpaceDetail(GsonUtils.string2Object("{type:1,tag:'安静,临街'}", GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean.class));
        assertEquals(View.VISIBLE, seen.getView(R.id.iv_owner).getVisibility());
        assertEquals(View.GONE, seen.getView(R.id.iv_user).getVisibility());
        seen.bindShareSpaceDetail(GsonUtils.string2Object("{type:2}", GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean.class));
        assertEquals(View.GONE, seen.getView(R.id.iv_owner).getVisibility());
        assertEquals(View.GONE, seen.getView(R.id.tv_tag_01).getVisibility());
    }

    @Test
    public void collectAndUncollectFromTheDetail() {
        Host.loggedIn("secret1");
        int spaceId = post(share(1, "collect me", 1, 2, 2, 15, 100));
        int me = AppData.userInfo.getUserId();
        ShareShopDetailActivity detail = open(spaceId);
        // A second screen for the same share still reads as not collected, so its tap later
        // targets a share the first screen has already collected.
        ShareShopDetailActivity sameShareOpenedEarlier = open(spaceId);
        assertEquals("收藏", text(detail, R.id.tv_collection));

        detail.findViewById(R.id.rl_collection).performClick();
        Host.idleUntil(() -> "已收藏".equals(text(detail, R.id.tv_collection)));
        assertTrue(Host.backend().collections(me).contains(spaceId));

        sameShareOpenedEarlier.findViewById(R.id.rl_collection).performClick();
        // The stale screen's tap must toast 已经收藏过了 rather than collect a second time.
        Host.idleUntil(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));

        // A second tap on the collected screen uncollects it: the label returns to 收藏 and the
        // backend entry is gone.
        detail.findViewById(R.id.rl_collection).performClick();
        Host.idleUntil(() -> "收藏".equals(text(detail, R.id.tv_collection)));
        assertFalse(Host.backend().collections(me).contains(spaceId));
    }

    @Test
    public void callingNeedsALoginAndDialsTheContact() {
        Host.loggedIn("secret1");
        int spaceId = post(share(1, "call me", 1, 2, 2, 15, 100));
        // The share is posted while logged in, then the detail is opened logged out.
        Host.loggedOut();
        ShareShopDetailActivity detail = open(spaceId);

        detail.findViewById(R.id.rl_call).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Logging in while the screen stays open is enough: the same tap now starts an ACTION_DIAL
        // intent for the contact mobile set by share().
        Host.loggedIn("secret1");
        detail.findViewById(R.id.rl_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
    }

    @Test
    public void deleteAsksForConfirmation() {
        Host.loggedIn("secret1");
        ShareShopDetailActivity detail = open(post(share(1, "delete me", 1, 2, 2, 15, 100)));

        detail.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel only dismisses the dialog; the detail stays open.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.tv_delete).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Confirming dismisses the dialog and finishes the detail screen.
        again.findViewById(R.id.tv_ensure).performClick();
        assertFalse(again.isShowing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void collectionsListOpenAndDeleteSeveral() {
        Host.loggedIn("secret1");
        int first = post(share(1, "first", 1, 2, 2, 15, 100));
        int second = post(share(1, "second", 1, 2, 2, 15, 100));
        int third = post(share(1, "third", 1, 2, 2, 15, 100));
        for (int id : new int[]{first, second, third}) {
            // Collected directly through CollectionManager, first to third.
            call(cb -> new CollectionManager().addCollection(id, cb));
        }
        CollectionListActivity collections = Robolectric.buildActivity(CollectionListActivity.class,
                CollectionListActivity.getCollectionListIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_collection);
        Host.idleUntil(() -> rows(list).size() == 3);
        // Newest collection first.
        assertEquals(Arrays.asList(third, second, first), ids(list));

        clickRow(list, 1);
        Intent detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(second, detail.getIntExtra(ShareShopDetailActivity.SPACE_ID, 0));

        // In edit mode a row tap selects instead of opening. Rows 0 and 2 are third and first.
        collections.findViewById(R.id.rl_edit).performClick();
        clickRow(list, 0);
        clickRow(list, 2);
        collections.findViewById(R.id.tv_delete).performClick();
        Host.idleUntil(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the middle collection may remain on the backend.
        assertEquals(Arrays.asList(second), new ArrayList<>(Host.backend().collections(AppData.userInfo.getUserId())));
        Host.idleUntil(() -> rows(list).size() == 1);
        // After the delete, the select-all control is hidden.
        assertEquals(View.GONE, collections.findViewById(R.id.rl_edit_all).getVisibility());

        collections.findViewById(R.id.rl_edit).performClick();
        clickRow(list, 0);
        collections.findViewById(R.id.tv_delete).performClick();
        // Deleting the one remaining collection must leave the backend list empty.
        Host.idleUntil(() -> Host.backend().collections(AppData.userInfo.getUserId()).isEmpty());
    }

    @Test
    public void collectionsSelectAllAndDelete() {
        Host.loggedIn("secret1");
        for (int id : new int[]{post(share(1, "one", 1, 2, 2, 15, 100)), post(share(1, "two", 1, 2, 2, 15, 100))}) {
            call(cb -> new CollectionManager().addCollection(id, cb));
        }
        CollectionListActivity collections = Robolectric.buildActivity(CollectionListActivity.class,
                CollectionListActivity.getCollectionListIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_collection);
        Host.idleUntil(() -> rows(list).size() == 2);

        collections.findViewById(R.id.rl_edit).performClick();
        // Select all followed by one delete removes every collection. The screen then swaps the
        // list for the empty view.
        collections.findViewById(R.id.rl_edit_all).performClick();
        collections.findViewById(R.id.tv_delete).performClick();
        Host.idleUntil(() -> collections.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
        assertTrue(Host.backend().collections(AppData.userInfo.getUserId()).isEmpty());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void collectionsShowWithoutACountAfterAFailedOrRefusedPullAndAPullUpBeforeAnyPage() throws Exception {
        Host.loggedIn("secret1");
        int id = post(share(1, "kept", 1, 2, 2, 15, 100));
        call(cb -> new CollectionManager().addCollection(id, cb));
        // The screen opens with requests failing and a count of 0 in its intent.
        // pullsThroughFailures then works the refresh view, and the list must still end up showing
        // the one collection.
        Host.offline("", null);
        CollectionListActivity collections = Robolectric.buildActivity(CollectionListActivity.class,
                CollectionListActivity.getCollectionListIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        Host.pullsThroughFailures(collections.findViewById(R.id.refresh));
        RecyclerView list = collections.findViewById(R.id.rv_collection);
        Host.idleUntil(() -> rows(list).size() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());

        collections.findViewById(R.id.rl_edit).performClick();
        // With edit mode on, a pull down while offline leaves no row laid out. Once online, the
        // next pull lays the row out again.
        Host.idleUntil(() -> list.getChildCount() == 1);
        Host.offline("", null);
        pull(collections.findViewById(R.id.refresh), 300);
        Host.answered();
        assertEquals(0, list.getChildCount());
        Host.online();
        pull(collections.findViewById(R.id.refresh), 300);
        Host.idleUntil(() -> list.getChildCount() == 1);
    }

    @Test
    public void aRecycledCollectionRowInEditModeShowsOnlyItsOwnPictureStateAndTags() throws Exception {
        Host.loggedIn("secret1");
        // Two collected shares: a valid one with three tags and no picture, and one with a picture
        // and a single tag that is deleted after being collected.
        ShareDemandMessage tagged = share(1, "three tags", 1, 2, 2, 15, 100);
        tagged.setTag("临街,近地铁,可停车");
        int valid = post(tagged);
        ShareDemandMessage pictured = share(1, "removed", 1, 2, 2, 15, 100);
        pictured.setTag("临街");
        pictured.setPictureIdArr(new int[]{upload("shop.png")});
        int removed = post(pictured);
        for (int id : new int[]{valid, removed}) {
            call(cb -> new CollectionManager().addCollection(id, cb));
        }
        call(cb -> new ShareManager().deleteShareMessage(removed, cb));
        CollectionListActivity collections = Robolectric.buildActivity(CollectionListActivity.class,
                CollectionListActivity.getCollectionListIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_collection);
        Host.idleUntil(() -> rows(list).size() == 2);
        collections.findViewById(R.id.rl_edit).performClick();

        // One holder is created by hand and bound to row 0, then row 1, as a recycled holder would
        // be. Row 0 is the later-collected removed share with the picture.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        ImageView picture = row.itemView.findViewById(R.id.iv_share);
        adapter.bindViewHolder(row, 0);
        Host.idleUntil(() -> Host.loaded(picture));
        // Rebound to the valid three-tag share, the holder must drop the picture and the invalid
        // marker and show the third tag.
        adapter.bindViewHolder(row, 1);
        Host.answered();
        assertFalse(Host.loaded(picture));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.rl_invalid).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_tag_03).getVisibility());
    }

    @Test
    public void historyShowsWithoutACountAfterAFailedOrRefusedPullAndAPullUpBeforeAnyPage() throws Exception {
        Host.loggedIn("secret1");
        // Opening the detail records the share in the history before the history screen is opened
        // with requests failing.
        open(post(share(1, "seen", 1, 2, 2, 15, 100)));
        Host.offline("", null);
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class,
                BrowsingHistoryActivity.getBrowsingHistoryIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        Host.pullsThroughFailures(history.findViewById(R.id.refresh));
        RecyclerView list = history.findViewById(R.id.rv_history);
        Host.idleUntil(() -> historyRows(list).size() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void historyListsWhatWasOpenedAndOpensItAgain() {
        Host.loggedIn("secret1");
        int older = post(share(1, "seen first", 1, 2, 2, 15, 100));
        int newer = post(share(2, "seen second", 1, 2, 2, 15, 100));
        // Opened in this order, so the history lists the newer share first.
        open(older);
        open(newer);

        BrowsingHistoryActivity history = openHistory(2);
        RecyclerView list = history.findViewById(R.id.rv_history);
        assertEquals(Arrays.asList("seen second", "seen first"), historyRows(list).stream()
                .map(GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean::getTitle).collect(Collectors.toList()));
        // Row 1 is the older share, and its tap must open that share's detail.
        clickRow(list, 1);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(ShareShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(older, detail.getIntExtra(ShareShopDetailActivity.SPACE_ID, 0));
    }

    @Test
    public void historyOfARemovedShareSaysItIsGone() {
        Host.loggedIn("secret1");
        int spaceId = post(share(1, "removed later", 1, 2, 2, 15, 100));
        open(spaceId);
        // Deleted after viewing, so the history row refers to a removed share. Tapping it must
        // toast instead of starting the detail.
        call(cb -> new ShareManager().deleteShareMessage(spaceId, cb));

        BrowsingHistoryActivity history = openHistory(1);
        clickRow(history.findViewById(R.id.rv_history), 0);
        assertEquals("该条共享信息已下架", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    // --- helpers ---

    private static String call(Consumer<HttpHelper.HttpCallback> request) {
        // A one-element array lets the anonymous callback hand its result back. Success stores the
        // JSON and failure stores "failed " plus the message. The wait ends on either, and the
        // stored string is returned.
        String[] reply = new String[1];
        request.accept(new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                reply[0] = json;
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                reply[0] = "failed " + msg;
            }
        });
        Host.idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Posts the share as the publishing screens do, for the logged-in user; returns its spaceId. */
    private static int post(ShareDemandMessage share) {
        String reply = call(cb -> new ShareManager().postShareMessage(share, cb));
        // The new share's id is read from data.spaceId in the reply.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("spaceId").getAsInt();
    }

    /** Uploads a picture as the publishing screens do; returns its pictureId. */
    private static int upload(String name) throws IOException {
        // The uploaded file is a blank 40x30 PNG written into the app's cache dir.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        String reply = call(cb -> new FileManager().postPic(file, cb));
        // The picture id comes from data[0].pictureId.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("pictureId").getAsInt();
    }

    /**
     * Fills the fields the tests vary from the arguments and fixes the rest: area 50, rentType 1,
     * shareTime 09:00,18:00, contact 联系人, an empty spaceId and isApproved 0. It reads
     * AppData.userInfo, so a login must come first.
     */
    private static ShareDemandMessage share(int type, String title, int areaId, int districtId, int industryId,
                                            int subIndustryId, int rent) {
        ShareDemandMessage share = new ShareDemandMessage();
        share.setUserId(AppData.userInfo.getUserId());
        share.setIsApproved(0);
        share.setType(type);
        share.setSpaceId("");
        share.setTitle(title);
        share.setPictureIdArr(new int[0]);
        share.setRentType(1);
        share.setAreaId(areaId);
        share.setDistrictId(districtId);
        share.setIndustryId(industryId);
        share.setSubIndustryId(subIndustryId);
        share.setArea(50);
        share.setRent(rent);
        share.setContact("联系人");
        share.setContactMobile("13900001111");
        share.setShareTime("09:00,18:00");
        return share;
    }

    private static BackendServer.Space space(int spaceId) {
        // Looks a share up on the backend by id. get() throws if no share has that id.
        return Host.backend().spaces().stream().filter(s -> s.spaceId == spaceId).findFirst().get();
    }

    /** How many shares the stand-in lists to anyone. */
    private static int listed() {
        // A deleteUserId of 0 counts as not deleted.
        return (int) Host.backend().spaces().stream().filter(s -> s.deleteUserId == 0).count();
    }

    /** Opens a share's detail as the lists do and waits for it to be filled. */
    private static ShareShopDetailActivity open(int spaceId) {
        ShareShopDetailActivity detail = Robolectric.buildActivity(ShareShopDetailActivity.class,
                ShareShopDetailActivity.getBusinessCardDetailIntent(RuntimeEnvironment.getApplication(), spaceId, true)).setup().get();
        // Returns only once the title on screen equals the backend's title for spaceId, that is,
        // once the detail reply has been shown.
        Host.idleUntil(() -> text(detail, R.id.tv_title).equals(space(spaceId).title));
        return detail;
    }

    private static BrowsingHistoryActivity openHistory(int count) {
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class,
                BrowsingHistoryActivity.getBrowsingHistoryIntent(RuntimeEnvironment.getApplication(), count)).setup().get();
        // Waits until the history adapter holds exactly count rows.
        Host.idleUntil(() -> historyRows(history.findViewById(R.id.rv_history)).size() == count);
        return history;
    }

    @SuppressWarnings("unchecked")
    private static List<GetShareListCallback.DataBean.ListBean> rows(RecyclerView list) {
        // Copied, so later adapter changes cannot alter a list a test is already holding.
        return new ArrayList<>(((BaseRecyclerAdapter<GetShareListCallback.DataBean.ListBean>) list.getAdapter()).getsData());
    }

    @SuppressWarnings("unchecked")
    private static List<GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean> historyRows(RecyclerView list) {
        return new ArrayList<>(((BaseRecyclerAdapter<GetBrowsingHistoryCallback.DataBean.ListBean.ShareSpaceDetailBean>) list.getAdapter()).getsData());
    }

    private static List<Integer> ids(RecyclerView list) {
        return rows(list).stream().map(GetShareListCallback.DataBean.ListBean::getSpaceId).collect(Collectors.toList());
    }

    /** The list's spaceIds that are among these, in list order. */
    private static List<Integer> mine(RecyclerView list, List<Integer> posted) {
        return ids(list).stream().filter(posted::contains).collect(Collectors.toList());
    }

    private static boolean isSortedByRent(List<GetShareListCallback.DataBean.ListBean> rows, boolean ascending) {
        for (int i = 1; i < rows.size(); i++) {
            // Compares adjacent rows only. A negative step breaks ascending order and a positive
            // step breaks descending order; equal rents pass either way. For rents 100 then 300
            // the step is 200, so ascending holds and descending fails.
            double step = rows.get(i).getRent() - rows.get(i - 1).getRent();
            if (ascending ? step < 0 : step > 0) return false;
        }
        return true;
    }

    /** Runs the tap and waits until the list it refreshes has its answer. */
    private static void answered(RecyclerView list, Runnable tap) {
        // Only onChanged is counted, so this waits for a full data-set change. The observer is
        // registered before the tap so a reply that lands during tap.run() still counts.
        int[] changes = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        tap.run();
        Host.idleUntil(() -> changes[0] > 0);
        // Unregistered afterwards so later taps do not share this counter.
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }

    /** The list with this id in the filter popup on screen. */
    private static RecyclerView popupList(int id) {
        // Takes the latest popup shown on the application and fails if it is no longer showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** The row labels of a popup list. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(RecyclerView list) {
        return new ArrayList<>(((BaseRecyclerAdapter<String>) list.getAdapter()).getsData());
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out the target row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at this position, as laid out on screen. */
    private static void clickRow(RecyclerView list, int position) {
        scrollTo(list, position);
        // findViewHolderForAdapterPosition finds only rows that are laid out, hence the scroll
        // first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        // Idles again so the work posted by the click runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
