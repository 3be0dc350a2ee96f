package au.com.selnozo.activity;

/**
 * Marks the splash screen's centre request as timed out.
 */
class SplashTimeoutRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashTimeoutRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.timedOut = true;
    }
}
