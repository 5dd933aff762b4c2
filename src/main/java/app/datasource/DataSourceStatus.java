package app.datasource;

/** Stage of a data source's loading, as its screens observe it. */
public enum DataSourceStatus {
    INIT,
    START,
    CATEGORY,
    READY,
    COMPLETE,
    ERROR,
    ASSERT_FAILURE
}
