package com.melnetix.schG;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** Ranking and a player's deck, and the mailbox: all through the server stand-in. */
public class MenuSocialTest extends MenuTest {
	/** Opens row r of the main menu's sub menu (0 ranking, 1 mailbox, 2 options) and waits for the server's reply. */
	void subMenu(int r) {
		h.tap(RES.rRect[19]);
		tap(RES.rRect[21], 0, r * 90);
		h.until(() -> !MCanvas.CHK_CON, 10000);
	}

	/** The ranking lists a player whose arena deck the server knows; tapping the row shows that deck, with its levels. */
	@Test
	public void rankingShowsAnotherPlayersDeck() throws Exception {
		start();
		String name = "o" + System.nanoTime() % 10000000;
		int[] deck = {7, 8, 9, 10, 11, 12, 14, 3, 1, 1, 1, 1, 1, 1, 1, 2, 3, 5, 6, 2, 1, 1, 1, 1};
		StringBuilder q = new StringBuilder("id=" + name + "&lv=0&trophy=" + System.currentTimeMillis() / 100 % 1000000000);
		String[] keys = {"unit", "unit_lv", "spell", "spell_lv", "skill_lv", "build_lv"};
		int[] n = {7, 7, 5, 5, 18, 2};
		for (int k = 0, j = 0; k < 6; k++)
			for (int i = 0; i < n[k]; i++, j++) q.append('&').append(keys[k]).append(i).append('=').append(j < 24 ? deck[j] : 0);
		HttpURLConnection c = (HttpURLConnection) new URL("http://game-server.example/heroes/" + Data.phpName[5]).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(q.toString().getBytes());
		assertEquals(200, c.getResponseCode());

		subMenu(0);
		assertEquals(0, m.subState);
		assertEquals(name, m.arenaRankList.get(1));
		h.tap(RES.rRect[63]);
		h.until(() -> !MCanvas.CHK_CON, 10000);
		assertTrue(m.isPlayerInfo);
		for (int i = 0; i < 24; i++) assertEquals(String.valueOf(deck[i]), m.playerInfoList.get(i));
		tap(RES.rRect[65], 30, 0);
		assertEquals(7, m.curDrawUnit);
		assertEquals(3, m.curDrawUnitLv);
	}

	/** A new name's two posts are claimed from the mailbox: 30 gems and 300 gold, saved. */
	@Test
	public void mailboxPostsPayGemsAndGold() {
		start();
		int gems = MMain.TOT_JEM, gold = MMain.TOT_GOLD;
		subMenu(1);
		assertEquals(2, m.tot_post);
		h.tap(RES.rRect[22]);
		h.until(() -> !MCanvas.CHK_CON, 10000);
		tap(RES.rRect[22], 0, 120);
		h.until(() -> !MCanvas.CHK_CON, 10000);
		assertEquals(gems + 30, MMain.TOT_JEM);
		assertEquals(gold + 300, MMain.TOT_GOLD);
		MMain.TOT_JEM = MMain.TOT_GOLD = 0;
		MCanvas.loadItemData();
		assertEquals(gems + 30, MMain.TOT_JEM);
		assertEquals(gold + 300, MMain.TOT_GOLD);
	}
}
