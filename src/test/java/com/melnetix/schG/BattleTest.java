package com.melnetix.schG;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;

/** Battles entered from the menu and played by taps against the AI, to a win or a loss. */
public class BattleTest extends MenuTest {
	GameCanvas gc;

	void enterMenu() {
		veteran();
		gc = h.game.gameCanvas;
	}

	/** Waits for the battle to start after the menu's loading card. */
	void enterBattle() {
		h.until(() -> h.game.menuCanvas.battleStartCnt >= 10, 20000);
		h.tap(640, 360);
		assertTrue(h.waitFor(gc, 30000));
		assertTrue(h.until(() -> gc.gameState == CONST.GSTATE_BATTLE, 30000));
	}

	/** Taps the result screen (and a story win's chest) until the menu is back. */
	void leaveResult() {
		for (int i = 0; i < 40 && MMain.curr == gc; i++) h.tap(640, 400);
		assertTrue(h.waitFor(h.game.menuCanvas, 30000));
	}

	boolean magicLive(int id) {
		return id < 15 ? gc.totem[id].live : gc.spell[id - 15].live;
	}

	Bitmap drawn(Ani a) {
		Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		a.draw(new Canvas(b));
		return b;
	}

	@Test
	public void storyBattleWonByUnitsAndMagicClearsTheMap() {
		Arrays.fill(Data.unitLv, (byte) 8);
		enterMenu();
		h.tap(RES.rRect[27]);
		enterBattle();
		assertEquals(0, gc.gameMode);
		boolean cast = false;
		for (int t = 0; t < 600 && gc.gameState != CONST.GSTATE_RESULT; t++) {
			for (int j = 0; j < 6; j++) h.tap(57 + 100 * j, 650);
			h.tap(817, 650);
			h.tap(600, 300);
			cast |= magicLive(gc.magicSlotId[0]);
		}
		assertTrue(cast);
		assertTrue(gc.isWin);
		leaveResult();
		assertEquals(1, Data.ar_mapClear[0]);
		Data.ar_mapClear[0] = 0;
		MCanvas.loadGameData();
		assertEquals(1, Data.ar_mapClear[0]);
	}

	/** A spell in the deck fights at its own level, not at that of the totem with the same index. */
	@Test
	public void spellFightsAtItsOwnLevel() {
		Data.magicLv[0] = 1;
		Data.magicLv[15] = 3;
		enterMenu();
		h.tap(RES.rRect[27]);
		enterBattle();
		assertEquals(3, gc.spell[0].level);
	}

	@Test
	public void arenaBattleLostToTheAiCostsTrophies() {
		enterMenu();
		MMain.TOT_TROPHY = 100;
		h.tap(RES.rRect[26]);
		h.tap(RES.rRect[17]);
		enterBattle();
		assertEquals(2, gc.gameMode);
		assertTrue(h.until(() -> gc.gameState == CONST.GSTATE_RESULT, 300000));
		assertFalse(gc.isWin);
		leaveResult();
		assertEquals(7, h.game.menuCanvas.state);
		assertEquals(80, MMain.TOT_TROPHY);
		MMain.TOT_TROPHY = 0;
		MCanvas.loadItemData();
		assertEquals(80, MMain.TOT_TROPHY);
	}

	/**
	 * The battle's objects, stepped by the test in a paused story battle. A unit dies once: struck
	 * down by the ballista (id 56), or stunned and poisoned to exactly 0 HP or past it. Rage wears
	 * off and can be cast again. On a boss stage from map 4 on, the boss hits harder than the
	 * stage's other units and an enemy barracks starts at full HP. With its four totem sites taken,
	 * the computer answers the player's fire totem with no stone totem and keeps its mana. A sprite
	 * alone or as a one-frame list draws and measures alike. A gunner's shell in flight casts no
	 * shadow at the top of the screen, and a type 25 missile whose curve ends in the air keeps
	 * falling at its last step until it lands.
	 */
	@Test
	public void battleObjectsInAPausedStoryBattle() {
		enterMenu();
		h.tap(RES.rRect[27]);
		enterBattle();
		gc.setPause(true);
		synchronized (gc) {
			int y = CONST.TOWER_Y + 20, kills = gc.totKillEnemy, live = gc.totLiveEnemy;
			gc.spawnEnemy(1, 900, y, false).initHit(100000, gc.spawnPartner(56, 300, y), null);
			assertEquals(++kills, gc.totKillEnemy);
			for (int past = 0; past < 2; past++) {
				Enemy e = gc.spawnEnemy(1, 900, y, false);
				e.setStern(true, 30);
				e.setPoison(true, (e.curHp + past) * 3, 30);
				for (int t = 0; t < 10 && e.live; t++) e.Run();
				assertEquals(++kills, gc.totKillEnemy);
			}
			assertEquals(live, gc.totLiveEnemy);
			Partner p = gc.spawnPartner(1, 300, y);
			p.setRage(true, 1);
			p.Run();
			int speed = p.curSpeed;
			p.setRage(true, 30);
			assertEquals(speed + p.SPEED / 2, p.curSpeed);

			byte last = MMain.LAST_MAP;
			MMain.LAST_MAP = 4;
			gc.warStage = 4;
			Enemy boss = gc.spawnEnemy(1, 900, y, true), plain = gc.spawnEnemy(1, 900, y, false);
			Building b = new Building(gc, MMain.loadImages(RES.idBld), gc.enemyTowerX, gc.getChip(5), (byte) 1, (byte) 2, gc.getChip(2));
			MMain.LAST_MAP = last;
			gc.warStage = 0;
			assertTrue(boss.ATK > plain.ATK);
			assertEquals(b.HP, b.curHP);
			Arrays.fill(gc.magicId2, (byte) -1);
			gc.magicId2[0] = AI.TOTEM_STONE;
			Arrays.fill(gc.mAi.totemFull, AI.TOTEM_ROCKET);
			gc.totEnemyMana = 1000;
			gc.totem[0].create(600);
			for (int t = 0; t < 16; t++) gc.totem[0].Run();
			gc.mAi.Run(gc.enemyTowerHp, gc.enemyId);
			assertFalse(gc.totem[15 + AI.TOTEM_STONE].live);
			assertEquals(1000, gc.totEnemyMana);

			Sprite s = gc.getMslSpr(7);
			Ani one = gc.CreateAni(s, 0, true, true, 0, (byte) 0), list = new Ani(new Sprite[]{s}, 0, true, true, 0, (byte) 0);
			one.setX(600);
			one.setY(400);
			list.setX(600);
			list.setY(400);
			assertTrue(drawn(one).sameAs(drawn(list)));
			assertEquals(list.getCurFrmRefX(), one.getCurFrmRefX());
			Missile m = gc.spawnPartner(18, 300, y).msl[0];
			m.create(600, 300, true);
			Bitmap shot = drawn(m.ani);
			for (int x = 0; x < 1280; x++) for (int r = 0; r < 40; r++) assertEquals(0, Color.alpha(shot.getPixel(x, r)));
			m = new Missile(gc, gc.CreateAni(s, 0, 0, (byte) 3), 10, null, 10, (byte) 0);
			m.type = 25;
			m.create(300, 200, true);
			for (int t = 0; t < 100 && m.live; t++) m.Run();
			assertFalse(m.live);
		}
	}
}
