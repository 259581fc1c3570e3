/*
 * Tells DiffUtil how to compare CallLog entries: entries with equal numbers count as one row, and
 * that row is redrawn only when NullChecks.areEqual finds the whole entries differ.
 */
package app.calllog;

import androidx.recyclerview.widget.DiffUtil;

import checks.NullChecks;
import model.CallLog;

public final class CallLogDiffCallback extends DiffUtil.ItemCallback{

        @Override
        public final boolean areContentsTheSame(Object object, Object object2) {

                return NullChecks.areEqual((CallLog) object, (CallLog) object2);
        }

        @Override
        public final boolean areItemsTheSame(Object object, Object object2) {
            CallLog callLog = (CallLog) object;
            CallLog callLog2 = (CallLog) object2;

            return NullChecks.areEqual(callLog.number, callLog2.number);
        }
}
