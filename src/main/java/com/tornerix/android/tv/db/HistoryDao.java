/*
 * Room runs each method as SQL on table History; the column `key` is backquoted because KEY is an
 * SQL keyword.
 */
package com.tornerix.android.tv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tornerix.android.tv.bean.History;

import java.util.List;

/** Queries of table History. */
@Dao
public interface HistoryDao {

    @Query("SELECT * FROM History ORDER BY createTime DESC")
    List<History> findAll();

    @Query("SELECT * FROM History WHERE `key` = :key")
    History find(String key);

    /**
     * REPLACE overwrites any row with a clashing key, so insert also serves as update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(History item);

    @Query("DELETE FROM History WHERE `key` = :key")
    void delete(String key);
}
