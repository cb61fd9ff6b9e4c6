/*
 * Receives a serialized list of Media and a starting position in a VIEW_LIST intent and plays that
 * item in a VideoView. position records the item now playing, and the controller's buttons call
 * play relative to it.
 */
package com.velnorex.videoaudioeditor.ui.player

import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import com.velnorex.videoaudioeditor.BaseActivity
import com.velnorex.videoaudioeditor.R
import com.velnorex.videoaudioeditor.fileexplorer.model.Media

/** Plays one video of a list; the media controller's next and previous step through the list. */
class PlayerActivity : BaseActivity() {
    private var list = ArrayList<Media>()
    private var position = 0
    private lateinit var videoView: VideoView

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        videoView = findViewById(R.id.video_view)
        videoView.setMediaController(MediaController(this).apply {
            // MediaController takes the next listener first and the previous one second, so next
            // plays position + 1.
            setPrevNextListeners({ play(position + 1) }, { play(position - 1) })
        })
        // Without the VIEW_LIST action the list stays empty and nothing plays, since play rejects
        // every index of an empty list.
        if (intent.action == "VIEW_LIST") {
            list = intent.getSerializableExtra("list_status") as ArrayList<Media>
            play(intent.getIntExtra("current_position", 0))
        }
    }

    private fun play(index: Int) {
        // An index out of range, such as next on the last video or previous on the first, is
        // ignored and position keeps its value.
        if (index !in list.indices) return
        position = index
        videoView.setVideoURI(list[index].uri)
        videoView.start()
    }
}
