/*
 * Shows a scrolling About page for the devotion: a RecyclerView fed by the inner AboutAdapter
 * shows one row per entry of titlesArr, the first as a banner image and the rest as paragraphs.
 * Once the activity exists, populate connects the adapter and a vertical LinearLayoutManager to
 * the inflated layout, then the activity title and action bar colour are set. Each paragraph is
 * styled from the default SharedPreferences at bind time, so a changed font or size shows on the
 * next bind.
 */
package com.cysara.divinemercyaudio.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysara.divinemercyaudio.R;

public class AboutFragment extends Fragment{
	


	
	RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AboutAdapter mAdapter;
    /**
     * Row texts indexed by adapter position; its length (six) is the item count. Index 0 is never
     * shown as text because row 0 shows the banner instead, so that entry only keeps the positions
     * aligned.
     */
    String[] titlesArr = {"***", "\t\t The Chaplet of the Divine Mercy, also called the Divine Mercy Chaplet, is a Christian devotion to the Divine Mercy, based on the Christological apparitions of Jesus reported by "
    		+ "Saint Faustina Kowalska (1905\u20131938), known as the Apostle of Mercy. She was a Polish religious sister of the Congregation of the Sisters of Our "
    		+ "Lady of Mercy and canonized as a Catholic saint in 2000.",
    		"\t\t As a Roman Catholic devotion, the chaplet is often said as a rosary-based prayer with the same set of rosary beads used for reciting the Rosary or the Chaplet of Holy Wounds. "
    		+ "As an Anglican devotion, the Divine Mercy Society of the Anglican Church states that the chaplet can also be recited on Anglican prayer beads."
    		+ "The chaplet may also be said without beads, usually by counting prayers on the fingertips, and may be accompanied by the veneration of the Divine Mercy image.", 
    		"\t\t On September 13, 1935, while Faustina was in Vilnius, she wrote of a vision of Jesus about the chaplet in her diary (Notebook 1 item 476)."
    		+ "Faustina stated that Jesus asked her to pray the chaplet and instruct others to do so. Although the chaplet is said on beads like the Rosary, "
    		+ "it is about a third of the length of the Rosary, and unlike the Rosary that has evolved over the years, "
    		+ "the form and structure of the chaplet has remained unchanged since Faustina attributed it to a message from Jesus."
    		+ "According to Faustina's visions, written in her diary, the chaplet's prayers for mercy are "
    		+ "threefold: to obtain mercy, to trust in Christ's mercy, and to show mercy to others."
    		+ "Faustina wrote that Jesus promised that all who recite this chaplet at the "
    		+ "hour of death or in the presence of the dying will receive great mercy. ",
    		"\t\t According to Roman Catholic tradition, the chaplet may be said at any time, but it is said "
    		+ "especially on Divine Mercy Sunday and Fridays at 3:00 PM. The Chaplet is prayed daily at the National Shrine of The "
    		+ "Divine Mercy in Stockbridge, Massachusetts. In the Philippines, the opening portion of the chaplet known as the 3 O'Clock Habit.",
    		"\t\t In 2000, Pope John Paul II ordained the Sunday after Easter Divine Mercy Sunday, where Roman Catholics remember the institution of the Sacrament of Penance. "
    		+ "The hour Jesus died by crucifixion, 3:00 PM (15:00), is called the Hour of Mercy. In a novena, the chaplet is usually said each of the nine days from Good Friday to Divine Mercy Sunday."
    	};
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setHasOptionsMenu(true) lets the host activity's options menu callbacks reach this
		// fragment.
		setHasOptionsMenu(true);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here, after onCreateView, because populate finds the RecyclerView through
		// getView(), which is null before a view has been returned.
		populate();
		// The action bar cast below requires the host to be an AppCompatActivity; the bar's
		// background is set to the app's primary colour.
		getActivity().setTitle("Divine Mercy Devotion");
		((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.myPrimaryColor)));
	}
	
	
	
	
	private void populate(){
		mAdapter = new AboutAdapter(getActivity());
    	mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerHome);
      
        // Rows differ in height with text length and the chosen font size, so the RecyclerView is
        // not told its size is fixed.
        mRecyclerView.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
	}


	/**
	 * Inner, non-static class so it can read titlesArr and getActivity() from the enclosing
	 * fragment.
	 */
	public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {

	    Context mContext;
	    
	    public AboutAdapter(Context context) {
	        super();
	        mContext = context;
	    }

  
	    @Override
	    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	    	
	        // Inflating against the parent gives the row its layout params; attachToRoot stays
	        // false because RecyclerView attaches rows itself.
	        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.about_row_layout, viewGroup, false);
	        return new ViewHolder(v);


	    }

	    @Override
	    public void onBindViewHolder(AboutAdapter.ViewHolder holder, final int position) {
			// Preferences are read on every bind, so settings changed elsewhere apply to rows
			// bound afterwards without rebuilding the adapter.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    	
			int fontValue = sharedPreferences.getInt("fontValue", 0);
			// Defaults are font 0 (HelveticaNeue_Lt.ttf) and 20 sp when nothing has been saved.
			int font_size = sharedPreferences.getInt("fontSize", 20);

			// fontValue picks an asset typeface for 0 to 4; any other value leaves font null, and
			// that null is what setTypeface receives. For example a stored 3 loads
			// Dosis_medium.ttf.
			Typeface font  = null;
			if (fontValue == 0) {
				font = Typeface.createFromAsset(getActivity().getAssets(),"HelveticaNeue_Lt.ttf");
				
			}else if (fontValue == 1) {
				font = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
				
			}else if (fontValue == 2) {
				font = Typeface.createFromAsset(getActivity().getAssets(),"TektonPro-Bold.otf");
				
			}else if (fontValue == 3) {
				font = Typeface.createFromAsset(getActivity().getAssets(),"Dosis_medium.ttf");
				
			}else if (fontValue == 4) {
				font = Typeface.createFromAsset(getActivity().getAssets(),"LCALLIG.TTF");
				
			}
	
			
			// Both visibilities are set in each branch because holders are recycled: a holder that
			// showed the banner may later bind a paragraph, and the reverse.
			if (position == 0) {
				holder.imgAboutBanner.setVisibility(View.VISIBLE);
				holder.txtTitle.setVisibility(View.GONE);
				
			}else {
				holder.imgAboutBanner.setVisibility(View.GONE);
				holder.txtTitle.setVisibility(View.VISIBLE);
				holder.txtTitle.setTypeface(font);
				// The size is in sp, so it scales with the system font scale as well as with the
				// stored value.
				holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size);
				holder.txtTitle.setText(titlesArr[position]);
			}
	        

	    }

	    public class ViewHolder extends RecyclerView.ViewHolder {

	        public TextView txtTitle;
	        public ImageView imgAboutBanner;

	        public ViewHolder(View view) {
	            super(view);


	            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
	           
	            imgAboutBanner = (ImageView) view.findViewById(R.id.imgAboutBanner);
	           
	        }
	    }


	    @Override
	    public int getItemCount() {
	    	// The count comes straight from titlesArr, banner row included, so adding a string
	    	// adds a row.
	    	return titlesArr.length;
	    }

	}
	
	
	
}
