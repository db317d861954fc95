/*
 * Room data-access interface for the history table: read every keyword, insert one, delete one by
 * id, or clear the table.
 */
package com.ixnemex.huabaike.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixnemex.huabaike.db.History;

import java.util.List;

@Dao
public interface HistoryDao {

    /**
     * Every keyword, oldest (lowest id) first.
     */
    @Query("SELECT * FROM history ORDER BY id ASC")
    List<History> queryAll();

    /**
     * REPLACE makes an insert with an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(History history);

    @Query("DELETE FROM history WHERE id = :id")
    void deleteByKeyData(Long id);

    @Query("DELETE FROM history")
    void deleteAll();
}
