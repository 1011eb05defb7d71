/*
 * Holds the current user as a DataMap plus typed copies of some fields, which merge refreshes
 * together. Login state depends only on userId and sessionId. merge never blanks those two; only
 * clearSession or the setters change them. Flags and balances are read straight from the map,
 * while the other getters return the copied fields.
 */
package brisaria.brivonex.mobile.common;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.constant.UserField;

/**
 * 当前用户信息
 */
public final class UserInfo extends DataMap {
	private String userId = "";
	private String sessionId = "";

	// 概况字段
	private String weiboNickName = ""; 	// 微博昵称
	private String weiboType = "";		// 微博类型
	private String photoPicURL = "";		// 头像地址
	private String largePhotoPicURL = ""; // 完整头像地址
	private String gender = ""; 			// 性别
	private String language = "";
	private String profile;					// 微博资料
	private double benevolence; // 爱心值
	private double helpExponent; // 好人卡等级


	/** 清空会话账户 */
	public final void clearSession() {
		// Only the two ids are blanked before AppState.saveUser; the profile fields and the map
		// contents are left as they are.
		userId = "";
		sessionId = "";
		AppState.saveUser();
	}

	/** 合并用户信息字段 */
	@Override
	public final void merge(DataMap data) {
		if (data != null) {
			super.merge(data);
			// The ids are taken only when non-empty, so a reply without them keeps the current
			// session.
			if (!CommonUtils.isEmpty(data.getString("sessionId"))) {
				this.sessionId = data.getString("sessionId");
			}
			if (!CommonUtils.isEmpty(data.getString("userId"))) {
				this.userId = data.getString("userId");
			}

			// The remaining fields are overwritten on every merge with whatever the incoming map
			// returns, missing keys included.
			weiboType = data.getString(UserField.weiboType.toString());
			weiboNickName = data
					.getString(UserField.weiboNickName.toString());

			gender = data.getString(UserField.gender.toString());
			photoPicURL = data.getString(UserField.photoPicURL.toString());
			largePhotoPicURL = data.getString("largePhotoPicURL");

			profile = data.getString("weiboProfile");
			// 爱心值
			benevolence = data.getDouble("benevolence");
			// 好人卡等级
			helpExponent = data.getDouble("helpExponent");
		}
	}

	/**
	 * 设置userId
	 * 
	 * @param userId
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/** 当前登录请求发送用户是否有效 */
	public final boolean isLoggedIn() {
		// Both ids must be non-empty; a userId alone does not count as logged in.
		if (!CommonUtils.isEmpty(this.userId) && !CommonUtils.isEmpty(this.sessionId)) {
			return true;
		} else {
			return false;
		}
	}


	public final String getUserId() {
		return this.userId;
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final String getWeiboType() {
		return this.weiboType;
	}

	public final boolean isSina() {
		// This is an exact, case-sensitive match; a null weiboType gives false.
		if ("SINA".equals(this.weiboType)) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isQq() {
		if ("QQ".equals(this.weiboType)) {
			return true;
		} else {
			return false;
		}
	}

	/** 微博账号（新浪/腾讯）才能在微博上@好友邀请 */
	public final boolean isInviteAvailable() {
		return isSina() || isQq();
	}


	public final String getLargePhotoPicURL() {
		return largePhotoPicURL;
	}

	/** 头像地址(完整头像) */
	public final String getAvatarUrl() {
		// Returns the same value as getLargePhotoPicURL. setAvatarUrl changes only this field, not
		// the map entry that getString reads.
		return largePhotoPicURL;
	}

	public final void setAvatarUrl(String url) {
		this.largePhotoPicURL = url;
	}

	/** 账户来源，同微博类型 SINA/QQ */
	public final String getProvider() {
		return this.weiboType;
	}

	public final boolean hasFlag(String key) {
		// Read from the DataMap itself, not from a copied field.
		return getBoolean(key);
	}

	public final double getBalance(String key) {
		return getDouble(key);
	}

	/**
	 * 爱心值
	 */
	public final double getBenevolence() {
		return benevolence;
	}

	/**
	 * 设置sessionID
	 * @param sessionId
	 */
	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
