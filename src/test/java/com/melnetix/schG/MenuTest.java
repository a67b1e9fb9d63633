package com.melnetix.schG;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the menu tests share: a new player brought into the menu, and taps on RES.rRect rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MenuTest {
	Host h;
	MenuCanvas m;

	/** Taps the middle of rect r moved by (dx, dy), as the menu's hit tests step their rows. */
	void tap(int[] r, int dx, int dy) {
		h.tap(MCanvas.midX + r[0] + dx + r[2] / 2, MCanvas.midY + r[1] + dy + r[3] / 2);
	}

	/** Taps bottom tab i: 0 shop, 1 cards, 2 quests, 3 map, 4 castle, 5 skills, 6 roulette. */
	void tab(int i) {
		tap(RES.rRect[3], i * 180, 0);
	}

	/** Opens the options from the main menu's sub menu. */
	void options() {
		h.tap(RES.rRect[19]);
		tap(RES.rRect[21], 0, 180);
		org.junit.Assert.assertEquals(2, m.subState);
	}

	/** A new install's way into the menu (Host.newPlayer), then past the first tutorial. */
	void start() {
		h = new Host();
		m = h.game.menuCanvas;
		h.newPlayer("m" + System.nanoTime() % 10000000);
		h.until(() -> MCanvas.tutorialCnt > 10 || MCanvas.tutorialCnt == 0 && m.mainStateCnt > 20, 20000);
		if (MCanvas.tutorialCnt > 0) {
			h.tap(640, 360);
			h.key(android.view.KeyEvent.KEYCODE_BACK);
		}
	}

	/** A player past the tutorials, in the menu. */
	void veteran() {
		java.util.Arrays.fill(Data.ar_tutorialEnd, (byte) 1);
		start();
		if (MCanvas.onPopup) h.tap(RES.rRect[53]);
	}

	/** Stops the screen's timer as the activity's onPause does, so it does not run on into the next test. */
	@After
	public void stop() {
		if (MMain.curr != null) MMain.curr.stop();
	}
}
