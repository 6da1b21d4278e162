/*
 * Version with three components limited to 0..255 plus a version code; ordering, equality and hash
 * use only versionCode, while toString prints major.minor.patch.
 */
package app.core

class Version private constructor(
    private val major: Int,
    private val minor: Int,
    private val patch: Int,
    private val versionCode: Int
) : Comparable<Version> {
    constructor() : this(1, 8, 21, 67605)

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * A positive result means this version code is higher; for example, codes 10 and 7 give 3.
     */
    override operator fun compareTo(other: Version): Int {
        return this.versionCode - other.versionCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? Version ?: return false
        return versionCode == otherVersion.versionCode
    }

    override fun hashCode(): Int = versionCode

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
