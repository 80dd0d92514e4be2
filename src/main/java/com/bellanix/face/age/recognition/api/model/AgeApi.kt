package com.bellanix.face.age.recognition.api.model

import com.squareup.moshi.Json

/**
 * An age range read from JSON keys Low and High; 20 and 25 average to 22.
 */
data class AgeApi(
    @field:Json(name = "Low") val low: Int,
    @field:Json(name = "High") val high: Int
) {
    /**
     * The average of the range, rounded down.
     */
    fun average(): Int = Math.floorDiv(low + high, 2)
}
