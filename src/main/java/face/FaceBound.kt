package face

/**
 * Where a face stands in the image.
 */
interface FaceBound
