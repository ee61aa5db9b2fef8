package com.garlemex.core.data.model.policy;

import android.support.annotation.Nullable;

/**
 * The licence blob as the login answer gives it (still encrypted) with the device serial it was
 * issued for, and the models the licence is read into: its permissions (with the upgrade offer),
 * the parse {@link Result}, the licence option and the licence policy.
 */
public final class LicenceParser {

    /** The encrypted licence data. */
    @Nullable
    public final String data;
    /** The device serial the licence must name. */
    @Nullable
    public final String serial;

    public LicenceParser(@Nullable String data, @Nullable String serial) {
        this.data = data;
        this.serial = serial;
    }

    /** The permissions the licence's "OPTIONS" object gives (see LicenceParser2.parsePermissions). */
    public static class Permissions {
        public int radioSkips;
        public boolean tooManyDevices;
        public boolean streaming;
        public boolean hq;
        public boolean hqDownloads;
        public boolean offline;
        public boolean canSubscribe;
        public boolean showSubscriptionSection;
        public boolean radio;
        public boolean preview;
        public boolean adsDisplay;
        public boolean adsAudio;
        @Nullable
        public String streamingGroup;
        /** The upgrade the user is offered, if any. */
        @Nullable
        public Upgrade upgrade;
    }

    /**
     * A parsed licence. Until a licence sets them, nothing is granted: no feature, ads on, both ad
     * rights on.
     */
    public static final class Result extends Permissions {
        public long offset;
        @Nullable
        public String rawLicence;
        public int offer;
        public long creationTime;
        public long validity;
        public int maxStreams;
        public boolean expired;
        public boolean mod;
        public boolean chromecast;
        public boolean ads = true;
        /** The licence kind ("sub", "ads" ...); empty until a licence is parsed, as in Licence. */
        public String token = "";
        public boolean audioRight = true;
        public boolean displayRight = true;
        public boolean hdEnabled;
        @Nullable
        public LicenceOption option;
    }

    /** The upgrade offered to the user. */
    public static final class Upgrade {
        public enum Type {
            TRIAL, SUBSCRIPTION, TBCC
        }

        @Nullable
        public Type type;
        @Nullable
        public Offer offer;
        @Nullable
        public Cta cta;
    }

    /** An offer of an upgrade. */
    public static final class Offer {
        public String id;
        public String name;
        public String description;
        public String duration;
        @Nullable
        public Price price;
    }

    /** The price of an offer. */
    public static final class Price {
        public String amount;
        public String currency;
        public String display;
    }

    /** The call to action of an upgrade. */
    public static final class Cta {
        public String label;
        public String labelExtend;
        public String logName;
    }

    /** An option of the licence, such as a trial the user can take. */
    public static final class LicenceOption {
        public enum Type {
            TRIAL
        }

        @Nullable
        public Type type;
    }

    /**
     * The restriction policy of a licence: NONE when the licence is not restricted, RESTRICTED
     * when it is (offers then go through the limit dialog).
     */
    public static final class Policy {
        public enum Type {
            NONE, RESTRICTED
        }

        public final Type type;

        public Policy(Type type) {
            this.type = type;
        }
    }

    /** A licence whose format is the old one (no "OPTIONS" or no "streaming"). */
    public static final class DeprecatedLicenceFormatException extends RuntimeException {
        public DeprecatedLicenceFormatException(String message) {
            super(message);
        }
    }

    /** A licence that does not pass its checks (data, checksum, device serial, user id). */
    public static final class InvalidLicenceFormatException extends Exception {
        public InvalidLicenceFormatException(String message) {
            super(message);
        }
    }
}
