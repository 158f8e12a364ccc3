/*
 * Static helpers for the screens: checks on form input, hiding the soft keyboard, and turning a
 * bitmap into Base64 text. The companion holds no state, so the calls can come in any order.
 */
package com.evrefen.zmealplanner.common.Utility

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Patterns
import android.view.inputmethod.InputMethodManager

import java.io.ByteArrayOutputStream

class Utils {

    companion object {

        /**
         * Whitespace counts as empty, so "   " returns true, just as null does.
         */
        fun isEmptyOrNull(value: String?): Boolean {
            return value == null || value.trim().isEmpty()
        }

        fun isValidEmail(email: String): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        fun hideKeyboardIfOpen(activity: Activity) {
            // With no focused view there is no window token to hide the keyboard from, so the call
            // does nothing.
            val view = activity.currentFocus ?: return
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * PNG bytes as Base64 on one line, ready to follow "data:image/png;base64,".
         */
        fun convertBitmapToBase64(bitmap: Bitmap): String {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        }
    }
}
