/*
 * Builds a request from a LegacyRequestInfo. The constructor copies the key, JSON body and file
 * path, and takes paging values from the JSON. The key becomes both the path and the raw cache
 * key. The request is a POST when a body or file is present, otherwise a GET. buildRequestBody
 * turns the JSON and file into a plain JSON body or a multipart form. createContext always marks
 * the parse context as paginated, because cacheable is set to true and never changed.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.garlemex.core.sponge.exceptions.CacheLoadingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request described by a {@link LegacyRequestInfo}
 *
 * @param <T> The type of the object returned
 */
public final class LegacyRequest<T> extends ApiRequest<T> {

    /**
     * Legacy key, returned by both getPath and getRawKey.
     */
    private String key;
    private String jsonBody;
    private String filePath;

    private LegacyRequestInfo legacyRequest;

    private String checksum;

    /**
     * Always true once constructed. createContext copies it into context.paginated.
     */
    private boolean cacheable;

    public LegacyRequest(@NonNull LegacyRequestInfo request,
                         @NonNull Converter<ListParams, T> converter,
                         @Nullable CachePolicy listener,
                         @Nullable String customUrl) {
        super(converter, listener, customUrl);
        legacyRequest = request;
        key = legacyRequest.getKey();
        jsonBody = legacyRequest.getJsonBody();
        filePath = legacyRequest.getFilePath();
        cacheable = true;
        // Paging values found in the JSON body are used unless they were set explicitly
        if (!TextUtils.isEmpty(jsonBody)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                JsonNode rootNode = mapper.readTree(jsonBody);

                // Only the first matching field fills each value, because a value stops being -1
                // once set. For example, {"start":20,"count":50,"limit":10} gives startIndex 20
                // and limit 50. asInt(0) turns a non-numeric value into 0. Any values that
                // RequestBuilder.build applies afterwards replace these.
                for (Iterator<Map.Entry<String, JsonNode>> fieldsIterator = rootNode.fields(); fieldsIterator.hasNext(); ) {
                    Map.Entry<String, JsonNode> entry = fieldsIterator.next();
                    String key = entry.getKey();
                    if (startIndex == -1 && "start".equalsIgnoreCase(key)) {
                        startIndex = entry.getValue().asInt(0);
                    } else if (limit == -1 && ("nb".equalsIgnoreCase(key) || "count".equalsIgnoreCase(key) || "limit".equalsIgnoreCase(key))) {
                        limit = entry.getValue().asInt(0);
                    }
                }
            } catch (IOException ignore) {
            }
        }
    }

    protected final Uri getUri() {
        // Parsed from the legacy info's URL on each call.
        return Uri.parse(legacyRequest.getUrl());
    }

    @Override
    public final void prepare(@NonNull ContentLoader cache, @NonNull ParseContext context) {
        super.prepare(cache, context);
        // When no start index is known, parsing starts at 0.
        context.index = (startIndex != -1) ? startIndex : 0;

        try {
            checksum = null;
        } catch (CacheLoadingException e) {
            checksum = null;
        }

    }

    @Override
    public final void addParams(@NonNull List<Pair<String, String>> params) {
        super.addParams(params);

        // The checksum parameter is added only when a non-empty checksum is held.
        if (!TextUtils.isEmpty(checksum)) {
            params.add(Pair.create("checksum", checksum));
        }
    }

    @Nullable
    public final RequestBody buildRequestBody() {
        // The result depends on the inputs. JSON alone gives a JSON body. An existing file with a
        // known MIME type gives a multipart form: a "file" part, followed by the JSON as a second
        // part when present. A missing file, or one with an unknown type, leaves the JSON body, or
        // null when there is no JSON either.
        RequestBody body = null;
        if (!TextUtils.isEmpty(jsonBody)) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        }

        if (!TextUtils.isEmpty(filePath)) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            File file = new File(filePath);
            if (file.exists()) {
                // The extension is the text after the last dot and is lowercased before lookup, so
                // "/x/a.JPG" becomes "jpg". A path with no dot gives index -1 + 1 = 0, so the
                // whole path is looked up.
                String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
                String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
                MediaType mediaType = null;
                if (!TextUtils.isEmpty(mimeType)) {
                    mediaType = MediaType.parse(mimeType);
                }

                if (mediaType != null) {
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addPart(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(mediaType, file)));
                    if (body != null) {
                        builder.addPart(MultipartBody.Part.create(body));
                    }
                    body = builder.build();
                }
            }
        }

        return body;
    }

    @NonNull
    @Override
    public final ParseContext createContext() {
        ParseContext context = super.createContext();
        // Always true here, since cacheable is never reset.
        context.paginated = cacheable;
        return context;
    }

    @NonNull
    public final RequestMode getRequestMode() {
        // The method mirrors the inputs of buildRequestBody. A file path alone selects POST even
        // when the file does not exist, and in that case the body may be null.
        if (!TextUtils.isEmpty(jsonBody) || !TextUtils.isEmpty(filePath)) {
            return RequestMode.POST;
        } else {
            return RequestMode.GET;
        }
    }

    /**
     * The same key serves as cache key and as path.
     */
    protected final Object getRawKey() {
        return key;
    }

    @NonNull
    public final String getPath() {
        return key;
    }
}
