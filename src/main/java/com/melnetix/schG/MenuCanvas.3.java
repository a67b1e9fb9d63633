package com.melnetix.schG;
import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuCanvas extends MCanvas {

	Post[] mPost;
	boolean pinHit;

	byte subState;
	byte questType;
	byte buyShowType;

	int buyShowCnt;
	int actonCnt;
	
	int lastPostScrY;
	int lastQuestScrY;
	int lastRankScrY;

	static final int[] ar_rankGrade;

	boolean flag_buyCard;
	boolean isShopMove;
	int shopScrPix;
	int SHOP_GAP;
	boolean flag_buyPack;
	byte curQuestStep;
	int questScrY;
	int needQuestResetTime;
	int selShopIdx;
	byte shopScrDir;
	int shopChestCnt;
	Box shopBox;
	int shopY;
	int ruletIdx;
	int ruletY;
	int ruletCnt;
	int[] unlockBoxCost = new int[5];
	Bitmap imgCurSaleHero;


	String strBoxHelp;
	int boxHelpCnt;

	int tot_rank;
	byte curSaleHero;
	int curSaleHeroPrice;
	int rankScrY;

	boolean isPlayerInfo;
	int totClearQuest;
	int totIngQuest;

	int curBoxHelpId;
	boolean[] flag_notice = new boolean[4];
	byte state;
	int selectShopIdx;
	boolean onLanguagePop;
	int curTime;

	int curShopIdx;
	boolean flag_useRulet;
	int menuSelectCnt;
	boolean isRunRulet;
	int curRuletAngle;
	int ruletAngle;
	int ruletSpeed;
	boolean ON_BGSND;
	int ruletResultCnt;
	int tot_post;
	int buyThunderCnt;

	ArrayList<String> postList;
	ArrayList<String> arenaRankList;
	ArrayList<String> playerInfoList;

	int TOT_SHOP;

	public void initMenuEvent() {

	}

	public void chkBoxState(){
		for(int i=0;i<2;i++){
			int sTime = Data.unlockStartTime[i];
			if(sTime > 0){
				// box 0 unlocks after 6 hours, box 1 after 24 hours
				int time = (i==0 ? 21600 : 86400);
				int sec = MMain.getRemainTime(time, sTime, curTime);
				
				if(sec<=0){
					flag_boxUnlock = true;
					flag_notice[0] = true;
					Data.unlockBoxState[i] = 1;
					Data.unlockStartTime[i] = 0;
					sndPlayer.playSound(32, false);
					saveGameData();
					loadGameData();
				}
				else{
					int t = sec / 3600;
					
					// Cost is 5 gems per started hour left, counted in whole hours plus one; 9000
					// s left gives t = 2 and a cost of 15.
					unlockBoxCost[i] = (t+1)*5;
					
				}
			}else if(sTime == -1){
				Data.unlockBoxState[i] = 1;
				flag_boxUnlock = true;
				flag_notice[0] = true;
			}
		}
	}
	
	public void setBuyShow(byte type) {
		buyShowCnt = 1;
		buyShowType = type;
	}

	public void initMenuShop(int idx) {
		state = 0;
		buyThunderCnt = 0;
		shopBox = null;
		shopY = 0;
		shopScrPix = 0;
		boxHelpCnt = 0;
		shopScrDir = -1;
		
		curShopIdx = 0;
		selectShopIdx = -1;
		TOT_SHOP = 5 ;
		SHOP_GAP = 480;
		curSaleHeroPrice = 0;
		
		isShopMove = false;
		if(MMain.TOT_BUYPACKAGE < Data.ar_inappPack.length){
			flag_buyPack = true;
			// With one package bought, the next is hidden until map 3; with two, until map 6.
			if(MMain.TOT_BUYPACKAGE == 1 && MMain.LAST_MAP < 3) flag_buyPack = false;
			else if(MMain.TOT_BUYPACKAGE == 2 && MMain.LAST_MAP < 6) flag_buyPack= false;
		}
		if(idx!=0){
			shopScrDir = 2;
			// Scrolling starts one shop page away per index; index 2 gives 960 px.
			shopScrPix = SHOP_GAP*idx;
			isShopMove = true;
			selectShopIdx = idx;
		}
		if(MMain.SHOPRESET_TIME == -1){
			resetSaleHero();
		}else{
			if(MMain.CUR_SALECARD != -1){
				curSaleHero = (byte) Data.ar_inappHero[MMain.CUR_SALECARD * 2];
				curSaleHeroPrice = Data.ar_inappHero[MMain.CUR_SALECARD * 2 + 1];
				imgCurSaleHero = MMain.loadImage("mc" + curSaleHero);
				flag_buyCard = !isNewUnit(curSaleHero);
				
			}
		}
		selShopIdx = 0;
		shopChestCnt = 0;
		flag_notice[0] = false;
		
		sndPlayer.stop();
		ON_BGSND = false;
		menuSelectCnt = 1;
	}

	private void resetSaleHero() {
		curSaleHero = -1;
		imgCurSaleHero = null;

		// Entries come in pairs of hero id and price. The first hero that isNewUnit accepts goes
		// on sale; when none does, the sale stays empty and the reset time keeps its value.
		for (int i = 0; i < Data.ar_inappHero.length / 2; i++) {
			int curSale = Data.ar_inappHero[i * 2];
			if (!isNewUnit(curSale))
				continue;
			else {
				MMain.CUR_SALECARD = (byte) i;
				flag_buyCard = false;
				curSaleHero = (byte) Data.ar_inappHero[MMain.CUR_SALECARD * 2];
				curSaleHeroPrice = Data.ar_inappHero[MMain.CUR_SALECARD * 2 + 1];
				imgCurSaleHero = MMain.loadImage("mc" + curSaleHero);

				MMain.SHOPRESET_TIME = MMain.getCurTime();
				saveEtcData(true);
				break;
			}
		}
	}

	public void setChestHelp(int index) {
		curBoxHelpId = index;
		boxHelpCnt = 1;
		strBoxHelp = strChestHelp[index + 1];
	}

	public void setChestPopup(boolean isDetail, int idx,boolean freeBox) {
		if (isDetail) {
			if (idx >= 0) {
				boxHelpCnt=0;
				shopChestCnt = 1;
				if(freeBox){
					curJemCost = 0;
				}else{
					if(idx <3){
						// Chest indexes 1 and 2 use the timed box slots 0 and 1; the cost is 0
						// once the box is unlocked or when no timer is running.
						if(Data.unlockBoxState[idx-1] ==1 || Data.unlockStartTime[idx-1] ==0 )
							curJemCost = 0;
						else
							curJemCost = unlockBoxCost[idx-1];
					}else{
						curJemCost = getInappPrice(0, idx);
					}
				}
				shopBox = new Box(null, MMain.loadImages(RES.idBox, idx * 2, 2), (byte) idx, midX ,midY + 120 , curJemCost, (byte) 1,freeBox);
				sndPlayer.playSound(40, false);
			}
		} else {
			shopChestCnt = 0;
			sndPlayer.playSound(41, false);
			shopBox = null;
		}
	}

	public void setEnemyData(boolean flag) {
		if (flag) {
			try {
				JSONObject jsonData = new JSONObject(CON_RESULT);
				JSONArray arrArena = jsonData.getJSONArray("webnautes");
				
				MMain.ENEMY_NAME = arrArena.getString(0);
				MMain.TOT_ENEMYTROPHY = arrArena.getInt(1);
				for (int i = 0; i < Data.pvpData.length; i++) {
					// The enemy data starts at index 2, after the name and trophy count. A parse
					// failure still starts the battle with whatever data was already set.
					Data.pvpData[i] = (byte)arrArena.getInt(i + 2);
				}

			} catch (Exception e) {
				System.out.println(e);
			}
		} else {
			// no server data: fall back to a random AI opponent for the current map
			int tempId = MMain.LAST_MAP * 2 + MMain.getRandomInt(2);
			System.arraycopy(Data.pvpAIData[tempId], 0, Data.pvpData, 0, Data.pvpData.length);
			MMain.ENEMY_NAME = strArena[9];
			// A trophy count of -1 marks the opponent as AI.
			MMain.TOT_ENEMYTROPHY = -1;
			setSmogString(midX, midY, strInfoHelp[19]);
		}
		battleStart((byte) 2);
	}


	public void initMenuRanking() {
		subState = 0;
		isPlayerInfo = false;
		rankScrY = 0;
		ma.startTask((byte) 7, null, null, null);
		sndPlayer.playSound(40, false);
	}

	public void setArenaRank() {
		tot_rank = 0;
		arenaRankList = null;
		arenaRankList = new ArrayList<String>();
		try {
			JSONObject jsonData = new JSONObject(CON_RESULT);
			JSONArray arrRank = jsonData.getJSONArray("arenaRank");
			for (int i = 0; i < arrRank.length(); i++) {
				arenaRankList.add(arrRank.getString(i));
			}
			tot_rank = arrRank.length() / 3;
			// Three strings per rank entry and 120 px per row with three rows in view; 10 entries
			// give 840. Fewer than three entries give a negative limit.
			lastRankScrY = (tot_rank - 3) * 120;
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	  

	public void setPlayerInfo() {
		playerInfoList = null;
		playerInfoList = new ArrayList<String>();

		try {
			JSONObject jsonData = new JSONObject(CON_RESULT);
			JSONArray arrPlayer = jsonData.getJSONArray("playerinfo");
			for (int i = 0; i < arrPlayer.length(); i++) {
				playerInfoList.add(arrPlayer.getString(i));
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	

	public void initMenuMailbox() {
		subState = 1;
		// The mail request needs a connection and a known user name.
		if (ma.isNetConnected() && MMain.USER_NAME != null)
			ma.startTask((byte) 9, "id=" + MMain.USER_NAME, null, null);
	}

	public void setPost() {
		tot_post = 0;
		postList = null;
		mPost = null;
		postList = new ArrayList<String>();

		try {
			JSONObject jsonData = new JSONObject(CON_RESULT);
			JSONArray arrPost = jsonData.getJSONArray("getpost");
			for (int i = 0; i < arrPost.length(); i++) {
				postList.add(arrPost.getString(i));
			}

			// each post takes four entries in the list
			tot_post = (int) arrPost.length() / 4;
			lastPostScrY = (tot_post - 3) * 120;
			if (tot_post > 0) {
				mPost = new Post[tot_post];
				for (int i = 0; i < tot_post; i++) {
					// The second entry of each post indexes strPost; the other three are read as
					// ints.
					mPost[i] = new Post(arrPost.getInt(i * 4), strPost[arrPost.getInt(i*4+1)] , arrPost.getInt(i * 4 + 2), arrPost.getInt(i * 4 + 3));
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public void initMenuOption() {
		subState = 2;
		onLanguagePop = false;

		actonCnt = 0;
		sndPlayer.playSound(40, false);
	}

	public void initMenuRulet() {
		state = 6;
		ruletCnt = 0;
		ruletIdx = 0;
		ruletResultCnt = 0;
		ruletY = midY + 260;
		isRunRulet  = false;
		flag_useRulet = false;
		menuSelectCnt = 1;
		// A reset time of -1 grants one free spin coin.
		if(MMain.RULETRESET_TIME==-1){
			flag_useRulet = true;
			MMain.TOT_RULETCOIN = 1;
			saveItemData(true);
			flag_notice[3] = false;
		}
		
		sndPlayer.stop();
		sndPlayer.playSound(29 , false);
	}
	
	public void startRulet(){
		isRunRulet = true;
		ruletAngle = 0;
		curRuletAngle = 0;
		ruletResultCnt =0;
		// Spin speed is from 60 to 65.
		ruletSpeed = MMain.getRandomInt(6)+60;
		pinHit = true;
		sndPlayer.playSound(24,false);
	}




	public void setCouponResult() {
		// Null is checked first because a switch on a null String throws.
		if (CON_RESULT == null)
			setPopup(18, 1);
		else{
			switch(CON_RESULT){
			case "0":
				setPopup(17, 1);
				return;
			case "1":
				setPopup(16, 1); 
				return;
			case "44":
				setPopup(18, 1);
				return;
			}
			setPopup(22,1);
		}
	}
	public int getRankGrade(int point) {
		int grade = -1;
		for (int i = 0; i < ar_rankGrade.length; i++) {
			// Returns the index of the first threshold at or above the points, minus one; points
			// at or below the first threshold, or above every threshold, give -1.
			if (point <= ar_rankGrade[i]) {
				grade = i - 1;
				break;
			}
		}
		return grade;
	}

	public void initMenuQuest(){
		state = 2;
		questType = 0;
		questScrY = 0;
		totClearQuest = 0;
		totIngQuest =0;
		menuSelectCnt = 1;
		flag_notice[2] =false;
		curQuestStep = 1;
		if(needQuestResetTime >0){
			for(int i =0;i<3;i++){
				// Step 2 while any of the first three quests is not in state 1, step 1 once all
				// are; step 3 when no reset time is pending.
				if(quest[i].state !=1){
					curQuestStep=2;
					break;
				}
			}
		}else
			curQuestStep=3;
		
		for(int i = 3;i<12;i++){
			quest[i].chkState();
			if(quest[i].state == 3)
				totClearQuest++;
			else if(quest[i].state == 2)
				totIngQuest++;
		}
		
		lastQuestScrY = (totNQuest-3)*120+50;
		sndPlayer.playSound(40, false);
	}

	// the range of quest types offered widens with the last reached map
	public void createQuest(int idx){
		int r;
		// Each quest takes three bytes: state, type and progress. Types fall in 0–7 for quest 0,
		// 8–13 for quest 1 and 14–19 for quest 2, and a low last map narrows each range.
		Data.questData[idx*3] = 1;
		Data.questData[idx*3+2] = 0;
		
		if(idx == 0){
			r  = MMain.getRandomInt(MMain.LAST_MAP < 2 ? 7 : 8) ;
			Data.questData[idx*3+1] = (byte) (r) ;
			quest[0] = new Quest(idx, (byte)1,(byte) r, (byte) 0);
			
			
		}else if(idx == 1){
			 r  = MMain.getRandomInt(MMain.LAST_MAP < 2 ? 4 : 6) ;
			Data.questData[idx*3+1] = (byte) (8+r);
			quest[idx] = new Quest(idx, (byte)1,(byte)(8+r), (byte) 0);
		}else if(idx ==2){
			r  = MMain.getRandomInt(MMain.LAST_MAP < 1 ? 4 : 6) ;
			Data.questData[idx*3+1] = (byte) (14+r);
			quest[idx] = new Quest(idx, (byte)1,(byte)(14+r), (byte) 0);
		}
		

		saveEtcData(true);
		loadEtcData();
	}

}
