/*
 * Describes one stored video: a display name and a fixed name from the constructor, playback and
 * timing values set afterwards, and a folder path. The getters use that folder to pick a preview
 * image and a playable video file. Those lookups list the folder again on each call, so their
 * results follow what is on disk at that moment. They return null until setPath has been given an
 * existing directory. Fields marked transient are skipped by serializers that honor the modifier,
 * such as Gson by default, so after such a round trip only displayName, durationSec, name and
 * playTimeSec remain.
 */
package com.calritor.tv.room.data.model.live;

import android.net.Uri;

import androidx.annotation.Keep;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class PvrVideo {
   private String displayName;
   /**
    * Boxed, so null means no duration is known, unlike playTimeSec, which defaults to 0.
    */
   private Integer durationSec;
   private transient String groupName;
   /**
    * Final and set only by the constructor; there is no setter for it.
    */
   private final String name;
   private transient String path;
   private int playTimeSec;
   private transient boolean selected;
   private transient Long timeMs;
   private transient boolean isRecording;

   public PvrVideo(String displayName, String name) {
      this.displayName = displayName;
      this.name = name;
   }

   public final String getDisplayName() {
      return this.displayName;
   }

   public final Integer getDurationSec() {
      return this.durationSec;
   }

   public final String getGroupName() {
      return this.groupName;
   }

   /**
    * Returns a file Uri for the first regular file in the folder whose name ends in .jpg or .png.
    * It returns null when path is null, the folder is missing, the folder cannot be listed, or no
    * such file exists.
    */
   public final Uri getImageUri() {
      if (this.path == null) {
         return null;
      } else {
         File pvrDir = new File(this.path);
         if (!pvrDir.exists()) {
            return null;
         } else {
            // listFiles returns null when the path is not a directory or an I/O error occurs. Its
            // order is unspecified, so with both a.jpg and b.png present either one may be picked.
            File[] files = pvrDir.listFiles();
            if (files == null) {
               return null;
            } else {
               File image = null;

               for (File file : files) {
                  // The suffix test is case-sensitive, so a file named cover.JPG is not matched.
                  if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".png"))) {
                     image = file;
                     break;
                  }
               }

               if (image == null) {
                  return null;
               } else {
                  return Uri.fromFile(image);
               }
            }
         }
      }
   }

   public final String getName() {
      return this.name;
   }

   public final String getPath() {
      return this.path;
   }

   public final int getPlayTimeSec() {
      return this.playTimeSec;
   }

   public final boolean getSelected() {
      return this.selected;
   }

   public final Long getTimeMs() {
      return this.timeMs;
   }

   // Prefers an .m3u8 playlist, then a .ts segment, else the last video file found.
   public final String getVideoPath() {
      // Returns an absolute path. It returns null under the same folder conditions as getImageUri,
      // or when no .m3u8 or .ts file exists.
      if (this.path == null) {
         return null;
      } else {
         File pvrDir = new File(this.path);
         if (!pvrDir.exists()) {
            return null;
         } else {
            File[] files = pvrDir.listFiles();
            if (files == null) {
               return null;
            } else {
               List<File> vidFiles = new ArrayList<>();

               for (File file : files) {
                  // Only regular files with a case-sensitive .m3u8 or .ts suffix are collected;
                  // directories and other names are skipped.
                  if (file.isFile() && (file.getName().endsWith(".m3u8") || file.getName().endsWith(".ts"))) {
                     vidFiles.add(file);
                  }
               }

               if (vidFiles.isEmpty()) {
                  return null;
               } else {
                  // Example: a folder holding part1.ts and index.m3u8 yields the absolute path of
                  // index.m3u8 even if part1.ts is listed first. With several playlists, the one
                  // that listFiles happens to return first wins.
                  for (File m3u8 : vidFiles) {
                     if (m3u8.getName().endsWith(".m3u8")) {
                        return m3u8.getAbsolutePath();
                     }
                  }

                  for (File ts : vidFiles) {
                     if (ts.getName().endsWith(".ts")) {
                        return ts.getAbsolutePath();
                     }
                  }

                  return vidFiles.get(vidFiles.size() - 1).getAbsolutePath();
               }
            }
         }
      }
   }

   public final boolean isRecording() {
      return this.isRecording;
   }

   public final void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public final void setDurationSec(Integer durationSec) {
      this.durationSec = durationSec;
   }

   public final void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   public final void setPath(String path) {
      this.path = path;
   }

   public final void setPlayTimeSec(int playTimeSec) {
      this.playTimeSec = playTimeSec;
   }

   public final void setRecording(boolean isRecording) {
      this.isRecording = isRecording;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final void setTimeMs(Long timeMs) {
      this.timeMs = timeMs;
   }
}
