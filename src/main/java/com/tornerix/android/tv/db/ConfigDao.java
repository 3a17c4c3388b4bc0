/*
 * Room runs each method as SQL on table Config; lists come newest time first, and rows are found
 * by id or by url together with type.
 */
package com.tornerix.android.tv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tornerix.android.tv.bean.Config;

import java.util.List;

/** Queries of table Config. */
@Dao
public interface ConfigDao {

    @Query("SELECT * FROM Config ORDER BY time DESC")
    List<Config> findAll();

    @Query("SELECT * FROM Config WHERE type = :type ORDER BY time DESC")
    List<Config> findByType(int type);

    @Query("SELECT * FROM Config WHERE id = :id")
    Config find(int id);

    @Query("SELECT * FROM Config WHERE url = :url AND type = :type")
    Config find(String url, int type);

    /**
     * REPLACE overwrites a row with a clashing key, and the long returned is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Config item);

    @Query("DELETE FROM Config WHERE url = :url AND type = :type")
    void delete(String url, int type);
}
