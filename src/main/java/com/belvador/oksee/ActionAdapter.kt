/*
 * Backs a RecyclerView with a fixed list of ActionInfo. Each row inflates item_action_layout and
 * shows the action's name. A tap passes that row's ActionInfo to the listener set through
 * setOnItemClickListener.
 */
package com.belvador.oksee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the actions of a BaseActivity page, one name per row; a tap hands the row's ActionInfo to
 * the click listener.
 */
class ActionAdapter(private val data: List<ActionInfo>) :
    RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {

    /**
     * Stays null until a listener is set, so taps before then do nothing.
     */
    private var onItemClickListener: ItemOnClickCallback? = null

    fun setOnItemClickListener(listener: ItemOnClickCallback) {
        onItemClickListener = listener
    }

    fun getData(): List<ActionInfo> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_action_layout, parent, false)
        )

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val info = data[position]
        holder.name.text = info.name
        // The lambda captures this position's info and reads the listener only when tapped. A
        // listener set after binding still receives the tap, and a recycled holder gets a fresh
        // click handler on each bind.
        holder.itemView.setOnClickListener { onItemClickListener?.onClick(info) }
    }

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.action_name)
    }
}
