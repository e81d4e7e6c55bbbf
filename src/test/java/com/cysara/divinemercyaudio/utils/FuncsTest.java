/*
 * Checks the dialogs and helpers of Funcs as the app uses them. Rating starts from the menu. Five
 * stars lead through a second dialog to the store page. Fewer stars lead to a feedback dialog
 * whose checked reasons go into a mail intent. Only the final step of either path marks the app as
 * rated. Further tests cover the purchase flag in preferences, the purchase and message dialogs,
 * and the network check under Robolectric's default and disconnected states.
 */
package com.cysara.divinemercyaudio.utils;

import static com.cysara.divinemercyaudio.StartApp.choose;
import static com.cysara.divinemercyaudio.StartApp.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cysara.divinemercyaudio.MainActivity;
import com.cysara.divinemercyaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FuncsTest {

	@Test
	public void fiveStarsLeadToTheStorePage() {
		MainActivity activity = launch();
		choose(activity, R.id.action_rate);
		AlertDialog request = latest();
		// The confirm button is disabled while no rating is set.
		assertFalse(request.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

		((RatingBar) request.findViewById(R.id.mRatingBar)).setRating(5);
		assertEquals("Loved it", ((TextView) request.findViewById(R.id.txtRateTite)).getText().toString());
		click(request, AlertDialog.BUTTON_POSITIVE);
		// Between the two dialogs the rated flag is still unset; only the store dialog's confirm
		// sets it.
		assertFalse(Funcs.isRatedApp(activity));
		click(latest(), AlertDialog.BUTTON_POSITIVE);

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is a market URI carrying the app's package name.
		assertEquals("market://details?id=com.cysara.divinemercyaudio", store.getDataString());
		assertTrue(Funcs.isRatedApp(activity));
	}

	@Test
	public void fewerStarsSendFeedbackByMailPreferringGmail() {
		MainActivity activity = launch();
		choose(activity, R.id.action_rate);
		AlertDialog request = latest();
		((RatingBar) request.findViewById(R.id.mRatingBar)).setRating(2);
		assertEquals("Disliked it", ((TextView) request.findViewById(R.id.txtRateTite)).getText().toString());
		click(request, AlertDialog.BUTTON_POSITIVE);
		AlertDialog feedback = latest();
		((View) feedback.findViewById(R.id.chkFb1).getParent()).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(Funcs.isRatedApp(activity));
		((CheckBox) feedback.findViewById(R.id.chkFb2)).setChecked(true);
		((CheckBox) feedback.findViewById(R.id.chkFb5)).setChecked(true);
		click(feedback, AlertDialog.BUTTON_POSITIVE);

		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[]{"feedback@cysara.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback on Divine Mercy Audio", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("Version:1.0"));
		// The body opens with the version and lists each checked reason on its own line after an
		// asterisk; the word design appears nowhere in it.
		assertTrue(body.contains("\n* Found bugs or crash\n* Lack some features\n"));
		assertFalse(body.contains("design"));
		// With nothing resolving the intent, it is started with no component set.
		assertNull(mail.getComponent());
		assertTrue(Funcs.isRatedApp(activity));

		ResolveInfo gmail = new ResolveInfo();
		gmail.activityInfo = new ActivityInfo();
		gmail.activityInfo.packageName = "com.google.android.gm";
		gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
		// The match is registered on a copy of the sent intent with its component cleared, so the
		// same mail now resolves to the Gmail activity and the next feedback call targets that
		// package.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(mail).setComponent(null), gmail);
		Funcs.feedback(activity, "");
		assertEquals("com.google.android.gm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void purchaseRecordAndItsDialogs() {
		MainActivity activity = launch();
		// The purchase flag reads false before anything stores it.
		assertFalse(Funcs.getSPrefIsInappPurchased(activity));
		Funcs.setSPrefIsInappPurchased(activity, true);
		assertTrue(Funcs.getSPrefIsInappPurchased(activity));

		Funcs.showUserPurchasedDialog(activity, "Thank you");
		ShadowAlertDialog purchased = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Thank you", purchased.getTitle().toString());
		assertTrue(purchased.getView() instanceof ImageView);

		Funcs.showMessageDialog(activity, "Nothing to restore");
		// These two dialogs are read through ShadowAlertDialog as framework
		// android.app.AlertDialog, not through latest().
		android.app.AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Nothing to restore", shadowOf(message).getTitle().toString());
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling lets the dismissal run, so the positive button closes the message.
		assertFalse(message.isShowing());
	}

	@Test
	public void networkCheckFollowsTheConnections() {
		MainActivity activity = launch();
		// Robolectric starts with an active connection, so the check passes before any change.
		assertTrue(Funcs.hasNetworkConnection(activity));

		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
		// Every source is cut: Wi-Fi and mobile report disconnected and no network is active,
		// after which the check returns false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(Funcs.hasNetworkConnection(activity));
	}

	private static AlertDialog latest() {
		// Returns the most recently shown dialog of any kind, cast to the AndroidX AlertDialog
		// that the rating flow shows.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the click posted, such as closing this dialog and showing the next,
		// before the caller reads latest() again.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
