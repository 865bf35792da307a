/*
 * Gives the screen's height and width in pixels, read from the system-wide Resources display
 * metrics rather than from an activity.
 */
package kids.com.rhyme.New;

import android.content.res.Resources;

public class Util {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
