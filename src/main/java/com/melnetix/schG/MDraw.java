/*
 * Static drawing helpers for an Android Canvas. They cover bitmaps placed by an anchor and then
 * scaled, tinted, grayscaled, mirrored or rotated; numbers drawn from digit images, and timers;
 * colored and typewriter-style text; and framed panels and popups. Methods that scale, rotate or
 * mirror wrap their work in g.save() and g.restore() so the transform stays local, and most of
 * them reset the shared Paint afterwards. Three shared Paint objects and one Matrix are reused
 * across calls, so a setting left by one call is seen by the next until it is reset. Higher-level
 * methods build on lower ones and read images, strings and counters from MCanvas and MMain; some
 * also advance an MCanvas animation counter on every call.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

public class MDraw {

	/**
	 * Set by drawSpeak. It goes back to 0 at the start of each call and rises by h/2 for every
	 * line break, so afterwards it holds half the height added by wrapped lines.
	 */
	public static int speakTempY;
    public static final int RED         = 0xffff0000,
        GREEN       = 0xff00ff00,
		BLUE        = 0xff0000ff,
		BLACK       = 0xff000000,
		WHITE       = 0xffffffff,
		YELLOW      = 0xffffff00,
		CYAN        = 0xff00ffff,
		LIGHT_GRAY  = 0xffaaaaaa,
		DARK_GRAY   = 0xff555555,
		SKYBLUE   	= 0xffcafeff,
		TRANSPARENT = 0xffffffff;
	/**
	 * Default paint used by the plain drawImage, the mirror helpers, drawCircle, drawRect and the
	 * five-argument drawRoundRect. Only that drawRoundRect resets it, so a color or filter flag
	 * set by the others carries over to later users of p.
	 */
	private static Paint p = new Paint();
	
    static final int[] NO_SIZE = { 10, 12, 7, 8 };
    /**
     * Shared paint for most scaled, alpha and color-filter draws. Each method sets what it needs
     * and calls reset() afterwards, so a filter or alpha set for one draw does not carry into the
     * next.
     */
    static Paint paint = new Paint();
    /**
     * Text paint for drawString, drawBoldString, drawAlphaString and getTextSize. Its size,
     * typeface and alignment persist between calls, so drawString uses whatever size setFontSize
     * or the last drawBoldString left behind.
     */
    static Paint fpaint = new Paint();
    /**
     * Pixel offset added to the baseline y by drawString and drawBoldString only.
     */
    public static int FONT_OFFSET;
    /**
     * Reused for every mirror and rotation transform. Each user calls reset() or setScale() before
     * building on it, so no earlier transform remains.
     */
    static Matrix matrix = new Matrix();
    static Typeface typeBOLD = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    static Typeface typeMONO = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
    static Typeface typeITALIC = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
    /**
     * Reused rectangle that setClip, fillRect and the alpha drawRoundRect overwrite. Its contents
     * are valid only until the next of those calls.
     */
    static RectF rClip = new RectF();
    public static void classLoad(){
        
    }

    /**
     * Only stores the color in p for the next draw call; the canvas argument is not read.
     */
    private static void setColor(Canvas g, int color) {
        p.setColor(color);
    }
    /**
     * Packs 8-bit channels into 0xRRGGBB and leaves the top byte 0. For example, RGB(255, 128, 0)
     * gives 0x00ff8000. A value above 255 spills into the next channel up.
     */
    public static int RGB(int r, int g, int b){
    	return (r<<16)|(g<<8)|b;
    }
    /**
     * Draws with the image's top-left at (x, y), skipping null or recycled bitmaps, using whatever
     * state p currently holds.
     */
    public static void drawImage(Canvas g, int x, int y, Bitmap image) {
        if(image!=null && !image.isRecycled()) {
            g.drawBitmap(image, x, y, p);
        }
    }	
    /**
     * The shared paint is reset before and after the draw, so only dither and the given alpha (0
     * to 255) apply to this one.
     */
    public static void drawImage(Canvas g, int x, int y, Bitmap image, int a) {
		paint.reset();
		paint.setDither(true);
		paint.setAlpha(a);
		if(image!=null && !image.isRecycled()) {
			g.drawBitmap(image, x, y, paint);
		}
		paint.reset();
    }
    // h, v: 0 = center, 2 = right/bottom, otherwise left/top
    public static void drawImage(Canvas g, int x, int y, Bitmap img, int h, int v) {
		try {
			if(img!=null && !img.isRecycled()) {
				int rx = x;
				int ry = y;
				// Example: a bitmap 100 wide at x = 200 gives rx = 150 for h = 0 and rx = 100 for
				// h = 2. getScaledWidth(g) measures the bitmap at the canvas density. Any
				// exception is printed and swallowed, so drawing continues.
				if (h == 0) rx -= (img.getScaledWidth(g) >> 1);
				else if (h == 2) rx -= img.getScaledWidth(g);
		
				if (v == 0) ry -= (img.getScaledHeight(g) >> 1);
				else if (v == 2) ry -= img.getScaledHeight(g);
		
				g.drawBitmap(img, rx, ry, p);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Anchors like the previous overload but adds an alpha; an alpha of 0 or less skips the draw.
     * Dither and alpha go on the shared paint and are cleared by reset() afterwards.
     */
    public static void drawImage(Canvas g, int x, int y, Bitmap img, int h, int v, int a) {
		if(img!=null && !img.isRecycled()) {
			g.save();
			paint.setDither(true);
			paint.setAlpha(a);
			int rx = x;
			int ry = y;
			if (h == 0) rx -= (img.getScaledWidth(g) >> 1);
			else if (h == 2) rx -= img.getScaledWidth(g);
	
			if (v == 0) ry -= (img.getScaledHeight(g) >> 1);
			else if (v == 2) ry -= img.getScaledHeight(g);
	
			if (a > 0)
				g.drawBitmap(img, rx, ry, paint);
			paint.reset();
			g.restore();
		}
    }

    /**
     * LightingColorFilter(color, color) multiplies each RGB channel by color's channel / 255, then
     * adds color's channel, clamped to 255. So 0xff000000 gives black and white gives white. The
     * image is drawn at its top-left with a fixed alpha of 120.
     */
    public static void drawFilterImage(Canvas g, int x, int y, Bitmap img, int color) {    	
		if(img!=null && !img.isRecycled()) {
			g.save();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			paint.setAlpha(120);
			g.drawBitmap(img, x, y, paint);
			paint.reset();
			g.restore();
		}
    }
    /**
     * Scales about (x, y) first, so the anchor point stays fixed while the image grows or shrinks
     * around it. The h and v offsets are in unscaled units and are scaled together with the image.
     * Alpha is fixed at 250.
     */
    public static void drawFilterImage(Canvas g, int x, int y, Bitmap img, int color, float per, byte h, byte v) {    	
		if(img!=null && !img.isRecycled()) {
			g.save();
			Paint paint = new Paint();
	        g.scale(per,per, x, y);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			paint.setAlpha(250);
			int rx = x;
			int ry = y;
			if (h == 0) rx -= (img.getScaledWidth(g) / 2);
			else if (h == 2) rx -= img.getScaledWidth(g);
	
			if (v == 0) ry -= (img.getScaledHeight(g) / 2);
			else if (v == 2) ry -= img.getScaledHeight(g);
	
			g.drawBitmap(img, rx, ry, paint);
			paint.reset();
			g.restore();			
		}
    }
    public static void drawMirrorFilterImage(Canvas g, int x, int y, Bitmap img, int color) {
        if(img!=null && !img.isRecycled()) {
			int w = img.getWidth();
			g.save();
			matrix.reset();
			// setScale(-1, 1) flips the bitmap so it spans -w to 0. postTranslate by w + x moves
			// it back to x..x+w, and the y offset puts its bottom edge on y. The tint is drawn at
			// alpha 150.
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x,y-img.getScaledHeight(g));
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			paint.setAlpha(150);
			g.drawBitmap(img, matrix, paint);
			paint.reset();
			g.restore();        	
        }
    }
    /**
     * Draws the bitmap once plainly, then a tinted copy on top whose alpha follows cnt. Below 30
     * the alpha is cnt*8 (cnt 20 gives 160); 30 to 39 holds 250; 40 to 49 fades by 25 per step
     * (cnt 45 gives 125); 50 or more gives 0, leaving only the plain image. Both copies are
     * centered on (x, y) after scaling by per about that point.
     */
    public static void drawLightingImage(Canvas g, int x, int y, Bitmap img, int color, float per, int cnt) {
        if(img!=null && !img.isRecycled()) {
			g.save();
			Paint paint = new Paint();
	        g.scale(per,per, x, y);
			g.drawBitmap(img,x-img.getScaledWidth(g)/2,y-img.getHeight()/2,paint);        	
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			int alpha = 0;
			if(cnt<30){
				alpha=cnt*8;
			}else if(cnt<40){
				alpha=250;
			}else if(cnt<50){
				alpha=250-((cnt-40)*25);
			}
			paint.setAlpha(alpha);
			g.drawBitmap(img,x-img.getScaledWidth(g)/2,y-img.getHeight()/2,paint);
			paint.reset();
			g.restore();
        }
    }
    /**
     * Same two-pass tint flash as drawLightingImage, but the bitmap's bottom edge sits on y
     * instead of its center.
     */
    public static void drawLightingBottomImage(Canvas g, int x, int y, Bitmap img, int color, float per, int cnt) {
        if(img!=null && !img.isRecycled()) {
			g.save();
			Paint paint = new Paint();
	        g.scale(per,per, x, y);
			g.drawBitmap(img,x-img.getScaledWidth(g)/2,y-img.getHeight(),paint);        	
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			int alpha = 0;
			if(cnt<30){
				alpha=cnt*8;
			}else if(cnt<40){
				alpha=250;
			}else if(cnt<50){
				alpha=250-((cnt-40)*25);
			}
			paint.setAlpha(alpha);
			g.drawBitmap(img,x-img.getScaledWidth(g)/2,y-img.getHeight(),paint);
			paint.reset();
			g.restore();
        }
    }

    /**
     * setSaturation(0) turns the color matrix into a grayscale conversion, so the image is drawn
     * without color at full alpha, anchored by h and v as in drawImage. A new filter object is
     * built on every call.
     */
    public static void drawSatuImage(Canvas g, int x, int y, Bitmap img, int h, int v) {
		ColorMatrix cm = new ColorMatrix();    
		cm.setSaturation(0); 
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm); 
		paint.setColorFilter(f);
		paint.setAlpha(255);
		int rx = x;
		int ry = y;
		if (h == 0) rx -= (img.getScaledWidth(g) >> 1);
		else if (h == 2) rx -= img.getScaledWidth(g);

		if (v == 0) ry -= (img.getScaledHeight(g) >> 1);
		else if (v == 2) ry -= img.getScaledHeight(g);

		g.drawBitmap(img, rx, ry, paint);
		paint.reset();
    }
    /**
     * Grayscale draw, scaled by per about (x, y) and centered on that point.
     */
    public static void drawScaleSatuImage(Canvas g, int x, int y, Bitmap image,float per) {
		ColorMatrix cm = new ColorMatrix();    
		cm.setSaturation(0); 
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm); 
		paint.setColorFilter(f);    	
        g.save();        
        g.scale(per,per, x, y);
        paint.setDither(true);        
        g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g)/2 ,paint);
        paint.reset();
        g.restore();        
    }
    /**
     * Grayscale draw, anchored by h and v at unscaled size, then scaled by per about (x, y).
     */
    public static void drawScaleSatuImage(Canvas g, int x, int y, Bitmap image,float per, int h, int v) {
		ColorMatrix cm = new ColorMatrix();    
		cm.setSaturation(0); 
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm); 
		paint.setColorFilter(f);    	
        g.save();        
        g.scale(per,per, x, y);
        paint.setDither(true);
		int rx = x;
		int ry = y;
		if (h == 0) rx -= (image.getScaledWidth(g) >> 1);
		else if (h == 2) rx -= image.getScaledWidth(g);

		if (v == 0) ry -= (image.getScaledHeight(g) >> 1);
		else if (v == 2) ry -= image.getScaledHeight(g);

        g.drawBitmap(image, rx, ry, paint);
        paint.reset();
        g.restore();        
    }
    /**
     * g.scale with pivot (x, y) keeps that point fixed, so centering the bitmap there and then
     * scaling keeps it centered. Example: a 200-wide image at x = 300 spans 200..400, and per =
     * 0.5 shrinks that to 250..350.
     */
    public static void drawScaleImage(Canvas g, int x, int y, Bitmap image,float per) {
    	if(image!=null) {
			g.save();
			g.scale(per,per, x, y);
			paint.setDither(true);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g)/2 ,paint);
			paint.reset();
			g.restore();
    	}
    }
    /**
     * Widens by one fifth more than it heightens: per = 1 gives 1.2 across and 1.0 down.
     */
    public static void drawScaleFullImage(Canvas g, int x, int y, Bitmap image,float per) {
    	if(image!=null) {
			g.save();
			g.scale(per+(per/5),per, x, y);
			paint.setDither(true);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g)/2 ,paint);
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * Adds a pulse offset taken from MCanvas.popScale, indexed by MCanvas.stateCount modulo the
     * array length, so the image throbs as stateCount advances. For non-negative counts the modulo
     * keeps the index inside the array.
     */
    public static void drawPopImage(Canvas g, int x, int y, Bitmap image,float per) {
    	if(image!=null) {
			g.save();
			float scale=per+MCanvas.popScale[MCanvas.stateCount%MCanvas.popScale.length];
			g.scale(scale,scale, x, y);
			paint.setDither(true);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g)/2 ,paint);
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * Uses (x, y) as both the top-left corner and the scale pivot, so the image grows right and
     * down from that corner. satu = true draws it in grayscale.
     */
    public static void drawScaleImageLT(Canvas g, int x, int y, Bitmap image,float per, boolean satu) {
    	if(image!=null) {
    		if(satu){
    			ColorMatrix cm = new ColorMatrix();    
    			cm.setSaturation(0); 
    			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm); 
    			paint.setColorFilter(f);
    		}
			g.save();
			g.scale(per,per, x, y);
			paint.setDither(true);
			g.drawBitmap(image, x, y ,paint);
			paint.reset();
			g.restore();
    	}
    }
    /**
     * Works like the anchored drawImage, with the offsets taken at unscaled size and then scaled
     * about (x, y). For example, h = 2 and v = 2 keep the bottom-right corner on (x, y) for any
     * per.
     */
    public static void drawScaleImage(Canvas g, int x, int y, Bitmap image,float per, int h, int v) {
    	if(image!=null) {
			g.save();
			g.scale(per,per, x, y);
			paint.setDither(true);
			int rx = x;
			int ry = y;
			if (h == 0) rx -= (image.getScaledWidth(g) >> 1);
			else if (h == 2) rx -= image.getScaledWidth(g);
	
			if (v == 0) ry -= (image.getScaledHeight(g) >> 1);
			else if (v == 2) ry -= image.getScaledHeight(g);
			g.drawBitmap(image, rx, ry, paint);
			paint.reset();
			g.restore();
    	}
    }
    /**
     * Combines scaling about (x, y), h/v anchoring, a lighting tint and an explicit alpha. All of
     * these go on the shared paint and are cleared by reset().
     */
    public static void drawScaleFilterImage(Canvas g, int x, int y, Bitmap image, int color, float per, int alpha, int h, int v) {
    	if(image!=null) {
			g.save();
			g.scale(per,per, x, y);
			int rx = x;
			int ry = y;
			if (h == 0) rx -= (image.getScaledWidth(g) >> 1);
			else if (h == 2) rx -= image.getScaledWidth(g);
	
			if (v == 0) ry -= (image.getScaledHeight(g) >> 1);
			else if (v == 2) ry -= image.getScaledHeight(g);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			paint.setAlpha(alpha);
			g.drawBitmap(image, rx, ry, paint);
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * Centered, scaled draw with alpha. drawRotate, drawInt and many panel helpers go through this
     * method, so it also sets where each digit glyph lands.
     */
    public static void drawScaleImage(Canvas g, int x, int y, Bitmap image,float per, int alpha) {
    	if(image!=null) {
			g.save();
			g.scale(per,per, x, y);
			paint.setDither(true);
			paint.setAlpha(alpha);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g)/2 ,paint);
			paint.reset();
			g.restore();
    	}
    }    
    
    /**
     * Takes separate horizontal and vertical factors; drawRotateFloor uses them to squash the
     * image.
     */
    public static void drawScaleFloorImage(Canvas g, int x, int y, Bitmap image,float perW, float perH, int alpha) {
    	if(image!=null) {
			g.save();
			g.scale(perW,perH, x, y);
			paint.setDither(true);
			paint.setAlpha(alpha);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g)/2 ,paint);
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * Puts the bottom edge on y. With dir 0 the left edge starts a third of the width left of x;
     * otherwise it starts a third of the width right of x.
     */
    public static void drawScaleImageLT(Canvas g, int x, int y, Bitmap image,float per, int alpha, byte dir) {
    	if(image!=null) {
			g.save();
			g.scale(per,per, x, y);
			paint.setDither(true);
			paint.setAlpha(alpha);
    		if(dir==0){
    			g.drawBitmap(image, x-image.getScaledWidth(g)/3, y-image.getScaledHeight(g) ,paint);
    		}else{
    			g.drawBitmap(image, x+image.getScaledWidth(g)/3, y-image.getScaledHeight(g) ,paint);
    		}
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * Scales only horizontally about (x, y); the image hangs down with its top edge on y.
     */
    public static void drawScaleImageW(Canvas g, int x, int y, Bitmap image,float per, int alpha) {
    	if(image!=null) {
			g.save();
			g.scale(per,1, x, y);
			paint.setDither(true);
			paint.setAlpha(alpha);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y,paint);
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * Bottom-centered on (x, y), and scaling about that point keeps the image standing on y.
     */
    public static void drawScaleImageB(Canvas g, int x, int y, Bitmap image,float per, int alpha) {
    	if(image!=null) {
			g.save();
			g.scale(per,per, x, y);
			paint.setDither(true);
			paint.setAlpha(alpha);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getScaledHeight(g),paint);
			paint.reset();
			g.restore();
    	}
    }    
    /**
     * For cnt 0 to 9 the width shrinks by cnt*val and the height grows by the same. For cnt 10 to
     * 12 the width grows by (cnt-5)*val and the height shrinks by (cnt-10)*val. From 13 on both
     * extras are 0. Example with val = 0.01: cnt 5 gives (per-0.05, per+0.05) and cnt 11 gives
     * (per+0.06, per-0.01). The bottom edge stays on y.
     */
    public static void drawStandImage(Canvas g, int x, int y, Bitmap image,float per, float val, int alpha, int cnt) {
    	if(image!=null) {
			g.save();
			float scaleW=0;
			float scaleH=0;
			if(cnt<10){
				scaleW=-(cnt*val);
				scaleH=cnt*val;
			}else if(cnt<13){
				scaleW=(cnt-5)*val;
				scaleH=-((cnt-10)*val);
			}
			g.scale(per+scaleW,per+scaleH, x, y);
			paint.setDither(true);
			paint.setAlpha(alpha);
			g.drawBitmap(image, x-image.getScaledWidth(g)/2, y-image.getHeight(),paint);
			paint.reset();
			g.restore();
    	}
    }  
    /**
     * Frames before len-2 stretch tall and thin, by 0.03 down and 0.01 across per count. Frame
     * len-2 snaps wide (+0.2 across, -0.1 down), and later frames use per alone. Example: len = 10
     * and cnt = 4 give (per-0.04, per+0.12). The bottom edge stays on y.
     */
    public static void drawBounceImage(Canvas g, int x, int y, Bitmap img, float per, int len, int cnt) { 
		g.save();
		float scaleW = 0;
		float scaleH = 0;
		if(cnt<len-2){
			scaleW = -(cnt*0.01f);
			scaleH = (cnt*0.03f);
		}else if(cnt==len-2){
			scaleW = 0.2f;
			scaleH = -0.1f;
		}
		g.scale(per+scaleW,per+scaleH, x, y);
		paint.setDither(true);
		g.drawBitmap(img, x-(img.getScaledWidth(g)>>1), y-img.getHeight(),paint);        	
		paint.reset();
		g.restore();        
    } 
    
    /**
     * Flips horizontally and translates so the mirrored image covers x..x+w with its top at y.
     * setFilterBitmap(true) on p stays on for later users of p.
     */
    public static void drawMirrorImage(Canvas g, int x, int y, Bitmap image) {
    	if(image!=null && !image.isRecycled()) {
			int w = image.getWidth();
	        g.save();
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x,y);
	        p.setFilterBitmap(true);
			g.drawBitmap(image,matrix,p);
			g.restore();        	
    	}
    }
    /**
     * Same flip as drawMirrorImage, but with the bottom edge on y.
     */
    public static void drawMirrorImageB(Canvas g, int x, int y, Bitmap image) {
    	if(image!=null && !image.isRecycled()) {
			int w = image.getWidth();
	        g.save();
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x,y-image.getScaledHeight(g));
	        p.setFilterBitmap(true);
			g.drawBitmap(image,matrix,p);
			g.restore();        	
    	}
    } 
    /**
     * The canvas scale about (x, y) is applied before the flip matrix. Because the mirrored image
     * spans x..x+w with its bottom on y, it shrinks or grows toward its bottom-left corner.
     */
    public static void drawScaleMirrorImageB(Canvas g, int x, int y, Bitmap image, float scale) {
    	if(image!=null && !image.isRecycled()) {
            int w = image.getWidth();
	        g.save();
            g.scale(scale, scale, x, y);
			paint.reset();
            paint.setDither(true);
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x, y - image.getScaledHeight(g));
	        p.setFilterBitmap(true);
            g.drawBitmap(image, matrix, paint);
            paint.reset();
            g.restore();
    	}
    }
    /**
     * Draws a flattened black silhouette. The negative y scale turns the image upside down at 40%
     * height, the 0.8 x scale narrows it, and a lighting filter that multiplies and adds black
     * turns every pixel black, drawn at alpha 80. With h = 100 and y = 500, ty is 520 and the
     * shadow covers y 480..520. mirror = true also flips it sideways, so it spans x-0.3w..x+0.5w
     * instead of x-0.5w+10..x+0.3w+10.
     */
    public static void drawShadowImage(Canvas g, int x, int y, Bitmap image, boolean mirror) {
    	if(image!=null && !image.isRecycled()) {
			int w = image.getWidth();
			int h = image.getHeight();
			g.save();

			{			
				Paint paint = new Paint();
				paint.reset();
				matrix.reset();	
				if(mirror){
					matrix.setScale(-0.8f, -0.4f);
					matrix.postTranslate(w/2+x,h/5+y);
				}else{
					matrix.setScale(0.8f, -0.4f);
					matrix.postTranslate(x-w/2+10,h/5+y);
				}
				paint.setFilterBitmap(true);			
				paint.setColorFilter(new LightingColorFilter(0xff000000, 0xff000000));
				paint.setDither(true);
				paint.setAlpha(80);			
				g.drawBitmap(image,matrix,paint);
			}
			g.restore();        	
    	}
    }    
    
    /**
     * Adds the sprite's refX and refY to (x, y), so (x, y) is the sprite's reference point rather
     * than its corner.
     */
    public static void drawSprite(Canvas g,  int x, int y, Sprite sprite) {
    	if(sprite!=null && sprite.img!=null && !sprite.img.isRecycled()) {
			drawImage(g, x + sprite.refX, y + sprite.refY, sprite.img);
    	}
    }    
    public static void drawSprite(Canvas g,  int x, int y, Sprite sprite, int a) {
    	if(sprite!=null && sprite.img!=null && !sprite.img.isRecycled()) {
			drawImage(g, x + sprite.refX, y + sprite.refY, sprite.img, a);
    	}
    }

    /**
     * Tinted version. The sprite itself must be non-null, while a null or recycled image is
     * skipped inside drawFilterImage.
     */
    public static void drawFilterSprite(Canvas g, int x, int y, Sprite sprite, int color) {
    	drawFilterImage(g, x + sprite.refX, y + sprite.refY, sprite.img, color);
    }
    /**
     * A BlurMaskFilter with OUTER blur draws only the blurred glow outside the sprite's opaque
     * shape, with radius val.
     */
    public static void drawBlurSprite(Canvas g,  int x, int y, Sprite sprite, int val) {
    	g.save();
		BlurMaskFilter mBlur = new BlurMaskFilter(val,BlurMaskFilter.Blur.OUTER);
		Paint paint = new Paint();
		paint.setMaskFilter(mBlur);
		g.drawBitmap(sprite.img, x+sprite.refX, y+sprite.refY, paint);
    	g.restore();
	}
    /**
     * After the last setScale(-1, 1), x + w - (refX + w) reduces to x - refX. The flipped sprite
     * therefore covers x-refX-w..x-refX, the mirror image across x of the normal span
     * x+refX..x+refX+w. Example: refX = -20 and w = 40 give x-20..x+20 in both cases. refY is
     * applied unchanged.
     */
    public static void drawMirrorSprite(Canvas g,  int x, int y, Sprite sprite) {
    	if(sprite!=null && sprite.img!=null && !sprite.img.isRecycled()) {
			int w = sprite.img.getWidth();
	        g.save();
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x,y);
			matrix.setScale(-1, 1);
			matrix.postTranslate( x + w - ( sprite.refX + w),sprite.refY+y);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			g.drawBitmap(sprite.img, matrix, paint);
			g.restore();
    	}
    }
    /**
     * Mirrored as in drawMirrorSprite, then tinted with the lighting filter at alpha 150.
     */
    public static void drawMirrorFilterSprite(Canvas g,  int x, int y, Sprite sprite, int color) {
    	if(sprite!=null && sprite.img!=null && !sprite.img.isRecycled()) {
			int w = sprite.img.getWidth();
	        g.save();
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x,y);
			matrix.setScale(-1, 1);
			matrix.postTranslate( x + w - ( sprite.refX + w),sprite.refY+y);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColorFilter(new LightingColorFilter(color, color));
			paint.setDither(true);
			paint.setAlpha(150);
			g.drawBitmap(sprite.img, matrix, paint);
			paint.reset();
			g.restore();
    	}
    }
    /**
     * Mirrored as in drawMirrorSprite and drawn with the given alpha.
     */
    public static void drawMirrorSprite(Canvas g,  int x, int y, Sprite sprite, int alpha) {
    	if(sprite!=null && sprite.img!=null && !sprite.img.isRecycled()) {
			int w = sprite.img.getWidth();
	        g.save();
			matrix.reset();
			matrix.setScale(-1, 1);
			matrix.postTranslate(w + x,y);
	        matrix.setScale(-1, 1);
			matrix.postTranslate( x + w - ( sprite.refX + w),sprite.refY+y);
	        Paint paint = new Paint();
	        paint.setAlpha(alpha);
	        paint.setAntiAlias(true);
	        paint.setFilterBitmap(true);
	        g.drawBitmap(sprite.img, matrix, paint);
	        g.restore();
    	}
    }

    /**
     * time is in seconds. From 3600 up, the hour count is drawn right-aligned left of x with a
     * separator image, and rtime is the minutes within the hour. Below 3600, rtime is the total
     * minutes, at most 59. Minutes and seconds are each padded to two digits by drawing a 0 first;
     * gap advances 40*scale per single digit and 80*scale for a two-digit value. Example: time =
     * 125 draws 0 and 2, the separator, then 0 and 5.
     */
    public static void drawTimer (Canvas g, int x, int y, int time, float scale, int type) {
    	int rtime;
    	int gap = 0;
    	if(time >= 3600) {
    		rtime = (time%3600)/60;
    		drawInt(g, x-(int)(40*scale), y, time/3600,type, scale, (byte)2);
    		drawScaleImage(g, x-(int)(40*scale), y, MCanvas.globalImg[38], 0.2f+scale);
    	} else {
        	rtime = time/60;
    	}
    	if(rtime > 9) {
    		drawInt(g, x, y, rtime,type, scale, (byte)1);
    		gap += (int)(80*scale);
    	} else {
    		drawInt(g, x, y, 0,type, scale, (byte)1);
    		gap += (int)(40*scale);
    		drawInt(g, x+(gap), y, rtime,type, scale, (byte)1);
    		gap += (int)(40*scale);
    	}
    	
		drawScaleImage(g, x+(gap), y, MCanvas.globalImg[38], 0.2f+scale);
		gap += (int)(40*scale);
		// A whole minute draws two zero glyphs, because drawInt draws only one glyph for 0.
		if(time%60 == 0) {
    		drawInt(g, x+(gap), y, 0,type, scale, (byte)1);
    		gap += (int)(40*scale);
    		drawInt(g, x+(gap), y, 0,type, scale, (byte)1);
		} else if(time%60 < 10) {
    		drawInt(g, x+(gap), y, 0,type, scale, (byte)1);
    		gap += (int)(40*scale);
    		drawInt(g, x+(gap), y, time%60,type, scale, (byte)1);
    	} else {
    		drawInt(g, x+(gap), y, time%60,type, scale, (byte)1);
    	}    	
    }
    /**
     * Splits seconds into days, hours, minutes and seconds and prints only the two largest units,
     * or seconds alone under a minute. For example, 3725 gives h = 1 and m = 2 and uses the labels
     * strGlobal[23] and strGlobal[24]. With watch set, a hand image is drawn 50 px above and
     * turned by s*45 mod 360 degrees, cycling through 8 positions.
     */
    public static void drawTimer2 (Canvas g, int x, int y, int time, int size, boolean watch) {
    	int d = time/(3600*24);
    	int h = (time-d*(3600*24))/3600;
    	int m = (time-(d*(3600*24)+h*3600))/60;
    	int s = time-(d*(3600*24)+h*3600+m*60);
		if(d>0) {
			drawBoldString(g, x, y, d+MCanvas.strGlobal[22]+" "+h+MCanvas.strGlobal[23], size, WHITE, 0);			
		} else if(h>0) {
			drawBoldString(g, x, y, h+MCanvas.strGlobal[23]+" "+m+MCanvas.strGlobal[24], size, WHITE, 0);
		} else if(m>0) {
			drawBoldString(g, x, y, m+MCanvas.strGlobal[24]+" "+s+MCanvas.strGlobal[25], size, WHITE, 0);
		} else {
			drawBoldString(g, x, y, s+MCanvas.strGlobal[25], size, WHITE, 0);			
		}
		if(watch) {
			drawImage(g, x, y-50, MCanvas.globalImg[15], 0, 0);
			drawRotate(g, x, y-50, s*45%360, 1f, 255, MCanvas.globalImg[16], true);
		}
    }
    /**
     * Draws nothing below 3600 seconds. Otherwise it prints the day count with its label when
     * non-zero, advancing gap by (strSize+5) times the length of strGlobal[23]. It then prints the
     * hours within the day with their label, advancing strSize per digit. Each label is drawn
     * twice, a dark copy and then a white copy offset by a pixel, as a shadow. At scale 1, gap
     * starts at 160 and the text size set on fpaint is 55.
     */
    public static void drawTimer3 (Canvas g, int x, int y, int time, float scale) {
    	int gap = (int)(160*scale);
    	int strSize = (int)(55*scale);
    	int thy = (int)(20*scale);
    	setFontSize(strSize);
    	if(time >= 3600) {
        	int rtime = time/(86400);
        	if(rtime > 0) {
        		drawInt(g, x+(gap), y, rtime,0, scale, (byte)2);
        		drawString(g, x+(gap)-12, y+thy, MCanvas.strGlobal[56],0xff2e2e2e, 1);
        		drawString(g, x+(gap)-11, y+thy-1, MCanvas.strGlobal[56],WHITE, 1);
        		int strLen = MCanvas.strGlobal[23].length();
        		gap+=(strSize+5)*strLen;
        	}
        	rtime = ((time%86400)/3600);
        	if(rtime > 0) {
        		drawInt(g, x+(gap), y, rtime,0, scale, (byte)1);
        		gap += strSize;
        		if(rtime > 9) gap += strSize;
        		drawString(g, x-10+(gap), y+thy, MCanvas.strGlobal[23],0xff2e2e2e, 1);
        		drawString(g, x-11+(gap), y+thy-1, MCanvas.strGlobal[23],WHITE, 1);
        	}
    	}
    }
    /**
     * time is used directly as the hand's rotation angle in degrees, drawn over a dial at alpha
     * 200.
     */
    public static void drawWatch (Canvas g, int x, int y, int time, float scale) {
		drawScaleImage(g, x, y, MCanvas.globalImg[13], scale, 200);   
		drawRotate(g, x, y, time, scale, 255, MCanvas.globalImg[14], true);
    }
    /**
     * cur is centered at x+60 and max is left-aligned at x+110 after the separator image. add
     * draws cur at scale+0.05 instead of scale-0.05.
     */
    public static void drawBattleStat(Canvas g, int x, int y, byte type, byte intType, int cur, int max, float scale, boolean add) {
		drawScaleImage(g, x, y, MCanvas.globalImg[61], 0.7f, 1, 0);
		drawScaleImage(g, x+90, y, MCanvas.globalImg[21], scale);
		if(add) {
			drawInt(g, x+65-5, y, cur, intType, scale+0.05f, (byte)0);
		} else {
			drawInt(g, x+65-5, y, cur, intType, scale-0.05f, (byte)0);
		}
		drawInt(g, x+90+20, y, max, intType, scale-0.1f, (byte)1);
    	int id = MCanvas.ar_infoImgIdx[type];
    	drawScaleImage(g, x, y, MCanvas.imgInfo[id], 0.85f, 255);
    }
    /**
     * Draws the empty bar, then clips to a strip fillW = n*f pixels wide and draws the full stat
     * image through it, so n is the filled width in unscaled pixels. reverse anchors the strip at
     * the right end. Example with f = 1, w = 300 and n = 120: the strip is x..x+120, or
     * x+180..x+300 when reversed. The clip lasts until g.restore().
     */
    public static void drawStat(Canvas g,  int x, int y, Bitmap bar, Bitmap stat, int n, float f, boolean reverse) {
    	if(bar!=null) drawScaleImage(g, x, y, bar, f, 1, 0);
    	if(stat!=null) {
			g.save();
			int w = (int)(stat.getScaledWidth(g)*f);
			int h = (int)(stat.getScaledHeight(g)*f);
			int fillW = (int)(n*f);
			if(reverse) {
				setClip(g, w-fillW+x, y-h/2, fillW, h);
			} else {
				setClip(g, x, y-h/2, fillW, h);
			}
			drawScaleImage(g, (int)(3*f)+(x+w/2), y, stat, f, 0, 0);
			g.restore();
    	}
    }
    /**
     * The fill width comes from MMain.getPercent(per, cur, max). type picks the icon and label
     * through MCanvas.ar_infoImgIdx, and type2 picks the number layout in drawStatData.
     */
    public static void drawStat2(Canvas g,  int x, int y, Bitmap bar, Bitmap stat,byte type, byte type2, int per, int cur, int max, float f) {
    	drawStat(g, x, y, bar, stat, MMain.getPercent(per, cur, max), f, false);
    	drawStatData(g, x+(int)(300*f), y, cur, max, 0.4f, type2);
    	drawScaleImage(g, x-30, y, MCanvas.globalImg[51], 0.8f, 250);
    	int id = MCanvas.ar_infoImgIdx[type];
		drawScaleImage(g, x-30, y, MCanvas.imgInfo[id], 0.8f, 255);
		drawBoldString(g, x+10, y+10, MCanvas.strInfo[id], 26, WHITE, 1);
    }
    /**
     * Draws the bar, cur as a left-aligned number at f-0.35, the icon chosen through
     * ar_infoImgIdx[type], and str as a label 20 px above y.
     */
    public static void drawStat3(Canvas g,  int x, int y, Bitmap bar, Bitmap stat,byte type, byte type2, int per, int cur, int max, int plus, String str, float f) {
    	drawStat(g, x, y, bar, stat, MMain.getPercent(per, cur, max), f, false);
    	drawInt(g, x+10, y, cur, 0, f-0.35f, (byte)1);
		drawScaleImage(g, x-30, y, MCanvas.imgInfo[MCanvas.ar_infoImgIdx[type]], 0.8f, 255);
		drawBoldString(g, x+10, y-20, str, 24, WHITE, 1);
    }
    /**
     * Draws two bars on top of each other: first imgBar[10] filled to plus, then stat filled to
     * cur over it. The part between cur and plus therefore shows the first image. The numbers
     * shown are cur and plus - cur.
     */
    public static void drawStat4(Canvas g,  int x, int y, Bitmap bar, Bitmap stat,byte type, byte type2, int per, int cur, int max, int plus, String str, float f,boolean show) {
    	drawStat(g, x, y, bar, MCanvas.imgBar[10], MMain.getPercent(per, plus, max), f, false);
    	drawStat(g, x, y, null, stat, MMain.getPercent(per, cur, max), f, false);
    	drawStatData(g, x+(int)(370*f), y, cur, plus-cur, 0.4f, type2);
    	drawScaleImage(g, x-30, y, MCanvas.globalImg[51], 0.8f, 250);
    	drawScaleImage(g, x-30, y, MCanvas.imgInfo[MCanvas.ar_infoImgIdx[type]], 0.8f, 255);
    	if(show) {
    		drawBoldString(g, x+10, y+10, str, 26, WHITE, 1);
    	}
    }
    /**
     * type 0 draws a separator image with val1 right-aligned before it and val2 left-aligned after
     * it. Type 1 draws val2 in style 14 only when it is positive. Type 3 draws val2 in style 18.
     * Type 2 draws val1 alone, left-aligned. Any other type draws nothing.
     */
    public static void drawStatData(Canvas g, int x, int y, int val1, int val2, float f, byte type) {
    	if(type == 0) {
			drawScaleImage(g, x, y, MCanvas.globalImg[21], f);                
			drawInt(g, x-5, y, val1, 0, f, (byte)2);
			drawInt(g, x+20, y, val2, 0, f, (byte)1);
    	} else if(type == 1) {
			drawInt(g, x-5, y, val1, 0, f, (byte)2);
			if (val2 > 0)
				drawInt(g, x+20, y, val2, 14, f, (byte)1);
    	} else if(type == 3) {
			drawInt(g, x-5, y, val1, 0, f, (byte)2);
			drawInt(g, x+20, y, val2, 18, f, (byte)1);
    	} else if(type == 2) {
			drawInt(g, x-5, y, val1, 0, f, (byte)1);
    	}
    }
    /**
     * Once val1 reaches val2, it is drawn in digit style 2 and pulses with the popScale table.
     */
    public static void drawStatPerData(Canvas g, int x, int y, int val1, int val2, float f) {
    	drawScaleImage(g, x, y, MCanvas.globalImg[21], f);
    	if(val1 >= val2) {    		
    		drawInt(g, x-5, y, val1, 2, f+MCanvas.popScale[MCanvas.stateCount%MCanvas.popScale.length], (byte)2);    		
		} else {
    		drawInt(g, x-5, y, val1, 0, f, (byte)2);
    	}
		drawInt(g, x+15, y, val2, 0, f, (byte)1);
    }
    /**
     * (int)(f-0.8) truncates toward zero, so for f from 0.8 up to just below 1.8 every position
     * shift is 0. The text size is 20 + (int)(f*10-8), which is 22 for f = 1. idx2 17 shows
     * val*10/15 in integer math (30 shows 20). idx2 7 shows strInfo[26] when val is below 3,
     * otherwise val followed by "m". Other idx2 values show val and, when positive, val2 in style
     * 14.
     */
    public static void drawInfoData(Canvas g, int x, int y, int idx, int idx2, int val, int val2, float f, byte type) {
    	drawScaleImage(g, x, y, MCanvas.imgInfo[MCanvas.ar_infoImgIdx[idx]], f, 255);
		drawBoldString(g, x+30-((int)(f-0.8)*50), y-5, MCanvas.strInfo[idx], 20+(int)(f*10-8), 0xffffffff, 1);
		if(idx2 == 17) {
			if(val > 0) {
				drawInt(g, x+45+((int)(f-0.8)*100), y+15, val*10/15, 6, f*0.4f, (byte)1);
			}
		} else if(idx2 == 7) {
			if(val < 3) {
				drawBoldString(g, x+45-((int)(f-0.8)*50), y+25, MCanvas.strInfo[26], 20+(int)(f*10-8), 0xffffffff, 1);
			} else {
				drawInt(g, x+80+((int)(f-0.8)*100), y+15, val, 0, f*0.4f, (byte)2);
				drawBoldString(g, x+75-((int)(f-0.8)*50), y+25, "m", 20+(int)(f*10-8), 0xffffffff, 1);
			}
		} else if (val2 > 0) {
			drawInt(g, x+80+((int)(f-0.8)*100), y+15, val, 0, f*0.4f, (byte)2);
			drawInt(g, x+100+((int)(f-0.8)*100), y+15, val2, 14, f*0.4f, (byte)1);
		} else {
			drawInt(g, x+45+((int)(f-0.8)*100), y+15, val, 0, f*0.4f, (byte)1);
		}            
    }
    /**
     * Differs from drawInfoData in two cases. idx2 3 shows the integer average (val+val2)/2 when
     * val2 is non-zero, and val/2 otherwise. idx2 2 shows val+val2 when val2 is positive.
     */
    public static void drawInfoData2(Canvas g, int x, int y, int idx, int idx2, int val, int val2, float f, byte type) {
    	drawScaleImage(g, x, y, MCanvas.imgInfo[MCanvas.ar_infoImgIdx[idx]], f, 255);
		drawBoldString(g, x+30-((int)(f-0.8)*50), y-5, MCanvas.strInfo[idx], 20+(int)(f*10-8), 0xffffffff, 1);
		if(idx2 == 3) {
				if(val2 != 0) {
				drawInt(g, x+80+((int)(f-0.8)*100), y+15, (val+val2)/2, 6, f*0.4f, (byte)2);
			} else {
				drawInt(g, x+45+((int)(f-0.8)*100), y+15, val/2, 6, f*0.4f, (byte)1);
			}
		} else if(idx2 == 2) {
			if(val2 > 0) {
				drawInt(g, x+80+((int)(f-0.8)*100), y+15, (val+val2), 6, f*0.4f, (byte)2);
			} else {
				drawInt(g, x+45+((int)(f-0.8)*100), y+15, val, 6, f*0.4f, (byte)1);
			}
		} else if (val2 > 0) {
			drawInt(g, x+80+((int)(f-0.8)*100), y+15, val, 0, f*0.4f, (byte)2);
			drawInt(g, x+100+((int)(f-0.8)*100), y+15, val2, 14, f*0.4f, (byte)1);
		} else {
			drawInt(g, x+45+((int)(f-0.8)*100), y+15, val, 0, f*0.4f, (byte)1);
		}            
    }
    /**
     * idx 35 shows val as a timer in seconds. Otherwise, val2 == 0 shows val alone, and any other
     * val2 shows both numbers side by side. Values of 0 or below are not drawn.
     */
    public static void drawEtcInfoData(Canvas g, int x, int y, int idx, int val, int val2, float f, byte type1, byte type2) {
    	drawScaleImage(g, x, y, MCanvas.globalImg[51], f, 250);
    	drawScaleImage(g, x, y, MCanvas.imgInfo[MCanvas.ar_infoImgIdx[idx]], f, 255);
		drawBoldString(g, x+40, y-5, MCanvas.strInfo[idx], 24+(int)(f*10-8), 0xffffffff, 1);
		if (idx == 35) {
			drawTimer(g, x+80, (int)(50*f)+(y-20), val, f*0.4f, 0);
		} else if (val2 == 0){
			if(val > 0) drawInt(g, x+40, (int)(50*f)+(y-20), val, type1, f*0.4f, (byte)1);
		} else {
			if(val > 0) drawInt(g, x+60+(int)(50*f), (int)(50*f)+(y-20), val, type1, f*0.4f, (byte)2);
			if (val2 > 0) drawInt(g, x+60+(int)(50*f)+(int)(30*f), (int)(50*f)+(y-20), val2, type2, f*0.4f, (byte)1);
		}           
    }

    /**
     * idx 24 shows val as a timer in seconds; otherwise it draws a right-aligned number in style
     * type.
     */
    public static void drawResultInfoData(Canvas g, int x, int y, int idx, int val, float f, byte type) {
    	drawScaleImage(g, x, y, MCanvas.globalImg[51], f, 250);
    	drawScaleImage(g, x, y, MCanvas.imgInfo[MCanvas.ar_infoImgIdx[idx]], f, 255);
		drawBoldString(g, x+60, y-15, MCanvas.strInfo[idx], 25+(int)(f*10-8), 0xffffffff, 1);
		if (idx == 24) {
			drawTimer(g, x+(int)(50*f), y+40, val, f/3f, 0);
		} else {
			drawInt(g, x+30+(int)(50*f), y+40, val, type, f/3f, (byte)2);
		}
    }    
    /**
     * Each call raises MCanvas.popCnt by one, up to 10. That gives the scale sequence 0.8, 0.85,
     * 1.1, 1.05, then 1.0, so the panel overshoots and settles. Sound 41 plays on the call that
     * reaches 3, and text and buttons appear from then on. This method never lowers popCnt, so the
     * animation replays only after popCnt is set back below 3.
     */
    public static void drawPopup(Canvas g) {
		if(MCanvas.globalImg!=null){
	        fillRect(g, 0, 0, MMain.scrWW, MCanvas.ADT_H, BLACK, 150);
	    	float scale = 1f;
	    	if(MCanvas.popCnt<10) {
	    		MCanvas.popCnt++;
	    	}
	    	if(MCanvas.popCnt == 1) {
	    		scale = 0.8f;
	    	} else if(MCanvas.popCnt==2) {
	    		scale = 0.85f;
	    	} else if(MCanvas.popCnt==3) {
	    		scale = 1.1f;
	    		MCanvas.sndPlayer.playSound(41, false);
	    	} else if(MCanvas.popCnt==4) {
	    		scale = 1.05f;
	    	}
			drawScaleImage(g, MCanvas.midX,MCanvas.midY+10, MCanvas.globalImg[1], scale, 0, 0);
	    	if(MCanvas.popCnt > 2) {
				drawLineString(g, MCanvas.str_Popup[MCanvas.popupId], MCanvas.midX, MCanvas.midY-80, 26, 0xffe3e6e8);
				// popType 1 shows one centered button. popType 0 shows the gold shortfall
				// curGoldCost - TOT_GOLD and a jem-cost button whose digits use style 2 when
				// TOT_JEM covers curJemCost and style 25 otherwise. Other values show two buttons.
				if(MCanvas.popType == 1) {			
					drawSatuImage(g, MCanvas.midX, MCanvas.midY+225-70, MCanvas.globalImg[29], 0, 0);
					drawImage(g, MCanvas.midX, MCanvas.midY+225-70, MCanvas.globalImg[43], 0, 0);
				} else if(MCanvas.popType == 0) {
					drawScaleImage(g, MCanvas.midX-80, MCanvas.midY, MCanvas.globalImg[33], 0.6f, 0, 0);
					drawInt(g, MCanvas.midX-40, MCanvas.midY, MCanvas.curGoldCost-MMain.TOT_GOLD, 1, 0.5f, (byte) 1);
					drawSatuImage(g, MCanvas.midX-120, MCanvas.midY+225-70, MCanvas.globalImg[29], 0, 0);
					drawScaleImage(g, MCanvas.midX-180, MCanvas.midY+225-70, MCanvas.globalImg[44], 0.6f, 0, 0);
					if(MMain.TOT_JEM>=MCanvas.curJemCost) {
						drawInt(g, MCanvas.midX-90, MCanvas.midY+225-70, MCanvas.curJemCost, 2, 0.6f, (byte)0);
					} else {
						drawInt(g, MCanvas.midX-90, MCanvas.midY+225-70, MCanvas.curJemCost, 25, 0.6f, (byte)0);
					}
					drawSatuImage(g, MCanvas.midX+120, MCanvas.midY+225-70, MCanvas.globalImg[29], 0, 0);
					drawImage(g, MCanvas.midX+120, MCanvas.midY+225-70, MCanvas.globalImg[45], 0, 0);
				} else {
					drawSatuImage(g, MCanvas.midX-120, MCanvas.midY+225-70, MCanvas.globalImg[29], 0, 0);
					drawImage(g, MCanvas.midX-120, MCanvas.midY+225-70, MCanvas.globalImg[43], 0, 0);
					drawSatuImage(g, MCanvas.midX+120, MCanvas.midY+225-70, MCanvas.globalImg[29], 0, 0);
					drawImage(g, MCanvas.midX+120, MCanvas.midY+225-70, MCanvas.globalImg[45], 0, 0);
				}
				// Grows with popCnt, from scale 0.8 at 3 to 1.5 at 10.
				drawScaleImage(g, MCanvas.midX, MCanvas.midY-225, MCanvas.globalImg[26], 0.5f+(MCanvas.popCnt)*0.1f, 0, 0);
	    	}
		}
    }
    
    /**
     * For tutorialCnt 0 to 3, slideY = cnt*200 - 590 runs -590, -390, -190, 10, so the panel
     * slides down from above. After that it sits at the screen middle. tutorialCnt is only read
     * here.
     */
    public static void drawTutorial(Canvas g) {
    	int cnt = MCanvas.tutorialCnt;
    	int slideY = 0;
    	float scale = 1f;
    	if(cnt > 3) {
    		slideY = 0;
    	} else {
        	slideY = (cnt * 200) - 590;
    	}
		int x = MCanvas.midX;
		int y = MCanvas.midY+slideY;
		fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, BLACK, 180);
		drawScaleImage(g, x, y, MCanvas.globalImg[1], scale, 0, 0);
		drawColorChar2(g, MCanvas.strTutorial[MCanvas.tutorialId].toCharArray(), x+20, y-100, 24,0xffd9d9d9,0xfffed700, 0xfffc7100);
		if(MCanvas.tutorialId==9) {
			
			drawScaleImage(g, x-200, y+40, MCanvas.globalImg[61], 0.8f);
			int power = Data.recommendedPower[1];
			drawBoldString(g, x-170, y+50, MCanvas.strGameHelp[9]+" : "+power, 24, 0xfffa0202, 1);
			// Blinks: the combat power shows for 3 of every 10 values of tutorialCnt.
			if(cnt%10 < 3) {
				drawScaleImage(g, MCanvas.midX-310, 35, MCanvas.globalImg[61], 0.7f);
				drawInt(g, MCanvas.midX-290, 30, MMain.CUR_COMBATPOWER, 0, 0.3f, (byte)1);
			}
		}		
		drawScaleImage(g, x, y-200, MCanvas.globalImg[48], scale, 0, 0);
		drawScaleImage(g, x, y+150, MCanvas.globalImg[43], scale, 0, 0);
    }
    
    /**
     * Draws an outer framed panel, an optional title strip near the top, and a dark content area
     * starting 100 px below the top edge.
     */
    public static void drawPopLayout2(Canvas g, int x, int y, int w, int h, boolean rect, int color) {
        drawInLayout(g, x, y, w, h, true);
		if(rect) {
			drawInLayout2(g, x, y-h/2+20, w-240, 60, false);   
		}
        drawRoundRect(g, x-w/2+15, y-h/2+100, w-30, h-140, 0xff172b36, 250);
    }
    /**
     * Five nested rounded rectangles, each inset further (-5, 0, 5, 7 and 10 px), build a bevelled
     * border around the box centered on (x, y).
     */
    public static void drawInLayout(Canvas g, int x, int y, int w, int h, boolean edge) {
        drawRoundRect(g, x-w/2-5, y-h/2-5, w+10, h+10, 0xff052d37, 255);
        drawRoundRect(g, x-w/2, y-h/2, w, h, 0xff43a2ba, 255);
        drawRoundRect(g, x-w/2+5, y-h/2+5, w-10, h-10, 0xff063643, 255);
        drawRoundRect(g, x-w/2+7, y-h/2+7, w-14, h-14, 0xff195a6b, 255);
        drawRoundRect(g, x-w/2+10, y-h/2+10, w-20, h-20, 0xff0a404e, 255);
    }
    /**
     * Centered horizontally on x, with its top edge at y. white adds a black overlay at alpha 50.
     */
    public static void drawInLayout2(Canvas g, int x, int y, int w, int h, boolean white) {
        drawRoundRect(g, x-w/2, y, w, h, 0xff1b6072);
        drawRoundRect(g, x-w/2+2, y+1, w-4, h-4, 0xff022933);
        if(white)
        	drawRoundRect(g, x-w/2+4, y+3, w-8, h-10, BLACK, 50);
    }
    /**
     * MCanvas.pointCircleCnt runs from 0 to 30 and then wraps. Up to 10, the ring shrinks from
     * scale 5 to 3 at full alpha without turning. From 11, it sits at scale 1, turns 15 degrees
     * per count and fades by 12 per count, reaching alpha 15 at 30. Each call advances one count.
     */
    public static void drawPointCircle(Canvas g) {
		float scale = 0;
		if(MCanvas.pointCircleCnt>10) {
			scale = 1f;
		} else {
			scale = 5f-(MCanvas.pointCircleCnt*0.2f);
		}
		
		int alpha = 0;
		if(MCanvas.pointCircleCnt>10) {
			alpha = 255-(MCanvas.pointCircleCnt-10)*12;
		} else {
			alpha = 255;
		}
		
		int angle =0;
		if(MCanvas.pointCircleCnt>10) {
			angle = MCanvas.pointCircleCnt*15;
		} else {
			angle = 0;
		}

    	drawRotate(g, MCanvas.pointCircleX, MCanvas.pointCircleY, angle, scale, alpha, MCanvas.globalImg[72], true);
    	MCanvas.pointCircleCnt++;
    	if(MCanvas.pointCircleCnt>30) MCanvas.pointCircleCnt=0;
    }

    public static void drawRotate(Canvas g,  int x, int y,  int angle, float scale, int alpha, Bitmap img, boolean right) {
		g.save();
		// right = true rotates by -angle, counter-clockwise on the y-down canvas, around (x, y).
		if(right) {
			g.rotate(-angle, x, y);			
		} else {
			g.rotate(angle, x, y);
		}
		// The rotation pivot and the image center are both (x, y), so the image spins about its
		// own center.
		drawScaleImage(g, x, y, img, scale, alpha);
		g.restore();
    }
    /**
     * Turns by -angle about (x, y) and draws the image centered there at scale 1.
     */
    public static void drawRotate(Canvas g,  int x, int y,  int angle, Bitmap img, boolean right) {
		g.save();
		g.rotate(-angle, x, y);
		drawScaleImage(g, x, y, img, 1f);
		g.restore();
    }
    public static void drawRotateFloor(Canvas g,  int x, int y,  int angle, float scale, int alpha, Bitmap img, boolean right) {
		g.save();
        matrix.reset();
        // x and y are rescaled by MMain.scrH2 / MMain.scrH into the units of the new matrix,
        // because g.setMatrix replaces the canvas's whole matrix instead of adding to it.
        // g.restore() brings the previous matrix back.
        float tx = (MMain.scrH2*x)/MMain.scrH;
        float ty = (MMain.scrH2*y)/MMain.scrH;
		// Here right = true rotates by +angle, clockwise on Android's y-down canvas. drawRotate
		// turns the opposite way for the same flag.
		if(right) {
	        matrix.postRotate(angle, tx, ty);
		} else {
	        matrix.postRotate(-angle, tx, ty);
		}
        g.setMatrix(matrix);
        float h = scale/180f;
        // Drawn only during the first quarter turn. Width shrinks from scale while height grows
        // from scale/2. With scale 1 and angle 45, h = 1/180, so sw = 0.75 and sh = 0.75.
        if(angle%360 < 90){
        	float sw = scale - (angle*h);
        	float sh = scale/2f+(angle*h);
			drawScaleFloorImage(g, (int)tx, (int)ty, img, sw, sh, alpha);
        	// Logs the angle and both factors through MMain.LOG on every drawn frame.
        	MMain.LOG("cnt==>"+angle+"         w:"+sw+" / h:"+sh);
        }
		g.restore();
    }
    public static void drawRotateSprite(Canvas g,  int x, int y,  int angle, Sprite spr, boolean right) {
		g.save();
		matrix.reset();
		float tx = (MMain.scrH2*x)/MMain.scrH;
		float ty = (MMain.scrH2*y)/MMain.scrH;
		if(right) {
			matrix.postRotate(angle, tx, ty);
		} else {
			matrix.postRotate(-angle, tx, ty);
		}		
		g.setMatrix(matrix);
		// The cast makes the ratio a float division, so it keeps its fraction.
		float scale = (float)MMain.scrW2/MMain.scrW;
		drawScaleImage(g, (int)tx, (int)ty, spr.img, scale, 255);
		g.restore();
    }
    /**
     * Puts the rotation on the canvas, then rebuilds the shared matrix for the bitmap. The bitmap
     * transform is a flip, a translation to x - refX as in drawMirrorSprite, then a scale by
     * scrH2/scrH to match the rotated space.
     */
    public static void drawRotateMirrorSprite(Canvas g,  int x, int y,  int angle, Sprite spr, boolean right) {
		g.save();
		matrix.reset();
		float tx = (MMain.scrH2*x)/MMain.scrH;
		float ty = (MMain.scrH2*y)/MMain.scrH;
		if(right) {
			matrix.postRotate(angle, tx, ty);
		} else {
			matrix.postRotate(-angle, tx, ty);
		}
		g.setMatrix(matrix);
		int w = spr.img.getWidth();
		matrix.setScale(-1, 1);
		matrix.postTranslate( x + w - ( spr.refX + w),spr.refY+y);
		matrix.postScale((float)MMain.scrH2/MMain.scrH, (float)MMain.scrH2/MMain.scrH);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        g.drawBitmap(spr.img, matrix, paint);
		g.restore();
    }

	/**
	 * Forwards with full alpha 255.
	 */
	public static void drawInt(Canvas g, int x, int y, int n, int type, float per, byte align) {
		drawInt(g, x, y, n, type, align, 255, per);
	}
    // align: 1 = left, 2 = right, otherwise center
    public static void drawInt(Canvas g, int x, int y, int n,int type, byte align, int alphaVal, float per) {
		// Counts digits. d starts at 10^7 and is divided before each test, so the first test is
		// against 10^6 and len stops at the number of digits, at most 7. For example, n = 345
		// stops at d = 100 with len = 3. n = 0 ends with len = 0; a negative n also gives len 0
		// and draws nothing. From 10^7 up, only the lowest 7 digits are drawn.
		int d = 10000000;
    	paint.reset();
    	int len=7;
    	for(; len>0; len--){
    		d/=10;
			if (n / d > 0)
				break;
    	}
    	d=10;
    	// w is the step between digit centers, 50 px at per = 1. Each glyph is drawn centered at
    	// nx by drawScaleImage.
    	int w = (int)(50*per);
    	// Zero is drawn as a single glyph, the first image of its digit set.
    	if(n == 0){
    		int nx = 0;
    		if (align == 1) {
    			nx=x;
    		} else if (align == 2) {
    			nx=x-w;
    		} else {
    			nx= x-w/2;
    		}
	    	if(type == 25) {
	    		drawScaleImage(g, nx, y, MCanvas.imgNum[30], per, alphaVal);
	    	} else {
	    		// type % 3 picks one of three ten-image digit sets in imgNum, starting at 0, 10 or
	    		// 20; type 25 uses the set starting at 30.
	    		drawScaleImage(g, nx, y, MCanvas.imgNum[type%3*10], per, alphaVal);
	    	}
    	}else {
    		// Digits go from least significant: val = (n % d) / (d/10) with d = 10, 100, ..., so
    		// 345 yields 5, 4, 3. Left align puts the most significant digit at x and the units
    		// digit at x + (len-1)*w. Right align puts the units digit at x - w. Otherwise the run
    		// is shifted left by half its width.
    		for (int i = 0; i < len; i++) {
    			int val = (n % d) / (d / 10);
    			d *= 10;
    			int nx = 0;
    			if (align == 1) {
    				nx=x+(len*w)-(i*w)-w;
    			} else if (align == 2) {
    				// Styles 9 and 11 leave one extra step on the right for the suffix image drawn
    				// after the units digit.
    				if(type == 9 || type == 11) {
    					nx=x-(w+w)-(i*w);
    				} else {
    					nx=x-(w)-(i*w);
    				}
    			} else {
    				nx= x+(len*w/2)-(i*w)-w;
    			}
    			if(alphaVal != -1) {
    				paint.setDither(true);
    				paint.setAlpha(alphaVal);
    			}
    			if(MCanvas.globalImg!=null){
	    			if(type == 25) {
	    				drawScaleImage(g, nx, y, MCanvas.imgNum[val+30], per, alphaVal);
	    			} else {               			
	    				Bitmap num = MCanvas.imgNum[type%3*10+val];
	    				drawScaleImage(g, nx, y, num, per, alphaVal);
	    				// Styles 3 to 5 add a separator image, globalImg[type+15], after every
	    				// third digit counted from the right. It sits halfway between glyphs and
	    				// is lowered by w/3+5.
	    				if(type == 3 || type == 4 || type == 5) {
	    					if(i>0 && i % 3 == 0) {
	    						drawScaleImage(g, nx+w/2, (w/3)+y+5, MCanvas.globalImg[type+18-3], per, alphaVal);
	    					}
	    				} else if(type == 6 || type == 8) {
	    					if(n<10) {
	    						drawScaleImage(g, x-w-(w*2)+w, y, MCanvas.imgNum[type%3*10], per, alphaVal);
	    						drawScaleImage(g, x-w-(w*1)+w/2, (w/3)+y+5, MCanvas.globalImg[37], per, alphaVal);
	    					} else {
			    				if(i==1){
			    					drawScaleImage(g, nx+w/2, (w/3)+y+5, MCanvas.globalImg[37], per, alphaVal);	    					
			    				}
	    					}
	    				} else if(type == 24) {
	    					if(n<10) {
	    						drawScaleImage(g, x-w-(w*2)+w, y, MCanvas.imgNum[type%3*10], per, alphaVal);
	    						drawScaleImage(g, x-w-(w*1)+w/2, (w/3)+y+5, MCanvas.globalImg[37], per, alphaVal);
	    					} else {
			    				if(i == 1){
			    					drawScaleImage(g, nx+w/2, (w/3)+y+5, MCanvas.globalImg[37], per, alphaVal);	    					
			    				}
	    					}
	    				} else if(type == 9 || type == 11) {
	    					if(i == 0) {
	    						drawScaleImage(g, nx+w+w/2, y, MCanvas.globalImg[34], per, alphaVal);
	    					}
	    				} else if(type == 12 || type == 14) {
			    				if(i==len-1){
			    					drawScaleImage(g, nx-w, y, MCanvas.globalImg[23], per, alphaVal);	    					
			    				}
	    				} else if(type == 15 || type == 16 || type == 17) {
	    					if(i==len-1){
	    						drawScaleImage(g, nx-(w)-(w/3), y, MCanvas.globalImg[45], per+0.2f, alphaVal);
	    					}
	    				} else if(type == 18) {
			    				if(i==len-1){
			    					drawScaleImage(g, nx-w, y, MCanvas.globalImg[32], per, alphaVal);	    					
			    				}
	    				}
	    			}
    			}
    		}
    	}
    	if(alphaVal != -1) paint.reset();
    }
    
    /**
     * Like drawInt with fewer styles. For gold styles 1 and 4, or jem styles 2 and 5, it switches
     * to digit set 25 when MMain.TOT_GOLD or TOT_JEM is below n, so a price the player cannot pay
     * uses another digit set. Zero draws nothing, and right alignment leaves no suffix gap.
     */
    public static void drawPriceInt(Canvas g, int x, int y, int n, int type, byte align, int alphaVal, float per) {
		int d = 10000000, i, val;
		int len=7;
		if(type == 1 || type == 4) {
			if(MMain.TOT_GOLD < n) {
				type = 25;
			}
		} else if(type == 2 || type == 5){
			if(MMain.TOT_JEM < n) {
				type = 25;
			}
		}
		
    	paint.reset();
    	for(; len>0; len--){
    		d/=10;
			if (n / d > 0)
				break;
    	}
    	d=10;
    	int w = (int)(50*per);
    	if(n != 0){
    		for (i = 0; i < len; i++) {
    			val = (n % d) / (d / 10);
    			d *= 10;
    			int nx = 0;
    			if (align == 1) {
    				nx=x+(len*w)-(i*w)-w;
    			} else if (align == 2) {
    				nx=x-w-(i*w);
    			} else {
    				nx= x+(len*w/2)-(i*w)-w;
    			}
    			if(alphaVal != -1) {
    				paint.setDither(true);
    				paint.setAlpha(alphaVal);
    			}
    			if(MCanvas.globalImg!=null){
	    			if(type == 25) {
	    				drawScaleImage(g, nx, y, MCanvas.imgNum[val+30], per, alphaVal);
	    			} else {               			
	    				Bitmap num = MCanvas.imgNum[type%3*10+val];
	    				drawScaleImage(g, nx, y, num, per, alphaVal);
	    				if(type == 3 || type == 4 || type == 5) {
	    					if(i>0 && i % 3 == 0) {
	    						drawScaleImage(g, nx+w/2, (w/3)+y+5, MCanvas.globalImg[type+18-3], per, alphaVal);
	    					}
	    				}
	    			}
    			}
    		}
    	}
    	if(alphaVal != -1) paint.reset();
    }

    /**
     * Sets fpaint's size, which drawString and getTextSize use until it changes; drawBoldString
     * and drawAlphaString overwrite it.
     */
    public static void setFontSize (int fontSize) {
    	fpaint.setTextSize(fontSize);
    }
    public static void setFontType (byte type) {
    }
    public static void setFont (Typeface font) {
    	fpaint.setTypeface(font);
    }   
	/**
	 * The line step is the font height (descent - ascent) plus 10%, and x is the left edge. drawUp
	 * raises the block so its last line sits on y. With a 30 px height and 3 lines, the first line
	 * is drawn at y - 66.
	 */
	public static void drawLineText(Canvas g, String str, float x, float y, int size, int color, boolean drawUp) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setTextSize(size);
		String[] lines = str.split("\n");
		int len = lines.length;
		float txtSize = (-paint.ascent() + paint.descent());
		float ty = y;
		if(drawUp)ty -= ((txtSize+(txtSize*0.1f))*(len-1));
		for(int i=0; i<lines.length; i++) {
			g.drawText(lines[i], x, ty+(i*(txtSize+(txtSize*0.1f))), paint);
		}
	}
	/**
	 * Centers the lines horizontally on x and the block vertically on y. With a step of 33 and 3
	 * lines, they land on y - 33, y and y + 33. String.split drops trailing empty strings, so a
	 * final "\n" adds no blank line.
	 */
	public static void drawLineString(Canvas g, String str, float x, float y, int size, int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
    	paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		paint.setTextSize(size);
		String[] lines = str.split("\n");
		int len = lines.length;
		float txtSize = (-paint.ascent() + paint.descent());
		float ty = y - ((txtSize+(txtSize*0.1f))*(len-1)/2);
		for(int i=0; i<lines.length; i++) {
			g.drawText(lines[i], x, ty+(i*(txtSize+(txtSize*0.1f))), paint);
		}
	}
    public static void drawColorChar(Canvas g, char[] c, int x, int y, int size, int color, int color1, int color2) {
    	try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTextSize(size);
			if (c != null) {
				float[] cW = new float[c.length];
				paint.getTextWidths(c, 0, c.length, cW);
				int cX = 0;
				int cY = 0;
				for(int i=0; i<c.length; i++) {
					if(c[i] == '@') {
						paint.setColor(color1);
					} else if(c[i] == '#') {
						paint.setColor(color2);
					} else if(c[i] == '^') {
						paint.setColor(color);
					} else if(c[i] == '\n') {
						cX = 100;
						cY += size+5;
					} else {
		    			g.drawText(""+c[i], x+cX, y+cY, paint);
		    			cX += cW[i];
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(c == null) System.out.println("drawChar null");
		}
    }
    // half widths of each line, used to center lines in drawColorChar2
    static float[] tx = new float[5];
    /**
     * The first pass stores in tx half the width of each line that ends in '\n', summing every
     * character's width since the previous newline. The second pass subtracts that half-width, so
     * each such line is centered on x. The line step is size+20, and the color markers work as in
     * drawColorChar. tx holds five entries.
     */
    public static void drawColorChar2(Canvas g, char[] c, int x, int y, int size, int color, int color1, int color2) {
    	try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTextSize(size);
			if (c != null) {
				float[] cW = new float[c.length];
				paint.getTextWidths(c, 0, c.length, cW);
				int cX = 0;
				int cY = 0;
				int cnt = 0;
				int sx = 0;
				for(int i=0; i<c.length; i++) {
					sx+=cW[i];
					if(c[i] == '\n') {
						tx[cnt] = sx/2;
	    				cnt++;
	    				sx=0;
	    			}
				}
				cnt=0;
				for(int i=0; i<c.length; i++) {
					if(c[i] == '@') {
						paint.setColor(color1);
					} else if(c[i] == '#') {
						paint.setColor(color2);
					} else if(c[i] == '^') {
						paint.setColor(color);
					} else if(c[i] == '\n') {
						cX = 0;
						cY += size+20;
	    				cnt++;
					} else {
		    			g.drawText(""+c[i], x+cX-tx[cnt], y+cY, paint);
		    			cX += cW[i];
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(c == null) System.out.println("drawChar null");
		}
    }
    /**
     * Typewriter text: only the first cnt characters are handled, so raising cnt each frame
     * reveals the text. The text size is 70% of h (h = 40 gives 28). '@' and '$' switch to fixed
     * colors, '#' returns to color, and '^' and '\n' start a new line h lower. A line also wraps
     * once cX reaches w.
     */
    public static void drawChar(Canvas g, char[] c, int cnt, int x, int y, int w, int h, int color) {
    	try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTextSize(h*7/10);
			if (c != null) {
				float[] cW = new float[c.length];
				paint.getTextWidths(c, 0, c.length, cW);
				int width = w;
				int cX = 0;
				int cY = 0;
				for(int i=0; i<c.length; i++) {
					if(cnt > i) {
						if(c[i] == '@') {
							paint.setColor(0xffe400ff);
						} else if(c[i] == '$') {
							paint.setColor(0xffffcc00);
						} else if(c[i] == '#') {
							paint.setColor(color);
						} else if(c[i] == '^') {
							cX = 0;
							cY += h;
						} else if(c[i] == '\n') {
							cX = 0;
							cY += h;
						} else {
							g.drawText(""+c[i], x+cX, y+cY, paint);
							cX += cW[i];
							if(cX >= width) {
								cX = 0;
								cY += h;
							}
						}
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(c == null) System.out.println("drawChar null");
		}
    }
    /**
     * Uses the same markers and wrapping as drawChar for characters start through end-1, with no
     * reveal count and no '^' breaks.
     */
    public static void drawLineChar(Canvas g, char[] c, int start, int end, int x, int y, int w, int h, int color) {
    	try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTextSize(h*7/10);
			if (c != null) {
				float[] cW = new float[c.length];
				paint.getTextWidths(c, 0, c.length, cW);
				int width = w;
				int cX = 0;
				int cY = 0;
				for(int i=start; i<end; i++) {
					if(c[i] == '@') {
						paint.setColor(0xffe400ff);
					} else if(c[i] == '$') {
						paint.setColor(0xffffcc00);
					} else if(c[i] == '#') {
						paint.setColor(color);
					} else if(c[i] == '\n') {
						cX = 0;
						cY += h;
					} else if(c[i] == 'N') {
						// 'N' is skipped and not drawn
					} else {
			    		g.drawText(""+c[i], x+cX, y+cY, paint);
						cX += cW[i];
						if(cX >= width) {
							cX = 0;
							cY += h;
						}
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(c == null) System.out.println("drawChar null");
		}
    }
    /**
     * Sums the character widths at size using fpaint and passes the total through MCanvas.ADT. If
     * the result exceeds w, the size drops by a fifth of the excess: size 30, result 350 and w 300
     * give 20. fpaint keeps the tested size afterwards.
     */
    public static int getTextSize(String str, int size, int w) {
    	int ret = size;
    	setFontSize(size);
    	int len = str.length();
    	int adt = 0;
    	float tsize = 0;
    	float[] sW = new float[len];
    	fpaint.getTextWidths(str, sW);
    	for(int i=0; i<len; i++) {
    		tsize+=sW[i];
    	}
    	adt = MCanvas.ADT((int)tsize);
    	if(adt > w)	ret = size - (adt-w)/5;
    	return ret;
    }
    /**
     * Reveals two characters per cnt. A line breaks when cX reaches w, or after '.', '?', '!' or
     * ']'. After punctuation, the next line starts that character's width left of x. '@' and '#'
     * switch colors, and each break adds h/2 to speakTempY.
     */
    public static void drawSpeak(Canvas g, char[] c, int cnt, int x, int y, int w, int h, int color, int color2) {
    	try {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTextSize(h*4/5);
			if (c != null) {
				float[] cW = new float[c.length];
				paint.getTextWidths(c, 0, c.length, cW);
				int width = w;
				int cX = 0;
				int cY = 0;
				speakTempY = 0;
				for(int i=0; i<c.length; i++) {
					if((cnt*2) > i) {
						if(c[i] == '@') {
							paint.setColor(color2);
						} else if(c[i] == '#') {
							paint.setColor(color);
						} else {
							g.drawText(""+c[i], x+cX, y+cY, paint);
							cX += cW[i];
							if(cX >= width || c[i] == '.' || c[i] == '?' || c[i] == '!' || c[i] == ']') {
								if(cX >= width) {
									cX = 0;
								} else {
									cX = (int)-cW[i];
								}
								cY += h;
								speakTempY+=(h/2);
							}
						}
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(c == null) System.out.println("drawChar null");
		}
    }
    
    /**
     * Uses fpaint's current size and typeface. align 0 centers, 1 is left, 2 is right, and any
     * other value keeps the previous alignment. y is offset by FONT_OFFSET.
     */
    public static void drawString(Canvas g, int x, int y, String s, int fg, int align) {

        g.save();
        fpaint.setAntiAlias(true);
        switch (align) {
        case 0:
        	fpaint.setTextAlign(Paint.Align.CENTER);
        	break;
        case 1:
        	fpaint.setTextAlign(Paint.Align.LEFT);
        	break;
        case 2:
        	fpaint.setTextAlign(Paint.Align.RIGHT);
        	break;
        }
        fpaint.setColor(fg);
        if(s!=null)g.drawText(s, x, FONT_OFFSET + y, fpaint);
        g.restore();
    }
    /**
     * Draws a gray copy at y and the fg copy size/10 px higher, so the gray shows as a drop shadow
     * below; size 26 gives 2 px. fpaint keeps this size and alignment afterwards.
     */
    public static void drawBoldString(Canvas g, int x, int y, String s, int size, int fg, int align) {
        g.save();
        fpaint.setTextSize(size);
        fpaint.setAntiAlias(true);
        switch (align) {
        case 0:
        	fpaint.setTextAlign(Paint.Align.CENTER);
        	break;
        case 1:
        	fpaint.setTextAlign(Paint.Align.LEFT);
        	break;
        case 2:
        	fpaint.setTextAlign(Paint.Align.RIGHT);
        	break;
        }
        fpaint.setColor(0xff4b4b4b);
        if(s!=null)g.drawText(s, x, FONT_OFFSET + y, fpaint);
        fpaint.setColor(fg);
        if(s!=null)g.drawText(s, x, y-size/10 + FONT_OFFSET, fpaint);
        g.restore();
    }
    /**
     * setAlpha comes after setColor because setColor replaces the alpha with the color's own. The
     * text is centered on x, and FONT_OFFSET is not applied.
     */
    public static void drawAlphaString(Canvas g, int x, int y, String str, int size, int color, int alpha) {
        fpaint.setTextSize(size);
        fpaint.setTextAlign(Paint.Align.CENTER);
        fpaint.setColor(color);
        fpaint.setAlpha(alpha);
        g.drawText(str, x, y, fpaint);    	
    }
    /**
     * Alignment values other than 1 and 2 keep fpaint's previous alignment.
     */
    public static void drawAlphaString(Canvas g, int x, int y, String str, int size, int color, int alpha, byte align) {
        fpaint.setTextSize(size);
        if(align == 1) {
            fpaint.setTextAlign(Paint.Align.LEFT);        	
        } else if(align == 2) {
            fpaint.setTextAlign(Paint.Align.RIGHT);        	
        }
        fpaint.setColor(color);
        fpaint.setAlpha(alpha);
        g.drawText(str, x, y, fpaint);    	
    }
    
    /**
     * Clears the screen to black. For cnt above 0 it also draws a faint rotating image (2 degrees
     * and 0.05 scale per count), a progress bar through drawStat whose width comes from
     * MMain.getPercent of the bar width, cnt and 100, and cnt as a number in style 9.
     */
    public static void drawLoadImage(Canvas g, int cnt) {
        fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, BLACK, 255);
        if(cnt>0){
	        drawRotate(g, MCanvas.midX, MCanvas.midY, cnt*2, 2f+(cnt*0.05f), 50, MCanvas.globalImg[42], true);
			drawScaleImage(g, MCanvas.midX, MCanvas.midY+250, MCanvas.globalImg[27], 3f);
			int len = (int)(MCanvas.imgBar[4].getScaledWidth(g)*1.2f);
			drawStat(g, MCanvas.midX-(len/2), MMain.scrH-50, MCanvas.imgBar[0], MCanvas.imgBar[4], MMain.getPercent(MCanvas.imgBar[4].getScaledWidth(g), cnt, 100), 1.2f, false);
			drawInt(g, MCanvas.midX, MMain.scrH-50, cnt, 9, 0.7f, (byte) 0);
			drawScaleImage(g, MCanvas.midX, MCanvas.midY+100, MCanvas.globalImg[83], 1.0f);
        }
    }	
    public static void drawCircle(Canvas g, int x, int y, int radius, int color) {
        // Uses p, so the color stays set for later users of p.
        setColor(g, color);
        g.drawCircle(x, y, radius, p);
    }
    public static void drawArc(Canvas g, int x, int y, int w, int start, int end, int color) {
    	Paint pt = new Paint();
		pt.setColor(color);
        // end is passed as Canvas.drawArc's sweep angle, so it is a span in degrees from start.
        // useCenter true draws a pie wedge inside the w-by-w square centered on (x, y).
        g.drawArc(new RectF(x-w/2, y-w/2, w/2+x, w/2+y), start, end, true, pt);
    }
    public static void drawRect(Canvas g, int x, int y, int width, int height, int color) {
        setColor(g, color);
        // The rectangle's right and bottom edges are x+width-1 and y+height-1.
        g.drawRect(new RectF(x, y, x+width-1, y+height-1), p);
    }
    public static void drawRoundRect(Canvas g, int x, int y, int width, int height, int color) {
        setColor(g, color);
        // The corner radius is (width+height)/40 in integer math, so 200 by 100 gives 7. p is
        // reset afterwards, which also clears its filter-bitmap flag.
        g.drawRoundRect(new RectF(x, y, x+width-1, y+height-1), (width+height)/40, (width+height)/40, p);
        p.reset();
    }   
    /**
     * Same radius rule with an alpha. setAlpha follows setColor, so the alpha argument wins over
     * the color's own.
     */
    public static void drawRoundRect(Canvas g, int x, int y, int w, int h, int color, int alpha) {
        g.save();
        paint.setDither(true);
        paint.setColor(color);
        paint.setAlpha(alpha);
        rClip.set(x, y, x+w, y+h);
        g.drawRoundRect(new RectF(x, y, x+w-1, y+h-1), (w+h)/40, (w+h)/40, paint);
        g.restore();
        paint.reset();
    }    
    /**
     * cnt 1 enlarges the box to 105% and cnt 3 to 102% for a pop; otherwise it stays at 100%, with
     * sizes from MMain.getPercent. From cnt 6 on, the text is typed in by drawChar, using cnt as
     * the reveal count and a fifth of the box height per line.
     */
    public static void drawSpeakingRect(Canvas g, int x, int y, int w, int h, char[] c, int cnt) {
		int scale = 100;
		if(cnt == 1) {
			scale = 105;
		} else if(cnt ==3) {
			scale = 102;
		}
		int percent = MMain.getPercent(w, scale, 100);
		int percent1 = MMain.getPercent(h, scale, 100);
		drawRoundRect(g, x-(percent/2), y-(percent1/2), percent, percent1, WHITE, 100);
		if(cnt > 5) {
			drawChar(g, c, cnt, x-(percent/2)+20, y-(percent1/2)+30, percent-40, percent1/5, WHITE);
		}
    }
    /**
     * clipRect intersects with the current clip and lasts until the caller's g.restore(). Calls
     * should therefore sit inside a save/restore pair, as drawStat does.
     */
    public static void setClip(Canvas g,  int x, int y, int w, int h) {
		rClip.set(x, y, x+w, y+h);
    	g.clipRect(rClip);
    }
    public static void fillRect(Canvas g, int x, int y, int w, int h, int color) {
    	fillRect(g, x, y, w, h, color, 255);
    }
    /**
     * Fills the area with an alpha; setting alpha after color overrides the color's own.
     */
    public static void fillRect(Canvas g, int x, int y, int w, int h, int color, int alpha) {
        g.save();
        paint.setDither(true);
        paint.setColor(color);
        paint.setAlpha(alpha);
        rClip.set(x, y, x+w, y+h);
        g.drawRect(rClip, paint);
        g.restore();
        paint.reset();
    }
	static GradientDrawable gDrawable;
	/**
	 * Must run before drawGradient, which draws gDrawable. BOTTOM_TOP puts color[0] at the bottom.
	 */
	public static void setGradientDraw(int[] color){
		gDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, color);
	}
	public static void drawGradient(Canvas g, int x, int y, int w, int h){
		g.save();
	    // setBounds takes left, top, right and bottom, so w and h act as the right and bottom
	    // coordinates, not as a size.
	    gDrawable.setBounds(x, y, w, h);
	    gDrawable.draw(g);
	    g.restore();
	}
}
