/*
 * Starts the audio selection screen in the cut-audio mode or the audio-studio mode;
 * ModeActivity.start passes the mode that becomes its title.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import com.velnorex.videoaudioeditor.R

class AudioSelectActivity : ModeActivity() {
    companion object {
        fun intentAudioCutter(activity: Activity) = start(activity, AudioSelectActivity::class.java, R.string.mode_cut_audio)
        fun intentAudioStudioActivity(activity: Activity) = start(activity, AudioSelectActivity::class.java, R.string.mode_audio_studio)
    }
}
