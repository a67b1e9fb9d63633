/*
 * Runs one battle unit: base stats, the current stats that buffs change, timed status flags with
 * their counters, animation state, and its own pools of effects and missiles. The caller sets gc,
 * ani, the stats and unitGroup, then calls create, setEffect and createMsl. After that, Run is
 * called once per tick. Run advances frmIdx, counts down the timed statuses, calls RunAI to move
 * the unit and choose its next state from gc distance checks, and then maps frmIdx through ar_frm
 * to an animation frame. Damage goes through initHit into curHp, and Fire handles death: effects,
 * the side counters kept on gc, rewards, then setLive(false). The status setters share bufIdx,
 * bufIdx2 and the single ani filter, so ending one status also clears the icon and tint of
 * another.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Monster {

	final static int SPEEDY = 3;
	GameCanvas gc;
	MCanvas cvs;
	Bitmap imgShadow;
	Ani ani;
	Sprite[] sprite;
	Blood[] blood;
	Blood[] blood2;
	mSkill[] mskill;
	mSkill[] bossSkill;
	/**
	 * Set by the init methods to ar_frm[state], or to Data.ar_spcFrm[0] for a raging walk; Run
	 * itself reads frames through ar_frm[state].
	 */
	protected byte[] curFrm;
	protected boolean live;
	protected byte id;

	protected int addHpCnt;
	protected int heroType;

	/**
	 * State codes come from the init methods: 0 initStand, 1 initWalk, 2 initAttack, 3 initSlide,
	 * 4 initDown, 6 initAttack2, 7 initAttack3, and -1 from setStern. The hit and heal methods
	 * ignore a unit in states 3, 4 and 5.
	 */
	protected byte state;
	protected int shadowY;
	protected float shadowScale;

	/**
	 * Index into ar_frm[state]. Run adds one per tick unless frozen, and RunAI puts it back to 0
	 * when a cycle ends.
	 */
	protected int frmIdx;
	protected int imgTot;
	protected byte dir;

	protected boolean dir_right;
	
	/**
	 * One frame row per state. A row counts as finished once frmIdx passes length-2. A first entry
	 * of -1 in row 3 or row 4 means the unit has no slide or down animation.
	 */
	protected byte[][] ar_frm;

	protected byte effBoomType;
	protected int boomEffId;
	
	protected int standFrm;
	protected int walkCnt;

	protected int unitType;
	protected boolean doubleAtk;
	protected int hitCnt;

	protected int runCnt;

	protected boolean boss;
	protected int[] monData;
	
	protected int unitGroup;

	protected int healCnt;
	protected boolean get_msl;
	int smogId;

	protected int bossDelayCnt;
	
	int rageTime;
	byte monOwn;
	byte workerType;

	protected int atkDelayCnt;
	boolean curseFlag;
	boolean poisonFlag;
	boolean frozenFlag;
	byte bufIdx;
	int bufCnt;
	int number;
	
	protected boolean onHeal;

	boolean getBufImg;

	int invinCnt;
	boolean icedFlag;
	boolean invinFlag;

	/**
	 * Vertical step per frame for the down state, chosen at random from Data.ar_downPix by
	 * initDown; case 4 of RunAI reads it.
	 */
	int[] downPix;

	int poisonDmg;

	int atkSnd;
	Effect atkEff;
	int atkEffScale;
	boolean canUseSkill;

	protected int mslSpeed;

	protected int mslTot;
	protected int mxDis;

	protected int disRange;
	byte bufIdx2;

	Effect[] effSmog;
	int frozenDmg;
	int frozenTime;
	int frozenSetTime;
	protected int curDef;
	protected int dieCnt;
	boolean endInvin;
	protected boolean endState;

	boolean hideFlag;

	int hideCnt;
	
	boolean rebirthFlag;

	protected int atkFrm;
	protected int unitX;
	protected int unitY;

	protected int unitW;
	protected int unitH;

	int fireFrm;

	Effect[] eff;
	boolean critical;
	int criticalCnt;

	protected int totEff;
	protected int totSkill;
	Missile[] msl;

	protected int ATK;
	protected int ATK_SPD;
	protected int AVOID;
	protected int CRITICAL;
	protected int DEF;
	protected int EXP;
	protected int HP;
	protected int LEVEL;
	protected int RANK;
	protected int SIZE;
	protected int SPEED;
	protected int STAR;
	protected int WIDTH;
	protected int addHp;

	protected int curAtk;
	protected int curAtk2;
	protected int curAtkSpd;
	protected int curDmg;
	protected int curHeal;
	protected int curHp;
	protected int curSpeed;
	protected int delayTime;
	protected int downMvX;
	int healPerSec;

	protected boolean onHit;
	protected boolean onMonHit;
	int rand;

	Monster skillMon;		

	public Monster()  {
		// skillMon is handed to effect creators as the owning unit, including from the inner class
		// mSkill, where this would mean the skill.
		skillMon = this;
	}

	Bitmap imgEff;
	
	/**
	 * Resets everything that lasts for one life of the unit. unitGroup, SIZE and the stat fields
	 * are read here but not set, so they must be assigned before the call.
	 */
	public void create(int sx, int sy, byte mid, byte own) {
		setLive(true);
		ani.setAlpha(false, 0);
		setX(sx);
		setY(sy);
		unitY = sy;
		id = mid;
		monOwn = own;
		onHit = false;
		bufCnt = 0;
		bufIdx = -1;
		bufIdx2 = -1;
		invinFlag = false;
		getBufImg = false;
		doubleAtk = false;
		endInvin = false;
		curseFlag = false;
		sternFlag = false;
		poisonFlag = false;
		frozenFlag = false;
		icedFlag = false;
		angryFlag = false;
		puriFlag = false;
		angryTime = 0;
		poisonCnt = 0;
		sternCnt = 0;
		showHP =false;
		addHp = 0;
		hitCnt = 0;
		healCnt = 0;
		runCnt = 0;
		frozenCnt = 0;
		defCnt = 0;
		bossDelayCnt = 0;
		atkDelayCnt = 0;
		fearFlag = false;
		fearCnt = 0;
		hideFlag = false;
		hideCnt = 0;
		onMonHit = false;
		rageTime = 0;
		rageFlag = false;
		addAtk = 0;
		addHpCnt = 0;
		empCnt = 0;
		
		// Clears all five floating-number slots so no value from a previous life is drawn.
		for (int i=0;i<5;i++){
			for (int j=0;j<4;j++){
				dmgData[i][j] = 0;
			}
		}
		
		if (ani!=null){
			ani.setFilter(false, -1, 0);
		}
		if (id==51){
			// Fixed horizontal step used in the down state by this id: 15 plus a random multiple
			// of 3, so a draw of 2 gives 21.
			downMvX = 15+(MMain.getRandomInt(5)*3);
		}
		else if (unitGroup==9){
			// Durations count in ticks at 15 per second.
			int sec = MCanvas.getSkillUpData(6,monOwn);
			// Hidden for sec seconds at 15 ticks each, so 4 seconds gives 60 ticks of hideCnt,
			// which Run counts down to unhide.
			setHiden(true,sec*15);
			setBuf(true, (byte)8);
			if (sec>0){
				gc.setStrSkill(6, getX(), getY()-SIZE,  " "+sec+MCanvas.strGlobal[25]);
			}
		}
		else if (unitGroup==4){
			// Unlike the group above, this one gets a base of 6 seconds, so it always hides and
			// always shows the text.
			int sec = 6+MCanvas.getSkillUpData(6,monOwn);
			setHiden(true,sec*15);
			setBuf(true, (byte)8);
			gc.setStrSkill(6, getX(), getY()-SIZE,  " "+sec+MCanvas.strGlobal[25]);
		}
		else if (unitGroup==11){
			setHiden();
		}
		else if (id==53){
			int rand = MMain.getRandomInt(10);
			if (rand%2==0){
				setDir((byte)0);
			}
			else {
				setDir((byte)1);
			}
			setHiden();
		}
		else if (unitGroup==13){
			setBuf(true, (byte) 9);
		}
		
		// Decides whether runFirstSkill may fire one skill this life. For monOwn 0 only some
		// groups qualify, and group 0 also needs skill 2 upgraded; the other side always
		// qualifies. runFirstSkill clears the flag after one use.
		canUseSkill = false;
		if (monOwn==0){
			if (unitGroup==0 && MCanvas.getSkillUpData(2,monOwn)>0 && id!=5){
				canUseSkill = true;
			}
			else if (unitGroup==5){
				canUseSkill = true;
			}
			else if (unitGroup==8){
				canUseSkill = true;
			}
		}
		else {
			canUseSkill = true;
		}

		registFear = false;
		registPoison = false;
		
		// Row 0 of Data.ar_magicResist lists ids that get registFear and row 1 ids that get
		// registPoison; setFear and setPoison refuse those units.
		for (int i=0;i<Data.ar_magicResist[0].length;i++){
			if (id ==Data.ar_magicResist[0][i]){
				registFear = true;
				break;
			}
		}
		for (int i=0;i<Data.ar_magicResist[1].length;i++){
			if (id ==Data.ar_magicResist[1][i]){
				registPoison = true;
				break;
			}
		}
	}
	Missile msl2 = null;
	// per slot: active counter, value, x position, color
	final int[][] dmgData = new int[5][4];

	
	/**
	 * Builds the missile pool. Data.ar_mslData[mid] gives the kind in column 0 and the count in
	 * column 2. Every missile carries its own power, which is ATK, plus the skill-10 percentage of
	 * ATK for mid 9: ATK 200 with 15 gives 230. The second missile, msl2, is built only when unit
	 * data column 19 is not -1; its type comes from that column, and the state-6 shot fires it.
	 */
	public void createMsl(Sprite ms, int mid, Bitmap[] ar_img, byte own){
		totMsl = Data. ar_mslData[mid][2];
		byte msl2Type = (byte) MCanvas.getUnitData(id, (byte)19);

		msl = new Missile[totMsl];
		int power = ATK;
		if (mid==9){
			int per = MCanvas.getSkillUpData(10,monOwn);
			if (per>0){
				power+=MMain.getPercent(ATK, per,100);
			}
		}
		Ani mslAni;
		int type = Data.ar_mslData[mid][0];
		// Each missile gets its own Ani: kind 1 missiles use animation mode 2 and all others mode
		// 3.
		for (int i=0;i<totMsl;i++){
			if (type ==1){
				mslAni = gc.CreateAni(ms, 0, false, true, 0, (byte)2);
			}
			else {
				mslAni = gc.CreateAni(ms, 0, false, true, 0, (byte)3);
			}
			msl[i] = new Missile(gc, mslAni, mid, ar_img,power, own);
			// The critical chance is copied onto each missile because initHit reads it from the
			// missile when a missile hit lands.
			msl[i].CRITICAL = CRITICAL;
		}
		
		if (msl2Type!=-1){
			msl2 =  new Missile(gc, gc.CreateAni(ms, 0, false, true, 0, (byte)3),
					mid, ar_img,power, monOwn);
			msl2.type = msl2Type;
		}
		
	}
	
	protected int totMsl;
	
	Effect[] effHeal;
	
	/**
	 * Loads the effect pools. The smoke pool exists only when monData[14] is above -1. In eff,
	 * slots 0 to 2 are hit sparks used round-robin by initHit and Fire, slot 3 the critical spark,
	 * slot 4 the death flash, slot 5 the heal flash, and slot 6 the optional death burst.
	 */
	public void setEffect(){
		smogId = monData[14];
		Bitmap img;
		int i;
		
		if (smogId>-1){
			effSmog = new Effect[4];
			img = MMain.loadImage("ef"+smogId);
			for (i=0;i<4;i++){
				effSmog[i] = new Effect(img, (byte)4);
			}
		}
		
		// Seven slots, but slot 6 stays null unless monData[16] is 0 or more; Fire checks it for
		// null before use.
		totEff = 7;
		eff = new Effect[totEff];
		img = MCanvas.imgEtcEff[0];
		for (i=0;i<3;i++){
			eff[i] = new Effect(img, (byte)5);
		}
		eff[3] = new Effect(MCanvas.imgEtcEff[1], (byte)5);
		eff[4] = new Effect(MCanvas.imgEtcEff[2], (byte)5);
		eff[5] = new Effect(MCanvas.imgEtcEff[3], (byte)1);
		
		if (monData[16]>=0){
			if (unitGroup==3 || unitGroup ==4){
				// effBoomType 9 makes Fire place the burst at the unit's feet rather than at half
				// its height, and it also picks the death sound there.
				effBoomType = 9;
			}
			else if (unitType == 5){
				effBoomType = 8;
			}
			else {
				effBoomType = 4;
			}
			eff[6] = new Effect(MCanvas.imgEtcEff[monData[16]+5], effBoomType);
		}
		
		effHeal = new Effect[3];
		for (i=0;i<3;i++){
			effHeal[i] = new Effect(MCanvas.imgEtcEff[4], (byte)1);
		}
	}


	int defCnt;
	protected int addAtk;
	
	/**
	 * Applies a bonus only when none is active, so a second call before resetUnitAtk is ignored. A
	 * val of 0 leaves addAtk at 0, so a later call can still apply. Groups 1, 3 and 7 attack
	 * through missiles, which keep their own power, so the new curAtk is pushed into each missile.
	 */
	public void addUnitAtk(int val){
		if (addAtk==0){
			addAtk = val;
			curAtk+=addAtk;
			if (unitGroup==1 || unitGroup ==3 || unitGroup ==7){
				for (int i=0;i<totMsl;i++){
					msl[i].power= curAtk;
				}
			}
		}
	}
	
	/**
	 * Applies only when no timed defence is running and curDef is still at base, so it stacks with
	 * neither invincibility nor itself. DEF 60 with per 50 gives 90, which is capped at 80. Run
	 * counts defCnt down, then clears the icon and calls resetDef.
	 */
	public void addDef(int per, int time){
		if (defCnt<=0){
			if (curDef==DEF){
				ani.setFilter(true, -5833353, 50);
				setBuf(true, (byte)1);
				defCnt = time;
				curDef +=MMain.getPercent(DEF, per,100);
				if (curDef>80){
					curDef = 80;
				}
			}
		}
	}
	
	public void addSpeed(int val){
		curSpeed+=val;
	}
	
	public void setAtkSpeed(int val){
		curAtkSpd = val;
	}
	
	/**
	 * Also sets the power of every missile back to ATK for the missile groups.
	 */
	public void resetUnitAtk(){
		addAtk = 0;
		curAtk = ATK;
		if (unitGroup==1 || unitGroup ==3 || unitGroup ==7){
			for (int i=0;i<totMsl;i++){
				msl[i].power= curAtk;
			}
		}
	}

	public void resetDef(){
		curDef = DEF;
	}
	
	public void resetSpeed(){
		curSpeed = SPEED;
	}
	
	public void resetAtkSpd(){
		curAtkSpd = ATK_SPD;
	}
	
	boolean angryFlag;
	int angryTime;
	
	/**
	 * Turning on works only when not already angry. It fixes attack speed at 50 and adds per
	 * percent of ATK through addUnitAtk, so ATK 100 with per 20 gives curAtk 120. Skill 15 in
	 * mSkill uses curAtk==ATK to avoid triggering again. Turning off restores base attack speed
	 * and attack.
	 */
	public void setAngry(boolean b, int per,int time){
		if (b){
			if (!angryFlag){
				setBuf(true, (byte)0);
				angryFlag = true;
				angryTime = time;
				ani.setFilter(true, -1547431, 50);
				setAtkSpeed(50);
				addUnitAtk(MMain.getPercent(ATK, per, 100));
				gc.createEffSkill((byte)0, getX(), getY()-SIZE-100, 1, this);
				gc.setStrSkill(15,getX(), getY()-SIZE,  "+"+per+"%");
			}
		}
		else {
			setBuf(false, (byte)0);
			angryFlag = false;
			angryTime = time;
			ani.setFilter(false, -1, 0);
			resetAtkSpd();
			resetUnitAtk();
		}
	}
	
	boolean rageFlag;
	/**
	 * Needs curSpeed above 0 and excludes group 6. Fear is cleared first because it overrides
	 * curSpeed. Turning off resets speed and attack speed to base,
	 * dropping any other change to them.
	 */
	public void setRage(boolean b,int time){
		if (b){
			if (curSpeed>0){
				if (unitGroup!=6){
					if (!rageFlag){
						if (fearFlag){
							setFear(false, 0);
						}
						setBuf(true, (byte)0);
						rageFlag = true;
						rageTime = time;
						ani.setFilter(true, -239102, 50);
						setAtkSpeed(50);
						// Speeds up by half the base speed on top of curSpeed: SPEED 6 adds 3.
						addSpeed(SPEED/2);
						if (dir==0){
							gc.createEffSkill((byte)5, getX()-100, getY()-SIZE/2,1.5F,  this);
						}
						else {
							gc.createEffSkill((byte)5, getX()+100, getY()-SIZE/2,1.5F, this);
						}
						gc.createEffSkill((byte)0, getX(), getY()-SIZE-100, boss?3:1, this);
						// time is in ticks, so dividing by 15 shows whole seconds: 90 ticks shows
						// 6.
						gc.setStrSkill(2,getX(), getY()-SIZE,  " "+(time/15)+"\uCD08");
						GameCanvas.sndPlayer.playSound(48,false);
					}
				}
			}
		}
		else {
			setBuf(false, (byte)0);
			rageFlag = false;
			rageTime = 0;
			ani.setFilter(false, -1, 0);
			resetAtkSpd();
			resetSpeed();
		}
	}
	
	protected int traceRange;
	
	
	protected int hitX;
	protected int healX;
	
	boolean puriFlag;

	
	/**
	 * Starts a countdown only when none is running and bufIdx2 is clear; turning off zeroes it.
	 */
	public void setEMP(boolean b, int time){
		if (b){
			if (bufIdx2==-1){
				if (empCnt<=0){
					empCnt = time;
				}
			}
		}
		else {
			empCnt = 0;
		}
	}
	
	
	boolean fearFlag;
	int fearCnt, fearTime;
	protected int range1;
	protected int range2;
	protected int range3;
	
	/**
	 * Refused for units with zero speed, for units already under a defence buff, curse, fear,
	 * freeze, purify or a secondary buff, and for the listed groups, id 53, unitType 5 and
	 * fear-resistant ids. Rage is cancelled first because both set curSpeed.
	 */
	public void setFear(boolean b, int time){
		if (b){
			if (curSpeed!=0){
				if (bufIdx!=1 && !curseFlag && !fearFlag && !frozenFlag && !puriFlag&& bufIdx2==-1){
					if (unitGroup!=6 
							&& unitGroup!= 2
							&& unitGroup!= 10
							&& unitGroup!= 11	
							&& unitGroup!= 7
							&& unitGroup!= 8
							&& id!= 53 
							&& unitType!=5
							&& !registFear){
						if (rageFlag){
							setRage(false, -1);
						}
						setBuf(true, (byte)5);
						fearFlag = true;
						// fearCnt starts at 1. Run then raises it each tick, takes 1 HP per tick,
						// and ends fear once it passes fearTime.
						fearCnt = 1;
						fearTime = time;
						// Runs faster than normal and turns back toward its own side: monOwn 0
						// walks dir 1, the other side dir 0. monData[4] of 4 gives speed 9.
						curSpeed = monData[4]+5;
						if (monOwn==0){
							initWalk((byte)1);
						}
						else {
							initWalk((byte)0);
						}
						gc.createEffSkill((byte)7, getX(), getY()-100,1.5F, this);
					}
				}
			}
		}
		else {
			setBuf(false, (byte)5);
			fearFlag = false;
			fearCnt = 0;
			// Speed comes back from monData[4] rather than SPEED, and the unit walks forward
			// again.
			curSpeed = monData[4];
			if (monOwn==0){
				initWalk((byte)0);
			}
			else {
				initWalk((byte)1);
			}
		}
	}
	
	int curseCnt;
	
	/**
	 * Refused for immobile units, for units already under another status, and for the listed
	 * groups and ids. curseCnt is set to 80, 85 or 90 ticks.
	 */
	public void setCurse(boolean b){
		if (b){
			if (bufIdx!=1 && !curseFlag && !fearFlag && !frozenFlag && !puriFlag && bufIdx2==-1  
					&& unitGroup!=6
					&& unitGroup!= 2
					&& unitGroup!= 11
					&& id!=53
					&& id!=51
					&& id!=31
					&& id!=40
					&& curSpeed>0
					){
				setBuf(true, (byte)5);
				curseFlag = true;
				int r =MMain.getRandomInt(3);
				curseCnt = 80+(r*5);
				if (monOwn==0){
					// Only units with monOwn 0 have their movement changed: draw 0 stands, 1 walks
					// forward at half speed, 2 walks back at speed plus 5. Units on the other side
					// keep their current action.
					if (r==0) initStand();
					else if (r==1){
						curSpeed = monData[4]/2;
						initWalk((byte)0);
					}
					else {
						curSpeed = monData[4]+5;
						initWalk((byte)1);
					}
				}
				showHP = true;
				ani.setFilter(true, -9749373, 100);
			}
		}
		else {
			setBuf(false, (byte)5);
			curseFlag = false;
			curseCnt = 0;
			showHP = false;
			ani.setFilter(false, -1, 0);
			// When the curse ends, the direction is chosen from the id, below 30 or not, and not
			// from monOwn.
			curSpeed = monData[4];
			if (id<30){
				initWalk((byte)0);
			} 
			else {
				initWalk((byte)1);
			}
			
		}
	}
	
	boolean sternFlag;
	protected int sternCnt;
	int sternTime;
	boolean loveFlag;
	int loveCnt;
	
	boolean registPoison;
	boolean registFear;
	
	/**
	 * If the unit is eligible, it is replaced by an id-53 unit on the same side at the same spot,
	 * and Fire then kills it. Fire updates the side counters and, for the enemy side, rolls
	 * rewards.
	 */
	public void setMutant() {
		if (unitGroup!=6
				&& unitGroup!=2
				&& unitGroup!=11
				&& unitGroup!=8
				&& unitGroup!=13
				&& unitGroup!=10
				&& unitGroup!=7
				&& id!=53
				&& unitType!=5
				&& bufIdx!=1 
				&& !puriFlag
			){
			if (monOwn==0){
				gc.createPartner((byte)53,getX(),getY());
			}
			else {
				gc.createEnemy((byte)53,getX(),getY());
			}
			
			gc.createEffSkill((byte)13, getX(), getY()-50,1.0F,  this);
			Fire();
		}
	}
		

	int poisonCnt, poisonTime;
	int empCnt;

	protected boolean showHP;
	int frozenCnt;
	int icedTime;

	/**
	 * A new cnt always replaces hideCnt. The alpha is set only when no hide was running. Turning
	 * off goes through setBuf(false), which clears every buff icon, so setFrozen and setIced also
	 * remove an unrelated icon when they unhide.
	 */
	public void setHiden(boolean b,int cnt){
		if (b){
			if (hideCnt<=0){
				ani.setAlpha(true, 50);
			}
		}
		else {
			setBuf(false, (byte)8);
			ani.setAlpha(false, 0);
		}
		
		hideCnt = cnt;
		
	}
	
	public void setHiden(){
		ani.setAlpha();
	}
	
	/**
	 * Refused while already stunned, under a defence buff or secondary buff, sliding, down,
	 * purified or in group 11. State -1 matches no branch in RunAI, and Run holds frame 0 until
	 * sternCnt passes sternTime, which is time plus 0 to 4.
	 */
	public void setStern(boolean b, int time){
		if (b){
			if (!sternFlag && bufIdx!=1 && bufIdx2==-1 && state!=3 && state!=4 && state!=5 && unitGroup!=11&&!puriFlag){
				setBuf(true, (byte)7);
				state = -1;
				sternFlag = true;
				sternCnt = 1;
				sternTime = MMain.getRandomInt(5)+time;
			}
		}
		else {
			setBuf(false, (byte)7);
			sternFlag = false;
			sternCnt = 0;
			initStand();
		}
	}
	
	/**
	 * The poison tint is not applied over a freeze or ice tint. Run deals poisonDmg/3 when
	 * poisonCnt%5==1.
	 */
	public void setPoison(boolean b, int dmg, int time){
		if (b){
			if (!poisonFlag && !puriFlag && bufIdx!=1 && bufIdx2==-1 && state!=4 && state !=5 && unitGroup!=11 && unitGroup!=10 && unitGroup!=6 && unitGroup!=2 && !registPoison){
				setBuf(true, (byte)3);
				poisonCnt = 1;
				poisonDmg = dmg;
				poisonTime = time;
				poisonFlag = true;
				showHP = true;
				if (!frozenFlag && !icedFlag){
					ani.setFilter(true, -1804546, 10);
				}
				
			}
		}
		else {
			poisonFlag = false;
			poisonCnt = 0;
			showHP = false;
			setBuf(false, (byte)3);
			// The filter is cleared whatever tint is showing, so a freeze or ice tint applied
			// later also goes.
			ani.setFilter(false, -1, 0);
			
		}
	}
	
	public void setFrozen(boolean b, int dmg, int time){
		if (b){
			// Refused while frozen, purified, buffed, down, in group 2 or for id 30. On success it
			// unhides, sets the freeze length frozenSetTime to 10 to 14, and deals dmg at once
			// through initHit.
			if (!frozenFlag && !puriFlag && bufIdx!=1 && bufIdx2==-1 && state!=4 && state !=5 && unitGroup!=2 && id!=30){
				setHiden(false, 0);
				setBuf(true, (byte)4);
				frozenTime = time;
				frozenFlag = true;
				frozenCnt = 1;
				frozenSetTime = 10+MMain.getRandomInt(5);
				ani.setFilter(true, -4456964, 25);
				// A null missile marks the damage as direct, and false means the freeze damage is
				// never doubled as a critical.
				initHit(dmg,null,false);
			}
		}
		else {
			frozenFlag = false;
			frozenCnt = 0;
			setBuf(false, (byte)4);
			ani.setFilter(false, -1, 0);
		}
	}
	
	public void setIced(boolean b, int val){
		if (b){
			if (!icedFlag && !puriFlag && bufIdx!=1 && bufIdx2==-1 && state!=4 && state !=5 && unitGroup!=2 && id!=30){
				setHiden(false, 0);
				icedTime = val;
				icedFlag = true;
				// Halves speed. Setting curAtkSpd to 0 makes initStand start at frame 0, and
				// initAttack then adds a 5-tick hold before the strike.
				curSpeed = monData[4]/2;
				curAtkSpd = 0;
				
				ani.setFilter(true, -14092803, 50);
			}
		}
		else {
			icedFlag = false;
			resetSpeed();
			resetAtkSpd();
			atkDelayCnt =0;
			ani.setFilter(false, -1, 0);
		}
	}
	
	public void setInvin(boolean b, int cnt){
		if (b){
			if (!invinFlag){
				invinFlag = true;
				invinCnt = cnt;
				// 97 makes initHit keep only 3 percent of each hit: 100 damage becomes 3, plus the
				// usual 0 to 3. Run ends it when invinCnt drops below 0, so it lasts cnt+1 ticks.
				curDef = 97;
			}
		}
		else {
			invinFlag = false;
			// Turning off sets curDef back to DEF, which also drops any addDef bonus still
			// running.
			curDef = DEF;
		}
	}
	
	/**
	 * Ends fear, freeze, ice, poison and stun. Every one of those setters checks puriFlag, so new
	 * ones are refused until purify is turned off.
	 */
	public void setPuri(boolean b){
		if (b){
			if (!puriFlag){
				puriFlag = true;
				setBuf(true, (byte)6);
				setFear(false,0);
				setFrozen(false,0,0);
				setIced(false,0);
				setPoison(false,0,0);
				setStern(false,0);
			}
		}
		else {
			puriFlag = false;
			setBuf(false, (byte)6);
		}
	}
	
	/**
	 * When turning off, val is ignored and both bufIdx and bufIdx2 go to -1, so ending any status
	 * clears whatever icon is showing. bufCnt restarts so the icon animation begins at its first
	 * step.
	 */
	public void setBuf(boolean b, byte val){
		if (b){
			bufIdx = val;
		}
		else {
			bufIdx = -1;
			bufIdx2 = -1;
		}
		bufCnt = 0;
		getBufImg = b;
	}
	
	/**
	 * Adds per percent of stat: 200 with 10 gives 220.
	 */
	public int addStat(int stat, int per){
		return stat+ MMain.getPercent(stat,per,100);
	}
	
	/**
	 * Heal over time. Run adds addHp/15 per tick for at most 16 ticks, or until HP is full.
	 * A new heal replaces the running one rather than adding to it.
	 */
	public void addHP(int p){
		if (state!=3 && state!=4 && state!=5){
			// rand%5 adds 0 to 4 using the roll from the latest Run tick. Run then adds addHp/15
			// per tick.
			curHeal = p+(rand%5);
			onHeal = true;
			healX = getX();
			showHP = true;
			addHp  = curHeal;
			addHpCnt = 0;
			// The heal flash is reused only when idle, so heals that come close together show one
			// flash.
			if (!eff[5].live){
				eff[5].create(getX(),getY()-SIZE/2-30);
			}
			setHitVal(p, 2);
		}
	}
	
	/**
	 * Heals at once, capped at HP, and posts the floating number.
	 */
	public void addHP2(int p){
		if (state!=3 && state!=4 && state!=5){
			curHp+=p;
			if (curHp>=HP){
				curHp = HP;
			}
			showHP = true;
			onHeal = true;
			
			if (!eff[5].live){
				eff[5].create(getX(),getY()-SIZE/2-30);
			}
			setHitVal(p, 2);
		}
	}
	
	/**
	 * Damage over time ends here. The unit dies only when HP goes below zero, so exactly 0
	 * survives until a hit or a stun check calls Fire.
	 */
	public void desHP(int p){
		if (state!=3 && state!=4 && state!=5){
			curHp-=p;
			if (curHp<0){
				Fire();
			}
		}
	}
	
	
	
	public void setLive(boolean m) {
		live = m;
		ani.setLive(m);
	}

	public void setDir(byte r) {
		// Direction 0 faces right, and any other value faces left.
		dir = r;
		if (r==0){
			dir_right = true;
		}
		else{
			dir_right = false;
		}
		ani.setDir(dir_right);
	}
	
	public void setFrame(int m) {
			ani.frame = m;
	}

	public void setX(int m) {
		ani.setX(m);
	}
	public void setY(int m) {
		ani.setY(m);
	}
	public void moveX(int m) {
		ani.moveX(m);
	}
	public void moveY(int m) {
		ani.moveY(m);
	}
	
	/**
	 * Moves forward by mx only while the unit would stay short of the enemy tower or beyond its
	 * own tower. With enemyTowerX 2000, x 1890 and mx 20, the step is refused because 1910 is not
	 * below 1900.
	 */
	public void chkMoveX(int mx){
		if (dir==0){
			if (getX()+mx<gc.enemyTowerX-100){
				moveX(mx);
			}
		}
		else if (dir==1){
			if (gc.myTowerX+200<getX()-mx){
				moveX(-mx);
			}
		}
	}

	public int getX() {
		return ani.getX();
	}
	public int getY() {
		return ani.getY();
	}

	/**
	 * Starting further into the stand cycle brings the next decision sooner. Iced always
	 * starts at 0.
	 */
	public void initStand() {
		state = 0;

		int len = gc.ar_monFrm[id][0].length;
				
		curFrm = ar_frm[state];
		if (icedFlag){
			frmIdx = 0;
		}
		else if (len<10){
			// Short rows start at curAtkSpd/10, so attack speed 50 starts at frame 5; long rows
			// start at that percentage of the row, so 50 on 20 frames starts at 10.
			frmIdx = curAtkSpd/10;
		}
		else {
			frmIdx = MMain.getPercent(len,curAtkSpd, 100);
			
		}
		
		shadowY = getY()-2;
	}

	public void initWalk(byte dir) {
		// Units with base speed 0 never enter the walk state, and outside battle the unit stands
		// instead.
		if (SPEED>0){
			if (gc.gameState != CONST.GSTATE_BATTLE){
				initStand();
			}
			else {
				state = 1;
				if (rageFlag){
					curFrm = Data.ar_spcFrm[0];
				}
				else {
					curFrm = ar_frm[state];
				}
				setDir(dir);
				// A random start of 0 to 2 keeps units spawned together from stepping in sync.
				frmIdx = MMain.getRandomInt(3);
			}
		}
	}

	/**
	 * Walks for cnt frame cycles, after which RunAI's walk-end check calls initStand. This version
	 * ignores SPEED and the game state.
	 */
	public void initWalk(byte dir, int cnt) {
		state = 1;
		curFrm = ar_frm[state];
		setDir(dir);
		walkCnt = cnt;
		frmIdx = walkCnt%4;
	}

	public void initAttack() {
		state = 2;
		curFrm = ar_frm[state];
		// Starts at frame 0, 1 or 2 from the current roll.
		frmIdx = (rand%3);

		if (icedFlag){
			// RunAI spends this delay by holding frmIdx just before atkFrm, one tick per count.
			atkDelayCnt = 5;
		}
	
	}
	
	public void initAttack2() {
		// No entry while stunned, when the unit has no row 6, or when it is already in that state.
		if (state<0 || ar_frm.length<7 || state == 6){
			return;
		}
		state = 6;

		frmIdx = 0;
		curFrm = ar_frm[state];		
		if (unitGroup==5){
			if (dir_right){
				gc.createEffSkill((byte)5, getX()-200, getY()-SIZE/2,2,  this);
			}
			else {
				gc.createEffSkill((byte)5, getX()+200, getY()-SIZE/2,2,  this);
			}
			GameCanvas.sndPlayer.playSound(33,false,MMain.getRealVol(getX()));
			playVoice(100);
		}
		else if (unitGroup==0){
			if (dir_right){
				gc.createEffSkill((byte)5, getX()-200, getY()-SIZE/2,1,  this);
			}
			else {
				gc.createEffSkill((byte)5, getX()+200, getY()-SIZE/2,1,  this);
			}
			// Group 0 also gets rage for the skill-2 level times 15 ticks.
			setRage(true,MCanvas.getSkillUpData(2,monOwn)*15);
			playVoice2(100);
		}
		else if (unitGroup == 8){
			gc.createEffSkill((byte)2, getX(), getY()-SIZE-100, 2,  this);
			playVoice(100);
		}
		
	}
	public void initAttack3() {
		// Same guard as initAttack2, for row 7.
		if (state<0 || ar_frm.length<8 || state == 7){
			return;
		}
		state = 7;
		frmIdx = 0;
		curFrm = ar_frm[state];

		gc.createEffSkill((byte)8, getX(), getY()-SIZE/2, 1.5F, skillMon);
		
		if (unitGroup==8 || unitGroup == 5){
			playVoice(100);
		}
	}

	public void setHitVal(int val, int type){
		// Takes the first free slot of five; if all five are busy the number is dropped. Run ages
		// each slot and frees it after ten ticks. type is 0 for damage, 25 for a critical, 2 for a
		// heal.
		for (int i=0;i<5;i++){
			if (dmgData[i][0]==0){
				dmgData[i][0] = 1;
				dmgData[i][1] = val;
				dmgData[i][2] = getX();
				dmgData[i][3] = type;
				break;
			}
		}
	}
	
	/**
	 * Critical roll uses the attacker's CRITICAL and this unit's rand (0..99). Direct hits by
	 * id 56 kill outright unless unitGroup is 8 or 13.
	 */
	public void initHit(int dmg, Monster mon, Missile hitMsl) {
		if (state!=3 && state !=4 && state!=5){
			critical = false;
			int crt = 0;
			if (mon!=null){
				crt = mon.CRITICAL;
			}
			else if (hitMsl!=null){
				crt = hitMsl.CRITICAL;
			}
			// With crt 20, 100-20 is 80, so rolls 81 to 99 are critical, which is 19 chances in
			// 100. A critical passes double damage to the other overload.
			if (crt>0 && 100-crt<rand){
				critical = true;
				criticalCnt = 1;
				initHit(dmg*2, hitMsl,true);
			}
			else {
				initHit(dmg, hitMsl, false);
			}
			// The live check keeps Fire from running again for a unit that the damage just killed.
			if (live && mon!=null && mon.id == 56){
				if (unitGroup!=8
						&& unitGroup!=13
						){
					Fire();
				}
			}
		}
	}
	
	/**
	 * Applies one hit after the critical roll. A null hitMsl marks it as a direct hit, which skill
	 * 11 in mSkill reacts to.
	 */
	public void initHit(int dmg, Missile hitMsl, boolean isCri) {
		onHit = true;
		if (unitGroup==8){
			isCri = false;
		}
		
		if (hitMsl == null){
			onMonHit = true;
		}
		// Defence removes curDef percent and rand%4 adds 0 to 3: 100 against curDef 30 gives 70 to
		// 73.
		curDmg = (curDef!=0)?dmg-MMain.getPercent(dmg, curDef, 100):dmg;
		curDmg+=rand%4;
		setHitVal(curDmg, isCri?25:0);
		
		if (!isCri){
			for (int i=0; i<3 ; i++) {
				if (!eff[i].live) {
					if (dir_right) {
						eff[i].create(getX() + (WIDTH/4) * (rand % 5),
								getY() - SIZE / 2 + ((rand%10)*-4));
					}
					else {
						eff[i].create(getX() - (WIDTH/4) * (rand % 5),
								getY() - SIZE / 2+ ((rand%10)*-4));
					}
					break;
				}
			}
		}
		else {
			// A critical uses slot 3 when it is free and falls back to the normal spark slots when
			// it is busy. Either way initSlide knocks the unit back starting at frame 2.
			if (eff[3].live){
				for (int i=0; i<3 ; i++) {
					if (!eff[i].live) {
						if (dir_right) {
							eff[i].create(getX() + (WIDTH/4) * (rand % 5),
									getY() - SIZE / 2 + ((rand%10)*-4));
						}
						else {
							eff[i].create(getX() - (WIDTH/4) * (rand % 5),
									getY() - SIZE / 2+ ((rand%10)*-4));
						}
						break;
					}
				}
			}
			else {
				if (dir_right) {
					eff[3].create(getX() + (WIDTH/4) * (rand % 5),
							getY() - SIZE / 2 + ((rand%10)*-4));
				}
				else {
					eff[3].create(getX() - (WIDTH/4) * (rand % 5),
							getY() - SIZE / 2+ ((rand%10)*-4));
				}
			}
			initSlide(2);
		}
	
		if (curHp-curDmg <= 0){
			curHp = 0;
			// Lethal damage: for most ids, Fire runs at once.
			if (id!=6 && id!=12){
				// These ids die and, once per unit, may be revived through gc.setRebirth when
				// their side has a healer and the roll beats the skill-17 level.
				if ((27<=id && id<=29) || (34<=id&&id<=36)){
					Fire();
					if (monOwn==0){
						if (gc.totMyHealer>0 && rand<MCanvas.getSkillUpData(17,monOwn) && !rebirthFlag){
							rebirthFlag = true;
							
							gc.setRebirth(id,getX(),getY(),monOwn);
						}
					}
					else {
						if (gc.totEnemyHealer>0 && rand<MCanvas.getSkillUpData(17,monOwn) && !rebirthFlag){
							rebirthFlag = true;
							gc.setRebirth(id,getX(),getY(),monOwn);
						}
					}
				}
				else
					Fire();
			}
			else {
				if (monOwn==0){
					// For ids 6 and 12 a roll below the skill-12 level spawns an id-50 unit on the
					// same side instead of calling Fire; curHp stays at 0.
					if (rand<MCanvas.getSkillUpData(12,monOwn)){
						gc.createPartner((byte)50,getX(),getY());
						gc.setStrSkill(12, getX(), getY()-SIZE,  null);
					}
					else {
						Fire();
					}
				}
				else {
					if (rand<MCanvas.getSkillUpData(12,monOwn)){
						gc.createEnemy((byte)50,getX(),getY());
						gc.setStrSkill(12, getX(), getY()-SIZE,  null);
					}
					else {
						Fire();
					}
				}
				
			}
		}
		else {
			curHp -= curDmg;
			ani.isHit = true;
			ani.hitCnt = 0;
			
			if (unitGroup==2){
				if (hitMsl==null){
					// A group 2 unit hit directly drops back to standing.
					initStand();
				}
			}
			
			// Groups 2 and 8 get one timed invincibility per life when they fall below half HP;
			// endInvin is reset in create. Skill-9 level 3 gives 45 ticks.
			if ((unitGroup==2 || unitGroup== 8) && !endInvin){
				if (curHp<HP/2){
					int val = MCanvas.getSkillUpData(9,monOwn);
					if (val>0){
						endInvin = true;
						setInvin(true, val*15);
						gc.createEffSkill((byte)1, getX(), getY()-SIZE-100, 1, this);
						gc.setStrSkill(9, getX(), getY()-SIZE,  val+MCanvas.strGlobal[25]);
					}
				}
			}
			
			createBlood2();
		}
	}
	
	/**
	 * Skipped when already sliding or down, when row 3 starts with -1, and for stunned or immobile
	 * units. fid is the frame to start the slide on.
	 */
	public void initSlide(int fid) {
		if (state!=3 && state !=4 && state !=5){
			if (state>=0 && ar_frm[3][0]==-1){
				return;
			}
			if (curSpeed>0 && !sternFlag){
				state = 3;
				curFrm = ar_frm[state];
				frmIdx = fid;
				if (unitGroup== 5){
					GameCanvas.sndPlayer.playSound(48,false,MMain.getRealVol(getX()));
				}
				else if (unitGroup== 2){
					GameCanvas.sndPlayer.playSound(1,false,MMain.getRealVol(getX()));
				}
			}
		}
	}

	public void initDown() {
		if (state!=3 && state !=4 && state !=5){
			if (ar_frm.length<5){
				return;
			}
			
			// Without down frames, a unit at 0 HP dies at once and a living one slides from frame
			// 0.
			if (ar_frm[4][0]==-1){
				if (curHp<=0){
					Fire();
				}
				else {
					initSlide(0);
				}
			}
			else {
				if (sternFlag){
					return;
				}
				state = 4;
				curFrm = ar_frm[state];
				
				frmIdx = 0;
				// The down state cancels fear and curse and picks a random vertical path for case
				// 4 of RunAI.
				downPix = Data.ar_downPix[MMain.getRandomInt(Data.ar_downPix.length)];
				if (fearFlag){
					setFear(false, 0);
				}
				if (curseFlag){
					setCurse(false);
				}
			}
			ani.setFilter(false, -1, 0);
		}
	}

	public void initDie(){
		Fire();
	}

	/**
	 * Death handling. Fire does not check live, and each call lowers the side counters on gc
	 * again, which is why stun and the id-56 path check live first.
	 */
	public void Fire() {
		onHit = false;
		showHP = false;
		dieCnt = 0;
		frmIdx = 0;
		curHp = 0;
		int i;
		for (i=0; i<3 ; i++) {
			if (!eff[i].live) {
				eff[i].create(getX(), getY() - SIZE / 2);
				break;
			}
		}
		
		if (eff[6]!=null){
			if (effBoomType==9){
				eff[6].create(getX(), getY());
			}
			else {
				eff[6].create(getX(), getY() - SIZE / 2);
			}
			
			if (effBoomType== 4){
				GameCanvas.sndPlayer.playSound(59,false,MMain.getRealVol(getX()));
			}
			else if (effBoomType== 8){
				GameCanvas.sndPlayer.playSound(23,false,MMain.getRealVol(getX()));
			}
			else {
				GameCanvas.sndPlayer.playSound(15,false,MMain.getRealVol(getX()));
			}
		}
		// Picks one of two death sounds from whether x is even.
		GameCanvas.sndPlayer.playSound((getX()%2==0)?21:67,false,MMain.getRealVol(getX()));
		

		if (!eff[4].live){
			eff[4].create(getX()  , getY() - SIZE / 2 +  ((rand%10)*-4));
		}
		
		if (id == 31){
			gc.createEffFloor((byte)8, getX(), getY(), 1, null);
			// The target side is the opposite of monOwn, so a partner's effect reaches enemies.
			gc.spellRectcheck(CONST.SPELL_TYPE_FROZEN, getX(), 400,0, true,  (monOwn==0)?(byte)1:(byte)0, 30);
			GameCanvas.sndPlayer.playSound(14,false,MMain.getRealVol(getX()));
			gc.setVib((byte)1);
		}
		else if (id == 25){
			gc.spellRectcheck(CONST.SPELL_TYPE_FEAR, getX(), 200, 0, true, (monOwn==0)?(byte)1:(byte)0, 50);
		}
		else if (id == 40){
			gc.createEffFloor((byte)6, getX(), getY(), 1, null);
			GameCanvas.sndPlayer.playSound(14,false,MMain.getRealVol(getX()));
			gc.setVib((byte)1);
		}
		else if (id==51){
			GameCanvas.sndPlayer.playSound(14,false,MMain.getRealVol(getX()));
			gc.setVib((byte)0);
		}
		else if (id == 26){
			GameCanvas.sndPlayer.playSound(14,false,MMain.getRealVol(getX()));
			gc.setVib((byte)0);
		}
		else if (id == 45){
			if (monOwn==0){
				gc.createPartner((byte)8, getX()-100, getY());
			}
			else {
				gc.createEnemy((byte)8, getX()+100, getY());
			}
			
			gc.setVib((byte)3);
		}
		else if (id == 8){
			if (monOwn==0){
				gc.createPartner((byte)7, getX()-100, getY());
			}
			else {
				gc.createEnemy((byte)7, getX()+100, getY());
			}
			gc.createChip((byte)8, getX(), getY()-50);
			gc.setVib((byte)2);
		}
		else if (id == 7){
			// Spawns LEVEL/2+2 units of id 51, stacked 3 px apart.
			for (i=0;i<LEVEL/2+2;i++){
				if (monOwn==0){
					gc.createPartner((byte)51, getX(), getY()-i*3);
				}
				else {
					gc.createEnemy((byte)51, getX(), getY()-i*3);
				}
			}
			gc.createChip((byte)0, getX(), getY()-50);
			gc.setVib((byte)1);
		}
		else if (unitGroup==8){
			gc.setVib((byte)1);
		}
		
		createBlood(5);
		createBlood2();
		getBufImg = false;
		bufIdx = -1;
		fearCnt = 0;
		frozenCnt = 0;
		poisonCnt = 0;
		poisonFlag = false;
		sternCnt = 0;
		healCnt = 0;
		criticalCnt = 0;
		ani.setFilter(false, -1, 0);
		// If gc's current hit target is this unit, it is marked dead and dropped so RunAI of other
		// units stops reading it.
		if (gc.curHitEnemy!=null && gc.curHitEnemy == this) {
			gc.curHitEnemy.live = false;
			gc.curHitEnemy = null;
		}
		if (gc.curHitPartner!=null && gc.curHitPartner == this) {
			gc.curHitPartner.live = false;
			gc.curHitPartner = null;
		}

		if (monOwn==0){
			
			gc.totLivePartner--;
			if (unitGroup == 6){
				gc.totMyHealer--;
			}
			// Guards the per-group count against groups outside the array.
			if (unitGroup >=0 && unitGroup<gc.totPartnerGroup.length){
				gc.totPartnerGroup[unitGroup]--;
			}
			
			if (unitGroup!=10){
				// Integer division happens before the float step.
				gc.createEffFloor((byte)2, getX()-80, getY(), 0.7f+((WIDTH - 50) / 40 * 0.1f), null);
			}
		}
		else {
			gc.totLiveEnemy--;
			if (unitGroup == 6){
				gc.totEnemyHealer--;
			}
			if (unitGroup!=10){
				gc.createEffFloor((byte)3, getX()+80, getY(), 0.7f+((WIDTH - 50) / 40 * 0.1f), null);
			}

			// unitType 5 enemies give no kill count, experience, quest progress or reward roll.
			if (unitType!=5){
				gc.totKillEnemy++;
				gc.totExp+= EXP+Data.upgradeLv[0];
				MCanvas.quest[2].chkComplete((byte)MCanvas.getUnitData(id, (byte)15));
				
				int per;
				// While rune time is left every roll gives a drop; otherwise rolls from 70 up give
				// nothing.
				if (MCanvas.remainRuneTime[0]>0){
					per = 100;
				}
				else{
					per = 70;
				}
				
				// rand below 10 drops one gem while under the cap of 10. Otherwise rand below per
				// drops gold, 1-2 while under 200 and 1 after.
				if (rand<10){
					int max = 10;
					if (MCanvas.totGetGem<max){
						int tot = 1;
						MCanvas.createReward2((byte)1, getX(), getY(),tot,(byte)3);
						MMain.TOT_JEM += tot;
					}
				}
				else if (rand<per){
					int rndG;
					int max = 200;
					if (MCanvas.totGetGold<max){
						rndG = rand%2+1;
					}
					else {
						rndG = 1;
					}
					MCanvas.createGoldReward((byte)0,getX(),getY(),rndG,1,1);
					MMain.TOT_GOLD+=rndG;
				}

				if (boss){
					gc.isBossLive = false;
				}
			} 
		}
		
		// Stats go back to base so a pooled unit comes back clean when it is created again.
		resetDef();
		resetSpeed();
		resetAtkSpd();
		setLive(false);
	}
	
	/**
	 * Starts each idle particle among the first val, passing its index to Blood.create.
	 */
	public void createBlood(int val){
		for (int i = 0; i < val; i++) {
			if (!blood[i].live) {
				blood[i].create(getX(), getY(), i);
			}
		}
	}
	
	/**
	 * Starts every idle particle of five at a random spot around the upper part of the current
	 * frame.
	 */
	public void createBlood2() {
		for (int i = 0; i < 5; i++) {
			if (!blood2[i].live) {
				blood2[i].create(getX()-50 + (MMain.getRandomInt(5) * 20), getY() - ani.curFrmH + 50 +  (MMain.getRandomInt(5)*-10),3);
			}
		}
	}
	
	public void Run() {

		// The one roll for this tick. initHit, addHP, the reward roll and every mSkill through
		// RunSkill read this same value.
		rand = MMain.getRandomInt(100);
		if (getBufImg){
			bufCnt++;
		}
		// While frozen the whole block is skipped, so frames, AI, skills and floating numbers
		// pause. Only the else branch at the end runs, which counts the freeze and checks for
		// death.
		if (!frozenFlag) {
			frmIdx++;
			if (icedFlag){
				icedTime--;
				if (icedTime<=0){
					setIced(false, 0);
					
				}
			}
		if (criticalCnt>0){
			criticalCnt++;
			if (criticalCnt>12){
				criticalCnt = 0;
			}
		}
		// Ends invincibility when invinCnt goes below 0, through setInvin(false), which restores
		// DEF.
		if (invinFlag){
			invinCnt--;
			if (invinCnt<0){
				setInvin(false, -1);
			}
		}
		
		if (addHp>0){
			// A heal of 150 adds 10 per tick. It stops at full HP or after 16 ticks, which here
			// would add up to 160.
			curHp+=(addHp/15);
			addHpCnt++;
			if (curHp>=HP){
				curHp=HP;
				showHP = false;
				addHp = 0;
			}
			else {
				if (addHpCnt>15){
					showHP = false;
					addHp = 0;
					addHpCnt = 0;
				}
			}
			
			// runCnt only advances inside RunAI, so the sparkle rate follows the ticks that
			// actually ran the AI.
			if (runCnt%5==0){
				for (int i = 0; i < 3; i++) {
					if (!effHeal[i].live) {
						effHeal[i].create(getX() - 50
								+ (rand % 10) * 10, getY() - SIZE / 2
								+ ((rand%10) * 5));
						break;
					}
				}
			}
		}
		
		if (rageTime>0){
			rageTime--;
			if (rageTime<=0){
				setRage(false, 0);
			}
		}
		if (angryFlag){
			if (angryTime>0){
				angryTime--;
				if (angryTime<=0){
					setAngry(false, 0, 0);
				}
			}
		}
		if (fearCnt>0){
			fearCnt++;
			desHP(1);
			if (fearCnt>fearTime){
				setFear(false, 0);
			}
		}
		
		if (curseFlag){
			curseCnt--;
			// Takes 30 percent of HP over 80 ticks: HP 800 loses 240/80 = 3 per tick, each through
			// desHP.
			desHP(MMain.getPercent(HP, 30, 100)/80);
			if (curseCnt<0){
				setCurse(false);
			}
			
		}
		
		if (poisonFlag){
			poisonCnt++;
			// poisonCnt is 1 when poison is applied and reaches 2 on the first tick, so damage
			// lands on 6, 11, 16 and so on. With poisonDmg 30 each hit is 10, and poisonTime 20
			// gives three hits.
			if (poisonCnt%5==1){
				desHP(poisonDmg/3);
			}
			if (poisonCnt>poisonTime){
				setPoison(false, 0, 0);
			}
		}
		
		if (hideCnt>0){
			hideCnt--;
			if (hideCnt<=0){
				setHiden(false,0);
			}
		}
		
		if (defCnt>0){
			defCnt--;
			if (defCnt<=0){
				defCnt = 0;
				setBuf(false, (byte)1);
				resetDef();
			}
		}
		
		// A stunned unit skips RunAI. When its HP has reached 0 it dies here, because desHP only
		// kills below zero.
		if (sternFlag){
			sternCnt++;
			if (sternCnt>sternTime){
				setStern(false, 0);
			}
			else {
				if (curHp<=0){
					if (live) Fire();
				}
			}
		}
		else if (frozenFlag){
			if (frozenCnt<frozenSetTime){
				RunAI();
			}
		}
		else {
			RunAI();
		}
		
		// Skills are checked every unfrozen tick, stun included, using this tick's roll.
		for (int i=0;i<totSkill;i++){
			mskill[i].RunSkill(rand);
		}
		// A slot counter goes from 1 to 11 and then frees the slot, so each number shows for ten
		// ticks.
		for (int i=0;i<5;i++){
			if (dmgData[i][0]>0){
				dmgData[i][0]++;
				if (dmgData[i][0]>10){
					dmgData[i][0] = 0;
				}
			}
		}
		if (smogId>-1){
			if ( runCnt%5 == 0) {
				// These ids puff smoke at their feet only while walking; every other unit with
				// smoke puffs at body height in any state.
				if (id==0 || id==4 || id==43){
					if (state==1){
						for (int i = 0; i < 4; i++) {
							if (!effSmog[i].live) {
								effSmog[i].create(getX()-50+  ((rand%10)*10), getY());
								break;
							}
						}
					}
				}
				else {
					for (int i = 0; i < 4; i++) {
						if (!effSmog[i].live) {
							effSmog[i].create(getX()-50+  ((rand%10)*10), getY() - SIZE / 2
									+ ((rand%10) * -5));
							break;
						}
					}
				}
			}
			
		}
			

		if (state>=0){
			// Most end-of-animation checks use the same length-2 test.
			endState = (ar_frm[state].length-2>frmIdx)?false:true;
		}
		try {
			if (sternFlag){
				if (curHp<=0){
					if (live) Fire();
				}
				else {
					setFrame(0);
				}
			}
			else {
				// A state or index outside the rows throws here; the catch logs it and leaves the
				// previous frame showing.
				int frm = ar_frm[state][frmIdx];
				
				if (frmIdx>ar_frm[state].length-1){
					frm = ar_frm[state].length-1;
				}
				
				setFrame(frm);
				
			}
		} catch (Exception e) {
			MMain.LOG("================================================> MONSTER["+id+"] setFrame Exception : "+frmIdx+" STATE:"+state);
		}
		ani.setDir(dir_right);
		} else {
			// Counts the freeze. When it passes frozenTime the freeze ends and the animation
			// starts again from frame 0.
			frozenCnt++;
			if (frozenCnt>frozenTime){
				setFrozen(false,0,0);
				frmIdx = 0;
			}
			if (curHp<=0){
				Fire();
			}
		}

	}

	/**
	 * Moves the unit for its state and, at set frames or cycle ends, picks the next state or
	 * resolves attacks through gc distance and rectangle checks.
	 */
	public void RunAI() {
		if (boss){
			bossDelayCnt++;
			
			// Boss intro: a voice on tick 15 and a buff icon with a sound on tick 20 of
			// bossDelayCnt.
			if (bossDelayCnt==15){
				if (voiceSnd!=-1){
					playVoice(100);
				}
			}
			else if (bossDelayCnt==20){
				setBuf(true, (byte)10);
				MCanvas.sndPlayer.playSound(63, false);
			}
			
			// gc.startCrtCnt is shared. Every boss raises it each tick once it is positive, and
			// the bosses do nothing further until it reaches 30.
			if (gc.startCrtCnt>0){
				gc.startCrtCnt++;
				if (unitGroup==4 && gc.startCrtCnt==30){
						setHiden(true,120);
				}
			}
			if (gc.startCrtCnt<30){
				return;
			}
		}
		
		
		runCnt++;
		
		if (onHit){
			hitCnt++;
			// The hit flag lasts two ticks and the heal flag sixteen.
			if (hitCnt>1){
				onHit = false;
				hitCnt = 0;
			}
		}
		
		if (onHeal){
			healCnt++;
			if (healCnt>15){
				onHeal = false;
				healCnt = 0;
			}
		}
		
		
		switch (state) {
		case 0:
			break;
		case 1:
			int mx = 0;
			if (dir == 0) {
				// Positive x is toward the enemy tower. Id 58 turns round just past either tower,
				// and group 6 stops and faces back at the far tower.
				mx = curSpeed;
				if (id == 58) {
					int bx = gc.enemyTowerX+100;
					if (getX() > bx) {
						initWalk((byte) 1);
					}
				}
				else if (unitGroup==6){
					if (getX()>=gc.enemyTowerX){
						setDir((byte) 1);
						initStand();
					}
				}
			}
			else if (dir == 1) {
				mx = -curSpeed;
				if (id == 58) {
					int wx = gc.myTowerX-50;
					if (getX() < wx) {
						initWalk((byte) 0);
					}
				}
				else if (unitGroup==6){
					int bx = gc.myTowerX;
					if (getX() <= bx) {
						setDir((byte) 0);
						initStand();
					}
				}
			}
			
			if (gc.gameState == CONST.GSTATE_BATTLE){
				if (unitGroup==2){
					// Group 2 moves only on one frame per cycle. Other units move every tick, at
					// half speed outside battle: curSpeed 5 moves 2.
					if (frmIdx==1){
						moveX(mx);
					}
				}
				else {
					if (curSpeed>0)
						moveX(mx);
				}
			}
			else {
				if (unitGroup==2){
					if (frmIdx==3){
						moveX(mx);
					}
				}
				else {
					if (curSpeed>0)
						moveX(mx/2);
				}
			}
			
			break;
		case 2:
			// These ids rush during their attack at double speed, toward the side given by monOwn
			// rather than dir.
			if (id == 51 || id == 40 || id == 31) {
				if (monOwn == 0)
					moveX((curSpeed)*2);
				else
					moveX(-(curSpeed)*2);
			}
			break;
		case 3:
			
			// The slide pushes the unit back, away from where it faces, one ar_monMovePix[0] step
			// per frame. It stops at the screen edges 0 and 1280 and after the table's last frame.
			if (frmIdx<Data.ar_monMovePix[0].length){
				mx = Data.ar_monMovePix[0][frmIdx];
				if (dir==0){
					if (getX()>0){
						moveX(-mx);
					}
				}
				else if (dir==1){
					if (getX()<1280){
						moveX(mx);
					}
				}
			}
			break;
		case 4:

			if (dir == 0) {
				if (id==51){
					moveX(-downMvX);
				}
				else {
					// The down state throws the unit back by ar_monMovePix[1] per frame, or by
					// downMvX for id 51, and moves it on y through downPix.
					moveX(-Data.ar_monMovePix[1][frmIdx]);
				}
			}
			else if (dir == 1) {
				if (id==51){
					moveX(downMvX);
				}
				else {
					moveX(Data.ar_monMovePix[1][frmIdx]);
				}
			}
			moveY(downPix[frmIdx]);
			break;
		case 6:
			if (unitGroup == 5){
				mx = Data.ar_monMovePix[3][frmIdx];
				
				if (frmIdx<7){ 
					// Dash: a positive result from rectChk makes that value the step and jumps to
					// frame 7, which ends the dash.
					int curDis = gc.rectChk(this, mx, monOwn,false);
					if (curDis>0){
						frmIdx=7;
						mx = curDis;
					}
					
					if (dir != 0) {
						mx=-mx;
					}
					moveX(mx);
				}
			}
			else {
				
			
				if (id==15){
					mx = Data.ar_monMovePix[4][frmIdx];
					if (frmIdx==7){
						if (dir_right){
							gc.createEffSkill((byte)5, getX()-200, getY()-SIZE/2,2,  this);
						}
						else {
							gc.createEffSkill((byte)5, getX()+200, getY()-SIZE/2,2,  this);
						}
						
						GameCanvas.sndPlayer.playSound(33,false,MMain.getRealVol(getX()));
					}
					else if (frmIdx>7){
						// After frame 7 this id pushes every unit in range1 on each tick and keeps
						// moving while chkMoveX lets it.
						if (gc.rectChk(this, null, range1, 50, (byte)(monOwn+2), curAtk, CONST.HITTYPE_PUSH)!=CONST.OFF_DIS){
							MCanvas.sndPlayer.playSound(17,false,MMain.getRealVol(getX()));
						}
						chkMoveX(mx);
					}
				}
				else {
					if (unitGroup==0){
						mx = Data.ar_monMovePix[2][frmIdx];
						if (frmIdx<9){
							// Charge: a positive result turns the charge into a normal attack with
							// that value as the last step.
							int curDis = gc.rectChk(this, mx, monOwn,false);
							if (curDis>0){
								initAttack();
								mx = curDis;
							}
							chkMoveX(mx);
						}
					} 
				}
			}
			
			break;
		}
		
		gc.hitUnit = null;
		// gc.hitUnit is shared and is set again here by every unit to its own side's current hit
		// target before any decision.
		gc.hitUnit = (monOwn==0)?gc.curHitPartner:gc.curHitEnemy;
		
		if (state == 0) {
			// The decisions below run only on the tick a stand cycle finishes, and frmIdx is reset
			// at the end.
			if (ar_frm[state].length-2 < frmIdx) {
				// Healer logic: attack, which heals at atkFrm, when the target is within range2
				// and hurt or afraid. Otherwise walk toward a hurt target of its own side, but not
				// past the far tower less range2.
				if (unitType == 6){
					disRange = gc.disChk(getX(), monOwn, id, range1,range2);
					if (gc.hitUnit!=null && gc.hitUnit.live && gc.hitUnit.state!=5){
						if (Math.abs(gc.hitUnit.getX()-getX())<range2){
							if (gc.hitUnit.curHp<gc.hitUnit.HP){
								initAttack();
							}
							else if (gc.hitUnit.fearFlag){
								initAttack();
							}
						}
						else {
							if (gc.hitUnit.curHp>0 && gc.hitUnit.curHp<gc.hitUnit.HP){
								if (gc.hitUnit.monOwn==0){
									if (monOwn==0){
										if (getX()<gc.enemyTowerX-range2){
											initWalk((byte)0);
										}
									}
								}
								else if (gc.hitUnit.monOwn==1){
									if (monOwn==1){
										if (getX()>gc.myTowerX+range2){
											initWalk((byte)1);
										}
									}
									
								}
							}
						}
					}
					else {
						initStand();
					}
				}
				else if (id == 53){
					int rand = MMain.getRandomInt(10);
					// Rolls 0 to 2 of 10 walk for 5 to 7 cycles. The walk turns inward when the
					// unit is past its own tower, otherwise it goes either way, and roll 0 also
					// plays a sound.
					if (rand<3){
						if (monOwn==0){
							if (getX()<gc.myTowerX){
								initWalk((byte) 0,rand+5);
							}
							else {
								initWalk((byte) (rand%2),rand+5);
							}
						}
						else {
							if (getX()>gc.enemyTowerX){
								initWalk((byte) 1,rand+5);
							}
							else {
								initWalk((byte)  (rand%2),rand+5);
							}
						}
						if (rand==0){
							MCanvas.sndPlayer.playSound(39, false,MMain.getRealVol(getX()));
						}
					}
					
				}
				else if (id == 51 || id == 31 || id == 40) {
					// monOwn is used as a direction, so these units head toward the other side.
					initWalk(monOwn);
				}

				else {
					int x = getX();
					if (fearFlag || curseFlag){
						
					}
					else if (unitGroup==1 || unitGroup==7){
						int curDis = gc.disChk2(msl[0], x,getY(), monOwn,  (byte)-1, range1,range2);
						
						// OFF_DIS means no target. 0 means in direct range. Any other value
						// becomes msl2's vertical speed for the skill shot.
						if (curDis != CONST.OFF_DIS){
							if (curDis==0){
								initAttack();
							}
							else {
								if (msl2 != null){
									msl2.speedY = curDis;
									initAttack2();
								}
								else {
									initAttack();
								}
							}
						}
						else {
							if (monOwn==0){
								initWalk((byte) 0);
							}
							else {
								initWalk((byte) 1);
							}
						}
					}
					else if (id == 37 || id == 41){
						int curDis = gc.disChk4(msl[0], x, getY(),monOwn, (byte)-1,  range1,range2);
						
							if (curDis != CONST.OFF_DIS){
								initAttack();
							}
							else {
								if (monOwn==0){
									initWalk((byte) 0);
								}
								else {
									initWalk((byte) 1);
								}
							}
					}
					else {
						disRange = gc.disChk(x, monOwn, id, range1,range2);
						// A result above range1 means attack, except unitType 2, which stands
						// still; on the enemy side it also records its x in gc.curMeleeX.
						if (disRange > range1) {
							if (unitType == 2) {
								initStand();
								
								if (monOwn == 1)
									gc.curMeleeX = getX();
							}
							else {
								initAttack();
							}
						}
						else {
							// Units with ani.unSeen set stay standing instead of walking.
							if (!ani.unSeen){
								if (monOwn == 0)
									initWalk((byte) 0);
								else
									initWalk((byte) 1);
							}
						}
					}
				
				}
				
				frmIdx = 0;
			}
		}
		else if (state == 1) {
			if (unitGroup == 0){
				// The one-shot skill is tried on every walking tick. For group 0, enemies need a
				// map after the first and partners need skill 2.
				if (id!=5)
					if (monOwn==1){
						if (MMain.CUR_MAP>0){
							runFirstSkill();
						}
					}
					else {
						if (MCanvas.getSkillUpData(2,monOwn)>0){
							runFirstSkill();
						}
					} 
			}
			else if (unitGroup ==5 
					|| unitGroup ==8){
				runFirstSkill();
			}
			
			
			if (unitType == 6){ 
				// Only targets in states below 3 are approached; the healer faces the target and
				// attacks.
				if (gc.hitUnit!=null && gc.hitUnit.live && gc.hitUnit.state<3){
					if (Math.abs(gc.hitUnit.getX()-getX())<range2){
						if (gc.hitUnit.getX()-getX()>0){
							setDir((byte)0);
						}
						else {
							setDir((byte)1);
						}
						

						initAttack();
					}
				}
						// disRange here is whatever the latest disChk call left in it.
						if (disRange>range1){
							initAttack();
						}
						else if (monOwn == 0 && getX() > MCanvas.midX){
							initStand();
						}
						else if (monOwn == 1 && getX() < MCanvas.midX){
							initStand();
						}
					
			}
			else if (id == 53){
				
			}
			else if (fearFlag || curseFlag){
				
			}
			else if (unitGroup==1 || unitGroup==7){
				
				// Walking ranged units attack on a hit but keep walking when disChk2 finds
				// nothing.
				int curDis = gc.disChk2(msl[0], getX(),getY(), monOwn,  (byte)-1, range1,range2);
				
				if (curDis != CONST.OFF_DIS){
					if (curDis==0){
						initAttack();
					}
					else {
						if (msl2 != null){
							msl2.speedY = curDis;
							initAttack2();
						}
						else {
							initAttack();
						}
					}
				}

			} else {
				disRange = gc.disChk(getX(), monOwn, id, range1,range2);
				// Melee units react only in battle, and a result at range1 is enough here, unlike
				// the stand check.
				if (disRange >= range1 && gc.gameState == CONST.GSTATE_BATTLE) {
					if (unitType == 2) {
						initStand();
					}
					else {
						initAttack();
					}
				}
			}
		if (ar_frm[state].length-2 < frmIdx) {
			frmIdx = 0;
			// walkCnt comes from initWalk(dir, cnt) and counts whole walk cycles before the unit
			// stands.
			if (walkCnt>0){
				walkCnt--;
				if (walkCnt<=0){
					initStand();
				}
			}
			else {
				if (unitGroup == 2){
					MCanvas.sndPlayer.playSound(stepSnd, false);
				}
			}
			
		}
		
		if (frmIdx==1){
			if (stepSnd>=0)
				MCanvas.sndPlayer.playSound(stepSnd, false);
		}
			
		} else if (state == 2) {


			if (ar_frm[state].length-2 < frmIdx) {
				// These units end their attack by standing. Ids 11 and 14 launch one missile at
				// the end.
				if (unitType == 4 || id == 56) {
					if (id == 11 || id == 14) {
						for (int i = 0; i < totMsl; i++) {
							if (!msl[i].live) {
								msl[i].create(getX(), getY(), true);
								break;
							}
						}
					}
					initStand();
				}
				else {
					if (id == 51) {
						// These ids keep attacking until a check lands, then die through initDie,
						// which triggers Fire's death effects.
						int curDis = gc.rectChk(this, null, range1, 100, (byte)(monOwn+2), curAtk, CONST.HITTYPE_HIT);
						if (curDis!=CONST.OFF_DIS){
							initDie();
						}
						else {
							frmIdx = 0;
						}
					}
					else if (id == 40) {
						int curDis = gc.rectChk(this, null, range2+100, 100, (byte)(monOwn+2), curAtk, CONST.HITTYPE_PUSH2);
						if (curDis!=CONST.OFF_DIS){
							initDie();
						}
						else {
							frmIdx=0;
						}
					} 
					else if (id == 31) {
						int curDis = gc.rectChk(this, null, range1, 100, monOwn, curAtk, CONST.HITTYPE_FROZEN);
						if (curDis!=CONST.OFF_DIS){
							initDie();
						}
						else {
							frmIdx = 0;
						}
					} 
					else {
						initStand();
					}
				}
			} else {

				
				// Each count of atkDelayCnt steps frmIdx back once it reaches atkFrm-1, because
				// Run adds one before RunAI, so the strike comes one tick later per count.
				if (atkDelayCnt>0){
					if (frmIdx==atkFrm-1){
						frmIdx--;
						atkDelayCnt--;
					}
				}
				
				if (unitType == 3) {
					if (frmIdx == atkFrm) {
						
						disRange = gc.disChk(getX(), monOwn, id,range1,range2);
						// Ranged fire happens at atkFrm. With doubleAtk the attack restarts at
						// atkFrm+2 for a second shot.
						createMsl();
						if (id == 18){
							playVoice(20);
						}
					} 
					else if (frmIdx == atkFrm + 2) {
						if (doubleAtk){
							initAttack();
						}
					}
				} 
				else if (unitType == 6) {
					if (frmIdx == 1) {
						eff[5].create(getX(), getY() - SIZE - 50);
					}
					else if (frmIdx == atkFrm) {
						
						gc.createEffSkill((byte)12, getX(), getY()-SIZE/2,1,  this);
						gc.createEffFloor((byte)0, getX(), getY(), 1.2F, this);
					
						// The heal goes to gc.hitUnit for curAtk through addHP; group 13 targets
						// get none.
						if (gc.hitUnit!=null && gc.hitUnit.live && gc.hitUnit.unitGroup!=13){
							gc.hitUnit.addHP(curAtk);
							gc.createEffFloor((byte)0, gc.hitUnit.getX(), gc.hitUnit.getY(), 1, gc.hitUnit);
						}
						
					} 
				}
				else if (unitType == 1 || unitType==7) {
					
					// Melee lands one frame after atkFrm. The x offset keeps the scaled effect
					// anchored.
					if (frmIdx == atkFrm+1) {
						int ref = ani.getCurFrmRefX();

						if (unitGroup == 9 && id!=58 && atkEff!=null){
							// atkEffScale 5 gives scale 1.5. With ref 40 and dir 0, x is -20, so
							// the larger effect starts where the unscaled one would.
							float scale = 1.0F+(atkEffScale*0.1f);
							
							int x;
							
							if (dir==0){
								x = -(int)((scale-1)*ref);
							}
							else {
								x = (int)((scale-1)*ref);
							}
							
							atkEff.create(getX()+ref+x, getY(),6,scale);
						}
							
						byte hitype = CONST.HITTYPE_HIT;
						byte atkrange = monOwn;
						
						if (unitGroup == 5){
							// Group 5 stuns when the roll is below the skill-7 level.
							int val = MCanvas.getSkillUpData(7,monOwn);
							if (rand<val){
								hitype = CONST.HITTYPE_STERN;
								gc.setStrSkill(7, getX(), getY()-SIZE,  null);
							}
						}
						else if (unitGroup == 9){
							atkrange = (byte) (monOwn+2);
							
							// Group 9 stuns on rolls 0 to 9, then poisons on rolls below 10 plus
							// the skill-16 level: level 15 poisons on 10 to 24.
							if (rand<10){
								hitype = CONST.HITTYPE_STERN;
							}
							else {
								int val = MCanvas.getSkillUpData(16,monOwn);
								if (val>0 && rand<10+val){
									hitype = CONST.HITTYPE_POISON;
								}
							}
						}
						else if (id == 58){
							// Id 58 poisons on 0 to 19 and frightens on 20 to 24.
							if (rand<20){
								hitype = CONST.HITTYPE_POISON;
							}
							else if (rand<25){
								hitype = CONST.HITTYPE_FEAR;
							}
						}
						else if (id == 15){
							if (rand<20){
								hitype = CONST.HITTYPE_FEAR;
							}
						}
						
						if (gc.rectChk(this, null, range1, 50,atkrange, curAtk, hitype)!=CONST.OFF_DIS){
							if (atkSnd!=-1){
								MCanvas.sndPlayer.playSound(atkSnd, false);
							}
						}
						
						if (unitGroup==5 || unitGroup==8|| unitGroup==13){
							gc.createEffFloor((byte)1, getX()+ref, getY(), 1, this);
							if (unitGroup==8 || unitGroup==13){
								if(unitGroup==13){
									gc.setVib((byte)1);
								}
								MCanvas.sndPlayer.playSound(23,false,MMain.getRealVol(getX()));
								gc.createChip((byte) 0, getX()+ref, getY());
							}
							
							
						}
						else if (id == 0) {
							gc.setVib((byte)1);
							gc.createChip((byte)0, getX()+ref, getY());
							
						}

					}
				}
			}
		} else if (state == 6) {

			// The end-of-row check does not return, so the skill frame checks below still run this
			// tick.
			if (ar_frm[state].length-2 < frmIdx) {
				initStand();
			}

			if (unitGroup == 1 || unitGroup == 7) {
				if (frmIdx == atkFrm) {
					if (msl2!=null){
						if (!msl2.live){
							msl2.create(getX(), getY(), dir_right);
						}
					}
				}

					
			} 
			else if (unitGroup == 5) {
				if (frmIdx == 11) {
					int ref = ani.getCurFrmRefX();

					float scale = 1.0F+(atkEffScale*0.1f);
					
					int x;
					
					if (dir==0){
						x = -(int)((scale-1)*ref);
					}
					else {
						x = (int)((scale-1)*ref);
					}
					
					if (atkEff!=null){
						atkEff.create(getX()+ref+x, getY(),4,scale);
					}
					
					byte hitype = CONST.HITTYPE_HIT;
					// These ids stun or push with the big strike; 16, 22 and 23 also pass monOwn+2
					// as the side argument instead of monOwn.
					if (id==16 || id==19 || id==23){
						hitype = CONST.HITTYPE_STERN;
						gc.setStrSkill(11, getX(), getY()-SIZE,  null);
					}
					else if (id==10 || id==22){
						hitype = CONST.HITTYPE_PUSH;
						gc.setStrSkill(11, getX(), getY()-SIZE,  null);
					}
					
					byte ow;
					if (id==16 || id==22 || id==23){
						ow = (byte)(monOwn+2);
					}
					else {
						ow = monOwn;
					}
					gc.rectChk(this, null, range1, 50, ow, curAtk, hitype);
					
					gc.createEffSkill((byte)6, (dir_right)?getX()+100:getX()-100, getY()-SIZE/2, 1.0F, skillMon);
					gc.createEffFloor((byte)7, getX()+100, getY(), 1.0F, this);
					MCanvas.sndPlayer.playSound(23,false,MMain.getRealVol(getX()));
					MCanvas.sndPlayer.playSound(67,false,MMain.getRealVol(getX()));
					gc.setVib((byte)2);
				}
				
			} 
			else if (unitGroup ==8){
				if (frmIdx == 7) {
					
					// Group 8's strike passes double attack and the stun hit type to rectChk.
					gc.rectChk(this, null, range1, 50,(byte)(monOwn+2), curAtk*2, CONST.HITTYPE_STERN);
					
					int ref = ani.getCurFrmRefX();

					float scale = 1.0F+(atkEffScale*0.1f);
					
					int x = 0;
					
					if (dir==0){
						x = -(int)((scale-1)*ref);
					}
					else {
						x = (int)((scale-1)*ref);
					}
					
					if (atkEff!=null){
						atkEff.create(getX()+ref+x, getY(),4,scale);
					}
					
					gc.createEffFloor((byte)7, getX()+100, getY(), 1.5F, this);

					gc.setStrSkill(11, getX(), getY()-SIZE,  null);


					MCanvas.sndPlayer.playSound(23,false,MMain.getRealVol(getX()));
					
					if (atkSnd!=-1){
						MCanvas.sndPlayer.playSound(atkSnd, false,MMain.getRealVol(getX()));
					}
					MCanvas.sndPlayer.playSound(36, false,MMain.getRealVol(getX()));
					
					gc.setVib((byte)3);
					
					gc.createChip((byte) 8, getX()+ref, getY());
				}
			}
			
		} else if (state == 7) {
			if (ar_frm[state].length-2 < frmIdx) {
				initStand();
			}
			else {
				// Frame 5 of state 7 fires a full volley through createMsl.
				if (frmIdx == 5) {
					
					gc.createEffFloor((byte)7, (dir_right)?getX()+100:getX()-100, getY(), 1, this);
					
					gc.setStrSkill(1, getX(), getY()-SIZE,  null);
					MCanvas.sndPlayer.playSound(23,false,MMain.getRealVol(getX()));
					createMsl();
					
							
					if (unitGroup==5){
						gc.setVib((byte)0);
					}
					else {
						gc.setVib((byte)3);
					}
					
				}
			}
		} else if (state == 3) {
			if (ar_frm[state].length-2 < frmIdx) {
				initStand();
			}
		} else if (state == 4) {
			if (curHp <= 0) {
				// A unit going down at 0 HP dies when frmIdx reaches fireFrm instead of standing
				// up.
				if (frmIdx == fireFrm) {
					Fire();
				}
			} else if (ar_frm[state].length-2 < frmIdx) {
				initStand();
			} else {
				// A surviving unit is tilted for the first ten frames; on frame 10 the tilt is
				// removed and y goes back to unitY.
				if (frmIdx < 10) {
					ani.setRotate(10);
				} else if (frmIdx == 10) {
					ani.setRotate(0);
					setY(unitY);
				}
			}
		}
		
		if (id == 23 ) {
			// runCnt makes these fire once every 100 ticks in which the AI ran: a heal spell round
			// id 23 and a new id-58 unit beside id 20.
			if (runCnt % 100 == 0) {
				gc.spellRectcheck(CONST.SPELL_TYPE_HEAL, getX(), 100,50, true,  monOwn,0);
			}
		}
		else if (id == 20){
			if (runCnt % 100 == 0) {
				if (monOwn==0){
					gc.createPartner((byte)58,getX()+50,getY());
				}
				else {
					gc.createEnemy((byte)58,getX()-50,getY());
				}
				
			}
		}
	}
	
	/**
	 * Tries the one-shot skill when disChk with the wider range3 reaches range1. Group 8 uses
	 * state 7 and the rest state 6, and either use clears canUseSkill for the rest of this life.
	 */
	private void runFirstSkill() {
		if (canUseSkill){
			disRange = gc.disChk(getX(), monOwn, id, range1,range3);
			if (disRange >= range1) {
				if (unitGroup==8){
					initAttack3();
				}
				else {
					initAttack2();
				}
				canUseSkill = false;
			}
		}
	}

	/**
	 * Launches from the pool: normally the first idle missile only. Type 21 does not break, so it
	 * launches every idle missile. Types 3 and 12 start above the screen, spread 100 px apart and
	 * offset by disRange.
	 */
	public void createMsl(){
	
		for (int i=0;i<totMsl;i++){
			if (!msl[i].live){
				if (msl[i].type == 3 || msl[i].type == 12){
					msl[i].create(getX()-500+disRange+(i*100), -MMain.getRandomInt(5)*100,  dir_right);	
				}
				else if (msl[i].type == 22){
					int r = MMain.getRandomInt(5);
					int x;
					if (monOwn==0){
						// Type 22 starts behind the unit: for i 0, r 2 and monOwn 0, x is -1000
						// and y is 450.
						x = -1000-(i*200)-50+(r*25);
					}
					else {
						x = 1000+(i*200)-50+(r*25);
					}
					int y = r*200+50;
					
					msl[i].create(getX()+x, getY()-y, dir_right);
					
					
					// speedY makes the missile fall y pixels in the ticks it needs to cover |x| at
					// speedX, plus 10. |x| is never below 950 here, so speedX must be nonzero and at
					// most 950 in size or the inner division gives zero and throws.
					msl[i].speedY = y/Math.abs((Math.abs(x)/msl[i].speedX))+10;
				}
				else {
					if (msl[i].type == 1 || msl[i].type == 15 || msl[i].type == 25 || msl[i].type == 17){
						msl[i].setDis(disRange);
					}
					else if (msl[i].type == 21){
						msl[i].setDis(disRange-60+(i*60));
					} 
					else if (msl[i].type == 5){
						msl[i].setDis(disRange);
					}
					msl[i].create(getX(), getY(), dir_right);	
					
					// Id 35 rewrites each launched missile to type 21, so the loop goes on to
					// launch every idle one.
					if (id==35){
						msl[i].type = 21;
					}
					
					// only type 21 fires every free missile at once
					if (msl[i].type != 21){
						break;
					}
				}
			}
		}
	}
	
	int voiceSnd, voiceSnd2;
	int stepSnd;
	
	/**
	 * Plays the voice with a per-in-100 chance from this tick's roll, at a volume set by x; 100
	 * always plays.
	 */
	public void playVoice(int per){
		if (voiceSnd!=-1){
			if (rand<per){
				GameCanvas.sndPlayer.playSound(voiceSnd, false,MMain.getRealVol(getX()));
			}
		}
	}
	public void playVoice2(int per){
		if (voiceSnd2!=-1){
			if (rand<per){
				// Unlike playVoice, this one plays at full volume wherever the unit is.
				GameCanvas.sndPlayer.playSound(voiceSnd2, false,1f);
			}
		}
	}
	
	/**
	 * Releases the missiles, the second missile, the heal effects and the bitmap. The unit cannot
	 * run after this because eff and the pools are null.
	 */
	public void destroy(){
		eff = null;
		if (msl!=null){
			for (int i=0;i<totMsl;i++){
				if (msl[i]!=null){
					msl[i].destroy();
					msl[i] = null;
				}
			}
		}
		
		if (msl2!=null){
			msl2.destroy();
			msl2 =null;
		}
		
		for (int i=0;i<3;i++){
			if (effHeal[i]!=null){
				effHeal[i].destroy();
				effHeal[i] = null;
			}
		}
		
		if (imgEff!=null){
			imgEff.recycle();
		}
		imgEff = null;
		System.gc();
	}
	
	public void drawStatStr(Canvas g){
		
		float scale;
		// Each status icon grows by 0.1 per tick to 1.4 at count 4, then shrinks by 0.01 per tick
		// while rising 1 px per tick. Its alpha is 250 minus 10 per tick, so count 19 draws at 60.
		if (fearCnt>0 && fearCnt<20){
			if (fearCnt<5){
				scale = 1.0F +(fearCnt*0.1f);
			}
			else {
				scale =1.4F -((fearCnt-5)*0.01f);
			}
			MDraw.drawScaleImage(g, getX(), getY()-SIZE-20-(fearCnt), gc.statImg[0], scale,250-(fearCnt*10));
		}
		if (frozenCnt>0 && frozenCnt<20){
			if (frozenCnt<5){
				scale = 1.0F +(frozenCnt*0.1f);
			}
			else {
				scale =1.4F -((frozenCnt-5)*0.01f);
			}
			MDraw.drawScaleImage(g, getX(), getY()-SIZE-20-(frozenCnt), gc.statImg[1], scale,250-(frozenCnt*10));
		}
		if (poisonCnt>0 && poisonCnt<20){
			if (poisonCnt<5){
				scale = 1.0F +(poisonCnt*0.1f);
			}
			else {
				scale =1.4F -((poisonCnt-5)*0.01f);
			}
			MDraw.drawScaleImage(g, getX(), getY()-SIZE-20-(poisonCnt), gc.statImg[3], scale,250-(poisonCnt*10));
		}
		if (sternCnt>0 && sternCnt<20){
			if (sternCnt<5){
				scale = 1.0F +(sternCnt*0.1f);
			}
			else {
				scale =1.4F -((sternCnt-5)*0.01f);
			}
			MDraw.drawScaleImage(g, getX(), getY()-SIZE-20-(sternCnt), gc.statImg[4], scale,250-(sternCnt*10));
		}
		if (healCnt>0 && healCnt<15){
			if (healCnt<5){
				scale = 1.0F +(healCnt*0.1f);
			}
			else {
				scale =1.4F -((healCnt-5)*0.01f);
			}
			MDraw.drawScaleImage(g, getX(), getY()-SIZE-20-(healCnt), gc.statImg[6], scale,250-(healCnt*10));
		}
		
		// The critical mark grows to 1.8 by count 4 at full alpha, then fades by 25 per tick until
		// Run resets the count after 12.
		if (criticalCnt>0){
			int trans;
			if (criticalCnt<5){
				scale = 1.0F +(criticalCnt*0.2f);
			}
			else {
				scale =1.0F -((criticalCnt-5)*0.05f);
			}
			
			if (criticalCnt<5){
				trans = 255;
			}
			else {
				trans = 200-((criticalCnt-4)*25);
			}
			
			MDraw.drawScaleImage(g, getX(), getY()-SIZE-50, gc.statImg[5], scale,trans);
		}
	}
	
	
	/**
	 * One passive skill held by the outer unit. Run calls RunSkill every unfrozen tick, and it
	 * reads and changes the outer unit's state and frames.
	 */
	public class mSkill{
		byte skillType;
		byte skillId;
		int nameCnt, coolCnt;
		int COOLTIME, RUNTIME;
		String strName;
		Bitmap imgIcon;
		int val;
		
		 
		public mSkill(byte id){
			skillId = id;
			// The level comes from the upgrade table for the outer unit's side, so monOwn must be
			// set before the skill is built.
			val = MCanvas.getSkillUpData(skillId, monOwn);
			if (monOwn==1){
				MMain.LOG("VAL ["+skillId+"]================================="+val);
			}
			
		}
		
		public void RunSkill(int rand){
			

			// Triggers below half HP only while no attack bonus is active, so it cannot retrigger
			// until the anger ends.
			if (skillId == 15){
				if (val>0 
						&& curHp<HP/2
						&& curAtk==ATK
						){
					nameCnt = 1;
					// Level 5 gives 20 percent more attack for 75 ticks through setAngry.
					setAngry(true, val*4, val*15);
					gc.setStrSkill(skillId, getX(), getY()-SIZE,  " "+val+MCanvas.strGlobal[25]);
				}
			
			}
			else if (skillId==3){
				// Two frames after the strike, a roll below the level restarts the attack at
				// atkFrm-1, so the hit lands again.
				if (state==2 && frmIdx==atkFrm+2){
					if (rand <val){
						initAttack();
						frmIdx = atkFrm-1;
						
						gc.createEffSkill((byte)10, getX(), getY()-SIZE/2,1.5F,  skillMon);
					
						gc.setStrSkill(skillId, getX(), getY()-SIZE,  null);
					}
					
				}
			}
			else if (skillId==1){
				if (state==2 && frmIdx==atkFrm){
					int per;
					// Bosses use a 40 percent chance and other units their level, rolled on the
					// strike frame, to fire an extra volley.
					if (boss){
						per = 40;
					}
					else {
						per= val;
					}
					
					if (rand<per){
						gc.setStrSkill(skillId, getX(), getY()-SIZE,  null);
						gc.createEffSkill((byte)8, getX(), getY()-SIZE/2, 1.5F, skillMon);

						MCanvas.sndPlayer.playSound(23,false,MMain.getRealVol(getX()));
						
						createMsl();
						if (unitGroup==5){
							playVoice2(100);
							gc.setVib((byte)2);
						}
						else {
							gc.setVib((byte)3);
						}

					}
				}
			}
			else if (skillId==11){
				if (state==0){
					// A direct hit taken while standing gives one roll at a counter skill; the
					// flag is cleared whether or not it fires.
					if (onMonHit){
						if (rand<val){
							
							gc.setStrSkill(skillId, getX(), getY()-SIZE,  null);
							gc.createEffSkill((byte)4, getX(),getY()-SIZE-100, 1f, skillMon);
							MCanvas.sndPlayer.playSound(36, false,MMain.getRealVol(getX()));
							

							initAttack2();
						}
						onMonHit = false;
					}
				}
				
				
			}
			else if (skillId == 13){
				if (state==0){
					// On the last decision frame of a stand cycle, a roll below the level starts
					// the state-7 volley.
					if (ar_frm[state].length-2 == frmIdx && rand<val){
						gc.setStrSkill(skillId, getX(), getY()-SIZE,  null);
						initAttack3();
					}
					onMonHit = false;
				}
			}
		}
	}
}
