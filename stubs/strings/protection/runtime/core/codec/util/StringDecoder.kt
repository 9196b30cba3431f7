// Stand-in for the string decoder the app calls. It decodes nothing: by the owner's rule
// every hidden string stays as written, so decode hands its argument back unchanged.
package strings.protection.runtime.core.codec.util

object StringDecoder {
    @JvmStatic
    fun decode(encoded: String): String = encoded
}
