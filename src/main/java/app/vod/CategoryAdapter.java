/*
 * Film-list adapter on the tmdb_film layout whose image URLs come from the owning
 * PersonDetailFragment's view model. Resolving a URL before that view model is set throws Kotlin's
 * uninitialized-property exception.
 */
package app.vod;

import com.calritor.onlinetv1.R;

import app.adapters.TmdbAdapter;
import app.settings2.VodViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends TmdbAdapter {
    public final PersonDetailFragment owner;

    public CategoryAdapter(PersonDetailFragment personDetailFragment) {
        super(R.layout.tmdb_film, null);
        this.owner = personDetailFragment;
    }

    @Override
    public String resolveImageUrl(String icon) {
        Intrinsics.checkNotNullParameter(icon, "path");
        VodViewModel vodViewModel = this.owner.viewModel;
        if (vodViewModel != null) {
            return vodViewModel.buildImageUrl(icon);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        // Never reached, because the call above always throws; it only marks the end of the method
        // for the compiler.
        throw null;
    }


}
