/*
 * Wraps one sprite or an array of sprite frames with a position, a facing direction and a shadow,
 * and draws the current frame in one of several modes. The constructors take the size from the
 * first image, setY places the shadow according to type, and setters such as setAlpha, setFilter,
 * setRotate and the isHit flag choose a mode. Each draw call also advances that mode's counters
 * (tAlpha, hitCnt, filterCnt), so it must run once per game frame and doubles as the animation
 * step.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Ani {
	Sprite sprite;
	Sprite[] sprites;
	/**
	 * Frame count: 1 for the single-sprite constructor, otherwise the array length; frames at or
	 * beyond it are neither drawn nor given an offset.
	 */
	int totSpr;
	int rectW;
	int rectH;
	int aniWidth;
	int aniHeight;
	int curFrmW;
	int curFrmH;
	int aniX;
	int aniY;
	int shadowY;
	int frame;
	int frame2;
	int hitCnt;
	/**
	 * Fade step per draw; on the non-mirror path, 0 draws opaque and any positive value fades the
	 * sprite out.
	 */
	int alphaV = 0;
	int tAlpha = 255;
	byte type = 0;
	float shadowScale = 1.0f;
	boolean unSeen;
	boolean live;
	boolean dirR;
	boolean getMirror;
	byte owner;
	boolean isAlpha = false;
	/**
	 * Floor at which a mirror-path fade-out stops lowering tAlpha.
	 */
	int mAlpha=0;
	boolean isShowed = false;
	boolean isShadow = false;
	boolean isHit;
	
	Bitmap[] img2;
	int img2X;
	int img2Y;
	int angle2;
	
	int angle = 0;
	/**
	 * -1 means no filter overlay.
	 */
	int filterColor = -1;
	int filterSpd;
	/**
	 * Height of the filter overlay revealed so far, capped at the scaled image height.
	 */
	int filterCnt;
	public static void classLoad(){
		
	}
    public Ani(Sprite sp, int extW, boolean b_live, boolean b_mirror,int alpha,byte type) {
    	this.sprite= sp;
    	this.totSpr = 1;
    	// Must follow the sprite assignment, because setLive turns live off when neither a sprite
    	// nor an array is set.
    	setLive(b_live);
    	getMirror = b_mirror;
    	frame = 0; //최초 프레임 0
    	
    	if(this.sprite!=null){
    		aniWidth = this.sprite.img.getWidth();
    		aniHeight = this.sprite.img.getHeight();
    	}
    	// If the sprite is null, aniWidth stays 0, so rectW is just extW.
    	rectW = aniWidth+extW;
    	rectH = 20;
    	alphaV = alpha;
    	tAlpha = 255;
    	hitCnt = 0;
    	filterColor = -1;
    	filterCnt = 0;
    	isAlpha = false;
    	isShowed = false;
    	isShadow = true;
    	
    	this.type = type;
    	// wide sprites get a proportionally wider shadow
    	if(aniWidth>200){
    		// A 300-pixel-wide image gives 1.5; images 200 or narrower keep 1.0.
    		shadowScale = aniWidth/200.0f;
    	}
    }
    
    public Ani(Sprite[] sp, int extW, boolean b_live, boolean b_mirror,int alpha,byte type) {
    	this.sprite=null;
    	this.sprites= sp;
    	this.totSpr = sp.length;
    	setLive(b_live);
    	getMirror = b_mirror;
    	frame = 0; //최초 프레임 0
    	
    	// sp must hold at least one element, because sprites[0] is read here.
    	if(this.sprites[0]!=null){
    		aniWidth = this.sprites[0].img.getWidth();
    		aniHeight = this.sprites[0].img.getHeight();
    	}
    	rectW = aniWidth+extW;
    	rectH = 20;
    	alphaV = alpha;
    	tAlpha = 255;
    	hitCnt = 0;
    	filterColor = -1;
    	filterCnt = 0;
    	isAlpha = false;
    	isShowed = false;
    	isShadow = true;
    	this.type = type;
    	// wide sprites get a proportionally wider shadow
    	if(aniWidth>200){
    		shadowScale = aniWidth/200.0f;
    	}
    }
    /**
     * Starts a mirror-path fade-out from 250 in steps of 10 until tAlpha is no longer above alpha;
     * with alpha 100 the draws use 240, 230, … 100 and then hold at 100. isW false leaves the fade
     * off.
     */
    public void setAlpha(boolean isW,int alpha){
    	isAlpha = isW;
    	alphaV = 10;
    	tAlpha = 250;
    	mAlpha = alpha;
    }
    /**
     * Starts a fade-in from 10; the mirror path adds 5 per draw facing right and 10 facing left,
     * and ends once tAlpha passes 250.
     */
    public void setAlpha(){
    	isShowed = true;
    	tAlpha = 10;
    	
    }
    public void setFilter(boolean isW,int color,int fSpd){
    	if(isW){
    		filterColor = color;
        	filterSpd = fSpd;
    	}else{
    		filterColor = -1;
        	filterCnt = 0;
    	}
    }
    public void setRotate(int angle){
    	this.angle = angle;
    }
    public void destroy(){
    	if(sprite!=null)sprite = null;
    	else if(sprites!=null){
    		for(int i=0;i<sprites.length;i++){
    			if(sprites[i]!=null)sprites[i].img = null;
    		}
    		sprites = null;
    	}else
    		return;
    }
    public void setDir(boolean isRight){
    	this.dirR = isRight;
    }
    
    
    public void setLive(boolean b){
    	live = b;
    	if(live){
    		if(sprite!=null||sprites!=null){
    			
    		}else{
    			live = false;
    		}
    	}
    	
    }
    public void setUnseen(boolean b){
    	unSeen = b;
    }
    public void setFrame(int frm){
    	frame = frm;
    }
    /**
     * Offset is curFrmW plus the frame's refX, negated when facing left; curFrmW comes from the
     * last draw, so before any draw it is just ±refX.
     */
    public int getCurFrmRefX(){
		int tRefX=0;
		if(totSpr>0){
			if(frame>totSpr-1){
				tRefX=0;
			}else{
				Sprite spr=(sprites==null)?sprite:sprites[frame];
				if(dirR){
					tRefX = curFrmW+spr.refX;
				}else{
					tRefX = -(curFrmW+spr.refX);	
				}
			}
		}
		return tRefX;
    }
    
    public Bitmap getCurImg2(){
    	return img2[frame2];
    }
    public void setXY2(int X,int Y){
    	img2X = X;
    	img2Y = Y;
    }
    public void moveX2(int mvX){
    	img2X += mvX;
    }
    public void moveY2(int mvY){
    	img2Y += mvY;
    }
    public void setX(int X){
    	aniX = X;
    }
    public void setY(int Y){
    	aniY = Y;
    	
    	// Type 0 keeps the shadow at the sprite's own Y; types 1 and 3 pick a new random depth on
    	// every setY call; any other type turns the shadow off, and nothing here turns it back on.
    	if(type==0){
    		shadowY = Y;
    	}else if(type==1||type==3){
    		// shadow placed at a random depth just below the tower line
    		shadowY = CONST.TOWER_Y+MMain.getRandomInt(5)*5;
    	}else{
    		isShadow = false;
    	}
    }
    public void moveX(int mvX){
    	aniX += mvX;
    }
    public void moveY(int mvY){
    	aniY += mvY;
    }
    public int getY(){
    	return aniY;
    }
    public int getX(){
    	return aniX;
    }
    

    public void draw(Canvas g){
    	Sprite spr;
    	if(totSpr>frame){
	    	spr=(sprites==null)?sprite:sprites[frame];
			// Nothing is drawn unless the frame is in range, live is set and unSeen is clear.
			if(live&&!unSeen){
				if(spr.img!=null){
					curFrmH = spr.img.getScaledHeight(g);
					// Stored for getCurFrmRefX.
					curFrmW = spr.img.getScaledWidth(g);
					// This overrides the constructor's rectW on every draw.
					rectW = curFrmW*2/3;
					
					if(type==3){
						// Type 3 uses a fixed shared shadow image scaled by shadowScale instead of
						// a shadow shaped like the sprite.
						MDraw.drawScaleImage(g, aniX, shadowY, MCanvas.globalImg[11],shadowScale,200);
					}else if(isShadow)
					MDraw.drawShadowImage(g, aniX, shadowY, spr.img, !dirR);
				}
				
				// With mirroring on, the modes are tried in a fixed order: fade-out, fade-in, hit
				// flash, then normal drawing; dirR picks plain or mirrored drawing.
				if(getMirror){
					if(dirR){
						if(isAlpha){
								// tAlpha can end below mAlpha when the step does not divide the
								// gap evenly.
								if(tAlpha>mAlpha){
									tAlpha -= alphaV;
								}
								MDraw.drawSprite(g, aniX, aniY, spr,tAlpha);
							
						}else if(isShowed){
							MDraw.drawSprite(g, aniX, aniY, spr,tAlpha);
							tAlpha+=5;
							if(tAlpha>250){
								isShowed = false;
							}
						}else if(isHit){
							MDraw.drawFilterSprite(g, aniX, aniY, spr,0xfffd4809);
							hitCnt++;
							// hitCnt is reset only in the constructor, so the first hit flashes
							// for two draws and later hits for one.
							if(hitCnt>1){
								isHit = false;
							}
						}else{
							// A fixed angle2 takes priority, then a spin of angle degrees per
							// stateCount step, then type 2's spin of 30 per step.
							if(angle2!=0)
								MDraw.drawRotateSprite(g, aniX, aniY, angle2, spr, false);
							else
							if(angle>0)
								MDraw.drawRotateSprite(g, aniX, aniY, angle*MCanvas.stateCount, spr, false);
							else
							if(type==2){
								MDraw.drawRotateSprite(g, aniX, aniY, 30*MCanvas.stateCount, spr, true);
							}else
								MDraw.drawSprite(g, aniX, aniY, spr);
															
							
							// filter overlay revealed from the bottom up, filterSpd pixels per frame
							if(filterColor!=-1){
								g.save();
								int w = spr.img.getScaledWidth(g);
    							int h = spr.img.getScaledHeight(g);
    							// With h 90 and filterSpd 20 the overlay grows 20, 40, 60, 80,
    							// then holds at 90.
    							if(filterCnt+filterSpd < h)
        							filterCnt += filterSpd;
    							else
    								filterCnt = h;
    							
    							// The clip spans w either side of aniX and filterCnt above aniY,
    							// so the sprite is drawn anchored at its bottom centre.
    							MDraw.setClip(g, aniX-w, aniY-filterCnt, w*2, filterCnt);
    							MDraw.drawFilterSprite(g, aniX, aniY, spr,filterColor);
    							g.restore();
							}
						}
						
					}else{
						if(isAlpha){
								if(tAlpha>mAlpha){
									tAlpha -= alphaV;
								}
								MDraw.drawMirrorSprite(g, aniX, aniY, spr,tAlpha);
							
						}else if(isShowed){
							MDraw.drawMirrorSprite(g, aniX, aniY, spr,tAlpha);
    						tAlpha+=10;
    						if(tAlpha>250){
    							isShowed = false;
    						}
    					}else if(isHit){
							MDraw.drawMirrorFilterSprite(g, aniX, aniY, spr,0xfffd4809);
							hitCnt++;
							if(hitCnt>1){
								isHit = false;
							}
						}else{
							if(angle2!=0)
								MDraw.drawRotateSprite(g, aniX, aniY, angle2, spr, false);
							else
							if(angle>0)
								MDraw.drawRotateSprite(g, aniX, aniY, angle*MCanvas.stateCount, spr, true);
							else
							if(type==2){
								MDraw.drawRotateSprite(g, aniX, aniY, 30*MCanvas.stateCount, spr, false);
							}else
								MDraw.drawMirrorSprite(g, aniX, aniY, spr);
														
							if(filterColor!=-1){
								g.save();
								int w = spr.img.getScaledWidth(g);
    							int h = spr.img.getScaledHeight(g);
    							if(filterCnt+filterSpd < h)
        							filterCnt += filterSpd;
    							else
    								filterCnt = h;
    							
    							MDraw.setClip(g, aniX-w, aniY-filterCnt, w*2, filterCnt);
    							MDraw.drawMirrorFilterSprite(g, aniX, aniY, spr,filterColor);
    							g.restore();
							}
						}
					}
				}else{
					// Without mirroring, a hit flash is consumed in a single draw and also clears
					// any filter colour.
					if(alphaV==0){
						if(isHit){
							MDraw.drawFilterSprite(g, aniX, aniY, spr,0xaffd9997);
    						isHit = false;
    						filterColor = -1;
						}else if(filterColor!=-1){
							MDraw.drawFilterSprite(g, aniX, aniY, spr,filterColor);
						}else{
							if(type==2){
								MDraw.drawRotateSprite(g, aniX, aniY, 30*MCanvas.stateCount, spr, true);
							}else
								MDraw.drawSprite(g, aniX, aniY, spr);
						}
					} else if(alphaV>0){
						// tAlpha keeps falling after the sprite vanishes.
						tAlpha -= alphaV;
						// From 255 with alphaV 50 the draws use 205, 155, 105, 55 and 5; after
						// that the sprite is skipped.
						if(tAlpha>0){
    						MDraw.drawSprite(g, aniX, aniY, spr,tAlpha);
    					}
					}
				}
			}
    	}
    	
    }

}
