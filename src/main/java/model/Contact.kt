package model

import java.util.Date

/** A contact: imported from the messenger (isMine false) or saved from the dialer (isMine true). */
data class Contact(
    @JvmField val name: String,
    @JvmField val number: String,
    @JvmField val date: Date,
    @JvmField val isMine: Boolean
)
