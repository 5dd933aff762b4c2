package dao;

/**
 * Access to radio_channels_ids. No caller reads or writes the table yet, so it declares no
 * methods.
 */
public interface RadioChannelIdsDao {
}
