package com.melnetix.schG;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Menu screen canvas. The field state picks the tab being drawn (0 shop, 1 card list, 2 quests, 3
 * map, 4 upgrades, 5 skills, 6 roulette, 7 deck). The field subState adds an overlay on top (0
 * ranking, 1 post, 2 options).
 */
public class MenuCanvas extends MCanvas {

	int SHOP_GAP;
	int TOT_MAP;
	int[] ar_magicBoxStat;
	int[] ar_magicCard;
	int[] ar_unitBoxStat;
	int[] ar_unitCard;
	ArrayList<String> arenaRankList;
	int battleStartCnt;
	int boxHelpCnt;
	int buyCardCnt;
	int buyThunderCnt;
	boolean canSkillUp;
	int combatPower;
	int connectCnt;
	int curBoxHelpId;
	int curBoxId;
	byte curCardSortType;
	int curDrawMagic;
	int curDrawUnit;
	int curMagicSlot;
	byte curMapIdx;
	int curPlayerInfoId;
	byte curQuestStep;
	int curRuletAngle;
	byte curSaleHero;
	int curSaleHeroPrice;
	int curSelUnit;
	int curSkillCnt;
	byte curSlotType;
	int curTime;
	int curUnitSlot;
	int curUpgradeIdx;
	byte[] data;
	Effect[] effLvup;
	boolean flag_buyCard;
	boolean flag_buyPack;
	boolean flag_mapInfo;
	boolean flag_menuLock;
	Bitmap[] imgBgMap;
	Bitmap imgCurSaleHero;
	Bitmap imgHeroBody;
	Bitmap[] imgMagic;
	Bitmap[] imgMain;
	Bitmap[] imgSkill;
	Bitmap[] imgUi;
	Bitmap[] imgUpgrade;
	boolean isConNet;
	boolean isPlayerInfo;
	boolean isRunRulet;
	int levelUpCost;
	int lvupResultCnt;
	Post[] mPost;
	int magicInfoCnt;
	int magicSelScrY;
	int mapScrPix;
	int mapScrX;
	int maxSkillUp;
	int menuSelectCnt;
	int needQuestResetTime;
	int needShopResettime;
	boolean pinHit;
	ArrayList<String> playerInfoList;
	int questScrY;
	byte questType;
	int rankScrY;
	int readySwapBox;
	int readySwapBox2;
	int ruletCnt;
	int ruletIdx;
	int ruletY;
	int scrCardY;
	int selSkillIdx;
	int selUnitCnt;
	int selUpgradeIdx;
	int setUnitCnt;
	Box shopBox;
	int shopChestCnt;
	int shopChestOpenCnt;
	Bitmap[] shopImg;
	int shopInappCnt;
	int shopY;
	int slotCnt;
	int sortCnt;
	byte state;
	String strBoxHelp;
	String strLoadTip;
	String[] strUpgradeHelp;
	String[] strUpgradeName;
	int subMenuCnt;
	byte subState;
	int totClearQuest;
	int totGetMagic;
	int totGetUnit;
	int totIngQuest;
	int tot_post;
	int tot_rank;
	int touchCnt;
	int touchScrPix;
	int unitInfoCnt;
	int unitSelScrY;
	int upgradeCost;
	byte upgradeType;
	boolean[] flag_notice = new boolean[4];
	int[] ar_unitSlotCnt = new int[8];
	int[] ar_magicSlotCnt = new int[8];
	int[] unlockBoxCost = new int[5];
	int ty;
	
    /**
     * Draws the whole menu for one frame and also advances many animation counters (buyThunderCnt,
     * subMenuCnt, setUnitCnt, slot flips, sortless flash counters, connectCnt, buyCardCnt, smog
     * and message counters). Calling it more than once per frame speeds those animations up.
     */
    @Override
	public void mPaint(Canvas g) {

		// Loading card between menu and battle. Shown once battleStartCnt passes 5 in GAME_MODE 0,
		// and replaces the whole menu.
		if (MMain.GAME_MODE == 0 && battleStartCnt > 5) {
			MDraw.drawScaleImage(g, midX, midY-100, globalImg[65], 2.0f);
			MDraw.drawScaleImage(g, midX, midY+100, globalImg[65], 2.0f);
			
			MDraw.drawBoldString(g, midX, midY - 130, strStageName[curMapIdx], 35, 0xFFffffff, 0);
			
			// strModeInfo holds three entries per row, indexed by CUR_MODE: 0-2 mode name, 3-5
			// second line, 6-8 third line. Row 3 (9-11) and entries 12 and 13 are used by the map
			// info popup.
			int color = -7168;
			MDraw.drawColorChar(g, strModeInfo[MMain.CUR_MODE].toCharArray(), midX-100, midY-50, 28, -6579301, 0xffffffff, color);
			
			// Same color choice per mode as the second line of the map info popup, where type2 0,
			// 1 and 2 match modes 0, 1 and 2.
			color = -13311994;
			if(MMain.CUR_MODE == 1) {
				color = -2074618;
			} else if(MMain.CUR_MODE == 2) {
				color = -2619680;
			}
			MDraw.drawColorChar(g, strModeInfo[MMain.CUR_MODE+3].toCharArray(), midX-130, midY, 32, -6579301, 0xffffffff, color);
			
			color = -2160392;
			
			MDraw.drawColorChar(g, strModeInfo[MMain.CUR_MODE+6].toCharArray(), midX-200, midY + 70, 39, -6579301, 0xffffffff, color);
			
			MDraw.drawScaleImage(g, midX, midY+200, globalImg[43], 1.5f);
			MDraw.drawColorChar(g, strLoadTip.toCharArray(), midX-620, midY + 320, 24, -6579301, 0xffffffff, color);

		} else {
			// Without UI images nothing else is drawn this frame.
			if(imgUi == null) {
				return;
			}

			MDraw.setFont(MMain.fontBold);
			
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
			
			MDraw.drawScaleImage(g, midX, midY, imgUi[0], 2.0f);
			
			drawTopInfo(g);

			int gap = 180;
			int baseX = midX-(gap*2+gap/2)-100;
			
			int x, y, w, h;
			
			if(state == 3) {
				
				// Maps are laid out 800 px apart. Map i is centred when mapScrX+touchScrPix equals
				// i*800; for example, map 2 is centred at mapScrX 1600.
				for (int i = 0; i < TOT_MAP; i++) {
					
					// Maps up to LAST_MAP are drawn in color; later ones are drawn desaturated.
					if(i <= MMain.LAST_MAP) {
						MDraw.drawImage(g, midX+(i*800)-mapScrX-touchScrPix, midY-70, imgBgMap[i], 0, 0);
					} else {
						MDraw.drawSatuImage(g, midX+(i*800)-mapScrX-touchScrPix, midY-70, imgBgMap[i], 0, 0);
					}
					MDraw.drawScaleImage(g, midX+(i*800)-mapScrX-touchScrPix, 100, globalImg[39], 1.0f, 150);
					
					MDraw.drawBoldString(g, midX+(i*800)-mapScrX-touchScrPix, 120, strStageName[i], 32, 0xffffffff, 0);
					
					if(i <= MMain.LAST_MAP) {
						// Stars are capped at 3 even if the clear count is higher.
						byte starLv = Data.ar_mapClear[i] > 3 ? 3 : Data.ar_mapClear[i];
						MDraw.drawStatData(g, midX+150+(i*800)-mapScrX-touchScrPix, midY-180, starLv, 3, 0.4f, (byte)0);
					}
					int type2;
					// type2 picks the shop-name text and reward icon imgMain[11..13]. Maps 0-3 use
					// 0 uncleared and 1 cleared; maps 4 and up use 1 and 2.
					if(Data.ar_mapClear[i] == 0) {
						if(i < 4) {
							type2 = 0;
						} else {
							type2 = 1;
						}
					} else { 
						if(i < 4) {
							type2 = 1;
						} else {
							type2 = 2;
						}
					}
					
					// Detail panel shows only for the selected map and only while no drag or
					// scroll is in progress.
					if(touchScrPix == 0 && curMapIdx == i && mapScrPix == 0) {
						y = midY+130;
						MDraw.drawScaleImage(g, midX+(i*800)-mapScrX-touchScrPix, y, globalImg[27], 1.2f);
						if(i <= MMain.LAST_MAP) {
							MDraw.drawImage(g, midX+(i*800)-mapScrX-touchScrPix-140, y, imgMain[type2+11], 0, 0);
						} else {
							MDraw.drawSatuImage(g, midX+(i*800)-mapScrX-touchScrPix-140, y, imgMain[type2+11], 0, 0);
						}
						
						// Quest label reads "map-5" before the first clear and "map-10" after. For
						// example, the third map uncleared shows "3-5".
						int idQuest = Data.ar_mapClear[i] == 0 ? 5 : 10;
							
						MDraw.drawBoldString(g, midX+(i*800)-mapScrX-touchScrPix+50, y-10, new StringBuilder().append(i+1).append("-").append(idQuest).append(" ").append(strMenu[9]).toString(), 26, -3289651, 0);
						MDraw.drawBoldString(g, midX+(i*800)-mapScrX-touchScrPix+50, y+30, strShopName[type2], 27, 0xffffffff, 0);
						
						MDraw.drawScaleImage(g, midX+210+(i*800)-mapScrX-touchScrPix, midY-180, globalImg[25], 1.0f, 0, 0);
					}
				}
				
				MDraw.drawScaleImage(g, midX-400, MMain.scrH-220, globalImg[29], 1.3f, 0, 0);
				MDraw.drawBoldString(g, midX-400, MMain.scrH-190, strMenu[7], 38, 0xffffffff, 0);
				
				x = midX+400;
				y = MMain.scrH-220;
				if(touchCnt == 0) {
					MDraw.drawScaleImage(g, x, y, globalImg[28], 1.3f, 0, 0);
				} else {
					MDraw.drawScaleImage(g, x, y, globalImg[28], 1.3f+(touchCnt*0.03f), 0, 0);
				}
				MDraw.drawScaleImage(g, x-20, y-30, globalImg[59], 0.6f, 0, 0);
				// Cost 5 shown on the start button matches the "-5" that floats up when
				// battleStartCnt is running.
				MDraw.drawInt(g, x+40, y-30, 5, 15, (byte)0, 0xfa, 0.4f);
				MDraw.drawBoldString(g, x, y+30, strMenu[8], 38, 0xffffffff, 0);
				
				MDraw.drawScaleImage(g, midX+600, 5, imgMain[16], 1.0f, 0, 1);
				
				// The "-5" rises 10 px per step of battleStartCnt.
				if(battleStartCnt > 0) {
					MDraw.drawScaleImage(g, x, y-30-(battleStartCnt*10), globalImg[59], 0.6f, 2, 0);
					MDraw.drawBoldString(g, x+10, y-30-(battleStartCnt*10), "-5", 24, 0xffffffff, 1);
				}
				
				if(flag_mapInfo) {
					MDraw.fillRect(g, 0, 80, 1600, 550, 0xff000000, 150);
					
					MDraw.drawScaleImage(g, midX, midY-20, imgUi[17], 1.0f, 0, 0);
					
					MDraw.fillRect(g, midX-330, midY-140, 660, 310, 0xff000000, 150);
					
					MDraw.drawBoldString(g, midX, 180, strModeInfo[12], 33, 0xffffffff, 0);
					int type2;
					// Clear count is capped at 2 so strModeInfo[j*3+type2] stays inside its row of
					// three.
					if(Data.ar_mapClear[curMapIdx] > 2) {
						type2 = 2;
					} else {
						type2 = Data.ar_mapClear[curMapIdx];
					}
					for(int j = 0; j < 5; j++) {
						int color = -7168;
						if(j == 1) {
							if(type2 == 0) {
								color = -13311994;
							} else if(type2 == 1) {
								color = -2074618;
							} else {
								color = -2619680;
							}
						} else if(j == 2) {
							color = -2160392;
						} else if(j == 3) {
							if(type2 == 0) {
								color = -462840;
							} else if(type2 == 1) {
								color = -16205832;
							} else {
								color = -502008;
							}
						}
						
						if(j == 3) {
							// Row 3 uses the same grade mapping as type2 in the map loop: the
							// first four maps give 0/1, later maps 1/2, bumped by one once the map
							// is cleared.
							int grade;
							if(curMapIdx < 4) {
								if(type2 == 0) {
									grade = 0;
								} else {
									grade = 1;
								}
							} else {
								if(type2 == 0) {
									grade = 1;
								} else {
									grade = 2;
								}
							}
							MDraw.drawColorChar(g, strModeInfo[(j*3)+grade].toCharArray(), midX-270, midY-80+(j*50), 26, -6579301, 0xffffffff, color);
						} else if(j == 4) {
							MDraw.drawBoldString(g, midX-270, midY-80+(j*50), strModeInfo[13], 25, 0xFFFFFFFF, 1);
							
							MDraw.drawScaleImage(g, midX, midY-90+(j*50), globalImg[61], 0.8f);
							int rPower = Data.recommendedPower[curMapIdx];
							if(combatPower < rPower) {
								MDraw.drawBoldString(g, midX+30, midY-80+(j*50), Integer.toString(rPower), 26, -392702, 1);
							} else {
								MDraw.drawBoldString(g, midX+30, midY-80+(j*50), Integer.toString(rPower), 26, -7168, 1);
							}
						} else {
							MDraw.drawColorChar(g, strModeInfo[(j*3)+type2].toCharArray(), midX-270, midY-80+(j*50), 26, -6579301, 0xffffffff, color);
						}
					}
				}
				
				// buyThunderCnt advances every frame while the popup is open. Steps 2, 3 and 4 add
				// a pop of +0.03, +0.04 and -0.02 to the scale; later steps add nothing. It is not
				// reset here.
				if(buyThunderCnt > 0) {
					buyThunderCnt++;
					
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
					
					float plus = 0;
					if(buyThunderCnt == 2) {
						plus = 0.03f;
					} else if(buyThunderCnt == 3) {
						plus = 0.04f;
					} else if(buyThunderCnt == 4) {
						plus = -0.02f;
					}
					MDraw.drawScaleImage(g, midX, midY, imgUi[17], 1.0f+plus, 0, 0);
					MDraw.drawBoldString(g, midX, midY-170, strShopName[21], 30, 0xffffffff, 0);
					
					w = 280;
					h = 300;
					for(int j = 0; j < 2; j++) {
						MDraw.drawRoundRect(g, midX-160-(w/2)+(j*(w+40)), midY+40-(h/2), w, h, 0xff000000, 80);
					}
					for(int j = 0; j < 3; j++) {
						MDraw.drawScaleImage(g, midX-160-60+(j*60), midY-60, globalImg[59], 1.0f+(j*0.1f)+plus, 0, 0);
					}
					MDraw.drawInt(g, midX-120, midY, 20, 15, (byte)0, 0xfa, 0.8f);
					MDraw.drawScaleImage(g, midX-160, midY+130, globalImg[46], 1.2f+plus, 0, 0);
					MDraw.drawScaleImage(g, midX-160-60, midY+130, globalImg[44], 0.8f+plus);
					MDraw.drawPriceInt(g, midX-160+40, midY+130, 100, 5, (byte)0, 0xfa, 0.6f);
					
					MDraw.drawScaleImage(g, midX+160, midY-60, globalImg[59], 1.1f+plus, 0, 0);
					MDraw.drawInt(g, midX+180, midY, 5, 15, (byte)0, 0xfa, 0.8f);
					
					// With ad rewards left the ad button is live and shows the count. Otherwise it
					// is greyed and shows the time until reset.
					if(MMain.TOT_ADSREWARD > 0) {
						MDraw.drawScaleImage(g, midX+160, midY+130, globalImg[46], 1.2f+plus, 0, 0);
						MDraw.drawScaleImage(g, midX+160-60, midY+130, globalImg[67], 1.0f+plus);
						MDraw.drawBoldString(g, midX+180, midY+130, strShopName[22], 28, 0xffffffff, 1);
						MDraw.drawBoldString(g, midX+180, midY+70, new StringBuilder().append(strGlobal[57]).append(":x").append(MMain.TOT_ADSREWARD).toString(), 24, 0xffffffff, 0);
					} else {
						MDraw.drawScaleSatuImage(g, midX+160, midY+130, globalImg[46], 1.2f+plus, 0, 0);
						MDraw.drawScaleSatuImage(g, midX+160-60, midY+130, globalImg[67], 1.0f+plus);
						MDraw.drawTimer2(g, midX+160, midY+70, needAdsResetTime, 23, true);
					}
					
					drawTopInfo(g);
				}
				
				if(subMenuCnt > 0) {
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 100);
					float scale = 1.0f;
					// Pop-in of the sub menu: counts 1, 2 and 3 give scales 0.95, 1.0 and 1.05;
					// after that the scale stays 1.0.
					if(subMenuCnt < 4) {
						scale = 0.9f+(subMenuCnt*0.05f);
					}
					MDraw.drawScaleImage(g, midX+550, 80, imgMain[17], scale, 2, 1);
					subMenuCnt++;
					for(int j = 0; j < 3; j++) {
						MDraw.drawBoldString(g, midX+410, midY-210+(j*90), strMenu[j+15], 24, 0xffffffff, 0);
					}
					
					if(!isConNet) {
						MDraw.drawImage(g, midX+410, midY-120, globalImg[49], 0, 2, stateCount*10);
					}
				}
			} else if(state == 7) {
				
				// When lvupResultCnt is above 0, the level-up screen for the unit or magic
				// replaces the deck view.
				if(lvupResultCnt <= 0) {
					
					MDraw.fillRect(g, midX-800, midY-300, 1600, 600, 0xff000000, 50);
					MDraw.fillRect(g, midX-800, midY-230, 1600, 600, 0xff000000, 150);
					
					MDraw.drawScaleImage(g, midX, midY-300, imgUi[6], 1.0f, 0, 1);
					MDraw.drawScaleImage(g, midX-640, midY-300, imgUi[4], 1.0f, 1, 1);
					MDraw.drawScaleImage(g, midX+640, midY-300, imgUi[4], 1.0f, 2, 1);
					
					MDraw.drawBoldString(g, midX-460, 110, strGlobal[35], 27, -2652164, 2);
					MDraw.drawStatData(g, midX-380, 100, totGetUnit, 41, 0.35f, (byte)0);
					
					g.save();
					MDraw.setClip(g, 0, 130, 500, 450);
					
					// 41 unit boxes in three columns, 125 px apart and 130 px per row, scrolled by
					// unitSelScrY. For example, j 7 is column 1, row 2.
					for(int j = 0; j < 41; j++) {
						x = midX-620+60+((j%3)*125);
						y = ((j/3)*130)+192+unitSelScrY;
						if(j == curBoxId && curSlotType == 0) {
							MDraw.drawFilterImage(g, x, y, imgUi[1], -16647182, 1.1f, (byte)0, (byte)0);
						}
						MDraw.drawScaleImage(g, x, y, imgUi[1], 1.0f);
						if(j < totGetUnit) {
							// Inner save/clip limits the face sheet to a 100 by 100 window. It
							// must be restored before the level text so the text is not clipped.
							g.save();
							MDraw.setClip(g, x-60+10, y-62+10, 100, 100);
							int idxx = Data.ar_getUnit[j];
							// The group value modulo 5 picks one of the five card frames
							// imgCard[0..4].
							int grade = getUnitData(idxx, (byte) 15) % 5;
							
							MDraw.drawScaleImage(g, x, y, imgCard[grade], 0.9f);
							
							// faceImg is a sheet with ten faces per row, each cell 125 by 141.
							// Shifting the sheet left and up by the cell origin puts that face
							// inside the clip set just above. For example, idxx 23 gives xx 375
							// and yy 282.
							int xx = (idxx%10)*125;
							int yy = (idxx/10)*141;
							
							if(ar_unitBoxStat[j] == 1) {
								MDraw.drawSatuImage(g, x-60-xx, y-62-yy, faceImg, 1, 1);
							} else {
								MDraw.drawImage(g, x-60-xx, y-62-yy, faceImg);
							}

							g.restore();
							MDraw.drawBoldString(g, x-60+10, y-62+30, "Lv"+(Data.unitLv[idxx]+1), 22, 0xffffffff, 1);
						
							if(Data.ar_isNew1[idxx] == 1) {
								MDraw.drawScaleImage(g, x, y+62-30, globalImg[47], 0.8f+((stateCount%10)*0.01f), 0, 0);
							}
							
							if(canUnitUpgrade(idxx)) {
								MDraw.drawImage(g, x+60-10, y-62+10, imgMain[7], 2, 1); 
							}
						}
					}
					g.restore();
					
					MDraw.drawBoldString(g, midX+420, 110, strGlobal[36], 27, -6815873, 2);
					MDraw.drawStatData(g, midX+500, 100, totGetMagic, 30, 0.35f, (byte)0);
					
					g.save();
					MDraw.setClip(g, midX+240, 130, 500, 400);
					
					// 30 magic boxes in three columns with 125 px spacing both ways.
					for(int j = 0; j < 30; j++) {
						x = midX+250+60+((j%3)*125);
						y = ((j/3)*125)+192+magicSelScrY;
						if(j == curBoxId && curSlotType == 1) {
							MDraw.drawFilterImage(g, x, y, imgUi[1], -16647182, 1.1f, (byte)0, (byte)0);
						}
						
						MDraw.drawScaleImage(g, x, y, imgUi[1], 1.0f);
						
						if(j < totGetMagic) {
							g.save();
							MDraw.setClip(g, x-60+10, y-62+10, 100, 100);
							int iid = Data.ar_getMagic[j];
							if(iid > -1) {
								if(ar_magicBoxStat[j] == 1) {
									MDraw.drawScaleSatuImage(g, x, y, imgMagic[iid], 0.9f);
								} else {
									MDraw.drawScaleImage(g, x, y, imgMagic[iid], 0.9f);
								}	
							}
							g.restore();
							if(iid > -1) {
								MDraw.drawBoldString(g, x-60+10, y-62+30, "Lv"+(Data.magicLv[iid]+1), 22, 0xffffffff, 1);
								if(Data.ar_isNew2[iid] == 1) {
									MDraw.drawScaleImage(g, x, y+62-30, globalImg[47], 0.8f+((stateCount%10)*0.01f), 0, 0);
								}
							}
							
							if(canMagicUpgrade(iid)) {
								MDraw.drawImage(g, x+60-10, y-62+10, imgMain[7], 2, 1); 
							}
						}
					}
					g.restore();
					
					MDraw.setFontType((byte)0);
					
					MDraw.setFontSize(30);
					MDraw.drawRotate(g, midX, midY-50, stateCount, 0.8f, 100, globalImg[3], true);
					MDraw.drawRotate(g, midX, midY-50, stateCount*2, 1.5f, 100, globalImg[36], true);
					
					int id;
					if(curSlotType == 0) {
						id = Data.ar_getUnit[curBoxId];
					} else {
						id = Data.ar_getMagic[curBoxId];
					}
					if(curSlotType == 0) {
						int scrX = 0;
						// The hero slides in over counts 1-3: scrX -200, -100, then 0.
						if(selUnitCnt > 0 && selUnitCnt < 4) {
							scrX = (selUnitCnt*100)-300; 
						}
						if(id != -1) {
							if(setUnitCnt <= 0) {
								int group = getUnitData(curSelUnit, (byte) 15);
								// Group 10 bodies are drawn 70 px higher than the others.
								if(group == 10) { 
									MDraw.drawStandImage(g, midX+scrX, midY, imgHeroBody, 1.0f, 0.001f, 0xff, stateCount % 20);
								} else { 
									MDraw.drawStandImage(g, midX+scrX, midY+70, imgHeroBody, 1.0f, 0.001f, 0xff, stateCount % 20);
								}
								x = midX-180;
								y = 90;
								
								// Field 26 plus one gives the filled stars out of five.
								int star = Data.ar_monData[curSelUnit][26]+1;
								for(int j = 0; j < 5; j++) {
									if(star > j) {
										MDraw.drawScaleImage(g, x+(j*50), y, imgUi[12], 0.6f, 0xff);
									} else {
										MDraw.drawScaleSatuImage(g, x+(j*50), y, imgUi[12], 0.6f);
									}
								}
								int grade = getUnitData(curSelUnit, (byte) 26);
								MDraw.drawScaleImage(g, midX+180+50, y, globalImg[grade+52], 0.5f, 2, 0);
								
								y = 150;
								MDraw.drawScaleImage(g, x, y, globalImg[7], 0.7f, 0xff);
								int price = Data.ar_monData[curSelUnit][8];
								// Costs are stored times 100 and shown divided. For example, 350
								// shows as 3.
								MDraw.drawInt(g, x+10, y, price/100, 0, (byte)0, 0xfa, 0.5f);
								
								MDraw.drawBoldString(g, midX-10, 160, "LEVEL "+(Data.unitLv[curSelUnit]+1)+".", 24, 0xffffffff, 2); 
								MDraw.drawBoldString(g, midX+10, 160, strUnitName[curSelUnit], 26, -71424, 1);
								
								y = midY+120;
								
								if(canUnitUpgrade(curSelUnit)) {
									MDraw.drawImage(g, midX, y, globalImg[50], 0, 0);
									MDraw.drawBoldString(g, midX, y+10, strGlobal[5], 24, 0xffffffff, 0);
								} else {
									MDraw.drawScaleSatuImage(g, midX, y, globalImg[50],0.8f);
									MDraw.drawBoldString(g, midX, y+10, strInfo[42], 24, 0xffffffff, 0);
								}
							} else {
								// Placement flash: shrinks 1% and brightens each frame for counts
								// 1-5, then resets to 0.
								MDraw.drawLightingBottomImage(g, midX+scrX, midY+70, imgHeroBody, 0xffffffff, (1.0f-(setUnitCnt*0.01f)), (setUnitCnt*10));
								setUnitCnt++;
								if(setUnitCnt > 5) {
									setUnitCnt = 0;
								}
							}
						}
					} else if(curSlotType == 1) {
						drawMagicInfo(g);
					}
					
					int dddd;
					// Slot bar slides up. slotCnt 1 puts it 162 px lower and each step lifts it 18
					// px until 10 gives 0; slotCnt 0 means at rest.
					if(slotCnt == 0) {
						dddd = 0;
					} else {
						dddd = 180-(slotCnt*18);
					}
					
					MDraw.drawScaleImage(g, midX, midY+175+dddd, imgMain[10], 2.0f, 0, 1);
					int slotW = 130;
					
					y = midY+200+dddd;
					MDraw.setFontSize(23);
					if(curSlotType == 0) {
						x = midX-610;
						for(int j = 0; j < 7; j++) {
							// A non-zero counter plays a four-frame flip with imgCard[5..8]
							// instead of the slot contents, then returns to 0. Only seven of the
							// eight counters are used for units.
							if(ar_unitSlotCnt[j] > 0) {
								MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[ar_unitSlotCnt[j]+4], 0.7f);
								ar_unitSlotCnt[j]++;
								if(ar_unitSlotCnt[j] > 4) {
									ar_unitSlotCnt[j] = 0;
								}
							} else {
								int idx = getIdBySlot(j);
								// While a swap is pending, slots pulse one at a time as stateCount
								// cycles through 0-6.
								if(readySwapBox != -1) {
									if(stateCount % 7 == j) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.05f);
									} else {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
									}
								} else {
								    if(j == curUnitSlot) {
								    	MDraw.drawFilterImage(g, x+65+(j*135), y+76, imgUi[2], -16647182, 1.1f, (byte)0, (byte)0);
								    }
								    MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
								}
								// The save here is paired with the restore under the same idx > -1
								// test further down. Both conditions must change together or the
								// canvas stack goes out of balance.
								if(idx > -1) {
									int lv = getUnitData(idx, (byte) 15) % 5;
									
									if(readySwapBox != -1) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[lv], 0.95f);
									} else {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[lv], 0.9f);
									}
									
								    g.save();
								    MDraw.setClip(g, (j*135)+x+10, y+10, 110, 132);
								}
								
								if(idx != -1) {
									int xx = (idx%10)*125;
									int yy = (idx/10)*141;
									
									MDraw.drawImage(g, (j*135)+x-xx, y-yy, faceImg);
									if(readySwapBox != -1) {
										MDraw.drawRoundRect(g, x+(j*135), y+110, slotW, 40, 0xFF000000, 150);
										MDraw.drawString(g, x+65+(j*135), y+140, strInfo[40], -4473925, 0);
									}
									
									MDraw.drawScaleImage(g, x+30+(j*135), y+30, globalImg[7], 0.6f, 220);
									int price = getUnitData(idx, (byte) 8);
									MDraw.drawInt(g, x+40+(j*135), y+30, price/100, 0, (byte)0, 0xfa, 0.4f);
								}
								if(idx > -1) {
									g.restore();
								}
							}
						}
					} else if(curSlotType == 1) {
						x = midX-610;
						for(int j = 0; j < 5; j++) {
							if(ar_magicSlotCnt[j] > 0) {
								MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[ar_magicSlotCnt[j]+4], 0.7f);
								ar_magicSlotCnt[j]++;
								if(ar_magicSlotCnt[j] > 4) {
									ar_magicSlotCnt[j] = 0;
								}
							} else {
								int idx = getIdBySlot2(j);
								if(readySwapBox2 != -1) {
									if(stateCount % 7 == j) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.05f);
									} else {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
									}
								} else {
								    if(j == curMagicSlot) {
								    	MDraw.drawFilterImage(g, x+65+(j*135), y+76, imgUi[2], -16647182, 1.1f, (byte)0, (byte)0);
								    }
								    
								    MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.00f);
								}
								
							    // Magic slots always save and restore, whether or not the slot is
							    // empty.
							    g.save();
							    MDraw.setClip(g, (j*135)+x+10, y+10, 110, 132);
							    if(idx != -1) {
									MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgMagic[idx], 1.0f, 0, 0);
									
									if(readySwapBox2 != -1) {
										MDraw.drawRoundRect(g, x+(j*135), y+100, slotW, 40, 0xFF000000, 150);
										MDraw.drawString(g, x+65+(j*135), y+130, strInfo[40], -4473925, 0);
									}
									
									MDraw.drawScaleImage(g, x+30+(j*135), y+30, globalImg[9], 0.6f, 220);
									int price;
									// Magic ids below 15 are totems. Ids 15 and up are spells at
									// idx%15; for example, id 22 is spell 7.
									if(idx < 15) {
										price = getTotemData(idx, 4, 0);
									} else {
										price = getSpellData(idx%15, 5, 0);
									}
									MDraw.drawInt(g, x+40+(j*135), y+30, price/100, 0, (byte)0, 0xfa, 0.4f);
								}
								
								g.restore();
							}
						}	
					}
					
					x = midX+480;
					y = midY+280;
					
					if(touchCnt == 0) {
						MDraw.drawScaleImage(g, x, y, globalImg[28], 1.3f, 0, 0);
					} else {
						MDraw.drawScaleImage(g, x, y, globalImg[28], 1.3f+(touchCnt*0.03f), 0, 0);
					}
					MDraw.drawBoldString(g, x, y+30, strMenu[8], 38, 0xffffffff, 0);
					
					if(!isConNet) {
						MDraw.drawImage(g, x, y, globalImg[49], 0, 2, stateCount*10);
					}
					
					if(unitInfoCnt > 0) {
						drawUnitInfo(g, 0);
					}
				} else if(upgradeType == 0) {
					drawUnitUpgrade(g);
				} else {
					drawMagicUpgrade(g);
				}
				
				// Arena connecting overlay. connectCnt advances every frame while it shows; the
				// spinner reverses direction every 15 frames.
				if(MMain.GAME_MODE == 2 && (connectCnt > 0 || battleStartCnt > 0)) {
					MDraw.fillRect(g, midX-200, midY-50, 400, 100, 0xFF000000, 200);
					MDraw.drawBoldString(g, midX, midY, strArena[5], 32, 0xffffffff, 0);
					MDraw.drawRotate(g, midX, midY-50, (connectCnt*2)%30, 1.0f, 250, imgUi[14], (connectCnt/15)%2 == 0);
					connectCnt++;
				}
			} else if(state == 0) {	
				
				g.save();
				MDraw.setClip(g, 0, 70, 1500, 600);
				
				// Shop sections are stacked SHOP_GAP apart. Section k has its panel at
				// SHOP_GAP*k+350 and its title bar at SHOP_GAP*k+130, both scrolled by shopY and
				// touchScrPix.
				y = (350 + (0)) - shopY-touchScrPix;
				MDraw.drawScaleImage(g, midX, y, shopImg[26], 2.0f);
				
				if(!flag_buyPack) {
					MDraw.drawScaleSatuImage(g, midX-200, y, shopImg[17], 1.8f);
					MDraw.drawScaleSatuImage(g, midX-470, midY+50, globalImg[43], 1.0f);
					MDraw.drawBoldString(g, midX-200, midY+120, strShopName[20], 30, 0xFFffffff, 0);
					
				} else {
					MDraw.drawScaleImage(g, midX-200, y, shopImg[17], 1.8f);
					MDraw.setFontSize(25);
					MDraw.drawString(g, midX-200, y-130, strShopName[15], -912620, 0);
					// The package row is chosen by TOT_BUYPACKAGE. Columns 0-2 are amounts, 3 and
					// 4 are the two prices, and 5 is the percent shown after "-".
					MDraw.drawInt(g, midX-430, y, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][0], 4, 0.5f, (byte)0);
					MDraw.drawInt(g, midX-190, y, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][1], 5, 0.5f, (byte)0);
					MDraw.drawInt(g, midX+50, y, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][2], 0, 0.5f, (byte)0);
					
					MDraw.setFontSize(30);
					MDraw.drawString(g, midX-470, y+100, new StringBuilder().append("-").append(Data.ar_inappPack[MMain.TOT_BUYPACKAGE][5]).append("%").toString(), -398848, 0);
					if(MMain.LANGUAGE_KR) {
						MDraw.drawScaleImage(g, midX-360, y+80, shopImg[4], 0.7f);
						MDraw.drawInt(g, midX-330, y+80, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][3], 3, 0.5f, (byte)1);
						
						MDraw.drawScaleImage(g, midX-160, y+110, shopImg[4], 1.2f);
						MDraw.drawInt(g, midX-110, y+110, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][4], 3, 1.0f, (byte)1);
					} else {
						MDraw.drawScaleImage(g, midX-360, y+80, shopImg[5], 0.7f);
						// Outside the KR locale the prices are stored times 100 and shown divided.
						MDraw.drawInt(g, midX-330, y+80, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][3]/100, 24, 0.5f, (byte)1);
						
						MDraw.drawScaleImage(g, midX-160, y+110, shopImg[5], 1.2f);
						MDraw.drawInt(g, midX-110, y+110, Data.ar_inappPack[MMain.TOT_BUYPACKAGE][4]/100, 24, 1.0f, (byte)1);
					}
				
					// These two lines cross the smaller price drawn at y+80.
					MDraw.fillRect(g, midX-400, y+60, 200, 2, -10724260, 230);			
					MDraw.fillRect(g, midX-400, y+85, 200, 2, -10724260, 230);
				}
				
				if(imgCurSaleHero != null) {
					MDraw.drawImage(g, midX+400, y, shopImg[1], 0, 0);
					
					MDraw.drawTimer2(g, midX+400, y-130, needShopResettime, 23, true);
		
					g.save();
					MDraw.setClip(g, midX+270, y-80, 260, 160);
					MDraw.drawImage(g, midX+400, y-80, imgCurSaleHero, 0, 1);
					g.restore();
					
					MDraw.drawBoldString(g, midX+400, y-80, strUnitName[curSaleHero], 28, 0xffffffff, 0);
					
					// Once the sale hero is bought, a mark replaces the price.
					if(flag_buyCard) {
						MDraw.drawScaleImage(g, midX+300, y+130, globalImg[43], 0.7f);
						MDraw.drawBoldString(g, midX+400, y+140, strShopName[20], 28, 0xFFffffff, 0);
					} else {
						MDraw.drawScaleImage(g, midX+400-40, y+130, globalImg[44], 0.7f);
						MDraw.drawPriceInt(g, midX+400, y+130, curSaleHeroPrice, 5, (byte)1, 0xfa, 0.5f);
					}
				}
				
				y = (130 + (0)) - shopY-touchScrPix;
				MDraw.drawImage(g, midX, y, shopImg[0], 0, 0);
				MDraw.drawBoldString(g, midX, y+30, strShopName[16], 34, 0xffffffff, 0);
				
				y = (SHOP_GAP + 350) - shopY-touchScrPix;
				MDraw.drawScaleImage(g, midX, y, shopImg[26], 2.0f);
				for(int j = 0; j < 4; j++) {
					gap = 300;
					// Four boxes 300 px apart, centred at midX-450, -150, +150 and +450.
					MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y, shopImg[j+18], 2.1f);
					MDraw.drawShadowImage(g, midX-150-gap+(j*gap), y+80, shopImg[j+22], false);
					MDraw.drawRotate(g, midX-150-gap+(j*gap), y-50, stateCount, 1.0f, 100, globalImg[42], false);
					MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y+80, shopImg[j+22], 0.7f+(j*0.02f), 0, 2);
					MDraw.drawBoldString(g, midX-150-gap+(j*gap), y-130, strShopName[j+1], 28, Data.ar_gradeColor[j+1], 0);					
					
				    g.save();
				    MDraw.setClip(g, midX-150-gap+(j*gap)-200, y-200, 400, 200);
					MDraw.drawRotate(g, midX-150-gap+(j*gap), y, stateCount, 0.7f+(j*0.1f), 200, globalImg[42], true);
					MDraw.drawRotate(g, midX-150-gap+(j*gap), y, stateCount, 0.7f, 100, globalImg[42], false);
				    g.restore();
				    
				    MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y+130, globalImg[75], 1.0f);
					
				    // The first two boxes open on a timer; the other two show a price from
				    // getInappPrice.
				    if(j < 2) {
					    // A box is openable once it is marked unlocked or no timer has been
					    // started for it.
					    if(Data.unlockBoxState[j] == 1 || Data.unlockStartTime[j] == 0) {
					    	MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y+130, globalImg[75], 1.0f+((stateCount%10)*0.01f));
					    	MDraw.drawBoldString(g, midX-150-gap+(j*gap), y+130+10, strGlobal[40], 32, 0xffffffff, 0);
					    } else {
						    if(Data.unlockBoxState[j] == 0) {
						    	MDraw.drawScaleImage(g, midX-150-gap+(j*gap)-40, y+130, globalImg[44], 0.7f);
						    	MDraw.drawPriceInt(g, midX-150-gap+(j*gap), y+130, unlockBoxCost[j], 5, (byte)1, 0xfa, 0.5f);
						    	
						    	// unlock time: 6 hours for the first box, 24 hours for the second
						    	int time = MMain.getRemainTime(j == 0 ? 21600 : 86400, Data.unlockStartTime[j], curTime);
						    	MDraw.drawTimer2(g, midX-150-gap+(j*gap), y+100, time, 23, true);
						    }
					    }
				    } else {
				    	MDraw.drawScaleImage(g, midX-150-gap+(j*gap)-40, y+130, globalImg[44], 0.7f);
				    	MDraw.drawPriceInt(g, midX-150-gap+(j*gap), y+130, getInappPrice(0, j+1), 5, (byte)1, 0xfa, 0.5f);
				    }				    
				}				
				y = (SHOP_GAP + 130)-shopY-touchScrPix;
				MDraw.drawImage(g, midX, y, shopImg[0], 0, 0);
				MDraw.drawBoldString(g, midX, y+30, strShopName[17], 34, 0xffffffff, 0);
				
				if(boxHelpCnt > 0) {
					float scale;
					// Bubble pops in: counts 1-3 give scales 0.7, 0.9 and 1.1, then it stays at
					// 1.0.
					if(boxHelpCnt > 3) {
						scale = 1.0f;
					} else {
						scale = 0.5f+(0.2f*boxHelpCnt);
					}
					// gap still holds 300, the value the box loop above left in it. That makes
					// midX-150-300+curBoxHelpId*300 the centre of box curBoxHelpId. If the box
					// spacing or the order of these blocks changes, the bubble no longer lines up
					// with its box.
					MDraw.drawScaleImage(g, midX-(gap/2)-gap+(curBoxHelpId*gap), 200, globalImg[24], scale);
					MDraw.drawColorChar(g, strBoxHelp.toCharArray(), midX-(gap/2)-gap+(curBoxHelpId*gap)-180, 170, 27, 0xff000000, Data.ar_gradeColor[curBoxHelpId], Data.ar_gradeColor[curBoxHelpId+1]);
					MDraw.setFontSize(27);
					// ar_getGold holds two values per grade; the first of the pair is shown,
					// followed by "~".
					MDraw.drawString(g, midX-(gap/2)-gap+(curBoxHelpId*gap)-180, 215, new StringBuilder().append("-").append(strGlobal[15]).append("X").append(Data.ar_totStone[curBoxHelpId+1]).append(" -").append(strGlobal[1]).append("X").append(Data.ar_getGold[(curBoxHelpId+1)*2]).append("~").toString(), -9211021, 1);
				}
				
				y = (SHOP_GAP*2 + 350)-shopY-touchScrPix;
				MDraw.drawScaleImage(g, midX, y, shopImg[26], 2.0f);
				// Five gem packs 250 px apart, from midX-500 to midX+500.
				for(int j = 0; j < 5; j++) {
					gap = 250;
					MDraw.drawScaleImage(g, midX-500+(j*gap), y, shopImg[2], 1.0f);
					MDraw.drawRotate(g, midX-500+(j*gap), y+50, stateCount, 0.8f+(j*0.1f), 200, globalImg[4], true);
					MDraw.drawScaleImage(g, midX-500+(j*gap), y+100, shopImg[j+6], 1.2f, 0, 2);
					
					MDraw.drawInt(g, midX-500+(j*gap), y-130, getInappMount(1, j), 5, 0.5f, (byte)0);
					MDraw.drawBoldString(g, midX-500+(j*gap), y-70, strShopName[j+5], 26, 0xffffffff, 0);
					
					MDraw.drawScaleImage(g, midX-500+(j*gap)-90+40-(j*8), y+130, shopImg[MMain.LANGUAGE_KR ? 4 : 5], 1.0f);
					if(MMain.LANGUAGE_KR) {
						// strGemPrice holds the five KR prices first, then five for other locales.
						MDraw.drawBoldString(g, midX-500-20+(j*gap)-(j*8), y+150, Data.strGemPrice[j], 33, 0xffffffff, 1);
					} else {
						MDraw.drawBoldString(g, midX-500-20+(j*gap)-(j*8), y+150, Data.strGemPrice[j+5], 33, 0xffffffff, 1);
					}
				}
				y = (SHOP_GAP*2+130) - shopY-touchScrPix;
				MDraw.drawImage(g, midX, y, shopImg[0], 0, 0);
				MDraw.drawBoldString(g, midX, y+30, strShopName[18], 34, 0xffffffff, 0);
				
				y = (SHOP_GAP*3 + 350) - shopY-touchScrPix;
				MDraw.drawScaleImage(g, midX, y, shopImg[26], 2.0f);
				for(int j = 0; j < 5; j++) {
					gap = 250;
					MDraw.drawScaleImage(g, midX-500+(j*gap), y, shopImg[3], 1.0f);
					MDraw.drawRotate(g, midX-500+(j*gap), y+50, stateCount, 0.8f+(j*0.1f), 200, globalImg[42], true);
					MDraw.drawScaleImage(g, midX-500+(j*gap), y+100, shopImg[j+11], 1.2f, 0, 2);
					
					MDraw.drawInt(g, midX-500+(j*gap), y-130, getInappMount(2, j), 4, 0.5f, (byte)0);
					MDraw.drawBoldString(g, midX-500+(j*gap), y-70, strShopName[(j+10)], 26, 0xffffffff, 0);
					
					MDraw.drawScaleImage(g, midX-500+(j*gap)-80+40-(j*4), y+130, globalImg[44], 0.7f);
					
					MDraw.drawPriceInt(g, midX-500+(j*gap)-40+40-(j*4), y+130, getInappPrice(2, j), 5, (byte)1, 0xfa, 0.5f);
				}
				
				y = (SHOP_GAP*3 + 130) - shopY-touchScrPix;
				MDraw.drawImage(g, midX, y, shopImg[0], 0, 0);
				MDraw.drawBoldString(g, midX, y+30, strShopName[19], 34, 0xffffffff, 0);
				
				y = (SHOP_GAP*4 + 350) - shopY-touchScrPix;
				MDraw.drawScaleImage(g, midX, y, shopImg[26], 2.0f);
				// icons of the four rune items
				int[] t = new int[4];
				t[0] = 13;
				t[1] = 14;
				t[2] = 79;
				t[3] = 80;
				for(int j = 0; j < 4; j++) {
					gap = 300;
					MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y, shopImg[27], 2.1f);
					MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y, globalImg[t[j]], 1.1f);
					
					// An active rune shows its remaining time. Otherwise an owned rune shows the
					// use button, and an unowned one shows its price from ar_inappData[3][j*2].
					if(remainRuneTime[j] > 0) {
						MDraw.drawBoldString(g, midX-150-gap+(j*gap), y+140, strShopName[34], 26, 0xffffffff, 0);
						MDraw.drawTimer(g, midX-150-gap+(j*gap)-20, y+70, remainRuneTime[j], 0.35f, 0);
					} else {
						if(Data.itemData[j] > 0)  {
							MDraw.drawScaleImage(g, midX-150-gap+(j*gap), y+130, globalImg[29], 0.8f);
							MDraw.drawBoldString(g, midX-150-gap+(j*gap), y+140, strShopName[33], 26, 0xffffffff, 0);
						} else {
							int med = Data.ar_inappData[3][j*2];
							MDraw.drawScaleImage(g, midX-150-gap+(j*gap)-40, y+130, globalImg[68], 0.8f);
							MDraw.drawInt(g, midX-150-gap+(j*gap)+40, y+130, med, 0, 0.5f, (byte)0);
						}
					}
					
					MDraw.drawBoldString(g, midX-150-gap+(j*gap), y-100, strShopName[(j+24)], 26, 0xffffffff, 0);
				}
				
				y = (SHOP_GAP*4 + 130) - shopY-touchScrPix;
				MDraw.drawImage(g, midX, y, shopImg[0], 0, 0);
				MDraw.drawBoldString(g, midX, y+30, strShopName[23], 34, 0xffffffff, 0);
				
				g.restore();
				
				// The chest overlay takes priority over the in-app info panel.
				if(shopChestCnt > 0 || shopChestOpenCnt > 0) {
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
					
					if(shopBox != null) {
						shopBox.draw(g);
						if(shopChestCnt > 0) {
							shopBox.drawInfo(g, midY+150, false);
						}
					}
					
					if(!flag_menuLock) {
						drawTopInfo(g);
						MDraw.drawScaleImage(g, 10, 10, globalImg[66], 1.0f, 1, 1);
					}

			    } else if(shopInappCnt > 0) {
					drawInappInfo(g);			    	
			    }
				
				// Bought-card effect rises 100 px and shrinks 0.2 per frame. For example, count 1
				// is at midY-150 with scale 1.8; after 5 frames the count resets.
				if(buyCardCnt > 0) {
					MDraw.drawScaleImage(g, midX, midY-50-(buyCardCnt*100), imgMain[1], (2.0f)-(buyCardCnt*0.2f));
					buyCardCnt++;
					if(buyCardCnt > 5) {
						buyCardCnt = 0;
					}
				}
				
			} else if(state == 1) {
				
				if(lvupResultCnt <= 0) {
					MDraw.drawScaleImage(g, midX, 0, imgUi[7], 2.0f, 0, 1);
					x = midX-480;
					MDraw.drawScaleImage(g, x-30, adtY+40, globalImg[61], 0.8f);
					MDraw.drawBoldString(g, x+10, 40, strGlobal[37], 22, -1236719, 1);
					
					// the shown combat power counts toward the current one
					boolean plus = false;
					if(combatPower < MMain.CUR_COMBATPOWER) {
						plus = true;
						// Steps by 10 while more than 10 away, then by 1. For example, 0 toward 25
						// goes 10, 20, 21 and so on up to 25.
						if(combatPower+10 < MMain.CUR_COMBATPOWER) {
							combatPower += 10;
						} else if(combatPower+1 <= MMain.CUR_COMBATPOWER) {
							combatPower++;
						}
					} else if(combatPower > MMain.CUR_COMBATPOWER) {
						if(combatPower-10 > MMain.CUR_COMBATPOWER) {
							combatPower -= 10;
						} else if(combatPower-1 >= MMain.CUR_COMBATPOWER) {
							combatPower--;
						}
					}
					// The number bobs only while it is rising.
					if(plus) {
						MDraw.drawInt(g, x+10, adtY+55-((stateCount%2)*5), combatPower, 0, 0.45f, (byte)1);
					} else {
						MDraw.drawInt(g, x+10, adtY+55, combatPower, 0, 0.3f, (byte)1);
					}
					
					x = midX-160;
					MDraw.drawBoldString(g, x, 60, strGlobal[35], 25, -2652164, 2);
					MDraw.drawStatData(g, x+60, 50, totGetUnit, 41, 0.35f, (byte)0);
					x = midX+160;
					MDraw.drawBoldString(g, x, 60, strGlobal[36], 25, -6815873, 2);
					MDraw.drawStatData(g, x+60, 50, totGetMagic, 30, 0.35f, (byte)0);
					
					x = midX+480;
					if(sortCnt == 0) {
						MDraw.drawScaleImage(g, x, 10, imgUi[8], 1.0f, 0, 1);
					} else {
						MDraw.drawScaleSatuImage(g, x, 10, imgUi[8], 1.0f, 0, 1);
					}
					MDraw.drawBoldString(g, x, 60, strMenu[curCardSortType+10], 28, -3881788, 0);
					
					g.save();
					MDraw.setClip(g, 0, midY-270, 1500, 600);
					w = 200;
					int totCard;
					if(curSlotType == 0) {
						totCard = 41;
					} else {
						totCard = 30;
					}
					int totGet;
					if(curSlotType == 0) {
						totGet = totGetUnit;
					} else {
						totGet = totGetMagic;
					}
					// Six columns 200 px apart and rows 230 px apart; the selected card is lifted
					// 10 px.
					for(int j = 0; j < totCard; j++) {
						x = midX-600+100+((j%6)*w);
						if(j == curBoxId) {
							y = midY-160+((j/6)*230)+scrCardY-10;
						} else {
							y = midY-160+((j/6)*230)+scrCardY;
						}
						int id;
						if(curSlotType == 0) {
							id = ar_unitCard[j];
						} else {
							id = ar_magicCard[j];
						}
						int mana;
						int cardGrade;
						Bitmap card;
						if(curSlotType == 0) {
							mana = getUnitData(id, (byte) 8);
							cardGrade = getUnitData(id, (byte) 26);
							card = imgCard[getUnitData(id, (byte) 15) % 5];
						} else {
							if(id < 15) {
								mana = getTotemData(id, 4, 0);
								cardGrade = getTotemData(id, 8, 0);
							} else {
								mana = getSpellData(id-15, 5, 0);
								cardGrade = getSpellData(id-15, 4, 0);
							}
							card = imgCard[0];
						}
						
						// During a sort, only cards with an index below sortCnt show. The three
						// behind it show flip frames imgCard[5..8]. sortCnt 0 shows all cards.
						if(j < sortCnt || sortCnt == 0) {
							if(sortCnt > 0 && -1 < sortCnt-j && sortCnt-j < 4) {
								if(j < totGet) {
									MDraw.drawImage(g, x, y, imgCard[sortCnt-j+5], 0, 0);
								} else {
									MDraw.drawSatuImage(g, x, y, imgCard[sortCnt-j+5], 0, 0);
								}
							} else {
								boolean isUsing = false;
								if(curSlotType == 0) {
									if(Data.ar_isUse1[id] == 1) {
										isUsing = true;
									}
								} else if(Data.ar_isUse2[id] == 1) {
									isUsing = true;
								}
								if(card != null) {
									if(j == curBoxId) {
										MDraw.drawFilterImage(g, x, y, card, -16647182, 1.35f+((stateCount%10)*0.01f), (byte)0, (byte)0);
									}
									// Positions below totGet are drawn as owned; the rest are
									// desaturated.
									if(j < totGet) {
										if(isUsing) {
											MDraw.drawScaleImage(g, x, y, card, 1.3f, 100);
										} else {
											MDraw.drawScaleImage(g, x, y, card, 1.3f);
										}
									} else {
										MDraw.drawScaleSatuImage(g, x, y, card, 1.3f);
									}
								}
								g.save();
								MDraw.setClip(g, x-100+20, y-105+15, 158, 178);
								boolean satu;
								if(j < totGet && !isUsing) {
									satu = false;
								} else {
									satu = true;
								}
								if(curSlotType == 0) {
									// Same face-sheet lookup as the deck, but for a sheet drawn at
									// 1.25 scale. The cell becomes 156 by 176 (125+31, 141+35).
									// For example, id 12 gives xx 312 and yy 176.
									int xx = ((id%10)*125)+((id%10)*31);
									int yy = ((id/10)*141)+((id/10)*35);
									MDraw.drawScaleImageLT(g, x-100+20-xx, y-105+15-yy, faceImg, 1.25f, satu);
								} else if(satu) {
									MDraw.drawScaleSatuImage(g, x, y, imgMagic[id], 1.2f);
								} else {
									MDraw.drawScaleImage(g, x, y, imgMagic[id], 1.2f);
								}
								g.restore();
								
								if(j < totGet) {
									MDraw.drawScaleImage(g, x-66+10, y-70, globalImg[curSlotType == 0 ? 7 : 9], 0.7f, 0xff);
									MDraw.drawInt(g, x-66+20, y-70, mana/100, 0, (byte)0, 0xfa, 0.5f);
									if(j == curBoxId) {
										MDraw.drawBoldString(g, x, y-70+10, strInfo[33], 22, 0xffffffff, 0);
										MDraw.drawScaleImage(g, x+66, y-70, globalImg[25], 0.5f+((stateCount%10)*0.05f));
									} else if(isUsing) {
										MDraw.drawBoldString(g, x, y-70, strInfo[12], 22, -1842205, 0);
										MDraw.drawScaleImage(g, x+66, y-70-20, globalImg[43], 0.8f);
									}
									int lv;
									if(curSlotType == 0) {
										lv = Data.unitLv[id];
									} else {
										lv = Data.magicLv[id];
									}
									MDraw.fillRect(g, x-100+20, y+70-40, 160, 40, CONST.GRADE_COLOR[cardGrade], 180);
									MDraw.drawBoldString(g, x, y+70-10, new StringBuilder().append(strGlobal[17]).append(". ").append(Integer.toString(lv+1)).toString(), 26, -1842205, 0);
									int cur;
									if(curSlotType == 0) {
										cur = Data.totUnitCard[id];
									} else {
										cur = Data.totMagicCard[id];
									}
									// The bar fills toward the cards needed for the next level. It
									// changes color and shows a bouncing marker once cur reaches
									// need.
									int need = Data.ar_totLvupCard[lv];
									MDraw.drawStat(g, x-100+20, y+105-25, imgBar[16], cur < need ? imgBar[6] : imgBar[8], MMain.getPercent(imgBar[16].getScaledWidth(g), cur, need), 0.8f, false);
									MDraw.drawStatData(g, x, y+105-25, cur, need, 0.35f, (byte)0);
									if(cur >= need) {
										// ty rises 0-9 over ten frames, then rests at 0 for ten.
										this.ty = stateCount % 20 < 10 ? stateCount % 20 : 0;
										MDraw.drawStandImage(g, x-100+30, y+105-this.ty, globalImg[12], 1.0f, 0.02f, 0xff, stateCount % 20);
									}
									if(curSlotType == 0) {
										if(Data.ar_isNew1[id] == 1) {
											MDraw.drawScaleImage(g, x+20, y-70, globalImg[47], 0.8f+((stateCount%10)*0.01f));
										}
									} else if(Data.ar_isNew2[id] == 1) {
										MDraw.drawScaleImage(g, x+20, y-70, globalImg[47], 0.8f+((stateCount%10)*0.01f));
									}
								} else {
									int unlock;
									if(curSlotType == 0) {
										unlock = getUnitData(id, (byte) 25);
									} else if(id < 15) {
										unlock = Data.ar_totemData[id][10];
									} else {
										unlock = Data.ar_spellData[id%15][9];
									}
									// The card stays locked until LAST_MAP reaches its unlock map,
									// which is shown 1-based.
									if(MMain.LAST_MAP < unlock) {
										MDraw.drawBoldString(g, x, y+40, strGlobal[39], 22, 0xffffffff, 0);
										MDraw.fillRect(g, x-100+20, y+70-20, 160, 40, -9211021, 180);
										MDraw.drawBoldString(g, x, y+70+10, new StringBuilder().append(strQuest[14]).append(" ").append(unlock+1).toString(), 26, 0xffffffff, 0);
									} else if(j == curBoxId) {
										MDraw.drawBoldString(g, x, y-70+10, strInfo[33], 22, 0xffffffff, 0);
										MDraw.drawScaleImage(g, x+66, y-70, globalImg[25], 0.5f+((stateCount%10)*0.05f));
									} else {
										MDraw.drawBoldString(g, x, y-70+10, strInfo[34], 22, 0xffffffff, 0);
									}
								}
							}
						}
					}
					g.restore();
					
					int dddd;
					if(slotCnt == 0) {
						dddd = 0;
					} else {
						dddd = 180-(slotCnt*18);
					}
					MDraw.drawScaleImage(g, midX, midY+175+dddd, imgMain[10], 2.0f, 0, 1);
					
					x = midX+480;
					y = midY+230+dddd;
					float scale = 1.0f;
					for(int j = 0; j < 2; j++) {
						if(j == curSlotType) {
							MDraw.drawScaleImage(g, x, y+(j*90), imgUi[9], scale, 0, 0);
							MDraw.drawBoldString(g, x, (j*90)+y+10, strGlobal[j+35], 32, 0xffffffff, 0);
						} else {
							MDraw.drawScaleSatuImage(g, x, y+(j*90), imgUi[9], scale, 0, 0);
							MDraw.drawBoldString(g, x, (j*90)+y+10, strGlobal[j+35], 32, -2302756, 0);
						}
					}
					
					y = midY+200+dddd;
					w = 130;
					gap = 5;
					if(curSlotType == 0) {
						x = midX-590;
						for(int j = 0; j < 7; j++) {
							if(ar_unitSlotCnt[j] > 0) {
								MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[ar_unitSlotCnt[j]+4], 0.7f);
								ar_unitSlotCnt[j]++;
								if(ar_unitSlotCnt[j] > 4) {
									ar_unitSlotCnt[j] = 0;
								}
							} else {
								int idx = getIdBySlot(j);
								if(readySwapBox != -1) {
									if(stateCount % 7 == j) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.05f);
									} else {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
									}
								} else {
									if(curUnitSlot == j) {
										MDraw.drawFilterImage(g, x+65+(j*135), y+76, imgUi[2], -16647182, 1.05f, (byte)0, (byte)0);
									}
									MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
								}
								if(idx > -1) {
									int lv = getUnitData(idx, (byte) 15) % 5;
									if(readySwapBox != -1) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[lv], 0.95f);
									} else {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[lv], 0.9f);
									}
									g.save();
									MDraw.setClip(g, (j*135)+x+10, y+10, 110, 132);
								}
								if(idx != -1) {
									int xx = (idx%10)*125;
									int yy = (idx/10)*141;
									if(readySwapBox != -1) {
										if(stateCount % 7 == j) {
											MDraw.drawImage(g, (j*135)+x-xx, y-yy, faceImg, 200);
										} else {
											MDraw.drawImage(g, (j*135)+x-xx, y-yy, faceImg);
										}
									} else {
										MDraw.drawImage(g, (j*135)+x-xx, y-yy, faceImg);
									}
									if(j == curUnitSlot) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, globalImg[25], 1.0f);
									}
									MDraw.drawScaleImage(g, x+30+(j*135), y+30, globalImg[7], 0.6f, 220);
									int price = getUnitData(idx, (byte) 8);
									MDraw.drawInt(g, x+40+(j*135), y+30, price/100, 0, (byte)0, 0xfa, 0.4f);
								}
								if(idx > -1) {
									g.restore();
								}
							}
						}
					} else if(curSlotType == 1) {
						// The five magic slots start one slot (135 px) further right than the
						// seven unit slots.
						x = midX-590+w+gap;
						for(int j = 0; j < 5; j++) {
							if(ar_magicSlotCnt[j] > 0) {
								MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgCard[ar_magicSlotCnt[j]+4], 0.7f);
								ar_magicSlotCnt[j]++;
								if(ar_magicSlotCnt[j] > 4) {
									ar_magicSlotCnt[j] = 0;
								}
							} else {
								int idx = getIdBySlot2(j);
								if(readySwapBox2 != -1) {
									if(stateCount % 7 == j) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.05f);
									} else {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
									}
								} else {
									if(curMagicSlot == j) {
										MDraw.drawFilterImage(g, x+65+(j*135), y+76, imgUi[2], -16647182, 1.05f, (byte)0, (byte)0);
									}
									MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgUi[2], 1.0f);
								}
								g.save();
								MDraw.setClip(g, (j*135)+x+10, y+10, 110, 132);
								if(idx != -1) {
									MDraw.drawScaleImage(g, x+65+(j*135), y+76, imgMagic[idx], 1.0f, 0, 0);
									if(j == curMagicSlot) {
										MDraw.drawScaleImage(g, x+65+(j*135), y+76, globalImg[25], 1.0f);
									}
									MDraw.drawScaleImage(g, x+30+(j*135), y+30, globalImg[9], 0.6f, 220);
									MDraw.drawInt(g, x+40+(j*135), y+30, (idx < 15 ? getTotemData(idx, 4, 0) : getSpellData(idx%15, 5, 0))/100, 0, (byte)0, 0xfa, 0.4f);
								}
								g.restore();
							}
						}
					}
					
					if(unitInfoCnt > 0 || magicInfoCnt > 0) {
						MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
						if(unitInfoCnt > 0) {
							drawUnitInfo(g, -50);
							if(Data.ar_isGet1[curDrawUnit] == 1 && Data.ar_isUse1[curDrawUnit] == 0) {
								MDraw.drawScaleImage(g, midX, midY+300, globalImg[77], 1.0f, 0xff);
								MDraw.drawBoldString(g, midX, midY+320, strMenu[13], 28, 0xffffffff, 0);
							}
						} else {
							drawMagicInfo(g);
							if(Data.ar_isGet2[curDrawMagic] == 1 && Data.ar_isUse2[curDrawMagic] == 0) {
								MDraw.drawScaleImage(g, midX, midY+300, globalImg[77], 1.0f, 0xff);
								MDraw.drawBoldString(g, midX, midY+320, strMenu[13], 28, 0xffffffff, 0);
							}
						}
					}
				} else if(upgradeType == 0) {
					drawUnitUpgrade(g);
				} else {
					drawMagicUpgrade(g);
				}
			} else if(state == 2) {
				
				if(questType == 0) {
					MDraw.drawScaleImage(g, midX-170, midY-210, imgMain[8], 1.0f);
					MDraw.drawBoldString(g, midX-170, midY-200, strQuest[0], 30, 0xffffffff, 0);
					
					MDraw.drawScaleSatuImage(g, midX+170, midY-200, imgMain[8], 0.95f);
					MDraw.drawBoldString(g, midX+170, midY-190, strQuest[1], 28, -5526356, 0);
				} else {
					MDraw.drawScaleSatuImage(g, midX-170, midY-200, imgMain[8], 0.95f);
					MDraw.drawBoldString(g, midX-170, midY-190, strQuest[0], 28, -5526356, 0);
					
					MDraw.drawScaleImage(g, midX+170, midY-210, imgMain[8], 1.0f);
					MDraw.drawBoldString(g, midX+170, midY-200, strQuest[1], 30, 0xffffffff, 0);
				}
				
				gap = 120;
				
				MDraw.drawScaleImage(g, midX, midY+50, imgUi[7], 1.1f);
				if(questType == 0) {
					
					for(int j = 0; j < 3; j++) {
						// Three daily quests at offsets -60, 60 and 180 from midY.
						y = (-(gap/2)+(gap*j));
						MDraw.drawScaleImage(g, midX, midY+y, imgUi[10], 1.0f);
						
						MDraw.setFontSize(26);
						MDraw.drawString(g, midX-380, (midY+y)-10, new StringBuilder().append(j+1).append(". ").append(quest[j].strName).append(" (").append(quest[j].curVal).append("/").append(quest[j].targetVal).append(")").toString(), -10274028, 1);
						
						MDraw.setFontSize(23);
						MDraw.drawString(g, midX-380, (midY+y)+30, quest[j].strDec, -7313344, 1);
						
						// This local shadows the field state; the field is not changed here.
						byte state = quest[j].state;
						// States 1-3 show the reward icon in color, and strQuest[state+2] gives
						// the button label.
						if(state > 0 && state < 4) {
							MDraw.drawScaleImage(g, midX+200, midY+y-10, globalImg[33], 0.7f);
						} else {
							MDraw.drawScaleSatuImage(g, midX+200, midY+y-10, globalImg[33], 0.7f);
						}
						MDraw.drawInt(g, midX+200+10, midY+y+20, quest[j].rewardVal, 0, 0.3f, (byte)0);
						
						if(state == 1) {
							MDraw.drawScaleImage(g, midX+200+140, midY+y, globalImg[77], 0.8f);
						} else if(state == 3) {
							MDraw.drawScaleImage(g, midX+200+140, midY+y, globalImg[50], 0.8f);
						} else {
							MDraw.drawScaleSatuImage(g, midX+200+140, midY+y, globalImg[77], 0.8f);
						}
						
						int strLen = strQuest[state+2].length();
						// Longer labels shrink: from five characters on, size is 28 minus half the
						// length. For example, 10 characters give 23.
						MDraw.drawBoldString(g, midX+200+140, midY+y+10, strQuest[state+2], strLen < 5 ? 28 : (28-(strLen/2)), 0xffffffff, 0);
					}
					
					MDraw.fillRect(g, midX-150-170, midY-125-40, 340, 40, 0xff000000, 150);
					// Step 3 shows the finished message; otherwise the time until reset is shown.
					if(curQuestStep == 3) {
						MDraw.drawScaleImage(g, midX-150-210, midY-125-15, imgUi[11], 1.0f);
						MDraw.drawBoldString(g, midX-160, midY-125-15, strQuest[7], 22, 0xFFcccccc, 0);
					} else {
						MDraw.drawBoldString(g, midX-160, midY-125-15, new StringBuilder().append(strGlobal[55]).append(" : ").toString(), 22, 0xFFcccccc, 2);
						MDraw.drawTimer2(g, midX-80, midY-125-15, needQuestResetTime, 22, true);
					}
				} else {
					
					MDraw.fillRect(g, midX-240, midY-165, 480, 35, 0xff000000, 150);
					String str = new StringBuilder().append(strQuest[2]).append(" ").append(totClearQuest).append(" / ").append(strQuest[4]).append(" ").append(totIngQuest).append(" / ").append(strQuest[16]).append(" ").append(6).toString();
					MDraw.drawBoldString(g,  midX, midY-125-15, str, 22, 0xFFcccccc, 0);
					
					g.save();
					MDraw.setClip(g, midX-480, midY-95, 960, 350);
					// Nine long-term quests are stored after the three daily ones, at
					// quest[3..11].
					for(int j = 0; j < 9; j++) {
						y = (-(gap/2)+(gap*j)) + 20 + questScrY ;
						MDraw.drawScaleImage(g, midX, midY+y, imgUi[10], 1.0f);
						
						MDraw.setFontSize(26);
						Quest q = quest[j+3];
						MDraw.drawString(g, midX-380+20, (midY+y)-15, q.strName, -10274028, 1);
	
						int st = q.curVal;
						int ed = q.targetVal;
						int barW = imgBar[0].getScaledWidth(g);
						MDraw.drawStat(g, midX-380+20, midY+y+15, imgBar[0], imgBar[10], MMain.getPercent(barW, st, ed), 1.0f, false);
						MDraw.drawBoldString(g, midX+100, midY+y+30, new StringBuilder().append(st).append(" / ").append(ed).toString(), 25, 0xffffffff, 0);
						
						byte state = q.state;
						if(state == 2) {
							MDraw.drawScaleImage(g, midX+200, midY+y-10, globalImg[44], 0.7f);
						} else {
							MDraw.drawScaleSatuImage(g, midX+200, midY+y-10, globalImg[44], 0.7f);
						}
						MDraw.drawInt(g, midX+200+10, midY+y+20, q.rewardGem, 0, 0.3f, (byte)0);
						
						int strLen = strQuest[state+2].length();
						int size = strLen < 5 ? 28 : (28-(strLen/2));
						if(state == 2) {
							MDraw.drawScaleImage(g, midX+200+140, midY+y, globalImg[77], 0.8f);
							MDraw.drawBoldString(g, midX+200+140, midY+y+10, strQuest[state+2], size, 0xffffffff, 0);
						} else if(state == 3) {
							MDraw.drawScaleImage(g, midX+200+140, midY+y, globalImg[50], 0.8f);
							MDraw.drawBoldString(g, midX+200+140, midY+y+10, strQuest[state+2], size, 0xffffffff, 0);
						} else if(state == 0) {
							MDraw.drawScaleSatuImage(g, midX+200+140, midY+y, globalImg[77], 0.8f);
							MDraw.drawBoldString(g, midX+200+140, midY+y+10, strQuest[state+2], size, 0xFFe5e5e5, 0);
						} else {
							// States other than 0, 2 and 3 use label strQuest[15].
							MDraw.drawScaleSatuImage(g, midX+200+140, midY+y, globalImg[77], 0.8f);
							MDraw.drawBoldString(g, midX+200+140, midY+y+10, strQuest[15], size, 0xFFe5e5e5, 0);
						}
					}
					g.restore();
				}
			} else if(state == 4) { 
				MDraw.drawScaleImage(g, midX, 70, imgUi[7], 1.55f, 0, 1);
				MDraw.drawBoldString(g, midX, 110, strInfoHelp[2], 24, -233216, 0);
				
				MDraw.fillRect(g, midX+300, midY-200, 320, 290, -8755109, 250);
				MDraw.fillRect(g, midX+303, midY-197, 314, 284, 0xff000000, 200);
				
				gap = 180;
				for(int i = 0; i < 10; i++) {
					// Ten upgrades, five per row, 180 px apart. For example, i 7 sits at midX-180
					// in row 1.
					x = midX-180-(2*gap)+((i%5)*gap);
					
					if(i == curUpgradeIdx || i == selUpgradeIdx) {
						y = midY-80+((i/5)*200)-10;
					} else {
						y = midY-80+((i/5)*200);
					}
					
					Bitmap img;
					// A negative upgrade level means locked.
					if(Data.upgradeLv[i] >= 0) {
						img = imgUpgrade[i];
					} else {
						img = imgUi[16];
					}
					
					if(i == curUpgradeIdx || i == selUpgradeIdx) {
						MDraw.drawFilterImage(g, x, y, imgUi[13], -16647182, 1.1f+((stateCount%10)*0.01f), (byte)0, (byte)0);
						
						if(Data.upgradeLv[i] >= 0) {
							MDraw.drawScaleImage(g, x, y, imgUi[13], 1.1f);
						} else {
							MDraw.drawScaleSatuImage(g, x, y, imgUi[13], 1.1f);
						}
						MDraw.drawScaleImage(g, x, y, img, 1.0f);
					} else {
						
						if(Data.upgradeLv[i] >= 0) {
							MDraw.drawScaleImage(g, x, y, imgUi[13], 1.0f);
						} else {
							MDraw.drawScaleSatuImage(g, x, y, imgUi[13], 1.0f);
						}
						MDraw.drawScaleImage(g, x, y, img, 0.9f, 200);
					}
					MDraw.setFontSize(24);
					if(Data.upgradeLv[i] >= 0) {
						MDraw.drawString(g, x, y-50, "Lv."+(Data.upgradeLv[i]+1), 0xffffffff, 0);
						// menuUpData[i][2] is the level cap used for "Max".
						if(Data.menuUpData[i][2] <= Data.upgradeLv[i]) {
							MDraw.drawString(g, x, y+20, "Max", 0xffffffff, 0);
						}
					}
				}
				
				y = midY-160;
				if(selUpgradeIdx != -1) {  
					int lv = Data.upgradeLv[selUpgradeIdx];
					if(lv >= 0) {
						MDraw.drawBoldString(g, midX+320, y, "Lv."+Integer.toString(lv+1), 26, 0xFFffffff, 1);
						MDraw.drawBoldString(g, midX+380, y, strUpgradeName[selUpgradeIdx], 26, -205821, 1);
						
						int tot = Data.menuUpData[selUpgradeIdx][2];
						MDraw.drawStatData(g, midX+460, y+30, lv+1, tot, 0.4f, (byte)0);
						MDraw.drawLineText(g, strUpgradeHelp[selUpgradeIdx], midX+320, y+80, 24, -2302756, false);

						MDraw.setFontSize(24);
						int type = getMenuUpData(selUpgradeIdx, 0);
						int valBase = getMenuUpData(selUpgradeIdx, 1);
						int valAdd = getMenuUpData(selUpgradeIdx, 2);
						
						y = midY+70;
						// At the cap only the base value is shown; otherwise type 0 adds a flat
						// value and other types add a percent.
						if(lv >= tot) {
							MDraw.drawString(g, midX+440, y, new StringBuilder().append(valBase).toString(), 0xffffffff, 0);
						} else {
							if(type == 0) {
								MDraw.drawString(g, midX+440, y, new StringBuilder().append(valBase).append(" +").toString(), 0xffffffff, 2);
								MDraw.drawString(g, midX+460, y, Integer.toString(valAdd), -13711861, 1);
							} else {
								MDraw.drawString(g, midX+440, y, new StringBuilder().append(valBase).append(" +").toString(), 0xffffffff, 2);
								MDraw.drawString(g, midX+460, y, new StringBuilder().append(valAdd).append("%").toString(), -13711861, 1);
							}
						}
					}
				}

				y = midY+130;
				if(MMain.TOT_UPGRADE > 0) {
					MDraw.drawBoldString(g, midX+460, y+10, new StringBuilder().append(strGlobal[17]).append(". ").append(MMain.TOT_UPGRADE).append(" / ").append(65).toString(), 22, -2302756, 0);
				}
				
				y = midY+200;
				MDraw.drawScaleImage(g, midX+460, y, globalImg[75], 1.5f);
				MDraw.drawBoldString(g, midX+460, y+30, strGlobal[6], 32, 0xffffffff, 0);
				MDraw.drawScaleImage(g, midX+460-70, y-15, globalImg[33], 0.6f);
				MDraw.drawPriceInt(g, midX+460-20, y-15, upgradeCost, 4, (byte)1, 250, 0.4f);
				
			} else if(state == 5) {	 
				
				MDraw.drawScaleImage(g, midX, 70, imgUi[7], 1.55f, 0, 1);
				MDraw.drawBoldString(g, midX, 110, strInfoHelp[3], 24, -233216, 0);
				
				MDraw.fillRect(g, midX+300, midY-200, 320, 290, -8755109, 250);
				MDraw.fillRect(g, midX+303, midY-197, 314, 284, 0xff000000, 200);
				
				gap = 140;
				
				// 18 skills, six per row, 140 px apart.
				for(int k = 0; k < 18; k++) {
					
					x = midX-520+((k%6)*gap);
					if(k == selSkillIdx) {
						y = midY-110+((k/6)*gap)-10;
					} else {
						y = midY-110+((k/6)*gap);
					}
					int lv = Data.skillLv[k];
					Bitmap img;
					
					// Level -1 is locked, 0 is unlocked but not learned (grey icon), 1 and up are
					// learned.
					if(lv >= 0) {
						img = imgSkill[k];
					} else {
						img = globalImg[10];
					}
					if(k == selSkillIdx) {
						MDraw.drawFilterImage(g, x, y, imgUi[15], -16647182, 1.05f+((stateCount%10)*0.01f), (byte)0, (byte)0);
					}
					if(lv > -1) {
						MDraw.drawScaleImage(g, x, y, imgUi[15], 1.0f);
						if(lv > 0) {
							MDraw.drawScaleImage(g, x, y, img, 0.6f);	
						} else {
							MDraw.drawScaleSatuImage(g, x, y, img, 0.6f);
						}
					} else {
						MDraw.drawScaleSatuImage(g, x, y, imgUi[15], 1.0f);
					}
					
					MDraw.setFontSize(24);
					if(lv >= 1) {
						MDraw.drawString(g, x, y-40, new StringBuilder().append("Lv.").append(lv).toString(), 0xFFffffff, 0);
					}
					
					// the selected skill's details and the level-up button are drawn on every pass of this loop
					y = midY-160;
					if(curSkillCnt == 0 && selSkillIdx != -1) {
						lv = Data.skillLv[selSkillIdx];
						if(lv >= 0) {
							if(lv > 0) {
								MDraw.drawBoldString(g, midX+320, y, "Lv."+lv, 26, 0xFFffffff, 1);
							}
							MDraw.drawBoldString(g, midX+380, y, strSkillName[selSkillIdx], 26, -85248, 1);
							MDraw.drawStatData(g, midX+460, y+30, lv, Data.skillUpData[selSkillIdx][2], 0.4f, (byte)0);
							
							MDraw.drawLineText(g, strSkillHelp[selSkillIdx], midX+310, y+80, 23, -2302756, false);
						  
							MDraw.setFontSize(24);
							int skT = selSkillIdx;
							x = midX+480;
							y = midY+75;
						   
							int type = getSkillUpData(skT, 0);
							int val = getSkillUpData(skT, 5);
							int add = getSkillUpData(skT, 2);
	
							String str = null;
							int inIdx = getSkillUpData(skT, 4);
							if(inIdx != -1) {
								str = new StringBuilder().append(strInfo[inIdx]).append(": ").toString();
							}
						   
							if(str != null) {
								MDraw.drawString(g, x-140, y-30, str, -1447447, 1);
							}
						   
							// Type picks the unit suffix: 0 strGlobal[27], 1 "%", 2 strGlobal[25],
							// any other none.
							if(type == 0) {
								if(lv > 0) {
									MDraw.drawString(g, x, y, Integer.toString(val), -5527913, 2);
									MDraw.drawString(g, x+10, y, new StringBuilder().append("+").append(add).append(strGlobal[27]).toString(), -72960, 1);
								} else {
									MDraw.drawString(g, x, y, new StringBuilder().append(val).append(strGlobal[27]).toString(), -5527913, 0);
								}
							} else if(type == 1) {
								if(lv > 0) {
									MDraw.drawString(g, x, y, Integer.toString(val), -5527913, 2);
									MDraw.drawString(g, x+10, y, new StringBuilder().append("+").append(add).append("%").toString(), -72960, 1);
								} else {
									MDraw.drawString(g, x, y, new StringBuilder().append(val).append("%").toString(), -5527913, 0);
								}
							} else if(type == 2) {
								if(lv > 0) {
									MDraw.drawString(g, x, y, Integer.toString(val), -5527913, 2);
									MDraw.drawString(g, x+10, y, new StringBuilder().append("+").append(add).append(strGlobal[25]).toString(), -72960, 1);
								} else {
									MDraw.drawString(g, x, y, new StringBuilder().append(val).append(strGlobal[25]).toString(), -5527913, 0);
								}
							} else {
								if(lv > 0) {
									MDraw.drawString(g, x, y, Integer.toString(val), -5527913, 2);
									MDraw.drawString(g, x+10, y, new StringBuilder().append("+").append(add).toString(), -72960, 1);
								} else {
									MDraw.drawString(g, x, y, Integer.toString(val), -5527913, 0);
								}
							}
						} else {
							MDraw.drawLineText(g, strInfoHelp[5], midX+320, y+80, 25, -2302756, false);
						}
					}
					   
					// Like the details above, the skill-up count and button are drawn on every
					// pass of the loop.
					if(MMain.TOT_SKILLUP > 0) {
						MDraw.drawBoldString(g, midX+460, midY+140, new StringBuilder().append(strGlobal[17]).append(". ").append(MMain.TOT_SKILLUP).append(" / ").append(maxSkillUp).toString(), 22, -2302756, 0);
					}
					   
					y = midY+200;
					if(canSkillUp) {
						MDraw.drawScaleImage(g, midX+460, y, globalImg[75], 1.5f);
					} else {
						MDraw.drawScaleSatuImage(g, midX+460, y, globalImg[75], 1.5f);
					}
					MDraw.drawBoldString(g, midX+460, y+30, strGlobal[6], 32, 0xffffffff, 0);
					   
					MDraw.drawScaleImage(g, midX+460-70, y-15, globalImg[33], 0.7f);
					MDraw.drawPriceInt(g, midX+460-20, y-15, levelUpCost, 4, (byte)1, 250, 0.5f);
				}
				
			} else if(state == 6) {
				// The wheel bounces in over the ar_boxY frames before the rotating wheel is shown.
				if(ruletCnt < Data.ar_boxY.length-1) {
					MDraw.drawBounceImage(g, midX, ruletY, imgMain[14], 0.9f, Data.ar_boxY.length, ruletCnt);
				} else {
					
					MDraw.drawRotate(g, midX, ruletY, curRuletAngle, 1.0f, 0xff, imgMain[14], false);
					if(!isRunRulet) {
						MDraw.drawScaleImage(g, midX+400, MMain.scrH-220, globalImg[46], 1.2f, 0, 0);

						if(MMain.TOT_RULETCOIN > 0) {
							MDraw.drawScaleImage(g, midX+350, MMain.scrH-220, globalImg[2], 1.0f, 0, 0);
						} else {
							MDraw.drawScaleSatuImage(g, midX+350, MMain.scrH-220, globalImg[2], 1.0f, 0, 0);
						}
						MDraw.drawInt(g, midX+430, MMain.scrH-220, MMain.TOT_RULETCOIN, 15, (byte)1, 0xfa, 0.5f);
						
						// With no coins left, the reset timer and the ad option are shown.
						if(MMain.TOT_RULETCOIN <= 0) {
							
							MDraw.drawTimer2(g, midX+400, midY+70, needRuletResetTime, 25, true);
							
							if(MMain.TOT_ADSREWARD > 0) {
								MDraw.drawScaleImage(g, midX-400, MMain.scrH-220, globalImg[46], 1.2f, 0, 0);
								MDraw.drawScaleImage(g, midX-400-60, MMain.scrH-220, globalImg[67], 1.0f);
								
								MDraw.drawBoldString(g, midX-400, MMain.scrH-200, strGlobal[41], 28, 0xffffffff, 1);
							
								MDraw.drawBoldString(g, midX-400, midY+70, new StringBuilder().append(strGlobal[57]).append(" :X").append(MMain.TOT_ADSREWARD).toString(), 24, 0xffffffff, 0);
							} else {
								MDraw.drawScaleSatuImage(g, midX-400, MMain.scrH-220, globalImg[46], 1.2f, 0, 0);
								MDraw.drawScaleSatuImage(g, midX-400-60, MMain.scrH-220, globalImg[67], 1.0f);
								
								MDraw.drawTimer2(g, midX-400, midY+70, needAdsResetTime, 23, true);
							}
						}
					}
					
					// six sectors of 60 degrees each
					ruletIdx = ((curRuletAngle+30)/60) % 6;
					
					// The pin tilts 20 degrees while pinHit is set.
					int add = pinHit ? 20 : 0;
					MDraw.drawRotate(g, midX, ruletY-230, add, 1.0f, 0xff, imgMain[15], true);
				}
			}
		    
	        if(subState == 0) {
	        	
	        	MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 100);
				MDraw.drawScaleImage(g, midX, midY-50, imgUi[17], 1.2f);
				if(isPlayerInfo) {
					MDraw.fillRect(g, midX-320, midY-300, 640, 80, 0xff000000, 100);
					MDraw.drawScaleImage(g, midX-380, midY-260, globalImg[66], 0.7f);
					MDraw.drawRoundRect(g, midX-300, midY-280, 50, 50, 0xffffffff);
					MDraw.drawInt(g, midX-260, midY-250, curPlayerInfoId + 1, 1, (byte)0, 0xfa, 0.4f);
					
					// arenaRankList is flat, three strings per player: icon id, name, stars.
					// Player k starts at k*3, so player 2 uses entries 6, 7 and 8. parseInt throws
					// if an id or star entry is not numeric.
					int idx = Integer.parseInt(arenaRankList.get(curPlayerInfoId * 3));
					// Icons wrap at 30, so any id maps into imgPIcon[0..29].
					MDraw.drawScaleImage(g, midX-180, midY-260, imgPIcon[idx%30], 0.8f);
					MDraw.drawBoldString(g, midX-120, midY-240, arenaRankList.get((curPlayerInfoId * 3) + 1), 30, -1907998, 1);
					
					MDraw.drawScaleImage(g, midX+280, midY-260, globalImg[74], 0.45f);
					
					int star = Integer.parseInt(arenaRankList.get((curPlayerInfoId * 3) + 2));
					MDraw.drawInt(g, midX+240, midY-260, star, 0, (byte)2, 250, 0.3f);
					
					if(playerInfoList != null) {
						MDraw.fillRect(g, midX-400, midY-160, 800, 150, 0xff000000, 150);
						
						for(int j = 0; j < 7; j++) {
							// playerInfoList layout: entries 0-6 unit ids, 7-13 unit levels, 14-18
							// magic ids, 19-23 magic levels. It therefore needs at least 24
							// numeric entries.
							idx = Integer.parseInt(playerInfoList.get(j));
							
							h = 112;
							x = midX-50-330+(j*110)+10;
							y = midY-140;
							MDraw.drawScaleImageLT(g, x-10, y-10, imgUi[2], 0.8f, false);
							
							g.save();
						    MDraw.setClip(g, x, y, 90, 102);
						    
						    // Offsets use cells of 100 by 119 for the 0.8-scale sheet. For
						    // example, idx 13 gives xx 300 and yy 119.
						    int xx = (idx%10)*125-((idx%10)*25);
						    int yy = (idx/10)*141-((idx/10)*22);
							MDraw.drawScaleImageLT(g, x-xx, y-yy, faceImg, 0.8f, false);
													    	
							g.restore();
							
							int lv = Integer.parseInt(playerInfoList.get(j+7));
							MDraw.drawBoldString(g, x+50-10, y+h-5, new StringBuilder().append(strGlobal[17]).append(" ").append(lv+1).toString(), 22, -1907998, 0);
						}
						
						MDraw.fillRect(g, midX-300, midY+40, 600, 140, 0xff000000, 150);
						
						MDraw.drawBoldString(g, midX, midY-180, strGlobal[35], 27, -5629484, 0);
						for(int j = 0; j < 5; j++) {
							idx = Integer.parseInt(playerInfoList.get(j+14));
							
							h = 112;
							x = midX-50-230+(j*115);
							y = midY+60;
							MDraw.drawScaleImageLT(g, x-5, y-5, imgUi[2], 0.8f, false);
							
							MDraw.drawScaleImageLT(g, x, y, imgMagic[idx], 0.73f, false);
							int lv = Integer.parseInt(playerInfoList.get(j+19));
							MDraw.drawBoldString(g, x+50-10, y+h-5, new StringBuilder().append(strGlobal[17]).append(" ").append(lv+1).toString(), 22, -1907998, 0);
						}
						MDraw.drawBoldString(g, midX, midY+30, strGlobal[36], 27, -12277991, 0);
						
					}
					
					if(unitInfoCnt > 0) {
						drawUnitInfo(g, -50);
					} else if(magicInfoCnt > 0) {
						drawMagicInfo(g);
					}
					
				} else {
					MDraw.drawBoldString(g, midX, midY-250, strMenu[15], 26, 0xffffffff, 0);
				}
				
				g.save();
				MDraw.setClip(g, midX-400, midY-200, 800, 380);
				
				if(!isPlayerInfo) {
						
					if(arenaRankList != null) {
						// Rank rows are 120 px apart, scrolled by rankScrY and kept inside the
						// clip set above.
						for(int j = 0; j < tot_rank; j++) {
							y = midY-120+(j*120);
							MDraw.drawScaleImage(g, midX, rankScrY + y, imgUi[18], 1.1f);
							
							MDraw.drawInt(g, midX-320, y+10+rankScrY, j + 1, 1, (byte)0, 0xfa, 0.4f);
							
							int idx = Integer.parseInt(arenaRankList.get(j * 3));
							MDraw.drawScaleImage(g, midX-260, rankScrY + y, imgPIcon[idx%30], 0.9f);
							MDraw.drawBoldString(g, midX-200, rankScrY + y+20, arenaRankList.get((j * 3) + 1), 27, 0xffffffff, 1);
							
							int star = Integer.parseInt(arenaRankList.get((j * 3) + 2));
							MDraw.drawInt(g, midX+320, y+10+rankScrY, star, 0, (byte)2, 250, 0.3f);
							
						}
					}
				}
				
				g.restore();
				
	        } else if(subState == 1) {
	        	MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 100);
	        	MDraw.drawScaleImage(g, midX, midY-50, imgUi[17], 1.0f);
				MDraw.drawBoldString(g, midX, midY-210, strMenu[16], 26, 0xffffffff, 0);
				
				g.save();
				MDraw.setClip(g, midX-400, midY-160, 800, 300);
				
				if(tot_post <= 0) {
					MDraw.drawBoldString(g, midX, midY, strPost[9], 25, 0xffffffff, 0);
				} else {
					MDraw.setFontSize(25);
					
					if(mPost != null) {
						for(int j = 0; j < tot_post; j++) {
							y = midY-120+(j*120);
							if(mPost[j] != null) {
								
								MDraw.fillRect(g, midX-320, y-50, 640, 100, -9211021);
								MDraw.fillRect(g, midX-320+1, y-50+1, 640-2, 100-2, -1381654);
								
								int state = mPost[j].state;
								Bitmap item = globalImg[44];
								int itid = mPost[j].rewardType;
								// Reward type 1 uses globalImg[33], 2 uses globalImg[2], any other
								// value uses globalImg[44].
								if(itid == 1) {
									item = globalImg[33];
								} else if(itid == 2) {
									item = globalImg[2];
								}
								int tot = mPost[j].rewardVal;
								// State 1 posts are drawn in color; others are desaturated with an
								// extra mark.
								if(state == 1) {
									MDraw.drawString(g, midX-260, y+10, mPost[j].DEC, -6513508, 1);
									
									MDraw.drawScaleImage(g, midX+240, y, globalImg[46], 0.8f);
									MDraw.drawScaleImage(g, midX+200, y, item, 0.5f);
									MDraw.drawInt(g, midX+300, y, tot, 0, 0.4f, (byte)2);
								} else {
									MDraw.drawString(g, midX-260, y+10, mPost[j].DEC, 0xFFcccccc, 1);
									
									MDraw.drawScaleSatuImage(g, midX+240, y, globalImg[46], 0.8f);
									MDraw.drawScaleSatuImage(g, midX+200, y, item, 0.5f);
									MDraw.drawInt(g, midX+300, y, tot, 0, 0.4f, (byte)2);
									MDraw.drawScaleSatuImage(g, midX-300, y, globalImg[43], 0.5f);
								}
							}
						}
					}
				}
				g.restore();
	        } else if(subState == 2) {
	        	
	        	MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 100);
	        	MDraw.drawScaleImage(g, midX, midY-50, imgUi[17], 1.2f);
				MDraw.drawBoldString(g, midX, midY-250, strMenu[17], 26, 0xffffffff, 0);
				
				y = midY-140;
				w = 400;
				h = 100;
				for(int j = 0; j < 2; j++) {
					MDraw.drawBoldString(g, midX-200+(j * w)-100, y-40, strOption[j], 25, -7105645, 0);
				}
				if(MMain.SND_BGM) {
					MDraw.drawScaleImage(g, midX-200, y, imgUi[5], 1.2f);
					MDraw.drawBoldString(g, midX-200, y+10, strOption[4], 25, 0xffffffff, 0);    
				} else {
					MDraw.drawScaleImage(g, midX-200, y, imgUi[3], 1.2f);
					MDraw.drawBoldString(g, midX-200, y+10, strOption[3], 25, -9211021, 0);
				}
				
				if(MMain.SND_SFX) {
					MDraw.drawScaleImage(g, midX-200+w, y, imgUi[5], 1.2f);
					MDraw.drawBoldString(g, midX-200+w, y+10, strOption[4], 25, 0xffffffff, 0);
				} else {
					MDraw.drawScaleImage(g, midX-200+w, y, imgUi[3], 1.2f);
					MDraw.drawBoldString(g, midX-200+w, y+10, strOption[3], 25, -9211021, 0);
				}
				y += h;
				MDraw.drawBoldString(g, midX, y-40, strOption[2], 25, -7105645, 0);
				// Locale buttons are 400 px apart; labels come from strOption[type+5].
				for(int j = 0; j < Data.arLocale.length; j++) {
					x = midX-200+(j * w);
					byte type2 = Data.arLocale[j];
					
					if(MMain.LOCALE_TYPE == type2) {
						MDraw.drawScaleImage(g, x, y, imgUi[5], 1.2f);
					} else {
						MDraw.drawScaleImage(g, x, y, imgUi[3], 1.2f);
					}
					MDraw.drawBoldString(g, x, y+10, strOption[type2 + 5], 25, 0xffffffff, 0);
				}
				
				y += h;
				
				MDraw.drawScaleSatuImage(g, midX-200, y, imgUi[3], 1.2f);
				MDraw.drawBoldString(g, midX-200, y+10, strOption[7], 25, -9211021, 0);
				
				MDraw.setFontSize(25);
				MDraw.drawString(g, midX-380, midY+180, new StringBuilder().append(strGlobal[32]).append(" ").append(MMain.USER_NAME).toString(), -9211021, 1);
				MDraw.drawString(g, midX+400, midY+180, new StringBuilder().append(strGlobal[33]).append(strVersion).toString(), -9211021, 2);
	        }
	        
	        // Tabs 7 and 1 hide the bottom bar and show only the back button, and only when no
	        // result or info panel is open.
	        if(state != 7 && state != 1) {
			  	if(!flag_menuLock) {
					MDraw.drawImage(g, midX, MMain.scrH, imgMain[10], 0, 2);
					for (int i = 0; i < 7; i++) {
						if(state == i) {
							// The selected tab rises 1 px per count until 10, then stays at
							// scrH-30. The highlight offset is 0, 50 and 100 for counts 0-2, 116
							// to 228 for counts 3-10, and 180 after that.
							if(menuSelectCnt > 10) {
								y = MMain.scrH-30;
							} else {
								y = MMain.scrH-20-menuSelectCnt;
							}
							int t;
							if(menuSelectCnt > 10) {
								t = 180;
							} else if(menuSelectCnt < 3) {
								t = menuSelectCnt*50;
							} else {
								t = (menuSelectCnt-2) * 16 + 100;
							}
							MDraw.drawImage(g, midX-(540)+(i*180)+t, MMain.scrH, imgMain[9], 0, 2);
							// Scale grows 0.022 per count up to count 5 (1.21), then stays at 1.2.
							float f = menuSelectCnt > 5 ? 1.2f : (1.1f+(menuSelectCnt*0.022f));
							MDraw.drawScaleImage(g, midX-(540)+(i*180), y, imgMain[i], f, 0, 2);
							MDraw.drawBoldString(g, midX-(540)+(i*180), MMain.scrH-10, strMenu[i], 25, 0xffffffff, 0);
						} else {
							MDraw.drawImage(g, midX-(540)+(i*180), MMain.scrH, imgMain[9], 0, 2);
							MDraw.drawScaleImage(g, midX-(540)+(i*180), MMain.scrH-50, imgMain[i], 1.0f);
						}
					}
					
					if(state == 3) {
						// Badges 0-2 sit over tabs 0-2; badge 3 sits over tab 6 (1080 = 6*180).
						for(int i = 0; i < flag_notice.length; i++) {
							if(flag_notice[i] && stateCount % 10 > 2) {
								if(i == 3) {
									MDraw.drawScaleImage(g, midX-(540)+1080+50, MMain.scrH-100, globalImg[26], 0.7f+((stateCount%10)*0.02f));
								} else {
									MDraw.drawScaleImage(g, midX-(540)+(i*180)+50, MMain.scrH-100, globalImg[26], 0.7f+((stateCount%10)*0.02f));
								}
							}
						}
					}
				}
		        
		    } else {
		    	if(lvupResultCnt == 0 && unitInfoCnt == 0 && magicInfoCnt == 0) {
					MDraw.drawScaleImage(g, midX-640, 5, globalImg[66], 1.0f, 1, 1);
				}
		    }
	        
			if(onPopup) {
				MDraw.drawPopup(g);
			}
			
			// effLvup may be null or hold null slots. effTwinkle, effTwinkle2 and effShinee are
			// read without checks, so their 24 and 20 entries must exist.
			for(int i=0;i<20;i++){
				if(effLvup != null && effLvup[i] != null && effLvup[i].live) effLvup[i].draw(g);
			}
			
			for (int i = 0; i < 24; i++) {
				if (effTwinkle[i].live) effTwinkle[i].draw(g);
				if (effTwinkle2[i].live) effTwinkle2[i].draw(g);                            
			}
			
			for (int i = 0; i < 20; i++) {
				if (effShinee[i].live) effShinee[i].draw(g);
			}
			
			for(int j = 0; j < 200; j++) {
				if(item[j] != null && item[j].live) {
					item[j].draw(g);
				}
			}				
			
			// The text rises 1 px per frame for 60 frames. The background stays at alpha 150 until
			// frame 40, then drops 7 per frame to 17; the text drops 12 per frame to 22.
			if(onSmogStrCnt > 0) {
				onSmogStrCnt++;
				
				int alpha;
				if(onSmogStrCnt < 40) {
					alpha = 150;
				} else {
					alpha = 150-((onSmogStrCnt-40)*7);
				}
				MDraw.fillRect(g, 0, strSmogY-45-onSmogStrCnt, 2000, 60, 0xff000000, alpha);

				if(onSmogStrCnt < 40) {
					alpha = 255;
				} else {
					alpha = 250-((onSmogStrCnt-40)*12);
				}
				
				MDraw.drawAlphaString(g, strSmogX, strSmogY-onSmogStrCnt, strSmog, 26, 0xffff0000, alpha);

				if(onSmogStrCnt > 59) {
					onSmogStrCnt = 0;
				}
			}   
			
			for(int j = 0; j < 10; j++) {
				// cnt is read before the increment. Alpha is 200 until 6, then drops 19 per frame
				// to 29 at 15. The number rises 3 px per frame for the first three frames, then 2;
				// for example, cnt 3 is -19 and cnt 4 is -21.
				int cnt = ar_smogIntCnt[j];
				
				x = ar_smogIntXY[j * 2];
				if(cnt > 0) {
					ar_smogIntCnt[j]++;
					
					int alpha;
					if(cnt < 6) {
						alpha = 200;
					} else {
						alpha = 200-((cnt-6)*19);
					}
					
					if(cnt < 4) {
						y = ar_smogIntXY[(j*2)+1]-10-(cnt*3);
					} else {
						y = ar_smogIntXY[(j*2)+1]-19-((cnt-3)*2);
					}
					
					MDraw.drawInt(g, x, y, ar_smogIntVal[j], 14, (byte)0, alpha, 0.5f);
					
					if(cnt > 15) {
						ar_smogIntCnt[j] = 0;
					}
				}
			}

			x = midX;
			if(showMsgImgCnt > 0) {
				if(flag_msgImg_move) {
					x = getSlideX(midX, showMsgImgCnt);
				}
				showMsgImgCnt++;
				
				// Counts 38 and 39 slide the message 200 and 400 px right. At 40 the count resets
				// to 0, which puts x at midX-7400, off screen for that last draw.
				if(showMsgImgCnt > 37) {
					if(showMsgImgCnt == 40) {
						showMsgImgCnt = 0;
					}
					
					x = midX + ((showMsgImgCnt - 37) * 200);
				}
				
				MDraw.drawScaleImage(g, x, shwoMsgY+getMoveY(showMsgImgCnt), globalImg[69], 1.2f);
				
				MDraw.drawAlphaString(g, x, shwoMsgY+getMoveY(showMsgImgCnt)+25, strSlideMsg, 50, 0xffffffff, 0xff);
				
			}
			
			if(tutorialCnt > 0) {
				MDraw.drawTutorial(g);
			}

			if(tutorialPointCnt > 0) {
				int decY = 0;
				// Each 20-frame cycle: the pointer rises 3 px per frame for ten frames. For the
				// next ten a ring grows 0.1 per frame while its alpha falls 10; for example, frame
				// 10 is scale 2.0 at alpha 200.
				if(tutorialPointCnt % 20 <= 9) {
					decY = -(tutorialPointCnt % 20)*3;
				}
				MDraw.drawScaleImage(g, tutorialPointX, tutorialPointY+decY-50, globalImg[40], 1.0f);
		        
		        if(tutorialPointCnt % 20 > 9) {
		        	MDraw.drawScaleImage(g, tutorialPointX, tutorialPointY, globalImg[69], 1.0f + (tutorialPointCnt % 20)*0.1f, 300-((tutorialPointCnt % 20)*10));
		        }
			}
		}
    }
}
