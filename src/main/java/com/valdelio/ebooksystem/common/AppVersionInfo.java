/*
 * Mutable holder for a version response: an error code that reads "-1" until set, an error
 * message, and a version number, name and description, all kept as strings.
 */
package com.valdelio.ebooksystem.common;

public class AppVersionInfo {
	private String errorCode="-1";
	private String errorMsg;
	private String versionNum;
	private String versionName;
	private String versionDes;
	
	public void setErrorCode(String code){
		errorCode=code;
	}
	/**
	 * Capital G: callers read the code through GetErrorCode, not getErrorCode.
	 */
	public String GetErrorCode(){
		return errorCode;
	}
	
	public void setErrorMsg(String msg){
		errorMsg=msg;
	}
	public String getErrorMsg(){
		return errorMsg;
	}
	
	public void setVersionNum(String versionInfo){
		this.versionNum=versionInfo;
	}
	public String getVersionNum(){
		return versionNum;
	}
	
	/**
	 * The value passed here is what getVersionName returns.
	 */
	public void setVersionName(String updateUrl){
		this.versionName=updateUrl;
	}
	public String getVersionName(){
		return versionName;
	}
	
	public void setVersionDes(String versionDes){
		this.versionDes=versionDes;
	}
	public String getVersionDes(){
		return versionDes;
	}


}
