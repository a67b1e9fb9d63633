package com.melnetix.schG;

import java.util.ArrayList;

public class MenuCanvas extends MCanvas {

    int SHOP_GAP;
    int battleStartCnt;
    int boxHelpCnt;
    int buyShowCnt;
    byte buyShowType;
    boolean canSkillUp;
    int chkFullCnt;
    int curPostId;
    byte curQuestStep;
    int curRuletAngle;
    int curShopIdx;
    int curSkillCnt;
    int curSkillIdx;
    int curTime;
    int curUpgradeCnt;
    int curUpgradeIdx;
    Effect[] effLvup;
    Effect[] effWisp;
    int exitCnt;
    boolean flag_destroy;
    boolean flag_useRulet;
    int inappType;
    boolean isRunRulet;
    boolean isShopMove;
    int levelUpCost;
    int lvupResultCnt;
    Post[] mPost;
    int magicInfoCnt;
    int mainStateCnt;
    byte mapScrDir;
    int mapScrPix;
    int mapScrX;
    int maxSkillUp;
    int menuSelectCnt;
    int needQuestResetTime;
    int needShopResettime;
    boolean pinHit;
    int ruletAngle;
    int ruletCnt;
    int ruletIdx;
    int ruletResultCnt;
    int ruletSpeed;
    int ruletY;
    int runCnt;
    int selSkillIdx;
    int selUnitCnt;
    int selUpgradeIdx;
    int selectShopIdx;
    int setSkillIdx;
    int setUpgradeIdx;
    Box shopBox;
    int shopInappCnt;
    byte shopScrDir;
    int shopScrPix;
    int shopY;
    int slotCnt;
    int sortCnt;
    byte state;
    byte stateCnt;
    int tot_post;
    //touch
    int touchCnt;
    int touchDelay;
    int touchScrPix;
    int unitInfoCnt;
    int upgradeCost;
    int upgradeResultCnt;
    boolean[] flag_notice = new boolean[4];
    ArrayList<Byte> al_skill = new ArrayList<>();

	////////////////////////////////////////////////////////////////
	//	Per-frame update
	////////////////////////////////////////////////////////////////
	@Override
	public void mRun() {
        // Once destroyed, the canvas skips all updates, including the repaint at the end.
        if (flag_destroy) return;

        // While exiting, only this counter advances, and nothing else is updated or repainted. Set
        // to 1, it reaches 6 on the fifth frame, and exitApp runs then.
        if (exitCnt > 0) {
            exitCnt++;
            if (exitCnt > 5) ma.exitApp();
        }
        else {
        	if (tutorialCnt > 0) {
        		tutorialCnt++;

               	if (tutorialCnt == 2) {
            		sndPlayer.playSound(24, false);
        		}
        		else if (tutorialCnt == 5) {
            		sndPlayer.playSound(50, false);
        		}
        	}

        	if (tutorialPointCnt > 0) tutorialPointCnt++;

        	runCnt++;
            stateCnt++;

            // The counter counts down to 0 and never goes below it.
            if (touchDelay > 0) {
                touchDelay--;
                if (touchDelay <= 0) touchDelay = 0;
            }

            //각종 리셋시간
            curTime = MMain.getCurTime();
            chkBoxState();

            //뇌신 카드 충전
            needThunderResetTime = MMain.getRemainTime2(480, MMain.THUNDERSET_TIME, curTime);
            // A card is due. The count covers every 480 passed, not just one. For example, a
            // remaining time of -1000 gives 1000/480 = 2, so val = 3. The total is capped at 20,
            // so 18 cards plus val 3 adds only 2.
            if (needThunderResetTime <= 0) {
                if (MMain.TOT_THUNDER < 20) {
                    int val = Math.abs(needThunderResetTime/480)+1;
                    if (MMain.TOT_THUNDER+val > 20) val = 20-MMain.TOT_THUNDER;
                    MMain.TOT_THUNDER += val;

                    saveItemData(true);
                }
                // The stamp restarts even when the stock is full, so time spent at the cap earns
                // nothing later.
                MMain.THUNDERSET_TIME = curTime;
                saveEtcData(true);
            }
            //광고 보상
            needAdsResetTime = MMain.getRemainTime(86400, MMain.ADSRESET_TIME, curTime);
            // Ad rewards are set back to 3, not added to, each time the period expires.
            if (needAdsResetTime <= 0) {
                MMain.TOT_ADSREWARD = 3;
                MMain.ADSRESET_TIME = curTime;
                saveItemData(true);
                saveEtcData(true);
            }
            //룰렛코인 충전
            needRuletResetTime = MMain.getRemainTime(7200, MMain.RULETRESET_TIME, curTime);
            if (needRuletResetTime <= 0) {
                flag_useRulet = true;
                // An empty stock is refilled to exactly 1, and a larger stock is left as is. The
                // free-spin flag and notice 3 are raised either way.
                if (MMain.TOT_RULETCOIN <= 0) MMain.TOT_RULETCOIN = 1;

                flag_notice[3] = true;
                MMain.RULETRESET_TIME = curTime;
                saveEtcData(true);
            }
            //일일할인 리셋
            needShopResettime = MMain.getRemainTime(86400, MMain.SHOPRESET_TIME, curTime);
            // The shop stamp is not touched here, so resetSaleHero runs on every frame for as long
            // as the period stays expired.
            if (needShopResettime <= 0)
                resetSaleHero();

            //rune effect timers
            for (int i = 0; i < 4; i++) {
                // A stamp of -1 or 0 means the rune is inactive. Expiry writes -1 so the rune is
                // saved only once.
                if (MMain.RUNEEFFECT_TIME[i] > 0) {
                    remainRuneTime[i] = MMain.getRemainTime(Data.runeDuration[i], MMain.RUNEEFFECT_TIME[i], curTime);
                    if (remainRuneTime[i] <= 0) {
                        MMain.RUNEEFFECT_TIME[i] = -1;
                        saveEtcData(true);
                    }

                }
            }

            // Step 3 stops the check. A stamp of -1 disables the reset, and it also waits for
            // touchDelay to run out. Only quests in state 1 or 2 move to state 4.
            if (curQuestStep != 3) {
                needQuestResetTime = MMain.getRemainTime(43200, MMain.QUESTRESET_TIME, curTime);
                if (MMain.QUESTRESET_TIME != -1 && needQuestResetTime <= 0 && touchDelay <= 0) {
                    for (int i = 0; i < 3; i++) {
                        if (quest[i].state == 1 || quest[i].state == 2) quest[i].setState(i, (byte) 4);
                    }
                    curQuestStep = 3;
                }
            }


            //touch
            if (touchCnt > 0) {
                touchCnt++;
                // A touch stays marked for two frames (1, 2) and clears at 3.
                if (touchCnt == 3) touchCnt = 0;
            }
            if (chkFullCnt > 0) chkFullCnt++;

            if (battleStartCnt > 0) {
                // In mode 0 the counter stops at 10. The switch happens only once something sets
                // it above 10. In other modes it switches after 30 frames.
                if (MMain.GAME_MODE == 0) {
                    if (battleStartCnt > 10) {
                        battleStartCnt = 0;
                        MMain.setMode(ma.gameCanvas, -1);
                    }
                    else if (battleStartCnt < 10) battleStartCnt++;
                }
                else {
                    battleStartCnt++;
                    if (battleStartCnt > 30) {
                        battleStartCnt = 0;
                        MMain.setMode(ma.gameCanvas, -1);
                    }
                }
                // While the battle start is pending, the rest of the frame is skipped: menus,
                // effects, server results and repaint.
                return;
            }

    	    //Common
            if (menuSelectCnt > 0 && menuSelectCnt < 10) menuSelectCnt++;
            if (unitInfoCnt > 0) unitInfoCnt++;
            if (magicInfoCnt > 0) magicInfoCnt++;
            ///////////////////////////////////////////////////////////////////////

            //골드 올라가기
            if (buyShowCnt > 0) {
                buyShowCnt++;

                // After a 20-frame pause, the shown amount climbs toward the real total. The
                // strict < checks keep it from ever overshooting. For example, 0 toward 250 gold
                // goes +100, +100, then +10 four times to 240, then +1 until it reaches 250 and
                // stops.
                if (buyShowCnt > 20) {
                    if (buyShowType == 2) {
                        if (Data.ar_itemMount[0] + 100 < MMain.TOT_GOLD) Data.ar_itemMount[0] += 100;
                        else if (Data.ar_itemMount[0] + 10 < MMain.TOT_GOLD) Data.ar_itemMount[0] += 10;
                        else {
                            if (Data.ar_itemMount[0] + 1 <= MMain.TOT_GOLD) Data.ar_itemMount[0] += 1;
                            if (Data.ar_itemMount[0] >= MMain.TOT_GOLD) buyShowCnt = 0;
                        }
                    }
                    else if (buyShowType == 1) {
                        if (Data.ar_itemMount[1] + 1000 < MMain.TOT_JEM) Data.ar_itemMount[1] += 1000;
                        else if (Data.ar_itemMount[1] + 100 < MMain.TOT_JEM) Data.ar_itemMount[1] += 100;
                        else if (Data.ar_itemMount[1] + 10 < MMain.TOT_JEM) Data.ar_itemMount[1] += 10;
                        else {
                            if (Data.ar_itemMount[1] + 1 <= MMain.TOT_JEM) Data.ar_itemMount[1] += 1;
                            if (Data.ar_itemMount[1] >= MMain.TOT_JEM) buyShowCnt = 0;
                        }
                    }
                    // The tick sound plays on every third frame of the count-up.
                    if (buyShowCnt % 3 == 0) sndPlayer.playSound(13, false);
                }
            }

            //=================================
            // MAP Right, Left
            //=================================
            if (state == 3) {
                if (mapScrDir == 1) { //to right
                    // The step is chosen from the remaining distance, and it never exceeds what is
                    // left. For example, 137 pixels go 100, 20, 10, 5, 1, 1. A direction of -1
                    // means idle.
                    int val=1;
                    if (mapScrPix > 100) val = 100;
                    else if (mapScrPix > 50) val = 50;
                    else if (mapScrPix > 20) val = 20;
                    else if (mapScrPix > 10) val = 10;
                    else if (mapScrPix > 5) val = 5;

                    mapScrX += val;
                    mapScrPix -= val;

                    if (mapScrPix <= 0) {
                        mapScrPix = 0;
                        mapScrDir = -1;
                    }

                }
                else if (mapScrDir == 0) {
                    int val=1;
                    if (mapScrPix > 100) val = 100;
                    else if (mapScrPix > 50) val = 50;
                    else if (mapScrPix > 20) val = 20;
                    else if (mapScrPix > 10) val = 10;
                    else if (mapScrPix > 5) val = 5;

                    mapScrX -= val;
                    mapScrPix -= val;

                    if (mapScrPix <= 0) {
                        mapScrPix = 0;
                        mapScrDir = -1;
                    }
                }

                mainStateCnt++;
                // This runs only once, on the 10th frame of the map state. It shows either the
                // new-user tutorial or the stage-1 tap tutorial.
                if (mainStateCnt == 10) {
                    //New User
                    if (Data.ar_tutorialEnd[0] == 0) chkTutorial(0);
                    //1스테이지 탭 튜토리얼
                    else if (Data.ar_tutorialEnd[2] != 0 && Data.ar_mapClear[0] == 1) chkTutorial(3);
                }
            }
            else if (state == 0) {
                if (shopBox != null) shopBox.Run();
                if (boxHelpCnt > 0) boxHelpCnt++;

                if (shopScrDir == 2) { //Box up Scr
                    int val=1;
                    if (shopScrPix > 100) val = 100;
                    else if (shopScrPix > 50) val = 50;
                    else if (shopScrPix > 20) val = 20;
                    else if (shopScrPix > 10) val = 10;
                    else if (shopScrPix > 5) val = 5;

                    shopY += val;
                    shopScrPix -= val;

                    if (shopScrPix <= 0) {
                        shopScrPix = 0;
                        shopScrDir = -1;
                        // When a scroll ends with isShopMove set, a pending selectShopIdx jump
                        // wins over stepping to the next box. The pending value is cleared to -1
                        // once used.
                        if (isShopMove) {
                            if (selectShopIdx != -1) {
                                curShopIdx = selectShopIdx;
                                selectShopIdx = -1;
                            }
                            else curShopIdx++;
                        }
                    }

                }       //Box up Scr
                else if (shopScrDir == 3) { //Box Down Scr
                    int val=1;
                    if (shopScrPix > 100) val = 100;
                    else if (shopScrPix > 50) val = 50;
                    else if (shopScrPix > 20) val = 20;
                    else if (shopScrPix > 10) val = 10;
                    else if (shopScrPix > 5) val = 5;

                    shopY -= val;
                    shopScrPix -= val;

                    if (shopScrPix <= 0) {
                        shopScrPix = 0;
                        shopScrDir = -1;
                        if (isShopMove) curShopIdx--;

                    }
                }       //Box Down Scr

                //반짝이 이펙트
                if (shopBox == null) {
                    if (shopInappCnt > 0 && inappType == 5) {
                        if (stateCount%10 == 0) createTwinkleEff(midX, midY-100, 1);
                    }
                    else {
                        // Positions subtract shopY and touchScrPix so the sparkles move with the
                        // scrolled shop content.
                        if (stateCount%20 == 0) createTwinkleEff(midX+150, SHOP_GAP+350-shopY-touchScrPix, 1);
                        if (stateCount%5 == 0) createTwinkleEff(midX+450, SHOP_GAP+300-shopY-touchScrPix, 1);
                    }
                }
            }
            else if (state == 1 || state == 7) {
                //sort
                if (selUnitCnt > 0) {
                    selUnitCnt++;
                    if (selUnitCnt > 4) selUnitCnt = 0;
                }
                if (sortCnt > 0) {
                    sortCnt++;
                    if (sortCnt > 30) sortCnt = 0;
                }
                //slot
                if (slotCnt > 0) {
                    slotCnt++;
                    if (slotCnt > 10) slotCnt = 0;
                }
                //sound
                if (lvupResultCnt == 2) sndPlayer.playSound(27, false);
                else if (lvupResultCnt == 30) sndPlayer.playSound(49, false);
                else if (lvupResultCnt == 60 || lvupResultCnt == 70 || lvupResultCnt == 80) {
                    sndPlayer.playSound(24, false);
                }
                else if (lvupResultCnt == 85) {
                    sndPlayer.playSound(8, false);
                }
            }
            else if (state == 6) {
        		ruletCnt++;

        		if (ruletResultCnt > 0) {
                    ruletResultCnt++;
          			// The reward is granted once after 5 result frames, and the counter is then
          			// cleared. Indices 0 and 3 pay gems, and 2 and 5 pay gold. For 1 and 4, this
          			// code adds no stock and only creates the reward effect.
          			if (ruletResultCnt >5) {
                        int mount = Data.ruletMount[ruletIdx];

                        if (ruletIdx == 0 || ruletIdx == 3) {
            	        	MMain.TOT_JEM +=  mount;

            	        	createReward((byte)1, midX, midY, mount);
        				}
                		else if (ruletIdx == 1 || ruletIdx == 4) {
                            createReward2((byte)4, midX, midY, mount, (byte)3);
        				}
                		else if (ruletIdx == 2 || ruletIdx == 5) {
            	        	// Gold is shown as pieces of 10 plus a remainder. For example, 35
            	        	// gives cnt 4 and rest 5, which is three 10s and a 5. For 30, cnt is 4
            	        	// and rest is 0.
            	        	int cnt = mount/10+1;
            	        	int unit = 10;
            	        	int rest = mount-(cnt-1)*unit;

            	        	MMain.TOT_GOLD +=  mount;
            	        	MCanvas.createGoldReward((byte)0, midX, midY, cnt, unit, rest);
        				}
            	        ruletResultCnt = 0;
          			}
    	  	  		createTwinkleEff2(0);
	          	} else if (isRunRulet) {
	                //감속
                    if (ruletSpeed > 30) ruletSpeed--;
                    else if (ruletCnt % 2 == 0) ruletSpeed--;
                    //종료
                    if (ruletSpeed <= 0) {
                        ruletSpeed = 0;
                        ruletResultCnt = 1;
                        isRunRulet = false;
                        sndPlayer.playSound(8, false);
                    }
                    else {
                        curRuletAngle += ruletSpeed;
                        // A click sounds each time the wheel passes 60 beyond the last pin mark.
                        // The mark is updated on the next frame, so clicks are at least two frames
                        // apart.
                        if (pinHit) {
                            pinHit = false;
                            ruletAngle = curRuletAngle;
                        }
                        else if (ruletAngle+60 < curRuletAngle) {
                            pinHit = true;
                            sndPlayer.playSound(12, false);
                        }
                    }
	          	} else {
                    // The intro slide follows ar_boxY one frame per entry and stops moving once
                    // the table runs out.
                    if (ruletCnt < Data.ar_boxY.length) ruletY += Data.ar_boxY[ruletCnt];
                    if (ruletCnt == 1) sndPlayer.playSound(29, false);
                    else if (ruletCnt == (Data.ar_boxY.length-1)) sndPlayer.playSound(9, false);
                }
            }
            else if (state == 4) {
                if (curUpgradeCnt > 0) {
                    curUpgradeCnt++;
                    int spd = 1;
                    // The highlight steps every 1 to 5 frames, slowing as the count grows.
                    if (curUpgradeCnt < 10) spd = 1;
                    else if (curUpgradeCnt < 20) spd = 2;
                    else if (curUpgradeCnt < 30) spd = 3;
                    else if (curUpgradeCnt < 40) spd = 4;
                    else spd = 5;

                    if (curUpgradeCnt%spd == 0) {
                        sndPlayer.playSound(41, false);

                        curUpgradeIdx++;
                        // The highlight cycles through slots 0 to 9.
                        if (curUpgradeIdx > 9) curUpgradeIdx = 0;
                    }

                    // The spin ends only after 50 frames and only when the highlight lands on
                    // setUpgradeIdx. This means setUpgradeIdx must be in 0 to 9, or the spin never
                    // stops.
                    if (curUpgradeCnt > 50 && curUpgradeIdx == setUpgradeIdx) {
                        curUpgradeCnt = 0;
                        selUpgradeIdx = curUpgradeIdx;

                        sndPlayer.playSound(50, false);

                        Data.upgradeLv[setUpgradeIdx]++;
                        MMain.TOT_UPGRADE++;

                        //upgrade cost
                        upgradeCost = (MMain.TOT_UPGRADE>19)?1000:50+MMain.TOT_UPGRADE*50;
                        curGoldCost = upgradeCost;

                        saveGameData();
                        setCombatPower();
                    }

                }
            }
            else if (state == 5) {
                if (curSkillCnt > 0) {
                    curSkillCnt++;
                    int spd = 1;
                    if (curSkillCnt < 10) spd = 1;
                    else if (curSkillCnt < 20) spd = 2;
                    else if (curSkillCnt < 30) spd = 3;
                    else if (curSkillCnt < 40) spd = 4;
                    else spd = 5;

                    if (curSkillCnt%spd == 0) {
                        sndPlayer.playSound(41, false);
                        // The shown index is read before advancing, so selSkillIdx is what is
                        // displayed. al_skill must be non-empty and contain setSkillIdx, or the
                        // spin never stops.
                        selSkillIdx = al_skill.get(curSkillIdx).byteValue();

                        curSkillIdx++;
                        if (curSkillIdx >= al_skill.size()) curSkillIdx = 0;
                    }

                    if (curSkillCnt > 50 && selSkillIdx == setSkillIdx) {
                        curSkillCnt = 0;

                        sndPlayer.playSound(50, false);

                        Data.skillLv[selSkillIdx]++;
                        MMain.TOT_SKILLUP++;

                        //skill level-up cost
                        levelUpCost = (MMain.TOT_SKILLUP>9)?500:50+MMain.TOT_SKILLUP*50;
                        curGoldCost = levelUpCost;

                        // Further skill-ups are disabled once the total reaches maxSkillUp.
                        if (maxSkillUp <= MMain.TOT_SKILLUP) canSkillUp = false;

                        saveGameData();
                        setCombatPower();
                    }
                }
            }

            if (CHK_CON) {
                // While a request is pending with no result, the rest of the frame is skipped,
                // including effects and repaint.
                if (CON_RESULT == null) return;

                //이벤트응모
                if (CON_TYPE == 11 || CON_TYPE == 12 || CON_TYPE == 13) {
                    setCouponResult();
                    CHK_CON = false;
                }
                else if (CON_TYPE == 4) {
                    switch (CON_RESULT) {
                        // Results "0" and "44" both take the false branch. Any other result takes
                        // the true branch.
                        case "0":
                        case "44":
                            setEnemyData(false);
                            CHK_CON = false;
                            break;
                        default:
                            setEnemyData(true);
                            CHK_CON = false;
                            break;
                    }
                }
                else if (CON_TYPE == 5) {
                    CHK_CON = false;
                }
                else if (CON_TYPE == 6) {
                    switch (CON_RESULT) {
                        case "0":
                            CHK_CON = false;
                            CON_RESULT = null;
                            break;

                        default:
                            if (CON_RESULT != null) {
                                try {
                                    // The result is mapped into 0 to 29. For example, "5" gives 4
                                    // and "31" gives 0. A result that is not a number picks a
                                    // random profile instead.
                                    MMain.PROFILE_NO = (byte)((Integer.parseInt(CON_RESULT) - 1) % 30);
                                }
                                catch(Exception e) {
                                    MMain.PROFILE_NO = (byte)(MMain.getRandomInt(30));
                                }
                            }
                            else {
                                MMain.PROFILE_NO = (byte)(MMain.getRandomInt(30));
                            }
                            saveGameData();

                            CHK_CON = false;
                            CON_RESULT = null;

                            setPopup(27, 3);
                            break;
                    }
                }
                else if (CON_TYPE == 8) {
                    if (!CON_RESULT.equals("0")) {
                        setPlayerInfo();

                        sndPlayer.stop();
                        sndPlayer.playSound(29, false);
                    }

                    CHK_CON = false;
                }
                else if (CON_TYPE == 7) {
                    if (!CON_RESULT.equals("0")) {
                        setArenaRank();

                        sndPlayer.stop();
                        sndPlayer.playSound(29, false);
                    }

                    CHK_CON = false;
                }
                //post
                else if (CON_TYPE == 9) {
                    if (CON_RESULT.equals("0"))
                        tot_post = 0;
                    else setPost();

                    CHK_CON = false;
                }
                else if (CON_TYPE == 10) {
                    if (CON_RESULT.equals("1")) {
                        // curPostId must point at an entry of the loaded mPost.
                        mPost[curPostId].chkReward();
                    } else {
                        setPopup(18, 1);
                    }

                    CHK_CON = false;
                }
            }

            if (effTwinkle != null) {
                for (int i=0; i<24; i++) {
                    if (effTwinkle[i] != null && effTwinkle[i].live) effTwinkle[i].Run();
                    if (effTwinkle2[i].live) effTwinkle2[i].Run();
                }
            }
            for (int i=0; i<20; i++) {
                if (effShinee[i].live) effShinee[i].Run();
            }
            for (int i=0; i<200; i++) {
                if (item != null && item[i] != null && item[i].live) item[i].Run();
            }

            if (lvupResultCnt > 0) {
                lvupResultCnt++;

                boolean isEnter = false;
                // Spawns happen every frame for the first 19 frames, then every second frame until
                // 200, then every tenth frame.
                if (lvupResultCnt < 20) {
                    isEnter = true;
                }
                else if (lvupResultCnt < 200) {
                    if (runCnt%2 == 0) isEnter = true;
                } else {
                    if (runCnt%10 == 0) isEnter = true;
                }

                if (isEnter) {
                    int rnd = MMain.getRandomInt(20);
                    // Only a free slot is reused. A random pick that is still live spawns nothing
                    // this frame.
                    if (effLvup != null && effLvup[rnd] != null && !effLvup[rnd].live) {
                        effLvup[rnd].create(midX - 100 + rnd*10, midY - 50 + runCnt%8*20);
                        effLvup[rnd].setMuv(rnd/2+5);
                    }
                }

            }
            for (int i=0; i<20; i++) {
                if (effWisp != null && effWisp[i] != null && effWisp[i].live) effWisp[i].Run();
                if (effLvup != null && effLvup[i] != null && effLvup[i].live) effLvup[i].Run();
            }

            if (upgradeResultCnt > 0) {
                upgradeResultCnt++;

                if (upgradeResultCnt == 30) {
                    sndPlayer.playSound(49, false);

                    setMsgImg(0, 90, true);
                }

                boolean isEnter = false;
                if (upgradeResultCnt < 20) {
                    isEnter = true;
                }
                else if (upgradeResultCnt < 200) {
                    if (runCnt%2 == 0) isEnter = true;
                } else {
                    if (runCnt%10 == 0) isEnter = true;
                }

                if (isEnter) {
                    int rnd = MMain.getRandomInt(20);
                    if (effLvup != null && effLvup[rnd] != null && !effLvup[rnd].live) {
                        effLvup[rnd].create(midX - 130 + rnd*13, midY - 100 + runCnt%8*20);
                        effLvup[rnd].setMuv(rnd/2+5);
                    }
                }

            }

            //gem count-up
            if (onGemPlus) {
                // The first three steps use <= and the 10 step uses <, so the count-up stops when
                // the shown amount equals the total.
                if(Data.ar_itemMount[1]+10000 <= MMain.TOT_JEM) Data.ar_itemMount[1] += 10000;
                else if(Data.ar_itemMount[1]+1000 <= MMain.TOT_JEM) Data.ar_itemMount[1] += 1000;
                else if(Data.ar_itemMount[1]+100 <= MMain.TOT_JEM) Data.ar_itemMount[1] += 100;
                else if(Data.ar_itemMount[1]+10 < MMain.TOT_JEM) Data.ar_itemMount[1] += 10;
                else {
                    if(Data.ar_itemMount[1]+1 <= MMain.TOT_JEM) Data.ar_itemMount[1] += 1;
                    else onGemPlus = false;
                }

                // The sound plays and flag_add2 is set on every third frame while gems are
                // counting.
                if (stateCount%3 == 0) {
                    flag_add2 = true;
                    sndPlayer.playSound(41, false);
                }
            }

            // Repaint is reached only when none of the early returns above fired.
            setRepaint(this);
        }
    }
}
