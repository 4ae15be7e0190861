/* Stand-in for the ad/share SDK (ad service, not rebuilt): no ads and no update server here;
   share, rate, more games, WeChat and exit go to Android itself. */
package com.play.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.play.log.MyLog;

public class MySDK {
	private static final String WECHAT = "com.tencent.mm";
	private static final MySDK sdk = new MySDK();

	public static MySDK getSDK() {
		return sdk;
	}

	public void toUpgrade(Activity activity, UpgradeListener listener) {
		listener.to_old();
	}

	public boolean isWeChatClose(Activity activity) {
		return activity.getPackageManager().getLaunchIntentForPackage(WECHAT) == null;
	}

	public void toWeChat(Activity activity, WeChatListener listener) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT);
		if (intent == null) {
			listener.to_close();
		} else {
			activity.startActivity(intent);
			listener.to_wechat();
		}
	}

	public void toWeChat_once(Activity activity, WeChatListener listener) {
		toWeChat(activity, listener);
	}

	public void exitAd(final Activity activity, boolean back) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void onBackPressed(Activity activity) {
		exitAd(activity, true);
	}

	public void toShare(Activity activity, Intent intent) {
		activity.startActivity(Intent.createChooser(intent, null));
	}

	public void toShare(Activity activity) {
		toShare(activity, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
	}

	public void toRate(Activity activity, boolean sys) {
		showRate(activity);
	}

	public void showRate(Activity activity) {
		view(activity, "market://details?id=" + activity.getPackageName());
	}

	public void toMore(Activity activity) {
		view(activity, "market://search?q=games");
	}

	private void view(Activity activity, String uri) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public void onResume(Activity activity, boolean banner) {
		noAds("onResume");
	}

	public void onPause(Activity activity) {
		noAds("onPause");
	}

	public void onStart(Activity activity) {
		noAds("onStart");
	}

	public void onStop(Activity activity) {
		noAds("onStop");
	}

	public void destory(Activity activity) {
		noAds("destory");
	}

	public void showPopGamePause(Activity activity) {
		noAds("showPopGamePause");
	}

	public void showPopGameResult(Activity activity) {
		noAds("showPopGameResult");
	}

	private void noAds(String call) {
		MyLog.d("MySDK", call + ": no ads here");
	}
}
