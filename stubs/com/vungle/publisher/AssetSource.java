// Stand-in for the ad SDK's video-ad response record (outside SDK that can't be had here): the
// parent record of cached video assets.
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class AssetSource extends Response<AssetSource, VideoAsset, AdRow> {

    @Inject
    AssetSourceFactory factory;

    @Inject
    AssetSource() {
    }

    @Override
    protected AdFactory getFactory() {
        return factory;
    }

    @Override
    protected DescriptorFactory getDaoFactory() {
        return factory;
    }

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    protected ResponseFactory getCursorFactory() {
        return factory;
    }

    @Singleton
    public static final class AssetSourceFactory extends ResponseFactory {

        @Inject
        Provider<AssetSource> provider;

        @Inject
        AssetSourceFactory() {
        }

        @Override
        protected Ad createInstance() {
            return provider.get();
        }

        @Override
        protected Ad[] newArray(int size) {
            return new AssetSource[size];
        }

        @Override
        protected EntityType getEntityType() {
            return EntityType.AD;
        }
    }
}
