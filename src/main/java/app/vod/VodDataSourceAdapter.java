/*
 * Feeds a GenreAdapter with VodFragment's categories. The count is read from the repository's
 * VodDataSource category list, and each item is fetched by index through the VodViewModel.
 */
package app.vod;

import com.calritor.tv.presenters.vod.VodFragment;
import app.adapters.GenreAdapter;
import app.datasource.VodDataSource;
import app.programs.ProgramList;
import app.settings2.VodViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 为 GenreAdapter 提供 VodFragment 的分类数据。
 */
public final class VodDataSourceAdapter implements GenreAdapter.GenreSource<ProgramList> {
    public final VodFragment fragment;

    public VodDataSourceAdapter(VodFragment vodFragment) {
        this.fragment = vodFragment;
    }

    @Override // app.adapters.GenreAdapter.GenreSource
    public final int getCount() {
        VodViewModel vodViewModel = this.fragment.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        VodDataSource dataSource = vodViewModel.repository.vodDataSource;
        if (dataSource != null) {
            // The count comes straight from the data source's categories, while getItem goes
            // through getCateAt. Both throw if viewModel or vodDataSource is not yet set.
            return dataSource.categories.size();
        }
        Intrinsics.throwUninitializedPropertyAccessException("vodDataSource");
        throw null;
    }

    @Override // app.adapters.GenreAdapter.GenreSource
    public final ProgramList getItem(int i) {
        VodViewModel vodViewModel = this.fragment.viewModel;
        if (vodViewModel != null) {
            return vodViewModel.getCateAt(i);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
