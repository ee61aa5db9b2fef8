package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone and SMS-code form checks that login runs before any request. */
@RunWith(RobolectricTestRunner.class)
public class FieldValidationTest {

    private static ValidatedField field(int minLength, int maxLength) {
        ValidatedField.Builder builder = new ValidatedField.Builder();
        builder.minLength = minLength;
        builder.maxLength = maxLength;
        return builder.build();
    }

    @Test
    public void emptyFieldIsRefusedAndWellFormedValuePasses() {
        ValidatedField phone = field(6, 15);
        ValidatedField code = field(6, 6);
        ValidationGroup form = new ValidationGroup();
        form.addField(phone);
        form.addField(code);

        assertFalse(form.isAllValid());
        assertEquals(ValidationResult.Status.EMPTY, phone.rule.result.status);

        phone.setText("612345678");
        code.setText("123456");
        assertTrue(form.isAllValid());
    }

    @Test
    public void lengthLimitsAreCheckedAndEditingClearsTheCachedResult() {
        ValidatedField code = field(6, 6);
        code.setText("123");
        assertFalse(code.validate());
        assertEquals(ValidationResult.Status.TOO_SHORT, code.rule.result.status);

        code.setText("1234567");
        assertFalse(code.validate());
        assertEquals(ValidationResult.Status.TOO_LONG, code.rule.result.status);

        code.setText("123456");
        assertTrue(code.isFullyValid());
    }

    @Test
    public void optionalFieldMayStayEmpty() {
        ValidatedField.Builder builder = new ValidatedField.Builder();
        builder.optional = true;
        assertTrue(builder.build().validate());
    }
}
