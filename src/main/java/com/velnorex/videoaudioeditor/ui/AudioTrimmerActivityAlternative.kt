/*
 * Hosts an audio trimming screen that only inflates its layout. Callers open it through the
 * companion helper, so its outcome returns to the caller.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velnorex.videoaudioeditor.R

class AudioTrimmerActivityAlternative : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_trim_alternative)
    }

    companion object {
        /**
         * Returns nothing. The caller's onActivityResult gets the outcome under the given
         * requestCode.
         */
        fun intent(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, AudioTrimmerActivityAlternative::class.java),
                requestCode
            )
        }
    }
}
