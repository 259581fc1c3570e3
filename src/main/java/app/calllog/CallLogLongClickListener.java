/*
 * Forwards a long press on a call-log row to onCallLogLongClicked, passing the entry captured when
 * the row was last bound.
 */
package app.calllog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.CallLog;

/**
 * Built at bind time. Calls getBindingAdapterPosition() on the holder, then passes the entry to the listener.
 */
public final class CallLogLongClickListener implements View.OnLongClickListener {

	public final CallLog										callLog;
	public final CallLogAdapter.CallLogViewHolder holder;
	public final CallLogAdapter.CallLogActionListener
		listener;

	public CallLogLongClickListener(
		CallLogAdapter.CallLogActionListener listener,
		CallLog callLog,
		CallLogAdapter.CallLogViewHolder holder) {
		this.listener = listener;
		this.callLog = callLog;
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(View view) {

		CallLogAdapter.CallLogActionListener listener = this.listener;
		CallLog callLog = this.callLog;
		RecyclerView.ViewHolder viewHolder = this.holder;

		viewHolder.getBindingAdapterPosition();

		listener.onCallLogLongClicked(callLog);
		// Returning true marks the long press as consumed, so the view does not also fire its
		// ordinary click listener.
		return true;
	}
}
