/*
 * Writes a native crash event to a CodedOutputStream as nested tagged messages. Each ProtoMessage
 * subclass knows its tag, its own fields and its child messages. Sizes are computed from the
 * bottom up before anything is written, because every message writes its body size ahead of its
 * body. writeNdkEvent builds the whole tree from the crash data, the log source and the key-value
 * map, then writes it with one writeWithTag call on the root event. MessageList and EmptySection
 * change that pattern so repeated parts can be spliced into a parent and optional parts can be
 * left out.
 */
package unnamed;

import com.crashlytics.android.core.CodedOutputStream;

import java.util.Map;
import java.util.TreeMap;

final class NdkReportWriter {
    /**
     * Used when the event has no session metadata, so a session section is still written.
     */
    private static final SessionMetadata EMPTY_META = new SessionMetadata("", "");
    /**
     * Shared zero-length arrays such as this one replace null inputs, so the loops that would fill
     * them run zero times.
     */
    private static final ProtoMessage[] NO_MODULES = new ProtoMessage[0];
    private static final ThreadEntry[] NO_THREADS = new ThreadEntry[0];
    private static final Frame[] NO_FRAMES = new Frame[0];
    private static final BinaryImage[] NO_BINARY_IMAGES = new BinaryImage[0];
    private static final KeyValue[] NO_SIGNALS = new KeyValue[0];


    /**
     * Base of every message. It holds a tag, the fields a subclass supplies through
     * computeFieldsSize and writeFields, and child messages that are written after those fields.
     */
    static abstract class ProtoMessage {
        private final ProtoMessage[] children;
        private final int tag;

        public int computeFieldsSize() {
            return 0;
        }

        /**
         * The total a parent counts for this child: the body size plus values the stream class
         * derives from that size and from the tag.
         */
        public int computeSizeWithTag() {
            int size = computeSize();
            return (size + CodedOutputStream.f(size)) + CodedOutputStream.d(this.tag);
        }

        /**
         * Body size is this message's own fields plus the full tagged size of every child,
         * computed recursively. It is recomputed on every call.
         */
        private int computeSize() {
            int sizeOfChildren = computeFieldsSize();
            for (ProtoMessage child : this.children) {
                sizeOfChildren += child.computeSizeWithTag();
            }
            return sizeOfChildren;
        }

        public void writeFields(CodedOutputStream codedOutputStream) {
        }

        /**
         * Writes the tag, then the body size from computeSize, then the fields, then the children
         * in constructor order. The written size must match what follows, so a subclass's
         * computeFieldsSize and writeFields must cover exactly the same fields.
         */
        public void writeWithTag(CodedOutputStream codedOutputStream) {
            codedOutputStream.e(this.tag, 2);
            codedOutputStream.e(computeSize());
            writeFields(codedOutputStream);
            for (ProtoMessage child : this.children) {
                child.writeWithTag(codedOutputStream);
            }
        }

        public ProtoMessage(int tag, ProtoMessage... children) {
            this.tag = tag;
            // Only an explicit null array reaches this branch; calling the constructor with no
            // children already yields an empty array.
            if (children == null) {
                children = NdkReportWriter.NO_MODULES;
            }
            this.children = children;
        }
    }

    static final class LogSection extends ProtoMessage {
        ByteString logBytes;

        @Override
        public final int computeFieldsSize() {
            return CodedOutputStream.b(1, this.logBytes);
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(1, this.logBytes);
        }

        public LogSection(ByteString logBytes) {
            super(6);
            this.logBytes = logBytes;
        }
    }

    static final class DeviceInfo extends ProtoMessage {
        private final float level;
        private final int rate;
        private final boolean enabled;
        private final int orientation;
        private final long usedMemory;
        private final long usedStorage;

        @Override
        public final int computeFieldsSize() {
            return ((((CodedOutputStream.a() + 0) + CodedOutputStream.c(this.rate)) + CodedOutputStream.b(3)) + CodedOutputStream.c(4, this.orientation)) + (CodedOutputStream.b(5, this.usedMemory) + CodedOutputStream.b(6, this.usedStorage));
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(this.level);
            codedOutputStream.a(this.rate);
            codedOutputStream.a(3, this.enabled);
            codedOutputStream.a(4, this.orientation);
            codedOutputStream.a(5, this.usedMemory);
            codedOutputStream.a(6, this.usedStorage);
        }

        /**
         * Built only when the event has device state. The level arrives as a fraction, and memory
         * and storage arrive as amounts in use.
         */
        public DeviceInfo(float level, int rate, boolean enabled, int orientation, long usedMemory, long usedStorage) {
            super(5);
            this.level = level;
            this.rate = rate;
            this.enabled = enabled;
            this.orientation = orientation;
            this.usedMemory = usedMemory;
            this.usedStorage = usedStorage;
        }
    }

    static final class Frame extends ProtoMessage {
        private final long address;
        private final String symbol;
        private final String file;
        private final long offset;
        private final int importance;

        @Override
        public final int computeFieldsSize() {
            return (((CodedOutputStream.b(1, this.address) + 0) + CodedOutputStream.b(2, ByteString.fromUtf8(this.symbol))) + CodedOutputStream.b(3, ByteString.fromUtf8(this.file))) + (CodedOutputStream.b(4, this.offset) + CodedOutputStream.c(5, this.importance));
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(1, this.address);
            codedOutputStream.a(2, ByteString.fromUtf8(this.symbol));
            codedOutputStream.a(3, ByteString.fromUtf8(this.file));
            codedOutputStream.a(4, this.offset);
            codedOutputStream.a(5, this.importance);
        }

        public Frame(ThreadData$Frame frameData) {
            super(3);
            this.address = frameData.address;
            this.symbol = frameData.symbol;
            this.file = frameData.file;
            this.offset = frameData.offset;
            this.importance = frameData.importance;
        }
    }

    static final class KeyValue extends ProtoMessage {
        private final String key;
        private final String value;

        @Override
        public final int computeFieldsSize() {
            int keySize = CodedOutputStream.b(1, ByteString.fromUtf8(this.key));
            // A null value is written as an empty string. writeFields makes the same substitution,
            // so the computed size and the written bytes agree.
            String valueOrEmpty = "";
            if (this.value != null) {
                valueOrEmpty = this.value;
            }
            return keySize + CodedOutputStream.b(2, ByteString.fromUtf8(valueOrEmpty));
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(1, ByteString.fromUtf8(this.key));
            String valueOrEmpty = "";
            if (this.value != null) {
                valueOrEmpty = this.value;
            }
            codedOutputStream.a(2, ByteString.fromUtf8(valueOrEmpty));
        }

        public KeyValue(KeyValuePair pair) {
            super(2);
            this.key = pair.key;
            this.value = pair.value;
        }
    }

    /**
     * Writes nothing and reports size 0, so a parent that lists it as a child emits no bytes for
     * it. It fills the device or log slot when that data is missing.
     */
    static final class EmptySection extends ProtoMessage {
        @Override
        public final void writeWithTag(CodedOutputStream codedOutputStream) {
        }

        @Override
        public final int computeSizeWithTag() {
            return 0;
        }

        public EmptySection() {
            super(0);
        }
    }

    static final class BinaryImage extends ProtoMessage {
        private final long baseAddress;
        private final long size;
        private final String name;
        private final String uuid;

        @Override
        public final int computeFieldsSize() {
            return ((((CodedOutputStream.b(1, this.baseAddress) + 0) + CodedOutputStream.b(2, this.size)) + CodedOutputStream.b(3, ByteString.fromUtf8(this.name))) + CodedOutputStream.b(4, ByteString.fromUtf8(this.uuid)));
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(1, this.baseAddress);
            codedOutputStream.a(2, this.size);
            codedOutputStream.a(3, ByteString.fromUtf8(this.name));
            codedOutputStream.a(4, ByteString.fromUtf8(this.uuid));
        }

        public BinaryImage(BinaryImageData imageData) {
            super(4);
            this.baseAddress = imageData.baseAddress;
            this.size = imageData.size;
            this.name = imageData.name;
            this.uuid = imageData.uuid;
        }
    }

    static final class SessionMeta extends ProtoMessage {
        private final String identifier;
        private final String version;
        private final long timestamp;

        @Override
        public final int computeFieldsSize() {
            return ((CodedOutputStream.b(1, ByteString.fromUtf8(this.version)) + 0) + CodedOutputStream.b(2, ByteString.fromUtf8(this.identifier))) + CodedOutputStream.b(3, this.timestamp);
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(1, ByteString.fromUtf8(this.version));
            codedOutputStream.a(2, ByteString.fromUtf8(this.identifier));
            codedOutputStream.a(3, this.timestamp);
        }

        public SessionMeta(SessionMetadata metadata) {
            super(3);
            this.version = metadata.version;
            this.identifier = metadata.identifier;
            this.timestamp = metadata.timestamp;
        }
    }

    static final class ThreadEntry extends ProtoMessage {
        private final String name;
        private final int importance;

        /**
         * Null and empty names are both left out. computeFieldsSize and writeFields use the same
         * check, so sizes stay consistent.
         */
        private boolean hasName() {
            return this.name != null && this.name.length() > 0;
        }

        @Override
        public final int computeFieldsSize() {
            int fieldsSize = 0;
            if (hasName()) {
                fieldsSize = CodedOutputStream.b(1, ByteString.fromUtf8(this.name)) + 0;
            }
            return fieldsSize + CodedOutputStream.c(2, this.importance);
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            if (hasName()) {
                codedOutputStream.a(1, ByteString.fromUtf8(this.name));
            }
            codedOutputStream.a(2, this.importance);
        }

        public ThreadEntry(ThreadData thread, MessageList message) {
            // The frame list is the only child, so the frames follow the name and importance
            // fields.
            super(1, message);
            this.name = thread.name;
            this.importance = thread.importance;
        }
    }

    static final class AppSection extends ProtoMessage {
        public AppSection(SessionMeta metaSection, MessageList threadList, MessageList imageList) {
            // Children are written in this order: threads, session metadata, then binary images.
            super(1, threadList, metaSection, imageList);
        }
    }

    static final class NdkEvent extends ProtoMessage {
        private final long timestamp;
        private final String type;

        @Override
        public final int computeFieldsSize() {
            return CodedOutputStream.b(1, this.timestamp) + CodedOutputStream.b(2, ByteString.fromUtf8(this.type));
        }

        @Override
        public final void writeFields(CodedOutputStream codedOutputStream) {
            codedOutputStream.a(1, this.timestamp);
            codedOutputStream.a(2, ByteString.fromUtf8(this.type));
        }

        /**
         * Root message. Its children are the report, device and log sections, written in that
         * order after the timestamp and type fields.
         */
        public NdkEvent(long timestamp, String type, ProtoMessage... children) {
            super(10, children);
            this.timestamp = timestamp;
            this.type = type;
        }
    }

    static final class ReportSection extends ProtoMessage {
        public ReportSection(AppSection appSection, MessageList keyValueList) {
            super(3, appSection, keyValueList);
        }
    }

    // Writes its messages one after another without a tag or length of its own.
    static final class MessageList extends ProtoMessage {
        private final ProtoMessage[] messages;

        /**
         * A parent adds computeSizeWithTag for each child, so a list counts as the sum of its
         * messages. Each message then appears directly in the parent as a separate child entry.
         */
        @Override
        public final int computeSizeWithTag() {
            int i = 0;
            for (ProtoMessage message : this.messages) {
                i += message.computeSizeWithTag();
            }
            return i;
        }

        @Override
        public final void writeWithTag(CodedOutputStream codedOutputStream) {
            for (ProtoMessage message : this.messages) {
                message.writeWithTag(codedOutputStream);
            }
        }

        public MessageList(ProtoMessage... messages) {
            // The base tag of 0 and its empty children are never used, because both sizing and
            // writing are overridden.
            super(0, new ProtoMessage[0]);
            this.messages = messages;
        }
    }

    /**
     * Wraps each pair as a KeyValue message. The pairs array must not be null.
     */
    private static MessageList buildCustomKeys(KeyValuePair[] pairs) {
        KeyValue[] keyValueArr = new KeyValue[pairs.length];
        for (int i = 0; i < keyValueArr.length; i++) {
            keyValueArr[i] = new KeyValue(pairs[i]);
        }
        return new MessageList(keyValueArr);
    }

    private static MessageList buildFrames(ThreadData$Frame[] frames) {
        Frame[] frameArr;
        // A null frames array gives an empty list, so a thread with no frames still gets a thread
        // entry.
        if (frames != null) {
            frameArr = new Frame[frames.length];
        } else {
            frameArr = NO_FRAMES;
        }
        for (int i = 0; i < frameArr.length; i++) {
            frameArr[i] = new Frame(frames[i]);
        }
        return new MessageList(frameArr);
    }

    public static void writeNdkEvent(NdkCrashEvent ndkEvent, LogFileSource log, Map<String, String> keyValueFiles, CodedOutputStream outStream) {
        SessionMetadata sessionMetadata;
        if (ndkEvent.sessionMetadata != null) {
            sessionMetadata = ndkEvent.sessionMetadata;
        } else {
            sessionMetadata = EMPTY_META;
        }
        ProtoMessage[] threadEntries;
        SessionMeta sessionMeta = new SessionMeta(sessionMetadata);

        ThreadData[] threads = ndkEvent.threads;
        if (threads != null) {
            threadEntries = new ThreadEntry[threads.length];
        } else {
            threadEntries = NO_THREADS;
        }
        for (int i = 0; i < threadEntries.length; i++) {
            ThreadData thread = threads[i];
            threadEntries[i] = new ThreadEntry(thread, buildFrames(thread.frames));
        }
        MessageList threadList = new MessageList(threadEntries);
        BinaryImageData[] images = ndkEvent.binaryImages;
        BinaryImage[] binaryImages;
        if (images != null) {
            binaryImages = new BinaryImage[images.length];
        } else {
            binaryImages = NO_BINARY_IMAGES;
        }
        for (int i = 0; i < binaryImages.length; i++) {
            binaryImages[i] = new BinaryImage(images[i]);
        }
        AppSection appSection = new AppSection(sessionMeta, threadList, new MessageList(binaryImages));
        KeyValuePair[] keys = ndkEvent.customKeys;
        // Merges the file-based key-values with the event's custom keys. The custom keys are put
        // second, so they win on duplicates, and the TreeMap sorts everything by key. Example:
        // files {b=1} with custom keys a=2 and b=3 give a=2, b=3.
        Map treeMap = new TreeMap(keyValueFiles);
        if (keys != null) {
            for (KeyValuePair sessionKeyValueFile : keys) {
                treeMap.put(sessionKeyValueFile.key, sessionKeyValueFile.value);
            }
        }
        Map.Entry[] entryArr = (Map.Entry[]) treeMap.entrySet().toArray(new Map.Entry[treeMap.size()]);
        KeyValuePair[] sessionKeyValueFiles = new KeyValuePair[entryArr.length];
        for (int i = 0; i < sessionKeyValueFiles.length; i++) {
            sessionKeyValueFiles[i] = new KeyValuePair((String) entryArr[i].getKey(), (String) entryArr[i].getValue());
        }
        ReportSection reportSection = new ReportSection(appSection, buildCustomKeys(sessionKeyValueFiles));
        DeviceState deviceInfoSection = ndkEvent.deviceState;
        // The level percent becomes a fraction, so 85 gives 0.85. Memory and storage in use are
        // total minus available. With no device state, an EmptySection fills this slot and writes
        // nothing.
        ProtoMessage messageInfo = deviceInfoSection == null ? new EmptySection() : new DeviceInfo(deviceInfoSection.levelPercent / 100.0f, deviceInfoSection.rate, deviceInfoSection.enabled, deviceInfoSection.orientation, deviceInfoSection.totalMemory - deviceInfoSection.availableMemory, deviceInfoSection.totalStorage - deviceInfoSection.availableStorage);
        ByteString bytes = log.getLogBytes();
        if (bytes == null) {
            fid.b().a("CrashlyticsCore", "No log data to include with this event.");
        }
        // The log is closed whether or not bytes came back; the section below uses the bytes
        // already read.
        log.closeLog();
        ProtoMessage logSection = bytes != null ? new LogSection(bytes) : new EmptySection();
        // Builds the root event and writes the whole tree to the stream in one pass; nothing is
        // written before this point.
        new NdkEvent(ndkEvent.timestamp, "ndk-crash", reportSection, messageInfo, logSection).writeWithTag(outStream);
    }

}
