// Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup), which no registry here serves: the
// app's list layout (tv_title, recyclerView) with one bindItemLayoutId row (tv_text, optional
// iv_image) per string; a tap hands position and text to the select listener and closes when
// autoDismiss is on.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

open class CenterListPopupView(
    context: Context,
    private val bindLayoutId: Int,
    private val bindItemLayoutId: Int
) : CenterPopupView(context) {

    private var listTitle: CharSequence? = null
    private var listData: Array<String> = emptyArray()
    private var listIconIds: IntArray? = null
    private var selectListener: OnSelectListener? = null

    /**
     * With an id of 0 this stub shows an empty popup, as it builds no default list; XPopup's
     * CenterListPopupView uses its own list layout for 0.
     */
    override fun getImplLayoutId(): Int = bindLayoutId

    fun setStringData(title: CharSequence?, data: Array<String>, iconIds: IntArray?): CenterListPopupView {
        listTitle = title
        listData = data
        listIconIds = iconIds
        return this
    }

    fun setOnSelectListener(selectListener: OnSelectListener?): CenterListPopupView {
        this.selectListener = selectListener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewByName<TextView>("tv_title")?.let {
            if (listTitle.isNullOrEmpty()) it.visibility = View.GONE else it.text = listTitle
        }
        val recyclerView = findViewByName<RecyclerView>("recyclerView") ?: return
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = RowAdapter()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // An item layout id of 0 goes straight to inflate here; XPopup swaps in its own row
            // layout for 0.
            val view = LayoutInflater.from(parent.context).inflate(bindItemLayoutId, parent, false)
            val holder = object : RecyclerView.ViewHolder(view) {}
            view.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) selectListener?.onSelect(position, listData[position])
                if (popupInfo.autoDismiss) dismiss()
            }
            return holder
        }

        override fun getItemCount(): Int = listData.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView
            item.findViewById<TextView>(idOf("tv_text"))?.text = listData[position]
            val image = item.findViewById<ImageView>(idOf("iv_image")) ?: return
            val iconId = listIconIds?.getOrNull(position)
            if (iconId != null) {
                image.setImageResource(iconId)
                image.visibility = View.VISIBLE
            } else {
                image.visibility = View.GONE
            }
        }

        private fun idOf(name: String): Int = resources.getIdentifier(name, "id", context.packageName)
    }
}
