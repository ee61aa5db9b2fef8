/*
 * File queue of ResultSource entries whose count and size limits come from config when it is set,
 * and otherwise from FileQueue's defaults.
 */
package unnamed;

import android.content.Context;

import io.reactivex.Scheduler;

import java.util.UUID;

final class TapFileQueue extends FileQueue<ResultSource> {
   ErrorInfo config;

   TapFileQueue(Context context, Scheduler scheduler, Storage storage, Listener listener) {
      super(context, scheduler, storage, listener, 100);
   }

   protected final String newFileName() {
      UUID uuid = UUID.randomUUID();
      // A random UUID plus the current time gives names such as sa_<uuid>_<millis>.tap, so two
      // files created in the same millisecond still differ.
      return "sa_" + uuid.toString() + "_" + System.currentTimeMillis() + ".tap";
   }

   @Override
   protected final int getMaxCount() {
      return this.config == null?super.getMaxCount():this.config.maxCount;
   }

   @Override
   protected final int getMaxSize() {
      return this.config == null?super.getMaxSize():this.config.maxSize;
   }
}
