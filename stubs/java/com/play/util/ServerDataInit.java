/* Stand-in for the ad/share SDK's server init (ad service, not rebuilt): there is no SDK server here. */
package com.play.util;

import android.content.Context;

import com.play.log.MyLog;

public class ServerDataInit {
	public void initServer(Context context, boolean first) {
		MyLog.d("ServerDataInit", "initServer: no SDK server here");
	}
}
