/* Stand-in for the ad/share SDK's settings store (outside code): SharedPreferences, ints as ints, the rest as strings. */
package com.play.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePresferencesUtils {
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}
}
