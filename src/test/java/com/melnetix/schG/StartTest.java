package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/** A name over 8 letters raises popup 23, whose OK opens the name entry again; a good name then reaches the menu. */
	@Test
	public void tooLongNameIsAskedAgain() {
		Host h = new Host();
		h.until(() -> MCanvas.onPopup, 20000);
		h.tap(RES.rRect[53]);
		h.type("abcdefghijk");
		assertTrue(h.until(() -> MCanvas.onPopup, 5000));
		assertEquals(23, MCanvas.popupId);
		android.app.Dialog refused = ShadowDialog.getLatestDialog();
		h.tap(RES.rRect[53]);
		assertNotSame(refused, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		h.newPlayer("ln" + System.currentTimeMillis() % 100000);
		assertSame(h.game.menuCanvas, MMain.curr);
	}

	/** The back key on a notice page closes the notices and the title goes on to the menu with no further tap. */
	@Test
	public void backOnNoticeGoesOnToMenu() {
		Host h = new Host();
		h.enterName("bk" + System.currentTimeMillis() % 100000);
		assertTrue(h.until(() -> h.game.logoCanvas.onAlram, 20000));
		h.key(android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(h.waitFor(h.game.menuCanvas, 10000));
	}

	/** A notice of five pages (four 'N' breaks) opens, and a tap per page closes it. */
	@Test
	public void noticeOfFivePagesShowsEachPage() {
		Host h = new Host();
		LogoCanvas l = h.game.logoCanvas;
		h.enterName("np" + System.currentTimeMillis() % 100000);
		assertTrue(h.until(() -> l.onAlram, 20000));
		l.stop();
		l.onAlram = false;
		l.chkAlram();
		assertTrue(h.until(() -> MCanvas.CON_RESULT != null, 10000));
		MCanvas.CON_RESULT = "OneNTwoNThreeNFourNFive";
		l.mRun();
		assertTrue(l.onAlram);
		for (int i = 0; i < 5; i++) h.tap(640, 360);
		assertFalse(l.onAlram);
	}

	/** A new player enters a name on the title screen and reaches the menu with a deck, and what is saved comes back on the next start. */
	@Test
	public void newPlayerReachesMenuAndStateSurvivesRestart() throws Exception {
		Host h = new Host();
		String name = "st" + (System.currentTimeMillis() % 100000);
		h.newPlayer(name);
		assertSame(h.game.menuCanvas, MMain.curr);
		assertEquals(name, MMain.USER_NAME);
		assertTrue(Data.ar_unitSlot[0] >= 0 && Data.ar_getUnit[Data.ar_unitSlot[0]] >= 0);

		MMain.TOT_GOLD += 123;
		MCanvas.saveItemData(true);
		byte slot = Data.ar_unitSlot[0];
		int gold = MMain.TOT_GOLD;
		Data.ar_unitSlot[0] = -1;
		MMain.TOT_GOLD = 0;
		h.game.finish();
		Robolectric.buildActivity(MyGame.class).setup();
		assertEquals(slot, Data.ar_unitSlot[0]);
		assertEquals(gold, MMain.TOT_GOLD);
	}
}
