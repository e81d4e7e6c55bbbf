/*
 * Shows the chaplet text as seven swipeable tabs: a ViewPager backed by PrayerPagerAdapter creates
 * MercyListFragment.newInstance(position) for each page, titles come from the TITLE string
 * resources, and a SlidingTabLayout is bound to the pager as its tab strip. onActivityCreated
 * finds the views, sets the adapter, then adds the page listener, in that order.
 */
package com.cysara.divinemercyaudio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cysara.divinemercyaudio.R;
import com.cysara.divinemercyaudio.utils.SlidingTabLayout;

public class DivineMercyTextFragment extends Fragment{

	/**
	 * Static, so the last selected tab is shared by every instance and kept across fragment
	 * recreation while the process lives; it is 0 until a page is selected.
	 */
	static int itemPosition;
	/**
	 * Its length (seven) sets the tab count, and each index gives that tab's title.
	 */
	private final int[] TITLE = new int[] {
			R.string.title_1,
			R.string.title_2,
			R.string.title_3,
			R.string.title_4,
			R.string.title_5,
			R.string.title_6,
			R.string.title_7,

	};

	FragmentPagerAdapter adapter;
	ViewPager pager;
	SlidingTabLayout indicator;
	
	
	 private boolean isAdshownOnce = false;
	 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_text_prayer, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponents();
		setAdapter();
		setListeners();
		getActivity().setTitle("Divine Mercy Chaplet");
	}



	private void initComponents() {
		pager = (ViewPager) getView().findViewById(R.id.pager);
		indicator = (SlidingTabLayout) getView().findViewById(R.id.indicator);
		
	}

	private void setAdapter() {
		// The child fragment manager nests the page fragments under this one, so they are removed
		// along with it.
		adapter = new PrayerPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		// Called after the pager has its adapter so the tab strip can read the page count and
		// titles.
		indicator.setViewPager(pager);
	}

	private void setListeners() {
		// Registered on the tab strip, not the pager; only page selection is acted on.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				itemPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	class PrayerPagerAdapter extends FragmentPagerAdapter {

		public PrayerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return MercyListFragment.newInstance(position);
		}

		// This method return the titles for the Tabs in the Tab Strip
		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(TITLE[position]);
		}

		// This method return the Number of tabs for the tabs Strip
		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}	

	}
	
	
	
}
