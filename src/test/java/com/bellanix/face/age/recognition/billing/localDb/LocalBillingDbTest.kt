/*
 * Checks that getInstance returns one shared database and that each of its three DAOs writes a row
 * and reads it back.
 */
package com.bellanix.face.age.recognition.billing.localDb

import dao.Product
import dao.Purchase
import dao.Subscription
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalBillingDbTest {
    @Test
    fun daosStoreAndReadTheirRows() {
        val db = LocalBillingDb.getInstance(RuntimeEnvironment.getApplication())
        assertSame(db, LocalBillingDb.getInstance(RuntimeEnvironment.getApplication()))
        var rows = emptyList<Any>()
        // Room refuses queries on the main thread, which is the test's.
        thread {
            db.getPurchaseDao().insert(Purchase("token", "pro"))
            db.getProductDao().insert(Product("pro", "1.99"))
            db.getSubscriptionDao().insert(Subscription("pro", "token"))
            // Rows are joined in purchase, product, subscription order, and the expected list must
            // follow that order.
            rows = db.getPurchaseDao().getAll() + db.getProductDao().getAll() + db.getSubscriptionDao().getAll()
        }.join()
        assertEquals(listOf(Purchase("token", "pro"), Product("pro", "1.99"), Subscription("pro", "token")), rows)
    }
}
