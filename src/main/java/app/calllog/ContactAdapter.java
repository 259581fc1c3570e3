/*
 * Displays contacts with a letter avatar. submitList copies the given contacts into a new list for
 * an AsyncListDiffer, and ContactDiffCallback compares that list against the rows shown.
 * onCreateViewHolder inflates item_contact and wraps its checked views in a ContactItemBinding.
 * onBindViewHolder fills in the name and number, draws a colored rounded avatar from the name's
 * first character, and attaches fresh listeners that forward the bound contact to the
 * ContactActionListener.
 */
package app.calllog;

import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldator.apps.whatcaller.dialer.R;

import avatar.AvatarDrawable;
import collections.CollectionUtils;
import databinding.ContactItemBinding;
import model.Contact;
import palette.AvatarColors;
import text.StringUtils;
import views.ViewBindingUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final ContactActionListener listener;
	/**
	 * Owns the displayed list; getItemCount and onBindViewHolder read the same current list.
	 */
	public final AsyncListDiffer<Contact> differ;

	public ContactAdapter(ContactActionListener contactActionListener) {
		super();
		this.listener = contactActionListener;

		ContactDiffCallback contactDiffCallback = new ContactDiffCallback();

		differ = new AsyncListDiffer<Contact>(this, contactDiffCallback);
	}

	public static final class ContactViewHolder extends RecyclerView.ViewHolder {
		public final ContactItemBinding binding;

		public ContactViewHolder(ContactItemBinding contactItemBinding) {
			super(contactItemBinding.root);
			this.binding = contactItemBinding;
		}
	}

	@Override
	public final int getItemCount() {
		return differ.getCurrentList().size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ContactViewHolder holder = (ContactViewHolder) viewHolder;

		Contact contact = differ.getCurrentList().get(position);
		Contact contact1 = contact;

		ContactActionListener listener = this.listener;

		ContactItemBinding contactItemBinding = holder.binding;
		contactItemBinding.tvTitle.setText(contact1.name);

		String str = contact1.number;

		// Show only the part before "@"
		if (true ^ (str.length() == 0) && StringUtils.containsAtSign(str)) {
			str = str.substring(0, StringUtils.indexOf(str, "@", 0, false, 6));
		}
		contactItemBinding.tvNumber.setText(str);

		String str1 = contact1.name;

		// A recycled row shows the placeholder until the avatar below replaces it.
		contactItemBinding.ivPhoto.setImageResource(R.drawable.ic_person);
		// Letter avatar from the first character of the name
		if (true ^ (str1.length() == 0)) {
			// An empty name leaves the placeholder icon in place; substring(0, 1) takes the first
			// char.
			str1 = str1.substring(0, 1);

			AvatarColors avatarColors = AvatarColors.DEFAULT;
			// The hashCode of a one-char string is that char's code, which is never negative, so a
			// letter always maps to the same palette slot. For example, "A" hashes to 65, and with
			// eight colors 65 % 8 = 1 picks the second color.
			int color = avatarColors.colors.get(Math.abs(str1.hashCode()) % avatarColors.colors.size()).intValue();

			AvatarDrawable.AvatarDrawableBuilder builder = new AvatarDrawable.AvatarDrawableBuilder();
			builder.useTextAnimator = true;
			builder.useRoundedCorners = true;
			float radius = 16;
			// RoundRectShape takes eight outer radii, an x/y pair per corner, so each corner gets
			// radius 16; the null inset and inner radii leave no inner hole.
			float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
			builder.shape = new RoundRectShape(radii, null, null);
			builder.backgroundColor = color;
			builder.text = str1;
			AvatarDrawable readOnlyAvatarDrawable = new AvatarDrawable(builder);

			contactItemBinding.ivPhoto.setImageDrawable(readOnlyAvatarDrawable);
		}

		// Listeners are rebuilt on every bind, so a recycled holder reports the contact it shows
		// now.
		holder.itemView.setOnClickListener(new ContactClickListener(listener, contact1, holder));
		holder.itemView.setOnLongClickListener(new ContactLongClickListener(listener, contact1, holder));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater from;

		from = LayoutInflater.from(viewGroup.getContext());

		View rootView = from.inflate(R.layout.item_contact, viewGroup, false /* attachToRoot= */);
		ConstraintLayout contactItem = (ConstraintLayout) rootView;

		// Tracks the id being checked, so the exception names the first missing view. tvDate must
		// exist even though the binding does not take it.
		int callerContainerId = R.id.ivPhoto;

		ImageView ivPhoto = (ImageView) ViewBindingUtils.findChildViewById(rootView, callerContainerId);

		if (ivPhoto != null) {
			callerContainerId = R.id.linearLayout;

			LinearLayout linearLayout = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, callerContainerId);

			if (linearLayout != null) {
				callerContainerId = R.id.llLeftContainer;
				LinearLayout llLeftContainer = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, callerContainerId);

				if (llLeftContainer != null) {
					callerContainerId = R.id.tvDate;
					TextView tvDate = (TextView) ViewBindingUtils.findChildViewById(rootView, callerContainerId);

					if (tvDate != null) {
						callerContainerId = R.id.tvNumber;
						TextView tvNumber = (TextView) ViewBindingUtils.findChildViewById(rootView, callerContainerId);

						if (tvNumber != null) {
							callerContainerId = R.id.tvTitle;
							TextView tvTitle = (TextView) ViewBindingUtils.findChildViewById(rootView, callerContainerId);

							if (tvTitle != null) {
								ContactItemBinding binding =
								  new ContactItemBinding(
								    contactItem, ivPhoto, tvNumber, tvTitle);

								return new ContactViewHolder(binding);
							}
						}
					}
				}
			}
		}
		// getResourceName turns the id into its resource name for the error message.
		String missingId = rootView.getResources().getResourceName(callerContainerId);

		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public final void submitList(List<Contact> list) {
		AsyncListDiffer<Contact> differ = this.differ;
		// The initial capacity comes from CollectionUtils.sizeOrDefault(list).
		ArrayList contactList = new ArrayList(CollectionUtils.sizeOrDefault(list));
		Iterator<Contact> list1 = list.iterator();

		// Submit copies of the contacts
		while (list1.hasNext()) {
			Contact contact = list1.next();
			contactList.add(new Contact(contact.name, contact.number, contact.date, contact.isMine));
		}

		// A fresh list on every call matters because AsyncListDiffer ignores a resubmission of the
		// list instance it already holds. The copies also mean the differ compares its own Contact
		// objects rather than the caller's.
		differ.submitList(contactList);
	}

	/**
	 * Implemented by the host screen; the row listeners call one method per gesture with the
	 * contact bound at that time.
	 */
	public interface ContactActionListener {
		void onContactClicked(Contact contact);

		void onContactLongClicked(Contact contact);
	}
}
