/*
 * Binds merged call-log entries to swipeable rows of a recent-calls list. Each row shows the name
 * or number, a repeat counter, an outgoing icon, a theme-dependent title color and a relative time
 * label. The theme is read once from the "launchMarket" preferences. Clicks and the trash button
 * pass the bound position to the ClickListener, and setCalls swaps in a new list. bindView
 * overwrites the view fields on every call, so they refer to the most recently bound row.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import destiny.callerscreenid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecentCallsAdapter extends BaseListAdapter {
    boolean hasChanged = false;
    RelativeLayout contactLayout;
    Context context;
    List<CallRecord> calls;
    RelativeLayout infoLayout;
    TextView indexView;
    TextView mobileView;
    private ClickListener listener;
    private int theme;
    private SharedPreferences preferences;
    TextView timeView;
    TextView titleView;
    private CallRecord currentItem;

    public RecentCallsAdapter(Context context, ArrayList<CallRecord> calls,  ClickListener listener) {
        this.context = context;
        this.calls = calls;
        this.listener = listener;

        // The theme is read only here, so a theme saved later shows up only in a newly created
        // adapter.
        preferences = context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);

        theme = preferences.getInt("theme", 0);
    }

    /**
     * Today gives hour:minute, one day back gives the yesterday string, two to six days back gives
     * the weekday name, and anything else gives day/month/year. Days back are counted within the
     * current month, or across the boundary when the call was in the previous month of the same
     * year.
     */
    private void setTimeText(TextView view, CallRecord callRecord) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // SimpleDateFormat uses the default locale and time zone, so the weekday name is
        // localised.
        String dayOfTheWeek = new SimpleDateFormat("EEEE").format(callRecord.getDate());
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(callRecord.getDate()));
        int month = callRecord.getDate().getMonth() + 1;
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(callRecord.getDate()));
        if (day == now.get(Calendar.DAY_OF_MONTH) && month == now.get(Calendar.MONTH) + 1 && year == currentYear) {
            // Only the minutes are zero-padded, so 9:05 shows as "9:05" and 14:30 as "14:30".
            if (callRecord.getDate().getMinutes() < 10) {
                view.setText(callRecord.getDate().getHours() + ":0" + callRecord.getDate().getMinutes());
            } else {
                view.setText(callRecord.getDate().getHours() + ":" + callRecord.getDate().getMinutes());
            }
        } else if (month == now.get(Calendar.MONTH) + 1 && year == currentYear) {
            if (now.get(Calendar.DAY_OF_MONTH) - day == 1) {
                view.setText(R.string.stringYesterday);
            } else if (now.get(Calendar.DAY_OF_MONTH) - day < 2 || now.get(Calendar.DAY_OF_MONTH) - day > 6) {
                view.setText(day + "/" + month + "/" + year);
            } else {
                view.setText(dayOfTheWeek);
            }
        } else if ((now.get(Calendar.MONTH) + 1) - month != 1 || year != currentYear) {
            view.setText(day + "/" + month + "/" + year);
        } else if ((now.get(Calendar.DAY_OF_MONTH) + daysInMonth(month)) - day == 1) {
            view.setText(R.string.stringYesterday);
        } else if (((now.get(Calendar.DAY_OF_MONTH) + daysInMonth(month)) - day < 2
                || (now.get(Calendar.DAY_OF_MONTH) + daysInMonth(month)) - day > 6)) {
            view.setText(day + "/" + month + "/" + year);
        } else {
            view.setText(dayOfTheWeek);
        }
    }

    /**
     * Takes a month numbered 1 to 12, with February fixed at 28 days.
     */
    private int daysInMonth(int month) {
        if (month == 2) {
            return 28;
        }
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        }
        return 31;
    }

    private void applyTypeface() {
        Typeface typeFace = FontUtils.getTypeface(context);
        this.mobileView.setTypeface(typeFace);
        this.timeView.setTypeface(typeFace);
        this.indexView.setTypeface(typeFace);
        this.titleView.setTypeface(typeFace, Typeface.BOLD);
    }

    @Override
    public int getSwipeId(int i) {
        return R.id.swipe;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        return LayoutInflater.from(this.context).inflate(R.layout.item_recent, null);
    }

    @Override
    public void bindView(final int position, final View view) {
        // The views are looked up on every bind and kept in fields instead of a holder.
        ImageView inCallIcon = view.findViewById(R.id.img_incall);
        this.mobileView = view.findViewById(R.id.tv_mobile);
        this.timeView = view.findViewById(R.id.tv_time);
        this.indexView = view.findViewById(R.id.tv_index);
        this.titleView = view.findViewById(R.id.tv_titlename);
        this.contactLayout = view.findViewById(R.id.rl_contact);
        this.infoLayout = view.findViewById(R.id.rl_infor);

        currentItem = calls.get(position);

        // A null or empty name means the title shows the raw number and the subtitle shows the
        // unknown label.
        if (this.currentItem.getName() == null || this.currentItem.getName().isEmpty()) {
            this.titleView.setText(this.currentItem.getNumber());
            this.mobileView.setText(R.string.stringUnknown);
        } else {
            this.titleView.setText(this.currentItem.getName());
            this.mobileView.setText(R.string.stringMobile);
        }
        // The call count holds how many calls were merged into this entry, so the "(n)" counter only
        // shows for repeats.
        if (this.currentItem.getCallCount() > 1) {
            this.indexView.setVisibility(View.VISIBLE);
            this.indexView.setText("(" + this.currentItem.getCallCount() + ")");
        } else {
            this.indexView.setVisibility(View.INVISIBLE);
        }
        // Outgoing calls show the icon.
        if (this.currentItem.getType() == CallLog.Calls.OUTGOING_TYPE) {
            inCallIcon.setVisibility(View.VISIBLE);
        } else {
            inCallIcon.setVisibility(View.INVISIBLE);
        }
        // Theme 0 uses black titles. Other themes use red for missed calls and white for everything
        // else.
        if (this.theme == 0) {
            this.titleView.setTextColor(Color.BLACK);
        } else if (this.currentItem.getType() == CallLog.Calls.MISSED_TYPE) {
            this.titleView.setTextColor(Color.RED);
        } else {
            this.titleView.setTextColor(Color.WHITE);
        }
        setTimeText(this.timeView, this.currentItem);
        // The listeners capture this bind's position, so a click reports the index the row had
        // when it was bound.
        this.infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onInfoClick(position);
            }
        });
        this.contactLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onContactClick(position);
            }
        });
        // notifyDataSetChanged and refresh run after onDelete, so any change the listener makes to
        // the list is redrawn.
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
    public void setCalls(ArrayList<CallRecord> calls) {
        this.calls = calls;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.calls.size();
    }

    public Object getItem(int i) {
        return this.calls.get(i);
    }

    /**
     * The id is the position, so ids shift when entries are removed.
     */
    public long getItemId(int i) {
        return i;
    }

    public interface ClickListener {
        void onContactClick(int i);
        void onInfoClick(int i);
        void onDelete(int i);
    }
}
