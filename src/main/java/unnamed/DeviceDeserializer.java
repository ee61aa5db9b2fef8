/*
 * Maps the keys of a device object onto a DeviceInfo, one key per field, with the two date keys
 * parsed through the injected long deserializer. Each readField call handles the one field the
 * parser is on. It returns true, or false for an unknown or missing name.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public final class DeviceDeserializer extends AbstractObjectDeserializer {
    @NonNull
    private final JsonDeserializer<Long> longDeserializer;

    public DeviceDeserializer(@NonNull JsonDeserializer<Long> longDeserializer) {
        this.longDeserializer = longDeserializer;
    }

    @Override
    protected final Object createValue() {
        return new DeviceInfo();
    }

    @Override
    protected final boolean readField(Object value, JsonParser parser, DeserializationContext context) throws IOException {
        final DeviceInfo deviceInfo = (DeviceInfo) value;
        final String name = parser.getCurrentName();
        // A null current name is reported as unhandled before the switch, since switching on a
        // null String throws.
        if (name == null) return false;

        switch (name) {
            case "NAME":
                deviceInfo.model = parser.getValueAsString();
                break;
            case "USER_DEVICE_SERIAL_ID":
                deviceInfo.serial = parser.getValueAsString();
                break;
            case "DEVICE_SERIAL":
                deviceInfo.brand = parser.getValueAsString();
                break;
            case "DEVICE_NAME":
                // Version and OS fall back to an empty string when the value is null or not a
                // scalar, while the other text fields may be left null.
                deviceInfo.version = parser.getValueAsString("");
                break;
            case "DEVICE_OS":
                deviceInfo.os = parser.getValueAsString("");
                break;
            case "DATE":
                deviceInfo.createdAt = longDeserializer.deserialize(parser, context);
                break;
            case "LAST_CONNECTION":
                deviceInfo.updatedAt = longDeserializer.deserialize(parser, context);
                break;
            case "DEVICE_TYPE":
                deviceInfo.deviceType = parser.getValueAsString();
                break;
            default:
                return false;
        }
        return true;
    }
}
