/*
 * A player-side unit (monOwn 0) built on Monster. The constructor reads its stat row and Data
 * tables once: ranges, sounds, skills, level and combat stats from MCanvas. create picks a
 * starting state from id and unitGroup, calls Monster.create, and then restores the current stats
 * from the stored base values. drawHP draws the health bar, frame and level above the unit.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Partner extends Monster {
	int getResourceCnt;
	/**
	 * Shared by all partners.
	 */
	static int atkPoint;
	
	public Partner(GameCanvas gamec, Ani bd, byte[][] frm, 
			Bitmap[] bd2, Bitmap[] bd3, byte idx, int [] data, int no) {
		monOwn=0;
		blood=new Blood[5];
		blood2=new Blood[5];
		gc=gamec;
		ar_frm=frm;
		ani=bd;
		imgTot=bd.sprites.length;
		id=idx;
		number=no;
		bufIdx=-1;
		getResourceCnt=0;
		invinFlag=false;
		getBufImg=false;
		totSkill=0;
		// Skills are built only when id has a row in ar_skill whose first entry is not -1.
		if(id<Data.ar_skill.length) {
			if(Data.ar_skill[id][0]!=-1) {
				totSkill=Data.ar_skill[id].length;
				mskill=new mSkill[totSkill];
				for(int i=0;i<totSkill;i++) {
					mskill[i]=new mSkill(Data.ar_skill[id][i]);
				}
			}
		}
		
		monData=data;
		get_msl=monData[2]>=0;
		unitType=monData[10];
		unitGroup=monData[15];
		//범위내에 들어오면 사냥하기
		range1=monData[6]*40 + (number%3)*10; //사거리
		if(monData[7]==0){
			// A zero in monData[7] gives a melee reach of 30, 40 or 50, set by number%3.
			range2= (number%3)*10 + 30;
		}
		else {
			if(unitType==3) {
				// Type 3 loses a random multiple of 7; skill 4 adds 60 per level except in group
				// 10.
				range2=monData[7]*30-MMain.getRandomInt(10)*7;
				if(MCanvas.getSkillUpData(4, monOwn)>0 && unitGroup!=10) {
					range2+=MCanvas.getSkillUpData(4, monOwn)*60;
				}
			}
			else if(unitGroup==9) { //탱크타입의 몬스터
				range2=monData[7]*30;
			}
			else {
				range2= monData[7]*30 + MMain.getRandomInt(5)*5;
			}
		}
		range3=monData[9]*100; //미사일 사거리
		atkFrm= monData[11]; //애니메이션 타격 프레임
		stepSnd= monData[22]; //스텝 사운드
		atkSnd= monData[23]; //공격 사운드
		voiceSnd=-1;
		voiceSnd= monData[20];  //보이스 사운드1
		voiceSnd2= monData[21];  //보이스 사운드2
		SIZE=bd.aniHeight;
		for(int i=0;i<5;i++) {
			blood[i]=new Blood(bd2,(byte)2);
			blood2[i]=new Blood(bd3,(byte)3);
		}
		
		atkEffScale= monData[13];   //공격시 이팩트
		if(atkEffScale!=-1) {
			atkEff=new Effect(MCanvas.imgAtkEff1, 100, 0, 1f, (byte)11);
		}
		
		LEVEL=Data.unitLv[id];
		// The rune bonus raises only ATK's level; HP and DEF keep the base level, and id 51 takes
		// ATK from magicLv[23].
		if(MCanvas.remainRuneTime[2]>0)LEVEL=Data.unitLv[id]+1;
		HP=MCanvas.getUnitStat(id, (byte)0, Data.unitLv[id]);
		
		if(id==51) {
			ATK=MCanvas.getUnitStat(id, (byte)3, Data.magicLv[23]);
		}
		else ATK=MCanvas.getUnitStat(id, (byte)3, LEVEL);
		DEF=MCanvas.getUnitStat(id, (byte)5, Data.unitLv[id]);
		SPEED= monData[4];
		
		ATK_SPD=MCanvas.getSkillUpData(8, monOwn);
		CRITICAL=MCanvas.getSkillUpData(5, monOwn);
		
		curHp=HP;
		curAtk=ATK;
		// In tenths. create does not recompute it.
		curAtk2=curAtk*monData[12]/10;
		curDef=DEF;		
	}
	
	@Override
	public void create(int x, int y, byte idx, byte item) {
		dir_right=true;
		state=0;
		// Ids 51 and 7 face direction 0 and start falling or sliding; healers and id 53 stand;
		// group 11 gets no starting state here.
		if(id==51) {
			setDir((byte)0);
			initDown();
		}
		else if(id==7) {
			setDir((byte)0);
			initSlide(1);
		}
		else if(unitGroup==6 || id==53){ //버프도 사정거리가 있음
			if(unitGroup==6) {
				gc.createEffFloor((byte)0, x, y, 1.2f, this);
				// Only group 6 adds to the healer count.
				gc.totMyHealer++;
			}
			initStand();
		}
		else if(unitGroup!=11){
			initWalk((byte)0);
		}
		// atkPoint is static, so every create overwrites it for all partners.
		atkPoint=-20-((gc.stateCnt+number)%5)*5;
		// The current stats are set after Monster.create, so these values are what the unit starts
		// with.
		super.create(x, y, idx, (byte)0);
		curHp=HP;
		curAtk=ATK;
		curDef=DEF;
		// rand%2 makes units differ by one.
		if(SPEED>0) { 
			curSpeed=SPEED+rand%2;
		}
		curAtkSpd=ATK_SPD;
	}
	
	@Override
	public void initDie() {
		super.initDie();
	}
	
	
	public void drawHP(Canvas g){
		if(curHp>0){
			int t=MMain.getPercent(MCanvas.imgBar[0].getScaledWidth(g), curHp, HP*2);
			// Group 10 puts the bar 40 px lower. Scale example: SIZE 120 gives 2*0.05+0.1=0.2.
			int a=-10;
			if(unitGroup==10)a=40;
			// SIZE/50 is integer division.
			MDraw.drawStat(g, getX()-30, getY()+a-SIZE, MCanvas.imgBar[19],MCanvas.imgBar[4],t, SIZE/50*0.05f+0.1f, false);
			MDraw.drawImage(g, getX()-30, getY()+a-SIZE, MCanvas.globalImg[30], 2, 0);
			MDraw.drawInt(g, getX()-50, getY()+a-SIZE, LEVEL+1, 0,(byte) 1, 250, 0.3f);
		}
	}
	
	@Override
	public void destroy(){
		// Drops the attack effect.
		if(atkEff!=null)atkEff=null;
	}
	
	
}
