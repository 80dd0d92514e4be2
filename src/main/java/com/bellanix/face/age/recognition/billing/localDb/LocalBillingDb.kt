/*
 * A Room database that stores purchases, products and subscriptions. getInstance builds one shared
 * instance per process on first use, and callers reach the three DAOs through it.
 */
package com.bellanix.face.age.recognition.billing.localDb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.Product
import dao.ProductDao
import dao.Purchase
import dao.PurchaseDao
import dao.Subscription
import dao.SubscriptionDao

@Database(entities = [Purchase::class, Product::class, Subscription::class], version = 1)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun getPurchaseDao(): PurchaseDao
    abstract fun getProductDao(): ProductDao
    abstract fun getSubscriptionDao(): SubscriptionDao

    companion object {

        private val databaseName = "purchase_db"
        @Volatile
        private var instance: LocalBillingDb? = null

        fun getInstance(context: Context): LocalBillingDb =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(
                    context.applicationContext
                ).also { instance = it }
            }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, LocalBillingDb::class.java, databaseName)
                .fallbackToDestructiveMigration()
                .build()
    }
}
