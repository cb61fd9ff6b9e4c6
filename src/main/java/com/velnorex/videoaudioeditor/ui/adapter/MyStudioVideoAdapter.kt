/*
 * Binds each Media of a shared list to a TextView cell and hands taps and long presses to the two
 * callbacks with the cell's Media. Because the adapter keeps the caller's list rather than a copy
 * of it, add and removeOneMedia change that same list, and the caller's view of it changes with
 * them.
 */
package com.velnorex.videoaudioeditor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnorex.videoaudioeditor.R
import com.velnorex.videoaudioeditor.fileexplorer.model.Media

/** Shows the very list it is given, and changes that list as items are added or removed. */
class MyStudioVideoAdapter(
    private val context: Context,
    private val list: ArrayList<Media>,
    private val onClick: (Media) -> Unit,
    private val onLongClick: (Media) -> Unit
) : RecyclerView.Adapter<MyStudioVideoAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_my_studio_video, parent, false) as TextView)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val media = list[position]
        // listOfNotNull drops an unset time or size, so a cell with only a size shows it on one
        // line with no blank line above it.
        holder.text.text = listOfNotNull(media.humanReadAbleTime, media.sizeInUnit).joinToString("\n")
        holder.text.setOnClickListener { onClick(media) }
        holder.text.setOnLongClickListener {
            onLongClick(media)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    fun add(media: Media) {
        list.add(media)
        // The new item is appended, so its position is the new size minus one.
        notifyItemInserted(list.size - 1)
    }

    fun removeOneMedia(media: Media) {
        list.remove(media)
    }
}
