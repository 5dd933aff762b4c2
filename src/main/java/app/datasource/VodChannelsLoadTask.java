/*
 * Finishes a VOD load for VodXtreamDataSource. Each downloaded film is merged with the owner's
 * copy, films are grouped into lists keyed by category name, and those lists are written into
 * filmsByGenre. Per-category fields are then refreshed, and vodStatus is handed READY if it does
 * not already report it. c builds a fresh copy with the same owner and list, and i runs that
 * copy's o.
 */
package app.datasource;

import androidx.lifecycle.q_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.programs.ProgramList;
import app.programs.VodInfo2;

@d4.e_2(c = "com.calritor.tv.room.data.VodXtreamDataSource$getAllChannels$2", f = "VodXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class VodChannelsLoadTask extends d4.i_2 implements i4.p_2 {
    public final List<VodInfo2> $channel;
    public final VodXtreamDataSource owner;

    public VodChannelsLoadTask(VodXtreamDataSource vodXtreamDataSource, List<VodInfo2> list, b4.d_2<? super VodChannelsLoadTask> continuation) {
        super(2, (b4.d_2) continuation);
        this.owner = vodXtreamDataSource;
        this.$channel = list;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object obj, b4.d_2<?> continuation) {
        return (b4.d_2<z3.f_2>) (b4.d_2) new VodChannelsLoadTask(this.owner, this.$channel, (b4.d_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((VodChannelsLoadTask) (Object) c((kotlinx.coroutines.c0_2) obj, (b4.d_2) obj2)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object obj) {
        androidx.appcompat.widget.l_2.f0(obj);
        VodXtreamDataSource vodXtreamDataSource = this.owner;
        List<ProgramList> list = vodXtreamDataSource.categories;

        // Merge channel
        Iterator<VodInfo2> it = this.$channel.iterator();
        // When mergeFilm returns a different object, that object replaces the entry at the same
        // index and its width is set to that index, so the third film gets width 2. i < 0 is
        // reached only after int wrap-around.
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (i < 0) {
                androidx.appcompat.widget.l_2.e0();
                throw null;
            }
            VodInfo2 vodInfo2 = (VodInfo2) next;
            VodInfo2 mergeFilm = vodXtreamDataSource.mergeFilm(vodInfo2);
            if (mergeFilm != vodInfo2) {
                this.$channel.set(i, mergeFilm);
                mergeFilm.width = i;
            }
            i = i2;
        }

        HashMap hashMap = new HashMap();
        // Buckets are created only for categories that pass both j4.i_2.a checks against
        // "HistoryId" and "FavId". A category without a bucket keeps whatever list filmsByGenre
        // already holds for it.
        for (ProgramList programList : list) {
            if (!j4.i_2.a(programList.name, "HistoryId") && !j4.i_2.a(programList.name, "FavId")) {
                hashMap.put(programList.name, new ArrayList());
            }
        }
        // A film's title is matched against category names. A film also goes into "*" only if some
        // category is named "*", because this method creates no "*" bucket of its own; a film
        // whose title matches no bucket is dropped.
        for (VodInfo2 vodInfo22 : this.$channel) {
            List list2 = (List) hashMap.get(vodInfo22.title);
            if (list2 != null) {
                list2.add(vodInfo22);
            }
            List list3 = (List) hashMap.get("*");
            if (list3 != null) {
                list3.add(vodInfo22);
            }
        }
        // Lists already in filmsByGenre are cleared and refilled in place, so references to them
        // keep working; new keys get fresh lists.
        for (Object entryObject : hashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            List<VodInfo2> list4 = (List) this.owner.filmsByGenre.get(entry.getKey());
            if (list4 == null) {
                list4 = new ArrayList<>();
                this.owner.filmsByGenre.put(entry.getKey(), list4);
            } else {
                list4.clear();
            }
            list4.addAll((Collection) entry.getValue());
        }
        for (ProgramList programList2 : (List<ProgramList>) this.owner.categories) {
            List list5 = (List) this.owner.filmsByGenre.get(programList2.name);
            if (list5 != null) {
                // A category with a list gets pageCount 1 and totalPages equal to its film count,
                // so 30 films give totalPages 30. When the category's currentIndex is above 0,
                // each of its films also gets pageCount 1.
                programList2.pageCount = 1;
                programList2.totalPages = list5.size();
                if (programList2.currentIndex > 0) {
                    for (VodInfo2 vodInfo23 : (List<VodInfo2>) list5) {
                        if (vodInfo23 != null) {
                            vodInfo23.pageCount = 1;
                        }
                    }
                }
            }
        }
        q_2<DataSourceStatus> state = this.owner.vodStatus;
        // READY is passed to vodStatus.k only when vodStatus.d() returns something else.
        if (state.d() != DataSourceStatus.READY) {
            state.k(DataSourceStatus.READY);
        }
        return z3.f_2.a;
    }
}
