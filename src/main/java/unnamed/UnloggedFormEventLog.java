/*
 * Records a sign-in or registration form interaction as JSON. It holds an action, an optional
 * error code and an optional form block with field and form type. buildJson needs a non-null
 * action. Any exception is logged and gives null, which both toJson variants pass on.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public final class UnloggedFormEventLog extends JsonEventLog {

    /**
     * Form fields
     */
    public enum FormField {
        blogname, email, password, age, gender, signin, signup, phone, country, activationcode
    }

    /**
     * Form actions
     */
    public enum FormAction {
        display, focus, error, click
    }

    /**
     * Form types
     */
    public enum FormType {
        authentication, registration
    }

    /**
     * Error codes
     */
    public enum FormErrorCode {
        blogname_empty,
        blogname_too_short,
        blogname_too_long,
        blogname_not_valid,
        password_empty,
        password_too_short,
        password_too_long,
        email_not_valid,
        email_already_used
    }

    /**
     * Public and mutable, so changes after construction show up in the next serialization.
     */
    public FormAction action;
    public FormField field;
    private FormType formType;
    public FormErrorCode errorCode;

    public UnloggedFormEventLog(FormAction action, FormField field, FormType formType, FormErrorCode errorCode) {
        this.action = action;
        this.field = field;
        this.formType = formType;
        this.errorCode = errorCode;
    }

    private JSONObject buildJson(long timestamp) {
        try {

            final JSONObject json = new JSONObject();
            json.put("ts", timestamp / 1000l);
            // A null action throws here, and the catch turns that into a null result.
            json.put("action", action.name());
            if (errorCode != null) {
                json.put("error_code", errorCode.name());
            }
            JSONObject form = new JSONObject();
            // The "form" object is added only when field or type is set; field=email with no type
            // gives "form":{"field":"email"}.
            if (field != null || formType != null) {
                if (field != null) {
                    form.put("field", field.name());
                }

                if (formType != null) {
                    form.put("type", formType.name());
                }

                json.put("form", form);
            }
            return json;

        } catch (
                Exception e) {
            // Every exception is swallowed here, so callers see only null.
            DebugLog.logDebug();
        }
        return null;
    }

    @NonNull public final String getEventName() { return "unlogged_form"; }

    @Override
    public String toJsonPlain(long timestamp) {
        final JSONObject json = buildJson(timestamp);
        if (json == null) { return null; }
        else { return json.toString(); }
    }

    @Override
    public String toJsonTimed(long timestamp) {
        final JSONObject json = buildJson(timestamp);
        if (json == null) { return null; }
        else { return json.toString(); }
    }
}
