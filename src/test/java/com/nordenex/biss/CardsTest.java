/*
 * Robolectric tests drive the business-card and follow screens against BackendServer. Each test
 * registers fresh accounts through Host.loggedIn, then seeds cards, shares and follows through the
 * app's own manager classes via call. It opens screens from the intents the app itself starts and
 * asserts what they show and what the backend stored. Host.idleUntil idles the main looper until a
 * condition holds, and Host.answered waits until OkHttpUtils has no call left. Host.offline swaps
 * in a client whose interceptor fails or fakes matching requests, and Host.online must follow it
 * or later tests keep that client. AppData is static session state that loggedIn resets and fills,
 * and saveCard mirrors the card into it.
 */
package com.nordenex.biss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonParser;
import com.nordenex.biss.api.CardManager;
import com.nordenex.biss.api.FileManager;
import com.nordenex.biss.api.FollowManager;
import com.nordenex.biss.api.ShareManager;
import com.nordenex.biss.base.BaseCallback;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.callback.GetShareListCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.data.fans.ShareFans;
import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.ui.activity.ClipImageActivity;
import com.nordenex.biss.ui.activity.EditBusinessCardActivity;
import com.nordenex.biss.ui.activity.EditUserCompanyNameActivity;
import com.nordenex.biss.ui.activity.EditUserPhoneNumberActivity;
import com.nordenex.biss.ui.activity.EditUserRealNameActivity;
import com.nordenex.biss.ui.activity.EditUserSignatureActivity;
import com.nordenex.biss.ui.activity.FollowListActivity;
import com.nordenex.biss.ui.activity.MainActivity;
import com.nordenex.biss.ui.activity.MineBusinessCardActivity;
import com.nordenex.biss.ui.activity.ShareRecommendUserDetailActivity;
import com.nordenex.biss.ui.activity.ShareShopDetailActivity;
import com.nordenex.biss.ui.adapter.FollowListAdapter;
import com.nordenex.biss.util.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

import static com.nordenex.biss.Host.text;
import static com.nordenex.biss.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business cards and follows: my card, editing it, a publisher's card, my follows. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Image files written here are removed by JUnit after each test, so tests never see each
     * other's pictures.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void myCardShowsTheCardAndMySharesAndLoadsMoreOnPullUp() {
        // Clears AppData, registers an account under a mobile number not used before in this JVM,
        // and stores its token, user and card in AppData.
        Host.loggedIn("secret1");
        saveCard("张明", "明达物流", "仓库共享", "找合作伙伴");
        // Twelve shares: the first page is expected to hold 10, as checked below, which leaves 12
        // - 10 = 2 for the load-more page.
        for (int i = 1; i <= 12; i++) {
            postShare("我的仓库" + i);
        }

        // fromMineTab taps the card row of the Mine tab and returns the intent MainActivity
        // started; open checks that it targets this screen before building it.
        MineBusinessCardActivity card = open(fromMineTab(R.id.rl_business_card), MineBusinessCardActivity.class).get();
        // getsData is read once, but the lambdas below re-read its size after each idle, so they
        // see rows the adapter adds later.
        List<?> shares = ((BaseRecyclerAdapter<?>) ((RecyclerView) card.findViewById(R.id.rv_share_list)).getAdapter()).getsData();
        Host.idleUntil(() -> shares.size() == 10);
        assertEquals("张明", text(card, R.id.tv_user_name));
        assertEquals("明达物流", text(card, R.id.tv_user_company));
        assertEquals("仓库共享", text(card, R.id.tv_user_signature));
        assertEquals("找合作伙伴", text(card, R.id.tv_share_message));

        pullUp(card);
        Host.idleUntil(() -> shares.size() == 12);
        // Index 11 is the last row, expected to be the share posted last.
        assertEquals("我的仓库12", ((GetShareListCallback.DataBean.ListBean) shares.get(11)).getTitle());
    }

    @Test
    public void myCardReloadsAfterAFailedOrRefusedPullAndAPullUpBeforeAnyPage() throws Exception {
        Host.loggedIn("secret1");
        saveCard("张明", "明达物流", "仓库共享", "找合作伙伴");
        postShare("我的仓库");
        // The empty path is contained in every URL, so every request fails as with no network
        // until online(); the screen's first load below therefore fails.
        Host.offline("", null);
        MineBusinessCardActivity card = Robolectric.buildActivity(MineBusinessCardActivity.class).setup().get();
        // Waits until the failed first load is handled before any gesture reaches the screen.
        Host.answered();
        // A pull up while no page has loaded and the network is still down; the screen must still
        // be able to refresh afterwards.
        pullUp(card);
        // Back at the top, so the drags in refreshesThroughFailures pull down to refresh.
        card.findViewById(R.id.scroll_view).scrollTo(0, 0);
        // Three pulls down: one with no network, one answered with code 500, and one online.
        // online() is restored before the third, so only that pull can load the single share.
        Host.refreshesThroughFailures(card.findViewById(R.id.refresh));
        List<?> shares = ((BaseRecyclerAdapter<?>) ((RecyclerView) card.findViewById(R.id.rv_share_list)).getAdapter()).getsData();
        Host.idleUntil(() -> shares.size() == 1);
    }

    @Test
    public void editorsSaveNameCompanyPhoneAndSignatureAndTheCardsShowThem() {
        String mobile = Host.loggedIn("secret1");
        // The card editor is kept as a controller so runEditor can drive its lifecycle around each
        // child editor.
        ActivityController<EditBusinessCardActivity> edit = open(fromMineTab(R.id.rl_business_card), EditBusinessCardActivity.class);

        // Each editor is opened from its row of the card editor, filled and confirmed.
        runEditor(edit, R.id.rl_user_real_name, EditUserRealNameActivity.class, a -> type(a, R.id.et_real_name, "李华"));
        runEditor(edit, R.id.rl_user_company_name, EditUserCompanyNameActivity.class, a -> type(a, R.id.et_company_name, "华信仓储"));
        runEditor(edit, R.id.rl_user_phone_number, EditUserPhoneNumberActivity.class, a -> type(a, R.id.et_phone_number, "13912345678"));
        // The signature editor has two fields; the backend stores the first as the card's title
        // and the second as its signature, as the assertions below show.
        runEditor(edit, R.id.rl_user_signature, EditUserSignatureActivity.class, a -> {
            type(a, R.id.et_user_signature, "专业仓储");
            type(a, R.id.et_share_message, "欢迎来谈");
        });

        // Read from the backend rather than AppData, so this checks what the editors actually
        // sent.
        BackendServer.Card saved = Host.backend().user(mobile).card;
        assertEquals("李华", saved.realName);
        assertEquals("华信仓储", saved.company);
        assertEquals("13912345678", saved.telephone);
        assertEquals("专业仓储", saved.title);
        assertEquals("欢迎来谈", saved.signature);
        // The card editor's rows show the new values after it was restarted and resumed.
        assertEquals("李华", text(edit.get(), R.id.tv_user_real_name));
        assertEquals("华信仓储", text(edit.get(), R.id.tv_user_company_name));
        assertEquals("13912345678", text(edit.get(), R.id.tv_user_phone_number));
        // Confirming the card editor finishes it; the card screen opened next must then show the
        // saved values.
        edit.get().findViewById(R.id.tv_ensure).performClick();
        assertTrue(edit.get().isFinishing());

        MineBusinessCardActivity card = open(fromMineTab(R.id.rl_business_card), MineBusinessCardActivity.class).get();
        assertEquals("李华", text(card, R.id.tv_user_name));
        assertEquals("华信仓储", text(card, R.id.tv_user_company));
        assertEquals("专业仓储", text(card, R.id.tv_user_signature));
        assertEquals("欢迎来谈", text(card, R.id.tv_share_message));
    }

    @Test
    public void avatarPickedAndClippedIsUploadedAndSavedOnTheCard() throws Exception {
        String mobile = Host.loggedIn("secret1");
        File png = temp.newFile("avatar.png");
        // A 40 by 30 RGB PNG gives the picker a real image file to return.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        EditBusinessCardActivity edit = open(fromMineTab(R.id.rl_business_card), EditBusinessCardActivity.class).get();

        // The head icon opens a chooser dialog; its album entry starts the picker intent taken
        // next.
        edit.findViewById(R.id.rl_edit_head_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Returns the test PNG as the picked image; the editor answers by starting
        // ClipImageActivity for it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent clipIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clipIntent.getComponent().getClassName());
        // The clipper is built from that intent, its confirm sets its result, and that result goes
        // back to the editor as a real return would.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
        clip.findViewById(R.id.tv_ensure).performClick();
        shadowOf(edit).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        // The toast marks the end of the upload and the card change, so waiting on it covers both
        // requests.
        Host.idleUntil(() -> "修改名片头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = Host.backend().user(mobile).card.avatarUrl;
        // The stored avatar must be a URL under the backend's picture path, and AppData's card
        // must carry the same URL.
        assertTrue(url, url.startsWith(BackendServer.SERVER + "/v1/file/picture/"));
        assertEquals(url, AppData.cardInfo.getAvatarUrl());
        ImageView head = edit.findViewById(R.id.iv_user_head_icon);
        // Glide loads asynchronously, so the test waits until its drawable replaces what the view
        // showed before.
        Host.idleUntil(() -> head.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void cameraPhotoReachesTheClipperAfterTheEditorWasRecreated() {
        Host.loggedIn("secret1");
        // The camera path writes its photo to a file, so the write permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<EditBusinessCardActivity> edit = Robolectric.buildActivity(EditBusinessCardActivity.class).setup();
        edit.get().findViewById(R.id.rl_edit_head_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit.get()).getNextStartedActivityForResult();
        // The output Uri the camera was asked to write to is kept to compare with what reaches the
        // clipper.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Recreating replaces the editor instance, as a configuration change would while the
        // camera is open.
        edit.recreate();
        // The result carries null data, since the photo goes to EXTRA_OUTPUT; the new instance
        // must still start the clipper on the same file.
        shadowOf(edit.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent clip = shadowOf(edit.get()).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // Comparing last path segments checks the file name without depending on how each Uri is
        // built.
        assertEquals(output.getLastPathSegment(), clip.getData().getLastPathSegment());
    }

    @Test
    public void editorsRefuseAnEmptyNameAPhoneNotOfElevenDigitsAndAnEmptySignatureTitle() {
        Host.loggedIn("secret1");

        EditUserRealNameActivity name = Robolectric.buildActivity(EditUserRealNameActivity.class).setup().get();
        // Confirming with the name left empty must be refused with a toast.
        name.findViewById(R.id.tv_ensure).performClick();
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
        EditUserPhoneNumberActivity phone = Robolectric.buildActivity(EditUserPhoneNumberActivity.class).setup().get();
        // Ten digits, one short of the eleven required, must be refused.
        type(phone, R.id.et_phone_number, "1391234567");
        phone.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        EditUserSignatureActivity signature = Robolectric.buildActivity(EditUserSignatureActivity.class).setup().get();
        // A message alone, with the title field left empty, must be refused.
        type(signature, R.id.et_share_message, "欢迎来谈");
        signature.findViewById(R.id.tv_ensure).performClick();
        assertEquals("签名标题不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishersCardShowsTheirSharesAndFollowAndUnfollowChangeTheButton() throws Exception {
        // The first account is the publisher; the second loggedIn switches the session to a new
        // account, the viewer, while the publisher's data stays on the backend.
        Host.loggedIn("secret1");
        int publisher = AppData.userInfo.getUserId();
        saveCard("赵强", "强盛商贸", "门店共享", "周末可用");
        postShare("强盛门店一");
        postShare("强盛门店二");
        // The last entry of the backend's space list is taken as the second share just posted; the
        // title wait below confirms it.
        int spaceId = Host.backend().spaces().get(Host.backend().spaces().size() - 1).spaceId;
        Host.loggedIn("secret1");
        int me = AppData.userInfo.getUserId();

        ShareShopDetailActivity detail = Robolectric.buildActivity(ShareShopDetailActivity.class,
                ShareShopDetailActivity.getBusinessCardDetailIntent(RuntimeEnvironment.getApplication(), spaceId, true)).setup().get();
        Host.idleUntil(() -> text(detail, R.id.tv_title).equals("强盛门店二"));
        // The head icon on the share detail leads to the publisher's card.
        detail.findViewById(R.id.rl_head_icon).performClick();
        Intent cardIntent = shadowOf(detail).getNextStartedActivity();
        ShareRecommendUserDetailActivity card = open(cardIntent, ShareRecommendUserDetailActivity.class).get();
        // A second card screen is set up while the space list answers code 500 without data;
        // answering waits for the replies and restores the client before the pull up.
        ActivityController<ShareRecommendUserDetailActivity> busy = Robolectric.buildActivity(ShareRecommendUserDetailActivity.class, cardIntent);
        Host.answering("/v1/space/list", "{\"code\":500,\"msg\":\"busy\"}", busy::setup);
        pullUp(busy.get()); // after a list reply without data
        // The first card screen, opened normally, must list both shares.
        List<?> shares = ((BaseRecyclerAdapter<?>) ((RecyclerView) card.findViewById(R.id.rv_share_list)).getAdapter()).getsData();
        Host.idleUntil(() -> shares.size() == 2);
        assertEquals("赵强", text(card, R.id.tv_user_name));
        assertEquals("强盛商贸", text(card, R.id.tv_user_company));
        assertEquals("门店共享", text(card, R.id.tv_user_signature));
        assertEquals("周末可用", text(card, R.id.tv_share_message));
        assertEquals("关注", text(card, R.id.tv_concern_status));

        // rl_edit toggles following: this tap follows, the backend records it and the label
        // changes.
        card.findViewById(R.id.rl_edit).performClick();
        Host.idleUntil(() -> text(card, R.id.tv_concern_status).equals("已关注"));
        assertTrue(Host.backend().follows(me).contains(publisher));
        // A fresh card screen must read the followed state from the backend.
        ShareRecommendUserDetailActivity again = open(cardIntent, ShareRecommendUserDetailActivity.class).get();
        Host.idleUntil(() -> text(again, R.id.tv_concern_status).equals("已关注"));

        // A second tap unfollows and the label returns.
        card.findViewById(R.id.rl_edit).performClick();
        Host.idleUntil(() -> text(card, R.id.tv_concern_status).equals("关注"));
        assertFalse(Host.backend().follows(me).contains(publisher));
    }

    @Test
    public void myFollowsListsTheUsersIFollowOpensOneAndUnfollowsAfterConfirm() {
        // Three accounts: the first two only get cards, and the third is the session user, who
        // follows the first and then the second.
        Host.loggedIn("secret1");
        int first = AppData.userInfo.getUserId();
        saveCard("孙丽", "丽华超市", "", "");
        Host.loggedIn("secret1");
        int second = AppData.userInfo.getUserId();
        saveCard("周杰", "杰诚仓库", "", "");
        Host.loggedIn("secret1");
        int me = AppData.userInfo.getUserId();
        follow(me, first);
        follow(me, second);

        FollowListActivity list = open(fromMineTab(R.id.rl_attention), FollowListActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.rv_follow);
        FollowListAdapter adapter = (FollowListAdapter) rows.getAdapter();
        // The list is expected newest follow first, so the account followed last is row 0.
        Host.idleUntil(() -> adapter.getItems().size() == 2);
        assertEquals("周杰", adapter.getItems().get(0).getRealName());
        assertEquals("孙丽", adapter.getItems().get(1).getRealName());

        // Tapping the row of the account followed first opens its card.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShareRecommendUserDetailActivity card = open(shadowOf(list).getNextStartedActivity(), ShareRecommendUserDetailActivity.class).get();
        assertEquals("孙丽", text(card, R.id.tv_user_name));
        assertEquals("丽华超市", text(card, R.id.tv_user_company));

        // The follow button on row 0 asks for confirmation; confirming drops that row, closes the
        // dialog and leaves only the other follow on the backend.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_concern_status).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.rl_ensure).performClick();
        Host.idleUntil(() -> adapter.getItems().size() == 1);
        assertEquals("孙丽", adapter.getItems().get(0).getRealName());
        assertFalse(confirm.isShowing());
        assertTrue(Host.backend().follows(me).contains(first));
        assertFalse(Host.backend().follows(me).contains(second));
    }

    @Test
    public void myFollowsShowWithoutACountAfterFailedPullsAndKeepNoStaleRowOrAvatar() throws Exception {
        Host.loggedIn("secret1");
        int withHead = AppData.userInfo.getUserId();
        File png = temp.newFile("head.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Uploads the PNG through FileManager and reads data[0].url from the raw reply, to set as
        // this account's card avatar.
        String uploaded = call(c -> new FileManager().postPic(png, c));
        String url = new JsonParser().parse(uploaded).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("url").getAsString();
        call(c -> new CardManager().changeCardHeadIcon(url, c));
        // The second account has no avatar; a third account then follows the one with an avatar
        // first and the one without second.
        Host.loggedIn("secret1");
        int without = AppData.userInfo.getUserId();
        Host.loggedIn("secret1");
        follow(AppData.userInfo.getUserId(), withHead);
        follow(AppData.userInfo.getUserId(), without);
        // All requests fail from here, so the list screen's first load fails.
        Host.offline("", null);
        // Built directly rather than from the Mine tab, with 0 as the intent's int argument.
        FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class,
                FollowListActivity.getFollowListIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // Waits, pulls up before any page, then pulls down offline, refused with code 500, and
        // online; only the last pull can fill the two rows.
        Host.pullsThroughFailures(list.findViewById(R.id.refresh));
        RecyclerView rows = list.findViewById(R.id.rv_follow);
        FollowListAdapter adapter = (FollowListAdapter) rows.getAdapter();
        Host.idleUntil(() -> adapter.getItems().size() == 2);
        assertEquals(View.VISIBLE, rows.getVisibility());

        // One detached holder bound twice checks recycling: position 1 is the account with an
        // avatar, since it was followed first, and position 0 the one without.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 0);
        ImageView head = row.itemView.findViewById(R.id.iv_user_head_icon);
        adapter.bindViewHolder(row, 1);
        Host.idleUntil(() -> Host.loaded(head));
        // Rebinding to the row without an avatar must clear the picture; answered lets pending
        // requests and the looper settle before the check.
        adapter.bindViewHolder(row, 0);
        Host.answered();
        assertFalse(Host.loaded(head));

        // A pull down with no network must leave no rows laid out, not the two shown before.
        Host.offline("", null);
        Host.pull(list.findViewById(R.id.refresh), 300);
        Host.answered();
        assertEquals(0, rows.getChildCount());
        // Restores the saved client for later tests and clears offline's static copy of it.
        Host.online();
    }

    /** Opens the Mine tab of MainActivity as a logged-in user and taps one of its rows once its counts arrived. */
    private static Intent fromMineTab(int row) {
        // Opens MainActivity on the tab at index 3, the Mine tab with the card and follow rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.INDEX, 3)).setup().get();
        TextView follows = main.findViewById(R.id.tv_attention_count);
        // The follow count turns visible once the tab's counts arrived; tapping before that would
        // race their reply.
        Host.idleUntil(() -> follows.getVisibility() == View.VISIBLE);
        main.findViewById(row).performClick();
        // The intent is returned, not started, so callers choose how to build the screen.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> screen) {
        // Fails at once if the tap led to a screen other than the expected one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps a row of the card editor, fills the editor it opens, confirms, and comes back to the card editor. */
    private static <T extends Activity> void runEditor(ActivityController<EditBusinessCardActivity> edit, int row, Class<T> editor, Consumer<T> fill) {
        edit.get().findViewById(row).performClick();
        T screen = open(shadowOf(edit.get()).getNextStartedActivity(), editor).get();
        // The card editor is paused and stopped while the child editor is in front, and restarted
        // and resumed after it finishes, so its return-path lifecycle code runs as on a device.
        edit.pause().stop();
        fill.accept(screen);
        screen.findViewById(R.id.tv_ensure).performClick();
        // Idles the looper until the editor finishes after its confirm, which gives its request
        // time to complete.
        Host.idleUntil(screen::isFinishing);
        edit.restart().resume();
    }

    /** A drag up on the SmartRefreshLayout once the page is scrolled to its end: its load-more. */
    private static void pullUp(Activity screen) {
        NestedScrollView scroll = screen.findViewById(R.id.scroll_view);
        // Scrolling by the content's full height clamps at the bottom, so the drag that follows is
        // meant for the refresh layout's load-more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View refresh = screen.findViewById(R.id.refresh);
        long now = SystemClock.uptimeMillis();
        // Down at y 400, a move to y 100 and release: a 300 px upward drag over 100 ms, with every
        // event sharing the same down time as one gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Saves the session user's card through the app's CardManager and keeps it in AppData as the editors do. */
    private static void saveCard(String realName, String company, String title, String signature) {
        // Each field is a separate request; call fails the test unless the backend answers code
        // 200.
        call(c -> new CardManager().changeCardName(realName, c));
        call(c -> new CardManager().changeCardCompanyName(company, c));
        call(c -> new CardManager().changeCardSignature(title, signature, c));
        // AppData.cardInfo is updated as well, so screens that read the card from it agree with
        // the backend.
        AppData.cardInfo.setRealName(realName);
        AppData.cardInfo.setCompany(company);
        AppData.cardInfo.setTitle(title);
        AppData.cardInfo.setSignature(signature);
    }

    /** Posts an owner's share for the session user as the app's publish form sends it. */
    private static void postShare(String title) {
        ShareDemandMessage share = new ShareDemandMessage();
        share.setSpaceId("");
        // userId and contactMobile come from AppData, so the share belongs to the account logged
        // in when this runs.
        share.setUserId(AppData.userInfo.getUserId());
        share.setType(1);
        share.setRentType(1);
        share.setIndustryId(1);
        share.setSubIndustryId(13);
        share.setAreaId(1);
        share.setDistrictId(1);
        share.setArea(80);
        share.setRent(200);
        share.setTitle(title);
        share.setTag("");
        share.setShareTime("09:00,18:00");
        share.setShareDays("2030-06-01,2030-06-02");
        share.setAddress("解放路1号");
        share.setContact("联系人");
        share.setContactMobile(AppData.userInfo.getMobile());
        share.setRemark("");
        // An empty id array posts the share without pictures.
        share.setPictureIdArr(new int[0]);
        call(c -> new ShareManager().postShareMessage(share, c));
    }

    private static void follow(int me, int other) {
        // me is the follower and other the followed account; call checks that the backend accepted
        // the follow.
        ShareFans fans = new ShareFans();
        fans.setUserId(me);
        fans.setFollowedId(other);
        call(c -> new FollowManager().followUser(fans, c));
    }

    /** Runs one request of the app's managers, checks the stand-in answered 200 and returns its answer. */
    private static String call(Consumer<HttpHelper.HttpCallback> request) {
        // A one-element array lets the anonymous callback hand back its reply; null means no
        // answer yet.
        String[] reply = new String[1];
        request.accept(new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(int mode, String json) {
                reply[0] = json;
            }

            @Override
            public void onFail(int mode, int code, String msg) {
                // A failure is turned into JSON with code 0, so the assertion below fails with the
                // message instead of the wait timing out.
                reply[0] = "{\"code\":0,\"msg\":\"" + msg + "\"}";
            }
        });
        // Host.idleUntil idles the main looper every 20 ms for up to 15 s until either callback
        // has run.
        Host.idleUntil(() -> reply[0] != null);
        // The reply is the assertion message, so a refused request shows the backend's answer.
        assertEquals(reply[0], 200, GsonUtils.string2Object(reply[0], BaseCallback.class).getCode());
        return reply[0];
    }
}
