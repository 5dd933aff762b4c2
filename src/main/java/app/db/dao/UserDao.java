package app.db.dao;

import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts stored in user_info. The insert methods return the row ids the database gave.
 */
public interface UserDao {
    long insertUser(UserEntity user);

    List<Long> insertUsers(List<UserEntity> users);

    int updateUser(UserEntity user);

    int updateUsers(List<UserEntity> users);

    int deleteUsers(List<UserEntity> users);

    ArrayList<UserEntity> getUsers();
}
