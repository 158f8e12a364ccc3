/*
 * Loads a font file from the app's assets and writes it into a static Typeface field named by the
 * caller, using reflection. setDefaultFont creates the font and hands it to replaceFont.
 */
package com.melratia.common.Utility

import android.content.Context
import android.graphics.Typeface

object TypeFaceUtil
{

    fun setDefaultFont(context: Context, staticTypefaceFieldName: String,
                       fontAssetName: String) {

        // createFromAsset throws if the asset is missing, and that is not caught here.
        val regular = Typeface.createFromAsset(context.assets, fontAssetName)
        replaceFont(staticTypefaceFieldName, regular)
    }

    // Overwrites a static Typeface field via reflection so the font applies app-wide
    internal fun replaceFont(staticTypefaceFieldName: String,
                             newTypeface: Typeface) {
        try {
            val staticField = Typeface::class.java
                    .getDeclaredField(staticTypefaceFieldName)
            staticField.isAccessible = true
            // The null receiver sets a static field; if the name is not found, the error is only
            // printed.
            staticField.set(null, newTypeface)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

}
