/*
 * Checks the activity's navigation under Robolectric. The app starts on the audio screen with its
 * title. Each options-menu item, chosen through StartApp.choose, swaps the fragment in the
 * container, and choosing audio again brings the audio fragment back.
 */
package com.cysara.divinemercyaudio;

import static com.cysara.divinemercyaudio.StartApp.choose;
import static com.cysara.divinemercyaudio.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.cysara.divinemercyaudio.fragments.AboutFragment;
import com.cysara.divinemercyaudio.fragments.DivineMercyAudioFragment;
import com.cysara.divinemercyaudio.fragments.DivineMercyTextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnAudioAndMenuOpensEachScreen() {
		MainActivity activity = launch();
		assertTrue(shown(activity) instanceof DivineMercyAudioFragment);
		assertEquals("Divine Mercy Audio", activity.getTitle());

		choose(activity, R.id.action_prayers);
		assertTrue(shown(activity) instanceof DivineMercyTextFragment);
		choose(activity, R.id.action_about);
		assertTrue(shown(activity) instanceof AboutFragment);
		choose(activity, R.id.action_audio);
		assertTrue(shown(activity) instanceof DivineMercyAudioFragment);
	}

	private static Fragment shown(MainActivity activity) {
		// Whatever fragment the manager holds in the container view counts as the screen shown, so
		// each menu choice is judged by the fragment it put there.
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}
}
