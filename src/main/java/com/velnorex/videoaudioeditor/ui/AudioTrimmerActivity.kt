/*
 * Starts the audio trimmer screen in the record-audio mode, which ModeActivity shows as its title.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import com.velnorex.videoaudioeditor.R

class AudioTrimmerActivity : ModeActivity() {
    companion object {
        fun intentRecordAudio(activity: Activity) = start(activity, AudioTrimmerActivity::class.java, R.string.mode_record_audio)
    }
}
