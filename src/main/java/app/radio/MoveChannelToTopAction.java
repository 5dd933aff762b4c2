/*
 * Records a channel in the radio play history once it has kept playing. PlayChannelStatusHandler
 * queues it on the activity with a delay of 2000. When it runs, it first checks that the view
 * model's play status still equals the captured status. It then moves that channel to the front of
 * the view model's shared history list, dropping the last entry if the list is full. The history
 * is kept newest first and capped at the view model's pageSize.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.datasource.GenreChannelPosition;
import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MoveChannelToTopAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioActivity activity;
    public final GenreChannelPosition status;

    public MoveChannelToTopAction(RadioActivity radioActivity, GenreChannelPosition genreChannelPosition) {
        super(0);
        this.activity = radioActivity;
        this.status = genreChannelPosition;
    }

    @Override
    public final Unit invoke() {
        RadioActivity radioActivity = this.activity;
        RadioViewModel radioViewModel = radioActivity.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Object currentStatus = radioViewModel.playStatus.getValue();
        GenreChannelPosition genreChannelPosition = this.status;
        // If the user has moved to another channel during the delay, the play status no longer
        // equals the captured one and nothing is recorded.
        if (Intrinsics.areEqual(currentStatus, genreChannelPosition)) {
            RadioViewModel radioViewModel2 = radioActivity.viewModel;
            if (radioViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.checkNotNullParameter(genreChannelPosition, "status");
            ArrayList arrayList = radioViewModel2.history;
            // Entries are matched on channel id only, so the same channel reached from another
            // genre or position counts as already present.
            Iterator it = arrayList.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((GenreChannelPosition) next).chnId, genreChannelPosition.chnId)) {
                    obj = next;
                    break;
                }
            }
            GenreChannelPosition genreChannelPosition2 = (GenreChannelPosition) obj;
            if (genreChannelPosition2 == null) {
                // For a new channel and a full list, the last (oldest) entry is dropped so the
                // size stays at pageSize. Example: pageSize 3 and history [A, B, C]; playing D
                // gives [D, A, B].
                if (arrayList.size() >= radioViewModel2.pageSize) {
                    if (arrayList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    arrayList.remove(arrayList.size() - 1);
                }
                String str = genreChannelPosition.genreId;
                String str2 = genreChannelPosition.chnId;
                int position = genreChannelPosition.chPos;
                genreChannelPosition2 = new GenreChannelPosition(position, str, str2);
            } else {
                // If the channel is already present, its old entry is removed and a fresh copy is
                // built from the current status, so genre and position are brought up to date.
                // Example: [A, B, C] while playing B gives [B, A, C].
                arrayList.remove(genreChannelPosition2);
                String str3 = genreChannelPosition.genreId;
                String str4 = genreChannelPosition.chnId;
                int position2 = genreChannelPosition.chPos;
                genreChannelPosition2 = new GenreChannelPosition(position2, str3, str4);
            }
            arrayList.add(0, genreChannelPosition2);
        }
        return Unit.INSTANCE;
    }
}
