// Stand-in for the Google Play services fence update request (outside SDK that can't be had
// here): the list of fence add and remove operations.
package com.google.android.gms.awareness.fence;

import com.google.android.gms.internal.zzafh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FenceUpdateRequest {
    private final List<zzafh> operations;

    FenceUpdateRequest(List<zzafh> operations) {
        this.operations = Collections.unmodifiableList(new ArrayList<>(operations));
    }

    public List<zzafh> getOperations() {
        return operations;
    }

    public static class Builder {
        /**
         * The operations (obfuscated field name).
         */
        public final List<zzafh> a = new ArrayList<>();

        public FenceUpdateRequest build() {
            return new FenceUpdateRequest(a);
        }
    }
}
