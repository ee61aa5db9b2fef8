// Stand-in for the crash-reporting SDK's device identifiers (outside SDK that can't be had here):
// the kinds of identifier a report may carry, each with its protobuf field index.
package unnamed;

public final class DeviceIdentifiers {
    private DeviceIdentifiers() {
    }

    public enum AttributeKey {
        WIFI_MAC_ADDRESS(1),
        BLUETOOTH_MAC_ADDRESS(2),
        FONT_TOKEN(53),
        ANDROID_ID(100),
        ANDROID_DEVICE_ID(101),
        ANDROID_SERIAL(102),
        ANDROID_ADVERTISING_ID(103);

        public final int protobufIndex;

        AttributeKey(int protobufIndex) {
            this.protobufIndex = protobufIndex;
        }
    }
}
