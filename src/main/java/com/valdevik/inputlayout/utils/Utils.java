package com.valdevik.inputlayout.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class Utils {

    /**
     * Hides the soft keyboard of the dialog's window.
     */
    public static void closeKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the dialog's window, so the keyboard only hides if it belongs to that
        // window.
        imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Focuses the edit text and shows the soft keyboard for it.
     */
    public static void openKeyboard(EditText editText) {
        // showSoftInput acts only on the view the input method serves, so focus comes first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
