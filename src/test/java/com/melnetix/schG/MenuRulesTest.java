package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;

/** Rules of the menu that cut across its tabs, each through the menu's own touch handling. */
public class MenuRulesTest extends MenuTest {
	/** A story battle costs 5 thunder, kept in step with the top bar; the menu keeps drawing while it loads. */
	@Test
	public void storyBattleSpendsFiveThunderAndIsRefusedWithFewer() {
		veteran();
		Data.ar_itemMount[3] = MMain.TOT_THUNDER = 4;
		h.tap(RES.rRect[27]);
		assertEquals(0, m.battleStartCnt);
		assertEquals(4, MMain.TOT_THUNDER);

		Data.ar_itemMount[3] = MMain.TOT_THUNDER = 20;
		h.tap(RES.rRect[27]);
		assertTrue(m.battleStartCnt > 0);
		assertEquals(15, MMain.TOT_THUNDER);
		assertEquals(15, Data.ar_itemMount[3]);
		MCanvas.loadItemData();
		assertEquals(15, MMain.TOT_THUNDER);
		org.robolectric.shadows.ShadowView v = org.robolectric.Shadows.shadowOf(m);
		v.clearWasInvalidated();
		h.run(600);
		assertTrue(v.wasInvalidated());
	}

	/** Popup 0's confirm pays gems for the missing gold, even where its button meets the close button's rect. */
	@Test
	public void goldShortPopupConfirmPaysWithGems() {
		veteran();
		tab(4);
		Data.ar_itemMount[0] = MMain.TOT_GOLD = 0;
		Data.ar_itemMount[1] = MMain.TOT_JEM = 1000;
		h.tap(RES.rRect[29]);
		assertTrue(MCanvas.onPopup);
		assertEquals(0, MCanvas.popupId);
		h.tap(575, 495);
		assertFalse(MCanvas.onPopup);
		assertTrue(MMain.TOT_JEM < 1000);
		assertTrue(m.curUpgradeCnt > 0);
	}

	/** A plain tap moves neither the map nor the shop. */
	@Test
	public void plainTapMovesNoPage() {
		veteran();
		int x = m.mapScrX;
		h.tap(400, 300);
		h.run(500);
		assertEquals(x, m.mapScrX);
		tab(0);
		h.run(1500);
		int y = m.shopY;
		h.tap(640, 120);
		h.run(500);
		assertEquals(y, m.shopY);
	}

	/** A rune bought with gems lowers the gems that the top bar shows. */
	@Test
	public void runeBoughtWithGemsLowersTopBarGems() {
		veteran();
		m.initMenuShop(4);
		assertTrue(h.until(() -> m.curShopIdx == 4, 15000));
		Data.ar_itemMount[1] = MMain.TOT_JEM = 1000;
		Data.itemData[1] = 0;
		h.tap(495, 280);
		assertEquals(6, m.inappType);
		h.tap(RES.rRect[42]);
		assertEquals(1, Data.itemData[1]);
		assertEquals(1000 - Data.ar_inappData[3][3], MMain.TOT_JEM);
		assertEquals(MMain.TOT_JEM, Data.ar_itemMount[1]);
	}

	/** The deck's unit and magic grids each select what is tapped, whatever the other grid held. */
	@Test
	public void deckGridsSelectTheTappedCard() {
		veteran();
		h.tap(RES.rRect[26]);
		assertEquals(7, m.state);
		h.tap(197, 192);
		assertEquals(Data.ar_getUnit[1], m.curSelUnit);
		h.tap(1087, 192);
		assertEquals(Data.ar_getMagic[1], m.curSelMagic);
		h.tap(962, 257);
		assertEquals(Data.ar_getMagic[3], m.curSelMagic);
	}

	/** The options' coupon button opens the entry; a coupon the server accepts drops a box whose gems and gold reach the player, and a one-time coupon is marked used. */
	@Test
	public void couponBoxGrantsGemsAndGold() {
		veteran();
		java.util.Calendar c = java.util.Calendar.getInstance();
		int mon = c.get(java.util.Calendar.MONTH) + 1, d = c.get(java.util.Calendar.DATE);
		String code = "E0AX" + (char) (64 + mon) + "X50" + (char) (d < 26 ? 64 + d : 76 + d) + "AXB";
		int gem = MMain.TOT_JEM, gold = MMain.TOT_GOLD;
		options();
		tap(RES.rRect[61], 400, 200);
		h.type(code);
		h.until(() -> MCanvas.onPopup, 10000);
		assertEquals(16, MCanvas.popupId);
		h.tap(RES.rRect[53]);
		assertNotNull(m.rewardBox);
		h.run(2500);
		h.tap(640, 360);
		assertNull(m.rewardBox);
		assertEquals(gem + 50, MMain.TOT_JEM);
		assertEquals(gold + 200, MMain.TOT_GOLD);
		assertTrue(Data.couponUsedData[0]);
	}

	@Test
	public void rouletteAdSpinsTheWheel() {
		veteran();
		tab(6);
		assertEquals(6, m.state);
		MMain.TOT_RULETCOIN = 0;
		MMain.TOT_ADSREWARD = 3;
		h.tap(RES.rRect[26]);
		assertTrue(m.isRunRulet);
		assertEquals(2, MMain.TOT_ADSREWARD);
	}
}
