/*
 * Callback that VerificationCallback invokes after a successful login.
 */
package app.ui.dialog;

public interface OnDoneListener {
    void onDone();
}
