/*
 * Hosts one fragment at a time in R.id.container and switches it from the options menu, which also
 * opens choice dialogs for the font and the text size. A choice is stored as an int in the default
 * shared preferences. The fragment in the container is then replaced by a fresh instance of its
 * own class, so it is rebuilt and can read the new value.
 */
package com.cysara.divinemercyaudio;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cysara.divinemercyaudio.fragments.AboutFragment;
import com.cysara.divinemercyaudio.fragments.DivineMercyAudioFragment;
import com.cysara.divinemercyaudio.fragments.DivineMercyTextFragment;
import com.cysara.divinemercyaudio.utils.Funcs;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// On recreation the fragment manager restores the fragment that was showing, so only a
		// first start installs the audio fragment.
		if (savedInstanceState == null)
			openFragment(new DivineMercyAudioFragment());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_audio)
			openFragment(new DivineMercyAudioFragment());
		else if (id == R.id.action_prayers)
			openFragment(new DivineMercyTextFragment());
		else if (id == R.id.action_about)
			openFragment(new AboutFragment());
		else if (id == R.id.action_font)
			showChoiceDialog(item.getTitle(), R.array.font_names, "fontValue", false);
		else if (id == R.id.action_text_size)
			showChoiceDialog(item.getTitle(), R.array.font_sizes, "fontSize", true);
		else if (id == R.id.action_rate)
			Funcs.showRatingDialog(this);
		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	// The font is kept as its index in font_names, the text size as the number of sp itself
	private void showChoiceDialog(CharSequence title, int arrayId, final String key, final boolean storesNumber) {
		final String[] items = getResources().getStringArray(arrayId);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A size defaults to 20 and a font to index 0 when nothing has been stored yet.
		int current = prefs.getInt(key, storesNumber ? 20 : 0);
		// A size is matched by its text. If font_sizes held "20" at index 2, checked would be 2. A
		// stored size missing from the array gives -1, so no row starts checked.
		int checked = storesNumber ? Arrays.asList(items).indexOf(String.valueOf(current)) : current;

		new AlertDialog.Builder(this)
				.setTitle(title)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Sizes are parsed back from the row text into a number, while fonts store
						// the row index itself.
						prefs.edit().putInt(key, storesNumber ? Integer.parseInt(items[which]) : which).commit();
						dialog.dismiss();
						// Whatever fragment is showing is rebuilt through the fragment factory
						// with its no-argument constructor, so it starts over and reads the
						// preference just written.
						Fragment open = getSupportFragmentManager().findFragmentById(R.id.container);
						openFragment(getSupportFragmentManager().getFragmentFactory()
								.instantiate(getClassLoader(), open.getClass().getName()));
					}
				}).show();
	}

	/**
	 * The replace call drops whatever the container held. commitAllowingStateLoss lets this run
	 * even after the state was saved, at the price that the change may not survive a restore.
	 */
	private void openFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment)
				.commitAllowingStateLoss();
	}
}
