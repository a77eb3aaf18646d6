/*
 * Shows the app's network-error string as a short toast in the given context.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;

import com.lannera.uniapp.R;

public class ExceptionUtil {
	
	public static void unknownHostExceptionMethod(Context context) {
			ToastUtil.showShortToast(context, context.getResources().getString(R.string.net_error));
	}
	
}
