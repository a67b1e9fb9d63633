package com.melnetix.schG;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Menu screen touch handling. `state` picks the bottom tab and `subState` a sub-screen over it.
 * Most hit tests shift the touch point by a fixed step per index, so one rect in `RES.rRect`
 * serves a whole row or grid of buttons.
 */
public class MenuCanvas extends MCanvas {

	/**
	 * Tab index: the tab loop opens tab i only when `state != i`, so values 0-6 match the tab
	 * buttons in order. `state` 7 and 1 both show unit/magic slot screens.
	 */
	byte state;
	/**
	 * -1 means no sub-screen. 0 is the ranking list, 1 the mailbox, 2 the options, as opened from
	 * the sub menu rows.
	 */
	byte subState;
	byte mapScrDir, curMapIdx;
	/**
	 * `mapScrDir` -1 means the map isn't animating. Swipes are only recorded and applied while it
	 * is -1.
	 */
	int mapScrX, mapScrPix, 
			TOT_MAP;
	
	int curTime, startY;
	
	Post[] mPost;
	int startDownCnt, tot_post, tot_rank,
			curPostId, curPlayerInfoId;
	boolean isPlayerInfo;
	
	/**
	 * Card ids in display order for the card grid. -1 marks an empty box.
	 */
	int ar_unitCard[], ar_magicCard[];
	int curCardId;
	byte curCardSortType;
	int curUnitSlot, curMagicSlot, readySwapBox, readySwapBox2, curBoxId;
	int curSelUnit, curSelMagic, curSelUnitLv, curDrawUnit, curDrawMagic, totGetUnit, totGetMagic, curUpId, curUpLv, curLvupCost,
			curPlayerCardId, unitInfoSel;
	
	int scrCardY, unitSelScrY, rankScrY, magicSelScrY, lastCardY, lastUnitScrY, lastRankScrY, lastMagicScrY,
			bonusBoxOpenCnt, boxHelpCnt,
			swapReadyId,
			sortCnt, shopInfoCnt, unitInfoCnt, magicInfoCnt; 
	boolean flag_buyCard,
			endChkRect, readyUnitLvup, readyMagicLvup, readyUpgradeLvup, readySkillLvup, flag_mapInfo, onBannerPop, touchUpgrade;
	int battleStartCnt, lvupResultCnt, buyCardCnt, questScrY, lastQuestScrY, connectCnt, shopChestCnt;
	byte upgradeType, curQuestStep, questType, curSlotType, curSaleHero;
	int curShopIdx;
	
	int curUpgradeIdx, curUpgradeCnt, touchDelay, selUpgradeIdx;
	boolean canSkillUp;
	int curSkillIdx, curSkillCnt, selSkillIdx;
	
	int shopScrPix, shopY;
	boolean isShopMove, isConNet, flag_buyPack, flag_menuLock, isRunRulet;
	/**
	 * -1 means the shop isn't animating. 2 moves to the next page and 3 to the previous one or
	 * back.
	 */
	byte shopScrDir;
	Box shopBox;
	int mx, my, curSaleHeroPrice;
	
	boolean flag_useRulet;
	int buildupPopCnt, touchScrPix, shopInappCnt, inappType, subMenuCnt, buyThunderCnt, TOT_SHOP, SHOP_GAP;
	
	Box rewardBox;
	
	ArrayList<String> arenaRankList,
	playerInfoList;
	
	int selShopIdx;
	byte[] data;
	boolean touchTurn;
	float dx;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!notPainted){
			touchTurn = true;
			boolean rb = true;
			float x_, y_;
			// Both axes use the same ratio `scrH/scrH2`, so rect tests work in one coordinate
			// space. `mx`, `my`, `startY` and `dx` stay in raw event pixels. Example: with `scrH`
			// 720 and `scrH2` 1080, a raw touch at (900, 540) tests as (600, 360).
			x_ = event.getX()*MMain.scrH/MMain.scrH2;
			y_ = event.getY()*MMain.scrH/MMain.scrH2;
			
			// While the battle start counter runs, any touch pushes it to at least 11 and the
			// whole event is refused.
			if(battleStartCnt>0){
				if(battleStartCnt<11) battleStartCnt = 11;
				rb = false;
			}else{
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					dx = event.getX();
					mx = (int)dx;
					my = (int)event.getY();
					// `startY` is kept so ACTION_UP can tell a tap (less than 10 or 20 px of
					// vertical travel) from a scroll.
					startY = my;
					startDownCnt = 0;
					endChkRect = false;
																		
					// During a tutorial the touch is refused. It advances the step only once
					// `tutorialCnt` is past 10.
					if(tutorialCnt>0){
						if(tutorialCnt>10){
							chkTutorialStep(tutorialNo);
							endChkRect = true;
						}
						return false;
					}
										
					// These popups react on ACTION_DOWN, while popups 0 and 1 react on ACTION_UP.
					// Popup 29 ignores touches here. Any other id closes through rect 53.
					if(onPopup){
						if(popupId==8){
							if(MMain.isTouch(RES.rRect[42], x_, y_)){
								sndPlayer.stop();
								mKeyPressed(4);
							}else if(MMain.isTouch(RES.rRect[41], x_, y_)){
								onPopup = false;
								sndPlayer.playSound(41, false);
							}							
						}else if(popupId==9){
							if(MMain.isTouch(RES.rRect[53], x_, y_)){
								onPopup = false;
								initMenuUpgrade();
								sndPlayer.playSound(41, false);
							}							
						}else if(popupId==10){
							if(MMain.isTouch(RES.rRect[53], x_, y_)){
								onPopup = false;
								initMenuCard();
								sndPlayer.playSound(41, false);
							}							
						}else if(popupId==12){
							if(MMain.isTouch(RES.rRect[53], x_, y_)){
								onPopup = false;
								sndPlayer.playSound(41, false);
								initMenuShop(1);
							}							
						}else if(popupId==13){
							if(MMain.isTouch(RES.rRect[53], x_, y_)){
								onPopup = false;
								onBannerPop = true;
								sndPlayer.playSound(41, false);
							}							
						}else if(popupId==27){
							if(MMain.isTouch(RES.rRect[41], x_, y_)){
								initMenuMain();
								initMenuRanking();
								onPopup = false;
								sndPlayer.playSound(40, false);
							}else if(MMain.isTouch(RES.rRect[42], x_, y_)){
								onPopup = false;
								sndPlayer.playSound(41, false);
							}
						}else if(popupId!=29){						
							if(MMain.isTouch(RES.rRect[53], x_, y_)){
								onPopup = false;
								sndPlayer.playSound(41, false);
								if(popupId==16){
									// Popup 16 turns the coupon's gem and gold reward into a box
									// that opens from the bottom of the screen.
									rewardBox = new Box(null, MMain.loadImages(RES.idBox, 10, 2), ma.mCoupon.rewardJem, ma.mCoupon.rewardGold, midX, MMain.scrH, (byte) 1);
									bonusBoxOpenCnt = 1;
								}																								
							}
						}
					}else{
						// This top bar works on every tab except 1 and only with no sub-screen. It
						// isn't exclusive with the tab handling that follows, so both can react to
						// one touch.
						if(state!=1 && subState==-1){
							if(MMain.isTouch(RES.rRect[46], x_, y_)){
								initMenuShop(3);
							}else if(MMain.isTouch(RES.rRect[47], x_, y_)){
								initMenuShop(2);
							}else if(MMain.isTouch(RES.rRect[48], x_, y_)){
								initMenuShop(1);
							}else if(MMain.isTouch(RES.rRect[69], x_, y_)){
								if(state==7) initMenuShop(4);
							}else if(MMain.isTouch(RES.rRect[49], x_, y_)){
								if(state==3 && buyThunderCnt==0 && subMenuCnt==0) buyThunderCnt = 1;
							}else if(MMain.isTouch(RES.rRect[19], x_, y_)){
								if(state==3 && buyThunderCnt==0){
									if(subMenuCnt==0){
										subMenuCnt = 1;
										// Network state is sampled once, when the sub menu opens.
										if(ma.isNetConnected()) isConNet = true;
										else isConNet = false;
									}else mKeyPressed(4);
								}
							}
						}
						// Tab 7 handles its info popup buttons on ACTION_DOWN. Tab 1 handles the
						// same buttons on ACTION_UP.
						if(state==7){
							if(MMain.isTouch(RES.rRect[0], x_, y_)){
								saveGameData();
								mKeyPressed(4);
							}
							if(lvupResultCnt==0){
								if(unitInfoCnt>0){
									for(int i=0; i<3; i++){
										// Three buttons 180 apart. The third is level up and the
										// others switch `unitInfoSel`.
										if(MMain.isTouch(RES.rRect[50], x_-i*180, y_)){
											if(i==2){
												// Levels above 8 are refused, so `Data.lvupCost` is
												// indexed with at most 8 here.
												if(getUnitCurLevel(curDrawUnit)>8) setSmogString(midX, midY+200, strGlobal[16]);
												else if(canUnitUpgrade(curDrawUnit)){
													curLvupCost = Data.lvupCost[getUnitCurLevel(curDrawUnit)];
													curGoldCost = curLvupCost;
													if(chkMyItem(0, (byte) 0, curGoldCost)){
														startUnitUpgrade(curDrawUnit);
													}else{
														// Short on gold: the gem price of the gold cost goes
														// into popup 0, and the ready flag tells the
														// ACTION_UP handler which upgrade to start if the
														// player confirms.
														readyUnitLvup = true;
														curJemCost = getSwapItem((byte) 0, curGoldCost);
														setPopup(0, 0);
													}
												}else{
													touchUpgrade = true;
													setSmogString(midX, midY, strInfoHelp[16]);
												}																				
											}else unitInfoSel = i;											
										}
									}
								}else if(curSlotType==1){
									if(MMain.isTouch(RES.rRect[15], x_, y_)){
										if(canMagicUpgrade(curDrawMagic)){
											curLvupCost = Data.lvupCost[ Data.magicLv[curDrawMagic] ];
											curGoldCost = curLvupCost;
											if(chkMyItem(0, (byte) 0, curGoldCost)){
												startMagicUpgrade(curUpId);
											}else{
												readyMagicLvup = true;												
												curJemCost = getSwapItem((byte) 0, curGoldCost);
												setPopup(0, 0);
											}
										}else{
											touchUpgrade = true;
											setSmogString(midX, midY, strInfoHelp[16]);
										}									
									}
								}
							}else{
								// The result display must run past 100 before a tap confirms it.
								// Cards are spent for the old level, the level rises, and the info
								// popup reopens if enough cards remain for the next level.
								if(lvupResultCnt>100){
									if(MMain.isTouch(RES.rRect[38], x_, y_)||MMain.isTouch(RES.rRect[39], x_, y_)){
										int needCard = Data.ar_totLvupCard[curUpLv];
										if(upgradeType==0){ //unit
											Data.totUnitCard[curUpId] -= needCard;
											// Post-increment: `curSelUnitLv` receives the level
											// from before the raise.
											curSelUnitLv = Data.unitLv[curUpId]++;
											needCard = Data.ar_totLvupCard[curUpLv+1];
											if(Data.totUnitCard[curUpId]>=needCard) setInfoPopup(true, curUpId);
										}else{//magic
											Data.totMagicCard[curUpId] -= needCard;
											Data.magicLv[curUpId]++;
											needCard = Data.ar_totLvupCard[curUpLv+1];
											if(Data.totMagicCard[curUpId]>=needCard) setInfoPopup2(true, curUpId);
										}
										setCombatPower();
										MMain.TOT_GOLD -= curGoldCost;
										lvupResultCnt = 0;															
										saveGameData();	
									}								
								}								
							}
						}else if(state==1){
							if(MMain.isTouch(RES.rRect[0], x_, y_)){
								mKeyPressed(4);
							}else{
								if(lvupResultCnt>100){
									if(MMain.isTouch(RES.rRect[34], x_, y_)){
										int needCard = Data.ar_totLvupCard[curUpLv];
										if(upgradeType==0){ //unit
											Data.totUnitCard[curUpId] -= needCard;
											curSelUnitLv = Data.unitLv[curUpId]++;
										}else{//magic
											Data.totMagicCard[curUpId] -= needCard;
											Data.magicLv[curUpId]++;
										}
										MMain.TOT_GOLD -= curGoldCost;
										lvupResultCnt = 0;															
										saveGameData();	
									}									
								}								
							}
						}else if(state==0){
							// The back button on the shop tab only works while a chest is showing.
							if(shopChestCnt>0 && MMain.isTouch(RES.rRect[0], x_, y_)) mKeyPressed(4);							
						}else if(state==2){	//quest
							for(int i=0; i<2; i++){
								// Two tab buttons 330 apart. Tapping the tab that is already
								// active only plays the sound.
								if(MMain.isTouch(RES.rRect[44], x_-i*330, y_)){
									if(i==1 && questType==0) questType = 1;
									else if(i==0 && questType==1) questType = 0;
									sndPlayer.playSound(12, false);
								}
							}
							if(questType==0){
								if(MMain.isTouch(RES.rRect[43], x_, y_)){
									// A reset is only possible at step 3. It clears finished
									// quests (state 3), creates new ones for slots 0-2, stamps the
									// reset time and returns to step 1.
									if(curQuestStep==3){
										for(int i=0; i<3; i++){
											if(quest[i].state==3) quest[i].setState(i, (byte) 0);
											createQuest(i);
										}
										MMain.QUESTRESET_TIME = curTime;
										saveEtcData(true);
										curQuestStep = 1;
										touchDelay = 2;
									}
								}else{ //quest click!
									for(int i=0; i<3; i++){
										if(MMain.isTouch(RES.rRect[32], x_, y_-i*120)){
											// This local `state` shadows the tab field inside the
											// loop.
											byte state = quest[i].state;
											if(state==1){
												quest[i].setState(i, (byte) 2);
												// Only the first quest moved to state 2 during step
												// 1 advances the step and restarts the timer.
												if(curQuestStep==1){
													curQuestStep = 2;
													MMain.QUESTRESET_TIME = curTime;
												}
											}else if(state==3) quest[i].setState(i, (byte) 0);
										}
									}									
								}
							}else{
								// The second list shows quests 3-11, 120 px apart and shifted by
								// `questScrY`, so `quest` needs at least 12 entries.
								for(int i=0; i<9; i++){
									if(MMain.isTouch(RES.rRect[32], x_, y_-questScrY-i*120)){
										if(quest[i+3].state==3) quest[i+3].reset(true);
									}									
								}							
							}
						}else if(state==5){	//skill
							if(MMain.isTouch(RES.rRect[29], x_, y_)){
								if(canSkillUp){
									// No new skill upgrade starts while one is running.
									if(curSkillCnt==0){
										if(chkMyItem(0, (byte) 0, curGoldCost)) startSkillUpgrade();
										else{
											readySkillLvup = true;
											curJemCost = getSwapItem((byte) 0, curGoldCost);
											setPopup(0, 0);
										}
									}
								}else setSmogString(midX, midY, strInfoHelp[11]);
							}else{
								if(curSkillCnt==0){
									for(int i=0; i<18; i++){
										// 18 icons in 6 columns 140 apart. Example: i = 8 is
										// column 2, row 1, so the offset is (280, 140).
										if(MMain.isTouch(RES.rRect[31], x_-(i%6)*140, y_-(i/6)*140)){
											curSkillIdx = -1;
											selSkillIdx = i;
											sndPlayer.playSound(12, false);
											break;
										}							
									}
								}									
							}					
						}else if(state==6){
							if(!isRunRulet){
								if(MMain.isTouch(RES.rRect[27], x_, y_)){
									if(MMain.TOT_RULETCOIN>0){
										// The coin is spent and saved before the spin starts.
										// `flag_useRulet` clears once the last coin is used.
										MMain.TOT_RULETCOIN--;
										saveItemData(true);
										if(MMain.TOT_RULETCOIN<=0) flag_useRulet = false;
										startRulet();
									}
								}else if(MMain.isTouch(RES.rRect[26], x_, y_)){
									// The ad reward button only works when no coins are left and
									// ad rewards remain, and it needs the network.
									if(MMain.TOT_ADSREWARD>0 && MMain.TOT_RULETCOIN<=0){
										if(ma.isNetConnected()){
											MMain.TOT_ADSREWARD--;
											saveItemData(true);
										}else setSmogString(midX, midY, str_Popup[30]);
									}
								}								
							}																												
						}			
					}
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
					// Scrolling is disabled while the tutorial pointer, the sub menu or the
					// thunder dialog shows, and on the mailbox and option screens.
					if(tutorialPointCnt>0 || subMenuCnt>0 || buyThunderCnt>0) return false;
					if(subState==1 || subState==2) return false;
					
					// `v` adds a fixed step in the drag direction to every applied scroll move.
					// The ratio is evaluated before the multiply by 10.
					int v = (MMain.scrW2/MMain.scrW)*10;
					if(subState==0){
						if(MMain.isTouch(RES.rRect[45], x_, y_)){
							if(my!=(int)event.getY()){
								int pix = (int)(my-event.getY());
								// A 10 px dead zone. `my` only moves when a step is applied, so
								// small moves add up until they cross it. The bound is checked
								// before the step, so one step can pass `-lastRankScrY` or 0.
								// Example: `pix` 15 with `v` 10 lowers `rankScrY` by 25.
								if(10<pix){
									if(rankScrY>-lastRankScrY){
										rankScrY -= (pix+v);
										my = (int)event.getY();
									}
								}else if(-10>pix){
									if(rankScrY<0){
										rankScrY -= (pix-v);
										my = (int)event.getY();
									}								
								}
							}							
						}
					}else if(subState==-1){
						if(state==3){
							if(MMain.isTouch(RES.rRect[33], x_, y_)){
								// The offset is measured from the ACTION_DOWN point (`mx` isn't
								// updated) and is applied on ACTION_UP. Drags of 400 px or more
								// are ignored.
								if(mx!=(int)event.getX() && mapScrDir==-1){
									int pix = (int)(mx-event.getX());
									if(Math.abs(pix)<400) touchScrPix = pix;										
								}
							}						
						}else if(state==0){
							if(MMain.isTouch(RES.rRect[34], x_, y_)){
								// Shop pages move vertically, with a 20 px dead zone and drags
								// capped below 200 px. This only happens with no chest open and no
								// animation running.
								if(shopBox==null && my!=(int)event.getY() && shopScrDir==-1){
									boxHelpCnt = 0;
									int pix = (int)(my-event.getY());
									if(20<Math.abs(pix)){
										if(Math.abs(pix)<200) touchScrPix = pix;
									}
								}						
							}
						}else if(state==7){
							if(lvupResultCnt==0){
								if(MMain.isTouch(RES.rRect[4], x_, y_)){
									startDownCnt++;
									if(my!=(int)event.getY()){
										int pix = (int)(my-event.getY());									
										if(30<pix){
											if(unitSelScrY>-lastUnitScrY){
												// The unit list scrolls by a third of the drag plus
												// `v` after a 30 px dead zone, and the magic list
												// after 10 px. Example: `pix` 60 with `v` 10 moves
												// 30.
												unitSelScrY -= (pix/3)+v;
												my = (int)event.getY();
											}
										}else if(-30>pix){
											if(unitSelScrY<0){
												unitSelScrY -= (pix/3)-v;
												my = (int)event.getY();
											}								
										}																			
									}								
								}else if(MMain.isTouch(RES.rRect[5], x_, y_)){
									startDownCnt++;
									if(my!=(int)event.getY()){
										int pix = (int)(my-event.getY());
										if(10<pix){
											if(magicSelScrY>-lastMagicScrY){
												magicSelScrY -= (pix/3)+v;
												my = (int)event.getY();
											}
										}else if(-10>pix){
											if(magicSelScrY<0){
												magicSelScrY -= (pix/3)-v;
												my = (int)event.getY();
											}								
										}									
									}							
								}
							}				
						}else if(state==1){
							if(lvupResultCnt==0){
								if(my!=(int)event.getY()){
									int pix = (int)(my-event.getY());
									// The card grid scrolls by the full drag plus `v`.
									if(30<pix){
										if(scrCardY>-lastCardY){
											scrCardY -= (pix+v);
											my = (int)event.getY();
										}
									}else if(-30>pix){
										if(scrCardY<0){
											scrCardY -= (pix-v);
											my = (int)event.getY();
										}								
									}										
								}							
							}				
						}else if(state==2){
							if(questType==1){
								if(MMain.isTouch(RES.rRect[45], x_, y_)){
									if(my!=(int)event.getY()){
										int pix = (int)(my-event.getY());
										if(10<pix){
											if(questScrY>-lastQuestScrY){
												questScrY -= (pix/3)+v;
												my = (int)event.getY();
											}
										}else if(-10>pix){
											if(questScrY<0){
												questScrY -= (pix/3)-v;
												my = (int)event.getY();
											}								
										}
									}
								}							
							}
						}				
					}
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					if(onPopup){
						if(popupId==1){
							if(MMain.isTouch(RES.rRect[41], x_, y_)){
								buildupPopCnt = 0;
								shopInfoCnt = 0;
								initMenuShop(2);
								onPopup = false;
								sndPlayer.playSound(40, false);
							}else if(MMain.isTouch(RES.rRect[42], x_, y_)){
								onPopup = false;
								sndPlayer.playSound(41, false);										
							}											
						}else if(popupId==0){
							if(MMain.isTouch(RES.rRect[41], x_, y_)){
								// The gold calls only run when the gem call succeeds. Otherwise
								// popup (1, 3) replaces this one. The ready flag set when the
								// popup opened picks what starts, and is cleared even when the tab
								// changed in between.
								if(chkMyItem(1, (byte) 0, curJemCost)){	//보석차감
									chkMyItem(0, (byte) 1, getSwapItem((byte) 1, curJemCost));	//골드충전
									chkMyItem(0, (byte) 0, curGoldCost);  //골드차감
									onPopup = false;
									sndPlayer.playSound(40, false);
									if(readyUnitLvup){
										if(state==7 || state==1) startUnitUpgrade(curUpId);
										readyUnitLvup = false;
									}else if(readyMagicLvup){
										if(state==7 || state==1) startMagicUpgrade(curUpId);
										readyMagicLvup = false;
									}else if(readyUpgradeLvup){
										startSystemUpgrade();
										readyUpgradeLvup = false;
									}else if(readySkillLvup){
										startSkillUpgrade();
										readySkillLvup = false;
									}									
								}else{
									setPopup(1, 3);
								}											
							}else if(MMain.isTouch(RES.rRect[42], x_, y_)){
								onPopup = false;
								sndPlayer.playSound(41, false);										
							}															
						}
					}else{
						// While the thunder dialog is open, every tap ends here and nothing else
						// reacts.
						if(buyThunderCnt>0){
							if(MMain.isTouch(RES.rRect[52], x_, y_)){
								buyThunderCnt = 0;										
							}else if(MMain.isTouch(RES.rRect[41], x_, y_)){
								// Thunder costs 100 gems.
								curJemCost = 100;
								if(chkMyItem(1, (byte) 0, curJemCost)){	//보석차감
									createReward2((byte) 4, midX-160, midY+100, 20, (byte) 3);
									sndPlayer.playSound(9, false);
									buyThunderCnt = 0;
									saveItemData(true);
								}else{
									setSmogString(midX, midY+200, str_Popup[1]);
									setPopup(1, 3);
									buyThunderCnt = 0;
								}										
							}else if(MMain.isTouch(RES.rRect[42], x_, y_)){
								if(MMain.TOT_ADSREWARD>0){
									if(ma.isNetConnected()){
										// An ad reward is only used up when `showRewardVideo`
										// reports success.
										if(ma.showRewardVideo((byte) 0)){
											MMain.TOT_ADSREWARD--;
											saveItemData(true);
										}else setSmogString(midX, midY, strInfoHelp[20]);
									}else setSmogString(midX, midY, str_Popup[30]);										
								}
							}
							return false;
						}
						if(subMenuCnt>0){
							// Three rows 90 apart: ranking, mailbox (both need the network) and
							// options. Any row closes the menu. A miss outside the rows lets rect
							// 33 act as back.
							for(int i=0; i<3; i++){
								if(MMain.isTouch(RES.rRect[21], x_, y_-i*90)){
									if(i==0){
										if(ma.isNetConnected()) initMenuRanking();
										else setSmogString(midX, midY, str_Popup[30]);
									}else if(i==1){
										if(ma.isNetConnected()) initMenuMailbox();
										else setSmogString(midX, midY, str_Popup[30]);
									}else if(i==2) initMenuOption();
									subMenuCnt = 0;
								}							
							}
							if(subMenuCnt!=0){
								if(MMain.isTouch(RES.rRect[33], x_, y_)) mKeyPressed(4);
							}
						}else if(subState!=-1){						
							if(subState==0){
								// The close button is blocked while a card info popup is open over
								// the player info.
								if(unitInfoCnt==0 && magicInfoCnt==0){
									if(MMain.isTouch(RES.rRect[20], x_, y_)) mKeyPressed(4);
								}									
								if(isPlayerInfo){
									if(unitInfoCnt==0 && magicInfoCnt==0){
										if(MMain.isTouch(RES.rRect[64], x_, y_)) isPlayerInfo = false;
										else{
											for(int i=0; i<7; i++){ // unit
												if(MMain.isTouch(RES.rRect[65], x_-i*115, y_)){
													curPlayerCardId = i;
													// `playerInfoList` holds unit ids at 0-6 and magic
													// ids at 14-18. A non-numeric entry makes `parseInt`
													// throw `NumberFormatException` out of this handler.
													int id = Integer.parseInt(playerInfoList.get(i));
													setInfoPopup(true, id);
													break;
												}								
											}
											for(int i=0; i<5; i++){	//magic
												if(MMain.isTouch(RES.rRect[66], x_-i*115, y_)){
													curPlayerCardId = i;
													int id = Integer.parseInt(playerInfoList.get(i+14));
													setInfoPopup2(true, id);
													break;
												}
											}
										}											
									}else if(unitInfoCnt>0){
										for(int i=0; i<3; i++){
											if(MMain.isTouch(RES.rRect[50], x_-i*180, y_)){
												if(i==2) setInfoPopup(false, -1);
												else unitInfoSel = i;
												break;
											}
										}
										if(MMain.isTouch(RES.rRect[38], x_, y_)||MMain.isTouch(RES.rRect[39], x_, y_)) setInfoPopup(false, -1);										
									}else if(magicInfoCnt>0){
										if(MMain.isTouch(RES.rRect[15], x_, y_)) setInfoPopup2(false, -1);
										else if(MMain.isTouch(RES.rRect[38], x_, y_)||MMain.isTouch(RES.rRect[39], x_, y_)) setInfoPopup2(false, -1);										
									}
								}else{
									// Each rank takes three entries in `arenaRankList`, and the
									// second one (i*3+1) is sent as the id. Rows are 120 apart and
									// shifted by `rankScrY`.
									if(Math.abs(startY-(int)event.getY())<10){ //touch!
										for(int i=0; i<tot_rank; i++){
											if(MMain.isTouch(RES.rRect[63], x_, y_-i*120-rankScrY)){
												isPlayerInfo = true;
												curPlayerInfoId = i;
												ma.startTask((byte) 8, "id="+arenaRankList.get(i*3+1), null, null);
												break;												
											}
										}										
									}
								}								
							}else if(subState==1){
								if(MMain.isTouch(RES.rRect[20], x_, y_)) mKeyPressed(4);
								else{
									for(int i=0; i<tot_post; i++){
										// Posts may be null, and only posts in state 1 can be
										// tapped. Rows are 100 apart.
										if(mPost[i]!=null){
											if(mPost[i].state==1){
												if(MMain.isTouch(RES.rRect[22], x_, y_-i*100)){
													curPostId = i;											
													ma.startTask((byte) 10, "id="+MMain.USER_NAME, "num="+mPost[i].num, null); 
													break; 
												}
											}											
										}										
									}		
								}																				
							}else if(subState==2){ //Option
								if(MMain.isTouch(RES.rRect[19], x_, y_) || MMain.isTouch(RES.rRect[20], x_, y_)) mKeyPressed(4);
								else{
									for(int i=0; i<5; i++){
										// Five buttons in 2 columns 400 apart and rows 100 apart.
										// Example: i = 3 is column 1, row 1, so the offset is
										// (400, 100).
										if(MMain.isTouch(RES.rRect[61], x_-(i%2)*400, y_-(i/2)*100)){
											if(i==4){
												// Opens a web page with ACTION_VIEW. The cast throws
												// `ClassCastException` unless `MMain.mContext` is an
												// Activity.
												Intent viewIntent = new Intent("android.intent.action.VIEW", 
														Uri.parse("http://studio.example/?doc=sub_05&skin=boardM&tbl=board&act=view&idx=6&p="));
												((Activity)MMain.mContext).startActivity(viewIntent);
											}else if(i==0){
												MMain.SND_BGM = !MMain.SND_BGM;
												if(MMain.SND_BGM) sndPlayer.playBgSound(0, true, 0.5f);
												else sndPlayer.stop();
												saveEtcData(true);
											}else if(i==1){
												MMain.SND_SFX = !MMain.SND_SFX;
												saveEtcData(true);
											}else{
												// Buttons 2 and up map to `Data.arLocale[i-2]`.
												// Buttons past the list do nothing, and the locale
												// is only set when it changes. The local `data`
												// shadows the field.
												if(i<(Data.arLocale.length+2)){
													byte data = Data.arLocale[i-2];
													if(MMain.LOCALE_TYPE!=data) ma.setLocale(data, true);
												}														
											}
											break;
										}						
									}								
								}
							}								
						}else{
							// While the tutorial pointer shows, only touches inside `tutorialRect`
							// count. They advance the step and then fall through to the normal
							// handling of the same tap.
							if(tutorialPointCnt>0){
								if(MMain.isTouch(tutorialRect, x_, y_)) chkTutorialStep(tutorialNo);
								else return false;
							}
							if(state==7){
								// Back doesn't return, so the checks below still run for this
								// touch.
								if(MMain.isTouch(RES.rRect[0], x_, y_)) mKeyPressed(4);
								if(lvupResultCnt==0){
									touchUpgrade = false;									
									if(unitInfoCnt>0){
										if(MMain.isTouch(RES.rRect[38], x_, y_)||MMain.isTouch(RES.rRect[39], x_, y_)) setInfoPopup(false, -1);
									}else if(MMain.isTouch(RES.rRect[7], x_, y_)){
										if(curSlotType==0) setInfoPopup(true, curSelUnit);										
									}else if(MMain.isTouch(RES.rRect[4], x_, y_)){	//Unit!
										for(int i=0; i<totGetUnit; i++){
											// The owned-unit grid has 3 columns 125 apart and rows
											// 130 apart, shifted by `unitSelScrY`. An entry of -1
											// in `Data.ar_getUnit` is an empty box.
											if(MMain.isTouch(RES.rRect[1], x_-(i%3)*125, y_-unitSelScrY-(i/3)*130)){
												if(Math.abs(startY-(int)event.getY())<10){
													curSlotType = 0;
													readySwapBox = -1;
													curUnitSlot = -1;
													if(Data.ar_getUnit[i]!=-1){
														if(curBoxId!=i) setCurSelUnit(getIdByBox(i));
														// Only an owned, unused unit arms a swap. Arming it
														// also clears its new mark.
														if(Data.ar_isGet1[curSelUnit]==1 && Data.ar_isUse1[curSelUnit]==0){
															readySwapBox = i;
															swapReadyId = curSelUnit; 
															sndPlayer.playSound(26, false);
															if(Data.ar_isNew1[curSelUnit]==1) Data.ar_isNew1[curSelUnit]=0;																	
														}else sndPlayer.playSound(12, false);
														curBoxId = i;
													}																									
													break;
												}																						
											}											
										}																													
									}else if(MMain.isTouch(RES.rRect[5], x_, y_)){	//Magic
										for(int i=0; i<totGetMagic; i++){
											if(MMain.isTouch(RES.rRect[2], x_-(i%3)*125, y_-magicSelScrY-(i/3)*130)){
												if(Math.abs(startY-(int)event.getY())<10){
													curSlotType = 1;
													readySwapBox2 = -1;
													curMagicSlot = -1;
													if(Data.ar_getMagic[i]!=-1){
														if(curBoxId!=i) setCurSelMagic(getIdByBox2(i));
														if(Data.ar_isGet2[curSelMagic]==1 && Data.ar_isUse2[curSelMagic]==0){													
															readySwapBox2 = i;
															swapReadyId = curSelMagic;
															sndPlayer.playSound(26, false);
															if(Data.ar_isNew2[curSelMagic]==1) Data.ar_isNew2[curSelMagic]=0;																		
														}else sndPlayer.playSound(12, false);
														curBoxId = i;
													}
													break;
												}											
											}										
										}
									}else if(MMain.isTouch(RES.rRect[17], x_, y_)){
										if(battleStartCnt==0){
											// Needs a filled unit slot, a filled magic slot and
											// the network. Task 4 is sent with the user name and
											// the last map.
											if(isEmptySlot((byte) 0)) setSmogString(midX, midY, strInfoHelp[10]);
											else{
												if(isEmptySlot((byte) 1)) setSmogString(midX, midY, strInfoHelp[12]);
												else{
													if(ma.isNetConnected()){
														connectCnt = 1;
														ma.startTask((byte) 4, "id="+MMain.USER_NAME, "lv="+MMain.LAST_MAP, null);
													}else setSmogString(midX, midY, str_Popup[30]);														
												}
											}
										}									
									}else if(curSlotType==0){ // Unit						
										// Seven unit slots 135 apart. With a box armed, the slot
										// swaps with it. Otherwise the slot's card is selected, if
										// it has one.
										for(int i=0; i<7; i++){
											if(MMain.isTouch(RES.rRect[6], x_-i*135, y_)){
												if(readySwapBox!=-1){
													swapUnitSlot(readySwapBox, (byte) i);
													readySwapBox = -1;
													sndPlayer.playSound(24, false);
												}else{
													if(curUnitSlot!=i){
														int id  = getIdBySlot(i);
														if(id>-1){
															curBoxId = getBoxById(id);
															setCurSelUnit(id);
														}
													}
													curUnitSlot = i;																
												}										
											}							
										}						
									}else if(curSlotType==1){ //Magic
										for(int i=0; i<5; i++){
											if(MMain.isTouch(RES.rRect[6], x_-i*135, y_)){
												if(readySwapBox2!=-1){
													swapMagicSlot(readySwapBox2, (byte) i);
													readySwapBox2 = -1;
													sndPlayer.playSound(24, false);
												}else{
													if(curMagicSlot!=i){
														int id  = getIdBySlot2(i);
														if(id>-1){
															curBoxId = getBoxById2(id);
															curSelMagic = id;
															curDrawMagic = id;
														}													
													}
													curMagicSlot = i;
												}										
											}							
										}
									}
								}
							}else if(state!=1){
								boolean tch = false;
								for(int i=0; i<7; i++){	//menu tabs
									// Seven tabs 180 apart. `flag_menuLock`, held while a chest
									// opens, blocks switching.
									if(MMain.isTouch(RES.rRect[3], x_-i*180, y_) && state!=(byte) i && !flag_menuLock){
										setInfoPopup(false, -1);
										setInfoPopup2(false, -1);
										subMenuCnt = 0;
										if(i==0) initMenuShop(1);
										else if(i==1) initMenuCard();
										else if(i==2) initMenuQuest();
										else if(i==3) initMenuMain();
										else if(i==4) initMenuUpgrade();
										else if(i==5) initMenuSkill();
										else if(i==6) initMenuRulet();
										shopInappCnt = 0;
										buyThunderCnt = 0;
										tch = true;
										break;
									}
								}
								if(!tch){
									if(state==3){
										if(MMain.isTouch(RES.rRect[26], x_, y_)){
											initMenuPVP();
										}else if(MMain.isTouch(RES.rRect[27], x_, y_)){
											if(battleStartCnt==0 && mapScrDir==-1){
												// Only maps up to `LAST_MAP` can start.
												if(curMapIdx<=MMain.LAST_MAP){
													if(isEmptySlot((byte) 0)) setSmogString(midX, midY, strInfoHelp[10]);
													else{
														boolean chk = true;
														// Tutorial gates when `ar_mapClear[0]` is 2: an
														// unfinished tutorial 5 can block the start, and
														// otherwise an unfinished tutorial 6 blocks it as
														// soon as any unit has 2 or more cards.
														if(Data.ar_mapClear[0]==2 && Data.ar_tutorialEnd[5]==0){
															if(chkTutorial(5)) chk = false;
														}else if(Data.ar_mapClear[0]==2 && Data.ar_tutorialEnd[6]==0){
															for(int i=0; i<Data.totUnitCard.length; i++){
																if(Data.totUnitCard[i]>=2){
																	chk = false;
																	break;
																}
															}
															if(!chk) chkTutorial(6);
														}
														if(chk){
															if(chk5Thunder()){
																MMain.CUR_MAP = curMapIdx;
																battleStart((byte) 0);
															}else setSmogString(midX, midY, strInfoHelp[13]);
														}
													}
												}else setSmogString(midX, midY, strInfoHelp[6]);
											}
										}else if(!MMain.isTouch(RES.rRect[52], x_, y_) && !MMain.isTouch(RES.rRect[62], x_, y_)){
											// Past 100 px the swipe moves to the next map in the
											// swipe direction. `mapScrPix` is what remains of the
											// 800 px page. Example: a 300 px drag to the left
											// gives +300, moves to the next map and leaves 500. At
											// either end, and under 100 px, the map springs back
											// the dragged distance.
											if(MMain.isTouch(RES.rRect[33], x_, y_) && mapScrDir==-1){	//map swipe
												mapScrX += touchScrPix;
												if(Math.abs(touchScrPix)>100){
													if(touchScrPix>0){
														if(curMapIdx<TOT_MAP-1){
															mapScrDir = 1;
															mapScrPix = 800-Math.abs(touchScrPix);
															curMapIdx++;
														}else{
															mapScrDir = 0;
															mapScrPix = Math.abs(touchScrPix);
														}
													}else if(curMapIdx>0){
														mapScrDir = 0;
														mapScrPix = 800-Math.abs(touchScrPix);
														curMapIdx--;
													}else{
														mapScrDir = 1;
														mapScrPix = Math.abs(touchScrPix);
													}
												}else{
													if(touchScrPix>0) mapScrDir = 0;
													else mapScrDir = 1;
													mapScrPix = Math.abs(touchScrPix);
												}
												touchScrPix = 0;
											}
										}else{
											// Rects 52 and 62 toggle the map info.
											flag_mapInfo = !flag_mapInfo;
										}
									}else if(state==0){	//shop
										if(shopScrDir==-1){
											// Shop taps count only with under 20 px of drag and no
											// animation running.
											if(Math.abs(touchScrPix)<20){
												if(shopInappCnt>0){
													if(inappType==6){
														if(MMain.isTouch(RES.rRect[41], x_, y_)){
															// `ar_inappData[3]` holds a (medal, gem) pair per
															// item. Example: item 2 uses entries 4 and 5. Item 0
															// can't be paid for with gems.
															int medal = Data.ar_inappData[3][selShopIdx*2];
															if(MMain.TOT_MEDAL>=medal){
																MMain.TOT_MEDAL -= medal;
																Data.itemData[selShopIdx]++;
																saveItemData(true);
																shopInappCnt = 0;
															}else setSmogString(midX, midY+50, strShopName[32]);
														}else if(MMain.isTouch(RES.rRect[42], x_, y_)){
															if(selShopIdx!=0){
																int gem = Data.ar_inappData[3][selShopIdx*2+1];
																if(MMain.TOT_JEM>=gem){
																	MMain.TOT_JEM -= gem;
																	Data.itemData[selShopIdx]++;
																	saveItemData(true);
																	shopInappCnt = 0;
																}
															}
														}else if(MMain.isTouch(RES.rRect[52], x_, y_)){
															shopInappCnt = 0;
														}
													}else if(MMain.isTouch(RES.rRect[15], x_, y_)){
														if(inappType==1){
															ma.mBillingManager.purchase(selShopIdx);
														}else if(inappType==5){
															// Packages are bought in order, at billing index
															// `TOT_BUYPACKAGE + 5`.
															ma.mBillingManager.purchase(MMain.TOT_BUYPACKAGE+5);
														}else if(inappType==2){
															if(chkMyItem(1, (byte) 0, curJemCost)){
																// The particle count is the gold amount / 100,
																// capped at 200. Example: 50000 gold gives 200
																// particles, not 500.
																int tot = getInappMount(inappType, selShopIdx)/100;
																if(tot>200) tot = 200;
																MMain.TOT_GOLD += getInappMount(inappType, selShopIdx);
																setBuyShow((byte) inappType);
																saveItemData(true);
																createGoldReward((byte) 0, midX, midY, tot, 100, 100);
																sndPlayer.playSound(9, false);
															}else{
																setSmogString(midX, midY+200, str_Popup[1]);
																setPopup(1, 3);
															}
														}else if(inappType==4){
															if(chkMyItem(1, (byte) 0, curJemCost)){
																saveNewUnit(curSaleHero, true);
																buyCardCnt = 1;
																flag_buyCard = true;
																saveEtcData(true);
																sndPlayer.playSound(9, false);
															}else{
																setPopup(1, 3);
																setSmogString(midX, midY+200, str_Popup[1]);
															}
														}
														shopInappCnt = 0;
													}else if(MMain.isTouch(RES.rRect[60], x_, y_)){
														shopInappCnt = 0;
													}
												}else if(curShopIdx==0){
													if(MMain.isTouch(RES.rRect[54], x_, y_)){
														if(flag_buyPack){
															shopInappCnt = 1;
															inappType = 5;
														}
													}else if(MMain.isTouch(RES.rRect[55], x_, y_) && curSaleHeroPrice>0){
														curJemCost = curSaleHeroPrice;
														shopInappCnt = 1;
														inappType = 4;
													}
												}else if(curShopIdx==1){
													if(shopBox==null){
														for(int i=0; i<4; i++){
															// Four chests 300 apart. Rect 37 opens the buy popup
															// for chest grade i+1 and rect 35 opens the help.
															if(MMain.isTouch(RES.rRect[37], x_-i*300, y_)){
																setChestPopup(true, i+1, false);
																break;
															}
															if(MMain.isTouch(RES.rRect[35], x_-i*300, y_)){
																setChestHelp(i);
																break;
															}
														}
													}else{
														byte boxState = shopBox.STATE;
														if(boxState==1){
															// The box steps through states 1, 2, 4 and 5.
															// `runCnt` holds back each tap until enough
															// animation has passed. Paying, recording the grade
															// and saving happen before the opening starts, and
															// the tabs stay locked until state 5 is done.
															if(MMain.isTouch(RES.rRect[16], x_, y_)){
																if(chkMyItem(1, (byte) 0, shopBox.PRICE)){
																	Data.boxSaveData[0] = shopBox.GRADE;
																	saveBoxData(false, true);
																	shopBox.initOpen();
																	flag_menuLock = true;
																}else{
																	setPopup(1, 3);
																	setSmogString(midX, midY+200, str_Popup[1]);
																}
															}
														}else if(boxState==2){
															if(shopBox.runCnt>10) shopBox.initOpen();
														}else if(boxState==4){
															if(shopBox.runCnt>20) shopBox.initResult();
														}else if(boxState==5 && shopBox.runCnt>=20){
															shopBox.saveData();
															shopBox = null;
															shopChestCnt = 0;
															flag_menuLock = false;
															if(MMain.CUR_MAP==0 && Data.ar_mapClear[MMain.CUR_MAP]==0) chkTutorial(2);
														}
													}
												}else if(curShopIdx==3){
													for(int i=0; i<5; i++){
														if(MMain.isTouch(RES.rRect[36], x_-i*250, y_)){
															selShopIdx = i;
															shopInappCnt = 1;
															inappType = 2;
															curJemCost = getInappPrice(inappType, selShopIdx);
														}
													}
												}else if(curShopIdx==2){
													for(int i=0; i<5; i++){
														if(MMain.isTouch(RES.rRect[36], x_-i*250, y_)){
															selShopIdx = i;
															shopInappCnt = 1;
															inappType = 1;
														}
													}
												}else if(curShopIdx==4){
													for(int i=0; i<4; i++){
														if(MMain.isTouch(RES.rRect[35], x_-i*300, y_) || MMain.isTouch(RES.rRect[37], x_-i*300, y_)){
															// An owned rune is used at once: its count is zeroed
															// and its effect timer stamped. A purchase is only
															// offered when no effect time remains.
															if(Data.itemData[i]>0){
																Data.itemData[i] = 0;
																MMain.RUNEEFFECT_TIME[i] = curTime;
																saveEtcData(true);
																saveItemData(true);
															}else if(remainRuneTime[i]<=0){
																selShopIdx = i;
																shopInappCnt = 1;
																inappType = 6;
															}
														}
													}
												}
											}
											// `curShopIdx` isn't changed here. `isShopMove` marks
											// a move to the neighbouring page. `SHOP_GAP` is the
											// page height in the same way 800 is the map width.
											// Pages don't change while a purchase dialog is open.
											if(MMain.isTouch(RES.rRect[34], x_, y_)){	//shop swipe
												shopY += touchScrPix;
												isShopMove = false;
												if(Math.abs(touchScrPix)>100 && shopInappCnt==0){
													if(touchScrPix>0){
														if(curShopIdx<TOT_SHOP-1){
															shopScrDir = 2;
															shopScrPix = SHOP_GAP-Math.abs(touchScrPix);
															isShopMove = true;
														}else{
															shopScrDir = 3;
															shopScrPix = Math.abs(touchScrPix);
														}
													}else if(curShopIdx>0){
														shopScrDir = 3;
														shopScrPix = SHOP_GAP-Math.abs(touchScrPix);
														isShopMove = true;
													}else{
														shopScrDir = 2;
														shopScrPix = Math.abs(touchScrPix);
													}
												}else{
													if(touchScrPix>0) shopScrDir = 3;
													else shopScrDir = 2;
													shopScrPix = Math.abs(touchScrPix);
												}
												touchScrPix = 0;
											}
										}
									}else if(state==4){
										if(MMain.isTouch(RES.rRect[29], x_, y_)){
											if(curUpgradeCnt==0){
												// The upgrade total is capped below 65. The tutorial
												// step advances after the attempt, whatever its
												// outcome.
												if(MMain.TOT_UPGRADE<65){
													if(chkMyItem(0, (byte) 0, curGoldCost)) startSystemUpgrade();
													else{
														readyUpgradeLvup = true;
														curJemCost = getSwapItem((byte) 0, curGoldCost);
														setPopup(0, 0);
													}
													if(ON_TUTORIAL) chkTutorialStep(1);
												}else setSmogString(midX, midY, strGlobal[16]);
											}
										}else if(curUpgradeCnt==0){
											for(int i=0; i<10; i++){
												// Ten items in 5 columns 180 apart and rows 200
												// apart.
												if(MMain.isTouch(RES.rRect[30], x_-(i%5)*180, y_-(i/5)*200)){
													curUpgradeIdx = -1;
													selUpgradeIdx = i;
													sndPlayer.playSound(12, false);
													break;
												}
											}
										}
									}
								}
							}else if(unitInfoCnt>0){
								touchUpgrade = false;
								if(MMain.isTouch(RES.rRect[13], x_, y_)){						
									// Arming from the info popup only works for an owned, unused
									// unit, and it closes the popup.
									if(Data.ar_isGet1[curCardId]==1 && Data.ar_isUse1[curCardId]==0){
										readySwapBox = getBoxById(curCardId);
										setInfoPopup(false, -1);
									}						
								}else if(MMain.isTouch(RES.rRect[38], x_, y_)||MMain.isTouch(RES.rRect[39], x_, y_)){
									setInfoPopup(false, -1);
								}else{
									for(int i=0; i<3; i++){
										if(MMain.isTouch(RES.rRect[50], x_-i*180, y_)){
											if(i==2){		//LVUP BTN
												if(getUnitCurLevel(curDrawUnit)>8) setSmogString(midX, midY+200, strGlobal[16]);
												else if(canUnitUpgrade(curDrawUnit)){
													curGoldCost = Data.lvupCost[getUnitCurLevel(curDrawUnit)];
													if(chkMyItem(0, (byte) 0, curGoldCost)){
														startUnitUpgrade(curDrawUnit);
													}else{
														readyUnitLvup = true;
														curJemCost = getSwapItem((byte) 0, curGoldCost);
														setPopup(0, 0);
													}
												}else{
													touchUpgrade = true;
													setSmogString(midX, midY, strInfoHelp[16]);
												}
											}else  unitInfoSel = i;
											sndPlayer.playSound(12, false);
										}
									}
								}
							}else if(magicInfoCnt>0){
								touchUpgrade = false;
								if(MMain.isTouch(RES.rRect[13], x_, y_)){						
									if(Data.ar_isGet2[curCardId]==1 && Data.ar_isUse2[curCardId]==0){
										readySwapBox2 = getBoxById2(curCardId);
										setInfoPopup2(false, -1);
									}					
								}else if(MMain.isTouch(RES.rRect[15], x_, y_)){
									if(canMagicUpgrade(curDrawMagic)){
										curGoldCost = Data.lvupCost[ Data.magicLv[curDrawMagic] ];
										if(chkMyItem(0, (byte) 0, curGoldCost)){
											startMagicUpgrade(curUpId);
										}else{
											readyMagicLvup = true;
											curJemCost = getSwapItem((byte) 0, curGoldCost);
											setPopup(0, 0);
										}
									}else{
										touchUpgrade = true;
										setSmogString(midX, midY, strInfoHelp[16]);
									}									
								}else if(MMain.isTouch(RES.rRect[38], x_, y_)||MMain.isTouch(RES.rRect[39], x_, y_)){
									setInfoPopup2(false, -1);
								}
							}else if(MMain.isTouch(RES.rRect[0], x_, y_)) mKeyPressed(4);
							else if(MMain.isTouch(RES.rRect[10], x_, y_)){
								if(curSlotType==1){
									curSlotType = 0;	//UNIT
									scrCardY = 0;
									curBoxId = -1;
									curUnitSlot = -1;
									// Switching between units and magic resets the scroll to the
									// top. `lastCardY` is the scroll limit of each list.
									lastCardY = 1320;
									sortCard(curCardSortType);
									sndPlayer.playSound(27, false);
								}
							}else if(MMain.isTouch(RES.rRect[10], x_, y_-80f)){
								if(curSlotType==0){
									curSlotType = 1;	//MAGIC
									scrCardY = 0;
									curBoxId = -1;
									curMagicSlot = -1;
									lastCardY = 880;
									sortCard(curCardSortType);
									sndPlayer.playSound(27, false);
								}														
							}else if(MMain.isTouch(RES.rRect[11], x_, y_)){
								if(sortCnt==0){					
									curCardSortType++;
									// Sort types cycle 0, 1, 2. The choice is kept in
									// `MMain.CARD_SORTTYPE`, and taps are ignored while a sort is
									// running.
									if(curCardSortType>2) curCardSortType = 0;
									MMain.CARD_SORTTYPE = curCardSortType;							
									sortCard(curCardSortType);
									sndPlayer.playSound(27, false);								
								}
							}else if(lvupResultCnt==0){
								// This screen allows 20 px of travel for a tap, against 10 px
								// elsewhere.
								if(Math.abs(startY-(int)event.getY())<20){ //touch and scroll none!
									boolean tch = false;
									if(curSlotType==0){								
										for(int i=0; i<7; i++){ // unit
											if(MMain.isTouch(RES.rRect[6], x_-i*135, y_)){
												if(readySwapBox!=-1){
													swapUnitSlot(readySwapBox, (byte) i);
													readySwapBox = -1;
												}else{
													if(curUnitSlot==i) setInfoPopup(true, getIdBySlot(i));
													else sndPlayer.playSound(12, false);
													curUnitSlot = i;
												}
												tch = true;
												curBoxId = -1;
											}								
										}						
									}else if(curSlotType==1){
										for(int i=0; i<5; i++){	//magic
											// Magic slots here start one slot width (135) to the
											// right of the unit slots.
											if(MMain.isTouch(RES.rRect[6], x_-(i+1)*135, y_)){
												if(readySwapBox2!=-1){
													swapMagicSlot(readySwapBox2, (byte) i);
													readySwapBox2 = -1;
												}else{
													if(curMagicSlot==i) setInfoPopup2(true, getIdBySlot2(i));
													else sndPlayer.playSound(12, false);
													curMagicSlot = i;
												}
												tch = true;
												curBoxId = -1;
											}
										}										
									}																
									if(!tch){
										if(MMain.isTouch(RES.rRect[12], x_, y_)){		//BOX CLICK
											int tot;
											if(curSlotType==0) tot = ar_unitCard.length;
											else tot = ar_magicCard.length;
											int id;
											for(int i=0; i<tot; i++){
												// The card grid has 6 columns 200 apart and rows 230
												// apart, shifted by `scrCardY`. Example: i = 7 is
												// column 1, row 1, so the offset is (200, 230). The
												// first tap selects or arms a box, and a second tap
												// on the same box opens its info.
												if(MMain.isTouch(RES.rRect[9], x_-(i%6)*200, y_-scrCardY-(i/6)*230)){ 
													swapReadyId = -1;
													readySwapBox = -1;
													readySwapBox2 = -1;
													curUnitSlot = -1;
													curMagicSlot = -1;
													if(curSlotType==0) id = ar_unitCard[i];
													else id = ar_magicCard[i];																										
													if(id!=-1){
														if(curBoxId==i){
															// the card opens only once its unlock map has been reached
															if(curSlotType==0){
																int unlock = getUnitData(id, (byte) 25);
																if(MMain.LAST_MAP>=unlock){
																	curCardId = id;
																	setInfoPopup(true, id);
																}																
															}else{
																int unlock;
																// Magic ids below 15 read the unlock map from
																// `ar_totemData` and the rest from `ar_spellData[id
																// % 15]`.
																if(id<15) unlock = Data.ar_totemData[id][10];
																else unlock = Data.ar_spellData[id%15][9];
																if(MMain.LAST_MAP>=unlock){
																	curCardId = id;
																	setInfoPopup2(true, id);
																}
															}															
														}else{
															if(curSlotType==0){
																if(Data.ar_isGet1[id]==1 && Data.ar_isUse1[id]==0){
																	curCardId = id;
																	swapReadyId = id;
																	readySwapBox = getBoxById(id);
																	// Before map 2 a hint explains the swap.
																	if(MMain.LAST_MAP<2) setSmogString(midX, midY+200, strInfoHelp[15]);
																	sndPlayer.playSound(26, false);				
																	if(Data.ar_isNew1[id]==1) Data.ar_isNew1[id]=0;
																}else sndPlayer.playSound(12, false);
															}else{
																if(Data.ar_isGet2[id]==1 && Data.ar_isUse2[id]==0){
																	curCardId = id;
																	swapReadyId = id;
																	readySwapBox2 = getBoxById2(id);
																	sndPlayer.playSound(26, false);																			
																	if(Data.ar_isNew2[id]==1) Data.ar_isNew2[id]=0;
																}else sndPlayer.playSound(12, false);				
															}
														}
														curBoxId = i;
													}
													break;
												}
											}																							
										}
									}																		
								}									 															
							}
						}
					}
				}
				// Only reached when the handler runs to the end. The early returns skip this line.
				touchTurn = false;
			}
			
			return rb;
		}else return true;		
	}
}
