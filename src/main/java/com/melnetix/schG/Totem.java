/*
 * Models one placed structure or spell on the battlefield, and its byte kind id decides both its
 * stats and its behaviour. The constructor loads images, effects, per-level stats and an optional
 * pool of missiles. create(posX) places it and calls setLive(true), which starts the state
 * machine. Each Run call during battle moves through creation (1), standing (0) and DIE (5); the
 * standing state fires missiles, spawns units, adds resources or applies area spells, depending on
 * id. draw renders whichever state is current, and initHit removes HP until initDie starts the
 * death countdown.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Totem {
	/**
	 * Kind ids 0 to 14 index the per-kind tables used below, such as RES.idTotem,
	 * MCanvas.strMagicName and Data.magicLv.
	 */
	static final byte FIRE=0;
	static final byte STERN=1;
	static final byte BOMBTOWER=2;
	static final byte ICE=3;
	static final byte TOWER=4;
	static final byte BUNKER=5;
	static final byte HOUSE=6;
	static final byte ELIXER=7;
	static final byte MANA=8;
	static final byte TOMBSTONE=9;
	static final byte ROCKET=10;
	static final byte STONE=11;
	static final byte PURI=12;
	static final byte DRUM=13;
	static final byte HOUSE2=14;
	GameCanvas gc;
	boolean live;
	Bitmap imgTotem;
	String strName;
	Bitmap imgCircle;
	int HEIGHT;
	/**
	 * Holds one entry per kind id, from FIRE through HOUSE2.
	 */
	static final int[] ar_effRange=new int[]{50,250,250,50,50,50,50,50,50,50,50,50,50,50,50};	
	public static void classLoad(){}
	Sprite sprMsl;
	
	byte id;
	byte GRADE;
	int X,Y;
	int HP;
	int POWER;
	int runCnt;
	int effRange;
	int RANGE1,RANGE2;
	int ATKSPD;
	int EFF_TIME;
	byte level;
	int EFF_TYPE;
	int totMsl;
	byte mslType;//미사일의 종류
	Missile[] msl;
	/**
	 * 1 means creating, 0 means standing and DIE (5) means dying; Run and draw both branch on this
	 * value.
	 */
	byte state;
	int frmCnt,dieCnt;
	int prvCnt;
	byte mslId;
	int ADD,ADDTIME;
	
	int EFF;
	int frozenCnt;
	boolean frozenFlag;
	int filterColor;
	int filterCnt;

	int fireX;//불화살수평위치
	int coolCnt;
	
	Effect effFire;
	Effect effHit;
	Effect[] eff;
	Effect[] effSmog;
	Blood[] chip;
	byte OWN;
	
	byte TARGET;
	int COST,UP_COST;
	int curHP;
	long  createTime;
	
	boolean isAiChecked;
	
	int disappearCnt;
	String strFullName;String strHelp;
	public Totem(GameCanvas game,byte id,byte OWN){
		this.gc=game;
		this.id=id;
		this.coolCnt=0;
		this.OWN=OWN;
		// PURI's area spell hits its own side; every other kind targets the opposing side.
		if(id==PURI)TARGET=(OWN==0?(byte)0:(byte)1);
		else TARGET=(OWN==0?(byte)1:(byte)0);
		X=MCanvas.midX;
		this.msl=null;
		imgTotem=MMain.loadImage(RES.idTotem[id]);
		strName=MCanvas.strMagicName[id];
		// Ids 0 to 4 get grade 0 and all later ids get grade 1.
		this.GRADE=(byte)(id<5?0:1);
		imgCircle=MMain.loadImage("ef48");
		HEIGHT=imgTotem.getHeight();
		eff=null;
		
		// Only ELIXER and MANA get the five-slot effect pool, and Run and draw only touch eff for
		// those ids.
		if(id==ELIXER||id==MANA){
			eff=new Effect[5];
			Bitmap img;
			if(id==ELIXER)img=MMain.loadImage("ef47");
			else img=MMain.loadImage("ef14");
			for(int i=0;i<5;i++){
				eff[i]=new Effect(img,(byte)6);
			}
		}
		Bitmap img=MMain.loadImage("ef23");
		effFire=new Effect(img,(byte)9);
		effHit=new Effect(MMain.loadImage("ef64"),(byte)5);
		
		Bitmap[] imgs=gc.getChip(5);
		this.chip=new Blood[3];
		for(int i=0;i<3;i++){
			chip[i]=new Blood(imgs,(byte)5);
		}
		System.gc();
		// The level also indexes Data.lvupCost, so it must stay within that table.
		if(OWN==0)level=Data.magicLv[id];
		else level=Data.magicELv[id];
		// Only POWER scales with level; the other stat columns are read at level 0.
		POWER=MCanvas.getTotemData(id, 0, level);
		curHP=HP=MCanvas.getTotemData(id, 6, 0);
		// Table ranges are multiplied by 40, so a stored 5 becomes 200.
		RANGE1=MCanvas.getTotemData(id, 1, 0)*40;
		RANGE2=MCanvas.getTotemData(id, 2, 0)*40;
		ATKSPD=MCanvas.getTotemData(id, 3, 0);//공격속도
		// Only STERN gets an effect time; other ids keep 0.
		if(id==STERN)EFF_TIME=60+(level)*15;
		COST=MCanvas.getTotemData(id, 4, 0);
		UP_COST=Data.lvupCost[level];
		
		EFF_TYPE=MCanvas.getTotemData(id, 5, 0);
		
		msl=null;
		totMsl=0;
		// A mslId of -1 means no missiles; otherwise the row supplies the type (column 0) and the
		// count (column 2).
		mslId=(byte)MCanvas.getTotemData(id, 7, 0);
		mslType=-1;
		if(mslId!=-1){
			mslType=Data.ar_mslData[mslId][0];
			totMsl=Data.ar_mslData[mslId][2];//개수
			msl=new Missile[totMsl];
			sprMsl=MMain.createSprite(RES.idMsl[mslId]);
			createMsl();
		}
		live=false;
	}
	/**
	 * Needs msl and sprMsl already set, and each missile copies POWER as it stands at this call.
	 */
	public void createMsl(){
		for(int i=0;i<totMsl;i++){
			msl[i]=new Missile(gc,	gc.CreateAni(sprMsl,0,0,(byte)3), mslId,
					gc.getChip(Data.ar_mslData[mslId][4]),POWER,OWN);
		}
	}
	/**
	 * DRUM starts 1500 behind its owner's side and slides in. Other kinds start about 400 above
	 * the ground, with 0 to 9 of jitter taken from stateCount.
	 */
	public void create(int posX){
		if(this.id==Totem.DRUM){
			if(OWN==0){
				this.X=posX-1500;
			}else{
				this.X=posX+1500;
			}
			this.Y=CONST.TOWER_Y;
			
		}else{
			this.X=posX;
			this.Y=CONST.TOWER_Y-10+(MCanvas.stateCount%10)-400;
			MCanvas.sndPlayer.playSound(29, false);
		}
		runCnt=0;
		dieCnt=0;
		coolCnt=1;
		this.frozenFlag=false;
		filterColor=-1;
		filterCnt=0;
		frozenCnt=0;
		this.createTime=System.currentTimeMillis();
		this.curHP=HP;
		this.setLive(true);
	}
	/**
	 * In game modes 2 and 6, removal is reported to the arena buffer under id+10.
	 */
	public void setLive(boolean _l){
		this.live=_l;
		if(live)this.initCreate();
		else if(gc.gameMode==2 || gc.gameMode==6)gc.putArenaBuf(OWN, (byte)(id+10), false);
	}
	public void initCreate(){
		state=1;
		frmCnt=0;
	}
	/**
	 * The spell label is placed above the top of the image, at Y-HEIGHT.
	 */
	public void initStand(){
		state=0;
		frmCnt=0;
		this.gc.curTotemX=X;
		gc.setstrSpell(id,X, Y-HEIGHT);
	}
	static final byte DIE=5;
	public void initHit(int dmg){
		// The spawn happens before damage is applied, so even a killing blow on an even runCnt
		// produces unit 51.
		if(this.id==STONE){
			if(runCnt%2==0)
			if(OWN==0)gc.createPartner((byte)51,this.X,this.Y+20);
			else gc.createEnemy((byte)51, this.X, this.Y+20);
			
		}
		this.curHP-=dmg;
		if(this.curHP<=0){
			initDie();
		}else{
			this.createChip(3);
			// The hit offset comes from dmg and curHP; for example, dmg 23 gives 23%5*10 = 30, so
			// X-20.
			effHit.create(X-50+(dmg%5*10), Y-50-((curHP%10)*10));
		}
		
	}
	public void initDie(){
		// The dieCnt guard makes repeated calls after death do nothing, so effects and sounds play
		// only once.
		if(dieCnt<=0){
			this.state=DIE;
			dieCnt=1;
			effFire.create(X, Y);
			this.createChip(3);
			if(this.id==STONE)gc.createChip((byte)8, X, Y-100);
			else
				gc.createChip((byte)5, X, Y-100);
			
			// Every kind except STERN, PURI and DRUM reports its removal to the AI.
			if(this.id==TOWER||this.id==HOUSE||this.id==BUNKER||this.id==HOUSE2||this.id==TOMBSTONE||
					this.id==FIRE||this.id==ICE||
					this.id==ELIXER||this.id==MANA||this.id==ROCKET||this.id==STONE||this.id==BOMBTOWER){	
				if(gc.mAi!=null)gc.mAi.setTotemLoc(false,this.id);
			}
			if(this.id==TOWER||this.id==HOUSE||this.id==BUNKER||this.id==HOUSE2||this.id==BOMBTOWER){
				GameCanvas.sndPlayer.playSound(22, false);
				this.gc.setVib((byte)2);
			}else if(this.id==STERN){
				GameCanvas.sndPlayer.playSound(15, false);
				this.gc.setVib((byte)2);
			}else{
				GameCanvas.sndPlayer.playSound(14, false);
				this.gc.setVib((byte)1);
			}
			this.gc.curTotemX=-1;
			
			this.isAiChecked=false;
		}
		
		
	}
	public void moveX(int add){
		this.X+=add;
		effFire.move(add, 0);
	}
	/**
	 * A randomly chosen slot that is already live is skipped, so fewer than num chips may start.
	 */
	public void createChip(int num){
		for(int i=0;i<num;i++){
			int id=MMain.getRandomInt(5)%3;
			if(!chip[id].live){
				chip[id].create(X, Y-50,i);
				chip[id].setIdx((byte)id);
			}
		}
	}
	public void Run(){
		// frmCnt advances even while the totem is not live; coolCnt only counts once create has
		// set it to 1.
		if(gc.gameState != CONST.GSTATE_BATTLE) return;
		frmCnt++;
		if(live)runCnt++;
		if(coolCnt>0)coolCnt++;
		
		if(live==false)return;
		if(state==1){	//create
			 if(id==DRUM){
				// frmCnt is clamped to the last step of the path, which then repeats until Y
				// reaches TOWER_Y+20, while X advances 60 per frame.
				int frmLen=Data.ar_mslMvY[41].length;
				if(frmCnt>frmLen-1)frmCnt=frmLen-1;
				Y+=Data.ar_mslMvY[41][frmCnt];
				if(Y>=CONST.TOWER_Y+20){
					this.Y=CONST.TOWER_Y+20;
					this.initStand();
				}
				if(OWN==0)X+=60;
				else X-=60;
				
				if(frmCnt==frmLen-8)MCanvas.sndPlayer.playSound(29, false);
				if(this.runCnt%5==0)MCanvas.sndPlayer.playSound(59,false);
				
			}else{
			// initCreate zeroes frmCnt, so frames 1 to 4 each add 100 and cancel the -400 start
			// offset; the stand begins at frame 11.
			if(frmCnt>10) this.initStand();
			else if(frmCnt==5)MCanvas.sndPlayer.playSound(58, false);
			else if(frmCnt<5)Y+=100;
			}
		}else if(state==0){	//stand
			int m;
			if(frozenFlag){
				frozenCnt++;
				// A freeze lasts 101 stand frames, and while frozen the totem neither fires nor
				// spawns.
				if(frozenCnt>100)this.setFrozen(false);
			}else{
				if(totMsl>0){
					boolean fire=false;
					if(this.mslType==6){
						// disChk4 returns OFF_DIS when nothing is in range; disChk returns a
						// positive value when a target exists.
						m=gc.disChk4(msl[0],this.X, this.Y-100, this.OWN, (byte)-1, this.RANGE1, this.RANGE2);
						if(m!=CONST.OFF_DIS)fire=true;
					}else{
						m= gc.disChk(this.X, OWN, (byte)3,RANGE1,RANGE2);
						if(m>0)fire=true;
					}
					// Shots fire when runCnt%ATKSPD==2; with ATKSPD 30 that is runCnt 2, 32, 62
					// and so on. Each shot launches only the first free missile, and nothing is
					// fired if all are live.
					if(fire&&runCnt%ATKSPD==2){
						for(int i=0;i<this.totMsl;i++){
							if(!msl[i].live){
								if(this.mslType==15||this.mslType==1)
									msl[i].setDis(m);
								msl[i].create(this.X, this.Y,OWN==0?true:false);
								//파이어, 아이스에서 초기위치 조절
								if(this.id==FIRE || this.id==ICE){
									// This nudges the drawn image 2 px as recoil; draw resets
									// fireX to 0 after one frame.
									if(OWN==0)fireX=-2;
									else fireX=2;
								}
								break;
							}
						}
					}
				}
				if(id==HOUSE){
					// initStand zeroes frmCnt, so the first unit spawns on the first standing
					// frame.
					if(frmCnt%ATKSPD==1){
						if(OWN==0)gc.createPartner((byte)1, X, Y+20);
						else gc.createEnemy((byte)1, true, X, Y+20);
					}
				}else if(id==HOUSE2){
					if(frmCnt%ATKSPD==1){
						if(OWN==0)gc.createPartner((byte)57, X, Y+20);
						else gc.createEnemy((byte)57, true, X, Y+20);
					}
				}else if(id==ELIXER||id==MANA){
					// With ATKSPD 100, 20 resource is added every 20 runCnt.
					if(runCnt%(ATKSPD/5)==0){
						gc.addMyResource(id==ELIXER?(byte)0:(byte)1,OWN, 20);
						for(int i=0;i<5;i++){
							if(!eff[i].live){
								int r=MMain.getRandomInt(5);
								// For example, r=3 gives X+20 and Y-HEIGHT+50.
								eff[i].create((X-40)+(r*20),(Y-HEIGHT-50)+(r%2*100));
								break;
							}
						}
					}
					for(int i=0;i<5;i++){
						if(eff[i].live){
							eff[i].Run();
						}
					}
				}else if(id==STERN){
					// STERN stands for only about 20 ticks, and its stun area lands when dieCnt
					// reaches 2.
					if(this.runCnt>20){
						this.initDie();
					}
				
				}else if(id==PURI){
					// The true flag is used on every standing frame; the death sequence calls
					// again with false.
					gc.spellRectcheck(CONST.SPELL_TYPE_PURI, X,RANGE2, POWER, true, TARGET,0);
					 
				}else if(id==TOMBSTONE){
					if(frmCnt%ATKSPD==1){
						if(OWN==0)gc.createMPartner(34, X, Y+20);
						else gc.createEnemy((byte)34, true, X, Y);
					}
				}
				
			}
		}else if(state==DIE){	//die
			// At dieCnt 2 STERN and FIRE apply their area effects, at 5 the floor effect and
			// spawns happen, and after 10 the totem is removed.
			this.dieCnt++;
			if(dieCnt>10){
				setLive(false);
			}else if(dieCnt==5){
				gc.createEffFloor((byte)6, X, Y, 0.7f, null);
				if(id==BUNKER){
					if(OWN==0)gc.createPartner((byte)34, X, Y+20);
					else gc.createEnemy((byte)34, X, Y+20);
				}else if(id==BOMBTOWER){
					if(OWN==0)gc.createPartner((byte)27, X, Y+20);
					else gc.createEnemy((byte)27, X, Y+20);
				}else if(id==DRUM){
					if(OWN==0)gc.createPartner((byte)27, X, Y+20);
					else gc.createEnemy((byte)27, X, Y+20);
				}else if(id==PURI){
					gc.spellRectcheck(CONST.SPELL_TYPE_PURI, X,RANGE2, POWER, false, TARGET,0);
				}
				
			}else if(dieCnt==2){
				if(id==STERN){
					gc.spellRectcheck(CONST.SPELL_TYPE_STERN, X,RANGE2, POWER, false, TARGET,EFF_TIME);
					gc.createEffFloor((byte)4, X, Y, 1f, null);
					gc.createEffSkill((byte) 9, X, Y-150, 2f, null);
					MCanvas.sndPlayer.playSound(15, false);
				}else if(id==FIRE){
					gc.spellRectcheck(CONST.SPELL_TYPE_ATK, X,RANGE2, POWER, false, TARGET,EFF_TIME);
					gc.createEffFloor((byte)5, X, Y, 1f, null);
				}
			}
		}
	}
	public void setFrozen(boolean _t) {
		if(_t){
			// Re-freezing an already frozen totem changes nothing, so frozenCnt keeps counting
			// from the first freeze.
			if(this.frozenFlag!=_t){
				this.frozenFlag=_t;
				filterColor=0xffbbfdfc;
			}
		}else{
			this.frozenFlag=_t;
			filterColor=-1;
			filterCnt=0;
			this.frozenCnt=0;
		}
	}
	public void draw(Canvas g){
		float scale=1f;
		if(state==1){	//create
				if(this.id==DRUM){
					MDraw.drawRotate(g, X, Y, runCnt*20,
							1f,255, imgTotem, OWN!=0);
				}else{
				if(OWN==0){
					MDraw.drawImage(g, X, Y, imgTotem, 0, 2);
				}else{
					MDraw.drawMirrorImageB(g,X, Y, imgTotem);
				}
				
				if(id==STERN)MDraw.drawRotate(g, X, Y, frmCnt*30,3f+(0.5f*frmCnt),
						250,MCanvas.globalImg[35],true);
				}
		
		}else if(state==DIE){
			// The image shrinks and fades as dieCnt rises; at dieCnt 5 it is scaled to 0.5 with
			// alpha 155.
			if(OWN==0)MDraw.drawScaleImageB(g, X, Y,imgTotem,
					scale-(dieCnt*0.1f), 255-(dieCnt*20));
			else MDraw.drawScaleMirrorImageB(g, X, Y, imgTotem,
					scale-(dieCnt*0.1f));
		}else{
			if(OWN==0)MDraw.drawImage(g, X+this.fireX, Y, imgTotem, 0, 2);
			else MDraw.drawMirrorImageB(g,X+this.fireX, Y, imgTotem);
			
			if(filterColor!=-1){
				g.save();
				int w=imgTotem.getScaledWidth(g);
				// The frost overlay is revealed upward from the base by 10 px per draw, stopping
				// within 10 px of HEIGHT.
				if(filterCnt+10<HEIGHT)filterCnt+=10;
				MDraw.setClip(g, X-w, Y-filterCnt, w*2, filterCnt);
				if(OWN==0)MDraw.drawFilterImage(g, X+this.fireX, Y, imgTotem, filterColor, scale,(byte)0,(byte)2);
				else MDraw.drawMirrorFilterImage(g,X+this.fireX, Y, imgTotem, filterColor);
				
				g.restore();
			}
			if(id==STERN)MDraw.drawRotate(g, X, Y, frmCnt*30,3f+(0.2f*frmCnt),
					250,MCanvas.globalImg[35],true);
			else if(id==ELIXER)for(int i=0;i<5;i++){
				if(eff[i].live)eff[i].draw(g);
			}
			int dx=OWN==0?-50:50;
			MDraw.drawStat(g, X+dx, Y-HEIGHT-20,
					MCanvas.imgBar[9], MCanvas.imgBar[7], MMain.getPercent(MCanvas.imgBar[9].getScaledWidth(g), this.curHP, this.HP),0.4f, true);
			MDraw.drawImage(g, X+dx+10, Y-HEIGHT-20, MCanvas.globalImg[this.OWN==0?30:31], 2, 0);
			// The level is stored zero-based and shown one-based.
			MDraw.drawInt(g, X+dx-10, Y-HEIGHT-20, this.level+1, 0, (byte)1, 250, 0.3f);
			fireX=0;
		}
				
	}
	public void destroy(){
		imgTotem=null;strName=null;imgCircle=null;
		effFire=null;
		// chip is replaced by a new array of nulls rather than cleared in place.
		chip=new Blood[3];
		for(int i=0;i<3;i++)chip[i]=null;
		if(this.msl!=null){
			for(int i=0;i<this.totMsl;i++){
				msl[i]=null;
			}
			msl=null;
		}
		System.gc();
		
	}
}
