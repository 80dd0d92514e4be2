package com.bellanix.face.age.recognition.api.model

import json.JsonField

data class AgeApi(
    @field:JsonField(name = "Low") val low: Int,
    @field:JsonField(name = "High") val high: Int
) {
    /**
     * The average of the range, rounded down.
     */
    fun average(): Int = Math.floorDiv(low + high, 2)
}
