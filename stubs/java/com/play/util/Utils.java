/* Stand-in for the ad/share SDK's helpers (outside code). */
package com.play.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
	public static String getString(Context context, int id, Object... args) {
		return context.getString(id, args);
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
