/*
 * Binds recording entries to swipeable rows that show the matching contact's photo and name plus
 * the recording time and date. Each bind looks up the entry's prefix through a ContactsLoader
 * created once with the adapter. Row clicks and the trash button report the bound position to the
 * ClickListener, and setRecords swaps the list. The view and item fields are overwritten on every
 * bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import destiny.callerscreenid.R;

import java.util.ArrayList;

public class RecordsAdapter extends BaseListAdapter {
    private Context context;
    private RecordingInfo record;
    private ArrayList<RecordingInfo> records;
    private ClickListener listener;
    private TextView nameView;
    private TextView timeView;
    private TextView dateView;
    private LinearLayout mainLayout;
    private MediaItem contact;
    private CircleImageView avatarView;
    private ContactsLoader contactsLoader;

    public RecordsAdapter(Context context, ArrayList<RecordingInfo> items, ClickListener listener) {
        this.context = context;
        this.records = items;
        this.listener = listener;

        // Created once, so every bind reuses the email rows it loaded at construction.
        contactsLoader = new ContactsLoader(context);
    }

    private void applyTypeface() {
        Typeface typeFace = FontUtils.getTypeface(context);
        this.nameView.setTypeface(typeFace, Typeface.BOLD);
        this.timeView.setTypeface(typeFace);
        this.dateView.setTypeface(typeFace);
    }

    @Override
    public int getSwipeId(int i) {
        return R.id.swipe;
    }

    @Override
    public View newView(int position, ViewGroup viewGroup) {
        return LayoutInflater.from(this.context).inflate(R.layout.item_record, null);
    }

    @Override
    public void bindView(final int position, final View view) {
        nameView = view.findViewById(R.id.tv_name);

        timeView = view.findViewById(R.id.tv_time);
        dateView = view.findViewById(R.id.tv_date);
        mainLayout = view.findViewById(R.id.ln_main);

        avatarView = view.findViewById(R.id.img_use);

        record = records.get(position);

        // findContact reloads every contact on each bind. An unmatched number comes back as an
        // item holding only that number.
        contact = contactsLoader.findContact(this.record.getPrefix());

        // A null photo means the default person icon is shown.
        if (contact.getPhotoUri() == null) {
            avatarView.setImageResource(R.drawable.ic_person);
        } else {
            Glide.with(this.context).load(contact.getPhotoUri()).centerCrop().into(this.avatarView);
        }
        // With no contact name, the phone number is shown.
        if (contact.getDisplayName() == null) {
            nameView.setText(contact.getNumbers().get(0));
        } else {
            nameView.setText(contact.getDisplayName());
        }
        // The time is first set without padding. If the minute parses below 10, a zero is
        // inserted, so hour "9" and minute "5" give "9:05". The minute must be numeric text or
        // parseInt throws.
        timeView.setText(record.getHour() + ":" + record.getMinute());

        if (Integer.parseInt(record.getMinute()) < 10) {
            timeView.setText(record.getHour() + ":0" + record.getMinute());
        }
        // Day, month and year are shown as the record returns them, with no padding.
        dateView.setText(record.getDay() + "/" + record.getMonth() + "/" + record.getYear());
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        // notifyDataSetChanged and refresh run after onDelete, so the list redraws with whatever
        // the listener removed.
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onDelete(position);
                notifyDataSetChanged();
                refresh();
            }
        });

        applyTypeface();
    }

    /**
     * Replaces the list reference without copying it and notifies the view.
     */
    public void setRecords(ArrayList<RecordingInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.records.size();
    }

    public Object getItem(int i) {
        return this.records.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public interface ClickListener {
        void onItemClick(int i);

        void onDelete(int i);
    }
}
