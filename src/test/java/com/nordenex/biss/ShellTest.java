/*
 * Robolectric tests drive the app's main activity, the share screens, the map, the community pages
 * and the push receiver through their views, then check visible state, started intents, toasts and
 * logs. Each test first sets a login state through Host and builds activities with Robolectric
 * controllers. It then moves the paused main looper's clock, so that posted callbacks, auto-paging
 * banners and backend replies run at known moments. The private helpers at the end do the shared
 * work: choosePopups walks the three filter popups, clickRow taps a laid-out row and returns the
 * intent it started, fromShareTab gets a screen's launch intent by tapping a share tab icon, and
 * assertBannerStays checks that a banner stops paging once its screen is destroyed.
 */
package com.nordenex.biss;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.common.Receiver.EventMessage;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.activity.BusinessCardForUserActivity;
import com.nordenex.biss.ui.activity.BusinessCardListActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.ShareCargoActivity;
import com.nordenex.biss.ui.activity.ShareHumanActivity;
import com.nordenex.biss.ui.activity.ShareMapActivity;
import com.nordenex.biss.ui.activity.ShareShopActivity;
import com.nordenex.biss.ui.activity.ShareShopDetailActivity;
import com.nordenex.biss.ui.activity.ShareSpaceDefinitionActivity;
import com.nordenex.biss.ui.activity.ShareSpaceMethodActivity;
import com.nordenex.biss.ui.activity.ShareSpaceMethodDetailActivity;
import com.nordenex.biss.ui.holder.ShareListHolder;
import com.nordenex.biss.ui.main.MainChatFragment;
import com.nordenex.biss.ui.main.MainCommunityFragment;
import com.nordenex.biss.ui.main.MainMineFragment;
import com.nordenex.biss.ui.main.MainShareFragment;
import com.nordenex.biss.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;
import standin.backend.BackendServer;

import static com.nordenex.biss.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the main shell, the share tab's other screens, the map, the community pages and push. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    // A1
    @Test
    public void tabsSwitchAndTheSecondBackPressExits() {
        // The login state is set before the activity is built, because setup() runs create through
        // resume in one call.
        Host.loggedOut();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The share tab is visible right after setup; fragment() finds each tab's fragment by
        // using its class name as the tag.
        assertTrue(fragment(main, MainShareFragment.class).isVisible());

        main.findViewById(R.id.ll_community).performClick();
        // The click only queues the fragment transaction, so idling runs it before visibility is
        // checked.
        idle();
        assertTrue(fragment(main, MainCommunityFragment.class).isVisible());
        assertFalse(fragment(main, MainShareFragment.class).isVisible());
        // The tab bar marks the current tab through isSelected on its label views, so both the new
        // tab and the old one are checked.
        assertTrue(main.findViewById(R.id.tv_community).isSelected());
        assertFalse(main.findViewById(R.id.tv_share).isSelected());

        main.findViewById(R.id.ll_chat).performClick();
        idle();
        assertTrue(fragment(main, MainChatFragment.class).isVisible());
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        assertTrue(fragment(main, MainMineFragment.class).isVisible());
        assertFalse(fragment(main, MainChatFragment.class).isVisible());
        main.findViewById(R.id.ll_share).performClick();
        idle();
        assertTrue(fragment(main, MainShareFragment.class).isVisible());
        assertTrue(main.findViewById(R.id.iv_share).isSelected());

        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main = controller.recreate().get(); // as after a rotation: one tab shows, the share tab
        // Counting visible fragments catches restored fragments that are left shown on top of each
        // other.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        assertTrue(fragment(main, MainShareFragment.class).isVisible());

        // The first back press only shows a toast and keeps the activity. The second press follows
        // with no clock change in between and finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // A1: the area list fails while the industry list loads; only the area list is asked for again.
    @Test
    public void aFailedAreaListIsAskedForAgainAlone() throws Exception {
        Host.loggedOut();
        // These static lists outlive single tests in the process, and the assertions below compare
        // their sizes, so they start empty.
        AppData.areaList.clear();
        AppData.areaChildrenList.clear();
        AppData.industryList.clear();
        AppData.industryChildrenList.clear();
        // Only the area path fails while setup runs, so the industry request still fills its list.
        Host.failing("/v1/area/list", () -> Robolectric.buildActivity(MainActivity.class).setup());
        // The industry count after the first load is kept to show that the retry adds no second
        // copy.
        int industries = AppData.industryList.size();
        assertTrue(AppData.areaList.isEmpty());
        // Three seconds of looper time lets a delayed retry fire, and Host.answered then lets its
        // reply be delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.answered();
        assertFalse(AppData.areaList.isEmpty());
        assertEquals(industries, AppData.industryList.size());
    }

    // A2
    @Test
    public void plusMenuOpensOverABlurAndItsCardEntriesNeedALogin() {
        Host.loggedOut();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Intents started during setup are cleared, so the later assertNull sees only what the
        // card entries start.
        shadowOf(main).clearNextStartedActivities();
        View overlay = main.findViewById(R.id.rl_card_type_select);
        assertEquals(View.GONE, overlay.getVisibility());

        main.findViewById(R.id.iv_plus).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay background is a bitmap made when the menu opens. Its width is the decor
        // width divided by 15, for example 32 px for a 480 px decor (integer division), so the
        // window was captured at reduced scale.
        Bitmap blurred = ((BitmapDrawable) overlay.getBackground()).getBitmap();
        View decor = main.getWindow().getDecorView();
        assertEquals(decor.getWidth() / 15, blurred.getWidth());
        // While logged out, each card entry shows the login toast and closes the overlay instead
        // of starting a screen.
        main.findViewById(R.id.rl_user).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, overlay.getVisibility());

        main.findViewById(R.id.iv_plus).performClick();
        main.findViewById(R.id.rl_owner).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        Host.loggedIn("secret1");
        main.findViewById(R.id.iv_plus).performClick();
        main.findViewById(R.id.rl_user).performClick();
        assertEquals(BusinessCardForUserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Cycling the lifecycle, as when the user comes back from the started screen, must leave
        // the overlay hidden and the plus button still working.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, overlay.getVisibility());
        main.findViewById(R.id.iv_plus).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    // B1
    @Test
    public void shareTabBannerPagesByItselfAndItsIconsOpenTheShareScreens() {
        Host.loggedOut();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Lookups go through the fragment's root view, because the icons and the banner are in the
        // fragment's layout.
        View tab = fragment(main, MainShareFragment.class).getView();
        ViewPager banner = tab.findViewById(R.id.view_pager);
        assertEquals(0, banner.getCurrentItem());
        // With no touch, 1600 ms of looper time moves the banner from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(1, banner.getCurrentItem());

        // opened() takes each started intent off the queue, so every assertion sees only its own
        // icon's activity.
        assertEquals(ShareShopActivity.class.getName(), opened(main, tab.findViewById(R.id.iv_share_shop)));
        assertEquals(ShareCargoActivity.class.getName(), opened(main, tab.findViewById(R.id.iv_share_cargo)));
        assertEquals(ShareHumanActivity.class.getName(), opened(main, tab.findViewById(R.id.iv_share_human)));
        assertEquals(ShareMapActivity.class.getName(), opened(main, tab.findViewById(R.id.iv_share_map)));

        // Once the screen is destroyed the banner must stop, so a page change from a pending
        // auto-page task would fail the check.
        controller.pause().stop().destroy();
        assertBannerStays(banner, 3100);
    }

    // B5
    @Test
    public void cargoListsGoodsAndItsFilterPopupsSelect() {
        Host.loggedOut();
        // The screen is built from the intent the share tab really starts, so it gets the tab's
        // extras.
        ActivityController<ShareCargoActivity> controller = Robolectric.buildActivity(ShareCargoActivity.class, fromShareTab(R.id.iv_share_cargo)).setup();
        ShareCargoActivity cargo = controller.get();
        assertEquals(5, ((RecyclerView) cargo.findViewById(R.id.rv_share_list)).getAdapter().getItemCount());
        ViewPager banner = cargo.findViewById(R.id.view_pager);
        // The cargo banner is given 3100 ms to reach page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banner.getCurrentItem());

        // The third row of the type popup must set the tab label to the given text.
        choosePopups(cargo, "创客");
        controller.pause().stop().destroy();
        assertBannerStays(banner, 3100);
    }

    // B6
    @Test
    public void peopleListFiltersAndACardOpensTheShareDetailWithIt() {
        Host.loggedOut();
        ActivityController<ShareHumanActivity> controller = Robolectric.buildActivity(ShareHumanActivity.class, fromShareTab(R.id.iv_share_human)).setup();
        ShareHumanActivity human = controller.get();
        RecyclerView cards = human.findViewById(R.id.rv_share_list);
        assertEquals(5, cards.getAdapter().getItemCount());

        choosePopups(human, "只看租客");

        // Tapping the second card starts the detail screen. Its intent is then used to build that
        // screen and check the fields it shows.
        Intent detail = clickRow(human, cards, 1);
        assertEquals(ShareShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        ShareShopDetailActivity shown = Robolectric.buildActivity(ShareShopDetailActivity.class, detail).setup().get();
        assertEquals("全聚德北京烤鸭店急求90家共享铺位", text(shown, R.id.tv_title));
        assertEquals("服饰", text(shown, R.id.tv_industry));
        controller.pause().stop().destroy();
        assertBannerStays(human.findViewById(R.id.view_pager), 3100);
    }

    // G
    @Test
    public void businessCardListRevealsFromTheGivenLocationThenFilters() {
        Host.loggedOut();
        // The list is started from a main activity with a reveal origin. The started intent is
        // captured here and built separately below.
        Activity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        BusinessCardListActivity.startBusinessCardListFromLocation(new int[]{120, 340}, from);
        Intent started = shadowOf(from).getNextStartedActivity();
        // Frames run only as the clock moves, so the reveal can be seen under way.
        BusinessCardListActivity list;
        // The finally block unpauses the Choreographer, so later tests get normal frame timing.
        ShadowChoreographer.setPaused(true);
        try {
            list = Robolectric.buildActivity(BusinessCardListActivity.class, started).setup().get();
            // About 112 ms into the reveal it is still running, so the title and the list are
            // still invisible.
            frames(100);
            assertEquals(View.INVISIBLE, list.findViewById(R.id.rl_title).getVisibility());
            assertEquals(View.INVISIBLE, list.findViewById(R.id.rv_business_card).getVisibility());
            // A small 10 by 10 canvas records draw calls through its shadow. The first circle the
            // reveal view draws must be centred on the given origin.
            Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            list.findViewById(R.id.vRevealBackground).draw(canvas);
            ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
            assertEquals(120f, circle.centerX, 0f);
            assertEquals(340f, circle.centerY, 0f);
            assertTrue(circle.radius > 0);
            // After about 624 ms in total the reveal has ended and both views are shown.
            frames(500);
            assertEquals(View.VISIBLE, list.findViewById(R.id.rl_title).getVisibility());
            assertEquals(View.VISIBLE, list.findViewById(R.id.rv_business_card).getVisibility());
        } finally {
            ShadowChoreographer.setPaused(false);
        }

        RecyclerView cards = list.findViewById(R.id.rv_business_card);
        assertEquals(3, cards.getAdapter().getItemCount());
        // The same popup flow is reused on this screen, with its own label for the third type row.
        choosePopups(list, "只看租客");
        Intent detail = clickRow(list, cards, 0);
        assertEquals(ShareShopDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    // B7
    @Test
    public void mapCentresOnTheFixListsTypeOneSharesAndPagesMoveTheCamera() throws Exception {
        Host.loggedIn("secret1");
        // Two type-1 shares with known coordinates are posted, so the map has rows with positions
        // beyond its first page.
        postTypeOneShare("地图铺位一", 22.53, 113.93);
        postTypeOneShare("地图铺位二", 22.55, 114.05);
        // The expected rows follow the backend's data: type 1, deleteUserId 0, the first ten, in
        // backend order.
        List<BackendServer.Space> expected = Host.backend().spaces().stream()
                .filter(s -> s.type == 1 && s.deleteUserId == 0).limit(10).collect(Collectors.toList());
        // Location permission is granted before setup, so the screen can ask for fixes while it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        ActivityController<ShareMapActivity> controller = Robolectric.buildActivity(ShareMapActivity.class, fromShareTab(R.id.iv_share_map)).setup();
        ShareMapActivity map = controller.get();
        RecyclerView pager = map.findViewById(R.id.rv_share_list);
        // The wait lasts until the pager holds every expected row and at least one row is laid
        // out.
        Host.idleUntil(() -> pager.getAdapter().getItemCount() == expected.size() && pager.getChildCount() > 0);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();

        // A GPS fix at 22.50, 113.90 goes through the shadow location manager. The camera and the
        // single marker must then move to it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.50);
        fix.setLongitude(113.90);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertAt(aMap.getCameraPosition().target, 22.50, 113.90);
        assertEquals(1, aMap.getMarkers().size());
        assertAt(aMap.getMarkers().get(0).getPosition(), 22.50, 113.90);

        // The loop finds the first page after 0 whose share has a nonzero latitude. For example,
        // if entry 1 has latitude 0 and entry 2 has 22.53, page becomes 2.
        int page = 1;
        while (page < expected.size() && expected.get(page).latitude == 0) {
            page++;
        }
        assertTrue("a type-1 share with coordinates past the first page", page < expected.size());
        // Two seconds of looper time lets the scroll settle, so the page change can move the
        // camera and replace the marker.
        pager.smoothScrollToPosition(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BackendServer.Space shown = expected.get(page);
        assertAt(aMap.getCameraPosition().target, shown.latitude, shown.longitude);
        assertEquals(1, aMap.getMarkers().size());
        assertAt(aMap.getMarkers().get(0).getPosition(), shown.latitude, shown.longitude);

        // Tapping the shown row opens the detail screen with that share's id and clickable cards.
        Intent detail = clickRow(map, pager, page);
        assertEquals(ShareShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shown.spaceId, detail.getIntExtra(ShareShopDetailActivity.SPACE_ID, 0));
        assertTrue(detail.getBooleanExtra(ShareShopDetailActivity.IS_CARD_CLICKABLE, false));

        // After a third share is posted, refresh reloads the list. The count grows by one but is
        // capped at ten: 9 expected rows become 10, and 10 stay 10.
        postTypeOneShare("地图铺位三", 22.57, 114.07);
        map.findViewById(R.id.rl_refresh).performClick();
        Host.answered();
        assertEquals(Math.min(10, expected.size() + 1), pager.getAdapter().getItemCount());

        // The camera target is saved before destroy. A fix that comes after destroy must leave it
        // unchanged, so updates must stop with the screen.
        LatLng before = aMap.getCameraPosition().target;
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        fix.setLatitude(23.10);
        fix.setTime(System.currentTimeMillis());
        // The new fix has latitude 23.10 and fresh wall and elapsed times, so it differs from the
        // last fix delivered.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertAt(aMap.getCameraPosition().target, before.latitude, before.longitude);
    }

    // B7: the pager's rows show the tags of the share bound last.
    @Test
    public void aMapRowBoundAgainShowsTheNewSharesTags() {
        Context app = RuntimeEnvironment.getApplication();
        // One holder is bound again and again, the way a recycled pager row is reused.
        ShareListHolder row = new ShareListHolder(R.layout.item_share_message_in_share_map, new FrameLayout(app), app);
        // The empty-tag bind comes first, so the two-tag bind must show views that the previous
        // bind may have hidden.
        row.bindShareList(mapRow(""));
        row.bindShareList(mapRow("安静,临街"));
        assertEquals(View.VISIBLE, row.getView(R.id.tv_share_tag_01).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.tv_share_tag_02).getVisibility());
        row.bindShareList(mapRow("安静,临街,近地铁"));
        // Going from three tags to one, the first view must show the new tag and the second and
        // third must be hidden again.
        row.bindShareList(mapRow("宽敞"));
        assertEquals("宽敞", ((TextView) row.getView(R.id.tv_share_tag_01)).getText().toString());
        assertEquals(View.GONE, row.getView(R.id.tv_share_tag_02).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.tv_share_tag_03).getVisibility());
    }

    /**
     * Builds a list row from lenient JSON with a fixed createTime and a comma-separated tag
     * string. The tag sits between single quotes without escaping, so it must not contain one.
     */
    private static GetShareListCallback.DataBean.ListBean mapRow(String tag) {
        return GsonUtils.string2Object("{createTime:'2030-01-01 09:00:00',tag:'" + tag + "'}", GetShareListCallback.DataBean.ListBean.class);
    }

    // C1
    @Test
    public void communityTabOpensTheDefinitionPage() {
        Host.loggedOut();
        // The main intent with argument 1 opens the tab whose community fragment view is searched
        // below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getMainActivityIntent(
                RuntimeEnvironment.getApplication(), 1)).setup().get();
        View tab = fragment(main, MainCommunityFragment.class).getView();
        tab.findViewById(R.id.rl_whats_share_space).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareSpaceDefinitionActivity.class.getName(), next.getComponent().getClassName());
        ShareSpaceDefinitionActivity page = Robolectric.buildActivity(ShareSpaceDefinitionActivity.class, next).setup().get();
        // texts() gathers every TextView's text on the page, so the heading is found wherever it
        // sits in the layout.
        assertTrue(texts(page.getWindow().getDecorView()).contains("什么是共享空间"));
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.isFinishing());
    }

    // C2
    @Test
    public void shareMethodCasesOpenTheirDetail() {
        Host.loggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getMainActivityIntent(
                RuntimeEnvironment.getApplication(), 1)).setup().get();
        fragment(main, MainCommunityFragment.class).getView().findViewById(R.id.rl_use_share_space).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareSpaceMethodActivity.class.getName(), next.getComponent().getClassName());
        ShareSpaceMethodActivity methods = Robolectric.buildActivity(ShareSpaceMethodActivity.class, next).setup().get();
        RecyclerView cases = methods.findViewById(R.id.rv_share_method);
        // The method page lists four cases, and the second one opens the detail checked below.
        assertEquals(4, cases.getAdapter().getItemCount());

        Intent detail = clickRow(methods, cases, 1);
        assertEquals(ShareSpaceMethodDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<ShareSpaceMethodDetailActivity> controller = Robolectric.buildActivity(ShareSpaceMethodDetailActivity.class, detail).setup();
        ShareSpaceMethodDetailActivity shown = controller.get();
        assertEquals("洗车店与茶庄", text(shown, R.id.tv_share_title));
        assertEquals("茶庄", text(shown, R.id.tv_share_to_01));
        controller.pause().stop().destroy();
        // This banner is checked over 1600 ms of looper time.
        assertBannerStays(shown.findViewById(R.id.view_pager), 1600);
    }

    // 1.1, 1.2
    @Test
    public void pushStartsWithTheAppAndItsReceiverPostsMessagesAndReadsTitles() {
        // Push must already be set up by starting the application alone, before any activity is
        // built.
        assertTrue(JPushInterface.isInitialized());
        Context app = RuntimeEnvironment.getApplication();
        List<EventMessage> received = new ArrayList<>();
        Object subscriber = new Subscriber(received);
        // The subscriber is registered only around the broadcast and removed in finally, so it
        // never collects events posted by other tests.
        EventBus.getDefault().register(subscriber);
        try {
            // The message broadcast names the app's package as its category. Idling runs the
            // receiver, which must post exactly one EventMessage.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()));
            idle();
            assertEquals(1, received.size());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }

        // A notification broadcast with a title must make the receiver log that title under the
        // JPush tag.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新的共享"));
        idle();
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.contains("title : 新的共享")));
    }

    public static class Subscriber {
        private final List<EventMessage> received;

        Subscriber(List<EventMessage> received) {
            this.received = received;
        }

        @Subscribe
        public void onEvent(EventMessage message) {
            received.add(message);
        }
    }

    /**
     * Type popup: picks typeItem. Industry popup: a parent opens its sub-list, a sub-item closes it and the tab
     * stays marked. Area: "全部" closes at once. Each popup hides the dim layer when it closes.
     */
    private static void choosePopups(Activity screen, String typeItem) {
        View dust = screen.findViewById(R.id.rl_dust);
        screen.findViewById(R.id.rl_all).performClick();
        // latestPopup() returns only the last popup shown, so it is read right after each click
        // that opens one.
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, dust.getVisibility());
        RecyclerView types = popup.getContentView().findViewById(R.id.rv_all_select);
        // The third type row closes the popup and renames the tab to typeItem.
        clickRow(screen, types, 2);
        assertFalse(popup.isShowing());
        assertEquals(typeItem, text(screen, R.id.tv_all));
        assertEquals(View.GONE, dust.getVisibility());

        screen.findViewById(R.id.rl_industry).performClick();
        popup = latestPopup();
        RecyclerView sub = popup.getContentView().findViewById(R.id.rv_industry_sub_select);
        assertEquals(View.GONE, sub.getVisibility());
        // A parent row in the industry list keeps the popup open and shows a sub-list of eight
        // items.
        clickRow(screen, popup.getContentView().findViewById(R.id.rv_industry_select), 2);
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(8, sub.getAdapter().getItemCount());
        clickRow(screen, sub, 3);
        assertFalse(popup.isShowing());
        assertTrue(screen.findViewById(R.id.tv_industry).isSelected());
        assertEquals(View.GONE, dust.getVisibility());
        // Reopening the popup shows the sub-list still expanded, so the last parent choice is
        // kept. The popup is then dismissed directly.
        screen.findViewById(R.id.rl_industry).performClick();
        assertEquals(View.VISIBLE, sub.getVisibility());
        latestPopup().dismiss();

        screen.findViewById(R.id.rl_area).performClick();
        popup = latestPopup();
        // Row 0 of the area list is the whole-area entry.
        clickRow(screen, popup.getContentView().findViewById(R.id.rv_area_select), 0);
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, dust.getVisibility());
    }

    /**
     * Posts a share through the app's own ShareManager, then runs the looper until either callback
     * fills the one-slot array. Because a failure also ends the wait, a rejected post cannot hang
     * the test.
     */
    private static void postTypeOneShare(String title, double latitude, double longitude) {
        ShareDemandMessage share = new ShareDemandMessage();
        share.setType(1);
        share.setTitle(title);
        share.setLatitude(latitude);
        share.setLongitude(longitude);
        // A one-element array lets the anonymous callback store the reply, since a captured local
        // must be effectively final.
        String[] reply = new String[1];
        new ShareManager().postShareMessage(share, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                reply[0] = json;
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                reply[0] = msg;
            }
        });
        Host.idleUntil(() -> reply[0] != null);
        // The reply text is used as the failure message, so a rejected post shows its reason.
        assertTrue(reply[0], reply[0].contains("\"code\":200"));
    }

    /** Taps the row at position and returns the activity the screen started, if any. */
    private static Intent clickRow(Activity screen, RecyclerView list, int position) {
        // Idling first lets pending layout run, so the row has a view holder. A missing holder
        // fails with its position in the message.
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", row);
        row.itemView.performClick();
        idle();
        // Returns null when the tap started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Taps an icon and returns the class name of the activity it started. An icon that starts
     * nothing ends in a NullPointerException.
     */
    private static String opened(Activity main, View icon) {
        icon.performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A fresh main activity is built only to tap a share tab icon and return the intent it starts.
     */
    private static Intent fromShareTab(int icon) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment(main, MainShareFragment.class).getView().findViewById(icon).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Finds the fragment whose tag is the class name. A missing fragment gives null, and a
     * caller's isVisible call then throws.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Walks the tree depth-first and adds each TextView's text followed by a newline. ViewGroups
     * recurse into their children in index order.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * A 1e-9 degree tolerance lets only the exact fix or share position pass.
     */
    private static void assertAt(LatLng at, double latitude, double longitude) {
        assertEquals(latitude, at.latitude, 1e-9);
        assertEquals(longitude, at.longitude, 1e-9);
    }

    /** Moves the clock frame by frame (the paused Choreographer draws one frame per step). */
    private static void frames(int millis) {
        // Each step moves the clock 16 ms, about one frame at 60 Hz. A request for 100 ms gives 7
        // steps (t = 0, 16 … 96), which is 112 ms, and 500 ms gives 32 steps, which is 512 ms.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The self-moving banner stays on its page for this long. */
    private static void assertBannerStays(ViewPager banner, long millis) {
        // The page is read first, so any auto-page that fires during the wait shows up as a
        // change.
        int page = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        assertEquals(page, banner.getCurrentItem());
    }

    private static void idle() {
        // Runs only the tasks due now, without moving the clock, so delayed posts such as banner
        // pages stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
