/*
 * A face result that Moshi fills from the BoundingBox, Gender and Age JSON fields. Its bound and
 * predicted age come straight from those parsed values.
 */
package com.bellanix.face.age.recognition.api.model

import com.squareup.moshi.Json
import face.FaceBound
import face.FaceResult

data class RecognizedFace(
    @field:Json(name = "BoundingBox") val boundingBox: BoundingBox,
    @field:Json(name = "Gender") val gender: GenderApi,
    @field:Json(name = "Age") val age: AgeApi
) : FaceResult {
    override fun getFaceBound(): FaceBound = boundingBox

    fun averageAge(): Int = age.average()

    /**
     * Gives the same value as averageAge.
     */
    override fun predictedAge(): Int = averageAge()

    // The bound always follows boundingBox; assigned values are ignored.
    fun setFaceBound(value: FaceBound) {}
}
