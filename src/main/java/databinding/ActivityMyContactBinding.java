package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jaldator.apps.whatcaller.dialer.R;

/** The views of activity_my_contact that MyContactActivity and ContactNativeAdListener use. */
public final class ActivityMyContactBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;
    public final LinearLayout llHolder;
    public final NativeAdView nativeAdView;
    public final View titlePlaceholder;
    public final View bodyPlaceholder;

    private ActivityMyContactBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.llHolder = root.findViewById(R.id.llHolder);
        this.nativeAdView = root.findViewById(R.id.nativeAdView);
        this.titlePlaceholder = root.findViewById(R.id.titlePlaceholder);
        this.bodyPlaceholder = root.findViewById(R.id.bodyPlaceholder);
    }

    public static ActivityMyContactBinding inflate(LayoutInflater inflater) {
        return new ActivityMyContactBinding((LinearLayout) inflater.inflate(R.layout.activity_my_contact, null, false));
    }
}
