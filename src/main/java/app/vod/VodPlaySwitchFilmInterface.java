/*
 * Implemented by the host activity. TmdbFilmDetailFragment.onAttach keeps it as switchCallback.
 */
package app.vod;

import app.programs.VodInfo2;

public interface VodPlaySwitchFilmInterface {
    public VodInfo2 getSwitchFilmState();
}
