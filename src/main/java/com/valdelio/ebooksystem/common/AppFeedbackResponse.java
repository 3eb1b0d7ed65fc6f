/*
 * Mutable holder for an error code and message; the code reads "-1" until setErrorCode is called.
 */
package com.valdelio.ebooksystem.common;

public class AppFeedbackResponse {
	private String errorCode="-1";
	private String errorMsg;
	public void setErrorCode(String code){
		errorCode=code;
	}
	public String GetErrorCode(){
		return errorCode;
	}
	
	public void setErrorMsg(String msg){
		errorMsg=msg;
	}
	public String getErrorMsg(){
		return errorMsg;
	}
}
