/*
 * Checks the prayers screen, a tabbed pager with one list per part of the chaplet. The first test
 * reads the tab titles and the rows of the opening page, then taps tabs to move the pager and
 * reads a decade and the closing page. The second shows that pages rebuild their rows after the
 * activity is recreated. Pages are found by the tag "view" plus their index, so only pages
 * currently attached to the pager can be read.
 */
package com.cysara.divinemercyaudio.fragments;

import static com.cysara.divinemercyaudio.StartApp.choose;
import static com.cysara.divinemercyaudio.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysara.divinemercyaudio.MainActivity;
import com.cysara.divinemercyaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DivineMercyTextFragmentTest {

	@Test
	public void tabsShowTheChapletPageByPage() {
		MainActivity activity = launch();
		choose(activity, R.id.action_prayers);
		// The indicator's first child holds one TextView per tab, in pager order.
		LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		String[] titles = {"Opening Prayers", "First Decade", "Second Decade", "Third Decade",
				"Fourth Decade", "Fifth Decade", "Closing Prayers"};
		assertEquals(titles.length, tabs.getChildCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());

		ListAdapter rows = rows(activity, 0);
		assertEquals(11, rows.getCount());
		assertEquals("Sign of the Cross", text(rows, 1));
		assertTrue(text(rows, 10).startsWith("I believe in God"));

		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		rows = rows(activity, 2);
		// Thirteen rows: an image at row 0, the title at row 1, and the ten numbered invocations
		// at rows 3 through 12.
		assertEquals(13, rows.getCount());
		assertTrue(rows.getView(0, null, null) instanceof ImageView);
		assertEquals("Eternal Father", text(rows, 1));
		assertEquals("1. For the sake of His sorrowful Passion, have mercy on us and on the whole world.", text(rows, 3));
		assertTrue(text(rows, 12).startsWith("10. For the sake"));

		tabs.getChildAt(6).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rows = rows(activity, 6);
		assertEquals(5, rows.getCount());
		assertEquals("Holy God", text(rows, 1));
		assertEquals("Closing Prayer", text(rows, 3));
	}

	@Test
	public void pagesKeepTheirRowsWhenTheActivityIsRecreated() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		choose(controller.get(), R.id.action_prayers);
		((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(6);
		shadowOf(Looper.getMainLooper()).idle();

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, rows(controller.get(), 5).getCount());
		assertEquals(5, rows(controller.get(), 6).getCount());
	}

	private static ListAdapter rows(MainActivity activity, int page) {
		return ((ListView) activity.findViewById(R.id.pager).findViewWithTag("view" + page)).getAdapter();
	}

	private static String text(ListAdapter rows, int position) {
		// Each call asks the adapter for a new view with no recycled view and no parent; the row
		// is expected to be a TextView.
		return ((TextView) rows.getView(position, null, null)).getText().toString();
	}
}
