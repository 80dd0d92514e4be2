/*
 * Stores one Room row per purchaseToken with its productId; inserting an existing token replaces
 * that row, and getAll returns every row.
 */
package dao

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity
data class Purchase(@PrimaryKey val purchaseToken: String, val productId: String)

@Dao
interface PurchaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(purchase: Purchase)

    @Query("SELECT * FROM Purchase")
    fun getAll(): List<Purchase>
}
