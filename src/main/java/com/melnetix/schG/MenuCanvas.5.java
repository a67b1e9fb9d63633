package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class MenuCanvas extends MCanvas{

	byte[] 		curHeroHelpId;
	int 		unitInfoSel, unitInfoCnt, shopInappCnt;
	byte 		state,subState;
	
	byte 		curSaleHero, buyShowType;
	int 		buyShowCnt, curSaleHeroPrice;
	Bitmap 		imgCurSaleHero;
	
	boolean		flag_menuLock;

	int 		curDrawUnit, curDrawUnitLv, curLvupCost;

	Bitmap[]	shopImg,imgUi;
	int inappType,selShopIdx;
	String strCurUnitHelp;
	int combatPower;
	boolean touchUpgrade;
	int ty;

	
	public void drawTopInfo( Canvas g ) {
		// While the menu is locked, nothing in the top bar is drawn.
		if(flag_menuLock )
			return;
		if(state==7) {
			if(MMain.PROFILE_NO!=-1) {
				// Taking the number modulo 30 keeps any non-negative profile number within the
				// first 30 icons. A value of -1 shows neither the icon nor the name.
				MDraw.drawScaleImage(g, midX-500, adtY+35, imgPIcon[MMain.PROFILE_NO%30], .5f);
				if(MMain.USER_NAME!=null) {
					MDraw.drawBoldString(g, midX-450, adtY+45, MMain.USER_NAME, 24, -1, 1);					
				}
			}
			MDraw.drawScaleImage(g, midX-250, adtY+30, globalImg[68], .7f);			
			MDraw.drawScaleImage(g, midX-230 , adtY+40, globalImg[62], 1f,0,0);
			MDraw.drawInt(g, midX-230, adtY+30, MMain.TOT_MEDAL, 0, 0.3f, (byte)1);
		}
		else {
			MDraw.drawScaleImage(g, midX, adtY+36, globalImg[71], 2.0f);
			
			// The bar fills by MMain.CASTLE_EXP measured against a fixed 100.
			int lv = MMain.USER_LEVEL, exp = 100, per = imgBar[5].getScaledWidth(g);
			float scale;
			if(flag_add0)
				scale = 0.85f;
			else 					
				scale = 0.80f;
			int x = midX-560;
			MDraw.drawStat(g, x, adtY+30, imgBar[5], imgBar[6], MMain.getPercent(per, MMain.CASTLE_EXP, exp), 1,	false);
	
			MDraw.drawScaleImage(g, x-30, adtY+35, globalImg[0], scale);
			// The stored level starts at 0, so it is shown plus one.
			MDraw.drawInt(g, x-20, adtY+35, lv+1, 0, 0.5f, (byte)0);			
	
			x = midX-280;
			if(state==0) {
				MDraw.drawScaleImage(g, x+30, adtY+30, globalImg[68], .7f);
				MDraw.drawInt(g, x+50, adtY+30, MMain.TOT_MEDAL, 0, 0.3f, (byte)1);
			}
			else {
				MDraw.drawScaleImage(g, x-30, adtY+30, globalImg[61], .7f);
				// the displayed combat power counts toward the current value
				boolean flag = false;
				int lastMapLevel = Data.recommendedPower[MMain.LAST_MAP];
				// Each frame moves the shown combat power toward MMain.CUR_COMBATPOWER by 10 while
				// the gap is more than 10, then by 1. From 0 to 100 that is nine steps of 10 to
				// reach 90, then ten steps of 1.
				if(combatPower<MMain.CUR_COMBATPOWER) {
					flag = true;
					if( combatPower+10 < MMain.CUR_COMBATPOWER)
						combatPower+=10;
					else if(combatPower+1<= MMain.CUR_COMBATPOWER)
						combatPower++;

					// The recommended power for MMain.LAST_MAP appears only while the number is
					// still moving. It is red while the shown value is below it.
					MDraw.drawBoldString(g, x+20, 70, strGameHelp[9]+" : "+lastMapLevel, 22, combatPower<lastMapLevel?0xfffa0202:0xffffffff, 0);
				}
				else if(combatPower>MMain.CUR_COMBATPOWER) {
					if( combatPower-10 > MMain.CUR_COMBATPOWER)
						combatPower-=10;
					else if(combatPower-1>=MMain.CUR_COMBATPOWER)
						combatPower--;					
					MDraw.drawBoldString(g, x+20, 70, strGameHelp[9]+" : "+lastMapLevel, 22, combatPower<lastMapLevel?0xfffa0202:0xffffffff, 0);
				}
				// Only a rising value is drawn larger and bobbing on alternate frames. A falling
				// or settled value uses the plain small style.
				if(flag) {
					MDraw.drawInt(g, x-10, adtY+30-stateCount%2*5, combatPower, 0, 0.45f, (byte)1);
				}
				else
					MDraw.drawInt(g, x-10, adtY+30, combatPower, 0, 0.3f, (byte)1);
			}
		}

		int x = midX-140;
		MDraw.drawScaleImage(g, x, adtY+30, globalImg[74], .4f,0,0);
		if(MMain.TOT_TROPHY>0)
			MDraw.drawInt(g, x+20, adtY+30, MMain.TOT_TROPHY, 0, 0.3f, (byte)1);

		x = midX-20;
		MDraw.drawScaleImage(g, x, adtY+30, imgBar[9], 0.9f,1,0);
		MDraw
				.drawScaleImage(g, x, adtY + 30, globalImg[33], .7f,0,0);
		float scale = 0.3f;
		int addY = 0;
		// After 20 counts, this counter pulses larger on even counts. Type 2 pulses this first
		// item amount and type 1 pulses the second one.
		if(buyShowCnt>20 && buyShowType==2 && buyShowCnt%2==0) {
			scale = 0.45f;
			addY = -2;
		}
		MDraw.drawInt(g, x+60, adtY+30+addY, Data.ar_itemMount[0], 4, scale, (byte)0);
		MDraw
				.drawScaleImage(g, x + 20, adtY + 40, globalImg[62], 1, 0, 0);
		
		flag_add1=false;

				
		x = midX+130;
		MDraw.drawScaleImage(g, x, adtY+30, imgBar[9], 0.9f,1,0);
		MDraw
				.drawScaleImage(g, x, adtY + 30, globalImg[44], .7f,0,0);
		MDraw
				.drawScaleImage(g, x + 20, adtY + 40, globalImg[62], 1, 0, 0);
		scale = 0.3f;
		addY = 0;
		
		if(buyShowCnt>20 && buyShowType==1 && buyShowCnt%2==0 ) {
			scale = 0.45f;
			addY = -2;
		}
		
		MDraw.drawInt(g, x+40, adtY+30+addY, Data.ar_itemMount[1], 5, scale, (byte)1 );
		
		

		x = midX+280;
		MDraw.drawScaleImage(g, x, adtY+30, imgBar[9], 0.9f,1,0);
		MDraw.drawScaleImage(g, x, adtY+30, globalImg[41], .6f,0,0);
		MDraw
				.drawScaleImage(g, x + 20, adtY + 40, globalImg[62], 1, 0, 0);
		if(MMain.TOT_STONE>0) {
			scale = 0.3f;
			MDraw.drawInt(g, x+40, adtY+30, MMain.TOT_STONE, 0, scale, (byte)1);
		}

		
		x = midX+400;
		MDraw.drawScaleImage(g, x, adtY+30, imgBar[9], 0.9f,1,0);
		MDraw
				.drawScaleImage(g, x, adtY + 30, globalImg[59], .7f,0,0);
		
		// With no thunder left, a reset timer replaces the count, which is otherwise shown out of
		// 20.
		if(MMain.TOT_THUNDER<=0)
			MDraw.drawTimer(g, x + 60, adtY + 30,
					needThunderResetTime, 0.3f, 0);
		else
			MDraw.drawStatData(g, x + 80, adtY + 30,
					MMain.TOT_THUNDER, 20, 0.3f, (byte) 0);
		if(state==3)
			MDraw
					.drawScaleImage(g, x + 20, adtY + 40, globalImg[62], 1, 0, 0);
		
	}
	
	
	public void drawInappInfo(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000,120);

		// Only counts 2, 3 and 4 change the scale, which gives the popup a short bounce. Any other
		// count draws it at 1.
		float scale = 1;
		if(shopInappCnt==2)
			scale = 0.9f;
		else if(shopInappCnt==3) {
			scale = 1.1f;
		}
		else if( shopInappCnt==4 )
			scale = 1.05f;
		
		int idx;
		if(inappType==6) {
			MDraw.drawScaleImage(g, midX, midY-40, imgUi[17], scale, 255);
		}
		else {
			MDraw.drawScaleImage(g, midX, midY-40, shopImg[16], scale, 255);
		}

		if(inappType==1) {
			MDraw.drawBoldString(g, midX-120, midY-220, strShopName[MMain.LANGUAGE_KR?selShopIdx+5:selShopIdx+5], 32, -1, 1);
			
			MDraw.drawRotate(g, midX, midY+20-selShopIdx*20, stateCount, 1.2f+selShopIdx*0.2f, 200, globalImg[4], true);
			
			MDraw.drawScaleImage(g, midX, midY+80, shopImg[selShopIdx+6], 1.4f,0,2);
			MDraw.drawInt(g, midX, midY-150, getInappMount(inappType, selShopIdx), 5, .6f, (byte)0);
			
			// Korean prices use the first five strings and all others use the next five, so both
			// halves must stay in the same order.
			MDraw.drawScaleImage(g, midX-40-selShopIdx*8, midY+140, shopImg[ MMain.LANGUAGE_KR?4:5], .7f,0,0);
			if(MMain.LANGUAGE_KR)
				MDraw.drawBoldString(g, midX-20-selShopIdx*8, midY+150, Data.strGemPrice[selShopIdx], 36, -1, 1);
			else
				MDraw.drawBoldString(g, midX-20-selShopIdx*8, midY+150, Data.strGemPrice[selShopIdx+5], 36, -1, 1);
		}
		else if(inappType==2) {
			MDraw.drawBoldString(g, midX-120, midY-220, strShopName[selShopIdx+10], 32, -1, 1);
			
			MDraw.drawRotate(g, midX, midY+20-selShopIdx*20, stateCount, 1+selShopIdx*0.2f, 200, globalImg[42], true);
			
			MDraw.drawScaleImage(g, midX, midY+60, shopImg[selShopIdx+11], 1.4f,0,2);
			MDraw.drawInt(g, midX, midY-150, getInappMount(inappType, selShopIdx), 4, .6f, (byte)0);
			
			MDraw.drawScaleImage(g, midX-50, midY+140, globalImg[44], .7f,0,0);
			int price = getInappPrice(inappType, selShopIdx);
			MDraw.drawPriceInt(g, midX, midY+140, price, 5, (byte)1, 250,.5f);
		}
		else if(inappType==4) { 
			MDraw.drawBoldString(g, midX-120, midY-220, strUnitName[curSaleHero], 32, -1, 1);
			
			// Saving and restoring keeps the clip to the hero image, so later drawing is not cut
			// off.
			g.save();
			
			MDraw.setClip(g, midX-100, midY-140, 200, 160);
			MDraw.drawImage(g, midX , midY-140, imgCurSaleHero, 0, 1);
			
			g.restore();
			
			MDraw.drawScaleImage(g, midX-50, midY+140, globalImg[44], .7f,0,0);

			MDraw.drawPriceInt(g, midX, midY+140, curSaleHeroPrice, 5, (byte)1, 250,.5f);

		}
		else if(inappType==5) {
			MDraw.drawBoldString(g, midX-120, midY-220, strShopName[16], 32, -1, 1);
			
			MDraw.drawRotate(g, midX, midY-50, stateCount, 1+selShopIdx*0.2f, 200, globalImg[42], true);
			
			MDraw.drawScaleImage(g, midX-20, midY-50, shopImg[15], 1.2f,0,0);
			MDraw.drawScaleImage(g, midX+40, midY-10, shopImg[9], 1,0,0);
			
			MDraw.drawScaleImage(g, midX-50, midY+140, shopImg[MMain.LANGUAGE_KR?4:5], .7f,0,0);
			
			if(MMain.LANGUAGE_KR)
				MDraw.drawBoldString(g, midX+80, midY+150, Data.strPackPrice[MMain.TOT_BUYPACKAGE], 36, -1, 2);
			else
				MDraw.drawBoldString(g, midX+80, midY+150, Data.strPackPrice[MMain.TOT_BUYPACKAGE+3], 36, -1, 2);

		}
		else if( inappType==6 ) {
			MDraw.drawBoldString(g, midX-40, midY-200, strShopName[selShopIdx+24], 28, -1, 0);
			
			MDraw.fillRect(g, midX-320, midY-160,640, 220, 0xff000000,200);
			// This maps selShopIdx 0 to 3 onto icons. Any larger index would throw.
			int[] t = new int[4];
			t[0] = 13;
			t[1] = 14;
			t[2] = 79;
			t[3] = 80;
			MDraw.drawScaleImage(g, midX-180, midY-40, globalImg[t[selShopIdx]], 1.3f,0,0);
			MDraw.drawLineString(g, strShopName[selShopIdx+28], midX, midY-110, 26, -1841432);
			if( selShopIdx==0 ) {
				MDraw.drawBoldString(g, midX+160, midY+30, strInfo[35]+" : 1"+strGlobal[23],  26, -1, 0);
				
			}
			else {
				MDraw.drawBoldString(g, midX+160, midY+30, strInfo[35]+" : 30"+strGlobal[24],  24, -1, 0);
			}
			
			int gap = 160;
			
			MDraw.drawScaleImage(g, midX-gap, midY+110, globalImg[46], 1, 0, 0);
			idx = 3;
			// Row 3 holds two numbers per item, the medal cost at the even slot and the gem cost
			// at the odd slot. Item 0 shows only its medal cost.
			int medal = Data.ar_inappData[idx][selShopIdx*2];
			// The medal icon is desaturated when the player has too few medals.
			if( MMain.TOT_MEDAL>= medal )
				MDraw.drawScaleImage(g, midX-gap-40, midY+110, globalImg[68], .8f);
			else
				MDraw.drawScaleSatuImage(g, midX-gap-40, midY+110, globalImg[68], .8f);
			
			MDraw.drawInt(g, midX-gap+40,midY+110, medal,0, .5f, (byte)0);

			if(selShopIdx!=0) {
				MDraw.drawScaleImage(g, midX+gap, midY+110, globalImg[50], 1, 0, 0);
				int gem = Data.ar_inappData[idx][selShopIdx*2+1];
				MDraw.drawScaleImage(g, midX+gap-40, midY+110, globalImg[44], .8f);
				MDraw.drawPriceInt(g, midX+gap+40,midY+110, gem,2, (byte)0, 250,.5f);				
			}
			
		}

	}
	
	public void drawUnitInfo( Canvas g, int ty ) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000,100);

		float scale = 1;
		if(unitInfoCnt==1)
			scale = 0.9f;
		 else if( unitInfoCnt==2 )
			scale = 1.05f;
		else if(unitInfoCnt==3)
			scale = 1.02f;

		MDraw.drawScaleImage(g, midX, midY+ty, imgCard[10], scale);

		MDraw.fillRect(g, midX-290+10, midY+ty-50, 560, 250, 0xff000000,100);
		

		int index1,index2, x = midX-290+90, y = midY-270+ty;
		Bitmap bcard=null;
		index1 = getUnitData(curDrawUnit, (byte) 15);
		// Only the first five card images are frames, so the type is folded into 0 to 4.
		index1%=5;
		bcard = imgCard[index1];
		
		MDraw.drawScaleImage(g,x , y, bcard, 1.3f,0,1);
		int imgFaceHeight =210;

		// The clip must be undone before any later drawing.
		g.save();

		MDraw.setClip(g, x-90+10, y+20, 150, 160);

		// face sheet cell size, 10 faces per row
		int width = (125 + 25);
		int height = 141 + 28;
		index1 = curDrawUnit % 10;
		index2 = curDrawUnit / 10;

		MDraw.drawScaleImageLT(g, x-90+10-(index1*width), y+20-(height*index2), faceImg, 1.2f, false);

		g.restore();

		{

			int grade = getUnitData(curDrawUnit, (byte) 26);
			MDraw.drawScaleImage(g,x , y-10, globalImg[52+grade], 0.5f,255);
			if(subState== -1){

				if(Data.ar_isGet1[curDrawUnit] == 1) {

					index1 = getUnitData(curDrawUnit, (byte) 8);
					MDraw.drawScaleImage(g, x-60, y+20, globalImg[7], 0.7f ,255);
					MDraw.drawInt(g, x-60+10,y+20, index1/100, 0, (byte) 0,
							250, 0.5f);

				}

				index1 = Data.totUnitCard[curDrawUnit];
				index2 = Data.ar_totLvupCard[curDrawUnitLv];

				// The bar changes image once the owned cards reach the count needed for this
				// level.
				MDraw.drawStat(g, x-90+10, y+imgFaceHeight-25, imgBar[16], index1 < index2 ?
						imgBar[6] :
						imgBar[8], MMain.getPercent(imgBar[16].getScaledWidth(g), index1, index2), 0.8f, false);
				MDraw.drawStatData(g,x ,
						y + imgFaceHeight -25, index1, index2, 0.35f, (byte)0);
			}

		}

		MDraw.setFontSize(26);
		int unitdt = y+50;

		
		MDraw.drawScaleImage(g, midX+50, unitdt-60, globalImg[39], 1.20f,100);
		MDraw.drawBoldString(g, midX-10, unitdt-50, strGlobal[17]+" "+(curDrawUnitLv+1)+".", 24, -1, 2);
		MDraw.drawBoldString(g, midX+10, unitdt-50, strUnitName[curDrawUnit], 26, 0xfffee900, 1);

		
		int unitskstrWPer = midX-300;
		
		
		MDraw.drawLineText(g, strCurUnitHelp, midX-100, unitdt+10, 22, 0xff52524e, false);	
		
		if(unitInfoSel==0) {
			// curHeroHelpId must be set before the first tab is shown.
			for(int i=0;i<curHeroHelpId.length; i++) {
				MDraw.drawColorChar(g, strUnitFeature[curHeroHelpId[i]].toCharArray(), midX-270, y+260+i*65, 22, 0xffd9d9d9, 0xfffed700, 0xfffc7100);
			}
		}
		else if( unitInfoSel==1 ) {
			byte idx;
			
			// Six stats are laid out in two columns and three rows. Stat 3 lands at column 1, row
			// 1, which is 260 to the right and 80 down.
			for(int i=0;i<6;i++) {
				
				byte data1 = Data.ar_unitInfoData[0][i], data2 = Data.ar_unitInfoData[1][i];
				int value1in = getUnitStat(curDrawUnit,	data2, curDrawUnitLv);
				index1 = getUnitData(curDrawUnit, (byte) 15);

				idx = data1;
				// A type 2 unit keeps its own icon for stat 4. A type 6 unit shows icon 6 for stat
				// 1.
				if (index1 == 2 && i == 4) {
					// keeps its own stat type
				}else if (index1 == 6 && i == 1) {
					idx = 6;
				}
				
				
				int statX = 240, statY = y+250, statgap = 260;
				int value2 = getUnitStat(curDrawUnit, data2, curDrawUnitLv);
				int value3 =0;
				// Only the first three stats preview the next-level gain, and only while the level
				// index is below 9. In every other case the gain stays 0.
				if (i<3 && curDrawUnitLv<9) {
					if ( canUnitUpgrade(curDrawUnit) ) {
						value3 = getUnitStat(curDrawUnit,	data2, curDrawUnitLv+1)-value2;
					}else if (touchUpgrade) {
						value3 = getUnitStat(curDrawUnit,	data2, curDrawUnitLv+1)-value2;
					}
					
				}
				
				MDraw.drawInfoData(g, midX-statX+i%2*statgap, statY+i/2*80, idx, data2, value1in, value3, 0.8f, (byte)0);

			}
		}



			y = midY + 310 - 60 + ty;
			// Buttons 0 and 1 are the tabs that match unitInfoSel. Button 2 is level-up, which is
			// active only while curLvupCost is positive.
			for (int i = 0; i < 3; i++) {
				if(i==2) {
					if(curLvupCost>0) {

						MDraw.drawScaleImage(g, midX+180, y, globalImg[50], 1f ,255);
						MDraw.drawBoldString(g, midX+180,y+30, strGlobal[5],  26, -1, 0);
						MDraw.drawScaleImage(g, midX+180-60, y-20, globalImg[33], .6f,0,0);
						MDraw.drawPriceInt(g, midX+180-20, y-20, curLvupCost, 1, (byte)1, 250,.4f);
					}
					else {
						
						MDraw.drawScaleSatuImage(g, midX+180, y, globalImg[50], 1);
						if(subState== -1)
							MDraw.drawBoldString(g, midX+180, y+10, strGlobal[5], 28, -1, 0);
						else
							MDraw.drawScaleImage(g, midX+180, y, globalImg[43], 0.8f);
						
					}
				}
				else {
					if(unitInfoSel == i)
						MDraw.drawImage(g, midX-180+i*180, y, globalImg[46], 0, 0);
					else
						MDraw.drawSatuImage(g, midX-180+i*180, y, globalImg[46], 0, 0);
					MDraw.drawBoldString(g, midX-180+i*180, y+10, i==0?strInfo[23]:strInfo[42], 28, -1, 0);
				}
		}
		
	}


}
