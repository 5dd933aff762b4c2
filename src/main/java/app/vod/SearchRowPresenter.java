/*
 * ListRowPresenter for the search result rows. When each row view holder is created, it applies
 * the owning VodSearchFragment's spacing and padding dimensions to the row's horizontal grid and
 * header.
 */
package app.vod;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.RowHeaderView;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRowPresenter extends ListRowPresenter {
    public final VodSearchFragment this$0;

    public SearchRowPresenter(VodSearchFragment vodSearchFragment) {
        this.this$0 = vodSearchFragment;
    }

    @Override
    protected final void initializeRowViewHolder(RowPresenter.ViewHolder viewHolder) {
        RowHeaderView rowHeaderView;
        // The superclass builds the grid and header views first; the spacing and padding set below
        // would otherwise be applied to views that do not exist yet.
        super.initializeRowViewHolder(viewHolder);
        ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) viewHolder;
        VodSearchFragment vodSearchFragment = this.this$0;
        rowViewHolder.getGridView().setItemSpacing(vodSearchFragment.getResources().getDimensionPixelSize(R.dimen.lb_browse_item_horizontal_spacing));
        HorizontalGridView horizontalGridView = rowViewHolder.getGridView();
        Intrinsics.checkNotNullExpressionValue(horizontalGridView, "rowViewHolder.gridView");
        // The same pixel size is used on all four sides, so with a value of 24 px the grid gets 24
        // px of padding on every edge.
        int dimensionPixelSize = vodSearchFragment.getResources().getDimensionPixelSize(R.dimen.lb_browse_gridview_padding);
        horizontalGridView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        RowHeaderPresenter.ViewHolder headerViewHolder = rowViewHolder.getHeaderViewHolder();
        View headerView;
        // A row can have no header view holder or no header view; rowHeaderView then stays null
        // and header padding is skipped.
        if (headerViewHolder != null && (headerView = headerViewHolder.view) != null) {
            rowHeaderView = (RowHeaderView) headerView.findViewById(R.id.row_header);
        } else {
            rowHeaderView = null;
        }
        if (rowHeaderView != null) {
            // Only the first padding argument is replaced with the title start padding; the top,
            // end and bottom values are read back from the header and passed on unchanged.
            rowHeaderView.setPadding(vodSearchFragment.getResources().getDimensionPixelSize(R.dimen.lb_browse_title_padding_start), rowHeaderView.getPaddingTop(), rowHeaderView.getPaddingEnd(), rowHeaderView.getPaddingBottom());
        }
    }
}
