/*
 * Maps a key code to a configured fast-key function and lets a KeyRouterListener decide the
 * outcome. route() looks up the function through getKeyAction and switches on its enum ordinal.
 * The first five handled ordinals each name a section that openSection opens when the matching
 * availability check returns false. The later ordinals simply return the listener's availability
 * answer.
 */
package app.dialog;

import com.calritor.tv.room.data.SettingDataSource;

public final class KeyRouter {
    /**
     * All queries and actions of route go through this listener, and KeyRouter holds no other
     * state.
     */
    public final KeyRouterListener listener;

    /**
     * Supplies the key-to-function mapping, one availability check per routed function, and
     * openSection. openSection receives one of the literal section names used in route, and route
     * returns its result unchanged.
     */
    public interface KeyRouterListener {
        SettingDataSource.FastKeyFunc getKeyAction(int keyCode);

        boolean isAudioAvailable();

        boolean isBackAvailable();

        boolean isEpgAvailable();

        boolean isExitAvailable();

        boolean isFavoriteAvailable();

        boolean isGuideAvailable();

        boolean isHomeAvailable();

        boolean isInfoAvailable();

        boolean isLiveAvailable();

        boolean isMenuAvailable();

        boolean isPlaybackAvailable();

        boolean isPortalAvailable();

        boolean isRadioAvailable();

        boolean isRecentAvailable();

        boolean isRecordingAvailable();

        boolean isSearchAvailable();

        boolean isSeriesAvailable();

        boolean isSubtitleAvailable();

        boolean isTimeshiftAvailable();

        boolean isVodAvailable();

        boolean openSection(String section);
    }

    public KeyRouter(KeyRouterListener listener) {
        this.listener = listener;
    }

    /** Runs the fast-key function configured for the key code; returns whether the key was consumed. */
    public final boolean route(int keyCode) {
        // The switch depends on the declaration order of FastKeyFunc, so inserting or reordering
        // constants shifts these cases. getKeyAction must not return null, because calling
        // ordinal() on null throws NullPointerException.
        switch (this.listener.getKeyAction(keyCode).ordinal()) {
            // Example: for a key mapped to the constant with ordinal 1, route returns true at once
            // when isLiveAvailable() is true. When it is false, route returns the result of
            // openSection("live").
            case 1:
                if (!this.listener.isLiveAvailable()) {
                    return this.listener.openSection("live");
                } else {
                    return true;
                }
            case 2:
                String.valueOf(SettingDataSource.FastKeyFunc.FAST_KEY_VOD);
                if (!this.listener.isVodAvailable()) {
                    return this.listener.openSection("vod");
                } else {
                    return true;
                }
            case 3:
                if (!this.listener.isSeriesAvailable()) {
                    return this.listener.openSection("series");
                } else {
                    return true;
                }
            case 4:
                if (!this.listener.isRadioAvailable()) {
                    return this.listener.openSection("radio");
                } else {
                    return true;
                }
            case 5:
                if (!this.listener.isPortalAvailable()) {
                    return this.listener.openSection("portal");
                } else {
                    return true;
                }
            // From here on, the key is consumed exactly when the matching availability check
            // returns true, and no section is opened.
            case 7:
                return this.listener.isMenuAvailable();
            case 8:
                return this.listener.isEpgAvailable();
            case 9:
                return this.listener.isSearchAvailable();
            case 10:
                return this.listener.isTimeshiftAvailable();
            case 11:
                return this.listener.isGuideAvailable();
            case 12:
                return this.listener.isRecentAvailable();
            case 13:
                return this.listener.isPlaybackAvailable();
            case 14:
                return this.listener.isAudioAvailable();
            case 15:
                return this.listener.isSubtitleAvailable();
            case 16:
                return this.listener.isExitAvailable();
            case 17:
                return this.listener.isInfoAvailable();
            case 18:
                return this.listener.isRecordingAvailable();
            case 19:
                return this.listener.isFavoriteAvailable();
            case 20:
                return this.listener.isBackAvailable();
            case 21:
                return this.listener.isHomeAvailable();
            // Ordinal 0, ordinal 6 and any ordinal above 21 leave the key unconsumed.
            default:
                return false;
        }
    }
}
