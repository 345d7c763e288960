/*
 * Shows a centred popup with an optional title and a four-column grid of image items. setData and
 * setOnItemClickListener must run before the popup is shown, because onCreate reads those fields
 * only once. ImageAdapter hands each ImageHolder and its item to the binding lambda. That lambda
 * runs with the holder as receiver, so it can fill imageView and textView directly. A tap reports
 * the item's position and then closes the popup when autoDismiss is on.
 */
package com.belvador.oksee.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.CenterListPopupView
import com.belvador.oksee.R

class CenterGridImagePopupView<T>(context: Context, private val onBind: ImageHolder.(item: T) -> Unit) : CenterListPopupView(context, R.layout.layout_pop_list, 0) {

    private var title: CharSequence? = null
    private var data: List<T>? = null
    private var onItemClickListener: OnItemClickListener? = null

    @SuppressLint("RestrictedApi")
    override fun onCreate() {
        val textView = findViewById<TextView>(R.id.tv_title)
        // An empty or null title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            textView.visibility = View.GONE
        } else {
            textView.text = title
        }

        // Without data only the title shows, and the grid never gets an adapter.
        val dataList = data ?: return

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // With four columns, 10 items fill rows of 4, 4 and 2.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.adapter = ImageAdapter(dataList)
    }

    fun setData(title: CharSequence, data: List<T>): CenterGridImagePopupView<T> {
        this.title = title
        this.data = data
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?): CenterGridImagePopupView<T> {
        this.onItemClickListener = onItemClickListener
        return this
    }

    override fun applyDarkTheme() {
        // donothing
    }

    override fun applyLightTheme() {
        // donothing
    }

    inner class ImageAdapter(private val data: List<T>) : RecyclerView.Adapter<ImageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_list_image_item, parent, false)
            val holder = ImageHolder(view)
            holder.itemView.setOnClickListener {
                // The position is read at click time, so it stays correct after the list changes.
                // NO_POSITION means the holder is unbound, so the listener is skipped, but
                // dismissal still follows autoDismiss.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.onClick(position)
                }
                if (popupInfo.autoDismiss) dismiss()
            }
            return holder
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            onBind.invoke(holder, data[position])
        }
    }

    inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)
        val textView: TextView = itemView.findViewById(R.id.tv_text)
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }
}
