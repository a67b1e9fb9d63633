/*
 * Controls the side whose units are spawned with gc.createEnemy and paid for from gc.totEnemyFood
 * and gc.totEnemyMana. GameCanvas calls set once per battle with that side's unit and magic
 * loadouts, then calls Run on every tick. Run grants timed free magic and answers each live totem
 * or spell in the first 15 canvas slots with the first affordable counter from a table. During
 * battle, on every fifth call, it spawns counter units or the planned unit pair and casts at
 * tracked unit positions. Spawns go through chkEnemyUnit and createUnit, and magic goes through
 * setTotem and setSpell, which check mana, the loadout slot and whether that magic is already
 * live.
 */
package com.melnetix.schG;

import java.util.ArrayList;

public class AI  {
	/**
	 * Counter tables store a spell as id + 15, so one byte list can mix totems (0–14) and spells
	 * (15–29).
	 */
	final static byte SPELL_METEOR 			= 0;
	final static byte SPELL_DEF  			= 1;		
	final static byte SPELL_HEAL 			= 2;			
	final static byte SPELL_FROZEN			= 3;
	final static byte SPELL_POISON			= 4;
	final static byte SPELL_RAGE			= 5;
	final static byte SPELL_BLIZARD			= 6;
	final static byte SPELL_ROCKET			= 7;
	final static byte SPELL_MAGMA			= 8;
	final static byte SPELL_ELECTRIC		= 9;
	final static byte SPELL_FEAR			= 10;
	final static byte SPELL_LAMB			= 11;
	final static byte SPELL_VALISTAR		= 12;
	final static byte SPELL_DEVOUR 			= 13;
	final static byte SPELL_ARROW			= 14;
	
	/**
	 * The side's own totem of a given id lives in gc.totem[id + 15], and its spells likewise in
	 * gc.spell[id + 15].
	 */
	final static byte TOTEM_FIRE   			= 0;
	final static byte TOTEM_STERN			= 1;
	final static byte TOTEM_BOMBTOWER		= 2;
	final static byte TOTEM_ICE  			= 3;
	final static byte TOTEM_TOWER 			= 4;
	final static byte TOTEM_BUNKER 			= 5;
	final static byte TOTEM_HOUSE			= 6;
	final static byte TOTEM_ELIXIR  		= 7;
	final static byte TOTEM_MANA 			= 8;
	final static byte TOTEM_TOMB 			= 9;
	final static byte TOTEM_ROCKET  		= 10;
	final static byte TOTEM_STONE 			= 11;
	final static byte TOTEM_STERN2 			= 12;
	final static byte TOTEM_DRUM 			= 13;
	final static byte TOTEM_HOUSE2 			= 14;
	
	final static byte SET_TOTEM 			= 0;		
	final static byte SET_SPELL 			= 1;		
	
	GameCanvas gc;
	
	/**
	 * Pairs of unit group ids, as found in column 15 of Data.ar_monData, from which setTeam draws
	 * at random to plan the next two spawns.
	 */
	byte[][] ar_team;
	/**
	 * Indexed by totem id or spell id + 15 of a watched magic; each row lists counters in
	 * preference order, and a leading -1 means the magic gets no counter.
	 */
	byte[][] ar_chkPMagic;
	byte[][] ar_freeMagic;
	byte[] ar_pvpMagic;
	ArrayList<Byte> pvpMagicList;
	
	/**
	 * food is a copy of gc.totEnemyFood taken each Run and lowered by chkEnemyUnit, so later tries
	 * in the same call see what is left. crtCnt counts spawned members of the planned pair (0, 1,
	 * then 2 triggers a replan), and needCnt counts failed single spawns.
	 */
	int food, runCnt, castleHp, crtCnt, needCnt;
	/**
	 * curSlot and nextSlot are loadout indexes 0–3 chosen by setTeam, or -1 when none is set.
	 */
	int curSlot, nextSlot, curMagicSlot, setMagicTime;
	int[] totGroup = new int[10];
	int[] enemyGroup = new int[5];
	/**
	 * Four fixed build positions used in mode 0, each holding the totem id placed there or -1 when
	 * the position is free.
	 */
	int[] totemFull = new int[4];
	byte[] freeMagic;
	
	byte[] magicId, enemyId;
	/**
	 * needTeamFood is the combined food of the planned pair and stays non-zero only until the
	 * first of the pair is spawned.
	 */
	int needTeamFood, setX, partnerMagicX, partnerMagicId, partnerMagicTime;
	int tutorialCrtSlot, tutorialCrtCnt;
	/**
	 * Set by chkEnemyUnit when a counter unit is spawned, and read back by chkAggroUnit for its
	 * result.
	 */
	boolean setVSunit;
	boolean tutorialMode;
	int totFreeMagic, Level, idleTime;
	int fMagicStartTime, fMagicOffTime, MaxUseable;
	
	
	public AI(GameCanvas gc) {
		this.gc = gc;
		//                ############ 부대 편성표 ##############
		ar_team = new byte[][] {
				{1,7},		{7,10},		{5,4},		{5,9},
				{1,4},		{5,12},		{6,12},		{7,12},
				{0,1},		{0,2},		{0,3},		{0,7},
				{0,10},		{0,12},		{0,13},
												
				{2,1},		{2,3},		{2,4},		{2,6},
				{2,9},		{2,10},		{2,12},		{2,13},
				{3,4},		{3,7},		{3,9},		{3,10},
				{3,12},		{3,13},
				
				{8,1},		{8,3},		{8,6},		{8,7},
				{8,10},		{8,12},		{8,13},
				{13,1},		{13,3},		{13,6},		{13,7},
				{13,10},	{13,12},
		};
		
		//          ###############  Counter magic list per active magic (totem id, spell id + 15) ##################
		ar_chkPMagic = new byte[30][];
		ar_chkPMagic[0] = new byte[] {22,11,15,18};
		ar_chkPMagic[1] = new byte[] {-1};
		ar_chkPMagic[2] = new byte[] {27,22,2,18,23};
		ar_chkPMagic[3] = new byte[] {26,22,27,22,23,18};
		ar_chkPMagic[4] = new byte[] {27,13,10,23,4,22,0,18};
		ar_chkPMagic[5] = new byte[] {11,22,2,27,4,5};
		ar_chkPMagic[6] = new byte[] {27,11,10,22,26,22,6};
		ar_chkPMagic[7] = new byte[] {10,13,22,23,15};
		ar_chkPMagic[8] = new byte[] {10,13,22,23,15};
		ar_chkPMagic[9] = new byte[] {27,23,22,10,2};
		ar_chkPMagic[10] = new byte[] {2,23,22,13,5,0};
		ar_chkPMagic[11] = new byte[] {26,22,18,15};
		ar_chkPMagic[12] = new byte[] {22,23,18,2,13};
		ar_chkPMagic[13] = new byte[] {21,24,18,19,29};
		ar_chkPMagic[14] = new byte[] {26,11,22,2,5};
		ar_chkPMagic[15] = new byte[] {11,16,28,23,1,17};
		ar_chkPMagic[16] = new byte[] {6,14,9,7,8};
		ar_chkPMagic[17] = new byte[] {25,21,26,18,22,15};
		ar_chkPMagic[18] = new byte[] {26,11,12,1};
		ar_chkPMagic[19] = new byte[] {12,17};
		ar_chkPMagic[20] = new byte[] {28,11,25,26};
		ar_chkPMagic[21] = new byte[] {11,17};
		ar_chkPMagic[22] = new byte[] {6,14,9,7,8};
		ar_chkPMagic[23] = new byte[] {11,26,18};
		ar_chkPMagic[24] = new byte[] {11,2,4,0};
		ar_chkPMagic[25] = new byte[] {11,20,2,6};
		ar_chkPMagic[26] = new byte[] {28,2,5,23,0};
		ar_chkPMagic[27] = new byte[] {11,13,22,23,26,29};
		ar_chkPMagic[28] = new byte[] {2,22,18,26};
		ar_chkPMagic[29] = new byte[] {11,26};
		
		//          ###############  Free magic list per map ##################
		ar_freeMagic = new byte[][] {
				{0,5,23,29},
				{4,5,0,23},
				{3,4,5,8,22,23},
				{0,3,4,5,9,26,23},
				{0,3,4,5,6,7,9,14,23},
				{0,3,4,5,6,7,8,9,10,11,14,23,27},
				{0,3,4,5,6,8,9,10,11,14,23,27},
				{0,3,4,5,6,8,9,10,11,14,23,27},
		};
		
		//                      Set Pvp List
		ar_pvpMagic = new byte[] {15, 22, 23, 26, 27, 28, 29};
		pvpMagicList = new ArrayList<Byte>();
		// For example, LAST_MAP 5 gives 2, the first value at which setSpell allows SPELL_FEAR.
		Level = MMain.LAST_MAP / 2;
		
		partnerMagicId = -1;
		partnerMagicTime = 0;
		MaxUseable = 5;
		int cur = MMain.CUR_MAP;
		// Maps past the last row reuse it, so map 10 draws from the eighth row.
		if(cur >= ar_freeMagic.length) cur = ar_freeMagic.length - 1;
		totFreeMagic = ar_freeMagic[cur].length;
		freeMagic = ar_freeMagic[cur];
		// Run skips all battle actions until runCnt passes idleTime, which is a multiple of 15
		// calls.
		idleTime = (MMain.getRandomInt(10) + 5) * 15;
	}
	
	/**
	 * Resets the per-battle counters and frees the four totem positions. In mode 0 it then
	 * schedules free magic; otherwise it builds the PvP list from the first five magic slots. It
	 * ends by planning the first unit pair.
	 */
	public void set(byte[] enemyId, byte[] magicId) {
		runCnt = 0;
		crtCnt = 0;
		needCnt = 0;
		this.enemyId = enemyId;
		this.magicId = magicId;
		
		for(int i = 0; i < totemFull.length; i++) totemFull[i] = -1;
		if(MMain.GAME_MODE == 0) {
			if(MMain.CUR_MAP == 0) {
				// Start times count Run calls.
				int t = (30 - gc.warStage) + (MMain.getRandomInt(2));
				// Example: warStage 10 gives t of 20 or 21, so the first free magic comes at Run
				// 300 or 315.
				fMagicStartTime = t * 15;
			}else {
				// Example: map 3 gives 9 or 10, so the first free magic comes at Run 135 or 150.
				int t = (8 - MMain.CUR_MAP + 4) + (MMain.getRandomInt(2));
				fMagicStartTime = t * 15;
			}
			int t = 30;
			if(gc.warStage == 5) t = 25;
			else if(gc.warStage == 9) t = 20;
			// The period shrinks with the map but t never drops below 15.
			t = t - MMain.CUR_MAP >= 15 ? t - MMain.CUR_MAP : 15;
			
			// Example: warStage 5 on map 4 gives 25 - 4 = 21, so the period is 315 or 330 Run
			// calls.
			fMagicOffTime = (t + MMain.getRandomInt(2)) * 15;
		}else {
			pvpMagicList.clear();
			// Only ids below 15, which are totems, are kept, because runSpell places these with
			// setTotem.
			for(int i = 0; i < 5; i++) {
				byte id = magicId[i];
				if(id >= 0 && id < 15) 
					pvpMagicList.add(id);
			}
		}
		for(int i = 0; i < pvpMagicList.size(); i++) MMain.LOG("PVP MAGIC [" + i + "]====================" + pvpMagicList.get(i));
		setTeam();
	}
	
	public void setPartnerMagic(int id, int x) {
		partnerMagicId = id;
		partnerMagicTime = 1;
		partnerMagicX = x;
	}
	
	public void setTutorialCrt(int slot) {
		this.tutorialCrtSlot = slot;
		tutorialCrtCnt = 1;
	}
	
	/**
	 * Routes a combined id to setTotem (below 15) or to setSpell with id - 15, as a free cast: no
	 * mana, slot 0, and the magic is created even when no position was chosen.
	 */
	private void setFreeMagic(int id) {
		if(id < 15) setTotem(id, -1, true);
		else setSpell(id - 15, -1, true);
	}
	
	/**
	 * Called each tick. It refreshes state, hands out timed free magic, counters watched totems
	 * and then spells, and finally runs battle actions.
	 */
	public void Run(int castleHp, byte[] enemyId) {
		runCnt++;
		
		this.castleHp = castleHp;
		food = gc.totEnemyFood;
		this.enemyId = enemyId;
		
		if(gc.gameMode == 0) {
			// Run 5 hands out gc.newSpellId; because of the else-if, a timed free cast that falls
			// due at Run 5 is skipped.
			if(runCnt == 5) {
				if(gc.newSpellId != -1) setFreeMagic(gc.newSpellId);
			}else if(runCnt == fMagicStartTime || runCnt % fMagicOffTime == fMagicOffTime - 1) {
				if(MMain.CUR_MAP == 0) {
					// On the first map, no free magic is granted in stage 0.
					if(gc.warStage > 0)	{
						setFreeMagic(freeMagic[MMain.getRandomInt(totFreeMagic)]);
					}
				}else {
					setFreeMagic(freeMagic[MMain.getRandomInt(totFreeMagic)]);
				}
			}
		}
			
		byte id;
		for(int i = 0; i < 15; i++) {
			Totem p = gc.totem[i];
			// Only magic that has run more than 15 of its own ticks, and whose row has counters,
			// is answered.
			if(p != null && p.live && p.runCnt > 15 && ar_chkPMagic[p.id][0] > -1) {
				// Counters are tried in table order. The first one that is actually placed marks
				// the magic as answered, so it is never answered twice. A magic with no placeable
				// counter stays unmarked and is retried on later Runs.
				for(int k = 0; k < ar_chkPMagic[p.id].length; k++) {
					id = ar_chkPMagic[p.id][k];
					if(id < 15) {
						if(p.isAiChecked == false && setTotem(id, p.X, false)) {
							p.isAiChecked = true;
							break;
						}
					}else {
						if(p.isAiChecked == false && setSpell(id - 15, p.X, false)) {
							p.isAiChecked = true;
							break;
						}
					}
				}
			}
		}
		
		for(int i = 0; i < 15; i++) {
			Spell p = gc.spell[i];
			// Spells are answered sooner than totems, once they have run more than 7 ticks.
			if(p != null && p.live && p.runCnt > 7 && ar_chkPMagic[p.id + 15][0] > -1) {
				for(int k = 0; k < ar_chkPMagic[p.id + 15].length; k++) {
					int t = ar_chkPMagic[p.id + 15][k];
					if(t < 15) {
						if(p.isAiChecked == false && setTotem(t, p.X, false)) {
							p.isAiChecked = true;
							break;
						}
					}else {
						if(p.isAiChecked == false) {
							int xx = p.X;
							if(p.id == 20 || p.id == 25) xx = p.X + 200;
							if(setSpell(t - 15, xx, false)) {
								p.isAiChecked = true;
								break;
							}
						}
					}
				}
			}
		}
		
		if(gc.gameState == CONST.GSTATE_BATTLE) {
			// Battle logic runs on every fifth Run once idleTime has passed.
			if(idleTime < runCnt && runCnt % 5 == 0) {
				
				// A counter unit may spawn here before the planned pair, and it uses up food the
				// pair was waiting for.
				chkAggroUnit();
				
				// crtCnt advances only on a successful spawn, so the pair spawns in order, curSlot
				// then nextSlot, and then the next step replans.
				if(crtCnt == 0) createUnit(curSlot);
				else if(crtCnt == 1) createUnit(nextSlot);
				else {
					// A new pair is planned only when no counter unit spawned in this call. Mode 0
					// casts spells once per completed pair, while mode 2 casts on every battle
					// step below.
					if(!chkAggroUnit()) setTeam();
					if(gc.gameMode == 0) runSpell();
					crtCnt = 0;
				}
				if(gc.gameMode == 2) runSpell();
			}
		}
	}
	
	//---------------------------    aggro   -------------------------
	public boolean chkAggroUnit() {
		// Answers the partner army's makeup. Only the first group present, in the order 6, 13, 9,
		// 4, 10, is handled: first by spawning a unit of a counter group and, if none can be
		// spawned, by chkSpell. Returns true only when a counter unit was spawned.
		boolean ret = false;
		
		byte[] group = gc.totPartnerGroup;
		setVSunit = false;
		
		// gc.totPartnerGroup holds the live unit count for each group index.
		if(group[6] > 0) {
			if(chkEnemyUnit(9) == -1) chkSpell((byte) 6);
		}else if(group[13] > 0) {
			if(chkEnemyUnit(2) == -1) chkSpell((byte) 13);
		}else if(group[9] > 0) {
			if(chkEnemyUnit(9) == -1 && chkEnemyUnit(8) == -1) chkSpell((byte) 9);
		}else if(group[4] > 0) {
			if(chkEnemyUnit(9) == -1 && chkEnemyUnit(8) == -1) chkSpell((byte) 4);
		}else if(group[10] > 0) {
			// For group 10, no spell follows if all three unit tries fail.
			if(chkEnemyUnit(10) == -1 && chkEnemyUnit(7) == -1) chkEnemyUnit(1);
		}
		// A tracked worker draws FROZEN, MAGMA, ELECTRIC and then a STERN totem, stopping at the
		// first one placed.
		if(gc.curWorkerX != -1) {
			if(!setSpell(SPELL_FROZEN, gc.curWorkerX, false) && !setSpell(SPELL_MAGMA, gc.curWorkerX, false) && !setSpell(SPELL_ELECTRIC, gc.curWorkerX, false)) {
				setTotem(TOTEM_STERN, gc.curWorkerX, false);
			}
		}
		
		if(setVSunit) ret = true;
		else {
			// If no unit has been sent yet, a front group of 8, 13, 2 or 5 is answered with a unit
			// of group 5, 8 or 2, tried in that order.
			if(gc.curFrontGroup != -1) {
				if(gc.curFrontGroup == 8 || gc.curFrontGroup == 13 || gc.curFrontGroup == 2|| gc.curFrontGroup == 5) {
					if(chkEnemyUnit(5) == -1 && chkEnemyUnit(8) == -1) {
						chkEnemyUnit(2);
					}
				}
			}
			if(setVSunit) ret = true;
		}
		
		return ret;
	}
	
	//------------------------  유닛 팀 편성  ----------------------------
	public void setTeam() {
		// Draws random pairs from ar_team until one loadout slot matches one group of the pair
		// (curSlot) and another slot matches the other group (nextSlot). After four draws that
		// find only the first, it falls back to slots 0 and 1. Draws that match no slot at all do
		// not count toward that limit.
		boolean chk = false;
		curSlot = nextSlot = -1;
		int cnt = 0;
		while(!chk) {
			byte[] tTeam = ar_team[MMain.getRandomInt(ar_team.length)];
			int tGroup = -1;
			for(int i = 0; i < 4; i++) {
				int t = Data.ar_monData[ enemyId[i] ][ 15 ];
				if(t == tTeam[0] || t == tTeam[1]) {
					curSlot = i;
					tGroup = t;
					break;
				}
			}
			if(curSlot != -1) {
				for(int i = 0; i < 4; i++) {
					int t = Data.ar_monData[ enemyId[i] ][ 15 ];
					if((t == tTeam[0] || t == tTeam[1]) && t != tGroup && curSlot != i) {
						nextSlot = i;
						chk = true;
						break;
					}
				}
				if(!chk) {
					cnt++;
					if(cnt >= 4) {
						chk = true;
						curSlot = 0;
						nextSlot = 1;
					}
				}
			}
			if(curSlot != -1 && nextSlot != -1) {
				chk = true;
				// Example: unit costs of 120 and 200 give 320, which createUnit waits for before
				// the first spawn.
				needTeamFood = Data.ar_monData[ enemyId[curSlot] ][ 8 ] + Data.ar_monData[ enemyId[nextSlot] ][ 8 ];
			}
		}
	}
	
	/**
	 * Casts at the highest-priority tracked target: worker, bomb, miner, tanker, healer, rogue,
	 * and then by partner group counts. Each chain stops at the first magic actually placed.
	 * setTotem and setSpell return false when the magic is already live, unaffordable, not in an
	 * open loadout slot, or has no position.
	 */
	private void runSpell() {
		if(gc.curWorkerX != -1) {
			if(!setSpell(SPELL_FROZEN, gc.curWorkerX, false) && !setSpell(SPELL_MAGMA, gc.curWorkerX, false) && !setSpell(SPELL_ELECTRIC, gc.curWorkerX, false)) 
				setTotem(TOTEM_STERN, gc.curWorkerX, false);
		}else if(gc.curBombX != -1) {
			if(!setSpell(SPELL_FROZEN, gc.curBombX, false) && !setSpell(SPELL_MAGMA, gc.curBombX, false) && !setSpell(SPELL_ELECTRIC, gc.curBombX, false)) 
				setTotem(TOTEM_STERN, gc.curBombX, false);
		}else if(gc.curMinerX != -1) {
			if(!setSpell(SPELL_ELECTRIC, gc.curMinerX, false) && !setTotem(TOTEM_STERN, gc.curMinerX, false)) 
				setSpell(SPELL_LAMB, gc.curMinerX, false);
		}else if(gc.curTankerX != -1) {
			if(!setSpell(SPELL_BLIZARD, gc.curTankerX, false) && !setSpell(SPELL_LAMB, gc.curTankerX, false) && !setSpell(SPELL_FROZEN, gc.curTankerX, false) && 
					!setSpell(SPELL_MAGMA, gc.curTankerX, false) && !setSpell(SPELL_ELECTRIC, gc.curTankerX, false) && !setTotem(TOTEM_STERN, gc.curTankerX, false)) 
				setTotem(TOTEM_BUNKER, gc.curTankerX + 100, false);
		}else if(gc.curHealerX != -1) {
			if(!setSpell(SPELL_BLIZARD, gc.curHealerX, false) && !setTotem(TOTEM_DRUM, gc.curHealerX, false) && !setSpell(SPELL_POISON, gc.curHealerX, false)) 
				setSpell(SPELL_ELECTRIC, gc.curHealerX, false);
		}else if(gc.curRogueX != -1) {
			if(!setSpell(SPELL_ELECTRIC, gc.curRogueX, false)) setTotem(TOTEM_STERN, gc.curRogueX, false);
		}
		// 적들의 위협도를 체크해서 관단.
		else {
			byte[] group = gc.totPartnerGroup;
			if(group[1] > 3) {
				// SPELL_ARROW chooses no position in setSpell, so this paid cast returns false and
				// the chain falls through to SPELL_METEOR.
				if(!setTotem(TOTEM_STONE, gc.curArcherX, false) && !setSpell(SPELL_BLIZARD, gc.curArcherX, false) && !setSpell(SPELL_POISON, gc.curArcherX, false) && 
					!setSpell(SPELL_FEAR, gc.curArcherX, false) && !setTotem(TOTEM_BUNKER, gc.curArcherX, false) && !setSpell(SPELL_ARROW, 1600, false)) 
					setSpell(SPELL_METEOR, gc.curArcherX, false);
			}else if(group[5] > 0) {
				if(!setSpell(SPELL_DEVOUR, gc.curMeleeX, false) && !setSpell(SPELL_FEAR, gc.curMeleeX, false) && !setSpell(SPELL_ROCKET, gc.curMeleeX, false) && 
					!setSpell(SPELL_LAMB, gc.curMeleeX, false) && !setSpell(SPELL_MAGMA, gc.curMeleeX, false) && !setTotem(TOTEM_BUNKER, gc.curMeleeX, false)) 
					setSpell(SPELL_METEOR, gc.curMeleeX, false);
			}else if(group[3] > 1) {
				if(!setSpell(SPELL_BLIZARD, gc.curCannonX, false) && !setSpell(SPELL_ELECTRIC, gc.curCannonX, false) && !setTotem(TOTEM_BUNKER, gc.curCannonX, false)) 
					setSpell(SPELL_METEOR, gc.curCannonX, false);
			}else if(gc.gameMode == 2) {
				// pvp에 옵션 전략
				if(gc.totEnemyMana >= 300 && pvpMagicList.size() > 0) {
					int n = MMain.getRandomInt(pvpMagicList.size());
					setTotem(pvpMagicList.get(n), -1, false);
				}
			}
		}
	}
	
	//----------------------------------- 아군상성 체크 -----------------------------

	private void chkSpell(byte group) {
		// Fallback for chkAggroUnit when no counter unit could be spawned; the group decides which
		// tracked position is aimed at and which magic is tried first.
		if(group == 6) {
			if(!setSpell(SPELL_ELECTRIC, gc.curHealerX, false) && !setSpell(SPELL_BLIZARD, gc.curHealerX, false)) setSpell(SPELL_METEOR, gc.curHealerX, false);
		}else if(group == 13) {
			if(!setSpell(SPELL_ELECTRIC, gc.curTankerX, false) && !setSpell(SPELL_BLIZARD, gc.curTankerX, false) && 
					!setSpell(SPELL_METEOR, gc.curTankerX, false) && !setSpell(SPELL_FROZEN, gc.curTankerX, false)) setTotem(TOTEM_BUNKER, -1, false);
		}else if(group == 9) {
			if(!setTotem(TOTEM_STERN, gc.curRogueX, false) && !setSpell(SPELL_ELECTRIC, gc.curRogueX, false) && !setSpell(SPELL_FROZEN, gc.curRogueX, false)) 
				setSpell(SPELL_BLIZARD, gc.curRogueX, false);
		}else if(group == 4) {
			if(!setSpell(SPELL_METEOR, gc.curMinerX, false)) {
				if(!setSpell(SPELL_ELECTRIC, gc.curMinerX, false)) setTotem(TOTEM_STERN, gc.curMinerX, false);
			}
		}
	}
	//--------------------------- 해당상성유닛 서치  ---------------------------------
	private int chkEnemyUnit(int group) {
		// Spawns from the first of the four loadout slots whose unit belongs to the given group,
		// provided food covers that unit's column-8 cost. Returns the slot, or -1 when no slot
		// matches or food is short, which lets callers chain tries with == -1.
		int ret = -1;
		for(int i = 0; i < 4; i++) {
			if(Data.ar_monData[ enemyId[i] ][ 15 ] == group) {
				ret = i;
				break;
			}
		}
		if(ret != -1) {
			int need = Data.ar_monData[ enemyId[ret] ][ 8 ];
			if(food >= need) {
				gc.createEnemy(enemyId[ret], gc.enemyTowerX, CONST.TOWER_Y + 20 + MMain.getRandomInt(5) * 2);
				gc.totEnemyFood -= need;
				// The local copy is lowered too, so a later try in the same Run sees the reduced
				// food.
				food -= need;
				// The spawned slot becomes curSlot, replacing the slot setTeam chose.
				curSlot = ret;
				gc.setNextUnit(ret, 1);
			}else ret = -1;
		}
		if(ret != -1) setVSunit = true;
		return ret;
	}
	private int chkEnemyMagic(int id) {
		int ret = -1;
		// Only the loadout slots open so far are searched; spells are looked up as id + 15.
		int len = MMain.LAST_MAP / 2 + 2;
		if(len > 5) len = 5;
		for(int i = 0; i < len; i++) {
			if(gc.magicId2[i] == id) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	//---------------------------   unit 생성 ---------------------------------
	private boolean createUnit(int slot) {
		boolean ret = false;
		MMain.LOG("CREATE UNIT ======================0 : " + slot);
		if(slot >= 0 && needTeamFood > 0) {
			// The first unit waits for the pair's food, capped at 800. Clearing needTeamFood makes
			// the second unit pay only its own cost.
			int ff = needTeamFood <= 800 ? needTeamFood : 800;
			// Example: with needTeamFood 320, the first spawn waits for 320 food but pays only its
			// own cost; with 1000 it waits for 800.
			if(food >= ff) {
				int need = Data.ar_monData[ enemyId[slot] ][ 8 ];
				MMain.LOG("CREATE UNIT ======================1 : " + enemyId[slot]);
				gc.createEnemy(enemyId[slot], gc.enemyTowerX, CONST.TOWER_Y + 20 + MMain.getRandomInt(5) * 2);
				gc.totEnemyFood -= need;
				gc.setNextUnit(slot, 1);
				crtCnt++;
				needTeamFood = 0;
				ret = true;
			}
		}else if(slot >= 0){
			int need = Data.ar_monData[ enemyId[slot] ][ 8 ];
			if(food >= need) {
				MMain.LOG("CREATE UNIT ======================2 : " + enemyId[slot]);
				gc.createEnemy(enemyId[slot], gc.enemyTowerX, CONST.TOWER_Y + 20 + MMain.getRandomInt(5) * 2);
				gc.totEnemyFood -= need;
				gc.setNextUnit(slot, 1);
				crtCnt++;
				ret = true;
			}else {
				needCnt++;
				// After more than 50 failed tries, setNextUnit is still called for the slot, but
				// no spawn is counted, so crtCnt does not move.
				if(needCnt > 50) {
					needCnt = 0;
					gc.setNextUnit(slot, 1);
				}
			}
		}
		return ret;
	}
	
	//--------------------------------  totem 생성   ---------------------------------
	public int setTotemLoc(boolean create, int id) {
		int ret = -1;
		if(gc.gameMode == 0) {
			for(int i = 0; i < totemFull.length; i++) {
				if(create) {
					if(totemFull[i] == -1) {
						totemFull[i] = id;
						// Example: on map 0, position i = 1 is midX + 200; on other maps with
						// enemyTowerX 2000, i = 2 gives 2000 - 220 - 440 = 1340.
						if(MMain.CUR_MAP == 0) ret = MCanvas.midX - 20 + i * 220;
						else ret = gc.enemyTowerX - 220 - i * 220;
						break;
					}
				}else {
					if(totemFull[i] == id) {
						totemFull[i] = -1;
						break;
					}
				}
			}
		}else {
			ret = MCanvas.midX + MMain.getRandomInt(8) * 50;
			MMain.LOG("SET TOTEM LOCATE ================" + ret);
		}
		return ret;
	}
	
	/**
	 * Places this side's totem id at a position chosen from x and the totem type; an x of -1 means
	 * the position is picked from tracked units or fixed positions. Only one totem of each type
	 * can be live. A paid placement needs the mana and the id in an open loadout slot, while a
	 * free one costs nothing and uses slot 0. Returns true only when a position was chosen.
	 */
	private boolean setTotem(int id, int x, boolean free) {
		boolean ret = false;
		Totem p = gc.totem[id + 15];
		if(p.live) return false;
		
		// setX starts at midX, which is where a free cast lands if no case chooses a position.
		int mana, slot = -1, setX = MCanvas.midX;
		int rand = MMain.getRandomInt(100);
		if(free) mana = 0;
		else mana = MCanvas.getTotemData(id, 4, 0);
		
		if(gc.totEnemyMana >= mana) {
			if(free) slot = 0;
			else slot = chkEnemyMagic(id);
			if(slot != -1) {
				switch(id) {
					case TOTEM_FIRE :
					case TOTEM_ICE :
					if(x == -1) {
						if(gc.curArcherX != -1) {
							setX = gc.curArcherX - 10 + p.RANGE2;
							ret = true;
						}else if(gc.curMageX != -1) {
							setX = gc.curMageX - 10 + p.RANGE2;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX + p.RANGE2;
							ret = true;
						}else {
							setX = setTotemLoc(true, id);
							if(setX != -1) ret = true;
						}
					}else {
						// Example: x 800, RANGE2 150, rand 37 gives 800 + 150 - 10 - 70 = 870.
						setX = x + p.RANGE2 - 10 - (rand % 10 * 10);
						ret = true;
					}
					break;
					
					case TOTEM_STERN :
					// STERN needs a tracked unit even when x is given.
					if(gc.curUnitX == -1) return false;
					if(x == -1) {
						if(gc.curMinerX != -1) {
							setX = gc.curMinerX + rand % 10 * 5;
							ret = true;
						}else if(gc.curRogueX != -1) {
							setX = gc.curRogueX + 200 + rand % 10 * 6;
							ret = true;
						}else if(gc.curTankerX != -1) {
							setX = gc.curTankerX - 30 + rand % 10 * 6;
							ret = true;
						}else if(gc.curMageX != -1) {
							setX = gc.curMageX - 30 + rand % 10 * 6;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX;
							ret = true;
						}
					}else {
						// With no live partner units, the given x is ignored and setX stays at
						// midX.
						if(gc.totLivePartner > 0) setX = x + rand % 10 * 6;
						ret = true;
					}
					break;
					
					case TOTEM_TOWER :
					if(x == -1) {
						if(gc.curDragonX != -1) {
							setX = gc.curDragonX + p.RANGE2;
							ret = true;
						}else if(gc.curTankerX != -1) {
							setX = gc.curTankerX + p.RANGE2;
							ret = true;
						}else {
							setX = setTotemLoc(true, id);
							if(setX != -1) ret = true;
						}
					}else {
						setX = x + p.RANGE2 - 10 - (rand % 10 * 5);
						ret = true;
					}
					break;
					
					case TOTEM_BUNKER :
					case TOTEM_BOMBTOWER :
					if(x == -1) {
						if(gc.curTankerX != -1) {
							setX = gc.curTankerX + p.RANGE2;
							ret = true;
						}else if(gc.curArcherX != -1) {
							setX = gc.curArcherX + p.RANGE2;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX + p.RANGE2;
							ret = true;
						}else {
							setX = setTotemLoc(true, id);
							if(setX != -1) ret = true;
						}
					}else {
						setX = x + p.RANGE2 - 10 - (rand % 10 * 5);
						ret = true;
					}
					break;
					case TOTEM_TOMB :
					if(x == -1) {
						setX = setTotemLoc(true, id);
						if(setX != -1) ret = true;
					}else {
						setX = x + p.RANGE2;
						ret = true;
					}
					break;
					
					case TOTEM_DRUM :
					if(x == -1) {
						setX = gc.myTowerX + 200 - rand % 10 * 5;
						ret = true;
					}else {
						setX = x + p.RANGE2;
						ret = true;
					}
					break;
					
					case TOTEM_ELIXIR :
					case TOTEM_MANA :
					case TOTEM_ROCKET :
					case TOTEM_STONE :
					setX = setTotemLoc(true, id);
					if(setX != -1) ret = true;
					break;
					
					case TOTEM_HOUSE :
					case TOTEM_HOUSE2 :
					// Houses are refused before stage 2, even as free casts.
					if(gc.warStage < 2) return false;
					else {
						if(x == -1) {
							setX = setTotemLoc(true, id);
							if(setX != -1) ret = true;
						}else {
							setX = x + p.RANGE2 + rand % 10 * 5;
							ret = true;
						}
					}
					break;
					
					// Other ids, such as TOTEM_STERN2, go to enemyTowerX - 200 less a random
					// multiple of 10.
					default :
					setX = gc.enemyTowerX - 200 - rand % 10 * 10;
					ret = true;
				}
			}
		}
		if(ret) {
			// Only the upper bound is limited: every totem ends at least 200 left of enemyTowerX.
			if(setX > gc.enemyTowerX - 200) setX = gc.enemyTowerX - 200;
			p.create(setX);
			gc.totEnemyMana -= mana;
			gc.setNextMagic(slot, 1);
		}else if(free) {
			if(setX > gc.enemyTowerX - 200) setX = gc.enemyTowerX - 200;
			p.create(setX);
		}
		return ret;
	}
	
	/**
	 * Casts this side's spell id, held at gc.spell[id + 15], in the same way as setTotem. The cost
	 * comes from column 5 of the spell data, the loadout is searched for id + 15, and the final x
	 * is held at least 150 left of enemyTowerX.
	 */
	private boolean setSpell(int id, int x, boolean free) {
		boolean ret = false;
		Spell p = gc.spell[id + 15];
		if(p.live) return false;
		
		int mana, slot = -1, setX = MCanvas.midX;
		int rand = MMain.getRandomInt(100);
		if(free) mana = 0;
		else mana = MCanvas.getSpellData(id, 5, 0);
		
		if(gc.totEnemyMana >= mana) {
			if(free) slot = 0;
			else slot = chkEnemyMagic(id + 15);
			if(slot != -1) {
				switch(id) {
					case SPELL_METEOR :
					case SPELL_BLIZARD :
					// Meteor and blizzard are cast only while gc.curTowerHP is above 500.
					if(gc.curTowerHP > 500) {
						if(x == -1) {
							if(gc.curDragonX != -1) {
								setX = gc.curDragonX + rand % 10 * 5;
								ret = true;
							}
							else if(gc.curArcherX != -1) {
								setX = gc.curArcherX + rand % 10 * 5;
								ret = true;
							}
							else if(gc.curMageX != -1) {
								setX = gc.curMageX + rand % 10 * 5;
								ret = true;
							}
							else if(gc.curCannonX != -1) {
								setX = gc.curCannonX + rand % 10 * 5;
								ret = true;
							}
							else if(gc.curUnitX != -1) {
								setX = gc.curUnitX;
								ret = true;
							}else {
								setX = gc.myTowerX;
								ret = true;
							}
						}else {
							setX = x;
							ret = true;
						}
					}
					break;
					
					case SPELL_DEF :
					// DEF is cast only when a tanker is within 200 left of enemyTowerX or a melee
					// unit within 100; it aims at enemyTowerX, and the clamp below moves it to
					// enemyTowerX - 150.
					if(gc.enemyTowerX - 200 < gc.curTankerX && gc.curTankerX < gc.enemyTowerX) {
						setX = gc.enemyTowerX;
						ret = true;
					}else if(gc.enemyTowerX - 100 < gc.curMeleeX && gc.curMeleeX < gc.enemyTowerX) {
						setX = gc.enemyTowerX;
						ret = true;
					}
					break;
					
					case SPELL_HEAL :
					case SPELL_RAGE :
					if(x == -1) {
						if(gc.curEnemyX != -1) {
							setX = gc.curEnemyX + rand % 10 * 5;
							ret = true;
						}
					}else {
						setX = x - 50 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_FROZEN :
					// Frozen, electric and poison each need at least one live partner unit.
					if(gc.totLivePartner <= 0) return false;
					if(x == -1) {
						if(gc.curMinerX != -1) {
							setX = gc.curMinerX + rand % 10 * 5;
							ret = true;
						}else if(gc.curRogueX != -1) {
							setX = gc.curRogueX + rand % 10 * 5;
							ret = true;
						}else if(gc.curTankerX != -1) {
							setX = gc.curTankerX + rand % 10 * 5;
							ret = true;
						}else if(gc.curMeleeX != -1) {
							setX = gc.curMeleeX + rand % 10 * 5;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX;
							ret = true;
						}
					}else {
						setX = x + 50 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_ELECTRIC :
					if(gc.totLivePartner <= 0) return false;
					if(x == -1) {
						if(gc.curMinerX != -1) {
							setX = gc.curMinerX + rand % 10 * 5;
							ret = true;
						}else if(gc.curRogueX != -1) {
							setX = gc.curRogueX - 50 + rand % 10 * 10;
							ret = true;
						}else if(gc.curDragonX != -1) {
							setX = gc.curDragonX + rand % 10 * 5;
							ret = true;
						}else if(gc.curTankerX != -1) {
							setX = gc.curTankerX - rand % 10 * 5;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX;
							ret = true;
						}
					}else {
						setX = x - 50 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_POISON :
					if(gc.totLivePartner <= 0) return false;
					if(x == -1) {
						if(gc.curMinerX != -1) {
							setX = gc.curMinerX + rand % 10 * 5;
							ret = true;
						}else if(gc.curRogueX != -1) {
							setX = gc.curRogueX - 50 + rand % 10 * 10;
							ret = true;
						}else if(gc.curHealerX != -1) {
							setX = gc.curHealerX - 25 + rand % 10 * 5;
							ret = true;
						}else if(gc.curArcherX != -1) {
							setX = gc.curArcherX - 25 + rand % 10 * 5;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX;
							ret = true;
						}
					}else {
						setX = x - 50 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_ROCKET :
					// Rocket is allowed only from stage 3 onward.
					if(gc.warStage < 3) return false;
					if(x == -1) {
						if(gc.curTotemX != -1) {
							setX = gc.curTotemX - rand % 10 * 5;
							ret = true;
						}else if(gc.curTankerX != -1) {
							setX = gc.curTankerX - rand % 10 * 5;
							ret = true;
						}else if(gc.curMeleeX != -1) {
							setX = gc.curMeleeX - 25 + rand % 10 * 5;
							ret = true;
						}else if(gc.curArcherX != -1) {
							setX = gc.curArcherX - 25 + rand % 10 * 5;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX;
							ret = true;
						}else if(gc.curTowerHP > 500) {
							setX = gc.myTowerX + rand % 5 * 20;
							ret = true;
						}
					}else {
						setX = x - 50 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_MAGMA :
					if(x == -1) {
						if(gc.curHealerX != -1) {
							setX = gc.curHealerX + 100 + rand % 10 * 10;
							ret = true;
						}else if(gc.curArcherX != -1) {
							setX = gc.curArcherX + 100 + rand % 10 * 10;
							ret = true;
						}else if(gc.curUnitX != -1) {
							setX = gc.curUnitX;
							ret = true;
						}else {
							setX = gc.enemyTowerX - 500;
							ret = true;
						}
					}else {
						setX = x - 50 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_FEAR :
					// Fear needs Level 2 or more and a tracked unit.
					if(Level < 2 || gc.curUnitX == -1) return false;
					else {
						if(x == -1) {
							if(gc.curMeleeX != -1) {
								setX = gc.curMeleeX + 100 + rand % 10 * 10;
								ret = true;
							}else if(gc.curArcherX != -1) {
								setX = gc.curArcherX + 100 + rand % 10 * 10;
								ret = true;
							}else if(gc.curUnitX != -1) {
								setX = gc.curUnitX;
								ret = true;
							}
						}else {
							setX = x - 50 + rand % 10 * 10;
							ret = true;
						}
					}
					break;
					
					case SPELL_LAMB :
					if(x == -1) {
						if(gc.curMageX != -1) {
							setX = gc.curMageX + 100 + rand % 10 * 10;
							ret = true;
						}else if(gc.curTankerX != -1) {
							setX = gc.curTankerX + rand % 10 * 10;
							ret = true;
						}else {
							setX = gc.enemyTowerX - 300;
							ret = true;
						}
					}else {
						setX = x + 100 + rand % 10 * 10;
						ret = true;
					}
					break;
					
					case SPELL_DEVOUR :
					if(x == -1) {
						if(gc.curMeleeX != -1) {
							setX = gc.curMeleeX + 40;
							ret = true;
						}else if(gc.curHealerX != -1) {
							setX = gc.curHealerX + 40;
							ret = true;
						}else {
							setX = gc.enemyTowerX - 300;
							ret = true;
						}
					}else {
						setX = x + 10 + rand % 10 * 3;
						ret = true;
					}
					break;
					
					// Arrow and valistar choose no position, so paid casts return false, while
					// free casts are created at midX, subject to the clamp.
					case SPELL_ARROW :
					break;
					
					case SPELL_VALISTAR :
					break;
				}
			}
		}
		if(ret) {
			// Example: with enemyTowerX 2000, no spell lands right of 1850.
			if(setX > gc.enemyTowerX - 150) setX = gc.enemyTowerX - 150;
			p.create(setX, true);
			gc.totEnemyMana -= mana;
			gc.setNextMagic(slot, 1);
		}else if(free) {
			if(setX > gc.enemyTowerX - 150) setX = gc.enemyTowerX - 150;
			p.create(setX, true);
		}
		return ret;
	}
	
	
}
