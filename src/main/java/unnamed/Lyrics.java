/*
 * Plain data holder for one lyrics record with six nullable public fields, exposing its id through
 * getId2. LyricsCursor fills a new instance from a database row. Equality and hashing compare
 * values over all six fields, so two separately loaded records with matching fields are equal.
 */
package unnamed;

import android.support.annotation.Nullable;

public class Lyrics implements Payloaded {
	
	@Nullable
	public String id;
	@Nullable
	public String text;
	@Nullable
	public String syncJson;
	@Nullable
	public String copyrights;
	@Nullable
	public String writers;
	@Nullable
	public Integer syncJsonType;

	public Lyrics() {
	}

	@Nullable
	@Override
	public final String getId2() {
		return this.id;
	}
	
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a plain Lyrics.
	 * Each field is compared null-safely, and two nulls count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o != null && this.getClass() == o.getClass()) {
				Lyrics that = (unnamed.Lyrics) o;
				if (this.id != null) {
					if (!this.id.equals(that.id)) {
						return false;
					}
				} else if (that.id != null) {
					return false;
				}

				if (this.text != null) {
					if (!this.text.equals(that.text)) {
						return false;
					}
				} else if (that.text != null) {
					return false;
				}

				if (this.syncJson != null) {
					if (!this.syncJson.equals(that.syncJson)) {
						return false;
					}
				} else if (that.syncJson != null) {
					return false;
				}

				if (this.copyrights != null) {
					if (!this.copyrights.equals(that.copyrights)) {
						return false;
					}
				} else if (that.copyrights != null) {
					return false;
				}

				if (this.writers != null) {
					if (!this.writers.equals(that.writers)) {
						return false;
					}
				} else if (that.writers != null) {
					return false;
				}

				if (this.syncJsonType != null) {
					if (!this.syncJsonType.equals(that.syncJsonType)) {
						return false;
					}
				} else if (that.syncJsonType != null) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals, with null adding 0, so equal records hash alike.
		// With only id set, the result is id.hashCode() multiplied by 31 five times, wrapping on
		// int overflow.
		int result = this.id != null ? this.id.hashCode() : 0;
		result = 31 * result + (this.text != null ? this.text.hashCode() : 0);
		result = 31 * result + (this.syncJson != null ? this.syncJson.hashCode() : 0);
		result = 31 * result + (this.copyrights != null ? this.copyrights.hashCode() : 0);
		result = 31 * result + (this.writers != null ? this.writers.hashCode() : 0);
		result = 31 * result + (this.syncJsonType != null ? this.syncJsonType.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Labels carry an m prefix that differs from the field names; string fields are
		// single-quoted, while syncJsonType is printed bare.
		return "Lyrics{mId=\'" + this.id + '\'' + ", mText=\'" + this.text + '\'' + ", mSyncJson=\'" + this.syncJson + '\'' + ", mCopyrights=\'" + this.copyrights + '\'' + ", mWriters=\'" + this.writers + '\'' + ", mSyncJsonType=" + this.syncJsonType + '}';
	}
}
