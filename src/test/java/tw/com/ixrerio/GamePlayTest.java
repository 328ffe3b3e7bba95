/*
 * Plays the slots, wheel and tile games against a MemberServer that is made before each test and
 * stopped after it. Each test checks the resultCode a play activity sets, the popup it starts and
 * the texts shown. nextDraw seeds the server's Random so that its next pick is known. In these
 * tests picks 0 and 2 win, 7 loses, and 4 opens a reward list to choose from and exchange. Network
 * failures come from setting server.url to port 9 on the loopback, after which the error dialog
 * shows and the loading dialog must close.
 */
package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.replying;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;

import app.base.AppDialogs;
import app.base.AppFlags;
import app.util.HttpUtil;
import app.util.LoadingDialog;
import memberserver.MemberServer;
import tw.com.ixrerio.Game.GamePlayActivity;
import tw.com.ixrerio.GameRound.GameRoundPlayActivity;
import tw.com.ixrerio.GameSlots.GameSlotsPlayActivity;
import tw.com.ixrerio.GameUtil.PopFailActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

/** The three games against the server stand-in: its draw decides win, lose or a reward to choose. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * Shared by the static helpers and replaced in every setUp.
     */
    static MemberServer server;

    @Before
    public void setUp() {
        startServer();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    /** A fresh server for each test (plays use up the day's chances), the member logged in. */
    static void startServer() {
        server = MemberServer.start(0);
        // The app reaches the server through the server.url property, built here from the port the
        // server reports.
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        // Robolectric makes the manifest's providers on first use only; Picasso.get() needs its provider made.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // These dialogs and the flag are static, so values left by an earlier test are cleared.
        AppDialogs.dialog = null;
        LoadingDialog.dialog = null;
        AppFlags.goCouponList = false;
        login("token-amy", "8800000001");
    }

    static void stopServer() {
        server.stop();
        MainActivityTest.server = null;
    }

    static void login(String token, String cardNo) {
        // commit writes synchronously, so the next activity opened reads the new token and card
        // number.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean("account_login", true).putString("m_card_no", cardNo).commit();
    }

    /** Seeds the server's draw so that its next pick (0..9 over the prize weights of data.json) is the given one. */
    static void nextDraw(int pick) {
        // Tries seeds from 0 upward until a fresh Random's first nextInt(10) equals pick, then
        // gives that seed to the server's Random. For pick 7 it stops at the first seed s for
        // which new Random(s).nextInt(10) is 7. pick must be between 0 and 9, or the loop never
        // ends.
        for (long seed = 0; ; seed++) {
            if (new Random(seed).nextInt(10) == pick) {
                server.random.setSeed(seed);
                return;
            }
        }
    }

    /** Plays once straight on the server (uses up one of the day's chances). */
    static JSONObject playOnServer() throws Exception {
        // Three of these plays use up the day's chances for game 202201 in noTriesLeft.
        return new JSONObject(HttpUtil.post("https://api.example/api/game/getPrize?",
                new JSONObject().put("access_token", "token-amy").put("game_id", "202201")));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the returned activity's views exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void later(long millis) {
        // Advances the paused main looper's clock, which runs the posts that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertNotNull(intent);
        // Checks that the started intent targets type before the activity is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Lays the list out, so that its rows are bound as on screen. */
    static void layout(RecyclerView list) {
        // A fixed 1080 by 4000 size is tall enough for all three reward rows here to be bound, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The request that showed the loading dialog has failed on the network: the dialog closes. */
    static void loadingClosesAfterNetworkError() throws InterruptedException {
        // The loading dialog must already have been made by the request under test, because
        // startServer set it to null.
        assertNotNull(LoadingDialog.dialog);
        String error = RuntimeEnvironment.getApplication().getString(R.string.err_network);
        waitFor(() -> error.equals(dialogText()));
        waitFor(() -> !LoadingDialog.dialog.isShowing());
    }

    /** The reward list is up; the exchange fails on the network and closes its loading dialog. */
    static void exchangeFailsOnTheNetwork(Activity game) throws InterruptedException {
        // The reward list was fetched while the server was reachable, and only the exchange
        // request fails.
        System.setProperty("server.url", "http://127.0.0.1:9");
        game.findViewById(R.id.btn_exchange).performClick();
        loadingClosesAfterNetworkError();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void slotsPullLosesThenWinsAsTheServerDraws() throws Exception {
        // The play activities are opened with an empty intent.
        GameSlotsPlayActivity first = open(GameSlotsPlayActivity.class, new Intent());
        nextDraw(7);
        first.pullButton.performClick();
        // The lever stops taking taps while the pull's request and result are pending.
        assertFalse(first.pullButton.isClickable());
        // Pick 7 ends in resultCode 2, which is followed by PopFailActivity; pick 0 below ends in
        // 1, followed by PopSuccessActivity.
        waitFor(() -> first.resultCode == 2);
        // 4600 ms passes the delay before the result popup is started.
        later(4600);
        PopFailActivity fail = follow(first, PopFailActivity.class);
        assertEquals("銘謝惠顧", text(fail, R.id.tv_get));
        assertEquals(View.VISIBLE, fail.againButton.getVisibility());
        // again: the play screen of the game just played
        fail.againButton.performClick();
        GameSlotsPlayActivity game = follow(fail, GameSlotsPlayActivity.class);

        nextDraw(0);
        game.pullButton.performClick();
        waitFor(() -> game.resultCode == 1);
        later(4600);
        PopSuccessActivity win = follow(game, PopSuccessActivity.class);
        assertEquals("獲得 100 點", text(win, R.id.tv_get));
        assertTrue(text(win, R.id.tv_count).contains("1"));
    }

    @Test
    public void slotsRewardIsChosenAndExchanged() throws Exception {
        GameSlotsPlayActivity game = open(GameSlotsPlayActivity.class, new Intent());
        // Pick 4 opens the choose layout with a reward list instead of starting a popup.
        nextDraw(4);
        game.pullButton.performClick();
        waitFor(() -> game.chooseLayout.getVisibility() == View.VISIBLE);
        RecyclerView list = game.pointRecycler;
        layout(list);
        // The rows arrive from the server after the first layout, so the list is laid out again
        // once it holds three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.choose).performClick();
        // Row 2's reward carries coupon id G02.
        assertEquals("G02", game.rewardAdapter.selectedCouponId);

        game.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> game.resultCode == 1);
        // The choose layout is hidden once the exchange succeeds.
        assertEquals(View.GONE, game.chooseLayout.getVisibility());
        PopSuccessActivity win = follow(game, PopSuccessActivity.class);
        assertEquals("恭喜獲得 遊戲獎 隱形眼鏡 9 折券", text(win, R.id.tv_get));
    }

    @Test
    public void noTriesLeft() throws Exception {
        // Three plays made directly on the server use up the day's chances before any screen
        // opens.
        for (int i = 0; i < 3; i++) {
            playOnServer();
        }
        GameSlotsPlayActivity slots = open(GameSlotsPlayActivity.class, new Intent());
        slots.pullButton.performClick();
        waitFor(() -> slots.resultCode == 2);
        later(4600);
        PopFailActivity fail = follow(slots, PopFailActivity.class);
        // With no chances left, the fail popup hides "again" and offers only home.
        assertEquals(View.GONE, fail.againButton.getVisibility());
        assertEquals(View.VISIBLE, fail.homeButton.getVisibility());

        GameRoundPlayActivity wheel = open(GameRoundPlayActivity.class, new Intent());
        wheel.pointButton.performClick();
        // The wheel in the same case ends in resultCode 3 and, after the 3600 ms spin, shows a
        // dialog instead of a popup.
        waitFor(() -> wheel.resultCode == 3);
        later(3600);
        assertEquals("今日已無遊戲機會", dialogText());
    }

    @Test
    public void invalidTokenLogsOut() throws Exception {
        // A token the server does not know makes the game finish, start MainActivity and remove
        // token from UserData.
        login("expired", "8800000001");
        GameSlotsPlayActivity game = open(GameSlotsPlayActivity.class, new Intent());
        game.pullButton.performClick();
        waitFor(() -> game.isFinishing());
        assertEquals(MainActivity.class.getName(), next(game).getComponent().getClassName());
        assertFalse(game.getSharedPreferences("UserData", Context.MODE_PRIVATE).contains("token"));
    }

    @Test
    public void networkFailureShowsTheErrorAndLetsThePlayerTryAgain() throws Exception {
        System.setProperty("server.url", "http://127.0.0.1:9");
        String error = RuntimeEnvironment.getApplication().getString(R.string.err_network);
        GameSlotsPlayActivity slots = open(GameSlotsPlayActivity.class, new Intent());
        slots.pullButton.performClick();
        waitFor(() -> error.equals(dialogText()));
        // After the network error the lever takes taps again, so the player can retry.
        assertTrue(slots.pullButton.isClickable());

        // Dismissed so that the wheel's error is checked on a new dialog.
        AppDialogs.dialog.dismiss();
        // the wheel, before any draw: no extra_value to aim at
        GameRoundPlayActivity wheel = open(GameRoundPlayActivity.class, new Intent());
        wheel.pointButton.performClick();
        // With no draw result the wheel ends in resultCode 4, and its error dialog appears only
        // after the 3600 ms spin.
        waitFor(() -> wheel.resultCode == 4);
        later(3600);
        assertEquals(error, dialogText());
        assertTrue(wheel.pointButton.isClickable());
    }

    @Test
    public void wheelSpinsToTheDrawAndShowsTheOutcome() throws Exception {
        GameRoundPlayActivity wheel = open(GameRoundPlayActivity.class, new Intent());
        nextDraw(2);
        wheel.pointButton.performClick();
        waitFor(() -> wheel.resultCode == 1);
        // The spin animation is on the wheel view while the popup is still waiting.
        assertNotNull(wheel.wheel.getAnimation());
        later(3600);
        PopSuccessActivity win = follow(wheel, PopSuccessActivity.class);
        assertEquals("50 元折價券", text(win, R.id.tv_get));
        // "again" on the win popup reopens the wheel.
        win.againButton.performClick();
        follow(win, GameRoundPlayActivity.class);
    }

    @Test
    public void tileGameBreaksOneTileAndExchangesTheChosenReward() throws Exception {
        GamePlayActivity tiles = open(GamePlayActivity.class, new Intent());
        nextDraw(4);
        tiles.point5.performClick();
        // The tapped tile shows its first broken image at once, and the other tiles stop taking
        // taps.
        assertEquals(R.drawable.btn_game_icon_broken01, shadowOf(tiles.point5.getDrawable()).getCreatedFromResId());
        assertFalse(tiles.point1.isClickable());
        waitFor(() -> tiles.chooseLayout.getVisibility() == View.VISIBLE);
        RecyclerView list = tiles.pointRecycler;
        layout(list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        // Row 1 holds the 50 coupon reward that the success popup names after the exchange.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.choose).performClick();

        tiles.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> tiles.resultCode == 1);
        PopSuccessActivity win = follow(tiles, PopSuccessActivity.class);
        assertEquals("恭喜獲得 遊戲獎 50 元折價券", text(win, R.id.tv_get));
        win.againButton.performClick();
        follow(win, GamePlayActivity.class);
    }

    @Test
    public void tileGameFailingOnTheNetworkClosesTheLoadingDialog() throws Exception {
        GamePlayActivity tiles = open(GamePlayActivity.class, new Intent());
        nextDraw(4);
        tiles.point5.performClick();
        waitFor(() -> tiles.chooseLayout.getVisibility() == View.VISIBLE);
        exchangeFailsOnTheNetwork(tiles);

        AppDialogs.dialog.dismiss();
        // server.url still points at port 9, so a tile tap on a fresh screen fails its draw
        // request.
        GamePlayActivity again = open(GamePlayActivity.class, new Intent());
        again.point1.performClick();
        loadingClosesAfterNetworkError();
    }

    @Test
    public void slotsExchangeFailingOnTheNetworkClosesTheLoadingDialog() throws Exception {
        GameSlotsPlayActivity game = open(GameSlotsPlayActivity.class, new Intent());
        nextDraw(4);
        game.pullButton.performClick();
        waitFor(() -> game.chooseLayout.getVisibility() == View.VISIBLE);
        exchangeFailsOnTheNetwork(game);
    }

    @Test
    public void wheelFailingOnTheNetworkClosesTheLoadingDialog() throws Exception {
        GameRoundPlayActivity wheel = open(GameRoundPlayActivity.class, new Intent());
        nextDraw(4);
        wheel.pointButton.performClick();
        // For pick 4 the wheel sets resultCode 11 and shows the choose layout after the spin.
        waitFor(() -> wheel.resultCode == 11);
        later(3600);
        assertEquals(View.VISIBLE, wheel.chooseLayout.getVisibility());
        exchangeFailsOnTheNetwork(wheel);

        AppDialogs.dialog.dismiss();
        GameRoundPlayActivity again = open(GameRoundPlayActivity.class, new Intent());
        again.pointButton.performClick();
        // The loading dialog shows as soon as the button is tapped, and it must close when the
        // request fails with resultCode 4.
        assertTrue(LoadingDialog.dialog.isShowing());
        waitFor(() -> again.resultCode == 4 && !LoadingDialog.dialog.isShowing());
    }

    @Test
    public void rewardListWithoutTypesOffersNoRewards() throws Exception {
        GameSlotsPlayActivity game = open(GameSlotsPlayActivity.class, new Intent());
        // A reply with an empty prizeList still yields one reward row, whose coupon type spinner
        // is empty.
        HttpServer fixed = replying("{\"status\":\"true\",\"message\":\"\",\"count\":\"1\",\"self_select\":\"1\","
                + "\"tx\":\"tx-1\",\"extra_value\":\"\",\"image\":\"\",\"prizeList\":{}}");
        try {
            game.pullButton.performClick();
            waitFor(() -> game.chooseLayout.getVisibility() == View.VISIBLE);
            layout(game.pointRecycler);
            assertEquals(1, game.pointRecycler.getAdapter().getItemCount());
            Spinner types = game.pointRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sp_coupon_type);
            assertEquals(0, types.getCount());
        } finally {
            fixed.stop(0);
        }
    }
}
