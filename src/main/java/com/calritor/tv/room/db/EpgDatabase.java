/*
 * Declares the abstract Room database type that the EPG implementation class extends.
 */
package com.calritor.tv.room.db;

import androidx.room.RoomDatabase;

public abstract class EpgDatabase extends RoomDatabase {}
