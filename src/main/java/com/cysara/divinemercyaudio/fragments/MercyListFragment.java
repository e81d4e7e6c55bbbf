/*
 * Shows one page of a prayer guide as a list whose rows are built in code rather than from an item
 * list. The page index arrives through the fragment's arguments, and onCreate copies it into
 * fragmentPosition before onCreateView attaches the inner adapter. The adapter reads
 * fragmentPosition from the enclosing fragment to pick both the row count and what each row holds:
 * an image, a title or a description. Every row's typeface and text size come from default shared
 * preferences, which are read again each time a row is built.
 */
package com.cysara.divinemercyaudio.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cysara.divinemercyaudio.R;

/**
 * A page is shown by index: index 0 and index 6 each have their own fixed set of rows, and every
 * other index shares one set of rows with numbered repeats.
 */
public class MercyListFragment extends Fragment {
    /**
     * Starts empty, is written into the saved state and is read back in onCreate when that state
     * carries it.
     */
    private String mTitle = "";
    private int fragmentPosition = 0;
    /**
     * Key for the title in the saved-instance bundle; the position key below is used in the
     * arguments bundle instead.
     */
    private static final String KEY_TITLE = "WayOfCrossListFragment:Title";
    private static final String KEY_POSITION = "WayOfCrossListFragment:Position";

    /**
     * Both are overwritten from preferences on every getView call, so they hold the values read
     * for the most recently built row.
     */
    int fontValue;
    int fontSize;

    /**
     * Stores the page index in the arguments, which the framework keeps when it recreates the
     * fragment, so onCreate can read the index back.
     */
    public static MercyListFragment newInstance(int position) {
        MercyListFragment f = new MercyListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been made through newInstance, because this reads the
        // arguments with no null check.
        fragmentPosition = getArguments().getInt(KEY_POSITION);
        // On first creation there is no saved state, so mTitle keeps its empty default.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(KEY_TITLE))
            mTitle = savedInstanceState.getString(KEY_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is neither attached here nor given layout
        // params taken from the container.
        View result = inflater.inflate(R.layout.way_of_cross_list_fragment,
                null);
        ListView lv = (ListView) result.findViewById(R.id.list_view_way_of_cross);
        // The adapter is given no backing items; its row count and its views come only from its
        // getCount and getView overrides.
        lv.setAdapter(new MercyListArrayAdapter(getActivity()));

        // Gives each page's root a tag built from its index; for example, index 3 gives "view3".
        result.setTag("view" + fragmentPosition);

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the title is saved, because the position is already kept in the arguments.
        outState.putString(KEY_TITLE, mTitle);
    }

    /**
     * An inner class, so it can read fragmentPosition, getActivity() and getResources() of the
     * enclosing fragment.
     */
    public class MercyListArrayAdapter extends ArrayAdapter<String> {
        private final Context context;

        public MercyListArrayAdapter(Context context) {
            super(context, R.layout.list_row_way_of_cross_title);
            this.context = context;
        }

        @Override
        public int getCount() {
            // These counts must match the branches in getView. Page 0 has 11 rows: an image plus
            // five title/description pairs. Page 6 has 5 rows: an image plus two pairs. Every
            // other page has 13 rows: an image, one pair and ten numbered rows.
            if (fragmentPosition == 0)
                return 11;
            else if (fragmentPosition == 6)
                return 5;
            else
                return 13;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh inflater is fetched from the context given to the constructor on every call.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reading preferences for each row means a changed font setting shows up in any row
            // built after the change. The defaults are font 0 and 20.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            fontValue = prefs.getInt("fontValue", 0);
            fontSize = prefs.getInt("fontSize", 20);

            // Stays null when fontValue is outside 0 to 4, and that null is then passed to every
            // setTypeface call below.
            Typeface customFont = null;

            // Each branch creates a new Typeface from the app's assets, so the font file is loaded
            // once for every row built.
            if (fontValue == 0)
                customFont = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue_Lt.ttf");
            else if (fontValue == 1)
                customFont = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
            else if (fontValue == 2)
                customFont = Typeface.createFromAsset(getActivity().getAssets(), "TektonPro-Bold.otf");
            else if (fontValue == 3)
                customFont = Typeface.createFromAsset(getActivity().getAssets(), "Dosis_medium.ttf");
            else if (fontValue == 4)
                customFont = Typeface.createFromAsset(getActivity().getAssets(), "LCALLIG.TTF");

            // Every branch below assigns this, so one of the three row layouts is always returned.
            View rowView;

            // On this page, position 0 is the image, odd positions are titles and even positions
            // are the descriptions that follow them.
            if (fragmentPosition == 0) {
                if (position == 0) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_image, parent, false);

                    ImageView image = (ImageView) rowView.findViewById(R.id.img);

                    // Glide loads the drawable into the row's image view, and shows the launcher
                    // icon while loading and if loading fails.
                    Glide.with(context)
                            .load(R.drawable.beads_intro)
                            .placeholder(R.drawable.ic_launcher)
                            .error(R.drawable.ic_launcher)
                            .into(image);

                } else if (position == 1) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    // The size is in scaled pixels, so the system font-scale setting also applies
                    // on top of the stored size.
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_sign_of_cross));
                } else if (position == 2) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_sign_of_cross));
                } else if (position == 3) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_opening_prayers));
                } else if (position == 4) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_opening_prayers));
                } else if (position == 5) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_our_father));
                } else if (position == 6) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_our_father));
                } else if (position == 7) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_hail_mary));
                } else if (position == 8) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_hail_mary));
                } else if (position == 9) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_apostles_creed));
                } else {

                    // Reached only for position 10, the last of the 11 rows on this page.
                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_apostles_creed));
                }

            } else if (fragmentPosition == 6) {
                // The same pattern as page 0, but with 5 rows, so positions 0 to 4.
                if (position == 0) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_image, parent, false);

                    ImageView image = (ImageView) rowView.findViewById(R.id.img);

                    Glide.with(context)
                            .load(R.drawable.divine_mercy)
                            .placeholder(R.drawable.ic_launcher)
                            .error(R.drawable.ic_launcher)
                            .into(image);

                } else if (position == 1) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_holy_god));
                } else if (position == 2) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_holy_god));
                } else if (position == 3) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_closing_prayer));
                } else {

                    // Reached only for position 4, the last of the 5 rows on this page.
                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_closing_prayer));
                }
            } else {
                // The shared layout used for every page index other than 0 and 6.
                if (position == 0) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_image, parent, false);

                    ImageView image = (ImageView) rowView.findViewById(R.id.img);

                    // Each of these pages loads the same image, so they differ only by their page
                    // index.
                    Glide.with(context)
                            .load(R.drawable.beads_prayer_set)
                            .placeholder(R.drawable.ic_launcher)
                            .error(R.drawable.ic_launcher)
                            .into(image);

                } else if (position == 1) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_title, parent, false);

                    TextView textStationTitle = (TextView) rowView.findViewById(R.id.txtTitle);

                    textStationTitle.setTypeface(customFont);
                    textStationTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textStationTitle.setText(getResources().getString(R.string.txt_eternal_father));
                } else if (position == 2) {

                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    textDescription.setText(getResources().getString(R.string.desc_eternal_father));
                } else {

                    // Covers positions 3 to 12. The number put in front is position minus 2, so
                    // position 3 shows "1. " and position 12 shows "10. ", each followed by the
                    // same string.
                    rowView = inflater.inflate(R.layout.list_row_way_of_cross_description, parent, false);

                    TextView textDescription = (TextView) rowView.findViewById(R.id.txtDescription);

                    textDescription.setTypeface(customFont);
                    textDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    // Remaining rows are numbered from 1
                    textDescription.setText(position - 2 + ". " + getResources().getString(R.string.txt_for_the_sake));
                }
            }

            // convertView is never reused, so each call inflates and fills a new row view.
            return rowView;
        }
    }

}
