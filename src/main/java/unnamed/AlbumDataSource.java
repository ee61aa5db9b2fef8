/*
 * Observable lookups of one album's details and of its songs for a user.
 */
package unnamed;

import io.reactivex.Observable;

public interface AlbumDataSource extends DataProvider {
	Observable<Album> fetchAlbumData(String albumId);

	Observable<ResourceCacheHandle> fetchAlbumSongs(String userId, String albumId);
}
