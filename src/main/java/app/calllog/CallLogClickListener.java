package app.calllog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.CallLog;

/**
 * Built at bind time with the entry and holder. On click it calls getBindingAdapterPosition()
 * on the holder, then passes the entry to the listener.
 */
public final class CallLogClickListener implements View.OnClickListener {

	public final CallLog										callLog;
	public final CallLogAdapter.CallLogViewHolder holder;
	public final CallLogAdapter.CallLogActionListener
		listener;

	@Override
	public final void onClick(View view) {
		CallLogAdapter.CallLogActionListener listener = this.listener;
		CallLog callLog = this.callLog;
		RecyclerView.ViewHolder viewHolder = this.holder;

		viewHolder.getBindingAdapterPosition();

		listener.onCallLogClicked(callLog);
	}

	public CallLogClickListener(
		CallLogAdapter.CallLogActionListener listener,
		CallLog callLog,
		CallLogAdapter.CallLogViewHolder holder) {
		this.listener = listener;
		this.callLog = callLog;
		this.holder = holder;
	}
}
