package unnamed;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are ignored. Instances are built only through create, which reads "step"
 * and "need_reonboard".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ReonboardStep {

    /**
     * A new instance of ReonboardStep
     *
     * @param step          the step to display
     * @param needReonboard do we need to show the reonboarding screen
     * @return the read {@link ReonboardStep}
     */
    @JsonCreator
    public static ReonboardStep create(@JsonProperty("step") @Nullable final String step, @JsonProperty("need_reonboard") final boolean needReonboard) {
        // Under Jackson's default settings a missing need_reonboard becomes false, and a missing
        // step becomes null.
        return new ReonboardStepImpl(step, needReonboard);
    }

    /**
     * get the step that we need
     *
     * @return may be null if there is no step
     */
    @Nullable
    public abstract String getStep();

    /**
     * Flag indicating if we really need to show the ui or not
     *
     * @return true if we need to show a reonboarding step
     */
    public abstract boolean isNeedReonboard();
}
