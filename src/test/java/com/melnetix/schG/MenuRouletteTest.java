package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;

/** Roulette: a coin buys a spin that pays its sector's reward. */
public class MenuRouletteTest extends MenuTest {
	/** A spin takes the coin (saved) and pays Data.ruletMount of the sector it stops on: gems, thunder or gold; with no coin left the button does nothing. */
	@Test
	public void coinSpinPaysSectorReward() {
		start();
		MMain.TOT_RULETCOIN = 1;
		MMain.TOT_THUNDER = 20;
		int gems = MMain.TOT_JEM, gold = MMain.TOT_GOLD;
		tab(6);
		h.tap(RES.rRect[27]);
		assertEquals(0, MMain.TOT_RULETCOIN);
		assertTrue(m.isRunRulet);
		h.until(() -> !m.isRunRulet && m.ruletResultCnt == 0, 20000);
		int k = m.ruletIdx, mount = Data.ruletMount[k];
		h.until(() -> MMain.TOT_THUNDER == 20 + mount, k % 3 == 1 ? 10000 : 0);
		assertEquals(gems + (k % 3 == 0 ? mount : 0), MMain.TOT_JEM);
		assertEquals(20 + (k % 3 == 1 ? mount : 0), MMain.TOT_THUNDER);
		assertEquals(gold + (k % 3 == 2 ? mount : 0), MMain.TOT_GOLD);
		h.tap(RES.rRect[27]);
		assertFalse(m.isRunRulet);
		MMain.TOT_RULETCOIN = 1;
		MCanvas.loadItemData();
		assertEquals(0, MMain.TOT_RULETCOIN);
	}
}
