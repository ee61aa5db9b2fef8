/*
 * Maps a small integer type code to the drawable resource id of its icon. Codes 1 to 18 each have
 * their own drawable, -1 yields 0, the Android value for no resource, and every other value, 0
 * included, falls back to one default drawable.
 */
package unnamed;

import android.support.annotation.DrawableRes;

public final class IconResolver {

    @DrawableRes
    public static int getIconRes(int typeRes) {
        switch (typeRes) {
            // Listed first, but Java still checks every case label before taking default, so only
            // unmatched codes reach it.
            default:
                return 2130837807;
            case -1:
                return 0;
            case 1:
                return 2130837597;
            case 2:
                return 2130837820;
            case 3:
                return 2130837874;
            case 4:
                return 2130838263;
            case 5:
                return 2130838371;
            case 6:
                return 2130838370;
            case 7:
                return 2130838429;
            case 8:
                return 2130838480;
            case 9:
                return 2130837808;
            case 10:
                return 2130838264;
            case 11:
                return 2130838239;
            case 12:
                return 2130837592;
            case 13:
                return 2130837600;
            case 14:
                return 2130837898;
            case 15:
                return 2130838425;
            case 16:
                return 2130837734;
            case 17:
                return 2130838101;
            case 18:
                return 2130838465;
        }
    }


}
