/*
 * Shows an empty-state screen with a title, an optional subtitle and an optional icon, and saves
 * and restores those three values through a Parcel. In the Parcel, each text is stored as a flag
 * followed by its value, so a FormattedText keeps its type while any other CharSequence is
 * flattened to a String. CREATOR must read the fields in the same order writeToParcel writes them:
 * title, subtitle, then icon.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

@Deprecated
public final class MessageFragment extends EmptyStateFragment {
    /**
     * Reads the title, subtitle and icon in that order; a flag of 0, or any flag other than 1 and
     * 2, leaves that text null.
     */
    public static final Parcelable.Creator<MessageFragment> CREATOR = new Parcelable.Creator<MessageFragment>() {
        @Override
        public MessageFragment createFromParcel(Parcel in) {
            MessageFragment fragment = new MessageFragment();

            int flag;

            flag = in.readInt();
            if (flag == 1) {
                fragment.title = in.readParcelable(FormattedText.class.getClassLoader());
            } else if (flag == 2) {
                fragment.title = in.readString();
            }

            flag = in.readInt();
            if (flag == 1) {
                fragment.subtitle = in.readParcelable(FormattedText.class.getClassLoader());
            } else if (flag == 2) {
                fragment.subtitle = in.readString();
            }

            // An icon of -1 means no icon and comes back from the round trip unchanged.
            fragment.iconRes = in.readInt();

            return fragment;
        }

        @Override
        public MessageFragment[] newArray(int size) {
            return new MessageFragment[size];
        }
    };

    private CharSequence title = null;

    private CharSequence subtitle = null;

    /**
     * -1 marks no icon, and onCreateView then skips setImageResource.
     */
    @DrawableRes
    private int iconRes = -1;

    private TextView titleView;

    private TextView subtitleView;

    private ImageView iconView;

    public MessageFragment() {
    }

    @SuppressLint("ValidFragment")
    public MessageFragment(CharSequence title) {
        // The one-argument form always uses the warning icon and no subtitle.
        this(title, R.drawable.ic_widget_warning, null);
    }

    @SuppressLint("ValidFragment")
    public MessageFragment(CharSequence title, @DrawableRes int iconRes,
                           CharSequence subtitle) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);

        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.message);
        iconView = (ImageView) view.findViewById(R.id.icon);

        // A null text leaves its view at the layout's visibility; only non-null text is set and
        // made visible.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (subtitle != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        if (iconRes != -1) {
            iconView.setImageResource(iconRes);
        }

        return view;
    }

    /**
     * Empty: attaching this fragment does nothing.
     */
    @Override
    public final void attachTo(BaseFragment activity) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // 0 - no text, 1 - formatted text, 2 - plain string
        if (title == null) {
            out.writeInt(0);
        } else if (title instanceof FormattedText) {
            // Example: a FormattedText title writes 1 and then the parcelable; a plain String
            // title writes 2 and then the string, and a Spannable loses its spans because only
            // toString is written.
            out.writeInt(1);
            out.writeParcelable((FormattedText) title, flags);
        } else {
            out.writeInt(2);
            out.writeString(title.toString());
        }

        if (subtitle == null) {
            out.writeInt(0);
        } else if (subtitle instanceof FormattedText) {
            out.writeInt(1);
            out.writeParcelable((FormattedText) subtitle, flags);
        } else {
            out.writeInt(2);
            out.writeString(subtitle.toString());
        }

        out.writeInt(iconRes);
    }
}
