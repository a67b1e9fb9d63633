/*
 * Runs one battle on a single horizontal lane, with the player's tower on the left and the
 * opponent's tower on the right. init loads images and object pools, builds both decks, the
 * towers, totems and spells, then enters ENTER. From then on mRun advances one frame at a time
 * (resources, AI, units, totems, spells and effects), and mPaint draws the same objects in layers.
 * onTouchEvent only records a tap; the tap is handled at the start of the next mRun, and mRun,
 * mPaint and destroy share the object lock. Units, missiles and magic call back into near,
 * disChk*, rectChk and spellRectcheck, which search the partner, enemy and totem arrays and both
 * towers, while initState guards the order of states and endBattle pays out and saves before the
 * result screen.
 */
package com.melnetix.schG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The battle screen: one 1280x720 lane with the player's tower at myTowerX and the enemy's at
 * enemyTowerX. A story battle runs the map's stages (5 on the first clear, 10 later; bosses on
 * stages 4 and 9), each ending when the enemy tower falls; an arena battle is one stage against
 * the opponent in Data.pvpData. The units, towers, totems, spells and effects act through their
 * own classes; this class owns them, answers their queries (rectChk, disChk*, spellRectcheck)
 * and keeps the economy, the HUD and the result.
 */
public class GameCanvas extends MCanvas {

	/**
	 * These caps apply only to the computer side; the player's caps come from the castle upgrades
	 * in maxFood and maxMana.
	 */
	static final int MAX_FOOD = 1000, MAX_MANA = 1000;		// the AI's caps
	// slot rects {dx,dy,w,h} from midX/midY, stepped 100 px: 7 units bottom left, 5 magics bottom right
	static final int[] rUnitSlot = {-630, 230, 95, 120};
	static final int[] rMagicSlot = {130, 230, 95, 120};

	// ---- state
	byte gameState = CONST.GSTATE_NONE;
	byte gameMode;
	/**
	 * warStage counts from 0 and the HUD shows warStage+1. stageTime restarts every stage, while
	 * spendTime runs across the whole battle and drives the clock.
	 */
	int warStage, newSpellId = -1, stateCnt, spendTime, startCrtCnt;
	/**
	 * Set when spawnEnemy makes a boss.
	 */
	boolean isBossLive;
	// ---- geometry and towers
	int myTowerX, enemyTowerX, buildGap;
	/**
	 * enemyTowerHp snapshots the enemy tower's curHP whenever that tower is built or rebuilt, and
	 * the time-out compares it. The two hit counters, once set above 0, count up each frame and
	 * drop back to 0 after 5.
	 */
	int maxTowerHP, curTowerHP, enemyTowerHp, myBldHitCnt, enemyBldHitCnt;
	// ---- economy and counters
	int totEnemyFood, totEnemyMana, totMyFood, totMyMana, maxFood, maxMana, foodAdd, manaAdd;
	int totLivePartner, totLiveEnemy, totMyHealer, totEnemyHealer, totKillEnemy, totExp;
	/**
	 * Spawn count per unit group (monData[15]) for groups 0..13; spawnPartner skips groups outside
	 * that range.
	 */
	byte[] totPartnerGroup = new byte[14];
	// ---- the AI's view of the player's units (-1 = none), recomputed every frame
	int curUnitX, curFrontGroup, curWorkerX, curBombX, curMinerX, curTankerX, curHealerX, curRogueX,
		curArcherX, curMeleeX, curCannonX, curMageX, curDragonX, curTotemX = -1, curEnemyX;
	// ---- decks
	byte[] enemyId = new byte[7], magicId2 = new byte[5];
	/**
	 * enemyLv stays aligned slot for slot with enemyId, and setNextUnit moves both together.
	 */
	int[] enemyLv = new int[7];
	/**
	 * A negative value marks an empty slot. Magic ids below 15 are totems; ids 15 and up are
	 * spells stored at id-15.
	 */
	int[] unitSlotId = new int[7], magicSlotId = new int[5];
	// ---- objects
	Totem[] totem;
	Spell[] spell;
	AI mAi;
	Monster hitUnit;
	/**
	 * hitUnit sets these to the last partner and the last enemy that survived a hit.
	 */
	Partner curHitPartner;
	Enemy curHitEnemy;
	Partner[] partner;
	Enemy[] enemy;
	Building myTower, enemyTower;
	Effect2[] effSkill;
	Effect3[] effFloor;
	Effect[] floorEff, boomEff;
	/**
	 * One pool of Blood chips for each chip type 0..8, TOT_BOMBCHIP per type.
	 */
	Blood[][] chipPool;
	Box box;
	// ---- images
	Bitmap[] statImg, imgBuf, imgMagic;
	Bitmap imgBg;
	Bitmap[][] chipImg;
	Bitmap[] mslEffImg;
	/**
	 * Sprites and animation tables per monster id, filled lazily by loadMon.
	 */
	Sprite[][] monSpr;
	Sprite[] mslSpr;
	byte[][][] ar_monFrm;
	// ---- own state
	int runCnt, stageTot, stageTime, unitSerial, vibType, vibCnt, resultCnt, goldStart, gemStart, trophyAdd;
	/**
	 * Index into magicSlotId of the magic waiting for a tap on the field, or -1 when none is
	 * waiting.
	 */
	int selMagic = -1;
	/**
	 * Once leaving is set, mRun and mPaint return at once, so nothing runs on this canvas during
	 * the switch to the menu.
	 */
	boolean paused, isWin, tapOn, showBox, leaving;
	float tapX, tapY;
	String[] capStr = new String[8];
	/**
	 * Eight floating caption slots. capCnt 0 marks a free slot; otherwise it is the caption's age
	 * in frames, and the slot is freed after 25.
	 */
	int[] capX = new int[8], capY = new int[8], capCnt = new int[8];

	public GameCanvas(Context c) {
		super(c);
	}

	/** param is always -1: the kind of battle is in MMain.GAME_MODE, CUR_MAP, CUR_MODE. */
	public void init(int param) {
		int i;
		gameMode = MMain.GAME_MODE;
		warStage = 0;
		newSpellId = -1;
		stateCnt = spendTime = stageTime = startCrtCnt = unitSerial = 0;
		isBossLive = false;
		totLivePartner = totLiveEnemy = totMyHealer = totEnemyHealer = totKillEnemy = totExp = 0;
		for (i = 0; i < 14; i++) totPartnerGroup[i] = 0;
		totMyFood = totEnemyFood = totMyMana = totEnemyMana = 0;
		curHitPartner = null; curHitEnemy = null; hitUnit = null; box = null;
		paused = tapOn = showBox = leaving = false; selMagic = -1; vibCnt = 0; curTotemX = -1;
		totGetGold = totGetGem = 0;
		// Wallet snapshot taken at the start, so that drawResult can show what this battle earned
		// as the difference.
		goldStart = MMain.TOT_GOLD; gemStart = MMain.TOT_JEM;
		stageTot = (gameMode == 2) ? 1 : (Data.ar_mapClear[MMain.CUR_MAP] == 0 ? 5 : 10);

		// With midX 640 the towers stand at x 100 and 1180. near and rectChk measure tower reach
		// from these two fields, not from the Building objects.
		myTowerX = midX - 540;
		enemyTowerX = midX + 540;
		buildGap = 75;

		statImg = MMain.loadImages(MMain.LANGUAGE_KR ? RES.idStat : RES.idStatE);
		imgBuf = MMain.loadImages(RES.idBuf);
		imgMagic = MMain.loadImages(RES.idMm);
		imgBg = MMain.loadImage(RES.idMap[MMain.CUR_MAP % RES.idMap.length]);
		// These caches must exist before the pools below call getChip and before spawns call
		// getMslSpr, since both methods fill them lazily.
		chipImg = new Bitmap[9][];
		mslEffImg = new Bitmap[128];
		monSpr = new Sprite[RES.idMon_m.length][];
		mslSpr = new Sprite[RES.idMsl.length];
		ar_monFrm = new byte[RES.idMon_m.length][][];

		Bitmap[] imgs = MMain.loadImages(RES.idEffSkill);
		effSkill = new Effect2[CONST.TOT_EFF];
		for (i = 0; i < CONST.TOT_EFF; i++) effSkill[i] = new Effect2(imgs);
		imgs = MMain.loadImages(RES.idEffFloor);
		effFloor = new Effect3[CONST.TOT_FLOOR_EFF];
		for (i = 0; i < CONST.TOT_FLOOR_EFF; i++) effFloor[i] = new Effect3(imgs);
		// the first four floor images are the scorch marks CONST.EFF_FLOOR_BOOMB..NUCLEAR
		floorEff = new Effect[CONST.TOT_FIREEFF];
		// These reuse the floor images loaded for effFloor just above.
		for (i = 0; i < CONST.TOT_FIREEFF; i++) floorEff[i] = new Effect(imgs, (byte) 15);
		Bitmap img = MMain.loadImage("ef6");
		boomEff = new Effect[CONST.TOT_FIREEFF];
		for (i = 0; i < CONST.TOT_FIREEFF; i++) boomEff[i] = new Effect(img, (byte) 9);
		chipPool = new Blood[9][CONST.TOT_BOMBCHIP];
		// Each pooled chip is built with its type's three images, so all nine chip types get
		// loaded here.
		for (i = 0; i < 9; i++) {
			for (int j = 0; j < CONST.TOT_BOMBCHIP; j++) chipPool[i][j] = new Blood(getChip(i), (byte) 1);
		}
		partner = new Partner[CONST.MAX_PARTNER];
		enemy = new Enemy[CONST.MAX_ENEMY];

		// Every use below skips empty slots, which hold negative ids.
		for (i = 0; i < 7; i++) unitSlotId[i] = getIdBySlot(i);
		for (i = 0; i < 5; i++) magicSlotId[i] = getIdBySlot2(i);

		// In the arena, pvpData 19..23 and 24..41 overwrite the shared magic and skill level
		// tables. A story battle zeroes both tables instead.
		if (gameMode == 2) {
			setDeck(Data.pvpData);
			for (i = 0; i < 5; i++) if (magicId2[i] >= 0) Data.magicELv[magicId2[i]] = Data.pvpData[19 + i];
			for (i = 0; i < 18; i++) Data.skillELv[i] = Data.pvpData[24 + i];
		} else {
			for (i = 0; i < Data.magicELv.length; i++) Data.magicELv[i] = 0;
			for (i = 0; i < Data.skillELv.length; i++) Data.skillELv[i] = 0;
			// Story battles start with the map's even deck row; nextStage then alternates rows by
			// stage parity.
			setDeck(Data.pvpAIData[MMain.CUR_MAP * 2]);
		}

		// castle upgrades (Data.menuUpData rows 1 tower HP, 3 food speed %, 5 max food, 6 mana speed %, 7 max mana)
		maxTowerHP = curTowerHP = getMenuUpData(1, 1);
		maxFood = getMenuUpData(5, 1);
		maxMana = getMenuUpData(7, 1);
		// foodAdd and manaAdd are the base charge plus the upgrade percentage of it. The computer
		// always gets the bare base charge in mRun.
		foodAdd = CONST.CHARGE_FOOD_VAL + MMain.getPercent(CONST.CHARGE_FOOD_VAL, getMenuUpData(3, 1), 100);
		manaAdd = CONST.CHARGE_MANA_VAL + MMain.getPercent(CONST.CHARGE_MANA_VAL, getMenuUpData(6, 1), 100);
		Bitmap[] bld = MMain.loadImages(RES.idBld);
		// Both towers share one image set; they differ only in x and in the byte argument 1 or 2.
		myTower = new Building(this, bld, myTowerX, getChip(5), (byte) 0, (byte) 1, getChip(Data.ar_mslData[46][4]));
		enemyTower = new Building(this, bld, enemyTowerX, getChip(5), (byte) 0, (byte) 2, getChip(Data.ar_mslData[46][4]));
		myTower.live = enemyTower.live = true;
		// The time-out result in initState compares against this snapshot.
		enemyTowerHp = enemyTower.curHP;

		totem = new Totem[30];
		spell = new Spell[30];
		// Only magic the player carries gets a player totem or spell. The null checks mean a magic
		// placed in two slots is created only once.
		for (i = 0; i < 5; i++) {
			int id = magicSlotId[i];
			if (id >= 0 && id < 15 && totem[id] == null) totem[id] = new Totem(this, (byte) id, (byte) 0);
			else if (id >= 15 && spell[id - 15] == null) spell[id - 15] = new Spell(this, (byte) (id - 15), (byte) 0);
		}
		// The computer gets one totem and one spell of every kind at 15+i, whatever magic its deck
		// lists.
		for (i = 0; i < 15; i++) {
			totem[15 + i] = new Totem(this, (byte) i, (byte) 1);
			spell[15 + i] = new Spell(this, (byte) i, (byte) 1);
		}
		mAi = new AI(this);
		// setDeck has already run, so the AI receives this battle's deck.
		mAi.set(enemyId, magicId2);
		// Loading every deck unit's sprites here means spawnPartner and spawnEnemy find them
		// already cached.
		for (i = 0; i < 7; i++) if (unitSlotId[i] >= 0) loadMon(unitSlotId[i]);
		for (i = 0; i < 7; i++) loadMon(enemyId[i]);

		sndPlayer.playBgSound(0, true, 0.5f);
		// gameState is reset first because initState ignores every request while gameState still
		// holds RESULT from an earlier battle.
		gameState = CONST.GSTATE_NONE;
		initState(CONST.GSTATE_ENTER);
	}

	/**
	 * The opponent's units and magic from a deck in the pvpData layout: the arena opponent, or in
	 * a story battle the computer deck of the map (Data.pvpAIData rows 2m and 2m+1 by stage).
	 */
	void setDeck(byte[] d) {
		// Deck layout: unit ids at 0..6, levels at 7..13, magic ids at 14..18, so d needs at least
		// 19 entries.
		for (int i = 0; i < 7; i++) {
			enemyId[i] = d[i];
			enemyLv[i] = d[7 + i];
		}
		for (int i = 0; i < 5; i++) magicId2[i] = d[14 + i];
	}

	@Override
	protected void initState(int s) {
		// Only the first tower to fall ends a stage, and nothing changes once the result is up.
		if (gameState == CONST.GSTATE_RESULT) return;
		if (s == CONST.GSTATE_PLAYEND && gameState != CONST.GSTATE_ENTER && gameState != CONST.GSTATE_BATTLE && gameState != CONST.GSTATE_CLEAR) return;
		// CLEAR and GAMEOVER are accepted only right after PLAYEND, so no other path can decide a
		// stage.
		if ((s == CONST.GSTATE_CLEAR || s == CONST.GSTATE_GAMEOVER) && gameState != CONST.GSTATE_PLAYEND) return;
		gameState = (byte) s;
		// runCnt restarts so that each state can time itself in mRun: ENTER waits past 12 frames
		// and CLEAR past 30 before nextStage.
		runCnt = 0;
		if (s == CONST.GSTATE_BATTLE) {
			selMagic = -1;
		} else if (s == CONST.GSTATE_CLEAR) {
			// On an earlier stage nothing happens here, and mRun calls nextStage after the CLEAR
			// pause. With stageTot 5, a clear at warStage 4 ends the battle.
			if (warStage + 1 >= stageTot) endBattle(true);
		} else if (s == CONST.GSTATE_GAMEOVER) {
			endBattle(false);
		} else if (s == CONST.GSTATE_TIMEOVER) {
			// arena time-out: the side with more of its tower left wins; a story stage is lost
			endBattle(gameMode == 2 && curTowerHP * enemyTower.HP > enemyTowerHp * maxTowerHP);
		}
	}

	void nextStage() {
		warStage++;
		stageTime = 0;
		// Odd stages use the map's second deck row and even stages the first: map 3 at warStage 1
		// reads row 7.
		setDeck(Data.pvpAIData[MMain.CUR_MAP * 2 + warStage % 2]);
		// The enemy tower is rebuilt and set live, and its HP snapshot is taken again.
		enemyTower.setStat();
		enemyTower.live = true;
		enemyTowerHp = enemyTower.curHP;
		// loadMon returns at once for ids that are already cached.
		for (int i = 0; i < 7; i++) loadMon(enemyId[i]);
		mAi.set(enemyId, magicId2);
		// The move from CLEAR to ENTER passes initState's checks, and it happens before the boss
		// spawns, so the boss arrives with the new stage.
		initState(CONST.GSTATE_ENTER);
		if (warStage == 4 || warStage == 9) {
			// the boss is the stage deck's sturdiest unit
			int b = 0;
			// The stage's unit with the highest monData[..][0] becomes the boss, and a tie keeps
			// the earlier slot. The boss is placed at the enemy tower like any other enemy, but
			// flagged.
			for (int i = 1; i < 7; i++) if (Data.ar_monData[enemyId[i]][0] > Data.ar_monData[enemyId[b]][0]) b = i;
			spawnEnemy(enemyId[b], enemyTowerX, CONST.TOWER_Y + 20, true);
		}
	}

	/** Rewards, map clear or trophies, quests and saving; then the result is shown. */
	void endBattle(boolean win) {
		isWin = win;
		// The state is set directly rather than through initState, so this works from any state,
		// including the forfeit in the pause menu.
		gameState = CONST.GSTATE_RESULT;
		resultCnt = 0;
		paused = false;
		// Experience is paid in pieces of at most 100: totExp 250 pays 100, 100, then 50, and
		// totExp 0 pays nothing.
		for (int e = totExp; e > 0; e -= 100) addReward(e > 100 ? 100 : e, (byte) 3);
		if (gameMode == 2) {
			if (win) {
				trophyAdd = 30;
				MMain.TOT_WIN++;
				MMain.TOT_CROWN++;
				MMain.TOT_MEDAL++;
			} else {
				// A loss never takes trophies below zero: a player holding 12 trophies loses 12.
				trophyAdd = -Math.min(20, MMain.TOT_TROPHY);
				MMain.TOT_LOSE++;
			}
			MMain.TOT_TROPHY += trophyAdd;
		} else if (win) {
			// clear is read before the increment below, so the grade reflects the clear count
			// before this win.
			int clear = Data.ar_mapClear[MMain.CUR_MAP];
			// the chest the map screen shows for this map (MenuCanvas type2)
			byte grade = (byte) ((MMain.CUR_MAP < 4 ? 0 : 1) + (clear == 0 ? 0 : 1));
			Data.ar_mapClear[MMain.CUR_MAP]++;
			if (MMain.CUR_MODE == 2) quest[MMain.CUR_MAP + 4].addVal();
			// Only a story win creates a box. After a loss or any arena result, box stays null and
			// doTouch goes straight back to the menu.
			box = new Box(this, MMain.loadImages(RES.idBox, grade * 2, 2), grade, midX, midY + 120, 0, (byte) 1, false);
		}
		sndPlayer.playSound(win ? 49 : 50, false);
		// Saving happens once here, before the result shows, so later taps only step through the
		// box.
		saveGameData();
		saveItemData(true);
		saveEtcData(true);
	}

	void leave() {
		// leaving is set before the mode switch, so mRun and mPaint stop touching this canvas.
		// Arena battles return to menu screen 6, story battles to 0.
		leaving = true;
		MMain.setMode(ma.menuCanvas, gameMode == 2 ? 6 : 0);
	}

	public void setPause(boolean on) {
		paused = on;
	}

	public void mKeyPressed(int key) {
		// Key 4 toggles pause only during BATTLE; in any other state it does nothing.
		if (key == 4 && gameState == CONST.GSTATE_BATTLE) paused = !paused;
	}

	public void setVib(byte type) {
		vibType = type;
		// Higher types shake longer: type 0 lasts 3 frames and type 2 lasts 9. mPaint also scales
		// the offset by type+1.
		vibCnt = (type + 1) * 3;
	}

	// ----------------------------------------------------------------- factories

	public Ani CreateAni(Sprite sp, int extW, boolean live, boolean mirror, int alpha, byte type) {
		return new Ani(sp, extW, live, mirror, alpha, type);
	}

	public Ani CreateAni(Sprite sp, int extW, int alpha, byte type) {
		// Shortcut for a unit animation that is not live and is mirrored.
		return new Ani(sp, extW, false, true, alpha, type);
	}

	/** Missile smoke/fire images "ef"+idx, loaded once. */
	public Bitmap getMslEffImg(int idx) {
		// If "ef"+idx fails to load, the shared MCanvas effect image takes its place and is
		// cached, so the load is not retried. idx must be below 128.
		if (mslEffImg[idx] == null) {
			mslEffImg[idx] = MMain.loadImage("ef" + idx);
			if (mslEffImg[idx] == null) mslEffImg[idx] = MCanvas.imgEtcEff[0];
		}
		return mslEffImg[idx];
	}

	/** Debris images per CONST.CHIP_*: three of RES.idCp each. */
	public Bitmap[] getChip(int type) {
		// Type t takes RES.idCp entries 3t..3t+2, so type 5 uses 15..17. Types run 0..8 to fit
		// chipImg.
		if (chipImg[type] == null) chipImg[type] = MMain.loadImages(RES.idCp, type * 3, 3);
		return chipImg[type];
	}

	Sprite getMslSpr(int mid) {
		// Cached per missile id and shared by every unit that fires it.
		if (mslSpr[mid] == null) mslSpr[mid] = MMain.createSprite(RES.idMsl[mid]);
		return mslSpr[mid];
	}

	/**
	 * Sprites and the animation table of unit id. Rows: 0 stand, 1 walk, 2 attack (long enough
	 * for the hit frame monData[11]), 3 slide, 4 down (-1: none, units slide instead), 5 unused,
	 * 6 and 7 skills, sized to the Data.ar_monMovePix rows Monster steps through in them.
	 */
	void loadMon(int id) {
		// Once cached, the animation table for that id is never rebuilt.
		if (monSpr[id] != null) return;
		monSpr[id] = MMain.createSprites(RES.idMon_m[id]);
		int n = monSpr[id].length, g = Data.ar_monData[id][15];
		// la leaves at least 4 steps after the hit frame and never drops below 8: hit frame 7
		// gives 11.
		int la = Math.max(8, Data.ar_monData[id][11] + 4), l6 = 13;
		if (g == 0) l6 = Data.ar_monMovePix[2].length;
		if (id == 15) l6 = Data.ar_monMovePix[4].length;
		// Groups other than 5 get skill rows whenever l6 exceeds 2. Group 5 also needs
		// ar_monMovePix row 3 to have 7 or more entries.
		boolean skill = l6 > 2 && (g != 5 || Data.ar_monMovePix[3].length >= 7);
		byte[][] f = new byte[skill ? 8 : 6][];
		f[0] = new byte[8];
		f[1] = new byte[8];
		f[2] = new byte[la];
		f[3] = new byte[6];
		f[4] = new byte[]{-1};
		f[5] = new byte[]{0};
		// Walk cycles through the sprites after the first: with 6 sprites it reads
		// 1,2,3,4,5,1,2,3, and a single sprite stays on 0. The stand and slide rows stay all 0.
		for (int k = 0; k < 8; k++) f[1][k] = (byte) (n > 1 ? 1 + k % (n - 1) : 0);
		// The n sprites are spread evenly over la steps: n 6 and la 11 give 0,0,1,1,2,2,3,3,4,4,5.
		for (int k = 0; k < la; k++) f[2][k] = (byte) (k * n / la);
		if (skill) {
			f[6] = new byte[l6];
			f[7] = new byte[10];
			for (int k = 0; k < l6; k++) f[6][k] = (byte) (k * n / l6);
			for (int k = 0; k < 10; k++) f[7][k] = (byte) (k * n / 10);
		}
		ar_monFrm[id] = f;
	}

	Ani monAni(int id) {
		loadMon(id);
		// The Ani type byte is 1 for group 10 and 0 for every other group.
		return new Ani(monSpr[id], 0, false, true, 0, (byte) (Data.ar_monData[id][15] == 10 ? 1 : 0));
	}

	Partner spawnPartner(int id, int x, int y) {
		// The first empty or dead slot is taken and a new object replaces any dead one. With every
		// slot live it returns null, and callers must then not charge the cost.
		for (int i = 0; i < CONST.MAX_PARTNER; i++) {
			if (partner[i] == null || !partner[i].live) {
				int[] data = Data.ar_monData[id];
				Ani ani = monAni(id);
				// unitSerial is shared by both sides, so every unit in the battle gets a distinct
				// serial.
				Partner p = new Partner(this, ani, ar_monFrm[id], getChip(2), getChip(data[1]), (byte) id, data, unitSerial++);
				p.WIDTH = ani.aniWidth;
				p.setEffect();
				// Here the missiles are attached before create, the reverse of spawnEnemy's order.
				if (data[2] >= 0) p.createMsl(getMslSpr(data[2]), data[2], getChip(Data.ar_mslData[data[2]][4]), (byte) 0);
				p.create(x, y, (byte) id, (byte) 0);
				partner[i] = p;
				totLivePartner++;
				if (data[15] >= 0 && data[15] < 14) totPartnerGroup[data[15]]++;
				return p;
			}
		}
		return null;
	}

	Enemy spawnEnemy(int id, int x, int y, boolean boss) {
		for (int i = 0; i < CONST.MAX_ENEMY; i++) {
			if (enemy[i] == null || !enemy[i].live) {
				int[] data = Data.ar_monData[id];
				Enemy e = new Enemy(this, monAni(id), ar_monFrm[id], getChip(7), getChip(data[1]), (byte) id, data, unitSerial++, boss);
				e.setEffect();
				e.create(x, y, (byte) id);
				// after create, which sets the ATK the missiles are built with
				if (data[2] >= 0) e.createMsl(getMslSpr(data[2]), data[2], getChip(Data.ar_mslData[data[2]][4]), (byte) 1);
				enemy[i] = e;
				totLiveEnemy++;
				if (boss) {
					// startCrtCnt goes back to 1 with each boss spawn.
					isBossLive = true;
					startCrtCnt = 1;
				}
				return e;
			}
		}
		return null;
	}

	public void createPartner(byte id, int x, int y) {
		spawnPartner(id, x, y);
	}

	public void createMPartner(int id, int x, int y) {
		spawnPartner(id, x, y);
	}

	public void createEnemy(byte id, int x, int y) {
		spawnEnemy(id, x, y, false);
	}

	public void createEnemy(byte id, boolean flag, int x, int y) {
		spawnEnemy(id, x, y, false);
	}

	/** A unit that died beside a healer of its side comes back once, marked so it cannot again. */
	public void setRebirth(byte id, int x, int y, byte own) {
		// own 0 revives the unit as a partner; any other value revives it as an enemy. With a full
		// pool the call does nothing, not even the effect.
		Monster m = (own == 0) ? spawnPartner(id, x, y) : spawnEnemy(id, x, y, false);
		if (m != null) {
			m.rebirthFlag = true;
			createTeleportEff(x, y, 100);
		}
	}

	/** The AI's hand is enemyId[0..3]: a played card goes to the back of the deck (slots 4..6). */
	public void setNextUnit(int slot, int side) {
		// Example: with hand A,B,C,D and queue E,F,G, playing slot 1 gives hand A,E,C,D and queue
		// F,G,B. Side 0 and slots 4..6 are ignored.
		if (side == 1 && slot < 4) {
			byte id = enemyId[slot];
			int lv = enemyLv[slot];
			enemyId[slot] = enemyId[4];
			enemyLv[slot] = enemyLv[4];
			for (int i = 4; i < 6; i++) {
				enemyId[i] = enemyId[i + 1];
				enemyLv[i] = enemyLv[i + 1];
			}
			enemyId[6] = id;
			enemyLv[6] = lv;
		}
	}

	/** Magic has no hand to rotate: mana alone gates the next cast. */
	public void setNextMagic(int slot, int side) {
	}

	public void addMyResource(byte type, byte own, int val) {
		if (own == 0) {
			// type 0 is food and any other type is mana. The player's totals stop at the upgraded
			// caps, the computer's at the fixed 1000.
			if (type == 0) totMyFood = Math.min(maxFood, totMyFood + val);
			else totMyMana = Math.min(maxMana, totMyMana + val);
		} else {
			if (type == 0) totEnemyFood = Math.min(MAX_FOOD, totEnemyFood + val);
			else totEnemyMana = Math.min(MAX_MANA, totEnemyMana + val);
		}
	}

	/** Arena buff bookkeeping has nothing to show on this screen. */
	public void putArenaBuf(byte own, byte type, boolean on) {
	}

	// ----------------------------------------------------------------- effects and captions

	public void createEffSkill(byte id, int x, int y, float scale, Monster mon) {
		// Each effect pool takes the first idle slot; when every slot is busy the request is
		// dropped.
		for (int i = 0; i < CONST.TOT_EFF; i++) {
			if (!effSkill[i].live) {
				effSkill[i].create(x, y, id, scale, mon);
				break;
			}
		}
	}

	public void createEffFloor(byte id, int x, int y, float scale, Monster mon) {
		for (int i = 0; i < CONST.TOT_FLOOR_EFF; i++) {
			if (!effFloor[i].live) {
				effFloor[i].create(x, y, id, scale, mon);
				break;
			}
		}
	}

	public void createFloorEff(int x, int y, int type, float scale) {
		for (int i = 0; i < CONST.TOT_FIREEFF; i++) {
			if (!floorEff[i].live) {
				floorEff[i].create(x, y, type, scale);
				break;
			}
		}
	}

	public void createBoomEff(int x, int y, float scale) {
		for (int i = 0; i < CONST.TOT_FIREEFF; i++) {
			if (!boomEff[i].live) {
				boomEff[i].create(x, y, scale);
				break;
			}
		}
	}

	public void createChip(byte type, int x, int y) {
		// This pool does not stop at the first idle chip: it starts every idle chip of the type,
		// each with index i and image i%3, so one call can start the whole pool.
		for (int i = 0; i < CONST.TOT_BOMBCHIP; i++) {
			if (!chipPool[type][i].live) {
				chipPool[type][i].create(x, y, i);
				chipPool[type][i].setIdx((byte) (i % 3));
			}
		}
	}

	void setCaption(String s, int x, int y) {
		// The caption takes the first free slot; with all eight in use it is dropped.
		for (int i = 0; i < 8; i++) {
			if (capCnt[i] == 0) {
				capStr[i] = s;
				capX[i] = x;
				capY[i] = y;
				capCnt[i] = 1;
				break;
			}
		}
	}

	public void setStrSkill(int skillId, int x, int y, String str) {
		// A null suffix shows just the skill name.
		setCaption(str == null ? strSkillName[skillId] : strSkillName[skillId] + str, x, y);
	}

	public void setstrSpell(int magicId, int x, int y) {
		setCaption(strMagicName[magicId], x, y);
	}

	// ----------------------------------------------------------------- combat queries

	int nearX;

	/**
	 * Forward distance from x to the nearest target of the side opposing own (own%2 0 looks right
	 * at enemies, 1 left at partners) within range, or OFF_DIS. Towers count from the point units
	 * stop at (Monster.chkMoveX); hidden units are not seen.
	 */
	int near(int x, int own, int range) {
		// Only own%2 matters here, so own 0 and 2 look right and own 1 and 3 look left.
		boolean right = own % 2 == 0;
		int best = CONST.OFF_DIS, d;
		Monster[] us = right ? enemy : partner;
		for (int i = 0; i < us.length; i++) {
			Monster u = us[i];
			if (u != null && u.live && u.hideCnt <= 0) {
				d = right ? u.getX() - x : x - u.getX();
				// Targets up to 30 px behind x still count, so units already overlapping keep
				// fighting. nearX is left holding the chosen target's x for the caller.
				if (d >= -30 && d <= range && (best == CONST.OFF_DIS || d < best)) {
					best = d;
					nearX = u.getX();
				}
			}
		}
		// Right-looking searchers scan the computer's totems 15..29; left-looking ones scan the
		// player's 0..14.
		for (int i = right ? 15 : 0; i < (right ? 30 : 15); i++) {
			Totem t = totem[i];
			if (t != null && t.live && t.state != Totem.DIE) {
				d = right ? t.X - x : x - t.X;
				if (d >= -30 && d <= range && (best == CONST.OFF_DIS || d < best)) {
					best = d;
					nearX = t.X;
				}
			}
		}
		Building b = right ? enemyTower : myTower;
		if (b.live) {
			// The tower has no 30 px lower bound, so a unit past its stop point still gets a
			// distance, clamped below. With midX 640, a partner at 900 is 1180-100-900 = 180 from
			// the enemy tower.
			d = right ? enemyTowerX - 100 - x : x - myTowerX - 200;
			if (d <= range && (best == CONST.OFF_DIS || d < best)) {
				best = d;
				nearX = b.buildX;
			}
		}
		// A negative distance becomes 0, meaning contact; OFF_DIS passes through unchanged.
		return best == CONST.OFF_DIS ? best : Math.max(best, 0);
	}

	/** Distance to the target when one is within range2 (at least range1+1), else OFF_DIS. */
	public int disChk(int x, byte own, byte id, int range1, int range2) {
		int d = near(x, own, range2);
		// The result is raised to at least range1+1 whenever a target lies within range2: range1
		// 50 with a target at 20 returns 51.
		return d == CONST.OFF_DIS ? d : Math.max(d, range1 + 1);
	}

	/** Archers and wizards: 0 = shoot normally, OFF_DIS = nothing in range. */
	public int disChk2(Missile msl, int x, int y, byte own, byte type, int range1, int range2) {
		// Only whether something lies within range2 matters here; the distance itself is dropped.
		return near(x, own, range2) == CONST.OFF_DIS ? CONST.OFF_DIS : 0;
	}

	/** Towers: also aims msl at the target's feet, since Building only reads the result. */
	public int disChk3(Missile msl, int x, int y, byte own, byte type, int range1, int range2) {
		int d = near(x, own, range2);
		if (d != CONST.OFF_DIS) {
			int t = msl.type;
			// The listed missile types get only a distance, at least 1. Other moving missiles also
			// get the drop from y to the ground line at TOWER_Y+20, and a missile with speedX 0 is
			// left as it is.
			if (t == 1 || t == 5 || t == 15 || t == 17 || t == 21 || t == 25) msl.setDis(Math.max(d, 1));
			else if (msl.speedX != 0) msl.setDis2(Math.max(d, Math.abs(msl.speedX)), CONST.TOWER_Y + 20 - y);
		}
		return d;
	}

	public int disChk4(Missile msl, int x, int y, byte own, byte type, int range1, int range2) {
		return near(x, own, range2);
	}

	/** Dash probe: the distance left to contact when moving mx would reach a target, else 0. */
	public int rectChk(Monster mon, int mx, byte own, boolean flag) {
		// Probing 60 px past the move lets the caller stop 60 px short: mx 100 with a target 130
		// ahead returns 70. A found target yields at least 1, so it never reads as 0, which means
		// none.
		int d = near(mon.getX(), own, mx + 60);
		if (d == CONST.OFF_DIS) return 0;
		return Math.max(d - 60, 1);
	}

	/**
	 * Hit test of a w x h box: in front of a melee attacker, centred on a missile (which also
	 * needs to overlap the target vertically). own%2 is the attacker's side, own>=2 hits all in
	 * the box, else the nearest. power 0 only probes. Returns the x hit, or OFF_DIS.
	 */
	public int rectChk(Monster mon, Missile msl, int w, int h, byte own, int power, byte hitType) {
		boolean right = own % 2 == 0, all = own >= 2;
		int ax = (mon != null) ? mon.getX() : msl.getX();
		int x1, x2, y1 = -100000, y2 = 100000;
		if (mon != null) {
			// A melee box starts at the attacker and reaches w px the way it faces, with no
			// vertical limit.
			x1 = mon.dir_right ? ax : ax - w;
			x2 = mon.dir_right ? ax + w : ax;
		} else {
			x1 = ax - w / 2;
			x2 = ax + w / 2;
			y1 = msl.getY() - h / 2;
			y2 = msl.getY() + h / 2;
		}
		// bi encodes the single target: a unit index, 100+i for totem i, 200 for the tower, or -1
		// for none.
		int ret = CONST.OFF_DIS, bestD = Integer.MAX_VALUE, bi = -1, half;
		Monster[] us = right ? enemy : partner;
		for (int i = 0; i < us.length; i++) {
			Monster u = us[i];
			if (u != null && u.live) {
				half = u.ani.rectW / 2;
				// A unit overlaps when half its rect width reaches the box horizontally and its
				// body, from y up SIZE px, reaches it vertically.
				if (u.getX() + half >= x1 && u.getX() - half <= x2 && u.getY() >= y1 && u.getY() - u.SIZE <= y2) {
					if (all) {
						ret = u.getX();
						if (power > 0) hitUnit(u, power, mon, msl, hitType);
					} else if (Math.abs(u.getX() - ax) < bestD) {
						bestD = Math.abs(u.getX() - ax);
						bi = i;
					}
				}
			}
		}
		for (int i = right ? 15 : 0; i < (right ? 30 : 15); i++) {
			Totem t = totem[i];
			if (t != null && t.live && t.state != Totem.DIE && t.X + 50 >= x1 && t.X - 50 <= x2 && t.Y >= y1 && t.Y - t.HEIGHT <= y2) {
				if (all) {
					ret = t.X;
					if (power > 0) t.initHit(power);
				} else if (Math.abs(t.X - ax) < bestD) {
					bestD = Math.abs(t.X - ax);
					bi = 100 + i;
				}
			}
		}
		Building b = right ? enemyTower : myTower;
		// The tower hit zones are fixed around each tower's x: enemyTowerX-100 to +110, and
		// myTowerX-110 to +200.
		int bx1 = right ? enemyTowerX - 100 : myTowerX - 110, bx2 = right ? enemyTowerX + 110 : myTowerX + 200;
		if (b.live && bx2 >= x1 && bx1 <= x2 && b.buildY >= y1 && b.buildY - b.buildH <= y2) {
			if (all) {
				// In all mode, ret ends as the x of the last thing hit, and a tower hit reports
				// the attacker's own x.
				ret = ax;
				if (power > 0) b.initHit(power, 0);
			} else if (bi == -1) {
				bi = 200;
			}
		}
		if (!all && bi != -1) {
			if (bi == 200) {
				ret = ax;
				if (power > 0) b.initHit(power, 0);
			} else if (bi >= 100) {
				ret = totem[bi - 100].X;
				if (power > 0) totem[bi - 100].initHit(power);
			} else {
				ret = us[bi].getX();
				if (power > 0) hitUnit(us[bi], power, mon, msl, hitType);
			}
		}
		return ret;
	}

	/** Damage, then the hit type's status (CONST.HITTYPE_*) on a survivor. */
	void hitUnit(Monster u, int power, Monster mon, Missile msl, byte hitType) {
		u.initHit(power, mon, msl);
		// A unit killed by the damage gets no status and is not recorded.
		if (!u.live) return;
		// The casts rely on monOwn 0 being a Partner and any other value an Enemy.
		if (u.monOwn == 0) curHitPartner = (Partner) u;
		else curHitEnemy = (Enemy) u;
		switch (hitType) {
			case CONST.HITTYPE_STERN: u.setStern(true, 20); break;
			case CONST.HITTYPE_PUSH: case CONST.HITTYPE_PUSH3: u.initSlide(0); break;
			case CONST.HITTYPE_PUSH2: u.initDown(); break;
			case CONST.HITTYPE_MUTANT: u.setMutant(); break;
			case CONST.HITTYPE_FEAR: u.setFear(true, 45); break;
			case CONST.HITTYPE_ICE: u.setIced(true, 45); break;
			case CONST.HITTYPE_FROZEN: u.setFrozen(true, 0, 45); break;
			case CONST.HITTYPE_POISON: u.setPoison(true, power, 30); break;
			case CONST.HITTYPE_STERN2: u.setStern(true, 30); break;
			case CONST.HITTYPE_THUNDER: u.setStern(true, 15); break;
		}
	}

	/**
	 * Area magic of CONST.SPELL_TYPE_* on side target (0 partners, 1 enemies) within range of x.
	 * on only matters for purify (off when the purify totem dies).
	 */
	public void spellRectcheck(int type, int x, int range, int power, boolean on, byte target, int time) {
		Monster[] us = (target == 0) ? partner : enemy;
		for (int i = 0; i < us.length; i++) {
			Monster u = us[i];
			// Only horizontal distance is checked, and a unit exactly range away is included.
			if (u == null || !u.live || Math.abs(u.getX() - x) > range) continue;
			switch (type) {
				case CONST.SPELL_TYPE_POISON: u.setPoison(true, power, time); break;
				case CONST.SPELL_TYPE_HEAL: u.addHP2(power); break;
				case CONST.SPELL_TYPE_ATK: u.initHit(power, null, null); break;
				case CONST.SPELL_TYPE_CURSE: u.setCurse(true); break;
				case CONST.SPELL_TYPE_MUTANT: u.setMutant(); break;
				case CONST.SPELL_TYPE_HIDEN: u.setHiden(true, time); break;
				case CONST.SPELL_TYPE_FROZEN: u.setFrozen(true, power, time); break;
				case CONST.SPELL_TYPE_DEF: u.addDef(power, time); break;
				case CONST.SPELL_TYPE_STERN: u.setStern(true, time); break;
				case CONST.SPELL_TYPE_RAGE: u.setRage(true, time); break;
				case CONST.SPELL_TYPE_FEAR: u.setFear(true, time); break;
				case CONST.SPELL_TYPE_SHOCK: u.setEMP(true, time); break;
				case CONST.SPELL_TYPE_PURI: u.setPuri(on); break;
			}
		}
		// Totems react only to ATK and FROZEN; every other spell type passes them by.
		for (int i = (target == 0) ? 0 : 15; i < ((target == 0) ? 15 : 30); i++) {
			Totem t = totem[i];
			if (t != null && t.live && t.state != Totem.DIE && Math.abs(t.X - x) <= range) {
				if (type == CONST.SPELL_TYPE_ATK) t.initHit(power);
				else if (type == CONST.SPELL_TYPE_FROZEN) t.setFrozen(true);
			}
		}
		Building b = (target == 0) ? myTower : enemyTower;
		// The tower counts from its edge, half its width beyond range. Heal reaches only the
		// player's tower (target 0).
		if (b.live && Math.abs(b.buildX - x) <= range + b.buildW / 2) {
			if (type == CONST.SPELL_TYPE_ATK) b.initHit(power, 0);
			else if (type == CONST.SPELL_TYPE_FROZEN) b.setFrozen(true);
			else if (type == CONST.SPELL_TYPE_HEAL && target == 0) b.AddHP(power);
		}
	}

	/** Teleport: the player's units behind x are moved up to x. */
	public void unitTeleport(int x) {
		for (int i = 0; i < CONST.MAX_PARTNER; i++) {
			Partner p = partner[i];
			// Units already at or beyond x stay put, and each moved unit gets its own effect at
			// its y.
			if (p != null && p.live && p.getX() < x) {
				p.setX(x);
				createTeleportEff(x, p.getY(), 100);
			}
		}
	}

	// ----------------------------------------------------------------- frame

	/** Fills the cur*X fields the AI reads from the live partners (front = largest x). */
	void scout() {
		// Every field is reset to -1 on each call, so a group with no live partner reads -1.
		curUnitX = curFrontGroup = curWorkerX = curBombX = curMinerX = curTankerX = curHealerX = curRogueX = -1;
		curArcherX = curMeleeX = curCannonX = curMageX = curDragonX = curEnemyX = -1;
		for (int i = 0; i < CONST.MAX_PARTNER; i++) {
			Partner p = partner[i];
			if (p == null || !p.live) continue;
			int x = p.getX(), g = p.unitGroup;
			if (x > curUnitX) {
				curUnitX = x;
				curFrontGroup = g;
			}
			// The worker test sits outside the group chain, so a worker also counts in its own
			// group's field.
			if (p.unitType == 0 || p.id == 0) curWorkerX = Math.max(curWorkerX, x);
			if (g == 12) curBombX = Math.max(curBombX, x);
			else if (g == 4) curMinerX = Math.max(curMinerX, x);
			else if (g == 8 || g == 13) curTankerX = Math.max(curTankerX, x);
			else if (g == 6) curHealerX = Math.max(curHealerX, x);
			else if (g == 9) curRogueX = Math.max(curRogueX, x);
			else if (g == 1) curArcherX = Math.max(curArcherX, x);
			else if (g == 5) curMeleeX = Math.max(curMeleeX, x);
			else if (g == 3) curCannonX = Math.max(curCannonX, x);
			else if (g == 7) curMageX = Math.max(curMageX, x);
			else if (g == 10) curDragonX = Math.max(curDragonX, x);
		}
		for (int i = 0; i < CONST.MAX_ENEMY; i++) {
			Enemy e = enemy[i];
			// The computer's front is its lowest x, the enemy nearest the player's tower.
			if (e != null && e.live && (curEnemyX == -1 || e.getX() < curEnemyX)) curEnemyX = e.getX();
		}
	}

	/** Synchronized with mPaint and destroy, which run on the UI and the mode-switch threads. */
	public synchronized void mRun() {
		if (leaving) return;
		stateCnt++;
		// The tap is consumed inside this synchronized frame, so doTouch never overlaps mPaint. A
		// tap that arrives mid-frame waits for the next frame.
		if (tapOn) {
			tapOn = false;
			doTouch((int) tapX, (int) tapY);
		}
		// This check repeats because doTouch can call leave, after which nothing may run on this
		// canvas.
		if (leaving) return;
		if (paused) {
			// Paused frames still repaint and count stateCnt, but runCnt and every battle timer
			// stand still.
			setRepaint(this);
			return;
		}
		runCnt++;
		if (vibCnt > 0) vibCnt--;
		if (myBldHitCnt > 0 && ++myBldHitCnt > 5) myBldHitCnt = 0;
		if (enemyBldHitCnt > 0 && ++enemyBldHitCnt > 5) enemyBldHitCnt = 0;
		if (gameState == CONST.GSTATE_ENTER) {
			// runCnt is already 13 when BATTLE begins, since it is incremented before this check.
			if (runCnt > 12) initState(CONST.GSTATE_BATTLE);
		} else if (gameState == CONST.GSTATE_BATTLE) {
			spendTime++;
			stageTime++;
			// Every 15 frames, which is one second of the clock, both sides gain resources: the
			// player at the upgraded rate and the computer at the base rate.
			if (spendTime % 15 == 0) {
				addMyResource((byte) 0, (byte) 0, foodAdd);
				addMyResource((byte) 1, (byte) 0, manaAdd);
				addMyResource((byte) 0, (byte) 1, CONST.CHARGE_FOOD_VAL);
				addMyResource((byte) 1, (byte) 1, CONST.CHARGE_MANA_VAL);
			}
			scout();
			// scout runs first so that the AI reads this frame's positions.
			mAi.Run(enemyTowerHp, enemyId);
			// Arena time runs from the battle's start on spendTime; story time restarts each stage
			// on stageTime.
			if (gameMode == 2 ? spendTime > (CONST.PVP_PART1_TIME + CONST.PVP_PART2_TIME) * 15 : stageTime > CONST.TOT_PVE_CNT)
				initState(CONST.GSTATE_TIMEOVER);
		} else if (gameState == CONST.GSTATE_CLEAR) {
			if (runCnt > 30) nextStage();
		} else if (gameState == CONST.GSTATE_RESULT) {
			resultCnt++;
			if (showBox) box.Run();
		}
		// Once the result is up, towers, totems, spells and units freeze, while effects, items and
		// captions keep animating.
		if (gameState != CONST.GSTATE_RESULT) {
			runBuilding(myTower);
			runBuilding(enemyTower);
			for (int i = 0; i < 30; i++) {
				Totem t = totem[i];
				if (t == null) continue;
				t.Run();
				runEff(t.effFire);
				runEff(t.effHit);
				for (int j = 0; j < 3; j++) runBlood(t.chip[j]);
				for (int j = 0; j < t.totMsl; j++) runMsl(t.msl[j]);
			}
			for (int i = 0; i < 30; i++) {
				Spell s = spell[i];
				if (s == null) continue;
				s.Run();
				for (int j = 0; j < 10; j++) runEff(s.eff[j]);
				for (int j = 0; j < s.totMsl; j++) runMsl(s.msl[j]);
			}
			for (int i = 0; i < CONST.MAX_PARTNER; i++) runMon(partner[i]);
			for (int i = 0; i < CONST.MAX_ENEMY; i++) runMon(enemy[i]);
		}
		for (int i = 0; i < CONST.TOT_EFF; i++) if (effSkill[i].live) effSkill[i].Run();
		for (int i = 0; i < CONST.TOT_FLOOR_EFF; i++) if (effFloor[i].live) effFloor[i].Run();
		for (int i = 0; i < CONST.TOT_FIREEFF; i++) {
			runEff(floorEff[i]);
			runEff(boomEff[i]);
		}
		for (int i = 0; i < 9; i++) for (int j = 0; j < CONST.TOT_BOMBCHIP; j++) runBlood(chipPool[i][j]);
		for (int i = 0; i < 200; i++) if (item[i].live) item[i].Run();
		for (int i = 0; i < 24; i++) runEff(effTwinkle[i]);
		for (int i = 0; i < 20; i++) runEff(effShinee[i]);
		for (int i = 0; i < 5; i++) runEff(effBeam[i]);
		// Each caption ages one frame per run and frees its slot after 25.
		for (int i = 0; i < 8; i++) if (capCnt[i] > 0 && ++capCnt[i] > 25) capCnt[i] = 0;
		setRepaint(this);
	}

	void runEff(Effect e) {
		if (e != null && e.live) e.Run();
	}

	void runBlood(Blood b) {
		if (b != null && b.live) {
			b.Run();
			if (b.smog != null) for (int i = 0; i < 5; i++) runEff(b.smog[i]);
		}
	}

	void runMsl(Missile m) {
		if (m == null) return;
		// A dead missile's effects and blood keep running, so they can finish.
		if (m.live) m.Run();
		for (int i = 0; i < 7; i++) runEff(m.eff[i]);
		if (m.blood != null) for (int i = 0; i < 5; i++) runBlood(m.blood[i]);
	}

	void runMon(Monster u) {
		if (u == null) return;
		// The same holds for units: a dead unit's effects, blood and missiles are still advanced.
		if (u.live) u.Run();
		for (int i = 0; i < 7; i++) runEff(u.eff[i]);
		for (int i = 0; i < 3; i++) runEff(u.effHeal[i]);
		if (u.effSmog != null) for (int i = 0; i < 4; i++) runEff(u.effSmog[i]);
		runEff(u.atkEff);
		for (int i = 0; i < 5; i++) {
			runBlood(u.blood[i]);
			runBlood(u.blood2[i]);
		}
		for (int i = 0; i < u.totMsl; i++) runMsl(u.msl[i]);
		runMsl(u.msl2);
	}

	void runBuilding(Building b) {
		// b.Run is called whether or not the tower is live.
		b.Run();
		for (int i = 0; i < 3; i++) runBlood(b.chip[i]);
		for (int i = 0; i < 5; i++) runEff(b.fireEff[i]);
		runEff(b.boomEff);
		runEff(b.hitEff);
		runEff(b.shootEff);
		for (int i = 0; i < 2; i++) runMsl(b.msl[i]);
	}

	// ----------------------------------------------------------------- touch

	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored until the first paint.
		if (notPainted) return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The view's pixels are scaled by scrH/scrH2 into game coordinates. Only the last DOWN
			// before a frame is kept, since each one overwrites tapX and tapY.
			tapX = event.getX() * MMain.scrH / MMain.scrH2;
			tapY = event.getY() * MMain.scrH / MMain.scrH2;
			tapOn = true;
		}
		return true;
	}

	/** Runs on the game's timer thread, so touches never race the frame. */
	void doTouch(int x, int y) {
		if (gameState == CONST.GSTATE_RESULT) {
			// Taps are ignored during the first 15 result frames.
			if (resultCnt < 15) return;
			// Without a box, any tap leaves. With one, the first tap shows it, and later taps step
			// through its states, each waiting for box.runCnt where the code checks it.
			if (box == null) {
				leave();
			} else if (!showBox) {
				showBox = true;
			} else if (box.STATE == 1) {
				Data.boxSaveData[0] = box.GRADE;
				saveBoxData(false, true);
				box.initOpen();
			} else if (box.STATE == 2) {
				if (box.runCnt > 10) box.initOpen();
			} else if (box.STATE == 4) {
				if (box.runCnt > 20) box.initResult();
			} else if (box.STATE == 5 && box.runCnt >= 20) {
				// box.saveData runs before the box is dropped and the screen leaves.
				box.saveData();
				box = null;
				leave();
			}
			return;
		}
		if (paused) {
			// rRect 41 resumes the battle, and 42 forfeits through endBattle(false), which works
			// from any state.
			if (MMain.isTouch(RES.rRect[41], x, y)) paused = false;
			else if (MMain.isTouch(RES.rRect[42], x, y)) endBattle(false);
			return;
		}
		if (gameState != CONST.GSTATE_BATTLE) return;
		if (MMain.isTouch(RES.rRect[96], x, y)) {
			paused = true;
			return;
		}
		for (int j = 0; j < 7; j++) {
			int id = unitSlotId[j];
			// Each slot is hit-tested by shifting the tap back j*100 onto slot 0's rect.
			if (MMain.isTouch(rUnitSlot, x - j * 100, y)) {
				// Food is paid only after spawnPartner returns a unit, so a full pool costs
				// nothing. The spawn y gets a small random even offset.
				if (id >= 0 && totMyFood >= Data.ar_monData[id][8]
						&& spawnPartner(id, myTowerX + 50, CONST.TOWER_Y + 20 + MMain.getRandomInt(5) * 2) != null) {
					totMyFood -= Data.ar_monData[id][8];
					quest[0].chkComplete((byte) Data.ar_monData[id][15]);
					sndPlayer.playSound(25, false);
				}
				return;
			}
		}
		for (int j = 0; j < 5; j++) {
			if (MMain.isTouch(rMagicSlot, x - j * 100, y)) {
				// Tapping the selected slot or an empty one clears the selection.
				selMagic = (magicSlotId[j] >= 0 && selMagic != j) ? j : -1;
				return;
			}
		}
		if (selMagic >= 0 && MMain.isTouch(RES.rRect[89], x, y)) {
			int id = magicSlotId[selMagic];
			if (id < 15) {
				// Each magic allows one instance at a time: a live totem or spell blocks a recast.
				// Totems are placed no further than enemyTowerX-200, and spells no further than
				// enemyTowerX-150.
				if (!totem[id].live && totMyMana >= getTotemData(id, 4, 0)) {
					totMyMana -= getTotemData(id, 4, 0);
					totem[id].create(Math.min(x, enemyTowerX - 200));
					castDone(id, x);
				}
			} else if (!spell[id - 15].live && totMyMana >= getSpellData(id - 15, 5, 0)) {
				totMyMana -= getSpellData(id - 15, 5, 0);
				spell[id - 15].create(Math.min(x, enemyTowerX - 150), true);
				castDone(id, x);
			}
		}
	}

	void castDone(int id, int x) {
		// The AI receives the id and x of each player cast.
		mAi.setPartnerMagic(id, x);
		quest[1].chkComplete((byte) id);
		selMagic = -1;
	}

	// ----------------------------------------------------------------- paint

	protected synchronized void mPaint(Canvas g) {
		// partner is null once destroy has run.
		if (leaving || partner == null) return;
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000);
		MDraw.drawImage(g, midX - 640, 0, imgBg);
		g.save();
		// The shake moves only the world, not the HUD: vibType 1 with vibCnt 6 shifts it by (6,
		// -2).
		if (vibCnt > 0) g.translate((vibCnt % 2 == 0 ? 1 : -1) * (vibType + 1) * 3, (vibCnt % 3 - 1) * (vibType + 1));
		int i, j;
		for (i = 0; i < CONST.TOT_FIREEFF; i++) drawEff(g, floorEff[i]);
		for (i = 0; i < CONST.TOT_FLOOR_EFF; i++) if (effFloor[i].live) effFloor[i].draw(g);
		drawBuilding(g, myTower);
		drawBuilding(g, enemyTower);
		for (i = 0; i < 30; i++) {
			Totem t = totem[i];
			if (t == null) continue;
			if (t.live) t.draw(g);
			if (t.live && t.id == Totem.MANA) for (j = 0; j < 5; j++) drawEff(g, t.eff[j]);
			drawEff(g, t.effFire);
			drawEff(g, t.effHit);
			for (j = 0; j < 3; j++) drawBlood(g, t.chip[j]);
			for (j = 0; j < t.totMsl; j++) drawMsl(g, t.msl[j]);
		}
		// Partners are drawn after enemies, so they appear on top wherever the two overlap.
		for (i = 0; i < CONST.MAX_ENEMY; i++) drawMon(g, enemy[i]);
		for (i = 0; i < CONST.MAX_PARTNER; i++) drawMon(g, partner[i]);
		for (i = 0; i < 30; i++) {
			Spell s = spell[i];
			if (s == null) continue;
			if (s.live) s.draw(g);
			for (j = 0; j < 10; j++) drawEff(g, s.eff[j]);
			for (j = 0; j < s.totMsl; j++) drawMsl(g, s.msl[j]);
		}
		for (i = 0; i < CONST.TOT_EFF; i++) if (effSkill[i].live) effSkill[i].draw(g);
		for (i = 0; i < CONST.TOT_FIREEFF; i++) drawEff(g, boomEff[i]);
		for (i = 0; i < 9; i++) for (j = 0; j < CONST.TOT_BOMBCHIP; j++) drawBlood(g, chipPool[i][j]);
		for (i = 0; i < 5; i++) drawEff(g, effBeam[i]);
		for (i = 0; i < 8; i++) {
			if (capCnt[i] > 0) MDraw.drawAlphaString(g, capX[i], capY[i] - capCnt[i] * 3, capStr[i], 24, 0xffffe066, 255 - capCnt[i] * 9, (byte) 0);
		}
		// The HUD, result panel, items and sparkles are drawn after restore, outside the shake.
		g.restore();
		drawHud(g);
		if (gameState == CONST.GSTATE_RESULT) drawResult(g);
		for (i = 0; i < 200; i++) if (item[i].live) item[i].draw(g);
		for (i = 0; i < 24; i++) drawEff(g, effTwinkle[i]);
		for (i = 0; i < 20; i++) drawEff(g, effShinee[i]);
		if (paused) {
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
			MDraw.drawPopLayout2(g, midX, midY, 700, 420, true, 0xff172b36);
			MDraw.drawBoldString(g, midX, midY - 170, "PAUSE", 34, 0xffffffff, 0);
			MDraw.drawImage(g, midX - 140, midY + 155, globalImg[29], 0, 0);
			MDraw.drawImage(g, midX - 140, midY + 155, globalImg[43], 0, 0);
			MDraw.drawSatuImage(g, midX + 140, midY + 155, globalImg[29], 0, 0);
			MDraw.drawImage(g, midX + 140, midY + 155, globalImg[45], 0, 0);
		}
	}

	void drawHud(Canvas g) {
		int i, x, y = midY + 290;
		for (i = 0; i < 7; i++) {
			int id = unitSlotId[i];
			// The card centre midX-583+i*100 is the middle of rUnitSlot shifted by i*100, so the
			// drawn card and its tap area line up.
			x = midX - 583 + i * 100;
			MDraw.drawRoundRect(g, x - 47, y - 60, 95, 120, 0xff0a404e, 220);
			if (id < 0) continue;
			MDraw.drawScaleImage(g, x, y, imgCard[Data.ar_monData[id][15] % 5], 0.62f);
			g.save();
			MDraw.setClip(g, x - 44, y - 55, 88, 110);
			// The face atlas has 10 faces per row, each 125 by 141 px, and the clip shows one
			// face: id 23 sits in column 3, row 2.
			MDraw.drawImage(g, x - 62 - (id % 10) * 125, y - 70 - (id / 10) * 141, faceImg);
			g.restore();
			int cost = Data.ar_monData[id][8];
			// Unaffordable cards are dimmed. Costs are shown divided by 100, as are the food and
			// mana bars.
			if (totMyFood < cost) MDraw.fillRect(g, x - 47, y - 60, 95, 120, 0xff000000, 140);
			MDraw.drawInt(g, x - 28, y - 40, cost / 100, 0, (byte) 0, 250, 0.35f);
		}
		for (i = 0; i < 5; i++) {
			int id = magicSlotId[i];
			x = midX + 177 + i * 100;
			MDraw.drawRoundRect(g, x - 47, y - 60, 95, 120, i == selMagic ? 0xfffed700 : 0xff0a404e, 220);
			if (id < 0) continue;
			MDraw.drawScaleImage(g, x, y, imgMagic[id], 0.75f);
			int cost = id < 15 ? getTotemData(id, 4, 0) : getSpellData(id - 15, 5, 0);
			// A magic whose totem or spell is still live is dimmed like an unaffordable one.
			boolean busy = id < 15 ? totem[id].live : spell[id - 15].live;
			if (busy || totMyMana < cost) MDraw.fillRect(g, x - 47, y - 60, 95, 120, 0xff000000, 140);
			MDraw.drawInt(g, x - 28, y - 40, cost / 100, 0, (byte) 0, 250, 0.35f);
		}
		MDraw.drawBattleStat(g, midX - 620, midY + 200, (byte) 9, (byte) 0, totMyFood / 100, maxFood / 100, 0.4f, false);
		MDraw.drawBattleStat(g, midX + 140, midY + 200, (byte) 31, (byte) 0, totMyMana / 100, maxMana / 100, 0.4f, false);
		MDraw.drawRoundRect(g, midX - 80, 0, 80, 80, 0xff0a404e, 220);
		MDraw.drawBoldString(g, midX - 40, 52, "II", 34, 0xffffffff, 0);
		// The timer shows seconds, at 15 frames each.
		MDraw.drawTimer(g, midX + 80, 40, spendTime / 15, 0.4f, 0);
		if (gameMode == 2) {
			if (MMain.ENEMY_NAME != null) MDraw.drawBoldString(g, midX + 600, 50, MMain.ENEMY_NAME, 28, 0xffffffff, 2);
		} else {
			MDraw.drawBoldString(g, midX - 600, 50, strStageName[MMain.CUR_MAP] + "  " + (warStage + 1) + "/" + stageTot, 28, 0xffffffff, 1);
		}
		if (gameState == CONST.GSTATE_CLEAR) MDraw.drawBoldString(g, midX, midY - 120, "STAGE " + (warStage + 1) + " CLEAR", 44, 0xfffed700, 0);
	}

	void drawResult(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 160);
		MDraw.drawPopLayout2(g, midX, midY - 20, 760, 520, true, 0xff172b36);
		MDraw.drawBoldString(g, midX, midY - 240, strGlobal[isWin ? 20 : 21], 44, isWin ? 0xfffed700 : 0xffff5050, 0);
		MDraw.drawResultInfoData(g, midX + 40, midY - 130, 24, spendTime / 15, 1f, (byte) 0);
		// kills, experience, then gold, gems (and trophies in the arena) with their icons
		MDraw.drawScaleImage(g, midX - 280, midY - 130, globalImg[31], 1.2f);
		MDraw.drawInt(g, midX - 230, midY - 130, totKillEnemy, 0, 0.5f, (byte) 1);
		MDraw.drawBoldString(g, midX - 300, midY + 10, "EXP", 30, 0xff80e7f3, 1);
		MDraw.drawInt(g, midX - 200, midY, totExp, 0, 0.5f, (byte) 1);
		MDraw.drawScaleImage(g, midX + 80, midY, globalImg[33], 0.6f);
		// Gold and gems earned are the current wallet minus the snapshot taken in init.
		MDraw.drawInt(g, midX + 120, midY, MMain.TOT_GOLD - goldStart, 0, 0.5f, (byte) 1);
		MDraw.drawScaleImage(g, midX - 280, midY + 130, globalImg[44], 0.6f);
		MDraw.drawInt(g, midX - 240, midY + 130, MMain.TOT_JEM - gemStart, 0, 0.5f, (byte) 1);
		if (gameMode == 2) {
			MDraw.drawScaleImage(g, midX + 80, midY + 130, globalImg[74], 0.4f);
			// A trophy gain shows an explicit plus sign, and a loss shows its own minus sign.
			MDraw.drawBoldString(g, midX + 120, midY + 140, (trophyAdd >= 0 ? "+" : "") + trophyAdd + " / " + MMain.TOT_TROPHY, 30, 0xffffffff, 1);
		}
		if (showBox) box.draw(g);
	}

	void drawEff(Canvas g, Effect e) {
		if (e != null && e.live) e.draw(g);
	}

	void drawBlood(Canvas g, Blood b) {
		if (b == null) return;
		if (b.live) b.draw(g);
		if (b.smog != null) for (int i = 0; i < 5; i++) drawEff(g, b.smog[i]);
	}

	void drawMsl(Canvas g, Missile m) {
		if (m == null) return;
		if (m.live) m.ani.draw(g);
		for (int i = 0; i < 7; i++) drawEff(g, m.eff[i]);
		if (m.blood != null) for (int i = 0; i < 5; i++) drawBlood(g, m.blood[i]);
	}

	void drawMon(Canvas g, Monster u) {
		if (u == null) return;
		for (int i = 0; i < 5; i++) drawBlood(g, u.blood[i]);
		if (u.live) {
			u.ani.draw(g);
			if (u.monOwn == 0) ((Partner) u).drawHP(g);
			else ((Enemy) u).drawHP(g);
			u.drawStatStr(g);
			if (u.getBufImg && u.bufIdx >= 0) MDraw.drawScaleImage(g, u.getX() + 40, u.getY() - u.SIZE - 10, imgBuf[u.bufIdx], 0.5f);
		}
		for (int i = 0; i < 5; i++) {
			int[] d = u.dmgData[i];
			// Each damage number rises 5 px and fades by 15 alpha per step of its age d[0].
			if (d[0] > 0) MDraw.drawInt(g, d[2], u.getY() - u.SIZE - 30 - d[0] * 5, d[1], d[3], (byte) 0, 255 - d[0] * 15, 0.45f);
			drawBlood(g, u.blood2[i]);
		}
		for (int i = 0; i < 7; i++) drawEff(g, u.eff[i]);
		for (int i = 0; i < 3; i++) drawEff(g, u.effHeal[i]);
		if (u.effSmog != null) for (int i = 0; i < 4; i++) drawEff(g, u.effSmog[i]);
		drawEff(g, u.atkEff);
		for (int i = 0; i < u.totMsl; i++) drawMsl(g, u.msl[i]);
		drawMsl(g, u.msl2);
	}

	void drawBuilding(Canvas g, Building b) {
		if (b.live) b.draw(g);
		for (int i = 0; i < Building.TOT_SMOKE; i++) drawEff(g, b.smoke[i]);
		for (int i = 0; i < 3; i++) drawBlood(g, b.chip[i]);
		for (int i = 0; i < 5; i++) drawEff(g, b.fireEff[i]);
		drawEff(g, b.boomEff);
		drawEff(g, b.hitEff);
		drawEff(g, b.shootEff);
		for (int i = 0; i < 2; i++) drawMsl(g, b.msl[i]);
	}

	public synchronized void destroy() {
		// Synchronized, so a frame or paint cannot be halfway through while these fields are
		// cleared; mPaint then returns because partner is null.
		if (myTower != null) myTower.destroy();
		if (enemyTower != null) enemyTower.destroy();
		myTower = enemyTower = null;
		partner = null;
		enemy = null;
		totem = null;
		spell = null;
		mAi = null;
		box = null;
		effSkill = null;
		effFloor = null;
		floorEff = boomEff = null;
		chipPool = null;
		chipImg = null;
		mslEffImg = null;
		monSpr = null;
		mslSpr = null;
		ar_monFrm = null;
		statImg = imgBuf = imgMagic = null;
		imgBg = null;
		curHitPartner = null;
		curHitEnemy = null;
		hitUnit = null;
		System.gc();
	}
}
