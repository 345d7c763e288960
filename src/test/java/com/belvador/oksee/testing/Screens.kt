@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.belvador.oksee.testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** What a user sees: the texts of the Views and Compose nodes on screen, and a PNG of the window. */
object Screens {
    fun idle(millis: Long = 0) {
        // Frames only as the clock moves: an open Compose popup asks for a frame on every frame.
        org.robolectric.shadows.ShadowChoreographer.setPostFrameCallbackDelay(16)
        ShadowLooper.idleMainLooper()
        if (millis > 0) ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    private val shown = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Starts [cls] as the system would, with the [intent] that asked for it; [closeAll] ends it. */
    fun <T : Activity> start(cls: Class<T>, intent: android.content.Intent? = null): T =
        org.robolectric.Robolectric.buildActivity(cls, intent).setup().also { shown += it }.get().also { idle(100) }

    /** Destroys what [start] opened and runs the last frames, so that no frame is left pending for the next test. */
    fun closeAll() {
        shown.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        shown.clear()
        idle(1000)
    }

    /** Idles the main looper until [done] holds, for work that ends on other threads. */
    fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(20)
            idle(50)
        }
        throw AssertionError("timed out; on screen: ${allTexts()}")
    }

    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            // Robolectric draws no frames, so lay out what the last composition added (lazy list items) first.
            if (v is ViewRootForTest) node(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Every window on screen, dialogs and popups included, oldest first. */
    fun windows(): List<View> = android.view.WindowManagerGlobal.getInstance().windowViews.toList()

    /** The texts of all windows. */
    fun allTexts(): List<String> = windows().flatMap { texts(it) }

    /** Taps the element showing [text] (its nearest clickable ancestor), in the top-most window that has it; then idles [millis]. */
    fun click(text: String, millis: Long = 0): Boolean {
        for (root in windows().reversed()) {
            if (clickIn(root, text)) {
                idle()
                // One frame runs per idle, so an animation (a route change) needs a run of them.
                for (t in 0 until millis step 100) idle(minOf(100, millis - t))
                return true
            }
        }
        throw AssertionError("nothing shows \"$text\"; on screen: ${allTexts()}")
    }

    private fun clickIn(v: View, text: String): Boolean {
        if (v.visibility != View.VISIBLE) return false
        if (v is ViewRootForTest && clickNode(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode, text, null)) return true
        if (v is TextView && v.text.toString() == text) {
            var c: View? = v
            while (c != null && !c.isClickable) c = c.parent as? View
            return (c ?: v).performClick()
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) if (clickIn(v.getChildAt(i), text)) return true
        return false
    }

    private fun clickNode(n: SemanticsNode, text: String, clickable: SemanticsNode?): Boolean {
        val here = if (n.config.getOrNull(SemanticsActions.OnClick) != null) n else clickable
        val shown = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        if (shown && here != null) {
            here.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        return n.children.any { clickNode(it, text, here) }
    }

    private fun composeRoots(): List<ViewRootForTest> {
        val out = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) out += v.also { it.measureAndLayoutForTest() }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows().reversed().forEach(::walk)
        return out
    }

    private fun findNode(n: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(n)) n else n.children.firstNotNullOfOrNull { findNode(it, match) }

    /** Types [value] into the text field that shows [hint] (its placeholder or its text). */
    fun type(hint: String, value: String) {
        fun field(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsActions.SetText) != null &&
            findNode(n) { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == hint } == true ||
                c.config.getOrNull(SemanticsProperties.EditableText)?.text == hint } != null
        val node = composeRoots().firstNotNullOfOrNull { findNode(it.semanticsOwner.unmergedRootSemanticsNode, ::field) }
            ?: throw AssertionError("no field shows \"$hint\"; on screen: ${allTexts()}")
        node.config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(value))
        idle()
    }

    /** Touches the [part] of the text that contains it, for texts that react to the touched position. */
    fun tapText(part: String) {
        for (root in composeRoots()) {
            val node = findNode(root.semanticsOwner.unmergedRootSemanticsNode) { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(part) } == true } ?: continue
            val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
            node.config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
            val box = layouts.first().getBoundingBox(layouts.first().layoutInput.text.indexOf(part) + part.length / 2)
            val x = node.positionInRoot.x + box.center.x
            val y = node.positionInRoot.y + box.center.y
            val t = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                root.view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0))
            }
            idle(100)
            return
        }
        throw AssertionError("nothing shows \"$part\"; on screen: ${allTexts()}")
    }

    fun png(root: View, name: String): File {
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
