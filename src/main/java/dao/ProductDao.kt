/*
 * Stores one Room row per productId with its price; inserting an existing productId replaces that
 * row, and getAll returns every row.
 */
package dao

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity
data class Product(@PrimaryKey val productId: String, val price: String)

@Dao
interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(product: Product)

    @Query("SELECT * FROM Product")
    fun getAll(): List<Product>
}
