package app.livetv

import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import app.adapter.EditBoxAdapter
import app.base.BaseDialogFragment
import app.dialog.KeyRouter
import app.programs.GenreSelection
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.tv.guide.GenreListAdapter
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.SettingDataSource.FastKeyFunc
import com.calritor.tvrecyclerview.VerticalGridView
import java.util.ArrayList

class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener,
    KeyRouter.KeyRouterListener {
    lateinit var genre_view: VerticalGridView
    lateinit var contentPanel: View
    lateinit var titleView: TextView
    lateinit var infoView: TextView
    lateinit var viewModel: LiveViewModel
    lateinit var loadingView: ProgressBar
    lateinit var settingViewModel: SettingsViewModel
    lateinit var messageView: TextView
    var needsRefresh = false
    var hasPendingSwitch = false
    lateinit var genresAdapter: GenreListAdapter
    var focusedViewId = -1

    /**
     * Gathers every genre flagged live into one contiguous block, writes the new 1-based order
     * back to the data source and returns the block's index among the visible genres (-1 when
     * none). With position == -1 the block stays where its first member was; otherwise it goes
     * before the visible genre at that index.
     */
    fun placeSelectedItems(position: Int, deleteType: Int): Int{
        var newPosition = position
        // When no items are being recorded, the genre under focus is flagged live so that it moves
        // as well.
        markCurrentGenreSelected()

        val source = viewModel.repository.liveDataSource
        if (source.isLoading) {
            val selectedGenres: MutableList<GenreSelection> = mutableListOf()
            val unselectGenres: MutableList<GenreSelection> = mutableListOf()
            val unclassifiedChildIds: MutableList<String> = ArrayList()
            // A live smart genre contributes its own name and a live child contributes its
            // parent's id. Other live genres are skipped here, and each id is kept once.
            for (genre in source.genres) {
                if (genre.isLive) {
                    val smartGenreId =
                        if (genre.isSmartGenre) {
                            genre.genreName
                        } else if (genre.isSmartGenreChild) {
                            genre.smartGenreId
                        } else {
                            continue
                        }
                    if (!unclassifiedChildIds.contains(smartGenreId)) {
                        unclassifiedChildIds.add(smartGenreId)
                    }
                }
            }

            // A smart genre whose children are all favorites counts as hidden, so it is never a
            // target slot and never counted in the returned index.
            val hiddenSmartGenreIds: MutableList<String> = ArrayList()
            for (genre in source.genres) {
                if (!genre.isSmartGenre) continue
                val visibleChildren: MutableList<GenreSelection> = ArrayList()
                for (child in source.genres) {
                    if ((!child.isFavorite) && child.isSmartGenreChild && child.smartGenreId == genre.genreName) {
                        visibleChildren.add(child)
                    }
                }
                if (visibleChildren.isEmpty()) {
                    hiddenSmartGenreIds.add(genre.genreName)
                }
            }

            // A child's live flag is overwritten to match its group, so every child of a group
            // with any live member moves with the block, and the rest stay put.
            for (genre in source.genres) {
                if (genre.isSmartGenreChild) {
                    genre.isLive = unclassifiedChildIds.contains(genre.smartGenreId)
                }
            }
            var currentLiveGenreIndex = -1
            var currentIndex = 0
            for (genre in source.genres) {
                if (genre.isLive) {
                    selectedGenres.add(genre)
                    if (currentLiveGenreIndex == -1) currentLiveGenreIndex = currentIndex
                } else {
                    unselectGenres.add(genre)
                }
                currentIndex++
            }

            // Every genre before the first live one is non-live, so that index points at the same
            // slot in the unselected list and the block keeps its original start.
            if (position == -1) {
                unselectGenres.addAll(currentLiveGenreIndex, selectedGenres)
            } else {
                // These are the genres the caller counts positions in. Example: unselected [A, S,
                // s1, s2, B] gives [A, S, B], and position 1 inserts the block before S.
                val newRemoveList: MutableList<GenreSelection> = ArrayList()
                for (genre in unselectGenres) {
                    if (!genre.isFavorite && !genre.isSmartGenreChild) {
                        if (!hiddenSmartGenreIds.contains(genre.genreName)) {
                            newRemoveList.add(genre)
                        }
                    }
                }

                var insertIndex: Int
                if (newRemoveList.isEmpty()) {
                    insertIndex = 0
                } else {
                    if (position in newRemoveList.indices) {
                        insertIndex = unselectGenres.indexOf(newRemoveList[position])
                    } else if (deleteType < 0) {
                        val nextGenre = newRemoveList.last()
                        var index = unselectGenres.indexOf(nextGenre)
                        if (nextGenre.isSmartGenre) {
                            // Step over the smart genre's children that follow it
                            var selectIndex = 0
                            for (each in unselectGenres) {
                                if (index + 1 == selectIndex) {
                                    if (!each.isSmartGenreChild) {
                                        index++
                                        break
                                    }
                                    index++
                                }
                                selectIndex++
                            }
                        } else {
                            index++
                        }
                        insertIndex = index
                    } else {
                        insertIndex = 0
                    }
                }
                unselectGenres.addAll(insertIndex, selectedGenres)
            }

            // Positions are renumbered 1-based over the whole list and stamped with lastUpdate.
            // Smart mode writes smartGenrePosition, the other branch writes genrePosition, so each
            // ordering is kept separately.
            var pos = 0
            for (each in unselectGenres) {
                pos++
                each.smartGenrePosition = pos
                each.timestamp = source.lastUpdate
            }

            val newPositionList = ArrayList<GenreSelection>()
            for (each in unselectGenres) {
                if (!each.isFavorite && !each.isSmartGenreChild) {
                    if (!hiddenSmartGenreIds.contains(each.genreName)) {
                        newPositionList.add(each)
                    }
                }
            }
            // This is counted with the same filter as the target list above, so it matches the
            // caller's visible indices.
            newPosition = newPositionList.indexOf(selectedGenres.first())
            val selectedPos = selectedGenres.first().smartGenrePosition
            source.genres = unselectGenres
        } else {
            // Without smart grouping, the visible genres are those that are neither favorite nor
            // smart, and children are not regrouped.
            val selectedGenres: MutableList<GenreSelection> = mutableListOf()
            val unselectGenres: MutableList<GenreSelection> = mutableListOf()
            var currentLiveGenreIndex = -1
            var currentIndex = 0
            for (genre in source.genres) {
                currentIndex++
                if (genre.isLive) {
                    selectedGenres.add(genre)
                    if (currentLiveGenreIndex == -1) currentLiveGenreIndex = currentIndex - 1
                } else {
                    unselectGenres.add(genre)
                }
            }
            if (position == -1) {
                unselectGenres.addAll(currentLiveGenreIndex, selectedGenres)
            } else {
                val newRemoveList: MutableList<GenreSelection> = ArrayList()
                for (genre in unselectGenres) {
                    if (!genre.isFavorite && !genre.isSmartGenre) {
                        newRemoveList.add(genre)
                    }
                }

                var insertIndex: Int
                if (newRemoveList.isEmpty()) {
                    insertIndex = 0
                } else {
                    if (position in newRemoveList.indices) {
                        insertIndex = unselectGenres.indexOf(newRemoveList[position])
                    } else if (deleteType < 0) {
                        val nextGenre = newRemoveList.last()
                        var index = unselectGenres.indexOf(nextGenre)
                        if (nextGenre.isSmartGenre) {
                            // Step over the smart genre's children that follow it
                            var selectIndex = 0
                            for (each in unselectGenres) {
                                if (index + 1 == selectIndex) {
                                    if (!each.isSmartGenreChild) {
                                        index++
                                        break
                                    }
                                    index++
                                }
                                selectIndex++
                            }
                        } else {
                            index++
                        }
                        insertIndex = index
                    } else {
                        insertIndex = 0
                    }
                }
                unselectGenres.addAll(insertIndex, selectedGenres)
            }

            var pos = 0
            for (each in unselectGenres) {
                pos++
                each.genrePosition = pos
                each.timestamp = source.lastUpdate
            }
            // With nothing selected, the result stays the incoming position.
            if (selectedGenres.isNotEmpty()) {
                val newPositionList = ArrayList<GenreSelection>()
                for (each in unselectGenres) {
                    if (!each.isFavorite && !each.isSmartGenre) {
                        newPositionList.add(each)
                    }
                }
                newPosition = newPositionList.indexOf(selectedGenres.first())
            }
            source.genres = unselectGenres
        }

        // Both flags are raised whenever a position is returned, even if nothing was moved.
        if (newPosition != -1) {
            needsRefresh = true
            this.hasPendingSwitch = true
        }
        return newPosition
    }

    fun markCurrentGenreSelected() {
        if (viewModel.countRecordingItems() == 0) {
            val adapterSelected = genresAdapter.getItemAt(genre_view.selectedPosition)
            adapterSelected?.isLive = true
        }
    }

    /**
     * Returns the live genres with only the children of smartGenreId expanded, and with headers of
     * empty or single-member groups removed.
     */
    fun getFilteredChannels(smartGenreId: String): List<GenreSelection> {
        val genres = viewModel.getLiveGenres(true) ?: return emptyList()
        // The switch value must be non-null here, otherwise !! throws. When the switch is off,
        // smart headers are dropped and children stay.
        if (!viewModel.repository.settingSource.liveSmartGenreSwitch.get()!!) {
            return genres.filter { !it.isSmartGenre }
        }

        val tmpChannels: MutableList<GenreSelection> = java.util.ArrayList()
        val filterChannels: MutableList<GenreSelection> = java.util.ArrayList()
        for (la in genres) {
            // Children of every other smart group are left out.
            if (la.isSmartGenreChild && !la.isSmartGenre) {
                val favId = la.smartGenreId
                if (smartGenreId != favId) {
                    continue
                }
            }
            filterChannels.add(la)
        }
        tmpChannels.addAll(filterChannels)
        val smartChannels: MutableList<GenreSelection> = java.util.ArrayList()
        for (la in tmpChannels) {
            if (la.isSmartGenre) {
                smartChannels.add(la)
            }
        }
        for (smart in smartChannels) {
            val countChannels: MutableList<GenreSelection> = java.util.ArrayList()
            // Members are counted in the full live list, not the filtered one.
            for (la in genres) {
                if (la.smartGenreId == smart.genreName) {
                    countChannels.add(la)
                }
            }
            // && binds tighter than ||, so this reads: no members, or exactly one member in a
            // group other than smartGenreId. A one-member group's header is replaced in place by
            // that member. A one-member smartGenreId group just loses its header, because its
            // child was already kept above.
            if (countChannels.size == 0 || countChannels.size == 1 && smart.genreName != smartGenreId) {
                val pos = tmpChannels.indexOf(smart)
                tmpChannels.remove(smart)
                if (countChannels.size == 1) {
                    tmpChannels.add(pos, countChannels[0])
                }
            } else if (countChannels.size == 1) {
                tmpChannels.remove(smart)
            }
        }

        tmpChannels.size
        return tmpChannels
    }

    override fun isLiveAvailable(): Boolean {
        return false
    }

    fun buildMenuItems(): java.util.ArrayList<EditBoxAdapter.ItemData> {
        val listItems: java.util.ArrayList<EditBoxAdapter.ItemData> =
            java.util.ArrayList<EditBoxAdapter.ItemData>()

        // type is 0 or 1 for the genre list and 2 or 3 for the channel list, the odd value meaning
        // the current genre is hidden, and -1 when focus is elsewhere or there is no current
        // genre.
        val currentGenre = genresAdapter.findGenreById(viewModel.getCurrentGenreId())
        var type: Int
        if (currentGenre != null) {
            if (currentGenre.isHidden) {
                type = if (focusedViewId == R.id.genre_view) {
                    1
                } else if (focusedViewId == R.id.channels_view) {
                    3
                } else {
                    -1
                }
            } else {
                type = if (focusedViewId == R.id.genre_view) {
                    0
                } else if (focusedViewId == R.id.channels_view) {
                    2
                } else {
                    -1
                }
            }
        } else {
            type = -1
        }
        listItems.add(
            EditBoxAdapter.ItemData(
                "8",
                getString(R.string.SelectAll),
                R.drawable.ic_selected,
                R.drawable.ic_selected_disable,
                true
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "9",
                getString(R.string.InvertSelect),
                R.drawable.ic_selected,
                R.drawable.ic_selected_disable,
                true
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "1",
                getString(R.string.Add),
                R.drawable.ic_add,
                R.drawable.ic_add_disable,
                (type == 0 || type == 1)
            )
        )
        // Rename is enabled only for a hidden genre in the genre list.
        listItems.add(
            EditBoxAdapter.ItemData(
                "2",
                getString(R.string.Rename),
                R.drawable.ic_rename,
                R.drawable.ic_rename_disable,
                (type == 1)
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "3",
                getString(R.string.Delete),
                R.drawable.ic_delete,
                R.drawable.ic_delete_disable,
                (type == 1 || type == 3)
            )
        )
        // Favorite is enabled only for a visible genre in the channel list.
        listItems.add(
            EditBoxAdapter.ItemData(
                "5",
                getString(R.string.Fav),
                R.drawable.ic_fav,
                R.drawable.ic_fav_disable, (type == 2), isToggle = true
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "4",
                getString(R.string.Move),
                R.drawable.ic_move,
                R.drawable.ic_move_disable,
                (type == 0 || type == 1 || type == 3)
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "6",
                getString(R.string.Lock),
                R.drawable.ic_locked,
                R.drawable.ic_locked_disable,
                true
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "7",
                getString(R.string.Hidden),
                R.drawable.ic_hidden,
                R.drawable.ic_hidden_disable,
                (type == 0 || type == 1), isToggle = true
            )
        )
        // Exit has no disabled icon and is always enabled.
        listItems.add(
            EditBoxAdapter.ItemData(
                "0",
                getString(R.string.Exit),
                R.drawable.ic_exit,
                isEnabled = true
            )
        )
        return listItems
    }

    /**
     * The key is mapped through fast-key group 1, and a function outside that group yields
     * FAST_KEY_UNDEFINE.
     */
    override fun getKeyAction(keyCode: Int): FastKeyFunc {
        val funcGroup = settingViewModel.getFastKeyGroup(1)
        val fastKey = settingViewModel.getFastKeyType(keyCode, 1)
        val keyString = fastKey.toString()
        if (funcGroup.contains(fastKey)) {
            return fastKey
        }

        return FastKeyFunc.FAST_KEY_UNDEFINE
    }

    /**
     * Add always comes first, followed by one item per pinned genre in source order.
     */
    fun buildGroupMenuItems(): MutableList<EditBoxAdapter.ItemData> {
        val listItems = mutableListOf<EditBoxAdapter.ItemData>()

        listItems.add(
            EditBoxAdapter.ItemData(
                "1",
                getString(R.string.Add),
                R.drawable.ic_add,
                R.drawable.ic_add_disable,
                true
            )
        )
        val source = viewModel.repository.liveDataSource
        for (genre: GenreSelection in source.getPinnedGenres()) {
            // The genre name serves as the item id and deepId as its label, so deepId must be
            // non-null.
            listItems.add(
                EditBoxAdapter.ItemData(
                    genre.genreName,
                    genre.deepId!!,
                    R.drawable.ic_fav,
                    -1,
                    true
                )
            )
        }
        return listItems
    }

}
