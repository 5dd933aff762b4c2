package com.calritor.tv

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.dialog.ActiveCodeDialog
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.AuthManager.AuthApiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start through the licence check, which the stand-in request builder always refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class MainActivityTest {

    /** Idles the main looper (the check runs on Dispatchers.IO) until the code dialog shows. */
    private fun awaitCodeDialog(activity: MainActivity, not: ActiveCodeDialog? = null): ActiveCodeDialog {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("CustomActiveCodedDialog") as ActiveCodeDialog?
            if (dialog != null && dialog !== not && dialog.dialog?.isShowing == true) return dialog
            Thread.sleep(100)
        }
        error("the activation-code dialog never showed")
    }

    @Test
    fun refusedCheckAsksForCodeAndRefusesTypedCode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val repository = activity.settingViewModel.repository

        // (a) the refused check ends at the activation-code dialog, progress hidden
        val first = awaitCodeDialog(activity)
        assertEquals(AuthApiState.AUTH_API_STATE_BIND_FAIL, repository.authApiState.value)
        assertEquals(View.GONE, activity.mainProgressView.visibility)
        assertEquals(activity.getString(R.string.app_auth_code), first.title)

        // (b) a code is typed and sent with "OK" (#bt_negative, the listener's onCancel)
        val root = first.dialog!!.window!!.decorView
        root.findViewById<EditText>(R.id.et_active_code).setText("ABCD12345")
        val states = mutableListOf<AuthApiState?>()
        repository.authApiState.observeForever { states.add(it) }
        states.clear()
        root.findViewById<Button>(R.id.bt_negative).performClick()
        // the code goes to DataRepository.activeCode: dialog closed, progress shown meanwhile
        assertEquals(View.VISIBLE, activity.mainProgressView.visibility)

        // the bind with the code is refused: BIND_FAIL again, and a fresh, empty dialog asks again
        val second = awaitCodeDialog(activity, first)
        assertNotSame(first, second)
        assertTrue("states $states", states.isNotEmpty() && states.last() == AuthApiState.AUTH_API_STATE_BIND_FAIL)
        assertEquals(View.GONE, activity.mainProgressView.visibility)
        assertEquals("", second.codeInput.text.toString())
        assertNotNull(second.dialog!!.window!!.decorView.findViewById<Button>(R.id.bt_positive))
        assertTrue(!activity.isFinishing)
    }
}
