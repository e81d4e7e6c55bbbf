package com.cysara.divinemercyaudio;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app in Robolectric, its host here, and prints what the screen shows: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * This must match the URI the app's player opens. Otherwise the length below is never found
	 * and no player is made.
	 */
	private static final String CLIP = "android.resource://com.cysara.divinemercyaudio/raw/divine_mercy_chaplet";

	// Robolectric decodes no audio: it is told the bundled clip's length, here 90 s
	public static MainActivity launch() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(CLIP)),
				new ShadowMediaPlayer.MediaInfo(90000, 0));
		// setup runs create, start and resume and makes the activity visible; idle then runs the
		// work those steps posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// Picks an item of the options menu as it stands in the action bar
	public static void choose(MainActivity activity, int itemId) {
		// The menu is read from the support toolbar that serves as the action bar.
		Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
		activity.onOptionsItemSelected(actionBar.getMenu().findItem(itemId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		MainActivity activity = launch();
		System.out.println(activity.getTitle());
		print(activity.findViewById(R.id.container));
	}

	/**
	 * A view that is not shown is skipped along with all its children; text is printed depth
	 * first, in layout order.
	 */
	private static void print(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
