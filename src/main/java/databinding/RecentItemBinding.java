package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of item_recent that CallLogAdapter binds. */
public final class RecentItemBinding {
    public final ConstraintLayout root;
    public final TextView tvDate;
    public final TextView tvNumber;
    public final TextView tvTitle;

    public RecentItemBinding(ConstraintLayout root, TextView tvDate, TextView tvNumber, TextView tvTitle) {
        this.root = root;
        this.tvDate = tvDate;
        this.tvNumber = tvNumber;
        this.tvTitle = tvTitle;
    }
}
