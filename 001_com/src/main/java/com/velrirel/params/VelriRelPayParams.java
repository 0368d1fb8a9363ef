/*
 * Holds the fields of a payment request in one process-wide object: callers fill it through
 * setters and read it back through getters. Most String getters turn a null or empty field into ""
 * by way of TextUtils.isEmpty. getSdkUserId, getRoleLevel, getOrderSign and getOrderName return
 * the field exactly as stored. toString writes the fields as name=value pairs joined by
 * semicolons. Since getInstance hands out one shared object and nothing clears it, a value set for
 * one payment stays until it is set again.
 */
package com.velrirel.params;

import android.text.TextUtils;

public class VelriRelPayParams {
	/**
	 * The int fields (userId, price, ratio, buyNum, coinNum) start at 0 and keep that value until
	 * a setter is called.
	 */
	private int userId; // 用户Id
	
	// 支付产品信息
	private String sdkUserId;
	private String productId; // 产品Id
	private String productName; // 产品名
	private String productDesc; //产品描述
	private int price; // 支付金额
	private int ratio;
	private int buyNum; // 购买数量
	private int coinNum; // 游戏虚拟币
	private String coinName; //游戏虚拟币
	
	//游戏信息
	private String serverId; // 服务器Id
	private String serverName; // 服务器名称
	private String roleId; // 角色Id
	private String roleName; // 角色名称
	private String roleLevel; // 角色等级
	private String roleParty; //角色所在帮派
	private String orderID; //订单号
	
	// 透传信息
	private String extension; // 透传参数
	
	// 其他信息
	private String payNotifyUrl;
	private String gameNotifyUrl;
	private String orderSign;
	private String vip;
	private String orderName;
	
	/**
	 * The only instance, shared by every caller of getInstance. No method resets its fields.
	 */
	private static VelriRelPayParams instance = null;
	private VelriRelPayParams(){
		
	}
	
	/**
	 * Builds the object on the first call and returns that same object on every later call, so all
	 * callers read and write one set of fields.
	 */
	public static VelriRelPayParams getInstance(){
		if (instance == null) {
			instance = new VelriRelPayParams();
		}
		return instance;
	}
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setSdkUserId(String sdkUserId){
		this.sdkUserId = sdkUserId;
	}
	public String getSdkUserId(){
		return sdkUserId;
	}
	public String getProductId() {
		// TextUtils.isEmpty is true for both null and "", so this getter never returns null. For
		// example, a productId that was never set, or was set to "", comes back as "".
		return TextUtils.isEmpty(productId) ? "" : productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return TextUtils.isEmpty(productName) ? "" : productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDesc() {
		return TextUtils.isEmpty(productDesc) ? "" : productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public int getCoinNum() {
		return coinNum;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	
	public void setCoinName(String coinName){
		this.coinName = coinName;
	}
	
	public String getCoinName(){
		return TextUtils.isEmpty(coinName) ? "" : coinName;
	}
	public String getServerId() {
		return TextUtils.isEmpty(serverId) ? "" : serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getRoleId() {
		return TextUtils.isEmpty(roleId) ? "" : roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return TextUtils.isEmpty(roleName) ? "" : roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	/**
	 * Unlike most String getters here, this one has no empty check, so a roleLevel that was never
	 * set comes back as null.
	 */
	public String getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getExtension() {
		return TextUtils.isEmpty(extension) ? "" : extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	
	public String getServerName() {
		return TextUtils.isEmpty(serverName) ? "" : serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}


	public String getVip() {
		return TextUtils.isEmpty(vip) ? "" : vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPayNotifyUrl() {
		return TextUtils.isEmpty(payNotifyUrl) ? "" : payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getGameNotifyUrl() {
		return TextUtils.isEmpty(gameNotifyUrl) ? "" : gameNotifyUrl;
	}

	public void setGameNotifyUrl(String gameNotifyUrl) {
		this.gameNotifyUrl = gameNotifyUrl;
	}

	public String getOrderID() {
		return TextUtils.isEmpty(orderID) ? "" : orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	
	public void setRoleParty(String party){
		roleParty = party;
	}
	
	public String getRoleParty(){
		return TextUtils.isEmpty(roleParty) ? "" : roleParty;
	}
	public void setOrderSign(String sign){
		orderSign = sign;
	}
	
	/**
	 * Returned as stored with no empty check, so the result is null until setOrderSign is called.
	 */
	public String getOrderSign(){
		return orderSign;
	}

	/**
	 * Returned as stored like orderSign, so null until set.
	 */
	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	@Override
	public String toString() {
		// Appends the raw fields rather than calling the getters, so unset Strings print as
		// "null", not "". For example, if only price is set to 600, the output begins
		// "userId=0;sdkUserId=null;productId=null;" and later contains "price=600;". The last
		// pair, orderSign, has no trailing semicolon.
		StringBuilder builder = new StringBuilder();
		builder.append("userId=").append(userId).append(";")
		.append("sdkUserId=").append(sdkUserId).append(";")
		.append("productId=").append(productId).append(";")
		.append("productName=").append(productName).append(";")
		.append("productDesc=").append(productDesc).append(";")
		.append("price=").append(price).append(";")
		.append("ratio=").append(ratio).append(";")
		.append("buyNum=").append(buyNum).append(";")
		.append("coinNum=").append(coinNum).append(";")
		.append("coinName=").append(coinName).append(";")
		.append("serverId=").append(serverId).append(";")
		.append("serverName=").append(serverName).append(";")
		.append("roleId=").append(roleId).append(";")
		.append("roleName=").append(roleName).append(";")
		.append("roleLevel=").append(roleLevel).append(";")
		.append("payNotifyUrl=").append(payNotifyUrl).append(";")
		.append("gameNotifyUrl=").append(gameNotifyUrl).append(";")
		.append("vip=").append(vip).append(";")
		.append("orderID=").append(orderID).append(";")
		.append("extension=").append(extension).append(";")
		.append("roleParty=").append(roleParty).append(";")
		.append("orderSign=").append(orderSign);
		return builder.toString();
	}

}
