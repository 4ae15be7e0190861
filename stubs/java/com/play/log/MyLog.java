/* Stand-in for the ad/share SDK's log (outside code). */
package com.play.log;

import android.util.Log;

public class MyLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
