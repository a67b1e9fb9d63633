package com.melnetix.schG;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does a device's part for MyGame under Robolectric: starts the activity, keeps the main looper
 * and the drawing of the current content view going, and takes the user's taps, drags and keys
 * in the game's 1280x720 coordinates (the display is 1280x720, so they are the view's too).
 */
public class Host {
	public final MyGame game;
	final Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);

	public Host() {
		// The game's state is static and outlives a test in this JVM; a new process has no popup up.
		MCanvas.onPopup = false;
		game = Robolectric.buildActivity(MyGame.class).setup().get();
		waitFor(game.logoCanvas, 30000);
	}

	/** Runs the host until the condition holds, up to ms milliseconds; returns the condition. */
	public boolean until(java.util.function.BooleanSupplier done, int ms) {
		for (int t = 0; t < ms && !done.getAsBoolean(); t += 100) run(100);
		return done.getAsBoolean();
	}

	/** Runs the host for ms milliseconds: the looper's due tasks and a drawn frame every 15 ms. */
	public void run(int ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(15));
			View v = MCanvas.ma.getWindow().getDecorView();
			if (v.isLayoutRequested() || v.getWidth() == 0) {
				v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
				v.layout(0, 0, 1280, 720);
			}
			v.draw(new Canvas(screen));
			try { Thread.sleep(15); } catch (InterruptedException e) { }
		} while (System.currentTimeMillis() < end);
	}

	/** Waits until the current screen is s, up to ms milliseconds; true if it came. */
	public boolean waitFor(MCanvas s, int ms) {
		boolean ok = until(() -> MMain.curr == s && s.inited && !s.notPainted, ms);
		run(300);
		return ok;
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		MMain.curr.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(120);
		touch(MotionEvent.ACTION_UP, x, y);
		run(400);
	}

	/** Taps the middle of a RES.rRect row, which is relative to (midX, midY). */
	public void tap(int[] r) {
		tap(MCanvas.midX + r[0] + r[2] / 2, MCanvas.midY + r[1] + r[3] / 2);
	}

	/** A new install's name entry: the name popup, the name and its confirmation. */
	public void enterName(String name) {
		for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == null; i++) {
			until(() -> MCanvas.onPopup, 5000);
			tap(RES.rRect[53]);
			until(() -> ShadowDialog.getLatestDialog() != null, 2000);
		}
		type(name);
		until(() -> MCanvas.onPopup, 20000);
		tap(RES.rRect[41]);
	}

	/** A new install's way in: the name entry, then the notice pages. */
	public void newPlayer(String name) {
		enterName(name);
		for (int i = 0; i < 15 && MMain.curr != game.menuCanvas; i++) {
			until(() -> MCanvas.onPopup || MMain.curr == game.menuCanvas, 10000);
			if (MMain.curr != game.menuCanvas) tap(RES.rRect[53]);
		}
		waitFor(game.menuCanvas, 20000);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			run(30);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(400);
	}

	public void key(int code) {
		MCanvas.ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		MCanvas.ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(400);
	}

	/** Types text into the open input dialog (name or coupon entry) and presses its OK button. */
	public void type(String text) {
		until(() -> ShadowDialog.getLatestDialog() != null, 10000);
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		android.widget.EditText e = findEdit(d.getWindow().getDecorView());
		e.setText(text);
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		run(400);
	}

	static android.widget.EditText findEdit(View v) {
		if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.widget.EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		return null;
	}

	/** Writes the last drawn frame as a PNG. */
	public void shot(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
