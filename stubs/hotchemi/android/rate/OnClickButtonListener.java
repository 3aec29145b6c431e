/* Stand-in for hotchemi's android-rate (served only as an AAR): told which button of the rate dialog was pressed. */
package hotchemi.android.rate;

/** Receives the pressed button's DialogInterface number (BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2, BUTTON_NEUTRAL -3). */
public interface OnClickButtonListener {
    void onClickButton(int which);
}
