package unnamed;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Modifier;

/**
 * Every check throws IllegalArgumentException carrying msg, which may be null.
 */
public final class Preconditions {

    /**
     * Ensures the truth of an expression involving one or more parameters
     * to the calling method.
     *
     * @param expression  a boolean expression
     * @param msg         reason for exception
     * @throws IllegalArgumentException if expression is false
     */
    public static void checkArgument(boolean expression, @Nullable String msg) {
        if (!expression) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Ensures that an integer argument is non-negative.
     *
     * @param value {@code int} value
     * @throws IllegalArgumentException if {@code value} is negative
     */
    public static void checkNonNegative(int value, @Nullable String msg) {
        checkArgument(value >= 0, msg);
    }

    /**
     * Ensures that an integer argument is strictly positive.
     *
     * @param value {@code int} value
     * @throws IllegalArgumentException if {@code value} is zero or less
     */
    public static void checkPositive(int value, @Nullable String msg) {
        checkArgument(value > 0, msg);
    }

    /**
     * Ensures that a string argument must be not null nor empty
     *
     * @param value {@link String}
     * @throws IllegalArgumentException if {@code value} is null or empty
     */
    public static void checkNotEmpty(@Nullable String value, @Nullable String msg) {
        // TextUtils.isEmpty treats null and "" as empty; whitespace-only strings pass.
        checkArgument(!TextUtils.isEmpty(value), msg);
    }

    public static void checkNotNull(@Nullable Object value, @Nullable String msg) {
        checkArgument(value != null, msg);
    }

    /**
     * Ensures that a resource ID is not <code>0</code>
     *
     * @param id    a resource ID
     * @param msg   message
     * @throws IllegalArgumentException if id is <code>0</code>
     */
    public static void checkResId(@IdRes int id, @Nullable String msg) {
        // 0 is never a valid resource ID, so it marks an unset one.
        checkArgument(id != 0, msg);
    }

    /**
     * Ensures that a drawable resource ID is not <code>0</code>
     *
     * @param id    a resource ID
     * @param msg   message
     * @throws IllegalArgumentException if id is <code>0</code>
     */
    public static void checkDrawableRes(@DrawableRes int id, @Nullable String msg) {
        checkArgument(id != 0, msg);
    }

    /**
     * Null passes; otherwise o must be neither a Context nor an instance of a non-static member
     * class declared in a Context subtype.
     */
    public static void checkNotContextLeak(@Nullable Object o, @Nullable String msg) {
        if (o == null) return;

        // object must not be a Context itself
        checkArgument(!(o instanceof Context), msg);

        // this check is needed because non-static inner class
        // of context is another classic example of context leak
        final Class<?> type = o.getClass();
        // Only member classes are inspected; anonymous and local classes report isMemberClass
        // false and pass.
        boolean contextLeakfree = !type.isMemberClass() ||
                !Context.class.isAssignableFrom(type.getDeclaringClass()) ||
                Modifier.isStatic(type.getModifiers());
        checkArgument(contextLeakfree, msg);
    }
}
