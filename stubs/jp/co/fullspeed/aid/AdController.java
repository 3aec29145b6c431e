/* Stand-in for the AID SDK's AdController (not served as a jar): shows its ads in a plain android dialog; the
   exit dialog's quit button calls dialogQuitButtonWasClicked. Logs under "AID". */
package jp.co.fullspeed.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

/** The ad dialogs of one media code. */
public class AdController {
    private static final String TAG = "AID";

    /** How the ads look. */
    public enum CreativeStyle { PLAIN_TEXT }

    /** ON_DEMAND: an ad list the player opened; ON_EXIT: ads with a quit button, shown on leaving. */
    public enum DialogType { ON_DEMAND, ON_EXIT }

    private final String mediaCode;
    private final Activity activity;
    private CreativeStyle style;
    private AlertDialog dialog;

    public AdController(String mediaCode, Activity activity) {
        this.mediaCode = mediaCode;
        this.activity = activity;
    }

    public void setCreativeStyle(CreativeStyle style) {
        this.style = style;
    }

    public void startPreloading() {
        Log.i(TAG, "startPreloading: " + mediaCode);
    }

    public void stopPreloading() {
        Log.i(TAG, "stopPreloading: " + mediaCode);
    }

    public boolean isDialogShown() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the ad dialog of the given type. */
    public void showDialog(DialogType type) {
        Log.i(TAG, "showDialog " + type + ": " + mediaCode + (style == null ? "" : " " + style));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("AID " + (style == CreativeStyle.PLAIN_TEXT ? "text ads" : "ads") + " (" + mediaCode + ")")
                .setNegativeButton("Close", null);
        if (type == DialogType.ON_EXIT) {
            builder.setTitle("Quit?").setPositiveButton("Quit", null);
        }
        AlertDialog shown = builder.show();
        dialog = shown;
        if (type == DialogType.ON_EXIT) {
            shown.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                shown.dismiss();
                dialogQuitButtonWasClicked(shown, v);
            });
        }
    }

    /** The exit dialog's quit button was pressed (the dialog is already closed); finishes the activity. */
    protected void dialogQuitButtonWasClicked(Dialog dialog, View view) {
        activity.finish();
    }
}
