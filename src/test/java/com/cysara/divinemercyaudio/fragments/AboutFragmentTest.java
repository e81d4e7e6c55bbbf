/*
 * Checks the About screen and the text settings, driving the app only through StartApp's launch
 * and menu choice. The first test reads About's list: six rows, the first showing the banner with
 * its title hidden, the second a paragraph in the default font and size. The second test changes
 * font and size from About, then opens the prayers and finds the same settings on a prayer row, so
 * the choice holds across both screens.
 */
package com.cysara.divinemercyaudio.fragments;

import static com.cysara.divinemercyaudio.StartApp.choose;
import static com.cysara.divinemercyaudio.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cysara.divinemercyaudio.MainActivity;
import com.cysara.divinemercyaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

	@Test
	public void aboutShowsTheImageThenFiveParagraphs() {
		MainActivity activity = launch();
		choose(activity, R.id.action_about);
		assertEquals("Divine Mercy Devotion", activity.getTitle());
		RecyclerView rows = activity.findViewById(R.id.recyclerHome);
		assertEquals(6, rows.getAdapter().getItemCount());
		View first = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals(View.VISIBLE, first.findViewById(R.id.imgAboutBanner).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.txtTitle).getVisibility());
		TextView paragraph = paragraph(activity);
		assertTrue(paragraph.getText().toString().contains("Chaplet of the Divine Mercy"));
		assertText(paragraph, "HelveticaNeue_Lt.ttf", 20);
	}

	@Test
	public void chosenFontAndSizeReachAboutAndPrayersAtOnce() {
		MainActivity activity = launch();
		choose(activity, R.id.action_about);
		pick(activity, R.id.action_font, 0, 1);
		pick(activity, R.id.action_text_size, 1, 3);
		assertText(paragraph(activity), "Roboto-Regular.ttf", 28);

		choose(activity, R.id.action_prayers);
		ListView rows = activity.findViewById(R.id.pager).findViewWithTag("view0");
		assertText((TextView) rows.getAdapter().getView(1, null, rows), "Roboto-Regular.ttf", 28);
	}

	// Opens a choice dialog of the menu, checks which item it shows checked, and picks another
	private static void pick(MainActivity activity, int itemId, int checked, int choice) {
		choose(activity, itemId);
		// The last dialog shown is the menu's single-choice dialog, and its list reports which row
		// is checked.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(checked, items.getCheckedItemPosition());
		// The choice is passed as both position and id. For font, the dialog opens on row 0 and
		// picking row 1 gives Roboto-Regular; for size, it opens on row 1 and picking row 3 gives
		// 28 sp.
		items.performItemClick(items.getChildAt(choice), choice, choice);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView paragraph(MainActivity activity) {
		RecyclerView rows = activity.findViewById(R.id.recyclerHome);
		return rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtTitle);
	}

	private static void assertText(TextView text, String font, int sp) {
		assertEquals(font, shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		// Text size is measured in pixels, so the expected sp value is scaled by the display's
		// scaledDensity; at a scaledDensity of 2, 20 sp must read 40 px.
		assertEquals(sp * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
	}
}
