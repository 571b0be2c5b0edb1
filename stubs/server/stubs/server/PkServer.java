package stubs.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the PK platform's server: op.jsp on game.example (/cogame/v07/ and /cogame/community/)
 * and push.example. Every request is a POST of an XML body rooted at xml, dispatched on its cmd
 * (or a) element; every reply is rooted at xml with st ("0" success, "1" refused, with msginfo and
 * msg saying why) and the elements the client's parsers read (NetWorkToolsXmlParsers, ParsePush,
 * Apis.UploadScoreTask, EduParserImpl). One handler per cmd, registered in the constructor.
 *
 * State, kept from the requests: players by device id (communityid) and by uid, with beans
 * (gold), nickname, sex, photo and scores; arenas (battles) created and joined, with members,
 * scores and news, settled when their time is up (the winner takes the award); challenge letters;
 * rankings computed from the scores; the daily top-up; the flash sale; queued push messages.
 * Joining or creating an arena costs the cost the request names (200), refused with "user gold is
 * insufficient!", "the battle is over" or "accept battle number over max number" (the arena is
 * full, or the player accepted the daily limit already).
 *
 * The calls that go through MobileEduService carry these cmds (request key, cmd, request fields;
 * all bodies are rooted at xml, with a and cmd, uid, communityid and MobileEduService.config, i.e.
 * imei, imsi, sdkvsn, plus from where the call has one):
 *   901010 doLogin            getwelcomev07 - the body NetWorkTools.doLogin builds
 *   901173 queryZhanbaoDetails getbattledetailv07 - battleid, pn, ps, from, size
 *   901174 (accept)           acceptbattlev07 - battleid, cost, pn, ps, from
 *   901172 queryExploitesData getbattleinfov06 - battleid, from
 *   902011 changePkGauntlet   changebattleuserv06 - size
 *   902010 submitPkGauntlet   the caller's body: sendbattleusecurrentscorev06
 *   903019 uploadGameScore    submitscorev07 - score, battleid, from (as Apis.UploadScoreTask)
 *   902040 updateUserIcon     updateusericonv06 - photo (Base64 of the JPEG), from
 *   c10 clientcmdrecord       clientcmdrecord - code (e.g. c10); the reply is st only
 */
final class PkServer implements StandInServer.Handler {

	static final String IMG = "http://img.example/up/";
	static final String DOWNLOAD = "http://download.example/cogame/wap05/gapk.jsp?url=";
	static final long ARENA_TIME = 2 * 60 * 60 * 1000L;
	static final long LETTER_TIME = 12 * 60 * 60 * 1000L;
	static final int NEW_USER_AWARD = 1000;
	static final int TODAY_FIRST_AWARD = 100;
	static final int PHOTO_AWARD = 100;
	static final int SALE_REG_GOLD = 100;
	/** reqtime of the push poll: the next poll in 20 minutes (ParsePush waits 30 until it hears otherwise) */
	static final long POLL_MS = 20 * 60 * 1000L;
	static final String[] MSG_TYPE_NAMES = { "", "更新", "公告", "PK", "优惠券", "活动", "私信", "其他游戏" };
	/** The page id in a message's JSON data. */
	private static final Pattern PAGE_ID = Pattern.compile("\"id\"\\s*:\\s*\"?([^\",}]+)");

	/** A refusal: the reply is st 1 with this msginfo. */
	static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;

		Refusal(String msginfo) {
			super(msginfo);
		}
	}

	static final class Player {
		final String uid, communityid;
		String nickname, sex = "0", age = "20", imei = "", imsi = "", photo = "default.png";
		int gold, best, monthBest, weekBest, battles, wins, acceptsToday, opponentTurn;
		String month = "", week = "", topUpDay = "", firstDay = "", acceptDay = "";
		String category = "", level = "", levelDesc = "";
		long bestTime, levelTime;
		boolean nameSet, photoSet;

		Player(String uid, String communityid) {
			this.uid = uid;
			this.communityid = communityid;
			this.nickname = "玩家" + uid;
		}

		String imgurl() {
			return IMG + "photo/" + photo;
		}

		String winning() {
			return battles == 0 ? "0%" : wins * 100 / battles + "%";
		}
	}

	static final class Member {
		int score;
		final long joined;

		Member(int score, long joined) {
			this.score = score;
			this.joined = joined;
		}
	}

	static final class News {
		final int id, type, num;
		final Player player;
		final long time;

		News(int id, Player player, int type, int num, long time) {
			this.id = id;
			this.player = player;
			this.type = type;
			this.num = num;
			this.time = time;
		}
	}

	/** An arena (擂台), or a challenge letter between two players. */
	static final class Arena {
		final String id, name;
		final Player owner;
		final boolean letter;
		final int cost, max;
		final long created;
		long ends;
		int award;
		boolean settled;
		Player winner;
		final Map<Player, Member> members = new LinkedHashMap<Player, Member>();
		final List<News> news = new ArrayList<News>();

		Arena(String id, Player owner, boolean letter, String name, int cost, int max, long created, long length) {
			this.id = id;
			this.owner = owner;
			this.letter = letter;
			this.name = name;
			this.cost = cost;
			this.max = max;
			this.created = created;
			this.ends = created + length;
		}

		/** Members by score, the earlier joined first among equals. */
		List<Player> ranking() {
			List<Player> list = new ArrayList<Player>(members.keySet());
			list.sort(Comparator.comparingInt((Player p) -> -members.get(p).score).thenComparingLong(p -> members.get(p).joined));
			return list;
		}

		int rank(Player p) {
			return ranking().indexOf(p) + 1;
		}

		News latest(Player p) {
			for (int i = news.size() - 1; i >= 0; i--) {
				if (p == null || news.get(i).player == p) {
					return news.get(i);
				}
			}
			return null;
		}
	}

	static final class Message {
		final int id, type;
		final String vsn, info, data;
		final long time;

		Message(int id, int type, String vsn, String info, String data, long time) {
			this.id = id;
			this.type = type;
			this.vsn = vsn;
			this.info = info;
			this.data = data;
			this.time = time;
		}
	}

	/** One request: its body's elements and the player it names. */
	static final class Req {
		final Element root;
		final Player player;

		Req(Element root, Player player) {
			this.root = root;
			this.player = player;
		}

		String f(String name) {
			return Xml.text(root, name);
		}

		int num(String name, int fallback) {
			try {
				return Integer.parseInt(f(name));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		Player need() throws Refusal {
			if (player == null) {
				throw new Refusal("user not exist");
			}
			return player;
		}
	}

	interface Command {
		void run(Req q, Xml out) throws Refusal;
	}

	private final StandInServer server;
	private final Map<String, Command> commands = new LinkedHashMap<String, Command>();

	private final Map<String, Player> byDevice = new LinkedHashMap<String, Player>();
	private final Map<String, Player> byUid = new HashMap<String, Player>();
	private final Map<String, Arena> arenas = new LinkedHashMap<String, Arena>();
	private final List<Message> messages = new ArrayList<Message>();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();
	private int nextUid, nextBattle, nextNews, nextMessage, acceptLimit;
	private final int[] vsn = new int[8];
	// the flash sale: one a day (setFlashSale moves it), saleNumber counts them
	private long saleStart, saleLength;
	private int saleNumber, saleStock, moreStock;
	private final Set<Player> saleRegistered = new HashSet<Player>();

	PkServer(StandInServer server) {
		this.server = server;
		commands.put("getwelcomev07", this::welcome);
		commands.put("topboardv07", this::topBoard);
		commands.put("topboardlevelv07", this::levelBoard);
		commands.put("getbattlelistv07", this::battleList);
		commands.put("getbattledetailv07", this::battleDetail);
		commands.put("acceptbattlev07", this::acceptBattle);
		commands.put("getbattlefriendlistv07", this::friendList);
		commands.put("getbattlefriendinfov07", this::friendInfo);
		commands.put("getuserinfov07", this::me);
		commands.put("submitbattlev07", this::createBattle);
		commands.put("submitscorev0701", this::gameResult);
		commands.put("addusergoldto1000v07", this::topUpTo1000);
		commands.put("addusergoldv07", this::getBeans);
		commands.put("submitscorev07", this::submitScore);
		commands.put("flashsalev07_1", this::flashSale);
		commands.put("flashsaleregv07", this::flashSaleRegister);
		commands.put("flashsaledov07", this::flashSaleBuy);
		commands.put("flashsalemorev07", this::flashSaleMore);
		commands.put("checkuserinfov07", this::checkUserInfo);
		commands.put("updateuserinfov06", this::updateUserInfo);
		commands.put("getmsgpushinfov06", this::pushPoll);
		commands.put("sendbattleusecurrentscorev06", this::sendLetter);
		commands.put("getbattleinfov06", this::letterDetail);
		commands.put("changebattleuserv06", this::opponents);
		commands.put("updateusericonv06", this::uploadPhoto);
		commands.put("clientcmdrecord", this::clickRecord);
		reset();
	}

	synchronized void reset() {
		byDevice.clear();
		byUid.clear();
		arenas.clear();
		messages.clear();
		photos.clear();
		clicks.clear();
		saleRegistered.clear();
		java.util.Arrays.fill(vsn, 0);
		nextUid = 100001;
		nextBattle = 5001;
		nextNews = 1;
		nextMessage = 1;
		acceptLimit = 10;
		setFlashSale(120, 600);
	}

	@Override
	public synchronized StandInServer.Reply handle(StandInServer.Request request) {
		Element root;
		try {
			root = Xml.parse(request.body);
		} catch (Exception e) {
			request.kept.put("cmd", "");
			return refused("bad request: " + e.getMessage(), "bad request");
		}
		NodeList all = root.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			if (e.getElementsByTagName("*").getLength() == 0 && !request.kept.containsKey(e.getTagName())) {
				request.kept.put(e.getTagName(), e.getTextContent());
			}
		}
		String cmd = Xml.text(root, "cmd").isEmpty() ? Xml.text(root, "a") : Xml.text(root, "cmd");
		request.kept.put("cmd", cmd);
		if (server.failing(cmd)) {
			return StandInServer.Reply.text(500, "stand-in failure for " + cmd);
		}
		Command command = commands.get(cmd);
		if (command == null) {
			return refused("unknown cmd " + cmd, "unknown cmd");
		}
		settle();
		Player player = byDevice.get(Xml.text(root, "communityid"));
		if (player == null) {
			player = byUid.get(Xml.text(root, "uid"));
		}
		Xml out = new Xml();
		try {
			command.run(new Req(root, player), out);
		} catch (Refusal refusal) {
			return refused(refusal.getMessage(), refusal.getMessage());
		}
		return reply(out);
	}

	private static StandInServer.Reply refused(String msginfo, String msg) {
		return reply(new Xml().el("st", "1").el("msginfo", msginfo).el("msg", msg));
	}

	private static StandInServer.Reply reply(Xml out) {
		return new StandInServer.Reply(200, "text/xml; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	// ---- login ----

	/** getwelcomev07 (and 901010): the anonymous login; a new device id becomes a new player. */
	private void welcome(Req q, Xml out) throws Refusal {
		Player p = q.player;
		boolean isNew = p == null;
		if (isNew) {
			if (q.f("communityid").isEmpty()) {
				throw new Refusal("communityid is empty");
			}
			p = newPlayer(q.f("communityid"));
			p.gold = NEW_USER_AWARD;
		}
		p.imei = q.f("imei");
		p.imsi = q.f("imsi");
		out.el("st", "0").el("uid", p.uid);
		out.el("greet", isNew ? "欢迎加入PK竞技场，" + p.nickname : "欢迎回来，" + p.nickname);
		out.el("battlycount", joined(p).size()).el("ishaspush", "1");
		out.el("area", p.imsi.length() >= 5 ? p.imsi.substring(0, 5) : "0");
		out.el("ishasgamedownlist", "0").el("sharepic", IMG + "share/" + q.f("gid") + ".png").el("ishasshare", "1");
		out.el("isnewuser", isNew ? "1" : "0").el("newuseraward", isNew ? NEW_USER_AWARD : 0);
	}

	// ---- rankings ----

	/** topboardv07: players by best score. */
	private void topBoard(Req q, Xml out) throws Refusal {
		Player p = q.need();
		List<Player> board = scoreBoard();
		out.el("st", "0").el("msg", "").el("topname", "积分排行榜").el("imgurl", IMG + "photo/");
		out.open("self").el("nickname", p.nickname).el("score", p.best).el("rank", board.indexOf(p) + 1).close("self");
		out.open("top");
		for (int i = 0; i < Math.min(board.size(), 50); i++) {
			Player o = board.get(i);
			out.open("pker").el("rank", i + 1).el("score", o.best).el("photo", o.photo).el("uid", o.communityid)
					.el("name", o.nickname).el("gender", o.sex).el("age", o.age).el("levelscore", o.best).close("pker");
		}
		out.close("top");
	}

	/** topboardlevelv07: players by the furthest level (gamelevel, as Apis.getGuanKa pads it). */
	private void levelBoard(Req q, Xml out) throws Refusal {
		Player p = q.need();
		List<Player> board = new ArrayList<Player>();
		for (Player o : byDevice.values()) {
			if (!o.level.isEmpty()) {
				board.add(o);
			}
		}
		board.sort((a, b) -> a.level.equals(b.level) ? Long.compare(a.levelTime, b.levelTime) : compareLevel(b.level, a.level));
		out.el("st", "0");
		out.open("self").el("gamecategory", p.category).el("nickname", p.nickname).el("imgurl", p.imgurl())
				.el("gamelevel", p.level).el("gameleveldesc", p.levelDesc).el("rank", board.indexOf(p) + 1).close("self");
		out.open("top");
		for (int i = 0; i < Math.min(board.size(), 50); i++) {
			Player o = board.get(i);
			out.open("item").el("gamecategory", o.category).el("gamelevel", o.level).el("gameleveldesc", o.levelDesc)
					.el("rank", i + 1).el("nickname", o.nickname).el("communityid", o.communityid).el("imgurl", o.imgurl()).close("item");
		}
		out.close("top");
	}

	// ---- arenas ----

	/** getbattlelistv07: the PK circle, open arenas first; the first visit of a day earns beans. */
	private void battleList(Req q, Xml out) throws Refusal {
		Player p = q.need();
		boolean first = !today().equals(p.firstDay);
		if (first) {
			p.firstDay = today();
			p.gold += TODAY_FIRST_AWARD;
		}
		List<Arena> list = new ArrayList<Arena>();
		for (Arena a : arenas.values()) {
			if (!a.letter) {
				list.add(a);
			}
		}
		list.sort((a, b) -> a.settled != b.settled ? (a.settled ? 1 : -1) : Long.compare(b.created, a.created));
		out.el("st", "0").el("imgurl", p.imgurl()).el("nickname", p.nickname).el("gold", p.gold).el("score", p.best);
		out.el("istodayfirst", first ? "1" : "0").el("todayfirstaward", first ? TODAY_FIRST_AWARD : 0);
		out.open("letters");
		for (Arena a : page(list, q)) {
			News n = a.latest(null);
			out.empty("letter", "award", a.award, "battleid", a.id, "imgurl", a.owner.imgurl(), "nickname", a.owner.nickname,
					"isover", a.settled ? "1" : "0", "remaintime", remain(a), "number", a.members.size(),
					"isapply", a.members.containsKey(p) ? "1" : "0", "rank", a.members.containsKey(p) ? a.rank(p) : 0,
					"iself", a.owner == p ? "1" : "0", "newsid", n == null ? "" : n.id, "player", n == null ? "" : n.player.nickname,
					"newstype", n == null ? "" : n.type, "newsnum", n == null ? "" : n.num, "newstotal", a.news.size(),
					"createtime", stamp(a.created));
		}
		out.close("letters");
		int rank = scoreBoard().indexOf(p) + 1;
		out.open("userinfo").el("nickname", p.nickname).el("birthday", "").el("constellation", "").el("mobile", "")
				.el("imgurl", p.imgurl()).el("bean", p.gold).el("sex", p.sex).el("age", p.age).el("email", "")
				.el("rank", rank).el("pkrank", rank).el("monthscore", p.monthBest).el("historyscore", p.best)
				.el("battlescore", p.best).el("battlehistory", p.battles).el("ishasscore", p.best > 0 ? "1" : "0")
				.el("weekscore", p.weekBest).el("isphoto", p.photoSet ? "1" : "0").el("isnickname", p.nameSet ? "1" : "0")
				.el("ismobile", "0").el("isemail", "0").el("goldaward", first ? TODAY_FIRST_AWARD : 0).close("userinfo");
	}

	/** getbattledetailv07 (and 901173): one arena, its members by score and its news. */
	private void battleDetail(Req q, Xml out) throws Refusal {
		q.need();
		detail(arena(q.f("battleid")), q, out);
	}

	/** acceptbattlev07: joins an arena for its cost. */
	private void acceptBattle(Req q, Xml out) throws Refusal {
		Player p = q.need();
		Arena a = arena(q.f("battleid"));
		int cost = q.num("cost", a.cost);
		if (!a.members.containsKey(p)) {
			if (a.settled) {
				throw new Refusal("the battle is over");
			}
			if (today().equals(p.acceptDay) && p.acceptsToday >= acceptLimit || a.members.size() >= a.max) {
				throw new Refusal("accept battle number over max number");
			}
			if (p.gold < cost) {
				throw new Refusal("user gold is insufficient!");
			}
			if (!today().equals(p.acceptDay)) {
				p.acceptDay = today();
				p.acceptsToday = 0;
			}
			p.acceptsToday++;
			p.gold -= cost;
			a.award += cost;
			a.members.put(p, new Member(0, now()));
			news(a, p, 2, cost);
		}
		detail(a, q, out);
	}

	/** submitbattlev07: opens an arena for cost beans, for num players. */
	private void createBattle(Req q, Xml out) throws Refusal {
		Player p = q.need();
		int cost = q.num("cost", 200);
		if (p.gold < cost) {
			throw new Refusal("user gold is insufficient!");
		}
		p.gold -= cost;
		Arena a = open(p, false, "", cost, q.num("num", 20), ARENA_TIME, 0);
		out.el("st", "0").el("battleid", a.id).el("award", a.award).el("remaintime", remain(a));
	}

	/** submitscorev0701: at the start of a game, the open arenas the player is in. */
	private void gameResult(Req q, Xml out) throws Refusal {
		Player p = q.need();
		if (q.f("score").matches("\\d+")) {
			record(p, Integer.parseInt(q.f("score")), q);
		}
		List<Arena> mine = joined(p);
		out.el("st", "0").el("imgurl", p.imgurl()).el("ishasbattle", mine.isEmpty() ? "0" : "1");
		for (Arena a : mine) {
			out.open("letter").el("battleid", a.id).el("iself", a.owner == p ? "1" : "0").el("imgurl", a.owner.imgurl())
					.el("nickname", a.owner.nickname).el("gold", a.award).el("number", a.members.size()).close("letter");
		}
	}

	private void detail(Arena a, Req q, Xml out) {
		out.el("st", "0").el("msginfo", "");
		out.open("letter").el("owner", a.owner.nickname).el("imgurl", a.owner.imgurl()).el("award", a.award)
				.el("remaintime", remain(a)).el("number", a.members.size()).el("isover", a.settled ? "1" : "0");
		out.open("members");
		for (Player m : page(a.ranking(), q)) {
			News n = a.latest(m);
			out.empty("member", "imgurl", m.imgurl(), "nickname", m.nickname, "sex", m.sex, "age", m.age,
					"score", a.members.get(m).score, "newstype", n == null ? 0 : n.type, "communityid", m.communityid,
					"newsnum", n == null ? 0 : n.num, "time", stamp(a.members.get(m).joined));
		}
		out.close("members").open("usernews");
		for (int i = a.news.size() - 1; i >= 0; i--) {
			News n = a.news.get(i);
			out.empty("news", "communityid", n.player.communityid, "imgurl", n.player.imgurl(), "nickname", n.player.nickname,
					"newstype", n.type, "newsnum", n.num, "time", stamp(n.time));
		}
		out.close("usernews").close("letter");
	}

	// ---- friends and profiles ----

	/** getbattlefriendlistv07: everyone who shared an arena or a letter with the player. */
	private void friendList(Req q, Xml out) throws Refusal {
		Player p = q.need();
		List<Player> friends = new ArrayList<Player>();
		List<Arena> all = new ArrayList<Arena>(arenas.values());
		Collections.reverse(all);
		for (Arena a : all) {
			if (a.members.containsKey(p)) {
				for (Player m : a.members.keySet()) {
					if (m != p && !friends.contains(m)) {
						friends.add(m);
					}
				}
			}
		}
		out.el("st", "0").open("battlefriendlist").el("friendcount", friends.size());
		for (Player f : page(friends, q)) {
			out.open("friend").el("friendcommunityid", f.communityid).el("age", f.age).el("imgurl", f.imgurl())
					.el("nickname", f.nickname).el("sex", f.sex).el("battlecount", f.battles).el("battlewincount", f.wins)
					.el("winning", f.winning()).close("friend");
		}
		out.close("battlefriendlist");
	}

	/** getbattlefriendinfov07: another player's profile. */
	private void friendInfo(Req q, Xml out) throws Refusal {
		q.need();
		Player f = byDevice.get(q.f("friendcommunityid"));
		if (f == null) {
			throw new Refusal("user not exist");
		}
		out.el("st", "0").open("userinfo").el("friendcommunityid", f.communityid).el("nickname", f.nickname)
				.el("imgurl", f.imgurl()).el("sex", f.sex).el("age", f.age).el("pkrank", scoreBoard().indexOf(f) + 1)
				.el("historyhightscore", f.best).el("battlecount", f.battles).el("battlewincount", f.wins)
				.el("winning", f.winning()).close("userinfo");
	}

	/** getuserinfov07: the Me page, with the arenas and letters the player won. */
	private void me(Req q, Xml out) throws Refusal {
		Player p = q.need();
		List<Arena> won = new ArrayList<Arena>();
		for (Arena a : arenas.values()) {
			if (a.winner == p) {
				won.add(0, a);
			}
		}
		out.el("st", "0").el("msg", "").el("nickname", p.nickname).el("imgurl", p.imgurl()).el("sex", p.sex).el("age", p.age)
				.el("historyhightscore", p.best).el("battlecount", p.battles).el("battlewincount", p.wins)
				.el("winning", p.winning()).el("usergold", p.gold).el("monthhightscore", p.monthBest);
		out.open("letters");
		for (Arena a : page(won, q)) {
			News n = a.latest(null);
			out.empty("letter", "award", a.award, "battleid", a.id, "imgurl", a.owner.imgurl(), "nickname", a.owner.nickname,
					"number", a.members.size(), "rank", 1, "newsid", n.id, "player", n.player.nickname, "newstype", n.type,
					"newsnum", n.num, "endtime", stamp(a.ends));
		}
		out.close("letters");
	}

	/** checkuserinfov07: whether the player has set a nickname and a photo. */
	private void checkUserInfo(Req q, Xml out) throws Refusal {
		Player p = q.need();
		out.el("st", "0").el("msginfo", "").el("name", p.nameSet ? "1" : "0").el("photo", p.photoSet ? "1" : "0").el("msg", "");
	}

	/** updateuserinfov06: userinfo/nickname and sex, each when its isupdate flag is 1. */
	private void updateUserInfo(Req q, Xml out) throws Refusal {
		Player p = q.need();
		String name = q.f("nickname");
		String sex = q.f("sex");
		if ("1".equals(q.f("isupdatenickname"))) {
			if (name.isEmpty() || name.equals("null") || name.length() > 16) {
				throw new Refusal("nickname is invalid");
			}
			for (Player o : byDevice.values()) {
				if (o != p && o.nickname.equals(name)) {
					throw new Refusal("nickname already exists");
				}
			}
		}
		if ("1".equals(q.f("isupdatesex")) && !sex.equals("0") && !sex.equals("1")) {
			throw new Refusal("sex is invalid");
		}
		if ("1".equals(q.f("isupdatenickname"))) {
			p.nickname = name;
			p.nameSet = true;
		}
		if ("1".equals(q.f("isupdatesex"))) {
			p.sex = sex;
		}
		if ("1".equals(q.f("isupdateage")) && q.f("age").matches("\\d{1,3}")) {
			p.age = q.f("age");
		}
		out.el("st", "0").el("msginfo", "").el("msg", "修改成功");
	}

	/** updateusericonv06 (902040): the new photo, Base64; the first one earns beans. */
	private void uploadPhoto(Req q, Xml out) throws Refusal {
		Player p = q.need();
		byte[] photo;
		try {
			photo = Base64.getMimeDecoder().decode(q.f("photo"));
		} catch (IllegalArgumentException e) {
			throw new Refusal("photo is not Base64");
		}
		if (photo.length == 0) {
			throw new Refusal("no photo");
		}
		int award = p.photoSet ? 0 : PHOTO_AWARD;
		p.photo = p.uid + "-" + (photos.size() + 1) + ".jpg";
		photos.put("/up/photo/" + p.photo, photo);
		p.photoSet = true;
		p.gold += award;
		out.el("st", "0").el("goldaward", award).el("isphoto", "1");
	}

	/** clientcmdrecord (c10): counts a click code. */
	private void clickRecord(Req q, Xml out) {
		clicks.merge(q.f("code"), 1, Integer::sum);
		out.el("st", "0");
	}

	// ---- beans ----

	/** addusergoldto1000v07: once a day, fills the beans up to 1000. */
	private void topUpTo1000(Req q, Xml out) throws Refusal {
		Player p = q.need();
		if (today().equals(p.topUpDay)) {
			throw new Refusal("user gold is added today");
		}
		if (p.gold >= 1000) {
			throw new Refusal("user gold is enough");
		}
		p.topUpDay = today();
		out.el("st", "0").el("msginfo", "").el("msg", "已为您补足" + (1000 - p.gold) + "豆");
		p.gold = 1000;
	}

	/** addusergoldv07: beans for a player who has fewer than an arena costs. */
	private void getBeans(Req q, Xml out) throws Refusal {
		Player p = q.need();
		if (p.gold >= 200) {
			out.el("st", "1").el("msg", "豆充足，无需领取");
			return;
		}
		p.gold += 200;
		out.el("st", "0").el("msg", "领取200豆成功");
	}

	// ---- scores ----

	/** submitscorev07 (and 903019): a score, for a level and an arena when the request names them. */
	private void submitScore(Req q, Xml out) throws Refusal {
		Player p = q.need();
		if (!q.f("score").matches("\\d+")) {
			throw new Refusal("score is invalid");
		}
		int score = Integer.parseInt(q.f("score"));
		int oldBest = p.best;
		int oldRank = rankOr(p);
		Arena a = arenas.get(q.f("battleid"));
		int oldArenaRank = a == null ? 0 : a.rank(p);
		record(p, score, q);
		out.el("st", "0").el("imgurl", p.imgurl()).el("newscore", score).el("oldscore", oldBest);
		out.el("isrankup", rankOr(p) < oldRank ? "1" : "0").el("ishasbattle", joined(p).isEmpty() ? "0" : "1");
		if (a != null && a.rank(p) > 0 && a.rank(p) < oldArenaRank) {
			out.empty("letter", "owner", a.owner.nickname, "imgurl", a.owner.imgurl(), "newrank", a.rank(p),
					"oldrank", oldArenaRank, "battleid", a.id);
		}
	}

	private void record(Player p, int score, Req q) {
		long now = now();
		if (score > p.best) {
			p.best = score;
			p.bestTime = now;
		}
		String month = new SimpleDateFormat("yyyy-MM").format(new Date(now));
		String week = new SimpleDateFormat("YYYY-ww").format(new Date(now));
		p.monthBest = month.equals(p.month) ? Math.max(p.monthBest, score) : score;
		p.weekBest = week.equals(p.week) ? Math.max(p.weekBest, score) : score;
		p.month = month;
		p.week = week;
		String level = q.f("gamelevel");
		if (!level.isEmpty() && compareLevel(level, p.level) > 0) {
			p.category = q.f("gamecategory");
			p.level = level;
			p.levelDesc = q.f("gameleveldesc");
			p.levelTime = now;
		}
		Arena a = arenas.get(q.f("battleid"));
		if (a != null && !a.settled && a.members.containsKey(p) && score > a.members.get(p).score) {
			int before = a.rank(p);
			a.members.get(p).score = score;
			if (a.rank(p) < before) {
				news(a, p, 3, before - a.rank(p));
			}
		}
	}

	// ---- challenge letters ----

	/** sendbattleusecurrentscorev06 (902010): a letter to letter/members/member@communityid. */
	private void sendLetter(Req q, Xml out) throws Refusal {
		Player p = q.need();
		Element member = (Element) q.root.getElementsByTagName("member").item(0);
		Player to = member == null ? null : byDevice.get(member.getAttribute("communityid").trim());
		if (to == null) {
			throw new Refusal("user not exist");
		}
		if (to == p) {
			throw new Refusal("can not challenge yourself");
		}
		int cost = q.num("mycost", q.num("cost", 200));
		if (p.gold < cost) {
			throw new Refusal("user gold is insufficient!");
		}
		boolean highest = "1".equals(q.f("usehighestscore"));
		p.gold -= cost;
		Arena a = open(p, true, q.f("name"), q.num("cost", 200), 2, LETTER_TIME, highest ? p.best : 0);
		a.award = q.num("award", 2 * a.cost);
		a.members.put(to, new Member(0, now()));
		out.el("st", "0");
		if (!highest) {
			out.el("battleid", a.id);
		}
	}

	/** getbattleinfov06 (901172): an arena or letter, with the other members to challenge back. */
	private void letterDetail(Req q, Xml out) throws Refusal {
		Player p = q.need();
		Arena a = arena(q.f("battleid"));
		out.el("st", "0").el("msg", "").el("msginfo", "");
		out.open("letter").el("battleid", a.id).el("name", a.letter ? a.name : a.owner.nickname).el("age", a.owner.age)
				.el("owner", a.owner.nickname).el("remaintime", remain(a)).el("createtime", stamp(a.created))
				.el("state", a.settled ? "1" : "0").el("award", a.award).el("cost", a.cost).el("isover", a.settled ? "1" : "0")
				.el("iswin", a.winner == p ? "1" : "0");
		out.open("members");
		for (Player m : a.ranking()) {
			if (m != p) {
				out.empty("member", "communityid", m.communityid, "nickname", m.nickname, "sex", m.sex, "age", m.age,
						"imgurl", m.imgurl(), "cost", a.cost, "constellation", "", "score", a.members.get(m).score,
						"vstalk", m == a.owner ? a.name : "", "iswin", a.winner == m ? "1" : "0",
						"isapplybattle", a.members.get(m).score > 0 ? "1" : "0", "isapply", "1");
			}
		}
		out.close("members").close("letter");
	}

	/** changebattleuserv06 (902011): opponents near the player's best score, a new first one each call. */
	private void opponents(Req q, Xml out) throws Refusal {
		Player p = q.need();
		List<Player> others = new ArrayList<Player>(byDevice.values());
		others.remove(p);
		others.sort(Comparator.comparingInt(o -> Math.abs(o.best - p.best)));
		if (!others.isEmpty()) {
			Collections.rotate(others, -(p.opponentTurn++ % others.size()));
		}
		out.el("st", "0").open("members");
		for (Player o : others.subList(0, Math.min(5, others.size()))) {
			out.empty("member", "communityid", o.communityid, "nickname", o.nickname, "sex", o.sex,
					"issame", o.sex.equals(p.sex) ? "1" : "0", "constellation", "", "age", o.age, "imgurl", o.imgurl());
		}
		out.close("members");
	}

	// ---- flash sale ----

	/** flashsalev07_1: today's sale, its countdown in seconds, the player's registration. */
	private void flashSale(Req q, Xml out) throws Refusal {
		Player p = q.need();
		rollSale();
		long now = now();
		long start = Math.max(0, (saleStart - now) / 1000);
		out.el("st", "0").el("msg", "");
		out.open("reg_info").el("gold_num", SALE_REG_GOLD).el("state", saleRegistered.contains(p) ? "1" : "0")
				.el("reg_interval", start).close("reg_info");
		out.open("flashsale_info").el("code", saleCode(1000)).el("name", "1000豆").el("prime_cost", 1000).el("price", 1)
				.el("time", stamp(saleStart)).el("image_banner", IMG + "flashsale/banner.png")
				.el("image_detail", IMG + "flashsale/detail.png").el("order_interval", 0).el("flash_start_interval", start)
				.el("flash_end_interval", Math.max(0, (saleStart + saleLength - now) / 1000)).el("remark", "每天一场，先到先得")
				.el("next_time", stamp(saleStart + 24 * 60 * 60 * 1000L)).el("flash_flag", now >= saleStart ? "1" : "0")
				.close("flashsale_info");
		out.el("flashsale_id", saleId());
		out.open("moresale_info").el("code", saleCode(200)).el("name", "200豆")
				.el("prime_cost", 200).el("price", 50).el("image_detail", IMG + "flashsale/more.png").el("count", moreStock)
				.el("flashsale_more_id", saleId() + "-more").close("moresale_info");
	}

	/** flashsaleregv07: registers for the sale, for gold_num beans. */
	private void flashSaleRegister(Req q, Xml out) throws Refusal {
		Player p = q.need();
		sale(q);
		if (!saleRegistered.contains(p)) {
			if (p.gold < SALE_REG_GOLD) {
				throw new Refusal("user gold is insufficient!");
			}
			p.gold -= SALE_REG_GOLD;
			saleRegistered.add(p);
		}
		out.el("st", "0").el("msginfo", "").el("state", "1").el("msg", "报名成功");
	}

	/** flashsaledov07: the first registered player after the start gets the sale's code. */
	private void flashSaleBuy(Req q, Xml out) throws Refusal {
		Player p = q.need();
		sale(q);
		if (!saleRegistered.contains(p)) {
			throw new Refusal("user is not registered");
		}
		if (now() < saleStart) {
			throw new Refusal("flash sale is not started");
		}
		if (saleStock == 0) {
			throw new Refusal("flash sale is sold out");
		}
		saleStock--;
		out.el("st", "0").el("msginfo", "").el("state", "1").el("msg", saleCode(1000));
	}

	/** flashsalemorev07: one of the sale's further items, for its price in beans. */
	private void flashSaleMore(Req q, Xml out) throws Refusal {
		Player p = q.need();
		sale(q);
		if (!(saleId() + "-more").equals(q.f("flashSaleMoreId"))) {
			throw new Refusal("flash sale does not exist");
		}
		if (moreStock == 0) {
			throw new Refusal("flash sale is sold out");
		}
		if (p.gold < 50) {
			throw new Refusal("user gold is insufficient!");
		}
		p.gold -= 50;
		moreStock--;
		out.el("st", "0").el("msginfo", "").el("state", "1").el("msg", saleCode(200));
	}

	/** A sale that is over makes way for the next day's. */
	private void rollSale() {
		while (now() >= saleStart + saleLength) {
			newSale(saleStart + 24 * 60 * 60 * 1000L);
		}
	}

	private void newSale(long start) {
		saleStart = start;
		saleNumber++;
		saleStock = 1;
		moreStock = 5;
		saleRegistered.clear();
	}

	private void sale(Req q) throws Refusal {
		rollSale();
		if (!saleId().equals(q.f("flashSaleId"))) {
			throw new Refusal("flash sale does not exist");
		}
	}

	/** Levels go by their length first, then by their text. */
	private static int compareLevel(String a, String b) {
		return a.length() != b.length() ? Integer.compare(a.length(), b.length()) : a.compareTo(b);
	}

	private String saleId() {
		return "fs" + saleNumber;
	}

	private String saleCode(int gold) {
		return "code=" + String.format("%05d", saleNumber) + "&gold=" + gold;
	}

	// ---- push messages ----

	/**
	 * getmsgpushinfov06: the queued messages newer than the versions in msgvsn ("1,7.0.0|4,3|..."):
	 * for type 1 the version announced against the client's, for the others the message's number.
	 * Nothing new: st 1 with reqtime, the time to the next poll.
	 */
	private void pushPoll(Req q, Xml out) {
		Map<Integer, String> known = new HashMap<Integer, String>();
		for (String pair : q.f("msgvsn").split("\\|")) {
			String[] kv = pair.split(",", 2);
			if (kv.length == 2 && kv[0].trim().matches("\\d")) {
				known.put(Integer.parseInt(kv[0].trim()), kv[1].trim());
			}
		}
		Map<Integer, List<Message>> news = new LinkedHashMap<Integer, List<Message>>();
		for (Message m : messages) {
			String seen = known.getOrDefault(m.type, "0");
			if (q.player != null && (m.type == 1 ? newer(m.vsn, seen) : Integer.parseInt(m.vsn) > number(seen))) {
				news.computeIfAbsent(m.type, t -> new ArrayList<Message>()).add(m);
			}
		}
		if (news.isEmpty()) {
			out.el("st", "1").el("reqtime", POLL_MS);
			return;
		}
		out.el("st", "0").open("msgpush").el("ac", news.size()).el("reqtime", POLL_MS);
		for (Map.Entry<Integer, List<Message>> e : news.entrySet()) {
			List<Message> list = e.getValue();
			out.open("msgtype").el("ac", list.size()).el("type", e.getKey()).el("tname", MSG_TYPE_NAMES[e.getKey()])
					.el("msgvsn", list.get(list.size() - 1).vsn);
			for (Message m : list) {
				Matcher id = PAGE_ID.matcher(m.data);
				out.open("msg").el("id", m.id).el("msginfo", m.info).el("isfp", "0").el("ptime", stamp(m.time))
						.el("etime", stamp(m.time + 7 * 24 * 60 * 60 * 1000L)).el("pageid", id.find() ? id.group(1) : "0")
						.el("msgurl", m.type == 1 || m.type == 7 ? DOWNLOAD + "game" + m.id + ".apk" : IMG + "msg/" + m.id + ".png")
						.el("data", m.data).close("msg");
			}
			out.close("msgtype");
		}
		out.close("msgpush");
	}

	private static boolean newer(String version, String than) {
		String[] a = version.split("\\.");
		String[] b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- the test API (StandInServer's static methods) ----

	synchronized int queuePush(int type, String info, String data) {
		if (type < 1 || type > 7) {
			throw new IllegalArgumentException("message type 1..7: " + type);
		}
		int id = nextMessage++;
		String version = type == 1 ? (data == null || data.isEmpty() ? "7.0.1" : data) : String.valueOf(++vsn[type]);
		String payload = type == 1 || data == null || data.isEmpty() ? "{\"type\":\"" + type + "\",\"id\":\"" + id + "\"}" : data;
		messages.add(new Message(id, type, version, info, payload, now()));
		return id;
	}

	synchronized String addPlayer(String communityid, String nickname, int score) {
		Player p = byDevice.containsKey(communityid) ? byDevice.get(communityid) : newPlayer(communityid);
		p.nickname = nickname;
		p.nameSet = true;
		if (score > p.best) {
			p.best = score;
			p.bestTime = now();
		}
		return p.uid;
	}

	synchronized int beans(String communityid) {
		Player p = byDevice.get(communityid);
		return p == null ? -1 : p.gold;
	}

	synchronized void setBeans(String communityid, int beans) {
		player(communityid).gold = beans;
	}

	synchronized String addArena(String ownerCommunityid) {
		Player p = player(ownerCommunityid);
		return open(p, false, "", 200, 20, ARENA_TIME, p.best).id;
	}

	synchronized void endArena(String battleid) {
		Arena a = arenas.get(battleid);
		if (a == null) {
			throw new IllegalArgumentException("no battle " + battleid);
		}
		a.ends = Math.min(a.ends, now());
		settle();
	}

	synchronized void setAcceptLimit(int perDay) {
		acceptLimit = perDay;
	}

	synchronized void setFlashSale(long startsInSeconds, long lastsSeconds) {
		saleLength = lastsSeconds * 1000;
		newSale(now() + startsInSeconds * 1000);
	}

	synchronized byte[] photo(String path) {
		return photos.get(path);
	}

	// ---- helpers ----

	private Player newPlayer(String communityid) {
		Player p = new Player(String.valueOf(nextUid++), communityid);
		byDevice.put(communityid, p);
		byUid.put(p.uid, p);
		return p;
	}

	private Player player(String communityid) {
		Player p = byDevice.get(communityid);
		if (p == null) {
			throw new IllegalArgumentException("no player with communityid " + communityid);
		}
		return p;
	}

	private Arena arena(String id) throws Refusal {
		Arena a = arenas.get(id);
		if (a == null) {
			throw new Refusal("the battle does not exist");
		}
		return a;
	}

	private Arena open(Player owner, boolean letter, String name, int cost, int max, long length, int ownerScore) {
		long now = now();
		Arena a = new Arena(String.valueOf(nextBattle++), owner, letter, name, cost, max, now, length);
		a.award = cost;
		a.members.put(owner, new Member(ownerScore, now));
		arenas.put(a.id, a);
		news(a, owner, 1, 0);
		return a;
	}

	private void news(Arena a, Player p, int type, int num) {
		a.news.add(new News(nextNews++, p, type, num, now()));
	}

	/** The open arenas and letters the player is in. */
	private List<Arena> joined(Player p) {
		List<Arena> list = new ArrayList<Arena>();
		for (Arena a : arenas.values()) {
			if (!a.settled && a.members.containsKey(p)) {
				list.add(a);
			}
		}
		return list;
	}

	/** Arenas whose time is up: the best score takes the award. */
	private void settle() {
		long now = now();
		for (Arena a : arenas.values()) {
			if (!a.settled && now >= a.ends) {
				a.settled = true;
				a.winner = a.ranking().get(0);
				a.winner.gold += a.award;
				a.winner.wins++;
				for (Player m : a.members.keySet()) {
					m.battles++;
				}
				news(a, a.winner, 4, a.award);
			}
		}
	}

	private List<Player> scoreBoard() {
		List<Player> board = new ArrayList<Player>();
		for (Player p : byDevice.values()) {
			if (p.best > 0) {
				board.add(p);
			}
		}
		board.sort(Comparator.comparingInt((Player p) -> -p.best).thenComparingLong(p -> p.bestTime));
		return board;
	}

	/** The player's place on the score board, past the end when not on it. */
	private int rankOr(Player p) {
		List<Player> board = scoreBoard();
		return board.contains(p) ? board.indexOf(p) + 1 : Integer.MAX_VALUE;
	}

	/** The page pn (from 1) of ps entries that the request asks for; all when it names none. */
	private static <T> List<T> page(List<T> list, Req q) {
		int ps = q.num("ps", list.size());
		int from = (Math.max(q.num("pn", 1), 1) - 1) * Math.max(ps, 0);
		return from >= list.size() || ps <= 0 ? Collections.<T>emptyList() : list.subList(from, Math.min(list.size(), from + ps));
	}

	private String remain(Arena a) {
		long s = a.settled ? 0 : Math.max(0, a.ends - now()) / 1000;
		s = Math.min(s, 24 * 60 * 60 - 1);
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
	}

	private static String stamp(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
