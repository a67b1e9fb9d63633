/*
 * Holds the game's shared constants as fields of an interface, which Java makes implicitly public,
 * static and final. Classes read them as CONST.NAME or unqualified after implementing CONST. Most
 * are small byte or int codes for states, modes, menus, effects, spells, quests and unit kinds;
 * the rest are index values, limits, counts, timer lengths and a few screen positions. Each
 * primitive or String field set from a literal is a compile-time constant that Java inlines into
 * every class using it, so changing one means recompiling those classes. The positions built from
 * MCanvas.midX and midY depend on that class instead.
 */
package com.melnetix.schG;

/**
 * A class that implements CONST can use every name here unqualified. A field of the same name
 * declared in that class hides the CONST one. If the same name is also inherited from a
 * superclass, an unqualified use fails to compile as ambiguous.
 */
public interface CONST {
    /**
     * SERVER_URL ends with a slash and PRIVACY_URL ends with an open query parameter, so text
     * concatenated onto them becomes a path segment or that parameter's value.
     */
    String SERVER_URL = "http://game-server.example/heroes/";
    String PRIVACY_URL = "http://privacy.example/?doc=sub_05&skin=boardM&tbl=board&act=view&idx=6&p=";
    String EVENT_DAY = "2018.4.6 ~ 4.20";

    /**
     * Byte fields like these compile from int literals only because each value fits the byte range
     * -128 to 127. A new byte code outside that range is a compile error and must be declared int
     * instead.
     */
    byte TUTORIAL_STATE_NONE = 0;
    byte TUTORIAL_STATE_ING = 1;
    int TUTORIAL_KINGOFF = 30;

    int CLR = 4;
    int MAP_LEN = 6;
    int LAST_MAGICMAP = 6;

    /**
     * VIB_NONE is -1 so that the five levels VIB_1 to VIB_5 take the consecutive values 0 to 4,
     * and 0 is a real level rather than none; a test for none must compare with -1.
     */
    byte VIB_NONE = -1;
    byte VIB_1 = 0;
    byte VIB_2 = 1;
    byte VIB_3 = 2;
    byte VIB_4 = 3;
    byte VIB_5 = 4;

    //key
    int VOL_UP = 24;
    int VOL_DOWN = 25;

    int REPLAY_COST = 20;
    int REPLAY_MAX = 3;

    //UNITID
    int UNITID_MINER = 11;
    int UNITID_GHOST = 13;

    //patch
    byte PATCH_USEABLE_COUPON = 1;

    //SKILLTYPE
    byte SKILL_TYPE_PASSIVE = 0;    //패시브
    byte SKILL_TYPE_ACTIVE = 1;     //액티브

    //Stat up
    byte STATUP_POTION = 0;
    byte STATUP_SKILL = 1;

    //Upgrade
    byte UPGRADE_TYPE = 0;
    byte UPGRADE_VAL = 2;

    int MAX_UPGRADE = 65;
    int MAX_SKILLUPGRADE = 44;
    int MAX_SKILL_LV = 3;

    //Box
    byte BOX_LOCK = 0;
    byte BOX_UNLOCK = 1;

    /**
     * BOX_ING shares 0 with BOX_LOCK and BOX_STATE_DROP, and BOX_SALE shares 2 with
     * BOX_STATE_STAND, so a bare value of 0 or 2 matches more than one of these names.
     */
    byte BOX_ING = 0;
    byte BOX_SALE = 2;

    /**
     * BOX_STATE_LOCK_TIME is -2 and the other states run 0 to 5 in declaration order, so a test
     * such as state >= BOX_STATE_READY covers ready through result. No box state uses -1.
     */
    byte BOX_STATE_LOCK_TIME = -2;
    byte BOX_STATE_DROP = 0;
    byte BOX_STATE_READY = 1;
    byte BOX_STATE_STAND = 2;
    byte BOX_STATE_OPEN = 3;
    byte BOX_STATE_ALLIN = 4;
    byte BOX_STATE_RESULT = 5;

    //DUNGEON
    byte DUNGEON_STATE_LOCK = 0;
    /**
     * Dungeon states ascend from lock to complete, so state >= DUNGEON_STATE_UNLOCK holds for both
     * unlocked and completed dungeons.
     */
    byte DUNGEON_STATE_UNLOCK = 1;
    byte DUNGEON_STATE_COMPLETE = 2;

    byte DUNGEON_TYPE_KILLMON = 0;
    byte DUNGEON_TYPE_DESTROY = 1;
    byte DUNGEON_TYPE_BOSS = 2;
    byte DUNGEON_TYPE_DEF = 3;

    //CONTENTS SHOP
    String COUPON_RESULT_OK = "1";
    /**
     * These results are Strings, so a reply must be compared with equals rather than ==. The error
     * code "44" is a third outcome beside "1" and "0".
     */
    String COUPON_RESULT_FAIL = "0";
    String COUPON_RESULT_ERROR = "44";

    /**
     * No shop type uses 3, so the codes do not form a dense range and cannot be assumed to be
     * consecutive.
     */
    byte SHOP_TYPE_CHEST = 0;
    byte SHOP_TYPE_GEM = 1;
    byte SHOP_TYPE_GOLD = 2;
    byte SHOP_TYPE_CARD = 4;
    byte SHOP_TYPE_PACKAGE = 5;
    byte SHOP_TYPE_RUNE = 6;

    /**
     * Menu codes spread over several groups: 0 to 7 here, MENU_CHEST 10, MENU_LABORATORY 11,
     * MENU_ARENA 12, MENU_ANTIQ 13 and MENU_STORAGE -1. Values 8 and 9 are free, so a new menu
     * code must avoid the taken values.
     */
    byte MENU_SHOP = 0;
    byte MENU_CARD = 1;
    byte MENU_QUEST = 2;
    byte MENU_MAIN = 3;
    byte MENU_UPGRADE = 4;
    byte MENU_SKILL = 5;
    byte MENU_RULET = 6;
    byte MENU_SELECT = 7;
    byte MENU_ANTIQ = 13;

    byte MENU_CHEST = 10;

    //MODE
    byte MMODE_TITLE = -1;
    byte MMODE_MAIN = 0;
    byte MMODE_CHEST = 1;
    byte MMODE_CARD = 2;
    byte MMODE_QUEST = 3;
    byte MMODE_UPGRADE = 4;
    /**
     * MMODE_ARENALRAM equals MMODE_UPGRADE (4) and MMODE_ARENA equals MMODE_QUEST (3). A mode
     * variable cannot tell these pairs apart, and one switch cannot list both names of a pair as
     * case labels.
     */
    byte MMODE_ARENALRAM = 4;
    byte MMODE_SAVEDCHEST = 5;
    byte MMODE_ARENA = 3;
    byte MMODE_PVP = 6;

    byte MENU_ARENA = 12;

    //GAME STATE
    byte GSTATE_NONE = -1;
    /**
     * Game states run from -1 to 10 with no gaps or repeats, so each state has exactly one name.
     */
    byte GSTATE_ENTER = 0;
    byte GSTATE_SLOT = 1;
    byte GSTATE_BATTLE = 2;
    byte GSTATE_CLEAR = 3;
    byte GSTATE_RESULT = 4;
    byte GSTATE_NEXT = 5;
    byte GSTATE_GAMEOVER = 6;
    byte GSTATE_RESTART = 7;
    byte GSTATE_EXIT = 8;
    byte GSTATE_TIMEOVER = 9;   //PVE
    byte GSTATE_PLAYEND = 10;   //PVP

    //Battle RESULT State
    byte RESULTSTATE_RESULT = 0;
    /**
     * The result steps take 0 to 3 in the listed order, so adding 1 to RESULTSTATE_RESULT gives
     * RESULTSTATE_LVUP, and so on up to RESULTSTATE_NEXT.
     */
    byte RESULTSTATE_LVUP = 1;
    byte RESULTSTATE_REWARD = 2;
    byte RESULTSTATE_NEXT = 3;
    //BOX_REWARD TIME
    int BOX_REWARDTIME = 10800;

    byte VER_TAPTAP = 0;
    byte VER_NEWCH = 1;
    byte VER_UC = 2;

    //Mode
    byte MODE_NORMAL = 0;
    byte MODE_HARD = 1;
    byte MODE_HELL = 2;

    /**
     * The three names here repeat MODE_NORMAL, MODE_HARD and MODE_HELL value for value (0, 1, 2),
     * so a value from one set compares equal to its partner in the other.
     */
    byte NORMAL_MODE = 0;
    byte HARD_MODE = 1;
    byte HELL_MODE = 2;

    int NORMAL_QUEST_OFF = 9;

    //game mode
    byte GMODE_WAR = 0;
    byte GMODE_TUTORIAL = 1;
    byte GMODE_NET = 2;
    byte GMODE_REPLAY = 3;
    byte GMODE_REPLAY2 = 4;
    byte GMODE_DUNGEON = 5;
    byte GMODE_RECORD = 6;

    //DB MODE
    int DBMODE_DATA = 0;
    int DBMODE_BOX = 1;
    int DBMODE_ETC = 2;
    int DBMODE_ITEM = 3;
    int DBMODE_POST = 4;

    //INPUT
    byte INPUT_ID = 0;
    byte INPUT_COUPON = 1;
    byte INPUT_NUMBER = 2;

    //TYPE
    byte RANK_N = 0;
    byte RANK_R = 1;
    byte RANK_SR = 2;
    byte RANK_SSR = 3;

    //ARENA PVP TYPE
    byte GRADE_NORMAL = 0;
    byte GRADE_RARE = 1;
    byte GRADE_SPECIAL = 2;
    byte GRADE_EPIC = 3;
    byte GRADE_LEGEND = 4;

    /**
     * BOX_GRADE_ and COUPON_GRADE_ repeat the GRADE_ values 0 to 4 level for level, so a grade
     * value passes between these three sets unchanged.
     */
    byte BOX_GRADE_COMMON = 0;
    byte BOX_GRADE_RARE = 1;
    byte BOX_GRADE_SPECIAL = 2;
    byte BOX_GRADE_EPIC = 3;
    byte BOX_GRADE_LEGEND = 4;

    /**
     * CONTENTS_GRADE_LEGENDARY is 1, not 4, so the two contents grades do not line up with the
     * five-level grade sets above.
     */
    byte CONTENTS_GRADE_COMMON = 0;
    byte CONTENTS_GRADE_LEGENDARY = 1;

    byte COUPON_GRADE_COMMON = 0;
    byte COUPON_GRADE_RARE = 1;
    byte COUPON_GRADE_SPECIAL = 2;
    byte COUPON_GRADE_EPIC = 3;
    byte COUPON_GRADE_LEGEND = 4;

    byte COUPON_TYPE_ALL = 0;
    byte COUPON_TYPE_EVENT = 4;
    byte COUPON_TYPE_ONLY = 14;

    //Menu Icon
    int TOT_MENU_ICON = 5;

    int MENU_BOX_Y = 130;

    //PVP TIME
    int PVP_PART1_TIME = 120;
    int PVP_PART2_TIME = 90;

    //PVP RANK
    int MAX_SELECTUNIT = 7;
    int MAX_SELECTUPGRADE = 10;
    int MAX_SELECTMAGIC = 5;
    int MAX_SELECTTOWER = 7;

    //LANGUAGE
    byte LANG_KOR = 0;
    byte LANG_ENG = 1;
    byte LANG_ESPANA = 2;
    byte LANG_CHINA = 3;

    //CONNECT
    byte CONNECT_TYPE_ALRAM = 0;
    /**
     * Connect types use each value from 0 to 16 exactly once. ARENAINFO (5) is declared after
     * ARENAID (6), so declaration order is not numeric order.
     */
    byte CONNECT_TYPE_SEARCHID = 1;
    byte CONNECT_TYPE_CREATEID = 2;
    byte CONNECT_TYPE_SETPURCHASE = 3;
    byte CONNECT_TYPE_ERAND = 4;
    byte CONNECT_TYPE_ARENAID = 6;
    byte CONNECT_TYPE_ARENAINFO = 5;
    byte CONNECT_TYPE_ARENARANK = 7;
    byte CONNECT_TYPE_PLAYERINFO = 8;
    byte CONNECT_TYPE_GETPOST = 9;
    byte CONNECT_TYPE_DELETEPOST = 10;
    byte CONNECT_TYPE_COUPONA = 11; //유효한 쿠폰(DB에 존재하고 유저가 사용할수 있음)
    byte CONNECT_TYPE_COUPONO = 12; //DB에 존재하는 쿠폰인지
    byte CONNECT_TYPE_COUPONE = 13; //유저가 사용할수 있는 (이벤트 or 전용)
    byte CONNECT_TYPE_VERCHECK = 14; //버전 체크
    byte CONNECT_TYPE_USERINFO = 15;//UI 계정 정보
    byte CONNECT_TYPE_HOTPATCH = 16; //핫패치

    //FONT
    byte FONTTYPE_BOLD = 0;
    byte FONTTYPE_MONO = 1;
    byte FONTTYPE_ITALIC = 2;

    //병과
    byte ANTIQ_CLASS_MELEE = 0;
    byte ANTIQ_CLASS_RANGE = 1;
    byte ANTIQ_CLASS_DEF = 2;
    byte ANTIQ_CLASS_MAGIC = 3;

    //Attend
    int ATTENDANCE_RESETTIME = 86400;

    //Total
    int TOT_HEROES = 41;
    /**
     * Most totals are int, but TOT_UNITBUF, TOT_MSLBUF, TOT_MINE, TOT_BUILDCHIP, TOT_BLIZARD and
     * TOT_BLOOD are byte. Those six must stay within 127, and any arithmetic on them is done in
     * int.
     */
    byte TOT_UNITBUF = 40;
    /**
     * 18 equals the number of SKILLID_ codes below, which run 0 to 17 with no gaps.
     */
    int TOT_SKILL = 18;
    int TOT_SHOT = 10;
    byte TOT_MSLBUF = 50;
    byte TOT_MINE = 3;
    int TOT_HIDENTIME = 400;
    int TOT_TOWER = 4;
    int TOT_ANI = 500;
    int TOT_MAP = 8;
    int TOT_QUEST = 12;
    int TOT_WISP = 16;
    int TOT_TWINKLE = 24;
    int TOT_EFF = 20;
    byte TOT_BUILDCHIP = 3;
    int TOT_ITEM = 200;
    int TOT_ACHIVEMENT = 24;
    int TOT_ACMTYPE = 6;
    int TOT_MAGICS = 30;
    int TOT_WAR = 70;
    int TOT_MSL_SMOG = 5;
    int TOT_SMOG_EFF = 4;
    int TOT_SHOCK_EFF = 3;
    int TOT_SPELL_EFF = 10;
    int TOT_TOTEM_EFF = 5;
    int TOT_HEAL_EFF = 3;
    int TOT_SPELLMSL = 5;
    int TOT_TOTEMMSL = 1;
    int TOT_NORMAL_QUEST = 9;
    int TOT_DAILY_QUEST = 3;
    int TOT_DAILYQUEST_TYPE = 8;
    int TOT_BUYMAGIC = 4;
    int TOT_PVE_CNT = 12000;
    byte TOT_BLIZARD = 5;
    int TOT_BOMBCHIP = 5;
    int TOT_BEAM = 5;
    byte TOT_BLOOD = 5;
    int TOT_FLOOR_EFF = 10;
    int TOT_FIREEFF = 5;
    int TOT_SHOP_BOX = 4;
    int TOT_STROAGE_BOX = 2;
    int TOT_DUNGEON_STAGE = 3;
    int TOT_DUNGEON_UNLOCK = 1;
    int TOT_SMOGINT = 10;

    int TOT_DUNGEONITEM = 10;
    int TOT_CASTLE_DECO = 9;

    int TOT_SHOP_CONTENTS = 16;
    int TOT_CONTENTS = 15;

    //SKILL ID
    byte SKILLID_TEAM = 0;
    byte SKILLID_WAVE = 1;
    byte SKILLID_RAGE = 2;
    byte SKILLID_DOUBLE = 3;
    byte SKILLID_RANGE = 4;
    byte SKILLID_CRITICAL = 5;
    byte SKILLID_HIDDEN = 6;
    byte SKILLID_STERN = 7;
    byte SKILLID_SPD = 8;
    byte SKILLID_DEF = 9;
    byte SKILLID_FIRE = 10;
    byte SKILLID_ATK2 = 11;
    byte SKILLID_REPAIR = 12;
    byte SKILLID_ATK3 = 13;
    byte SKILLID_HEAD = 14;
    byte SKILLID_ANGRY = 15;
    byte SKILLID_POISON = 16;
    byte SKILLID_REBIRTH = 17;

    byte EFF_TYPE_SMOG = 0;
    byte EFF_TYPE_HEAL = 1;
    byte EFF_TYPE_SMOG2 = 4;
    byte EFF_TYPE_HIT = 5;
    byte EFF_TYPE_WISP = 6;
    byte EFF_TYPE_WISP2 = 10;
    byte EFF_TYPE_TWINKLE = 7;
    byte EFF_TYPE_TWINKLE2 = 19;

    byte EFF_TYPE_FIRE = 8;
    byte EFF_TYPE_BOOM = 9;
    /**
     * EFF_TYPE_BOOM3 has the same value 9 as EFF_TYPE_BOOM. The two names pick the same effect
     * code and cannot both be case labels in one switch.
     */
    byte EFF_TYPE_BOOM3 = 9;
    byte EFF_TYPE_ATK = 11;
    byte EFF_TYPE_SHINEE = 12;

    byte EFF_TYPE_SHOT = 13;
    byte EFF_TYPE_CIRCLE = 14;
    byte EFF_TYPE_FLOOR = 15;
    byte EFF_TYPE_TELEPORT = 16;
    byte EFF_TYPE_SHOCK = 17;

    byte EFF_TYPE_LVUP = 20;
    byte EFF_TYPE_SNOW = 21;
    byte EFF_TYPE_BEAM = 22;
    byte EFF_TYPE_BOOM2 = 23;
    byte EFF_TYPE_ATK2 = 24;

    //Menu
    byte MENU_LABORATORY = 11;
    byte MENU_STORAGE = -1;
    //submenu
    byte SUBMENU_RANKING = 0;
    byte SUBMENU_MAILBOX = 1;
    byte SUBMENU_OPTION = 2;

    //Upgrade
    byte UPGRADE_BASE = 1;
    byte UPGRADE_MAX = 3;

    //STORAGE
    byte STORAGE_BOX = 0;
    byte STORAGE_ITEM = 1;
    byte STORAGE_ANTIQ = 2;
    byte STORAGE_RULET = 3;

    //ACHIEVEMENT TYPE
    byte ACM_KILL_BOSS = 3;
    byte ACM_KILL_MON = 4;
    byte ACM_FIND = 5;
    byte ACM_GET = 6;

    //ALRAM TYPE
    byte ALRAM_TYPE_STORAGE = 0;
    byte ALRAM_TYPE_NEWUNIT = 1;
    byte ALRAM_TYPE_UPUNIT = 2;
    byte ALRAM_TYPE_UPCASTLE = 3;
    byte ALRAM_TYPE_UPBARRACK = 4;
    byte ALRAM_TYPE_UPLABORATORY = 5;
    byte ALRAM_TYPE_UPGRADE_BUILD = 6;
    byte ALRAM_TYPE_UPSKILL = 7;
    byte ALRAM_TYPE_ENDQUEST = 8;
    byte ALRAM_TYPE_LOCKDUNGEON = 9;

    //INFO
    byte INFO_DRAW_TYPE_PER = 0;
    /**
     * INFO_DRAW_TYPE_PER, _PLUS and _VAL all equal 0, so a test against any of them matches the
     * same values. The DATA_DRAW_TYPE_ codes keep PER, PLUS, VAL and MINUS apart as 0 to 3.
     */
    byte INFO_DRAW_TYPE_PLUS = 0;
    byte INFO_DRAW_TYPE_VAL = 0;

    //-------------------------------
    byte INTTYPE_WHITE = 0;
    byte INTTYPE_GOLD = 1;
    byte INTTYPE_GREEN = 2;
    /**
     * INTTYPE codes are unique but neither dense nor in declaration order; for example INTTYPE_RED
     * is 25 and INTTYPE_WHITE_SEC2 is 21. Values 7, 13, 19, 20, 22 and 23 are unused, so a new
     * code must avoid the taken ones.
     */
    byte INTTYPE_RED = 25;

    byte INTTYPE_WHITE_MONEY = 3;
    byte INTTYPE_GOLD_MONEY = 4;
    byte INTTYPE_GREEN_MONEY = 5;
    byte INTTYPE_WHITE_SEC = 6;
    byte INTTYPE_WHITE_SEC2 = 21;
    byte INTTYPE_GREEN_SEC = 8;
    byte INTTYPE_WHITE_PER = 9;
    byte INTTYPE_GOLD_PER = 10;
    byte INTTYPE_GREEN_PER = 11;
    byte INTTYPE_GREEN_PLUS = 14;
    byte INTTYPE_WHITE_PLUS = 12;
    byte INTTYPE_GREEN_MULTI = 17;
    byte INTTYPE_WHITE_MINUS = 18;
    byte INTTYPE_WHITE_MULTI = 15;
    byte INTTYPE_GOLD_MULTI = 16;
    byte INTTYPE_DOLAR = 24;
    //------
    byte INFO_HP = 0;
    /**
     * INFO_ codes run from 0 to 34 with no gaps or repeats.
     */
    byte INFO_ATK = 1;
    byte INFO_DEF = 2;
    byte INFO_RANGE = 3;
    byte INFO_SPEED = 4;
    byte INFO_POPULATION = 5;
    byte INFO_GAIN = 6;
    byte INFO_TIME = 7;
    byte INFO_GOLDSTORAGE = 8;
    byte INFO_COST = 9;
    byte INFO_TRAINTIME = 10;
    byte INFO_TRAINCOST = 11;
    byte INFO_YIELDSTORAGE = 12;
    byte INFO_MAKE_COST = 13;
    byte INFO_BUILD_COST = 14;
    byte INFO_BUILD_TIME = 15;
    byte INFO_DAMAGE = 16;
    byte INFO_HEAL = 17;
    byte INFO_COOLTIME = 18;
    byte INFO_BUILD_HP = 19;
    byte INFO_ATK_SPEED = 20;
    byte INFO_PLUS_TIME = 21;
    byte INFO_MINERS_TIME = 22;
    byte INFO_WORKER_SPEED = 23;
    byte INFO_BATTLE_TIME = 24;
    byte INFO_MON_KILL = 25;
    byte INFO_GAIN_GOLD = 26;
    byte INFO_LIVE_TIME = 27;
    byte INFO_EFF_RANGE = 28;
    byte INFO_DAMAGE_SEC = 29;
    byte INFO_PER = 30;
    byte INFO_MANA = 31;
    byte INFO_INVIN_EXP = 32;
    byte INFO_INVIN_TIME = 33;
    byte INFO_CASTLE_DEF = 34;


    //BUILD
    int CANNON_HP = 1000;
    int CANNON_ATKPLUS = 5;
    int CANNON_ATK = 100;
    int CANNON_MSLID = 45;

    int TOWER_HP = 1500;
    int TOWER_HPPLUS = 375;

    int CARDY1 = 270;
    /**
     * CARDY2 to CARDY5 step by 550 each, while CARDY1 to CARDY2 steps by 530. Moving one value
     * changes only that one position.
     */
    int CARDY2 = 800;
    int CARDY3 = 1350;
    int CARDY4 = 1900;
    int CARDY5 = 2450;

    int BOX_H = 125;
    /**
     * These positions are offsets from MCanvas.midX or midY rather than literals, so they take
     * whatever those fields hold when CONST is initialized. Unless those MCanvas fields are
     * themselves compile-time constants, these values are not inlined, and a later change to midX
     * or midY does not update them.
     */
    int BOX_Y = MCanvas.midY + 100;
    int TOWER_Y = MCanvas.midY + 20;
    int TOWER_X = 10;

    int BUTTON_SUBX = MCanvas.midX + 400;
    int BUTTON_SUBY = MCanvas.midY + 230;

    //GRADE COLOR
    int[] GRADE_COLOR = {-7829368, -231679, -15092769, -2156230, -2287137};

    /**
     * The explicit public final static modifiers change nothing, because every interface field
     * already has them.
     */
    public final static int GEM2GOLD = 50;
    //ITEM
    int RULET_RESETTIME = 7200; //2시간
    int RULET_COST = 20;
    /**
     * Using the seconds scale of RULET_RESETTIME just above, whose comment marks 7200 as two
     * hours, 480 is eight minutes.
     */
    int THUNDER_RESETTIME = 480;
    int MAX_THUNDER = 20;

    int POST_DELTIME = 259200; //72시간

    //Antiq
    int ANTIQ_UPGRADE_COST = 1;     //강화 기본 비용
    int ANTIQ_EVOLVE_COST = 2;      //진화 기본 비용

    int QUEST_RESETTIME = 43200;    //12시간
    int SHOP_RESETTIME = 86400;    //24시

    int ADS_RESETTIME = 86400;    //24시간

    int OFF_CONTENTS = 5;
    /**
     * Monster groups run 0 to 13 without gaps. MONGROUP_TANKER2 is a separate group from
     * MONGROUP_TANKER.
     */
    byte MONGROUP_SWORD = 0;
    byte MONGROUP_FIRE = 1;
    byte MONGROUP_SHIELD = 2;
    byte MONGROUP_CANNON = 3;
    byte MONGROUP_MINER = 4;
    byte MONGROUP_WARRIOR = 5;
    byte MONGROUP_HEALER = 6;
    byte MONGROUP_WIZARD = 7;
    byte MONGROUP_TANKER = 8;
    byte MONGROUP_ROGUE = 9;
    byte MONGROUP_DRAGON = 10;
    byte MONGROUP_BUILDING = 11;
    byte MONGROUP_BOMB = 12;
    byte MONGROUP_TANKER2 = 13;

    byte BLDTYPE_CENTER = 0;
    byte BLDTYPE_CANNON = 1;
    byte BLDTYPE_TOWER = 2;
    byte BLDTYPE_BUNKER = 3;
    byte BLDTYPE_GRAVE = 4;
    byte BLDTYPE_GATE = 5;

    byte CASTLE_STAT = 0;
    byte CASTLE_DEFENSE = 1;

    byte BLDOWN_NORMAL = 0;
    byte BLDOWN_MY = 1;
    byte BLDOWN_ENEMY = 2;
    /**
     * BLDOWN_BOTH is 3, which equals BLDOWN_MY | BLDOWN_ENEMY (1 | 2). A bitwise test for either
     * of those flags therefore also matches BLDOWN_BOTH, while an equality test does not.
     */
    byte BLDOWN_BOTH = 3;

    byte BOX_GROUP_UNIT = 0;
    byte BOX_GROUP_MAGIC = 1;
    byte BOX_GROUP_STONE = 2;
    byte BOX_GROUP_GOLD = 3;
    byte BOX_GROUP_GEM = 4;

    int MAX_UNITLV = 10;    //유닛 최대 레벨

    //DECO
    int OFF_HEROID = 23;
    byte DECOTYPE_DEF = 0;
    byte DECOTYPE_SPD = 1;
    byte DECOTYPE_EXP = 2;
    byte DECOTYPE_TRAP = 3;
    byte DECOTYPE_CANNON = 4;
    /**
     * DECOTYPE_ICE, DECOTYPE_GRAVE and DECOTYPE_THUNDER share 4 with DECOTYPE_CANNON, so a stored
     * deco type of 4 does not say which of the four it was.
     */
    byte DECOTYPE_ICE = 4;
    byte DECOTYPE_GRAVE = 4;
    byte DECOTYPE_THUNDER = 4;

    //-----
    int MAX_ANTIQ_INSTALL = 6;  //최대 장착 가능 유물
    int MAX_ADSREWARD = 3;      //광고 최대 3회 까지만 받음

    //SPELL
    int MAX_SPELL_LV = 3;
    int MAX_SPELL = 7;

    int SPELL_ACTIVETIME = 7200; //2H
    /**
     * Spell types take every value from 0 to 20 exactly once.
     */
    byte SPELL_TYPE_POISON = 0;
    byte SPELL_TYPE_HEAL = 1;
    byte SPELL_TYPE_ATK = 2;
    byte SPELL_TYPE_CURSE = 3;
    byte SPELL_TYPE_MUTANT = 4;
    byte SPELL_TYPE_HIDEN = 5;
    byte SPELL_TYPE_FROZEN = 6;
    byte SPELL_TYPE_METEOR = 7;
    byte SPELL_TYPE_DEF = 8;
    byte SPELL_TYPE_STERN = 9;
    byte SPELL_TYPE_TELEPORT = 10;
    byte SPELL_TYPE_RAGE = 11;
    byte SPELL_TYPE_PRODUCT = 12;
    byte SPELL_TYPE_BLIZARD = 13;
    byte SPELL_TYPE_ROCKET = 14;
    byte SPELL_TYPE_ELECTRIC = 15;
    byte SPELL_TYPE_FEAR = 16;

    byte SPELL_TYPE_SHOCK = 17;
    byte SPELL_TYPE_SUMMON = 18;
    byte SPELL_TYPE_ARROW = 19;
    byte SPELL_TYPE_PURI = 20;

    /**
     * These ten names take the distinct values 0 to 9. SPELL_TYPE here is a different constant
     * from the SPELL_TYPE_ codes above, even though SPELL_TYPE_POISON also equals 0.
     */
    byte SPELL_TYPE = 0;
    byte SPELL_EFF = 1;
    byte SPELL_TIME = 2;
    byte SPELL_RANGE = 3;
    byte SPELL_GRADE = 4;
    byte SPELL_MANA = 5;
    byte SPELL_SND = 6;
    byte SPELL_MSL = 7;
    byte SPELL_EFFTIME = 8;

    byte SPELL_UNLOCK = 9;
    //--------------------
    byte SPELLTARGET_P = 0;
    byte SPELLTARGET_E = 1;

    byte SPRTYPE_MSL = 0;
    byte SPRTYPE_PARTNER = 1;
    byte SPRTYPE_ENEMY = 2;

    //TOTEM
    int MAX_TOTEM = 7;
    byte TOTEM_RANGE1 = 1;
    byte TOTEM_RANGE2 = 2;
    byte TOTEM_ATKSPD = 3;
    byte TOTEM_COST = 4;
    byte TOTEM_TYPE = 5;
    byte TOTEM_HP = 6;
    byte TOTEM_MSL = 7;
    byte TOTEM_GRADE = 8;
    byte TOTEM_ETC = 9;
    byte TOTEM_UNLOCK = 10;
    /**
     * TOTEM_EFF is declared last but holds 0, so together with it the totem codes cover 0 to 10
     * once each.
     */
    byte TOTEM_EFF = 0;

    int TOTEM_ACTIVETIME = 3600;//1 시간
    int MAX_TOTEM_LV = 3;

    //HIT
    byte HITTYPE_NONE = -1;
    /**
     * Hit types run from HITTYPE_NONE (-1) to HITTYPE_DIS (13) with no gaps or repeats.
     */
    byte HITTYPE_HIT = 0;
    byte HITTYPE_STERN = 1;
    byte HITTYPE_PUSH = 2;
    byte HITTYPE_PUSH2 = 3;
    byte HITTYPE_MUTANT = 4;
    byte HITTYPE_FEAR = 5;
    byte HITTYPE_ICE = 6;
    byte HITTYPE_FROZEN = 7;
    byte HITTYPE_POISON = 8;
    byte HITTYPE_STERN2 = 9;
    byte HITTYPE_CRITICAL = 10;
    byte HITTYPE_THUNDER = 11;
    byte HITTYPE_PUSH3 = 12;
    byte HITTYPE_DIS = 13;

    //smog
    int MINE_DIS = 400;
    int RANGE_DASH = 500;
    //potion
    int MAX_POTION = 7;
    int MAX_POTION_LV = 3;

    int POTION_ACTIVETIME = 3600;           //1 시간60분
    int CHARGE_MANA_VAL = 20;
    int CHARGE_FOOD_VAL = 100;
    int CHARGE_GOLD_VAL = 20;

    //castle
    int CASTLE_LV_MAX = 5;
    int CASTLEUP_EXP = 100;
    int LVUP_EXP = 200;

    byte IDX_CASTLEUP_EFF = 0;
    byte IDX_CASTLEUP_VAL = 1;
    byte IDX_CASTLEUP_ADD = 2;
    byte IDX_CASTLEUP_TIME = 3;
    byte IDX_CASTLEUP_COST = 4;

    //POPUP  TYPE
    byte POPUP_NONE = -1;
    byte POPUP_CHK = 1;
    byte POPUP_GEM = 2;
    /**
     * POPUP_GOLD is 0, not a "none" value, so a popup type of 0 means the gold popup; only -1
     * means no popup.
     */
    byte POPUP_GOLD = 0;
    byte POPUP_SELECT = 3;

    //MINER
    int MAX_ENEMY = 100;
    int MAX_PARTNER = 60;
    int MAX_CRTUNIT = 4;
    int MAX_CRTMAGIC = 2;
    int OFF_MONID = 30;
    int OFF_BOSSID = 60;

    byte WORKER_TYPE_YIELD = 0;
    byte WORKER_TYPE_GOLD = 1;

    //SPCMON
    byte SPCMON_DRAGONHIT = 37;
    byte SPCMON_DRAGONMAGMA = 41;
    /**
     * Special monster ids mix byte and int declarations, and all 20 values are distinct. Every
     * value fits in a byte, so the declared type only changes how a value widens inside
     * expressions.
     */
    int SPCMON_FEAR = 25;
    int SPCMON_AXE = 4;
    int SPCMON_AIRPLANE = 26;
    byte SPCMON_LAMB = 53;
    byte SPCMON_BAT = 58;
    byte SPCMON_DEVOUR1 = 56;
    byte SPCMON_ARCHER = 57;
    byte SPCMON_VALISTAR = 55;
    byte SPCMON_GOLEM = 8;
    byte SPCMON_MINIGOLEM = 7;
    byte SPCMON_WITCH = 20;
    byte SPCMON_DARKMAGE = 28;
    byte SPCMON_ICE = 31;
    byte SPCMON_GRADER = 50;
    byte SPCMON_MAGMA = 51;
    byte SPCMON_INFERINAL = 45;
    byte SPCMON_GHOSTBOMB = 40;
    int SPCMON_WORKER = 0;

    //COST
    int OFF_SPCMONID = 75;

    //MSL
    byte MSLTYPE_SHOT = 0;
    /**
     * Missile types cover each value from 0 to 25 once, but variants sit apart from their base:
     * MSLTYPE_BOMB2 is 5 and MSLTYPE_ICED2 is 17. Related types therefore cannot be picked out
     * with a single range comparison.
     */
    byte MSLTYPE_BOMB = 1;
    byte MSLTYPE_BOMB2 = 5;
    byte MSLTYPE_MAGIC = 2;
    byte MSLTYPE_METEOR = 3;
    byte MSLTYPE_MINE = 4;
    byte MSLTYPE_SHOT2 = 6;
    byte MSLTYPE_FEAR = 7;
    byte MSLTYPE_FEAR2 = 9;
    byte MSLTYPE_NUCLEAR = 8;
    byte MSLTYPE_EGG = 10;
    byte MSLTYPE_NAPALM = 11;
    byte MSLTYPE_BLIZARD = 12;
    byte MSLTYPE_ICED = 13;
    byte MSLTYPE_ICED2 = 17;
    byte MSLTYPE_MUTANT = 14;
    byte MSLTYPE_ROCKET = 15;
    byte MSLTYPE_POISON = 16;
    byte MSLTYPE_POISON2 = 18;
    byte MSLTYPE_ICEMINE = 19;

    byte MSLTYPE_MAGIC2 = 20;
    byte MSLTYPE_ROCKET2 = 21;
    byte MSLTYPE_MISSILE = 22;

    byte MSLTYPE_ELECTRIC = 23;
    byte MSLTYPE_SHOT3 = 24;
    byte MSLTYPE_ROCKET3 = 25;

    /**
     * The MSLDATA_ names are declared out of numeric order but use each value from 0 to 13 exactly
     * once.
     */
    byte MSLDATA_TYPE = 0;
    byte MSLDATA_MVX = 1;
    byte MSLDATA_EFFID = 3;
    byte MSLDATA_OWN = 7;
    byte MSLDATA_BOOM_EFFID = 8;
    byte MSLDATA_SMOG_EFFID = 9;
    byte MSLDATA_CHIP = 4;
    byte MSLDATA_CRTX = 5;
    byte MSLDATA_CRTY = 6;
    byte MSLDATA_TOT = 2;
    byte MSLDATA_HITTYPE = 12;
    byte MSLDATA_ATK2 = 13;
    byte MSLDATA_SND_BOOM = 11;
    byte MSLDATA_SND_FIRE = 10;

    byte EFF_TYPE_FIRE2 = 26;
    byte EFF_TYPE_HIT2 = 25;


    //Stage
    byte MAPDATA_STAGE = 1;
    byte MAPDATA_ACT = 0;
    byte MAPDATA_CRT = 2;
    byte MAPDATA_TAKE = 3;
    byte MAPDATA_BLDNO = 4;
    byte MAPDATA_SMON = 5;
    byte MAPDATA_SMTOT = 6;
    int OFF_DIS = -100000000;


    //UNIT
    byte MONTYPE_WORK = 0;
    byte MONTYPE_HIT = 1;
    byte MONTYPE_DEF = 2;
    byte MONTYPE_MSL = 3;
    byte MONTYPE_MINE = 4;
    byte MONTYPE_BOMB = 5;
    byte MONTYPE_HEAL = 6;
    byte MONTYPE_EAT = 7;

    byte MONDATA_HP = 0;
    byte MONDATA_CHIP = 1;
    byte MONDATA_MSL = 2;
    byte MONDATA_MSL2 = 19;
    byte MONDATA_ATK = 3;
    byte MONDATA_ATK2 = 12;
    byte MONDATA_SPEED = 4;
    byte MONDATA_DEF = 5;
    byte MONDATA_RANGES = 6;
    byte MONDATA_RANGEE = 7;
    byte MONDATA_COST = 8;
    byte MONDATA_RANGESKILL = 9;
    byte MONDATA_TYPE = 10;
    byte MONDATA_FIREFRM = 11;
    byte MONDATA_BOSS = 13;
    byte MONDATA_EFF = 14;
    byte MONDATA_GROUP = 15;
    byte MONDATA_BOOM = 16;
    byte MONDATA_ATKSPD = 17;
    byte MONDATA_EXP = 18;
    byte MONDATA_WALKSND = 22;
    byte MONDATA_VOICE = 20;
    byte MONDATA_VOICE2 = 21;
    /**
     * MONDATA_WALKSND2 shares 18 with MONDATA_EXP, MONDATA_ATKSND2 shares 19 with MONDATA_MSL2,
     * and MONDATA_AEFF shares 13 with MONDATA_BOSS. Each pair compares equal and, used as an
     * index, reads the same position.
     */
    byte MONDATA_WALKSND2 = 18;
    byte MONDATA_ATKSND = 23;
    byte MONDATA_ATKSND2 = 19;
    byte MONDATA_ENTER = 24;
    byte MONDATA_UNLOCK = 25;
    byte MONDATA_GRADE = 26;
    byte MONDATA_COMBATPOWER = 27;
    byte MONDATA_AEFF = 13;

    //DefEff
    byte EFF_BOOM = 6;
    byte EFF_HIT = 0;
    byte EFF_HIT2 = 3;
    byte EFF_HIT3 = 4;

    byte EFF_HEAL = 5;

    byte EFF_ATK_RAGE = 0;
    byte EFF_ATK_ATK = 1;
    byte EFF_ATK_ATK2 = 2;
    byte EFF_ATK_ATK3 = 3;

    byte EFF_FLOOR_BOOMB = 0;
    byte EFF_FLOOR_BLIZARD = 1;
    byte EFF_FLOOR_MINE = 2;
    byte EFF_FLOOR_NUCLEAR = 3;

    byte HTML_TYPE_ALRAM = 0;
    byte HTML_TYPE_SOCIAL = 1;
    //Building
    byte BLDDATA_TYPE = 0;
    byte BLDDATA_OWN = 1;
    byte BLDDATA_DEF = 2;
    byte BLDDATA_IMG = 3;
    byte BLDDATA_MSL = 4;
    byte BLDDATA_RANGE1 = 5;
    byte BLDDATA_RANGE2 = 6;
    byte BLDDATA_ATK = 7;

    //Castle
    byte CASTLEDATA_HP = 0;
    byte CASTLEDATA_GOLD = 1;
    byte CASTLEDATA_YIELD = 2;
    byte CASTLEDATA_GAIN = 3;

    byte CASTLEDATA_POPULATION = 4;
    byte CASTLEDATA_POINT = 5;
    byte CASTLEDATA_EXP = 6;
    byte CASTLEDATA_COST = 7;

    byte CASTLEDATA_TIME = 8;
    byte CASTLEDATA_TOTALPOINT = 9;

    //BARRACK
    byte BARRACKDATA_COST = 0;
    byte BARRACKDATA_TIME = 1;
    byte BARRACKDATA_POINT = 2;

    //LABORATORY
    byte LABDATA_COST = 0;
    byte LABDATA_TIME = 1;

    byte LABORATORY_POTION = 0;
    byte LABORATORY_TOTEM = 1;
    byte LABORATORY_SPELL = 2;

    //DITEM
    byte DITEM_EFF = 0;
    byte DITEM_ADD = 1;
    byte DITEM_EFF2 = 2;
    byte DITEM_ADD2 = 3;

    byte DITEM_CLASS = 4;
    byte DITEM_PER = 5;

    byte DITEM_EFFTYPE = 6;
    byte DITEM_EFF2TYPE = 7;
//CASTLE DECO
    byte DECO_EFF =0;
    byte DECO_RANGE =1;
    byte DECO_COST =2;
    byte DECO_UNLOCK = 3;
    byte DECO_LOC = 4;
    byte DECO_INFO = 5;
    byte DECO_TYPE =6;

    //Item
    byte ITEM_GOLD = 0;
    byte ITEM_JEM = 1;
    byte ITEM_STONE = 2;
    byte ITEM_EXP = 3;
    byte ITEM_THUNDER = 4;
    byte ITEM_MARK = 5;
    /**
     * ITEM_MEDAL and ITEM_MARK are both 5, so the two names denote the same item code.
     */
    byte ITEM_MEDAL = 5;
    byte ITEM_RING = 6;

    //퀘스트
    byte QUEST_DAILY = 0;
    byte QUEST_STAR = 2;

    byte QUEST_VICTORY = 1;
    byte QUEST_BOX = 3;
    byte QUEST_POTION = 4;
    byte QUEST_TOTEM = 5;
    byte QUEST_SPELL = 6;
    byte QUEST_GOLD = 7;
    /**
     * QUEST_ARENA and QUEST_ARCHIVEMENT reuse 0 and 1, the values of QUEST_DAILY and
     * QUEST_VICTORY, so the value alone does not tell these pairs apart.
     */
    byte QUEST_ARENA = 0;
    byte QUEST_ARCHIVEMENT = 1;

    int QDATA_DAILY_LEN = 3;
    int QDATA_NORMAL_LEN = 2;
    int QDATA_OFF = 4;
    /**
     * Quest states ascend from QUEST_STATE_LOCK (-1) to QUEST_STATE_FAIL (4) without gaps.
     */
    byte QUEST_STATE_LOCK = -1;
    byte QUEST_STATE_END = 0;
    byte QUEST_STATE_RESET = 1;
    byte QUEST_STATE_ING = 2;
    byte QUEST_STATE_COMPLETE = 3;
    byte QUEST_STATE_FAIL = 4;

    byte MAX_POST = 5;

    /**
     * SKILL_LOC, SKILL_UNLOCKID, SKILL_UNLOCKLV, SKILL_MAXLV, SKILL_LV, SKILL_VAL and SKILL_TYPE
     * use each value from 0 to 6 exactly once, though they are not declared in numeric order.
     */
    byte SKILL_LOC = 0;
    byte SKILL_VAL = 5;
    byte SKILL_LV = 4;
    byte SKILL_TYPE = 6; //SKILL_TYPE_PASSIVE  SKILL_TYPE_ACTIVE   -- 패시브  액티브

    byte SKILL_UNLOCKID = 1;
    byte SKILL_UNLOCKLV = 2;
    byte SKILL_MAXLV = 3;

    byte CHIP_BLOCK = 0;
    byte CHIP_BLOCK2 = 1;
    byte CHIP_BLOOD = 2;
    byte CHIP_BLOOD2 = 7;
    byte CHIP_BOMB = 3;
    byte CHIP_ICE = 4;
    byte CHIP_BUILD = 5;
    byte CHIP_FIRE = 6;
    byte CHIP_MAGMA = 8;

    /**
     * Each potion value equals the digit in its name, so ITEM_POTION0 + n gives ITEM_POTIONn for n
     * from 0 to 9.
     */
    byte ITEM_POTION0 = 0;
    byte ITEM_POTION1 = 1;
    byte ITEM_POTION2 = 2;
    byte ITEM_POTION3 = 3;
    byte ITEM_POTION4 = 4;
    byte ITEM_POTION5 = 5;
    byte ITEM_POTION6 = 6;
    byte ITEM_POTION7 = 7;
    byte ITEM_POTION8 = 8;
    byte ITEM_POTION9 = 9;

    //STATE
    byte UNIT_PARTNER = 0;
    byte UNIT_ENEMY = 1;


    //상태관련(MonState)
    byte MSTATE_STAND = 0;
    byte MSTATE_WALK = 1;
    byte MSTATE_ATTACK = 2;
    byte MSTATE_SLIDE = 3;
    byte MSTATE_DOWN = 4;
    byte MSTATE_DIE = 5;
    byte MSTATE_ATTACK2 = 6;
    byte MSTATE_ATTACK3 = 7;
    byte MSTATE_STERN = 8;
    /**
     * MSTATE_CREATE equals MSTATE_WALK (1), so a unit in the create state compares equal to
     * walking.
     */
    byte MSTATE_CREATE = 1;

    //BUF
    byte BUF_ATK = 0;
    byte BUF_DEF = 1;
    byte BUF_INVIN = 2;
    byte BUF_POISON = 3;
    byte BUF_ICE = 4;
    byte BUF_FEAR = 5;
    byte BUF_PURI = 6;
    byte BUF_STERN = 7;
    byte BUF_HIDE = 8;
    byte BUF_GO = 9;
    byte BUF_BOSS = 10;

    //DATA
    byte DATA_DRAW_TYPE_PER = 0;
    byte DATA_DRAW_TYPE_PLUS = 1;
    byte DATA_DRAW_TYPE_VAL = 2;
    byte DATA_DRAW_TYPE_MINUS = 3;

    //ANITYPE
    byte ANI_TYPE_LAND = 0;
    byte ANI_TYPE_SKY = 1;
    byte ANI_TYPE_ROTATE = 2;
    byte ANI_TYPE_MSL = 3;

    //ENEMY
    byte DIR_RIGHT = 0;
    byte DIR_LEFT = 1;
    byte DIR_UP = 2;
    byte DIR_DOWN = 3;

    //ANI
    byte ANI_UNIT = 0;
    byte ANI_MON = 1;
    byte ANI_MSL = 2;
    byte ANI_EFF = 3;

    //DRAW
    byte DRAW_H = 0;
    /**
     * DRAW_H and DRAW_V are both 0, DRAW_L and DRAW_T are both 1, and DRAW_R and DRAW_B are both
     * 2, so each value stands for one name on each axis.
     */
    byte DRAW_V = 0;
    byte DRAW_L = 1;
    byte DRAW_T = 1;
    byte DRAW_R = 2;
    byte DRAW_B = 2;

    //Box
    int BOX_UNLOCKTIME1 = 21600; //박스 6시간 (21600)
    int BOX_UNLOCKTIME2 = 86400; //박스 24시간 (86400)

    //PATCH
    byte PATCH_SOCIAL_TYPE = 0;
    /**
     * With PATCH_USEABLE_COUPON (1) declared near the top and the balance codes 2 to 9 further
     * down, the PATCH_ codes use each value from 0 to 19 exactly once.
     */
    byte PATCH_QUEST_GEM_DAILY = 10;
    byte PATCH_QUEST_GEM_NORMAL = 11;

    byte PATCH_ARENA_COST = 12;
    byte PATCH_ARENA_CROWN = 13;

    byte PATCH_SKILL_POINT_ADD = 14;

    byte PATCH_GEM_BONUS_IDX = 15;
    byte PATCH_GEM_BONUS_PER = 16;

    byte PATCH_GOLD_BONUS = 17;
    byte PATCH_AREAN_CHEST = 18;
    byte PATCH_ITEM_DISCOUNT=19;

    byte PATCH_BOSS_HP = 2;
    byte PATCH_ENEMY_HP = 3;
    byte PATCH_ENEMY_ATK = 4;

    byte PATCH_MELEE_HP = 5;
    byte PATCH_MELEE_ATK = 6;
    byte PATCH_RANGE_HP = 7;
    byte PATCH_RANGE_ATK = 8;
    byte PATCH_SHIELD_DEF = 9;

    /**
     * On the file's seconds scale, 1200 is twenty minutes.
     */
    int REWARD_BOOSTTIME = 1200;

    //물약 효과
    byte POTION_EFF = 0;
    byte POTION_ADD = 1;
    /**
     * POTION_UPCOST (3) is declared before POTION_COST (2), and POTION_BUF (5) before
     * POTION_EFF_TYPE (4). Values 0 to 5 are each used once.
     */
    byte POTION_UPCOST = 3;
    byte POTION_COST = 2;
    byte POTION_BUF = 5;
    byte POTION_EFF_TYPE = 4;


    //안티크 효과
    byte ANTIQ_EFF_EXP = 0;
    byte ANTIQ_EFF_CRITICAL = 1;
    byte ANTIQ_EFF_AVOID = 2;
    byte ANTIQ_EFF_BOSSDMG = 3;
    byte ANTIQ_EFF_BOSSDEF = 4;
    byte ANTIQ_EFF_GETGOLD = 5;

    byte ANTIQ_EFF_TOTEMTIME = 6;
    byte ANTIQ_EFF_TOTEMCOST = 7;
    byte ANTIQ_EFF_NEEDMANA = 8;
    byte ANTIQ_EFF_GOOLTIME = 9;
    byte ANTIQ_EFF_CASTLEDEF = 10;

    byte ANTIQ_STATE_UNINSTALL = 0; //해금 상태
    byte ANTIQ_STATE_INSTALL = 1;   //장착 상태
    byte ANTIQ_STATE_SALE = 2;      //판매
    byte ANTIQ_STATE_BREAK = 3;   //파괴
    byte ANTIQ_STATE_NEWGET = 4;   //획득
    byte ANTIQ_STATE_ADD = 5;   //획득

    //파티클
    byte EFF2_ID_ANGRY = 0;
    byte EFF2_ID_DEF = 1;
    byte EFF2_ID_EARTH = 2;
    byte EFF2_ID_HIDE = 3;
    byte EFF2_ID_BACKATK = 4;
    byte EFF2_ID_RUSH = 5;
    byte EFF2_ID_SHOCK = 6;
    byte EFF2_ID_FEAR = 7;
    byte EFF2_ID_CHARGE = 8;
    byte EFF2_ID_STERN = 9;

    byte EFF2_ID_DOUBLESHOT = 10;
    byte EFF2_ID_SHOCK2 = 11;
    byte EFF2_ID_HEAL = 12;
    byte EFF2_ID_MUTANT = 13;

    /**
     * The EFF3_ ids restart at 0 and run to 10, so an EFF3_ value overlaps an EFF2_ value and must
     * be read with the set it belongs to.
     */
    byte EFF3_ID_HEAL = 0;
    byte EFF3_ID_HAMMER = 1;
    byte EFF3_ID_BLOODP = 2;
    byte EFF3_ID_BLOODE = 3;

    byte EFF3_ID_ELECTRIC = 4;
    byte EFF3_ID_MAGMA = 5;
    byte EFF3_ID_BUILD = 6;
    byte EFF3_ID_SHOCK = 7;
    byte EFF3_ID_ICE = 8;
    byte EFF3_ID_MSL = 9;
    byte EFF3_ID_MSL2 = 10;

    //STATE포인터

    byte WSTATE_UNIT = 0;
    /**
     * The WSTATE_ codes run 0 to 4 in declaration order, one per listed kind.
     */
    byte WSTATE_CASTLE = 1;
    byte WSTATE_POTION = 2;
    byte WSTATE_TOTEM = 3;
    byte WSTATE_SPELL = 4;
}
