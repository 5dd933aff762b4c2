package com.calritor.tv.presenters.vod

import android.widget.ListPopupWindow
import android.widget.Spinner

import androidx.annotation.Keep

import java.lang.reflect.Field

@Keep
object SpinnerModify {
    fun modifySpinnerHeight(spinner: Spinner, height: Int) {
        try {
            // The dropdown popup is held in Spinner's private mPopup field.
            val popup: Field = Spinner::class.java.getDeclaredField("mPopup")
            // Access must be enabled to read a private field; otherwise get() throws and the catch
            // leaves the height unchanged.
            popup.isAccessible = true

            val popupWindow = popup.get(spinner) as ListPopupWindow
            popupWindow.height = height
            } catch(ex: Exception) {
                // The height stays unchanged when the popup cannot be reached.
            }
    }
}
