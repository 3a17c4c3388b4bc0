/*
 * Room runs each method as SQL on table Keep, listing all rows or those of one type newest
 * createTime first, and finding or deleting by the backquoted `key` column.
 */
package com.tornerix.android.tv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tornerix.android.tv.bean.Keep;

import java.util.List;

/** Queries of table Keep. */
@Dao
public interface KeepDao {

    @Query("SELECT * FROM Keep ORDER BY createTime DESC")
    List<Keep> findAll();

    @Query("SELECT * FROM Keep WHERE type = :type ORDER BY createTime DESC")
    List<Keep> findByType(int type);

    @Query("SELECT * FROM Keep WHERE `key` = :key")
    Keep find(String key);

    /**
     * REPLACE lets insert overwrite a row with a clashing key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Keep item);

    @Query("DELETE FROM Keep WHERE `key` = :key")
    void delete(String key);
}
