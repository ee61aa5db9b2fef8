/*
 * Maps the keys of a user object onto a User, one key per field, with the birthday parsed through
 * the injected long deserializer. Each call handles the field the parser is on. It returns true,
 * or false when the key is unknown or a name is already set.
 */
package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class UserDeserializer extends AbstractObjectDeserializer {
    private JsonDeserializer<Long> longDeserializer;

    public UserDeserializer(JsonDeserializer<Long> longDeserializer) {
        this.longDeserializer = longDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new User();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        final User user = (User) value;
        switch (parser.getCurrentName()) {
            case "BLOG_NAME":
            case "DISPLAY_NAME":
                // BLOG_NAME and DISPLAY_NAME share name, and the first non-empty value is kept. If
                // the first value is null or empty, the next key can still fill it. Once name is
                // set, a later key returns false and its value is not consumed here.
                if (TextUtils.isEmpty(user.name)) {
                    user.name = parser.getValueAsString();
                    break;
                }
                return false;
            case "USER_ID":
                user.userId = parser.getValueAsString();
                break;
            case "FIRSTNAME":
                user.firstName = parser.getValueAsString();
                break;
            case "LASTNAME":
                user.lastName = parser.getValueAsString();
                break;
            case "BIRTHDAY":
                user.birthday = longDeserializer.deserialize(parser, context);
                break;
            case "SEX":
                user.gender = parser.getValueAsString();
                break;
            case "USER_PICTURE":
                user.picture = parser.getValueAsString();
                break;
            case "COUNTRY_NAME":
                user.country = parser.getValueAsString();
                break;
            case "COUNTRY":
                user.countryCode = parser.getValueAsString();
                break;
            case "__TYPE__":
                user.type = parser.getValueAsString();
                break;
            case "PRIVATE":
                // A null or non-boolean PRIVATE value gives false.
                user.isPrivate = parser.getValueAsBoolean();
                break;
            case "IS_FOLLOW":
                // Unlike PRIVATE, this value goes through the codec's boolean deserializer rather
                // than the lenient getter.
                user.isAFollowing = parser.readValueAs(boolean.class);
                break;
            case "EMAIL":
                user.email = parser.getValueAsString();
                break;
            case "ADDRESS":
                user.address = parser.getValueAsString();
                break;
            case "ZIP":
                user.zipCode = parser.getValueAsString();
                break;
            case "CITY":
                user.city = parser.getValueAsString();
                break;
            case "PHONE":
                user.phone = parser.getValueAsString();
                break;
            case "NB_FOLLOWERS":
                // Counts that are null or not numeric are stored as -1, which keeps them apart
                // from a real count of 0.
                user.nbFollowers = parser.getValueAsInt(-1);
                break;
            case "NB_FOLLOWINGS":
                user.nbFollowing = parser.getValueAsInt(-1);
                break;
            default:
                return false;
        }
        return true;
    }
}
