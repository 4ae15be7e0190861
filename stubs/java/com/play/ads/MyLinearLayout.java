/* Stand-in for the ad/share SDK's banner container (ad service, not rebuilt): an empty LinearLayout. */
package com.play.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	public MyLinearLayout(Context context) {
		super(context);
	}
}
