package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;

/** Quests: claim a finished daily quest, renew expired ones and accept one, claim a long-term quest. */
public class MenuQuestTest extends MenuTest {
	/** A finished daily quest pays its gold when tapped, and is saved as claimed. */
	@Test
	public void finishedDailyQuestPaysGold() {
		start();
		Quest q = MCanvas.quest[0];
		for (int i = 0; i < 99 && q.state != 3; i++) q.chkComplete(q.targetList.get(0));
		int gold = MMain.TOT_GOLD;
		tab(2);
		tap(RES.rRect[32], 0, 0);
		assertEquals(gold + q.rewardVal, MMain.TOT_GOLD);
		MMain.TOT_GOLD = 0;
		Data.questData[0] = 3;
		MCanvas.loadItemData();
		MCanvas.loadEtcData();
		assertEquals(gold + q.rewardVal, MMain.TOT_GOLD);
		assertEquals(0, Data.questData[0]);
	}

	/** After 12 hours the open daily quests expire; renew offers three new ones, and a tap accepts one. */
	@Test
	public void expiredDailyQuestsRenewAndAccept() {
		start();
		MMain.QUESTRESET_TIME = MMain.getCurTime() - 43201;
		tab(2);
		h.until(() -> m.curQuestStep == 3, 3000);
		assertEquals(4, Data.questData[0]);
		h.tap(RES.rRect[43]);
		for (int i = 0; i < 3; i++) assertEquals(1, Data.questData[i * 3]);
		tap(RES.rRect[32], 0, 120);
		assertEquals(2, Data.questData[3]);
		assertEquals(1, Data.questData[0]);
		Data.questData[3] = 0;
		MCanvas.loadEtcData();
		assertEquals(2, Data.questData[3]);
	}

	/** A long-term quest whose target is reached pays its gems and moves to its next level, saved. */
	@Test
	public void reachedLongTermQuestPaysGems() {
		start();
		Quest q = MCanvas.quest[3];
		while (q.curVal < q.targetVal) q.addVal();
		int gems = MMain.TOT_JEM, reward = q.rewardGem, lv = Data.questData[9];
		tab(2);
		tap(RES.rRect[44], 330, 0);
		tap(RES.rRect[32], 0, 0);
		assertTrue(reward > 0);
		assertEquals(gems + reward, MMain.TOT_JEM);
		MMain.TOT_JEM = 0;
		MCanvas.loadItemData();
		MCanvas.loadEtcData();
		assertEquals(gems + reward, MMain.TOT_JEM);
		assertEquals(lv + 1, Data.questData[9]);
	}
}
