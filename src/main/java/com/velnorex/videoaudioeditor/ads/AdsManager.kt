package com.velnorex.videoaudioeditor.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/** Holds the one interstitial ad that all screens of an application share. */
class AdsManager private constructor(private val context: Context) {
    private val interstitialAd = InterstitialAd(context)

    fun loadInterstitialAds() {
        if (!interstitialAd.isLoaded) interstitialAd.loadAd(AdRequest.Builder().build())
    }

    /** Shows the ad only when one is loaded; callers need not check. */
    fun showInterstitialAd() {
        if (interstitialAd.isLoaded) interstitialAd.show()
    }

    companion object {
        private var instance: AdsManager? = null

        fun getInstance(activity: Activity): AdsManager {
            val application = activity.applicationContext
            return instance?.takeIf { it.context === application }
                ?: AdsManager(application).also { instance = it }
        }

        fun getmInterstitialAd(activity: Activity): InterstitialAd = getInstance(activity).interstitialAd
    }
}
