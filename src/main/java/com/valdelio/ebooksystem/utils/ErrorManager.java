/*
 * Turns failures into printed stack traces and, for Retrofit errors, a user toast chosen by error
 * kind; handle is static and does not go through the singleton.
 */
package com.valdelio.ebooksystem.utils;

import com.valdelio.ebooksystem.common.App;

import retrofit.RetrofitError;

public class ErrorManager {
		
	private static class SingletonHolder {
		private static ErrorManager errorManager = null;
	}
	
	public static ErrorManager getInstance() {
		if (SingletonHolder.errorManager == null) {
			SingletonHolder.errorManager = new ErrorManager();
		}
		return SingletonHolder.errorManager;
	}
	
	/**
	 * Always returns true; a throwable that is not a RetrofitError only has its stack trace
	 * printed, with no toast.
	 */
	public static boolean handle(Throwable t) {
		t.printStackTrace();
		
		if (t instanceof RetrofitError) {
			RetrofitError error = (RetrofitError)t;
			String err_str = "";
			switch(error.getKind()) {
			case NETWORK:
				err_str = "网络错误, 请检查网络设置";
				break;
			case CONVERSION:
				err_str = "数据解析错误, 请稍后再试";
				break;
			case HTTP:
				err_str = "HTTP错误, 请稍后再试";
				break;
			case UNEXPECTED:
				err_str = "其他错误, 请稍后再试";
				break;
			}
			App.ShowToast(err_str);
		}
				
		return true;
	}
	
	
}
