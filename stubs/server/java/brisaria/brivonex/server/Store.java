/*
 * Part of the backend stand-in (see BackendServer): the in-memory store, its seed (dailies, gifts,
 * the current release, the switches) and the JSON shapes of its records as the app's screens read them.
 */
package brisaria.brivonex.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class Store {

	/** Seconds a sign-in token stays valid */
	static final int TOKEN_SECONDS = 600;
	/** Answers a user may give a day */
	static final int DAILY_ANSWER_OPPORTUNITIES = 10;
	/** Questions a user may ask a day */
	static final int DAILY_QUESTIONS = 10;
	/** Seconds between two questions, or two answers, of one user */
	static final int MIN_INTERVAL_SECONDS = 3;
	/** Love points a rewarded question costs */
	static final int REWARD = 20;
	/** Love points an answer earns */
	static final int ANSWER_POINTS = 1;
	/** Love points of the daily check-in */
	static final int CHECK_IN_POINTS = 5;
	/** Love points of the first use on a phone */
	static final int FIRST_USE_POINTS = 100;
	/** Follow-ups one user may post in a row on an answer */
	static final int FOLLOW_UPS_IN_A_ROW = 3;
	/** Rows per page */
	static final int PAGE_SIZE = 15;
	/** Positive appraisals a user needs to join the help group */
	static final int HELP_GROUP_MIN = 3;
	/** Days a help-group member waits between two changes of the good-at areas */
	static final int HELP_GROUP_LIMIT_DAYS = 7;
	/** Cities and knowledge categories a help-group member may choose */
	static final int HELP_GROUP_CHOICES = 3;
	/** The user settings (services MSGSETTING) that let a message type reach its receiver */
	static final String[] MESSAGE_SETTINGS = { "", "", "messageNewAnswer", "messageThk", "messageSubQuestion" };

	final String baseUrl;
	final Map<String, Object> switches = new LinkedHashMap<String, Object>();
	final List<Map<String, Object>> releases = new ArrayList<Map<String, Object>>();
	final Map<String, byte[]> releaseFiles = new HashMap<String, byte[]>(); // versionNo -> the published file
	final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
	final List<Daily> dailies = new ArrayList<Daily>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> accounts = new HashMap<String, String>(); // provider:uid -> user id
	final Map<String, String> accountUids = new HashMap<String, String>(); // provider:name -> uid
	final Map<String, String[]> tokens = new HashMap<String, String[]>(); // token -> provider, uid, name, expiry
	final Map<String, String> sessions = new HashMap<String, String>(); // sid -> user id
	final Map<String, Picture> pictures = new LinkedHashMap<String, Picture>();
	final Map<String, Picture> voices = new LinkedHashMap<String, Picture>(); // uploaded voices, one recording each
	final List<Question> questions = new ArrayList<Question>();
	final Map<String, Answer> answers = new HashMap<String, Answer>();
	final List<Message> messages = new ArrayList<Message>();
	final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>(); // knowledge tree {id, name, sub}
	final Map<String, String> cities = new LinkedHashMap<String, String>(); // city name -> area code
	final Map<String, String[]> places = new LinkedHashMap<String, String[]>(); // place -> city, longitude
	final List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>(); // posts to the users' microblogs
	final List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>(); // recommended apps
	private int nextId = 1000;

	static final class User {
		String id, provider, uid, nickName, gender = "", verifiedType = "", verifiedReason = "", city = "";
		int benevolence;
		long lastAsk, lastAnswer, lastCheckIn;
		boolean firstUseTaken;
		final Map<String, Object> settings = new LinkedHashMap<String, Object>(); // MessageType name -> Y/N
		boolean helpGroup;
		final List<String> helpCities = new ArrayList<String>();
		final Map<String, String> helpKnow = new LinkedHashMap<String, String>(); // category id -> name
		long helpSaved;
	}

	static final class Picture {
		String id, ownerId;
		List<byte[]> sizes;
	}

	static final class Question {
		String id, userId, content, picId, poiInfo, city, voiceId;
		String adviserId; // the one user a help question (求助) asks, with the diamonds offered
		boolean anon, shifted; // shifted: transferred once outdated (OUTTIMETRANSFER)
		int reward, status = 1, diamonds, soundLength;
		long postDate, lastAnswerDate;
		final List<Answer> answers = new ArrayList<Answer>();
	}

	static final class Answer {
		String id, questionId, userId, content, picId, poiInfo, city, voiceId;
		boolean anon;
		int soundLength; // seconds of the voice
		String appraiseType = ""; // none until the asker appraises it
		long time;
		final List<Map<String, Object>> thread = new ArrayList<Map<String, Object>>(); // follow-ups and replies
	}

	static final class Message {
		String id, userId, fromUserId, questionId, answerId, content, content2;
		String orderId = "", kind = ""; // a divination order's message: the order, and what it tells ("type")
		int type;
		boolean anon, read;
		long time;
	}

	static final class Daily {
		String id, title, body, picId;
		long date;
		int views;
	}

	Store(String baseUrl) {
		this.baseUrl = baseUrl;
		// the offers wall (love points from the ad SDK's wall) is open
		switches.put("OPENYOUMIAD", Boolean.TRUE);
		// the release the app ships as (manifest versionCode 1, versionName "v1.0")
		Map<String, Object> release = new LinkedHashMap<String, Object>();
		release.put("versionNo", 1);
		release.put("versionName", "v1.0");
		release.put("description", "首个版本");
		release.put("downloadUrl", "");
		release.put("forceUpdate", "N");
		release.put("reminderTimes", 3);
		releases.add(release);
		String[][] giftSeed = { { "小红花", "30" }, { "爱心抱枕", "120" }, { "鼠标垫", "300" }, { "保温杯", "800" } };
		for (String[] g : giftSeed) {
			Map<String, Object> gift = new LinkedHashMap<String, Object>();
			gift.put("name", g[0]);
			gift.put("love", Integer.parseInt(g[1]));
			Picture p = new Picture();
			p.id = newId();
			p.sizes = new ArrayList<byte[]>();
			p.sizes.add(png(120, 120, new Color(0xe0609a - gifts.size() * 0x200010)));
			pictures.put(p.id, p);
			gift.put("imgURL", baseUrl + "/pic/" + p.id + "/1");
			gifts.add(gift);
		}
		String[][] dailySeed = {
				{ "下雨天出门带什么", "出门前看一眼天气，带一把折叠伞和一双防滑鞋，路上少些狼狈。" },
				{ "周末去哪儿走走", "城市周边的公园和老街，步行一圈就是半天好时光。" },
				{ "早餐怎么吃才健康", "一份主食、一份蛋白质、一份蔬果，简单搭配就够了。" },
				{ "手机省电小窍门", "调低亮度、关掉不用的定位和后台刷新，电量能多撑几个小时。" } };
		String[][] categorySeed = { { "生活", "美食", "出行", "购物" }, { "科技", "手机", "电脑" }, { "学习", "语言", "考试" },
				{ "健康" } };
		for (String[] c : categorySeed) {
			List<Object> sub = new ArrayList<Object>();
			for (int i = 1; i < c.length; i++) {
				sub.add(map("id", newId(), "name", c[i], "sub", new ArrayList<Object>()));
			}
			categories.add(map("id", newId(), "name", c[0], "sub", sub));
		}
		String[] citySeed = { "北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "西安", "重庆" };
		for (int i = 0; i < citySeed.length; i++) {
			cities.put(citySeed[i], String.valueOf(100 + i));
		}
		String[][] appSeed = { { "日报", "每天几分钟，看看身边新鲜事" }, { "爱心礼物", "用爱心点兑换小礼物" } };
		for (int i = 0; i < appSeed.length; i++) {
			Picture p = new Picture();
			p.id = newId();
			p.sizes = new ArrayList<byte[]>();
			p.sizes.add(png(72, 72, new Color(0x60b060 + i * 0x300000)));
			pictures.put(p.id, p);
			apps.add(map("name", appSeed[i][0], "desc", appSeed[i][1], "sort", i + 1, "actUrl", baseUrl + "/app/" + (i + 1),
					"picUrl", baseUrl + "/pic/" + p.id + "/1"));
		}
		long day = 24L * 3600 * 1000;
		for (int i = 0; i < dailySeed.length; i++) {
			Daily d = new Daily();
			d.id = newId();
			d.title = dailySeed[i][0];
			d.body = dailySeed[i][1];
			d.date = System.currentTimeMillis() - i * day;
			d.picId = newId();
			Picture p = new Picture();
			p.id = d.picId;
			p.sizes = new ArrayList<byte[]>();
			p.sizes.add(png(516, 300, new Color(0x4a90d9 + i * 0x101010)));
			p.sizes.add(png(120, 70, new Color(0x4a90d9 + i * 0x101010)));
			pictures.put(p.id, p);
			dailies.add(d);
		}
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	// ---------------------------------------------------------------- answers

	static Map<String, Object> ok(Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ret", "ok");
		m.put("errorKey", "");
		m.put("errorMsg", "");
		m.put("data", data);
		return m;
	}

	static Map<String, Object> error(String key, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ret", "error");
		m.put("errorKey", key);
		m.put("errorMsg", msg);
		return m;
	}

	static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	// ---------------------------------------------------------------- sign-in and sessions

	/** The sign-in stand-in: an account uid for the name, and a token for it. */
	String[] issueToken(String provider, String name) {
		String uid = accountUids.get(provider + ":" + name);
		if (uid == null) {
			uid = String.valueOf(5000000 + accountUids.size());
			accountUids.put(provider + ":" + name, uid);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, new String[] { provider, uid, name,
				String.valueOf(System.currentTimeMillis() + TOKEN_SECONDS * 1000L) });
		return new String[] { uid, token };
	}

	/** Login: accepts a token the sign-in stand-in handed out for this account and opens a session. */
	Map<String, Object> login(String provider, String uid, String token) {
		String[] grant = token == null ? null : tokens.get(token);
		if (grant == null || !grant[0].equals(provider) || !grant[1].equals(uid)
				|| Long.parseLong(grant[3]) < System.currentTimeMillis()) {
			return error("REQUEST_USER_INVALIDATE", "授权无效，请重新登录");
		}
		tokens.remove(token);
		String userId = accounts.get(provider + ":" + uid);
		User user;
		if (userId == null) {
			user = new User();
			user.id = newId();
			user.provider = provider;
			user.uid = uid;
			user.nickName = grant[2];
			users.put(user.id, user);
			accounts.put(provider + ":" + uid, user.id);
		} else {
			user = users.get(userId);
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user.id);
		Map<String, Object> data = userJson(user, true);
		data.put("userId", user.id);
		data.put("sessionId", sid);
		data.put("user", userJson(user, true));
		return ok(data);
	}

	User userOfSession(String sid) {
		String id = sid == null ? null : sessions.get(sid);
		return id == null ? null : users.get(id);
	}

	// ---------------------------------------------------------------- pictures

	String savePicture(User owner, List<byte[]> sizes, Map<String, Picture> into) {
		Picture p = new Picture();
		p.id = newId();
		p.ownerId = owner.id;
		p.sizes = sizes;
		into.put(p.id, p);
		return p.id;
	}

	byte[] picture(String id, String size) {
		Picture p = pictures.get(id);
		if (p == null) {
			return null;
		}
		int n;
		try {
			n = Integer.parseInt(size);
		} catch (NumberFormatException e) {
			return null;
		}
		return n >= 1 && n <= p.sizes.size() ? p.sizes.get(n - 1) : null;
	}

	/** A user's avatar: one solid square, its colour taken from the user id. */
	byte[] avatar(String name) {
		String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
		return users.containsKey(id) ? png(120, 120, Color.getHSBColor((id.hashCode() % 360) / 360f, 0.5f, 0.85f)) : null;
	}

	static byte[] png(int w, int h, Color color) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** {sPicId, bPicId}: the small and the large picture's address, or null without a picture. */
	Map<String, Object> picJson(String picId) {
		Picture p = picId == null ? null : pictures.get(picId);
		if (p == null) {
			return null;
		}
		return map("sPicId", baseUrl + "/pic/" + p.id + "/" + p.sizes.size(), "bPicId", baseUrl + "/pic/" + p.id + "/1");
	}

	String dailyPage(String id) {
		for (Daily d : dailies) {
			if (d.id.equals(id)) {
				return "<html><head><meta charset=\"utf-8\"><title>" + d.title + "</title></head><body><h3>" + d.title
						+ "</h3><p>" + day(d.date) + "</p><img src=\"" + baseUrl + "/pic/" + d.picId + "/1\"/><p>" + d.body
						+ "</p></body></html>";
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- JSON shapes

	/** A user as the screens read it; full adds the account's own fields. */
	Map<String, Object> userJson(User u, boolean full) {
		String avatar = baseUrl + "/avatar/" + u.id + ".png";
		Map<String, Object> m = map("id", u.id, "weiboNickName", u.nickName, "weiboType", u.provider,
				"photoPicURL", avatar, "largePhotoPicURL", avatar, "verifiedType", u.verifiedType,
				"verifiedReason", u.verifiedReason, "gender", u.gender, "city", u.city, "anon", "N", "isAnon", false);
		if (full) {
			m.put("benevolence", u.benevolence);
			m.put("helpExponent", helpExponent(u));
			m.put("userSetting", new LinkedHashMap<String, Object>(u.settings));
		}
		return m;
	}

	/** The user shown for a record: the viewer sees an anonymous author only as anonymous. */
	Map<String, Object> authorJson(String userId, boolean anon, User viewer) {
		if (anon && (viewer == null || !viewer.id.equals(userId))) {
			return map("id", "", "weiboNickName", "", "photoPicURL", "", "largePhotoPicURL", "", "verifiedType", "",
					"weiboType", "", "anon", "Y", "isAnon", true);
		}
		Map<String, Object> m = userJson(users.get(userId), false);
		if (anon) {
			m.put("anon", "Y");
			m.put("isAnon", true);
		}
		return m;
	}

	Map<String, Object> questionJson(Question q, User viewer) {
		Map<String, Object> m = map("id", q.id, "user", authorJson(q.userId, q.anon, viewer), "anon", q.anon ? "Y" : "N",
				"content", q.content, "postDateClient", time(q.postDate), "reward", q.reward,
				"questionStatus", q.status, "totalNum", q.answers.size(), "poiInfo", q.poiInfo == null ? "" : q.poiInfo);
		Map<String, Object> pic = picJson(q.picId);
		if (pic != null) {
			m.put("pic", pic);
		}
		if (q.voiceId != null) {
			m.put("audioUrl", baseUrl + "/voice/" + q.voiceId);
			m.put("soundLength", q.soundLength);
		}
		if (viewer != null && viewer.id.equals(q.adviserId)) { // 求助我的
			m.put("myCaller", true);
			m.put("diamondsNum", q.diamonds);
		}
		return m;
	}

	Map<String, Object> answerJson(Answer a, User viewer) {
		Map<String, Object> m = map("id", a.id, "questionId", a.questionId, "user", authorJson(a.userId, a.anon, viewer),
				"anon", a.anon ? "Y" : "N", "content", a.content, "timeClient", time(a.time), "answerStatus", "NORMAL",
				"appraiseType", a.appraiseType, "thanked", "POSITIVE".equals(a.appraiseType) ? "Y" : "N",
				"subQuestNum", subQuestNum(a), "poiInfo", a.poiInfo == null ? "" : a.poiInfo);
		Map<String, Object> pic = picJson(a.picId);
		if (pic != null) {
			m.put("pic", pic);
		}
		if (a.voiceId != null) {
			m.put("audioUrl", baseUrl + "/voice/" + a.voiceId);
			m.put("soundLength", a.soundLength);
		}
		return m;
	}

	// ---------------------------------------------------------------- rules

	/** The help index: how many of the user's answers the askers appraised positive. */
	int helpExponent(User u) {
		int n = 0;
		for (Answer a : answers.values()) {
			if (a.userId.equals(u.id) && "POSITIVE".equals(a.appraiseType)) {
				n++;
			}
		}
		return n;
	}

	static int subQuestNum(Answer a) {
		int n = 0;
		for (Map<String, Object> entry : a.thread) {
			if ("suqQuest".equals(entry.get("type"))) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Where the asker's transfer of a help question stands (OUTTIMETRANSFER), null for other viewers and other
	 * questions: SHIFT once transferred, OUTDATED while it is open and the user asked has not answered it for a day
	 * (hours: setting backend.outdatedHours), else "".
	 */
	String transferState(Question q, User viewer) {
		if (viewer == null || !q.userId.equals(viewer.id) || q.adviserId == null) {
			return null;
		}
		return q.shifted ? "SHIFT" : q.status == 1 && !answeredBy(q, users.get(q.adviserId))
				&& System.currentTimeMillis() - q.postDate >= Long.getLong("backend.outdatedHours", 24) * 3600 * 1000 ? "OUTDATED" : "";
	}

	Question question(String id) {
		for (Question q : questions) {
			if (q.id.equals(id)) {
				return q;
			}
		}
		return null;
	}

	static boolean answeredBy(Question q, User u) {
		for (Answer a : q.answers) {
			if (a.userId.equals(u.id)) {
				return true;
			}
		}
		return false;
	}

	/** Open questions the viewer may still answer: not their own, not answered by them (any open one without a viewer). */
	List<Question> waitingFor(User viewer) {
		List<Question> list = new ArrayList<Question>();
		for (Question q : questions) {
			// a help question goes to the user it asks until it is transferred
			if (q.status == 1 && (q.adviserId == null || q.shifted || viewer != null && viewer.id.equals(q.adviserId))
					&& (viewer == null || (!q.userId.equals(viewer.id) && !answeredBy(q, viewer)))) {
				list.add(q);
			}
		}
		return list;
	}

	static boolean sameDay(long a, long b) {
		return day(a).equals(day(b));
	}

	/** Questions the user gave their first answer to today. */
	int answeredToday(User u) {
		int n = 0;
		long now = System.currentTimeMillis();
		for (Question q : questions) {
			for (Answer a : q.answers) {
				if (a.userId.equals(u.id)) {
					n += sameDay(a.time, now) ? 1 : 0;
					break;
				}
			}
		}
		return n;
	}

	int askedToday(User u) {
		int n = 0;
		long now = System.currentTimeMillis();
		for (Question q : questions) {
			if (q.userId.equals(u.id) && sameDay(q.postDate, now)) {
				n++;
			}
		}
		return n;
	}

	/** The viewer's answer counters: OPPORTUNITYNUM, TODAYANSWEREDQUESTIONNUM, LEFTOPPORTUNITYNUM. */
	void putCounters(Map<String, Object> data, User u) {
		int today = answeredToday(u);
		data.put("OPPORTUNITYNUM", DAILY_ANSWER_OPPORTUNITIES);
		data.put("TODAYANSWEREDQUESTIONNUM", today);
		data.put("LEFTOPPORTUNITYNUM", Math.max(0, DAILY_ANSWER_OPPORTUNITIES - today));
	}

	/** The tip towards the next gift the user's love points do not reach yet. */
	String giftTips(User u) {
		for (Map<String, Object> gift : gifts) {
			int love = (Integer) gift.get("love");
			if (love > u.benevolence) {
				return "再得" + (love - u.benevolence) + "爱心点可兑换" + gift.get("name");
			}
		}
		return "你的爱心点可兑换任意礼物";
	}

	Message addMessage(String toUserId, String fromUserId, int type, Question q, Answer a, String content, String content2,
			boolean anon) {
		User receiver = users.get(toUserId);
		if (type < MESSAGE_SETTINGS.length && receiver != null && "N".equals(receiver.settings.get(MESSAGE_SETTINGS[type]))) {
			return null; // the receiver switched this kind of message off
		}
		Message m = new Message();
		m.id = newId();
		m.userId = toUserId;
		m.fromUserId = fromUserId;
		m.type = type;
		m.questionId = q == null ? "" : q.id;
		m.answerId = a == null ? "" : a.id;
		m.content = content;
		m.content2 = content2;
		m.anon = anon;
		m.time = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	/** A post to the user's microblog, or a reported WeChat share (channel WEIXIN), of one thing (kind and id). */
	Map<String, Object> share(User user, String channel, String content, String picUrl, String kind, String targetId) {
		Map<String, Object> post = map("id", newId(), "userId", user.id, "channel", channel, "content", content,
				"picUrl", picUrl, "kind", kind, "targetId", targetId, "time", time(System.currentTimeMillis()));
		shares.add(post);
		Map<String, Object> answer = new LinkedHashMap<String, Object>(post);
		answer.put("shareCount", shareCount(kind, targetId));
		return answer;
	}

	int shareCount(String kind, String targetId) {
		int n = 0;
		for (Map<String, Object> post : shares) {
			n += kind.equals(post.get("kind")) && targetId.equals(post.get("targetId")) ? 1 : 0;
		}
		return n;
	}

	static <T> List<T> page(List<T> all, int pageNumber) {
		int from = Math.max(0, (pageNumber - 1) * PAGE_SIZE);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	/** The pageNumber a list request sends, 1 without one. */
	static int pageNumber(Map<String, String> p) {
		try {
			return Math.max(1, Integer.parseInt(text(p.get("pageNumber"))));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	static String text(String s) {
		return s == null ? "" : s.trim();
	}
}
