/*
 * Static helpers for checking network state, running a rate-or-feedback flow, and storing a
 * purchase flag. showRatingDialog stores the chosen stars in the shared static mRating, and its
 * RATE button sends exactly 5 stars to showRatingConfirmDialog and any other value to
 * showFeedbackDialog. The confirm path ends in rateApp, which opens the store page; the feedback
 * path builds msgFeedback from checkboxes and passes it to feedback, which opens an email. Both
 * paths set the same rated flag that isRatedApp reads. The purchase flag sits in a separate
 * preferences file, and the last two dialogs use the framework AlertDialog rather than the
 * AppCompat one.
 */
package com.cysara.divinemercyaudio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cysara.divinemercyaudio.R;

import java.util.List;

public class Funcs {

    /**
     * Tries Wi-Fi, then mobile, then the active network, and returns true at the first one that is
     * connected. A null NetworkInfo means that network type is unavailable, so the code moves on
     * to the next check; it returns false only when all three fail.
     */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        // The active network also covers connections that are neither Wi-Fi nor mobile.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the flag that isRatedApp reads. commit writes it to storage synchronously on the
     * calling thread.
     */
    private static void setSharedPrefRatedApp(final Context cxt) {
        SharedPreferences.Editor editor = cxt.getSharedPreferences("ratingPreference", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isRated", true);
        editor.commit();
    }

    public static boolean isRatedApp(final Context cxt) {
        SharedPreferences s = cxt.getSharedPreferences("ratingPreference", Context.MODE_PRIVATE);
        // Returns false when the flag has never been written.
        return s.getBoolean("isRated", false);
    }

    /**
     * Holds the last star value picked in the rating dialog. Because it is static, it outlives
     * each dialog and is read later by the RATE handler.
     */
    public static float mRating = 0;

    public static void showRatingDialog(final Context cxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Request for rating");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater li = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_rating_request, null);
        RatingBar mRatingBar = (RatingBar) promptsView.findViewById(R.id.mRatingBar);
        final TextView txtRateTite = (TextView) promptsView.findViewById(R.id.txtRateTite);
        final TextView txtRateDesc = (TextView) promptsView.findViewById(R.id.txtRateDesc);

        builder.setPositiveButton("RATE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only an exact 5 goes to the confirm dialog; any other value, such as 4, goes to
                // the feedback dialog.
                if (mRating == 5)
                    showRatingConfirmDialog(cxt);
                else
                    showFeedbackDialog(cxt);
            }
        }).setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setView(promptsView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton works only after show(). The button starts disabled so RATE cannot act on a
        // stale mRating left over from an earlier dialog before the user picks stars.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Picking any rating enables RATE and records the value for the positive-button
                // handler.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                mRating = rating;
                txtRateTite.setVisibility(View.VISIBLE);
                txtRateDesc.setVisibility(View.INVISIBLE);
                // Labels cover only the whole values 1 to 5. Any other value keeps whatever title
                // text was there before.
                if (rating == 5)
                    txtRateTite.setText("Loved it");
                else if (rating == 4)
                    txtRateTite.setText("Liked it");
                else if (rating == 3)
                    txtRateTite.setText("It's ok");
                else if (rating == 2)
                    txtRateTite.setText("Disliked it");
                else if (rating == 1)
                    txtRateTite.setText("Hated it");
            }
        });
    }

    public static void rateApp(final Context cxt) {
        // The rated flag is set before the store is launched, so the app counts as rated even if
        // no store page opens.
        setSharedPrefRatedApp(cxt);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market URI is tried first. If no activity handles it, the
            // ActivityNotFoundException falls back to the web URL, and that second startActivity
            // has no guard of its own.
            intent.setData(Uri.parse("market://details?id=" + cxt.getPackageName()));
            cxt.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + cxt.getPackageName())));
        }
    }

    public static void showRatingConfirmDialog(final Context cxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Glad you loved it :)");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater li = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_rating_confirm, null);
        builder.setPositiveButton("RATE ON GOOGLE PLAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                rateApp(cxt);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setView(promptsView).setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Tapping the dialog's content view also calls rateApp, just like the positive button. The
        // dialog is not dismissed by this tap.
        promptsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(cxt);
            }
        });

    }

    /**
     * Rebuilt on each SEND in showFeedbackDialog. Inside feedback, the parameter of the same name
     * shadows this field.
     */
    public static String msgFeedback = "";

    /**
     * Builds a plain-text send intent with the developer address, a subject that includes the app
     * name, and a body with the version and the reasons. Any exception, such as a failed package
     * lookup or no activity to handle the intent, is swallowed, so the user sees nothing.
     */
    public static void feedback(final Context cxt, String msgFeedback) {
        try {
            PackageManager pm = cxt.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(cxt.getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{cxt.getResources().getString(R.string.email_address_developer)});
            emailIntent
                    .putExtra(Intent.EXTRA_SUBJECT,
                            cxt.getResources().getString(R.string.email_subject_feedback)
                                    + " " + cxt.getResources().getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "Version:" + appVersion + "\n I don't like this app due to the following reasons: \n\t" + msgFeedback + "\n\n\t"
                            + cxt.getResources().getString(R.string.email_message_feedback));
            emailIntent.setType("text/plain");
            // Lists every activity that can handle the send intent so a preferred one can be
            // picked.
            List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            // Prefer the Gmail app when it is installed
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            // When several activities match, the loop keeps the last match. When none match, the
            // intent stays implicit and the system resolves it.
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            cxt.startActivity(emailIntent);
        } catch (Exception e) {
        }
    }

    public static void showFeedbackDialog(final Context cxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("Help us to improve");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater li = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_rating_feedback, null);

        final CheckBox chkFb1 = (CheckBox) promptsView.findViewById(R.id.chkFb1);
        final CheckBox chkFb2 = (CheckBox) promptsView.findViewById(R.id.chkFb2);
        final CheckBox chkFb3 = (CheckBox) promptsView.findViewById(R.id.chkFb3);
        final CheckBox chkFb4 = (CheckBox) promptsView.findViewById(R.id.chkFb4);
        final CheckBox chkFb5 = (CheckBox) promptsView.findViewById(R.id.chkFb5);

        builder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                msgFeedback = "";
                if (chkFb1.isChecked())
                    msgFeedback += "\n* I don't like the design";
                if (chkFb2.isChecked())
                    msgFeedback += "\n* Found bugs or crash";
                if (chkFb3.isChecked())
                    msgFeedback += "\n* It's too complicated";
                if (chkFb4.isChecked())
                    msgFeedback += "\n* Poor translation";
                if (chkFb5.isChecked())
                    msgFeedback += "\n* Lack some features";

                feedback(cxt, msgFeedback);
                // The app is marked rated after the email is attempted, whether or not it actually
                // opened, because feedback hides its errors.
                setSharedPrefRatedApp(cxt);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setView(promptsView).setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        promptsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     *
     * Inapp Purchases
     */
    public static void setSPrefIsInappPurchased(final Context cxt , Boolean isPurchased) {
        // Uses its own preferences file, separate from the rating flag, and commit writes
        // synchronously.
        SharedPreferences.Editor editor = cxt.getSharedPreferences("InappBillingPreference", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isPurchased", isPurchased);
        editor.commit();
    }
    public static Boolean getSPrefIsInappPurchased(final Context cxt) {
        SharedPreferences s = cxt.getSharedPreferences("InappBillingPreference", Context.MODE_PRIVATE);
        // Returns false until a purchase has been recorded.
        return s.getBoolean("isPurchased", false);
    }

    public static void showUserPurchasedDialog(final Context cxt,String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cxt);
        builder.setTitle(title);
        builder.setIcon(R.mipmap.ic_launcher);

        // The image view is built in code rather than inflated. setAdjustViewBounds keeps the
        // drawable's aspect ratio when the view is resized.
        final ImageView view = new ImageView(cxt);
        view.setImageResource(R.drawable.divine_mercy);
        view.setAdjustViewBounds(true);

        // The empty listener still closes the dialog, because dialog buttons dismiss it by
        // default.
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setView(view);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Shows only a title with a Close button; there is no message body or custom view.
     */
    public static void showMessageDialog(final Context cxt,String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(cxt);
        builder.setTitle(title);
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
