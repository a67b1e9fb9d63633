/*
 * Plays out the opening of one reward container, either a graded chest or a gem and gold box, as a
 * per-frame state machine: Run() advances the counters and state, and draw() renders the current
 * state. The box drops in (DROP) and waits in READY or STAND. Each initOpen() leads through OPEN,
 * where openBox() reveals the next entry of its contents list (a unit or magic card, stones, or
 * gold) and adds it to running totals and cardList. When the list's -1 end mark is reached, the
 * box passes through ALLIN to RESULT, which lays every revealed card out in a grid, and saveData()
 * commits the totals, new cards and unlock timer. Each rolled result is written to
 * Data.boxSaveData as soon as it is drawn, so a box built with is_saved set replays the same
 * contents instead of rolling again.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Reveal bookkeeping (groupCnt, totals, cardList) and animation counters (runCnt, cardCnt) share
 * one instance, so openBox, Run and draw read each other's state directly.
 */
public class Box {
	/**
	 * The first constructor makes a graded chest, and the second makes a box holding given gem and
	 * gold amounts.
	 */
	static final byte TYPE_CHEST = 0;
	static final byte TYPE_BOX = 1;
	
	static final byte CONTENTS_STATE_NEW = 0;
	static final byte CONTENTS_STATE_LVUP = 1;
	
	static final	int	ar_getJem[] = new int[]{ 1,2,1,3,1,3,5,25,20,100};
	static final 	int ar_getGold2[] = new int[]{ 500,500,500 };
	static final 	int ar_getJem2[] = new int[]{ 30,50,50 };
	
	//grade별 contents 의 등급 - GRADE * 2
	static final byte contentsGrade[] = { 0,0,0,1,1,2,2,3,3,4 };
	/**
	 * Sound ids indexed by curGrade (0 to 4), played when an OPEN sequence ends.
	 */
	static final int gradeSnd[] = {50, 50, 63, 45, 49};

	GameCanvas gc;
	public Bitmap img[];
	public Bitmap imgCard;
	public byte UNLOCK_STATE;
	int PRICE;
	
	boolean is_saved;
	public byte TYPE;		//상자, 보석함
	public byte STATE;
	public byte CONTENTS_GROUP;		//내용 그룹
	public byte GRADE;			//보상 등급
	public byte GRADE2;
	
	String strName;
	String strHelp;
	
	/**
	 * One row per chest grade 0 to 4; rows of length 4, 6, 9, 11 and 13 give totCard values of 1,
	 * 3, 6, 8 and 10 cards. openBox walks a row left to right with groupCnt.
	 */
	byte [][]contentsGroup = new byte[][]{	
			{ 0,2,3,-1},
			{ 0,1,1,2,3,-1},
			{ 1,0,0,1,0,1,2,3,-1},
			{ 1,0,0,1,0,0,0,1,2,3,-1},
			{ 0,1,1,0,0,1,0,0,0,0,2,3,-1},
	};
	byte []ar_contentsGroup;
	/**
	 * Rows for the gem and gold box constructor: row 0 when jem is 0, row 1 when gold is 0, row 2
	 * when both are set; each ends in -1.
	 */
	byte [][]contentsGroup2 = new byte[][]{	
			{ 0,-1},
			{ 1,-1},
			{ 0,1,-1},
	};
	
	int []ar_contentsTot;
	/**
	 * cardCnt is the frame counter of the card reveal animation and is 0 when no card is shown;
	 * totCard is the number of card entries in the chest's row.
	 */
	int cardCnt,totCard;
	/**
	 * Next free slot in imgCard2, so imgCard2[i] holds the image of cardList entry i.
	 */
	int totCardCnt;
	boolean isNew;
	/**
	 * Revealed card ids in order: a unit id as is, a magic id stored as 100 + id, which saveData
	 * and the result grid split with the < 100 test.
	 */
	ArrayList<Integer> cardList;
	byte getUnitId ,getMagicId, getSkillId;
	byte getContentsState;
 
	int bonusGold;
	
	int boxRewardGold;
	int boxRewardJem;
	
	int groupCnt;
	int runCnt;
	int lvupCnt;
	int boxY,boxX;
	/**
	 * Amounts earned by this opening, added to the player's totals only in saveData.
	 */
	int totGetGold,totGetGem,totGetStone;
	int totMount;
	int resultX;
	int curFrm;
	int curGrade;
	int contentsColor;
	int remainTime;
	
	float cardSize;
	float curScale;
	
	boolean up;
	public Bitmap imgCard2[];
	
	/**
	 * grade must index contentsGroup, the contentsGrade pairs and the string tables, so it runs 0
	 * to 4. is_saved makes openBox read earlier rolls from Data.boxSaveData instead of rolling.
	 */
	public Box(final GameCanvas gc, final Bitmap img[],final byte grade,final int x ,final int y , final int price, final byte unLockState, final boolean is_saved){
		this.gc = gc;
		this.img = img;
		TYPE = TYPE_CHEST;
		GRADE = grade;
		this.strName = MCanvas.strGlobal[10 + grade] +" "+ MCanvas.strGlobal[9] ;
		this.strHelp = MCanvas.strChestHelp[grade];
		
		cardList = new ArrayList<Integer>();
		ar_contentsGroup = contentsGroup[grade];
		
		ar_contentsTot = new int[9];
		// Each contentsGroup row lists card entries, then stone (2), then gold (3), then a -1 end
		// mark, so totCard counts only the card entries.
		totCard = ar_contentsGroup.length - 3;
		imgCard2 = new Bitmap[totCard];
		
		this.is_saved = is_saved;
		
		PRICE = price;
		UNLOCK_STATE = unLockState;
		
		groupCnt = 0;
		lvupCnt = 0;
		curFrm = 0;
		totCardCnt = 0;
		
		boxX = x;
		// A chest's boxY is set 260 below the given y, while the other constructor uses y
		// unchanged.
		setY(y + 260);
		
		initDrop();
	}
	
	public Box(final GameCanvas gc, final Bitmap img[],final int jem, final int gold,final int x ,final int y , final byte unLockState){
		this.gc = gc;
		this.img = img;
		TYPE = TYPE_BOX;
		
		boxRewardJem = jem;
		boxRewardGold = gold;
		
		if( jem == 0 )
			ar_contentsGroup = contentsGroup2[0];
		else if( gold == 0 )
			ar_contentsGroup = contentsGroup2[1];
		else
			ar_contentsGroup = contentsGroup2[2];
		
		ar_contentsTot = new int[4];
		
		UNLOCK_STATE = unLockState;
		
		groupCnt = 0;
		lvupCnt = 0;
		curFrm = 0;
		
		boxX = x;
		setY(y);
		
		initDrop();
	}
	
	public static void classLoad(){
	}
	
	public void setY(final int y){
		boxY = y;
	}
	
	/**
	 * Data.ar_getGold stores two values per grade, a base at GRADE*2 and a random range at
	 * GRADE*2+1; drawInfo shows the base as the minimum.
	 */
	public int getGold(){
		return Data.ar_getGold[GRADE * 2] + MMain.getRandomInt(Data.ar_getGold[GRADE * 2 + 1]);
	}
	
	public int getJem(){
		return MMain.getRandomInt(5) + 2;
	}
	
	/**
	 * Returns a unit id. In game mode 0, unit 6 comes first while MCanvas.isNewUnit(6) holds.
	 * Otherwise units 29 and then 32 are handed out once each while new and not yet flagged in
	 * Data.ar_isNew1, and only after that does a random pick from the grade tables run.
	 */
	public byte getNewCard(){
		byte ret = 1;
		boolean pickCard = false;
		if( gc == null)
			pickCard = true;
		else if(gc.gameMode == 0){
			if( MCanvas.isNewUnit(6)){
				Data.ar_isNew1[6] = 1;
				ret = 6;
			}else
				pickCard = true;			
		}
		else
			pickCard = true;

		if( pickCard ){
			boolean setRand = true;

			if(MCanvas.isNewUnit(29) && Data.ar_isNew1[29] == 0){
				Data.ar_isNew1[29] = 1;
				ret = 29;			
				setRand = false;
			}		
			else if(MCanvas.isNewUnit(32) && Data.ar_isNew1[32] == 0){
				Data.ar_isNew1[32] = 1;
				ret = 32;			
				setRand = false;
			}		
			
			if( setRand ){
				// A rand below 60 takes the lower grade of the chest's contentsGrade pair and the
				// rest take the higher; the rare branch needs rand below 18, so rare picks always
				// come from the lower-grade table.
				final int rand = MMain.getRandomInt(100);
				byte grade;
				if( rand < 60 )	grade = contentsGrade[GRADE * 2];
				else				grade = contentsGrade[GRADE * 2 + 1];
	
				final byte[] data = Data.ar_unitGrade[grade];			
				int idx;
	
				if( rand < 18 ){
					// the first three entries are rare picks; fall back to the rest if not unlocked yet
					if( rand < 4 )			idx = 0;
					else if( rand < 10 )	idx = 1;
					else					idx = 2;
					// Example with a 9-entry table: rand 7 picks index 1; if that unit's field 25
					// exceeds LAST_MAP, idx becomes 7 % 6 + 3 = 4.
					if( MMain.LAST_MAP < MCanvas.getUnitData(data[idx],(byte)25) )
						idx = rand % (data.length - 3) + 3;
				}else{
					// Common picks use index 3 and up; for example, rand 42 with a 9-entry table
					// gives 42 % 6 + 3 = 3.
					idx = rand % (data.length - 3) + 3;
				}
				ret = data[idx];
			}
		}
		return ret;
	}

	public byte getNewMagic(){
		byte ret = -1;
		byte grade;
		// Rolls below 70 use the lower grade of the chest's pair, and the rest use the higher.
		if( MMain.getRandomInt(100) < 70 )	grade = contentsGrade[GRADE * 2];
		else				grade = contentsGrade[GRADE * 2 + 1];

		int i;
		final byte[] data = Data.ar_magicGrade[grade];			

		// pick until the magic is unlocked by the last cleared map
		while( ret == -1){
			final int rand = MMain.getRandomInt(100);
			final byte temp = data[rand % data.length];
			// Magic ids below 15 are totems whose unlock map is read from ar_totemData column 10;
			// higher ids are spells at id % 15, read from ar_spellData column 9.
			i = temp < 15 ? Data.ar_totemData[temp][10] : Data.ar_spellData[temp % 15][9];
			if( MMain.LAST_MAP >= i )	ret = temp;
		}
		return ret;
	}
	
	/**
	 * Each init method sets STATE and restarts runCnt, so the per-state frame timings in Run and
	 * draw count from zero.
	 */
	public void initDrop(){
		STATE = CONST.BOX_STATE_DROP;
		runCnt = 0;
	}
	public void initReady(){
		STATE = CONST.BOX_STATE_READY;
		runCnt = 0;
	}
	public void initStand(){
		STATE = CONST.BOX_STATE_STAND;
		runCnt = 0;
	}
	public void initOpen(){
		STATE = CONST.BOX_STATE_OPEN;
		runCnt = 0;
		MCanvas.sndPlayer.playSound(30, false);
	}
	public void initAllin(){
		STATE = CONST.BOX_STATE_ALLIN;
		runCnt = 0;
	}
	/**
	 * Clearing cardCnt keeps the last card's reveal animation from being drawn over the result
	 * grid.
	 */
	public void initResult(){
		STATE = CONST.BOX_STATE_RESULT;
		runCnt = 0;
		cardCnt = 0;
	}
	
	/**
	 * Commits the opening: adds the earned amounts to the MMain totals and their Data.ar_itemMount
	 * copies, marks new units and magic as obtained, and saves item, game and box data.
	 */
	public void saveData(){
		
		Data.ar_itemMount[0] = MMain.TOT_GOLD += totGetGold;
	
		if( totGetGem > 0 ){
			// resultX moves 80 left for each extra currency earned.
			resultX -= 80;
			Data.ar_itemMount[1] = MMain.TOT_JEM += totGetGem;
		}
		if( totGetStone > 0 ){
			resultX -= 80;
			Data.ar_itemMount[2] = MMain.TOT_STONE += totGetStone;
		}
		
		MCanvas.saveItemData(true);
			
		int data;
		// Only cards still new are recorded here; repeat copies were already counted in
		// Data.totUnitCard or totMagicCard by openBox.
		for(int i=0;i<cardList.size();i++){
			data = cardList.get(i);
			if( data < 100 ){
				if( MCanvas.isNewUnit(data) ){
					Data.ar_isGet1[ data ] = 1;
					MCanvas.saveNewUnit(data,false);
				}
			}else{
				if( MCanvas.isNewMagic(data - 100) ){
					Data.ar_isNew2[data-100] = 1;
					Data.ar_isGet2[data-100] = 1;
					MCanvas.saveNewMagic(data - 100);
				}
			}
		}
		
		// With no GameCanvas and a grade below 3, the unlock slot at GRADE-1 is reset and its
		// timer restarted at the current time.
		if( gc == null && GRADE < 3 ){
			Data.unlockBoxState[GRADE-1] = 0;
			Data.unlockStartTime[GRADE-1] = MMain.getCurTime();
		}
		
		MCanvas.saveGameData();
		MCanvas.loadGameData();
		MCanvas.saveBoxData(true,true);
	}
	

	/**
	 * Reveals the entry at groupCnt and advances groupCnt. Each result is stored at
	 * Data.boxSaveData[groupCnt + 1], and box data is saved right after the roll, so a reopened
	 * box with is_saved replays the same gold, stones and cards.
	 */
	public void openBox(){
		isNew = false;
		totMount = 1;
		int savedMount = -1;
		if( is_saved ){
			final int data = Data.boxSaveData[groupCnt+1];
			// A -1 marks an entry never rolled; is_saved is cleared here, so every remaining entry
			// rolls fresh.
			if( data == -1 ){
				CONTENTS_GROUP = ar_contentsGroup[ groupCnt ];
				is_saved = false;
			}else{
				savedMount = data;
				// Saved values carry no group, so the position decides: index totCard is the stone
				// entry, totCard + 1 is the gold entry, and earlier entries are units below 100
				// and magic from 100.
				if( groupCnt == totCard ) //stone
					CONTENTS_GROUP = CONST.BOX_GROUP_STONE;
				else if( groupCnt == totCard + 1 ) //gold
					CONTENTS_GROUP = CONST.BOX_GROUP_GOLD;
				else{	
					if( data < 100 )	CONTENTS_GROUP = CONST.BOX_GROUP_UNIT;
					else				CONTENTS_GROUP = CONST.BOX_GROUP_MAGIC;
				}
			}
		}else{
			CONTENTS_GROUP = ar_contentsGroup[ groupCnt ];
		}
		MCanvas.sndPlayer.playSound(9, false);
		
		imgCard = null;
		System.gc();
		cardCnt = 0;
		if( CONTENTS_GROUP == CONST.BOX_GROUP_GOLD ){
			if( is_saved ) totMount = savedMount;
			else{
				totMount = getGold();
				Data.boxSaveData[groupCnt + 1] = totMount ;
				MCanvas.saveBoxData(false, true);
			}
			
			totGetGold = totMount;
			
			// Gold is split into pieces of 10 (at most 200 pieces), with modMn as the last piece.
			int tot= totMount / 10 + 1;
			int mn = 10;
			// Example: 735 gold gives 74 pieces of 10 with a last piece of 5; 2500 gold gives 251
			// pieces, capped to 200 with mn = 2500 / 199 = 12 and a last piece of 2500 - 199 * 12
			// = 112.
			if( tot > 200 ){
				tot = 200;
				mn = totMount / (tot - 1);
			}
			final int modMn = totMount - (tot - 1) * mn;
			MCanvas.createGoldReward((byte)0,boxX,boxY, tot,mn,modMn);					
			strContentsName = null;
			contentsColor = 0xFFFEE300;
		}else if( CONTENTS_GROUP == CONST.BOX_GROUP_STONE ){
			if( is_saved )	totMount = savedMount;
			else{
				totMount = Data.ar_totStone[GRADE];
				Data.boxSaveData[groupCnt+1] = totMount ;
				MCanvas.saveBoxData(false, true);
			}
			totGetStone = totMount;
			
			MCanvas.createReward((byte)2,boxX,boxY, totMount);
			
			strContentsName = null;
			contentsColor = 0xFF57C912;
		}
		else if( CONTENTS_GROUP == CONST.BOX_GROUP_UNIT ){
			// A nonzero cardCnt starts the card reveal animation in Run and draw; gold and stone
			// leave it at 0.
			cardCnt = 1;
			if( is_saved ) 	getUnitId =(byte)savedMount;
			else{
				getUnitId = getNewCard();
				Data.boxSaveData[groupCnt+1] = getUnitId ;
				MCanvas.saveBoxData(false, true);
			}
			strContentsName = MCanvas.strUnitName[getUnitId];
			imgCard2[totCardCnt ++] = imgCard = MMain.loadImage( "mc"  + getUnitId );
			// The scale stays 1.3 unless the scaled height reaches 320, in which case
			// MMain.getPercent derives it from 320 and that height.
			final int h = (int)(imgCard.getHeight() * 1.3f);
			curScale = h >= 320 ? MMain.getPercent(1.3f,320.0f,h) : 1.3f;
			
			curGrade = MCanvas.getUnitData(getUnitId ,(byte)26);
			contentsColor = MCanvas.ar_gradeColor[curGrade];
					
			// isNew drives the NEW badge in draw and the extra sound at the end of OPEN.
			if( MCanvas.isNewUnit(getUnitId) ){ 
				isNew = true;
			}
			// The count rises at once; draw shows it minus one until the reveal flash ends, so the
			// bar visibly fills.
			Data.totUnitCard[getUnitId]++; 

			cardList.add(Integer.valueOf(getUnitId));
		}
		else if( CONTENTS_GROUP == CONST.BOX_GROUP_MAGIC ){ //magic
			cardCnt = 1;
			if( is_saved )	getMagicId =(byte)(savedMount-100);
			else{
				getMagicId = getNewMagic();
				// Magic ids are stored with 100 added so that a saved value tells units and magic
				// apart.
				Data.boxSaveData[groupCnt+1] = getMagicId+100 ;
				MCanvas.saveBoxData(false, true);
			}
			imgCard2[totCardCnt ++] = imgCard = MMain.loadImage( RES.idMm[getMagicId] );
			curScale = 2.1f;
			strContentsName = MCanvas.strMagicName[getMagicId];
			
			// The grade of a totem or spell, which indexes ar_gradeColor, gradeSnd, imgCard and
			// the star count.
			curGrade = getMagicId < 15 ? MCanvas.getTotemData(getMagicId, 8, 0) : MCanvas.getSpellData(getMagicId % 15, 4, 0);
			contentsColor = MCanvas.ar_gradeColor[curGrade];
			
			if( MCanvas.isNewMagic(getMagicId) ){ 
				isNew = true;
			}
			
			Data.totMagicCard[getMagicId]++;
			cardList.add(100 + getMagicId);
		}

		// groupCnt stops on the row's last index, the -1 end mark, which Run checks to end the
		// opening.
		if( groupCnt < ar_contentsGroup.length-1) groupCnt ++;
	}
	
	/**
	 * Maps a cardList id to its grade: units are below 100, totems run 100 to 114, and spells
	 * start at 115.
	 */
	public int getCurGrade(int id){
		return id < 100 ? MCanvas.getUnitData(id,(byte)26) : 
				id < 115 ? MCanvas.getTotemData(id-100, 8,0) : MCanvas.getSpellData(id-115, 4,0);		
	}
	
	public void Run(){
		runCnt++;
		if( STATE == CONST.BOX_STATE_DROP ){
			// Data.ar_boxY holds per-frame offsets; the drop ends at its last index, so a table of
			// n entries lasts n - 1 frames.
			boxY += Data.ar_boxY[runCnt];
			if( runCnt == 1 )
				MCanvas.sndPlayer.playSound(29, false);
			else if( runCnt == Data.ar_boxY.length-1 ){
				MCanvas.sndPlayer.playSound(9, false);
				if( is_saved )	initStand( );
				else			initReady( );
				// Set after the init call resets runCnt, so the READY wiggle in draw (runCnt % 30
				// < 8) next begins at 30, ten frames later.
				runCnt = 20;
			}
		}else if( STATE == CONST.BOX_STATE_OPEN ){
			// Frames 1 to 3 lift the box 50 pixels in total, frame 3 reveals the entry, and frame
			// 5 puts the box back down by 50.
			if( runCnt == 1 )			 boxY -= 30;
			else if( runCnt == 2 ) 		boxY -= 15;
			else if( runCnt == 3 ){	
				boxY -= 5;
				openBox();
				MCanvas.createTwinkleEff(boxX,MCanvas.midY-100, 7);
			}else if(runCnt == 5)	 boxY += 50;
			else if(runCnt > 5){
				// A -1 at groupCnt means every entry is out, so the box goes to ALLIN; otherwise
				// STAND waits for the next open.
				if( ar_contentsGroup[ groupCnt  ] == -1 ){
					initAllin();
				}
				else{   
					initStand();		
				}
				// curGrade is left over from the last card revealed (0 before any), so gold and
				// stone entries reuse it.
				MCanvas.sndPlayer.playSound(gradeSnd[curGrade],false);
				if( (CONTENTS_GROUP == CONST.BOX_GROUP_UNIT || CONTENTS_GROUP == CONST.BOX_GROUP_MAGIC) && isNew)		MCanvas.sndPlayer.playSound(63, false);
			}
		}else if( STATE == CONST.BOX_STATE_READY || STATE == CONST.BOX_STATE_STAND ){
			// Twinkles every tenth frame while the box waits.
			if( runCnt % 10 == 2 )
				MCanvas.createTwinkleEff(boxX,MCanvas.midY, 1);
		}
		else if(STATE == CONST.BOX_STATE_ALLIN){
			// ALLIN lasts 30 frames before the result grid.
			if( runCnt > 30 ) initResult();
		}
		
		// Card reveal timeline: a sound at frame 10, shine effects on even frames after 10, a
		// grade sound at 15 for grades 2 to 4, and another sound at 25.
		if( cardCnt  > 0 ){
			cardCnt ++;
			if( imgCard != null ){
				if( cardCnt > 10 ){
					if( cardCnt % 2 == 0 )		 MCanvas.createShineeEff(boxX - 200,MCanvas.midY - 100, 500,1);
					if( cardCnt == 15 ){
						if( curGrade == 2 )	MCanvas.sndPlayer.playSound(50, false);
						else if( curGrade == 3 )	MCanvas.sndPlayer.playSound(63, false);
						else if( curGrade == 4 )	MCanvas.sndPlayer.playSound(49, false);
					}else if( cardCnt == 25 )		MCanvas.sndPlayer.playSound(41, false);
				}else if( cardCnt == 10 )			 MCanvas.sndPlayer.playSound(24, false);
			}
		}
		
		if( lvupCnt > 0 ){
			lvupCnt ++;
			if( lvupCnt > 30 )	lvupCnt = 0;
		}
	}
	
	 String strContentsName;
	 String strContentsDec;
	 String strUnitHelp;
	
	/**
	 * Only in READY: shows the chest's help text, stone count, minimum gold and price, or
	 * strGlobal[40] when PRICE is 0 or less.
	 */
	public void drawInfo(final Canvas g ,int scrY,boolean is_avail){
		if( STATE == CONST.BOX_STATE_READY ){
			MDraw.drawScaleImage(g, MCanvas.midX ,200, MCanvas.globalImg[24], 1.0f);
			// Grade 0 borrows grade 1 colors, so ar_gradeColor[color - 1] never reads index -1.
			final int color = GRADE == 0 ? 1 : GRADE;
			MDraw.drawColorChar(g, strHelp.toCharArray(),MCanvas.midX-200 ,170,27,0xFF000000, Data.ar_gradeColor[color-1],Data.ar_gradeColor[color]);
			MDraw.setFontSize(27);
			MDraw.drawString(g, MCanvas.midX-200, 215, MCanvas.strGlobal[15]+" X" + Data.ar_totStone[GRADE] + "        " + MCanvas.strGlobal[1]+" X" + Data.ar_getGold[GRADE * 2] + "~" , 0xFF737373, 1);
	
			final int y = MCanvas.midY + 180;
			if( PRICE > 0 ){
				MDraw.drawScaleImage(g, MCanvas.midX ,y, MCanvas.globalImg[75], 1.0f);//작은 버튼
				MDraw.drawScaleImage(g, MCanvas.midX-40 ,y, MCanvas.globalImg[44], 0.7f);
				MDraw.drawInt(g, MCanvas.midX,y, PRICE,5,0.5f,(byte)1);	
			}else{
				MDraw.drawScaleImage(g, MCanvas.midX ,y, MCanvas.globalImg[75], 1.0f);	
				MDraw.drawBoldString(g, MCanvas.midX ,y+10, MCanvas.strGlobal[40],32,-1,0);
			}
		}
	}
	
	/**
	 * Renders over a dark fill: the box image for the current state, the remaining-card counter,
	 * the card reveal while cardCnt is set, and in RESULT the card grid and totals.
	 */
	public void draw(final Canvas g){
		MDraw.fillRect(g,0, 0, MMain.scrWW, MMain.scrH,0xFF000000,250);
		if( STATE == CONST.BOX_STATE_READY ){
			if( runCnt % 30 < 8)	MDraw.drawStandImage(g, boxX,boxY, img[0], 1.02f, 0.005f, 255, runCnt % 8);
			else							MDraw.drawScaleImageB(g, boxX,boxY, img[0], 1.0f, 255);
		}else if( STATE == CONST.BOX_STATE_OPEN ){
			MDraw.drawStandImage(g, boxX,boxY,img[runCnt < 3 ? 0 : 1], 1.05f, 0.01f, 255, runCnt);
		}else if(STATE == CONST.BOX_STATE_STAND ){
			MDraw.drawScaleImageB(g, boxX,boxY, img[1], 1.0f, 150);
		}else if(STATE == CONST.BOX_STATE_ALLIN ){
			// ALLIN fades the box by 20 alpha a frame (75 at frame 9) and stops drawing it from
			// frame 10.
			if( runCnt < 10)	MDraw.drawStandImage(g, boxX,boxY, img[0], 1.05f, 0.01f, 255-runCnt*20, runCnt);
		}else if(STATE == CONST.BOX_STATE_DROP ){
			MDraw.drawBounceImage(g, boxX,boxY, img[0],1.0f,Data.ar_boxY.length,runCnt);	
		}else if(STATE != CONST.BOX_STATE_RESULT){
			if( imgCard == null ){
				MDraw.drawScaleImageB(g, boxX,boxY, img[0], 1.0f, 255);
			}else{
				MDraw.drawScaleImageB(g, boxX,boxY, img[0], 1.0f, 150);
			}
		}
		
		if(STATE != CONST.BOX_STATE_RESULT){
			MDraw.drawShadowImage(g, boxX, CONST.BOX_Y + 50, img[0], false);
			// Cards still hidden: for a grade 2 chest (totCard 6) with groupCnt 2, four remain;
			// the counter hides once groupCnt passes totCard.
			int tot = totCard - groupCnt;
			if( tot >= 0  ){
				MDraw.drawScaleImage(g, MCanvas.midX - 50, 120,MCanvas.globalImg[64],1.0f);
				MDraw.drawInt(g, MCanvas.midX + 50, 120,tot,15, (byte)1,250,0.8f);
			}
		}
		
		if( cardCnt > 0){
			// len, the ar_cardY table length, splits the reveal into phases: slide in until len, a
			// white flash from len+1 to len+10, and the name, grade badge and stars from len+6.
			final int len = Data.ar_cardY.length;
			if( cardCnt > len ){
				if( cardCnt < ( len + 10 ) )
					MDraw.fillRect(g,0, 0, MMain.scrWW, MMain.scrH,0xFFFFFFFF,200-(cardCnt-len)*15);
				if( cardCnt  == len + 10  )
					MDraw.fillRect(g,0, 0, MMain.scrWW, MMain.scrH,0xFFFFFFFF,250);
			
				MDraw.drawScaleImage(g, MCanvas.midX,MCanvas.midY, MCanvas.globalImg[5], 2.0f,50);
			}
		
			int y;
			if( cardCnt < len )
				y = MCanvas.midY + Data.ar_cardY[cardCnt];
			else
				y = MCanvas.midY;
			
			// After the ar_cardY phase the card bobs; up flips every 20 frames, so y runs from
			// midY to midY - 19, then from midY - 20 back to midY - 1.
			up = ( ( cardCnt / 20 ) % 2 ) == 0;
				
			if( y >= MCanvas.midY ){ 
				if( up )	y = MCanvas.midY - cardCnt % 20;
				else		y = MCanvas.midY - 20 + cardCnt % 20;
			}
				
			// Frame 9 is the face-up card; before len - 2 the back (5) shows, and frames 6, 7 and
			// 8 at len - 2, len - 1 and len turn it over.
			int frm = 9;
			if( cardCnt < len - 2 )	frm = 5;
			else if(  cardCnt < len + 1 ){
				frm = cardCnt - ( len  - 8 );
			}
			
			// The card slides 20 pixels left per frame, jumps to 140 left at frame 7 and settles
			// at 200 left after frame 10.
			int cardX = this.boxX - cardCnt * 20;
			if( cardCnt > 6 ){
				if( cardCnt > 10 )
					cardX = this.boxX - 200;
				else
					cardX = this.boxX - 140;
			}
				
			if( frm == 9 ){
				if( CONTENTS_GROUP == CONST.BOX_GROUP_UNIT )
					MDraw.drawScaleImage(g, cardX,y, MCanvas.imgCard[curGrade], 2.38f, 0, 0);
				else
					MDraw.drawScaleImage(g, cardX,y, MCanvas.imgCard[0], 2.38f, 0, 0);

				MDraw.drawScaleImage(g, cardX, y, imgCard, curScale, 0, 0);

				int tot;

				if( CONTENTS_GROUP == CONST.BOX_GROUP_UNIT )	tot = Data.totUnitCard[getUnitId] ;
				else											tot = Data.totMagicCard[getMagicId];
				
				int need;
				if( CONTENTS_GROUP == CONST.BOX_GROUP_UNIT )	need = Data.ar_totLvupCard[Data.unitLv[getUnitId]];
				else											need = Data.ar_totLvupCard[Data.magicLv[getMagicId]];
				
				// Until the flash ends, the bar shows the count before this card and then steps up
				// by one.
				int cur;
				if( cardCnt < (len + 10) )	cur = tot -1;
				else								cur = tot;
				
				// Once the count reaches the level-up need, the bar switches image and an extra
				// icon is drawn below it.
				MDraw.drawStat(g, cardX - 140,y+140, MCanvas.imgBar[16], cur < need ? MCanvas.imgBar[6] : MCanvas.imgBar[8],
									 MMain.getPercent(MCanvas.imgBar[16].getScaledWidth(g), cur,need),1.4f, false);			//bar
				MDraw.drawStatData(g, cardX, y+140 , cur, need,0.5f,(byte) 0);
				if( cur >= need ){
					MDraw.drawStandImage(g, cardX - 140, y + 170, MCanvas.globalImg[12], 1.5f, 0.02f, 255, MCanvas.stateCount % 20);
				}

				MDraw.fillRect(g, cardX-140 + 20, y + 70, 240, 40,  0xFF000000,100);
				if( CONTENTS_GROUP == CONST.BOX_GROUP_UNIT ){
					MDraw.drawScaleImage(g, cardX - 93 - 20,y-140, MCanvas.globalImg[7], 1.0f, 255);
					
					final int price = Data.ar_monData[getUnitId][8];
					
					MDraw.drawInt(g, cardX - 93, y -140, price / 100 , 0, (byte)0, 250,0.7f);

					final int lv = Data.unitLv[getUnitId];	//level
					MDraw.drawBoldString(g,cardX , y+100, "Level. " + Integer.toString(lv+1),28,0xFF80E7F3,0);

				}else{
					MDraw.drawScaleImage(g, cardX - 93 - 20,y-140, MCanvas.globalImg[9], 1.0f, 255);
					MDraw.drawInt(g, cardX - 93, y-140, (getMagicId < 15 ? Data.ar_totemData[getMagicId][4] : Data.ar_spellData[getMagicId%15][5] ) / 100 , 0, (byte)0, 250,0.7f);

					final int lv = Data.magicLv[getMagicId];	//level
					MDraw.drawBoldString(g,cardX , y+100, "Level. " + Integer.toString(lv+1),28,0xFF80E7F3,0);
				}
			}else{
				MDraw.drawImage(g, cardX, y, MCanvas.imgCard[frm], 0, 0);
			}
	
			final int x = MCanvas.midX + 200;
			y = MCanvas.midY - 100;
			if( cardCnt > len+5 ){
				MDraw.drawBoldString(g, x, y, strContentsName, 37,contentsColor,0);
				final float scale ;
				// The grade badge shrinks by 0.2 a frame from 4.0 (3.8 at len+6, 3.0 at len+10)
				// and snaps to 1.0 after that.
				if( cardCnt > len+10)	scale = 1.0f;
				else								scale = 4.0f - ( (cardCnt - (len+5)) * 0.2f );
				MDraw.drawScaleImage(g, x,y+100, MCanvas.globalImg[ 52 + curGrade], scale,250);
				final int initX = x - 140;
				float scale2 ;
				// Five star slots; star i fills when i is at most curGrade, each starting 5 frames
				// after the previous and shrinking from 2.2 to 1.1.
				for(int i=0;i<5;i++){
					MDraw.drawSatuImage(g, initX + i * 70,y+170, MCanvas.globalImg[58], 0,0);
					if( curGrade >= i && cardCnt > len+5+i*5 ){
						if( cardCnt > len+10+i*5)	scale2 = 1.1f;
						else							scale2 = 2.2f - ( (cardCnt - (len+5+i*5)) * 0.2f );
						MDraw.drawScaleImage(g, initX + i * 70, y+170, MCanvas.globalImg[58], scale2);
					}
				}
				if( isNew ){
					MDraw.drawImage(g, cardX, 150, MCanvas.globalImg[57], 0, 0);
				}
			}
	
			// The rotating glow loses 10 alpha a frame after frame 10 and is gone from frame 36.
			if(cardCnt > 10 ){
				final int alpha = 255 - (cardCnt - 10) * 10;
				if( alpha > 0 )		MDraw.drawRotate(g, cardX, MCanvas.midY, cardCnt * 15, 0.5f + (cardCnt - 10) * 0.2f, alpha, MCanvas.globalImg[3], false);
			}
	
			// Burst from len+11 to len+24: the scale grows by 1 per frame up to 7, and alpha holds
			// at 250 until len+15 and then falls, for example to 50 at len+20.
			if(len + 10 < cardCnt && cardCnt < len+25){
				float scale;
				if( (1.0f + (cardCnt - (len + 10) ) * 1.0f) > 7)	scale = 7;
				else															scale = (1.0f + (cardCnt - (len + 10) ) * 1.0f);
				
				int alpha;
				if( cardCnt < len+15)	alpha = 250;
				else								alpha = 250 - (cardCnt - (len + 10) ) * 20;
				MDraw.drawScaleImage(g, MCanvas.midX,MCanvas.midY, MCanvas.globalImg[5], scale,alpha);
			}
		}
		
		if( STATE == CONST.BOX_STATE_RESULT ){
			// Chest card counts are 1, 3, 6, 8 or 10. x shifts the row left by half its span so it
			// centers on midX; for example, 3 cards sit at midX - 170, midX and midX + 170.
			final int tot = cardList.size();
			final int w = 170;
			
			
			int x=0;
			if( tot == 10 )					x = w * 2;
			else if(  tot == 8 )				x = w * 3 + w/2;
			else if(  tot == 6 )				x = w * 2 + w/2;
			else if(  tot == 4 )				x = w * 1 + w/2;
			else if(  tot == 3)					x = w * 1 ;
		
			int y;
			// Ten or more cards use two rows of five (gy 5), at 100 above and 90 below midY; fewer
			// cards use one row 50 above.
			if( tot > 9 )  y = 100;
			else                   y = 50;
				
			int gy;
			if( tot > 9 ) gy = 5;
			else                   gy = 1;
				
			int data;
			for(int i=0;i<tot;i++){
				
				data = cardList.get(i);
				
				final float cardSize = data < 100 ? 0.6f : 1;
				int alpha = 0;
				// Card i fades in from frame 3i at 50 alpha per frame up to 250, and its level bar
				// follows 5 frames later.
				if(runCnt > i * 3 ){
					if( (runCnt - i * 3) * 50 > 250 )	alpha = 250;
					else												alpha = (runCnt - i * 3) * 50;		
				}
				
				int ty;
				int gap;
				if( tot > 9 ){
					ty = - y + (i / gy) * 190;
					gap = (i % 5) * w;
				}else{
					ty = - y;	
					gap = i * w;
				}
					
				MDraw.drawScaleImage(g, MCanvas.midX - x + gap,MCanvas.midY + ty, MCanvas.imgCard[0], 1.1f, alpha);
				// imgCard2[i] pairs with cardList entry i; units are drawn at 0.6 scale and magic
				// at 1.
				MDraw.drawScaleImage(g, MCanvas.midX - x + gap,MCanvas.midY + ty, imgCard2[i], cardSize, alpha);
			/****************************************
 * 											exp bar
			 ****************************************/	
				if( runCnt > i * 3 + 5){
					int tot2;
				
					if( data < 100 )	tot2 = Data.totUnitCard[data];
					else				tot2 = Data.totMagicCard[data - 100];
						
					int need;
					if( data < 100 )	need = Data.ar_totLvupCard[Data.unitLv[data]];
					else				need = Data.ar_totLvupCard[Data.magicLv[data-100]];
					
					MDraw.drawStat(g, MCanvas.midX - x + gap - 85 + 20,MCanvas.midY + ty + 70, MCanvas.imgBar[16], tot2 < need ? MCanvas.imgBar[6] : MCanvas.imgBar[8],
							 MMain.getPercent(MCanvas.imgBar[16].getScaledWidth(g), tot2,need),0.7f, false);			//bar
					MDraw.drawStatData(g, MCanvas.midX - x + gap, MCanvas.midY + ty + 70 , tot2, need,0.35f,(byte) 0);
					if( tot2 >= need )
						MDraw.drawStandImage(g, MCanvas.midX - x + gap - 85 + 20, MCanvas.midY + ty + 80, MCanvas.globalImg[12], 1.0f, 0.02f, 255, MCanvas.stateCount % 20);
				}
			}
				
			// The bottom button and its label appear after frame 10.
			if( runCnt > 10 ){	
				MDraw.drawImage(g, boxX, MMain.scrH-50,  MCanvas.globalImg[50], 0, 0);
				MDraw.drawBoldString(g, boxX, MMain.scrH-50+10, MCanvas.strGlobal[2],32,0xFFFFFFFF,0);
			}
			
			// Gold is always listed; stones and gems appear only when earned.
			MDraw.drawScaleImage(g, MCanvas.midX-100,50, MCanvas.globalImg[33], 0.6f,0,0);
			MDraw.drawInt(g, MCanvas.midX-60,50, totGetGold,0, 0.4f ,(byte)1);
	
			if( totGetStone > 0 ){
				MDraw.drawScaleImage(g, MCanvas.midX + 120,50, MCanvas.globalImg[41], 0.6f,0,0);
				MDraw.drawInt(g, MCanvas.midX+160,50, totGetStone, 0,0.4f,(byte)1);
			}
			if( totGetGem > 0 ){
				MDraw.drawScaleImage(g, MCanvas.midX-300,50, MCanvas.globalImg[44], 0.6f,0,0);
				MDraw.drawInt(g, MCanvas.midX-260,50, totGetGem, 0, 0.4f,(byte)1);
			}
		
		}
	}
}
