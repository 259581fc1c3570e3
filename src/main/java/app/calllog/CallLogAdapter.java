/*
 * Displays the recent-calls list. An AsyncListDiffer holds the current CallLog entries and feeds
 * both the item count and binding, and CallLogDiffCallback decides which rows changed.
 * onCreateViewHolder inflates item_recent and wraps its checked child views in a
 * RecentItemBinding. onBindViewHolder fills in the name, the number and a day-or-time label, then
 * attaches fresh listeners that forward the bound entry to the CallLogActionListener, here a
 * RecentFragment.
 */
package app.calllog;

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

import databinding.RecentItemBinding;
import model.CallLog;
import text.StringUtils;
import views.ViewBindingUtils;
import app.contacts.ui.RecentFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CallLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final CallLogActionListener listener;
	/**
	 * getItemCount and onBindViewHolder both read getCurrentList(), so an update posted through
	 * the differ changes the count and the bound entries together.
	 */
	public final AsyncListDiffer<CallLog> differ;

	public CallLogAdapter(RecentFragment listener) {
		super();
		this.listener = listener;
		CallLogDiffCallback callLogDiffCallback = new CallLogDiffCallback();
		// The differ gets this adapter so it can post the row change notifications that the
		// callback works out.
		this.differ = new AsyncListDiffer<CallLog>(this, callLogDiffCallback);
	}

	public static final class CallLogViewHolder extends RecyclerView.ViewHolder {
		public final RecentItemBinding binding;

		public CallLogViewHolder(RecentItemBinding recentItemBinding) {
			super(recentItemBinding.root);
			this.binding = recentItemBinding;
		}
	}

	@Override
	public final int getItemCount() {
		return differ.getCurrentList().size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		CallLogViewHolder holder = (CallLogViewHolder) viewHolder;
		CallLog callLog = differ.getCurrentList().get(position);
		CallLog callLog1 = callLog;

		CallLogActionListener listener = this.listener;

		RecentItemBinding recentItemBinding = holder.binding;
		recentItemBinding.tvTitle.setText(callLog1.name);

		String str = callLog1.number;

		// Show only the part before "@"
		if (true ^ (str.length() == 0) && StringUtils.containsAtSign(str)) {
			str = str.substring(0, StringUtils.indexOf(str, "@", 0, false, 6));
		}

		recentItemBinding.tvNumber.setText(str);

		Date preciseTime = Calendar.getInstance().getTime();

		DateFormat dateFormat = new SimpleDateFormat("M/dd/yy", Locale.ENGLISH);
		dateFormat.setTimeZone(TimeZone.getDefault());
		// Both moments go through the same day-level pattern in the default time zone, so equal
		// strings mean the same calendar day; otherwise the row keeps the month/day/year text.
		String dateString = dateFormat.format(callLog1.date);
		String currentDateTime = dateFormat.format(preciseTime);

		// Calls from today show the time of day instead of the date
		if (dateString.equals(currentDateTime)) {
			Date date = callLog1.date;

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
			simpleDateFormat.setTimeZone(TimeZone.getDefault());
			dateString = simpleDateFormat.format(date);
		}

		recentItemBinding.tvDate.setText(dateString);

		// Listeners are rebuilt on every bind, so a recycled holder reports the entry it shows
		// now.
		holder.itemView.setOnClickListener(new CallLogClickListener(listener, callLog1, holder));
		holder.itemView.setOnLongClickListener(new CallLogLongClickListener(listener, callLog1, holder));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater from;
		from = LayoutInflater.from(viewGroup.getContext());

		View rootView = from.inflate(R.layout.item_recent, viewGroup, false /* attachToRoot= */);
		ConstraintLayout rootBinding = (ConstraintLayout) rootView;

		// Holds the id being checked at each step, so a failed lookup names the first missing view
		// in the order ivPhoto, linearLayout, llLeftContainer, tvDate, tvNumber, tvTitle.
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
								RecentItemBinding binding =
								  new RecentItemBinding(
								    rootBinding, tvDate, tvNumber, tvTitle);

								return new CallLogViewHolder(binding);
							}
						}
					}
				}
			}
		}

		// getResourceName turns the numeric id into its resource name for the message; each of the
		// six views must exist or row creation fails.
		String missingId = rootView.getResources().getResourceName(callerContainerId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * The row listeners call one method per gesture, passing the entry that was bound when the
	 * listener was created.
	 */
	public interface CallLogActionListener {
		void onCallLogClicked(CallLog callLog);

		void onCallLogLongClicked(CallLog callLog);

	}
}
