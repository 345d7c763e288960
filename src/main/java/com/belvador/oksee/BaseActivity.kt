/*
 * Base screen that shows a list of actions: onCreate inflates a shared layout and lets a subclass
 * fill its view stub. It then reads the device id and other intent extras, sets the title and back
 * arrow, and loads pageData() into a RecyclerView whose taps go to onItemClick. The hooks run in
 * this order: stubLayout, parseIntent, pageTitle and displayBack, pageData, pageLayoutManager.
 * Helpers start other pages with the same extras, and use reflection to turn arrays with id and
 * desc fields into ActionInfo lists.
 */
package com.belvador.oksee

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvador.oksee.databinding.ActivityBaseBinding
import com.belvador.oksee.util.log

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete screen.
     */
    val TAG: String = this::class.java.simpleName
    protected var deviceId = ""

    protected lateinit var actionAdapter: ActionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The stub is filled before parseIntent runs, so stubLayout cannot rely on deviceId or on
        // parsed extras.
        binding.actionStub.viewStub?.let { stubLayout(it) }

        intent?.let {
            // A missing extra becomes an empty string, never null.
            deviceId = it.getStringExtra(DEVICE_ID) ?: ""
            parseIntent(it)
        }

        supportActionBar?.let {
            // A non-empty pageTitle() wins; otherwise the PAGE_TITLE extra is used, which may be
            // null and leaves no title.
            it.title = pageTitle().takeIf { it.isNotEmpty() } ?: intent?.getStringExtra(PAGE_TITLE)
            if (displayBack()) {
                it.setDisplayHomeAsUpEnabled(true)
            }
        }

        // pageData() is called once here, so later changes to its source do not reach the list.
        val actionAdapter = ActionAdapter(pageData()).apply {
            setOnItemClickListener { info ->
                onItemClick(info)
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.action_rv)
        recyclerView.layoutManager = pageLayoutManager()
        recyclerView.adapter = actionAdapter
        // The field is assigned last, so calling mockItemClick before onCreate finishes throws for
        // an uninitialized lateinit.
        this.actionAdapter = actionAdapter
    }

    open fun stubLayout(stub: ViewStub) {}

    open fun parseIntent(intent: Intent) {}

    open fun displayBack() = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen rather than navigating to a parent activity.
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun pageTitle(): String {
        return ""
    }

    abstract fun onItemClick(info: ActionInfo)

    abstract fun pageData(): List<ActionInfo>

    open fun pageLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Sets the layout, inflates the stub and binds the inflated view. A stub can inflate only
     * once, so call this once per stub.
     */
    fun <T : ViewDataBinding> ViewStub.bind(@LayoutRes layout: Int): T? {
        this.layoutResource = layout
        return (this.inflate() as? View)?.let { DataBindingUtil.bind(it) }
    }

    companion object {
        const val PAGE_TITLE = "page_title"
        const val DEVICE_ID = "device_id"
    }

    //region intent extension

    inline fun <reified T> startActivity(
        title: String? = null,
        deviceId: String = "",
        option: Intent.() -> Unit = {}
    ) {
        // The option block runs after both extras are set, so it can overwrite them; a null title
        // stores a null extra.
        startActivity(Intent(this, T::class.java)
            .putExtra(PAGE_TITLE, title)
            .putExtra(DEVICE_ID, deviceId)
            .apply(option))
    }

    fun startIntent(option: Intent.() -> Unit) {
        // The Intent has no target of its own, so option must set its action or component.
        startActivity(Intent().apply(option))
    }

    //endregion

    //region extension

    inline fun <reified T> Array<T>.toActionList(): List<ActionInfo> {
        val actionList = mutableListOf<ActionInfo>()
        try {
            // T must declare an Int field named id and a String field named desc. A failure is
            // logged, and whatever was added before it is returned, possibly an empty list.
            val id = T::class.java.getDeclaredField("id").apply { isAccessible = true }
            val desc = T::class.java.getDeclaredField("desc").apply { isAccessible = true }
            forEach {
                actionList.add(ActionInfo(id.get(it) as Int, desc.get(it) as String))
            }
        } catch (e: Exception) {
            "${T::class.java} not found Int id or String name field".log(TAG)
        }
        return actionList
    }

    inline fun <reified T> Array<T>.getAction(info: ActionInfo): T? {
        try {
            val id = T::class.java.getDeclaredField("id").apply { isAccessible = true }
            forEach {
                // Returns the first element whose id matches; it returns null when none match or
                // reflection fails, with nothing logged.
                if (id.get(it) as Int == info.id) return it
            }
        } catch (e: Exception) {}
        return null
    }

    /**
     * Simulates a click on the action with the given id.
     */
    fun mockItemClick(id: Int) {
        // Searches the adapter's current items; an unknown id does nothing.
        actionAdapter.getData().firstOrNull { it.id == id }?.let { onItemClick(it) }
    }

    //endregion
}
