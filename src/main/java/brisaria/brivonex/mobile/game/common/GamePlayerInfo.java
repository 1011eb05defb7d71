/*
 * Holds the current player's profile and game flags as typed fields on top of a DataMap. merge
 * copies an incoming map into the fields. The upper-case profile keys are reassigned on every
 * call. Optional keys such as userId, inviteRight, gameurl, the guide flags, the share types,
 * crowned and noChallengeNum only overwrite when the incoming value is non-empty, so earlier
 * values survive partial maps. Setters record local progress, and GameSql.updatePlayer and the
 * related builders read the getters to write the row back.
 */
package brisaria.brivonex.mobile.game.common;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;

public final class GamePlayerInfo extends DataMap {

	private String userId = "";

	private String weiboUid = "";

	private String beginDateTime = "";

	private String weiboType = "";

	private int lastGamePointIndex = 0;

	private String photoPicUrl = "";

	private String largePhotoPicUrl = "";

	private int grade = 0;

	private String weiboNickname = "";

	private int despiseCount = 0;

	private int worshipCount = 0;

	private int gamePointsCount = 0;

	private int createQCount = 0;

	private int benevolence = 0;

	/**
	 * Kept as text and bound unchanged to the GAMEPERCENT column by GameSql.updatePlayer.
	 */
	private String gamePercent = "0";

	/**
	 * Stays 0 until merge brings the guide flag or markGameGuideShown sets it to 1.
	 */
	private int gameGuideShown = 0;

	private int gameHelpGuideShown = 0;

	/**
	 * Only changed by merge when the map holds a crowned value, or by setCrowned.
	 */
	private boolean crowned = false;

	private int gameStage = 0;

	private int noChallengeNum = 0;

	private boolean inviteRight = false;

	/**
	 * Null until setLeadFriendCount is called; GameSql.updatePlayer binds it as it stands.
	 */
	private String leadFriendCount;

	/**
	 * Starts at -1 and changes only through setSelectedIndex.
	 */
	private int selectedIndex = -1;

	private String gameUrl = null;

	private String weixinShareType;

	private String friendShareType;

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final boolean isCrowned() {
		return crowned;
	}

	public final void setNoChallengeNum(int noChallengeNum) {
		this.noChallengeNum = noChallengeNum;
	}

	/**
	 * A null map leaves every field unchanged.
	 */
	@Override
	public final void merge(DataMap user) {
		if(null != user) {
			super.merge(user);
			// Only a non-empty userId replaces the current one, so a map without it cannot blank
			// the id that GameSql uses in its WHERE clauses.
			if(!CommonUtils.isEmpty((Object) user.getString("userId"))) {
				userId = user.getString("userId");
			}
			// These fields are reassigned on every merge, whatever the map holds for their keys.
			weiboUid = user.getString("WEIBOUID");
			beginDateTime = user.getString("BEGINDATETIME");
			weiboType = user.getString("WEIBOTYPE");
			photoPicUrl = user.getString("photoPicURL");
			lastGamePointIndex = user.getInt("LASTGAMEPOINTINDEX");
			photoPicUrl = user.getString("PHOTOPICURL");
			largePhotoPicUrl = user.getString("LARGEPHOTOPICURL");
			grade = user.getInt("GRADE");
			weiboNickname = user.getString("WEIBONICKNAME");
			despiseCount = user.getInt("DESPISECOUNT");
			worshipCount = user.getInt("WORSHIPCOUNT");
			gamePointsCount = user.getInt("GAMEPOINTSCOUNT");
			createQCount = user.getInt("CREATEQCOUNT");

			// The string form is tested first, so an absent or blank value keeps the previous flag
			// instead of being converted.
			if(!CommonUtils.isEmpty((Object) user.getString("inviteRight"))) {
				inviteRight = user.getBoolean("inviteRight");
			}

			if(!CommonUtils.isEmpty((Object) user.getString("gameurl"))) {
				gameUrl = user.getString("gameurl");
			}

			if(!CommonUtils.isEmpty((Object) user.getString("isGameGuide"))) {
				gameGuideShown = user.getInt("isGameGuide");
			}

			if(!CommonUtils.isEmpty((Object) user.getString("isGameHelpGuide"))) {
				gameHelpGuideShown = user.getInt("isGameHelpGuide");
			}

			if (!CommonUtils.isEmpty((Object) user.getString("weixinShareType"))) {
				weixinShareType = user.getString("weixinShareType");
			}

			if (!CommonUtils.isEmpty((Object) user.getString("friendShareType"))) {
				friendShareType = user.getString("friendShareType");
			}

			// These two keys are tested with getValue rather than getString before being
			// converted.
			if(!CommonUtils.isEmpty(user.getValue("crowned"))) {
				crowned = user.getBoolean("crowned");
			}

			if(!CommonUtils.isEmpty(user.getValue("noChallengeNum"))) {
				noChallengeNum = user.getInt("noChallengeNum");
			}
		}
	}

	public final void setGamePercent(String gamePercent) {
		this.gamePercent = gamePercent;
	}

	public final void setCrowned(boolean crowned) {
		this.crowned = crowned;
	}

	public final boolean isInviteRight() {
		return inviteRight;
	}

	public final int getNoChallengeNum() {
		return noChallengeNum;
	}

	public final void setLastGamePointIndex(int index) {
		lastGamePointIndex = index;
	}

	public final String getFriendShareType() {
		return friendShareType;
	}

	/**
	 * Negative values are clamped to zero: -5 stores 0 and 7 stores 7.
	 */
	public final void setBenevolence(int benevolence) {
		this.benevolence = benevolence < 0 ? 0 : benevolence;
	}
	
	public final int getGameGuideShown() {
		return this.gameGuideShown;
	}
	
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * Only sets the in-memory flag; GameSql.updateGameGuide builds the matching database update.
	 */
	public final void markGameGuideShown() {
		this.gameGuideShown = 1;
	}
	
	public final int getGameHelpGuideShown() {
		return this.gameHelpGuideShown;
	}

	public final void markGameHelpGuideShown() {
		this.gameHelpGuideShown = 1;
	}

	public final String getWeixinShareType(){
		return weixinShareType;
	}

	public final String getGameUrl() {
		return gameUrl;
	}

	public final void setLeadFriendCount(String leadFriendCount) {
		this.leadFriendCount = leadFriendCount;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getWeiboUid() {
		return weiboUid;
	}

	public final String getBeginDateTime() {
		return beginDateTime;
	}

	public final String getWeiboType() {
		return weiboType;
	}

	public final int getLastGamePointIndex() {
		return lastGamePointIndex;
	}

	public final String getPhotoPicUrl() {
		return photoPicUrl;
	}

	public final String getLargePhotoPicUrl() {
		return largePhotoPicUrl;
	}

	public final int getGrade() {
		return grade;
	}

	public final String getWeiboNickname() {
		return weiboNickname;
	}

	public final int getDespiseCount() {
		return despiseCount;
	}

	public final int getWorshipCount() {
		return worshipCount;
	}

	public final int getGamePointsCount() {
		return gamePointsCount;
	}

	public final int getCreateQCount() {
		return createQCount;
	}

	public final int getBenevolence() {
		return benevolence;
	}

	public final String getGamePercent() {
		return gamePercent;
	}

	public final String getLeadFriendCount() {
		return leadFriendCount;
	}

}
