/*
 * Reads and writes rows of the user_info table through Room. Inserts and updates bind a UserEntity
 * through UserInsertAdapter or UserUpdateAdapter on a statement borrowed from the adapter, which
 * an inner finally hands back. Deletes go through UserDeleteAdapter, and getUsers maps each column
 * of a SELECT back into a new UserEntity. The write methods open their own transactions, so a
 * batch commits as a whole or not at all.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Room-style DAO for user_info. Each write method calls db.assertNotSuspendingTransaction() and
 * db.beginTransaction() first. It calls db.setTransactionSuccessful() only once the statement has
 * run without throwing, and db.endTransaction() in a finally block on every path.
 */
public final class UserDaoImpl implements UserDao {
    /**
     * The database every adapter and statement below was created with. Each method opens its
     * transactions and queries on it.
     */
    public final RoomDatabase db;
    public final UserDeleteAdapter deleteAdapter;
    public final UserDeleteAllQuery deleteAllStatement;
    public final UserDeleteByIdQuery deleteByIdStatement;
    public final UserInsertAdapter insertAdapter;
    public final UserUpdateAdapter updateAdapter;

    /**
     * Creates each adapter and statement once. They are kept for the life of this DAO and reuse
     * their compiled statements across calls.
     */
    public UserDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new UserInsertAdapter(database);
        this.deleteAdapter = new UserDeleteAdapter(database);
        this.updateAdapter = new UserUpdateAdapter(database);
        this.deleteAllStatement = new UserDeleteAllQuery(database);
        this.deleteByIdStatement = new UserDeleteByIdQuery(database);
    }

    /**
     * Binds all 26 columns and runs the insert. If binding or executing throws,
     * db.setTransactionSuccessful() is skipped and the exception propagates after
     * db.endTransaction().
     */
    @Override // app.db.dao.UserDao
    public final long insertUser(UserEntity user) {
        RoomDatabase db = this.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            UserInsertAdapter adapter = this.insertAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            long insertAndReturnId;
            try {
                adapter.bind(statement, user);
                // executeInsert returns the row id that SQLite reports for the inserted row, and
                // that id becomes this method's result.
                insertAndReturnId = statement.executeInsert();
            } finally {
                // Runs even when the insert throws, so the statement is handed back before
                // db.setTransactionSuccessful() or db.endTransaction().
                adapter.release(statement);
            }
            db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * One statement is reused for every user. The result holds one row id per input, in iteration
     * order, and an empty input gives an empty result. A throw part way through skips
     * db.setTransactionSuccessful() for the whole batch.
     */
    @Override // app.db.dao.UserDao
    public final List<Long> insertUsers(List<UserEntity> users) {
        RoomDatabase db = this.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            UserInsertAdapter adapter = this.insertAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            ArrayList insertAndReturnIdsList;
            try {
                // The list is presized to the input length. Each executeInsert result is added at
                // the running index, which always equals the list size, so it appends. For
                // example, three users give a three-element list whose first entry is the first
                // user's row id.
                insertAndReturnIdsList = new ArrayList(users.size());
                Iterator iterator = users.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    // Rebinding the same statement overwrites every placeholder from the previous
                    // user, because bind sets all 26 positions.
                    adapter.bind(statement, iterator.next());
                    insertAndReturnIdsList.add(index, Long.valueOf(statement.executeInsert()));
                    index++;
                }
            } finally {
                adapter.release(statement);
            }
            db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Binds the entity to the UPDATE in UserUpdateAdapter and returns the value
     * statement.executeUpdateDelete() gives for it, unchanged.
     */
    @Override // app.db.dao.UserDao
    public final int updateUser(UserEntity user) {
        RoomDatabase db = this.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            UserUpdateAdapter adapter = this.updateAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            int updatedRows;
            try {
                adapter.bind(statement, user);
                // executeUpdateDelete counts the rows changed by this one UPDATE. A user whose id
                // matches no row gives 0, and the transaction still commits.
                updatedRows = statement.executeUpdateDelete();
            } finally {
                adapter.release(statement);
            }
            int handle = updatedRows + 0;
            db.setTransactionSuccessful();
            return handle;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates every user by id in one transaction and returns the number of rows changed.
     */
    @Override // app.db.dao.UserDao
    public final int updateUsers(List<UserEntity> users) {
        RoomDatabase db = this.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple binds and runs the UPDATE once per entity and sums the changed-row
            // counts, so an empty list returns 0.
            int handle = this.updateAdapter.handleMultiple(users);
            db.setTransactionSuccessful();
            return handle;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every user by id in one transaction and returns the number of rows removed.
     */
    @Override // app.db.dao.UserDao
    public final int deleteUsers(List<UserEntity> users) {
        RoomDatabase db = this.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Same summing as updateUsers, over the DELETE by id. An entity whose id is absent
            // adds 0.
            int handle = this.deleteAdapter.handleMultiple(users);
            db.setTransactionSuccessful();
            return handle;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every user_info row as a new UserEntity, in ascending priority order, and an empty
     * list when the table has no rows. Nothing here opens a transaction; the read runs as a single
     * query.
     */
    @Override // app.db.dao.UserDao
    public final ArrayList<UserEntity> getUsers() {
        // The query has zero bind arguments, so it needs no binding before it runs. Users with
        // equal priority come back in whatever order SQLite returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_info ORDER BY priority", 0);
        RoomDatabase db = this.db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        try {
            // Each column index is looked up by name once before the loop. A column missing from
            // the table makes getColumnIndexOrThrow throw before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int protocolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protocol");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int iconSelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_sel");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int serverNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_name");
            int serverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_url");
            int modeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode");
            int macIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
            int uaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ua");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            int epgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg");
            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            int externalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "external");
            int defaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int expiredTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expired_time");
            int deviceSnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_sn");
            int deviceId1Index = CursorUtil.getColumnIndexOrThrow(cursor, "device_id1");
            int deviceId2Index = CursorUtil.getColumnIndexOrThrow(cursor, "device_id2");
            int extDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext_data");
            int deviceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_type");
            int imageVerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_ver");
            int browseModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browse_mode");
            int urlIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url_index");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                UserEntity userEntity = new UserEntity();
                userEntity.setId(cursor.getLong(idIndex));
                userEntity.setProtocol(cursor.getString(protocolIndex));
                userEntity.setIcon(cursor.getString(iconIndex));
                userEntity.setIconSel(cursor.getString(iconSelIndex));
                userEntity.setServerId(cursor.getInt(serverIdIndex));
                userEntity.setServerName(cursor.getString(serverNameIndex));
                userEntity.setServerUrl(cursor.getString(serverUrlIndex));
                userEntity.setMode(cursor.getString(modeIndex));
                userEntity.setMac(cursor.getString(macIndex));
                userEntity.setUa(cursor.getString(uaIndex));
                // The name column is stored through setUser and password through setPsw, matching
                // positions 11 and 12 of the insert and update adapters.
                userEntity.setUser(cursor.getString(nameIndex));
                userEntity.setPsw(cursor.getString(passwordIndex));
                userEntity.setEpg(cursor.getString(epgIndex));
                userEntity.setPriority(cursor.getInt(priorityIndex));
                // Booleans are stored as integers. Any non-zero value reads as true, so the 1 and
                // 0 that the adapters write round-trip.
                userEntity.setExternal(cursor.getInt(externalIndex) != 0);
                userEntity.setDef(cursor.getInt(defaultIndex) != 0);
                userEntity.setToken(cursor.getString(tokenIndex));
                userEntity.setExpiredTime(cursor.getString(expiredTimeIndex));
                userEntity.setSn(cursor.getString(deviceSnIndex));
                userEntity.setDeviceId1(cursor.getString(deviceId1Index));
                userEntity.setDeviceId2(cursor.getString(deviceId2Index));
                userEntity.setExtData(cursor.getString(extDataIndex));
                userEntity.setDeviceType(cursor.getString(deviceTypeIndex));
                userEntity.setImageVer(cursor.getString(imageVerIndex));
                // These two columns keep NULL apart from 0 by checking isNull first, which gives a
                // null Integer. The adapters in turn bind a null Integer back as NULL.
                userEntity.setBrowseMode(cursor.isNull(browseModeIndex) ? null : Integer.valueOf(cursor.getInt(browseModeIndex)));
                userEntity.setUrlIndex(cursor.isNull(urlIndexIndex) ? null : Integer.valueOf(cursor.getInt(urlIndexIndex)));
                arrayList.add(userEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's pool on every path, including
            // a throw while mapping a row.
            cursor.close();
            query.release();
        }
    }
}
