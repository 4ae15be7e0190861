/*
 * Robolectric tests that drive GameMain through its public calls and check only what it leaves
 * behind: toasts, dialogs, started intents, saved preferences and log lines. Online settings are
 * faked by writing the online_config preferences, which the MobclickAgent stub reads. Installed
 * apps are faked by registering launcher activities. Static state is reset around each test, so
 * the tests can run in any order.
 */
package com.game.line;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.play.ads.MyLinearLayout;
import com.play.sdk.R;
import com.zl.properties.Pay;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameMainTest {
	private GameMain game;

	@Before
	public void start() {
		// stageDj is static and outlives each activity. Without clearing it, stages loaded in one
		// test would break the -1 check in another.
		GameMain.stageDj.clear();
		game = Robolectric.buildActivity(GameMain.class).setup().get();
	}

	@After
	public void unpaid() {
		// The Pay stub's paid flag is static, so one test that sets it would make later unpaid
		// tests succeed.
		Pay.setPaid(false);
	}

	private void online(String key, String value) {
		// commit() writes synchronously, so GameMain sees the value on its very next call.
		game.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private Intent started() {
		return shadowOf(game).getNextStartedActivity();
	}

	private void install(String packageName) throws Exception {
		// A launcher activity for the package makes getLaunchIntentForPackage return an intent,
		// and that is how the WeChat checks decide the app is installed.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	@Test
	public void startShowsTheGlViewWithTheBannerAtTheBottom() {
		ViewGroup content = game.findViewById(android.R.id.content);
		// The content's first child is the frame that the Cocos2dxActivity stub wraps around
		// onCreateView(), with the GL view inside it. The banner is the second child.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View banner = content.getChildAt(1);
		assertTrue(banner instanceof MyLinearLayout);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
		// The banner is 50 dp tall, truncated to whole pixels: at density 1.5 that is 75 px.
		assertEquals((int) (game.getResources().getDisplayMetrics().density * 50), params.height);
		assertEquals(0.88f, banner.getAlpha(), 0f);
	}

	@Test
	public void payUnpaidFails() {
		game.callPay(103);
		assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payPaidGivesTheItem() {
		Pay.setPaid(true);
		game.callPay(103);
		assertEquals("恭喜,成功获取道具!", ShadowToast.getTextOfLatestToast());
		// The granted item code is kept as an int under action_code in the share_data preferences.
		assertEquals(103, game.getSharedPreferences("share_data", Context.MODE_PRIVATE).getInt("action_code", 0));
	}

	@Test
	public void payTestAsksWithThePrice() {
		game.callPayTest(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示100", shadowOf(dialog).getTitle().toString());
		assertEquals("需要3元购买生命值上限加3,点击确认购买?", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
		assertTrue(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
		// Idling runs any work the clicks posted, so an exception there fails this test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scoreRateIsOnlineElseDefault() {
		online("target_rate", "1.25");
		assertEquals(1.25f, game.getScoreRate(), 0f);
		online("target_rate", "high");
		// A value that does not parse as a float falls back to the default 1.10.
		assertEquals(1.10f, game.getScoreRate(), 0f);
	}

	@Test
	public void stageValueIsOnlineElseMinusOne() {
		assertEquals(-1, game.getDjCount(3));
		online("stage_dj", "{\"djs\":[{\"stage\":3,\"rate\":2},{\"stage\":7,\"rate\":5}]}");
		assertEquals(2, game.getDjCount(3));
		assertEquals(5, game.getDjCount(7));
		// Stage 4 is missing from the djs list, so it gives -1, while listed stages give their
		// rate.
		assertEquals(-1, game.getDjCount(4));
	}

	@Test
	public void shareResultOpensAChooserForTheImage() throws Exception {
		online("app_url", "http://localhost/app");
		game.jniCall(1101);
		assertShare(R.string.str_share_success_title, R.string.str_share_success);
		game.jniCall(1102);
		assertShare(R.string.str_share_fail_title, R.string.str_share_fail);
	}

	private void assertShare(int title, int text) throws Exception {
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertEquals(game.getString(title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(game.getString(text, game.getString(com.hm.game.jewels.R.string.app_name), "http://localhost/app"),
				share.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", image.getScheme());
		// The image read back through the content URI must match the bundled share.jpg asset byte
		// for byte.
		assertArrayEquals(game.getAssets().open("share.jpg").readAllBytes(),
				game.getContentResolver().openInputStream(image).readAllBytes());
	}

	@Test
	public void rateAndMoreGamesOpenTheStore() {
		game.jniCall(1201);
		assertEquals("market://details?id=com.hm.game.jewels", started().getDataString());
		game.jniCall(1202);
		assertEquals("market://details?id=com.hm.game.jewels", started().getDataString());
		game.jniCall(2002);
		assertEquals("market://search?q=games", started().getDataString());
		game.jniCallRank(1, 100);
		assertEquals("market://search?q=games", started().getDataString());
	}

	@Test
	public void weChatOpensOnlyWhereInstalled() throws Exception {
		assertTrue(game.isWeChatClose());
		game.jniCall(2004);
		assertNull(started());
		install("com.tencent.mm");
		assertFalse(game.isWeChatClose());
		game.jniCall(2004);
		assertEquals("com.tencent.mm", started().getComponent().getPackageName());
	}

	@Test
	public void exitAsksThenFinishes() {
		game.jniCall(1301);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		// Pressing back while the exit dialog is open builds a second dialog rather than reusing
		// the first.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, back);
		back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dialog button clicks arrive through a handler message, so the looper must run before
		// finish() has taken effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void ranksLoginNeedsThePlayStoreAndNoSign() throws Exception {
		game.jniCall(3001);
		assertEquals(0, resultPopUps());
		install("com.android.vending");
		game.getSharedPreferences("ranks", Context.MODE_PRIVATE).edit().putBoolean("existsSign", true).commit();
		game.jniCall(3001);
		assertEquals(0, resultPopUps());
		game.getSharedPreferences("ranks", Context.MODE_PRIVATE).edit().putBoolean("existsSign", false).commit();
		game.jniCall(3001);
		// The count is cumulative over the test, so 1 means only the third call, with existsSign
		// false, showed a pop-up.
		assertEquals(1, resultPopUps());
	}

	private long resultPopUps() {
		// Counts the debug lines the MySDK stub logs for showPopGameResult, because that stub
		// shows nothing on screen.
		return ShadowLog.getLogsForTag("MySDK").stream().filter(log -> log.msg.startsWith("showPopGameResult")).count();
	}
}
