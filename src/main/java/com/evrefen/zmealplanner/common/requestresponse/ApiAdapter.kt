package com.evrefen.zmealplanner.common.requestresponse

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import com.evrefen.zmealplanner.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the one Retrofit service of the app. Screens call getInstance before each request: it
 * throws NoInternetException when the device has no connection, and builds apiService on first
 * use from the base_url setting.
 */
class ApiAdapter {

    companion object {

        class NoInternetException : Exception("No internet connection")

        var apiService: ApiService? = null
            private set

        @Throws(NoInternetException::class)
        fun getInstance(context: Context): ApiService {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected) {
                throw NoInternetException()
            }
            if (apiService == null) {
                // Replies are handed to the main thread, where the repository sets its LiveData.
                val mainHandler = Handler(Looper.getMainLooper())
                apiService = Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor { mainHandler.post(it) }
                    .build()
                    .create(ApiService::class.java)
            }
            return apiService!!
        }
    }
}
