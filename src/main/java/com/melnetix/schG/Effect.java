/*
 * Runs short-lived visual effects whose numeric type picks the setup in create, the per-frame
 * change in Run and the drawing call in draw. A create overload marks the object live and resets
 * frmCnt, alphaV and scaleV. The game loop then calls Run, which changes position, alpha, scale or
 * frame until it clears live, and draw renders only while live. Calling create again reuses the
 * object, as long as destroy has not cleared its images.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Effect
{
	Bitmap img;
	Bitmap[] imgs;
	boolean live, dir_right;
	float scaleV;
	/**
	 * frmCnt counts Run calls since create. mvX and mvY are per-frame steps added by move. refX
	 * and refY are subtracted from the position when types 11 and 24 draw.
	 */
	int effX, effY, alphaV, refX, refY, curFrm, frmCnt, mvX, mvY, boomCnt,fireFrm;

	GameCanvas gc;
	Ani ani;
	Sprite spr;
	
	byte type;
	byte id;
	
	public Effect(Bitmap _img ,byte _type)
	{
		this.img = _img;
		this.type = _type;
		this.live = false;
	}
	
	/**
	 * Types drawn from imgs[curFrm] (7, 11, 15, 17, 19, 22, 23, 24) need an array constructor.
	 * Every other type draws img and needs the single-bitmap one.
	 */
	public Effect(Bitmap[] _imgs ,byte _type)
	{
		this.imgs = _imgs;		
		this.type = _type;
		this.live = false;
	}
	
	public Effect(Bitmap[] _imgs, int _refX, int _refY, float _scaleV, byte _type)
	{
		this.imgs = _imgs;
		this.refX = _refX;
		this.refY = _refY;
		this.scaleV = _scaleV;
		this.live = false;
		this.type = _type;
	}

	public void create(int _x, int _y)
	{
		live = true;
		frmCnt = 0;
		
		effX = _x;
		// Types 9 and 17 start 30 pixels lower than the requested y.
		effY = (type == 9||type == 17)? _y + 30 : _y;
		
		alphaV = 255;
		curFrm = 0;
		
		if(type == 0)
		{
			int rand = MMain.getRandomInt(5);
			scaleV = 0.7f + (MMain.getRandomInt(5)*0.1f);
			alphaV = 255 -(rand * 30);
		}
		else if(type == 4) //바람
		{
			int rand = MMain.getRandomInt(5);
			scaleV = 1f + (MMain.getRandomInt(5)*0.05f);
			alphaV = 255 -(rand * 10);
		}
		else if(type == 14) //유도폭탄
		{
			alphaV = 60;
			scaleV = 2.3f;
		}
		else if(type == 17) //유도폭탄
		{
			alphaV = 250;
			scaleV = 1.5f;
		}
		else if(type == 22) //가시
		{
			int rand = MMain.getRandomInt(5);
			
			// rand % 3 maps the roll to frame 0, 1 or 2, so a roll of 4 gives frame 1.
			curFrm = rand%3;
			scaleV = 1f + (MMain.getRandomInt(5)*0.2f);
			alphaV = 255 -(rand * 10);
		}
		else
		{
			scaleV = 1f;
			
			if(type == 21) //가이
				setMuv2(5);
		}
		if(ani != null)
		{
			ani.setX(_x);
			ani.setY(_y);
			ani.setLive(true);
		}

	}

	public void create(int _x, int _y, int _frm, float _scale)
	{
		live = true;
		frmCnt = 0;
		effX = _x;
		effY = _y;
		curFrm = _frm;
		alphaV = 250;
		scaleV = _scale;
	}

	public void create(int _x, int _y, float _scale)
	{
		live = true;
		frmCnt = 0;
		effX = _x;
		effY = _y;
		curFrm = 0;
		alphaV = 250;
		scaleV = _scale;
	}
	
	public void create(int _x, int _y, float _scale, int _alpha)
	{
		live = true;
		frmCnt = 0;
		effX = _x;
		effY = _y;
		curFrm = 0;
		alphaV = _alpha;
		scaleV = _scale;
	}

	public void create(int _x, int _y, int _mx, int _my, int _frm)
	{
		live = true;
		effX = _x;
		effY = _y;
		// create(x, y) resets frmCnt, alpha and scale, and sets a random velocity for type 21. The
		// velocity and frame given here are written after it so they take effect.
		create(_x, _y);
		mvX = _mx;
		mvY = _my;
		curFrm = _frm;
		fireFrm = curFrm*8 + 20;
		// dir_right follows the sign of mvX and is passed to drawRotate for types 7 and 19.
		dir_right = mvX > 0;
	}

	public void setMuv(int _gap)
	{
		// frmCnt restarts at a random multiple of 3. For type 6, this sets how soon Run calls this
		// again after frame 50.
		frmCnt = MMain.getRandomInt(10) * 3;
		mvX = -_gap + MMain.getRandomInt(_gap * 2 + 1);
		// mvY is negated here, so the effect drifts upward on the canvas. setMuv2 instead adds 2
		// to its roll to move downward.
		mvY = -(1 + MMain.getRandomInt(_gap));
	}
	
	public void setMuv2(int _gap)
	{
		frmCnt = MMain.getRandomInt(10) * 3;
		mvX = -_gap + MMain.getRandomInt(_gap * 2 + 1);
		mvY = (MMain.getRandomInt(_gap)) +2;
	}

	public void move(int xAcc, int yAcc)
	{
		effX += xAcc;
		effY += yAcc;
		
		if(ani != null)
		{
			ani.moveX(xAcc);
			ani.moveY(yAcc);
		}
	}

	public void Run()
	{
		frmCnt++;

		if (type == 7) //달
		{
			alphaV -= 6;
			move(mvX, mvY);
			
			if(alphaV < 10)
				live = false;
		}
		else if (type == 19) //회오리
		{
			move(mvX, mvY);
			
			if(effY > MMain.scrH)
				live = false;
		}
		else if (type == 6) //해태
		{
			alphaV -= 1;
			if(alphaV < 20)
				live = false;
			
			move(mvX, mvY);
			// Past frame 50, setMuv picks a new drift and lowers frmCnt, so the direction keeps
			// changing while alpha fades.
			if (frmCnt > 50)
			{
				setMuv(3);
			}
		}
		else if (type == 10) //링블레이드
		{
			scaleV -= 0.005f;
			if (scaleV < 0)
				live = false;
			
			alphaV -= 5;
			if (alphaV < 10)
				live = false;
			move(mvX, mvY);
		}
		 else if (type == 5) //번개
		{
			scaleV += 0.3f;
			alphaV -= 50;
			if (alphaV < 0)
				live = false;
		} 
		 else if (type == 25) //지팡이
		 {
			 scaleV += 1.5f;
			 alphaV -= 100;
			 if (alphaV < 0)
				 live = false;
		 }  
		 else if (type == 8) //마법
		 {
			 scaleV += 0.1f;
			 alphaV -= 80;
			 if (alphaV < 0)
				 live = false;
			 
			 curFrm = (frmCnt == 1)? 0 :1;
		}
		else if (type == 26) //만파식적
		{
			scaleV += 0.05f;
			alphaV -= 50;
			if (alphaV < 0)
				live = false;
		}
		else if (type == 23) //천둥
		{
			alphaV -= 20;
			 // Frames 1 and 2 grow frame 0 by 1 each. Frame 3 switches to image 1 at scale 2,
			 // frame 4 to image 2 at scale 4, and frame 5 ends the effect.
			 if(frmCnt < 3 )
			 {
				curFrm = 0;
				scaleV +=1.0f; 
			 }
			 else if(frmCnt == 3)
			 {
				 curFrm = 1;
				 scaleV =2.0f;
			 }
			 else
			 {
				 curFrm = 2;
				 scaleV =4.0f;
			 }
			 
			 if(frmCnt > 4)
				 live =false;

		}
		else if (type == 13) //이기어검
		{
			alphaV -= 40;
			 if (alphaV <= 0)
				live = false;
			 else
				scaleV +=0.05f;
		}
		 else if (type == 9) //불!
		{
				scaleV +=0.05f;
				alphaV -=20;
				if(alphaV <=0)
					live = false;
		}
		else if (type == 9) //눈꽃
		{
			scaleV +=0.05f;
			alphaV -=40;
			if(alphaV <=0)
				live = false;
		}
		else if (type == 17) //유도폭탄!
		{
			alphaV -= 40;
			if(frmCnt < 3)
				curFrm = 0;
			else
				curFrm = 1;
				
			if (alphaV <= 0)
				live = false;
					
		}
		else if (type == 11 || type == 24) // 벼락 spark
		{
			if(frmCnt > 4)
			{
				live = false;
			}
			else
			{
				alphaV -= 80;

				// Frames 1 and 2 fade by 80. Frame 3 moves to the next image and restores alpha to
				// 150, frame 4 fades it to 70, and frame 5 ends the effect.
				if(frmCnt == 3)
				{
					curFrm++;
					alphaV = 150;
				}

				if (alphaV < 0)
					live = false;
			}
		}
		else if (type == 0) // 힐
		{
			alphaV -= 15;
			if(alphaV <= 0)
				live = false;
			else
			{
				scaleV += 0.05f;
				move(0, -2);
			}
		}
		else if (type == 4) // 바람
		{
			alphaV -= 5;
			if(alphaV <= 0)
				live = false;
			else
			{
				scaleV -= 0.01f;
				move(0, -4);
			}
		}
		else if (type == 14) // 유도폭탄 경고
		{
			// Starting from alpha 60, 19 fade-in steps reach 250. The effect then holds until
			// frame 60 and fades out by 15 per frame.
			if(frmCnt < 20)
			{
				alphaV += 10;
				scaleV+=0.01f;
			}
			else if(frmCnt > 60)
			{
				alphaV -= 15;
				if(alphaV <= 0)
					live = false;
			}
		}
		else if (type == 15) //에어리얼 포비든
		{
			alphaV -= 10;
			if(alphaV <= 0)
				live = false;
			else
			{
				scaleV -= 0.01f;
			}
		}
		else if (type == 1) //강타
		{
			alphaV -= 10;
			if(alphaV <= 0)
				live = false;
			else
			{
				scaleV -= 0.005f;
				move(0, -5);
			}
		}
		else if (type == 16) //스컬! 해골 나온다!
		{
			alphaV -= 30;
			if(alphaV <= 0)
				live = false;
			else
			{
				scaleV -= 0.05f;
				move(0, -50);
			}
		}
		else if (type == 22) //가시
		{
			alphaV -=50;
			// Each frame jumps 400 pixels left, so the effect ends as soon as x goes negative,
			// even if alpha remains.
			if(alphaV <= 0 || effX < 0)
				live = false;
			else
			{
				scaleV -= 0.05f;
				move(-400, 0);
			}
		}
		else if(type == 20) //로테이션
		{
			if(frmCnt > 60)
				live = false;
			else
			{
				if(frmCnt < 15)
				{
					alphaV += 10;
					if (alphaV >= 255)
						alphaV = 255;
				}
				else if(frmCnt > 45)
				{
					alphaV -= 10;
					if (alphaV <= 0)
						alphaV = 0;
				}
				
				scaleV += 0.05f;
				if (scaleV >= 1.5f)
					scaleV = 1.5f;
			}

		}
		else if (type == 12) // 번데기
		{
			// Alpha rises 40, 60, 80, 100 over frames 1 to 4. From frame 5 it drops from 200 by 20
			// per frame while the effect rises a pixel, and it reaches 0 at frame 15.
			if (frmCnt < 5)
			{
				alphaV = frmCnt * 20 + 20;
			} else
			{
				alphaV = 200 - ((frmCnt - 5) * 20);
				effY--;
			}
			if (alphaV <= 0)
				live = false;
		}
		else if (type == 21) //가이가이
		{
			move(mvX, mvY);
			if(alphaV <= 10)
				live = false;
			else
				alphaV -= frmCnt/30;

		}

	}


    public void draw(Canvas g)
    {
    	if(live)
    	{  
	    	if(type == 7){
	    		MDraw.drawRotate(g, effX, effY, frmCnt, 1 - (frmCnt * 0.027f), alphaV, imgs[curFrm], dir_right);
	    	}
	    	else if(type == 19)
	    	{
	    		MDraw.drawRotate(g, effX, effY, frmCnt*5, 1, 250, imgs[curFrm], dir_right);
	    	}
	    	else if(type == 17)
	    		MDraw.drawScaleImageB(g, effX, effY + (int)(scaleV*100)/100, imgs[curFrm], scaleV, alphaV);
	    	else if (type == 11)
	    		MDraw.drawScaleImageLT(g, effX - refX, effY - refY, imgs[curFrm], scaleV, alphaV,(byte) 0);
	    	else if(type == 24) //벼락 spark
	    		MDraw.drawScaleImageLT(g, effX - refX, effY - refY, imgs[curFrm], scaleV, alphaV, (byte)1);
	    	else if(type == 12)
	    		MDraw.drawImage(g, effX, effY, img, 0, 0, alphaV);
	    	else if(type == 9|| type == 9)
	    		MDraw.drawScaleImageB(g, effX, effY, img, scaleV, alphaV);
	    	else if(type == 20)
	    		MDraw.drawScaleImageB(g, effX, effY, img, scaleV, alphaV);
	    	else if(type == 15) //에어리얼 포비든
	    		MDraw.drawScaleImage(g, effX, effY, imgs[curFrm], scaleV, alphaV);
	    	else if(type == 22 || type == 23) //가시 ,천둥
	    		MDraw.drawScaleImage(g, effX, effY, imgs[curFrm], scaleV, alphaV);
	    	else
	    		MDraw.drawScaleImage(g, effX, effY, img, scaleV, alphaV);
    	}
    }
	
	public void destroy()
	{
		if(img!= null) img = null;
		
		if(imgs != null)
		{
			for(int i = 0;i<imgs.length;i++)
				if(imgs[i] != null) imgs[i] = null;
		}
		
		imgs = null;
			
	}
}
