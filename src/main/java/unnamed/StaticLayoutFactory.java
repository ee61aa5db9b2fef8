/*
 * Builds single-line, end-ellipsized StaticLayout instances for text drawing. On API 23 and later
 * it uses StaticLayout.Builder with maxLines set to 1. Below that, it reflectively calls the
 * non-public StaticLayout constructor that also accepts a text direction and a maximum line count;
 * that constructor and its argument array are resolved once and cached in static fields. If the
 * reflective call throws, it falls back to the public constructor, which takes no line limit. All
 * access is synchronized on the class because the argument array is shared between calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * A factory class for creating instances of {@link StaticLayout} containing a single line.
 */
public class StaticLayoutFactory {

    /**
     * Set once by initReflection; stays null if the lookup failed.
     */
    private static Constructor<StaticLayout> layoutConstructor;
    /**
     * Direction heuristic passed as the seventh constructor argument, held as Object so it can
     * also come from a class loaded by name.
     */
    private static Object textDirectionHeuristic;
    /**
     * Becomes true after the first attempt, whether it succeeded or not, so the lookup is never
     * retried.
     */
    private static boolean initialized;
    /**
     * Thirteen-slot argument array reused on every call, which is why filling it and invoking the
     * constructor must happen under the class lock.
     */
    private static Object[] constructorArgs;

    private final static String TAG = StaticLayoutFactory.class.getSimpleName();

    /**
     * Creates a StaticLayout of a single non-wrapping line
     *
     * @param text the CharSequence that will be laid out
     * @param textLength the length of the string to measure (maximum length dependent on text)
     * @param paint the paint
     * @param width the width used for computing the ellipsized string
     * @param alignment the alignment of the text
     * @param ellipsize_where the position of the ellipsis character
     *                        (TextUtils.TruncateAt.START, TextUtils.TruncateAt.MIDDLE, or TextUtils.TruncateAt.END)
     * @param ellipsized_width the maximum permitted width of the string to display
     * @return the StaticLayout representing the fully laid out string
     */
    public @SuppressWarnings("deprecation")
    static StaticLayout createStaticLayout(
            CharSequence text, int textLength, TextPaint paint, int width,
            Layout.Alignment alignment,
            TextUtils.TruncateAt ellipsize_where,
            int ellipsized_width) {
        final StaticLayout layout;

        // Serializes all callers so that one thread cannot overwrite the shared argument array
        // while another is building a layout.
        synchronized (StaticLayoutFactory.class) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Spacing add 0 and multiplier 1, include padding, and a one-line limit match the
                // values passed on the reflective path.
                final StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, textLength, paint, width);
                builder.setAlignment(alignment);
                builder.setLineSpacing(0, 1);
                builder.setIncludePad(true);
                builder.setEllipsize(ellipsize_where);
                builder.setEllipsizedWidth(ellipsized_width);
                builder.setMaxLines(1);
                layout = builder.build();
            } else {
                // Ensures the cached constructor and argument array exist; this only does work on
                // the first call.
                initReflection();
                try {
                    constructorArgs[0] = text;
                    constructorArgs[1] = 0;
                    constructorArgs[2] = textLength;
                    constructorArgs[3] = paint;
                    constructorArgs[4] = width;
                    constructorArgs[5] = alignment;
                    constructorArgs[6] = textDirectionHeuristic;
                    constructorArgs[7] = 1f;
                    constructorArgs[8] = 0f;
                    constructorArgs[9] = true;
                    constructorArgs[10] = ellipsize_where;
                    constructorArgs[11] = ellipsized_width;
                    constructorArgs[12] = 1;
                    // If reflection setup failed, the argument array or constructor is still null
                    // and the call throws, which lands in the fallback below.
                    layout = layoutConstructor.newInstance(constructorArgs);
                } catch (Exception e) {
                    DebugLog.logError();

                    // Public constructor with the same spacing, padding and ellipsis settings; it
                    // does not take a direction or a maximum line count.
                    return new StaticLayout(text,
                            0,
                            textLength,
                            paint,
                            width,
                            alignment, 1f, 0f, true, ellipsize_where, ellipsized_width);
                }
            }
        }
        return layout;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void initReflection() {
        synchronized (StaticLayoutFactory.class) {
            // Returns immediately after the first attempt, even if that attempt failed.
            if (initialized) {
                return;
            }
            else {
                try {
                    Class<?> textDirClass;
                    // Below API 18 the direction types are not part of the public SDK, so they are
                    // loaded by name and the FIRSTSTRONG_LTR field is read reflectively.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ClassLoader loader = StaticLayoutFactory.class.getClassLoader();
                        textDirClass = loader.loadClass("android.text.TextDirectionHeuristic");
                        final Class<?> textDirHeuristicsLtrClass = loader.loadClass("android.text.TextDirectionHeuristics");
                        textDirectionHeuristic = textDirHeuristicsLtrClass.getField("FIRSTSTRONG_LTR").get(textDirHeuristicsLtrClass);
                    } else {
                        textDirClass = TextDirectionHeuristic.class;
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    }

                    // The parameter types must match the hidden constructor exactly, including the
                    // direction class resolved above; any mismatch lands in the
                    // NoSuchMethodException branch.
                    layoutConstructor = StaticLayout.class.getDeclaredConstructor(CharSequence.class,
                            int.class,
                            int.class,
                            TextPaint.class,
                            int.class,
                            Layout.Alignment.class,
                            textDirClass,
                            float.class,
                            float.class,
                            boolean.class,
                            TextUtils.TruncateAt.class,
                            int.class,
                            int.class);

                    // The constructor is not public, so access checks must be turned off before
                    // newInstance is called.
                    layoutConstructor.setAccessible(true);
                    constructorArgs = new Object[13];
                } catch (NoSuchMethodException e) {
                    DebugLog.logDebug();
                } catch (ClassNotFoundException e) {
                    DebugLog.logDebug();
                } catch (NoSuchFieldException e) {
                    DebugLog.logDebug();
                } catch (IllegalAccessException e) {
                    DebugLog.logDebug();
                } finally {
                    // Marked in finally, so a failed lookup is not repeated on later calls, and
                    // those calls rely on the fallback constructor instead.
                    initialized = true;
                }
            }
        }
    }
}
