/*
 * Shows groups of actions. Each row takes one ActionBean from action.datas and shows its name
 * above a nested VerticalGridView that a new ActionAdapter fills with that group's items. One row
 * at a time is the highlighted selectedHolder, which is full opacity, enlarged and raised. Binding
 * a row that has focus or that is flagged selected moves the highlight to it from the previous
 * holder. Detaching the highlighted row clears selectedHolder, so a later highlight does not
 * restyle a view that has left the window.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import com.calritor.onlinetv1.R

class MainActionAdapter(val action: ActionAdapter.ActionBean) : RecyclerView.Adapter<MainActionAdapter.MainActionViewHolder>() {
    var selectedHolder: MainActionViewHolder? = null
    override fun getItemCount(): Int {
        return action.datas.size
    }

    override fun onBindViewHolder(holder: MainActionViewHolder, position: Int) {
        // Every element of the outer datas must be an ActionBean, or the cast throws.
        val a = action.datas[position] as ActionAdapter.ActionBean
        holder.titleView.text = a.name
        val rv = holder.itemsView
        rv.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE)
        // A fresh ActionAdapter is created on every bind, so the nested grid always reflects the
        // bean's current item list.
        rv.setAdapter(ActionAdapter(a))
        // last selected item wins
        val selectedPosition = a.datas.indices.findLast { ((a.datas.get(it) as ActionAdapter.ItemData).selected) }
        rv.setSelectedPosition(selectedPosition ?: 0)
        // Clearing a.selected makes the flag one-shot. Later rebinds highlight the row only while
        // it actually has focus.
        if (holder.itemView.hasFocus() || a.selected) {
            a.selected = false
            // The previous highlighted row is demoted to unselected, elevation 1, alpha 0.7, scale
            // 1 and translationZ 1.
            if (selectedHolder != holder) {
                selectedHolder?.itemView?.setSelected(false)
                selectedHolder?.itemView?.setElevation(1F)
                selectedHolder?.itemView?.let {
                    it.setAlpha(0.7f)
                    val animator = ViewCompat.animate(it)
                    animator.scaleX(1f)
                    animator.scaleY(1f)
                    animator.translationZ(1f)
                    animator.start()
                }
            }
            // The new row is selected, fully opaque, given elevation 50, scaled to 120% and raised
            // to translationZ 5.
            holder.itemView.setSelected(true)
            selectedHolder = holder
            holder.itemView.setAlpha(1.0f)
            holder.itemView.setElevation(50F)
            val animator = ViewCompat.animate(holder.itemView)
            animator.scaleX(1.2f)
            animator.scaleY(1.2f)
            animator.translationZ(5.0f)
            animator.start()
        }

        holder.itemView.setOnClickListener(ProgramClickListener(this, a, position, 0))
        holder.itemView.setOnFocusChangeListener(ItemFocusListener2(this, a, position, holder, 1))
        holder.itemView.setOnKeyListener(ItemKeyListener(0, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MainActionViewHolder(inflater.inflate(R.layout.row_action_main_item, parent, false))
    }

    override fun onViewDetachedFromWindow(holder: MainActionViewHolder) {
        // Only the highlighted holder is forgotten on detach. Other detaching rows leave
        // selectedHolder unchanged.
        if (holder == selectedHolder) {
            selectedHolder = null
        }
        super.onViewDetachedFromWindow(holder)
    }

    class MainActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemsView = itemView.findViewById<VerticalGridView>(R.id.rv_view)
        val titleView = itemView.findViewById<TextView>(R.id.tv_name)
    }
}
