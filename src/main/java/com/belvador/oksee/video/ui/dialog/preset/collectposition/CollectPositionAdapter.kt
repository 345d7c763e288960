/*
 * A RecyclerView adapter that lists preset positions, with each row switching between a normal
 * layout and an edit layout and loading its snapshot in the background. onBindViewHolder hands
 * each model to bindData, which sets click routing and visibility from the adapter-wide flags
 * isEditMode, supportWatch and hasWatched, plus the model's own flags. bindData then starts a
 * coroutine that calls downloadPresetImage, which turns the SDK callback into a suspending call.
 * The resulting path is loaded with Glide on the main thread, but only if the row is still bound
 * to the same model. Every click is forwarded to OnItemClickListener with the row's current
 * adapter position.
 */
package com.belvador.oksee.video.ui.dialog.preset.collectposition

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.preset.PresetManager
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.R
import com.belvador.oksee.video.live.model.bean.CollectPresetModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * supportWatch is fixed at construction, while hasWatched and isEditMode can change later; both
 * are read only inside bindData, so a change shows on screen only after the affected rows are
 * rebound.
 */
class CollectPositionAdapter(
    var context: Context,
    val supportWatch: Boolean,
    var hasWatched: Boolean = false,
    private var data: MutableList<CollectPresetModel> = ArrayList(),
    var itemListener: OnItemClickListener,
) : RecyclerView.Adapter<CollectPositionAdapter.CollectPositionViewHolder>() {

    var isEditMode = false

    init {
        ZJLog.i("xxxxxx", "CollectAdapter supportWatch = $supportWatch .. hasWatched = $hasWatched")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectPositionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.collect_position_item_layout, parent, false)
        return CollectPositionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CollectPositionViewHolder, position: Int) {
        // The holder is passed in as an argument as well as being the receiver; bindData works
        // only through the argument.
        holder.bindData(holder, data[position])
    }

    inner class CollectPositionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val cruiseSelected: ImageView = itemView.findViewById(R.id.cruiseSelected)
        private val watchBottomEditGroup: Group = itemView.findViewById(R.id.watchBottomEditGroup)
        private val editPresetIcon: ImageView = itemView.findViewById(R.id.editPresetIcon)
        private val editClick: View = itemView.findViewById(R.id.editClick)
        private val watchPosIcon: ImageView = itemView.findViewById(R.id.watchPosIcon)
        val presetImage: ImageView = itemView.findViewById(R.id.presetImage)
        private val watchEditTv: TextView = itemView.findViewById(R.id.watchEditTv)
        private val presetName: TextView = itemView.findViewById(R.id.presetName)
        private val watchRoot: View = itemView.findViewById(R.id.watchRoot)
        private var boundModel: CollectPresetModel? = null

        fun bindData(holder: CollectPositionViewHolder, model: CollectPresetModel) {
            // The listeners read adapterPosition when the click happens, not when the row is
            // bound, so the position reflects any moves since binding and can be NO_POSITION if
            // the row is being removed.
            holder.watchRoot.setOnClickListener { view: View? ->
                itemListener.onWatchBottomEditClick(model, adapterPosition)
            }

            holder.editClick.setOnClickListener {
                itemListener.onEditPresetIconClick(model, adapterPosition)
            }

            if (isEditMode) {
                holder.editPresetIcon.visibility = View.VISIBLE
                holder.watchPosIcon.visibility = View.GONE
                holder.cruiseSelected.visibility = View.VISIBLE
                holder.editClick.isEnabled = true

                // The watch-edit bar is decided here: without watch support it is hidden; if a
                // watch position already exists, only the watched row shows it, with the cancel
                // label; otherwise every row shows it with the add label.
                when {
                    !supportWatch -> holder.watchBottomEditGroup.visibility = View.GONE

                    hasWatched -> {
                        if (model.isWatchedFlag()) {
                            holder.watchEditTv.text = "取消看守位"
                            holder.watchBottomEditGroup.visibility = View.VISIBLE
                        } else {
                            holder.watchBottomEditGroup.visibility = View.GONE
                        }
                    }

                    else -> {
                        holder.watchBottomEditGroup.visibility = View.VISIBLE
                        holder.watchEditTv.text = "添加看守位"
                    }
                }

                // The row-tap listener is reassigned on every bind, so a recycled row never keeps
                // the handler from its previous mode.
                holder.itemView.setOnClickListener {
                    itemListener.onCruiseSelectedClick(model, adapterPosition)
                }
            } else {
                holder.editPresetIcon.visibility = View.GONE
                holder.watchPosIcon.visibility = if (supportWatch && model.isWatchedFlag()) View.VISIBLE else View.GONE
                holder.cruiseSelected.visibility = View.GONE
                holder.watchBottomEditGroup.visibility = View.GONE
                // Disabling editClick stops the listener set above from firing while the row is in
                // normal mode.
                holder.editClick.isEnabled = false

                holder.itemView.setOnClickListener {
                    itemListener.onPresetItemClick(model, adapterPosition)
                }
            }

            holder.cruiseSelected.setImageResource(
                if (model.isSelected) R.mipmap.cruise_point_selected else R.mipmap.cruise_point_unselected
            )
            holder.presetName.text = model.name
            // Later code compares boundModel by identity to discard a download that finishes after
            // this row has been rebound to another model.
            holder.boundModel = model
            // Clearing Glide first cancels any load left from the previous binding, so an old
            // image cannot replace the placeholder set next.
            Glide.with(OkseeApplication.getInstance()).clear(holder.presetImage)
            holder.presetImage.setImageResource(R.mipmap.preset_none)
            // Each bind starts its own download; if it fails, downloadPresetImage throws, the
            // catch below logs it, and the placeholder stays.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val deviceId = model.deviceId
                    val fileId = model.fileId
                    val res = downloadPresetImage(deviceId, fileId)
                    // This child coroutine moves to the main thread because both the view check
                    // and Glide's into must run there.
                    launch(Dispatchers.Main) {
                        // An empty path, or a row now bound to another model, skips the load and
                        // keeps the image set at bind time.
                        if (!TextUtils.isEmpty(res) && holder.boundModel === model) {
                            Glide.with(OkseeApplication.getInstance())
                                .load(res)
                                .error(R.mipmap.preset_none)
                                .placeholder(R.mipmap.preset_none)
                                .into(holder.presetImage)
                        }
                    }
                } catch (e: Exception) {
                    ZJLog.d("downloadPresestImag", "error e =" + e.message)
                }
            }
        }
    }

    // Fetches the preset snapshot through the SDK and resumes with its local path.
    private suspend fun downloadPresetImage(deviceId: String, fileId: String): String {
        // onSuccess resumes with the local path, and onError logs the code and resumes with a
        // failure, which makes the await throw in bindData.
        return suspendCancellableCoroutine { continuation ->
            val instance: PresetManager? = ZJViewerSdk.getInstance().getPresetInstance(OkseeApplication.getInstance())
            instance?.downloadPresetImage(deviceId, fileId, object : IImageLocalCallback {
                override fun onSuccess(s: String) {
                    continuation.resumeWith(Result.success(s))
                }

                override fun onError(i: Int) {
                    ZJLog.d("downloadImageByFileId", "ErrorCode = $i")
                    continuation.resumeWith(Result.failure(java.lang.Exception("load image failed")))
                }
            })
        }
    }

    /**
     * Row taps outside edit mode call onPresetItemClick and row taps in edit mode call
     * onCruiseSelectedClick; the watch bar and the edit area each have their own callback.
     */
    interface OnItemClickListener {
        fun onPresetItemClick(model: CollectPresetModel, position: Int)
        fun onCruiseSelectedClick(model: CollectPresetModel, position: Int)
        fun onWatchBottomEditClick(model: CollectPresetModel, position: Int)
        fun onEditPresetIconClick(model: CollectPresetModel, position: Int)
    }

}
