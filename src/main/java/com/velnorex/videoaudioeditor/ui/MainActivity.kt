/*
 * Serves as the home menu, where six image buttons each start one editing feature. Each feature
 * handler first checks the storage permissions, plus the microphone for audio cutting and
 * recording. If an interstitial ad is loaded, the handler shows it and opens the next screen from
 * the ad's close callback; otherwise it opens the screen at once. A missing permission triggers an
 * EasyPermissions request tagged with a per-feature request code, and when the grant comes back
 * that code routes to the same handler, so the original tap completes. The banner AdView is loaded
 * in onCreate and follows the activity's resume, pause and destroy.
 */
package com.velnorex.videoaudioeditor.ui

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velnorex.videoaudioeditor.R
import com.velnorex.videoaudioeditor.ads.AdsManager
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Log tag taken from the runtime class name, used when the banner fails to load.
     */
    val TAG = javaClass.simpleName
    /**
     * These views are assigned in initViews, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var createVedio: ImageView
    private lateinit var trimVedio: ImageView
    private lateinit var trimAudio: ImageView
    private lateinit var extractAudio: ImageView
    private lateinit var recordAudio: ImageView
    private lateinit var myFolder: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Starts loading the interstitial early so it may be ready by the first tap. Handlers fall
        // back to direct navigation when it is not loaded.
        AdsManager.getInstance(activity).loadInterstitialAds()
        // Must run after setContentView, because it looks up the AdView in the inflated layout.
        loadBannerAds()
        initViews()
        // Listeners need the views bound by initViews, so this call must come after it.
        settingUpOnClickListener()
    }


    private fun initViews() {
        createVedio = findViewById(R.id.imageView_createVedio)
        trimVedio = findViewById(R.id.imageView_trimVedio)
        trimAudio = findViewById(R.id.imageView_trimAudio)
        extractAudio = findViewById(R.id.imageView_extractAudio)
        recordAudio = findViewById(R.id.imageView_recordAudio)
        myFolder = findViewById(R.id.imageView_myFolder)
    }



    private fun settingUpOnClickListener() {
        // Trim audio and record audio go to handlers that also need RECORD_AUDIO; the other
        // buttons need only storage.
        createVedio.setOnClickListener { createVideo() }
        trimVedio.setOnClickListener { cutVideo() }
        trimAudio.setOnClickListener { audioCutter() }
        extractAudio.setOnClickListener { extractAudio() }
        recordAudio.setOnClickListener { recordAudio() }
        myFolder.setOnClickListener { myStudioIntent() }
    }

    // when we click on create video
    private fun createVideo() {
        // Every handler follows this flow. With permission and a loaded ad, the listener is set
        // before showInterstitialAd so navigation waits for onAdClosed. The assignment replaces
        // any listener set earlier on that ad object.
        if (hasReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        MediaSelectMergingActivity.intentCreateVideo(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                MediaSelectMergingActivity.intentCreateVideo(activity)
            }
        } else {
            // Once granted, requestAgainOrPerformAction routes code 109 back to createVideo.
            requestWriteReadPermission(109)
        }
    }

    // when we click on extract audio from vedio
    private fun extractAudio() {
        if (hasReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        VideoSelectActivity.intentExtractAudio(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                VideoSelectActivity.intentExtractAudio(activity)
            }
        } else {
            // Code 103 brings the user back into extractAudio after the grant.
            requestWriteReadPermission(103)
        }
    }

    // when we click on cut audio from audio
    private fun audioCutter() {
        // Audio cutting uses the three-permission check, so it also needs the microphone.
        if (hasAudioReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        AudioSelectActivity.intentAudioCutter(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                AudioSelectActivity.intentAudioCutter(activity)
            }
        } else {
            requestRecordAudioWriteReadPermission(108)
        }
    }

    // opens media selection for merging videos
    private fun mergeVideo() {
        // Same flow as createVideo but opens the plain merge entry point. Code 107 resumes it
        // after a grant.
        if (hasReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        MediaSelectMergingActivity.intent(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                MediaSelectMergingActivity.intent(activity)
            }
        } else {
            requestWriteReadPermission(107)
        }
    }

    // recording the audio
    private fun recordAudio() {
        // Recording needs the microphone as well as storage. Code 110 resumes it after a grant.
        if (hasAudioReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        AudioTrimmerActivity.intentRecordAudio(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                AudioTrimmerActivity.intentRecordAudio(activity)
            }
        } else {
            requestRecordAudioWriteReadPermission(110)
        }
    }

    // myStudio Intent
    private fun myStudioIntent() {
        if (hasReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        MyStudioActivity.intent(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                MyStudioActivity.intent(activity)
            }
        } else {
            // Code 105 reopens the studio screen through myStudioIntent once permission is given.
            requestWriteReadPermission(105)
        }
    }

    // video Cutter Intenet
    private fun cutVideo() {
        if (hasReadWritePermission()) {
            if (AdsManager.getmInterstitialAd(activity).isLoaded) {
                AdsManager.getmInterstitialAd(activity).adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        VideoSelectActivity.intent(activity)
                    }
                }
                AdsManager.getInstance(activity).showInterstitialAd()
            } else {
                VideoSelectActivity.intent(activity)
            }
        } else {
            // Code 100 leads back to cutVideo after the grant.
            requestWriteReadPermission(100)
        }
    }

    /**
     * Gives the handlers, ad calls and permission calls an Activity reference to this screen.
     */
    private val activity: Activity
        get() = this

    // easy permisssion start
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this callback object.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Once the user has chosen never to be asked again, the system prompt no longer appears,
        // so the app settings dialog is the remaining way to grant.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            AppSettingsDialog.Builder(activity).build().show()
        }
        // Otherwise the user declined: nothing is asked again until the next tap.
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The granted list may cover only part of the requested set. The handler re-checks the
        // full set, so a partial grant leads to another request instead of navigation.
        requestAgainOrPerformAction(requestCode)
    }

    // request codes match the ones passed when asking for permissions
    private fun requestAgainOrPerformAction(requestCode: Int) {
        // Example: tapping trim audio without permission sends a request with code 108. On grant,
        // 108 calls audioCutter again, which now passes its check and proceeds. Codes not listed
        // here are ignored.
        when (requestCode) {
            109 -> createVideo()
            107 -> mergeVideo()
            105 -> myStudioIntent()
            103 -> extractAudio()
            100 -> cutVideo()
            108 -> audioCutter()
            110 -> recordAudio()
        }
    }

    /**
     * True only when both storage permissions are held.
     */
    private fun hasReadWritePermission(): Boolean {
        return EasyPermissions.hasPermissions(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Adds RECORD_AUDIO to the storage pair, and all three must be held.
     */
    private fun hasAudioReadWritePermission(): Boolean {
        return EasyPermissions.hasPermissions(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    }

    private fun requestWriteReadPermission(requestCode: Int) {
        // The rationale string is shown when a rationale is needed. The request code returns
        // through the permission callbacks above.
        EasyPermissions.requestPermissions(
            activity,
            getString(R.string.msg_permission_please_give_us_storage_permission),
            requestCode,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun requestRecordAudioWriteReadPermission(requestCode: Int) {
        // Shows the storage rationale message even though the microphone is also requested.
        EasyPermissions.requestPermissions(
            activity,
            getString(R.string.msg_permission_please_give_us_storage_permission),
            requestCode,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    }

    //Banner Add

    private fun loadBannerAds() {
        // Loaded once per onCreate. A failure is only logged, and the banner stays empty.
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                // The integer error code is the only detail kept about the failure.
                Log.d(TAG, "onAdFailedToLoad = $errorCode")
            }
        }
        adView.loadAd(adRequest)
    }

    override fun onResume() {
        super.onResume()
        // The nullable lookup skips the call when the layout has no view with this id.
        val adView = findViewById<AdView?>(R.id.adView)
        if (adView != null) {
            adView.resume()
        }
    }

    override fun onPause() {
        // The banner is paused before super.onPause, so it stops while the activity is still in
        // the foreground.
        val adView = findViewById<AdView?>(R.id.adView)
        if (adView != null) {
            adView.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // The AdView is destroyed before super.onDestroy so its resources are released while the
        // view is still attached.
        val adView = findViewById<AdView?>(R.id.adView)
        if (adView != null) {
            adView.destroy()
        }
        super.onDestroy()
    }
}
