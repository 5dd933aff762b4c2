package app.datasource;

public enum LoadState {
    INIT,
    START,
    STARTED,
    /**
     * Set once channel loading has finished building the genre lists.
     */
    READY,

    // 重置
    RESET,

    // 停止
    STOP,

    ERROR

}
