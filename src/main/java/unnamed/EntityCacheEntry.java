/*
 * Mutable record of a cache key, a target id, a numeric index and a linked target id, with value
 * equality over all four fields. clear resets every field to its default, which leaves an entry
 * that equals any other cleared entry and hashes to 0.
 */
package unnamed;

public final class EntityCacheEntry {
    public String cacheKey;
    public String targetId;
    public long index;
    public String linkTargetId;

    public final void clear() {
        this.cacheKey = null;
        this.index = 0;
        this.linkTargetId = null;
        this.targetId = null;
    }

    @Override
    public final boolean equals(Object other) {
        // When other is this same object, every check is skipped and true is returned.
        // linkTargetId is compared last, and its equals result is returned directly.
        if (this != other) {
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            EntityCacheEntry entityCacheEntry = (EntityCacheEntry) other;
            if (this.index != entityCacheEntry.index) {
                return false;
            }
            if (this.cacheKey != null ? !this.cacheKey.equals(entityCacheEntry.cacheKey) : entityCacheEntry.cacheKey != null) {
                return false;
            }
            if (this.targetId != null ? !this.targetId.equals(entityCacheEntry.targetId) : entityCacheEntry.targetId != null) {
                return false;
            }
            if (this.linkTargetId != null) {
                return this.linkTargetId.equals(entityCacheEntry.linkTargetId);
            }
            if (entityCacheEntry.linkTargetId != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int linkHash = 0;
        if (this.cacheKey != null) {
            hashCode = this.cacheKey.hashCode();
        } else {
            hashCode = 0;
        }
        int keyTargetHash = (hashCode * 31) + (this.targetId != null ? this.targetId.hashCode() : 0);
        // Folds the 64-bit index into 32 bits the way Long.hashCode does, by XOR of its high and
        // low halves. Index 1 and index 4294967296 both fold to 1.
        int indexHash = (int) (this.index ^ (this.index >>> 32));
        if (this.linkTargetId != null) {
            linkHash = this.linkTargetId.hashCode();
        }
        // Works out to ((cacheKeyHash*31 + targetIdHash)*31 + indexHash)*31 + linkHash. With both
        // strings null, index 1 and no link, this gives (1 + 0)*31 + 0 = 31.
        return ((((indexHash) + (keyTargetHash * 31)) * 31) + linkHash);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EntityCacheEntry{mCacheKey='");
        sb.append(this.cacheKey);
        sb.append('\'');
        sb.append(", mTargetId='");
        sb.append(this.targetId);
        sb.append('\'');
        sb.append(", mIndex=");
        sb.append(this.index);
        sb.append(", mLinkTargetId='");
        sb.append(this.linkTargetId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
