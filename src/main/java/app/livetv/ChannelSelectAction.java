package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred action that passes channelId, as given, to setSelectedGenre on the guide view model.
 */
public final class ChannelSelectAction extends Lambda<Unit> implements Function0<Unit> {
    public final CyneRenFragment fragment;
    public final String channelId;

    public ChannelSelectAction(CyneRenFragment fragment, String channelId) {
        super(0);
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public final Unit invoke() {
        this.fragment.getViewModel().setSelectedGenre(this.channelId);
        // The channel switch: the status the guide set is published and played, as a pick in the list.
        this.fragment.getViewModel().reapplyStatus();
        return Unit.INSTANCE;
    }
}
