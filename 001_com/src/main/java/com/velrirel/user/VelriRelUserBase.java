package com.velrirel.user;

import com.velrirel.base.VelriRelPluginBase;

/**
 * Contract for a user plugin. VelriRelUserManager forwards each call to the first registered
 * instance and catches anything it throws.
 */
public abstract class VelriRelUserBase extends VelriRelPluginBase {
	public abstract void login();
	public abstract int getLogoutType();
	public abstract void logout();
	public abstract void checkVersion();
	
	public abstract boolean hasToolBar();
	public abstract void showToolBar();
	public abstract void hideToolBar();
	
	public abstract boolean hasService();
	public abstract void openService();
	public abstract boolean hasForum();
	public abstract void openForum();
	public abstract boolean hasCenter();
	public abstract void openCenter();
			
	public abstract int getExitType();
	public abstract void exit();
}
