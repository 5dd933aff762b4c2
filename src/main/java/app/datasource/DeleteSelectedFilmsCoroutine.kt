/*
 * Calls setVodNoEnded with empty and zero arguments for each film in the list, then empties that
 * list.
 */
package app.datasource

import app.programs.VodPlayStatus

class DeleteSelectedFilmsCoroutine (
    private val films : MutableList<VodPlayStatus>,
    private val source : VodDataSource) {
    suspend operator fun invoke() {
        for (selectedFilm in films) source.setVodNoEnded(selectedFilm.filmId,"",0L,"",false)
        // Clearing changes the list the caller passed in.
        films.clear()
    }
}
