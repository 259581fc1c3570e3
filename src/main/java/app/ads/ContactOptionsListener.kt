/*
 * Handles clicks in a contact options dialog by the position of the chosen item. Items 0 and 1
 * start a WhatsApp call through the activity and differ only in the boolean passed. Item 2 copies
 * the contact's name and number to the clipboard, and item 3 shares them as plain text through a
 * chooser. Both cut the number at "@". Any other position dismisses the dialog and shows an error
 * toast.
 */
package app.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.jaldator.apps.whatcaller.dialer.MyContactActivity
import kotlin.jvm.internal.Lambda
import model.Contact

/**
 * Extending Lambda with arity 2 and Function2 lets this object be passed wherever a
 * (DialogInterface, Int) -> Unit callback is expected.
 */
class ContactOptionsListener(
    private val activity: MyContactActivity,
    private val contact: Contact
) : Lambda<Unit>(2), Function2<DialogInterface, Int, Unit> {
    /**
     * The which argument is the clicked item's index in the dialog's list, so the order of the
     * cases must match the order of the items.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                activity.startWhatsAppCall(contact.number, false)
            }
            1 -> {
                activity.startWhatsAppCall(contact.number, true)
            }
            2 -> {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // When the number contains "@", everything from "@" on is cut: "123@abc" gives
                // "123".
                val clip: ClipData = if (contact.number.isNotEmpty() && contact.number.contains("@")) {
                    val phoneNumber = contact.number.substring(
                        0,
                        contact.number.indexOf("@")
                    )
                    // The copied text is the name, a newline, then the trimmed number, so a
                    // contact named "Sam" with "555@x" gives "Sam\n555".
                    ClipData.newPlainText("text", contact.name + "\n" + phoneNumber)
                } else {
                    ClipData.newPlainText(
                        "text",
                        contact.name + "\n" + contact.number
                    )
                }
                clipboard.setPrimaryClip(clip)
            }
            3 -> {
                try {
                    var phoneNumber = contact.number
                    // This uses the same "@" cut as the copy case, so shared and copied numbers
                    // match.
                    if (phoneNumber.isNotEmpty() && contact.number.contains("@")) phoneNumber =
                        contact.number.substring(
                            0,
                            contact.number.indexOf("@")
                        )
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Info")
                    val shareBody = "Name: " + contact.name + "\n" + "Number: " + phoneNumber
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    // The chooser lets the user pick the receiving app, and an exception thrown
                    // while starting it is caught below.
                    activity.startActivity(Intent.createChooser(sharingIntent, "Choose One"))
                } catch (e: java.lang.Exception) {
                    // On any failure the user sees a short toast, and the stack trace goes to the
                    // log.
                    Toast.makeText(
                        activity,
                        "Something Went Wrong, Please Try Again later",
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            }
            else -> {
                // Only this branch dismisses the dialog itself, while cases 0 to 3 leave that to
                // the dialog.
                dialog.dismiss()
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
