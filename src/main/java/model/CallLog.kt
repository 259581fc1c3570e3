package model

import java.util.Date

/** One row of the recent calls: the newest call to a number. */
data class CallLog(
    @JvmField val name: String,
    @JvmField val number: String,
    @JvmField val date: Date
)
