package unnamed;

/**
 * A mutable holder. clear() returns it to its initial state so it can be reused.
 */
public final class EntityCacheEntry {
    public String mCacheKey;
    public String mTargetId;
    public long mIndex;
    public String mLinkTargetId;

    /**
     * Resets every field to its default, so two cleared entries are equal and share a hash.
     */
    public final void clear() {
        this.mCacheKey = null;
        this.mIndex = 0;
        this.mLinkTargetId = null;
        this.mTargetId = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EntityCacheEntry entityCacheEntry = (EntityCacheEntry) obj;
            if (this.mIndex != entityCacheEntry.mIndex) {
                return false;
            }
            if (this.mCacheKey != null ? !this.mCacheKey.equals(entityCacheEntry.mCacheKey) : entityCacheEntry.mCacheKey != null) {
                return false;
            }
            if (this.mTargetId != null ? !this.mTargetId.equals(entityCacheEntry.mTargetId) : entityCacheEntry.mTargetId != null) {
                return false;
            }
            // The last field decides, so its result is returned directly.
            if (this.mLinkTargetId != null) {
                return this.mLinkTargetId.equals(entityCacheEntry.mLinkTargetId);
            }
            if (entityCacheEntry.mLinkTargetId != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int i = 0;
        if (this.mCacheKey != null) {
            hashCode = this.mCacheKey.hashCode();
        } else {
            hashCode = 0;
        }
        int i2 = (hashCode * 31) + (this.mTargetId != null ? this.mTargetId.hashCode() : 0);
        // Folds the 64-bit index into an int, as Long.hashCode does. For index 5 this gives 5.
        int i3 = (int) (this.mIndex ^ (this.mIndex >>> 32));
        if (this.mLinkTargetId != null) {
            i = this.mLinkTargetId.hashCode();
        }
        // Equals ((key*31 + target)*31 + index)*31 + link. With all strings null and index 5, the
        // result is 155. Keep these fields the same as the ones equals compares.
        return ((((i3) + (i2 * 31)) * 31) + i);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EntityCacheEntry{mCacheKey='");
        sb.append(this.mCacheKey);
        sb.append('\'');
        sb.append(", mTargetId='");
        sb.append(this.mTargetId);
        sb.append('\'');
        sb.append(", mIndex=");
        sb.append(this.mIndex);
        sb.append(", mLinkTargetId='");
        sb.append(this.mLinkTargetId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
