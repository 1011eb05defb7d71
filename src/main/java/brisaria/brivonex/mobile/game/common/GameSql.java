/*
 * Builds DbRequest objects for the game.db database without running them. Each one pairs an SQL
 * statement using ? placeholders with the string values to bind. The methods cover the GAMEPLAYER
 * row, answer tips, the GAMEPOINTS insert and the discussion records. Several take the current
 * player's id from GameUtils.getPlayerState(), so that state has to exist before they are called.
 */
package brisaria.brivonex.mobile.game.common;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.response.data.DataMap;

public final class GameSql {

	/**
	 * Values bind in placeholder order: value first, then userId.
	 */
	public static DbRequest updateVoiceSwitch(String value, String userId) {
		DbRequest update = new DbRequest("update [GAMEPLAYER] set  isVoiceSwitch=? where USERID=?", "game.db");
		update.setArgs(new String[]{value,userId});
		return update;
	}

	/**
	 * Which tip is null decides the statement. With only catTip given it updates CATIP, and with
	 * only wapTip given it updates WAPUTOFF. When both are given, or both are null, it sets both
	 * columns with whatever the two arguments hold. Example: (q1, null, "x") binds {"x", q1,
	 * current user id}.
	 */
	public static DbRequest updateQuestionTip(String questionId, String wapTip, String catTip) {
		String sql = null;
		String[] args = null;
		if(null == wapTip && null != catTip) {
			sql = "UPDATE GameQuestionAnswerTip SET CATIP=? where QUESTIONID=? and  CURRENTUSERID=?";
			args = new String[]{catTip, questionId, GameUtils.getPlayerState().getUserId()};
		} else if(null == catTip && null != wapTip) {
			sql = "UPDATE GameQuestionAnswerTip SET WAPUTOFF=? where QUESTIONID=? and  CURRENTUSERID=?";
			args = new String[]{wapTip, questionId, GameUtils.getPlayerState().getUserId()};
		} else {
			sql = "UPDATE GameQuestionAnswerTip SET WAPUTOFF=?,CATIP=? where QUESTIONID=? and  CURRENTUSERID=?";
			args = new String[]{wapTip, catTip, questionId, GameUtils.getPlayerState().getUserId()};
		}

		DbRequest update = new DbRequest(sql, "game.db");
		update.setArgs(args);
		return update;
	}

	/** 批量插入当前玩家的关卡数据 */
	public static DbRequest insertGamePoints(List gps) {
		// The thirteen placeholders are filled by position with no column list, so each array
		// built below must follow the table's column order exactly.
		DbRequest req = new DbRequest(
				"INSERT INTO GAMEPOINTS VALUES(?,?,?, ?, ?,?, ?,?, ?, ?, ?,?,?)",
				"game.db");
		// A null or empty list returns the request with no rows attached.
		if(null != gps && gps.size() > 0) {
			DataMap m = null;
			List<String[]> params = new ArrayList<>();
			for(int i = 0; i < gps.size(); i++) {
				// Elements of the raw list are cast to DataMap, so an element of any other type
				// throws ClassCastException.
				m = (DataMap) gps.get(i);
				DataMap dm = null;
				// Both picture ids stay empty when the point has no PIC child map, and the
				// category name below works the same way.
				String bPicId = "", picId = "";
				dm = m.getChildMap("PIC");
				if (!CommonUtils.isEmpty(dm)) {
					bPicId = dm.getString("BPICID");
					picId = dm.getString("PICID");
				}

				String categoryName = "";
				dm = m.getChildMap("GAMEQUESTIONCATEGORY");
				if (!CommonUtils.isEmpty(dm)) {
					categoryName = dm.getString("NAME");
				}

				// Row order: current player id, point ID, GAMEPOINTINDEX, TEXTCONFUSED, BPICID,
				// PICID, category NAME, the point's userId, USERNAME, USERPHOTOURL, FINISHED,
				// ANSWER, soundUrl.
				params.add(new String[] {
						GameUtils.getPlayerState().getUserId(),
						m.getString("ID"),
						m.getString("GAMEPOINTINDEX"),
						m.getString("TEXTCONFUSED"),
						bPicId, picId, categoryName,
						m.getString("userId"),
						m.getString("USERNAME"),
						m.getString("USERPHOTOURL"),
						m.getString("FINISHED"),
						m.getString("ANSWER"),
						m.getString("soundUrl")
						});
			}
			// Rows are attached through setParams, one array per point, while the single-row
			// builders use setArgs.
			req.setParams(params);
		}
		return req;
	}

	/**
	 * Sixteen values bind here: the fifteen SET columns in statement order, then userId for the
	 * WHERE clause. Integer fields become strings through + "", so a grade of 3 binds "3".
	 */
	public static DbRequest updatePlayer(GamePlayerInfo player) {
		DbRequest req = new DbRequest(
				"update [GAMEPLAYER] set WEIBOUID = ?,WEIBOTYPE=?,BEGINDATETIME=?,LASTGAMEPOINTINDEX=?,PHOTOPICURL=?,GRADE=?,WEIBONICKNAME=?,LARGEPHOTOPICURL=?,DESPISECOUNT=?,GAMEPOINTSCOUNT=?,CREATEQCOUNT=?,WORSHIPCOUNT=?,BENEVOLENCE=?,GAMEPERCENT=?,LEADFRIENDCOUNT=? where USERID=?",
				"game.db");
		
		req.setArgs(new String[]{		
				player.getWeiboUid(),
				player.getWeiboType(),
				player.getBeginDateTime(),
				player.getLastGamePointIndex() + "",
				player.getPhotoPicUrl(),
				player.getGrade() + "",
				player.getWeiboNickname(),
				player.getLargePhotoPicUrl(),
				player.getDespiseCount() + "",
				player.getGamePointsCount() + "",
				player.getCreateQCount() + "",
				player.getWorshipCount() + "",
				player.getBenevolence() + "",
				player.getGamePercent(),
				player.getLeadFriendCount(),
				player.getUserId() 
		});
		return req;
	}

	public static DbRequest insertFriendDiscussed(String friendId, String discussion) {
		DbRequest req = new DbRequest(
				"INSERT INTO GameFriendsDiscussed VALUES(?,?,?) ",
				"game.db");
		req.setArgs(new String[]{GameUtils.getPlayerState().getUserId(), friendId, discussion});
		return req;
	}

	/**
	 * Always writes "1", whatever gameGuideShown holds on player; only the player's id is read.
	 */
	public static DbRequest updateGameGuide(GamePlayerInfo player) {
		DbRequest req = new DbRequest(
				"update [GAMEPLAYER] set isGameGuide=? where USERID=?",
				"game.db");
		req.setArgs(new String[]{"1", player.getUserId()});
		return req;
	}

	public static DbRequest insertQuestionDiscussed(String questionId, String discussion) {
		DbRequest req = new DbRequest(
				"INSERT INTO GameQuestionDiscussed VALUES(?,?,?) ",
				"game.db");
		req.setArgs(new String[] {GameUtils.getPlayerState().getUserId(), questionId, discussion});
		return req;
	}

	/**
	 * Writes only the index, as text (12 becomes "12"), to the row matching player.getUserId().
	 */
	public static DbRequest updateLastGamePointIndex(GamePlayerInfo player) {
		DbRequest req = new DbRequest(
				"update [GAMEPLAYER] set LASTGAMEPOINTINDEX=? where USERID=?",
				"game.db");
		req.setArgs(new String[]{player.getLastGamePointIndex() + "", player.getUserId()});
		return req;
	}

}
