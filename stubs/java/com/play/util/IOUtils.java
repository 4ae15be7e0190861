/* Stand-in for the ad/share SDK's stream helper (outside code). */
package com.play.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
		}
	}
}
