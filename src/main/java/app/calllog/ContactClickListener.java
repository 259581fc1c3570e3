package app.calllog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.Contact;

/**
 * Built at bind time with the contact and holder. On click it calls getBindingAdapterPosition()
 * on the holder, then passes the contact to the listener.
 */
public final class ContactClickListener implements View.OnClickListener {

	public final Contact										contact;

	public final ContactAdapter.ContactViewHolder holder;
	public final ContactAdapter.ContactActionListener
		listener;

	@Override
	public final void onClick(View view) {

		ContactAdapter.ContactActionListener listener = this.listener;
		Contact contact = this.contact;
		RecyclerView.ViewHolder viewHolder = this.holder;

		viewHolder.getBindingAdapterPosition();

		listener.onContactClicked(contact);
	}

	public ContactClickListener(
		ContactAdapter.ContactActionListener listener,
		Contact contact,
		ContactAdapter.ContactViewHolder holder) {
		this.listener = listener;
		this.contact = contact;
		this.holder = holder;
	}
}
