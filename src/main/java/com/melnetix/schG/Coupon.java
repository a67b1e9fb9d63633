/*
 * Parses a fixed-position coupon code into type, id, validity window and rewards, then checks and
 * records its use. Callers construct it and call chkUseable, which runs chkPeroid and shows a
 * popup on failure. setCouponReward then marks type 4 codes as used in Data.couponUsedData.
 */
package com.melnetix.schG;

import java.util.Calendar;

public class  Coupon
{
	byte type;
	byte id;
	int month;
	int day;
	int period;
	
	String CODE;
	int rewardJem;
	int rewardGold;
	byte grade;
	
	public Coupon(String _code)
	{
		//객체 저장
		CODE = _code;
		
		//쿠폰 분석!
		//type
		type = (byte) (_code.charAt(0) - 65);
		//cid
		id = (byte) (_code.charAt(2) - 65);
		
		//사용가능한 기간
		month = (byte) (_code.charAt(4)- 64);
		// Letters below 'Z' count up from 'A' = 1. 'Z' and above subtract 76, so 'Z' gives 14.
		day= (_code.charAt(8)<'Z')?(byte) (_code.charAt(8)- 64):(byte) (_code.charAt(8)- 76);
		period = (_code.charAt(9)<'Z')?(byte) (_code.charAt(9)- 64):(byte) (_code.charAt(9)- 76);
		
		//리워드 보석
		rewardJem = (_code.charAt(1) - 48) * 100 + (_code.charAt(6) - 48) * 10+ (int) (_code.charAt(7) - 48);
		
		//리워드 골드
		rewardGold = (_code.charAt(11) > '@')? (_code.charAt(11) - 64) * 100 : 0;
		
	}
	
	public boolean chkUseable()
	{
		boolean ret = false;
		
		//중복체크
		if(type == 4)
		{
			if(!Data.couponUsedData[id])
				ret = true;
		}
		else
			ret = true;
		
		//사용가능 기간 체크
		if(ret)
			ret = chkPeroid();
		else
			MCanvas.setPopup(22,1);
		
		return ret;
	}
	
	public boolean chkPeroid()
	{
		boolean ret = false;
		
		//날짜체크
		Calendar mCalendar = Calendar.getInstance();
		int curMonth  = mCalendar.get(Calendar.MONTH) + 1;
		int curDay  = mCalendar.get(Calendar.DATE);
		
		if(curMonth < month)
			MCanvas.setPopup(20,1);
		else if(curMonth == month)
		{
			//기간 체크
			if(curDay < day)
			{
				if(day + period > 30)
				{
					if(curDay <= ((day+period)%30))
						ret = true;
					else
						MCanvas.setPopup(21,1);
				}
				else
					MCanvas.setPopup(20,1);	
				 
			}
			else if(day <= curDay)
			{
				// In the same month with day 10 and period 5, days 10 through 15 are accepted.
				if(curDay <=  day + period)
					ret = true;
				else
					MCanvas.setPopup(21,1);
			}
		}
		else if(month == curMonth - 1)
		{
			if((day+period)%30 <= curDay)
				ret = true;
			else
				MCanvas.setPopup(21,1);
		}

		return ret;
	}
	
	public void setCouponReward() 
	{
		if(type == 4)
		{
			if(id < Data.couponUsedData.length)
				Data.couponUsedData[id] = true;
		}
		
	}
	
}
