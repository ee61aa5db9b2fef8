/*
 * Dagger module whose only binding is a one-element array holding the default cover
 * transformation, built from the injected Context with false as its flag. The binding is unscoped,
 * so each injection builds a new array.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class CoverTransformationModule {
    @NonNull
    final Activity activity;


    public CoverTransformationModule(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Named
    static BitmapTransformation[] provideBitmapTransformations(Context context){
        return new BitmapTransformation[]{TransformationFactory.createDefaultCoverTransformation(context, false)};
    }

}
