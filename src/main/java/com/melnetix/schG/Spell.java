/*
 * Runs one battle spell for one side. The constructor reads the spell's stats from the spell data
 * at the caster's level, loads its images, and fills pools of missiles and effects. create()
 * places the spell and starts it, Run() advances it once per frame during battle, and draw()
 * renders its image. Depending on TYPE, Run() launches pooled missiles, applies an area effect
 * through gc.spellRectcheck, teleports units or summons units. draw() stores the scaled image
 * width in size, which createEff() and teleport placement read.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Spell {

	GameCanvas gc;
	
	Bitmap imgCircle[];
	Bitmap imgIcon;
	Bitmap imgSpell;
	float size;
	
	/**
	 * Effect image names indexed by spell id; the constructor loads one image that all ten effects
	 * share.
	 */
	static final String effStr[] = { "ef1", "ef62", "ef43", "ef62", "ef44", "ef45", "ef62", "ef45", "cp19", "ef47", "ef44", "ef62", "ef43", "ef46", "ef44" };
	
	Effect eff[];
	
	Missile msl[];
	Sprite sprMsl;
	/**
	 * -1 means the spell has no missiles, which leaves msl null and totMsl 0.
	 */
	byte mslId;
	int totMsl;
	
	boolean isAiChecked;
	boolean live;
	int runCnt;
	
	long createTime;
	int disappearCnt;
	
	int prvCnt;

	/**
	 * 0 until the first cast; create() sets it to 1 and Run() then counts it up every battle
	 * frame.
	 */
	int coolCnt;
	int X;
	int Y;
	
	int showCnt;
	int showX;
	
	/**
	 * 0 selects the player's level table and createPartner; any other value selects the enemy
	 * table and createEnemy.
	 */
	byte OWN;
	
	int totSummon;
		
	
	public static void classLoad(){
		
	}
	
	int TYPE;
	int POWER;
	int LIVETIME;
	int EFFTIME;
	int RANGE;
	int MANA;
	int UP_COST;
	int SOUND;
	int TARGET;
	
	int ADD;
	int EFF;
	int SUMMON;
	int RUNTIME;
	
	int rVal1;
	int rVal2;
	int coolTimePer;
	
	byte id;
	byte level;
	byte GRADE;
	
	public Spell(GameCanvas g, byte id, byte own){
		this.gc = g;
		this.id = id;
		coolCnt = 0;
		X = MCanvas.midX;
		
		OWN = own;
		
		
		if(id < 5) GRADE = 0;
		else GRADE = 1;
				
		
		imgIcon = MMain.loadImage(RES.idSpellIcon[id]);
		imgSpell = null;
		if(RES.idSpell[id] != null) imgSpell = MMain.loadImage(RES.idSpell[id]);
		
		// Spell levels sit at offset 15 in the magic level tables, the same offset create() passes
		// to setstrSpell.
		level = (own == 0) ? Data.magicLv[id + 15] : Data.magicELv[id + 15];
		//--- act
		TYPE = MCanvas.getSpellData(id, 0, 0);
		// Heal, rage and defence aim at the caster's own side; every other type aims at the
		// opposing side.
		if(TYPE==CONST.SPELL_TYPE_HEAL || TYPE==CONST.SPELL_TYPE_RAGE  || TYPE==CONST.SPELL_TYPE_DEF) TARGET = (OWN == 0) ? 0 : 1;
		else TARGET = (OWN == 0) ? 1 : 0;
				
		POWER = MCanvas.getSpellData(id, 1, level);
		// LIVETIME is in milliseconds because it is compared with currentTimeMillis.
		LIVETIME = MCanvas.getSpellData(id, 2, 0) * 100;		
		// Column 8 means the summon count for product spells; for other types it is scaled by 15
		// into EFFTIME.
		if(TYPE == CONST.SPELL_TYPE_PRODUCT) SUMMON = MCanvas.getSpellData(id, 8, level);
		else EFFTIME = MCanvas.getSpellData(id, 8, level) * 15;
		RANGE = MCanvas.getSpellData(id, 3, 0) * 50;
		
		MANA = MCanvas.getSpellData(id, 5, 0);
		UP_COST = Data.lvupCost[level];
		SOUND = MCanvas.getSpellData(id, 6, 0);
		
		// 유도체
		mslId = (byte)MCanvas.getSpellData(id, 7, 0);
		totMsl = 0;
		// Fixed pool: Run() only reuses missiles that are no longer live and never grows the
		// array.
		if(mslId != -1){
			totMsl = Data.ar_mslData[mslId][2];
			msl = new Missile[totMsl];
			sprMsl = MMain.createSprite(RES.idMsl[mslId]);
			createMsl();
		}
		
		// 이펙트
		eff = null;
		// Ten effects are preallocated; createEff() restarts the first one that is not live.
		eff = new Effect[10];
		Bitmap img = MMain.loadImage(effStr[id]);
		for(int i = 0 ; i < 10 ; i++){
			eff[i] = new Effect(img, (byte)1);
		}
		
		live = false;
	}
	
	
	/**
	 * Requires msl to be allocated with totMsl slots, which the constructor does just before
	 * calling this.
	 */
	public void createMsl(){
		for(int i = 0 ; i < totMsl ; i++){
			msl[i] = new Missile(gc, gc.CreateAni(sprMsl, 0, 0, (byte)1)
					, mslId, gc.getChip(Data.ar_mslData[mslId][4]), POWER, OWN);			
		}
	}
	
	
	/**
	 * Resets every per-cast counter; when set is false, sound and the name text still play but
	 * Run() stays idle.
	 */
	public void create(int x, boolean set){
		X = x;
		Y = CONST.TOWER_Y + 30;
		runCnt = 0;
		disappearCnt = 0;
		coolCnt = 1;
		prvCnt = 0;
		showCnt = 0;
		totSummon = 0;
		
		createTime = System.currentTimeMillis();
		
		
		if(SOUND != -1)
			MCanvas.sndPlayer.playSound(SOUND, false);
		
		gc.setstrSpell(id+15, X, Y-100);
		setLive(set);
	}
	
	/**
	 * Clearing live also resets isAiChecked, so that flag only holds during a live cast.
	 */
	public void setLive(boolean live){
		this.live = live;
		if(!live) isAiChecked = false;
	}
		
	/**
	 * Moves the spell and its effects by x; missiles already in flight are not moved here.
	 */
	public void moveX(int x){
		X += x;
		if(eff == null) return;
		for(int i = 0 ; i < 10 ; i++){
			if(eff[i] == null) continue;
			eff[i].move(x, 0);
		}
	}
	
	public void createEff(){
		if(eff == null) return;
		
		for(int i = 0 ; i < 10 ; i++){
			if(!eff[i].live){
				// Example with size 200 and rand 10: x = X - 100 + 10*10 = X and y = Y - 50.
				int rand = MMain.getRandomInt(20);
				int w = (int)(size);
				// x spreads across the image width. size is 0 until draw() has measured imgSpell.
				int x = X - (w/2) + (w/20) * rand;
				int y = Y - rand * 5;
				eff[i].create(x, y);
							
				return;
			}
		}
	}
	
	public void Run(){
		if(gc.gameState == CONST.GSTATE_BATTLE){
			if(live) runCnt++;
			if(coolCnt > 0) coolCnt++;
			
			long curTime = System.currentTimeMillis();
			if(live){
				// When the lifetime ends, a frozen spell calls spellRectcheck again with false,
				// presumably to lift the effect; in the last 1500 ms disappearCnt counts frames
				// for the fade in draw().
				if(createTime+LIVETIME <= curTime){
					setLive(false);
					if(TYPE == CONST.SPELL_TYPE_FROZEN){
						gc.spellRectcheck(TYPE, X, RANGE, POWER, false, (byte)TARGET, LIVETIME);
					}
				}
				else if(createTime+LIVETIME-1500 <= curTime){
					disappearCnt++;
				}
			}
			
		
			
			if(live){
				if(TYPE == CONST.SPELL_TYPE_METEOR || TYPE == CONST.SPELL_TYPE_ARROW){
					if(TYPE == CONST.SPELL_TYPE_METEOR){
						// Meteors: on frames 1, 11, 21 and so on, the first idle missile is
						// dropped from y -100 at 400 px behind X plus random 60 px steps.
						if(runCnt % 10 == 1){
							for(int i = 0 ; i < totMsl ; i++){
								if(!msl[i].live){
									if(OWN == 0)
										msl[i].create(X - 400 + (MMain.getRandomInt(5)*60), -100, true);
									else msl[i].create(X + 400 - (MMain.getRandomInt(5)*60), -100, false);
									break;
								}
							}
						}
					} else{
						// Arrows: every third frame an idle missile starts offscreen, 100 px
						// further out for each pool index.
						if(runCnt % 3 == 1){
							for(int i = 0 ; i < totMsl ; i++){
								if(!msl[i].live){
									if(OWN == 0)
										msl[i].create(-i * 100, CONST.TOWER_Y + (MMain.getRandomInt(5)*5), true);
									else msl[i].create(MMain.scrW + (i*100), CONST.TOWER_Y + (MMain.getRandomInt(5)*5), false);
									break;
								}
							}
						}						
					}
				} else if(TYPE == CONST.SPELL_TYPE_ROCKET){
					// The rocket fires only once, on the first frame, from 1200 px behind X on the
					// caster's side.
					if(runCnt == 1){
						for(int i = 0 ; i < totMsl ; i++){
							if(!msl[i].live){
								int d = 1200;
								msl[i].setDis(d);
								if(OWN == 0) msl[i].create(X-d, Y, true);
								else msl[i].create(X+d, Y, false);
								break;
							}
						}
					}
				} else if(TYPE == CONST.SPELL_TYPE_ELECTRIC || TYPE == CONST.SPELL_TYPE_BLIZARD){
					// Every fifth frame a missile falls from 300 px above Y at X-100 plus a random
					// 50 px step.
					if(runCnt % 5 == 1){
						for(int i = 0 ; i < totMsl ; i++){
							if(!msl[i].live){
								int rand = MMain.getRandomInt(5);
								msl[i].create(X-100 + rand*50, Y-300, true);
								break;
							}
						}						
					}
				} else if(TYPE == CONST.SPELL_TYPE_DEF){
					// Defence is reapplied on every live frame.
					gc.spellRectcheck(TYPE, X, RANGE, POWER, true, (byte)TARGET, EFFTIME);
				} else if(TYPE == CONST.SPELL_TYPE_FEAR){
					// Fear waits 10 frames and passes no power.
					if(runCnt > 10)	gc.spellRectcheck(CONST.SPELL_TYPE_FEAR, X, RANGE, 0, true, (byte)TARGET, EFFTIME);
				} else if(TYPE == CONST.SPELL_TYPE_HEAL){
					// Heal applies POWER/20 per frame, e.g. POWER 100 heals 5 each frame.
					gc.spellRectcheck(TYPE, X, RANGE, POWER/20, true, (byte)TARGET, EFFTIME);					
				} else if(TYPE == CONST.SPELL_TYPE_TELEPORT){
					// 순간이동
					if(runCnt == 10) gc.unitTeleport(X+(int)size/2);
				} else if(TYPE == CONST.SPELL_TYPE_PRODUCT){
					// 소환
					if(runCnt == 10){
						// Spell 8 drops a chip, a floor effect and a screen shake on frame 10,
						// before its summons start.
						if(id == 8){
							gc.createChip((byte)8, X, Y);
							gc.createEffFloor((byte)5, X, Y, 1.0f ,null);
							gc.setVib((byte)3);
						}
					} else if(10 < runCnt && runCnt < 30){
						// Odd frames from 11 to 29 give at most 10 summons, capped by SUMMON. Each
						// one is placed 3 px lower per frame.
						if(runCnt % 2 == 1 && totSummon < SUMMON){
							if(id == 8){
								if(OWN == 0)
									gc.createPartner((byte)51, X, Y-20 + (runCnt-10)*3);	
								else gc.createEnemy((byte)51, X, Y-20 + (runCnt-10)*3);
							} else if(id == 11){
								// Spell 11 spreads its summons horizontally in random 40 px steps
								// from X-100.
								int rand = MMain.getRandomInt(5);
								if(OWN == 0)
									gc.createPartner((byte)53, X-100 + (rand*40), Y-20 + (runCnt-10)*3);
								else gc.createEnemy((byte)53, X-100 + (rand*40), Y-20 + (runCnt-10)*3);
							}
							totSummon++;
						}
					}
				} else if(TYPE == CONST.SPELL_TYPE_SUMMON){
					// Summon spells create one unit on frame 5: unit 55 for spell 12 or unit 56
					// for spell 13.
					if(runCnt == 5){
						if(id == 12){ 
							if(OWN == 0)
								gc.createPartner((byte)55, X, Y);
							else gc.createEnemy((byte)55, X, Y);							
						}else if(id == 13){
							if(OWN == 0)
								gc.createPartner((byte)56, X, Y);
							else gc.createEnemy((byte)56, X, Y);							
						}
					}
				} else{
					// 나머지 모든 효과
					gc.spellRectcheck(TYPE, X, RANGE, POWER, true, (byte)TARGET, EFFTIME);
				}
				
				// An effect starts every fifth frame while the spell is live.
				if(eff != null){
					// 이펙트 create
					if(runCnt % 5 == 0) createEff();
				}
			}
		}
	}
	
	/**
	 * Scale grows 0.1 per frame from 0.5 (frame 3 gives 0.8) and is 1.2 from frame 5 on. Alpha
	 * fades in 10 per frame, stays 200, then falls as 220 - 9*disappearCnt; at disappearCnt 25 it
	 * is -5 and the image is skipped.
	 */
	public void draw(Canvas g){
		
		float scalW = 1.2f;
		if(runCnt < 5) scalW = 0.5f + runCnt*0.1f;
		int trans = 200;
		
		if(runCnt < 20) trans = runCnt*10;
		else if(disappearCnt > 0)trans = 220-disappearCnt*9;
		
		if(imgSpell != null){
			size = imgSpell.getScaledWidth(g);
			if(trans > 0) MDraw.drawScaleImage(g, X, Y, imgSpell, scalW, trans);
		}
	
	}
	
	/**
	 * Only the first call records x; create() resets showCnt so the next cast can record it again.
	 */
	public void setName(int x){
		if(showCnt == 0){
			showCnt = 1;
			showX = x;
		}
	}
	

	/**
	 * Drops the images, effects and missiles so the spell cannot run or draw after this, then
	 * requests a collection.
	 */
	public void destroy(){
		imgIcon = null;
		imgSpell = null;
		if(eff != null){
			for(int i = 0 ; i < 10 ; i++) eff[i] = null;
			eff = null;
		}
		if(msl != null){
			for(int i = 0 ; i < totMsl ; i++)msl[i] = null;
			msl = null;
		}
		
		System.gc();
	}
	
}
