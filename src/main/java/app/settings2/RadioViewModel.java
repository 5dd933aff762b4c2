/*
 * Radio-screen ViewModel that sits between the UI and a DataRepository, whose RadioDataSource
 * holds the categories (genres), per-genre channel lists and the coroutine jobs that load them.
 * Navigation methods build a GenreChannelPosition of position, genre id and channel id, then write
 * it to the repository's current and play status and bump playCounter. Parental lock state is
 * shared by isUnlocked, tryPassword and canPlay through the settings' unlocked flag and the
 * unlockExpiry field. playMode records whether the last request was a live channel or an EPG
 * entry, so playAfterUnlock can replay it once the lock is passed. Nearly every method reads
 * radioDataSource and throws an uninitialized-property exception when the repository has not set
 * it, so it must be set before any of them runs.
 */
package app.settings2;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.datasource.GenreChannelPosition;
import app.datasource.LoadRadioDataCoroutine;
import app.datasource.LoadState;
import app.datasource.RadioBackgroundHandle;
import app.datasource.RadioChannelHandle;
import app.datasource.RadioCreateLinkContinuation;
import app.datasource.RadioDataSource;
import app.glide.ProtocolUtils;
import app.programs.Channel;
import app.programs.EpgEntry;
import app.programs.PlaybackState;
import kotlin.jvm.internal.Intrinsics;

import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.network.EpgRepository;
import com.calritor.tv.room.network.HttpRadio;
import com.calritor.tv.room.network.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class RadioViewModel extends ViewModel {
   public boolean initialized;
   /**
    * Wall-clock millis at which a timed parental unlock lapses, written by tryPassword; -1 means
    * no time limit, because isUnlocked clears the unlock only for a non-negative value in the
    * past. Its default of 0 counts as already past.
    */
   public long unlockExpiry;
   /**
    * When true, isUnlocked returns true before any settings are consulted.
    */
   public boolean adultUnlocked;
   /**
    * Genre id that isCurrentGenre compares against; setCurrentGenres stores null instead of a
    * genre that is neither pinned nor ranked.
    */
   public String currentGenreId;
   public TvFocusParams focusParams;
   /**
    * 0 replays a live channel and 1 replays currentEpg in playAfterUnlock; any other value makes
    * it do nothing. playEpg sets it to 1.
    */
   public int playMode;
   /**
    * Day's EPG for the current channel, fetched by playEpg after an archived entry starts.
    */
   public List<EpgEntry> epgList;
   /**
    * Entry and start offset kept by playEpg so playAfterUnlock can issue the same request again.
    */
   public EpgEntry currentEpg;
   public long epgPosition;
   /**
    * Value returned by the repository for the latest play call, from either playChannel or
    * playEpgEntry.
    */
   public int playRequestId;
   public boolean playRequested;
   public final DataRepository dataRepository;
   public final SettingDataSource settingDataSource;
   public final LiveData radioState;
   public final LiveData radioInfo;
   public final LiveData selectedStatus;
   /**
    * Local copy of the repository's play status, refreshed by setPlayStatus; it starts at position
    * 0 with empty genre and channel ids.
    */
   public final MutableLiveData<GenreChannelPosition> playStatus;
   /**
    * Counts channel switches and EPG plays; incremented by incrementPlayCounter.
    */
   public final MutableLiveData<Integer> playCounter;
   public final LiveData radioEvents;
   public final LiveData radioMessages;
   /**
    * Dates as yyyy-MM-dd strings; playEpg uses currentDay as the EPG day to fetch and copies it
    * into lastDay.
    */
   public String currentDay;
   public String lastDay;
   /**
    * One instance overwritten in place by saveLastStatus, so any holder of this reference sees
    * each new save.
    */
   public final GenreChannelPosition lastStatus;
   public final int pageSize;
   public final ArrayList<GenreChannelPosition> history;

   /**
    * The LiveData fields are the repository's own objects, so observers of this ViewModel watch
    * the repository's streams directly. Both dates are computed once here, so currentDay stays on
    * the construction date unless it is reassigned.
    */
   public RadioViewModel(DataRepository dataRepository) {
      super();
      Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
      this.dataRepository = dataRepository;
      this.settingDataSource = dataRepository.settingDataSource;
      this.radioState = dataRepository.radioState;
      this.radioInfo = dataRepository.radioInfo;
      this.selectedStatus = dataRepository.selectedStatus;
      Integer zero = 0;
      GenreChannelPosition initialStatus = new GenreChannelPosition(0, "", "");
      this.playStatus = new MutableLiveData<>(initialStatus);
      this.playCounter = new MutableLiveData<>(zero);
      this.radioEvents = dataRepository.radioEvents;
      this.radioMessages = dataRepository.radioMessages;
      new MutableLiveData<>(zero);
      new ArrayList<>();
      this.currentDay = this.getToday();
      this.lastDay = this.getToday();
      this.lastStatus = new GenreChannelPosition(0, "", "");
      this.pageSize = 10;
      this.history = new ArrayList<>();
   }

   // Once an archived entry has been seen (and markAfterArchived is set), later entries that have already ended are marked archived too.
   public static void markArchived(List list, boolean markAfterArchived) {
      // archivedSeen is a flag that is never cleared. Entries before the first archived one are
      // left alone. With markAfterArchived false it never sets, so the list is unchanged; playEpg
      // passes false. Example with true: [A archived, B ended, C still running] marks B and leaves
      // C. Each entry checked after the flag is set needs a non-null endTime, or checkNotNull
      // throws.
      if(list != null) {
         Iterator iterator = list.iterator();
         int archivedSeen = 0;
         while(iterator.hasNext()) {
            EpgEntry entry = (EpgEntry)iterator.next();
            boolean archived = entry.hasArchive;
            if(!archived && archivedSeen != 0) {
               Long endTime = entry.endTime;
               Intrinsics.checkNotNull(endTime);
               if(endTime < new Date().getTime()) {
                  entry.hasArchive = true;
               }
               continue;
            }
            if(archived && markAfterArchived) {
               archivedSeen = 1;
            }
         }
      }
   }

   /**
    * The selected status wins when it carries a genre id; otherwise the local playStatus genre is
    * used, and the result is null when neither is available.
    */
   public final String getFocusedGenreId() {
      GenreChannelPosition selected = (GenreChannelPosition)this.selectedStatus.getValue();
      String genreId;
      if(selected != null) {
         genreId = selected.genreId;
         if(genreId != null) {
            return genreId;
         }
      }

      GenreChannelPosition status = this.playStatus.getValue();
      if(status != null) {
         genreId = status.genreId;
      } else {
         genreId = null;
      }

      return genreId;
   }

   public final void start() {
      DataRepository repository = this.dataRepository;
      RadioDataSource source = repository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      Log.i("RadioDataSource", "start()");
      // The source's scope is replaced only when it is no longer active, so jobs launched
      // below go into the new scope.
      if(!CoroutineScopeKt.isActive(source.scope)) {
         source.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
      }

      // setValue writes synchronously, so this must run on the main thread. The later check
      // against START posts ERROR only if nothing has moved the state on in between.
      LoadState startStatus = LoadState.START;
      startStatus.toString();
      source.state.setValue(startStatus);
      RadioDataSource dataSource = repository.radioDataSource;
      if(dataSource == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      // Content type and HTTP mode are set before any job launches, so the loaders run with the
      // radio settings.
      ProtocolUtils.INSTANCE.setContentType("radio");
      HttpUtils.INSTANCE.setMode(5);
      boolean loginFinished = RequestBuild.INSTANCE.getParamBoolean("isLoginFinish");
      MutableLiveData<LoadState> state = dataSource.state;
      LoadState status;
      // Without a finished login no job is launched; only ERROR is posted, and only while the
      // state is still START.
      if(!loginFinished) {
         if(state.getValue() == startStatus) {
            status = LoadState.ERROR;
            status.toString();
            state.postValue(status);
         }
      } else {
         Job pending = dataSource.pendingJob;
         // Each previous job is cancelled before the field is overwritten, so every job field
         // refers to the newest launch.
         if(pending != null && pending.isActive()) {
            Job pendingJob = dataSource.pendingJob;
            Intrinsics.checkNotNull(pendingJob);
            pendingJob.cancel(null);
         }

         dataSource.pendingJob = BuildersKt.launch(dataSource.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RadioChannelHandle(dataSource));
         Job request = dataSource.loadJob;
         if(request != null && request.isActive()) {
            Job requestJob = dataSource.loadJob;
            Intrinsics.checkNotNull(requestJob);
            requestJob.cancel(null);
         }

         dataSource.loadJob = BuildersKt.launch(dataSource.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RadioBackgroundHandle(dataSource));
         Job refresh = dataSource.detailsJob;
         if(refresh != null && refresh.isActive()) {
            Job refreshJob = dataSource.detailsJob;
            Intrinsics.checkNotNull(refreshJob);
            refreshJob.cancel(null);
         }

         dataSource.detailsJob = BuildersKt.launch(dataSource.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RadioCreateLinkContinuation(dataSource));
         // An empty category list launches the full data load, whose Job is not kept in a field,
         // so a later start cannot cancel it. With categories already present, READY is posted at
         // once.
         if(dataSource.categories.size() <= 0) {
            BuildersKt.launch(dataSource.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadRadioDataCoroutine(dataSource));
         } else {
            status = LoadState.READY;
            status.toString();
            state.postValue(status);
         }
      }

      // isStopped is cleared on both the logged-in and the not-logged-in path.
      this.setStopped(false);
   }

   /**
    * Asks the source for the page at a channel position in the current genre. Empty genres and
    * favourite genres ("fav_" prefix, any case) are skipped.
    */
   public final void requestPosition(int position) {
      String genreId = this.getCurrentGenreId();
      if(genreId.length() == 0) {
         return;
      }

      if(kotlin.text.StringsKt.startsWith(genreId, "fav_", true)) {
         return;
      }

      PlaybackState genre = this.findGenre(genreId);
      if(genre != null) {
         // The genre's position value acts as a paging interval. With 10, position 20 is requested
         // and 25 is skipped. With 0, or when the genre is not found, every position is requested.
         int interval = genre.position;
         if(interval != 0 && position % interval != 0) {
            return;
         }
      }

      HttpRadio.RequestOptions options = new HttpRadio.RequestOptions();
      options.setType(HttpRadio.RequestType.REQ_POS);
      options.setFav(true);
      options.setPage(position);
      options.setQuery(genreId);
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      source.requestChannels(options);
   }

   /**
    * Replays whatever was last requested: the live channel at playStatus's position, or the saved
    * EPG entry at epgPosition. Nothing happens if the channel or entry is missing.
    */
   public final void playAfterUnlock() {
      int mode = this.playMode;
      if(mode == 0) {
         GenreChannelPosition status = this.playStatus.getValue();
         if(status != null) {
            String genreId = status.genreId;
            Channel channel = this.getChannel(status.chPos, genreId);
            if(channel != null) {
               this.playRequested = true;
               this.playRequestId = this.dataRepository.playChannel(channel);
            }
         }
      } else if(mode == 1) {
         EpgEntry entry = this.currentEpg;
         if(entry != null) {
            this.playRequested = true;
            this.playEpg(entry, this.epgPosition);
         }
      }

   }

   public final void setStopped(boolean stopped) {
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      source.isStopped = stopped;
   }

   public final void incrementPlayCounter() {
      MutableLiveData<Integer> counter = this.playCounter;
      Integer count = counter.getValue();
      // A null counter counts as 0, so the first increment yields 1. setValue requires the main
      // thread.
      counter.setValue((count == null ? Integer.valueOf(0) : count).intValue() + 1);
   }

   /**
    * Copies into the shared lastStatus rather than replacing it. A null status, or null fields,
    * become empty ids and position 0.
    */
   public final void saveLastStatus(GenreChannelPosition status) {
      String chId = "";
      String genreId;
      if(status == null || (genreId = status.genreId) == null) {
         genreId = "";
      }

      GenreChannelPosition last = this.lastStatus;
      last.genreId = genreId;
      if(status != null) {
         String statusChId = status.chnId;
         if(statusChId != null) {
            chId = statusChId;
         }
      }

      last.chnId = chId;
      last.chPos = status != null ? status.chPos : 0;
   }

   /**
    * A known genre that is not pinned and has rank 0 clears the field to null. Unknown genres and
    * null are stored as given.
    */
   public final void setCurrentGenres(String genreId) {
      if(genreId != null) {
         PlaybackState genre = this.findGenre(genreId);
         if(genre != null && !genre.isPinned && genre.rank == 0) {
            this.currentGenreId = null;
            return;
         }
      }

      this.currentGenreId = genreId;
   }

   public final void setPlayStatus(GenreChannelPosition status) {
      Intrinsics.checkNotNullParameter(status, "status");
      DataRepository repository = this.dataRepository;
      repository.setPlayStatus(status);
      // The posted value is read back from the repository after it handles the status, not the
      // argument itself.
      this.playStatus.postValue(repository.getPlayStatus());
   }

   public final void stop() {
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      source.stop();
   }

   /**
    * Steps forward with wrap-around. For size 5, position 4 gives 5, which resets to 0. Genres
    * with fewer than two channels, including unknown ones (size 0), do nothing.
    */
   public final void nextChannel() {
      GenreChannelPosition status = this.getCurrentStatus();
      int size = this.getGenreSize(status.genreId);
      int position = status.chPos;
      System.currentTimeMillis();
      if(size <= 1) {
         return;
      }

      int next = position + 1;
      if(next < 0 || next >= size) {
         next = 0;
      }

      // A channel that is not loaded gives an empty id. Current and play status still move to the
      // new position, but the status is neither saved nor pushed to the source.
      Channel channel = this.getChannel(next, status.genreId);
      String genreId = status.genreId;
      String chId;
      if(channel == null || (chId = channel.channelId) == null) {
         chId = "";
      }

      GenreChannelPosition target = new GenreChannelPosition(next, genreId, chId);
      DataRepository repository = this.dataRepository;
      repository.setCurrentStatus(target);
      this.incrementPlayCounter();
      repository.setPlayStatus(target);
      if(target.chnId.length() > 0) {
         repository.saveRadioStatus(target);
         // A loaded station is tried at once (a missing one is posted once its page has loaded).
         repository.radioDataSource.getStatus().setValue(target);
      }
   }

   /**
    * Steps back with wrap-around. Position 0 becomes size-1, and an out-of-range position also
    * lands on the last channel: size 5, position 7 gives 6, then 4.
    */
   public final void previousChannel() {
      GenreChannelPosition status = this.getCurrentStatus();
      int size = this.getGenreSize(status.genreId);
      int position = status.chPos;
      System.currentTimeMillis();
      if(size <= 1) {
         return;
      }

      if(--position < 0 || position >= size) {
         position = size - 1;
      }

      Channel channel = this.getChannel(position, status.genreId);
      String genreId = status.genreId;
      String chId;
      if(channel == null || (chId = channel.channelId) == null) {
         chId = "";
      }

      GenreChannelPosition target = new GenreChannelPosition(position, genreId, chId);
      DataRepository repository = this.dataRepository;
      repository.setCurrentStatus(target);
      this.incrementPlayCounter();
      repository.setPlayStatus(target);
      if(target.chnId.length() > 0) {
         repository.saveRadioStatus(target);
         // A loaded station is tried at once (a missing one is posted once its page has loaded).
         repository.radioDataSource.getStatus().setValue(target);
      }
   }

   /**
    * Acts only when the genre actually changes. It keeps the playing channel's id if that channel
    * exists in the new genre; otherwise it points at position 0 with an empty id. Play status is
    * left untouched.
    */
   public final void selectGenre(String genre) {
      Intrinsics.checkNotNullParameter(genre, "genre");
      DataRepository repository = this.dataRepository;
      if(!Intrinsics.areEqual(genre, repository.getCurrentStatus().genreId)) {
         String chId = repository.getPlayStatus().chnId;
         int position = this.findChannelPosition(genre, chId);
         if(position == -1) {
            chId = "";
            position = 0;
         }

         repository.setCurrentStatus(new GenreChannelPosition(position, genre, chId));
      }
   }

   /**
    * Counts checked channels in one genre, skipping null entries. An unknown genre gives 0.
    */
   public final int getCheckedCount(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      List<Channel> channels = source.itemsByGenre.get(genreId);
      int count = 0;
      if(channels != null) {
         for(Channel channel : channels) {
            if(channel != null && channel.checked) {
               count++;
            }
         }
      }

      return count;
   }

   public final void clearChecked(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      List<Channel> channels = source.itemsByGenre.get(genreId);
      if(channels != null) {
         for(Channel channel : channels) {
            if(channel != null) {
               channel.checked = false;
            }
         }
      }
   }

   // Returns true when playback is allowed; a timed unlock expires once unlockExpiry has passed.
   public final boolean isUnlocked() {
      SettingDataSource settings = this.settingDataSource;
      Objects.toString(settings);
      boolean unlocked = settings.getParentalUnlocked();
      // Checks run in order: adult override, lock disabled in settings, then the timed unlock.
      // With unlockExpiry 0 or any past time, the flag is cleared and false is returned. With -1
      // it stays until tryPassword fails.
      if(this.adultUnlocked) {
         return true;
      }

      if(!settings.getLockEnable().value().booleanValue()) {
         return true;
      }

      if(settings.getParentalUnlocked()) {
         long expiry = this.unlockExpiry;
         if(expiry >= 0L && expiry < System.currentTimeMillis()) {
            settings.setParentalUnlocked(false);
         }
      }

      return settings.getParentalUnlocked();
   }

   public final boolean tryPassword(String password) {
      SettingDataSource settings = this.settingDataSource;
      // Either the channel password or the super password unlocks. A wrong one clears an existing
      // unlock as well.
      if(!Intrinsics.areEqual(password, (String)settings.getChannelPassword().value()) && !Intrinsics.areEqual(password, settings.getSuperPassword())) {
         settings.setParentalUnlocked(false);
      } else {
         settings.setParentalUnlocked(true);
         int duration = settings.getLockTimeoutMillis();
         // A timeout of 60000 at time T sets expiry to T+60000. A negative timeout stores -1,
         // which isUnlocked treats as never expiring.
         this.unlockExpiry = duration >= 0 ? System.currentTimeMillis() + duration : -1L;
      }

      return settings.getParentalUnlocked();
   }

   /**
    * Only an exact match with currentGenreId passes. While that field is null, every genre fails.
    */
   public final boolean isCurrentGenre(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      boolean unlocked = this.settingDataSource.getParentalUnlocked();
      if(Intrinsics.areEqual(this.currentGenreId, genreId)) {
         return true;
      }

      return false;
   }

   public final boolean canPlay(GenreChannelPosition tryToPlayStatus) {
      Intrinsics.checkNotNullParameter(tryToPlayStatus, "tryToPlayStatus");
      String genreId = tryToPlayStatus.genreId;
      Channel channel = this.getChannel(tryToPlayStatus.chPos, genreId);
      boolean allowed = true;
      // An unloaded channel or an unknown genre is allowed through, so the lock is enforced only
      // for loaded data.
      if(channel == null) {
         return true;
      }

      PlaybackState genre = this.findGenre(tryToPlayStatus.genreId);
      if(genre == null) {
         return true;
      }

      // Locked genres need their own unlock; otherwise only adult or rated channels ask for the parental lock.
      if(genre.rank != 1 && !genre.isPinned) {
         return channel.locked || channel.ageRating > 0 ? this.isUnlocked() : allowed;
      }

      // For rank-1 or pinned genres, only the stored current genre decides; the parental flag is
      // not consulted.
      return this.isCurrentGenre(tryToPlayStatus.genreId);
   }

   public final void playEpg(EpgEntry entry, long position) {
      // playMode becomes 1 even when the entry has no archive. In that case nothing else happens
      // and nothing is played.
      this.playMode = 1;
      if(entry.hasArchive) {
         // The live status is saved before the archive plays, so the channel to return to is kept
         // in lastStatus.
         this.saveLastStatus(this.getCurrentStatus());
         this.lastDay = this.currentDay;
         this.currentEpg = entry;
         this.epgPosition = position;
         DataRepository repository = this.dataRepository;
         this.playRequestId = repository.playEpgEntry(entry);
         this.incrementPlayCounter();
         String chId = this.getCurrentChId();
         String day = this.currentDay;
         Intrinsics.checkNotNullParameter(chId, "chId");
         Intrinsics.checkNotNullParameter(day, "day");
         RadioDataSource source = repository.radioDataSource;
         if(source == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
            throw null;
         }

         // The channel title comes from the item cache by id. A missing channel sends an empty
         // name, and the EPG channel id is always sent empty.
         Channel channel = source.itemCache.get(chId);
         EpgRepository.EpgQueryParams params = new EpgRepository.EpgQueryParams();
         params.setType(EpgRepository.EpgRequestType.REQ_EPG_DAY);
         RadioDataSource dataSource = repository.radioDataSource;
         if(dataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
            throw null;
         }

         params.setChId(dataSource.normalizeName(chId));
         String chName = "";
         params.setEpgChannelId("");
         if(channel != null) {
            String name = channel.title;
            if(name != null) {
               chName = name;
            }
         }

         params.setEpgChannelName(chName);
         params.setDay(day);
         List<EpgEntry> list = repository.requestEpg(params, false);
         // Passing false leaves the fetched list's archive flags as the server gave them.
         markArchived(list, false);
         this.epgList = list;
      }
   }

   public final void requireChannelId() {
      // Throws when the current status has a null channel id and returns nothing otherwise.
      Intrinsics.checkNotNullParameter(this.getCurrentChId(), "chId");
   }

   /**
    * Counts categories flagged as checked; an empty category list gives 0.
    */
   public final int getCheckedGenreCount() {
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      int count = 0;
      for(PlaybackState genre : (ArrayList<PlaybackState>)source.categories) {
         if(genre.isChecked) {
            count++;
         }
      }

      return count;
   }

   public final void clearCheckedGenres() {
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      Iterator iterator = source.categories.iterator();
      while(iterator.hasNext()) {
         ((PlaybackState)iterator.next()).isChecked = false;
      }
   }

   public final Channel getChannel(int position, String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      // Lookup by position within a genre is left to the source, including out-of-range handling.
      return source.getItemAt(position, genreId);
   }

   public final int getGenreSize(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      // An unknown genre counts as 0 channels, which makes nextChannel and previousChannel return
      // early.
      List<Channel> channels = source.itemsByGenre.get(genreId);
      return channels != null ? channels.size() : 0;
   }

   public final int findChannelPosition(String genreId, String chId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      Intrinsics.checkNotNullParameter(chId, "chId");
      int index = 0;
      int notFound = -1;
      // An empty id or an unknown genre gives -1. Null entries still advance the index but never
      // match, and with duplicate ids the first position wins.
      if(chId.length() > 0) {
         List<Channel> channels = this.getChannels(genreId);
         if(channels != null) {
            Iterator<Channel> iterator = channels.iterator();
            while(iterator.hasNext()) {
               Channel channel = iterator.next();
               if(channel != null && Intrinsics.areEqual(chId, channel.channelId)) {
                  return index;
               }
               index++;
            }
            return notFound;
         }
      }

      return notFound;
   }

   public final List<Channel> getChannels(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      return source.itemsByGenre.get(genreId);
   }

   public final GenreChannelPosition getCurrentStatus() {
      // These accessors read the repository on every call, so they always reflect its latest
      // current status.
      return this.dataRepository.getCurrentStatus();
   }

   public final String getCurrentChId() {
      return this.dataRepository.getCurrentStatus().chnId;
   }

   public final String getCurrentGenreId() {
      return this.dataRepository.getCurrentStatus().genreId;
   }

   @SuppressLint("SimpleDateFormat")
   public final String getToday() {
      // The pattern is applied with the default time zone and locale, so the day follows the
      // device settings.
      String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      Intrinsics.checkNotNullExpressionValue(today, "SimpleDateFormat(\"yyyy-MM-dd\").format(Date())");
      return today;
   }

   /**
    * With visibleOnly, hidden genres are excluded. An index past the end gives null, but a
    * negative index passes the size check and ArrayList.get throws.
    */
   public final PlaybackState getGenre(int index, boolean visibleOnly) {
      PlaybackState none = null;
      // The visible path rebuilds the filtered list on every call, so the index counts only
      // non-hidden genres.
      if(!visibleOnly) {
         RadioDataSource source = this.dataRepository.radioDataSource;
         if(source == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
            throw null;
         }

         ArrayList categories = source.categories;
         return index < categories.size() ? (PlaybackState)categories.get(index) : none;
      }

      // setAdultEnabled(true) returns null instead of an empty list, so null here means no
      // non-hidden genres.
      ArrayList list = this.setAdultEnabled(true);
      if(list == null) {
         return null;
      }

      if(index < list.size()) {
         return (PlaybackState)list.get(index);
      }

      return null;
   }

   public final PlaybackState findGenre(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      return source.findCategory(genreId);
   }

   public final int getChannelCount(boolean visibleOnly) {
      if(!visibleOnly) {
         RadioDataSource source = this.dataRepository.radioDataSource;
         if(source == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
            throw null;
         }

         // Counts categories, not channels: all of them, or only the non-hidden ones. When nothing
         // is visible the result is 0, because the filtered list comes back null.
         return source.categories.size();
      }

      ArrayList list = this.setAdultEnabled(true);
      return list != null ? list.size() : 0;
   }

   public final int indexOfVisibleGenre(String genreId) {
      Intrinsics.checkNotNullParameter(genreId, "genreId");
      // The index is within the non-hidden list, not within categories, so the two can differ
      // once hidden genres exist.
      ArrayList list = this.setAdultEnabled(true);
      if(list != null) {
         int index = 0;
         for(Object item : list) {
            int next = index + 1;
            // The index turns negative only after int overflow, and then throwIndexOverflow
            // throws.
            if(index < 0) {
               kotlin.collections.CollectionsKt.throwIndexOverflow();
               throw null;
            }

            // Matches the argument against each genre's genreName. The first match wins, and -1
            // means no match or no visible genres.
            if(Intrinsics.areEqual(((PlaybackState)item).genreName, genreId)) {
               return index;
            }

            index = next;
         }
      }

      return -1;
   }

   /**
    * With true it builds a new list of non-hidden categories and returns null if none remain. With
    * false it returns the source's own list, so changes made to that result change the source.
    */
   public final ArrayList setAdultEnabled(boolean visibleOnly) {
      RadioDataSource source = this.dataRepository.radioDataSource;
      if(source == null) {
         Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
         throw null;
      }

      ArrayList categories = source.categories;
      if(visibleOnly) {
         ArrayList list = new ArrayList<>();
         if(categories != null) {
            for(PlaybackState genre : (ArrayList<PlaybackState>)categories) {
               if(!genre.isHidden) {
                  list.add(genre);
               }
            }
         }

         if(list.isEmpty()) {
            return null;
         }

         return list;
      }

      return categories;
   }

   /**
    * Value holder pairing an action string with data. Equality and hashing use both fields, so two
    * instances built from equal strings are interchangeable as map keys.
    */
   public static final class TvFocusParams {

      public final String action;
      public final Object data;
      /**
       * The arguments come in data-then-action order, the reverse of the field order.
       */
      public TvFocusParams(String data, String action) {

         this.action = action;
         this.data = data;
      }

      @Override
      public final boolean equals(Object that) {
         if(this == that) {
            return true;
         } else if(!(that instanceof RadioViewModel.TvFocusParams)) {
            return false;
         } else {
            RadioViewModel.TvFocusParams other = (RadioViewModel.TvFocusParams)that;
            if(!Intrinsics.areEqual(this.action, other.action)) {
               return false;
            } else if(!Intrinsics.areEqual(this.data, other.data)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public final int hashCode() {
         // A null action makes hashCode throw, while a null data simply contributes 0.
         int actionHash = this.action.hashCode();
         Object value = this.data;
         int dataHash = 0;
         if(value != null) {
            dataHash = value.hashCode();
         }

         // Standard 31-multiplier combination. For example, action hash 2 and data hash 5 give 67.
         return actionHash * 31 + dataHash;
      }

      @Override
      public final String toString() {
         // Produces text such as TvFocusParams(action=x, data=y), with null printed as "null".
         StringBuilder builder = new StringBuilder();
         builder.append("TvFocusParams(action=");
         builder.append(this.action);
         builder.append(", data=");
         builder.append(this.data);
         builder.append(')');
         return builder.toString();
      }
   }
}
