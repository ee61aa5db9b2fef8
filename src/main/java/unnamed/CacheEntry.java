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

	@Override
	public final String toString() {
		return (new StringBuilder()).append("CacheEntry{").append("mCacheKey='").append(this.cacheKey).append('\'').append(", mServerTimestamp=").append(this.serverTimestamp).append(", mSoftTtl=").append(this.softTtl).append(", mHardTtl=").append(this.hardTtl).append(", mChecksum='").append(this.checksum).append('\'').append(", mTotal=").append(this.total).append('}').toString();
	}
}
