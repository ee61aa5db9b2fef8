/*
 * Maps one Params to another. The nested fixed transformer copies every field of its input, then
 * forces padding to 3, count to 1 and enabled to false.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ConfigTransformer {
  @NonNull
  Params transform(@NonNull Params params);

  final class FixedConfigTransformer implements ConfigTransformer {
    private final boolean enabled = false;
    private final int padding = 3;
    private final int count = 1;

    @Override
    @NonNull
    public final Params transform(@NonNull Params params) {
      Params.Builder builder = new Params.Builder();
      builder.enabled = params.enabled;
      builder.style = params.style;
      builder.variant = params.variant;
      builder.padding = params.padding;
      builder.count = params.count;
      builder.mode = params.mode;
      // These overrides replace the copied values: an input with padding 8 and count 5 still
      // yields 3 and 1, while style, variant and mode pass through.
      builder.padding = padding;
      builder.count = count;
      builder.enabled = enabled;

      return builder.build();
    }
  }
}
