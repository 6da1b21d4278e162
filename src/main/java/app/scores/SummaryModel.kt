/*
 * Holds a score summary parsed by Gson, with value-based equals, hashCode and toString for it and
 * its nested Level. The declared defaults remain for any key absent from the JSON.
 */
package app.scores

import com.google.gson.annotations.SerializedName

class SummaryModel {

    @SerializedName("consecutiveDays")
    val consecutiveDays: Int = 0

    @SerializedName("level")
    val level: Level = Level()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SummaryModel) return false
        if (consecutiveDays != other.consecutiveDays) return false
        if (level != other.level) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier: consecutiveDays 3 gives 93 plus the level's hash, and Int
        // overflow wraps silently.
        return consecutiveDays * 31 + level.hashCode()
    }

    override fun toString(): String {
        return "SummeryModel(consecutiveDays=$consecutiveDays, level=$level)"
    }

    class Level {

        @SerializedName("highScore")
        val highScore: Int = 0

        @SerializedName("icon")
        val icon: String = ""

        /**
         * The JSON key "id" is read into levelId, and toString prints it back as id.
         */
        @SerializedName("id")
        val levelId: String = ""

        @SerializedName("lowScore")
        val lowScore: Int = 0

        @SerializedName("profileScore")
        val profileScore: Int = 0

        @SerializedName("scoresToNext")
        val scoresToNext: Int = 0

        @SerializedName("title")
        val title: String = ""

        /**
         * Two Levels are equal only when all seven fields match, so equals and hashCode must be
         * edited together whenever a field is added.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Level) return false
            if (highScore != other.highScore) return false
            if (icon != other.icon) return false
            if (levelId != other.levelId) return false
            if (lowScore != other.lowScore) return false
            if (profileScore != other.profileScore) return false
            if (scoresToNext != other.scoresToNext) return false
            if (title != other.title) return false
            return true
        }

        override fun hashCode(): Int {
            // Each step multiplies by 31 and adds the next field in declaration order. For
            // example, highScore 2 becomes 62 plus the icon hash after the second step.
            var result = highScore
            result = result * 31 + icon.hashCode()
            result = result * 31 + levelId.hashCode()
            result = result * 31 + lowScore
            result = result * 31 + profileScore
            result = result * 31 + scoresToNext
            result = result * 31 + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Level(highScore=$highScore, icon=$icon, id=$levelId, lowScore=$lowScore, profileScore=$profileScore, scoresToNext=$scoresToNext, title=$title)"
        }
    }
}
