/*
 * Runs the app's startup screens on a canvas, driven by the tick counter runCnt that mRun
 * advances. In the title state, fixed ticks play a sound, load resources, check the version,
 * upload stats and build quests. The info state then asks for a user name, fetches and pages alarm
 * messages, and hands control to the menu canvas. Network replies are read from CHK_CON, CON_TYPE
 * and CON_RESULT; while CHK_CON is set, mRun handles the reply instead of counting. mPaint draws
 * from the same counters and flags, onTouchEvent answers popups, and destroy releases the bitmaps.
 */
package com.melnetix.schG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Locale;

public class LogoCanvas extends MCanvas {

	// stage
	static final byte STATE_LOGO = 0;
	static final byte STATE_INFO = 1;
	static final byte STATE_TITLE = 2;
	static final byte STATE_LOADING = 3;
	static final byte STATE_INTRO = 4;
	static final byte STATE_EXIT = 5;
	static final byte STATE_HEALTH = -1;

	static final byte ACT_0 = 0x00;
	static final byte ACT_1 = 0x01;
	static final byte ACT_2 = 0x02;
	static final byte ACT_3 = 0x03;
	static final byte ACT_4 = 0x04;
	static final byte ACT_5 = 0x05;
	static final byte ACT_6 = 0x06;

	static final int TOT_ANI = 6;
	Sprite[] sprite = null;

	Bitmap imgLogo, imgTitle, imgHealth;

	public Locale locale;

	public String lancode;
	String strUpdateDec, strUpdateVersion;
	/**
	 * Selects the branch taken in mPaint, mRun and onTouchEvent; only initLogo, initInfo and
	 * initTitle assign it.
	 */
	byte state;
	/**
	 * runCnt is the startup clock: each stage fires when it reaches a fixed value, so it must not
	 * skip those values.
	 */
	int runCnt, curProgress, skipCnt;
	int brVal, brCnt;
	boolean onAlram, inputEnd, isConNet, onUpdate, runPause, flag;

	Paint sPaint = new Paint();
	Paint tPaint = new Paint();
	String[] strIntro;

	String strAlramTitle;
	/**
	 * alramList holds character offsets in CON_RESULT that bound each alarm page, totAlram counts
	 * the filled offsets, and curAlramCnt is the page on screen.
	 */
	int totAlram, curAlramCnt, alramList[];
	private Context mContext;

	public LogoCanvas(Context c) {
		super(c);
		mContext = c;
		locale = getContext().getResources().getConfiguration().locale;
		lancode = locale.getLanguage();
	}

	/**
	 * dir is ignored; startup always begins at the title stage.
	 */
	public void init(int dir) {
		isConNet = true;
		initTitle();
	}

	public void initLogo() {
		state = STATE_LOGO;
		runCnt = 0;
		imgLogo = MMain.loadImage("logo");
	}

	public void initInfo() {
		state = STATE_INFO;
		runCnt = 0;
	}

	public void initTitle() {
		state = STATE_TITLE;
		runCnt = 0;
		connect_cnt = 0;
		inputEnd = true;
		onAlram = false;
		imgTitle = MMain.loadImage("title");
		// A null name makes the info stage ask for one at tick 5 and skips the stats upload at
		// tick 10.
		MMain.USER_NAME = ma.loadString("username");
	}

	/**
	 * totAlram starts at 1 because alramList[0] is already the first boundary, offset 0; the reply
	 * to request 0 is split in mRun's CON_TYPE 0 branch.
	 */
	public void chkAlram() {
		alramList = new int[5];
		totAlram = 1;
		curAlramCnt = 0;
		ma.startTask((byte) 0, null, null, null);
	}

	/**
	 * Daily quests read three bytes each from questData starting at index 0; normal quest i reads
	 * the single byte at NORMAL_QUEST_OFF + 2 * (i - TOT_DAILY_QUEST), so the second normal quest
	 * reads NORMAL_QUEST_OFF + 2.
	 */
	private void setQuest() {
		quest = new Quest[CONST.TOT_QUEST];
		totDQuest = totNQuest = 0;
		for (int i = 0; i < CONST.TOT_QUEST; i++) {
			if (i < CONST.TOT_DAILY_QUEST) {
				quest[i] = new Quest(i, Data.questData[i * 3],
						Data.questData[i * 3 + 1],
						Data.questData[i * 3 + 2]);
				totDQuest++;
				if (MMain.QUESTRESET_TIME == -1)
					quest[i].setState(i, (byte) 2);
			} else {
				byte lv = Data.questData[(i - CONST.TOT_DAILY_QUEST) * 2 + CONST.NORMAL_QUEST_OFF];
				quest[i] = new Quest((byte) i, lv);
				totNQuest++;
			}
		}
	}

	public void mKeyPressed(int key) {
		// Volume keys step the music stream by one, clamped to 0..max, and show the system volume
		// UI.
		if (key == KeyEvent.KEYCODE_VOLUME_UP) {
			int curVol = SndPlayer.getAudioManager().getStreamVolume(
				AudioManager.STREAM_MUSIC);
			int maxVol = SndPlayer.getAudioManager().getStreamMaxVolume(
				AudioManager.STREAM_MUSIC);

			if (curVol < maxVol)
				curVol++;
			SndPlayer.getAudioManager().setStreamVolume(
				AudioManager.STREAM_MUSIC, curVol,
				AudioManager.FLAG_SHOW_UI);
		} else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int curVol = SndPlayer.getAudioManager().getStreamVolume(
				AudioManager.STREAM_MUSIC);
			if (curVol > 0)
				curVol--;

			SndPlayer.getAudioManager().setStreamVolume(
				AudioManager.STREAM_MUSIC, curVol,
				AudioManager.FLAG_SHOW_UI);
		} else if (key == KeyEvent.KEYCODE_BACK) {
			// Back only closes an open alarm box on the info screen; clearing runPause lets runCnt
			// resume.
			if (state == STATE_INFO) {
				if (onAlram)
					onAlram = runPause = false;
			}
		}
	}

	public synchronized void mPaint(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW + 100, MMain.scrH, 0xff000000);
		if (state == STATE_LOGO) {
			// Logo timeline: ticks 11 to 24 fade in at 15 alpha per tick (210 at tick 24) while
			// scale grows to 1.014; ticks 25 to 34 shrink from 1.025 to 1.0025; from tick 45 alpha
			// drops 20 per tick, so tick 57 gives 15 and tick 58 gives -5, which is not drawn.
			if (runCnt > 10) {
				int alpha = 0xff;
				float scale = 1.0f;

				if (runCnt < 25) {
					scale = 1.0f + (runCnt - 10) * 0.001f;
					alpha = (runCnt - 10) * 15;
				} else if (runCnt < 35) {
					scale = 1.025f - (runCnt - 25) * 0.0025f;
				} else
				{
					if (runCnt >= 45)
						alpha = 0xff - ((runCnt - 45) * 20);
				}
				if (alpha > 0) {
					MDraw.drawScaleImage(g, midX, midY, imgLogo, scale, alpha);
				}
			}
		} else if (state == STATE_INFO) {
			MDraw.drawScaleImage(g, midX, midY, imgTitle, 1.5f);
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);

			// alarm message box
			if (onAlram) {
				int x = midX, y = midY, popW = 700, popH = 600;

				MDraw.drawPopLayout2(g, x, y, popW, popH, true, 0xff172b36);

				MDraw.drawBoldString(g, x, y - popH / 2 + 60, strGlobal[38],
					30, 0xffffffff, 0);

				if (CON_RESULT != null) {
					// A page spans offsets alramList[curAlramCnt] to alramList[curAlramCnt + 1];
					// its text is drawn 30 px higher for each page advanced.
					int ss = alramList[curAlramCnt], ee = alramList[curAlramCnt + 1];

					MDraw.drawLineChar(g, CON_RESULT.toCharArray(), ss, ee, x
							- popW / 2 + 40, midY - (popH / 2) + 160 - curAlramCnt
							* 30, popW - 80, 33, 0xffdcdcdc);

				}
				MDraw.drawSatuImage(g, x, midY + (popH / 2) - 100,
					globalImg[29], 0, 0);
				MDraw.drawImage(g, x, midY + (popH / 2) - 100, globalImg[43],
					0, 0);

			}

		} else if (state == STATE_TITLE) {
			int alpha = 0xff;
			// Fades the title in at 25 alpha per tick; tick 0 gives alpha 0 and is skipped.
			if (runCnt < 10)
				alpha = runCnt * 25;
			if (alpha > 0) {
				if (imgTitle != null)
					MDraw.drawScaleImage(g, midX, midY, imgTitle, 1.5f, alpha);
			}
			// Capped at 100 so the bar width curProgress * 5 never exceeds barW (100 * 5 = 500).
			curProgress = runCnt * 5;
			if (curProgress > 100)
				curProgress = 100;

			int barW = 500, h = 30;
			// The dark frame is 4 px wider and taller than the bar, so the blue fill sits 2 px
			// inside it.
			MDraw.drawRoundRect(g, midX - barW / 2 - 2, midY + 300, barW + 4, h + 4,
				0xFF010D1D, 250);
			MDraw.drawRoundRect(g, midX - barW / 2, midY + 300 + 2, curProgress * 5,
				h, 0xFF1170ED, 255);

			MDraw.drawInt(g, midX + 10, midY + 300, curProgress, 9, (byte) 0, 250, 0.5f);

			if (onUpdate) {
				int popW = 800, popH = 500;

				MDraw.drawPopLayout2(g, midX, midY, popW, popH, true, 0xff172b36);

				MDraw.drawBoldString(g, midX - 120, midY - popH / 2 + 60,
					strGlobal[30], 30, 0xffffffff, 0);
				MDraw.drawBoldString(g, midX + 240, midY - popH / 2 + 60, strGlobal[33]
						+ strVersion, 24, 0xffcccccc, 2);

				MDraw.drawBoldString(g, midX, midY - popH / 2 + 140, strGlobal[34]
						+ strUpdateVersion, 26, 0xfff2d908, 0);

				if (strUpdateDec != null) {
					MDraw.drawLineChar(g, strUpdateDec.toCharArray(), 0,
						strUpdateDec.length(), midX - popW / 2 + 40, midY
								- popH / 2 + 180, popW - 80, 33,
						0xffdcdcdc);
				}
				MDraw.drawImage(g, midX - 120, midY + popH / 2 - 70, globalImg[29],
					0, 0);
				MDraw.drawBoldString(g, midX - 120, midY + popH / 2 - 60,
					strGlobal[30], 26, 0xffffffff, 0);
				MDraw.drawSatuImage(g, midX + 120, midY + popH / 2 - 70,
					globalImg[29], 0, 0);
				MDraw.drawBoldString(g, midX + 120, midY + popH / 2 - 60,
					strGlobal[31], 26, 0xffffffff, 0);

			}
			// Offline indicator; its alpha follows stateCount * 10.
			if (!isConNet) {
				MDraw.drawImage(g, midX, midY, globalImg[49], 0, 0, stateCount * 10);
			}
		}
		// The popup is drawn last so it covers every state.
		if (onPopup) {
			MDraw.drawPopup(g);
		}

	}

	public void mRun() {
		if (CHK_CON) {
			// Waits up to 30 ticks for a reply; on the 31st it stops waiting and shows popup 18.
			if (CON_RESULT == null) {
				connect_cnt++;
				if (connect_cnt <= 30)
					return;
				CHK_CON = false;
				setPopup(18, 1);
			} else if (CON_TYPE == 14) { // version check
				// onUpdate keeps the reply from being parsed again each tick; CHK_CON stays set
				// while the box is up, which holds runCnt until the user picks a button.
				if (!onUpdate) {
					// The version is read from characters 1 to 5 and the description from index 6
					// on; any difference from strVersion opens the update box.
					strUpdateVersion = CON_RESULT.substring(1, 6);
					if (strVersion.compareTo(strUpdateVersion) != 0) {
						onUpdate = true;
						strUpdateDec = CON_RESULT.substring(6);
					} else {
						CHK_CON = false;
						CON_RESULT = null;
					}
				}
			} else if (CON_TYPE == 1) {
				// Only "0", "1" and "44" end the wait; any other result leaves CHK_CON set and is
				// looked at again next tick.
				switch (CON_RESULT) {
					case "0":
						
						MMain.INPUT_ID = null;
						setPopup(24, 1);
						CHK_CON = false;
						CON_RESULT = null;
						break;
					case "1":
						setPopup(25, 3);
						CHK_CON = false;
						CON_RESULT = null;
						break;
					case "44":
						MMain.INPUT_ID = null;
						setPopup(18, 1);
						CHK_CON = false;
						CON_RESULT = null;
						break;
				}
			} else if (CON_TYPE == 2) {
				switch (CON_RESULT) {
					case "0":

						CHK_CON = false;
						CON_RESULT = null;
						break;
					case "1":

						// The checked name becomes the user name and is saved, then the paused
						// info stage continues.
						MMain.USER_NAME = MMain.INPUT_ID;
						ma.saveString("username", MMain.USER_NAME);
						inputEnd = true;
						runPause = false;
						CHK_CON = false;
						CON_RESULT = null;
						break;
				}
			} else if (CON_TYPE == 0) { // alarm messages, split at 'N'
				if (!onAlram) {
					if (CON_RESULT != null) {
							char[] c = CON_RESULT.toCharArray();
							if (c.length > 1) {
								// Example: "abNcd" gives alramList[1] = 2 for the 'N' and
								// alramList[2] = 4 for the last character, so totAlram is 3 and
								// there are two pages, 0..2 and 2..4. A reply of one character
								// shows no box and only unpauses.
								alramList = new int[c.length + 1];
								alramList[0] = 0;
								for (int i = 0; i < c.length; i++) {
									if (c[i] == 'N' ||i ==c.length-1) {
										totAlram++;
										alramList[totAlram - 1] = i;
									}
								}
								onAlram = true;
								sndPlayer.playSound(40, false);
							} else
								runPause = false;
							CHK_CON = false;
					}
				}
			} else {
				CHK_CON = false;
			}
		} else {
			// runCnt is frozen while a popup or runPause is active, so the stage fires no further
			// steps.
			if (!onPopup && !runPause)
				runCnt++;
			if (state == STATE_INFO) {
				if (runCnt == 5) {
					if (MMain.USER_NAME == null) {
						runPause = true;
						// Jumps to 6 so the name check at tick 5 does not fire again once the
						// pause ends.
						runCnt = 6;
						setPopup(9, 1);
					}
				} else if (runCnt == 8) {
					chkAlram();
					runPause = true;
					runCnt = 9;
				}
				else if (runCnt > 10) {
					if (loadBoxData()) {
						// Menu mode 5 if loadBoxData succeeds, else mode 0.
						MMain.setMode(ma.menuCanvas, 5);
					} else {
						MMain.setMode(ma.menuCanvas, 0);
					}
				}
			} else if (state == STATE_TITLE) {
				if (runCnt == 1)
					sndPlayer.playSound(44, false);
				else if (runCnt == 3) {
					setResource();
				} else if (runCnt == 5) {
					// Offline, runCnt stays at 5 because of runPause, so this branch repeats every
					// tick; connect_cnt then reaches 100 once and shows popup 18.
					if (ma.isNetConnected())
						ma.startTask((byte) 14, null, null, null);
					else {
						isConNet = false;
						runPause = true;
						connect_cnt++;
						if (connect_cnt == 100)
							setPopup(18, 1);
					}
				} else if (runCnt == 7) {
					if (sndPlayer != null)
						sndPlayer.loadResource(0);
				}
				else if (runCnt == 10) {
					if (MMain.USER_NAME != null)
						ma
							.startTask((byte) 15, "id=" + MMain.USER_NAME, "map="
									+ MMain.MAP_NO, "retention="
									+ MMain.TOT_RETENTION);
				}
				else if (runCnt == 11) {
					if (sndPlayer != null)
						sndPlayer.loadResource(1);
				}
				else if (runCnt == 13) {
					if (sndPlayer != null)
						sndPlayer.loadResource(2);
				}
				else if (runCnt == 15) {
					if (sndPlayer != null)
						sndPlayer.loadResource(3);
				}
				else if (runCnt == 17) {
					if (sndPlayer != null)
						sndPlayer.loadResource(4);
					setQuest();
				}
				else if (runCnt > 20) {
					initInfo();
				}

			}

		}
		// Repaints every tick, including ticks spent waiting on a reply.
		setRepaint(this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches before the first paint are consumed without effect.
		if (notPainted)
			return true;
		float tx, ty;

		// Screen coordinates are scaled by scrH / scrH2 on both axes to match the drawing
		// coordinates used by the RES.rRect hit areas.
		tx = event.getX() * MMain.scrH / MMain.scrH2;
		ty = event.getY() * MMain.scrH / MMain.scrH2;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (state == STATE_TITLE) {
				if (onPopup) {
					if (popupId == 18) {
						if (MMain.isTouch(RES.rRect[53], tx, ty)) {
							onPopup = false;
							ma.exitApp();
						}
					}
				}
				else if (onUpdate) {
					if (MMain.isTouch(RES.rRect[41], tx, ty)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the store page for the app, then exits.
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.melnetix.schG"));
						((Activity) MMain.mContext).startActivity(intent);
						onUpdate = false;
						CHK_CON = false;
						CON_RESULT = null;
						ma.exitApp();
					} else if (MMain.isTouch(RES.rRect[42], tx, ty)) {
						onUpdate = false;
						CHK_CON = false;
						CON_RESULT = null;
					}
				}

			} else if (state == STATE_INFO) {
				if (onPopup) {
					// Popup 9 opens name input; on popup 25, area 41 submits INPUT_ID as request 2
					// and area 42 asks again; 24 and 23 ask again on any touch; 18 exits; others
					// just close.
					if (popupId == 9) {
						if (MMain.isTouch(RES.rRect[53], tx, ty)) {
							onPopup = false;
							ma.setTextInputPop(str_Popup[5], (byte) 0);
						}
					} else if (popupId == 25) {
						if (MMain.isTouch(RES.rRect[41], tx, ty)) {
							onPopup = false;
							ma.startTask((byte) 2, "id=" + MMain.INPUT_ID, null, null);
						} else if (MMain.isTouch(RES.rRect[42], tx, ty)) {
							onPopup = false;
							MMain.INPUT_ID = null;
							ma.setTextInputPop(str_Popup[5], (byte) 0);
						}
					} else if (popupId == 24 || popupId == 23) {
						onPopup = false;
						MMain.INPUT_ID = null;
						ma.setTextInputPop(str_Popup[5], (byte) 0);
					} else if (popupId == 18) {
						onPopup = false;
						CHK_CON = false;
						inputEnd = false;
						onAlram = false;
						ma.exitApp();
					}

					else
						onPopup = false;
				} else if (onAlram) {
					// Each touch shows the next page; the box closes after the last, when
					// curAlramCnt reaches totAlram - 1.
					curAlramCnt++;
					if (curAlramCnt >= totAlram - 1) {
						onAlram = false;
						runPause = false;
					}
				}

			}
		}

		return true;
	}

	/**
	 * Recycles the logo and title bitmaps and nulls the fields so the recycled bitmaps cannot be
	 * drawn again.
	 */
	public synchronized void destroy() {

		if (imgLogo != null) {
			imgLogo.recycle();
			imgLogo = null;
		}
		if (imgTitle != null) {
			imgTitle.recycle();
			imgTitle = null;
		}
		if (strIntro != null) {
			strIntro = null;
		}

		System.gc();
	}

}
