/*
 * Loading category genres filters all channels using the category as keyword.
 */
package app.datasource

import app.programs.ProgramList

internal suspend fun VodDataSource.loadCategoryGenres(category: ProgramList) {
    filterAllChannelByKeyWord(category)
}
