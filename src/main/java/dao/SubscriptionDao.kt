/*
 * Stores one Room row per productId with its purchaseToken; a second insert for the same productId
 * replaces the first, and getAll returns every row.
 */
package dao

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity
data class Subscription(@PrimaryKey val productId: String, val purchaseToken: String)

@Dao
interface SubscriptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(subscription: Subscription)

    @Query("SELECT * FROM Subscription")
    fun getAll(): List<Subscription>
}
