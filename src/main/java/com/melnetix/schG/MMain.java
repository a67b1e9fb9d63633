/*
 * Base Activity for a game that keeps player, timer and settings state in static fields shared by
 * every screen, and swaps full-screen MCanvas views on a background worker thread. onCreate sets
 * the shared context and instance, lets the subclass init, loads fonts, starts the worker, then
 * calls mStartApp. setMode records the next screen and wakes the worker. The worker shows a
 * progress layout, retires the previous screen, initialises and attaches the new one, then runs
 * its run2 loop. The static helpers load PNG assets as bitmaps or anchored sprites, test touch
 * rectangles and compute timer and percentage values.
 */
package com.melnetix.schG;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public abstract class MMain extends Activity implements Runnable {
	/**
	 * Set in onCreate; every asset loader reads it, so none of them works before onCreate has run.
	 */
	static Context mContext;
	public abstract void mStartApp();
	public abstract void mDestroyApp();
	/**
	 * The running instance; run loops while it is set, and setMode dereferences it, so setMode
	 * before onCreate throws NullPointerException.
	 */
	private static MMain main;
	
	
	public static byte[] mapData;
	public static float pointRate;
	public static byte LOCALE_TYPE = -1;

	public static int ARENA_GRADE1;						///< for PVP CHECK
	public static int ARENA_GRADE2;						///< for PVP CHECK
	public static byte TUTORIAL_STEP;
	public static byte CUR_MODE, GAME_MODE, MAP_NO;
	public static byte CUR_MAP, LAST_MAP, CUR_SALECARD;
	public static byte SKILL_POINTS;
	public static boolean ON_QUICK;
	public static int EVENT_GEM_IDX;
	
	public static String ENEMY_NAME;
	public static byte MAP_MODE, BUILD_OFF, BUILD_STEP2, BUILD_STEP3;
	public static byte CARD_SORTTYPE; 		///< 카드 정렬 타입
	public static int scrW, scrH, scrW2, scrH2;
	public static int scrWW, scrRW;		///< 스크린 너비 스크린 Ratio 너비
	
	public static boolean END_CAFE, END_RANK, END_REVIEW;
	public static String INPUT_ID;
	
	public static boolean ON_BOOSTER, ON_ITEMHELP, ON_RESOURCEHELP;
	public static int CUR_COMBATPOWER;
	
	public static boolean SND_BGM, SND_SFX, LANGUAGE_KR;
	public static byte USER_LEVEL;
	public static String SDK_ID, USER_ID, USER_NAME;
	
		
	public static byte ATTENDANCE_DAY;
	public static byte PROFILE_NO;
	public static int[] RUNEEFFECT_TIME = {-1, -1, -1, -1};
	public static int ATTENDANCE_TIME = -1;
	public static int GETREWARD_TIME;
	public static int ADSRESET_TIME;			///< 보상형광고 초기화 시간

	public static int RULETRESET_TIME;			///< 룰렛시간 초기화시간
	public static int SHOPRESET_TIME;		///< 상점초기화 시간
	public static int QUESTRESET_TIME;		///< 퀘스트초기화

	public static int THUNDERSET_TIME;				///< 번개 초기화시간

	public static int GAMESTART_TIME;
	public static int CASTLE_EXP;
    public static int GETHEART_TIME;
    public static byte TOT_DUNGEONKEY;
    public static int USEABLE_COUPON, USED_COUPON, USED_GEM, USED_GOLD;
    public static String COUPON_CODE;       ///<for Coupon Key
    public static byte COUPON_TYPE;         ///<for Coupon Type

    public static int CHANEL_NO;
    public static boolean ON_EVENT_POTION    , ON_EVENT_SPELL    , ON_EVENT_TOTEM    ;
    public static int       EVENTTIME_POTION = 0 , EVENTTIME_SPELL = 0 , EVENTTIME_TOTEM = 0 ;   ///< Event Time Count

	public static int GAME_SPEED = 0;
	public static int TOT_GOLD, TOT_JEM, TOT_MEDAL, TOT_THUNDER, TOT_SCORE;
	public static int TOT_TROPHY, TOT_RULETCOIN, TOT_SHOW_VIDEO;				///< 보상형 광고 시청한 회수
	public static int TOT_ADSREWARD;					///< 보상형 광고 수령 횟수	
    public static byte TOT_BUYPACKAGE; ///< 패키지 구매 여부
	public static int TOT_STONE;
	public static int TOT_CROWN, TOT_CROWN2; 			///< 왕관
	public static int TOT_ENEMYTROPHY;
	public static int QUEST_VAL;
	public static int SOCIAL_VAL;
	public static int TOT_WIN, TOT_WIN2, TOT_LOSE, TOT_LOSE2;

	public static byte TOT_SKILLUP;
	public static byte TOT_RETENTION;
	public static byte TOT_UPGRADE;
    public static boolean SET_ADV_INAPP;
    public static boolean SET_HEART_INAPP;

	static Typeface fontRegular, fontUiRegular, fontBold, fontUiBold;
	static AssetManager assetsmanager;

	static ProgressBar mProgressbar;
	public static Vibrator vib;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG("MMain()=============================================");
		super.onCreate(savedInstanceState);
		// mContext and main are assigned before init() and before the worker starts, so the worker
		// sees main set and enters its wait loop.
		vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        mContext = this;
        main = this;
        assetsmanager = mContext.getAssets();
        init();
        System.gc();
        fontRegular = Typeface.createFromAsset(mContext.getResources().getAssets(), "NotoSans-Regular.ttf");
        fontUiRegular = Typeface.createFromAsset(mContext.getResources().getAssets(), "NotoSansUI-Regular.ttf");
        fontBold = Typeface.createFromAsset(mContext.getResources().getAssets(), "NotoSans-Bold.ttf");
       
        // Created before the worker and mStartApp, so getRandomInt works from the first screen on;
        // destroyApp clears it again.
        random = new Random();
        // The worker starts with idle true and blocks until the first setMode.
        new Thread(this).start();        
        
        //SOFT KEY
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        
        // Soft keys are assumed whenever either the back or the home hardware key is missing.
        if(hasBackKey && hasHomeKey)FLAG_SOFTKEY = false;  
        else FLAG_SOFTKEY = true;
        
        
        strRanking = getResources().getStringArray(R.array.strRanking);
        
        // Runs last, after fonts, random and strRanking are ready.
        mStartApp();
    }
        
    public static String[] strRanking;
    
    public static void pause(int time) {
    }

    public void pauseApp() {
    }
    public void resumeApp() {
    }
    /**
     * Clearing main ends the run loop once the current screen's run2 returns, or at once if the
     * worker is waiting for a mode request. After this, setMode can no longer be called.
     */
    public void destroyApp(boolean unconditional) {
        mDestroyApp();
        random = null;
        main = null;
        MCanvas.ma = null;
        // The notify must hold this object's monitor, the one the worker waits on; without it an
        // idle worker would stay blocked and never see main cleared.
        synchronized (this) { notify(); }
        System.gc();
    }
    public void exit() {
        destroyApp(true);
    }
    
    /**
     * Hand-off slots for the next request, written by _setMode and read by run, both under this
     * object's monitor.
     */
    MCanvas mc;
    private int param;
    /**
     * True while no request is pending; _setMode clears it and run sets it back once the change is
     * done.
     */
    private boolean idle = true;
    /**
     * The screen on view; prev is the one before it, which a null mode swaps back in.
     */
    public static MCanvas curr = null;
	private MCanvas prev = null;
	
	@Override
	public void run() { ///< for Thread Method
		while (main != null) {
			synchronized (this) {
				try {
					// Interrupts are swallowed, and the thread keeps waiting while idle stays
					// true and main is set.
					while (idle && main != null)
						wait();
				} catch (Exception e) {
				}
				if (main == null) break;
				// The change runs inside the monitor, so a setMode arriving meanwhile waits until
				// curr and prev are consistent.
				_changeMode(mc, param);
				idle = true;
			}
			// run2 runs outside the monitor so _setMode can enter, stop curr and queue the next
			// screen; that request is handled only after run2 returns.
			curr.run2();
		}
	}

    /**
     * A null mode returns to the previous screen, and its param is replaced by -1.
     */
    public static void setMode(MCanvas mode, int modeParam) {
    	 LOG("MODE CHK =============================0");
    	main._setMode(mode, modeParam);
    }

    /**
     * mc and param are overwritten, so if two calls come before the worker wakes, only the last
     * one is applied.
     */
    private synchronized void _setMode(MCanvas mode, int modeParam) {
        if (curr != null) curr.stop(); 
        mc = mode;
        param = modeParam;
        idle = false;
        notify();
        LOG("MODE CHK =============================1");
    }

	private void _changeMode(MCanvas mode, int modeParam) { ///< Mode 에 따라 다른 화면을 보여준다
		LOG("MODE CHK =============================2");
		  
		// Posted here, before the screen below, so the progress bar never lands after it.
			  runOnUiThread(new Runnable() {
			   public void run() {
				   main.setContentView(R.layout.progressbar);
				   mProgressbar = (ProgressBar)findViewById(R.id.progressbar);
			   		}//run()
			  });
		
        // Going back swaps the two: with curr A and prev B, curr becomes B and prev A, then A is
        // stopped and destroyed below and B, uninitialised when it was retired, is re-inited with
        // -1.
        if (mode == null) {
            MCanvas temp = curr;
            curr = prev;
            prev = temp;
            modeParam = -1;
        } else {
            prev = curr;
            curr = mode;
        }
    	
       // The outgoing screen is marked uninitialised, so showing it again runs init anew; passing
       // the current screen again therefore destroys and re-inits it.
       if (prev != null) { 
          prev.inited = false;
          prev.stop(); 
          prev.destroy(); 
          System.gc();
      }
       if (!curr.inited) {
    	   LOG("MODE CHK =============================3");
    	   curr.init(modeParam); 
    	   curr.inited = true;
        }
       
		// The content swap is only posted, so the start call below can run on the worker before
		// the UI thread has attached the view.
		new Thread(new Runnable() {
			 public void run() {
			  runOnUiThread(new Runnable() {
			   public void run() {
				  
				    main.setContentView(curr);
					LOG("MODE CHK =============================4");
					curr.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			   		}//run()
			  });
			 }//run()
			}).start();

        if (curr != null) curr.start();
	}
	  
	public static float getRealVol(int vol) {
		// The argument is overwritten, so every call returns 0.5.
		vol = 50;
		return vol / 100f;
	}
             
	public static int getCommanderGrade() {
	// Trophy thresholds map to grades 0 to 5: 299 gives 0, 599 gives 1, 1500 gives 4, 2000 and
	// above give 5.
	if (TOT_TROPHY < 300) return 0;
	else if (TOT_TROPHY < 600) return 1;
	else if (TOT_TROPHY < 1000) return 2;
	else if (TOT_TROPHY < 1500) return 3;
	else if (TOT_TROPHY < 2000) return 4;
	return 5;
	}

	private static Random random;
	public static int getRandomInt(int range) {
		// The remainder lies strictly between -range and range, so its absolute value falls in 0
		// to range-1; for example -7 % 5 is -2, giving 2. A range of 0 throws ArithmeticException.
		return Math.abs(random.nextInt() % range);
	}
	
    /**
     * Appends ".png" to the asset name and returns null if opening or decoding fails.
     */
    public static Bitmap loadImage(String file) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
    	Bitmap bitmap = null;
    	 try {
    		 is = assetsmanager.open(file +".png");
    		 bitmap = BitmapFactory.decodeStream(is);
    		 is.close();
    		 } 
    	 catch (Exception e) {
		}
    	 return bitmap;
    }
    
    public static Bitmap loadImage(String[] file, int ind) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
        Bitmap bitmap = null;
    	 try {
    		 is =  assetsmanager.open(file[ind]+".png");
    		 bitmap = BitmapFactory.decodeStream(is);
    		 is.close();
    		 } 
    	 catch (Exception e) {
    	 }
    	 return bitmap;
    }
    
    /**
     * All or nothing: any failure returns null rather than a partly filled array.
     */
    public static Bitmap[] loadImages(String[] file) {
    	int tot = file.length;
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
    	Bitmap[] image = new Bitmap[tot];
    	 try {
    	 for(int i=0; i<tot; i++) {
    		 is =  assetsmanager.open(file[i]+".png");
    		 image[i] = BitmapFactory.decodeStream(is);
    		 is.close();
    		 }
    	 } 
    	 catch (Exception e) {
    		 System.out.println("loadImages(int[] file) excep >>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
    		 image = null;
    	 }
    	 return image;
    }
    /**
     * ar maps each slot to a name index; a negative entry leaves the slot null, so ar {2, -1}
     * loads file[2] into slot 0 and leaves slot 1 empty.
     */
    public static Bitmap[] loadImages(String[] file, byte[] ar) {
    	int tot = ar.length;
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
    	Bitmap[] image = new Bitmap[tot];
    	 try {
    	 for(int i=0; i<tot; i++) {
    		 if(ar[i]>=0) { 
    		 is =  assetsmanager.open(file[ar[i]]+".png");
    		 image[i] = BitmapFactory.decodeStream(is);
    		 is.close();
    		 }
    		 else image[i] = null;
    	 }
    	 } 
    	 catch (Exception e) {
    		 System.out.println("loadImages(int[] file, byte[] ar) excep >>>>>>>>>>>>>>>>>>>>>>>>>>>");
    		 image = null;
    	 }
    	 return image;
    }
    
    /**
     * Names are the prefix plus a number: file "bg" with ar {3} opens "bg3.png".
     */
    public static Bitmap[] loadImages(String file, int[] ar) {
    	int tot = ar.length;
    	InputStream is = null;
    	
    	assetsmanager = mContext.getResources().getAssets();
    	Bitmap[] image = new Bitmap[tot];
    	 try {
    	 for(int i=0; i<tot; i++) {
    		 if(ar[i]>=0) { 
    		 is =  assetsmanager.open(file + ar[i] + ".png");
    		 image[i] = BitmapFactory.decodeStream(is);
    		 is.close();
    		 }
    		 else image[i] = null;
    	 }
    	 } 
    	 catch (Exception e) {
    		 System.out.println("loadImages(int[] file, byte[] ar) excep >>>>>>>>>>>>>>>>>>>>>>>>>>>");
    		 image = null;
    	 }
    	 return image;
    }
    
    /**
     * Loads cnt consecutive names starting at file[no].
     */
    public static Bitmap[] loadImages(String[] file, int no, int cnt) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();

    	Bitmap[] image = new Bitmap[cnt];
    	 try {
    	 for(int i=0; i<cnt; i++) {
    		 is =  assetsmanager.open(file[no+i] +".png");
    		 image[i] = BitmapFactory.decodeStream(is);
    		 is.close();
    		 }
    	 } 
    	 catch (Exception e) {
    		 System.out.println("loadImages excep >>>>>>>>>>>>>>>>>>>>>>>>>>>");
    		 image = null;
    	 }
    	 return image;
    }  
    
    public static Sprite createSprite(String file) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();

        Sprite spr = null;

    	try {
    		 is =  assetsmanager.open(file + ".png");
    		 Bitmap image = BitmapFactory.decodeStream(is);
    		 is.close();
    		 // Negative half-size offsets anchor the sprite at the image centre; null is returned
    		 // on failure.
    		 spr = new Sprite(image, -image.getWidth() / 2, -image.getHeight() / 2);
    	} catch (Exception e) {
    		System.out.println("createSprites(int file, byte cnt) excep >>>>>>>>" + file);
    	}
    	return spr;
    }
    
    public static Sprite[] createSprites(String[] file) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
    	int cnt = file.length;
    	Bitmap[] image = new Bitmap[cnt];
    	Sprite[] spr = new Sprite[cnt];
    	try {
    	for(int i=0; i<cnt;i++) {
   		 is =  assetsmanager.open(file[i] + ".png");
   		 image[i] = BitmapFactory.decodeStream(is);
   		 is.close();
     		 // Anchored at the horizontal centre and the bottom edge. On failure the array comes
     		 // back partly filled, with later slots null.
     		 spr[i] = new Sprite(image[i], -image[i].getWidth() / 2, -image[i].getHeight());
   		}
    	} catch (Exception e) {
    		System.out.println("createSprites(String[] file) excep !!!" + file);
    	}
    	return spr;
    } 

    public static Sprite[] createSprites(String[] file, int[] ar_ref) {
      // cnt defaults to the number of names, so ar_ref needs two entries per name.
      return createSprites(file, ar_ref, file.length);
    }
    	
    public static Sprite[] createSprites(String[] file, int[] ar_ref, int cnt) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
    	Bitmap[] image = new Bitmap[cnt];
    	Sprite[] spr = new Sprite[cnt];
    	try {
    	for(int i=0; i<cnt;i++) {
   		 is =  assetsmanager.open(file[i] + ".png");
   		 image[i] = BitmapFactory.decodeStream(is);
   		 is.close();
     		 // ar_ref holds an x, y anchor pair per image, negated here: ar_ref {10, 20} gives
     		 // offsets -10 and -20.
     		 spr[i] = new Sprite(image[i], -ar_ref[i*2], -ar_ref[i*2+1]);
   		}
    	} catch (Exception e) {
    		System.out.println("createSprites(MONSTER) excep !!!----> " + file[0]);
    	}
    	return spr;
    }
       
    /**
     * Names start at file[start], but anchors are read from ar_ref[0] whatever start is.
     */
    public static Sprite[] createSprites(String[] file, int[] ar_ref, int start, int cnt) {
    	InputStream is = null;
    	assetsmanager = mContext.getResources().getAssets();
    	
    	Bitmap[] image = new Bitmap[cnt];
    	Sprite[] spr = new Sprite[cnt];
    	try {
    	for(int i=0; i<cnt;i++) {
   		 is =  assetsmanager.open(file[i+start] + ".png");
   		 image[i] = BitmapFactory.decodeStream(is);
   		 is.close();
     		 spr[i] = new Sprite(image[i], -ar_ref[i*2], -ar_ref[i*2+1]);
   		}
    	} catch (Exception e) {
    		System.out.println("createSprites(MONSTER) excep !!!----> " + ar_ref[0]);
    	}
    	return spr;
    }
    
    public static byte[] getFileToBytes(String filename){
    	byte[] bytes = null;
    	// When the buffer fills up it grows by 4096 bytes and the data read so far is copied over.
    	int growBy = 1<<12;
    	try {
	    	// Reads a classpath resource through the instance's class, not an asset; if opening
	    	// fails the null stream throws and null is returned.
	    	InputStream in = main.getClass().getResourceAsStream(filename);
	    	int i = in.available();
	    	// One spare byte means the buffer only grows when more data arrives than available()
	    	// reported. The array returned can be longer than the data.
	    	bytes = new byte[i + 1];
	        int offset = 0;
	        while((i = in.read(bytes, offset, bytes.length - offset)) != -1) {
	            offset += i;
	            if (offset == bytes.length) {
	                byte[] grown = new byte[bytes.length + growBy];
	                System.arraycopy(bytes, 0, grown, 0, offset);
	                bytes = grown;
	            }
	        }
	        in.close();
    	}
    	catch(Exception e) {
    		System.out.println(e);
    	}
    	return bytes;
    }
    
    /**
     * One scratch rectangle shared by both touch tests and overwritten on each call.
     */
    static RectF rTou = new RectF();
    /**
     * position is {x, y, width, height} relative to MCanvas.midX and midY; null counts as a hit.
     * With midX 360, midY 640 and {-50, 0, 100, 40} the box spans 310 to 410 by 640 to 680, so
     * (400, 650) is a hit.
     */
    public static boolean isTouch(int[] position, float x, float y) {
    	if (position != null) {
    		int _x = MCanvas.midX + position[0];
    		int _y = MCanvas.midY + position[1];
    		int _r = _x + position[2];
    		int _b = _y + position[3];
    		rTou.set(_x, _y, _r, _b);
    		return rTou.contains(x, y);
    	} else return true;
    }
    
    /**
     * Same test in absolute screen coordinates; position must not be null.
     */
    public static boolean isTouchNoAdt(int[] position, float x, float y) {
    		int _x = position[0];
    		int _y = position[1];
    		int _r = _x + position[2];
    		int _b = _y + position[3];
    		rTou.set(_x, _y, _r, _b);
    		return rTou.contains(x, y);
    }
  
    public static int getPercent(int s, int c, int b) {
		// The product is taken in int before dividing: (30, 100, 120) gives 25.
		return b == 0 ? 0 : s * c / b;
	}

	public static float getPercent(float s, float c, float b) {
		// No zero check here; a b of 0 yields infinity or NaN under float rules.
		return s * c / b;
	}
	
	/**
	 * eT is the duration, sT the start and cT the current time, all in the same unit.
	 */
	public static int getRemainTime(int eT, int sT, int cT) {
		// With duration 60, start 1000 and now 1030 the result is 30; at 1070 it would be -10 and
		// is clamped to 0. A cT of 0 or less also gives 0.
		int ret = eT - (cT - sT);
		if (cT <= 0 || ret <= 0) ret = 0;
		return ret;
	}
	
	public static int getRemainTime2(int eT, int sT, int cT) {
		// Not clamped: the same inputs at 1070 return -10, which callers can read as overdue time.
		int ret = eT - (cT - sT);
		if (cT <= 0) ret = 0;
		return ret;
	}

	/**
	 * Six install slots hold 1-based indices, where 0 means empty. Each entry has 4 ints in
	 * ar_antiqData: [1] is the base and [2] the per-level step.
	 */
	public static void setAntiqVal() {
		for(int i=0; i<CONST.MAX_ANTIQ_INSTALL;i++) {
			int off;
			if(Data.antiqInstall[i]>0) {
				off = Data.antiqInstall[i]-1;
				int lv =  Data.antiqLv[off];
				if(lv>0) {
					// Base 10, step 5 and level 3 give 10 + 5 * 2 = 20; level 0 leaves the stored
					// value untouched.
					Data.ar_antiqVal[off] = Data.ar_antiqData[off*4+1] + Data.ar_antiqData[off*4+2]*(lv-1);
				}
			}
		}
	}
	
	public static int getAntiqVal(byte type, byte cls) {
		// Ignores both arguments and always returns 0.
		return 0;
	}

	/**
	 * Steps by 10 when that stays within max, otherwise by 1 while below max, otherwise returns 0,
	 * not n: with max 25, 12 gives 22, 20 gives 21 and 25 gives 0.
	 */
	public static int getAddNum(int n, int max) {
		int ret = 0;
		if (n + 10 <= max) {
			ret = n + 10;
		}
		else if ( n < max) {
			ret = n + 1;
		}		
		return ret;
	}
	
	
	
	static Runtime rt = Runtime.getRuntime();
	public static void printMemory(Canvas g) {
		// Free and total heap are drawn in units of 100000 bytes.
		MDraw.drawBoldString(g,150, 100, rt.freeMemory() / 100000 + "/" + rt.totalMemory() / 100000, 30, 0xffcdcdcd, 0);
	}
	public static void printMemory() {
		System.out.println("MEMORY ===================>"+
				rt.freeMemory() + " / " +
				rt.totalMemory());
	}
	public static void LOG(int msg) {
		System.out.println("LOG CHECK [" + msg + "]");
	}
	public static void LOG(String msg) {
		System.out.println(msg);
	}
    public void ShowToast(Context cont, String str){
        Toast.makeText(cont, str, Toast.LENGTH_LONG).show();
    }
    public static int getCurTime() {
		// Seconds since the epoch, narrowed to int.
		return (int) (System.currentTimeMillis()/1000);
	}

    static boolean FLAG_SOFTKEY;
    static boolean PAUSE;
    static Locale systemLocale;
    
	static boolean CHK_NEWVER =false;

    /**
     * Called from onCreate once mContext, main and assetsmanager are set, before the fonts load.
     */
    public abstract void init();
}
