/*
 * Shares one Jackson ObjectMapper and several ObjectReaders derived from it. All of them are
 * created together in the nested holder's static initializer the first time a getter touches
 * MapperHolder. JVM class initialisation runs that setup once and publishes the fields to all
 * threads. The mapper ignores unknown and ignored properties, and every reader also reads an empty
 * array as null. mapperProvider gives the same mapper to code that expects an
 * ObjectMapperProvider.
 */
package unnamed;

import com.garlemex.core.data.model.appnotification.Action;
import com.garlemex.core.data.model.appnotification.StringWithRanges;
import com.garlemex.core.data.model.offer.AvailableOffer;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.util.ArrayList;

public final class ObjectMapperHolder {
    /**
     * The anonymous provider calls getMapper on every request. The holder is therefore first
     * loaded when the provider is used, not when it is created.
     */
    public static final ObjectMapperProvider mapperProvider = new ObjectMapperProvider() {
        @Override
        public final ObjectMapper getObjectMapper() {
            return ObjectMapperHolder.getMapper();
        }
    };

    public static ObjectMapper getMapper() {
        return MapperHolder.mapper;
    }

    public static ObjectReader getItemListReader() {
        return MapperHolder.itemListReader;
    }

    public static ObjectReader getActionListReader() {
        return MapperHolder.actionListReader;
    }

    public static ObjectReader getEntityListReader() {
        return MapperHolder.entityListReader;
    }

    public static ObjectReader getStringWithRangesReader() {
        return MapperHolder.stringWithRangesReader;
    }

    public static ObjectReader getAvailableOfferReader() {
        return MapperHolder.availableOfferReader;
    }

    // Lazily initialised holder for the shared mapper and its readers.
    static final class MapperHolder {
        private static final ObjectMapper mapper;
        private static final ObjectReader itemListReader;
        private static final ObjectReader actionListReader;
        private static final ObjectReader entityListReader;
        private static final ObjectReader stringWithRangesReader;
        private static final ObjectReader availableOfferReader;

        static {
            ObjectMapper objectMapper = new ObjectMapper();
            // With both features off, payloads with extra or ignored keys still map instead of
            // raising errors.
            objectMapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper = objectMapper;
            // The anonymous TypeReference subclass keeps the generic type
            // ArrayList<DeepLinkTarget> at runtime, so elements are built as DeepLinkTarget
            // instead of maps.
            itemListReader = objectMapper.readerFor(new TypeReference<ArrayList<DeepLinkTarget>>() {
            }).with(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            actionListReader = mapper.readerFor(new TypeReference<ArrayList<Action>>() {
            }).with(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            entityListReader = mapper.readerFor(new TypeReference<ArrayList<AttachmentBlock>>() {
            }).with(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            // Single-object readers: with this feature, a [] payload reads as null instead of
            // failing.
            stringWithRangesReader = mapper.readerFor(StringWithRanges.class).with(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            availableOfferReader = mapper.readerFor(AvailableOffer.class).with(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        }
    }
}
