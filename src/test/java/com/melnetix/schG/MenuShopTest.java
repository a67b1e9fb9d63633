package com.melnetix.schG;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;

/** Shop (chest, gold, gems) and thunder, all paid in gems. */
public class MenuShopTest extends MenuTest {
	static int cards() {
		int n = 0;
		for (int c : Data.totUnitCard) n += c;
		for (int c : Data.totMagicCard) n += c;
		return n;
	}

	/** Opens shop page p from the top bar's gold (3) or gems (2) icon. */
	void page(int[] icon, int p) {
		h.tap(icon);
		h.until(() -> m.curShopIdx == p && m.shopScrDir == -1, 5000);
	}

	/** The epic chest takes its gem price, opens tap by tap, and grants gold and cards; nothing is left to reopen. */
	@Test
	public void chestBoughtWithGemsOpensAndGrants() {
		start();
		MMain.TOT_JEM = 1000;
		int gold = MMain.TOT_GOLD, cards = cards();
		tab(0);
		h.until(() -> m.curShopIdx == 1 && m.shopScrDir == -1, 5000);
		tap(RES.rRect[37], 2 * 300, 0);
		h.until(() -> m.shopBox != null && m.shopBox.STATE == 1, 5000);
		int price = m.shopBox.PRICE;
		h.tap(RES.rRect[16]);
		assertEquals(100, price);
		assertEquals(900, MMain.TOT_JEM);
		for (int i = 0; i < 80 && m.shopBox != null; i++) h.tap(RES.rRect[16]);
		assertNull(m.shopBox);
		assertFalse(m.flag_menuLock);
		assertTrue(MMain.TOT_GOLD > gold);
		assertTrue(cards() > cards);
		gold = MMain.TOT_GOLD;
		MMain.TOT_GOLD = 0;
		MCanvas.loadItemData();
		assertEquals(gold, MMain.TOT_GOLD);
		assertFalse(MCanvas.loadBoxData());
	}

	/** Gold bought with gems from the gold page, saved. */
	@Test
	public void goldBoughtWithGems() {
		start();
		MMain.TOT_JEM = 1000;
		int gold = MMain.TOT_GOLD;
		page(RES.rRect[46], 3);
		tap(RES.rRect[36], 0, 0);
		int price = m.curJemCost;
		h.tap(RES.rRect[15]);
		assertTrue(price > 0);
		assertEquals(1000 - price, MMain.TOT_JEM);
		assertEquals(gold + m.getInappMount(2, 0), MMain.TOT_GOLD);
		gold = MMain.TOT_GOLD;
		MMain.TOT_GOLD = 0;
		MCanvas.loadItemData();
		assertEquals(gold, MMain.TOT_GOLD);
		assertEquals(1000 - price, MMain.TOT_JEM);
	}

	/** A gem pack for real money that the store reports as cancelled gives nothing. */
	@Test
	public void cancelledGemPackGivesNothing() {
		start();
		int gems = MMain.TOT_JEM;
		page(RES.rRect[47], 2);
		tap(RES.rRect[36], 0, 0);
		h.tap(RES.rRect[15]);
		h.run(1000);
		assertEquals(gems, MMain.TOT_JEM);
		assertEquals(0, m.shopInappCnt);
	}

	/** 100 gems buy 20 thunder, which fly into the stock. */
	@Test
	public void thunderBoughtWithGems() {
		start();
		MMain.TOT_JEM = 150;
		MMain.TOT_THUNDER = 20;
		h.tap(RES.rRect[49]);
		h.tap(RES.rRect[41]);
		assertEquals(50, MMain.TOT_JEM);
		h.until(() -> MMain.TOT_THUNDER == 40, 10000);
		assertEquals(40, MMain.TOT_THUNDER);
	}

	/** Too few gems: gold and thunder purchases raise popup 1 (to the gem shop) and change nothing. */
	@Test
	public void gemPurchasesRefusedWhenShort() {
		start();
		MMain.TOT_JEM = 0;
		MMain.TOT_THUNDER = 20;
		int gold = MMain.TOT_GOLD;
		h.tap(RES.rRect[49]);
		h.tap(RES.rRect[41]);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 1);
		h.tap(RES.rRect[41]);
		assertEquals(0, m.state);
		page(RES.rRect[46], 3);
		tap(RES.rRect[36], 0, 0);
		h.tap(RES.rRect[15]);
		assertTrue(MCanvas.onPopup && MCanvas.popupId == 1);
		h.run(1500);
		assertEquals(0, MMain.TOT_JEM);
		assertEquals(gold, MMain.TOT_GOLD);
		assertEquals(20, MMain.TOT_THUNDER);
	}

	/** MDraw as the menu calls it: a timer at 2 h 1 min shows minute 01 as one at 1 min does, and an image drawn after a faded one (the deck's blink) is opaque. */
	@Test
	public void timerMinutesAndImageAfterFadeDrawRight() {
		h = new Host();
		h.until(() -> MCanvas.imgNum != null && MCanvas.globalImg != null, 10000);
		Bitmap a = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		Bitmap b = a.copy(a.getConfig(), true);
		MDraw.drawTimer(new Canvas(a), 200, 50, 7260, 0.4f, 0);
		MDraw.drawTimer(new Canvas(b), 200, 50, 60, 0.4f, 0);
		for (int x = 194; x < 400; x++)
			for (int y = 0; y < 100; y++) assertEquals(b.getPixel(x, y), a.getPixel(x, y));
		Bitmap card = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		card.eraseColor(0xff00ff00);
		Canvas c = new Canvas(b);
		MDraw.drawImage(c, 0, 0, card, 200);
		MDraw.drawScaleImage(c, 50, 5, card, 1f);
		assertEquals(0xff00ff00, b.getPixel(50, 5));
	}
}
