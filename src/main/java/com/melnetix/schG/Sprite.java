/*
 * Holds a bitmap and an integer reference point, refX and refY, that the constructor sets.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;

public class Sprite {
	public static void classLoad() {}
	
	public Bitmap img;
	public int refX;
	public int refY;
	
	public Sprite(Bitmap img, int x, int y){
		this.img = img;
		this.refX = x;
		this.refY = y;
	}
}
