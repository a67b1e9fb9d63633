/*
 * Plays frame-sequence effects. create loads the per-id frame table from Data.eff2Frm, and Run
 * steps through it once while adjusting scale, alpha and position by id. draw renders the current
 * image only while live. An optional Monster makes the effect follow its x each frame.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Effect2
{
	Bitmap[] imgs;
	boolean live;
	int[] frame;
	float scaleV;
	int effX,refX,refY, effY, alphaV,curFrm, frmCnt;
	int mvX, mvY,boomCnt,fireFrm;
	Monster getMon; 
	GameCanvas gc;
	byte id,dir,type;
	
	public Effect2(Bitmap[] _imgs)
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
		frame =  Data.eff2Frm[_id];
		id = _id;
		alphaV = 250;
		scaleV = _scale;
		
		if(_mon != null)
		{
			getMon = _mon;
			dir = _mon.dir;
		}

	}
	
	public void move(int xAcc, int yAcc)
	{
		effX += xAcc;
		effY += yAcc;
	}

	public void Run()
	{
		// The frame is read before counting, and the effect ends once frmCnt reaches length - 1.
		// With a 6-entry table, the fifth Run reads entry 4 and ends, so draw shows entries 0 to
		// 3.
		curFrm = frame[frmCnt];
		frmCnt++;
		
		if(frmCnt >= frame.length - 1)
		{
			live = false;
		}
		else
		{
			// Only x tracks the monster; y stays where create put it.
			if(getMon != null)
				effX = getMon.getX();
			
			//기본적으로
			if(id == 0 || id == 1 || id == 2) //검 //발 //창
			{
				if(frmCnt < 4)
					scaleV += 0.1f;
				else
				{
					scaleV -= 0.02f;
					alphaV -= 20;
				}
			}
			//기본적으로
			else if(id  == 4) //활
			{
				if(frmCnt < 4)
				{
					scaleV += 0.5f;
					move(0,-40);
				}
				else
				{
					scaleV -= 0.02f;
					alphaV -= 30;
				}
				
				if(alphaV <= 0)
					live = false;
			}
			else if(id == 6 || id ==11) //창,활 피격
			{
				alphaV -= 40;
				scaleV += 0.1f;
				
				if(alphaV <= 0)
					live = false;
			}
			

			//스킬 객체별 처리
			if(id == 10)
			{
				scaleV -= 0.05f;
				alphaV -= 10;
			}
			else if(id == 1)
			{
				scaleV += 0.05f;
				alphaV -= 10;
			}
			else if(id == 5) //아울본체
			{
			}
			else if(id== 7) //체인헤이스트
			{
				scaleV+=0.1f;
				alphaV-=10;
			}
			else if(id== 8) //침대신사 수면
			{
				alphaV -=10;
				scaleV -=0.05f;
			}
			else if(id==10) //dropgif
			{
				scaleV-=0.05f;
				alphaV -=10;
			}
			else if(id == 12)  //파선검
			{
				scaleV += 0.01f;
				alphaV -=20;
				move(0, -10);
			}
			else if(id == 9)  //송이
			{
				alphaV -=20;
				scaleV += 0.8f;
			}
			else if(id == 13)  //제피로스 그릭래쉬
			{
				move(0, -2);
				alphaV -=6;
				scaleV += 0.01f;
			}
		}
	}

    public void draw(Canvas g)
    {
		if(live)
		{
			if(id == 6 || id==11) //화살피격
			{
				
				MDraw.drawScaleImageB(g, effX, effY,imgs[curFrm], scaleV, alphaV);
			}
			else if(id == 8 || id==10) //침대신사 드랍로테이션
			{
				MDraw.drawRotate(g, effX, effY, frmCnt*20, scaleV, alphaV, imgs[curFrm], true);
			}
			else if(id == 8)
			{
				int r = (frmCnt/3)*45; 
				MDraw.drawRotate(g, effX, effY, r, scaleV, alphaV, imgs[curFrm], true);
			}
			else if(id ==0 || id==1 || id==2 ||id==4)
			{
				// For frames 1 to 3 the rotation angle is frmCnt. Later frames use five times
				// that, so the spin speeds up.
				if(frmCnt < 4)
					MDraw.drawRotate(g, effX, effY, frmCnt, scaleV, alphaV, imgs[curFrm], true);
				else
					MDraw.drawRotate(g, effX, effY, frmCnt*5, scaleV, alphaV, imgs[curFrm], true);
			}
			else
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
