/*
 * Reads and writes single values in the app's default SharedPreferences for the given context.
 * Each getter returns the caller's default when the key is missing. Int, Long and Boolean writes
 * use apply, which updates memory at once and writes to disk in the background, while String
 * writes, remove and clear use commit, which writes synchronously on the calling thread.
 */
package com.melratia.common.Utility

import android.content.Context
import android.preference.PreferenceManager

object PrefUtil
{

    fun getInt(context: Context?, key: String, defaultValue: Int): Int
    {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // SharedPreferences getters throw ClassCastException if the key was stored with a
        // different type.
        return prefs.getInt(key, defaultValue)
    }

    fun getLong(context: Context?, key: String, defaultValue: Long): Long
    {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getLong(key, defaultValue)
    }

    fun putInt(context: Context?, key: String, value: Int)
    {
        val pref = PreferenceManager.getDefaultSharedPreferences(context).edit()
        pref.putInt(key, value)
        pref.apply()
    }

    fun putLong(context: Context?, key: String, value: Long)
    {
        val pref = PreferenceManager.getDefaultSharedPreferences(context).edit()
        pref.putLong(key, value)
        pref.apply()
    }


    // The result is nullable because SharedPreferences.getString is, even though a non-null
    // default is passed.
    fun getString(context: Context?, key: String, defaultValue: String): String?
    {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(key, defaultValue)
    }

    fun putString(context: Context?, key: String, value: String)
    {
        val pref = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // commit returns whether the write succeeded, but that result is discarded.
        pref.putString(key, value).commit()
    }

    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean
    {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(key, defaultValue)
    }

    fun putBoolean(context: Context?, key: String, value: Boolean)
    {
        val pref = PreferenceManager.getDefaultSharedPreferences(context).edit()
        pref.putBoolean(key,value)
        pref.apply()
    }

    fun remove(context: Context?, key: String) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context).edit()
        pref.remove(key).commit()
    }

    fun clear(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // Removes every key in the default preferences file, including keys written outside this
        // object.
        pref.clear().commit()
    }


    fun logoutUser(context: Context)
    {
    }
}
