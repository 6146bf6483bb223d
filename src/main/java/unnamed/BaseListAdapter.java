package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import destiny.callerscreenid.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * List adapter whose rows open by a swipe to the left: the row's swipe view (getSwipeId) slides
 * over to uncover the "trash" control behind it; a swipe to the right or refresh() closes it.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    private ListOptions.SelectionMode selectionMode = ListOptions.SelectionMode.Single;
    // Open rows are kept by position, so a recycled row view shows the state of its new position.
    private final Set<Integer> openPositions = new HashSet<>();
    // Swipe views handed out so far with the position each shows, to close the ones on screen.
    private final Map<View, Integer> swipeViews = new WeakHashMap<>();

    public abstract int getSwipeId(int position);

    public abstract View newView(int position, ViewGroup parent);

    public abstract void bindView(int position, View view);

    public void setSelectionMode(ListOptions.SelectionMode mode) {
        this.selectionMode = mode;
    }

    /**
     * Closes every open row.
     */
    public void refresh() {
        openPositions.clear();
        for (View swipe : swipeViews.keySet()) {
            swipe.setTranslationX(0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = newView(position, parent);
        }
        bindView(position, view);
        View swipe = view.findViewById(getSwipeId(position));
        if (swipe != null) {
            swipeViews.put(swipe, position);
            swipe.setTranslationX(openPositions.contains(position) ? -openWidth(swipe) : 0);
            // The row's clickable views take the touches first, so they watch for the swipe too.
            listenForSwipe(swipe, new SwipeListener(swipe));
        }
        return view;
    }

    private void listenForSwipe(View view, SwipeListener listener) {
        if (view == listener.swipe || view.isClickable()) {
            view.setOnTouchListener(listener);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listenForSwipe(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }

    /**
     * How far an open row slides: the width of the trash control, or a third of the row before
     * it has been laid out.
     */
    private float openWidth(View swipe) {
        View trash = ((View) swipe.getParent()).findViewById(R.id.trash);
        if (trash != null && trash.getWidth() > 0) {
            return trash.getWidth();
        }
        return swipe.getWidth() / 3f;
    }

    private void setOpen(View swipe, boolean open) {
        Integer position = swipeViews.get(swipe);
        if (open) {
            if (selectionMode == ListOptions.SelectionMode.Single) {
                refresh();
            }
            openPositions.add(position);
        } else {
            openPositions.remove(position);
        }
        swipe.setTranslationX(open ? -openWidth(swipe) : 0);
    }

    private class SwipeListener implements View.OnTouchListener {
        final View swipe;
        private float downX;
        private float startTranslation;
        private boolean swiping;

        SwipeListener(View swipe) {
            this.swipe = swipe;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates, since the touched view moves along with the swipe view.
            float dx = event.getRawX() - downX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    startTranslation = swipe.getTranslationX();
                    swiping = false;
                    // A view that clicks keeps its own touch handling; the others take the gesture.
                    return !v.isClickable();
                case MotionEvent.ACTION_MOVE:
                    if (!swiping && Math.abs(dx) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        swiping = true;
                        v.setPressed(false);
                        if (v.getParent() != null) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (swiping) {
                        swipe.setTranslationX(Math.max(-swipe.getWidth(), Math.min(0, startTranslation + dx)));
                        return true;
                    }
                    return !v.isClickable();
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!swiping) {
                        return false;
                    }
                    swiping = false;
                    v.setPressed(false);
                    // Leftwards past a third of the row opens it, any swipe rightwards closes it,
                    // a shorter swipe leaves it as it was.
                    if (dx < -swipe.getWidth() / 3f) {
                        setOpen(swipe, true);
                    } else if (dx > 0) {
                        setOpen(swipe, false);
                    } else {
                        setOpen(swipe, startTranslation < 0);
                    }
                    // Consumed, so the swipe does not end in a click.
                    return true;
                default:
                    return false;
            }
        }
    }
}
