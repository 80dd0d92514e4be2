/*
 * Face box read by Moshi from the fields Left, Top, Width and Height.
 */
package com.bellanix.face.age.recognition.api.model

import com.squareup.moshi.Json
import face.FaceBound

data class BoundingBox(
    @field:Json(name = "Left") val left: Float,
    @field:Json(name = "Top") val top: Float,
    @field:Json(name = "Width") val width: Float,
    @field:Json(name = "Height") val height: Float
) : FaceBound
