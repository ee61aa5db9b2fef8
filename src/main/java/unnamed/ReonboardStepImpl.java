/*
 * Immutable value holder behind ReonboardStep, with value-based equality, hashing and a readable
 * toString.
 */
package unnamed;

import android.support.annotation.Nullable;

final class ReonboardStepImpl extends ReonboardStep {
  /**
   * {@link #getStep()}
   */
  private final String step;
  /**
   * {@link #isNeedReonboard()}
   */
  private final boolean needReonboard;

  ReonboardStepImpl(@Nullable final String step, final boolean needReonboard) {
    this.step = step;
    this.needReonboard = needReonboard;
  }

  @Nullable
  @Override
  public String getStep() {
    return step;
  }
  
  @Override
  public boolean isNeedReonboard() {
    return needReonboard;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Equality is checked against any ReonboardStep through its getters, and a null step equals
    // only another null step.
    if (!(o instanceof ReonboardStep)) {
      return false;
    }
    final ReonboardStep other = (ReonboardStep) o;
    return (step == null ? other.getStep() == null : step.equals(other.getStep()))
         && (needReonboard == other.isNeedReonboard());
  }

  @Override
  public int hashCode() {
    // Mixes the fields with the multiplier 1000003; a null step contributes 0, and the flag
    // contributes 1231 or 1237, the values Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= step == null ? 0 : step.hashCode();
    h$ *= 1000003;
    h$ ^= needReonboard ? 1231 : 1237;
    return h$;
  }

  @Override
  public String toString() {
    return "ReonboardStep{"
        + "step=" + step + ", "
        + "needReonboard=" + needReonboard
        + "}";
  }
}
