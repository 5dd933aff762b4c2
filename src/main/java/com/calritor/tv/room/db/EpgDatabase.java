package com.calritor.tv.room.db;

import j0.h_2;

/**
 * Declares no members of its own; the tables it holds are created and checked in EpgDatabase_Impl.
 */
public abstract class EpgDatabase extends h_2 {}
