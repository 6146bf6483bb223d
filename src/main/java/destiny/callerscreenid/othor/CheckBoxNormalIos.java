/*
 * A CheckBox whose every constructor replaces its typeface with the bundled fonts/bold-font.ttf
 * asset, so the font applies whether the box is built in code or inflated from layout XML.
 */
package destiny.callerscreenid.othor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxNormalIos extends CheckBox {

    public CheckBoxNormalIos(Context context) {
        super(context);
        setType(context);
    }

    public CheckBoxNormalIos(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public CheckBoxNormalIos(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }

    /**
     * Creates a new Typeface from the assets on each call; nothing is cached between instances.
     */
    private void setType(Context local) {
        Typeface type = Typeface.createFromAsset(local.getAssets(), "fonts/bold-font.ttf");
        setTypeface(type);
    }
}
