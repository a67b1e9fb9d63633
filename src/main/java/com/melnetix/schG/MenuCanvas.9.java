package com.melnetix.schG;
import android.graphics.Bitmap;

public class MenuCanvas extends MCanvas
{	
	Bitmap imgHeroBody;
	Bitmap[] imgMain;
	Bitmap[] imgUi;
	Bitmap[] imgMagic;
	Bitmap[] imgBgMap;
	Bitmap[] imgUpgrade;
	Bitmap[] shopImg;
	Sprite[] sprite;
	Effect[] effWisp;
	Effect[] effLvup;
	Box rewardBox;

	@Override
	public void destroy() {
		imgHeroBody = null;
		if (sprite!=null) {
			for (int i=0; i<sprite.length; i++) {
				if (sprite[i]!=null) {
					sprite[i] = null;
				}
			}
		}
		if (imgMain!=null) {
			for (int i=0; i<imgMain.length; i++) {
				if (imgMain[i]!=null) {
					imgMain[i] = null;
				}
			}
			imgMain = null;
		}
		// Requests a collection after the main images are released; the VM may ignore it.
		System.gc();
		if (imgUi!=null) {
			for (int i=0; i<imgUi.length; i++) {
				if (imgUi[i]!=null) {
					imgUi[i] = null;
				}
			}
			imgUi = null;
		}
		if (imgMagic!=null) {
			for (int i=0; i<imgMagic.length; i++) {
				if (imgMagic[i]!=null) {
					imgMagic[i] = null;
				}
			}
			imgMagic = null;
		}
		if (imgBgMap!=null) {
			for (int i=0; i<imgBgMap.length; i++) {
				if (imgBgMap[i]!=null) {
					imgBgMap[i] = null;
				}
			}
			imgBgMap = null;
		}
		if (imgUpgrade!=null) {
			for (int i=0; i<imgUpgrade.length; i++) {
				if (imgUpgrade[i]!=null) {
					imgUpgrade[i] = null;
				}
			}
			imgUpgrade = null;
		}
		if (shopImg!=null) {
			for (int i=0; i<shopImg.length; i++) {
				if (shopImg[i]!=null) {
					shopImg[i] = null;
				}
			}
		}
		if (effWisp!=null) {
			for (int i=0; i<effWisp.length; i++) {
				if (effWisp[i]!=null) {
					effWisp[i] = null;
				}
			}
			effWisp = null;
		}
		if (effLvup!=null) {
			for (int i=0; i<effLvup.length; i++) {
				if (effLvup[i]!=null) {
					effLvup[i] = null;
				}
			}
			effLvup = null;
		}
		if (rewardBox!=null) {
			rewardBox = null;
		}
		System.gc();
	}
}
