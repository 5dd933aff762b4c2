/*
 * Shows a titled list of EditBoxAdapter items in a dialog, either over a given rectangle or
 * centered on screen. The caller supplies the items and an ItemSelectListener. Selections reach
 * that listener through a ViewCallbackAdapter wrapped around this fragment. onCreateView requires
 * both the list and the title view, and onStart sets the window's placement each time the dialog
 * starts.
 */
package app.dialog

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.adapter.EditBoxAdapter
import app.databinding.PopListBinding
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView
import dagger.android.HasAndroidInjector

/**
 * When anchorRect is given, the window takes that rectangle's position and size exactly; otherwise
 * it is centered.
 */
class PopListFragment (
    private val title: String,
    private val items: ArrayList<EditBoxAdapter.ItemData>,
    private val anchorRect: Rect?,
    @JvmField val listener: ItemSelectListener
) : DialogFragment() {

    // For the system's re-creation only: the restored dialog removes itself in onCreate, as its
    // items and listener are not kept.
    constructor() : this("", ArrayList(), null, object : ItemSelectListener {
        override fun onItemSelected(item: EditBoxAdapter.ItemData?) = false
    })

    companion object {
        const val NO_POSITION = 0
    }

    interface ItemSelectListener {
        fun onItemSelected (item: EditBoxAdapter.ItemData?): Boolean
    }

    private var _binding: PopListBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as HasAndroidInjector).androidInjector().inject(this)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_pop_list, container, false)
        // The id of the first missing view is reported
        var missingId = R.id.pop_list
        // The lookups are nested, so missingId stays pop_list when the list is missing and changes
        // to pop_title only when the list exists but the title does not.
        val popList = rootView.findViewById<View>(R.id.pop_list) as VerticalGridView?
        if (popList != null) {
            val root = rootView as ConstraintLayout
            val popTitle = rootView.findViewById<View>(R.id.pop_title) as TextView?
            if (popTitle != null) {
                _binding = PopListBinding(root, popList, popTitle)

                // Returning false passes every key to the dialog's default handling, so back still
                // closes it.
                dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
                    false
                }
                dialog?.window?.run {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                return binding.root
            }
            missingId = R.id.pop_title
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { currentDialog ->
            val window = currentDialog.window
            val metrics: DisplayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getRealMetrics(metrics)

            window!!.attributes.run {
                // For example, a rect spanning left 100, top 50, right 500 and bottom 350 gives a
                // window at x 100, y 50, sized 400 by 300, placed from the top-left corner.
                anchorRect?.let {
                    gravity=(Gravity.LEFT or Gravity.TOP)
                    x=it.left
                    y=it.top
                    width=it.width()
                    height=it.height()
                }
                // Without an anchor only the gravity changes, and the window keeps its default
                // size.
                if (anchorRect == null) gravity=Gravity.CENTER
                // A light dim keeps the screen behind the list readable.
                dimAmount = .1f
                window.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.popTitle.text = title
        val adapter = EditBoxAdapter().also {
            // A chosen item goes to the listener; the dialog closes when the listener returns true.
            it.selectionListener = ViewCallbackAdapter(this)
        }
        binding.popList.adapter = adapter

        (binding.popList.adapter as EditBoxAdapter).let {
            // The items are passed in only after the adapter is attached to the list.
            it.updateItems(items)
        }
        // The list takes focus so that key navigation starts inside it.
        binding.popList.requestFocus()
    }
}
