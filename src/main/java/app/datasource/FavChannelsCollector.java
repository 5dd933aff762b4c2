/*
 * Adds every channel of a given list to the radio repository's favorites, one addFavorite call per
 * element in list order. c builds a fresh instance holding the same repository and list, and i
 * creates that instance and runs its o at once. An empty list adds nothing, and duplicates are
 * each passed on.
 */
package app.datasource;

import app.programs.Channel;

import java.util.List;

@d4.e_2(c = "com.calritor.tv.room.data.RadioStalkerDataSource$getFavChannels$3", f = "RadioStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class FavChannelsCollector extends d4.i_2 implements i4.p_2 {
    public final List<Channel> channels;
    public final RadioStalkerDataSource repository;

    public FavChannelsCollector(RadioStalkerDataSource repository,List channels, b4.d_2 continuation) {
        super(2, continuation);
        this.channels = channels;
        this.repository = repository;
    }

    @Override
    public final b4.d_2<z3.f_2> c(Object value, b4.d_2<?> continuation) {
        RadioStalkerDataSource repository = this.repository;
        List<Channel> channels = this.channels;
        return (b4.d_2<z3.f_2>) (b4.d_2)new FavChannelsCollector(repository,channels,(b4.d_2)continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((FavChannelsCollector) (Object)c((kotlinx.coroutines.c0_2)scope,(b4.d_2)continuation)).o(z3.f_2.a);
    }

    @Override
    public final Object o(Object result) {
        androidx.appcompat.widget.l_2.f0(result);
        // The list is held by reference, so elements the caller adds before o runs are included.
        for (Channel channel : this.channels) {
            repository.addFavorite(channel);
        }
        return z3.f_2.a;
    }
}
