/*
 * Shows a scrolling, clearable log inside a FrameLayout. addLog stamps each message with the local
 * time of day, appends the pair to the adapter's list and scrolls to it. Tapping a row opens a
 * popup with the full message, and a long press copies it. The clear icon empties the list.
 */
package com.belvador.oksee

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvador.oksee.util.copy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.tipPop

class LogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val adapter: LogAdapter
    /**
     * addLog touches views, so it runs on the main thread, which keeps this formatter on a single
     * thread.
     */
    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_log, this)
        recyclerView = findViewById<RecyclerView>(R.id.log_rv)
        adapter = LogAdapter().also { recyclerView.adapter = it }
        findViewById<ImageView>(R.id.iv_clear).run {
            setOnClickListener { adapter.clearData() }
        }
    }

    fun addLog(log: String) {
        // A message logged at 14:03:07.250 is stored as the pair ("14:03:07.250", message).
        adapter.addData(dateFormat.format(Date()) to log)
        // The last index always exists here because an item was just appended.
        recyclerView.smoothScrollToPosition(adapter.data.size - 1)
    }

    /**
     * The list is public and mutable. Change it only through addData and clearData so the
     * RecyclerView is notified.
     */
    class LogAdapter(val data: MutableList<Pair<String, String>> = mutableListOf()) : RecyclerView.Adapter<LogHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogHolder {
            return LogHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_log_item, parent, false)).also {
                // Listeners are set once per holder and read the position at tap time, so a
                // recycled holder acts on the row it currently shows.
                it.contentView.setOnClickListener { v ->
                    parent.context.tipPop("", data[it.bindingAdapterPosition].second) { }
                }
                it.contentView.setOnLongClickListener { v ->
                    data[it.bindingAdapterPosition].second.copy(parent.context, "log_content", "")
                    // Returning true consumes the long press, so a normal tap is not also
                    // delivered.
                    true
                }
            }
        }

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: LogHolder, position: Int) {
            data[position].let {
                holder.timeView.text = it.first
                holder.contentView.text = it.second
            }
        }

        fun addData(item: Pair<String, String>) {
            data.add(item)
            // Only the new last row is announced, so existing rows are not rebound.
            notifyItemInserted(data.size - 1)
        }

        fun clearData() {
            data.clear()
            // Every row is removed, so a full refresh is signalled.
            notifyDataSetChanged()
        }
    }

    class LogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView = itemView.findViewById<TextView>(R.id.log_time)
        val contentView = itemView.findViewById<TextView>(R.id.log_content)
    }
}
