/*
 * Drives the shop module end to end under Robolectric, with a local MockWebServer answering every
 * shop HTTP request: page-data paths get a fixed page with one area named "Server", PNG paths get
 * a small image or a 404, and all other paths get whatever HOST.goods holds at that moment. Before
 * each test, setUp makes RxJava run on the calling thread, points BBNetwork at the server, resets
 * the shared ShopHost and registers it as the shop callback, and clears cached shop and free-trial
 * data. It also routes analytics into EVENTS and then reloads goods, so every test starts online
 * with the host's goods loaded. Tests call the public managers and open real screens from the
 * intents ShopManager starts. They then check the calls ShopHost records, toasts, analytics
 * strings and view state. HOST, EVENTS, paths and server are static and outlive single tests, so
 * anything setUp does not reset carries over.
 */
package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationGiftItemView;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Shop part 1: data, buying, unlocking, free trial, refresh and analytics, as the host calls them. */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {
    /**
     * The very object ShopScreensTest uses; tests here steer the shop by setting its fields
     * (verifyOk, vip, rewardLoaded, limitMemory, goods, page) and read back its calls and unlocks,
     * relying on setUp's reset() to undo them.
     */
    static final ShopHost HOST = ShopScreensTest.HOST;
    /**
     * One "category data" string per analytics event, filled by the implementation registered in
     * setUp and emptied before each test.
     */
    static final List<String> EVENTS = new ArrayList<>();
    /**
     * Started once for the whole class on loopback; setUp points the network layer at it before
     * every test.
     */
    static MockWebServer server;
    /**
     * Base64 body served for image requests whose path does not contain "missing".
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Every requested path in arrival order; nothing clears it, so it spans all tests run so far
     * in this class.
     */
    static final List<String> paths = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // Routing is decided by path alone, so image requests, page requests and goods requests
        // can all share one server.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Logged before routing, so even requests that end in a 404 show up in paths.
                paths.add(request.getPath());
                if (request.getPath().endsWith(".png")) {
                    // A PNG path containing "missing" gets a 404, which is how the image test
                    // reaches the loader's error path and default art.
                    return request.getPath().contains("missing") ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(new Buffer().write(okio.ByteString.decodeBase64(PNG)));
                }
                // HOST.goods is read at request time, so a test that replaces it and then requests
                // goods gets the new JSON back from the server.
                String data = request.getPath().contains("GetPageData")
                        ? "{\"areaData\":[{\"viewTypeCode\":2,\"areaID\":\"s1\",\"areaName\":\"Server\",\"goodsData\":[]}]}"
                        : HOST.goods;
                // Every non-image answer uses the same envelope, status "1" with the payload under
                // "data".
                return new MockResponse().setBody("{\"status\":\"1\",\"info\":\"ok\",\"data\":" + data + "}");
            }
        });
        // Port 0 lets the OS choose a free port; server.url() then reports the real address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        // Trampoline runs io and main-thread Rx work at once on the calling thread, so a request
        // has finished, and its listener has fired, by the next line of the test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // url("/") gives the base with its trailing slash and the chosen port.
        BBNetwork.getInstance().setBaseUrl(server.url("/").toString());
        HOST.reset();
        ShopManager.INSTANCE.setCallback(HOST);
        ShopManager.INSTANCE.clearData();
        EVENTS.clear();
        // Only the category and data of each event are kept; the ids argument is dropped.
        SharjahEventManager.get().registerShajiahImp((category, ids, data) -> EVENTS.add(category + " " + data));
        // Free-trial data set by one test (setDataSet, detail configs) would otherwise change what
        // getFreeTryImp returns in the next.
        FreeTryManager.get().clear();
        setOnline(true);
        // goods come from the host's local JSON
        EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(null);
    }

    /**
     * Switches the shadow's active network: going online keeps any existing active info, or else
     * creates a connected WIFI one, and going offline sets it to null, which the buying test turns
     * into a network-error toast.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? cm.getActiveNetworkInfo() == null
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : cm.getActiveNetworkInfo() : null);
    }

    /**
     * Builds the analytics bundle that toPay takes, tied to goods id "11" and name "Farm" with
     * "Farm/11" as the last argument; each call builds a fresh one.
     */
    static EshopAnalyse analyse() {
        return new EshopAnalyse(true, SharjahEvent.CREATE.pay("11", "Farm", "s", "商城首页"),
                SharjahEvent.CREATE.clickFeedback("11", "Farm", ""), "Farm/11");
    }

    @Test
    public void pageDataComesFromTheServerThatTheNetworkSettingNames() {
        // A one-element array, so the anonymous listener can set a flag the test then reads.
        boolean[] ok = {false};
        EshopRemoteManager.INSTANCE.request(new EshopRemoteManager.RequestListener() {
            @Override public void onSuccess() { ok[0] = true; }
            @Override public void onFail() { }
        });
        // Because of the trampoline schedulers, onSuccess has already run by this point.
        assertTrue(ok[0]);
        assertEquals("Server", EshopRemoteManager.INSTANCE.getPageData().getAreaData().get(0).getAreaName());
        // The message prints every recorded path; the check passes if the last request, or any
        // earlier one, carried the route code.
        assertTrue(paths.toString(), paths.get(paths.size() - 1).contains("RouteCode=MatrixInAppGoodsIndex3")
                || paths.toString().contains("RouteCode=MatrixInAppGoodsIndex3"));
        // Goods "12" still resolves to "Zoo" from the goods loaded in setUp, so loading the page
        // does not replace the goods list.
        assertEquals("Zoo", EshopRemoteManager.INSTANCE.getProductDetailByGoodsId("12").getGoodsName());
    }

    @Test
    public void buyingAsksTheHostToVerifyAndPayOrAnswersAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EshopPayDataBean bean = PayDataFactory.get().create().createData("11");
        // State 4 is what a goods that is not yet owned reports; after an unlock the next test
        // expects 3 for goods "12".
        assertEquals(4, EshopPayManager.get().checkPayState(bean, null));

        EshopPayManager.get().toPay(activity, bean, analyse(), true);
        // With verification passing, the host sees verify and then pay for sku11, in that order.
        assertEquals(Arrays.asList("verify", "pay sku11"), HOST.calls);

        HOST.calls.clear();
        // When verification fails, pay is never asked for and a failure event is logged instead.
        HOST.verifyOk = false;
        EshopPayManager.get().toPay(activity, bean, analyse(), true);
        assertEquals(Collections.singletonList("verify"), HOST.calls);
        assertTrue(EVENTS.toString(), EVENTS.toString().contains("支付失败"));

        HOST.calls.clear();
        // A vip host is answered at once with payCallback 3, and verify is skipped.
        HOST.vip = true;
        EshopPayManager.get().toPay(activity, bean, analyse(), true);
        assertEquals(Collections.singletonList("payCallback 3"), HOST.calls);
    }

    @Test
    public void withoutNetworkBuyingFailsWithAToastAndAFailEvent() {
        setOnline(false);
        EshopPayManager.get().toPay(Robolectric.buildActivity(Activity.class).setup().get(),
                PayDataFactory.get().create().createData("11"), analyse(), true);
        // Runs the posted main-looper work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eshop_net_error), ShadowToast.getTextOfLatestToast());
        // Offline, the host is not called at all, not even to verify.
        assertTrue(HOST.calls.isEmpty());
        assertTrue(EVENTS.toString(), EVENTS.toString().contains("无网络"));
    }

    @Test
    public void anOwnedGoodIsUnlockedIntoTheGameAfterARefresh() {
        List<Action> seen = new ArrayList<>();
        // Subscribed before the refresh so its single post is caught; unsubscribed right after so
        // later posts on the same tag do not reach this list.
        rx.Subscription sub = RxBus.get().autoUnRegister("HOME_REFRESH_ACTION", Action.class).subscribe(seen::add);
        EshopPayManager.get().updatePurchasedModuleId("m12");
        ShopManager.INSTANCE.refreshDataWithGoodsId("12");
        sub.unsubscribe();
        assertEquals(1, seen.size());
        EshopPayDataBean bean = PayDataFactory.get().create().createData("12");
        // The owned module now makes checkPayState return 3 rather than 4.
        assertEquals(3, EshopPayManager.get().checkPayState(bean, null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EshopPayManager.get().toPay(activity, bean, analyse(), true);
        // An owned goods is answered with payCallback 2 without verify or pay.
        assertEquals(Collections.singletonList("payCallback 2"), HOST.calls);
        // setUp does not clear the pay manager's cache, so the purchase recorded here would leak
        // into later tests.
        EshopPayManager.get().clearCache();
    }

    @Test
    public void freeTrialsUnlockDirectlyAfterARewardOrWithEnoughProps() {
        // Two trials: goods "11" unlocks after a reward (unlockType 2) with 0 of 3 plays used, and
        // goods "12" needs 2 props (unlockType 3) but has used 3 of 3.
        FreeTryManager.get().setDataSet("[{\"goodsId\":\"11\",\"unlockType\":2,\"freeType\":1,\"maxFreePlay\":3,\"usedTimes\":0},"
                + "{\"goodsId\":\"12\",\"unlockType\":3,\"freeType\":1,\"maxFreePlay\":3,\"usedTimes\":3,\"needPropsNum\":2}]");
        HOST.rewardLoaded = true;
        IEshopFreeTry ad = FreeTryManager.get().getFreeTryImp("11");
        // The implementation returned for "11" reports type 2, the same value as its unlockType.
        assertEquals(2, ad.getType());
        boolean[] result = {false};
        assertTrue(ad.freeTry("11"));
        ad.afterReward("11", "m11", ok -> { result[0] = ok; return null; });
        // afterReward waits for a reward result, so nothing is unlocked until one is posted.
        assertTrue(HOST.unlocks.isEmpty());
        // The result arrives over RxBus on this tag; true means the reward was earned.
        RxBus.get().post("TAG_KEY_REWARD_RESULT", true);
        ShadowLooper.idleMainLooper();
        assertTrue(result[0]);
        assertEquals(1, HOST.unlocks.size());
        assertTrue(HOST.calls.containsAll(Arrays.asList("rewardVideo", "preload")));

        IEshopFreeTry prop = FreeTryManager.get().getFreeTryImp("12");
        // usedTimes 3 equals maxFreePlay 3, so the trial is refused and a toast explains why.
        assertFalse(prop.freeTry("12"));
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eshop_txt_free_try_end), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsScreenShowsOneRowPerRecordOrTheEmptyState() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, List<String>> records = new java.util.HashMap<>();
        records.put("Farm", Collections.singletonList("sku11"));
        records.put("Zoo", Collections.singletonList("sku12"));
        ShopManager.INSTANCE.openShopRecordsActivity(host, records);
        // The records screen is built from the intent ShopManager started, so the map reaches it
        // only through that intent's extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        TransactionRecordsActivity screen = Robolectric.buildActivity(TransactionRecordsActivity.class, intent).setup().get();
        // The list fills after posted or delayed work, so a second of main-looper time runs first.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RecyclerView list = screen.findViewById(R.id.goods_list);
        // Two map entries, "Farm" and "Zoo", give two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        // An empty map leads to the empty-state hint and not to an empty list.
        ShopManager.INSTANCE.openShopRecordsActivity(host, new java.util.HashMap<>());
        screen = Robolectric.buildActivity(TransactionRecordsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eshop_record_empty),
                ((android.widget.TextView) screen.findViewById(R.id.hint_text)).getText().toString());
    }
    /** Clicks after a pause, so the shop's double-click guard lets the click through. */
    static void click(View view) {
        // the guard's last click time is static and outlives the test that set it
        try {
            // lastClickTime is static, so the previous test's click would still count as recent;
            // setting it to 0 makes any click look well spaced.
            java.lang.reflect.Field last = com.ralbetec.jalnoren.eshop.utils.CommonUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick returns true only when a click listener ran, so this also checks that the
        // view is clickable.
        assertTrue(view.performClick());
        // Runs whatever the click posted, such as toasts, finishing or bus deliveries.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        // Works only for ids that name a TextView; any other view type throws a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the detail screen the way the host does: ShopManager starts it from a plain activity,
     * and the started intent is replayed into a real EshopDetailActivity.
     */
    static EshopDetailActivity openDetail(EshopConfigBean config) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager.INSTANCE.openShopDetailActivity(host, config);
        EshopDetailActivity detail = Robolectric.buildActivity(EshopDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // One second of main-looper time lets the detail's posted work and layout finish before
        // the test reads its views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return detail;
    }

    @Test
    public void goodsDetailShowsImagesPricePreviewAndBuyButtonAndBuysThroughTheHost() {
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("11");
        // The extend config turns on the preview button for goods "11".
        config.setGameProductExtendConfig("[{\"goodsID\":\"11\",\"showPreview\":true}]");
        EshopDetailActivity detail = openDetail(config);

        assertEquals("Farm", text(detail, R.id.tvGoodsName));
        assertTrue(text(detail, R.id.tvPrice), text(detail, R.id.tvPrice).contains("1.99"));
        assertTrue(text(detail, R.id.tvOriginPrice).contains("2.99"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlBtnBuy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rlBtnGo).getVisibility());
        RecyclerView images = detail.findViewById(R.id.rv);
        // Goods "11" has two media items; the default limitMemory shows no video, so both rows are
        // images.
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_btn_preview).getVisibility());

        click(detail.findViewById(R.id.rlBtnBuy));
        assertTrue(HOST.calls.toString(), HOST.calls.containsAll(Arrays.asList("verify", "pay sku11")));

        // The test clicks the preview button's parent view, where the click lands.
        click((View) detail.findViewById(R.id.rl_btn_preview).getParent());
        assertTrue(HOST.calls.contains("preview"));
        assertTrue(detail.isFinishing());
        // Leaving through preview reports no reward (false), then the detail close with false.
        assertTrue(HOST.calls.toString(), HOST.calls.containsAll(Arrays.asList("reward false", "close 商城详情页 false")));
    }

    @Test
    public void theDetailPageShowsTheVideoBeforeTheImagesWhenTheHostAllowsTheMemory() {
        // With memory not limited, the detail adds the video row ahead of the images.
        HOST.limitMemory = false;
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("12");
        EshopDetailActivity detail = openDetail(config);
        RecyclerView items = detail.findViewById(R.id.rv);
        assertEquals(2, items.getAdapter().getItemCount());
        // The video comes first and an image second, so the count of 2 is one video and one image.
        assertTrue(items.getChildAt(0) instanceof com.ralbetec.jalnoren.eshop.widget.VideoItemView);
        assertTrue(items.getChildAt(1) instanceof com.ralbetec.jalnoren.eshop.widget.ImageItemView);
        click(items.getChildAt(0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlFullScreenView).getVisibility());
    }

    @Test
    public void backOnTheDetailPageReportsItsCloseOnce() {
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("11");
        EshopDetailActivity detail = openDetail(config);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Exactly one close report: back must not report both from onBackPressed and again when
        // the screen finishes.
        assertEquals(HOST.calls.toString(), 1, Collections.frequency(HOST.calls, "close 商城详情页 false"));
    }

    @Test
    public void aRewardedTrialOnTheDetailPageReportsTheRewardAndTheUnlockWhenItCloses() {
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("12");
        // Goods "12" gets a reward trial with 0 of 3 plays used; rewardLoaded makes the free
        // button show.
        config.setGameFreeConfig("{\"goodsId\":\"12\",\"unlockType\":2,\"freeType\":1,\"maxFreePlay\":3,\"usedTimes\":0}");
        HOST.rewardLoaded = true;
        EshopDetailActivity detail = openDetail(config);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlBtnFree).getVisibility());

        click(detail.findViewById(R.id.rlBtnFree));
        assertTrue(HOST.calls.contains("rewardVideo"));
        RxBus.get().post("TAG_KEY_REWARD_RESULT", true);
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
        assertEquals("12", HOST.unlocks.get(0).getGoodsId());
        // Unlike leaving through preview, both the reward and the close are reported with true
        // here.
        assertTrue(HOST.calls.toString(), HOST.calls.containsAll(Arrays.asList("reward true", "close 商城详情页 true")));
    }

    @Test
    public void aDiscountCardShowsTheShareOffOfItsPrices() {
        // The replace string must match ShopHost.GOODS exactly; if it does not, the prices stay
        // unchanged and the expected percentage is not shown.
        HOST.goods = ShopHost.GOODS.replace("\"price\":\"1.99\",\"original_Price\":\"2.99\"", "\"price\":\"71\",\"original_Price\":\"100\"");
        // Goods are reloaded so the new prices reach the shop before it opens.
        EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(null);
        // The discount mark is put on the page item "g11"; openShop clears data, so the page is
        // rebuilt from HOST.page.
        HOST.page = ShopHost.PAGE.replace("\"id\":\"g11\",", "\"id\":\"g11\",\"markTag\":\"discount\",");
        View card = find(openShopWithGift(null).getWindow().getDecorView(), com.ralbetec.jalnoren.eshop.page.shop.adapter.common.CommonGoodsItemView.class);
        // The share off is (original - price) / original: (100 - 71) / 100 = 0.29, shown as "29%".
        assertEquals("29%", ((TextView) card.findViewById(R.id.eshop_goods_discount_txt)).getText().toString());
    }

    @Test
    public void withoutAHostTheGoodsStillLoadFromTheServer() {
        ShopManager.INSTANCE.setCallback(null);
        // HOST is no longer the callback but is still what the dispatcher answers with, so "Barn"
        // can only have come from the server.
        HOST.goods = ShopHost.GOODS.replace("Farm", "Barn"); // what the server now answers
        EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(null);
        assertEquals("Barn", EshopRemoteManager.INSTANCE.getProductDetailByGoodsId("11").getGoodsName());
    }

    @Test
    public void aGoodsWithoutModulesKeepsTheDetailOpenOnPreviewAndEntersTheGame() {
        // The first replace drops goods "11"'s module list together with its key; the second
        // leaves goods "12" with an empty list.
        HOST.goods = ShopHost.GOODS.replace("\"moduleIDList\":[\"m11\"],", "").replace("[\"m12\"]", "[]");
        EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(null);
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("11");
        config.setGameProductExtendConfig("[{\"goodsID\":\"11\",\"showPreview\":true}]");
        EshopDetailActivity detail = openDetail(config);
        click((View) detail.findViewById(R.id.rl_btn_preview).getParent());
        // Without modules the preview does not reach the host and the detail stays open.
        assertFalse(HOST.calls.contains("preview"));
        assertFalse(detail.isFinishing());

        config.setGoodsId("12");
        detail = openDetail(config);
        // Without modules, goods "12" shows Go, which unlocks the goods straight into the game and
        // closes the detail.
        click(detail.findViewById(R.id.rlBtnGo));
        assertEquals("12", HOST.unlocks.get(0).getGoodsId());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aGoodsCardOnTheHomePageOpensTheDetailOverlayAndBackClosesIt() {
        EshopActivity shop = openShopWithGift(null);
        View overlay = shop.findViewById(R.id.eshopDetail);
        assertEquals(View.GONE, overlay.getVisibility());

        // The click lands on the card's rootView inside the first CommonGoodsItemView that the
        // view search finds.
        click(find(shop.getWindow().getDecorView(), com.ralbetec.jalnoren.eshop.page.shop.adapter.common.CommonGoodsItemView.class)
                .findViewById(R.id.rootView));
        // The detail opens as an overlay in the same EshopActivity, not as a new screen.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Farm", ((TextView) overlay.findViewById(R.id.tvGoodsName)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rlBtnBuy).getVisibility());

        // Lets delayed work from opening the overlay run before back is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shop.onBackPressed();
        // The first back only hides the overlay; the second closes the shop.
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void theGiftEntranceShowsWhenTheConfigSaysAndDeliversThroughTheHost() {
        // Each tab takes its number three times (id, name, header) and then its data items.
        String tab = "{\"areaTabID\":\"t%d\",\"areaTabName\":\"T%d\",\"style\":{\"headerTitle\":\"T%d\",\"fieldData\":{}},\"data\":[%s]}";
        String gift = "{\"id\":\"gift1\",\"title\":\"Gift\",\"picUrl\":\"" + server.url("/gift.png") + "\",\"markTag\":\"\",\"fieldData\":{\"goodsID\":\"\",\"goodsName\":\"Gift\"}}";
        HOST.page = "{\"areaData\":[{\"viewTypeCode\":0,\"areaID\":\"n1\",\"areaName\":\"Nav\",\"style\":{\"headerTitle\":\"Nav\",\"fieldData\":{}},\"areaTab\":["
                + String.format(tab, 1, 1, 1, gift) + "," + String.format(tab, 2, 2, 2, "") + "," + String.format(tab, 3, 3, 3, "") + "]}]}";
        // With showEntrance false the gift view is in the layout but hidden.
        EshopActivity shop = openShopWithGift("{\"showEntrance\":false}");
        assertEquals(View.GONE, find(shop.getWindow().getDecorView(), GoodsNavigationGiftItemView.class).getVisibility());

        // openShop clears data each time, so this second shop is built fresh from the same page.
        shop = openShopWithGift("{\"showEntrance\":true,\"hasBeenRedeemed\":false}");
        GoodsNavigationGiftItemView giftView = find(shop.getWindow().getDecorView(), GoodsNavigationGiftItemView.class);
        assertNotNull(giftView);
        View entrance = giftView.findViewById(R.id.gift_item);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eshop_txt_gift),
                ((TextView) giftView.findViewById(R.id.gift_item_label_text_bottom)).getText().toString());
        click(giftView.getGoodsImg());
        assertTrue(HOST.calls.contains("giftDelivery"));
        // Redeeming through the host also closes the shop.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void withMoreTabsThanFitOnlyTheSelectedTabIsMarkedAndAFarTabCanBeTapped() {
        String tab = "{\"areaTabID\":\"t%d\",\"areaTabName\":\"T%d\",\"style\":{\"headerTitle\":\"T%d\",\"fieldData\":{}},\"data\":[]}";
        StringBuilder tabs = new StringBuilder();
        // A comma goes before every tab except the first, giving tabs t0 to t39.
        for (int i = 0; i < 40; i++) tabs.append(i == 0 ? "" : ",").append(String.format(tab, i, i, i));
        HOST.page = "{\"areaData\":[{\"viewTypeCode\":0,\"areaID\":\"n1\",\"areaName\":\"Nav\",\"style\":{\"headerTitle\":\"Nav\",\"fieldData\":{}},\"areaTab\":[" + tabs + "]}]}";
        EshopActivity shop = openShop(new EshopConfigBean());
        RecyclerView strip = find(shop.getWindow().getDecorView(), com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationTabView.class).findViewById(R.id.tab_rv);
        // Tab 0 starts selected.
        assertMarked(strip, 0);

        // scrolling to the end reuses the views that showed the first tabs for later ones
        while (strip.canScrollHorizontally(1)) {
            // After each 60-pixel step, recycled item views that move on to later tabs must not
            // keep tab 0's mark.
            strip.scrollBy(60, 0);
            assertMarked(strip, 0);
        }
        // Position 39 is on screen only because the loop scrolled all the way to the end.
        click(strip.findViewHolderForAdapterPosition(39).itemView);
        // A short idle runs the selection work the click posts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertMarked(strip, 39);
        androidx.viewpager.widget.ViewPager pages = find(shop.getWindow().getDecorView(), com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView.class).findViewById(R.id.gift_list_vp);
        // Selecting a tab moves the page pager to the same index.
        assertEquals(39, pages.getCurrentItem());
    }

    static void assertMarked(RecyclerView strip, int selected) {
        // Fewer than 40 children proves the strip recycles views, which is the case the mark check
        // is for.
        assertTrue(strip.getChildCount() < 40);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            int position = strip.getChildAdapterPosition(child);
            // Every attached child shows its mark only when its adapter position is the selected
            // one; for example, with selected = 39 a child at position 38 must be GONE.
            assertEquals("tab " + position, position == selected ? View.VISIBLE : View.GONE,
                    child.findViewById(R.id.tab_item_clicked).getVisibility());
        }
    }

    @Test
    public void theHomePageShowsTheHostsFreeTrialAndHoldsItsBannerWhileTheDetailShows() throws Exception {
        String banner = "{\"viewTypeCode\":1,\"areaID\":\"b1\",\"areaName\":\"Banner\",\"goodsData\":["
                + "{\"id\":\"https://shop.test/a\",\"title\":\"A\",\"fieldData\":{\"goodsID\":\"\"}},"
                + "{\"id\":\"https://shop.test/b\",\"title\":\"B\",\"fieldData\":{\"goodsID\":\"\"}}]},";
        // The banner area (ending in a comma) goes in front of the existing areas, so it comes
        // first on the page.
        HOST.page = ShopHost.PAGE.replace("{\"areaData\":[", "{\"areaData\":[" + banner);
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId("11");
        // A props trial for goods "11" that needs 2 props, and the config grants exactly 2.
        config.setGameFreeConfig("{\"goodsId\":\"11\",\"unlockType\":3,\"freeType\":1,\"maxFreePlay\":3,\"usedTimes\":0,\"needPropsNum\":2}");
        config.setPropsTotalNum(2);
        EshopActivity shop = openShop(config);
        View card = find(shop.getWindow().getDecorView(), com.ralbetec.jalnoren.eshop.page.shop.adapter.common.CommonGoodsItemView.class);
        TextView price = card.findViewById(R.id.eshop_goods_price);
        // With the trial available, the card shows the reward text in place of a price.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eshop_reward_txt), price.getText().toString());
        // Having enough props keeps the price from turning grey.
        assertFalse(price.getCurrentTextColor() == android.graphics.Color.parseColor("#818181")); // enough props: not greyed

        // the banner's 4-second tick pages on, but not while the detail overlay shows
        com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView bannerView = find(shop.getWindow().getDecorView(),
                com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView.class);
        androidx.viewpager.widget.ViewPager pager = bannerView.findViewById(R.id.banner_image);
        // The banner's timer task is taken by reflection and run by hand, so no 4-second wait is
        // needed.
        java.lang.reflect.Field tick = bannerView.getClass().getDeclaredField("timerTask");
        tick.setAccessible(true);
        int page = pager.getCurrentItem();
        click(card.findViewById(R.id.rootView));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.eshopDetail).getVisibility());
        ((Runnable) tick.get(bannerView)).run();
        ShadowLooper.idleMainLooper();
        // While the detail overlay shows, a tick leaves the banner page as it is.
        assertEquals(page, pager.getCurrentItem());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shop.onBackPressed();
        ((Runnable) tick.get(bannerView)).run();
        ShadowLooper.idleMainLooper();
        // Once back hides the overlay, the next tick moves one page on.
        assertEquals(page + 1, pager.getCurrentItem());
    }

    /**
     * A null gift config is the case with no gift setting at all, which most tests use.
     */
    static EshopActivity openShopWithGift(String giftConfig) {
        EshopConfigBean config = new EshopConfigBean();
        config.setGameGiftConfig(giftConfig);
        return openShop(config);
    }

    static EshopActivity openShop(EshopConfigBean config) {
        // Clears cached shop data, so the shop rebuilds its page from whatever HOST.page now
        // holds.
        ShopManager.INSTANCE.clearData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager.INSTANCE.openShopActivity(host, config);
        // The shop is built from the intent ShopManager started, so the config reaches it only
        // through that intent.
        EshopActivity shop = Robolectric.buildActivity(EshopActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the nested lists lay out over the next frames
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shop;
    }

    /**
     * Depth-first and in child order, with the root itself checked first; returns the first view
     * of the type, or null if none is found, so callers that dereference the result assume it
     * exists.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void imagesLoadFromTheirUrlOrShowTheDefaultArt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView loaded = new ImageView(activity);
        ImageView missing = new ImageView(activity);
        // The empty URL gets no listener and no layout params, since it should fall back to the
        // default art without loading anything.
        ImageView empty = new ImageView(activity);
        // Glide waits for a view's size before it loads
        loaded.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        missing.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        List<String> results = new ArrayList<>();
        EshopImageLoadManager.loadImage(loaded, server.url("/goods.png").toString(), R.drawable.eshop_ic_default, listener(results, "loaded"));
        EshopImageLoadManager.loadImage(missing, server.url("/missing.png").toString(), R.drawable.eshop_ic_default, listener(results, "missing"));
        EshopImageLoadManager.loadImage(empty, "", R.drawable.eshop_ic_default);
        // Glide loads on its own threads, so the loop alternates main-looper time with short real
        // sleeps; it stops after two results or after 100 rounds, about 2 seconds of sleep in
        // total.
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        // The 404 for "missing" is reported as an error, not as a success.
        assertTrue(results.toString(), results.containsAll(Arrays.asList("loaded ok", "missing error")));
        assertNotNull(loaded.getDrawable());
        // The drawable must have been made from the default resource, not just be non-null.
        assertEquals(R.drawable.eshop_ic_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.eshop_ic_default, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }

    /**
     * Each result is recorded as "name ok" or "name error", which is the form the image test's
     * assertion checks for.
     */
    static com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener listener(List<String> results, String name) {
        return new com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener() {
            @Override public void onSuccess() { results.add(name + " ok"); }
            @Override public void onError() { results.add(name + " error"); }
        };
    }
}
