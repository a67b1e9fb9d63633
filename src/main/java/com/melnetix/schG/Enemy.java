/*
 * Builds and resets a computer-controlled monster from one row of unit data. The constructor
 * copies fixed columns of monData into inherited fields, sets up blood effects, skills and an
 * optional attack effect, and picks LEVEL. create then derives HP, ATK, DEF, speed and ranges from
 * that level, scales HP and ATK by map and war stage, picks the starting animation and finally
 * calls the parent create. drawHP draws a bar above the unit that compares curHp with HP, and
 * create depends on the id, monData and LEVEL that the constructor sets.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy extends Monster
{

	boolean flag_find;
	int rand;
	int  totBossSkill;
	
	Spell spell;
	
	public Enemy(GameCanvas gamec, Ani ani, byte [][] frm, Bitmap [] bd, Bitmap [] bd2, byte idx, int [] data, int no, boolean boss)
	{
		monOwn=1;
		
		super.blood = new Blood[5];
		super.blood2 = new Blood[5];
		
		super.gc = gamec;
		
	    super.ar_frm = frm;
	    super.ani=ani;
	    super.imgTot = ani.sprites.length;
	    super.id = idx;
	    super.number = no;
	    super.monData = data;
	    super.unitType = monData[10];
	    super.unitGroup = monData[15];
	    super.EXP = monData[18];
	    super.boss = boss;
	    totBossSkill = 0;
	    spell = null;
	    super.unitType = monData[10];
	    // Column 2 of monData is negative for units without a missile, so get_msl is true only for
	    // zero or above.
	    get_msl = (monData[2] >= 0);
	    super.atkFrm = monData[11];
	    super.atkSnd = monData[23];
	    super.stepSnd = monData[22];
	    super.voiceSnd = -1;
	    super.voiceSnd = monData[20];
	    super.voiceSnd2 = -1;
	    super.voiceSnd2 = monData[21];
	    
	    super.SIZE = ani.aniHeight;
	    super.WIDTH = ani.aniWidth;
	    
        for (int i=0; i < 5; i++) {
            super.blood[i] = new Blood(bd, (byte) 2);
            super.blood2[i] = new Blood(bd2, (byte) 3);
        }
	    
	    
	  //////////////////////////////////////////
	    //초기화
	    totSkill = 0;
		// A first entry of -1 in Data.ar_skill[id] means the unit has no skills, so totSkill stays
		// 0 and mskill is not reassigned.
		if (Data.ar_skill[id][0] != -1) {
			        totSkill = Data.ar_skill[id].length;
			        super.mskill = new mSkill[totSkill];
			        for (int i = 0; i < totSkill; i++) {
			            super.mskill[i] = new mSkill(Data.ar_skill[id][i]);
			        }
			    }
			
		    atkEffScale = monData[13];
	    	    if (atkEffScale != -1) {
	    	        super.atkEff = new Effect(MCanvas.imgAtkEff2, 100, 0, 1f, (byte)24);
	    	    }
	    
    	// Outside game mode 0 the level is taken from the first gc.enemyId entry equal to id, and
    	// the return ends the constructor there; if no entry matches, this constructor assigns no
    	// LEVEL.
    	if (gc.gameMode != 0) {
	        for (int i = 0; i < gc.enemyId.length; i++) {
	            if (gc.enemyId[i] == id) {
	                super.LEVEL = gc.enemyLv[i];
	                return;
	            }
	        }
	    } else {
	        int grade = MCanvas.getUnitData(id, (byte)26);
	        if (grade > 3) grade = 3;
	        // Grade (column 26) is capped at 3, and half the distance from column 24 to LAST_MAP
	        // is added, then clamped to 0..9: grade 5, column 24 = 2 and LAST_MAP 6 give 3 + 4/2 =
	        // 5.
	        super.LEVEL = grade + (MMain.LAST_MAP - MCanvas.getUnitData(id, (byte)24)) / 2;
	        if (super.LEVEL > 9) super.LEVEL = 9;
	        else if (super.LEVEL < 0) super.LEVEL = 0;
	    }
		    
	}
	 
	
	public void create(int x, int y, byte idx)
	{
		
		////난수////////////////////////////////////////
		int rand = MMain.getRandomInt(10);
		///////////////////////////////////////////////////
		  
		
		super.state= 0;
		super.dir_right=false;
		
		flag_find = false;  // 플레이어 찾았나
		
		super.HP = MCanvas.getUnitStat(id, (byte)0, LEVEL);
		// Unit 51 takes its attack from the level stored in Data.magicLv[23] instead of LEVEL.
		if (super.id == 51) {
		    super.ATK = MCanvas.getUnitStat(id, (byte)3, Data.magicLv[23]);
		} else {
		    super.ATK = MCanvas.getUnitStat(id, (byte)3, LEVEL);
		}
		super.DEF  = MCanvas.getUnitStat(id, (byte)5, LEVEL);
		super.curSpeed  = super.SPEED = monData[4];
	        
		  

		if (gc.gameMode == 0) {
		        // In war stages 4 and 9, bosses other than id 26 get a bonus added on top of their
		        // base stats, while every other unit has HP and ATK replaced by a percentage of
		        // the base; with LAST_MAP 2 and CUR_MAP 3 a boss's HP percentage argument is 40 +
		        // 15 = 55.
		        if (gc.warStage == 4 || gc.warStage == 9) {
		            if (boss && id != 26) { //일반 보스
		                if (MMain.LAST_MAP < 4) {
		                    super.HP += MMain.getPercent(super.HP, 40 + MMain.CUR_MAP * 5, 100);
		                    super.ATK += MMain.getPercent(super.ATK, 30 + MMain.CUR_MAP * 5, 100);
		                } else {
		                    super.HP += MMain.getPercent(super.HP, 30 + MMain.CUR_MAP * 10, 100);
		                    super.ATK += MMain.getPercent(super.ATK, MMain.CUR_MAP * 5 + 40, 100);
		                }
		            } else {
		                if (MMain.LAST_MAP < 4) {
		                    super.HP = MMain.getPercent(super.HP, 70 + MMain.CUR_MAP * 10, 100);
		                    super.ATK = MMain.getPercent(super.ATK, 100 + MMain.CUR_MAP * 5, 100);
		                } else {
		                    super.HP = MMain.getPercent(super.HP, 55 + MMain.CUR_MAP * 15, 100);
		                    super.ATK = MMain.getPercent(super.ATK, 80 + MMain.CUR_MAP * 10, 100);
		                }
		            }
		        } else {
		            // With LAST_MAP 3 and warStage 6 the HP argument is 50 + 30 + 6 = 86 and the
		            // ATK argument is 80 + 15 + 3 = 98.
		            super.HP = MMain.getPercent(super.HP, 50 + MMain.LAST_MAP * 10 + gc.warStage, 100);
		            super.ATK = MMain.getPercent(super.ATK, 80 + MMain.LAST_MAP * 5 + gc.warStage / 2, 100);
		        }
		        // Extra boost once a map has been cleared at least twice.
		        int pt = Data.ar_mapClear[MMain.CUR_MAP];
		        // For pt = 3 the HP bonus argument is 10 + 7 = 17 and the ATK one 20 + 5 = 25.
		        if (pt >= 2) {
		        	super.HP += MMain.getPercent(super.HP, 10 + (pt - 2) * 7, 100);
		        	super.ATK += MMain.getPercent(super.ATK, 20 + (pt - 2) * 5, 100);
		        }
		    } else {
		        // Outside mode 0, only the first two maps scale stats, with arguments 70 (LAST_MAP
		        // 0) or 80 (LAST_MAP 1).
		        if (MMain.LAST_MAP < 2) {
		        	super.HP = MMain.getPercent(super.HP, 70 + MMain.LAST_MAP * 10, 100);
		        	super.ATK = MMain.getPercent(super.ATK, 70 + MMain.LAST_MAP * 10, 100);
		        }
		    }

		super.curHp = HP;
		super.curAtk = ATK;
		// Column 12 is a multiplier in tenths, with integer division.
		super.curAtk2 = curAtk * monData[12] / 10;
		super.curDef = DEF;
		  

		// Units with speed 0 stay stationary, so only moving units get the extra 0 or 1 from the
		// parity of rand.
		if (SPEED > 0) {
			 	super.curSpeed = SPEED + rand % 2;
		    }
		    
		super.ATK_SPD  = MCanvas.getSkillUpData(8, monOwn);
		super.CRITICAL = MCanvas.getSkillUpData(5, monOwn);
		  
		// number % 3 adds 0, 10 or 20 so that neighbouring units do not stack.
		super.range1 = monData[6] * 30 + number % 3*10;
		// With column 7 at 4 and rand 5, a type 3 unit gets range2 = 120 - 35 = 85; group 9 keeps
		// the exact 120; others add getRandomInt(5) * 5.
		if (monData[7] == 0) {
			 	super.range2 = number % 3 * 10 + 30;
		    } else if (unitType == 3) {
			 	super.range2 = monData[7] * 30 - rand * 7;
		    } else if (unitGroup == 9) {
		    	super.range2 = monData[7] * 30;
		    } else {
		    	super.range2 = monData[7] * 30 + MMain.getRandomInt(5) * 5;
		    }
    	super.range3 = monData[9] * 100;  // 추적
		  
		  
		// Units 51 and 7 are turned with setDir(1) and start with their own intro animation; units
		// with speed 0, group 6 or id 53 stand, and group 6 also places a floor effect and counts
		// toward totEnemyHealer; moving group 11 units get no walk start here.
		if (super.id == 51) {
			        super.setDir((byte) 1);
			        initDown();
		    } else if (super.id == 7) {
			        super.setDir((byte) 1);
			        initSlide(1);
		    } else {
		        if (SPEED == 0 || unitGroup == 6|| id == 53) {
		            if (unitGroup == 6) {
		                gc.createEffFloor((byte)0, x, y, 1.2f, this);
		                gc.totEnemyHealer++;
			        }
		            initStand();
		        } else {
			        if (unitGroup != 11) {
			            initWalk((byte) 1);
			        }
		        }
		    }  
		  
          // The parent create comes last, after stats and the starting animation are set.
          super.create(x, y, idx, (byte) 1);
		  
	}
	
	public void drawHP(Canvas g)
	{
		int w;
		// A dead unit returns without drawing, so w is only computed for positive curHp.
		if (super.curHp > 0) {
            // The bar width is passed as the total, curHp as the part and twice HP as the whole.
            w = MMain.getPercent(MCanvas.imgBar[0].getScaledWidth(g), super.curHp, super.HP * 2);
		} else {
			return;
		}
  
		MDraw.drawStat(g, getX()-30, getY() - super.SIZE -10, MCanvas.imgBar[19], MCanvas.imgBar[1], w, 0.1f + (0.05f) * (super.SIZE/50), false);
		// 테두리
		MDraw.drawImage(g, getX()-30, getY() - super.SIZE - 10, MCanvas.globalImg[31], 2, 0);
		
		// LEVEL is zero-based, so level 0 shows as 1.
		MDraw.drawInt(g, getX()-50, getY() - super.SIZE - 10, (LEVEL+1), 0, (byte)0x01, 250, 0.3f);
	}
	
	@Override
	public void destroy()
	{
		// Only the spell reference is released; the bitmaps passed in are left alone.
		if(spell != null)
		{
			spell = null;
		}
	}
	

}
