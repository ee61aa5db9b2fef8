/*
 * Plain data holder for one playlist row: identity, texts, counts, flags, image hashes, creator
 * details and timestamps, kept in nullable fields that are all public except isTopChart.
 * PlaylistCursor fills the fields from a database row, and the interface accessors read them back.
 * Each accessor here returns the same field that PlaylistCursor's accessor of the same name writes
 * into, so values survive the round trip even where the accessor name and the field name differ.
 * Equality and hashing work by value over every field, and toString prints all of them.
 */
package unnamed;

import android.support.annotation.Nullable;

public class Playlist implements TaggedNamed {
	@Nullable
	public String id;
	@Nullable
	public String title;
	@Nullable
	public String description;
	@Nullable
	public Long durationSec;
	@Nullable
	public Boolean isPublic;
	@Nullable
	public Boolean isLoved;
	@Nullable
	private Boolean isTopChart;
	@Nullable
	public Boolean isCollaborative;
	@Nullable
	public Integer rating;
	@Nullable
	public Long fans;
	@Nullable
	public String link;
	@Nullable
	public String share;
	@Nullable
	public String picture;
	@Nullable
	public String tracklist;
	@Nullable
	public String type;
	@Nullable
	public String checksum;
	@Nullable
	public String md5Image;
	@Nullable
	public String md5ImageType;
	@Nullable
	public Integer nbTracks;
	@Nullable
	public String creatorId;
	@Nullable
	public String creatorName;
	@Nullable
	public String creatorMd5Image;
	@Nullable
	public String previewMd5;
	@Nullable
	public Long creationDate;
	@Nullable
	public Long lastUpdateTime;
	@Nullable
	public Integer unseenTrackCount;
	@Nullable
	public Boolean topChart;
	/**
	 * Read by isDeletable and written by setEnabled; PlaylistCursor always gives it a non-null
	 * value.
	 */
	@Nullable
	public Boolean favourite;

	public Playlist() {
	}

	/**
	 * Returns the checksum field, which PlaylistCursor fills through its own getOwnerName from the
	 * checksum column, so this always equals getChecksum().
	 */
	@Nullable
	@Override
	public final String getOwnerName() {
		return this.checksum;
	}

	/**
	 * The checksum of the playlist's content, stored with its cache entry.
	 */
	@Nullable
	@Override
	public final String getChecksum() {
		return this.checksum;
	}

	/**
	 * Returns md5Image, which PlaylistCursor fills through its getOwnerId from the md5Image
	 * column.
	 */
	@Nullable
	@Override
	public final String getOwnerId() {
		return this.md5Image;
	}

	/**
	 * Returns topChart, which PlaylistCursor fills through its getAdsAllowed from the topChart
	 * column. This is the public topChart field, not the private isTopChart.
	 */
	@Nullable
	@Override
	public final Boolean getAdsAllowed() {
		return this.topChart;
	}

	@Nullable
	@Override
	public final Long getCreationDate() {
		return this.creationDate;
	}

	/**
	 * The creator's account type.
	 */
	@Nullable
	@Override
	public final String getOwnerType() {
		return this.type;
	}

	/**
	 * A plain playlist row carries no add-to-favourite date; PlaylistForUser gives its addedTime.
	 */
	@Nullable
	@Override
	public java.util.Date getAddToFavoriteDate() {
		return null;
	}

	/**
	 * Boolean.TRUE.equals maps a null favourite to false, so a playlist whose flag was never set
	 * reports false instead of failing on unboxing; true comes back only after setEnabled(true) or
	 * a row read as true.
	 */
	@Override
	public final boolean isDeletable() {
		return Boolean.TRUE.equals(this.favourite);
	}

	@Nullable
	@Override
	public final String getId2() {
		return this.id;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a plain Playlist.
	 * Every field, including the private isTopChart, is compared null-safely, with two nulls
	 * counting as equal. A field added to the class must be added here and in hashCode together,
	 * or equal objects could hash differently.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o != null && this.getClass() == o.getClass()) {
				Playlist that = (Playlist) o;
				if (this.id != null) {
					if (!this.id.equals(that.id)) {
						return false;
					}
				} else if (that.id != null) {
					return false;
				}

				if (this.title != null) {
					if (!this.title.equals(that.title)) {
						return false;
					}
				} else if (that.title != null) {
					return false;
				}

				if (this.description != null) {
					if (!this.description.equals(that.description)) {
						return false;
					}
				} else if (that.description != null) {
					return false;
				}

				if (this.durationSec != null) {
					if (!this.durationSec.equals(that.durationSec)) {
						return false;
					}
				} else if (that.durationSec != null) {
					return false;
				}

				if (this.isPublic != null) {
					if (!this.isPublic.equals(that.isPublic)) {
						return false;
					}
				} else if (that.isPublic != null) {
					return false;
				}

				if (this.isLoved != null) {
					if (!this.isLoved.equals(that.isLoved)) {
						return false;
					}
				} else if (that.isLoved != null) {
					return false;
				}

				if (this.isCollaborative != null) {
					if (!this.isCollaborative.equals(that.isCollaborative)) {
						return false;
					}
				} else if (that.isCollaborative != null) {
					return false;
				}

				if (this.isTopChart != null) {
					if (!this.isTopChart.equals(that.isTopChart)) {
						return false;
					}
				} else if (that.isTopChart != null) {
					return false;
				}

				if (this.rating != null) {
					if (!this.rating.equals(that.rating)) {
						return false;
					}
				} else if (that.rating != null) {
					return false;
				}

				if (this.fans != null) {
					if (!this.fans.equals(that.fans)) {
						return false;
					}
				} else if (that.fans != null) {
					return false;
				}

				if (this.link != null) {
					if (!this.link.equals(that.link)) {
						return false;
					}
				} else if (that.link != null) {
					return false;
				}

				if (this.share != null) {
					if (!this.share.equals(that.share)) {
						return false;
					}
				} else if (that.share != null) {
					return false;
				}

				if (this.picture != null) {
					if (!this.picture.equals(that.picture)) {
						return false;
					}
				} else if (that.picture != null) {
					return false;
				}

				if (this.tracklist != null) {
					if (!this.tracklist.equals(that.tracklist)) {
						return false;
					}
				} else if (that.tracklist != null) {
					return false;
				}

				if (this.type != null) {
					if (!this.type.equals(that.type)) {
						return false;
					}
				} else if (that.type != null) {
					return false;
				}

				if (this.checksum != null) {
					if (!this.checksum.equals(that.checksum)) {
						return false;
					}
				} else if (that.checksum != null) {
					return false;
				}

				if (this.md5Image != null) {
					if (!this.md5Image.equals(that.md5Image)) {
						return false;
					}
				} else if (that.md5Image != null) {
					return false;
				}

				if (this.md5ImageType != null) {
					if (!this.md5ImageType.equals(that.md5ImageType)) {
						return false;
					}
				} else if (that.md5ImageType != null) {
					return false;
				}

				if (this.nbTracks != null) {
					if (!this.nbTracks.equals(that.nbTracks)) {
						return false;
					}
				} else if (that.nbTracks != null) {
					return false;
				}

				if (this.creatorId != null) {
					if (!this.creatorId.equals(that.creatorId)) {
						return false;
					}
				} else if (that.creatorId != null) {
					return false;
				}

				if (this.creatorName != null) {
					if (!this.creatorName.equals(that.creatorName)) {
						return false;
					}
				} else if (that.creatorName != null) {
					return false;
				}

				if (this.creatorMd5Image != null) {
					if (!this.creatorMd5Image.equals(that.creatorMd5Image)) {
						return false;
					}
				} else if (that.creatorMd5Image != null) {
					return false;
				}

				if (this.previewMd5 != null) {
					if (!this.previewMd5.equals(that.previewMd5)) {
						return false;
					}
				} else if (that.previewMd5 != null) {
					return false;
				}

				if (this.creationDate != null) {
					if (!this.creationDate.equals(that.creationDate)) {
						return false;
					}
				} else if (that.creationDate != null) {
					return false;
				}

				if (this.lastUpdateTime != null) {
					if (!this.lastUpdateTime.equals(that.lastUpdateTime)) {
						return false;
					}
				} else if (that.lastUpdateTime != null) {
					return false;
				}

				if (this.unseenTrackCount != null) {
					if (!this.unseenTrackCount.equals(that.unseenTrackCount)) {
						return false;
					}
				} else if (that.unseenTrackCount != null) {
					return false;
				}

				if (this.topChart != null) {
					if (!this.topChart.equals(that.topChart)) {
						return false;
					}
				} else if (that.topChart != null) {
					return false;
				}

				// The last field's comparison is returned directly, which ends the chain instead
				// of falling through to a separate true.
				if (this.favourite != null) {
					return this.favourite.equals(that.favourite);
				} else
					return that.favourite == null;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Folds the same fields in the same order as equals, with null adding 0 and each step
		// multiplying the running value by 31, silently wrapping on int overflow. For a playlist
		// with only id set, the result is id.hashCode() times 31 raised to the number of remaining
		// fields.
		int result = this.id != null ? this.id.hashCode() : 0;
		result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
		result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
		result = 31 * result + (this.durationSec != null ? this.durationSec.hashCode() : 0);
		result = 31 * result + (this.isPublic != null ? this.isPublic.hashCode() : 0);
		result = 31 * result + (this.isLoved != null ? this.isLoved.hashCode() : 0);
		result = 31 * result + (this.isCollaborative != null ? this.isCollaborative.hashCode() : 0);
		result = 31 * result + (this.isTopChart != null ? this.isTopChart.hashCode() : 0);
		result = 31 * result + (this.rating != null ? this.rating.hashCode() : 0);
		result = 31 * result + (this.fans != null ? this.fans.hashCode() : 0);
		result = 31 * result + (this.link != null ? this.link.hashCode() : 0);
		result = 31 * result + (this.share != null ? this.share.hashCode() : 0);
		result = 31 * result + (this.picture != null ? this.picture.hashCode() : 0);
		result = 31 * result + (this.tracklist != null ? this.tracklist.hashCode() : 0);
		result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
		result = 31 * result + (this.checksum != null ? this.checksum.hashCode() : 0);
		result = 31 * result + (this.md5Image != null ? this.md5Image.hashCode() : 0);
		result = 31 * result + (this.md5ImageType != null ? this.md5ImageType.hashCode() : 0);
		result = 31 * result + (this.nbTracks != null ? this.nbTracks.hashCode() : 0);
		result = 31 * result + (this.creatorId != null ? this.creatorId.hashCode() : 0);
		result = 31 * result + (this.creatorName != null ? this.creatorName.hashCode() : 0);
		result = 31 * result + (this.creatorMd5Image != null ? this.creatorMd5Image.hashCode() : 0);
		result = 31 * result + (this.previewMd5 != null ? this.previewMd5.hashCode() : 0);
		result = 31 * result + (this.creationDate != null ? this.creationDate.hashCode() : 0);
		result = 31 * result + (this.lastUpdateTime != null ? this.lastUpdateTime.hashCode() : 0);
		result = 31 * result + (this.unseenTrackCount != null ? this.unseenTrackCount.hashCode() : 0);
		result = 31 * result + (this.topChart != null ? this.topChart.hashCode() : 0);
		result = 31 * result + (this.favourite != null ? this.favourite.hashCode() : 0);
		return result;
	}

	/**
	 * Returns the title field; PlaylistCursor fills title through its own getDescription, which
	 * reads the title column, so the two sides stay paired.
	 */
	@Nullable
	@Override
	public final String getDescription() {
		return this.title;
	}

	/**
	 * The flag is autoboxed into favourite, so after any call favourite is non-null and
	 * isDeletable returns exactly the value passed.
	 */
	@Override
	public final void setEnabled(boolean flag) {
		this.favourite = flag;
	}

	/**
	 * Returns the description field, which PlaylistCursor fills through its getTitle from the
	 * description column.
	 */
	@Nullable
	@Override
	public final String getTitle() {
		return this.description;
	}

	/**
	 * Returns isLoved, which PlaylistCursor fills through its getPublicFlag from the loved column.
	 */
	@Nullable
	@Override
	public final Boolean getPublicFlag() {
		return this.isLoved;
	}

	/**
	 * Returns isCollaborative, filled by PlaylistCursor's getEditable from the collaborative
	 * column.
	 */
	@Nullable
	@Override
	public final Boolean getEditable() {
		return this.isCollaborative;
	}

	/**
	 * Returns unseenTrackCount, filled by PlaylistCursor's getRatingCount from the
	 * unseenTrackCount column; the rating field is not involved.
	 */
	@Nullable
	@Override
	public final Integer getRatingCount() {
		return this.unseenTrackCount;
	}

	@Nullable
	@Override
	public final String getMd5ImageType() {
		return this.md5ImageType;
	}

	@Nullable
	@Override
	public final Integer getTrackCount() {
		return this.nbTracks;
	}

	@Nullable
	@Override
	public final String getCreatorId() {
		return this.creatorId;
	}

	@Nullable
	@Override
	public final String getCreatorName() {
		return this.creatorName;
	}

	@Nullable
	@Override
	public final String getCreatorMd5Image() {
		return this.creatorMd5Image;
	}

	/**
	 * Returns durationSec, filled by PlaylistCursor's getSize from the durationSec column.
	 */
	@Nullable
	@Override
	public final Long getSize() {
		return this.durationSec;
	}

	/**
	 * Returns isPublic, filled by PlaylistCursor's getOwned from the public column; getPublicFlag
	 * reads isLoved instead.
	 */
	@Nullable
	@Override
	public final Boolean getOwned() {
		return this.isPublic;
	}

	@Nullable
	@Override
	public final String getPreviewMd5() {
		return this.previewMd5;
	}

	@Nullable
	@Override
	public final Long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	@Override
	public String toString() {
		// Prints every field, including isTopChart. Labels use an m prefix, and the flags
		// isPublic, isLoved and isCollaborative appear as mPublic, mLoved and mCollaborative;
		// string fields are single-quoted and numbers and Booleans are printed bare.
		return "Playlist{mId=\'" + this.id + '\'' + ", mTitle=\'" + this.title + '\'' + ", mDescription=\'" + this.description + '\'' + ", mDurationSec=" + this.durationSec + ", mPublic=" + this.isPublic + ", mLoved=" + this.isLoved + ", mIsTopChart=" + this.isTopChart + ", mCollaborative=" + this.isCollaborative + ", mRating=" + this.rating + ", mFans=" + this.fans + ", mLink=\'" + this.link + '\'' + ", mShare=\'" + this.share + '\'' + ", mPicture=\'" + this.picture + '\'' + ", mTracklist=\'" + this.tracklist + '\'' + ", mType=\'" + this.type + '\'' + ", mChecksum=\'" + this.checksum + '\'' + ", mMd5Image=\'" + this.md5Image + '\'' + ", mMd5ImageType=\'" + this.md5ImageType + '\'' + ", mNbTracks=" + this.nbTracks + ", mCreatorId=\'" + this.creatorId + '\'' + ", mCreatorName=\'" + this.creatorName + '\'' + ", mCreatorMd5Image=\'" + this.creatorMd5Image + '\'' + ", mPreviewMd5=\'" + this.previewMd5 + '\'' + ", mCreationDate=" + this.creationDate + ", mLastUpdateTime=" + this.lastUpdateTime + ", mUnseenTrackCount=" + this.unseenTrackCount + ", mTopChart=" + this.topChart + ", mFavourite=" + this.favourite + '}';
	}
}
