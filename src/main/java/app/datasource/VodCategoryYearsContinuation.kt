/*
 * Loading category years handles the category as a selected year item.
 */
package app.datasource

import app.programs.ProgramList

internal suspend fun VodDataSource.loadCategoryYears(category: ProgramList) {
    handleYearItemSelection(category)
}
