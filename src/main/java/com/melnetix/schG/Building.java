/*
 * Runs one building in a side-scrolling battle: a main tower (type 0) or a smaller building (type
 * 1), either the player's (own 1) or the enemy's (own 2). The constructor loads images and effect
 * pools, then calls setStat for hit points and attack and createMsl for two reusable missiles;
 * createMsl must follow setStat because each missile receives ATK as an int when built. Each frame
 * Run plays the drop-in entry, ages timers, fires at targets found by gc.disChk3, emits smoke and
 * steps the destruction sequence that initHit starts when curHP reaches zero. draw then renders
 * the building, tints, health bar, cannon and floating damage numbers. The player's tower mirrors
 * its HP into gc.curTowerHP, so damage carries over when setStat runs again.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Building {
	Bitmap 					buildImg;
	Bitmap 					mslImg;
	
	Bitmap					cannonImg;
	Bitmap					cannonImg2;
	/**
	 * Cannon rotation in degrees: 90 for own and -90 for enemy after setStat, then recomputed by
	 * setCurAngle before each shot.
	 */
	int 					cannonAngle;
	/**
	 * Height in pixels of the freeze or invincibility tint revealed so far; draw grows it by 10
	 * per frame.
	 */
	int						filterCnt;
	/**
	 * Height above buildY where the cannon is drawn and missiles start: 180 for type 0, image
	 * height plus 20 for type 1.
	 */
	int						cannonY;
	
	int						vibX;
	int						vibY;
	int						vibCnt;
	/**
	 * Row of ar_vib being played, or -1 when the building is not shaking.
	 */
	byte					vibType;

	int						buildX;
	int						buildY;
	int						buildW;
	int						buildH;
	
	byte 					type;
	byte					own;		//1 : own, 2 : enemy
	
	/**
	 * 1 while the building drops in at the start, 0 once Run passes frame 10.
	 */
	byte					state;

	boolean					live;
	
	int 					HP;
	
	int 					ATK;
	int						DEF;
	
	int						curHP;
	byte					idx;
	/**
	 * Five slots for floating damage numbers: [0] age (0 means free), [1] value, [2] x, [3] color.
	 */
	final int[][]			dmgData = new int[5][4];
	
	// vibration offsets as x,y pairs per vibration type
	static final byte[][] ar_vib = {{2,0,-2,0,0,0,0,0},
									{3,0,-3,0,2,0,-2,0,0,0,0,0},
									{4,2,-4,-2,0,0,0,0,3,0,-3,0,0,0,0,0,
									 4,-2,-4,2,2,0,-2,0,0,0,0,0,3,2,-3,-2,
									 2,-2,-2,2,0,0,0,0,5,4,-5,-4,-4,-5,4,5,
									 5,4,-5,-4,-4,-5,4,5}};
	
	static final byte TOT_SMOKE = 10;
	
	/**
	 * Frames between smoke puffs, or -1 for none; initHit lowers it as HP falls.
	 */
	int						smokeGap;
	Effect[]				smoke;
	Effect[]				fireEff;
	
	Blood[]				 	chip;
	
	int[]					bldData;

	Effect					boomEff;

	Sprite					sprMsl;
	/**
	 * Two missile slots; a shot uses the first one that is not live, so at most two are in flight.
	 */
	Missile[]				msl;	
	Bitmap[]				mslChip;
	
	int						rand;
	byte					mslIdx;
	byte					mslType;
	int						mslId;
	
	int						frmCnt;
	int						totFrm;
	int						disRange;	
	/**
	 * One-frame flag: draw flashes the building red, then clears it.
	 */
	boolean					isHit;
	/**
	 * One-frame flag: draw pulls the cannon back 10 pixels, then clears it.
	 */
	boolean					isFire;
	boolean					onCrt;

	int 					totChip;
	
	GameCanvas				gc;
	
	int						runePowerHP;

	int						invinCnt;
	boolean					invinFlag;
	int						frozenCnt;
	boolean					frozenFlag;
    int                     filterColor;

	int						graveOpenCnt;
	int						graveOpenTime;
	int						graveCrtCnt;
	
	/**
	 * Destruction counter: 0 while standing, set to 1 by initHit on death and advanced by Run
	 * until the building dies.
	 */
	int						fireCnt;
	
	int						crtEffX;
	int						crtEffY;

	int                     fireGap;
    /**
     * Distance bounds passed to gc.disChk3 when searching for a target.
     */
    int                     range1;
    int                     range2;

    boolean                 dir_right;
    
    public Building(GameCanvas g, Bitmap[] timg, int x, Bitmap[] chipImg, byte type, byte own, Bitmap[] mslchip) {
        gc = g;
        
		// Type 0 takes timg[0] (own) or timg[2] (enemy) with cannon timg[4]; any other type takes
		// timg[1] and timg[3].
		if(type == 0) {
			buildImg = (own == 1)?timg[0]:timg[2];
			cannonImg = timg[4];
		} else {
			buildImg = timg[1];
			cannonImg = timg[3];
		}
		
		this.type = type;
		this.own = own;
		
		mslIdx = 45;
		
		buildX = x;
		buildW = buildImg.getWidth();
		buildH = buildImg.getHeight();
		
		if(type == 0) {
			cannonY = 180;
		} else if(type == 1) {
			cannonY = buildImg.getHeight() + 20;
		}
		
		if(mslIdx != -1) msl = new Missile[2];
		mslId = (type == 0)?46:45;
		sprMsl = MMain.createSprite(RES.idMsl[mslId]);
		
		mslChip = mslchip;
		
		chip = new Blood[3];
		
		for(int i = 0; i < 3; i++)
			chip[i] = new Blood(chipImg, (byte)0);
		
		smoke = new Effect[TOT_SMOKE];
		fireEff = new Effect[5];
		
		Bitmap img = MMain.loadImage("ef3");
		for(int i = 0; i < TOT_SMOKE; i++)
			smoke[i] = new Effect(img, (byte)0);
		
		img = MMain.loadImage("ef5");
		
		for(int i = 0; i < 5; i++)
			fireEff[i] = new Effect(img, (byte)26);
		
		// Reach scales with the lane spacing: with buildGap 100, a tower searches up to 400 and a
		// small building up to 300.
		int gap = gc.buildGap;
		
		if(type == 0) {
			boomEff = new Effect(MMain.loadImage("ef6"), (byte)9);
			
			fireGap = 15;
			range1 = 0;
			range2 = gap * 4;
		} else {
		    fireGap = 15;
			boomEff = new Effect(MMain.loadImage("ef22"), (byte)9);
			shootEff = new Effect(MMain.loadImage("ef31"), (byte)8);
			
			range1 = 0;
			range2 = gap * 3;
		}
		
		hitEff = new Effect(MMain.loadImage("ef58"), (byte)5);
		
		vibType = -1;
		
		// setStat must run first, since createMsl hands the fresh ATK to each missile.
		setStat();
		createMsl();
	}
	
	Effect hitEff;
	Effect shootEff;
	
	/**
	 * Recomputes HP and ATK and resets every per-life counter, so it can restart a building. The
	 * own tower keeps the HP stored in gc.curTowerHP, while every other building starts full.
	 */
	public void setStat() {
		if(type == 0) {
			if(own == 1) {
				HP = gc.maxTowerHP;
				curHP = gc.curTowerHP;				
				ATK = MCanvas.getMenuUpData(2, 1) +
					    Data.arBuildUpGrade[1] * MCanvas.getMenuUpData(4, 1);
			} else {
				if(gc.gameMode == 0) {
					if(MMain.LAST_MAP < 4) {
						// Example: map 2, stage 4 gives 700 + 400 + 80 = 1180, plus the 200 bonus
						// = 1380.
						HP = 700 + MMain.LAST_MAP * 200 + gc.warStage * 20;
						if(gc.warStage == 4 || gc.warStage == 9) HP += 200;
					} else {
						// From map 4 on HP only grows with the map.
						HP = MMain.LAST_MAP * 400;
						if(gc.warStage == 4 || gc.warStage == 9) HP += 400;
					}
					// Example: map 2, stage 4 gives 100 + 20 + 8 = 128.
					ATK = 100 + MMain.LAST_MAP * 10 + gc.warStage * 2;
				} else {
					// Example: pvpData[42] of 3 gives 1500 + 600 = 2100 HP.
					HP = 1500 + 200 * Data.pvpData[42];
					ATK = 100 + Data.pvpData[43] * 10;
				}				
				curHP = HP;
			}
			
			cannonY = 180;
		} else if(type == 1) {
			if(own == 1) {
				curHP = (HP = 1000 + Data.arBuildUpGrade[0] * 200 + Data.upgradeLv[1] * 100);
				// A small building gets a third of the tower formula, rounded down by integer
				// division.
				ATK = (MCanvas.getMenuUpData(2, 1) +
					    Data.arBuildUpGrade[1] * MCanvas.getMenuUpData(4, 1))/3;
			} else {
				if(gc.gameMode == 0) {
					curHP = (HP = 400 + MMain.LAST_MAP * 200);
					if(gc.warStage == 4 || gc.warStage == 9) curHP = (HP += 200);
					// The multiply comes before the divide: stage 4 adds 8 / 3 = 2.
					ATK = 100 + MMain.LAST_MAP * 4 + gc.warStage * 2 / 3;
				}else {
					curHP = (HP = 1000 + 100*Data.pvpData[42]);
					ATK = 100 + Data.pvpData[43] * 10;
				}
			}
		}
		
		frmCnt = 0;

		invinFlag = false;

		frozenFlag = false;
		
		filterColor = -1;
        filterCnt = 0;
		
		frozenCnt = 0;
		
		fireCnt = 0;
		
		isHit = false;
		
		state = 1;//시작
		
		// Starts 600 above the ground; Run adds 150 on frames 1 to 4, so it lands on TOWER_Y (10
		// lower for type 1).
		buildY = CONST.TOWER_Y - 600;
		
		if(type == 1) buildY += 10;
		
		smokeGap = -1;
		
		for(int i = 0; i < 5; i++) {
			for(int j = 0; j < 4; j++) {
				dmgData[i][j] = 0;
			}
		}
		
		for(int i = 0; i < 3; i++)
			chip[i].live = false;
		
		cannonAngle = (own == 1)?90:-90;
	}
	
	/**
	 * Each missile gets its own animation, this building's current ATK, and team byte 0 for own or
	 * 1 for enemy.
	 */
	public void createMsl() {
		mslType = Data.ar_mslData[mslId][0];
		
		for(int i = 0; i < 2; i++) {
			msl[i] = new Missile(gc, gc.CreateAni(sprMsl, 0, 0, (byte)3), mslId, mslChip, ATK, (own == 1)?(byte)0:(byte)1);
		}
	}
	
	public void initHit(int d, int n) {
		// The hit sound plays before the checks below, so it plays even when no damage is dealt.
		GameCanvas.sndPlayer.playSound(71, false, MMain.getRealVol(buildX));
		
		if(invinFlag) return;
		if(gc.gameState == CONST.GSTATE_TIMEOVER) return;
		
		// Scales d by 100 - DEF via getPercent, then adds the remainder of MCanvas.stateCount by
		// 10, so equal hits can show different numbers.
		int dmg = MMain.getPercent(d, 100 - DEF, 100);
		dmg += MCanvas.stateCount % 10;
		curHP -= dmg;
		
		setHitVal(dmg, 25);
		
		if(curHP <= 0) {
			isHit = true;
			
			// The fireCnt guard starts the destruction sequence only once, even if later hits land
			// while curHP is at or below zero.
			if(fireCnt == 0) {
				fireCnt = 1;
				createChip(3);
				createFire(buildX, buildY - buildH/2, 2);
			}
			
			// Losing a main tower ends play at once with a strong shake; Run later chooses clear
			// or game over.
			if(type == 0) {
				gc.initState(CONST.GSTATE_PLAYEND);
				GameCanvas.sndPlayer.playSound(22, false);
				GameCanvas.sndPlayer.playSound(31, false);
				
				vibType = 2;
			} else {
				GameCanvas.sndPlayer.playSound(22, false);
			}
		}else {	
			// Damage bands for HP 1000: below 200 smoke every 3 frames and 2 chips, below 500
			// every 6 frames and 1 chip, below 800 every 10 frames, 800 or more no smoke.
			if(curHP < HP) {
				if(curHP < HP/10*8) {
					if(curHP < HP/10*2){
						smokeGap = 3;
						createChip(2);
					} else if(curHP < HP/10*5) {
						smokeGap = 6;
						createChip(1);
					} else if(curHP < (HP/50)*49) {
						smokeGap = 10;
					}
				}else {
					smokeGap = -1;
				}
				
				// Hit sparks are scattered by dmg % 5 and curHP % 10. The own tower writes its HP
				// to gc.curTowerHP so setStat can restore it; the enemy tower writes
				// gc.enemyTowerHp.
				if(type == 0) {
					if(own == 1) {
						gc.myBldHitCnt = 1;
						
						if(hitEff != null) hitEff.create(buildX + 50 + (dmg%5)*10, buildY - 50 - (curHP%10)*10);
						
						gc.curTowerHP = curHP;
					}else {
						
						if(hitEff != null) hitEff.create(buildX - 50 - (dmg%5)*10, buildY - 50 - (curHP%10)*10);
						
						gc.enemyBldHitCnt = 1;
						gc.enemyTowerHp = curHP;
					}
				}else {					
					
					if(hitEff != null) hitEff.create(buildX - 50 + (dmg%5)*25, buildY - 20 - (curHP%10)*5);
				}
				
			}
				
			isHit = true;
			// Hits of 22 or less use the light shake row, larger hits the stronger one.
			vibType = (dmg<=22)?(byte)0:(byte)1;
		}
	}
	
	/**
	 * Each chip picks a slot at random; if that slot is busy no chip appears, but totChip still
	 * counts it.
	 */
	public void createChip(int n) {
		for(int i = 0; i < n; i++) {
			int id = MMain.getRandomInt(5)%3;
			
			if(!chip[id].live) {
				chip[id].create(buildX, CONST.TOWER_Y - buildH/2, i);
				chip[id].setIdx((byte)id);
			}
			
			totChip++;
		}
	}

	/**
	 * Uses the first free smoke slot; when all ten are live the puff is skipped.
	 */
	public void createSmoke(int x, int y) {
		for(int i = 0; i < TOT_SMOKE; i++) {
			if(!smoke[i].live) {
				smoke[i].create(x, y);
				break;
			}
		}
	}
	
	/**
	 * Scrolls the building and its live smoke; fire effects and chips are left where they are.
	 */
	public void moveX(int x) {
		buildX += x;
		
		for(int i = 0; i < TOT_SMOKE; i++) {
			if(smoke[i].live) {
				smoke[i].move(x, 0);
			}
		}
	}
	
	public void createFire(int x, int y, float scale) {
		for(int i = 0; i < 5; i++) {
			if(!fireEff[i].live) {
				// Varies the size slightly: for scale 2 and a random 3, the fire is drawn at 2 -
				// 0.1 * 3 = 1.7.
				fireEff[i].create(x, y, scale - (scale/20)*MMain.getRandomInt(5));
				break;
			}
		}
	}
	
	/**
	 * Turning it on again while frozen does not restart the timer. Turning it off clears the
	 * shared filterColor, which also removes an invincibility tint.
	 */
	public void setFrozen(boolean on) {
		if(on) {
			if(!frozenFlag) {
				frozenFlag = true;
				filterColor = 0xFFBBFDFC;
			}
		} else {
			frozenFlag = false;
			filterColor = -1;
            filterCnt = 0;
			frozenCnt = 0;
		}
	}
	
	public void setInvin(boolean on) {
		if(on) {
			if(!invinFlag) {
				invinFlag = true;
				filterColor = 0xFF95E5FC;
			}
		} else {
			invinFlag = false;
			filterColor = -1;
            filterCnt = 0;
			invinCnt = 0;
		}
	}
	
	public void Run() {
		frmCnt++;
		
		if(state == 1) {
			if(frmCnt > 10) {
				state = 0;
			} else {
				if(frmCnt == 5) {
					MCanvas.sndPlayer.playSound(58, false);
				} else if(frmCnt < 5){
					buildY += 150;
				}
			}
		}
		
		// The freeze ends on the frame frozenCnt reaches 101.
		if(frozenFlag) {
			frozenCnt++;
			
			if(frozenCnt > 100) setFrozen(false);
		}
		
		// Each damage number lives 10 frames; then its slot is freed for setHitVal.
		for(int i = 0; i < 5; i++) {
			if(dmgData[i][0] > 0) {
				dmgData[i][0]++;
				if(dmgData[i][0] > 10) dmgData[i][0] = 0;
			}
		}
		
		// Type 4 marks graveOpenCnt on the last frame of each graveOpenTime period while it is 0,
		// and spawns an enemy whenever onCrt is set.
		if(type == 4) {
			if(gc.spendTime%graveOpenTime == graveOpenTime-1 && graveOpenCnt == 0) {
				graveOpenCnt = 1;
			}
			
			if(onCrt) {
				onCrt = false;
				gc.createEnemy((byte)40, buildX-50, CONST.TOWER_Y);
			}
			
		} else {
			if(gc.gameState == CONST.GSTATE_BATTLE) {
				
				// Targets are checked only every fireGap frames. A result of OFF_DIS counts as
				// no target, and a frozen building never fires.
				if(frmCnt % fireGap == 0) {
					disRange = gc.disChk3(msl[0], buildX, buildY - cannonY + 20, (own == 1)?(byte)0:(byte)1, (byte)-1, range1, range2);
					
					if(disRange != CONST.OFF_DIS && !frozenFlag) {
						setCurAngle();
						
						// If both missiles are still in flight the shot is skipped until the next
						// check.
						for(int i = 0; i < 2; i++) {
							if(!msl[i].live) {
								msl[i].create(buildX, buildY - cannonY, (own == 1));
								isFire = true;
								
								if(shootEff != null) shootEff.create(buildX - buildW/2, buildY - cannonY);
								
								if(type == 1) createSmoke(((own == 1)?buildX + buildW/2:buildX - buildW/2), buildY - buildH);
								
								break;
							}
						}
					}
				}
			}
		}
		
		// Example: buildW 250 and r 4 place the puff at buildX - 83 + 40; larger r moves it right
		// and up.
		if(smokeGap != -1 && frmCnt % smokeGap == 0) {
			int r = MMain.getRandomInt(10);
			
			createSmoke(buildX-buildW/3+(buildW/25)*r, buildY-buildH/2-(buildH/10)*r);
		}
		
		if(fireCnt > 0) {
			fireCnt++;
			
			// Tower timeline: chips and fire on frames 2 to 14 and 17 to 25, floor blast on 15,
			// explosion on 16, and removal plus clear or game over once past 25.
			if(type == 0) {			
				if(fireCnt > 25) {
	                live = false;
	                if(own == 2) {
	                    gc.setVib((byte)4);
	                    gc.initState(CONST.GSTATE_CLEAR);
	                } else if(own == 1){
	                    gc.setVib((byte)4);
	                    gc.initState(CONST.GSTATE_GAMEOVER);
	                }
	                
	                if(smoke != null) {
		                for(int i = 0; i < TOT_SMOKE; i++){
		                	if(smoke[i] != null) smoke[i].live = false;
		                }
	                }
	                
	                createChip(3);
	                
	                GameCanvas.sndPlayer.playSound(31, false);
	                
	                fireCnt = 0;
				} else if(fireCnt == 16) {
					createChip(3);
					MCanvas.sndPlayer.stop();
					GameCanvas.sndPlayer.playSound(14, false, MMain.getRealVol(buildX));
					boomEff.create(buildX, buildY);
				} else if(fireCnt == 15) {
					GameCanvas.sndPlayer.playSound(22, false, MMain.getRealVol(buildX));
					gc.createEffFloor((byte)6, buildX, buildY, 3, null);
				} else {
					createChip(1);
					
					if(fireCnt % 3 == 0) {
						isHit = true;
						
		        		int r = MMain.getRandomInt(4);

						createFire(buildX-buildW/3+(buildW/4)*r, buildY-buildH/5-(buildH/8)*r, 2);
					}
				}
			} else {
				// Small building timeline: chips on 2, 3, 5, 7 and 9, fire on 3 and 9, floor blast
				// on 4, sounds on 6 and 8, explosion and removal on 10.
				if(fireCnt == 10) {
					live = false;
					fireCnt = 0;
					
					createChip(3);
					
					gc.setVib((byte)2);
					
					GameCanvas.sndPlayer.playSound(14, false);
					boomEff.create(buildX, buildY);
					
					gc.createChip((byte)5, buildX, buildY - buildH);
					
					for(int i = 0; i < TOT_SMOKE; i++){
						smoke[i].live = false;
					}
				} else if(fireCnt == 8) {
					GameCanvas.sndPlayer.playSound(63, false);
				} else if(fireCnt == 6) {
					GameCanvas.sndPlayer.playSound(61, false);
				} else if(fireCnt == 4) {
					GameCanvas.sndPlayer.playSound(22, false);
					gc.createEffFloor((byte)6, buildX, buildY, 1.5f, null);
				} else {
					createChip(1);
					
					if(fireCnt % 3 == 0) {
		        		int r = MMain.getRandomInt(4);

						createFire(buildX-buildW/3+(buildW/4)*r, buildY-buildH/5-(buildH/8)*r, 0.7f);
					}
				}
			}
		}
		
		// Live smoke rises 5 pixels each frame.
		for(int i = 0; i < TOT_SMOKE; i++) {
			if(smoke[i].live) {
				smoke[i].Run();
				smoke[i].move(0, -5);
			}
		}
		
		if(vibType != -1) {
			vibCnt++;
			
			// A vibration row holds x,y pairs, so it ends after pairs minus one frames.
			if(vibType < 3 && vibCnt >= (ar_vib[vibType].length/2)-1) {
				vibType = -1;
				vibCnt = 0;
			}
		}
	}
	
	/**
	 * Points the cannon along msl[0]'s speed, mirrored for the enemy: speedX 3 and speedY 3 give
	 * 45, or -45 for the enemy.
	 */
	public void setCurAngle() {
		cannonAngle = (int)Math.toDegrees(Math.atan2((own == 1)?msl[0].speedX:-msl[0].speedX, msl[0].speedY));
	}

	/**
	 * Fills the first free slot; if all five are showing, the number is dropped.
	 */
	public void setHitVal(int val, int color) {
		for(int i = 0; i < 5; i++) {
			if(dmgData[i][0] == 0) {
				dmgData[i][0] = 1;
				dmgData[i][1] = val;
				dmgData[i][2] = buildX;
				dmgData[i][3] = color;
				break;
			}
		}
	}
	
	public void draw(Canvas g) {
		if(fireCnt > 0) {
			// While the building is being destroyed it jitters 10 pixels left and right on
			// alternate frames.
			vibX = (fireCnt%2)*10;
		}
		
		MDraw.drawShadowImage(g, buildX, buildY, buildImg, false);
		
		if(state == 0) MDraw.drawImage(g, buildX + vibX, buildY + vibY, buildImg, 0, 2);
		else MDraw.drawImage(g, buildX + vibX, buildY + vibY, buildImg, 0, 2, frmCnt*20);
		
		if(filterColor != -1) {
			g.save();
			
			int w = buildImg.getScaledWidth(g);
			int h = buildImg.getScaledHeight(g);
			
			// Reveals the tint from the bottom up, 10 pixels per frame, stopping short of the full
			// height: for h 300 it stops at 290.
			if(filterCnt + 10 < h) filterCnt += 10;
			
			MDraw.setClip(g, buildX + vibX - w/2, buildY + vibY - filterCnt, w, filterCnt);
			
			MDraw.drawFilterImage(g, buildX + vibX, buildY + vibY, buildImg, filterColor, 1, (byte)0, (byte)2);
			
			g.restore();
		}
		
		if(isHit) {
			MDraw.drawFilterImage(g, buildX + vibX, buildY + vibY, buildImg, 0xFFFF8080, 1, (byte)0, (byte)2);
			isHit = false;
		}
		
		if(type == 0) {
			if(own == 1) {
				MDraw.drawStat(g, buildX - 70, buildY - buildH - 30, MCanvas.imgBar[9], MCanvas.imgBar[6],
						MMain.getPercent(MCanvas.imgBar[9].getScaledWidth(g), curHP, HP), .6f, false);
				
				// Below a fifth of HP the number switches to style 25 and is drawn larger.
				if(curHP < HP/5) {
					MDraw.drawInt(g, buildX + 20 + vibX, buildY - buildH - 40, curHP, 25, (byte)0, 250, .6f);
				}else {
					MDraw.drawInt(g, buildX + 20 + vibX, buildY - buildH - 40, curHP, 2, (byte)0, 250, .4f);
				}
			}
			else{
				MDraw.drawStat(g, buildX - 70, buildY - buildH - 30, MCanvas.imgBar[9], MCanvas.imgBar[7],
						MMain.getPercent(MCanvas.imgBar[9].getScaledWidth(g), curHP, HP), .6f, true);
				
				if(curHP < HP/5) {
					MDraw.drawInt(g, buildX + vibX, buildY - buildH - 40, curHP, 25, (byte)0, 250, .6f);
				}else {
					MDraw.drawInt(g, buildX + vibX, buildY - buildH - 40, curHP, 2, (byte)0, 250, .4f);
				}
			}
		}else {
			MDraw.drawStat(g, buildX - 50, buildY - buildH - 70, MCanvas.imgBar[9], MCanvas.imgBar[(own==1)?6:7],
					MMain.getPercent(MCanvas.imgBar[9].getScaledWidth(g), curHP, HP), .5f, (own==1)?false:true);
			
			if(curHP < HP/5) {
				MDraw.drawInt(g, buildX + vibX, buildY - buildH - 80, curHP, 25, (byte)0, 250, .45f);
			}else {
				MDraw.drawInt(g, buildX + vibX, buildY - buildH - 80, curHP, 2, (byte)0, 250, .35f);
			}
		}
		
		int tx = 0;
		
		if(isFire) {
			tx = (own == 1)?-10:10;
			isFire = false;
		}
		
		MDraw.drawRotate(g, buildX + tx, buildY - cannonY, cannonAngle, cannonImg, false);
		
		int tot = 0;
		
		for(int i = 0; i < 5; i++) {
			int cnt = dmgData[i][0];
			int dmg = dmgData[i][1];
			int color = 25;

			// Bigger hits start larger: 120 damage starts at 0.8. Each frame the number shrinks by
			// 0.02, fades by 15 alpha and rises 5 pixels; numbers stack 20 pixels apart.
			float size = .6f + (dmg/50)*0.1f;
			
			if(cnt > 0) {
				size -= cnt * 0.02f;
				
				MDraw.drawInt(g, buildX - 50 + (dmg%10)*10, buildY - buildH - 100 + tot*20 - cnt*5, dmg, color, (byte)0, 255 - cnt*15, size);
				tot++;
			}
		}
	}

	/**
	 * Heals only when the result stays within HP: curHP 950, HP 1000 and hp 100 return false and
	 * change nothing. Any heal is also written to gc.curTowerHP.
	 */
	public boolean AddHP(int hp) {
		boolean ret = false;
		
		if(curHP + hp <= HP) {
			curHP += hp;
			gc.curTowerHP = curHP;
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Drops the effect and missile references and recycles buildImg and mslImg. Any exception is
	 * printed, and a garbage collection is requested either way.
	 */
	public void destroy() {
	    try {
	        chip = null;
	        smoke = null;
	        fireEff = null;
	        if(boomEff != null) boomEff = null;
	        
	        if(msl != null) {
	            for(int i = 0; i < msl.length; i ++) {
	                if(msl[i] != null) msl[i] = null;
	            }
	            
	            msl = null;
	        }
	        
	        
	        if(buildImg != null) buildImg.recycle();
	        if(mslImg != null) mslImg.recycle();
	        
	        buildImg = null;
	        mslImg = null;
	        
	    } catch(Exception e) {
	        e.printStackTrace();
	    } finally {
	        System.gc();
	    }
	}
}
