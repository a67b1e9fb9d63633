/*
 * A projectile whose behaviour is taken from per-index rows of Data and selected by its type byte.
 * The constructor builds pools of trail, impact and debris effects once. create places and resets
 * the missile so the same instance can be fired again. Run is then called once per frame: it
 * advances the frame counter, runs the branch for the type (movement, hit test through gc.rectChk,
 * explosion), then moves the missile sideways and adds trail puffs. setLive keeps live and
 * ani.live equal, and those flags are what end a missile.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;

public class Missile {
	Ani ani;
	GameCanvas gc;
	boolean live;
	byte [] data;
	int [] ar_mvY;
	int totFrm, curFrm;
	int frmCnt;
	byte type, hitType; 
	int speedX, speedY, power, power2;
	int mslX, mslY, bombCnt, hitCnt, borrowHitCnt;
	boolean dir_right; 
	int rectX, effBoomY, rectY, rectW, rectH, disRange; 
	int CRITICAL;
	/**
	 * own takes values 0 to 3; the constructor sets it from the spawn side and data[7], and it is
	 * passed to every rectChk call.
	 */
	byte dir, own;
	int totEff, effCrtTime;
	/**
	 * Slots 0 to 4 are the smoke-trail pool; slot 5 is fire and slot 6 a second smoke puff, both
	 * used on impact.
	 */
	Effect [] eff=null;
	byte effSmog, effSmog2, effFire;
	int effSmogHeight;
	Blood [] blood;
	Sprite [] sprite;
	Bitmap effImg;
	Monster hitMon;
	int id, sndFireIdx, sndBoomIdx;
	
	public Missile(GameCanvas gamec, Ani bd, int idx, Bitmap[] b, int p, byte own) {
		gc=gamec;
		ani=bd;
		// Columns read from this row: 0 type, 1 speedX, 3/8/9 effect images (negative disables),
		// 5/6 spawn offsets, 7 direction flag, 10/11 sounds, 12 hitType, 13 power2 scale.
		data= Data.ar_mslData[idx];
		ar_mvY=Data.ar_mslMvY[idx];
		totFrm=1;
		type=data[0];
		hitType=data[12];
		speedX=data[1];
		// The spawn side and data[7] combine into own: even values (0, 2) fly right and odd values
		// (1, 3) fly left. Run and setCurAngle both
		// rely on this parity.
		if(own==0) {
			if(data[7]==0) this.own=0;
			else this.own=2;
		}
		else {
			if(data[7]==0) this.own=1;
			else this.own=3;	
		}
		effSmog=data[3];
		effFire=data[8];
		effSmog2=data[9];
		sndFireIdx=data[10];
		sndBoomIdx=data[11];
		// speedY stays 0 unless the first entry of the vertical path is positive; types driven by
		// ar_mvY overwrite it every frame in Run.
		if(ar_mvY[0]>0) speedY=ar_mvY[0];
		if(p>0){
			// Example: p=50 and data[13]=15 give power2=75. With p of 0 or less, power and power2
			// both stay 0.
			power=p;
			// Integer scaling in tenths.
			power2=p*data[13]/10;
		}
		
		totEff=7;
		eff=new Effect[totEff];
		// effCrtTime becomes nonzero only inside this block, so Run's trail call createEff(0)
		// never reaches the null slots 0 to 4 left when effSmog is negative.
		if(effSmog>=0) {
			byte smogType = 0;
			if(type==7 || type==9){
				effCrtTime=8;
			}
			else if(type==8 || type==25 || type==3) {
				effCrtTime=20;
			}
			else if(type==0 || type==13 || type==2 || type==20) {
				effCrtTime=2;
				smogType = 13;
			}
			else {
				effCrtTime=3;
			}
			Bitmap b1=gc.getMslEffImg(effSmog);
			for(int i=0;i<5;i++){
				eff[i]=new Effect(b1,smogType);
			}
			effSmogHeight=b1.getHeight();
			System.gc();
		}
		if(effFire>=0) {
			Bitmap b1=gc.getMslEffImg(effFire);
			eff[5]=new Effect(b1, (byte) 9);
		}
		if(effSmog2>=0) {
			Bitmap b1=gc.getMslEffImg(effSmog2);
			eff[6]=new Effect(b1, (byte)4);
		}
	
		blood=null;
		// The debris pool exists only when bitmaps are passed, which is why every createChip call
		// is safe when blood is null.
		if(b!=null){
			blood=new Blood[5];
			for(int i=0;i<5;i++){
				blood[i]=new Blood(b, (byte)3);
			}
		}
		System.gc();
	}
	
	/**
	 * Resets all counters so a pooled instance can be fired again; dir true spawns data[5] ahead
	 * to the right.
	 */
	public void create(int x, int y,boolean dir) {
		setLive(true);
		frmCnt=0;
		curFrm=0;
		hitCnt=0;
		bombCnt=0;
		borrowHitCnt=0;
		// The impact line is TOWER_Y plus a random multiple of 10, so explosions are staggered in
		// depth.
		effBoomY=CONST.TOWER_Y+MMain.getRandomInt(5)*10;
		// Type 12 starts 5*speedY above its impact line.
		if(type == 12) y = effBoomY-speedY*5;
		if(dir) mslX=x+data[5];
		else mslX=x-data[5];
		mslY=y-data[6]*2;
		ani.setX(mslX);
		ani.setY(mslY);
		ani.setFrame(0);
		this.dir_right=dir;
		if(sndFireIdx>0) GameCanvas.sndPlayer.playSound(sndFireIdx, false, MMain.getRealVol(x));
		if(type == 1) {
			createChip(1);
		}
		else if(type == 21) {
			ar_mvY=Data.ar_borrowPix[MMain.getRandomInt(Data.ar_borrowPix.length)];
		}
	}
	
	public void createEff(byte type) {
		// Type 0 adds one trail puff in the first free slot, offset 30 px per slot index behind
		// the direction of flight; the break limits it to one per call.
		if(type==0) {
			for(int i=0;i<5;i++){
				if(!eff[i].live) {
					if(dir_right) eff[i].create(getX()-i*30, getY());
					else eff[i].create(getX()+i*30, getY());
					break;
				}
			}
		}
		else {
			// Any other type fires the impact effects on the impact line, with the second one 50
			// px higher.
			if(eff[5]!=null)eff[5].create(getX(), effBoomY);
			if(eff[6]!=null)eff[6].create(getX(), effBoomY-50);
		}
	}
	
	/**
	 * Fire is placed on hitMon when one is set, else at rx on the impact line; the second effect
	 * always uses rx. hitMon is cleared afterwards, so the next call falls back to rx.
	 */
	public void createEff2(int rx) {
		int x=rx;
		int y=effBoomY;
		
		if(hitMon!=null) {
			x=hitMon.getX();   
			y=hitMon.getY(); 
		}
		if(eff[5]!=null)eff[5].create(x, y);
		if(eff[6]!=null)eff[6].create(rx, effBoomY-50);
		hitMon=null;
	}
	
	public void MuvX(int a) {
		mslX+=a;
		ani.moveX(a);
	}
	public void MuvY(int a) {
		mslY+=a;
		ani.moveY(a);
		// Types 6 and 24 die once they rise more than 100 px above the top.
		if(type==6 || type==24){
			if(mslY<-100){
				setLive(false);
			}
		}
	}
	/**
	 * Both flags must change together.
	 */
	public void setLive(boolean b) {
		ani.live=b;
		live =b;
	}
	
	public int getY() {
		return ani.getY();
	}
	
	public int getX(){
		return ani.getX();
	}
	
	public void setDis(int a) {
		// Spreads distance a over length-2 frames with integer division.
		speedX=a/(ar_mvY.length-2);
	}
	/**
	 * Example: y=300 and speedX=30 give 10 frames, so targetY=200 gives speedY=20.
	 */
	public void setDis2(int y, int targetY) {
		// y/speedX is the frame count.
		speedY=targetY/(y/speedX);
	}
	
	public void setDis3(int y, int targetY) {
		speedY=targetY/(y/speedX);
	}
	
	public void createChip(int tot) {
		if(blood!=null){
			for(int i=0;i<tot;i++) {
				// The random value is reduced modulo 3, so slots 3 and 4 are never picked here. A
				// busy or repeated slot is skipped, so fewer than tot chips may appear.
				int id=MMain.getRandomInt(5)%3;
				if(!blood[id].live ){
					blood[id].create(ani.getX(), ani.getY(), i);
					blood[id].setIdx((byte) id);
				}
			}
		}
	}
	
	public void playBoomSound() {
		if(sndBoomIdx>0) GameCanvas.sndPlayer.playSound(sndBoomIdx, false, MMain.getRealVol(getX()));
	}
	
	public void Run() {
		// These types read ar_mvY[frmCnt], so frmCnt stops at length-1 to stay in bounds. The rest
		// let it grow, and use it only for parity.
		if(type == 1 || type == 5 || type == 15 || type == 21 || type == 17 || type == 25) {
			if(frmCnt<ar_mvY.length-1) {
				frmCnt++;
			}
		}
		else {
			frmCnt++;
		}
		ani.setFrame(curFrm);
		ani.setDir(dir_right);
		
		// Read before this frame's rectChk call; only the type 2/20 branch uses these.
		Partner res2 = gc.curHitPartner;	
		Enemy res = gc.curHitEnemy;	
		
		// Contact missiles die on the first hit.
		if(type==0 || type==16 || type==13) {
			int chkX=gc.rectChk(null, this, 50, 100, own, power, hitType);
			if(chkX!=CONST.OFF_DIS) {
				setLive(false);
				if(blood!=null)createChip(5);
				if(effFire>=0 ) createEff2(chkX);
				playBoomSound();
			}
		}
		else if(type==2 || type==20) { 
			int chkX=gc.rectChk(null, this, 10, 120, own, power, hitType);
			if(chkX!=CONST.OFF_DIS) {
				if(blood!=null)createChip(1);
				hitCnt++;
				playBoomSound();
				if(dir_right) {
					if(res!=null) {
						if(res.unitType==2 || res.unitGroup == 8 || res.unitGroup == 13) { 
							hitCnt=10;
						}
					}
				}
				else{
					if(res2!=null) {
						if(res2.unitType==2 || res2.unitGroup == 8 || res2.unitGroup == 13 ) {
							hitCnt=10;
						}
					}
				}
				if(effFire>=0 ) createEff2(chkX);
			}
			if(hitCnt>=10) {
				setLive(false);
			}
			else {
				// Leaves a floor mark every second frame, and dies 200 px beyond the far tower.
				if(frmCnt%2==0) {
					if(type == 20) gc.createEffFloor((byte)10, getX(), getY()+50, 1f, null);
					else gc.createEffFloor((byte)9, getX(), getY()+50, 1f, null);
				}
				if(dir_right) {
					if(getX() > gc.enemyTowerX+200) {
						setLive(false);
					}
				}
				else { 
					if(getX() < gc.myTowerX-200) {
						setLive(false);
					}
				}
			}
		}
		else if(type == 4 || type==19) {
			// bombCnt 0 means armed. The first contact is probed with power 0 and only starts the
			// fuse, so damage waits for the blast at 20.
			if(bombCnt==0) {
				int chkX=gc.rectChk(null, this, 80, 100, own, 0, hitType);
				if(chkX!=CONST.OFF_DIS) {
					bombCnt=1;
				}
			}
			else {
				// Wobbles by ±1 px: bombCnt 1 moves +1, bombCnt 2 moves -1, and so on.
				MuvX((bombCnt%2)*2-1);
				bombCnt++;
				if(bombCnt>=20) {
					gc.rectChk(null, this, 100, 200, own, power, hitType);
					createChip(5);
					createEff((byte)1);
					if(type==4) {
						gc.createFloorEff(getX(), effBoomY, 2, 2f);
						gc.createBoomEff(getX(), effBoomY, 1.5f);
					}
					else gc.createFloorEff(getX(), effBoomY, 1, 3f);
					playBoomSound();
					gc.setVib((byte)2);
					setLive(false);
					bombCnt=0;
				}
				else if(bombCnt==10 ){
					GameCanvas.sndPlayer.playSound(15, false, MMain.getRealVol(getX()));
				}
			}
		}
		else if(type == 1) {
			speedY=ar_mvY[frmCnt];
			MuvY(speedY);
			// Explodes on the ground only while descending (speedY>0), so the rising part of the
			// arc cannot trigger it.
			if(speedY>0 && getY() >= CONST.TOWER_Y+20){
				mslY=effBoomY;
				createChip(5);
				if(effFire>=0) {
					createEff((byte)1);
					gc.createFloorEff(getX(), effBoomY, 0, 2f);
					gc.createBoomEff(getX(), effBoomY, 1f);
				}
				if(power/20<=3) {
					int i=power/20;
				}
				playBoomSound();
				gc.rectChk(null, this, 80, 80, own, power, hitType);
				setLive(false);
			}
		}
		else if(type == 5) {
			speedY=ar_mvY[frmCnt];
			MuvY(speedY);
			if(speedY>0) {
				if(getY() >= CONST.TOWER_Y+20){
					createChip(5);
					if(effFire>=0) {
						createEff((byte)1);
						gc.createFloorEff(getX(), effBoomY, 0, 2f);
						gc.createBoomEff(getX(), effBoomY, 1f);
					}
					if(power/20<=3) {
						int i=power/20;
					}
					playBoomSound();
					setLive(false);
					gc.rectChk(null, this, 50, 150, own, power, hitType);
				}
				else{
					int chkX=gc.rectChk(null, this, 100, 150, own, power, hitType);
					if(chkX != CONST.OFF_DIS ){
						playBoomSound();
						createChip(5);
						setLive(false);
						createEff2(chkX);
					}
				}
			}
		}
		else if(type == 8) {  
			// Falls 10 px per frame until it reaches the ground line.
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 300, 300, own, power, hitType);
				createChip(5);
				createEff((byte)1);
				gc.createFloorEff(getX(), effBoomY, 3, 2f);
				gc.createBoomEff(getX(), effBoomY, 3f);
				playBoomSound();
				gc.setVib((byte)4);
				setLive(false);
			}
			else{
				MuvY(10);
			}
		}
		else if(type == 23) {
			MuvY(speedY);
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 100, 500, own, power, hitType);
				createChip(5);
				createEff2(mslX);
				gc.createEffFloor((byte)7, getX(), getY(), 1f, null);
				playBoomSound();
				gc.setVib((byte)0);
				setLive(false);
			}
		}
		else if(type == 6){
			setCurAngle();
			MuvY(speedY);
			if(getY() >= CONST.TOWER_Y+20){
				int chkX=gc.rectChk(null, this, 100, 200, own, power, hitType);
				if(blood!=null)createChip(5);
				if(type==6) createEff2(chkX);
				if(effFire>=0) {
					createEff((byte)1);
					gc.createFloorEff(getX(), effBoomY, 0, 2f);
					gc.createBoomEff(getX(), effBoomY, 1f);
				}
				playBoomSound();
				setLive(false);
			}
			else{
				int chkX=gc.rectChk(null, this, 80, 140, own, power, hitType);
				if(chkX != CONST.OFF_DIS ){
					if(blood!=null)createChip(5);
					createEff2(chkX);
					playBoomSound();
					setLive(false);
				}
			}
		}
		else if(type == 14){
			int chkX=gc.rectChk(null, this, 20, 150, own, power, hitType);
			if(chkX != CONST.OFF_DIS ){
				createEff2(chkX);
				playBoomSound();
				setLive(false);
			}
		}
		else if(type == 7 || type == 9){
			int chkX=gc.rectChk(null, this, 50, 100, own, power, hitType);
			if(chkX != CONST.OFF_DIS ){
				setLive(false);
				if(blood!=null)createChip(5);
				if(effFire>=0 ) createEff2(chkX);
				playBoomSound();
			}
		}
		else if(type==3 || type==12){
			// The airborne branch calls MuvY a second time, so the missile descends 2*speedY per
			// frame until it passes effBoomY.
			MuvY(speedY);
			if(getY() >= effBoomY){
				gc.rectChk(null, this, 100, 100, own, power, hitType);
				createChip(5);
				gc.setVib((byte)0);
				playBoomSound();
				setLive(false);
				createEff((byte)1);
				if(type==3 ) {
					gc.createFloorEff(getX(), effBoomY, 0, 2f);
					gc.createBoomEff(getX(), effBoomY, 1f);
				}
				else gc.createFloorEff(getX(), effBoomY, 1, 2f);
			}
			else {
				MuvY(speedY);
				int chkX=gc.rectChk(null, this, 0, 50, own, power, hitType);
				if( chkX !=CONST.OFF_DIS ){
					playBoomSound();
					createChip(5);
					setLive(false);
					createEff2(chkX);
				}
			}
		}
		else if(type == 17) {
			speedY=ar_mvY[frmCnt];
			MuvY(speedY);
			setCurAngle();
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 100, 50, own, power, hitType);
				createChip(5);
				createEff((byte)1);
				// power/100 is integer division, capped at 3.
				float scale=power/100;
				if(scale>3)scale=3;
				gc.createFloorEff(getX(), effBoomY, 1, scale);
				playBoomSound();
				setLive(false);
			}
			else{
				int chkX=gc.rectChk(null, this, 50, 100, own, power, hitType);
				if(chkX != CONST.OFF_DIS ){
					playBoomSound();
					createChip(5);
					setLive(false);
					createEff2(chkX);
				}
			}
		}
		else if(type == 15) {
			speedY=ar_mvY[frmCnt];
			MuvY(speedY);
			setCurAngle();
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 200, 150, own, power, hitType);
				createChip(5);
				createEff((byte)1);
				// Example: power 250 gives 2.0; 450 gives 4, capped to 3; under 100 gives 0.
				float scale=power/100;
				if(scale>3)scale=3;
				gc.createFloorEff(getX(), effBoomY, 3, scale);
				gc.createBoomEff(getX(), effBoomY, scale);
				playBoomSound();
				gc.setVib((byte)0);
				setLive(false);
			}
			else{
				int chkX=gc.rectChk(null, this, 50, 100, own, power, hitType);
				if(chkX != CONST.OFF_DIS ){
					playBoomSound();
					createChip(5);
					setLive(false);
					createEff2(chkX);
				}
			}
		}
		else if(type == 21) {
			speedY=ar_mvY[frmCnt];
			MuvY(speedY);
			setCurAngle();
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 100, 150, own, power, hitType);
				createChip(5);
				createEff((byte)1);
				// Float division here.
				float scale=(float)power*10/1000;
				if(scale>3)scale=3;
				gc.createFloorEff(getX(), effBoomY, 0, scale);
				setLive(false);
			}
		}
		else if(type == 25) {
			speedY=ar_mvY[frmCnt];
			MuvY(speedY);
			setCurAngle();
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 100, 500, own, power, hitType);
				createChip(5);
				createEff((byte)1);
				float scale=power/100;
				if(scale>3)scale=3;
				gc.createFloorEff(getX(), effBoomY, 3, scale);
				gc.createBoomEff(getX(), effBoomY, scale);
				playBoomSound();
				gc.setVib((byte)4);
				setLive(false);
			}
		}
		else if(type == 22) {
			MuvY(speedY);
			setCurAngle();
			if(getY() >= CONST.TOWER_Y+20){
				gc.rectChk(null, this, 100, 50, own, power, hitType);
				createChip(5);
				createEff((byte)1);
				float scale=(float)power*10/1000;
				if(scale>3)scale=3;
				gc.createFloorEff(getX(), effBoomY, 0, scale);
				gc.createBoomEff(getX(), effBoomY, 1);
				playBoomSound();
				gc.setVib((byte)1);
				setLive(false);
			}
			else{
				int chkX=gc.rectChk(null, this, 100, 50, own, power, hitType);
				if(chkX != CONST.OFF_DIS ){
					playBoomSound();
					createChip(5);
					setLive(false);
					createEff2(chkX);
				}
			}
		}
		
		// Horizontal step after the branch, only if still alive; the parity of own gives the sign.
		if(live) {
			if(own==0 || own==2) {
				MuvX(speedX);
			}
			else {
				MuvX(-speedX);
			}
		}
		if(eff!=null) {
			if(effCrtTime>0){
				// For types whose frmCnt has stopped at length-1, the parity no longer changes, so
				// puffs then come every frame or never.
				if(frmCnt%2==0) {
					createEff((byte)0);
				}
			}
		}
	}	
	
	/**
	 * Example: speedX=10 and speedY=10 give 45 degrees.
	 */
	public void setCurAngle(){
		double r1;
		if(own==0 || own==2)  r1 = speedX;
		else r1 = -speedX;
		// atan2(x, y) makes 0 degrees straight down, mirrored for left-flying missiles.
		ani.angle2=(int)Math.toDegrees(Math.atan2(r1, speedY));
	}
	/**
	 * Drops the effect and debris pools; this Missile should not be run again after this.
	 */
	public void destroy() {
		if(eff!=null) eff=null;
		if(blood!=null) blood=null;
		System.gc();
	}
	
	
}
