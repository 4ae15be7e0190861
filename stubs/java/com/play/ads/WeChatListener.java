/* The ad/share SDK's WeChat callback (outside code). */
package com.play.ads;

public interface WeChatListener {
	void to_wechat();

	void to_close();
}
