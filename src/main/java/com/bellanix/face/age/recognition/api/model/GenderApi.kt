/*
 * Gender value and its confidence, read by Moshi from Value and Confidence.
 */
package com.bellanix.face.age.recognition.api.model

import com.squareup.moshi.Json

data class GenderApi(
    @field:Json(name = "Value") val value: String,
    @field:Json(name = "Confidence") val confidence: Float
)
