package com.melnetix.schG;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class MenuCanvas extends MCanvas{
	byte state, subState;
	
	int menuSelectCnt;
	boolean flag_notice[] = new boolean[4];
	
	int scrCardY, lastCardY;
	byte curCardSortType;
	int curUnitSlot;
	int curBoxId;
	byte curSlotType;
	int[] ar_unitSlotCnt = new int[8];
	int readySwapBox, readySwapBox2, swapReadyId, swapTargetId;
	int[] ar_unitCard, ar_magicCard, ar_unitBoxStat, ar_magicBoxStat;
	int totUnlockSkill, totFullSlot;
	int runCnt, slotCnt;
	byte[] data;
	
	Effect effLvup[];
	
	// Card Command
	int unitInfoCnt, unitInfoSel;
	int curSelUnit;
	String strCurUnitHelp;
	int curCardId;
	
	int magicInfoCnt;
	int curSelTower;
	
	int[] ar_magicSlotCnt = new int[8];
	// Swap Command
	int setUnitCnt;
	int totCrtCost;
	int sortCnt;
	int totGetUnit, totGetMagic;
	
	ArrayList<String> playerInfoList;
	
	// Upgrade Command
	Bitmap[] imgUpgrade;
	String[] strUpgradeName, strUpgradeHelp;
	int upgradeCost, levelUpCost, curLvupCost;
	int setUpgradeIdx, selUpgradeIdx, curUpgradeIdx;
	int curUpgradeCnt;
	
	byte upgradeType;
	Bitmap imgHeroBody;
	int lvupResultCnt;
	int[] lvupStartVal = new int[3];
	int[] lvupCntVal = new int[3];
	int[] lvupResultVal = new int[3];
	int curDrawUnit, curDrawUnitLv, curDrawMagic, curDrawMagicLv;
	int curUpId, curUpLv;
	int curPlayerCardId;
	
	// Skill Command
	boolean canSkillUp;
	Bitmap[] imgSkill;
	ArrayList<Byte> al_skill = new ArrayList<Byte>();
	int curSkillCnt;
	int curSkillIdx, selSkillIdx, setSkillIdx;
	int firstUnlockSkill, maxSkillUp;
	byte[] curHeroHelpId;
	
	// Global Data Command
	boolean ON_BGSND;
	
	public void swapMagicSlot(int id, byte slot){
		swapTargetId = getIdBySlot2(slot);
		Data.ar_isUse2[swapReadyId] = 1;
		if(swapTargetId!=-1) Data.ar_isUse2[swapTargetId] = 0;
		// The slot's previous occupant has its box cleared before the new id is placed and marked.
		if(Data.ar_magicSlot[slot]!=-1) ar_magicBoxStat[Data.ar_magicSlot[slot]] = 0;
		Data.ar_magicSlot[slot] = (byte)id;
		ar_magicBoxStat[id] = 1;
		ar_magicSlotCnt[slot] = 1;
		saveGameData();
		setCombatPower();
		sndPlayer.playSound(42, false);
	}
	
	public void setUnitSlot(byte idx, boolean set){
		boolean chk = false;
		
		if(set){
			int loc = 0;
			// The unit goes into the first empty slot of seven, and nothing changes when all are
			// full.
			for(int i=0; i<7; i++){
				if(Data.ar_unitSlot[i]==-1){
					Data.ar_unitSlot[i] = idx;
					ar_unitBoxStat[idx] = 1;
					ar_unitSlotCnt[i] = 1;
					loc = i;
					totCrtCost += getUnitData(curSelUnit, (byte)8);
					totFullSlot++;
					setUnitCnt = 1;
					if(Data.ar_monData[idx][20]!=-1) sndPlayer.playSound(Data.ar_monData[idx][20], false);
					curUnitSlot = i;
					chk = true;
					break;
				}
			}
			
			if(chk){
				sndPlayer.playSound(40, false);
				sndPlayer.playSound(25, false);
				for(int i=0; i<5; i++){
					int r = MMain.getRandomInt(20);
					if(effLvup != null && effLvup[r] != null && !effLvup[r].live){
						// Effects are spread by slot position, 150 pixels per slot.
						effLvup[r].create(midX - 280 +loc*150 + r*3, midY + 270 + runCnt%8*5);
						effLvup[r].setMuv(5+r/2);
					}
				}
				setCombatPower();
			}
		} else {
			if(Data.ar_unitSlot[idx] != -1){
				int id = Data.ar_getUnit[Data.ar_unitSlot[idx]];
				ar_unitBoxStat[Data.ar_unitSlot[idx]] = 0;
				Data.ar_unitSlot[idx] = -1;
				totCrtCost -= getUnitData(id, (byte)8);
				totFullSlot--;
				sndPlayer.playSound(41, false);
				curUnitSlot = -1;
				setCombatPower();
			}
		}
	}
	
	public void initMenuCard(){
		state = 1;
		curSlotType = 0;
		scrCardY = 0;
		// Unit and magic card lists are built from scratch on each entry: owned ids packed at the
		// front, then unowned ids after them.
		lastCardY = 1320;
		slotCnt = 1;
		menuSelectCnt = 1;
		readySwapBox = -1;
		readySwapBox2 = -1;
		curBoxId = -1;
		flag_notice[1] = false;
		
		totGetUnit = 0;
		// The owned list ends at the first negative entry, so totGetUnit counts only the entries
		// before it.
		for(int i=0; i<41; i++){
			if(Data.ar_getUnit[i] < 0) break;
			totGetUnit++;
			Data.ar_isGet1[Data.ar_getUnit[i]] = 1;
		}
		
		int nid = -1;
		// a fills owned cards from index 0 and b fills unowned cards from totGetUnit, so
		// ar_unitCard keeps every id exactly once. nid ends as the position of the last new card.
		for(int i=0, a=0, b=totGetUnit; i<41; i++){
			if(Data.ar_isGet1[i] == 1){
				ar_unitCard[a] = i;
				if(Data.ar_isNew1[i]==1) nid = a;
				a++;
			} else {
				if(b < 41){
					ar_unitCard[b] = i;
					b++;
				}
			}
		}
		
		if(ON_TUTORIAL && tutorialNo==2 && tutorialStep==2 && nid!=-1){
			// The grid has six columns 200 wide and rows 230 high; nid 7 gives column 1, row 1, so
			// x is -400 and y is -40.
			setTutorialPoint(200*(nid%6)-600, 230*(nid/6)-270, 200, 210);
		}
		
		totGetMagic = 0;
		for(int i=0; i<30; i++){
			if(Data.ar_getMagic[i] < 0) break;
			totGetMagic++;
			Data.ar_isGet2[Data.ar_getMagic[i]] = 1;
		}
		
		for(int i=0, a=0, b=totGetMagic; i<30; i++){
			if(Data.ar_isGet2[i] == 1){
				ar_magicCard[a++] = i;
			} else {
				ar_magicCard[b++] = i;
			}
		}
		curCardSortType = MMain.CARD_SORTTYPE;
		sndPlayer.stop();
		ON_BGSND = false;
		sortCard(curCardSortType);
	}
	
	private void sortCard(byte type){
		swapReadyId = -1;
		readySwapBox = -1;
		readySwapBox2 = -1;
		curBoxId = -1;
		sortCnt = 1;
		int start, end, lvO, lvT, dump;
		
		// The owned range and the unowned range are sorted separately, so owned cards stay ahead
		// of unowned ones whatever the key. Each range is put in ascending order by exchange, and
		// equal keys have no fixed order.
		for(int k=0; k<2; k++){
			start = k==0?0:totGetUnit;
			end = k==0?totGetUnit:41;
			
			for(int i = start; i < end-1; i++){
				for(int j = i + 1; j < end; j++){
					lvO = 0;
					lvT = 0;
					if(type == 0){
						lvO = getUnitData(ar_unitCard[i], (byte)26);
				        lvT = getUnitData(ar_unitCard[j], (byte)26);
					} else if(type == 1){
						lvO = getUnitCurLevel(ar_unitCard[i]);
				        lvT = getUnitCurLevel(ar_unitCard[j]);
					} else if(type == 2){
						lvO = getUnitData(ar_unitCard[i], (byte)8);
				        lvT = getUnitData(ar_unitCard[j], (byte)8);
					}
					if(lvO > lvT){
						dump = ar_unitCard[i];
						ar_unitCard[i] = ar_unitCard[j];
						ar_unitCard[j] = dump;
			 		}
				}
			}
		}
		
		for(int k=0; k<2; k++){
			start = k==0?0:totGetMagic;
			end = k==0?totGetMagic:30;
			
			int idO, idT;
			
			for(int i = start; i < end-1; i++){
				for(int j = i + 1; j < end; j++){
					idO = ar_magicCard[i];
					idT = ar_magicCard[j];
					lvO = 0;
					lvT = 0;
					
					if(type == 0){
						// Magic ids below 15 read totem data; higher ids read spell data at id
						// minus 15.
						if(idO < 15){
							lvO = getTotemData(idO, 8, 0);
						} else {
							lvO = getSpellData(idO - 15, 4, 0);
						}
						
						if(idT < 15){
							lvT = getTotemData(idT, 8, 0);
						} else {
							lvT = getSpellData(idT - 15, 4, 0);
						}
					} else if(type == 1){
						lvO = Data.magicLv[idO];
				        lvT = Data.magicLv[idT];
					} else if(type == 2){
						if(idO < 15){
							lvO = getTotemData(idO, 4, 0);
						} else {
							lvO = getSpellData(idO - 15, 5, 0);
						}
						
						if(idT < 15){
							lvT = getTotemData(idT, 4, 0);
						} else {
							lvT = getSpellData(idT - 15, 5, 0);
						}
					}
					if(lvO > lvT){
						dump = ar_magicCard[i];
						ar_magicCard[i] = ar_magicCard[j];
						ar_magicCard[j] = dump;
			 		}
				}
			}
		}
	}
	
	public void initMenuAntiq(){
		state = 13;
		curSelTower = 0;
	}
	
	public void initMenuUpgrade(){
		state = 4;
		curUpgradeIdx = -1;
		selUpgradeIdx = -1;
		curUpgradeCnt = 0;
		menuSelectCnt = 1;
		if(imgUpgrade == null) imgUpgrade = MMain.loadImages(RES.idUiUp);
		if(strUpgradeName == null) strUpgradeName = getResources().getStringArray(R.array.strUpgradeName);
		if(strUpgradeHelp == null) strUpgradeHelp = getResources().getStringArray(R.array.strUpgradeHelp);
		// The cost grows 50 per upgrade done and reaches 1000 at 19 upgrades, where it then stays;
		// 3 upgrades cost 200.
		upgradeCost = MMain.TOT_UPGRADE>19?1000:50+50*MMain.TOT_UPGRADE;
		curGoldCost = upgradeCost;
	}
	
	public void startSystemUpgrade(){
		curUpgradeCnt = 1;
		selUpgradeIdx = -1;
		setUpgradeIdx = -1;
		sndPlayer.stop();
		ON_BGSND = false;
		
		int rand = MMain.getRandomInt(100);
		// These checks are tried in order with fixed chances. Only when none of them picks an
		// index does the loop below draw at random among the ten entries still under their cap.
		if(Data.upgradeLv[2] < MMain.LAST_MAP+1){
			if(rand < 50) setUpgradeIdx = 2;
		} else if(Data.upgradeLv[1] < MMain.LAST_MAP+1){
			if(rand < 70) setUpgradeIdx = 1;
		} else if(Data.upgradeLv[5] < MMain.LAST_MAP/2){
			if(rand < 50) setUpgradeIdx = 5;
		} else if(Data.upgradeLv[6] < MMain.LAST_MAP/2){
			if(rand < 50) setUpgradeIdx = 6;
		} else if(Data.upgradeLv[7] < MMain.LAST_MAP/2){
			if(rand < 50) setUpgradeIdx = 7;
		}
		if(setUpgradeIdx != -1) return;
		
		// At least one of the ten entries must be below its cap, or this loop does not end.
		while(setUpgradeIdx==-1){
			int id = MMain.getRandomInt(10);
			if(Data.upgradeLv[id] < Data.menuUpData[id][2]-1){
				setUpgradeIdx = id;
			}
		}
	}
	
	public void initMenuSkill(){
		state = 5;
		curSkillIdx = -1;
		selSkillIdx = 0;
		curSkillCnt = 0;
		canSkillUp = false;
		maxSkillUp = 0;
		menuSelectCnt = 1;
		for(int i=0; i<18; i++){
			int lv = Data.skillLv[i];
			if(lv > -1){
				totUnlockSkill++;
				int max = Data.skillUpData[i][2];
				maxSkillUp += max;
				if(lv < max) canSkillUp = true;
			}
		}
		// Skill-ups are blocked once the done count reaches the sum of every unlocked skill's cap.
		if(maxSkillUp <= MMain.TOT_SKILLUP) canSkillUp = false;
		if(imgSkill == null) imgSkill = MMain.loadImages(RES.idSkillSlot);
		// Same pattern as the upgrade cost: 50 per step, holding at 500 from 9 onward.
		levelUpCost = MMain.TOT_SKILLUP>9?500:50+50*MMain.TOT_SKILLUP;
		curGoldCost = levelUpCost;
	}
	
	public void startSkillUpgrade(){
		curSkillCnt = 1;
		selSkillIdx = 0;
		setSkillIdx = 0;
		curSkillIdx = 0;
		firstUnlockSkill = -1;
		sndPlayer.stop();
		ON_BGSND = false;
		
		al_skill.clear();
		int unset = -1; // 안찍었던 스킬
		
		int lv;
		for(int i=0; i<18; i++){
			lv = Data.skillLv[i];
			// Only unlocked skills under their cap qualify. A level-0 skill that passes the random
			// check overrides the random pick, and a later one replaces an earlier one.
			if(-1 < lv && lv < Data.skillUpData[i][2]){
				if(lv == 0 && MMain.getRandomInt(10)>2){
					unset = i;
				}
				al_skill.add((byte)i);
			}
		}
		for(int i=0; i<al_skill.size(); i++){
			MMain.LOG("SKILL["+al_skill.get(i)+"] =============> "+Data.skillLv[al_skill.get(i)]);
		}
		
		if(unset != -1){
			setSkillIdx = unset;
		} else {
			// al_skill must not be empty here, so at least one skill has to be below its cap.
			setSkillIdx = al_skill.get(MMain.getRandomInt(al_skill.size()));
		}
	}
	
	public void setInfoPopup(boolean on, int id){
		if(on){
			if(id != -1){
				unitInfoCnt = 1;
				strCurUnitHelp = strUnitHelp[id];
				curDrawUnit = id;
				curCardId = id;
				// subState -1 shows the player's own card. Otherwise the level comes from
				// playerInfoList, offset 7 for units and 19 for magic past curPlayerCardId.
				if(subState == -1){
					curDrawUnitLv = getUnitCurLevel(id);
					curLvupCost = canUnitUpgrade(id)?Data.lvupCost[curDrawUnitLv]:0;
					curGoldCost = curLvupCost;
				} else if(playerInfoList != null){
					curDrawUnitLv = Integer.parseInt(playerInfoList.get(curPlayerCardId+7));
					curLvupCost = 0;
					curGoldCost = 0;
				}
				unitInfoSel = 0;
				curHeroHelpId = null;
				curHeroHelpId = new byte[Data.ar_newHeroHelp[curDrawUnit].length];
				curHeroHelpId = Data.ar_newHeroHelp[curDrawUnit];
				sndPlayer.playSound(40, false);
			}
		} else {
			unitInfoCnt = 0;
			sndPlayer.playSound(41, false);
		}
	}
	
	public void setInfoPopup2(boolean on, int id){
		if(on){
			if(id != -1){
				curDrawMagic = id;
				curCardId = id;
				if(subState == -1){
					curDrawMagicLv = Data.magicLv[curDrawMagic];
					curLvupCost = canMagicUpgrade(curDrawMagic)?Data.lvupCost[curDrawMagicLv]:0;
					curGoldCost = curLvupCost;
				} else if(playerInfoList != null){
					curDrawMagicLv = Integer.parseInt(playerInfoList.get(curPlayerCardId+19));
				}
				magicInfoCnt = 1;
				sndPlayer.playSound(40, false);
			}
		} else {
			magicInfoCnt = 0;
			sndPlayer.playSound(41, false);
		}
	}
	
	public boolean canUnitUpgrade(int id){
		boolean ret = true;
		int level = getUnitCurLevel(id);
		int cur = Data.totUnitCard[id];
		int need = Data.ar_totLvupCard[level];
		// Level 9 and above cannot be raised. A true result also leaves id in curUpId.
		if(level > 8){
			ret = false;
		} else if(cur < need){
			ret = false;
		} else {
			curUpId = id;
	 	}
		return ret;
	}
	
	public boolean canMagicUpgrade(int id){
		boolean ret = true;
		int level = Data.magicLv[id];
		int cur = Data.totMagicCard[id];
		int need = Data.ar_totLvupCard[level];
		if(level > 8){
			setSmogString(midX, midY+200, strGlobal[16]);
			ret = false;
		} else if(cur < need){
			ret = false;
		} else {
			curUpId = id;
	 	}
		return ret;
	}
	
	public void startUnitUpgrade(int id){
		// While a level-up result is still counting, repeated calls are ignored.
		if(lvupResultCnt <= 0){
			unitInfoCnt = 0;
			curUpLv = getUnitCurLevel(id);
			upgradeType = 0;
			sndPlayer.stop();
			ON_BGSND = false;
			lvupResultCnt = 1;
			imgHeroBody = null;
			System.gc();
			imgHeroBody = MMain.loadImage("mc"+id);
			for(int i=0; i<lvupResultVal.length; i++){
				lvupCntVal[i] = 0;
				byte data = Data.ar_unitInfoData[1][i];
				int val = getUnitStat(id, data, curUpLv);
				lvupStartVal[i] = val;
				// Each stat shows the gain from this level to the next, for example 120 rising to
				// 135 shows 15.
				lvupResultVal[i] = getUnitStat(id, data, curUpLv+1) - val;
			}
		}
	}
	
	public void startMagicUpgrade(int id){
		if(lvupResultCnt <= 0){
			magicInfoCnt = 0;
			upgradeType = 1;
			sndPlayer.stop();
			ON_BGSND = false;
			lvupResultCnt = 1;
			curUpLv = Data.magicLv[id];
			for(int i=0; i<2; i++){
				lvupCntVal[i] = 0;
				// Each magic has two stat slots at id*2 and id*2+1; a -1 slot is skipped and keeps
				// its old values.
				byte data = Data.ar_magicStatData[id*2+i];
				if(data != -1){
					// For ids 15 to 29, id%15 equals id-15, matching the spell index used
					// elsewhere.
					int val = id < 15?getTotemData(id, data, curUpLv):getSpellData(id%15, data, curUpLv);
					lvupStartVal[i] = val;
					val = id < 15?getTotemData(id, data, curUpLv+1):getSpellData(id%15, data, curUpLv+1);
					lvupResultVal[i] = val - lvupStartVal[i];
				}
			}
		}
	}
	
	public boolean chkMyItem(int type, byte state, int mount){
		boolean ret = true;
		if(type == 0){
			// State 0 spends only when the balance covers mount, and state 1 adds. Sound and save
			// happen only when ret stays true.
			if(state == 0){
				if(MMain.TOT_GOLD >= mount){
					Data.ar_itemMount[0] = MMain.TOT_GOLD -= mount;
					MMain.USED_GOLD += mount;
				} else {
					ret = false;
				}
			} else if(state == 1){
				Data.ar_itemMount[0] = MMain.TOT_GOLD += mount;
			}
		} else if(type == 1){
			if(state == 0){
				if(MMain.TOT_JEM >= mount){
					Data.ar_itemMount[1] = MMain.TOT_JEM -= mount;
					MMain.USED_GEM += mount;
				} else {
					ret = false;
				}
			} else if(state == 1){
				Data.ar_itemMount[1] = MMain.TOT_JEM += mount;
			}
		}
		if(ret){
			sndPlayer.playSound(9, false);
			saveItemData(true);
		}
		return ret;
	}
	
	public int getSwapItem(byte type, int mount){
		int ret = 0;
		if(type == 0){
			// 구슬->금화
			ret = (mount-MMain.TOT_GOLD)/50;
			if((mount-MMain.TOT_GOLD) % 50 != 0) ret++;
		} else if(type == 1){
			// 금화->구슬
			ret = mount*50;
		}
		return ret;
	}
}
