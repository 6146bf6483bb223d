/*
 * Shows each string of the given list in a swipe row from BaseListAdapter. A click on the trash
 * hands the row's position to RemoveListener, which does the actual removal. The adapter keeps the
 * caller's list itself, so a changed list must come back through setNumbers or be followed by a
 * notify.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import destiny.callerscreenid.R;

import java.util.ArrayList;

/**
 * Blocked numbers, each removed by the trash behind its row.
 */
public class BlockedNumbersAdapter extends BaseListAdapter {
    private Context context;
    private ArrayList<String> numbers;
    private RemoveListener listener;

    public BlockedNumbersAdapter(Context context, ArrayList<String> numbers, RemoveListener listener) {
        this.context = context;
        this.numbers = numbers;
        this.listener = listener;
    }

    public void setNumbers(ArrayList<String> numbers) {
        this.numbers = numbers;
        // Makes the list call getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeId(int position) {
        return R.id.swipe;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_blocked_number, parent, false);
    }

    @Override
    public void bindView(final int position, View view) {
        TextView numberView = view.findViewById(R.id.tv_blocked_number);
        numberView.setText(numbers.get(position));
        numberView.setTypeface(FontUtils.getTypeface(context));
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and not the one it was first inflated for.
        view.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove(position);
                // All rows close after a removal, because the positions after the removed row
                // shift down by one and an open position would otherwise reopen the wrong row.
                refresh();
            }
        });
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes whenever a number above it is removed.
        return position;
    }

    public interface RemoveListener {
        void onRemove(int position);
    }
}
