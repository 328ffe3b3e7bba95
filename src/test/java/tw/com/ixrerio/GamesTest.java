/*
 * Robolectric tests that drive the game screens, the member card and the message dialog, and check
 * what each screen shows and which Intent it launches. Each test runs against a server started in
 * setUp and stopped in tearDown. To reach error paths, some tests point the server.url system
 * property at a local port where no server answers, or at a server that gives one fixed reply.
 * Helpers from GamePlayTest and MainActivityTest open activities, read the next started Intent,
 * lay out lists and poll with waitFor while requests finish. The local helpers click views by
 * their text, read drawable resource ids and decode the member card's QR code.
 */
package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.ixrerio.GamePlayTest.follow;
import static tw.com.ixrerio.GamePlayTest.layout;
import static tw.com.ixrerio.GamePlayTest.loadingClosesAfterNetworkError;
import static tw.com.ixrerio.GamePlayTest.login;
import static tw.com.ixrerio.GamePlayTest.next;
import static tw.com.ixrerio.GamePlayTest.nextDraw;
import static tw.com.ixrerio.GamePlayTest.open;
import static tw.com.ixrerio.GamePlayTest.playOnServer;
import static tw.com.ixrerio.MainActivityTest.replying;
import static tw.com.ixrerio.GamePlayTest.text;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.AppFlags;
import app.member.HomeFragment;
import tw.com.ixrerio.Card.CardActivity;
import tw.com.ixrerio.GameSlots.GameSlotsPlayActivity;
import tw.com.ixrerio.GameUtil.GameIndexActivity;
import tw.com.ixrerio.GameUtil.GameIntroActivity;
import tw.com.ixrerio.GameUtil.GameRecordsActivity;
import tw.com.ixrerio.GameUtil.PopFailActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

/** Game hub, intro, prize records, popups, member card and message dialog. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Every test needs a running server before any screen sends a request, so it is started here
     * and not inside the tests.
     */
    @Before
    public void setUp() {
        GamePlayTest.startServer();
    }

    @After
    public void tearDown() {
        // Pairs with setUp, so the server started for one test is stopped before the next test
        // begins.
        GamePlayTest.stopServer();
    }

    /** Clicks the view showing this text, as its android:onClick says. */
    static void click(Activity activity, int text) {
        // The match is searched from the window's decor view, so views in any part of the layout
        // are found. The assertion fails when no view shows exactly this text, or when the
        // matching view has no click handler, because performClick returns true only when a
        // listener ran.
        assertTrue(clickText(activity.getWindow().getDecorView(), activity.getString(text)));
    }

    static boolean clickText(View view, String text) {
        // A depth-first search that compares the whole text exactly. A matching view whose
        // performClick returns false gives false here, so the parent's loop goes on to its later
        // children and another view with the same text may still be clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof test is part of the loop condition, so a view that is not a group skips
        // the loop and returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static int image(ImageView view) {
        // Reads, through the Robolectric shadow, the resource id the drawable was created from, so
        // the tests can compare icons by id rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void hubOpensFromTheSideMenuAndLeavesForTheCouponList() throws Exception {
        // setup runs the full create, start and resume sequence, so the side menu is laid out and
        // clickable.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_menu_game).performClick();
        GameIndexActivity hub = follow(main.get(), GameIndexActivity.class);
        assertEquals(hub.getString(R.string.title_game), text(hub, R.id.tv_main_title));
        click(hub, R.string.game_records);
        // Each click is checked against the Intent read by next, so the target activity is never
        // actually started.
        assertEquals(GameRecordsActivity.class.getName(), next(hub).getComponent().getClassName());
        click(hub, R.string.game_try);
        assertEquals(GameIntroActivity.class.getName(), next(hub).getComponent().getClassName());

        // the records' and popups' coupon-list button goes through the hub with isGoCouponList
        GameIndexActivity leaving = open(GameIndexActivity.class, new Intent().putExtra("isGoCouponList", true));
        // With isGoCouponList set, the hub finishes at once instead of showing its page.
        assertTrue(leaving.isFinishing());
        // The pause and resume let MainActivity act on AppFlags.goCouponList. The assertions that
        // follow expect it to switch to the UserMain tab and to clear the flag.
        main.pause().resume();
        assertEquals("UserMain", MainActivity.tabHost.getCurrentTabTag());
        assertFalse(AppFlags.goCouponList);
        // The member centre's coupon tab is chosen after the tab switch, not within it, so this
        // polls rather than asserting once.
        MainActivityTest.waitFor(() -> "COUPON_TYPE".equals(app.member2.UserMainFragment.mTabHost.getCurrentTabTag()));
    }

    @Test
    public void introChecksWithTheServerBeforeTheGame() throws Exception {
        // With a fresh server the first start is accepted; the check runs off the main thread, so
        // the test waits until the intro has finished itself.
        GameIntroActivity intro = open(GameIntroActivity.class, new Intent());
        click(intro, R.string.game_start);
        waitFor(intro::isFinishing);
        assertEquals(GameSlotsPlayActivity.class.getName(), next(intro).getComponent().getClassName());

        // Three more plays are recorded on the server, and after them the same start click is
        // refused with a message dialog instead of starting the game.
        for (int i = 0; i < 3; i++) {
            playOnServer();
        }
        GameIntroActivity refused = open(GameIntroActivity.class, new Intent());
        click(refused, R.string.game_start);
        waitFor(() -> "今日已無遊戲機會".equals(dialogText()));
        // Closing the refusal dialog leads back to the hub. The exact flag comparison shows that
        // CLEAR_TOP is the only flag set.
        refused.dialog2.findViewById(R.id.ok_btn).performClick();
        Intent hub = next(refused);
        assertEquals(GameIndexActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, hub.getFlags());
    }

    @Test
    public void recordsListThePrizesByTypeWithExpandingRows() throws Exception {
        // Three plays with three different draws put prizes on the server before the records
        // screen opens.
        nextDraw(2);
        playOnServer();
        nextDraw(5);
        playOnServer();
        nextDraw(0);
        playOnServer();
        GameRecordsActivity records = open(GameRecordsActivity.class, new Intent());
        RecyclerView list = records.recordsList;
        // The adapter exists only once the first request has answered. items then holds the
        // records of the first type, and the header takes list position 0, so one record sits at
        // position 1.
        waitFor(() -> records.adapter != null && records.adapter.items.length() == 1);
        // A RecyclerView creates view holders only during layout; without this step
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("遊戲獎 50 元折價券", ((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString());
        // goImage is a static view whose icon depends on the chosen type: the enabled discount
        // icon here, and the _d icon for type "0".
        assertEquals(R.mipmap.btn_game_discount, image(GameRecordsActivity.goImage));
        // Clicking the arrow makes the row rebind, so the holder is fetched again after a new
        // layout rather than reusing the old view.
        row.findViewById(R.id.iv_href).performClick();
        layout(list);
        View expanded = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.rl_detail).getVisibility());
        assertEquals(R.drawable.btn_closelist, image(expanded.findViewById(R.id.iv_href)));

        // type "0": things to collect in store, and no coupon list to go to
        Spinner types = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sp_coupon_type);
        // Choosing spinner entry 1 reloads the list; couponCount becomes "0" only after that reply
        // has arrived.
        types.setSelection(1);
        waitFor(() -> "0".equals(GameRecordsActivity.couponCount));
        layout(list);
        View entity = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("眼鏡保養組", ((TextView) entity.findViewById(R.id.tv_get_entity)).getText().toString());
        assertEquals(R.mipmap.btn_game_discount_d, image(GameRecordsActivity.goImage));
        // For type "0" the coupon-list button starts nothing, so next returns null.
        GameRecordsActivity.goImage.performClick();
        assertNull(next(records));

        // type "2": points, whose remark opens under the arrow
        types.setSelection(2);
        // Same reload as for entry 1, now for entry 2, whose couponCount is "2".
        waitFor(() -> "2".equals(GameRecordsActivity.couponCount));
        layout(list);
        View points = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("點數遊戲", ((TextView) points.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("獲得 100 點", ((TextView) points.findViewById(R.id.tv_get_point)).getText().toString());
        // The points row opens by the same arrow, showing its remark inside the detail block.
        points.findViewById(R.id.iv_href).performClick();
        layout(list);
        View opened = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, opened.findViewById(R.id.rl_detail).getVisibility());
        assertEquals("點數已存入會員帳戶", ((TextView) opened.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void introFailingOnTheNetworkClosesTheLoadingDialog() throws Exception {
        // Port 9 on the local host has no server for these tests, so every request fails.
        System.setProperty("server.url", "http://127.0.0.1:9");
        GameIntroActivity intro = open(GameIntroActivity.class, new Intent());
        click(intro, R.string.game_start);
        // Checks, through GamePlayTest, that the loading dialog opened by the start click is
        // closed again after the failure.
        loadingClosesAfterNetworkError();
    }

    @Test
    public void recordsFailingOnTheNetworkCloseTheLoadingDialog() throws Exception {
        // The records screen sends its request on open, so no click is needed before the check.
        System.setProperty("server.url", "http://127.0.0.1:9");
        open(GameRecordsActivity.class, new Intent());
        loadingClosesAfterNetworkError();
    }

    @Test
    public void recordsWithoutTypesShowOnlyTheHeader() throws Exception {
        // Every request gets a reply with only a status field, so the records screen receives no
        // types at all.
        HttpServer fixed = replying("{\"status\":\"true\"}");
        try {
            GameRecordsActivity records = open(GameRecordsActivity.class, new Intent());
            waitFor(() -> records.adapter != null);
            layout(records.recordsList);
            // One item is the header alone, with no record rows under it.
            assertEquals(1, records.adapter.getItemCount());
            Spinner types = records.recordsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sp_coupon_type);
            assertEquals(0, types.getCount());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            fixed.stop(0);
        }
    }

    @Test
    public void popupsOfferAgainRecordsAndHome() throws Exception {
        // A count of "0" with strGame naming the slots game describes a lost play.
        Intent lost = new Intent().putExtra("strCount", "0").putExtra("strGet", "銘謝惠顧")
                .putExtra("strGame", GameSlotsPlayActivity.class.getName());
        PopFailActivity fail = open(PopFailActivity.class, lost);
        // In this case the again button is hidden and the records button shows its _d icon.
        assertEquals(View.GONE, fail.againButton.getVisibility());
        assertEquals(R.drawable.btn_game_records_d, image(fail.recordsButton));
        fail.homeButton.performClick();
        Intent home = next(fail);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home button returns to MainActivity with exactly CLEAR_TOP and SINGLE_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        fail.recordsButton.performClick();
        // The records button asks the hub to go on to the coupon list, the path checked in the hub
        // test.
        assertTrue(next(fail).getBooleanExtra("isGoCouponList", false));

        // A count of "2" with a prize image describes a win. The image URL points at the port with
        // no server, so the assertions do not depend on a loaded picture.
        Intent won = new Intent().putExtra("strCount", "2").putExtra("strGet", "50 元折價券")
                .putExtra("strImage", "http://127.0.0.1:9/coupon.png").putExtra("strGame", GameSlotsPlayActivity.class.getName());
        PopSuccessActivity win = open(PopSuccessActivity.class, won);
        // On a win the coupon image shows, while the info block and the home button are hidden.
        assertEquals(View.VISIBLE, win.couponImage.getVisibility());
        assertEquals(View.GONE, win.infoLayout.getVisibility());
        assertEquals(View.GONE, win.homeButton.getVisibility());
        assertTrue(text(win, R.id.tv_count).contains("2"));
        win.againButton.performClick();
        // The again button starts the activity named by strGame.
        assertEquals(GameSlotsPlayActivity.class.getName(), next(win).getComponent().getClassName());
    }

    static String qrText(CardActivity card) throws Exception {
        // The cast assumes the card's image holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_code_img)).getDrawable()).getBitmap();
        // One ARGB int per pixel, filled row by row with the row stride equal to the width; a 300
        // by 300 code takes 90000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and decodes the result. It throws
        // NotFoundException when no QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void memberCardShowsTheNumberAndItsQrCodeAtFullBrightness() throws Exception {
        // The QR bitmap is cached in a static field, so it is cleared to make the first card
        // generate its own.
        MainActivity.cachedQrBitmap = null;
        // a member reaches the card through the home header's button
        MainActivityTest.server = GamePlayTest.server;
        MainActivity home = MainActivityTest.startApp();
        // HomeFragment.listAdapter was nulled by startApp, so this waits for the new home list.
        waitFor(() -> HomeFragment.listAdapter != null);
        layout(HomeFragment.listView);
        View button = HomeFragment.listView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent opened = next(home);
        assertEquals(CardActivity.class.getName(), opened.getComponent().getClassName());
        // The card is built from the exact Intent the home button sent, so its extras reach the
        // activity.
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class, opened).setup();
        CardActivity card = controller.get();
        assertEquals("8800000001", text(card, R.id.tv_m_card_no));
        // The code is drawn off the main thread and stored together with the number it encodes.
        waitFor(() -> MainActivity.cachedQrBitmap != null && "8800000001".equals(MainActivity.cachedQrCardNo));
        assertEquals("8800000001", qrText(card));
        // While shown, the card raises the window to full brightness (1f). After pause and stop it
        // returns to BRIGHTNESS_OVERRIDE_NONE, the value that hands control back to the system
        // setting.
        assertEquals(1f, card.getWindow().getAttributes().screenBrightness, 0f);
        controller.pause().stop();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, card.getWindow().getAttributes().screenBrightness, 0f);
        Bitmap first = MainActivity.cachedQrBitmap;

        // another member logs in: his own code, not the cached one
        login("token-other", "8800000002");
        CardActivity other = open(CardActivity.class, new Intent());
        waitFor(() -> "8800000002".equals(MainActivity.cachedQrCardNo));
        // The cache is tied to a card number: a different number makes a new bitmap instead of
        // reusing the old one.
        assertNotSame(first, MainActivity.cachedQrBitmap);
        assertEquals("8800000002", qrText(other));

        // With an empty card number, the card block is hidden.
        login("token-other", "");
        assertEquals(View.GONE, open(CardActivity.class, new Intent()).findViewById(R.id.rl_card).getVisibility());
    }

    @Test
    public void messageDialogShowsTheMessageWithItsIcon() {
        // Type "1" shows the success icon; the other type tested, "999", shows the plain message
        // box icon.
        DialogActivity done = open(DialogActivity.class, new Intent().putExtra("type", "1").putExtra("msg", "已完成"));
        assertEquals("已完成", text(done, R.id.textView));
        assertEquals(R.mipmap.msgboxsuccess, image(done.findViewById(R.id.imageView)));
        DialogActivity error = open(DialogActivity.class, new Intent().putExtra("type", "999").putExtra("msg", "失敗"));
        assertEquals(R.mipmap.msgbox, image(error.findViewById(R.id.imageView)));
        click(error, R.string.close);
        // The close button finishes the dialog activity.
        assertTrue(error.isFinishing());
    }
}
