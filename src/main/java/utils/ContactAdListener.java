package utils;

import com.google.android.gms.ads.AdListener;

/** The ad listener of the My-contacts ad loader. */
public final class ContactAdListener extends AdListener {
}
