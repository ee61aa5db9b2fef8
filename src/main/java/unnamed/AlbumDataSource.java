package unnamed;

public interface AlbumDataSource extends DataProvider {
	Observable3<Album> fetchAlbumData(String albumId);

	/**
	 * Takes userId first, albumId second. Keep this order when calling.
	 */
	Observable3<ResourceCacheHandle> fetchAlbumSongs(String userId, String albumId);
}
