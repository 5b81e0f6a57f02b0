// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (not available here).
package jobs;

/** Told when ads initialisation has completed. */
public interface TaskCallback {
    void runTask();
}
