package com.melnetix.schG;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;

public class MenuCanvas extends MCanvas {
	byte state;
	byte subState;
	int[] lvupStartVal = new int [3];
	int[] lvupCntVal = new int[3];
	int[] lvupResultVal = new int[3];

	int curLvupCost;
	int curUpId, curUpLv;
	int touchCnt;
	int lvupResultCnt;
	int curDrawMagic, curDrawMagicLv;
	
	String strLoadTip;

	Bitmap imgHeroBody;
	Bitmap[] imgMagic;
	boolean flag_menuLock, touchUpgrade;
	int unitInfoCnt, magicInfoCnt, exitCnt, shopInappCnt, shopChestCnt;
	int battleStartCnt, subMenuCnt, buyThunderCnt;

	byte[] data;
	
	public void drawMagicInfo(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 100);
		int id = curDrawMagic;
		// Ids below 15 read getTotemData by id. Higher ids read getSpellData by id%15, so id 17
		// uses spell index 2.
		byte type = (id<15)? (byte)0:(byte)1;
		int w = 440;

		
		//카드
		float per = 0.8f;
		if(magicInfoCnt == 1)per = 0.7f;
		else if(magicInfoCnt == 2)per = 0.85f;
		else if(magicInfoCnt == 3)per = 0.82f;
		MDraw.drawScaleImage(g, midX, midY-50,imgCard[10], per );
		
		MDraw.fillRect(g, midX -220, midY-70, w, 100, 0xff000000, 100);
		int x = midX -220+70;
		int y = midY-70-200;
		MDraw.drawScaleImage(g, x, y, imgCard[0], 1.2f, 0,1);
		// Save and restore keep the clip from affecting later drawing.
		g.save();
		MDraw.setClip(g, x-90+10,y+10,160, 190);
		MDraw.drawScaleImage(g, x,y+10	,imgMagic[id], 1.1f , 0, 1);
		g.restore();
		int grade = (type == 0)? getTotemData(id, 8,0):getSpellData(id%15, 4,0);
		MDraw.drawScaleImage(g, x,y,globalImg[52+grade], 0.5f , 255);
		
		if(subState == -1)
		{
			if(Data.ar_isGet2[id]==1){
				MDraw.drawScaleImage(g, x-50,y+40,globalImg[9], 0.6f , 255);
				MDraw.drawInt(g, x+10-50,y+40, ((type==0)?getTotemData(id, 4, 0):getSpellData(id%15, 5, 0))/100, 0, (byte)0, 250, 0.4f);
			}
			int cur = Data.totMagicCard[id];
			int need = Data.ar_totLvupCard[curDrawMagicLv];
			// The bar image switches once the owned cards reach the count the current level needs.
			MDraw.drawStat(g, x-80+10, y+180-5, imgBar[16], (cur<need)?imgBar[6]:imgBar[8], MMain.getPercent(imgBar[16].getScaledWidth(g), cur, need), 0.7f, false);
			MDraw.drawStatData(g, x, y+180-5, cur, need, 0.35f, (byte)0);		
		}

		y = midY-200;
		MDraw.drawScaleImage(g, midX+50, y-60, globalImg[39], 1.2f, 100 );
		MDraw.drawBoldString(g, midX+20, y-50, strGlobal[17]+(curDrawMagicLv+1)+".", 24, 0xffffffff , 2);
		MDraw.drawBoldString(g, midX+40, y-50,strMagicName[id], 24, 0xff49d607, 1);
		

		x = midX -300;
		MDraw.drawLineText(g, 
				strMagicHelp[id], midX-50, y+10, 22, 0xff52524e, false);

		for(int i=0;i<2;i++)
		{
			// Each id owns two consecutive stat entries (id*2 and id*2+1). A negative entry means
			// that slot is left out.
			byte info = Data.ar_magicInfoData[id*2+i];
			if(info<0) continue;
			
			int data = Data.ar_magicStatData[id*2+i];
			if(data<0) continue;
			int val;
			int nextVal;
			if(type == 0)
			{
				val = getTotemData(id, data,curDrawMagicLv);
				nextVal = getTotemData(id, data,curDrawMagicLv+1);
			}else{
				val = getSpellData(id%15, data,curDrawMagicLv);
				nextVal = getSpellData(id%15, data,curDrawMagicLv+1);
			}
			int diff =0;
			
			// A stat change is shown when an upgrade is possible, or while touchUpgrade is set and
			// the level is above 0.
			if(canMagicUpgrade(curDrawMagic))
				diff = nextVal-val;
			else{
				if(touchUpgrade)
				{
					if(curDrawMagicLv >0)
						diff = nextVal-val;
				}
			}
			x = midX -220+40;
			y = midY-20;
			int gap = 200;
			
			MDraw.drawInfoData2(g,x+(i%2)*gap,y+(i/2)*80, info, data,val, diff, 0.8f, (byte)0);
		}
		
		
 
		y = midY+120;
		if(subState == -1) {	
			// A positive cost draws the active button with a price. Otherwise, or while subState
			// is not -1, the button is desaturated.
			if(curLvupCost>0){
				MDraw.drawScaleImage(g, midX, y,globalImg[50], 1.0f, 255);
				MDraw.drawBoldString(g, midX,y+25, strGlobal[5],26, 0xffffffff, 0);
				MDraw.drawScaleImage(g, midX-60, y-20,globalImg[33], 0.6f, 0, 0);
				MDraw.drawPriceInt(g, midX-10,y-20,curLvupCost,1,(byte)1,250,0.4f);
			}else{
				MDraw.drawScaleSatuImage(g, midX, y,globalImg[50], 1.0f);
				MDraw.drawBoldString(g, midX,y+10, strGlobal[5],26, 0xffffffff, 0);				
			}
		}else{
				MDraw.drawScaleSatuImage(g, midX, y,globalImg[50], 1.0f);
				MDraw.drawScaleImage(g, midX, y,globalImg[43], 0.8f);
		}		
	}

	public void drawUnitUpgrade(Canvas g) {
		int val = 0;		
		int x,y;
		int alpha;
		// The overlay fades in over the first frames: alpha is 0, 50, 100… and reaches 250 at
		// count 5, then holds.
		alpha = (lvupResultCnt>5)?250:lvupResultCnt*50;
		MDraw.fillRect(g, 0,0, MMain.scrWW, MMain.scrH, 0xaf000000,alpha);

		float scale = 1;	
		
		//빛 
		y = midY;
		if(lvupResultCnt <50)
		{
			MDraw.drawRotate(g, midX, y+20, lvupResultCnt*2, 3+0.010f*lvupResultCnt, lvupResultCnt*2+50, globalImg[35], true);
		}
		else{
			// The second light fades in from alpha 0 at count 50 to 200 at 70.
			int alpha2 = (lvupResultCnt>70)?200:(lvupResultCnt-50)*10;
			MDraw.drawRotate(g, midX, y, lvupResultCnt, 2, alpha2, globalImg[36], true );
		}
		
		if(lvupResultCnt<60)
		{
			if(lvupResultCnt<40)
			{
				MDraw.drawRotate(g, midX, y, lvupResultCnt*5, 1+0.05f*lvupResultCnt, 80-(lvupResultCnt*2), globalImg[3], true );
				// The hero grows from 1.0 to 1.195 over counts 0 to 39, then shrinks from 1.2 at
				// 40 to 1.01 at 59.
				scale = 1+0.005f*lvupResultCnt;
				MDraw.drawLightingImage(g, midX, y,imgHeroBody,-1, scale, lvupResultCnt);
			}
			else{
				scale  = 1.2f -((lvupResultCnt-40)*0.01f);
				MDraw.drawLightingImage(g, midX, y,imgHeroBody,-1,scale, lvupResultCnt);
			}

		}
		else{
			MDraw.drawStandImage(g, midX, y+120,imgHeroBody, 1.1f, 0.001f, 200,lvupResultCnt%20 );
			MDraw.drawScaleImage(g, midX,midY-260, globalImg[39], 1.5f, 255 );
			if(lvupResultCnt < 70) {
				// The flash lasts counts 60 to 69, growing from 1x to 10x while alpha drops from
				// 200 to 20.
				MDraw.drawScaleImage(g, midX,midY, globalImg[5], 
						1+ (lvupResultCnt-60)*1.0f, 200 -((lvupResultCnt-60)*20));
			}
		}

		if(lvupResultCnt > 50) {
			MDraw.drawScaleImage(g, midX,midY-260, globalImg[39], 2f, 255 );			
			// The banner slides in from the left at 200 px per frame: midX-580 at count 50,
			// midX-380 at 51, midX-180 at 52, then it sits at midX from 53 on.
			x = (lvupResultCnt>52)?midX:midX-580+(lvupResultCnt-50)*200;
			MDraw.drawScaleImage(g, x,midY-240, globalImg[63], 1f, 255);

			// The level number appears at count 53 at 5x scale and shrinks by 1 per frame to 1.0
			// at 57, then rests at 1.1.
			scale = (lvupResultCnt>52)?((lvupResultCnt>57)?1.1f:5.0f-(lvupResultCnt-53)*1.0f):1f;
			if(lvupResultCnt>52)MDraw.drawScaleImage(g, x,midY-280,imgNum[curUpLv+2], scale,255);
				
		}
			

		for(int i=0;i<3;i++) {		
			y = midY+140;
			scale = 1.2f;
			// Stat rows appear one after another, at counts above 60, 70 and 80.
			if(lvupResultCnt > (60+i*10)) {
				if(lvupResultCnt == (61+i*2)) {
					scale = 1.3f;
				}
				else if(lvupResultCnt == (63+i*2)) {
					scale = 1.25f;
				}

				val = getSlideX(midX-370+300*i,lvupResultCnt-(60+i*10));

				byte id = Data.ar_unitInfoData[0][i];
				byte data = Data.ar_unitInfoData[1][i];
				MDraw.drawInfoData(g,val,y,id, data, lvupStartVal[i], lvupCntVal[i], scale, (byte)0);
				// Counting starts 10 frames after a row appears. It steps by 10 while the gap is
				// more than 10, then by 1. For example, 0 to 35 goes 10, 20, 30, 31 … 35, with a
				// tick sound on even frames until it stops.
				if(lvupResultCnt > (70+i*10)) {
					if(lvupCntVal[i]<lvupResultVal[i]) {
						if((lvupCntVal[i]+10)<lvupResultVal[i])lvupCntVal[i]+=10;
						else lvupCntVal[i]++;
						if(lvupResultCnt%2 ==0) sndPlayer.playSound(40, false);
					}
				}
			}
		}
		
	}

	
	public void drawMagicUpgrade(Canvas g) {
		int val = 0;
		int x,y;
		int alpha;
		alpha = (lvupResultCnt>5)?250:lvupResultCnt*50;
		MDraw.fillRect(g, 0,0, MMain.scrWW, MMain.scrH, 0xaf000000,alpha);
		float scale = 1;	
		
		//빛 
		y = midY;
		if(lvupResultCnt <50)
		{
			MDraw.drawRotate(g, midX, y+20, lvupResultCnt*2, 3+0.010f*lvupResultCnt, lvupResultCnt*2+50, globalImg[35], true);
		}
		else{
			int alpha2 = (lvupResultCnt>70)?200:(lvupResultCnt-50)*10;
			MDraw.drawRotate(g, midX, y, lvupResultCnt, 3, alpha2, globalImg[36], true );
		}
		
		if(lvupResultCnt<60)
		{
			if(lvupResultCnt<40)
			{
				MDraw.drawRotate(g, midX, y, lvupResultCnt*5, 1+0.05f*lvupResultCnt, 80-(lvupResultCnt*2), globalImg[3], true );
				scale = 0.9f+0.005f*lvupResultCnt;
				MDraw.drawScaleImage(g, midX, y, imgCard[9], scale);
				MDraw.drawLightingImage(g, midX, y,imgMagic[curUpId],-1, scale*2.2f, lvupResultCnt);
			}
			else{
				scale  = 1.1f -((lvupResultCnt-40)*0.01f);
				MDraw.drawScaleImage(g, midX, y, imgCard[9], scale);
				MDraw.drawLightingImage(g, midX, y,imgMagic[curUpId],-1,scale*2.2f, lvupResultCnt);
			}

		}
		else{
			MDraw.drawScaleImage(g, midX, y, imgCard[9], 1f);
			MDraw.drawScaleImage(g, midX, y,imgMagic[curUpId], 1*2.2f);
			
			if(lvupResultCnt < 70) {
				MDraw.drawScaleImage(g, midX,midY, globalImg[5], 
						1+ (lvupResultCnt-60)*1.0f, 200 -((lvupResultCnt-60)*20));
			}
		}

		if(lvupResultCnt > 50) {
				MDraw.drawScaleImage(g, midX,midY-260, globalImg[39], 2f, 255 );			
				x = (lvupResultCnt>52)?midX:midX-580+(lvupResultCnt-50)*200;
				MDraw.drawScaleImage(g, x,midY-240, globalImg[63], 1f, 255);

				scale = (lvupResultCnt>52)?((lvupResultCnt>57)?1.1f:5.0f-(lvupResultCnt-53)*1.0f):1f;
				if(lvupResultCnt>52)MDraw.drawScaleImage(g, x,midY-280,imgNum[curUpLv+2], scale,255);
					
			}		
				

		for(int i=0;i<2;i++) {		
			y = midY+140;
			scale = 1.2f;
			if(lvupResultCnt > (60+i*10)) {
				if(lvupResultCnt == (61+i*2)) {
					scale = 1.3f;
				}
				else if(lvupResultCnt == (63+i*2)) {
					scale = 1.25f;
				}

				val = getSlideX(midX-300+500*i,lvupResultCnt-(60+i*10));

				byte id = Data.ar_magicInfoData[curUpId*2+i];
				byte data = Data.ar_magicStatData[curUpId*2+i];
				// Only -1 marks an empty stat slot here, whereas drawMagicInfo skips any negative
				// value.
				if(data == -1) continue;
				MDraw.drawInfoData2(g,val,y,id, data, lvupStartVal[i], lvupCntVal[i], scale, (byte)0);
				if(lvupResultCnt > (70+i*10)) {
					if(lvupCntVal[i]<lvupResultVal[i]) {
						if((lvupCntVal[i]+10)<lvupResultVal[i])lvupCntVal[i]+=10;
						else lvupCntVal[i]++;
						if(lvupResultCnt%2 ==0) sndPlayer.playSound(40, false);
					}
				}
			}
		}
			
	}	
	
	@Override
	public void mKeyPressed(int keyCode) {
		// Android key codes: 24 is volume up, 25 is volume down and 4 is back. The volume is
		// clamped to the range 0 to max.
		if(keyCode == 24){
			int curVol = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);			
			int maxVol = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if(curVol<maxVol)curVol++;
			SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, curVol, AudioManager.FLAG_SHOW_UI);
		}else if(keyCode == 25){
			int curVol = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);			
			if(curVol>0)curVol--;
			SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, curVol, AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode == 4)
		{
			if(flag_menuLock)return;
			if(onPopup) {
				onPopup = false;
				sndPlayer.playSound(41,false);
				// Closing popup 8 also shows ads and sets exitCnt to 1.
				if(popupId == 8){
					ma.showAds();
					exitCnt =1;
				}
			}
			else if(tutorialPointCnt>0) {
				tutorialRect = null;
				tutorialPointCnt = 0;
				ON_TUTORIAL = false;
			}
			else {
				// Back closes the innermost layer first: popup, then tutorial, then subState, then
				// the panels of each state. Only when none of these is open does it fall through
				// to the menu action.
				if(subState != -1){
					subState = -1;
					return;}
				if(state ==3)
				{
					if(subMenuCnt>0){subMenuCnt = 0;
					return;
					}
					if(buyThunderCnt>0){buyThunderCnt = 0;
					return;
					}
					if(subState != -1){subState = -1;return;}
					setPopup(8,3);
				}else if(state==1) {
					if(unitInfoCnt > 0)
					{
						setInfoPopup(false,-1);			
					}
					else
					{					
						initMenuMain(); 
					}
				}
				else if(state==0){
					if(shopInappCnt>0){shopInappCnt=0;}
					else if(shopChestCnt >0){setChestPopup(false, 0, false);}
				}else{
					initMenuMain();	
					
				}
			}
				
		}
	}

	@Override
	public void mKeyReleased(int keyCode) {
	}

	/**
	 * Returns true when a slot holds -1. Kind 0 checks 7 unit slots, and only once TUTORIAL_STEP
	 * is above 1. Kind 1 checks 5 magic slots. Any other kind returns false.
	 */
	public static boolean isEmptySlot(byte kind){
		if(kind ==0)
		{
			if(MMain.TUTORIAL_STEP>1){
				for(int i=0;i<7;i++)
				{
					if(Data.ar_unitSlot[i] ==-1)return true;
				}	
			}
		}
		else if(kind == 1)
		{
			for(int i=0;i<5;i++){
				if(Data.ar_magicSlot[i] ==-1)return true;}
		}
		return false;
	}

	private boolean chk5Thunder(){
		return true;
	}
	private void battleStart(byte mode){
	
		sndPlayer.stop();		

		MMain.GAME_MODE = mode;		
		MMain.CUR_MODE = Data.ar_mapClear[MMain.CUR_MAP];
		// The map clear value is capped at 2.
		if(MMain.CUR_MODE>2)MMain.CUR_MODE = 2;
		// A loading tip is picked only for mode 0.
		if(mode == 0)strLoadTip = strTip[MMain.getRandomInt(strTip.length)];
		battleStartCnt = 1;
		touchCnt=1;
		sndPlayer.playSound(50, false);
	}


}
