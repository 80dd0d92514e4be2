package com.bellanix.face.age.recognition.api.model

import face.FaceBound
import json.JsonField

data class BoundingBox(
    @field:JsonField(name = "Left") val left: Float,
    @field:JsonField(name = "Top") val top: Float,
    @field:JsonField(name = "Width") val width: Float,
    @field:JsonField(name = "Height") val height: Float
) : FaceBound
