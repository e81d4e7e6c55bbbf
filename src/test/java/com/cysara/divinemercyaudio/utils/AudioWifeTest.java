/*
 * Checks the audio screen's controls against Robolectric's shadow media player, which plays the 90
 * s length StartApp registers. Playback advances only as idleFor moves the main looper's clock.
 * One test plays, pauses and seeks, reading the seek bar, the time label and which of play and
 * pause is shown. Another runs to the end of the clip. The third switches screens with no length
 * registered, so no player exists.
 */
package com.cysara.divinemercyaudio.utils;

import static com.cysara.divinemercyaudio.StartApp.choose;
import static com.cysara.divinemercyaudio.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysara.divinemercyaudio.MainActivity;
import com.cysara.divinemercyaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioWifeTest {

	@Test
	public void playsPausesAndSeeksTheChaplet() throws InterruptedException {
		MainActivity activity = launch();
		View play = activity.findViewById(R.id.play), pause = activity.findViewById(R.id.pause);
		SeekBar seekBar = activity.findViewById(R.id.media_seekbar);
		TextView time = activity.findViewById(R.id.playback_time);
		ImageView image = activity.findViewById(R.id.mainImage);
		// Glide decodes on its own threads, then sets the picture on the main looper
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The wait above gives up after 100 rounds of 50 ms, five seconds, leaving this assertion
		// to report a picture that never arrived.
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		// The label shows position over length as m:ss, so 90000 ms reads 1:30, which is also the
		// seek bar's maximum.
		assertEquals("0:00 / 1:30", time.getText().toString());
		assertEquals(90000, seekBar.getMax());
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.GONE, pause.getVisibility());

		play.performClick();
		assertEquals(View.GONE, play.getVisibility());
		assertEquals(View.VISIBLE, pause.getVisibility());
		idleFor(10);
		int position = seekBar.getProgress();
		assertTrue(position >= 9000);
		// The label follows the player's position, so it is rebuilt here from the progress just
		// read; for instance 9400 ms would read 0:09.
		assertEquals(String.format("0:%02d / 1:30", position / 1000), time.getText().toString());

		pause.performClick();
		idleFor(5);
		assertEquals(position, seekBar.getProgress());
		assertEquals(View.VISIBLE, play.getVisibility());

		Bundle progress = new Bundle();
		progress.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 60000);
		// Seeking through the accessibility action moves the bar as a user would, and the label
		// updates at once, before any clock time passes.
		seekBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, progress);
		assertEquals("1:00 / 1:30", time.getText().toString());
		play.performClick();
		idleFor(2);
		assertTrue(seekBar.getProgress() >= 61000);

		choose(activity, R.id.action_about);
		// The play view, still referenced after switching to About, is shown again, so leaving the
		// screen put the controls back in their stopped state.
		assertEquals(View.VISIBLE, play.getVisibility());
	}

	@Test
	public void endOfTheClipResetsTheScreen() {
		MainActivity activity = launch();
		activity.findViewById(R.id.play).performClick();
		// 91 s of clock runs one second past the 90 s clip, so the end-of-clip handling has run
		// before the assertions below.
		idleFor(91);
		assertEquals("0:00 / 1:30", ((TextView) activity.findViewById(R.id.playback_time)).getText().toString());
		assertEquals(0, ((SeekBar) activity.findViewById(R.id.media_seekbar)).getProgress());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pause).getVisibility());
	}

	@Test
	public void leavingTheScreenWithNoPlayerMadeIsHarmless() {
		// Robolectric is not told the clip, so no player can be made for it
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		choose(activity, R.id.action_about);
		// The test passes if the screen switch throws nothing and About's list appears.
		assertNotNull(activity.findViewById(R.id.recyclerHome));
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
