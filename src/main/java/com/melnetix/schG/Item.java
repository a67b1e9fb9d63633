/*
 * A pickup (gold or another reward) that pops up, lands, waits and then flies to the top of the
 * screen, where it is credited. create or create2 set the type, frame, landing line and target x;
 * Run, called once per frame, then advances a three-state machine (bang, stand, absorb) driven by
 * frmCnt, gravity and the mv values, and draw renders the current frame. When itemY goes above 120
 * the reward is added and live is cleared.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Item
{

	static final byte STATE_BANG = 0;
	static final byte STATE_STAND = 1;
	static final byte STATE_ABSORB = 2;
	 
	
	/**
	 * Indexed by type, so type must be 0..5 or the lookup throws.
	 */
	static final int[] ar_dstX = {-140, 100, 300, -300, 440, -340};
	
	int itemX, itemY;
	byte type;
	byte absorbType;
	int id;
	int curFrm;
	
	int rectX, rectY;
	int rectW, rectH;

	Bitmap itemImage;
	Bitmap image;
	Bitmap []images;
	
	boolean live;
	int mvX, mvY;

	int dstX;
	boolean dir_up;
	int maxAir;
	int gravity;
	int standY;
	int frmCnt;

	Rect rect;
	boolean dir_right;
	byte state;
	int rand1,rand2,rand3;
	int goldVal;
	int totFrm;

    int maxFrm;


	/**
	 * images[0] is read at once, so the array must not be empty, and the item stays dead until
	 * create.
	 */
	public Item(Bitmap [] img)
	{
		images = img;
		itemImage = images[0];
		
		totFrm = images.length;
		
        rect = new Rect();
 
		setLive(false);
		
		frmCnt = 0;
	}
	
	public void create(byte itemType,int x, int y, int id)
	{
		frmCnt = 0;
		
		this.type = itemType;	
		this.id = id;
		absorbType = 0;
		
		// Gold (type 0) cycles frames 0 to 2 in draw. Other types use frame type+2.
		if(type==0) curFrm = 0;
		else curFrm = type+2;
		
        int rand = MMain.getRandomInt(20);
        standY = MMain.scrH - 100 +rand*2;
        
        dstX = MCanvas.midX + ar_dstX[type];
        
        // Types 3, 4 and 5 skip the bounce and start resting on standY.
        if(type==3||type==4||type==5) initStand();
        else initBang();
        	
		setLive(true);
		setXY(x,y);

	}
	
    /**
     * Unlike create, id is not assigned, so stand timing uses the id left by an earlier create,
     * and the item always bounces toward a line near CONST.TOWER_Y.
     */
    public void create2(byte itemType, int x, int y) {
        frmCnt = 0;
        type = itemType;
        absorbType = 0;
        if (type == 0) {
            curFrm = 0;
        } else {
            curFrm = type + 2;
        }
        int rand = MMain.getRandomInt(20);
        standY = CONST.TOWER_Y + rand;
        dstX = MCanvas.midX + ar_dstX[type];
        
        initBang();
        setLive(true);
        setXY(x, y);
    }
	
	public void setLive(boolean live)
	{
		this.live = live;
	}

	public void setXY(int x, int y)
	{
		itemX=x;
		itemY=y;
	}
	
	public void moveXY(int mvX, int mvY)
	{
		itemX += mvX;
		itemY += mvY;
	}
	
	public void moveX(int mvX)
	{
		itemX += mvX;
		// Only moveX refreshes the hit rect, 100 wide, from 100 above to 50 below the item.
		rect.set(itemX -50, itemY - 100, itemX + 50, itemY + 50);
	}
	
	public void moveY(int mvY)
	{
		itemY += mvY;
	}
	
	
	
	
	
	 public void initBang()
	 {
		 state = STATE_BANG;
		 int rand = MMain.getRandomInt(20);
		 gravity = 40+5*rand;		 
		 mvX = MMain.getRandomInt(40)-20;
		 dir_up = true; 
	 }
	 
	 public void initStand()
	 {
		 state = STATE_STAND;
		 itemY = standY;
		 gravity = 40+2*MMain.getRandomInt(10);
		 // A type 1 start above 5 sends it to absorb on the next Run.
		 if(type==1)frmCnt = 2*MMain.getRandomInt(10);
		 else frmCnt=0;
	 }	 
	 

	 public void initAbsorb()
	 {
		 state = STATE_ABSORB;
		 frmCnt = 0;
	 }
		
	 
	 
	 public void Run()
	 {
		 if(state==STATE_BANG)
		 {
			 if(dir_up)
			 {	 
				 // Rise speed halves each frame until it reaches 1, then the fall doubles until
				 // standY.
				 moveXY(mvX, -gravity);
				 gravity /=2;
				 
				 if(gravity <=1) dir_up = false;
			 }
			 else 
			 {
				 // Starting from gravity 60 the item rises 60, 30, 15, 7 and 3, turns when gravity
				 // hits 1, then falls 1, 2, 4 and so on until standY.
				 moveXY(mvX, gravity);
				 gravity *=2;
				 
				 if(itemY >= standY)
				 {
					 initStand();
				 }
				 
			 }
		 }
		 else if(state==STATE_STAND)
		 {
			// Gold with id 0 or 1 leaves at frmCnt 3, ids 2 and 3 at frmCnt 4.
			if(type==0)	
			{
				// Gold items leave in pairs, staggered by id.
				if(frmCnt>2&&(frmCnt-3)==id/2) initAbsorb();
			}
			else if(type==1)
			{
				if(frmCnt>5) initAbsorb();
				moveXY(0,2);
			}
			else   
			{
				// Id 2 leaves at frmCnt 6; meanwhile these types sink 2 pixels per frame.
				if((frmCnt)/3==id)  initAbsorb();
				moveXY(0,2);
			}

		 }
		 
		 else if(state==STATE_ABSORB)
		 {
			 // rise briefly, then fly toward dstX and the top of the screen
			 if(frmCnt<5) 
			 {
				 mvX=0; 
				 mvY = -frmCnt*5;
			 }
			 else if(frmCnt==5)
			 {
				// For five frames the item rises 0, 5, 10, 15, 20; at frame 5 the step is fixed so
				// ten steps would reach dstX and y 0, e.g. itemY 500 gives mvY -50.
				mvX = (dstX-itemX)/10;
				mvY = -itemY/10;
			 }
			 moveXY(mvX, mvY);
			 
			 if(itemY < 120)
			 {
				 if(type==0)
				 {
					 // Gold credits goldVal; every other type credits 1.
					 MCanvas.addReward(goldVal, type);
				 }
				 else
				 {
					 MCanvas.addReward(1, type);	 
				 }
				 setLive(false);
			 }
			 
		 }
		 
		 // frmCnt advances in every state, driving the timers above and the gold animation.
		 frmCnt++;
		 
	 }

	 public void draw(Canvas g)
	 {
		 Bitmap img;
		 // Gold cycles images 0 to 2 with frmCnt; other types keep curFrm.
		 if(type==0) img = images[(frmCnt)%3];
		 else img = images[curFrm]; 
		  
		 if(state==STATE_ABSORB)
		 {
			 // Scale drops 0.04 per frame and stops at 0.6 from frame 10 on.
			 float f = 1f-frmCnt*0.04f;
			 if(f< 0.6f) f = 0.6f;
			 MDraw.drawScaleImage(g, itemX-img.getWidth()/2, itemY - img.getHeight() /2, img, f);
		 }
         else {
             MDraw.drawScaleImage(g, itemX - img.getWidth() / 2, itemY - img.getHeight() / 2, img, 1f);
         }

	 }


    public void destroy()
    {
    	// Every bitmap in images is recycled and the array dropped, so draw must not run
    	// afterwards.
    	if (images != null) {
            for (int i =0; i<images.length; i++)
            {
               images[i].recycle();
            }
        	
        }
         
    	if(image!=null)
        {
            image.recycle();
        }
        image = null;
        images = null;
        
    }
}
