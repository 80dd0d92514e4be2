/*
 * Checks that ages 20 to 25 predict 22, because 45 / 2 rounds down, and that the face returns the
 * same box object.
 */
package com.bellanix.face.age.recognition.api.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RecognizedFaceTest {
    @Test
    fun predictsTheRoundedDownAverageAgeAndKeepsItsBound() {
        val box = BoundingBox(0.1f, 0.2f, 0.3f, 0.4f)
        val face = RecognizedFace(box, GenderApi("Female", 99.5f), AgeApi(20, 25))
        assertEquals(22, face.predictedAge())
        assertSame(box, face.getFaceBound())
    }
}
