/*
 * Base Android View for the game's screens, holding static shared state: bitmaps, pooled effects
 * and reward items, localized string arrays, popup and tutorial state, and the player's saved
 * totals. start schedules a Timer whose single thread runs mRun then run2 on each tick. run2 waits
 * for the first real paint, calls mRun0, drains the key ring buffer that onKeyDown/onKeyUp fill,
 * optionally requests a repaint and spins until onDraw finishes, then sleeps to pace the frame.
 * The save and load methods write and read four database records (ids 0–3) as fixed-layout byte
 * arrays, with ints big-endian through int2byte/byte2int, and each load method reads fields in
 * exactly the order its save method wrote them. The remaining helpers derive unit, skill, totem
 * and combat-power values from the Data tables and reuse free entries of the effect and item
 * pools.
 */
package com.melnetix.schG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MCanvas extends View{
	
	/**
	 * Shared by every instance and created by the first constructor only, so the static sound
	 * helpers guard against null while popup and reward helpers assume a view already exists.
	 */
	public static SndPlayer sndPlayer;
	public static MyGame ma;
	public static String strVersion;
	
	/**
	 * Ring size; start==end means empty, so at most three entries can be pending before a write
	 * brings end back onto start and the queue reads as empty.
	 */
	private static final int MAX_KEY_BUFFER = 4;
    private static final boolean KEY_SYNCH = true;

    /**
     * Written on the UI thread by onKeyDown/onKeyUp at keyBufferEnd and drained on the timer
     * thread by keyProcess from keyBufferStart; presses are stored as the raw key code and
     * releases as code + 1000.
     */
    protected static int[] keyBuffer = new int[MAX_KEY_BUFFER];

    protected static int keyBufferStart = 0;
    protected static int keyBufferEnd = 0;

    /**
     * Current screen state, static so every canvas shares it; setState assigns it only after
     * initState has run.
     */
    protected static int state = 0;
    /**
     * Tick counter, reset to 0 by start and setState; mRun and run2 each add 1, so a tick advances
     * it by 2 unless mRun is overridden.
     */
    public static int stateCount = 0;

    /**
     * Holds whichever thread first executes run2, normally the Timer thread created in start.
     */
    public static Thread myThread = null;

    Paint p = new Paint();
    protected boolean runThread=true;
    /**
     * Until this is true, realPaint draws only the black loading screen and never clears
     * notPainted, so run2 keeps waiting.
     */
    public boolean inited=false;
    /**
     * While true, key events are logged but not queued; run2 clears it after the first real paint
     * and stop sets it again.
     */
    public boolean disabled=true;
    /**
     * Startup gate: run2 sleeps in 10 ms steps until realPaint has drawn one frame with inited
     * true; stop sets it back so a restart waits again.
     */
    public boolean notPainted=true;

    SurfaceHolder mHolder;
    MThread mThread;

    /**
     * Bounds that feed the region arguments bebeginRepaint passes on; setRepaint ignores the
     * region, so they do not affect what is redrawn.
     */
    private int paintX1;
    private int paintX2;
    private int paintY1;
    private int paintY2;

    /**
     * Handshake between the timer thread and the UI thread: beginRepaint sets it false and onDraw
     * sets it true, which releases run2's yield loop.
     */
    private boolean repaintComplete = true;
    private boolean needRepaint = false;

   	/**
   	 * Scale factors applied to the Canvas at the start of onDraw, so mPaint draws in unscaled game
   	 * coordinates.
   	 */
   	public static float dispW,dispH;
	
	public static  Bitmap[] imgNum,imgInfo,imgBar,imgCard,imgPIcon,imgEtcEff,imgAtkEff1,imgAtkEff2;
	public static Bitmap faceImg;
	
	public static Bitmap[] globalImg;
	/**
	 * Fixed-size pools filled in setResource; create helpers reuse the first entries whose live
	 * flag is false.
	 */
	public static Effect[] effTwinkle ,effTwinkle2,effShinee,effBeam;
	
	/**
	 * Pool of CONST.TOT_ITEM reward items sharing one image array; the createReward variants
	 * revive entries that are not live.
	 */
	public static Item[] item;
	/**
	 * Screen middle used as the origin for tutorial pointer rectangles and twinkle spawn
	 * positions.
	 */
	public static int midX,midY;
	
	
	public static Quest[] quest;
	
	
	public static String[] strTip,strClassTip,str_Popup,strModeInfo,strMagicName,strMagicHelp,
	strInfoHelp,strInfo,strSkillName,strSkillHelp,strQuest,strDailyQuest,strGlobal
	,strUnitName,strUnitHelp,strUnitFeature,strClassName,strChestHelp,strTutorial
	,strStageName,strStageTip,strOption,strShopName,strMenu
	,strGameHelp,strArena,strPost;
	
	static final byte ar_infoImgIdx[]={
		0,1,2,3,4,7,9,13,15,12,5,6,6,16,16,7,8,9,13,0,11,7,7,4,7,1,10,7,14,12,17,15,18,7,2,13,13};
	
	public static int[] ar_gradeColor={-1250074,-8067741,-14051330,-120535,-654081};
	
	public static String strTouch;
	public static int strTouchX,strTouchY,onTouchStrCnt;
	
	/**
	 * Set together by setPopup; popCnt restarts at 0 each time so the popup animation begins from
	 * its first frame.
	 */
	public static int popupId,popCnt,popType;
	public static boolean onPopup;
	
	public static int needRuletResetTime=0,
	needAdsResetTime=0,tutorialCnt=0,
	needThunderResetTime=0;
	
	public static boolean flag_boxUnlock,flag_showVideo;
	
	public static String strSmog;
	public static int strSmogX,strSmogY;
	public static boolean onBright,onSmogStr,ON_TUTORIAL;
	public static int intSmogVal,intSmogX,intSmogY,onSmogStrCnt,onSmogIntCnt;
	
	/**
	 * Ten floating-number slots used by setSmogInt: a count of 0 marks a free slot, and slot i
	 * keeps its position at ar_smogIntXY[2i] and [2i+1].
	 */
	public static int[] remainRuneTime=new int[4],ar_smogIntVal=new int[10],ar_smogIntCnt=new int[10];
	
	static boolean flag_msgImg_move;
	static int showMsgImgCnt,shwoMsgY;
	public static int strAlramX,strAlramY;
	static String strSlideMsg;
	static Bitmap msgImg;
	
	static int pointCircleX,pointCircleY,pointCircleCnt;
	
	public static int[] ar_resultLvup=new int[4];
	
	public static String[] strLoadTitle;
	public static String[] strLoadHelp;
	
	public static int mapstart[]={0,6,14,24,34,46,58,70};
	
	public static boolean CHK_CON,onGemPlus,onHelp;
	public static String CON_RESULT,STR_LOG;
	public static byte CON_TYPE,shopType;
	public static int DUNGEON_TIME,DUNGEON_TYPE,DUNGEON_VAL;
	public static int adtX,adtY,connect_cnt,curGoldCost,curJemCost,curShopIdx,helpId,onHelpCnt,tipId;
	static String LOG_NAME;
	int LOG_CROWN,LOG_MIN,LOG_WIN;
	
	/**
	 * Start time of the current frame for run2's pacing; reset at each run2 call and moved forward
	 * by the sleep time.
	 */
	static long stime;
	/**
	 * Target duration in ms that run2 pads each tick to; it doesn't change the Timer's 60 ms
	 * period set in start.
	 */
	public static int timerDelay=20;
	
	byte[] getUnitId=new byte[7];
	byte[] getMagicId=new byte[5];
	public Path mPath=new Path();
	
	public MCanvas(Context context){
		super(context);
		// Creating the player only once keeps a single player across every canvas, and later
		// constructions reuse it.
		if(sndPlayer==null) sndPlayer=new SndPlayer(context);
		strVersion=MyGame.getCurVersion(context);
	}
			
	public static void classLoad(){
	}
	
	public static int curVolume=5;
	public void init(int kind){
	}
	public void initiate() {
		
	}
	public void destroy() {
	}

	public void setResource(){
		// Must run before any create*Eff, createReward or setMsgImg call, because those index the
		// pools and string arrays assigned here.
		imgNum=MMain.loadImages(RES.idNum);
		imgInfo=MMain.loadImages(RES.idUi_info);
		imgBar=MMain.loadImages(RES.idBar);
		imgCard=MMain.loadImages(RES.idCard);
		faceImg=MMain.loadImage("md");
		imgPIcon=MMain.loadImages(RES.idPIcon);
		imgEtcEff=MMain.loadImages(RES.idEtcEff);
		imgAtkEff1=MMain.loadImages(RES.idEffAtk[1]);
		imgAtkEff2=MMain.loadImages(RES.idEffAtk[2]);
		
		effTwinkle=new Effect[CONST.TOT_TWINKLE];
		// Every Effect in a pool receives the same Bitmap array or Bitmap, so the pool entries
		// share images rather than loading their own.
		Bitmap[] imgs = MMain.loadImages(RES.idTwinkle,5,2);
				
		for(int i=0; i<CONST.TOT_TWINKLE;i++) 
			effTwinkle[i]=new Effect(imgs,(byte)7);
		
		effTwinkle2=new Effect[CONST.TOT_TWINKLE];
		imgs = MMain.loadImages(RES.idTwinkle,0,5);
		
		for(int i=0; i<CONST.TOT_TWINKLE;i++) 
			effTwinkle2[i]=new Effect(imgs,(byte)19);
		
		item=new Item[CONST.TOT_ITEM];
		imgs=MMain.loadImages(RES.idItem);
		for(int i=0;i<CONST.TOT_ITEM;i++) item[i]=new Item(imgs);
		
		effShinee=new Effect[20];
		Bitmap img=MMain.loadImage("ef65");
		for(int i=0; i<20;i++) 
			effShinee[i]=new Effect(img,(byte)12);
		
		effBeam=new Effect[CONST.TOT_BEAM];
		img=MMain.loadImage("ef56");
		for(int i=0; i<CONST.TOT_BEAM;i++) 
			effBeam[i]=new Effect(img,(byte)16);
		
		// The shared global images come from one of two resource id lists, chosen by the language
		// flag.
		if(MMain.LANGUAGE_KR) globalImg=MMain.loadImages(RES.idResGlobalImg);
		else globalImg=MMain.loadImages(RES.idResGlobalImgE);
		
		// String tables are reloaded from resources on each call, so they follow the device's
		// current locale configuration.
		strTip=getResources().getStringArray(R.array.strTip);
		strClassTip=getResources().getStringArray(R.array.strClassTip);
		str_Popup=getResources().getStringArray(R.array.popup_messages);
		strModeInfo=getResources().getStringArray(R.array.strModeInfo);
		strMagicName=getResources().getStringArray(R.array.strLaboratoryContents);
	 	strMagicHelp=getResources().getStringArray(R.array.strLaboratoryContentsHelp);
		strInfoHelp=getResources().getStringArray(R.array.strHelp);
    	strSkillName=getResources().getStringArray(R.array.strSkillName);
		strSkillHelp=getResources().getStringArray(R.array.strSkillHelp);
		strQuest=getResources().getStringArray(R.array.strQuest);
		strDailyQuest=getResources().getStringArray(R.array.strDailyQuest);
		strGlobal = getResources().getStringArray(R.array.strGlobal);
		strInfo=getResources().getStringArray(R.array.strInfo);
		strUnitName=getResources().getStringArray(R.array.strUnitName);
		strUnitHelp=getResources().getStringArray(R.array.strUnitHelp);
		strUnitFeature=getResources().getStringArray(R.array.strUnitFeature);
		strClassName=getResources().getStringArray(R.array.strUnitClass);
		strChestHelp=getResources().getStringArray(R.array.strChestHelp);
		strTutorial=getResources().getStringArray(R.array.strTutorial);
		strStageName=getResources().getStringArray(R.array.strStageName);
		strSkillHelp=getResources().getStringArray(R.array.strSkillHelp);
		strUnitHelp=getResources().getStringArray(R.array.strUnitHelp);
		strOption=getResources().getStringArray(R.array.strOption);
		strShopName=getResources().getStringArray(R.array.strShopName);
		strMenu=getResources().getStringArray(R.array.strMenuUx);
		strGameHelp=getResources().getStringArray(R.array.strGameHelp);
		strArena=getResources().getStringArray(R.array.strArena);
		strPost=getResources().getStringArray(R.array.strPost);
	}
	
	public static void StopSound(){
		// Null check needed because sndPlayer exists only after an MCanvas has been constructed.
		if(sndPlayer!=null) sndPlayer.pause();
	}
	public static void restartSound(){
		if(sndPlayer!=null) sndPlayer.restart();
	}
	
	/******************************************************************/
	protected synchronized void setRepaint(View view){
		// postInvalidate queues onDraw on the UI thread, which lets the timer thread request a
		// frame without touching the view directly.
		needRepaint = true;
		view.postInvalidate();
	}
	protected synchronized void setRepaint(View view,int x, int y, int w, int h){
		needRepaint = true;
		// the region is ignored, the whole view is invalidated
		view.postInvalidate();
	}
	protected synchronized void beginRepaint(View view){
		// Both flags change before the invalidate: if repaintComplete were cleared afterwards,
		// onDraw could finish first and run2 would wait on a frame that has already been drawn.
		// Since this goes through setRepaint, needRepaint is true again on return, so each
		// following tick also repaints.
		needRepaint = false;
		repaintComplete = false;
		setRepaint(view, paintX1, paintY1, paintX2 - paintX1 + 1, paintY2 - paintY1 + 1);
	}
	/******************************************************************/
    private void keyProcess() {
        // Drains everything queued since the last tick, in arrival order; the start index wraps
        // modulo the length, e.g. 3 → 0 with four slots.
        while(keyBufferStart != keyBufferEnd) {
            int curKey = keyBuffer[keyBufferStart];
            keyBufferStart = (keyBufferStart + 1) % keyBuffer.length;
            // released keys are buffered with an offset of 1000
            if(curKey >= 800) {
                // Undoes the release offset: a release of key 4 was queued as 1004 and is
                // delivered as mKeyReleased(4).
                mKeyReleased(curKey - 1000);
            } else {
                mKeyPressed(curKey);
            }
        }
    }
	/******************************************************************/
    public static int getAdtVal(int val){
    	// Returns its argument unchanged.
    	return val;
    }
	public static int ADT(int val){
		// Scales a coordinate from scrW to scrW2, multiplying before dividing.
		return MMain.scrW2*val/MMain.scrW;
	}
	
	@Override
	protected void onDraw(Canvas g) {
		// Scaling comes before any drawing so all of realPaint uses game coordinates; setting
		// repaintComplete afterwards frees run2 once the frame is drawn.
		g.scale(dispW,dispH);
		g.save();
		realPaint(g);
		repaintComplete = true;
	}
    
    private void realPaint(Canvas g){
    	
        // Before initialization only a full black rectangle and the loading image are drawn, and
        // notPainted stays true.
        if(!inited) {
            MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000);
            MDraw.drawLoadImage(g, 0xffffffff);
        }else{
            mPaint(g);
            // The first completed game frame releases run2's startup wait.
            notPainted = false;
        }
    }
	protected void mPaint(Canvas g) {}
	protected void initBackBuf(int kind) {}
	


	protected void initState(int kind) {}


	
	public void run2() 
	{
		
		// Records the thread on the first call only; later ticks leave it unchanged.
		if(myThread==null) myThread=Thread.currentThread();
		
		try {
			// Blocks the Timer thread, and so every later tick, until the UI thread has drawn one
			// initialized frame.
			while(notPainted)
				Thread.sleep(10);
			
		} catch (Exception e){
		}
		// Keys start being queued only from this point, so input that arrives during loading is
		// discarded.
		disabled=false;
		
		mRun0();
	
		// stime is taken here, so the pacing below measures only key handling and the optional
		// repaint, not mRun/mRun0.
		stime= System.currentTimeMillis();
		keyProcess();
		
		// Needs a prior setRepaint; the loop yields until onDraw on the UI thread sets
		// repaintComplete.
		if(needRepaint){
			needRepaint = false;
			beginRepaint(this);  
			while(!repaintComplete){
                Thread.yield();
            }
		}
		
		
		
		long etime = System.currentTimeMillis();
		// Remaining time in the frame: with timerDelay 20, stime 1000 and etime 1008, ttime is 12,
		// so it sleeps 12 ms and stime becomes 1020; at etime 1030 ttime is -10 and it only
		// yields.
		long ttime = timerDelay + stime - etime;
		try {
            if(ttime > 0) {
                stime = ttime + etime;
                Thread.sleep(ttime);
            } else {
                stime = etime;
                Thread.yield();
            }
		}catch(Exception ex){
            System.out.println(ex);
        }
		
		
		stateCount++;
	}
	
	
	public void mRun0(){
	}
	public void mRun(){
		// Default per-tick hook; it only advances the counter.
		stateCount++;
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
			int key=keyCode;
    		// Every key is logged with the disabled flag, including keys that are not queued.
    		Log.i("mCanvas onKeyDown " + disabled, ""+key);
            if(!disabled) {
                // Queued without a fullness check; returning true reports every key as handled,
                // whether or not it was queued.
                keyBuffer[keyBufferEnd] = key;
                keyBufferEnd = (keyBufferEnd + 1) % keyBuffer.length;
            }
	    return true;
	}
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event){
			int key=keyCode;
			Log.i("mCanvas onKeyUp " + disabled, ""+key);
            if(!disabled) {
                // Releases are offset by 1000 so keyProcess can tell them apart from presses in
                // the same int buffer.
                keyBuffer[keyBufferEnd] = key + 1000;
                keyBufferEnd = (keyBufferEnd + 1) % keyBuffer.length;
            }
	    return true;
	}
	

	protected void mKeyPressed(int keyCode){
	}

	protected void mKeyReleased(int keyCode){
	}
	
	
	TimerTask myTask;Timer timer;
	
	public void setTimer(int ms){
    	// Affects only the sleep in run2; the Timer period stays at 60 ms.
    	timerDelay=ms;
    }		
	
	public void start(){  
		
		runThread = true;
		stateCount=0;
		
		// Cancelling any earlier task and timer first prevents two Timer threads from running
		// ticks at the same time after repeated start calls.
		if(myTask != null) {myTask.cancel();myTask = null;}
		if(timer != null) {timer.cancel();timer = null;}
		try {
			timer = new Timer();
			myTask = new TimerTask() {
				@Override
				public void run() {
					mRun();
					run2();
				}
			};
			// java.util.Timer runs its tasks one at a time on one thread, so the sleeps and waits
			// in run2 delay later ticks rather than overlapping them.
			timer.schedule(myTask, 0L,60L);
		} catch (NullPointerException e) {
			e.printStackTrace();
			System.out.println("timer::"+timer);
			System.out.println("myTask::"+myTask);
		} 
		
	}
	
	protected void setState(int state){
		// initState receives the new state while MCanvas.state still holds the old one, so it can
		// compare the two.
		initState(state);
		stateCount=0;
		MCanvas.state=state;
	}
	
	class MThread extends Thread {
		
		/**
		 * Neither argument is stored.
		 */
		public MThread(SurfaceHolder holder, Context context) {

		}

		@Override
		public void run() {
			// Performs a single tick and returns, not a loop.
			mRun();
			run2();
		}
	}
	
	public void stop(){
		// Restores the startup conditions: input off and a fresh paint required before run2
		// proceeds after the next start.
		disabled=true;
		notPainted=true;

		runThread = false;
		if(myTask != null) {myTask.cancel();myTask = null;}
	    if(timer != null) {timer.cancel();timer = null;}
		// Relies on sndPlayer being set, which the constructor ensures.
		sndPlayer.stop();
	}
  
    
    public static void saveBoxData(boolean chk,boolean sel){
    	
    	// Record 1 layout: one 4-byte big-endian int per boxSaveData entry, e.g. 6 entries give 24
    	// bytes.
    	int tot=Data.boxSaveData.length*4;
    	int boxIdx=0;
    	byte[] rsData = null;
    	
    	
		try{
			if(rsData==null) rsData=new byte[tot];
			
			// chk resets both the in-memory array and the written bytes to -1, the value
			// loadBoxData reads as empty.
			if(chk){
				for(int i=0; i<Data.boxSaveData.length; i++){
					Data.boxSaveData[i]=-1;
					int2byte(rsData,boxIdx,-1);
					boxIdx +=4;					
				}				
			}else{
				for(int i=0; i<Data.boxSaveData.length; i++){
					int2byte(rsData,boxIdx,Data.boxSaveData[i]);
					boxIdx +=4;					
				}
			}
						
			
			// sel chooses updating an existing row over creating the record.
			if(sel){
				MyGame.updateDB(1, rsData,(byte)0);
			}else{
				MyGame.createDB(1, rsData,(byte)0);
			}
		}catch(Exception e){
    		MMain.LOG("SAVE BOX EXCEPTION======= : "+e);
    	}finally{
    		 // The database is closed whether or not the write succeeded.
    		 if(MyGame.db!=null) MyGame.db.close();
    	}					
	}
    
    public static boolean loadBoxData(){

		byte[] rsData = null;
		boolean binit=false;
		
		int boxIdx=0;
		
		try{
			// Entries are read in the same 4-byte steps saveBoxData wrote them.
			rsData=MyGame.selectDB(1, (byte)0);
			for(int i=0; i<Data.boxSaveData.length; i++){
				Data.boxSaveData[i]=byte2int(rsData,boxIdx);
				boxIdx +=4;
				MMain.LOG("BOX DATA["+i+"] =============> "+Data.boxSaveData[i]);			
			}
			
			// A first entry of -1 counts as uninitialized, so the method returns false for a reset
			// record.
			if(Data.boxSaveData[0]!=-1) binit=true;
			
		}catch (Exception e){
			MMain.LOG("LOAD BOX EXCEPTION========================================= : "+e);
			// Any read failure, such as a record shorter than expected, writes a fresh all -1
			// record and returns false.
			saveBoxData(true,false); //박스데이터 초기화
		}finally{
			if(MyGame.db!=null) MyGame.db.close();
		}
		
		return binit;
    }
    
    public static void saveItemData(boolean chk){

    	// Record 3 layout: nine 4-byte totals (36 bytes) followed by one int per itemData entry,
    	// e.g. 10 items give 76 bytes.
    	int tot=4*Data.itemData.length+36;
    	int idx=0;
    	byte[] rsData = null;
		
		try{
			if(rsData==null) rsData=new byte[tot];
			  	idx=0;			
			
			// The order here must match loadItemData exactly: gold, gems, stone, thunder, ads
			// reward, trophy, roulette coins, used gems, medals.
			int2byte(rsData,idx,MMain.TOT_GOLD);
			idx += 4;
			
			int2byte(rsData,idx,MMain.TOT_JEM);
			idx += 4;
			
			int2byte(rsData,idx,MMain.TOT_STONE);
			idx += 4;
			
			int2byte(rsData,idx,MMain.TOT_THUNDER);
			idx += 4;
			
			int2byte(rsData,idx,MMain.TOT_ADSREWARD);
			idx += 4;
			
			int2byte(rsData,idx,MMain.TOT_TROPHY);
			idx += 4;
			
			int2byte(rsData,idx,MMain.TOT_RULETCOIN);
			idx += 4;		
			
			int2byte(rsData,idx,MMain.USED_GEM);
			idx += 4;		
			
			int2byte(rsData,idx,MMain.TOT_MEDAL);
			idx += 4;
			
			
			for(int i=0; i<Data.itemData.length;i++){
				int2byte(rsData,idx,Data.itemData[i]);
				idx += 4;
			}
			
			if(chk){
				MyGame.updateDB(3, rsData,(byte)0);
			}else{
				MyGame.createDB(3, rsData,(byte)0);
			}
			
		}catch(Exception e){
    		MMain.LOG("SAVE ITEM EXCEPTION======= : "+e);
    	}finally{
    		if(MyGame.db!=null) MyGame.db.close();
    	} 	
    }
    
    public static void loadItemData(){

		byte[] rsData = null;
		int idx=0;
		try{
			
			// Reads the nine totals and then the item ints in the order saveItemData wrote them.
			rsData=MyGame.selectDB(3, (byte)0);			
			MMain.TOT_GOLD=byte2int(rsData,idx);
			idx += 4;
			MMain.TOT_JEM=byte2int(rsData,idx);
			idx += 4;
			MMain.TOT_STONE=byte2int(rsData,idx);
			idx += 4;
			MMain.TOT_THUNDER=byte2int(rsData,idx);
			idx += 4;
			
			MMain.TOT_ADSREWARD=byte2int(rsData,idx);
			idx += 4;
			
			MMain.TOT_TROPHY=byte2int(rsData,idx);
			idx += 4;
			
			MMain.TOT_RULETCOIN=byte2int(rsData,idx);
			idx += 4;
			
			MMain.USED_GEM=byte2int(rsData,idx);
			idx += 4;
			
			MMain.TOT_MEDAL=byte2int(rsData,idx);
			idx += 4;
				
			
			for(int i=0; i<Data.itemData.length;i++){
				Data.itemData[i]=byte2int(rsData,idx);
				idx += 4;
			}
							
			// The first four display counters are synced to the loaded totals so counting-up
			// animations in addReward start from the real values.
			Data.ar_itemMount[0]=MMain.TOT_GOLD;
			Data.ar_itemMount[1]=MMain.TOT_JEM;
			Data.ar_itemMount[2]=MMain.TOT_STONE;
			Data.ar_itemMount[3]=MMain.TOT_THUNDER;	
						
		}catch (Exception e){
			MMain.LOG("LOAD ITEM EXCEPTION========================================= : "+e);
			
			// On failure only the first five totals get defaults before a new record is created;
			// the other totals keep their current values.
			MMain.TOT_GOLD=500;
			MMain.TOT_JEM=50;
			MMain.TOT_STONE=5;
			MMain.TOT_THUNDER=20;
			MMain.TOT_ADSREWARD=3;
			saveItemData(false); //새로 생성			
		}finally{
			if(MyGame.db!=null) MyGame.db.close();
		}
    }
    
    public static void saveEtcData(boolean chk){

    	// Record 2 uses a fixed 400-byte buffer; the layout needs questData + boxData + 55 bytes,
    	// so it fits while the two arrays together hold at most 345 entries.
    	int i,tot=400,idx=0,t;
    	byte[] rsData = null;
		
    	
		try{
			if(rsData==null) rsData=new byte[tot];
				  	
			for(i=0; i<Data.questData.length; i++){
				rsData[idx]=Data.questData[i];
				idx +=1;
			}
			
			for(i=0; i<Data.boxData.length; i++){
				rsData[idx]=Data.boxData[i];
				idx +=1;
			}
						
			
			rsData[idx]=MMain.CARD_SORTTYPE;
			idx +=1;
			
			// Booleans are stored as 1 or 0 bytes; loadEtcData treats only 1 as true.
			t=MMain.SND_BGM?1:0;
			rsData[idx]=(byte)(t);
			idx +=1;
			
			t=MMain.SND_SFX?1:0;
			rsData[idx]=(byte)(t);
			idx +=1;
			
			rsData[idx]=MMain.LOCALE_TYPE;
			idx +=1;
			
			// From here the layout is QUEST_VAL, six timestamps as ints, two bytes, four rune
			// times, the game start time, and a final retention byte.
			int2byte(rsData,idx,MMain.QUEST_VAL);
			idx +=4;
			
						
			
			int2byte(rsData,idx,MMain.QUESTRESET_TIME);
			idx += 4;
				
			int2byte(rsData,idx,MMain.GETREWARD_TIME);
			idx += 4;
			
			int2byte(rsData,idx,MMain.THUNDERSET_TIME);
			idx += 4;
			
			int2byte(rsData,idx,MMain.SHOPRESET_TIME);
			idx += 4;
			
			int2byte(rsData,idx,MMain.ADSRESET_TIME);
			idx += 4;
			
			int2byte(rsData,idx,MMain.RULETRESET_TIME);
			idx += 4;
						
			rsData[idx]=MMain.CUR_SALECARD;
			idx +=1;
			
			rsData[idx]=MMain.TOT_BUYPACKAGE;
			idx +=1;
			
			for(i=0; i<4; i++){
				int2byte(rsData,idx,MMain.RUNEEFFECT_TIME[i]);
				idx += 4;
			}
			
			int2byte(rsData,idx,MMain.GAMESTART_TIME);
			idx += 4;
			
			rsData[idx]=MMain.TOT_RETENTION;
			
			
			if(chk){
				MyGame.updateDB(2, rsData,(byte)0);
			}else{
				MyGame.createDB(2, rsData,(byte)0);
			}
			
		}catch(Exception e){
    		MMain.LOG("SAVE ETCDATA EXCEPTION==================================================================== : "+e);
    	}finally{
    		if(MyGame.db!=null) MyGame.db.close();
    	} 	
    }
    
    public static void loadEtcData(){

		byte[] rsData = null;
		int idx=0;
		
		try{
			// Reads fields in the exact order saveEtcData wrote them; any mismatch in lengths
			// shifts every later field.
			rsData=MyGame.selectDB(2, (byte)0);	
			
			for(int i=0; i<Data.questData.length; i++){
				Data.questData[i]=rsData[idx];
				idx +=1;
			}
			
			for(int i=0; i<Data.boxData.length; i++){
				Data.boxData[i]=rsData[idx];
				idx +=1;	
			}
			
			MMain.CARD_SORTTYPE=rsData[idx];
			idx +=1;
			
			MMain.SND_BGM=rsData[idx]==1;
			idx +=1;
			
			MMain.SND_SFX=rsData[idx]==1;
			idx +=1;
										
			MMain.LOCALE_TYPE=rsData[idx];
			idx +=1;
			
			MMain.QUEST_VAL=byte2int(rsData,idx);
			idx +=4;
									
			
            MMain.QUESTRESET_TIME= byte2int(rsData,idx);
			idx += 4;
			
			MMain.GETREWARD_TIME= byte2int(rsData,idx);
			idx += 4;
			
			MMain.THUNDERSET_TIME= byte2int(rsData,idx);
			idx += 4;
			
			MMain.SHOPRESET_TIME= byte2int(rsData,idx);
			idx += 4;			
			
			MMain.ADSRESET_TIME=byte2int(rsData,idx);
			idx += 4;	
			
			MMain.RULETRESET_TIME=byte2int(rsData,idx);
			idx += 4;
			
			MMain.CUR_SALECARD=rsData[idx];
			idx +=1;
			
			MMain.TOT_BUYPACKAGE=rsData[idx];
			idx +=1;
						
			for(int i=0; i<4; i++){
				MMain.RUNEEFFECT_TIME[i]=byte2int(rsData,idx);
				idx += 4;
			}
			
			MMain.GAMESTART_TIME= byte2int(rsData,idx);
			idx += 4;

			MMain.TOT_RETENTION=rsData[idx];
						
		}catch (Exception e){			
			MMain.LOG("LOAD ETCDATA EXCEPTION====================================================================");

			// -1 is stored for each reset timestamp, and the current time is recorded as the game
			// start, before the new record is created.
			MMain.GETREWARD_TIME=-1;
			MMain.THUNDERSET_TIME=-1;
			MMain.QUESTRESET_TIME=-1;
			MMain.SHOPRESET_TIME=-1;
			MMain.ADSRESET_TIME=-1;
			MMain.RULETRESET_TIME=-1;
			MMain.GAMESTART_TIME=MMain.getCurTime(); //최초실행을 설정;
			MMain.TOT_RETENTION=0;
			for(int i=0; i<4; i++) MMain.RUNEEFFECT_TIME[i]=-1;
			MMain.LOCALE_TYPE=-1;
			MMain.SND_BGM=true;
			MMain.SND_SFX=true;
			MMain.ON_ITEMHELP=true;
			MMain.ON_RESOURCEHELP=true;
		
			saveEtcData(false);
		}finally{
			if(MyGame.db!=null) MyGame.db.close();
		}
		
    }
	
    public static void saveGameData(){    	
    	// The no-argument form updates the existing record rather than creating it.
    	saveGameData(true);
    }
    public static void saveGameData(boolean chk){

    	// Buffer size is the sum of all byte arrays, four bytes per unlock time, and a fixed
    	// margin; the data actually written uses 10 bytes besides the arrays, so the trailing
    	// bytes stay 0.
    	int i,tot=Data.ar_tutorialEnd.length+12+Data.ar_mapClear.length+Data.ar_unitSlot.length
    	+Data.ar_getUnit.length+Data.ar_magicSlot.length+Data.ar_getMagic.length  //아이디길이
    	+Data.unitLv.length+Data.magicLv.length+Data.skillLv.length+Data.upgradeLv.length  //Lv 길이
    	+Data.totUnitCard.length+Data.totMagicCard.length+Data.unlockStartTime.length*4+500;  //토탈 카드수 길이
    	
    	byte[] rsData = null;
    	
    	int idx=0;
		
		try{
			if(rsData==null) rsData=new byte[tot];
			

			//업그레이드
			rsData[idx]=MMain.TOT_UPGRADE;
			idx += 1;
			
			rsData[idx]=MMain.TOT_SKILLUP;
			idx += 1;
			
			rsData[idx]=MMain.USER_LEVEL;
			idx += 1;
			
			rsData[idx]=MMain.TUTORIAL_STEP;
			idx += 1;
			
			rsData[idx]=MMain.PROFILE_NO;
			idx += 1;
			
			int2byte(rsData,idx,MMain.CASTLE_EXP);
			idx += 4;
			
			// Each array is copied one byte per entry in this fixed order, which loadGameData
			// repeats; the lengths come from Data at run time, so resizing an array changes the
			// position of every later field.
			for(i=0; i<Data.ar_tutorialEnd.length; i++){
				rsData[idx]=Data.ar_tutorialEnd[i]; 
				idx += 1;
			}
			
			for(i=0; i<Data.ar_mapClear.length; i++){
				rsData[idx]=Data.ar_mapClear[i];
				idx += 1;
			}
			
			for(i=0; i<Data.ar_unitSlot.length; i++){
				rsData[idx]=Data.ar_unitSlot[i];
				idx += 1;
			}
			
			for(i=0; i<Data.ar_getUnit.length; i++){
				rsData[idx]=Data.ar_getUnit[i];
				idx += 1;
			}
			
			
			for(i=0; i<Data.ar_magicSlot.length; i++){
				rsData[idx]=Data.ar_magicSlot[i];
				idx += 1;
			}
			
			for(i=0; i<Data.ar_getMagic.length; i++){
				rsData[idx]=Data.ar_getMagic[i];
				idx += 1;
			}	
			
			for(i=0; i<Data.unitLv.length; i++){
				rsData[idx]=Data.unitLv[i];
				idx += 1;
			}
			
			for(i=0; i<Data.magicLv.length; i++){
				rsData[idx]=Data.magicLv[i];
				idx += 1;
			}
						
			for(i=0; i<Data.skillLv.length; i++){
				rsData[idx]=Data.skillLv[i];
				idx += 1;
			}
			for(i=0; i<Data.upgradeLv.length; i++){
				rsData[idx]=Data.upgradeLv[i];
				idx += 1;
			}
			for(i=0; i<Data.totUnitCard.length; i++){
				rsData[idx]=Data.totUnitCard[i];
				idx += 1;
			}
			for(i=0; i<Data.totMagicCard.length; i++){
				rsData[idx]=Data.totMagicCard[i];
				idx += 1;
			}
			
			for(i=0; i<Data.unlockStartTime.length; i++){
				int2byte(rsData,idx,Data.unlockStartTime[i]);
				idx += 4;
			}
			
			// MAP_NO is the last byte written and is stored as a single byte.
			rsData[idx]=MMain.MAP_NO;
						
			if(chk){
				MyGame.updateDB(0, rsData,(byte)0);
			}else{
				MyGame.createDB(0, rsData,(byte)0);
			}						
			
		}catch(Exception e){
    		MMain.LOG("SAVE DATA EXCEPTION..."+e);
    	}finally{
    		if(MyGame.db!=null) MyGame.db.close();
    	} 	
    }
    
    public static void loadGameData(){

    	int idx=0;
		byte[] rsData = null;
	
		try{
			// Mirrors saveGameData's order field for field.
			rsData=MyGame.selectDB(0, (byte)0);
			
			MMain.TOT_UPGRADE=rsData[idx];
			idx +=1;
			
			MMain.TOT_SKILLUP=rsData[idx];
			idx +=1;
						
			MMain.USER_LEVEL=rsData[idx];
			idx +=1;
						
			MMain.TUTORIAL_STEP=rsData[idx];
			idx +=1;
			

			MMain.PROFILE_NO=rsData[idx];
			idx +=1;
			
			MMain.CASTLE_EXP=byte2int(rsData,idx);
			idx +=4;
			
			for(int i=0; i<Data.ar_tutorialEnd.length; i++){
				Data.ar_tutorialEnd[i]=rsData[idx];
				idx +=1;  
			}
			for(int i=0; i<Data.ar_mapClear.length; i++){
				Data.ar_mapClear[i]=rsData[idx];
				idx +=1;
			}
			
			for(int i=0; i<Data.ar_unitSlot.length; i++){
				Data.ar_unitSlot[i]=rsData[idx];
				idx +=1;				
			}
			for(int i=0; i<Data.ar_getUnit.length; i++){
				Data.ar_getUnit[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.ar_magicSlot.length; i++){
				Data.ar_magicSlot[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.ar_getMagic.length; i++){
				Data.ar_getMagic[i]=rsData[idx];
				idx +=1;				
			}
			
			
			for(int i=0; i<Data.unitLv.length; i++){
				Data.unitLv[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.magicLv.length; i++){
				Data.magicLv[i]=rsData[idx];
				idx +=1;				
			}
						
			for(int i=0; i<Data.skillLv.length; i++){
				Data.skillLv[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.upgradeLv.length; i++){
				Data.upgradeLv[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.totUnitCard.length; i++){
				Data.totUnitCard[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.totMagicCard.length; i++){
				Data.totMagicCard[i]=rsData[idx];
				idx +=1;				
			}
			
			for(int i=0; i<Data.unlockStartTime.length; i++){
				Data.unlockStartTime[i]=byte2int(rsData,idx);
				idx +=4;		
			}
			
			MMain.MAP_NO=rsData[idx];
			
		}catch(Exception e){
			
			MMain.LOG("LOAD DATA EXCEPTION.......=======================================: "+e);
			
			// On failure the first unlock time is set to -1 and the second to now, the profile is
			// reset to -1, and a new record is created from the remaining in-memory values.
			Data.unlockStartTime[0]=-1;
			Data.unlockStartTime[1]=MMain.getCurTime();
			MMain.PROFILE_NO=-1;
			
			saveGameData(false);
		}finally{
			if(MyGame.db!=null) MyGame.db.close();
		}
    }

    public boolean isNewPost(){
    	return false;
    }
    
    public static int ADT_W,ADT_H;
    
    // big-endian int conversion
    public static void int2byte(byte[] buf,int ofs, int value){
    	// Example: 0x01020304 becomes bytes 1, 2, 3, 4, and -1 becomes four 0xFF bytes; buf must
    	// have room for four bytes from ofs.
    	buf[ofs]=(byte)((value >> 24) &0xFF);
    	buf[ofs+1]=(byte)((value >> 16) &0xFF);
    	buf[ofs+2]=(byte)((value >> 8) &0xFF);
    	buf[ofs+3]=(byte)((value) &0xFF);
    }
    
    public static int byte2int(byte[] buf,int ofs){
        int result = 0;
        // The & 0xFF mask stops sign extension: without it a byte of -1 would set all upper bits
        // before the OR; bytes FF FF FF FE give -2.
        result |= (buf[ofs+0] & 0xFF) <<24;
        result |= (buf[ofs+1] & 0xFF) <<16;
        result |= (buf[ofs+2] & 0xFF) <<8;
        result |= (buf[ofs+3] & 0xFF)   ;
        return result;
    }
	
   public static void setPopup(int id,int val){
		// Starts a popup and plays its sound; it needs sndPlayer to exist.
		onPopup=true;
		popupId=id;
		popType=val;
		popCnt=0;
		sndPlayer.playSound(40,false);
	}
   
   static final float popScale[]={0.01f,0.03f,0.07f,0.02f,0.01f,0,0};
     
   public static void setPointCircle(int i_X,int i_Y){
		// Starting the count at 1 marks the circle active; a count of 0 means none is shown.
		pointCircleX=i_X;
		pointCircleY=i_Y;
		pointCircleCnt=1;
	}
   
	public static void setMsgImg(int id,int y,boolean move){
		showMsgImgCnt=1; 
		shwoMsgY=y;
		// Needs strGlobal to have been loaded by setResource.
		strSlideMsg=strGlobal[id+49]; //오프셋을 줌 
		flag_msgImg_move=move;
		// Only the moving variant plays a sound.
		if(move){
			MCanvas.sndPlayer.playSound(24,false);
		}
	}
	
	public static void setSmogInt(int x,int y,int val,int colType){
		// A nonzero colType takes the first of ten free slots and is dropped when all are busy;
		// colType 0 uses the single main slot only when it is idle.
		if(colType!=0){
			for(int i=0; i<10; i++){
				if(ar_smogIntCnt[i]==0){
					ar_smogIntCnt[i]=1;
					ar_smogIntVal[i]=val;
					ar_smogIntXY[i*2]=x;
					ar_smogIntXY[i*2+1]=y;
					break;
				}
			}
			return;
		}
		
		if(onSmogIntCnt==0){
			onSmogIntCnt=1;
			intSmogVal=val;intSmogX=x;intSmogY=y;
		}
		
	}
	public static void setSmogString(int x,int y,String str){
		// Ignored while a smog string is still showing; setTouchString below always replaces its
		// text.
		if(onSmogStrCnt==0){
			onSmogStrCnt=1;
			strSmog=str;strSmogX=x;strSmogY=y;
		}
	}
	public static void setTouchString(int x,int y,String str){
		onTouchStrCnt=1;
		strTouch=str;strTouchX=x;strTouchY=y;
	}
	
	
	public void chkBoardTarget(int num,int type){
	
	}
	
	
	public static void setTip(){
		
	}
	
	

	public static int[] ar_smogIntXY=new int[20];
	
	
	public static int getUnitData(int id,byte type){
		
		// Negative ids fall back to row 0 instead of failing.
		if(id<0) id=0;
		
		return Data.ar_monData[id][type];
	}
	
	public static int getUnitStat(int id,byte type,int val){		
		int num=0;
		
		if(id<0||type<0) return 0;
		
		// Example: attack 40 (column 3) and speed 30 (column 17) give 40*15/30 = 20, doubled to 40
		// when column 15 equals 3; ids 2 and 9 take attack from rows 3 and 5, and a speed of 0
		// leaves 0.
		if(type==27){ // damage over attack time
			int atk,spd;
			atk=Data.ar_monData[id][3];
			if(id==2) atk=Data.ar_monData[3][3];
			else if(id==9) atk=Data.ar_monData[5][3];
			spd=Data.ar_monData[id][17];
			
			if(spd>0) num=atk*15/spd;

			if(getUnitData(id,(byte)15)==3) num=num*2;
		}else{
			num=Data.ar_monData[id][type];
		}
		
		// A level of 0 or less returns the base value; otherwise each level adds getPercent of the
		// running value, so the increase compounds.
		if(val<=0) return num;
		
		if(type==0||type==3){
			for(int i=0; i<val; i++){
				num+=MMain.getPercent(num,10,100);
			}
		}else if(type==27){
			int grade=getUnitData(id,(byte)26);
			for(int i=0; i<val; i++){
				num+=MMain.getPercent(num,50,100);
			}
			// Type 27 also adds 20 per grade from column 26, added once after the level scaling.
			num+=grade*20;
		}else if(type==5){
			for(int i=0; i<val; i++){
				num+=MMain.getPercent(num,5,100);
			}
			
			// For type 5, results of 100 or more are replaced by 80.
			if(num>=100) num=80;
			
		}
		
		return num;
	}
	
	public static byte getRandomUnitId(){
		
		byte rand = 0;		
		int tot=0;
		
		// Owned units are packed from index 0 with -1 marking the end, so tot counts only the
		// leading owned entries.
		for(int i=0; i<Data.ar_getUnit.length; i++){
			if(Data.ar_getUnit[i]!=-1) tot++;
			else break;
		}
				
		int rnd=MMain.getRandomInt(tot);
		
		
		// The index drawn by MMain.getRandomInt(tot) selects among those leading entries.
		rand=Data.ar_getUnit[rnd];
		
		return rand;
	}
	
	public static int getUnitMonStat(int id,byte type,byte lv){
		// stage is 0 in both branches, so the loops add nothing and the table value is returned as
		// is.
		int num=Data.ar_monData[id][type];
		int stage;
		
		if(type==0||type==3||type==5){

			if(type==0||type==3){
				stage=0;
				for(int i=0; i<stage; i++){
					if(i<5) num+=MMain.getPercent(num,10,100);
					else if(i<10) num+=MMain.getPercent(num,7,100);
					else num+=MMain.getPercent(num,5,100);
					
				}
			}else if(type==5){
				stage=0;
				for(int i=0; i<stage; i++){
					byte grade=(byte)getUnitData(id,(byte)15);					
					if(grade==2||grade==1||grade==6||grade==7){
						if(i%2==1)num+=1;						
					}else num+=1;				
				}
			}
			
		}
		
		return num;
	}
	public static int getUnitCurLevel(int id){
		
		return Data.unitLv[id];
	}
	
	public static int getUnitNextLevel(int id){		
		return 0;
	}
	
	public int getUnitMaxLevel(int id){
		return 0;
	}
	
	public static boolean addUnitExp(int id,int val){
		return false;
	}
	
	public static int getMenuUpData(int type,int kind){
		int num=0;
		// Values use the next level, i.e. the stored upgrade level plus 1.
		int lv=Data.upgradeLv[type]+1;
		
		if(kind==0){ //맥스비용
			num=Data.menuUpData[type][0];	
		}else if(kind==1){ //비용
			num=Data.menuUpData[type][5];
			// Example: base cost 100 (column 5), step 50 (column 1), stored level 2 → lv 3 → 100 +
			// 150 = 250.
			num+=Data.menuUpData[type][1]*lv;
		}else if(kind==2){ //최대
			// Returns 0 once lv reaches the cap in column 2, otherwise the step from column 1.
			if(lv>=Data.menuUpData[type][2]) num=0;
			else num=Data.menuUpData[type][1];
		}else if(kind==3){ //현재 수치
			num=Data.menuUpData[type][3]*lv;
		}
		
		return num;
	}
	
	public static int getSkillUpData(int id,int kind){
		// Unlike getMenuUpData, lv here is the stored skill level without +1, and the cap is read
		// from column 3.
		int num=0,lv=Data.skillLv[id];
		
		if(kind==0){
			num=Data.skillUpData[id][0];
		}else if(kind==1){
			num=Data.skillUpData[id][5];
			num+=Data.skillUpData[id][1]*lv;
		}else if(kind==2){
			if(lv>=Data.skillUpData[id][3]) num=0;
			else num=Data.skillUpData[id][1];
		}else if(kind==3){
			// Level 0 contributes 0, which setCombatPower relies on for skills that are not
			// learned.
			if(lv>0){
				num=Data.skillUpData[id][3]*lv;
			}
		}else if(kind==4){
			num=Data.skillUpData[id][6];
		}else if(kind==5){			
			num=Data.skillUpData[id][5];
			
			// Adds the grade bonus to the level before multiplying, and only when the sum is at
			// least 1.
			if(Data.arStatGrade[id]+lv>=1) num+=Data.skillUpData[id][1]*(Data.arStatGrade[id]+lv);
			
			
		}
		
		return num;
	}
	
	
	
	/**
	 * Chosen only with a byte second argument; calls with an int literal such as
	 * getSkillUpData(i,3) resolve to the int overload above.
	 */
	public static int getSkillUpData(int id,byte type){  //아이템 레벨 적용
		int lv,num=0;
		
		if(type==0) lv=Data.skillLv[id]+Data.arStatGrade[id];
		else lv=Data.skillELv[id];
			
		// The level is capped at column 3; below level 1 the value is 0, except that id 6 gets 6.
		if(lv>=Data.skillUpData[id][3]) lv=Data.skillUpData[id][3];
		
		if(lv<1){
			if(id==6){
				num=6;
			}
		}else num=Data.skillUpData[id][5]+Data.skillUpData[id][1]*lv;
	
		if(type==1) MMain.LOG("GET SKILL DATA ["+id+"] ==================> "+num);
		
		return num;
	}
	
	
	public int getIdByBox(int slotId){		
		// slotId is an index into the owned-units list, not a unit id.
		return Data.ar_getUnit[slotId];
	}
	
	public int getBoxById(int unitId){
		// Returns 0 when the unit is absent, which is the same result as finding it at index 0.
		int idx=0;
		
		for(int i=0; i<Data.ar_getUnit.length; i++){
			if(Data.ar_getUnit[i]==unitId){
				idx=i;
				break;
			}
		}
		return idx;
	}
	public int getIdBySlot(int slotId){	
		// A unit slot holds an index into ar_getUnit; -1 marks an empty slot and returns -1.
		return (Data.ar_unitSlot[slotId]!=-1)? Data.ar_getUnit[Data.ar_unitSlot[slotId]]:-1;
	}
	
	public int getIdByBox2(int slotId){		
		return Data.ar_getMagic[slotId];
	}
	
	public int getBoxById2(int totemId){
		int idx=0;
		
		for(int i=0; i<Data.ar_getMagic.length; i++){
			if(Data.ar_getMagic[i]==totemId){
				idx=i;
				break;
			}
		}
		return idx;
	}
	public int getIdBySlot2(int slotId){	
		// Same lookup for magic: slot → index into ar_getMagic → id, or -1 when empty.
		return (Data.ar_magicSlot[slotId]!=-1)? Data.ar_getMagic[Data.ar_magicSlot[slotId]]:-1;
	}
	
	public void setCombatPower(){
		
		int id,unitPower=0,num;
		
		// Recomputed from a base of 1000 on each call instead of adjusted incrementally.
		MMain.CUR_COMBATPOWER=1000;
				
		for(int i=0; i<7; i++){
			id=getIdBySlot(i);
			
			if(id > -1){
				// Each equipped unit adds its type-27 stat at its current level.
				unitPower=getUnitStat(id,(byte)27,getUnitCurLevel(id));
				MMain.CUR_COMBATPOWER +=unitPower;
			}
			
		}
		for(int i=0; i<5; i++){
			id=getIdBySlot2(i);
			
			if(id > -1){
				// Ids below 15 read totem data and higher ids read spell row id % 15, both column
				// 8 at level 0; e.g. num 2 and level 3 add 50 + 40 + 60 = 150.
				if(id<15){
					num=getTotemData(id,8,0);
				}else{
					num=getSpellData(id%15,8,0);
				}
				
				int lv=Data.magicLv[id];
				
				unitPower=50+num*20+lv*20;
				MMain.CUR_COMBATPOWER +=unitPower;
			}
			
		}
		
		
		// Adds the current value (kind 3) of every menu upgrade row and then every skill row.
		for(int i=0; i<Data.menuUpData.length; i++){
			num=getMenuUpData(i,3);
				
			MMain.CUR_COMBATPOWER+=num;
		}
		
		
		for(int i=0; i<Data.skillUpData.length; i++){
			num=getSkillUpData(i,3);
				
			MMain.CUR_COMBATPOWER+=num;
		}
	}
	
	
	//====================================================
	
	public static boolean isNewUnit(int id){
		// Stops at the first -1 because owned ids are packed, so ids after a gap would not be
		// found.
		boolean isNew=true;
		
		for(int i=0; i<CONST.TOT_HEROES; i++){
			if(Data.ar_getUnit[i]==id){				
				isNew=false;
				break;
			}else if(Data.ar_getUnit[i]==-1){
				break;
			}						
		}		
		return isNew;
	}
	
	public static void saveNewUnit(int id,boolean save){
		// Appends at the first -1 without checking for duplicates; when the list is full the id is
		// not stored. With save true, record 0 is updated.
		for(int i=0; i<Data.ar_getUnit.length; i++){
			if(Data.ar_getUnit[i]==-1){
				Data.ar_getUnit[i]=(byte)id;
				break;
			}
		}
		
		
		if(save)saveGameData();
	}
	
	public static boolean isNewMagic(int id){
		boolean isNew=true;
		
		// Same packed-list scan as isNewUnit, bounded by CONST.TOT_MAGICS.
		for(int i=0; i<CONST.TOT_MAGICS; i++){
			if(Data.ar_getMagic[i]==id){				
				isNew=false;
				break;
			}else if(Data.ar_getMagic[i]==-1){
				break;
			}
		}
		
		return isNew;
	}
	
	public static void saveNewMagic(int id){
		// Appends in memory only; the caller has to save afterwards.
		for(int i=0; i<Data.ar_getMagic.length; i++){
			if(Data.ar_getMagic[i]==-1){
				Data.ar_getMagic[i]=(byte)id;
				break;
			}
		}
	}
     
	public static int getTotemData(int typeId,int viewIdx,int lv){
		
		int num=Data.ar_totemData[typeId][viewIdx];
		
		// Column 6 compounds 15% per level and returns at once.
		if(viewIdx==6){
			for(int i=0; i<lv; i++){
				num=num+(MMain.getPercent(num,15,100));
			}			
			return num;			
		}
		
		// Column 0 compounds 20% per level; column 3 changes in a single step, rising by lv*20
		// percent for type 1 and falling by lv*10 percent for others.
		if(viewIdx==0){
			for(int i=0; i<lv; i++){
				num=num+(MMain.getPercent(num,20,100));
			}
			
		}else if(viewIdx==3){
			if(typeId==1){
				if(lv>0) num=num+MMain.getPercent(num,lv*20,100);
			}else if(lv>0) num=num-MMain.getPercent(num,lv*10,100);
		}
		
		
		return num;
	}
	
	public static int getSpellData(int typeId,int viewIdx,int lv){	
	
		int num=Data.ar_spellData[typeId][viewIdx];
		
		// Columns 1 and 2 compound 20% per level, and column 8 simply adds the level.
		if(viewIdx==1||viewIdx==2){
			for(int i=0; i<lv; i++){
				num=num+(MMain.getPercent(num,20,100));
			}			
		}else if(viewIdx==8){
			num+=lv;
		}
		
		return num;
	}

	public static int getNeedJem(int remainTime){
		// Under a minute costs 1; otherwise whole minutes round down: 59 → 1, 60 → 1, 179 → 2.
		return remainTime<60? 1:remainTime/60;
	}
	
	public static int getInappMount(int type,int idx){
		// Each row stores pairs: amount at even columns and price at odd ones, so idx 2 reads
		// columns 4 and 5.
		return Data.ar_inappData[type][idx*2];
	}
	
	public static int getInappPrice(int type,int idx){
		return Data.ar_inappData[type][idx*2+1];
	}
	
	
	public static int getTotUnit(){
		int num=0;
		
		// Counts the owned entries among the first nine without stopping at -1.
		for(int i=0; i<9; i++){
			if(Data.ar_getUnit[i]!=-1) num++;
		}
		
		return num;
	}
	
	
	public void setArenaLog(boolean conn){
		try{
			if(conn){
				// The online result is read from the JSON array "arenalog" as name, crown count
				// (made positive), win value and minutes.
				JSONObject jObj = new JSONObject(CON_RESULT);
				JSONArray jsonArray = jObj.getJSONArray("arenalog");
					
				LOG_NAME=jsonArray.getString(0);
				LOG_CROWN=Math.abs(jsonArray.getInt(1));
				LOG_WIN=jsonArray.getInt(2);
				LOG_MIN=jsonArray.getInt(3);
				
			}else{
				
			
			// Offline logs pick a name by map progress: MAP_NO 37 → idx 2 → strArena entries 29 to
			// 32; idx is capped at 3.
			int idx=MMain.MAP_NO/15;
			
			if(idx>3) idx=3;
			int idx2=idx*4+MMain.getRandomInt(4);
				
				
			LOG_NAME=strArena[idx2+21];
			LOG_CROWN=50;
			// Offline logs always use LOG_WIN 1, which takes the loss branch below.
			LOG_WIN=1;
			LOG_MIN=MMain.getRandomInt(20)+60;
			}

			int mount;
				
				for(int i=0; i<2; i++){					
					if(i==0){												
						// LOG_WIN 0 adds gold and gems; any other value subtracts them, but only
						// when the balance covers the amount, while the negative amount is always
						// recorded for display.
						if(LOG_WIN==0){
							mount=MMain.getRandomInt(20)+15;
							Data.ar_getArenaItem[i]=mount;
							// The chained assignment updates the total and its display counter
							// together.
							Data.ar_itemMount[i]= MMain.TOT_GOLD+=mount;
						}else{
							mount=MMain.getRandomInt(10)+10;
							Data.ar_getArenaItem[i]=-mount;
							if(MMain.TOT_GOLD>=mount) Data.ar_itemMount[i]=MMain.TOT_GOLD-=mount;
						}
					}else if(i==1){						
						if(LOG_WIN==0){
							mount=MMain.getRandomInt(2)+1;
							Data.ar_getArenaItem[i]=mount;
							Data.ar_itemMount[i]=MMain.TOT_JEM+=mount;	
						}else{
							mount=MMain.getRandomInt(2)+1;
							Data.ar_getArenaItem[i]=-mount;
							if(MMain.TOT_JEM>=mount) Data.ar_itemMount[i]=MMain.TOT_JEM-=mount;
						}
						
					}
				}
			// Saved only if the whole block ran without an exception, e.g. a JSON parse failure
			// skips the save.
			saveItemData(true);
			
			
		}catch(Exception e){
			System.out.println(e);
		}
	}
	
	/*********************************************************************/
	
	static int tutorialId,tutorialNo,tutorialStep,lastTutorialStep,tutorialX,tutorialY;
	
	int tutorialPointX,tutorialPointY;
	int[] tutorialRect;
	
	public static String strCurTutorial;
	Bitmap curTutorialImg;
	
	byte tutorialState;
	
	
	/*****************************************************************/
	
	
	 int ar_lastTutorialStep[]={6,3,4,1,1,0,2},ar_tutorialId[]=new int[0];
	 /**
	  * Per tutorial, one string id per step: -1 means move the pointer or change mode, and -2
	  * means neither. Each row has ar_lastTutorialStep + 1 entries, so stepping to the last step
	  * stays in bounds.
	  */
	 byte ar_tutorialStrId[][]={{0,-1,-2,1,-2,2,-1},{3,-1,4,-1},{5,-1,-1,-1,6},{7,-1},{8,-1},{9,-1},{10,-1,-1}};
		
	
	public boolean chkTutorial(int no){
		
		boolean chk=false;		
		
			// Always clears the current tutorial first, so a call for a finished tutorial also
			// stops any tutorial in progress.
			ON_TUTORIAL=false;
			tutorialRect=null;
			if(Data.ar_tutorialEnd[no]==0){
				tutorialStep=0;
				chk=true;					
			}			
		
		if(chk){
			tutorialNo=no;			
			lastTutorialStep=ar_lastTutorialStep[tutorialNo];			
			ON_TUTORIAL=true;
			
			//다음 스트링이나 이미지로 이동
			byte strId=ar_tutorialStrId[tutorialNo][tutorialStep];
			if(strId!=-1) setTutorial(strId);
			
		}
		
		return chk;
	}
	static int tutorialPointCnt;

	public void chkTutorialStep(int no){
		// Calls for a tutorial other than the active one are ignored.
		if(tutorialNo==no){
			tutorialRect=null;
			tutorialCnt=0;
			tutorialPointCnt=0;			
			
			// Completion is saved early, at step 0 (step 2 for tutorial 2), so a tutorial left
			// partway is not replayed.
			if(tutorialNo==2){
				if(tutorialStep==2){
					Data.ar_tutorialEnd[no]=1;
					saveGameData();
				}
			}else if(tutorialStep==0){
				Data.ar_tutorialEnd[no]=1;
				saveGameData();
			}
			
			// At the last step the tutorial ends; otherwise the step advances and either shows a
			// string or positions the pointer.
			if(tutorialStep>=lastTutorialStep){
				ON_TUTORIAL=false;
			}else{
				tutorialStep++;
				byte strId=ar_tutorialStrId[tutorialNo][tutorialStep];
				
				if(strId>=0) setTutorial(strId);
				else if(strId==-1){					
					//다음 포인트로 이동	
					if(tutorialNo==0){
						if(tutorialStep==1){  
							setTutorialPoint(260,90,280,100);
						}else if(tutorialStep==6){
							setTutorialPoint(140,160,135,180);
						}
						
					}else if(tutorialNo==1){						
						if(tutorialStep==1){
							MMain.setMode(ma.menuCanvas, 4);
						}else if(tutorialStep==3){
							setTutorialPoint(310,30,320,180);
						}
					}else if(tutorialNo==2){
						if(tutorialStep==1){
							if(MyGame.curr==ma.gameCanvas) MMain.setMode(ma.menuCanvas, 2);							
							else if(MyGame.curr==ma.menuCanvas){								
								ma.menuCanvas.initMenuMain();
								setTutorialPoint(-440,245,160,120);
							}
						}else if(tutorialStep==3){
							int idx=-1;
							
							// The loop keeps the highest empty slot index; e.g. slot 2 gives a
							// pointer x of -610 + 270 = -340.
							for(int i=0; i<7; i++){ //빈 슬롯 찾기
								if(Data.ar_unitSlot[i]== -1) idx=i;
							}
							
							// With no empty slot the tutorial cannot point anywhere, so it is
							// marked finished and saved.
							if(idx==-1){
								ON_TUTORIAL=false;
								tutorialPointCnt=0;
								//이미 모든 슬롯이 꽉참
								Data.ar_tutorialEnd[tutorialNo]=1;
								saveGameData();
							}else{  //슬롯 설정해줌
								setTutorialPoint(-610+idx*135,200,130,160);
							}
						}
					}else if(tutorialNo==3){
						if(tutorialStep==1){  
							setTutorialPoint(260,90,280,100);
						}
						
					}else if(tutorialNo==4){
						if(tutorialStep==1){  
							MMain.setMode(ma.menuCanvas, 3);
						}
						
					}else if(tutorialNo==6){
						if(tutorialStep==1){  
							setTutorialPoint(-440,245,160,120);
						}
						
					}
				}
			}
		}
		
	}	
	
	
	
	public void setTutorial(int strIdx){
		// A message that is still showing is not replaced; chkTutorialStep resets tutorialCnt to 0
		// beforehand so the next message can start.
		if(tutorialCnt<=0){
			tutorialId=strIdx;
			tutorialCnt=1;
			tutorialPointCnt=0;
		}
		
	}
	
	public void setTutorialPoint(int x,int y,int w,int h){
		tutorialRect=null;
		tutorialRect=new int[4];
				
		tutorialRect[0]=x;
		tutorialRect[1]=y;
		tutorialRect[2]=w;
		tutorialRect[3]=h;
		
		// The pointer sits at the rectangle's horizontal centre and one third of the way down,
		// offset from the screen middle: with midX 640, midY 360 and rect (260,90,280,100) it
		// lands at (1040,483).
		tutorialPointX=MCanvas.midX+tutorialRect[0]+tutorialRect[2]/2;
		tutorialPointY=MCanvas.midY+tutorialRect[1]+tutorialRect[3]/3;
		
		tutorialPointCnt=1;
	}
	
	public static int getSlideX(int x,int cnt){
		int num=x;		
			
		// Slide-in offset: at cnt 4 the position overshoots by 20, below 4 it sits 200 further
		// left per missing step (cnt 1 → x-600), and above 4 it returns x.
		if(cnt==4){
			num= 20+x;
		}else if(cnt<4){
			num= x-(4-cnt)*200;
		}	
		
		return num;
	}
	public static int getSlideX(int x,int cnt,boolean right){
		int num=x;
		
		// The same curve, mirrored when right is false.
		if(right){
			if(cnt==4){
				num=20+x;
			}else if(cnt<4){
				num= x-(4-cnt)*200;
			}				
		}else{
			if(cnt==4){
				num=x-20;
			}else if(cnt<4){
				num=x+(4-cnt)*200;
			}
		}
		
		return num;		
	}
	/**
	 * Row offsets, each multiplied by 100, chosen by i % 10 in createTwinkleEff2.
	 */
	static final int tefy[]={0,2,5,1,0,4,3,1,2,0};
	
	public int getMoveY(int cnt){		
		// Triangle wave of period 20 rising 0..9 and falling 10..1: cnt 13 → 7.
		return (cnt%20) <10? (cnt%20):(20-(cnt%20));
	}
	
	public int getSlideY(int y,int h,int cnt,boolean plus){
		int num=y;
		
		if(cnt>=0){
			// h/10 is truncated before multiplying: h 95 moves 9 per count; the result is capped
			// at h, negated when plus, and a negative cnt returns y unchanged.
			num=h/10*cnt;
			if(num>=h) num=h;
			
			if(plus){				
				num=-num;
			}
		}
						
		return num;
	}
	
	public static void createReward(byte itemType,int x,int y,int num){
		
		int t=0;
		
		
		// Revives free items until num have been created; because the count is checked after each
		// creation, num 0 still creates one, and a full pool creates fewer.
		for(int i=0; i<CONST.TOT_ITEM; i++){
			if(!item[i].live){
				item[i].create(itemType, x, y,i);
				item[i].absorbType=0;
				t++;
				if(t>=num) break;
			}
		}
	}
	public static void createReward2(byte itemType,int x,int y,int num,byte absType){
		
		int t=0;
		
		
		// Same as createReward but uses create2 and sets the given absorb type.
		for(int i=0; i<CONST.TOT_ITEM; i++){
			if(!item[i].live){
				item[i].create2(itemType, x, y);
				item[i].absorbType=absType;
				t++;
				if(t>=num) break;
			}
		}
	}
	public static void createGoldReward(byte itemType,int x,int y,int num,int val,int val2){
		
		int t=0;
		for(int i=0; i<CONST.TOT_ITEM; i++){
			if(!item[i].live){
				item[i].create(itemType, x, y,i);
				t++;
				// Every revived item gets val except the num-th, which gets val2; if the pool runs
				// out earlier, no item gets val2.
				if(t>=num){
					item[i].goldVal=val2;
					break;	
				} 
				else item[i].goldVal=val;
			}
		}
		
		
	}
	
	public static int totGetGold,totGetGem,totDQuest,totNQuest;
	
	static boolean flag_add0,flag_add1,flag_add2,flag_add3;
	public static void addReward(int val,byte type){
		flag_add1=flag_add2=flag_add3=false;
		
		if(type==0){
			// The display counter only counts up while it stays at or below the real total,
			// whereas the session sum grows by the full amount.
			if(Data.ar_itemMount[0]+val<=MMain.TOT_GOLD) Data.ar_itemMount[0]= Data.ar_itemMount[0]+val;
			totGetGold+=val;
		}else if(type==1){
			if(Data.ar_itemMount[1]+val<=MMain.TOT_JEM) Data.ar_itemMount[1]= Data.ar_itemMount[1]+val;
			totGetGem+=val;
		}else if(type==3){
			MMain.CASTLE_EXP+=val;
			// Experience rolls over at 100, allowing at most one level per call; level 99 is the
			// cap, and a level-up advances quest 3.
			if(MMain.CASTLE_EXP>=100){
				MMain.CASTLE_EXP-=100;
				
				if(MMain.USER_LEVEL<99){
					MMain.USER_LEVEL+=1;
					quest[3].addVal();
				}
			}
		}else if(type==4){
			// Type 4 adds exactly one, whatever val is.
			MMain.TOT_THUNDER++;
		}
		
		
		// Playing the sound only on even ticks thins it out when many rewards arrive together.
		if(MCanvas.stateCount%2==0) sndPlayer.playSound(41,false);
	}

	
	
		
	public static void createTwinkleEff(int x,int y,int num){
		
		int t=0,rect0,rect1,rect2,rect3;
		int r;
		rect0=rect1=rect2=rect3=0;
		
		for(int i=0; i<CONST.TOT_TWINKLE; i++){
			r=MMain.getRandomInt(10);	
			if(!effTwinkle[i].live){
					// t selects one of eight burst directions in turn; for t of 8 or more no
					// branch matches and the previous offsets are reused.
					if(t==0||t==4){  //상하
						rect0=r%3-1;
						if(t==0){
							rect1=-(r%5+2);
						}else rect1=r%5+2;
						rect2=rect0;
						if(t==0){
							rect3=rect1-1;
						}else rect3=rect1+1;
					}else if(t==1||t==3){  //대각선
						rect0=r%5+1;
						if(t==1){
							rect1=-(r%5+1);
						}else rect1=r%5+1;
						if(t==1){
							rect2=-3;
						}else rect2=rect0+3;
						if(t==1){
							rect3=rect1-2;
						}else rect3=rect1+2;
					}else if(t==2||t==6){  //좌우
						if(t==2){
							rect0=r%5+2;
						}else rect0=-(r%5+2);
						rect1=r%5-2;
						if(t==6){
							rect2=rect0-3;
						}else rect2=rect0+3;
						rect3=rect1;
					}else if(t==5||t==7){  //대각선
						rect0=-(r%5+1);
						if(t==7){
							rect1=-(r%5+1);
						}else rect1=r%5+1;
						rect2=rect0-3;
						if(t==7){
							rect3=rect1-1;
						}else rect3=rect1+1;						
					}					
					
					// The horizontal position adds r*10 on top of the direction offset minus 50,
					// spreading sparks across the spawn point.
					effTwinkle[i].create(x+(rect0-50)+r*10,y+rect1,rect2,rect3,r%2);					
					
				t++;
				// Breaking only when t exceeds num creates num + 1 effects when enough are free.
				if(t>num) break;
			}
		}
		
		
	}
	
	public static void createTwinkleEff2(int y){
		
		
		// Fills every free twinkle2 slot, with x spread in steps of 100 around midX and y raised
		// by the tefy row offset.
		for(int i=0; i<CONST.TOT_TWINKLE; i++){
			int r=MMain.getRandomInt(10),s=MMain.getRandomInt(10);			
			if(!effTwinkle2[i].live){
				int x=midX-450+r*100;
				int z=y-tefy[i%10]*100;
														
				effTwinkle2[i].create(x,z,(r+s)%10-5,s%5*5+10,i%5);
			}
		}
	}
	
	public static void createShineeEff(int x,int y,int w,int num){
		
		int t=0;
		for(int i=0; i<20; i++){	
			if(!effShinee[i].live){
				// w/50 and w/10 are integer divisions, so a width under 50 gives no horizontal
				// scatter and a width under 10 gives none vertically.
				effShinee[i].create(x-w/2+MMain.getRandomInt(50)*(w/50),y-w/2+MMain.getRandomInt(10)*(w/10));					
				
				t++;
				if(t>=num) break;
			}
		}
			
	}
	
	public static void createTeleportEff(int x,int y,int w){
	
		for(int i=0; i<CONST.TOT_BEAM; i++){	
				
			// Creates at most one beam, in the first free slot.
			if(!effBeam[i].live){
				effBeam[i].create(x-w/2+MMain.getRandomInt(5)*(w/4),y-MMain.getRandomInt(5)*(w/10));					
				
				break;
			}
		}
	}


}
