/*
 * Plays sound effects through a SoundPool and background music through a MediaPlayer, both indexed
 * into the same raw resource table. Effect ids live in the static sndIdx array, set at
 * construction to -1 except index 44, then filled in batches by loadResource or on first use by
 * playSound. Music goes through playBgSound and playMP3, which replace any current track; pause,
 * restart and stop act on that track only. curVolume, read from the music stream at construction
 * and changed by setVolume, scales effect volume and gates music.
 */
package com.melnetix.schG;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SndPlayer
{
	Context mContext;

	private SoundPool playerPool;
	private SoundPool effectPool;
	private static final int[] PLAYERS_RES_IDS = {

			R.raw.snd00, R.raw.snd01, R.raw.snd02, R.raw.snd03, R.raw.snd04, R.raw.snd05, R.raw.snd06, R.raw.snd07, R.raw.snd08, R.raw.snd09,
			R.raw.snd10, R.raw.snd11, R.raw.snd12, R.raw.snd13, R.raw.snd14, R.raw.snd15, R.raw.snd16, R.raw.snd17, R.raw.snd18, R.raw.snd19,
			R.raw.snd20, R.raw.snd21, R.raw.snd22, R.raw.snd23, R.raw.snd24, R.raw.snd25, R.raw.snd26, R.raw.snd27, R.raw.snd28, R.raw.snd29,
			R.raw.snd30, R.raw.snd31, R.raw.snd32, R.raw.snd33, R.raw.snd34, R.raw.snd35, R.raw.snd36, R.raw.snd37, R.raw.snd38, R.raw.snd39,
			R.raw.snd40, R.raw.snd41, R.raw.snd42, R.raw.snd43, R.raw.snd44, R.raw.snd45, R.raw.snd46, R.raw.snd47, R.raw.snd48, R.raw.snd49,
			R.raw.snd50, R.raw.snd51, R.raw.snd52, R.raw.snd53, R.raw.snd54, R.raw.snd55, R.raw.snd56, R.raw.snd57, R.raw.snd58, R.raw.snd59,
			R.raw.snd60, R.raw.snd61, R.raw.snd62, R.raw.snd63, R.raw.snd64, R.raw.snd65, R.raw.snd66, R.raw.snd67, R.raw.snd68, R.raw.snd69,
			R.raw.snd70, R.raw.snd71, R.raw.snd72, R.raw.snd73, R.raw.snd74, R.raw.snd75, R.raw.snd76, R.raw.snd77, R.raw.snd78, R.raw.snd79

	};
	/**
	 * Static, so every SndPlayer shares it and a new instance's SoundManager refills it.
	 */
	static int[] sndIdx;
	static AudioManager audioManager;

	MediaPlayer mMediaPlayer;
	SoundManager soundManager;

	int mIndex, curVolume;
	boolean mLoop;
	static int max_msnd;
	static boolean VER_LOLIPOP;

	public SndPlayer(Context context)
	{
		mContext = context;
		soundManager = new SoundManager(mContext, 10);          
		// audioManager must be set before the next line, which reads it through getAudioManager.
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		curVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public class SoundManager
	{

		@TargetApi(21)
		public SoundManager(Context context, int maxStream)
		{
			// Up to 10 effects play at once, on the music stream.
			playerPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			
			// -1 marks a sound that is not loaded yet
			sndIdx = new int[PLAYERS_RES_IDS.length];
			
			for (int i = 0; i < sndIdx.length; i++)
			{
				sndIdx[i] = -1;
			}
			
			// Index 44 is loaded at construction, before any loadResource step.
			sndIdx[44] = playerPool.load(context, PLAYERS_RES_IDS[44], 1);
		}

		
		public void onDispose()
		{
			playerPool.release();
		}
	}

	public void loadResource(int step)
	{
		// step 0 loads the first sound, later steps load the rest in batches of 20
		if(step == 0)
			sndIdx[0] = playerPool.load(mContext, PLAYERS_RES_IDS[0], 1);
		else
		{
			// Steps 1 to 3 load 1-20, 21-40 and 41-60; step 4 loads 61-79.
			// Step 3 reloads 44, replacing its id. Steps above 4 run past the array.
			int start = (step-1)*20+1;
			// For step 4 the count is 80 - 61 = 19, so the loop stops at the last index, 79.
			int end = step == 4 ? PLAYERS_RES_IDS.length-start : 20;
			
			for(int i=start; i<start+end; i++)
				sndIdx[i] = playerPool.load(mContext, PLAYERS_RES_IDS[i], 1); 
		}	
	}
	
	public static AudioManager getAudioManager()
	{
		return audioManager;
	}

	public void changeVol(int step, boolean button)
	{
	}	
	
	/**
	 * Pauses music only; effects already playing in the pool go on.
	 */
	public void pause()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.pause();
		}
	}

	public synchronized void play(byte[] tmpString, boolean loop)
	{
	}

	public void playSound(int index, boolean loop)
	{
		// Does nothing for index -1 or when effects are turned off.
		if (index != -1 && MMain.SND_SFX)
		{
			mLoop = loop;
			mIndex = index;
			try
			{
				// Loads on demand any sound loadResource has not reached.
				if(sndIdx[index] == -1)
					sndIdx[index] = playerPool.load(mContext, PLAYERS_RES_IDS[mIndex], 1); 
				
				// Stream volume is scaled by 0.1, so curVolume 7 plays at 0.7; loop count -1 repeats
				// the effect, 0 plays it once.
				playerPool.play(sndIdx[index], curVolume*0.1f, curVolume*0.1f, 0, loop ? -1 : 0, 1.0f);
			}
			catch(Exception e)
			{
				// Errors, such as an index outside the table, are printed and otherwise ignored.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like the method above, but volume is used as given, from 0 to 1, and mLoop and mIndex
	 * are left unchanged.
	 */
	public void playSound(int index, boolean loop, float volume)
	{
		if (index != -1 && MMain.SND_SFX)
		{
			try
			{
				if(sndIdx[index] == -1)
					sndIdx[index] = playerPool.load(mContext, PLAYERS_RES_IDS[index], 1); 				
				playerPool.play(sndIdx[index], volume, volume, 0, loop ? -1 : 0, 1.0f);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}


	public void playBgSound(int index, boolean loop, float volume)
	{
		// Music is skipped when the music stream is muted or music is turned off.
		if (index == -1 || curVolume == 0 || !MMain.SND_BGM)
			return;
		
		mLoop = loop;
		mIndex = index;
		try
		{
			// Only looping requests start a track; a one-shot request only records index and loop.
			if (mLoop)
				playMP3(mIndex, loop, volume);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			MMain.LOG("PLAY SOUND EXCEPTION---------2--------->" + e);
		}
	}

	public void playMP3(int index, boolean loop, float volume)
	{
		try
		{
			// The previous track is stopped and released first, so at most one MediaPlayer exists.
			if (mMediaPlayer != null)
			{
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.release();
			}

			mMediaPlayer = null;
			System.gc();

			mMediaPlayer = MediaPlayer.create(mContext, PLAYERS_RES_IDS[index]);

			// If create returns null, mMediaPlayer stays null, and pause, restart and stop then do
			// nothing.
			if (mMediaPlayer == null)
				return;

			mMediaPlayer.setVolume(volume, volume);
			mMediaPlayer.setLooping(loop);
			mMediaPlayer.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			MMain.LOG("PLAY MP3 EXCEPTION------------------>");
		}
	}

	public void restart()
	{
		// Resumes the music track that pause paused.
		if (mMediaPlayer != null)
			mMediaPlayer.start();
	}

	public void setVolume(int volume)
	{
		// Sets the system music volume, showing the volume panel, and caches it so effects play at
		// volume*0.1.
		getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
		curVolume = volume;
	}

	public int getVolume()
	{
		return curVolume;
	}

	public void stop()
	{
		if (mMediaPlayer != null)
			mMediaPlayer.stop();
	}
}
