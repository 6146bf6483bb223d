/*
 * Makes a blurred copy of a bitmap with RenderScript's intrinsic blur, creating and releasing a
 * fresh RenderScript context from the stored Context on every call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {
    private Context context;

    public BlurHelper(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Bitmap src, float radius) {
        // The output bitmap has the source's width, height and config. The blurred pixels reach it
        // only through copyTo, and the source bitmap is not written.
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        RenderScript rsc = RenderScript.create(this.context);
        Allocation tmpIn = Allocation.createFromBitmap(rsc, src);
        Allocation tmpOut = Allocation.createTyped(rsc, tmpIn.getType());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rsc, Element.U8_4(rsc));
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25, and setRadius throws for
        // anything outside that range.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(output);
        // Each script, allocation and context is destroyed after every call to free its native
        // memory, so nothing is kept between blurs.
        theIntrinsic.destroy();
        tmpOut.destroy();
        tmpIn.destroy();
        rsc.destroy();
        return output;
    }
}
