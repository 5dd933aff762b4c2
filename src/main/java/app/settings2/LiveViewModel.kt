/*
 * Holds the live-TV screen's state on top of a DataRepository: the current genre and channel
 * position, EPG program lists, catch-up playback, a timeshift timeline and the parental lock. A
 * channel change goes through updateStatus, then setSavedStatus or saveStatus, then
 * saveAndPublish. saveAndPublish posts to statusLive only when canPlay allows it; otherwise it
 * posts to the repository's held status so a password is asked first. playMode decides what
 * playCurrent replays: a channel link, an archived EpgEntry built by createLink, or the
 * TimeShiftManager timeline, whose URL moveTimeline pushes to the repository under playIndex. The
 * fields programs, currentProgram, playIndex and pendingPosition are shared state: createLink sets
 * them, and seekTo, playCurrent and the program navigation read them.
 */
package app.settings2

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calritor.tv.player.PlayerRegistry
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.EpgRepository
import com.calritor.tv.room.network.HttpLive
import com.calritor.tv.room.network.HttpUtils
import timeshift.DataStatus
import app.datasource.GenreChannelPosition
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.glide.ProtocolUtils
import timeshift.TimeShiftManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveViewModel(dataRepository: DataRepository) : ViewModel() {
	/**
	 * Start offset handed to createLink. playCurrent in mode 2 replays from it, and seekTo resets
	 * it to 0 after relinking at a new position.
	 */
	var pendingPosition: Long = 0L
	var playPosition: Long = 0L
	/**
	 * Handle returned by repository.prepareLink. moveTimeline passes it to updatePlaybackUrl to
	 * say which playback gets the new URL.
	 */
	var playIndex: Int = 0
	/**
	 * This class only ever sets it to true, in playCurrent, just before relinking.
	 */
	var isRelinking: Boolean = false
	var epgActive: Boolean = false
	/**
	 * Epoch millis at which the parental unlock lapses, checked by isUnlocked. A value of -1 means
	 * the unlock never times out.
	 */
	var unlockExpiry: Long = 0L
	/**
	 * When true, isUnlocked returns true without looking at the settings.
	 */
	var skipLock: Boolean = false
	/**
	 * Set through setSelectedGenre. canPlay lets a rank-1 or pinned genre play only when its id
	 * equals this value.
	 */
	@JvmField var selectedGenre: String? = null
	var focusParams: TvFocusParams? = null
	/**
	 * EPG list of the channel being played in catch-up. createLink refills it with all days, and
	 * getNextProgram and getPrevProgram search it.
	 */
	var programs: List<EpgEntry>? = null
	var currentProgram: EpgEntry? = null
	val repository: DataRepository = dataRepository
	val settingDataSource = dataRepository.settingDataSource

	init {
		// The live screen runs on the active account's login, live and EPG sources.
		dataRepository.selectActiveAccount()
	}

	val programLiveData = dataRepository.playerState
	val liveData = dataRepository.liveChannels
	// The info bar's hide delay (ms).
	val indexLiveData = MutableLiveData<Int>(settingDataSource.infoBarTimeout.value())
	val statusLiveData = dataRepository.heldStatus
	/**
	 * Published current position, starting at position 0 with an empty genre and channel.
	 */
	val statusLive = MutableLiveData<GenreChannelPosition>(GenreChannelPosition(0, "", ""))
	/**
	 * Incremented by incrementRefresh after each status change or new link, so observers can
	 * redraw.
	 */
	val refreshCounter = MutableLiveData<Int>(0)
	val genreLiveData = dataRepository.liveGenres
	val categoryLiveData = dataRepository.liveCategories
	val sourceLiveData = dataRepository.epgRequests
	val playLiveData = dataRepository.epgPrograms
	/** The channel search: its results (tempList), bumped on each change, and the text they match (pendingGenre). */
	val searchResultsVersion = MutableLiveData<Int>(0)
	val tempList = ArrayList<ChannelInfo>()
	var pendingGenre = ""
	var programRequestDay: String = ""
	/**
	 * A yyyy-MM-dd day from getToday, or the fMysql value chosen by selectDay. createLink copies
	 * it into playDay.
	 */
	var selectedDay: String = getToday()
	/**
	 * Read by playCurrent: 1 relinks the channel, 2 relinks currentProgram, 4 and 5 do nothing,
	 * and any other value moves the timeline.
	 */
	var playMode: Int = 1
	var playDay: String = getToday()
	/**
	 * Changed in place by setLastStatus, so every holder of this reference sees the update.
	 */
	val previousStatus: GenreChannelPosition = GenreChannelPosition(0, "", "")
	val timeShift = TimeShiftManager()
	val timelineStatus = timeShift.status
	val historySize: Int = 10
	/**
	 * Most recent first, capped at historySize by addStatusHistory.
	 */
	val statusHistory = ArrayList<GenreChannelPosition>()

	companion object {
		@JvmStatic
		fun getNextProgram(viewModel: LiveViewModel): EpgEntry? {
			if (viewModel.currentProgram != null) {
				val local = viewModel.programs
				if (local != null && local.isNotEmpty()) {
					markPastEpgs(viewModel.programs, true, null)
					val list = viewModel.programs!!
					var index = -1
					for ((i, entry) in list.withIndex()) {
						if (entry == viewModel.currentProgram) {
							index = i
							break
						}
					}
					if (index >= 0) {
						val next = index + 1
						if (next >= viewModel.programs!!.size) {
							return null
						}
						return viewModel.programs!![next]
					}
					return null
				}
			}
			return null
		}

		@JvmStatic
		fun isChannelCached(channelId: String): Boolean {
			if (PlayerRegistry.instance == null) {
				PlayerRegistry.instance = PlayerRegistry()
			}
			val registry = PlayerRegistry.instance!!
			return registry.getPlayer(channelId) != null
		}

		// Flags past entries as playable; for channels with catch-up, also everything inside the catch-up window.
		@JvmStatic
		fun markPastEpgs(list: List<EpgEntry>?, markAllExpired: Boolean, bookmarkTarget: ChannelInfo?) {
			if (list == null) {
				return
			}
			// With markAllExpired set, seeing one entry already flagged makes each later unflagged
			// entry that started before now flagged too. For entries [archived, past, future], the
			// past one is flagged and the future one is not.
			var seenInactive = false
			for (entry in list) {
				val played = entry.hasArchive
				if (!played && seenInactive) {
					if (entry.startTime!! < Date().time) {
						entry.hasArchive = true
					}
					continue
				}
				if (played && markAllExpired) {
					seenInactive = true
				}
			}
			val isBookmarked = bookmarkTarget?.isSelected ?: false
			val isFav = bookmarkTarget?.isPaid ?: false
			// The catch-up pass runs only for a given channel that has isSelected or isPaid set,
			// or when markAllExpired is true and no already-flagged entry was seen.
			if (!isBookmarked && !isFav && (bookmarkTarget == null || seenInactive || !markAllExpired)) {
				return
			}
			val now = Calendar.getInstance()
			// index counts hours of catch-up. With index 2 at 20:00, every entry that ends after
			// 18:00 and starts before 20:00 is flagged.
			val delta = bookmarkTarget!!.index * 3600
			val timeInMillis = now.timeInMillis
			val bookmarkedTime = timeInMillis - delta * 1000L
			for (entry in list) {
				if (entry.endTime!! > bookmarkedTime && entry.startTime!! < timeInMillis) {
					entry.hasArchive = true
				}
			}
		}
	}

	/**
	 * A null day requests all days (REQ_EPG_ALL), a non-null day only that day. An unknown channel
	 * sends empty EPG id and name. includeProgrammed is passed to markPastEpgs as markAllExpired.
	 */
	fun fetchEpgList(chId: String, day: String?, requireAll: Boolean, includeProgrammed: Boolean): List<EpgEntry>? {
		val repo = repository
		val channel = repo.getChannel(chId)
		val param = EpgRepository.EpgQueryParams()
		param.type = if (day != null) EpgRepository.EpgRequestType.REQ_EPG_DAY else EpgRepository.EpgRequestType.REQ_EPG_ALL
		param.chId = getChannelKey(chId)
		param.epgChannelId = channel?.channelName2 ?: ""
		param.epgChannelName = channel?.name ?: ""
		param.day = day
		val list = repo.getPrograms(param, requireAll)
		markPastEpgs(list, includeProgrammed, channel)
		return list
	}

	/**
	 * Returns the position of the week entry whose fMysql equals day, or -1 when there is no week
	 * or no match.
	 */
	fun getDayIndex(day: String): Int {
		val week = repository.getWeek()
		if (week != null) {
			for ((index, data) in week.withIndex()) {
				if (day == data.fMysql) {
					return index
				}
			}
		}
		return -1
	}

	@SuppressLint("SimpleDateFormat")
	fun getToday(): String {
		// Formats with the device's default time zone, in the same form that selectDay reads from
		// fMysql.
		val sdf = SimpleDateFormat("yyyy-MM-dd")
		val current = Date()
		var today: String = sdf.format(current)
		return today
	}

	fun getGenre(genreId: String): GenreSelection? {
		return repository.liveDataSource.findGenre(genreId)
	}

	/**
	 * Smart genres are dropped unless the source is still loading. With skipHidden, hidden genres
	 * are also dropped, and an empty result comes back as null rather than as an empty list.
	 */
	fun getLiveGenres(skipHidden: Boolean): ArrayList<GenreSelection>? {
		val source = repository
		val filtered = ArrayList<GenreSelection>()
		for (g in source.liveDataSource.genres) {
			if (!(!source.liveDataSource.isLoading && g.isSmartGenre)) {
				filtered.add(g)
			}
		}
		if (skipHidden) {
			val visible = ArrayList<GenreSelection>()
			for (g in filtered) {
				if (!g.isHidden) {
					visible.add(g)
				}
			}
			return if (visible.isEmpty()) null else visible
		}
		return filtered
	}

	/**
	 * Same search as getNextProgram, in the other direction. The first entry, or a current program
	 * not in the list, gives null.
	 */
	fun getPrevProgram(): EpgEntry? {
		if (currentProgram == null) {
			return null
		}
		val local = programs
		if (local == null || local.isEmpty()) {
			return null
		}
		markPastEpgs(programs, true, null)
		val idx = programs?.indexOf(currentProgram) ?: -1
		if (idx <= 0) {
			return null
		}
		return programs!![idx - 1]
	}

	/**
	 * A null key falls back to the current channel id before it is resolved by the live source.
	 */
	fun getChannelKey(inKey: String?): String {
		val key = inKey ?: getCurrentChannelId()
		return repository.liveDataSource.resolveChannelId(key)
	}

	/**
	 * Asks for the short EPG and, unlike fetchEpgList, does not run markPastEpgs, so hasArchive
	 * stays as the repository set it.
	 */
	fun getShortPrograms(chId: String): List<EpgEntry>? {
		val repo = repository
		val channel = repo.getChannel(chId)
		val param = EpgRepository.EpgQueryParams()
		param.type = EpgRepository.EpgRequestType.REQ_EPG_SHORT
		param.chId = getChannelKey(chId)
		param.epgChannelId = channel?.channelName2 ?: ""
		param.epgChannelName = channel?.name ?: ""
		return repo.getPrograms(param, false)
	}

	// For a smart genre, picks the member genre that holds the current channel.
	fun pickGenreMatch(genre: GenreSelection): String {
		// Candidates are visible genres whose smartGenreId equals this genre's name and whose name
		// is listed in smartGenreIds. No candidate returns the genre's own name and one returns
		// that candidate. With several, the first that holds the statusLive channel wins, else the
		// first one.
		if (genre.isSmartGenre) {
			val ids = genre.smartGenreIds
			if (ids.isNotEmpty()) {
				val matches = getLiveGenres(true)?.filter { g ->
					!g.isHidden && g.smartGenreId == genre.genreName && ids.contains(g.genreName)
				}
				if (matches == null || matches.isEmpty()) {
					return genre.genreName
				}
				if (matches.size != 1) {
					val chnId = statusLive.value?.chnId ?: ""
					for (m in matches) {
						if (getChannelIndex(m.genreName, chnId) >= 0) {
							return m.genreName
						}
					}
				}
				return matches[0].genreName
			}
		}
		return genre.genreName
	}

	fun getCurrentGroup(): String? {
		// A status held back for a password wins over the published one.
		val heldGroup = statusLiveData.value as GenreChannelPosition?
		if (heldGroup != null) {
			val groupId = heldGroup.genreId
			if (groupId != null) {
				return groupId
			}
		}
		return statusLive.value?.genreId
	}

	/**
	 * Returns true when the current and saved status are equal. When they differ only in genre or
	 * position but share a channel, saved is overwritten with current and true is returned. A
	 * different channel writes nothing and returns false.
	 */
	fun syncStatus(): Boolean {
		val repo = repository
		val current = repo.getStatus()
		val saved = repo.getSavedStatus()
		var synced = current == saved
		if (!synced && current.chnId == saved.chnId) {
			repo.setSavedStatus(current)
			synced = true
		}
		return synced
	}

	fun startLiveSource() {
		repository.liveDataSource.start()
	}

	/**
	 * Skips an empty genre, ids starting with "fav_" in any case, smart genres, and positions off
	 * the genre's interval. With an interval of 20, 40 is sent and 45 is skipped; an interval of
	 * 0, or an unknown genre, sends every position.
	 */
	fun reportPosition(position: Int, override: String?) {
		val genreId = override ?: getCurrentGenreId()
		if (genreId.isEmpty()) return
		if (genreId.startsWith("fav_", ignoreCase = true)) return
		val selection = getGenre(genreId)
		if (selection?.isSmartGenre == true) return
		if (selection != null) {
			val interval = selection.position
			if (interval != 0 && position % interval != 0) return
		}
		val request = HttpLive.LiveChannelRequest()
		request.type = HttpLive.RequestType2.REQ_POS
		request.update = true
		request.position = position
		request.genreId = genreId
		val dataSource = repository.liveDataSource
		dataSource.requestChannels(request)
	}

	fun saveStatus(status: GenreChannelPosition) {
		repository.saveStatus(status)
	}

	/**
	 * Replays whatever playMode says is playing; modes 1 and 2 do nothing when there is no status,
	 * channel or program to replay.
	 */
	fun playCurrent() {
		val type = playMode
		if (type == 1) {
			val status = statusLive.value
			if (status != null) {
				val genreId = status.genreId
				val channel = getChannelAt(status.chPos, genreId)
				if (channel != null) {
					isRelinking = true
					playIndex = repository.prepareLink(channel, 0L, null)
				}
			}
		} else if (type == 2) {
			val program = currentProgram
			if (program != null) {
				isRelinking = true
				createLink(program, pendingPosition, getChannelById(getCurrentChannelId()))
			}
		} else if (type != 4 && type != 5) {
			moveTimeline(position = timeShift.getPositionSeconds(null))
		}
	}

	fun saveDbData(callback: (() -> Unit)?) {
		// Runs in a new IO scope not tied to the ViewModel, so the save continues after the
		// ViewModel is cleared; the callback runs on the main thread.
		CoroutineScope(Dispatchers.IO).launch {
			repository.liveDataSource.saveDbData()
			withContext(Dispatchers.Main) {
				callback?.invoke()
			}
		}
	}

	/**
	 * An entry with the same chnId is moved to the front with the new values. A new channel first
	 * evicts the oldest, last entry once historySize (10) entries are held.
	 */
	fun addStatusHistory(status: GenreChannelPosition) {
		var match: GenreChannelPosition? = null
		for (entry in statusHistory) {
			if (entry.chnId == status.chnId) {
				match = entry
				break
			}
		}
		val clone: GenreChannelPosition
		if (match == null) {
			if (statusHistory.size >= historySize) {
				if (statusHistory.isNotEmpty()) {
					statusHistory.removeAt(statusHistory.size - 1)
				} else {
					throw NoSuchElementException("List is empty.")
				}
			}
			// A copy is stored, so later changes to status leave the history as it was.
			clone = GenreChannelPosition(status.chPos, status.genreId, status.chnId)
		} else {
			statusHistory.remove(match)
			clone = GenreChannelPosition(status.chPos, status.genreId, status.chnId)
		}
		statusHistory.add(0, clone)
	}

	/**
	 * Only acts in archive mode with a current program: it relinks at position and clears
	 * pendingPosition, so playCurrent will not jump back to the old offset.
	 */
	fun seekTo(position: Long) {
		if (playMode == 2) {
			val program = currentProgram
			if (program != null) {
				createLink(program, position, getChannelById(getCurrentChannelId()))
				pendingPosition = 0L
				playPosition = position
			}
		}
	}

	/**
	 * Sets only the repository's current status; saving and publishing are separate steps, as
	 * nextChannel shows.
	 */
	fun updateStatus(status: GenreChannelPosition) {
		repository.setStatus(status)
		incrementRefresh()
	}

	fun incrementRefresh() {
		val current = refreshCounter.value
		refreshCounter.setValue((current ?: 0) + 1)
	}

	fun reapplyStatus() {
		saveAndPublish(repository.getStatus())
	}

	fun selectDay(index: Int) {
		// A negative or out-of-range index leaves selectedDay unchanged.
		val days = if (index >= 0) repository.getWeek() else null
		val day: EpgWeek.Data? = if (days != null && index < days.size) days[index] else null
		if (day != null) {
			val d = day.fMysql
			if (d != null) {
				selectedDay = d
			}
		}
	}

	/**
	 * A null source leaves an empty genre and channel at position 0.
	 */
	fun setLastStatus(src: GenreChannelPosition?) {
		var genre = ""
		var gid = src?.genreId
		if (gid == null) gid = ""
		previousStatus.genreId = gid
		if (src != null) {
			val cid = src.chnId
			if (cid != null) genre = cid
		}
		previousStatus.chnId = genre
		previousStatus.chPos = src?.chPos ?: 0
	}

	/**
	 * A known genre that is neither pinned nor ranked clears the selection; an unknown id is kept
	 * as given.
	 */
	fun setSelectedGenre(id: String?) {
		if (id != null) {
			val g = getGenre(id)
			if (g != null && !g.isPinned && g.rank == 0) {
				selectedGenre = null
				return
			}
		}
		selectedGenre = id
	}

	fun saveAndPublish(status: GenreChannelPosition) {
		// A channel that may not play yet goes through the gate (heldStatus): the password asks first.
		if (!canPlay(status)) return repository.liveDataSource.statusLive.postValue(status)
		// Publishes the saved status as read back from the repository. postValue lets this run off
		// the main thread.
		val repo = repository
		repo.setSavedStatus(status)
		statusLive.postValue(repo.getSavedStatus())
	}

	/**
	 * Only acts while the live source is online; a null url is passed on as an empty string.
	 */
	fun setPlaybackUrl(url: String?) {
		val source = repository.liveDataSource
		if (source.isOnline) {
			source.sortChannelsBy(url ?: "")
		}
	}

	/**
	 * pos counts seconds from the manager's baseTime. With a base of 1,700,000,000 s and pos 3600
	 * the instant is 1,700,003,600, and the program with start at or before it and stop after it
	 * is returned.
	 */
	fun getProgramAt(timeSeconds: Int?): EpgChannelProgram.Program? {
		val manager = timeShift
		val pos = timeSeconds ?: manager.getPositionSeconds(null)
		val epochSec = pos + (manager.baseTime.timeInMillis / 1000).toInt()
		val progs = manager.programs ?: return null
		for ((index, p) in progs.withIndex()) {
			if (index == 0) {
				val channel = manager.channel!!
				if (!channel.isSelected && !channel.isNew && !channel.dvrRange && !channel.isPaid) {
					manager.channel!!
				}
				p.startTimestamp
				p.stopTimestamp
			}
			if (p.startTimestamp <= epochSec && p.stopTimestamp > epochSec) {
				return p
			}
		}
		return null
	}

	fun countFavorites(genreId: String): Int {
		val items = repository.liveDataSource.channelsByGenre[genreId]
		var count = 0
		if (items != null) {
			for (item in items) {
				if (item != null && item.isLive) count++
			}
		}
		return count
	}

	// Moves the timeshift position; 86340 is 23:59 of the previous day.
	fun moveTimeline(step: Int = 0, position: Int? = null) {
		val manager = timeShift
		var seconds = manager.secondsSinceDayStart()
		val target: Int?
		if (position != null) {
			if (position > seconds) {
				if (!manager.isToday()) {
					manager.baseTime.add(Calendar.DAY_OF_MONTH, 1)
					seconds = 0
				}
			} else if (position >= 0) {
				seconds = position
			} else if (!manager.isExpired()) {
				seconds = 0
			} else {
				manager.baseTime.add(Calendar.DAY_OF_MONTH, -1)
				seconds = 86340
			}
			target = seconds
		} else if (step == 0) {
			target = null
		} else {
			// A positive step follows the past-the-current-second branch above, and a negative one
			// follows the negative-position branch.
			if (step > 0) {
				if (!manager.isToday()) {
					manager.baseTime.add(Calendar.DAY_OF_MONTH, 1)
					seconds = 0
				}
			} else if (!manager.isExpired()) {
				seconds = 0
			} else {
				manager.baseTime.add(Calendar.DAY_OF_MONTH, -1)
				seconds = 86340
			}
			target = seconds
		}
		val url = manager.updateUrl(target)
		// Only a non-null URL is stored and sent to the repository under playIndex.
		if (url != null) {
			manager.url = url
			repository.updatePlaybackUrl(playIndex, url)
		}
	}

	fun clearFavorites(genreId: String) {
		val items = repository.liveDataSource.channelsByGenre[genreId]
		if (items != null) {
			for (item in items) {
				if (item != null) {
					item.isLive = false
				}
			}
		}
	}

	fun isPlaying(): Boolean = repository.liveDataSource.isOnline

	fun setPosition(position: Int) {
		val manager = timeShift
		// Offsets from 0 to 3599 are written into the URL's position token: "x position:12" with
		// 30 becomes "x position:30", and a URL without the token gets " position:30" appended.
		if (position < 3600 && position >= 0) {
			val originalUrl = manager.url!!
			val match = Regex("position:(\\d*)").find(originalUrl, 0)
			val groups = match?.groupValues
			val dataUrl: String
			if (groups == null || groups.isEmpty()) {
				dataUrl = manager.url + " position:" + position
			} else {
				val desc = manager.url!!
				val posRegex = Regex("position:(\\d*)")
				val newPos = "position:$position"
				dataUrl = desc.replace(posRegex, newPos).trim()
			}
			manager.url = dataUrl
		} else {
			// Larger offsets are added to the current position. When that lands outside the
			// window, the base becomes midnight of now minus 5 minutes and the tick becomes that
			// moment's second of the day: 10:00:00 gives 09:55:00, which is 35700.
			val delta = TimeShiftManager.currentPositionSeconds(manager) + position
			val tick: Int
			if (manager.isInWindow((manager.baseTime.timeInMillis / 1000).toInt() + delta)) {
				tick = delta
			} else {
				val cal = Calendar.getInstance()
				cal.timeInMillis = cal.timeInMillis - 300000
				val hours = cal.get(Calendar.HOUR_OF_DAY) * 3600
				val minutes = cal.get(Calendar.MINUTE) * 60 + hours
				val total = cal.get(Calendar.SECOND) + minutes
				// The base is set to midnight of that day.
				cal.set(Calendar.HOUR_OF_DAY, 0)
				cal.set(Calendar.MINUTE, 0)
				cal.set(Calendar.SECOND, 0)
				cal.set(Calendar.MILLISECOND, 0)
				manager.baseTime = cal
				tick = total
			}
			manager.updateUrl(tick)
		}
		manager.url!!
	}

	/**
	 * First looks in the current genre, where getStatusAt counts from 1, hence index + 1. Failing
	 * that, it finds the channel by position among all channels and locates it in that channel's
	 * own genre.
	 */
	fun getStatusByChannel(position: Int): GenreChannelPosition? {
		val channels = getChannelList(getStatus().genreId)
		if (channels != null) {
			for ((channelIndex, item) in channels.withIndex()) {
				if (item != null && position == item.position) {
					return getStatusAt(channelIndex + 1)
				}
			}
		}
		val source = repository.liveDataSource
		var entry: ChannelInfo? = null
		val entryIterator = source.channelsById.entries.iterator()
		while (entryIterator.hasNext()) {
			val ch = entryIterator.next()
			if (ch.value.position == position) {
				entry = ch.value
				break
			}
		}
		val target = entry ?: return null
		val genreId = target.genreId
		val list = getChannelList(genreId)
		val index = list?.indexOf(target) ?: -1
		if (index == -1) {
			return null
		}
		return GenreChannelPosition(index, genreId, target.channelId)
	}

	/**
	 * Also clears an unlock whose expiry has passed, unless the expiry is -1.
	 */
	fun isUnlocked(): Boolean {
		val settings = settingDataSource
		if (skipLock) {
			return true
		}
		if (!settings.lockEnable.value()) {
			return true
		}
		if (settings.parentalUnlocked) {
			val expiry = unlockExpiry
			if (expiry >= 0L && expiry < System.currentTimeMillis()) {
				settings.parentalUnlocked = false
			}
		}
		return settings.parentalUnlocked
	}

	/**
	 * Wraps past the last channel to 0: with 5 channels at chPos 4 the next index is 0. Genres
	 * with fewer than 2 channels are left alone, and the status is saved only when a channel id
	 * was found.
	 */
	fun nextChannel() {
		val current = getStatus()
		val count = getChannelCount(current.genreId)
		val chPos = current.chPos
		if (count <= 1) {
			return
		}
		var index = chPos + 1
		if (index < 0 || index >= count) {
			index = 0
		}
		val channel = getChannelAt(index, current.genreId)
		val status = GenreChannelPosition(index, current.genreId, channel?.channelId ?: "")
		updateStatus(status)
		val repo = repository
		repo.setSavedStatus(status)
		if (status.chnId.length > 0) {
			repo.saveStatus(status)
		}
		// As a pick in the list: the new channel is published, so its link is made and played.
		saveAndPublish(status)
	}

	/**
	 * Either the channel password or the super password unlocks; any other value, null included,
	 * locks. A negative timeout makes the unlock permanent through an expiry of -1.
	 */
	fun updateParentalLock(state: String?): Boolean {
		val settings = settingDataSource
		if (state != settings.channelPassword.value() && state != settings.superPassword) {
			settings.parentalUnlocked = false
		} else {
			settings.parentalUnlocked = true
			val timeout = settings.getLockTimeoutMillis()
			unlockExpiry = if (timeout >= 0) System.currentTimeMillis() + timeout else -1L
		}
		return settings.parentalUnlocked
	}

	/**
	 * position counts from 1, so 1 maps to channel index 0. Zero, a negative value or a value
	 * beyond the genre's count gives null.
	 */
	fun getStatusAt(position: Int): GenreChannelPosition? {
		if (position <= 0) {
			return null
		}
		val channelIndex = position - 1
		val currentStatus = getStatus()
		if (channelIndex >= getChannelCount(currentStatus.genreId)) {
			return null
		}
		val channel = getChannelAt(channelIndex, currentStatus.genreId)
		val genreId = currentStatus.genreId
		return GenreChannelPosition(channelIndex, genreId, channel?.channelId ?: "")
	}

	fun isSelectedGenreId(genreId: String): Boolean = genreId == selectedGenre

	/**
	 * Wraps before the first channel to the last one: chPos 0 with 5 channels gives 4.
	 */
	fun previousChannel() {
		val current = getStatus()
		val count = getChannelCount(current.genreId)
		var index = current.chPos
		if (count <= 1) {
			return
		}
		index--
		if (index < 0 || index >= count) {
			index = count - 1
		}
		val channel = getChannelAt(index, current.genreId)
		val status = GenreChannelPosition(index, current.genreId, channel?.channelId ?: "")
		updateStatus(status)
		val repo = repository
		repo.setSavedStatus(status)
		if (status.chnId.length > 0) {
			repo.saveStatus(status)
		}
		saveAndPublish(status)
	}

	/**
	 * An unknown channel or genre may play. In an ordinary genre only a locked channel needs
	 * isUnlocked; a rank-1 or pinned genre plays only when it is the selected genre.
	 */
	fun canPlay(tryToPlayStatus: GenreChannelPosition): Boolean {
		val ch = getChannelAt(tryToPlayStatus.chPos, tryToPlayStatus.genreId) ?: return true
		val g1 = getGenre(tryToPlayStatus.genreId) ?: return true
		if (g1.rank != 1 && !g1.isPinned) {
			return if (ch.isLocked) isUnlocked() else true
		}
		return isSelectedGenreId(tryToPlayStatus.genreId)
	}

	/**
	 * Keeps the saved channel when the new genre holds it, otherwise falls back to the genre's
	 * first channel. For a smart genre the index is looked up in the matched member genre, but the
	 * status keeps the smart genre's id.
	 */
	fun setGenre(genre: String) {
		val repo = repository
		if (genre != repo.getStatus().genreId) {
			var chId = repo.getSavedStatus().chnId
			val g = getGenre(genre)
			val matchGenre = if (g != null && g.isSmartGenre) pickGenreMatch(g) else genre
			var index = getChannelIndex(matchGenre, chId)
			if (index == -1) {
				index = 0
				chId = getChannelAt(0, genre)?.channelId ?: ""
			}
			repo.setStatus(GenreChannelPosition(index, genre, chId))
		}
	}

	/**
	 * playMode becomes 2 even when the entry has no archive, in which case nothing else happens.
	 * On success the pre-catch-up status is recorded, and all days of EPG are reloaded with
	 * markAllExpired off.
	 */
	fun createLink(epgEntity: EpgEntry, position: Long, channel: ChannelInfo?) {
		playMode = 2
		if (epgEntity.hasArchive) {
			setLastStatus(getStatus())
			playDay = selectedDay
			currentProgram = epgEntity
			pendingPosition = position
			playPosition = 0L
			val repo = repository
			playIndex = repo.prepareLink(epgEntity, position, channel)
			incrementRefresh()
			Log.i("LiveViewModel", "createLink : Epg playIndex=$playIndex")
			programs = fetchEpgList(getCurrentChannelId(), null, false, false)
		}
	}

	/**
	 * Posts the EPG update under the resolved channel id, not under the id as given.
	 */
	fun setEpgEntry(chId: String, desiredDay: String?, extra: Any?) {
		val chKey = getChannelKey(chId)
		val repo = repository
		repo.epgDataSource.postEpgUpdate(chKey, desiredDay, extra)
	}

	fun refreshEpgDay() {
		val day = selectedDay
		repository.epgDataSource.postEpgRequest(day, true)
	}

	/**
	 * Counts genres whose isLive flag is set; clearRecordings resets that same flag.
	 */
	fun countRecordingItems(): Int {
		var count = 0
		for (genre in repository.liveDataSource.genres) {
			if (genre.isLive) count++
		}
		return count
	}

	fun clearRecordings() {
		for (genre in repository.liveDataSource.genres) {
			genre.isLive = false
		}
	}

	/**
	 * Without a current user there is no PVR support.
	 */
	fun hasPvrSupport(): Boolean {
		val user: UserEntity? = repository.getCurrentUser()
		return user?.checkPvrSupport() ?: false
	}

	fun getChannelAt(index: Int, genreId: String): ChannelInfo? = repository.liveDataSource.getChannelAt(index, genreId)

	fun getChannelById(channelId: String): ChannelInfo? {
		return repository.getChannel(channelId)
	}

	fun getChannelCount(genreId: String): Int = repository.liveDataSource.getChannelCount(genreId)

	/**
	 * An empty chId or an unknown genre gives -1. Null slots are counted, so the result matches
	 * the index in the list.
	 */
	fun getChannelIndex(genreId: String, chId: String): Int {
		if (chId.isNotEmpty()) {
			val list = getChannelList(genreId)
			if (list == null) {
				return -1
			}
			var idx = 0
			for (ch in list) {
				if (ch == null) {
					idx++
				} else if (chId == ch.channelId) {
					return idx
				} else {
					idx++
				}
			}
			return -1
		}
		return -1
	}

	fun getChannelList(genreId: String): List<ChannelInfo?>? {
		return repository.liveDataSource.getChannels(genreId)
	}

	/**
	 * These getters read the repository's current status on each call, not statusLive.
	 */
	fun getStatus(): GenreChannelPosition = repository.getStatus()

	fun getCurrentChannelId(): String = repository.getStatus().chnId

	fun getCurrentIndex(): Int = repository.getStatus().chPos

	fun getCurrentGenreId(): String = repository.getStatus().genreId

	data class TvFocusParams(
		val action: String,
		val data: Any?,
	)
}
