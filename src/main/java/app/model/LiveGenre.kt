package app.model

/**
 * A live genre is the live_genres row that app.programs.GenreSelection holds (LiveGenreDao): one
 * class under two names. Its columns: id is userId, user_id is timestamp, no is sortOrder, title
 * is deepId, fav is isFavorite and hidden is isHidden.
 */
typealias LiveGenre = app.programs.GenreSelection
