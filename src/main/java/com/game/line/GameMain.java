/*
 * Hosts the Cocos2d-x game in an Android activity and bridges it to Java services. Native code
 * calls the public methods such as jniCall, callPay, callPayTest and getDjCount, and Java answers
 * through the native callCJson, callActState and callGameStart. A purchase runs from callPay
 * through spend and order to Pay.order, and its callback becomes payResultCall and then callCJson
 * with state 1 or 0. Lifecycle callbacks go to the MySDK singleton and also tell native code about
 * pause and resume. Online MobclickAgent config values set the score rate, the per-stage values
 * and the banner alpha.
 */
package com.game.line;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.play.ads.MyLinearLayout;
import com.play.ads.MySDK;
import com.play.ads.Security;
import com.play.ads.UpgradeListener;
import com.play.ads.WeChatListener;
import com.play.log.MyLog;
import com.play.sdk.R;
import com.play.util.Configure;
import com.play.util.IOUtils;
import com.play.util.ServerDataInit;
import com.play.util.SharePresferencesUtils;
import com.play.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zl.properties.ICall;
import com.zl.properties.IPayState;
import com.zl.properties.Pay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GameMain extends Cocos2dxActivity {
	/**
	 * Purchase action codes shared with native code; readPaycode maps each to a pay code and
	 * callPayTest maps each to a dialog label.
	 */
	static final int DIALOG_ACTION_PAY_LIFE_ADD3 = 100;
	static final int DIALOG_ACTION_PAY_LIFE_FULL = 101;
	static final int DIALOG_ACTION_PAY_STEP = 102;
	static final int DIALOG_ACTION_PAY_TIME = 103;
	static final int DIALOG_ACTION_PAY_UNLIMITED = 104;
	static final int DIALOG_ACTION_PAY_SKIPSTAGE = 105;
	static final int DIALOG_ACTION_PAY_MAGIC = 106;

	/**
	 * Set in onCreate and returned by rtnActivity; being static, it lets native entry points and
	 * the runnables in jniCall reach the activity, and it is null until onCreate runs.
	 */
	static GameMain cc;
	/**
	 * Action numbers that native code passes to jniCall; each one selects a single branch in
	 * jniCall's runnable.
	 */
	static int ACTION_SHARE = 1100;
	static int ACTION_SHARE_SUCCESS = 1101;
	static int ACTION_SHARE_FAIL = 1102;

	static int ACTION_RATE = 1201;
	static int ACTION_RATE_SYS = 1202;

	static int ACTION_EXIT = 1301;
	static int ACTION_EXIT_BACK = 1302;
	static int ACTION_AD_PAUSE = 2000;
	static int ACTION_AD_RESULT = 2001;
	static int ACTION_MORE = 2002;
	static int ACTION_TO_APP = 2003;
	static int ACTION_TO_WECHAT = 2004;
	static int ACTION_TO_WECHAT_AUTO = 2005;

	static int ACTION_RANKS = 3000;
	static int ACTION_RANKS_LOGIN = 3001;

	/**
	 * The "ranks" preferences; jniCall reads its existsSign flag, which defaults to false.
	 */
	SharedPreferences share;

	static {
		// Loaded during class initialisation, so the native methods below are bound before
		// onCreate or any JNI call can use them.
		System.loadLibrary("cocos2dcpp");
		stageDj = new HashMap<Integer, Integer>();
	}
	/**
	 * Filled lazily by getDjCount from the "stage_dj" config; being static, it is shared by all
	 * instances of the activity.
	 */
	static Map<Integer, Integer> stageDj;
	/**
	 * String.format template with %d for an amount and %s for an item label, used by callPayTest.
	 */
	String msg = "需要%d元购买%s,点击确认购买?";

	/**
	 * Values sent to native callActState from onPause and onResume.
	 */
	final int STATE_PAUSE = 10;
	final int STATE_RESUME = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the server init, the banner and the SDK upgrade check, so later static
		// lookups through cc see this instance.
		cc = this;
		new ServerDataInit().initServer(this, true);
		share = this.getSharedPreferences("ranks", Context.MODE_PRIVATE);
		addBanner();
		MySDK.getSDK().toUpgrade(this, new UpgradeListener() {
			@Override
			public void to_upgrade() {
			}

			@Override
			public void to_old() {
			}
		});
	}

	/**
	 * Parses the online "target_rate" value as a float; any failure, including a null or
	 * non-numeric value, gives 1.10, so "1.25" yields 1.25f and "abc" yields 1.10f.
	 */
	public float getScoreRate() {
		String rate = MobclickAgent.getConfigParams(this, "target_rate");
		float rt = 1.10f;
		try {
			rt = Float.valueOf(rate);
		} catch (Exception e) {
			rt = 1.10f;
		}
		return rt;
	}

	/**
	 * Looks up the per-stage value from the online "stage_dj" config; -1 if none.
	 */
	public int getDjCount(final int stage) {
		int rate = -1;
		// The config is parsed only while the cache is empty, so an empty result is read again on
		// the next call; once any pair is stored, including pairs stored before a JSONException,
		// the config is not read again.
		if (stageDj.size() < 1) {
			String _stageDj = MobclickAgent.getConfigParams(this, "stage_dj");
			if ("".equals(_stageDj)) {
				return rate;
			}
			try {
				// Expected shape is {"djs":[{"stage":3,"rate":2}]}; with that input stage 3
				// returns 2 and every other stage returns -1.
				JSONArray jarr = new JSONObject(_stageDj).getJSONArray("djs");
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jo = (JSONObject) jarr.get(i);
					stageDj.put(jo.getInt("stage"), jo.getInt("rate"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (stageDj.get(stage) != null) {
			rate = stageDj.get(stage);
		}
		System.out.println(">>>>>>>>>>>>getDjCount" + "   stage:" + stage + "    rate:" + rate + "    stageDj:" + stageDj);
		return rate;
	}

	@SuppressLint("NewApi")
	private void addBanner() {
		float height = Configure.getSheight(this);
		float width = Configure.getSwidth(this);
		if (width / height <= 0.7f) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 0;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER;
			MyLinearLayout ad = new MyLinearLayout(this);

			// setAlpha is reached only from API 13 on; a missing or unparsable "b_alpha" value
			// falls back to 0.88.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				String alphaConfig = MobclickAgent.getConfigParams(this, "b_alpha");
				try {
					ad.setAlpha(Float.parseFloat(alphaConfig));
				} catch (Exception e) {
					ad.setAlpha(0.88f);
				}
			}
			// The height is the Configure.getSdensity value times 50, so 3.0 gives 150 pixels;
			// addContentView lays the banner over the GL view at the bottom centre.
			params.height = (int) (Configure.getSdensity(this) * 50);
			this.addContentView(ad, params);

		}
	}

	/**
	 * Returns a fixed pay code for each of the seven dialog actions 100–106; any other action
	 * returns the empty string, which spend still passes on to order.
	 */
	private String readPaycode(int action) {
		String paycode = "";
		if (action == 103) {
			paycode = "30000811614401";
		} else if (action == 106) {
			paycode = "30000811614406";
		} else if (action == 102) {
			paycode = "30000811614402";
		} else if (action == 105) {
			paycode = "30000811614403";
		} else if (action == 101) {
			paycode = "30000811614404";
		} else if (action == 100) {
			paycode = "30000811614405";
		} else if (action == 104) {
			paycode = "30000811614407";
		}
		return paycode;
	}

	/**
	 * The single point through which spend reaches Pay.order.
	 */
	public void order(Context context, String code, String msg, IPayState p) {
		Pay.order(context, code, msg, p);
	}

	/**
	 * Stores the pay code under "action_code", logs the "action_" event and then places the order;
	 * the callback maps failure to call(0) and success to call(1), and the "action_success_" event
	 * is logged after call(1) returns.
	 */
	void spend(final int action, final ICall call) {
		final String actionCode = readPaycode(action);
		Log.d("", ">>>>>>>>>>>>>spend" + "  actionCode:" + actionCode + "   type:" + action);

		SharePresferencesUtils.put(this, "action_code", actionCode);
		MobclickAgent.onEvent(this, "action_" + actionCode);

		order(this, actionCode, "", new IPayState() {
			@Override
			public void failure(String cpparam) {
				call.call(0);
			}

			@Override
			public void Success(String cpparam) {
				call.call(1);
				MobclickAgent.onEvent(GameMain.this, "action_success_" + actionCode);
			}
		});
	}

	/**
	 * Returns at once; the result reaches native code later through payResultCall. On success the
	 * callback overwrites "action_code" with the action number in place of the pay code that spend
	 * stored, and logs a second "action_" event keyed by that number.
	 */
	public void callPay(final int actionCode) {
		spend(actionCode, new ICall() {
			@Override
			public void call(int state) {
				if (state == 1) {
					SharePresferencesUtils.put(GameMain.this, "action_code", actionCode);
					MobclickAgent.onEvent(GameMain.this, "action_" + actionCode);
					payResultCall(actionCode, true, "pay success");
					Toast.makeText(GameMain.this, "恭喜,成功获取道具!", Toast.LENGTH_LONG).show();
				} else {
					payResultCall(actionCode, false, "pay fail");
					Toast.makeText(GameMain.this, "支付失败!", Toast.LENGTH_LONG).show();
				}
			};
		});
		System.out.println(">>>>>>>>>>>data:" + actionCode);
	};

	/**
	 * Shows a confirm/cancel dialog and places no order; confirm reports success and cancel
	 * reports failure, both through payResultCall. Closing the dialog without a button reports
	 * nothing, and an unknown action shows the raw template.
	 */
	public void callPayTest(final int actionCode) {
		System.out.println(">>>>>>>>>>>data:" + actionCode);
		// msg stays the template so each call formats it afresh
		String text = msg;
		switch (actionCode) {
		case DIALOG_ACTION_PAY_LIFE_ADD3:
			// For example, action 102 fills the template with 2 and the five-step label.
			text = String.format(msg, 3, "生命值上限加3");
			break;
		case DIALOG_ACTION_PAY_LIFE_FULL:
			text = String.format(msg, 2, "补满生命值");
			break;
		case DIALOG_ACTION_PAY_STEP:
			text = String.format(msg, 2, "购买5步");
			break;
		case DIALOG_ACTION_PAY_TIME:
			text = String.format(msg, 2, "购买10秒");
			break;
		case DIALOG_ACTION_PAY_UNLIMITED:
			text = String.format(msg, 30, "无限复活道具");
			break;
		case DIALOG_ACTION_PAY_SKIPSTAGE:
			text = String.format(msg, 3, "跳过该关卡");
			break;
		case DIALOG_ACTION_PAY_MAGIC:
			text = String.format(msg, 3, "5魔法道具");
			break;

		}
		final String dialogText = text;
		// The dialog is built and shown inside runOnUiThread because AlertDialog has to be created
		// and shown on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(GameMain.this).setMessage(dialogText).setTitle("提示" + actionCode)
						.setNegativeButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								payResultCall(actionCode, true, "pay success");
							}
						}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								payResultCall(actionCode, false, "pay fail");
							}
						}).create();
				dialog.show();
			}
		});
	}

	/**
	 * Turns the flag into 1 or 0 for native callCJson; desc is not passed on.
	 */
	public static void payResultCall(int action, boolean isSuccess, String desc) {
		callCJson(action, isSuccess ? 1 : 0);
	}

	/**
	 * Native receiver for purchase results, keyed by the action number.
	 */
	private static native void callCJson(int action, int state);

	public boolean isWeChatClose() {
		// Passes cc rather than this; after onCreate both refer to the same activity.
		return MySDK.getSDK().isWeChatClose(cc);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Native code learns of the resume before the SDK's onResume runs, and in onPause before
		// the SDK's onPause.
		callActState(STATE_RESUME);
		MySDK.getSDK().onResume(this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		callActState(STATE_PAUSE);
		MySDK.getSDK().onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MySDK.getSDK().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MySDK.getSDK().onStop(this);
	}

	private static native void callActState(int state);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back goes to exitAd and skips super.onKeyDown; every other key takes the default
			// path.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				MySDK.getSDK().exitAd(this, true);
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish-on-back with the SDK's handler.
		MySDK.getSDK().onBackPressed(this);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySDK.getSDK().destory(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Ends the whole process after finishing, so a later launch starts the native code from
		// scratch.
		Cocos2dxHelper.terminateProcess();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Static hook through which native code gets the activity; it returns null before onCreate.
	 */
	public static Object rtnActivity() {
		MyLog.d("Cocos2dJNI", "----------rtnActivity");
		return cc;
	}

	/**
	 * Copies the asset share.jpg to path only when nothing exists there yet, so later calls keep
	 * the first copy. The buffer is sized by available(), the loop covers short reads, a negative
	 * read stops early and only the bytes read are written; IO errors are logged and both streams
	 * are closed.
	 */
	private void check(String path) {
		File file = new File(path);
		if (!file.exists()) {
			InputStream in = null;
			FileOutputStream fos = null;

			try {
				in = this.getAssets().open("share.jpg");
				fos = new FileOutputStream(file);
				int size = in.available();
				byte[] buf = new byte[size];
				int offset = 0;
				while (offset < size) {
					int read = in.read(buf, offset, size - offset);
					if (read < 0) {
						break;
					}
					offset += read;
				}

				fos.write(buf, 0, offset);
				fos.flush();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(fos);
			}
		}
	}

	/**
	 * Logs mode and score and only opens the SDK's "more" page.
	 */
	public void jniCallRank(final int mode, int score) {
		MyLog.d("Cocos2dJNI", ">>>>>jniCallRank type:" + mode + "  score:" + score);
		MySDK.getSDK().toMore(this);
	}

	public void jniSubmitData(int mode, int score) {

	}

	public void jniCall(final int action) {
		MyLog.d("Cocos2dJNI", ">>>>>jniCall action:" + action);

		if (ACTION_SHARE == action) {
			String admob_bannerId = Security.getInstance().getAdmobBannerId();
			String admob_insertId = Security.getInstance().getAdmobSpotId();
			String cb_id = Security.getInstance().getCB_Id();
			String cb_sig = Security.getInstance().getCB_Signature();
			String adchina_bannerID = Security.getInstance().getAdchina_bannerID();
			String adchina_insertID = Security.getInstance().getAdchina_spotID();
			String adchina_fullID = Security.getInstance().getAdchina_fullID();
			String gdtAId = Security.getInstance().getGdtAId();
			String gdtAId_spot = Security.getInstance().getGdtAId_spot();
			String Gdt_AppId = Security.getInstance().getGdtAppId();
			String appSecret = Security.getInstance().getApp_Sec();
			String appSid = Security.getInstance().getApp_Sid();
			String youmiKey = Security.getInstance().getAppwallKey();
			String zmKey = Security.getInstance().getZmKey();
			String daoyouKey = Security.getInstance().getDaoyouKey();
			String jyKey = Security.getInstance().getJyKey();
			String otoKey = Security.getInstance().getOTO_key();
			String ysouKey = Security.getInstance().getYsouKey();
			String dianjoyKey = Security.getInstance().getDianjoyKey();
		}

		// Runs on the UI thread and takes at most one branch of the equality chain; ACTION_RANKS
		// and unknown actions do nothing.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (ACTION_SHARE == action) {
					MySDK.getSDK().toShare(cc);
				} else if (ACTION_SHARE_SUCCESS == action) {
					// The success and fail branches differ only in their subject and text
					// resources. Each fills the text with the app name and the "app_url" config,
					// makes sure the share file exists, attaches a content URI under the package's
					// ".share" authority and hands the intent to the SDK.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_SUBJECT, cc.getString(R.string.str_share_success_title));
					intent.putExtra(Intent.EXTRA_TEXT,
							Utils.getString(cc, R.string.str_share_success,
									cc.getString(com.hm.game.jewels.R.string.app_name),
									MobclickAgent.getConfigParams(cc, "app_url")));
					String path = cc.getApplicationInfo().dataDir + "/share.png";
					check(path);
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + cc.getPackageName() + ".share/share.png"));
					Log.i("debug", path + "   exists:" + new File(path).exists() + "  size:" + new File(path).getTotalSpace());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MySDK.getSDK().toShare(cc, intent);
				} else if (ACTION_SHARE_FAIL == action) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_SUBJECT, cc.getString(R.string.str_share_fail_title));
					intent.putExtra(Intent.EXTRA_TEXT,
							Utils.getString(cc, R.string.str_share_fail,
									cc.getString(com.hm.game.jewels.R.string.app_name),
									MobclickAgent.getConfigParams(cc, "app_url")));
					String path = cc.getApplicationInfo().dataDir + "/share.png";
					check(path);
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + cc.getPackageName() + ".share/share.png"));
					Log.i("debug", path + "   exists:" + new File(path).exists() + "  size:" + new File(path).getTotalSpace());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MySDK.getSDK().toShare(cc, intent);
				} else if (ACTION_MORE == action) {
					MySDK.getSDK().toMore(cc);
				} else if (ACTION_RATE == action) {
					MySDK.getSDK().toRate(cc, false);
				} else if (ACTION_RATE_SYS == action) {
					MySDK.getSDK().showRate(cc);
				} else if (ACTION_TO_WECHAT_AUTO == action) {
					MySDK.getSDK().toWeChat_once(cc, new WeChatListener() {
						@Override
						public void to_wechat() {
						}

						@Override
						public void to_close() {
						}
					});
				} else if (ACTION_TO_WECHAT == action) {
					MySDK.getSDK().toWeChat(cc, new WeChatListener() {
						@Override
						public void to_wechat() {
						}

						@Override
						public void to_close() {
						}
					});
				} else if (ACTION_TO_APP == action) {
					MySDK.getSDK().toUpgrade(cc, new UpgradeListener() {
						@Override
						public void to_upgrade() {
						}

						@Override
						public void to_old() {
							// Only the to_old path restarts the native game; to_upgrade does
							// nothing more.
							callGameStart();
						}
					});
				} else if (ACTION_EXIT == action) {
					MySDK.getSDK().exitAd(cc, false);
				} else if (ACTION_EXIT_BACK == action) {
					MySDK.getSDK().exitAd(cc, true);
				} else if (ACTION_AD_PAUSE == action) {
					MySDK.getSDK().showPopGamePause(cc);
				} else if (ACTION_RANKS_LOGIN == action) {
					// The result pop-up appears only when the package com.android.vending is
					// installed and existsSign is unset; no method here writes that flag.
					if (Utils.isInstalled(GameMain.this, "com.android.vending") && !share.getBoolean("existsSign", false)) {
						MySDK.getSDK().showPopGameResult(cc);
					}
				} else if (ACTION_RANKS == action) {

				} else if (ACTION_AD_RESULT == action) {
					MySDK.getSDK().showPopGameResult(cc);
				}
			}
		});
	}

	/**
	 * Called only from the to_old callback of the ACTION_TO_APP branch.
	 */
	private static native void callGameStart();
}
