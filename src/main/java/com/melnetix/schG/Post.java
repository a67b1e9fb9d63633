/*
 * Holds a message with a gem or gold reward and pays it once: chkReward moves state from STATE_GET
 * to STATE_CONSUME, adds rewardVal to the matching total, shows the reward and saves item data.
 */
package com.melnetix.schG;

public class Post
{
	static final byte STATE_CONSUME = 0, STATE_GET = 1;
	int num;
	String DEC;
	int rewardType, rewardVal, crtTime, rectY;
	int state;
	
	public Post(int _num, String _dec, int _rewardType, int _rewardVal)
	{
		num = _num;
		DEC = _dec;
		rewardType = _rewardType;
		rewardVal = _rewardVal;
		state = STATE_GET;	
	}
	
	public void chkReward()
	{
		if(state != STATE_CONSUME)
		{
			state = STATE_CONSUME;
			
			if(rewardType == 0)
			{
				MMain.TOT_JEM += rewardVal;
				MCanvas.createReward((byte)1, MCanvas.midX, MCanvas.midY, rewardVal);
			}
			else if(rewardType == 1)
			{
				MMain.TOT_GOLD += rewardVal;
				// Gold shows as 10-value sprites plus a remainder: 35 gives totalCnt 4 and val 5.
				int totalCnt = rewardVal/10 + 1;
				int spriInc = 10;
				int val = rewardVal - (totalCnt - 1)*spriInc;
				MCanvas.createGoldReward((byte)0, MCanvas.midX, MCanvas.midY, totalCnt, spriInc, val);
			}			
			
			MCanvas.saveItemData(true);
		}
	}
}
