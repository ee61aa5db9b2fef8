package unnamed;

import android.support.annotation.NonNull;

public interface SchedulerProvider {
	@NonNull fmy mainThread();
	@NonNull fmy io();
}
