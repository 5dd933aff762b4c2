package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import com.calritor.tvrecyclerview.VerticalGridView

/** View binding of layout fragment_pop_list (written by hand, as the generated one would be). */
class PopListBinding(
    val root: ConstraintLayout,
    val popList: VerticalGridView,
    val popTitle: TextView
)
