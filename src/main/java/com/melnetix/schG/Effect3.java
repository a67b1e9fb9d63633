/*
 * Plays frame-sequence effects from Data.eff3Frm, with id choosing how scale and alpha change in
 * Run. draw renders imgs[curFrm] only while live. Ids 0 to 10 play once and end, while any other
 * id loops with a repeating fade.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Effect3
{
    boolean live;
	Bitmap[] imgs;
	int[] frame;
	float scaleV;
	int effX, effY, alphaV,curFrm, frmCnt;
	int mvX, mvY,boomCnt,fireFrm,refX,refY;
	float defaultScale;
	byte type,id;
	
	Monster getMon;
	GameCanvas gc;
	boolean dir_right;
	
	public Effect3(Bitmap[] _imgs)
	{
		this.imgs = _imgs;
		this.live = false;
	}
	
	public void create(int _x, int _y, byte _id, float _scale, Monster _mon)
	{
		live = true;
		frmCnt = 0;
		effX = _x;
		effY = _y;
		frame =  Data.eff3Frm[_id];
		id = _id;
		alphaV = 250;
		scaleV = _scale;
		defaultScale = _scale;
		getMon = _mon;

	}
	
	public void move(int xAcc, int yAcc)
	{
		effX += xAcc;
		effY += yAcc;
	}

	public void Run()
	{
		// Counting before reading skips frame[0]. The effect ends when frmCnt reaches length - 1,
		// after that entry is read, so draw shows entries 1 to length - 2.
		frmCnt++;
		curFrm = frame[frmCnt];
		
		if(id == 0) //마법진
		{
			if(frmCnt >= frame.length - 1)
			{
				live = false;
			}
			else
			{
				if(frmCnt < 4)
				{
					// Three steps of a fifth of the starting scale take it to 1.6 times its start.
					scaleV += defaultScale/5;
				}
				else
				{
					alphaV -= 20;
				}
			}
		}
		else if(id == 2 || id == 3) //얼음조각
		{
			if(frmCnt >= frame.length - 1)
			{
				live = false;
			}
			else
			{
				if(frmCnt > 4)
				{
					alphaV -= 10;
				}
			}
		}
		else if(id == 6) //번개
		{
			if(frmCnt >= frame.length - 1)
			{
				live = false;
			}
			else
			{
				if(frmCnt < 3)
				{

					scaleV += 0.4f;
				}
				else if(frmCnt > 10)
				{
					scaleV -= 0.005f;
					alphaV -= 10;
					
				}
			}
		}
		else if(id == 7 || id == 9|| id == 10|| id == 5) //새싹
		{
			if(frmCnt >= frame.length - 1)
			{
				live = false;
			}
			else
			{
				if(frmCnt < 3)
				{
					scaleV += 0.4f;
				}
				else if(frmCnt > 10) //비행기 폭파시점
				{
					scaleV -= 0.01f;
					alphaV -= 20;
				}
			}
		}
		else if(id == 1 || id == 4 || id == 8) //검기 , 날개  blue skill
		{
			if(frmCnt >= frame.length - 1)
			{
				live = false;
			}
			else
			{
				if(frmCnt < 3)
				{
					scaleV += 0.2f;
				}
				else if(frmCnt > 5)
				{
					scaleV -= 0.01f;
					alphaV -= 20;
				}
			}
		}
		else 
		{
			// Other ids fade by 10 per frame and, at the table's end, restart at frmCnt 0 with
			// alpha 200. Run never clears live for them.
			alphaV -= 10;
			if(frmCnt >= frame.length - 1)
			{
				frmCnt = 0;
				alphaV = 200;
			}
		}
		
	}

    public void draw(Canvas g)
    {
		if(live)
		{
			MDraw.drawScaleImage(g, effX, effY, imgs[curFrm], scaleV, alphaV);
		}
    }
	
	public void destroy()
	{
		if(imgs != null)
		{
			for(int i = 0;i<imgs.length;i++)
				if(imgs[i] != null) imgs[i] = null;
		}
		
		imgs = null;
			
	}
}
