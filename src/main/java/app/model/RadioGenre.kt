package app.model

/**
 * A radio genre is the radio_genres row that app.programs.PlaybackState holds (RadioGenreDao): one
 * class under two names.
 */
typealias RadioGenre = app.programs.PlaybackState
