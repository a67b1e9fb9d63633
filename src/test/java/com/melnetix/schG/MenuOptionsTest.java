package com.melnetix.schG;

import static org.junit.Assert.*;

import org.junit.Test;

/** Options: sound switches and the language, reached from the main menu's sub menu. */
public class MenuOptionsTest extends MenuTest {
	/** The BGM and SFX buttons flip their switches, saved. */
	@Test
	public void soundSwitchesAreSaved() {
		start();
		boolean bgm = MMain.SND_BGM, sfx = MMain.SND_SFX;
		options();
		h.tap(RES.rRect[61]);
		tap(RES.rRect[61], 400, 0);
		assertEquals(!bgm, MMain.SND_BGM);
		assertEquals(!sfx, MMain.SND_SFX);
		MMain.SND_BGM = bgm;
		MMain.SND_SFX = sfx;
		MCanvas.loadEtcData();
		assertEquals(!bgm, MMain.SND_BGM);
		assertEquals(!sfx, MMain.SND_SFX);
	}

	/** The other language's button saves it and restarts the game in that language. */
	@Test
	public void languageSwitchIsSavedAndApplied() {
		start();
		assertEquals(1, MMain.LOCALE_TYPE);
		options();
		tap(RES.rRect[61], 400, 100);
		h.run(3000);
		assertEquals(0, MMain.LOCALE_TYPE);
		assertTrue(MMain.LANGUAGE_KR);
		MMain.LOCALE_TYPE = 1;
		MCanvas.loadEtcData();
		assertEquals(0, MMain.LOCALE_TYPE);
	}
}
