/*
 * Forwards a long press on a contact row to onContactLongClicked, passing the contact captured
 * when the row was last bound.
 */
package app.calllog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.Contact;

/**
 * Built at bind time. Calls getBindingAdapterPosition() on the holder, then passes the contact to the listener.
 */
public final class ContactLongClickListener implements View.OnLongClickListener {

	public final Contact contact;
	public final ContactAdapter.ContactViewHolder
		holder;
	public final ContactAdapter.ContactActionListener
		listener;


	public ContactLongClickListener(
		ContactAdapter.ContactActionListener listener,
		Contact contact,
		ContactAdapter.ContactViewHolder holder) {
		this.listener = listener;
		this.contact = contact;
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(View view) {

		ContactAdapter.ContactActionListener listener = this.listener;
		Contact contact = this.contact;
		RecyclerView.ViewHolder viewHolder = this.holder;

		viewHolder.getBindingAdapterPosition();

		listener.onContactLongClicked(contact);
		// Returning true marks the long press as consumed, so the view does not also fire its
		// ordinary click listener.
		return true;
	}
}
