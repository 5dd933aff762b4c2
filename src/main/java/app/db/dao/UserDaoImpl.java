package app.db.dao;

import android.database.Cursor;

import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Room-style DAO for user_info. Each write method calls db.b() and db.c() first. It calls db.i()
 * only once the statement has run without throwing, and db.f() in a finally block on every path.
 */
public final class UserDaoImpl implements UserDao {
    public final j0.h_2 database;
    public final UserDeleteAdapter deleteAdapter;
    public final UserDeleteAllQuery deleteAllQuery;
    public final UserDeleteByIdQuery deleteByIdQuery;
    public final UserInsertAdapter insertAdapter;
    public final UserUpdateAdapter updateAdapter;

    /**
     * All five statement holders share the one database passed in here.
     */
    public UserDaoImpl(j0.h_2 database) {
        this.database = database;
        this.insertAdapter = new UserInsertAdapter(database);
        this.deleteAdapter = new UserDeleteAdapter(database);
        this.updateAdapter = new UserUpdateAdapter(database);
        this.deleteAllQuery = new UserDeleteAllQuery(database);
        this.deleteByIdQuery = new UserDeleteByIdQuery(database);
    }

    /**
     * Binds all 26 columns and runs the insert. If binding or executing throws, db.i() is skipped
     * and the exception propagates after db.f().
     */
    @Override // app.db.dao.UserDao
    public final long insertUser(UserEntity user) {
        j0.h_2 db = this.database;
        db.b();
        db.c();
        try {
            UserInsertAdapter adapter = this.insertAdapter;
            n0.e_2 statement = adapter.a();
            long insertAndReturnId;
            try {
                adapter.d(statement, user);
                // An id of 0 is passed as NULL by the nullif in UserInsertAdapter, so the database
                // picks the id; executeInsert returns the row id of the row written.
                insertAndReturnId = statement.d.executeInsert();
            } finally {
                // Runs even when the insert throws, so the statement is handed back before db.i()
                // or db.f().
                adapter.c(statement);
            }
            db.i();
            return insertAndReturnId;
        } finally {
            db.f();
        }
    }

    /**
     * One statement is reused for every user. The result holds one row id per input, in iteration
     * order, and an empty input gives an empty result. A throw part way through skips db.i() for
     * the whole batch.
     */
    @Override // app.db.dao.UserDao
    public final ArrayList insertUsers(ArrayList users) {
        j0.h_2 db = this.database;
        db.b();
        db.c();
        try {
            UserInsertAdapter adapter = this.insertAdapter;
            n0.e_2 statement = adapter.a();
            ArrayList insertAndReturnIdsList;
            try {
                insertAndReturnIdsList = new ArrayList(users.size());
                Iterator iterator = users.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    adapter.d(statement, iterator.next());
                    // index always equals the list's current size, so add(index, ...) appends.
                    insertAndReturnIdsList.add(index, Long.valueOf(statement.d.executeInsert()));
                    index++;
                }
            } finally {
                adapter.c(statement);
            }
            db.i();
            return insertAndReturnIdsList;
        } finally {
            db.f();
        }
    }

    /**
     * Binds the entity to the UPDATE in UserUpdateAdapter and returns the value statement.l()
     * gives for it, unchanged.
     */
    @Override // app.db.dao.UserDao
    public final int updateUser(UserEntity user) {
        j0.h_2 db = this.database;
        db.b();
        db.c();
        try {
            UserUpdateAdapter adapter = this.updateAdapter;
            n0.e_2 statement = adapter.a();
            int updatedRows;
            try {
                adapter.d(statement, user);
                updatedRows = statement.l();
            } finally {
                adapter.c(statement);
            }
            int handle = updatedRows + 0;
            db.i();
            return handle;
        } finally {
            db.f();
        }
    }

    /**
     * Reads every row of user_info in ascending priority. Rows with equal priority come back in no
     * guaranteed order, and an empty table gives an empty list.
     */
    @Override // app.db.dao.UserDao
    public final ArrayList getUsers() {
        j0.j query = j0.j.d(0, "SELECT * FROM user_info ORDER BY priority");
        j0.h_2 db = this.database;
        db.b();
        Cursor cursor = db.h(query);
        try {
            int idIndex = androidx.appcompat.widget.l_2.G(cursor, "id");
            int protocolIndex = androidx.appcompat.widget.l_2.G(cursor, "protocol");
            int iconIndex = androidx.appcompat.widget.l_2.G(cursor, "icon");
            int iconSelIndex = androidx.appcompat.widget.l_2.G(cursor, "icon_sel");
            int serverIdIndex = androidx.appcompat.widget.l_2.G(cursor, "server_id");
            int serverNameIndex = androidx.appcompat.widget.l_2.G(cursor, "server_name");
            int serverUrlIndex = androidx.appcompat.widget.l_2.G(cursor, "server_url");
            int modeIndex = androidx.appcompat.widget.l_2.G(cursor, "mode");
            int macIndex = androidx.appcompat.widget.l_2.G(cursor, "mac");
            int uaIndex = androidx.appcompat.widget.l_2.G(cursor, "ua");
            int nameIndex = androidx.appcompat.widget.l_2.G(cursor, "name");
            int passwordIndex = androidx.appcompat.widget.l_2.G(cursor, "password");
            int epgIndex = androidx.appcompat.widget.l_2.G(cursor, "epg");
            int priorityIndex = androidx.appcompat.widget.l_2.G(cursor, "priority");
            int externalIndex = androidx.appcompat.widget.l_2.G(cursor, "external");
            int defaultIndex = androidx.appcompat.widget.l_2.G(cursor, "default");
            int tokenIndex = androidx.appcompat.widget.l_2.G(cursor, "token");
            int expiredTimeIndex = androidx.appcompat.widget.l_2.G(cursor, "expired_time");
            int deviceSnIndex = androidx.appcompat.widget.l_2.G(cursor, "device_sn");
            int deviceId1Index = androidx.appcompat.widget.l_2.G(cursor, "device_id1");
            int deviceId2Index = androidx.appcompat.widget.l_2.G(cursor, "device_id2");
            int extDataIndex = androidx.appcompat.widget.l_2.G(cursor, "ext_data");
            int deviceTypeIndex = androidx.appcompat.widget.l_2.G(cursor, "device_type");
            int imageVerIndex = androidx.appcompat.widget.l_2.G(cursor, "image_ver");
            int browseModeIndex = androidx.appcompat.widget.l_2.G(cursor, "browse_mode");
            int urlIndexIndex = androidx.appcompat.widget.l_2.G(cursor, "url_index");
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
                userEntity.setUser(cursor.getString(nameIndex));
                userEntity.setPsw(cursor.getString(passwordIndex));
                userEntity.setEpg(cursor.getString(epgIndex));
                userEntity.setPriority(cursor.getInt(priorityIndex));
                // Booleans are stored as 1/0, so any nonzero value reads back as true.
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
                // browse_mode and url_index are nullable; the isNull check keeps a missing value
                // as null instead of a number.
                userEntity.setBrowseMode(cursor.isNull(browseModeIndex) ? null : Integer.valueOf(cursor.getInt(browseModeIndex)));
                userEntity.setUrlIndex(cursor.isNull(urlIndexIndex) ? null : Integer.valueOf(cursor.getInt(urlIndexIndex)));
                arrayList.add(userEntity);
            }
            return arrayList;
        } finally {
            // Closed on every path, including when building an entity throws.
            cursor.close();
            query.i();
        }
    }
}
