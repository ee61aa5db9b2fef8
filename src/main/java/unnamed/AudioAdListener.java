/*
 * Delivers a loaded AudioAd or a bare failure; it does not extend Listener.
 */
package unnamed;

import com.garlemex.core.data.model.ads.AudioAd;

public interface AudioAdListener
{

    public void onAdLoaded(AudioAd audioAd);

    public void onAdFailed();
}
