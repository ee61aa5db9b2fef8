/*
 * Turns genre rows into GenreSuggestion items. Rows whose resolved status is not 1 yield null,
 * which transformAll drops; the rest get an id, optional JSON, a label and a name.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionConverter extends CursorTransformer<Genre, GenreSuggestion, EntityCursor<Genre>> {

	@Nullable
	private static GenreSuggestion createSuggestion(Genre genre) {
		if (ArtistRoleResolver.resolveStatus(genre.status, 0) != 1) {
			return null;
		}
		GenreSuggestion item = new GenreSuggestionItem(genre.genreId);
		String payload = genre.payload;
		if (!TextUtils.isEmpty(payload)) {
			try {
				final JSONObject obj = new JSONObject(payload);
				// If parsing fails, setJson is skipped and the row is still returned, without
				// JSON.
				item.setJson(obj);
			} catch (JSONException e) {
				//IGNORED
			}
		}
		item.setLabel(genre.picture);
		item.setName(genre.genreName);
		return item;
	}

	@Override
	@Nullable
	public final GenreSuggestion convert(Genre input) {
		return createSuggestion(input);
	}

}
