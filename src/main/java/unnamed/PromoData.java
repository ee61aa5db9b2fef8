/*
 * Holds one promo card's genre, texts, link and image URL; the constructor sets only id.
 */
package unnamed;

public final class PromoData {

    public String genre = null;
    String id = null;
    String imageUrl = null;
    public String subtitle = null;
    public String description = null;
    public String link = null;

    public PromoData(String dataId) {
        id = dataId;
    }
}
