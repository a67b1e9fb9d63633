package com.melnetix.schG;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (surefire's default names leave it out): runs MyGame under Robolectric
 * and takes the user's steps from -Dsteps, separated by ';': "tap X Y", "drag X1 Y1 X2 Y2",
 * "wait MS", "back", "type TEXT" (into the open input dialog, then OK). A PNG of the screen is
 * written to target/screens/ after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Host h = new Host();
		h.run(3000);
		int n = 0;
		h.shot(new File("target/screens/00-start.png"));
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			if (w[0].equals("tap")) h.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("drag")) h.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			else if (w[0].equals("wait")) h.run(Integer.parseInt(w[1]));
			else if (w[0].equals("type")) h.type(w[1]);
			else if (w[0].equals("back")) h.key(android.view.KeyEvent.KEYCODE_BACK);
			else throw new IllegalArgumentException("unknown step: " + step);
			h.shot(new File(String.format("target/screens/%02d-%s.png", ++n, w[0])));
		}
	}
}
