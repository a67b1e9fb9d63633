/*
 * Tracks one quest's progress toward a target and its reward, keeping progress in the shared
 * Data.questData array and reloading etc data after each save. The four-argument constructor
 * builds a daily quest from saved values, with target, reward and description scaled by
 * LAST_MAP/2. For daily quests, chkComplete counts matching events and setState records the
 * claimed state and pays out. The two-argument constructor builds a leveled quest through reset:
 * questId 3 follows the user level, and other ids follow a chapter's HELL clears. chkState
 * recomputes a leveled quest's state, addVal bumps its progress, and reset(true) pays the gem
 * reward and moves it to the next level.
 */
package com.melnetix.schG;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Quest
{
	byte type;
	int id, questId, level, rewardVal, rewardGem;
	/**
	 * Values set here: 2 in progress, 3 once curVal reaches targetVal, 0 after claiming or past
	 * the top level, and -1 when the chapter's clear count is below 2 or questId is beyond
	 * LAST_MAP+4.
	 */
	byte state;
	byte curVal, targetVal;
	int totTarget;

	ArrayList<Byte> targetList;
	String strName, strDec;
	int per;
	Bitmap icon;
	boolean complete;
	
	public Quest(int _questId, byte _state, byte _id, byte _curVal)
	{
		questId = _questId;
		state = _state;
		id = _id;
		curVal = _curVal;
		
		// Example: LAST_MAP 5 gives level 2, so targetVal is the table value plus 4, and id 9
		// earns 500 + 100 = 600 gold.
		level = MMain.LAST_MAP/2;
		
		targetVal = (byte) (Data.ar_questData[id] + level * 2);

		// Reward grows with level per id band.
		if(id < 8)
			rewardVal = 400 + level * 40;
		else if(id < 14)
			rewardVal = 500 + level * 50;
		else
			rewardVal = 600 + level * 60;

		targetList = new ArrayList<Byte>();

		totTarget = Data.ar_questIdData[id].length;

		byte idx = Data.ar_questIdData[id][0];

		String strDecTmp;

		if(7 < id && id < 14)
			strDecTmp = MCanvas.strMagicName[idx];
		else
			strDecTmp = MCanvas.strClassName[idx];

		if(totTarget > 1)
		{
			// Only the first two target names go into the description, though targetList below
			// keeps every target.
			int cnt = totTarget > 2 ? 2 : totTarget;

			for(int i=1; i<cnt; i++)
			{
				idx = Data.ar_questIdData[id][i];

				if(7 < id && id < 14)
					strDecTmp += "," + MCanvas.strMagicName[idx];
				else
					strDecTmp += "," + MCanvas.strClassName[idx];
			}
		}

		strDecTmp += " ";

		// Ids 0-10 and 13 use strQuest[8], 12 uses [9], 11 uses [10] and 14 up use [11]; the
		// Korean text puts the names first.
		if(id < 8)
		{
			if(MMain.LANGUAGE_KR)
				strDec = strDecTmp + MCanvas.strQuest[8] + " " + targetVal + MCanvas.strQuest[12];
			else
				strDec = MCanvas.strQuest[8] + " " + strDecTmp + targetVal + MCanvas.strQuest[12];
		}
        else if(id > 13)
		{
			if(MMain.LANGUAGE_KR)
				strDec = strDecTmp + MCanvas.strQuest[11] + " " + targetVal + MCanvas.strQuest[12];
			else
				strDec = MCanvas.strQuest[11] + " " + strDecTmp + targetVal + MCanvas.strQuest[12];
		}
        else if(id == 11)
		{
			if(MMain.LANGUAGE_KR)
				strDec = strDecTmp + MCanvas.strQuest[10] + " " + targetVal + MCanvas.strQuest[12];
			else
				strDec = MCanvas.strQuest[10] + " " + strDecTmp + targetVal + MCanvas.strQuest[12];
		}
        else if(id == 12)
		{
			if(MMain.LANGUAGE_KR)
				strDec = strDecTmp + MCanvas.strQuest[9] + " " + targetVal + MCanvas.strQuest[12];
			else
				strDec = MCanvas.strQuest[9] + " " + strDecTmp + targetVal + MCanvas.strQuest[12];		
		}
        else
		{
			if(MMain.LANGUAGE_KR)
				strDec = strDecTmp + MCanvas.strQuest[8] + " " + targetVal + MCanvas.strQuest[12];
			else
				strDec = MCanvas.strQuest[8] + " " + strDecTmp + targetVal + MCanvas.strQuest[12];		
		}

		for(int i=0; i<totTarget; i++)
			targetList.add(Data.ar_questIdData[id][i]);

		strName = MCanvas.strDailyQuest[id];

		// A restored quest counts as complete only while still in state 2 with its target met.
		if(state == 2 && curVal >= targetVal)
			complete = true;
	}
	
	public Quest(byte _questId, byte _level)
	{
		questId = _questId;
		level = _level;
		state = 2;

		// reset(false) loads the saved progress without paying out or raising the level.
		reset(false);
	}

	public void setState(int idx, byte _state)
	{
		state = _state;

		// State 0 is the claim: it pays rewardVal gold and rewardGem gems, then saves item data.
		if(state == 0)
		{
			if(rewardVal > 0)
			{
				MMain.TOT_GOLD += rewardVal;
				MCanvas.createGoldReward((byte)0, MCanvas.midX, MCanvas.midY, rewardVal/10, 10, 1);
			}

			if(rewardGem > 0)
			{
				MMain.TOT_JEM += rewardGem;
				MCanvas.createReward((byte)1, MCanvas.midX, MCanvas.midY, rewardGem);
			}

			MCanvas.saveItemData(true);
		}

		// The new state is stored in the daily slot idx*3, saved, then reloaded so the cached data
		// matches.
		Data.questData[idx * 3] = _state;
		MCanvas.saveEtcData(true);
		MCanvas.loadEtcData();

		if (MCanvas.sndPlayer != null)
			MCanvas.sndPlayer.playSound(8, false);
	}

	public void chkState()
	{
		state = 2;

		// For questId 3, a rewardGem of 0 means reset passed the top level, so state becomes 0.
		if(questId == 3)
		{
			if(rewardGem == 0)
				state = 0;
			else
			{
				if(curVal >= targetVal)
					state = 3;
			}
		}
		else
		{
			// Chapter quests map questId 4 to chapter 0 and stay at -1 until that chapter's clear
			// count reaches 2.
			if(Data.ar_mapClear[questId-4] < 2)
				state = -1;
			else
			{
				if(curVal >= targetVal)
					state = 3;
			}
		}
	}

	public void reset(boolean rank)
	{
		state = 2;

		// The gem reward is paid before the level rises, since the code below recomputes rewardGem
		// for the new level.
		if(rank)
		{
			if(rewardGem > 0)
			{
				MMain.TOT_JEM += rewardGem;
				MCanvas.createReward((byte)1, MCanvas.midX, MCanvas.midY, rewardGem);
				MCanvas.saveItemData(true);
			}
		}

		if(rank)
		{
			level++;
			// The new level is saved in the first of the quest's two slots; the second holds
			// curVal.
			Data.questData[(questId-CONST.TOT_DAILY_QUEST) * 2 + CONST.NORMAL_QUEST_OFF] = (byte) level;
		}

		if(questId == 3)
		{
			if(level < 0) level = 0;
			// Levels run 0 to 6; going past level 6 clamps it and marks the quest finished with no
			// reward.
			if (level > 6)
			{
				level = 6;
				state = 0;
				rewardGem = 0;
			}
			else
				rewardGem = Data.questLevelData[level + 7] * 10;

			// Progress comes from the player's level; questLevelData holds targets at 0-6 and gem
			// rewards, divided by 10, at 7-13.
			curVal = (byte)(MMain.USER_LEVEL+1);
			targetVal = Data.questLevelData[level];

			if(MMain.LANGUAGE_KR)
				strName = "[레벨" + (level+1) + "] " + MCanvas.strGlobal[17] + targetVal + " " + MCanvas.strQuest[12];
			else
				strName = "[Lv" + (level+1) + "] " + MCanvas.strQuest[12] + " " + MCanvas.strGlobal[17] + " " + targetVal;
		}
		else
		{
			// Advancing clears the saved progress; a plain reset restores it.
			if(rank)
				curVal = Data.questData[(questId-CONST.TOT_DAILY_QUEST) * 2 + CONST.NORMAL_QUEST_OFF + 1] = 0;
			else
				curVal = Data.questData[(questId-CONST.TOT_DAILY_QUEST) * 2 + CONST.NORMAL_QUEST_OFF + 1];

			targetVal = (byte)(level+1);

			// Example: a base of 20 at level 2 gives 20 + 10*2 = 40 gems.
			rewardGem = Data.chapterClearReward[questId-4];
			// Each level adds half the base.
			if(level > 0) rewardGem += (rewardGem/2) * level;

			if(MMain.LANGUAGE_KR)
				strName = "Lv" + (level+1) + "." + MCanvas.strQuest[14] + " " + (questId-3) + " HELL 난이도 " + MCanvas.strQuest[2];
			else
				strName = "Lv" + (level+1) + "." + MCanvas.strQuest[13] + " " + MCanvas.strQuest[14] + " " + (questId-3) + " HELL mode";

			if(questId > MMain.LAST_MAP+4) state = -1;
		}

		// Only advancing changes stored data, so only then is it saved and reloaded.
		if(rank)
		{
			MCanvas.saveEtcData(true);
			MCanvas.loadEtcData();
		}
	}

	public void addVal()
	{
		// Progress is capped at targetVal and written to the quest's second slot, then saved and
		// reloaded.
		curVal++;

		if(curVal >= targetVal)
			curVal = targetVal;

		Data.questData[(questId-CONST.TOT_DAILY_QUEST) * 2 + CONST.NORMAL_QUEST_OFF + 1] = curVal;
		MCanvas.saveEtcData(true);
		MCanvas.loadEtcData();
	}

	public void chkComplete(byte type)
	{
		// Only quests in state 2 count; each targetList entry equal to type adds one until the
		// target, which sets state 3 both here and in slot questId*3.
		if(state == 2)
		{
			boolean b = false;

			for(int i=0; i<totTarget; i++)
			{
				if(type == targetList.get(i))
				{
					if(curVal < targetVal)
					{
						curVal++;
						Data.questData[questId * 3 + 2] = curVal;

						if(curVal >= targetVal)
						{
							Data.questData[questId * 3] = 3;
							state = 3;
						}

						b = true;
					}
				}
			}

			// Saves only when a count changed.
			if(b)
			{
				MCanvas.saveEtcData(true);
				MCanvas.loadEtcData();
			}
		}
	}
}
