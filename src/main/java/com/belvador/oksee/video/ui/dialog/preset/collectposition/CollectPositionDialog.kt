/*
 * Shows presets from PresetModel items as a horizontal bottom-sheet list, and passes every user
 * action to the OnCollectPresetListener instead of changing the data itself. Construction copies
 * the presets into CollectPresetModel rows and works out whether any preset is watched. onCreate
 * then binds the views, builds the adapter over that same mutable list and starts in non-edit
 * mode. In edit mode, tapping a row toggles it in needDeletePresets, and confirm hands that list
 * to the listener. updateData and updateAllData touch the adapter and buttons, so they need
 * onCreate to have run first.
 */
package com.belvador.oksee.video.ui.dialog.preset.collectposition

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel
import com.belvador.oksee.R
import com.belvador.oksee.dialog.NormalBottomDialog
import com.belvador.oksee.video.live.model.bean.CollectPresetModel

class CollectPositionDialog(
        context: Context, private val supportWatch: Boolean = false,
        private var presetModels: List<PresetModel>,
        private val mListener: OnCollectPresetListener
) : NormalBottomDialog(context) {

    /**
     * The adapter holds this same list, so in-place changes here appear after a notify call.
     */
    private var collectPresets: MutableList<CollectPresetModel>

    private lateinit var mAdapter: CollectPositionAdapter
    private val needDeletePresets = mutableListOf<CollectPresetModel>()
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var editBtn: TextView
    private lateinit var confirmBtn: TextView
    private lateinit var cancelBtn: TextView

    /**
     * True only when supportWatch is set and at least one preset is watched; it is passed to the
     * adapter.
     */
    private var hasWatched = false

    private var onDismissListener: Runnable? = null

    init {
        collectPresets = ArrayList()
        initData()
    }

    /**
     * Appends without clearing, so a rebuild must clear collectPresets first, as updateAllData
     * does. isWatched becomes 1 or 0, and each row starts unselected.
     */
    private fun initData() {
        for (model in presetModels) {
            collectPresets.add(CollectPresetModel(
                    model.fileID,
                    model.deviceID, model.name, model.presetID,
                    if (model.isWatched) 1 else 0, model.watchPointPollTime, false)
            )
            if (model.isWatched) {
                hasWatched = true
            }
        }
        // When watching is unsupported, watched presets do not count toward hasWatched.
        if (!supportWatch) {
            hasWatched = false
        }
    }

    override fun getImplLayoutId() = R.layout.hm_video_collect_position_dialog

    override fun onCreate() {
        super.onCreate()
        mRecyclerView = findViewById(R.id.presetRv)
        editBtn = findViewById(R.id.editBtn)
        confirmBtn = findViewById(R.id.confirmBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
        editBtn.setOnClickListener {
            editModeUI()
        }
        cancelBtn.setOnClickListener {
            noEditModeUI()
        }
        confirmBtn.setOnClickListener {
            mListener.deletePresetPoint(needDeletePresets)
        }
        val listener = object : CollectPositionAdapter.OnItemClickListener {

            override fun onPresetItemClick(model: CollectPresetModel, position: Int) {
                mListener.moveToPresetPoint(position, model)
            }

            override fun onCruiseSelectedClick(model: CollectPresetModel, position: Int) {
                // Reads the row from collectPresets by position rather than using the passed
                // model. It toggles the selection and keeps needDeletePresets in step. Confirm
                // stays enabled while anything is selected: after selecting two rows and
                // deselecting one, it is still enabled.
                val preset = collectPresets[position]
                val isSelected = !preset.isSelected
                if (isSelected) needDeletePresets.add(preset)
                else needDeletePresets.remove(preset)
                confirmBtn.isEnabled = needDeletePresets.size > 0
                preset.isSelected = isSelected
                mAdapter.notifyItemChanged(position)
            }

            override fun onWatchBottomEditClick(model: CollectPresetModel, position: Int) {
                // The watched flag decides whether the watch point is removed or added.
                if (model.isWatchedFlag()) mListener.deleteWatchedPoint(position, model)
                else mListener.addWatchedPoint(model)
            }

            override fun onEditPresetIconClick(model: CollectPresetModel, position: Int) {
                mListener.renamePresetName(position, model)
            }
        }
        mAdapter = CollectPositionAdapter(context, supportWatch, hasWatched, collectPresets, listener)
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRecyclerView.adapter = mAdapter
        // noEditModeUI uses mAdapter, so it must run after the adapter is created.
        noEditModeUI()
    }

    private fun noEditModeUI() {
        confirmBtn.visibility = View.GONE
        cancelBtn.visibility = View.GONE
        editBtn.visibility = View.VISIBLE
        mAdapter.isEditMode = false
        // Leaving edit mode discards pending deletions.
        needDeletePresets.clear()
        mAdapter.notifyDataSetChanged()
    }

    private fun editModeUI() {
        confirmBtn.visibility = View.VISIBLE
        cancelBtn.visibility = View.VISIBLE
        editBtn.visibility = View.INVISIBLE
        // Confirm starts disabled unless selections remain in needDeletePresets.
        confirmBtn.isEnabled = needDeletePresets.size > 0
        mAdapter.isEditMode = true
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces one row in place; position must be within the bounds of collectPresets.
     */
    fun updateData(position: Int, model: CollectPresetModel) {
        collectPresets[position] = model
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Rebuilds every row from the new list, drops pending deletions and recomputes hasWatched
     * before passing it to the adapter. The edit mode stays as it was.
     */
    fun updateAllData(presetModels: List<PresetModel>) {
        collectPresets.clear()
        needDeletePresets.clear()
        confirmBtn.isEnabled = false
        this.presetModels = presetModels
        hasWatched = false
        initData()
        mAdapter.hasWatched = hasWatched
        mAdapter.notifyDataSetChanged()
    }

    fun setOnDismissListener(listener: Runnable) {
        this.onDismissListener = listener
    }

    /**
     * The dismiss callback runs after the base dismissal, once per dismiss call.
     */
    override fun dismiss() {
        super.dismiss()
        onDismissListener?.run()
    }

    interface OnCollectPresetListener {
        fun moveToPresetPoint(position: Int, model: CollectPresetModel)
        fun renamePresetName(position: Int, model: CollectPresetModel)
        fun addWatchedPoint(model: CollectPresetModel)
        fun deleteWatchedPoint(position: Int, model: CollectPresetModel)
        fun deletePresetPoint(models: List<CollectPresetModel>)
    }
}
