/* Stand-in for the analytics SDK (outside code, not served): online settings as cached on the device, events to the log. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onEvent(Context context, String id) {
		Log.d("MobclickAgent", "event " + id);
	}
}
