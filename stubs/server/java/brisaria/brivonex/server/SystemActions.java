/*
 * Part of the backend stand-in (see BackendServer): the main app's actions at /system/action, chosen by
 * "aid" (the codes of the app's services.ApiAction), each doing its work on the Store.
 */
package brisaria.brivonex.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SystemActions {

	private final Store store;

	SystemActions(Store store) {
		this.store = store;
	}

	Map<String, Object> handle(int aid, Map<String, String> p, Store.User user) {
		String sid = Store.text(p.get("sid"));
		String place = Store.text(p.get("location"));
		if (place.length() > 0 && Store.text(p.get("city")).length() > 0) {
			// the places the app reports its users at feed the place search (POILIST)
			store.places.put(place, new String[] { Store.text(p.get("city")), Store.text(p.get("lon")) });
		}
		switch (aid) {
		case 201: // INIT_DATA
			return Store.ok(Store.map("MEMBERS", new java.util.LinkedHashMap<String, Object>(store.switches)));
		case 202: // LATEST_VERSION
			return latestVersion(p);
		case 204: // SAVE_SESSION_USER_MAPPING: the token of the Weibo sign-in
			return store.login("SINA", p.get("weibouid"), p.get("accesstoken"));
		case 206: // MESSAGESTATE
			return messageState(user);
		case 207: // ABOUTQUESTION
			return aboutQuestions(Store.text(p.get("type")));
		case 210: // DAILYS
			return dailys(Store.pageNumber(p));
		case 213: // DAILYCOUNT
			for (Store.Daily d : store.dailies) {
				if (d.id.equals(p.get("id"))) {
					d.views++;
					return Store.ok(Store.map("id", d.id, "views", d.views));
				}
			}
			return Store.error("REQUEST_INVALIDATE", "日报不存在");
		case 220: // CATEGORY
			return Store.ok(store.categories);
		case 226: // PROBLEMDETAIL_NOSIMPLE
			return problemDetail(p, user);
		case 227: // ANSWERLIST
			return answerList(p, user);
		case 230: // MATCHSTATE
			Store.Question matched = store.question(Store.text(p.get("questionId")));
			return matched == null ? Store.error("QUESTION_NOT_EXISTS", "问题不存在") : Store.ok(matchUsers(matched));
		case 232: // SIMPLAPROBLEM
			return similarQuestions(p);
		case 233: // SIMPLEQUESTIONINFO
			return similarQuestionInfo(p);
		}
		if (user == null && aid > 200 && aid < 251) {
			// the main app's remaining actions (services.ApiAction) need a session
			return Store.error("SESSION_TIMEOUT", "请重新登录");
		}
		switch (user == null ? 0 : aid) {
		case 203: // LOGINFINISHED
			if (!user.id.equals(p.get("userId"))) {
				return Store.error("REQUEST_USER_INVALIDATE", "用户与会话不符");
			}
			return Store.ok(store.userJson(user, true));
		case 205: // LOGOUT
			store.sessions.remove(sid);
			return Store.ok(null);
		case 208: // ACTION_SUBMITQ
			return submitQuestion(p, user);
		case 209: // ACTION_ANSWER
			return submitAnswer(p, user);
		case 215: // GETLOVEPOINTINFO
			return Store.ok(Store.map("ISCHECKIN", Store.sameDay(user.lastCheckIn, System.currentTimeMillis()),
					"loveBenevolence", user.benevolence, "canGetFirstUseLoveValue", !user.firstUseTaken));
		case 216: // SIGNTOLOVEPOINT: once a day
			if (Store.sameDay(user.lastCheckIn, System.currentTimeMillis())) {
				return Store.error("already_checked_in", "你已经领取了爱心点，请明天再来！");
			}
			user.lastCheckIn = System.currentTimeMillis();
			user.benevolence += Store.CHECK_IN_POINTS;
			return Store.ok(Store.map("loveBenevolence", user.benevolence, "getBenevolence", Store.CHECK_IN_POINTS));
		case 217: // FIRSTUSE: once per user
			if (user.firstUseTaken) {
				return Store.error("first_use_taken", "首次使用奖励已经领取过了");
			}
			user.firstUseTaken = true;
			user.benevolence += Store.FIRST_USE_POINTS;
			return Store.ok(Store.map("loveBenevolence", user.benevolence, "getBenevolence", Store.FIRST_USE_POINTS));
		case 214: // DAILYSHARE
			return dailyShare(p, user);
		case 218: // USERCATEGORY
			return helpGroupAreas(p, user);
		case 219: // SETTTINGSAVE
			return saveHelpGroupAreas(p, user);
		case 221: // WAITANSWER_VERSION4
			return waitAnswer(p, user);
		case 222: // WAITANSWERSINAGROUP: open questions of Weibo users, for Weibo users
			if (!"SINA".equals(user.provider)) {
				return Store.error("CAN_NOT_ACCESS", "微博互助只对微博用户开放");
			}
			List<Object> weibo = new ArrayList<Object>();
			for (Store.Question q : store.waitingFor(user)) {
				if (!q.anon && "SINA".equals(store.users.get(q.userId).provider)) {
					weibo.add(store.questionJson(q, user));
				}
			}
			return Store.ok(weibo);
		case 223: // WAITANSWERJOINGROUP
			return joinHelpGroup(p, user);
		case 224: // WAITANSWERHELPGROUP
			return helpGroupQuestions(user);
		case 228: // APPRAISE
			return appraise(p, user);
		case 229: // SENDREWARD
			return sendReward(p, user);
		case 231: // OUTTIMETRANSFER
			return transferOutdated(p, user);
		case 234: // APPENDQUESTIONLIST
			return followUps(p, user);
		case 235: // APPENDQUESTIONSUBMIT
			return submitFollowUp(p, user);
		case 236: // MESSAGELIST
			return messageList(p, user);
		case 237: // MSGSETTING: the message switches (message*, pushAll) and the Weibo sync switches (syn*)
			for (Map.Entry<String, String> e : p.entrySet()) {
				if ((e.getKey().startsWith("message") || e.getKey().startsWith("syn") || "pushAll".equals(e.getKey()))
						&& ("Y".equals(e.getValue()) || "N".equals(e.getValue()))) {
					user.settings.put(e.getKey(), e.getValue());
				}
			}
			return Store.ok(new java.util.LinkedHashMap<String, Object>(user.settings));
		case 238: // PERSONINFO (no medal is awarded by this stand-in: no metalUIs)
			return Store.ok(store.userJson(user, true));
		case 239: // GETPRESENTDATA
			return Store.ok(Store.map("giftList", store.gifts, "benevolence", user.benevolence));
		case 240: // USERQUESTIONS
			return userQuestions(p, user);
		case 241: // USERANSWER
			return userAnswers(p, user);
		default:
			return Store.error("REQUEST_INVALIDATE", "unknown action " + aid);
		}
	}

	/** The newest release when it is newer than the sender's versionNo; else empty data. */
	private Map<String, Object> latestVersion(Map<String, String> p) {
		int sent;
		try {
			sent = Integer.parseInt(Store.text(p.get("versionNo")));
		} catch (NumberFormatException e) {
			sent = 0;
		}
		Map<String, Object> newest = null;
		for (Map<String, Object> r : store.releases) {
			if ((Integer) r.get("versionNo") > sent && (newest == null || (Integer) r.get("versionNo") > (Integer) newest.get("versionNo"))) {
				newest = r;
			}
		}
		return Store.ok(newest == null ? Store.map() : newest);
	}

	private Map<String, Object> messageState(Store.User user) {
		return Store.ok(Store.map("MEMBERS", Store.map("waitingForAnswer", store.waitingFor(user).size())));
	}

	private Map<String, Object> submitQuestion(Map<String, String> p, Store.User user) {
		String content = Store.text(p.get("content"));
		boolean award = "Y".equals(p.get("award"));
		String picId = Store.text(p.get("picId"));
		// from another client: a voice (its upload's audioId and soundLength), a help question to one user
		// (adviserId) with the diamonds offered (diamondsNum)
		String audioId = Store.text(p.get("audioId"));
		Store.Picture voice = store.voices.get(audioId);
		String adviserId = Store.text(p.get("adviserId"));
		if (content.length() == 0) {
			return Store.error("REQUEST_INVALIDATE", "问题内容不能为空");
		}
		if (picId.length() > 0 && (!store.pictures.containsKey(picId) || !user.id.equals(store.pictures.get(picId).ownerId))) {
			return Store.error("REQUEST_INVALIDATE", "图片不存在");
		}
		if (audioId.length() > 0 && (voice == null || !user.id.equals(voice.ownerId))) {
			return Store.error("REQUEST_INVALIDATE", "语音不存在");
		}
		if (adviserId.length() > 0 && (!store.users.containsKey(adviserId) || adviserId.equals(user.id))) {
			return Store.error("REQUEST_INVALIDATE", "求助的用户不存在");
		}
		long now = System.currentTimeMillis();
		if (store.askedToday(user) >= Store.DAILY_QUESTIONS) {
			return Store.error("submit_question_limit", "");
		}
		if (now - user.lastAsk < Store.MIN_INTERVAL_SECONDS * 1000L) {
			return Store.error("submit_in_time_limit", "");
		}
		if (award && user.benevolence < Store.REWARD) {
			return Store.error("not_enough_weath", "");
		}
		Store.Question q = new Store.Question();
		q.id = store.newId();
		q.userId = user.id;
		q.content = content;
		q.anon = "Y".equals(p.get("anon"));
		q.picId = picId.length() > 0 ? picId : null;
		q.poiInfo = Store.text(p.get("location"));
		q.city = Store.text(p.get("city"));
		q.postDate = now;
		q.voiceId = voice == null ? null : voice.id;
		q.soundLength = voice == null ? 0 : Integer.parseInt(Store.text(p.get("soundLength")));
		if (adviserId.length() > 0) {
			q.adviserId = adviserId;
			q.diamonds = Integer.parseInt(Store.text(p.get("diamondsNum")));
		}
		if (award) {
			user.benevolence -= Store.REWARD;
			q.reward = Store.REWARD;
		}
		user.lastAsk = now;
		store.questions.add(0, q);
		if (user.provider.equals(p.get("syn"))) { // synced to the asker's microblog
			syncPost(user, q.content, q.picId, "question", q.id);
		}
		return Store.ok(q.id);
	}

	private Map<String, Object> submitAnswer(Map<String, String> p, Store.User user) {
		Store.Question q = store.question(Store.text(p.get("questionId")));
		String content = Store.text(p.get("content"));
		String picId = Store.text(p.get("picId"));
		// a voice answer from another client: its upload's id (audioId) and its seconds (soundLength)
		String audioId = Store.text(p.get("audioId"));
		Store.Picture voice = store.voices.get(audioId);
		if (q == null) {
			return Store.error("QUESTION_NOT_EXISTS", "问题不存在");
		}
		if (content.length() == 0 && voice == null) {
			return Store.error("REQUEST_INVALIDATE", "回答内容不能为空");
		}
		if (picId.length() > 0 && (!store.pictures.containsKey(picId) || !user.id.equals(store.pictures.get(picId).ownerId))) {
			return Store.error("REQUEST_INVALIDATE", "图片不存在");
		}
		if (audioId.length() > 0 && (voice == null || !user.id.equals(voice.ownerId))) {
			return Store.error("REQUEST_INVALIDATE", "语音不存在");
		}
		if (q.status != 1 || q.userId.equals(user.id)) {
			return Store.error("CAN_NOT_ACCESS", "不能回答这个问题");
		}
		long now = System.currentTimeMillis();
		// only the first answer to a question takes one of the day's opportunities
		if (!Store.answeredBy(q, user) && store.answeredToday(user) >= Store.DAILY_ANSWER_OPPORTUNITIES) {
			return Store.error("answer_opportunity_limit", "今天的回答次数已用完");
		}
		if (now - user.lastAnswer < Store.MIN_INTERVAL_SECONDS * 1000L) {
			return Store.error("submit_in_time_limit", "");
		}
		Store.Answer a = new Store.Answer();
		a.id = store.newId();
		a.questionId = q.id;
		a.userId = user.id;
		a.content = content;
		a.anon = "Y".equals(p.get("anon"));
		a.picId = picId.length() > 0 ? picId : null;
		a.voiceId = voice == null ? null : voice.id;
		a.soundLength = voice == null ? 0 : Integer.parseInt(Store.text(p.get("soundLength")));
		a.poiInfo = Store.text(p.get("location"));
		a.city = Store.text(p.get("city"));
		a.time = now;
		q.answers.add(a);
		q.lastAnswerDate = now;
		store.answers.put(a.id, a);
		user.lastAnswer = now;
		user.benevolence += Store.ANSWER_POINTS;
		store.addMessage(q.userId, user.id, 2, q, a, (a.anon ? "有人" : user.nickName) + "回答了你的问题：" + q.content, a.content, a.anon);
		if ("Y".equals(p.get("SINA".equals(user.provider) ? "synSina" : "synQQ"))) { // synced to the answerer's microblog
			syncPost(user, a.content, a.picId, "answer", a.id);
		}
		Map<String, Object> data = Store.map("answerId", a.id);
		store.putCounters(data, user);
		return Store.ok(data);
	}

	/** A question or answer posted to its author's microblog, as a share of it is. */
	private void syncPost(Store.User user, String content, String picId, String kind, String id) {
		Map<String, Object> pic = store.picJson(picId);
		store.share(user, user.provider, content, pic == null ? "" : (String) pic.get("bPicId"), kind, id);
	}

	/** Where the next-question answer puts a waiting question, first to last */
	private static final String[] WAITING_KINDS = { "ADVISER", "MATH", "RECOMMENDED" };

	/**
	 * The next question waiting for the user (after questionId when it is given): under ADVISER when it asks the
	 * user for help and is not yet transferred, else under MATH when nobody has answered it yet, else under
	 * RECOMMENDED, in that order; with the counters, the tabs and the gift tip.
	 */
	private Map<String, Object> waitAnswer(Map<String, String> p, final Store.User user) {
		List<Store.Question> ordered = new ArrayList<Store.Question>(store.waitingFor(user));
		Collections.sort(ordered, new Comparator<Store.Question>() {
			@Override
			public int compare(Store.Question a, Store.Question b) {
				return waitingKind(a, user) - waitingKind(b, user);
			}
		});
		String after = Store.text(p.get("questionId"));
		int at = 0;
		for (int i = 0; i < ordered.size(); i++) {
			if (ordered.get(i).id.equals(after)) {
				at = i + 1;
			}
		}
		Map<String, Object> data = Store.map("isWeiboHelpGroup",
				"SINA".equals(user.provider), "helpGroupVipStatus", helpGroupStatus(user), "giftTips", store.giftTips(user));
		store.putCounters(data, user);
		if (at < ordered.size()) {
			Store.Question q = ordered.get(at);
			data.put(WAITING_KINDS[waitingKind(q, user)], store.questionJson(q, user));
		}
		return Store.ok(data);
	}

	private static int waitingKind(Store.Question q, Store.User user) {
		return user.id.equals(q.adviserId) && !q.shifted ? 0 : q.answers.isEmpty() ? 1 : 2;
	}

	private Map<String, Object> problemDetail(Map<String, String> p, Store.User user) {
		Store.Question q = store.question(Store.text(p.get("questionId")));
		if (q == null) {
			return Store.error("QUESTION_NOT_EXISTS", "问题不存在");
		}
		Map<String, Object> data = store.questionJson(q, user);
		List<Store.Answer> all = new ArrayList<Store.Answer>(q.answers);
		data.put("answers", answersPage(all, 1, user));
		data.put("CANANSWER", q.status == 1 && (user == null || !q.userId.equals(user.id)));
		data.put("matchUsers", matchUsers(q));
		String transfer = store.transferState(q, user);
		if (transfer != null) {
			data.put("adviserQuestion", true);
			data.put("diamondsNum", q.diamonds);
			data.put("answerStatus", transfer);
		}
		if (user != null) {
			store.putCounters(data, user);
		}
		return Store.ok(data);
	}

	private Map<String, Object> answersPage(List<Store.Answer> list, int page, Store.User viewer) {
		List<Object> rows = new ArrayList<Object>();
		for (Store.Answer a : Store.page(list, page)) {
			rows.add(store.answerJson(a, viewer));
		}
		return Store.map("dataList", rows, "currentPageNum", page, "totalNum", list.size());
	}

	/** Answers of a question, filtered by who answered (all, friend, celebrity, nearby, appraise). */
	private Map<String, Object> answerList(Map<String, String> p, Store.User user) {
		Store.Question q = store.question(Store.text(p.get("questionId")));
		if (q == null) {
			return Store.error("QUESTION_NOT_EXISTS", "问题不存在");
		}
		String type = Store.text(p.get("type"));
		String city = Store.text(p.get("city"));
		// friends: the users who answered the viewer's questions, or whose questions the viewer answered
		Set<String> friends = new HashSet<String>();
		if (user != null) {
			for (Store.Question other : store.questions) {
				for (Store.Answer a : other.answers) {
					if (other.userId.equals(user.id)) {
						friends.add(a.userId);
					} else if (a.userId.equals(user.id)) {
						friends.add(other.userId);
					}
				}
			}
		}
		List<Store.Answer> list = new ArrayList<Store.Answer>();
		for (Store.Answer a : q.answers) {
			Store.User author = store.users.get(a.userId);
			boolean keep = "friend".equals(type) ? !a.anon && friends.contains(a.userId)
					: "celebrity".equals(type) ? !a.anon && author.verifiedType.length() > 0
					: "nearby".equals(type) ? city.length() > 0 && city.equals(a.city)
					: "appraise".equals(type) ? a.appraiseType.length() > 0
					: true;
			if (keep) {
				list.add(a);
			}
		}
		return Store.ok(Store.map("answers", answersPage(list, Store.pageNumber(p), user)));
	}

	/** The asker appraises an answer: 1 positive, 0 moderate, -1 negative. */
	private Map<String, Object> appraise(Map<String, String> p, Store.User user) {
		Store.Answer a = store.answers.get(Store.text(p.get("answerId")));
		if (a == null) {
			return Store.error("ANSWER_NOT_EXISTS", "回答不存在");
		}
		Store.Question q = store.question(a.questionId);
		if (!q.userId.equals(user.id)) {
			return Store.error("CAN_NOT_ACCESS", "只有提问者可以评价");
		}
		String type = Store.text(p.get("type"));
		String appraised = "1".equals(type) ? "POSITIVE" : "0".equals(type) ? "MODERATE" : "-1".equals(type) ? "NEGATIVE" : null;
		if (appraised == null) {
			return Store.error("REQUEST_INVALIDATE", "评价类型无效");
		}
		a.appraiseType = appraised;
		store.addMessage(a.userId, user.id, 3, q, a, (q.anon ? "提问者" : user.nickName) + "评价了你的回答", a.content, q.anon);
		return Store.ok(Store.map("NEEDTIPREWARDS", "POSITIVE".equals(a.appraiseType) && q.reward > 0));
	}

	/** The asker hands the question's reward to an answer. */
	private Map<String, Object> sendReward(Map<String, String> p, Store.User user) {
		Store.Answer a = store.answers.get(Store.text(p.get("answerId")));
		if (a == null) {
			return Store.error("ANSWER_NOT_EXISTS", "回答不存在");
		}
		Store.Question q = store.question(a.questionId);
		if (!q.userId.equals(user.id) || q.reward <= 0) {
			return Store.error("CAN_NOT_ACCESS", "没有可发放的悬赏");
		}
		Store.User answerer = store.users.get(a.userId);
		answerer.benevolence += q.reward;
		store.addMessage(a.userId, user.id, 3, q, a, "你的回答获得了" + q.reward + "爱心点悬赏", a.content, q.anon);
		q.reward = 0;
		return Store.ok(Store.map("benevolence", answerer.benevolence));
	}

	/** An answer with its thread of follow-up questions (by the asker) and replies (by the answerer). */
	private Map<String, Object> followUps(Map<String, String> p, Store.User user) {
		Store.Answer a = store.answers.get(Store.text(p.get("answerId")));
		if (a == null) {
			return Store.error("ANSWER_NOT_EXISTS", "回答不存在");
		}
		Store.Question q = store.question(a.questionId);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> entry : a.thread) {
			boolean byAsker = "suqQuest".equals(entry.get("type"));
			rows.add(Store.map("id", entry.get("id"), "type", entry.get("type"), "content", entry.get("content"),
					"timeClient", Store.time((Long) entry.get("time")),
					"user", store.authorJson((String) entry.get("userId"), byAsker ? q.anon : a.anon, user)));
		}
		return Store.ok(Store.map("question", store.questionJson(q, user), "answer", store.answerJson(a, user), "subQuests", rows));
	}

	/** The asker asks on an answer, or its answerer replies; nobody posts more than three in a row. */
	private Map<String, Object> submitFollowUp(Map<String, String> p, Store.User user) {
		Store.Answer a = store.answers.get(Store.text(p.get("answerId")));
		String content = Store.text(p.get("subQuest"));
		Map<String, Object> refused = null;
		Store.Question q = a == null ? null : store.question(a.questionId);
		int inARow = 0;
		if (a != null) {
			for (int i = a.thread.size() - 1; i >= 0 && user.id.equals(a.thread.get(i).get("userId")); i--) {
				inARow++;
			}
		}
		if (a == null) {
			refused = Store.error("ANSWER_NOT_EXISTS", "回答不存在");
		} else if (!user.id.equals(q.userId) && !user.id.equals(a.userId)) {
			refused = Store.error("CAN_NOT_ACCESS", "只有提问者和回答者可以追问");
		} else if (content.length() == 0) {
			refused = Store.error("REQUEST_INVALIDATE", "追问内容不能为空");
		} else if (inARow >= Store.FOLLOW_UPS_IN_A_ROW) {
			refused = Store.error("REQUEST_INVALIDATE", "请等待对方回复后再追问");
		}
		if (refused != null) {
			refused.put("data", refused.get("errorMsg"));
			return refused;
		}
		boolean byAsker = user.id.equals(q.userId);
		a.thread.add(Store.map("id", store.newId(), "type", byAsker ? "suqQuest" : "answer", "userId", user.id,
				"content", content, "time", System.currentTimeMillis()));
		store.addMessage(byAsker ? a.userId : q.userId, user.id, 4, q, a,
				(byAsker ? "提问者追问了你的回答" : "回答者回复了你的追问"), content, byAsker ? q.anon : a.anon);
		return Store.ok("");
	}

	/** The user's messages, newest first; type 0 all, 1 system, 2 on my questions, 3 on my answers, 4 follow-ups. */
	private Map<String, Object> messageList(Map<String, String> p, Store.User user) {
		int type;
		try {
			type = Integer.parseInt(Store.text(p.get("type")));
		} catch (NumberFormatException e) {
			type = 0;
		}
		List<Store.Message> mine = new ArrayList<Store.Message>();
		for (Store.Message m : store.messages) {
			if (m.userId.equals(user.id) && (type == 0 || m.type == type)) {
				mine.add(0, m);
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Store.Message m : Store.page(mine, Store.pageNumber(p))) {
			Store.User from = m.fromUserId == null ? null : store.users.get(m.fromUserId);
			Map<String, Object> row = Store.map("id", m.id, "time", Store.time(m.time), "content", m.content,
					"content2", m.content2, "read", m.read, "questionId", m.questionId, "answerId", m.answerId,
					"messageType", m.type, "isSystemMsg", from == null, "isAnon", m.anon, "orderId", m.orderId, "type", m.kind,
					"userId", from == null || m.anon ? "" : from.id,
					"weiboNickName", from == null || m.anon ? "" : from.nickName,
					"userPhoneURL", from == null || m.anon ? "" : store.baseUrl + "/avatar/" + from.id + ".png");
			rows.add(row);
			m.read = true;
		}
		return Store.ok(Store.map("datalist", rows));
	}

	private Map<String, Object> userQuestions(Map<String, String> p, Store.User user) {
		List<Store.Question> mine = new ArrayList<Store.Question>();
		for (Store.Question q : store.questions) {
			if (q.userId.equals(user.id)) {
				mine.add(q);
			}
		}
		if ("lastAnswerDate".equals(p.get("sort"))) {
			Collections.sort(mine, new Comparator<Store.Question>() {
				@Override
				public int compare(Store.Question a, Store.Question b) {
					return Long.compare(b.lastAnswerDate, a.lastAnswerDate);
				}
			});
		}
		List<Object> rows = new ArrayList<Object>();
		for (Store.Question q : Store.page(mine, Store.pageNumber(p))) {
			rows.add(store.questionJson(q, user));
		}
		return Store.ok(Store.map("datalist", rows, "totalNum", mine.size()));
	}

	/** The questions the user answered, newest answer first, each with the user's answers. */
	private Map<String, Object> userAnswers(Map<String, String> p, Store.User user) {
		List<Store.Answer> mine = new ArrayList<Store.Answer>();
		for (Store.Answer a : store.answers.values()) {
			if (a.userId.equals(user.id)) {
				mine.add(a);
			}
		}
		Collections.sort(mine, new Comparator<Store.Answer>() {
			@Override
			public int compare(Store.Answer a, Store.Answer b) {
				return Long.compare(b.time, a.time);
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (Store.Answer a : Store.page(mine, Store.pageNumber(p))) {
			Map<String, Object> q = store.questionJson(store.question(a.questionId), user);
			List<Object> answers = new ArrayList<Object>();
			answers.add(store.answerJson(a, user));
			q.put("answers", Store.map("dataList", answers));
			rows.add(q);
		}
		return Store.ok(Store.map("datalist", rows, "totalNum", mine.size()));
	}

	/** Daily papers: the newest as the headline, all of them by page, newest first. */
	private Map<String, Object> dailys(int page) {
		List<Object> rows = new ArrayList<Object>();
		for (Store.Daily d : Store.page(store.dailies, page)) {
			rows.add(dailyJson(d));
		}
		Map<String, Object> head = store.dailies.isEmpty() ? Store.map() : dailyJson(store.dailies.get(0));
		return Store.ok(Store.map("headLineDaily", head, "uiHolder", Store.map("dataList", rows)));
	}

	private Map<String, Object> dailyJson(Store.Daily d) {
		String url = store.baseUrl + "/daily/" + d.id;
		Store.Picture pic = store.pictures.get(d.picId);
		return Store.map("id", d.id, "title", d.title, "createDate", Store.day(d.date), "url", url, "sharedUrl", url,
				"picId", Store.map("bPicUrl", store.baseUrl + "/pic/" + d.picId + "/1",
						"sPicUrl", store.baseUrl + "/pic/" + d.picId + "/" + pic.sizes.size()));
	}

	// ---------------------------------------------------------------- examples, shares, similar questions

	/** Words that make a question one about traffic */
	private static final String[] TRAFFIC_WORDS = { "路", "车", "交通", "地铁", "公交", "堵", "航班", "火车" };

	private static boolean traffic(Store.Question q) {
		for (String w : TRAFFIC_WORDS) {
			if (q.content.contains(w)) {
				return true;
			}
		}
		return false;
	}

	/** The answer shown for a question: the first one the asker appraised positive, else the first one. */
	private static Store.Answer bestAnswer(Store.Question q) {
		for (Store.Answer a : q.answers) {
			if ("POSITIVE".equals(a.appraiseType)) {
				return a;
			}
		}
		return q.answers.isEmpty() ? null : q.answers.get(0);
	}

	/** Answered questions as examples of one kind: LOCATION (with a place), PIC (with a picture), TRAFFIC, LIFE (the rest). */
	private Map<String, Object> aboutQuestions(String type) {
		List<Object> rows = new ArrayList<Object>();
		for (Store.Question q : store.questions) {
			Store.Answer best = bestAnswer(q);
			boolean located = q.poiInfo != null && q.poiInfo.length() > 0;
			boolean keep = "LOCATION".equals(type) ? located : "PIC".equals(type) ? q.picId != null
					: "TRAFFIC".equals(type) ? traffic(q) : !located && q.picId == null && !traffic(q);
			if (best != null && keep) {
				Map<String, Object> pic = store.picJson(q.picId);
				rows.add(Store.map("id", q.id, "questionContent", q.content, "answerContent", best.content,
						"picURL", pic == null ? "" : pic.get("bPicId")));
			}
		}
		return Store.ok(rows);
	}

	/** A daily shared by the user: type 3 posts it to the user's microblog, 1 and 2 report a WeChat share. */
	private Map<String, Object> dailyShare(Map<String, String> p, Store.User user) {
		Store.Daily daily = null;
		for (Store.Daily d : store.dailies) {
			if (d.id.equals(Store.text(p.get("dailyId")))) {
				daily = d;
			}
		}
		String type = Store.text(p.get("type"));
		if (daily == null) {
			return Store.error("REQUEST_INVALIDATE", "日报不存在");
		}
		if ("3".equals(type) && Store.text(p.get("content")).length() == 0) {
			return Store.error("REQUEST_INVALIDATE", "分享内容不能为空");
		}
		if ("3".equals(type) && !user.provider.equals(Store.text(p.get("weiboType")))) {
			return Store.error("REQUEST_USER_INVALIDATE", "请用该微博账号登录后分享");
		}
		return Store.ok(store.share(user, "3".equals(type) ? user.provider : "WEIXIN", Store.text(p.get("content")),
				Store.text(p.get("picUrl")), "daily", daily.id));
	}

	/** Questions alike in wording (shared pairs of characters) that have answers, most alike first. */
	private Map<String, Object> similarQuestions(Map<String, String> p) {
		final Store.Question q = store.question(Store.text(p.get("questionId")));
		if (q == null) {
			return Store.error("QUESTION_NOT_EXISTS", "问题不存在");
		}
		List<Store.Question> alike = new ArrayList<Store.Question>();
		for (Store.Question other : store.questions) {
			if (other != q && !other.answers.isEmpty() && similarity(q.content, other.content) > 0) {
				alike.add(other);
			}
		}
		Collections.sort(alike, new Comparator<Store.Question>() {
			@Override
			public int compare(Store.Question a, Store.Question b) {
				return similarity(q.content, b.content) - similarity(q.content, a.content);
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (Store.Question other : alike.subList(0, Math.min(5, alike.size()))) {
			rows.add(Store.map("content", other.content, "url", store.baseUrl + "/question/" + other.id));
		}
		return Store.ok(rows);
	}

	private static int similarity(String a, String b) {
		Set<String> pairs = new HashSet<String>();
		for (int i = 0; i + 1 < a.length(); i++) {
			pairs.add(a.substring(i, i + 2));
		}
		int n = 0;
		for (int i = 0; i + 1 < b.length(); i++) {
			n += pairs.remove(b.substring(i, i + 2)) ? 1 : 0;
		}
		return n;
	}

	/** A similar question (by the url SIMPLAPROBLEM gave) with its best answer and the others. */
	private Map<String, Object> similarQuestionInfo(Map<String, String> p) {
		String url = Store.text(p.get("url"));
		Store.Question q = store.question(url.substring(url.lastIndexOf('/') + 1));
		if (q == null || !url.startsWith(store.baseUrl + "/question/")) {
			return Store.error("QUESTION_NOT_EXISTS", "问题不存在");
		}
		Store.Answer best = bestAnswer(q);
		List<Object> others = new ArrayList<Object>();
		for (Store.Answer a : q.answers) {
			if (a != best) {
				others.add(Store.map("name", a.anon ? "匿名" : store.users.get(a.userId).nickName, "content", a.content));
			}
		}
		Map<String, Object> data = Store.map("relatedQuestionDetail", Store.map("title", q.content,
				"source", q.anon ? "匿名" : store.users.get(q.userId).nickName, "TIME", Store.time(q.postDate)),
				"othersList", others);
		if (best != null) {
			data.put("best", Store.map("name", best.anon ? "匿名" : store.users.get(best.userId).nickName, "content", best.content));
		}
		return Store.ok(data);
	}

	/**
	 * The helpers a question is offered to: the other users who have not answered it, those of its city and the
	 * help-group members who chose its city first, then by help index; at most nine.
	 */
	private List<Object> matchUsers(final Store.Question q) {
		List<Store.User> helpers = new ArrayList<Store.User>();
		for (Store.User u : store.users.values()) {
			if (!u.id.equals(q.userId) && !Store.answeredBy(q, u)) {
				helpers.add(u);
			}
		}
		Collections.sort(helpers, new Comparator<Store.User>() {
			@Override
			public int compare(Store.User a, Store.User b) {
				int near = (near(b) ? 1 : 0) - (near(a) ? 1 : 0);
				return near != 0 ? near : store.helpExponent(b) - store.helpExponent(a);
			}

			private boolean near(Store.User u) {
				return q.city != null && q.city.length() > 0 && (q.city.equals(u.city) || u.helpCities.contains(q.city));
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (Store.User u : helpers.subList(0, Math.min(9, helpers.size()))) {
			rows.add(store.userJson(u, false));
		}
		return rows;
	}

	/** The asker re-posts, once, a help question that the user asked did not answer within a day, so that it is offered to everyone. */
	private Map<String, Object> transferOutdated(Map<String, String> p, Store.User user) {
		Store.Question q = store.question(Store.text(p.get("questionId")));
		if (q == null) {
			return Store.error("QUESTION_NOT_EXISTS", "问题不存在");
		}
		if (!"OUTDATED".equals(store.transferState(q, user))) {
			return Store.error("CAN_NOT_ACCESS", "问题未超时，不能转让");
		}
		q.shifted = true;
		q.postDate = System.currentTimeMillis();
		store.questions.remove(q);
		store.questions.add(0, q);
		return Store.ok(q.id);
	}

	// ---------------------------------------------------------------- the help group

	/** SUCCESS for a member; else CAN_APPLY_VIP with enough positive appraisals, CANNOT_APPLY_VIP without. */
	private String helpGroupStatus(Store.User user) {
		return user.helpGroup ? "SUCCESS" : store.helpExponent(user) >= Store.HELP_GROUP_MIN ? "CAN_APPLY_VIP" : "CANNOT_APPLY_VIP";
	}

	private Map<String, Object> joinHelpGroup(Map<String, String> p, Store.User user) {
		String contact = (Store.text(p.get("phone")) + " " + Store.text(p.get("qq")) + " " + Store.text(p.get("email"))).trim();
		if (!"CAN_APPLY_VIP".equals(helpGroupStatus(user))) {
			return Store.error("CANNOT_APPLY_VIP", user.helpGroup ? "你已经是帮帮团成员" : "获得" + Store.HELP_GROUP_MIN + "个好评后才能加入帮帮团");
		}
		if (contact.length() == 0) {
			return Store.error("REQUEST_INVALIDATE", "请留下一种联系方式");
		}
		user.helpGroup = true;
		Map<String, Object> answer = Store.ok(helpGroupStatus(user));
		answer.put("aid", 223);
		return answer;
	}

	/** Open questions waiting for a member in the cities or categories the member chose. */
	private Map<String, Object> helpGroupQuestions(Store.User user) {
		if (!user.helpGroup) {
			return Store.error("CAN_NOT_ACCESS", "加入帮帮团后才能查看");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Store.Question q : store.waitingFor(user)) {
			boolean keep = q.city != null && user.helpCities.contains(q.city);
			for (String know : user.helpKnow.values()) {
				keep |= q.content.contains(know);
			}
			if (keep) {
				rows.add(store.questionJson(q, user));
			}
		}
		return Store.ok(rows);
	}

	private Map<String, Object> helpGroupAreas(Map<String, String> p, Store.User user) {
		Store.User of = store.users.containsKey(Store.text(p.get("userId"))) ? store.users.get(p.get("userId").trim()) : user;
		long wait = of.helpSaved + Store.HELP_GROUP_LIMIT_DAYS * 24L * 3600 * 1000 - System.currentTimeMillis();
		// "know" is written the way the screen parses it: {id=name, id=name}
		return Store.ok(Store.map("ISHELPGROUP", of.helpGroup, "helpGroupUI", Store.map("city", new ArrayList<String>(of.helpCities),
				"know", of.helpKnow.isEmpty() ? "" : of.helpKnow.toString()),
				"modifyDate", wait > 0 ? (int) ((wait + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000)) : 0,
				"limitDay", Store.HELP_GROUP_LIMIT_DAYS));
	}

	/** A member's cities ("c1:c2:") and knowledge categories ("id1:id2:"), at most three each, once a week. */
	private Map<String, Object> saveHelpGroupAreas(Map<String, String> p, Store.User user) {
		if (!user.helpGroup) {
			return Store.error("CAN_NOT_ACCESS", "加入帮帮团后才能设置");
		}
		if (System.currentTimeMillis() - user.helpSaved < Store.HELP_GROUP_LIMIT_DAYS * 24L * 3600 * 1000) {
			return Store.error("REQUEST_INVALIDATE", Store.HELP_GROUP_LIMIT_DAYS + "天内只能修改一次");
		}
		List<String> cities = new ArrayList<String>();
		for (String c : Store.text(p.get("cityArr")).split(":")) {
			if (c.trim().length() > 0 && !cities.contains(c.trim())) {
				cities.add(c.trim());
			}
		}
		Map<String, String> know = new java.util.LinkedHashMap<String, String>();
		for (String id : Store.text(p.get("knowArr")).split(":")) {
			if (id.trim().length() > 0) {
				String name = categoryName(store.categories, id.trim());
				if (name == null) {
					return Store.error("REQUEST_INVALIDATE", "没有这个知识分类");
				}
				know.put(id.trim(), name);
			}
		}
		if (cities.size() > Store.HELP_GROUP_CHOICES || know.size() > Store.HELP_GROUP_CHOICES) {
			return Store.error("REQUEST_INVALIDATE", "城市和知识领域最多各选" + Store.HELP_GROUP_CHOICES + "个");
		}
		user.helpCities.clear();
		user.helpCities.addAll(cities);
		user.helpKnow.clear();
		user.helpKnow.putAll(know);
		user.helpSaved = System.currentTimeMillis();
		return Store.ok(null);
	}

	@SuppressWarnings("unchecked")
	private static String categoryName(List<Map<String, Object>> tree, String id) {
		for (Map<String, Object> c : tree) {
			String name = id.equals(c.get("id")) ? (String) c.get("name") : categoryName((List<Map<String, Object>>) c.get("sub"), id);
			if (name != null) {
				return name;
			}
		}
		return null;
	}
}
