package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;

/** Castle upgrade and skill level-up: gold buys a random raise after a spin, saved. */
public class MenuUpgradeTest extends MenuTest {
	static int sum(byte[] a) {
		int n = 0;
		for (byte b : a) n += b;
		return n;
	}

	/** The castle tab's upgrade costs 50 gold for the first one and raises one castle item by 1. */
	@Test
	public void castleUpgradeRaisesOneItem() {
		start();
		MMain.TOT_UPGRADE = 0;
		MMain.TOT_GOLD = 1000;
		int lv = sum(Data.upgradeLv);
		tab(4);
		h.tap(RES.rRect[29]);
		assertEquals(950, MMain.TOT_GOLD);
		h.until(() -> MMain.TOT_UPGRADE == 1, 10000);
		assertEquals(lv + 1, sum(Data.upgradeLv));
		MMain.TOT_UPGRADE = 0;
		java.util.Arrays.fill(Data.upgradeLv, (byte) 0);
		MCanvas.loadGameData();
		assertEquals(1, MMain.TOT_UPGRADE);
		assertEquals(lv + 1, sum(Data.upgradeLv));
	}

	/** The skill tab's level-up costs 50 gold for the first one and raises one skill by 1. */
	@Test
	public void skillLevelUpRaisesOneSkill() {
		start();
		MMain.TOT_SKILLUP = 0;
		MMain.TOT_GOLD = 1000;
		int lv = sum(Data.skillLv);
		tab(5);
		h.tap(RES.rRect[29]);
		assertEquals(950, MMain.TOT_GOLD);
		h.until(() -> MMain.TOT_SKILLUP == 1, 10000);
		assertEquals(lv + 1, sum(Data.skillLv));
		MMain.TOT_SKILLUP = 0;
		java.util.Arrays.fill(Data.skillLv, (byte) 0);
		MCanvas.loadGameData();
		assertEquals(1, MMain.TOT_SKILLUP);
		assertEquals(lv + 1, sum(Data.skillLv));
	}

	/** Popup 0 cancelled for a castle upgrade, then confirmed for a skill level-up, raises the skill and not the castle. */
	@Test
	public void cancelledCastlePopupLeavesSkillConfirmToSkill() {
		start();
		MMain.TOT_UPGRADE = MMain.TOT_SKILLUP = 0;
		MMain.TOT_GOLD = 20;
		MMain.TOT_JEM = 1000;
		tab(4);
		h.tap(RES.rRect[29]);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 0);
		h.tap(RES.rRect[42]);
		tab(5);
		h.tap(RES.rRect[29]);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 0);
		h.tap(RES.rRect[41]);
		h.until(() -> MMain.TOT_SKILLUP == 1, 10000);
		assertEquals(1, MMain.TOT_SKILLUP);
		assertEquals(0, MMain.TOT_UPGRADE);
	}

	/** Short of gold and gems: popup 0 offers gems for the gold, its confirm leads to popup 1, and nothing is spent or raised. */
	@Test
	public void upgradeShortOfGoldAndGemsChangesNothing() {
		start();
		MMain.TOT_UPGRADE = 0;
		MMain.TOT_GOLD = 20;
		MMain.TOT_JEM = 0;
		tab(4);
		h.tap(RES.rRect[29]);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 0);
		h.tap(RES.rRect[41]);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 1);
		h.tap(RES.rRect[42]);
		h.run(1500);
		assertFalse(MCanvas.onPopup);
		assertEquals(20, MMain.TOT_GOLD);
		assertEquals(0, MMain.TOT_JEM);
		assertEquals(0, m.curUpgradeCnt);
		assertEquals(0, MMain.TOT_UPGRADE);
	}
}
