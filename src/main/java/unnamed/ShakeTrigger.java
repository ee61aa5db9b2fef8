package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Accelerometer based trigger on activity shake.
 *
 * cf. SensorEvent.values[0-3]
 * x  Acceleration minus Gx on the x-axis
 * y  Acceleration minus Gy on the y-axis
 * z  Acceleration minus Gz on the z-axis
 *
 * "A device at rest on a flat horizontal surface will report an acceleration of
 * approximately +9.81 m/s2"
 */
public class ShakeTrigger extends ActivityTrigger implements SensorEventListener, ShakeDetector.ShakeListener {
    /**
     * Whether assertions are disabled for this class.
     */
    private static final boolean assertionsOff = !ShakeTrigger.class.desiredAssertionStatus();

    /**
     * Logging tag (cf DebugLog).
     */
    private static final String TAG2 = ShakeTrigger.class.getSimpleName();

    /**
     * Minimum interval between consecutive triggers.
     */
    public static final long MIN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Acceleration threshold.
     */
    private float accelThreshold = 11.406651f;
    /**
     * Computed once, so the squared magnitude can be compared without a square root: 11.406651² ≈
     * 130.11. Reassigning accelThreshold would not update this value.
     */
    private float accelThresholdSq = accelThreshold * accelThreshold;


    /**
     * The reference demand time.
     */
    private long lastShakeTime = 0;

    @NonNull
    private final ShakeDetector detector = new ShakeDetector(this);


    // --------------------------------------------------------------------

    public ShakeTrigger(@NonNull ActivityCallback callback) {
        super(callback);
    }

    /**
     * Register an activity with this activity trigger.
     * Shake sensing starts with this call if needed.
     */
    @Override
    protected final void onRegister() {
        final Activity activity = getActivity();
        // Relies on register2 storing the activity before calling onRegister.
        if (!assertionsOff && activity == null) {
            throw new AssertionError();
        }

        // get the SensorManager
        final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

        // set the sensor update listener
        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Samples arrive at the UI delay rate until onUnregister removes this listener.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Unregister an activity with this activity trigger.
     * Shake sensing finishes with this call if there is no more activity attached.
     */
    @Override
    protected final void onUnregister() {
        final Activity activity = getActivity();
        if (!assertionsOff && activity == null) {
            throw new AssertionError();
        }

        // get the SensorManager, and reset listener
        final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Removes this listener from every sensor. The detector reset makes the next registration
        // start from an empty window.
        sensorManager.unregisterListener(this);

        detector.reset();
    }

    // --------------------------------------------------------------------


    /**
     * Go ahead and invoke the callback on shake.
     */
    @Override
    public final void onShakeStart() {
        DebugLog.log();
        long now = SystemClock.elapsedRealtime();
        // Debounce: a start within 1000 ms of the last accepted one is dropped. For example, last
        // 5000 ms and now 5800 ms is ignored.
        if (now - this.lastShakeTime < MIN_INTERVAL_MS) {
            DebugLog.log();
            return;
        }
        if (getActivity() == null) {
            DebugLog.log();
            return;
        }

        // Updated only for accepted starts, so a start dropped for lack of an activity does not
        // delay the next one.
        this.lastShakeTime = now;

        invokeCallback();
    }


    @Override
    public final void onShakeEnd() {
        DebugLog.log();
    }

    /**
     * SensorEventListener overload
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // --------------------------------------------------------------------

    /**
     * SensorEventListener overload
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // compute magnitude (squared)
        final boolean isShaking = (x * x + y * y + z * z) >= this.accelThresholdSq;

        // elapsedRealtimeNanos needs API 17. Either clock works because the detector only uses
        // differences between samples.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.detector.onSample(SystemClock.elapsedRealtimeNanos(), isShaking);
        } else {
            this.detector.onSample(System.nanoTime(), isShaking);
        }
    }
}
