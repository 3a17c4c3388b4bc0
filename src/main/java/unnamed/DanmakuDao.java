package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tornerix.android.tv.bean.DanmakuCache;

/** Queries of table DanmakuCache: the danmaku chosen per history key and episode. */
@Dao
public interface DanmakuDao {

    @Query("SELECT * FROM DanmakuCache WHERE historyKey = :historyKey AND episodeUrl = :episodeUrl")
    DanmakuCache find(String historyKey, String episodeUrl);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DanmakuCache item);
}
