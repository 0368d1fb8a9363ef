/*
 * Gives the rest of the SDK one entry point for account actions: login, logout, version check,
 * toolbar, service, forum and center pages, and exit. Each method takes the plugin at index 0 of
 * the inherited pluginList, casts it to VelriRelUserBase and calls the matching method. Results
 * come back in two ways. Query methods return the plugin's value or a fixed fallback, while login,
 * logout and exit report failures through VelriRelCallbackManager with code 1. Until the plugin
 * list holds a user plugin, every call only logs, returns its fallback or sends its failure
 * callback.
 */
package com.velrirel.user;

import com.velrirel.VelriRel;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;

/**
 * Forwards every user call to the first plugin in pluginList and ignores any others. Every
 * Throwable from the plugin, including a failed cast to VelriRelUserBase, is logged and never
 * reaches the caller.
 */
public class VelriRelUserManager extends VelriRelPluginManager {
	private static VelriRelUserManager instance;
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static VelriRelUserManager getInstance() {
		if (instance == null) {
			instance = new VelriRelUserManager();
		}
		return instance;
	}
		
	public VelriRelUserManager(){
		// Sets the type name that appears in every missing-plugin log line of this class.
		pluginType = "user";
	}
	
	/**
	 * Only failures are reported from here. If the plugin throws, the login callback gets code 1
	 * with the Throwable's message, which can be null. If the list is null or empty, it gets code
	 * 1 with the localized velrirel_login_error string. On success the manager sends no callback
	 * itself.
	 */
	public void login(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				// If slot 0 holds a plugin of another type, this cast throws ClassCastException,
				// and the catch below turns that into the failure callback.
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.login();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "login+++++调用失败+++++");
				VelriRelCallbackManager.getInstance().callLoginCallback(1, e.getMessage());
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
			VelriRelCallbackManager.getInstance().callLoginCallback(1, VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_login_error"));
		}
	}	
	
	/**
	 * The plugin answers through the callback manager's callCheckVersionCallback.
	 */
	public void checkVersion(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.checkVersion();
			} catch (Throwable e) {
				// Unlike login, checkVersion sends no callback from here when the plugin throws or
				// is missing.
				VelriRelLog.getInstance().e( e, "checkVersion+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
	}
	
	/**
	 * Returns the plugin's value, or 1300 when the list is empty or the call throws. A plugin that
	 * itself returns 1300 looks the same to the caller.
	 */
	public int getLogoutType(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				return userPlugin.getLogoutType();			
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "getLogoutType+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
		return 1300;
	}
	
	public void logout(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.logout();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "logout+++++调用失败+++++");
				// Failures are reported as in login: code 1 with the exception message, or with
				// the velrirel_logout_failed string when no plugin is registered.
				VelriRelCallbackManager.getInstance().callLogoutCallback(1,e.getMessage());
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
			VelriRelCallbackManager.getInstance().callLogoutCallback(1, VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_logout_failed"));
		}
	}
	
	
	
	/**
	 * The has methods start from false, so a missing plugin or a thrown error reads as the feature
	 * being absent.
	 */
	public boolean hasToolBar(){
		boolean retValue = false;
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				retValue = userPlugin.hasToolBar();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "hasToolBar+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
		return retValue;
	}
	
	/**
	 * The show, hide and open methods give the caller no result, so failures appear only in the
	 * log.
	 */
	public void showToolBar(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.showToolBar();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "showToolBar+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
	}
	
	public void hideToolBar(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.hideToolBar();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "hideToolBar+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
	}	
	
	public boolean hasService(){
		boolean retValue = false;
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				retValue = userPlugin.hasService();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "hasService+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
		return retValue;
	}
	
	public void openService(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.openService();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "openService+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
	}
	
	public boolean hasForum(){
		boolean retValue = false;
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				retValue = userPlugin.hasForum();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "hasForum+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
		return retValue;
	}	
		
	public void openForum(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.openForum();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "openForum+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
	}
	
	public boolean hasCenter() {
		boolean retValue = false;
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				retValue = userPlugin.hasCenter();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "hasCenter+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
		return retValue;
	}
	
	public void openCenter(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.openCenter();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "openCenter+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}
	}
	
	/**
	 * Returns 1500 as the fallback, in the same two cases as getLogoutType.
	 */
	public int getExitType(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				return userPlugin.getExitType();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "getExitType+++++调用失败+++++");
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
		}	
		return 1500;
	}
		
	public void exit(){
		if(pluginList != null && !pluginList.isEmpty()){
			try {
				VelriRelUserBase userPlugin = (VelriRelUserBase) pluginList.get(0);
				userPlugin.exit();
			} catch (Throwable e) {
				VelriRelLog.getInstance().e( e, "exit+++++调用失败+++++");
				// Exit failures reach the exit callback with code 1 and the message, or with the
				// velrirel_exit_failed string when no plugin exists.
				VelriRelCallbackManager.getInstance().callExitCallback(1,e.getMessage());
			}
		} else {
			VelriRelLog.getInstance().d("Could not find a plugin,type="+pluginType);
			VelriRelCallbackManager.getInstance().callExitCallback(1, VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_exit_failed"));
		}	
	}
	
}
