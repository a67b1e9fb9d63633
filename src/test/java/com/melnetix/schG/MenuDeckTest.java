package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;

/** Deck edit from the card tab, and card level-up. */
public class MenuDeckTest extends MenuTest {
	/** Taps the card tab's grid box holding unit or magic id (first tap arms it, a second opens its info). */
	void tapCard(int[] cards, int id) {
		int i = 0;
		while (cards[i] != id) i++;
		tap(RES.rRect[9], i % 6 * 200, i / 6 * 230);
	}

	/** A new hero tapped in the grid and then on the empty 7th slot goes into the deck, saved. */
	@Test
	public void cardPlacedInSlotIsSaved() {
		start();
		MCanvas.saveNewUnit(7, true);
		tab(1);
		tapCard(m.ar_unitCard, 7);
		tap(RES.rRect[6], 6 * 135, 0);
		assertEquals(7, Data.ar_getUnit[Data.ar_unitSlot[6]]);
		Data.ar_unitSlot[6] = -1;
		MCanvas.loadGameData();
		assertEquals(7, Data.ar_getUnit[Data.ar_unitSlot[6]]);
	}

	/** A magic armed with its info popup's "use" button goes into the slot tapped next. */
	@Test
	public void magicUsedFromInfoPopupTakesSlot() {
		start();
		MCanvas.saveNewMagic(3);
		tab(1);
		tap(RES.rRect[10], 0, 80);
		tapCard(m.ar_magicCard, 3);
		tapCard(m.ar_magicCard, 3);
		assertTrue(m.magicInfoCnt > 0);
		h.tap(RES.rRect[13]);
		tap(RES.rRect[6], 2 * 135, 0);
		assertEquals(3, Data.ar_getMagic[Data.ar_magicSlot[1]]);
	}

	/** Level-up from the card info popup spends the cards and its gold once, and raises the level, saved. */
	@Test
	public void levelUpSpendsCardsAndRaisesLevel() {
		start();
		int id = Data.ar_getUnit[0];
		Data.unitLv[id] = 0;
		Data.totUnitCard[id] = 3;
		MMain.TOT_GOLD = 5000;
		tab(1);
		tapCard(m.ar_unitCard, id);
		tapCard(m.ar_unitCard, id);
		tap(RES.rRect[50], 2 * 180, 0);
		assertEquals(5000 - Data.lvupCost[0], MMain.TOT_GOLD);
		h.until(() -> m.lvupResultCnt > 100, 20000);
		h.tap(640, 360);
		assertEquals(5000 - Data.lvupCost[0], MMain.TOT_GOLD);
		assertEquals(1, Data.unitLv[id]);
		assertEquals(1, Data.totUnitCard[id]);
		Data.unitLv[id] = 0;
		MCanvas.loadGameData();
		assertEquals(1, Data.unitLv[id]);
		assertEquals(1, Data.totUnitCard[id]);
	}

	/** Level-up refusals: too few cards changes nothing; too little gold asks for gems (popup 0) and spends nothing until confirmed. */
	@Test
	public void levelUpNeedsCardsAndGold() {
		start();
		int id = Data.ar_getUnit[0];
		Data.unitLv[id] = 0;
		Data.totUnitCard[id] = 0;
		MMain.TOT_GOLD = 50;
		tab(1);
		tapCard(m.ar_unitCard, id);
		tapCard(m.ar_unitCard, id);
		tap(RES.rRect[50], 2 * 180, 0);
		assertEquals(0, m.lvupResultCnt);
		assertFalse(MCanvas.onPopup);
		Data.totUnitCard[id] = 2;
		tap(RES.rRect[50], 2 * 180, 0);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 0);
		assertEquals(50, MMain.TOT_GOLD);
		assertEquals(0, m.lvupResultCnt);
		int gems = MMain.TOT_JEM;
		h.tap(RES.rRect[41]);
		assertEquals(gems - 1, MMain.TOT_JEM);
		assertTrue(m.lvupResultCnt > 0);
	}
}
