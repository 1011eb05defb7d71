/*
 * Part of the backend stand-in (see BackendServer): the guessing game at /game/action, chosen by "aid"
 * (the codes of the app's game.common.GameRequestType). Players are the app's users (their love points
 * are the app's); the levels are a small seed built here plus the levels players make, which are
 * challenges for the other players until enough of them praise one, which picks it into the levels.
 */
package brisaria.brivonex.server;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class GameActions {

	/** Levels per level-list answer */
	static final int BATCH = 10;
	/** Letters in a level's grid */
	static final int GRID = 24;
	/** Praises that pick a made level into the levels (with more praises than belittlings) */
	static final int PICK_PRAISES = 3;
	/** Love points of a tip: type 0 removes wrong letters, type 1 reveals a letter */
	static final int[] TIP_COSTS = { 20, 50 };
	/** The lottery's prizes; one draw for every LOTTERY_EVERY levels passed */
	static final int[] PRIZES = { 10, 20, 40, 90 };
	static final int LOTTERY_EVERY = 10;
	/** Letters that fill a grid beside the answer's */
	private static final String FILLER = "天地日月山水风云花草木石金火土春夏秋冬东南西北大小上下左右心手口目耳鱼鸟马牛羊";

	static final class Level {
		String id, userId, answer, confused, picId, category, soundId;
		int index; // its place among the levels; 0 while it is only a challenge
		long time;
		final Set<String> finished = new HashSet<String>();
		final Set<String> praised = new HashSet<String>(), belittled = new HashSet<String>();
	}

	static final class Player {
		String userId;
		int last, lotteries;
		long begin;
		boolean crowned;
		String handed; // the challenge the next-challenge answer gave last
		final Set<String> worship = new HashSet<String>(), despise = new HashSet<String>();
	}

	private final Store store;
	final List<Level> levels = new ArrayList<Level>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final Map<String, String> categories = new LinkedHashMap<String, String>(); // type -> name
	final Map<String, byte[]> sounds = new LinkedHashMap<String, byte[]>();
	final List<String[]> invites = new ArrayList<String[]>(); // from, to, questionId

	GameActions(Store store) {
		this.store = store;
		String[] categorySeed = { "成语", "水果", "动物", "地名" };
		for (int i = 0; i < categorySeed.length; i++) {
			categories.put(String.valueOf(i + 1), categorySeed[i]);
		}
		String[][] seed = { { "西瓜", "2" }, { "熊猫", "3" }, { "画蛇添足", "1" }, { "长城", "4" }, { "葡萄", "2" },
				{ "孔雀", "3" }, { "守株待兔", "1" }, { "西湖", "4" }, { "菠萝", "2" }, { "海豚", "3" }, { "对牛弹琴", "1" },
				{ "黄山", "4" } };
		for (int i = 0; i < seed.length; i++) {
			Store.Picture p = new Store.Picture();
			p.id = store.newId();
			p.sizes = new ArrayList<byte[]>();
			Color color = Color.getHSBColor(i / (float) seed.length, 0.45f, 0.9f);
			p.sizes.add(Store.png(540, 360, color));
			p.sizes.add(Store.png(135, 90, color));
			store.pictures.put(p.id, p);
			Level l = newLevel(null, seed[i][0], p.id, seed[i][1]);
			l.index = i + 1;
		}
	}

	private Level newLevel(String userId, String answer, String picId, String category) {
		Level l = new Level();
		l.id = store.newId();
		l.userId = userId;
		l.answer = answer;
		l.picId = picId;
		l.category = category;
		l.time = System.currentTimeMillis();
		// the grid: the answer's letters and filler letters, in an order that follows from the answer
		List<Character> grid = new ArrayList<Character>();
		for (char c : answer.toCharArray()) {
			grid.add(c);
		}
		for (int i = 0; grid.size() < GRID; i++) {
			char c = FILLER.charAt(i % FILLER.length());
			if (answer.indexOf(c) < 0 || i >= FILLER.length()) {
				grid.add(c);
			}
		}
		Collections.shuffle(grid, new Random(answer.hashCode()));
		StringBuilder sb = new StringBuilder();
		for (char c : grid) {
			sb.append(c);
		}
		l.confused = sb.toString();
		levels.add(l);
		return l;
	}

	Map<String, Object> handle(Map<String, String> p) {
		int aid;
		try {
			aid = Integer.parseInt(Store.text(p.get("aid")));
		} catch (NumberFormatException e) {
			return Store.error("REQUEST_INVALIDATE", "aid required");
		}
		Store.User user = store.userOfSession(Store.text(p.get("sid")));
		switch (aid) {
		case 116: // QUESTIONCATEGORY
			List<Object> types = new ArrayList<Object>();
			for (Map.Entry<String, String> c : categories.entrySet()) {
				types.add(Store.map("TYPE", c.getKey(), "NAME", c.getValue()));
			}
			return Store.ok(types);
		case 123: // GAMEWEIBOCONTENT: the share texts, %s standing for the level's category
			return Store.ok(Store.map("weiboHelp", "这道%s题难住我了，快来帮我猜猜！", "weiboCheck", "我正在玩%s题，你能猜出来吗？",
					"weiboCreate", "我出了一道%s题，来挑战吧！", "weiboWin", "我猜出了这道%s题，你也来试试！",
					"weixinHelp", "这道%s题难住我了，快来帮我猜猜！", "weixinCheck", "我正在玩%s题，你能猜出来吗？",
					"weixinCreate", "我出了一道%s题，来挑战吧！", "weixinWin", "我猜出了这道%s题，你也来试试！"));
		case 109: // GUANSHENBANG: the level makers, by the praises of their levels
			return Store.ok(makers(p));
		}
		if (user == null) {
			return Store.error("SESSION_TIMEOUT", "请重新登录");
		}
		Player me = players.get(user.id);
		if (me == null && aid != 101 && aid != 132) { // an invitation may reach one who does not play yet
			return Store.error("REQUEST_INVALIDATE", "请先进入游戏");
		}
		Level level = level(Store.text(p.get("questionId")));
		switch (aid) {
		case 101: // INITDATA: joins the player, with the first levels
			if (me == null) {
				me = new Player();
				me.userId = user.id;
				me.begin = System.currentTimeMillis();
				players.put(user.id, me);
			}
			return Store.ok(Store.map("GAMEPLAYER", playerJson(me), "gameurl", store.baseUrl + "/game/share",
					"weixinShareType", "webpage", "friendShareType", "img", "GAMEPOINTS", levelsAfter(0, user)));
		case 102: // GAMEPOINTINFO
			return level == null ? Store.error("REQUEST_INVALIDATE", "关卡不存在") : Store.ok(levelJson(level, user));
		case 103: // GAMEANSWERQUESTION: a right answer passes the level; the next level moves the player on
			if (level == null || !level.answer.equals(Store.text(p.get("answer")))) {
				return Store.error("REQUEST_INVALIDATE", "答案不对");
			}
			level.finished.add(user.id);
			if (level.index > 0 && level.index == me.last + 1) {
				me.last++;
			}
			return Store.ok(Store.map("LASTGAMEPOINTINDEX", me.last));
		case 104: // GAMEASSESS: one praise or belittling per player and level
			if (level == null || level.praised.contains(user.id) || level.belittled.contains(user.id)) {
				return Store.error("REQUEST_INVALIDATE", "已经评价过了");
			}
			(Boolean.parseBoolean(p.get("agree")) ? level.praised : level.belittled).add(user.id);
			if (level.index == 0 && level.praised.size() >= PICK_PRAISES && level.praised.size() > level.belittled.size()) {
				level.index = officialCount() + 1;
			}
			return Store.ok(Store.map("praiseCount", level.praised.size(), "belittleCount", level.belittled.size()));
		case 105: // GAMEGUANQIALIST: the levels after startIndex
			return Store.ok(Store.map("GAMEPOINTS", levelsAfter(number(p.get("startIndex")), user)));
		case 107: // GAMEBEATPECENT: the share of the other players behind this one
			int behind = 0;
			for (Player other : players.values()) {
				behind += other.last < me.last ? 1 : 0;
			}
			return Store.ok(Store.map("percent", players.size() > 1 ? behind * 100 / (players.size() - 1) : 100));
		case 108: // GAMEFRIENDINLEAD
			int lead = 0;
			for (Player other : friends(user)) {
				lead += other.last < me.last ? 1 : 0;
			}
			return Store.ok(Store.map("COUNT", lead));
		case 112: // GAMEMAKECHECKPOINT
			return make(p, user);
		case 113: // FRIENDLIST: the player and the friends, furthest first
		case 119: // GAMEFRIENDSLIST: the friends, furthest first
			List<Player> ranked = friends(user);
			if (aid == 113) {
				ranked.add(me);
			}
			Collections.sort(ranked, new Comparator<Player>() {
				@Override
				public int compare(Player a, Player b) {
					return b.last - a.last;
				}
			});
			List<Object> rows = new ArrayList<Object>();
			for (Player f : ranked) {
				rows.add(playerJson(f));
			}
			return Store.ok(rows);
		case 114: // GAMEASSESSUSER: one praise or belittling of another player
			Player other = players.get(Store.text(p.get("uid")));
			if (other == null || other == me || other.worship.contains(user.id) || other.despise.contains(user.id)) {
				return Store.error("REQUEST_INVALIDATE", "不能评价这位玩家");
			}
			(Boolean.parseBoolean(p.get("agree")) ? other.worship : other.despise).add(user.id);
			if ("y".equalsIgnoreCase(Store.text(p.get("shareToWeibo")))) {
				store.share(user, user.provider, Store.text(p.get("content")), "", "gamePlayer", other.userId);
			}
			return Store.ok(Store.map("worshipCount", other.worship.size(), "despiseCount", other.despise.size()));
		case 115: // USERINFO: a player with the levels they made, picked ones and challenges apart
			return userInfo(players.get(Store.text(p.get("uid"))), user);
		case 118: // BENEVOLENCE
			return benevolence(p, user, me);
		case 120: // GAMEWEIBOSHARE: type 1/2 report a WeChat share, 3 posts to the microblog
			if (level == null) {
				return Store.error("REQUEST_INVALIDATE", "关卡不存在");
			}
			boolean weibo = number(p.get("type")) == 3;
			if (weibo && Store.text(p.get("content")).length() == 0) {
				return Store.error("REQUEST_INVALIDATE", "分享内容不能为空");
			}
			return Store.ok(store.share(user, weibo ? user.provider : "WEIXIN", Store.text(p.get("content")),
					store.baseUrl + "/pic/" + level.picId + "/1", "gameLevel", level.id));
		case 121: // GAMEPLAYERINFO
			Map<String, Object> info = playerJson(me);
			info.put("totalOnlineQCount", officialCount());
			return Store.ok(info);
		case 122: // GAMEANSWENOSELECT: the player solved a level opened from its maker's profile, unrated
			if (level == null) {
				return Store.error("REQUEST_INVALIDATE", "关卡不存在");
			}
			level.finished.add(user.id);
			return Store.ok(null);
		case 124: // GAMECHALLENGE: listType 1 the challenges to take, 2 those taken
			List<Level> toTake = challenges(user, false), taken = challenges(user, true);
			List<Object> page = new ArrayList<Object>();
			for (Level l : Store.page(number(p.get("listType")) == 2 ? taken : toTake, Store.pageNumber(p))) {
				page.add(levelJson(l, user));
			}
			return Store.ok(Store.map("datalist", page, "hasFriendsPlayGame", !friends(user).isEmpty(),
					"hasChallenged", !taken.isEmpty(), "challengeNum", taken.size(), "noChallengeNum", toTake.size()));
		case 125: // CHALLENGESUCCESS (a challenge or a level one was invited to): finishType 1 solved, 2 after a share
		case 128: // CHALLENGEFRIENDSUCCESS
			if (level == null || user.id.equals(level.userId)) {
				return Store.error("REQUEST_INVALIDATE", "挑战不存在");
			}
			level.finished.add(user.id);
			me.crowned |= challenges(user, false).isEmpty();
			return Store.ok(Store.map("crowned", me.crowned, "noChallengeNum", challenges(user, false).size()));
		case 126: // GAMECHALLENGEFRIEND: the makers of the challenges still to take, five at most
			List<Object> makers = new ArrayList<Object>();
			Set<String> seen = new HashSet<String>();
			for (Level l : challenges(user, false)) {
				if (seen.add(l.userId) && makers.size() < 5) {
					makers.add(playerJson(players.get(l.userId)));
				}
			}
			return Store.ok(makers);
		case 127: // CHALLENGEFRIEND: the challenges to take in turn, each after the one given last (a skip moves on)
			List<Level> next = challenges(user, false);
			if (next.isEmpty()) {
				return Store.error("REQUEST_INVALIDATE", "暂时没有可挑战的关卡");
			}
			Level turn = next.get((next.indexOf(level(me.handed)) + 1) % next.size());
			me.handed = turn.id;
			return Store.ok(levelJson(turn, user));
		case 129: // GATUNLOADFRIEND: the app's users who do not play yet
		case 131: // INVITEALLFRIEND: the other players
			List<Object> friends = new ArrayList<Object>();
			for (Store.User u : store.users.values()) {
				if (u != user && players.containsKey(u.id) == (aid == 131)) {
					friends.add(Store.map("uid", u.id, "nickname", u.nickName, "photoURL", store.baseUrl + "/avatar/" + u.id + ".png"));
				}
			}
			return Store.ok(friends);
		case 130: // INVITEFRIENDSUBMIT: friendUIds "@id@id"; answers how many were newly invited
			return invite(p, user, level);
		case 132: // GETINVITEQUESTION: a level the player was invited to and has not solved
			Level invited = level != null && !level.finished.contains(user.id) ? level : null;
			for (String[] i : invites) {
				Level l = level(i[2]);
				if (invited == null && i[1].equals(user.id) && l != null && !l.finished.contains(user.id)
						&& !l.id.equals(Store.text(p.get("previousQuestionId")))) {
					invited = l;
				}
			}
			return Store.ok(invited == null ? Store.map() : Store.map("question", levelJson(invited, user)));
		default:
			return Store.error("REQUEST_INVALIDATE", "unknown action " + aid);
		}
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(Store.text(s));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	Level level(String id) {
		for (Level l : levels) {
			if (l.id.equals(id)) {
				return l;
			}
		}
		return null;
	}

	int officialCount() {
		int n = 0;
		for (Level l : levels) {
			n += l.index > 0 ? 1 : 0;
		}
		return n;
	}

	private List<Object> levelsAfter(int index, Store.User viewer) {
		List<Level> after = new ArrayList<Level>();
		for (Level l : levels) {
			if (l.index > index) {
				after.add(l);
			}
		}
		Collections.sort(after, new Comparator<Level>() {
			@Override
			public int compare(Level a, Level b) {
				return a.index - b.index;
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (Level l : after.subList(0, Math.min(BATCH, after.size()))) {
			rows.add(levelJson(l, viewer));
		}
		return rows;
	}

	/** The other players: every player is a friend of every other. */
	private List<Player> friends(Store.User user) {
		List<Player> list = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (!p.userId.equals(user.id)) {
				list.add(p);
			}
		}
		return list;
	}

	/** The levels other players made that the user solved (taken), or has not solved. */
	private List<Level> challenges(Store.User user, boolean taken) {
		List<Level> list = new ArrayList<Level>();
		for (Level l : levels) {
			if (l.userId != null && !l.userId.equals(user.id)
					&& taken == l.finished.contains(user.id)) {
				list.add(l);
			}
		}
		return list;
	}

	private Map<String, Object> levelJson(Level l, Store.User viewer) {
		Store.User maker = l.userId == null ? null : store.users.get(l.userId);
		Store.Picture pic = store.pictures.get(l.picId);
		String base = store.baseUrl + "/pic/" + l.picId + "/";
		return Store.map("ID", l.id, "GAMEPOINTINDEX", l.index, "TEXTCONFUSED", l.confused, "ANSWER", l.answer,
				"PIC", Store.map("BPICID", base + 1, "sPicId", base + pic.sizes.size(), "PICID", l.picId), "QUESTIONPICID", l.picId,
				"GAMEQUESTIONCATEGORY", Store.map("TYPE", l.category, "NAME", categories.get(l.category)),
				"category", categories.get(l.category), "USERID", maker == null ? "" : maker.id,
				"USERNAME", maker == null ? "" : maker.nickName,
				"USERPHOTOURL", maker == null ? "" : store.baseUrl + "/avatar/" + maker.id + ".png",
				"soundUrl", l.soundId == null ? "" : store.baseUrl + "/game/sound/" + l.soundId,
				"FINISHED", viewer != null && l.finished.contains(viewer.id) ? "1" : "0",
				"isFinished", viewer != null && l.finished.contains(viewer.id),
				"ISDISCUSS", viewer != null && (l.praised.contains(viewer.id) || l.belittled.contains(viewer.id)) ? 1 : 0,
				"praiseCount", l.praised.size(), "belittleCount", l.belittled.size(), "playerCount", l.finished.size(),
				"sharedCount", store.shareCount("gameLevel", l.id), "quesionId", l.id);
	}

	private Map<String, Object> playerJson(Player pl) {
		Store.User u = store.users.get(pl.userId);
		String avatar = store.baseUrl + "/avatar/" + u.id + ".png";
		int made = 0, praises = 0, shares = 0;
		for (Level l : levels) {
			if (u.id.equals(l.userId)) {
				made++;
				praises += l.praised.size();
				shares += store.shareCount("gameLevel", l.id);
			}
		}
		boolean canInvite = false;
		for (String id : store.users.keySet()) {
			canInvite |= !players.containsKey(id);
		}
		return Store.map("USERID", u.id, "WEIBOUID", u.uid, "WEIBOTYPE", u.provider, "BEGINDATETIME", Store.time(pl.begin),
				"LASTGAMEPOINTINDEX", pl.last, "PHOTOPICURL", avatar, "LARGEPHOTOPICURL", avatar, "WEIBONICKNAME", u.nickName,
				"WORSHIPCOUNT", pl.worship.size(), "DESPISECOUNT", pl.despise.size(), "GAMEPOINTSCOUNT", officialCount(),
				"CREATEQCOUNT", made, "praiseCountSum", praises, "shareCountSum", shares,
				"inviteRight", canInvite, "crowned", pl.crowned, "noChallengeNum", challenges(u, false).size(), "userScore", praises);
	}

	private Map<String, Object> userInfo(Player pl, Store.User viewer) {
		if (pl == null) {
			return Store.error("REQUEST_INVALIDATE", "玩家不存在");
		}
		List<Object> picked = new ArrayList<Object>(), notPicked = new ArrayList<Object>();
		for (Level l : levels) {
			if (pl.userId.equals(l.userId)) {
				(l.index > 0 ? picked : notPicked).add(levelJson(l, viewer));
			}
		}
		return Store.ok(Store.map("GAMEPLAYER", playerJson(pl), "pickedList", picked, "notPickedList", notPicked));
	}

	/** The makers with at least one level, by the praises of their levels, then by how many they made. */
	private List<Object> makers(Map<String, String> p) {
		List<Map<String, Object>> ranked = new ArrayList<Map<String, Object>>();
		for (Player pl : players.values()) {
			Map<String, Object> row = playerJson(pl);
			if ((Integer) row.get("CREATEQCOUNT") > 0) {
				ranked.add(row);
			}
		}
		Collections.sort(ranked, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int score = (Integer) b.get("userScore") - (Integer) a.get("userScore");
				return score != 0 ? score : (Integer) b.get("CREATEQCOUNT") - (Integer) a.get("CREATEQCOUNT");
			}
		});
		int limit = number(p.get("limit"));
		return new ArrayList<Object>(ranked.subList(0, limit > 0 ? Math.min(limit, ranked.size()) : ranked.size()));
	}

	/** number "0" without a type reads the love points; type 0 and 1 pay for a tip; type 2 draws the lottery. */
	private Map<String, Object> benevolence(Map<String, String> p, Store.User user, Player me) {
		String type = Store.text(p.get("type"));
		int number = number(p.get("number"));
		if ("0".equals(type) || "1".equals(type)) {
			if (number != TIP_COSTS[Integer.parseInt(type)]) {
				return Store.error("REQUEST_INVALIDATE", "提示的爱心点不对");
			}
			if (user.benevolence < number) {
				return Store.error("not_enough_weath", "爱心点不足");
			}
			user.benevolence -= number;
		} else if ("2".equals(type)) {
			if (me.lotteries >= me.last / LOTTERY_EVERY || java.util.Arrays.binarySearch(PRIZES, number) < 0) {
				return Store.error("REQUEST_INVALIDATE", "没有可抽的奖");
			}
			me.lotteries++;
			user.benevolence += number;
		} else if (number != 0) {
			return Store.error("REQUEST_INVALIDATE", "type required");
		}
		return Store.ok(Store.map("value", user.benevolence));
	}

	/** A level made by the player: an uploaded picture of theirs, an answer of 2 to 8 letters, a category (type or a new name). */
	private Map<String, Object> make(Map<String, String> p, Store.User user) {
		String picId = Store.text(p.get("picId"));
		String answer = Store.text(p.get("content"));
		String category = Store.text(p.get("category"));
		Store.Picture pic = store.pictures.get(picId);
		if (pic == null || !user.id.equals(pic.ownerId)) {
			return Store.error("REQUEST_INVALIDATE", "图片不存在");
		}
		if (answer.length() < 2 || answer.length() > 8) {
			return Store.error("REQUEST_INVALIDATE", "答案须为2到8个字");
		}
		if (category.length() == 0 || category.length() > 8) {
			return Store.error("REQUEST_INVALIDATE", "请选择分类");
		}
		if (!categories.containsKey(category)) {
			String type = null;
			for (Map.Entry<String, String> c : categories.entrySet()) {
				type = c.getValue().equals(category) ? c.getKey() : type;
			}
			if (type == null) {
				type = String.valueOf(categories.size() + 1);
				categories.put(type, category);
			}
			category = type;
		}
		byte[] sound = null;
		if (Store.text(p.get("sound")).length() > 0) {
			try {
				sound = Base64.getDecoder().decode(Store.text(p.get("sound")));
			} catch (IllegalArgumentException e) {
				return Store.error("REQUEST_INVALIDATE", "录音无效");
			}
		}
		Level l = newLevel(user.id, answer, picId, category);
		if (sound != null) {
			l.soundId = store.newId();
			sounds.put(l.soundId, sound);
		}
		return Store.ok(Store.map("id", l.id));
	}

	private Map<String, Object> invite(Map<String, String> p, Store.User user, Level level) {
		String type = Store.text(p.get("type"));
		if (!"game".equals(type) && !"downLoad".equals(type) || "game".equals(type) && level == null) {
			return Store.error("REQUEST_INVALIDATE", "邀请无效");
		}
		int count = 0;
		for (String id : Store.text(p.get("friendUIds")).split("@")) {
			if (store.users.containsKey(id) && !id.equals(user.id)) {
				String questionId = level == null ? "" : level.id;
				boolean again = false;
				for (String[] i : invites) {
					again |= i[0].equals(user.id) && i[1].equals(id) && i[2].equals(questionId);
				}
				if (!again) {
					invites.add(new String[] { user.id, id, questionId });
					// message type 7 without a question opens the game
					store.addMessage(id, user.id, 7, null, null, user.nickName + "邀请你来猜个球", "", false);
					count++;
				}
			}
		}
		return Store.ok(count);
	}

	/** The page a shared level links to (qid). */
	String sharePage(String qid) {
		Level l = level(qid);
		if (l == null) {
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"><title>猜个球</title></head><body><h3>" + categories.get(l.category)
				+ "</h3><img src=\"" + store.baseUrl + "/pic/" + l.picId + "/1\"/><p>" + l.confused + "</p><p>已有"
				+ l.finished.size() + "人猜出</p></body></html>";
	}
}
