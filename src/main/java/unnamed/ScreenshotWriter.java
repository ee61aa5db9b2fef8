/*
 * Runnable that saves the screenshot described by a ScreenshotSaver. It copies the view's drawing
 * cache into a bitmap, writes it as a JPEG file and notifies the saver's callback. The saver's
 * fields are cleared afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotWriter implements Runnable {
    final ScreenshotSaver saver;

    public ScreenshotWriter(ScreenshotSaver screenshotSaver) {
        this.saver = screenshotSaver;
    }

    @Override
    public final void run() {
        // With no view set, the run does nothing and the saver is not reset.
        if (this.saver.view != null) {
            // The cache is copied before it is disabled, because disabling drops the cached
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(this.saver.view.getDrawingCache());
            this.saver.view.setDrawingCacheEnabled(false);
            try {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(this.saver.file);
                    bitmap.compress(CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    CommonUtils.closeQuietly(out);
                }
                // Reached only after the file was written and closed; the callback gets the values
                // before reset clears them.
                this.saver.listener.onSaved(this.saver.activity, this.saver.file);
            } catch (IOException e) {
                // Drop the partially written screenshot
                if (this.saver.file.exists()) {
                    this.saver.file.delete();
                }
                this.saver.file = null;
            } finally {
                this.saver.reset();
            }
        }
    }
}
