/*
 * Looks up the channel at a position in the current genre. If none is there, it reports the start
 * of that position's page to the view model and returns an empty string instead of the channel.
 */
package app.livetv;

import java.util.concurrent.Callable;

import app.programs.ChannelInfo;
import app.programs.GenreSelection;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramPageLoader implements Callable<Object> {
    public final CyneRenFragment fragment;
    public final int position;

    public ProgramPageLoader(int position, CyneRenFragment cyneRenFragment) {
        this.fragment = cyneRenFragment;
        this.position = position;
    }

    @Override
    public final Object call() {
        int pageSize;
        CyneRenFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        int position = this.position;
        ChannelInfo channelAt = fragment.getViewModel().getChannelAt(position, fragment.getViewModel().getCurrentGenreId());
        if (channelAt == null) {
            GenreSelection genre = fragment.getViewModel().getGenre(fragment.getViewModel().getCurrentGenreId());
            if (genre != null) {
                // The genre's position field serves as the page size. A missing genre or a value
                // of 0 falls back to 14.
                pageSize = genre.position;
            } else {
                pageSize = 0;
            }
            if (pageSize == 0) {
                pageSize = 14;
            }
            // Rounds down to the start of a page: with a page size of 14, position 31 reports 28.
            fragment.getViewModel().reportPosition(position - (position % pageSize), null);
        }
        return channelAt == null ? "" : channelAt;
    }
}
