/*
 * Holds the poll response as Gson parses it from JSON, with each field mapped by its
 * @SerializedName key. The root wraps a data object that carries a poll and an ad. A poll carries
 * questions, and each question has options whose vote counts and percentages are strings. Every
 * class is Serializable, and Poll is also Parcelable so its scalar fields can travel through a
 * Parcel. Many setters are private, so Gson fills those fields by reflective field access and
 * other code can only read them.
 */
package com.talnenix.latestnews.poll.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talnenix.latestnews.newsDetails.model.AdModel
import java.io.Serializable

class PollsModel : Serializable {

    @SerializedName("data")
    var pollData: PollData? = null
        private set

    @SerializedName("message")
    private var message: String? = null

    class PollData : Serializable {

        @SerializedName("poll")
        var poll: Poll? = null
            private set

        @SerializedName("ad")
        var ad: AdModel? = null
            private set
    }

    class Poll() : Parcelable, Serializable {

        @SerializedName("id")
        var id: Int? = null

        @SerializedName("questions")
        var questions: List<Question>? = null
            private set

        @SerializedName("title")
        var title: String? = null

        @SerializedName("allParticipants")
        var allParticipants: String? = null
            private set

        @SerializedName("remainTimeToExpire")
        var remainTimeToExpire: String? = null
            private set

        @SerializedName("expireDate")
        var expireDate: String? = null

        @SerializedName("isExpire")
        var isExpire: Boolean? = null

        @SerializedName("isParticipate")
        var isParticipate: Boolean? = null

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Any change to one must
         * be mirrored in the other, or later fields are read from the wrong position. Nullable Int
         * and Boolean values go through readValue, whose type tag lets a null come back as null,
         * and the safe cast also gives null on a mismatched type.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            title = parcel.readString()
            allParticipants = parcel.readString()
            remainTimeToExpire = parcel.readString()
            expireDate = parcel.readString()
            isExpire = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
            isParticipate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        }

        /**
         * Strings use writeString, which accepts null, and boxed values use writeValue so that
         * null survives the round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(title)
            parcel.writeString(allParticipants)
            parcel.writeString(remainTimeToExpire)
            parcel.writeString(expireDate)
            parcel.writeValue(isExpire)
            parcel.writeValue(isParticipate)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that the companion is exposed as the static CREATOR field, which Parcel
         * looks up when it rebuilds a Poll.
         */
        companion object CREATOR : Parcelable.Creator<Poll> {

            override fun createFromParcel(parcel: Parcel): Poll {
                return Poll(parcel)
            }

            override fun newArray(size: Int): Array<Poll?> {
                return arrayOfNulls(size)
            }
        }

    }

    class Question : Serializable {

        @SerializedName("id")
        var id: Int? = null
            private set

        @SerializedName("options")
        var options: List<Option2>? = null
            private set

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("type")
        var type: Int? = null
            private set
    }


    class Option2 : Serializable {

        @SerializedName("id")
        var id: Int? = null
            private set

        @SerializedName("optionSelected")
        var optionSelected: Boolean? = null

        @SerializedName("selectedCount")
        var selectedCount: String? = null
            private set

        @SerializedName("selectedCountPercent")
        var selectedCountPercent: String? = null
            private set

        @SerializedName("title")
        var title: String? = null
            private set
    }


}
