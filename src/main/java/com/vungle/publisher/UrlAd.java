/*
 * Ad cache entry that adds a url column to the base entry. Its singleton factory fills instances
 * from cursor rows and builds them from an AdDao plus its AdData, copying the url and setting the
 * C_AD field set. Several overloads typed on the base classes cast their arguments and route to
 * two private implementations, so the arguments must be UrlAd, AdDao and AdData at run time. The
 * url is stored by toContentValues, shown by toStringBuilder and parsed by getUri.
 */
package com.vungle.publisher;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class UrlAd extends CacheEntry<AdDao> {

    /**
     * Parent factory, returned by getParentFactory; the entry's own factory is adFactory below.
     */
    @Inject
    AdDao.AdDaoFactory factory;

    @Inject
    UrlAdFactory adFactory;

    /**
     * Set from the cursor's "url" column or from AdData.getUrl; nothing in this class checks its
     * value before storing or parsing it.
     */
    public String url;

    @Inject
    protected UrlAd() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.adFactory;
    }

    protected final Descriptor.DescriptorFactory getParentFactory() {
        return this.factory;
    }

    /**
     * The base fills its values first and url is added last, so the stored columns are the base
     * set plus "url"; a null url is put as a null value.
     */
    @Override
    protected final ContentValues toContentValues(boolean updateTimestamps) {
        ContentValues ret = super.toContentValues(updateTimestamps);
        ret.put("url", url);
        return ret;
    }

    /**
     * Appends url after the base fields, so it appears last in the output.
     */
    @Override
    protected final StringBuilder toStringBuilder() {
        StringBuilder ret = super.toStringBuilder();
        Ad.appendField(ret, "url", url, false);
        return ret;
    }

    @Singleton
    public final static class UrlAdFactory extends CacheEntryFactory {

        /**
         * Constant field set stamped onto every entry that fromAd returns non-null.
         */
        private static final FieldSet FIELD_SET = FieldSet.C_AD;

        @Inject
        Provider<UrlAd> provider;

        @Inject
        protected UrlAdFactory() { super(); }

        @Override
        protected final Ad createInstance() {
            return provider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new UrlAd[size];
        }
        @Override
        protected final Object[] newObjectArray(int size) {
            return new Integer[size];
        }
        protected final Integer[] newIntegerArray(int size) {
            return new Integer[size];
        }
        protected final FieldSet getFieldSet() {
            return FIELD_SET;
        }

        /**
         * The base fills the common columns first, then url is read from the "url" column of the
         * same row.
         */
        private UrlAd fillFromCursor(UrlAd ad, Cursor cursor, boolean withConfigDao) {
            super.fillFromCursor(ad, cursor, withConfigDao);
            ad.url = CursorUtil.getString(cursor, "url");
            return ad;
        }

        /**
         * The base may return null, and in that case url and fieldSet are left unset and null is
         * returned; otherwise url comes from the AdData and fieldSet is set to C_AD.
         */
        private UrlAd fromAd(AdDao adDao, AdData ad) {
            UrlAd urlAd = (UrlAd) super.fromAd(adDao, ad);
            if (urlAd != null) {
                urlAd.url = ad.getUrl();
                urlAd.fieldSet = FIELD_SET;
            }
            return urlAd;
        }

        // typed overloads, all delegating to the private implementations above
        @Override
        protected final Ad fillFromCursor(Ad record, Cursor cursor) {
            // The two-argument form always passes false for withConfigDao.
            return fillFromCursor((UrlAd) record, cursor, false);
        }

        @Override
        protected final CacheEntry fillFromCursor(CacheEntry entry, Cursor cursor, boolean withConfigDao) {
            return fillFromCursor((UrlAd) entry, cursor, withConfigDao);
        }

        @Override
        protected final CacheEntry fromAd(Response response, ResponseRow row) {
            return fromAd((AdDao) response, (AdData) row);
        }

        /**
         * Like the Response overload above, this casts into the private fromAd, so descriptor must
         * be an AdDao and row an AdData.
         */
        protected final ChildRecord fromAd(Descriptor descriptor, DescriptorRow row) {
            return fromAd((AdDao) descriptor, (AdData) row);
        }

        protected final ChildRecord fillFromCursor(ChildRecord record, Cursor cursor, boolean withConfigDao) {
            return fillFromCursor((UrlAd) record, cursor, withConfigDao);
        }
    }

    /**
     * Parses url on each call; Uri.parse builds a Uri from any string without validating it, so a
     * malformed url surfaces only when the Uri is used.
     */
    @Override
    public final Uri getUri() {
        return Uri.parse(url);
    }
}
