/*
 * The four kinds of protocol an EpgProtocol can hold; Empty is its initial value.
 */
package app.datasource;

public enum ProtocolType {
    Stalker,
    Xtream,
    XML,
    Empty
}
