/*
 * Tells DiffUtil how to compare contacts: contacts with equal numbers count as one row, and that
 * row is redrawn only when NullChecks.areEqual finds the whole contacts differ.
 */
package app.calllog;

import androidx.recyclerview.widget.DiffUtil;

import checks.NullChecks;
import model.Contact;

public final class ContactDiffCallback extends DiffUtil.ItemCallback{

        @Override
        public final boolean areContentsTheSame(Object object, Object object2) {

                return NullChecks.areEqual((Contact) object, (Contact) object2);
        }

        @Override
        public final boolean areItemsTheSame(Object object, Object object2) {
            Contact contact = (Contact) object;
            Contact contact2 = (Contact) object2;

            return NullChecks.areEqual(contact.number, contact2.number);
        }
}
