/*
 * Draws a vertical letter index of the LETTERS entries in equal-height cells and maps touches to
 * those cells. A touch that moves into a new cell reports that letter to the listener and shows it
 * in the optional TextView. Lifting the finger clears the highlight and hides that view. Drawing
 * and touch use the same cell math, with selectedIndex tying the highlighted letter to the last
 * touched one.
 */
package destiny.callerscreenid.othor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
	/**
	 * Its length sets the cell count for both drawing and touch mapping.
	 */
	public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z","#" };

	private OnTouchingLetterChangedListener touchListener;
	private Paint paint = new Paint();
	private TextView textView;
	/**
	 * Index of the highlighted letter, -1 when none is.
	 */
	private int selectedIndex = -1;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Scales sp by the display's font metrics and truncates; with a scaled density of 2, 10 sp
	 * gives 20 px.
	 */
	public int spToPx(int sp){
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return px;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float yPositionOnTouch = event.getY();

		final int oldSelectedIndex = selectedIndex;
		final OnTouchingLetterChangedListener tempTouchListener = touchListener;
		// With height 540 and y 100, 100 / 540 * 27 truncates to 5, the letter F. A y of -10 gives
		// -0.5, which truncates to 0, while -30 gives -1 and is rejected below.
		final int selectedIndexVar = (int) (yPositionOnTouch / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// Fires only on entering a different cell, so moving within one letter does not repeat
			// the callback.
			if (oldSelectedIndex != selectedIndexVar) {
				// Positions beyond the top or bottom are ignored and the previous selection stays.
				if (selectedIndexVar >= 0 && selectedIndexVar < LETTERS.length) {
					if (tempTouchListener != null) {
						tempTouchListener.onLetterChanged(LETTERS[selectedIndexVar]);
					}
					if (textView != null) {
						textView.setText(LETTERS[selectedIndexVar]);
						textView.setVisibility(View.VISIBLE);
					}
					selectedIndex = selectedIndexVar;
					invalidate();
				}
			}

			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int height = getHeight();
		final int width = getWidth();
		// Integer division leaves any remainder as unused space at the bottom; a height of 540
		// gives cells of 20 px.
		final int cellHeight = height / LETTERS.length;

		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.parseColor("#6695C9"));
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(spToPx(10));

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#9C27B0"));
				paint.setFakeBoldText(true);
			}

			// Centers the letter horizontally by subtracting half its measured width.
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// Puts the text baseline at the bottom of cell i, so cell 0 with 20 px cells draws at
			// y 20.
			float yPos = cellHeight * i + cellHeight;

			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		    // Resetting keeps the selected color and bold from carrying over to the next letter.
		    paint.reset(); 
		}

	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.touchListener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onLetterChanged(String s);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

}
