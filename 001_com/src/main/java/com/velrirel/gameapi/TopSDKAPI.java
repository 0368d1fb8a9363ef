package com.velrirel.gameapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrirel.VelriRel;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.callback.VelriRelShareCallback;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.params.VelriRelShareParams;

import java.util.Map;

/**
 * Facade for games. It holds no state of its own and forwards every call unchanged to the VelriRel
 * singleton. Behaviour, threading and callback timing therefore all come from VelriRel.
 */
public class TopSDKAPI {
	private TopSDKAPI(){}
	private static TopSDKAPI instance = null;
	
	//单例
	public static TopSDKAPI getInstance(){
		// The instance is created on the first call and reused afterwards. The null check and the
		// assignment are not synchronized.
		if (instance == null) {
			instance = new TopSDKAPI();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context Activity上下文实例
	 * @param url TOPSDK服务器地址
	 * @param initCallbackListener 初始化回调监听器
	 * @param logoutCallbackListener 注销回调监听器
	 * @throws Throwable 抛出异常
	 */
	public void init(final Activity context, final String url, final VelriRelInitCallback initCallbackListener,final VelriRelLogoutCallback logoutCallbackListener) throws Throwable{
		// Only a null context is rejected, before anything reaches VelriRel. The url and both
		// listeners are passed on without any check.
		if (context == null) {
			throw new RuntimeException("The param of context or callback couldnot be null in init method");
		}
		// The logout listener is handed over here, since logout() below takes none. It has to be
		// supplied at init time for VelriRel to have it.
		VelriRel.getInstance().init(context, url, initCallbackListener, logoutCallbackListener);
	}
	
	/**
	 * 设置URL，为空时忽略
	 * @param url TOPSDK服务器
	 */
	public void setUrl(final String url){
		// A null or empty url returns early, so VelriRel never receives it. TextUtils.isEmpty covers
		// both cases.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		VelriRel.getInstance().setUrl(url);
	}
	
	/**
	 * 设置Application的回调
	 * @param context Application上下文
	 */
	public void applicationOnCreate(final Context context){
		// Takes a plain Context rather than an Activity, so it can be called with the Application
		// context.
		VelriRel.getInstance().applicationOnCreate(context);
	}
	
	/**
	 * 设置插件参数，不需要可以不设置
	 * @param pluginName 插件的名字
	 * @param params 本插件需要针对传递的自定义参数
	 */
	public void setPluginParams(final String pluginName,final Map<String, String> params){
		VelriRel.getInstance().setPluginParams(pluginName, params);
	}
	
	/**
	 * 登录
	 * @param loginCallbackListener 登录回调监听器
	 */
	public void login(final VelriRelLoginCallback loginCallbackListener){
		VelriRel.getInstance().login(loginCallbackListener);
	}
	
	/**
	 * 获取自定义注销按钮的类型
	 * @return 自定义注销按钮的类型
	 */
	public int getLogoutType(){
		return VelriRel.getInstance().getLogoutType();
	}
	
	/**
	 * 在游戏中无法显示注销按钮时，进行注销
	 */
	public void logout(){
		// Takes no listener of its own. The only logout listener this facade passes to VelriRel is
		// the one given to init.
		VelriRel.getInstance().logout();
	}
	
	/**
	 * 支付
	 * @param payParamse 支付参数，具体参考TopSdkPayParams类
	 * @param payCallbackListener 支付回调监听器
	 */
	public void pay(final VelriRelPayParams payParamse, final VelriRelPayCallback payCallbackListener){
		VelriRel.getInstance().pay(payParamse, payCallbackListener);
	}
	
	/**
	 * 获取自定义退出按钮的方式
	 * @return 退出方式
	 */
	public int getExitType(){
		return VelriRel.getInstance().getExitType();
	}
	
	/**
	 * 在游戏中如果无法显示游戏自定义的退出按钮，调此接口退出
	 * @param exitCallbackListener 退出回调监听器
	 */
	public void exit(final VelriRelExitCallback exitCallbackListener){
		// The listener is passed per call, unlike logout, which relies on the listener registered
		// in init.
		VelriRel.getInstance().exit(exitCallbackListener);
	}
	
	/**
	 * 判断是否显示客服中心
	 * @return true/false，true表示显示，false表示不显示
	 */
	public boolean hasService(){
		return VelriRel.getInstance().hasService();
	}
	
	/**
	 * 显示客服中心
	 */
	public void openService(){
		VelriRel.getInstance().openService();
	}
	
	/**
	 * 判断是否显示平台浮标
	 * @return true/false，true表示显示，false表示不显示
	 */
	public boolean hasToolBar(){
		return VelriRel.getInstance().hasToolBar();
	}
	
	/**
	 * 显示平台浮标
	 */
	public void showToolBar(){
		VelriRel.getInstance().showToolBar();
	}
	
	/**
	 * 隐藏平台浮标
	 */
	public void hideToolBar(){
		VelriRel.getInstance().hideToolBar();
	}
	
	/**
	 * 判断是否显示玩家社区
	 * @return true/false
	 */
	public boolean hasForum(){
		return VelriRel.getInstance().hasForum();
	}
	
	/**
	 * 显示玩家社区
	 */
	public void openForum() {
		VelriRel.getInstance().openForum();
	}
	
	/**
	 * 判断是否显示用户中心
	 * @return true/false
	 */
	public boolean hasCenter(){
		return VelriRel.getInstance().hasCenter();
	}
	
	/**
	 * 显示用户中心
	 */
	public void openCenter(){
		VelriRel.getInstance().openCenter();
	}
	
	/**
	 * 设置用户Id
	 * @param userId 用户ID
	 */
	public void setUserId(final String userId){
		VelriRel.getInstance().setUserId(userId);
	}
	
	/**
	 * 设置标签
	 * @param tag 标签
	 */
	public void setTag(final String tag){
		VelriRel.getInstance().setTag(tag);
	}
	
	/**
	 * 添加额外的用户信息
	 * @param key 关键字
	 * @param value 值
	 */
	public void addValue(final String key, final String value){
		VelriRel.getInstance().addValue(key, value);
	}
	/**
	 * key是removeKey，removeValue()方法是addValue()的相反方法，
	 * 函数是剔除不想要的用户额外信息
	 * @param removeKey 不想要的键
	 */
	public void removeValue(final String removeKey){
		VelriRel.getInstance().removeValue(removeKey);
	}
	
	/**
	 * 设置AppChannel
	 * @param appChannel APK的渠道
	 */
	public void setAppChannel(final String appChannel){
		VelriRel.getInstance().setAppChannel(appChannel);
	}
	
	/**
	 * 设置AppVersion
	 * @param appVersion APK的版本号
	 */
	public void setAppVersion(final String appVersion){
		VelriRel.getInstance().setAppVersion(appVersion);
	}
	
	/**
	 * 替换Android 本身的Log接口
	 * @param level 日志等级
	 * @param tag 日志标签
	 * @param msg 日志内容
	 */
	public void printLog(final int level, final String tag, final String msg){
		VelriRel.getInstance().printLog(level, tag, msg);
	}
	
	/**
	 * 上报异常
	 * @param category 错误类别
	 * @param type 错误类型
	 * @param msg 错误信息
	 * @param traceback 错误堆栈
	 */
	public void reportException(final int category, final String type, final String msg, final String traceback){
		VelriRel.getInstance().reportException(category, type, msg, traceback);
	}
	
	/**
	 * 登录的事件上报
	 */
	public void eventLogin() {
		VelriRel.getInstance().eventLogin();
	}
	
	/**
	 * 注销的事件上报
	 */
	public void eventLogout() {
		VelriRel.getInstance().eventLogout();
	}
	
	/**
	 * 创建角色的事件上报
	 */
	public void eventCreateRole() {
		VelriRel.getInstance().eventCreateRole();
	}
	
	/**
	 * 退出游戏的事件上报
	 */
	public void eventExitGame() {
		VelriRel.getInstance().eventExitGame();
	}
	
	/**
	 * 升级的事件上报
	 */
	public void eventLevelup() {
		VelriRel.getInstance().eventLevelup();
	}
	
	/**
	 * 支付的事件上报
	 */
	public void eventPay(){
		VelriRel.getInstance().eventPay();
	}
	
	/**
	 * 道具收集整理上报
	 * @param item 道具
	 * @param count 数量
	 * @param price 价格
	 */
	public void eventEconomy(final String item, final int count, final float price){
		VelriRel.getInstance().eventEconomy(item, count, price);
	}
	
	/**
	 * 游戏自定义上报
	 * @param eventId 事件ID
	 * @param params 事件信息
	 */
	public void eventCustom(final String eventId, final Map<String, String> params){
		VelriRel.getInstance().eventCustom(eventId, params);
	}
	
	/**
	 * 推送通知
	 * @param msg 推送的消息
	 */
	public void scheduleNotification(final String msg){
		VelriRel.getInstance().scheduleNotification(msg);
	}
	
	/**
	 * 启动推送
	 */
	public void startPush(){
		VelriRel.getInstance().startPush();
	}
	
	/**
	 * 停止推送
	 */
	public void stopPush(){
		VelriRel.getInstance().stopPush();
	}
	
	/**
	 * 向服务器增加Tag
	 * @param tags tag名称数组
	 */
	public void addTags(final String... tags){
		// A call with no arguments passes an empty array, not null.
		VelriRel.getInstance().addTags(tags);
	}
	
	/**
	 * 向服务器移除Tag
	 * @param tags tag名称数组
	 */
	public void removeTags(final String... tags){
		VelriRel.getInstance().removeTags(tags);
	}
	
	/**
	 * 向服务器增加Alias
	 * @param alias 别名
	 */
	public void addAlias(final String alias){
		VelriRel.getInstance().addAlias(alias);
	}
	
	/**
	 * 向服务器移除Alias
	 * @param alias 别名
	 */
	public void removeAlias(final String alias){
		VelriRel.getInstance().removeAlias(alias);
	}
	
	/**
	 * 分享给好友
	 * @param velriRelShareParams 分享参数，具体参数请参考类TopSdkShareParams
	 * @param velriRelShareCallback 分享回调监听器
	 */
	public void shareToWXFriend(final VelriRelShareParams velriRelShareParams, final VelriRelShareCallback velriRelShareCallback){
		VelriRel.getInstance().shareToWXFriend(velriRelShareParams, velriRelShareCallback);
	}
	
	/**
	 * 分享到朋友圈
	 * @param velriRelShareParams 分享参数，具体参数请参考类TopSdkShareParams
	 * @param velriRelShareCallback 分享回调监听器
	 */
	public void shareToWXTimeline(final VelriRelShareParams velriRelShareParams, final VelriRelShareCallback velriRelShareCallback){
		VelriRel.getInstance().shareToWXTimeline(velriRelShareParams, velriRelShareCallback);
	}
	
	/**
	 * 分享到QQ好友
	 * @param velriRelShareParams 分享参数，具体参数请参考类TopSdkShareParams
	 * @param velriRelShareCallback 分享回调监听器
	 */
	public void shareToQQ(final VelriRelShareParams velriRelShareParams, final VelriRelShareCallback velriRelShareCallback){
		VelriRel.getInstance().shareToQQ(velriRelShareParams, velriRelShareCallback);
	}
	
	/**
	 * 分享到QQ空间
	 * @param velriRelShareParams 分享参数，具体参数请参考类TopSdkShareParams
	 * @param velriRelShareCallback 分享回调监听器
	 */
	public void shareToQZone(final VelriRelShareParams velriRelShareParams, final VelriRelShareCallback velriRelShareCallback){
		VelriRel.getInstance().shareToQZone(velriRelShareParams, velriRelShareCallback);
	}
	
	/**
	 * 游戏注册的事件上报
	 */
	public void adTrackOnRegister(){
		// Overload without details. The two-argument form also passes the registration method and
		// whether it succeeded.
		VelriRel.getInstance().adTrackOnRegister();
	}
	
	/**
	 * 游戏注册上报广告监测方信息
	 * @param method 注册方式
	 * @param is_success 是否注册成功
	 */
	public void adTrackOnRegister(final String method, final boolean is_success){
		VelriRel.getInstance().adTrackOnRegister(method, is_success);
	}
	
	/**
	 * 游戏登录成功的事件上报
	 */
	public void adTrackOnLoginSuccess(){
		VelriRel.getInstance().adTrackOnLoginSuccess();
	}
	
	/**
	 * 游戏调起支付的事件上报
	 */
	public void adTrackOnPaymentStart(){
		VelriRel.getInstance().adTrackOnPaymentStart();
	}
	//统计支付完成的事件上报
	public void adTrackOnPaymentEnd() {
		VelriRel.getInstance().adTrackOnPaymentEnd();
	}
	
	/**
	 * 统计交易事件上报
	 */
	public void sendTransactEvent(final String label, final int value){
		VelriRel.getInstance().sendTransactEvent(label, value);
	}
	
	/**
	 * 游戏自定义事件上报
	 */
	public void adTrackOnCustomEvent(final String eventName, final String event_value){
		VelriRel.getInstance().adTrackOnCustomEvent(eventName, event_value);
	}
	
	/**
	 * 退出游戏的事件上报
	 */
	public void adTrackOnExit(){
		VelriRel.getInstance().adTrackOnExit();
	}
	
	/**
	 * 生命周期接口
	 */
	public void onCreate(){
		// The lifecycle methods below only forward. This class does not observe the Activity
		// itself, so each one is called from the matching Activity callback.
		VelriRel.getInstance().onCreate();
	}
	
	public void onStart() {
		VelriRel.getInstance().onStart();
	}
	
	public void onPause() {
		VelriRel.getInstance().onPause();
	}
	
	public void onResume() {
		VelriRel.getInstance().onResume();
	}
	
	public void onStop(){
		VelriRel.getInstance().onStop();
	}
	
	public void onDestroy() {
		VelriRel.getInstance().onDestroy();
	}
	
	public void onRestart() {
		VelriRel.getInstance().onRestart();
	}
	
	public void onFinish() {
		VelriRel.getInstance().onFinish();
	}
	/**
	 * The Intent, result codes and Bundle are forwarded as received, with no filtering here.
	 */
	public void onNewIntent(Intent newIntent){
		VelriRel.getInstance().onNewIntent(newIntent);
	}
	public void onActivityResult(int requestCode, int resultCode,Intent data){
		VelriRel.getInstance().onActivityResult(requestCode,resultCode,data);
	}
	public void onConfigurationChanged(Configuration newConfig){
		VelriRel.getInstance().onConfigurationChanged(newConfig);
	}
	public void onSaveInstanceState(Bundle outState){
		VelriRel.getInstance().onSaveInstanceState(outState);
	}
	
	/**
	 * 下面4函数为获取TOPSDK指定的参数
	 * 获取设备唯一表示
	 * 获取设备平台ID
	 * 获取设备渠道ID
	 * 获取设备ADID
	 */
	public String getDeviceUDID(){
		// These four getters return whatever VelriRel gives back. No null or empty check is done
		// here, unlike setUrl.
		return VelriRel.getInstance().getDeviceUDID();
	}
	public String getPlatformID(){
		return VelriRel.getInstance().getPlatformID();
	}
	public String getChannelID(){
		return VelriRel.getInstance().getChannelID();
	}
	public String getAdCode(){
		return VelriRel.getInstance().getAdCode();
	}
}
