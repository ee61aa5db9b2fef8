/*
 * Encodes an exception event (its threads, cause chain, platform, OS, custom attribute, device and
 * log blocks) plus binary image, identity, OS and application records into a CodedOutputStream.
 * Each writer opens a block with coded.e(number, 2), passes coded.e a size from a private sizeOf
 * method or an inline sum, then writes the block's entries; nested blocks repeat this pattern. The
 * sizeOf methods take the same arguments and null checks as their writers, so adding, dropping or
 * making conditional an entry on one side needs the same change on the other. All methods are
 * static, and the only shared state is the two constant strings.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;

import com.crashlytics.android.core.CodedOutputStream;

import java.util.List;
import java.util.Map;

final class SessionProtobufHelper {
    /**
     * Used for entries 1 and 2 of the platform block, both in sizeOfPlatformFields and in
     * writeEvent.
     */
    private static final ByteString ZERO_VALUE = ByteString.fromUtf8("0");
    /**
     * Written as entry 8 of the application record, only when a development platform version is
     * given.
     */
    private static final ByteString UNITY_PLATFORM = ByteString.fromUtf8("Unity");

    /**
     * Takes no input, so the platform block has the same size for every event. It must list the
     * same three entries that writeEvent writes after opening block 3.
     */
    private static int sizeOfPlatformFields() {
        return CodedOutputStream.b(1, ZERO_VALUE) + 0 + CodedOutputStream.b(2, ZERO_VALUE) + CodedOutputStream.b(3, 0L);
    }

    /**
     * writeEvent passes its build version and install uuid here; a null uuid leaves out entry 4,
     * matching the writer's own check on that uuid.
     */
    private static int sizeOfOsFields(ByteString osName, ByteString osBuildVersion) {
        int nanos = ((CodedOutputStream.b(1, 0L) + 0) + CodedOutputStream.b(2, 0L)) + CodedOutputStream.b(3, osName);
        if (osBuildVersion != null) {
            return nanos + CodedOutputStream.b(4, osBuildVersion);
        }
        return nanos;
    }

    /**
     * Sizes one exception and, by recursion, its causes, with frameDepth counting levels from 1.
     * Once frameDepth reaches chainDepth, the remaining causes are only counted, and that count is
     * added as entry 7. With ten chained exceptions and chainDepth 8, levels 1 to 8 are nested and
     * entry 7 holds 2. The loop in writeEvent walks the chain with the same limit, so the two must
     * change together.
     */
    private static int sizeOfExceptionModel(ExceptionModel exception, int frameDepth, int chainDepth) {
        int subSize;
        int size = CodedOutputStream.b(1, ByteString.fromUtf8(exception.className)) + 0;
        if (exception.message != null) {
            size += CodedOutputStream.b(3, ByteString.fromUtf8(exception.message));
        }
        for (StackTraceElement frame : exception.stacktrace) {
            subSize = sizeOfFrame(frame, true);
            size += (CodedOutputStream.d(4) + CodedOutputStream.f(subSize)) + subSize;
        }
        if (exception.cause != null) {
            if (frameDepth >= chainDepth) {
                // Causes beyond the depth limit are only counted
                int overflowCount = 0;
                ExceptionModel current = exception.cause;
                while (current != null) {
                    overflowCount++;
                    current = current.cause;
                }
                return size + CodedOutputStream.c(7, overflowCount);
            }
            subSize = sizeOfExceptionModel(exception.cause, frameDepth + 1, chainDepth);
            size += (CodedOutputStream.d(6) + CodedOutputStream.f(subSize)) + subSize;
        }
        return size;
    }

    /**
     * Follows writeEvent's order inside the body: the crashed thread with importance 4 and the
     * flag set, each other thread with importance 0, the exception chain from depth 1 with limit
     * 8, then the platform and OS blocks.
     */
    private static int sizeOfEventBody(ExceptionModel exception, Thread crashedThread, StackTraceElement[] crashedThreadStackTraceElements, Thread[] otherThreads, List<StackTraceElement[]> stackCache, ByteString buildVersion, ByteString appIdentifier) {
        int sizeOfCrashedThread = sizeOfThread(crashedThread, crashedThreadStackTraceElements, 4, true);
        int size = ((CodedOutputStream.d(1) + CodedOutputStream.f(sizeOfCrashedThread)) + sizeOfCrashedThread) + 0;
        for (int i = 0; i < otherThreads.length; i++) {
            // stackCache is read by the same index as otherThreads, so it needs at least as many
            // entries; a shorter list throws IndexOutOfBoundsException.
            int sizeOfThread = sizeOfThread(otherThreads[i], stackCache.get(i), 0, false);
            size += (CodedOutputStream.d(1) + CodedOutputStream.f(sizeOfThread)) + sizeOfThread;
        }
        int sizeOfExceptionModel = sizeOfExceptionModel(exception, 1, 8);
        size += (CodedOutputStream.d(2) + CodedOutputStream.f(sizeOfExceptionModel)) + sizeOfExceptionModel;
        int sizeOfPlatform = sizeOfPlatformFields();
        size += (CodedOutputStream.d(3) + CodedOutputStream.f(sizeOfPlatform)) + sizeOfPlatform;
        int sizeOfOs = sizeOfOsFields(buildVersion, appIdentifier);
        return size + ((CodedOutputStream.d(3) + CodedOutputStream.f(sizeOfOs)) + sizeOfOs);
    }

    /**
     * Adds the body, one nested entry 2 per custom attribute, the optional process flag and the
     * orientation. A null or empty map adds nothing, matching the writer, which skips both.
     */
    private static int sizeOfEvent(ExceptionModel exception, Thread crashedThread, StackTraceElement[] crashedThreadStackTraceElements, Thread[] otherThreads, List<StackTraceElement[]> stackCache, ByteString buildVersion, ByteString appIdentifier, Map<String, String> customAttributes, ActivityManager.RunningAppProcessInfo appProcessInfo, int orientation) {
        int sizeOfBody = sizeOfEventBody(exception, crashedThread, crashedThreadStackTraceElements, otherThreads, stackCache, buildVersion, appIdentifier);
        int size = ((CodedOutputStream.d(1) + CodedOutputStream.f(sizeOfBody)) + sizeOfBody) + 0;
        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                int sizeOfEntry = sizeOfCustomAttribute(entry.getKey(), entry.getValue());
                size += (CodedOutputStream.d(2) + CodedOutputStream.f(sizeOfEntry)) + sizeOfEntry;
            }
        }
        if (appProcessInfo != null) {
            // Boolean field for whether the process is in the foreground
            size += CodedOutputStream.b(3);
        }
        return size + CodedOutputStream.c(4, orientation);
    }

    private static int sizeOfAttributeEntry(DeviceIdentifiers.AttributeKey key, String value) {
        // Entry 1 is the key's protobufIndex and entry 2 the value text, the same pair that
        // writeBinaryImage writes for each attribute.
        return CodedOutputStream.d(1, key.protobufIndex) + CodedOutputStream.b(2, ByteString.fromUtf8(value));
    }

    /**
     * Reads the running device's release and codename from Build.VERSION. The block size is summed
     * inline rather than by a sizeOf method, so that expression has to follow the four entries
     * written after it.
     */
    public static void writeOsInfo(CodedOutputStream coded, boolean isRooted) {
        ByteString versionString = ByteString.fromUtf8(Build.VERSION.RELEASE);
        ByteString versionCode = ByteString.fromUtf8(Build.VERSION.CODENAME);
        coded.e(8, 2);
        coded.e(((((CodedOutputStream.d(1, 3) + 0) + CodedOutputStream.b(2, versionString)) + CodedOutputStream.b(3, versionCode)) + CodedOutputStream.b(4)));
        coded.b(1, 3);
        coded.a(2, versionString);
        coded.a(3, versionCode);
        coded.a(4, isRooted);
    }

    private static int sizeOfDeviceInfo(Float batteryLevel, int batteryVelocity, int orientation, long totalRam, long diskSpace) {
        int totalSize = 0;
        if (batteryLevel != null) {
            totalSize = 0 + CodedOutputStream.a();
        }
        return ((((totalSize + CodedOutputStream.c(batteryVelocity)) + CodedOutputStream.b(3)) + CodedOutputStream.c(4, orientation)) + CodedOutputStream.b(5, totalRam)) + CodedOutputStream.b(6, diskSpace);
    }

    private static int sizeOfFrame(StackTraceElement frame, boolean isCrashedThread) {
        int lineOffset;
        if (frame.isNativeMethod()) {
            lineOffset = CodedOutputStream.b(1, (long) Math.max(frame.getLineNumber(), 0)) + 0;
        } else {
            lineOffset = CodedOutputStream.b(1, 0L) + 0;
        }
        // Class and method are joined with a dot, so Foo and run give Foo.run; the file name entry
        // is optional.
        lineOffset += CodedOutputStream.b(2, ByteString.fromUtf8(frame.getClassName() + "." + frame.getMethodName()));
        if (frame.getFileName() != null) {
            lineOffset += CodedOutputStream.b(3, ByteString.fromUtf8(frame.getFileName()));
        }
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            lineOffset += CodedOutputStream.b(4, (long) frame.getLineNumber());
        }
        return lineOffset + CodedOutputStream.c(5, isCrashedThread ? 2 : 0);
    }

    private static int sizeOfCustomAttribute(String key, String value) {
        String strVal = value;
        // A null value is sized as empty text, as writeEvent writes it, so the entry is kept with
        // no text rather than dropped.
        if (value == null) {
            strVal = "";
        }
        return CodedOutputStream.b(1, ByteString.fromUtf8(key)) + CodedOutputStream.b(2, ByteString.fromUtf8(strVal));
    }

    /**
     * Sizes the name, the importance and one nested entry 3 per frame, in the order writeThread
     * writes them.
     */
    private static int sizeOfThread(Thread thread, StackTraceElement[] stacktrace, int importance, boolean isCrashedThread) {
        int size = CodedOutputStream.b(1, ByteString.fromUtf8(thread.getName())) + CodedOutputStream.c(2, importance);
        for (StackTraceElement sizeOfStacktrace : stacktrace) {
            int stacktraceLength = sizeOfFrame(sizeOfStacktrace, isCrashedThread);
            size += (CodedOutputStream.d(3) + CodedOutputStream.f(stacktraceLength)) + stacktraceLength;
        }
        return size;
    }

    /**
     * Keeps null as null so callers can test it and leave the entry out, as writeIdentityFields
     * does.
     */
    private static ByteString toByteStringOrNull(String raw) {
        return raw == null ? null : ByteString.fromUtf8(raw);
    }

    /**
     * order is 3 for thread frames and 4 for exception frames. The size passed first is recomputed
     * from the frame, so it stays accurate only while this method and sizeOfFrame keep the same
     * branches.
     */
    private static void writeFrame(CodedOutputStream coded, int order, StackTraceElement frame, boolean isCrashedThread) {
        coded.e(order, 2);
        coded.e(sizeOfFrame(frame, isCrashedThread));
        if (frame.isNativeMethod()) {
            coded.a(1, (long) Math.max(frame.getLineNumber(), 0));
        } else {
            coded.a(1, 0L);
        }
        coded.a(2, ByteString.fromUtf8(frame.getClassName() + "." + frame.getMethodName()));
        if (frame.getFileName() != null) {
            coded.a(3, ByteString.fromUtf8(frame.getFileName()));
        }
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            coded.a(4, (long) frame.getLineNumber());
        }
        coded.a(5, isCrashedThread ? 4 : 0);
    }

    /**
     * Each thread block opens with number 1 and a size from sizeOfThread with the same arguments,
     * followed by the frames in stack order.
     */
    private static void writeThread(CodedOutputStream coded, Thread thread, StackTraceElement[] stacktrace, int importance, boolean isCrashedThread) {
        coded.e(1, 2);
        coded.e(sizeOfThread(thread, stacktrace, importance, isCrashedThread));
        coded.a(1, ByteString.fromUtf8(thread.getName()));
        coded.a(2, importance);
        for (StackTraceElement writeFrame : stacktrace) {
            writeFrame(coded, 3, writeFrame, isCrashedThread);
        }
    }

    /**
     * Writes one event: timestamp and type; then the event block with its body (threads, exception
     * chain, platform, OS), custom attributes, process flag and orientation; then device info and,
     * if present, the log bytes. The outer size is summed before writing, and each inner block
     * recomputes its size from the same arguments, so no input may change during the call.
     */
    public static void writeEvent(CodedOutputStream coded, long timestamp, String eventType, ExceptionModel exception, Thread crashedThread, StackTraceElement[] crashedThreadStackTraceElements, Thread[] otherThreads, List<StackTraceElement[]> stackCache, Map<String, String> customAttributes, LogFileSource logFiles, ActivityManager.RunningAppProcessInfo appProcessInfo, int orientation, String buildVersion, String installUuid, Float batteryLevel, int batteryVelocity, boolean proximityEnabled, long totalRam, long diskSpace) {
        ByteString buildVersionBS = ByteString.fromUtf8(buildVersion);
        // Hyphens are removed before encoding, so ab-cd-12 becomes abcd12; a null uuid leaves
        // entry 4 of the OS block out.
        ByteString installUuidBS = installUuid == null ? null : ByteString.fromUtf8(installUuid.replace("-", ""));
        ByteString logDataBS = logFiles.getLogBytes();
        if (logDataBS == null) {
            fid.b().a("CrashlyticsCore", "No log data to include with this event.");
        }
        // Runs before anything is written and whether or not bytes were returned, so the log
        // source is emptied even when no log block follows.
        logFiles.clearLog();
        coded.e(10, 2);
        int eventSize = sizeOfEvent(exception, crashedThread, crashedThreadStackTraceElements, otherThreads, stackCache, buildVersionBS, installUuidBS, customAttributes, appProcessInfo, orientation);
        int deviceInfoSize = sizeOfDeviceInfo(batteryLevel, batteryVelocity, orientation, totalRam, diskSpace);
        int size = ((0 + CodedOutputStream.b(1, timestamp)) + CodedOutputStream.b(2, ByteString.fromUtf8(eventType))) + ((CodedOutputStream.d(3) + CodedOutputStream.f(eventSize)) + eventSize);
        size += (CodedOutputStream.d(5) + CodedOutputStream.f(deviceInfoSize)) + deviceInfoSize;
        if (logDataBS != null) {
            int logSize = CodedOutputStream.b(1, logDataBS);
            size += (CodedOutputStream.d(6) + CodedOutputStream.f(logSize)) + logSize;
        }
        coded.e(size);
        coded.a(1, timestamp);
        coded.a(2, ByteString.fromUtf8(eventType));
        coded.e(3, 2);
        // sizeOfEvent is called again with the same arguments as in the outer sum, so the value
        // written here equals the term counted there.
        coded.e(sizeOfEvent(exception, crashedThread, crashedThreadStackTraceElements, otherThreads, stackCache, buildVersionBS, installUuidBS, customAttributes, appProcessInfo, orientation));
        coded.e(1, 2);
        coded.e(sizeOfEventBody(exception, crashedThread, crashedThreadStackTraceElements, otherThreads, stackCache, buildVersionBS, installUuidBS));
        int maxChainedExceptionsDepth = 8;
        writeThread(coded, crashedThread, crashedThreadStackTraceElements, 4, true);
        for (int i = 0; i < otherThreads.length; i++) {
            writeThread(coded, otherThreads[i], stackCache.get(i), 0, false);
        }
        // Walks the cause chain in a loop instead of recursing. The first exception opens block 2,
        // and each cause opens block 6 after the previous level's frames. Each level takes its
        // size from sizeOfExceptionModel at the same depth, and that size already includes the
        // deeper causes.
        int frameDepth = 1;
        int order = 2;
        ExceptionModel current = exception;
        while (true) {
            coded.e(order, 2);
            coded.e(sizeOfExceptionModel(current, frameDepth, maxChainedExceptionsDepth));
            coded.a(1, ByteString.fromUtf8(current.className));
            if (current.message != null) {
                coded.a(3, ByteString.fromUtf8(current.message));
            }
            for (StackTraceElement writeFrame : current.stacktrace) {
                writeFrame(coded, 4, writeFrame, true);
            }
            if (current.cause != null) {
                // At depth 8 the rest of the chain is only counted: for ten exceptions, levels 1
                // to 8 are written and entry 7 gets 2. current is null after counting, so the loop
                // has to stop here.
                if (frameDepth >= maxChainedExceptionsDepth) {
                    int overflowCount = 0;
                    current = current.cause;
                    while (current != null) {
                        overflowCount++;
                        current = current.cause;
                    }
                    coded.a(7, overflowCount);
                    break;
                } else {
                    frameDepth++;
                    order = 6;
                    current = current.cause;
                }
            } else {
                break;
            }
        }
        coded.e(3, 2);
        coded.e(sizeOfPlatformFields());
        coded.a(1, ZERO_VALUE);
        coded.a(2, ZERO_VALUE);
        coded.a(3, 0L);
        coded.e(4, 2);
        coded.e(sizeOfOsFields(buildVersionBS, installUuidBS));
        coded.a(1, 0L);
        coded.a(2, 0L);
        coded.a(3, buildVersionBS);
        if (installUuidBS != null) {
            coded.a(4, installUuidBS);
        }
        // Entries follow the map's iteration order, which the size does not depend on; a null
        // value is written as empty text.
        if (!(customAttributes == null || customAttributes.isEmpty())) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                coded.e(2, 2);
                coded.e(sizeOfCustomAttribute(entry.getKey(), entry.getValue()));
                coded.a(1, ByteString.fromUtf8(entry.getKey()));
                String val = entry.getValue();
                if (val == null) {
                    val = "";
                }
                coded.a(2, ByteString.fromUtf8(val));
            }
        }
        if (appProcessInfo != null) {
            // This writes true when the process is not in the foreground.
            coded.a(3, appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        }
        coded.a(4, orientation);
        // Device info follows sizeOfDeviceInfo: the battery level is written only when present,
        // and the orientation appears again as entry 4.
        coded.e(5, 2);
        coded.e(sizeOfDeviceInfo(batteryLevel, batteryVelocity, orientation, totalRam, diskSpace));
        if (batteryLevel != null) {
            coded.a(batteryLevel.floatValue());
        }
        coded.a(batteryVelocity);
        coded.a(3, proximityEnabled);
        coded.a(4, orientation);
        coded.a(5, totalRam);
        coded.a(6, diskSpace);
        if (logDataBS != null) {
            coded.e(6, 2);
            coded.e(CodedOutputStream.b(1, logDataBS));
            coded.a(1, logDataBS);
        }
    }

    /**
     * buildId, uuid, libFile and attributes are optional, and each is skipped entirely when null.
     */
    public static void writeBinaryImage(CodedOutputStream coded, String libraryName, int libraryType, String buildId, int arch, long baseAddress, long size, boolean symbolicated, Map<DeviceIdentifiers.AttributeKey, String> attributes, int orientation, String uuid, String libFile) {
        ByteString libraryNameBS = ByteString.fromUtf8(libraryName);
        ByteString buildIdBS = buildId == null ? null : ByteString.fromUtf8(buildId);
        ByteString libFileBS = libFile == null ? null : ByteString.fromUtf8(libFile);
        ByteString uuidBS = uuid == null ? null : ByteString.fromUtf8(uuid);
        coded.e(9, 2);
        // Optional parts add 0 when null, matching the null checks in the writes below;
        // symbolicated is counted whatever its value.
        int total = ((0 + CodedOutputStream.b(1, libraryNameBS)) + CodedOutputStream.d(3, libraryType)) + (buildIdBS == null ? 0 : CodedOutputStream.b(4, buildIdBS));
        total = ((total + CodedOutputStream.c(5, arch)) + CodedOutputStream.b(6, baseAddress)) + CodedOutputStream.b(7, size);
        total += CodedOutputStream.b(10);
        if (attributes != null) {
            for (Map.Entry<DeviceIdentifiers.AttributeKey, String> entry : attributes.entrySet()) {
                int attributeLength = sizeOfAttributeEntry(entry.getKey(), entry.getValue());
                total += (CodedOutputStream.d(11) + CodedOutputStream.f(attributeLength)) + attributeLength;
            }
        }
        total = ((total + CodedOutputStream.c(12, orientation)) + (uuidBS == null ? 0 : CodedOutputStream.b(13, uuidBS))) + (libFileBS == null ? 0 : CodedOutputStream.b(14, libFileBS));
        coded.e(total);
        coded.a(1, libraryNameBS);
        coded.b(3, libraryType);
        if (buildIdBS != null) {
            coded.a(4, buildIdBS);
        }
        coded.a(5, arch);
        coded.a(6, baseAddress);
        coded.a(7, size);
        coded.a(10, symbolicated);
        if (attributes != null) {
            for (Map.Entry<DeviceIdentifiers.AttributeKey, String> attributeEntry : attributes.entrySet()) {
                coded.e(11, 2);
                coded.e(sizeOfAttributeEntry(attributeEntry.getKey(), attributeEntry.getValue()));
                coded.b(1, attributeEntry.getKey().protobufIndex);
                coded.a(2, ByteString.fromUtf8(attributeEntry.getValue()));
            }
        }
        coded.a(12, orientation);
        if (uuidBS != null) {
            coded.a(13, uuidBS);
        }
        if (libFileBS != null) {
            coded.a(14, libFileBS);
        }
    }

    /**
     * Writes no opening number or size, only three entries: value in 1, identifier in 2 and order
     * in 3. The first two are in the reverse of the parameter order.
     */
    public static void writeIdentifierLong(CodedOutputStream coded, String identifier, String value, long order) {
        coded.a(1, ByteString.fromUtf8(value));
        coded.a(2, ByteString.fromUtf8(identifier));
        coded.a(3, order);
    }

    public static void writeIdentityFields(CodedOutputStream coded, String identifierBS, String name, String fid) {
        // A null identifier is encoded as empty text, so entry 1 is always present, while name and
        // fid are left out when null.
        String identifierOrEmpty = identifierBS == null ? "" : identifierBS;
        ByteString identifierBytes = ByteString.fromUtf8(identifierOrEmpty);
        ByteString nameBytes = toByteStringOrNull(name);
        ByteString fidBytes = toByteStringOrNull(fid);
        int idLength = 0 + CodedOutputStream.b(1, identifierBytes);
        if (name != null) {
            idLength += CodedOutputStream.b(2, nameBytes);
        }
        if (fid != null) {
            idLength += CodedOutputStream.b(3, fidBytes);
        }
        coded.e(6, 2);
        coded.e(idLength);
        coded.a(1, identifierBytes);
        if (name != null) {
            coded.a(2, nameBytes);
        }
        if (fid != null) {
            coded.a(3, fidBytes);
        }
    }

    /**
     * Writes block 7 in this order: identifier, version name, install uuid, a nested block 5
     * holding only the version code, and the platform provider. When a platform version is given,
     * the Unity string and that version follow, and the platform number comes last. Every string
     * argument except developmentPlatformVersion is converted without a null check.
     */
    public static void writeApplicationInfo(CodedOutputStream coded, String identifier, String versionCode, String versionName, String installUuid, String developmentPlatformProvider, int developmentPlatform, String developmentPlatformVersion) {
        ByteString identifierBS = ByteString.fromUtf8(identifier);
        ByteString versionCodeBS = ByteString.fromUtf8(versionCode);
        ByteString versionNameBS = ByteString.fromUtf8(versionName);
        ByteString installUuidBS = ByteString.fromUtf8(installUuid);
        ByteString developmentPlatformBS = ByteString.fromUtf8(developmentPlatformProvider);
        ByteString developmentPlatformVersionBS = developmentPlatformVersion != null ? ByteString.fromUtf8(developmentPlatformVersion) : null;
        coded.e(7, 2);
        // nestedSize is added to the outer size together with the terms for opening block 5, and
        // it is recomputed when block 5 is written.
        int nestedSize = CodedOutputStream.b(1, versionCodeBS) + 0;
        int size = CodedOutputStream.b(1, identifierBS) + 0 + CodedOutputStream.b(2, versionNameBS) + CodedOutputStream.b(3, installUuidBS)
                + (nestedSize + (CodedOutputStream.d(5) + CodedOutputStream.f(nestedSize)))
                + CodedOutputStream.b(6, developmentPlatformBS);
        if (developmentPlatformVersionBS != null) {
            size += CodedOutputStream.b(8, UNITY_PLATFORM) + CodedOutputStream.b(9, developmentPlatformVersionBS);
        }
        coded.e(size + CodedOutputStream.d(10, developmentPlatform));
        coded.a(1, identifierBS);
        coded.a(2, versionNameBS);
        coded.a(3, installUuidBS);
        coded.e(5, 2);
        coded.e(CodedOutputStream.b(1, versionCodeBS) + 0);
        coded.a(1, versionCodeBS);
        coded.a(6, developmentPlatformBS);
        if (developmentPlatformVersionBS != null) {
            coded.a(8, UNITY_PLATFORM);
            coded.a(9, developmentPlatformVersionBS);
        }
        coded.b(10, developmentPlatform);
    }
}
