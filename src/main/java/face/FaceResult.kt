/*
 * One found face: where it is and its predicted age.
 */
package face

interface FaceResult {
    fun getFaceBound(): FaceBound

    fun predictedAge(): Int
}
