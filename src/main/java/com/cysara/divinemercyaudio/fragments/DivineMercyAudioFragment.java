/*
 * Sets up the chaplet player screen: initComponents finds the play, pause, seek bar, time and
 * image views, then downloadAudio hands a res/raw URI and those views to the AudioWife singleton.
 * Because the singleton outlives the fragment, onDestroy pauses it. The inner DownloadFileAsync
 * streams fileUrl into external storage behind a progress dialog; on success it swaps in a fresh
 * instance of this fragment, on failure it shows a toast and, when offline, a dialog that makes
 * the play view call downloadAudio.
 */
package com.cysara.divinemercyaudio.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.cysara.divinemercyaudio.R;
import com.cysara.divinemercyaudio.utils.AudioWife;
import com.cysara.divinemercyaudio.utils.Funcs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DivineMercyAudioFragment extends Fragment {



	private SeekBar mMediaSeekBar;
	private TextView mPlaybackTime;	
	private View mPlayMedia, mPauseMedia;
	ImageView mainImage;
	
	/**
	 * doInBackground downloads from this field; the strings passed to execute are not read.
	 */
	String fileUrl = "http://files.example/Files/DivineMercyAudio/divine_mercy_chaplet.mp3";
	String audio_file_name = "divine_mercy_chaplet";
	String audioFileDir = "/DivineMercyAudioFiles";
	/**
	 * Denominator for the download percentage in doInBackground.
	 */
	private final int SIZE_DIVINE_MERCY_AUDIO_FILE = 8473998;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.mystery_audio_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initComponents must run first, since initAudio passes the views it finds to AudioWife.
		initComponents();
		downloadAudio();
		getActivity().setTitle(getResources().getString(R.string.app_name));
	}
	
	private void initComponents() {
		mPlayMedia = getView().findViewById(R.id.play);
		mPauseMedia = getView().findViewById(R.id.pause);
		mMediaSeekBar = (SeekBar) getView().findViewById(R.id.media_seekbar);
		mPlaybackTime = (TextView) getView().findViewById(R.id.playback_time);
		mainImage = (ImageView) getView().findViewById(R.id.mainImage);
		loadImage(mainImage, R.drawable.divine_mercy);
		

	}

	public void loadImage(ImageView destImage, int src){
		 Glide.with(getActivity())
		 .load(src)
		 .placeholder(R.drawable.ic_launcher)
		 .error(R.drawable.ic_launcher)
		 .into(destImage);
	}
	
	
	
	


	// Plays the chaplet bundled in res/raw
	private void downloadAudio(){
		// Any exception while building the URI or initialising the player is only printed, leaving
		// the controls unbound.
		try {
			// Resolves to the raw resource named by audio_file_name inside this app's package.
			initAudio(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + audio_file_name));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	private void initAudio(Uri uri) {
		AudioWife.getInstance()
		.init(getActivity(), uri,10000)
		.setPlayView(mPlayMedia)
		.setPauseView(mPauseMedia)
		.setSeekBar(mMediaSeekBar)
		.setPlaytime(mPlaybackTime);


		/** ADD event listener for MediaPlayer **/
		AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});

		AudioWife.getInstance().addOnPlayClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		AudioWife.getInstance().addOnPauseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Because the singleton outlives this fragment, playback is paused here rather than left
		// running.
		AudioWife.getInstance().pause();
	}
	
	@SuppressWarnings("deprecation")
	private void openFragment(Fragment fragment) {
		// A null fragment is ignored. commitAllowingStateLoss lets the replace go through even
		// after the activity has saved its state, at the cost of that change not being restored.
		if (fragment != null) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * The outcome travels in the status field rather than the result: doInBackground sets it to
	 * "error" on any exception and onPostExecute reads it on the UI thread.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		private ProgressDialog mProgressDialog;
		String status = "ok";
		long startByte;

		DownloadFileAsync(long startByte){
			this.startByte = startByte;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Downloading file..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {

				URL url = new URL(fileUrl);
				URLConnection connection = url.openConnection();
				// A Range header built from startByte asks the server for the bytes from that
				// offset onward.
				if(startByte > 0){
					connection.setRequestProperty("Range", "bytes=" + startByte + "-");
				}
				connection.connect();
				connection.getContentLength();

				// download the file
				InputStream input = url.openStream();


				File dir = new File(Environment.getExternalStorageDirectory() + audioFileDir);

				if(!dir.exists()){
					dir.mkdirs();
				}

				// The output stream below is opened with append false, so an existing file of this
				// name is overwritten from the start.
				File file = new File(dir, audio_file_name +  ".mp3");

				// Output stream
				FileOutputStream output = new FileOutputStream(file,false);

				byte data[] = new byte[1024];

				long total = 0;
				int previousProgress = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// Percentage against the fixed size: after 4,236,999 bytes, 4,236,999 * 100 /
					// 8,473,998 = 50. It is sent as a string and parsed back in onProgressUpdate.
					total += count;
					// publishing the progress....
					int progress= (int) total*100/SIZE_DIVINE_MERCY_AUDIO_FILE;
					publishProgress(""+progress);

					if (progress % 10 == 0 && previousProgress != progress) {
						previousProgress = progress;
					}					

					output.write(data, 0, count);
				}

				input.close();
				output.close();

			} catch (Exception  e) {
				status = "error";
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));

		}

		@Override
		protected void onPostExecute(String unused) {
			// The activity may have finished while the download ran, so the dialog and messages
			// are only touched when it is still present.
			if(getActivity() != null && !getActivity().isFinishing() ){
				mProgressDialog.dismiss();
				if(status.equals("error")){
					Toast.makeText(getActivity(), "Error occured while downloading file..", Toast.LENGTH_LONG).show();

					// The extra dialog appears only when Funcs.hasNetworkConnection reports no
					// connection; other errors get just the toast.
					if(!Funcs.hasNetworkConnection(getActivity())){

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("No network connection");
						builder.setMessage("Please connect to the internet to download the file!");

						builder.setNegativeButton("Okay", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Tapping Okay replaces the play view's click listener, so the
								// next tap on play calls downloadAudio instead of the listener set
								// earlier.
								mPlayMedia.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										downloadAudio();
									}
								});
							}
						});

						AlertDialog alert = builder.create();
						alert.show();
					}
					
				}else{
					Toast.makeText(getActivity(), "Download complete", Toast.LENGTH_LONG).show();
					// A new instance replaces this one in R.id.container, so its lifecycle runs
					// again and initialises playback anew.
					openFragment(new DivineMercyAudioFragment());
				}
			}
		}
	}



}
