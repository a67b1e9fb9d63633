/*
 * Runs one short-lived particle that moves by a per-frame table of vertical steps and a fixed
 * horizontal speed. create picks the table row and speed from type and a random value, Run
 * advances one frame and decides when the particle dies, and draw renders it centred with scale,
 * rotation and alpha. Type 0 also emits smoke from a pool of five Effects every fourth frame.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Blood {
	Bitmap[] img;
	int[] ar_bloodMv;
	int X;
	int Y;
	int frmCnt;
	/**
	 * Index into img used by draw; type 2 switches to lastIdx when it lands.
	 */
	byte idx;
	byte lastIdx;
	boolean live;
	int totFrm;
	int rand;
	int runCnt;
	float scale;
	static final byte STATE_BOOM = 0;
	static final byte STATE_STAND = 1;
	byte state;
	
	int spdX;
	int spdY;
	boolean dir_right;
	boolean dir_front;
	byte type;
	// per-frame vertical movement tables
	static final int[][] ar_Y={
		new int[]{-40,-20,-10,0,10,20,60},
		new int[]{-60,-30,-20,-10,0,10,20,60},
		new int[]{-48,-24,-12,-6,0,10,20,30,40,60},
		new int[]{-40,-30,-20,-10,0,10,20,30,60,100},
		new int[]{-50,-30,-20,-10,0,10,20,30,40,60,100},
		new int[]{-60,-40,-20,-10,-4,0,4,10,30,40,60,80},
		
		new int[]{-70,-50,-30,-20,-12,-8,-4,-2,-2,-1,0,4,10,20,30,40,60},
		new int[]{-140,-80,-40,-16,-8,-4,-2,-2,0,0,1,2,2,4,8,20,40,80,160},
		
		new int[]{-200,-100,-60,-40,-30,-20,-10,-5,-4,-2,0,1,2,4,10,20,30,40,60,100,180},
		new int[]{-200,-160,-70,-50,-30,-20,-12,-8,-4,-2,-2,-1,0,4,10,20,30,40,60,120,160,300},
		new int[]{-200,-140,-80,-40,-16,-8,-4,-2,-2,0,0,1,2,2,4,8,20,40,80,160,240}
	};

	int alphaVal;
	int alphaOff;
	Effect[] smog;
	public Blood(Bitmap[] img,byte type) {
	    this.img = img;
	    this.type = type;
	    if(type == 0){
	    	// Type 0 preloads five smoke effects that share one image, so createSmog only reuses
	    	// them.
	    	smog = new Effect[5];
			Bitmap smogImg = MMain.loadImage("ef50");
			
			for (int i = 0; i < 5; i++) {
				smog[i] = new Effect(smogImg,(byte) 0);
			}
			System.gc();
	    }
	}
	public void create(int x, int y,int v) {
		rand = MMain.getRandomInt(10);
		live = true;
		frmCnt = 0;
		runCnt=0;
		X = x;
		Y = y;
    	scale = 1.0f;
		state = STATE_BOOM;
		if(type == 1){
			// Type 1 uses rows 0–4, types 7 and 3 rows 3–7, type 2 rows 3–6, and others rows 6–10;
			// for example, rand 7 with v 4 gives row 11%5 = 1.
			ar_bloodMv = ar_Y[(rand+v)%5];
		}else if(type == 7){
			ar_bloodMv = ar_Y[(rand+v)%5+3];
		}else if(type == 3){
			ar_bloodMv = ar_Y[(rand+v)%5+3];
		}else if(type == 2){
			ar_bloodMv = ar_Y[rand%4+3];
			idx = 0;
			// For non-negative v, the landing image is 1 for even v and 2 for odd v.
			lastIdx = (byte) ((v%2)+1);
			// Integer division: rand 7 gives 3*5+10 = 25 lost per landed frame.
			alphaOff = (rand/2*5)+10; 
		}else{
			ar_bloodMv = ar_Y[(rand+v)%5+6];
		}
		alphaVal = 255;
		totFrm = ar_bloodMv.length;
		dir_right = rand%2==0 ;
		dir_front = MMain.getRandomInt(2)%2==0 ;
		// Even rand moves right.
		spdX = dir_right?((rand*2)+  2):-((rand*2)+  1);

	}

    public void setIdx(byte index) {
    	idx = index;
    }
    public void moveXY(int actX, int actY) {
      X += actX;
      Y += actY;
    }
    /**
     * Takes the first idle effect in the pool; if all five are live, no smoke is spawned.
     */
    public void createSmog(){
    	for (int i = 0; i < 5; i++) {
			if(!smog[i].live){
				smog[i].create(X, Y);
				break;
			}
		}
    }
    public void Run() {
    	frmCnt++;
    	runCnt++;
    	
    	if(type == 0){
    		if(frmCnt%4==0) createSmog();
    		// Once past the table, the particle keeps falling by its last step until it is below
    		// TOWER_Y, then slides and fades by 50 per frame, dying after six frames from 255.
    		if(frmCnt>=totFrm-1){
    			if(Y<=CONST.TOWER_Y ){
	    			moveXY(spdX, ar_bloodMv[totFrm-1]);
    			}else{
    				moveXY(spdX, 0);
    				alphaVal -= 50;
        			if(alphaVal<=0)live = false;
    			}
    		}else{
    			moveXY(spdX, ar_bloodMv[frmCnt]);
    		}
    	}else
    	if(type == 2){
    		if(frmCnt>=ar_bloodMv.length-1){
    			frmCnt = ar_bloodMv.length-1;
    		}
    		// frmCnt was incremented first, so frmCnt-1 starts at entry 0; the clamp above stops
    		// the index at the second-to-last entry.
    		int mvY = ar_bloodMv[frmCnt-1];
    		
    		if(mvY<0){
    			moveXY(spdX, mvY);
        		idx = 0;
    		}else{
    			if(Y<(CONST.TOWER_Y)){
            		moveXY(spdX, mvY);
            		idx = 0;
            	}else{
            		// landed: switch image and fade out while shrinking
            		idx = lastIdx;
    				alphaVal -= alphaOff;
    				scale-=0.01f;
            		if(alphaVal <= 0)live = false;
            	}
    		}
    		
    	}else
    	if(type == 7){
    		
    		// From 255 the alpha drops below 10 on the 25th call.
    		alphaVal -= 10;
    		if(alphaVal<10){
    			live = false;
    		}else{
	    		moveXY(spdX, -spdY);
	    		
    		}
    	}
    	else{
	    	if(frmCnt >= totFrm-1){
	    		live = false;
	    	}
	    	else{
	    		// Integer step: a 7-entry row loses 36 per frame; entry 0 is never read because
	    		// frmCnt is incremented first.
	    		alphaVal -= 255/totFrm;
	    		moveXY(spdX, ar_bloodMv[frmCnt]);
	    	}
    	}
    }

    public void draw(Canvas g) {
    	
    	if(type == 0){
    		// Type 0 rotates 15 degrees per frame and grows by 0.02 per frame when dir_front is
    		// set, otherwise shrinks by 0.01.
    		scale = dir_front?frmCnt*0.02f+1.0f:1.0f-frmCnt*0.01f;
    		MDraw.drawRotate(g, X-img[idx].getWidth()/2, Y-img[idx].getHeight()/2, frmCnt*15, scale,alphaVal, img[idx], dir_right);
    	}else if(type == 5){
    		float scale1 = 1.0f+frmCnt*0.02f;
    		MDraw.drawRotate(g, X-img[idx].getWidth()/2, Y-img[idx].getHeight()/2, frmCnt*15,scale1, 250, img[idx], dir_right);
    	}else
    		MDraw.drawScaleImage(g, X-img[idx].getWidth()/2, Y-img[idx].getHeight()/2, img[idx], scale,alphaVal);
    }
}
