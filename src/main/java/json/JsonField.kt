package json

/**
 * The name of the JSON field that a field is read from.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonField(val name: String)
