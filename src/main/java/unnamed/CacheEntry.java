package unnamed;

/**
 * Cache metadata for one key. In toString the labels carry an "m" prefix that the fields do not.
 */
public final class CacheEntry {
	public String cacheKey;
	public long serverTimestamp;
	public long softTtl;
	public long hardTtl;
	public String checksum;
	public long total;
	/** The item type, for entries of the older cache (CacheStore). */
	public int type;

	public CacheEntry() {
	}

	/** An entry of the older cache: its type, key, size and creation and expiry dates (ms). */
	public CacheEntry(int type, String cacheKey, int size, long creationDate, long expiryDate) {
		this.type = type;
		this.cacheKey = cacheKey;
		this.total = size;
		this.serverTimestamp = creationDate;
		this.hardTtl = expiryDate;
	}

	@Override
	public final String toString() {
		return (new StringBuilder()).append("CacheEntry{").append("mCacheKey='").append(this.cacheKey).append('\'').append(", mServerTimestamp=").append(this.serverTimestamp).append(", mSoftTtl=").append(this.softTtl).append(", mHardTtl=").append(this.hardTtl).append(", mChecksum='").append(this.checksum).append('\'').append(", mTotal=").append(this.total).append('}').toString();
	}
}
