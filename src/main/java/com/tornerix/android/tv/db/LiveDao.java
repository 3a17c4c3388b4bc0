/*
 * Room runs each method as SQL on table Live; rows are looked up by name, and findAll sets no
 * order.
 */
package com.tornerix.android.tv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tornerix.android.tv.bean.Live;

import java.util.List;

/** Queries of table Live. */
@Dao
public interface LiveDao {

    @Query("SELECT * FROM Live")
    List<Live> findAll();

    @Query("SELECT * FROM Live WHERE name = :name")
    Live find(String name);

    /**
     * REPLACE overwrites a row with a clashing key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Live item);
}
