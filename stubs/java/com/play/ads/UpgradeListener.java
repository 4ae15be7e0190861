/* The ad/share SDK's upgrade callback (outside code). */
package com.play.ads;

public interface UpgradeListener {
	void to_upgrade();

	void to_old();
}
