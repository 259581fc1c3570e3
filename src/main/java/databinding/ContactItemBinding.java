package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of item_contact that ContactAdapter binds. */
public final class ContactItemBinding {
    public final ConstraintLayout root;
    public final ImageView ivPhoto;
    public final TextView tvNumber;
    public final TextView tvTitle;

    public ContactItemBinding(ConstraintLayout root, ImageView ivPhoto, TextView tvNumber, TextView tvTitle) {
        this.root = root;
        this.ivPhoto = ivPhoto;
        this.tvNumber = tvNumber;
        this.tvTitle = tvTitle;
    }
}
