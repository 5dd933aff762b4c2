package com.calritor.tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the program the way Robolectric starts an app: the manifest's application class, then the
 * manifest's launcher activity, on a 1920x1080 TV screen. After the start and after each step of
 * -Dlaunch.keys (comma-separated key names such as DPAD_DOWN or DPAD_CENTER, or text:WORDS to type
 * into the focused field) it prints the visible views and saves a PNG under -Dlaunch.out.
 * Not one of the tests: run it with the command in README.md.
 */
class AppLauncher {

    @Test
    fun launch() {
        // Robolectric refuses to start without the manifest's application class: say so plainly.
        val manifest = File("src/main/AndroidManifest.xml").readText()
        for (cls in Regex("""android:name="([\w.]+\.(?:App|MainActivity))"""").findAll(manifest).map { it.groupValues[1] }) {
            if (runCatching { Class.forName(cls, false, javaClass.classLoader) }.isFailure) {
                println("$cls is not yet in the build: the program can't start yet.")
                return
            }
        }
        val result = JUnitCore().run(Request.method(Start::class.java, "start"))
        result.failures.forEach { println(it.trace) }
        assertTrue("the start failed", result.wasSuccessful())
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        val name = intent.component!!.className
        val cls = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            println("Launcher activity $name is not yet in the build: nothing more to start.")
            return
        }
        // A TV is driven by its remote, never by touch.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        println("Starting launcher activity $name")
        val controller = Robolectric.buildActivity(cls, Intent(intent)).setup().visible()
        val outDir = File(System.getProperty("launch.out") ?: "target/screenshots")
        var step = 0
        snapshot(outDir, "${step++}-start")
        val keys = System.getProperty("launch.keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (key in keys) {
            println("== step $step: $key")
            send(key)
            snapshot(outDir, "${step++}-${key.replace(Regex("[^A-Za-z0-9_]"), "_")}")
        }
        println("Activity finishing: ${controller.get().isFinishing}")
    }

    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun roots(): List<View> {
        val wmg = WindowManagerGlobal.getInstance()
        return wmg.viewRootNames.mapNotNull { wmg.getRootView(it) }.filter { it.isShown }
    }

    private fun send(key: String) {
        val root = roots().lastOrNull() ?: return
        // A window shown without touch has no focused view yet: the remote's first key gives it one.
        if (root.findFocus() == null) root.requestFocus()
        if (key.startsWith("text:")) {
            val text = key.removePrefix("text:")
            val focused = root.findFocus()
            if (focused is EditText) focused.append(text)
            else KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
                ?.forEach { root.dispatchKeyEvent(it) }
        } else {
            val code = KeyEvent.keyCodeFromString(if (key.startsWith("KEYCODE_")) key else "KEYCODE_$key")
            require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $key" }
            val before = root.findFocus()
            root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            // An arrow that moved no focus moves it, as the window's input stage does on a device.
            val direction = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]
            if (direction != null && root.findFocus() === before) before?.focusSearch(direction)?.requestFocus(direction)
        }
        idle()
    }

    private fun snapshot(outDir: File, name: String) {
        idle()
        val roots = roots()
        val width = 1920
        val height = 1080
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (root in roots) {
            println("Window ${root.javaClass.name}:")
            dump(root, 1)
            canvas.save()
            canvas.translate(((width - root.width) / 2).coerceAtLeast(0).toFloat(), ((height - root.height) / 2).coerceAtLeast(0).toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        outDir.mkdirs()
        val file = File(outDir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " text=\"$it\"" } ?: ""
        val focus = if (v.isFocused) " (focused)" else ""
        println("  ".repeat(depth) + v.javaClass.name + (id?.let { " #$it" } ?: "") + text + focus)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
