package com.bellanix.face.age.recognition.api.model

import json.JsonField

data class GenderApi(
    @field:JsonField(name = "Value") val value: String,
    @field:JsonField(name = "Confidence") val confidence: Float
)
