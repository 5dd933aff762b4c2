/*
 * States a data source reports while loading; the channel load publishes READY.
 */
package app.datasource;

public enum LoadState {
    INIT,
    START,
    STARTED,
    CATEGORY,
    READY,
    COMPLETE,

    // 重置
    RESET,

    // 停止
    STOP,

    ERROR,
    ASSERT_FAILURE

}
