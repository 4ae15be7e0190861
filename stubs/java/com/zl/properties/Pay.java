/* Stand-in for the billing SDK (billing service, not rebuilt): every order is unpaid unless a test calls setPaid(true). */
package com.zl.properties;

import android.content.Context;

public class Pay {
	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void order(Context context, String code, String msg, IPayState state) {
		if (paid) {
			state.Success(code);
		} else {
			state.failure(code);
		}
	}
}
