package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.VerticalGridView
import com.calritor.onlinetv1.R

/** View binding of layout fragment_action (written by hand, as the generated one would be). */
class FragmentActionBinding(val root: ConstraintLayout, val actionView: VerticalGridView) {
    companion object {
        fun bind(view: View): FragmentActionBinding {
            val actionView = view.findViewById<VerticalGridView>(R.id.action_view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_view))
            return FragmentActionBinding(view as ConstraintLayout, actionView)
        }
    }
}
